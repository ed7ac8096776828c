package oracle.sysman.db.discovery.testconn;

/**
 * Tests the connections of a set of discovered targets: given the list that collects what it
 * reports (or null), it returns that list with its results added.
 */
public interface TargetConnectionTester<R, A>
{
  R testConnection(A results);
}
