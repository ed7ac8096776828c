/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.Locator: the
 * handle through which the SOA pages' models reach a SOA server's composites. The SOA server
 * can't be had here (LocatorFactory gives none); the models hold the handle and make these calls
 * on it. Written from the callers.
 */
package oracle.soa.management.facade;

import java.util.List;
import java.util.Locale;

import oracle.soa.management.util.CompositeFilter;

public interface Locator
{
  /** The locale of the texts that the server returns. */
  void setLocale(Locale locale);

  /** The component of the distinguished name (locator format), or null. */
  Component lookupComponent(String componentDN) throws Exception;

  List<Composite> getComposites(CompositeFilter filter) throws Exception;

  /** The composite of the distinguished name (locator format), or null when it isn't loaded. */
  Composite lookupComposite(String compositeDN) throws Exception;

  /** The composites of the names, in their order; with counts, each carries its instance and fault counts. */
  List<Composite> lookupComposites(List<oracle.soa.management.CompositeDN> compositeDNs, boolean withCounts) throws Exception;

  /** The number of the faulted instances of the composite (common format). */
  int getNumberOfFaultedCompositeInstances(String compositeDN) throws Exception;

  /** The number of the composite instances that the filter selects. */
  int getNumberOfCompositeInstances(oracle.soa.management.util.CompositeInstanceFilter filter) throws Exception;

  /** The service engine of the type (as "workflow"), or null. */
  ServiceEngine getServiceEngine(String engineType) throws Exception;

  /** The Event Delivery Network of the server. */
  oracle.soa.management.facade.edn.IEDN getEDN() throws Exception;

  /** Runs the method of the composite (null: of the server) with the arguments; gives its result. */
  Object executeCompositeMethod(oracle.soa.management.CompositeDN compositeDN, String methodName, Object[] args)
    throws Exception;

  /** The faults that the filter selects. */
  List<Fault> getFaults(oracle.soa.management.util.FaultFilter filter) throws Exception;

  /** The number of the faults that the filter selects. */
  int getNumberOfFaults(oracle.soa.management.util.FaultFilter filter) throws Exception;

  /** Applies the recovery action (retry, abort, ...) to the faults that the filter selects. */
  void recoverFaults(oracle.soa.management.util.FaultFilter filter, int recoveryAction) throws Exception;

  /** The components that the filter selects. */
  List<Component> getComponents(oracle.soa.management.util.ComponentFilter filter) throws Exception;

  /** The component instances that the filter selects. */
  List<ComponentInstance> getComponentInstances(oracle.soa.management.util.ComponentInstanceFilter filter) throws Exception;

  int getNumberOfComponentInstances(oracle.soa.management.util.ComponentInstanceFilter filter) throws Exception;

  List<CompositeInstance> getCompositeInstances(oracle.soa.management.util.CompositeInstanceFilter filter) throws Exception;

  /** The components of the filter with their instance counts at this time. */
  List<Component> getComponentSnapShot(oracle.soa.management.util.ComponentFilter filter) throws Exception;

  /** Runs the method of the service engine of the type (as "mediator") with the arguments; gives its result. */
  Object executeServiceEngineMethod(String engineType, String methodName, Object[] args) throws Exception;

  /** Runs the method of the component instance with the arguments; gives its result. */
  Object executeComponentInstanceMethod(String componentInstanceId, String methodName, Object[] args) throws Exception;

  /** The audit trail of the flow (execution context id). */
  Object getAuditTrail(String ecid) throws Exception;

  /** Purges the composite instances that the filter selects. */
  void purgeInstance(oracle.soa.management.util.CompositeInstanceFilter filter) throws Exception;

  /** The service of the distinguished name (locator format). */
  Service lookupService(String serviceDN) throws Exception;

  /** The binding component of the name (as "b2b_service"), or null. */
  Object getBindingComponent(String name) throws Exception;

  /** The test suites of the composite (locator format) that the filter selects. */
  List<oracle.soa.management.facade.tst.TestSuite> getTestSuites(String compositeDN,
                                                                oracle.soa.management.util.TestSuiteFilter filter)
    throws Exception;

  /** The results (TestRunResults) of the test runs that the filter selects. */
  List getTestRuns(oracle.soa.management.util.TestRunFilter filter,
                   oracle.soa.management.util.TestRunOptions options) throws Exception;

  /** Runs the test cases of the composite (locator format). */
  void executeTestCases(String compositeDN, oracle.soa.management.util.TestRunOptions options,
                        List<oracle.soa.management.facade.tst.TestCase> testCases) throws Exception;
}
