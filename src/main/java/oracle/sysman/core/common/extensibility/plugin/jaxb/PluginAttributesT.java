/*
 * Holds the two text children of the PluginAttributes element, filled by JAXB through the fields;
 * each stays null when its element is missing.
 */
package oracle.sysman.core.common.extensibility.plugin.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A plug-in's name as shown to users, and its type (one of EMPluginType's names).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PluginAttributesT
{
  @XmlElement(name = "DisplayName")
  protected String displayName;

  /**
   * Kept as raw text; nothing here checks it against a known type.
   */
  @XmlElement(name = "PluginType")
  protected String pluginType;

  public String getDisplayName()
  {
    return displayName;
  }

  public void setDisplayName(String value)
  {
    displayName = value;
  }

  public String getPluginType()
  {
    return pluginType;
  }

  public void setPluginType(String value)
  {
    pluginType = value;
  }
}
