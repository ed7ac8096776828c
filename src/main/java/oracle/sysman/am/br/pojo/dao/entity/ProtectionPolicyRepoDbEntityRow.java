/*
 * Holds one protection-policy row with its key, policy and target names, an optional storage
 * location, and critical and warning status values. The two constructors differ only in whether
 * they store the storage location, and no field can change after construction.
 */
package oracle.sysman.am.br.pojo.dao.entity;

public class ProtectionPolicyRepoDbEntityRow
{

  /**
   * Boxed, so getProtKey returns null when the caller passed null for the key.
   */
  private Double mProtKey;

  private String mPolicyName;

  private String mTargetName;

  private String mStorageLocation;

  private Integer mStatusCritical;

  private Integer mStatusWarning;


  /**
   * Leaves mStorageLocation null; every other field comes from the arguments.
   */
  public ProtectionPolicyRepoDbEntityRow(Double protKey,
                                         String policyName,
                                         String targetName,
                                         Integer statusCritical,
                                         Integer statusWarning)
  {

    super();

    mProtKey = protKey;
    mPolicyName = policyName;
    mTargetName = targetName;
    mStatusCritical = statusCritical;
    mStatusWarning = statusWarning;

  }

  /**
   * Takes storageLocation between targetName and the two status values; all six fields are set.
   */
  public ProtectionPolicyRepoDbEntityRow(Double protKey,
          String policyName,
          String targetName,
          String storageLocation,
          Integer statusCritical,
          Integer statusWarning)
  {

    super();

    mProtKey = protKey;
    mPolicyName = policyName;
    mTargetName = targetName;
    mStorageLocation = storageLocation;
    mStatusCritical = statusCritical;
    mStatusWarning = statusWarning;
  }

  public Double getProtKey() {
    return mProtKey;
  }

  public String getPolicyName() {
    return mPolicyName;
  }

  public String getTargetName() {
    return mTargetName;
  }

  public Integer getStatusCritical() {
    return mStatusCritical;
  }

  public Integer getStatusWarning() {
    return mStatusWarning;
  }


}
