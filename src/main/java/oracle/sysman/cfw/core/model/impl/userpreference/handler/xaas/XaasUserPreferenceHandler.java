/*
 * Gives the user preference framework a handler that accepts any preferences and offers an empty
 * task flow id. It keeps no state and reads nothing from its input.
 */
package oracle.sysman.cfw.core.model.impl.userpreference.handler.xaas;

import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.userpreference.handler.AbstractUserPreferenceHandler;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * validate ignores the map it is given, even a null one, and never throws, so every preference set
 * passes.
 */
public class XaasUserPreferenceHandler extends AbstractUserPreferenceHandler {

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.userpreference.handler.AbstractUserPreferenceHandler#validate(java.util.Map)
   */
  @Override
  public boolean validate(Map<String, ValueHolder> serviceUserPreferences) throws CfwValidationException {
    // validation always returns true
    return true;
  }

 

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.userpreference.handler.AbstractUserPreferenceHandler#getTaskFlowId()
   */
  public String getTaskFlowId() {
    // returning blank task flow
    return "";
  }

}
