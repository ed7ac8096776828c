package oracle.sysman.core.gccompliance.model.observations.common.view;

import oracle.jbo.domain.Timestamp;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Class TopCriticalGenericSystemsTrendVOImpl is a EMViewObjectImpl for the context Top Critical Generic Systems For Group.
 * It exposes the start and end time bind parameters bounding the snapshots that are queried.
 */
public class TopCriticalGenericSystemsTrendVOImpl extends EMViewObjectImpl {

  /**
   * Gets the bind start time of the snapshot of target compliance data for the group.
   * @return bind start time.
   */
  public Timestamp getbind_start_time( ) {
    // Lower bound of the snapshot time range. The value is read from the named where-clause
    // parameter of this view object, and the name must match the bind variable in its query
    // definition.
    return ( Timestamp )getNamedWhereClauseParam( "bind_start_time" );
  }

  /**
   * Sets the bind start time of the snapshot of target compliance data for the group.
   * @param value - the bind start time.
   */
  public void setbind_start_time( final Timestamp value ) {
    // The value takes effect in the next query execution that uses this bind variable.
    setNamedWhereClauseParam( "bind_start_time", value );
  }

  /**
   * Gets the bind end time of the snapshot of target compliance data for the group.
   * @return bind end time.
   */
  public Timestamp getbind_end_time( ) {
    // Upper bound of the snapshot time range, read from the named where-clause parameter with the
    // same name as in the query definition.
    return ( Timestamp )getNamedWhereClauseParam( "bind_end_time" );
  }

  /**
   * Sets the bind end time of the snapshot of target compliance data for the group.
   * @param value - the bind end time.
   */
  public void setbind_end_time( final Timestamp value ) {
    // The value takes effect in the next query execution that uses this bind variable.
    setNamedWhereClauseParam( "bind_end_time", value );
  }
}
