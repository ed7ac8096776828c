/*
 * Resource bundle of error and prompt texts keyed by plain string literals rather than DadMsgID
 * constants, so callers must spell each key exactly as written here. The first three texts end in
 * ": " and read as prefixes.
 */
package oracle.sysman.emai.rsc.portal;

import java.util.ListResourceBundle;

public class ModplsqlErr extends ListResourceBundle 
{

  /**
   * Declared public, a legal widening of the inherited protected method. It returns the shared
   * array itself.
   */
  public Object[][] getContents ()
  {
    return contents;
  }

  static final Object[][] contents = 
  {
  	{ "MBEAN_SERVER_CONNECTION_ERROR" , "MBean Server connection failed for URL : "},
  	{ " MBEAN_ACCESS_ERROR" , "MBean not found for Path : "},
	{ "MBEAN_INFO_ERROR" , "Error getting the MBean Info for : "},
  	{ "DAD_CONFIG_SELECT_ROW_SUMMARY", "Select the Database Access Descriptor (DAD) to delete"},
  	{ "DAD_CONFIG_SELECT_ROW_DETAILS", "From the Database Access Descriptor (DAD) config table, " +
  		"please select a row to delete."},
  	{ "DAD_CONFIG_EDIT_ROW_SUMMARY", "Select the Database Access Descriptor (DAD) to edit"},
  	{ "DAD_CONFIG_EDIT_ROW_DETAILS", "From the Database Access Descriptor (DAD) config table, " +
  		"please select a row to edit."}
 };
}
