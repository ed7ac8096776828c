/*
 * Holds one column of a violation's data as three strings, column_nlsid, column_dname and
 * column_str_value, with a bean getter and setter for each. ViolDetailsBean keeps a list of these.
 */
package oracle.sysman.core.gccompliance.view.central;

public class Violation
{
  String column_nlsid;
  String column_dname;
  String column_str_value;
  public Violation()
  {
  }

  public Violation(String column_nlsid, String column_dname, String column_str_value)
  {
    this.column_nlsid = column_nlsid;
    this.column_dname = column_dname;
    this.column_str_value = column_str_value;
  }

  public void setColumn_nlsid(String column_nlsid)
  {
    this.column_nlsid = column_nlsid;
  }

  public String getColumn_nlsid()
  {
    return this.column_nlsid;
  }

  public void setColumn_dname(String column_dname)
  {
    this.column_dname = column_dname;
  }

  public String getColumn_dname()
  {
    return this.column_dname;
  }

  public void setColumn_str_value(String column_str_value)
  {
    this.column_str_value = column_str_value;
  }

  public String getColumn_str_value()
  {
    return this.column_str_value;
  }
}
