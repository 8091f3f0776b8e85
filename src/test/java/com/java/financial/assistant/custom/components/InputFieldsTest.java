package com.java.financial.assistant.custom.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Calendar;

import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

/**
 * The amount and date fields the detail screens read their beans from.
 */
class InputFieldsTest {

	/** Typing goes through the document, as a key press does. */
	private static void type(JNumberTextField field, String text) throws Exception {
		Document doc = field.getDocument();
		for (char c : text.toCharArray()) {
			// One character at a time, so the document judges each one against the text before it,
			// as for a key press.
			doc.insertString(doc.getLength(), String.valueOf(c), null);
		}
	}

	@Test
	void amountFieldTakesOnlyANumberAndGivesItBack() throws Exception {
		JNumberTextField amount = new JNumberTextField(8, 3); // as on FrmMEDetails
		type(amount, "-12a3.4.56x7");
		// letters, the minus sign (not allowed yet), a second point and a third decimal are refused
		assertEquals("123.45", amount.getText());
		assertEquals(123.45, amount.getDouble(), 0.0);

		amount.setText("");
		// Cleared first, so the minus sign is typed at the start of the field.
		amount.setAllowNegative(true);
		type(amount, "-7.5");
		assertEquals(-7.5, amount.getDouble(), 0.0);
	}

	@Test
	void dateFieldReadsBackTheDayItShows() {
		JDateTextField date = new JDateTextField(13);
		Calendar picked = Calendar.getInstance();
		// The time of day is set on purpose; the day read back must not depend on the hour.
		picked.set(2026, Calendar.DECEMBER, 12, 15, 30);
		date.setCalendar(picked);

		Calendar read = date.getCalendar();
		assertEquals(2026, read.get(Calendar.YEAR));
		assertEquals(Calendar.DECEMBER, read.get(Calendar.MONTH));
		assertEquals(12, read.get(Calendar.DAY_OF_MONTH));

		// null clears the field, and getDate then gives null rather than a default date.
		date.setDate(null);
		assertNull(date.getDate());
	}
}
