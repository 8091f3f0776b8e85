/*
 * Loads id-to-text pairs from Messages.txt once, when the class initializes, into a static map,
 * and serves lookups from it. Texts may hold '@' placeholders that getMessage(int, String[]) fills
 * in order. An unknown id yields a fallback sentence rather than null, and a failed load ends the
 * process.
 */
package com.java.financial.assistant.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class MessagePool {
	/**
	 * Keys are ids as strings, matching String.valueOf in getMessage(int); a key repeated in the
	 * file keeps its last value.
	 */
	private static HashMap messagePool = new HashMap(30);
	private static final String msgFile = "Messages.txt";
	
	static {
		doLoadMessages();
	}
	
	private MessagePool() {
		
	}
	
	public static String getMessage(int messageId, String[] params) {
		String message = getMessage(messageId);
		
		// Appending a sentinel '@' lets the loop flush the last segment; surplus placeholders stay
		// '@' and surplus params are ignored. For example, "Enter @ for @" with {"A"} gives "Enter
		// A for @". With null or empty params the text comes back unchanged.
		if (params != null && params.length != 0) {
			int strLen = message.length() + 1;
			int paramLen = params.length;
			StringBuffer sbMessage = new StringBuffer(strLen + (paramLen * 10));
			int iLastMatch = 0;
			int iCounter = 0;
			message = new StringBuffer(message).append("@").toString();
			for (int i = 0; i < strLen; i++) {
				if (message.charAt(i) == '@') {
					if (i == (strLen - 1)) {
						sbMessage.append(message.substring(iLastMatch, i));
					} else if (iCounter < paramLen) {
						sbMessage.append(message.substring(iLastMatch, i)).append(params[iCounter]);
					} else {
						sbMessage.append(message.substring(iLastMatch, i)).append("@");
					}
					iCounter++;
					iLastMatch = (i + 1);
				}
			}
			sbMessage.append(message.substring(iLastMatch, strLen));
			return sbMessage.toString();
		}
		return message;
	}

	public static String getMessage(int key) {
		String strKey = String.valueOf(key);
		if (messagePool.containsKey(strKey)) {
			return (String) messagePool.get(strKey);
		} else {
			return new StringBuffer("No message found in 'Message.txt' file for passed key : ").append(key).toString();
		}
	}
	
	private static void doLoadMessages() {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(FAUtil.getResource("com/java/financial/assistant/resources/" + msgFile).openStream()));
			String sLine;
			int iIndex = -1;
			while ((sLine = in.readLine()) != null) {
				sLine = sLine.trim();
				// Blank and '#' lines are skipped; a line needs a key before its first '=' and a
				// value after it, and that value may itself contain '='. Lines with an empty value
				// are dropped, so their ids get the fallback text.
				if (sLine.length() == 0 || sLine.charAt(0) == '#') {
					continue;
				}
				iIndex = sLine.indexOf("=");
				if (iIndex > 0) {
					String sKey = sLine.substring(0, iIndex).trim();
					String sValue = sLine.substring(iIndex + 1).trim();
					if (sValue != null && sValue.length() > 0) {
						messagePool.put(sKey, sValue);
					}
				}
			}
		}catch(Exception ex){
			// Any failure to open or read the file prints the trace and exits the JVM with status
			// 1.
			ex.printStackTrace();
			System.exit(1);
		}finally{			
			try{
				if(in != null){
					in.close();
				}				
			}catch(IOException closeEx){
				System.err.println(new StringBuffer("Financial Assistant Application::Exception while closing file (").append(msgFile).append("):").append(closeEx.getMessage()).toString());
				closeEx.printStackTrace();
			}			
		}
		
	}


}
