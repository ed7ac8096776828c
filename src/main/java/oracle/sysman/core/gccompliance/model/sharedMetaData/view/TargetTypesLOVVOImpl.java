package oracle.sysman.core.gccompliance.model.sharedMetaData.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class TargetTypesLOVVOImpl extends EMViewObjectImpl {
    /**This is the default constructor
     */
    public TargetTypesLOVVOImpl() {
    }

    /**
     * Every query execution resets the mode and sort, so changes made by callers are replaced
     * before each fetch.
     */
    @Override
    protected void executeQueryForCollection(Object rs, Object[] params, int noUserParams) {
        //set query mode and sort by display name
        this.setQueryMode(5);
        // Sorts by the TypeDisplayName attribute.
        this.setSortBy("TypeDisplayName");
        super.executeQueryForCollection(rs, params, noUserParams);
    }
}
