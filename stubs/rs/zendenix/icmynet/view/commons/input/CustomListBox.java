package rs.zendenix.icmynet.view.commons.input;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.ListBox;

/**
 * Stand-in for the host widget library's list box whose items carry any object as their value.
 */
public class CustomListBox extends Composite {
	private final ListBox listBox = new ListBox();
	private final List<Object> values = new ArrayList<Object>();

	public CustomListBox() {
		initWidget(listBox);
	}

	public void addItem(String text, Object value) {
		listBox.addItem(text);
		values.add(value);
	}

	public Object getValue(int index) {
		return values.get(index);
	}

	public void setSelectedIndex(int index) {
		listBox.setSelectedIndex(index);
	}

	public int getSelectedIndex() {
		return listBox.getSelectedIndex();
	}

	public HandlerRegistration addChangeHandler(ChangeHandler handler) {
		return listBox.addChangeHandler(handler);
	}
}
