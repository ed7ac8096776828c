package oracle.sysman.db.datacomparison.ui;

/**
 * <b> TargetColumn </b> is a bean that stores the information of a column of
 * the target table.
 */
public class TargetColumn
{
        public void setColumnName(String columnName)
        {
                m_columnName = columnName;
        }

        public String getColumnName()
        {
                return m_columnName;
        }

        public void setDataType(String dataType)
        {
                m_dataType = dataType;
        }

        public String getDataType()
        {
                return m_dataType;
        }

        private String m_columnName;
        private String m_dataType;
}
