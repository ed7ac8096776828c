/*
 * Holds one index of the target table as four plain strings (schema, name, uniqueness and
 * columns), with a getter and setter for each and no checks or conversion.
 */
package oracle.sysman.db.datacomparison.ui;

/**
 * <b> TargetIndex </b> is a bean that stores the information of an index of
 * the target table.
 */
public class TargetIndex
{
        public void setName(String indexName)
        {
                m_name = indexName;
        }
        
        public String getName()
        {
                return m_name;
        }
        
        public void setUniqueness(String uniqueness)
        {
                m_uniqueness = uniqueness;
        }

        public String getUniqueness()
        {
                return m_uniqueness;
        }
        
        public void setColumns(String indexColumns)
        {
                m_columns = indexColumns;
        }
        
        public String getColumns()
        {
                return m_columns;
        }
        
        public void setSchema(String indexSchema)
        {
                m_schema = indexSchema;
        }
        
        public String getSchema()
        {
                return m_schema;
        }

        /**
         * getSchema and getName are the two values TargetIndexCollectionModel enquotes and joins
         * into a schema.name string.
         */
        private String m_schema;
        private String m_name;
        private String m_uniqueness;
        /**
         * Kept as a single string exactly as given. Nothing here splits it into separate column
         * names.
         */
        private String m_columns;
}
