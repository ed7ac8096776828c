package oracle.sysman.oii.oiii;

import java.io.File;

/**
 * The central inventory folder of the host, and the inventory it holds.
 */
public class OiiiInstallAreaControl
{
  private final OiiiInstallInventory m_inventory;

  /** Reads ContentsXML/inventory.xml of the inventory folder. */
  public OiiiInstallAreaControl(File inventoryDir) throws Exception
  {
    m_inventory = new OiiiInstallInventory(new File(new File(inventoryDir, "ContentsXML"), "inventory.xml"));
  }

  public OiiiInstallInventory getInstallInventory()
  {
    return m_inventory;
  }

  /**
   * Writes the inventory back to its folder. This inventory is only read (nothing changes what it
   * holds), so there is nothing to write; the argument is unused.
   */
  public void saveInstallInventory(Object unused)
  {
  }
}
