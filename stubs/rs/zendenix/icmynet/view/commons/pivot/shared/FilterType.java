package rs.zendenix.icmynet.view.commons.pivot.shared;

/**
 * Stand-in for the host widget library's filter type: a column that can be filtered, with its
 * label.
 */
public interface FilterType {
	String label();
}
