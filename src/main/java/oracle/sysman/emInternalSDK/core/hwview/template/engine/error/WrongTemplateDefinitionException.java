package oracle.sysman.emInternalSDK.core.hwview.template.engine.error;

import oracle.sysman.emSDK.core.error.EMRuntimeException;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Exception class for representing situations when template used in HwView Schematic model is not valid.
 *
 */
public class WrongTemplateDefinitionException extends EMRuntimeException {
  /**
   * Fixed serial version so serialized instances stay compatible as long as the fields are
   * unchanged.
   */
  private static final long serialVersionUID = -6262874664013399286L;

  /**
   * The arguments fill the placeholders of the message with this ID, in order.
   */
  public WrongTemplateDefinitionException(ErrorID m_iMessageID, Object... objArgs) {
    super(m_iMessageID, objArgs);
  }

  public WrongTemplateDefinitionException(ErrorID m_iMessageID, Throwable p_cause, Object... objArgs) {
    super(m_iMessageID, p_cause, objArgs);
  }
}
