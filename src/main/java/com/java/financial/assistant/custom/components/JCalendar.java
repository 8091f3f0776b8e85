package com.java.financial.assistant.custom.components;

import com.java.financial.assistant.base.IFormat;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * Dialog for picking a date from a month sheet. "<" and ">" step a month, "<<" and ">>" a year;
 * the day picked stays, cut back to the last day of a shorter month. Callers set the date, show
 * the dialog (modal, so setVisible blocks), and read the date only when isOkPressed is true. The
 * date handed back has no time of day.
 */
public class JCalendar extends JDialog implements ActionListener
{
	private JButton btnPrevYear = new JButton("<<");
	private JButton btnPrevMonth = new JButton("<");
	private JLabel lblMonthYear = new JLabel();
	private JButton btnNextMonth = new JButton(">");
	private JButton btnNextYear = new JButton(">>");
	private JLabel[] lblWeekDays = new JLabel[7];
	/**
	 * Six weeks of seven days cover any month; the cells before the 1st and after the last day are
	 * hidden.
	 */
	private JToggleButton[] btnDays = new JToggleButton[42];
	private ButtonGroup bgDays = new ButtonGroup();
	private JButton btnOk = new JButton("Ok");
	private JButton btnCancel = new JButton("Cancel");

	/**
	 * Replaced in init through setDate(null) and on every setCalendar. After that it holds only a
	 * year, month and day, with the time at midnight.
	 */
	private Calendar calendar = Calendar.getInstance();
	protected boolean okPressed = false;

	public JCalendar(Frame parent, String title, boolean modal)
	{
		super(parent, title, modal);
		init(title);
	}

	public JCalendar(Dialog parent, String title, boolean modal)
	{
		super(parent, title, modal);
		init(title);
	}

	private void init(String title)
	{
		okPressed = false;
		// A null layout is used, so the absolute bounds below must fit the 260x265 size.
		getContentPane().setLayout(null);
		setSize(260, 265);
		setResizable(false);

		btnPrevYear.setBounds(5, 5, 35, 20);
		btnPrevMonth.setBounds(40, 5, 30, 20);
		lblMonthYear.setBounds(70, 5, 110, 20);
		lblMonthYear.setHorizontalAlignment(SwingConstants.CENTER);
		btnNextMonth.setBounds(180, 5, 30, 20);
		btnNextYear.setBounds(210, 5, 35, 20);

		Insets insets = new Insets(0, 0, 0, 0);
		btnPrevYear.setMargin(insets);
		btnPrevMonth.setMargin(insets);
		btnNextMonth.setMargin(insets);
		btnNextYear.setMargin(insets);

		getContentPane().add(btnPrevYear);
		getContentPane().add(btnPrevMonth);
		getContentPane().add(lblMonthYear);
		getContentPane().add(btnNextMonth);
		getContentPane().add(btnNextYear);

		// Weekday names start at the locale's first day of the week; IFormat.DAYS is indexed by
		// the Calendar constants, 1 for Sunday.
		int firstDay = calendar.getFirstDayOfWeek();
		for (int i = 0; i < 7; i++)
		{
			// For a Monday start, firstDay is 2: i = 0 gives (1 + 0) % 7 + 1 = 2, Monday, and i =
			// 6 gives (1 + 6) % 7 + 1 = 1, Sunday.
			lblWeekDays[i] = new JLabel(IFormat.DAYS[(firstDay - 1 + i) % 7 + 1]);
			lblWeekDays[i].setHorizontalAlignment(SwingConstants.CENTER);
			lblWeekDays[i].setBounds(5 + i * 35, 30, 35, 20);
			getContentPane().add(lblWeekDays[i]);
		}

		for (int i = 0; i < 42; i++)
		{
			btnDays[i] = new JToggleButton();
			btnDays[i].setMargin(insets);
			// Cell i sits in row i / 7 and column i % 7. Rows are 24 pixels apart, so the sixth
			// row ends at 50 + 5 * 24 + 22 = 192, above the buttons at 200.
			btnDays[i].setBounds(5 + (i % 7) * 35, 50 + (i / 7) * 24, 35, 22);
			btnDays[i].addActionListener(this);
			bgDays.add(btnDays[i]);
			getContentPane().add(btnDays[i]);
		}

		btnOk.setBounds(95, 200, 60, 20);
		btnCancel.setBounds(160, 200, 85, 20);
		getContentPane().add(btnOk);
		getContentPane().add(btnCancel);

		btnPrevYear.addActionListener(this);
		btnPrevMonth.addActionListener(this);
		btnNextMonth.addActionListener(this);
		btnNextYear.addActionListener(this);
		btnOk.addActionListener(this);
		btnCancel.addActionListener(this);

		setTitle(title);
		// Builds the calendar and lays out the days, so the sheet shows today's month even when no
		// date is set before showing.
		setDate(null);
	}

	public void setVisible(boolean b)
	{
		if (b)
		{
			// Centres over the parent. Resetting okPressed on every showing keeps an OK from an
			// earlier showing from being reported.
			Rectangle bounds = getParent().getBounds();
			Rectangle abounds = getBounds();

			// A parent smaller than the dialog gives negative offsets, which place the dialog
			// above and to the left of it.
			setLocation(bounds.x + (bounds.width - abounds.width) / 2,
					bounds.y + (bounds.height - abounds.height) / 2);

			okPressed = false;
		}

		super.setVisible(b);
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == btnOk)
		{
			okPressed = true;
			// Hiding a modal dialog returns control to the caller's setVisible(true).
			setVisible(false);
		}
		else if (source == btnCancel)
		{
			okPressed = false;
			setVisible(false);
		}
		else if (source == btnPrevYear)
		{
			// Calendar.add does the cut back to a shorter month's last day that the class comment
			// describes; set on a lenient calendar would roll over into the next month instead.
			calendar.add(Calendar.YEAR, -1);
			loadDays();
		}
		else if (source == btnPrevMonth)
		{
			calendar.add(Calendar.MONTH, -1);
			loadDays();
		}
		else if (source == btnNextMonth)
		{
			calendar.add(Calendar.MONTH, 1);
			loadDays();
		}
		else if (source == btnNextYear)
		{
			calendar.add(Calendar.YEAR, 1);
			loadDays();
		}
		else
		{
			// One of the day cells; its text is the day of the month.
			JToggleButton btnDay = (JToggleButton) source;
			// Only visible cells carry text. Hidden cells are blank but cannot be clicked, so
			// parseInt always gets a day number.
			calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(btnDay.getText()));
		}
	}

	/**
	 * Lays the shown month out on the day cells and selects the picked day.
	 */
	private void loadDays()
	{
		int iDay = calendar.get(Calendar.DAY_OF_MONTH);
		int iMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		lblMonthYear.setText(new StringBuffer(IFormat.MONTHS[calendar.get(Calendar.MONTH)])
				.append(" ").append(calendar.get(Calendar.YEAR)).toString());

		Calendar cFirst = (Calendar) calendar.clone();
		cFirst.set(Calendar.DAY_OF_MONTH, 1);
		// Number of cells before the 1st, counted from the first day of the week.
		int iOffset = (cFirst.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;

		int day;
		for (int i = 0; i < 42; i++)
		{
			// With an offset of 2, cells 0 and 1 are hidden, cell 2 shows day 1, and a 31-day
			// month ends at cell 32.
			day = i - iOffset + 1;
			if (day >= 1 && day <= iMaxDay)
			{
				btnDays[i].setText(String.valueOf(day));
				btnDays[i].setVisible(true);
				// The day is always within 1..iMaxDay, so exactly one visible cell matches.
				// Selecting it through the group clears the old cell; setSelected(false) on a
				// selected group member would not clear it.
				btnDays[i].setSelected(day == iDay);
			}
			else
			{
				btnDays[i].setText("");
				btnDays[i].setVisible(false);
			}
		}
	}

	/**
	 * Null shows today.
	 */
	public void setDate(Date uDate)
	{
		Calendar cDate = Calendar.getInstance();
		if (uDate != null)
		{
			cDate.setTime(uDate);
		}
		setCalendar(cDate);
	}

	/**
	 * Only the year, month and day of the given calendar are taken; the caller's calendar is not
	 * changed.
	 */
	public void setCalendar(Calendar cDate)
	{
		calendar = Calendar.getInstance();
		calendar.clear();
		// After clear, the fields not set here are zero, so getDate gives midnight of the picked
		// day in the default time zone.
		calendar.set(cDate.get(Calendar.YEAR), cDate.get(Calendar.MONTH), cDate.get(Calendar.DAY_OF_MONTH));
		loadDays();
	}

	public Date getDate()
	{
		// Follows every step and click, also after Cancel; only isOkPressed tells whether the
		// caller should use it.
		return calendar.getTime();
	}

	/**
	 * A copy, so later picking does not change a calendar already handed out.
	 */
	public Calendar getCalendar()
	{
		return (Calendar) calendar.clone();
	}

	/**
	 * True only when the dialog was closed with the Ok button.
	 */
	public boolean isOkPressed()
	{
		return okPressed;
	}
}
