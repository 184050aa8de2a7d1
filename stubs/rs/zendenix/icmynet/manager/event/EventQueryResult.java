package rs.zendenix.icmynet.manager.event;

import java.util.List;

import rs.zendenix.icmynet.model.event.Event;

/**
 * Stand-in for the host application's event query result: one page of events and the total count.
 */
public class EventQueryResult {
	private final List<Event> events;
	private final Number totalEventCount;

	public EventQueryResult(List<Event> events, Number totalEventCount) {
		this.events = events;
		this.totalEventCount = totalEventCount;
	}

	public List<Event> getEvents() {
		return events;
	}

	public Number getTotalEventCount() {
		return totalEventCount;
	}
}
