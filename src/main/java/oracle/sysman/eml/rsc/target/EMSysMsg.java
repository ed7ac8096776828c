/*
 * Maps keys to English display texts as the root bundle: the class name carries no locale suffix,
 * so locale bundles fall back to it for keys they lack. Keys containing AVAIL_REASON give a full
 * sentence on the cause of a state, and the other EM__SYS__ keys give a short state label; for
 * example, EV_AVAIL_PENDING_BLACKOUT pairs with AVAIL_REASON_PENDING_BLACKOUT. The two brownout
 * labels begin with a space, so appending one straight after a state text such as Up gives "Up
 * (Brownout)". The base class reads the table through getContents and answers getString from it.
 */
package oracle.sysman.eml.rsc.target;

import java.util.ListResourceBundle;

/**
 * System messages of targets: the texts of the ids that the repository and the availability
 * states store in place of text (EM__SYS__ ids), and the labels shown beside them.
 */
public class EMSysMsg extends ListResourceBundle
{
  /**
   * Each row is a key followed by its text. ListResourceBundle builds a map from these rows on the
   * first lookup, so a repeated key keeps only its later row, and a null key or text makes that
   * first lookup throw NullPointerException. Lookups match keys exactly, so renaming a key leaves
   * every caller of the old name with MissingResourceException. The trailing comma adds no row.
   */
  static final Object[][] contents = new Object[][]
  {
    { "LABEL_NA", "n/a" },
    { "BROWNOUT_LABEL", " (Brownout)" },
    { "MAINTENANCE_BROWNOUT_LABEL", " (Maintenance Brownout)" },
    { "EM__SYS__EV_AVAIL_STATE_NA", "Status Not Available" },
    { "EM__SYS__EV_AVAIL_UP", "Up" },
    { "EM__SYS__EV_AVAIL_DOWN", "Down" },
    { "EM__SYS__EV_AVAIL_ERROR", "Metric Collection Error" },
    { "EM__SYS__EV_AVAIL_AGDOWN", "Agent Down" },
    { "EM__SYS__EV_AVAIL_AGUNREACH", "Agent Unreachable" },
    { "EM__SYS__EV_AVAIL_UP_UNMONITORED", "Up (Unmonitored)" },
    { "EM__SYS__EV_AVAIL_AGUNR_MIGR", "Agent Unreachable (Under Migration)" },
    { "EM__SYS__EV_AVAIL_AGUNR_READONLY_FS", "Agent Unreachable (Read-only File System)" },
    { "EM__SYS__EV_AVAIL_AGUNR_COLL_DISABLED", "Agent Unreachable (Collections Disabled)" },
    { "EM__SYS__EV_AVAIL_AGUNR_DISKFULL", "Agent Unreachable (Disk Full)" },
    { "EM__SYS__EV_AVAIL_AHUNR_POST_BLK", "Agent Unreachable (Post Blackout)" },
    { "EM__SYS__EV_AVAIL_AGT_BLK_MAN", "Agent Blocked (Manually)" },
    { "EM__SYS__EV_AVAIL_AGT_BLK_PM", "Agent Blocked (Plug-in Mismatch)" },
    { "EM__SYS__EV_AVAIL_AGT_BLK_BC", "Agent Blocked (Bounce Counter Mismatch)" },
    { "EM__SYS__EV_AVAIL_AGT_MISCONFIG", "Agent Misconfigured" },
    { "EM__SYS__EV_AVAIL_AGT_COMM_BROK", "Agent Communication Broken" },
    { "EM__SYS__EV_AVAIL_REM_HST_UNRCH", "Remote Host Unreachable" },
    { "EM__SYS__EV_AVAIL_BLACKOUT", "Blackout" },
    { "EM__SYS__EV_AVAIL_UNKNOWN", "Unknown" },
    { "EM__SYS__EV_AVAIL_PENDING_ADDTGT", "Status Pending (Target Addition)" },
    { "EM__SYS__EV_AVAIL_PENDING_BLACKOUT", "Status Pending (Post Blackout)" },
    { "EM__SYS__EV_AVAIL_PENDING_ERROR", "Status Pending (Post Metric Collection Error)" },
    { "EM__SYS__EV_AVAIL_PENDING_UNMON", "Status Pending (Unmonitored)" },
    { "EM__SYS__EV_AVAIL_PENDING_MEMBER_BLACKOUT", "Status Pending (Member in Blackout)" },
    { "EM__SYS__EV_AVAIL_PENDING_MEMBER_AGENT_DOWN", "Status Pending (Member Agent Down)" },
    { "EM__SYS__EV_AVAIL_PENDING_MEMBER_IGNORED", "Status Pending (Member Ignored)" },
    { "EM__SYS__EV_AVAIL_PENDING_MEMBER_MISSING", "Status Pending (Member Missing)" },
    { "EM__SYS__EV_AVAIL_PENDING_MEMBER_UNKNOWN", "Status Pending (Member Status Unknown)" },
    { "EM__SYS__EV_AVAIL_PENDING_OTHER", "Status Pending" },
    { "EM__SYS__EV_AVAIL_REASON_ERROR", "The availability metric could not be collected." },
    { "EM__SYS__EV_AVAIL_REASON_UNKNOWN", "The status of the target is not known." },
    { "EM__SYS__AVAIL_REASON_TGT_DOWN", "The target is down." },
    { "EM__SYS__AVAIL_REASON_AGT_DOWN", "The agent monitoring the target is down." },
    { "EM__SYS__AVAIL_REASON_AGT_DOWN_UP_UNMON", "The agent is down; the target is up but not monitored." },
    { "EM__SYS__AVAIL_REASON_AGT_UNRCH_FROM_BUDDY", "The agent is unreachable, but another agent sees the target up; it is not monitored." },
    { "EM__SYS__AVAIL_REASON_AGUNR_MIGR", "The agent is unreachable while it is migrated." },
    { "EM__SYS__AVAIL_REASON_AGUNR_READONLY_FS", "The agent is unreachable: its file system is read-only." },
    { "EM__SYS__AVAIL_REASON_AGUNR_COLL_DISABLED", "The agent is unreachable: its collections are disabled." },
    { "EM__SYS__AVAIL_REASON_AGUNR_DISKFULL", "The agent is unreachable: its disk is full." },
    { "EM__SYS__AVAIL_REASON_AGUNR_POST_BLK", "The agent has not been reached since the blackout ended." },
    { "EM__SYS__AVAIL_REASON_AAGT_BLK_MAN", "The agent was blocked by an administrator." },
    { "EM__SYS__AVAIL_REASON_AGT_BLK_PM", "The agent is blocked: its plug-ins do not match the server's." },
    { "EM__SYS__AVAIL_REASON_AGT_BLK_BC", "The agent is blocked: its bounce counter does not match the server's." },
    { "EM__SYS__AVAIL_REASON_AGT_MISCONFIG", "The agent is misconfigured." },
    { "EM__SYS__AVAIL_REASON_AGT_COMM_BROK", "The server cannot communicate with the agent." },
    { "EM__SYS__AVAIL_REASON_REM_HST_UNRCH", "The remote host cannot be reached." },
    { "EM__SYS__AVAIL_REASON_PENDING_ADDTGT", "The target was added and its status has not been collected yet." },
    { "EM__SYS__AVAIL_REASON_PENDING_BLACKOUT", "The blackout ended and the status has not been collected since." },
    { "EM__SYS__AVAIL_REASON_PENDING_ERROR", "The collection error cleared and the status has not been collected since." },
    { "EM__SYS__AVAIL_REASON_PENDING_UNMON", "The status of the unmonitored target has not been collected yet." },
    { "EM__SYS__AVAIL_REASON_PENDING_MEMBER_BLACKOUT", "A member of the target is in blackout." },
    { "EM__SYS__AVAIL_REASON_PENDING_MEMBER_AGENT_DOWN", "The agent of a member of the target is down." },
    { "EM__SYS__AVAIL_REASON_PENDING_MEMBER_IGNORED", "A member of the target is ignored in its status." },
    { "EM__SYS__AVAIL_REASON_PENDING_MEMBER_MISSING", "A member of the target is missing." },
    { "EM__SYS__AVAIL_REASON_PENDING_MEMBER_UNKNOWN", "The status of a member of the target is not known." },
    { "EM__SYS__AVAIL_REASON_PENDING_OTHER", "The status has not been determined yet." },
  };

  /**
   * ListResourceBundle calls this itself on the first key lookup and answers from its own map
   * afterward, so changes to the array after that point do not show; it is protected like the
   * abstract base method it implements.
   */
  protected Object[][] getContents()
  {
    // Returns the one static array for every instance; nothing here copies it.
    return contents;
  }
}
