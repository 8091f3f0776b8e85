package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.UserTablePerfsBean;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JNote;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.util.MessagePool;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Dialog for set the display column for the table 
 *
 */
public class DlgModifyTableLayout extends BaseJDialog implements IFACommon
{
	/**
	 * Screen id also provides the dialog title through ScreenDetails.
	 */
	private static final Integer screenId = ScreenDetails.UPD_TBL_LYT;
	private JLabel lblTitle = new JLabel(ScreenDetails.getScreenName(screenId));
	private JLink lblAction = new JLink("Select Display Columns : ");
	private JCheckBox cbSelectAll = new JCheckBox("Select All");
	private JCheckBox[] cbColumns = null;
	private JLabel lblNoColumn = new JLabel("No columns Found");
	private JNote lblNote = new JNote("Note : Changes done here will not be saved in database.");
	private JButton btnReset = new JButton("Reset");
	private JButton btnFinish = new JButton("Finish");
	private JButton btnClose = new JButton("Close");
	private final ArrayList layoutBeans;
	private boolean finishPessed = false;
	private final int minWidth = 300;
	private final int minHeight = 50;
	private final int maxRows = 8;
	private boolean bSelectAllChecked = false;
	private HashSet hiddenCols = new HashSet();
	private HashSet fixedCols = new HashSet();
	private HashMap initialLayout = new HashMap();
	
	/** Constructs an instance of DlgModifyTableLayout with the specified owner frame,
	 * and UserTablePerfsBean containing the layout of a given table. 
	 * @param parent - Parent of the dialog.
	 * @param layoutBeans - layout of a given table. 
	 */
	public DlgModifyTableLayout(Frame parent, ArrayList layoutBeans)
	{
		super(parent, ScreenDetails.getScreenName(screenId), true);
		this.layoutBeans = layoutBeans;
		init();
	}
	
	/** Constructs an instance of DlgModifyTableLayout with the specified owner dialog,
	 * and UserTablePerfsBean containing the layout of a given table. 
	 * @param parent - Parent dialog.
	 * @param layoutBeans - layout of a given table. 
	 */
	public DlgModifyTableLayout(Dialog parent, ArrayList layoutBeans)
	{
		super(parent, ScreenDetails.getScreenName(screenId), true);
		this.layoutBeans = layoutBeans;
		init();
	}

	/**
	 * Initializes the GUI.
	 */
	private void init()
	{
		finishPessed = false;
		getContentPane().setLayout(null);
		this.setBackground(FRAME_BG);
		this.setForeground(FRAME_FG);
		this.setResizable(false);
		this.setLocation(100, 100);
		
		JPanel userPanel = showDisplayPanel();
		// Panel size is floored at 300 by 50; the extra 200 pixels of height hold the title,
		// header row, note and buttons.
		int iWidth = userPanel.getWidth() < minWidth ? minWidth : userPanel.getWidth();
		int iHeight = userPanel.getHeight() < minHeight ? minHeight : userPanel.getHeight();
		iHeight = iHeight + 200;		
		setSize(iWidth + 25, iHeight);
		userPanel.setBounds(10, 80, userPanel.getWidth(), userPanel.getHeight());

		lblTitle.setBounds(10, 10, iWidth, 30);
		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitle.setFont(GUIManager.getTitleFont());
		lblAction.setBounds(10, 50, 130, 20);
		cbSelectAll.setBounds(iWidth + 10 - 70, 50, 70, 20);
		lblNote.setBounds(10, iHeight - 110, iWidth, 20);
		btnReset.setBounds(iWidth - 210, iHeight - 75, 70, 20);
		btnFinish.setBounds(iWidth - 135, iHeight - 75, 70, 20);
		btnClose.setBounds(iWidth - 60, iHeight - 75, 70, 20);

		getContentPane().add(userPanel);
		getContentPane().add(lblTitle);
		getContentPane().add(lblAction);
		getContentPane().add(cbSelectAll);
		getContentPane().add(lblNote);
		getContentPane().add(btnReset);
		getContentPane().add(btnFinish);
		getContentPane().add(btnClose);

		registerListener();
		this.btnClose.requestFocus();
	}
	
	/**
	 * Prepares the columns to display the components.
	 */
	private JPanel showDisplayPanel()
	{
		JPanel userPanel = new JPanel(null);

		if(layoutBeans == null)
		{
			cbColumns = new JCheckBox[0];
			lblNoColumn.setBounds(0, 0, minWidth, minHeight);
			lblNoColumn.setHorizontalAlignment(SwingConstants.CENTER);
			lblNoColumn.setVerticalAlignment(SwingConstants.CENTER);
			userPanel.add(lblNoColumn);
			bSelectAllChecked = false;
			cbSelectAll.setSelected(bSelectAllChecked);
			// No layout given: the dialog shows only the "No columns Found" label and disables
			// Select All, Reset and Finish, leaving Close.
			shownReadOnly(true);
			userPanel.setSize(minWidth, minHeight);
			return userPanel;
		}
		
		// To initialise the check box components
		int iSize = layoutBeans.size();
		cbColumns = new JCheckBox[iSize];
			
		// Starts true and is cleared by any user column that is initially hidden, so Select All
		// opens checked only when every editable column is visible.
		bSelectAllChecked = true;
		
		int width = 0;
		int validCols = 0;
		Integer iColType = null;
		Integer modelIndex = null;
		JCheckBox cbColumn = null;
		boolean isViewable = false;
		UserTablePerfsBean bean = null;
		for(int i = 0; i < iSize; i++)
		{
			bean = (UserTablePerfsBean) layoutBeans.get(i);
			modelIndex = bean.getModelIndex();
			// A null width counts as 0, which for an ordinary user column means hidden.
			width = bean.getColumnWidth() == null ? 0 : bean.getColumnWidth().intValue();
			// A missing column type is treated as an ordinary user column.
			iColType = bean.getColumnType() == null ? TLP_USER_COLUMN : bean.getColumnType();
			if(TLP_SYSTEM_COLUMN.equals(iColType))
			{
				// System columns get no check box and are always reported as not viewable.
				width = 0;
				isViewable = false;
				cbColumn = null;
				hiddenCols.add(modelIndex);
			}
			else
			{
				cbColumn = new JCheckBox(bean.getDisplayName());
				if(TLP_FIXED_USER_COLUMN.equals(iColType))
				{
					isViewable = true;
					// Fixed user columns are always shown and checked, and disabled so neither the
					// user nor Select All can untick them.
					cbColumn.setEnabled(false);
					cbColumn.setSelected(true);
					fixedCols.add(modelIndex);
				}
				else
				{
					isViewable = (width != 0);
					cbColumn.setEnabled(true);
					cbColumn.setSelected(isViewable);
					if(!isViewable)
					{
						bSelectAllChecked = false;						
					}
				}
				
				validCols++;
				cbColumn.setText(bean.getDisplayName());
			}
			initialLayout.put(modelIndex, new Boolean(isViewable));
			// Check boxes are indexed by model index, not list position, so model indexes must lie
			// in 0..size-1 and be unique, otherwise this throws or overwrites an entry.
			cbColumns[modelIndex.intValue()] = cbColumn;
		}
		
		// Columns are ceil(validCols / 8) with at least 2, then rows are ceil(validCols /
		// columns). For 19 check boxes: 3 columns and 7 rows; for 5: 2 columns and 3 rows.
		int iCols = validCols / maxRows;
		int iReminder = validCols % maxRows;
				
		if(iReminder != 0)
		{
			iCols ++;
		}

		if(iCols < 2)
		{
			iCols = 2;
		}
		
		int iRows = validCols / iCols;		
		iReminder = validCols % iCols;		
		
		if(iReminder != 0)
		{
			iRows ++;
		}
		
		GridLayout gridLayout = new GridLayout(iRows, iCols, 5, 5);
		userPanel.setLayout(gridLayout);
		// Each grid cell is allowed 160 by 25 pixels.
		userPanel.setSize(iCols * 160, iRows * 25);
		
		// Added in model index order, which can differ from the order of layoutBeans.
		for(int i = 0; i < iSize; i++)
		{
			cbColumn = cbColumns[i];
			if(cbColumn!= null){
				userPanel.add(cbColumn);	
			}			
		}
		
		cbSelectAll.setSelected(bSelectAllChecked);
		shownReadOnly(false);
		return userPanel;
	}
	
	/**
	 * Calls Corresponding methods when user action is performed.
	 *@param event - <tt>ActionEvent</tt>
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		if (object == this.btnReset)
		{
			// Reset button pressed.
			doActionForReset();
		}
		else if(object == this.btnFinish)
		{
			// Finish button pressed.
			doActionForFinish();
		}
		else if(object == this.btnClose)
		{
			// Close button pressed.			
			closeWindow();
		}
	}
	
	/**
	 * Calls corresponding methods when user has selected any action by clicking the check boxes.
	 *@param e - <tt>ItemEvent</tt>
	 */
	public void itemStateChanged(ItemEvent e) 
	{
		Object source = e.getSource();
		// The comparison with bSelectAllChecked skips events where the box state already matches,
		// so the loop runs only on a real change.
		if(source == this.cbSelectAll 
				&& cbSelectAll.isSelected() != bSelectAllChecked)
		{
			doActionForSelectAll();
			bSelectAllChecked = cbSelectAll.isSelected();
		}
	}
	
	/**
	 * Calls Corresponding methods when user action is performed.
	 *@param e - <tt>MouseEvent</tt>
	 */
	public final void mouseClicked(MouseEvent e) 
	{
		super.mouseClicked(e);
		
		Object source = e.getSource();
		if (source == this.lblAction)
		{
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(300, 75);
			splashWin.setRelativeLocation(35, 100);
			splashWin.setTitle("Select Display Columns : ");
			String sParams[] = {""};
			splashWin.setText(MessagePool.getMessage(10053, sParams));
			splashWin.setDelayTime(10000);
			splashWin.setVisible(true);
		}
	}
	
	/**
	 * Selects/Deselects all components.
	 */
	private void doActionForSelectAll()
	{
		if(cbColumns == null)
		{
			return;
		}
		
		JCheckBox cbColumn = null;
		for(int i = 0; i < cbColumns.length; i++)
		{
			cbColumn =  cbColumns[i];
			if(cbColumn != null && cbColumn.isEnabled())
			{
				// Uses the state before the click: if everything was selected, the enabled boxes
				// are cleared, otherwise all are ticked. Disabled fixed columns stay ticked.
				cbColumn.setSelected(!bSelectAllChecked);
			}
		}
	}
	
	/**
	 * Resets the GUI to its initial stage.
	 */
	private void doActionForReset()
	{
		JCheckBox cbColumn = null;
		Boolean bView = null;
		// Throws if layoutBeans had null or missing model indexes, since initialLayout is keyed by
		// model index and a missing entry unboxes to a null pointer.
		int iSize = cbColumns.length;
		for(int i = 0; i < iSize; i++)
		{
			cbColumn = cbColumns[i];
			if(cbColumn != null)
			{
				bView = (Boolean) initialLayout.get(new Integer(i));
				cbColumn.setSelected(bView.booleanValue());
			}
		}
	}
	
	/**
	 * Marks the Finish button as pressed and closes the window.
	 */
	private void doActionForFinish()
	{
		finishPessed = true;
		closeWindow();
	}
	
	/**
	 * Get whether the Finish button was pressed.
	 * @return boolean.<code>true</code> if Finish button pressed.<code>false</code> otherwise.
	 */
	public boolean isFinishPressed()
	{
		return finishPessed;
	}
	
	private void shownReadOnly(boolean bReadOnly)
	{
		this.cbSelectAll.setEnabled(!bReadOnly);
		this.btnReset.setEnabled(!bReadOnly);
		this.btnFinish.setEnabled(!bReadOnly);
		// this.btnClose is closing the form hence no need to disable.
	}
	
	/**
	 * Returns HashMap object of the new layout.
	 * @return HashMap object .
	 */
	public HashMap getModifiedLayout()
	{
		HashMap beanMap = new HashMap();
		if(cbColumns == null || cbColumns.length == 0)
		{
			return beanMap;
		}
		
		JCheckBox cbColumn = null;
		UserTablePerfsBean bean =  null;
		int iSize = cbColumns.length;
		for(int i = 0; i < iSize; i++)
		{
			// Walks beans in list order but reads the check box by model index; columns without a
			// box, the system columns, always map to false.
			bean = (UserTablePerfsBean) layoutBeans.get(i);
			cbColumn = cbColumns[bean.getModelIndex().intValue()];
			if(cbColumn == null)
			{
			    beanMap.put(bean.getColumnName(), new Boolean(false));
			}
			else
			{
	            beanMap.put(bean.getColumnName(), new Boolean(cbColumn.isSelected()));
			}
		}
		
		return beanMap;
	}
	
	/**
	 * Returns HashMap object of the original layout.
	 * @return HashMap object.
	 */
	public HashMap getInitialLayout()
	{
		HashMap beanMap = new HashMap();
		if(cbColumns == null || cbColumns.length == 0)
		{
			return beanMap;
		}
		
		int width = 0;		
		UserTablePerfsBean bean =  null;
		int iSize = layoutBeans.size();
		for(int i = 0; i < iSize; i++)
		{
			bean = (UserTablePerfsBean) layoutBeans.get(i);
			// Keyed by column name, so two beans sharing a name keep only the last entry in both
			// this map and the modified one.
			beanMap.put(bean.getColumnName(), initialLayout.get(bean.getModelIndex()));
		}
		
		return beanMap;
	}
	
	/**
	 * Returns whether the layout is changed in this form
	 * or not.
	 * @return boolean.
	 */
	public boolean isLayoutChanged()
	{
		HashMap newLayout = getModifiedLayout();
		HashMap oldLayout = getInitialLayout();

		String sColName = null;
		Boolean bOldView = null;
		Boolean bNewView = null;
		
		Set seLayout = oldLayout.keySet();
		Iterator itLayout = seLayout.iterator();
		
		while(itLayout.hasNext())
		{
			sColName = (String)itLayout.next();
			bOldView = (Boolean) oldLayout.get(sColName);
			bNewView = (Boolean)newLayout.get(sColName);
			// A column absent from the new layout also counts as a change.
			if(bNewView == null || !bNewView.equals(bOldView))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Closes the window calling the dispose() method
	 */
	public void closeWindow()
	{
		setVisible(false);
		dispose();
	}
}
