/*
 * Backs a storage-location table. On selection, the chosen rows are stored in the page-flow-scoped
 * selector page model, and then the table's own selection is cleared.
 */
package oracle.sysman.emas.view.osbresourcecomp;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.pagemodel.osbresourcecomp.StorageSelectorPageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class StorageSelectorViewBean
{
	public void handleSelectedLocations(SelectionEvent event)
	{
		//Handle the multiple selection case
		getPageModel().setSelectedLocations(TableUtilBean.getSelectedRowData(event));
		RichTable tbl = (RichTable)(event.getComponent());
		// Clearing the selected row keys leaves no rows highlighted once they are copied into the
		// model.
		tbl.getSelectedRowKeys().clear(); 
	}

	public StorageSelectorPageModel getPageModel()
	{
		return (StorageSelectorPageModel) AdfUtil.resolveVariable("pageFlowScope.storage_selector_pageModel");
	}
}
