/*
 * Before each collection query, sets query mode 5 and sorting by TypeDisplayName, then runs the
 * inherited query with unchanged arguments.
 */
package oracle.sysman.core.gccompliance.model.library.view;

public class MgmtTargetTypesVOImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl {
    @Override()
    protected void executeQueryForCollection(final Object qc, final Object[] params, final int noUserParams) {
        setQueryMode(5);
        this.setSortBy("TypeDisplayName");
        super.executeQueryForCollection(qc, params, noUserParams);
    }
}
