/*
 * Holds the Patch children of a patch list in document order.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type PatchListType
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PatchListType")
public class PatchListType {
  @XmlElement(name = "Patch")
  protected List<PatchT> patch;

  /**
   * Creates the list lazily and returns the live list; with no setter, adding to it is how patches
   * get added. An empty list marshals no Patch elements.
   */
  public List<PatchT> getPatch() {
    if (patch == null) {
      patch = new ArrayList<PatchT>();
    }
    return patch;
  }
}
