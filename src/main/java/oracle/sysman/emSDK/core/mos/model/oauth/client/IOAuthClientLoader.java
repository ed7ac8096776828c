/*
 * Supplies an OAuth client whose loading can fail with I/O or secret-store errors, plus a reload
 * check.
 */
package oracle.sysman.emSDK.core.mos.model.oauth.client;

import java.io.IOException;

import oracle.security.pki.OracleSecretStoreException;

public interface IOAuthClientLoader
{
	boolean doReload();

	IOAuthClient getClient() throws IOException,OracleSecretStoreException;

}
