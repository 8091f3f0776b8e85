/*
 * Lets the user save the current content of a data bean as a named template of one template type,
 * either as a new record or by overwriting an existing one with the same name. On construction,
 * every template of the type is loaded from the database into two maps keyed by template id and
 * into the editable name combo box, filtered by the active-only checkbox. Picking an existing name
 * fills in its description. On Save, the name is checked, the caller is asked to confirm any
 * overwrite, and the record is inserted or updated, after which a refresh event is fired. Because
 * the dialog is modal, the caller reads isSave() and getTemplateBean() once the dialog closes.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITemplateBean;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.TrTemplateBean;
import com.java.financial.assistant.custom.components.JEditableComboBox;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class DlgSaveTemplate extends BaseJDialog implements IFACommon
{
	private static final Integer	screenId			= ScreenDetails.SAVE_TMPL;

//  UI Components...
	private JMandatoryLabel			lblTemplateName		= new JMandatoryLabel("Template Name :");
	private JEditableComboBox		lstTemplateName 	= new JEditableComboBox();

	private JLabel					lblTemplateDesc		= new JLabel("Template Desc. :");
	private JStringTextField		txtTemplateDesc		= new JStringTextField(100);

	private JCheckBox				cbShowActiveOnly	= new JCheckBox("Show Active Records Only");

	private JButton					btnSave				= new JButton("Save");
	private JButton					btnClose			= new JButton("Close");
//  End of UI Components...

	private boolean					bSave				= false;
	/**
	 * Set to the record built by the last Save attempt; only meaningful to callers when bSave is
	 * true, since it can stay set after a failed write.
	 */
	private TrTemplateBean				templateBean		= null;

	/**
	 * Template id to template name, used by isExistingTemplate to look up a typed name; holds
	 * inactive templates too, so hidden names are still found.
	 */
	private HashMap					hmTemplateNameList	= new HashMap(1);
	/**
	 * Template id to the full TrTemplateBean, read after the name lookup has produced an id.
	 */
	private HashMap					hmTemplateList		= new HashMap(1);

	/**
	 * Overwritten by both constructors with the caller's type, which filters the load query and
	 * tags saved records.
	 */
	private Integer					templateTypeId		= new Integer(100);

	/**
	 * Supplies the template text that is saved.
	 */
	private ITemplateBean				dataBean			= null;

	/**
	 * constructor.
	 */
	public DlgSaveTemplate(Frame parent, Integer templateTypeId, ITemplateBean dataBean)
	{
		// Modal, so the caller's code blocks until closeWindow runs.
		super(parent, ScreenDetails.getScreenName(screenId), true);

		this.templateTypeId	= templateTypeId;
		this.dataBean		= dataBean;

		this.init();
	}

	/**
	 * constructor.
	 */
	public DlgSaveTemplate(Dialog parent, Integer templateTypeId, ITemplateBean dataBean)
	{
		super(parent, ScreenDetails.getScreenName(screenId), true);

		this.templateTypeId	= templateTypeId;
		this.dataBean		= dataBean;

		this.init();
	}

	private void init()
	{
		// A null layout means every component relies on the absolute bounds set below.
		this.getContentPane().setLayout(null);
		this.setBackground(FRAME_BG);
		this.setForeground(FRAME_FG);
		this.setSize(410, 130);

		// place the components on the UI
		lblTemplateName.setBounds(10,10,85,20);
		lstTemplateName.setBounds(95,10,300,20);
		lblTemplateDesc.setBounds(10,40,85,20);
		txtTemplateDesc.setBounds(95,40,300,20);
		cbShowActiveOnly.setBounds(10,70,160,20);
		btnSave.setBounds(255,70,70,20);
		btnClose.setBounds(330,70,65,20);

		this.getContentPane().add(lblTemplateName);
		this.getContentPane().add(lstTemplateName);
		this.getContentPane().add(lblTemplateDesc);
		this.getContentPane().add(txtTemplateDesc);
		this.getContentPane().add(cbShowActiveOnly);
		this.getContentPane().add(btnSave);
		this.getContentPane().add(btnClose);

		// The checkbox is set before loading so the first fill already applies the active-only
		// filter; registerListener is called last, after the list contents and checkbox state are
		// in place.
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
		loadTemplateData();
		// Loading restores the previously typed text, so the name and description are blanked
		// afterwards to start empty.
		this.clearPannel();

		this.registerListener();
	}

	/**
	 * Load the template data from database into variables.
	 */
	private void loadTemplateData()
	{
		try
		{
			// Remembers the typed or selected name so it survives the list being rebuilt.
			String		sTmplName = (String)lstTemplateName.getSelectedItem();

			// hmTemplateNameList is not cleared here, but each template id is put again below, so
			// its entries are refreshed.
			this.hmTemplateList.clear();
			lstTemplateName.removeAllItems();

			// get data from database from TR_TEMPLATE table..
			TrTemplateBean	tmplBean		= new TrTemplateBean();
			tmplBean.setTemplateTypeId(this.templateTypeId);
			List		vData	= FASqlExecutor.select(tmplBean);

			// populate list items & pannel HashMap..
			for (int i = 0, len = vData.size(); i < len; i++)
			{
				tmplBean									= (TrTemplateBean)vData.get(i);

				// The filter affects only what the list shows; both maps below receive every
				// record of the type.
				if (this.cbShowActiveOnly.isSelected())
				{
					if (tmplBean.isActive())
					{
						lstTemplateName.addItem(tmplBean.getTemplateName());
					}
				}
				else
				{
					lstTemplateName.addItem(tmplBean.getTemplateName());
				}

				this.hmTemplateNameList.put(tmplBean.getTemplateId(),	tmplBean.getTemplateName());
				this.hmTemplateList.put(	tmplBean.getTemplateId(),	tmplBean);
			}	// end of for loop

			lstTemplateName.setText(sTmplName);
		}
		catch(FAException faEx)
		{
			// On a database error the list may be left empty or partly filled.
			String sParams[]	= {"Template Details"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * this is a call back listener for ItemStateChanged events
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();

		if (source == this.cbShowActiveOnly)
		{
			loadTemplateData();
		}
		else if (source == this.lstTemplateName)
		{
			// Choosing a known name shows its saved description; an unknown name leaves the
			// description field as it is.
			TrTemplateBean existingTemplateBean		= this.isExistingTemplate();

			if (existingTemplateBean != null)
			{
				this.txtTemplateDesc.setText(existingTemplateBean.getTemplateDesc());
			}
		}
	}

	/**
	 * this is a call back listener for actionPerformed events
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();

		/********************************************
		 * Button Action Events
		 *******************************************/
		if (object == btnSave)
		{
			this.doActionForSave();
		}
		else if (object == btnClose)
		{
			this.closeWindow();
		}
	}

	/**
	 * return bSave.
	 */
	public boolean isSave()
	{
		return this.bSave;
	}

	/**
	 * return the saved template record.
	 */
	public TrTemplateBean getTemplateBean()
	{
		return this.templateBean;
	}

	/**
	 * does action when 'Save' button is pressed.
	 */
	private void doActionForSave()
	{
		// Cleared first so a failed or cancelled attempt never reports an earlier success to the
		// caller.
		this.bSave					= false;
		this.templateBean				= null;

		try
		{

			String sTemplateName	= (String)this.lstTemplateName.getSelectedItem();

			if (FAUtil.isBlankOrNull(sTemplateName))
			{
				String sParams[]	= {"Template Name"};
				MessageBox.showMessage(this, 4002, sParams);
				this.lstTemplateName.requestFocus();
				return;
			}

			if (sTemplateName.length() > 80)
			{
				String sParams[]	= {"Template Name", "80"};
				MessageBox.showMessage(this, 4033, sParams);
				this.lstTemplateName.requestFocus();
				return;
			}

			//	verify whether template name already exists in database..
			TrTemplateBean	existingTmplateBean		= this.isExistingTemplate();

			if (existingTmplateBean != null)
			{
				boolean bRetVal	= false;

				// A different confirmation is used when the match is an inactive template the user
				// cannot see because the active-only filter hides it.
				if (!existingTmplateBean.isActive() && this.cbShowActiveOnly.isSelected())
				{
					String sParams[] = {"template"};
					bRetVal		= MessageBox.showConfirmMessage(this, 3006, sParams);
				}
				else
				{
					String sParams[]	= {"Template name"};
					bRetVal		= MessageBox.showConfirmMessage(this, 3002, sParams);
				}

				this.lstTemplateName.requestFocus();

				// Returning on a refusal leaves the dialog open so the user can pick another name.
				if (bRetVal)
				{	/*do nothing*/
				}
				else
				{
					return;
				}
			}

			// create the templateBean..
			this.templateBean				= new TrTemplateBean();
			// Every save, including an overwrite of an inactive template, stores the record as
			// active.
			this.templateBean.setActive(true);
			this.templateBean.setTemplateTypeId(this.templateTypeId);
			this.templateBean.setTemplateDesc(this.txtTemplateDesc.getText());

			this.templateBean.setTemplateText(this.dataBean.getTemplateString(FAConfig.isOracle()));

			this.templateBean.setLastUpdateTime(new Timestamp(new Date().getTime()));

			int iLen	= this.templateBean.getTemplateText().length();

			// The text must fit in 4000 characters; for 4150 characters the message reports 150
			// over. The dialog then closes with bSave still false.
			if (iLen > 4000)
			{
				String sParams[]	= {Integer.toString(iLen - 4000)};
				MessageBox.showMessage(this, 4066, sParams);
				this.closeWindow();
				return;
			}

			int iRows	= 0, iMessageId = 114, iRefreshType = 0;

			if (existingTmplateBean == null)
			{
				// A new id is the current table maximum plus one, e.g. 80005 becomes 80006; an
				// empty table gives a null maximum and starts at 80001.
				List rows		= FASqlExecutor.select("SELECT MAX(TEMPLATE_ID) AS MAX_ID FROM FA_TR_TEMPLATE");
				Integer		maxId	= (Integer)FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID"), null);

				if (maxId == null)
				{
					maxId			= new Integer(80001);
				}
				else
				{
					maxId			= new Integer(maxId.intValue() + 1);
				}

				this.templateBean.setTemplateId(maxId);
				// The insert takes the name from the combo box text, whereas the update below uses
				// the selected item.
				this.templateBean.setTemplateName(lstTemplateName.getText());
				iRows		= FASqlExecutor.insert(this.templateBean);
				iMessageId	= 114;
				iRefreshType= 0;
			}
			else
			{
				this.templateBean.setTemplateId(existingTmplateBean.getTemplateId());
				this.templateBean.setTemplateName(sTemplateName);
				iRows		= FASqlExecutor.updateAll(this.templateBean);
				iMessageId	= 115;
				// Refresh type 0 tells listeners a template was added and 1 that one was changed,
				// matching success messages 114 and 115.
				iRefreshType= 1;
			}

			// Any count other than exactly one row is treated as a failure; the dialog stays open
			// and bSave remains false.
			if (iRows != 1)
			{
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(new StringBuffer().append(iRows).append(" rows inserted/updated in database.").toString());
				return;
			}
			else
			{
				// show success message..
				MessageBox.showMessage(this, iMessageId);

				// Notifies other screens through GUIManager with the saved id and type so they can
				// reload their template lists.
				GUIManager.fireTemplateDataChange(new RefreshEvent(iRefreshType, this.templateBean.getTemplateId(), this.templateTypeId));
			}

			bSave		= true;
			this.closeWindow();
		}
		catch (FAException faEx)
		{
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * checks whether a Template name already exists in database or not.
	 */
	private TrTemplateBean isExistingTemplate()
	{
		// Returns the loaded record whose name exactly equals the current selection
		// (case-sensitive), or null for a blank or unknown name.
		TrTemplateBean	bean			= null;
		// check if the TemplateName already exists...
		String			sTemplateName	= (String)this.lstTemplateName.getSelectedItem();

		if (sTemplateName == null || sTemplateName.trim().length() == 0)
		{
			return bean;
		}

		String			sTmplName		= null;
		Integer			iTemplateId		= null;

		// containsValue first avoids the key scan when the name is absent; the scan then finds the
		// id, because the maps are keyed by id, not by name.
		if (this.hmTemplateNameList.containsValue(sTemplateName))
		{
			Set		seNameList	= this.hmTemplateNameList.keySet();
			Iterator	itNameList	= seNameList.iterator();

			while (itNameList.hasNext())
			{
				iTemplateId		= (Integer)itNameList.next();

				sTmplName		= (String)this.hmTemplateNameList.get(iTemplateId);

				if (sTemplateName.equals(sTmplName))
				{
					break;
				}

				// reset the template id
				iTemplateId = null;
			}

			bean			= (TrTemplateBean)this.hmTemplateList.get(iTemplateId);
		}

		return bean;
	}

	/**
	 * clears the screen.
	 */
	private void clearPannel()
	{
		this.bSave					= false;
		this.bSave					= false;
		this.templateBean				= null;

		this.lstTemplateName.setText("");
		this.txtTemplateDesc.setText("");

		this.lstTemplateName.requestFocus();
	}

	/**
	 * Close the current window.
	 */
	public void closeWindow()
	{
		// Hiding before dispose releases the modal block in the caller before the window's
		// resources are freed.
		this.setVisible(false);
		this.dispose();
	}
}
