/*
 * Returns false for every flag, including the extra getSubscriptionMode, and the message key
 * DIP_EDIT_PROV_CNXL_TAB_DISABLED20, so the connection tab is hidden.
 */
package oracle.sysman.emas.view.iam.dip;

class DIPProvProfileDisplayProperties20 implements DIPProvProfileDisplayProperties 
{

  public DIPProvProfileDisplayProperties20()
  {
  }

  public boolean getInterfaceType()
  {
    return false;
  }

  public boolean getDefaultPolicy()
  {
    return false;
  }

  public boolean getSubscriptionMode()
  {
    return false;
  }

  public String getConnectionTabDisplayMessage()
  {
    return "DIP_EDIT_PROV_CNXL_TAB_DISABLED20";
  }

  public boolean isConnectionTabVisible()
  {
    return false;
  }

}
