/*
 * Holds the three minute counts of a duration element as JAXB read them. No relation between the
 * three values is computed or checked here: each is whatever the XML held, or null when its
 * element was absent.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type TWDurationT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TWDurationT")
public class TWDurationT {
  /**
   * These are BigInteger, so values beyond the range of long are read without loss. Callers that
   * narrow them with intValue silently truncate larger values.
   */
  @XmlElement(name = "DurStartMinute")
  protected BigInteger durStartMinute;
  @XmlElement(name = "DurEndMinute")
  protected BigInteger durEndMinute;
  @XmlElement(name = "DurMinute")
  protected BigInteger durMinute;

  public BigInteger getDurStartMinute() {
    return durStartMinute;
  }

  public void setDurStartMinute(BigInteger value) {
    this.durStartMinute = value;
  }

  public BigInteger getDurEndMinute() {
    return durEndMinute;
  }

  public void setDurEndMinute(BigInteger value) {
    this.durEndMinute = value;
  }

  public BigInteger getDurMinute() {
    return durMinute;
  }

  public void setDurMinute(BigInteger value) {
    this.durMinute = value;
  }
}
