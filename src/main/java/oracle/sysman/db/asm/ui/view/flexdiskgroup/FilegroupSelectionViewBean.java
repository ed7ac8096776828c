/*
 * Builds FilegroupModel objects from the rows selected in a bound ADF table and returns them from
 * a dialog. doSubmit calls getSelectedFileGroups, which walks the selected row keys of the table
 * set through setResultsTable and copies four attributes from each row's underlying Row into a new
 * model. The table must be bound before submit, or the dialog returns null.
 */
package oracle.sysman.db.asm.ui.view.flexdiskgroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.asm.model.flexdiskgroup.FilegroupModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class FilegroupSelectionViewBean
{
    private RichTable resultsTable;

    /**
     * gathers the currently selected row/s and returns the appropriate objects
     * 
     * @return a List of FilegroupModel instances
     */
    public List<FilegroupModel> getSelectedFileGroups() {
        // The result stays null when no table is bound or the table has no selected-key set. An
        // empty selection gives an empty list.
        List<FilegroupModel> returnList = null;

        // the parent Table 
        RichTable currentTable = getResultsTable();
        if (currentTable != null) {
            RowKeySet rowKeySet = currentTable.getSelectedRowKeys();
            if (rowKeySet != null) {
                if (returnList == null) {
                    returnList = new ArrayList<FilegroupModel>();
                }
                else {
                    returnList.clear();
                }
                for (Iterator it = rowKeySet.iterator(); it.hasNext();) {
                    Object rowKey = it.next();
                    if (rowKey != null) {
                        // Making the key current is what lets getRowData return that row's
                        // binding. As a side effect, it also moves the table's current row.
                        currentTable.setRowKey(rowKey);
                        JUCtrlHierNodeBinding row = (JUCtrlHierNodeBinding) currentTable.getRowData();
                        if (row == null) {
                            continue;
                        }
                        Row selectedRow = row.getRow();
                        // Both the model and its editable model start with empty availability
                        // specification lists rather than null.
                        FilegroupModel selObj = new FilegroupModel();
                        selObj.setEditableModel(new FilegroupModel());
                        selObj.getEditableModel().setAvailabilitySpecifications(new ArrayList<>(0));
                        selObj.setAvailabilitySpecifications(new ArrayList<>(0));
                        // Each attribute is cast to String, so a non-String value in any of these
                        // four attributes throws ClassCastException.
                        selObj.setName((String)selectedRow.getAttribute("Filegroupname"));
                        selObj.setClientName((String)selectedRow.getAttribute("Clientname"));
                        selObj.setClientType((String)selectedRow.getAttribute("Clienttype"));
                        selObj.setQuotaGroupName((String)selectedRow.getAttribute("Quotagroupname"));
                        returnList.add(selObj);
                    }
                }
            }
        }
        return returnList;
    }

    /**
     * Submit returns calculated list (see getSelectedFileGroups) to the watcher via returnFromDialog then returns with returnToCaller
     */
    public String doSubmit() {
        // The list, possibly null or empty, becomes the dialog's return value before the
        // "returnToCaller" outcome navigates back.
        RequestContext.getCurrentInstance().returnFromDialog(getSelectedFileGroups(), null);
        return "returnToCaller";
    }

    /**
     * the parent result table from parent page
     */
    public void setResultsTable(RichTable resultsTable) {
        this.resultsTable = resultsTable;
    }

    public RichTable getResultsTable() {
        return this.resultsTable;
    }
}
