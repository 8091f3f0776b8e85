package com.java.financial.assistant.util;

import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.frame.FAMain;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;

import javax.swing.JFrame;

/**
 * This class loads the layout property file FALayout.properties. This file is
 * used to store user setting for the placement of different windows.
 */
public class FALayout
{
	private static String propFile = null;

	public static final String IMP_REM_X = "impReminderX";

	public static final String IMP_REM_Y = "impReminderY";

	public static final String IMP_REM_WIDTH = "impReminderWidth";

	public static final String IMP_REM_HEIGHT = "impReminderHeight";

	public static final String IMP_REM_VISIBLE = "impReminderVisible";

	public static final String MAT_REM_X = "matReminderX";

	public static final String MAT_REM_Y = "matReminderY";

	public static final String MAT_REM_WIDTH = "matReminderWidth";

	public static final String MAT_REM_HEIGHT = "matReminderHeight";

	public static final String MAT_REM_VISIBLE = "matReminderVisible";

	public static final String MSG_REM_X = "msgReminderX";

	public static final String MSG_REM_Y = "msgReminderY";

	public static final String MSG_REM_WIDTH = "msgReminderWidth";

	public static final String MSG_REM_HEIGHT = "msgReminderHeight";

	public static final String MSG_REM_VISIBLE = "msgReminderVisible";

	public static final String MAIN_SCREEN_X = "mainScreenX";

	public static final String MAIN_SCREEN_Y = "mainScreenY";

	public static final String MAIN_SCREEN_WIDTH = "mainScreenWidth";

	public static final String MAIN_SCREEN_HEIGHT = "mainScreenHeight";

	public static final String MAIN_SCREEN_MAXIMISED = "mainScreenMaximised";

	public static final String SCREEN_WIDTH = "screenWidth";

	public static final String SCREEN_HEIGHT = "screenHeight";

	/**
	 * Map to hold property key value pair.
	 */
	private static HashMap hmProps = new HashMap(20);

	private static int impReminderX = -1;

	private static int impReminderY = -1;

	private static int impReminderWidth = -1;

	private static int impReminderHeight = -1;

	private static boolean impReminderVisible = true;

	private static int matReminderX = -1;

	private static int matReminderY = -1;

	private static int matReminderWidth = -1;

	private static int matReminderHeight = -1;

	private static boolean matReminderVisible = true;

	private static int msgReminderX = -1;

	private static int msgReminderY = -1;

	private static int msgReminderWidth = -1;

	private static int msgReminderHeight = -1;

	private static boolean msgReminderVisible = true;

	private static int mainScreenX = -1;

	private static int mainScreenY = -1;

	private static int mainScreenWidth = -1;

	private static int mainScreenHeight = -1;

	private static int screenWidth = -1;

	private static int screenHeight = -1;

	private static boolean isPropFileValid = true;

	private static boolean mainScreenMaximized = true;

	/**
	 * @throws FAException
	 */
	private FALayout() throws FAException
	{
		doLoadLayoutProperty();

		impReminderX = FAUtil.getInt(get(IMP_REM_X), impReminderX);
		impReminderY = FAUtil.getInt(get(IMP_REM_Y), impReminderY);
		impReminderWidth = FAUtil.getInt(get(IMP_REM_WIDTH), impReminderWidth);
		impReminderHeight = FAUtil.getInt(
			get(IMP_REM_HEIGHT),
			impReminderHeight);
		impReminderVisible = FAUtil.getBoolean(
			get(IMP_REM_VISIBLE),
			impReminderVisible);

		matReminderX = FAUtil.getInt(get(MAT_REM_X), matReminderX);
		matReminderY = FAUtil.getInt(get(MAT_REM_Y), matReminderY);
		matReminderWidth = FAUtil.getInt(get(MAT_REM_WIDTH), matReminderWidth);
		matReminderHeight = FAUtil.getInt(
			get(MAT_REM_HEIGHT),
			matReminderHeight);
		matReminderVisible = FAUtil.getBoolean(
			get(MAT_REM_VISIBLE),
			matReminderVisible);

		msgReminderX = FAUtil.getInt(get(MSG_REM_X), msgReminderX);
		msgReminderY = FAUtil.getInt(get(MSG_REM_Y), msgReminderY);
		msgReminderWidth = FAUtil.getInt(get(MSG_REM_WIDTH), msgReminderWidth);
		msgReminderHeight = FAUtil.getInt(
			get(MSG_REM_HEIGHT),
			msgReminderHeight);
		msgReminderVisible = FAUtil.getBoolean(
			get(MSG_REM_VISIBLE),
			msgReminderVisible);

		screenWidth = FAUtil.getInt(get(SCREEN_WIDTH), screenWidth);
		screenHeight = FAUtil.getInt(get(SCREEN_HEIGHT), screenHeight);

		mainScreenX = FAUtil.getInt(get(MAIN_SCREEN_X), mainScreenX);
		mainScreenY = FAUtil.getInt(get(MAIN_SCREEN_Y), mainScreenY);
		mainScreenWidth = FAUtil.getInt(get(MAIN_SCREEN_WIDTH), mainScreenWidth);
		mainScreenHeight = FAUtil.getInt(
			get(MAIN_SCREEN_HEIGHT),
			mainScreenHeight);
		mainScreenMaximized = FAUtil.getBoolean(
			get(MAIN_SCREEN_MAXIMISED),
			mainScreenMaximized);

		if( impReminderX == -1 || impReminderY == -1 || impReminderWidth == -1
			|| impReminderHeight == -1 || matReminderX == -1
			|| matReminderY == -1 || matReminderWidth == -1
			|| matReminderHeight == -1 || msgReminderX == -1
			|| msgReminderY == -1 || msgReminderWidth == -1
			|| msgReminderHeight == -1 || mainScreenX == -1
			|| mainScreenY == -1 || mainScreenWidth == -1
			|| mainScreenHeight == -1 )
		{
			// One of the dimension is missing. So disable user positioned screen.
			isPropFileValid = false;
		}
	}

	public static void init() throws FAException
	{
		propFile = "FALayout.properties";

		new FALayout();
	}

	public static void init(String sPropFile) throws FAException
	{
		propFile = sPropFile;

		new FALayout();
	}

	/**
	 * Reloads the properties from the default layout property file.
	 * 
	 * @throws FAException
	 */
	public static void refreshProperties() throws FAException
	{
		init();
	}

	public static Rectangle getImpReminderBounds()
	{
		if( !isPropFileValid )
		{
			return null;
		}

		return new Rectangle(
			impReminderX,
			impReminderY,
			impReminderWidth,
			impReminderHeight);
	}

	public static Rectangle getMatReminderBounds()
	{
		if( !isPropFileValid )
		{
			return null;
		}

		return new Rectangle(
			matReminderX,
			matReminderY,
			matReminderWidth,
			matReminderHeight);
	}

	public static Rectangle getMsgReminderBounds()
	{
		if( !isPropFileValid )
		{
			return null;
		}

		return new Rectangle(
			msgReminderX,
			msgReminderY,
			msgReminderWidth,
			msgReminderHeight);
	}

	public static Rectangle getMainScreenBounds()
	{
		if( !isPropFileValid )
		{
			return null;
		}

		return new Rectangle(
			mainScreenX,
			mainScreenY,
			mainScreenWidth,
			mainScreenHeight);
	}

	public static boolean isImpReminderVisible()
	{
		return impReminderVisible;
	}

	public static void setImpReminderVisible(boolean impReminderVisible)
	{
		FALayout.impReminderVisible = impReminderVisible;
	}

	public static boolean isMatReminderVisible()
	{
		return matReminderVisible;
	}

	public static void setMatReminderVisible(boolean matReminderVisible)
	{
		FALayout.matReminderVisible = matReminderVisible;
	}

	public static boolean isMsgReminderVisible()
	{
		return msgReminderVisible;
	}

	public static void setMsgReminderVisible(boolean msgReminderVisible)
	{
		FALayout.msgReminderVisible = msgReminderVisible;
	}

	public static boolean isMainScreenMaximized()
	{
		return mainScreenMaximized;
	}

	public static void setMainScreenMaximized(boolean mainScreenMaximized)
	{
		FALayout.mainScreenMaximized = mainScreenMaximized;
	}

	/**
	 * Get the string value associated with key. Instead of this method,
	 * individual property can also be accessed using 'public' static final
	 * string constant variables, if already defined. If 'get' method needs to
	 * be used, better use define a public constant for accessing the property.
	 * 
	 * @param asKey Key name.
	 * @return If key found in property file, corresponding string value; else
	 * null.
	 */
	public static String get(String asKey)
	{
		return (String)hmProps.get(asKey);
	}

	public static boolean isPropFileValid()
	{
		return isPropFileValid;
	}

	public static void setPropFileValid(boolean isPropFileValid)
	{
		FALayout.isPropFileValid = isPropFileValid;
	}

	public static Dimension getScreenSize()
	{
		if( !isPropFileValid )
		{
			return null;
		}

		Dimension screen = null;

		if( screenWidth == -1 || screenHeight == -1 )
		{
			screen = null;
		}
		else
		{
			screen = new Dimension(screenWidth, screenHeight);
		}

		return screen;
	}

	/**
	 * This method loads the properties from above mentioned property file and
	 * store in a map. It ignores all the lines starting with '#' and set the
	 * data in map.
	 */
	private void doLoadLayoutProperty()
	{
		BufferedReader in = null;

		try
		{
			in = new BufferedReader(new InputStreamReader(new FileInputStream(
				propFile)));

			String sLine = "";
			String sKey = "";
			String sValue = "";
			int iIndex = -1;

			while( (sLine = in.readLine()) != null )
			{
				sLine = sLine.trim();

				// Ignore empty lines and lines starting with #
				if( sLine.length() == 0 || sLine.charAt(0) == '#' )
				{
					continue;
				}

				iIndex = sLine.indexOf("=");

				if( iIndex > 0 )
				{
					sKey = sLine.substring(0, iIndex).trim();
					sValue = sLine.substring(iIndex + 1).trim();

					hmProps.put(sKey, sValue);
				}
			}
		}
		catch( Exception e )
		{
			// Ignore any exception while reading layout property file. The application need to work with default settings in case of any error.  
		}
		finally
		{
			try
			{
				if( in != null )
				{
					in.close();
				}
			}
			catch( IOException ie )
			{}
		}
	}

	public static void saveLayoutProperties()
	{
		PrintWriter out = null;

		try
		{
			FAMain faMain = GUIManager.getFAMain();
			boolean isFAMainMaximised = faMain.getExtendedState() == JFrame.MAXIMIZED_BOTH;
			Rectangle mainScreen = faMain.getBounds();
			Rectangle impReminder = faMain.getImpRemCurrentLocation();
			Rectangle matReminder = faMain.getMatRemCurrentLocation();
			Rectangle msgReminder = faMain.getMsgRemCurrentLocation();

			out = new PrintWriter(new FileWriter("FALayout.properties"));

			out.println("# This is application generated file. Do not edit it.");
			out
				.println("# Editing it may make it un-usable for the application and it will be ignored by the application.");
			out.println("");
			out.println("");
			out.println("# Screen Resolution.");
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			out.println(SCREEN_WIDTH + "=" + screen.width);
			out.println(SCREEN_HEIGHT + "=" + screen.height);

			out.println("");
			out.println("# Main Screen position and dimensions.");
			out.println(MAIN_SCREEN_X + "=" + mainScreen.x);
			out.println(MAIN_SCREEN_Y + "=" + mainScreen.y);
			out.println(MAIN_SCREEN_WIDTH + "=" + mainScreen.width);
			out.println(MAIN_SCREEN_HEIGHT + "=" + mainScreen.height);
			out.println(MAIN_SCREEN_MAXIMISED + "=" + isFAMainMaximised);

			if( impReminder != null )
			{
				out.println("");
				out.println("# Important Dates Reminder position and dimensions.");
				out.println(IMP_REM_X + "=" + impReminder.x);
				out.println(IMP_REM_Y + "=" + impReminder.y);
				out.println(IMP_REM_WIDTH + "=" + impReminder.width);
				out.println(IMP_REM_HEIGHT + "=" + impReminder.height);
				out.println(IMP_REM_VISIBLE + "=" + faMain.isImpRemTableVisible());
			}

			if( matReminder != null )
			{
				out.println("");
				out.println("# Maturity Dates Reminder position and dimensions.");
				out.println(MAT_REM_X + "=" + matReminder.x);
				out.println(MAT_REM_Y + "=" + matReminder.y);
				out.println(MAT_REM_WIDTH + "=" + matReminder.width);
				out.println(MAT_REM_HEIGHT + "=" + matReminder.height);
				out.println(MAT_REM_VISIBLE + "=" + faMain.isMatRemTableVisible());
			}

			if( msgReminder != null )
			{
				out.println("");
				out.println("# Message Dates Reminder position and dimensions.");
				out.println(MSG_REM_X + "=" + msgReminder.x);
				out.println(MSG_REM_Y + "=" + msgReminder.y);
				out.println(MSG_REM_WIDTH + "=" + msgReminder.width);
				out.println(MSG_REM_HEIGHT + "=" + msgReminder.height);
				out.println(MSG_REM_VISIBLE + "=" + faMain.isMsgRemTableVisible());
			}

			out.println("");
			out.println("# End of layout property file.");
		}
		catch( Exception e )
		{
			System.out.println("Error while saving main screen layout properties.");
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if( out != null )
				{
					out.close();
				}
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}
	}
}
