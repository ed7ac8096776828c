package oracle.sysman.emSDK.topo;

/**
 * An entry of a topology context menu: its label and the command it runs. Command type 0 is a
 * built-in view command (zoom, original view, fit in view, save as), type 1 a layout change or a
 * client operation of the page.
 */
public class MenuItem extends MenuObject
{
  private String m_label;
  private String m_commandID;
  private int m_commandType;

  public MenuItem(String label, String commandID, int commandType)
  {
    m_label = label;
    m_commandID = commandID;
    m_commandType = commandType;
  }

  public String getLabel()
  {
    return m_label;
  }

  public String getCommandID()
  {
    return m_commandID;
  }

  public int getCommandType()
  {
    return m_commandType;
  }
}
