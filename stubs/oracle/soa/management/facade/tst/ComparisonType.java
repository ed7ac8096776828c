/*
 * Stand-in for the SOA server's oracle.soa.management.facade.tst.ComparisonType: how an assertion
 * of a composite's unit test compares the actual value with the expected one. The SOA server can't
 * be had here. Written from the callers.
 */
package oracle.soa.management.facade.tst;

public enum ComparisonType
{
  xmlIdentical, xmlSimilar, string, number
}
