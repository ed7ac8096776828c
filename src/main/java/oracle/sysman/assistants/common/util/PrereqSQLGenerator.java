/*
 * Builds a prerequisite check query by appending the bean's identifier to its type's query prefix.
 */
package oracle.sysman.assistants.common.util;

import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqBean;

public class PrereqSQLGenerator
{
    public static final String SELECT = "SELECT";

    public static final String FROM = "FROM";

    public static final String WHERE = "WHERE";

    public static String generateSQL(PrereqBean bean)
    {
        StringBuffer sqlStatement = new StringBuffer();
        sqlStatement.append(bean.getPrereqType().getQuery());
        if (bean.getPrereqType() == PrereqType.CUSTOMSQL)
        {
            sqlStatement.append(bean.getIdentifier());
        }
        else if (bean.getPrereqType() != PrereqType.DBVERSION)
        {
            // The identifier is lowercased, its single quotes are doubled and it is wrapped in
            // quotes, so the INITPARAM identifier Processes ends with = 'processes'.
            sqlStatement.append("\'" + bean.getIdentifier().toLowerCase().replace("'", "''") + "\'");
        }
        return sqlStatement.toString();
    }
}
