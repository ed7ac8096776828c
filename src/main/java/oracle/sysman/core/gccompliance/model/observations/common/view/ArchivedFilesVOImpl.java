/*
 * Exposes five named bind variables of a view object as typed accessors. Each getter reads, and
 * each setter writes, a named where-clause parameter by its exact name, and no query text or
 * binding logic lives here.
 */
package oracle.sysman.core.gccompliance.model.observations.common.view;

import oracle.jbo.server.ViewObjectImpl;

public class ArchivedFilesVOImpl extends ViewObjectImpl {
    /**
     * This is the default constructor.
     */
    public ArchivedFilesVOImpl() {
    }

    /**
     * The cast expects a String, so a parameter holding any other type makes this getter throw
     * ClassCastException.
     */
    public String getpTargetName(){
        return (String) getNamedWhereClauseParam("pTargetName");
    }
    
    public String getpObsEntityName(){
        return (String) getNamedWhereClauseParam("pObsEntityName");
    }

    public String getpRuleDname(){
        return (String) getNamedWhereClauseParam("pRuleDname");
     }

    public void setpRuleDname(String value) {
        setNamedWhereClauseParam("pRuleDname", value);
    }

    public String getpFacetName(){
        return (String) getNamedWhereClauseParam("pFacetName");
    }

    public void setpFacetName(String value) {
        setNamedWhereClauseParam("pFacetName", value);
    }

    public String getpRootCsName(){
        return (String) getNamedWhereClauseParam("pRootCsName");
        }
     

    public void setpRootCsName(String value) {
        setNamedWhereClauseParam("pRootCsName", value);
    }
    
    /**
     * The name string must match the bind variable defined for the view exactly, including the
     * leading p and its case.
     */
    public void setpTargetName(String value) {
        setNamedWhereClauseParam("pTargetName", value);
    }
    
    public void setpObsEntityName(String value) {
        setNamedWhereClauseParam("pObsEntityName", value);
    }
}
