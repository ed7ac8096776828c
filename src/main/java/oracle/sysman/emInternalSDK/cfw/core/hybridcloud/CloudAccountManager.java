/*
 * Declares the framework's operations on public cloud accounts; HybridCloudAccountManagerFactory
 * gets an implementation by loading the framework model's class by name, with a new instance on
 * each call. Accounts are looked up by id or by name, or listed in full or by service type.
 * Gateways and service properties are read per service type and account id.
 */
package oracle.sysman.emInternalSDK.cfw.core.hybridcloud;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudGateway;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudSSHKeyCred;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceProperty;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;

/**
 * The public cloud accounts of the cloud framework, with their gateways, SSH key credentials and
 * service settings, and the discovery of their services.
 */
public interface CloudAccountManager
{
  void saveCloudAccount(CloudAccount cloudAccount) throws CfwException;

  /**
   * Finds the account by its Long id; the overload further down finds it by its name instead.
   */
  CloudAccount getAccountDetails(Long id) throws CfwException;

  List<CloudAccount> fetchCloudAccounts(String serviceType) throws CfwException;

  List<CloudAccount> fetchCloudAccounts() throws CfwException;

  void updateCloudAccount(CloudAccount cloudAccount) throws CfwException;

  CloudAccount getAccountDetails(String accntName) throws CfwException;

  void removeCloudAccount(CloudAccount accnt) throws CfwException;

  /**
   * Takes the account id as a Long, while getGateways and the service property reads take it as a
   * String.
   */
  List<String> getSvcTargetGuid(Long accountId, String serviceType) throws CfwException;

  List<Integer> getRequestIds(Long accountId, String serviceType) throws CfwException;

  List<CloudGateway> getGateways(String serviceType, String accountId) throws CfwException;

  void saveGateways(List<CloudGateway> gateways) throws CfwException;

  void updateGateways(List<CloudGateway> gateways) throws CfwException;

  void deleteGateways(List<CloudGateway> gateways) throws CfwException;

  /**
   * Fails with SQLException rather than CfwException.
   */
  Map<String, String> getCloudServicePropertyDefs() throws SQLException;

  List<CloudServiceProperty> getServiceProperties(String serviceType, String accountId) throws CfwException;

  /**
   * Returns the same reads as getServiceProperties, as a map keyed by String.
   */
  Map<String, CloudServiceProperty> getServicePropertiesAsMap(String serviceType, String accountId) throws CfwException;

  void saveServiceProperties(List<CloudServiceProperty> properties) throws CfwException;

  void deleteServiceProperties(List<CloudServiceProperty> properties) throws CfwException;

  List<CloudSSHKeyCred> getSSHKeyCreds() throws CfwException;

  void saveSSHKeyCreds(List<CloudSSHKeyCred> sshKeyCreds) throws CfwException;

  void updateSSHKeyCreds(List<CloudSSHKeyCred> sshKeyCreds) throws CfwException;

  void deleteSSHKeyCreds(List<CloudSSHKeyCred> sshKeyCreds) throws CfwException;

  void processAutoDiscovery(List<CloudServiceProperty> properties, String action) throws CfwException;

  void grantRoleAccessToAccount(String accountGuid, Set<String> roles, String priv) throws CfwException;

  void revokeRoleAccessToAccount(String accountGuid, Set<String> roles) throws CfwException;

  /**
   * Reports its outcome as a boolean and can still fail with CfwException.
   */
  boolean addProxyTarget(String proxyName, String host, int port, Map<String, String> omsAgentInfo) throws CfwException;

  /**
   * Returns its result as a String array for the service type and account.
   */
  String[] cleanupObsoleteInstances(String serviceType, CloudAccount accnt) throws CfwException;

  /**
   * Unlike processAutoDiscovery, takes the account by name and can also fail with SQLException or
   * PAFException.
   */
  void processAutoDiscoveryForAcct(String accountName, String action) throws CfwException, SQLException, PAFException;

  String submitDiscover(String cloudAccountName, String serviceTypeName, List<CloudServiceInstance> serviceInstances) throws CfwException;
}
