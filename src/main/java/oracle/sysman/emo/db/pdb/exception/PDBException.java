package oracle.sysman.emo.db.pdb.exception;

/**
 * A failure of the pluggable database pages' lookups and operations.
 */
public class PDBException extends Exception
{
  public PDBException(String message)
  {
    super(message);
  }

  public PDBException(Throwable cause)
  {
    super(cause);
  }

  public PDBException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
