/*
 * Carries a refresh request as an int mode plus up to three keys of any type; the shorter
 * constructors chain to the four-argument one and set the keys they lack to null.
 */
package com.java.financial.assistant.base;

public class RefreshEvent
{
   /**
    * Every constructor overwrites this -1, so mode holds -1 only when a caller passes or sets it.
    */
   private int mode = -1;
   private Object key1, key2, key3;

   public RefreshEvent(int mode) { this(mode, null, null, null); }
   public RefreshEvent(int mode, Object key1) { this(mode, key1, null, null); }
   public RefreshEvent(int mode, Object key1, Object key2) { this(mode, key1, key2, null); }
   public RefreshEvent(int mode, Object key1, Object key2, Object key3)
   {
      this.mode = mode;
      this.key1 = key1;
      this.key2 = key2;
      this.key3 = key3;
   }

   /**
    * Casts without checking, so a key that is not an Integer throws ClassCastException; a null key
    * returns null.
    */
   public Integer getKey1Integer() { return (Integer)key1; }
   public Integer getKey2Integer() { return (Integer)key2; }
   public Integer getKey3Integer() { return (Integer)key3; }
   public Object getKey1() { return key1; }
   public void setKey1(Object key1) { this.key1 = key1; }
   public Object getKey2() { return key2; }
   public void setKey2(Object key2) { this.key2 = key2; }
   public Object getKey3() { return key3; }
   public void setKey3(Object key3) { this.key3 = key3; }
   public int getMode() { return mode; }
   public void setMode(int mode) { this.mode = mode; }

   /**
    * Puts mode and each key on its own line after "RefreshEvent["; null keys print as "null".
    */
   public String toString() {
      StringBuffer sbReturn = new StringBuffer(100);
      sbReturn.append("RefreshEvent[");
      sbReturn.append(new StringBuffer("\nMode:").append(mode).toString());
      sbReturn.append(new StringBuffer("\nKey1:").append(key1).toString());
      sbReturn.append(new StringBuffer("\nKey2:").append(key2).toString());
      sbReturn.append(new StringBuffer("\nKey3:").append(key3).toString());
      return sbReturn.toString();
   }
}
