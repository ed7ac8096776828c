/*
 * Maps the error keys of the appliance discovery model to their English messages, which callers
 * read by key through the standard ResourceBundle lookup.
 */
package oracle.sysman.bda.discovery.model.applicationModule.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the big data appliance discovery model.
 */
public class BDADiscoveryModelMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this once to fill its lookup table; a null key or value in the
   * returned array makes that loading fail with a NullPointerException.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its message; the comma after the last row adds no entry.
   */
  static final Object[][] contents =
  {
      {"INVALID_HOST" , "Invalid host name"},
      {"HOST_INVALID_EXCEPTION" , "The host name is not valid. Enter the fully qualified host name with its domain."},
      {"AGENT_CREDS_EXCEPTION" , "The agent host credentials could not be read."},
      {"AGENT_UNAVAILABLE_ON_HOST" , "No management agent is available on the host."},
      {"IBSW_CRED_EXCEPTION" , "The InfiniBand switch credentials could not be read."},
      {"IBNETDISC_FAILURE" , "The InfiniBand network discovery failed."},
      {"MAMMOTH_UNAVAILABLE" , "The Mammoth configuration is not available on the host."},
      {"NO_CLOUDERA_MANAGER" , "No Cloudera Manager was found."},
      {"DUPLICATE_HADOOP_CLUSTER_EXCEPTION" , "Two or more Hadoop clusters have the same name."},
      {"NO_HOST_RUNNING" , "No host of the appliance is running."},
      {"INVALID_CLUSTER" , "Invalid Hadoop cluster."},
      {"RELOCATION_NOT_POSSIBLE" , "The target cannot be relocated."},
      {"INVALID_TARGET" , "Invalid target."},
  };
}
