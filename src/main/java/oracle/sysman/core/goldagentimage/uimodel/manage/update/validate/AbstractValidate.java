package oracle.sysman.core.goldagentimage.uimodel.manage.update.validate;

import oracle.sysman.core.goldagentimage.uimodel.exception.ActionValidateException;

/**
 * Base class for all action flow step validation logic
 */
public abstract class AbstractValidate
{

  /**
   * Subclasses call validate through super first. The base version does nothing, so it never
   * throws.
   */
  public AbstractValidate()
  {

  }

  /**
   * Performs step specific flow specific validation
   * 
   * @throws ActionValidateException
   */
  public void validate() throws ActionValidateException
  {
  }


}
