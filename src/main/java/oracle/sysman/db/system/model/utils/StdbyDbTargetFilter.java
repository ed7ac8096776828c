package oracle.sysman.db.system.model.utils;

import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;

/**
 * Filters targets to accept only standby databases: those whose DataGuardStatus is a role other
 * than "None" and "Primary".
 */
public class StdbyDbTargetFilter extends AbstractJavaTargetFilter
{
  public boolean accept(TargetSelectorTarget target)
  {
    Map<String, TargetProperty> propMap = target.getTargetProperties();
    TargetProperty tgtProp = (propMap == null) ? null : propMap.get("DataGuardStatus");
    String val = (tgtProp == null) ? null : tgtProp.getValue();
    return val != null && val.trim().length() > 0 && !val.equals("None") && !val.equals("Primary");
  }
}
