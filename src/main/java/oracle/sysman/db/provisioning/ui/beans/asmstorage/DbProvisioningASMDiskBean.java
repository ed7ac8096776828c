/*
 * Holds one ASM disk row: a name and size given at construction, a selection flag that starts
 * false, and a failure group name and quorum flag that start as empty and false.
 */
package oracle.sysman.db.provisioning.ui.beans.asmstorage;

public class DbProvisioningASMDiskBean {

  private String diskName;

  private String diskSize;

  private boolean isCheck;

  /**
   * Starts as an empty string rather than null, so a getter called before any setter returns "".
   */
  private String failureGroup = "";

  private boolean isQuorum = false ;
  
  public DbProvisioningASMDiskBean(String name,String size){
        diskName = name;
        diskSize = size;
        isCheck = false;
    }
    public void setDiskName(String diskName) {
        this.diskName = diskName;
    }

    public String getDiskName() {
        return diskName;
    }

    public void setDiskSize(String diskSize) {
        this.diskSize = diskSize;
    }

    public String getDiskSize() {
        return diskSize;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isIsCheck() {
        return isCheck;
    }

	public void setFailureGroup(String failureGroup) {
		this.failureGroup = failureGroup;
	}

	public String getFailureGroup() {
		return failureGroup;
	}

	public void setIsQuorum(boolean isQuorum) {
		this.isQuorum = isQuorum;
	}

	public boolean isIsQuorum() {
		return isQuorum;
	}
}
