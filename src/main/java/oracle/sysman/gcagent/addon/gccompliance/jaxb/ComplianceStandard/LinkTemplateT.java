/*
 * Binds a link template element whose text body is the template, with isEMPage and encode as
 * attributes beside it.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/*
 * JAXB binding of the compliance standard schema's type LinkTemplateT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinkTemplateT")
public class LinkTemplateT {
  /**
   * Kept as free text rather than a boolean, so whatever string the attribute holds comes back
   * unchanged.
   */
  @XmlAttribute(name = "isEMPage")
  protected String isEMPage;
  @XmlValue
  protected String value;
  /**
   * Holds an EncodeEnumDef constant, and is null when the attribute is absent.
   */
  @XmlAttribute(name = "encode")
  protected EncodeEnumDef encode;

  public String getIsEMPage() {
    return isEMPage;
  }

  public void setIsEMPage(String value) {
    this.isEMPage = value;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public EncodeEnumDef getEncode() {
    return encode;
  }

  public void setEncode(EncodeEnumDef value) {
    this.encode = value;
  }
}
