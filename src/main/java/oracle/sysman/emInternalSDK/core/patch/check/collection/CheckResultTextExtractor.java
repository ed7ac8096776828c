package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.io.BufferedReader;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;

/**
 * Defines the API to extract check results from the text data. The text data is available in
 * several places for checking. For example: DP step Output, step outdir, file system/text.
 * 
 * 
 */
public interface CheckResultTextExtractor
{
  /**
   * Extract check result from text, according to the patching context specified with checker.
   * 
   * @param ctx Collection context
   * @param textReader The BufferedReader on text data
   * @param patchTarget Patch and Target (patching bean)
   * @return List of check results extracted from text
   * @throws CheckCollectionException if an error occurs
   * 
   * @see CheckCollectionContext
   */
  public List<CheckResult> extract(CheckCollectionContext ctx, BufferedReader textReader,
      String patchTarget) throws CheckCollectionException;

}
