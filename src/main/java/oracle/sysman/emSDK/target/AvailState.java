/*
 * Defines each target availability state as a constant that carries a status code, a sub-status
 * code, message keys for its state text and its reason, a brownout status and a sort order. When
 * the class loads, a static block files every constant into a nested lookup by status, sub-status
 * and brownout status. getAvailState normalizes incoming codes and resolves them through that
 * lookup, logging bad codes and falling back to AVAIL_STATE_NA. Text comes from the EMSysMsg
 * bundle through NLSUtil, with a retry in English and a brownout label appended for brownout
 * variants. getStatusIcon picks one of three icon maps by brownout status, then looks up the
 * sub-status and finally the status code.
 */
package oracle.sysman.emSDK.target;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeMap;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.rsc.target.EMSysMsg;

/**
 * Java builds all the constants before it runs the static initializers that follow them, so the
 * lookup map and the icon maps below can read every constant.
 */
public enum AvailState
{
  /**
   * Each state has three variants, one per brownout status, sharing the same status code,
   * sub-status and message keys. The last argument is the sort order; most variant groups use
   * different values per brownout status, but the blackout and pending-member groups reuse one
   * value.
   */
  AVAIL_STATE_NA(-9, 99, "EM__SYS__EV_AVAIL_STATE_NA", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 00),
  /**
   * The down group's sort order falls as the brownout level rises: 62, 61, 60. The up group below
   * runs the other way: 10, 11, 12.
   */
  AVAIL_DOWN(0, 99, "EM__SYS__EV_AVAIL_DOWN", "EM__SYS__AVAIL_REASON_TGT_DOWN", BrownoutStatus.NO_BROWNOUT, 62),
  AVAIL_DOWN_BR(0, 99, "EM__SYS__EV_AVAIL_DOWN", "EM__SYS__AVAIL_REASON_TGT_DOWN", BrownoutStatus.BROWNOUT, 61),
  AVAIL_DOWN_MBR(0, 99, "EM__SYS__EV_AVAIL_DOWN", "EM__SYS__AVAIL_REASON_TGT_DOWN", BrownoutStatus.MAINTENANCE_BROWNOUT, 60),

  /**
   * Sub-status 99 marks a plain variant. getAvailState forces 99 for status 1 unless the
   * sub-status lies in 1500..2999, so (1, 7) resolves here.
   */
  AVAIL_UP(1, 99, "EM__SYS__EV_AVAIL_UP", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 10),
  AVAIL_UP_BR(1, 99, "EM__SYS__EV_AVAIL_UP", "LABEL_NA", BrownoutStatus.BROWNOUT, 11),
  AVAIL_UP_MBR(1, 99, "EM__SYS__EV_AVAIL_UP", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 12),

  /**
   * Error, agent-down, unreachable and unknown groups share one sort pattern: NO_BROWNOUT in the
   * 50s, BROWNOUT in the 40s and MAINTENANCE_BROWNOUT in the 30s. Here that gives 53, 43 and 33.
   */
  AVAIL_ERROR(2, 99, "EM__SYS__EV_AVAIL_ERROR", "EM__SYS__EV_AVAIL_REASON_ERROR", BrownoutStatus.NO_BROWNOUT, 53),
  AVAIL_ERROR_BR(2, 99, "EM__SYS__EV_AVAIL_ERROR", "EM__SYS__EV_AVAIL_REASON_ERROR", BrownoutStatus.BROWNOUT, 43),
  AVAIL_ERROR_MBR(2, 99, "EM__SYS__EV_AVAIL_ERROR", "EM__SYS__EV_AVAIL_REASON_ERROR", BrownoutStatus.MAINTENANCE_BROWNOUT, 33),

  /**
   * Status 3 is always looked up with sub-status 99, so getAvailState(3, x, b) lands in this group
   * for any x.
   */
  AVAIL_AGENT_DOWN(3, 99, "EM__SYS__EV_AVAIL_AGDOWN", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 51),
  AVAIL_AGENT_DOWN_BR(3, 99, "EM__SYS__EV_AVAIL_AGDOWN", "LABEL_NA", BrownoutStatus.BROWNOUT, 41),
  AVAIL_AGENT_DOWN_MBR(3, 99, "EM__SYS__EV_AVAIL_AGDOWN", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 31),
  /**
   * Sub-status 31 is also a key of every icon map, so getStatusIcon gives these states the "upn"
   * icon rather than the agent-down icon of status 3.
   */
  AVAIL_AGENT_DOWN_TGT_UP_UNMON(3, 31, "EM__SYS__EV_AVAIL_UP_UNMONITORED", "EM__SYS__AVAIL_REASON_AGT_DOWN_UP_UNMON", BrownoutStatus.NO_BROWNOUT, 50),
  AVAIL_AGENT_DOWN_TGT_UP_UNMON_BR(3, 31, "EM__SYS__EV_AVAIL_UP_UNMONITORED", "EM__SYS__AVAIL_REASON_AGT_DOWN_UP_UNMON", BrownoutStatus.BROWNOUT, 40),
  AVAIL_AGENT_DOWN_TGT_UP_UNMON_MBR(3, 31, "EM__SYS__EV_AVAIL_UP_UNMONITORED", "EM__SYS__AVAIL_REASON_AGT_DOWN_UP_UNMON", BrownoutStatus.MAINTENANCE_BROWNOUT, 30),

  /**
   * This is the generic unreachable state. getAvailState passes status 4 sub-statuses through
   * unchanged, so only 99 and the sub-statuses listed below resolve. Any other sub-status, such as
   * (4, 50), gives AVAIL_STATE_NA.
   */
  AVAIL_UNREACHABLE(4, 99, "EM__SYS__EV_AVAIL_AGUNREACH", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 54),
  AVAIL_UNREACHABLE_BR(4, 99, "EM__SYS__EV_AVAIL_AGUNREACH", "LABEL_NA", BrownoutStatus.BROWNOUT, 44),
  AVAIL_UNREACHABLE_MBR(4, 99, "EM__SYS__EV_AVAIL_AGUNREACH", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 34),

  /**
   * These reuse the down message and AVAIL_DOWN's sort orders (62/61/60) under status 4.
   * Sub-status 0 is also the icon key of status 0, so getStatusIcon shows the down arrow rather
   * than the unreachable icon.
   */
  AVAIL_UNREACHABLE_TARGET_DOWN(4, 0, "EM__SYS__EV_AVAIL_DOWN", "EM__SYS__AVAIL_REASON_AGT_DOWN", BrownoutStatus.NO_BROWNOUT, 62),
  AVAIL_UNREACHABLE_TARGET_DOWN_BR(4, 0, "EM__SYS__EV_AVAIL_DOWN", "EM__SYS__AVAIL_REASON_AGT_DOWN", BrownoutStatus.BROWNOUT, 61),
  AVAIL_UNREACHABLE_TARGET_DOWN_MBR(4, 0, "EM__SYS__EV_AVAIL_DOWN", "EM__SYS__AVAIL_REASON_AGT_DOWN", BrownoutStatus.MAINTENANCE_BROWNOUT, 60),
  /**
   * Sub-status 3 matches the icon key of status 3, so these states show the agent-down icon. They
   * also reuse AVAIL_AGENT_DOWN's message and sort orders.
   */
  AVAIL_UNREACHABLE_TARGET_AGDOWN(4, 3, "EM__SYS__EV_AVAIL_AGDOWN", "EM__SYS__AVAIL_REASON_AGT_DOWN", BrownoutStatus.NO_BROWNOUT, 51),
  AVAIL_UNREACHABLE_TARGET_AGDOWN_BR(4, 3, "EM__SYS__EV_AVAIL_AGDOWN", "EM__SYS__AVAIL_REASON_AGT_DOWN", BrownoutStatus.BROWNOUT, 41),
  AVAIL_UNREACHABLE_TARGET_AGDOWN_MBR(4, 3, "EM__SYS__EV_AVAIL_AGDOWN", "EM__SYS__AVAIL_REASON_AGT_DOWN", BrownoutStatus.MAINTENANCE_BROWNOUT, 31),
  /**
   * These share sub-status 31 with the status-3 unmonitored group, so they get the same "upn" icon
   * and the same sort orders 50/40/30.
   */
  AVAIL_AGENT_UNRCH_TGT_UP_UNMON(4, 31, "EM__SYS__EV_AVAIL_UP_UNMONITORED", "EM__SYS__AVAIL_REASON_AGT_UNRCH_FROM_BUDDY", BrownoutStatus.NO_BROWNOUT, 50),
  AVAIL_AGENT_UNRCH_TGT_UP_UNMON_BR(4, 31, "EM__SYS__EV_AVAIL_UP_UNMONITORED", "EM__SYS__AVAIL_REASON_AGT_UNRCH_FROM_BUDDY", BrownoutStatus.BROWNOUT, 40),
  AVAIL_AGENT_UNRCH_TGT_UP_UNMON_MBR(4, 31, "EM__SYS__EV_AVAIL_UP_UNMONITORED", "EM__SYS__AVAIL_REASON_AGT_UNRCH_FROM_BUDDY", BrownoutStatus.MAINTENANCE_BROWNOUT, 30),
  /**
   * Sub-statuses 40 through 49 are not icon-map keys, so getStatusIcon falls back to the status-4
   * unreachable icon. They all sort like AVAIL_UNREACHABLE: 54, 44, 34.
   */
  AVAIL_UNDER_MIGRATION(4, 49, "EM__SYS__EV_AVAIL_AGUNR_MIGR", "EM__SYS__AVAIL_REASON_AGUNR_MIGR", BrownoutStatus.NO_BROWNOUT, 54),
  AVAIL_UNDER_MIGRATION_BR(4, 49, "EM__SYS__EV_AVAIL_AGUNR_MIGR", "EM__SYS__AVAIL_REASON_AGUNR_MIGR", BrownoutStatus.BROWNOUT, 44),
  AVAIL_UNDER_MIGRATION_MBR(4, 49, "EM__SYS__EV_AVAIL_AGUNR_MIGR", "EM__SYS__AVAIL_REASON_AGUNR_MIGR", BrownoutStatus.MAINTENANCE_BROWNOUT, 34),
  AVAIL_UNREACHABLE_READONLY_FS(4, 40, "EM__SYS__EV_AVAIL_AGUNR_READONLY_FS", "EM__SYS__AVAIL_REASON_AGUNR_READONLY_FS", BrownoutStatus.NO_BROWNOUT, 54),
  AVAIL_UNREACHABLE_READONLY_FS_BR(4, 40, "EM__SYS__EV_AVAIL_AGUNR_READONLY_FS", "EM__SYS__AVAIL_REASON_AGUNR_READONLY_FS", BrownoutStatus.BROWNOUT, 44),
  AVAIL_UNREACHABLE_READONLY_FS_MBR(4, 40, "EM__SYS__EV_AVAIL_AGUNR_READONLY_FS", "EM__SYS__AVAIL_REASON_AGUNR_READONLY_FS", BrownoutStatus.MAINTENANCE_BROWNOUT, 34),
  AVAIL_UNREACH_COLL_DISABLED(4, 41, "EM__SYS__EV_AVAIL_AGUNR_COLL_DISABLED", "EM__SYS__AVAIL_REASON_AGUNR_COLL_DISABLED", BrownoutStatus.NO_BROWNOUT, 54),
  AVAIL_UNREACH_COLL_DISABLED_BR(4, 41, "EM__SYS__EV_AVAIL_AGUNR_COLL_DISABLED", "EM__SYS__AVAIL_REASON_AGUNR_COLL_DISABLED", BrownoutStatus.BROWNOUT, 44),
  AVAIL_UNREACH_COLL_DISABLED_MBR(4, 41, "EM__SYS__EV_AVAIL_AGUNR_COLL_DISABLED", "EM__SYS__AVAIL_REASON_AGUNR_COLL_DISABLED", BrownoutStatus.MAINTENANCE_BROWNOUT, 34),
  AVAIL_UNREACHABLE_DISKFULL(4, 42, "EM__SYS__EV_AVAIL_AGUNR_DISKFULL", "EM__SYS__AVAIL_REASON_AGUNR_DISKFULL", BrownoutStatus.NO_BROWNOUT, 54),
  AVAIL_UNREACHABLE_DISKFULL_BR(4, 42, "EM__SYS__EV_AVAIL_AGUNR_DISKFULL", "EM__SYS__AVAIL_REASON_AGUNR_DISKFULL", BrownoutStatus.BROWNOUT, 44),
  AVAIL_UNREACHABLE_DISKFULL_MBR(4, 42, "EM__SYS__EV_AVAIL_AGUNR_DISKFULL", "EM__SYS__AVAIL_REASON_AGUNR_DISKFULL", BrownoutStatus.MAINTENANCE_BROWNOUT, 34),
  AVAIL_UNREACHABLE_BLACKOUT(4, 43, "EM__SYS__EV_AVAIL_AHUNR_POST_BLK", "EM__SYS__AVAIL_REASON_AGUNR_POST_BLK", BrownoutStatus.NO_BROWNOUT, 54),
  AVAIL_UNREACHABLE_BLACKOUT_BR(4, 43, "EM__SYS__EV_AVAIL_AHUNR_POST_BLK", "EM__SYS__AVAIL_REASON_AGUNR_POST_BLK", BrownoutStatus.BROWNOUT, 44),
  AVAIL_UNREACHABLE_BLACKOUT_MBR(4, 43, "EM__SYS__EV_AVAIL_AHUNR_POST_BLK", "EM__SYS__AVAIL_REASON_AGUNR_POST_BLK", BrownoutStatus.MAINTENANCE_BROWNOUT, 34),
  AVAIL_UNRCH_AGT_BLOCK_MANUAL(4, 44, "EM__SYS__EV_AVAIL_AGT_BLK_MAN", "EM__SYS__AVAIL_REASON_AAGT_BLK_MAN", BrownoutStatus.NO_BROWNOUT, 54),
  AVAIL_UNRCH_AGT_BLOCK_MANUAL_BR(4, 44, "EM__SYS__EV_AVAIL_AGT_BLK_MAN", "EM__SYS__AVAIL_REASON_AAGT_BLK_MAN", BrownoutStatus.BROWNOUT, 44),
  AVAIL_UNRCH_AGT_BLOCK_MANUAL_MBR(4, 44, "EM__SYS__EV_AVAIL_AGT_BLK_MAN", "EM__SYS__AVAIL_REASON_AAGT_BLK_MAN", BrownoutStatus.MAINTENANCE_BROWNOUT, 34),
  AVAIL_UNRCH_AGT_BLOCK_PLUG_MIS(4, 45, "EM__SYS__EV_AVAIL_AGT_BLK_PM", "EM__SYS__AVAIL_REASON_AGT_BLK_PM", BrownoutStatus.NO_BROWNOUT, 54),
  AVAIL_UNRCH_AGT_BLOCK_PLUG_MIS_BR(4, 45, "EM__SYS__EV_AVAIL_AGT_BLK_PM", "EM__SYS__AVAIL_REASON_AGT_BLK_PM", BrownoutStatus.BROWNOUT, 44),
  AVAIL_UNRCH_AGT_BLOCK_PLUG_MIS_MBR(4, 45, "EM__SYS__EV_AVAIL_AGT_BLK_PM", "EM__SYS__AVAIL_REASON_AGT_BLK_PM", BrownoutStatus.MAINTENANCE_BROWNOUT, 34),
  AVAIL_UNRCH_AGT_BLOCK_COUNTER(4, 46, "EM__SYS__EV_AVAIL_AGT_BLK_BC", "EM__SYS__AVAIL_REASON_AGT_BLK_BC", BrownoutStatus.NO_BROWNOUT, 54),
  AVAIL_UNRCH_AGT_BLOCK_COUNTER_BR(4, 46, "EM__SYS__EV_AVAIL_AGT_BLK_BC", "EM__SYS__AVAIL_REASON_AGT_BLK_BC", BrownoutStatus.BROWNOUT, 44),
  AVAIL_UNRCH_AGT_BLOCK_COUNTER_MBR(4, 46, "EM__SYS__EV_AVAIL_AGT_BLK_BC", "EM__SYS__AVAIL_REASON_AGT_BLK_BC", BrownoutStatus.MAINTENANCE_BROWNOUT, 34),
  AVAIL_UNREACHABLE_AGT_MISCONF(4, 47, "EM__SYS__EV_AVAIL_AGT_MISCONFIG", "EM__SYS__AVAIL_REASON_AGT_MISCONFIG", BrownoutStatus.NO_BROWNOUT, 54),
  AVAIL_UNREACHABLE_AGT_MISCONF_BR(4, 47, "EM__SYS__EV_AVAIL_AGT_MISCONFIG", "EM__SYS__AVAIL_REASON_AGT_MISCONFIG", BrownoutStatus.BROWNOUT, 44),
  AVAIL_UNREACHABLE_AGT_MISCONF_MBR(4, 47, "EM__SYS__EV_AVAIL_AGT_MISCONFIG", "EM__SYS__AVAIL_REASON_AGT_MISCONFIG", BrownoutStatus.MAINTENANCE_BROWNOUT, 34),
  AVAIL_UNREACHABLE_AGT_COMBROK(4, 48, "EM__SYS__EV_AVAIL_AGT_COMM_BROK", "EM__SYS__AVAIL_REASON_AGT_COMM_BROK", BrownoutStatus.NO_BROWNOUT, 54),
  AVAIL_UNREACHABLE_AGT_COMBROK_BR(4, 48, "EM__SYS__EV_AVAIL_AGT_COMM_BROK", "EM__SYS__AVAIL_REASON_AGT_COMM_BROK", BrownoutStatus.BROWNOUT, 44),
  AVAIL_UNREACHABLE_AGT_COMBROK_MBR(4, 48, "EM__SYS__EV_AVAIL_AGT_COMM_BROK", "EM__SYS__AVAIL_REASON_AGT_COMM_BROK", BrownoutStatus.MAINTENANCE_BROWNOUT, 34),

  /**
   * Status 5 is always normalized to sub-status 99. All three icon maps store the same
   * wrench-driver image for status 5, so a brownout does not change the blackout icon.
   */
  AVAIL_BLACKOUT(5, 99, "EM__SYS__EV_AVAIL_BLACKOUT", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 20),
  AVAIL_BLACKOUT_BR(5, 99, "EM__SYS__EV_AVAIL_BLACKOUT", "LABEL_NA", BrownoutStatus.BROWNOUT, 20),
  AVAIL_BLACKOUT_MBR(5, 99, "EM__SYS__EV_AVAIL_BLACKOUT", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 20),
  /**
   * Status 6 keeps its sub-status through normalization, so 99 picks this generic group and each
   * listed sub-status picks its own pending or detailed state.
   */
  AVAIL_UNKNOWN(6, 99, "EM__SYS__EV_AVAIL_UNKNOWN", "EM__SYS__EV_AVAIL_REASON_UNKNOWN", BrownoutStatus.NO_BROWNOUT, 52),
  AVAIL_UNKNOWN_BR(6, 99, "EM__SYS__EV_AVAIL_UNKNOWN", "EM__SYS__EV_AVAIL_REASON_UNKNOWN", BrownoutStatus.BROWNOUT, 42),
  AVAIL_UNKNOWN_MBR(6, 99, "EM__SYS__EV_AVAIL_UNKNOWN", "EM__SYS__EV_AVAIL_REASON_UNKNOWN", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),
  /**
   * The pending sub-statuses 62 to 65 sort exactly like AVAIL_UNKNOWN (52/42/32), so ordering by
   * sort value cannot tell them apart from it.
   */
  AVAIL_STATUS_PENDING_ADDTGT(6, 62, "EM__SYS__EV_AVAIL_PENDING_ADDTGT", "EM__SYS__AVAIL_REASON_PENDING_ADDTGT", BrownoutStatus.NO_BROWNOUT, 52),
  AVAIL_STATUS_PENDING_ADDTGT_BR(6, 62, "EM__SYS__EV_AVAIL_PENDING_ADDTGT", "EM__SYS__AVAIL_REASON_PENDING_ADDTGT", BrownoutStatus.BROWNOUT, 42),
  AVAIL_STATUS_PENDING_ADDTGT_MBR(6,62, "EM__SYS__EV_AVAIL_PENDING_ADDTGT", "EM__SYS__AVAIL_REASON_PENDING_ADDTGT", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),
  AVAIL_STATUS_PENDING_BLACKOUT(6, 63, "EM__SYS__EV_AVAIL_PENDING_BLACKOUT", "EM__SYS__AVAIL_REASON_PENDING_BLACKOUT", BrownoutStatus.NO_BROWNOUT, 52),
  AVAIL_STATUS_PENDING_BLACKOUT_BR(6,63, "EM__SYS__EV_AVAIL_PENDING_BLACKOUT", "EM__SYS__AVAIL_REASON_PENDING_BLACKOUT", BrownoutStatus.BROWNOUT, 42),
  AVAIL_STATUS_PENDING_BLACKOUT_MBR(6, 63, "EM__SYS__EV_AVAIL_PENDING_BLACKOUT", "EM__SYS__AVAIL_REASON_PENDING_BLACKOUT", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),
  AVAIL_STATUS_PENDING_ERROR(6, 64, "EM__SYS__EV_AVAIL_PENDING_ERROR", "EM__SYS__AVAIL_REASON_PENDING_ERROR", BrownoutStatus.NO_BROWNOUT, 52),
  AVAIL_STATUS_PENDING_ERROR_BR(6,64, "EM__SYS__EV_AVAIL_PENDING_ERROR", "EM__SYS__AVAIL_REASON_PENDING_ERROR", BrownoutStatus.BROWNOUT, 42),
  AVAIL_STATUS_PENDING_ERROR_MBR(6,64, "EM__SYS__EV_AVAIL_PENDING_ERROR", "EM__SYS__AVAIL_REASON_PENDING_ERROR", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),
  AVAIL_STATUS_PENDING_UNMON(6, 65, "EM__SYS__EV_AVAIL_PENDING_UNMON", "EM__SYS__AVAIL_REASON_PENDING_UNMON", BrownoutStatus.NO_BROWNOUT, 52),
  AVAIL_STATUS_PENDING_UNMON_BR(6,65, "EM__SYS__EV_AVAIL_PENDING_UNMON", "EM__SYS__AVAIL_REASON_PENDING_UNMON", BrownoutStatus.BROWNOUT, 42),
  AVAIL_STATUS_PENDING_UNMON_MBR(6,65, "EM__SYS__EV_AVAIL_PENDING_UNMON", "EM__SYS__AVAIL_REASON_PENDING_UNMON", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),
  /**
   * Sort order 32 here equals the MAINTENANCE_BROWNOUT unknown value, so even the NO_BROWNOUT
   * pending-member state sorts with the maintenance-brownout unknown states.
   */
  AVAIL_STATUS_PENDING_MEMBER_BLACKOUT(6,70, "EM__SYS__EV_AVAIL_PENDING_MEMBER_BLACKOUT", "EM__SYS__AVAIL_REASON_PENDING_MEMBER_BLACKOUT", BrownoutStatus.NO_BROWNOUT, 32),
  AVAIL_STATUS_PENDING_MEMBER_BLACKOUT_BR(6,70, "EM__SYS__EV_AVAIL_PENDING_MEMBER_BLACKOUT", "EM__SYS__AVAIL_REASON_PENDING_MEMBER_BLACKOUT", BrownoutStatus.BROWNOUT, 32),
  AVAIL_STATUS_PENDING_MEMBER_BLACKOUT_MBR(6,70, "EM__SYS__EV_AVAIL_PENDING_MEMBER_BLACKOUT", "EM__SYS__AVAIL_REASON_PENDING_MEMBER_BLACKOUT", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),
  AVAIL_STATUS_PENDING_MEMBER_AGENT_DOWN(6,71, "EM__SYS__EV_AVAIL_PENDING_MEMBER_AGENT_DOWN", "EM__SYS__AVAIL_REASON_PENDING_MEMBER_AGENT_DOWN", BrownoutStatus.NO_BROWNOUT, 32),
  AVAIL_STATUS_PENDING_MEMBER_AGENT_DOWN_BR(6,71, "EM__SYS__EV_AVAIL_PENDING_MEMBER_AGENT_DOWN", "EM__SYS__AVAIL_REASON_PENDING_MEMBER_AGENT_DOWN", BrownoutStatus.BROWNOUT, 32),
  AVAIL_STATUS_PENDING_MEMBER_AGENT_DOWN_MBR(6,71, "EM__SYS__EV_AVAIL_PENDING_MEMBER_AGENT_DOWN", "EM__SYS__AVAIL_REASON_PENDING_MEMBER_AGENT_DOWN", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),
  AVAIL_STATUS_PENDING_MEMBER_UNKNOWN(6,72, "EM__SYS__EV_AVAIL_PENDING_MEMBER_UNKNOWN", "EM__SYS__AVAIL_REASON_PENDING_MEMBER_UNKNOWN", BrownoutStatus.NO_BROWNOUT, 32),
  AVAIL_STATUS_PENDING_MEMBER_UNKNOWN_BR(6,72, "EM__SYS__EV_AVAIL_PENDING_MEMBER_UNKNOWN", "EM__SYS__AVAIL_REASON_PENDING_MEMBER_UNKNOWN", BrownoutStatus.BROWNOUT, 32),
  AVAIL_STATUS_PENDING_MEMBER_UNKNOWN_MBR(6,72, "EM__SYS__EV_AVAIL_PENDING_MEMBER_UNKNOWN", "EM__SYS__AVAIL_REASON_PENDING_MEMBER_UNKNOWN", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),
  AVAIL_STATUS_PENDING_MEMBER_MISSING(6,73, "EM__SYS__EV_AVAIL_PENDING_MEMBER_MISSING", "EM__SYS__AVAIL_REASON_PENDING_MEMBER_MISSING", BrownoutStatus.NO_BROWNOUT, 32),
  AVAIL_STATUS_PENDING_MEMBER_MISSING_BR(6,73, "EM__SYS__EV_AVAIL_PENDING_MEMBER_MISSING", "EM__SYS__AVAIL_REASON_PENDING_MEMBER_MISSING", BrownoutStatus.BROWNOUT, 32),
  AVAIL_STATUS_PENDING_MEMBER_MISSING_MBR(6,73, "EM__SYS__EV_AVAIL_PENDING_MEMBER_MISSING", "EM__SYS__AVAIL_REASON_PENDING_MEMBER_MISSING", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),
  AVAIL_STATUS_PENDING_MEMBER_IGNORED(6,74, "EM__SYS__EV_AVAIL_PENDING_MEMBER_IGNORED", "EM__SYS__AVAIL_REASON_PENDING_MEMBER_IGNORED", BrownoutStatus.NO_BROWNOUT, 32),
  AVAIL_STATUS_PENDING_MEMBER_IGNORED_BR(6,74, "EM__SYS__EV_AVAIL_PENDING_MEMBER_IGNORED", "EM__SYS__AVAIL_REASON_PENDING_MEMBER_IGNORED", BrownoutStatus.BROWNOUT, 32),
  AVAIL_STATUS_PENDING_MEMBER_IGNORED_MBR(6,74, "EM__SYS__EV_AVAIL_PENDING_MEMBER_IGNORED", "EM__SYS__AVAIL_REASON_PENDING_MEMBER_IGNORED", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),
  AVAIL_STATUS_PENDING_OTHER(6,75, "EM__SYS__EV_AVAIL_PENDING_OTHER", "EM__SYS__AVAIL_REASON_PENDING_OTHER", BrownoutStatus.NO_BROWNOUT, 32),
  AVAIL_STATUS_PENDING_OTHER_BR(6,75, "EM__SYS__EV_AVAIL_PENDING_OTHER", "EM__SYS__AVAIL_REASON_PENDING_OTHER", BrownoutStatus.BROWNOUT, 32),
  AVAIL_STATUS_PENDING_OTHER_MBR(6,75, "EM__SYS__EV_AVAIL_PENDING_OTHER", "EM__SYS__AVAIL_REASON_PENDING_OTHER", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),
  /**
   * Status 7 has its own icon key, and all three icon maps store the same image for it, so the
   * icon ignores the brownout status.
   */
  AVAIL_STATUS_REMOTE_HOST_UNREACHABLE(7, 99, "EM__SYS__EV_AVAIL_REM_HST_UNRCH", "EM__SYS__AVAIL_REASON_REM_HST_UNRCH", BrownoutStatus.NO_BROWNOUT, 52),
  AVAIL_STATUS_REMOTE_HOST_UNREACHABLE_BR(7, 99, "EM__SYS__EV_AVAIL_REM_HST_UNRCH", "EM__SYS__AVAIL_REASON_REM_HST_UNRCH", BrownoutStatus.BROWNOUT, 42),
  AVAIL_STATUS_REMOTE_HOST_UNREACHABLE_MBR(7, 99, "EM__SYS__EV_AVAIL_REM_HST_UNRCH", "EM__SYS__AVAIL_REASON_REM_HST_UNRCH", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),

  // OCI detailed states
  AVAIL_OCI_AVAILABLE(1, 1500, "EM__SYS__EV_AVAIL_DET_ST_1500", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 10),
  /**
   * Status 1 keeps sub-statuses 1500 to 2999, so (1, 1500, 1) resolves to this constant instead of
   * collapsing to AVAIL_UP_BR. None of these sub-statuses is an icon key, so the up icon of status
   * 1 is used.
   */
  AVAIL_OCI_AVAILABLE_BR(1, 1500, "EM__SYS__EV_AVAIL_DET_ST_1500", "LABEL_NA", BrownoutStatus.BROWNOUT, 11),
  AVAIL_OCI_AVAILABLE_MBR(1, 1500, "EM__SYS__EV_AVAIL_DET_ST_1500", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 12),

  AVAIL_OCI_AVAIL_ATTN(1, 1501, "EM__SYS__EV_AVAIL_DET_ST_1501", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 10),
  AVAIL_OCI_AVAIL_ATTN_BR(1, 1501, "EM__SYS__EV_AVAIL_DET_ST_1501", "LABEL_NA", BrownoutStatus.BROWNOUT, 11),
  AVAIL_OCI_AVAIL_ATTN_MBR(1, 1501, "EM__SYS__EV_AVAIL_DET_ST_1501", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 12),

  AVAIL_OCI_BACKUP_IN_PROG(1, 1502, "EM__SYS__EV_AVAIL_DET_ST_1502", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 10),
  AVAIL_OCI_BACKUP_IN_PROG_BR(1, 1502, "EM__SYS__EV_AVAIL_DET_ST_1502", "LABEL_NA", BrownoutStatus.BROWNOUT, 11),
  AVAIL_OCI_BACKUP_IN_PROG_MBR(1, 1502, "EM__SYS__EV_AVAIL_DET_ST_1502", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 12),

  AVAIL_OCI_SCALE_IN_PROG(1, 1503, "EM__SYS__EV_AVAIL_DET_ST_1503", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 10),
  AVAIL_OCI_SCALE_IN_PROG_BR(1, 1503, "EM__SYS__EV_AVAIL_DET_ST_1503", "LABEL_NA", BrownoutStatus.BROWNOUT, 11),
  AVAIL_OCI_SCALE_IN_PROG_MBR(1, 1503, "EM__SYS__EV_AVAIL_DET_ST_1503", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 12),

  /**
   * Status 6 with a sub-status between 2000 and 2499 takes getStatusIcon's first branch. For
   * example, AVAIL_OCI_STOPPING_BR gets "/sdk/core/uifwk/images/status/qual_other_16.png" rather
   * than the unknown hourglass.
   */
  AVAIL_OCI_STOPPING(6, 2250, "EM__SYS__EV_AVAIL_DET_ST_2250", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 52),
  AVAIL_OCI_STOPPING_BR(6, 2250, "EM__SYS__EV_AVAIL_DET_ST_2250", "LABEL_NA", BrownoutStatus.BROWNOUT, 42),
  AVAIL_OCI_STOPPING_MBR(6, 2250, "EM__SYS__EV_AVAIL_DET_ST_2250", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),

  AVAIL_OCI_TERMINATING(6, 2251, "EM__SYS__EV_AVAIL_DET_ST_2251", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 52),
  AVAIL_OCI_TERMINATING_BR(6, 2251, "EM__SYS__EV_AVAIL_DET_ST_2251", "LABEL_NA", BrownoutStatus.BROWNOUT, 42),
  AVAIL_OCI_TERMINATING_MBR(6, 2251, "EM__SYS__EV_AVAIL_DET_ST_2251", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),

  AVAIL_OCI_PROVISIONING(6, 2252, "EM__SYS__EV_AVAIL_DET_ST_2252", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 52),
  AVAIL_OCI_PROVISIONING_BR(6, 2252, "EM__SYS__EV_AVAIL_DET_ST_2252", "LABEL_NA", BrownoutStatus.BROWNOUT, 42),
  AVAIL_OCI_PROVISIONING_MBR(6, 2252, "EM__SYS__EV_AVAIL_DET_ST_2252", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),

  AVAIL_OCI_RESTORE_IN_PROG(6, 2253, "EM__SYS__EV_AVAIL_DET_ST_2253", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 52),
  AVAIL_OCI_RESTORE_IN_PROG_BR(6, 2253, "EM__SYS__EV_AVAIL_DET_ST_2253", "LABEL_NA", BrownoutStatus.BROWNOUT, 42),
  AVAIL_OCI_RESTORE_IN_PROG_MBR(6, 2253, "EM__SYS__EV_AVAIL_DET_ST_2253", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),

  AVAIL_OCI_STARTING(6, 2254, "EM__SYS__EV_AVAIL_DET_ST_2254", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 52),
  AVAIL_OCI_STARTING_BR(6, 2254, "EM__SYS__EV_AVAIL_DET_ST_2254", "LABEL_NA", BrownoutStatus.BROWNOUT, 42),
  AVAIL_OCI_STARTING_MBR(6, 2254, "EM__SYS__EV_AVAIL_DET_ST_2254", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),

  AVAIL_OCI_STOPPED(6, 2255, "EM__SYS__EV_AVAIL_DET_ST_2255", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 52),
  AVAIL_OCI_STOPPED_BR(6, 2255, "EM__SYS__EV_AVAIL_DET_ST_2255", "LABEL_NA", BrownoutStatus.BROWNOUT, 42),
  AVAIL_OCI_STOPPED_MBR(6, 2255, "EM__SYS__EV_AVAIL_DET_ST_2255", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),

  AVAIL_OCI_TERMINATED(6, 2256, "EM__SYS__EV_AVAIL_DET_ST_2256", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 52),
  AVAIL_OCI_TERMINATED_BR(6, 2256, "EM__SYS__EV_AVAIL_DET_ST_2256", "LABEL_NA", BrownoutStatus.BROWNOUT, 42),
  AVAIL_OCI_TERMINATED_MBR(6, 2256, "EM__SYS__EV_AVAIL_DET_ST_2256", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),

  /**
   * Sub-status 2500 lies inside 1500..2999, so getAvailState(0, 2500) keeps it and finds this
   * constant, which sorts like AVAIL_DOWN.
   */
  AVAIL_OCI_UNAVAILABLE(0, 2500, "EM__SYS__EV_AVAIL_DET_ST_2500", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 62),
  AVAIL_OCI_UNAVAILABLE_BR(0, 2500, "EM__SYS__EV_AVAIL_DET_ST_2500", "LABEL_NA", BrownoutStatus.BROWNOUT, 61),
  AVAIL_OCI_UNAVAILABLE_MBR(0, 2500, "EM__SYS__EV_AVAIL_DET_ST_2500", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 60),

  /**
   * This is one of the three states whose text a caller can replace through getStatusOrMsg with a
   * non-blank message.
   */
  AVAIL_UNMAPPED_UP(1, 1999, "EM__SYS__EV_AVAIL_DET_ST_1999", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 10),
  AVAIL_UNMAPPED_UP_BR(1, 1999, "EM__SYS__EV_AVAIL_DET_ST_1999", "LABEL_NA", BrownoutStatus.BROWNOUT, 11),
  AVAIL_UNMAPPED_UP_MBR(1, 1999, "EM__SYS__EV_AVAIL_DET_ST_1999", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 12),

  /**
   * Sub-status 2499 is the upper bound of the 2000..2499 range that getStatusIcon gives the
   * generic "other" icon.
   */
  AVAIL_UNMAPPED_UNKNOWN_W(6, 2499, "EM__SYS__EV_AVAIL_DET_ST_2499", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 52),
  /**
   * Like every other state with status 6 and a sub-status from 2000 to 2499, this one gets the
   * "other" icon of its brownout level.
   */
  AVAIL_UNMAPPED_UNKNOWN_W_BR(6, 2499, "EM__SYS__EV_AVAIL_DET_ST_2499", "LABEL_NA", BrownoutStatus.BROWNOUT, 42),
  AVAIL_UNMAPPED_UNKNOWN_W_MBR(6, 2499, "EM__SYS__EV_AVAIL_DET_ST_2499", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 32),

  /**
   * Sub-status 2999 is the top of the range that normalization keeps for statuses 0 and 1. (0,
   * 3000) would become (0, 99) and resolve to AVAIL_DOWN.
   */
  AVAIL_UNMAPPED_DOWN(0, 2999, "EM__SYS__EV_AVAIL_DET_ST_2999", "LABEL_NA", BrownoutStatus.NO_BROWNOUT, 62),
  AVAIL_UNMAPPED_DOWN_BR(0, 2999, "EM__SYS__EV_AVAIL_DET_ST_2999", "LABEL_NA", BrownoutStatus.BROWNOUT, 61),
  AVAIL_UNMAPPED_DOWN_MBR(0, 2999, "EM__SYS__EV_AVAIL_DET_ST_2999", "LABEL_NA", BrownoutStatus.MAINTENANCE_BROWNOUT, 60);

  /**
   * No AvailState constant uses ERROR, so the inner lookup maps never hold an ERROR key.
   */
  public enum BrownoutStatus
  {
    /**
     * The int codes are the values that getAvailState and getBrownoutLabel accept as their
     * brownout argument.
     */
    NO_BROWNOUT(0), BROWNOUT(1), MAINTENANCE_BROWNOUT(2), ERROR(-1);

    private final int code;

    private BrownoutStatus(int c)
    {
      code = c;
    }

    public final int getBrownoutStatusCode()
    {
      return code;
    }

    /**
     * Codes other than 0, 1 or 2 give ERROR, never null. They are logged at severe level with a
     * stack trace so the caller can be found.
     */
    public final static BrownoutStatus getBrownoutStatus(int c)
    {
      // ERROR is the starting value, so any code not matched below returns it.
      BrownoutStatus ret = ERROR;
      switch (c) {
        case 0: ret = NO_BROWNOUT;
          break;
        case 1: ret = BROWNOUT;
          break;
        case 2: ret = MAINTENANCE_BROWNOUT;
          break;
        default: {
          // The Exception is created only to capture the current stack in the log record; it is
          // not thrown.
          s_log.severe("Got an error code for Brownout status : " + c, new Exception());
          ret = ERROR;
        }
      }
      return ret;
    }
  }

  /**
   * Status code, shared by every variant of a state; -9 is used only by AVAIL_STATE_NA.
   */
  private final int m_status;
  /**
   * Sub-status code; 99 marks a plain variant, and 1500 to 2999 mark detailed states.
   */
  private final int m_subStatus;
  /**
   * Message key of the state text in the EMSysMsg bundle.
   */
  private final String m_nlsId;
  private final boolean m_isReasonRequired;
  /**
   * Message key of the reason text; many states use "LABEL_NA".
   */
  private final String m_reasonNlsId;
  private final BrownoutStatus m_brownoutStatus;
  private final int m_sortOrder;
  /**
   * This is assigned after every constant has been built, so it is still null while the
   * constructor runs, and the constructor must not log.
   */
  private final static Logger s_log = Logger.getLogger(AvailState.class);

  /**
   * Sub-status range of the integrated cloud unknown states
   */
  private final static int MIN_INTG_UNKNOWN = 2000;
  /**
   * This equals AVAIL_UNMAPPED_UNKNOWN_W's sub-status, so that state also falls inside the range
   * and gets the "other" icon.
   */
  private final static int MAX_INTG_UNKNOWN = 2499;

  /**
   * Map of availability states
   */
  private final static Map<Integer, Map<Integer, Map<BrownoutStatus, AvailState>>> s_availStatesMap = new TreeMap<Integer, Map<Integer, Map<BrownoutStatus, AvailState>>>();
  static {
    // Builds the lookup as status, then sub-status, then brownout status. Each (status,
    // sub-status, brownout) triple must be unique among the constants. A later constant with the
    // same triple would replace the earlier one here, and getAvailState could then never return
    // the earlier one.
    for (AvailState as : EnumSet.allOf(AvailState.class)) {
      // The status code is boxed to an Integer key. Because the map is a TreeMap, the keys iterate
      // in numeric order, from -9 to 7.
      Map<Integer, Map<BrownoutStatus, AvailState>> statusMap = s_availStatesMap.get(as.getStatusCode());
      if (statusMap == null) {
        statusMap = new TreeMap<Integer, Map<BrownoutStatus, AvailState>>();
        // Each status gets one inner map, created the first time a constant with that status is
        // seen.
        s_availStatesMap.put(as.getStatusCode(), statusMap);
      }

      Map<BrownoutStatus, AvailState> subStatusMap = statusMap.get(as.getSubStatusCode());
      if (subStatusMap == null) {
        // This TreeMap is keyed by an enum, so it orders entries by declaration order:
        // NO_BROWNOUT, BROWNOUT, MAINTENANCE_BROWNOUT, ERROR.
        subStatusMap = new TreeMap<BrownoutStatus, AvailState>();
        // For example, AVAIL_DOWN and its two variants all share the inner entry at status 0,
        // sub-status 99.
        statusMap.put(as.getSubStatusCode(), subStatusMap);
      }
      // The getter used here returns the BrownoutStatus constant, not its int code. So
      // AVAIL_DOWN_BR ends up at [0][99][BROWNOUT].
      subStatusMap.put(as.getBrownoutStatusCode(), as);
    }
  }

  /**
   * Icon map
   */
  private static IconMap defaultIcons, brownoutIcons, mtbrownIcons;
  static {
    // Paths are matched by position to down, up, upn, agent down, unreachable, blackout, error,
    // unknown, na and remote host. For example, the seventh path is stored under status 2 (error).
    // The constructor stores "" under -9 in place of the ninth path.
    defaultIcons = new IconMap("sdk/core/uifwk/images/status/stat_arrowdown_16.png",
                             "sdk/core/uifwk/images/status/stat_arrowup_16.png",
                             "sdk/core/uifwk/images/status/qual_arrowupx_16_full.png",
                             "sdk/core/uifwk/images/status/qual_geararrowdown_16_full.png",
                             "sdk/core/uifwk/images/status/stat_gearquestionmark_16.png",
                             "sdk/core/uifwk/images/status/qual_wrenchdriver_16_full.png",
                             "sdk/core/uifwk/images/status/stat_squareboxx_16.png",
                             "sdk/core/uifwk/images/status/stat_hourglass_16.png",
                             "",
                             "sdk/core/uifwk/images/AVAIL_STATUS_REM_HOST_UNREACHABLE.png");

    // These are the brownout images, in the same positional order as the default map.
    brownoutIcons = new IconMap("sdk/core/uifwk/images/status/qual_arrowdowndot_16_full.png",
                              "sdk/core/uifwk/images/status/qual_arrowupdot_16_full.png",
                              "sdk/core/uifwk/images/status/qual_arrowxdot_16_full.png",
                              "sdk/core/uifwk/images/status/qual_geardot_16_full.png",
                              "sdk/core/uifwk/images/status/qual_gearquestionmarkdot_16_full.png",
                              "sdk/core/uifwk/images/status/qual_wrenchdriver_16_full.png",
                              "sdk/core/uifwk/images/status/qual_squareboxxdot_16_full.png",
                              "sdk/core/uifwk/images/status/qual_hourglassdot_16_full.png",
                              "",
                              "sdk/core/uifwk/images/AVAIL_STATUS_REM_HOST_UNREACHABLE.png");

     // These are the maintenance-brownout images, in the same order. Only the blackout and
     // remote-host paths match the other two maps.
     mtbrownIcons = new IconMap("sdk/core/uifwk/images/status/qual_wrencharrowdown_16_full.png",
                              "sdk/core/uifwk/images/status/qual_wrencharrowup_16_full.png",
                              "sdk/core/uifwk/images/status/qual_wrencharrowupx_16_full.png",
                              "sdk/core/uifwk/images/status/qual_wrenchgearx_16_full.png",
                              "sdk/core/uifwk/images/status/qual_wrenchquestionmark_16_full.png",
                              "sdk/core/uifwk/images/status/qual_wrenchdriver_16_full.png",
                              "sdk/core/uifwk/images/status/qual_wrenchsquareboxx_16_full.png",
                              "sdk/core/uifwk/images/status/qual_wrenchhourglass_16_full.png",
                              "",
                              "sdk/core/uifwk/images/AVAIL_STATUS_REM_HOST_UNREACHABLE.png");
  }

  /**
   * Every constant stores m_isReasonRequired as true, so hasReason() returns true even for states
   * whose reason key is "LABEL_NA".
   */
  AvailState(int status, int subStatus, String nlsId, String reasonNlsId, BrownoutStatus brownoutStatus, int sortOrder)
  {
    m_status = status;
    m_subStatus = subStatus;
    m_nlsId = nlsId;
    // This is the only assignment that does not come from a constructor argument.
    m_isReasonRequired=true;
    m_reasonNlsId = reasonNlsId;
    m_brownoutStatus = brownoutStatus;
    m_sortOrder = sortOrder;
  }

  public final int getStatusCode()
  {
    return m_status;
  }

  public final int getSubStatusCode()
  {
    return m_subStatus;
  }

  public final boolean hasReason()
  {
    return m_isReasonRequired;
  }

  /**
   * This passes a null message, so the caller override in getStatusOrMsg never applies, and the
   * text comes from Locale.ENGLISH.
   */
  public final String getStatus()
  {
    return getStatusOrMsg(null);
  }

  public final String getStatusOrMsg(String statusMsg)
  {
    // The state text is fixed to English, but getStatus(Locale) still takes the brownout suffix
    // from the execution-context locale.
    return getStatusOrMsg(Locale.ENGLISH, statusMsg);
  }

  public final String getLocalizedStatus()
  {
    return getLocalizedStatusOrMsg(null);
  }

  public final String getLocalizedStatusOrMsg(String statusMsg)
  {
    // Both the state text and the brownout suffix come from the execution-context locale, or from
    // English if that locale cannot be read.
    return getStatusOrMsg(getLocale(), statusMsg);
  }

  /**
   * The state text comes from the given locale. The brownout suffix is looked up through
   * getLocale(), which uses the execution-context locale, so the two parts can come from different
   * locales. For a NO_BROWNOUT state the suffix is "".
   */
  public final String getStatus(Locale locale)
  {
    return getLocalizedMessage(m_nlsId, locale) + getLocalizedBrownoutStatusMessage();
  }

  public final String getStatusOrMsg(Locale locale, String statusMsg)
  {
    int statusCode = this.getStatusCode();
    int substatusCode =  this.getSubStatusCode();
    // A caller-supplied message replaces the localized text only for the three unmapped states,
    // (1,1999), (0,2999) and (6,2499). A null or blank message is ignored, and every other state
    // always uses the resource text.
    if((statusMsg!=null) && !statusMsg.trim().isEmpty()
        && ((statusCode == 1 && substatusCode == 1999) //AVAIL_UNMAPPED_UP
        || (statusCode == 0 && substatusCode == 2999) //AVAIL_UNMAPPED_DOWN
        || (statusCode == 6 && substatusCode == 2499))) //AVAIL_UNMAPPED_UNKNOWN_W
    {
      return statusMsg;
    }
    else{
      return getStatus(locale);
    }
  }

  public final String getReason()
  {
    // This uses English regardless of the execution context.
    return getReason(Locale.ENGLISH);
  }

  public final String getLocalizedReason()
  {
    return getReason(getLocale());
  }

  public final String getReason(Locale locale)
  {
    // This returns "" when the key is missing in both the requested locale and English.
    return getLocalizedMessage(m_reasonNlsId, locale);
  }

  /**
   * Despite its name, this returns the BrownoutStatus constant. Call getBrownoutStatusCode on that
   * constant to get the int code.
   */
  public final BrownoutStatus getBrownoutStatusCode()
  {
    return m_brownoutStatus;
  }

  /**
   * Values range from 0 (AVAIL_STATE_NA) to 62. Constants in the same group and brownout level can
   * share a value.
   */
  public final int getSortOrder()
  {
    return m_sortOrder;
  }

  /**
   * Any failure to read the execution context, including a missing context, is logged and falls
   * back to English. This method never throws.
   */
  private final static Locale getLocale()
  {
    Locale locale = Locale.ENGLISH;

    // Get the Locale from EMExecutionContext.
    try {
      EMExecutionContext ctx =  EMExecutionContext.getExecutionContext();
      // If the context returns a null locale, that null is passed on, and getLocalizedMessage then
      // treats it as English.
      locale = ctx.getLocale();
    }
    catch (Exception e) {
      s_log.warning("Unable to get current Locale from the execution context.", e);
      locale = Locale.ENGLISH;
    }
    return locale;
  }

  /**
   * A null locale means English. A key missing in the requested locale is retried in English, and
   * a key missing in English as well gives "", never null.
   */
  private final static String getLocalizedMessage(String nlsID, Locale locale)
  {
    if(locale==null)
      locale=Locale.ENGLISH;
    String value = "";
    try {
      // ResourceBundle.getString throws MissingResourceException for an absent key. That exception
      // is what triggers the English retry below.
      ResourceBundle rsc = NLSUtil.getBundle(locale, EMSysMsg.class.getName());
      value = rsc.getString(nlsID);
    } catch (MissingResourceException e) {
      try {
        // This second lookup runs even when the requested locale was already English, and a second
        // miss gives "".
        ResourceBundle rsc = NLSUtil.getBundle(Locale.ENGLISH, EMSysMsg.class.getName());
        value = rsc.getString(nlsID);
      } catch (MissingResourceException ex) {
        value = "";
      }
    }
    return value;
  }

  private final  static String getLocalizedBrownoutLabel()
  {
    // The label key is looked up in the execution-context locale, whatever locale the caller
    // passed for the state text.
    return getLocalizedMessage("BROWNOUT_LABEL", getLocale());
  }

  private final  static String getLocalizedMaintenanceBrownoutLabel()
  {
    return getLocalizedMessage("MAINTENANCE_BROWNOUT_LABEL", getLocale());
  }

  private final String getLocalizedBrownoutStatusMessage()
  {
    // This goes straight to the enum overload, so the instance path never triggers the logging in
    // getBrownoutStatus.
    return getLocalizedBrownoutStatusMessage(m_brownoutStatus);
  }

  private final static String getLocalizedBrownoutStatusMessage(int c)
  {
    // The int path goes through getBrownoutStatus, so a code such as 5 is logged as severe and
    // then yields "".
    return getLocalizedBrownoutStatusMessage(BrownoutStatus.getBrownoutStatus(c));
  }

  /**
   * Only BROWNOUT and MAINTENANCE_BROWNOUT produce text. Its leading characters, if any, come from
   * the resource bundle, since the label is appended directly to the state text.
   */
  private final static String getLocalizedBrownoutStatusMessage(BrownoutStatus b)
  {
    String message = "";
   switch (b) {
     // getLocalizedMessage never returns null, so the suffix is at worst "".
     case BROWNOUT: message = getLocalizedBrownoutLabel();
       break;
     case MAINTENANCE_BROWNOUT: message = getLocalizedMaintenanceBrownoutLabel();
       break;
     case NO_BROWNOUT:
     case ERROR:
     default:
       message = ""; break;
   }
   return message;
  }

  /**
   * Never returns null. Status -1 is accepted as an alias for NA (-9). Any unknown status,
   * sub-status or brownout code is logged and mapped to AVAIL_STATE_NA, so callers cannot tell bad
   * input apart from a genuine NA state.
   */
  public final static AvailState getAvailState(int status, int subStatus, int brownoutStatus)
  {
    AvailState as = null;
    // Status -1 is treated as NA
    if(status== -1) {
      // -1 becomes -9, which the normalization below then forces to sub-status 99. For example,
      // (-1, 5, 0) resolves to AVAIL_STATE_NA without any error being logged.
      status = AVAIL_STATE_NA.getStatusCode();
    }

    // Normalization: statuses 0 and 1 keep their sub-status only inside the detailed range
    // 1500..2999, and statuses 2, 3, 5 and -9 never keep it. For example, (1, 1500) stays as is
    // and finds AVAIL_OCI_AVAILABLE, while (1, 5) becomes (1, 99) and finds AVAIL_UP. Statuses 4,
    // 6 and 7 pass their sub-status through unchanged, so an unlisted pair such as (7, 5) falls
    // through to AVAIL_STATE_NA below.
    if( ((status == 1) || (status == 0)) && (subStatus < 1500 || subStatus > 2999)
     ||  (status == 2) || (status == 3) || (status == 5) || (status == -9)){
      // These states are looked up without a sub-status
      subStatus = 99;
    }

    // ====== NORMALIZATION DONE =======
   Map<Integer, Map<BrownoutStatus, AvailState>> statusMap = s_availStatesMap.get(status);
   // A status with no constants, such as 8, has no entry in the outer map.
   if (statusMap == null) {
     s_log.severe("Invalid availability state with status code: " + status + " sub-status " + subStatus + " brownout status " + brownoutStatus, new Exception());
     return AvailState.AVAIL_STATE_NA;
   }

   Map<BrownoutStatus, AvailState> subStatusMap = statusMap.get(subStatus);
   // A status that exists with an unlisted sub-status ends here. For example, (6, 66) or (0, 1600)
   // both resolve to AVAIL_STATE_NA.
   if (subStatusMap == null) {
     s_log.severe("Invalid availability state with status code: " + status + " sub-status " + subStatus + " brownout status " + brownoutStatus, new Exception());
     return AvailState.AVAIL_STATE_NA;
   }

   // This check is needed because ERROR has no entry in the inner maps. An invalid brownout code
   // is reported here rather than as a missing state.
   BrownoutStatus b = BrownoutStatus.getBrownoutStatus(brownoutStatus);
   if (b == BrownoutStatus.ERROR) {
     s_log.severe("Invalid availability state with status code: " + status + " sub-status " + subStatus + " brownout status " + brownoutStatus, new Exception());
     return AvailState.AVAIL_STATE_NA;
   }

   as = subStatusMap.get(b);
   // A brownout code is valid but has no constant for it only when the state has just one variant.
   // For example, (-9, 99, 1) finds only the NO_BROWNOUT entry, so this logs and returns
   // AVAIL_STATE_NA.
   if (as == null) {
     s_log.severe("Invalid availability state with status code: " + status + " sub-status " + subStatus + " brownout status " + brownoutStatus, new Exception());
     return AvailState.AVAIL_STATE_NA;
   }

   return as;
  }

  /**
   * Always the NO_BROWNOUT variant.
   */
  public final static AvailState getAvailState(int status, int subStatus){
    // This passes the int code 0, which getBrownoutStatus maps back to NO_BROWNOUT.
    return getAvailState(status, subStatus, BrownoutStatus.NO_BROWNOUT.getBrownoutStatusCode());
  }

  /**
   * Sub-status 99 is the plain variant of each status. For statuses 4, 6 and 7 this gives the
   * generic state; for 0, 1, 2, 3, 5 and -9 the normalization would force 99 anyway.
   */
  public final static AvailState getAvailState(int status){
    // For example, getAvailState(4) gives AVAIL_UNREACHABLE, and getAvailState(7) gives
    // AVAIL_STATUS_REMOTE_HOST_UNREACHABLE.
    return getAvailState(status, 99);
  }

  /**
   * An unrecognized name is logged and mapped to AVAIL_STATE_NA instead of being thrown back to
   * the caller.
   */
  public final static AvailState findByName(String availStateName){
    // Matching is exact and case-sensitive, so "avail_up" is logged and becomes AVAIL_STATE_NA. A
    // null name makes valueOf throw NullPointerException, which this catch does not handle.
    AvailState as = null;
    try{
      as = AvailState.valueOf(availStateName);
    }
    catch(IllegalArgumentException e){
      s_log.severe("Unknown string passed as name of AvailState : " + availStateName, e);
      as = AVAIL_STATE_NA;
    }
    return as;
  }

  /**
   * Codes outside 0..2 are logged by getBrownoutStatus and give an empty label. Code 0 also gives
   * an empty label.
   */
  public final static String getBrownoutLabel(int brownoutStatus)
  {
    // Code 1 gives the localized BROWNOUT_LABEL, and code 2 gives MAINTENANCE_BROWNOUT_LABEL, both
    // in the execution-context locale.
    return getLocalizedBrownoutStatusMessage(brownoutStatus);
  }

  /**
   * Only get is overridden, so containsKey still reports keys whose stored path is "", such as -9.
   */
  private static class IconMap extends HashMap<Integer, String> {
    static final long serialVersionUID = -3265942763791592606L;

    /**
     * Keys are mostly status codes. The "upn" entry is keyed by a sub-status code (31), which does
     * not clash with any status code in use (-9 and 0..7).
     */
    public IconMap(String down, String up, String upn, String ad,
                    String au, String blackout,  String te, String unknown, String na, String rh) {
      put(AVAIL_DOWN.getStatusCode(), down);
      put(AVAIL_UP.getStatusCode(), up);
      // Key 31 comes from a sub-status. getStatusIcon checks sub-status keys before status keys,
      // so this entry overrides the status-3 and status-4 icons for the unmonitored states.
      put(AVAIL_AGENT_DOWN_TGT_UP_UNMON.getSubStatusCode(), upn);
      put(AVAIL_AGENT_DOWN.getStatusCode(), ad);
      put(AVAIL_ERROR.getStatusCode(), te);
      put(AVAIL_UNREACHABLE.getStatusCode(), au);
      put(AVAIL_BLACKOUT.getStatusCode(), blackout);
      put(AVAIL_UNKNOWN.getStatusCode(), unknown);
      put(AVAIL_STATUS_REMOTE_HOST_UNREACHABLE.getStatusCode(), rh);
      // Storing "" makes -9 a key whose get returns null.
      put(AVAIL_STATE_NA.getStatusCode(), "");
    }

    /**
     * An empty stored path is treated the same as a missing key and gives null. A non-empty path
     * is returned with a leading "/", so "a/b.png" becomes "/a/b.png". AVAIL_STATE_NA (key -9)
     * therefore always yields null.
     */
    @Override
    public String get(Object key) {
      String value = null;
      // The stored value is read a second time only when it is non-null-key and non-empty. A
      // missing key gives null from super.get, which also passes this test and leaves the value
      // null.
      if (key != null && !"".equals(super.get(key))) {
        value = super.get(key);
      }
      if (value != null) {
        value = "/" + value;
      }
      return value;
    }
  }

  /**
   * ERROR and NO_BROWNOUT both use the default icons.
   */
  private static IconMap getIconMap(BrownoutStatus b)
  {
    IconMap icons;
    switch(b) {
      // Each brownout status selects one of the three maps, which are built once in the static
      // block.
      case BROWNOUT: icons = brownoutIcons; break;
      case MAINTENANCE_BROWNOUT: icons = mtbrownIcons; break;
      default: icons = defaultIcons; break;
    }
    return icons;
  }
  /**
   * Checks run in order: the integrated unknown range first, then the sub-status as an icon key,
   * then the status code. The result is a path starting with "/" or null. A null argument throws
   * NullPointerException at the first call.
   */
  public final static String getStatusIcon(AvailState as)
  {
    //Integrated Cloud Handling for unknown state
    //While we donot have icons for particular state, but we can still have icons for qualifiers
    if (as.getStatusCode() == AVAIL_UNKNOWN.getStatusCode() && (MIN_INTG_UNKNOWN <= as.getSubStatusCode() && as.getSubStatusCode() <= MAX_INTG_UNKNOWN)) {
      String imagePath = "";
      switch (as.getBrownoutStatusCode()) {
        case BROWNOUT:
          imagePath = "sdk/core/uifwk/images/status/qual_other_16.png";
          break;
        case MAINTENANCE_BROWNOUT:
          imagePath = "sdk/core/uifwk/images/status/qual_wrenchother_16.png";
          break;
        case ERROR:
        case NO_BROWNOUT:
        default:
          imagePath = "sdk/core/uifwk/images/status/stat_other_16.png";
          break;
      }
      // The "/" is prefixed here because this branch does not go through IconMap.get, which adds
      // the prefix on the other paths.
      return "/" + imagePath;
    }
    // A sub-status that is present as a key in the icon map wins over the status code. Sub-status
    // 31 selects the "upn" icon. Sub-statuses 0 and 3 (the AVAIL_UNREACHABLE_TARGET_* states) pick
    // the icons stored under status keys 0 and 3, not the status-4 icon.
    IconMap im = getIconMap(as.getBrownoutStatusCode());
    // Example: AVAIL_UNREACHABLE_TARGET_DOWN_MBR has sub-status 0, a key of mtbrownIcons, so it
    // gets "/sdk/core/uifwk/images/status/qual_wrencharrowdown_16_full.png". containsKey can be
    // true for a key stored as "", in which case get returns null.
    if (im.containsKey(as.getSubStatusCode())) {
      return im.get(as.getSubStatusCode());
    }
    // Example: AVAIL_UNDER_MIGRATION has sub-status 49, which is not a key, so status 4 gives
    // "/sdk/core/uifwk/images/status/stat_gearquestionmark_16.png". Sub-status 99 is never a key,
    // so plain variants always reach this line.
    return im.get(as.getStatusCode());
  }
}
