/*
 * Adapts a ProvisionContext to the LibraryContext interface by forwarding each call to the wrapped
 * context. Connection failures are rethrown as LibraryException, so callers only handle library
 * errors.
 */
package oracle.sysman.swlib.impl.component;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.swlib.generic.LibraryContext;
import oracle.sysman.swlib.generic.exception.LibraryException;

/** A <code>LibraryContextImpl</code> implements the <code>LibraryContext</code> interface and wraps
 * a <code>ProvisionContext</code>.
 *
 */
public class LibraryContextImpl implements LibraryContext{
	private ProvisionContext _ctx;
	
	public LibraryContextImpl(ProvisionContext ctx){
		// Rejecting null here keeps both later delegating calls from failing on a missing context.
		if (ctx == null) 
			throw new NullPointerException("ctx");
		
		_ctx = ctx;
	}
	
	@Override
	public Connection getRepositoryConnection() throws LibraryException{
		try {
			return _ctx.getRepositoryConnection();
		} catch (ProvisionContextException ex) {
			Throwable cause = ex.getCause();
			
			// An SQLException cause becomes a database error; any other cause, or no cause,
			// becomes an unknown error wrapping the original exception.
			if(null != cause && cause instanceof SQLException) {
				throw LibraryException.databaseError((SQLException) cause);
			}
			else{
				throw LibraryException.unknownError(ex);
			}
		}

	}
	
	@Override
	public String getCallerUsername(){
		return _ctx.getCallerUsername();
	}
}
