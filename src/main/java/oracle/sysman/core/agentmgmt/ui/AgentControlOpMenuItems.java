package oracle.sysman.core.agentmgmt.ui;

import HTTPClient.ProtocolNotSuppException;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emInternalSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.target.TargetConstants;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Builds one agent-control menu item at a time; the first item ("oracle_emd_start_agent") loads
 * the agent data from the database and caches it in the session, and every later item reads that
 * cached map.
 */
public class AgentControlOpMenuItems extends EMNavigationMenuCommand
{
    private final String AG_CONTROL_OP_FIRST_MENU_ITEM = "oracle_emd_start_agent";
    private Log4jLogger mLog = Log4jLogger.getLogger(AgentControlOpMenuItems.class);
    private final int   AGENT_SECURED_STATUS_YES       = 1;
    private final int   AGENT_SECURED_STATUS_NO        = 2;
    private final int   AGENT_SECURED_STATUS_UNKNOWN   = 3;

    @Override
    public EMMenuItem getMenuItem(EMContext emContext)
    {
        EMMenuItem mi = super.getMenuItem(emContext);
        String menuItemId = mi.getId();
        String agentName = null;
        int agentStatus = TargetConstants.AvailablityStates.AVAIL_UNKNOWN.ordinal();
        String userPriv = "view";
        boolean userHasPrivForControlOp = false;
        String emdUrl = null;
        String omsUrl = null;
        // Stays UNKNOWN unless a secure/resecure/unsecure item parses both URLs successfully.
        int securedStatus = AGENT_SECURED_STATUS_UNKNOWN;
        String unlockedOmsCount = "0";

// if current loggedin user is 'super user' following variable is set to 1
        int superuser=0;

// get agent target from page context
        agentName = emContext.getPageContext().getName();



// fetch agent information from session
        FacesContext fContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
        HttpSession session = request.getSession (true);
// get agent info from session
        String sessionKey = "infoForAgentControlOpMenuItems::oracle_emd::" + agentName;
        HashMap agentInfoMap = null;


// here actually  we are getting all the information for all the menu items so we will get information for JUST first menu item
// and later on when other menu items will load, thie info will be taken from session
        if (menuItemId.equals(AG_CONTROL_OP_FIRST_MENU_ITEM))
        {
            // get agent information from PL/SQL procedure stored in DB
            // Information is returned in a HashMap
            agentInfoMap = getAgentInfoForMenuItems(agentName);
            // And map is put into session
            session.setAttribute(sessionKey, agentInfoMap);
        }
        else
        {
            // get agent information from session
            agentInfoMap = (HashMap) session.getAttribute(sessionKey);
        }
        // With an empty map, all privilege checks fail, so control items end up disabled rather
        // than throwing.
        if (agentInfoMap == null)
            agentInfoMap = new HashMap();

// whether agent is up? or down?
        if (agentInfoMap.get("CurrentStatus") != null)
            agentStatus = Integer.parseInt((String) agentInfoMap.get("CurrentStatus"));

// user privilege on agent
        if (agentInfoMap.get("UserPrivilege") != null)
        {
            userPriv = (String) agentInfoMap.get("UserPrivilege");
            // Only "operator" or "full" allow control operations; a missing value keeps the
            // default "view" and false.
            if (userPriv.equals("operator") || userPriv.equals("full"))
                userHasPrivForControlOp = true;
            else
                userHasPrivForControlOp = false;
        }

// this security check is for some specific menu items
        if (menuItemId.equals("oracle_emd_secure_agent") || menuItemId.equals("oracle_emd_resecure_agent")
                        || menuItemId.equals("oracle_emd_unsecure_agent"))
        {
            // hide resecure menuItem
            if (menuItemId.equals("oracle_emd_resecure_agent"))
                mi.setVisible(false);

            // agent secured or not? find it out
            emdUrl = (String) agentInfoMap.get("EmdURL");
            omsUrl = (String) agentInfoMap.get("OmsURL");
            unlockedOmsCount = (String) agentInfoMap.get("UnlockedOmsCount");
            // Result is computed but only the unlocked OMS count and privilege decide the item
            // state below.
            securedStatus = getAgentSecuredStatus(emdUrl, omsUrl);

            if (userHasPrivForControlOp == false)
            {
                mi.setDisabled(true);
            }
            else
                mi.setDisabled(false);

            // if no unlocked emoms left, unsecure wont be allowed
            if (unlockedOmsCount != null && unlockedOmsCount.equals("0") && menuItemId.equals("oracle_emd_unsecure_agent"))
            {
                mi.setDisabled(true);
            }
        } // secure,resecure,unsecure

        // this is for start,stop,restart
        if (menuItemId.equals("oracle_emd_start_agent") || menuItemId.equals("oracle_emd_stop_agent")
                        || menuItemId.equals("oracle_emd_restart_agent"))
        {
            // Start, stop and restart are only ever disabled here, never re-enabled, so their
            // configured default applies when privilege exists.
            if (!userHasPrivForControlOp)
                mi.setDisabled(true);
        }

        if (menuItemId.equalsIgnoreCase("oracle_emd_agent_decommision"))
        {
            // Stored as Integer by getAgentInfoForMenuItems; a missing key leaves superuser at 0.
            Integer superUserIntObj = (Integer) agentInfoMap.get("super_user");
            if (superUserIntObj != null)
            {
                superuser = superUserIntObj.intValue();
            }
            String userPrivFull = (String) agentInfoMap.get("UserPrivilege");

            if (userPrivFull == null)
            {
                // A blank placeholder avoids a null check in the comparison and never equals
                // "full".
                userPrivFull = " ";
            }
            if (superuser == 1 || userPrivFull.equals("full"))
            {
                mi.setDisabled(false);
            }
            else
            {
                mi.setDisabled(true);
            }

        }
        if(menuItemId.equalsIgnoreCase("oracle_emd_resync"))
        {
            Integer privObj = (Integer) agentInfoMap.get("hasPrivOnAgtAndMonTargets");
            // A missing value counts as no privilege, which hides the resync item.
            int priv = (privObj == null) ? 0 : privObj.intValue();
            if(priv == 1)
                mi.setVisible(true);
            else
            mi.setVisible(false);
        }

        return mi;
    }

    /**
     * Calls an external PL/SQL procedure to get agent information
     *
     * @param pAgentName
     * @return HashMap agentInfo
     */
    private HashMap getAgentInfoForMenuItems(String pAgentName)
    {
        HashMap infoMap = new HashMap();
        OracleCallableStatement stmt = null;
        ResultSet resultSet = null;
        OracleConnection dbConn = null;
        try
        {
            String query = "{ call mgmt_admin_data.getAgentInfoForMenu(?,?) }";
            // get database connection from EM context
            dbConn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
            // prepare the statement
            stmt = (OracleCallableStatement) dbConn.prepareCall(query);
            stmt.clearParameters();
            stmt.setString(1, pAgentName);
            // To open a ref cursor
            stmt.registerOutParameter(2, OracleTypes.CURSOR);
            stmt.execute();
            // get the output from the ref cursor
            resultSet = stmt.getCursor(2);
            while (resultSet != null && resultSet.next())
            {
                infoMap.put("HostName", resultSet.getString(1));
                infoMap.put("AgentHome", resultSet.getString(2));
                infoMap.put("EmdURL", resultSet.getString(3));
                infoMap.put("CurrentStatus", resultSet.getString(4));
                infoMap.put("UserPrivilege", resultSet.getString(5));
                infoMap.put("OmsURL", resultSet.getString(6));
                infoMap.put("UnlockedOmsCount", resultSet.getString(7));
                // Kept as Integer, not String, because getMenuItem casts these two entries to
                // Integer.
                infoMap.put("super_user",resultSet.getInt(8));
                infoMap.put("hasPrivOnAgtAndMonTargets",resultSet.getInt(9));
            }
        }
        catch (SQLException e)
        {
            mLog.error(e);
            e.printStackTrace();
            // Any rows read before the failure are still returned.
            return infoMap;
        }
        finally
        {
            // close the connections
            JDBCUtil.close(dbConn, stmt, resultSet);
        }
        return infoMap;
    }

    /**
     * YES only when both URLs parse and both use https; NO when both parse and either is not
     * https; UNKNOWN when either is null or fails to parse.
     */
    private int getAgentSecuredStatus(String pEmdUrl, String pOmsUrl)
    {
        int agentSecuredStatus = AGENT_SECURED_STATUS_UNKNOWN;
        URL omsURL = null;
        URL emdURL = null;
        try
        {
            if(pOmsUrl!=null)
                omsURL = URLUtil.getURL(pOmsUrl);
            if(pEmdUrl!=null)
                emdURL = URLUtil.getURL(pEmdUrl);

            if(omsURL!=null && emdURL!=null)
            if (omsURL.getProtocol().equals("https") && emdURL.getProtocol().equals("https"))
            {
                agentSecuredStatus = AGENT_SECURED_STATUS_YES;
            }
            else
                agentSecuredStatus = AGENT_SECURED_STATUS_NO;

        } // try
        catch (MalformedURLException e)
        {
            mLog.error(e);
        }
        catch (ProtocolNotSuppException e)
        {
            mLog.error(e);
        }
        return agentSecuredStatus;
    }




}
