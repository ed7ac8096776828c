/*
 * Builds a list-of-values model for picking a database schema name. The constructor turns rows of
 * string arrays into MySchema items keyed by their first column and wraps them, with one "Schema"
 * column, in MyEMLovModel. A search runs MyEMLovModel.performQuery, which reads the first
 * criterion value, turns it into a pattern ending in "%", fetches matching schemas through the
 * edit bean's connection and replaces the table rows. A pick runs valueSelected, which copies the
 * chosen name into the page's list-of-values input. The MyQuery*, MyConjunctionCriterion and
 * MyAttribute* classes are minimal query types built around a single criterion.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.jbo.JboException;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;

import org.apache.myfaces.trinidad.context.RequestContext;

public class LOVModelForSchema extends EMObject
{
	private ListOfValuesModel lovModel;

	public LOVModelForSchema(ArrayList schemas)
	{
		// The LinkedHashMap keeps first-seen order and collapses repeated names: a name seen twice
		// keeps its first position but holds the later MySchema object.
		Map<String, MySchema> schemasMap = new LinkedHashMap<String, MySchema>();

		for (int i = 0; i < schemas.size(); i++)
		{
			// Each element must be a String[] with at least one entry; only the first column is
			// used.
			String[] row = (String[]) schemas.get(i);

			MySchema schema = new MySchema(row[0]);
			schemasMap.put(schema.getId(), schema);
		}

		List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
		EMLovColumnDescriptor col = new EMLovColumnDescriptor("left", "Schema", "schema");
		col.setWidth(250);
		cols.add(col);

		// The map's values are copied into a new list, so the model's items do not follow later
		// changes to the map.
		lovModel = new MyEMLovModel(new ArrayList<Object>(schemasMap.values()), cols);
	}

	public void setLovModel(ListOfValuesModel lovModel)
	{
		this.lovModel = lovModel;
	}

	public ListOfValuesModel getLovModel()
	{
		return lovModel;
	}

	/**
	 * Needs lovModel to still be a MyEMLovModel and a row to be selected; with no selection,
	 * getSchema is called on null and throws.
	 */
	public String getSelectedSchema()
	{
		MySchema myschema = (MySchema) ((MyEMLovModel) lovModel).getSelection();
		return myschema.getSchema();
	}

	public static class MyEMLovModel extends EMLovModel
	{
		public MyEMLovModel(List<? extends Object> items, List<ColumnDescriptor> cols)
		{
			super((List) items, cols);
		}

		public MyEMLovModel(List<? extends Object> items, List<ColumnDescriptor> cols, QueryDescriptor qd, QueryModel qm)
		{
			super((List) items, cols, qd, qm);
		}


		/**
		 * The base handling runs first; the name written to the input is then read back through
		 * getSelection.
		 */
		public void valueSelected(Object object)
		{
			super.valueSelected(object);

			FacesContext facesCtx = FacesContext.getCurrentInstance();
			UIViewRoot root = facesCtx.getViewRoot();

			RichInputListOfValues schemaLOV;
			schemaLOV = (RichInputListOfValues) root.findComponent("idSchema");

			if (schemaLOV == null)
			{
				// The input may sit inside a naming container, so a plain-id miss is retried with
				// the "emT:" prefix; if both lookups miss, no input is updated.
				schemaLOV = (RichInputListOfValues) root.findComponent("emT:idSchema");
			}

			if (schemaLOV != null)
			{
				schemaLOV.setValue(((MySchema) this.getSelection()).getSchema());
			}
		}

		@Override
		public void performQuery(QueryDescriptor qd)
		{
			try
			{
				// Only the first criterion and its first value are read.
				AttributeCriterion criterion = (AttributeCriterion) qd.getConjunctionCriterion().getCriterionList().get(0);
				String filter = (String) criterion.getValues().get(0);
				// An empty or null filter becomes "%". Any other text gets a trailing "%" unless
				// it already ends with one, so "SYS" becomes "SYS%"; case is left unchanged.
				if (filter == null || filter.isEmpty())
				{
					filter = "%";
				}
				else {
					if (!filter.endsWith("%"))
					{
						filter += "%";
					}
				}

				RequestContext rctx = RequestContext.getCurrentInstance();
				Map pageFlowScope = rctx.getPageFlowScope();
				// The ADMEditBean must be in page flow scope under this key; its connection is
				// used for the schema query.
				ADMEditBean editBean = (ADMEditBean) pageFlowScope.get("db_appdatamodels_admeditbean_ui");
				ArrayList schemas = ADMSQLBean.getTargetDBSchemas(editBean.getDbConn(), filter);
				
				Map<String, MySchema> schemasMap = new LinkedHashMap<String, MySchema>();

				for (int i = 0; i < schemas.size(); i++)
				{
					String[] row = (String[]) schemas.get(i);

					MySchema schema = new MySchema(row[0]);
					schemasMap.put(schema.getId(), schema);
				}

				// Rows are rebuilt through a map as in the constructor. The new list replaces the
				// table data, and the row index of -1 leaves no current row.
				getTableModel().getCollectionModel().setWrappedData(new ArrayList<Object>(schemasMap.values()));
				getTableModel().getCollectionModel().setRowIndex(-1);
			}
			catch (Exception e)
			{
				// Any failure, including a missing bean or criterion, is rethrown as a
				// JboException that wraps the cause.
				throw new JboException(e);
			}
		}
	}

	/**
	 * Every method either does nothing or returns null.
	 */
	public static class MyQueryModel extends QueryModel
	{
		public QueryDescriptor create(String name, QueryDescriptor qdBase)
		{
			return null;
		}

		public void delete(QueryDescriptor qd)
		{
		}

		public List<AttributeDescriptor> getAttributes()
		{
			return null;
		}

		public List<QueryDescriptor> getSystemQueries()
		{
			return null;
		}

		public List<QueryDescriptor> getUserQueries()
		{
			return null;
		}

		public void reset(QueryDescriptor qd)
		{
		}

		public void setCurrentDescriptor(QueryDescriptor qd)
		{
		}

		public void update(QueryDescriptor qd, Map<String, Object> uiHints)
		{
		}

	}

	public static class MyQueryDescriptor extends QueryDescriptor
	{
		/**
		 * Each descriptor starts with its own conjunction holding one MyAttributeCriterion.
		 */
		ConjunctionCriterion conjunctionCriterion = new MyConjunctionCriterion();

		public MyQueryDescriptor()
		{
		}

		public void addCriterion(String name)
		{
		}

		public void changeMode(QueryMode mode)
		{
		}

		public ConjunctionCriterion getConjunctionCriterion()
		{
			return conjunctionCriterion;
		}

		public void setConjunctionCriterion(ConjunctionCriterion conjunctionCriterion)
		{
			this.conjunctionCriterion = conjunctionCriterion;
		}

		public String getName()
		{
			return null;
		}

		public Map<String, Object> getUIHints()
		{
			// A new empty map is returned on each call.
			return new HashMap<String, Object>();
		}

		public void removeCriterion(Criterion object)
		{
		}

		public AttributeCriterion getCurrentCriterion()
		{
			return null;
		}

		public void setCurrentCriterion(AttributeCriterion attrCriterion)
		{
		}
	}

	public static class MyConjunctionCriterion extends ConjunctionCriterion
	{
		List<Criterion> criterionList = new ArrayList<Criterion>();

		public MyConjunctionCriterion()
		{
			// The list holds exactly one criterion from construction on.
			criterionList.add(new MyAttributeCriterion());
		}

		public ConjunctionCriterion.Conjunction getConjunction()
		{
			return ConjunctionCriterion.Conjunction.NONE;
		}

		public List<Criterion> getCriterionList()
		{
			return criterionList;
		}

		public Object getKey(Criterion criterion)
		{
			// Every criterion gets the key "0", and getCriterion ignores the key it is given and
			// returns the first entry.
			return Integer.toString(0);
		}

		public Criterion getCriterion(Object key)
		{
			assert (this.criterionList != null);

			return criterionList.get(0);
		}

		public void setConjunction(ConjunctionCriterion.Conjunction conjunction)
		{
		}
	}

	public static class MyAttributeCriterion extends AttributeCriterion
	{
		MyAttributeDescriptor attributeDescriptor;

		public MyAttributeCriterion()
		{
		}

		/**
		 * The descriptor is created on first use and then reused.
		 */
		public MyAttributeDescriptor getAttribute()
		{
			if (attributeDescriptor == null)
			{
				attributeDescriptor = new MyAttributeDescriptor();
			}

			return attributeDescriptor;
		}

		public Operator getOperator()
		{
			return null;
		}

		public Map<String, Operator> getOperators()
		{
			return null;
		}

		public List<? extends Object> getValues()
		{
			// A new empty list is returned on each call.
			return new ArrayList<Object>();
		}

		public boolean isRemovable()
		{
			return false;
		}

		public void setOperator(Operator operator)
		{
		}
	}

	public static class MyAttributeDescriptor extends AttributeDescriptor
	{
		public MyAttributeDescriptor()
		{
		}

		public AttributeDescriptor.ComponentType getComponentType()
		{
			return AttributeDescriptor.ComponentType.inputText;
		}

		public String getDescription()
		{
			return "Schema search field tooltip.";
		}

		public String getLabel()
		{
			return "Schema2";
		}

		public int getLength()
		{
			return 0;
		}

		public int getMaximumLength()
		{
			return 0;
		}

		public Object getModel()
		{
			return null;
		}

		public String getName()
		{
			return null;
		}

		public Set<Operator> getSupportedOperators()
		{
			return null;
		}

		public Class getType()
		{
			return null;
		}

		public boolean isReadOnly()
		{
			return false;
		}

		public boolean isRequired()
		{
			return false;
		}
	}

	/**
	 * The id and the display name both come from the same string. setSchema changes only the
	 * display name, so the map key taken from getId stays the same.
	 */
	public static class MySchema implements Serializable
	{
		private static final long serialVersionUID = -4638597735772951089L;
		private String schema;
		private String id;

		public MySchema(String schema)
		{
			this.schema = schema;
			this.id = schema;
		}

		public String getId()
		{
			return id;
		}

		public void setSchema(String schema)
		{
			this.schema = schema;
		}

		public String getSchema()
		{
			return schema;
		}

		public String toString()
		{
			return schema;
		}

	}
}
