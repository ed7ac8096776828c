/*
 * Declares the LovExpression binding: a getter and a setter for each of twelve string attributes,
 * plus a getContent list for its mixed content. LovExpressionTypeImpl implements it over a
 * JaxbNode, and LovExpression adds the javax.xml.bind.Element marker.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import java.util.List;

public interface LovExpressionType
{
  public void setMetricColumn(String value);

  public String getMetricColumn();

  public void setMetricGroup(String value);

  public String getMetricGroup();

  public void setCcsUiName(String value);

  public String getCcsUiName();

  public void setCcsAttribute(String value);

  public String getCcsAttribute();

  public void setViewName(String value);

  public String getViewName();

  public void setPropertyName(String value);

  public String getPropertyName();

  public void setEmEntityTypeColumn(String value);

  public String getEmEntityTypeColumn();

  public void setValueColumn(String value);

  public String getValueColumn();

  public void setCcsContainer(String value);

  public String getCcsContainer();

  public void setType(String value);

  public String getType();

  public void setCcsDataSourceName(String value);

  public String getCcsDataSourceName();

  public void setEmEntityTypeValue(String value);

  public String getEmEntityTypeValue();


  /**
   * Holds text entries as Strings and LovList children as LovListImpl objects.
   */
  public List getContent();
}
