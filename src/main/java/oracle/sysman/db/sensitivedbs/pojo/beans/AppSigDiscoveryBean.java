/*
 * Holds the list of application signature results for one discovery, starting empty. addAppSig
 * appends to the current list, setAppSigs replaces it with the caller's own list, and getAppSigs
 * returns that list without copying.
 */
package oracle.sysman.db.sensitivedbs.pojo.beans;

import java.util.ArrayList;

/**
   A class for holding application signature discovery objects.
*/

public class AppSigDiscoveryBean
{

  public static final String APP_SIG_DISCOVERY = "DDRM_APP_SIG_DISCOVERY";

  private ArrayList<AppSignatureBean> m_appSigs = new ArrayList<AppSignatureBean>();

  public AppSigDiscoveryBean(){}   
  
  public void setAppSigs(ArrayList<AppSignatureBean> appSigs)
  {
     m_appSigs = appSigs;
  }
  
  public void addAppSig(AppSignatureBean appSig)
  {
     m_appSigs.add(appSig);
  }

  public ArrayList<AppSignatureBean> getAppSigs()
  {
     return m_appSigs;
  }  

}
