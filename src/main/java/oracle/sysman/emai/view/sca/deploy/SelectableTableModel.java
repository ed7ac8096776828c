package oracle.sysman.emai.view.sca.deploy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Provide selection support.
 */
public final class SelectableTableModel extends SortableModel {
	private static final LoggerWrapper s_log = LoggerWrapper
			.getLogger(SelectableTableModel.class);

	public static final String ROW_KEY_SELECTED = "selected"; //$NON-NLS-1$

	/**
	 * Row keys of selected rows. It is bound to this model, so keys refer to this model's rows.
	 */
	private RowKeySet _selectedRows;

	public SelectableTableModel(List model) {
		this(model, false);
	}

	/**
	 * @param model
	 * @param defaultSelectionFirstRow
	 *            if the first row should be selected by default.
	 */
	public SelectableTableModel(List model, boolean defaultSelectionFirstRow) {
		super(model);
		_selectedRows = new RowKeySetImpl();
		_selectedRows.setCollectionModel(this);
		// ensure any row with selected row has been added into _selectedRows
		_syncRowSelection(defaultSelectionFirstRow);
	}

	/**
	 * Walks every row and makes the key set match the row data. Rows not marked selected are
	 * removed, so stale keys are dropped. The current row is restored at the end. With
	 * defaultSelectionFirstRow set, only row 0 is added and the rest are left untouched, even rows
	 * whose data says selected. An empty model adds nothing.
	 */
	protected void _syncRowSelection(boolean defaultSelectionFirstRow) {
		Object oldRowKey = getRowKey();
		int oldIndex = getRowIndex();
		int rowCound = getRowCount();
		for (int i = 0; i < rowCound; i++) {
			this.setRowIndex(i);
			Object rowKey = getRowKey();
			Object data = getRowData();

			if (defaultSelectionFirstRow && (i == 0)) {
				_selectedRows.add(rowKey);
				break; // only select first row (just this row)
			}

			Object selected = null;
			if (data instanceof AbstractTreeNode) {
				selected = ((AbstractTreeNode) data).isSelected();
			} else {
				// Any row data that is not an AbstractTreeNode must be a Map, or a
				// ClassCastException is thrown.
				selected = ((Map<String, String>) data).get(ROW_KEY_SELECTED);
			}

			// The check compares string text, so Boolean.TRUE and the string "true" both count as
			// selected, while "TRUE" does not.
			if ((selected != null)
					&& selected.toString().equals(Boolean.TRUE.toString())) {
				_selectedRows.add(rowKey);
			} else {
				_selectedRows.remove(rowKey);
			}
		}
		this.setRowKey(oldRowKey);
		this.setRowIndex(oldIndex);
	}

	public RowKeySet getRowSelection() {
		return _selectedRows;
	}

	public void syncRowSelection() {
		_syncRowSelection(false);
	}

	public Object getFirstSelectedRowData() {
		Object oldRowKey = getRowKey();
		int oldIndex = getRowIndex();
		Object result = null;
		// With no selection an empty map is returned rather than null. With several selected rows,
		// the iteration order of the key set decides which row counts as first.
		result = new HashMap();

		Iterator iter = _selectedRows.iterator();
		if (iter.hasNext()) {
			this.setRowKey(iter.next());
			result = getRowData();
		}

		this.setRowKey(oldRowKey);
		this.setRowIndex(oldIndex);
		return result;
	}

	public List<Object> getSelectedRowData() {
		Object oldRowKey = getRowKey();
		int oldIndex = getRowIndex();
		List<Object> result = new ArrayList<Object>();

		Iterator iter = _selectedRows.iterator();
		while (iter.hasNext()) {
			this.setRowKey(iter.next());
			result.add(getRowData());
		}

		this.setRowKey(oldRowKey);
		this.setRowIndex(oldIndex);
		return result;

	}

	public boolean getHasSelectedRow() {
		return _selectedRows.size() > 0;
	}

	/**
	 * Get the row data for current row of cell compnent
	 * 
	 * @param component
	 * @return the row data, or null if the component is not inside a table
	 */
	public Object getRowDataForCellComponent(UIComponent component) {
		Object rowkey = getRowKeyForCell(component);
		if (rowkey != null) {
			Object oldRowKey = getRowKey();
			setRowKey(rowkey);

			Object data = getRowData();

			setRowKey(oldRowKey);
			return data;
		}
		return null;
	}

	/**
	 * Get row key for current row of sepecified cell component
	 * 
	 * @param cellComponent
	 * @return the row key of the enclosing table, or null if there is none
	 */
	public static Object getRowKeyForCell(UIComponent cellComponent) {
		// The search starts at the parent and climbs until it reaches the nearest enclosing
		// UIXTable, whose current row key is the row being rendered or processed.
		for (UIComponent c = cellComponent.getParent(); c != null; c = c
				.getParent()) {
			if (c instanceof UIXTable) {
				return ((UIXTable) c).getRowKey();
			}
		}
		return null;
	}

}
