package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for library results, filtered by tgtName and tgtType. plang and pcountry can only be
 * read here, and avgScore is a view variable rather than a where-clause parameter.
 */
public class CSGResultLibraryVOImpl extends EMViewObjectImpl {
    public CSGResultLibraryVOImpl() {
    }

    /**
     * Returns the bind variable value for tgtName.
     * @return bind variable value for tgtName
     */
    public String gettgtName() {
        return (String)getNamedWhereClauseParam("tgtName");
    }

    /**
     * Sets <code>value</code> for the bind variable tgtName.
     * @param value value to bind as tgtName
     */
    public void settgtName(String value) {
        setNamedWhereClauseParam("tgtName", value);
    }

    /**
     * Returns the bind variable value for tgtType.
     * @return bind variable value for tgtType
     */
    public String gettgtType() {
        return (String)getNamedWhereClauseParam("tgtType");
    }

    /**
     * Sets <code>value</code> for the bind variable tgtType.
     * @param value value to bind as tgtType
     */
    public void settgtType(String value) {
        setNamedWhereClauseParam("tgtType", value);
    }

    /**
     * There are no setters for plang or pcountry in this class, so these return whatever was bound
     * elsewhere, or null if nothing was bound.
     */
    public String getplang() {
        return (String)getNamedWhereClauseParam("plang");
    }

    public String getpcountry() {
        return (String)getNamedWhereClauseParam("pcountry");
    }

    /**
     * Returns the variable value for avgScore.
     * @return variable value for avgScore
     */
    public Integer getavgScore() {
        // avgScore lives in the variable manager, not among the where-clause parameters. The cast
        // fails if a non-Integer value was stored.
        return (Integer)ensureVariableManager().getVariableValue("avgScore");
    }

    /**
     * Sets <code>value</code> for variable avgScore.
     * @param value value to set as avgScore
     */
    public void setavgScore(Integer value) {
        ensureVariableManager().setVariableValue("avgScore", value);
    }
}
