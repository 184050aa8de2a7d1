package rs.zendenix.icmynet.manager;

import javax.persistence.AttributeConverter;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.common.address.IPAddressFactory;

/**
 * Stand-in for the host application's address mapping: an IPAddress is stored as its text.
 */
public class IPAddressConverter implements AttributeConverter<IPAddress, String> {
	@Override
	public String convertToDatabaseColumn(IPAddress address) {
		return address == null ? null : address.toString();
	}

	@Override
	public IPAddress convertToEntityAttribute(String text) {
		return text == null ? null : IPAddressFactory.createAddress(text);
	}
}
