/*
 * One row of a config item: its number, written as an XML attribute and held as a String, plus its
 * columns as NameValue entries.
 */
package oracle.sysman.core.ecm.ws.browser;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class ListOfNameValue
{
  private String        number = null;
  private List<NameValue> column  = null;

  public ListOfNameValue()
  {
  }
  public void setColumn(List<NameValue> column)
  {
    this.column = column;
  }
  public List<NameValue> getColumn()
  {
    return column;
  }
  public void setNumber(String number)
  {
    this.number = number;
  }
  public @XmlAttribute
  String getNumber()
  {
    return number;
  }

}
