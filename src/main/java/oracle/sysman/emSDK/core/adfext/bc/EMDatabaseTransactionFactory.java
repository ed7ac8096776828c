/*
 * Supplies transactions to ADF by overriding create so that each call returns a new
 * EMDBTransactionImpl instead of the base type.
 */
package oracle.sysman.emSDK.core.adfext.bc;

import oracle.jbo.server.DBTransactionImpl2;
import oracle.jbo.server.DatabaseTransactionFactory;

public class EMDatabaseTransactionFactory extends DatabaseTransactionFactory
{
	public DBTransactionImpl2 create()
	{
		return new EMDBTransactionImpl();
	}
}
