package oracle.sysman.emInternalSDK.core.hwview.template.engine.error;

import oracle.sysman.emSDK.core.error.EMRuntimeException;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Exception class for representing situations when configuration used in HwView Schematic model is not valid, for example 
 * something is missing (like Target Type template resource) or has an invalid format (some parameters for condition 
 * evaluators) or there are any other problems with configuration, but not with template definitions (to distinguish 
 * from {@link WrongTemplateDefinitionException}).
 *
 */
public class WrongConfigurationException extends EMRuntimeException {
  /**
   * Fixed serial version so serialized instances stay compatible as long as the fields are
   * unchanged.
   */
  private static final long serialVersionUID = 1783758365216033918L;

  /**
   * The arguments fill the placeholders of the message with this ID, in order.
   */
  public WrongConfigurationException(ErrorID m_iMessageID, Object... objArgs) {
    super(m_iMessageID, objArgs);
  }

  /**
   * Same as above, but keeps the underlying failure as the cause.
   */
  public WrongConfigurationException(ErrorID m_iMessageID, Throwable p_cause, Object... objArgs) {
    super(m_iMessageID, p_cause, objArgs);
  }
}
