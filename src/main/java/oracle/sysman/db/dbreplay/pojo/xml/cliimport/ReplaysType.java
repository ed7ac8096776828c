package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

import java.util.List;

public interface ReplaysType  {

  /**
     * Set the value (as a String) of the <code>taskName</code> property.
     * @param value The value to set.
     */
  public void setTaskName(String value);

  /**
   * @return The value (as a String) of the <code>taskName</code> property.
   */
  public String getTaskName();

  /**
   * Returns the live list of replay entries; each element is a NameTypeImpl built by
   * createJaxbNode.
   */
  public List getReplay();


  }
