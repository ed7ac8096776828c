package oracle.sysman.emSDK.core.paf;

import java.sql.Connection;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.svc.cache.CacheManager;

/**
 * <p>Represents the information that is related to the PAF context values that more
 * commonly interact with PAF clients. The PAFContext is an object that is used by
 * PAF functions. The object stores the underlying connection between the client
 * application and the repository database. The connection is used, for example, when
 * trying to update the repository with runtime information about a procedure.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface PAFContext {
	/**
	 * <p>Gets the connection that has been set for the PAF context and supports the
	 * PAFContext interface.
     *
	 * @return connection that has been set 
	 *
	 * @throws PAFException when there are issues with the connection
	 */
	public Connection getRepositoryConnection() throws PAFException;


	/**
	 * @return configured PAF username.
	 */
	public String getUserName();

	/**
	 * @return the CacheManager set as part of the PAF Context, or null if one has not been set.
	 */
	 public CacheManager getCacheManager () ;
}
