/*
 * Describes how to reach one target database over JDBC: host, port, protocol, a connector that is
 * a service name for RAC targets and a SID otherwise, a credential and a module name. Both
 * constructors fill the same fields and differ only in how the credential is made; getters read
 * them back, and an auxiliary connection info can be attached with a flag saying whether to use
 * it.
 */
package oracle.sysman.am.br.pojo.dao.session;

import oracle.sysman.am.br.pojo.cred.AmCredential;
import oracle.sysman.am.br.pojo.cred.AmCredentialFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

class HttpSessionJdbcConnectionInfo implements JdbcConnectionInfo
{
	/**
	 * Keep this unchanged while the serialized form stays compatible, or stored instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 6925481389250598305L;
	private String mTargetName;
	private String mSID;
	/**
	 * Only one of mSID and mServiceName is set, chosen by mIsRac; the other stays null.
	 */
	private String mServiceName;
	private String mHostName;
	private String mPort;
	private String mProtocol;
	private boolean mIsRac = false;
	/**
	 * The flag and the auxiliary info are set separately, and this class never reads either
	 * itself.
	 */
	private boolean mUseAuxConnectionInfo = false;
	private JdbcConnectionInfo mAuxConnectionInfo;
	private AmCredential mAmCredential;
	private String mConnectionModuleName;
	
	public HttpSessionJdbcConnectionInfo(String targetName, String connector, boolean isRac, String hostName, String port, String protocol, String dbCredGuid, String connectionModuleName)
    {
		mTargetName = targetName;
		mIsRac = isRac;
		if (isRac)
		{
			mServiceName = connector;
		}
		else
		{
			mSID = connector;
		}
		mHostName = hostName;
		mPort = port;
		mProtocol = protocol;
		
		// The credential is built from the GUID with target type rac_database for RAC and
		// oracle_database otherwise.
		String targetType = isRac? "rac_database" : "oracle_database";
		
		mAmCredential = AmCredentialFactory.createAmCredential(dbCredGuid, targetName, targetType);
		mConnectionModuleName = connectionModuleName;
    }
    
    /**
     * Takes isRac after protocol, unlike the public constructor, and builds the credential from an
     * existing reference.
     */
    HttpSessionJdbcConnectionInfo(String targetName, String connector, String hostName, String port, String protocol, boolean isRac, EMCredentialReference credRef, String connectionModuleName)
    {
		mTargetName = targetName;
		mIsRac = isRac;
		if (isRac)
		{
			mServiceName = connector;
		}
		else
		{
			mSID = connector;
		}
		mHostName = hostName;
		mPort = port;
		mProtocol = protocol;
		mAmCredential = AmCredentialFactory.createAmCredential(credRef);
		mConnectionModuleName = connectionModuleName;
    }
	
	
	public boolean isRac()
	{
		return mIsRac;
	}
	
	public String getConnector()
	{
		// Returns whichever of the service name or SID the constructor filled.
		if (mIsRac)
		{
			return mServiceName;
		}
		else
		{
			return mSID;
		}
	}

	public String getTargetName()
	{
		return mTargetName;
	}
	
	public String getSID()
	{
		return mSID;
	}

	public String getServiceName()
	{
		return mServiceName;
	}
	
	public String getHostName()
	{
		return mHostName;
	}

	public String getPort()
	{
		return mPort;
	}
	
	public String getProtocol()
	{
		return mProtocol;
	}
	
	public String toString()
	{
		// Host name and target name are left out; the credential's own string form appears under
		// the CredentialGuid label.
		StringBuffer buf = new StringBuffer("Connection Params:");
		if (mIsRac)
		{
			buf.append(" ServiceName: " + mServiceName);
		}
		else
		{
			buf.append(" SID: " + mSID);
		}
		
		buf.append(" Port: " + mPort);
		buf.append(" Protocol: " + mProtocol);
		buf.append(" CredentialGuid: " + mAmCredential);
		
		return buf.toString();
	}

	public boolean isUseAuxConnectionInfo()
	{
		return mUseAuxConnectionInfo;
	}

	public void setUseAuxConnectionInfo(boolean useAuxConnectionInfo)
	{
		mUseAuxConnectionInfo = useAuxConnectionInfo;
	}

	public void setAuxConnectionInfo(JdbcConnectionInfo AuxConnectionInfo)
	{
		mAuxConnectionInfo = AuxConnectionInfo;
	}

	public JdbcConnectionInfo getAuxConnectionInfo()
	{
		return mAuxConnectionInfo;
	}

	@Override
	public AmCredential getAmCredential()
	{
		return mAmCredential;
	}
	
	public String getConnectionModuleName()
	{
		return mConnectionModuleName;
	}
}
