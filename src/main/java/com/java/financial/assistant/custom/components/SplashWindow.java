/*
 * A small borderless window, owned by a parent window, shows optional bold title lines above a
 * word-wrapped, read-only message, with an " X " label in the top-right corner that closes it. The
 * children are placed by hand under a null layout, so setSize works out every bound, and setText
 * and setTitleArray call setSize(getSize()) to lay out again after the content changes. A positive
 * delay time starts a background thread, either from setDelayTime or from setVisible(true); the
 * thread sleeps, hides the window and, unless closeWhenTimeEnd is false, disposes it.
 */
package com.java.financial.assistant.custom.components;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;

public class SplashWindow extends javax.swing.JWindow implements Runnable,
		MouseListener {

	private JPanel panel = new JPanel();

	private JLabel lblTitle[] = null;

	private JTextArea txtMsg = new JTextArea();

	/**
	 * A label that acts as the close button; this window registers itself as the label's mouse
	 * listener.
	 */
	private JLabel btnClose = new JLabel(" X ");

	/**
	 * Milliseconds before the timer hides the window; 0 means no timer is started.
	 */
	private int delayTime = 0;

	/**
	 * While this is non-null, startTime will not start a second timer; only closeWindow clears it.
	 */
	private java.lang.Thread delayThread = null;

	private boolean closeWhenTimeEnd = true;

	public static final String newline = System.getProperty("line.separator");

	private static final int TITLE_HEIGHT = 15;

	Window parent = null;

	public SplashWindow(Window parent) {
		super(parent);
		this.parent = parent;

		// With no layout manager, children keep only the bounds that setSize gives them.
		panel.setLayout(null);
		panel.setOpaque(true);
		panel.setBorder(BorderFactory.createLineBorder(Color.black));

		panel.setBackground(new Color(255, 255, 200));
		panel.setForeground(Color.black);

		txtMsg.setOpaque(true);
		txtMsg.setEditable(false);

		txtMsg.setBackground(new Color(255, 255, 200));
		txtMsg.setForeground(Color.black);

		txtMsg.setLineWrap(true);
		txtMsg.setWrapStyleWord(true);
		txtMsg.setFont(new Font("Tahoma", Font.PLAIN, 11));

		btnClose.setBackground(new Color(255, 255, 200));
		btnClose.setForeground(Color.blue);

		btnClose.setFont(new Font("Tahoma", Font.BOLD, 11));

		btnClose.setBorder(BorderFactory.createLineBorder(Color.blue));

		btnClose.addMouseListener(this);

		panel.add(txtMsg);
		panel.add(btnClose);

		setContentPane(panel);
	}

	/**
	 * This listener is registered only on btnClose, so any click on that label closes the window.
	 */
	public void mouseClicked(MouseEvent e) {
		closeWindow();
	}

	public void mouseEntered(MouseEvent e) {

		Object source = e.getSource();

		// Shows a hand cursor while the pointer is over the close label.
		if (source == btnClose) {
			Cursor cursor = new Cursor(Cursor.HAND_CURSOR);
			setCursor(cursor);
		}

	}

	public void mouseExited(MouseEvent e) {

		Object source = e.getSource();

		if (source == btnClose) {
			Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
			setCursor(cursor);
		}
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Title rows are 15 px high and stacked from y=2. For example, width 200, height 100 and two
	 * titles give title0 (2,2,180,15), title1 (2,17,196,15), the message (2,32,196,66) and the
	 * close label (184,0,15,15).
	 */
	public void setSize(int width, int height) {

		super.setSize(width, height);

		int iTitleLen = 0;

		if (lblTitle != null && lblTitle.length > 0) {
			iTitleLen = lblTitle.length;

			for (int i = 0; i < iTitleLen; i++) {

				// the first title line leaves room for the close button
				if (i == 0) {
					lblTitle[i].setBounds(2, 2 + (i * TITLE_HEIGHT),
							width - 20, TITLE_HEIGHT);
				} else {
					lblTitle[i].setBounds(2, 2 + (i * TITLE_HEIGHT),
							width - 4, TITLE_HEIGHT);

				}
			}
		}

		if (iTitleLen > 0) {
			txtMsg.setBounds(2, 2 + iTitleLen * TITLE_HEIGHT, width - 4,
					height - ((iTitleLen * TITLE_HEIGHT) + 4));
		} else {
			txtMsg.setBounds(2, 2 + iTitleLen * TITLE_HEIGHT, width - 20,
					height - ((iTitleLen * TITLE_HEIGHT) + 4));
		}

		btnClose.setBounds(width - 16, 0, 15, 15);

		repaint();
		validate();
	}

	/**
	 * x and y are offsets from the parent's top-left corner, turned into screen coordinates before
	 * the window is moved.
	 */
	public void setRelativeLocation(int x, int y) {

		Point p = parent.getLocation();

		int pX = (int) p.getX();
		int pY = (int) p.getY();

		x = pX + x;
		y = pY + y;

		super.setLocation(x, y);

	}

	/**
	 * The inverse of setRelativeLocation: the window position minus the parent position.
	 */
	public Point getRelativeLocation() {

		Point p = parent.getLocation();
		int pX = (int) p.getX();
		int pY = (int) p.getY();

		Point w = super.getLocation();
		int wX = (int) w.getX();
		int wY = (int) w.getY();

		return new Point(wX - pX, wY - pY);
	}

	public void setTitle(String sTitle) {

		// A null title is ignored; any other title becomes a one-element array.
		if (sTitle == null)
			return;

		String[] sArray = new String[] { sTitle };
		setTitleArray(sArray);
	}

	/**
	 * Builds one bold label per string and adds it to the panel, then lays out again at the
	 * current size so that the new labels get bounds.
	 */
	public void setTitleArray(String[] sTitle) {

		if (sTitle == null || sTitle.length == 0)
			return;

		int iLength = sTitle.length;

		lblTitle = new JLabel[iLength];

		for (int i = 0; i < iLength; i++) {
			lblTitle[i] = new JLabel(sTitle[i]);

			lblTitle[i].setBackground(new Color(255, 255, 200));
			lblTitle[i].setForeground(Color.black);
			lblTitle[i].setFont(new Font("Tahoma", Font.BOLD, 11));

			panel.add(lblTitle[i]);
		}

		setSize(getSize());

	}

	public String[] getTitleArray() {

		// Returns null, not an empty array, when no titles are set.
		if (lblTitle == null || lblTitle.length == 0)
			return null;

		int iLength = lblTitle.length;
		String[] sTitle = new String[iLength];

		for (int i = 0; i < iLength; i++) {
			sTitle[i] = lblTitle[i].getText();
		}

		return sTitle;
	}

	public String getTitle() {

		if (lblTitle == null || lblTitle.length == 0)
			return null;

		int iLength = lblTitle.length;

		StringBuffer sbTitle = new StringBuffer(iLength * 25);
		for (int i = 0; i < iLength; i++) {
			// Every title is followed by a space, so {"A","B"} gives "A B ".
			sbTitle.append(lblTitle[i].getText()).append(" ");
		}

		return sbTitle.toString();

	}

	public void setText(String message) {

		int iTitleLen = 0;

		if (lblTitle != null && lblTitle.length > 0) {
			iTitleLen = lblTitle.length;
		}

		txtMsg.setText("");

		// each '~' in the message starts a new line
		StringTokenizer st = new StringTokenizer(message, "~");

		// Each token is followed by the platform line separator. StringTokenizer skips empty
		// tokens, so "Saved~~Done" yields two lines, "Saved" and "Done".
		while (st.hasMoreTokens()) {
			txtMsg.append(new StringBuffer(st.nextToken()).append(newline)
					.toString());
		}

		setSize(getSize());
	}

	public String getText() {
		return txtMsg.getText();
	}

	public void setVisible(boolean bVisible) {
		super.setVisible(bVisible);

		// Showing the window starts the timer if a delay has been set and no timer is running.
		if (bVisible) {
			startTime();
		}
	}

	public void setDelayTime(int millisec) {

		// Zero or negative values are ignored and the previous delay is kept. A positive value
		// starts the timer at once, even before the window is shown.
		if (millisec <= 0)
			return;

		delayTime = millisec;
		startTime();
	}

	public int getDelayTime() {
		return delayTime;
	}

	private void startTime() {

		if (delayThread == null && delayTime > 0) {
			delayThread = new Thread(this);
			delayThread.start();
		} else
			return;

	}

	public void setCloseWhenTimeEnd(boolean bClose) {
		closeWhenTimeEnd = bClose;
	}

	public boolean isCloseWhenTimeEnd() {
		return closeWhenTimeEnd;
	}

	/**
	 * An interrupt during the sleep ends the thread without hiding or closing the window.
	 */
	public void run() {
		try {
			Thread.sleep(delayTime);
			setVisible(false);

			if (closeWhenTimeEnd) {
				closeWindow();
			}

		} catch (InterruptedException e) {
		}
	}

	public void closeWindow() {

		// Waits at most 5 ms for the timer thread. When run itself calls this, the thread is
		// joining itself and simply waits those 5 ms before disposing.
		if (delayThread != null && delayThread.isAlive()) {
			try {
				delayThread.join(5);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		delayThread = null;
		dispose();

	}
}
