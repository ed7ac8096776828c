/*
 * Runs ScheduleAndStageInputsValidate on beans with almost nothing set. GoldImageManager's lookup
 * of stored properties is mocked to return an empty list, so no stored update setting can replace
 * a default. The validator writes its defaults into the same bean objects it was given, and the
 * test reads them back from those beans.
 */
package oracle.sysman.core.goldagentimage.uimodel.manage.update.validate;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.goldagentimage.deployer.GoldImageManager;
import oracle.sysman.core.goldagentimage.uimodel.bean.NotificationData;
import oracle.sysman.core.goldagentimage.uimodel.bean.PrePostScriptsInputData;
import oracle.sysman.core.goldagentimage.uimodel.bean.ProfileUpdateData;
import oracle.sysman.core.goldagentimage.uimodel.bean.ScheduleDataBean;
import oracle.sysman.core.goldagentimage.uimodel.bean.StagingDataBean;

import org.testng.annotations.Test;

/**
 * The schedule and stage step of the agent update wizard, before any update settings are stored:
 * the inputs the user left alone take their defaults and pass the checks.
 */
public class ScheduleAndStageInputsValidateTest
{
  @Test
  public void nothingStoredGivesDefaultsThatPass() throws Exception
  {
    // JMockit swaps this lookup for the rest of the test, so the validator gets no stored
    // name/value pairs for any property name it asks for.
    new MockUp<GoldImageManager>()
    {
      @Mock
      ArrayList<String> getPropertyNameValuePairsUpdate(ArrayList<String> propertyNames)
      {
        return new ArrayList<String>();
      }
    };
    StagingDataBean stageData = new StagingDataBean();
    stageData.setAgentDeployType("pull");
    ScheduleDataBean scheduleData = new ScheduleDataBean();

    // The fourth argument is null, and the test passes only if validate runs through without
    // needing it.
    new ScheduleAndStageInputsValidate(stageData, new PrePostScriptsInputData(), scheduleData, null,
                                       new NotificationData(), new ProfileUpdateData()).validate();

    assertEquals(stageData.getLocation(), "%emd_emstagedir%");
    assertEquals(scheduleData.getBatchSize(), 100);
  }
}
