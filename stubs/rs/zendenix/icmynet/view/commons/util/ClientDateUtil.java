package rs.zendenix.icmynet.view.commons.util;

import java.util.Date;

import com.google.gwt.i18n.client.DateTimeFormat;

import rs.zendenix.icmynet.utility.DateFormat;

/**
 * Stand-in for the host widget library's client date formatting.
 */
public class ClientDateUtil {

	public static String formatDate(DateFormat format, Date date) {
		return DateTimeFormat.getFormat(format.getFormat()).format(date);
	}
}
