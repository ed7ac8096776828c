/*
 * Backs the ONS tab of a GridLink data source page. goTestONS runs the model's ONS test on the
 * selected table rows and then opens the result popup. getTestOnsResultTable wraps the model's
 * test results in a SortableModel, which it caches in the model under a scope parameter key. Tab
 * disclosure is handled the same way as on the instances tab, by recording or clearing the
 * selected tab id.
 */
package oracle.sysman.as.wlsc.ui.view.jdbc;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.jdbc.DSGridLinkMntOnsModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * View Bean for ONS tab of JDBCDataSource page
 */
public class DSGridLinkMntOnsViewBean extends BaseTableViewBean
{
    private static final Logger LOG = Logger.getLogger(DSGridLinkMntOnsViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg");
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jdbc_DSGridLinkMntOnsViewBean";
    /**
     * This is the scope parameter key under which the results table model is cached in the model
     * bean.
     */
    private String TEST_RESULT_TABLE_MODEL = "TEST_RESULT_TABLE_MODEL";

    /**access RichPopup from JSF page.*/
    private UIComponent _testResultPopupUIComponent;
    

    
    //=========== Accessors =============
    public UIComponent getTestResultPopupUIComponent()
    {
        return _testResultPopupUIComponent;
    }

    /**
     * JSF binds the popup component here, and goTestONS later opens that same component.
     */
    public void setTestResultPopupUIComponent(UIComponent data)
    {
        this._testResultPopupUIComponent = data;
    }

    public DSGridLinkMntOnsViewBean()
    {
    }


    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_jdbc_DSGridLinkMntOnsModelBean";
    }

    
    public void goTestONS(ActionEvent event)
    {
        // When no model bean is found, the test is skipped and nothing is reported.
        DSGridLinkMntOnsModelBean model = (DSGridLinkMntOnsModelBean) getModel();
        if(model == null)
            return;
        
        try
        {
            // The popup opens only if the test returns normally; a failure is logged and
            // reported to the user as an error message.
            model.testONS(getTable().getSelectedRows());
            GeneralViewUtils.launchPopup(getTestResultPopupUIComponent());
       }
        catch (Exception e) 
        {
            LOG.warning("Unexpected exception occured while testing ONS nodes", e);
            // The exception is also shown to the user as an operation error, so the popup stays
            // closed.
            GeneralViewUtils.reportErrorOnOperation(e);
        }
            
    }
    
    
    /**
     * The first call that finds test results wraps them and stores the wrapper in the model. Later
     * calls return that stored wrapper without reading getTestResult again.
     */
    public SortableModel getTestOnsResultTable()
    {
        DSGridLinkMntOnsModelBean model = (DSGridLinkMntOnsModelBean) getModel();
        SortableModel tm = null;
        
        if (model != null)
        {
            tm = (SortableModel)model.getScopeParameter(TEST_RESULT_TABLE_MODEL);
            
            if (tm == null)
            {
                List<ConsoleValueObject> list = model.getTestResult();
                
                // A null result list is not cached, so a later call can still pick up results once
                // they exist.
                if (list != null)
                {
                    tm = new SortableModel(list);
                    model.setScopeParameter(TEST_RESULT_TABLE_MODEL, tm);
                }
            }
        }
        
        if(tm == null) {
            // The empty fallback is never stored, so the table always receives a non-null model
            // even when there is no model bean or no results.
            tm = new SortableModel(new ArrayList<ConsoleValueObject>());
        }
        
        return tm;
    }
    
    /**
     * Handle the TAB selected. 
     */
    @Override
    public void goTabSelected(DisclosureEvent event)
    {
        UIComponent component = event.getComponent();
        RichShowDetailItem showDetailCompoment = (RichShowDetailItem) component;
        boolean expanded = event.isExpanded();
        showDetailCompoment.setDisclosed(expanded);

        String id = component.getId();
        
        DSGridLinkMntOnsModelBean model = (DSGridLinkMntOnsModelBean) getModel();
        
        if (model != null)
        {
            // Expanding stores the component id as the selected tab, and collapsing sets it back
            // to null.
            if (expanded)
            {
                model.setTabSelected(id);
            }else {
                model.setTabSelected(null);
            }
        }
    }
}
