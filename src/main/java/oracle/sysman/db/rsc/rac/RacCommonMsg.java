package oracle.sysman.db.rsc.rac;

import java.util.ListResourceBundle;

/**
 * The English messages of the cluster (CRS) discovery pages, with the keys that the code reads.
 */
public class RacCommonMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return s_contents;
  }

  public static final Object[][] s_contents =
  {
    { "CRS_DISCOVERY_WARN_NO_CLUSTER_FOUND", "No cluster was found on host {0}." },
    { "WARN_INVALID_CRSHOME", "The cluster home {0} is not valid on the hosts {1}." },
    { "ERR_DUP_NAME", "A target named {0} already exists." },
    { "ERR_DUP_NAME_HAS", "A high availability service target named {0} already exists." },
    { "ERR_EMP_HOST", "Add at least one host to the cluster." }
  };
}
