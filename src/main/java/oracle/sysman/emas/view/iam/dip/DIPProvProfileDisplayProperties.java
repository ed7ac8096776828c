/*
 * Display flags and a message key for provisioning profile views, each supplied by an implementing
 * class.
 */
package oracle.sysman.emas.view.iam.dip;

public interface DIPProvProfileDisplayProperties 
{
  public boolean getInterfaceType();
  
  public boolean getDefaultPolicy();
  
  public String getConnectionTabDisplayMessage();
  
  public boolean isConnectionTabVisible();
}
