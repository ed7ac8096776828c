/*
 * Stand-in for the metadata store library (oracle.rcu.metadata.store.util.MetadataStoreUtil),
 * which keeps its own tables in the repository. The library can't be had: the store is reported
 * as unavailable, and the caller falls back to the schema registry.
 */
package oracle.rcu.metadata.store.util;

import java.sql.Connection;
import java.util.List;

import oracle.rcu.metadata.store.exception.MetadataStoreException;

public class MetadataStoreUtil
{
  public static List<String> getConsolidatedComponents(Connection connection, String schemaName)
    throws MetadataStoreException
  {
    throw new MetadataStoreException("The metadata store of schema " + schemaName + " is not available.");
  }
}
