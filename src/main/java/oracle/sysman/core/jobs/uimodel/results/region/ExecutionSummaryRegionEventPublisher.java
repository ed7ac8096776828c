/*
 * sendRefreshEvent returns the payload it is given, unchanged.
 */
package oracle.sysman.core.jobs.uimodel.results.region;

public class ExecutionSummaryRegionEventPublisher {

  public Object sendRefreshEvent(Object payLoad) {
    return payLoad;
  }
}
