package com.java.financial.assistant.custom.components;

import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.IFormat;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Plain text field with the same length and character filtering as the password field: a private
 * PlainDocument subclass checks each insertion against the owner's maxLength, format, allowedChars
 * and allowSpace fields. The format code chosen by setFormat fixes the character set and resets
 * space handling. The filter drops any insertion that breaks a rule and may convert the case of
 * one that passes. The enabled and editable setters apply IFACommon colours, and setDocument is
 * disabled so the filter stays in place.
 */
public class JStringTextField extends JTextField implements IFormat, IFACommon
{
	private int maxLength = 0;
	private int format = 0;
	private String allowedChars = null;
	private boolean allowSpace = false;
	
	protected PlainDocument textFieldFilter;
	
	public JStringTextField(int iMaxLen)
	{
		this(iMaxLen, 0);
	}
	
	public JStringTextField(int iMaxLen, int iFormat)
	{
		// The limit and format must be set before the filter document is installed through
		// super.setDocument, since the override below ignores every call.
		setMaxLength(iMaxLen);
		setFormat(iFormat);
		textFieldFilter = new JTextFieldFilter(this);
		super.setDocument(textFieldFilter);
	}

	public void setMaxLength(int maxLen)
	{
		if (maxLen > 0)
		{
			this.maxLength = maxLen;
		}
		else
		{
			// A non-positive limit is stored as 0, and with that limit the filter rejects every
			// non-empty insertion.
			this.maxLength = 0;
		}
	}

	public int getMaxLength()
	{
		return this.maxLength;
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
	
	public int getFormat()
	{
		return this.format;
	}

	/**
	 * Unlisted codes become format 0, with no character restriction and spaces allowed. Any call
	 * resets allowSpace, so setAllowSpace must come after setFormat.
	 */
	public void setFormat(int iFormat)
	{
		switch (iFormat)
		{
			case 1:
				// letters and digits
				this.format = 1;
				this.allowSpace = false;
				this.allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
				break;
			case 4:
				// letters
				this.format = 4;
				this.allowSpace = false;
				this.allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
				break;
			case 5:
				// upper case letters
				this.format = 5;
				this.allowSpace = false;
				this.allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
				break;
			case 6:
				// lower case letters
				this.format = 6;
				this.allowSpace = false;
				this.allowedChars = "abcdefghijklmnopqrstuvwxyz";
				break;
			case 7:
				// upper case letters and digits
				this.format = 7;
				this.allowSpace = false;
				this.allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
				break;
			case 8:
				// lower case letters and digits
				this.format = 8;
				this.allowSpace = false;
				this.allowedChars = "abcdefghijklmnopqrstuvwxyz0123456789";
				break;
			default:
				// any character, spaces allowed
				this.format = 0;
				this.allowSpace = true;
				this.allowedChars = null;
				break;
		}
	}
	
	/**
	 * Unlike the password field, this also applies in format 0, so setAllowSpace(false) there bars
	 * spaces while still allowing every other character.
	 */
	public void setAllowSpace(boolean b)
	{
		this.allowSpace = b;
	}
	
	public boolean isAllowSpace()
	{
		return this.allowSpace;
	}
	
	// Disable setDocument(Document) method
	public void setDocument(Document document)
    {
    }

	//JTextField filter for format
	static class JTextFieldFilter extends PlainDocument
	{
		final JStringTextField owner;

		public JTextFieldFilter(JStringTextField field)
		{
			this.owner = field;
		}

		/**
		 * An insertion that would push the length past maxLength is refused whole. For example,
		 * with a limit of 5, "abc" followed by pasting "def" gives 6, so the paste is dropped.
		 */
		public void insertString(int offset, String str, AttributeSet attr)
				throws BadLocationException
		{
			if (str == null) return;

			if ((getLength() + str.length()) > owner.maxLength)
			{
				return;
			}
			else if((owner.isAllowSpace() == false) && str.indexOf(' ') != -1)
			{
				return;
			}

			// Conversion happens before validation, so mixed-case input passes in formats 5 to 8
			// after it is converted.
			if(owner.format == 5 || owner.format == 7)
			{
				str = str.toUpperCase();
			}
			else if(owner.format == 6 || owner.format == 8)
			{
				str = str.toLowerCase();
			}
			
			if (owner.format != 0)
			{
				char c;
				for (int i = 0; i < str.length(); i++)
				{
					c = str.charAt(i);
					// Spaces pass here on purpose, because the allowSpace test above has already
					// decided them.
					if (owner.allowedChars.indexOf(c) == -1 && c != ' ')
					{
						return;
					}
				}
			}

			super.insertString(offset, str, attr);
		}
	}
}
