/*
 * A view object adding nothing to EMViewObjectImpl except its empty default constructor.
 */
package oracle.sysman.db.dbmachine.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class DbmDbIoUtilTopUsageGraphVOImpl extends EMViewObjectImpl {


    /**This is the default constructor.
     */
    public DbmDbIoUtilTopUsageGraphVOImpl() {
    }
}
