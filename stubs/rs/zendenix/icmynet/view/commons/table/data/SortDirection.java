package rs.zendenix.icmynet.view.commons.table.data;

/**
 * Stand-in for the host widget library's sort direction; value() is what a command carries.
 */
public enum SortDirection {
	ASCENDING(0), DESCENDING(1);

	private final int value;

	private SortDirection(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
