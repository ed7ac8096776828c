/*
 * Holds one statement's SQL text, which database it runs against, its statement kind and a queue
 * of typed bind values. Values are queued in the order of the "?" placeholders, since DbUtil binds
 * them by position from 1 and getShowSQL substitutes them in that same order.
 */
package oracle.sysman.db.audit;

import java.util.LinkedList;
import java.util.Queue;

/**
 * This is a class which stores Sql related information
 * 
* 
 */
public class Sql
{
    public enum RunsAgainst { TargetDatabase, Repository }
    /**
     * Picks the JDBC setter DbUtil uses for a value; DATE values are cast to java.util.Date and
     * SQL_ARRAY values to oracle.sql.ARRAY.
     */
    public enum InputDataType { STRING, INT, DATE, BYTE, BOOLEAN, SQL_ARRAY }
    /**
     * PLSQL is prepared as a callable statement, and SQL_UPDATE runs through executeUpdate and
     * yields no rows.
     */
    public enum SqlType { SQL, PLSQL, SQL_UPDATE }
    
    private String sql = null;
    private RunsAgainst runsAgainst = null;
    /**
     * A LinkedList keeps insertion order, which becomes bind order.
     */
    private Queue<Parameter> parameters = null;
    private SqlType sqlType = null;

    /**
     * This is wrapper class for each sql parameter being passed 
     *
     */
    public class Parameter
    {
        InputDataType inputDataType = null;
        Object inputValue = null;

        public Parameter(InputDataType inputDataType,
                Object inputValue)
        {
            this.inputDataType = inputDataType;
            this.inputValue = inputValue;
        }
    }

    public Sql(String sql, RunsAgainst runsAgainst, SqlType sqlType)
    {
        this.sql = sql;
        this.runsAgainst = runsAgainst;
        this.sqlType = sqlType;
        this.parameters  = new LinkedList<Parameter>();
    }

    public String getSql()
    {
        return sql;
    }

    public RunsAgainst getRunsAgainst()
    {
        return runsAgainst;
    }

    public Queue<Parameter> getParameters()
    {
        return parameters;
    }

    public void setParameters(Queue<Parameter> parameters)
    {
        this.parameters = parameters;
    }

    public SqlType getSqlType()
    {
        return sqlType;
    }

    public void addParameter(InputDataType inputDataType, Object parameter)
    {
        this.parameters.add(new Parameter(inputDataType, parameter));
    }

    public void removeParameter(Parameter parameter)
    {
        this.parameters.remove(parameter);
    }

    @Override
    public String toString()
    {
        // DbUtil prepares statements from this text.
        return this.sql;
    }
}
