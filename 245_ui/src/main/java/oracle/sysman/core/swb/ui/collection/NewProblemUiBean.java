/*
 * Backing bean for defining a new problem, where the user picks a problem category from a tree and
 * an incident type from a table. Both picks are saved into the shared CollectionDataBean only
 * while that bean has no incident. The tree is built lazily from getProblemCategories. Auto-update
 * works like the modules page and calls this bean's reloadPage when it closes.
 */
package oracle.sysman.core.swb.ui.collection;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;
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

public class NewProblemUiBean {
	private static Logger logger = Logger.getLogger(NewProblemUiBean.class);

	/**
	 * Stays null while the data bean returns no categories, so the getter tries to build it again
	 * on later calls.
	 */
	private TreeModel problemTreeModel = null;

	private void initProblemTreeModel() {
		CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil
				.resolveVariable("pageFlowScope.gcDataBean");

		if (collectionDataBean.getProblemCategories() != null) {
			problemTreeModel = new ChildPropertyTreeModel(
					collectionDataBean.getProblemCategories(), "children");
		}
	}

	public TreeModel getProblemTreeModel() {
		if (problemTreeModel == null) {
			initProblemTreeModel();
		}
		return problemTreeModel;
	}

	/**
	 * Only keys added to the selection are handled. setSelectedProblemCategory is called once for
	 * each added key, in the set's order.
	 */
	public void onSelectCategory(SelectionEvent selectionEvent) {
		CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil
				.resolveVariable("pageFlowScope.gcDataBean");
		// if no incident ids are associated with this, then we can change the category of this new incident
		if (collectionDataBean.getIncident() == null) {
			RowKeySet rks = selectionEvent.getAddedSet();
			for (Object k : rks) {
				// The tree model must point at the key before getRowData returns that key's
				// category.
				problemTreeModel.setRowKey(k);
				ProblemCategory row = (ProblemCategory) getProblemTreeModel()
						.getRowData();

				collectionDataBean.setSelectedProblemCategory(row);
			}
		}
	}

	/**
	 * Same progress launch as the modules page, on a "yes" outcome only. The callback is bound
	 * through the name backingBeanScope.newProblemUiBean.
	 */
	public void autoUpdateSelection(DialogEvent dialogEvent) {
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.yes) {
			String taskName = SwbUtils
					.getLocalizedString("AUTO_UPDATE_TASKNAME");
			ProgressHandler progressHandler = new ProgressHandler();
			progressHandler
					.setMethod("#{pageFlowScope.gcDataBean.autoUpdateDa}");
			progressHandler.setValue(0);
			progressHandler.setMaximum(5);
			progressHandler.setTaskName(taskName);
			progressHandler
					.setOnDlgCloseMethod("#{backingBeanScope.newProblemUiBean.reloadPage}");
			progressHandler.setCancelButtonVisible(false);
			progressHandler.setDisplayAllProgressTexts(true);
			progressHandler.launchProgress();

		}
	}

	public void reloadPage() {
		RefreshBean.refreshPage();
	}

	/**
	 * The selection event is first passed to the table binding's makeCurrent so the iterator's
	 * current row follows the clicked row. Only then is typeId read from that row. If the two
	 * steps were reversed, the previous row's type would be stored.
	 */
	public void onSelectIncidentType(SelectionEvent selectionEvent) {
		CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil
				.resolveVariable("pageFlowScope.gcDataBean");
		// if no incident ids are associated with this, then we can change the type of this new incident
		if (collectionDataBean.getIncident() == null) {
			AdfUtil
					.invokeEL(
							"#{bindings.IncidentType.collectionModel.makeCurrent}",
							new Class[] { SelectionEvent.class },
							new Object[] { selectionEvent });

			Row selectedRow = (Row) AdfUtil.evaluateExpression(
					"#{bindings.getIncidenTypesIterator.currentRow}", Row.class);
			String typeId = (String) selectedRow.getAttribute("typeId");
			logger.fine("selected incident type = " + typeId);
			collectionDataBean.setSelectedIncidentType(typeId);
		}
	}
}
