/*
 * Stores the key of the instance-type iterator's current row when the commit action fires, and
 * exposes it through getNewRowKey.
 */
package oracle.sysman.emInternalSDK.vt.provisioning.ui.setup;

import javax.faces.event.ActionEvent;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SDKVTCreateMachineSizeTaskflowBean {
    
    private Key newRowKey = null;
    
    public Key getNewRowKey() {
        return newRowKey;
    }

    public void onCommit(ActionEvent actionEvent) {
    
        JUIteratorBinding iterBind = (JUIteratorBinding) AdfUtil.resolveVariable("bindings.SdkvtInstanceTypes1Iterator");
        RowSetIterator iter = iterBind.getRowSetIterator();        
        Row row = iter.getCurrentRow();
        // With no current row, the key keeps its earlier value, which starts as null.
        if (row != null)
        {
            newRowKey = row.getKey();
        }
       
    }


}
