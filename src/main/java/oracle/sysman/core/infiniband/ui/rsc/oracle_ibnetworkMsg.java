/*
 * Supplies English labels and alert message patterns for the InfiniBand network target as a list
 * resource bundle. Each row of the static table pairs an oracle_ibnetworkMsgID key with its text.
 * getContents hands that table to ListResourceBundle, which builds its key lookup from it.
 */
package oracle.sysman.core.infiniband.ui.rsc;

import java.util.ListResourceBundle;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince("24.1.0.0")
public class
oracle_ibnetworkMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle reads this array when it first builds its lookup map. A null key or value
   * throws NullPointerException at that point, and a repeated key lets the later row replace the
   * earlier one.
   */
  public
  Object[][]
  getContents()
    {
      return contents;
    }

  static final Object [][] contents  =
    {
    {  oracle_ibnetworkMsgID.EMAGENT_DEFAULT_MESSAGE			,"The value of {0} is {1}"  },
    {  oracle_ibnetworkMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY		,"The value of {0} for {1} is {2}"  },
    {  oracle_ibnetworkMsgID.EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE	,"Alert for {0} is cleared"  },
    {  oracle_ibnetworkMsgID.EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY,"Alert for {0} for {1} is cleared"  },
    {  oracle_ibnetworkMsgID.oracle_ibnetwork				,"Oracle Infiniband Network" },
    {  oracle_ibnetworkMsgID.ibnetwork			                ,"Infiniband Network" },
    {  oracle_ibnetworkMsgID.ibnetwork_connections			,"Network Connections" },
    {  oracle_ibnetworkMsgID.ib_SwitchGuid			        ,"Switch GUID" },
    {  oracle_ibnetworkMsgID.ib_PortNumber			        ,"Port number" },
    {  oracle_ibnetworkMsgID.ib_ConnectedToGUID	        ,"GUID on the other end of the link" },
    {  oracle_ibnetworkMsgID.ib_ConnectedToGUIDType	        ,"Port if peer is Cell/Compute Node, Switch otherwise" },
    {  oracle_ibnetworkMsgID.ib_ConnectedToPortNumber		,"Port number of the peer port" },
    {  oracle_ibnetworkMsgID.ib_ConnectedToType               ,"Type of the entity to which this port is connected" },
    {  oracle_ibnetworkMsgID.ib_network_performance   , "Network Performance" },
    {  oracle_ibnetworkMsgID.ib_total_throughput     , "Total Throughput (KBPS)" },
    {  oracle_ibnetworkMsgID.ib_linktype_performance , "Link Type Performance" },
    {  oracle_ibnetworkMsgID.ib_linktype	            , "Link Type" },
    {  oracle_ibnetworkMsgID.ib_highest_throughput	  , "Highest Throughput (KBPS)" },
    {  oracle_ibnetworkMsgID.ib_average_throughput	, "Average Throughput (KBPS)" },
    {  oracle_ibnetworkMsgID.ib_lowest_throughput	   , "Lowest Throughput (KBPS)" },
    {  oracle_ibnetworkMsgID.emocCredential,"Ops Center Enterprise Controller Credentials" },
    {  oracle_ibnetworkMsgID.creds_username, "Monitoring Username" },
    {  oracle_ibnetworkMsgID.creds_password, "Monitoring Password" },
    {  oracle_ibnetworkMsgID.exalogic_monitor_creds, "Exalogic Monitoring Credentials" },
    {  oracle_ibnetworkMsgID.ibnetwork_ibnetworkid, "Infiniband Network ID" },
    {  oracle_ibnetworkMsgID.ibnetwork_switchhost, "Switch used for monitoring" },
    {  oracle_ibnetworkMsgID.kbps_unit            , "KBPS" },
    {  oracle_ibnetworkMsgID.ibnetwork_objectname, "Infiniband Network Object Name" },
    {  oracle_ibnetworkMsgID.ibswitch_MetricSource, "Metric Data Source" },
    {  oracle_ibnetworkMsgID.UserName, "Ops Center Enterprise Controller User Name" },
    {  oracle_ibnetworkMsgID.password, "Ops Center Enterprise Controller Password" },
    {  oracle_ibnetworkMsgID.userNamePrefix, "CACAO Username Prefix" },
    {  oracle_ibnetworkMsgID.serviceurl, "Service URL" },
    {  oracle_ibnetworkMsgID.ssh_passphrase, "Agent User SSH Key Passphrase" },
    {  oracle_ibnetworkMsgID.SSHCredentials, "SSH Credentials" },
  };
}
