/*
 * Checked exception for failures while populating an Exalogic system instance, carrying a message,
 * a cause, or both.
 */
package oracle.sysman.as.exalogic.oplan.emdriver;

public class ExalogicSystemInstancePopulatorException extends Exception
{
  public ExalogicSystemInstancePopulatorException(Throwable cause){
    super(cause);
  }

  public ExalogicSystemInstancePopulatorException(String message, Throwable cause){
    super(message, cause);
  }

  public ExalogicSystemInstancePopulatorException(String message){
    super(message);
  }
}
