package oracle.sysman.core.gccompliance.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jbo.Key;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class TreeUtil
{
	/**
	 * Assumes the tree's value is a CollectionModel that wraps an ADF hierarchy binding; other
	 * values fail the casts.
	 */
	public static JUCtrlHierBinding getTreeModelBinding(RichTreeTable tree) {
		CollectionModel treeModel = null;
		treeModel = (CollectionModel)tree.getValue();
		JUCtrlHierBinding tbind = (JUCtrlHierBinding) treeModel.getWrappedData();		 
		return tbind;
	}
	/**
	 * Returns null when nothing is selected; with several selections, the last key read wins.
	 */
	public static Key getSelectedNodeRowKey (RichTreeTable tree) {
		
		Key selectedNodeKey = null;
		Object opaqueFacesKey;
		
		// get the selected row from the tree, assuming that a single node has been selected, i.e. tree.getSelectedRowKeys().size()==1
		RowKeySet srks = tree.getSelectedRowKeys();
		if (srks != null) {
			// Setting the row key makes the tree's current row the selected one, a side effect
			// callers may depend on.
			for (Object m: tree.getSelectedRowKeys()) {
				opaqueFacesKey = m;
				// set the rowKey so that the getter method will return the current row in the iterartor, i.e. the selected row
				tree.setRowKey(opaqueFacesKey);
			}
			Iterator ski = srks.iterator();
			while(ski.hasNext()) { // only one row should be selected
				// Each row key is the path from the root, so its last element is the selected
				// node's own key, e.g. [root, folder, facet] gives facet.
				List l = (List) ski.next();
				int s = l.size();
				Object[] keys = l.toArray(); 
				Key k = (Key)keys[s - 1];
				selectedNodeKey = k;
			}
			
		}
		return selectedNodeKey;
	}
	
	/**
	 * Recurses depth first and adds every descendant key path to disclosedKeys, so the whole
	 * subtree shows expanded; the node itself is not added.
	 */
	public static void expandAllNodes(JUCtrlHierNodeBinding nodeBinding, RowKeySet disclosedKeys){
		 List<JUCtrlHierNodeBinding> childNodes=nodeBinding.getChildren();
		 ArrayList newKeys = new ArrayList();
		 if(childNodes!=null){
			for (JUCtrlHierNodeBinding node : childNodes ) {
				newKeys.add(node.getKeyPath());
				expandAllNodes(node, disclosedKeys);
			}
		 }
		 disclosedKeys.addAll(newKeys);
	}
	
	public static JUCtrlHierNodeBinding getFirstChild(JUCtrlHierNodeBinding node){
		// An empty but non-null child list throws IndexOutOfBoundsException rather than returning
		// null.
		if(node.getChildren()!=null)
			return (JUCtrlHierNodeBinding) node.getChildren().get(0);
		return null;
	}
}
