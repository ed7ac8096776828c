package oracle.sysman.eml.chronos.data;

import java.util.Hashtable;

import oracle.jdbc.OracleConnection;

/**
 * The repository side of a service test: reading its definition and saving it. Each call returns
 * its errors by key (empty when it succeeded).
 */
public interface TxnPersistenceInterface
{
  /** Reads the test's steps, step groups, properties and thresholds from the repository. */
  public Hashtable retrieveTxnDetails(OracleConnection connection);

  /** Saves the test in the repository; the operation names whether it is new ("Y") or not ("N"). */
  public Hashtable createTxnData(String operation, OracleConnection connection);
}
