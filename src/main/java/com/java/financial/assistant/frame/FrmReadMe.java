/*
 * Displays the bundled ReadMe.txt classpath resource as read-only text in a window whose
 * components have fixed pixel bounds. Construction creates and places the widgets, empties the
 * text area, and appends every line of the resource. After that it shows the frame and calls
 * registerListener. Clicks go through actionPerformed: Close hands the frame to GUIManager and
 * disposes it, while the "+" button opens a larger DlgTextArea and takes its text back afterwards.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.custom.components.JUserArea;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class FrmReadMe extends BaseJFrame implements IFACommon {

    /**
     * Assigned in the static block; the constructor turns it into the window title through
     * ScreenDetails.
     */
    private static final Integer screenId;
    // components
    private JLabel lblTitle;
    private JUserArea txtText;
    private JButton btnTAMaximize;
    private JButton btnClose;

    static {
        screenId = ScreenDetails.HLP_README;
    }

    // constructor
    public FrmReadMe() {
        lblTitle = new JLabel("*** ReadMe.txt ***"); //NOI18N
        txtText = new JUserArea(true);
        btnTAMaximize = new JButton("+");
        btnClose = new JButton("Close"); //NOI18N

        // set layout
        getContentPane().setLayout(null);

        // set colors
        setBackground(FRAME_BG);
        setForeground(FRAME_FG);

        // set size, title
        setSize(635, 530);
        setTitle(ScreenDetails.getScreenName(screenId));

        // label
        lblTitle.setBounds(10, 10, 615, 20);
        lblTitle.setHorizontalAlignment(JLabel.CENTER);
        lblTitle.setFont(GUIManager.getTitleFont());

        // text area
        JScrollPane spLogs = new JScrollPane(txtText,
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The null layout means positions are set by hand: the pane covers x 10 to 620, y 40 to
        // 460, and the 20-pixel "+" button at x 600 to 620 sits just above its right edge.
        spLogs.setBounds(10, 40, 610, 420);
        txtText.setEditable(false);

        // text area maximize
        btnTAMaximize.setMargin(new Insets(0, 0, 0, 0));
        btnTAMaximize.setBounds(600, 20, 20, 20);

        // button - close
        btnClose.setBounds(282, 470, 70, 20);

        // add components
        getContentPane().add(btnClose);
        getContentPane().add(lblTitle);
        getContentPane().add(spLogs);
        getContentPane().add(btnTAMaximize);

        // clear screen
        clearScreen();

        // load read me file
        loadReadMeFile();

        // Clearing and loading happen first, so the frame is never shown empty; registerListener
        // comes after show.
        show();
        registerListener();
    }

    /**
     * ButtonAction
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        // Only the two buttons are handled, compared by reference; other event sources do nothing.
        if (source == btnClose) {
            closeWindow();
        } else if (source == btnTAMaximize) {
            doActionForTAMaximize();
        }
    }


    /**
     * Loads read me file
     */
    private void loadReadMeFile() {
        BufferedReader in = null;
        try {
            String sFile = "com/java/financial/assistant/resources/ReadMe.txt"; //NO18N
            in = new BufferedReader(new InputStreamReader(FAUtil.getResource(sFile).openStream()));//NO18N
            String sLine = new String("");
            // Each line loses its terminator in readLine, so FAConstants.NEW_LINE restores it
            // before appending.
            while ((sLine = in.readLine()) != null) {
                txtText.append(sLine + FAConstants.NEW_LINE);
            }
            // Moves the caret back to the start so the view opens at the top of the text.
            txtText.setCaretPosition(0);
        } catch (Exception ex) {
            // Errors are logged rather than shown; the area keeps any lines read before the
            // failure.
            System.err.println("Exception in FrmReadMe.loadReadMeFile()\n" + ex.getMessage()); //NO18N
            ex.printStackTrace();
        } finally {
            // The finally block closes the reader on every path, including after a read error.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                System.err.println(
                        "Financial Assistant Application::Exception while closing file :" + ex.getMessage());//NO18N
                ex.printStackTrace();
            }
        }
    }


    /**
     * Opens text area dialog for maximizing text area
     */
    private void doActionForTAMaximize() {
        DlgTextArea dlgTextArea = new DlgTextArea(this, "Read Me - Text", true, txtText.getText(), true, true);
        btnTAMaximize.setText("-");
        dlgTextArea.showParentCenter();
        btnTAMaximize.setText("+");
        // Text held by the dialog when showParentCenter returns overwrites the area, so edits made
        // there appear here.
        txtText.setText(dlgTextArea.getText());
        txtText.setCaretPosition(0);
    }


    /**
     * Clears screen
     */
    private void clearScreen() {
        // Empties the area before loading so the appended lines start from nothing.
        txtText.setText("");  //NO18N
        btnTAMaximize.setEnabled(true);
        btnClose.requestFocus();
    }

    /**
     * Closes window
     */
    public void closeWindow() {
        // GUIManager.closeFrmReadMe runs first, then dispose releases the frame.
        GUIManager.closeFrmReadMe();
dispose();
    }

}
