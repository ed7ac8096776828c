/*
 * Stand-in for the business-components framework's oracle.jbo.server.SequenceImpl, a database
 * sequence read through a transaction. Not served by any registry: only the members that this
 * project's code calls, written from the callers; the next value is the sequence's NEXTVAL.
 */
package oracle.jbo.server;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jbo.JboException;
import oracle.jbo.domain.Number;

public class SequenceImpl {
  private final String _name;
  private final DBTransaction _transaction;

  public SequenceImpl(String name, DBTransaction transaction) {
    _name = name;
    _transaction = transaction;
  }

  /** The sequence's next value. */
  public Number getSequenceNumber() {
    try (PreparedStatement stmt = _transaction.createPreparedStatement("SELECT " + _name + ".NEXTVAL FROM DUAL", 1);
         ResultSet rs = stmt.executeQuery()) {
      rs.next();
      return new Number(rs.getBigDecimal(1).doubleValue());
    } catch (SQLException e) {
      throw new JboException(e);
    }
  }
}
