/*
 * Holds the ASM and cluster database credential choices as two parallel sets of fields, one for
 * each target kind: an option, a preferred-credentials choice, credential names, a credential
 * object, a target list, a test status and two messages. Only getters and setters are present, so
 * the two sets never affect each other, and nothing checks that an option agrees with its name or
 * credential. The two target lists start empty and the two statuses start at "not_validate". List
 * setters keep the caller's list, and they also accept null.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

import java.util.ArrayList;
import java.util.List;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;

/**
 * The ASM and cluster database credential page of database provisioning: the credentials chosen
 * for each (preferred, named or new), the targets that they are tested on, and the result of the
 * last tests ("not_validate" until one runs).
 */
public class DbProvisioningOtherCredentialsBean
{
  private String clusterName;
  /**
   * ASM choice fields. The cluster database fields below follow the same pattern one to one, so a
   * field added on one side usually needs its counterpart on the other.
   */
  private String selectedAsmCredOpt;
  private String selectedAsmUsePrefCreds;
  /**
   * Holds the ASM root preferred credential name as a plain string, apart from
   * selectedAsmCredential; setting one leaves the other as it was.
   */
  private String asmRootPreferredCredName;
  private String selectedAsmPrivCredName;
  private String selectedClusterDBCredOpt;
  private String selectedClusterDBUsePrefCreds;
  private String dbClusterRootPreferredCredName;
  private String selectedClusterDBPrivCredName;
  /**
   * Each credential object sits alongside its name in selectedAsmPrivCredName or
   * selectedClusterDBPrivCredName, and the bean does not keep a name and its object in step.
   */
  private EMCredentialInfo selectedAsmCredential;
  private EMCredentialInfo selectedClusterDBCredential;
  /**
   * Target lists for the ASM and database tests, created empty so that their getters return a
   * usable list until a setter passes null.
   */
  private List<TargetInfo> asmTargetInfoList = new ArrayList<TargetInfo>();
  private List<TargetInfo> dbTargetInfoList = new ArrayList<TargetInfo>();
  /**
   * Starts false. isClusterNoDb uses the is form while getSetSearchOrNot uses get; JavaBeans
   * property lookup accepts both for a boolean.
   */
  private boolean clusterNoDb = false;
  private boolean setSearchOrNot = false;
  /**
   * Test statuses start as "not_validate" and change only through their setters, which accept any
   * string, so a status is not reset when the chosen credential changes.
   */
  private String asmCredsTestStatus = "not_validate";
  private String dbCredsTestStatus = "not_validate";
  /**
   * The error and success messages of each side are separate fields with no link, so both can be
   * set at once unless the caller clears one.
   */
  private String asmErrorMsg;
  private String asmSucceedMsg;
  private String dbErrorMsg;
  private String dbSucceedMsg;

  public String getClusterName() {
    return clusterName;
  }

  public void setClusterName(String clusterName) {
    this.clusterName = clusterName;
  }

  public String getSelectedAsmCredOpt() {
    return selectedAsmCredOpt;
  }

  public void setSelectedAsmCredOpt(String selectedAsmCredOpt) {
    this.selectedAsmCredOpt = selectedAsmCredOpt;
  }

  public String getSelectedAsmUsePrefCreds() {
    return selectedAsmUsePrefCreds;
  }

  public void setSelectedAsmUsePrefCreds(String selectedAsmUsePrefCreds) {
    this.selectedAsmUsePrefCreds = selectedAsmUsePrefCreds;
  }

  public String getAsmRootPreferredCredName() {
    return asmRootPreferredCredName;
  }

  public void setAsmRootPreferredCredName(String asmRootPreferredCredName) {
    this.asmRootPreferredCredName = asmRootPreferredCredName;
  }

  public String getSelectedAsmPrivCredName() {
    return selectedAsmPrivCredName;
  }

  public void setSelectedAsmPrivCredName(String selectedAsmPrivCredName) {
    this.selectedAsmPrivCredName = selectedAsmPrivCredName;
  }

  public String getSelectedClusterDBCredOpt() {
    return selectedClusterDBCredOpt;
  }

  public void setSelectedClusterDBCredOpt(String selectedClusterDBCredOpt) {
    this.selectedClusterDBCredOpt = selectedClusterDBCredOpt;
  }

  public String getSelectedClusterDBUsePrefCreds() {
    return selectedClusterDBUsePrefCreds;
  }

  public void setSelectedClusterDBUsePrefCreds(String selectedClusterDBUsePrefCreds) {
    this.selectedClusterDBUsePrefCreds = selectedClusterDBUsePrefCreds;
  }

  public String getDbClusterRootPreferredCredName() {
    return dbClusterRootPreferredCredName;
  }

  public void setDbClusterRootPreferredCredName(String dbClusterRootPreferredCredName) {
    this.dbClusterRootPreferredCredName = dbClusterRootPreferredCredName;
  }

  public String getSelectedClusterDBPrivCredName() {
    return selectedClusterDBPrivCredName;
  }

  public void setSelectedClusterDBPrivCredName(String selectedClusterDBPrivCredName) {
    this.selectedClusterDBPrivCredName = selectedClusterDBPrivCredName;
  }

  public EMCredentialInfo getSelectedAsmCredential() {
    return selectedAsmCredential;
  }

  public void setSelectedAsmCredential(EMCredentialInfo selectedAsmCredential) {
    this.selectedAsmCredential = selectedAsmCredential;
  }

  public EMCredentialInfo getSelectedClusterDBCredential() {
    return selectedClusterDBCredential;
  }

  public void setSelectedClusterDBCredential(EMCredentialInfo selectedClusterDBCredential) {
    this.selectedClusterDBCredential = selectedClusterDBCredential;
  }

  public List<TargetInfo> getAsmTargetInfoList() {
    return asmTargetInfoList;
  }

  /**
   * Replaces the list reference and keeps null as given, so after a null argument
   * getAsmTargetInfoList returns null instead of an empty list.
   */
  public void setAsmTargetInfoList(List<TargetInfo> asmTargetInfoList) {
    this.asmTargetInfoList = asmTargetInfoList;
  }

  public List<TargetInfo> getDbTargetInfoList() {
    return dbTargetInfoList;
  }

  public void setDbTargetInfoList(List<TargetInfo> dbTargetInfoList) {
    this.dbTargetInfoList = dbTargetInfoList;
  }

  public boolean isClusterNoDb() {
    return clusterNoDb;
  }

  public void setClusterNoDb(boolean clusterNoDb) {
    this.clusterNoDb = clusterNoDb;
  }

  public boolean getSetSearchOrNot() {
    return setSearchOrNot;
  }

  public void setSetSearchOrNot(boolean setSearchOrNot) {
    this.setSearchOrNot = setSearchOrNot;
  }

  public String getAsmCredsTestStatus() {
    return asmCredsTestStatus;
  }

  public void setAsmCredsTestStatus(String asmCredsTestStatus) {
    this.asmCredsTestStatus = asmCredsTestStatus;
  }

  public String getDbCredsTestStatus() {
    return dbCredsTestStatus;
  }

  /**
   * Overwrites the database test status; as with the ASM status, only a caller passing
   * "not_validate" returns it to the untested state.
   */
  public void setDbCredsTestStatus(String dbCredsTestStatus) {
    this.dbCredsTestStatus = dbCredsTestStatus;
  }

  public String getAsmErrorMsg() {
    return asmErrorMsg;
  }

  public void setAsmErrorMsg(String asmErrorMsg) {
    this.asmErrorMsg = asmErrorMsg;
  }

  public String getAsmSucceedMsg() {
    return asmSucceedMsg;
  }

  public void setAsmSucceedMsg(String asmSucceedMsg) {
    this.asmSucceedMsg = asmSucceedMsg;
  }

  public String getDbErrorMsg() {
    return dbErrorMsg;
  }

  public void setDbErrorMsg(String dbErrorMsg) {
    this.dbErrorMsg = dbErrorMsg;
  }

  public String getDbSucceedMsg() {
    return dbSucceedMsg;
  }

  public void setDbSucceedMsg(String dbSucceedMsg) {
    this.dbSucceedMsg = dbSucceedMsg;
  }
}
