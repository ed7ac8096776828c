/*
 * Binds one table column description. The name and type come from XML attributes, while the
 * display label, hidden and key flags, and a link template come from child elements. All members
 * are plain get/set pairs over fields that JAXB fills directly.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type ColumnT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ColumnT")
public class ColumnT {
  /**
   * name is an attribute, so it is null, not empty, when the XML omits it.
   */
  @XmlAttribute(name = "name")
  protected String name;
  @XmlElement(name = "DisplayLabel")
  protected DisplayString128Def displayLabel;
  /**
   * IsHidden and IsKey stay as raw text rather than booleans, so callers must compare strings, and
   * a missing element yields null rather than false.
   */
  @XmlElement(name = "IsHidden")
  protected String isHidden;
  @XmlElement(name = "IsKey")
  protected String isKey;
  @XmlAttribute(name = "type")
  protected NumberOrString type;
  @XmlElement(name = "LinkTemplate")
  protected LinkTemplateT linkTemplate;

  public String getName() {
    return name;
  }

  public void setName(String value) {
    this.name = value;
  }

  public DisplayString128Def getDisplayLabel() {
    return displayLabel;
  }

  public void setDisplayLabel(DisplayString128Def value) {
    this.displayLabel = value;
  }

  public String getIsHidden() {
    return isHidden;
  }

  public void setIsHidden(String value) {
    this.isHidden = value;
  }

  public String getIsKey() {
    return isKey;
  }

  public void setIsKey(String value) {
    this.isKey = value;
  }

  public NumberOrString getType() {
    return type;
  }

  public void setType(NumberOrString value) {
    this.type = value;
  }

  public LinkTemplateT getLinkTemplate() {
    return linkTemplate;
  }

  public void setLinkTemplate(LinkTemplateT value) {
    this.linkTemplate = value;
  }
}
