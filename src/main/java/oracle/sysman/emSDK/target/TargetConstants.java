package oracle.sysman.emSDK.target;

/**
 *
 * The {@link TargetConstants} interface contains constants used to identify
 * Enterprise Manager system components.
 */
public interface TargetConstants
{
  /** Maximum size of a target name. */
  int   MAX_TARGET_NAME_SIZE        = 256;

  //Deprecated availability status values.
  /** @deprecated availability status value no longer used */    @Deprecated
  int AVAIL_NORMAL                  = 99;
  /** @deprecated availability status value no longer used */    @Deprecated
  int AVAIL_UNDER_MIGRATION         = 49;
  /** @deprecated UNREACHABLE types no longer used   */    @Deprecated
  int AVAIL_UNREACHABLE_READONLY_FS = 40;
  /** @deprecated UNREACHABLE types no longer used   */    @Deprecated
  int AVAIL_UNREACH_COLL_DISABLED   = 41;
  /** @deprecated UNREACHABLE types no longer used   */    @Deprecated
  int AVAIL_UNREACHABLE_DISKFULL    = 42;
  /** @deprecated UNREACHABLE types no longer used   */   @Deprecated
  int AVAIL_UNREACHABLE_BLACKOUT    = 43;
  /** @deprecated UNREACHABLE types no longer used   */   @Deprecated
  int AVAIL_UNRCH_AGT_BLOCK_MANUAL  = 44;
  /** @deprecated UNREACHABLE types no longer used   */    @Deprecated
  int AVAIL_UNRCH_AGT_BLOCK_PLUG_MIS= 45;
  /** @deprecated UNREACHABLE types no longer used   */    @Deprecated
  int AVAIL_UNRCH_AGT_BLOCK_COUNTER = 46;
  /** @deprecated UNREACHABLE types no longer used   */    @Deprecated
  int AVAIL_UNREACHABLE_AGT_MISCONF = 47;
  /** @deprecated UNREACHABLE types no longer used   */    @Deprecated
  int AVAIL_UNREACHABLE_AGT_COMBROK = 48;
  /** @deprecated PENDING types no longer used   */    @Deprecated
  int AVAIL_STATUS_PENDING_ADDTGT   = 62;
  /** @deprecated PENDING types no longer used   */    @Deprecated
  int AVAIL_STATUS_PENDING_BLACKOUT = 63;
  /** @deprecated PENDING types no longer used  */    @Deprecated
  int AVAIL_STATUS_PENDING_ERROR    = 64;
  /** @deprecated availability status value no longer used */    @Deprecated
  int AVAIL_NA                      = -9;

  /**
    Describes the availability status of a target.
   */
  @Deprecated
  public enum AvailablityStates
  {
    /** @deprecated
     * Represents a STATUS where TARGET is not up, but not in an error or
     * blackout state
     */
    AVAIL_DOWN (0),
    /** @deprecated Represents a STATUS where TARGET is up */
    AVAIL_UP (1),
    /** @deprecated Represents a STATUS where TARGET is up, but at least one METRIC is in an error state */
    AVAIL_ERROR (2),
    /** @deprecated Represents a STATUS where TARGET is up, but associated Agent is down */
    AVAIL_AGENT_DOWN (3),
    /** @deprecated Represents a STATUS where TARGET is unreachable */
    AVAIL_UNREACHABLE (4),
    /** @deprecated Represents a STATUS where TARGET is in a blackout state  */
    AVAIL_BLACKOUT (5),
    /** @deprecated Represents a STATUS where TARGET status is unknown  */
    AVAIL_UNKNOWN (6);

    /**
     * Each constant's integer matches the status ints in Target. AVAIL_DOWN through AVAIL_UNKNOWN
     * are 0 to 6, the same as TARGET_DOWN through PENDING_OR_UNKNOWN; AVAIL_AGENT_DOWN and
     * Target.AGENT_DOWN are both 3. If either set changes, keep the two in step so values
     * exchanged between them keep their meaning.
     */
    private final int m_value;

    /**
     * Each AvailablityStates value is defined in terms of an integer constant.
     *
     * @param v the integer value
     */
    private AvailablityStates(int v) { m_value = v; }

    /**
     * Gets the value as an integer.
     *
     * @return the enumeration's value.
     */
    public final int getValue() { return m_value; }

  }

  /** Violation level (Comment) is no longer used by the console. */
  int VIOLATION_LEVEL_COMMENT                  =  10;
  /** Violation level for alert state CLEAR. */
  int VIOLATION_LEVEL_CLEAR                    =  15;
  /** Violation level (Informational) is no longer used by the console. */
  int VIOLATION_LEVEL_INFORMATIONAL            =  18;
  /** Violation level for alert state WARNING. */
  int VIOLATION_LEVEL_WARNING                  =  20;
  /** Violation level for alert state CRITICAL. */
  int VIOLATION_LEVEL_CRITICAL                 =  25;
  /** To indicate that the target is no longer UNREACHABLE. */
  int VIOLATION_LEVEL_UNREACHABLE_CLEAR        =  115;
  /** To indicate that the target has become UNREACHABLE.   */
  int VIOLATION_LEVEL_UNREACHABLE_START        =  125;
  /** To indicate that the target is no longer in a BLACKOUT state. */
  int VIOLATION_LEVEL_BLACKOUT_END             =  215;
  /** To indicate that the target has become BLACKOUT   */
  int VIOLATION_LEVEL_BLACKOUT_START           =  225;
  /** To indicate that the METRIC ERROR condition has been cleared. */
  int VIOLATION_LEVEL_METRIC_ERROR_CLEAR       =  315;
  /** To indicate that the METRIC ERROR condition has started.       */
  int VIOLATION_LEVEL_METRIC_ERROR_START       =  325;
  /** To indicate that there are no more outstanding Agent Unreachable issues. */
  int VIOLATION_LEVEL_NO_BEACONS_CLEAR         =  415;
  /** To indicate that the Agent cannot be contacted.   */
  int VIOLATION_LEVEL_NO_BEACONS_START         =  425;
  /** To indicate that the status of the Target is now UNKNOWN. */
  int VIOLATION_LEVEL_UNKNOWN                  =  515;
  /** To indicate that the host system has become Agent Unreachable.                                  */
  int VIOLATION_LEVEL_HOST_UNRCH_START         =  625;
  /** To indicate that the host system is no longer Agent Unreachable.                                */
  int VIOLATION_LEVEL_HOST_UNRCH_CLEAR         =  615;
  /** To indicate that the target is no longer reachable through a remote Agent Proxy for the Agent. */
  int VIOLATION_LEVEL_REM_HOST_UNRCH_START     =  725;



  /** Brownout flag for having no brownout set on this target. */
  int B_NO_BROWNOUT            = 0; // this flag indicate normal target
  /** Brownout flag indicating that at least one brownout is set on this target. */
  int B_BROWNOUT               = 1; // this flags will indicate target that are in brownout
  /** Brownout flag indicating that the brownout set for this target is set for a maintenance window. */
  int B_MAINT_BROWNOUT         = 2; // this flag will indicate that target is in maintenance brownout
  /** Brownout flag indicating that the brownout set for this target and the underlying maintenance
   * window for the brownout are overlapping (in time). */
  int B_MAINT_BROWNOUT_OVERLAP = 3; // this flag will indicate that target maintenance brownout overlaps.
}
