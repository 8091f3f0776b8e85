package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.bean.SAPortfolioBean;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.util.MessagePool;
import java.awt.event.MouseEvent;

/**
 * Portfolio summary frame: each summary label is a JLink, and clicking one opens a timed popup
 * explaining that read-only figure.
 */
public class FrmSAPortfolio extends BaseJFrame implements IFACommon, ITableHeaderPanel
{

    private JLink lblExpPercentEarnings = new JLink("% Exp. Earnings :");
    private JLink lblPercentEarnings = new JLink("% Earnings :");
    private JLink lblPercentHolding = new JLink("% Holding :");
   
    private JLink lblTotExpEarnings = new JLink("Tot Exp Earnings :");
    private JLink lblCurrValue = new JLink("Current Value :");
    private JLink lblEarnings = new JLink("Earnings :");
   
    private JLink lblTotPurchaseAmt = new JLink("Tot Purchase Amt:");
    private JLink lblTotSellAmt = new JLink("Tot Sell Amt :");
    private JLink lblAvgPurchasePrice = new JLink("Avg Purchase Pr :");
    private JLink lblTotalFees = new JLink("Total Fees :");
    private JLink lblAvgSellPrice = new JLink("Avg Sell Price :");
   
    private JLink lblExpectedFees = new JLink("Expected Fees :");
    private JLink lblPercentSmartEarnings = new JLink("Smart % Earnings:");
    private JLink lblSmartTotAmt = new JLink("Smart Tot. Amt. :");
    private JLink lblSmartStartDate = new JLink("Smart Start Date :");
    private JLink lblSmartEndDate = new JLink("Smart End Date :");

    private TableSorter sorter;
    
    /**
     * Shows a read-only explanation popup for the summary label that was clicked.
     */
    public void mouseClicked(MouseEvent e) {
        // The base class handles the click first, so its behaviour applies to every source,
        // including ones that match no label below.
        super.mouseClicked(e);        
        Object source = e.getSource();
        // Stays null when the click came from any other component, and then no popup is shown.
        SplashWindow splashWin = null;
        // Sources are matched by reference identity, so each branch fires only for the exact JLink
        // instance held in the field above.
        if(source == lblExpPercentEarnings)
        {
            splashWin = new SplashWindow(this);
            // Each popup's size and relative position are set per label so the text of its message
            // fits and the popup sits near the label; changing a message may need a new size here.
            splashWin.setSize(300, 105);
            splashWin.setRelativeLocation(435, 100);
            splashWin.setTitle("% Expected Earnings : (Read Only)");
            // Message ids 10017 to 10031 follow the label order, except Current Value, which uses
            // 10032.
            splashWin.setText(MessagePool.getMessage(10017));
            // Delay is in milliseconds; longer messages get 8 or 10 seconds, and the short Total
            // Fees popup gets 3.
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }
        else if(source == lblPercentEarnings)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(230, 105);
            splashWin.setRelativeLocation(550, 100);
            splashWin.setTitle("% Earnings : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10018));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }  
        else if(source == lblPercentHolding)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(280, 140);
            splashWin.setRelativeLocation(600, 100);
            splashWin.setTitle("% Holding : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10019));
            // This popup is taller and stays up twice as long as most others, 10000 ms against
            // 5000.
            splashWin.setDelayTime(10000);
            splashWin.setVisible(true);          
        }
        else if(source == lblTotExpEarnings)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(320, 110);
            splashWin.setRelativeLocation(50, 130);
            splashWin.setTitle("Total Expected Earnings : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10020));
            splashWin.setDelayTime(8000);
            splashWin.setVisible(true);          
        }
        else if(source == lblCurrValue)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(280, 85);
            splashWin.setRelativeLocation(590, 130);
            splashWin.setTitle("Current Value : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10032));
            splashWin.setDelayTime(8000);
            splashWin.setVisible(true);          
        }
        else if(source == lblEarnings)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(320, 95);
            splashWin.setRelativeLocation(50, 160);
            splashWin.setTitle("Earnings : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10021));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }
        else if(source == lblTotPurchaseAmt)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(420, 80);
            splashWin.setRelativeLocation(240, 160);
            splashWin.setTitle("Total Purchase Amount : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10022));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }
        else if(source == lblTotSellAmt)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(340, 80);
            splashWin.setRelativeLocation(420, 160);
            splashWin.setTitle("Total Sell Amount : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10023));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }
        else if(source == lblAvgPurchasePrice)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(320, 95);
            splashWin.setRelativeLocation(240, 190);
            splashWin.setTitle("Average Purchase Price : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10024));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }
        else if(source == lblTotalFees)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(200, 50);
            splashWin.setRelativeLocation(710, 190);
            splashWin.setTitle("Total Fees : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10025));
            splashWin.setDelayTime(3000);
            splashWin.setVisible(true);          
        }
        else if(source == lblAvgSellPrice)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(280, 95);
            splashWin.setRelativeLocation(240, 220);
            splashWin.setTitle("Average Sell Price : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10026));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }
        else if(source == lblExpectedFees)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(200, 90);
            splashWin.setRelativeLocation(710, 220);
            splashWin.setTitle("Expected Fees : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10027));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }
       
        else if(source == lblPercentSmartEarnings)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(290, 120);
            splashWin.setRelativeLocation(50, 250);
            splashWin.setTitle("Smart % Earnings : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10028));
            splashWin.setDelayTime(8000);
            splashWin.setVisible(true);          
        }    
        else if(source == lblSmartTotAmt)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(430, 110);
            splashWin.setRelativeLocation(230, 250);
            splashWin.setTitle("Smart Total Amount : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10029));
            splashWin.setDelayTime(10000);
            splashWin.setVisible(true);          
        }    
        else if(source == lblSmartStartDate)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(320, 90);
            splashWin.setRelativeLocation(420, 250);
            splashWin.setTitle("Smart Start Date : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10030));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }    
        else if(source == lblSmartEndDate)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(320, 105);
            splashWin.setRelativeLocation(600, 250);
            splashWin.setTitle("Smart End Date : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10031));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }                
    }
   
    /**
     * Returns the current value of the first row without a security id (the totals row),
     * or 0 if there is none.
     */
    private Double getTotalCurrentValue()
    {
        // Declared outside the loop and reassigned for each row.
        SAPortfolioBean dataBean = null;
        // Never read; the method returns directly from the loop or falls back to zero.
        Double oldCurrValue = null;
       
        // Counts rows through the sorter, so row indexes are in the sorter's current order and not
        // necessarily in model order.
        int iRowCnt = sorter.getRowCount();
       
        for(int i=0; i < iRowCnt; i++)
        {
            dataBean = SAPortfolioBean.getRowBean(sorter, i);
            // A row with no security id and a non-null current value is taken as the totals row; a
            // null-id row whose value is null is skipped and the search goes on.
            if(dataBean.getSecurityId() == null && dataBean.getCurrentValue() != null)
            {
                // Returns the first match, so if several rows qualify, the one the current sort
                // puts highest wins.
                return dataBean.getCurrentValue();
            }
        }
        // No rows, or no qualifying row, yields 0 rather than null, so callers can do arithmetic
        // on the result without a null check.
        return new Double(0);
    }
}
