/*
 * Holds one fault's details for listing and recovery pages: message, type, time, owning instance
 * and composite, recoverability, checkbox selection, recovery action types and variables. Most
 * members are plain getters and setters. A few values are derived. Two time getters format the
 * same timestamp with the stored locale but differ on a missing time. The recoverable flag picks
 * an icon path. setCompositeDN builds the component and instance DNs from the current processName
 * and instanceID, so those two must be set before it is called.
 */
package oracle.sysman.emai.model.sca.share.bpmn;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.bpel.FaultAction;
import oracle.sysman.emai.model.sca.share.bpel.FaultActionType;
import oracle.sysman.emai.model.sca.share.bpel.Variable;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.DateUtil;

public class Fault implements SCAEntity {

  private String message;

  private String type;
  private Date time;
  private String instanceID;
  private String processName;
  private String compositeName;
  private String compositeVersion;
  private String domainName;
  private boolean recoverable;
  private boolean selected;
  private List<FaultAction> faultActionList;
  /**
   * Stays null until setCompositeDN, so getDN returns null before then.
   */
  private CompositeDN compositeDN = null;
  private ComponentDN componentDN = null;
  private String faultIcon;
  private String faultIconTip;
  /**
   * Kept apart from instanceID; nothing here links the two.
   */
  private String Id;
  private List<FaultActionType> recoveryActionTypes;
  private String compositeDNLocator = null;

  private List<Variable> variables;
  private String activity = null;
  // this is for formatting the time stamp
  // based on locale
  private Locale locale;
  /**
   * Derived in setCompositeDN together with componentDN, never set directly.
   */
  private AssemblyMemberInstanceDN assemblyMemberInstanceDN = null;

  private String targetName;
  private String targetType;
  
  private String name;
  private String faultTypeString;

  public Fault() {
  }

  /**
   * Leaves domainName, locale, the DNs and the action lists null and recoverable false; those come
   * from setters.
   */
  public Fault(String message, String type, Date time, String instanceID,
               String processName, String compositeName, String compositeVersion) {
    this.message = message;
    this.type = type;
    this.time = time;
    this.instanceID = instanceID;
    this.processName = processName;
    this.compositeName = compositeName;
    this.compositeVersion = compositeVersion;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getFormattedTime() {
    // Returns an empty string when there is no time, whereas getTimeStr returns null. The two also
    // use different formatters (DateUtil here, ResourceUtils there).
    if (time == null) return ("");
    return DateUtil.format(time, getLocale());
  }

  public Date getTime() {
    return time;
  }

  public void setTime(Date time) {
    this.time = time;
  }

  public String getInstanceID() {
    return instanceID;
  }

  public void setInstanceID(String instanceID) {
    this.instanceID = instanceID;
  }

  public String getProcessName() {
    return processName;
  }

  public void setProcessName(String processName) {
    this.processName = processName;
  }

  public String getCompositeName() {
    return compositeName;
  }

  public void setCompositeName(String compositeName) {
    this.compositeName = compositeName;
  }

  public String getCompositeVersion() {
    return compositeVersion;
  }

  public void setCompositeVersion(String compositeVersion) {
    this.compositeVersion = compositeVersion;
  }

  public String getDomainName() {
    return domainName;
  }

  public void setDomainName(String domainName) {
    this.domainName = domainName;
  }


  public String getTimeStr() {
    if (time != null) {
      return ResourceUtils.getLocalizedTimeStamp(time, getLocale());
    }

    // Null rather than empty when the fault has no time.
    return null;
  }

  public void setRecoverable(boolean recoverable) {
    this.recoverable = recoverable;
  }

  public boolean isRecoverable() {
    return recoverable;
  }

  /**
   * Allows us to toggle the selection (checkbox) context for the fault.
   * @param selected
   */
  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setFaultActionList(List<FaultAction> faultActionList) {
    this.faultActionList = faultActionList;
  }


  public List<FaultAction> getFaultActionList() {
    return faultActionList;
  }

  /**
   * The SCA entity DN of a fault is its composite's DN, not the component or instance DN.
   */
  @Override
  public SCAEntityDN getDN() {
    return compositeDN;
  }

  public SCAEntityDN getComponentDN() {
    return componentDN;
  }

  public AssemblyMemberInstanceDN getInstanceDN() {
    return assemblyMemberInstanceDN;
  }

  public void setCompositeDN(CompositeDN compositeDN) {
    this.compositeDN = compositeDN;
    // processName and instanceID are read at this moment. Changing either later does not update
    // the derived DNs unless setCompositeDN is called again.
    componentDN = new ComponentDN(compositeDN, processName);
    assemblyMemberInstanceDN =
        new ComponentInstanceDN(componentDN, instanceID);
  }

  public String getRecoverableIcon() {
    // The icon follows only the recoverable flag: a recovery image when true, a blank spacer image
    // otherwise.
    if (recoverable)
      return "/ai/sca/images/faultRecovery_tab.gif";
    else
      return "/ai/sca/images/space_1x16.gif";
  }

  /**
   * Independent of the recoverable flag; it holds whatever text the caller sets and is never
   * derived from it.
   */
  private String _recoverableText;

  public void setRecoverableText(final String txt) {
    _recoverableText = txt;
  }

  public String getRecoverableText() {
    return _recoverableText;
  }

  public String getFaultIcon() {
    return faultIcon;
  }

  public void setFaultIcon(String faultIcon) {
    this.faultIcon = faultIcon;
  }

  public String getFaultIconTip() {
    return faultIconTip;
  }

  public void setFaultIconTip(String faultIconTip) {
    this.faultIconTip = faultIconTip;
  }

  public String getId() {
    return Id;
  }

  public void setId(String Id) {
    this.Id = Id;
  }

  public List<FaultActionType> getRecoveryActionTypes() {
    return recoveryActionTypes;
  }

  public void setRecoveryActionTypes(List<FaultActionType> recoveryActionTypes) {
    this.recoveryActionTypes = recoveryActionTypes;
  }

  public String getCompositeDNLocator() {
    return compositeDNLocator;
  }

  public void setCompositeDNLocator(String compositeDNLocator) {
    this.compositeDNLocator = compositeDNLocator;
  }

  public void setVariables(List<Variable> variables) {
    this.variables = variables;
  }

  public List<Variable> getVariables() {
    return variables;
  }

  public String getActivity() {
    return activity;
  }

  public void setActivity(String activity) {
    this.activity = activity;
  }

  public Locale getLocale() {
    return locale;
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }


  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setFaultTypeString(String faultTypeString) {
    this.faultTypeString = faultTypeString;
  }

  public String getFaultTypeString() {
    return faultTypeString;
  }
}
