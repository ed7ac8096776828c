/*
 * Supplies the English text for the Secondary NameNode's phrases as a ListResourceBundle, keyed by
 * the constants in oracle_hadoop_sec_namenodeMsgID. ResourceBundle.getBundle loads the class by
 * its fully qualified name and calls getContents once to build its key-to-text table, and later
 * lookups go through getString. Two entries hold {0}/{1} placeholders that the caller fills with
 * target or event details.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Renaming or moving this class changes the base name that getBundle must be given;
 * locale-specific variants would be sibling classes whose names add a locale suffix to this one.
 */
public class oracle_hadoop_sec_namenodeMsg extends ListResourceBundle 
{

  // START OF MATERIAL TO LOCALIZE
  static final Object[][] contents =
  {
    { oracle_hadoop_sec_namenodeMsgID.hadoop_sec_namenode_rolestate , "Role State" }, 
    { oracle_hadoop_sec_namenodeMsgID.metric_url , "REST Fetchlet Base URL" }, 
    { oracle_hadoop_sec_namenodeMsgID.cm_url , "Cloudera Manager Url" }, 
    { oracle_hadoop_sec_namenodeMsgID.metric_metadata , "REST Fetchlet Resource Metadata" }, 
    { oracle_hadoop_sec_namenodeMsgID.cm_cred_type , "Cloudera Manager Credential Type" }, 
    { oracle_hadoop_sec_namenodeMsgID.hadoop_sec_namenode_status , "Status" }, 
    { oracle_hadoop_sec_namenodeMsgID.hadoop_sec_namenode_response , "Response" }, 
    { oracle_hadoop_sec_namenodeMsgID.oracle_hadoop_sec_namenode , "Hadoop Secondary NameNode" }, 
    { oracle_hadoop_sec_namenodeMsgID.secnamenodeid , "Secondary Name Node ID" }, 
    { oracle_hadoop_sec_namenodeMsgID.oracle_hadoop_sec_namenode_response_status , "{0} is unreachable over the network or is down or non-existent." }, 
    { oracle_hadoop_sec_namenodeMsgID.oracle_hadoop_sec_namenode_response_status_clear , "{0} is Up." }, 
    { oracle_hadoop_sec_namenodeMsgID.service_role , "Role" }, 
    { oracle_hadoop_sec_namenodeMsgID.cloudera_event_id , "Event ID" }, 
    { oracle_hadoop_sec_namenodeMsgID.cloudera_event_content , "Event Content" }, 
    { oracle_hadoop_sec_namenodeMsgID.event_severity , "Severity" }, 
    { oracle_hadoop_sec_namenodeMsgID.event_url , "Url" }, 
    { oracle_hadoop_sec_namenodeMsgID.cmClusterName , "Hadoop Cluster Name" }, 
    { oracle_hadoop_sec_namenodeMsgID.cloudera_events , "Cloudera Manger Events" }, 
    { oracle_hadoop_sec_namenodeMsgID.hadoop_service , "Service" }, 
    { oracle_hadoop_sec_namenodeMsgID.cmServiceName , "Service Name" }, 
    { oracle_hadoop_sec_namenodeMsgID.cmTargetName , "Cloudera Manager Target Name" }, 
    { oracle_hadoop_sec_namenodeMsgID.cloudera_event_msg , "Cloudera message: {0}. For details visit: {1}" }, 
  };
  // END OF MATERIAL TO LOCALIZE

  /**
   * Implementation of
   * {@link java.util.ListResourceBundle#getContents() getContents}.
   * 
   * @return the String Array of contents
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself. A null key or value in it makes bundle loading throw
    // NullPointerException, and if a key appears twice only the later row is kept.
    return contents;
  }
}
