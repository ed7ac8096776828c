package oracle.sysman.emas.view.ohs;

import java.util.Locale;

import javax.faces.validator.ValidatorException;

import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.Test;

public class GenericValidatorTest
{
  /**
   * A wildcard listen entry without a port is refused with the listen format message.
   */
  @Test(expectedExceptions = ValidatorException.class)
  public void wildcardListenWithoutPortIsRefused()
  {
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setLocale(Locale.US);
    EMExecutionContext.setExecutionContext(ctx);
    try
    {
      new GenericValidator().validateListen(null, null, "*");
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
    }
  }
}
