/*
 * Describes one MBean entry: its mBeanType and scoreBase attributes and a list of AttributeName
 * child elements. There are no setters, so the two attributes get their values from JAXB writing
 * the fields during unmarshalling.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type MBeanT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MBeanT")
public class MBeanT {
  @XmlAttribute(name = "mBeanType")
  protected String mBeanType;
  @XmlAttribute(name = "scoreBase")
  protected String scoreBase;
  @XmlElement(name = "AttributeName")
  protected List<String> attributeName;

  public String getMBeanType() {
    return mBeanType;
  }

  public String getScoreBase() {
    return scoreBase;
  }

  /**
   * Returns the live list, creating it first if it is absent, so names can be added to it in
   * order.
   */
  public List<String> getAttributeName() {
    if (attributeName == null) {
      attributeName = new ArrayList<String>();
    }
    return attributeName;
  }
}
