/*
 * Deletes the table type in the selected row of the types table, but only when the check against
 * its data model says it is not in use. Deletion moves the ADF iterator to the selected row, runs
 * the Delete and Commit bindings, repaints the table and then records a modification time for the
 * data model. Any exception is shown as an error dialog.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 *  ADMTableTypesBean class for ADMTableTypesPage.
 */

public class ADMTableTypesBean {
    public void deleteActionListener(ActionEvent actionEvent) {
        try {
            RichTable table = (RichTable)AdfUtil.findComponent("emT:pc1:types");
            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)table.getSelectedRowData();
            String ddrmid = ((Integer)node.getAttribute("DdrmId")).toString();
            String type = (String)node.getAttribute("TableType");
            // The in-use check runs before anything changes, so a type that is still used only
            // produces an error message.
            if(ADMSQLBean.tableTypeInUse(ddrmid,type)) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"summary",ADMUiUtils.getMessage("TABLE_TYPE_IN_USE")) ;                
            }
            else {
                JUCtrlHierBinding iterBinding =
                    (JUCtrlHierBinding)AdfUtil.resolveVariable("bindings.ADMTableTypeVI") ;
                RowIterator iter = iterBinding.getRowIterator() ;
                RowKeySet rks = table.getSelectedRowKeys() ;
                Iterator rowkeyiter = rks.iterator() ;
                // Only the first selected key is taken, and the first element of that key list
                // locates the row in the iterator.
                List<Key> rowkey = (List<Key>)rowkeyiter.next() ;
                // The row is made current so that the Delete binding that follows removes that
                // row.
                iter.setCurrentRow(iter.getRow(rowkey.get(0))) ;
                AdfUtil.invokeEL("#{bindings.Delete.execute}");
                AdfUtil.invokeEL("#{bindings.Commit.execute}");
                AdfUtil.addPartialTarget("emT:pc1:types") ;
                // This runs only after the commit has returned without an exception.
                ADMSQLBean.setAppDataModelMTime(ddrmid);
            }
            
        } catch(Exception e) {
            // The exception's toString text is put into the message so that its class appears as
            // well as its message.
            String err = ADMUiUtils.getMessage("TABLE_TYPE_DELETE_EXC",e.toString()) ;
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"summary",err) ;
        }
    }
}
