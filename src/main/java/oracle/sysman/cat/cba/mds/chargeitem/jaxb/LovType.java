/*
 * Declares the three string attributes of a Lov element, each with a getter and a setter;
 * LovTypeImpl implements them.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

public interface LovType
{
  public void setDisplayLabel(String value);

  public String getDisplayLabel();

  public void setLabelNlsId(String value);

  public String getLabelNlsId();

  public void setName(String value);

  public String getName();

}
