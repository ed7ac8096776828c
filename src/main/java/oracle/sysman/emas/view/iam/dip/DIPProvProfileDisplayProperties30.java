/*
 * Returns true for every flag, including the extra getSubscriptionMode, and the message key
 * DIP_EDIT_PROV_CNXL_TAB_DISABLED, so the connection tab is shown.
 */
package oracle.sysman.emas.view.iam.dip;

class DIPProvProfileDisplayProperties30 implements DIPProvProfileDisplayProperties 
{

  public DIPProvProfileDisplayProperties30()
  {
  }

  public boolean getInterfaceType()
  {
    return true;
  }

  public boolean getDefaultPolicy()
  {
    return true;
  }

  public boolean getSubscriptionMode()
  {
    return true;
  }

  public String getConnectionTabDisplayMessage()
  {
    return "DIP_EDIT_PROV_CNXL_TAB_DISABLED";
  }

  public boolean isConnectionTabVisible()
  {
    return true;
  }

}
