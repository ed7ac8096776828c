package oracle.sysman.core.ecm.uimodel.compare.applicationModule;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.help.common.util.StringUtils;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sysman.core.ecm.uimodel.cmp.CmpResultsManager;
import oracle.sysman.core.ecm.uimodel.compare.CompareTargetEntity;
import oracle.sysman.core.ecm.uimodel.compare.ComparisonTemplate;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonAM;
import oracle.sysman.core.ecm.uimodel.compare.view.SavedOneTimeComparisonVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.SavedOneTimeComparisonVORowImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpDefType;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpType;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.ICmpDefTarget;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.IComparisonAMImpl;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.def.CmpDef;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ComparisonAMImpl extends EMApplicationModuleImpl implements ComparisonAM,
    IComparisonAMImpl
{

  private static final Logger s_log = Logger.getLogger(ComparisonAMImpl.class.getName());

  /**
   * This method is to get target_guid and container_snapshot_guid for specific Saved Configuration
   */
  public String[] getSavedConfigInfo(String targetName, String targetType, String savedTimeId)
      throws SQLException
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    String[] savedInfo = new String[2];
    try {
      DBTransaction transaction = getDBTransaction();
      // The timestamp is compared as a formatted string, so savedTimeId must use the format
      // YYYYMMDDHH24MISS, for example 20240131235959.
      stmt = (OraclePreparedStatement) transaction
          .createPreparedStatement(
              "select container_snapshot_guid, target_guid             from gc$ecm_saved_config           where target_name = :target_name and            target_type = :target_type and             to_char(saved_timestamp,'YYYYMMDDHH24MISS') = :savedTimeId",
              -1);
      stmt.setStringAtName("target_name", targetName);
      stmt.setStringAtName("target_type", targetType);
      stmt.setStringAtName("savedTimeId", savedTimeId);
      rs = stmt.executeQuery();
      // Only the first matching row is used. If there is none, both slots stay null. Note that the
      // slots hold target_guid first and container_snapshot_guid second, the reverse of the select
      // list.
      if (rs != null && rs.next()) {
        savedInfo[0] = rs.getString("target_guid");
        savedInfo[1] = rs.getString("container_snapshot_guid");
      }
    } catch (SQLException ew) {
      s_log.severe("Unexpected error occurred in meth getSavedConfigInfo:" + ew.getMessage(),
          new Object[0]);
      throw ew;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return savedInfo;
  }

  /**
   * This method exports the comparison results as an xls entry of a ZIP stream.
   * Without a given stream it writes to the named file. The stream is closed when done.
   */
  public void exportComparisonResults(String cmpDefName, String ctxTargetType,
      String ctxTargetName, List<String> selectedTargetTypes,
      List<String> selectedTargetNames, String searchPropertyName, boolean isSideBySide,
      int diffMode, String fileName, ZipOutputStream zipStream) throws IOException
  {
    BufferedOutputStream bufStream = null;
    try {
      // When no stream is given, this method opens the file itself. The finally block always
      // closes zipStream, including a stream the caller supplied, so callers cannot add further
      // entries after this call.
      if (zipStream == null) {
        bufStream = new BufferedOutputStream(new FileOutputStream(fileName));
        zipStream = new ZipOutputStream(bufStream);
      }
      ZipEntry zipEntry = new ZipEntry(cmpDefName + "_comparisonresult.xls");
      zipStream.putNextEntry(zipEntry);

      CmpResultsManager.exportComparisonResults(null, cmpDefName, ctxTargetType, ctxTargetName,
          null, selectedTargetTypes, selectedTargetNames, searchPropertyName, isSideBySide,
          diffMode, zipStream);
      zipStream.closeEntry();
    } finally {
      // Closing the ZipOutputStream also closes the buffered file stream underneath it. If the
      // FileOutputStream fails to open, zipStream is still null and nothing is closed.
      if (zipStream != null) {
        zipStream.close();
      }
    }
  }

  /**
   * Container's getter for SavedOneTimeComparison1.
   * @return SavedOneTimeComparison1
   */
  public SavedOneTimeComparisonVOImpl getSavedOneTimeComparison1()
  {
    return (SavedOneTimeComparisonVOImpl) findViewObject("SavedOneTimeComparison1");
  }

  public void deleteSavedOneTimeComparison(List<oracle.jbo.domain.Number> ids)
      throws SQLException
  {

    // A null or empty list is a no-op. Each id is deleted in its own statement. The first failure
    // stops the loop, and the ids before it are not rolled back here.
    if (ids == null || ids.size() == 0) {
      return;
    }
    DBTransaction transaction = getDBTransaction();
    for (int i = 0; i < ids.size(); i++) {
      CallableStatement stmt = transaction.createCallableStatement(
          "begin ECM_CMP_DEF.delete_one_time_compare(?); end;", -1);
      try {
        stmt.setLong(1, ids.get(i).longValue());
        stmt.execute();
      } catch (SQLException se) {
        s_log.severe(
            "Unexpected error occurred in method deleteSavedOneTimeComparison:"
                + se.getMessage(), new Object[0]);
        throw se;
      } finally {
        JDBCUtil.close(stmt);
      }
    }
  }

  public void resubmitSavedOneTimeComparison(Long defId) throws SQLException
  {
    DBTransaction transaction = getDBTransaction();
    CallableStatement stmt = transaction.createCallableStatement(
        "begin ECM_CMP_RSLT.RE_COMPARE(?); end;", -1);
    try {
      stmt.setLong(1, defId.longValue());
      stmt.execute();
    } catch (SQLException se) {
      s_log.severe(
          "Unexpected error occurred in method resubmitSavedOneTimeComparison:"
              + se.getMessage(), new Object[0]);
      throw se;
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * To check if a comparison with the given name exists in db.
   * Returns false if the lookup fails.
   *
   * @param comparisonName
   * @return true if the name is already used
   */
  public boolean isDuplicateComparisonName(String comparisonName)
  {
    PreparedStatement statement = null;
    boolean isDuplicateName = false;
    ResultSet result = null;

    try {
      statement = getDBTransaction().createPreparedStatement(
          "SELECT 1 FROM   EM_ECM_CMP_DEF WHERE  CMP_DEF_NAME = ?", -1);
      statement.setString(1, comparisonName);
      result = statement.executeQuery();
      // True as soon as any row exists. A database error is logged only at finer level and
      // reported as false, meaning "not a duplicate".
      isDuplicateName = result.next();
    } catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("unexpected error occurred in meth isDuplicateComparisonName:", e);
      }
      return isDuplicateName;
    } finally {
      JDBCUtil.close(statement, result);
    }
    return isDuplicateName;
  }

  /**
   * To return the list of target definition ids for specified cmpDef
   *
   * @param defId
   * @return target definition ids as strings
   */
  public List<String> getDefTargetIdsString(Long defId)
  {
    List<String> targetDefIds = new ArrayList<String>();
    PreparedStatement statement = null;
    ResultSet result = null;

    try {
      statement = getDBTransaction()
          .createPreparedStatement(
              "SELECT CMP_DEF_TARGET_ID FROM   EM_ECM_CMP_DEF_TARGET WHERE  CMP_DEF_ID = ?",
              -1);
      statement.setLong(1, defId);
      result = statement.executeQuery();
      // getLong returns 0 for a SQL NULL, which would be added as "0". On a SQL error, the ids
      // collected so far are returned without any error being raised.
      while (result.next()) {
        Long targetDefId = result.getLong(1);
        targetDefIds.add(String.valueOf(targetDefId));
      }
    } catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("unexpected error occurred in meth getDefTargetIdsString:", e);
      }
      return targetDefIds;
    } finally {
      JDBCUtil.close(statement, result);
    }
    return targetDefIds;
  }

  /**
   * This method deletes compare config template for given template id.
   * @param templateId
   * @throws Exception if the template cannot be deleted
   */
  public void deleteConfigCompareTemplate(Long templateId) throws Exception
  {
    PreparedStatement statement = null;
    DBTransaction transaction = null;
    try {
      transaction = getDBTransaction();
      statement = transaction.createPreparedStatement(
          "DELETE   FROM EM_ECM_CONFIG_TEMPLATE  WHERE  template_id = ?", -1);
      statement.setLong(1, templateId);
      statement.execute();

      // This commits the whole transaction, including any other work pending on it, not just this
      // delete.
      transaction.commit();
    } catch (SQLException e) {
      throw new Exception("Unable to delete compare config template for give template :", e);
    } finally {
      JDBCUtil.close(statement);
    }
  }

  public EMViewObjectImpl getSavedOneTimeComparisonTemplate1()
  {
    return (EMViewObjectImpl) findViewObject("SavedOneTimeComparisonTemplate1");
  }

  /**
   * This method is to returns SavedOneTimeComparisonVORowImpl row list
   * @param name
   * @param templateName
   * @param refTargetName
   * @return List<SavedOneTimeComparisonVORowImpl>
   */
  public List<SavedOneTimeComparisonVORowImpl> getConfigSavedOneTimeComparison(String name,
      String templateName, String refTargetName)
  {
    List<SavedOneTimeComparisonVORowImpl> sOTCRows = new ArrayList<SavedOneTimeComparisonVORowImpl>();
    SavedOneTimeComparisonVOImpl sVO = getSavedOneTimeComparison1();

    // A bind variable is set only for a non-empty argument. Otherwise the view object keeps the
    // value left by any earlier call, because this application module reuses the same instance.
    if (name != null && !name.isEmpty()) {
      sVO.setSavedOTCName(name);
    }
    if (templateName != null && !templateName.isEmpty()) {
      sVO.setTemplateBindVar(templateName);
    }
    if (refTargetName != null && !refTargetName.isEmpty()) {
      sVO.setSavedOTCReference(refTargetName);
    }

    ViewCriteria criteria = sVO.getViewCriteria("SavedOneTimeComparisonVOCriteria");
    sVO.applyViewCriteria(criteria);
    sVO.executeQuery();

    RowIterator ri = sVO.createRowSetIterator(null);
    while (ri.hasNext()) {
      SavedOneTimeComparisonVORowImpl sOTCRow = (SavedOneTimeComparisonVORowImpl) ri.next();
      sOTCRows.add(sOTCRow);
    }
    // The rows returned stay tied to the shared view object and could change if it is queried
    // again.
    sVO.closeRowSetIterator();
    return sOTCRows;
  }

  /**
   * This method is to create one time comparisons
   * @param locale
   * @param destTargetList
   * @param targetType
   * @param compareType
   * @param name
   * @param savedConfigName
   * @param refTargetName
   * @param templateId
   * @param destSavedConfigList
   * @throws Exception
   */
  public void createOneTimeCompare(Locale locale, String destTargetList, String targetType,
      String compareType, String name, String savedConfigName, String refTargetName,
      NUMBER templateId, String destSavedConfigList) throws Exception
  {
    OracleConnection conn = null;
    try {
      CmpDef cmpDef = new CmpDef();
      /*
       * Prepare compared targets
       */
      if (destTargetList != null) {
        String[] destTargets = destTargetList.split(",");
        HashMap<String, String> mapTgtGuids = getDestTarget(locale, destTargets, targetType,
            savedConfigName);
        // If a target name has no entry in the map, the guid passed to Raw.newRAW is null.
        if (mapTgtGuids != null && mapTgtGuids.size() > 0) {
          for (String destTarget : destTargets) {
            String targetGuid = mapTgtGuids.get(destTarget);
            ICmpDefTarget cdt = cmpDef.addCmpDefTarget(Raw.newRAW(targetGuid));
            cdt.setComparedTargetName(destTarget);
          }
        }
      }
      if (destSavedConfigList != null) {
        String[] destSavedConfig = destSavedConfigList.split(",");
        List<String[]> getSavedConfigInfos = getSavedConfigInfo(Arrays.asList(destSavedConfig),
            targetType, locale, destSavedConfigList);
        if (getSavedConfigInfos != null && getSavedConfigInfos.size() > 0) {
          for (String[] destTarget : getSavedConfigInfos) {
            cmpDef.addCmpDefSavedTarget(Raw.newRAW(destTarget[0]), Raw.newRAW(destTarget[1]),
                destTarget[2]);
          }
        }
      }
      cmpDef.setCmpDefType(CmpDefType.SAVED_ONE_TIME);
      // "C" maps to consistency and "S" to drift against a saved configuration. Any other value,
      // including null, maps to drift against the latest configuration.
      cmpDef.setCmpType(("C".equalsIgnoreCase(compareType)) ? CmpType.CONSISTENCY : "S"
          .equalsIgnoreCase(compareType) ? CmpType.DRIFT_SAVED : CmpType.DRIFT_LATEST);
      /*
       * Prepare compare def values
       */
      cmpDef.setName(name);
      if (CmpType.DRIFT_LATEST.equals(cmpDef.getCmpType())) {
        cmpDef.setSourceGuid(Raw.newRAW(getTargetGuid(refTargetName, targetType)));
      } else {
        if (CmpType.DRIFT_SAVED.equals(cmpDef.getCmpType())) {
          List<String> names = new ArrayList<String>(2);
          names.add(savedConfigName);
          List<String[]> savedInfo = getSavedConfigInfo(names, targetType, locale, savedConfigName);
          if (savedInfo != null && savedInfo.size() > 0) {
            // The source is the snapshot guid in slot 1, not the target guid.
            cmpDef.setSourceGuid(new RAW(savedInfo.get(0)[1]));
          } else {
            String msg = EcmModelNLSUtil.getString(
                "oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                "INVALID_FIRST_SAVED_CONFIG", new Object[] { savedConfigName }, locale);
            throw new Exception(msg);
          }
        }
      }
      cmpDef.setSourceTargetName(refTargetName);
      cmpDef.setTargetType(targetType);
      cmpDef.setTemplateId(templateId);

      // The definition is committed before the job is submitted. If job submission fails, the
      // saved definition remains in place.
      conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
      cmpDef.save(conn);
      conn.commit();

      /*
       * Submit the comparison job for the compared targets
       */
      if ((cmpDef.getComparedTargets() != null) && (cmpDef.getComparedTargets().size() != 0)) {
        int len = cmpDef.getComparedTargets().size();
        String[] cmpDefTargetIds = new String[len];
        for (int i = 0; i < len; i++) {
          cmpDefTargetIds[i] = ((ICmpDefTarget) cmpDef.getComparedTargets().get(i)).getId()
              .stringValue();
        }
        String jobName = getJobName(locale);
        Job job = Job.createForNew(name, "ECMAdhocComparison",
            jobName + cmpDef.getSourceTargetName());
        List<Variable> variables = new ArrayList<Variable>();
        variables.add(new JobVariable("cmpDefId", cmpDef.getId().stringValue()));
        variables.add(new JobVariable("cmpDefTargetIds", cmpDefTargetIds));
        job.addVariables(variables);
        job.setSchedule(new Schedule());
        JobManager.instance().submitJob(conn, job);
      }
    } catch (SQLException e) {
      s_log
          .severe(
              "Unexpected error occurred in method createOneTimeCompare:" + e.getMessage(),
              new Object[0]);
      throw e;
    } catch (Exception e) {
      s_log
          .severe(
              "Unexpected error occurred in method createOneTimeCompare:" + e.getMessage(),
              new Object[0]);
      throw e;
    }
  }

  /*
   * Validates the given target names and returns a map of target name -> target guid
   */
  private HashMap<String, String> getDestTarget(Locale locale, String[] destTargets,
      String targetType, String savedConfigName) throws SQLException, Exception
  {
    HashMap<String, String> mapTgtGuids = null;

    List<CompareTargetEntity> entites = new ArrayList<CompareTargetEntity>(
        destTargets.length);

    // collect targets to validate
    for (String destTarget : destTargets) {
      CompareTargetEntity comTe = new CompareTargetEntity(destTarget);
      entites.add(comTe);
    }
    Object[] data = validateAndGetTargetGuids(entites, targetType);

    // data[0] holds the target names that failed validation, and data[1] holds the map from name
    // to guid. Any failure rejects the whole list. The error message is given savedConfigName, not
    // the failing targets.
    if (data[0] != null && ((List<?>) data[0]).size() > 0) {
      String msg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
          "INVALID_SECOND_TARGET", new Object[] { savedConfigName }, locale);
      throw new Exception(msg);
    } else {
      mapTgtGuids = ((HashMap<String, String>) data[1]);
    }
    return mapTgtGuids;
  }

  /*
   *  Generate one-time comparison job name
   */
  private String getJobName(Locale locale)
  {
    String jobName = null;
    Date currTS = new Date(System.currentTimeMillis());
    // The date is formatted in the caller's locale, so the job name text varies with the locale,
    // for example "Wed Jan 31 2024 23:59:59 UTC".
    SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss z", locale);
    String formattedDate = sdf.format(currTS);
    // The job display name is the one built here followed by the source target name, which keeps
    // repeated comparisons distinguishable.
    jobName = getDefName() + "CONFIG_COMPARE_JOB " + formattedDate;
    return jobName;
  }

  /**
   * This method is to returns SavedOneTimeComparisonVORowImpl row list
   * @param name
   * @return List<SavedOneTimeComparisonVORowImpl>
   */
  public List<SavedOneTimeComparisonVORowImpl> getConfigSavedOneTimeComparison(String name)
  {
    List<SavedOneTimeComparisonVORowImpl> sOTCRows = new ArrayList<SavedOneTimeComparisonVORowImpl>();
    SavedOneTimeComparisonVOImpl sVO = getSavedOneTimeComparison1();

    if (name != null && !name.isEmpty()) {
      sVO.setSavedOTCName(name);
    }
    ViewCriteria criteria = sVO.getViewCriteria("SavedOneTimeComparisonVONameCriteria");
    sVO.applyViewCriteria(criteria);
    sVO.executeQuery();

    RowIterator ri = sVO.createRowSetIterator(null);
    while (ri.hasNext()) {
      SavedOneTimeComparisonVORowImpl sOTCRow = (SavedOneTimeComparisonVORowImpl) ri.next();
      sOTCRows.add(sOTCRow);
    }
    sVO.closeRowSetIterator();
    return sOTCRows;
  }

  /**
   * @param locale
   * @param destTargetList
   * @param targetType
   * @param compareType
   * @param name
   * @param savedConfigName
   * @param refTargetName
   * @param templateName
   * @param clientLocale
   * @param isSDK
   * @param destSavedConfigList
   * @throws Exception
   */
  public void createOneTimeCompare(Locale locale, String destTargetList, String targetType,
      String compareType, String name, String savedConfigName, String refTargetName,
      String templateName, Locale clientLocale, boolean isSDK, String destSavedConfigList)
      throws Exception
  {
    // Template lookup is limited to this one target type.
    String[] targetTypes = new String[1];
    targetTypes[0] = targetType;
    NUMBER templateId = null;
    // Only the first matching template is used. If no template matches, get(0) throws an
    // exception.
    if (templateName != null && !templateName.isEmpty()) {
      List<ComparisonTemplate> templates = getConfigTemplates(targetTypes, templateName, null,
          null, null, clientLocale);
      templateId = new NUMBER(templates.get(0).getTemplateId());
    }
    createOneTimeCompare(locale, destTargetList, targetType, compareType, name, savedConfigName,
        refTargetName, templateId, destSavedConfigList);
  }

  public List getConfigSavedOneTimeComparison(String name, String templateName,
      String refTargetName, boolean isSDK)
  {
    return getConfigSavedOneTimeComparison(name, templateName, refTargetName);
  }

  public void deleteSavedOneTimeComparison(List<oracle.jbo.domain.Number> ids, boolean isSDK)
      throws Exception
  {
    deleteSavedOneTimeComparison(ids);
  }

  public void exportComparisonResults(String cmpDefName, String ctxTargetType,
      String ctxTargetName, boolean isSideBySide, int diffMode, String fileName)
      throws Exception
  {
    exportComparisonResults(cmpDefName, ctxTargetType, ctxTargetName, null, null, null,
        isSideBySide, diffMode, fileName, null);
  }

  public EMViewObjectImpl getCmpMapVO()
  {
    return (EMViewObjectImpl) findViewObject("CmpMapVO");
  }

  /**
   * This method is to get target_guid and container_snapshot_guid for Saved Configuration
   * @param savedConfigNames list
   * @param targetType
   */
  public List<String[]> getSavedConfigInfo(List<String> savedConfigNames, String targetType,
      Locale locale, String destSavedConfigList) throws Exception
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    List<String[]> savedInfo = new ArrayList<String[]>();

    try {
      String bindVar = "";
      DBTransaction transaction = getDBTransaction();

      // If the list is null or empty, no query runs and the method returns an empty list without
      // any check.
      if (savedConfigNames != null && savedConfigNames.size() > 0) {
        // This builds one named bind per name, ":name0,:name1,...", so the values are never
        // spliced into the SQL text. For example, three names give ":name0,:name1,:name2", and the
        // loop below binds each position under the same name.
        for (int len = 0; len < savedConfigNames.size(); len++) {
          if (len != 0) {
            bindVar += ",";
          }
          bindVar += ":name" + len;
        }
        // Each saved configuration is matched on a composite key made of the target name, target
        // type and timestamp in the form YYYYMMDDHH24MISS, joined by '|'. Callers must pass names
        // in exactly that form, or no row will match.
        String sql = StringUtils
            .replaceAll(
                " select container_snapshot_guid, target_guid,         TARGET_NAME || '|' || TARGET_TYPE || '|' || to_char(SAVED_TIMESTAMP,'YYYYMMDDHH24MISS') name             from gc$ecm_saved_config           where name in ( GET_SAVED_CONFIGS_FOR_NAME_LIST )              AND target_type = :target_type ",
                "GET_SAVED_CONFIGS_FOR_NAME_LIST", bindVar);

        stmt = (OraclePreparedStatement) transaction.createPreparedStatement(sql, -1);

        for (int len = 0; len < savedConfigNames.size(); len++) {
          stmt.setStringAtName("name" + len, savedConfigNames.get(len));
        }

        stmt.setStringAtName("target_type", targetType);
        rs = stmt.executeQuery();
        if (rs != null) {
          while (rs.next()) {
            // Each result row is an array of target guid, snapshot guid and composite name.
            // createOneTimeCompare reads these by position, so the order must stay as it is.
            String[] data = new String[3];
            data[0] = rs.getString("target_guid");
            data[1] = rs.getString("container_snapshot_guid");
            data[2] = rs.getString("name");
            savedInfo.add(data);
          }
        }

        // Each requested name must match exactly one saved configuration row. If the query finds
        // fewer or more rows than names, the method throws an error listing the whole
        // comma-separated input instead of returning partial results. Duplicate names in the input
        // also cause this error, because the IN list collapses them.
        if (savedInfo.size() != savedConfigNames.size()) {
          String msg = EcmModelNLSUtil.getString(
              "oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "INVALID_SAVED_CONFIG",
              new Object[] { destSavedConfigList, targetType }, locale);
          throw new Exception(msg);
        }
      }
    } catch (SQLException ew) {
      s_log.severe("Unexpected error occurred in meth getSavedConfigInfo:" + ew.getMessage(),
          new Object[0]);
      throw ew;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return savedInfo;
  }

  public EMViewObjectImpl getCmpErrorVO()
  {
    return (EMViewObjectImpl) findViewObject("CmpErrorVO");
  }

}
