/*
 * Keeps one shared registry of deployment web-service tabs. registerDeploymentsTab records each
 * include file once with its bean name, adds a WSTabInfo to the ordered tab list and registers the
 * bean for the as-wsm-wsmmt-oc4j view; getTabData returns that live list.
 */
package oracle.sysman.emas.sdk.wsm.intg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.app.ApplicationManager;

public class WSHarmonizationIntg
{
  private static WSHarmonizationIntg m_instance = new WSHarmonizationIntg();
  
  private final ArrayList<WSTabInfo> m_tabData = new ArrayList<WSTabInfo>();
  
  private Map<String, String> m_inclFileBeanMap = new HashMap<String, String>();

  private static final String J2EE_APPS_WS_FILE = "oc4j_ws.jsff";

  public static WSHarmonizationIntg getInstance()
  {
    return m_instance;
  }

  public ArrayList<WSTabInfo> getTabData()
  {
    return m_tabData;
  }

  public void registerDeploymentsTab(String tabIncludeFile, String beanName)
  {

    if (m_inclFileBeanMap.get(tabIncludeFile) != null)
        // Entry already exist
      return;
    
    m_inclFileBeanMap.put(tabIncludeFile, beanName);
    
    WSTabInfo info = new WSTabInfo(tabIncludeFile, beanName);
    // Other files are appended in registration order, so a file registered before oc4j_ws.jsff
    // moves one place back when that file arrives.
    if (tabIncludeFile.equals(J2EE_APPS_WS_FILE))
        // Make sure the WSMonitoring tab is the first one.
      m_tabData.add(0, info);
    else
      m_tabData.add(info);
    
    ApplicationManager appMan = ApplicationManager.getInstance(); 
    appMan.registerEMObjectNamesForView("as-wsm-wsmmt-oc4j", new String[]{beanName});
  }

}
