/*
 * Sorts procedure objects newest first by comparing their last-updated times in reverse.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.Comparator;

public class POLastModifiedComparator implements Comparator<ProcedureObject>
{
  public int compare(final ProcedureObject o1, final ProcedureObject o2)
  {
    return o2.getLastUpdatedTime().compareTo(o1.getLastUpdatedTime());
  }
}
