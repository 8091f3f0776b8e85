package com.java.financial.assistant.custom.components;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A From list and a To list side by side with the move buttons between them: ">" moves the
 * selected From entries to the To list, ">>" moves them all, "<" and "<<" move back. Moved entries
 * are added at the end of the other list. The panel sizes itself: each list is width by height,
 * the buttons take 70 pixels between them, so callers place it with getWidth and getHeight.
 */
public class JCustomList extends JPanel implements ActionListener
{
	private DefaultListModel fromModel = new DefaultListModel();
	private DefaultListModel toModel = new DefaultListModel();
	private JList lstFrom = new JList(fromModel);
	private JList lstTo = new JList(toModel);
	private JButton btnAdd = new JButton(">");
	private JButton btnAddAll = new JButton(">>");
	private JButton btnRemove = new JButton("<");
	private JButton btnRemoveAll = new JButton("<<");

	public JCustomList(int width, int height)
	{
		super(null);
		// For a width of 150 the panel is 150 * 2 + 70 = 370 pixels wide.
		setSize(width * 2 + 70, height);

		lstFrom.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		lstTo.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane spFrom = new JScrollPane(lstFrom);
		JScrollPane spTo = new JScrollPane(lstTo);
		spFrom.setBounds(0, 0, width, height);
		spTo.setBounds(width + 70, 0, width, height);

		// The four 20 pixel buttons share the height with equal gaps above, between and below.
		int gap = (height - 80) / 5;
		JButton[] buttons = { btnAdd, btnAddAll, btnRemove, btnRemoveAll };
		for (int i = 0; i < buttons.length; i++)
		{
			buttons[i].setMargin(new Insets(0, 0, 0, 0));
			// For a height of 200, gap = (200 - 80) / 5 = 24, so the buttons sit at y 24, 68, 112
			// and 156; the last ends at 176, leaving 24 below. x = width + 10 centres each 50
			// pixel button in the 70 pixel space.
			buttons[i].setBounds(width + 10, gap + i * (20 + gap), 50, 20);
			buttons[i].addActionListener(this);
			add(buttons[i]);
		}

		add(spFrom);
		add(spTo);
	}

	public DefaultListModel getFromModel()
	{
		return fromModel;
	}

	public DefaultListModel getToModel()
	{
		return toModel;
	}

	/**
	 * Focuses the list that shows the given model.
	 */
	public void requestFocus(DefaultListModel model)
	{
		// Any model other than toModel, null included, focuses the From list.
		if (model == toModel)
		{
			lstTo.requestFocus();
		}
		else
		{
			lstFrom.requestFocus();
		}
	}

	/**
	 * Focuses the From list, where entries are picked.
	 */
	public void requestFocus()
	{
		lstFrom.requestFocus();
	}

	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);
		lstFrom.setEnabled(enable);
		lstTo.setEnabled(enable);
		btnAdd.setEnabled(enable);
		btnAddAll.setEnabled(enable);
		btnRemove.setEnabled(enable);
		btnRemoveAll.setEnabled(enable);
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == btnAdd)
		{
			moveEntries(lstFrom, fromModel, toModel, false);
		}
		else if (source == btnAddAll)
		{
			moveEntries(lstFrom, fromModel, toModel, true);
		}
		else if (source == btnRemove)
		{
			moveEntries(lstTo, toModel, fromModel, false);
		}
		else if (source == btnRemoveAll)
		{
			moveEntries(lstTo, toModel, fromModel, true);
		}
	}

	/**
	 * Moves the selected entries, or all of them, keeping their order.
	 */
	private void moveEntries(JList source, DefaultListModel sourceModel, DefaultListModel targetModel, boolean all)
	{
		if (all)
		{
			int iSize = sourceModel.getSize();
			for (int i = 0; i < iSize; i++)
			{
				targetModel.addElement(sourceModel.getElementAt(i));
			}
			// The entries were all copied first, so clearing afterwards loses none.
			sourceModel.clear();
			return;
		}

		// JList gives the selected indices in ascending order, so entries reach the target in list
		// order. An empty selection moves nothing.
		int[] indices = source.getSelectedIndices();
		for (int i = 0; i < indices.length; i++)
		{
			targetModel.addElement(sourceModel.getElementAt(indices[i]));
		}
		// Removed from the end so the earlier indices stay valid.
		for (int i = indices.length - 1; i >= 0; i--)
		{
			sourceModel.removeElementAt(indices[i]);
		}
	}
}
