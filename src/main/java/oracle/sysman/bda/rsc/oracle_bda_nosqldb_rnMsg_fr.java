/*
 * French ListResourceBundle for the NoSQL DB replication node: its display name plus down and up
 * status messages.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_rnMsg_fr extends ListResourceBundle
{
  /**
   * Under MessageFormat the doubled apostrophe prints as one, while a single one would open a
   * quoted span and leave {0} unreplaced.
   */
  static final Object[][] contents = {{"oracle_bda_nosqldb_rn", "Noeud de réplication de base de données NoSQL"},
    {"oracle_bda_nosqldb_rn_response_status",
     "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
    {"oracle_bda_nosqldb_rn_response_status_clear",
     "{0} est démarré."}};

  public Object[][] getContents()
  {
    return contents;
  }
}
