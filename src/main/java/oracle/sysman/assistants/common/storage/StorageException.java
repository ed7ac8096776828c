package oracle.sysman.assistants.common.storage;

/**
 * The storage (tablespace and datafile) settings could not be read or written.
 */
public class StorageException extends Exception
{
  public StorageException()
  {
    super();
  }

  public StorageException(String message)
  {
    super(message);
  }
}
