package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "provisioningCommand", propOrder = {
  "param",
  "log",
  "env",
  "cleanup",
  "hostList"
})
public class ProvisioningCommand
        extends ParameterizedString {

  // The element is marked required, yet the field can still be null after unmarshalling, and the
  // reader checks for null before it iterates.
  @XmlElement(required = true)
  protected List<CommandParameter> param;
  protected List<CommandLog> log;
  protected List<CommandEnvironment> env;
  protected CommandCleanup cleanup;
  @XmlAttribute(name = "name", required = true)
  protected String name;
  @XmlAttribute(name = "executable", required = true)
  protected String executable;
  @XmlAttribute(name = "outfile")
  protected String outfile;
  @XmlAttribute(name = "directory")
  protected String directory;
  @XmlAttribute(name = "errorMode")
  protected String errorMode;
  @XmlAttribute(name = "type")
  protected CommandType type;
  @XmlAttribute(name = "background")
  protected Boolean background;
  @XmlAttribute(name = "runOnHosts")
  protected String runOnHosts;
  // This field has no XML attribute. It is set only by calculateHostList, and it stays null when
  // the command targets all hosts.
  protected List<String> hostList = null;

  /**
   * Gets the value of the param property.
   *
   * <p>This accessor method returns a reference to the live list, not a
   * snapshot. Therefore any modification you make to the returned list will be
   * present inside the JAXB object. This is why there is not a
   * <CODE>set</CODE> method for the param property.
   *
   * <p>For example, to add a new item, do as follows:
   *    <pre>
   *    getParam().add(newItem);
   *    </pre>
   *
   *
   * <p>Objects of the following type(s) are allowed in the list
   * {@link CommandParameter }
   *
   */
  public List<CommandParameter> getParam() {

    if (param == null) {
      param = new ArrayList<CommandParameter>();
    }
    return this.param;
  }

  /**
   * Gets the value of the log property.
   *
   * <p>This accessor method returns a reference to the live list, not a
   * snapshot. Therefore any modification you make to the returned list will be
   * present inside the JAXB object. This is why there is not a
   * <CODE>set</CODE> method for the log property.
   *
   * <p>For example, to add a new item, do as follows:
   *    <pre>
   *    getLog().add(newItem);
   *    </pre>
   *
   *
   * <p>Objects of the following type(s) are allowed in the list
   * {@link CommandLog }
   *
   */
  public List<CommandLog> getLog() {

    if (log == null) {
      log = new ArrayList<CommandLog>();
    }
    return this.log;
  }

  /**
   * Gets the value of the env property.
   *
   * <p>This accessor method returns a reference to the live list, not a
   * snapshot. Therefore any modification you make to the returned list will be
   * present inside the JAXB object. This is why there is not a
   * <CODE>set</CODE> method for the env property.
   *
   * <p>For example, to add a new item, do as follows:
   *    <pre>
   *    getEnv().add(newItem);
   *    </pre>
   *
   *
   * <p>Objects of the following type(s) are allowed in the list
   * {@link CommandEnvironment }
   *
   */
  public List<CommandEnvironment> getEnv() {

    if (env == null) {
      env = new ArrayList<CommandEnvironment>();
    }
    return this.env;
  }

  /**
   * Gets the value of the cleanup property.
   *
   * @return   possible object is   {@link CommandCleanup }
   */
  public CommandCleanup getCleanup() {

    return (cleanup);
  }

  /**
   * Sets the value of the cleanup property.
   *
   * @param value  allowed object is   {@link CommandCleanup }
   */
  public void setCleanup(CommandCleanup value) {

    this.cleanup = value;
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
   * Gets the value of the executable property.
   *
   * @return   possible object is   java.lang.String
   */
  public String getExecutable() {

    return (executable);
  }

  /**
   * Sets the value of the executable property.
   *
   * @param value  allowed object is   java.lang.String
   */
  public void setExecutable(String value) {

    this.executable = value;
  }

  /**
   * Gets the value of the outfile property.
   *
   * @return   possible object is   java.lang.String
   */
  public String getOutfile() {

    return (outfile);
  }

  /**
   * Sets the value of the outfile property.
   *
   * @param value  allowed object is   java.lang.String
   */
  public void setOutfile(String value) {

    this.outfile = value;
  }

  /**
   * Gets the value of the directory property.
   *
   * @return   possible object is   java.lang.String
   */
  public String getDirectory() {

    return (directory);
  }

  /**
   * Sets the value of the directory property.
   *
   * @param value  allowed object is   java.lang.String
   */
  public void setDirectory(String value) {

    this.directory = value;
  }

  /**
   * Gets the value of the errorMode property.
   *
   * @return   possible object is   java.lang.String
   */
  public String getErrorMode() {

    // An unset errorMode reads as "stop". The default lives only in the getter, so the stored
    // field remains null.
    if (this.errorMode == null) {
      return "stop";
    }
    return (errorMode);
  }

  /**
   * Sets the value of the errorMode property.
   *
   * @param value  allowed object is   java.lang.String
   */
  public void setErrorMode(String value) {

    this.errorMode = value;
  }

  /**
   * Gets the value of the type property.
   *
   * @return   possible object is   {@link CommandType }
   */
  public CommandType getType() {

    // An unset type reads as CommandType.PROVISIONING, and the field itself is not changed.
    if (this.type == null) {
       return CommandType.PROVISIONING;
    }
    return (type);
  }

  /**
   * Sets the value of the type property.
   *
   * @param value  allowed object is   {@link CommandType }
   */
  public void setType(CommandType value) {

    this.type = value;
  }

  /**
   * Gets the value of the background property.
   *
   * @return   the background flag, false if not set
   */
  public boolean isBackground() {

    return background == null ? false : background.booleanValue();
  }

  /**
   * Sets the value of the background property.
   *
   * @param value  allowed object is   java.lang.Boolean
   */
  public void setBackground(Boolean value) {

    this.background = value;
  }

  /**
   * Gets the value of the runOnHosts property.
   *
   * @return   possible object is   java.lang.String
   */
  public String getRunOnHosts() {

    return (runOnHosts);
  }

  /**
   * Sets the value of the runOnHosts property.
   *
   * @param value  allowed object is   java.lang.String
   */
  public void setRunOnHosts(String value) {

    this.runOnHosts = value;
  }

  // The executable must be non-null, since getProcedureVariables is always called on it. The
  // outfile and directory are scanned only when they are present.
  public List<String> getVariables() {

    // The list that comes back is added to in place, so getProcedureVariables must return a
    // modifiable list.
    List<String> variables = getProcedureVariables(this.executable);

    if (this.outfile != null) {
      variables.addAll(getProcedureVariables(this.outfile));
    }

    if (this.directory != null) {
      variables.addAll(getProcedureVariables(this.directory));
    }
    return (variables);
  }

  // Only the executable is scanned for payload names. The outfile and directory add none here.
  public List<String> getPayload() {

    return getPayloadVariables(this.executable);
  }

  public String resolveExecutableVariables(Properties inputProperties) {

    return getSubstitutedValue(this.executable, inputProperties);
  }

  public String resolveOutputFileVariables(Properties inputProperties) {

    return getSubstitutedValue(this.outfile, inputProperties);
  }

  public String resolveDirectoryVariables(Properties inputProperties) {

    return getSubstitutedValue(this.directory, inputProperties);
  }

  public List<String> getHostList() {

    return (hostList);
  }

  public void calculateHostList() {

    // A null, empty or "ALL" value in any case leaves hostList null, which means every host.
    // Values are split on commas with no trimming, so "a, b" gives "a" and " b".
    if (this.runOnHosts != null && !this.runOnHosts.isEmpty() && !this.runOnHosts.equalsIgnoreCase("ALL")) {
      String split[] = this.runOnHosts.split(",");
      // Arrays.asList gives a fixed-size list, so any later attempt to add or remove entries
      // throws UnsupportedOperationException.
      this.hostList = Arrays.asList(split);
    }

  }

}
