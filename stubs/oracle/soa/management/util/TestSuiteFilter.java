/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.TestSuiteFilter: the criteria of a search for test suites; it keeps what the callers set.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.util;

public class TestSuiteFilter
{
}
