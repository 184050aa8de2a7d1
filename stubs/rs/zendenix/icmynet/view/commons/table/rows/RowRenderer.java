package rs.zendenix.icmynet.view.commons.table.rows;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;

/**
 * Stand-in for the host widget library's row definition: the columns of a row, in order.
 */
public class RowRenderer<T> {
	private final List<CellRenderer<T>> cellRenderers = new ArrayList<CellRenderer<T>>();

	public void addCellRenderer(CellRenderer<T> renderer) {
		cellRenderers.add(renderer);
	}

	public void addCellRenderer(int index, CellRenderer<T> renderer) {
		cellRenderers.add(index, renderer);
	}

	public void removeCellRenderer(int index) {
		cellRenderers.remove(index);
	}

	public CellRenderer<T> getCellRenderer(int index) {
		return cellRenderers.get(index);
	}

	public List<CellRenderer<T>> getCellRenderers() {
		return cellRenderers;
	}
}
