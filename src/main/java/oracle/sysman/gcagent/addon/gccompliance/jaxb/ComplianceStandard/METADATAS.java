/*
 * A root element holding a list of METADATA entries. Because of its XmlRootElement, it can be
 * marshalled or unmarshalled directly, without an ObjectFactory wrapper.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type METADATAS
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlRootElement(name = "METADATAS")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "METADATAS")
public class METADATAS {
  @XmlElement(name = "METADATA")
  protected List<METADATAType> metadata;

  /**
   * Checks without creating the list. It returns false for both a missing and an empty list,
   * whereas getMETADATA would create one.
   */
  public boolean isSetMETADATA() {
    return metadata != null && !metadata.isEmpty();
  }

  public List<METADATAType> getMETADATA() {
    if (metadata == null) {
      metadata = new ArrayList<METADATAType>();
    }
    return metadata;
  }
}
