/*
 * Runs the first step of migrating cluster singleton services: the model checks the selected table
 * rows and fills a list with the servers they can move to. When at least one service passes, the
 * selected rows go into the request scope and the action moves to the migrate confirm page;
 * otherwise it returns the config page outcome. Each failure gets its own error dialog, and both
 * page roots are reset and re-rendered on every call.
 */
package oracle.sysman.as.wlsc.ui.view.env.cluster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.faces.component.UIComponent;

import oracle.adf.share.ADFContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.cluster.ClusterSingletonServiceMigrationControlModelBean;
import oracle.sysman.as.wlsc.model.env.utils.SingletonMigrateTaskHandler;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class ClusterSingletonServiceMigrationControlViewBean extends BaseTableViewBean
{
	private static final Logger LOG					= Logger
															.getLogger(ClusterSingletonServiceMigrationControlViewBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	public static final String  BEAN_NAME			= "oracle_sysman_as_wlsc_ui_view_env_cluster_ClusterSingletonServiceMigrationControlViewBean";

	@Override
	public String getModelBeanName()
	{
		return "viewScope.oracle_sysman_as_wlsc_model_env_cluster_ClusterSingletonServiceMigrationControlModelBean";
	}

	@Override
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
	}

	/**
	 * These are the roots of the control table and the migrate confirm regions, set by component
	 * binding; initPage and the two render helpers act on whatever is bound here.
	 */
	private UIComponent _pageRootControlTableUIComponent = null;
    private UIComponent _pageRootMigrateConfirmUIComponent = null;
	public UIComponent getPageRootControlTableUIComponent()
	{
		return _pageRootControlTableUIComponent;
	}

	public void setPageRootControlTableUIComponent(UIComponent data)
	{
		_pageRootControlTableUIComponent = data;
	}

	protected void _renderPageRootControlTableUIComponent()
	{
		renderUIComponent(_pageRootControlTableUIComponent);
	}

    public UIComponent getPageRootMigrateConfirmUIComponent()
    {
        return _pageRootMigrateConfirmUIComponent;
    }

    public void setPageRootMigrateConfirmUIComponent(UIComponent data)
    {
        _pageRootMigrateConfirmUIComponent = data;
    }
    
    protected void _renderPageRootMigrateConfirmUIComponent()
    {
        renderUIComponent(_pageRootMigrateConfirmUIComponent);
    }

	public void initPage()
	{
        PageUtil.resetAllInputComponents(_pageRootControlTableUIComponent);
        PageUtil.resetAllInputComponents(_pageRootMigrateConfirmUIComponent);
	}

	public String goMigrateCheckAction()
	{
        // The list is passed in empty and filled by the model during the check, so it has to exist
        // before the call.
        ArrayList<LabelValueBean> availableServers = new ArrayList<LabelValueBean>();
        List [] list = doMigrateActionCheck(availableServers);

		String msg = null;
        boolean foundSucessfulSingletonServices = false;
        String outCome = "goto_as_wlsc_edit_SingletonServicesConfigPage"; 
		ADFContext adfCtx = ADFContext.getCurrent();

		// An empty result means the check threw; the outcome stays on the config page and the
		// check has already shown the error.
		if (list.length > 0)
        {
            SingletonMigrateTaskHandler taskHandler = new SingletonMigrateTaskHandler();
            String [] ret = taskHandler.listAsArray(list);
            if (ret[0].length() > 0)
            {
                foundSucessfulSingletonServices = true;
                
                // The sort is done in place and needs LabelValueBean to be comparable.
                Collections.sort(availableServers);
                // The rows are read from the table again here, so they match the current selection
                // rather than anything returned by the check.
                List<ConsoleValueObject> selectedRows = getTable().getSelectedRows();
                adfCtx = ADFContext.getCurrent();
                adfCtx.getRequestScope().put("selectedRows", selectedRows);
                
                // have valid migratable servers. transition to confirm page
                outCome ="goto_as_wlsc_cluster_singletonservices_migrate_confirm";
            }
            // Failures get one error dialog each, whether or not some service passed.
            if (list[1].size() > 0) 
            {
                for (Object s : list[1]) 
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, s.toString(), s.toString(), true, "emT:inlineMsgParentLayout");

            }
            
        }
        // These steps run on every path, failure included, so the inputs are reset and both
        // regions redrawn before the outcome is returned.
        initPage();
        _renderPageRootControlTableUIComponent();
         _renderPageRootMigrateConfirmUIComponent();
        return outCome;
       

	}

	/**
	 * Checks whether the selected singleton services can be migrated and
	 * collects the servers they can be migrated to.
	 * 
	 * @return The check result lists, or an empty array on failure.
	 */
	public List []doMigrateActionCheck(ArrayList<LabelValueBean> availableServers)
	{
		try
		{		
            ClusterSingletonServiceMigrationControlModelBean model = getModel();

			List<ConsoleValueObject> rows = getTable().getSelectedRows();
            
            // The second argument is always null here; goMigrateCheckAction reads index 1 of the
            // result as the list of failures.
            List [] s = model.doCheckMigrateAction(rows, null, availableServers);
	
			return s;
		}
		catch (Exception e)
		{
			LOG.warning("Exception occurs when executing the singletonservices migrate task.", e);
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.toString(), e.toString(), true, "emT:inlineMsgParentLayout");
			return new List[0] ;
		}
	}

}
