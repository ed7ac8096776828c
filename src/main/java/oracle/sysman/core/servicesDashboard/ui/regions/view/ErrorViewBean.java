/*
 * Holds a region's error state: a flag that starts false and a message that starts null, both
 * stored and returned exactly as given.
 */
package oracle.sysman.core.servicesDashboard.ui.regions.view;

public class ErrorViewBean
{

  private boolean exceptionFound = false;
  private String  exceptionMessage = null;
  
  public ErrorViewBean()
  {
    super();
  }
  
  public void setExceptionFound(boolean exceptionFound){
    this.exceptionFound = exceptionFound;
  }
  public boolean isExceptionFound(){
    return exceptionFound;
  }
  public void setExceptionMessage(String exceptionMessage){
    this.exceptionMessage = exceptionMessage;
  }
  public String getExceptionMessage(){
    return exceptionMessage;
  }
}
