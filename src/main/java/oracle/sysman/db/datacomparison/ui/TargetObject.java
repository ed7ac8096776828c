package oracle.sysman.db.datacomparison.ui;

/**
 * <b> TargetObject </b> is a bean that stores the information of an object
 * (a table, view, materialized view or synonym) of the target database.
 */
public class TargetObject
{
        public void setSchema(String schema)
        {
                m_schema = schema;
        }

        public String getSchema()
        {
                return m_schema;
        }

        public void setObjectName(String objectName)
        {
                m_objectName = objectName;
        }

        public String getObjectName()
        {
                return m_objectName;
        }

        public void setObjectType(String objectType)
        {
                m_objectType = objectType;
        }

        public String getObjectType()
        {
                return m_objectType;
        }

        private String m_schema;
        private String m_objectName;
        private String m_objectType;
}
