/*
 * Holds the body of a standard as one mixed list of rule folders, rule references and includes,
 * kept in document order.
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
 * JAXB binding of the compliance standard schema's type BodyT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BodyT")
public class BodyT {
  /**
   * On unmarshalling, the element name picks each entry's class; on marshalling, the entry's class
   * picks its element name. Callers therefore test each Object with instanceof and should add only
   * these three types.
   */
  @XmlElements({
    @XmlElement(name = "RuleFolder", type = RuleFolderT.class),
    @XmlElement(name = "RuleReference", type = RuleReferenceT.class),
    @XmlElement(name = "Include", type = IncludeT.class)
  })
  protected List<Object> bodyElement;

  /**
   * Creates the list on first call when the input had none, then returns the same live list, so
   * edits to it change what is marshalled.
   */
  public List<Object> getBodyElement() {
    if (bodyElement == null) {
      bodyElement = new ArrayList<Object>();
    }
    return bodyElement;
  }
}
