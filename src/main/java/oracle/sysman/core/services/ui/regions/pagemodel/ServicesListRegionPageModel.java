/*
 * Holds view state for the services list region: the page header text, the selected service,
 * system data, the status string and the create choices. Everything except the header is stored
 * and returned by plain setters and getters. The one exception is setCreateFacetVal, which filters
 * its input.
 */
package oracle.sysman.core.services.ui.regions.pagemodel;

import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.core.services.regions.data.Service;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.eml.SDKUIMsg;

public class ServicesListRegionPageModel
{
  /**
   * Public, static and not final, so any code can reassign it.
   */
  public static String BEAN_NAME = "core_pagemodel_allservices_region";

  private ResourceBundle rb;
  private HashMap<String, String> m_currentSystemData = new HashMap();
  private Service selectedSvc = null;
  private String m_sysCompStatus;
  private String m_createFacetVal = "others";
  private String selectedCreateType = "generic_service";
  
  public ServicesListRegionPageModel()
  {
    // Resolved once at construction with the execution context's locale, so one instance keeps
    // that locale for its lifetime.
    rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), 
      EMExecutionContext.getExecutionContext().getLocale());
     
  }

  public String getGlobalPageHeader()
  {
    // ResourceBundle.getString throws MissingResourceException if the key is absent.
    String header = rb.getString("SERVICES");

    return header;
  }


  public void setCurrentSystemData(HashMap map)
  {
    m_currentSystemData = map;
  }

  public HashMap<String, String> getCurrentSystemData()
  {
    return m_currentSystemData;
  }

  public void setSysCompStatus(String sysCompStatus)
  {
    m_sysCompStatus = sysCompStatus;
  }

  public String getSysCompStatus()
  {
    return m_sysCompStatus;
  }

  public void setCreateFacetVal(String createFacetVal)
  {
    // Only "aggregate_service" is accepted. Null or any other value leaves the current value, so
    // this setter can never restore the default "others".
    if (createFacetVal != null && createFacetVal.equals("aggregate_service"))
      m_createFacetVal = createFacetVal;
  }

  public String getCreateFacetVal()
  {
    return m_createFacetVal;
  }

  public void setSelectedSvc(Service selectedSvc)
  {
    this.selectedSvc = selectedSvc;
  }

  public Service getSelectedSvc()
  {
    return selectedSvc;
  }
  public void setSelectedCreateType(String selectedCreateType) {
    this.selectedCreateType = selectedCreateType;
  }

  public String getSelectedCreateType() {
    return selectedCreateType;
  }
}
