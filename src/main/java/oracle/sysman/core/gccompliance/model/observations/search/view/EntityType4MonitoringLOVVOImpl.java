/*
 * View object class for the entity-type list of values, with no behaviour beyond its framework
 * base.
 */
package oracle.sysman.core.gccompliance.model.observations.search.view;

import oracle.jbo.server.ViewObjectImpl;

public class EntityType4MonitoringLOVVOImpl extends ViewObjectImpl {

  public EntityType4MonitoringLOVVOImpl() {
  }

}
