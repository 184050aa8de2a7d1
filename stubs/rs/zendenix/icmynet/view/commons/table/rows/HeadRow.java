package rs.zendenix.icmynet.view.commons.table.rows;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.table.cells.Cell;

/**
 * Stand-in for the host widget library's head row: the head cells the table shows, in order.
 */
public class HeadRow {
	private final List<Cell> cells = new ArrayList<Cell>();

	public List<Cell> getCells() {
		return cells;
	}
}
