/*
 * Searches the target database's all_objects view by owner pattern, name pattern and object type,
 * and hands the hits to a TargetObjectCollectionModel for display and selection. refresh() reads
 * the current target name and type, so they should be set before the row selection, whose setter
 * calls refresh(). refresh() points the schema LOV model at that target, empties the earlier
 * results and drops the cached connection. onSearch then opens or reuses the connection, runs the
 * query, keeps at most s_maxNumRows hits and replaces the table's rows.
 */
package oracle.sysman.db.datacomparison.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class SelectTargetObject
{
                // The parameter list to initialize property from page flow 
        private String m_schema; 
        private List m_objectType; //selected object types; holds "TABLE" when the bean is created
        private String m_targetDBName; //target db name
        private String m_targetDBType; //target db type
        private Connection m_targetConnection; //cached connection to target DB
        /**
         * Created once in the constructor and pointed at a new target by refresh(), which sets its
         * target name and type before refreshing it.
         */
        private SchemaLOVModel m_schemaLOVModel; 

    private TargetObjectCollectionModel m_targetObjectCollectionModel;
        private String m_rowSelection; //setting it refreshes the attributes in this class
        private String m_objectName; //object name search pattern

        public SelectTargetObject() 
        {
        s_log.debug("SelectTargetObject bean constructing..");
        m_objectType = new ArrayList();
        m_objectType.add("TABLE");
                m_schemaLOVModel = new SchemaLOVModel();
                m_targetObjectCollectionModel = new TargetObjectCollectionModel();
        }

        public void refresh()
        {
                // Cleared so the next onSearch connects again with the target name and type set
                // now, instead of reusing a connection to the previous target.
                m_targetConnection = null;
                // Name and type are read at this moment, so a later change to them has no effect
                // until refresh runs again.
                getSchemaLOVModel().setTargetName(getTargetDBName());
                getSchemaLOVModel().setTargetType(getTargetDBType());
                getSchemaLOVModel().refresh();
                getTargetObjectCollectionModel().refresh();
        }

        public String getSchema()
        {
                return m_schema;
        }
        
        public void setSchema(String schema)
        {
                m_schema = schema;
        }

        public String getTargetDBName()
        {
                return m_targetDBName;
        }

        public void setTargetDBName(String dbName)
        {
                m_targetDBName = dbName;
        }

        public String getTargetDBType()
        {
                return m_targetDBType;
        }

        public void setTargetDBType(String dbType)
        {
                m_targetDBType = dbType;
        }

        public String getRowSelection() 
        {
                return m_rowSelection;
        }

        public void setRowSelection(String rowSelection) 
        {
                m_rowSelection = rowSelection;
        	// Runs after the value is stored and with no comparison, so every call resets the LOV
        	// model, the results and the connection, even when the value is unchanged.
        	refresh();
        }

        /**
         * The rownum limit of 4001 in s_getObjects is this value plus one. The extra row lets
         * onSearch tell that more matches exist, so a change to this cap must also be made in the
         * SQL text.
         */
        public static final int s_maxNumRows = 4000;
        /**
         * Bind order: owner pattern, object_name pattern, then one object_type value for each of
         * the four slots.
         */
        public static final String s_getObjects = "select owner, object_name, object_type " +
                                    "from all_objects " +
                                    "where owner like  ? and object_name like ? and object_type in (?,?,?,?) and rownum <= 4001 " +
                                    "order by owner, object_name ";
        
        /**
         * Always returns null; SQL errors are shown as messages.
         */
        public String onSearch() 
        {
                PreparedStatement st = null;
                ResultSet rs = null;
                try {
                        // The connection is opened on the first search after construction or
                        // refresh() and reused by later searches. The finally block releases only
                        // the statement and result set.
                        if (m_targetConnection == null)
                                m_targetConnection = CMUIUtils.getConnection(getTargetDBName(), getTargetDBType());
                        st = m_targetConnection.prepareStatement(s_getObjects.toString());
                        // The values CMUIUtils.getSearchLiteral returns for the schema and the
                        // name are bound to the owner and object_name LIKE conditions.
                        String schema = CMUIUtils.getSearchLiteral(getSchema());
                        String objectName = CMUIUtils.getSearchLiteral(getObjectName());                        
                        st.setString(1, schema);
                        st.setString(2, objectName);
                        //Only TABLES are selected by default;
                        //Possible values of the object_type column in all_objects which need to be considered here: TABLE, VIEW,
                        //materialized view, synonyms. 
                        st.setString(3, getObjectType().contains("TABLE") ? "TABLE" : "");
                        // Each type that is not chosen binds an empty string in its slot, which
                        // matches no object_type value. With none of the four chosen the search
                        // returns no rows, and other entries in the list are ignored. The list
                        // must not be null here.
                        st.setString(4, getObjectType().contains("VIEW") ? "VIEW" : "");
                        st.setString(5, getObjectType().contains("MATERIALIZED VIEW") ? "MATERIALIZED VIEW" : "");
                        st.setString(6, getObjectType().contains("SYNONYM") ? "SYNONYM" : "");
                        rs = st.executeQuery();
                        // Example: 4001 rows come back. Rows 1 to 4000 become TargetObjects, and
                        // row 4001 sets exceededMaxNumRows and ends the loop, so the table shows
                        // 4000 rows and a warning. With exactly 4000 rows no warning is shown.
                        int rowCount = 0;
                        boolean exceededMaxNumRows = false;
                        List list = new ArrayList();
                        while (rs.next()) {
                                rowCount++;
                                if (rowCount > s_maxNumRows) { 
                                        exceededMaxNumRows = true;
                                        break;
                                }
                                TargetObject t = new TargetObject();
                                t.setSchema(rs.getString(1));
                                t.setObjectName(rs.getString(2));
                                t.setObjectType(rs.getString(3));
                                list.add(t);
                        }
                        // Replacing the wrapped data also resets the table's current row and
                        // clears its selection. An empty list is set when nothing matches.
                        getTargetObjectCollectionModel().setWrappedData(list);
                        
                        if (exceededMaxNumRows) {
                                CMUIUtils.showFacesMessage(FacesMessage.SEVERITY_WARN,
                                                           "MORE_ROWS_EXIST",
                                                           s_maxNumRows);
                        }
                        return null;                        
                } catch (SQLException e) {
                        // If the failure comes before setWrappedData, the table keeps the rows
                        // from the previous search.
                        CMUIUtils.showError(e.getLocalizedMessage());
                        return null;
                } finally {
                        JDBCUtil.close(st, rs);
                }
        }
 
        public TargetObjectCollectionModel getTargetObjectCollectionModel() 
        {
                return m_targetObjectCollectionModel;
        }
   
        public SchemaLOVModel getSchemaLOVModel()
        {
                return m_schemaLOVModel;
        }

        public void setObjectType(List type)
        {
                m_objectType = type;
        }

        public List getObjectType()
        {
                return m_objectType;
        }
        
        public void setObjectName(String objectName) 
        {
                m_objectName = objectName;
        }
        
        public String getObjectName() 
        {
                return m_objectName;
        }
        
        public static final Category s_log = Category.getInstance(SelectTargetObject.class);
}
