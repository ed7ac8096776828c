/*
 * Empty subclass of the ADF transaction class, which EMDatabaseTransactionFactory creates.
 */
package oracle.sysman.emSDK.core.adfext.bc;

import oracle.jbo.server.DBTransactionImpl2;

public class EMDBTransactionImpl extends DBTransactionImpl2
{
}
