/*
 * Supplies a list-of-values model for picking a job owner. initialize loads the distinct owners of
 * jobs that have a status other than 5 and are not corrective actions into m_owners. The inner
 * collection model and the autocomplete filter both read that same list, so the LOV stays empty
 * until initialize runs, and each further call appends the owners again. The LOV model links a
 * fixed query descriptor, which holds one criterion, to a query model and to a table model that
 * shows one owner column. Most query callbacks do nothing or return fixed answers.
 */
package oracle.sysman.core.jobs.ui.activity;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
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
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.CollectionModel;

public class OwnerLOV {

	Logger s_logger = Logger.getLogger(OwnerLOV.class);
	public static final String getOwners = "SELECT DISTINCT job_owner  "
	  + "FROM MGMT_JOB  " + "WHERE job_status != 5 "
	  + "AND is_corrective_action = 0 ";

	List<Owner> m_owners = new ArrayList<Owner>();
	/**
	 * The inner classes are non-static, so this model and everything it creates read this
	 * instance's m_owners.
	 */
	ListOfValuesModel m_LOVModel = new ListOfValuesModelImpl();

	void initialize(){
		Connection conn = null;
		Statement stmt = null;
		ResultSet ownersRS = null;
		
		EMSecurityContext.getSecurityContext();
		try {
			conn = EMSecurityContext.getConnection();
			
			stmt = conn.createStatement();
			// The result set is read back through getResultSet, which returns the statement's
			// current result.
			stmt.executeQuery(OwnerLOV.getOwners);
			ownersRS = stmt.getResultSet();
			while (ownersRS.next()){
				m_owners.add(new Owner(ownersRS.getString("JOB_OWNER")));
			}
			
			
		} catch (SQLException ex) {
			// A SQL failure is logged, not thrown, so callers only see the owners that were added
			// before it failed, which may be none.
			s_logger.log(Level.SEVERE, "Could not get repos connetion", ex);
		} finally {
			// Runs on both the success and the failure path so the connection, statement and
			// result set are released.
			JDBCUtil.close(conn, stmt, ownersRS);
		}
	}

	public void setLOVModel(ListOfValuesModel m_LOVModel) {
		this.m_LOVModel = m_LOVModel;
	}

	public ListOfValuesModel getLOVModel() {
		return m_LOVModel;
	}
	
	public class Owner {
		String m_owner = null;

		public Owner(String owner) {
			this.m_owner = owner;
		}

		public String getOwner() {
			return m_owner;
		}

		public String toString() {
			return m_owner;
		}
	}

	/**
	 * A row cursor over m_owners: the row index selects an owner, and the row key is the owner
	 * name string.
	 */
	public class CollectionModelImpl extends CollectionModel {

		Owner m_row = null;

		int m_index = -1;

		public CollectionModelImpl() {
		}

		public boolean isRowAvailable() {
			return m_row != null;
		}

		public int getRowCount() {
			return m_owners.size();
		}

		public Object getRowData() {
			return m_row;
		}

		public int getRowIndex() {
			return m_index;
		}

		public Object getRowKey() {
			if (m_row != null)
				return m_row.getOwner();
			else
				return null;
		}

		public void setRowIndex(int i) {
			int size = m_owners.size();

			// Any index outside 0..size-1 clears the cursor; with three owners, setRowIndex(3)
			// leaves m_row null and the index at -1.
			if (((i < 0) || (i >= size)) || (size == 0)) {
				m_row = null;
				m_index = -1;
			} else {
				m_index = i;
				m_row = m_owners.get(i);
			}
		}

		/**
		 * Linear search for the first owner whose name equals the key; an unknown key leaves index
		 * at -1, which clears the cursor.
		 */
		public void setRowKey(Object key) {
			int index = -1;

			for (int i = 0; i < m_owners.size(); i++) {
				Owner row = m_owners.get(i);
				if (row.getOwner().equals(key)) {
					index = i;
					break;
				}
			}
			setRowIndex(index);
		}

		/**
		 * The model wraps itself; replacing the wrapped data is rejected by the next method.
		 */
		public Object getWrappedData() {
			return this;
		}

		public void setWrappedData(Object object) {
			throw new UnsupportedOperationException();
		}
	}

	public class ListOfValuesModelImpl extends ListOfValuesModel {

		QueryModel m_queryModel = null;
		QueryDescriptor m_queryDescriptor = null;
		TableModel m_tableModel = null;

		List<Owner> m_filteredList = null;

		public ListOfValuesModelImpl() {
			m_queryDescriptor = new QueryDescriptorImpl();
			m_queryModel = new QueryModelImpl(m_queryDescriptor);

			CollectionModel collectionModel = new CollectionModelImpl();
			m_tableModel = new TableModelImpl(collectionModel);
		}

		public QueryDescriptor getQueryDescriptor() {
			return m_queryDescriptor;
		}

		public QueryModel getQueryModel() {
			return m_queryModel;
		}

		public TableModel getTableModel() {
			return m_tableModel;
		}

		// not needed, LOV is not drop down list type
		public List<? extends Object> getItems() {
			return Collections.emptyList();
		}

		// not needed, LOV is not drop down list type
		public List<? extends Object> getRecentItems() {
			return Collections.emptyList();
		}

		public boolean isAutoCompleteEnabled() {
			return true;
		}

		// not needed, return selectedRow
		public Object getValueFromSelection(Object selectedRow) {
			return selectedRow;
		}

		public void performQuery(QueryDescriptor qd) {
		} // don't care

		/**
		 * Case-sensitive prefix match over the loaded owners: with "ADMIN" and "AUDIT" loaded, "A"
		 * returns both and "ad" returns none. When no owners are loaded, the typed value is
		 * returned as the only entry.
		 */
		public List<Object> autoCompleteValue(Object value) {

			String valueStr = (String) value;

			List<Object> filteredList = new ArrayList<Object>();

			if ((m_owners != null) && m_owners.size() > 0) {

				// search owner from list of owners with this
				// string prefix
				for (Owner owner : m_owners) {
					if (owner.getOwner().startsWith(valueStr))
						filteredList.add(owner);
				}

				return filteredList;

			} else {
				filteredList.add(value);
				return filteredList;
			}
		}

		public void valueSelected(Object value) {
		} // don't care
	}

	public static class AttributeCriterionImpl extends AttributeCriterion {
		List<Object> m_values;
		
		/**
		 * Each instance starts with a one-element value list.
		 */
		public AttributeCriterionImpl() {
			if (m_values == null) {
				m_values = new ArrayList<Object>();
				m_values.add("A");
			}
		}
		/**
		 * Returns a new descriptor on every call.
		 */
		public AttributeDescriptor getAttribute() {
			return new AttributeDescriptorImpl();
		}
		public AttributeDescriptor.Operator getOperator() {
			return null;
		}
		public Map<String, AttributeDescriptor.Operator> getOperators() {
			return Collections.emptyMap();
		}
		public List<? extends Object> getValues() {
			return m_values;
		}
		public boolean isRemovable() {
			return false;
		}
		public void setOperator(AttributeDescriptor.Operator operator) {
		}
	}

	/**
	 * Describes the criterion as a text input labelled "Job Owner", 10 characters wide and
	 * accepting at most 64.
	 */
	public static class AttributeDescriptorImpl extends AttributeDescriptor {
       public AttributeDescriptorImpl() {
       }
    			

		public ComponentType getComponentType() {

			return AttributeDescriptor.ComponentType.inputText;
		}

		public String getDescription() {
			return null;
		}

		public String getFormat() {
			return null;
		}

		public String getLabel() {
			return "Job Owner";
		}

		public int getLength() {
			return 10;
		}

		public int getMaximumLength() {
			return 64;
		}

		public Object getModel() {
			return null;
		}

		public String getName() {
			return null;
		}

		public Set<Operator> getSupportedOperators() {
			return Collections.emptySet();
		}

		public Class getType() {
			return null;
		}

		public boolean isReadOnly() {
			return false;
		}

		public boolean isRequired() {
			return false;
		}
	}

	/**
	 * Holds exactly one criterion. getKey returns "0" and getCriterion returns that criterion
	 * whatever argument they are given.
	 */
	public static class ConjunctionCriterionImpl extends ConjunctionCriterion {

		List<Criterion> m_criterionList = new ArrayList<Criterion>();

		public ConjunctionCriterionImpl() {
			m_criterionList.add(new AttributeCriterionImpl());
		}

		public Conjunction getConjunction() {
			return Conjunction.NONE;
		}

		public List<Criterion> getCriterionList() {
			return m_criterionList;
		}

		public Object getKey(Criterion criterion) {

			return Integer.toString(0);
		}

		public Criterion getCriterion(Object key) {
			assert (m_criterionList != null);
			return m_criterionList.get(0);
		}

		public void setConjunction(Conjunction conjunction) {
		}
	}

	/**
	 * A descriptor named "Owner" that starts with a new one-criterion conjunction; its add, remove
	 * and mode callbacks do nothing.
	 */
	public class QueryDescriptorImpl extends QueryDescriptor {

		String m_name = "Owner";

		ConjunctionCriterion m_cunjunctionCriterion = null;

		public QueryDescriptorImpl() {
			m_cunjunctionCriterion = new ConjunctionCriterionImpl();
		}

		public void addCriterion(String name) {
		}

		public void changeMode(QueryMode mode) {
		}

		public ConjunctionCriterion getConjunctionCriterion() {
			return m_cunjunctionCriterion;
		}

		public void setConjunctionCriterion(
		  ConjunctionCriterion criterion) {
			m_cunjunctionCriterion = criterion;
		}

		public String getName() {
			return m_name;
		}

		/**
		 * A new empty map is returned on each call, so hints put into it are not kept.
		 */
		public Map<String, Object> getUIHints() {
			return new HashMap<String, Object>();
		}

		public void removeCriterion(Criterion object) {
		}

		public AttributeCriterion getCurrentCriterion() {
			return null;
		}

		public void setCurrentCriterion(AttributeCriterion attrCriterion) {
		}
	}

	public class TableModelImpl extends TableModel {

		ColumnDescriptor m_columnDescriptors = new ColumnDescriptorImpl();
		CollectionModel m_collectionModel = new CollectionModelImpl();

		public TableModelImpl(CollectionModel collectionModel) {
			m_collectionModel = collectionModel;
		}

		public CollectionModel getCollectionModel() {
			return m_collectionModel;
		}

		/**
		 * Returns a new list on each call holding the one shared column descriptor.
		 */
		public List<ColumnDescriptor> getColumnDescriptors() {
			List<ColumnDescriptor> attrs = new ArrayList<ColumnDescriptor>();
			attrs.add(m_columnDescriptors);
			return attrs;
		}

		/**
		 * Describes the single table column: named "owner", of type String, labelled "Job Owner",
		 * at most 30 characters.
		 */
		public class ColumnDescriptorImpl extends ColumnDescriptor {

			public int getWidth() {
				return 100;
			}

			public String getAlign() {
				return "left";
			}

			public ComponentType getComponentType() {
				return ComponentType.selectOneChoice;
			}

			public String getDescription() {
				return "All Job Owners";
			}

			public String getLabel() {
				return "Job Owner";
			}

			public int getLength() {
				return 10;
			}

			public int getMaximumLength() {
				return 30;
			}

			public Object getModel() {
				return null;
			}

			public String getName() {
				return "owner";
			}

			public Set<Operator> getSupportedOperators() {
				return Collections.emptySet();
			}

			public Class getType() {
				return String.class;
			}

			public boolean isReadOnly() {
				return false;
			}

			public boolean isRequired() {
				return false;
			}
		}
	}

	/**
	 * create ignores its arguments and returns the current descriptor, which is also the only
	 * system query; setCurrentDescriptor changes what both return.
	 */
	public class QueryModelImpl extends QueryModel {

		QueryDescriptor m_queryDescriptor = null;

		private QueryModelImpl(QueryDescriptor queryDescriptor) {
			m_queryDescriptor = queryDescriptor;
		}

		public QueryDescriptor create(String name,
		  QueryDescriptor qdBase) {
			return m_queryDescriptor;
		}

		public void delete(QueryDescriptor qd) {
		}

		public List<AttributeDescriptor> getAttributes() {
			return Collections.emptyList();
		}

		public List<QueryDescriptor> getSystemQueries() {
			List<QueryDescriptor> systemQueries = new ArrayList<QueryDescriptor>();
			systemQueries.add(m_queryDescriptor);
			return systemQueries;
		}

		public List<QueryDescriptor> getUserQueries() {
			return Collections.emptyList();
		}

		public void reset(QueryDescriptor qd) {
		}

		public void setCurrentDescriptor(QueryDescriptor qd) {
			m_queryDescriptor = qd;
		}

		public void update(QueryDescriptor qd,
		  Map<String, Object> uiHints) {
		}
	}
}
