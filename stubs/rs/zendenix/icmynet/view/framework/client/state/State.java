package rs.zendenix.icmynet.view.framework.client.state;

import java.util.Date;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;

/**
 * Stand-in for the host application's global state: the selected time window, at first the last
 * 24 hours.
 */
public class State {
	private Timeframe timeframe;

	public State() {
		Date now = new Date();
		timeframe = new Timeframe(new Date(now.getTime() - 24 * 3600 * 1000L), now);
	}

	public Timeframe getTimeframe() {
		return timeframe;
	}

	public void setTimeframe(Timeframe timeframe) {
		this.timeframe = timeframe;
	}
}
