/*
 * Binds the PL/SQL wrapper to a Function model object: the inherited constructor calls
 * initializeObject to install a new Function, and getObjectType reports the function type
 * constant.
 */
package oracle.sysman.db.schemastorage.model.function;

import oracle.sysman.db.schemastorage.model.PlSqlObjectWrapper;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Function;

public class FunctionModel extends PlSqlObjectWrapper
{

    public FunctionModel()
    {
        super();
    }

    public void initializeData()
    {
        super.initializeData();
    }

    public String getObjectType()
    {
        return PlSqlObjectWrapper.FUNCTION_OBJ_TYPE;
    }

    public void initializeObject()
    {
        this.setObject(new Function());
    }
}
