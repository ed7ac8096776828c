/*
 * Backs the backup inputs details tab. After the inherited init, it rebuilds a datafile table from
 * the report bean and picks the first visible summary tile. Tiles name the input summaries the
 * report bean marks visible, and the tile selection listener updates selectedTile from the list
 * view. The recovery-time getters split the bean's log recovery range into its two ends. Two
 * helpers re-execute named ADF iterator bindings, and a third invokes an EL method expression.
 */
package oracle.sysman.db.backupreport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtDFDetDS;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class InputView extends CommonDetailsView{

    public InputView() {
        super( BackupReportUiUtil.DetailsTabType.BACKUP_INPUTS );
    }

    /**
     * Splits the range on " - ", so "A - B" yields "A". Text with no separator yields "", as does
     * a null bean or an empty range.
     */
    public String getLowRecoveryTime() {
        if( getReportBean() == null || getReportBean().getLogRecoveryRange() == null || getReportBean().getLogRecoveryRange().isEmpty() ) {
            return "";
        }
        String[] value = getReportBean().getLogRecoveryRange().split(" - ");
        if( value.length > 1 ) {
            return value[0];
        }
        return "";
    }

    /**
     * Uses the same split as getLowRecoveryTime but returns the second part, "B" for "A - B".
     * Parts beyond the second are ignored.
     */
    public String getHighRecoveryTime() {
        if( getReportBean() == null || getReportBean().getLogRecoveryRange() == null || getReportBean().getLogRecoveryRange().isEmpty() ) {
            return "";
        }
        String[] value = getReportBean().getLogRecoveryRange().split(" - ");
        if( value.length > 1 ) {
            return value[1];
        }
        return "";
    }

    @Override
    public void init() {
        // skip() is checked before super.init, so a skipped call leaves the table and tile
        // untouched.
        if (skip()) {
            return;
        }
        super.init();

        // Runs after super.init so it reads the report bean as init left it.
        populateDataFileTableData();

        List<String> tiles = getTiles();
        // With no visible tiles, selectedTile keeps whatever value it had.
        if(tiles!=null && !tiles.isEmpty()){
            selectedTile = tiles.get(0);
        }
    }

    List<DataFileRow> dataFileTableData = new ArrayList<DataFileRow>();
    public List<DataFileRow> getDataFileTableData() {
        LOGGER.severe("getDataFileTableData called",new Object[0]);
        return dataFileTableData;
    }

    private void populateDataFileTableData() {
        // A new list on every call drops rows from earlier runs. It stays empty when there is no
        // bean or datafile source.
        dataFileTableData = new ArrayList<DataFileRow>();
        if(getReportBean() == null || getReportBean().getDatafileDataSource() == null){
            return;
        }
        List<Map<String,String>> td = getReportBean().getDatafileDataSource().getTableData();

        for (Map<String,String> map : td) {
            // The datafile source must be a BkpMgmtDFDetDS for the cast. Every row shares it and
            // keeps its own map.
            dataFileTableData.add(new DataFileRow((BkpMgmtDFDetDS) getReportBean().getDatafileDataSource(), map));
        }
        LOGGER.severe("populateDataFileTableData called!",new Object[0]);
    }

    /**
     * Builds a method expression with an Object result and the given parameter types, then invokes
     * it with params in the current FacesContext.
     */
    private static Object invokeEL(String el, Class[] paramTypes, Object[] params) {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        ExpressionFactory expressionFactory = facesContext.getApplication().getExpressionFactory();
        MethodExpression exp = expressionFactory.createMethodExpression(elContext, el, Object.class, paramTypes);
        return exp.invoke(elContext, params);
    }

    private void refreshBeanIterator(){
        try {
            DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding beanIter = bindings.findIteratorBinding("input_beanIterator");

            // Re-running the query makes the iterator pick up the bean's current values. Any
            // failure, including a missing binding, is logged rather than thrown.
            beanIter.executeQuery();
            LOGGER.fine("Refreshed the bean iterator !!!");
        }
        catch (Exception e) {
            LOGGER.severe("refreshBeanIterator", e);
        }
    }

    private void refreshIterator(){
        try {
            DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding jobIter = bindings.findIteratorBinding("dataFileTableDataIterator");

            // Refreshes the datafile table's iterator the same way, with failures logged.
            jobIter.executeQuery();
            LOGGER.severe("Refreshed the iterator !!!",new Object[0]);
        }
        catch (Exception e) {
            LOGGER.severe("refreshIterator", e);
        }
    }

    public List<String> getTiles(){
        // Tiles come in a fixed order: DATAFILE, ARCHIVED_LOG, CONTROL_FILE, then SPFILE, each
        // only when its summary is visible.
        List<String> list = new ArrayList<String>();
        if( getReportBean() == null) {
            return list;
        }
        if ( getReportBean().isDFSummaryVisible() ) {
            list.add("DATAFILE");
        }
        if ( getReportBean().isLogSummaryVisible() ) {
            list.add("ARCHIVED_LOG");
        }
        if ( getReportBean().isCFSummaryVisible() ) {
            list.add("CONTROL_FILE");
        }
        if ( getReportBean().isSPSummaryVisible() ) {
            list.add("SPFILE");
        }
        return list;
    }

    private String selectedTile;

    public String getselectedTile() {
        return selectedTile;
    }

    public void handleTileSelectionListener(SelectionEvent se){
        RichListView richView = (RichListView)se.getSource();
        RowKeySet rowKeySet = richView.getSelectedRowKeys();
        if (rowKeySet != null){
            Iterator i = rowKeySet.iterator();
            // Only the first selected key counts. The list view's current row is moved to it to
            // read the tile string, then restored so later rendering sees the previous row.
            if (i.hasNext()){
                Object key = i.next();
                Object oldRowKey = richView.getRowKey();
                richView.setRowKey(key);
                selectedTile = (String)richView.getRowData();
                richView.setRowKey(oldRowKey);
            }
        }
        // The selection set is stored even when it is null.
        setSelectedRowKeySet(rowKeySet);
        LOGGER.severe("handleTileSelectionListener :"+selectedTile,new Object[0]);
    }

}
