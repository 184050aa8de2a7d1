package rs.zendenix.icmynet.view.commons.table.css.media;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;

/**
 * Stand-in for the host widget library's table theme. The stylesheet uses the plain class names
 * the table sets (table-head-row, table-row, table-sub-row, table-paginator, ...).
 */
public interface MediaTableBundle extends ClientBundle {
	MediaTableBundle instance = GWT.create(MediaTableBundle.class);

	@CssResource.NotStrict
	@Source("MediaTable.css")
	CssResource css();
}
