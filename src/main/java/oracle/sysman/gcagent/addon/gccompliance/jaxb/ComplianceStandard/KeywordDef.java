/*
 * Binds one keyword element: its text body goes to value and its nlsid attribute to nlsid. For
 * example, a Keyword element with the text audit and nlsid set to k1 gives value audit and nlsid
 * k1.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/*
 * JAXB binding of the compliance standard schema's type KeywordDef
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KeywordDef")
public class KeywordDef {
  @XmlValue
  protected String value;
  @XmlAttribute(name = "nlsid")
  protected String nlsid;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getNlsid() {
    return nlsid;
  }

  public void setNlsid(String value) {
    this.nlsid = value;
  }
}
