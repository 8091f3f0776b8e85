package com.java.financial.assistant;

import com.java.financial.assistant.custom.components.JMultilist;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.EventObject;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

/**
 * Test helper: reaches a screen's own components and methods by name, as a user reaches them on
 * the screen, and runs actions on the Swing event thread.
 */
public final class TestUi {
	private TestUi() {
	}

	/** The value of the named field of the object (declared in its class or a superclass). */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) throws Exception {
		// Walks up from the runtime class so that inherited fields are found. The first match
		// wins, so a subclass field hides a same-named one above it.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				// The cast is unchecked: a wrong type fails only at the caller's assignment, with
				// ClassCastException.
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Calls the named method of the object (declared in its class or a superclass). */
	public static Object call(Object owner, String name, Class<?>[] types, Object... args) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				// Parameter types must match the declaration exactly; a boxed or wider type is not
				// found.
				Method m = c.getDeclaredMethod(name, types);
				m.setAccessible(true);
				// An exception thrown by the method arrives wrapped in InvocationTargetException.
				return m.invoke(owner, args);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** The shown window of the type, once the program has opened it (within ten seconds). */
	public static <T extends Window> T waitFor(Class<T> type) throws Exception {
		// 100 tries of 100 ms each gives about ten seconds. Each try sleeps first, so even a
		// window already shown costs 100 ms.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
		}
		throw new AssertionError(type.getSimpleName() + " not shown");
	}

	/** A double-click on a row of the screen's named table, as a user loads that row. */
	public static void doubleClick(Object screen, String table, int row) throws Exception {
		JMultilist list = get(screen, table);
		list.setRowSelectionInterval(row, row);
		// A click count of 2 marks a double click. The event is not dispatched; it is only handed
		// to the screen's handler.
		EventObject click = new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 2, false);
		// Calls the handler directly rather than through the table's listeners, matched by its
		// exact (EventObject, int, int) signature.
		call(screen, "tableSelectionChanged", new Class[] { EventObject.class, int.class, int.class }, click, 2, row);
	}

	/** A click on the header of a table's view column, as a user sorts by that column. */
	public static void clickHeader(JMultilist table, int viewCol) {
		JTableHeader header = table.getTableHeader();
		// 5 pixels inside the cell's left edge, so the point falls in the column at this view
		// position even after columns are moved.
		int x = header.getHeaderRect(viewCol).x + 5;
		// Dispatched to the header, so its own mouse listeners handle it as a single user click.
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, x, 5, 1, false));
	}

	/** Runs the action on the event thread and waits for it. */
	public static void onEdt(ThrowingRunnable action) throws Exception {
		// An array so that the lambda can hand the exception back to the calling thread.
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				action.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			// Rethrown on the caller's thread, so the test fails with the screen's own exception.
			throw failure[0];
		}
	}

	public interface ThrowingRunnable {
		void run() throws Exception;
	}
}
