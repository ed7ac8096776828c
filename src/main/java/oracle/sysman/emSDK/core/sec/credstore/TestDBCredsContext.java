/*
 * Database credential test context; TestDBCredential handles only BASIC and answers any other type
 * with status -1.
 */
package oracle.sysman.emSDK.core.sec.credstore;

/**
 * Test context for database credential tests.
 */
public class TestDBCredsContext extends EMTestContext
{
	public final static String    BASIC    = "basic";
	public final static String    ADVANCED = "advanced";

	public TestDBCredsContext(String test_type)
	{
		super(test_type);
	}
}
