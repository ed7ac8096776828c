/*
 * Carries a command to its handler: its name, its attribute map and the number of selected
 * records, which handlers use to choose between single-record and multi-record behaviour.
 */
package oracle.sysman.core.event.console.view;

import java.util.Map;

public class Command
{
  private int    numOfRecords;
  private String commandName;
  private Map    attribs;

  /**
   * Leaves the record count at 0, so getSingleSelection returns false until a count is set.
   */
  public Command()
  {

  }

  public Command(String cmdName, Map attrs)
  {
    commandName = cmdName;
    attribs = attrs;
    // Defaults to one record, so getSingleSelection returns true.
    numOfRecords = 1;
  }

  public Command(String cmdName, Map attrs, int numRec)
  {
    commandName = cmdName;
    attribs = attrs;
    numOfRecords = numRec;
  }

  public String getCommandName()
  {
    return commandName;
  }
  
  public void setCommandName(String commandName)
  {
    this.commandName = commandName;
  }

  public Map getAttribs()
  {
    return attribs;
  }
  
  public void setAttribs(Map attribs)
  {
    this.attribs = attribs;
  }
  
  public boolean getSingleSelection()
  {
    // True only when the count is exactly 1; counts of 0 and of 2 or more both give false.
    return (numOfRecords == 1 ? true : false);
  }
  
  
  public int getNumOfRecords()
  {
    return numOfRecords;
  }

  /**
   * Sets the same count that getNumOfRecords and getSingleSelection read.
   */
  public void setNumOfEvents(int numRec)
  {
    numOfRecords = numRec;
  }
}
