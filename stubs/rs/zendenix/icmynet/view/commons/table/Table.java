package rs.zendenix.icmynet.view.commons.table;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.table.cells.Cell;
import rs.zendenix.icmynet.view.commons.table.cells.HeadCell;
import rs.zendenix.icmynet.view.commons.table.css.media.MediaTableBundle;
import rs.zendenix.icmynet.view.commons.table.model.PivotTableModel;
import rs.zendenix.icmynet.view.commons.table.rows.HeadRow;

/**
 * Stand-in for the host widget library's table: a grid whose first row is the head row (class
 * table-head-row) and the rest the rows its PivotTableModel renders, with a footer (the
 * paginator) under it.
 */
public class Table extends Composite {
	private final FlexTable grid = new FlexTable();
	private final SimplePanel footer = new SimplePanel();
	private final HeadRow headRow = new HeadRow();
	private PivotTableModel<?, ?> model;

	public Table() {
		FlowPanel root = new FlowPanel();
		root.add(grid);
		root.add(footer);
		initWidget(root);
		setStyleName("table");
		grid.setStyleName("table-grid");
		footer.setStyleName("table-footer");
		grid.insertRow(0);
	}

	public void setTheme(MediaTableBundle theme) {
		theme.css().ensureInjected();
	}

	/** Builds the head at once, so head cells exist before any data is loaded. */
	public void setTableModel(PivotTableModel<?, ?> model) {
		this.model = model;
		model.setTable(this);
		model.renderAll();
	}

	public PivotTableModel<?, ?> getTableModel() {
		return model;
	}

	/** The grid the model renders into: row 0 is the head row. */
	public FlexTable getGrid() {
		return grid;
	}

	public void setScrollerFooterWidget(Widget widget, int height) {
		footer.setWidget(widget);
		footer.setHeight(height + "px");
	}

	/** Rows are not selectable in this stand-in, so there is no selection to set or clear. */
	public void setSelected(Object row) {
	}

	/** Loads the first page with the current filters and sort. */
	public void firstPage() {
		model.load(0);
	}

	/** Empties every head filter field without loading. */
	public void clearFilterValues() {
		for (Cell cell : headRow.getCells()) {
			((HeadCell) cell).setFilterValue("");
		}
	}

	public Cell getHeadCell(int index) {
		return headRow.getCells().get(index);
	}

	public HeadRow getHeadRow() {
		return headRow;
	}
}
