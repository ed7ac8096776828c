package oracle.sysman.eml.metrics.template.parser;

/**
 * When the user importing a template lacks the privilege to create templates.
 */
@SuppressWarnings("serial")
public class InsufficientPrivilegesException extends Exception
{
  public InsufficientPrivilegesException()
  {
    super();
  }
}
