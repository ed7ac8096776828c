/*
 * Static checks for hybrid cloud discovery and for saving service settings. Each check either
 * passes, returning what it resolved, or throws CfwValidationException with a localized message
 * key. validateDiscovery chains them in order: it resolves the service type name to its id,
 * requires every discovery setting to have a value, requires the service URL, and then fetches
 * instances from that URL and filters them by the names the user asked for.
 * validateServiceSettingsValues sends each saved property, by its name, to the credential, owner
 * or numeric check. No state is kept between calls, and all data comes from the managers passed
 * in.
 */
package oracle.sysman.cfw.core.model.impl.cloud;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwEntityValidator;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudSSHKeyCred;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceProperty;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.CloudAccountManager;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.cloud.CloudServiceInstanceManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

public class CfwHybridCloudValidator extends CfwEntityValidator
{
  private static final Logger LOGGER = Logger.getLogger(CfwHybridCloudValidator.class);

  public static final String SERVICE_URL_PROPERTY = "defaultServiceURL";

  /**
   * Scans every service type and compares internal names without regard to case, stopping at the
   * first match; for example, "jaas" matches an internal name "JAAS". The numeric id becomes a
   * string through concatenation with "". A null serviceType never matches, because
   * equalsIgnoreCase(null) is false, so it ends in the exception.
   */
  public static String validateServiceType(String serviceType, ServiceTypeManager serTypemanager) throws CfwException
  {
    String serviceTypeId = null;
    List<ServiceType> serviceTypes = serTypemanager.getAllServiceTypes();
    for (ServiceType st : serviceTypes) {
      if (st.getSummary().getInternalName().equalsIgnoreCase(serviceType)) {
        serviceTypeId = st.getSummary().getId() + "";
        break;
      }
    }
    if (serviceTypeId == null) {
      throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("INVALID_SERVICE_TYPE"));
    }
    return serviceTypeId;
  }

  /**
   * Any credType other than "NORMAL", in any case and including null, is looked up as "ROOT". The
   * type must match the credential's type exactly, while the GUID match ignores case. A null or
   * empty credential list gives the same error as no match, and the message names both the
   * resolved type and the GUID.
   */
  public static CloudSSHKeyCred validateCredential(CloudAccountManager mgr, String credGuid, String credType) throws CfwException
  {
    CloudSSHKeyCred cloudSshCred = null;
    List<CloudSSHKeyCred> creds = mgr.getSSHKeyCreds();

    String sshCredType = "NORMAL";
    if (!("NORMAL".equalsIgnoreCase(credType)))
      sshCredType = "ROOT";
    boolean credFound = false;

    if ((creds != null) && (!creds.isEmpty())) {
      for (CloudSSHKeyCred sshCred : creds) {
        if ((sshCredType.equals(sshCred.getCredentialType())) && (credGuid.equalsIgnoreCase(sshCred.getCredentialGuid()))) {
          credFound = true;
          cloudSshCred = sshCred;
          break;
        }
      }
    }
    if (!credFound) {
      throw new CfwValidationException(CfwCoreModelUtil.getLocalizableStringWithParams("INVALID_SSH_CRED_DISC", new Serializable[] { sshCredType, credGuid }));
    }

    return cloudSshCred;
  }

  public static void validateSettingsForDiscovery(CloudAccountManager mgr, String serviceTypeId, String accountId) throws CfwException
  {
    List<CloudServiceProperty> accountProperties = mgr.getServiceProperties(serviceTypeId, accountId);
    List<CloudServiceProperty> globalProperties = mgr.getServiceProperties(serviceTypeId, null);

    List<String> mandatoryPropForDiscovery = new ArrayList(
      Arrays.asList(new String[] { "defaultServiceURL", "defaultSSHNamedCredential", "defaultSSHRootCredential", "defaultAgentPort", "defaultAgentBaseDirectory", "defaultprivDelSetting" }));

    // Checks run in list order and stop at the first name with no value, so the error reports only
    // that one setting even if several are missing.
    for (String mandatoryProp : mandatoryPropForDiscovery) {
      CloudServiceProperty prop = CfwHybridCloudUtils.findServiceSettingProperty(globalProperties, accountProperties, mandatoryProp);
      if (prop != null) {
        LOGGER.warning("property found:  " + prop.getPropertyName(), new Object[0]);
        LOGGER.warning(prop.getPropertyValue(), new Object[0]);
      }

      // A property that is absent and one whose value is empty both fall through to the throw.
      if ((prop != null) && (prop.getPropertyValue() != null) && (!prop.getPropertyValue().isEmpty()))
        continue;
      throw new CfwValidationException(CfwCoreModelUtil.getLocalizableStringWithParams("HYBRID_SVC_SETTINGS_MISSING", new Serializable[] { mandatoryProp }));
    }
  }

  /**
   * The owner must be in the set of users holding the SSA_ACCESS privilege, tested with
   * Set.contains.
   */
  public static void validateServiceOwner(String owner)
    throws CfwException
  {
    Set<String> users = PrivilegesUtil.getUsersWithPriv("SSA_ACCESS");
    if (!(users.contains(owner))) {
      throw new CfwValidationException(CfwCoreModelUtil.getLocalizableStringWithParams("INVALID_USER_PERMISSION", new Serializable[] { owner }));
    }
  }

  public static void validateNumeric(String numericString)
    throws CfwException
  {
    // Commons-lang isNumeric accepts only digit characters, so "8080" passes while "-1", "+80" and
    // "8.5" fail, as does null. It checks no range, so "99999" also passes.
    if (!(StringUtils.isNumeric(numericString))) {
      throw new CfwValidationException(CfwCoreModelUtil.getLocalizableStringWithParams("INVALID_NUMERAL", new Serializable[] { numericString }));
    }
  }

  /**
   * Properties with a null value are skipped. Names are compared without regard to case, and names
   * not listed here pass with no check. The first failing check throws, which stops validation of
   * the rest of the list.
   */
  public static void validateServiceSettingsValues(CloudAccountManager mgr, List<CloudServiceProperty> propsToSave) throws CfwException {
    for (CloudServiceProperty prop : propsToSave) {
      if (prop.getPropertyValue() == null)
        continue;
      if ("defaultSSHNamedCredential".equalsIgnoreCase(prop.getPropertyName())) {
        validateCredential(mgr, prop.getPropertyValue(), "NORMAL");
      }

      if ("defaultSSHRootCredential".equalsIgnoreCase(prop.getPropertyName())) {
        validateCredential(mgr, prop.getPropertyValue(), "ROOT");
      }

      if ("defaultServiceOwner".equalsIgnoreCase(prop.getPropertyName()))
        validateServiceOwner(prop.getPropertyValue());
      // Both port settings share the digits-only rule.
      if (("defaultAgentPort".equalsIgnoreCase(prop.getPropertyName())) || ("defaultAgentGatewayProxyPort".equalsIgnoreCase(prop.getPropertyName())))
        validateNumeric(prop.getPropertyValue());
    }
  }

  /**
   * The id must parse as a long and must name an existing account. A non-numeric or null id
   * (Long.parseLong throws NumberFormatException for both) and an unknown id give the same
   * message, so callers cannot tell the two apart.
   */
  public static CloudAccount validateAccount(CloudAccountManager mgr, String id) throws CfwException
  {
    CloudAccount account = null;
    try {
      Long accountId = Long.parseLong(id);
      account = mgr.getAccountDetails(accountId);
    }
    catch (NumberFormatException nfe) {
      throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("ACCOUN_ID_INVALID"));
    }
    if (account == null) {
      throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("ACCOUN_ID_INVALID"));
    }
    return account;
  }

  /**
   * The parameter order here is accountId and then serviceTypeId, the reverse of
   * validateSettingsForDiscovery. The property is returned whole so the caller can read its value.
   * Inside validateDiscovery, the earlier settings check has already required a non-empty
   * defaultServiceURL.
   */
  public static CloudServiceProperty validateURLServiceSettings(CloudAccountManager mgr, String accountId, String serviceTypeId)
    throws CfwException
  {
    List<CloudServiceProperty> accountProperties = mgr.getServiceProperties(serviceTypeId, accountId);
    List<CloudServiceProperty> globalProperties = mgr.getServiceProperties(serviceTypeId, null);

    CloudServiceProperty serviceUrlProp = CfwHybridCloudUtils.findServiceSettingProperty(globalProperties, accountProperties, "defaultServiceURL");
    if ((serviceUrlProp.getPropertyValue() == null) || (serviceUrlProp.getPropertyValue().isEmpty())) {
      throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("SETTINGS_SVCURL_MISSING"));
    }
    return serviceUrlProp;
  }

  /**
   * Returns the instances to discover. With user-supplied names it returns only the fetched
   * instances matching those names; with no names it returns everything fetched.
   */
  public static List<CloudServiceInstance> validateDiscovery(CloudServiceInstanceManager stm, CloudAccount account, CloudAccountManager mgr, String serviceType, List<String> instancesFromUser, ServiceTypeManager serTypemanager)
    throws CfwException
  {
    CloudServiceProperty serviceUrlProp = null;

    LOGGER.warning("validating discovery parameters ", new Object[0]);
    String serviceTypeId = validateServiceType(serviceType, serTypemanager);

    LOGGER.warning("validating service setting parameters ", new Object[0]);
    // The account's id is turned into a string through concatenation, because the settings lookups
    // take string ids.
    validateSettingsForDiscovery(mgr, serviceTypeId, account.getId() + "");
    LOGGER.warning("validating service URL", new Object[0]);
    serviceUrlProp = validateURLServiceSettings(mgr, account.getId() + "", serviceTypeId);
    LOGGER.warning("serviceUrlProp  " + serviceUrlProp, new Object[0]);

    List<CloudServiceInstance> cloudInstances = null;
    // A failure while fetching is logged and swallowed, leaving cloudInstances null. Then every
    // user-supplied name fails to match and throws, and with no names the method returns null.
    try {
      cloudInstances = stm.fetchCloudServices(account, serviceType, serviceUrlProp.getPropertyValue());
    } catch (Exception ce) {
      LOGGER.warning("No cloud instances for account" + account.getName() + " at " + serviceUrlProp.getPropertyValue(), new Object[0]);
    }
    List<CloudServiceInstance> instances = null;
    // Each requested name must equal some fetched target name, ignoring case. Only the first match
    // per name is added, so a repeated name adds the same instance twice. Any unmatched name
    // throws, discarding the instances already gathered.
    if ((instancesFromUser != null) && (!instancesFromUser.isEmpty())) {
      instances = new ArrayList();
      for (String instanceName : instancesFromUser) {
        boolean siValidated = false;
        if (cloudInstances != null) {
          for (CloudServiceInstance cloudInstance : cloudInstances) {
            if (cloudInstance.getTargetName().equalsIgnoreCase(instanceName)) {
              siValidated = true;
              instances.add(cloudInstance);
              break;
            }
          }
        }
        if (!(siValidated)) {
          throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("DISC_TARGET_NAME_INVALID"));
        }
      }
    }
    else
    {
      // The fetched list is returned as it is, and is null if the fetch failed.
      instances = cloudInstances;
    }

    return instances;
  }
}
