/*
 * Shows modal Swing dialogs for numbered application messages. Public methods fetch the text from
 * MessagePool, filling in optional params, pick a window title and icon from the id's range, and
 * hand off to private helpers that call JOptionPane. getFormatedText turns the text into one
 * JLabel per "~"-separated line, and adds a read-only scrolling text area when a detailed message
 * is given. Confirm variants report OK as true, or map Yes, No and Cancel to 1, 0 and -1. The
 * class holds only static members and cannot be instantiated.
 */
package com.java.financial.assistant.util;

import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.custom.components.JUserArea;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URLClassLoader;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Implementing IFACommon lets getFormatedText use NON_EDITABLE_BG and NON_EDITABLE_FG without
 * qualification.
 */
public class MessageBox implements IFACommon {
	/**
	 * Classpath-relative icon paths, resolved by getImageIcon through the system class loader.
	 */
	private static final String CONF = "com/java/financial/assistant/images/confirm.gif";
	private static final String ERROR = "com/java/financial/assistant/images/error.gif";
	private static final String INFO = "com/java/financial/assistant/images/info.gif";
	private static final String WARN = "com/java/financial/assistant/images/warning.gif";
	private static final String FATAL = "com/java/financial/assistant/images/fatal.gif";
	private static final String INVALID_ID = "Invalid Message Id passed : ";
	/**
	 * Marks a line break in message text; each piece between separators becomes its own label.
	 */
	private static final String SEPERATOR = "~";

	// Message ids of Messages.txt; each name carries its id.
	public static final int FA0116S_SAVED = 116;
	public static final int FA3007C_CONFIRM_SAVE_BULK_ROW = 3007;
	public static final int FA4002W_VALUE_TO_FIELD_ABSENT = 4002;
	public static final int FA4003W_VALUE_ABSENT_FOR_FIELD = 4003;
	public static final int FA4077W_NO_SELECTION_MADE = 4077;
	public static final int FA4078W_NO_ROW_TO_SAVE = 4078;
	public static final int FA4080W_START_DATE_AFTER_END_DATE = 4080;
	public static final int FA5000E_UNKNOWN_ERROR = 5000;

	/**
	 * Private so that callers use only the static methods.
	 */
	private MessageBox() {
	}

	/**
	 * Shows the given text as it is, without a MessagePool lookup, and always as an error with the
	 * fatal icon.
	 */
	public static void showMessage(Component parent, String message) {
		showBox(parent, message, "Error Window", FATAL);
	}

	public static void showMessage(Component parent, int messageId) {
		MessageBox.showMessage(parent, messageId, null);
	}

	public static void showMessage(Component parent, int messageId,
			String[] params) {
		// The id range decides title and icon: 100-199 and 1000-1999 are information, 2000-2999
		// warning, 4000-4999 error, and 5000-5999 error with the fatal icon. Any other id, such as
		// FA3007C_CONFIRM_SAVE_BULK_ROW (3007), shows only "Invalid Message Id passed : 3007", and
		// its text is never looked up.
		if (messageId >= 100 && messageId < 200) {
			showBox(parent, MessagePool.getMessage(messageId, params), "Information Window", INFO);
		} else if (messageId >= 1000 && messageId < 2000) {
			showBox(parent, MessagePool.getMessage(messageId, params), "Information Window", INFO);
		} else if (messageId >= 2000 && messageId < 3000) {
			showBox(parent, MessagePool.getMessage(messageId, params), "Warning Window", WARN);
		} else if (messageId >= 4000 && messageId < 5000) {
			showBox(parent, MessagePool.getMessage(messageId, params), "Error Window", ERROR);
		} else if (messageId >= 5000 && messageId < 6000) {
			showBox(parent, MessagePool.getMessage(messageId, params), "Error Window", FATAL);
		} else {
			showBox(parent, new StringBuffer(INVALID_ID).append(messageId) .toString(), "Error Window", FATAL);
		}
	}

	public static boolean showConfirmMessage(Component parent, int messageId) {
		return MessageBox.showConfirmMessage(parent, messageId, null);
	}
	public static int showConfirmMessageYNC(Component parent, int messageId) {
		return MessageBox.showConfirmMessageYNC(parent, messageId, null);
	}

	/**
	 * Unlike showMessage, no range check is made here, so any id is shown in a confirm dialog; an
	 * unknown id shows MessagePool's fallback text.
	 */
	public static boolean showConfirmMessage(Component parent, int messageId,
			String[] params) {
		return showConfBox(parent, MessagePool.getMessage(messageId, params),
				"Confirm Window", CONF);
	}
	public static int showConfirmMessageYNC(Component parent, int messageId,
			String[] params) {
		return MessageBox.showConfBoxYNC(parent, MessagePool.getMessage(messageId, params),
				"Confirm Window", CONF);
		
	}

	public static boolean showConfirmDetailedMessage(Component parent,
			int messageId, String detailedMsg) {
		return showConfirmDetailedMessage(parent, messageId, null, detailedMsg);
	}

	public static boolean showConfirmDetailedMessage(Component parent,
			int messageId, String[] params, String detailedMsg) {
		return showConfDetailedBox(parent, MessagePool.getMessage(messageId,
				params), detailedMsg, "Confirm Window", CONF);
	}

	public static void showDetailedMessage(Component parent, int messageId,
			String detailedMsg) {
		showDetailedMessage(parent, messageId, null, detailedMsg);
	}

	public static void showDetailedMessage(Component parent, int messageId,
			String[] params, String detailedMsg) {
		// Same ranges as showMessage; an id outside them drops the detailed message and shows only
		// the invalid-id line.
		if (messageId >= 100 && messageId < 200) {
			showDetailedBox(parent, MessagePool.getMessage(messageId,params), detailedMsg, "Information Window", INFO);
		} else if (messageId >= 1000 && messageId < 2000) {
			showDetailedBox(parent, MessagePool.getMessage(messageId,params), detailedMsg, "Information Window", INFO);
		} else if (messageId >= 2000 && messageId < 3000) {
			showDetailedBox(parent, MessagePool.getMessage(messageId, params), detailedMsg, "Warning Window", WARN);
		} else if (messageId >= 4000 && messageId < 5000) {
			showDetailedBox(parent, MessagePool.getMessage(messageId, params), detailedMsg, "Error Window", ERROR);
		} else if (messageId >= 5000 && messageId < 6000) {
			showDetailedBox(parent, MessagePool.getMessage(messageId, params), detailedMsg, "Error Window", FATAL);
		} else {
			showBox(parent, new StringBuffer(INVALID_ID).append(messageId) .toString(), "Error Window", FATAL);
		}

	}

	/**
	 * The icon passed in is the one displayed; when getImageIcon returns null, the PLAIN_MESSAGE
	 * dialog shows no icon.
	 */
	private static void showDetailedBox(Component parent, String message,
			String detailedMsg, String title, String imagePath) {
		Icon icon = getImageIcon(imagePath);
		JOptionPane.showMessageDialog(parent, getFormatedText(message,
				detailedMsg), title, JOptionPane.PLAIN_MESSAGE, icon);
	}

	private static void showBox(Component parent, String message, String title,
			String imagePath) {
		Icon icon = getImageIcon(imagePath);
		JOptionPane.showMessageDialog(parent, getFormatedText(message), title,
				JOptionPane.PLAIN_MESSAGE, icon);
	}

	/**
	 * Returns true only for OK; Cancel, or closing the window (JOptionPane.CLOSED_OPTION), gives
	 * false.
	 */
	private static boolean showConfBox(Component parent, String message,
			String title, String imagePath) {
		Icon icon = getImageIcon(imagePath);
		int iReturn = JOptionPane.showConfirmDialog(parent,
				getFormatedText(message), title, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, icon);
		if (iReturn == JOptionPane.OK_OPTION) {
			return true;
		} else {
			return false;
		}
	}

	/** Returns 1 for yes, 0 for no and -1 for cancel or close. */
	private static int showConfBoxYNC(Component parent, String message,
			String title, String imagePath) {
		Icon icon = getImageIcon(imagePath);
		int iReturn = JOptionPane.showConfirmDialog(parent,
				getFormatedText(message), title, JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, icon);
		
		// CLOSED_OPTION, returned when the window is closed, falls into the last branch together
		// with Cancel.
		if (iReturn == JOptionPane.YES_OPTION) {
			return 1;
		} else if (iReturn == JOptionPane.NO_OPTION) {
			return 0;
		} else {
			return -1;
		}
	}


	/**
	 * Same OK-only rule as showConfBox, with the detail area added below the message lines.
	 */
	private static boolean showConfDetailedBox(Component parent,
			String message, String detailedMsg, String title, String imagePath) {
		Icon icon = getImageIcon(imagePath);
		int iReturn = JOptionPane.showConfirmDialog(parent, getFormatedText(
				message, detailedMsg), title, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, icon);
		if (iReturn == JOptionPane.OK_OPTION) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * StringTokenizer skips empty tokens, so "Saved~~Done" gives two labels, "Saved" and "Done",
	 * and an empty message gives a zero-length array. The array is passed as the dialog's message,
	 * and JOptionPane stacks its elements vertically.
	 */
	private static Object[] getFormatedText(String sMsg) {
		StringTokenizer st = new StringTokenizer(sMsg, SEPERATOR);
		Object[] objReturn = new Object[st.countTokens()];

		int counter = 0;

		while (st.hasMoreTokens()) {
			objReturn[counter++] = new JLabel(st.nextToken());
		}

		return objReturn;
	}

	private static Object[] getFormatedText(String sMsg,
			String detailedMessage) {
		StringTokenizer st = new StringTokenizer(sMsg, SEPERATOR);
		// The array gets one extra slot only when detailedMessage is non-blank; after the labels
		// are filled, counter points at that slot.
		int count = st.countTokens();
		boolean showTextArea = false;
		if (!FAUtil.isBlankOrNull(detailedMessage)) {
			count++;
			showTextArea = true;
		}
		Object[] objReturn = new Object[count];

		int counter = 0;
		while (st.hasMoreTokens()) {
			objReturn[counter++] = new JLabel(st.nextToken());
		}

		if (showTextArea) {
			JUserArea textArea = new JUserArea(detailedMessage);
			// Horizontal scrolling is off and word wrap is on, so long detail lines wrap to the
			// area's width and only a vertical scroll bar can appear.
			JScrollPane spArea = new JScrollPane(textArea,
					ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			spArea.setBorder(BorderFactory.createLineBorder(Color.gray));
			textArea.setOpaque(true);
			textArea.setEditable(false);
			textArea.setBackground(NON_EDITABLE_BG);
			textArea.setForeground(NON_EDITABLE_FG);
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
			textArea.setFont(new Font("Tahoma", Font.PLAIN, 11));
			objReturn[counter] = spArea;
		}

		return objReturn;
	}

	/**
	 * Any exception is swallowed and yields null, so the dialog still opens without its image.
	 */
	private static ImageIcon getImageIcon(String imagePath) {
		try {
			Image image = Toolkit.getDefaultToolkit().getImage(
					URLClassLoader.getSystemResource(imagePath));
			if (image != null) {
				return new ImageIcon(image);
			}
		} catch (Exception ex) {
		}
		return null;
	}
}
