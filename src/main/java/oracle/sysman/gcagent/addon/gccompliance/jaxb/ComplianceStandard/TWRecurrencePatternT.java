/*
 * Holds the pattern part of a recurrence as JAXB reads it: two text fields and five integer
 * fields, each null when its element is absent. The class only stores the values. Deciding which
 * of the other fields apply to a given pattern text is left to the code that reads them, and
 * nothing here fills or checks them.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type TWRecurrencePatternT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TWRecurrencePatternT")
public class TWRecurrencePatternT {
  /**
   * Kept as free text rather than an enum, so any value the XML holds is accepted and callers must
   * match it themselves.
   */
  @XmlElement(name = "RecPattern")
  protected String recPattern;
  @XmlElement(name = "RecPatternDays")
  protected String recPatternDays;
  /**
   * The integer fields are BigInteger and each is null when its element is missing. Compare them
   * with equals or compareTo, because == tests identity, not value.
   */
  @XmlElement(name = "RecPatternFrequency")
  protected BigInteger recPatternFrequency;
  @XmlElement(name = "RecPatternAdverb")
  protected BigInteger recPatternAdverb;
  @XmlElement(name = "RecPatternMonth")
  protected BigInteger recPatternMonth;
  @XmlElement(name = "RecPatternDayOfMonth")
  protected BigInteger recPatternDayOfMonth;
  @XmlElement(name = "RecPatternNumOfDays")
  protected BigInteger recPatternNumOfDays;

  public String getRecPattern() {
    return recPattern;
  }

  public void setRecPattern(String value) {
    this.recPattern = value;
  }

  public String getRecPatternDays() {
    return recPatternDays;
  }

  public void setRecPatternDays(String value) {
    this.recPatternDays = value;
  }

  public BigInteger getRecPatternFrequency() {
    return recPatternFrequency;
  }

  public void setRecPatternFrequency(BigInteger value) {
    this.recPatternFrequency = value;
  }

  public BigInteger getRecPatternAdverb() {
    return recPatternAdverb;
  }

  public void setRecPatternAdverb(BigInteger value) {
    this.recPatternAdverb = value;
  }

  public BigInteger getRecPatternMonth() {
    return recPatternMonth;
  }

  public void setRecPatternMonth(BigInteger value) {
    this.recPatternMonth = value;
  }

  public BigInteger getRecPatternDayOfMonth() {
    return recPatternDayOfMonth;
  }

  public void setRecPatternDayOfMonth(BigInteger value) {
    this.recPatternDayOfMonth = value;
  }

  public BigInteger getRecPatternNumOfDays() {
    return recPatternNumOfDays;
  }

  public void setRecPatternNumOfDays(BigInteger value) {
    this.recPatternNumOfDays = value;
  }
}
