/*
 * Binds a general facet pattern as two optional wrappers: a Patterns list and a Parameters list.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type FacetGeneralPatternT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FacetGeneralPatternT")
public class FacetGeneralPatternT {
  /**
   * These wrappers are not created on demand, so getPatterns and getParameters return null when
   * their elements are absent. The lists inside the wrappers, by contrast, are created by their
   * own getters.
   */
  @XmlElement(name = "Patterns")
  protected FacetPatternListT patterns;
  @XmlElement(name = "Parameters")
  protected FacetParameterListT parameters;

  public FacetPatternListT getPatterns() {
    return patterns;
  }

  public void setPatterns(FacetPatternListT value) {
    this.patterns = value;
  }

  public FacetParameterListT getParameters() {
    return parameters;
  }

  public void setParameters(FacetParameterListT value) {
    this.parameters = value;
  }
}
