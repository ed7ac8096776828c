/*
 * Deletes a test row after stopping the replay jobs recorded on its trials. It also carries a
 * plain id, name and description as a bean; the static delete method works only on the TestVORow
 * passed in and does not use these fields.
 */
package oracle.sysman.as.asreplay.ui.model;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jbo.RowIterator;
import oracle.sysman.as.asreplay.pojo.AsreplayTrialProperty;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyValue;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.common.TestVORow;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.common.TrialVORow;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.job.JobManager;

public class AsreplayTest {
   private long id;
   private String name;
   private String description;
   
   /**
    * Walks every trial of the test. For each one whose replay job id property is present and
    * non-null, it asks JobManager to stop that job on the execution context's connection. The row
    * is removed only after the loop finishes, so a SQLException leaves the test in place and
    * surfaces as an unchecked EMSystemException.
    */
   public static void delete(TestVORow test) {
      try {
         Connection conn = EMExecutionContext.getExecutionContext().getConnection();
         RowIterator trials = test.getTrials();
         while ( trials.hasNext() ) {
            TrialVORow trial = (TrialVORow)trials.next();
            PropertyValue existingReplayJobId = trial.getPropertyValue(AsreplayTrialProperty.REPLAY_JOB_ID.getName());
            if ( existingReplayJobId != null && existingReplayJobId.getString() != null ) {
               JobManager.instance().stopJob(conn, existingReplayJobId.getString());
            }
         }
      }
      catch (SQLException e) {
         // The message joins the stop-trial error text with the delete-failure text for this
         // test's name. The same localized message serves as both messages of the exception, with
         // the SQLException as its cause.
         String msg = AsAsreplayUiMsgUtil.getString("ERR_STOPPING_TRIAL") +
                      " " + AsAsreplayUiMsgUtil.getString("ENTITY_DELETE_FAIL", 
                                                          AsAsreplayUiMsgUtil.getString("TEST"), 
                                                          test.getName());
         LocalizedMessage lMsg = new LocalizedMessage(msg);
         EMSystemException ex = new EMSystemException(MessageType.ERROR, lMsg, lMsg, e);
         throw ex;
      }
      test.remove();
   }
   
   public void setId(long id)
   {
      this.id = id;
   }

   public long getId()
   {
      return id;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public String getName()
   {
      return name;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }

   public String getDescription()
   {
      return description;
   }
}
