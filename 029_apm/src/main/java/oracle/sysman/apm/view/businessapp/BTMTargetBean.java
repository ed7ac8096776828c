/*
 * Handles the answer to a delete-confirmation dialog for a BTM system. It finds the owning
 * oracle_btm_sys system, deletes its credentials and the system entity, clears the status and
 * version caches and commits, then drops the proxy and engine-port caches. The chosen target comes
 * from the USER_DATA map in checkBoxData and may be the system itself or a child of it. A non-null
 * return is a navigation map. Null means a cancel or a failure, and on failure the connection is
 * rolled back and an error message is queued.
 */
package oracle.sysman.apm.view.businessapp;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.apm.utils.APMContext;
import oracle.sysman.apm.utils.APMEngineFactory;
import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.apm.utils.cache.ApmTargetCacheManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

public class BTMTargetBean implements AdvConfirmationDlgListener {

	public final static String BEAN_NAME = "apm_view_businessapp_btmTargetBean";

	private final static String BTMSYS_TYPE = "oracle_btm_sys";

	private final static String EM_TARGET_HOME = "goto_emcore-uifwk-targetSearch-home";

	private final static Logger m_log = Logger.getLogger(BTMTargetBean.class);

	private String targetName;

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
			
            //get BTM System name
            String sysName = null;
            // A system target is its own system. Any other type is resolved to the first composite
            // returned for it, so deleting a child removes its whole parent system. If there are
            // no composites, iterator.next throws and the outer catch rolls back.
            if (BTMSYS_TYPE.equals(targetType)) {
            	sysName = targetName;
            } else {
                TargetManager mgr = TargetManager.getInstance();
	            Collection<TargetInstance> instances = mgr.getComposites(targetName, targetType);
	            Iterator<TargetInstance> iterator = instances.iterator();
	            TargetInstance parent = iterator.next();
	            sysName = parent.getName();
            }
			// delete credentials for system and its child targets
			APMUtils.deleteCredentials(APMUtils.getMember(sysName, BTMSYS_TYPE));			
			m_log.fine("Deleting " + sysName + " and its associated targets");
	        // delete the entity
	        ManageableEntity entity = new ManageableEntity(BTMSYS_TYPE, sysName);
	        EntityManager entityManager = EntityManager.instance();
			// Entity deletion, cache invalidation and the commit run in this order; a failure
			// before commit rolls the deletion back in the catch below.
			entityManager.deleteEntity(conn, entity, true);
			// Both caches use the key name:oracle_btm_sys, so system "sys1" gives
			// "sys1:oracle_btm_sys".
			String key = sysName + ":" + BTMSYS_TYPE;
			ApmTargetCacheManager.invalidCache("TARGET_STATUS", key);
			ApmTargetCacheManager.invalidCache("TARGET_VERSION", key);
	        // The proxy and engine-port caches below are cleared only after this commit returns.
	        // Any earlier failure skips that clearing.
	        conn.commit();
	        
	        //clear APMContex cache
	        APMContext.clearProxies(sysName);
	        //clear APM engine cache
	        APMEngineFactory.clearEnginePorts("BTM");
			
			HashMap action = new HashMap();
			String summaryMessage = MessageFormat.format(bundle.getString("DELETE_BTM_SUCCESS"), sysName);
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

			// With no returnUrl, the map holds the target search home outcome under ACTION.
			// Otherwise it is empty and the page is only refreshed.
			return action;
		} catch (Throwable e) {
			m_log.warning("Failed to delete " + targetName + " and its associated targets", e);
			// The rollback fetches the connection from the execution context again and has its own
			// catch. A rollback failure is therefore logged without hiding the first error or
			// skipping the error message.
			try {
				EMExecutionContext.getExecutionContext().getConnection().rollback();
			} catch (Throwable rollbackError) {
				m_log.warning("Rollback failed after delete of " + targetName, rollbackError);
			}
			AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, "Failed to delete " + targetName + " and its associated targets", "", true);
			return null;
		}

	}

}
