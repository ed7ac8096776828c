package oracle.sysman.db.system.model.utils;

import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;

/**
 * Filters out the instances of a cluster database: a database instance (oracle_database) whose
 * RACOption property is YES. The cluster database itself and single-instance databases are
 * accepted.
 */
public class RacInsFilter extends AbstractJavaTargetFilter
{
  public boolean accept(TargetSelectorTarget target)
  {
    Map<String, TargetProperty> propMap = target.getTargetProperties();
    TargetProperty tgtProp = (propMap == null) ? null : propMap.get("RACOption");
    return !"oracle_database".equals(target.getTargetType()) || tgtProp == null
        || !"YES".equalsIgnoreCase(tgtProp.getValue());
  }
}
