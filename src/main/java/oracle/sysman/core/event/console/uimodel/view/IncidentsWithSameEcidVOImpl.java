/*
 * Fills the view object's rows from a PL/SQL procedure instead of a SQL query.
 * getProgrammaticResultSet binds the IncidentId bind variable as a RAW and calls
 * em_event_manager.get_incidents_with_same_ecid. It reads back the returned collection of structs
 * and copies each struct's positional attributes into a ProgrammaticResultSet keyed by row index
 * and attribute name. IncidentId therefore has to be set before rows are fetched. The
 * collection-query overrides at the end just call the superclass.
 */
package oracle.sysman.core.event.console.uimodel.view;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jbo.JboException;
import oracle.jbo.domain.Date;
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
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.jdbc.wrapper.Array;

/**
 * View Object for incidents sharing the same ECID.
 */
public class IncidentsWithSameEcidVOImpl extends RelatedIncidentsVOImpl
{
  private final String GET_RELATED_INCIDENTS_QUERY = 
    "BEGIN em_event_manager.get_incidents_with_same_ecid (" +
    "              p_incident_id => ?," +
    "              p_incidents_with_same_ecid => ?); END;";

  private final Logger s_log = Logger.getLogger(this.getClass().getName());
  

  /**
  *  Calls the PL/SQL procedure and returns the incidents in a result set object
  *
  *  @param   params not used
  *  @return  ProgrammaticResultSet
  *
  */

 public ProgrammaticResultSet getProgrammaticResultSet(Object[] params)
 {
   ProgrammaticResultSet prs = new ProgrammaticResultSetImpl();
   OracleCallableStatement st = null;
   try
   {
     DBTransaction dbTransaction = getDBTransaction();
     st = 
       (OracleCallableStatement)dbTransaction
             .createCallableStatement(GET_RELATED_INCIDENTS_QUERY, 0);

     // The IncidentId string is wrapped in an oracle.sql.RAW so it binds as the procedure's first
     // argument.
     st.setRAW(1, new RAW(this.getIncidentId()));
     // The type name must match the database collection type, or the call fails when it runs.
     st.registerOutParameter(2, Types.ARRAY, "EM_INC_BASIC_DET_ARRAY"); 
     st.executeQuery();
     
     // The out value may come back inside a WebLogic JDBC wrapper rather than as a plain
     // oracle.sql.ARRAY.
     Object inc = st.getObject(2);
     
     ARRAY array = null;
     if (inc instanceof Array)
     {
       // The WebLogic wrapper is unwrapped to the Oracle class before the cast, because casting
       // the wrapper itself would fail.
       array = (ARRAY)((Array) inc).unwrap(Class.forName("oracle.sql.ARRAY"));
     }
     else
     {
       array = (ARRAY)inc;
     }
     // An empty collection gives a zero-length array, so the loop never runs and an empty result
     // set is returned.
     Object [] summaryRows = (Object[])array.getArray();

     for(int i = 0; i < summaryRows.length; i++)
     {
       // Struct attributes are read by position 0 to 12, so this mapping depends on the attribute
       // order of the database type. Only positions 9 to 11 are null-checked; a null at any other
       // position throws, and that exception is caught below.
       Datum[] members = ((STRUCT) summaryRows[i]).getOracleAttributes();
       prs.put(i, "IncidentID", new Raw(members[0].stringValue()));
       prs.put(i, "Severity", new oracle.jbo.domain.Number(members[1].intValue()));
       prs.put(i, "TargetGuid", new Raw(members[2].stringValue()));
       prs.put(i, "TargetName", (members[3].stringValue()));
       prs.put(i, "TargetType", (members[4].stringValue()));
       prs.put(i, "CategoryCode", new oracle.jbo.domain.Number(members[5].intValue()));
       prs.put(i, "CreationDate", new Date(members[6].timestampValue()));
       prs.put(i, "LastUpdatedDate", new Date(members[7].timestampValue()));
       prs.put(i, "SummaryDefMsg", (members[8].stringValue()));
       prs.put(i, "SummaryMsgNlsId", (members[9] != null ? (members[9].stringValue()): null));
       prs.put(i, "SummaryMsgParams", (members[10] != null ? (members[10].stringValue()): null));
       prs.put(i, "SummaryMsgRes", (members[11] != null ? (members[11].stringValue()): null));
       prs.put(i, "DisplayTz", (members[12].stringValue()));
     }
   }
   catch (SQLException e)
   {
     // Both handlers log the failure and rethrow it as a JboException, so callers get the
     // framework's unchecked exception type.
     s_log.severe("Failed to get incident status summary counts", e);
     throw new JboException(e);
   }
   catch( Exception e )
   {
     s_log.severe("Failed to get incident status summary counts", e);
     throw new JboException(e);
   }
   finally
   {
     // The statement is closed in finally on success and on failure; a failed close is only
     // logged, so the original exception or the result still goes through.
     if (st != null)
     {
       try
       {
         st.close();
       }
       catch (SQLException e)
       {
         s_log.warning("Could not close the callable statement", e);
       }
     }
   }
   
   return prs;
 }

  /**
   * This is the default constructor.
   */
  public IncidentsWithSameEcidVOImpl()
  {
  }

  /**
   * Returns the bind variable value for IncidentId.
   * @return bind variable value for IncidentId
   */
  public String getIncidentId()
  {
    // This value is the input that getProgrammaticResultSet passes to the procedure.
    return (String)getNamedWhereClauseParam("IncidentId");
  }

  /**
   * Sets <code>value</code> for bind variable IncidentId.
   * @param value value to bind as IncidentId
   */
  public void setIncidentId(String value)
  {
    setNamedWhereClauseParam("IncidentId", value);
  }

/**
 * Each of these overrides passes its arguments straight to the superclass and returns its result
 * unchanged.
 */
protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {

    super.executeQueryForCollection(qc, params, noUserParams);
}

protected boolean hasNextForCollection(Object qc) {

    boolean bRet = super.hasNextForCollection(qc);

    return bRet;
}

protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {

    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
return value;
}

public long getQueryHitCount(ViewRowSetImpl viewRowSet) {

    long value = super.getQueryHitCount(viewRowSet);
return value;
}

}
