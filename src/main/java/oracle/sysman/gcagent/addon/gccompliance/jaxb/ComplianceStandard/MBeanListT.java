/*
 * Holds the repeated MBean children in document order.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type MBeanListT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MBeanListT")
public class MBeanListT {
  @XmlElement(name = "MBean")
  protected List<MBeanT> mBean;

  /**
   * Creates the list lazily and returns the live list. Since there is no setter, adding MBeanT
   * items to it is the way to add entries.
   */
  public List<MBeanT> getMBean() {
    if (mBean == null) {
      mBean = new ArrayList<MBeanT>();
    }
    return mBean;
  }
}
