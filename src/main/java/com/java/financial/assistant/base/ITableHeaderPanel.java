package com.java.financial.assistant.base;

/**
* ITableHeaderPanel interface exposes all methods of user defined Table Header Panel.
*/
public interface ITableHeaderPanel {
   /**
    * Opens the filter panel tied to the table header.
    */
   public void showFilterPannel();
   public void modifyHeaderView();
}
