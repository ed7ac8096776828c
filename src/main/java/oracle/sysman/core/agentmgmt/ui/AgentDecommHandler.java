/*
 * Handles the confirmation dialog shown before an agent is decommissioned. When the user confirms,
 * it reads the target name, type and agent URL from the dialog's user data, probes the agent
 * through a remote client, and redirects the browser to the agent decommission page with target
 * and type as query parameters. A localized bundle, loaded after construction, supplies the
 * warning text that showMessage adds to the current faces context.
 */
package oracle.sysman.core.agentmgmt.ui;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.comm.exception.ConnectException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg;

public class AgentDecommHandler extends EMObject implements AdvConfirmationDlgListener
{

    private ResourceBundle bundle;
    private EMDClient emdClient;
    private static Logger m_log = Logger.getLogger(AgentDecommHandler.class);

    /**
     * Loads this bean's bundle for the current client locale.
     */
    @PostConstruct
    public void initializeData()
    {
        Locale locale = NLSUtil.getClientLocale();
        bundle = ResourceBundle.getBundle(EmdConfigMsg.class.getName(), locale);

    }

    /**
     * Builds a remote client for the given agent URL, keeps it in emdClient, and asks the agent
     * for its target as a reachability check. Any connect, communication or other exception is
     * logged and yields null instead of a client.
     */
    private TMClient getTMClient(String pEmdUrl)
    {
        TMClient tmClient = null;
        try
        {
            emdClient = EMDClient.createRemoteEMDClient(pEmdUrl);
            tmClient = emdClient.getTMClient();
            // The returned target is not kept; the call matters only for whether it throws.
            tmClient.getAgentTarget();
        }

        catch (ConnectException cex)
        {
            tmClient = null;
            m_log.severe("ConnectException: There is some problem in the Connection ", cex);

        }
        catch (TMCommException e)
        {
            tmClient = null;
            m_log.severe("TMCommException: The agent could not exchange data to the Oms ", e);

        }
        catch (Exception ex)
        {
            tmClient = null;
            m_log.severe("Exception: There is some exception ", ex);
            
        }
        return tmClient;
    }

    /**
     * Only the button with id "sdk_cnf_yes_id" acts; any other button does nothing. The method
     * always returns null.
     */
    public HashMap handleConfirmation(ActionEvent event, HashMap checkBoxData)
    {
        if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
        {
            // USER_DATA is expected to hold a map with the keys "target", "type" and "emdURL"; a
            // missing key gives null here.
            Map data = (Map) checkBoxData.get("USER_DATA");
            String name = (String) data.get("target");
            String type = (String) data.get("type");
            String emdURL = (String) data.get("emdURL");
            getTMClient(emdURL);
            Hashtable pr = new Hashtable();
            pr.put("target", name);
            pr.put("type", type);
            // Only target and type are in the table when the URL is built, so the query string
            // carries just those two.
            String retUrl = URLUtil.getURL("/em/faces/agentDecommision", pr, null);
            pr.put("returnUrl", retUrl);
            try
            {
                
                FacesContext.getCurrentInstance().getExternalContext().redirect(retUrl);
            }
            catch (IOException e)
            {
                m_log.severe("IOException: There is some input output Exception ", e);
            }
        }
        return null;
    }
public void showMessage()
{

    // Depends on initializeData having run, since bundle is only set there. The null client id
    // makes this a page-level warning rather than one tied to a component.
    String messageText =bundle.getString("AGNT_REPOS_DOWN_AGNT_UP");
    FacesMessage fm = new FacesMessage(messageText);
    fm.setSeverity(FacesMessage.SEVERITY_WARN);
    FacesContext context = FacesContext.getCurrentInstance();
    context.addMessage(null, fm);

}
}
