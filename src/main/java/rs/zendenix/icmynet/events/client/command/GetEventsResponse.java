/*
 * Carries the result of an events query to the client: a list of events, a total count, and three
 * maps keyed by group name that hold date pairs, int arrays and long ID lists. It only holds data.
 * Each getter returns the field itself, so a caller's changes alter this response, and each setter
 * replaces the field.
 */
package rs.zendenix.icmynet.events.client.command;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rs.zendenix.icmynet.model.common.Pair;
import rs.zendenix.icmynet.model.event.Event;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetEventsResponse extends Response {

	/**
	 * Kept at 1, because changing it breaks deserialization of instances written with the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	private List<Event> data;
	
	/**
	 * Set apart from data, and nothing here keeps it equal to data.size().
	 */
	private int totalSize;
	
	private Map<String,List<Pair<Date,Date>>> groupDuration;
	
	private Map<String,int[]> groupDistribution;
	
	private Map<String,List<Long>> groupIDs;
	
	public GetEventsResponse(){
		this.data = new ArrayList<Event>();
	}
	
	public List<Event> getData() {
		return data;
	}

	public void addToData(Event e){
		// Needed because setData may have left the list null.
		if(this.data == null) {
			this.data = new ArrayList<Event>();
		}
		
		data.add(e);
	}
	
	public void setData(List<Event> data) {
		this.data = data;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public Map<String,List<Pair<Date,Date>>> getGroupDuration() {
		return groupDuration;
	}

	public void setGroupDuration(Map<String, List<Pair<Date,Date>>> groupDuration) {
		this.groupDuration = groupDuration;
	}

	public Map<String,int[]> getGroupDistribution() {
		return groupDistribution;
	}

	public void setGroupDistribution(Map<String,int[]> groupDistribution) {
		this.groupDistribution = groupDistribution;
	}

	/**
	 * @return the groupIDs
	 */
	public Map<String, List<Long>> getGroupIDs() {
		return this.groupIDs;
	}

	/**
	 * @param groupIDs the groupIDs to set
	 */
	public void setGroupIDs(Map<String, List<Long>> groupIDs) {
		this.groupIDs = groupIDs;
	}
	

}
