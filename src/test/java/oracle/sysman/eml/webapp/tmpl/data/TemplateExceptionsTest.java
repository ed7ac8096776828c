package oracle.sysman.eml.webapp.tmpl.data;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class TemplateExceptionsTest
{
  /**
   * VariableNotFoundException's own run, as bin/run starts it: the message of a variable of a
   * step's property, then that of an exception with no detail, which takes the transaction's form.
   */
  @Test
  public void variableNotFoundProgramPrintsItsMessages() throws Exception
  {
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.language=en",
                                   "-cp", System.getProperty("java.class.path"),
                                   VariableNotFoundException.class.getName())
      .redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(p.waitFor(), 0, out);
    assertEquals(out.trim().split("\\R"), new String[] {
      "The variable val1 of the property prop1 of the step step1 of the transaction txn1 is not found.",
      "The variable null of the property null of the transaction null is not found." });
  }

  /**
   * Where a malformed attribute stands picks its message: a step attribute, a property at test
   * level and a threshold of a step group each name their place.
   */
  @Test
  public void malformedAttributeMessageFollowsItsPlace()
  {
    InvalidAttributeValueException step = new InvalidAttributeValueException("timeout", "x", "login", "txn1");
    assertEquals(step.getMessage(Locale.ENGLISH), "The value \"x\" is not a valid timeout of the step login of the transaction txn1.");

    InvalidAttributeValueException prop =
      new InvalidAttributeValueException("string_value", "x", "url", InvalidAttributeValueException.PROPERTY);
    prop.setTest("txn1");
    assertEquals(prop.getMessage(Locale.ENGLISH), "The value \"x\" is not a valid string_value for the property url of the transaction txn1.");

    InvalidAttributeValueException threshold =
      new InvalidAttributeValueException("critical", "x", "status", "time", InvalidAttributeValueException.THRESHOLD);
    threshold.setTestAndLevel("txn1", "group1", InvalidAttributeValueException.STEPGROUP_LEVEL);
    assertEquals(threshold.getMessage(Locale.ENGLISH),
                 "The value \"x\" is not a valid critical for the threshold status of the column time of the step group group1 of the transaction txn1.");
  }
}
