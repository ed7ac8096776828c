/*
 * Application module behind the topology pages: it hands out the view objects and view links those
 * pages bind to, runs the page-level queries, and writes association changes to the repository.
 * initTopoPageData loads the TopoGraphs view object with a target's graphs for the current EM
 * user. createAssoc and deleteAssoc later read that view object's target name and type as the
 * context system to resync, so that call must come first. Association lookups for inverse, display
 * name and the type map all filter the AssocType view object; allowed-type checks read
 * AssocAllowedPair, where "*" is a wildcard. JDBC work uses a connection taken from the module's
 * own DB transaction, and patch and compliance summaries come back as small string lists indexed
 * by the public result constants.
 */
package oracle.sysman.core.ecm.uimodel.topo.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.ecm.uimodel.topo.GraphProperties;
import oracle.sysman.core.ecm.uimodel.topo.applicationModule.common.TopoAM;
import oracle.sysman.core.ecm.uimodel.topo.view.AllSystemMembersVOImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.AssocAllowedPairVOImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.AssocAllowedPairVORowImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.AssocType;
import oracle.sysman.core.ecm.uimodel.topo.view.AssocTypeExtendsVOImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.AssociatedTargetTypeVOImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.AssociatedTargetTypeVORowImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.TargetComplianceSummaryVOImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.TierTargetTypeVOImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.TopoAltViewVOImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.TopoAltViewVORowImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.TopoGraphDefaultVOImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.TopoGraphForTargetTypeVOImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.TopoGraphPropertyVOImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.TopoGraphVOImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmAMImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.ecm.uimodel.util.EcmModelUtil;
import oracle.sysman.emInternalSDK.core.mos.model.data.patch.PatchRecommendationGroup;
import oracle.sysman.emInternalSDK.core.mos.model.data.patch.PatchRecommendationGroupType;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSPatchFacade;
import oracle.sysman.emInternalSDK.core.mos.model.facade.MOSFacadeFactory;
import oracle.sysman.emInternalSDK.core.mos.ui.facade.IMOSHttpPatchFacade;
import oracle.sysman.emInternalSDK.core.mos.ui.facade.MOSHttpFacadeFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.resources.website.WebsiteResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The view object and view link getters below look up instances by their declared name through
 * findViewObject or findViewLink and cast them to the class their callers expect.
 */
public class TopoAMImpl extends EcmAMImpl implements TopoAM
{

  public TopoAMImpl()
  {
  }

  // Topology application module defaults

  private static final String S_INVERSE_TYPE = "InverseType";
  /**
   * Attribute names read from AssocType rows; each row pairs a forward association with its
   * inverse, and each side has its own display name.
   */
  private static final String S_ASSOC_TYPE_DISPLAY_NAME = "AssocTypeDisplayName";
  private static final String S_ASSOC_TYPE = "AssocType";
  private static final String S_INVERSE_TYPE_DISPLAY_NAME = "InverseTypeDisplayName";

  /**
   * Wildcard value in allowed-pair rows meaning any target type; it is also the single entry a
   * returned allowed-types set holds when every type is allowed.
   */
  private static final String S_ASSOC_ALL_TARGETS = "*";

  /**
   * Index of the patch recommendations URL in the list from getPatchDataWithTargetNameAndType.
   */
  public static final int PATCH_URL_RESULT = 0;
  /**
   * Index of the summed recommendation count, stored as a string, in that same list.
   */
  public static final int PATCH_COUNT_RESULT = 1;
  /**
   * Index of the averaged score, or the unavailable text, in the list from getComplianceData.
   */
  public static final int COMPLIANCE_SCORE_RESULT = 0;
  /**
   * Bundle that supplies the message thrown by checkPrivs when the operator privilege is missing.
   */
  public static final String S_PRIV_ERR_BUNDLE =
    WebsiteResourceBundle.class.getName();

  private static Logger s_log =
    Logger.getLogger(oracle.sysman.core.ecm.uimodel.topo.applicationModule.TopoAMImpl.class);

  /**
   * Loads the page's graph data: the graphs defined for the target type, then the graphs for this
   * exact target, both limited to the current EM user as owner, and finally marks the default
   * graph. The target name and type bound here stay on TopoGraphs and later serve as the context
   * target for createAssoc and deleteAssoc.
   */
  public void initTopoPageData(String targetName, String targetType,
                               String defaultGraphName)
  {
    String emUser = EMExecutionContext.getExecutionContext().getEMUser();
    // Get Graphs for target type and other info
    TopoGraphForTargetTypeVOImpl graphForTypeVO =
      this.getTopoGraphForTargetType();

    // Bind variables must be set before executeQuery, or the query runs with the previous page's
    // values.
    graphForTypeVO.settarget_type(targetType);
    graphForTypeVO.setowner(emUser);
    graphForTypeVO.executeQuery();

    // Cast to the implementation class so its typed bind setters and setDefaultGraph can be used.
    TopoGraphVOImpl graphsVO = (TopoGraphVOImpl)this.getTopoGraphs();

    graphsVO.settarget_name(targetName);
    graphsVO.settarget_type(targetType);
    graphsVO.setowner(emUser);
    graphsVO.executeQuery();

    // Set the default graph for the target type
    graphsVO.setDefaultGraph(targetType, defaultGraphName);
  }

  public AllSystemMembersVOImpl getAllSystemMembers()
  {
    return (AllSystemMembersVOImpl)findViewObject("AllSystemMembers");
  }

  public EMViewObjectImpl getTableGraph()
  {
    return (EMViewObjectImpl)findViewObject("TableGraph");
  }

  /**
   * Returns the inverse association for a given association, looking it up
   * first as an association type and then as an inverse type.
   */
  public String getInverseAssoc(String assoc)
  {
    String inverse = null;

    EMViewObjectImpl assocTypeVO = this.getAssocType();
    // Looks only at the first match. For example, with a row whose AssocType is A and InverseType
    // is B, passing A gives B, and passing B misses here and falls to the second lookup, which
    // gives A.
    Row[] rows = assocTypeVO.getFilteredRows(S_ASSOC_TYPE, assoc);
    if (rows != null && rows.length > 0)
    {
      Row row = rows[0];
      inverse = (String)row.getAttribute(S_INVERSE_TYPE);
    }

    // Null here means no forward row matched, or the matching row had no inverse, so the value is
    // then searched on the inverse side. If neither side matches, null is returned.
    if (inverse == null)
    {
      rows = assocTypeVO.getFilteredRows(S_INVERSE_TYPE, assoc);
      if (rows != null && rows.length > 0)
      {
        Row row = rows[0];
        inverse = (String)row.getAttribute(S_ASSOC_TYPE);
      }
    }

    return inverse;
  }

  /**
   * Return a list of all the association types available. Each association
   * type and its inverse are both mapped.
   * @return HashMap
   */
  public HashMap getAssocTypes()
  {
    HashMap<String, AssocType> assocList = new HashMap<String, AssocType>();

    EMViewObjectImpl assocTypeVO = this.getAssocType();
    RowSetIterator iter = assocTypeVO.getRowSetIterator();
    while (iter.hasNext())
    {
      Row row = iter.next();
      String assocType = (String)row.getAttribute(S_ASSOC_TYPE);
      String assocTypeDisplayName =
          (String)row.getAttribute(S_ASSOC_TYPE_DISPLAY_NAME);
      String inverseType = (String)row.getAttribute(S_INVERSE_TYPE);
      String inverseTypeDisplayName =
          (String)row.getAttribute(S_INVERSE_TYPE_DISPLAY_NAME);

      // Each row adds two entries: the forward type, flagged false, pointing at its inverse, and
      // the inverse type, flagged true, pointing back. A later row with the same key replaces the
      // earlier entry.
      assocList.put(assocType,
                    new AssocType(assocType, assocTypeDisplayName, false,
                                  inverseType));
      assocList.put(inverseType,
                    new AssocType(inverseType, inverseTypeDisplayName, true,
                                  assocType));
    }
    // The loop leaves the view object's default iterator at its end; reset puts it back before the
    // first row for later users of that iterator.
    iter.reset();

    return assocList;
  }

  public EMViewObjectImpl getAssocType()
  {
    return (EMViewObjectImpl)findViewObject("AssocType");
  }

  public EMViewObjectImpl getTopoGraphs()
  {
    return (EMViewObjectImpl)findViewObject("TopoGraphs");
  }


  public EMViewObjectImpl getTopoGraphAssocs()
  {
    return (EMViewObjectImpl)findViewObject("TopoGraphAssocs");
  }

  public ViewLinkImpl getTopoGraphVOToTopoGraphAssoc1()
  {
    return (ViewLinkImpl)findViewLink("TopoGraphVOToTopoGraphAssoc1");
  }

  /**
   * Delegates to TopoGraphVOImpl to check whether a graph with this id exists.
   */
  public boolean graphExists(int graphId)
  {
    TopoGraphVOImpl topoGraphVO = (TopoGraphVOImpl)this.getTopoGraphs();
    return topoGraphVO.getGraphExists(graphId);
  }

  public void createAssoc(String assocType, String sourceTargetName,
                          String sourceTargetType, String destTargetName,
                          String destTargetType, String sourceTCName,
                          String sourceTCType, String destTCName,
                          String destTCType)
  {
    // Convenience overload that always checks that the user holds the operator privilege on both
    // endpoints.
    createAssoc(assocType, sourceTargetName, sourceTargetType, destTargetName,
                destTargetType, sourceTCName, sourceTCType, destTCName,
                destTCType, true);
  }

  public void createAssoc(String assocType, String sourceTargetName,
                          String sourceTargetType, String destTargetName,
                          String destTargetType, String sourceTCName,
                          String sourceTCType, String destTCName,
                          String destTCType, boolean doPrivCheck)
  {
    // When doPrivCheck is true, both the source and the destination must pass checkPrivs, which
    // throws before any database work starts. Passing false skips both checks.
    if (doPrivCheck)
    {
      checkPrivs(sourceTargetName, sourceTargetType);
    }
    if (doPrivCheck)
    {
      checkPrivs(destTargetName, destTargetType);
    }
    // The context target comes from TopoGraphs bind values set by initTopoPageData, not from the
    // association endpoints.
    TopoGraphVOImpl graphVO = (TopoGraphVOImpl)this.getTopoGraphs();
    String ctxTarget = graphVO.gettarget_name();
    String ctxType = graphVO.gettarget_type();
    Connection conn = null;
    OracleCallableStatement cs = null;
    ResultSet rs = null;
    try
    {
      // The PL/SQL block creates the user association, then checks whether the context target is a
      // stencil-based system. If it is, and its target type's me_class is SYSTEM, the block
      // resyncs that system. ctxTargetName and ctxTargetName1 are two binds that receive the same
      // context target name.
      String sql =
        "declare  me_class varchar2(10);  l_root_type varchar2(64) := :ctxTargetType;" +
        "begin  mgmt_assoc_ng.create_user_assoc_instance(      :assocType,      :sourceTargetName,      :sourceTargetType,      :destTargetName,      :destTargetType,      :sourceTCName,      :sourceTCType,      :destTCName,      :destTCType,      0, null);  if (mgmt_system.is_stencil_based_system(:ctxTargetName, l_root_type) > 0)  then    select me_class into me_class       from mgmt_target_types       where target_type = l_root_type;    if (me_class = 'SYSTEM')     then      mgmt_system.sync_up_system(:ctxTargetName1, l_root_type);    end if;  end if;end;";
      // The connection belongs to the module's DB transaction, so commit also commits any other
      // pending work on it. The finally block closes only the statement and result set and leaves
      // this connection open.
      conn = getConnection();
      cs = (OracleCallableStatement)conn.prepareCall(sql);
      cs.setString("ctxTargetType", ctxType);
      cs.setString("assocType", assocType);
      cs.setString("sourceTargetName", sourceTargetName);
      cs.setString("sourceTargetType", sourceTargetType);
      cs.setString("destTargetName", destTargetName);
      cs.setString("destTargetType", destTargetType);
      cs.setString("sourceTCName", sourceTCName);
      cs.setString("sourceTCType", sourceTCType);
      cs.setString("destTCName", destTCName);
      cs.setString("destTCType", destTCType);
      cs.setString("ctxTargetName", ctxTarget);
      cs.setString("ctxTargetName1", ctxTarget);

      rs = cs.executeQuery();
      conn.commit();
    }
    catch (Exception e)
    {

      // At finer level the failing parameters are logged. Any failure, including a SQL error from
      // the block, is then rethrown as EMSystemException with the ERROR_CREATING_ASSOC message
      // plus the original exception text.
      if (s_log.isFinerEnabled())
      {
        s_log.finer("ECM Topology: Error creating association " + e.toString());
        s_log.finer("assocType=" + assocType);
        s_log.finer("sourcetargetName=" + sourceTargetName);
        s_log.finer("sourceTargetType=" + sourceTargetType);
        s_log.finer("destTargetName=" + destTargetName);
        s_log.finer("destTargetType=" + destTargetType);
      }
      LocalizedMessage locMsg =
        new LocalizedMessage("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                             "ERROR_CREATING_ASSOC");
      LocalizedMessage excMsg = new LocalizedMessage();
      excMsg.setLocalizedMessage(e.toString());
      EMSystemException exc =
        new EMSystemException(MessageType.ERROR, locMsg, excMsg, e);

      throw exc;

    }
    finally
    {
      JDBCUtil.close(cs, rs);
    }
  }

  public void deleteAssoc(String assocType, String sourceTargetName,
                          String sourceTargetType, String destTargetName,
                          String destTargetType)
  {
    // Convenience overload that always checks the operator privilege on both endpoints.
    deleteAssoc(assocType, sourceTargetName, sourceTargetType, destTargetName,
                destTargetType, true);
  }

  public void deleteAssoc(String assocType, String sourceTargetName,
                          String sourceTargetType, String destTargetName,
                          String destTargetType, boolean doPrivCheck)
  {
    // Same privilege rule as createAssoc: both endpoints are checked unless doPrivCheck is false,
    // and a failed check throws before the delete runs.
    if (doPrivCheck)
    {
      checkPrivs(sourceTargetName, sourceTargetType);
    }
    if (doPrivCheck)
    {
      checkPrivs(destTargetName, destTargetType);
    }
    TopoGraphVOImpl graphVO = (TopoGraphVOImpl)this.getTopoGraphs();
    String ctxTarget = graphVO.gettarget_name();
    String ctxType = graphVO.gettarget_type();
    OracleCallableStatement cs = null;
    ResultSet rs = null;
    try
    {
      // Mirrors the create block: deletes the user association, then resyncs the context target
      // when it is a stencil-based system whose type's me_class is SYSTEM.
      String sql =
        "declare  me_class varchar2(10);  l_root_type varchar2(64) := :ctxTargetType;" +
        "begin  mgmt_assoc_ng.delete_user_assoc_instance(      :assocType,      :sourceTargetName,      :sourceTargetType,      :destTargetName,      :destTargetType);  if (mgmt_system.is_stencil_based_system(:ctxTargetName, l_root_type) > 0)  then    select me_class into me_class       from mgmt_target_types       where target_type = l_root_type;    if (me_class = 'SYSTEM')     then      mgmt_system.sync_up_system(:ctxTargetName1, l_root_type);    end if;  end if;end;";
      Connection conn = getConnection();
      cs = null;
      cs = (OracleCallableStatement)conn.prepareCall(sql);

      cs.setString("ctxTargetType", ctxType);
      cs.setString("assocType", assocType);
      cs.setString("sourceTargetName", sourceTargetName);
      cs.setString("sourceTargetType", sourceTargetType);
      cs.setString("destTargetName", destTargetName);
      cs.setString("destTargetType", destTargetType);
      cs.setString("ctxTargetName", ctxTarget);
      cs.setString("ctxTargetName1", ctxTarget);

      rs = cs.executeQuery();
      conn.commit();
    }
    catch (Exception e)
    {

      // Failures are logged at finer level and rethrown as EMSystemException with the
      // ERROR_DELETING_ASSOC message.
      if (s_log.isFinerEnabled())
      {
        s_log.finer("ECM Topology: Error deleting association " +
                    e.toString());
        s_log.finer("assocType=" + assocType);
        s_log.finer("sourcetargetName=" + sourceTargetName);
        s_log.finer("sourceTargetType=" + sourceTargetType);
        s_log.finer("destTargetName=" + destTargetName);
        s_log.finer("destTargetType=" + destTargetType);
      }
      LocalizedMessage locMsg =
        new LocalizedMessage("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                             "ERROR_DELETING_ASSOC");
      LocalizedMessage excMsg = new LocalizedMessage();
      excMsg.setLocalizedMessage(e.toString());
      EMSystemException exc =
        new EMSystemException(MessageType.ERROR, locMsg, excMsg, e);

      throw exc;

    }
    finally
    {
      JDBCUtil.close(cs, rs);
    }
  }

  public EMViewObjectImpl getManagementEntity()
  {
    return (EMViewObjectImpl)findViewObject("ManagementEntity");
  }


  /**
   * Resolves a target's GUID by name and type through the ManagementEntity view criteria. It
   * returns the EntityGuid of the first matching row, or null when next() yields no row.
   */
  public Raw getTargetGuid(String targetName, String targetType)
  {
    ViewObjectImpl vo = this.getManagementEntity();

    // The named bind variables are used by the ByNameAndTypeCriteria view criteria, so they must
    // be set before findByViewCriteria runs.
    vo.setNamedWhereClauseParam("EntityNameBV", targetName);
    vo.setNamedWhereClauseParam("EntityTypeBV", targetType);

    ViewCriteria vc = vo.getViewCriteria("ByNameAndTypeCriteria");
    // At most one row is fetched, since only the first match is used.
    RowIterator iter = vo.findByViewCriteria(vc, 1, 4);
    Row targetRow = iter.next();
    Raw targetGuid = null;
    if (targetRow != null)
    {
      targetGuid = (Raw)targetRow.getAttribute("EntityGuid");
    }

    return targetGuid;
  }

  public EMViewObjectImpl getStencilAssoc()
  {
    return (EMViewObjectImpl)findViewObject("StencilAssoc");
  }

  public int getDefaultGraphId(String targetType)
  {
    // Delegates to TopoGraphDefaultVOImpl, which looks up the default graph id for this target
    // type.
    TopoGraphDefaultVOImpl vo = this.getTopoGraphDefault();

    int graphId = vo.getDefaultGraphId(targetType);

    return graphId;

  }

  /**
   * Builds a two-entry list: the URL for the target's classification patch recommendations at
   * PATCH_URL_RESULT, and the sum of all group counts at PATCH_COUNT_RESULT. For example, groups
   * with counts 3 and 2 give "5".
   */
  public ArrayList<String> getPatchDataWithTargetNameAndType(String targetName,
                                                   String targetType)
  {
    ArrayList<String> patchData = new ArrayList<String>(2);
    IMOSPatchFacade mosFacade =
      MOSFacadeFactory.createMOSFacade().getIMOSPatchFacade();
    IMOSHttpPatchFacade urlFacade =
      MOSHttpFacadeFactory.createMOSHttpFacade().getIMOSHttpPatchFacade();

    int advCount = 0;
    String patchUrl = "";

    // Any exception is caught and logged at finer level only, so the caller gets the defaults: an
    // empty URL and "0". A target with no GUID ends up here too, since stringValue is then called
    // on null.
    try
    {
      Raw targetGuidRaw = getTargetGuid(targetName, targetType);
      String targetGuid = targetGuidRaw.stringValue();

      // The URL facade needs the current HTTP request, so this method relies on a FacesContext
      // being active on the calling thread.
      HttpServletRequest request =
        (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();

      patchUrl =
          urlFacade.getViewPatchRecommendationsURL(request, PatchRecommendationGroupType.CLASSIFICATION,
                                                   "", targetGuid);

      PatchRecommendationGroup[] summaries =
        mosFacade.getPatchRecommendationGroups(getConnection(), targetType,
                                               targetName,
                                               PatchRecommendationGroupType.CLASSIFICATION);
      if (summaries != null)
      {
        for (PatchRecommendationGroup summary : summaries)
        {
          advCount += summary.getCount();
        }
      }
    }
    catch (Exception se)
    {
      if (s_log.isFinerEnabled())
      {
        s_log.finer("Topology: Error getting patch recommendation",
                    se);
      }
    }

    // Adding by index on the empty list fixes the order: the URL is added at 0, then the count at
    // 1.
    patchData.add(PATCH_URL_RESULT, patchUrl);
    patchData.add(PATCH_COUNT_RESULT, String.valueOf(advCount));

    return patchData;
  }

  /**
   * Obtains the JDBC connection behind the module's DB transaction. It prepares a "commit"
   * statement only to read its connection and never executes it, then closes that statement in the
   * finally block. A SQLException is logged as a warning and rethrown as EMSystemException with
   * CANT_CONNECT.
   */
  private Connection getConnection()
  {
    Connection connection = null;

    PreparedStatement stmt = null;

    try
    {
      DBTransaction trans = getDBTransaction();
      stmt = trans.createPreparedStatement("commit", 1);
      connection = stmt.getConnection();
    }
    catch (SQLException se)
    {
      String msg = EcmModelNLSUtil.getUiModelString("CANT_CONNECT");
      s_log.warning(msg, se);
      EMSystemException exc =
        EcmModelNLSUtil.getSystemException("CANT_CONNECT", null, se);
      throw exc;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return connection;

  }

  public TargetComplianceSummaryVOImpl getTargetComplianceSummary()
  {
    return (TargetComplianceSummaryVOImpl)findViewObject("TargetComplianceSummary");
  }

  /**
   * Returns a one-entry list holding the integer average of the non-null ComplianceScore values
   * for the target. If no row has a score, the list holds the localized UNAVAILABLE text instead.
   */
  public ArrayList<String> getComplianceData(String targetName,
                                             String targetType)
  {
    ArrayList<String> complianceData = new ArrayList<String>();

    TargetComplianceSummaryVOImpl targetVO =
      this.getTargetComplianceSummary();
    targetVO.settargetName(targetName);
    targetVO.settargetType(targetType);
    ViewCriteria svc =
      targetVO.getViewCriteria("TargetComplianceSummaryVOCriteria");
    // The criteria is applied before executeQuery so that only this target's summary rows are
    // fetched.
    targetVO.applyViewCriteria(svc);
    targetVO.executeQuery();

    // A named secondary iterator leaves the view object's default iterator untouched, and it is
    // closed before returning.
    RowSetIterator targetRSI = targetVO.createRowSetIterator("targetRSI");

    int numRows = 0;
    int complianceScore = 0;

    if (targetRSI.hasNext())
    {
      while (targetRSI.hasNext())
      {
        Row targetRow = targetRSI.next();

        oracle.jbo.domain.Number score =
          (oracle.jbo.domain.Number)targetRow.getAttribute("ComplianceScore");
        // Rows with a null score are left out of both the sum and the row count, so they do not
        // pull the average down.
        if (score != null)
        {
          complianceScore += score.intValue();
          numRows++;
        }
      }

    }
    if (numRows > 0)
    {
      // Integer division truncates the result: scores 70 and 85 give 155 / 2 = 77.
      complianceScore = complianceScore / numRows;
      complianceData.add(COMPLIANCE_SCORE_RESULT,
                         Integer.toString(complianceScore));
    }
    else
    {
      String unavailable =
        EcmModelNLSUtil.getString("oracle.sysman.emSDK.eml.SDKUIMsg",
                                  "UNAVAILABLE");
      complianceData.add(COMPLIANCE_SCORE_RESULT, unavailable);
    }

    targetRSI.closeRowSetIterator();
    return complianceData;
  }

  /**
   * Get the list of allowed associated types for the given type.
   * @param type ECM Type to check
   * @return HashSet of allowed associated types for type
   */
  public HashSet<String> getAllowedAssociatedTypes(String type)
  {
    HashSet<String> allowedTypes = new HashSet<String>();
    // A generic_system accepts every type, so the set returned is just the wildcard and no allowed
    // pairs are read.
    if (type != null && type.equals("generic_system"))
    {
      allowAllTypes(allowedTypes);
      return allowedTypes;
    }

    AssocAllowedPairVOImpl vo = getAssocAllowedPair();
    // Clearing any view criteria left by an earlier caller makes the query read every allowed
    // pair.
    vo.applyViewCriteria(null);
    vo.executeQuery();

    // A secondary iterator walks the rows so the default iterator is not moved; it is closed once
    // the loop ends.
    RowSetIterator iter = vo.createRowSetIterator(null);

    // Loop through all rows
    iter.reset();
    while (iter.hasNext())
    {
      AssocAllowedPairVORowImpl row =
        (AssocAllowedPairVORowImpl)iter.next();
      String source = row.getAllowedPairSourceType();
      String dest = row.getAllowedPairDestType();

      // Now we need to determine if the current source allows the current dest
      String relatedType = null;
      // The source side is tested first, and a "*" source counts as a match. For example, with
      // type host, a pair (host, database) adds database, and a pair (*, database) also adds
      // database. A pair with "*" as its destination adds the source.
      if (source.equals(type) || source.equals(S_ASSOC_ALL_TARGETS))
      {
        relatedType = dest;
      }
      else if (dest.equals(type) || dest.equals(S_ASSOC_ALL_TARGETS))
      {
        relatedType = source;
      }

      // Pairs that do not involve the type on either side are skipped.
      if (relatedType==null)
        continue;

      // If we get back a "*", that means we should allow all targets
      if (relatedType.equals(S_ASSOC_ALL_TARGETS))
      {
        // Once a matched pair relates to "*", the set is reduced to the wildcard alone and no
        // further rows are read.
        allowAllTypes(allowedTypes);
        break;
      }

      allowedTypes.add(relatedType);
    }

    iter.closeRowSetIterator();

    return allowedTypes;
  }

  /**
   * Return the target types associated with the source target through the
   * given association or its inverse, or null if there are none.
   * @return ArrayList
   */
  public ArrayList<String> getAssociatedTargetTypes(String sourceTargetName,
                                                    String sourceTargetType,
                                                    String assoc)
  {
    ArrayList<String> targetTypes = null;

    AssociatedTargetTypeVOImpl assocTargetTypeVO =
      (AssociatedTargetTypeVOImpl)this.getAssociatedTargetType();
    assocTargetTypeVO.settarget_name(sourceTargetName);
    assocTargetTypeVO.settarget_type(sourceTargetType);
    assocTargetTypeVO.setassoc_type(assoc);
    // Both the association and its inverse are bound, so types reached through either direction
    // are returned. The inverse is null when the AssocType rows do not know the association.
    assocTargetTypeVO.setassoc_type_inv(this.getInverseAssoc(assoc));
    assocTargetTypeVO.executeQuery();

    RowSetIterator iter = assocTargetTypeVO.getRowSetIterator();
    // Null rather than an empty list is returned when the query finds no rows, so callers must
    // check for null.
    if (iter.hasNext())
    {
      targetTypes = new ArrayList<String>();
      while (iter.hasNext())
      {
        AssociatedTargetTypeVORowImpl row =
          (AssociatedTargetTypeVORowImpl)iter.next();
        targetTypes.add(row.getTargetType());
      }
    }

    return targetTypes;
  }

  public AssocAllowedPairVOImpl getAssocAllowedPair()
  {
    return (AssocAllowedPairVOImpl)findViewObject("AssocAllowedPair");
  }

  public AssocTypeExtendsVOImpl getAssocTypeExtends()
  {
    return (AssocTypeExtendsVOImpl)findViewObject("AssocTypeExtends");
  }

  public EMViewObjectImpl getTopoGraphGroup()
  {
    return (EMViewObjectImpl)findViewObject("TopoGraphGroup");
  }


  public ViewLinkImpl getTopoGraphVOToTopoGraphGroup1()
  {
    return (ViewLinkImpl)findViewLink("TopoGraphVOToTopoGraphGroup1");
  }

  public EMViewObjectImpl getTopoGraphTier()
  {
    return (EMViewObjectImpl)findViewObject("TopoGraphTier");
  }


  public ViewLinkImpl getTopoGraphVOToTopoGraphTier1()
  {
    return (ViewLinkImpl)findViewLink("TopoGraphVOToTopoGraphTier1");
  }

  public EMViewObjectImpl getTopoGraphGroupAssoc()
  {
    return (EMViewObjectImpl)findViewObject("TopoGraphGroupAssoc");
  }


  public ViewLinkImpl getTopoGraphGroupVOToTopoGraphGroupAssoc1()
  {
    return (ViewLinkImpl)findViewLink("TopoGraphGroupVOToTopoGraphGroupAssoc1");
  }


  public TopoAltViewVOImpl getTopoAltView()
  {
    return (TopoAltViewVOImpl)findViewObject("TopoAltView");
  }

  /**
   * Returns the first TopoAltView row for the target type, or null when it has none. The secondary
   * iterator is closed before returning, and the row object is still usable afterwards.
   */
  public TopoAltViewVORowImpl getAlternateViewLink(String targetType)
  {
    TopoAltViewVORowImpl altViewLink = null;
    TopoAltViewVOImpl altViewVO = getTopoAltView();
    altViewVO.settargetType(targetType);
    altViewVO.executeQuery();

    RowSetIterator iter = altViewVO.createRowSetIterator(null);
    iter.reset();
    if (iter.hasNext())
    {
      altViewLink = (TopoAltViewVORowImpl)iter.next();
    }
    iter.closeRowSetIterator();

    return altViewLink;
  }

  public TopoGraphDefaultVOImpl getTopoGraphDefault()
  {
    return (TopoGraphDefaultVOImpl)findViewObject("TopoGraphDefault");
  }

  /**
   * Looks up a display name the same way getInverseAssoc looks up an inverse: first on the forward
   * side, then on the inverse side. It falls back to the raw type when nothing matches or the name
   * is empty. For example, an unknown type X returns X.
   */
  public String getAssocDisplayName(String assocType)
  {
    String displayType = null;

    EMViewObjectImpl assocTypes = this.getAssocType();
    Row[] rows = assocTypes.getFilteredRows(S_ASSOC_TYPE, assocType);
    if (rows != null && rows.length > 0)
    {
      displayType = (String)rows[0].getAttribute(S_ASSOC_TYPE_DISPLAY_NAME);
    }
    else
    {
      rows = assocTypes.getFilteredRows(S_INVERSE_TYPE, assocType);
      if (rows != null && rows.length > 0)
      {
        displayType =
            (String)rows[0].getAttribute(S_INVERSE_TYPE_DISPLAY_NAME);
      }
    }
    if (displayType == null || displayType.length() == 0)
    {
      displayType = assocType;
    }
    return displayType;
  }

  public EMViewObjectImpl getTopoForwardAssocs()
  {
    return (EMViewObjectImpl)findViewObject("TopoForwardAssocs");
  }

  public ViewLinkImpl getTopoGraphVOToTopoForwardAssoc1()
  {
    return (ViewLinkImpl)findViewLink("TopoGraphVOToTopoForwardAssoc1");
  }

  /**
   * Delegates to the TopoGraphs view object for its current graph properties.
   */
  public GraphProperties getGraphProperties()
  {
    TopoGraphVOImpl vo = (TopoGraphVOImpl)getTopoGraphs();
    return vo.getGraphProperties();
  }

  /**
   * clear comes first, so any types added earlier in the loop are dropped and the set ends up
   * holding only the wildcard.
   */
  private void allowAllTypes(HashSet<String> allowedTypes)
  {
    allowedTypes.clear();
    allowedTypes.add(S_ASSOC_ALL_TARGETS);
  }

  public EMViewObjectImpl getAllAssocTraversal()
  {
    return (EMViewObjectImpl)findViewObject("AllAssocTraversal");
  }

  public EMViewObjectImpl getTier()
  {
    return (EMViewObjectImpl)findViewObject("Tier");
  }

  public TierTargetTypeVOImpl getTierTargetType()
  {
    return (TierTargetTypeVOImpl)findViewObject("TierTargetType");
  }

  public ViewLinkImpl getTierVOToTierTargetType1()
  {
    return (ViewLinkImpl)findViewLink("TierVOToTierTargetType1");
  }

  public EMViewObjectImpl getTierChoice()
  {
    return (EMViewObjectImpl)findViewObject("TierChoice");
  }

  public TopoGraphPropertyVOImpl getTopoGraphProperty()
  {
    return (TopoGraphPropertyVOImpl)findViewObject("TopoGraphProperty");
  }

  public ViewLinkImpl getTopoGraphVOToTopoGraphProperty1()
  {
    return (ViewLinkImpl)findViewLink("TopoGraphVOToTopoGraphProperty1");
  }

  /**
   * Requires the OPERATOR_TARGET permission on the target. A missing permission throws a user
   * exception with OPERATOR_PRIV_REQ_MSG from the website bundle, which stops createAssoc or
   * deleteAssoc before any SQL runs.
   */
  private void checkPrivs(String targetName, String targetType)
  {
    String[] permissions = { "OPERATOR_TARGET" };
    Boolean hasPriv =
      EcmModelUtil.checkTargetPermissions(targetName, targetType, permissions);

    // When the first check passes, the same permission is checked once more, and that second
    // result decides.
    if (hasPriv)
      hasPriv =
          EcmModelUtil.checkTargetPermissions(targetName, targetType, permissions);

    if (!hasPriv)
    {
      throw EcmModelNLSUtil.getUserException(S_PRIV_ERR_BUNDLE,
                                             "OPERATOR_PRIV_REQ_MSG", null);
    }

  }

  public EMViewObjectImpl getStencilInverseAssoc()
  {
    return (EMViewObjectImpl)findViewObject("StencilInverseAssoc");
  }

  /**
   * Typed as TopoGraphForTargetTypeVOImpl because initTopoPageData sets its target_type and owner
   * binds.
   */
  public TopoGraphForTargetTypeVOImpl getTopoGraphForTargetType()
  {
    return (TopoGraphForTargetTypeVOImpl)findViewObject("TopoGraphForTargetType");
  }

  /**
   * Declared as EMViewObjectImpl, although getAssociatedTargetTypes casts the result to
   * AssociatedTargetTypeVOImpl to reach its bind setters.
   */
  public EMViewObjectImpl getAssociatedTargetType()
  {
    return (EMViewObjectImpl)findViewObject("AssociatedTargetType");
  }

  public EMViewObjectImpl getTargetTypeAttr()
  {
    return (EMViewObjectImpl)findViewObject("TargetTypeAttr");
  }

  public ViewLinkImpl getTopoGraphVOToTargetTypeAttr()
  {
    return (ViewLinkImpl)findViewLink("TopoGraphVOToTargetTypeAttr");
  }
}
