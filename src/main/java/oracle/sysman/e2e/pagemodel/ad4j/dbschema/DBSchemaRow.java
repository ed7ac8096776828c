/*
 * Row that adds a database schema name to the measures kept by DatabaseRow, is keyed by that name,
 * and supports copy and diff for compare mode.
 */
package oracle.sysman.e2e.pagemodel.ad4j.dbschema;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;
import oracle.sysman.e2e.pagemodel.ad4j.database.DatabaseRow;

public class DBSchemaRow extends DatabaseRow
{
    private String dbschemaName;
    @Override
    public boolean equals(final Object obj)
    {
        // Equal when the names match and the DatabaseRow part is equal. A null argument throws on
        // row.dbschemaName inside the try, so the result is false.
        final DBSchemaRow row=(DBSchemaRow)obj;
        try{
            return (equal(dbschemaName,row.dbschemaName))&&super.equals(row);
        }catch(final Exception e)
        {
            return false;
        }
    }

    @Override
    public String getKey() {
        return dbschemaName;
    }

    @Override
    public BaseRow createDeepCopy() {
        final DBSchemaRow copy = new DBSchemaRow();
        copy.setDbschemaName(getDbschemaName());
        return copy;
    }

    public void setDbschemaName(final String dbschemaName) {
        this.dbschemaName=dbschemaName;
    }
    public String getDbschemaName(){
        return dbschemaName;
    }
    @Override
    public BaseRow createDiffModelRow(final BaseRow baselineRow) {
        // The copy holds only the name; the two update calls fill in the diff values, and
        // updateDiffDbRow receives the baseline first and this row second.
        final DBSchemaRow row = (DBSchemaRow)createDeepCopy();
        updateDiffModelRow(this, baselineRow, row);
        final DBSchemaRow baseRow = (DBSchemaRow)baselineRow;
        updateDiffDbRow(baseRow, this, row);
        return row;
    }
}
