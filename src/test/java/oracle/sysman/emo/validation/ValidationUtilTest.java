package oracle.sysman.emo.validation;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import org.testng.annotations.Test;

public class ValidationUtilTest
{
  /**
   * An error makes a result fail, information doesn't; the result that merges several fails
   * when one of them holds an error, and its message lists all their texts.
   */
  @Test
  public void errorsFailTheResultAndItsMerge()
  {
    ValidationResult ok = new ValidationResult();
    ValidationUtil.addMessage("checked", ValidationResult.MessageType.INFORMATION, ok);
    assertNull(ok.getStatus());
    ValidationResult bad = new ValidationResult();
    ValidationUtil.addMessage("no such execution", ValidationResult.MessageType.ERROR, bad);
    assertEquals(bad.getStatus(), ValidationResult.Status.FAILURE_FATAL);

    ValidationResult all = new ValidationResult();
    all.addResultToList(ok.getResultsList());
    assertNull(all.getStatus());
    all.addResultToList(bad.getResultsList());
    assertEquals(all.getStatus(), ValidationResult.Status.FAILURE_FATAL);
    assertEquals(all.getEntireMessage(), "checked\nno such execution");
  }
}
