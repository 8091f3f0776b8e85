package com.java.financial.assistant.base;

import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.model.TableSorter;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.TextComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.EventObject;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * This class is the base class for all frame classes in the application
 */
public abstract class BaseJFrame extends JFrame implements WindowListener,
		FocusListener, TextListener, ItemListener, ComponentListener,
		MouseListener, DocumentListener, ActionListener, KeyListener {

	/**
	 * This constructor is used to initialize a frame without a title
	 */
	public BaseJFrame() {
		super();
	}

	/**
	 * This constructor is used to initialize a frame with the given title
	 * 
	 * @param title
	 *            Title of this frame
	 */
	public BaseJFrame(String title) {
		super(title);
	}

	/**
	 * This method is overrided to make the frame appear in the center of the
	 * screen
	 * 
	 * @param bVisible
	 *            indicates how to make the frame visible or not
	 */
	public void setVisible(boolean bVisible) {
		if (bVisible) {
			// Every time the frame is shown it is re-centered on the screen, 30 pixels above true
			// center, overriding any location set beforehand. For example, a 1024x768 screen with
			// a 600x400 frame gives (212, 169).
			Dimension screen = getToolkit().getScreenSize();
			Dimension frame = getSize();
			setLocation((screen.width - frame.width) / 2,
					(screen.height - 30 - frame.height) / 2);
		}
		super.setVisible(bVisible);
	}

	/**
	 * This is an abstract method that provide the close action when the user
	 * click on 'X' button on the title bar. So its implementation is responsb
	 * of handling the action when the user close the window without pressing
	 * any other buttons which this window contains
	 */
	public abstract void closeWindow();

	/**
	 * This method is to register this frame as listener for all of its
	 * sub-components should be invoked embed by the clild class of this class
	 * object that use this method. The child if the class that use this method
	 * should invoked it after the subcomponents are added to the frame
	 */
	final protected void registerListener() {
		//Window Listener
		this.addComponentListener(this);
		this.addWindowListener(this);
		this.addMouseListener(this);
		this.addKeyListener(this);
		// This is a depth-first walk with an explicit stack. The else-if order matters: JTextArea
		// is skipped before the JTextComponent test. JComboBox, JButton and the other matched
		// types are also Containers, so they must be caught before the final branch, which
		// descends only into unmatched Containers. This must run after all children have been
		// added.
		Stack stk = new Stack();
		stk.push(this);
		Container cont = null;
		while (!stk.empty()) {
			cont = (Container) stk.pop();
			Component[] elements = cont.getComponents();
			for (int i = 0; i < elements.length; i++) {
				if (elements[i] instanceof JTextArea)
					continue;
				else if (elements[i] instanceof JTextComponent) {
					((JTextComponent) (elements[i])).addFocusListener(this);
					((JTextComponent) (elements[i])).getDocument()
							.addDocumentListener(this);
				} else if (elements[i] instanceof TextComponent) {
					((TextComponent) (elements[i])).addFocusListener(this);
					((TextComponent) (elements[i])).addTextListener(this);
				} else if (elements[i] instanceof JComboBox) {
					((JComboBox) (elements[i])).addItemListener(this);
					((JComboBox) (elements[i])).addActionListener(this);
				} else if (elements[i] instanceof JLink) {
					((JLink) (elements[i])).addMouseListener(this);
				} else if (elements[i] instanceof Choice) {
					((Choice) (elements[i])).addItemListener(this);
				} else if (elements[i] instanceof JToggleButton) {

					((JToggleButton) (elements[i])).addItemListener(this);
				} else if (elements[i] instanceof Checkbox) {

					((Checkbox) (elements[i])).addItemListener(this);
				} else if (elements[i] instanceof JMultilist) {
					((JMultilist) (elements[i])).addMouseListener(this);
					((JMultilist) (elements[i])).addKeyListener(this);
				} else if (elements[i] instanceof JButton) {

					((JButton) (elements[i])).addActionListener(this);
				} else if (elements[i] instanceof Container) {

					stk.push(elements[i]);
				}
			}

		}
	}

	// Common UI components.
	protected JLink lblTemplate = null;

	protected JImageButton btnOpenTemplate = null;

	protected JImageButton btnSaveTemplate = null;

	protected JImageButton btnBatchLoadTemplate = null;

	/**
	 * this method builds and returns a template panel
	 * 
	 * @param iLayout
	 *            unused
	 */
	protected JPanel getTemplatePanel(int iLayout) {
		// A null layout keeps the setBounds positions. The width 135 is the batch button's right
		// edge (105 + 25) plus 5.
		JPanel templatePanel = new JPanel(null);

		lblTemplate = new JLink("Template :");
		lblTemplate.setBounds(0, 0, 55, 20);

		btnSaveTemplate = new JImageButton(
				"com/java/financial/assistant/images/save.gif",
				"Save/Create Template");
		btnSaveTemplate.setBounds(55, 0, 20, 20);
		btnSaveTemplate.setBorder(BorderFactory
				.createLineBorder(IFACommon.LBL_BORDER_GRAY));

		btnOpenTemplate = new JImageButton(
				"com/java/financial/assistant/images/open2.gif",
				"Open Template For Single Use");
		btnOpenTemplate.setBounds(80, 0, 20, 20);
		btnOpenTemplate.setBorder(BorderFactory
				.createLineBorder(IFACommon.LBL_BORDER_GRAY));

		btnBatchLoadTemplate = new JImageButton(
				"com/java/financial/assistant/images/bulkload.gif",
				"Open Template For Bulk Load");
		btnBatchLoadTemplate.setBounds(105, 0, 25, 20);
		btnBatchLoadTemplate.setBorder(BorderFactory
				.createLineBorder(IFACommon.LBL_BORDER_GRAY));

		templatePanel.add(lblTemplate);
		templatePanel.add(btnSaveTemplate);
		templatePanel.add(btnOpenTemplate);
		templatePanel.add(btnBatchLoadTemplate);
		templatePanel.setPreferredSize(new Dimension(135, 25));
		return templatePanel;
	}

	/**
	 * This version has no batch-load button. The width 105 is the open button's edge (80 + 20)
	 * plus 5.
	 */
	protected JPanel getMultiSelectTemplatePanel(int iLayout) {
		JPanel templatePanel = new JPanel(null);

		lblTemplate = new JLink("Template :");
		lblTemplate.setBounds(0, 0, 55, 20);

		btnSaveTemplate = new JImageButton(
				"com/java/financial/assistant/images/save.gif",
				"Save/Create Template");
		btnSaveTemplate.setBounds(55, 0, 20, 20);
		btnSaveTemplate.setBorder(BorderFactory
				.createLineBorder(IFACommon.LBL_BORDER_GRAY));

		btnOpenTemplate = new JImageButton(
				"com/java/financial/assistant/images/open2.gif", "Open Template");
		btnOpenTemplate.setBounds(80, 0, 20, 20);
		btnOpenTemplate.setBorder(BorderFactory
				.createLineBorder(IFACommon.LBL_BORDER_GRAY));

		templatePanel.add(lblTemplate);
		templatePanel.add(btnSaveTemplate);
		templatePanel.add(btnOpenTemplate);
		templatePanel.setPreferredSize(new Dimension(105, 25));
		return templatePanel;
	}

	/**
	 * This method sets the state of template UI components
	 * 
	 * @param mode
	 *            Mode of this frame
	 * @param readOnly
	 *            boolean value determines whether this frame's fields should
	 *            be editable or not
	 */
	protected void setTemplateEnabled(int mode, boolean readOnly) {

		// Call this only after a template panel builder has created the buttons. Mode 1 always
		// disables batch load, mode 2 disables all three, and any other mode follows readOnly
		// alone.
		btnSaveTemplate.setEnabled(!readOnly);
		btnOpenTemplate.setEnabled(!readOnly);
		if (btnBatchLoadTemplate != null)
			btnBatchLoadTemplate.setEnabled(!readOnly);
		if (mode == 1) {
			if (btnBatchLoadTemplate != null)
				btnBatchLoadTemplate.setEnabled(false);
		} else if (mode == 2) {
			btnSaveTemplate.setEnabled(false);
			btnOpenTemplate.setEnabled(false);
			if (btnBatchLoadTemplate != null)
				btnBatchLoadTemplate.setEnabled(false);
		}

	}

	/*
	 * This method sets the status of template UI components
	 */
	protected void setTemplateEnabled(int mode) {
		this.setTemplateEnabled(mode, false);
	}

	/**
	 * This method is invoked when an insert operation takes place util value in
	 * the document is changed.
	 * 
	 * @param e
	 *            javax.swing.event.DocumentEvent
	 */
	public void insertUpdate(DocumentEvent e) {
		// Any insert, removal or attribute change in a registered text field marks the frame as
		// modified.
		modified = true;
	}

	public void removeUpdate(DocumentEvent e) {
		modified = true;
	}

	public void changedUpdate(DocumentEvent e) {
		modified = true;
	}

	//key event listeners
	public void keyTyped(KeyEvent e) {
	}

	static Class multilistClass;

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		int iKey = e.getKeyCode();
		// The class lookup is cached in a static field after the first key release.
		Class c = multilistClass;
		if (c == null) {
			try {
				c = Class
						.forName("com.java.financial.assistant.custom.components.JMultilist");
			} catch (ClassNotFoundException e1) {
				throw new NoClassDefFoundError(e1.getMessage());
			}
			multilistClass = c;
		}

		if (c.isAssignableFrom(e.getSource().getClass())) {
			JMultilist table = (JMultilist) e.getSource();
			// With no selected row (-1), nothing is reported.
			if (table.getSelectedRow() == -1)
				return;

			if (table.isEnabled()) {
				// The sorter maps the view row to the model row, so the index stays valid when the
				// list is sorted.
				TableSorter sorter = (TableSorter) table.getModel();

				// Arrow keys count as one click and Enter as two, matching a mouse double-click.
				if (iKey == KeyEvent.VK_UP) {
					tableSelectionChanged(e, 1, sorter.getRowModelIndex(table
							.getSelectedRow()));
				} else if (iKey == KeyEvent.VK_DOWN) {
					tableSelectionChanged(e, 1, sorter.getRowModelIndex(table
							.getSelectedRow()));
				} else if (iKey == KeyEvent.VK_ENTER) {
					tableSelectionChanged(e, 2, sorter.getRowModelIndex(table
							.getSelectedRow()));
				}
			}
		}
	}

	//This is ActionlListener for all Buttons.
	public void actionPerformed(ActionEvent e) {
	}

	//Window listener: closing the window delegates to closeWindow().
	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		closeWindow();
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	//This listener is added to all text fields in the frame to select text on focus.
	//And invoiced by all windows that register it as there focustListener
	public void focusGained(FocusEvent e) {
		Object object = e.getSource();
		// The text is selected on focus so new typing replaces it.
		if (object instanceof JTextComponent)
			((JTextComponent) object).selectAll();
	}

	public void focusLost(FocusEvent e) {
		Object object = e.getSource();
		if (object instanceof JTextComponent)
			((JTextComponent) object).select(0, 0);
	}

	// For multiple components registered to the same Listener
	public void itemStateChanged(ItemEvent e) {
		// The flag stays set until notModified() is called.
		modified = true;
	}

	public void textValueChanged(TextEvent e) {
		modified = true;
	}

	//implements ComponentListener
	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {
	}

	public void componentShown(ComponentEvent e) {
	}

	// execute when the component's clicked this method
	// is overrided in the inherited class to implement the receiving
	// of SelectionChanged event
	public void mouseClicked(MouseEvent e) {
		if (e.getSource() instanceof JMultilist) {
			JMultilist table = (JMultilist) e.getSource();
			if (table.getSelectedRow() == -1)
				return;
			if (table.isEnabled()) {
				TableSorter sorter = (TableSorter) table.getModel();
				tableSelectionChanged(e, e.getClickCount(), sorter
						.getRowModelIndex(table.getSelectedRow()));
			}
		}
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	protected final void lock() {
		// Only the cursor changes; input is not blocked.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	protected final void unlock() {
		this.setCursor(Cursor.getDefaultCursor());
	}

	// This is a flag showing modifiation to this frame.
	private boolean modified = false;

	/**
	 * This method returns true if there has been a modifiation to this frame.
	 */
	public boolean isModified() {
		return this.modified;
	}

	/**
	 * This method clears the modification flag.
	 */
	public void notModified() {
		this.modified = false;
	}

	/**
	 * Hook for subclasses to react to currency data changes; does nothing by
	 * default.
	 */
	public void refreshForCurrencyDataChange(RefreshEvent rRefresh) {
	}

	/**
	 * This method support ccustom event implementation. This is invoked when a
	 * multi list's table row is selected using KeyEvent or MouseEvent.
	 * 
	 * @param event
	 *            The event that occured on the multilist Component.
	 * @param clickCount
	 *            Numtbers of times the event occured.
	 * @param selectedRowModelIndex
	 *            Row index of the component on which the event occured based on
	 *            its data model.
	 */
	public void tableSelectionChanged(EventObject event, int clickCount,
			int selectedRowModelIndex) {
	}
}
