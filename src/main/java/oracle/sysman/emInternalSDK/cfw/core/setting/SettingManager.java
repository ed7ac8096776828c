package oracle.sysman.emInternalSDK.cfw.core.setting;

import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * The settings of the cloud framework by role: the general settings and the settings of a service
 * type or family (a service artifact).
 */
public interface SettingManager
{
  /**
   * The request settings that are read for a user one at a time.
   */
  enum SettingName
  {
    SERVICE_INSTANCE_SHARE_WITH_USERS,
    SERVICE_INSTANCE_SHARE_WITH_ROLES,
    REQUEST_APPROVAL_ALLOWED,
    FUTURE_RESERVATION,
    REQUEST_DURATION
  }

  /** The general settings of every role, by role name. */
  Map<String, GeneralSettings> getAllGeneralSettings() throws CfwException;

  /** The general settings of every role for the service artifact, by role name. */
  Map<String, GeneralSettings> getAllGeneralSettingsForService(String serviceArtifactName, boolean isArtifactServiceType)
    throws CfwException;

  /** Whether each action of the service type needs approval for the role, by action name. */
  Map<String, RequestSettings.RequestPolicy> getReqApprovalSettings(String role, String serviceType) throws CfwException;

  /**
   * The general settings of the role (null: the global ones) for the service artifact.
   */
  GeneralSettings getGeneralSettings(String role, String serviceArtifactName, Boolean isArtifactServiceType)
    throws CfwException;

  /**
   * The settings of the service artifact for the role, by internal name.
   */
  Map<String, ValueHolder> getServiceSettings(String role, String serviceArtifactName, boolean isArtifactServiceType)
    throws CfwException;

  /**
   * Saves the role's general settings and the service settings (by artifact, then by name) together.
   */
  void saveSettings(String role, String serviceArtifactName, Boolean saveGeneralSettingsForType,
                    GeneralSettings generalSettings, Map<String, Map<String, ValueHolder>> serviceSettings,
                    Boolean saveServiceSettingsForType) throws CfwException;
}
