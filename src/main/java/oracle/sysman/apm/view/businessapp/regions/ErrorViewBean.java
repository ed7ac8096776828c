/*
 * Holds a flag saying whether an exception occurred and its message, for a page to read and set
 * through bean accessors. It starts with no exception and a null message.
 */
package oracle.sysman.apm.view.businessapp.regions;

public class ErrorViewBean
{
  private boolean exceptionFound =  false;
  private String exceptionMessage = null;

  public ErrorViewBean()
  {
  }
  
  public void setExceptionFound(boolean exceptionFound)
  {
    this.exceptionFound = exceptionFound;
  }

  public boolean isExceptionFound()
  {
    return exceptionFound;
  }

  public void setExceptionMessage(String exceptionMessage)
  {
    this.exceptionMessage = exceptionMessage;
  }

  public String getExceptionMessage()
  {
    return exceptionMessage;
  }
}
