package rs.zendenix.icmynet.model.event;

import java.io.Serializable;
import java.util.Date;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;

/**
 * Stand-in for the host application's stored event (alarm). Mapped in META-INF/orm.xml; the
 * resolved* fields and clickSource are not stored.
 */
public class Event implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private ModuleIdentificator module;
	private String category;
	private boolean notification;
	private Integer count;
	private String activatorDescription;
	private String activatorCondition;
	private String sourceDescription;
	private String startMessage;
	private String endMessage;
	private String triggeringValues;
	private IPAddress sourceIP;
	private Integer level;
	private Date startTime;
	private Date endTime;
	private String resolvedScope;
	private String resolvedObject;
	private String resolvedObjectDescription;
	private String clickSource;

	public Long getId() { return id; }
	public void setId(Long id) { this.id = id; }
	public ModuleIdentificator getModule() { return module; }
	public void setModule(ModuleIdentificator module) { this.module = module; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public boolean isNotification() { return notification; }
	public void setNotification(boolean notification) { this.notification = notification; }
	public Integer getCount() { return count; }
	public void setCount(Integer count) { this.count = count; }
	public String getActivatorDescription() { return activatorDescription; }
	public void setActivatorDescription(String activatorDescription) { this.activatorDescription = activatorDescription; }
	public String getActivatorCondition() { return activatorCondition; }
	public void setActivatorCondition(String activatorCondition) { this.activatorCondition = activatorCondition; }
	public String getSourceDescription() { return sourceDescription; }
	public void setSourceDescription(String sourceDescription) { this.sourceDescription = sourceDescription; }
	public String getStartMessage() { return startMessage; }
	public void setStartMessage(String startMessage) { this.startMessage = startMessage; }
	public String getEndMessage() { return endMessage; }
	public void setEndMessage(String endMessage) { this.endMessage = endMessage; }
	public String getTriggeringValues() { return triggeringValues; }
	public void setTriggeringValues(String triggeringValues) { this.triggeringValues = triggeringValues; }
	public IPAddress getSourceIP() { return sourceIP; }
	public void setSourceIP(IPAddress sourceIP) { this.sourceIP = sourceIP; }
	public Integer getLevel() { return level; }
	public void setLevel(Integer level) { this.level = level; }
	public Date getStartTime() { return startTime; }
	public void setStartTime(Date startTime) { this.startTime = startTime; }
	public Date getEndTime() { return endTime; }
	public void setEndTime(Date endTime) { this.endTime = endTime; }
	public String getResolvedScope() { return resolvedScope; }
	public void setResolvedScope(String resolvedScope) { this.resolvedScope = resolvedScope; }
	public String getResolvedObject() { return resolvedObject; }
	public void setResolvedObject(String resolvedObject) { this.resolvedObject = resolvedObject; }
	public String getResolvedObjectDescription() { return resolvedObjectDescription; }
	public void setResolvedObjectDescription(String resolvedObjectDescription) { this.resolvedObjectDescription = resolvedObjectDescription; }
	public String getClickSource() { return clickSource; }
	public void setClickSource(String clickSource) { this.clickSource = clickSource; }
}
