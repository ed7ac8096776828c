/*
 * Holds the host credential page's state as plain fields, each with a getter and a setter, and
 * does no checking or work of its own, so any rule about which fields go together is kept by the
 * code that fills and reads it. The six lists start empty, so their getters return a non-null list
 * until a setter is given null. List setters keep the list they are handed, and getters return
 * that same list, so a change made through either reference shows in the bean. The two test
 * results start at "not_validate" and change only through their setters.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

import java.util.ArrayList;
import java.util.List;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;

/**
 * The host credential page of database provisioning: the normal and root credentials chosen
 * (preferred, named or new), one credential row per target, the servers and hosts that they are
 * tested on, and the result of the last test ("not_validate" until one runs).
 */
public class DbProvisioningHostCredentialsBean
{
  private String clusterName;
  /**
   * The selected option fields hold whatever text the page posts; nothing here checks them against
   * a fixed set of choices, so any value is stored unchanged.
   */
  private String selectedCredOption;
  private String selectedTypeOption;
  private String selectedUsePrefCreds;
  private String preferredCredName;
  /**
   * The root credential choice is kept in its own three fields, so setting the normal credential
   * choice above leaves these untouched.
   */
  private String selectedRootCredOpt;
  private String selectedRootUsePrefCreds;
  private String rootPreferredCredName;
  private String selectedPrivCredName;
  /**
   * Holds the picked credential object apart from its name in selectedPrivCredName; setting one
   * does not update the other, so a caller that changes one must set both to keep them in step.
   */
  private EMCredentialInfo selectedPrivCredential;
  /**
   * credsList, racList and asmList share the row type DbProvisioningCredentialsDetails but are
   * separate lists, so a row added to one is absent from the others unless it is added there too.
   */
  private List<DbProvisioningCredentialsDetails> credsList = new ArrayList<DbProvisioningCredentialsDetails>();
  private List<DbProvisioningCredentialsDetails> racList = new ArrayList<DbProvisioningCredentialsDetails>();
  private List<DbProvisioningCredentialsDetails> asmList = new ArrayList<DbProvisioningCredentialsDetails>();
  /**
   * Server objects chosen for testing are kept apart from avaliableServers, which holds plain
   * strings; moving an entry from one list to the other is up to the caller.
   */
  private List<Server> selectedServers = new ArrayList<Server>();
  private List<String> avaliableServers = new ArrayList<String>();
  private List<TargetInfo> targetHostList = new ArrayList<TargetInfo>();
  /**
   * Starts false. getSetSearchOrNot uses the get form rather than is, which JavaBeans property
   * lookup also accepts for a boolean.
   */
  private boolean setSearchOrNot = false;
  /**
   * Both test results start as "not_validate", so a page read before any test shows that state
   * instead of null; the setters accept any string.
   */
  private String testHostCredentials = "not_validate";
  private String testRootCredentials = "not_validate";
  /**
   * The four message fields are independent: setting an error message does not clear the success
   * message of the same test, so both can be non-null at once unless the caller clears one.
   */
  private String hostErrorMsg;
  private String hostSucceedMsg;
  private String rootErrorMsg;
  private String rootSucceedMsg;

  public String getClusterName() {
    return clusterName;
  }

  public void setClusterName(String clusterName) {
    this.clusterName = clusterName;
  }

  public String getSelectedCredOption() {
    return selectedCredOption;
  }

  public void setSelectedCredOption(String selectedCredOption) {
    this.selectedCredOption = selectedCredOption;
  }

  public String getSelectedTypeOption() {
    return selectedTypeOption;
  }

  public void setSelectedTypeOption(String selectedTypeOption) {
    this.selectedTypeOption = selectedTypeOption;
  }

  public String getSelectedUsePrefCreds() {
    return selectedUsePrefCreds;
  }

  public void setSelectedUsePrefCreds(String selectedUsePrefCreds) {
    this.selectedUsePrefCreds = selectedUsePrefCreds;
  }

  public String getPreferredCredName() {
    return preferredCredName;
  }

  public void setPreferredCredName(String preferredCredName) {
    this.preferredCredName = preferredCredName;
  }

  public String getSelectedRootCredOpt() {
    return selectedRootCredOpt;
  }

  public void setSelectedRootCredOpt(String selectedRootCredOpt) {
    this.selectedRootCredOpt = selectedRootCredOpt;
  }

  public String getSelectedRootUsePrefCreds() {
    return selectedRootUsePrefCreds;
  }

  public void setSelectedRootUsePrefCreds(String selectedRootUsePrefCreds) {
    this.selectedRootUsePrefCreds = selectedRootUsePrefCreds;
  }

  public String getRootPreferredCredName() {
    return rootPreferredCredName;
  }

  public void setRootPreferredCredName(String rootPreferredCredName) {
    this.rootPreferredCredName = rootPreferredCredName;
  }

  public String getSelectedPrivCredName() {
    return selectedPrivCredName;
  }

  public void setSelectedPrivCredName(String selectedPrivCredName) {
    this.selectedPrivCredName = selectedPrivCredName;
  }

  public EMCredentialInfo getSelectedPrivCredential() {
    return selectedPrivCredential;
  }

  public void setSelectedPrivCredential(EMCredentialInfo selectedPrivCredential) {
    this.selectedPrivCredential = selectedPrivCredential;
  }

  public List<DbProvisioningCredentialsDetails> getCredsList() {
    return credsList;
  }

  /**
   * Replaces the list reference without substituting an empty list for null, so passing null makes
   * getCredsList return null.
   */
  public void setCredsList(List<DbProvisioningCredentialsDetails> credsList) {
    this.credsList = credsList;
  }

  public List<DbProvisioningCredentialsDetails> getRacList() {
    return racList;
  }

  public void setRacList(List<DbProvisioningCredentialsDetails> racList) {
    this.racList = racList;
  }

  public List<DbProvisioningCredentialsDetails> getAsmList() {
    return asmList;
  }

  public void setAsmList(List<DbProvisioningCredentialsDetails> asmList) {
    this.asmList = asmList;
  }

  public List<Server> getSelectedServers() {
    return selectedServers;
  }

  public void setSelectedServers(List<Server> selectedServers) {
    this.selectedServers = selectedServers;
  }

  public List<String> getAvaliableServers() {
    return avaliableServers;
  }

  public void setAvaliableServers(List<String> avaliableServers) {
    this.avaliableServers = avaliableServers;
  }

  public List<TargetInfo> getTargetHostList() {
    return targetHostList;
  }

  public void setTargetHostList(List<TargetInfo> targetHostList) {
    this.targetHostList = targetHostList;
  }

  public boolean getSetSearchOrNot() {
    return setSearchOrNot;
  }

  public void setSetSearchOrNot(boolean setSearchOrNot) {
    this.setSearchOrNot = setSearchOrNot;
  }

  public String getTestHostCredentials() {
    return testHostCredentials;
  }

  /**
   * Overwrites the host test result with the given text; it goes back to "not_validate" only if a
   * caller passes that value, so choosing another credential does not reset it.
   */
  public void setTestHostCredentials(String testHostCredentials) {
    this.testHostCredentials = testHostCredentials;
  }

  public String getTestRootCredentials() {
    return testRootCredentials;
  }

  public void setTestRootCredentials(String testRootCredentials) {
    this.testRootCredentials = testRootCredentials;
  }

  public String getHostErrorMsg() {
    return hostErrorMsg;
  }

  public void setHostErrorMsg(String hostErrorMsg) {
    this.hostErrorMsg = hostErrorMsg;
  }

  public String getHostSucceedMsg() {
    return hostSucceedMsg;
  }

  public void setHostSucceedMsg(String hostSucceedMsg) {
    this.hostSucceedMsg = hostSucceedMsg;
  }

  public String getRootErrorMsg() {
    return rootErrorMsg;
  }

  public void setRootErrorMsg(String rootErrorMsg) {
    this.rootErrorMsg = rootErrorMsg;
  }

  public String getRootSucceedMsg() {
    return rootSucceedMsg;
  }

  public void setRootSucceedMsg(String rootSucceedMsg) {
    this.rootSucceedMsg = rootSucceedMsg;
  }
}
