/*
 * Defines the kinds of database prerequisite checks as a closed set of shared instances, each
 * pairing a type name with the table it reads and an SQL prefix. The private constructor limits
 * instances to the eight constants, so they can be compared with ==, as PrereqSQLGenerator does.
 * getPrereqType maps a configured name to its constant, and getQuery supplies the prefix onto
 * which the generator appends a quoted identifier.
 */
package oracle.sysman.assistants.common.util;

public class PrereqType
{
    public static final String INITPARAM_STR = "InitParameter";

    public static final String DBOPTION_STR = "DBOption";

    public static final String DBCOMPONENT_STR = "DBComponent";

    public static final String DBVERSION_STR = "DBVersion";

    public static final String DBOBJECT_STR = "DBObject";

    public static final String TABLESPACEFREEMB_STR = "TablespaceFreeMB";

    public static final String CUSTOMSQL_STR = "CustomSQL";
    
    public static final String JAVA_STR = "Java";

    /**
     * Flag values for marking a prerequisite as soft; nothing in this class reads them.
     */
    public static final boolean SOFT_PREREQ_TRUE = true;

    public static final boolean SOFT_PREREQ_FALSE = false;

    public static final String INITPARAM_TABLE = "v$parameter";

    /**
     * Prefixes for identifier-based checks end in "= " so that a quoted literal can be appended
     * directly.
     */
    public static final String INITPARAM_QUERY = "SELECT value FROM v$parameter WHERE lower(name) = ";

    public static final String DBOPTION_TABLE = "v$option";

    public static final String DBOPTION_QUERY = "SELECT value FROM v$option WHERE lower(parameter) = ";

    public static final String DBCOMPONENT_TABLE = "dba_registry";

    public static final String DBCOMPONENT_QUERY = "SELECT STATUS FROM dba_registry WHERE lower(COMP_ID) = ";

    public static final String DBVERSION_TABLE = "v$instance";

    /**
     * A complete query, so no identifier is appended for this type.
     */
    public static final String DBVERSION_QUERY = "SELECT version FROM v$instance";

    public static final String DBOBJECT_TABLE = "dba_objects";

    public static final String DBOBJECT_QUERY = "SELECT OBJECT_NAME FROM dba_objects WHERE status = 'VALID' AND lower(OBJECT_NAME) = ";

    public static final String TABLESPACEFREEMB_TABLE = "";

    public static final String TABLESPACEFREEMB_QUERY = "";

    public static final String CUSTOMSQL_TABLE = "";

    public static final String CUSTOMSQL_QUERY = "";

    private String prereqType = CUSTOMSQL_STR;

    private String prereqTable = "";

    private String prereqQuery = "";

    public static final PrereqType INITPARAM = new PrereqType(INITPARAM_STR, INITPARAM_TABLE, INITPARAM_QUERY);

    public static final PrereqType DBOPTION = new PrereqType(DBOPTION_STR, DBOPTION_TABLE, DBOPTION_QUERY);

    public static final PrereqType DBCOMPONENT = new PrereqType(DBCOMPONENT_STR, DBCOMPONENT_TABLE, DBCOMPONENT_QUERY);

    public static final PrereqType DBVERSION = new PrereqType(DBVERSION_STR, DBVERSION_TABLE, DBVERSION_QUERY);

    public static final PrereqType DBOBJECT = new PrereqType(DBOBJECT_STR, DBOBJECT_TABLE, DBOBJECT_QUERY);

    public static final PrereqType TABLESPACEFREEMB = new PrereqType(TABLESPACEFREEMB_STR, TABLESPACEFREEMB_TABLE,
            TABLESPACEFREEMB_QUERY);

    public static final PrereqType CUSTOMSQL = new PrereqType(CUSTOMSQL_STR, CUSTOMSQL_TABLE, CUSTOMSQL_QUERY);
    
    /**
     * JAVA reuses the custom SQL table and query, so it differs from CUSTOMSQL only in its name.
     */
    public static final PrereqType JAVA = new PrereqType(JAVA_STR, CUSTOMSQL_TABLE, CUSTOMSQL_QUERY);

    private PrereqType(String type, String table, String query)
    {
        prereqType = type;
        prereqTable = table;
        prereqQuery = query;
    }

    /**
     * Returns the type name, so getPrereqType(t.toString()) gives back t for every constant.
     */
    public String toString()
    {
        return prereqType;
    }

    public String getTableName()
    {
        return prereqTable;
    }

    public String getQuery()
    {
        return prereqQuery;
    }

    /**
     * Matching is exact and case-sensitive. Null yields INITPARAM, while "CustomSQL", which has no
     * branch of its own, and any unrecognised name both reach the final return and yield
     * CUSTOMSQL.
     */
    public static final PrereqType getPrereqType(String value)
    {
        if (value == null)
        {
            return INITPARAM;
        }

        else if (value.equals(INITPARAM_STR))
        {
            return INITPARAM;
        }
        else if (value.equals(DBOPTION_STR))
        {
            return DBOPTION;
        }
        else if (value.equals(DBCOMPONENT_STR))
        {
            return DBCOMPONENT;
        }
        else if (value.equals(DBVERSION_STR))
        {
            return DBVERSION;
        }
        else if (value.equals(DBOBJECT_STR))
        {
            return DBOBJECT;
        }
        else if (value.equals(TABLESPACEFREEMB_STR))
        {
            return TABLESPACEFREEMB;
        }
        else if (value.equals(JAVA_STR))
        {
            return JAVA;
        }

        return CUSTOMSQL;
    }
}
