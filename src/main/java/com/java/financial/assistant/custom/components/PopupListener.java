package com.java.financial.assistant.custom.components;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the given pop-up menu where the pop-up trigger (the right mouse button on most platforms)
 * is clicked. Some platforms raise the trigger on press and others on release, so both are checked.
 */
public class PopupListener extends MouseAdapter
{
	private JPopupMenu popupMenu;

	public PopupListener(JPopupMenu popupMenu)
	{
		this.popupMenu = popupMenu;
	}

	public void mousePressed(MouseEvent e)
	{
		showPopup(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		showPopup(e);
	}

	private void showPopup(MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			// The coordinates are relative to the clicked component, which also becomes the menu's
			// invoker, so the menu opens at the pointer.
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
