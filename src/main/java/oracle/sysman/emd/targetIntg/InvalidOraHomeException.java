package oracle.sysman.emd.targetIntg;

/**
 * An Oracle home that is not the one the installation expects, or that no marker file names.
 */
public class InvalidOraHomeException extends Exception
{
  public InvalidOraHomeException(String msg)
  {
    super(msg);
  }

  public InvalidOraHomeException()
  {
  }
}
