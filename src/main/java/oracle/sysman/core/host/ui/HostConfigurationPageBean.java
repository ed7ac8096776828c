package oracle.sysman.core.host.ui;

import oracle.sysman.emSDK.model.EMObject;

/**
 * Host Configuration Page bean; tracks whether guest VMs are present.
 */
public class HostConfigurationPageBean extends EMObject {
  /**
   * False until set, so the page treats the guest VM list as empty by default.
   */
  private boolean guestVMPresent = false;
  
  /**
   * Default constructor
   */
  public HostConfigurationPageBean() {
    super();  
  }

  /**
   * Set flag for whether list of Guest VMs retrieved is not empty.
   * 
   * @param guestVMPresent boolean. 
   */
  public void setGuestVMPresent(boolean guestVMPresent) {
    // The caller sets this after retrieving the guest VM list; the bean does no lookup of its own.
    this.guestVMPresent = guestVMPresent;
  }

  /**
   * Return whether list of Guest VMs retrieved is not empty. 
   * 
   * @return boolean guestVMPresent flag
   */
  public boolean isGuestVMPresent() {
    return guestVMPresent;
  }
}
