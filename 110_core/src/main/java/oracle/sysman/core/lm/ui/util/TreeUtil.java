/*
 * Static helpers for ADF tree tables: one counts the selected rows of a tree table looked up by
 * component id, the other unwraps the hierarchy binding behind a tree's collection model.
 */
package oracle.sysman.core.lm.ui.util;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class TreeUtil
{
    public TreeUtil()
    {
    }

    public static int getSelectedRowCount(String ttCompId)
    {
        int count = 0;
        RichTreeTable table = (RichTreeTable) AdfUtil.findComponent(ttCompId);
        if (table == null) {
            // If the first lookup finds nothing, a second lookup is tried from the root; if both
            // miss, the count stays 0.
            table = (RichTreeTable) ADFUtils.findComponentInRoot(ttCompId);
        }
        if (table != null) {
            RowKeySet rks = table.getSelectedRowKeys();
            if (rks != null && !rks.isEmpty()) {
                count = rks.getSize();
            }
        }
        return count;
    }

    public static JUCtrlHierBinding getTreeModelBinding(RichTreeTable tree)
    {
        CollectionModel treeModel = null;
        treeModel = (CollectionModel) tree.getValue();
        // Assumes the tree's value is a CollectionModel that wraps a JUCtrlHierBinding; any other
        // value makes a cast fail.
        JUCtrlHierBinding tbind = (JUCtrlHierBinding) treeModel.getWrappedData();
        return tbind;
    }

}
