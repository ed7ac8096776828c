/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.tst.TestAssertion: an assertion of a test case and its outcome.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.tst;

public interface TestAssertion
{
}
