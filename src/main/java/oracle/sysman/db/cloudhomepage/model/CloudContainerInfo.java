/*
 * Holds a cloud storage container name, plus a user and password for it, as three plain strings
 * with only getters and setters.
 */
package oracle.sysman.db.cloudhomepage.model;

/**
 * Only the implicit no-arg constructor exists, so all three fields are null until they are set.
 */
public class CloudContainerInfo
{
  private String cloudStorageContainer;
  private String cloudStorageUser;
  private String cloudStoragePwd;
  
  public void setCloudStorageContainer(String cloudStorageContainer) {
    this.cloudStorageContainer = cloudStorageContainer;
  }

  public String getCloudStorageContainer() {
    return cloudStorageContainer;
  }

  public void setCloudStorageUser(String cloudStorageUser) {
    this.cloudStorageUser = cloudStorageUser;
  }

  public String getCloudStorageUser() {
    return cloudStorageUser;
  }

  public void setCloudStoragePwd(String cloudStoragePwd) {
    this.cloudStoragePwd = cloudStoragePwd;
  }

  public String getCloudStoragePwd() {
    return cloudStoragePwd;
  }
  
}
