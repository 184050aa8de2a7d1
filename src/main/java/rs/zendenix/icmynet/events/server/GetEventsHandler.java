/*
 * Answers a request for a table of events. It opens its own EntityManager for each call and closes
 * it in finally. handle gets query filters from createParameters, then either runs one paged query
 * or, for grouped top-level requests, queries every matching event and folds them into group rows,
 * one per activator description plus source description, with per-group ids, level counts, source
 * IPs and time spans. Both paths then fill in the resolved scope, object and object description on
 * each returned row. Any exception is logged and answered with an empty response whose success
 * flag is false.
 */
package rs.zendenix.icmynet.events.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.events.client.command.GetEventsCommand;
import rs.zendenix.icmynet.events.client.command.GetEventsResponse;
import rs.zendenix.icmynet.events.shared.OverviewJumpParameters;
import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.JpaUtils;
import rs.zendenix.icmynet.manager.event.EventManager;
import rs.zendenix.icmynet.manager.event.EventManagerImpl;
import rs.zendenix.icmynet.manager.event.EventQueryParameters;
import rs.zendenix.icmynet.manager.event.EventQueryResult;
import rs.zendenix.icmynet.manager.event.descriptor.DeepSourceDescriptorGenerator;
import rs.zendenix.icmynet.manager.event.resolver.AlarmSourceDescriptorResolver;
import rs.zendenix.icmynet.manager.event.resolver.TableScopeResolutionStrategy;
import rs.zendenix.icmynet.manager.netflow.StructureManagerImpl;
import rs.zendenix.icmynet.model.common.Pair;
import rs.zendenix.icmynet.model.event.Event;
import rs.zendenix.icmynet.model.netflow.alarm.NetflowAlarmScopeType;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class GetEventsHandler implements CommandHandler<GetEventsCommand, GetEventsResponse> {
	private static Logger logger = LogManager.getLogger(GetEventsHandler.class);
	
	public GetEventsHandler() {
	}
	
	@Override
	public Class<GetEventsCommand> getCommandClass() {
		return GetEventsCommand.class;
	}
	
	@Override
	public GetEventsResponse handle(GetEventsCommand cmd) {
		
		// The manager lives only for this call, and finally closes it on every path, failure
		// included.
		final EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		
		try {
		
			GetEventsResponse response = new GetEventsResponse();
			final EventManager mngr = new EventManagerImpl();
			mngr.setEm(em);
			
			EventQueryParameters parameters = createParameters(cmd, em);
	
			EventQueryResult queryResults = null;
			// Only top-level grouped requests are grouped here; subrow and ungrouped requests take
			// the paged branch below.
			if(!cmd.isSubrows()  && cmd.isGrouped()) {
				
				// Alarm grouping
				long groupId = Long.MAX_VALUE;
				// No offset or size is set on the parameters, so this returns every matching
				// event, and paging is applied to the group list afterwards.
				queryResults = mngr.queryEvents(parameters);
				List<Event> groups = new ArrayList<>();
				Set<String> groupsFound = new HashSet<>();
				Map<String, List<Pair<Date, Date>>> groupDuration = new HashMap<>();
				Map<String, List<Long>> groupIDs = new HashMap<>();
				Map<String, int[]> groupDistribution = new HashMap<>();
				Map<String, Set<IPAddress>> groupSources = new HashMap<>();
				
				for (Event event : queryResults.getEvents()) {
					event = JpaUtils.removeProxiesFor(event);
					// Events with equal activator and source descriptions share one group; for
					// example, every event keyed "CPU high:router1" lands in the same group
					// whatever its source IP.
					String groupKey = event.getActivatorDescription() +":"+event.getSourceDescription();
					if(!groupsFound.contains(groupKey)) {
						Event groupEvent = new Event();
						// Each new group takes the next id counting down from Long.MAX_VALUE; a
						// group with a single event later gets that event's real id instead.
						groupEvent.setId(groupId--);
						groupEvent.setModule(event.getModule());
						groupEvent.setCategory(event.getCategory());
						groupEvent.setNotification(event.isNotification());
						
						// The group row carries no count; per-level totals are returned separately
						// through groupDistribution.
						groupEvent.setCount(null);
						groupEvent.setActivatorDescription(event.getActivatorDescription());
						groupEvent.setActivatorCondition(event.getActivatorCondition());
						groupEvent.setSourceDescription(event.getSourceDescription());
						groupEvent.setSourceIP(event.getSourceIP());
						groupEvent.setStartMessage(event.getStartMessage());
						groupEvent.setEndMessage(event.getEndMessage());
						groupEvent.setLevel(event.getLevel());
						groupEvent.setTriggeringValues(event.getTriggeringValues());
						
						groups.add(groupEvent);
						groupsFound.add(groupKey);
					}
					
					List<Long> idsList = groupIDs.get(groupKey);
					if(idsList==null) {
						idsList = new ArrayList<>();
						groupIDs.put(groupKey, idsList);
					}
					idsList.add(event.getId());
					
					int[] levelCount = groupDistribution.get(groupKey);
					if(levelCount==null){
						// There are eight slots, indexed by event level; a level outside 0..7
						// throws, and the catch below turns that into a failed response.
						levelCount = new int[8];
						groupDistribution.put(groupKey, levelCount);
					}
					// A null count counts as one occurrence; for example, two level-3 events with
					// counts null and 5 give levelCount[3] == 6.
					levelCount[event.getLevel()] += event.getCount() == null ? 1 : event.getCount();

					Set<IPAddress> sources = groupSources.get(groupKey);
					if(sources==null){
						sources = new HashSet<>();
						groupSources.put(groupKey, sources);
					}
					sources.add(event.getSourceIP());
				}
				
				// The total is the number of groups, not events, so client paging runs over
				// groups.
				response.setTotalSize(groups.size());
				if(cmd.getOffset()!=null && cmd.getPageSize()!=null) {
					
					List<Event> page = new ArrayList<>();
					// The end index is clamped to the group count; for example, offset 20, page
					// size 25 and 30 groups yields indices 20..29.
					int last = cmd.getOffset()+cmd.getPageSize()>groups.size()?groups.size():cmd.getOffset()+cmd.getPageSize();
					for (int i = cmd.getOffset(); i < last; i++) {
						Event groupEvent = groups.get(i);
						String groupKey = groupEvent.getActivatorDescription() +":"+groupEvent.getSourceDescription();
						// A group seen from more than one source IP cannot show a single IP, so
						// its IP is cleared.
						if(groupSources.get(groupKey).size()>1){
							groupEvent.setSourceIP(null);
						}
						
						page.add(groupEvent);
					}
					response.setData(page);
				} else {
					for (Event groupEvent : groups) {
						if(groupSources.get(groupEvent.getActivatorDescription() +":"+groupEvent.getSourceDescription()).size()>1){
							groupEvent.setSourceIP(null);
						}
					}
					response.setData(groups);
				}
				
				// A second query, sorted by startTime, collects each event's start and end pair
				// per group, overriding any sort field chosen in createParameters.
				parameters.setSortByField("startTime");
				List<Event> eventStartTimeSortedList = JpaUtils.removeProxiesFor(mngr.queryEvents(parameters).getEvents());
				for (Event event : eventStartTimeSortedList) {
					String groupKey = event.getActivatorDescription() +":"+event.getSourceDescription();
					List<Pair<Date, Date>> durationList = groupDuration.get(groupKey);
					if(durationList==null){
						durationList = new ArrayList<>();
						groupDuration.put(groupKey, durationList);
					}
					durationList.add(new Pair<>(event.getStartTime(), event.getEndTime()));
				}

				//sort map entries lists of dates
				for (String groupKey : groupDuration.keySet()) {
					// Pairs are sorted by start time with null starts last, so the first pair
					// holds the earliest start.
					Collections.sort(groupDuration.get(groupKey), new Comparator<Pair<Date, Date>>() {
						@Override
						public int compare(Pair<Date, Date> o1, Pair<Date, Date> o2) {
							Date firstValue1 = o1.getFirstValue();
							Date firstValue2 = o2.getFirstValue();
							return firstValue1==null?(firstValue2==null?0:1):(firstValue2==null?-1:firstValue1.compareTo(firstValue2));
						}
					});
				}

				//extract outer start/end times from map
				for (Event groupEvent : groups) {
					String groupKey = groupEvent.getActivatorDescription() +":"+groupEvent.getSourceDescription();
					List<Pair<Date, Date>> times = groupDuration.get(groupKey);
					// The group's start is the earliest start, and its end is the end of the pair
					// with the latest start, not the largest end; for example, pairs (1,10) and
					// (2,5) give end 5.
					groupEvent.setStartTime(times.get(0).getFirstValue());
					groupEvent.setEndTime(times.get(times.size()-1).getSecondValue());
					// A single-event group takes that event's real id, so it can be treated as a
					// plain event row.
					if(groupIDs.get(groupKey).size()==1) {
						groupEvent.setId(groupIDs.get(groupKey).get(0));
					}
				}
				
				response.setGroupDuration(groupDuration);
				response.setGroupIDs(groupIDs);
				response.setGroupDistribution(groupDistribution);
			
			} else {
				// The ungrouped path pushes offset and page size into the query and takes the
				// total from the query's own count.
				parameters.setResultOffset(cmd.getOffset());
				parameters.setResultSize(cmd.getPageSize());
				queryResults = mngr.queryEvents(parameters);
				response.setTotalSize(queryResults.getTotalEventCount().intValue());
				response.setData(JpaUtils.removeProxiesFor(queryResults.getEvents()));
			}
				

			final AlarmSourceDescriptorResolver resolver = new AlarmSourceDescriptorResolver(new TableScopeResolutionStrategy());

			// This runs over the response data only, so in grouped mode only the returned page, or
			// all groups when unpaged, gets resolved.
			response.getData().stream().forEach(event -> {
				String scopeType = resolver.resolveScopeType(event);
				String scopeValue = resolver.resolveScopeId(event);
				event.setResolvedScope(scopeType + ": " + scopeValue);

				String objectType = resolver.resolveObjectType(event);
				String objectValue = resolver.resolveObjectId(event);
				String resolvedObject = objectType.toUpperCase();
				// For example, type "interface" with value "eth0" gives "INTERFACE: eth0", and an
				// empty value gives just "INTERFACE".
				if (!"".equals(objectValue)) {
					resolvedObject += ": " + objectValue;
				}
				event.setResolvedObject(resolvedObject);

				String resolvedObjectDescription = resolver.resolveObjectDescription(event);
				event.setResolvedObjectDescription(resolvedObjectDescription);
			});

			
			response.setSuccess(true);
			return response;
		} catch (Exception e) {
			logger.error("Error getting events", e);
			GetEventsResponse response = new GetEventsResponse();
			response.setSuccess(false);
			return response;
		} finally {
			em.close();
		}
	}
	
	/**
	 * Copies the command's filters into query parameters. Overview-jump parameters take precedence
	 * over explicit source descriptions: the generator expands the scope type and the parent and
	 * child ids into source descriptors.
	 */
	private EventQueryParameters createParameters(final GetEventsCommand cmd, EntityManager em) {
		EventQueryParameters parameters = new EventQueryParameters();
		parameters.setStartTime(cmd.getStartTime());
		parameters.setEndTime(cmd.getEndTime());
		parameters.setFilterByModule(cmd.getModule());
		parameters.setFilterByCategory(cmd.getCategory());
		parameters.setFilterByActivator(cmd.getActivator());
		if (cmd.hasOverviewJumpParameters()) {
			final DeepSourceDescriptorGenerator srcGen = new DeepSourceDescriptorGenerator(new StructureManagerImpl(), em);
			final OverviewJumpParameters overviewJumpParameters = cmd.getOverviewJumpParameters();
			final Number childId = overviewJumpParameters.getChildId();
			final Number parentId = overviewJumpParameters.getParentId();
			final NetflowAlarmScopeType type = overviewJumpParameters.getType();
			String[] sourceDescriptors = srcGen
					.createSourceDescriptorsFor(type, parentId, childId);
			parameters.setFilterBySourceDescriptions(Arrays.asList(sourceDescriptors));
		} else if (cmd.hasSourceDescriptions()) {
			parameters.setFilterBySourceDescriptions(cmd.getSourceDescriptions());
		}
		parameters.setFilterByLevel(cmd.getLevels());
		parameters.setFilterBySourceIp(cmd.getSourceIp());
		if (cmd.getEventIDs() != null) {
			// The list of event ids is passed to the query as an array.
			Long[] ids = cmd.getEventIDs().toArray(new Long[cmd.getEventIDs().size()]);
			parameters.setFilterByEventIDs(ids);
		}
		
		
		// Sort values without a case here leave the sort field unset, while the sort direction is
		// still copied.
		if (cmd.getSortBy() != null) {
			switch (cmd.getSortBy()) {
			case SEVERITY:
				parameters.setSortByField("level");
				break;
			case START_TIME:
				parameters.setSortByField("startTime");
				break;
			case END_TIME:
				parameters.setSortByField("endTime");
				break;
			case MODULE:
				parameters.setSortByField("module");
				break;
			case ACTIVATOR:
				parameters.setSortByField("activatorDescription");
				break;
			default:
				break;
			}
			parameters.setSortDirection(cmd.getSortDir());
		}
		
		parameters.setShowOnlyActive(cmd.isShowActive());
		
		return parameters;
	}

}
