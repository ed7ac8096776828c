package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;

/**
 * Defines the API to collect check results from different data sources. Checker developer can
 * implement the logic to extract the check results from data source
 * <p>
 * The check result collectors needs to be configured in CheckCollectorBuilder using
 * CollectionSourceDef.
 * 
 * @see CheckCollectorBuilder
 * @see CollectionSourceDef
 */
public interface CheckResultCollector
{

  /**
   * Implement the logic get the check results, according to the parameters specified in
   * CollectionSourceDef configured in CheckCollectorBuilder
   * 
   * @param ctx Collection context
   * @param args Collection arguments configured in CheckCollectorBuilder#buidlCollectionSourceDef
   * @return List of check results extracted from Collection source
   * @throws CheckCollectionException if an error occurs
   * 
   * @see CheckCollectorBuilder
   * @see CollectionSourceDef
   */
  public List<CheckResult> collect(CheckCollectionContext ctx, Map<String, Object> args)
      throws CheckCollectionException;


}
