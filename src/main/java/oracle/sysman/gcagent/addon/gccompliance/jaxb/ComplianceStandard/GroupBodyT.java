/*
 * Keeps a group body as one ordered list whose items are SubGroup or StandardReference children,
 * with each item's element name chosen from its class.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type GroupBodyT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupBodyT")
public class GroupBodyT {
  /**
   * Mapping both elements onto one list keeps their document order when they interleave; for
   * example, SubGroup, StandardReference, SubGroup comes back in that same order.
   */
  @XmlElements({
    @XmlElement(name = "SubGroup", type = SubGroupT.class),
    @XmlElement(name = "StandardReference", type = StandardReferenceT.class)
  })
  protected List<Object> groupBodyElement;

  public List<Object> getGroupBodyElement() {
    if (groupBodyElement == null) {
      groupBodyElement = new ArrayList<Object>();
    }
    return groupBodyElement;
  }
}
