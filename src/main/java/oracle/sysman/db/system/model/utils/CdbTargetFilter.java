package oracle.sysman.db.system.model.utils;

import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;

/**
 * Filters targets to accept only container databases: those whose CDB property is YES.
 */
public class CdbTargetFilter extends AbstractJavaTargetFilter
{
  public boolean accept(TargetSelectorTarget target)
  {
    Map<String, TargetProperty> propMap = target.getTargetProperties();
    TargetProperty tgtProp = (propMap == null) ? null : propMap.get("CDB");
    return tgtProp != null && "YES".equalsIgnoreCase(tgtProp.getValue());
  }
}
