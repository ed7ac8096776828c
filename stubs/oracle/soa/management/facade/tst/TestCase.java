/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.tst.TestCase: one unit test of a composite, with its definition (XML).
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.tst;

public interface TestCase
{
  String getName();

  String getDescription();

  String getDefinition();
}
