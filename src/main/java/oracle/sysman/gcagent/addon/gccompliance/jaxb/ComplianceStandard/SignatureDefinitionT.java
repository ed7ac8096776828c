/*
 * Holds a signature definition made of an MBean list, a prose logic description and an XQuery
 * logic string, exposed through getters only.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type SignatureDefinitionT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureDefinitionT")
public class SignatureDefinitionT {
  @XmlElement(name = "MBeanList")
  protected MBeanListT mBeanList;
  @XmlElement(name = "LogicDescription")
  protected String logicDescription;
  @XmlElement(name = "XQueryLogic")
  protected String xQueryLogic;

  /**
   * The getter names getMBeanList and getXQueryLogic do not affect binding, because field access
   * maps the fields by their annotations.
   */
  public MBeanListT getMBeanList() {
    return mBeanList;
  }

  public String getLogicDescription() {
    return logicDescription;
  }

  public String getXQueryLogic() {
    return xQueryLogic;
  }
}
