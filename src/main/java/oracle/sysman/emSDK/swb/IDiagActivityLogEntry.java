package oracle.sysman.emSDK.swb;

import java.util.Date;

public interface IDiagActivityLogEntry
{
   //  Table columns
   public static final String RELATION_NAME = "em_user_activity";

   public static final String F_ACTIVITY_ID = "activity_id";
   public static final String F_ACTIVITY_TYPE = "activity_type";
   public static final String F_PARENT_TYPE = "parent_type";
   public static final String F_PARENT_ID = "parent_id";
   public static final String F_DETAIL = "detail";
   public static final String F_USER_NAME = "user_name";
   public static final String F_JOB_ID = "job_id";
   public static final String F_TIME_ENTERED = "time_entered";

   // Table enums (rules)
   //   F_ACTIVITY_TYPE column
   //   values related to activity type of the entry
   public static final int ACT_COMMENT = 0;
   /**
    * The values run 0 to 3, then skip to 6 and 7. Stored rows use these numbers, so they must not
    * be renumbered.
    */
   public static final int ACT_IPSUSERACTION = 1;
   public static final int ACT_PACKAGE = 2;
   public static final int ACT_UPLOAD = 3;
   public static final int ACT_PACKAGE_UPLOAD = 6;
   public static final int ACT_PACKAGE_MODIFY = 7;

   //   F_PARENT_TYPE column
   //   values related to object type of the parent (problem, incident, or package)
   public static final int PARENT_TYPE_PROBLEM = 0;
   public static final int PARENT_TYPE_INCIDENT = 1;
   public static final int PARENT_TYPE_PACKAGE = 2;

   // Accessor
   long getActivityId();

   int getType();

   int getParentType();

   long getParentId();

   String getDetail();

   String getUserName();

   String getJobId();

   Date getTime();

   /**
    * Compares this entry with another on the column named by sortKey.
    */
   int compare(
      IDiagActivityLogEntry entry,
      String sortKey);
}
