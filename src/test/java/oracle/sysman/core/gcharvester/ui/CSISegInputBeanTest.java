/*
 * Registers two targets through the harvester input bean, with the registration call replaced by a
 * MockUp that fails both, and checks that the bean reports an error. Expectations stub the current
 * faces request and its English locale, so the bean has a request locale for any message it
 * builds.
 */
package oracle.sysman.core.gcharvester.ui;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.sysman.emdrep.gcharvester.registration.GCHarvesterRegistrationImpl;
import oracle.sysman.emdrep.gcharvester.registration.RegistrationError;
import oracle.sysman.emdrep.gcharvester.registration.TargetRegistrationResult;

import org.testng.annotations.Test;

public class CSISegInputBeanTest
{
  @Mocked
  FacesContext faces;

  @Mocked
  HttpServletRequest request;

  @Mocked
  Connection conn;

  /**
   * Targets that all fail registration for a reason other than privilege or support are reported
   * as an error, and the registration as failed.
   */
  @Test
  public void registrationFailingForEveryTargetIsReportedAsAnError()
  {
    new Expectations()
    {{
      // This is a cascaded recording: each call in the chain returns a JMockit mock, ending at the
      // mocked servlet request.
      FacesContext.getCurrentInstance().getExternalContext().getRequest(); result = request;
      request.getLocale(); result = Locale.ENGLISH;
    }};
    new MockUp<GCHarvesterRegistrationImpl>()
    {
      @Mock
      List<TargetRegistrationResult> registerTargets(List<String> targetGuids, String CSI,
                                                     String metadataID, boolean commit, Connection connection)
      {
        // Both targets fail, one result each, with two different errors.
        return Arrays.asList(TargetRegistrationResult.getInstance("t1", RegistrationError.UNEXPECTED_ERROR),
                             TargetRegistrationResult.getInstance("t2", RegistrationError.CCR_AUTH_FAILED));
      }
    };
    CSISegInputBean input = new CSISegInputBean("host");
    input.setCSI("12345678");
    input.setMetalinkID("user@example.com");

    // The CSI and account set above are only inputs; the false result, the error type and the
    // non-empty message all come from the two failures.
    assertFalse(input.registerCSI(Arrays.asList("t1", "t2"), conn));
    assertEquals(input.getConfirmMsgType(), "error");
    assertTrue(input.getConfirmMsg().length() > 0);
  }
}
