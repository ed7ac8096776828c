package oracle.sysman.db.dg.crt;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emo.util.dbclone.DBCloneAttributes;
import oracle.sysman.emo.util.dbclone.InitParamAttributes;

/**
 * The initialization parameters of a standby database that differ from the primary's: each
 * modified parameter with its value, in the order set; the standby's unique name among them.
 */
public class DGInitParamAttributes extends InitParamAttributes
{
  private final Map<String, String> m_modified = new LinkedHashMap<String, String>();

  public DGInitParamAttributes(DBCloneAttributes cloneAttributes)
  {
    super(cloneAttributes);
  }

  public void modify(String name, String value)
  {
    m_modified.put(name.toLowerCase(), value);
  }

  public String getModifiedValue(String name)
  {
    return m_modified.get(name.toLowerCase());
  }

  /**
   * The names of the modified parameters, comma separated.
   */
  public String getModifiedInitParametersNames()
  {
    StringBuffer names = new StringBuffer();
    for (String name : m_modified.keySet())
    {
      if (names.length() > 0)
        names.append(",");
      names.append(name);
    }
    return names.toString();
  }

  /**
   * The standby's unique name (db_unique_name).
   */
  public void setSpName(String spName)
  {
    if (spName != null && spName.length() > 0)
      modify("db_unique_name", spName);
  }
}
