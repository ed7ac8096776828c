package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Each of the four attributes is optional and stays null when absent. Only useEmcli substitutes a
 * default, false, on read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "targetDiscovery")
public class TargetDiscovery {

  @XmlAttribute(name = "className")
  protected String className;
  @XmlAttribute(name = "dpName")
  protected String dpName;
  @XmlAttribute(name = "useEmcli")
  protected Boolean useEmcli;
  @XmlAttribute(name = "runOnActions")
  protected String runOnActions;

  /**
   * Gets the value of the className property.
   *
   * @return   possible object is   java.lang.String
   */
  public String getClassName() {

    return (className);
  }

  /**
   * Sets the value of the className property.
   *
   * @param value  allowed object is   java.lang.String
   */
  public void setClassName(String value) {

    this.className = value;
  }

  /**
   * Gets the value of the dpName property.
   *
   * @return   possible object is   java.lang.String
   */
  public String getDpName() {

    return (dpName);
  }

  /**
   * Sets the value of the dpName property.
   *
   * @param value  allowed object is   java.lang.String
   */
  public void setDpName(String value) {

    this.dpName = value;
  }

  /**
   * Gets the value of the useEmcli property.
   *
   * @return   the useEmcli flag, false if not set
   */
  public boolean isUseEmcli() {

    // A missing attribute reads as false. Setting the field to null restores that default.
    return useEmcli == null ? false : useEmcli.booleanValue();
  }

  /**
   * Sets the value of the useEmcli property.
   *
   * @param value  allowed object is   java.lang.Boolean
   */
  public void setUseEmcli(Boolean value) {

    this.useEmcli = value;
  }

  /**
   * The value is stored as the raw attribute text and is not split or checked here.
   */
  public void setRunOnActions(String runOnActions)
  {
    this.runOnActions = runOnActions;
  }

  /**
   * The string comes back unparsed, and it is null when the attribute was absent.
   */
  public String getRunOnActions()
  {
    return (runOnActions);
  }

}
