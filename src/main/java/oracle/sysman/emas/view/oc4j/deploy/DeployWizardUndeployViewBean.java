/*
 * Backs the undeploy page on top of the select-archive wizard bean. When the model carries a
 * preselected target or app names, wizard initialisation marks the matching table rows once per
 * page flow and records them as the selection. Leaving STEP1 collects whatever rows the user
 * selected. Both paths copy the selection into the model and into a new table model kept in
 * page-flow scope, and throw an EMSystemException when nothing is selected. The confirmation
 * header and message choose their texts from the model's task state: -1 failed, 0 in progress, 1
 * completed, 2 partially completed, 3 aborted.
 */
package oracle.sysman.emas.view.oc4j.deploy;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.oc4j.deploy.DeployModel;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployedAppInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.DomainDeployedAppInfo;

/**
 * View Bean for the Undeploy View Page.
 * 
 */
public class DeployWizardUndeployViewBean extends DeployWizardSelectArchiveViewBean
{
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployWizardUndeployViewBean.class);
    /**
     * Name that getViewBean passes to EMObjectUtil to look up the instance.
     */
    public final static String BEAN_NAME = "emas_view_oc4j_deploy_DeployWizardUndeployViewBean";
    /**
     * Page-flow flag that limits preselection handling to one run, even when _initWizard is called
     * again within the same flow.
     */
    public final static String APP_SELECTION_INITIED = "appSelectedInitied";
    /**
     * Page-flow key for the table model of the apps chosen for undeploy, read by
     * getSelectedUndeployAppsTableModel.
     */
    public final static String PAGEFLOW_KEY_SELECTED_UNDEPLY_APPS_TABLE = "PAGEFLOW_KEY_SELECTED_UNDEPLY_APPS_TABLE";

    @Override
    public void initializeData()
    {
        super.initializeData();
    }

    @Override
    protected void _initWizard()
    {
        super._initWizard();

        DeployModel model = getDeployModel();
        Boolean inited = (Boolean) getPageFlowScopeParam(APP_SELECTION_INITIED);
        if (inited == null && (model.isTargetPreselected() || model.getPreselectedAppName() != null))
        {
            // The flag is set before _initAppSelection runs, so if that method throws because
            // nothing matched, the preselection is not attempted again in this flow.
            setPageFlowScopeParam(APP_SELECTION_INITIED, Boolean.TRUE);
            _initAppSelection();
        }
    }

    @Override
    public boolean isTargetPreselected()
    {
        DeployModel model = getDeployModel();
        if (model != null)
        {
            // Same condition that _initWizard uses to decide whether to run the preselection.
            return (model.isTargetPreselected() || model.getPreselectedAppName() != null);
        }
        return false;

    }

    public static DeployWizardUndeployViewBean getViewBean()
    {
        DeployWizardUndeployViewBean bean = (DeployWizardUndeployViewBean) EMObjectUtil
                .getEMObject(DeployWizardUndeployViewBean.BEAN_NAME);
        return bean;
    }

    private void _initAppSelection()
    {
        DeployModel model = getDeployModel();
        SelectableTableModel tModel = this.getDeployAppsTableModel();
        String preselectedAppName = model.getPreselectedAppName();
        // When only the target is preselected there are no names to match, so no rows are marked
        // here and the outcome below depends on the table's existing selection.
        if (preselectedAppName != null && tModel != null)
        {
            // Names are split on commas without trimming: "appA,appB" gives two names, but "appA,
            // appB" gives " appB" with a leading space. Each name is checked against every row
            // through isMatchedApp.
            String[] preselectedApps = preselectedAppName.split(",");
            if (preselectedApps != null)
            {
                List<DomainDeployedAppInfo> apps = (List<DomainDeployedAppInfo>) tModel.getWrappedData();
                if (apps != null)
                {
                    for (int i = 0; i < preselectedApps.length; i++)
                    {
                        for (int j = 0; j < apps.size(); j++)
                        {
                            DomainDeployedAppInfo appInfo = apps.get(j);
                            if (appInfo.isMatchedApp(preselectedApps[i]))
                            {
                                appInfo.setSelected(true);
                            }
                        }
                    }
                }
            }
        }
        // Runs after the row flags are set and before the selected rows are read.
        tModel.syncRowSelection();
        List<Object> selectedRow = tModel.getSelectedRowData();
        if (selectedRow != null && selectedRow.size() > 0)
        {
            List<DeployedAppInfo> selectRows = new ArrayList<DeployedAppInfo>();
            for (int i = 0; i < selectedRow.size(); i++)
            {
                // Each selected row is cast to DeployedAppInfo, the element type that
                // setSelectedApps and the new table model take.
                selectRows.add((DeployedAppInfo) selectedRow.get(i));
            }
            model.setSelectedApps(selectRows);
            // A fresh table model holding only the selected apps, which later pages read through
            // getSelectedUndeployAppsTableModel.
            SelectableTableModel tm = new SelectableTableModel(selectRows);
            setPageFlowScopeParam(PAGEFLOW_KEY_SELECTED_UNDEPLY_APPS_TABLE, tm);
        }
        else
        {
            // No application selected, report error
            EMSystemException esc = createEMSystemException("UNDEPLOY_ERROR_NO_APP_SELECTED");
            // With an empty selection, wizard initialisation ends with this exception.
            throw esc;
        }
    }
    
    @Override
    public void processCurrentStepAction(DeployWizardTrainViewBean.Step currentStep, boolean isGoNext)
    {
        DeployModel model = getDeployModel();
        // Only STEP1 has work to do; isGoNext is not read, so the selection check applies whether
        // the user moves forward or back.
        switch (currentStep)
        {
            case STEP1:
            {               
                // Same collection logic as in _initAppSelection, applied to the rows the user
                // selected on the page.
                getDeployAppsTableModel().syncRowSelection();
                List<Object> selectedRow = getDeployAppsTableModel().getSelectedRowData();
                if (selectedRow != null && selectedRow.size() > 0)
                {
                    List<DeployedAppInfo> selectRows = new ArrayList<DeployedAppInfo>();
                    for (int i = 0; i < selectedRow.size(); i++)
                    {
                        selectRows.add((DeployedAppInfo) selectedRow.get(i));
                    }
                    model.setSelectedApps(selectRows);
                    SelectableTableModel tm = new SelectableTableModel(selectRows);
                    setPageFlowScopeParam(PAGEFLOW_KEY_SELECTED_UNDEPLY_APPS_TABLE, tm);
                }
                else
                {
                    // No application selected, report error
                    EMSystemException esc = createEMSystemException("UNDEPLOY_ERROR_NO_APP_SELECTED");
                    // Having no selection blocks leaving STEP1 with the
                    // UNDEPLOY_ERROR_NO_APP_SELECTED error.
                    throw esc;
                }
                
            }
            // The STEP1 block has no break, so it falls through to here.
            default:
                break;

        }
    }

    /*
     * Table model of the apps selected for undeploy.
     */
    public SelectableTableModel getSelectedUndeployAppsTableModel()
    {
        // Null until one of the selection paths has stored a table model in this page flow.
        SelectableTableModel tm = (SelectableTableModel) getPageFlowScopeParam(PAGEFLOW_KEY_SELECTED_UNDEPLY_APPS_TABLE);
        return tm;
    }
    
    @Override
    public String goTask(ActionEvent event)
    {
        return super.goTask(event);
    }
    
    @Override
    public String getDeployConfirmationPageHeader()
    {
        DeployModel model = getDeployModel();
        // The state comes from the model; values outside -1 to 3 produce an empty header.
        int status = model.getDeployTaskState();
        switch (status)
        {
            case -1: 
                return getLocalizedMessage("PAGE_HD_UNDEPLOY_FAILED");
            case 0: 
                return getLocalizedMessage("PAGE_HD_UNDEPLOY_PROGRESS");
            case 1: 
                return getLocalizedMessage("PAGE_HD_UNDEPLOY_COMFIRMATION");
            case 2:
                return getLocalizedMessage("PAGE_HD_UNDEPLOY_COLPETE_PARTIALLY");
            case 3:
                // State 3 returns a literal string instead of a localized message.
                return "Aborted";
            default:
                return "";
        }
    }

    @Override
    public String getDeployConfirmationMessage()
    {
        DeployModel model = getDeployModel();
        int status = model.getDeployTaskState();
        String temp = "";
        switch (status)
        {
            case -1:
                temp = getLocalizedMessage("UNDEPLOY_CONFIRMATION_FAILED");
                return temp;
            case 0:
                temp = getLocalizedMessage("UNDEPLOY_PROGRESS_IN_PROGRESS");
                return temp;
            case 1:
                // A completed undeploy (state 1) picks its message according to whether activation
                // is still pending.
                boolean pendingActivation = model.getDeployTaskPendingActivation();
                if (pendingActivation)
                {
                    temp = getLocalizedMessage("UNDEPLOY_CONFIRMATION_COMPLETED_PENDING_ACTIVATION");
                }
                else
                {
                    temp = getLocalizedMessage("UNDEPLOY_CONFIRMATION_COMPLETED");
                }
                return temp;
            case 2:
                temp = getLocalizedMessage("UNDEPLOY_CONFIRMATION_PARTIALLY_COMPLETED");
                return temp;
            case 3:
                // Like the header, the aborted state returns a literal string, and unknown states
                // return "".
                return "Operation aborted";
            default:
                return "";
        }        
    }

}
