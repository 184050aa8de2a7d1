/*
 * Carries the filters, sort order, paging and grouping choices for one event query, typed to yield
 * a GetEventsResponse. The caller fills in whichever fields apply through the setters, and the
 * getters read them back unchanged, with no validation or defaults beyond Java's own. The two
 * has-methods let a reader tell whether the optional overview-jump and source-description criteria
 * were supplied before using them.
 */
package rs.zendenix.icmynet.events.client.command;

import java.util.Date;
import java.util.List;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.events.shared.EventTableColumn;
import rs.zendenix.icmynet.events.shared.OverviewJumpParameters;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class GetEventsCommand extends Command<GetEventsResponse> {
	private static final long serialVersionUID = 1L;
	private Date startTime;
	private Date endTime;
	private String module;
	private String activator;
	private IPAddress sourceIp;
	private List<Integer> levels;
	private EventTableColumn sortBy;
	private Integer sortDir;
	/**
	 * Unset booleans read as false, while the Integer fields below stay null, so an unset page
	 * size or offset can be told apart from zero.
	 */
	private boolean subrows;
	private boolean showActive;
	private boolean grouped;
	private Integer pageSize;
	private Integer offset;
	private String category;
	private List<Long> eventIDs;
	private List<String> sourceDescriptions;
	private OverviewJumpParameters overviewJumpParameters;
	
  /**
   * Builds the command without a session through Command's no-arg constructor, leaving every field
   * null or false until set.
   */
  public GetEventsCommand() { }
  /**
   * Hands the session to Command; this class keeps no session field of its own.
   */
  public GetEventsCommand(SecureSession session){
    super(session);
  }
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public boolean isSubrows() {
		return subrows;
	}
	public void setSubrows(boolean subrows) {
		this.subrows = subrows;
	}
	public boolean isShowActive() {
		return showActive;
	}
	public void setShowActive(boolean showActive) {
		this.showActive = showActive;
	}
	public boolean isGrouped() {
		return grouped;
	}
	public void setGrouped(boolean grouped) {
		this.grouped = grouped;
	}
	public Integer getPageSize() {
		return pageSize;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	public Integer getOffset() {
		return offset;
	}
	public void setOffset(Integer offset) {
		this.offset = offset;
	}

  public String getModule() {
    return module;
  }
  public void setModule(String module) {
    this.module = module;
  }
  public String getActivator() {
    return activator;
  }
  public void setActivator(String activator) {
    this.activator = activator;
  }
  public List<Integer> getLevels() {
    return levels;
  }
  /**
   * Stores the caller's list reference itself, so later changes to that list show up in this
   * command.
   */
  public void setLevels(List<Integer> levels) {
    this.levels = levels;
  }
  public EventTableColumn getSortBy() {
    return sortBy;
  }
  public void setSortBy(EventTableColumn sortBy) {
    this.sortBy = sortBy;
  }
  public Integer getSortDir() {
    return sortDir;
  }
  public void setSortDir(Integer sortDir) {
    this.sortDir = sortDir;
  }
public void setCategory(String category) {
  this.category = category;
}
/**
 * Like the other list setters, keeps the given reference rather than a copy.
 */
public void setEventIDs(List<Long> ids) {
  this.eventIDs = ids;
}
public String getCategory() {
  return category;
}
public List<Long> getEventIDs() {
  return eventIDs;
}
public String toString(){
  StringBuffer sb = new StringBuffer();

  
  return sb.toString(); 
}
public IPAddress getSourceIp() {
	return sourceIp;
}
public void setSourceIp(IPAddress sourceIp) {
	this.sourceIp = sourceIp;
}

public List<String> getSourceDescriptions() {
	return sourceDescriptions;
}
public void setSourceDescriptions(List<String> sourceDescriptions) {
	this.sourceDescriptions = sourceDescriptions;
}
public OverviewJumpParameters getOverviewJumpParameters() {
	return overviewJumpParameters;
}
public void setOverviewJumpParameters(OverviewJumpParameters overviewJumpParameters) {
	this.overviewJumpParameters = overviewJumpParameters;
}
/**
 * True for any non-null value, whatever its contents.
 */
public boolean hasOverviewJumpParameters() {
  return overviewJumpParameters!=null;  
}

/**
 * An empty list counts as absent, as null does: null or [] gives false, while ["a"] gives true.
 */
public boolean hasSourceDescriptions() {
  return sourceDescriptions!=null && sourceDescriptions.size()>0;  
}

}
