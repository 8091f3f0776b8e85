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
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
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
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * This class is the base class for all dialog classes in the application
 */
public abstract class BaseJDialog extends JDialog implements WindowListener,
		FocusListener, TextListener, ItemListener, ComponentListener,
		MouseListener, DocumentListener, ActionListener, KeyListener {

	// This is a flag showing modifiation to this dailog.
	private boolean modified = false;

	// Common UI components.
	protected JLink lblTemplate = null;

	protected JImageButton btnOpenTemplate = null;

	protected JImageButton btnSaveTemplate = null;

	protected JImageButton btnBatchLoadTemplate = null;

	/**
	 * This constructor is used to initialize a dialog with the given parameters
	 * 
	 * @param parent
	 *            Dialog reference of its parent dialog
	 * @param modal
	 *            boolean value who determines whether the diloag should be
	 *            opened in modal mode or not
	 */
	public BaseJDialog(Dialog parent, boolean modal) {
		super(parent, "", modal);
		this.setResizable(false);
	}

	/**
	 * This constructor is used to initialize a dialog with the given parameters
	 * 
	 * @param parent
	 *            Dialog reference of its parent dialog
	 * @param title
	 *            Title of this dialog
	 * @param modal
	 *            boolean value who determines whether the diloag should be
	 *            opened in modal mode or not
	 */
	public BaseJDialog(Dialog parent, String title, boolean modal) {
		super(parent, title, modal);
		this.setResizable(false);
	}

	/**
	 * This constructor is used to initialize a dialog with the given parameters
	 * 
	 * @param parent
	 *            Frame parent of this dialog
	 * @param modal
	 *            boolean value who determines whether the diloag should be
	 *            opened in modal mode or not
	 */

	public BaseJDialog(Frame parent, boolean modal) {
		super(parent, "", modal);
		this.setResizable(false);
	}

	/**
	 * This constructor is used to initialize a dialog with the given parameters
	 * 
	 * @param parent
	 *            Frame parent of this dialog
	 * @param title
	 *            Title of this dialog
	 * @param modal
	 *            boolean value who determines whether the diloag should be
	 *            opened in modal mode or not
	 */
	public BaseJDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		this.setResizable(false);
	}

	/**
	 * This action of the method is to make this dialog visible
	 * 
	 * @param offset
	 *            This is a java.awt.Dimension reference that will be given a
	 *            width and height which considered as its number of pixels from
	 *            the current position of its parent
	 */
	public void showRelative(Dimension offset) {
		// With a null offset the dialog is shown wherever it currently is.
		if (offset != null) {
			// Get parent's position.
			Rectangle parentWinPos = this.getParent().getBounds();
			// Set the dialog's position relative to its parent.
			setLocation(parentWinPos.x + offset.width, parentWinPos.y
					+ offset.height);
		}
		// Make it visible.
		setVisible(true);
	}

	// This is a method used when you want display dialogs center to its parent
	public void showParentCenter() {
		// Get parent's coordinates
		Rectangle parentWinPos = this.getParent().getBounds();
		Dimension dialogPos = this.getSize();

		// The offset centers the dialog over its parent. For example, a parent at x=100 that is
		// 800 wide, with a 400 wide dialog, gives 100 + (800 - 400) / 2 = 300. A dialog larger
		// than its parent gets a position left of or above the parent.
		int iX = parentWinPos.x + (parentWinPos.width - dialogPos.width) / 2;
		int iY = parentWinPos.y + (parentWinPos.height - dialogPos.height) / 2;
		setLocation(iX, iY);
		setVisible(true);
	}

	// This is a method used when you want display dialogs center to the screen
	public void showScreenCenter() {
		Dimension screenSize = this.getToolkit().getScreenSize();
		Dimension framePos = this.getSize();
		// Thirty pixels are taken off the screen height before centering, which raises the dialog
		// slightly. For example, a 768 high screen and a 400 high dialog give (768 - 30 - 400) / 2
		// = 169.
		setLocation((screenSize.width - framePos.width) / 2,
				(screenSize.height - 30 - framePos.height) / 2);
		setVisible(true);
	}

	/**
	 * This is an abstract method that provide the close action when the user
	 * click on 'X' button on the title bar. So its implementation is responsb
	 * of handling the action when the user close the dialog without pressing
	 * any other dialog buttons which this dialog contains
	 */
	public abstract void closeWindow();

	/**
	 * This method is to register this dialog as listener for all of its
	 * sub-components should be invoked embed by the clild class of this class
	 * object that use this method. The child if the class that use this method
	 * should invoked it after the subcomponents are added to the dialog
	 */
	final protected void registerListener() {
		//Window Listener
		this.addComponentListener(this);
		// The dialog itself gets component, window, mouse and key listeners before its children
		// are walked.
		this.addWindowListener(this);
		this.addMouseListener(this);
		this.addKeyListener(this);
		// This is a depth-first walk using an explicit stack. Only components matched by no
		// earlier branch and that are Containers are pushed and descended into. The branch order
		// matters: JTextArea is skipped before the JTextComponent test, since it is one.
		// JComboBox, JButton and the other matched types are also Containers, so they must be
		// tested before the final branch, or their inner parts would be walked instead. Components
		// added after this call get no listeners.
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
				} else if (elements[i] instanceof Container)
					stk.push(elements[i]);
			}

		}
	}

	/**
	 * this method builds and returns a template panel
	 * 
	 * @param iLayout
	 *            unused
	 */
	protected JPanel getTemplatePanel(int iLayout) {
		// A null layout makes the setBounds calls below the final positions. The preferred width
		// 135 is the batch button's right edge (105 + 25) plus 5.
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
	 * This builds the same strip without the batch-load button, so btnBatchLoadTemplate is left as
	 * it was. The preferred width 105 is the open button's right edge (80 + 20) plus 5. iLayout is
	 * not read.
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
	 *            Mode of this dialog
	 * @param readOnly
	 *            boolean value determines whether this dialog's fields should
	 *            be editable or not
	 */
	protected void setTemplateEnabled(int mode, boolean readOnly) {

		// The save and open buttons must already exist, so one of the template panel builders has
		// to run first. The batch-load button exists only after getTemplatePanel.
		// Mode 1 always disables batch load, and mode 2 disables all three regardless of readOnly.
		// Any other mode follows readOnly alone.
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
		setTemplateEnabled(mode, false);
	}

	/**
	 * This method is invoked when an insert operation takes place util value in
	 * the document is changed.
	 * 
	 * @param e
	 *            javax.swing.event.DocumentEvent
	 */
	public void insertUpdate(DocumentEvent e) {
		modified = true;
	}

	public void removeUpdate(DocumentEvent e) {
		modified = true;
	}

	public void changedUpdate(DocumentEvent e) {
	}

	//key event listeners
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * The class is resolved on first use and then reused by every instance.
	 */
	static Class multilistClass;

	public void keyPressed(KeyEvent e) {

	}

	public void keyReleased(KeyEvent e) {
		int iKey = e.getKeyCode();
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

		// isAssignableFrom also accepts subclasses of JMultilist as the event source.
		if (c.isAssignableFrom(e.getSource().getClass())) {
			JMultilist table = (JMultilist) e.getSource();
			// A row of -1 means nothing is selected, so no selection event is raised.
			if (table.getSelectedRow() == -1)
				return;

			if (table.isEnabled()) {
				// The view row is mapped through the sorter to the model row, so sorting does not
				// change which data row is reported.
				TableSorter sorter = (TableSorter) table.getModel();

				// Up and Down are reported as a single click and Enter as a double click (2), so
				// subclasses handle Enter the same way as a mouse double-click.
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
		// The X button is routed to the subclass's closeWindow().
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

	//This listener is added to all text fields in the dialog to select text on focus.
	//And invoiced by all dialogs that register it as there focustListener
	public void focusGained(FocusEvent e) {
		Object object = e.getSource();
		// The whole text is selected on focus, so typing replaces the old value.
		if (object instanceof JTextComponent)
			((JTextComponent) object).selectAll();
	}

	public void focusLost(FocusEvent e) {
		Object object = e.getSource();
		// select(0, 0) drops the selection when focus leaves.
		if (object instanceof JTextComponent)
			((JTextComponent) object).select(0, 0);
	}

	// For multiple components registered to the same Listener
	public void itemStateChanged(ItemEvent e) {
		// Any item change sets the flag, and only notModified() clears it.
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

	protected final synchronized void lock() {
		// This only changes the cursor; it does not block input.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	protected final synchronized void unlock() {
		this.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * This method returns true if there has been a modifiation to this dailog.
	 */
	public boolean isModified() {
		return modified;
	}

	/**
	 * This method clears the modification flag.
	 */
	public void notModified() {
		this.modified = false;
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
