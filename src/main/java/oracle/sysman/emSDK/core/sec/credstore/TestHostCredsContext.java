/*
 * Carries the test type (BASIC or ADVANCED) to EMTestContext, plus the command string that
 * TestHostCredential splits and runs on the host.
 */
package oracle.sysman.emSDK.core.sec.credstore;

public class TestHostCredsContext extends EMTestContext
{
    public static final String BASIC = "basic";
    public static final String ADVANCED = "advanced";
    private String m_cmd = null;

    public TestHostCredsContext(String testType, String cmd)
    {
        super(testType);
        m_cmd = cmd;
    }
    
    public String getCmd() {
		return m_cmd;
	}
}
