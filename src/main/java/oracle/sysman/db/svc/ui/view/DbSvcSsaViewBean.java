/*
 * View bean for a database service page, keyed by a target name and type. Once both are set,
 * initializeData looks the target up through TargetManager and caches its display name. getTitle
 * then adds a localized label to that display name.
 */
package oracle.sysman.db.svc.ui.view;

import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbSvcSsaViewBean extends EMObject
{
  private String m_targetName = null;
  private String m_targetType = null;
  private String m_targetDisplayName = null;

  private static final Logger s_logger = 
    Logger.getLogger(DbSvcSsaViewBean.class);

  /**
   * These start at 1 and true, and nothing in this class changes them, so getTargetStatus and
   * isTargetUp return these values as given.
   */
  private int m_targetStatus = 1;
  private boolean m_targetUp = true;

  public DbSvcSsaViewBean()
  {
  }

  /**
   * Must run after setTargetName and setTargetType. On TargetException the error is logged and the
   * display name keeps its previous value, which starts as null.
   */
  public void initializeData()
  {
    TargetInstance tgtInst = null;
    try
    {
      tgtInst = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
      m_targetDisplayName = tgtInst.getDisplayName();
    }
    catch(TargetException e)
    {
      s_logger.severe("Exception occured while fetching target name." + e.getMessage(), e);
    }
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

  public int getTargetStatus()
  {
    return this.m_targetStatus;
  }

  public boolean isTargetUp()
  {
    return this.m_targetUp;
  }

  public void handleShutdown(ActionEvent ae)
  {
  }

  public void handleStartUp(ActionEvent ae)
  {
  }

  public String getTargetDisplayName(){
    return m_targetDisplayName;
}
  
  /**
   * Without the message bundle the title is the bare display name. With it, the SCHEMA_SERVICE
   * label is appended in parentheses with no space, so display name "db1" and label "X" give
   * "db1(X)".
   */
  public String getTitle(){
    String title = m_targetDisplayName;
    ResourceBundle bundle = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), 
                        "oracle.sysman.db.svc.ui.DbSvcUiMsg");
    if(bundle != null){
      title = m_targetDisplayName + "(" + bundle.getString("SCHEMA_SERVICE") + ")";
    }
    return title;
  }
}
