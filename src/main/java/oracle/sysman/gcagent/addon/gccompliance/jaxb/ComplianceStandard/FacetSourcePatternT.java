/*
 * Wraps the two kinds of facet pattern, a general one and a schedule one, as optional child
 * elements. JAXB fills the fields directly, and the accessors hand over the nested objects by
 * reference, so a change made to a returned object shows up in this one.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type FacetSourcePatternT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FacetSourcePatternT")
public class FacetSourcePatternT {
  @XmlElement(name = "GeneralPattern")
  protected FacetGeneralPatternT generalPattern;
  @XmlElement(name = "SchedulePattern")
  protected FacetSchedulePatternT schedulePattern;

  public FacetGeneralPatternT getGeneralPattern() {
    return generalPattern;
  }

  public void setGeneralPattern(FacetGeneralPatternT value) {
    this.generalPattern = value;
  }

  public FacetSchedulePatternT getSchedulePattern() {
    return schedulePattern;
  }

  public void setSchedulePattern(FacetSchedulePatternT value) {
    this.schedulePattern = value;
  }
}
