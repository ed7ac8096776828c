/*
 * Builds a list-of-values model for picking an object name and remembers the id of the page input
 * to update. The constructor collapses the given rows into tablesMap by their first column in
 * first-seen order, adds one "Object" column 250 wide, and passes the items and the id to
 * MyEMLovModel. When a row is picked, MyEMLovModel finds the component with that id and writes the
 * chosen name into it. Replacing tablesMap through its setter does not change the items already
 * handed to the model.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;

public class LOVModelForTable extends EMObject
{
	private ListOfValuesModel lovModel;
	private String id;
	private Map<String, MyTable> tablesMap = new LinkedHashMap<String, MyTable>();

	public LOVModelForTable(String id, ArrayList tables)
	{
		this.id = id;

		for (int i = 0; i < tables.size(); i++)
		{
			// Each element must be a String[] with at least one entry; only the first column is
			// used.
			String[] row = (String[]) tables.get(i);

			MyTable table = new MyTable(row[0]);
			tablesMap.put(table.getId(), table);
		}

		List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
		EMLovColumnDescriptor col = new EMLovColumnDescriptor("left", "Object", "table");
		col.setWidth(250);
		cols.add(col);

		lovModel = new MyEMLovModel(id, new ArrayList<Object>(tablesMap.values()), cols);
	}

	public void setLovModel(ListOfValuesModel lovModel)
	{
		this.lovModel = lovModel;
	}

	public ListOfValuesModel getLovModel()
	{
		return lovModel;
	}

	public String getSelectedTable()
	{
		// Needs lovModel to still be a MyEMLovModel and a row to be selected; otherwise the cast
		// or the getTable call throws.
		MyTable mytable = (MyTable) ((MyEMLovModel) lovModel).getSelection();
		return mytable.getTable();
	}
	
	public void setTablesMap(Map<String, MyTable> tablesMap)
	{
		this.tablesMap = tablesMap;
	}

	public Map<String, MyTable> getTablesMap()
	{
		return tablesMap;
	}
	
	public String getId()
	{
		return id;
	}
	
	public static class MyEMLovModel extends EMLovModel
	{
		private String id;

		public MyEMLovModel(String id, List<? extends Object> items, List<ColumnDescriptor> cols)
		{
			super((List) items, cols);
			this.id = id;
		}

		public void valueSelected(Object object)
		{
			super.valueSelected(object);

			FacesContext facesCtx = FacesContext.getCurrentInstance();
			UIViewRoot root = facesCtx.getViewRoot();
			RichInputListOfValues tableLOV;

			// The id must name a RichInputListOfValues in the current view; the result is used
			// without a null check.
			tableLOV = (RichInputListOfValues) root.findComponent(id);

			tableLOV.setValue(((MyTable) this.getSelection()).getTable());
		}
	}

	/**
	 * Holds an object name, using the same string as both its id and its display value.
	 */
	public static class MyTable
	{
		private String table;
		private String id;

		public MyTable(String table)
		{
			this.table = table;
			this.id = table;
		}

		public String getId()
		{
			return id;
		}

		public void setTable(String table)
		{
			this.table = table;
		}

		public String getTable()
		{
			return table;
		}
	}
}
