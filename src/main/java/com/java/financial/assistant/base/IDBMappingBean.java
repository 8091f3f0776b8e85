package com.java.financial.assistant.base;

/**
* IDBMappingBean interface exposes all methods of any DBMapping beans.
* It allows the developer to implement generic DBMappingBean interface
* to access method getInsertString(boolean).
*/
public interface IDBMappingBean {
   /**
    * The flag selects between the bulk-load and the ordinary form of the insert text.
    */
   public String getInsertString(boolean abBulkLoad);
}
