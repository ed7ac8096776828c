/*
 * Binds a list of facet patterns. getPattern creates an empty ArrayList on first call and returns
 * the live list that callers add to.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type FacetPatternListT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FacetPatternListT")
public class FacetPatternListT {
  /**
   * Null until a Pattern element is unmarshalled or the getter runs.
   */
  @XmlElement(name = "Pattern")
  protected List<FacetPatternT> pattern;

  public List<FacetPatternT> getPattern() {
    if (pattern == null) {
      pattern = new ArrayList<FacetPatternT>();
    }
    return pattern;
  }
}
