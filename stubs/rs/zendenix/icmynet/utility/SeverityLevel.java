package rs.zendenix.icmynet.utility;

/**
 * Stand-in for the host application's severity levels; the ordinal is the level (0 most severe).
 */
public enum SeverityLevel {
	EMERGENCY("Emergency"), ALERT("Alert"), CRITICAL("Critical"), ERROR("Error"), WARNING("Warning"),
	NOTICE("Notice"), INFORMATIONAL("Informational"), DEBUG("Debug");

	private final String displayName;

	private SeverityLevel(String displayName) {
		this.displayName = displayName;
	}

	/** The level's name, or null for null or a level outside 0..7. */
	public static String getNameForExceptionSafe(Integer level) {
		return level != null && level >= 0 && level < values().length ? values()[level].displayName : null;
	}
}
