/*
 * Backing bean for a component availability region. It passes the target name, target type and
 * service type into a ServiceAvailabilityModel looked up in page flow scope, and it sets the
 * region title. It also exposes the model's availability data as a tree model that is built lazily
 * over the "child" property. initializeView must run first so the model is configured; it returns
 * the model's outcome and flags the view-scoped error bean when that outcome is "goto_error". When
 * the key-members toggle changes, processValueChange rebuilds the model's data, collapses expanded
 * rows, drops the cached tree model and refreshes the "avaTree" component.
 */
package oracle.sysman.core.servicesDashboard.ui.regions.view;

import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.core.servicesDashboard.regions.data.SvcAvailabilityData;
import oracle.sysman.core.servicesDashboard.regions.model.ServiceAvailabilityModel;
import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardUtil;
import oracle.sysman.core.servicesDashboard.ui.regions.view.util.ServiceDashboardUiUtil;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;


public class ServiceAvailabilityView

{
    private static final Logger m_log = Logger.getLogger(ServiceAvailabilityView.class);
    private String m_targetName;
    private String m_targetType;
    private String serviceType;
    private RichTreeTable m_compAvailTable;
    private TreeModel treeModel;
    public void processValueChange(ValueChangeEvent event)
    {
        // Boolean.valueOf parses the text without regard to case, so only "true" enables key
        // members and any other text, such as "yes" or "1", disables them.
        String newValue = event.getNewValue().toString();
        if (Boolean.valueOf(newValue) == true)
                getServiceAvailabilityModel().setIsKeyMembersEnabled(true);
        else
                getServiceAvailabilityModel().setIsKeyMembersEnabled(false);

        // Collapses every expanded row, because the old disclosed keys refer to rows of the tree
        // about to be rebuilt.
        if (m_compAvailTable != null && m_compAvailTable.getDisclosedRowKeys() != null)
            m_compAvailTable.getDisclosedRowKeys().clear();

        try
        {
            getServiceAvailabilityModel().populateTreeDataModel();
        }
        catch (Exception ex)
        {
            // On failure the user gets a localized message instead of a stack trace; the finally
            // block still resets the tree model and refreshes the tree before the return
            // completes.
            m_log.fine("Exception raised while creating page entry. ", ex);
            ResourceBundle bundle = ServiceDashboardUtil.getGenSvcResourceBundle();
            String exceptionMessage = bundle.getString("COMPONENT_AVAILABILITY_ERROR_MSG");
            ServiceDashboardUiUtil.showMessage(exceptionMessage);
            return;
        }
        finally
        {
            // Clearing the cache makes the next getTreeModel call wrap the model's newly populated
            // availability data rather than the old one.
            setTreeModel(null);
            ServiceDashboardUiUtil.refreshUIById("avaTree");
        }
    }

    public ServiceAvailabilityModel getServiceAvailabilityModel()
    {
        ServiceAvailabilityModel model = null;
        // Resolved on every call rather than stored in a field, so each use sees the instance
        // currently held in page flow scope.
        model = (ServiceAvailabilityModel) AdfUtil.resolveVariable("pageFlowScope.SvcAvailabilityModel");
        return model;
    }

    private String userDefinedTitle = null;

    public void setUserDefinedTitle(String userDefinedTitle)
    {
        this.userDefinedTitle = userDefinedTitle;
    }

    public String getUserDefinedTitle()
    {

        return userDefinedTitle;
    }

    public String initializeView()
    {

        ResourceBundle bundle = ServiceDashboardUtil.getGenSvcResourceBundle();
        // An empty custom title counts as absent and falls back to the header text from the
        // bundle.
        if (getUserDefinedTitle() != null && getUserDefinedTitle().length() != 0)
        {
            RegionUtil.setRegionTitle(getUserDefinedTitle());
        }
        else
        {
            String title = bundle.getString("SVCD_AVAIL_HEADER");
            RegionUtil.setRegionTitle(title);
        }
        getServiceAvailabilityModel().setTargetName(getTargetName());
        getServiceAvailabilityModel().setTargetType(getTargetType());
        getServiceAvailabilityModel().setServiceType(getServiceType());
        String retVal = getServiceAvailabilityModel().initializeModel();

        if ("goto_error".equals(retVal))
        {
            getErrorViewBean().setExceptionFound(true);
            getErrorViewBean().setExceptionMessage(bundle.getString("COMPONENT_AVAILABILITY_ERROR_MSG"));
        }
        return retVal;
    }

    public ErrorViewBean getErrorViewBean()
    {
        ErrorViewBean errView = null;
        errView = (ErrorViewBean) AdfUtil.resolveVariable("viewScope.errorView");
        return errView;
    }

    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    public String getServiceType()
    {
        return serviceType;
    }

    public void setCompAvailTable(RichTreeTable m_compAvailTable)
    {
        this.m_compAvailTable = m_compAvailTable;
    }

    public RichTreeTable getCompAvailTable()
    {
        return m_compAvailTable;
    }

    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetType(String m_targetType)
    {
        this.m_targetType = m_targetType;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public void setTreeModel(TreeModel treeModel)
    {
        this.treeModel = treeModel;
    }

    public TreeModel getTreeModel()
    {
        // Built once and reused until setTreeModel(null) clears it; ChildPropertyTreeModel reads
        // each node's children from its "child" property.
        if (this.treeModel == null)
        {
            SvcAvailabilityData availabilityData = getServiceAvailabilityModel()
                    .getAvailabilityData();

            this.treeModel = new ChildPropertyTreeModel(availabilityData, "child");

        }
        return this.treeModel;
    }
}
