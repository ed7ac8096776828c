/*
 * Models a PL/SQL procedure: it supplies a Procedure object to PlSqlObjectWrapper and reports the
 * type as PROCEDURE, and initializeData only calls the parent.
 */
package oracle.sysman.db.schemastorage.model.procedure;

import oracle.sysman.db.schemastorage.model.PlSqlObjectWrapper;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Procedure;

public class ProcedureModel extends PlSqlObjectWrapper
{

    @Override
    public void initializeData ()
    {
        super.initializeData();
    }

    @Override
    public String getObjectType ()
    {
        return("PROCEDURE");
    }

    @Override
    public void initializeObject ()
    {
        setObject(new Procedure());
    }
    
}
