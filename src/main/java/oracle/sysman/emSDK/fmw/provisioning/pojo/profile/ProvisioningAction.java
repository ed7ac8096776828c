package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "provisioningAction", propOrder = {
  "displayName",
  "description",
  "command",
  "requiredVariables"
})
public class ProvisioningAction {

  protected String displayName;
  protected String description;
  @XmlElement(required = true)
  protected List<ProvisioningCommand> command;
  @XmlAttribute(name = "name", required = true)
  protected String name;
  // This list has no setter. It is filled in after unmarshalling by ProfilePropertiesReader and
  // stays null until then.
  protected List<String> requiredVariables = null;
  @XmlAttribute(name = "retryFrom")
  protected String retryFrom;
  @XmlAttribute(name = "executionMode")
  protected String executionMode;

  /**
   * Gets the value of the displayName property.
   *
   * @return   possible object is   java.lang.String
   */
  public String getDisplayName() {

    return (displayName);
  }

  /**
   * Sets the value of the displayName property.
   *
   * @param value  allowed object is   java.lang.String
   */
  public void setDisplayName(String value) {

    this.displayName = value;
  }

  /**
   * Gets the value of the description property.
   *
   * @return   possible object is   java.lang.String
   */
  public String getDescription() {

    return (description);
  }

  /**
   * Sets the value of the description property.
   *
   * @param value  allowed object is   java.lang.String
   */
  public void setDescription(String value) {

    this.description = value;
  }

  /**
   * Gets the value of the command property.
   *
   * <p>This accessor method returns a reference to the live list, not a
   * snapshot. Therefore any modification you make to the returned list will be
   * present inside the JAXB object. This is why there is not a
   * <CODE>set</CODE> method for the command property.
   *
   * <p>For example, to add a new item, do as follows:
   *    <pre>
   *    getCommand().add(newItem);
   *    </pre>
   *
   *
   * <p>Objects of the following type(s) are allowed in the list
   * {@link ProvisioningCommand }
   *
   */
  public List<ProvisioningCommand> getCommand() {

    if (command == null) {
      command = new ArrayList<ProvisioningCommand>();
    }
    return this.command;
  }

  /**
   * Gets the value of the name property.
   *
   * @return   possible object is   java.lang.String
   */
  public String getName() {

    return (name);
  }

  /**
   * Sets the value of the name property.
   *
   * @param value  allowed object is   java.lang.String
   */
  public void setName(String value) {

    this.name = value;
  }

  /**
   * Gets the value of the retryFrom property.
   *
   * @return   possible object is   java.lang.String
   */
  public String getRetryFrom() {

    // An absent retryFrom reads as "failed", but the field itself stays null, so marshalling
    // leaves the attribute out.
    if (this.retryFrom == null) {
      return "failed";
    }
    return (retryFrom);
  }

  /**
   * Sets the value of the retryFrom property.
   *
   * @param value  allowed object is   java.lang.String
   */
  public void setRetryFrom(String value) {

    this.retryFrom = value;
  }

  /**
   * Gets the value of the executionMode property.
   *
   * @return   possible object is   java.lang.String
   */
  public String getExecutionMode() {

    // An absent executionMode reads as "parallel". As with retryFrom, only the getter supplies the
    // default and the stored field is not changed.
    if (this.executionMode == null) {
      return "parallel";
    }
    return (executionMode);
  }

  /**
   * Sets the value of the executionMode property.
   *
   * @param value  allowed object is   java.lang.String
   */
  public void setExecutionMode(String value) {

    this.executionMode = value;
  }

  // This returns the live list, not a copy, and it is null if the action never went through the
  // reader.
  public List<String> getRequiredVariables() {

    return (requiredVariables);
  }
}
