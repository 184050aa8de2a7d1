/*
 * Exercises GetEventsHandler on rows written straight into the event and exporter_interface tables
 * with plain SQL. sql runs one statement in its own transaction, and event inserts one row whose
 * hours at turns into timestamps. handle builds a command for the window from hour 10 to hour 20
 * and then applies a per-test setup, and ids checks for success and lists the returned ids in
 * order. clear empties both tables before each test, so a test sees only its own rows.
 */
package rs.zendenix.icmynet.events.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rs.zendenix.icmynet.model.login.module.ModuleIdentificator.EVENTLOG;
import static rs.zendenix.icmynet.model.login.module.ModuleIdentificator.NETFLOW;
import static rs.zendenix.icmynet.model.login.module.ModuleIdentificator.NMS;

import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.persistence.EntityManager;

import org.hibernate.Session;
import org.junit.Before;
import org.junit.Test;

import rs.zendenix.icmynet.common.address.IPAddressFactory;
import rs.zendenix.icmynet.events.client.command.GetEventsCommand;
import rs.zendenix.icmynet.events.client.command.GetEventsResponse;
import rs.zendenix.icmynet.events.shared.EventTableColumn;
import rs.zendenix.icmynet.events.shared.OverviewJumpParameters;
import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.model.event.Event;
import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.model.netflow.alarm.NetflowAlarmScopeType;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;

/**
 * GetEventsHandler over the event store of EntityManagerProvider (in-memory H2). Every request asks
 * for the window from hour 10 to hour 20.
 */
public class GetEventsHandlerTest {

	/**
	 * Hour 0 is the fixed instant 1_700_000_000_000 ms, and hour n adds n hours. For example,
	 * at(10) and at(20) bound every request's window.
	 */
	private static Timestamp at(int hour) {
		return new Timestamp(1_700_000_000_000L + hour * 3_600_000L);
	}

	/**
	 * Values bind to positions 1..n in the order given. The statement runs on the session's JDBC
	 * connection and is committed before the manager closes, so the rows exist before the handler
	 * queries.
	 */
	private static void sql(String statement, Object... values) {
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		em.getTransaction().begin();
		em.unwrap(Session.class).doWork(c -> {
			try (PreparedStatement ps = c.prepareStatement(statement)) {
				for (int i = 0; i < values.length; i++) {
					ps.setObject(i + 1, values[i]);
				}
				ps.executeUpdate();
			}
		});
		em.getTransaction().commit();
		em.close();
	}

	/**
	 * The module is stored by enum name. A null end leaves endTime null, which marks an event as
	 * still active, and count may also be null.
	 */
	private static void event(long id, ModuleIdentificator module, String category, String activator, String source, String ip,
			int level, Integer count, int start, Integer end) {
		sql("insert into event (id, module, category, activatorDescription, sourceDescription, sourceIP, level, count, startTime, endTime)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, module.name(), category, activator, source, ip, level, count, at(start),
				end == null ? null : at(end));
	}

	/**
	 * The setup runs after the window is set, so it could replace it.
	 */
	private static GetEventsResponse handle(Consumer<GetEventsCommand> setup) {
		GetEventsCommand cmd = new GetEventsCommand();
		cmd.setStartTime(at(10));
		cmd.setEndTime(at(20));
		setup.accept(cmd);
		return new GetEventsHandler().handle(cmd);
	}

	/**
	 * An unsuccessful response fails the test before any data is read.
	 */
	private static List<Long> ids(GetEventsResponse response) {
		assertTrue(response.isSuccess());
		List<Long> ids = new ArrayList<>();
		for (Event event : response.getData()) {
			ids.add(event.getId());
		}
		return ids;
	}

	private static List<Long> ids(Consumer<GetEventsCommand> setup) {
		return ids(handle(setup));
	}

	@Before
	public void clear() {
		sql("delete from event");
		sql("delete from exporter_interface");
	}

	@Test
	public void plainModeFiltersWindowAndValues() {
		// Against the window 10 to 20, event 1 ends at 8 and event 4 starts at 21, so only 2, 3
		// and 5 remain. Of these, 2 and 5 have no end and count as active.
		event(1, NETFLOW, "traffic", "CPU high", "EXPORTER:1", "10.0.0.1", 2, null, 5, 8);
		event(2, NETFLOW, "traffic", "CPU high", "EXPORTER:1/INTERFACE:3", "10.0.0.1", 3, null, 5, null);
		event(3, NMS, "device", "Link down", "host1", "10.0.0.2", 5, null, 12, 14);
		event(4, NETFLOW, "device", "Link down", "EXPORTER:2", "10.0.0.1", 2, null, 21, null);
		event(5, EVENTLOG, "security", "Login failed", "EXPORTER:1", null, 3, null, 15, null);
		assertEquals(List.of(2L, 3L, 5L), ids(c -> {}));
		assertEquals(List.of(2L, 5L), ids(c -> c.setShowActive(true)));
		// No event has level 7, so only the level-3 events 2 and 5 match.
		assertEquals(List.of(2L, 5L), ids(c -> c.setLevels(List.of(3, 7))));
		assertEquals(List.of(3L, 5L), ids(c -> c.setSourceDescriptions(List.of("host1", "EXPORTER:1"))));
		// Event 1 is in the id list but outside the window, so only event 3 returns.
		assertEquals(List.of(3L), ids(c -> c.setEventIDs(List.of(1L, 3L))));
		assertEquals(List.of(2L), ids(c -> {
			c.setCategory("traffic");
			c.setModule("NETFLOW");
		}));
		// The module filter takes the display name "Event log" as well as the tag "NETFLOW".
		assertEquals(List.of(5L), ids(c -> c.setModule("Event log")));
		assertEquals(List.of(3L), ids(c -> c.setSourceIp(IPAddressFactory.createAddress("10.0.0.2"))));
	}

	@Test
	public void plainModeSortsPagesAndResolvesSources() {
		event(1, NETFLOW, "traffic", "CPU high", "EXPORTER:1/INTERFACE:3", "10.0.0.1", 3, null, 11, null);
		event(2, NMS, "device", "Link down", "host1", "10.0.0.2", 5, null, 12, 14);
		event(3, NETFLOW, "traffic", "CPU high", "EXPORTER:1", "10.0.0.1", 3, null, 13, null);
		Consumer<GetEventsCommand> bySeverity = c -> {
			c.setSortBy(EventTableColumn.SEVERITY);
			c.setSortDir(SortDirection.DESCENDING.value());
		};
		// Descending severity puts level 5 (event 2) first, followed by the tied level-3 events as
		// 1 then 3.
		assertEquals(List.of(2L, 1L, 3L), ids(bySeverity));
		Consumer<GetEventsCommand> byEnd = c -> c.setSortBy(EventTableColumn.END_TIME);
		// Descending end time puts the unended events 1 and 3 before event 2, which ended at hour
		// 14. Ascending puts event 2 first.
		assertEquals(List.of(1L, 3L, 2L), ids(byEnd.andThen(c -> c.setSortDir(SortDirection.DESCENDING.value()))));
		assertEquals(List.of(2L, 1L, 3L), ids(byEnd.andThen(c -> c.setSortDir(SortDirection.ASCENDING.value()))));
		// Offset 1 with page size 1 yields the second row of the severity order, event 1. The
		// total size still counts all three matches.
		GetEventsResponse page = handle(bySeverity.andThen(c -> {
			c.setOffset(1);
			c.setPageSize(1);
		}));
		assertEquals(List.of(1L), ids(page));
		assertEquals(3, page.getTotalSize());
		Event event = page.getData().get(0);
		// The source EXPORTER:1/INTERFACE:3 splits into a scope "EXPORTER: 1" and an object
		// "INTERFACE: 3", and the raw text stays as the description. The NMS source host1 instead
		// gets the module as a prefix, lower case in the scope and upper case in the object.
		assertEquals("EXPORTER: 1", event.getResolvedScope());
		assertEquals("INTERFACE: 3", event.getResolvedObject());
		assertEquals("EXPORTER:1/INTERFACE:3", event.getResolvedObjectDescription());
		event = handle(c -> c.setEventIDs(List.of(2L))).getData().get(0);
		assertEquals("nms: host1", event.getResolvedScope());
		assertEquals("NMS: host1", event.getResolvedObject());
	}

	@Test
	public void groupedModeGivesOneRowPerActivatorAndSource() {
		// Events 11, 12 and 13 share activator CPU high and source EXPORTER:1, so they form one
		// group. Events 14 and 15 differ in activator or source, which gives three rows.
		event(11, NETFLOW, "traffic", "CPU high", "EXPORTER:1", "10.0.0.1", 2, 3, 11, 12);
		event(12, NETFLOW, "traffic", "CPU high", "EXPORTER:1", "10.0.0.1", 4, null, 13, null);
		event(13, NETFLOW, "traffic", "CPU high", "EXPORTER:1", "10.0.0.2", 2, null, 10, 11);
		event(14, NETFLOW, "traffic", "Link down", "EXPORTER:2", "10.0.0.1", 1, 2, 14, 15);
		event(15, NETFLOW, "traffic", "Link down", "EXPORTER:1", "10.0.0.1", 1, null, 16, 17);
		GetEventsResponse response = handle(c -> {
			c.setGrouped(true);
			c.setOffset(0);
			c.setPageSize(10);
		});
		// The merged group row carries the id Long.MAX_VALUE, while single-event groups keep their
		// own id.
		assertEquals(List.of(Long.MAX_VALUE, 14L, 15L), ids(response));
		assertEquals(3, response.getTotalSize());
		String key = "CPU high:EXPORTER:1";
		// There is one slot per level. Slot 2 holds 4, which is event 11's count of 3 plus event
		// 13 with a null count taken as 1. Slot 4 holds event 12.
		assertArrayEquals(new int[] { 0, 0, 4, 0, 1, 0, 0, 0 }, response.getGroupDistribution().get(key));
		assertEquals(List.of(11L, 12L, 13L), response.getGroupIDs().get(key));
		List<Timestamp> starts = new ArrayList<>();
		response.getGroupDuration().get(key).forEach(p -> starts.add((Timestamp) p.getFirstValue()));
		// Occurrence durations come in start order: event 13 at hour 10, 11 at hour 11, and 12 at
		// hour 13.
		assertEquals(List.of(at(10), at(11), at(13)), starts);
		Event group = response.getData().get(0);
		assertEquals(at(10), group.getStartTime());
		assertNull(group.getEndTime());
		assertNull(group.getCount());
		assertNull(group.getSourceIP());
		assertEquals(IPAddressFactory.createAddress("10.0.0.1"), response.getData().get(1).getSourceIP());
		assertEquals("EXPORTER: 2", response.getData().get(1).getResolvedScope());

		response = handle(c -> {
			c.setGrouped(true);
			c.setOffset(1);
			c.setPageSize(1);
		});
		// Paging applies to groups: offset 1 and size 1 give event 14's row, and the total is
		// still three groups.
		assertEquals(List.of(14L), ids(response));
		assertEquals(3, response.getTotalSize());
		// A grouped request with no offset or page size also succeeds.
		assertNull(handle(c -> c.setGrouped(true)).getData().get(0).getSourceIP());
	}

	@Test
	public void overviewJumpTakesTheNodeAndItsInterfaces() {
		// Exporter 1 owns interfaces 3 and 4, and exporter 2 owns interface 5.
		sql("insert into exporter_interface values (1, 3), (1, 4), (2, 5)");
		String[] sources = { "EXPORTER:1", "EXPORTER:1/INTERFACE:3", "EXPORTER:1/INTERFACE:4", "EXPORTER:2/INTERFACE:5", "EXPORTER:2" };
		for (int i = 0; i < sources.length; i++) {
			event(i + 1, NETFLOW, "traffic", "CPU high", sources[i], "10.0.0.1", 2, null, 11, null);
		}
		// An EXPORTER jump to 1 takes the exporter's own event and those of its interfaces 3 and
		// 4, ids 1 to 3. An INTERFACE jump with parent 1 and child 4 takes only event 3.
		assertEquals(List.of(1L, 2L, 3L), ids(c -> c.setOverviewJumpParameters(jump(NetflowAlarmScopeType.EXPORTER, 1L, null))));
		assertEquals(List.of(3L), ids(c -> c.setOverviewJumpParameters(jump(NetflowAlarmScopeType.INTERFACE, 1L, 4L))));
	}

	private static OverviewJumpParameters jump(NetflowAlarmScopeType type, Long parentId, Long childId) {
		OverviewJumpParameters jump = new OverviewJumpParameters();
		jump.setType(type);
		jump.setParentId(parentId);
		jump.setChildId(childId);
		return jump;
	}

	@Test
	public void levelOutsideSeverityRangeFailsGroupedRequest() {
		// Level 9 falls outside the eight severity slots. The grouped request therefore comes back
		// unsuccessful with an empty data list instead of throwing.
		event(1, NETFLOW, "traffic", "CPU high", "EXPORTER:1", "10.0.0.1", 9, null, 11, null);
		GetEventsResponse response = handle(c -> c.setGrouped(true));
		assertFalse(response.isSuccess());
		assertTrue(response.getData().isEmpty());
	}
}
