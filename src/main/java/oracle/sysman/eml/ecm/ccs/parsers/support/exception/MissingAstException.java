/*
 * Carries the container it was built with, for a catcher to read through getContainer; it sets no
 * message or cause.
 */
package oracle.sysman.eml.ecm.ccs.parsers.support.exception;

import oracle.sysman.eml.ecm.ccs.parsers.support.container.IContainer;

public class MissingAstException extends Exception
{
  protected static final long serialVersionUID = -1L;

  private IContainer container_;

  public MissingAstException(IContainer container)
  {
    container_ = container;
  }

  public IContainer getContainer()
  {
    return container_;
  }
}
