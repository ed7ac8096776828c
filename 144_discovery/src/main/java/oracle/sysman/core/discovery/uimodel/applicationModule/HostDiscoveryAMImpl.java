/*
 * Backs the host discovery pages by looking up their view objects and by running the database work
 * for scope specs, IP specs, service templates, services and job schedules. Every database call
 * gets its connection from getDBConnection, which takes the JDBC connection behind this module's
 * own transaction, so they all work on that one connection. New scope spec and template ids come
 * from database sequences, and the owner passed for scope specs and templates is the current EM
 * user from the execution context. Most writes are handed to HostOp, job submission to
 * CmdJobHandler and schedule decoding to JobEngine. Among these methods, only deleteScopeSpecs
 * calls commit or rollback directly.
 */
package oracle.sysman.core.discovery.uimodel.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.SequenceImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.discovery.model.backend.api.host.HostOp;
import oracle.sysman.core.discovery.model.backend.api.host.ScopeSpecBean;
import oracle.sysman.core.discovery.model.util.DiscoveryConstModel;
import oracle.sysman.core.discovery.uimodel.view.DiscSsServicesVOImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.disc.command.CmdJobHandler;
import oracle.sysman.emdrep.disc.command.FlattenedIpSpec;
import oracle.sysman.emdrep.jobs.JobEngine;

public class HostDiscoveryAMImpl extends EMApplicationModuleImpl
{
  private static final Logger s_log = Logger.getLogger(HostDiscoveryAMImpl.class);
    
  /**
   * Creates a short-lived statement on the module's DBTransaction only to read its underlying
   * Connection, then closes the statement while leaving the connection open for the caller. If
   * reading the connection throws SQLException, the warning is logged and null is returned.
   */
  public Connection getDBConnection()
  {
    PreparedStatement st = this.getDBTransaction().createPreparedStatement("commit", 1);
    Connection conn = null;
    try
    {
      conn = st.getConnection();
    } catch (SQLException e)
    {
      s_log.warning("SQL Exception ", e); 
    } finally
    {
      if(st != null)
        JDBCUtil.close(st);
    }
    JDBCUtil.close(st);
    return conn;
  }
  
  
  /**
   * The job id is bound as parameter 1 and the schedule comes back through OUT parameter 2,
   * matching the indexes used in getSchedule.
   */
  private static final String getscheduleSQL =
    "begin em_disc.get_schedule_info( p_job_id => ?, p_schedule_out => ?); end;";
  public Schedule getSchedule(Raw jobId)
  {
    Schedule result = null;
    Connection conn = null;
    OracleCallableStatement stmt = null;
    try
    {
      conn = getDBConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(getscheduleSQL);
      String selectedJobId = jobId.toString();
      stmt.setString(1, selectedJobId);
      // Registering the OUT value as the database object type MGMT_JOB_SCHEDULE_RECORD makes it
      // arrive as a STRUCT, which JobEngine.extractSchedule then reads from the same index 2.
      stmt.registerOutParameter(2, oracle.jdbc.OracleTypes.STRUCT, "MGMT_JOB_SCHEDULE_RECORD");
      stmt.execute();
      result = JobEngine.extractSchedule(stmt, 2);
    } catch (SQLException se)
    {
      // SQL errors and any other failure are logged where needed and propagate as unchecked
      // exceptions.
      throw new RuntimeException(se);
    } catch (Exception e)
    {
      s_log.warning("Exception:", e);
      throw new RuntimeException(e);
    } finally
    {
      // Only the statement is closed; the connection comes from the module's transaction through
      // getDBConnection.
      JDBCUtil.close(stmt);
    }
    return result;
  }
  
  /**
   * Scheduling and submission are handed entirely to CmdJobHandler, with the job id passed through
   * unchanged.
   */
  public void submitHostDiscJob(EMCredentialReference creds, Schedule schedule, int ssId, ArrayList<FlattenedIpSpec> flatIpSpecs
                                  , String jobId) throws Exception
  {  
    CmdJobHandler.createNewOrEditExistingJob(ssId, flatIpSpecs, schedule, creds, jobId);
  }
  
  public oracle.jbo.domain.Number createDiscSsScopeSpec(String ssName, String description, 
                            String excludeIp, oracle.jbo.domain.Number flags) throws SQLException{
    // If the sequence read fails, createSsId returns null, and that null id is passed on to HostOp
    // and returned.
    oracle.jbo.domain.Number ssId = createSsId();
    String owner = EMExecutionContext.getExecutionContext().getEMUser();
    HostOp.createScopeSpec(getDBConnection(), ssId, ssName, owner, description, excludeIp, flags);
    return ssId;
  }
  /**
   * Matches on both name and owner, so the same name under another user is not reported as a
   * duplicate.
   */
  private static String m_returndupname = "select ss_name from EM_DISC_SCOPESPECS where ss_name = ? and ss_owner = ?";
  public boolean isDuplicateSsNameOwner(String ssName){
    
    boolean retval = false;
    String ssOwner= EMExecutionContext.getExecutionContext().getEMUser();
    Connection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try
    {
      conn = getDBConnection();
      stmt = (OraclePreparedStatement)conn.prepareStatement(m_returndupname);
      stmt.setString(1, ssName);
      stmt.setString(2, ssOwner);
      stmt.execute();
      String retname = null;
      rs = (OracleResultSet)stmt.getResultSet();
      // One matching row is enough to report a duplicate; no rows leaves the result false.
      if (rs.next()) {
        retname = rs.getString(1);
        retval = true;
      }
    }catch (SQLException e)
    {
      // A SQL error is logged and propagated as an unchecked exception.
      s_log.warning("Exception: ", e);
      throw new RuntimeException(e);
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return retval;
  }
  /**
   * Draws the next value from EM_DISC_SSID_SEQ through the module's transaction. Any failure is
   * logged and null is returned instead of throwing.
   */
  private oracle.jbo.domain.Number createSsId(){
        oracle.jbo.domain.Number ssId = null;
        try {
            SequenceImpl seq = new SequenceImpl("EM_DISC_SSID_SEQ", getDBTransaction());
            ssId = seq.getSequenceNumber();
        } catch (Exception e) {
            s_log.warning("Exception: ", e);
        }
        return ssId;
  }
  
  public void updateDiscSsScopeSpec(oracle.jbo.domain.Number ssId,  
                                       String ssName, String description,
                                       String excludeIp, 
                                       oracle.jbo.domain.Number flags) throws SQLException {
        // The owner is taken from the current execution context rather than from the caller, so an
        // update always records the user who makes it.
        String owner = EMExecutionContext.getExecutionContext().getEMUser();
        HostOp.updateScopeSpec(getDBConnection(), ssId, ssName, owner, description, excludeIp, flags);
  }
  
  /**
   * @param ssId - scope spec id
   * @param emdGuid
   * @param networkGuid
   * @param ipSpec - new ip spec string
   * @param templateId - template assigned to this ip spec.
   */
  public void createDiscSsIpSpec(oracle.jbo.domain.Number ssId, String emdGuid, String networkGuid, String
                                                                                           ipSpec,
                                 oracle.jbo.domain.Number templateId) throws SQLException
  {
    HostOp.createDiscSsIpSpec(getDBConnection(), ssId,  emdGuid, networkGuid, ipSpec, templateId);
    
    // The new row is reported through the warning logger with an empty argument array.
    s_log.warning("Create EM_DISC_SS_IP_SPECS **ID:SsId* " + ssId +
               " emdGuid " + emdGuid, new Object[]{});
  }
  
  public void updateDiscSsIpSpec(oracle.jbo.domain.Number ssId, String emdGuid, String networkGuid, String
                                                                                           ipSpec,
                                 oracle.jbo.domain.Number templateId) throws SQLException
  {
    HostOp.updateDiscSsIpSpec(getDBConnection(), ssId, emdGuid, networkGuid, ipSpec, templateId);
    s_log.warning("Update EM_DISC_SS_IP_SPECS **ID:SsId* " + ssId +
               " emdGuid " + emdGuid, new Object[]{});
  }
  
  public oracle.jbo.domain.Number createTemplate() throws SQLException {
    oracle.jbo.domain.Number templateId;
    
    // Unlike createSsId, a failure while reading EM_DISC_SVCTEMPID_SEQ is not caught here and
    // propagates to the caller.
    SequenceImpl seq = new SequenceImpl("EM_DISC_SVCTEMPID_SEQ", this.getDBTransaction());
    templateId = seq.getSequenceNumber();
    
    // The name is derived from the id, so a sequence value of 42 gives the template name "T_42";
    // the description is an empty string.
    String name = "T_"+templateId.toString();
    String owner = EMExecutionContext.getExecutionContext().getEMUser();
    String desc = "";
    
    HostOp.createTemplate(getDBConnection(), templateId,  name, owner, desc);
    
    s_log.warning("Create Template: **ID:TemplateId* " + templateId, new Object[]{});
    return templateId;
  }

  /**
   * The map is passed to HostOp unchanged; createServices, updateServices and removeServices
   * differ only in which HostOp operation receives it.
   */
  public void createServices(oracle.jbo.domain.Number templateId, Map<String, String> map) throws SQLException
  {
    HostOp.createServices(getDBConnection(), templateId, map);
  }
  
  public void updateServices(oracle.jbo.domain.Number templateId, Map<String, String> map) throws SQLException
  {
    HostOp.updateServices(getDBConnection(), templateId, map);
  }
 
  public void removeServices(oracle.jbo.domain.Number templateId, Map<String, String> map) throws SQLException
  {
    HostOp.removeServices(getDBConnection(), templateId, map);   
  }

  public void deleteScopeSpecs(List<ScopeSpecBean> scopeSpecBeans) throws SQLException 
  { 
    // Commit and rollback act on the same connection that the module's transaction uses.
    Connection connection = getDBConnection();
    try
    {
      HostOp.deleteScopeSpecs(connection, scopeSpecBeans);
      // Committed only after every scope spec in the list has been deleted, so one failing delete
      // leaves none of them committed by this method.
      connection.commit();
    }
    catch (SQLException e)
    {
      s_log.warning("Exception deleting scope specs: " + scopeSpecBeans, e);
      // Only SQLException leads to a rollback; a rollback failure is logged and the original
      // SQLException is still rethrown below.
      try
      {
        connection.rollback();
      }
      catch (SQLException sqle)
      {
        s_log.warning("Could not rollback: ", sqle);
      }
      throw e;
    } 
  }
  
  /**
   * Returns the ID of the default template for Target Discovery
   * services
   */
  public oracle.jbo.domain.Number getDefaultTemplateId()
  {
    oracle.jbo.domain.Number result = null;
    try
    {
      // Built from the string constant DEFAULT_TEMPLATE_ID, "99999999", so the result is the
      // number 99999999; if the conversion throws, the exception is logged and null is returned.
      result = new oracle.jbo.domain.Number(DiscoveryConstModel.DEFAULT_TEMPLATE_ID);
    } catch (Exception e)
    {
      s_log.warning("Exception: ", e);
    }
    return result;
  }

  public DiscSsServicesVOImpl getDiscSsServices2()
  {
    // The cast requires the DiscSsServices2 instance to be a DiscSsServicesVOImpl, so a different
    // class fails here with ClassCastException.
    return (DiscSsServicesVOImpl)findViewObject("DiscSsServices2");
  }

  public EMViewObjectImpl getJobExecSummary1(){

    return (EMViewObjectImpl)findViewObject("JobExecSummary1");

  }

  public EMViewObjectImpl getJobExecHistory1(){

    return (EMViewObjectImpl)findViewObject("JobExecHistory1");

}

  public EMViewObjectImpl getDiscSSJob1()
  {
    return (EMViewObjectImpl)findViewObject("DiscSSJob1");
  }

  public EMViewObjectImpl getDiscScopeSpecSummary1()
  {
    return (EMViewObjectImpl)findViewObject("DiscScopeSpecSummary1");
  }

  public EMViewObjectImpl getDiscScopeSpecHistory1()
  {
    return (EMViewObjectImpl)findViewObject("DiscScopeSpecHistory1");
  }

  public ViewLinkImpl getDiscScopeSpecSummaryVOToDiscScopeHistory1()
  {
    // Returned as the plain ADF ViewLinkImpl, the same way getGtpVOToPropertyEnum1 is returned in
    // DiscoverTargetsAMImpl.
    return (ViewLinkImpl)findViewLink("DiscScopeSpecSummaryVOToDiscScopeHistory1");
  }

  public EMViewObjectImpl getDiscSsIpspec2()
  {
    return (EMViewObjectImpl)findViewObject("DiscSsIpspec2");
  }
}
