package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.Calendar;

/**
 * Get/set contract for one name/value pair: a name, a property type code, string, char, number and
 * date values, and flag and encrypt booleans, with one getter for each setter.
 */
public interface MgmtBcnNvpairType
{
  public void setFlag(boolean val);
  public boolean isFlag();
  public void setStringValue(String val);
  public String getStringValue();
  public void setDateValue(Calendar val);
  public Calendar getDateValue();
  public void setEncrypt(boolean val);
  public boolean isEncrypt();
  public void setName(String val);
  public String getName();
  public void setNumValue(double val);
  public double getNumValue();
  public void setPropType(int val);
  public int getPropType();
  public void setCharValue(String val);
  public String getCharValue();
}
