package oracle.sysman.eml.gensvc.test.util.validation;

import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.testMetadata.TestPropertyReader;

/**
 * Checks a test, or one of its steps, against its type's metadata. The test metadata names the
 * validator class of each test type; no errors (null or empty) means it passed.
 */
public interface TestValidator
{
  ValidationError[] validateTest(TransactionData data, TestPropertyReader metadata);

  ValidationError[] validateStep(TransactionData data, TransactionData.Step step,
                                 TestPropertyReader metadata);
}
