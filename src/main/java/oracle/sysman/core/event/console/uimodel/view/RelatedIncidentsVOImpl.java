/*
 * Fetches the incidents related to one incident and turns them into view rows. Callers set the
 * incident id and event sequence id through the setters at the end; these are stored as named
 * where-clause parameters. getProgrammaticResultSet reads them, binds them to a PL/SQL block and
 * reads the first collection out parameter. It then copies each returned struct, field by field,
 * into a ProgrammaticResultSet keyed by the attribute-name constants. The collection overrides
 * only delegate to the superclass.
 */
package oracle.sysman.core.event.console.uimodel.view;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import oracle.jbo.JboException;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.event.common.uimodel.view.ProgrammaticResultSet;
import oracle.sysman.core.event.common.uimodel.view.ProgrammaticResultSetImpl;
import oracle.sysman.core.event.common.uimodel.view.ProgrammaticViewObject;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.jdbc.wrapper.Array;

/**
 * This is a programmatic view object. It makes a call to the package
 * em_events_ui.get_incidents_on_rel_tgts and returns the related incidents as rows.
*/
public class RelatedIncidentsVOImpl extends ProgrammaticViewObject
{
  protected final String SEVERITY_LABEL      = "SeverityLabel";
  
  /**
   * Attribute names used as keys in prs.put when each row is filled in getProgrammaticResultSet.
   */
  protected final String SEVERITY            = "Severity";
  protected final String TARGET_NAME         = "TargetName";
  protected final String TARGET_TYPE         = "TargetType";
  protected final String TARGET_GUID         = "TargetGuid";
  protected final String TARGET_TYPE_LABEL   = "TargetTypeLabel";

  protected final String INCIDENT_ID         = "IncidentID";
  protected final String CATEGORY            = "CategoryCode";
  protected final String MESSAGE             = "Message";
  protected final String MESSAGE_DEF         = "SummaryDefMsg";
  protected final String MESSAGE_NLS         = "SummaryMsgNlsId";
  protected final String MESSAGE_PRM         = "SummaryMsgParams";
  protected final String MESSAGE_RES         = "SummaryMsgRes";
  protected final String CREATION_DATE       = "CreationDate";
  protected final String UPDATE_DATE         = "LastUpdatedDate";
  protected final String DISPLAY_TZ          = "DisplayTz";
  protected final String EVENT_SEQ_ID        = "EventSeqId";
  protected final String INCIDENT_NUM        = "IncidentNum";
  protected final String CREATED_DURING_BLACKOUT = "CreatedDuringBlackout";
  
  /**
   * Database collection type names. registerOutParameter uses its own matching literal strings
   * rather than these constants, so editing a constant does not change the call.
   */
  protected final String EM_INC_BASIC_DET_ARRAY = "EM_INC_BASIC_DET_ARRAY";
  protected final String MGMT_ASSOC_INST_RET_LIST = "MGMT_ASSOC_INST_RET_LIST";
  protected final String MGMT_TARGET_GUID_ARRAY = "MGMT_TARGET_GUID_ARRAY";
  /**
   * Named-notation PL/SQL call whose placeholders bind by position: 1 and 2 are RAW inputs, and 3
   * to 5 are collection outputs.
   */
  private final String GET_RELATED_INCIDENTS_QUERY = "BEGIN em_events_ui.get_incidents_on_rel_tgts (" + 
    "              p_incident_id => ?," +
    "              p_event_seq_id => ?, " +
    "              p_related_incidents => ?," +
    "              p_related_targets => ?," +
    "              p_assoc_inst => ?" + ")" +
    "; END;";

  /**
   * Named after the runtime class, so a subclass logs under its own name.
   */
  private final Logger s_log = Logger.getLogger( this.getClass().getName() );

  //to hold the associated Target Info :
  private List <oracle.sysman.emSDK.core.target.AssocInstance> assocTargets;

  /** 
   * executes the sql statement "BEGIN em_events_ui.get_incidents_on_rel_tgts( ?, ?, ?, ?, ? ); END;" 
   * and returns a ProgrammaticResultSet
   * @param bindvars
   * @return ProgrammaticResultSet
   **/
  @Override
  public ProgrammaticResultSet getProgrammaticResultSet(Object bindvars[] ) 
  {        
    // A new result set is built on each call, and its rows are indexed from 0.
    final ProgrammaticResultSet prs = new ProgrammaticResultSetImpl();
    setManageRowsByKey( false);
    
    Object inc = null;

    OracleCallableStatement st = null;
    ResultSet rs = null;
    
    try 
    {
      final DBTransaction dbTransaction = getDBTransaction();
      st = (OracleCallableStatement) dbTransaction.createCallableStatement(
            this.GET_RELATED_INCIDENTS_QUERY,
            0);
      
      // Both values come from the named where-clause parameters set through the setters below. A
      // null value is bound as SQL NULL instead of being turned into a RAW.
      String av = getIncidentId() ;
      String ev = getEvtSeqId();
      //bind the incident id and turn the attributeValue into a RAW object
      st.setRAW(1, (av != null) ? new RAW(av) : null);
      st.setRAW(2, ev != null ? new RAW(ev) :null);
      
      // register the out parameters
      st.registerOutParameter( 3, Types.ARRAY, "EM_INC_BASIC_DET_ARRAY" );   
      st.registerOutParameter( 4, Types.ARRAY, "MGMT_TARGET_GUID_ARRAY" );
      st.registerOutParameter( 5, Types.ARRAY, "MGMT_ASSOC_INST_RET_LIST" );
      
      // The block runs here, and its out parameters are read from the statement afterwards, not
      // from rs.
      rs = st.executeQuery(); // calls actual query..executes.
      
      // Only out parameter 3 is turned into rows.
      inc = st.getObject( 3);
      st.getObject( 4);
      st.getObject( 5 );  
      
      ARRAY array = null;
      // A WebLogic wrapper is unwrapped to the Oracle ARRAY, and anything else is cast directly. A
      // null value goes to the else branch and stays null, which yields an empty result set.
      if ( inc instanceof Array )
      {
        array =  (ARRAY) ( ( (Array) inc ).unwrap( Class.forName( "oracle.sql.ARRAY" ) ) );
      }
      else
      {
        array = (ARRAY) inc;
      }
      if (array != null) 
      {
        // Each element is a STRUCT read by position: 0 related incident id, 1 severity, 2 target
        // guid, 3 name, 4 type, 5 category, 6 and 7 dates, 8 to 11 message parts, 12 time zone, 13
        // event sequence id, 14 incident number, 15 blackout flag.
        final Object [] summaryRows = (Object[]) array.getArray();
        String currentIncidentID = (av != null) ? av :"";
        // It increases once per struct, so row n always comes from array element n.
        int rowCount = 0; //track number of related incidents..
        for (int i = 0; i < summaryRows.length; i++)
        {
          final Datum[] members = ( (STRUCT) summaryRows[ i ] ).getOracleAttributes();
          String relatedIncId = null;

          final Datum dataRelIncId  = members [ 0 ];
          // When attribute 0 is null, both the id and the number are stored as null, and attribute
          // 14 is read only when an id exists.
          if (dataRelIncId != null ) 
          {
            relatedIncId = members[ 0 ].stringValue();
          }
          if (relatedIncId == null) {
            //no related incident id: leave id and number empty
            prs.put( rowCount, INCIDENT_ID, null );
            prs.put( rowCount, INCIDENT_NUM, null );
          }
          else {
            prs.put( rowCount, INCIDENT_ID, new Raw( relatedIncId));
            prs.put( rowCount, INCIDENT_NUM, new Number( members[ 14 ].intValue() ) );
          }            
          
          //add to the current row the common attributes from array
          prs.put( rowCount, SEVERITY, new Number( members[ 1 ].intValue() ) );
          prs.put( rowCount, TARGET_GUID, new Raw( members[ 2 ].stringValue() ) );
          final String targname = members[ 3 ].stringValue();
          prs.put( rowCount, TARGET_NAME, targname );
          
          final String targType = members[ 4 ].stringValue();
          prs.put( rowCount, TARGET_TYPE, targType);
          
          prs.put( rowCount, CATEGORY, new Number( members[ 5 ].intValue() ) );
          prs.put( rowCount, CREATION_DATE, new Date( members[ 6 ].timestampValue() ));
          prs.put( rowCount, UPDATE_DATE, new oracle.jbo.domain.Date( members[ 7 ].timestampValue() ));
          prs.put( rowCount, MESSAGE_DEF, members[ 8 ].stringValue());
          // Message parts 9 to 11 may be null and are stored as null.
          prs.put( rowCount, MESSAGE_NLS, (members[ 9 ]) != null ? members[ 9 ].stringValue() : null );
          prs.put( rowCount, MESSAGE_PRM, (members[ 10 ]) != null ? members[ 10 ].stringValue() : null );
          prs.put( rowCount, MESSAGE_RES, (members[ 11 ]) != null ? members[ 11 ].stringValue() : null );
          prs.put( rowCount, DISPLAY_TZ, members[ 12 ].stringValue());
          prs.put( rowCount, EVENT_SEQ_ID, new Raw( members[ 13 ].stringValue() ) );
          // A null blackout flag is stored as 0, so the attribute always holds a Number.
          prs.put( rowCount, CREATED_DURING_BLACKOUT, new Number( members[ 15 ] != null ? members[ 15 ].intValue() : 0 ) );
          rowCount++;
        }   // for loop ends...     
      }
    } catch (SQLException e) {
      final String sMsg = "Failed to get incident status summary counts";
      s_log.severe(sMsg, e);
      throw new JboException(e);
    } catch (Exception e) {
      final String sMsg = "Failed to get incident status summary counts";
      s_log.severe(sMsg, e);
      throw new JboException(e);

    } finally {
      // The result set is closed before the statement. A close failure is only logged as a
      // warning, so it neither hides an exception already thrown nor stops the return of prs.
      if (rs != null) {
        try {
          rs.close();
        } catch (SQLException e) {
          final String sMsg = "Could not close the result set";
          s_log.warning(sMsg, e);
        }
      }
      if (st != null) {
        try {
          st.close();
        } catch (SQLException e) {
          final String sMsg = "Could not close the callable statement";
          s_log.warning(sMsg, e);
        }
      }
    }
    return prs;
  }
  
  /**
   * This and the next three overrides pass their arguments straight to the superclass and return
   * its result unchanged.
   */
  @Override
  protected void executeQueryForCollection( Object qc, Object[] params, int noUserParams )
  {
    super.executeQueryForCollection( qc, params, noUserParams );
  }
  
  @Override
  protected boolean hasNextForCollection( Object qc )
  {
    boolean bRet = super.hasNextForCollection( qc );
    return bRet;
  }
  
  @Override
  protected ViewRowImpl createRowFromResultSet( Object qc, ResultSet resultSet )
  {
    ViewRowImpl value = super.createRowFromResultSet( qc, resultSet );
    return value;
  }
  
  @Override
  public long getQueryHitCount( ViewRowSetImpl viewRowSet )
  {
    long value = super.getQueryHitCount( viewRowSet );
    return value;
  }
  
  public String getIncidentId(){
    // The cast means a non-String value stored under "IncidentId" fails with ClassCastException.
    // Inside getProgrammaticResultSet, that exception becomes a JboException.
    final String incId = (String)getNamedWhereClauseParam("IncidentId");
    return incId;
  }  
  public void setIncidentId( String value ){
    // The value is read back by getIncidentId on the next fetch, so set it before executing the
    // query.
    setNamedWhereClauseParam("IncidentId", value);
  }
  
  public String getEvtSeqId(){
    // Same rule as getIncidentId, applied to the "EvtSeqId" parameter.
    final String evtSeqId = (String)getNamedWhereClauseParam("EvtSeqId");
    return evtSeqId;
  }  
  public void setEvtSeqId( String value ){
    setNamedWhereClauseParam("EvtSeqId", value);
  }
}
