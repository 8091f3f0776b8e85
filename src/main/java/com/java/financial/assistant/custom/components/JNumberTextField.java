package com.java.financial.assistant.custom.components;

import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.IFormat;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field for numbers. The first constructor argument is the number of digits allowed before
 * the decimal point (see the LN_VAL_* lengths), the second the format: NUMERIC (2) takes digits
 * only, DECIMAL (3) also one decimal point followed by up to DEF_PRECISION digits. A leading minus
 * sign is taken only after setAllowNegative(true). Input that breaks these rules is rejected
 * whole, whether typed, pasted or set through setText.
 */
public class JNumberTextField extends JTextField implements IFormat, IFACommon
{
	/**
	 * Stays 0 unless a positive length is given, and then no digit at all passes isValidNumber.
	 */
	private int maxLength = 0;
	private int format = NUMERIC;
	/**
	 * Nothing in this class changes it, so DECIMAL fields always take and show DEF_PRECISION
	 * decimals.
	 */
	private int precision = DEF_PRECISION;
	private boolean allowNegative = false;

	protected PlainDocument textFieldFilter;

	public JNumberTextField(int iMaxLen)
	{
		// Whole numbers only.
		this(iMaxLen, NUMERIC);
	}

	public JNumberTextField(int iMaxLen, int iFormat)
	{
		// Zero or negative lengths leave no digit allowed, as in JStringTextField.
		if (iMaxLen > 0)
		{
			this.maxLength = iMaxLen;
		}
		// Any code other than DECIMAL gives whole numbers.
		if (iFormat == DECIMAL)
		{
			this.format = DECIMAL;
		}
		textFieldFilter = new JNumberFieldFilter(this);
		// Calls super because this class's setDocument override ignores its argument.
		super.setDocument(textFieldFilter);
	}

	public void setAllowNegative(boolean b)
	{
		this.allowNegative = b;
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
	 * Blank text and the unfinished entries "-", "." and "-." give 0.
	 */
	public double getDouble()
	{
		String sText = getText().trim();
		// Double.parseDouble throws on these entries, yet the filter lets them through while a
		// number is being typed.
		if (sText.length() == 0 || sText.equals("-") || sText.equals(".") || sText.equals("-."))
		{
			return 0;
		}

		// Any other text has passed isValidNumber; forms such as "1." and ".5" parse as 1.0 and
		// 0.5.
		return Double.parseDouble(sText);
	}

	/**
	 * Any decimal part is cut off, so "12.75" gives 12.
	 */
	public int getInt()
	{
		// The cast cuts toward zero, so "-12.75" gives -12. Values beyond the int range become
		// Integer.MAX_VALUE or Integer.MIN_VALUE.
		return (int) getDouble();
	}

	/**
	 * Integer for a NUMERIC field, Double for a DECIMAL one, null when the field is blank.
	 */
	public Number getNumber()
	{
		if (getText().trim().length() == 0)
		{
			return null;
		}
		if (format == DECIMAL)
		{
			return new Double(getDouble());
		}

		return new Integer(getInt());
	}

	public void setInt(int iValue)
	{
		setText(String.valueOf(iValue));
	}

	/**
	 * A DECIMAL field shows DEF_PRECISION decimals, rounded half up, for example 12.345 as
	 * "12.35"; a NUMERIC field shows the whole part only. A value with more digits than the field
	 * allows, or a negative one when negatives are not allowed, leaves the field blank.
	 */
	public void setDouble(double dValue)
	{
		if (format != DECIMAL)
		{
			setInt((int) dValue);
			return;
		}

		// A precision of 2 gives the pattern "0.00"; a precision of 0 gives "0", with no point.
		StringBuffer sbPattern = new StringBuffer("0");
		if (precision > 0)
		{
			sbPattern.append(".");
			for (int i = 0; i < precision; i++)
			{
				sbPattern.append("0");
			}
		}
		// The filter takes only '.', so the symbols must not follow the machine's locale.
		DecimalFormat formater = new DecimalFormat(sbPattern.toString(), new DecimalFormatSymbols(Locale.US));
		formater.setRoundingMode(RoundingMode.HALF_UP);
		// The pattern has no grouping, so a large value comes out as plain digits such as
		// "1234567.89", and the filter counts those digits against maxLength.
		setText(formater.format(dValue));
	}

	/**
	 * Null blanks the field.
	 */
	public void setDouble(Double dValue)
	{
		if (dValue == null)
		{
			setText("");
			return;
		}
		setDouble(dValue.doubleValue());
	}

	/**
	 * Null blanks the field.
	 */
	public void setNumber(Number nValue)
	{
		if (nValue == null)
		{
			setText("");
		}
		else if (format == DECIMAL)
		{
			setDouble(nValue.doubleValue());
		}
		else
		{
			setInt(nValue.intValue());
		}
	}

	// Disable setDocument(Document) method
	public void setDocument(Document document)
	{
	}

	/**
	 * Checks the text the field would hold after an insert: an optional leading minus sign, at
	 * most maxLength digits, and for DECIMAL one point followed by at most precision digits.
	 */
	boolean isValidNumber(String sText)
	{
		int iLen = sText.length();
		int iStart = 0;
		if (iLen > 0 && sText.charAt(0) == NEGATIVE)
		{
			if (!allowNegative)
			{
				return false;
			}
			iStart = 1;
		}

		int iDigits = 0;
		int iDecimals = 0;
		boolean bDot = false;
		char c;
		for (int i = iStart; i < iLen; i++)
		{
			c = sText.charAt(i);
			if (c == DOT)
			{
				if (format != DECIMAL || bDot)
				{
					return false;
				}
				bDot = true;
			}
			else if (FM_NUMERIC.indexOf(c) != -1)
			{
				if (bDot)
				{
					iDecimals++;
				}
				else
				{
					iDigits++;
				}
			}
			else
			{
				return false;
			}
		}

		// The sign and the point count toward neither limit: with maxLength 5 and precision 2,
		// "-12345.67" passes and "123456" fails.
		return iDigits <= maxLength && iDecimals <= precision;
	}

	//JTextField filter for numbers
	static class JNumberFieldFilter extends PlainDocument
	{
		final JNumberTextField owner;

		public JNumberFieldFilter(JNumberTextField field)
		{
			this.owner = field;
		}

		public void insertString(int offset, String str, AttributeSet attr)
				throws BadLocationException
		{
			// A null insert changes nothing.
			if (str == null) return;

			String sCurrent = getText(0, getLength());
			// The whole resulting text is checked, not just the inserted piece, so digits already
			// in the field count toward the limits.
			String sNew = new StringBuffer(sCurrent.substring(0, offset)).append(str)
					.append(sCurrent.substring(offset)).toString();
			if (!owner.isValidNumber(sNew))
			{
				return;
			}

			super.insertString(offset, str, attr);
		}
	}
}
