/*
 * Manages named, preferred and monitoring credentials, plus the outside credential providers and
 * mappings that supply them. Most methods that write take a Connection from the caller. Searches
 * and lookups such as findNamedCredentials, getCredentialReference and loadCredProviders take no
 * Connection. A credential is addressed either by owner and name or by a credential id, and
 * getCredentialId returns the id for an owner and name. CredSetType chooses which kind of set a
 * lookup lists. PrefCredScope and PDPType choose whose preferred credential changes and which
 * delegation tool a host uses.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredentialSelectionInfo;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.UnsupportedAPIException;
import oracle.sysman.eml.creds.pdp.ProcessingAbortException;

/**
 * Implemented by EMCredentialServiceImpl.
 */
public interface EMCredentialService
{
  /**
   * What a credential set is used for: preferred credentials of a user, or the monitoring
   * credentials of a target (with or without column values).
   */
  public enum CredSetType
  {
    /**
     * Passed as usageType to findCredSetNames and findCredSetNamesNLS to choose which kind of set
     * names comes back.
     */
    Preferred,
    Monitoring,
    MonitoringNoColumns
  }

  /**
   * Returns EMCredentialSelectionInfo from the ui package, while searchNamedCredentials returns
   * EMCredentialInfo. The origCredTypeList argument is a raw List, so the compiler does not check
   * its element type.
   */
  public List<EMCredentialSelectionInfo> findNamedCredentials(String funcName, String targetName, String targetType, String authenticatingTargetType, List origCredTypeList) throws EMCredentialException;

  /**
   * Each larger searchNamedCredentials overload adds one argument: first a credential name to
   * search for, then an EMCredFilterCriteria. The Old and New variants take the same arguments,
   * and one New overload also takes an int max_rows.
   */
  public List<EMCredentialInfo> searchNamedCredentials(String funcName, String targetName, String targetType, String authenticatingTargetType, List origCredTypeList) throws EMCredentialException;

  public List<EMCredentialInfo> searchNamedCredentials(String funcName, String targetName, String targetType, String authenticatingTargetType, List origCredTypeList, String searchCredName) throws EMCredentialException;

  public List<EMCredentialInfo> searchNamedCredentials(String funcName, String targetName, String targetType, String authenticatingTargetType, List origCredTypeList, String searchCredName, EMCredFilterCriteria filterCriteria) throws EMCredentialException;

  public List<EMCredentialInfo> searchNamedCredentialsOld(String funcName, String targetName, String targetType, String authenticatingTargetType, List origCredTypeList, String searchCredName, EMCredFilterCriteria filterCriteria) throws EMCredentialException;

  public List<EMCredentialInfo> searchNamedCredentialsNew(String funcName, String targetName, String targetType, String authenticatingTargetType, List origCredTypeList, String searchCredName, EMCredFilterCriteria filterCriteria) throws EMCredentialException;

  public List<EMCredentialInfo> searchNamedCredentialsNew(String funcName, String targetName, String targetType, String authenticatingTargetType, List origCredTypeList, String searchCredName, EMCredFilterCriteria filterCriteria, int max_rows) throws EMCredentialException;

  /**
   * Returns set names as a Vector of Strings. The NLS variants return NVPair lists instead, and
   * one of them runs on a Connection supplied by the caller.
   */
  public Vector<String> findCredSetNames(String targetType, CredSetType usageType) throws EMCredentialException;

  public Vector<String> findCredSetNames(String targetType, String authenticatingTargetType, CredSetType usageType) throws EMCredentialException;

  public List<NVPair> findCredSetNamesNLS(String inputTargetType, String inputAuthenticatingTargetType, CredSetType usageType) throws EMCredentialException;

  public List<NVPair> findCredSetNamesNLS(Connection conn, String inputTargetType, String inputAuthenticatingTargetType, CredSetType usageType) throws EMCredentialException;

  /**
   * Looks up a reference by its GUID. saveCredentialReference stores one and returns a String, and
   * validateCredentialReference checks one against a target and an array of supported credential
   * types.
   */
  public EMCredentialReference getCredentialReference(String referenceGuid) throws EMCredentialException;

  /**
   * Checks in by EMCredentialInfo without a Connection; the other overload checks in by owner and
   * name on the caller's Connection.
   */
  public void checkInCredential(EMCredentialInfo credInfo) throws EMCredentialException;

  public void checkInCredential(Connection conn, String credOwner, String credName) throws EMCredentialException;

  public String saveCredentialReference(Connection conn, EMCredentialReference info) throws EMCredentialException;

  /**
   * createCredential, saveCredential and saveSystemCredential each take the credential's info and
   * the credential separately, and each returns a String.
   */
  public String createCredential(Connection conn, EMCredentialInfo info, EMCredential cred) throws EMCredentialException;

  /** As createCredential; with validate, the credential is first validated against the info. */
  public String createCredential(Connection conn, EMCredentialInfo info, EMCredential cred, boolean validate) throws EMCredentialException;

  public String saveCredential(Connection conn, EMCredentialInfo info, EMCredential cred) throws EMCredentialException;

  public String getCredentialId(String credowner, String credname) throws EMCredentialException;

  /**
   * updateCredential is keyed either by credid or by credowner and credname; further overloads add
   * force, then force and validate. deleteCredential accepts the same two keys, and one form adds
   * a force flag.
   */
  public void updateCredential(Connection conn, String credid, EMCredentialInfo info, EMCredential cred) throws EMCredentialException;

  public void updateCredential(Connection conn, String credid, EMCredentialInfo info, EMCredential cred, boolean force) throws EMCredentialException;

  /** As updateCredential; with validate, the credential is first validated against the info. */
  public void updateCredential(Connection conn, String credid, EMCredentialInfo info, EMCredential cred, boolean force, boolean validate) throws EMCredentialException;

  public void updateCredential(Connection conn, String credowner, String credname, EMCredentialInfo info, EMCredential cred) throws EMCredentialException;

  public void deleteCredential(Connection conn, String credowner, String credName) throws EMCredentialException;

  public void deleteCredential(Connection conn, String credid) throws EMCredentialException;

  public void deleteCredential(Connection conn, String credid, boolean force) throws EMCredentialException;

  public boolean validateCredentialReference(EMCredentialReference ref, String targetName, String targetType, String authenticatingTargetType, String[] supportedCredTypes) throws EMCredentialException;

  public String saveSystemCredential(Connection conn, EMCredentialInfo credentialInfo, EMCredential credential) throws EMCredentialException;

  /**
   * A preferred credential is addressed by target name, target type and set name; the overloads
   * without a PrefCredScope leave the scope to the implementation.
   */
  public void setPreferredCredential(Connection conn, String targetName, String targetType, String setname, String owner, String credname) throws EMCredentialException;

  public void setPreferredCredential(Connection conn, String targetName, String targetType, String setname, PrefCredScope scope, String owner, String credname) throws EMCredentialException;

  public void clearPreferredCredential(Connection conn, String targetName, String targetType, String setname) throws EMCredentialException;

  public void clearPreferredCredential(Connection conn, String targetName, String targetType, String setname, PrefCredScope scope) throws EMCredentialException;

  /**
   * Reads the credential of one named set on one target. The setMonitoringCredential overloads
   * write it, either for one target name or for an ArrayList of names sharing one credential.
   */
  public EMCredential getMonitoringCredential(Connection conn, String targetName, String targetType, String setname) throws EMCredentialException;

  public void setMonitoringCredential(Connection conn, String targetName, String targetType, String setname, EMCredential cred ) throws EMCredentialException;

  /** Sets the target's monitoring credential of the set, as setMonitoringCredential does. */
  public default void setMonitoringCredentialRet(Connection conn, String targetName, String targetType, String setname, EMCredential cred) throws EMCredentialException
  {
    // Delegates unchanged, so an implementation that does not override this method behaves exactly
    // as setMonitoringCredential and returns nothing.
    setMonitoringCredential(conn, targetName, targetType, setname, cred);
  }

  /**
   * The ToRepos variants take the same arguments as setMonitoringCredential, and one overload adds
   * doAudit as its second argument.
   */
  public void setMonitoringCredentialToRepos(Connection conn, String targetName, String targetType, String setname, EMCredential cred) throws EMCredentialException;

  public void setMonitoringCredential(Connection conn, ArrayList<String> targetNames, String targetType, String setname, EMCredential cred ) throws EMCredentialException;

  public void setMonitoringCredentialToRepos(Connection conn, ArrayList<String> targetNames, String targetType, String setname, EMCredential cred ) throws EMCredentialException;

  public void setMonitoringCredentialToRepos(Connection conn, boolean doAudit, String targetName, String targetType, String setname, EMCredential cred) throws EMCredentialException;

  public void clearMonitoringCredential(Connection conn, String targetName, String targetType, String setname) throws EMCredentialException;

  /**
   * Declares no exception and takes the target as tn and tt. getHostPdpSetting and
   * updateHostSetting read and write the fuller PdpSetting, and the update also declares
   * communication and processing exceptions.
   */
  public PDPType getPDPType(Connection conn, String tn ,String tt);

  public PdpSetting getHostPdpSetting(Connection conn, String targetName, String targetType) throws SQLException;

  public void updateHostSetting(Connection conn, String targetName, String targetType, PdpSetting pdpSetting) throws SQLException, CommException, UnsupportedAPIException, ProcessingAbortException, EMCredentialException;

  /**
   * Takes a list of TargetCredSet and returns a list of the same type.
   */
  public List<TargetCredSet> validatePrefcredsForTarget(List<TargetCredSet> list) throws EMCredentialException;

  /**
   * Matches the two EMTestCredentials.testCredential signatures, with and without an
   * EMTestContext. The EMTestResult it returns counts as failed on a non-zero exit code or an
   * error.
   */
  public EMTestResult testCredential(String targetName, String targetType, EMCredential credential) throws EMCredentialException;

  public EMTestResult testCredential(String targetName, String targetType, EMCredential credential, EMTestContext context) throws EMCredentialException;

  /**
   * Creates a set from its name, its target type, its authenticating target type and the
   * credential types it allows.
   */
  public void createMonitoringCredentialSet(Connection conn, String setname, String targetType, String authtargetType, List<String>allowedCredTypes) throws EMCredentialException;

  /**
   * The provider and mapping writes, including setCredProvAccessCred and the two delete methods,
   * run on the caller's Connection; loadCredProviders and getCredMappers read them back without
   * one.
   */
  public void configCredProvider(Connection conn, String providerName, String providerType, String accessCredType, Map<String, String> paramMap, Map<String, String> refparamMap) throws EMCredentialException;

  public void storeCredMapping(Connection conn, String mapperName, String mapperDesc, String credType, Map<String, String> attsMap) throws EMCredentialException;

  public List<EMCredMapperInfo> getCredMappers(String credType, String credOwner) throws EMCredentialException;

  public void setCredProvAccessCred(Connection conn, String providerName, boolean isDefaultCred, String credName) throws EMCredentialException;

  public Map<String, EMCredProviderInfo> loadCredProviders() throws EMCredentialException;

  /**
   * Returns attributes of the type that EMCredential.addProviderAttributes and
   * removeProviderAttributesFromCred accept.
   */
  public List<EMCredentialAttribute> fetchProviderAtts(EMCredentialInfo info) throws EMCredentialException;

  /**
   * Takes only a String and, like getPDPType, declares no exception.
   */
  public boolean isValidProviderType(String providerType);

  public void deleteCredProvider(Connection conn, String providerName) throws EMCredentialException;

  public void deleteCredMapping(Connection conn, String mapperName, String credOwner) throws EMCredentialException;

  /** Whose preferred credential is set or cleared: the user's own, or the default for all users. */
  public enum PrefCredScope { User, System }

  /** The privilege delegation tool that a host is set up with, if any. */
  public enum PDPType { NOT_SET, SUDO, POWERBROKER }
}
