/*
 * Defines the identifiers of agent exchange errors in two forms: String constants holding decimal
 * numbers, and the Code enum, which carries the same numbers. The String constants serve as keys
 * into the ExchangeErrorMsg resource bundle. Code.toString returns the number rather than the
 * constant name, so a Code can stand wherever the string ID is expected. codeOf goes the other
 * way, turning any object's string form back into a Code. Numbers are grouped by subsystem with
 * gaps left between groups, so a new ID needs a value not yet used, added both here and in Code.
 */
package oracle.sysman.emSDK.agent.client.exception;

/** <p><b>PACKAGE</b>: oracle.sysman.emSDK.agent.client.exception </p>
  * <p><b>CLASS</b>: ExchangeErrorMsgID </p>
  *
  * <p><b>DESCRIPTION</b>: This class represents a set constants containing
  *           error message identifiers used by Exceptions and
  *           ExchangeErrorMsgs objects.
  *
  *============================================================================= */
public final class ExchangeErrorMsgID
{
   /**
    * Values are compared as strings, not parsed as integers, so "10" and "010" count as different
    * IDs.
    */
   public static final String NO_TARGET = "10";
   public static final String NO_TARGETTYPE = "11";
   public static final String NO_TARGETTYPE_COLL = "12";
   public static final String MISSING_PROPERTIES = "13";
   public static final String INVALID_ATTRIBUTES = "14";
   public static final String INVALID_ASSOCIATIONS = "15";
   public static final String NO_METRIC = "20";
   public static final String NO_METRIC_COLL = "21";
   public static final String UPLOAD_FAILED = "30";
   public static final String UPLOAD_INTERNAL_FAILURE = "31";
   public static final String METRIC_EVAL_FAILURE = "32";
   public static final String REFRESH_ERROR = "40";
   public static final String CORRUPTED_TARGETS_XML = "41";
   public static final String JOB_SYSTEM_DISABLED = "50";
   public static final String JOB_SYSTEM_INTERNAL_ERROR = "51";
   public static final String PROCESS_LAUNCH = "52";
   public static final String INPUT_WRITE = "53";
   public static final String OUTPUT_READ = "54";
   public static final String ERROR_READ = "55";
   /**
    * Despite the error-oriented class, this ID marks success, and its bundle text reports that the
    * remote operation succeeded.
    */
   public static final String OK = "56";
   public static final String STDIN_PARAMS_READ = "59";
   public static final String INPUT_TOO_LONG = "60";
   public static final String NMO_ROOT = "61";
   public static final String AUTHENTICATION_ERROR = "62";
   public static final String IMPERSONATION_ERROR = "63";
   public static final String FORK_FAILED = "64";
   public static final String EXEC_FAILED = "65";
   public static final String LOST_EXIT_STATUS = "66";
   public static final String PROCESS_INTERRUPTED = "67";
   public static final String STDERR_REDIRECTION = "68";
   public static final String FILE_NOT_FOUND = "71";
   public static final String DISCONNECTED = "72";
   public static final String DUPLICATE_STEPID = "73";
   public static final String COMMAND_STREAM = "74";
   public static final String INPUT_STREAM = "75";
   public static final String OUTPUT_STREAM = "76";
   public static final String INVALID_SOURCE_AGENT = "77";
   public static final String SOURCE_AGENT_DOWN = "78";
   public static final String SOURCE_AGENT_WRITE_FAILED = "79";
   public static final String SOURCE_AGENT_IOERROR = "80";
   public static final String SOURCE_AGENT_READ_FAILED = "81";
   public static final String JOB_OPERATION_ABORT = "82";
   public static final String JOBS_BEING_QUIESCED = "83";
   public static final String JOB_OPERATION_THREADS_BLOCKED = "85";
   public static final String NMOCAT_INVALID_START = "86";
   public static final String PDP_INVOCATION_FAILURE = "87";
   public static final String NO_SUCH_CHARSET = "90";
   public static final String UPLOAD_TIMEOUT = "100";
   public static final String UPLOAD_FAILURE = "101";
   public static final String SAVE_DUPLICATE_TARGET = "102";
   public static final String SAVE_TARGETSXML_WRITE = "103";
   public static final String SAVE_TARGET_COLL = "104";
   public static final String CLOCK_SKEW = "105";
   public static final String BROKEN_TARGET = "106";
   public static final String TARGET_BLACKEDOUT = "107";
   public static final String DYNPROP_TIMEOUT = "108";
   public static final String INVALID_BLACKOUTSXML = "109";
   public static final String BLACKOUT_REMOVE = "110";
   public static final String NO_BLACKOUT = "111";
   public static final String NO_NODE_TARGET = "112";
   public static final String BLACKOUT_SET = "113";
   public static final String COLL_DISABLED_WARNING = "114";
   public static final String COLL_DISABLED_ERROR = "115";
   public static final String CENTRALAGENTSLST_CREATE = "116";
   public static final String EXEC_EMTGTCTL_ERROR = "117";
   public static final String ERROR_UID_MISSING = "118";
   public static final String UNREGISTER_ERROR = "119";
   public static final String ABORT_OPERATION_ERROR = "120";
   public static final String EXEC_EMCTL_ERROR = "124";
   public static final String PING_OMS_FAILURE = "125";
   public static final String SWITCH_OMS_FAILURE = "127";
   public static final String SAVE_TARGET_DISK_ERROR = "129";
   public static final String QUIESCE_TIMEOUT        = "130";
   public static final String EMCTL_CANNOT_BLACKOUT_AGENTS = "131";
   public static final String EMCTL_CANNOT_BLACKOUT_CLUSTERS = "132";
   public static final String BLACKOUT_REMOTE = "133";   
   public static final String WRONG_SOFTWARE_VERSION = "150"; // client version
   public static final String WRONG_PROTOCOL_VERSION = "151"; // client protocol version
   public static final String WRONG_PLATFORM = "152";
   public static final String FEATURE_DISABLED = "153";   
   public static final String ME_ARCHIVE_MISSING = "170";
   public static final String ME_ARCHIVE_INCONSISTENT = "171";
   public static final String ME_ARCHIVE_INVALID = "172";
   public static final String ME_STATE_DEPLOYED = "175";
   public static final String ME_STATE_ATTACHED = "176";
   public static final String ME_STATE_DETACHED = "177";
   public static final String ME_STATE_UNDEPLOYED = "178";
   public static final String NO_SUCH_EXTENSION = "180";
   public static final String SQLOP_ORA_01017 = "210";
   public static final String SQL_LAUNCH = "211";
   public static final String OTHER_LAUNCH = "212";
   /**
    * The highest ID defined here; any new constant also needs a Code entry with the same string,
    * or codeOf cannot map it.
    */
   public static final String OCIRESTOP_INVOCATION_FAILURE = "213";   
   
   /**
    * The private constructor stops instantiation, so the class is only a holder for its constants
    * and codeOf.
    */
   private ExchangeErrorMsgID ()
   {
   }
   
   /**
    * Enum mirror of the String constants. Each value keeps its numeric ID in m_id, and codeOf
    * searches by that ID rather than by name.
    */
   public enum Code
   {
      NO_TARGET ("10"),
      NO_TARGETTYPE("11"),
      NO_TARGETTYPE_COLL("12"),
      MISSING_PROPERTIES("13"),
      INVALID_ATTRIBUTES("14"),
      INVALID_ASSOCIATIONS("15"),
      NO_METRIC ("20"),
      NO_METRIC_COLL ("21"),
      UPLOAD_FAILED ("30"),
      UPLOAD_INTERNAL_FAILURE("31"),
      METRIC_EVAL_FAILURE("32"),
      REFRESH_ERROR ("40"),
      CORRUPTED_TARGETS_XML("41"),
      JOB_SYSTEM_DISABLED ("50"),
      JOB_SYSTEM_INTERNAL_ERROR ("51"),
      PROCESS_LAUNCH ("52"),
      INPUT_WRITE ("53"),
      OUTPUT_READ ("54"),
      ERROR_READ ("55"),
      OK("56"),
      STDIN_PARAMS_READ("59"),
      INPUT_TOO_LONG ("60"),
      NMO_ROOT("61"),
      AUTHENTICATION_ERROR("62"),
      IMPERSONATION_ERROR("63"),
      FORK_FAILED("64"),
      EXEC_FAILED("65"),
      LOST_EXIT_STATUS("66"),
      PROCESS_INTERRUPTED("67"),
      STDERR_REDIRECTION("68"),
      FILE_NOT_FOUND ("71"),
      DISCONNECTED ("72"),
      DUPLICATE_STEPID ("73"),
      COMMAND_STREAM ("74"),
      INPUT_STREAM ("75"),
      OUTPUT_STREAM ("76"),
      INVALID_SOURCE_AGENT ("77"),
      SOURCE_AGENT_DOWN ("78"),
      SOURCE_AGENT_WRITE_FAILED ("79"),
      SOURCE_AGENT_IOERROR ("80"),
      SOURCE_AGENT_READ_FAILED ("81"),
      JOB_OPERATION_ABORT ("82"),
      JOBS_BEING_QUIESCED ("83"),
      JOB_OPERATION_THREADS_BLOCKED ("85"),
      NMOCAT_INVALID_START ("86"),
      PDP_INVOCATION_FAILURE ("87"),
      NO_SUCH_CHARSET ("90"),
      UPLOAD_TIMEOUT ("100"),
      UPLOAD_FAILURE ("101"),
      SAVE_DUPLICATE_TARGET ("102"),
      SAVE_TARGETSXML_WRITE ("103"),
      SAVE_TARGET_COLL ("104"),
      CLOCK_SKEW ("105"),
      BROKEN_TARGET ("106"),
      TARGET_BLACKEDOUT ("107"),
      DYNPROP_TIMEOUT ("108"),
      INVALID_BLACKOUTSXML ("109"),
      BLACKOUT_REMOVE ("110"),
      NO_BLACKOUT ("111"),
      NO_NODE_TARGET ("112"),
      BLACKOUT_SET ("113"),
      /**
       * Declared out of numeric order, so ordinal() and values() order do not follow the IDs.
       * codeOf matches on the ID string, so it is unaffected.
       */
      BLACKOUT_REMOTE ("133"),
      COLL_DISABLED_WARNING ("114"),
      COLL_DISABLED_ERROR ("115"),
      CENTRALAGENTSLST_CREATE ("116"),
      EXEC_EMTGTCTL_ERROR ("117"),
      ERROR_UID_MISSING ("118"),
      UNREGISTER_ERROR ("119"),
      ABORT_OPERATION_ERROR ("120"),
      EXEC_EMCTL_ERROR ("124"),
      PING_OMS_FAILURE ("125"),
      SWITCH_OMS_FAILURE ("127"),
      SAVE_TARGET_DISK_ERROR ("129"),
      QUIESCE_TIMEOUT ("130"),
      EMCTL_CANNOT_BLACKOUT_AGENT ("131"),
      EMCTL_CANNOT_BLACKOUT_CLUSTERS ("132"),      
      WRONG_SOFTWARE_VERSION ("150"),
      WRONG_PROTOCOL_VERSION ("151"),
      WRONG_PLATFORM ("152"),
      FEATURE_DISABLED ("153"),      
      ME_ARCHIVE_MISSING("170"),
      ME_ARCHIVE_INCONSISTENT("171"),
      ME_ARCHIVE_INVALID("172"),
      ME_STATE_DEPLOYED("175"),
      ME_STATE_ATTACHED("176"),
      ME_STATE_DETACHED("177"),
      ME_STATE_UNDEPLOYED("178"),
      NO_SUCH_EXTENSION("180"),
      SQLOP_ORA_01017("210"),
      SQL_LAUNCH("211"),
	  OTHER_LAUNCH("212"),
      OCIRESTOP_INVOCATION_FAILURE("213");

      /**
       * Assigned once by the constructor and never changed. codeOf reads it directly to compare
       * IDs.
       */
      private String m_id;

      /**
       * Returns the numeric ID instead of the enum name, so String.valueOf(Code.NO_TARGET) gives
       * "10". That string is the key ExchangeErrorMsg uses.
       */
      @Override
      public String toString()
      {
         return m_id;
      }

      /**
       * Enum constructors are implicitly private, and this one only records the ID string for its
       * constant.
       */
      private Code (String id)
      {
         m_id = id;
      }
   }

   /**
    * Maps an ID in any form to its Code by comparing id.toString() with each value's m_id. An
    * Integer 10, the String "10" and Code.NO_TARGET itself all resolve to NO_TARGET. The result is
    * null for a null id or an unknown ID, so callers must check for null.
    */
   public static Code codeOf (Object id)
   {
      Code c = null;
      // A null id skips the search and returns null rather than throwing on toString.
      if (id != null)
      {
         // Linear scan over all values, so its cost grows with the number of codes. Because no two
         // values share an ID, the first match is the only match.
         for (Code v : Code.values())
         {
            // An exact, case-sensitive string comparison: "10 " or "010" finds nothing, while an
            // object whose toString yields "107" finds TARGET_BLACKEDOUT.
            if (id.toString().equals(v.m_id))
            {
               c = v;
               break;
            }
         }
      }
      // Stays null when no value matched, which is how an unknown ID is reported.
      return c;
   }

}
