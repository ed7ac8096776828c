/*
 * Holds the name of the chosen database service instance; setInst is a second setter that writes
 * the same field as setSelectedDbcsInstance.
 */
package oracle.sysman.db.opcm.ui;

public class DbcsBean
{
  private String selectedDbcsInstance;

  public DbcsBean()
  {
  }

  public void setSelectedDbcsInstance(String selectedDbcsInstance)
  {
    this.selectedDbcsInstance = selectedDbcsInstance;
  }

  public String getSelectedDbcsInstance()
  {
    return selectedDbcsInstance;
  }


  public void setInst(String inst)
  {
    this.selectedDbcsInstance = inst;
  }
}
