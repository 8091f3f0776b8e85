/*
 * Makes buttons whose icons are loaded from paths on the system class path, with an optional
 * tooltip. getResource resolves the path to a URL, and getImageIcon turns that URL into an icon,
 * using an empty icon when the resource is not found.
 */
package com.java.financial.assistant.custom.components;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class JImageButton extends JButton {

  public JImageButton() {

    super();
  }

  public JImageButton(ImageIcon image) {

    this(image, null);
  }

  public JImageButton(ImageIcon image, String tooltipText) {

    super(image);
    if (tooltipText != null) {
      setToolTipText(tooltipText);
    }
  }

  public JImageButton(String imagePath) {

    this(imagePath, null);
  }

  public JImageButton(String imagePath, String tooltipText) {

    super(getImageIcon(imagePath));
    if (tooltipText != null) {
      setToolTipText(tooltipText);
    }
  }

  /**
   * A missing resource gives an empty icon instead of null, so the button constructors still get
   * an icon.
   */
  public static ImageIcon getImageIcon(String imageFile) {

    URL url = getResource(imageFile);
    if (url == null) {
      return new ImageIcon();
    }
    Image image = Toolkit.getDefaultToolkit().getImage(url);
    if (image != null) {
      return new ImageIcon(image);
    }
    return null;
  }

  public static URL getResource(String resourcePath) {

    URL url = null;
    try {
      // Any exception is printed and treated the same as a missing resource, giving a null URL.
      url = URLClassLoader.getSystemResource(resourcePath);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return url;
  }
}
