package oracle.sysman.emas.model.diagagent;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;

public class RemoteFileBrowserModel extends EMASObject
{

  private RfbHostBean rfbHostBean;
  
  public void initializeData()
  {
    super.initializeData();
  }

  /**
   * Returns the RfbHostBean object, creating it on first use.
   * @return rfbHostBean Remote File Browser Host Bean
   */
  public RfbHostBean getRfbHostBean()
  {
    // Created on first call with an empty host string, so callers never see null; later calls
    // return the same instance.
    if( rfbHostBean == null )
    {
      rfbHostBean = new RfbHostBean("");
    }
    return rfbHostBean;
  }
   
  // Holds the input list of hosts
  private ArrayList m_hostList = new ArrayList();
   
  /**
   * Expression-language keys naming where this model lives: page-flow scope here, view scope in
   * the constant below.
   */
  public static final String BEAN_NAME = "pageFlowScope.emas_jvmd_model_remoteFileBrowserModel";
  public static final String VIEW_BEAN_NAME = "viewScope.emas_jvmd_model_remoteFileBrowserModel";
  
  // Holds the selection type i.e. single file, multiple files etc
  private String m_selectionType =  "single"; 

  // Holds the display type i.e. Files, Directories
  private String m_displayType =  "RFS_DIRS" ;
   
  private String m_hosts ;

  public RemoteFileBrowserModel()
  {
  }

  /**
   * Set the Host Target List.
   */
  public void setHostList(ArrayList hostList)
  {
    // Stored as given, not copied; getHostList ignores this field.
    m_hostList = hostList;
  }
  /**
   * Set the hosts
   * @param hosts input hosts
   */
  public void setHosts(String hosts)
  {
    m_hosts = hosts;
  }

  /**
   * Get the hosts
   * @return m_hosts selected hosts
   */
  public String getHosts()
  {
    return m_hosts;
  }

  /**
   * Returns a list holding the host bean used by RFB.
   */
  public ArrayList getHostList()
  {
    ArrayList listTargets = new ArrayList();
    listTargets.add(getRfbHostBean());
    return listTargets;
  }

  /**
   * Set the selection type.
   * @param selectionType Selection type can be single/multiple
   */
  public void setSelectionType(String selectionType)
  {
    m_selectionType = selectionType;
  }
  
  /**
   * Get the selection type.
   * @return selectionType Selection type
   */
  public String getSelectionType ()
  {
    return m_selectionType;
  }


  /**
   * Set the display type.
   * @param displayType Display type
   */
  public void setDisplayType(String displayType)
  {
    m_displayType = displayType;
  }
  
  /**
   * Get the display type.
   * @return m_displayType Display Type
   */
  public String getDisplayType()
  {
    return m_displayType;
  }

  /**
   * Whether RFB shows only the tree view; always false here.
   */
  public boolean isShowTree()
  {
    // Constant false regardless of any other field, so the browser never switches to tree-only
    // view.
    return false;
  }


  // This is to store the returned file from RFB
  private HashMap m_returnValue = new HashMap();

  /**
   * Set the return value
   */

  public void setReturnValue (HashMap returnValue)
  {
    m_returnValue = returnValue;
  }
  /**
   * Get the return value
   */
  public HashMap getReturnValue ()
  {
    return m_returnValue;
  }


}
