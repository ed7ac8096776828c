package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/*-------------------------------------------------------------------------
  FILE DESCRIPTION:  CS Result By Rule ViewObject


  DESCRIPTION

  View object providing the rule results for a specific standard.

 ------------------------------------------------------------------------- */
public class CSResultByRuleVOImpl extends EMViewObjectImpl {
    public CSResultByRuleVOImpl() {
    }


    /**getrootCSGuid
     @return Raw
     */
    public Raw getrootCSGuid() {
        // Bind variable names are matched by exact string, so they must match the names declared
        // in the query, case included.
        return (Raw) getNamedWhereClauseParam("rootCSGuid");
    }

    /**setrootCSGuid
     @param bindVal Raw
     */
    public void setrootCSGuid(Raw bindVal) {
        setNamedWhereClauseParam("rootCSGuid", bindVal);
    }

    /**getplang
     @return String
     */
    public String getplang() {
        // Only getters exist for plang and pcountry; their values must be set through the
        // framework's named bind mechanism.
        return (String) getNamedWhereClauseParam("plang");
    }

    /**getpcountry
     @return String
     */
    public String getpcountry() {
        return (String) getNamedWhereClauseParam("pcountry");
    }


    public Raw getcsGuid() {
        return (Raw) getNamedWhereClauseParam("csGuid");
    }

    public void setcsGuid(Raw bindVal) {
        setNamedWhereClauseParam("csGuid", bindVal);
    }

    public Raw getrqsGuid() {
        return (Raw) getNamedWhereClauseParam("rqsGuid");
    }

    public void setrqsGuid(Raw bindVal) {
        setNamedWhereClauseParam("rqsGuid", bindVal);
    }

}
