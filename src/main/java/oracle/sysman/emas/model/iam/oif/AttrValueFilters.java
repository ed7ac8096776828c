package oracle.sysman.emas.model.iam.oif;

import java.util.ArrayList;

/**
 * The value filters of one attribute: the attribute's name, the operator that joins the filter
 * conditions and the filter rows.
 */
public class AttrValueFilters
{
  private String m_attrName = "";
  private String m_conditionOp = "";
  private ArrayList<ValueMappingsFiltersEntry> m_valueFiltersEntryList = new ArrayList<ValueMappingsFiltersEntry>();

  public String getAttrName()
  {
    return m_attrName;
  }

  public void setAttrName(String attrName)
  {
    m_attrName = attrName;
  }

  public String getConditionOp()
  {
    return m_conditionOp;
  }

  public void setConditionOp(String conditionOp)
  {
    m_conditionOp = conditionOp;
  }

  public ArrayList<ValueMappingsFiltersEntry> getValueFiltersEntryList()
  {
    return m_valueFiltersEntryList;
  }

  public void setValueFiltersEntryList(ArrayList<ValueMappingsFiltersEntry> entryList)
  {
    m_valueFiltersEntryList = entryList;
  }
}
