/*
 * Drives migration of the migratable targets selected in a table. goMigrateCheckAction runs a
 * pre-check through the page-flow-scoped model and stores the selection in request scope. It also
 * records in page flow scope which page the root navigation should reach. goMigrateConfirmed runs
 * the migrate command and shows success and error messages. Both read their results as an array of
 * lists, which MigratableTargetTaskHandler.listAsArray converts to strings; index 1 holds error
 * entries, each shown in its own dialog.
 */
package oracle.sysman.as.wlsc.ui.view.env.migration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.share.ADFContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.migration.MigratableTargetTableRegionModelBean;
import oracle.sysman.as.wlsc.model.env.utils.MigratableTargetTaskHandler;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class MigratableTargetTableRegionViewBean extends BaseTableViewBean {
    private static final Logger LOG =
        Logger.getLogger(MigratableTargetTableRegionViewBean.class,"oracle.sysman.as.wlsc.model.rsc.env.migration.EnvMigrationMsg");

    /**
     * Exposed to the page as the property avialableServers, spelled as the accessors spell it.
     */
    private ArrayList<LabelValueBean> availableServers;

    public ArrayList<LabelValueBean> getAvialableServers() {
        return availableServers;
    }

    public void setAvialableServers(ArrayList<LabelValueBean> availableServers) {
        this.availableServers = availableServers;
    }

    public static final String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_env_migration_MigratableTargetTableRegionViewBean";

    @Override
    public String getModelBeanName() {
        return "pageFlowScope." + "oracle_sysman_as_wlsc_model_env_migration_MigratableTargetTableRegionModelBean";
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.env.migration.EnvMigrationMsg";
    }

    /**
     * An empty result array, as returned after an exception, shows nothing. A non-empty first
     * converted string is appended to the localized success text in one confirmation dialog. Each
     * entry of list[1] then gets its own error dialog inside the inline message layout.
     */
    public void goMigrateConfirmed(ActionEvent event) {
        List[] list = doStart();
        String msg = null;
        if (list.length > 0) {
            MigratableTargetTaskHandler taskHandler = new MigratableTargetTaskHandler();
            String[] ret = taskHandler.listAsArray(list);

            if (ret[0].length() >0){
                msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.migration.migratemigratabletarget.success") + " : "+ ret[0];
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
            }
            if(list[1].size()>0){
                for( Object s : list[1]){
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,  s.toString(), s.toString(), true, "emT:inlineMsgParentLayout");
                }
            }
        }
    }

    /**
     * Always returns navigateToRootAction; the real destination is the rootActionOutcome value
     * left in page flow scope.
     */
    public String goMigrateCheckAction() {
        ArrayList<LabelValueBean> availableServers = new ArrayList<LabelValueBean>();
        List[] list = doMigrateActionCheck(availableServers);
        String msg = null;
        String outCome = "navigateToRootAction";
        boolean foundSucessfulMigratableTargets =false;
        ADFContext adfCtx = ADFContext.getCurrent();
        //Default - Navigate to Migratable Targets Tab Page
        adfCtx.getPageFlowScope().put("rootActionOutcome", "goto_as_wlsc_domain_env_mig_targets");

        // An empty array leaves the default outcome, which points at the migratable targets tab.
        if (list.length > 0) {
            MigratableTargetTaskHandler taskHandler = new MigratableTargetTaskHandler();
            String[] ret = taskHandler.listAsArray(list);
            // A non-empty success string switches the outcome to the confirm page and passes the
            // selected rows there through request scope. The server list is sorted in
            // LabelValueBean's natural order.
            if (ret[0].length() >0){
                foundSucessfulMigratableTargets =true;
                Collections.sort(availableServers);
                List<ConsoleValueObject> selectedRows = getTable().getSelectedRows();
                adfCtx = ADFContext.getCurrent();
                adfCtx.getRequestScope().put("selectedRows", selectedRows);
                adfCtx.getPageFlowScope().put("rootActionOutcome", "goto_as_wlsc_domain_env_MigratableTargetMigrateConfirm");
            }
           
           // If some Migratable Targets passed the check, show the errors for the others on the same page
           if (foundSucessfulMigratableTargets && list[1].size()>0){
               for( Object s : list[1]){
                   AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,  s.toString(), s.toString(), true, "emT:inlineMsgParentLayout");
               }    
           }
        }
        return outCome;
    }

    /**
     * Delegates to _doControlTask with the migrate command.
     */
    public List[] doStart() {
        return _doControlTask(MigratableTargetTaskHandler.ControlCommands.migrate);
    }

    private List[] _doControlTask(MigratableTargetTaskHandler.ControlCommands command) {
        try {

            MigratableTargetTableRegionModelBean model = (MigratableTargetTableRegionModelBean)getModel();
            MigratableTargetTaskHandler taskObj = new MigratableTargetTaskHandler();
            List<ConsoleValueObject> rows = getTable().getSelectedRows();

            List returnList[] =null;
            return returnList;

        } catch (Exception e) {
            LOG.warning("Exception occurs when executing the control task.", e);
        }
        return new List[0];
    }

    /**
     * Passes the selected rows, a null second argument and the caller's availableServers list to
     * the model's check; goMigrateCheckAction sorts that list afterwards. Returns an empty array
     * after logging a warning if anything throws.
     */
    public List[] doMigrateActionCheck(ArrayList<LabelValueBean> availableServers) {
        try {
            MigratableTargetTableRegionModelBean model = (MigratableTargetTableRegionModelBean)getModel();
            MigratableTargetTaskHandler taskObj = new MigratableTargetTaskHandler();
            List<ConsoleValueObject> rows = getTable().getSelectedRows();          
            List[] s = model.doCheckMigrateAction(rows,null,availableServers);
            return s;
        } catch (Exception e) {
            LOG.warning("Exception occurs when executing the migrate task.", e);
        }
        return new List[0];
    }

    
    /**
     * Returns an empty string if the model call throws, logging only the exception message.
     */
    public String getWLSCHoppingLinkText() {
        String result = "";
        try {
            result = ((MigratableTargetTableRegionModelBean)getModel()).getWLSCHoppingLinkText();
        } catch (Exception e) {
            LOG.warning("Error in getWLSCHoppingLinkText : " + e.getMessage());
        }
        return result;
    }
}
