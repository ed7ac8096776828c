/*
 * Holds one package-table row whose identity is its package name: getKey returns the name, equals
 * compares it together with BaseRow's own equality, and createDeepCopy sets only that name on a
 * new row. createDiffModelRow starts from such a copy and passes this row, the baseline row and
 * the copy to the inherited updateDiffModelRow.
 */
package oracle.sysman.e2e.pagemodel.ad4j.pkg;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;

public class PackageRow extends BaseRow
{
    private String packageName;
    
    public PackageRow()
    {
        
    }

    @Override
    public BaseRow createDiffModelRow(BaseRow baselineRow)
    {
        PackageRow row = (PackageRow)createDeepCopy();
        updateDiffModelRow(this, baselineRow, row);
        return row;
        
    }

    public boolean equals(Object pkg)
    {
        PackageRow pkgRow = (PackageRow)pkg;
        try 
        {
            // A null argument or a null packageName raises NullPointerException inside the try, so
            // equals returns false instead of throwing.
            return packageName.equals(pkgRow.getPackageName()) && super.equals(pkgRow);
        } catch (Exception e) {
            return false;
        }
    }
    
    public String getKey()
    {
        return getPackageName();
    }

    @Override
    public BaseRow createDeepCopy()
    {
        PackageRow copy = new PackageRow();
        copy.setPackageName(getPackageName());
        return copy;
    }
    
    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public String getPackageName()
    {
        return packageName;
    }
}
