/*
 * Exercises the validation response parser and the request writer. The response is parsed from raw
 * host output in which other text may surround the RConfig document. Each parsed ValidationStep
 * fills the request step at the same position, and isAllSuccess goes false when any group status
 * is not a success. Output with no document raises ValidationException. The request is written as
 * XML with escaped attributes, task ids, and a password inside a CDATA element.
 */
package oracle.sysman.emo.config.validation;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.ArrayList;

import org.testng.annotations.Test;

public class ValidationResponseTest
{
  /**
   * Builds n RConfigValidation steps named step0, step1 and so on, which the parsed results fill
   * in order.
   */
  private static ArrayList<ValidationStep> steps(int n)
  {
    ArrayList<ValidationStep> steps = new ArrayList<ValidationStep>();
    for (int i = 0; i < n; i++)
    {
      ValidationStep step = new ValidationStep("RConfigValidation");
      step.setValidationName("step" + i);
      steps.add(step);
    }
    return steps;
  }

  /**
   * The host's output around the RConfig document is ignored; each step of the document gives
   * the request's step of the same place its group result, with the task results and messages;
   * a group whose status does not say success fails the whole response.
   */
  @Test
  public void resultsGoToTheirStepsAndAFailedGroupFailsTheResponse() throws Exception
  {
    // The text before RConfig and after its end tag checks that the document is cut out of the
    // output. The FAILED group is what makes isAllSuccess false. The spaces around " no space "
    // test trimming.
    String output = "perl noise\n<RConfig><ValidationResponse>"
      + "<ValidationStep><ValidationGroupResult status=\"SUCCESS\"/></ValidationStep>"
      + "<ValidationStep><ValidationGroupResult status=\"FAILED\">"
      + "<ValidationResultSet taskId=\"t1\" status=\"Success\"/>"
      + "<ValidationResultSet taskId=\"t2\" status=\"ERROR\"><Message type=\"ERROR\"> no space </Message>"
      + "<Message type=\"ERROR\">not writable</Message></ValidationResultSet>"
      + "</ValidationGroupResult></ValidationStep></ValidationResponse></RConfig>\ntrailing";
    ValidationResponse response = new ValidationResponse(steps(2), output);
    // Results are read only after parseXML. steps(2) gives one request step for each of the two
    // ValidationStep elements.
    response.parseXML();

    assertFalse(response.isAllSuccess());
    assertEquals(response.getValidationSteps().get(0).getGroupResult().getStatus(), "SUCCESS");
    ValidationGroupResult group = response.getValidationSteps().get(1).getGroupResult();
    assertEquals(group.getValidationTaskResults().size(), 2);
    // Task results keep document order, so index 1 is the t2 set with status ERROR.
    ValidationResultSet failed = (ValidationResultSet)group.getValidationTaskResults().get(1);
    assertEquals(failed.getStatus(), "ERROR");
    // The message " no space " comes back as "no space", so message text is trimmed.
    assertEquals(((Message)failed.getValidationMsgs().get(0)).getMessage(), "no space");
    assertEquals(((Message)failed.getValidationMsgs().get(1)).getMessage(), "not writable");
  }

  @Test
  public void successfulGroupsMakeASuccessfulResponse() throws Exception
  {
    // A status of "Validation Success", not only "SUCCESS", counts as a success, and the steps
    // here sit directly under RConfig with no ValidationResponse element.
    ValidationResponse response = new ValidationResponse(steps(1),
      "<RConfig><ValidationStep><ValidationGroupResult status=\"Validation Success\"/></ValidationStep></RConfig>");
    response.parseXML();
    assertTrue(response.isAllSuccess());
  }

  @Test(expectedExceptions = ValidationException.class)
  public void outputWithoutADocumentIsAnError() throws Exception
  {
    // The host output contains no RConfig document, so parseXML throws.
    new ValidationResponse(steps(1), "perl: command not found").parseXML();
  }

  /**
   * The request names its tasks and values as XML, escaped, and carries a password in the
   * element that the request log masks.
   */
  @Test
  public void requestCarriesTasksParametersAndPassword()
  {
    ValidationStep step = new ValidationStep("ValidationRequest");
    step.setValidationName("WindowsServiceUserCheck");
    // The & in the home path checks that attributes are escaped, as &amp; in oracleHome.
    DatabaseInfo db = new DatabaseInfo("C:\\app\\oracle & co");
    db.setDbSid("orcl");
    step.setSourceDbInfo(db);
    ArrayList ids = new ArrayList();
    ids.add("oracle.sysman.assistants.common.validation.WindowsSecurityUserCheck");
    step.setValidationTaskIds(ids);
    java.util.HashMap params = new java.util.HashMap();
    // The < in the password stays raw inside CDATA rather than being escaped.
    params.put("password", "s3cr<t");
    step.setParameters(params);
    ArrayList steps = new ArrayList();
    steps.add(step);
    ValidationRequest request = new ValidationRequest();
    request.setValidationSteps(steps);

    String xml = request.toXML();
    assertTrue(xml.contains("oracleHome=\"C:\\app\\oracle &amp; co\""), xml);
    assertTrue(xml.contains("<ValidationTask id=\"oracle.sysman.assistants.common.validation.WindowsSecurityUserCheck\"/>"), xml);
    assertTrue(xml.contains("<Password encrypted=\"false\"><![CDATA[s3cr<t]]></Password>"), xml);
  }
}
