package oracle.sysman.core.sec.credstore;

import java.util.List;

import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.apache.log4j.Category;

/**
 * Resolves localized labels for credential-related target types.
 */
public class EMCredNLSUtils
{

  private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, EMCredNLSUtils.class);

  /**
   * Tries the target type's own label, then, for a Map credential type, each of its AP types in
   * list order; falls back to defaultLabel otherwise or on a metadata error.
   */
  public static String getLocalizedDisplayLabel(String targetType,
                                                String defaultLabel,
                                                String nlsId)
  {
    String retval = null;

    // First, look up the label for the target type itself
    retval = TargetMetricUtil.getLocalizedDisplayLabel(targetType, null, nlsId);
    if (retval != null)
      return retval;

    // For a Map credential type, fall back to its AP types
    try
    {
      EMCredTypeMetadataService ctms = EMCredTypeMetadataService.getInstance();
      if (ctms.isMapType(targetType))
      {
        // if targetType is the MAP type, we get the corresponding AP type
        List<String> l = ctms.getAPTypesForMAP(targetType);
        for (String apType : l)
        {
          // Use the first AP type that has a label
          retval = TargetMetricUtil.getLocalizedDisplayLabel(apType, null, nlsId);
          if (retval != null)
            return retval;
        }
        return defaultLabel;
      }
      else
      {
        return defaultLabel;
      }
    }
    catch (EMCredentialException e)
    {
      // A metadata lookup failure is logged and the default label is used instead of propagating.
      s_log.error("Error", e);
    }
    return defaultLabel;
  }

  /**
   * Delegates directly to TargetMetricUtil.
   */
  public static String getLocalizedTargetTypeLabel(String tt)
  {
    return TargetMetricUtil.getLocalizedTargetTypeLabel(tt);
  }

}
