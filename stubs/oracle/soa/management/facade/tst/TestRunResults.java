/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.tst.TestRunResults: the results of a run of a composite's tests.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.tst;

public interface TestRunResults
{
}
