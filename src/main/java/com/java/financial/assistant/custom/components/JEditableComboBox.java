/*
 * Makes an editable combo box whose text field completes typed text to the first item in the list
 * that starts with it. The AutoCompletion document handles each edit, selects the matching model
 * item and rewrites the field with that item, highlighting the part the user did not type. Its
 * selecting flag ignores edits that Swing makes to the editor while the model selection changes,
 * so completion does not start again. Focus events and isFocusable select or clear the field's
 * text.
 */
package com.java.financial.assistant.custom.components;

import com.java.financial.assistant.base.IFACommon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class JEditableComboBox extends JComboBox implements FocusListener, IFACommon {

  private ComboBoxEditor editor = null;

  private JTextComponent textComponent = null;

  /**
   * Read on every lookup, so a change takes effect on the next keystroke.
   */
  private boolean caseSensitive = false;

  /**
   * Read only in initialize during construction; changing it later neither installs nor removes
   * the completing document.
   */
  private boolean autoComplete = true;

  /**
   * Replaces the editor's plain document. Example with items [Apple, Apricot]: typing "Ap" shows
   * "Apple" with "ple" highlighted; typing "r" replaces the highlight, giving "Apr", which
   * completes to "Apricot".
   */
  static class AutoCompletion extends PlainDocument {

    ComboBoxModel model = null;

    JEditableComboBox comboBox;

    /**
     * True while the model selection is being changed, so that the editor's own remove and insert
     * calls in that time are dropped.
     */
    boolean selecting = false;

    public AutoCompletion(JEditableComboBox comboBox, ComboBoxModel model) {
      this.comboBox = comboBox;
      this.model = null;
      this.selecting = false;
      this.model = model;
      comboBox.addActionListener(new ActionListener() {

        // When the combo fires an action outside a completion, selects the whole text so that the
        // next keystroke replaces it.
        public void actionPerformed(ActionEvent e) {
          if (!selecting) {
            highlightCompletedText(0);
          }
        }
      });
    }

    public void remove(int offs, int len) throws BadLocationException {
      // return immediately when selecting an item
      if (selecting) {
        return;
      } else {
        super.remove(offs, len);
      }
    }

    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
      // return immediately when selecting an item
      if (selecting) {
        return;
      }
      // insert the string into the document
      super.insertString(offset, str, attr);
      // lookup and select a matching item
      String text = getText(0, getLength());
      // If no item matches, the typed text stays as entered.
      Object item = lookupItem(text);
      if (item == null) {
        return;
      }
      setSelectedItem(item);
      // remove all text and insert the completed string
      super.remove(0, getLength());
      // The whole text is replaced, so the item's own letter case wins over the typed case when
      // matching ignores case.
      super.insertString(0, item.toString(), attr);
      // select the completed part
      comboBox.textComponent.setSelectionStart(offset + str.length());
      comboBox.textComponent.setSelectionEnd(getLength());
    }

    private void setSelectedItem(Object item) {
      selecting = true;
      model.setSelectedItem(item);
      selecting = false;
    }

    /**
     * Returns the first match in model order, so when several items share a prefix the earlier one
     * wins.
     */
    private Object lookupItem(String pattern) {
      int iSize = model.getSize();
      Object item = null;
      for (int i = 0; i < iSize; i++) {
        item = model.getElementAt(i);
        // current item starts with the pattern?
        if (comboBox.caseSensitive) {
          if (item.toString().startsWith(pattern)) {
            return item;
          }
        } else {
          // checking text by ignoring case
          if (startsWithIgnoreCase(item.toString(), pattern)) {
            return item;
          }
        }
      }
      // no item starts with the pattern => return null
      return null;
    }

    /**
     *  checks if str1 starts with str2  Compare case insensitive
     */
    private boolean startsWithIgnoreCase(String str1, String str2) {
      return str1.toUpperCase().startsWith(str2.toUpperCase());
    }

    /**
     * Puts the caret at the end, then moves it to start, which selects from start to the end of
     * the text.
     */
    final void highlightCompletedText(int start) {
      comboBox.textComponent.setCaretPosition(getLength());
      comboBox.textComponent.moveCaretPosition(start);
    }
  }

  public JEditableComboBox() {

    super();
    initialize();
  }

  public JEditableComboBox(ComboBoxModel model) {

    super(model);
    initialize();
  }

  public JEditableComboBox(Object[] data) {

    super(data);
    initialize();
  }

  public JEditableComboBox(Vector data) {

    super(data);
    initialize();
  }

  /**
   * Editing must be on before the editor component is fetched and cast to a text component for the
   * document to be swapped.
   */
  private void initialize() {

    setFocusable(true);
    addFocusListener(this);
    setEditable(true);
    editor = this.getEditor();
    textComponent = (JTextComponent) editor.getEditorComponent();
    if (autoComplete) {
      textComponent.setDocument(new AutoCompletion(this, this.getModel()));
    }
  }

  public void setEnabled(boolean enable) {

    super.setEnabled(enable);
    if (enable) {
      setBackground(ENABLE_BG);
      setForeground(ENABLE_FG);
    } else {
      setBackground(DISABLE_BG);
      setForeground(DISABLE_FG);
    }
  }

  /**
   * Sets the same colours as setEnabled, so whichever of the two runs last decides the colours;
   * initialize leaves the editable ones.
   */
  public void setEditable(boolean enable) {

    super.setEditable(enable);
    if (enable) {
      setBackground(EDITABLE_BG);
      setForeground(EDITABLE_FG);
    } else {
      setBackground(NON_EDITABLE_BG);
      setForeground(NON_EDITABLE_FG);
    }
  }

  public void focusGained(FocusEvent e) {

    selectAllText();
  }

  public void focusLost(FocusEvent e) {

    // Clears any selection so that no highlighted text remains once focus leaves.
    selectText(0, 0);
  }

  /**
   * Each query also selects all text; the null check covers calls made before initialize assigns
   * the editor's component.
   */
  public boolean isFocusable() {

    if (textComponent != null) {
      selectAllText();
    }
    return true;
  }

  public void setFocusable(boolean bFocus) {

    super.setFocusable(bFocus);
  }

  public JTextComponent getTextComponent() {

    return textComponent;
  }

  public void selectAllText() {

    this.textComponent.selectAll();
  }

  public void selectText(int start, int end) {

    this.textComponent.select(start, end);
  }

  /**
   * Expects the selected item, typed or chosen, to be a String or null.
   */
  public String getText() {

    return (String) this.getSelectedItem();
  }

  public void setText(String text) {

    this.setSelectedItem(text);
  }

  public boolean isCaseSensitive() {

    return caseSensitive;
  }

  public void setCaseSensitive(boolean pValue) {

    caseSensitive = pValue;
  }

  public boolean isAutoComplete() {

    return autoComplete;
  }

  public void setAutoComplete(boolean pValue) {

    autoComplete = pValue;
  }
}
