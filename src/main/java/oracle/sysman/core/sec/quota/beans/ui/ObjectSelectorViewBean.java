/*
 * Backs the object selector page: it binds the page's table and turns the user's row selection
 * into EMQAObject values stored on the ObjectSelectorBean held by the model bean. The constructor
 * gets the model bean instance, and selectObjects relies on it together with the bound table.
 */
package oracle.sysman.core.sec.quota.beans.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ObjectSelectorViewBean {
	
	private static final Logger m_log = Logger.getLogger(ObjectSelectorViewBean.class);
	
	private RichTable table;
	private String             objectSelectorPageTitle            = "Object Selector";
	private ObjectSelectorModelBean modelBean;
	
	public ObjectSelectorViewBean()
	{
		// An EMSystemException shows an error dialog in the client locale, any other exception is
		// only logged, and in both cases modelBean stays null.
		try {
			
			modelBean = ObjectSelectorModelBean.getInstance();
			
		}catch (EMSystemException eme){
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, eme
					.getConciseMessage().getValue(AdfUtil.getClientLocale()),
					eme.getDetailMessage().getValue(AdfUtil.getClientLocale()),
					false, null);

		}catch (Exception e) {
			m_log.severe("Could not instantiated object selector model bean", e);

		}
		
				
	}
    
    public void selectObjects(ActionEvent ae){
    	
    	UIXTable table = getUITable();
		RowKeySet selectedKeys = table.getSelectedRowKeys();
		List<EMQAObject> selectedRows = new ArrayList<EMQAObject>();
		
		// The table's current row key is saved and set back after the loop, so the table keeps the
		// same current row on return.
		Object oldRowKey = table.getRowKey();
		List<EMQAObject> displayObjects = modelBean.getDisplayObjects();
		
		for (Iterator selection = selectedKeys.iterator(); selection
				.hasNext();) {
			Object rowKey = selection.next();
			// Each row key is cast to Integer and used as an index into the display objects, so
			// key 2 picks the third displayed object; the list follows the key set's iteration
			// order.
			selectedRows.add(displayObjects.get((Integer)rowKey));
		}

		table.setRowKey(oldRowKey);	
		// Replaces any earlier selection, and an empty selection stores an empty list.
		modelBean.getObjectSelectorBean().setSelectedObjects(selectedRows);
	}
    
	public UIXTable getUITable() {
		return getTable();
	}

	public void setTable(RichTable table) {
		this.table = table;
	}

	public RichTable getTable() {
		return table;
	}
    
	public String getObjectSelectorPageTitle() {
		return objectSelectorPageTitle;
	}
	
}
