/*
 * Runs a wizard that creates an agent pool, or edits one by adding or removing agents, and then
 * applies the change. The no-argument constructor reads the pool name, description and operation
 * type from page flow scope, and these decide edit mode. Step one checks the pool name, or in edit
 * mode requeries the pool's members. The selector dialogs turn the chosen table rows into
 * RemoteAgentInfo entries, run prerequisite checks and merge them into agentList. Step two copies
 * the agent names into finalagentList, which longRunningTask passes to AgentPoolManager under a
 * ProgressHandler. The validatepool and validateagentList flags decide the navigation outcomes,
 * and resetUiresultTable recomputes the button flags after each change to agentList.
 */
package oracle.sysman.core.agentha.ui.pool.pageModel;

import java.math.BigDecimal;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.OperationBinding;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.sysman.core.agentha.ui.constants.AgentHAStatus;
import oracle.sysman.core.agentha.ui.logger.Logger;
import oracle.sysman.core.agentha.ui.prereqs.poolagentdeletePrereqs;
import oracle.sysman.core.agentha.ui.util.AgentHAUtil;
import oracle.sysman.core.agentha.ui.util.DBUtils;
import oracle.sysman.core.agentha.uimodel.view.AppagentHAModuleAMImpl;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.agent.client.AgentPoolManager;
import oracle.sysman.eml.agent.client.RemoteAgentMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Holds the wizard state across requests; the ProgressHandler method expressions reach this object
 * as pageFlowScope.core_agentha_poolmodel.
 */
public class AgentPoolModel
{
	private String poolName = null;
	/**
	 * Set from page flow scope in edit mode; used as the query parameter for EditPoolVo1 and
	 * getagentforRemoval, and as the target pool when agents are removed.
	 */
	private String selectedPoolnameforedit = null;
	private String selectedPooldescriptionforedit = null;
	private String poolDescription = null;
	private String popupTitle = null;
	private String popupType = null;
	private String popupMsg = null;
	/**
	 * Row count of EditPoolVo1Iterator when a removal is confirmed; the number of agents left in
	 * the pool is this minus the number selected.
	 */
	private int actualpoolCount = 0;
	/**
	 * A value of -1 marks the progress bar as indefinite; launchLongRunningTask sets it before
	 * each launch.
	 */
	private long progressMaxiumum = 0;
	private long progressComplete = 0;

	/**
	 * Agents staged in the result table; null until the first merge, and the selected flags on its
	 * entries decide what removeagentfromList drops.
	 */
	private ArrayList<RemoteAgentInfo> agentList = null;
	private RichTable resultTable;
	private boolean editType = false;
	/**
	 * True in edit mode when the object is built and whenever the removal popup opens, false
	 * whenever the add popup opens; it picks the branch in resetUiresultTable.
	 */
	private boolean removefromPool = false;
	/**
	 * This and the next two button flags are recomputed by resetUiresultTable from removefromPool
	 * and whether agentList is empty.
	 */
	private boolean addbuttoninValid = false;
	private boolean removebuttoninValid = false;
	private boolean removefrompoolbuttoninValid = true;
	private RichTable editresultTable;
	private RichPopup targetSelectorpopup;
	private RichTable remoteAgenttable;
	/**
	 * Agents chosen in the latest selector dialog, kept so showWarning can merge them once the
	 * user answers the warning popup.
	 */
	private ArrayList<RemoteAgentInfo> tmpAgentList = null;
	private AgentHAUtil utility = new AgentHAUtil();
	private RichPopup targetselectorremovePopup;
	/**
	 * Set by validateStepone; only when true does gotoremotePage return "goto_agentpage".
	 */
	private boolean validatepool = false;
	/**
	 * Starts true; cleared when no agent is staged or the add prerequisites fail, and
	 * gotoreviewPage checks it.
	 */
	private boolean validateagentList = true;
	/**
	 * Agent names built by validateSteptwo, in agentList order; longRunningTask sends this list to
	 * AgentPoolManager.
	 */
	private ArrayList<String> finalagentList = null;
	private Map<String, AgentPoolManager.Result> agentResults = null;
	private ResourceBundle rb;
	/**
	 * Incremented at the start of each longRunningTask run and passed to the progress handler as
	 * its first value.
	 */
	private long progressCount = 0;
	private RichPopup warningpopup;
	/**
	 * One of "Create", "Update" or "Delete"; longRunningTask adds agents for the first two and
	 * removes them otherwise.
	 */
	private String poolActivity = null;
	private String finalDescription = null;
	/**
	 * Pool name used for adds: the typed name in create mode, or the selected pool in edit mode.
	 */
	private String updatedpoolName = null;

	private String type;

	// default constructor
	public AgentPoolModel()
	{
		// checkType must run before resetUiresultTable, because the reset branches on
		// removefromPool, which checkType sets.
		checkType();
		resetUiresultTable();
		rb = AgentHAUtil.getResourceBundle();
	}

	/**
	 * Only stores type; it skips checkType, the table reset and the bundle load, so rb stays null
	 * and both mode flags stay false.
	 */
	public AgentPoolModel(String type)
	{

		this.type = type;
	}

	public void setPoolName(String poolName)
	{
		this.poolName = poolName;
	}

	public String getPoolName()
	{
		return poolName;
	}

	public void setSelectedPoolnameforedit(String selectedPoolnameforedit)
	{
		this.selectedPoolnameforedit = selectedPoolnameforedit;
	}

	public String getSelectedPoolnameforedit()
	{
		return selectedPoolnameforedit;
	}

	public void setSelectedPooldescriptionforedit(String selectedPooldescriptionforedit)
	{
		this.selectedPooldescriptionforedit = selectedPooldescriptionforedit;
	}

	public String getSelectedPooldescriptionforedit()
	{
		return selectedPooldescriptionforedit;
	}

	public void setPoolDescription(String poolDescription)
	{
		this.poolDescription = poolDescription;
	}

	public String getPoolDescription()
	{
		return poolDescription;
	}

	public void setPopupTitle(String popupTitle)
	{
		this.popupTitle = popupTitle;
	}

	public String getPopupTitle()
	{
		return popupTitle;
	}

	public void setPopupType(String popupType)
	{
		this.popupType = popupType;
	}

	public String getPopupType()
	{
		return popupType;
	}

	public void setAgentList(ArrayList<RemoteAgentInfo> agentList)
	{
		this.agentList = agentList;
	}

	public void setPopupMsg(String popupMsg)
	{
		this.popupMsg = popupMsg;
	}

	public String getPopupMsg()
	{
		return popupMsg;
	}

	public void setActualpoolCount(int actualpoolCount)
	{
		this.actualpoolCount = actualpoolCount;
	}

	public int getActualpoolCount()
	{
		return actualpoolCount;
	}

	public ArrayList<RemoteAgentInfo> getAgentList()
	{
		return agentList;
	}

	public void setResultTable(RichTable resultTable)
	{
		this.resultTable = resultTable;
	}

	public RichTable getResultTable()
	{
		return resultTable;
	}

	public void setEditType(boolean editType)
	{
		this.editType = editType;
	}

	public boolean isEditType()
	{
		return editType;
	}

	public void setRemovefromPool(boolean removefromPool)
	{
		this.removefromPool = removefromPool;
	}

	public boolean isRemovefromPool()
	{
		return removefromPool;
	}

	public void setAddbuttoninValid(boolean addbuttoninValid)
	{
		this.addbuttoninValid = addbuttoninValid;
	}

	public boolean isAddbuttoninValid()
	{
		return addbuttoninValid;
	}

	public void setRemovebuttoninValid(boolean removebuttoninValid)
	{
		this.removebuttoninValid = removebuttoninValid;
	}

	public boolean isRemovebuttoninValid()
	{
		// Recomputed from agentList on every read, so the setter's value does not last: for
		// example 0 agents gives true and 2 agents gives false.
		if ((agentList == null) || (agentList.size() < 1))
		{
			removebuttoninValid = true;
		}
		else
		{
			removebuttoninValid = false;
		}
		return removebuttoninValid;
	}

	public void setRemovefrompoolbuttoninValid(boolean removefrompoolbuttoninValid)
	{
		this.removefrompoolbuttoninValid = removefrompoolbuttoninValid;
	}

	public boolean isRemovefrompoolbuttoninValid()
	{
		return removefrompoolbuttoninValid;
	}

	public void setEditresultTable(RichTable editresultTable)
	{
		this.editresultTable = editresultTable;
	}

	public RichTable getEditresultTable()
	{
		return editresultTable;
	}

	public void setTargetSelectorpopup(RichPopup targetSelectorpopup)
	{
		this.targetSelectorpopup = targetSelectorpopup;
	}

	public RichPopup getTargetSelectorpopup()
	{
		return targetSelectorpopup;
	}

	public void setRemoteAgenttable(RichTable remoteAgenttable)
	{
		this.remoteAgenttable = remoteAgenttable;
	}

	public RichTable getRemoteAgenttable()
	{
		return remoteAgenttable;
	}

	public void setTargetselectorremovePopup(RichPopup targetselectorremovePopup)
	{
		this.targetselectorremovePopup = targetselectorremovePopup;
	}

	public RichPopup getTargetselectorremovePopup()
	{
		return targetselectorremovePopup;
	}

	public void setValidatepool(boolean validatepool)
	{
		this.validatepool = validatepool;
	}

	public boolean isValidatepool()
	{
		return validatepool;
	}

	public void setValidateagentList(boolean validateagentList)
	{
		this.validateagentList = validateagentList;
	}

	public boolean isValidateagentList()
	{
		return validateagentList;
	}

	public void setWarningpopup(RichPopup warningpopup)
	{
		this.warningpopup = warningpopup;
	}

	public RichPopup getWarningpopup()
	{
		return warningpopup;
	}

	public void setPoolActivity(String poolActivity)
	{
		this.poolActivity = poolActivity;
	}

	public String getPoolActivity()
	{
		return poolActivity;
	}

	public void setFinalDescription(String finalDescription)
	{
		this.finalDescription = finalDescription;
	}

	public String getFinalDescription()
	{
		return finalDescription;
	}

	/**
	 * Exposes updatedpoolName under the property name updatepoolName, which longRunningTask reads
	 * for adds.
	 */
	public void setUpdatepoolName(String updatedpoolName)
	{
		this.updatedpoolName = updatedpoolName;
	}

	public String getUpdatepoolName()
	{
		return updatedpoolName;
	}

	public void onNext(ActionEvent actionEvent)
	{

		validateSteptwo();
	}

	/**
	 * On an empty agentList it posts an error and clears validateagentList, so gotoreviewPage
	 * returns the empty outcome; it does not set the flag back to true on success.
	 */
	public void validateSteptwo()
	{

		if (LangUtil.isEmpty(agentList))
		{
			throwSmallPopup(utility.getStringFromResource("NO_AGENT_SELECTED"));
			this.setValidateagentList(false);
			return;
		}

		else

		{

			if (!LangUtil.isEmpty(finalagentList))
			{
				finalagentList.clear();
			}

			// A fresh list on each pass, so names from an earlier step-two pass do not carry into
			// the pool operation.
			finalagentList = new ArrayList<String>();

			for (Iterator<RemoteAgentInfo> ritr = agentList.iterator(); ritr.hasNext();)
			{
				RemoteAgentInfo part = ritr.next();
				finalagentList.add(part.getAgentName());
			}

		}

	}

	public void checkOperationtype(ActionEvent actionEvent)
	{

		validateStepone();

	}

	/**
	 * Create mode rejects an empty or non-unique name, and a lookup exception fails validation
	 * with its message shown; edit mode always passes and reloads the pool's current members.
	 */
	public void validateStepone()
	{

		DBUtils db = new DBUtils();

		if (!(isEditType()))
		{

			if (LangUtil.isEmpty(poolName))
			{
				throwSmallPopup(utility.getStringFromResource("POOLNAME_ERROR"));
				this.setValidatepool(false);
			}

			else

			{

				try
				{

					if (!db.ispoolUnique(poolName))
					{
						throwSmallPopup(utility.getStringFromResource("PUNIQUE"));
						this.setValidatepool(false);
					}

					else

					{
						this.setValidatepool(true);

						// Clears any earlier row selection before the user moves on to the agent
						// step.
						if (this.getResultTable() != null)
						{
							this.getResultTable().getSelectedRowKeys().clear();
						}

					}
				}

				catch (Exception e)
				{
					this.setValidatepool(false);
					throwSmallPopup(e.getMessage());
				}

			}

		}

		else

		{
			// set the validator to be true
			this.setValidatepool(true);
			ViewObject editpoolVo = null;

			if (this.getEditresultTable() != null)
			{
				this.getEditresultTable().getSelectedRowKeys().clear();
			}

			// Prefers the view object behind the page's EditPoolVo1Iterator; if the current
			// bindings lack that iterator, it takes EditPoolVo1 from the application module
			// through its data control.
			DCBindingContainer dcbindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
			DCIteratorBinding dcIt1 = dcbindings.findIteratorBinding("EditPoolVo1Iterator");

			if (dcIt1 == null)
			{
				BindingContext bindingContext = BindingContext.getCurrent();
				DCDataControl dc = bindingContext.findDataControl("AppagentHAModuleAMDataControl");
				AppagentHAModuleAMImpl ami = (AppagentHAModuleAMImpl) dc.getDataProvider();
				editpoolVo = ami.getEditPoolVo1();
			}

			else

			{
				editpoolVo = (ViewObject) dcIt1.getViewObject();
			}

			// The named bind variable limits the query to the members of the pool chosen for
			// editing.
			editpoolVo.setNamedWhereClauseParam("selectedPoolnameforedit", this.getSelectedPoolnameforedit());
			editpoolVo.executeQuery();

		}

	}

	// reads the pool name, description and operation type from the page flow scope
	private void checkType()
	{

		// Values are read once; the pool name and description are then set to null in scope, so
		// later reads of those keys get null.
		String poolName = null;
		String operType = null;
		String description = null;
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		Object poolObject = pageFlowScope.get("Agentpoolname");
		Object descObject = pageFlowScope.get("Description");
		Object operObject = pageFlowScope.get("operType");

		if (poolObject != null)
		{
			poolName = poolObject.toString();
		}

		if (operObject != null)
		{
			operType = operObject.toString();
		}

		// Checks the raw scope object, so a missing or empty description leaves the field null.
		if (!LangUtil.isEmptyString(descObject))
		{
			description = descObject.toString();
		}

		if (!LangUtil.isEmpty(poolName))
		{
			this.setSelectedPoolnameforedit(poolName);
			pageFlowScope.put("Agentpoolname", null);
		}

		if (!LangUtil.isEmpty(description))
		{
			this.setSelectedPooldescriptionforedit(description);
			pageFlowScope.put("Description", null);
		}

		// Any operType other than "Edit" (case-insensitive), including null, gives create mode;
		// edit mode also starts in remove-from-pool mode.
		if ("Edit".equalsIgnoreCase(operType))
		{

			this.setEditType(true);
		}

		else

		{
			this.setEditType(false);
		}

		if (this.isEditType())
		{

			this.setRemovefromPool(true);
		}

		else

		{
			this.setRemovefromPool(false);
		}

	}

	public void showremoteAgents(ActionEvent actionEvent)
	{

		// Switches to add mode and refreshes the remote agent data before the popup opens, so the
		// selector lists current rows.
		this.setRemovefromPool(false);
		AdfUtil.invokeEL("#{bindings.refreshremoteAgents.execute}");
		showremoteAgentpopup(this.targetSelectorpopup);

	}

	public void showremoteAgentpopup(RichPopup popUp)
	{

		// Shows the popup with default hints, that is, with no alignment or launch source set.
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		popUp.show(hints);

	}

	/**
	 * Runs on every dialog outcome: tmpAgentList is replaced and the button flags are reset even
	 * on cancel, but rows are read and merged only for OK.
	 */
	public void remoteAgentstargetselector(DialogEvent dialogEvent)
	{

		String agentName = null;
		tmpAgentList = new ArrayList<RemoteAgentInfo>();

		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
		{

			if (this.getRemoteAgenttable() != null)
			{

				// get the selected remote agent
				RowKeySet selectedAgents = this.getRemoteAgenttable().getSelectedRowKeys();
				Iterator selectedAgentIter = selectedAgents.iterator();

				// accessing the iterator binding
				DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
				DCIteratorBinding bindingIter = bindings.findIteratorBinding("RemoteAgents1Iterator");
				RowSetIterator agentRSIter = bindingIter.getRowSetIterator();
				while (selectedAgentIter.hasNext())
				{

					// create a object to remoteagentinfo
					List key = (List) selectedAgentIter.next();
					Key key1 = (Key) key.get(0);
					Row currentRow = agentRSIter.getRow(key1);

					// set the remoteagentinfo
					agentName = (String) currentRow.getAttribute("Agentname");

					BigDecimal remoteTargets = (BigDecimal) currentRow.getAttribute("Remotetargets");

					BigDecimal status = (BigDecimal) currentRow.getAttribute("Status");
					BigDecimal role = (BigDecimal) currentRow.getAttribute("Role");
					String Role = "_";
					RemoteAgentInfo reminfo = new RemoteAgentInfo(agentName, remoteTargets, status, Role, true);
					tmpAgentList.add(reminfo);

				}

				// The activity, description and target pool name are fixed here from the mode, for
				// use later by longRunningTask.
				if (!(this.isEditType()))
				{

					this.setPoolActivity("Create");
					this.finalDescription = this.getPoolDescription();
					this.updatedpoolName = this.getPoolName();
				}

				else if (this.isEditType())
				{

					this.setPoolActivity("Update");

					this.finalDescription = this.getSelectedPooldescriptionforedit();
					this.updatedpoolName = this.getSelectedPoolnameforedit();
				}

				// A null prerequisite result counts as no problem; only the
				// two-agents-with-remote-targets case blocks the merge and clears
				// validateagentList.
				poolagentdeletePrereqs pp = AgentHAUtil.validateaddPrereqs(tmpAgentList, poolActivity);
				if (pp != null)
				{

					if (pp.isTwoagentscontainremotetargets())
					{
						this.setValidateagentList(false);
						throwSmallPopup(utility.getStringFromResource("ERROR_TWOAGENT_CONTAIN_REMOTETARGET"));

					}

					else

					{

						agentList = addNewelyAddedAgents(agentList, tmpAgentList);
						this.getRemoteAgenttable().getSelectedRowKeys().clear();
						this.setValidateagentList(true);
					}

				}

				else

				{
					agentList = addNewelyAddedAgents(agentList, tmpAgentList);
					this.getRemoteAgenttable().getSelectedRowKeys().clear();
					this.setValidateagentList(true);

				}

			}

		}

		// create ui result
		resetUiresultTable();

	}

	/**
	 * The removal counterpart of remoteAgentstargetselector: the selected pool members are
	 * gathered, checked against the number of agents that would remain, and then either merged at
	 * once or held for the warning popup.
	 */
	public void targetselectorRemove(DialogEvent dialogEvent)
	{

		String agentName = null;
		int diffsize = 0;
		tmpAgentList = new ArrayList<RemoteAgentInfo>();

		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
		{

			if (this.getEditresultTable() != null)
			{

				// get the selected remote agent
				RowKeySet selectedAgents = this.getEditresultTable().getSelectedRowKeys();
				Iterator selectedAgentIter = selectedAgents.iterator();

				// accessing the iterator binding
				DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
				DCIteratorBinding bindingIter = bindings.findIteratorBinding("EditPoolVo1Iterator");
				RowSetIterator agentRSIter = bindingIter.getRowSetIterator();
				// Records the pool size before removal; for example 5 members with 2 selected
				// gives a diffsize of 3.
				this.setActualpoolCount(agentRSIter.getRowCount());

				while (selectedAgentIter.hasNext())
				{

					// create a object to remoteagentinfo
					List key = (List) selectedAgentIter.next();

					Key key1 = (Key) key.get(0);

					Row currentRow = agentRSIter.getRow(key1);

					// set the remoteagentinfo
					agentName = (String) currentRow.getAttribute("Agentname");

					BigDecimal remoteTargets = (BigDecimal) currentRow.getAttribute("Remotetargets");

					BigDecimal status = (BigDecimal) currentRow.getAttribute("Status");

					BigDecimal role = (BigDecimal) currentRow.getAttribute("Role");

					String Role = null;

					// intValueExact throws ArithmeticException if the role value has a fraction or
					// does not fit in an int, and a null role throws NullPointerException.
					Role = AgentHAStatus.getNameByCode(role.intValueExact());

					RemoteAgentInfo reminfo = new RemoteAgentInfo(agentName, remoteTargets, status, Role, true);
					tmpAgentList.add(reminfo);

				}

				Logger.logS("actualpoolcount****: " + (this.getActualpoolCount()));
				Logger.logS("agentList count ***: " + (tmpAgentList.size()));

				diffsize = (this.getActualpoolCount() - tmpAgentList.size());

				poolagentdeletePrereqs prereqResults = AgentHAUtil.validatePrereqs(tmpAgentList, diffsize);

				// Each warning check runs on its own, so when more than one holds, the last one's
				// message fills the popup fields; the merge then waits for the user's answer in
				// showWarning.
				if (prereqResults != null)
				{

					if (prereqResults.isOnlyonePrimary())
					{

						this.setPopupTitle(utility.getStringFromResource("WARNING"));
						this.setPopupMsg(utility.getStringFromResource("WARN_ONEPRIMARY_MSG"));
						this.setPopupType(utility.getStringFromResource("POPUP_TYPE_YESNO"));
						this.setValidateagentList(true);

						// handle the delete operation here

						this.setPoolActivity("Delete");

						finalDescription = this.getSelectedPooldescriptionforedit();
						showremoteAgentpopup(this.warningpopup);

					}

					if (prereqResults.isOnlyoneStandby())
					{

						this.setPopupTitle(utility.getStringFromResource("WARNING"));
						this.setPopupMsg(utility.getStringFromResource("WARNING_MSG"));
						setPopupType(utility.getStringFromResource("POPUP_TYPE_YESNO"));
						this.setValidateagentList(true);

						this.setPoolActivity("Delete");

						finalDescription = this.getSelectedPooldescriptionforedit();
						showremoteAgentpopup(this.warningpopup);

					}

					if (prereqResults.isPoolcontainsPrimary())
					{

						this.setPopupTitle(utility.getStringFromResource("WARNING"));
						this.setPopupMsg(utility.getStringFromResource("ERROR_LISTCONTAINS_PRIMARY_MSG"));
						this.setPopupType(utility.getStringFromResource("POPUP_TYPE_YESNO"));
						this.setValidateagentList(true);

						this.setPoolActivity("Delete");

						finalDescription = this.getSelectedPooldescriptionforedit();
						showremoteAgentpopup(this.warningpopup);

					}

				}

				else

				{

					// With no prerequisite result, the removal is staged at once and the edit
					// table selection is cleared.
					this.setPoolActivity("Delete");
					agentList = addNewelyAddedAgents(agentList, tmpAgentList);
					this.getEditresultTable().getSelectedRowKeys().clear();

					finalDescription = this.getSelectedPooldescriptionforedit();

				}

			}

		}

		// create ui result
		resetUiresultTable();

	}

	/**
	 * Merges by agent name: entries of tmpAgentList whose names are not yet in agentList come
	 * first, then every existing entry; for example [A,B] with [B,C] gives [C,A,B]. When one side
	 * is null or empty, the other list object itself is returned, and a null name in agentList
	 * throws NullPointerException.
	 */
	public ArrayList<RemoteAgentInfo> addNewelyAddedAgents(ArrayList<RemoteAgentInfo> agentList, ArrayList<RemoteAgentInfo> tmpAgentList)
	{

		if ((agentList == null || agentList.size() == 0) && (tmpAgentList == null || tmpAgentList.size() == 0))
		{
			return new ArrayList<RemoteAgentInfo>();
		}
		else if (agentList == null || agentList.size() == 0)
		{
			return tmpAgentList;
		}
		else if (tmpAgentList == null || tmpAgentList.size() == 0)
		{
			return agentList;
		}
		else
		{
			ArrayList<RemoteAgentInfo> returnList = new ArrayList<RemoteAgentInfo>();
			for (RemoteAgentInfo source : tmpAgentList)
			{
				boolean found = false;
				for (RemoteAgentInfo dest : agentList)
				{
					if (dest.getAgentName().equals(source.getAgentName()))
					{
						found = true;
					}
				}
				if (!found)
				{
					returnList.add(source);
				}
			}
			for (RemoteAgentInfo source : agentList)
			{
				returnList.add(source);
			}
			return returnList;
		}

	}

	/**
	 * Drops every selected entry; a selected entry with a null name posts REMOVE_ERROR and returns
	 * at once, leaving the entries already dropped earlier in the loop removed and skipping the
	 * table reset.
	 */
	public void removeagentfromList(ActionEvent actionEvent)
	{

		String msg = null;

		for (Iterator<RemoteAgentInfo> it = agentList.iterator(); it.hasNext();)
		{

			RemoteAgentInfo p = it.next();

			if (p.isSelected() && p.getAgentName() == null)
			{
				msg = utility.getStringFromResource("REMOVE_ERROR");
				throwSmallPopup(msg);
				return;
			}

			else if (p.isSelected() && p.getAgentName() != null)
			{
				it.remove();
			}
		}

		resetUiresultTable();

	}

	public void tableselectionListener(SelectionEvent selectionEvent)
	{

		// First clears the selected flag on every staged agent, then sets it on each row object
		// returned for the current table selection; removeagentfromList acts on these flags.
		List<RemoteAgentInfo> selectedAgentList = (List<RemoteAgentInfo>) TableUtilBean.getSelectedRowData(selectionEvent);

		if ((this.agentList != null) && (this.agentList.size() > 0))
		{
			for (Iterator<RemoteAgentInfo> it = this.agentList.iterator(); it.hasNext();)
			{
				RemoteAgentInfo p = it.next();
				p.setSelected(false);
			}

		}

		if ((selectedAgentList.size() > 0))
		{
			for (Iterator<RemoteAgentInfo> it = selectedAgentList.iterator(); it.hasNext();)
			{
				RemoteAgentInfo p = it.next();
				p.setSelected(true);
			}
		}

	}

	private void throwSmallPopup(String msg)
	{

		FacesContext context = FacesContext.getCurrentInstance();
		FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, "");
		// A null client id makes this a global message; msg is the summary and the detail is
		// empty.
		context.addMessage(null, facesMessage);

	}

	/**
	 * Empty list in removal mode enables only the remove flag; non-empty in removal mode sets only
	 * add; non-empty in add mode sets only remove-from-pool; empty in add mode sets remove and
	 * leaves the other two as they were.
	 */
	public void resetUiresultTable()
	{
		if (LangUtil.isEmpty(agentList) && isRemovefromPool())
		{
			setAddbuttoninValid(false);
			setRemovefrompoolbuttoninValid(false);
			setRemovebuttoninValid(true);

		}
		else if (!LangUtil.isEmpty(agentList) && isRemovefromPool())
		{
			setAddbuttoninValid(true);
			setRemovefrompoolbuttoninValid(false);
			setRemovebuttoninValid(false);
		}
		else if (!LangUtil.isEmpty(agentList) && !isRemovefromPool())
		{
			setRemovefrompoolbuttoninValid(true);
			setAddbuttoninValid(false);
			setRemovebuttoninValid(false);
		}
		else if (LangUtil.isEmpty(agentList))
		{
			setRemovebuttoninValid(true);

		}
		if (!LangUtil.isEmpty(agentList) && (resultTable != null))
		{
			resultTable.getSelectedRowKeys().clear();
		}

		// Registers the three buttons as partial targets so their new disabled states render
		// without a full page refresh.
		oracle.sysman.core.agentha.ui.pool.AdfUtil.addPartialTriggers("pt1:pc1:b2");
		oracle.sysman.core.agentha.ui.pool.AdfUtil.addPartialTriggers("pt1:pc1:b3");
		oracle.sysman.core.agentha.ui.pool.AdfUtil.addPartialTriggers("pt1:pc1:b4");

	}

	public void showremoteAgentsforremoval(ActionEvent actionEvent)
	{

		// Switches to removal mode, then loads the agents of the selected pool through
		// getagentforRemoval before the popup opens.
		this.setRemovefromPool(true);

		DCBindingContainer dcbindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
		OperationBinding operation = dcbindings.getOperationBinding("getagentforRemoval");
		operation.getParamsMap().put("selectedPoolnameforedit", selectedPoolnameforedit);
		operation.execute();

		showremoteAgentpopup(this.targetselectorremovePopup);

	}

	public String gotoremotePage()
	{
		String action = "";

		// Returns "goto_agentpage" only after step one has passed; otherwise it returns the empty
		// string.
		if (validatepool)
		{

			action = "goto_agentpage";
		}

		return action;

	}

	public String gotoreviewPage()
	{
		String action = "";

		// Returns "goto_review" only while validateagentList is true; otherwise it returns the
		// empty string.
		if (validateagentList)
		{

			action = "goto_review";
		}

		return action;

	}

	// prepares the confirmation popup for the pool operation

	public void initializepoolActivity(PopupFetchEvent popupFetchEvent)
	{
		popupType = "yesNo";
		String message = null;
		if (!isEditType())
		{
			popupTitle = AgentHAUtil.getStringFromResource("CREATE_POOL");
		}
		else
		{
			popupTitle = AgentHAUtil.getStringFromResource("UPDATE_POOL");
		}
		message = AgentHAUtil.getStringFromResource("POOL_ACTIVITY_MESSAGE");
		// The activity title (create or update) fills placeholder {0} of the message pattern.
		popupMsg = MessageFormat.format(message, popupTitle);
	}

	public void runpoolActivity(DialogEvent dialogEvent)
	{
		// Only a yes answer starts the pool operation; other outcomes do nothing.
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
		{
			launchLongRunningTask();
		}
	}

	private void launchLongRunningTask()
	{
		String operationStartedString = null;

		ProgressHandler ph = new ProgressHandler();
		// The handler calls longRunningTask by method expression on this page-flow-scoped object,
		// and calls closeProgressDialog when the dialog closes.
		ph.setMethod("#{pageFlowScope.core_agentha_poolmodel.longRunningTask}");
		// -1 as both value and maximum shows indefinite progress.
		ph.setValue(-1L);  //sets progress to an indefinite value
		progressMaxiumum = -1L;
		progressComplete = 0;  //by default setting progresscomplete to zero
		ph.setMaximum(progressMaxiumum);
		ph.setDisplayAllProgressTexts(true);

		String headerString;
		if (!isEditType())
		{
			headerString = AgentHAUtil.getStringFromResource("CREATING_AGENT_POOL");
			operationStartedString = AgentHAUtil.getStringFromResource("CREATE_POOL_STARTED");
		}
		else
		{
			headerString = AgentHAUtil.getStringFromResource("UPDATE_AGENT_POOL");
			operationStartedString = AgentHAUtil.getStringFromResource("UPDATE_POOL_STARTED");
		}

		ph.setTaskName(headerString);
		ph.setCurrentMessage(operationStartedString);
		// On success the handler navigates with outcome "goto_hahome".
		ph.setSuccessAction("goto_hahome");
		ph.setOnDlgCloseMethod("#{pageFlowScope.core_agentha_poolmodel.closeProgressDialog}");
		ph.launchProgress();
	}

	/**
	 * Runs the pool change the handler launched: Create or Update adds finalagentList to
	 * updatedpoolName, while any other activity is forced to "Delete" and removes the agents from
	 * selectedPoolnameforedit.
	 */
	public void longRunningTask()
	{
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();  //gets the ProgressHandler
		boolean failed = false; // boolean flag to set if the progress failed
		String desc = null;

		// error handling map
		Map<String, String> results = new TreeMap<String, String>();

		DBUtils db = new DBUtils();
		Connection conn = null;
		AgentPoolManager apm = new AgentPoolManager();
		agentResults = new TreeMap<String, AgentPoolManager.Result>();
		Locale locale = null;
		try
		{

			ph.setValue(++progressCount);
			conn = db.getConnection();
			locale = AgentHAUtil.getLocale();
			if (poolActivity.equalsIgnoreCase("Create") || poolActivity.equalsIgnoreCase("Update"))
			{
				// calling AgentPoolManager to add members to pool
				agentResults = apm.addAgentsToPool(conn, this.getUpdatepoolName(), this.getFinalDescription(), finalagentList,
						ResourceBundle.getBundle(RemoteAgentMsg.class.getName(), locale));
			}

			else

			{
				this.setPoolActivity("Delete");
				// calling AgentPoolManager to remove the members from Pool
				agentResults = apm.removeAgentsFromPool(conn, this.getSelectedPoolnameforedit(), this.getFinalDescription(), finalagentList, ResourceBundle.getBundle(RemoteAgentMsg.class.getName(), locale));
			}

			// collect the error messages from the agent results
			results = AgentHAUtil.geterrorResults(agentResults);

			ph.setStatus(ProgressHandler.Status.COMPLETED);

		}
		catch (Exception e)
		{
			String resultString = null;
			// An exception whose message contains "Warn:" still ends as COMPLETED with the warning
			// text; any other exception ends as FAILED. Either way the message is formatted with
			// {0} as the activity and {1} as the exception message.
			if (e.getMessage() != null && e.getMessage().contains("Warn:"))
			{
				failed = false;
				resultString = AgentHAUtil.getStringFromResource("POOL_OPERATION_WARN");
			}
			else
			{
				failed = true;
				resultString = AgentHAUtil.getStringFromResource("POOL_OPERATION_ERROR");
			}
			String statusMessage = MessageFormat.format(resultString, getPoolActivity(), e.getMessage());
			ph.setCurrentMessage(statusMessage);

			Logger.logS(e.getLocalizedMessage());
			e.printStackTrace();
			if (failed)
			{
				ph.setStatus(ProgressHandler.Status.FAILED);
			}
			else
			{
				ph.setStatus(ProgressHandler.Status.COMPLETED);
			}
		}

		finally
		{

			// The connection is closed on every path, and the progress value is then set to
			// progressComplete, which launchLongRunningTask set to 0.
			db.closeConnection();
			ph.setValue(progressComplete);

		}
	}

	public String closeProgressDialog()
	{
		String outcome = "goto_hahome";
		// Both triggers navigation through the utility and returns the same outcome.
		AgentHAUtil.handleNavigation(outcome);
		return outcome;
	}

	public void showWarning(DialogEvent dialogEvent)
	{

		// No discards the whole staged agentList as well as the new selection, not just the agents
		// from the last dialog.
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.no)) // if no is clicked
		{
			tmpAgentList.clear(); //empty temp agentlist contents
			if (agentList != null)
			{
				agentList.clear(); //empty the agent list contents
			}
		}

		else if ((this.validateagentList == true)) // if yes then add the tmpagentlist contents in agentlist
		{

			agentList = addNewelyAddedAgents(agentList, tmpAgentList);

			// Clears the selection in whichever table produced tmpAgentList: the remote agent
			// table for adds, the edit table for removals.
			if (this.getPoolActivity().equalsIgnoreCase("Create") || this.getPoolActivity().equalsIgnoreCase("Update"))
			{
				this.getRemoteAgenttable().getSelectedRowKeys().clear();
			}

			else

			{

				this.getEditresultTable().getSelectedRowKeys().clear();
			}

		}

		// reset the button states of the result table
		resetUiresultTable();

	}

	public void returntaskFlow(ReturnEvent returnEvent)
	{

		// Refreshes the agent pool data when a called task flow returns.
		AdfUtil.invokeEL("#{bindings.refreshAgentPool.execute}");

	}

}
