package rs.zendenix.icmynet.common.address;

/**
 * Stand-in for the host application's address factory: parses dotted IPv4 and hexadecimal IPv6
 * text (with at most one "::"; no embedded IPv4 tail).
 */
public class IPAddressFactory {

	public static IPAddress createAddress(String text) {
		if (text == null) {
			throw new IllegalArgumentException("No address");
		}
		if (text.indexOf(':') < 0) {
			String[] parts = text.split("\\.", -1);
			if (parts.length != 4) {
				throw new IllegalArgumentException("Invalid address: " + text);
			}
			byte[] b = new byte[4];
			for (int i = 0; i < 4; i++) {
				b[i] = (byte) parse(parts[i], 10, 3, 255);
			}
			return new IPAddress(b);
		}
		int gap = text.indexOf("::");
		String[] head = groups(gap < 0 ? text : text.substring(0, gap));
		String[] tail = gap < 0 ? new String[0] : groups(text.substring(gap + 2));
		int total = head.length + tail.length;
		if (gap < 0 ? total != 8 : total > 7 || text.indexOf("::", gap + 1) >= 0) {
			throw new IllegalArgumentException("Invalid address: " + text);
		}
		byte[] b = new byte[16];
		for (int i = 0; i < total; i++) {
			int value = parse(i < head.length ? head[i] : tail[i - head.length], 16, 4, 0xffff);
			int at = i < head.length ? 2 * i : 16 - 2 * (total - i);
			b[at] = (byte) (value >> 8);
			b[at + 1] = (byte) value;
		}
		return new IPAddress(b);
	}

	private static String[] groups(String text) {
		return text.isEmpty() ? new String[0] : text.split(":", -1);
	}

	private static int parse(String part, int radix, int maxDigits, int max) {
		int value = 0;
		for (int i = 0; i < part.length(); i++) {
			int digit = Character.digit(part.charAt(i), radix);
			if (digit < 0) {
				throw new IllegalArgumentException("Invalid address part: " + part);
			}
			value = value * radix + digit;
		}
		if (part.isEmpty() || part.length() > maxDigits || value > max) {
			throw new IllegalArgumentException("Invalid address part: " + part);
		}
		return value;
	}
}
