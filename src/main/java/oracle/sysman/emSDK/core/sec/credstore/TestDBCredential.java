package oracle.sysman.emSDK.core.sec.credstore;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.creds.CredsUtil;

/**
 * Tests database credentials by opening a JDBC connection to the target.
 */
public class TestDBCredential implements EMTestCredentials
{
	public TestDBCredential()
	{
	}


	/**
	 * Only the basic test type is handled; any other type returns a result with status -1 and a
	 * message naming the type. A null test type throws NullPointerException.
	 */
	public EMTestResult testCredential(String  targetName,
									   String  targetType,
									   EMCredential  cred,
									   EMTestContext  context)
	{
		// Check the test type
		String sTestType = context.getTestType();
		if (sTestType.equals (TestDBCredsContext.BASIC))
		{
			return validateUsingJDBC(targetName, targetType, cred);
		}
		else //Test type is unknown
		{
			return new EMTestResult( targetName, targetType, -1,
				"Test type:"+sTestType,
				new Exception("Unsupported test type: "+sTestType));
		}
	}

	public EMTestResult validateUsingJDBC(String  targetName,
									   	  String  targetType,
									   	  EMCredential  cred)
	{
		// Repository connection used only to look up the TNS address; it is not closed in this
		// method.
		Connection	repconn = null;
		try
		{
			String	tnsaddr = null;

			String	sCredType = cred.getCredTypeName();
			// Called for its side effect only; the returned instance is not kept.
			ConnectionService.getInstance();

			EMSecurityContext.getSecurityContext();

			repconn = EMSecurityContext.getConnection();

			// Look up the TNS address in the repository; PKI credentials
			// use the secure address.
			if ( cred.getTargetType().equals("rac_database"))
			{
				// PKI credentials look up the secure address; all other credential types use the
				// plain one.
				if (	sCredType.equalsIgnoreCase("DBPkiCreds"))
					tnsaddr = CredsUtil.getSecureRacTNSAddr(repconn,
							targetName);
				else
					tnsaddr = CredsUtil.getRacTNSAddr(repconn,
							targetName);
			}
			else
			{
				if (	sCredType.equalsIgnoreCase("DBPkiCreds"))
					tnsaddr = CredsUtil.getSecureTNSAddr(repconn,
							targetName, targetType);
				else
					tnsaddr = CredsUtil.getTNSAddr(repconn,
							targetName, targetType);
			}

			// A missing address gives status -1 without trying to connect.
			if ( tnsaddr == null)
			{
				return new EMTestResult(targetName, targetType,
					-1,"",
					new Exception("Failed to get TNS String"));
			}

			ConnectionFactory cf = new ConnectionFactory();


			// Disable caching of the Kerberos subject for Kerberos credentials.
			if (sCredType .equalsIgnoreCase("DBKerberosCreds") ||
				sCredType .equalsIgnoreCase("DBKerberosKeytabCreds"))
				cf.setCacheKerberosSubject(false);

			// The returned URL is discarded.
			ConnectionFactory.getJDBCURL(
					CredsUtil.formDescriptor(tnsaddr),false);

			// Use this connection to test the credentials ONLY
			Connection	conn = cf.createConnection(
					CredsUtil.formDescriptor(tnsaddr), cred,
					false,
					true);

			// The connection exists only to prove the credential works, so it is closed at once.
			conn.close();
		}
		catch (SQLException sql_exp)
		{
			// Only SQLException is turned into a failed result; other exceptions reach the caller.
			return new EMTestResult(targetName, targetType,
					-1,"Failed",sql_exp);
		}

		return new EMTestResult(targetName, targetType,
				0, "",null);
	}


	/**
	 * Returns an empty string both when the attribute is absent and when reading it fails, so the
	 * two cases cannot be told apart.
	 */
	private String getParam(EMCredential cred, String col)
	{
		try
		{
			char [] ch = cred.getAttributeValue(col);
			if( null==ch )
				return "";
			else
				return (new String(ch));
		}
		catch( EMCredentialException excp )
		{
			return "";
		}
	}

	/**
	 * Test the credentials with a basic test: a JDBC connection is made
	 * to the database found for the given targetName and targetType
	 * using the given credential.
	 *
	 * @param targetName		the target name
	 * @param targetType		the target type
	 * @param cred			the credential to test
	 * @see EMTestCredentials#testCredential(String, String, EMCredential)
	 */
	public EMTestResult testCredential(String targetName, String targetType,
			EMCredential cred)
	{
		// Always runs the basic JDBC test.
		TestDBCredsContext  context = new TestDBCredsContext(TestDBCredsContext.BASIC);

		return testCredential(targetName, targetType, cred, context);
	}
}
