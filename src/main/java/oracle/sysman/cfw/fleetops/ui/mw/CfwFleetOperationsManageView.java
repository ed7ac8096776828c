/*
 * Backs a page that lists fleet operation groups and the operations inside the selected group. On
 * construction it reads an operation type context, asks FleetOperationUtil for the matching
 * handler, and fills the operation-type choices and serviceType from that handler before it builds
 * the model. Selection listeners store the chosen group or operation in the model and re-render
 * the toolbar, and the isCan getters derive button state from that stored selection. Delete,
 * publish and unpublish go through a popup: popupFetchListener records the launching button's
 * client id, getPopupText and handleDialog compare it with each button's id, and handleDialog
 * clears it so the next popup records its own launcher.
 */
package oracle.sysman.cfw.fleetops.ui.mw;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.cfw.fleetops.model.util.CfwFleetopsModelUtil;
import oracle.sysman.cfw.fleetops.ui.util.CfwFleetopsUiUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.handler.AbstractFleetopsHandler;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationType;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationsDefDetObj;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class CfwFleetOperationsManageView extends EMObject
{

	/**
	 * Holds the selected group and operation, the search state and the loaded lists;
	 * initializeData replaces it with a new instance on each call.
	 */
	private CfwFleetOperationsManageModel fleetOperationsMgmtModel = null;
	private RichTable fleetOpsGroupTable;
	private RichTable fleetOpsInGroupTable;
	private RichCommandToolbarButton createButton;
	private RichCommandToolbarButton createlikeButton;
	private RichCommandToolbarButton editButton;
	private RichCommandToolbarButton deleteButton;
	private RichCommandToolbarButton publishButton;
	private RichCommandToolbarButton unpublishButton;
	private RichCommandToolbarButton manageServiceInstancesButton;
	private RichSelectOneChoice searchCriteriaComp = null;
	/**
	 * Filled by loadOperationTypes, which appends to this list without clearing it first.
	 */
	private List<SelectItem> operationTypeItems = new ArrayList<SelectItem>();
	private RichPopup popupComp = null;
	/**
	 * Client id of the component that opened the confirmation popup; null means no launcher has
	 * been recorded since the last dialog was handled.
	 */
	private String operationComponentId = null;
	/**
	 * Key handed to FleetOperationUtil.getFleetOpEntityHandler to pick the handler whose actions
	 * and service type this page shows.
	 */
	private String operationTypeContext;
	/**
	 * Set from the handler in loadOperationTypes and then passed into the model's initializeData.
	 */
	private String serviceType;

	 private static final Logger logger = Logger.getLogger(CfwFleetOperationsManageView.class);

	// constructor
	public CfwFleetOperationsManageView()
	{
		// At construction operationTypeContext is still null, so this first call always takes the
		// context from the inter-page message parameter.
		initializeData();
	}

	public void initializeData()
	{

		// A context that is already set, for example through setOperationTypeContext, is kept; the
		// inter-page parameter is read only when the field is empty.
		if (CfwFleetopsModelUtil.isEmpty(operationTypeContext))
		{
			operationTypeContext=(String)CfwServiceUiUtil.getIpmBeanParam("operationTypeContext");
		}

		fleetOperationsMgmtModel = new CfwFleetOperationsManageModel();
		// Must run before the model is initialized, because loadOperationTypes is what assigns
		// serviceType, which the next call passes on.
		String opTypeList = loadOperationTypes(operationTypeContext);

		fleetOperationsMgmtModel.initializeData(serviceType, opTypeList);

	}

	/**
	 * Fills the operation type choices from the handler of the given context.
	 *
	 * @param opTypeName
	 * @return the operation names, comma separated
	 */
	public String loadOperationTypes(String opTypeName)
	{
		List<String> opTypeList =  new ArrayList<String>();		
		// With no handler for the context, no choices are added, serviceType keeps its old value
		// and an empty list is joined.
		AbstractFleetopsHandler fleetOpHandler = FleetOperationUtil.getFleetOpEntityHandler(opTypeName);
		if (null != fleetOpHandler)
		{
			serviceType = fleetOpHandler.getServiceType();
			// Each action entry yields an operation name, used both as the select value and in the
			// returned list, and a display name used as the choice label; two actions named A and
			// B give "A,B" in the map's key order.
			for (String operation : fleetOpHandler.getActions().keySet())
			{
				opTypeList.add((fleetOpHandler.getActions().get(operation)).getOperationName());
				SelectItem item = new SelectItem((fleetOpHandler.getActions().get(operation)).getOperationName(),
						(fleetOpHandler.getActions().get(operation)).getOperationDisplayName());
				operationTypeItems.add(item);
			}
		}
		return CfwFleetopsModelUtil.implodeList(opTypeList, ",");
	}

	/**
	 * @param selectionEvent
	 */
	public void fleetOperationGroupSelectionListener(SelectionEvent selectionEvent)
	{
		if (selectionEvent == null)
		{
			return;
		}
		// Only the first selected row is used, so in a multi-row selection every row after it is
		// ignored.
		List<FleetOperationsDefDetObj> selectedOperations = (List<FleetOperationsDefDetObj>) TableUtilBean
				.getSelectedRowData(selectionEvent);
		// An empty selection leaves the previously stored group in place, and the reload below
		// then runs again for that old group.
		if (selectedOperations != null && !selectedOperations.isEmpty())
		{
			getFleetOperationsMgmtModel().setSelectedFleetOperationGroup(selectedOperations.get(0));
		}
		// The operations of the group are reloaded even when the selection did not change the
		// stored group.
		try
		{
			//Load the fleet operations of the selected group
			getFleetOperationsMgmtModel().loadSelectedGroupFleetOperations();
		}
		catch (SQLException e)
		{
			// A load failure is shown and logged, but the method still goes on to refresh the
			// toolbar below.
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TARGET_ERROR"),
					CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TARGET_ERROR_MSG"), true);

			logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TARGET_ERROR_MSG"), e);
		}
		//Refresh the toolbar buttons and the operations table
		RowKeySet selection = fleetOpsGroupTable.getSelectedRowKeys();
		// The toolbar buttons and the inner table are re-rendered only when the group table has at
		// least one selected row key; otherwise they keep their last rendering.
		if (selection.size() > 0)
		{
			AdfUtil.addPartialTarget(editButton);
			AdfUtil.addPartialTarget(createlikeButton);
			AdfUtil.addPartialTarget(deleteButton);
			AdfUtil.addPartialTarget(publishButton);
			AdfUtil.addPartialTarget(unpublishButton);
			AdfUtil.addPartialTarget(fleetOpsInGroupTable);
		}
	}
	
	public void updateSearchTerm(ValueChangeEvent vce)
	{
		if (vce == null)
		{
			return;
		}
		// Only stores the term; nothing is searched until quickSearch runs.
		getFleetOperationsMgmtModel().setSearchTerm((String) vce.getNewValue());
	}
	
	public void quickSearch(ActionEvent ae)
	{
		if (ae == null)
		{
			return;
		}
		// Replaces the model's group list with the result of searching by the stored search type
		// and term.
		getFleetOperationsMgmtModel().setFleetOperationGroups(
				getFleetOperationsMgmtModel().quickSearch(getFleetOperationsMgmtModel().getSearchType(),
						getFleetOperationsMgmtModel().getSearchTerm()));

	}


	/**
	 * Create-like needs only a selected group; unlike edit, delete, publish and unpublish it does
	 * not ask canAllowOperation.
	 */
	public boolean isCanCreateLikeFleetOperationGroup()
	{
		boolean canCreateLike = false;

		if (getFleetOperationsMgmtModel().getSelectedFleetOperationGroup() == null)
		{
			return canCreateLike;
		}
		canCreateLike = true;

		return canCreateLike;
	}

	public boolean isCanEditFleetOperationGroup()
	{
		boolean canEdit = false;

		if (getFleetOperationsMgmtModel().getSelectedFleetOperationGroup() == null)
		{
			return canEdit;
		}

		// The model decides per group whether the "EDIT" action is allowed; the delete, publish
		// and unpublish checks follow the same pattern with their own action keys.
		canEdit = getFleetOperationsMgmtModel().canAllowOperation(getFleetOperationsMgmtModel().getSelectedFleetOperationGroup(), "EDIT");

		return canEdit;
	}

	public boolean isCanDeleteFleetOperationGroup()
	{
		boolean canDelete = false;

		if (getFleetOperationsMgmtModel().getSelectedFleetOperationGroup() == null)
		{
			return canDelete;
		}

		canDelete = getFleetOperationsMgmtModel().canAllowOperation(getFleetOperationsMgmtModel().getSelectedFleetOperationGroup(), "DELETE");

		return canDelete;
	}

	public boolean isCanPublishFleetOperationGroup()
	{
		boolean canPublish = false;

		if (getFleetOperationsMgmtModel().getSelectedFleetOperationGroup() == null)
		{
			return canPublish;
		}

		canPublish = getFleetOperationsMgmtModel().canAllowOperation(getFleetOperationsMgmtModel().getSelectedFleetOperationGroup(), "PUBLISH");

		return canPublish;
	}

	public boolean isCanUnpublishFleetOperationGroup()
	{
		boolean canUnpublish = false;

		if (getFleetOperationsMgmtModel().getSelectedFleetOperationGroup() == null)
		{
			return canUnpublish;
		}

		canUnpublish = getFleetOperationsMgmtModel().canAllowOperation(getFleetOperationsMgmtModel().getSelectedFleetOperationGroup(), "UNPUBLISH");

		return canUnpublish;
	}

	public void deleteFleetOperationGroup()
	{
		try
		{
			// Both SQLException and PAFException show the same error dialog and log entry; in
			// every case the stored group is cleared afterwards and the page refreshed.
			getFleetOperationsMgmtModel().deleteFleetOperation(getFleetOperationsMgmtModel().getSelectedFleetOperationGroup());
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "SUCCESS",
					CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_DELETE_SUCCESS_MSG"), true);
		}
		catch (SQLException e)
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_ERROR"),
					CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_ERROR_MSG"), true);

			logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_ERROR_MSG"), e);
		}
		catch (PAFException e)
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_ERROR"),
					CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_ERROR_MSG"), true);

			logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_ERROR_MSG"), e);
		}

		// Clearing the selection makes isFleetOperationGroupSelected and the isCan getters return
		// false after the refresh.
		getFleetOperationsMgmtModel().setSelectedFleetOperationGroup(null);

		RefreshBean.refreshPage();

	}

	public void publishFleetOperationGroup()
	{
		try
		{
			// The "TRUE" flag publishes; unpublishFleetOperationGroup calls the same model method
			// with "FALSE".
			getFleetOperationsMgmtModel().publishFleetOperation(getFleetOperationsMgmtModel().getSelectedFleetOperationGroup(), "TRUE");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "SUCCESS",
					CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_PUBLISH_SUCCESS_MSG"), true);
		}
		catch (Exception e)
		{

			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_PUBLISH_ERROR"),
					CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_PUBLISH_ERROR_MSG"), true);

			logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_PUBLISH_ERROR_MSG"), e);
		}
		// Clears both the table's row keys and the model's selection, so the re-rendered table and
		// the button state agree.
		fleetOpsGroupTable.getSelectedRowKeys().clear();
		getFleetOperationsMgmtModel().setSelectedFleetOperationGroup(null);
		RefreshBean.refreshPage();
	}

	public void unpublishFleetOperationGroup()
	{
		try
		{
			getFleetOperationsMgmtModel().publishFleetOperation(getFleetOperationsMgmtModel().getSelectedFleetOperationGroup(), "FALSE");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "SUCCESS",
					CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_UNPUBLISH_SUCCESS_MSG"), true);
		}
		catch (Exception e)
		{

			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_UNPUBLISH_ERROR"),
					CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_UNPUBLISH_ERROR_MSG"), true);

			logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_UNPUBLISH_ERROR_MSG"), e);

		}
		fleetOpsGroupTable.getSelectedRowKeys().clear();
		getFleetOperationsMgmtModel().setSelectedFleetOperationGroup(null);
		RefreshBean.refreshPage();
	}

	public boolean isFleetOperationGroupSelected()
	{
		boolean isSelected = false;

		if (getFleetOperationsMgmtModel().getSelectedFleetOperationGroup() != null)
		{
			isSelected = true;
		}

		return isSelected;
	}
	
	/**
	 * @param selectionEvent
	 */
	public void fleetOperationSelectionListener(SelectionEvent selectionEvent)
	{
		if (selectionEvent == null)
		{
			return;
		}
		List<FleetOperationsDefDetObj> selectedOperations = (List<FleetOperationsDefDetObj>) TableUtilBean
				.getSelectedRowData(selectionEvent);
		if (selectedOperations != null && !selectedOperations.isEmpty())
		{
			getFleetOperationsMgmtModel().setSelectedFleetOperation(selectedOperations.get(0));
		}
		else
		{
			// Unlike the group listener, an empty selection here clears the stored operation,
			// which disables the manage button.
			getFleetOperationsMgmtModel().setSelectedFleetOperation(null);
		}
		//Refresh the manage button and the operations table
		RowKeySet selection = fleetOpsInGroupTable.getSelectedRowKeys();
		// Only the manage button and the inner table are re-rendered, also when no row of that
		// table is selected.
		if (selection != null)
		{
			AdfUtil.addPartialTarget(manageServiceInstancesButton);
			AdfUtil.addPartialTarget(fleetOpsInGroupTable);
		}
	}
	
	/**
	 * Manage is offered only while an operation in the inner table is selected.
	 */
	public boolean isCanManageFleetOperation()
	{
		if(getFleetOperationsMgmtModel().getSelectedFleetOperation() == null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public String getSelectedFleetOperationName()
	{
		if(getFleetOperationsMgmtModel().getSelectedFleetOperation() != null)
		{
			return getFleetOperationsMgmtModel().getSelectedFleetOperation().getMName();
		}
		
		// An empty string rather than null when no operation is selected.
		return "";
	}

	public String onCreate()
	{
		// Navigation outcome that opens the type selector; its result comes back through
		// onReturnFromTypeSelector.
		return "launchFleetopTypeSelector";
	}

	public void onReturnFromTypeSelector(ReturnEvent re)
	{

		Map<Object, Object> map = re.getReturnParameters();

		FleetOperationType selectedFleetopType = null;
		String selectedServiceType = null;
		// A cancelled or empty return leaves the page as it is, and no navigation happens.
		if (map != null && (!map.isEmpty()))
		{
			selectedFleetopType = (FleetOperationType) map.get("selectedFleetopType");
			selectedServiceType = (String) map.get("selectedServiceType");
			// Navigation needs a chosen operation type; the service type is passed on even if it
			// is null.
			if(selectedFleetopType != null)
			{
				InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
				Map paramMap = ipmb.getParams();
				paramMap.put("create", "true");
				paramMap.put("operationType", selectedFleetopType.getOperationName());
				// The target flow gets an empty context rather than this page's context.
				paramMap.put("operationTypeContext","");
				paramMap.put("serviceType", selectedServiceType);
				CfwServiceUiUtil.navigateFromPage("goto_cfw-fleet-operation-task-flow");
			}
		}

	}

	/**
	 * Remembers which component launched the confirmation popup.
	 *
	 * @param pfe
	 */
	public void popupFetchListener(PopupFetchEvent pfe)
	{

		// Only the first launcher is kept; later fetches do not overwrite it until handleDialog
		// resets the field.
		if (null == operationComponentId)
		{
			operationComponentId = pfe.getLaunchSourceClientId();
		}
	}

	/**
	 * Runs the confirmed action of the button that launched the popup.
	 *
	 * @param event
	 */
	public void handleDialog(DialogEvent event)
	{

		// Any outcome other than yes runs no action but still falls through to the reset below.
		if (event.getOutcome().equals(DialogEvent.Outcome.yes))
		{
			// The recorded launcher is matched case-insensitively against each button's client id;
			// a null id matches none of them.
			if (deleteButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId))
			{
				this.deleteFleetOperationGroup();
			}
			else if (publishButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId))
			{
				this.publishFleetOperationGroup();
			}
			else if (unpublishButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId))
			{
				this.unpublishFleetOperationGroup();
			}
		}
		// Resetting here lets the next popup fetch record the button that opens it.
		operationComponentId = null;
	}

	public String getPopupText()
	{
		String popupMessage="";
		if (deleteButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId))
		{
			// The delete and unpublish messages get the count of operations in the selected group
			// as an argument, while the publish message takes none.
			popupMessage = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_ACTION_DELETE_CONF",getFleetOperationsMgmtModel().getFleetOperationsInGroup().size());
		}
		else if (publishButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId))
		{
			popupMessage = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_ACTION_PUBLISH_CONF");
		}
		else if (unpublishButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId))
		{
			popupMessage = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_ACTION_UNPUBLISH_CONF",getFleetOperationsMgmtModel().getFleetOperationsInGroup().size());
		}
		// Stays empty when the recorded id matches none of the three buttons, for example when it
		// is null.
		return popupMessage;
	}
	
	
	
	//setters, getters
	public void setFleetOperationsMgmtModel(CfwFleetOperationsManageModel fleetOperationsMgmtModel)
	{
		this.fleetOperationsMgmtModel = fleetOperationsMgmtModel;
	}

	public CfwFleetOperationsManageModel getFleetOperationsMgmtModel()
	{
		return fleetOperationsMgmtModel;
	}

	public void setEditButton(RichCommandToolbarButton editButton)
	{
		this.editButton = editButton;
	}

	public RichCommandToolbarButton getEditButton()
	{
		return editButton;
	}

	public void setDeleteButton(RichCommandToolbarButton deleteButton)
	{
		this.deleteButton = deleteButton;
	}

	public RichCommandToolbarButton getDeleteButton()
	{
		return deleteButton;
	}

	public void setPublishButton(RichCommandToolbarButton publishButton)
	{
		this.publishButton = publishButton;
	}

	public RichCommandToolbarButton getPublishButton()
	{
		return publishButton;
	}

	public void setSearchCriteriaComp(RichSelectOneChoice searchCriteriaComp)
	{
		this.searchCriteriaComp = searchCriteriaComp;
	}

	public RichSelectOneChoice getSearchCriteriaComp()
	{
		return searchCriteriaComp;
	}

	public void setCreateButton(RichCommandToolbarButton createButton)
	{
		this.createButton = createButton;
	}

	public RichCommandToolbarButton getCreateButton()
	{
		return createButton;
	}

	public void setOperationTypeItems(List<SelectItem> operationTypeItems)
	{
		this.operationTypeItems = operationTypeItems;
	}

	public List<SelectItem> getOperationTypeItems()
	{
		return operationTypeItems;
	}

	
	public void setUnpublishButton(RichCommandToolbarButton unpublishButton)
	{
		this.unpublishButton = unpublishButton;
	}

	public RichCommandToolbarButton getUnpublishButton()
	{
		return unpublishButton;
	}

	public void setFleetOpsGroupTable(RichTable fleetOpsGroupTable)
	{
		this.fleetOpsGroupTable = fleetOpsGroupTable;
	}

	public RichTable getFleetOpsGroupTable()
	{
		return fleetOpsGroupTable;
	}

	public void setFleetOpsInGroupTable(RichTable fleetOpsInGroupTable)
	{
		this.fleetOpsInGroupTable = fleetOpsInGroupTable;
	}

	public RichTable getFleetOpsInGroupTable()
	{
		return fleetOpsInGroupTable;
	}

	public void setManageServiceInstancesButton(RichCommandToolbarButton manageServiceInstancesButton)
	{
		this.manageServiceInstancesButton = manageServiceInstancesButton;
	}

	public RichCommandToolbarButton getManageServiceInstancesButton()
	{
		return manageServiceInstancesButton;
	}

	public void setOperationTypeContext(String operationTypeContext)
	{
		this.operationTypeContext = operationTypeContext;
	}

	public String getOperationTypeContext()
	{
		return operationTypeContext;
	}

	public void setServiceType(String serviceType)
	{
		this.serviceType = serviceType;
	}

	public String getServiceType()
	{
		return serviceType;
	}

	public void setPopupComp(RichPopup popupComp)
	{
		this.popupComp = popupComp;
	}

	public RichPopup getPopupComp()
	{
		return popupComp;
	}

	public void setOperationComponentId(String operationComponentId)
	{
		this.operationComponentId = operationComponentId;
	}

	public String getOperationComponentId()
	{
		return operationComponentId;
	}

	public void setCreatelikeButton(RichCommandToolbarButton createlikeButton)
	{
		this.createlikeButton = createlikeButton;
	}

	public RichCommandToolbarButton getCreatelikeButton()
	{
		return createlikeButton;
	}

}
