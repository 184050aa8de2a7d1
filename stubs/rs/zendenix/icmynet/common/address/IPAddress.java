package rs.zendenix.icmynet.common.address;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Stand-in for the host application's IP address: an IPv4 (4 bytes) or IPv6 (16 bytes) value made
 * by IPAddressFactory; toString gives its text form.
 */
public class IPAddress implements Serializable {
	private static final long serialVersionUID = 1L;

	private byte[] address;

	IPAddress() {
	}

	IPAddress(byte[] address) {
		this.address = address;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof IPAddress && Arrays.equals(address, ((IPAddress) o).address);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(address);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (address.length == 4) {
			for (int i = 0; i < 4; i++) {
				sb.append(i > 0 ? "." : "").append(address[i] & 0xff);
			}
			return sb.toString();
		}
		int[] g = new int[8];
		// The longest run of two or more zero groups (the first of equal ones) is written as "::".
		int best = -1, bestLen = 1;
		for (int i = 0, run = 0; i < 8; i++) {
			g[i] = (address[2 * i] & 0xff) << 8 | address[2 * i + 1] & 0xff;
			run = g[i] == 0 ? run + 1 : 0;
			if (run > bestLen) {
				best = i - run + 1;
				bestLen = run;
			}
		}
		for (int i = 0; i < 8; i++) {
			if (i == best) {
				sb.append("::");
				i += bestLen - 1;
			} else {
				sb.append(i > 0 && i != best + bestLen ? ":" : "").append(Integer.toHexString(g[i]));
			}
		}
		return sb.toString();
	}
}
