package oracle.sysman.core.sec.quota.beans.ui;

import java.util.List;

import oracle.sysman.emSDK.core.sec.quota.EMQuotaAllocationRecord;

/**
 * Model of the page that manages an assignee's quota allocations.
 */
public class ManageAssigneeQuotaModelBean
{
  /**
   * The record of the list whose quota allocation object id is recordId; null when the list is
   * null or holds no such record.
   */
  public static EMQuotaAllocationRecord getRecordFromList(String recordId, List<EMQuotaAllocationRecord> records)
  {
    if (records == null)
      return null;
    for (EMQuotaAllocationRecord record : records)
    {
      if (record != null && recordId != null && recordId.equals(record.getQaObjectId()))
        return record;
    }
    return null;
  }
}
