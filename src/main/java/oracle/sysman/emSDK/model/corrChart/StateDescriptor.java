package oracle.sysman.emSDK.model.corrChart;

import java.awt.Color;
import java.io.Serializable;

/**
 * Describes one state as either a color, optionally with a subColor, or an image. The factories
 * never set both a color and an image.
 */
public class StateDescriptor implements Serializable
{
  private static final long serialVersionUID = 0L;
  private String m_label;
  private Color m_color;
  private Color m_subColor;
  private String m_image;
  private boolean m_clickable;

  /**
   * Get a fixed color descriptor.
   * @param label  label for this state
   * @param color  fixed color for a state
   */
  public static StateDescriptor getColorInstance(String label, Color color)
  {
    // A color descriptor cannot be clicked unless a clickable overload or setClickable is used.
    return new StateDescriptor(label, color);
  }

  /**
   * Get a fixed color descriptor.
   * @param label  label for this state
   * @param color  fixed color for a state
   * @param subColor  fixed subColor for a state
   */
  public static StateDescriptor getColorInstance(String label, Color color, Color subColor)
  {
    return new StateDescriptor(label, color, subColor);
  }
  
  /**
   * Get a fixed color descriptor.
   * @param label  label for this state
   * @param color  fixed color for a state
   * @param clickable  if the state can be clicked by users
   */
  public static StateDescriptor getColorInstance(String label, Color color, boolean clickable)
  {
    return new StateDescriptor(label, color, clickable);
  }

  /**
   * Get a fixed color descriptor.
   * @param label  label for this state
   * @param color  fixed color for a state
   * @param subColor fixed subColor for a state
   * @param clickable  if the state can be clicked by users
   */
  public static StateDescriptor getColorInstance(String label, Color color, Color subColor, boolean clickable)
  {
    return new StateDescriptor(label, color, subColor, clickable);
  }
  
  /**
   * Get a fixed image descriptor.
   * @param label  label for this state
   * @param image image ID to specify which image to use
   */
  public static StateDescriptor getImageInstance(String label, String image)
  {
    return new StateDescriptor(label, image);
  }

  /**
   * Get a fixed image descriptor.
   * @param label  label for this state
   * @param image image ID to specify which image to use
   * @param clickable  if the state can be clicked by users
   */
  public static StateDescriptor getImageInstance(String label, String image, boolean clickable)
  {
    return new StateDescriptor(label, image, clickable);
  }
  
  /**
   * The constructors are private, so descriptors are only made through the static factories.
   */
  private StateDescriptor(String label, Color color)
  {
    m_label = label;
    m_color = color;
  }

  private StateDescriptor(String label, Color color, Color subColor)
  {
    m_label = label;
    m_color = color;
    m_subColor = subColor;
  }

  private StateDescriptor(String label, Color color, boolean clickable)
  {
    m_label = label;
    m_color = color;
    m_clickable = clickable;
  }

  private StateDescriptor(String label, Color color, Color subColor, boolean clickable)
  {
    m_label = label;
    m_color = color;
    m_subColor = subColor;
    m_clickable = clickable;
  }
  
  private StateDescriptor(String label, String image)
  {
    m_label = label;
    m_image = image;
  }

  private StateDescriptor(String label, String image, boolean clickable)
  {
    m_label = label;
    m_image = image;
    m_clickable = clickable;
  }

  /**
   * Get the label for this state
   * @see #setLabel
   * @return label for this state
   */
  public String getLabel()
  {
    return (m_label);
  }

  /**
   * Set the label for this state.
   * @param label label for this state
   */
  public void setLabel(String label)
  {
    m_label = label;
  }

  /**
   * Get the color of this state
   * @return color of this state
   */
  public Color getColor()
  {
    return m_color;
  }

  /**
   * Set the color for this state
   * @param color color of this state
   * @see #getColor
   */
  public void setColor(Color color)
  {
    m_color = color;
  }
  
  /**
   * Get the subColor of this state
   * @return subColor of this state
   */
  public Color getSubColor()
  {
    return m_subColor;
  }
  
  /**
   * Set the subColor for this state
   * @param subColor subColor of this state
   * @see #getSubColor
   */
  public void setSubColor(Color subColor)
  {
    m_subColor = subColor;
  }

  /**
   * Get the image ID of this state
   * @return image ID of this state
   */
  public String getImage()
  {
    return m_image;
  }

  /**
   * Set the image ID for this state
   * @param image image ID of this state
   * @see #getImage
   */
  public void setImage(String image)
  {
    m_image = image;
  }
  
  public boolean isClickable() {
    return m_clickable;
  }

  public void setClickable(boolean clickable) {
    m_clickable = clickable;
  }
  
  /**
   * subColor is left out of equality, so two descriptors that differ only in subColor are equal.
   */
  public boolean equals(Object obj) {
    return (obj instanceof StateDescriptor) &&
        equals(m_label, ((StateDescriptor) obj).m_label) &&
        equals(m_color, ((StateDescriptor) obj).m_color) &&
        equals(m_image, ((StateDescriptor) obj).m_image) &&
        m_clickable == ((StateDescriptor) obj).m_clickable; 
  }
  
  public int hashCode() {
    // This hash uses the same fields as equals, leaving out subColor. A clickable state adds 0 and
    // a non-clickable one adds 1.
    return hashCode(m_label) ^ hashCode(m_color) ^ hashCode(m_image) ^ (m_clickable ? 0 : 1);
  }
  
  private static boolean equals(Object o1, Object o2) {
    return o1 == null ? o2 == null : o1.equals(o2);
  }

  private static final int hashCode(Object obj) {
    return obj == null ? 0 : obj.hashCode();
  }
}
