/*
 * Decides, for each console request against a recovery appliance target of type "oracle_dblra",
 * whether a login is needed, and exposes the current session's database connection to the
 * authentication framework. The username, close, liveness and connection calls all go through
 * getConnectionFromSession. That method uses a monitoring-credential connection when the user held
 * the read-only connect permission at construction, and otherwise uses the session's target
 * connection. isAuthenticationRequired checks liveness, then looks for a command from a menu
 * event, refresh, GET bookmark or drill-down. It stores target, type and command in the
 * InterPageMessageBean so they can be picked up after login, and sends an already-connected
 * request with no drill-down command to the appliance home page.
 */
package oracle.sysman.am.br.ui.targetauth;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.am.br.common.ZDLRAModelUtil;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.emSDK.core.uifwk.pojo.util.SDKUtil;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionDetails;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmConnectionHandler extends EMTargetConnectionHandler implements EMTargetConnection
{
  private Logger     m_logger = Logger.getLogger(AmConnectionHandler.class);

  /**
   * Fixed at construction; it chooses the connection source for every later call on this instance.
   */
  private boolean    m_isReadOnlyConnectTarget = false;

  public AmConnectionHandler()
  {
    super();

    // The permission is checked only once, so a grant or revoke after construction is not seen by
    // this handler.
    m_isReadOnlyConnectTarget = AmBrUtil.hasTargetPermission("CONNECT_READONLY_TARGET");
  }

  public String getUsername()
  {
    Connection connection = this.getConnectionFromSession();

    String dbUserName = null;

    if (connection != null){
      // The cast assumes both connection sources hand back a ConnectionWrapper; with no connection
      // the username stays null.
      dbUserName =  ((ConnectionWrapper) connection).getUsername();
    }

    return dbUserName;  

  }
  
  public String getSecureTargetName()
  {
    return SessionConnectionInfoUtils.getTargetName();
  }
	public String getSecureTargetType()
  {
    return "oracle_dblra";
  }

	public void close() throws Exception
  {
    Connection connection = this.getConnectionFromSession();
    
    // Closes whichever connection is resolved at the moment of the call, so in read-only mode it
    // is the monitoring-credential connection.
    JDBCUtil.close(connection);
	}
 
  public boolean isAlive()
  {
    Connection connection = this.getConnectionFromSession();

    if (connection == null){
      return false;
    }

    boolean isConnectionOpen = false;

    try
    {
      // Waits at most 5 seconds; on SQLException the result stays false, so a failing check counts
      // as a dead connection and leads to a login.
      isConnectionOpen = connection.isValid(5);
    }
    catch (SQLException e)
    {
      m_logger.severe("isValid() failed:\t" +e.getMessage(), e);
    }

    return isConnectionOpen;
	}

	public Object getConnection()
  {
    return this.getConnectionFromSession();
	}

	public EMTargetConnectionDetails getConnectionDetails()
  {
    return null;
	}

	public boolean isSecure()
  {
		// default : false
		return false;
	}

	public boolean isAuthenticationRequired(HttpServletRequest request)
  {
    // Every exit returns !isAlive (true meaning login needed), except the link-click branch, which
    // returns false.
    boolean isAlive = isAlive();

    String command = null;

    // Sources are tried in order (menu, refresh, bookmark, drill-down); the first non-empty
    // command is stored and ends the method.
    if (!isAlive){
      // Check if some menu action
      //
      command = AdfUiUtils.getCommandFromMenuEvent(request);

      if (!AmBrUtil.isEmpty(command))
      {
        setParams(getTargetFromRequest(request), "oracle_dblra", command);
        
        return !isAlive;  // Need login
      }
      
      // Check if Refresh
      //
      command = AdfUiUtils.getCommandFromRefreshEvent(request);

      if (!AmBrUtil.isEmpty(command))
      {
        setParams(getTargetFromRequest(request), "oracle_dblra", command);
        
        return !isAlive;  // Need login
      }
      
      //  Check if from bookmark
      //
      if (request != null && "GET".equalsIgnoreCase(request.getMethod()))
      {
        command = AdfUiUtils.getCommandFromBookmark(request);

        if (!AmBrUtil.isEmpty(command))
        {
          setParams(getTargetFromRequest(request), "oracle_dblra", command);
          return !isAlive;  // Need login
        }
      }

      //
      // Check if drill down
      //
      command = AdfUiUtils.getDrillDownCommandFromInterPageMessageBean();

      // If we can't get a command, but instead found this has
      // been triggered by a link, no login is required
      //
      if (AmBrUtil.isEmpty(command) && AdfUiUtils.isLinkClick(request))
      {
        return false;
      }
    }
    else
    {
      // Already alive and connection ok.

      command = AdfUiUtils.getDrillDownCommand(request);
      
      if (isAlive && AmBrUtil.isEmpty(command))
      {
        redirectToHomePage(request);
      }
    }

    setParams(getTargetFromRequest(request), "oracle_dblra", command);
    
    return !isAlive;
  }

  private void redirectToHomePage(HttpServletRequest request)
  {
    FacesContext fc = FacesContext.getCurrentInstance();

    ExternalContext ec = fc.getExternalContext();

    HttpServletResponse response = (HttpServletResponse) ec.getResponse();

    if (response != null)
    {
      // For a context path "/em" this gives "/em/faces/availmachine_home", and the target and type
      // are then added as query parameters.
      String raHomePage = request.getContextPath() + "/faces/availmachine_home";
      HashMap propMap = new HashMap();
      
      propMap.put("target", getTargetFromRequest(request));
      propMap.put("type", "oracle_dblra");

      try
      {
        raHomePage = URLUtil.getURL(raHomePage, propMap, null, false);
 
        response.sendRedirect(response.encodeRedirectURL(EMEncodeUtil.encodeRedirectURL(raHomePage)));

        // Marks the JSF response as done so no page is rendered after the redirect.
        FacesContext.getCurrentInstance().responseComplete();
      }
      catch (IOException e)
      {
        m_logger.severe("Redirect to RA homepage failed: " + raHomePage, e);
        // Rethrown unchecked because the calling interface methods declare no checked exceptions.
        throw new RuntimeException(e);
      }
    } 
  }

  private String getTargetFromRequest(HttpServletRequest request)
  {
    // Returns null when the request has no "target" parameter; setParams then leaves any existing
    // target entry alone.
    return request.getParameter("target");
  }

  public boolean isAuthenticationRequired(String viewId, EMContext emcontext)
  {
      // viewId and emcontext are ignored; the decision rests only on the current servlet request.
      return isAuthenticationRequired(AdfUiUtils.getCurrentHttpServletRequest());
  }
  
  private Connection getConnectionFromSession()
  {
    Connection connection = null;
    
    String targetName = SessionConnectionInfoUtils.getTargetName();
    
    m_logger.fine("getConnectionFromSession:m_isReadOnlyConfigTarget:\t" +m_isReadOnlyConnectTarget);

    try
    {
      if (m_isReadOnlyConnectTarget){
        // Read-only connect: use the monitoring credential connection
        
        connection = ZDLRAModelUtil.getMonitorCredTargetConnection(targetName, "oracle_dblra");
      }
      else{
        // Otherwise use the session connection
        
        connection = SessionConnectionInfoUtils.getTargetDbConnection();  
      }
    }
    catch (DAOException e)
    {
      // A DAOException is only logged, and the null result is treated by callers as no connection.
      m_logger.severe("getConnectionFromSession: exception:\t" +e.getMessage(), new Object[] {});
    }
    
    return connection;
  }

  private void setParams(String targetName, String targetType, String command)
  {
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

    // Updates the bean's existing map; empty values are skipped, so earlier entries for those keys
    // remain.
    Map ipmMap = ipmBean.getParams();

    if (!SDKUtil.isEmpty(targetName))
    {
      ipmMap.put("target", targetName);
    }
    
    if (!SDKUtil.isEmpty(targetType))
    {
      ipmMap.put("type", targetType);
    }

    if (!SDKUtil.isEmpty(command))
    {
      ipmMap.put("command", command);
    }
    
    ipmBean.setParams(ipmMap);
  }
  
  public EMTargetInfo getTargetInfoForSingleTargetMode(String p_targetName,
                                                       String p_targetType)
  {
        return null;
  }
  
  /*
   * Checks whether the user has read-only connect permission on the given target
   */
  public boolean isUserPrivilegedForConnect(EMTargetInfo p_targetInfo)
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

    // Unlike the constructor, this builds the permission from the passed target info's secure type
    // and name.
    TargetPermission tp = new TargetPermission(p_targetInfo.getSecureTargetType(),
                                               p_targetInfo.getSecureTargetName(),
                                               "CONNECT_READONLY_TARGET");

    // Call the checkEMPermission() method on the EMAuthzService interface
    //
    EMAuthzService authzSvc = sc.getEMAuthzService();

    boolean privilegedForConnect = authzSvc.checkEMPermission(tp);


    m_logger.fine("isUserPrivilegedForConnect:privilegedForConnect:\t" + privilegedForConnect
                  + " - target: " + p_targetInfo.getSecureTargetName()
                  + " - type: " +p_targetInfo.getSecureTargetType());

    return privilegedForConnect;
  }

}
