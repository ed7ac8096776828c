/*
 * Acts as the partition page's callback for partition lifecycle events and as its navigation
 * handler. A partition passed to showPartitionDetails or showDeployToPartition is kept in
 * _selectedPartition, which toPartitionDetails and toDeployToPartition then read, so one of the
 * show methods must run before the matching action. The completion callbacks build localized
 * confirmation dialogs from ResourceUtils message keys. After create, delete and undeployAll they
 * also mark the tree component for partial refresh. partitionCreated sets a sticky flag once, both
 * through a JMX setProperty call and in the local ConfigManager, and hasPrivileges maps operation
 * names to the roles the target requires.
 */
package oracle.sysman.emai.view.sca.soainfra.core;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.soa.mgmt.base.model.IAppContext;
import oracle.soa.mgmt.console.model.partition.PartitionsCallback;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.SOARuntimeModel;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.TargetUtil;
import oracle.sysman.emai.view.sca.SOARuntimeView;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;

import org.apache.myfaces.trinidad.context.RequestContext;

public final class EMPartitionsView extends SOARuntimeView
        implements PartitionsCallback, IAppContext {
    /**
     * Set by both show methods and read by both navigation actions; it stays null until a show
     * method runs.
     */
    private PartitionDN _selectedPartition;
    private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(EMPartitionsView.class);
    /**
     * JMX query pattern. The trailing wildcard lets queryNames match names that carry extra key
     * properties, and getOMSPropsObjectName takes the first match.
     */
    private static final String OMS_PROPS_MBEAN_OBJ_NAME = "emoms.props:type=Properties,name=emoms.properties,*";
    /**
     * Config property key for the sticky flag written by partitionCreated; the flag counts as set
     * only when its value equals "true".
     */
    static final String EM_SOA_PARTITION_CREATED = "em.soa.partitionCreated";

    public void showPartitionDetails(PartitionDN selectedPartition) {
        _selectedPartition = selectedPartition;
    }

    public void showDeployToPartition(PartitionDN selectedPartition) {
        _selectedPartition = selectedPartition;
    }

    /**
     * Action method to navigate to partition home target page.
     */
    public String toPartitionDetails() {
        // The partition's target name is resolved from the model and the selected partition and
        // passed as the "target" parameter, while the page type is fixed to oracle_soa_folder.
        TargetUtil targetUtil = TargetUtil.getInstance(getModel());
        String partitionTargetName = targetUtil.getPartitionTargetName(
                getModel(),
                _selectedPartition);
        // Parameters are added to the bean's existing map and written back, so the destination
        // page can read them after navigation to the returned outcome.
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map params = ipmBean.getParams();
        params.put("target", partitionTargetName);
        params.put("type", "oracle_soa_folder");
        ipmBean.setParams(params);
        return "goto_ai/soa/partitionHome";
    }

    /**
     * Action method to navigate to deploy to partition page.
     */
    public String toDeployToPartition() {
        SOARuntimeModel model = getModel();
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map params = ipmBean.getParams();
        // Unlike toPartitionDetails, the target here is the current model's own target; the
        // partition travels by name in a separate "partition" parameter, alongside the "deploy"
        // command.
        params.put("target", model.getTargetName());
        params.put("type", model.getTargetType());
        params.put("command", "deploy");
        params.put("partition", _selectedPartition.getName());
        ipmBean.setParams(params);

        return "goto_as_soa_deploy_launch";
    }

    /**
     * Check if the partition is available or not.
     */
    public boolean isPartitionAvailable(PartitionDN partition) {
        TargetUtil targetUtil = TargetUtil.getInstance(getModel());
        String partitionTargetName = targetUtil.getPartitionTargetName(getModel(), partition);
        // A null target name means no target is found for the partition yet. The transient target
        // provider's cache is cleared before reporting false, so the next check does not rely on
        // the same cached lookup.
        if (partitionTargetName == null) {
            WLTransientTargetProvider.clearCache();
            return false;
        }
        return true;
    }

    /**
     * If the partition is not available, then invoke this
     * to show partition check timed in partial status.
     */
    public void partitionCheckTimedout(PartitionDN partition, String operation) {
        Locale locale = getModel().getLocale();
        // Any operation other than "create", including null, gets the delete messages.
        if ("create".equals(operation)) {
            String header =
                    ResourceUtils.getAppMessage("PARTITION_CREATE_CONFIRM_HEADER", locale);
            String details = ResourceUtils.getAppMessage(
                    "PARTITION_CREATE_PARTIAL_CONFIRM_DETAILS",
                    new String[]{partition.getName()}, locale);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, header, details, true);
        } else {
            String header =
                    ResourceUtils.getAppMessage("PARTITION_DELETE_CONFIRM_HEADER", locale);
            String details = ResourceUtils.getAppMessage(
                    "PARTITION_DELETE_PARTIAL_CONFIRM_DETAILS",
                    new String[]{partition.getName()}, locale);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, header, details, true);
        }
    }

    /**
     * Display the confirmation message.
     *
     * @param partition the newly created partition.
     */
    public void partitionCreated(PartitionDN partition) {
        SOARuntimeModel model = getModel();
        ConfigManager cm = ConfigManager.getInstance();
        // The flag is read locally first, so the JMX call is made only while the local value is
        // not "true". For example, on the first creation the flag is absent and setProperty is
        // sent; later creations skip the call.
        String partitionFlag = cm.getProperty(EM_SOA_PARTITION_CREATED);
        if (!"true".equals(partitionFlag)) {
            try {
                MBeanServerConnection conn = model.getMBeanConnection();
                // Sends setProperty(key, "true") with a two-String signature to the MBean found by
                // getOMSPropsObjectName. The local ConfigManager copy is updated only after this
                // call returns without an exception.
                JMXUtil.invokeOperation(conn, getOMSPropsObjectName(conn),
                        "setProperty", new Object[]{EM_SOA_PARTITION_CREATED, "true"},
                        new String[]{String.class.getName(), String.class.getName()});
                cm.setProperty(EM_SOA_PARTITION_CREATED, "true");
            } catch (Exception ex) {
                // Failures are logged and swallowed, so the dialog and tree refresh still happen
                // and the flag update is tried again on the next creation.
                _sLog.error("Error updating the partition create EM sticky flag.", ex);
            }
        }
        Locale locale = getModel().getLocale();
        String header =
                ResourceUtils.getAppMessage("PARTITION_CREATE_CONFIRM_HEADER", locale);
        String details = ResourceUtils.getAppMessage("PARTITION_CREATE_CONFIRM_DETAILS",
                new String[]{partition.getName()}, locale);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, header, details, true);
        //Ask the tree to refresh so it shows the newly created partition.
        refreshTree();
    }

    /**
     * Display the confirmation message for the deleted partition.
     *
     * @param partition the deleted partition.
     */
    public void partitionDeleted(PartitionDN partition) {
        Locale locale = getModel().getLocale();
        String header =
                ResourceUtils.getAppMessage("PARTITION_DELETE_CONFIRM_HEADER", locale);
        String details = ResourceUtils.getAppMessage("PARTITION_DELETE_CONFIRM_DETAILS",
                new String[]{partition.getName()}, locale);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, header, details, true);
        //Ask the tree to refresh so it no longer shows this partition.
        refreshTree();
    }

    /**
     * Display the confirmation message once the
     * remove all composites from partition bulk operation completed.
     *
     * @param partition the partition the operation ran on.
     * @param opName the bulk operation name
     */
    public void bulkOpCompleted(PartitionDN partition, String opName) {
        // Only "undeployAll" shows a dialog and refreshes the tree; any other operation name does
        // nothing. opName must be non-null because equals is called on it.
        if (opName.equals("undeployAll")) {
            Locale locale = getModel().getLocale();
            String header =
                    ResourceUtils.getAppMessage("PARTITION_BULK_UNDEPLOY_CONFIRM_HEADER",
                            locale);
            String details = ResourceUtils.getAppMessage("PARTITION_BULK_UNDEPLOY_CONFIRM_DETAILS",
                    new String[]{partition.getName()}, locale);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, header, details, true);
            refreshTree();
        }
    }

    @Override
    public boolean hasPrivileges(String opName) {

        SOARuntimeModel model = getModel();
        try {
            String roles[] = null;
            // "partitionLC" needs Admin, and every other operation accepts Admin or Operator; for
            // example, an Operator passes for "undeployAll" but not for "partitionLC".
            if ("partitionLC".equals(opName)) {
                roles = new String[]{"Admin"};
            } else {
                roles = new String[]{"Admin", "Operator"};
            }
            return WLSCheckRoleUtil.checkTargetRole(model.getTargetName(), model.getTargetType(),
                    roles);
        } catch (Exception ex) {
            // Errors from the role check are logged, and control falls through to return false, so
            // the operation is denied.
            _sLog.error("Error getting privilege details for " + opName, ex);
        }
        return false;
    }

    private ObjectName getOMSPropsObjectName(MBeanServerConnection conn) {
        try {
            ObjectName lOName = new ObjectName(OMS_PROPS_MBEAN_OBJ_NAME);
            // With a null query filter, every registered name matching the pattern is returned.
            // When none match or the query throws, the method returns null.
            Set<ObjectName> onameSet = conn.queryNames(lOName, null);
            Iterator iter = onameSet.iterator();
            if (iter.hasNext()) {
                return (ObjectName) iter.next();
            }
        } catch (Exception ex) {
            _sLog.error("Error getting OMS config mbean.", ex);
        }
        return null;
    }

    //Ask the tree to refresh the node.
    private static void refreshTree() {
        // Looks up the tree by its id under the emTemplate naming container. If the current view
        // has no such component nothing is refreshed; otherwise the tree is added to the partial
        // response and redrawn.
        FacesContext facesContext = FacesContext.getCurrentInstance();
        UIComponent c = facesContext.getViewRoot().findComponent("emTemplate:cpTree");
        if (c != null) {
            RequestContext.getCurrentInstance().addPartialTarget(c);
        }
    }
}
