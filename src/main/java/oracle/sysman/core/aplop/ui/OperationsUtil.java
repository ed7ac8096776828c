/*
 * Collects the identifiers of Apply Operations rows for the view filter held by the view-scoped
 * ApplyOperationsModel. It can take them from the rows selected in the visible table or from every
 * row in the model's list. The filter value "1", "2" or "3" picks both the table component and the
 * identifier: execution id, destination target GUID or operation GUID respectively. handleChange
 * reloads the model list for a filter and queues that table and the search box for partial
 * refresh. clearTableRowSelection empties a table's selection; StopOperations calls both after a
 * stop.
 */
package oracle.sysman.core.aplop.ui;

import java.util.ArrayList;
import java.util.Iterator;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.aplop.model.ApplyOperationsModel;
import oracle.sysman.core.aplop.table.OperationsTable;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class OperationsUtil
{
    /**
     * Client ids of the three tables, one for each filter value 1, 2 and 3. StopOperations keeps
     * its own copies of the same three ids, so the two sets must change together.
     */
    public static final String UI_TABLE_ID1 = "emT:tabv1:pncl:tmpTb";
    public static final String UI_TABLE_ID2 = "emT:tabv2:pncl:tmpTb";
    public static final String UI_TABLE_ID3 = "emT:tabv3:pncl:tmpTb";

    /**
     * Expression resolved by EMObjectUtil to the view-scoped model. Every getModel call resolves
     * it again instead of caching the result.
     */
    private static final String APLLY_OPERATION_BEAN =
        "viewScope.core_templ_aplop_Model";

    private static final String SRCH_BX_ID =
        "emT:searv:ph1";

    /**
     * Reads the selection from the live table component, so it must run during a JSF request whose
     * view tree holds that table.
     */
    public static ArrayList<String>  getExecutionIdForSelect()
    {
        ArrayList<String> execIdLst = new ArrayList<String>();
        FacesContext context = FacesContext.getCurrentInstance();
        RichTable oTable = null;

        String showByFilter         = getModel().getShowByFilter();

        String UI_Table_ID = null;

        if (showByFilter.equals("1")) {
            UI_Table_ID = UI_TABLE_ID1;
        }
        else if (showByFilter.equals("2")) {
            UI_Table_ID = UI_TABLE_ID2;
        }
        else if (showByFilter.equals("3")) {
            UI_Table_ID = UI_TABLE_ID3;
        }

        oTable = (RichTable)context.getViewRoot().findComponent(UI_Table_ID);

        // Captured before the loop moves the table's current row. When it is null, no identifier
        // is added for any selected key, so the result is empty.
        OperationsTable oSelectedRowData = (OperationsTable) oTable.getSelectedRowData();
        RowKeySet  rowKeys = oTable.getSelectedRowKeys();
        Iterator  iter = rowKeys.iterator();
        execIdLst = new ArrayList<String>();

        // loop over selected rows and collect the IDs that fit the current filter
        while (iter.hasNext()) {
            oTable.setRowKey(iter.next()); // change el context to the current row.
            // After setRowKey, getRowData yields the row for that key. For example, filter "2"
            // adds that row's destination target GUID.
            OperationsTable selectedRowData = (OperationsTable) oTable.getRowData();

            if (oSelectedRowData != null) {
                if (showByFilter.equals("1")) {
                    execIdLst.add(selectedRowData.getExecutionId());
                }
                else if (showByFilter.equals("2")) {
                    execIdLst.add(selectedRowData.getDestinationTargetGuid());
                }
                else if (showByFilter.equals("3")) {
                    execIdLst.add(selectedRowData.getOperationGuid());
                }
            }
        }//end of while loop

        return execIdLst;
    }//End of OperationsUtil.getExecutionIdForSelect()

    /**
     * Reads the model's in-memory list for the filter and needs no table component. It returns
     * every loaded row's identifier in list order.
     */
    public static ArrayList<String>  getExecutionIdForAll()
    {
        ArrayList<String> execIdLst = new ArrayList<String>();
        ApplyOperationsModel model = getModel();

        // all rows of the list that belongs to the current filter
        ArrayList<? extends OperationsTable> appOplist = null;

        String showByFilter         = getModel().getShowByFilter();

        if (showByFilter.equals("1")) {
            appOplist = model.getApplOpList();
        }
        else if (showByFilter.equals("2")) {
            appOplist = model.getApplOpTargetList();
        }
        else if (showByFilter.equals("3")) {
            appOplist = model.getApplOpOperationList();
        }

        // A null list, an empty list or a filter outside 1 to 3 returns the empty list created
        // above, never null.
        if (appOplist!= null && appOplist.size() > 0) {
            execIdLst = new ArrayList<String>();
            for (OperationsTable tblrowL : appOplist) {
                if (showByFilter.equals("1")) {
                    execIdLst.add(tblrowL.getExecutionId());
                }
                else if (showByFilter.equals("2")) {
                    execIdLst.add(tblrowL.getDestinationTargetGuid());
                }
                else if (showByFilter.equals("3")) {
                    execIdLst.add(tblrowL.getOperationGuid());
                }
            }
        }

        return execIdLst;
    }//End of OperationsUtil.getExecutionIdForAll()

    public static ApplyOperationsModel getModel()
    {
        ApplyOperationsModel model =
            (ApplyOperationsModel) EMObjectUtil.getEMObject(APLLY_OPERATION_BEAN);
       return model;
    }

    public static void clearTableRowSelection(String id)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        RichTable oTable = (RichTable)context.getViewRoot().findComponent(id);
        oTable.getSelectedRowKeys().clear();
    }//end of clearTableRowSelection

    /**
     * Integer.parseInt throws NumberFormatException for non-numeric input. Any number other than 1
     * or 2, such as 0 or 4, is handled as filter 3.
     */
    public static void handleChange(String  showByFilter)
    {
        int i_showByFilter = Integer.parseInt(showByFilter);

        if (i_showByFilter == 1) {
            (getModel()).fetchOpList(1);
            // In each branch the search box is refreshed along with the table.
            AdfUtil.addPartialTarget(UI_TABLE_ID1);
            AdfUtil.addPartialTarget(SRCH_BX_ID);
        }
        else if (i_showByFilter == 2) {
                (getModel()).fetchOpList(2);
                AdfUtil.addPartialTarget(UI_TABLE_ID2);
                AdfUtil.addPartialTarget(SRCH_BX_ID);
        }
        else {
            (getModel()).fetchOpList(3);
            AdfUtil.addPartialTarget(UI_TABLE_ID3);
            AdfUtil.addPartialTarget(SRCH_BX_ID);
        }
    }//end of handleChange

}//End of OperationsUtil class
