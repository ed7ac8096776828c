/*
 * Holds one schedule pattern as four child elements: a display time zone name, a duration, a
 * recurrence and an internal time zone name. JAXB reads and writes each one straight through its
 * field, and the getters and setters give plain access from code. A field left null is left out
 * when marshalled.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type FacetSchedulePatternT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FacetSchedulePatternT")
public class FacetSchedulePatternT {
  @XmlElement(name = "TZDisplayName")
  protected DisplayString128Def tZDisplayName;
  @XmlElement(name = "Duration")
  protected TWDurationT duration;
  @XmlElement(name = "Recurrence")
  protected TWRecurrenceT recurrence;
  /**
   * Stored as a plain String, while the display name uses the DisplayString128Def type, so the two
   * time zone names are set and read in different ways.
   */
  @XmlElement(name = "TZInternalName")
  protected String tZInternalName;

  public DisplayString128Def getTZDisplayName() {
    return tZDisplayName;
  }

  public void setTZDisplayName(DisplayString128Def value) {
    this.tZDisplayName = value;
  }

  public TWDurationT getDuration() {
    return duration;
  }

  public void setDuration(TWDurationT value) {
    this.duration = value;
  }

  public TWRecurrenceT getRecurrence() {
    return recurrence;
  }

  public void setRecurrence(TWRecurrenceT value) {
    this.recurrence = value;
  }

  public String getTZInternalName() {
    return tZInternalName;
  }

  public void setTZInternalName(String value) {
    this.tZInternalName = value;
  }
}
