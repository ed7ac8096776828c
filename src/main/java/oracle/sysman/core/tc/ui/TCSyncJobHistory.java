/*
 * Loads the synchronization job history for one target and adds localized display labels to each
 * entry for a table. The target name and type must be set through the setters before
 * initializeRegion runs. initializeRegion fetches the history, keeps its job list as the table
 * data and edits each entry map in place.
 */
package oracle.sysman.core.tc.ui;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.tc.uimodel.sync.TCUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class TCSyncJobHistory
{
  Logger m_logger = Logger.getLogger(TCSyncJobHistory.class);
  Locale locale = EMExecutionContext.getExecutionContext().getLocale();
  ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(),
      locale);
  
  private List m_tableData;
  private String m_targetName;
  private String m_targetType;

  public TCSyncJobHistory()
  {
  }

  public void initializeRegion()
  {
    Map agSyncJobHistory = TCUtil.getAGSyncJobHistory(m_targetName,
        m_targetType);
    
    // Each entry is a map; because the entries are changed in place, getTableData returns the same
    // maps with the two display keys added.
    m_tableData = (List) agSyncJobHistory.get("syncJobHistoryList");
    
    String syncTypeDisplayName ="";
    String reasonDisplayName = "";
    Map syncJobInfo = null;
    for(Object syncJInfo:m_tableData)
    {
      
      syncJobInfo = (Map)syncJInfo;
      int syncType = (Integer)syncJobInfo.get("syncType");
      // A sync type of 0 is shown as global; any other value is shown as immediate.
      if (syncType ==0)
      {
        syncTypeDisplayName = tcMsg.getString("SYNC_TYPE_GLOBAL");
      }
      else 
      {
        syncTypeDisplayName = tcMsg.getString("SYNC_TYPE_IMMEDIATE");
      }
      
      int reason = (Integer)syncJobInfo.get("reason");
      
      // Reason codes 2, 3, 5 and 7 map to a target property change and 1 and 6 to a user request;
      // any other code, such as 0 or 4, falls through to the global sync label.
      if ((reason==2)||(reason==3)||(reason==5)||(reason==7))
      {
        reasonDisplayName = tcMsg.getString("SYNC_REASON_TARGET_PROP_CHANGE");
      }
      else if((reason==1)||(reason==6))
      {
        reasonDisplayName = tcMsg.getString("SYNC_REASON_USER_REQUEST");
      }
      else
      {
        reasonDisplayName = tcMsg.getString("SYNC_REASON_GLOBAL_SYNC");
      }
      syncJobInfo.put("reasonDisplayName", reasonDisplayName);
      syncJobInfo.put("syncTypeDisplayName", syncTypeDisplayName);
    }
  }

  public List getTableData()
  {
    return m_tableData;
  }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }
}
