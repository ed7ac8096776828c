/*
 * Handles the answer to the remove-access-point confirmation dialog. On the yes button it deletes
 * the access point selected in the view-scoped overview model through RemoveTargetModel and passes
 * a success or failure message. It then redirects back to the access point overview or, when that
 * was the only access point, to the target search page. For any other button only the access point
 * count runs, and the returned map always maps ACTION to null.
 */
package oracle.sysman.core.multiaccess.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.model.target.RemoveTargetModel;
import oracle.sysman.core.multiaccess.model.ApOverviewModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

public class APRemoveListener implements AdvConfirmationDlgListener
{
    private static Logger m_log = Logger.getLogger(APRemoveListener.class);

    public HashMap handleConfirmation(ActionEvent event, HashMap checkBoxData)
    {
        HashMap action = new HashMap();
        action.put("ACTION", null);

        Exception ex = null;

        ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.multiaccess.ui.CoreMultiaccessUiMsg", getCurrentRequest());

        //get target name and type to delete
        String targetName = "";
        String targetType = "";
        Exception exp = null;

        String modelId = "viewScope.core_multiaccess_apoverview_model";
        ApOverviewModel model = (ApOverviewModel)AdfUtil.resolveVariable(modelId);
        // The count is taken before the delete runs; exactly one access point means this removal
        // leaves none. A failed count leaves lastAP false, so the redirect goes to the overview
        // page.
        boolean lastAP = false;
        try {
            lastAP = model.getAccessPoints(getConnection()).size() == 1 ? true : false;
        } catch(Exception e) {
            m_log.warning("Error checking the last access point " + e.getMessage());
        }
        // Only the yes button's component id triggers deletion and navigation.
        if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
            //call delete here
            //Delete and process the returned error
            try {
                targetName = model.getSelApRow().getApName();
                targetType = model.getSelApRow().getApType();

                RemoveTargetModel rtm = new RemoveTargetModel();
                // Delete failures come back as a returned exception; an exception thrown here is
                // kept in ex and reported in the same way as a returned failure.
                exp = rtm.handleDeleteTarget(targetName, targetType);
            } catch (Exception e) {
                ex = e;
                exp = ex;
            }
            // The failure text is DEL_AP_FAIL formatted with the access point name, followed
            // directly by the exception message.
            if (exp != null) {
                // Set error message
                String detailedMessage =
                    MessageFormat.format(rb.getString("DEL_AP_FAIL"), targetName)
                            + exp.getMessage();

                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR,
                        "fail", detailedMessage, true);
            } else {
                // On success the shared target data is also flagged stale before the information
                // message is passed.
                String detailedMessage =
                    MessageFormat.format(rb.getString("DEL_AP_SUCCESS"), targetName);
                //mark target data stale
                TargetData.setTargetDataStale();
                //allow refresh of pages to happen
                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION,
                        "success", detailedMessage, true);
            }
            // handle GCF forward
            try
            {
                // Both destinations receive the overview model's target name and type; a redirect
                // failure is only logged, and the page refresh below still runs.
                Map  properties = new HashMap();
                properties.put("target", model.getTarget());
                properties.put("type", model.getType());

                String url = null;
                if(!lastAP)
                    url = URLUtil.getURL("core-multiaccess-apOverview", properties);
                else {
                    //forward to the target search page if its last ap
                    url = URLUtil.getURL("/em/faces/core-uifwk-targetSearch-home", properties, null);
                }

                NavigationUtil.redirectToPage(url);
            } catch (Exception eex)
            { m_log.warning("Error navigating to the page after target delete " + eex.getMessage()); }

            // Runs after both successful and failed deletes.
            RefreshBean.refreshPage();
        }

        return action;
    }

    public static HttpServletRequest getCurrentRequest()
    {
        ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
        return request;
    }

    /**
     * Returns null when no connection can be obtained; SQLException and any other Throwable are
     * logged rather than passed to the caller.
     */
    public static Connection getConnection()
    {
        Connection conn = null;
        try {
            try
            {
                conn = EMExecutionContext.getExecutionContext().getConnection();
            }
            catch (SQLException se)
            {
                m_log.warning("Error getting connection object " + se.getMessage());
            }
        }
        catch (Throwable e)
        {
            m_log.warning("Error getting connection object " + e.toString());
        }
        return conn;
    }
}
