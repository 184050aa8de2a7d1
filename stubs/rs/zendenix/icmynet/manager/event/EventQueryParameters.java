package rs.zendenix.icmynet.manager.event;

import java.util.Date;
import java.util.List;

import rs.zendenix.icmynet.common.address.IPAddress;

/**
 * Stand-in for the host application's event query parameters; a null or empty value applies no
 * filter.
 */
public class EventQueryParameters {
	private Date startTime;
	private Date endTime;
	private String filterByModule;
	private String filterByCategory;
	private String filterByActivator;
	private List<String> filterBySourceDescriptions;
	private List<Integer> filterByLevel;
	private IPAddress filterBySourceIp;
	private Long[] filterByEventIDs;
	/** An Event attribute name: level, startTime, endTime, module or activatorDescription. */
	private String sortByField;
	/** SortDirection.value(): DESCENDING sorts descending, anything else ascending. */
	private Integer sortDirection;
	private boolean showOnlyActive;
	private Integer resultOffset;
	private Integer resultSize;

	public Date getStartTime() { return startTime; }
	public void setStartTime(Date startTime) { this.startTime = startTime; }
	public Date getEndTime() { return endTime; }
	public void setEndTime(Date endTime) { this.endTime = endTime; }
	public String getFilterByModule() { return filterByModule; }
	public void setFilterByModule(String filterByModule) { this.filterByModule = filterByModule; }
	public String getFilterByCategory() { return filterByCategory; }
	public void setFilterByCategory(String filterByCategory) { this.filterByCategory = filterByCategory; }
	public String getFilterByActivator() { return filterByActivator; }
	public void setFilterByActivator(String filterByActivator) { this.filterByActivator = filterByActivator; }
	public List<String> getFilterBySourceDescriptions() { return filterBySourceDescriptions; }
	public void setFilterBySourceDescriptions(List<String> filterBySourceDescriptions) { this.filterBySourceDescriptions = filterBySourceDescriptions; }
	public List<Integer> getFilterByLevel() { return filterByLevel; }
	public void setFilterByLevel(List<Integer> filterByLevel) { this.filterByLevel = filterByLevel; }
	public IPAddress getFilterBySourceIp() { return filterBySourceIp; }
	public void setFilterBySourceIp(IPAddress filterBySourceIp) { this.filterBySourceIp = filterBySourceIp; }
	public Long[] getFilterByEventIDs() { return filterByEventIDs; }
	public void setFilterByEventIDs(Long[] filterByEventIDs) { this.filterByEventIDs = filterByEventIDs; }
	public String getSortByField() { return sortByField; }
	public void setSortByField(String sortByField) { this.sortByField = sortByField; }
	public Integer getSortDirection() { return sortDirection; }
	public void setSortDirection(Integer sortDirection) { this.sortDirection = sortDirection; }
	public boolean isShowOnlyActive() { return showOnlyActive; }
	public void setShowOnlyActive(boolean showOnlyActive) { this.showOnlyActive = showOnlyActive; }
	public Integer getResultOffset() { return resultOffset; }
	public void setResultOffset(Integer resultOffset) { this.resultOffset = resultOffset; }
	public Integer getResultSize() { return resultSize; }
	public void setResultSize(Integer resultSize) { this.resultSize = resultSize; }
}
