/*
 * PAFException subtype with three constructor forms (message id, NLSedString, or message id with
 * cause), each handed unchanged to the superclass; it adds no fields or behaviour.
 */
package oracle.sysman.emSDK.core.job.procedure.exception;

import oracle.sysman.emSDK.core.job.NLSedString;

public class ConfigurationNameNullException extends PAFException
{
  public ConfigurationNameNullException (String message)
  {
    super (message);
  }
  
  public ConfigurationNameNullException (NLSedString message)
  {
    super (message);
  }
  
  public ConfigurationNameNullException(String message, Throwable cause)
  {
    super (message, cause);
  }
}
