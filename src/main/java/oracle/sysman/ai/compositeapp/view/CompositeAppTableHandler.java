/*
 * Keeps a reference to one bound ADF table and answers two questions about it for the page: it
 * resets which rows are expanded, and it counts the selected rows. The count is reported as zero
 * whenever any selected row resolves to null data, so callers never act on a selection whose row
 * objects are missing.
 */
package oracle.sysman.ai.compositeapp.view;

import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class CompositeAppTableHandler
{
    /** handler bean name
     * <code>BEAN_NAME</code>.
     */
    public static final String BEAN_NAME      = "comp_app_table_handler";
    
    public static final String HOMEPAGE_BEAN_NAME  = "emai_view_compositeApp_CompositeAppTableHandler";
    
    private RichTable tableHandler;

    /**
     * Class Constructor
     */

    public CompositeAppTableHandler()
    {
    }
    
    
    public void setTableHandler(RichTable tableHandler) 
    {
        this.tableHandler = tableHandler;
    }
    
    public RichTable getTableHandler() 
    {
        return this.tableHandler;
    }
    
    /**
     * Does nothing when no table is bound. Otherwise it clears the disclosed key set, drops the
     * table's local cache, and then calls removeAll on the key set fetched again, so both the key
     * set and the cached state are reset.
     */
    public void clearDiscloseRowKeys() {
        if (tableHandler == null) {
          return;
        }
        if (tableHandler.getDisclosedRowKeys() != null) {
          tableHandler.getDisclosedRowKeys().clear();
        }
        RowKeySet disclosedRowKeys = tableHandler.getDisclosedRowKeys();

        tableHandler.clearLocalCache();
        if (disclosedRowKeys != null) {
          disclosedRowKeys.removeAll();
        }

    }

    /**
     * Counts the selected row keys and then overrides the result with 0 if any selected row's data
     * is null. For example, two selected keys where one row resolves to null give 0, not 2; with
     * no table bound the result is 0.
     */
    public int getTableSelectionCount() 
    {
        int selrow = 0;
        if (tableHandler != null && tableHandler.getSelectedRowKeys() != null) 
        {
            selrow = tableHandler.getSelectedRowKeys().size();
        }
        if(isSelectedDataNull())
        {
            selrow = 0;
        }
        return selrow;
    }
    
    /**
     * Scans the whole selected-row data list from TableUtilBean and reports true if any entry is
     * null; the scan does not stop at the first null.
     */
    private boolean isSelectedDataNull(){
     boolean dataNull=false;
     List list = TableUtilBean.getSelectedRowData(getTableHandler());   
        for(int j=0;j<list.size();j++){
            if(list.get(j)==null){
                dataNull=true;
            }
        }
     return dataNull;
   }

}
