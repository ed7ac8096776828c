package oracle.sysman.emInternalSDK.db.provapp.beans;

/**
 * A server picked on the provisioning credential pages, by the names of the virtual machines
 * that it hosts, as one comma-separated host list.
 */
public class Server
{
  private String vmNames;

  public String getVmNames() {
    return vmNames;
  }

  public void setVmNames(String vmNames) {
    this.vmNames = vmNames;
  }
}
