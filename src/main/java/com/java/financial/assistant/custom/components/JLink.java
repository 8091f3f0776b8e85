/*
 * Shows a label as a link: it is drawn in blue and the mouse cursor becomes a hand while over it.
 * The label registers itself as its own mouse listener, and only the enter and exit handlers do
 * anything; click handling is left to listeners that callers add.
 */
package com.java.financial.assistant.custom.components;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JLabel;

public class JLink extends JLabel implements MouseListener {

  public JLink() {

    super();
    this.initialize();
  }

  public JLink(String text) {

    super(text);
    this.initialize();
  }

  public JLink(Icon image) {

    super(image);
    this.initialize();
  }

  public JLink(Icon image, int horizontalAlignment) {

    super(image, horizontalAlignment);
    this.initialize();
  }

  public JLink(String text, Icon icon, int horizontalAlignment) {

    super(text, icon, horizontalAlignment);
    this.initialize();
  }

  public JLink(String text, int horizontalAlignment) {

    super(text, horizontalAlignment);
    this.initialize();
  }

  /**
   * Every constructor calls this, so each instance listens to itself and starts blue.
   */
  private void initialize() {

    this.addMouseListener(this);
    this.setForeground(Color.blue);
  }

  /**
   * Empty, so clicking does nothing unless a caller adds another mouse listener.
   */
  public void mouseClicked(MouseEvent e) {

  }

  public void mousePressed(MouseEvent e) {

  }

  public void mouseReleased(MouseEvent e) {

  }

  public void mouseEntered(MouseEvent e) {

    Cursor cursor = new Cursor(Cursor.HAND_CURSOR);
    this.setCursor(cursor);
  }

  /**
   * Puts back the default cursor so the hand does not stay once the pointer leaves.
   */
  public void mouseExited(MouseEvent e) {

    Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
    this.setCursor(cursor);
  }
}
