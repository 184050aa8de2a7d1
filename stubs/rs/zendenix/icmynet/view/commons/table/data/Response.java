package rs.zendenix.icmynet.view.commons.table.data;

import java.util.List;

/**
 * Stand-in for the host widget library's table data response: one page of rows, the range it
 * answers and the total row count over all pages.
 */
public class Response {
	private final Request.Range range;
	private final int totalSize;
	private final List<?> rows;

	public Response(Request.Range range, int totalSize, List<?> rows) {
		this.range = range;
		this.totalSize = totalSize;
		this.rows = rows;
	}

	public Request.Range getRange() {
		return range;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public List<?> getRows() {
		return rows;
	}
}
