package oracle.sysman.db.rsc.conf;

import java.util.ListResourceBundle;

/**
 * The English messages of the database configuration and discovery pages, with the keys that the
 * discovery code reads.
 */
public class DBConfigMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return s_contents;
  }

  public static final Object[][] s_contents =
  {
    { "CONTINUE", "Continue" },
    { "IGNORE_TOMBSTONED_PDB", "Pluggable database {0} has been relocated or dropped; it is not promoted." },
    { "NYM_HAS_EXISTS", "The host has an Oracle High Availability Service that is not managed; promote it to monitor the single instance high availability database." },
    { "PROMOTE_RAC_DB_NO_CLUSTER_FOUND_ERROR", "No managed cluster was found for the cluster database. Promote the cluster first." }
  };
}
