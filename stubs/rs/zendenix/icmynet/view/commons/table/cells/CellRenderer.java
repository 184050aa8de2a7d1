package rs.zendenix.icmynet.view.commons.table.cells;

/**
 * Stand-in for the host widget library's column definition: the column name (the key of the
 * column in a request's filter and order-by maps), its head attributes and what a row shows in it.
 */
public abstract class CellRenderer<T> {
	private final String columnName;
	private String headTitle = "";
	private boolean sortable;
	private boolean filterable;

	public CellRenderer(String columnName) {
		this.columnName = columnName;
	}

	/** A Widget shown as it is, a String shown as text, or null for an empty cell. */
	public abstract Object getContent(T object);

	/** The cell's style attribute. */
	public String getInlineCss(T object) {
		return null;
	}

	/** The cell's title. */
	public String getToolTip(T object) {
		return null;
	}

	/** The third flag is not used by this stand-in. */
	public void setHeaderAttributes(String title, boolean sortable, boolean filterable, boolean third) {
		this.headTitle = title;
		this.sortable = sortable;
		this.filterable = filterable;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getHeadTitle() {
		return headTitle;
	}

	public boolean isSortable() {
		return sortable;
	}

	public boolean isFilterable() {
		return filterable;
	}
}
