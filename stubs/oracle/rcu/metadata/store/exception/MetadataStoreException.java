/*
 * Stand-in for the metadata store library's MetadataStoreException
 * (oracle.rcu.metadata.store.exception).
 */
package oracle.rcu.metadata.store.exception;

public class MetadataStoreException extends Exception
{
  public MetadataStoreException(String message)
  {
    super(message);
  }
}
