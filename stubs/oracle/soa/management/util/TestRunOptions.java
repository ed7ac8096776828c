/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.TestRunOptions: the options of a run of a composite's tests; it keeps what the callers set.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.util;

public class TestRunOptions
{
}
