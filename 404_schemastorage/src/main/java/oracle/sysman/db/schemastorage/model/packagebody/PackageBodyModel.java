/*
 * Models a PL/SQL package body: it places a Packagebody object in PlSqlObjectWrapper and reports
 * the type as PACKAGE_BODY, and initializeData only calls the parent.
 */
package oracle.sysman.db.schemastorage.model.packagebody;

import oracle.sysman.db.schemastorage.model.PlSqlObjectWrapper;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Packagebody;

public class PackageBodyModel extends PlSqlObjectWrapper
{

    @Override
    public void initializeData ()
    {
        super.initializeData();
    }

    @Override
    public String getObjectType ()
    {
        return("PACKAGE_BODY");
    }

    @Override
    public void initializeObject ()
    {
        setObject(new Packagebody());
        
    }
    
}
