/*
 * Subclass of EntityException with no fields of its own; both constructors hand a message, and in
 * one case a ManageableEntity, to the matching EntityException constructor.
 */
package oracle.sysman.emSDK.core.paas;

import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;

/**
 * Exception class for the PaaS framework.
 * 
 */
public class PaasException extends EntityException
{
  private static final long serialVersionUID = 1L;

  public PaasException(String msg)
  {
    super(msg);
  }

  public PaasException(String msg, ManageableEntity entity)
  {
    super(msg, entity);
  }
}
