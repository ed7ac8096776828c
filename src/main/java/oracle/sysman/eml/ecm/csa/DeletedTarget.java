/*
 * Holds a target GUID with its deletion request and completion times.
 */
package oracle.sysman.eml.ecm.csa;

import java.sql.Timestamp;

class DeletedTarget {
  public String targetGUID;
  public Timestamp deleteRequestTime;
  public Timestamp deleteCompleteTime;
}
