/*
 * Tests that the third step which StepsMapperImpl adds to a deploy is the PRE_OOP_PROCESS analysis
 * step. Its display name and description must be the bundle texts of its NLS ids.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl;

import static org.testng.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;

import org.testng.annotations.Test;

/**
 * The steps that a deploy adds around the generated procedure.
 */
public class StepsMapperImplTest
{
  private static final String MSG = "oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg";

  @Test
  public void analysisStepOfADeployShowsTheTextsOfItsMessageIds()
  {
    // Null constructor arguments are enough, because the only input the step list needs here, the
    // target type, comes from this override.
    StepsMapperImpl mapper = new StepsMapperImpl(null, null, true)
    {
      public String getOplanTargetType()
      {
        return "host";
      }
    };
    List<Map<String, String>> steps = mapper.getMappingSteps(OptionData.OperationType.DEPLOY);
    Map<String, String> analysis = steps.get(2);
    assertEquals(analysis.get("STEP_NAME"), "PRE_OOP_PROCESS");
    // The texts are looked up in the PCResourceMsg bundle through PAUtils.getString, the same
    // lookup that resolves the step's ids.
    assertEquals(analysis.get("STEP_DISP_NAME"), PAUtils.getString(MSG, analysis.get("STEP_DISP_NAME_NLSID")));
    assertEquals(analysis.get("STEP_DESC"), PAUtils.getString(MSG, analysis.get("STEP_DESC_NLSID")));
  }
}
