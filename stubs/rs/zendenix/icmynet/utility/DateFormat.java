package rs.zendenix.icmynet.utility;

/**
 * Stand-in for the host application's date patterns (DateTimeFormat / SimpleDateFormat syntax).
 */
public enum DateFormat {
	MMM_DD_HH_MM_SS("MMM dd HH:mm:ss"), YYYY_MM_DD_HH_MM_SS_MILIS("yyyy-MM-dd HH:mm:ss.SSS");

	private final String format;

	private DateFormat(String format) {
		this.format = format;
	}

	public String getFormat() {
		return format;
	}
}
