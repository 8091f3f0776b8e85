/*
 * Builds and shows a fixed-layout about frame whose labels display application details read from
 * FAProperties, with one label row per supported database. The constructor places every component
 * with absolute pixel bounds and grows the frame, the bordered panel and every row below the
 * database list by 20 pixels per database. It then shows the frame and registers listeners. A
 * Close click goes through actionPerformed to closeWindow, which calls GUIManager before disposing
 * the frame.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.util.FAProperties;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The window that provide information such as software version, release date,
 * etc.
 *
 */
public class AboutWindow extends BaseJFrame implements IFACommon {

    /**
     * The screen id, corresponds to the menu item selected which in turn opens
     * this window.
     */
    private final static Integer screenId = ScreenDetails.HLP_ABOUT;

    /**
     * Title of the application.
     */
    private JLabel lblTitle = new JLabel("Personal Financial Assistant Software");

    /**
     * Version name and number.
     */
    private JLabel lblVersion = new JLabel();

    /**
     * Developer label.
     */
    private JLabel lblDeveloperL = new JLabel("Designed & Developed by :");

    private JLabel lblDeveloperV = new JLabel("Jordan Sample");

    /**
     * Feedback mail id label.
     */
    private JLabel lblMailL = new JLabel("Feedback Mail Id : ");
    private JLabel lblMailV = new JLabel();

    /**
     * JDK version supported;
     */
    private JLabel lblJDKVersionL = new JLabel("JDK Version Supported :");
    private JLabel lblJDKVersionV = new JLabel();

    /**
     * Databases supported
     */
    private JLabel lblDatabasesL = new JLabel("Databases Supported :");
    /**
     * Stays null until the constructor sizes it to the number of supported databases.
     */
    private JLabel lblDatabasesV[] = null;

    /**
     * Release date.
     */
    private JLabel lblReleaseDateL = new JLabel("Release Date : ");
    private JLabel lblReleaseDateV = new JLabel();

    /**
     * Warning to use it for personal reasons only.
     */
    private JLabel lblWarningL = new JLabel("Warning : ");
    private JLabel lblWarningV = new JLabel("For personal use only.");

    /**
     * Close window button.
     */
    private JButton btnClose = new JButton("Close");

    /**
     * Constructs the {@code AboutWindow} object.
     */
    public AboutWindow() {
        // With no layout manager every component must get explicit bounds, or it stays zero-sized
        // and invisible.
        getContentPane().setLayout(null);

        setBackground(FRAME_BG);
        setForeground(FRAME_FG);

        Vector vDatabases = FAProperties.getDatabasesSupported();
        int iDBCnt = vDatabases.size();
        lblDatabasesV = new JLabel[iDBCnt];
        // Height grows 20 pixels per database; with 2 databases the frame is 330 by 360.
        setSize(330, 320 + iDBCnt * 20);
        setTitle(ScreenDetails.getScreenName(screenId));

        lblTitle.setBounds(10, 10, 310, 30);
        lblTitle.setHorizontalAlignment(JLabel.CENTER);
        lblTitle.setFont(GUIManager.getTitleFont());
        lblTitle.setForeground(Color.darkGray);
        Font font = new Font("Vardana", Font.BOLD, 12);

        lblVersion.setText("Release Version : " + FAProperties.getApplicationVersion());
        lblVersion.setBounds(10, 40, 310, 20);
        lblVersion.setHorizontalAlignment(JLabel.CENTER);
        lblVersion.setForeground(Color.darkGray);

        JPanel panel = new JPanel(null);
        // The panel grows by the same 20 pixels per database; with 3 databases it is 230 high and
        // spans y 70 to 300 in the frame.
        panel.setBounds(10, 70, 300, 170 + iDBCnt * 20);
        panel.setBorder(BorderFactory.createEtchedBorder());

        lblDeveloperL.setBounds(10, 10, 130, 20);
        lblDeveloperV.setBounds(140, 10, 150, 20);
        lblDeveloperV.setFont(font);

        lblMailL.setBounds(10, 40, 130, 20);
        lblMailV.setBounds(140, 40, 150, 20);
        lblMailV.setText(FAProperties.getFeedBackMailId());
        lblMailV.setForeground(Color.blue);

        lblJDKVersionL.setBounds(10, 70, 130, 20);
        lblJDKVersionV.setText(FAProperties.getJDKVersionSupported());
        lblJDKVersionV.setBounds(140, 70, 150, 20);

        lblDatabasesL.setBounds(10, 100, 130, 20);

        // Database labels stack in 20-pixel steps from y 100, so the first shares the row of its
        // heading and the third sits at y 140.
        for (int i = 0; i < iDBCnt; i++) {
            lblDatabasesV[i] = new JLabel((String) vDatabases.elementAt(i));
            lblDatabasesV[i].setBounds(140, 100 + i * 20, 150, 20);
            panel.add(lblDatabasesV[i]);
        }

        // The last database row ends at y 100 + n*20, so starting here at 110 + n*20 leaves a
        // 10-pixel gap; with no databases the row sits at y 110.
        lblReleaseDateL.setBounds(10, 110 + iDBCnt * 20, 130, 20);
        lblReleaseDateV.setBounds(140, 110 + iDBCnt * 20, 150, 20);
        lblReleaseDateV.setText(FAProperties.getReleaseDate(13));

        lblWarningL.setBounds(10, 140 + iDBCnt * 20, 130, 20);
        lblWarningV.setBounds(140, 140 + iDBCnt * 20, 150, 20);
        lblWarningV.setForeground(new Color(180, 0, 0));

        // The panel ends at y 240 + n*20 in the frame, so the button starts 15 pixels below it;
        // with 2 databases that is y 295.
        btnClose.setBounds(130, 255 + iDBCnt * 20, 70, 20);

        panel.add(lblDeveloperL);
        panel.add(lblDeveloperV);
        panel.add(lblMailL);
        panel.add(lblMailV);
        panel.add(lblJDKVersionL);
        panel.add(lblJDKVersionV);
        panel.add(lblDatabasesL);
        panel.add(lblReleaseDateL);
        panel.add(lblReleaseDateV);
        panel.add(lblWarningL);
        panel.add(lblWarningV);

        getContentPane().add(lblTitle);
        getContentPane().add(lblVersion);
        getContentPane().add(panel);
        getContentPane().add(btnClose);

        // Listeners are registered only after the frame has been shown.
        show();

        registerListener();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        // Only the Close button is handled; events from any other source are ignored.
        if (source == btnClose) {
            closeWindow();
        }
    }

    @Override
    public void closeWindow() {
        // GUIManager is called before dispose, so it acts while the frame is still live.
        GUIManager.closeAboutWindow();
        dispose();
    }
}
