package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound by field, so the JAXB provider reads and writes the protected fields directly and the
 * getters and setters here are not consulted during binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "platformInfo")
public class PlatformInfo {

  @XmlAttribute(name = "os")
  protected String os;
  @XmlAttribute(name = "platform")
  protected String platform;
  /**
   * Held as a BigInteger, so any integer the XML carries is kept exactly, with no overflow, and
   * the value stays null when the attribute is absent.
   */
  @XmlAttribute(name = "platformId")
  protected BigInteger platformId;

  /**
   * Gets the value of the os property.
   *
   * @return   possible object is   java.lang.String
   */
  public String getOs() {

    return (os);
  }

  /**
   * Sets the value of the os property.
   *
   * @param value  allowed object is   java.lang.String
   */
  public void setOs(String value) {

    this.os = value;
  }

  /**
   * Gets the value of the platform property.
   *
   * @return   possible object is   java.lang.String
   */
  public String getPlatform() {

    return (platform);
  }

  /**
   * Sets the value of the platform property.
   *
   * @param value  allowed object is   java.lang.String
   */
  public void setPlatform(String value) {

    this.platform = value;
  }

  /**
   * Gets the value of the platformId property.
   *
   * @return   possible object is   java.math.BigInteger
   */
  public BigInteger getPlatformId() {

    return (platformId);
  }

  /**
   * Sets the value of the platformId property.
   *
   * @param value  allowed object is   java.math.BigInteger
   */
  public void setPlatformId(BigInteger value) {

    this.platformId = value;
  }

}
