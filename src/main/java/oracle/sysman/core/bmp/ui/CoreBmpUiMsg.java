/*
 * The base bundle of these messages: a ListResourceBundle whose single table pairs each key with
 * its English text. It is the fallback when no locale-specific bundle is found. Callers fetch a
 * text by key, so a key here and the constant a caller passes must match exactly, case included,
 * or the lookup throws MissingResourceException. Most values are whole sentences, but some are
 * lower-case fragments with no full stop (SUBNET_IP_INVALID, FETCHED). ERROR_BLANK ends in a colon
 * and a space. Each value is used exactly as it stands, so changing its wording or punctuation
 * changes what the page shows.
 */
package oracle.sysman.core.bmp.ui;

import java.util.ListResourceBundle;

/**
 * Messages of the bare metal provisioning pages: the wizard's steps and progress, the checks of
 * its targets, servers, network profiles and repositories, and the credentials' instructions.
 * The messages read through BMPUIUtil.getLocalizedMessage are message formats (the network
 * profile's deletion takes its name, {0}); they hold no apostrophes.
 */
public class CoreBmpUiMsg extends ListResourceBundle
{
  /**
   * Each row is {key, value}. ListResourceBundle copies the rows into its own lookup table the
   * first time the bundle is read, throwing NullPointerException for a null key or value. A key
   * listed twice keeps its last value, with no error. The deletion dialogs' rows come in pairs,
   * such as BOOT_SERVER_CANNOT_BE_DELETED_TITLE with BOOT_SERVER_CANNOT_BE_DELETED_TEXT. Only
   * DELETE_NETWORK_PROFILE_CONFRM takes an argument, {0}; adding a placeholder elsewhere needs a
   * caller that supplies it.
   */
  static final Object[][] contents =
  {
    {"PROVISION_OPERATING_SYSTEM", "Provision Operating System"},
    {"GENERAL", "General"},
    {"TARGET_SELECTION", "Target Selection"},
    {"DEPLOYMENT", "Deployment"},
    {"BASIC_OS_DETAILS", "Basic Operating System Details"},
    {"ADDITIONAL_OS_CONFIGURATIONS", "Additional Operating System Configurations"},
    {"DISK_LAYOUT", "Disk Layout"},
    {"NETWORK", "Network"},
    {"SCHEDULE", "Schedule"},
    {"CREDENTIALS", "Credentials"},
    {"REVIEW", "Review"},
    {"AGENT_SETTINGS", "Agent Settings"},
    {"POGRESS_DEFAULT_TASK_NAME", "Processing"},
    {"PROGRESS_DEFAULT_TASK_STATUS", "Done"},
    {"PROGRESS_TASK_NAME", "Fetching the settings of the reference host"},
    {"PROGRESS_TASK_STATUS", "The settings of the reference host have been fetched."},
    {"COMPLETED", "Completed"},
    {"FAILED", "Failed"},
    {"FETCHED", "fetched"},
    {"CREDENTIALS_VERIFIED", "Credentials verified"},
    {"CREDENTIALS_SPECIFIED_LACK_ROOT_ACCESS", "The credentials given lack root access on the reference host."},
    {"CONFIGURATION_PROPERTIES_FETCHED", "Configuration properties fetched"},
    {"INSTALLED_RPMS_FETCHED", "Installed RPMs fetched"},
    {"ERROR_REF_HOST_NOT_SELECTED", "Select a reference host."},
    {"PASSWORD_NULL_ERROR", "Give a password."},
    {"PASSWORD_MISMATCH_ERROR", "The passwords do not match."},
    {"COMPONENT_NOT_SELECTED", "No component selected"},
    {"ADD_TARGETS", "Add the targets to provision."},
    {"NO_TARGETS_SELECTED", "No targets are selected."},
    {"IMAGE_WITH_SAME_NAME_EXISTS", "A deployment of the same name exists already."},
    {"INVALID_TARGETS_FOR_PROVISIONING_TITLE", "Targets that can not be provisioned"},
    {"INVALID_TARGETS_FOR_PROVISIONING_TEXT", "These targets can not be provisioned:"},
    {"INVALID_MACS", "Invalid MAC addresses"},
    {"DUPLICATE_ENTRIES", "Duplicate entries"},
    {"SUBNET_INFO_MISSING", "Give the subnet address and mask."},
    {"SUBNET_IP_INVALID", "not a valid subnet address"},
    {"SUBNET_MASK_INVALID", "not a valid subnet mask"},
    {"SUBNET_IP_EXISTS", "A deployment provisions this subnet already."},
    {"INVALID_HOSTNAME", "Invalid host name"},
    {"INVALIDURL", "Invalid URL"},
    {"BASE_URL", "Base URL"},
    {"INVALID_AGENT_RPM_URL", "Agent RPM URL"},
    {"AGENT_RPM_URL_DOES_NOT_END_WITH_RPM", "The agent RPM URL must end with .rpm"},
    {"RPM_REPOSITORY_URL_MALFORMED", "RPM repository URL"},
    {"RPM_REPO_NAME_DUPLICATE_EXCEPTION", "An RPM repository of the same name exists already."},
    {"INVALID_STAGE_STORAGE", "Invalid stage storage"},
    {"CREDS_ERROR", "The credentials are not valid."},
    {"BOOT_SERVER_CONFIG_ERROR", "The boot server could not be configured."},
    {"DHCP_SERVER_CONFIG_ERROR", "The DHCP server could not be configured."},
    {"STAGE_SERVER_CONFIG_ERROR", "The stage server could not be configured."},
    {"STAGE_SERVER_STORAGE_ERROR", "The storage of the stage server could not be configured."},
    {"BOOT_SERVER_CANNOT_BE_DELETED_TITLE", "Boot server in use"},
    {"BOOT_SERVER_CANNOT_BE_DELETED_TEXT", "The boot server is used by these deployments"},
    {"DHCP_SERVER_CANNOT_BE_DELETED_TITLE", "DHCP server in use"},
    {"DHCP_SERVER_CANNOT_BE_DELETED_TEXT", "The DHCP server is used by these deployments"},
    {"STAGE_SERVICE_CANNOT_BE_DELETED_TITLE", "Stage server in use"},
    {"STAGE_SERVICE_CANNOT_BE_DELETED_TEXT", "The stage server is used by these deployments"},
    {"RPM_REPOSITORY_CANNOT_BE_DELETED_TITLE", "RPM repository in use"},
    {"RPM_REPOSITORY_CANNOT_BE_DELETED_TEXT", "The RPM repository is used by these deployments"},
    {"CREDENTIAL_NAMES_PROVIDED_MUST_BE_UNIQUE", "The credential names given must be unique."},
    {"STAGE_SERVER_CREDENTIAL_NAME_EXISTS", "A credential of the name given for the stage server exists already."},
    {"BOOT_SERVER_CREDENTIAL_NAME_EXISTS", "A credential of the name given for the boot server exists already."},
    {"DHCP_SERVER_CREDENTIAL_NAME_EXISTS", "A credential of the name given for the DHCP server exists already."},
    {"HOST_TARGET_CREDENTIAL_NAME_EXISTS", "A credential of the name given for the hosts exists already."},
    {"REFERENCE_HOST_CREDENTIAL_INSTRUCTION_TEXT", "Give the credentials of the reference host, with root access."},
    {"STAGE_SERVER_CREDS_INSTRUCTION_TEXT", "Give the credentials of the stage server."},
    {"BOOT_SERVER_CREDS_INSTRUCTION_TEXT", "Give the credentials of the boot server."},
    {"DHCP_SERVER_CREDS_INSTRUCTION_TEXT", "Give the credentials of the DHCP server."},
    {"HOST_CREDS_INSTRUCTION_TEXT", "Give the credentials of the hosts to provision."},
    {"DEPLOYMENT_PLAN_SAVE_SUCCESS_MSG", "The deployment plan has been saved."},
    {"CREATE_NETWORK_PROFILE", "Create Network Profile"},
    {"EDIT_NETWORK_PROFILE", "Edit Network Profile"},
    {"DELETE_NETWORK_PROFILE_CONFRM", "Delete the network profile {0}?"},
    {"ERROR_BLANK", "A value is needed: "},
    {"NAME", "Name"},
    {"NAME_INVALID", "The name is not valid."},
    {"DUPLICATE_NAME", "A network profile of the same name exists already."},
    {"DUPLICATE_RECORD", "The entry exists already."},
    {"NETMASK", "Netmask"},
    {"NETMASK_INVALID", "The netmask is not valid."},
    {"GATEWAY", "Gateway"},
    {"DNS_SERVERS", "DNS Servers"},
    {"DOMAIN_NAME", "Domain Name"},
    {"DOMAIN_INVALID", "The domain name is not valid."},
    {"IP_LIST_EMPTY", "Give the IP addresses."},
    {"RANGE_EMPTY", "Give the IP address range."},
    {"INVALID_ENTRY", "Invalid entry"},
    {"FILE_NOT_SELECTED", "Select a file."},
    {"INPUT_FILE_EMPTY", "The file is empty."},
    {"NOT_CSV", "The file is not a comma-separated values file."}
  };

  /**
   * Returns the shared array itself, not a copy. ListResourceBundle reads it once to fill its
   * table, so a change to the array after the bundle's first lookup does not show through the
   * bundle.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
