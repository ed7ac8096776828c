/*
 * Runs the model's version checks on partly filled input beans, and checks the single error
 * message each gives and the defaults written into the bean.
 */
package oracle.sysman.core.goldagentimage.uimodel.manage;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

import java.util.Collections;
import java.util.logging.Level;

import oracle.sysman.core.goldagentimage.uimodel.bean.CreateImageVersionInputBean;
import oracle.sysman.core.goldagentimage.uimodel.exception.ActionValidateException;

import org.testng.annotations.Test;

/**
 * The checks of a new gold agent image version that come before the repository: the model fills
 * the defaults of the inputs left empty, and a failed check reaches the page as an error without
 * its "Error: " prefix.
 */
public class CreateImageVersionModelTest
{
  private static ActionValidateException validate(CreateImageVersionInputBean bean)
  {
    try
    {
      // Null is passed as the second argument, so these inputs must fail the checks without it.
      new CreateImageVersionModel().validateCreateImageVersion(bean, null);
    }
    catch (ActionValidateException e)
    {
      return e;
    }
    catch (Exception e)
    {
      // Any other exception is a test failure, not a validation result.
      throw new AssertionError(e);
    }
    fail("the inputs passed the checks");
    // fail always throws; this return only ends the method.
    return null;
  }

  @Test
  public void missingVersionNameIsAnErrorAfterTheDefaults()
  {
    CreateImageVersionInputBean bean = new CreateImageVersionInputBean();
    bean.setSeriesName("SERIES1");
    bean.setSourceAgent("host1:3872");

    ActionValidateException e = validate(bean);

    assertEquals(e.getLevel(), Level.SEVERE);
    assertEquals(e.getMessageList(), Collections.singletonList("The image version name is required."));
    // These defaults are in the bean even though the check failed, so they are filled before the
    // version name is checked.
    assertEquals(bean.getWorkDir(), "%agentStateDir%/install");
    assertEquals(bean.getStatus(), "Draft");
    assertEquals(bean.getImageImportDir(), "NOT_PROVIDED");
  }

  @Test
  public void neitherSourceAgentNorImportDirectoryIsAnError()
  {
    CreateImageVersionInputBean bean = new CreateImageVersionInputBean();
    bean.setSeriesName("SERIES1");
    bean.setImageVersionName("V1");

    ActionValidateException e = validate(bean);

    // The empty source agent is given a default too, and the check then finds neither a source
    // agent nor an import directory.
    assertEquals(bean.getSourceAgent(), "NOT_PROVIDED");
    assertEquals(e.getMessageList(),
                 Collections.singletonList("A source agent or an import directory is required."));
  }
}
