/*
 * Row that adds a database module name to the measures kept by DatabaseRow, is keyed by that name,
 * and supports copy and diff for compare mode.
 */
package oracle.sysman.e2e.pagemodel.ad4j.dbmodule;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;
import oracle.sysman.e2e.pagemodel.ad4j.database.DatabaseRow;

public class DBModuleRow extends DatabaseRow
{
    private String dbmoduleName;
    @Override
    public boolean equals(final Object obj)
    {
        // Rows are equal when the names match and the DatabaseRow part is equal. A null argument
        // makes row.dbmoduleName throw inside the try, so the result is false.
        final DBModuleRow row=(DBModuleRow)obj;
        try{
          return (equal(dbmoduleName,row.dbmoduleName))&&super.equals(row);
        }catch(final Exception e)
        {
            return false;
        }
    }
    @Override
    public String getKey()
    {
        return getDbmoduleName();
    }

    @Override
    public BaseRow createDeepCopy() {
        final DBModuleRow copy = new DBModuleRow();
        copy.setDbmoduleName(getDbmoduleName());
        return copy;
    }
    
    public void setDbmoduleName(final String dbmoduleName)
    {
        this.dbmoduleName=dbmoduleName;
    }
    public String getDbmoduleName(){
        return dbmoduleName;
    }
    @Override
    public BaseRow createDiffModelRow(final BaseRow baselineRow) {
        // The copy carries only the name; updateDiffModelRow and updateDiffDbRow then fill in the
        // diff values, with updateDiffDbRow taking the baseline first and this row second.
        final DBModuleRow row = (DBModuleRow)createDeepCopy();
        updateDiffModelRow(this, baselineRow, row);
        final DBModuleRow baseRow = (DBModuleRow)baselineRow;
        updateDiffDbRow(baseRow,this, row);
        return row;
    }
}
