package oracle.sysman.emSDK.swlib.component;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Phase of the job.
 */
public class JobStatusType extends oracle.sysman.emSDK.swlib.util.Enumerated
{
  /**
   * Codes 0 to 3 follow the order of ALL_TYPES; a new status needs both a fresh code and an array
   * entry.
   */
  public static final JobStatusType SCHEDULED = new JobStatusType( 0, ComponentRsrc.STATUS_SCHEDULED );
  public static final JobStatusType RUNNING   = new JobStatusType( 1, ComponentRsrc.STATUS_RUNNING   );
  public static final JobStatusType SUCCESS   = new JobStatusType( 2, ComponentRsrc.STATUS_SUCCESS   );
  public static final JobStatusType FAILED    = new JobStatusType( 3, ComponentRsrc.STATUS_FAILED    );

  /**
   * getAllTypes hands out this very array, so writes to it by callers would affect every lookup.
   */
  private static final JobStatusType[] ALL_TYPES = {
    SCHEDULED, RUNNING, SUCCESS, FAILED
  };

  /**
   * Get an array of all legal status values.
   */
  public static JobStatusType[] getAllTypes()
  {
    return ALL_TYPES;
  }

  /**
   * Convert a resource key string into a typed status.
   */
  public static final JobStatusType fromKeyString( String localized )
  {
    return (JobStatusType) Enumerated.fromRsrcKey( ALL_TYPES, localized );
  }

  /**
   * Convert a string into a typed status.
   */
  public static final JobStatusType fromString( String localized )
  {
    return (JobStatusType) Enumerated.fromString( ALL_TYPES, localized );
  }


  /**
   * Map a code into the corresponding typed job status.
   */
  public static final JobStatusType fromCode( int code )
  {
    return (JobStatusType) Enumerated.fromCode( ALL_TYPES, code );
  }


  private JobStatusType( int code, ResourceKey rsrc )
  {
    super( code, rsrc );
  }

  /**
   * Returns the shared constant for the stored code, so identity comparison holds after
   * deserialization.
   */
  protected Object readResolve()
  {
    return fromCode( this._code );
  }

  /**
   * Get the integer code for this status.
   */
  @Override
  public int getCode()
  {
    return this._code;
  }
}
