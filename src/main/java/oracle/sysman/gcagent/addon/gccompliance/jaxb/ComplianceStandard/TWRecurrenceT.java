/*
 * Joins a recurrence pattern with its start date, end date and count, each bound by JAXB from the
 * matching child element. The pattern is a nested TWRecurrencePatternT, so reading a full
 * recurrence needs a null check at each level.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type TWRecurrenceT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TWRecurrenceT")
public class TWRecurrenceT {
  @XmlElement(name = "RecurrencePattern")
  protected TWRecurrencePatternT recurrencePattern;
  /**
   * The dates stay as the XML text; no parsing or format check happens here, so callers parse them
   * and handle malformed values.
   */
  @XmlElement(name = "RecStartDate")
  protected String recStartDate;
  @XmlElement(name = "RecEndDate")
  protected String recEndDate;
  @XmlElement(name = "RecNumber")
  protected BigInteger recNumber;

  public TWRecurrencePatternT getRecurrencePattern() {
    return recurrencePattern;
  }

  public void setRecurrencePattern(TWRecurrencePatternT value) {
    this.recurrencePattern = value;
  }

  public String getRecStartDate() {
    return recStartDate;
  }

  public void setRecStartDate(String value) {
    this.recStartDate = value;
  }

  public String getRecEndDate() {
    return recEndDate;
  }

  public void setRecEndDate(String value) {
    this.recEndDate = value;
  }

  public BigInteger getRecNumber() {
    return recNumber;
  }

  public void setRecNumber(BigInteger value) {
    this.recNumber = value;
  }
}
