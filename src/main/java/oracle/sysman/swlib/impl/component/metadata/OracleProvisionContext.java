/*
 * Provision context class that MetadataManagerInternal.importXml rejects; it hands a connection
 * and optional username to its base class and adds two public timing counters.
 */
package oracle.sysman.swlib.impl.component.metadata;

import java.sql.Connection;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;

public class OracleProvisionContext extends AProvisionContext implements ProvisionContext
{

	public OracleProvisionContext(Connection ctx)
	{
		super(ctx);
	}
	
	public OracleProvisionContext(Connection ctx, String username)
	{
		super(ctx, username);
	}

	public long m_uploadTime = 0;
	public long m_statusUpdateTime = 0;
}
