/*
 * Initial-setup processor whose completion query reports false on every call, without reading any
 * state.
 */
package oracle.sysman.core.omsproperties.isc;

import oracle.sysman.core.common.initialsetup.AbstractSetupProcessor;
import oracle.sysman.core.common.initialsetup.InitialSetupException;
import oracle.sysman.emSDK.util.logging.Logger;

public class OmsPropertiesSetupProcessor extends AbstractSetupProcessor
{
  private static final Logger logger = Logger.getLogger(OmsPropertiesSetupProcessor.class);

  /**
   * Declares InitialSetupException but only returns the constant false.
   */
  @Override
  public boolean queryStatusCompletion() throws InitialSetupException
  {
    return (false);
  }
}
