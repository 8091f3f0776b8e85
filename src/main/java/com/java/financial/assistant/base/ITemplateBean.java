package com.java.financial.assistant.base;

import com.java.financial.assistant.exception.FAException;

/**
* ITemplateBean interface exposes all methods of any Template beans.
* It allows the developer to implement generic template beans as one type
* and use method getTemplateString(boolean) to access all templates.
*/
public interface ITemplateBean extends Cloneable {
   /**
    * The flag picks the text form used for writing the template.
    */
   public String getTemplateString(boolean abWrite);
   /**
    * Reverse of getTemplateString; input it cannot parse raises FAException.
    */
   public void populateFromTemplate(String asTemplateData) throws FAException;
   public Object[] getTemplateRowData();
}
