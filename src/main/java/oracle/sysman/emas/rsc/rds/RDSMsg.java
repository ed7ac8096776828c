/*
 * Provides the English labels and messages for the port-usage and network-channel pages, keyed by
 * RDSMsgID constants. ResourceBundle.getBundle builds a lookup map from this table on first use,
 * and for an English locale it returns the empty RDSMsg_en subclass, which inherits the same
 * table.
 */
package oracle.sysman.emas.rsc.rds;

import java.util.ListResourceBundle;

public class RDSMsg
  extends ListResourceBundle
{
  
  public Object[][] getContents()  { 
    return contents; 
  } 

  /**
   * ERROR_GETTING_PORTS_DET_MSG is a pattern, so MessageFormat with the arguments ("timeout",
   * "host1") yields "Unable to get ports usage data due to timeout for host1". AS_INSTANCE and
   * INSTANCE_NAME are separate keys that both read "Application Server", so changing one label
   * leaves the other unchanged.
   */
  static final Object[][] contents =
  {
   {RDSMsgID.OK,
    "OK"},
   {RDSMsgID.CANCEL,
    "Cancel"},                                                                             
   {RDSMsgID.GO,
    "Go"},
   {RDSMsgID.PORTS_SEARCH,
    "Ports Search"},
   {RDSMsgID.PORTS_SEARCH_DESCRIPTION,
    "Select host and instance to see the ports usage"},
   {RDSMsgID.HOST,
    "Host"},
  {RDSMsgID.COMPONENT,
    "Component"},
  {RDSMsgID.PORT_DETAILS,
    "Ports Usage Details"},
  {RDSMsgID.PORTS_IN_USE,
    "Port in Use"},
  {RDSMsgID.PORTS_RANGE,
    "Port Range"},
  {RDSMsgID.PROTOCOL,
    "Protocol"},
  {RDSMsgID.ENDPOINT_NAME,
    "Channel"},
  {RDSMsgID.STATE,
    "State"},
  {RDSMsgID.PORTS_USAGE,
    "Port Usage"},
  {RDSMsgID.ALL,
    "All"},
  {RDSMsgID.PORTS_USAGE_DESCRIPTION,
    "Following table shows the ports usage details for the current iAS instance. Select component to get port usage details for component."},
  {RDSMsgID.GLOBAL_PORTS_RANGE,
    "Global Ports Range"},
  {RDSMsgID.COMPONENT_PORTS_USAGE,
    "Component Ports Usage"},
  {RDSMsgID.ENDPOINT_CONFIGURATION,
    "Network Channel Configuration"},
  {RDSMsgID.IP_ADDRESS,                                                                       
    "IP Address"},
  {RDSMsgID.DISCOVERY_HOST_NAME,
    "Discovery Host Name"},
  {RDSMsgID.WALLET_NAME,
    "Wallet name"},
  {RDSMsgID.AS_INSTANCE,
    "Application Server"},
  {RDSMsgID.NO_DATA_FOUND,
    "No Active Ports Found"},
  {RDSMsgID.INSTANCE_NAME,
    "Application Server"},
  {RDSMsgID.ENDPOINT,
    "Network Channel Details"},
  {RDSMsgID.SHOW,
    "Show"},
  {RDSMsgID.INHERITED,
    "Inherited"},
  {RDSMsgID.ENDPOINTS_PAGE_LINK_TEXT,
    "Configure Port Range for Endpoints"},
  {RDSMsgID.PORT_TYPE,
    "Port Type"},
  {RDSMsgID.ERROR_GETTING_PORTS_SUMM_MSG,
    "Error getting ports usage information for {0}"},
  {RDSMsgID.ERROR_GETTING_PORTS_DET_MSG,
    "Unable to get ports usage data due to {0} for {1}"},
  {RDSMsgID.ADMINSERVER_NAME_EXCEPTION,
    "Exception while obtaining name of the admin server in this WebLogic Domain."},
};



}
