package rs.zendenix.icmynet.view.commons.table.data.providers;

import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.SubDataRequest;
import rs.zendenix.icmynet.view.commons.table.data.SubDataResponse;
import rs.zendenix.icmynet.view.commons.table.model.PivotTableModel;

/**
 * Stand-in for the host widget library's data source of a PivotTableModel. The model asks for a
 * page through load(Request); the subclass fetches it and hands it back with putResponse, and
 * likewise sub rows with loadSubData and putSubResponse.
 */
public abstract class PivotDataProvider<T, S> {
	private final int pageSize;
	private PivotTableModel<T, S> model;

	public PivotDataProvider(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setTableModel(PivotTableModel<T, S> model) {
		this.model = model;
	}

	/** Called by the model; the only way a page gets loaded. */
	public void load(Request request) {
		loadData(request);
	}

	protected abstract void loadData(Request request);

	/** Subclasses that have sub rows fetch them here and call putSubResponse. */
	public void loadSubData(SubDataRequest<T> request) {
	}

	public void putResponse(Response response) {
		if (model != null) {
			model.putResponse(response);
		}
	}

	public void putSubResponse(SubDataResponse response) {
		if (model != null) {
			model.putSubResponse(response);
		}
	}
}
