/*
 * Backs the host home page: initializeData reads the host and agent availability, shows a warning
 * dialog when the agent is unreachable or no status could be read, and then runs
 * populateDiagnosticsData, collectVMAssocInfo and isRemote in that order. Those steps fill
 * instance fields that the page reads through the getters. Each repository call takes its own
 * connection from getConnection and closes it afterwards. A failed call is logged and leaves its
 * fields at their previous values, which start as -1 counts, "-" names and false flags.
 * gotoCriticalPatchAdvPage is an action handler that sends the browser to the security patch
 * recommendations for this target.
 */
package oracle.sysman.core.host.ui;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.app.events.EventManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.mos.IMOSHelper;
import oracle.sysman.emSDK.core.mos.MOSHelperFactory;
import oracle.sysman.emSDK.core.mos.data.TargetBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.events.IncidentCount;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.target.AvailUtil;
import oracle.sysman.emdrep.target.TargetAvailObject;
import oracle.sysman.eml.ecm.patch.PatchRecommendations;

import org.apache.log4j.Category;

public class HostHome_Page_Model_Bean extends EMObject implements TemplateModelCustomization
{

  private static final Category m_log = Category.getInstance(HostHome_Page_Model_Bean.class.getName());

  private int     numOfFatalAlerts        = 0;
  private int     numOfCriticalAlerts     = 0;
  private int     numOfWarningAlerts      = 0;
  /**
   * A value of -1 means the count has not been loaded or its query failed, which tells it apart
   * from a real count of zero.
   */
  private int     numOfConfigChanges      = -1;
  private int     numOfCriticalPatchAdv   = -1;
  private String  targetGuid              =  null; 
  /**
   * "-" is the text shown when no association exists; each such name has a matching Present flag
   * that becomes true only together with a real value.
   */
  private String  guestVM                 = "-" ;
  private boolean guestVMPresent          = false;
  private String  virtualServer           = "-"  ;
  private boolean virtualServerPresent    = false;
  private String  assetStack              = "-"  ;
  private boolean assetStackPresent       = false;
  /**
   * Stays -1 until isRemote succeeds.
   */
  private int     remote                  = -1;


  /**
   * Used to customize the EM page template to set the page title
   */
  @Override
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
  {
    // The title is the target name and type joined by a colon, for example "myhost:host".
    pageTemplateModel.setPageTitle(getTargetName() + ":" + getTargetType());
    return pageTemplateModel;
  }

  /**
   *  Checks host/agent availability and initializes the page data
   */
  @Override
  public void initializeData()
  {
	  
    TargetAvailObject tgtAvailObj = null;
    Connection conn = null;

    try
    {
    
      conn = getConnection();        

      //Fetch status from backend
      tgtAvailObj = AvailUtil.getTargetAvailStatus(conn,this.getTargetName(),this.getTargetType());                              
      
    } catch(Exception e) {
      // Any failure here is logged and leaves tgtAvailObj null, which leads to the privileges
      // warning below instead of an availability check.
      m_log.error("Error fetching host,agent status " + e.getMessage());
    }

    // Runs after the catch, so the connection is closed whether or not the fetch threw.
    JDBCUtil.close(conn);
    
    if(tgtAvailObj != null)
    {
    	int agntStatus                   = tgtAvailObj.getAgentStatus();
        int hostSubStatus               = tgtAvailObj.getTargetSubstatus();
        int agntSubStatus               = tgtAvailObj.getAgentSubstatus();
        String monitoringAgent          = tgtAvailObj.getMonitoringAgent();
        
    	// The warning is shown only for the combination of a host substatus of agent unreachable
    	// with the target up and unmonitored, and an agent status of unreachable; every other
    	// status shows no dialog.
    	if (hostSubStatus == AvailState.AVAIL_AGENT_UNRCH_TGT_UP_UNMON.getSubStatusCode() &&
    			  agntStatus == AvailState.AVAIL_UNREACHABLE.getStatusCode())
      	{
    	   String msg =  ""; 
          ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.host.ui.CoreHostUiMsg",
                  EMExecutionContext.getExecutionContext().getLocale());           
          
          // The agent substatus decides between the agent-down text and the agent-unreachable
          // text; both get the monitoring agent name as their single format argument.
          if (agntSubStatus == AvailState.AVAIL_UNREACHABLE_TARGET_DOWN.getSubStatusCode())
          {           
              msg = MessageFormat.format(rb.getString("AGENT_DOWN_WARNING"),monitoringAgent);
          }
          else
          {
              msg = MessageFormat.format(rb.getString("AGENT_UNREACH_WARNING"),monitoringAgent);
          }        
          
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, msg, msg, true);
      	}    
    } else {
        // Reached when no availability object is available, whether the fetch threw or returned
        // null; the dialog shows the AGENT_PREVILEGES_WARNING text from the same bundle.
        String msg =  ""; 
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.host.ui.CoreHostUiMsg",
                EMExecutionContext.getExecutionContext().getLocale());
        msg = rb.getString("AGENT_PREVILEGES_WARNING");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, msg, msg, true);
    }
  
    // These loads run after the availability check whatever its outcome, so the page gets its
    // counts and associations even when a warning was shown.
    populateDiagnosticsData();
    collectVMAssocInfo();
    isRemote();
  }

  /**
   * Calls the is_remote_host procedure with the target name and stores its numeric out value in
   * remote. On SQLException the value is logged and remote keeps its previous value, -1 on first
   * load.
   */
  public void isRemote()
  {
      Connection conn = null;
      CallableStatement stmt = null;
      
      try
      {
          conn = getConnection(); 
          String sql = "{call EMD_MNTR_HOST.is_remote_host(?,?)}"; 
          stmt = conn.prepareCall(sql);  
          stmt.clearParameters(); 
          stmt.setString(1, getTargetName());
          stmt.registerOutParameter(2, java.sql.Types.NUMERIC);  
          stmt.execute();
          // getInt returns 0 when the procedure leaves the out value NULL, so remote becomes 0 in
          // that case rather than staying -1.
          remote = stmt.getInt(2);
          
      }
       catch (SQLException sqlEx)
       {
           m_log.warn("SQL Exception in fetching assocs with host "  + sqlEx.getMessage());
       }
         finally
         {
             JDBCUtil.close(conn, stmt);
         }      
      
  }
  /**
   * Populates the Diagnostics Region's Data
   */
  public void populateDiagnosticsData()
  {
    Connection conn = null;
    EventManager evtMgr = EventManager.getInstance();
    Target hostTarget = new Target();
    hostTarget.setName(getTargetName());
    hostTarget.setType(getTargetType());
    // When no EventManager instance exists, the three alert counts keep their initial zeros.
    if (evtMgr != null && hostTarget != null)
    {
      try
      {
        conn = getConnection();
        IncidentCount incCount = evtMgr.getIncidentSummaryCount(hostTarget, new Integer(1), conn);
        // A null summary leaves the alert counts unchanged.
        if (incCount != null)
        {
          numOfFatalAlerts = incCount.getFatalCount();
          numOfCriticalAlerts = incCount.getCriticalCount();
          numOfWarningAlerts = incCount.getWarningCount();
        }
      }
      catch (SQLException e)
      {
      	m_log.error(e, e);
      }
    }

    JDBCUtil.close(conn);

    //Fetch critical patch advisory count
    try
    {
      conn = getConnection();
      // Passes "Security" as the recommendation category, the same category
      // gotoCriticalPatchAdvPage passes when it builds its URL.
      numOfCriticalPatchAdv = PatchRecommendations.getPatchRecommendationsCount(conn, "Security", this.getTargetName(), this.getTargetType());
    }
    catch (SQLException e)
    {
      // Logged only at debug level; numOfCriticalPatchAdv then keeps its previous value, -1 on
      // first load.
      m_log.debug(e, e);
    }
    JDBCUtil.close(conn);

    //getConfigChanges
    numOfConfigChanges = getConfigChangesCount();
  }

  /**
   * Calls getVMAssetTargetsForHost with the host name and reads three VARCHAR out values: position
   * 2 is the guest VM, position 3 the asset stack and position 4 the virtual server. A value that
   * is null or empty leaves its field at "-" and its flag false. The fields are only assigned on a
   * non-empty result, so a repeated call never clears a value found by an earlier call.
   */
  public void collectVMAssocInfo()
   {
       Connection conn = null;
       String tmpGuestVM = null;
       String tmpAssetStack = null;
       String tmpVirtualServer = null;
       
       CallableStatement stmt = null;
       
       try
       {
           conn = getConnection(); 
           
           String sql = "{call EMD_MNTR_HOST.getVMAssetTargetsForHost(?,?,?,?)}"; 
     
           stmt = conn.prepareCall(sql);  
           stmt.clearParameters(); 
                                
           stmt.setString(1, getTargetName());
           stmt.registerOutParameter(2, java.sql.Types.VARCHAR);  
           stmt.registerOutParameter(3, java.sql.Types.VARCHAR);  
           stmt.registerOutParameter(4, java.sql.Types.VARCHAR);
           
           stmt.execute();
           
           tmpGuestVM = stmt.getString(2);
           tmpAssetStack = stmt.getString(3);
           tmpVirtualServer = stmt.getString(4);
           
           if (tmpGuestVM != null && tmpGuestVM.length() > 0 )
           {
             guestVM = tmpGuestVM;
             guestVMPresent=true;
           }
           
           if (tmpAssetStack != null && tmpAssetStack.length() > 0 )
           {
             assetStack = tmpAssetStack;
             assetStackPresent= true;
           }
           
           if (tmpVirtualServer != null && tmpVirtualServer.length() > 0 )
           {
             virtualServer = tmpVirtualServer;
             virtualServerPresent=true;
           }
           
       }
       catch (SQLException sqlEx)
       {
           m_log.warn("SQL Exception in fetching assocs with host "  + sqlEx.getMessage());
       }
       finally
       {
           JDBCUtil.close(conn, stmt);
       }
   }
   
  /**
   * Calls the configuration history function with the target name and type and returns its integer
   * result. It returns -1 when the call throws SQLException.
   */
  public int getConfigChangesCount()
  {
    int cpaCount = -1;
    Connection conn = null;
    CallableStatement stmt = null;
    String sql = "{? = call GC$ECM_CONFIG_HISTORY.GET_CONFIG_CHANGES_COUNT(?,?)}";
    m_log.debug("getConfigChangesCount sql=" + sql);

    try
    {
      conn = getConnection();
      stmt = conn.prepareCall(sql);
      stmt.clearParameters();
      stmt.registerOutParameter(1, java.sql.Types.INTEGER);
      stmt.setString(2, this.getTargetName());
      stmt.setString(3, this.getTargetType());

      stmt.execute();
      // getInt returns a primitive that is boxed here, so value is never null; a SQL NULL result
      // arrives as 0.
      Integer value = stmt.getInt(1);

      if (value != null)
      {
        cpaCount = value.intValue();
      }
    }
    catch (SQLException e)
    {
      m_log.error(e, e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt);
    }

    m_log.debug("getConfigChangesCount return=" + cpaCount);
    return cpaCount;
  }

  /**
   * Responsible for redirecting users to Critical Patch Advisories page in MOS
   * @param actionEvent
   */
  public void gotoCriticalPatchAdvPage(ActionEvent actionEvent)
  {
    String viewCritcalPatchAdvURL = "";

    try
    {
      IMOSHelper m_mos = MOSHelperFactory.newInstance();

      TargetBean targetBean = new TargetBean();
      targetBean.setTargetName(getTargetName());
      targetBean.setTargetType(getTargetType());

      HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();

      viewCritcalPatchAdvURL = m_mos.getViewPatchRecommendationsURL(request, "Security", targetBean);

      FacesContext.getCurrentInstance().getExternalContext().redirect(viewCritcalPatchAdvURL);
    } catch (IOException e ){
      m_log.error(e, e);
    }
  }

  /**
   * Getters
   */
  public int getNumOfFatalAlerts()
  {
    return numOfFatalAlerts;
  }

  public int getNumOfCriticalAlerts()
  {
    return numOfCriticalAlerts;
  }

  public int getNumOfWarningAlerts()
  {
    return numOfWarningAlerts;
  }

  public int getNumOfConfigChanges()
  {
    // Returns -1 when the configuration change count could not be read.
    return numOfConfigChanges;
  }

  public int getNumOfCriticalPatchAdv()
  {
    return numOfCriticalPatchAdv;
  }

  public void setGuestVM(String guestVM)
{
	this.guestVM = guestVM;
}

public String getGuestVM()
{
	return guestVM;
}

public void setGuestVMPresent(boolean guestVMPresent)
{
	this.guestVMPresent = guestVMPresent;
}

public boolean getGuestVMPresent()
{
	return guestVMPresent;
}

public void setAssetStack(String assetStack)
{
	this.assetStack = assetStack;
}

public String getAssetStack()
{
	return assetStack;
}

public void setAssetStackPresent(boolean assetStackPresent)
{
	this.assetStackPresent = assetStackPresent;
}

public boolean getAssetStackPresent()
{
	return assetStackPresent;
}

public void setVirtualServer(String virtualServer)
{
	this.virtualServer = virtualServer;
}

public String getVirtualServer()
{
	return virtualServer;
}

public void setVirtualServerPresent(boolean virtualServerPresent)
{
	this.virtualServerPresent = virtualServerPresent;
}

public boolean getVirtualServerPresent()
{
	return virtualServerPresent;
}

public void setRemote(int remote)
{
	this.remote = remote;
}

/**
 * Returns -1 until isRemote succeeds, and 0 if the procedure returned NULL.
 */
public int getRemote()
{
	return remote;
}
}
