package oracle.sysman.db.provisioning.model.datapump.api;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;

/**
 * A database target that an export, import or migration step reaches from the OMS: its connect
 * descriptor, and a connection to it with the step's credentials.
 */
public interface RemoteDatabaseConnection
{
  /** The descriptor by which the OMS reaches the database; null when the target lacks one. */
  String getConnectionDescriptor() throws SQLException;

  /** A new connection to the database with the credentials; the caller closes it. */
  Connection createConnection() throws SQLException, EMCredentialException;
}
