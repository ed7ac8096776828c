/*
 * Supplies the display text of the JNDI browser page as a ListResourceBundle. ResourceBundle
 * lookup calls getContents, takes its key and text pairs keyed by JndiMsgID constants, and returns
 * the text for a requested key. JndiMsg_en adds no entries, so an English lookup yields these same
 * strings.
 */
package oracle.sysman.emas.rsc.jndi;

import java.util.ListResourceBundle;

public class JndiMsg extends ListResourceBundle
{

  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Each key is a JndiMsgID constant whose value equals its own name, so
   * getString(JndiMsgID.TITLE) returns "JNDI Browser".
   */
  static final Object[][] contents =
  {
    { JndiMsgID.TITLE, "JNDI Browser" },
    { JndiMsgID.DESCRIPTION,  "Java Naming and Directory Interface (JNDI) allows you to " + 
        "store various types of objects and bind them to locations in the server's namespace. " + 
        "This browser allows you to view and search these bindings." },
    { JndiMsgID.SELECT_APPLICATION, "Select Application" },
	{ JndiMsgID.SEARCH, "Search for JNDI Location" },
    
    //Table columns
	{ JndiMsgID.NAME_COL, "Name" },
    { JndiMsgID.LOCATION, "Location" },
    { JndiMsgID.CLASS_NAME, "Class Name" },
    
    //Button
    { JndiMsgID.BTN_VIEW_HIERARCHY, "View Full Hierarchy" },
    { JndiMsgID.BTN_VIEW_LIST, "View Flat List" },
    
    //No text
    { JndiMsgID.NO_TEXT, "" },
	
	//Empty Text
    { JndiMsgID.TABLE_EMPTY_TEXT, "No JNDI Location Found"},
	
	//Table summary
	{ JndiMsgID.TABLE_SUMMAR, "This table lists all JNDI Locations for selected application."}
  };
}
