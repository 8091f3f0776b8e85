/*
 * Contract for bulk-loading rows through a table: set up a JMultilist header, provide the editable
 * components, build Object[][] rows from the table data and column classes, then save them.
 */
package com.java.financial.assistant.base;

import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.frame.DlgBulkLoadTemplate;

import java.util.ArrayList;
import java.util.HashMap;

/**
* ITemplateBulkLoad interface is exposed for making table with editable components.
*/
public interface ITemplateBulkLoad {
   public void populateTableHeader(JMultilist tabData);
   public HashMap getEditableComponentRow();
   public Object[][] getBulkDataUserRows(ArrayList aalTableData, Object[] aoaClass);
   public boolean doSaveBulkDataRows(Object[][] aoaData, DlgBulkLoadTemplate adlgBulkLoadTemplate);
}
