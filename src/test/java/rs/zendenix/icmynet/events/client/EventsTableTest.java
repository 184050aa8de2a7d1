/*
 * Checks the events table through the page with the same step and run scheme as the module tests.
 * The last test calls DurationFormatter and EventActivityStatus directly, without the server.
 * filter and pageInfo read a header filter field by position and the paginator label.
 */
package rs.zendenix.icmynet.events.client;

import java.util.Date;

import com.google.gwt.dom.client.Element;

import rs.zendenix.icmynet.events.client.view.components.DurationFormatter;
import rs.zendenix.icmynet.events.client.view.components.EventActivityStatus;

/** The table of the screen: grouping, header filters, active and all, paging, sorting, clear. */
public class EventsTableTest extends ScreenTestBase {
	/**
	 * Milliseconds in one hour.
	 */
	private static final long HOUR = 3600000L;

	/**
	 * Header filter inputs in document order. Index 0 takes severity levels, and index 1 takes
	 * text that matches the module column, NetFlow here.
	 */
	private Element filter(int index) {
		return find("table-filter").get(index);
	}

	private String pageInfo() {
		return find("table-paginator-info").get(0).getInnerText();
	}

	public void testGroupRowExpandsToItsOccurrencesAndGroupingComesAndGoes() {
		// "(1)" and "(3)" are group sizes shown in the rows. With All, the first page holds 35
		// rows.
		run(step(() -> module.setActive(), 5, "(1)"),
				step(() -> click(find("toggle-image-button", "All")), 35, "(3)"),
				step(() -> click(find("table-row", "Login failed").getElementsByTagName("img").getItem(0)),
						() -> find("table-sub-row").size() == 2 && !find("group-severity-display").isEmpty()),
				step(() -> click(find("table-row", "Login failed").getElementsByTagName("img").getItem(0)),
						() -> find("table-sub-row").isEmpty()),
				step(() -> click(find("toggle-image-button", "Group")),
						() -> rows().size() == 35 && !find("table-head-row").get(0).getInnerText().startsWith("#")));
	}

	public void testSeverityFilterTakesLevelListsAndIgnoresInvalidText() {
		run(step(() -> module.setActive(), 5),
				step(() -> enter(filter(0), "3,5"), 3, "3-Error", "5-Notice"),
				step(() -> enter(filter(0), "x"), () -> rows().size() == 5 && messages.size() == 1),
				step(() -> enter(filter(1), "netflow"), 3, "NetFlow"),
				step(() -> click(find("image-button", "Clear")),
						() -> rows().size() == 5 && filter(1).getPropertyString("value").isEmpty()));
	}

	public void testActiveAndAllPageThroughTheWindow() {
		run(step(() -> module.setActive(), 5),
				step(() -> click(find("toggle-image-button", "All")), () -> rows().size() == 35
						&& pageInfo().equals("Page 1 of 2 (46 rows)")),
				step(() -> click(find("table-paginator-next").get(0)), () -> rows().size() == 11
						&& pageInfo().startsWith("Page 2 of 2")),
				step(() -> click(find("table-paginator-previous").get(0)), 35),
				step(() -> click(find("toggle-image-button", "Active")), 5));
	}

	public void testSortBySeverityBothWays() {
		run(step(() -> module.setActive(), 5),
				step(() -> click(find("table-head-title", "Severity")), () -> rows().get(0).contains("1-Alert")),
				step(() -> click(find("table-head-title", "Severity")), () -> rows().get(0).contains("5-Notice")));
	}

	public void testDurationTextAndActivityBar() {
		// 90061 seconds is 86400 + 3600 + 60 + 1, which is one day and 01:01:01. Under a day, only
		// hh:mm:ss is shown.
		assertEquals("1 day, 01:01:01", DurationFormatter.formatDuration(90061));
		assertEquals("00:00:59", DurationFormatter.formatDuration(59));
		Date end = new Date();
		Date start = new Date(end.getTime() - 24 * HOUR);
		// six hours of a day's window are a quarter of the 100px track
		Element bar = new EventActivityStatus(start, end, new Date(start.getTime() + HOUR), new Date(start.getTime() + 7 * HOUR))
				.getElement();
		assertEquals("25px", bar.getFirstChildElement().getStyle().getWidth());
		// an open event that started before the window fills it, after the left arrow
		bar = new EventActivityStatus(start, end, new Date(start.getTime() - HOUR), null).getElement();
		// The first child is the arrow image, and the bar follows it.
		assertEquals("IMG", bar.getFirstChildElement().getTagName().toUpperCase());
		assertEquals("100px", bar.getFirstChildElement().getNextSiblingElement().getStyle().getWidth());
	}
}
