package oracle.sysman.emCLI;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.Locale;

import oracle.sysman.emSDK.emCLI.CLIResponse;

import org.testng.annotations.Test;

/**
 * The management service's own code runs a verb in-process and gets its result back.
 */
public class CommandInvokerImplTest
{
  @Test
  public void unknownVerbIsReportedAsNotRecognized()
  {
    CLIResponse response = new CommandInvokerImpl().invoke(new CommandBuilderImpl("no_such_verb"), Locale.US);
    assertFalse(response.isSuccess());
    assertTrue(response.getError().contains("\"em:no_such_verb\""), response.getError());
  }
}
