/*
 * Binds a list of facet references. getFacetReference creates an empty ArrayList on first call and
 * returns the live list, so adding to that list is how entries are added.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type FacetListT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FacetListT")
public class FacetListT {
  /**
   * Null until unmarshalling finds a FacetReference element or the getter runs.
   */
  @XmlElement(name = "FacetReference")
  protected List<FacetReferenceT> facetReference;

  public List<FacetReferenceT> getFacetReference() {
    if (facetReference == null) {
      facetReference = new ArrayList<FacetReferenceT>();
    }
    return facetReference;
  }
}
