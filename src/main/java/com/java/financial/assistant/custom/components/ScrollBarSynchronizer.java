package com.java.financial.assistant.custom.components;

import javax.swing.BoundedRangeModel;
import javax.swing.JScrollBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps a second scroll bar in step with the one whose model this listener is added to, for
 * example: sb2.getModel().addChangeListener(new ScrollBarSynchronizer(sb1)) makes sb1 follow sb2.
 */
public class ScrollBarSynchronizer implements ChangeListener
{
	private JScrollBar scrollBar;

	public ScrollBarSynchronizer(JScrollBar scrollBar)
	{
		this.scrollBar = scrollBar;
	}

	/**
	 * Copies value, extent, minimum and maximum of the source model, so the follower moves by the
	 * same amount even when its own view is narrower.
	 */
	public void stateChanged(ChangeEvent e)
	{
		BoundedRangeModel sourceModel = (BoundedRangeModel) e.getSource();
		// setValues sets all four values in one call, so the follower's model changes once per
		// event rather than once for each property.
		scrollBar.setValues(sourceModel.getValue(), sourceModel.getExtent(),
				sourceModel.getMinimum(), sourceModel.getMaximum());
	}
}
