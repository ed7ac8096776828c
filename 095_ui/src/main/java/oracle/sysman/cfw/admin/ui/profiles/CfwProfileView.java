package oracle.sysman.cfw.admin.ui.profiles;

import java.util.HashMap;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.sysman.cfw.admin.ui.setup.model.CfwServiceTreeModel;
import oracle.sysman.cfw.admin.ui.setup.view.CfwServiceTreeView;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Profiles view class
 */
public class CfwProfileView extends CfwServiceTreeView implements AdvConfirmationDlgListener
{
    private static Logger logger = Logger.getLogger(CfwProfileView.class);
    private RichPanelHeader m_panelHeaderBinding;

    /**
     * Constructor
     */
    public CfwProfileView()
    {
    }

    @Override
    protected CfwProfileModel getModel()
    {
        // The model is looked up first as an EMObject and, if absent there, resolved through EL
        // from the same view-scope key, so both paths must use the same name.
        CfwProfileModel model = null;

        // Access the EMObject from the scope in which it is stored
        model = (CfwProfileModel) EMObjectUtil.getEMObject("viewScope.cfw_admin_profile_model");

        if (model == null)
        {
            // Use the Java Expression Language (EL) to resolve the Managed Bean from the scope in which it is stored
            model = (CfwProfileModel) AdfUtil.resolveVariable("viewScope.cfw_admin_profile_model");
        }
        // May still be null; callers below check for it before use.
        return model;
    }

    @Override
    public void refreshPage()
    {
        // Partial refresh page header
        if (getPanelHeaderBinding() != null)
        {
            // The header text depends on the selected service, so it is re-rendered together with
            // the settings region.
            AdfUtil.addPartialTarget(getPanelHeaderBinding());
        }
        // Partial refresh settings region
        super.refreshPage();
    }

    public String getNoSettingsMsg()
    {
        CfwServiceTreeModel model = getModel();
        // Falls back to the generic message when the model is missing or no service node is
        // selected.
        if (model != null && model.getServiceNodeSelected() != null)
        {
            // Get selected service name
            String name = model.getServiceNodeSelected().getLabel();
            return CfwAdminUiUtil.getResourceString("CFW_NO_PROFILES_SEL",name);
        }
        else
            return CfwAdminUiUtil.getResourceString("CFW_NO_SETTINGS");
    }

    /**
     * Handle confirmation dialog from click action
     * @param event            the event that generated the confirmation dialog
     * @param confirmInputData input data
     * @return Handled result
     */
    public HashMap handleConfirmation(ActionEvent event,HashMap confirmInputData)
    {
        // Check if OK button was clicked 
        if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
        {
            // refresh page
            refreshPage();
        }
        // Any button other than the one with id "sdk_cnf_yes_id" leaves the page untouched; null
        // is returned in every case.
        return null;
    }

    /**
     * Get the settings panel header.
     * @return String label for the settings panel header.
     */
    public String getSettingsHeader()
    {
        CfwServiceTreeModel model = getModel();
        // Without a model or a selected node the header shows the plain profiles label instead of
        // the service name.
        if (model != null && model.getServiceNodeSelected() != null)
        {
            // Get selected service name
            String name = model.getServiceNodeSelected().getLabel();
            return CfwAdminUiUtil.getResourceString("CFW_SETUP_PROFILE_HDR",name);
        }
        else
            return CfwAdminUiUtil.getResourceString("PROFILES");
    }

    public RichPanelHeader getPanelHeaderBinding()
    {
        return m_panelHeaderBinding;
    }

    public void setPanelHeaderBinding(RichPanelHeader m_panelHeaderBinding)
    {
        this.m_panelHeaderBinding = m_panelHeaderBinding;
    }

    public String getPageTitle()
    {
        // Check if wizard, if so return workflow title
        if (isShowWorkflow())
            return getWorkflowTitle();
        else
            return CfwAdminUiUtil.getResourceString("PROFILES");
    }
}
