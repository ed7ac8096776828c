/*
 * Models a PL/SQL package specification by giving PlSqlObjectWrapper a plsqlobject Package object
 * and reporting the type as PACKAGE.
 */
package oracle.sysman.db.schemastorage.model.packages;

import oracle.sysman.db.schemastorage.model.PlSqlObjectWrapper;

public class PackageModel extends PlSqlObjectWrapper
{

    @Override
    public String getObjectType ()
    {
        return("PACKAGE");
    }

    // Fully qualified to avoid clashing with java.lang.Package
    @Override
    public void initializeObject ()
    {
        setObject(new oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package());
    }
    
}
