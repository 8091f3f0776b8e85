/*
 * Keeps a parallel list of keys alongside the combo box's displayed values, so that callers can
 * select, look up and remove items by key as well as by value. Each add, insert and remove passes
 * through insertItemAt or removeItemAt, which change the Swing model and keyList together so that
 * position i in keyList belongs to item i. Background and foreground colours depend only on the
 * enabled state.
 */
package com.java.financial.assistant.custom.components;

import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.IFormat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;

/** Provide extensive functionality like keys for items, set item based on key. Also provide color functionality to make control as per IFA standard. */
public class JComboBoxField extends JComboBox implements IFormat, IFACommon {

  /**
   * Keys by model position, and null where an item has no key; must stay the same length and order
   * as the model's items.
   */
  private List keyList = new ArrayList();

  public JComboBoxField() {

  }

  public JComboBoxField(List values) {

    this(null, values);
  }

  public JComboBoxField(String[] values) {

    this(null, values);
  }

  public JComboBoxField(String[] keys, String[] values) {

    this(keys == null ? null : Arrays.asList(keys), Arrays.asList(values));
  }

  /**
   * Keys pair with values by position, and missing keys become null, e.g. keys [a] with values [x,
   * y] gives keyList [a, null]; extra keys are dropped.
   */
  public JComboBoxField(List keys, List values) {

    super(new Vector(values));
    if (values == null) {
      return;
    }
    Object oKey = null;
    for (int i = 0; i < values.size(); i++) {
      if (keys != null && keys.size() - 1 >= i) {
        oKey = keys.get(i);
      } else {
        oKey = null;
      }
      keyList.add(oKey);
    }
  }

  /**
   * Pairs each key with the value at the same position in the map's keySet and values iterations.
   */
  public JComboBoxField(Map map) {

    this(new ArrayList(map.keySet()), new ArrayList(map.values()));
  }

  public void addItem(Object value) {

    addItem(null, value);
  }

  public void insertItemAt(Object value, int index) {

    insertItemAt(null, value, index);
  }

  /**
   * Appending when index equals the count needs no bounds check; any other index outside 0..count
   * throws before either list changes.
   */
  public void insertItemAt(Object key, Object value, int index) {

    int iCount = super.getItemCount();
    if (index == iCount) {
      super.addItem(value);
      keyList.add(key);
    } else {
      if (index < 0 || index > iCount) {
        throw new IndexOutOfBoundsException(new StringBuffer().append("Invalid index passed : ").append(index).toString());
      }
      super.insertItemAt(value, index);
      keyList.add(index, key);
    }
  }

  public void addItem(Object key, Object value) {

    insertItemAt(key, value, super.getItemCount());
  }

  /**
   * Removes only the first item equal to value, and goes through removeItemAt so its key is
   * removed too.
   */
  public void removeItem(Object value) {

    Object oTmpObj = null;
    for (int i = 0; i < this.getItemCount(); i++) {
      oTmpObj = this.getItemAt(i);
      if (oTmpObj != null && oTmpObj.equals(value)) {
        removeItemAt(i);
        return;
      }
    }
  }

  /**
   * The contains check lets a missing key return without a scan; a null key matches the first item
   * whose key is null.
   */
  public void removeItemKey(Object key) {

    if (!keyList.contains(key)) {
      return;
    }
    Object oTmpObj = null;
    for (int i = 0; i < this.getItemCount(); i++) {
      oTmpObj = this.getItemKeyAt(i);
      if (key == null) {
        if (oTmpObj == null) {
          removeItemAt(i);
          return;
        }
      } else {
        if (key.equals(oTmpObj)) {
          removeItemAt(i);
          return;
        }
      }
    }
  }

  public void removeItemAt(int index) {

    super.removeItemAt(index);
    // Guards against a model item that has no slot in keyList.
    if (keyList.size() - 1 >= index) {
      keyList.remove(index);
    }
  }

  public void removeAllItems() {

    super.removeAllItems();
    keyList.clear();
  }

  /**
   * A key that is not present selects index -1, which clears the selection. With keys [A, B], key
   * B selects index 1.
   */
  public void setSelectedItemKey(Object key) {

    int index = -1;
    if (!keyList.contains(key)) {
      setSelectedIndex(index);
      return;
    }
    Object objKey = null;
    for (int i = 0; i < keyList.size(); i++) {
      objKey = getItemKeyAt(i);
      if (key == null) {
        if (objKey == null) {
          index = i;
          break;
        }
      } else {
        if (key.equals(objKey)) {
          index = i;
          break;
        }
      }
    }
    setSelectedIndex(index);
  }

  /**
   * Returns null both when nothing is selected (index -1) and when the selected item has a null
   * key.
   */
  public Object getSelectedItemKey() {

    int index = this.getSelectedIndex();
    return getItemKeyAt(index);
  }

  public Object getItemKeyAt(int index) {

    if (index < 0 || keyList.size() - 1 < index) {
      return null;
    } else {
      return keyList.get(index);
    }
  }

  public int getItemIndex(Object value) {

    Object oTmpObj = null;
    for (int i = 0; i < this.getItemCount(); i++) {
      oTmpObj = this.getItemAt(i);
      if (oTmpObj != null && oTmpObj.equals(value)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * A value that is not in the list gives index -1, and so null.
   */
  public Object getItemKey(Object value) {

    return getItemKeyAt(getItemIndex(value));
  }

  /**
   * Ignores any colour set through setBackground and reports the colour for the current enabled
   * state.
   */
  public Color getBackground() {

    if (!super.isEnabled()) {
      return DISABLE_BG;
    }
    return ENABLE_BG;
  }

  public Color getForeground() {

    if (!super.isEnabled()) {
      return DISABLE_FG;
    }
    return ENABLE_FG;
  }

  public void setEnabled(boolean enable) {

    super.setEnabled(enable);
    if (enable) {
      super.setBackground(ENABLE_BG);
      super.setForeground(ENABLE_FG);
    } else {
      super.setBackground(DISABLE_BG);
      super.setForeground(DISABLE_FG);
    }
  }

}
