/*
 * Supplies a schema picker for an ADF list-of-values. A single text criterion holds a search
 * pattern, and performQuery runs it as a LIKE query on all_users through the target's connection.
 * The matching usernames load into an in-memory collection model, and the selected row is turned
 * back into a quoted schema name. setTargetName and setTargetType must be set before the first
 * query, which caches the connection until refresh() drops it. The query descriptor, conjunction
 * criterion and attribute criterion form a fixed one-criterion chain.
 */
package oracle.sysman.db.datacomparison.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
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
import oracle.sysman.db.datacomparison.model.applicationModule.DataComparisonAMImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class SchemaLOVModel extends ListOfValuesModel {

    public SchemaLOVModel() {
        s_log.debug("SchemaLOVModel ctor.");
        // The collection model and query descriptor live as long as this model, so results and the
        // typed pattern persist until the next query replaces them.
        m_schemaTableModel = new SchemaTableModel(new SchemaCollectionModel());
        m_queryDescriptor = new SchemaQueryDescriptor();
    }

    public void setSchemaAttributeLabel(String label) {
        // Index 0 is a SchemaAttributeCriterion because SchemaConjunctionCriterion adds exactly
        // that one in its constructor, unless setConjunctionCriterion has replaced it.
        SchemaAttributeCriterion attributeCriterion = (SchemaAttributeCriterion) m_queryDescriptor.getConjunctionCriterion().getCriterionList().get(0);
        attributeCriterion.getAttribute().setLabel(label);
    }

    public void refresh() {
        // Drops only the cached connection; the next performQuery fetches a new one for the
        // current target name and type.
        m_targetConnection = null;
    }

    public QueryDescriptor getQueryDescriptor() {
        return m_queryDescriptor;
    }

    public QueryModel getQueryModel() {
        // Returns a fresh query model on each call; its methods keep no state.
        return new SchemaQueryModel();
    }

    public SchemaTableModel getTableModel() {
        return m_schemaTableModel;
    }

    public List<? extends Object> getItems() {
        // There is no plain item list and no recent items; values come only from the search table.
        return null;
    }

    public List<? extends Object> getRecentItems() {
        return null;
    }

    public boolean isAutoCompleteEnabled() {
        return false;
    }

    /**
     * Reads the pattern from the first value of the first criterion, converts it with
     * getSearchLiteral and binds it into s_getUsers. The result is the matching usernames in name
     * order, replacing the collection model's list. On SQLException the error is shown and the
     * previous list stays.
     */
    public void performQuery(QueryDescriptor queryDescriptor) {
        AttributeCriterion criterion = (AttributeCriterion) queryDescriptor.getConjunctionCriterion().getCriterionList().get(0);
        String schema = (String)criterion.getValues().get(0);
        if (m_targetConnection == null) {
            // Fetched on the first query and reused by later ones until refresh().
            m_targetConnection = CMUIUtils.getConnection(getTargetName(), getTargetType());
        }
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            statement = m_targetConnection.prepareStatement(s_getUsers.toString());
            schema = CMUIUtils.getSearchLiteral(schema);
            statement.setString(1, schema);
            rs = statement.executeQuery();
            List<TargetSchema> list = new ArrayList<TargetSchema>();
            while(rs.next()) {
                TargetSchema targetSchema = new TargetSchema();
                targetSchema.setSchema(rs.getString(1));
                list.add(targetSchema);
            }
            initSchemaCollectionModel(list);
        } catch (SQLException e) {
            CMUIUtils.showError(e.getLocalizedMessage());
        } finally {
            JDBCUtil.close(statement, rs);
        }
    }

    private void initSchemaCollectionModel(List<TargetSchema> list) {
        getTableModel().getCollectionModel().setWrappedData(list);
        // Row index -1 leaves no current row after each load.
        getTableModel().getCollectionModel().setRowIndex(-1);
    }

    public List<Object> autoCompleteValue(Object value) {
        return Collections.emptyList();
    }

    public void valueSelected(Object value) {
        s_log.debug("valueSelected: " + value);
        // Only RowKeySet values are looked up; anything else is just logged.
        if (value instanceof RowKeySet) {
            getTableModel().getCollectionModel().getSelection((RowKeySet)value);
        }
    }

    /**
     * Maps the selected row keys to the first selected row's schema name and quotes it with
     * enquote. A key that is not a RowKeySet, or whose first element is not an Integer, yields
     * null, which is returned as is.
     */
    public Object getValueFromSelection(Object selectedRowKey) {
        Object value = getTableModel().getCollectionModel().getSelection(selectedRowKey);
        if (value instanceof String) {
            value = DataComparisonAMImpl.enquote((String)value);
        }
        return value;
    }

    /**
     * Pairs a SchemaCollectionModel with one read-only schema column.
     */
    public static class SchemaTableModel extends TableModel {

        public SchemaTableModel(SchemaCollectionModel collectionModel) {
            super();
            assert(collectionModel != null);
            m_collectionModel = collectionModel;
        }

        public SchemaCollectionModel getCollectionModel() {
            return m_collectionModel;
        }

        public List<ColumnDescriptor> getColumnDescriptors() {        
            // Built on the first call and cached in a static field, so the column label is read
            // once and shared by every table model after that.
            if (m_descriptors == null) {
                m_descriptors = new ArrayList<ColumnDescriptor>(1);
                String schema = CMUIUtils.getMessage("SCHEMA");
                m_descriptors.add(new SchemaColumnDescriptor(schema));
            }
            return m_descriptors;
        }

        private SchemaCollectionModel m_collectionModel;
        private static List<ColumnDescriptor> m_descriptors;
    }

    /**
     * Row keys are plain Integer row indexes. setRowKey clears the current row for a null key and
     * ignores keys of any other type.
     */
    public class SchemaCollectionModel extends CollectionModel {
        public SchemaCollectionModel() {
            super();
            s_log.debug("SchemaCollection ctor.");
        }

        public Object getRowKey() {
            // The row key is the row index itself, with -1 meaning no current row.
            return m_rowIndex;
        }

        public void setRowKey(Object key) {
            if (key == null) {
                m_rowIndex = -1;
            } else if (key instanceof Integer) {
                m_rowIndex = ((Integer) key).intValue();
            }
        }

        public boolean isRowAvailable() {
            // True only for an index from 0 to size-1 of a non-null list; with 3 rows, indexes 0,
            // 1 and 2 qualify.
            if (m_list != null && getRowIndex() >= 0 && getRowIndex() < getRowCount()) {
                return true;
            }
            return false;
        }

        public int getRowCount() {
            if (m_list != null) {
                return m_list.size();
            }
            return 0;
        }

        public Object getRowData() {
            // Checks only that the list exists and the index is not negative; isRowAvailable adds
            // the upper bound.
            if (m_list != null && m_rowIndex >= 0) {
                return m_list.get(m_rowIndex);
            }
            return null;
        }

        public int getRowIndex() {
            return m_rowIndex;
        }

        public void setRowIndex(int rowIndex) {
            m_rowIndex = rowIndex;
        }

        public Object getWrappedData() {
            return m_list;
        }

        public void setWrappedData(Object data) {
            // Expects a List of TargetSchema. The cast is unchecked, and the given list reference
            // is stored.
            m_list = (List)data;
        }

        /**
         * Only the first key from the set's iterator is used, so with several rows selected just
         * one schema name comes back. An Integer key is read through getRowData(int) and cast to
         * TargetSchema.
         */
        public String getSelection(Object selectedRowKey) {
            if (selectedRowKey instanceof RowKeySet) {
                RowKeySet selectedRowKeys = (RowKeySet)selectedRowKey;
                Iterator iterator = selectedRowKeys.iterator();

                if (iterator.hasNext()) {
                    Object rowIndex = iterator.next();

                    if (rowIndex instanceof Integer) {
                        SchemaLOVModel.TargetSchema targetSchema = (SchemaLOVModel.TargetSchema)getRowData(((Integer)rowIndex).intValue());
                        return targetSchema.getSchema();
                    }
                }
            }

            return null;
        }

        /**
         * Starts at 0; initSchemaCollectionModel sets it to -1 after each load.
         */
        private int m_rowIndex;
        private List<TargetSchema> m_list;
    }

    /**
     * Describes the single text field of the search form; only the label can be set.
     */
    public static class SchemaAttributeDescriptorImpl extends AttributeDescriptor {
        public AttributeDescriptor.ComponentType getComponentType() {
            return AttributeDescriptor.ComponentType.inputText;
        }

        public String getDescription() {
            return null;
        }

        public String getFormat() {
            return null;
        }

        public String getLabel() {
            // Falls back to the localized SCHEMA message until setLabel gives a non-null label.
            return m_label == null ? CMUIUtils.getMessage("SCHEMA") : m_label;
        }

        public void setLabel(String label) {
            m_label = label;
        }

        public int getLength() {
            return 0;
        }

        public int getMaximumLength() {
            return 0;
        }

        public Object getModel() {
            return null;
        }

        public String getName() {
            return null;
        }

        public Set<AttributeDescriptor.Operator> getSupportedOperators() {
            return null;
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

        private String m_label;
    }

    /**
     * A read-only String column named schema, which matches TargetSchema's schema property.
     */
    public static class SchemaColumnDescriptor extends ColumnDescriptor {

        public SchemaColumnDescriptor(String label) {
            super();
            m_label = label;
        }

        public String getFormat() {
            return null;
        }

        public String getLabel() {
            return m_label;
        }

        public String getName() {
            return "schema";
        }

        public Class getType() {
            return String.class;
        }

        public String getAlign() {
            return null;
        }

        public AttributeDescriptor.ComponentType getComponentType() {
            return AttributeDescriptor.ComponentType.inputText;
        }

        public String getDescription() {
            return null;
        }

        public String getModel() {
            return null;
        }

        public Set<AttributeDescriptor.Operator> getSupportedOperators() {
            return Collections.emptySet();
        }

        public int getLength() {
            return 0;
        }

        public int getMaximumLength() {
            return 0;
        }

        public boolean isRequired() {
            return false;
        }

        public int getWidth() {
            return 0;
        }

        public boolean isReadOnly() {
            return true;
        }

        private String m_label;
    }

    /**
     * Every method is empty or returns null, so this LOV offers no saved, user or system queries.
     */
    public static class SchemaQueryModel extends QueryModel {
        public QueryDescriptor create(String string, QueryDescriptor qdBase) {
            return null;
        }

        public void delete(QueryDescriptor string) {
        }

        public List<AttributeDescriptor> getAttributes() {
            return null;
        }

        public List<QueryDescriptor> getSystemQueries() {
            return null;
        }

        public List<QueryDescriptor> getUserQueries() {
            return null;
        }

        public void reset(QueryDescriptor string) {
        }

        public void setCurrentDescriptor(QueryDescriptor queryDescriptor) {
        }

        public void update(QueryDescriptor queryDescriptor, Map<String, Object> string) {
        }
    }

    /**
     * Holds the one conjunction criterion that setSchemaAttributeLabel and performQuery read;
     * adding or removing criteria and changing modes do nothing.
     */
    public static class SchemaQueryDescriptor extends QueryDescriptor {

        public SchemaQueryDescriptor() {
            super();
        }

        public void addCriterion(String string) {
        }

        public void changeMode(QueryDescriptor.QueryMode queryMode) {
        }

        public ConjunctionCriterion getConjunctionCriterion() {
            return m_conjCriterion;
        }

        public void setConjunctionCriterion(ConjunctionCriterion criterion) {
            m_conjCriterion = criterion;
        }

        public String getName() {
            return null;
        }

        public Map<String, Object> getUIHints() {
            // Returns a new empty map on each call, so no UI hints are set.
            return new HashMap<String, Object>();
        }

        public void removeCriterion(Criterion object) {
        }

        public AttributeCriterion getCurrentCriterion() {
            return null;
        }

        public void setCurrentCriterion(AttributeCriterion attributecriterion) {
        }

        ConjunctionCriterion m_conjCriterion = new SchemaConjunctionCriterion();
    }

    /**
     * Holds exactly one SchemaAttributeCriterion, added in the constructor. getKey always returns
     * "0", and getCriterion ignores its key and returns that one element.
     */
    public static class SchemaConjunctionCriterion extends ConjunctionCriterion {
        public SchemaConjunctionCriterion() {
            super();
            m_criterionList.add(new SchemaAttributeCriterion());
        }

        public ConjunctionCriterion.Conjunction getConjunction() {
            return ConjunctionCriterion.Conjunction.NONE;
        }

        public List<Criterion> getCriterionList() {
            return m_criterionList;
        }

        public Object getKey(Criterion criterion) {
            return Integer.toString(0);
        }

        public Criterion getCriterion(Object key) {
            assert(m_criterionList != null);
            return m_criterionList.get(0);
        }

        public void setConjunction(ConjunctionCriterion.Conjunction conjunction) {
        }

        List<Criterion> m_criterionList = new ArrayList<Criterion>();
    }

    public static class SchemaAttributeCriterion extends AttributeCriterion {
        public SchemaAttributeCriterion() {
            super();
            // m_values has no initializer, so it is always null at this point. Seeding it with one
            // empty string lets performQuery read get(0) before anything is typed.
            if (m_values == null) {
                m_values = new ArrayList<Object>();
                m_values.add("");
            }
        }

        public SchemaAttributeDescriptorImpl getAttribute() {
            // The descriptor is created lazily and kept, so a label set through
            // setSchemaAttributeLabel survives later calls.
            if (m_schemaAttributeDescriptor == null) {
                m_schemaAttributeDescriptor = new SchemaAttributeDescriptorImpl();
            }
            return m_schemaAttributeDescriptor;
        }

        public AttributeDescriptor.Operator getOperator() {
            return null;
        }

        public Map<String, AttributeDescriptor.Operator> getOperators() {
            return null;
        }

        public List<? extends Object> getValues() {
            return m_values;
        }

        public boolean isRemovable() {
            return false;
        }

        public void setOperator(AttributeDescriptor.Operator operator) {
        }

        List<Object> m_values;
        SchemaAttributeDescriptorImpl m_schemaAttributeDescriptor;
    }

    /**
     * Row object holding one username from the query.
     */
    public static class TargetSchema {
        public TargetSchema() {
            super();
        }

        public void setSchema(String schema) {
            m_schema = schema;
        }

        public String getSchema() {
            return m_schema;
        }

        private String m_schema;
    }

    public void setTargetName(String targetName) {
        m_targetName = targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetType(String targetType) {
        m_targetType = targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    private String m_targetName;
    private String m_targetType;
    /**
     * Cached between queries and cleared by refresh().
     */
    private Connection m_targetConnection;
    private SchemaTableModel m_schemaTableModel;
    private QueryDescriptor m_queryDescriptor;
    public static final Category s_log = Category.getInstance(SchemaLOVModel.class);
    /**
     * A LIKE match on a bound pattern, sorted by username; performQuery passes the value through
     * getSearchLiteral before binding it.
     */
    public static final String s_getUsers = "select username from all_users where username like ? order by username ";
}
