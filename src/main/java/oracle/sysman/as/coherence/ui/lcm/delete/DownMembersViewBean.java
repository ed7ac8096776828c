/*
 * Backs a view-scoped table of down Coherence members and the dialog flow that removes them. On
 * creation it caches the shared delete model and its list of down targets. The table content is
 * that list passed through the table filter. A row selection is stored, with null standing for no
 * selection. Fetching the remove popup asks the model to split the selection into management, up
 * and down groups for the dialog. Confirming deletes the down group, reloads the list, re-renders
 * the table and refreshes the page. A success message appears only when nothing failed.
 */
package oracle.sysman.as.coherence.ui.lcm.delete;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.as.coherence.model.dvo.TargetInfo;
import oracle.sysman.as.coherence.model.lcm.delete.DeleteModelBean;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.ui.common.CoherenceTableViewBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class DownMembersViewBean extends CoherenceTableViewBean
{

	/**
	 * View-scope expression under which this bean is registered.
	 */
	public static final String BEAN_NAME = "viewScope." + "emas_view_coherence_downMembersView";
	private static final LoggerWrapper m_log = new LoggerWrapper(DownMembersViewBean.class);
	private SelectableTableModel m_targetTableModel;
	private DeleteModelBean m_model;
	private List<TargetInfo> m_downTargets;
	private List<TargetInfo> m_upTargetsInDialog;
	private List<TargetInfo> m_downTargetsInDialog;
	private TargetInfo m_mgmtTgt;
	private String m_toolbarEvent;
	private List<TargetInfo> m_selectedTargets = null; //Null means none is selected
	private boolean m_deleteFailed;


	public DownMembersViewBean()
	{

	}

	/**
	 * Runs once after construction; the down-target list cached here changes only when
	 * refreshPostDelete reloads it.
	 */
	@Override
	@PostConstruct
	public void initializeData()
	{
		m_log.debug("In DownMembersViewBean class");

		m_model = getModel();
		m_downTargets = m_model.getDownTargets();
	}

	private DeleteModelBean getModel()
	{
		// Resolved from view scope on every call, so getTableData and deleteSelectedTargets read
		// the current model, while the other methods use the cached m_model.
		DeleteModelBean model = (DeleteModelBean) AdfUtil.resolveVariable("viewScope.emas_model_coherence_deleteModel");
		return model;
	}

	public List<TargetInfo> getDownTargets()
	{
		return this.m_downTargets;
	}

	@SuppressWarnings("unchecked")
	public void goQueryApplied(QueryEvent event)
	{
		List<TargetInfo> tableData = getTableData();

		// Rebuilds the table model from freshly filtered data so the applied query shows at once.
		m_targetTableModel = new SelectableTableModel(tableData);

	}

	public SelectableTableModel getDownMembersTableModel()
	{
		//Determines the view of the table.
		List<TargetInfo> tableData = getTableData();

		// Each call filters again and replaces the stored table model.
		m_targetTableModel = new SelectableTableModel(tableData);
		return m_targetTableModel;
	}

	public List<TargetInfo> getTableData()
	{
		TableQueryBean tableQuery = getTableQueryBean();

		// The displayType filter list starts with a blank entry, then the node and cache options;
		// managed clusters add a partition-cache option, giving four entries instead of three.
		if (getModel().isManagedCluster()) {
			tableQuery.setFilterConditionOptionsByColumn("displayType", (new String[] { "",
					CoherenceUtil.getResourceString("CLUSTER_TO_NODE"),
					CoherenceUtil.getResourceString("CLUSTER_TO_CACHE"),
					CoherenceUtil.getResourceString("PARTITION_CACHE") }));

		} else {
			tableQuery.setFilterConditionOptionsByColumn("displayType", (new String[] { "",
					CoherenceUtil.getResourceString("CLUSTER_TO_NODE"),
					CoherenceUtil.getResourceString("CLUSTER_TO_CACHE") }));

		}

		// The filter runs over the cached down-target list; the model is not queried again here.
		List<TargetInfo> tableData = tableQuery.processTableFilter(getDownTargets());

		return tableData;
	}

	public void handleTableRowSelection(SelectionEvent event)
	{
		//Get the selected items

		m_selectedTargets = TableUtilBean.getSelectedRowData(event);

		// Turns an empty selection into null, keeping the rule that null means nothing is
		// selected.
		if (m_selectedTargets.size() == 0)
			m_selectedTargets = null;

	}

	/**
	 * Runs when the remove popup is fetched; the selection, which may be null, goes to the model
	 * for checking, and the dialog lists are filled from its answer.
	 */
	public void handleRemoveTargets(PopupFetchEvent event)
	{

		//Get the affected targets from model so that they can be displayed by dialog on subsequent page.
		populateDialogTables(m_model.verifyTargetsForDelete(getSelectedTargets()));

	}


	private void populateDialogTables(Map<String, List<TargetInfo>> validatedMap)
	{
		if (validatedMap != null) {
			// Only the first management target is kept. Any key that is missing or null leaves the
			// earlier dialog value in place.
			if (validatedMap.get("MGMT_TARGETS") != null
					&& validatedMap.get("MGMT_TARGETS").size() > 0)
				setMgmtTgt(validatedMap.get("MGMT_TARGETS").get(0));
			if (validatedMap.get("NO_DOWN_TARGETS") != null)
				setUpTargetsInDialog(validatedMap.get("NO_DOWN_TARGETS"));
			if (validatedMap.get("DOWN_TARGETS") != null)
				setDownTargetsInDialog(validatedMap.get("DOWN_TARGETS"));

		}

	}

	public void deleteSelectedTargets(List<TargetInfo> targets)
	{
		// The flag is set again on every call, so the result shown by handleRemoveDialog reflects
		// only this attempt. An empty list counts as a failure.
		m_deleteFailed = targets.size() == 0;
		if (targets.size() == 0) {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, CoherenceUtil.getResourceString("SLECT_ONE_TARGET"));
		} else {
			//Now remove the targets
			List<TargetInfo> invalidTargets = getModel().deleteTargets(targets);
			//Targets that could not be removed only get a generic error message
			if (invalidTargets != null && invalidTargets.size() > 0) {
				// One target that cannot be removed marks the whole attempt as failed. A non-null
				// but empty list of invalid targets counts as success.
				m_deleteFailed = true;

				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						CoherenceUtil.getResourceString("REMOVE_TARGET_FAILED"),
						CoherenceUtil.getResourceString("REMOVE_TARGET_FAILED_MSG"), true);

			}

		}

	}

	/**
	 * The success dialog is shown only when deleteSelectedTargets has not reported a failure.
	 */
	public void handleRemoveDialog(DialogEvent event)
	{
		//Remove dialog is confirmed. We now need to remove the targets

		deleteSelectedTargets(getDownTargetsInDialog());
		// The refresh runs even after a failure, so the table shows whatever the model now
		// reports.
		refreshPostDelete(event);

		if (!m_deleteFailed)
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
					CoherenceUtil.getResourceString("REMOVE_TARGET_SUCCESS"),
					CoherenceUtil.getResourceString("REMOVE_TARGET_SUCCESS_MSG"), true);
	}

	private void refreshPostDelete(DialogEvent event)
	{
		//Reset the selected targets for future
		setSelectedTargets(null);
		// Cleared here; the next popup fetch sets it again only if the model's map holds
		// DOWN_TARGETS.
		setDownTargetsInDialog(null);

		//Reload the down targets from the model
		m_downTargets = m_model.getDownTargets();
		this.resetSelectedRowData();

		// The component with id "emT" is added as a partial target so it re-renders with the
		// reloaded list.
		UIComponent comp = AdfUtil.findComponent("emT");
		RequestContext.getCurrentInstance().addPartialTarget(comp);

		//Also, a lcm operation has impacted the targets. The target cache is stale now
		m_log.debug("Setting the stale flag for the target navigation tree to get refreshed");

		try {
			// A failure in the page refresh is only logged at debug level, so the deletion outcome
			// and its dialogs are unaffected.
			RefreshBean.refreshPage();

		} catch (Exception e) {
			m_log.debug("Deletion successful, but the EM cache refresh has internal problem.");

		}
	}

	public void setSelectedTargets(List<TargetInfo> m_selectedTargets)
	{
		this.m_selectedTargets = m_selectedTargets;
	}

	public List<TargetInfo> getSelectedTargets()
	{
		return m_selectedTargets;
	}

	public void setToolbarEvent(String toolbarEvent)
	{
		this.m_toolbarEvent = toolbarEvent;
	}

	public String getToolbarEvent()
	{
		return m_toolbarEvent;
	}

	public void setUpTargetsInDialog(List<TargetInfo> upTargetsInDialog)
	{
		this.m_upTargetsInDialog = upTargetsInDialog;
	}

	public List<TargetInfo> getUpTargetsInDialog()
	{
		return m_upTargetsInDialog;
	}

	public void setDownTargetsInDialog(List<TargetInfo> downTargetsInDialog)
	{
		this.m_downTargetsInDialog = downTargetsInDialog;
	}

	public List<TargetInfo> getDownTargetsInDialog()
	{
		return m_downTargetsInDialog;
	}

	public void setMgmtTgt(TargetInfo mgmtTgt)
	{
		this.m_mgmtTgt = mgmtTgt;
	}

	public TargetInfo getMgmtTgt()
	{
		return m_mgmtTgt;
	}

}
