/*
 * Checks a credential for a CHM target and wraps the outcome in an EMTestResult. The
 * three-argument entry builds a basic-type context and delegates to the context-aware method,
 * which dispatches on the test type. Only the basic type reaches validateWLMCredentials. That
 * method borrows a repository connection from the security context, lets CHMUtil.verifyCHMCreds
 * judge the credential, and maps the outcome to status 0 or -1.
 */
package oracle.sysman.crs.chm.util;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class TestCHMCredential implements EMTestCredentials
{
  public EMTestResult testCredential (String targetName,
                                      String targetType,
                                      EMCredential cred)
  {
    TestCHMCredsContext context = new TestCHMCredsContext(TestCHMCredsContext.BASIC);
    return testCredential(targetName, targetType, cred, context);
  }
  
  public EMTestResult testCredential(String targetName, 
                                     String targetType,
                                     EMCredential cred,
                                     EMTestContext context) 
  {
    String testType = context.getTestType();
    // The match is exact and case-sensitive, so a type such as "Basic" takes the else branch.
    if (testType.equals(TestCHMCredsContext.BASIC))
    {
      return validateWLMCredentials(targetName, targetType, cred);
    }
    else
    {
      // Test types other than basic are reported as passed
      return new EMTestResult(targetName, 
                              targetType,
                              0, 
                              "Test type:"+testType, 
                              null);
    }
  }

  public EMTestResult validateWLMCredentials(String targetName, 
                                             String targetType,
                                             EMCredential cred)
  {
    boolean validCred = true;
    EMConnection reposConn = null;
    Exception failure_reson = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      reposConn = (EMConnection) EMSecurityContext.getConnection();

      // A false return and a thrown exception both lead to the failure result, but only an
      // exception is attached as its cause.
      validCred = CHMUtil.verifyCHMCreds(reposConn, cred,targetName, targetType);
    }
    catch(Exception ex)
    {
      validCred = false;
      failure_reson = ex;
    }
    finally
    {
      // Runs in finally so the connection is closed on both the success and the exception path.
      JDBCUtil.close(reposConn);
    } 
    if (validCred)
    {
      return new EMTestResult(targetName, 
                              targetType, 
                              0,  
                              "", 
                              null);
    }
    else
    {
      // Status -1 marks failure; failure_reson stays null when verifyCHMCreds returned false
      // without throwing.
      return new EMTestResult(targetName, 
                              targetType, 
                              -1, 
                              "CHM Connection Test Failed", 
                              failure_reson);
    }
  }

}
