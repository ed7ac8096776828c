/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.TestSuiteFilter: the criteria of a search for a composite's test suites (none set: all).
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.util;

public class TestSuiteFilter
{
}
