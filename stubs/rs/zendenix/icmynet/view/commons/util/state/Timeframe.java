package rs.zendenix.icmynet.view.commons.util.state;

import java.util.Date;

/**
 * Stand-in for the host widget library's time window: a start and an end.
 */
public class Timeframe {
	private final Date start;
	private final Date end;

	public Timeframe(Date start, Date end) {
		this.start = start;
		this.end = end;
	}

	public Date getStart() {
		return start;
	}

	public Date getEnd() {
		return end;
	}
}
