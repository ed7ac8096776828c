package oracle.sysman.core.ecm.uimodel.compare.applicationModule;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.ecm.uimodel.compare.CompareConstants;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonAM;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonConfigEntityVORowImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.LatestSnapshotsVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.SavedSnapshotsVOImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.IComparisonAMImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ComparisonAMImpl extends EMApplicationModuleImpl implements  ComparisonAM, IComparisonAMImpl {
  private static final Logger s_log = Logger.getLogger(ComparisonAMImpl.class.getName());

  @Override
  public void createEcmComparisonVORow(String tname, String ttype,
      String isLatest, String createEdit, String configGuid) {
    Number saveMode = CompareConstants.SAVE_MODE_ONLY_DIFFS;
    
    if (s_log.isFinestEnabled()) {
      s_log.finest("ECM CompareWiz : inside createEcmComparisonVORow ");
    }
    
    //Create + Initialize create the first (only) row.
    Number defTemplateId = new Number(-1);
    Number firstCfgEntityId = new Number(-1);
    Number memberviewtype = new Number(0);
    
    /* Comparing blank types*/
    if(ttype ==null || ttype.trim().length() == 0){
      LatestSnapshotsVOImpl latestSnaps = (LatestSnapshotsVOImpl) getFirstLatestSnapshotsVO();
      latestSnaps.setblankVO(true);
      latestSnaps.settargetType("-1");
      latestSnaps.executeEmptyRowSet();
      ViewObjectImpl ecmComparisonMaster = getComparisonVO();
      NameValuePairs nvp = new NameValuePairs();
      // The comparison id is drawn from the database sequence before the row exists; a failed draw
      // gives -1 (see getNextSequenceId).
      Number compId = getNextSequenceId("EM_ECM_COMP_DEF_SEQ");
      nvp.setAttribute("ComparisonId", compId);
      nvp.setAttribute("TemplateId", defTemplateId);
      nvp.setAttribute("FirstConfigEntityId", firstCfgEntityId);
      nvp.setAttribute("CreatedBy", getCurrentUsername());
      nvp.setAttribute("MemberViewType", memberviewtype);
      nvp.setAttribute("SaveMode", saveMode);
      Row masterRow = ecmComparisonMaster.createAndInitRow(nvp);
      ecmComparisonMaster.insertRow(masterRow);
      SavedSnapshotsVOImpl savedSnaps = (SavedSnapshotsVOImpl) getFirstSavedSnapshotsVO();
      savedSnaps.executeEmptyRowSet();
      if (s_log.isFinestEnabled()) {
        s_log.finest("ECM CompareWiz : on ecmComparisonMaster createAndInitRow + insertRow over");
      }
      return;
    }

    Row selTableRow = null;

    // A null, blank or "Y" isLatest means the launch context refers to the latest snapshot; any
    // other value means a saved snapshot identified by configGuid.
    if ((isLatest == null) || ((isLatest != null) && isLatest.trim().length() == 0) || "Y".equals(isLatest)) {
      LatestSnapshotsVOImpl latestSnaps = (LatestSnapshotsVOImpl) getFirstLatestSnapshotsVO();
      latestSnaps.settargetName(tname);
      latestSnaps.settargetType(ttype);
      ViewCriteria lvc = latestSnaps.getViewCriteria("LatestSnapshotsLaunchCtxVC");
      latestSnaps.applyViewCriteria(lvc);
      latestSnaps.executeQuery();
      if (latestSnaps.hasNext()) {
        selTableRow = latestSnaps.first();
      }
      if (s_log.isFinestEnabled()) {
        s_log.finest("ECM CompareWiz : LatestSnapshotsLaunchCtxVC executed ");
      }
    } else {
      // A saved snapshot can only be located with all three of type, name and config GUID, so any
      // blank one ends without creating a comparison row.
      if ((ttype == null) || ((ttype != null) && ttype.trim().length() == 0) ||
          (tname == null) || ((tname != null) && tname.trim().length() == 0) ||
          (configGuid == null) || ((configGuid != null) && configGuid.trim().length() == 0)) {
        return;
      }

      SavedSnapshotsVOImpl savedSnaps = (SavedSnapshotsVOImpl) getFirstSavedSnapshotsVO();
      savedSnaps.settargetName(tname);
      savedSnaps.settargetType(ttype);

      // An unparsable GUID string leaves the previous bind value on the view object, and the query
      // runs with it.
      try {
        savedSnaps.setconfigGuid(new Raw(configGuid));
      } catch (SQLException e) {
        //Nothing to do.
      }
      ViewCriteria lvc = savedSnaps.getViewCriteria("SavedSnapshotsLaunchCtxVOCriteria");
      savedSnaps.applyViewCriteria(lvc);
      savedSnaps.executeQuery();
      if (savedSnaps.hasNext()) {
        selTableRow = savedSnaps.first();
      }
      if (s_log.isFinestEnabled()) {
        s_log.finest("ECM CompareWiz : SavedSnapshotsLaunchCtxVOCriteria executed ");
      }
    }

    Raw tGuid = null;
    Raw cGuid = null;

    // Name, type and GUIDs are taken from the matched snapshot row, so the values passed in are
    // replaced by what the database holds.
    if (selTableRow != null) {
      tname = (String) selTableRow.getAttribute("TargetName");
      ttype = (String) selTableRow.getAttribute("TargetType");
      tGuid = (Raw) selTableRow.getAttribute("TargetGuid");
      try {
        // A row without a ConfigGuid attribute is treated as having no config GUID.
        cGuid = (Raw) selTableRow.getAttribute("ConfigGuid");
      } catch (Exception latestConfigRow) {
        cGuid = null;
      }
    } else {
      //  If selTableRow is not found and a non-blank targetType is entered, just return
      if (ttype != null && tname != null) {
        return;
      }
    }

    // Reached with no matched row only when type or name was null; either null or blank means
    // there is nothing to compare.
    if ((ttype == null) || ((ttype != null) && ttype.trim().length() == 0) ||
        (tname == null) || ((tname != null) && tname.trim().length() == 0)) {
      return;
    }
 
    // The default template depends on the target type, so it is looked up only after the type is
    // final.
    defTemplateId = getDefaultTemplateId(ttype);
    
    if (createEdit == null) {
      createEdit = "create";
    }
    
    if (s_log.isFinestEnabled()) {
      s_log.finest("ECM CompareWiz : getDefaultTemplateId over ");
    }

    // An existing config entity for this target and config GUID is reused; otherwise a new one is
    // created and flagged as new so later steps know it has not been saved yet.
    Row eRow = getFirstConfigEntityRow(tname, ttype, cGuid);
    if (eRow == null) {
      eRow = createFirstConfigEntityRow(tname, ttype, tGuid, cGuid);
      ((ComparisonConfigEntityVORowImpl) eRow).setNewCompConfigEntity(true);
      if (s_log.isFinestEnabled()) {
        s_log.finest("ECM CompareWiz : setNewCompConfigEntity over ");
      }
    }

    //-----------------------------------------------------------------------------------------
    // Save row in ecmComparisonMaster
    //-----------------------------------------------------------------------------------------
    firstCfgEntityId = (Number) eRow.getAttribute("ConfigEntityId");
    ViewObjectImpl ecmComparisonMaster = getComparisonVO();
    NameValuePairs nvp = new NameValuePairs();
    Number compId = getNextSequenceId("EM_ECM_COMP_DEF_SEQ");
    nvp.setAttribute("ComparisonId", compId);
    nvp.setAttribute("TemplateId", defTemplateId);
    nvp.setAttribute("FirstConfigEntityId", firstCfgEntityId);
    nvp.setAttribute("CreatedBy", getCurrentUsername());

    nvp.setAttribute("SaveMode", saveMode);

    Row masterRow = ecmComparisonMaster.createAndInitRow(nvp);
    ecmComparisonMaster.insertRow(masterRow);
    if (s_log.isFinestEnabled()) {
      s_log.finest("ECM CompareWiz : ecmComparisonMaster createAndInitRow + insertRow and ECM CompareWiz over ");
    }
  }

  @Override
  public Number getNextCompConfigSequenceId() {
    return getNextSequenceId("EM_ECM_COMP_CONFIG_SEQ");
  }

  public Number getNextDynamicValueRuleSequenceId() {
    return getNextSequenceId("EM_ECM_DYNAMIC_VALUE_RULE_SEQ");
  }

  /**
   * Draws the next value of the named sequence. The name is concatenated into the SQL, so it must
   * be a literal sequence name. Any SQL error returns -1 instead of throwing, so callers must
   * treat -1 as no id.
   */
  @Override
  public Number getNextSequenceId(String seqName) {
    Number nextId = new Number(-1);
    String idSQL = "select " + seqName + ".nextval from dual";
    Statement stmt = null;
    ResultSet rs = null;
    try {
      DBTransaction dbt = this.getDBTransaction();
      stmt = dbt.createStatement(-1);
      rs = stmt.executeQuery(idSQL);
      rs.next();
      // The value is read as an int, so sequence values above Integer.MAX_VALUE do not fit.
      nextId = new Number(rs.getInt(1));
    } catch (SQLException e) {
      return nextId;
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return nextId;
  }

  /**
   * Same as getNextSequenceId for the template sequence, returning a plain int with -1 on error.
   */
  public int getNextTemplateId() {
    int nextId = -1;
    String idSQL = "select EM_ECM_CONFIG_TEMPLATE_SEQ.nextval from dual";
    Statement stmt = null;
    ResultSet rs = null;
    try {
      DBTransaction dbt = this.getDBTransaction();
      stmt = dbt.createStatement(-1);
      rs = stmt.executeQuery(idSQL);
      rs.next();
      nextId = rs.getInt(1);
    } catch (SQLException e) {
      return nextId;
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return nextId;
  }

  public String[][] getSystemMemberTypes(String systemType, String refTName, Raw tGuidF, Raw cGuidF) {
    List<String[]> memberTypes = Collections.emptyList();

    // Maintain a hashmap to store the localized string to the actual value
    Map<String, String[]> nlsTypeToDataMap = new HashMap<String, String[]>();

    // Maintain a sorted list to maintain alphabetical ordering. The list is will be sorted before the end of the function
    List<String> nlsTypes = new ArrayList<String>();

    oracle.jdbc.OraclePreparedStatement statement = null;
    ResultSet result = null;
    try {
      // With a reference target name, members come from the package function for that specific
      // system instance; without one, they are derived from the system rules of the type alone.
      if (refTName != null) {
        statement =
            (oracle.jdbc.OraclePreparedStatement) getDBTransaction().createPreparedStatement("SELECT distinct m.DEST_EO.TYPE FROM table(cast(ECM_COMPARISON.GET_SYSTEM_MEMBER_ROWS( ?, ?, ?, ?) as EM_ECM_COMP_SYS_ROWS)) m",
                                                                                             -1);
        statement.setString(1, refTName);
        statement.setString(2, systemType);
        // The target and config GUIDs are optional; a null is bound as a typed RAW null so the
        // function still receives all four arguments.
        if (tGuidF != null) {
          statement.setRAW(3, tGuidF);
        } else {
          statement.setNull(3, OracleTypes.RAW);
        }
        if (cGuidF != null) {
          statement.setRAW(4, cGuidF);
        } else {
          statement.setNull(4, OracleTypes.RAW);
        }
      } else {
        statement =
            (oracle.jdbc.OraclePreparedStatement) getDBTransaction().createPreparedStatement("with member_target_types AS (SELECT unique system_type, dest_me_type FROM SYSMAN.em_system_rules r "+
              "WHERE r.system_meta_ver = (SELECT MAX(system_meta_ver) FROM em_system_defs WHERE system_type=r.system_type) START WITH " +
              "system_type = ? CONNECT BY NOCYCLE PRIOR dest_me_type = system_type AND PRIOR pull_sub_system = 1 ), has_all_types AS "+
              "( SELECT count(*) as has_all FROM member_target_types WHERE dest_me_type = '*' AND ROWNUM = 1 ) SELECT UNIQUE dest_me_type as member_type "+
              "FROM member_target_types WHERE EXISTS (SELECT 1 FROM has_all_types WHERE has_all = 0) UNION ALL SELECT target_type AS member_type FROM "+
              "mgmt_target_types where exists (select 1 from has_all_types where has_all = 1) ",-1);

        statement.setString(1, systemType);
      }
      result = statement.executeQuery();
      if (result.next()) {
        memberTypes = new ArrayList<String[]>(30);
        do {
          String ttype = result.getString(1);
            
          String typeNls = TargetMetricUtil.getLocalizedTargetTypeLabel(ttype);
          // A target type with no localized label shows its raw type name, so every entry always
          // has a non-null display string.
          typeNls = (typeNls == null) ? ttype : typeNls;
          String[] memType = { ttype, typeNls, ttype };

          nlsTypes.add(typeNls);
          // Entries are keyed by display label, so two target types sharing one label keep only
          // the last one read, while the label list still holds both.
          nlsTypeToDataMap.put(typeNls, memType);

        } while (result.next());
      } else {
        // When the system-specific query returns no rows, every row of MGMT_TARGET_TYPES is
        // offered as a member type; the first statement and result set are closed here because the
        // same variables are reused for the second query.
        JDBCUtil.close(statement, result);
        statement = (oracle.jdbc.OraclePreparedStatement) getDBTransaction().createPreparedStatement("SELECT TARGET_TYPE FROM MGMT_TARGET_TYPES", -1);
        result = statement.executeQuery();
        if (result.next()) {
          memberTypes = new ArrayList<String[]>(30);
          do {
            String ttype = result.getString(1);
            String typeNls = TargetMetricUtil.getLocalizedTargetTypeLabel(ttype);
            typeNls = (typeNls == null) ? ttype : typeNls;
            String[] memType = { ttype, typeNls, ttype };
            nlsTypes.add(typeNls);

            nlsTypeToDataMap.put(typeNls, memType);

          } while (result.next());
        }
      }
    } catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("Error occurred in getSystemMemberTypes: ", e);
      }
    } finally {
      JDBCUtil.close(statement, result);
    }

    if (nlsTypes != null) {
      // Sorting the labels rather than the rows orders the result alphabetically by what the user
      // sees; each sorted label is then mapped back to its {type, label, type} triple.
      Collections.sort(nlsTypes);

      int l = nlsTypes.size();
      for (int i = 0; i < l; i++) {
        memberTypes.add(nlsTypeToDataMap.get(nlsTypes.get(i)));
      }
    }

    // Each element is a three-string array of type, localized label and type again; an empty input
    // yields a zero-length outer array.
    return memberTypes.toArray(new String[0][3]);
  }

  /**
   * Returns one {member target type, dynamic rule name column value, ignore-all flag} triple per
   * match rule of the root template. The outer join keeps rules without a dynamic value rule,
   * giving a null second element.
   */
  public Object[][] getSystemTemplateMatchRuleProperties(Number rootTemplateId) {
    List<Object[]> memberProps = Collections.emptyList();

    PreparedStatement statement = null;
    ResultSet result = null;

    try {
      statement =
          getDBTransaction().createPreparedStatement("SELECT a.MEMBER_TARGET_TYPE, b.NAME_COLUMN_VALUE, a.IS_IGNORE_ALL " +
                                                     "FROM   EM_ECM_TARGET_MATCH_RULE a " +
                                                     "left outer join EM_ECM_DYNAMIC_VALUE_RULE b on b.DYNAMIC_RULE_ID = a.DYNAMIC_MATCH_RULE_ID " +
                                                     "WHERE  a.ROOT_TEMPLATE_ID = ?", -1);

      // The template id is bound as an int; a null id throws before the query runs.
      statement.setInt(1, rootTemplateId.intValue());
      result = statement.executeQuery();

      if (result.next()) {
        memberProps = new ArrayList<Object[]>(30);
        do {
          Object[] values = { result.getString(1), result.getString(2), result.getInt(3) };
          memberProps.add(values);
        } while (result.next());
      }
    } catch (SQLException e) {
      if(s_log.isFinerEnabled()){
        s_log.finer("unexpected error occurred in meth getSystemTemplateMatchRuleProperties:", e);
      }
    } finally {
      JDBCUtil.close(statement, result);
    }

    // An error or no rows gives a zero-length array.
    return memberProps.toArray(new Object[memberProps.size()][3]);
  }

  /**
   * get the member templates for a system target
   * @param rootTemplateId system tragte's templateId
   * @return member target type, member template id and template name per member template
   */
  public Object[][] getSystemMemberTemplates(Number rootTemplateId) {
    List<Object[]> memberTemplates = Collections.emptyList();

    PreparedStatement statement = null;
    ResultSet result = null;

    try {
      // Template names are resolved through their NLS bundle and id, falling back to the stored
      // template name.
      statement =
          getDBTransaction().createPreparedStatement("SELECT A.MEMBER_TARGET_TYPE, A.MEMBER_TEMPLATE_ID, B.TEMPLATE_NAME, B.NLS_BUNDLE, B.NAME_NLSID " +
                                                     "FROM   EM_ECM_COMPOSITE_TEMPLATE A " +
                                                     "JOIN EM_ECM_CONFIG_TEMPLATE B ON B.TEMPLATE_ID = A.MEMBER_TEMPLATE_ID " +
                                                     "WHERE  A.ROOT_TEMPLATE_ID = ?", -1);
      statement.setInt(1, rootTemplateId.intValue());
      result = statement.executeQuery();

      if (result.next()) {
        memberTemplates = new ArrayList<Object[]>(30);
        do {
          String name = EcmModelNLSUtil.getString(result.getString(4), result.getString(5), result.getString(3));
          // The member template id is read as a long and wrapped as a Number.
          Object[] values = { result.getString(1), new Number(result.getLong(2)), name };
          memberTemplates.add(values);
        } while (result.next());
      }
    } catch (SQLException e) {
      s_log.finer("unexpected error occurred in method getSystemTemplates:", e);
    } finally {
      JDBCUtil.close(statement, result);
    }

    return memberTemplates.toArray(new Object[memberTemplates.size()][3]);

  }

  /**
   * Returns {property name, display name, display NLS id} for the visible properties of a target
   * type, each at its highest metadata version, ordered by display name.
   */
  public String[][] getTargetPropertyNames(String targetType) {
    List<String[]> memberTypes = Collections.emptyList();

    PreparedStatement statement = null;
    ResultSet result = null;
    try {
      statement =
          getDBTransaction().createPreparedStatement("SELECT a.PROPERTY_NAME, a.PROPERTY_DISPLAY_NAME, a.PROPERTY_DISPLAY_NLSID FROM   MGMT_TARGET_PROP_DEFS a " +
                                                     "WHERE  a.TYPE_META_VER = ( SELECT MAX(b.TYPE_META_VER) FROM   MGMT_TARGET_PROP_DEFS b " +
                                                     "WHERE  b.TARGET_TYPE = a.TARGET_TYPE AND b.PROPERTY_NAME = a.PROPERTY_NAME AND b.PROPERTY_TYPE = a.PROPERTY_TYPE " +
                                                     ") AND a.TARGET_TYPE = ? AND a.HIDDEN_FLAG = 0 ORDER BY a.PROPERTY_DISPLAY_NAME ",
                                                     -1);
      statement.setString(1, targetType);
      result = statement.executeQuery();

      if (result.next()) {
        memberTypes = new ArrayList<String[]>(30);
        do {
          String[] prop = { result.getString(1), result.getString(2), result.getString(3) };
          memberTypes.add(prop);
        } while (result.next());
      }
    } catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("unexpected error occurred in meth getTargetPropertyNames:", e);
      }
    } finally {
      JDBCUtil.close(statement, result);
    }

    return memberTypes.toArray(new String[0][3]);
  }

  /**
   * True only when the type exists with class SYSTEM or GROUP; an unknown type or a SQL error
   * gives false.
   */
  public boolean isSystemOrGroupTargetType(String targetType) {
    boolean isSysType = false;
    PreparedStatement statement = null;
    ResultSet result = null;
    try {
      statement =
          getDBTransaction().createPreparedStatement("SELECT a.ME_CLASS FROM   MGMT_TARGET_TYPES a " +
                                                     "WHERE  a.TARGET_TYPE = ? AND " +
                                                     "(a.ME_CLASS = 'SYSTEM' or a.ME_CLASS = 'GROUP')", -1);
      statement.setString(1, targetType);
      result = statement.executeQuery();
      isSysType = result.next();
    } catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("unexpected error occurred in meth isSystemTargetType:", e);
      }
      return isSysType;
    } finally {
      JDBCUtil.close(statement, result);
    }

    return isSysType;
  }

  /**
   * Negative or null ids are not looked up and give false; only IS_DEFAULT = 1 counts as default,
   * and a missing template or SQL error also gives false.
   */
  public boolean isDefaultTemplate(Number templateId) {
    if (templateId == null || templateId.intValue() < 0) {
      return false;
    }

    PreparedStatement statement = null;
    boolean isDefaultTemplate = false;
    ResultSet result = null;

    try {
      statement =
          getDBTransaction().createPreparedStatement("SELECT IS_DEFAULT FROM   EM_ECM_CONFIG_TEMPLATE WHERE  TEMPLATE_ID = ?",
                                                     -1);
      statement.setInt(1, templateId.intValue());
      result = statement.executeQuery();
      if (result.next()) {
        int isDefault = result.getInt(1);
        isDefaultTemplate = (isDefault == 1);
      }
    } catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("unexpected error occurred in meth isDefaultTemplate:", e);
      }

      return isDefaultTemplate;
    } finally {
      JDBCUtil.close(statement, result);
    }

    return isDefaultTemplate;
  }

  /**
   * Same rules as isDefaultTemplate, using IS_ORACLE_PROVIDED = 1.
   */
  public boolean isOracleProvidedTemplate(Number templateId) {
    if (templateId == null || templateId.intValue() < 0) {
      return false;
    }
    PreparedStatement statement = null;
    boolean isOracleProvidedTemplate = false;
    ResultSet result = null;

    try {
      statement =
          getDBTransaction().createPreparedStatement("SELECT IS_ORACLE_PROVIDED FROM   EM_ECM_CONFIG_TEMPLATE WHERE  TEMPLATE_ID = ?",
                                                     -1);
      statement.setInt(1, templateId.intValue());
      result = statement.executeQuery();
      if (result.next()) {
        int isOracleProvided = result.getInt(1);
        isOracleProvidedTemplate = (isOracleProvided == 1);
      }
    } catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("unexpected error occurred in meth isOracleProvidedTemplate:", e);
      }

      return isOracleProvidedTemplate;
    } finally {
      JDBCUtil.close(statement, result);
    }

    return isOracleProvidedTemplate;
  }
}
