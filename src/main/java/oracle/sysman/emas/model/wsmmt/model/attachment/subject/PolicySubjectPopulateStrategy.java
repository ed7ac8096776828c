/*
 * Contract: callers get a strategy, call handle, then read the filled subject from
 * getPolicySubjectInfo.
 */
package oracle.sysman.emas.model.wsmmt.model.attachment.subject;

import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;

public interface PolicySubjectPopulateStrategy
{

   public abstract void handle() throws Exception;
   public abstract PolicySubjectInfo getPolicySubjectInfo();
}
