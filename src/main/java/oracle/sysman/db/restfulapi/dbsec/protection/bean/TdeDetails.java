package oracle.sysman.db.restfulapi.dbsec.protection.bean;

/**
 * One object of a target database that TDE encrypts, with its encryption algorithm.
 */
public class TdeDetails
{
  private final String type;
  private final String encryptionAlgorithm;

  protected TdeDetails(String type, String encryptionAlgorithm)
  {
    this.type = type;
    this.encryptionAlgorithm = encryptionAlgorithm;
  }

  /** TABLESPACE or COLUMN. */
  public String getType()
  {
    return type;
  }

  public String getEncryptionAlgorithm()
  {
    return encryptionAlgorithm;
  }
}
