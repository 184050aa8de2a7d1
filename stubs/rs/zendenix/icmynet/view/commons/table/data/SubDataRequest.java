package rs.zendenix.icmynet.view.commons.table.data;

/**
 * Stand-in for the host widget library's request for the sub rows of one row.
 */
public class SubDataRequest<T> {
	private final T object;

	public SubDataRequest(T object) {
		this.object = object;
	}

	public T getObject() {
		return object;
	}
}
