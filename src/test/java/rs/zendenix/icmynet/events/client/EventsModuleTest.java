/*
 * Drives the events module through its page. Each test builds steps with ScreenTestBase's step and
 * run: an action, then a check on the row count and row texts that passes only once no glass panel
 * is showing. switchFrom packs flat key/value pairs into the map that onModuleSwitch receives, the
 * way another module opening this one would. The tests cover activation, the switch parameter sets
 * other modules send, changes to the time window, and the switch event raised by a scope link.
 */
package rs.zendenix.icmynet.events.client;

import java.util.HashMap;
import java.util.Map;

import com.google.gwt.dom.client.Element;
import com.google.gwt.i18n.client.DateTimeFormat;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.event.SwitchModuleEvent;

/** Opening the screen, the filters other modules hand in, the time window and the jump out. */
public class EventsModuleTest extends ScreenTestBase {

	/**
	 * The varargs are read as key, value, key, value. An odd count makes keysAndValues[i + 1]
	 * throw when the Runnable runs, and a repeated key keeps its last value. The map is built and
	 * the switch made only when the step runs, after the previous step's check has passed.
	 */
	private Runnable switchFrom(final String moduleFrom, final String... keysAndValues) {
		return () -> {
			Map<String, String> params = new HashMap<String, String>();
			for (int i = 0; i < keysAndValues.length; i += 2) {
				params.put(keysAndValues[i], keysAndValues[i + 1]);
			}
			module.onModuleSwitch(moduleFrom, params);
		};
	}

	public void testActivationShowsTheOpenAlarmsOfTheLastDay() {
		// The default window is the last day with Active shown, which gives five rows. Each listed
		// text only has to appear somewhere among them.
		run(step(() -> module.setActive(), 5, "Traffic high", "INTERFACE: 3", "INTERFACE: 4", "Ping lost", "Login failed"));
	}

	public void testEachModuleSwitchRouteShowsJustTheMatchingRows() {
		// All switches go to the same module in turn, so each count belongs to the switch just
		// made. For example, the overview jump with nodeType EXPORTER and parentId 1 expects the
		// exporter and its interfaces 3 and 4, three rows.
		run(step(() -> module.setActive(), 5),
				step(switchFrom("netflow", "sourceDescriptions", "EXPORTER:1:::EXPORTER:2", "onlyActive", "false"), 2,
						"EXPORTER: 1", "EXPORTER: 2"),
				step(switchFrom("shadow", "sourceDescriptions", "EXPORTER:1:::EXPORTER:2", "level", "4", "onlyActive", "false"),
						1, "EXPORTER: 2"),
				step(switchFrom("netflow", "sourceDescription", "EXPORTER:1/INTERFACE:3", "level", "3", "isActive", "true"), 1,
						"INTERFACE: 3"),
				step(switchFrom("netflow", "exporterIp", "10.0.0.2"), 1, "EXPORTER: 2"),
				step(switchFrom("netflow", "overview.nodeType", "EXPORTER", "overview.parentId", "1"), 3, "EXPORTER: 1",
						"INTERFACE: 3", "INTERFACE: 4"),
				step(switchFrom("netflow", "overview.nodeType", "INTERFACE", "overview.parentId", "1", "overview.childId", "3",
						"overview.eventLevel", "3"), 1, "INTERFACE: 3"),
				step(switchFrom("nms", "sourceDescription", "HOST:7", "eventLevel", "1"), 1, "Ping lost"),
				step(switchFrom("dashboard", "eventLevel", "5"), 1, "INTERFACE: 4"),
				step(switchFrom("eventlog", "eventIDs", "6,7", "eventCategory", "security"), 2, "Login failed"));
	}

	public void testTimeWindowChangeReloadsTheTable() {
		final DateTimeFormat format = DateTimeFormat.getFormat("yyyy-MM-dd HH:mm");
		run(step(() -> module.setActive(), 5), step(() -> {
			// The second input of the time box is the window end. Moving it to 150 minutes ago
			// leaves two of the five alarms.
			Element end = module.time.getElement().getElementsByTagName("input").getItem(1);
			enter(end, format.format(new java.util.Date(System.currentTimeMillis() - 150 * 60000L)));
		}, 2, "Traffic high", "Ping lost"), step(() -> {
			// The window runs from 48 to 36 hours back and is set through the shared state, so
			// setActive has to reload with it. No active alarm falls in it, and switching to All
			// shows the one ended alarm, Fan failure.
			Framework.getState().setTimeframe(new Timeframe(new java.util.Date(System.currentTimeMillis() - 48 * 3600000L),
					new java.util.Date(System.currentTimeMillis() - 36 * 3600000L)));
			module.setActive();
		}, 0), step(() -> click(find("toggle-image-button", "All")), 1, "Fan failure"));
	}

	public void testScopeClickSwitchesToTheEventsModuleWithTheWholeGroup() {
		// With All, 35 rows fill the first page. The link click must raise exactly one
		// SwitchModuleEvent, which the handler registered in ScreenTestBase records.
		run(step(() -> module.setActive(), 5), step(() -> click(find("toggle-image-button", "All")), 35),
				step(() -> click(find("events-link", "HOST: 9")), () -> switches.size() == 1), step(() -> {
					// This step's check is always true, so its action carries the assertions on
					// the recorded jump.
					SwitchModuleEvent jump = switches.get(0);
					Map<String, String> params = jump.getSwitchParameters();
					assertEquals("eventlog", jump.getToTag());
					assertEquals("7,6", params.get("eventID"));
					assertEquals("HOST:9", params.get("eventSource"));
					assertEquals("SCOPE", params.get("eventClickSource"));
					// The group's level must come out as 3 or 4.
					assertTrue(params.get("eventLevel").matches("[34]"));
					assertTrue(params.get("eventStartTime").compareTo(params.get("eventEndTime")) < 0);
				}, () -> true));
	}
}
