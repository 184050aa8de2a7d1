package rs.zendenix.icmynet.view.framework.client.service;

/**
 * Stand-in for the host application's command callback: onResponse for each response,
 * onComplete after every call.
 */
public abstract class ServiceResponse<T> {
	public abstract void onResponse(T response);

	public void onComplete() {
	}
}
