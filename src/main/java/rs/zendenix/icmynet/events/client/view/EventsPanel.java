/*
 * Shows a paged table of events for the globally selected timeframe, optionally grouped by
 * activator and source, and lets the user filter, sort, auto-refresh and jump from an event to the
 * module that raised it. The constructor wires the toolbar buttons and builds the table. Every
 * reload goes through refresh(), which moves the table to its first page so that the data
 * provider's loadData builds a GetEventsCommand from the toolbar state, header filters, sort
 * fields and hidden filter fields. Each response replaces the three group maps that the cell
 * renderers read while drawing rows. The public filterBy methods reset the hidden and header
 * filters before setting their own and reloading.
 */
package rs.zendenix.icmynet.events.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.common.address.IPAddressFactory;
import rs.zendenix.icmynet.common.criterion.CriterionFactory;
import rs.zendenix.icmynet.events.client.command.GetEventsCommand;
import rs.zendenix.icmynet.events.client.command.GetEventsResponse;
import rs.zendenix.icmynet.events.client.locale.EventsMessages;
import rs.zendenix.icmynet.events.client.view.components.DurationFormatter;
import rs.zendenix.icmynet.events.client.view.components.EventActivityStatus;
import rs.zendenix.icmynet.events.client.view.components.EventGroupActivityStatus;
import rs.zendenix.icmynet.events.client.view.components.EventsTableExpander;
import rs.zendenix.icmynet.events.shared.EventTableColumn;
import rs.zendenix.icmynet.events.shared.OverviewJumpParameters;
import rs.zendenix.icmynet.model.common.Pair;
import rs.zendenix.icmynet.model.event.Event;
import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.utility.DateFormat;
import rs.zendenix.icmynet.utility.SeverityLevel;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.ToggleImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.display.severity.GroupSeverityDisplay;
import rs.zendenix.icmynet.view.commons.display.severity.SimpleSeverityDisplay;
import rs.zendenix.icmynet.view.commons.input.CustomListBox;
import rs.zendenix.icmynet.view.commons.panel.glass.GlassPanelManager;
import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.cells.Cell;
import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.cells.HeadCell;
import rs.zendenix.icmynet.view.commons.table.css.media.MediaTableBundle;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.data.SubDataRequest;
import rs.zendenix.icmynet.view.commons.table.data.SubDataResponse;
import rs.zendenix.icmynet.view.commons.table.data.providers.PivotDataProvider;
import rs.zendenix.icmynet.view.commons.table.model.PivotTableModel;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;
import rs.zendenix.icmynet.view.commons.util.ClientDateUtil;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.event.SwitchModuleEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;

public class EventsPanel extends Composite {

   /**
    * Rows per page handed to the pivot data provider; loadData reads the actual page size back
    * from the request range.
    */
   private static final int PAGE_SIZE = 35;

   /**
    * Placeholder shown where a value does not apply, such as the duration or trigger of a grouped
    * row, or a missing end time or object.
    */
   private static final String NO_VALUE_STRING = " - ";

   interface Binder extends UiBinder<Widget, EventsPanel> {

   }

   private static Binder uiBinder = GWT.create(Binder.class);

   @UiField DockLayoutPanel main;

   @UiField FlowPanel content;

   @UiField ToggleImageButton buttonActive;

   @UiField ToggleImageButton buttonAll;

   @UiField ToggleImageButton buttonGroup;

   @UiField ImageButton buttonPause;

   @UiField ImageButton buttonResume;

   @UiField ImageButton buttonRefresh;

   @UiField
   ImageButton buttonClear;

   @UiField
   CustomListBox autoRefreshChoice;

   /**
    * Supplies the enabled and disabled icons for refresh, pause and play, and for the clear
    * button's warning state.
    */
   private ButtonClientBundle bundleInstance = GWT.create(ButtonClientBundle.class);

   /**
    * Created in createTable, which the constructor calls before adding the table to content, so it
    * is non-null by the time any handler runs.
    */
   Table table;

   // fields used to pass filter/sort parameters

   /**
    * Map of grouped events. Once grouped events are fetched from DB they are splitted to designated group key, statistics
    * and map of first values.
    */
   Map<String, List<Pair<Date, Date>>> groupDuration;

   /**
    * Event IDs per group key. The "#" expander shows the list size, and a group jump sends the IDs
    * as a comma separated list.
    */
   Map<String, List<Long>> groupIDs;

   /**
    * Per group key, an array of occurrence counts by severity level. Summing it gives the group
    * size, and counting its non-zero entries decides between the group and single severity
    * display.
    */
   Map<String, int[]> groupDistribution;

   /**
    * Exporter address set by filterByExporterIp. It is sent as the source IP with each main-table
    * request until clearHiddenFilters resets it.
    */
   IPAddress filterBySourceIp = null;

   /**
    * Source descriptions sent with every main-table request; null means no source filter.
    */
   List<String> filterBySourceDescriptions = null;

   /**
    * Set by filterByNodeWithChildren and passed unchanged as the command's overview jump
    * parameters.
    */
   OverviewJumpParameters filterByNodeWithChildren = null;

   /**
    * When non-null, takes precedence over the table's own order map in loadData.
    * clearAllSortByFilters sets it back to null, with direction -1.
    */
   EventTableColumn sortByColumn;

   int sortByColumnDirection;

   private boolean checkForActiveAlarmsOnResponse;

   /**
    * Repeating auto-refresh timer; null whenever no refresh is scheduled.
    */
   private Timer timer;

   /**
    * Used to filter events by category.
    */
   String category = null;

   /**
    * Used to filter events by IDs, IDs are comma separated ("1,2,3")
    */
   String eventIDs = null;

   public EventsPanel() {
      // initWidget must run first, because it binds the UiField members that every following
      // statement uses.
      initWidget(uiBinder.createAndBindUi(this));
      // state initialization
      autoRefreshChoice.addItem(EventsMessages.instance.mainPanelButton15Seconds(), 15);
      autoRefreshChoice.addItem(EventsMessages.instance.mainPanelButton30Seconds(), 30);
      autoRefreshChoice.addItem(EventsMessages.instance.mainPanelButton1Minute(), 60);
      autoRefreshChoice.addItem(EventsMessages.instance.mainPanelButton5Minutes(), 300);
      // Items carry their period in seconds, so index 3 is the 300 second entry; scheduleTimer
      // multiplies the chosen value by 1000. Selecting the item here starts no timer; that happens
      // only through scheduleTimer.
      autoRefreshChoice.setSelectedIndex(3); // default 5 minutes auto refresh
      buttonRefresh.setImageResource(bundleInstance.refresh(), bundleInstance.refreshDisabled());
      buttonRefresh.addClickHandler(new ClickHandler() {
         @Override
         public void onClick(ClickEvent event) {
            refresh();
         }
      });
      buttonRefresh.addStyleName("alarm-tab-refresh");
      // Clear resets the header filters, the hidden filters and the clear icon, then reloads. A
      // sort column set through setSortByColumn is not touched here.
      buttonClear.addClickHandler(new ClickHandler() {
         @Override
         public void onClick(ClickEvent event) {
            table.clearFilterValues();
            clearHiddenFilters();
            modifyClearButton(false);
            refresh();
         }
      });
      buttonClear.addStyleName("alarm-tab-clear");
      buttonClear.setTitle(EventsMessages.instance.mainPanelButtonClearTooltip());
      buttonPause.setImageResource(bundleInstance.pause(), bundleInstance.pauseDisabled());
      buttonPause.addClickHandler(new ClickHandler() {
         @Override
         public void onClick(ClickEvent event) {
            pauseTimer();
         }
      });
      buttonResume.setImageResource(bundleInstance.play(), bundleInstance.playDisabled());
      // Resume restarts the repeating timer with the current period and reloads at once, instead
      // of waiting for the first tick.
      buttonResume.addClickHandler(new ClickHandler() {
         @Override
         public void onClick(ClickEvent event) {
            scheduleTimer();
            refresh();
         }
      });
      buttonActive.setWidth("60px");
      buttonAll.setWidth("60px");
      buttonGroup.getButtonStyle().setPaddingLeft(5, Style.Unit.PX);
      buttonGroup.getButtonStyle().setPaddingRight(5, Style.Unit.PX);
      // Active and All act as a two-button radio pair. The left button loses its right rounding
      // and the right button loses its left rounding and margin, so the two render as one joined
      // control.
      buttonActive.setRadioButtonBehavior(true);
      buttonActive.setRightRoundButton(false); // cut active button to left side
      buttonActive.setSelected(true);
      buttonAll.setRadioButtonBehavior(true);
      buttonAll.setSelected(false);
      buttonAll.setLeftRoundButton(false); // cut all button to right side
      buttonAll.getElement().getStyle().setMarginLeft(0, Style.Unit.PX);
      buttonGroup.setSelected(true); // default selected
      // Reloads only when the selection actually changes; clicking Active while it is already the
      // choice does nothing here.
      buttonActive.addClickHandler(new ClickHandler() {
         @Override
         public void onClick(ClickEvent event) {
            if (buttonAll.isSelected()) {
               buttonAll.setSelected(false);
               refresh();
            }
         }
      });
      buttonAll.addClickHandler(new ClickHandler() {
         @Override
         public void onClick(ClickEvent event) {
            if (buttonActive.isSelected()) {
               buttonActive.setSelected(false);
               refresh();
            }
         }
      });
      // loadData reads the grouped flag and the response then adds or removes the "#" column, so a
      // reload is all a toggle needs.
      buttonGroup.addClickHandler(new ClickHandler() {
         @Override
         public void onClick(ClickEvent event) {
            refresh();
         }
      });
      // Changing the period reschedules the timer, which also resumes a paused refresh.
      autoRefreshChoice.addChangeHandler(new ChangeHandler() {
         @Override
         public void onChange(ChangeEvent event) {
            scheduleTimer();
         }
      });
      createTable();
      content.add(table);
   }

   /**
    * Builds main-row renderers named after EventTableColumn values, sub-row renderers for the
    * individual events of an expanded group, and a pivot model whose provider issues the server
    * commands. getHeadCell finds a header by column ordinal, so the order in which main-row
    * renderers are added must stay aligned with the EventTableColumn ordinals.
    */
   private void createTable() {
      // Inline CSS fragments that each renderer's getInlineCss concatenates per cell; sub-row
      // cells also add the smaller font size.
      final String tableCellStyle = "padding-top: 1px; padding-bottom: 1px; font-size: 12px; cursor: default;";
      final String tableSubCellStyle = "font-size: 11px;";
      final String tableCellCenterStyle = "text-align:center;";
      final String tableCellRightStyle = "text-align:right;";
      // table init
      table = new Table();
      table.setWidth("100%");
      table.setTheme(MediaTableBundle.instance);

      RowRenderer<Event> rowRenderer = new RowRenderer<Event>();

      CellRenderer<Event> cellRendererSeverity = new CellRenderer<Event>(EventTableColumn.SEVERITY.name()) {
         @Override
         public Object getContent(final Event object) {
            // When group data is present, a row stands for a group and non-zero counts are
            // tallied. Counts [0,3,0,2] give two distinct levels and a GroupSeverityDisplay of all
            // four counts. Counts [0,5,0,0] give one level and fall through to a single display of
            // this event's level.
            if (groupDistribution != null && !groupDistribution.isEmpty()) {
               String groupKey = getEventGroupKey(object);
               int[] levels = groupDistribution.get(groupKey);

               int distinctLevels = 0;
               List<Integer> levelsAsList = new ArrayList<Integer>();
               for (int level : levels) {
                  if (level > 0) {
                     distinctLevels++;
                  }
                  levelsAsList.add(level);
               }

               if (distinctLevels > 1) {
                  return new GroupSeverityDisplay(levelsAsList);
               }

               // The label reads level, dash and level name, for example "3-" followed by the
               // name. When SeverityLevel returns null for the level, the no-description message
               // is used instead.
               SimpleSeverityDisplay singleDisplay = new SimpleSeverityDisplay(object.getLevel()) {
                  @Override
                  public void addLabel() {
                     String labelText = SeverityLevel.getNameForExceptionSafe(object.getLevel());
                     if (labelText == null) {
                        labelText = EventsMessages.instance.mainPanelTableNoDescription();
                     }
                     InlineLabel simpleDesc = new InlineLabel(object.getLevel() + "-" + labelText);
                     addChild(simpleDesc);
                  }
               };
               singleDisplay.addLabel();
               return singleDisplay;
            } else {
               SimpleSeverityDisplay display = new SimpleSeverityDisplay(object.getLevel()) {
                  @Override
                  public void addLabel() {
                     String labelText = SeverityLevel.getNameForExceptionSafe(object.getLevel());
                     if (labelText == null) {
                        labelText = EventsMessages.instance.mainPanelTableNoDescription();
                     }
                     InlineLabel simpleDesc = new InlineLabel(object.getLevel() + "-" + labelText);
                     addChild(simpleDesc);
                  }
               };
               display.addLabel();
               return display;
            }
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle + tableCellCenterStyle;
         }
      };
      cellRendererSeverity.setHeaderAttributes(EventsMessages.instance.mainPanelTableSeverity(), true, true, false);
      rowRenderer.addCellRenderer(cellRendererSeverity);

      CellRenderer<Event> cellRendererOccurences = new CellRenderer<Event>(EventTableColumn.OCCURRENCE.name()) {
         @Override
         public Object getContent(Event object) {
            // A group of more than one occurrence is drawn against the timeframe using every
            // start/end pair of the group. A single event uses its own start and end.
            Timeframe timeframe = Framework.getState().getTimeframe();
            String groupKey = getEventGroupKey(object);
            if (groupExists(object)) {
               return new EventGroupActivityStatus(timeframe.getStart(), timeframe.getEnd(),
                     groupDuration.get(groupKey));
            } else {
               return new EventActivityStatus(timeframe.getStart(), timeframe.getEnd(), object.getStartTime(),
                     object.getEndTime());
            }
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle + tableCellCenterStyle + "width:110px;";
         }
      };
      cellRendererOccurences.setHeaderAttributes(EventsMessages.instance.mainPanelTableOccurrences(), false, false,
            false);
      rowRenderer.addCellRenderer(cellRendererOccurences);

      CellRenderer<Event> cellRendererTimeStart = new CellRenderer<Event>(EventTableColumn.START_TIME.name()) {
         @Override
         public Object getContent(Event object) {
            Label label = new Label();
            label.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);

            // The formatted text passes through formateDateToSRBLatin so a Cyrillic month
            // abbreviation appears in Latin script; sub-row start times skip that step.
            label.setText(formateDateToSRBLatin(DateTimeFormat.getFormat(DateFormat.MMM_DD_HH_MM_SS.getFormat())
                  .format(object.getStartTime())));
            return label;
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle;
         }
      };
      cellRendererTimeStart.setHeaderAttributes(EventsMessages.instance.mainPanelTableStart(), true, false, false);
      rowRenderer.addCellRenderer(cellRendererTimeStart);

      CellRenderer<Event> cellRendererTimeEnd = new CellRenderer<Event>(EventTableColumn.END_TIME.name()) {
         @Override
         public Object getContent(Event object) {
            // A null end time, which the duration cell treats as still running, shows the
            // placeholder.
            if (object.getEndTime() != null) {
               return formateDateToSRBLatin(DateTimeFormat.getFormat(DateFormat.MMM_DD_HH_MM_SS.getFormat())
                     .format(object.getEndTime()));
            } else {
               return NO_VALUE_STRING;
            }
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle + tableCellCenterStyle;
         }
      };
      cellRendererTimeEnd.setHeaderAttributes(EventsMessages.instance.mainPanelTableEnd(), true, false, false);
      rowRenderer.addCellRenderer(cellRendererTimeEnd);

      CellRenderer<Event> cellRendererDuration = new CellRenderer<Event>(EventTableColumn.DURATION.name()) {
         @Override
         public Object getContent(Event object) {
            Label label = new Label();
            label.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);

            // Groups show the placeholder. Otherwise the duration is end minus start in
            // milliseconds, divided by 1000 with truncation, using now when there is no end: a
            // start of 10:00:00.000 and an end of 10:01:30.500 give 90500 ms, so 90 seconds.
            if (groupExists(object)) {
               label.setText(NO_VALUE_STRING);
            } else {
               Date end = (object.getEndTime() != null) ? object.getEndTime() : new Date();
               label.setText(DurationFormatter.formatDuration((end.getTime() - object.getStartTime().getTime()) / 1000));
            }
            return label;
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle + tableCellRightStyle;
         }
      };
      cellRendererDuration.setHeaderAttributes(EventsMessages.instance.mainPanelTableDuration(), false, false, false);
      rowRenderer.addCellRenderer(cellRendererDuration);

      CellRenderer<Event> cellRendererModule = new CellRenderer<Event>(EventTableColumn.MODULE.name()) {
         @Override
         public Object getContent(Event object) {
            if (object.getModule() != null) {
               return object.getModule().getName();
            } else {
               return null;
            }
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle;
         }
      };
      cellRendererModule.setHeaderAttributes(EventsMessages.instance.mainPanelTableModule(), true, true, false);
      rowRenderer.addCellRenderer(cellRendererModule);

      CellRenderer<Event> cellRendererAlarm = new CellRenderer<Event>(EventTableColumn.ACTIVATOR.name()) {
         @Override
         public Object getContent(Event object) {
            Label label = new Label(object.getActivatorDescription());
            // Only events whose module tag is "eventlog" and that carry a condition get a tooltip.
            // It is built by parsing the condition through CriterionFactory and rendering it back
            // with toString.
            if (object.getModule() != null && "eventlog".equals(object.getModule().getTag())
                  && object.getActivatorCondition() != null) {
               label.setTitle(EventsMessages.instance.mainPanelTableActivatorCondition(CriterionFactory.create(object
                     .getActivatorCondition()).toString()));
            }
            return label;
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle;
         }
      };
      cellRendererAlarm.setHeaderAttributes(EventsMessages.instance.mainPanelTableAlarmName(), true, true, false);
      rowRenderer.addCellRenderer(cellRendererAlarm);

      CellRenderer<Event> cellRendererScope = new CellRenderer<Event>(EventTableColumn.SCOPE.name()) {
         @Override
         public Object getContent(Event object) {
            Label scopeLabel = new Label(object.getResolvedScope());
            // The column name becomes the click source that switchModule forwards, so the target
            // module can tell a scope click from an object click.
            scopeLabel.addClickHandler(new EventJumpHandler(object, EventTableColumn.SCOPE.name()));
            scopeLabel.setStylePrimaryName("events-link");
            return scopeLabel;
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle;
         }
      };
      cellRendererScope.setHeaderAttributes(EventsMessages.instance.mainPanelTableScope(), false, false, false);
      rowRenderer.addCellRenderer(cellRendererScope);

      CellRenderer<Event> cellRendererObject = new CellRenderer<Event>(EventTableColumn.OBJECT.name()) {
         @Override
         public Object getContent(Event object) {
            String resolvedObject = object.getResolvedObject();
            // Only an exactly empty resolved object gets the placeholder and no link; every other
            // value becomes a clickable label.
            if ("".equals(resolvedObject)) {
               return NO_VALUE_STRING;
            } else {
               Label objectLabel = new Label(resolvedObject);
               objectLabel.addClickHandler(new EventJumpHandler(object, EventTableColumn.OBJECT.name()));
               objectLabel.setStylePrimaryName("events-link");
               return objectLabel;
            }
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle;
         }

         @Override
         public String getToolTip(Event object) {
            return object.getResolvedObjectDescription();
         }
      };
      cellRendererObject.setHeaderAttributes(EventsMessages.instance.mainPanelTableObject(), false, false, false);
      rowRenderer.addCellRenderer(cellRendererObject);

      CellRenderer<Event> cellRendererTrigger = new CellRenderer<Event>(EventTableColumn.TRIGGER.name()) {
         @Override
         public Object getContent(Event object) {
            // Triggering values belong to one event, so grouped rows show the placeholder and the
            // expanded sub-rows carry the values.
            if (groupExists(object)) {
               return NO_VALUE_STRING;
            } else {
               Label triggerLabel = new Label(object.getTriggeringValues());
               triggerLabel.setTitle(getTriggerTooltip(object));
               triggerLabel.addStyleName("event-trigger-label");
               return triggerLabel;
            }
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle;
         }
      };
      cellRendererTrigger.setHeaderAttributes(EventsMessages.instance.mainPanelTableTrigger(), false, false, false);
      rowRenderer.addCellRenderer(cellRendererTrigger);

      // Sub Row Renderer
      RowRenderer<Event> subRowRenderer = new RowRenderer<Event>();
      // Sub-rows start with this cell so they line up under the "#" expander column, which exists
      // only while grouping is on; in this class that expander is what opens sub-rows. The count
      // appears in parentheses, such as "(4)", or as nothing when the event has no count.
      CellRenderer<Event> subcellRendererBlank = new CellRenderer<Event>("sub-#") {
         @Override
         public Object getContent(Event object) {
            return object.getCount() != null ? "(" + object.getCount().toString() + ")" : "";
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle + tableSubCellStyle + tableCellCenterStyle;
         }
      };
      subRowRenderer.addCellRenderer(subcellRendererBlank);

      CellRenderer<Event> subcellRendererSeverity = new CellRenderer<Event>("sub-severity") {
         @Override
         public Object getContent(final Event object) {
            // Each sub-row is a single event, so the severity cell always uses the simple display,
            // with the same label text as the main row.
            SimpleSeverityDisplay display = new SimpleSeverityDisplay(object.getLevel()) {
               @Override
               public void addLabel() {
                  String labelText = SeverityLevel.getNameForExceptionSafe(object.getLevel());
                  if (labelText == null) {
                     labelText = EventsMessages.instance.mainPanelTableNoDescription();
                  }
                  InlineLabel simpleDesc = new InlineLabel(object.getLevel() + "-" + labelText);
                  addChild(simpleDesc);
               }
            };
            display.addLabel();
            return display;
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle + tableCellCenterStyle + tableSubCellStyle;
         }
      };
      subRowRenderer.addCellRenderer(subcellRendererSeverity);

      CellRenderer<Event> subcellRendererOccurences = new CellRenderer<Event>("sub-occurences") {
         @Override
         public Object getContent(Event object) {
            return new EventActivityStatus(Framework.getState().getTimeframe().getStart(), Framework.getState()
                  .getTimeframe().getEnd(), object.getStartTime(), object.getEndTime());
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle + "width:130px;" + tableSubCellStyle;
         }
      };
      subRowRenderer.addCellRenderer(subcellRendererOccurences);

      CellRenderer<Event> subcellRendererTimeStart = new CellRenderer<Event>("sub-time-start") {
         @Override
         public Object getContent(Event object) {
            Label label = new Label(
                  DateTimeFormat.getFormat(DateFormat.MMM_DD_HH_MM_SS.getFormat()).format(object.getStartTime()));
            // When present, the triggering values double as the start-time tooltip.
            if (object.getTriggeringValues() != null) {
               label.setTitle(object.getTriggeringValues());
            }
            label.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
            return label;
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle + tableSubCellStyle;
         }
      };
      subRowRenderer.addCellRenderer(subcellRendererTimeStart);

      CellRenderer<Event> subcellRendererTimeEnd = new CellRenderer<Event>("sub-time-end") {
         @Override
         public Object getContent(Event object) {
            // Unlike the main row, a missing end leaves this cell empty by returning null rather
            // than the placeholder.
            if (object.getEndTime() != null) {
               return DateTimeFormat.getFormat(DateFormat.MMM_DD_HH_MM_SS.getFormat()).format(object.getEndTime());
            }
            return null;
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle + tableSubCellStyle + tableCellCenterStyle;
         }
      };
      subRowRenderer.addCellRenderer(subcellRendererTimeEnd);

      CellRenderer<Event> subcellRendererDuration = new CellRenderer<Event>("sub-duration") {
         @Override
         public Object getContent(Event object) {
            // Same arithmetic as the main duration cell, without the group check, because each
            // sub-row is one event.
            Date end = object.getEndTime();
            if (end == null) {
               end = new Date();
            }
            return DurationFormatter.formatDuration((end.getTime() - object.getStartTime().getTime()) / 1000);
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle + tableSubCellStyle + tableCellCenterStyle;
         }
      };
      subRowRenderer.addCellRenderer(subcellRendererDuration);

      CellRenderer<Event> subcellRendererModule = new CellRenderer<Event>("sub-module") {
         @Override
         public Object getContent(Event object) {
            if (object.getModule() != null) {
               return object.getModule().getName();
            } else {
               return null;
            }
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle + tableSubCellStyle;
         }
      };
      subRowRenderer.addCellRenderer(subcellRendererModule);

      CellRenderer<Event> subcellRendererAlarm = new CellRenderer<Event>("sub-alarm") {
         @Override
         public Object getContent(Event object) {
            return object.getActivatorDescription();
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle + tableSubCellStyle;
         }
      };
      subRowRenderer.addCellRenderer(subcellRendererAlarm);

      CellRenderer<Event> subcellRendererScope = new CellRenderer<Event>("sub" + EventTableColumn.SCOPE.name()) {
         @Override
         public Object getContent(Event object) {
            Label subScopeLabel = new Label(object.getResolvedScope());
            // Sub-row links jump with the event's own ID and times and never with a group span,
            // since SubRowEventJumpHandler passes nulls for them.
            subScopeLabel.addClickHandler(new SubRowEventJumpHandler(object));
            subScopeLabel.setStylePrimaryName("events-link");
            return subScopeLabel;
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle + tableSubCellStyle;
         }
      };
      subRowRenderer.addCellRenderer(subcellRendererScope);

      CellRenderer<Event> subcellRendererObject = new CellRenderer<Event>("sub" + EventTableColumn.OBJECT.name()) {
         @Override
         public Object getContent(Event object) {
            String resolvedObject = object.getResolvedObject();
            if ("".equals(resolvedObject)) {
               return NO_VALUE_STRING;
            } else {
               Label subObjectLabel = new Label(resolvedObject);
               subObjectLabel.addClickHandler(new SubRowEventJumpHandler(object));
               subObjectLabel.setStylePrimaryName("events-link");
               return subObjectLabel;
            }
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle + tableSubCellStyle;
         }

         @Override
         public String getToolTip(Event object) {
            return object.getResolvedObjectDescription(); // if available, use this
         }
      };
      subRowRenderer.addCellRenderer(subcellRendererObject);

      CellRenderer<Event> subcellRendererTrigger = new CellRenderer<Event>("sub-trigger") {
         @Override
         public Object getContent(Event object) {
            Label triggerLabel = new Label(object.getTriggeringValues());
            triggerLabel.setTitle(getTriggerTooltip(object));
            triggerLabel.addStyleName("event-trigger-label");
            return triggerLabel;
         }

         @Override
         public String getInlineCss(Event object) {
            return tableCellStyle + tableSubCellStyle
                  + "max-width: 250px;";
         }
      };
      subRowRenderer.addCellRenderer(subcellRendererTrigger);

      // Pairs the main-row and sub-row renderers. The provider below fills main rows through
      // loadData and a group's sub-rows through loadSubData.
      PivotTableModel<Event, Event> tableModel = new PivotTableModel<Event, Event>(rowRenderer, subRowRenderer);
      tableModel.setNoDataPlaceholderLabel(EventsMessages.instance.mainPanelTableNoDataAvailable());
      // The provider drops any loadData call while a request is in flight; loadInProgress is reset
      // in onComplete, which runs after a failed request too.
      tableModel.setDataProvider(new PivotDataProvider<Event, Event>(PAGE_SIZE) {
         boolean loadInProgress = false;

         // Reads the toolbar state and the filter fields at call time, so a filterBy method must
         // set its fields before calling refresh. Table selection is cleared before each load.
         protected void loadData(final Request request) {
            if (loadInProgress) {
               // ignore, request is in progress ...
               return;
            }
            loadInProgress = true;
            table.setSelected(null);
            boolean onlyActive = buttonActive.isSelected();
            boolean groupBySource = buttonGroup.isSelected();
            GetEventsCommand cmd = new GetEventsCommand(Framework.getSession("alarm"));
            // default events fetch criteria
            cmd.setSubrows(false);
            cmd.setStartTime(Framework.getState().getTimeframe().getStart()); // globally selected
            cmd.setEndTime(Framework.getState().getTimeframe().getEnd()); // globally selected
            cmd.setShowActive(onlyActive);
            cmd.setGrouped(groupBySource);
            cmd.setOffset(request.getRange().getStartIndex());
            cmd.setPageSize(request.getRange().getPageSize());
            cmd.setSourceIp(filterBySourceIp);
            cmd.setSourceDescriptions(filterBySourceDescriptions);
            cmd.setOverviewJumpParameters(filterByNodeWithChildren);
            // Category filtering implies the module "eventlog". A MODULE header filter handled in
            // the loop below still overrides it, because it is applied later.
            if (category != null) {
               cmd.setCategory(category);
               cmd.setModule("eventlog");
            }
            // IDs must be plain decimal numbers separated by commas, with no spaces, since
            // Long.parseLong rejects whitespace; "1,2,3" becomes [1, 2, 3].
            if (eventIDs != null) {
               String[] idsString = eventIDs.split(",");
               List<Long> ids = new ArrayList<Long>();
               for (String id : idsString) {
                  ids.add(Long.parseLong(id));
               }
               cmd.setEventIDs(ids);
            }
            // fetch filter parameters
            // filter by is Map<String, String> that is fetched from table filter by searching by column index
            // (column name), so here we must parse map and fill its corresponding properties from command properties
            for (Map.Entry<String, String> filter : request.getFilterByMap().entrySet()) {
               // Header filter keys are column names. Severity text such as "2,4" becomes levels
               // [2, 4]; if any element fails to parse, a notification is fired and no levels are
               // set, but the request still goes out. Module and activator values pass through as
               // typed, and filters on other columns are not sent.
               EventTableColumn type = EventTableColumn.findByName(filter.getKey());
               String value = filter.getValue();
               switch (type) {
               case SEVERITY:
                  try {
                     String[] elements = value.split(",");
                     List<Integer> levels = new ArrayList<Integer>();
                     for (String level : elements) {
                        levels.add(Integer.parseInt(level));
                     }
                     cmd.setLevels(levels);
                  } catch (Exception e) {
                     Framework.fireEvent(new MessageEvent(EventsMessages.instance.mainPanelNotificationSeverityFilter()));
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
            // Sort precedence: the sortByColumn field first, then the first entry of the table's
            // order map, then END_TIME descending.
            if (sortByColumn != null) {
               cmd.setSortBy(sortByColumn);
               cmd.setSortDir(sortByColumnDirection);
            } else if (request.getOrderByMap() != null && !request.getOrderByMap().isEmpty()) {
               Map.Entry<String, SortDirection> orderBy = request.getOrderByMap().entrySet().iterator().next();
               cmd.setSortBy(EventTableColumn.findByName(orderBy.getKey()));
               cmd.setSortDir(orderBy.getValue().value());
            } else {
               cmd.setSortBy(EventTableColumn.END_TIME); // list active events with newest upon
               cmd.setSortDir(SortDirection.DESCENDING.value());
            }

            // Blocks the main panel under a glass pane until onComplete unblocks it.
            GlassPanelManager.get(main).block();
            Framework.execute(cmd, new ServiceResponse<GetEventsResponse>() {

               @Override
               public void onResponse(GetEventsResponse result) {
                  // The group maps are replaced before putResponse, because the renderers read
                  // them while drawing the new page and must see this response's groups, not the
                  // previous page's.
                  groupDuration = result.getGroupDuration();
                  groupDistribution = result.getGroupDistribution();
                  groupIDs = result.getGroupIDs();

                  // Keeps the "#" expander column in step with the grouping toggle. It is inserted
                  // at index 0 when grouping is on and the column is absent, and removed when
                  // grouping is off and the column is present. Checking the head title prevents a
                  // second insertion on later pages.
                  if (buttonGroup.isSelected() && !rowRenderer.getCellRenderer(0).getHeadTitle().equals("#")) {
                     // add group "#" header
                     CellRenderer<Event> cellRendererNumber = new CellRenderer<Event>("#") {
                        @Override
                        public Object getContent(Event object) {
                           String key = getEventGroupKey(object);
                           // The expander shows the summed occurrence count and the number of IDs
                           // for the row's group key. Clicking it asks the model for sub-rows,
                           // which reaches loadSubData.
                           return new EventsTableExpander(true, getGroupOccurence(key), groupIDs.get(key).size()) {
                              @Override
                              public void action() {
                                 tableModel.showSubRowsFor(object);
                              }
                           };
                        }

                        @Override
                        public String getInlineCss(Event object) {
                           return tableCellStyle;
                        }
                     };
                     cellRendererNumber.setHeaderAttributes("#", false, false, false);
                     rowRenderer.addCellRenderer(0, cellRendererNumber);
                  } else if (!buttonGroup.isSelected() && rowRenderer.getCellRenderer(0).getHeadTitle().equals("#")) {
                     // remove group "#" header
                     rowRenderer.removeCellRenderer(0);
                  }
                  putResponse(new Response(request.getRange(), result.getTotalSize(), result.getData()));
               }

               // onComplete re-enables refresh, which refresh() disabled, lifts the glass panel and
               // lets the next load through.
               public void onComplete() {
                  loadInProgress = false;
                  GlassPanelManager.get(main).unblock();
                  buttonRefresh.setEnabled(true);
               }
            });
         }

         // Fetches the individual events behind a group: ungrouped, active and inactive alike,
         // within the same timeframe, filtered by the activator and source description that make
         // up the group key. Unlike loadData it has no in-progress guard, and its onComplete only
         // lifts the glass pane without touching the refresh button.
         public void loadSubData(final SubDataRequest<Event> request) {
            GetEventsCommand cmd = new GetEventsCommand(Framework.getSession("alarm"));

            cmd.setSubrows(true);
            cmd.setStartTime(Framework.getState().getTimeframe().getStart()); // globally selected
            cmd.setEndTime(Framework.getState().getTimeframe().getEnd()); // globally selected

            cmd.setShowActive(false);
            cmd.setGrouped(false);
            cmd.setActivator(request.getObject().getActivatorDescription());
            List<String> list = new ArrayList<String>();
            list.add(request.getObject().getSourceDescription());
            cmd.setSourceDescriptions(list);

            GlassPanelManager.get(main).block();
            Framework.execute(cmd, new ServiceResponse<GetEventsResponse>() {
               @Override
               public void onResponse(GetEventsResponse result) {
                  putSubResponse(new SubDataResponse(request.getObject(), result.getData()));
               }

               public void onComplete() {
                  GlassPanelManager.get(main).unblock();
               }
            });
         }
      });

      table.setTableModel(tableModel);
      table.setScrollerFooterWidget(tableModel.createPaginatorWidget(), 30);
      table.getTableModel().renderAll();
      table.getTableModel().markHeadersForRerender();
   }

   /**
    * Disables refresh until onComplete re-enables it, then moves to the first page, which requests
    * data through loadData. If a load is already running, loadData drops this one and the button
    * comes back when the running load completes.
    */
   public void refresh() {
      buttonRefresh.setEnabled(false);
      table.firstPage();
   }

   public void scheduleTimer() {
      // Cancels any existing timer, so rescheduling never leaves two repeating timers running.
      if (timer != null) {
         timer.cancel();
         timer = null;
      }
      timer = new Timer() {
         public void run() {
            refresh();
         }
      };
      // List values are seconds: choosing the 30 second item gives 30 * 1000 = 30000 ms between
      // refreshes. The first refresh comes after one full period.
      int period = (Integer) autoRefreshChoice.getValue(autoRefreshChoice.getSelectedIndex());
      timer.scheduleRepeating(period * 1000);
      // Pause and resume are shown one at a time, to reflect whether the timer is running.
      buttonPause.setVisible(true);
      buttonResume.setVisible(false);
   }

   /**
    * Uses timer directly, so it expects scheduleTimer to have run since the last pause.
    */
   public void pauseTimer() {
      timer.cancel();
      timer = null;
      buttonPause.setVisible(false);
      buttonResume.setVisible(true);
   }

   /**
    * Unlike the other filterBy methods, this one leaves the clear button icon as it is.
    */
   public void filterByLevel(String eventLevel, boolean onlyActive) {
      clearHiddenFilters();
      clearAllFiltersInHeader();
      performFiltering(eventLevel, EventTableColumn.SEVERITY, onlyActive);
   }

   /**
    * Shared tail of several filterBy methods. It writes the text into the column's header filter
    * only when that header is filterable and has a filter field, sets Active or All, and reloads.
    */
   private void performFiltering(String filterText, EventTableColumn column, boolean onlyActive) {
      HeadCell headCell = getHeadCell(column);
      setFilterOnCell(headCell, filterText);
      if (onlyActive) {
         selectActive();
      } else {
         selectAll();
      }
      refresh();
   }

   /**
    * Switches to All only when Active is selected; if neither button is selected, nothing changes.
    */
   private void selectAll() {
      if (buttonActive.isSelected()) {
         buttonActive.setSelected(false);
         buttonAll.setSelected(true);
      }
   }

   public void selectActive() {
      if (buttonAll.isSelected()) {
         buttonAll.setSelected(false);
         buttonActive.setSelected(true);
      }
   }

   private HeadCell getHeadCell(EventTableColumn column) {
      // With grouping on, "#" occupies header index 0 and shifts every column one place right, so
      // a column with ordinal k is then at index k + 1.
      int offset = (table.getTableModel().getDataSetRenderer().getCellRenderer(0).getHeadTitle().equals("#")) ? 1 : 0;
      return (HeadCell) table.getHeadCell(column.ordinal() + offset);
   }

   private void setFilterOnCell(HeadCell headCell, String filterText) {
      if (headCell.isFilterable() && headCell.getFilterField() != null) {
         headCell.setFilterValue(filterText);
      }
   }

   /**
    * Empties every filterable header filter and also drops the explicit sort field. It does
    * nothing when the table or its header row is not built yet.
    */
   private void clearAllFiltersInHeader() {
      if (table != null && table.getHeadRow() != null && table.getHeadRow().getCells() != null) {
         for (Cell cell : table.getHeadRow().getCells()) {
            HeadCell headCell = (HeadCell) cell;
            if (headCell != null && headCell.isFilterable()) {
               headCell.setFilterValue("");
            }
         }
         clearAllSortByFilters();
      }
   }

   /**
    * Clears sort state and its direction.
    */
   private void clearAllSortByFilters() {
      sortByColumn = null;
      sortByColumnDirection = -1;
   }

   /**
    * IPAddressFactory parses the exporter address. All is chosen, so inactive events of that
    * exporter are listed too.
    */
   public void filterByExporterIp(String exporterIp) {
      clearHiddenFilters();
      clearAllFiltersInHeader();
      filterBySourceIp = IPAddressFactory.createAddress(exporterIp);
      selectAll();
      modifyClearButton(true);
      refresh();
   }

   /**
    * selectActive is called here, but performFiltering selects again from onlyActive, so the final
    * choice follows onlyActive.
    */
   public void filterBySourceAndSeverityLevel(String source, String eventLevel, boolean onlyActive,
         boolean checkForActiveAlarmsOnResponse) {
      clearHiddenFilters();
      clearAllFiltersInHeader();
      filterBySourceDescriptions = new ArrayList<String>();
      filterBySourceDescriptions.add(source);
      this.checkForActiveAlarmsOnResponse = checkForActiveAlarmsOnResponse;
      selectActive();
      modifyClearButton(true);
      performFiltering(eventLevel, EventTableColumn.SEVERITY, onlyActive);
   }

   /**
    * Opens events table with events filtered by source descriptions and severity level, with selected active status.
    * 
    * @param sourceDescriptions
    * @param eventLevel
    * @param onlyActive
    */
   public void filterBySourceDescriptionsAndSeverityLevel(List<String> sourceDescriptions, String eventLevel,
         boolean onlyActive) {
      clearHiddenFilters();
      clearAllFiltersInHeader();
      // The caller's list is kept by reference and passed to each later request command.
      filterBySourceDescriptions = sourceDescriptions;
      selectActive();
      modifyClearButton(true);
      performFiltering(eventLevel, EventTableColumn.SEVERITY, onlyActive);
   }

   /**
    * Sets source descriptions filter to selected source descriptions.
    * @param sourceDescriptions
    * @param onlyActive
    */
   public void setFilterBySourceDescriptions(List<String> sourceDescriptions, boolean onlyActive) {
      clearHiddenFilters();
      clearAllFiltersInHeader();
      filterBySourceDescriptions = sourceDescriptions;
      if (onlyActive) {
         selectActive();
      } else {
         selectAll();
      }
      // No refresh is issued here, so the table keeps its current rows until the next refresh call
      // or timer tick.
      modifyClearButton(true);
      // TODO: a semi-dilemma - should we refresh (not so bad if async), or actually force some refresh from above (in case
      // that we want to handle it from above afterwards)
   }

   public void filterBySource(String source) {
      clearHiddenFilters();
      clearAllFiltersInHeader();
      filterBySourceDescriptions = new ArrayList<String>();
      filterBySourceDescriptions.add(source);
      selectActive();
      modifyClearButton(true);
      refresh();
   }

   /**
    * Calling selectAll and then performFiltering with onlyActive set to true leaves Active
    * selected in the end.
    */
   public void filterByNodeWithChildren(OverviewJumpParameters jumpParameters, String eventLevel) {
      clearHiddenFilters();
      clearAllFiltersInHeader();
      filterByNodeWithChildren = jumpParameters;
      selectAll();
      modifyClearButton(true);
      performFiltering(eventLevel, EventTableColumn.SEVERITY, true);
   }

   /**
    * Turns grouping off and clears the table's filters and sort before restricting to the given
    * IDs, so each listed event gets its own row. IDs are expected in the form "1,2,3", and a
    * category also restricts loadData to the eventlog module.
    */
   public void filterByEvents(String eventIDs, String category) {
      clearHiddenFilters();
      selectAll();
      buttonGroup.setSelected(false);
      table.clearFilterValues();
      table.getTableModel().clearSortedBy();
      this.eventIDs = eventIDs;
      this.category = category;
      modifyClearButton(true);
      refresh();
   }

   /**
    * True shows the warning icon and the filter tooltip to signal an active hidden filter; false
    * removes the icon and restores the plain tooltip.
    */
   private void modifyClearButton(boolean hasFilter) {
      if (hasFilter) {
         buttonClear.setImageResource(bundleInstance.warning(), bundleInstance.warningDisabled());
         buttonClear.setTitle(EventsMessages.instance.mainPanelButtonClearFilterTooltip());
      } else {
         buttonClear.setImageResource(null, null);
         buttonClear.setTitle(EventsMessages.instance.mainPanelButtonClearAllFilters());
      }
   }

   /**
    * Creates event group key based on event.
    * @param event
    * @return
    */
   final String getEventGroupKey(Event event) {
      // Joins activator and source with a colon, so "Link down" and "core-1" give "Link
      // down:core-1"; a null part becomes the text "null". This key looks up all three group maps,
      // and loadSubData filters on the same two fields.
      return event.getActivatorDescription() + ":" + event.getSourceDescription();
   }

   /**
    * Return true if event has more than one occurrence.
    * @param event
    * @return
    */
   private boolean groupExists(Event event) {
      // A group needs at least two occurrences: counts [1,1] sum to 2 and give true, [1] gives
      // false, and without group data every event counts as single.
      return getGroupOccurence(getEventGroupKey(event)) > 1;
   }

   /**
    * Return number of group occurrences based on group key.
    * @param groupKey
    * @return
    */
   final int getGroupOccurence(String groupKey) {
      // Sums the per-level counts for the key, so [0,2,3] gives 5. An empty map or a missing key
      // gives 0.
      int occurences = 0;
      int[] levels = null;
      if (groupDistribution != null && !groupDistribution.isEmpty()) {
         levels = groupDistribution.get(groupKey);
      }
      if (levels != null) {
         for (int count : levels) {
            occurences += count;
         }
      }
      return occurences;
   }

   /**
    * Switch module (client side) based on "event" properties. Group switch parameters, if exist supersedes the ones in
    * event data.
    * @param event
    * @param groupStartTime start time of fist event in group
    * @param groupEndTime end time of last event in group
    * @param ids list of event identifiers
    */
   private void switchModule(Event event, Date groupStartTime, Date groupEndTime, List<Long> ids) {
      // Without a module, no event is fired and the click has no effect.
      ModuleIdentificator module = event.getModule();
      // to switch module or not ... if no source and no target ...
      if (module != null) {
         SwitchModuleEvent switchEvent = new SwitchModuleEvent("alarm", module.getTag());

         // Switch parameters map:
         // [eventID, list csl] (mandatory)
         // eventActivator: activator description (optional)
         // eventExporter: exporter IP address (optional, currently null for event based modules)
         // eventSource: source description (mandatory)
         // eventLevel: event level (mandatory)
         // eventCondition: event condition (optional, currently null for event based modules)
         // eventStartTime: event start time or group first occurrence (mandatory)
         // eventEndTime: event end time or group last occurrence (mandatory)
         // eventClickSource: column or activator name responsible for click event (optional)
         // eventCategory: event category (optional for some modules):
         if (ids != null) {
            // A group jump sends all group IDs, so [4,7,9] becomes "4,7,9"; otherwise only the
            // single event's ID is sent.
            switchEvent.putSwitchParameter("eventID", getCSLFromList(ids));
         } else {
            switchEvent.putSwitchParameter("eventID", event.getId().toString());
         }
         switchEvent.putSwitchParameter("eventActivator", event.getActivatorDescription());
         if (event.getSourceIP() != null) {
            switchEvent.putSwitchParameter("eventExporter", event.getSourceIP().toString());
         }
         switchEvent.putSwitchParameter("eventSource", event.getSourceDescription());
         switchEvent.putSwitchParameter("eventLevel", event.getLevel().toString());
         switchEvent.putSwitchParameter("eventCondition", event.getActivatorCondition());
         if (event.getClickSource() != null) {
            switchEvent.putSwitchParameter("eventClickSource", event.getClickSource());
         } else {
            // The click source is always sent, as an empty string when none was set.
            switchEvent.putSwitchParameter("eventClickSource", "");
         }
         if (event.getCategory() != null) {
            switchEvent.putSwitchParameter("eventCategory", event.getCategory().trim());
         }
         // Group boundaries take precedence over the event's own times. A missing end falls back
         // to the current time, so eventEndTime is always sent.
         if (groupStartTime != null) {
            switchEvent.putSwitchParameter("eventStartTime",
                  ClientDateUtil.formatDate(DateFormat.YYYY_MM_DD_HH_MM_SS_MILIS, groupStartTime));
         } else if (event.getStartTime() != null) {
            switchEvent.putSwitchParameter("eventStartTime",
                  ClientDateUtil.formatDate(DateFormat.YYYY_MM_DD_HH_MM_SS_MILIS, event.getStartTime()));
         }
         if (groupEndTime != null) {
            switchEvent.putSwitchParameter("eventEndTime",
                  ClientDateUtil.formatDate(DateFormat.YYYY_MM_DD_HH_MM_SS_MILIS, groupEndTime));
         } else if (event.getEndTime() != null) {
            switchEvent.putSwitchParameter("eventEndTime",
                  ClientDateUtil.formatDate(DateFormat.YYYY_MM_DD_HH_MM_SS_MILIS, event.getEndTime()));
         } else {
            switchEvent.putSwitchParameter("eventEndTime",
                  ClientDateUtil.formatDate(DateFormat.YYYY_MM_DD_HH_MM_SS_MILIS, new Date()));
         }
         Framework.fireEvent(switchEvent);
      }
   }

   /**
    * Returns comma separated list based on passed list.
    * @param list
    * @return
    */
   private String getCSLFromList(List<Long> list) {
      // Appends each value with a trailing comma, then trims the last comma: [4,7,9] gives
      // "4,7,9", an empty list gives "" and null gives null.
      if (list != null) {
         StringBuffer csl = new StringBuffer();
         for (Long l : list) {
            csl.append(l);
            csl.append(",");
         }
         if (csl.length() > 0) {
            csl.setLength(csl.length() - 1); // remove extra comma
         }
         return csl.toString();
      } else {
         return null;
      }
   }

   /**
    * Removes all filters that were set from overview panel and are not visible.
    */
   private void clearHiddenFilters() {
      // Resets the five filters that no header shows. Visible header filters and the sort are
      // cleared separately by clearAllFiltersInHeader.
      filterBySourceIp = null;
      filterBySourceDescriptions = null;
      filterByNodeWithChildren = null;
      category = null;
      eventIDs = null;
   }

   private String getTriggerTooltip(Event object) {
      // Two lines separated by CRLF: the condition, then the triggering values, each after its
      // localized caption.
      return EventsMessages.instance.mainPanelTableCondition() + object.getActivatorCondition() + "\r\n"
            + EventsMessages.instance.mainPanelTableTriggerTooltip() + object.getTriggeringValues();
   }

   /**
    * Replaces a Cyrillic month abbreviation with its Latin spelling. The chain stops at the first
    * match, since a formatted date holds one month name, and a string with none comes back
    * unchanged.
    */
   private String formateDateToSRBLatin(String label) {
      String newLabel = label;
      if (label.contains("јан")) {
         newLabel = label.replace("јан", "jan");
      } else if (label.contains("феб")) {
         newLabel = label.replace("феб", "feb");
      } else if (label.contains("мар")) {
         newLabel = label.replace("мар", "mar");
      } else if (label.contains("апр")) {
         newLabel = label.replace("апр", "apr");
      } else if (label.contains("мај")) {
         newLabel = label.replace("мај", "maj");
      } else if (label.contains("јун")) {
         newLabel = label.replace("јун", "jun");
      } else if (label.contains("јул")) {
         newLabel = label.replace("јул", "jul");
      } else if (label.contains("авг")) {
         newLabel = label.replace("авг", "avg");
      } else if (label.contains("сеп")) {
         newLabel = label.replace("сеп", "sep");
      } else if (label.contains("окт")) {
         newLabel = label.replace("окт", "okt");
      } else if (label.contains("нов")) {
         newLabel = label.replace("нов", "nov");
      } else if (label.contains("дец")) {
         newLabel = label.replace("дец", "dec");
      }
      return newLabel;
   }

   /**
    * Click handler for sub-row links. It jumps with only the event's own data and sets no click
    * source.
    */
   private final class SubRowEventJumpHandler implements ClickHandler {

      private final Event object;

      /**
       * @param object
       */
      private SubRowEventJumpHandler(Event object) {
         this.object = object;
      }

      public void onClick(ClickEvent event) {
         switchModule(object, null, null, null);
      }
   }

   /**
    * Click handler for main-row links. It records the clicked column on the event, then jumps with
    * the group's span and IDs when the row is a group.
    */
   private final class EventJumpHandler implements ClickHandler {

      private final Event object;

      private final String clickSource;

      private EventJumpHandler(Event object, String clickSource) {
         this.object = object;
         this.clickSource = clickSource;
      }

      public void onClick(ClickEvent event) {
         object.setClickSource(clickSource);
         // here we can decide based on object provided if we are going to provide end time and list of IDs
         // or group key or what?
         if (groupExists(object)) {
            // The span runs from the first pair's start to the last pair's end, which covers the
            // whole group when the pairs are in time order.
            List<Pair<Date, Date>> groupTimes = groupDuration.get(getEventGroupKey(object));
            Date groupStartTime = groupTimes.get(0).getFirstValue();
            Date groupEndTime = groupTimes.get(groupTimes.size() - 1).getSecondValue();
            List<Long> groupIds = groupIDs.get(getEventGroupKey(object));
            switchModule(object, groupStartTime, groupEndTime, groupIds);
         } else {
            switchModule(object, null, null, null);
         }
      }
   }

   /**
    * Sets field (needed for UI) to see in which order data table is now sorted.
    * @param sortByColumn
    */
   public void setSortByColumn(EventTableColumn sortByColumn) {
      // In loadData, overrides the table's own order until clearAllFiltersInHeader resets it;
      // setting it triggers no reload.
      this.sortByColumn = sortByColumn;
   }

   /**
    * Sets current filter sort by direction.
    * @param sortByColumnDirection
    */
   public void setSortByColumnDirection(int sortByColumnDirection) {
      // Passed to the command unchanged. -1 is the reset value that clearAllSortByFilters writes.
      this.sortByColumnDirection = sortByColumnDirection;
   }

}
