/*
 * Query view object that adds typed String access to the named where-clause bind variable
 * p_problem_id; the getter and setter use the same name and must stay matched.
 */
package oracle.sysman.core.event.console.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Query view object.
 */
public class ProblemIncidentsVOImpl extends EMViewObjectImpl {

    public String getp_problem_id() {
        return (String) getNamedWhereClauseParam("p_problem_id");
    }

    public void setp_problem_id(String p_problem_id) {
        setNamedWhereClauseParam("p_problem_id", p_problem_id);
    }

}
