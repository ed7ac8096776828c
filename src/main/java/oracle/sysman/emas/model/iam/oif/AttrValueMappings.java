package oracle.sysman.emas.model.iam.oif;

import java.util.ArrayList;

/**
 * The value mappings of one attribute: the attribute's name, the mapping rows and whether values
 * that no row maps are still sent and received.
 */
public class AttrValueMappings
{
  private String m_attrName = "";
  private boolean m_sendUnmapVal;
  private boolean m_receiveUnmapVal;
  private ArrayList<ValueMappingsFiltersEntry> m_valueMappingsEntryList = new ArrayList<ValueMappingsFiltersEntry>();

  public String getAttrName()
  {
    return m_attrName;
  }

  public void setAttrName(String attrName)
  {
    m_attrName = attrName;
  }

  public boolean isSendUnmapVal()
  {
    return m_sendUnmapVal;
  }

  public void setSendUnmapVal(boolean sendUnmapVal)
  {
    m_sendUnmapVal = sendUnmapVal;
  }

  public boolean isReceiveUnmapVal()
  {
    return m_receiveUnmapVal;
  }

  public void setReceiveUnmapVal(boolean receiveUnmapVal)
  {
    m_receiveUnmapVal = receiveUnmapVal;
  }

  public ArrayList<ValueMappingsFiltersEntry> getValueMappingsEntryList()
  {
    return m_valueMappingsEntryList;
  }

  public void setValueMappingsEntryList(ArrayList<ValueMappingsFiltersEntry> entryList)
  {
    m_valueMappingsEntryList = entryList;
  }
}
