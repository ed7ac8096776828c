/*
 * Handles value-change events from the request-size and database-group selectors of the I/O region
 * detail page, acting only when a non-empty new option differs from the old one. Request-size
 * changes go to the region detail model bean. Database-group changes look up a pair of limits for
 * the option in the page model's map and pass them to the region detail model found in view scope.
 * The table variant also re-renders the table view tab after every event.
 */
package oracle.sysman.db.exadata.ui.view;

import java.util.HashMap;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.db.exadata.model.util.IODistributionUtil;
import oracle.sysman.db.exadata.model.view.StorageServerIORegionDetail;
import oracle.sysman.db.exadata.ui.pageModel.StorageServerIORegionDetailPageModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.TextUtil;

public class StorageServerIORegionDetailViewBean {
	/**
	 * Starts as a fresh component and is replaced through the setter when the page binds it; it is
	 * the partial target refreshed after table changes.
	 */
	RichShowDetailItem m_tableViewTab = new RichShowDetailItem();

	/**
	 * Rebuilds the region detail only when a new, non-empty option differs from the old one. The
	 * new value must be non-null for toString to work; a null old value counts as empty.
	 */
	public void requestSizeOptionChange(ValueChangeEvent vce) {
		String newOption = vce.getNewValue().toString();
		if (!TextUtil.isNullOrEmpty(newOption)) {
			String oldOption = vce.getOldValue() == null ? null : vce.getOldValue().toString();
			if (TextUtil.isNullOrEmpty(oldOption) || !newOption.equals(oldOption)) {
				IODistributionUtil.getStorageServerIORegionDetailModelBean()
					.prepareDataToDisplay(newOption);
			}
		}
	}

	/**
	 * Uses the same guard as requestSizeOptionChange, and the new option is the key into the
	 * limits map.
	 */
	public void graphDBBunchOptionChange(ValueChangeEvent vce) {
		String newOption = vce.getNewValue().toString();
		if (!TextUtil.isNullOrEmpty(newOption)) {
			String  oldOption = vce.getOldValue() == null ? null : vce.getOldValue().toString();
			if (TextUtil.isNullOrEmpty(oldOption) || !newOption.equals(oldOption)) {
				StorageServerIORegionDetailPageModel ssirdpm =
					(StorageServerIORegionDetailPageModel)EMObjectUtil.getEMObject("viewScope.xa_exadata_storage_server_io_region_detail_pageModel");
				HashMap<String,Integer[]> dbBunchLimitsMap = ssirdpm.getDbBunchLimitsMap();
				Integer[] limits = dbBunchLimitsMap.get(newOption);
				// An option with no entry in the limits map leaves the detail data unchanged.
				if (limits != null) {
					StorageServerIORegionDetail ssird =
						(StorageServerIORegionDetail)EMObjectUtil.getEMObject("viewScope.xa_exadata_storage_server_io_region_detail_model");
					// The first array element is passed as the first argument and the second
					// element as the second, so the array must hold at least two entries.
					ssird.prepareDetailPageData(limits[0],limits[1]);
				}
			}
		}
	}

	public void tableDBBunchOptionChange(ValueChangeEvent vce) {
		String newOption = vce.getNewValue().toString();
		if (!TextUtil.isNullOrEmpty(newOption)) {
			String  oldOption = vce.getOldValue() == null ? null : vce.getOldValue().toString();
			if (TextUtil.isNullOrEmpty(oldOption) || !newOption.equals(oldOption)) {
				StorageServerIORegionDetailPageModel ssirdpm =
					(StorageServerIORegionDetailPageModel)EMObjectUtil.getEMObject("viewScope.xa_exadata_storage_server_io_region_detail_pageModel");
				HashMap<String,Integer[]> dbBunchLimitsMap = ssirdpm.getDbBunchLimitsMap();
				Integer[] limits = dbBunchLimitsMap.get(newOption);
				if (limits != null) {
					StorageServerIORegionDetail ssird =
						(StorageServerIORegionDetail)EMObjectUtil.getEMObject("viewScope.xa_exadata_storage_server_io_region_detail_model");
					ssird.prepareDetailPageData(limits[0],limits[1]);
				}
			}
		}
		// Runs even when the guard skipped the update, so the tab re-renders after every event.
		AdfUtil.addPartialTarget(getTableViewTab());
	}

	public void setTableViewTab(RichShowDetailItem m_tableViewTab) {
		this.m_tableViewTab = m_tableViewTab;
	}

	public RichShowDetailItem getTableViewTab() {
		return m_tableViewTab;
	}
}
