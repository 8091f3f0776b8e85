package com.java.financial.assistant.custom.components;

import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.IFormat;
import com.java.financial.assistant.util.FAUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextField;

/**
 * Text field that shows a date in one of the IFormat date formats, for example LONG_DATE (13)
 * "dd-MMM-yyyy". The text is the value: getDate parses what is shown, so the time of day is not
 * kept and a date read back is the start of the day shown.
 */
public class JDateTextField extends JTextField implements IFormat, IFACommon
{
	/**
	 * The constructor always sets both fields together. format drives setDate and pattern drives
	 * getDate, so the two must name the same layout.
	 */
	private int format = LONG_DATE;
	private String pattern = FM_LONG_DATE;

	public JDateTextField(int iFormat)
	{
		// Unknown codes fall back to LONG_DATE.
		switch (iFormat)
		{
			case US_SHORT_DATE:
				this.format = US_SHORT_DATE;
				this.pattern = FM_US_SHORT_DATE;
				break;
			case IN_SHORT_DATE:
				this.format = IN_SHORT_DATE;
				this.pattern = FM_IN_SHORT_DATE;
				break;
			case TIMESTAMP:
				this.format = TIMESTAMP;
				this.pattern = FM_TIMESTAMP;
				break;
			case TIMESTAMP_TZ:
				this.format = TIMESTAMP_TZ;
				this.pattern = FM_TIMESTAMP_TZ;
				break;
			default:
				this.format = LONG_DATE;
				this.pattern = FM_LONG_DATE;
				break;
		}
	}

	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);
		if (enable)
		{
			this.setBackground(IFACommon.ENABLE_BG);
			this.setForeground(IFACommon.ENABLE_FG);
		}
		else
		{
			this.setBackground(IFACommon.DISABLE_BG);
			this.setForeground(IFACommon.DISABLE_FG);
		}
	}

	public void setEditable(boolean enable)
	{
		super.setEditable(enable);
		if (enable)
		{
			this.setBackground(IFACommon.EDITABLE_BG);
			this.setForeground(IFACommon.EDITABLE_FG);
		}
		else
		{
			this.setBackground(IFACommon.NON_EDITABLE_BG);
			this.setForeground(IFACommon.NON_EDITABLE_FG);
		}
	}

	/**
	 * Null blanks the field.
	 */
	public void setDate(Date uDate)
	{
		setText(FAUtil.formatNullDate(uDate, format));
	}

	/**
	 * Null blanks the field.
	 */
	public void setCalendar(Calendar cDate)
	{
		if (cDate == null)
		{
			setDate(null);
			return;
		}
		setDate(cDate.getTime());
	}

	/**
	 * Null when the field is blank or its text is not a date in the field's format.
	 */
	public Date getDate()
	{
		String sDate = getText().trim();
		if (sDate.length() == 0)
		{
			return null;
		}

		// Month names from patterns such as MMM are read in the default locale, so the text must
		// use that locale's names.
		SimpleDateFormat formater = new SimpleDateFormat(pattern);
		// Strict parsing: a day such as 31 in a 30-day month gives null instead of rolling into
		// the next month.
		formater.setLenient(false);
		try
		{
			// parse stops after a complete date and ignores any text that follows it, so trailing
			// text does not give null.
			return formater.parse(sDate);
		}
		catch (ParseException e)
		{
			return null;
		}
	}

	/**
	 * Null when getDate is null.
	 */
	public Calendar getCalendar()
	{
		return FAUtil.toCalendar(getDate());
	}
}
