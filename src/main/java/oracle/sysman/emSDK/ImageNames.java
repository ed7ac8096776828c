/*
 * Maps UI states to relative image paths held as String constants, covering availability and
 * severity status icons, comparison results and the enabled, hover, pressed and disabled forms of
 * many buttons. The interface has no methods and no state, and every field is implicitly public
 * static final. Each value is a compile-time constant string, so classes compiled against it copy
 * the literal into their own bytecode, and an edited path reaches those classes only once they are
 * recompiled. Names follow suffix schemes: _DIS, _DWN and _OVR or DISABLED, DEPRESSED and HOVER
 * pick a button state, while _12, _24 and _CLICKABLE pick a status-icon variant. Many constants
 * share one path, so replacing a single image file can change several icons at once.
 */
package oracle.sysman.emSDK;

/**
 * As an interface holding only fields, it can be implemented by a class to use the names
 * unqualified or referenced as ImageNames.NAME. Either way the values cannot be reassigned at run
 * time. Every path is relative, with no leading slash or host, so the root it resolves against is
 * not fixed here.
 */
public interface ImageNames
{
    // availability traffic lights
    public static final String AVAIL_TRAFFIC_UP = "images/40up.gif";
    /**
     * There is no separate unknown image for the traffic lights: AVAIL_TRAFFIC_UNKNOWN resolves to
     * the in-progress file. All seven traffic-light paths are GIFs directly under images/, while
     * the status-column sets below are PNGs.
     */
    public static final String AVAIL_TRAFFIC_UNKNOWN = "images/40inprogress.gif";
    public static final String AVAIL_TRAFFIC_DOWN = "images/40down.gif";
    /**
     * No status-column, severity or button constant points at any of these traffic-light GIFs, so
     * they can be replaced without touching the other families.
     */
    public static final String AVAIL_TRAFFIC_BLACKOUT = "images/40blackout.gif";
    public static final String AVAIL_TRAFFIC_UNREACHABLE = "images/40unreachable.gif";
    public static final String AVAIL_TRAFFIC_AGENT_DOWN = "images/40agentsdown.gif";
    public static final String AVAIL_TRAFFIC_ERROR = "images/40errorinmetric.gif";

    // availability icons used in status columns
    public static final String AVAIL_STATUS_UP = "images/Target_Up_16.png";
    /**
     * Each status below comes as a set of seven: the base icon, then _DIS, _DWN and _OVR for the
     * disabled, pressed and hover states, a _24 and a _12 variant, and _CLICKABLE. In every set
     * _CLICKABLE holds exactly the base path. For example, AVAIL_STATUS_UP and
     * AVAIL_STATUS_UP_CLICKABLE are both images/Target_Up_16.png, so one file serves both.
     */
    public static final String AVAIL_STATUS_UP_DIS = "images/targetup_dis.png";
    public static final String AVAIL_STATUS_UP_DWN = "images/targetup_dwn.png";
    public static final String AVAIL_STATUS_UP_OVR = "images/targetup_ovr.png";
    /**
     * In the up set the base file name Target_Up_16 differs from the targetup_ stem used by its
     * state and size variants. The down set splits the same way, between Target_Down_16 and
     * targetdown_, so replacing either set means handling both names.
     */
    public static final String AVAIL_STATUS_UP_24 = "images/targetup_md_ena.png";
    public static final String AVAIL_STATUS_UP_12 = "images/targetup_status.png";
    public static final String AVAIL_STATUS_UP_CLICKABLE = "images/Target_Up_16.png";
    public static final String AVAIL_STATUS_DOWN = "images/Target_Down_16.png";
    public static final String AVAIL_STATUS_DOWN_DIS = "images/targetdown_dis.png";
    public static final String AVAIL_STATUS_DOWN_DWN = "images/targetdown_dwn.png";
    public static final String AVAIL_STATUS_DOWN_OVR = "images/targetdown_ovr.png";
    public static final String AVAIL_STATUS_DOWN_24 = "images/targetdown_md_ena.png";
    public static final String AVAIL_STATUS_DOWN_12 = "images/targetdown_status.png";
    public static final String AVAIL_STATUS_DOWN_CLICKABLE = "images/Target_Down_16.png";
    /**
     * The unknown set draws on three file families. The base and _CLICKABLE are
     * images/pending_16.png. The state variants are the processWind_ files also named by the
     * PROCESSWIND_* button constants. Only the _24 and _12 variants live under
     * sdk/core/uifwk/images instead of images/.
     */
    public static final String AVAIL_STATUS_UNKNOWN = "images/pending_16.png";
    public static final String AVAIL_STATUS_UNKNOWN_DIS = "images/processWind_dis.png";
    public static final String AVAIL_STATUS_UNKNOWN_DWN = "images/processWind_dwn.png";
    public static final String AVAIL_STATUS_UNKNOWN_OVR = "images/processWind_ovr.png";
    public static final String AVAIL_STATUS_UNKNOWN_24 = "sdk/core/uifwk/images/pending_status_24.png";
    public static final String AVAIL_STATUS_UNKNOWN_12 = "sdk/core/uifwk/images/pending_status_12.png";
    public static final String AVAIL_STATUS_UNKNOWN_CLICKABLE = "images/pending_16.png";
    /**
     * Every unreachable path shares the agenterror_ stem. Some of the same files are also named by
     * the AVAIL_UNREACHABLE_BLACKOUT_* and AVAIL_UNREACHABLE_AGT_BLOCK_COUNTER_* state variants
     * and by SEV_UNREACHABLE_START with its _12 and _CLICKABLE forms. Changing one of those
     * agenterror_ images therefore alters every one of those icons.
     */
    public static final String AVAIL_STATUS_UNREACHABLE = "images/agenterror_ena.png";
    public static final String AVAIL_STATUS_UNREACHABLE_DIS = "images/agenterror_dis.png";
    public static final String AVAIL_STATUS_UNREACHABLE_DWN = "images/agenterror_dwn.png";
    public static final String AVAIL_STATUS_UNREACHABLE_OVR = "images/agenterror_ovr.png";
    public static final String AVAIL_STATUS_UNREACHABLE_24 = "images/agenterror_md_ena.png";
    public static final String AVAIL_STATUS_UNREACHABLE_12 = "images/agenterror_status.png";
    public static final String AVAIL_STATUS_UNREACHABLE_CLICKABLE = "images/agenterror_ena.png";
    /**
     * The agentdown_ disabled, pressed and hover files are also the state variants of
     * AVAIL_AGT_DOWN_UP_UNMON, whose base image is a different file under sdk/core/uifwk/images.
     */
    public static final String AVAIL_STATUS_AGENT_DOWN = "images/agentdown_ena.png";
    public static final String AVAIL_STATUS_AGENT_DOWN_DIS = "images/agentdown_dis.png";
    public static final String AVAIL_STATUS_AGENT_DOWN_DWN = "images/agentdown_dwn.png";
    public static final String AVAIL_STATUS_AGENT_DOWN_OVR = "images/agentdown_ovr.png";
    public static final String AVAIL_STATUS_AGENT_DOWN_24 = "images/agentdown_md_ena.png";
    public static final String AVAIL_STATUS_AGENT_DOWN_12 = "images/agentdown_status.png";
    public static final String AVAIL_STATUS_AGENT_DOWN_CLICKABLE = "images/agentdown_ena.png";
    /**
     * Blackout splits like the up set: the base and _CLICKABLE use blackout_16.png, while the
     * variants use timedown_. SEV_BLACKOUT_START and its _CLICKABLE form also point at
     * blackout_16.png, and SEV_BLACKOUT_START_12 at timedown_status.png. SEV_BLACKOUT_START_24,
     * however, is blackout_24.png rather than the timedown_md_ena.png used here.
     */
    public static final String AVAIL_STATUS_BLACKOUT = "images/blackout_16.png";
    public static final String AVAIL_STATUS_BLACKOUT_DIS = "images/timedown_dis.png";
    public static final String AVAIL_STATUS_BLACKOUT_DWN = "images/timedown_dwn.png";
    public static final String AVAIL_STATUS_BLACKOUT_OVR = "images/timedown_ovr.png";
    public static final String AVAIL_STATUS_BLACKOUT_24 = "images/timedown_md_ena.png";
    public static final String AVAIL_STATUS_BLACKOUT_12 = "images/timedown_status.png";
    public static final String AVAIL_STATUS_BLACKOUT_CLICKABLE = "images/blackout_16.png";
    /**
     * The metric-collection error files, with the metriccollerror_ stem, are shared with
     * SEV_METRIC_ERROR_START, its _12 and its _CLICKABLE form. Only the 24 variant differs, since
     * SEV_METRIC_ERROR_START_24 names metric_collection_error_24.png.
     */
    public static final String AVAIL_STATUS_ERROR = "images/metriccollerror_ena.png";
    public static final String AVAIL_STATUS_ERROR_DIS = "images/metriccollerror_dis.png";
    public static final String AVAIL_STATUS_ERROR_DWN = "images/metriccollerror_dwn.png";
    public static final String AVAIL_STATUS_ERROR_OVR = "images/metriccollerror_ovr.png";
    public static final String AVAIL_STATUS_ERROR_24 = "images/metriccollerror_md_ena.png";
    public static final String AVAIL_STATUS_ERROR_12 = "images/metriccollerror_status.png";
    public static final String AVAIL_STATUS_ERROR_CLICKABLE = "images/metriccollerror_ena.png";

    // Availability reason qualifiers for "agent unreachable" status
    public static final String AVAIL_UNREACHABLE_READONLY_FS = "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_READONLY_FS.png";
    /**
     * The reason qualifiers below carry four constants each: the base plus _DIS, _DWN and _OVR,
     * with no _24, _12 or _CLICKABLE form. Where a whole set lives under sdk/core/uifwk/images,
     * each variant file is the base file name with _dis, _dwn or _ovr inserted before .png, as in
     * this read-only file-system set.
     */
    public static final String AVAIL_UNREACHABLE_READONLY_FS_DIS = "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_READONLY_FS_dis.png";
    public static final String AVAIL_UNREACHABLE_READONLY_FS_DWN = "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_READONLY_FS_dwn.png";
    public static final String AVAIL_UNREACHABLE_READONLY_FS_OVR = "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_READONLY_FS_ovr.png";

    /**
     * The collection-disabled qualifier follows the same four-file pattern. Its files use the
     * ERR_COLL_DIS stem, where DIS is part of the stem rather than the disabled-state suffix, so
     * its disabled variant ends in _DIS_dis.png.
     */
    public static final String AVAIL_UNREACHABLE_COLL_DISABLED = "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_ERR_COLL_DIS.png";
    public static final String AVAIL_UNREACHABLE_COLL_DISABLED_DIS = "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_ERR_COLL_DIS_dis.png";
    public static final String AVAIL_UNREACHABLE_COLL_DISABLED_DWN = "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_ERR_COLL_DIS_dwn.png";
    public static final String AVAIL_UNREACHABLE_COLL_DISABLED_OVR = "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_ERR_COLL_DIS_ovr.png";

    public static final String AVAIL_UNREACHABLE_DISKFULL = "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_ERR_DISK_FULL.png";
    public static final String AVAIL_UNREACHABLE_DISKFULL_DIS = "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_ERR_DISK_FUL_dis.png";
    public static final String AVAIL_UNREACHABLE_DISKFULL_DWN = "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_ERR_DISK_FUL_dwn.png";
    public static final String AVAIL_UNREACHABLE_DISKFULL_OVR = "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_ERR_DISK_FUL_ovr.png";

    /**
     * Unlike the qualifiers around it, this set mixes folders. The base file sits under
     * sdk/core/uifwk/images, while the disabled, pressed and hover variants reuse the generic
     * images/agenterror_ files that AVAIL_STATUS_UNREACHABLE_DIS, _DWN and _OVR also name.
     */
    public static final String AVAIL_UNREACHABLE_BLACKOUT =      "sdk/core/uifwk/images/UNREACH_AFTER_BLKOUT.png";
    public static final String AVAIL_UNREACHABLE_BLACKOUT_DIS =  "images/agenterror_dis.png";
    public static final String AVAIL_UNREACHABLE_BLACKOUT_DWN =  "images/agenterror_dwn.png";
    public static final String AVAIL_UNREACHABLE_BLACKOUT_OVR =  "images/agenterror_ovr.png";
  
    /**
     * The manual-block set and the plug-in mismatch set after it keep all four files under
     * sdk/core/uifwk/images with the AVAIL_AGT_BLOCKED_ prefix, even though the constant names
     * start with AVAIL_UNREACHABLE_AGT_BLOCK_. Searching for a file by constant name will not find
     * them.
     */
    public static final String AVAIL_UNREACHABLE_AGT_BLOCK_MANUAL = "sdk/core/uifwk/images/AVAIL_AGT_BLOCKED_MANUAL.png";
    public static final String AVAIL_UNREACHABLE_AGT_BLOCK_MANUAL_DIS = "sdk/core/uifwk/images/AVAIL_AGT_BLOCKED_MANUAL_dis.png";
    public static final String AVAIL_UNREACHABLE_AGT_BLOCK_MANUAL_DWN = "sdk/core/uifwk/images/AVAIL_AGT_BLOCKED_MANUAL_dwn.png";
    public static final String AVAIL_UNREACHABLE_AGT_BLOCK_MANUAL_OVR = "sdk/core/uifwk/images/AVAIL_AGT_BLOCKED_MANUAL_ovr.png";

    public static final String AVAIL_UNREACHABLE_AGT_BLOCK_PLUG_MIS = "sdk/core/uifwk/images/AVAIL_AGT_BLOCKED_MISMATCH.png";
    public static final String AVAIL_UNREACHABLE_AGT_BLOCK_PLUG_MIS_DIS = "sdk/core/uifwk/images/AVAIL_AGT_BLOCKED_MISMATCH_dis.png";
    public static final String AVAIL_UNREACHABLE_AGT_BLOCK_PLUG_MIS_DWN = "sdk/core/uifwk/images/AVAIL_AGT_BLOCKED_MISMATCH_dwn.png";
    public static final String AVAIL_UNREACHABLE_AGT_BLOCK_PLUG_MIS_OVR = "sdk/core/uifwk/images/AVAIL_AGT_BLOCKED_MISMATCH_ovr.png";

    /**
     * This set has the same mixed layout as the unreachable-after-blackout set: a dedicated base
     * image, counter_mismatch.png, with the three state variants falling back to
     * images/agenterror_ files.
     */
    public static final String AVAIL_UNREACHABLE_AGT_BLOCK_COUNTER =      "sdk/core/uifwk/images/counter_mismatch.png";
    public static final String AVAIL_UNREACHABLE_AGT_BLOCK_COUNTER_DIS =  "images/agenterror_dis.png";
    public static final String AVAIL_UNREACHABLE_AGT_BLOCK_COUNTER_DWN =  "images/agenterror_dwn.png";
    public static final String AVAIL_UNREACHABLE_AGT_BLOCK_COUNTER_OVR =  "images/agenterror_ovr.png";

    /**
     * The misconfigured set and the communication-broken set after it use file names identical to
     * their constant names, plus the lowercase state suffixes. A constant can therefore be found
     * from its file name and back.
     */
    public static final String AVAIL_UNREACHABLE_AGT_MISCONF = "sdk/core/uifwk/images/AVAIL_UNREACHABLE_AGT_MISCONF.png";
    public static final String AVAIL_UNREACHABLE_AGT_MISCONF_DIS = "sdk/core/uifwk/images/AVAIL_UNREACHABLE_AGT_MISCONF_dis.png";
    public static final String AVAIL_UNREACHABLE_AGT_MISCONF_DWN = "sdk/core/uifwk/images/AVAIL_UNREACHABLE_AGT_MISCONF_dwn.png";
    public static final String AVAIL_UNREACHABLE_AGT_MISCONF_OVR = "sdk/core/uifwk/images/AVAIL_UNREACHABLE_AGT_MISCONF_ovr.png";
    
    public static final String AVAIL_UNREACHABLE_AGT_COMBROK = "sdk/core/uifwk/images/AVAIL_UNREACHABLE_AGT_COMBROK.png";
    public static final String AVAIL_UNREACHABLE_AGT_COMBROK_DIS = "sdk/core/uifwk/images/AVAIL_UNREACHABLE_AGT_COMBROK_dis.png";
    public static final String AVAIL_UNREACHABLE_AGT_COMBROK_DWN = "sdk/core/uifwk/images/AVAIL_UNREACHABLE_AGT_COMBROK_dwn.png";
    public static final String AVAIL_UNREACHABLE_AGT_COMBROK_OVR = "sdk/core/uifwk/images/AVAIL_UNREACHABLE_AGT_COMBROK_ovr.png";
    
    // Availability reason qualifiers for "unmonitored" status
    public static final String AVAIL_UNDER_MIGRATION = "sdk/core/uifwk/images/AVAIL_UNDER_MIGRATION.png";
    /**
     * The migration set is the only qualifier under the unmonitored heading. It follows the
     * four-file pattern, with file names equal to the constant names.
     */
    public static final String AVAIL_UNDER_MIGRATION_DIS = "sdk/core/uifwk/images/AVAIL_UNDER_MIGRATION_dis.png";
    public static final String AVAIL_UNDER_MIGRATION_DWN = "sdk/core/uifwk/images/AVAIL_UNDER_MIGRATION_dwn.png";
    public static final String AVAIL_UNDER_MIGRATION_OVR = "sdk/core/uifwk/images/AVAIL_UNDER_MIGRATION_ovr.png";

    // Availability reason qualifiers for "pending" status
    public static final String AVAIL_STATUS_PENDING_ADDTGT = "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_ADDTGT.png";
    /**
     * The pending qualifiers follow the same base, _DIS, _DWN and _OVR scheme, with file names
     * matching the constant names for the add-target, blackout and error sets.
     */
    public static final String AVAIL_STATUS_PENDING_ADDTGT_DIS = "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_ADDTGT_dis.png";
    public static final String AVAIL_STATUS_PENDING_ADDTGT_DWN = "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_ADDTGT_dwn.png";
    public static final String AVAIL_STATUS_PENDING_ADDTGT_OVR = "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_ADDTGT_ovr.png";
 
    public static final String AVAIL_STATUS_PENDING_BLACKOUT = "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_BLACKOUT.png";
    public static final String AVAIL_STATUS_PENDING_BLACKOUT_DIS = "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_BLACKOUT_dis.png";
    public static final String AVAIL_STATUS_PENDING_BLACKOUT_DWN = "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_BLACKOUT_dwn.png";
    public static final String AVAIL_STATUS_PENDING_BLACKOUT_OVR = "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_BLACKOUT_ovr.png";

    public static final String AVAIL_STATUS_PENDING_ERROR = "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_ERROR.png";
    public static final String AVAIL_STATUS_PENDING_ERROR_DIS = "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_ERROR_dis.png";
    public static final String AVAIL_STATUS_PENDING_ERROR_DWN = "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_ERROR_dwn.png";
    public static final String AVAIL_STATUS_PENDING_ERROR_OVR = "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_ERROR_ovr.png";
 
    /**
     * The unmonitored pending set has no files of its own. All four constants hold the same paths
     * as AVAIL_STATUS_PENDING_BLACKOUT and its variants, so the two states render identically and
     * an edit to those blackout files changes both.
     */
    public static final String AVAIL_STATUS_PENDING_UNMON = "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_BLACKOUT.png";
    public static final String AVAIL_STATUS_PENDING_UNMON_DIS = "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_BLACKOUT_dis.png";
    public static final String AVAIL_STATUS_PENDING_UNMON_DWN = "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_BLACKOUT_dwn.png";
    public static final String AVAIL_STATUS_PENDING_UNMON_OVR = "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_BLACKOUT_ovr.png";
 
    // Availability for host's target status
    public static final String AVAIL_AGT_DOWN_UP_UNMON = "sdk/core/uifwk/images/target_up_unmonitored.png";
    /**
     * The host's up-but-unmonitored base image is target_up_unmonitored.png under
     * sdk/core/uifwk/images. Its disabled, pressed and hover forms are agent-down files from
     * images/, the same paths as AVAIL_STATUS_AGENT_DOWN_DIS, _DWN and _OVR.
     */
    public static final String AVAIL_AGT_DOWN_UP_UNMON_DIS = "images/agentdown_dis.png";
    public static final String AVAIL_AGT_DOWN_UP_UNMON_DWN = "images/agentdown_dwn.png";
    public static final String AVAIL_AGT_DOWN_UP_UNMON_OVR = "images/agentdown_ovr.png";

     // Availability Host Target's Host 
    public static final String AVAIL_STATUS_REM_HOST_UNREACH = "sdk/core/uifwk/images/AVAIL_STATUS_REM_HOST_UNREACHABLE.png"; 
    /**
     * All five remote-host-unreachable constants, including _DIS, _DWN, _OVR and _CLICKABLE, hold
     * one identical path. A control using them shows the same image whether it is disabled,
     * pressed or hovered.
     */
    public static final String AVAIL_STATUS_REM_HOST_UNREACH_DIS = "sdk/core/uifwk/images/AVAIL_STATUS_REM_HOST_UNREACHABLE.png"; 
    public static final String AVAIL_STATUS_REM_HOST_UNREACH_DWN = "sdk/core/uifwk/images/AVAIL_STATUS_REM_HOST_UNREACHABLE.png"; 
    public static final String AVAIL_STATUS_REM_HOST_UNREACH_OVR = "sdk/core/uifwk/images/AVAIL_STATUS_REM_HOST_UNREACHABLE.png"; 
    public static final String AVAIL_STATUS_REM_HOST_UNREACH_CLICKABLE = "sdk/core/uifwk/images/AVAIL_STATUS_REM_HOST_UNREACHABLE.png"; 

    // severity icons used in status columns
    public static final String SEV_COMMENT = "images/smallTextDetails.gif";
    // normal/ok/clear
    public static final String SEV_CLEAR = "images/checkmark.png";
    /**
     * These SEV_CLEAR paths form the checkmark family. SEV_UNREACHABLE_CLEAR, SEV_BLACKOUT_END and
     * SEV_METRIC_ERROR_CLEAR each hold exactly the same four paths, so the end of each of those
     * conditions is drawn the same way as a plain clear severity. CHECKMARK_ENABLED_ICON and its
     * button states are separate files that use the checkmark_ena, _ovr, _dwn and _dis names.
     */
    public static final String SEV_CLEAR_12 = "images/checkmark_status.png";
    public static final String SEV_CLEAR_24 = "images/checkmark_24.png";  
    public static final String SEV_CLEAR_CLICKABLE = "images/checkmark.png";
    //informational
    public static final String SEV_INFORMATIONAL = "images/info.png" ;
    /**
     * For informational severity, _CLICKABLE again equals the base info.png. The _12 file,
     * info_status.png, is the same path as INFORMATION_ICON_12 further down, so the two change
     * together.
     */
    public static final String SEV_INFORMATIONAL_12 = "images/info_status.png";
    public static final String SEV_INFORMATIONAL_24 = "images/informational_24.png";
    public static final String SEV_INFORMATIONAL_CLICKABLE = "images/info.png";
        // warning
    public static final String SEV_WARNING = "images/warning.png";
    /**
     * For warning severity, the base and _CLICKABLE share warning.png, and the _12 form shares
     * warning_status.png with WARNING_ICON_12. SEV_WARNING_NOCLICK below is a separate
     * warning.gif, so the PNG and GIF forms are independent files.
     */
    public static final String SEV_WARNING_12 = "images/warning_status.png";
    public static final String SEV_WARNING_24 = "images/warning_24.png";
    public static final String SEV_WARNING_CLICKABLE = "images/warning.png";
    // critical
    public static final String SEV_CRITICAL = "images/error.png";
    /**
     * Critical severity uses error.png for the base and _CLICKABLE. Its _12 path,
     * critical_status.png, equals ERROR_ICON_12, while the title-level ERROR_ICON is a separate
     * title_error.png.
     */
    public static final String SEV_CRITICAL_24 = "images/critical_24.png";
        public static final String SEV_CRITICAL_12 = "images/critical_status.png";
    public static final String SEV_CRITICAL_CLICKABLE = "images/error.png";
    // unreachable
    public static final String SEV_UNREACHABLE_CLEAR = "images/checkmark.png";
    /**
     * The unreachable, blackout and metric-error groups each have a CLEAR or END set and a START
     * set. The clear side reuses the SEV_CLEAR paths exactly. The unreachable start side reuses
     * agenterror_ena.png and agenterror_status.png from AVAIL_STATUS_UNREACHABLE and its _12 form,
     * but takes its own unreachable_24.png for the 24 variant.
     */
    public static final String SEV_UNREACHABLE_CLEAR_12 = "images/checkmark_status.png";
    public static final String SEV_UNREACHABLE_CLEAR_24 = "images/checkmark_24.png";  
    public static final String SEV_UNREACHABLE_CLEAR_CLICKABLE = "images/checkmark.png";
    public static final String SEV_UNREACHABLE_START = "images/agenterror_ena.png";
    public static final String SEV_UNREACHABLE_START_12 = "images/agenterror_status.png";
    public static final String SEV_UNREACHABLE_START_24 = "images/unreachable_24.png";
    public static final String SEV_UNREACHABLE_START_CLICKABLE = "images/agenterror_ena.png"; 
    // blackout
    public static final String SEV_BLACKOUT_END = "images/checkmark.png";
    public static final String SEV_BLACKOUT_END_12 = "images/checkmark_status.png";
    public static final String SEV_BLACKOUT_END_24 = "images/checkmark_24.png";  
    public static final String SEV_BLACKOUT_END_CLICKABLE = "images/checkmark.png";   
    public static final String SEV_BLACKOUT_START = "images/blackout_16.png";
    public static final String SEV_BLACKOUT_START_12 = "images/timedown_status.png";
    public static final String SEV_BLACKOUT_START_24 = "images/blackout_24.png";
    public static final String SEV_BLACKOUT_START_CLICKABLE = "images/blackout_16.png";  
    // metric collection error
    public static final String SEV_METRIC_ERROR_CLEAR = "images/checkmark.png";
    public static final String SEV_METRIC_ERROR_CLEAR_12 = "images/checkmark_status.png";
    public static final String SEV_METRIC_ERROR_CLEAR_24 = "images/checkmark_24.png";
    public static final String SEV_METRIC_ERROR_CLEAR_CLICKABLE = "images/checkmark.png";
    public static final String SEV_METRIC_ERROR_START = "images/metriccollerror_ena.png";
    public static final String SEV_METRIC_ERROR_START_12 = "images/metriccollerror_status.png";
    public static final String SEV_METRIC_ERROR_START_24 = "images/metric_collection_error_24.png";
    public static final String SEV_METRIC_ERROR_START_CLICKABLE = "images/metriccollerror_ena.png";    
    /**
     * SEV_UNKNOWN is the only severity set here without a _CLICKABLE form. Its base path equals
     * AVAIL_STATUS_UNKNOWN, but its _12 file processwind12_qualifier.png and its _24 file
     * pending_24.png differ from AVAIL_STATUS_UNKNOWN_12 and _24, which live under
     * sdk/core/uifwk/images.
     */
    public static final String SEV_UNKNOWN = "images/pending_16.png";
    public static final String SEV_UNKNOWN_12 = "images/processwind12_qualifier.png";
    public static final String SEV_UNKNOWN_24 = "images/pending_24.png";


    /**
     * CONFIRMATION_IMAGE is a GIF and is distinct from CONFIRMATION_ICON further down. That
     * constant is confirmtitleicon_ena.png, the same path as CONFIRMTITLE_ENABLED_ICON.
     */
    public static final String CONFIRMATION_IMAGE = "images/confirmation.gif";

    // NEW IMAGES FOR NON-CLICKABLE STATUS ICONS
    public static final String SEV_CLEAR_NOCLICK = "images/okind_status.gif";
    /**
     * The non-clickable severity images are GIFs and cover only clear, warning and critical;
     * informational has no _NOCLICK constant. They are separate files from the PNGs of SEV_CLEAR,
     * SEV_WARNING and SEV_CRITICAL.
     */
    public static final String SEV_WARNING_NOCLICK = "images/warning.gif";
    public static final String SEV_CRITICAL_NOCLICK = "images/criticalind_status.gif";
    
    // ESCALATED
    public static final String SEV_ESCALATED = "images/escalated_1.png";

    // FATAL
    public static final String SEV_FATAL = "images/fatal_error_16x16.png";

    /**
     * These single-state GIF icons use _enabled and _disabled file suffixes rather than the _ena
     * and _dis scheme of the PNG button sets. ADD_ENABLED and CONFIG_ENABLED are separate files
     * from ADD_ENABLED_ICON and CONFIGURE_ENABLED_ICON.
     */
    public static final String REMOVE_ENABLED = "images/remove_enabled.gif";
    public static final String REMOVE_DISABLED = "images/remove_disabled.gif";
    public static final String ADD_ENABLED = "images/addicon_enabled.gif";
    public static final String CONFIG_ENABLED = "images/configure_enabled.gif";
    public static final String ON_FAILURE = "images/on_failure.gif";
    public static final String ON_SUCCESS = "images/on_success.gif";
    public static final String INFO_STATUS = "images/infoicon_status.gif";
    /**
     * The four PDA images sit in their own images/em2go subfolder, and no other constant in the
     * interface uses that folder.
     */
    public static final String PDA_ORACLE_LOGO = "images/em2go/pdaOracle.gif";
    public static final String PDA_HOME_LOGO = "images/em2go/home.gif";
    public static final String PDA_HELP_LOGO = "images/em2go/help.gif";
    public static final String PDA_LOGOUT_LOGO = "images/em2go/logout.gif";
    /**
     * INHERITED, LOCAL and TAKEACTION_ENABLED live under sdk/images, a third root beside images/
     * and sdk/core/uifwk/images. Moving an asset to another root means editing its prefix here.
     */
    public static final String INHERITED = "sdk/images/inherited.gif";
    public static final String LOCAL = "sdk/images/local.gif";
    public static final String TAKEACTION_ENABLED = "sdk/images/takeaction_enabled.gif";

    // move up/down icons
    public static final String MOVE_DOWN_ENABLED = "sdk/images/movedown_enabled.gif";
    /**
     * This GIF set under sdk/images offers only enabled and disabled forms. It is separate from
     * the PNG MOVE_UP_*_ICON and MOVE_DOWN_*_ICON sets below, which add hover and pressed states
     * and use shuttlereorder files.
     */
    public static final String MOVE_DOWN_DISABLED = "sdk/images/movedown_disabled.gif";
    public static final String MOVE_UP_ENABLED = "sdk/images/moveup_enabled.gif";
    public static final String MOVE_UP_DISABLED = "sdk/images/moveup_disabled.gif";
    
       // compare icons
    public static final String UNKNOWN_ACTIVE = "sdk/images/unknown_active.gif";
    /**
     * In the compare set, UNKNOWN_ACTIVE and UNKNOWN_STATUS sit under sdk/images, while the
     * not-equal, left-only and right-only pairs sit under images/. Each of those pairs has a
     * _CLICKABLE constant and a plain one whose file name ends in not_clickable.
     */
    public static final String UNKNOWN_STATUS = "sdk/images/unknown_status.gif";
    public static final String NOT_EQUAL_CLICKABLE = "images/not_equals_clickable.gif";
    public static final String NOT_EQUAL = "images/not_equals_not_clickable.gif";
    public static final String LHS_ONLY_CLICKABLE = "images/lhs_only_clickable.gif";
    public static final String LHS_ONLY = "images/lhs_only_not_clickable.gif";
    public static final String RHS_ONLY_CLICKABLE = "images/rhs_only_clickable.gif";
    public static final String RHS_ONLY = "images/rhs_only_not_clickable.gif";
    // compare result images
    public static final String EXISTSLHSRHS_ACTIVEIMG = "sdk/images/trueind_active.gif";
    /**
     * Compare results come in pairs: the _ACTIVEIMG constant names a file ending in _active, and
     * the _NOTCLICKABLE constant names one ending in _status, all under sdk/images. LHSONLY_* and
     * RHSONLY_* here are separate files from LHS_ONLY_* and RHS_ONLY_* above, so the exact
     * spelling of the constant decides which image appears.
     */
    public static final String EXISTSLHSRHS_NOTCLICKABLE = "sdk/images/trueind_status.gif";
    public static final String EQUAL_ACTIVEIMG = "sdk/images/same_active.gif";
    public static final String EQUAL_NOTCLICKABLE = "sdk/images/same_status.gif";
    public static final String LHSONLY_ACTIVEIMG = "sdk/images/exists_left_active.gif";
    public static final String LHSONLY_NOTCLICKABLE = "sdk/images/exists_left_status.gif";
    public static final String RHSONLY_ACTIVEIMG = "sdk/images/exists_right_active.gif";
    public static final String RHSONLY_NOTCLICKABLE = "sdk/images/exists_right_status.gif";
    public static final String DIFF_ACTIVEIMG = "sdk/images/different_active.gif";
    public static final String DIFF_NOTCLICKABLE = "sdk/images/different_status.gif";
       
    // search icon
    public static final String SEARCH_ENABLED = "sdk/images/searchicon_enabled.gif";
    
    //images for button and icons
    //check button
    public static final String CHECKMARK_ENABLED_ICON = "images/checkmark_ena.png"; 
    /**
     * Every button set from here on lists four constants in the same order: ENABLED, HOVER,
     * DEPRESSED and DISABLED, mapping to the file suffixes _ena, _ovr, _dwn and _dis. These
     * checkmark button files are separate from the SEV_CLEAR checkmark.png family.
     */
    public static final String CHECKMARK_HOVER_ICON = "images/checkmark_ovr.png";
    public static final String CHECKMARK_DEPRESSED_ICON = "images/checkmark_dwn.png";
    public static final String CHECKMARK_DISABLED_ICON = "images/checkmark_dis.png";
          
    //create button
    public static final String CREATE_ENABLED_ICON = "images/new_ena.png"; 
    /**
     * The create set uses the new_ stem, so its file names do not repeat the constant names. The
     * edit set below likewise uses update_, and help uses helptopics_.
     */
    public static final String CREATE_HOVER_ICON = "images/new_ovr.png";
    public static final String CREATE_DEPRESSED_ICON = "images/new_dwn.png";
    public static final String CREATE_DISABLED_ICON = "images/new_dis.png"; 
    
    //createLike button
    public static final String CREATE_LIKE_ENABLED_ICON = "images/createlike_ena.png"; 
    public static final String CREATE_LIKE_HOVER_ICON = "images/createlike_ovr.png";
    public static final String CREATE_LIKE_DEPRESSED_ICON = "images/createlike_dwn.png";
    public static final String CREATE_LIKE_DISABLED_ICON = "images/createlike_dis.png";      

    //add button
    public static final String ADD_ENABLED_ICON = "images/add_ena.png";        
    /**
     * The ADD_*_ICON PNGs are separate files from the ADD_ENABLED GIF above, so changing one
     * family leaves the other as it was.
     */
    public static final String ADD_HOVER_ICON = "images/add_ovr.png";
    public static final String ADD_DEPRESSED_ICON = "images/add_dwn.png";
    public static final String ADD_DISABLED_ICON = "images/add_dis.png";
    
    //delete button
    public static final String DELETE_ENABLED_ICON = "images/delete_ena.png";        
    public static final String DELETE_HOVER_ICON = "images/delete_ovr.png";
    /**
     * The pressed delete image is delete_dwn_2.png, so the DEPRESSED file name does not follow the
     * stem-plus-_dwn form used by the other three delete constants.
     */
    public static final String DELETE_DEPRESSED_ICON = "images/delete_dwn_2.png";
    public static final String DELETE_DISABLED_ICON = "images/delete_dis.png";
    
    //details button
    public static final String DETAILS_ENABLED_ICON = "images/details_ena.png";        
    public static final String DETAILS_HOVER_ICON = "images/details_ovr.png";
    public static final String DETAILS_DEPRESSED_ICON = "images/details_dwn.png";
    public static final String DETAILS_DISABLED_ICON = "images/details_dis.png";
    
    //edit button
    public static final String EDIT_ENABLED_ICON = "images/update_ena.png";        
    public static final String EDIT_HOVER_ICON = "images/update_ovr.png";
    public static final String EDIT_DEPRESSED_ICON = "images/update_dwn.png";
    public static final String EDIT_DISABLED_ICON = "images/update_dis.png";
    
    //view button
    public static final String VIEW_ENABLED_ICON = "images/view_ena.png";        
    public static final String VIEW_HOVER_ICON = "images/view_ovr.png";
    public static final String VIEW_DEPRESSED_ICON = "images/view_dwn.png";
    public static final String VIEW_DISABLED_ICON = "images/view_dis.png";  
    
    //lov button
    public static final String LOV_ENABLED_ICON = "images/lov_ena.png";
    public static final String LOV_HOVER_ICON = "images/lov_ovr.png";
    public static final String LOV_DEPRESSED_ICON = "images/lov_dwn.png";
    public static final String LOV_DISABLED_ICON = "images/lov_dis.png";
    
    //relatedLinks button
    public static final String RELATED_LINKS_ENABLED_ICON = "images/link_ena.png";
    /**
     * RELATED_LINKS_* and LINK_* below hold the same four link_ paths. Both button kinds look
     * identical and share one set of files.
     */
    public static final String RELATED_LINKS_HOVER_ICON = "images/link_ovr.png";
    public static final String RELATED_LINKS_DEPRESSED_ICON = "images/link_dwn.png";
    public static final String RELATED_LINKS_DISABLED_ICON = "images/link_dis.png";
    
    //go button
    public static final String GO_ENABLED_ICON = "images/go_ena.png";        
    public static final String GO_HOVER_ICON = "images/go_ovr.png";
    public static final String GO_DEPRESSED_ICON = "images/go_dwn.png";
    public static final String GO_DISABLED_ICON = "images/go_dis.png";

    //import button
    public static final String IMPORT_ENABLED_ICON = "images/importIcon_ena.png";        
    /**
     * The import set keeps a mixed-case stem, importIcon_, and its file names must match that case
     * exactly wherever paths are case-sensitive.
     */
    public static final String IMPORT_HOVER_ICON = "images/importIcon_ovr.png";
    public static final String IMPORT_DEPRESSED_ICON = "images/importIcon_dwn.png";
    public static final String IMPORT_DISABLED_ICON = "images/importIcon_dis.png";
    
    //export button
    public static final String EXPORT_ENABLED_ICON = "images/export_ena.png";        
    public static final String EXPORT_HOVER_ICON = "images/export_ovr.png";
    public static final String EXPORT_DEPRESSED_ICON = "images/export_dwn.png";
    public static final String EXPORT_DISABLED_ICON = "images/export_dis.png";
    
    //move up button
    public static final String MOVE_UP_ENABLED_ICON = "images/shuttlereorderup_ena.png";        
    /**
     * The PNG move buttons use shuttlereorderup_ and shuttlereorderdown_ files, distinct from the
     * MOVE_UP_ENABLED and MOVE_DOWN_ENABLED GIFs under sdk/images. The two families differ in name
     * only by the _ICON suffix.
     */
    public static final String MOVE_UP_HOVER_ICON = "images/shuttlereorderup_ovr.png";
    public static final String MOVE_UP_DEPRESSED_ICON = "images/shuttlereorderup_dwn.png";
    public static final String MOVE_UP_DISABLED_ICON = "images/shuttlereorderup_dis.png";
    
    //move down button
    public static final String MOVE_DOWN_ENABLED_ICON = "images/shuttlereorderdown_ena.png";                
    public static final String MOVE_DOWN_HOVER_ICON = "images/shuttlereorderdown_ovr.png";
    public static final String MOVE_DOWN_DEPRESSED_ICON = "images/shuttlereorderdown_dwn.png";
    public static final String MOVE_DOWN_DISABLED_ICON = "images/shuttlereorderdown_dis.png";
    
    //target search button    
    public static final String TARGET_SEARCH_ENABLED_ICON = "images/targetSearch_ena.png";        
    public static final String TARGET_SEARCH_HOVER_ICON = "images/targetsearch_ovr.png";
    public static final String TARGET_SEARCH_DEPRESSED_ICON = "images/targetsearch_dwn.png";
    public static final String TARGET_SEARCH_DISABLED_ICON = "images/targetsearch_dis.png";
    
    //topology button
    public static final String TOPOLOGY_ENABLED_ICON = "images/topology_ena.png";        
    public static final String TOPOLOGY_HOVER_ICON = "images/topology_ovr.png";
    public static final String TOPOLOGY_DEPRESSED_ICON = "images/topology_dwn.png";
    public static final String TOPOLOGY_DISABLED_ICON = "images/topology_dis.png";
    
    //help button
    public static final String HELP_ENABLED_ICON = "images/helptopics_ena.png";        
    public static final String HELP_HOVER_ICON = "images/helptopics_ovr.png";
    public static final String HELP_DEPRESSED_ICON = "images/helptopics_dwn.png";
    public static final String HELP_DISABLED_ICON = "images/helptopics_dis.png";
    
    //color picker button
    public static final String COLORPICKER_ENABLED_ICON = "images/colorpicker_ena.png";        
    public static final String COLORPICKER_HOVER_ICON = "images/colorpicker_ovr.png";
    public static final String COLORPICKER_DEPRESSED_ICON = "images/colorpicker_dwn.png";
    public static final String COLORPICKER_DISABLED_ICON = "images/colorpicker_dis.png";
    
    //configure button
    public static final String CONFIGURE_ENABLED_ICON = "images/configure_ena.png";        
    /**
     * These four configure paths are repeated exactly by the MANUAL_STEP_* constants further down.
     */
    public static final String CONFIGURE_HOVER_ICON = "images/configure_ovr.png";
    public static final String CONFIGURE_DEPRESSED_ICON = "images/configure_dwn.png";
    public static final String CONFIGURE_DISABLED_ICON = "images/configure_dis.png";
    
    //confirm Title button
    public static final String CONFIRMTITLE_ENABLED_ICON = "images/confirmtitleicon_ena.png";        
    /**
     * CONFIRMATION_ICON further down holds the same path as CONFIRMTITLE_ENABLED_ICON, so a new
     * enabled confirm-title image also changes the confirmation title icon.
     */
    public static final String CONFIRMTITLE_HOVER_ICON = "images/confirmtitleicon_ovr.png";
    public static final String CONFIRMTITLE_DEPRESSED_ICON = "images/confirmtitleicon_dwn.png";
    public static final String CONFIRMTITLE_DISABLED_ICON = "images/confirmtitleicon_dis.png";
    
    //duplicate button
    public static final String DUPLICATE_ENABLED_ICON = "images/duplicate_ena.png";        
    public static final String DUPLICATE_HOVER_ICON = "images/duplicate_ovr.png";
    public static final String DUPLICATE_DEPRESSED_ICON = "images/duplicate_dwn.png";
    public static final String DUPLICATE_DISABLED_ICON = "images/duplicate_dis.png";
    
    //file button
    public static final String FILE_ENABLED_ICON = "images/file_ena.png";        
    public static final String FILE_HOVER_ICON = "images/file_ovr.png";
    public static final String FILE_DEPRESSED_ICON = "images/file_dwn.png";
    public static final String FILE_DISABLED_ICON = "images/file_dis.png";
    
    //find button
    public static final String FIND_ENABLED_ICON = "images/find_ena.png";        
    public static final String FIND_HOVER_ICON = "images/find_ovr.png";
    public static final String FIND_DEPRESSED_ICON = "images/find_dwn.png";
    public static final String FIND_DISABLED_ICON = "images/find_dis.png";
    
    //folder button
    public static final String FOLDER_ENABLED_ICON = "images/folder_ena.png";        
    public static final String FOLDER_HOVER_ICON = "images/folder_ovr.png";
    public static final String FOLDER_DEPRESSED_ICON = "images/folder_dwn.png";
    public static final String FOLDER_DISABLED_ICON = "images/folder_dis.png";
    
    //freeze button
    public static final String FREEZE_ENABLED_ICON = "images/freeze_ena.png";        
    public static final String FREEZE_HOVER_ICON = "images/freeze_ovr.png";
    public static final String FREEZE_DEPRESSED_ICON = "images/freeze_dwn.png";
    public static final String FREEZE_DISABLED_ICON = "images/freeze_dis.png";
    
    //goToTop button
    public static final String GOTOTOP_ENABLED_ICON = "images/gototop_ena.png";        
    public static final String GOTOTOP_HOVER_ICON = "images/gototop_ovr.png";
    public static final String GOTOTOP_DEPRESSED_ICON = "images/gototop_dwn.png";
    public static final String GOTOTOP_DISABLED_ICON = "images/gototop_dis.png";
    
    //goUp button
    public static final String GOUP_ENABLED_ICON = "images/goup_ena.png";        
    public static final String GOUP_HOVER_ICON = "images/goup_ovr.png";
    public static final String GOUP_DEPRESSED_ICON = "images/goup_dwn.png";
    public static final String GOUP_DISABLED_ICON = "images/goup_dis.png";
    
    //hierarch selector button
    public static final String HIERARCHSELECTOR_ENABLED_ICON = "images/hierchselector_ena.png";        
    public static final String HIERARCHSELECTOR_HOVER_ICON = "images/hierchselector_ovr.png";
    public static final String HIERARCHSELECTOR_DEPRESSED_ICON = "images/hierchselector_dwn.png";
    public static final String HIERARCHSELECTOR_DISABLED_ICON = "images/hierchselector_dis.png";
    
    //history button
    public static final String HISTORY_ENABLED_ICON = "images/history_ena.png";        
    public static final String HISTORY_HOVER_ICON = "images/history_ovr.png";
    public static final String HISTORY_DEPRESSED_ICON = "images/history_dwn.png";
    public static final String HISTORY_DISABLED_ICON = "images/history_dis.png";
    
    //ignore button
    public static final String IGNORE_ENABLED_ICON = "images/ignored_ena.png";
    /**
     * The ignore set uses ignored_ files, while the unignore set uses unignore_. The two stems
     * differ by more than the un prefix.
     */
    public static final String IGNORE_HOVER_ICON = "images/ignored_ovr.png";
    public static final String IGNORE_DEPRESSED_ICON = "images/ignored_dwn.png";
    public static final String IGNORE_DISABLED_ICON = "images/ignored_dis.png";

    //indent button
    public static final String INDENT_ENABLED_ICON = "images/indent_ena.png";        
    public static final String INDENT_HOVER_ICON = "images/indent_ovr.png";
    public static final String INDENT_DEPRESSED_ICON = "images/indent_dwn.png";
    public static final String INDENT_DISABLED_ICON = "images/indent_dis.png";
    
    //link button
    public static final String LINK_ENABLED_ICON = "images/link_ena.png";        
    public static final String LINK_HOVER_ICON = "images/link_ovr.png";
    public static final String LINK_DEPRESSED_ICON = "images/link_dwn.png";
    public static final String LINK_DISABLED_ICON = "images/link_dis.png";
    
    //manual step button
    public static final String MANUAL_STEP_ENABLED_ICON = "images/configure_ena.png";        
    /**
     * The manual-step button reuses the configure images. Giving it a distinct look requires new
     * files and new paths here, because editing the configure_ files would change both buttons.
     */
    public static final String MANUAL_STEP_HOVER_ICON = "images/configure_ovr.png";
    public static final String MANUAL_STEP_DEPRESSED_ICON = "images/configure_dwn.png";
    public static final String MANUAL_STEP_DISABLED_ICON = "images/configure_dis.png";
    
    //maximize button
    public static final String MAXIMIZE_ENABLED_ICON = "images/maximize_ena.png";        
    public static final String MAXIMIZE_HOVER_ICON = "images/maximize_ovr.png";
    public static final String MAXIMIZE_DEPRESSED_ICON = "images/maximize_dwn.png";
    public static final String MAXIMIZE_DISABLED_ICON = "images/maximize_dis.png";
    
    //next button
    public static final String NEXT_ENABLED_ICON = "images/next_ena.png";        
    public static final String NEXT_HOVER_ICON = "images/next_ovr.png";
    public static final String NEXT_DEPRESSED_ICON = "images/next_dwn.png";
    public static final String NEXT_DISABLED_ICON = "images/next_dis.png";
    
    //node button
    public static final String NODE_ENABLED_ICON = "images/node_ena.png";        
    public static final String NODE_HOVER_ICON = "images/node_ovr.png";
    public static final String NODE_DEPRESSED_ICON = "images/node_dwn.png";
    public static final String NODE_DISABLED_ICON = "images/node_dis.png";
    
    //outdent button    
    public static final String OUTDENT_ENABLED_ICON = "images/outdent_ena.png";        
    public static final String OUTDENT_HOVER_ICON = "images/outdent_ovr.png";
    public static final String OUTDENT_DEPRESSED_ICON = "images/outdent_dwn.png";
    public static final String OUTDENT_DISABLED_ICON = "images/outdent_dis.png";
    
    //previous button
    public static final String PREVIOUS_ENABLED_ICON = "images/previous_ena.png";        
    public static final String PREVIOUS_HOVER_ICON = "images/previous_ovr.png";
    public static final String PREVIOUS_DEPRESSED_ICON = "images/previous_dwn.png";
    public static final String PREVIOUS_DISABLED_ICON = "images/previous_dis.png";
    
    //processwind button
    public static final String PROCESSWIND_ENABLED_ICON = "images/processWind_ena.png";        
    /**
     * The processWind_ files also serve as the disabled, pressed and hover images of
     * AVAIL_STATUS_UNKNOWN. PROCESSING_ICON holds the same path as PROCESSWIND_ENABLED_ICON, so
     * these images appear in several roles.
     */
    public static final String PROCESSWIND_HOVER_ICON = "images/processWind_ovr.png";
    public static final String PROCESSWIND_DEPRESSED_ICON = "images/processWind_dwn.png";
    public static final String PROCESSWIND_DISABLED_ICON = "images/processWind_dis.png";
    
    //restart performance button
    public static final String RESTARTPERFORMANCE_ENABLED_ICON = "images/restartperformance_ena.png";        
    public static final String RESTARTPERFORMANCE_HOVER_ICON = "images/restartperformance_ovr.png";
    public static final String RESTARTPERFORMANCE_DEPRESSED_ICON = "images/restartperformance_dwn.png";
    public static final String RESTARTPERFORMANCE_DISABLED_ICON = "images/restartperformance_dis.png";
    
    //set default button
    public static final String SETDEFAULT_ENABLED_ICON = "images/setdefault_ena.png";        
    public static final String SETDEFAULT_HOVER_ICON = "images/setdefault_ovr.png";
    public static final String SETDEFAULT_DEPRESSED_ICON = "images/setdefault_dwn.png";
    public static final String SETDEFAULT_DISABLED_ICON = "images/setdefault_dis.png";
    
    //show top button
    public static final String SHOWTOP_ENABLED_ICON = "images/showtop_ena.png";        
    public static final String SHOWTOP_HOVER_ICON = "images/showtop_ovr.png";
    public static final String SHOWTOP_DEPRESSED_ICON = "images/showtop_dwn.png";
    public static final String SHOWTOP_DISABLED_ICON = "images/showtop_dis.png";
    
    //start performance button
    public static final String STARTPERFORMANCE_ENABLED_ICON = "images/startperformance_ena.png";        
    public static final String STARTPERFORMANCE_HOVER_ICON = "images/startperformance_ovr.png";
    public static final String STARTPERFORMANCE_DEPRESSED_ICON = "images/startperformance_dwn.png";
    public static final String STARTPERFORMANCE_DISABLED_ICON = "images/startperformance_dis.png";
    
    //stop performance button
    public static final String STOPPERFORMANCE_ENABLED_ICON = "images/stopperformance_ena.png";        
    public static final String STOPPERFORMANCE_HOVER_ICON = "images/stopperformance_ovr.png";
    public static final String STOPPERFORMANCE_DEPRESSED_ICON = "images/stopperformance_dwn.png";
    public static final String STOPPERFORMANCE_DISABLED_ICON = "images/stopperformance_dis.png";
    
    //timedate button
    public static final String TIMEDATE_ENABLED_ICON = "images/timedate_ena.png";        
    public static final String TIMEDATE_HOVER_ICON = "images/timedate_ovr.png";
    public static final String TIMEDATE_DEPRESSED_ICON = "images/timedate_dwn.png";
    public static final String TIMEDATE_DISABLED_ICON = "images/timedate_dis.png";
    
    //unfreeze button
    public static final String UNFREEZE_ENABLED_ICON = "images/unfreeze_ena.png";        
    public static final String UNFREEZE_HOVER_ICON = "images/unfreeze_ovr.png";
    public static final String UNFREEZE_DEPRESSED_ICON = "images/unfreeze_dwn.png";
    public static final String UNFREEZE_DISABLED_ICON = "images/unfreeze_dis.png";
    
    //unignore button
    public static final String UNIGNORE_ENABLED_ICON = "images/unignore_ena.png";        
    public static final String UNIGNORE_HOVER_ICON = "images/unignore_ovr.png";
    public static final String UNIGNORE_DEPRESSED_ICON = "images/unignore_dwn.png";
    public static final String UNIGNORE_DISABLED_ICON = "images/unignore_dis.png";
    
    //view menu button
    public static final String VIEW_MENU_ENABLED_ICON = "images/viewmenu_ena.png";        
    public static final String VIEW_MENU_HOVER_ICON = "images/viewmenu_ovr.png";
    public static final String VIEW_MENU_DEPRESSED_ICON = "images/viewmenu_dwn.png";
    public static final String VIEW_MENU_DISABLED_ICON = "images/viewmenu_dis.png";
    
    //wrap button
    public static final String WRAP_ENABLED_ICON = "images/wrap_ena.png";        
    public static final String WRAP_HOVER_ICON = "images/wrap_ovr.png";
    public static final String WRAP_DEPRESSED_ICON = "images/wrap_dwn.png";
    public static final String WRAP_DISABLED_ICON = "images/wrap_dis.png";

    //Progress Bar
    public static final String PROGRESSBAR_ENABLED_ICON = "images/progressbar_ena.png";        
    public static final String PROGRESSBAR_HOVER_ICON = "images/progressbar_ovr.png";
    public static final String PROGRESSBAR_DEPRESSED_ICON = "images/progressbar_dwn.png";
    public static final String PROGRESSBAR_DISABLED_ICON = "images/progressbar_dis.png";
    
    //////////Additional icon static string constants//////////
    //accept button
    public static final String ACCEPT_ENABLED_ICON = "sdk/core/uifwk/images/accept_ena.png";        
    /**
     * Of the sets under the additional-icons heading, only accept and relocate sit under
     * sdk/core/uifwk/images. Download, pause, resume, security level and deploy project use
     * images/.
     */
    public static final String ACCEPT_HOVER_ICON = "sdk/core/uifwk/images/accept_ovr.png";
    public static final String ACCEPT_DEPRESSED_ICON = "sdk/core/uifwk/images/accept_dwn.png";
    public static final String ACCEPT_DISABLED_ICON = "sdk/core/uifwk/images/accept_dis.png";
    
    //relocate button
    public static final String RELOCATE_ENABLED_ICON = "sdk/core/uifwk/images/relocate_ena.png";        
    public static final String RELOCATE_HOVER_ICON = "sdk/core/uifwk/images/relocate_ovr.png";
    public static final String RELOCATE_DEPRESSED_ICON = "sdk/core/uifwk/images/relocate_dwn.png";
    public static final String RELOCATE_DISABLED_ICON = "sdk/core/uifwk/images/relocate_dis.png";
    
    //download button
    public static final String DOWNLOAD_ENABLED_ICON = "images/download_ena.png";        
    public static final String DOWNLOAD_HOVER_ICON = "images/download_ovr.png";
    public static final String DOWNLOAD_DEPRESSED_ICON = "images/download_dwn.png";
    public static final String DOWNLOAD_DISABLED_ICON = "images/download_dis.png";
    
    //pause button
    public static final String PAUSE_ENABLED_ICON = "images/pause_ena.png";        
    public static final String PAUSE_HOVER_ICON = "images/pause_ovr.png";
    public static final String PAUSE_DEPRESSED_ICON = "images/pause_dwn.png";
    public static final String PAUSE_DISABLED_ICON = "images/pause_dis.png";
    
    //resume button
    public static final String RESUME_ENABLED_ICON = "images/resume_ena.png";        
    public static final String RESUME_HOVER_ICON = "images/resume_ovr.png";
    public static final String RESUME_DEPRESSED_ICON = "images/resume_dwn.png";
    public static final String RESUME_DISABLED_ICON = "images/resume_dis.png";
    
    //security level button
    public static final String SECURITYLEVEL_ENABLED_ICON = "images/securitylevel_ena.png";        
    public static final String SECURITYLEVEL_HOVER_ICON = "images/securitylevel_ovr.png";
    public static final String SECURITYLEVEL_DEPRESSED_ICON = "images/securitylevel_dwn.png";
    public static final String SECURITYLEVEL_DISABLED_ICON = "images/securitylevel_dis.png";
    
    //deploy project button
    public static final String DEPLOYPROJECT_ENABLED_ICON = "images/deployproject_ena.png";        
    public static final String DEPLOYPROJECT_HOVER_ICON = "images/deployproject_ovr.png";
    public static final String DEPLOYPROJECT_DEPRESSED_ICON = "images/deployproject_dwn.png";
    public static final String DEPLOYPROJECT_DISABLED_ICON = "images/deployproject_dis.png";
    
    //TIP Title Icon
    public static final String TIP_ICON = "images/tip.png";
    
    //Confirmation Title Icon
    public static final String CONFIRMATION_ICON = "images/confirmtitleicon_ena.png";
    
    //Warning Title Icon
    public static final String WARNING_ICON = "images/title_warning.png";
    
      //Warning Title Icon (status 12x12 version)
    public static final String WARNING_ICON_12 = "images/warning_status.png";
    
    //Error Title Icon
    public static final String ERROR_ICON = "images/title_error.png";
     
    //Error Title Icon (status 12x12 version)
    public static final String ERROR_ICON_12 = "images/critical_status.png";
       
    //Information Title Icon
    public static final String INFORMATION_ICON = "images/title_info.png";
    
    //Information Title Icon (status 12x12 version)
    public static final String INFORMATION_ICON_12 = "images/info_status.png";
    
    //Processing Icon
    public static final String PROCESSING_ICON = "images/processWind_ena.png";
    
    //Status Bullet
    public static final String STATUS_BULLET_ICON = "images/status_bullet.png";
    
  //Status Check
    public static final String STATUS_CHECK_ICON = "images/status_check.png";
    
    //Animated tree processing image
    public static final String TREE_PROCESSING_ANIMATED = "images/tree_processing_animated.gif";
        
    //Check Mark in Blue
    public static final String CHECK_BLUE_ICON = "images/bluecheckmark_ena.png";
    /**
     * The blue checkmark has only enabled and disabled forms. TRUE_IMAGE further down is a
     * separate bluecheck.gif, so the two blue check images are independent files.
     */
    public static final String CHECK_BLUE_DIS_ICON = "images/bluecheckmark_dis.png";
    public static final String ACTIONLINK = "images/actionlink_ena.png";
    /**
     * ACTIONLINK, APP_SEARCH and FOLDER_CLOSED each pair a base _ena file with a _24 constant
     * whose file ends in _md_ena, the same md naming that most of the _24 status icons use.
     */
    public static final String ACTIONLINK_24 = "images/actionlink_md_ena.png"; 
    public static final String APP_SEARCH = "images/appsearch_ena.png";
    public static final String APP_SEARCH_24 = "images/appsearch_md_ena.png";
    public static final String FOLDER_CLOSED = "images/folderclosed_ena.png";
    public static final String FOLDER_CLOSED_24 ="images/folderclosed_md_ena.png";
    /**
     * The two branding images are single paths with no state or size variants.
     */
    public static final String EM_BRANDING = "images/Branding_GridControl.png";
    public static final String EM_FMW_BRANDING = "images/Branding_FusionMiddlewareControl.png";
    
    public static final String TRUE_IMAGE = "images/bluecheck.gif";
    
    // lock and unlock icons
    public static final String LOCK_ENABLED_ICON = "images/lock_ena.png";        
    /**
     * Lock and unlock are two separate four-file sets, and neither reuses the other's files.
     */
    public static final String LOCK_HOVER_ICON = "images/lock_ovr.png";
    public static final String LOCK_DEPRESSED_ICON = "images/lock_dwn.png";
    public static final String LOCK_DISABLED_ICON = "images/lock_dis.png";
    public static final String UNLOCK_ENABLED_ICON = "images/unlock_ena.png";        
    public static final String UNLOCK_HOVER_ICON = "images/unlock_ovr.png";
    public static final String UNLOCK_DEPRESSED_ICON = "images/unlock_dwn.png";
    public static final String UNLOCK_DISABLED_ICON = "images/unlock_dis.png";
    
    // images to indicate Relationship between different targets
    public static final String RELATIONSHIP_ENA_ICON = "sdk/core/uifwk/images/relationship_ena.png";        
    /**
     * The relationship constants use ENA, OVR, DWN and DIS in their names instead of ENABLED,
     * HOVER, DEPRESSED and DISABLED, so code written against the usual button naming must use
     * these names. The files sit under sdk/core/uifwk/images.
     */
    public static final String RELATIONSHIP_OVR_ICON = "sdk/core/uifwk/images/relationship_ovr.png";
    public static final String RELATIONSHIP_DWN_ICON = "sdk/core/uifwk/images/relationship_dwn.png";
    public static final String RELATIONSHIP_DIS_ICON = "sdk/core/uifwk/images/relationship_dis.png";
    
    // tree icon
    public static final String TREE_ICON = "sdk/core/uifwk/images/tree.png";
    
    /**
     * The qualifier icons are split by folder: the two folder qualifiers live under
     * sdk/core/uifwk/images, and PAGES_QUALIFIER_ICON lives under images/.
     */
    public static final String FOLDER_CONTAINER_QUALIFIER_ICON = "sdk/core/uifwk/images/foldercontainer_qualifier.png";
    public static final String FOLDER_DOMAIN_QUALIFIER_ICON = "sdk/core/uifwk/images/folderdomain_qualifier.png";
    
    public static final String PAGES_QUALIFIER_ICON = "images/pages_qualifier.png";
     
     // analysis button
     public static final String ANALYSIS_ENABLED_ICON = "images/analysis_ena.png";        
     /**
      * The analysis set follows the four-state button scheme, with analysis_ files under images/.
      */
     public static final String ANALYSIS_HOVER_ICON = "images/analysis_ovr.png";
     public static final String ANALYSIS_DEPRESSED_ICON = "images/analysis_dwn.png";
     public static final String ANALYSIS_DISABLED_ICON = "images/analysis_dis.png";
    
  // Default Availability Status Icons //
  public static final String AVAIL_STATUS_DEFAULT_DOWN = "sdk/core/uifwk/images/status/stat_arrowdown_16.png"; // target down
  /**
   * All default availability icons sit under sdk/core/uifwk/images/status/. Down, up, unreachable,
   * metric error, pending and other use stat_ files, while unmonitored, host down and blackout use
   * qual_..._full files. Per the trailing comments, the UNKNOWN constant covers the pending state
   * and OTHER covers the unknown state.
   */
  public static final String AVAIL_STATUS_DEFAULT_UP = "sdk/core/uifwk/images/status/stat_arrowup_16.png"; // target up
  public static final String AVAIL_STATUS_DEFAULT_UPUNMON = "sdk/core/uifwk/images/status/qual_arrowupx_16_full.png"; // target up unmon
  public static final String AVAIL_STATUS_DEFAULT_AGTDOWN = "sdk/core/uifwk/images/status/qual_geararrowdown_16_full.png"; // host down
  public static final String AVAIL_STATUS_DEFAULT_AGTUNREACH = "sdk/core/uifwk/images/status/stat_gearquestionmark_16.png"; // host unreachable
  public static final String AVAIL_STATUS_DEFAULT_BLACKOUT = "sdk/core/uifwk/images/status/qual_wrenchdriver_16_full.png"; // blackout
  public static final String AVAIL_STATUS_DEFAULT_TGTERROR = "sdk/core/uifwk/images/status/stat_squareboxx_16.png"; // metric error
  public static final String AVAIL_STATUS_DEFAULT_UNKNOWN = "sdk/core/uifwk/images/status/stat_hourglass_16.png"; // pending
  public static final String AVAIL_STATUS_DEFAULT_OTHER = "sdk/core/uifwk/images/status/stat_other_16.png"; // unknown   
  
   // Availability for Brownout Status
  public static final String AVAIL_STATUS_BROWNOUT_DOWN = "sdk/core/uifwk/images/status/qual_arrowdowndot_16_full.png"; // target down
  /**
   * The brownout set has eight constants, one fewer than the default set, because it has no
   * BLACKOUT entry. Every file is a qual_ image, and all but OTHER end in _16_full.png; OTHER ends
   * in _16.png.
   */
  public static final String AVAIL_STATUS_BROWNOUT_UP = "sdk/core/uifwk/images/status/qual_arrowupdot_16_full.png"; // target up
  public static final String AVAIL_STATUS_BROWNOUT_UPUNMON = "sdk/core/uifwk/images/status/qual_arrowxdot_16_full.png"; // target up unmon
  public static final String AVAIL_STATUS_BROWNOUT_AGTDOWN = "sdk/core/uifwk/images/status/qual_geardot_16_full.png"; // host down
  public static final String AVAIL_STATUS_BROWNOUT_AGTUNREACH = "sdk/core/uifwk/images/status/qual_gearquestionmarkdot_16_full.png"; // host unreachable
  public static final String AVAIL_STATUS_BROWNOUT_TGTERROR = "sdk/core/uifwk/images/status/qual_squareboxxdot_16_full.png"; // metric error
  public static final String AVAIL_STATUS_BROWNOUT_UNKNOWN = "sdk/core/uifwk/images/status/qual_hourglassdot_16_full.png"; // pending
  public static final String AVAIL_STATUS_BROWNOUT_OTHER = "sdk/core/uifwk/images/status/qual_other_16.png"; // unknown
  
  // Availability for Maintenance Brownout Status
  public static final String AVAIL_STATUS_MTBROWNOUT_DOWN = "sdk/core/uifwk/images/status/qual_wrencharrowdown_16_full.png"; // target down
  /**
   * The maintenance brownout set mirrors the brownout set's eight states with wrench-prefixed
   * qual_ files. As there, it has no BLACKOUT constant, and OTHER alone lacks the _full suffix.
   */
  public static final String AVAIL_STATUS_MTBROWNOUT_UP = "sdk/core/uifwk/images/status/qual_wrencharrowup_16_full.png"; // target up
  public static final String AVAIL_STATUS_MTBROWNOUT_UPUNMON = "sdk/core/uifwk/images/status/qual_wrencharrowupx_16_full.png"; // target up unmon
  public static final String AVAIL_STATUS_MTBROWNOUT_AGTDOWN = "sdk/core/uifwk/images/status/qual_wrenchgearx_16_full.png"; // host down
  public static final String AVAIL_STATUS_MTBROWNOUT_AGTUNREACH = "sdk/core/uifwk/images/status/qual_wrenchquestionmark_16_full.png"; // host unreachable
  public static final String AVAIL_STATUS_MTBROWNOUT_TGTERROR = "sdk/core/uifwk/images/status/qual_wrenchsquareboxx_16_full.png"; // metric error
  public static final String AVAIL_STATUS_MTBROWNOUT_UNKNOWN = "sdk/core/uifwk/images/status/qual_wrenchhourglass_16_full.png"; // pending
  /**
   * Nothing in the type links the default, brownout and maintenance brownout families, so a state
   * added to one family is not present in the others unless a matching constant is added there
   * too.
   */
  public static final String AVAIL_STATUS_MTBROWNOUT_OTHER = "sdk/core/uifwk/images/status/qual_wrenchother_16.png"; // unknown
}
