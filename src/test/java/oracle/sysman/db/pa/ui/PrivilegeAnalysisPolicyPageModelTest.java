/*
 * Builds the page model with EMObjectUtil's lookup returning a mocked policy model, then checks
 * the condition built for a USERENV attribute under the "is" and "is not" operators. The value is
 * written as a SQL literal with each apostrophe doubled, so O'Brien becomes 'O''Brien'.
 */
package oracle.sysman.db.pa.ui;

import static org.testng.Assert.assertEquals;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.db.pa.model.PrivilegeAnalysisPolicyModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

import org.testng.annotations.Test;

public class PrivilegeAnalysisPolicyPageModelTest
{
  @Mocked
  EMObjectUtil objectUtil;
  @Mocked
  PrivilegeAnalysisPolicyModel policyModel;

  /**
   * A value with an apostrophe, such as the user name O'Brien, stays one string literal in the
   * built condition.
   */
  @Test
  public void valueWithAnApostropheStaysOneLiteral()
  {
    new Expectations()
    {{
      // Recording this lookup lets the page model be constructed without a running application.
      EMObjectUtil.getEMObject(PrivilegeAnalysisPolicyPageModel.PRIVILEGE_ANALYSIS_MODEL); result = policyModel;
    }};
    PrivilegeAnalysisPolicyPageModel pageModel = new PrivilegeAnalysisPolicyPageModel();

    assertEquals(pageModel.getOracleDbEnvPolicyExpression("CLIENT_IDENTIFIER", "O'Brien",
                                                          PrivilegeAnalysisPolicyPageModel.DR_IS_OP),
                 "SYS_CONTEXT('USERENV', 'CLIENT_IDENTIFIER') = 'O''Brien'");
    // With the other operator only = changes to !=; the quoting stays the same.
    assertEquals(pageModel.getOracleDbEnvPolicyExpression("CLIENT_IDENTIFIER", "O'Brien",
                                                          PrivilegeAnalysisPolicyPageModel.DR_IS_NOT_OP),
                 "SYS_CONTEXT('USERENV', 'CLIENT_IDENTIFIER') != 'O''Brien'");
  }
}
