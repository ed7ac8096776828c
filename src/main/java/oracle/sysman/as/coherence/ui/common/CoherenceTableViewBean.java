package oracle.sysman.as.coherence.ui.common;

import java.util.Iterator;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Base class for the coherence view beans which display data in a table.
 * It extends from CoherenceBaseViewBean, which acts as a common base class for the coherence pages.
 */
public class CoherenceTableViewBean extends CoherenceBaseViewBean {

    /**
     * Separate logger, so this class's messages are logged under its own name.
     */
    private static final LoggerWrapper m_log =
        new LoggerWrapper(CoherenceTableViewBean.class);
    private TableQueryBean m_tableQueryBean = new TableQueryBean();
    private UIComponent m_tableUIComponent;
    private RichTable backTable;

    public CoherenceTableViewBean() {
        super();
    }


    /**
     * This method will be used for initializing the data required for the page.
     * @return void
     * Overrides the parent class method.
     */
    @Override
    @PostConstruct
    public void initializeData() {
        // Runs the parent's initialization first, then this class's own.
        super.initializeData();
        m_log.debug("Entered CoherenceTableViewBean initializeData()");

    }

    public void setTableUIComponent(UIComponent m_tableUIComponent) {
        this.m_tableUIComponent = m_tableUIComponent;
    }

    public UIComponent getTableUIComponent() {
        return m_tableUIComponent;
    }

    public void setTableQueryBean(TableQueryBean tableQueryBean) {
        this.m_tableQueryBean = tableQueryBean;
    }

    public TableQueryBean getTableQueryBean() {
        return m_tableQueryBean;
    }

    public void setBackTable(RichTable backTable) {
        this.backTable = backTable;
    }

    public RichTable getBackTable() {
        return backTable;
    }

    /**
     * Selects the first row of the table and restores the previous current row key.
     * Failures are only logged.
     */
    public void setDefaultRow() {


        try {
            // The current row key is saved so it can be restored after moving to row 0 to select
            // it.
            Object oldRowKey = backTable.getRowKey();

            // clear the current selection
            backTable.getSelectedRowKeys().clear();

            //This creates the initial row selection
            backTable.setRowIndex(0);
            // The selection set is changed in place, so adding the key here selects the row on the
            // table.
            RowKeySet rks = backTable.getSelectedRowKeys();
            rks.add(backTable.getRowKey());
            rks = backTable.getSelectedRowKeys();
            // Restores the row key to what it was before, so only the selection changes.
            backTable.setRowKey(oldRowKey);
        } catch (Exception e) {
            // No rows, or no backTable bound, end up here and leave the selection as it was.
            m_log.info("CoherenceTableViewBean: setDefaultRow" + e);
        }

    }


    /**
     * <code>Object getSelectedRowData(SelectionEvent event)</code>
     * This method is used in coherence pages to access the iterator over <code>SelectionEvent</code> and returns the corresponding
     * row-data of the Iterator.
     *
     * @param event SelectionEvent - <code>org.apache.myfaces.trinidad.event.SelectionEvent</code>
     * @return - This method returns the Object of the corresponding <code>rowData</code>
     */
    public Object getSelectedRowData(SelectionEvent event) {
        // Stores the event source table, so later calls such as resetSelectedRowData act on the
        // table that fired the event.
        backTable = (RichTable) event.getSource();

            RowKeySet selection = backTable.getSelectedRowKeys();
            Iterator i = selection.iterator();
            // Uses the first selected key only. An empty selection throws NoSuchElementException.
            // The row key stays set to the selected row afterwards.
            backTable.setRowKey(i.next());
            Object bean = backTable.getRowData();
            return bean;
    }

    /**
     * Resets the selected row data
     */
    public void resetSelectedRowData() {
        // Does nothing before a table has been bound or selected.
        if (backTable != null) {
            RowKeySet selection = backTable.getSelectedRowKeys();
            if (selection != null && selection.size() > 0){
                    selection.clear();
            }
        }
    }

}
