/*
 * Exposes the SDK factory's managers as the extended interfaces by casting, and returns
 * MetadataFactory.instance() whatever the connection.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import java.sql.Connection;

import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emdrep.jobs.procedure.impl.MetadataFactory;

public class IProcedureManagerFactory extends ProcedureManagerFactory {
	
	
	public IProcedureManagerFactory(Connection conn) {
		super(conn);
		
	}
	
	public IProcedureExecutionManager getIExecutionManager() {
		// The cast throws ClassCastException if the returned manager does not implement this
		// interface.
		return (IProcedureExecutionManager) this.getExecutionManager();
	}

	public IProcedureManager getIManager() {
		return (IProcedureManager) this.getManager();
	}

	public IMetadataFactory getMetadataFactory()
	{
		return MetadataFactory.instance();
	}

}
