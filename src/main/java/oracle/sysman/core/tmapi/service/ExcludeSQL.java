/*
 * Holds a SQL fragment together with the number of bind placeholders it needs, both fixed at
 * construction.
 */
package oracle.sysman.core.tmapi.service;

public class ExcludeSQL {

    private String  sql;
    private int     numBinds;

    public ExcludeSQL(String sql, int numBinds) {
        this.sql = sql;
        this.numBinds = numBinds;
    }

    public String getSql() {
        return this.sql;
    }

    public int getNumBinds() {
        return this.numBinds;
    }
}
