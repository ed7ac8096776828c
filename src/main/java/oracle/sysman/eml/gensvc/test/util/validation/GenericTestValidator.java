package oracle.sysman.eml.gensvc.test.util.validation;

import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.testMetadata.TestPropertyReader;

/**
 * The validator of a test type whose metadata names none: the test metadata makes it by its
 * class name, and it adds no checks of its own.
 */
public class GenericTestValidator implements TestValidator
{
  public GenericTestValidator()
  {
  }

  public ValidationError[] validateTest(TransactionData data, TestPropertyReader metadata)
  {
    return null;
  }

  public ValidationError[] validateStep(TransactionData data, TransactionData.Step step,
                                        TestPropertyReader metadata)
  {
    return null;
  }
}
