package oracle.sysman.emInternalSDK.cfw.core.userpreference.handler;

import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * The user preference handler of a service family or type: it checks the preferences that a user
 * saves, and may change them before they are saved and after they are read. This base leaves them
 * as they are.
 */
public abstract class AbstractUserPreferenceHandler implements Handler
{
  /**
   * Whether the service's preferences may be saved.
   */
  public abstract boolean validate(Map<String, ValueHolder> serviceUserPreferences)
    throws CfwValidationException;

  /**
   * The heading of the service's section of the preferences page; null when it has none.
   */
  public LocalizableString getDisplayName()
  {
    return null;
  }

  /**
   * The description of the service's section of the preferences page; null when it has none.
   */
  public LocalizableString getDescription()
  {
    return null;
  }

  /**
   * The task flow of the service's preferences page.
   */
  public abstract String getTaskFlowId();

  /**
   * Called with the preferences, in place, before they are saved.
   */
  public void preSave(Map<String, ValueHolder> serviceUserPreferences)
  {
  }

  /**
   * Called with the preferences, in place, after they are read.
   */
  public void preFetch(Map<String, ValueHolder> serviceUserPreferences)
  {
  }
}
