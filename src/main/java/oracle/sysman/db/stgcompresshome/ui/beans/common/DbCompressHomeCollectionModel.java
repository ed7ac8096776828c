/*
 * Tracks row selection in an ADF rich table. The bound table is held in a field, and each call to
 * getSelectedComponents rebuilds the selected-row list from the table's selected keys.
 * validateSingleOp uses that list to require exactly one selected row. Row data are treated as
 * string-keyed maps.
 */
package oracle.sysman.db.stgcompresshome.ui.beans.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.stgcompresshome.ui.util.DbCompressionHomeUiUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class DbCompressHomeCollectionModel
{
	private RichTable m_listTable;

	/** List of Hashmap values representing the table's selected rows */
	private List<Map<String, Object>> m_selectedComponents;

	/** Name of the selected table component */
	private String m_selectedComponentName;

	public void validateSingleOp() throws EMSystemException{
		String message = "";
		List<Map<String, Object>> selected = getSelectedComponents();
		// A list that fails isValidList gives NO_ROW_SELECTED, and more than one row gives
		// SELECT_ONLY_ONE_ROW. Exactly one row leaves the message as it was first set.
		if (!DbCompressionHomeUiUtil.isValidList(selected)) {
			message = DbCompressionHomeUiUtil.getResourceBundle().getString("NO_ROW_SELECTED");
		} else {
			if (selected.size() > 1) {
				message = DbCompressionHomeUiUtil.getResourceBundle().getString("SELECT_ONLY_ONE_ROW");
			}
		}

		if (DbCompressionHomeUiUtil.isValidString(message)) {
			// The resource text is wrapped in a LocalizedMessage and thrown as an ERROR-type
			// EMSystemException.
			LocalizedMessage msg = new LocalizedMessage(message);
			throw new EMSystemException(MessageType.ERROR, null, msg);
		}
	}
	
	public void setComponentListTable(RichTable componentListTable)
	{
		this.m_listTable = componentListTable;
	}

	public RichTable getComponentListTable()
	{
		return m_listTable;
	}



	public void setSelectedComponents(List<Map<String, Object>> selectedComponents)
	{
		this.m_selectedComponents = selectedComponents;
	}

	public List<Map<String, Object>> getSelectedComponents()
	{
		// if the table is not null refresh the selected rows
		if (m_listTable != null) {
			// get the selected row keys
			RowKeySet rowKeySet = m_listTable.getSelectedRowKeys();

			if (rowKeySet != null) {
				// The same list object is cleared and refilled, so a reference obtained from an
				// earlier call changes too.
				if (m_selectedComponents == null) {
					m_selectedComponents = new ArrayList<Map<String, Object>>();
				} else {
					m_selectedComponents.clear();
				}

				Object rowKey = null;

				Iterator iterator = rowKeySet.iterator();

				while (iterator.hasNext()) {
					rowKey = iterator.next();
					if (rowKey != null) {
						// setRowKey makes this row current, so getRowData returns it. Each row
						// must be a Map, or the cast fails.
						m_listTable.setRowKey(rowKey);
						m_selectedComponents.add((Map<String, Object>) m_listTable.getRowData());
					}
					rowKey = null;
				}
			}
		}
		// Without a bound table or selected keys, the last stored list is returned unchanged; this
		// may be the one given to setSelectedComponents.
		return m_selectedComponents;
	}

	public String getSelectedComponentName()
	{
		// refresh the selected components list
		m_selectedComponents = getSelectedComponents();

		if (m_selectedComponents != null && !m_selectedComponents.isEmpty()) {

		}
		return m_selectedComponentName;
	}	
}
