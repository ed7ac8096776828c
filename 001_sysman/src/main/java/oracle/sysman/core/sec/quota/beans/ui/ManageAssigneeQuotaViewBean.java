/*
 * Backs a quota allocation page by forwarding each user action (menu choice, row selection, dialog
 * confirmation, object selector return) to a model bean, then re-rendering only the affected
 * components as partial targets. The constructor looks up the model under "assigneeQuotaModelBean"
 * in page flow scope and creates it only if it is absent, so every view bean in the same page flow
 * shares one model and its state. The table, button and layout fields are component bindings
 * filled through the setters, and several methods null-check them before use. The boolean getters
 * derive disabled and visible states from the model's quota bean editability and the current table
 * selections.
 */
package oracle.sysman.core.sec.quota.beans.ui;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelStretchLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.sec.error.ErrorUtils;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.quota.beans.EMQuotaComponent;
import oracle.sysman.core.sec.quota.beans.EMQuotaEntity;
import oracle.sysman.core.sec.quota.cache.EMQuotaCacheManager;
import oracle.sysman.core.sec.quota.utils.QuotaUtils;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.core.sec.quota.EMQuotaAllocationRecord;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class ManageAssigneeQuotaViewBean
{

	private static final Logger log = Logger.getLogger(ManageAssigneeQuotaViewBean.class);

	/**
	 * Never null after construction, because initModelBean either finds the shared instance or
	 * creates and stores one.
	 */
	private ManageAssigneeQuotaModelBean modelBean = null;

	/**
	 * Its selected row is the allocation record whose object allocations are shown, and a
	 * non-empty selection is needed to enable adding object allocations.
	 */
	private RichTable allocationTable = null;

	private RichTable modifyPopupTable = null;

	/**
	 * Its selected row is the map handed to the modify-object popup, and its selection enables the
	 * modify button.
	 */
	private RichTable objectAllocationTable = null;

	private RichCommandToolbarButton modifyObjAllocButton;

	private RichPanelStretchLayout entityPanelLayout;

	private RichPanelCollection objSelectPanelCollection;

	public ManageAssigneeQuotaViewBean()
	{
		init();
	}

	private void init()
	{
		initModelBean();
	}

	/**
	 * Storing the new instance back into page flow scope lets later requests in the same flow
	 * reuse it instead of starting with an empty model.
	 */
	private void initModelBean()
	{
		final RequestContext requestContext = RequestContext.getCurrentInstance();
		this.modelBean = (ManageAssigneeQuotaModelBean) requestContext.getPageFlowScope().get("assigneeQuotaModelBean");
		if (this.modelBean == null) {
			this.modelBean = new ManageAssigneeQuotaModelBean();
			requestContext.getPageFlowScope().put("assigneeQuotaModelBean", this.modelBean);
		}
	}

	/**
	 * Treats the clicked component's "menu" attribute as the newly selected component name, then
	 * reloads that component's data through the security context connection and the quota cache
	 * manager. Each of the three exception types is logged and shown as a page error, and only the
	 * SQL case uses fixed text with no locale.
	 */
	public void menuActionListener(final ActionEvent actionEvent)
	{
		final String menuName = (String) actionEvent.getComponent().getAttributes().get("menu");
		modelBean.setSelectedComponentName(menuName);

		// Cleared so the object id to name map is not reused for a different component.
		modelBean.setObjectIdToNameMap(null);

		try {
			final EMQuotaCacheManager qmgr = EMQuotaCacheManager.getInstance();
			EMSecurityContext.getSecurityContext();
			final OracleConnection conn = (OracleConnection) EMSecurityContext.getConnection();
			modelBean.reloadComponentData(conn, qmgr);
			// Selections are cleared only after a successful reload, so old row keys cannot point
			// into the new rows; if loading fails, the selections and the panel are left as they
			// were.
			if (allocationTable != null) {
				allocationTable.getSelectedRowKeys().clear();
			}
			if (objectAllocationTable != null) {
				objectAllocationTable.getSelectedRowKeys().clear();
			}

			AdfUtil.addPartialTarget(entityPanelLayout);
		} catch (final EMSecDaoException ex) {
			log.severe("Exception occured while loading quota ManageAssigneeQuotaBean.init" + ex.getMessage(), ex);
			QuotaUtils.addErrorMessage(ErrorUtils.getLocalizedException(ex), modelBean.getLocale());
		} catch (final EMSecLocalizedException ex) {
			log.severe("Exception occured while loading quota ManageAssigneeQuotaBean.init" + ex.getMessage(), ex);
			QuotaUtils.addErrorMessage(ex, modelBean.getLocale());
		} catch (final SQLException e) {
			log.severe("Exception occured while getting Database connection in ManageAssigneeQuotaBean.init"
					+ e.getMessage(), e);
			QuotaUtils.addErrorMessage("Internal error occured while loading quota allocations.", null);
		}
	}

	/**
	 * Re-rendering the button makes isModifyObjectAllocsDisabled run again against the new object
	 * table selection.
	 */
	public void objRowSelector(final SelectionEvent selectionEvent)
	{
		AdfUtil.addPartialTarget(this.modifyObjAllocButton);
	}

	/**
	 * Object allocations are reloaded for the newly selected record, and the object table's
	 * selection is cleared so a row from the previous record stays unselected; the object panel is
	 * repainted only when the component has object quota enabled.
	 */
	public void allocationTableSelectListener(final SelectionEvent selectionEvent)
	{
		final EMQuotaAllocationRecord selectedRecord = (EMQuotaAllocationRecord) allocationTable.getSelectedRowData();
		modelBean.refreshObjectAllocationData(selectedRecord);
		if (objectAllocationTable != null) {
			objectAllocationTable.getSelectedRowKeys().clear();
		}

		if (modelBean.isObjQuotaEnabledForComp()) {
			AdfUtil.addPartialTarget(objSelectPanelCollection);
		}
	}

	public boolean isEditDisabled()
	{
		return !modelBean.getQuotaBean().isEditable();
	}

	public boolean isAllToolbarsVisible()
	{
		return modelBean.getQuotaBean().isEditable();
	}

	/**
	 * Disabled unless quota is editable and at least one allocation row is selected; a missing
	 * binding or an empty selection counts as disabled.
	 */
	public boolean isAddObjectAllocsDisabled()
	{
		if (modelBean.getQuotaBean().isEditable() && (allocationTable != null)
				&& (allocationTable.getSelectedRowKeys() != null) && (allocationTable.getSelectedRowKeys().size() >= 1)) {
			return false;
		}
		return true;
	}

	public boolean isModifyObjectAllocsDisabled()
	{
		if (modelBean.getQuotaBean().isEditable() && (objectAllocationTable != null)
				&& (objectAllocationTable.getSelectedRowKeys() != null)
				&& (objectAllocationTable.getSelectedRowKeys().size() >= 1)) {
			return false;
		}
		return true;
	}

	/**
	 * Looks up the entity under the key "<componentName>:<entityName>" taken from the
	 * "currentAllocationRecord" in page flow scope; for component "X" and entity "Y" the key is
	 * "X:Y". It returns true only when that entity's isObjectQuotaSupported value equals 1, and
	 * false when the component has no entity map.
	 */
	public boolean isShowDetailTable()
	{
		final RequestContext requestContext = RequestContext.getCurrentInstance();
		final EMQuotaAllocationRecord currentAllocationRecord = (EMQuotaAllocationRecord) requestContext.getPageFlowScope().get(
				"currentAllocationRecord");
		final EMQuotaComponent component = modelBean.getSelectedComponentObj();
		final Map<String, EMQuotaEntity> entityMap = component.getEntityMap();
		if (entityMap != null) {
			final EMQuotaEntity ent = entityMap.get(component.getComponentName() + ":"
					+ currentAllocationRecord.getEntityName());
			if (ent.getIsObjectQuotaSupported().intValue() == 1) {
				return true;
			}
		}
		return false;
	}

	public void prepareModifyAllocationPopup(final PopupFetchEvent popupFetchEvent)
	{
		modelBean.refreshEditAllocationList();
	}

	/**
	 * Only the ok outcome writes entity records and repaints the table; any other outcome leaves
	 * the model unchanged.
	 */
	public void handleSaveAllocationDialog(final DialogEvent dialogEvent)
	{
		final DialogEvent.Outcome outcome = dialogEvent.getOutcome();
		dialogEvent.getOutcome();
		if (outcome.equals(DialogEvent.Outcome.ok)) {
			modelBean.updateGlobalEntityRecords();
			refreshAllocationTable();
		}
	}

	/**
	 * The object table's rows are string-to-string maps, and the selected one seeds the model's
	 * edit state before the popup renders.
	 */
	public void prepareModifyObjectAllocationPopup(final PopupFetchEvent popupFetchEvent)
	{
		@SuppressWarnings("unchecked") final
		HashMap<String, String> currRow = (HashMap<String, String>) objectAllocationTable.getSelectedRowData();
		modelBean.refreshEditObject(currRow);
	}

	public void handleSaveObjectAllocationDialog(final DialogEvent dialogEvent)
	{
		final DialogEvent.Outcome outcome = dialogEvent.getOutcome();
		dialogEvent.getOutcome();
		if (outcome.equals(DialogEvent.Outcome.ok)) {
			modelBean.saveObjectAllocation();
			refreshObjectAllocationTable();
		}
	}

	public void prepareObjectSelectorForAccess(final ActionEvent actionEvent)
	{
		modelBean.refreshObjectSelectorBean();
	}

	/**
	 * The selector returns an ObjectSelectorBean whose selected objects are added to the model
	 * before the object table is repainted.
	 */
	public void returnObjectSelectorForAccess(final ReturnEvent returnEvent)
	{
		// Nothing to do when the object selector returned no value
		final ObjectSelectorBean bean = (ObjectSelectorBean) returnEvent.getReturnValue();
		if (bean == null) {
			return;
		}
		final List<EMQAObject> selectedObjects = bean.getSelectedObjects();
		modelBean.addNewObjects(selectedObjects);
		refreshObjectAllocationTable();
	}

	private void refreshAllocationTable()
	{
		AdfUtil.addPartialTarget(allocationTable);
	}

	private void refreshObjectAllocationTable()
	{
		AdfUtil.addPartialTarget(objectAllocationTable);
	}

	public void setAllocationTable(final RichTable allocationTable)
	{
		this.allocationTable = allocationTable;
	}

	public RichTable getAllocationTable()
	{
		return allocationTable;
	}

	public void setModifyPopupTable(final RichTable modifyPopupTable)
	{
		this.modifyPopupTable = modifyPopupTable;
	}

	public RichTable getModifyPopupTable()
	{
		return modifyPopupTable;
	}

	public void setObjectAllocationTable(final RichTable objectAllocationTable)
	{
		this.objectAllocationTable = objectAllocationTable;
	}

	public RichTable getObjectAllocationTable()
	{
		return objectAllocationTable;
	}

	public void setModifyObjAllocButton(final RichCommandToolbarButton modifyObjAllocButton)
	{
		this.modifyObjAllocButton = modifyObjAllocButton;
	}

	public RichCommandToolbarButton getModifyObjAllocButton()
	{
		return modifyObjAllocButton;
	}

	public void setEntityPanelLayout(final RichPanelStretchLayout entityPanelLayout)
	{
		this.entityPanelLayout = entityPanelLayout;
	}

	public RichPanelStretchLayout getEntityPanelLayout()
	{
		return entityPanelLayout;
	}

	public void setObjSelectPanelCollection(final RichPanelCollection objSelectPanelCollection)
	{
		this.objSelectPanelCollection = objSelectPanelCollection;
	}

	public RichPanelCollection getObjSelectPanelCollection()
	{
		return objSelectPanelCollection;
	}

}
