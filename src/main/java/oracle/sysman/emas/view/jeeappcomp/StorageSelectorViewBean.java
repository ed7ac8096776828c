/*
 * View bean for the storage selector table: it copies the selected rows into the page model found
 * in pageFlowScope, then clears the table's selection.
 */
package oracle.sysman.emas.view.jeeappcomp;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.pagemodel.jeeappcomp.StorageSelectorPageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class StorageSelectorViewBean {
	/**
	 * method that handles selected locations
	 * 
	 * @param event
	 */
	public void handleSelectedLocations(SelectionEvent event) {
		getPageModel().setSelectedLocations(
				TableUtilBean.getSelectedRowData(event));
		RichTable tbl = (RichTable) event.getComponent();
		// Clearing the row keys after copying the rows means the next selection event starts with
		// nothing selected.
		tbl.getSelectedRowKeys().clear();
	}

	public StorageSelectorPageModel getPageModel() {
		return (StorageSelectorPageModel) AdfUtil
				.resolveVariable("pageFlowScope.storage_selector_pageModel");
	}
}
