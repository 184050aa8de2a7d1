/*
 * Shows the events screen as a framework module, built by UiBinder from a time interval widget and
 * an events panel. The framework switches it with setActive and setInactive: activation copies the
 * shared timeframe into the time widget, schedules the panel's timer and refreshes it. A
 * time-selection handler registered in the constructor refreshes the panel only while the module
 * is active. onModuleSwitch turns the parameters sent by the source module into filter and sort
 * calls on the panel.
 */
package rs.zendenix.icmynet.events.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.ProvidesResize;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rs.zendenix.icmynet.events.client.resources.EventsCss;
import rs.zendenix.icmynet.events.client.view.EventsPanel;
import rs.zendenix.icmynet.events.shared.EventTableColumn;
import rs.zendenix.icmynet.events.shared.OverviewJumpParameters;
import rs.zendenix.icmynet.model.netflow.alarm.NetflowAlarmScopeType;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.module.Module;
import rs.zendenix.icmynet.view.framework.client.state.TimeSelectionEvent;
import rs.zendenix.icmynet.view.framework.client.ui.time.TimeInterval;

public class EventsModule extends Composite implements Module, RequiresResize, ProvidesResize {
	public static final String TAG = "alarm";

	private static Binder uiBinder = GWT.create(Binder.class);
	interface Binder extends UiBinder<Widget, EventsModule> {	}

	@UiField
	TimeInterval time;

	@UiField
	EventsPanel eventsPanel;

	/**
	 * Gates the time-selection handler; it starts false, so time changes before the first
	 * activation cause no refresh.
	 */
	private boolean active = false;

	public EventsModule() {
		initWidget(uiBinder.createAndBindUi(this));

		EventsCss.instance.css().ensureInjected();

		// Registered once per instance and never removed; it reads the active flag each time an
		// event arrives.
		Framework.addEventHandler(TimeSelectionEvent.TYPE, new TimeSelectionEvent.Handler() {
			@Override
			public void onTimeSelection(TimeSelectionEvent e) {
				if (active) {
					eventsPanel.refresh();
				}
			}
		});
	}

	@Override
	public void setInactive() {
		active = false;
	}

	@Override
	public void setActive() {
		active = true;

		setTimeframe();

		eventsPanel.scheduleTimer();
		eventsPanel.refresh();
	}

	@Override
	public void onModuleSwitch(String moduleFrom, Map<String, String> params) {
		// Runs for every source module, including unrecognised ones, before any filter is applied.
		setTimeframe();

		if("netflow".equals(moduleFrom) || "shadow".equals(moduleFrom)) {

			// filter by source descriptions
			if (params.containsKey("sourceDescriptions")) {
				String sourceDescriptions = params.get("sourceDescriptions");

				String level = params.get("level");

				// Whenever sourceDescriptions is present, an onlyActive entry must also be
				// present, or equals on the missing value throws a NullPointerException.
				boolean onlyActive = params.get("onlyActive").equals("true");

				// Splits on the literal ":::", so "a:::b" gives [a, b]; String.split drops
				// trailing empty strings.
				String[] array = sourceDescriptions.split(":::");
				List<String> list = new ArrayList<String>();

				for (String s : array) {
					list.add(s);
				}

				if (level != null) {
					eventsPanel.filterBySourceDescriptionsAndSeverityLevel(list, level, onlyActive);
				} else {
					// filter by source descriptions only
					eventsPanel.setFilterBySourceDescriptions(list, onlyActive);
				}
				// sort by severity level
				eventsPanel.setSortByColumn(EventTableColumn.SEVERITY);
				eventsPanel.setSortByColumnDirection(SortDirection.ASCENDING.value());

				// Applies the filter and severity sort set just above in a single refresh.
				eventsPanel.refresh();
			}
			// filter by source and severity level
			else if(params.containsKey("sourceDescription")) {
				String sourceDescription = params.get("sourceDescription");
				// String.valueOf turns a missing level into the text "null" rather than a null
				// reference.
				String level = String.valueOf(params.get("level"));
				boolean onlyActive = params.get("isActive").equals("true");

				eventsPanel.filterBySourceAndSeverityLevel(sourceDescription, level, onlyActive, true);
			}
			// filter by exporter IP address
			else if (params.containsKey("exporterIp")) {
				eventsPanel.filterByExporterIp(params.get("exporterIp"));
			}

			// jump from netflow overview module
			else if(params.containsKey("overview.nodeType")) {
				OverviewJumpParameters jumpParameters = new OverviewJumpParameters();

				String nodeType = params.get("overview.nodeType");
				String parentId = params.get("overview.parentId");
				String childId = params.get("overview.childId");
				String eventLevel = String.valueOf(params.get("overview.eventLevel"));

				// nodeType must exactly match a NetflowAlarmScopeType constant name, or valueOf
				// throws IllegalArgumentException. parentId must parse as a long, while childId
				// may be absent.
				jumpParameters.setType(Enum.valueOf(NetflowAlarmScopeType.class, nodeType));
				jumpParameters.setParentId(Long.valueOf(parentId));
				if (childId != null) {
					jumpParameters.setChildId(Long.valueOf(childId));
				}

				eventsPanel.filterByNodeWithChildren(jumpParameters, eventLevel);
			}
		} else if("nms".equals(moduleFrom)) {
			// filter by source and severity
			String sourceDescription = params.get("sourceDescription");
			String severityLevel = params.get("eventLevel");

			// With both values it filters by source and severity, with only a source it filters by
			// source, and with no source it does nothing.
			if (severityLevel != null && sourceDescription != null) {
				eventsPanel.filterBySourceAndSeverityLevel(sourceDescription, severityLevel, true, false);
			} else if (sourceDescription != null) {
				eventsPanel.filterBySource(sourceDescription);
			}
		} else if("eventlog".equals(moduleFrom)) {
			// filter by eventLog
			String eventIDs = params.get("eventIDs");
			String categoryName = params.get("eventCategory");

			eventsPanel.filterByEvents(eventIDs, categoryName);
		} else if("dashboard".equals(moduleFrom) || "dashboard_v2".equals(moduleFrom)) {
			// filter by severity level
			String eventSeverity = params.get("eventLevel");

			// eventLevel is passed as is and may be null if the dashboard sent none.
			eventsPanel.filterByLevel(eventSeverity, true);
		}
	}

	/**
	 * Reads the framework's current shared timeframe so the time widget shows the same interval.
	 */
	private void setTimeframe() {
		time.setTimeframe(Framework.getState().getTimeframe());
	}

	@Override
	public void onResize() {}

	@Override
	public String getTag() {
		return TAG;
	}
}
