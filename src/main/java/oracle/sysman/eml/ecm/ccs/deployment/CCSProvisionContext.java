/*
 * Wraps a caller-supplied repository connection as a ProvisionContext. It reads the current EM
 * user once, in the constructor, so getCallerUsername reports the user at creation time.
 */
package oracle.sysman.eml.ecm.ccs.deployment;

import java.sql.Connection;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;

public class CCSProvisionContext implements ProvisionContext
{
	private Connection _conn;
        private String m_user;

	public CCSProvisionContext(Connection conn)
	{
		_conn = conn;
                m_user = EMExecutionContext.getExecutionContext().getEMUser();
	}

	public Connection getRepositoryConnection() throws ProvisionContextException
	{
		// Returns the same connection given to the constructor; this class never opens or closes
		// it.
		return _conn;
	}

        public String getCallerUsername()
        {
          return m_user;
        }

	/**
	 * No-op
	 */
	public void setRollbackOnly()
	{
	}
}
