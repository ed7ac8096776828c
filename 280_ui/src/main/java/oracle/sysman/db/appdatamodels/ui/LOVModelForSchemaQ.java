/*
 * Provides a self-contained ListOfValuesModel for choosing a schema. Rows live in a
 * SchemaCollectionModel wrapped by SchemaTableModel, and the search form is a
 * SchemaQueryDescriptor whose single SchemaAttributeCriterion holds one value that starts as an
 * empty string. performQuery turns that value into a pattern, queries schemas through the
 * connection given to setDbConn and replaces the rows. A chosen RowKeySet is turned back into a
 * schema name through SchemaCollectionModel.getSelection. setDbConn is expected before any query;
 * query failures are logged and not thrown.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.adf.view.rich.model.TableModel;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * List Of Values model for selecting a database schema.
 */

public class LOVModelForSchemaQ extends ListOfValuesModel 
{
	public final static Category m_log = Category.getInstance(LOVModelForSchemaQ.class);

	/**
	 * Null until setDbConn is called; performQuery passes this connection to the schema query.
	 */
	private Connection dbConn = null;
	
	private
	SchemaTableModel m_schemaTableModel;
	
	private
	QueryDescriptor m_queryDescriptor;

	/**
	 * One table model and one query descriptor are created per instance and reused by every query,
	 * while getQueryModel builds a new stub on each call.
	 */
	public LOVModelForSchemaQ() {
		super();
		m_schemaTableModel = new SchemaTableModel(new SchemaCollectionModel());
		m_queryDescriptor = new SchemaQueryDescriptor();
	}

	/**
	 * Sets the label of the schema search attribute.
	 */
	public void setSchemaAttributeLabel(String label)
	{
		SchemaAttributeCriterion sac;
	    // The cast holds while the descriptor keeps its own SchemaConjunctionCriterion; after
	    // setConjunctionCriterion installs a conjunction whose first entry is another criterion
	    // type, it throws ClassCastException.
	    sac = (SchemaAttributeCriterion)m_queryDescriptor.getConjunctionCriterion().getCriterionList().get(0);
		sac.getAttribute().setLabel(label);
	}

	/**
	 * Return the QueryDescriptor associated 
	 *  with this instance of the 
	 *  ListOfValuesModel
	 */
	public QueryDescriptor getQueryDescriptor() 
	{
		return m_queryDescriptor;
	}

	/**
	 * Return a new QueryModel for this model.
	 */
	public QueryModel getQueryModel() 
	{
		return new SchemaQueryModel();
	}

	/**
	 * Return the TableModel associated with this instance.
	 */
	@Override
	public SchemaTableModel getTableModel() 
	{
		return m_schemaTableModel;
	}
	
  
  	/**
	 * Returns a List of items from which the user can select; not supported.
	 */
	public List<? extends Object> getItems()
	{
		return null;
	}
  
	/**
	 * Returns a List of recent items from which the user can select; not supported.
	 */
	public List<? extends Object> getRecentItems()
	{
		return null;
	}

	/**
	 * Indicates whether autoCompleteValue is supported by this model
	 */
	public boolean isAutoCompleteEnabled()
	{
		return false;
	}

	/**
	 * Executes the query defined by the Query Descriptor passed in
	*/
	public void performQuery(QueryDescriptor qd) 
	{
		try 
		{
			String filter = null;
			// With a null descriptor the filter stays null and becomes "%".
			if (qd != null)
			{
				AttributeCriterion criterion = (AttributeCriterion) qd.getConjunctionCriterion().getCriterionList().get(0);
				filter = (String) criterion.getValues().get(0);
			}	
			if ((filter == null) || filter.isEmpty())
			{
				filter = "%";
			}
			else
			{
				// The length check keeps a lone quote from counting as both opening and closing
				// quote. "\"scott\"" becomes scott, with its case kept and no wildcard added,
				// while text already ending in "%" such as "scott%" is also passed through
				// unchanged.
				if (filter.length() > 1 && filter.startsWith("\"") && filter.endsWith("\""))
				{
					// A Quoted String is used as is - just stripping the quotes
					filter = filter.substring(1, filter.length() -1);
				}
				else
				{
					if (!filter.endsWith("%"))
					{
						// Other text is upper-cased with locale-independent English rules and
						// gets a trailing wildcard: "scott" becomes "SCOTT%".
						filter = filter.toUpperCase(Locale.ENGLISH) + "%";
					}
				}
			}
			
			ArrayList schemas = ADMSQLBean.getTargetDBSchemas(getDbConn(), filter);

			// Rows are kept in query order, duplicates included.
			List<TargetSchema> list = new ArrayList<TargetSchema>();

			for (int i = 0; i < schemas.size(); i++)
			{
				String[] row = (String[]) schemas.get(i);

				TargetSchema schema = new TargetSchema(row[0]);
				list.add(schema);
			}

			getTableModel().getCollectionModel().setWrappedData(list);
			// Clearing the row index leaves no current row after the data is swapped.
			getTableModel().getCollectionModel().setRowIndex(-1);
			
		} 
		catch (Exception e) 
		{
			// On failure the previous rows stay in place.
			m_log.warn("Exception getting database schemas", e); 	
		}
	}

	public List<Object> autoCompleteValue(Object value)
	{
		// Always empty, which matches isAutoCompleteEnabled returning false.
		return Collections.emptyList();
	}

	public void valueSelected(Object value)
	{
		// Only a RowKeySet is handled; any other value is ignored.
		if (value instanceof RowKeySet)
		{
			getTableModel().getCollectionModel().getSelection(value);
		}
	}

	/**
	 * Returns the schema name of the first selected row, or null when nothing matches.
	 */
	public Object getValueFromSelection(Object selectedRowKey)
	{
		return getTableModel().getCollectionModel().getSelection(selectedRowKey);
	}
	
	public void setDbConn(Connection dbConn)
	{
		this.dbConn = dbConn;
	}

	public Connection getDbConn()
	{
		return dbConn;
	}

	public static class SchemaTableModel extends TableModel 
	{
		private
		SchemaCollectionModel  collectionModel;
  
		private
		List<ColumnDescriptor> columnDescriptors;
  
		public SchemaTableModel(SchemaCollectionModel collectionModel)
		{
			super();
			assert collectionModel != null;
			this.collectionModel = collectionModel;
		}

		/**
		 * Returns the model for the table
		 */ 
		@Override
		public SchemaCollectionModel  getCollectionModel() 
		{
			return collectionModel;
		}
    
		/**
		 * Returns the list of {@link ColumnDescriptor} objects that 
		 * specify the table columns.
		 */ 
		public List<ColumnDescriptor> getColumnDescriptors() 
		{
			// The single column is built once, on first request, with its label taken from the
			// "SCHEMA" message.
			if (columnDescriptors == null) 
			{
				columnDescriptors = new ArrayList<ColumnDescriptor>(1);
      
				columnDescriptors.add(new SchemaColumnDescriptor(ADMUiUtils.getMessage("SCHEMA")));
			}
			return columnDescriptors;
    	}
	}

	public static class TargetSchema 
	{
		private String m_schema;
    
		public TargetSchema(String schema) 
		{
			m_schema = schema;
		}

		public void setSchema(String schema) 
		{
			m_schema = schema;
		}

		public String getSchema() 
		{
			return m_schema;
		}
	}

	/**
	 * This is an inner class, so each instance belongs to an outer model. Row keys are simply the
	 * Integer row index.
	 */
	public class SchemaCollectionModel extends CollectionModel
	{
		private List<TargetSchema> schemasList;
		private int rowIndex;
  
		public Object getRowKey()
		{
			return rowIndex;
		}

		public void setRowKey(Object key)
		{
			// Keys that are not Integers are ignored and leave the current row unchanged.
			if (key instanceof Integer)
			{
				rowIndex = (Integer) key;
			}
		}

		public boolean isRowAvailable() 
		{
			// A row is available only for indexes from 0 to the row count minus 1, and never while
			// no list is set.
			if(schemasList != null && 
					getRowIndex() >= 0 && 
					getRowIndex() < getRowCount())
				return true;
			return false;
		}

		public int getRowCount()
		{
			if (schemasList != null)
				return schemasList.size();
			return 0;
		}


		public Object getRowData()
		{
			// Only the lower bound is checked here, so an index at or past the list size throws
			// from the list itself.
			if (schemasList != null &&
				rowIndex >= 0)
				return schemasList.get(rowIndex);
			return null;
		}

		public int getRowIndex()
		{
			return rowIndex;
		}

		public void setRowIndex(int i)
		{
			rowIndex = i;
		}

		public Object getWrappedData()
		{
			return schemasList;
		}

		public void setWrappedData(Object object)
		{
			schemasList = (List<TargetSchema>) object;
		}
		
		/**
		 * Only the first key produced by the set's iterator is used. For example, a set holding 2
		 * yields the third row's schema name. An empty set, a non-Integer key or any other
		 * argument type gives null.
		 */
		public String getSelection(Object selectedRowKey)
		{
			if (selectedRowKey instanceof RowKeySet)
			{
				Iterator it = ((RowKeySet) selectedRowKey).iterator();
				if (it.hasNext())
				{
					Object rowIndex = it.next();
					if (rowIndex instanceof Integer)
					{
						TargetSchema ts = (TargetSchema) getRowData((Integer) rowIndex);
						return ts.getSchema();
					}						
				} 
			}
			return null;
		}
	}
  
	/**
	 * Describes the one read-only String column named "schema"; its label is supplied by the
	 * caller.
	 */
	public static class SchemaColumnDescriptor extends ColumnDescriptor 
	{
		private String label;

		public SchemaColumnDescriptor(String label)
		{
			this.label = label;
		}

		public String getFormat()
		{
			return null;
		}

		public String getLabel()
		{
			return label;
		}

		public String getName()
		{
			return "schema";
		}

		public Class getType()
		{
			return String.class;
		}

		public String getAlign()
		{
			return null;
		}

		public ComponentType getComponentType()
		{
			return AttributeDescriptor.ComponentType.inputText;
		}

		public String getDescription()
		{
			return null;
		}

		@Override
		public String getModel()
		{
			return null;
		}

		public Set<Operator> getSupportedOperators()
		{
			return Collections.emptySet();
		}

		public int getLength()
		{
			return 0;
		}

		public int getMaximumLength()
		{
			return 0;
		}

		public boolean isRequired()
		{
			return false;
		}

		public int getWidth()
		{
			return 0;
		}

		public boolean isReadOnly()
		{
			return true;
		}
	}
 
	/**
	 * Every method either does nothing or returns null.
	 */
	public static class SchemaQueryModel extends QueryModel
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

	public static class SchemaQueryDescriptor extends QueryDescriptor
	{
		ConjunctionCriterion    m_conjCriterion;

		public SchemaQueryDescriptor ()
		{
			// Each descriptor gets its own conjunction holding one schema criterion.
			m_conjCriterion = new SchemaConjunctionCriterion();
		}

		public void addCriterion(String name)
		{
		}

		public void changeMode(QueryMode mode)
		{
		}

		public ConjunctionCriterion getConjunctionCriterion()
		{
			return m_conjCriterion;
		}

		public void setConjunctionCriterion(ConjunctionCriterion criterion)
		{
			m_conjCriterion = criterion;
		}

		public String getName()
		{
			return null;
		}

		/**
		* Return the User Interface hints, as a Map of key/value pairs;
		* this implementation always returns a new empty map.
		*/
		public Map<String, Object> getUIHints()
		{
			return new HashMap<String, Object>();
		}

		public void removeCriterion(Criterion criterion)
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

	public static class SchemaAttributeDescriptorImpl extends AttributeDescriptor
	{
		private String label;

		public ComponentType getComponentType()
		{
			return AttributeDescriptor.ComponentType.inputText;
		}

		public String getDescription()
		{
			return null;
		}

		public String getFormat()
		{
			return null;
		}

		/**
		 * The default label comes from the "SCHEMA" message only while no label is set;
		 * setLabel(null) brings the default back on the next call.
		 */
		public String getLabel()
		{
			if (this.label == null)
			{
				this.label = ADMUiUtils.getMessage("SCHEMA");
			}
			return this.label;
		}
		
		public void setLabel(String label)
		{
			this.label = label;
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

	public static class SchemaConjunctionCriterion extends ConjunctionCriterion
	{
		List<Criterion> m_criterionList;

		public SchemaConjunctionCriterion()
		{
			m_criterionList = new ArrayList<Criterion>();
			// The list holds exactly one criterion, which the key lookups below always return.
			m_criterionList.add(new SchemaAttributeCriterion());
		}

		public ConjunctionCriterion.Conjunction getConjunction()
		{
			return ConjunctionCriterion.Conjunction.NONE;
		}

		public List<Criterion> getCriterionList()
		{
			return m_criterionList;
		}

		public Object getKey(Criterion criterion)
		{
			// Every criterion gets the key "0", and getCriterion ignores its key and returns the
			// first entry.
			return Integer.toString(0);
		}

		public Criterion getCriterion(Object key)
		{
			assert (m_criterionList != null);
			return m_criterionList.get(0);
		}

		public void setConjunction(ConjunctionCriterion.Conjunction conjunction)
		{
		}
	}

	public static class SchemaAttributeCriterion extends AttributeCriterion
	{
		SchemaAttributeDescriptorImpl m_schemaAttributeDescriptor;
		List<Object> m_values;

		public SchemaAttributeCriterion()
		{
			// The list starts with one empty string, so performQuery always finds a first value
			// and maps it to "%".
			if (m_values == null)
			{
				m_values = new ArrayList<Object>();
				m_values.add("");
			}
		}

		public SchemaAttributeDescriptorImpl getAttribute() 
		{
			if (m_schemaAttributeDescriptor == null)
			{
				m_schemaAttributeDescriptor = new SchemaAttributeDescriptorImpl();
			}
			return m_schemaAttributeDescriptor;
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
			// The field itself is returned, so a caller that sets its first element changes the
			// filter read by the next performQuery.
			return m_values;
		}

		public boolean isRemovable()
		{
			return false;
		}

		public void setOperator(Operator operator)
		{
		}
	}
}
