/*
 * Accepts or rejects target-selector entries solely by the value of their DataGuardStatus
 * property.
 */
package oracle.sysman.db.system.model.utils;

import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;

/**
 * Filters targets to accept only primary databases or databases without a Data Guard role.
 *
 */
public class PrimaryDbTargetFilter extends AbstractJavaTargetFilter
{
  public PrimaryDbTargetFilter()
  {
  }

  /**
   * Accepts when the property map, the property or its value is missing or blank, or when the
   * value is exactly None or Primary. Any other value is rejected, such as a standby role or '
   * Primary' with spaces.
   */
  public boolean accept(TargetSelectorTarget target)
  {
    boolean isAccept = true;
    TargetProperty tgtProp = null;

    Map<String, TargetProperty> propMap = target.getTargetProperties();
    if (propMap != null) {
      tgtProp = propMap.get("DataGuardStatus");
      if (tgtProp != null){
        String val = tgtProp.getValue();
        if(val != null && val.trim().length() > 0){
          if (val != null && !val.equals("None") && !val.equals("Primary"))
            isAccept = false;
        }
      }
    }

    return isAccept;
  }
}
