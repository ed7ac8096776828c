package oracle.sysman.emdrep.jobs.config.impl;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** Backend names of remote dispatcher parameters mapped back to the parameters' own names. */
public class RemoteDispatcherContextTest
{
  @Test
  public void aParameterNameWithAnUnderscoreIsKeptWhole()
  {
    assertEquals(RemoteDispatcherContext.removePrefixFromBackendName(
        "oracle.sysman.emdrep.jobs.RemoteDispatcher1_Max_Instances"), "Max_Instances");
  }
}
