package com.java.financial.assistant.base;

/**
* DBAttributeMapping represents mapping for a particular Database table and columns.
* It holds information about table name, attribute name of the class, class name
* and mapped database column name, and whether the column is part of the primary key.
*/
public class DBAttributeMapping {
   private String tableName;
   private String attrName;
   private String className;
   private String mappedName;
   private boolean primaryKey;
   
   public DBAttributeMapping() {
   }

   public DBAttributeMapping(String pTableName, String pAttrName
      , String pClassName, String pMappedName, boolean pPrimaryKey) {
         tableName = pTableName;
         attrName = pAttrName;
         className = pClassName;
         mappedName = pMappedName;
         primaryKey = pPrimaryKey;
   }
   
   public String getAttributeName() { return attrName; }
   public String getClassName() { return className; }
   public String getMappedName() { return mappedName; }
   public String getTableName() { return tableName; }
   public boolean isPrimaryKey() { return primaryKey; }
   
   /**
    * The only mutator, so the key flag can be set after the other fields are fixed.
    */
   public void setPrimaryKey(boolean abPrimaryKey) { primaryKey = abPrimaryKey; }
}
