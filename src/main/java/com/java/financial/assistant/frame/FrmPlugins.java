/*
 * Shows the bundled ReadMe-style Plugins.txt classpath resource as read-only text in a window laid
 * out with absolute positions. The constructor builds and places the components, clears the text
 * area, and streams the resource into it line by line. Only then does it show the frame and call
 * registerListener. Button events reach actionPerformed, which either closes the frame through
 * GUIManager or opens a DlgTextArea with the current text and copies that dialog's text back.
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

public class FrmPlugins extends BaseJFrame implements IFACommon {

    /**
     * Set once in the static block and used only to look up the window title from ScreenDetails.
     */
    private static final Integer screenId;
    // components
    private JLabel lblTitle;
    private JUserArea txtText;
    private JButton btnTAMaximize;
    private JButton btnClose;

    static {
        screenId = ScreenDetails.HLP_PLUGINS;
    }

    // constructor
    public FrmPlugins() {
        lblTitle = new JLabel("*** Plugins.txt ***"); //NOI18N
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

        // title label
        lblTitle.setBounds(10, 10, 615, 20);
        lblTitle.setHorizontalAlignment(JLabel.CENTER);
        lblTitle.setFont(GUIManager.getTitleFont());

        // text area
        JScrollPane spLogs = new JScrollPane(txtText,
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // With the null layout every component needs explicit bounds: the pane spans x 10 to 620
        // and y 40 to 460 in the 635 by 530 frame, and Close at x 282 with width 70 centres at
        // 317, about half of 635.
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

        // load plugin file
        loadPluginFile();

        // Text is loaded before show, so the frame appears already filled.
        show();
        registerListener();
    }

    /**
     * ButtonAction
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        // Sources are matched by identity against the two buttons; any other source is ignored.
        if (source == btnClose) {
            closeWindow();
        } else if (source == btnTAMaximize) {
            doActionForTAMaximize();
        }
    }

    /**
     * Loads plugin file
     */
    private void loadPluginFile() {
        BufferedReader in = null;
        try {
            String sFile = "com/java/financial/assistant/resources/Plugins.txt"; //NO18N
            in = new BufferedReader(new InputStreamReader(FAUtil.getResource(sFile).openStream()));//NO18N
            String sLine = new String("");
            // readLine strips line terminators, so FAConstants.NEW_LINE is added back after each
            // line; an empty resource leaves the area empty.
            while ((sLine = in.readLine()) != null) {
                txtText.append(sLine + FAConstants.NEW_LINE);
            }
            txtText.setCaretPosition(0);
        } catch (Exception ex) {
            // Any failure is only logged; the window still opens, holding whatever lines were
            // appended before the error.
            System.err.println("Exception in FrmPlugins.loadPluginFile()\n" + ex.getMessage()); //NO18N
            ex.printStackTrace();
        } finally {
            // The reader is closed whether or not reading failed, and a failure while closing is
            // only logged.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                System.err.println(
                        "Financial Assistant Application::Exception while closing file :" + ex.getMessage()); //NO18N
                ex.printStackTrace();
            }
        }
    }


    /**
     * Opens text area dialog for maximizing text area
     */
    private void doActionForTAMaximize() {
        DlgTextArea dlgTextArea = new DlgTextArea(this, "Plugins - Text", true, txtText.getText(), true, true);
        // The button shows "-" while the dialog is up, then returns to "+" once showParentCenter
        // returns and the dialog's text replaces this area's content.
        btnTAMaximize.setText("-");
        dlgTextArea.showParentCenter();
        btnTAMaximize.setText("+");
        txtText.setText(dlgTextArea.getText());
        txtText.setCaretPosition(0);
    }


    /**
     * Clears screen
     */
    private void clearScreen() {
        // Runs before loading, so appended lines never follow earlier content.
        txtText.setText("");  //NO18N
        btnTAMaximize.setEnabled(true);
        btnClose.requestFocus();
    }

    /**
     * Closes window
     */
    public void closeWindow() {
        // GUIManager.closeFrmPlugins is called before dispose releases the frame.
        GUIManager.closeFrmPlugins();
dispose();
    }

}
