/*
 * Supplies a fixed table of three database entries through the DataModel get and set methods.
 * setData replaces the table with whatever String[][] it is given.
 */
package oracle.sysman.assistants.rcu.backend.models;

public class ExistingDatabaseModel extends DataModel
{
  private String[][] m_databases;

  public ExistingDatabaseModel()
  {
  }

  @Override
  public void initData()
  {
    // Column 0 of each row stays null; only columns 1 and 2 are filled.
    m_databases = new String[3][3];
    m_databases[0][1] = new String("OMFDBUNIQUENAME");
    m_databases[0][2] = new String("/private/oracle/v10105");

    m_databases[1][1] = new String("ORCL0815");
    m_databases[1][2] = new String("/private/oracle/v10201");

    m_databases[2][1] = new String("ORCLSE");
    m_databases[2][2] = new String("/private/oracle/v10202");
  }

  @Override
  public Object getData()
  {
    return m_databases;
  }

  @Override
  public void setData(Object data)
  {
    m_databases = (String[][])data;
  }
  
}
