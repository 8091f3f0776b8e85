package com.java.financial.assistant.custom.components;

import java.text.DecimalFormat;

/**
 * Signed amount shown with an arrow; a null value shows as empty text.
 */
public class Trend implements Comparable{

    public static final String UP_ARROW = "\u2191";
    public static final String DOWN_ARROW = "\u2193";

    private DecimalFormat decimalFormater = new DecimalFormat("##,##0.00");

    private Double value = null;
    
    /**
     * Default constructor 
     * (value is null and the text is an empty string)
     */
    public  Trend()
    {
        value = null;
    }
    
    /**
     * Constructor with value
     * 
     * @param dValue
     */
    public Trend(Double dValue)
    {
        value = dValue;
    }
    
    public Trend(double dValue)
    {
        value = new Double(dValue);
    }
    
    /**
     * @return Returns the value.
     */
    public Double getValue() {
        return value;
    }
    /**
     * @param value The value to set.
     */
    public void setValue(Double value) {
        this.value = value;
    }
    
    /**
     * @param value The value to set.
     */
    public void setValue(double value) {
        this.value = new Double(value);
    }
    
    /**
     * @return Returns the signed value without the arrow.
     */
    public String getPlainText()
    {
        String sReturn = "";
        
        if(value == null) return sReturn;
            
        double dValue = value.doubleValue();
        
        // Zero gives empty text, just like null.
        if(dValue > 0.0D)
        {
            sReturn = new StringBuffer(" + ").append(decimalFormater.format(round(dValue))).toString();
        }
        else if(dValue < 0.0D)
        {
            // The magnitude is formatted and the sign written separately, so -1234.5 becomes " -
            // 1,234.50".
            sReturn = new StringBuffer(" - ").append(decimalFormater.format(round(dValue * -1.0D))).toString();
        }
        
        return sReturn;
    }
    
    /**
     * @return If value greater than 0, returns <code>"UP_ARROW +" + value</code>, if less than 0, returns <code>"DOWN_ARROW -" + value</code>
     * or returns empty string 
     */
    public String getText()
    {
        String sReturn = "";
        
        if(value == null) return sReturn;
            
        double dValue = value.doubleValue();
        
        if(dValue > 0.0D)
        {
            sReturn = new StringBuffer(UP_ARROW).append(" + ").append(decimalFormater.format(round(dValue))).toString();
        }
        else if(dValue < 0.0D)
        {
            sReturn = new StringBuffer(DOWN_ARROW).append(" - ").append(decimalFormater.format(round(dValue * -1.0D))).toString();
        }
        
        return sReturn;
    }
    
    
    /**
     * Rounds half up to two decimals, e.g. 2.345 gives 2.35 and -2.345 gives -2.34.
     */
    public double round(double value)
    {
        return (double) Math.round(value * 100.0D) / 100.0D;
    }
    
    /**
     * Returns string from <code>getText()</code>
     */
    public String toString()
    {
        return getText();
    }
    
    /**
     * Null sorts before any value; two nulls are equal.
     */
    public int compareTo(Object obj)
    {
        Trend trend = (Trend) obj;
        if(value == null)
            return (trend.getValue() == null) ? 0 : -1;
        if(trend.getValue() == null)
            return 1;
        return value.compareTo(trend.getValue());
    }
}
