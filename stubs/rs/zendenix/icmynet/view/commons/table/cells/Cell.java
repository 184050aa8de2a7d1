package rs.zendenix.icmynet.view.commons.table.cells;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

/**
 * Stand-in for the host widget library's table cell: a panel that holds the cell's widgets.
 */
public class Cell extends Composite {
	protected final FlowPanel panel = new FlowPanel();

	public Cell() {
		initWidget(panel);
	}
}
