package rs.zendenix.icmynet.view.commons.table.cells;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;

import rs.zendenix.icmynet.view.commons.table.data.SortDirection;

/**
 * Stand-in for the host widget library's head cell: the column title, which runs onSort when
 * clicked if the column is sortable and shows the current sort with an arrow, and for a
 * filterable column a filter field that runs onFilter on Enter or on a change.
 */
public class HeadCell extends Cell {
	private final String columnName;
	private TextBox filterField;
	private String entered;

	public HeadCell(CellRenderer<?> renderer, SortDirection sorted, final Runnable onSort, final Runnable onFilter) {
		columnName = renderer.getColumnName();
		setStyleName("table-head-cell");
		Label title = new Label(renderer.getHeadTitle()
				+ (sorted == null ? "" : sorted == SortDirection.ASCENDING ? " \u25B2" : " \u25BC"));
		title.setStyleName("table-head-title");
		panel.add(title);
		if (renderer.isSortable()) {
			title.addStyleName("table-sortable");
			title.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent e) {
					onSort.run();
				}
			});
		}
		if (renderer.isFilterable()) {
			filterField = new TextBox();
			filterField.setStyleName("table-filter");
			// A browser may also fire a change on Enter: the change then loads only if the text
			// differs from what Enter already loaded.
			filterField.addKeyDownHandler(new KeyDownHandler() {
				@Override
				public void onKeyDown(KeyDownEvent e) {
					if (e.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
						entered = getFilterValue();
						onFilter.run();
					}
				}
			});
			filterField.addChangeHandler(new ChangeHandler() {
				@Override
				public void onChange(ChangeEvent e) {
					if (!getFilterValue().equals(entered)) {
						onFilter.run();
					}
					entered = null;
				}
			});
			panel.add(filterField);
		}
	}

	public String getColumnName() {
		return columnName;
	}

	public boolean isFilterable() {
		return filterField != null;
	}

	public TextBox getFilterField() {
		return filterField;
	}

	/** Sets the filter text without loading. */
	public void setFilterValue(String value) {
		if (filterField != null) {
			filterField.setValue(value == null ? "" : value);
		}
	}

	/** The trimmed filter text, "" when there is none. */
	public String getFilterValue() {
		return filterField == null ? "" : filterField.getValue().trim();
	}
}
