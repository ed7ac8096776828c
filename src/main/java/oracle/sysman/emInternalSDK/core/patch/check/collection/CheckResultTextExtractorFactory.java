/*
 * Supplies text extractors, each built by CheckCollectionUtils.newObject from a fixed class name,
 * so every call returns a new instance and a loading failure surfaces as CHK-013.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

public final class CheckResultTextExtractorFactory
{

  /**
   * The class names are fixed, non-empty strings, so newObject never takes its null-returning
   * branch for them.
   */
  private static final String GENERIC_TEXT_EXTRACTOR_CLASS_NAME =
      "oracle.sysman.core.patch.check.collection.GenericCheckResultTextExtractor";

  private static final String OPATCH_TEXT_EXTRACTOR_CLASS_NAME =
      "oracle.sysman.core.patch.check.collection.OPatchCheckResultTextExtractor";

  private static final String SUMMAY_RESULTS_TEXT_EXTRACTOR_CLASS_NAME =
      "oracle.sysman.core.patch.check.collection.SummaryResultTextExtractor";

  public static CheckResultTextExtractor getGenericCheckResultTextExtractor()
      throws CheckCollectionException
  {
    return (CheckResultTextExtractor) CheckCollectionUtils
        .newObject(GENERIC_TEXT_EXTRACTOR_CLASS_NAME);
  }

  public static CheckResultTextExtractor getOPatchCheckResultTextExtractor()
      throws CheckCollectionException
  {
    return (CheckResultTextExtractor) CheckCollectionUtils
        .newObject(OPATCH_TEXT_EXTRACTOR_CLASS_NAME);
  }

  public static CheckResultTextExtractor getSummaryResultTextExtractor()
      throws CheckCollectionException
  {
    return (CheckResultTextExtractor) CheckCollectionUtils
        .newObject(SUMMAY_RESULTS_TEXT_EXTRACTOR_CLASS_NAME);
  }

  public static CheckResultTextExtractor getDefaultCheckResultTextExtractor()
      throws CheckCollectionException
  {
    // The default extractor is the generic one, so each call also creates a new instance.
    return getGenericCheckResultTextExtractor();
  }

}
