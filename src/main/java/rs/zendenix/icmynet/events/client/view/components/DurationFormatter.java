/*
 * Turns a count of seconds into a label: an optional day part, then hours, minutes and seconds,
 * each padded to two digits and joined by colons. For example, 90061 gives "1" plus the singular
 * day word, then ", 01:01:01".
 */
package rs.zendenix.icmynet.events.client.view.components;

import com.google.gwt.i18n.client.NumberFormat;

import rs.zendenix.icmynet.events.client.locale.EventsMessages;

public class DurationFormatter {
	public static String formatDuration(long duration) {
		NumberFormat doubleDigit = NumberFormat.getFormat("00");
		long[] diff = new long[] { 0, 0, 0, 0 }; // days, hours, minutes, seconds
		// Each step keeps the remainder for one unit and divides the rest down to the next unit.
		// For 90061 this gives 1 s, then 1501 min (1 min left over), then 25 h (1 h left over),
		// then 1 day.
		diff[3] = (duration >= 60) ? duration % 60 : duration;
		diff[2] = (duration = (duration / 60)) >= 60 ? duration % 60 : duration;
		diff[1] = (duration = (duration / 60)) >= 24 ? duration % 24 : duration;
		diff[0] = (duration = (duration / 24));
		StringBuffer durationBuffer = new StringBuffer();

		if (diff[0] > 0) {
			if (diff[0] > 1) {
				durationBuffer.append(diff[0] + " "
						+ EventsMessages.instance.mainPaneltableDays());
			} else {
				durationBuffer.append(diff[0] + " "
						+ EventsMessages.instance.mainPaneltableDay());
			}
		}

		if (diff[1] >= 0) {
			if (diff[0] > 0) {
				durationBuffer.append(", ");
			}
			durationBuffer.append(doubleDigit.format(diff[1]));
		}
		if (diff[2] >= 0) {
			if (diff[1] >= 0) {
				durationBuffer.append(":");
			}
			durationBuffer.append(doubleDigit.format(diff[2]));
		}
		if (diff[3] >= 0) {
			if (diff[2] >= 0) {
				durationBuffer.append(":");
			}
			durationBuffer.append(doubleDigit.format(diff[3]));
		}
		return durationBuffer.toString();
	}
}
