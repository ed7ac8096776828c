package oracle.sysman.emInternalSDK.cfw.core.userpreference;

import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * The preferences that the current user of the cloud framework saved for its services.
 */
public interface UserPreferenceManager
{
  /**
   * The user's preferences of the service family, by preference name.
   */
  Map<String, ValueHolder> getServiceFamilyUserPreferences(String serviceFamilyName) throws CfwException;
}
