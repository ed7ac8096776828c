/*
 * Deletes an RUEI system target and the data that depends on it once the user confirms a deletion
 * dialog. handleConfirmation reads the target, type and return URL from the dialog's USER_DATA and
 * resolves the RUEI system name, where a member target maps to its first composite. It then
 * removes end-user-service link info, credentials, the repository entity with its associated
 * targets, cached status and version entries, the compatibility view's entry, API proxies and RUEI
 * engine ports, in that order. The helper methods log and return null on failure instead of
 * throwing, and the caller stops or skips that work on null.
 */
package oracle.sysman.apm.view.businessapp;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.apm.model.types.Item;
import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.apm.ruei.view.credential.CredentialConfigFlowModel;
import oracle.sysman.apm.utils.APMContext;
import oracle.sysman.apm.utils.APMEngineFactory;
import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.apm.utils.cache.ApmTargetCacheManager;
import oracle.sysman.apm.utils.link.LinkApmUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

public class RUEITargetBean implements AdvConfirmationDlgListener {
    public static final String BEAN_NAME = "apm_businessappui_rueiTargetBean";

    /**
     * Target type of an RUEI system; it also serves as the credential type, as part of the cache
     * key and as the type that marks a target as the system itself.
     */
    private static final String RUEISYS_TYPE = "oracle_ruei_sys";
    /**
     * Outcome put under ACTION when the dialog carries no return URL, sending the user to target
     * search after the deletion.
     */
    private static final String EM_TARGET_HOME = "goto_emcore-uifwk-targetSearch-home";

    // member variables.
    private static final Logger m_log = Logger.getLogger(RUEITargetBean.class);
    private String targetName;

    public RUEITargetBean() {
    }
    /**
     * Returns null when a button other than yes was pressed, when no system name resolves, or when
     * a step fails before the result map is built; otherwise returns a map that holds ACTION only
     * when no return URL was given.
     */
    @Override
    public HashMap handleConfirmation(ActionEvent event, HashMap checkBoxData) {

        HashMap action = null;
        String msg = "";
        try {

            String componentId = event.getComponent().getId();
            // Only the yes button starts the deletion; any other component leaves the result null.
            if (componentId.equals("sdk_cnf_yes_id")) {
                Map data = (Map) checkBoxData.get("USER_DATA");
                targetName = (String) data.get("target");
                String targetType = (String) data.get("type");
                String returnUrl = (String) data.get("returnUrl");

                Connection conn = null;
                try {
                    conn = getConnection();
                    m_log.info(String.format("Getting RUEI system name from target %s and type %s", targetName,
                            targetType));
                    // Members are resolved to their first composite. If that lookup fails, sysName
                    // is null and the deletion is not attempted.
                    String sysName = getRueiSystemName(targetName, targetType);
                    if (sysName == null) {
                        return action;
                    }
                    m_log.info(String.format("Deleting RUEI system %s and its associated targets", sysName));
                    // First delete the link info in EUS targets if any
                    deleteEUSLinkInfo(sysName, conn);

                    // second delete the credentials if any
                    TargetManager targetManager = TargetManager.getInstance();
                    // The version is read from the confirmed target (targetName and targetType),
                    // not looked up again by sysName.
                    TargetInstance rueiTarget = targetManager.getTargetInstance(targetName, targetType);
                    String versionFound = APMUtils.getVersion(rueiTarget);
                    Boolean isRemoveSuccess;
                    // From version 13.5.1.0.0 on, credentials are not removed through the credential flow model
                    if (VersionUtil.compareVersion(versionFound, "13.5.1.0.0") >= 0) {
                        // From this version on no flow-model removal is done, so the result counts
                        // as success and no failure text is added.
                        isRemoveSuccess = true;
                    } else {
                        CredentialConfigFlowModel credCFM = new CredentialConfigFlowModel();
                        // Older systems go through the credential flow model; a false result adds
                        // the DELETE_CRED_FAILED text to the success message but does not stop the
                        // deletion.
                        isRemoveSuccess = credCFM.removeCredential(sysName, RUEISYS_TYPE);
                    }

                    FacesContext facesContext = FacesContext.getCurrentInstance();
                    HttpServletRequest req =
                        (HttpServletRequest) facesContext.getExternalContext().getRequest();
                    ResourceBundle bundle =
                        NLSUtil.getBundle(BusinessAppMsg.class.getName(), req);

                    if (!isRemoveSuccess) {
                        msg = MessageFormat.format(bundle.getString("DELETE_CRED_FAILED"), new Object[] {
                        });
                    }

                        // Delete Credentials
                    APMUtils.deleteCredentials(APMUtils.getMember(sysName, RUEISYS_TYPE));

                        // Then delete all associated targets
                        ManageableEntity entity = new ManageableEntity(RUEISYS_TYPE, sysName);
                        EntityManager entityManager = EntityManager.instance();
                        entityManager.deleteEntity(conn, entity, true);
                        // The cache key joins name and type, e.g. system ruei1 gives
                        // ruei1:oracle_ruei_sys; both status and version entries are dropped so
                        // later lookups don't return data for the deleted system.
                        String key = sysName + ":" + RUEISYS_TYPE;
                        ApmTargetCacheManager.invalidCache("TARGET_STATUS", key);
                        ApmTargetCacheManager.invalidCache("TARGET_VERSION", key);
                        // The commit comes only after the entity delete and cache invalidation; an
                        // exception before it skips the commit and every later cleanup step, and
                        // the finally block still closes the connection.
                        conn.commit();

                        // update the Compatibilty View Bean with deletion status
                        removeRueiIdFromApmCompatibilityView(sysName);

                        // Remove API proxies
                        APMContext.clearProxies(sysName);

                        APMEngineFactory.clearEnginePorts("RUEI");

                        // Created only after every deletion step has passed, so an exception
                        // earlier in the block leaves the method returning null.
                        action = new HashMap();

                        // Format the Message
                        String summaryMessage = MessageFormat.format(bundle.getString("DELETE_RUEI_SUCCESS") + msg, sysName);
                        // The message is DELETE_RUEI_SUCCESS followed by any credential failure
                        // text, with sysName as the first format argument; with a return URL the
                        // map stays empty and only the message and page refresh happen.
                        if (returnUrl == null) {
                            action.put("ACTION", EM_TARGET_HOME);
                            RefreshBean.refreshPage();
                            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION,summaryMessage ,"", true);
                        } else {
                            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION,summaryMessage ,"", true);
                            RefreshBean.refreshPage();
                        }


                } catch (Exception e) {
                    m_log.warning(String.format("Error when deleting  %s and its associated targets", targetName), e);
                } finally {
                    JDBCUtil.close(conn);
                }
        }
        } catch (Throwable e) {
            // Catches failures outside the connection block, such as a missing USER_DATA map, and
            // the method still returns whatever action holds.
            m_log.warning(String.format("Failed to delete %s and its associated targets", targetName), e);
        }

        return action;
    }

    /**
     * Drops every host entry whose mapped RUEI system name equals sysName from the map the
     * compatibility view bean returns; removal goes through the iterator so the map can change
     * while it is walked without a ConcurrentModificationException.
     */
    protected void removeRueiIdFromApmCompatibilityView(String sysName) {

        ApmCompatibilityView apmCVBean =
            (ApmCompatibilityView) AdfUtil.resolveVariable("viewScope.apm_view_businessapp_apmCompatibilityViewBean");
        Map<String, String> rueiIds = apmCVBean.getRueiIdList();
        Iterator<String> iterator = rueiIds.keySet().iterator();
        while (iterator.hasNext()) {
            String host = iterator.next();
            String targetName = rueiIds.get(host);
            if (sysName.equals(targetName)) {
                iterator.remove();
            }
        }
    }

    /**
     * Runs before the system entity is deleted, while the EUS targets can still be found by name
     * in the repository; it returns early when there is no link connection or no linkable item.
     */
    private void deleteEUSLinkInfo(String sysName, Connection conn) {
        LinkApmUtil.LinkConnection linkConn = getLinkConnection(sysName);
        if (linkConn == null) {
            return;
        }
        // need this prefix to remove binding information if any
        String uniquePref = APMUtils.getSystemNamePrefix(sysName, "_Oracle Real User Experience Insight");
        m_log.info(String.format("Extracting unique prefix %s from RUEI system name", uniquePref));

        List<Item> items = getLinkableItems(linkConn);

        if ((items == null) || (items.size() == 0)) {
            return;
        }
        EntityManager manager = EntityManager.instance();
        for (Item item : items) {
            // An EUS target name is the system prefix, an underscore and the item name, e.g.
            // prefix P and item Checkout give P_Checkout.
            String eusName = uniquePref + "_" + item.getName();
            m_log.info(String.format("Getting GUID of EUS target %s", eusName));
            ManageableEntity entity = new ManageableEntity("oracle_end_user_service", eusName);
            // Each item has its own try, so a missing or failing EUS target is logged and the loop
            // goes on with the rest.
            try {
                String guid = manager.getEntityGuid(conn, entity);
                m_log.info(String.format("Removing link info for EUS target %s(%s)", eusName, guid));
                linkConn.removeAllLinks(guid);
            } catch (InvalidEntityException ex) {
                // do not throw error if some EUS target is not found
                m_log.warning(String.format("EUS target %s is not found in EM repository", eusName), ex);
            } catch (Exception ex) {
                m_log.warning(String.format("Error while removing link info for EUS target %s", eusName), ex);
            }
        }
    }

    /**
     * Asks the link connection for its linkable items with a null argument; any exception gives
     * null, which the caller treats like an empty list.
     */
    protected List<Item> getLinkableItems(LinkApmUtil.LinkConnection linkConn) {
        List<Item> items = null;
        try {
            items = linkConn.getLinkableItems(null);
        } catch (Exception e) {
            m_log.warning("Error when getting ruei linkable items", e);
        }
        return items;
    }

    /**
     * A target of the RUEI system type is its own system; for any other type the composites are
     * fetched and the first one is used. An empty collection makes next() throw, which is caught
     * and logged, so the result is null and the deletion is skipped.
     */
    private String getRueiSystemName(String targetName, String targetType) {


        String sysName = null;

        if ( RUEISYS_TYPE.equals(targetType) ) {
             sysName = targetName;
       } else {
           try {

               TargetManager mgr = TargetManager.getInstance();
               Collection<TargetInstance> instances = mgr.getComposites(targetName, targetType);
               Iterator<TargetInstance> iterator = instances.iterator();
               TargetInstance parent = iterator.next();
               // The first composite is taken as the parent system
               sysName = parent.getName();
           } catch (Exception ex) {
               m_log.warning(String.format("Error when getting RUEI system info from member %s", targetName), ex);
           }
       }
        return sysName;
    }
    /**
     * Returns null when the connection to the RUEI system can't be opened, which makes
     * deleteEUSLinkInfo skip link cleanup.
     */
    private LinkApmUtil.LinkConnection getLinkConnection(String sysName) {

        LinkApmUtil.LinkConnection linkConn = null;
        try {

            linkConn = LinkApmUtil.getConnection("RUEI", sysName);

        } catch (Exception ex) {

            m_log.warning(String.format("Unable to create link connection to RUEI %s.", sysName), ex);
        }
        return linkConn;
    }

    /**
     * Repository connection from the current execution context; handleConfirmation commits it
     * explicitly and closes it in its finally block.
     */
    private Connection getConnection() throws SQLException {
        return EMExecutionContext.getExecutionContext().getConnection();
    }

}
