package oracle.sysman.csp.services.patch;

import HTTPClient.ModuleException;
import HTTPClient.ParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.csp.common.CommUtils;
import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.csp.cspserver.CSPAppServer;
import oracle.sysman.csp.jdbc.CSPConnectionCache;
import oracle.sysman.csp.resources.CommonMsgID;
import oracle.sysman.csp.services.desupportCertify.DesupportCertifyService;
import oracle.sysman.csp.services.desupportCertify.TargetComponentObj;
import oracle.sysman.csp.services.exception.ServiceException;
import oracle.sysman.csp.view.session.UserInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.xdb.XMLType;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Analyzes one plan on a worker thread. It clears earlier results, analyzes each home of the plan
 * through the web services, stores the report rows, and sets the final plan status.
 */
public class AnalysisWorker implements Runnable
{
  protected static Logger s_logger = Logger.getLogger(AnalysisWorker.class, "resources/CommonMsg");

  /**
   * Compared with SQLException.getErrorCode(), where the Oracle driver reports a unique constraint
   * violation as error code 1.
   */
  private static int ORA_UNIQUE_CONSTRAINT_ERROR = 1;

  private static String ERROR_SEVERITY = "error";

  private static String WARNING_SEVERITY = "warning";

  private static String INFO_SEVERITY = "info";

  protected UserInfo  m_user = null;

  protected CSPAppServer  m_appServer = null;

  protected PatchSQL m_patchSqlObj = null;

  protected String m_planGuid = null;

  private boolean m_saveXML = false;

  /**
   * Accumulates request and response XML for every home analyzed by this worker. It is never
   * cleared, so reusing a worker keeps appending.
   */
  StringBuffer m_savedXMLBuffer = new StringBuffer(5000);

  /**
   * Constructor
   * @param user user object containing login info of the current user
   * @param patchSqlObj the patch sql object
   * @param planGuid - the guid of the plan to analyze
   */
  public AnalysisWorker(UserInfo user, PatchSQL patchSqlObj, String planGuid)
  {
    m_user = user;
    m_patchSqlObj = patchSqlObj;
    m_planGuid = planGuid;
    m_appServer = CSPAppServer.getInstance();
  }

  public void setSaveXML(boolean saveXML)
  {
    m_saveXML = saveXML;
  }

  public String getSavedXML()
  {
    return m_savedXMLBuffer.toString();
  }

  public void run()
  {
    OracleConnection conn = null;
    OraclePreparedStatement ps = null;
    OracleCallableStatement cstmt = null;
    OracleResultSet rs = null;
    String sql = null;
    String currentPlanStatus = null;
    String planType = null;
    boolean isDeployable = false;
    // Default status if neither patch nor target analysis runs, for example when the plan row is
    // missing or the mode is offline and the plan is not deployable.
    String newPlanStatus = "CLEAN";

    try
    {
      CSPConnectionCache cache = m_appServer.getDataSource("ccr");
      conn = (OracleConnection)cache.getPrivConnection();

      //
      // delete the existing results
      //
      cstmt = (OracleCallableStatement)conn.prepareCall("-- MOS:Patch\nbegin ? := em_pc_plan.delete_analysis_results( p_plan_status => ?, p_plan_guid => ?); end;");
      // The delete marks the plan INPROGRESS while clearing earlier results. It is committed at
      // once so the in-progress state is visible before the long analysis runs.
      cstmt.registerOutParameter(1, OracleTypes.NUMBER);
      cstmt.setString(2, "INPROGRESS");
      cstmt.setString(3, m_planGuid);
      cstmt.execute();
      conn.commit();

      int retCode = cstmt.getInt(1);

      cstmt.close();
      // A non-zero return code is only logged; analysis continues on top of whatever results were
      // not removed.
      if(retCode != 0)
      {
        s_logger.severe("Previous analysis results could not be deleted.  Unexpected return code: " + retCode, null, null);
      }

      //
      // get the plan info
      //
      sql = "-- MOS:Patch\nselect plan_type, plan_status, is_deployable from em_pc_plans where plan_guid = hextoraw(?)";
      ps = (OraclePreparedStatement)conn.prepareStatement(sql);
      ps.setString(1, m_planGuid);
      rs = (OracleResultSet)ps.executeQuery();

      // If no plan row matches, planType and currentPlanStatus stay null and isDeployable stays
      // false. Analysis still proceeds, and a null planType is treated as an upgrade plan further
      // on.
      if(rs.next())
      {
        planType = rs.getString(1);
        currentPlanStatus = rs.getString(2);
        isDeployable = rs.getInt(3) == 1;
      }
      rs.close();
      ps.close();

      // Patch analysis needs the remote web services, so it runs only in online mode.
      boolean isOnline = isOnlineMode(conn);

      if(isOnline)
      {
        newPlanStatus = performPatchAnalysis(conn, isOnline, planType);
      }

      // When the plan is deployable, the target analysis status replaces the patch analysis status
      // unless patch analysis found CONFLICTS, which is kept.
      if(isDeployable)
      {
        String targetStatus = performTargetAnalysis(conn, isOnline);
        if(!"CONFLICTS".equals(newPlanStatus))
        {
          newPlanStatus = targetStatus;
        }
      }

      //
      // Set the plan status to the calculated status, unless the plan
      // was updated after its last analysis
      //
      sql = "-- MOS:Patch\nupdate em_pc_plans set plan_status = (case when last_updated > last_analyzed then 'NEEDSVALIDATION' else ? end) where plan_guid = hextoraw(?)";
      ps = (OraclePreparedStatement)conn.prepareStatement(sql);
      ps.setString(1, newPlanStatus);
      ps.setString(2, m_planGuid);
      ps.executeUpdate();
      ps.close();

      conn.commit();
    }
    catch(Exception e)
    {
      String methodName = "AnalysisWorker.run()";
      String supportErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(), methodName);
      s_logger.severe(supportErrorDesc, e);

      OracleCallableStatement inner_cstmt = null;
      try
      {
        //
        // Clear the old results and set the status to ERRORS since the analysis has failed
        //
        inner_cstmt = (OracleCallableStatement)conn.prepareCall("-- MOS:Patch\nbegin ? := em_pc_plan.delete_analysis_results( p_plan_status => ?, p_plan_guid => ?); end;");
        inner_cstmt.registerOutParameter(1, OracleTypes.NUMBER);
        inner_cstmt.setString(2, "ERRORS");
        inner_cstmt.setString(3, m_planGuid);
        inner_cstmt.execute();
        conn.commit();
                
        int retCode = inner_cstmt.getInt(1);
                
        if(retCode != 0)
        {
          s_logger.severe("Analysis results could not be cleared.  Unexpected return code: " + retCode, null, null);
        }
      }
      catch(Exception se)
      {
        String mName = "AnalysisWorker.run().nestedException : " + se.getMessage();
        String sErrorDesc = CommUtils.formatSupportErrorMessage(se.getClass(), mName);
        s_logger.severe(sErrorDesc, se);
      }
      finally
      {
        JDBCUtil.close(inner_cstmt);
      }
    }
    finally
    {
      //
      // clean up
      //
      JDBCUtil.close(cstmt);
      // The outer cstmt is closed twice on the normal path (once above, once here). The closing
      // helper is relied on to tolerate an already closed statement.
      JDBCUtil.close(conn, ps, rs);
    }
  }

  /**
   * Find and save any internal patch conflicts.
   * @param conn - OracleConnection to use
   * @param oracleHome - The Oracle Home id
   * @param hostName - the host to which the oracle home belongs
   * @param orgId - the org id of the oracle home
   * @return the analysis status (clean, conflicts)
   * @throws SAXException is thrown if the XML document is malformed
   * @throws HTTPClient.ModuleException
   * @throws HTTPClient.ParseException
   * @throws ParseException
   * @throws IOException if the XML doccuments used are invalid
   * @throws SQLException if the data base access fails
   * @throws CSPException 
   */
  protected String performConflictChecking(OracleConnection conn, String oracleHome, String hostName, int orgId)
    throws SAXException, IOException, ModuleException, ParseException, SQLException, CSPException
  {
    String analysisStatus = null;
    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;
    XMLType xmlType = null;

    //
    // Build the ARU conflict check request for the plan entity dependent homes
    // This SQL will build subsets of all the patch dependencies of the oracle_home
    // as a CLOB (returned as OPAQUE)
    //
    String aruRequest = null;

    try
    {
      String sql = m_patchSqlObj.GET_CONFLICT_CHECK_REQUEST;
      ps = (OraclePreparedStatement)conn.prepareStatement(sql);
      ps.setString(1, m_planGuid);
      ps.setString(2, oracleHome);
      ps.setString(3, hostName);
      ps.setInt(4, orgId);
      rs = (OracleResultSet)ps.executeQuery();

      // Only the first row is used, and the query is expected to build a single XML document. If
      // no row comes back, aruRequest stays null and the null is passed to the web service as is.
      if(rs.next())
      {
        xmlType = XMLType.createXML(rs.getOPAQUE(1));
        aruRequest = xmlType.getStringVal().trim();
        xmlType.close();
        xmlType = null;
      }
    }
    catch(SQLException e)
    {
      String methodName = "performConflictChecking : " + e.getMessage();
      String supportErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(), methodName);
      s_logger.severe(supportErrorDesc, e);
      throw new ServiceException(e.getMessage(), e, CommonMsgID.SERVICE_NAME_PATCH);
    }
    finally
    {
      // Closes the XMLType only if an exception struck between creation and the explicit close
      // inside the loop. The field is nulled after each normal close to prevent a double close.
      if(xmlType != null)
      {
        xmlType.close();
      }
      JDBCUtil.close(ps, rs);
    }

    // When saving XML is enabled, the request and the response are appended in call order so a
    // saved trace pairs each request with its response.
    if(m_saveXML)
    {
      m_savedXMLBuffer.append(aruRequest + "\n");
    }

    //
    // Call the ARU conflict check web service
    //
    String aruResponse = performARUConflictCheck(aruRequest);

    if(m_saveXML)
    {
      m_savedXMLBuffer.append(aruResponse + "\n");
    }

    //
    // Parse the results into lists
    //
    ArrayList<PatchObj> conflictFreePatches = new ArrayList<PatchObj>();
    ArrayList<IssueObj> issues = new ArrayList<IssueObj>();
    ArrayList<MessageObj> messages = new ArrayList<MessageObj>();
    boolean errorSeen = parseConflictCheckResults(conn,
                                                  oracleHome,
                                                  hostName,
                                                  orgId,
                                                  aruResponse,
                                                  conflictFreePatches,
                                                  issues,
                                                  messages);

    //
    // Move any NOT VALIDATED patches to the plan report table if there was
    // an error (regardless of what kind of error)
    //
    if(errorSeen == true)
    {
      moveNotValidatedPatches(conn, oracleHome, hostName, orgId);
      insertAnalysisMessages(conn, oracleHome, hostName, orgId, messages);

      // An errored conflict check still reports CLEAN for this home. The problem is surfaced
      // through the stored messages and the NOT VALIDATED patches, not through the plan status.
      analysisStatus = "CLEAN";
    }
    //
    // Store results in report tables
    //
    else
    {
      insertAnalysisResults(conn, oracleHome, hostName, orgId, conflictFreePatches, issues, messages);

      // A home is CONFLICTS only when the service returned at least one conflict set.
      // Informational messages alone keep it CLEAN.
      analysisStatus = (issues == null || issues.size() == 0) ? "CLEAN" : "CONFLICTS";
    }
    return analysisStatus;
  }

  /**
   * Find and save any upgrade assistance results.
   * @param conn - OracleConnection to use
   * @param oracleHome - The Oracle Home id
   * @param hostName - the host to which the oracle home belongs
   * @param orgId - the org id of the oracle home
   * @return the analysis status (clean, conflicts)
   * @throws SAXException is thrown if the XML document field in the request is
   *                      malformed
   * @throws IOException if the XML doccuments used are invalid
   * @throws HTTPClient.ModuleException 
   * @throws HTTPClient.ParseException 
   * @throws ParseException 
   * @throws SQLException if the data base access fails
   * @throws CSPException 
   */
  protected String performUpgradeAnalysis(OracleConnection conn, String oracleHome, String hostName, int orgId)
    throws SAXException, IOException, ModuleException, ParseException, SQLException, CSPException
  {
    String analysisStatus = null;
    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;
    String sql = null;
    String xml = null;
    XMLType xmlType = null;
    StringBuffer aruRequestBuffer;
    String targetGuid;

    //
    // STEP 1: create ARU initial upgrade request from real time collection information
    //         get target info, build upgrade request w/ patches list from oracle home collection
    //
    aruRequestBuffer = new StringBuffer(2000);
    String aruRequest = null;
    targetGuid = null;
    aruRequestBuffer.append("<upgrade_assistance_request>\n");

    try
    {
      sql = m_patchSqlObj.GET_OH_TARGET;
      ps = (OraclePreparedStatement)conn.prepareStatement(sql);
      ps.setString(1, m_planGuid);
      ps.setString(2, oracleHome);
      ps.setString(3, hostName);
      ps.setInt(4, orgId);
      rs = (OracleResultSet)ps.executeQuery();

      // If no target row matches, targetGuid stays null and the lookup below is done with null. A
      // null component then aborts the analysis of this home with a CSPException.
      if(rs.next())
      {
        targetGuid = rs.getString(1);
      }
      rs.close();
      ps.close();

      DesupportCertifyService dcService = (DesupportCertifyService) m_appServer.getReference("DESUPPORT_CERTIFY");
      TargetComponentObj target = dcService.getTargetComponentInfo(m_user, targetGuid);

      if (target == null)
      {
        s_logger.severe("performUpgradeAnalysis: getTargetComponentInfo returned null " + targetGuid, null, null);
        throw new CSPException("performUpgradeAnalysis(): getTargetComponentInfo returned null");
      }

      aruRequestBuffer.append("<target_release>\n");
      aruRequestBuffer.append("<release id=\"").append(target.getAruReleaseId()).append("\" cid=\"").append(target.getComponentReleaseId()).append("\"/>\n");
      aruRequestBuffer.append("</target_release>\n");

      aruRequestBuffer.append("<platform>").append(target.getAruPlatformId()).append("</platform>\n");
      //
      // Get patches list from collection
      //
      sql = m_patchSqlObj.GET_UPGRADE_REQUEST;
      ps = (OraclePreparedStatement)conn.prepareStatement(sql);
      ps.setString(1, m_planGuid);
      ps.setString(2, oracleHome);
      ps.setString(3, hostName);
      ps.setInt(4, orgId);
      rs = (OracleResultSet)ps.executeQuery();

      // The patch list is optional. With no row, the request carries only the target release and
      // the platform.
      if(rs.next())
      {
        xmlType = XMLType.createXML(rs.getOPAQUE(1));
        xml = xmlType.getStringVal().trim();
        aruRequestBuffer.append(xml);
        aruRequestBuffer.append("\n");
        xmlType.close();
        xmlType = null;
      }
      rs.close();
      ps.close();
    }
    catch(SQLException e)
    {
      String methodName = "performUpgradeAnalysis : " + e.getMessage();
      String supportErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(), methodName);
      s_logger.severe(supportErrorDesc, e);
      throw new ServiceException(e.getMessage(), e, CommonMsgID.SERVICE_NAME_PATCH);
    }
    finally
    {
      if(xmlType != null)
      {
        xmlType.close();
      }
      JDBCUtil.close(ps, rs);
    }
    aruRequestBuffer.append("</upgrade_assistance_request>");
    aruRequest = aruRequestBuffer.toString();

    if (m_saveXML)
    {
      m_savedXMLBuffer.append(aruRequest + "\n");
    }

    //
    // Call the ARU upgrade analysis web service
    //
    String aruResponse = performARUUpgradeAnalysis(aruRequest);

    if(m_saveXML)
    {
      m_savedXMLBuffer.append(aruResponse + "\n");
    }

    //
    // Parse the results into lists
    //
    ArrayList<PatchObj> reapplyPatches = new ArrayList<PatchObj>();
    ArrayList<SoftwareObj> softwareList = new ArrayList<SoftwareObj>();
    ArrayList<PatchObj> conflictFreePatches = new ArrayList<PatchObj>();
    ArrayList<IssueObj> issues = new ArrayList<IssueObj>();
    ArrayList<MessageObj> messages = new ArrayList<MessageObj>();
    StringBuffer platformId = new StringBuffer(64);

    boolean errorSeen = parseUpgradeAnalysisResults(aruResponse,
                                                    reapplyPatches,
                                                    softwareList,
                                                    issues,
                                                    messages,
                                                    platformId);

    //
    // Store results in report tables
    //
    if(errorSeen)
    {
      // StoreError Messages
      insertAnalysisMessages(conn, oracleHome, hostName, orgId, messages);
      analysisStatus = "CONFLICTS";
    }
    else
    {
      // Resets the flag so that, if no candidate patches exist and the second conflict check is
      // skipped, the final status depends only on the issues list.
      errorSeen = false;

      // STEP 2: store reapply patches and software for target component
      insertReapplyPatches(conn, oracleHome, hostName, orgId, reapplyPatches);
      insertSoftware(conn, oracleHome, hostName, orgId, softwareList);

      //
      // STEP 3: call conflict check and store results
      //
      StringBuffer candidatePatches = new StringBuffer(2000);
      String candidatePatch = null;

      try
      {
        //
        // Build the request
        //
        int platform = Integer.valueOf(platformId.toString());
        sql = m_patchSqlObj.GET_UPGRADE_CONFLICT_CHECK_REQUEST;
        ps = (OraclePreparedStatement)conn.prepareStatement(sql);
        ps.setString(1, m_planGuid);
        ps.setInt(2, platform);
        ps.setString(3, oracleHome);
        ps.setString(4, hostName);
        ps.setInt(5, orgId);
        rs = (OracleResultSet)ps.executeQuery();

        // Each row is one candidate patch fragment. The fragments are joined with newlines to form
        // the body of candidate_patch_list.
        while(rs.next())
        {
          xmlType = XMLType.createXML(rs.getOPAQUE(1));
          candidatePatch = xmlType.getStringVal().trim();
          candidatePatches.append(candidatePatch);
          candidatePatches.append("\n");
          xmlType.close();
          xmlType = null;
        }

        //
        // Clean up
        //
        rs.close();
        ps.close();
      }
      catch(SQLException e)
      {
        String methodName = "performUpgradeAnalysis : " + e.getMessage();
        String supportErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(), methodName);
        s_logger.severe(supportErrorDesc, e);
        throw new ServiceException(e.getMessage(), e, CommonMsgID.SERVICE_NAME_PATCH);
      }
      finally
      {
        if(xmlType != null)
        {
          xmlType.close();
        }
        JDBCUtil.close(ps, rs);
      }

      //
      // Call the ARU conflict check web service only if there any recommended patches
      //
      if(!CommUtils.isNull(candidatePatches.toString()))
      {
        //
        // Build the conflict_check_request XML document
        //
        aruRequestBuffer = new StringBuffer(2000);
        aruRequestBuffer.append("<conflict_check_request>\n");
        aruRequestBuffer.append("<platform>").append(platformId.toString()).append("</platform>\n");
        // The target list is sent empty, so the candidates are checked only against each other for
        // this upgrade.
        aruRequestBuffer.append("<target_patch_list/>\n");
        aruRequestBuffer.append("<candidate_patch_list>\n");
        aruRequestBuffer.append(candidatePatches.toString());
        aruRequestBuffer.append("</candidate_patch_list>\n");
        aruRequestBuffer.append("</conflict_check_request>");
        aruRequest = aruRequestBuffer.toString();

        if(m_saveXML)
        {
          m_savedXMLBuffer.append(aruRequest + "\n");
        }

        aruResponse = performARUConflictCheck(aruRequest);

        if(m_saveXML)
        {
          m_savedXMLBuffer.append(aruResponse + "\n");
        }

        // Conflict sets are appended to the same issues list that already holds the backport
        // requests, so the saved issues mix both kinds.
        errorSeen = parseConflictCheckResults(conn,
                                              oracleHome,
                                              hostName,
                                              orgId,
                                              aruResponse,
                                              conflictFreePatches,
                                              issues,
                                              messages);

        // Unlike performConflictChecking, results are still saved after an error here. NOT
        // VALIDATED patches are moved first, and errorSeen then forces CONFLICTS below.
        if(errorSeen == true)
        {
          moveNotValidatedPatches(conn, oracleHome, hostName, orgId);
        }
      }
      // Store Analysis Results for candidate patches and issue list
      insertAnalysisResults(conn, oracleHome, hostName, orgId, conflictFreePatches, issues, messages);

      // Either an error from the second conflict check or any issue (backport request or conflict
      // set) gives CONFLICTS. An upgrade with backport requests is therefore never CLEAN.
      analysisStatus = (!errorSeen && (issues == null || issues.size() == 0)) ? "CLEAN" : "CONFLICTS";
    }
    return analysisStatus;
  }

  /**
   * Call the ARU web service to perform a conflict check
   * @param aruRequest - The aruRequest XML document
   * @return the respone XML document
   * @throws SAXException if the ARU XML response is not valid XML
   * @throws IOException if the web service call fails
   * @throws CSPException 
   */
  protected String performARUConflictCheck(String aruRequest) throws SAXException, IOException, ModuleException, ParseException, SQLException, CSPException
  {
    PatchService patchService = (PatchService)m_appServer.getReference("PATCH");
    return patchService.performARUConflictCheck(aruRequest);
  }

  /**
   * Call the ARU web service to perform an upgrade assitance analysis
   * @param aruRequest - The aruRequest XML document
   * @return the respone XML document
   * @throws IOException if the web service call fails
   * @throws SQLException 
   * @throws HTTPClient.ModuleException 
   * @throws HTTPClient.ParseException 
   * @throws ParseException 
   * @throws CSPException 
   */
  protected String performARUUpgradeAnalysis(String aruRequest) throws SAXException, IOException, ModuleException, ParseException, SQLException, CSPException
  {
    PatchService patchService = (PatchService)m_appServer.getReference("PATCH");
    return patchService.performARUUpgradeAnalysis(aruRequest);
  }

  /**
   * Parse the conflict check response XML.  Add the conflict free patches to
   * the conflict free list, the conflict sets to the issue list and the
   * messages to the message list
   * @param aruResponse - The ARU response XML document
   * @param conflictFreePatches - a list that is used to store patches
                                 that are conflict free
   * @param issues - a list that is used to store the input conflict sets
   * @returns true if a message with an error or warning severity exists in the XML.
   *          false otherwise
   * @throws SAXException
   * @throws IOException
   * @throws SQLException 
   * @throws CSPException 
   */
  protected boolean parseConflictCheckResults(OracleConnection conn,
                                              String oracleHome,
                                              String hostName,
                                              int orgId,
                                              String aruResponse,
                                              ArrayList<PatchObj> conflictFreePatches,
                                              ArrayList<IssueObj> issues,
                                              ArrayList<MessageObj> messages)
                                             throws SAXException, IOException, SQLException, CSPException
  {
    boolean errorSeen = false;

    String customerInfo = getCustomerInfo(conn, orgId);


    DOMParser parser = new DOMParser();
    // The response is already decoded text, so it is read as characters and no charset is
    // applied a second time.
    StringReader theStream = new StringReader(aruResponse);

    parser.parse(theStream);

    XMLDocument doc = parser.getDocument();
    XMLElement aruResults = (XMLElement)doc.getDocumentElement();

    // The root element name is compared case-insensitively, but child element names below are
    // matched exactly.
    if(!"conflict_check".equalsIgnoreCase(aruResults.getNodeName()))
    {
      s_logger.severe("Unexpected XML: No <conflict_check> in XML (" + aruResponse + ")", null, null);
      throw new IOException("Unexpected XML: No <conflict_check>");
    }

    // Every patch and issue built from this response takes its platform from this root attribute,
    // unless a row from the query further down replaces it.
    String platformId = aruResults.getAttribute("platform_id");
    String releaseId = null;
    String languageId = null;
    String patchUpi = null;
    String patchId = null;
    String patchName = null;
    String patchAbstract = null;
    String validationStatus = null;
    String nodeName = null;
    String patchFlag = null;
    // These holders are declared once for the whole response. The merge holders are reset for
    // each set, but a message without text reuses the previous message's text.
    ArrayList<String> mergeBugs = null;
    String mergePatchesXml = null;
    String mergeBugsXml = null;
    String messageId = null;
    String messageSeverity = null;
    String messageText = null;
    String nApplyPatchId = null;
    String moleculePatchId = null;
    String moleculePatchAbstract = null;
    String installStep = null;

    NodeList rList = aruResults.getChildNodes();

    for (int i = 0; i < rList.getLength(); i++)
    {
      Node node = rList.item(i);
      nodeName = node.getNodeName();

      if (nodeName.equals("conflict_free_list"))
      {
        NodeList pList = ((XMLElement)node).getChildrenByTagName("patch");

        for (int f1 = 0; f1 < pList.getLength(); f1++)
        {
          HashMap hm = new HashMap();
          XMLElement patchElement = (XMLElement)pList.item(f1);

          //
          // The patch_id is normally the bug number.  If the patch is a molecule,
          // n-apply holds the valid patch id; the molecule bug number and abstract
          // are passed to the analysis results, but the result is for the n-apply patch
          //
          releaseId = patchElement.getAttribute("release_id");
          nApplyPatchId = patchElement.getAttribute("n-apply");
          languageId = patchElement.getAttribute("language_id");
          // An empty language_id is treated as language 0. A patch with language 0 is recorded
          // under the response platform_id.
          if((languageId != null) && (languageId.length() == 0))
          {
            languageId = "0";
          }
          installStep = patchElement.getAttribute("install_step");
          // An empty install_step attribute is stored as null, not as an empty string.
          if((installStep != null) && (installStep.length() == 0))
          {
            installStep = null;
          }

          NodeList cList = patchElement.getChildNodes();

          for (int f2 = 0; f2 < cList.getLength(); f2++)
          {
            Node childNode = cList.item(f2);

            // Child elements are indexed by name, so only the last child with a given name is
            // kept. Whitespace text nodes also land in the map under their node name.
            hm.put(childNode.getNodeName(), childNode);
          }

          patchName = PatchServiceImpl.getFieldValue(hm, "patch_name");

          XMLElement bugNode = (XMLElement)hm.get("bug");
          patchAbstract = PatchServiceImpl.getPatchDetail(bugNode, "abstract");
          patchId = PatchServiceImpl.getPatchDetail(bugNode, "number");

          // Example: a molecule with bug 100 and n-apply 200 is stored as patch 200 with a null
          // abstract. Bug 100 and its abstract move to the molecule fields, and the status becomes
          // PARTIALLY_CONFLICT_FREE.
          if((nApplyPatchId != null) && (nApplyPatchId.length() != 0))
          {
            moleculePatchId = patchId;
            moleculePatchAbstract = patchAbstract;

            //
            // Now use the n-apply bug as the bug for analysis results table to ensure
            // foreign key integrity
            //
            patchId = nApplyPatchId;
            patchName = nApplyPatchId; 
            patchAbstract = null;
            validationStatus = "PARTIALLY_CONFLICT_FREE";
          }
          else
          {
            moleculePatchId = null;
            moleculePatchAbstract = null;
            validationStatus = "CONFLICT_FREE";
          }

          // A patch with language 0 keeps the response platform; any other language is stored with
          // the literal "1234" as its platform.
          PatchObj patch = new PatchObj(null, patchId, patchName, (("0".equals(languageId)) ? platformId : "1234"), releaseId,
                                        languageId, patchAbstract, validationStatus, moleculePatchId, moleculePatchAbstract,
                                        installStep);

          conflictFreePatches.add(patch);
        }
      }
      else if (nodeName.equals("conflict_sets"))
      {
        NodeList sList = ((XMLElement)node).getChildrenByTagName("set");

        for (int s1 = 0; s1 < sList.getLength(); s1++)
        {
          ArrayList<PatchObj> conflictingPatches = new ArrayList<PatchObj>();
          XMLElement setElement = (XMLElement)sList.item(s1);
          mergeBugs = null;
          mergePatchesXml = null;
          mergeBugsXml = null;
          // nodeName is reused as scratch space here and in the loops below. The outer loop reads
          // it afresh for each top-level child, so the overwrite does not affect branch selection.
          nodeName = setElement.getNodeName();

          NodeList mList = setElement.getChildNodes();

          for (int s2 = 0; s2 < mList.getLength(); s2++)
          {
            Node childNode = mList.item(s2);
            nodeName = childNode.getNodeName();

            if (nodeName.equals("merge_patches"))
            {
              NodeList pList = ((XMLElement)childNode).getChildrenByTagName("patch");

              for (int j = 0; j < pList.getLength(); j++)
              {
                HashMap hm = new HashMap();
                XMLElement patchNode = (XMLElement)pList.item(j);
                releaseId = patchNode.getAttribute("release_id");

                //
                // The patch_id is normally the bug number.  If the patch is a molecule,
                // n-apply holds the valid patch id; the molecule bug number and abstract
                // are passed to the analysis results, but the conflict is for the n-apply patch
                //
                nApplyPatchId = patchNode.getAttribute("n-apply");

                NodeList cList = patchNode.getChildNodes();

                for (int k = 0; k < cList.getLength(); k++)
                {
                  Node child = cList.item(k);

                  hm.put(child.getNodeName(), child);
                }

                patchName = PatchServiceImpl.getFieldValue(hm, "patch_name");

                XMLElement bugNode = (XMLElement)hm.get("bug");
                patchAbstract = PatchServiceImpl.getPatchDetail(bugNode, "abstract");
                patchId = PatchServiceImpl.getPatchDetail(bugNode, "number");

                if((nApplyPatchId != null) && (nApplyPatchId.length() != 0))
                {
                  moleculePatchId = patchId;
                  moleculePatchAbstract = patchAbstract;

                  //
                  // Now use the n-apply bug as the bug for analysis results table to ensure
                  // foreign key integrity
                  //

                  patchId = nApplyPatchId;
                  patchName = nApplyPatchId; 
                  patchAbstract = null;
                  validationStatus = "PARTIALLY_CONFLICTING";
                }
                else
                {
                  moleculePatchId = null;
                  moleculePatchAbstract = null;
                  validationStatus = "CONFLICTING";
                }

                // Conflicting patches are always stored with language 0, and their install step is
                // null.
                PatchObj patch = new PatchObj(null, patchId, patchName, platformId, releaseId, "0",
                                              patchAbstract, validationStatus, moleculePatchId, moleculePatchAbstract, null);

                conflictingPatches.add(patch);
              }

              // The whole merge_patches element is serialized and kept with the issue alongside
              // the parsed patch objects.
              ByteArrayOutputStream mergePatchesNodeStr = new ByteArrayOutputStream();
              ((XMLNode)childNode).print(mergePatchesNodeStr);
              mergePatchesXml = mergePatchesNodeStr.toString();
            }
            else if(nodeName.equals("merge_bugs"))
            {
              XMLElement mergeBugsNode = (XMLElement)childNode;
              mergeBugs = new ArrayList<String>();

              // bugId is declared outside the loop, so a bug element with no text repeats the
              // previous bug id in mergeBugs instead of being skipped.
              String bugId = null;
              NodeList bList = mergeBugsNode.getChildrenByTagName("bug");

              for(int j = 0; j < bList.getLength(); j++)
              {
                Node bugNode = bList.item(j);
                nodeName = bugNode.getNodeName();

                bugNode = bugNode.getFirstChild();
                if(bugNode != null)
                {
                  bugId = bugNode.getNodeValue().trim();
                }

                if(bugId != null && bugId.length() > 0)
                {
                  mergeBugs.add(bugId);
                }
              }

              ByteArrayOutputStream mergeBugsNodeStr = new ByteArrayOutputStream();
              ((XMLNode)childNode).print(mergeBugsNodeStr);
              mergeBugsXml = mergeBugsNodeStr.toString();
            }
          }

          // releaseId is the release of the last patch parsed in the set, or a value left over
          // from earlier in the response if the set had no patches.
          IssueObj set = new IssueObj(IssueObj.CONFLICT_SET_ISSUE,
                                      platformId,
                                      releaseId,
                                      conflictingPatches,
                                      mergeBugs,
                                      mergePatchesXml,
                                      mergeBugsXml,
                                      customerInfo);

          issues.add(set);
        }
      }
      else if (nodeName.equals("messages"))
      {
        NodeList mList = ((XMLElement)node).getChildrenByTagName("message");

        for (int m1 = 0; m1 < mList.getLength(); m1++)
        {
          ArrayList<PatchObj> messagePatches = new ArrayList<PatchObj>();
          XMLElement messageNode = (XMLElement)mList.item(m1);
          messageId = messageNode.getAttribute("id");
          messageSeverity = messageNode.getAttribute("type");

          //
          // An error or warning message means the results cannot be considered clean
          //
          if(messageSeverity.equalsIgnoreCase(ERROR_SEVERITY) || messageSeverity.equalsIgnoreCase(WARNING_SEVERITY))
          {
            errorSeen = true;
          }

          NodeList cList = messageNode.getChildNodes();

          for (int c1 = 0; c1 < cList.getLength(); c1++)
          {
            Node childNode = cList.item(c1);
            nodeName = childNode.getNodeName();

            if (nodeName.equals("text"))
            {
              Node textNode = childNode.getFirstChild();

              if (textNode != null)
              {
                messageText = textNode.getNodeValue().trim();
              }
            }
            else if (nodeName.equals("patch"))
            {
              HashMap hm = new HashMap();
              XMLElement patchElement = (XMLElement)childNode;
              releaseId = patchElement.getAttribute("release_id");
              patchFlag = patchElement.getAttribute("flag");

              NodeList cList2 = patchElement.getChildNodes();

              for (int f2 = 0; f2 < cList2.getLength(); f2++)
              {
                Node childNode2 = cList2.item(f2);

                hm.put(childNode2.getNodeName(), childNode2);
              }

              patchName = PatchServiceImpl.getFieldValue(hm, "patch_name");

              XMLElement bugNode = (XMLElement)hm.get("bug");
              patchAbstract = PatchServiceImpl.getPatchDetail(bugNode, "abstract");
              patchId = PatchServiceImpl.getPatchDetail(bugNode, "number");

              PatchObj patch = new PatchObj(null, patchId, patchName, platformId, releaseId, "0",
                                            patchAbstract, patchFlag, null, null, null);
              messagePatches.add(patch);
            }
          }

          MessageObj message = new MessageObj(messageId, messageSeverity, messageText, messagePatches);
          messages.add(message);
        }
      }
    }
    //
    // Special case: candidate patches whose platform does not match are added as not validated
    if(!errorSeen && !CommUtils.isNull(platformId))
    {
      OraclePreparedStatement ps = null;
      OracleResultSet rs = null;
      boolean ignoredPatch = false;

      try
      {
        ArrayList<PatchObj> messagePatches = new ArrayList<PatchObj>();

        String sql = m_patchSqlObj.GET_INVALID_CANDIDATE_PATCHES;
        ps = (OraclePreparedStatement)conn.prepareStatement(sql);
        ps.setString(1, m_planGuid);
        ps.setString(2, oracleHome);
        ps.setString(3, hostName);
        ps.setInt(4, orgId);
        // Integer.valueOf throws NumberFormatException on a non-numeric platform_id. That
        // exception is not a SQLException, so the catch below does not handle it.
        ps.setInt(5, Integer.valueOf(platformId));
        rs = (OracleResultSet)ps.executeQuery();

        while(rs.next())
        {
          patchUpi = rs.getString(1);
          patchId = rs.getString(2);
          patchName = rs.getString(3);
          // platformId is overwritten with each row's own platform, but the query parameter above
          // has already been bound with the response value.
          platformId = rs.getString(4);
          releaseId = rs.getString(5);
          patchAbstract = rs.getString(6);


          PatchObj patch = new PatchObj(patchUpi, patchId, patchName, platformId, releaseId, "0",
                                        patchAbstract, "NOT_VALIDATED", null, null, null);
          messagePatches.add(patch);

          conflictFreePatches.add(patch);

          ignoredPatch = true;
        }

        if(ignoredPatch)
        {
          MessageObj message = new MessageObj("99-002",
                                              "INFO",
                                              "Patches that were ignored.  Patch's platform does not match target's platform.",
                                              messagePatches);
          messages.add(message);
        }
      }
      catch(SQLException e)
      {
        String methodName = "parseConflictCheckResults() : Incorrect platform: " + e.getMessage();
        String supportErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(), methodName);
        s_logger.severe(supportErrorDesc, e);
      }
      finally
      {
        JDBCUtil.close(ps, rs);
      }
    }

    return errorSeen;
  }

  /**
   * Parse the upgrade assistance response XML.  Add all reapply patches to the
   * reapply list, required software to the software list, backport requests to
   * the issue list and messages to the message list
   * @param aruResponse - The ARU response XML document
   * @param reapplyPatches - a list that is used to store reapply patches
   * @param softwareList - a list that is used to store the input software
   * @param issues - a list that is used to store the input backport requests
   * @returns true if a message with an error or warning severity exists in the XML.
   *          false otherwise
   * @throws SAXException
   * @throws IOException
   * @throws SQLException 
   * @throws CSPException 
   */
  protected boolean parseUpgradeAnalysisResults(String aruResponse,
                                                ArrayList<PatchObj> reapplyPatches,
                                                ArrayList<SoftwareObj> softwareList,
                                                ArrayList<IssueObj> issues,
                                                ArrayList<MessageObj> messages,
                                                StringBuffer platform)
                                               throws SAXException, IOException, SQLException, CSPException
  {

    boolean errorSeen = false;

    DOMParser parser = new DOMParser();
    StringReader theStream = new StringReader(aruResponse);

    parser.parse(theStream);

    XMLDocument doc = parser.getDocument();
    XMLElement aruResults = (XMLElement)doc.getDocumentElement();

    if(!"upgrade_assistance_response".equalsIgnoreCase(aruResults.getNodeName()))
    {
      s_logger.severe("Unexpected XML: No <upgrade_assistance_response> in XML (" + aruResponse + ")", null, null);
      throw new IOException("Unexpected XML: No <upgrade_assistance_response>");
    }

    String platformId = aruResults.getAttribute("platform_id");
    // The platform is returned through the caller's buffer because the return value is already
    // taken by errorSeen. The buffer is expected empty on entry, otherwise the ids would
    // concatenate.
    platform.append(platformId);

    String nodeName = null;
    String patchUpi = null;
    String patchId = null;
    String patchName = null;
    String releaseId = null;
    String description = null;
    String backportRequestXml = null;
    String messageId = null;
    String messageSeverity = null;
    String messageText = null;
    String softwareId = null;
    String softwareName = null;
    String installStep = null;
    String installType = null;

    NodeList rList = aruResults.getChildNodes();

    for (int i = 0; i < rList.getLength(); i++)
    {
      Node node = rList.item(i);
      nodeName = node.getNodeName();

      if(nodeName.equals("required_software"))
      {
        NodeList iList = ((XMLElement)node).getChildrenByTagName("install");

        for(int i1 = 0; i1 < iList.getLength(); i1++)
        {
          XMLElement installElement = (XMLElement)iList.item(i1);

          installStep = installElement.getAttribute("step");
          installType = installElement.getAttribute("type");

          NodeList cList = installElement.getChildNodes();

          for(int c1 = 0; c1 < cList.getLength(); c1++)
          {
            // node is reused for the install children. The outer loop reassigns it from rList at
            // the start of each pass, so the outer iteration is unaffected.
            node = cList.item(c1);
            nodeName = node.getNodeName();

            // Only patch and media children become software entries. Any other child, including
            // whitespace text, is skipped.
            if(nodeName.equals("patch") || nodeName.equals("media"))
            {
              XMLElement element = (XMLElement)node;
              // Both ids are reset for each element so a media entry never carries a patch UPI and
              // a patch entry never carries a media cid.
              patchUpi = null;
              softwareId = null;
              HashMap hm = new HashMap();

              NodeList pList = element.getChildNodes();

              for(int p1 = 0; p1 < pList.getLength(); p1++)
              {
                Node childNode = pList.item(p1);

                hm.put(childNode.getNodeName(), childNode);
              }

              if(nodeName.equals("patch"))
              {
                patchUpi = element.getAttribute("upi");
                softwareName = PatchServiceImpl.getFieldValue(hm, "name");

                XMLElement releaseNode = (XMLElement)hm.get("release");
                // A patch without a release child makes releaseNode null and throws
                // NullPointerException, which aborts the whole parse.
                releaseId = releaseNode.getAttribute("id");

                XMLElement bugNode = (XMLElement)hm.get("bug");
                description = PatchServiceImpl.getPatchDetail(bugNode, "abstract");
                softwareId = PatchServiceImpl.getPatchDetail(bugNode, "number");
              }
              else if(nodeName.equals("media"))
              {
                softwareId = element.getAttribute("cid");
                softwareName = PatchServiceImpl.getFieldValue(hm, "part_number");
                description = PatchServiceImpl.getFieldValue(hm, "description");

                XMLElement releaseNode = (XMLElement)hm.get("release");
                // Media identifies its release by the cid attribute, while patches use id.
                releaseId = releaseNode.getAttribute("cid");
              }

              // Every required item is stored with status REQUIRED and inherits the step and type
              // of its enclosing install element.
              SoftwareObj software = new SoftwareObj(softwareId,
                                                     softwareName,
                                                     "REQUIRED",
                                                     installStep,
                                                     installType,
                                                     patchUpi,
                                                     platformId,
                                                     releaseId,
                                                     description);

              softwareList.add(software);
            }
          }
        }
      }
      else if (nodeName.equals("apply_patches"))
      {
        NodeList pList = ((XMLElement)node).getChildrenByTagName("patch");

        for (int f1 = 0; f1 < pList.getLength(); f1++)
        {
          HashMap hm = new HashMap();
          XMLElement patchElement = (XMLElement)pList.item(f1);
          patchUpi = patchElement.getAttribute("upi");

          NodeList cList = patchElement.getChildNodes();

          for (int f2 = 0; f2 < cList.getLength(); f2++)
          {
            Node childNode = cList.item(f2);

            hm.put(childNode.getNodeName(), childNode);
          }

          patchName = PatchServiceImpl.getFieldValue(hm, "name");

          XMLElement releaseNode = (XMLElement)hm.get("release");
          releaseId = releaseNode.getAttribute("id");

          XMLElement bugNode = (XMLElement)hm.get("bug");
          description = PatchServiceImpl.getPatchDetail(bugNode, "abstract");
          patchId = PatchServiceImpl.getPatchDetail(bugNode, "number");

          PatchObj patch = new PatchObj(patchUpi, patchId, patchName, platformId, releaseId, "0",
                                        description, null, null, null, null);

          reapplyPatches.add(patch);
        }
      }
      else if (nodeName.equals("request_patches"))
      {
        NodeList pList = ((XMLElement)node).getChildrenByTagName("patch");

        for (int f1 = 0; f1 < pList.getLength(); f1++)
        {
          // Each backport request becomes its own issue holding a single patch, plus the
          // serialized patch element as the request XML.
          ArrayList<PatchObj> requestPatches = new ArrayList<PatchObj>();
          HashMap hm = new HashMap();
          XMLElement patchElement = (XMLElement)pList.item(f1);

          NodeList cList = patchElement.getChildNodes();

          for (int f2 = 0; f2 < cList.getLength(); f2++)
          {
            Node childNode = cList.item(f2);

            hm.put(childNode.getNodeName(), childNode);
          }

          patchName = PatchServiceImpl.getFieldValue(hm, "name");

          XMLElement releaseNode = (XMLElement)hm.get("release");
          releaseId = releaseNode.getAttribute("id");

          XMLElement bugNode = (XMLElement)hm.get("bug");
          description = PatchServiceImpl.getPatchDetail(bugNode, "abstract");
          patchId = PatchServiceImpl.getPatchDetail(bugNode, "number");

          PatchObj patch = new PatchObj(null, patchId, patchName, platformId, releaseId, "0", description, null, null, null, null);
          requestPatches.add(patch);

          ByteArrayOutputStream backportRequestNodeStr = new ByteArrayOutputStream();
          ((XMLNode)patchElement).print(backportRequestNodeStr);
          backportRequestXml = backportRequestNodeStr.toString();

          IssueObj backportRequest = new IssueObj(IssueObj.BACKPORT_REQUEST_ISSUE,
                                                  platformId,
                                                  releaseId,
                                                  requestPatches,
                                                  backportRequestXml);

          issues.add(backportRequest);
        }
      }
      else if (nodeName.equals("messages"))
      {
        NodeList mList = ((XMLElement)node).getChildrenByTagName("message");

        for (int m1 = 0; m1 < mList.getLength(); m1++)
        {
          ArrayList<PatchObj> messagePatches = new ArrayList<PatchObj>();
          XMLElement messageNode = (XMLElement)mList.item(m1);
          messageId = messageNode.getAttribute("id");
          messageSeverity = messageNode.getAttribute("type");

          //
          // An error or warning message means the results cannot be considered clean
          //
          if(messageSeverity.equalsIgnoreCase(ERROR_SEVERITY) || messageSeverity.equalsIgnoreCase(WARNING_SEVERITY))
          {
            errorSeen = true;
          }

          NodeList cList = messageNode.getChildNodes();

          for (int c1 = 0; c1 < cList.getLength(); c1++)
          {
            Node childNode = cList.item(c1);
            nodeName = childNode.getNodeName();

            // Same severity rule as the conflict-check parser: an error or warning makes the
            // upgrade result unusable for storing plan content.
            if (childNode.getNodeName().equals("text"))
            {
              Node textNode = childNode.getFirstChild();

              if (textNode != null)
              {
                messageText = textNode.getNodeValue().trim();
              }
            }
            else if (childNode.getNodeName().equals("patch"))
            {
              HashMap hm = new HashMap();
              XMLElement patchElement = (XMLElement)childNode;

              NodeList c2List = patchElement.getChildNodes();

              for (int c2 = 0; c2 < c2List.getLength(); c2++)
              {
                Node childNode2 = c2List.item(c2);
                nodeName = childNode2.getNodeName();

                hm.put(childNode2.getNodeName(), childNode2);
              }

              patchName = PatchServiceImpl.getFieldValue(hm, "name");

              XMLElement releaseNode = (XMLElement)hm.get("release");
              releaseId = releaseNode.getAttribute("id");

              XMLElement bugNode = (XMLElement)hm.get("bug");
              description = PatchServiceImpl.getPatchDetail(bugNode, "abstract");
              patchId = PatchServiceImpl.getPatchDetail(bugNode, "number");

              PatchObj patch = new PatchObj(null, patchId, patchName, platformId, releaseId, "0",
                                            description, null, null, null, null);
              messagePatches.add(patch);

            }
          }

          MessageObj message = new MessageObj(messageId, messageSeverity, messageText, messagePatches);
          messages.add(message);
        }
      }
    }

    return errorSeen;
  }



  /**
   * Return the user info in the following format, <organziation name>,<user email>
   * @param conn
   *
   * @return the string containing the org name and user email
   */
  protected String getCustomerInfo(OracleConnection conn, int orgId)
  {
    String userEmail = m_user.getMetalinkEmail();
    String organizationName = null;


    // An org id of 0 skips the lookup, and only the email is returned.
    if (orgId != 0)
    {
      OraclePreparedStatement ps = null;
      OracleResultSet rs = null;

      try
      {
        String sql = m_patchSqlObj.GET_CUSTOMER_INFO;
        ps = (OraclePreparedStatement)conn.prepareStatement(sql);
        ps.setInt(1, orgId);
        rs = (OracleResultSet)ps.executeQuery();

        if(rs.next())
        {
          organizationName = rs.getString(1);
        }
      }
      catch(SQLException e) { }
      finally
      {
        JDBCUtil.close(ps, rs);
      }
    }

    // Example: organization "Acme" and email "a@b" give "Acme,a@b"; with no organization the
    // result is just "a@b".
    return (organizationName == null) ? userEmail : (organizationName + "," + userEmail);
  }

  /**
   * Move patches in the merge patches list, conflict lists and the others list that
   * are shown as NOT VALIDATED to the conflict free list in the report
   * @param conn - the database connection
   * @throws SQLException if the data base access fails
   * @throws CSPException
   */
  protected void moveNotValidatedPatches(OracleConnection conn, String oracleHome, String hostName, int orgId) throws SQLException, CSPException
  {

    OraclePreparedStatement ps = null;

    try
    {
      ps = (OraclePreparedStatement)conn.prepareStatement(m_patchSqlObj.MOVE_NOT_VALIDATED_PATCHES);
      ps.setString(1, m_planGuid);
      ps.setString(2, oracleHome);
      ps.setString(3, hostName);
      ps.setInt(4, orgId);
      ps.execute();
      ps.close();
      // Commits right away so moved patches persist even if later steps of this home fail.
      conn.commit();
    }
    catch(SQLException e)
    {
      String methodName = "moveNotValidatedPatches() : " + e.getMessage();
      String supportErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(), methodName);
      int errorCode = e.getErrorCode();

      // A unique-constraint violation means the rows already exist as NOT VALIDATED, so it is only
      // logged as a warning and the caller carries on. Any other error is rethrown.
      if(errorCode ==  ORA_UNIQUE_CONSTRAINT_ERROR)
      {
        s_logger.warning(supportErrorDesc, e);
      }
      else
      {
        s_logger.severe(supportErrorDesc, e);
        throw e;
      }
    }
    finally
    {
      JDBCUtil.close(ps);
    }
  }

  /**
   * Store the patches that need to be reapplied in the report tables
   * @param conn - the database connection
   * @param oracleHome - the oracle home guid
   * @param hostName - the host where the oracle home is located
   * @param orgId - the org_id of the target oracle home
   * @param reapplyPatches - the list of reapply patches
   * @throws SQLException
   * @throws CSPException
   */
  protected void insertReapplyPatches(OracleConnection conn, String oracleHome, String hostName, int orgId, ArrayList<PatchObj> reapplyPatches)  throws SQLException, CSPException
  {
    OracleCallableStatement cstmt = null;

    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("-- MOS:Patch\nbegin ? := em_pc_plan.save_reapply_patches( p_plan_guid => ?, p_oracle_home => ?, p_host_name => ?, p_org_id => ?, p_patch_list => ?); end;");
      cstmt.registerOutParameter(1, OracleTypes.NUMBER);
      cstmt.setString(2, m_planGuid);
      cstmt.setString(3, oracleHome);
      cstmt.setString(4, hostName);
      cstmt.setInt(5, orgId);
      PatchServiceImpl.setPatchList(conn, cstmt, 6, reapplyPatches);

      cstmt.execute();
      conn.commit();
      // The return code is read after the commit, so a non-zero code is only logged and whatever
      // the procedure wrote stays committed.
      int retCode = cstmt.getInt(1);

      if(retCode != 0)
      {
        s_logger.severe("Reapply patches could not be saved.  Unexpected return code: " + retCode, null, null);
      }
    }
    catch(SQLException e)
    {
      String methodName = "insertReapplyPatches() : " + e.getMessage();
      String supportErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(), methodName);
      s_logger.severe(supportErrorDesc, e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Store the required software that need to be applied in the report tables
   * @param conn - the database connection
   * @param oracleHome - the oracle home guid
   * @param hostName - the host where the oracle home is located
   * @param orgId - the org_id of the target oracle home
   * @param softwareList - the list of software
   * @throws SQLException
   * @throws CSPException
   */
  protected void insertSoftware(OracleConnection conn, String oracleHome, String hostName, int orgId, ArrayList<SoftwareObj> softwareList) throws SQLException, CSPException
  {
    OracleCallableStatement cstmt = null;

    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("-- MOS:Patch\nbegin ? := em_pc_plan.save_software( p_plan_guid => ?, p_oracle_home => ?, p_host_name => ?, p_org_id => ?, p_software_list => ?); end;");
      cstmt.registerOutParameter(1, OracleTypes.NUMBER);
      cstmt.setString(2, m_planGuid);
      cstmt.setString(3, oracleHome);
      cstmt.setString(4, hostName);
      cstmt.setInt(5, orgId);
      PatchServiceImpl.setSoftwareList(conn, cstmt, 6, softwareList);

      cstmt.execute();
      conn.commit();
      int retCode = cstmt.getInt(1);

      if(retCode != 0)
      {
        s_logger.severe("Software could not be saved.  Unexpected return code: " + retCode, null, null);
      }
    }
    catch(SQLException e)
    {
      String methodName = "insertSoftware() : " + e.getMessage();
      String supportErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(), methodName);
      s_logger.severe(supportErrorDesc, e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Store the error messages in the report tables
   * @param conn - the database connection
   * @param oracleHome - the oracle home guid
   * @param hostName - the host where the oracle home is located
   * @param orgId - the org_id of the target oracle home
   * @param messages - the list of error messages
   * @throws SQLException
   * @throws CSPException
   */
  protected void insertAnalysisMessages(OracleConnection conn, String oracleHome, String hostName, int orgId, ArrayList<MessageObj> messages) throws SQLException, CSPException
  {
    OraclePreparedStatement ps = null;
    OraclePreparedStatement ps2 = null;

    try
    {
      // Severity and patch flag are upper-cased in SQL, so "warning" and "WARNING" are stored the
      // same way.
      ps = (OraclePreparedStatement)conn.prepareStatement("insert into em_pc_plan_messages ( plan_guid, oracle_home, host_name, org_id, message_id, severity, text ) values ( ?, ?, ?, ?, ?, UPPER(?), ? )");

      ps2 = (OraclePreparedStatement)conn.prepareStatement("insert into em_pc_plan_msg_patches ( plan_guid,  oracle_home, host_name, org_id, message_id, patch_id, patch_name, platform_id, release_id, abstract, patch_flag ) values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, UPPER(?))");

      // Each message row is inserted before its patch rows, which share the same message_id key.
      // Two messages with the same id in one home share their patch rows.
      Iterator iter = messages.iterator();

      while(iter.hasNext())
      {

        MessageObj message = ((MessageObj)iter.next());

        ps.clearParameters();
        ps.setString(1, m_planGuid);
        ps.setString(2, oracleHome);
        ps.setString(3, hostName);
        ps.setInt(4, orgId);
        ps.setString(5, message.getId());
        ps.setString(6, message.getSeverity());
        ps.setString(7, message.getText());
        ps.execute();

        ArrayList<PatchObj> messagePatches = message.getMessagePatches();

        // Messages created locally without patches, such as the collector and OUI warnings, store
        // only the message row.
        if(messagePatches == null || messagePatches.isEmpty())
        {
          continue;
        }

        Iterator iter2 = messagePatches.iterator();

        while(iter2.hasNext())
        {
          PatchObj patchObj = (PatchObj)iter2.next();
          ps2.clearParameters();
          ps2.setString(1, m_planGuid);
          ps2.setString(2, oracleHome);
          ps2.setString(3, hostName);
          ps2.setInt(4, orgId);
          ps2.setString(5, message.getId());
          ps2.setString(6, patchObj.getPatchId());
          ps2.setString(7, patchObj.getPatchName());
          ps2.setString(8, patchObj.getPlatformId());
          ps2.setString(9, patchObj.getReleaseId());
          ps2.setString(10, patchObj.getAbstract());
          ps2.setString(11, patchObj.getPatchFlag());
          ps2.execute();
        }
      }

      ps.close();
      ps2.close();
      // All message and patch rows for the call are committed together. A failure part way through
      // leaves them uncommitted until the next commit on this connection.
      conn.commit();
    }
    catch(SQLException e)
    {
      String methodName = "insertAnalysisMessages() : " + e.getMessage();
      String supportErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(), methodName);
      s_logger.severe(supportErrorDesc, e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(ps2);
      JDBCUtil.close(ps);
    }
  }

  /**
   * Store the analysis results in the report tables
   * @param conn - the database connection
   * @param oracleHome - the oracle home guid
   * @param hostName - the host where the oracle home is located
   * @param orgId - the org_id of the target oracle home
   * @param conflictFreePatches - the list of conflict free patches
   * @param issues - the list of issues
   * @param messages - the list of error messages
   * @throws SQLException
   * @throws CSPException
   */
  protected void insertAnalysisResults(OracleConnection conn, String oracleHome, String hostName, int orgId, ArrayList<PatchObj> conflictFreePatches,
                                       ArrayList<IssueObj> issues, ArrayList<MessageObj> messages) throws SQLException, CSPException
  {
    OracleCallableStatement cstmt = null;

    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("-- MOS:Patch\nbegin ? := em_pc_plan.save_patch_analysis_results( p_plan_guid => ?, p_oracle_home => ?, p_host_name => ?, p_org_id => ?, p_conflict_free_list => ?, p_issue_list => ?, p_message_list => ?); end;");
      cstmt.registerOutParameter(1, OracleTypes.NUMBER);
      cstmt.setString(2, m_planGuid);
      cstmt.setString(3, oracleHome);
      cstmt.setString(4, hostName);
      cstmt.setInt(5, orgId);

      // Parameters 6 to 8 are bound through helpers that convert the Java lists into the
      // procedure's collection types. An empty list is passed as is rather than skipped.
      PatchServiceImpl.setPatchList(conn, cstmt, 6, conflictFreePatches);
      PatchServiceImpl.setIssueList(conn, cstmt, 7, issues);
      PatchServiceImpl.setMessageList(conn, cstmt, 8, messages);

      cstmt.execute();
      conn.commit();
      int retCode = cstmt.getInt(1);

      if(retCode != 0)
      {
        s_logger.severe("Analysis results could not be saved.  Unexpected return code: " + retCode, null, null);
      }
    }
    catch(SQLException e)
    {
      String methodName = "insertAnalysisResults() : " + e.getMessage();
      String supportErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(), methodName);
      s_logger.severe(supportErrorDesc, e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Runs conflict checking for a patch plan and upgrade analysis for any other plan type. Each
   * home of the plan is analyzed in turn, and the combined status is returned.
   */
  protected String performPatchAnalysis(OracleConnection conn, boolean isOnline, String planType) throws SAXException, IOException, ModuleException, ParseException, SQLException, CSPException
  {
    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;
    String sql = null;
    String oracleHome = null;
    String hostName = null;
    String planStatus = "CLEAN";


    if(!isOnline)
    {

      return planStatus;
    }

    long start = System.currentTimeMillis();

    try
    {
      //
      // The plan type decides between conflict checking of a patch plan
      // and upgrade analysis
      //
      boolean isPatchPlan = "patch".equalsIgnoreCase(planType);
      
      //
      // Retrieve all the entity dependent homes and their collector information
      //
      sql = isPatchPlan ? m_patchSqlObj.GET_PLAN_HOMES_FOR_CC :
                         m_patchSqlObj.GET_PLAN_HOMES_FOR_UPGRADE;
      ps = (OraclePreparedStatement)conn.prepareStatement(sql);
      ps.setString(1, m_planGuid);
      rs = (OracleResultSet)ps.executeQuery();

      while(rs.next())
      {
        oracleHome = rs.getString(1);
        hostName = rs.getString(2);
        int orgId = rs.getInt(3);
        int newCollector = rs.getInt(4);
        // The upgrade query has no OUI column, so upgrade homes are always treated as
        // OUI-installed.
        int ouiInstalled = isPatchPlan ? rs.getInt(5) : 1;

        //
        // newCollector = whether the home was collected by a collector new enough for analysis
        //
        String homeStatus = null;
        
        // Only homes that were collected by a new enough collector and are OUI-installed reach the
        // web services. The other two branches store a warning instead.
        if(newCollector == 1 && ouiInstalled == 1)
        {
          //
          // Build the analysis to request to be saved if we are save the XML
          //
          if(m_saveXML)
          {
            // oracleHome and hostName are inserted into the attribute without escaping, so the
            // saved trace is only well-formed XML if they contain no quotes or angle brackets.
            m_savedXMLBuffer.append("<analysis oracle_home=\"");
            m_savedXMLBuffer.append(oracleHome);
            m_savedXMLBuffer.append("\" host_name=\"");
            m_savedXMLBuffer.append(hostName);
            m_savedXMLBuffer.append("\" >\n");
          }
          
          homeStatus = isPatchPlan ? performConflictChecking(conn, oracleHome, hostName, orgId) :
                                     performUpgradeAnalysis(conn, oracleHome, hostName, orgId);

          if(m_saveXML)
          {
            m_savedXMLBuffer.append("</analysis>\n");
          }
        }
        else if(ouiInstalled == 0)
        {
          //
          // Add a warning message and mark all patches/backports as not validated
          // if a target is not OUI based
          //
          ArrayList<MessageObj> messages = new ArrayList<MessageObj>();
          MessageObj message = new MessageObj("99-002",
                                              "WARNING",
                                              "Validation could not be performed on this installation.  Only OUI-based installations can be validated.");
          messages.add(message);

          // The message is inserted before the move, and each of the two calls commits on its own.
          insertAnalysisMessages(conn, oracleHome, hostName, orgId, messages);
          moveNotValidatedPatches(conn, oracleHome, hostName, orgId);

          homeStatus = "CLEAN";
        }
        else
        {
          //
          // Add a warning message and mark all patches/backports as not validated
          // if a target was collected by an older collector
          //
          ArrayList<MessageObj> messages = new ArrayList<MessageObj>();
          // An old collector counts as CONFLICTS, so the plan cannot look clean until the
          // collector is upgraded. Patches are moved to NOT VALIDATED only for patch plans.
          MessageObj message = new MessageObj("99-001",
                                              "WARNING",
                                              "Validation could not be performed on this Oracle Home.  Please upgrade collector.");
          messages.add(message);

          insertAnalysisMessages(conn, oracleHome, hostName, orgId, messages);

          if(isPatchPlan) 
          {      
            moveNotValidatedPatches(conn, oracleHome, hostName, orgId);
          }

          homeStatus = "CONFLICTS";
        }

        // Once any home reports CONFLICTS the plan status stays CONFLICTS. Otherwise the latest
        // home's status wins, so a CLEAN home after a CLEAN one leaves CLEAN.
        if(!"CONFLICTS".equals(planStatus))
        {
          planStatus = homeStatus;
        }
      }

      rs.close();
      ps.close();
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    long elapsedTimeMillis = System.currentTimeMillis() - start;

    // The timing message is guarded by the fine level but logged at info level, so it appears only
    // when fine logging is enabled.
    if(s_logger.isFineEnabled())
    {
      String timeTaken = "Time taken by patch analysis for plan (" + m_planGuid + ") was " + (elapsedTimeMillis / 1000F) + " seconds and resulted with an " +
                         "analysis status of " + planStatus + ".";
      s_logger.info(timeTaken, null);
    }

    return planStatus;
  }

  /**
   * Always returns CLEAN, so for a deployable plan run() replaces a patch analysis status other
   * than CONFLICTS with CLEAN.
   */
  protected String performTargetAnalysis(OracleConnection conn, boolean isOnline) throws CSPException
  {
    //
    // No target analysis is done; the status is always clean
    //
    return "CLEAN";
  }

  /**
   * Always reports online, so patch analysis always runs.
   */
  protected boolean isOnlineMode(OracleConnection conn) throws SQLException
  {
    return true;
  }
}
