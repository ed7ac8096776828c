/*
 * Reads and writes the query's currentViewId named where-clause parameter by name, so callers can
 * set it before the query runs.
 */
package oracle.sysman.core.event.console.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class NonOobViewSectionsImpl extends EMViewObjectImpl {

    public NonOobViewSectionsImpl() {
    }
       
    public String getcurrentViewId() {
        return (String) getNamedWhereClauseParam("currentViewId");
    }

    /**
     * The name must match the bind variable declared for this view's query.
     */
    public void setcurrentViewId(String val) {
        setNamedWhereClauseParam("currentViewId", val);
    }
}
