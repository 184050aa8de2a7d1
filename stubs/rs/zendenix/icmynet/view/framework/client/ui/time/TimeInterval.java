package rs.zendenix.icmynet.view.framework.client.ui.time;

import java.util.Date;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.datepicker.client.DateBox;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.state.TimeSelectionEvent;

/**
 * Stand-in for the host application's time window selector: two date boxes; a change sets the
 * global timeframe and fires TimeSelectionEvent.
 */
public class TimeInterval extends Composite {
	private final DateBox start = createBox();
	private final DateBox end = createBox();

	public TimeInterval() {
		FlowPanel panel = new FlowPanel();
		panel.add(start);
		panel.add(new InlineLabel(" - "));
		panel.add(end);
		initWidget(panel);
	}

	public void setTimeframe(Timeframe timeframe) {
		start.setValue(timeframe.getStart());
		end.setValue(timeframe.getEnd());
	}

	private DateBox createBox() {
		DateBox box = new DateBox();
		box.setFormat(new DateBox.DefaultFormat(DateTimeFormat.getFormat("yyyy-MM-dd HH:mm")));
		box.addValueChangeHandler(new ValueChangeHandler<Date>() {
			@Override
			public void onValueChange(ValueChangeEvent<Date> e) {
				Date from = start.getValue();
				Date to = end.getValue();
				if (from != null && to != null) {
					Framework.getState().setTimeframe(new Timeframe(from, to));
					Framework.fireEvent(new TimeSelectionEvent());
				}
			}
		});
		return box;
	}
}
