/*
 * Checked exception carrying a message code. Its message is always the code, a colon and a space,
 * then text that is either given or looked up from the code through CheckUtils.getString,
 * optionally with format arguments.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

public class CheckException
  extends Exception
{
  private static final long serialVersionUID = 181L;
  private String code;
  
  public CheckException(String code, String message)
  {
    this(code, message, null);
  }
  
  public CheckException(String code, String message, Exception cause)
  {
    // For code CHK-001 and message x, getMessage returns "CHK-001: x".
    super(code + ": " + message, cause);
    this.code = code;
  }
  
  public CheckException(String code)
  {
    this(code, CheckUtils.getString(code));
    this.code = code;
  }
  
  public CheckException(String code, Exception cause)
  {
    this(code, CheckUtils.getString(code), cause);
    this.code = code;
  }
  
  public CheckException(String code, Object[] args)
  {
    this(code, CheckUtils.getString(code, args));
    this.code = code;
  }
  
  public CheckException(String code, Object[] args, Exception cause)
  {
    this(code, CheckUtils.getString(code, args), cause);
    this.code = code;
  }
  
  public void setCode(String code)
  {
    this.code = code;
  }
  
  public String getCode()
  {
    return this.code;
  }
}
