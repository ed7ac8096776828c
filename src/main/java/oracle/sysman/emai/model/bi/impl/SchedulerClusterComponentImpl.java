/*
 * Creates a placeholder scheduler cluster component with an empty host and a fixed display name.
 */
package oracle.sysman.emai.model.bi.impl;

import oracle.sysman.emai.model.bi.ComponentType;

public class SchedulerClusterComponentImpl extends ComponentImpl {
  public SchedulerClusterComponentImpl() {
    setType(ComponentType.SchedulerCluster);

    setHost("");
    setName("Dummy BI Schedulers");
  }
}
