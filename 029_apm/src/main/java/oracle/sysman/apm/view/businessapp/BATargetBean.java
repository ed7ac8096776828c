/*
 * Handles the answer to a delete-confirmation dialog for a business application. On the yes button
 * it deletes the service named in the dialog's USER_DATA map, clears its cached status and queues
 * a success message. The returned map tells the caller where to navigate, and null means no
 * navigation, either for a cancel or for a failure.
 */
package oracle.sysman.apm.view.businessapp;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.apm.utils.cache.ApmTargetCacheManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

public class BATargetBean implements AdvConfirmationDlgListener {

	public final static String BEAN_NAME = "apm_view_businessapp_baTargetBean";

	private final static String EM_TARGET_HOME = "goto_emcore-uifwk-targetSearch-home";

	private final static Logger m_log = Logger.getLogger(BATargetBean.class);

	private String targetName;

	/**
	 * Any button id other than sdk_cnf_yes_id counts as a cancel. A missing USER_DATA map or faces
	 * context throws, and the outer catch only logs and returns null.
	 */
	public HashMap handleConfirmation(ActionEvent event, HashMap checkBoxData) {
		try {
			if (!event.getComponent().getId()
					.equals("sdk_cnf_yes_id")) {
				// Cancel button pressed. Nothing to do
				return null;
			}

			Map data = (Map) checkBoxData.get("USER_DATA");
			this.targetName = (String) data.get("target");
			String targetType = (String) data.get("type");
			String returnUrl = (String) data.get("returnUrl");
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            FacesContext facesContext = FacesContext.getCurrentInstance();
            HttpServletRequest req = (HttpServletRequest)facesContext.getExternalContext().getRequest();
            ResourceBundle bundle = NLSUtil.getBundle(BusinessAppMsg.class.getName(), req);	 
			// delete ASLM service
			m_log.fine("Deleting the Business Application " + targetName);
			try {
				BusinessAppUtils.deleteService(targetName, conn);
				String domain = "TARGET_STATUS";
				// The cache key is the name and the type joined by a colon, so "Sales" gives
				// "Sales:apm_ba_service".
				String key = targetName + ":" + "apm_ba_service"; 
				ApmTargetCacheManager.invalidCache(domain, key);
			}
			catch (Throwable t) {
				// A failed delete or cache invalidation shows an error dialog here, whereas the
				// outer catch only logs.
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, bundle.getString("ERROR"), bundle.getString("DELETE_BA_FAIL"), false, null);
				m_log.warning("Failed to delete Business Application " + targetName, t);
				return null;
			}
			
			HashMap action = new HashMap();
			String summaryMessage = MessageFormat.format(bundle.getString("DELETE_BA_SUCCESS"), targetName);
			// With no returnUrl, the map carries the target search home outcome under ACTION.
			// Otherwise the map stays empty and the page is only refreshed.
			if (returnUrl == null) {
				// return to the target home page
				action.put("ACTION", EM_TARGET_HOME);
				RefreshBean.refreshPage();
	            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, summaryMessage, "", true);
			}
			else {
				// return to system target page
	            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, summaryMessage, "", true);
	            RefreshBean.refreshPage();
			}

			return action;
		} catch (Throwable e) {
			m_log.warning("Failed to delete Business Application " + targetName, e);
			return null;
		}

	}

}
