/*
 * Binds a list of facet parameters. getParameter creates an empty ArrayList on first call and
 * returns the live list, so entries are added by adding to it.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type FacetParameterListT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FacetParameterListT")
public class FacetParameterListT {
  /**
   * Null until a Parameter element is unmarshalled or the getter runs.
   */
  @XmlElement(name = "Parameter")
  protected List<FacetParameterT> parameter;

  public List<FacetParameterT> getParameter() {
    if (parameter == null) {
      parameter = new ArrayList<FacetParameterT>();
    }
    return parameter;
  }
}
