/*
 * A dialog for picking a day, month and year, each of which may be left unset, that exchanges the
 * choice as a string of parts tagged D, M and Y. Each field has a tiny vertical scroll bar whose
 * arrow clicks step that field with wrap-around. setDate and setCalendar fill the fields and
 * getDate reads them back. Ok or Cancel hide the dialog after setting okPressed, and
 * setVisible(true) clears it, so callers show the dialog, then check isOkPressed before calling
 * getDate.
 */
package com.java.financial.assistant.custom.components;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;

public class DateChooser extends JDialog implements ActionListener, AdjustmentListener 
{
    private JButton btnOk = new JButton("Ok");
    private JButton btnCancel = new JButton("Cancel");
    private JComboBoxField lstDay = new JComboBoxField();
    /**
     * The value 0 sits between minimum -1 and maximum 1 with zero extent, so one arrow click moves
     * it to -1 or 1. The step methods act on that sign and then set it back to 0; the month and
     * year bars work the same way.
     */
    private JScrollBar sbDay = new JScrollBar(SwingConstants.VERTICAL,0,0,-1,1);
    private JComboBoxField lstMonth = new JComboBoxField();
    private JScrollBar sbMonth = new JScrollBar(SwingConstants.VERTICAL,0,0,-1,1);
    private JNumberTextField txtYear = new JNumberTextField(4);
    private JScrollBar sbYear = new JScrollBar(SwingConstants.VERTICAL,0,0,-1,1);
    /**
     * Only Ok sets this. Cancel clears it, and so does every setVisible(true), so it reflects the
     * latest showing only.
     */
    protected boolean okPressed = false;

    /**
     * Month names come from the default locale.
     */
    public static final DateFormatSymbols dfSymb = new DateFormatSymbols();
    public static final String[] SHORT_MONTHS = dfSymb.getShortMonths();
    public static final String[] MONTHS = dfSymb.getMonths();
    public DateChooser(Frame parent, String title, boolean modal) 
    {
        super(parent, title, modal);
        init(title);
    };
    
    public DateChooser(Dialog parent, String title, boolean modal) 
    {
        super(parent, title, modal);
        init(title);
    };
    
    /**
     * Places every control at a fixed pixel position on a null layout and wires the listeners. It
     * then fills the day and month lists and clears all three fields, so a new dialog starts with
     * no date.
     */
    private void init(String title)
    {
    	okPressed = false;
        getContentPane().setLayout(null);
        setSize(300, 110);

        lstDay.setBounds(5, 5, 50, 20);
        sbDay.setBounds(56, 5, 20, 20);
        lstMonth.setBounds(85, 5, 100, 20);
        sbMonth.setBounds(186, 5, 20, 20);
        txtYear.setHorizontalAlignment(SwingConstants.RIGHT);
        txtYear.setBounds(215, 5, 50, 20);
        sbYear.setBounds(266, 5, 20, 20);
        
        btnOk.setBounds(135, 50, 60, 20);
        btnCancel.setBounds(200, 50, 85, 20);
        
        getContentPane().add(lstDay);
        getContentPane().add(sbDay);
        getContentPane().add(lstMonth);
        getContentPane().add(sbMonth);
        getContentPane().add(txtYear);
        getContentPane().add(sbYear);
        getContentPane().add(btnOk);
        getContentPane().add(btnCancel);
        
        btnOk.addActionListener(this);
        btnCancel.addActionListener(this);
        sbDay.addAdjustmentListener(this);
        sbMonth.addAdjustmentListener(this);
        sbYear.addAdjustmentListener(this);
        
        setTitle(title);
        loadDays();
        loadMonths();
        lstDay.setSelectedIndex(-1);
        lstMonth.setSelectedIndex(-1);
        txtYear.setText("");        
    };
    
    /**
     * Centers the dialog over its parent and resets okPressed, so an Ok from an earlier showing
     * does not carry over. For a modal dialog, super.setVisible(true) returns only after Ok or
     * Cancel hides it.
     */
    public void setVisible(boolean b)
    {
        if(b)
        {
            Rectangle bounds = getParent().getBounds();
            Rectangle abounds = getBounds();

            setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
            bounds.y + (bounds.height - abounds.height)/2);

            okPressed = false;
        }

        super.setVisible(b);
    };
    
    /**
     * Index 0 holds a blank entry meaning "no day", so the list index equals the day number; for
     * example, index 7 shows "07". setDate and getDate rely on this mapping.
     */
    private void loadDays(){
        lstDay.removeAllItems();
        String sDay = "";

        lstDay.addItem("");
        for(int i=1; i <= 31; i++)
        {
        	if(i < 10)
            {
        		sDay = new StringBuffer("0").append(i).toString();
            }
            else
            {
            	sDay = new StringBuffer().append(i).toString();
            }
        	lstDay.addItem(sDay);
        }

    };

    /**
     * Stops one entry short because DateFormatSymbols.getMonths returns thirteen entries, the last
     * one empty for the Gregorian calendar. That leaves twelve names at indexes 0 to 11, with no
     * blank entry.
     */
    private void loadMonths(){
        lstMonth.removeAllItems();
        int len = MONTHS.length;

        for(int i=0; i < len-1; i++)
        {
        	lstMonth.addItem(MONTHS[i]);
        }
    };
    
    /**
     * Sends each scroll-bar click to the step method for its field. Each step method calls
     * setValue(0), which fires a second event with value 0 that the step methods ignore.
     */
    @Override
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
    	Object source = e.getSource();
    	
    	if(source == sbDay)
        {
    		doActionForDay();
        }
        else if(source == sbMonth)
        {
        	doActionForMonth();
        }
        else if(source == sbYear)
        {
        	doActionForYear();
        }
    };

    @Override
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        
        if(source == btnOk)
        {
        	doActionForOk();
        }
        else if(source == btnCancel)
        {
        	doActionForCancel();
        }
    };

    /**
     * A negative value (the up arrow) moves to the next day and a positive value to the previous
     * one. Going up from index 31 wraps to 0, the blank entry. Going down with no selection (-1)
     * jumps to 31, and going down from the blank entry leaves no selection.
     */
    private void doActionForDay()
    {
        int sbValue = sbDay.getValue();
        sbDay.setValue(0);
        int index = lstDay.getSelectedIndex();

        if(sbValue < 0)
        {
            if(index > 30)
            {
               lstDay.setSelectedIndex(0);
            }
            else
            {
               lstDay.setSelectedIndex(index+1);
            }
        } 
        else if(sbValue > 0)
        {
            if(index < 0)
            {
               lstDay.setSelectedIndex(31);
            }
            else
            {
               lstDay.setSelectedIndex(index-1);
            }

        }

    };

    /**
     * Months step over indexes 0 to 11. Going up from 11 wraps to 0, and going up from no
     * selection also gives 0. Going down from 0 or from no selection wraps to 11.
     */
    private void doActionForMonth()
    {
        int sbValue = sbMonth.getValue();
        sbMonth.setValue(0);
        int index = lstMonth.getSelectedIndex();

        if(sbValue < 0)
        {
            if(index > 10)
            {
                lstMonth.setSelectedIndex(0);
            }
            else
            {
                lstMonth.setSelectedIndex(index+1);
            }
         }
         else if(sbValue > 0)
         {
            if(index <= 0)
            {
               lstMonth.setSelectedIndex(11);
            }
            else
            {
               lstMonth.setSelectedIndex(index-1);
            }
         }

    };

    /**
     * An empty year is left unchanged. Otherwise up adds one and down subtracts one, but up from
     * 9999 and down from 0 both reset the year to 1900.
     */
    private void doActionForYear()
    {
        int sbValue = sbYear.getValue();
        sbYear.setValue(0);
        String sYear = txtYear.getText();
        
        if(sYear == null || sYear.length() == 0)
        {
            return;
        }
        int iYear = txtYear.getInt();
        if(sbValue < 0)
        {
            if(iYear == 9999)
            {
            	txtYear.setInt(1900);
            }
            else
            {
            	txtYear.setInt(iYear + 1);
            }
        }
        else if(sbValue > 0)
        {
            if(iYear == 0)
            {
                txtYear.setInt(1900);
            }
            else
            {
                txtYear.setInt(iYear - 1);
            }
         }
    };

    /**
     * This method gets called when the ok button is pressed. It marks the
     * ok button as pressed and closes the dialog.
     */
    private void doActionForOk()
    {
        okPressed = true;
        closeWindow();
    };

    /*
     * This method gets called when the cancel button is pressed.
     * The dialog is simply closed.
     */
    private void doActionForCancel()
    {
        okPressed = false;
        closeWindow();
    };

    /*
     * This function returns true if the user presses ok. In all other cases it
     * returns false
     */
    public boolean isOkPressed()
    {
        return okPressed;
    };
    
    /*
     * Sets the boolean variable that indicates if the ok button was pressed.
     */
    public void setOkPressed(boolean bValue)
    {
    	okPressed = bValue;
    }

    /**
     * Covers the day list, month list, year field and Ok. Cancel and the three scroll bars keep
     * their current state.
     */
    public void setEnabled(boolean editable)
    {
        lstDay.setEnabled(editable);
        lstMonth.setEnabled(editable);
        txtYear.setEnabled(editable);
        btnOk.setEnabled(editable);
    }

    /**
     * A null date leaves the fresh Calendar at the current time, so the fields show today. A
     * non-null date is loaded after clearing the calendar.
     */
    public void setDate(Date uDate)
    {
        Calendar cDate = Calendar.getInstance(Locale.getDefault());  // default loc

        if(uDate!=null){
            cDate.clear();
            cDate.setTime(uDate);
         }

        setCalendar(cDate);
    };

    /**
     * Builds the tagged string and passes it to setDate(String), so both entry points parse the
     * same way. Calendar.MONTH is zero-based, hence the +1; day 7 with Calendar.MONTH 0 becomes
     * D07M01, followed by Y and the year.
     */
    public void setCalendar(Calendar calendar){
    	int iDay = calendar.get(Calendar.DAY_OF_MONTH);
        int iMonth = calendar.get(Calendar.MONTH)+1;
        int iYear = calendar.get(Calendar.YEAR);

        String sDate = "D";
        if(iDay < 10)
        {
        	sDate = new StringBuffer(String.valueOf(sDate)).append("0").append(iDay).toString();
        }
        else
        {
        	sDate = new StringBuffer(String.valueOf(sDate)).append(iDay).toString();
        }

        sDate = new StringBuffer(String.valueOf(sDate)).append("M").toString();
        if(iMonth < 10)
        {
        	sDate = new StringBuffer(String.valueOf(sDate)).append("0").append(iMonth).toString();
        }
        else
        {
        	sDate = new StringBuffer(String.valueOf(sDate)).append(iMonth).toString();
        }

        sDate = new StringBuffer(String.valueOf(sDate)).append("Y").append(iYear).toString();
        setDate(sDate);
    }

    /*
     * Sets the day, month and year fields from a string in the format
     * DddMmmYyyyy, where each of the parts may be missing.
     */
    public void setDate(String sDate)
    {
    	// Blank or null input clears all three fields.
    	if(sDate == null || sDate.trim().length() == 0)
    	{
    		setNullDate();
    		return ;
    	}
    	// Each part is found by its tag letter and read at a fixed width: four digits after Y, and
    	// two after M and D. The parts may come in any order, and any of them may be absent.
    	int iYear = sDate.indexOf("Y");
    	int iMonth = sDate.indexOf("M");
    	int iDay = sDate.indexOf("D");
    	
    	if(iYear == -1)
        {
            txtYear.setText("");
    	}
    	else
    	{
    		String sYear = sDate.substring(iYear+1,iYear+5);
    		txtYear.setInt(Integer.parseInt(sYear));
    	}
    	
    	// A missing month or a number outside 1 to 12 clears the selection. A valid month maps to
    	// index month-1, so M03 selects index 2.
    	if(iMonth == -1)
        {
            lstMonth.setSelectedIndex(-1);
    	}
    	else
    	{
    		String sMonth = sDate.substring(iMonth+1,iMonth+3);
    		int month = Integer.parseInt(sMonth);
    		if(month>0 && month < 13)
    		{
    			lstMonth.setSelectedIndex(month-1);
    		}
    		else
    		{
                lstMonth.setSelectedIndex(-1);
    		}
    	}
    	
    	// A missing day selects the blank entry at index 0, while an out-of-range day clears the
    	// selection. A valid day is used directly as the index because of the blank entry.
    	if(iDay == -1)
        {
            lstDay.setSelectedIndex(0);
    	}
    	else
    	{
    		String sDay = sDate.substring(iDay+1,iDay+3);
    		int day = Integer.parseInt(sDay);
    		if(day>0 && day < 32)
    		{
    			lstDay.setSelectedIndex(day);
    		}
    		else
    		{
                lstDay.setSelectedIndex(-1);
    		}
    	}
    	    	
    };
    
    public void setNullDate()
    {
    	lstDay.setSelectedIndex(-1);
    	lstMonth.setSelectedIndex(-1);
    	txtYear.setText("");
    }
    /*
     * The date is returned in the format DddMmmYyyyy. Any of the parts is left
     * out if the corresponding field is not set.
     */
    public String getDate()
    {
    	String sDate = "";
    	
    	// Index 0 is the blank entry and -1 means no selection, so only indexes 1 to 31 produce a
    	// D part.
    	int iDay = lstDay.getSelectedIndex();
    	if( iDay > 0 )
    	{
    		sDate = new StringBuffer(String.valueOf(sDate)).append("D").toString();
    		if( iDay < 10 )
    		{
    			sDate = new StringBuffer(String.valueOf(sDate)).append("0").append(iDay).toString();
    		}
    		else
    		{
    			sDate = new StringBuffer(String.valueOf(sDate)).append(iDay).toString();
    		}
    	}
    	
    	// No selection gives -1+1 = 0, which skips the M part; January at index 0 gives M01.
    	int iMonth = lstMonth.getSelectedIndex()+1;
    	if( iMonth > 0 )
    	{
    		sDate = new StringBuffer(String.valueOf(sDate)).append("M").toString();
    		if( iMonth < 10 )
    		{
    			sDate = new StringBuffer(String.valueOf(sDate)).append("0").append(iMonth).toString();
    		}
    		else
    		{
    			sDate = new StringBuffer(String.valueOf(sDate)).append(iMonth).toString();
    		}
    	}
    	
    	int iYear = -1;
    	String sYear = txtYear.getText();
    	if( sYear != null )
    	{
    		if( sYear.length() > 0 )
    		{
    			iYear = txtYear.getInt();
    		}
    	}
    	
    	// Pads the typed text, not the parsed number, with leading zeros to four digits; text 85
    	// gives Y0085. That fixed width is what setDate(String) expects.
    	if( iYear != -1 )
    	{
			sDate = new StringBuffer(String.valueOf(sDate)).append("Y").toString();
			String sZero = "0000";
			int iLen = sYear.length();
			sDate = new StringBuffer(String.valueOf(sDate)).append(sZero.substring(0,4-iLen)).append(sYear).toString();
    	}
    	
    	return sDate;
    }

    /*
     * This method hides the dialog.
     */
    private void closeWindow(){
        setVisible(false);
    };

    /**
     * The dialog is modal, so setVisible(true) blocks until Ok or Cancel, and setDate runs only
     * after the dialog is closed.
     */
    public static void main(String[] args){
        DateChooser dateChooser = new DateChooser(new JFrame(),"Date Chooser",true);
        dateChooser.setVisible(true);
        dateChooser.setDate(new Date());
    };
}
