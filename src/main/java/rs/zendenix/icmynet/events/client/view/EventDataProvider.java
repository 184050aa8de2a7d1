/*
 * Loads pages of events for the events table and, for grouped rows, their child rows. It turns the
 * panel's toggles, its hidden filters, the column filters and the sort order into a
 * GetEventsCommand run under the "alarm" session. loadData builds the top-level query and passes
 * its result to an EventsCallback. loadSubData builds a subrow query for one parent row and passes
 * its result to an EventsSubCallback. Both block the main panel with a glass panel before
 * executing.
 */
package rs.zendenix.icmynet.events.client.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rs.zendenix.icmynet.events.client.command.GetEventsCommand;
import rs.zendenix.icmynet.events.shared.EventTableColumn;
import rs.zendenix.icmynet.model.event.Event;
import rs.zendenix.icmynet.view.commons.panel.glass.GlassPanelManager;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.data.SubDataRequest;
import rs.zendenix.icmynet.view.commons.table.data.providers.PivotDataProvider;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;

class EventDataProvider extends PivotDataProvider<Event, Event> {

	/**
	 * Set when a page load starts; while it stays true, further loadData calls return at once.
	 * Nothing in this class clears it; EventsCallback receives this provider.
	 */
	boolean loadInProgress = false;
	final RowRenderer rowRenderer;
	final EventsPanel panel;

	EventDataProvider(EventsPanel panel, int pageSize, RowRenderer rowRenderer) {
		super(pageSize);
		this.panel = panel;
		this.rowRenderer = rowRenderer;
	}

	@Override
	protected void loadData(Request request) {
		if (loadInProgress) {
			return;
		}
		loadInProgress = true;
		// Clears the selection before the rows are replaced.
		panel.table.setSelected(null);

		boolean onlyActive = panel.buttonActive.isSelected();
		boolean groupBySource = panel.buttonGroup.isSelected();

		GetEventsCommand cmd = new GetEventsCommand(Framework.getSession("alarm"));
		cmd.setSubrows(false);

		cmd.setStartTime(Framework.getState().getTimeframe().getStart());
		cmd.setEndTime(Framework.getState().getTimeframe().getEnd());
		cmd.setShowActive(onlyActive);
		cmd.setGrouped(groupBySource);
		cmd.setOffset(request.getRange().getStartIndex());
		cmd.setPageSize(request.getRange().getPageSize());

		// hidden filters, not shown in the table header
		cmd.setSourceIp(panel.filterBySourceIp);
		cmd.setSourceDescriptor(panel.filterBySourceDescriptor);
		cmd.setOverviewJumpParameters(panel.filterByNodeWithChildren);
		// A category also fixes the module to "eventlog"; a MODULE column filter handled below
		// runs later and so replaces it.
		if (panel.category != null) {
			cmd.setCategory(panel.category);
			cmd.setModule("eventlog");
		}
		if (panel.eventIDs != null) {
			// eventIDs holds comma-separated numbers, for example "4,17" becomes [4, 17].
			String[] idsString = panel.eventIDs.split(",");
			List<Long> ids = new ArrayList<Long>();
			for (String id : idsString) {
				ids.add(Long.parseLong(id));
			}
			cmd.setEventIDs(ids);
		}

		for (Map.Entry<String, String> filter : request.getFilterByMap().entrySet()) {

			EventTableColumn type = EventTableColumn.findByName(filter.getKey());

			String value = filter.getValue();

			switch (type) {
			case SEVERITY:
				try {
					// The severity filter is a comma list such as "1,3"; if any part is not an
					// integer, the message is shown and no levels are set, so the page loads
					// without a severity filter.
					String[] elements = value.split(",");
					List<Integer> levels = new ArrayList<Integer>();

					for (String level : elements) {
						levels.add(Integer.parseInt(level));
					}
					cmd.setLevels(levels);
				} catch (Exception e) {
					Framework.fireEvent(new MessageEvent(
							"Alarm severity filter value is not valid and will be ignored"));
				}
				break;

			case MODULE:
				cmd.setModule(value);
				break;

			case ACTIVATOR:
				cmd.setActivator(value);
				break;

			default:
				break;
			}
		}

		// Only the first entry of the order map is used for sorting.
		if ((request.getOrderByMap() != null) && !request.getOrderByMap().isEmpty()) {
			Map.Entry<String, SortDirection> orderBy = request.getOrderByMap().entrySet()
					.iterator().next();
			cmd.setSortBy(EventTableColumn.findByName(orderBy.getKey()));
			cmd.setSortDir(orderBy.getValue().value());
		}

		GlassPanelManager.get(this.panel.main).block();
		Framework.execute(cmd, new EventsCallback(this, request));
	}

	@Override
	public void loadSubData(SubDataRequest<Event> request) {
		// Subrows for one grouped row are matched by that row's activator and source description
		// within the current timeframe, with the active and grouped toggles off and no offset or
		// page size set.
		GetEventsCommand cmd = new GetEventsCommand(Framework.getSession("alarm"));
		cmd.setSubrows(true);

		cmd.setStartTime(Framework.getState().getTimeframe().getStart());
		cmd.setEndTime(Framework.getState().getTimeframe().getEnd());

		cmd.setShowActive(false);
		cmd.setGrouped(false);

		cmd.setActivator(request.getObject().getActivatorDescription());
		cmd.setSourceDescriptor(request.getObject().getSourceDescription());

		GlassPanelManager.get(this.panel.main).block();

		Framework.execute(cmd, new EventsSubCallback(this, request));
	}
}
