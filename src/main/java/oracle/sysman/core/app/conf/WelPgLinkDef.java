/*
 * Describes one link as strings: where it goes, its icon and the icon's side, the frame to open it
 * in, and resource bundle keys for its text, short description and description. The constructor
 * takes the keys. The resolved text, shortDesc and desc start as null and are filled through
 * setters. toString prints every field, including those resolved values.
 */
package oracle.sysman.core.app.conf;

public class WelPgLinkDef
{
  private String destination;
  private String icon;
  private String iconPosition;
  private String shortDescKey;
  private String shortDesc;
  private String targetFrame;
  private String textKey;
  private String text;
  private String resourceBundle;
  private String uniqueId;
  private String descKey;

  private String desc;
  /**
   * Named values for targetFrame and iconPosition; the constructor and setters accept any string
   * and do not compare it with these constants.
   */
  public static final String TARGET_FRAME_SELF = "_self";
  public static final String TARGET_FRAME_PARENT = "_parent";
  public static final String TARGET_FRAME_TOP = "_top";
  public static final String TARGET_FRAME_BLANK = "_blank";
  public static final String ICON_POSITION_TRAILING = "trailing";
  public static final String ICON_POSITION_LEADING = "leading";

  /**
   * Nine positional string arguments, with the resource bundle and unique id last, after descKey.
   * Text, shortDesc and desc get no argument and stay null until set.
   */
  public WelPgLinkDef(String destination, String icon, String iconPos,
                      String shortDesKey, String targetFrame, String textKey, String descKey,String res_bundle, String unique_id)
  {
    super();
    this.destination = destination;
    this.icon = icon;
    this.iconPosition = iconPos;
    this.shortDescKey = shortDesKey;
    this.targetFrame = targetFrame;
    this.textKey = textKey;
    this.descKey = descKey;

    this.resourceBundle = res_bundle;
    this.uniqueId = unique_id;
  }

  public void setDestination(String destination)
  {
    this.destination = destination;
  }

  public String getDestination()
  {
    return destination;
  }

  public void setIcon(String icon)
  {
    this.icon = icon;
  }

  public String getIcon()
  {
    return icon;
  }

  public void setIconPosition(String iconPosition)
  {
    this.iconPosition = iconPosition;
  }

  public String getIconPosition()
  {
    return iconPosition;
  }

  public void setShortDescKey(String shortDescKey)
  {
    this.shortDescKey = shortDescKey;
  }

  public String getShortDescKey()
  {
    return shortDescKey;
  }

  public void setShortDesc(String shortDesc)
  {
    this.shortDesc = shortDesc;
  }

  public String getShortDesc()
  {
    return shortDesc;
  }

  public void setTargetFrame(String targetFrame)
  {
    this.targetFrame = targetFrame;
  }

  public String getTargetFrame()
  {
    return targetFrame;
  }

  public void setTextKey(String textKey)
  {
    this.textKey = textKey;
  }

  public String getTextKey()
  {
    return textKey;
  }

  /**
   * The resolved link text is separate from textKey; setting one never changes the other.
   */
  public void setText(String text)
  {
    this.text = text;
  }

  public String getText()
  {
    return text;
  }

  public void setDescKey(String descKey)
  {
    this.descKey = descKey;
  }

  public String getDescKey()
  {
    return descKey;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

  public String getDesc()
  {
    return desc;
  }
  public void setUniqueId(String uniqueId)
  {
    this.uniqueId = uniqueId;
  }

  public String getUniqueId()
  {
    return uniqueId;
  }

  public void setResourceBundle(String resourceBundle)
  {
    this.resourceBundle = resourceBundle;
  }

  public String getResourceBundle()
  {
    return resourceBundle;
  }
  /**
   * Each of the twelve fields goes on its own line. A link built with only a destination of
   * "/home" and null for every other argument prints " destination=/home" followed by eleven lines
   * ending in "=null".
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    // newline character
    String NL = System.getProperty("line.separator");

    // The line separator comes from the JVM property, so it is "\n" on Unix-like systems and
    // "\r\n" on Windows, and the text opens with a line break.
    sb.append(NL + this.getClass().getName() + "=[" + NL);
    sb.append(" destination=" + destination + NL);
    sb.append(" icon=" + icon + NL);
    sb.append(" iconPosition =" + iconPosition + NL);
    sb.append(" shortDescKey=" + shortDescKey + NL);
    sb.append(" shortDesc=" + shortDesc + NL);
    sb.append(" targetFrame=" + targetFrame + NL);
    sb.append(" textKey=" + textKey + NL);
    sb.append(" text=" + text + NL);
    sb.append(" descKey=" + descKey + NL);
    sb.append(" desc=" + desc + NL);
    sb.append(" resourceBundle=" + resourceBundle + NL);
    sb.append(" uniqueId=" + uniqueId + NL);      
    sb.append("]");
    return sb.toString();
  }

}
