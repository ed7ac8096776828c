/*
 * Backs the confirm step of migrating selected cluster singleton services. It reads the selected
 * rows from the ADF view scope, asks the model which servers they may move to, and runs the
 * migrate task against the chosen hosting server. The rows, the server list and the chosen server
 * are cached in fields on first use, so the page's getters must run before the action.
 * goMigrateConfirmed runs doStart, turns the two result lists into a success or an error dialog,
 * and always returns the config page outcome.
 */
package oracle.sysman.as.wlsc.ui.view.env.cluster;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.adf.share.ADFContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.cluster.ClusterSingletonServiceMigrationControlMigrateModelBean;
import oracle.sysman.as.wlsc.model.env.utils.SingletonMigrateTaskHandler;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ClusterSingletonServiceMigrationControlMigrateViewBean extends BaseViewBean
{
	private static final Logger LOG = Logger
			.getLogger(ClusterSingletonServiceMigrationControlMigrateViewBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	public static final String  BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_cluster_ClusterSingletonServiceMigrationControlMigrateViewBean";

	@Override
	public String getModelBeanName()
	{
		return "viewScope.oracle_sysman_as_wlsc_model_env_cluster_ClusterSingletonServiceMigrationControlMigrateModelBean";
	}

	@Override
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
	}

	/**
	 * These are lazily filled caches; once set, they are not reloaded for the life of this bean,
	 * even if the view scope or the model changes.
	 */
	private List<ConsoleValueObject>		selectedRows		= null;
	private ArrayList<LabelValueBean>		availableServers	= null;
	private String							selectedHostingServer	= null;

	public List<ConsoleValueObject> getSelectedRows()
	{
		// The rows are read only while the field is null; a null in the view scope leaves it null,
		// so the next call looks again.
		if (selectedRows == null)
		{
            ADFContext adfCtx = ADFContext.getCurrent();
            selectedRows =   (List<ConsoleValueObject>) adfCtx.getViewScope().get("selectedRows");
		}
		return selectedRows;
	}

    public ArrayList<LabelValueBean> getAvailableServers()
	{
		// The model is asked once, with the selected rows; later calls reuse the cached list,
		// including the call on each loop pass in getAvailableServerList.
		if (availableServers == null)
		{
            ClusterSingletonServiceMigrationControlMigrateModelBean model = getModel();
            availableServers = model.getAvailableServers(getSelectedRows());
		}
		return availableServers;
	}

	public String getSelectedHostingServer()
	{
        // The default is the first server's value, and only when getAvailableServers has already
        // loaded the list; this getter does not load it. Before that, or with no servers, it
        // returns null; with servers [A, B] and nothing chosen, it returns A's value.
        if ((selectedHostingServer == null) && (availableServers != null) && !availableServers.isEmpty())
        {
            selectedHostingServer = availableServers.get(0).getValue();
        }
		return selectedHostingServer;
	}

	public void setSelectedHostingServer(String selectedHostingServer)
	{
		this.selectedHostingServer = selectedHostingServer;
	}

    public String goMigrateConfirmed()
    {
        String outCome = "goto_as_wlsc_edit_SingletonServicesConfigPage"; 
        // An empty array means the task threw; then an error is shown and the page still navigates
        // back.
        List [] list = doStart();
        String msg = null;
        if (list.length > 0)
        {
            SingletonMigrateTaskHandler taskHandler = new SingletonMigrateTaskHandler();
            String [] ret = taskHandler.listAsArray(list);
            
            // index 0 holds the successful services, index 1 the failures
            if ((ret[0].length() > 0) && (list[1].size() <= 0))
            {
               msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.singletonservice.migratesingletonservice.success") + " : " + ret[0];
               AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
               
            }
            if (list[1].size() > 0) 
            {
                StringBuilder message = new StringBuilder();
                message.append("<html><p>");
                message.append(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.singletonservice.migratesingletonservice.errors"));
                message.append("</p><p>");
                // Each failure entry is written with toString and ends with a line break inside
                // the HTML message.
                for (Object s : list[1]) 
                {
                	message.append(s.toString());
                	message.append("<br>");
                }
                message.append("</p></html>");

                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message.toString(), message.toString(), true, "emT:inlineMsgParentLayout");
            }
        }
        else
        {
            msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.singletonservice.migratesingletonservice.errors");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true, "emT:inlineMsgParentLayout");
        }
        return outCome;
    }

	/**
	 * Runs the migrate task on the selected singleton services.
	 * 
	 * @return The task result lists, or an empty array on failure.
	 */
	public List [] doStart()
	{
        return _doControlTask(SingletonMigrateTaskHandler.ControlCommands.migrate);
	}

	private List [] _doControlTask(SingletonMigrateTaskHandler.ControlCommands command)
	{
		try
		{
			ClusterSingletonServiceMigrationControlMigrateModelBean model = getModel();
            SingletonMigrateTaskHandler taskHandler = new SingletonMigrateTaskHandler();

            ADFContext adfCtx = ADFContext.getCurrent();
			
            // This passes the field, not getSelectedHostingServer, so the first-server default
            // applies only if that getter ran earlier; otherwise null is sent.
            List [] s = model.doTask(getSelectedRows(), command, selectedHostingServer);
            return s;
		}
		catch (Exception e)
		{
			LOG.warning(
					"Exception occurs when executing the control task - ClusterSingletonServiceMigrationControlMigrateViewBean._doControlTask()",
					e);
			return new List[0];
		}
	}

	public List<SelectItem> getAvailableServerList()
    {
		// The TreeMap keyed by label sorts the options by label and keeps one entry per label, so
		// two servers with the same label appear once. Both the option's value and its label are
		// the server's label, not its value.
		Map<String, SelectItem> options = new TreeMap<String, SelectItem>();
        for (int i=0; i< getAvailableServers().size();i++)
        {
            LabelValueBean serverLabelValueBean =  getAvailableServers().get(i);
            options.put(serverLabelValueBean.getLabel(), new SelectItem(serverLabelValueBean.getLabel(), serverLabelValueBean.getLabel()));          
        }

		return new ArrayList<SelectItem>(options.values());
	}

}
