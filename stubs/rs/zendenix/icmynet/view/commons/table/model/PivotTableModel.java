package rs.zendenix.icmynet.view.commons.table.model;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.cells.Cell;
import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.cells.HeadCell;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.data.SubDataRequest;
import rs.zendenix.icmynet.view.commons.table.data.SubDataResponse;
import rs.zendenix.icmynet.view.commons.table.data.providers.PivotDataProvider;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;

/**
 * Stand-in for the host widget library's table model: rows of T, each with sub rows of S on
 * demand. It renders its Table's head and rows and the paginator, and builds the requests from
 * the head's filters and sort. Only load (first page, paginator, filter and sort changes) loads
 * data; rendering never does.
 */
public class PivotTableModel<T, S> {
	private final RowRenderer<T> rowRenderer;
	private final RowRenderer<S> subRowRenderer;
	private PivotDataProvider<T, S> provider;
	private Table table;
	private String noDataLabel = "";
	private List<T> rows = new ArrayList<T>();
	/** Expanded rows: their sub rows, or null while these are loading. */
	private final Map<Object, List<S>> expanded = new IdentityHashMap<Object, List<S>>();
	private List<CellRenderer<T>> headColumns;
	private String sortColumn;
	private SortDirection sortDirection;
	private int startIndex;
	private int totalSize;
	private Button previous;
	private Button next;
	private Label pageInfo;

	public PivotTableModel(RowRenderer<T> rowRenderer, RowRenderer<S> subRowRenderer) {
		this.rowRenderer = rowRenderer;
		this.subRowRenderer = subRowRenderer;
	}

	public void setTable(Table table) {
		this.table = table;
	}

	public void setNoDataPlaceholderLabel(String label) {
		noDataLabel = label;
	}

	public void setDataProvider(PivotDataProvider<T, S> provider) {
		this.provider = provider;
		provider.setTableModel(this);
	}

	public RowRenderer<T> getDataSetRenderer() {
		return rowRenderer;
	}

	/** The main rows shown now. */
	public List<T> getRows() {
		return rows;
	}

	/** Asks the provider for the page starting at startIndex, with the head's filters and sort. */
	public void load(int startIndex) {
		Map<String, String> filters = new LinkedHashMap<String, String>();
		for (Cell cell : table.getHeadRow().getCells()) {
			HeadCell head = (HeadCell) cell;
			if (!head.getFilterValue().isEmpty()) {
				filters.put(head.getColumnName(), head.getFilterValue());
			}
		}
		Map<String, SortDirection> orderBy = new LinkedHashMap<String, SortDirection>();
		if (sortColumn != null) {
			orderBy.put(sortColumn, sortDirection);
		}
		provider.load(new Request(new Request.Range(Math.max(0, startIndex), provider.getPageSize()), filters, orderBy));
	}

	/** Sorts by the column, ascending first and then toggling, and loads the first page. */
	public void sortBy(String column) {
		boolean ascending = !column.equals(sortColumn) || sortDirection == SortDirection.DESCENDING;
		sortColumn = column;
		sortDirection = ascending ? SortDirection.ASCENDING : SortDirection.DESCENDING;
		markHeadersForRerender();
		load(0);
	}

	/** Forgets the sort without loading. */
	public void clearSortedBy() {
		sortColumn = null;
		markHeadersForRerender();
	}

	public void markHeadersForRerender() {
		headColumns = null;
		renderHead();
	}

	@SuppressWarnings("unchecked")
	public void putResponse(Response response) {
		startIndex = response.getRange().getStartIndex();
		totalSize = response.getTotalSize();
		rows = new ArrayList<T>((List<T>) response.getRows());
		expanded.clear();
		renderAll();
	}

	/** Shows the sub rows of the row, loading them through the provider; a second call hides them. */
	public void showSubRowsFor(T row) {
		if (!expanded.containsKey(row)) {
			expanded.put(row, null);
			provider.loadSubData(new SubDataRequest<T>(row));
			return;
		}
		List<S> subRows = expanded.remove(row);
		int at = gridRowOf(row);
		for (int i = 0; subRows != null && at > 0 && i < subRows.size(); i++) {
			table.getGrid().removeRow(at + 1);
		}
	}

	@SuppressWarnings("unchecked")
	public void putSubResponse(SubDataResponse response) {
		Object parent = response.getParent();
		int at = gridRowOf(parent);
		if (at < 0 || !expanded.containsKey(parent) || expanded.get(parent) != null) {
			return; // hidden again, or the rows were replaced meanwhile
		}
		List<S> subRows = (List<S>) response.getRows();
		expanded.put(parent, subRows);
		for (int i = 0; i < subRows.size(); i++) {
			table.getGrid().insertRow(at + 1 + i);
			renderRow(at + 1 + i, subRowRenderer, subRows.get(i), "table-sub-row");
		}
	}

	/** Renders the head (if its columns changed), the rows and the paginator. */
	public void renderAll() {
		if (table == null) {
			return;
		}
		if (!rowRenderer.getCellRenderers().equals(headColumns)) {
			renderHead();
		}
		FlexTable grid = table.getGrid();
		while (grid.getRowCount() > 1) {
			grid.removeRow(1);
		}
		int r = 1;
		for (T row : rows) {
			renderRow(r++, rowRenderer, row, "table-row");
			List<S> subRows = expanded.get(row);
			for (int i = 0; subRows != null && i < subRows.size(); i++) {
				renderRow(r++, subRowRenderer, subRows.get(i), "table-sub-row");
			}
		}
		if (rows.isEmpty()) {
			grid.setText(1, 0, noDataLabel);
			grid.getFlexCellFormatter().setColSpan(1, 0, Math.max(1, headColumns.size()));
			grid.getRowFormatter().setStyleName(1, "table-no-data");
		}
		if (pageInfo != null) {
			int pageSize = provider.getPageSize();
			int pages = Math.max(1, (totalSize + pageSize - 1) / pageSize);
			pageInfo.setText("Page " + (startIndex / pageSize + 1) + " of " + pages + " (" + totalSize + " rows)");
			previous.setEnabled(startIndex > 0);
			next.setEnabled(startIndex + pageSize < totalSize);
		}
	}

	public Widget createPaginatorWidget() {
		FlowPanel paginator = new FlowPanel();
		paginator.setStyleName("table-paginator");
		previous = new Button("\u25C0", new ClickHandler() {
			@Override
			public void onClick(ClickEvent e) {
				load(startIndex - provider.getPageSize());
			}
		});
		previous.setStyleName("table-paginator-previous");
		pageInfo = new Label();
		pageInfo.setStyleName("table-paginator-info");
		next = new Button("\u25B6", new ClickHandler() {
			@Override
			public void onClick(ClickEvent e) {
				load(startIndex + provider.getPageSize());
			}
		});
		next.setStyleName("table-paginator-next");
		paginator.add(previous);
		paginator.add(pageInfo);
		paginator.add(next);
		renderAll();
		return paginator;
	}

	/** Rebuilds the head row, keeping each column's filter text by column name. */
	private void renderHead() {
		if (table == null) {
			return;
		}
		List<Cell> cells = table.getHeadRow().getCells();
		Map<String, String> filterTexts = new LinkedHashMap<String, String>();
		for (Cell cell : cells) {
			filterTexts.put(((HeadCell) cell).getColumnName(), ((HeadCell) cell).getFilterValue());
		}
		cells.clear();
		FlexTable grid = table.getGrid();
		grid.removeRow(0);
		grid.insertRow(0);
		grid.getRowFormatter().setStyleName(0, "table-head-row");
		headColumns = new ArrayList<CellRenderer<T>>(rowRenderer.getCellRenderers());
		for (int c = 0; c < headColumns.size(); c++) {
			final String column = headColumns.get(c).getColumnName();
			HeadCell head = new HeadCell(headColumns.get(c), column.equals(sortColumn) ? sortDirection : null,
					new Runnable() {
						@Override
						public void run() {
							sortBy(column);
						}
					}, new Runnable() {
						@Override
						public void run() {
							load(0);
						}
					});
			head.setFilterValue(filterTexts.get(column));
			cells.add(head);
			grid.setWidget(0, c, head);
		}
	}

	private <R> void renderRow(int r, RowRenderer<R> renderer, R row, String styleName) {
		FlexTable grid = table.getGrid();
		List<CellRenderer<R>> columns = renderer.getCellRenderers();
		for (int c = 0; c < columns.size(); c++) {
			CellRenderer<R> column = columns.get(c);
			Object content = column.getContent(row);
			if (content instanceof Widget) {
				grid.setWidget(r, c, (Widget) content);
			} else {
				grid.setText(r, c, content == null ? "" : content.toString());
			}
			String css = column.getInlineCss(row);
			String toolTip = column.getToolTip(row);
			if (css != null) {
				grid.getCellFormatter().getElement(r, c).setAttribute("style", css);
			}
			if (toolTip != null) {
				grid.getCellFormatter().getElement(r, c).setTitle(toolTip);
			}
		}
		grid.getRowFormatter().setStyleName(r, styleName);
	}

	/** The grid row of a main row, or -1 when it is not shown. */
	private int gridRowOf(Object row) {
		int r = 1;
		for (T shown : rows) {
			if (shown == row) {
				return r;
			}
			List<S> subRows = expanded.get(shown);
			r += 1 + (subRows == null ? 0 : subRows.size());
		}
		return -1;
	}
}
