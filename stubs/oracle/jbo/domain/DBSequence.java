/*
 * Stand-in for the business-components framework's oracle.jbo.domain.DBSequence, the value of a
 * key attribute that the database fills from a sequence. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.jbo.domain;

public class DBSequence {
  private final Number _sequenceNumber;

  public DBSequence(Number sequenceNumber) {
    _sequenceNumber = sequenceNumber;
  }

  /** The number that the sequence gave the attribute. */
  public Number getSequenceNumber() {
    return _sequenceNumber;
  }
}
