/*
 * Holds one script error as two strings, a type and an error text, each null until set, and prints
 * them for display.
 */
package oracle.sysman.assistants.common.util;

public class ScriptError
{
  public static final String ERROR = "Error";
  public static final String TYPE = "Type";

  private String type = null;
  private String error = null;

  public String getType()
  {
    return type;
  }
  
  public void setType(String errType)
  {
    type = errType;
  }
   
  public String getError()
  {
    return error;
  }
  
  public void setError(String err)
  {
    error = err;
  }
  
  /**
   * Puts each field on its own line, and a null field prints as null.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("\nType = " + type);
    buffer.append("\nError = " + error);
    return buffer.toString();
  }
}
