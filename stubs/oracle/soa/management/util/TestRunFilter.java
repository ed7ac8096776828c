/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.TestRunFilter: the criteria of a search for test runs; it keeps what the callers set.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.util;

public class TestRunFilter
{
}
