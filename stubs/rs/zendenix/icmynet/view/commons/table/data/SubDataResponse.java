package rs.zendenix.icmynet.view.commons.table.data;

import java.util.List;

/**
 * Stand-in for the host widget library's answer to a SubDataRequest: the parent row and its sub
 * rows.
 */
public class SubDataResponse {
	private final Object parent;
	private final List<?> rows;

	public SubDataResponse(Object parent, List<?> rows) {
		this.parent = parent;
		this.rows = rows;
	}

	public Object getParent() {
		return parent;
	}

	public List<?> getRows() {
		return rows;
	}
}
