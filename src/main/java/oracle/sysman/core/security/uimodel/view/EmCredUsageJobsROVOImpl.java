/*
 * View object whose CredGuid property reads and writes the named where-clause bind parameter
 * "CredGuid", so the value set is bound into the query on its next execution.
 */
package oracle.sysman.core.security.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmCredUsageJobsROVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor.
     */
    public EmCredUsageJobsROVOImpl() {
    }
    

    
    public String getCredGuid()
    {
       return((String)getNamedWhereClauseParam("CredGuid"));
    }

    public void setCredGuid(String credGuid)
    {
     setNamedWhereClauseParam("CredGuid", credGuid);
    }
    
   
}
