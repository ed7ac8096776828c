/*
 * Backing bean for a modules page. It shows every problem category as a tree, filters the module
 * list by category or search text, handles module checkboxes, and opens status, error and summary
 * popups. Each handler looks up the shared CollectionDataBean at pageFlowScope.gcDataBean, changes
 * state there, and then redraws bound components as partial targets or queues browser script to
 * show a popup. Checking a module whose status is 2, 3, 4 or 5 takes two requests. onSelectModule
 * records the row and opens selectPopup, and then onSelectPopupListener acts on that recorded
 * current module.
 */
package oracle.sysman.core.swb.ui.collection;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.swb.ui.general.SwbUtils;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.eml.swb.framework.da.ProblemCategory;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class ModulesUiBean {

	private static Logger logger = Logger.getLogger(ModulesUiBean.class);

	/**
	 * Built lazily and then kept. It stays null while the data bean returns no categories, so the
	 * next getter call tries to build it again.
	 */
	private TreeModel categoryTreeModel = null;

	private RichPopup statusPopup;
	private RichPopup errorPopup;
	private RichPopup selectPopup;
	private RichPopup summaryPopup;

	private RichTable modulesTbl;
	private RichToolbar topToolbar;
	private RichToolbar bottomToolbar;
	private RichPanelGroupLayout statusGroup;
	private RichSelectBooleanCheckbox checkBox;

	/**
	 * ChildPropertyTreeModel reads each category's sub-nodes through its "children" property. This
	 * lets the tree show nested categories from the top-level list.
	 */
	private void initCategoryTreeModel() {
		CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil
				.resolveVariable("pageFlowScope.gcDataBean");

		if (collectionDataBean.getAllProblemCategories() != null) {
			categoryTreeModel = new ChildPropertyTreeModel(
					collectionDataBean.getAllProblemCategories(), "children");
		}
	}

	public TreeModel getCategoryTreeModel() {
		if (categoryTreeModel == null) {
			initCategoryTreeModel();
		}
		return categoryTreeModel;
	}

	/**
	 * Only keys newly added to the selection are handled, and deselected keys are ignored. Each
	 * added key moves the tree model to that row and passes the ProblemCategory there to
	 * onSelectCategoryFilter. This uses the field directly, so the tree must already have been
	 * built by the getter when the page rendered.
	 */
	public void onSelectCategory(SelectionEvent selectionEvent) {
		CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil
				.resolveVariable("pageFlowScope.gcDataBean");
		RowKeySet rks = selectionEvent.getAddedSet();

		for (Object k : rks) {
			// getRowData returns the data for the current row key, so setRowKey has to run first.
			categoryTreeModel.setRowKey(k);
			ProblemCategory row = (ProblemCategory) getCategoryTreeModel()
					.getRowData();

			collectionDataBean.onSelectCategoryFilter(row);
		}

		// Both toolbars and the table are redrawn in this response so they match the new filter.
		AdfFacesContext.getCurrentInstance().addPartialTarget(topToolbar);
		AdfFacesContext.getCurrentInstance().addPartialTarget(modulesTbl);
		AdfFacesContext.getCurrentInstance().addPartialTarget(bottomToolbar);
	}

	public void onSearch(ActionEvent actionEvent) {
		//filter the modules based on user text
		CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil
				.resolveVariable("pageFlowScope.gcDataBean");
		// Rebuilds the module list from the search text that the page holds in the data bean.
		collectionDataBean.setFilteredModules();
		AdfFacesContext.getCurrentInstance().addPartialTarget(topToolbar);
		AdfFacesContext.getCurrentInstance().addPartialTarget(modulesTbl);
		AdfFacesContext.getCurrentInstance().addPartialTarget(bottomToolbar);
	}

	/**
	 * The checkbox carries its row's "index" and "status" as Integer component attributes.
	 * Unchecking a box makes no call here.
	 */
	public void onSelectModule(ValueChangeEvent vce) {
		Boolean isChecked = (Boolean) vce.getNewValue();
		Integer index = (Integer) vce.getComponent().getAttributes().get(
				"index");
		Integer status = (Integer) vce.getComponent().getAttributes().get(
				"status");
		logger.fine(" isChecked: " + isChecked + " index: " + index
				+ " status: " + status);

		if (isChecked) {
			// Statuses 2, 3, 4 and 5 go through confirmation. For example, status 3 at index 7
			// makes row 7 current and shows selectPopup. Status 1 at index 7 calls
			// onIncludeModule(7) straight away and redraws the status group.
			if (status.intValue() == 3
					|| status.intValue() == 4
					|| status.intValue() == 5
					|| status.intValue() == 2) {
				//select a particular row and show selectPopup
				CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil
						.resolveVariable("pageFlowScope.gcDataBean");
				// Records the row as current before the popup appears, because
				// onSelectPopupListener reads getCurrentModule to decide what to include.
				collectionDataBean.onSelectModuleRow(index);

				FacesContext context = FacesContext.getCurrentInstance();
				String popupClientId = getSelectPopup()
						.getClientId(context);

				// The script runs in the browser after the response arrives. It finds the popup by
				// its client id and shows it.
				StringBuilder script = new StringBuilder();
				script.append(
						"var popup = AdfPage.PAGE.findComponent('").append(
						popupClientId).append("'); ").append(
						"popup.show();");

				// addScript queues the script on the render kit so it is sent with this response.
				ExtendedRenderKitService erks = (ExtendedRenderKitService) Service
						.getService(context.getRenderKit(),
								ExtendedRenderKitService.class);
				erks.addScript(context, script.toString());

			} else {
				CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil
						.resolveVariable("pageFlowScope.gcDataBean");
				collectionDataBean.onIncludeModule(index);

				AdfFacesContext.getCurrentInstance().addPartialTarget(
						statusGroup);
			}
		}
	}

	/**
	 * "Yes" includes the module recorded by onSelectModule and redraws the status group. "No"
	 * clears the module's selected flag and redraws checkBox, so the box shows unchecked again.
	 * Any other outcome changes nothing.
	 */
	public void onSelectPopupListener(DialogEvent e) {
		CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil
				.resolveVariable("pageFlowScope.gcDataBean");
		//needs to include this one
		int selectedRowIndex = collectionDataBean.getCurrentModule().getIndex();

		if (DialogEvent.Outcome.yes.equals(e.getOutcome())) {
			collectionDataBean.onIncludeModule(selectedRowIndex);
			AdfFacesContext.getCurrentInstance().addPartialTarget(statusGroup);
		} else if (DialogEvent.Outcome.no.equals(e.getOutcome())) {
			//restore the checkbox
			collectionDataBean.getCurrentModule().setSelected(false);
			AdfFacesContext.getCurrentInstance().addPartialTarget(checkBox);
		}
	}

	/**
	 * Unlike the error and summary handlers, this one selects no row. It only shows statusPopup
	 * beside the component that raised the event.
	 */
	public void onViewStatusInfo(ActionEvent actionEvent) {
		FacesContext context = FacesContext.getCurrentInstance();
		String popupClientId = getStatusPopup().getClientId(
				context);

		// With no source component there is no anchor, and the popup is shown with empty hints.
		String alignClientId = actionEvent.getComponent() == null ? null
				: actionEvent.getComponent().getClientId(context);

		StringBuilder script = new StringBuilder();
		script.append("var popup = AdfPage.PAGE.findComponent('").append(
				popupClientId).append("'); ").append(
				"if (!popup.isPopupVisible()) { ").append("var hints = {}; ");
		// The hints anchor the popup to the clicked component using ALIGN_END_BEFORE.
		if (alignClientId != null) {
			script
					.append(
							"hints[AdfRichPopup.HINT_ALIGN_ID] = '").append(
							alignClientId).append("'; ").append(
							"hints[AdfRichPopup.HINT_ALIGN] = AdfRichPopup.ALIGN_END_BEFORE; ");
		}
		script.append("popup.show(hints);").append("}");

		ExtendedRenderKitService erks = (ExtendedRenderKitService) Service
				.getService(context.getRenderKit(),
						ExtendedRenderKitService.class);
		erks.addScript(context, script.toString());
	}

	/**
	 * Same steps as onViewStatusInfo, except that the row index on the clicked component is made
	 * current first, so errorPopup opens for that row.
	 */
	public void onViewError(ActionEvent actionEvent) {
		//show the error popup for this row. 
		Integer rowIndex = (Integer) actionEvent.getComponent()
				.getAttributes().get("index");

		logger.finer("on view Status rowIndex = "
				+ rowIndex.intValue());

		//select a particular row
		CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil
				.resolveVariable("pageFlowScope.gcDataBean");
		// The row is made current in the data bean before the popup script is queued.
		collectionDataBean.onSelectModuleRow(rowIndex);

		FacesContext context = FacesContext.getCurrentInstance();
		String popupClientId = getErrorPopup()
				.getClientId(context);

		String alignClientId = actionEvent.getComponent() == null ? null
				: actionEvent.getComponent().getClientId(context);

		StringBuilder script = new StringBuilder();
		script.append("var popup = AdfPage.PAGE.findComponent('").append(
				popupClientId).append("'); ").append(
				"if (!popup.isPopupVisible()) { ").append("var hints = {}; ");
		if (alignClientId != null) {
			script
					.append(
							"hints[AdfRichPopup.HINT_ALIGN_ID] = '").append(
							alignClientId).append("'; ").append(
							"hints[AdfRichPopup.HINT_ALIGN] = AdfRichPopup.ALIGN_END_BEFORE; ");
		}
		script.append("popup.show(hints);").append("}");

		ExtendedRenderKitService erks = (ExtendedRenderKitService) Service
				.getService(context.getRenderKit(),
						ExtendedRenderKitService.class);
		erks.addScript(context, script.toString());
	}

	/**
	 * Same steps as onViewError, but for summaryPopup.
	 */
	public void onViewSummary(ActionEvent actionEvent) {
		//show the summary popup for this row. 
		Integer rowIndex = (Integer) actionEvent.getComponent()
				.getAttributes().get("index");

		logger.finer("on view Summary rowIndex = "
				+ rowIndex.intValue());

		//select a particular row
		CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil
				.resolveVariable("pageFlowScope.gcDataBean");
		// The clicked row becomes the current module before the summary popup is shown.
		collectionDataBean.onSelectModuleRow(rowIndex);

		FacesContext context = FacesContext.getCurrentInstance();
		String popupClientId = getSummaryPopup()
				.getClientId(context);

		String alignClientId = actionEvent.getComponent() == null ? null
				: actionEvent.getComponent().getClientId(context);

		StringBuilder script = new StringBuilder();
		script.append("var popup = AdfPage.PAGE.findComponent('").append(
				popupClientId).append("'); ").append(
				"if (!popup.isPopupVisible()) { ").append("var hints = {}; ");
		if (alignClientId != null) {
			script
					.append(
							"hints[AdfRichPopup.HINT_ALIGN_ID] = '").append(
							alignClientId).append("'; ").append(
							"hints[AdfRichPopup.HINT_ALIGN] = AdfRichPopup.ALIGN_END_BEFORE; ");
		}
		script.append("popup.show(hints);").append("}");

		ExtendedRenderKitService erks = (ExtendedRenderKitService) Service
				.getService(context.getRenderKit(),
						ExtendedRenderKitService.class);
		erks.addScript(context, script.toString());
	}

	/**
	 * Acts only on a "yes" outcome. It starts a progress dialog that runs gcDataBean.autoUpdateDa
	 * on a scale from 0 to 5, with no cancel button and with every progress text shown.
	 */
	public void autoUpdateSelection(DialogEvent dialogEvent) {
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.yes) {
			String taskName = SwbUtils.getLocalizedString("AUTO_UPDATE_TASKNAME");

			ProgressHandler progressHandler = new ProgressHandler();
			progressHandler
					.setMethod("#{pageFlowScope.gcDataBean.autoUpdateDa}");
			progressHandler.setValue(0);
			progressHandler.setMaximum(5);
			progressHandler.setTaskName(taskName);
			// When the dialog closes, reloadPage is called through the name
			// backingBeanScope.modulesUiBean, so the bean must be registered under that name.
			progressHandler
					.setOnDlgCloseMethod("#{backingBeanScope.modulesUiBean.reloadPage}");
			progressHandler.setCancelButtonVisible(false);
			progressHandler.setDisplayAllProgressTexts(true);
			progressHandler.launchProgress();
		}
	}

	public void reloadPage() {
		RefreshBean.refreshPage();
	}

	/**
	 * The setters and getters below are page component bindings. The handlers above use these
	 * components as partial targets or to look up popup client ids.
	 */
	public void setStatusPopup(RichPopup statusPopup) {
		this.statusPopup = statusPopup;
	}

	public RichPopup getStatusPopup() {
		return statusPopup;
	}

	public void setSelectPopup(RichPopup selectPopup) {
		this.selectPopup = selectPopup;
	}

	public RichPopup getSelectPopup() {
		return selectPopup;
	}

	public void setErrorPopup(RichPopup errorPopup) {
		this.errorPopup = errorPopup;
	}

	public RichPopup getErrorPopup() {
		return errorPopup;
	}

	public void setSummaryPopup(RichPopup summaryPopup) {
		this.summaryPopup = summaryPopup;
	}

	public RichPopup getSummaryPopup() {
		return summaryPopup;
	}

	public void setModulesTbl(RichTable modulesTbl) {
		this.modulesTbl = modulesTbl;
	}

	public RichTable getModulesTbl() {
		return modulesTbl;
	}

	public void setCheckBox(RichSelectBooleanCheckbox checkBox) {
		this.checkBox = checkBox;
	}

	public RichSelectBooleanCheckbox getCheckBox() {
		return checkBox;
	}

	public void setBottomToolbar(RichToolbar bottomToolbar) {
		this.bottomToolbar = bottomToolbar;
	}

	public RichToolbar getBottomToolbar() {
		return bottomToolbar;
	}

	public void setTopToolbar(RichToolbar topToolbar) {
		this.topToolbar = topToolbar;
	}

	public RichToolbar getTopToolbar() {
		return topToolbar;
	}

	public void setStatusGroup(RichPanelGroupLayout statusGroup) {
		this.statusGroup = statusGroup;
	}

	public RichPanelGroupLayout getStatusGroup() {
		return statusGroup;
	}
}
