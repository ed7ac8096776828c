/*
 * Holds one logging-configuration attribute row for display and editing: its key and current value
 * as text, a label and description, a facet name that picks how it is rendered, list choices with
 * the selected one, writability, value type, and, for a group row, its member attributes.
 * GenLogCfgJMXUtil fills these rows from an MBean and reads them back when saving.
 */
package oracle.sysman.emas.model.logcfg;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg.Attribute;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg.LabelValuePair;

public class AttrValue
{
  private String m_attrKey;
  private String m_attrValue;
  private String m_nls;
  private String m_description;
  /**
   * Set to true for group rows; validateAttrValue skips integer parsing for disabled rows.
   */
  private boolean m_disabled = false;
  private String m_facet = null;
  private List<Attribute> m_attributeList = new ArrayList<Attribute>();
  /**
   * Defaults to true, so a row stays writable unless a reader copies a writable flag into it.
   */
  private Boolean m_isWritebale = true;
  /**
   * Defaults to Text; setAttrValue uses this type to choose Integer, Boolean or String when
   * writing back.
   */
  private Attribute.ValueType m_valueType = Attribute.ValueType.Text;
  public void setValyeType(Attribute.ValueType m_valyeType)
  {
    this.m_valueType = m_valyeType;
  }

  public Attribute.ValueType getValyeType()
  {
    return m_valueType;
  }
  public void setIsWritebale(Boolean m_isWritebale)
  {
    this.m_isWritebale = m_isWritebale;
  }

  public Boolean getIsWritebale()
  {
    return m_isWritebale;
  }
  private List<LabelValuePair> m_listValue = new ArrayList<LabelValuePair>();
  /**
   * Empty until a list-valued attribute is read; it then holds that attribute's current value.
   */
  private String m_selectedListValue = "";

  public void setSelectedListValue(String m_selectedListValue)
  {
    this.m_selectedListValue = m_selectedListValue;
  }

  public String getSelectedListValue()
  {
    return m_selectedListValue;
  }
  public void setListValue(List<LabelValuePair> m_listValue)
  {
    this.m_listValue = m_listValue;
  }

  public List<LabelValuePair> getListValue()
  {
    return m_listValue;
  }

  public void setAttributeList(List<Attribute> m_attributeList)
  {
    this.m_attributeList = m_attributeList;
  }

  public List<Attribute> getAttributeList()
  {
    return m_attributeList;
  }

  public void setFacet(String m_facet)
  {
    this.m_facet = m_facet;
  }

  public String getFacet()
  {
    return m_facet;
  }

  public void setNls(String m_nls)
  {
    this.m_nls = m_nls;
  }

  public String getNls()
  {
    return m_nls;
  }

  public void setDescription(String m_description)
  {
    this.m_description = m_description;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDisabled(boolean m_disabled)
  {
    this.m_disabled = m_disabled;
  }

  public boolean isDisabled()
  {
    return m_disabled;
  }

  /**
   * GenLogCfgJMXUtil passes the localized label as the third argument, so m_nls holds display
   * text.
   */
  public AttrValue(final String key, final String value, final String m_nls, final String m_description)
  {
    this.m_attrKey = key;
    this.m_attrValue = value;
    this.m_nls = m_nls;
    this.m_description = m_description;
  }

  public void setAttrKey(String m_attrKey)
  {
    this.m_attrKey = m_attrKey;
  }

  public String getAttrKey()
  {
    return m_attrKey;
  }

  public void setAttrValue(String m_attrValue)
  {
    this.m_attrValue = m_attrValue;
  }

  public String getAttrValue()
  {
    return m_attrValue;
  }
}
