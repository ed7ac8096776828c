package oracle.sysman.swlib.impl.component;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.swlib.generic.OracleLibraryContext;

/** An <code>OracleLibraryContextImpl</code> implements the <code>OracleLibraryContext</code> interface and wraps
 * a <code>ProvisionContext</code>.
 *
 */
public class OracleLibraryContextImpl extends LibraryContextImpl implements OracleLibraryContext{
	/**
	 * Adds no behaviour; it only carries the Oracle-specific library context interface.
	 */
	public OracleLibraryContextImpl(ProvisionContext ctx){
		super(ctx);
	}
}
