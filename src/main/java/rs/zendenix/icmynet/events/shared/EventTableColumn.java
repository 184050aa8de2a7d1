/*
 * Lists the columns of the event table, each with the display label that label() returns for the
 * FilterType contract; findByName looks a column up by its constant name.
 */
package rs.zendenix.icmynet.events.shared;

import rs.zendenix.icmynet.view.commons.pivot.shared.FilterType;

public enum EventTableColumn implements FilterType {
	SEVERITY("Severity"),
	OCCURRENCE("Occurrences"),
	START_TIME("Start"),
	END_TIME("End"),
	DURATION("Duration"),
	MODULE("Module"),
	ACTIVATOR("Alarm name"),
	SCOPE("Scope"),
	OBJECT("Object"),
	TRIGGER("Trigger");
	
	private String label;
	
	private EventTableColumn(String label) {
		this.label = label;
	}
	
	@Override
	public String label() {
		return label;
	}
	
	/**
	 * Matches the exact constant name, not the label, and returns null when nothing matches; a
	 * null name throws.
	 */
	public static EventTableColumn findByName(String name) {
		for (EventTableColumn col : values()) {
			if(name.equals(col.name())) return col;
		}
		return null;
	}

}
