/*
 * Looks up display text and metadata for a check group by its ID, such as its name and its passed
 * and failed messages.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqType;

public interface CheckerInfoGetter
{
    String getName(String groupId);
    String getDesc(String groupId);
    PrereqType getType(String groupId);
    String getPassedMsg(String groupId);
    String getFailedMsg(String groupId);
    String getCheckerClassName(String groupId);
}
