/*
 * Answers option panes from a daemon thread that, while running is true, runs a scan on the Swing
 * event thread every 100 ms over the showing dialogs. For each dialog holding a JOptionPane, it
 * stores the pane's label and text-field text in messages, then clicks the button whose text
 * equals the given one, or disposes the dialog when no button matches. close only clears the flag,
 * so the poller ends after its current pass and sleep. Any exception, an interrupt included, ends
 * it at once.
 */
package com.java.financial.assistant;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: answers the program's modal option panes (MessageBox) by pressing the button
 * whose text is given ("OK", "Yes", "Cancel" ...) and keeps the text each pane showed.
 */
public final class DialogAnswerer implements AutoCloseable {
	private final String button;
	private final Thread poller;
	/**
	 * Volatile so that the poller thread sees the false written by close on the test thread.
	 */
	private volatile boolean running = true;
	/**
	 * The test thread reads this while the poller appends to it, hence a copy-on-write list.
	 */
	public final List<String> messages = new CopyOnWriteArrayList<>();

	public DialogAnswerer(String button) {
		this.button = button;
		poller = new Thread(this::poll, "dialog-answerer");
		// A daemon, so an answerer that is never closed does not keep the JVM running.
		poller.setDaemon(true);
		poller.start();
	}

	private void poll() {
		while (running) {
			try {
				// The window list and the components are read and clicked on the event thread, and
				// the poller waits for each pass to finish.
				SwingUtilities.invokeAndWait(() -> {
					for (Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing()) {
							JOptionPane pane = find((JDialog) w, JOptionPane.class);
							if (pane != null) {
								StringBuilder text = new StringBuilder();
								collect(pane, text);
								messages.add(text.toString().trim());
								AbstractButton b = findButton(pane, button);
								if (b != null) {
									b.doClick();
								} else {
									// No button carries that text, so the dialog is closed without
									// an answer rather than left open.
									w.dispose();
								}
							}
						}
					}
				});
				Thread.sleep(100);
			} catch (Exception e) {
				return;
			}
		}
	}

	private static void collect(Container c, StringBuilder sb) {
		for (Component child : c.getComponents()) {
			if (child instanceof javax.swing.JLabel) {
				sb.append(((javax.swing.JLabel) child).getText()).append(' ');
			} else if (child instanceof javax.swing.text.JTextComponent) {
				sb.append(((javax.swing.text.JTextComponent) child).getText()).append(' ');
			} else if (child instanceof Container) {
				collect((Container) child, sb);
			}
		}
	}

	private static AbstractButton findButton(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton b = findButton((Container) child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	public static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T t = find((Container) child, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Override
	public void close() {
		running = false;
	}
}
