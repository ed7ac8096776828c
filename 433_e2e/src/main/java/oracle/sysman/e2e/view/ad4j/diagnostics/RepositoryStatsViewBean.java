package oracle.sysman.e2e.view.ad4j.diagnostics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.e2e.ad4j.pojo.RepositoryStatsData;
import oracle.sysman.e2e.model.ad4j.diagnostics.RepositoryStatsModelBean;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Repository analysis Tab Content.
 */
public class RepositoryStatsViewBean {

    private String targetName;
    private String targetType;
    private RepositoryStatsModelBean model;
    private RichTable indexTable;
    private RichTable fragTable;
    private RepositoryStatsData selectedRow;
    private List<Map<String,List<MetricId>>> diagCorrelationChartList;
    private static final Ad4jLogger logger = Ad4jLogger.getInstance(RepositoryStatsViewBean.class);
    private ArrayList<Object[]> tableAllocationChartList;

    public ArrayList<Object[]> getTableAllocationChartList() {
        return tableAllocationChartList;
    }
    
    public RepositoryStatsViewBean() {
        super();
    }

    public RepositoryStatsModelBean getViewModel() {
        if (model != null) {
            return model;
        }
        Map pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        if (pageFlowScope != null) {
            model =
                      (RepositoryStatsModelBean) pageFlowScope.get("emas_jvmd_repoStatsModel");
            return model;
        }
        return null;
    }

    public String regionPreTask() {
        getViewModel().initializeData();
        // Clears the old selection, so isTablePartitioned reports true until a row is picked.
        selectedRow = null;

        return "init_model";
    }


    /**
     * Fires a selection Event Listener for Fragmentation Table
     * @param selectionEvent
     */
    public void fragTableRowSelection(SelectionEvent selectionEvent) {
        if (fragTable != null) {
            selectedRow = (RepositoryStatsData) fragTable.getSelectedRowData();
            // Repaints the component with id "cmmdl3" so it reflects the new selection.
            UIUtil.refreshComponent("cmmdl3");
        }
    }

    /**
     * Button state is dependent upon the selected entry in table.
     * @return
     */
    public boolean isButtonEnable() {
        // Enabled only while at least one fragmentation table row is selected.
        if (fragTable == null) {
            return false;
        }
        RowKeySet selectedRowKeys = null;
        if (fragTable != null) {
            selectedRowKeys = fragTable.getSelectedRowKeys();
            if (selectedRowKeys != null && selectedRowKeys.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method to check if a table is partitioned or not. If table is present in partition table list in model then it returns true
     * for that table else returns false.
     * @param tableName
     * @return
     */
    public boolean isTablePartitioned(String tableName) {
        //Return table is partitioned if no row is selected
        if (selectedRow == null) {
            return true; //Table is partitioned
        }
            // The model field is used directly; it must already have been loaded through
            // getViewModel.
            if (model.getPartitionTblList().size() >
                0 && model.getPartitionTblList().contains(tableName)) {
                return true;
            } else {
                return false;
            }
     
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setIndexTable(RichTable indexTable) {
        this.indexTable = indexTable;
    }

    public RichTable getIndexTable() {
        return indexTable;
    }

    public void setFragTable(RichTable fragTable) {
        this.fragTable = fragTable;
    }

    public RichTable getFragTable() {
        return fragTable;
    }

    /**
     * Method to call query from model for Table Index Properties.
     * @param popupFetchEvent
     */
    public void indexPopupFetchLstner(PopupFetchEvent popupFetchEvent) {
        // Clears earlier rows before loading, so index rows from a previously selected table are
        // not mixed in.
        model.getTableIndexRows().clear();
        // Requires a selected row; the popup is expected to open only when the button is enabled.
        String tableName = selectedRow.getName();
        model.initTblIndexData(tableName);

    }

    /**
     * Table Index Properties Model cancel Listener. Clears out the above model List upon cancel event.
     * @param popupCanceledEvent
     */
    public void indexPopupCancelLstnr(PopupCanceledEvent popupCanceledEvent) {
        model.getTableIndexRows().clear();
    }

    /**
     * Gets the List containing Model Table Index Rows.
     * @return
     */
    public ArrayList<RepositoryStatsModelBean.TableSpaceData> getTblIndexData() {
        return model.getTableIndexRows();
    }

    /**
     * Method to call query from model for Table Allocation Graph Properties.
     * @param popupFetchEvent
     */
    public void tableTrendGraphPopupFetchLstnr(PopupFetchEvent popupFetchEvent) {

        String tableName = selectedRow.getName();
        // Partitioned tables use the partition allocation query, others the plain table query.
        if (isTablePartitioned(tableName)) {
            tableAllocationChartList = model.getPartitionTableAllocation(tableName);
        } else {
            tableAllocationChartList = model.getTblAllocationChartData(tableName);
        }
    }

    /**
     * Table Table Allocation Model cancel Listener. Clears out the above model List upon cancel event.
     * @param popupCanceledEvent
     */
    public void tableTrendGraphCancelLstnr(PopupCanceledEvent popupCanceledEvent) {
        // Throws if the cancel comes before any fetch has filled the list.
        tableAllocationChartList.clear();
    }

}
