/*
 * Checks how validation results merge: appending null is accepted, warnings leave the whole valid,
 * and one appended error makes it invalid while the warnings are kept.
 */
package oracle.sysman.emSDK.swlib;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

public class ValidationResultsTest
{
  @Test
  public void appendedErrorsMakeTheWholeInvalid()
  {
    ValidationResults results = new ValidationResults();
    results.appendValidationResults(null);
    ValidationResults warnings = new ValidationResults();
    warnings.addWarning("lower maturity");
    results.appendValidationResults(warnings);
    assertTrue(results.isValid());

    ValidationResults errors = new ValidationResults();
    // The field argument is itself a resource key, and it is shown in the message as its display
    // name, 'Repository GUID'.
    errors.addError(new ValidationError(ProvisionRsrc.ERR_NULL_FIELD,
                                        new Object[] {ProvisionRsrc.FLD_GUID}, null));
    results.appendValidationResults(errors);
    assertFalse(results.isValid());
    assertEquals(results.getWarnings().size(), 1);
    // Only the message's error is checked here; its null third argument adds nothing to the text.
    assertEquals(results.getErrors().get(0).getMessage(),
                 "The required field 'Repository GUID' does not have value");
  }
}
