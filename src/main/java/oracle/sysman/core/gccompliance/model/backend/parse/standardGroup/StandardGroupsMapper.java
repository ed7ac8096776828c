/*
 * Writes compliance standard groups parsed from XML into database tables and keeps them current: a
 * group row, its keywords, its subgroups, and a hierarchy table that links the group, its
 * subgroups and referenced compliance standards by parent GUID, type code and position.
 * insertStandardGroup and updateStandardGroup drive the full path. They bind the group row and
 * store keywords, then walk the body recursively through processBody, insertSubgroup,
 * processSubgroupBody and processStandardReference. They end by adding a root hierarchy row under
 * an all-zero GUID. Two string sets created per body walk are threaded through the recursion so
 * duplicate subgroup names and standard references are checked across the whole group. All methods
 * work on the caller's connection, and only the two drivers roll back, and only in their failure
 * paths.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.standardGroup;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.audit.ComplianceAuditManager;
import oracle.sysman.core.gccompliance.model.backend.parse.CSRUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.InsertRetrierWithCleanup;
import oracle.sysman.core.gccompliance.model.backend.parse.KeywordsDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.PostUpdateUtil2;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor.StandardGroupProcessor;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardGroupCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardGroupOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.Lifecycle;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString800Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.GroupBodyT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ImportanceEnumDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.KeywordDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.KeywordListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardGroupT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.SubGroupT;

/**
 * This class provides mapping for Compliance Standard Groups
 *
 */
public class StandardGroupsMapper {

  private static Logger log = Logger.getLogger(StandardGroupsMapper.class);

  /*
   * This function will retrieve the mapped values from the StandardGroupT object and will insert an entry
   * into EM_COMPLIANCE_GROUP table.
   */

  public void insertStandardGroupRow(StandardGroupT standardGroup, Connection con, boolean isSystem) throws SQLException, ParseException {

    // Builds one EM_COMPLIANCE_GROUP row from the parsed group. The statement has 18 placeholders
    // for 19 columns because OWNER is fixed by a literal in the SQL. The try-with-resources closes
    // the statement whether execute succeeds or throws, and any SQLException reaches the caller
    // unwrapped.
    try (OraclePreparedStatement ps = (OraclePreparedStatement) con.prepareStatement("INSERT INTO EM_COMPLIANCE_GROUP "
        + " (CSG_GUID, AUTHOR, DESCRIPTION, DESCRIPTION_NLSID, CSG_DNAME, CSG_DNAME_NLSID, "
        + "FRONT_MATTER, FRONT_MATTER_NLSID, REAR_MATTER, REAR_MATTER_NLSID, "
        + "IS_HIDDEN, IS_SYSTEM, LIFECYCLE_STATUS, CSG_INAME, NOTICE, NOTICE_NLSID, REFERENCE_URL, VERSION, OWNER) "
        + "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, 'ORACLE')"))

    {

      // The primary key is not read from the XML but generated by the database from author, name
      // and version. See getCSGGuid for its argument order.
      RAW csgGuid = getCSGGuid(standardGroup.getName(), standardGroup.getAuthor(), standardGroup.getVersion().intValue(), con);
      ps.setRAW(1, csgGuid);
      ps.setString(2, standardGroup.getAuthor());
      // Each optional localized text maps to a value and NLSID column pair. When the element is
      // absent, both columns are bound as VARCHAR nulls, since every placeholder must be set
      // before execute.
      if (standardGroup.getDescription() != null) {
        ps.setString(3, standardGroup.getDescription().getValue());
        ps.setString(4, standardGroup.getDescription().getNlsid());
      } else {
        ps.setNull(3, Types.VARCHAR);
        ps.setNull(4, Types.VARCHAR);

      }

      if (standardGroup.getDisplayName() != null) {
        ps.setString(5, standardGroup.getDisplayName().getValue());
        ps.setString(6, standardGroup.getDisplayName().getNlsid());
      } else {
        ps.setNull(5, Types.VARCHAR);
        ps.setNull(6, Types.VARCHAR);
      }

      if (standardGroup.getFrontMatter() != null) {
        ps.setString(7, standardGroup.getFrontMatter().getValue());
        ps.setString(8, standardGroup.getFrontMatter().getNlsid());
      } else {
        ps.setNull(7, Types.VARCHAR);
        ps.setNull(8, Types.VARCHAR);
      }

      if (standardGroup.getRearMatter() != null) {
        ps.setString(9, standardGroup.getRearMatter().getValue());
        ps.setString(10, standardGroup.getRearMatter().getNlsid());
      } else {
        ps.setNull(9, Types.VARCHAR);
        ps.setNull(10, Types.VARCHAR);
      }

      // IS_HIDDEN becomes 1 only for a case-insensitive match of "true": "TRUE" gives 1, while
      // "yes", any other text or a missing attribute gives 0.
      if (standardGroup.getIsHidden() != null) {
        if (standardGroup.getIsHidden().equalsIgnoreCase("true")) {
          ps.setInt(11, 1);
        } else {
          ps.setInt(11, 0);
        }
      } else {
        ps.setInt(11, 0);
      }

      // IS_SYSTEM is taken from the XML attribute by the same rule as IS_HIDDEN.
      if (standardGroup.getIsSystem() != null) {
        if (standardGroup.getIsSystem().equalsIgnoreCase("true")) {
          ps.setInt(12, 1);
        } else {
          ps.setInt(12, 0);
        }
      } else {
        ps.setInt(12, 0);
      }

      // The lifecycle text is resolved by constant name through Lifecycle.valueOf, and the column
      // stores that constant's getDBConstantValue, a number rather than the XML text.
      Lifecycle lc = Lifecycle.valueOf(standardGroup.getLifeCycleStatus());
      ps.setInt(13, lc.getDBConstantValue());
      ps.setString(14, standardGroup.getName());

      if (standardGroup.getNotice() != null) {
        ps.setString(15, standardGroup.getNotice().getValue());
        ps.setString(16, standardGroup.getNotice().getNlsid());
      } else {
        ps.setNull(15, Types.VARCHAR);
        ps.setNull(16, Types.VARCHAR);
      }

      // The stored URL is whatever CSRUtil.validateWebURL returns for the XML value, not the raw
      // attribute.
      String UrlLink = standardGroup.getReferenceURL();
      UrlLink = CSRUtil.validateWebURL(UrlLink);
      ps.setString(17, UrlLink);

      // VERSION is bound only for a non-null version. The same number also feeds the GUID
      // generation at the top of this method.
      if (standardGroup.getVersion() != null) {
        try {
          int version = (standardGroup.getVersion()).intValue();
          ps.setInt(18, version);
        } catch (java.lang.NumberFormatException e1) {

          log.severe("StandardGroupsMapper.insertStandardGroup(...), NumberFormatException : " + "Invalid standardGroup version with value="
              + (standardGroup.getVersion()).intValue(), e1);
          throw new ParseException(ErrorConstants.INVALID_CSG_VERSION, "" + standardGroup.getName());
        }
      }

      ps.execute();

    };
  }

  /**
   * Imports a new group end to end on the caller's connection. The group row goes through
   * InsertRetrierWithCleanup, with deleteSoftDeletedStandardGroup as the cleanup action. Then come
   * keywords, the body tree, the root hierarchy row, the CREATE post-update and a success audit,
   * in that order. Any SQLException or ParseException is audited as a failed import with its
   * message, the connection is rolled back, and the same exception is rethrown.
   */
  public void insertStandardGroup(StandardGroupT standardGroup, Connection con, boolean isSystem) throws SQLException, ParseException {
    OraclePreparedStatement ps = null;
    try {
      // The GUID is computed here as well as inside insertStandardGroupRow, from the same name,
      // author and version. This copy keys the keywords, hierarchy rows, post-update and log
      // lines.
      RAW csgGuid = getCSGGuid(standardGroup.getName(), standardGroup.getAuthor(), standardGroup.getVersion().intValue(), con);
      InsertRetrierWithCleanup.insertWithRetry(() -> insertStandardGroupRow(standardGroup, con, isSystem),
          () -> deleteSoftDeletedStandardGroup(standardGroup, con), log);

      if (log.isFineEnabled()) {
        log.info("StandardGroupsMapper.insertStandardGroup(...), Inserted standard Group against CSG_DNAME="
            + standardGroup.getDisplayName().getValue() + " & csgGuid=" + csgGuid.stringValue());
      }

      // Keywords already stored for this GUID are skipped by insertKeyWord, so a repeated keyword
      // in the XML yields one row.
      insertKeyWord(standardGroup.getKeywordList(), csgGuid, con);

      if (log.isFineEnabled()) {
        log.info("StandardGroupsMapper.insertStandardGroup(...), Inserted keywords against CSG_DNAME="
            + standardGroup.getDisplayName().getValue() + " & csgGuid=" + csgGuid.stringValue());
      }

      // The body walk starts with fresh duplicate-check sets, so duplicates are judged only within
      // this group's tree.
      processBody(standardGroup.getGroupBody(), csgGuid, con, isSystem);
      // This is the root edge: the all-zero GUID as parent with parent type 0, the group as child
      // with type 4, importance 0 and position 1. Importance precedes position in this call's
      // argument list. updateStandardGroup ends with the same call.
      insertHierarchyRow(getZeroGuid(), csgGuid, 0, 4, 0, 1, con);

      PostUpdateUtil2.csgPostUpdate(con, csgGuid, PostUpdateUtil2.CsgPostUpdateOp.CREATE);

      ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
      auditManager.auditImportCSG(con, standardGroup.getDisplayName().getValue(), standardGroup.getAuthor(), true);

      if (log.isFineEnabled()) {
        log.info("StandardGroupsMapper.insertStandardGroup(...), csgPostUpdate(...) completed against CSG_DNAME="
            + standardGroup.getDisplayName().getValue() + " & csgGuid=" + csgGuid.stringValue());
      }

    } catch (SQLException e) {

      log.severe("StandardGroupsMapper.insertStandardGroup(...), SQLException : "
          + "Error inserting data for standardGroup against CSG_DNAME=" + standardGroup.getDisplayName().getValue(), e);

      // If auditing or the rollback itself throws, that SQLException propagates instead of the
      // original error. Otherwise the original exception is rethrown after the rollback.
      try {
        ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
        auditManager.auditImportCSG(con, standardGroup.getDisplayName().getValue(), standardGroup.getAuthor(), false, e.getMessage());
        con.rollback();
        throw e;
      } catch (SQLException sqle) {
        throw sqle;
      }
    } catch (ParseException e) {

      log.severe("StandardGroupsMapper.insertStandardGroup(...), ParseException : " + "Error inserting data for standardGroup against CSG_DNAME="
          + standardGroup.getDisplayName().getValue(), e);

      // Parse errors follow the same path: audit with the message, roll back, rethrow. A
      // SQLException raised during the audit or rollback replaces the ParseException.
      try {
        ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
        auditManager.auditImportCSG(con, standardGroup.getDisplayName().getValue(), standardGroup.getAuthor(), false, e.getMessage());
        con.rollback();
        throw e;
      } catch (SQLException sqle) {
        throw sqle;
      }
    } finally {
      JDBCUtil.close(ps);
    }

  }

  /*
   * This is a parent function which calls the body processing for a standardGroup
   *
   */
  public void processBody(GroupBodyT bodyT, RAW csgGuid, Connection con, boolean isSystem) throws SQLException, ParseException {

    // A missing body, a body with no element list, or an empty list leaves the group without child
    // edges. The caller still adds the root row afterwards.
    if (bodyT == null || bodyT.getGroupBodyElement() == null || bodyT.getGroupBodyElement().size() == 0) {

      return;
    }

    List bodyElement = bodyT.getGroupBodyElement();
    // These two sets are created once per group and passed down through every nested subgroup. A
    // repeated subgroup name or standard reference is therefore checked against the whole tree,
    // not just one level.
    HashSet<String> sgRefSet = new HashSet<String>();
    HashSet<String> standardRefSet = new HashSet<String>();

    // Positions start at 1 and follow document order. For a body of subgroup A, reference X and
    // subgroup B, the edges get positions 1, 2 and 3.
    int position = 1;

    // hierarchy types: 1 = compliance standard, 4 = standard group, 5 = subgroup
    for (Object obj : bodyElement) {

      if (obj instanceof SubGroupT) {
        SubGroupT subGroup = (SubGroupT) obj;
        // At top level, both the key that subgroup rows are stored under and the hierarchy parent
        // are the group GUID, with parent type 4.
        insertSubgroup(subGroup, csgGuid, con, isSystem, position, csgGuid,
            4, sgRefSet, standardRefSet);

      }

      else if (obj instanceof StandardReferenceT) {

        StandardReferenceT standardRef = (StandardReferenceT) obj;
        // A standard referenced directly by the group is linked under the group GUID with parent
        // type 4.
        processStandardReference(standardRef, con, csgGuid, position, 4, standardRefSet);

      }

      // The counter advances for each element, so an element of any other type leaves its position
      // number unused.
      position++;

    }

  }

  // Following method will handle the insertion of the keyword into the DB
  public void insertKeyWord(KeywordListT keywordList, RAW csgGuid, Connection con) throws SQLException, ParseException {

    // A null keyword list inserts nothing. Each keyword is checked against rows already stored for
    // this group before it is inserted. For the list pci, pci, the second check sees the first
    // insert on the same connection, giving one row. An insert error becomes ParseException
    // KWD_INSERTION_FAILURE.
    if (keywordList != null) {

      for (KeywordDef kwd : keywordList.getKeyword()) {
        if (!isKeyWordExist(kwd.getValue(), csgGuid, con)) {
          OraclePreparedStatement ps = null;
          try {
            ps = (OraclePreparedStatement) con.prepareStatement("INSERT INTO EM_CSG_KEYWORD "
                + "(CSG_GUID, KEYWORD_NAME) " + "VALUES(?,?)");
            ps.setRAW(1, csgGuid);
            ps.setString(2, kwd.getValue());
            ps.execute();
          } catch (SQLException e) {
            log.severe("StandardGroupsMapper.insertKeyWord(...), SQLException : " + "Error inserting keywords against csgGuid=" + csgGuid.stringValue(),
                e);

            throw new ParseException(ErrorConstants.KWD_INSERTION_FAILURE);
          } finally {
            JDBCUtil.close(ps);
          }

        }

      }

    }

  }

  /**
   * Reports whether EM_CSG_KEYWORD already holds this exact group GUID and keyword pair. A query
   * error is logged and reported as false rather than thrown, so insertKeyWord then attempts the
   * insert.
   */
  private boolean isKeyWordExist(String keyword, RAW csgGuid, Connection con) throws SQLException, ParseException {

    boolean isKeyWordExist = false;
    OraclePreparedStatement ps = null;
    ResultSet rs = null;

    try {
      ps = (OraclePreparedStatement) con.prepareStatement("SELECT KEYWORD_NAME FROM EM_CSG_KEYWORD  WHERE CSG_GUID = ? AND KEYWORD_NAME=?");
      ps.setRAW(1, csgGuid);
      ps.setString(2, keyword);
      rs = ps.executeQuery();
      if (rs.next()) {
        isKeyWordExist = true;
      }
    } catch (SQLException e) {
      log.severe("StandardGroupsMapper.isKeyWordExist(...), SQLException : "
          + "Error checking existence of keyword against csgGuid=" + csgGuid.stringValue() + " & keyword=" + keyword, e);
      return false;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
    }
    return isKeyWordExist;
  }

  /**
   * Obtains a fresh GUID from the database's sys_guid through an anonymous PL/SQL block with a RAW
   * out parameter. Subgroup GUIDs come from here. Errors are logged and rethrown unchanged.
   */
  public RAW getSysGuid(Connection con) throws SQLException {
    RAW rguid = null;
    OracleCallableStatement st = null;
    try {
      st = (OracleCallableStatement) con.prepareCall("begin ? := hextoraw(sys_guid()); end;");
      st.registerOutParameter(1, OracleTypes.RAW);
      st.execute();
      rguid = st.getRAW(1);
    } catch (SQLException e) {
      log.severe("StandardGroupsMapper.getSysGuid(...), SQLException : Error in getSysGuid(...)", e);
      throw e;
    } finally {
      JDBCUtil.close(st);
    }
    return rguid;
  }

  /**
   * Returns null when the database call fails. The SQLException is logged but not rethrown, so
   * callers see null instead of an error and fail later when the null GUID is bound or printed.
   */
  public RAW getCSGGuid(String name, String author, int version, Connection con) {
    // The PL/SQL function receives author, name and version in that order, while this method takes
    // name first. Bind positions 2 to 4 keep that mapping, and position 1 is registered as the RAW
    // result.
    RAW rguid = null;

    String str = "begin ? := EM_COMPLIANCE_GROUP_OP.generate_csg_guid(?,?,?); end;";

    OracleCallableStatement st = null;
    try {
      st = (OracleCallableStatement) con.prepareCall(str);
      st.setString(2, author);
      st.setString(3, name);
      st.setInt(4, version);
      st.registerOutParameter(1, OracleTypes.RAW);
      st.execute();
      rguid = st.getRAW(1);
    } catch (SQLException e) {
      log.severe("StandardGroupsMapper.getCSGGuid(...), SQLException : Error generating csgGuid against name=" + name + " & author=" + author
          + " & version=" + version, e);
      return rguid;
    } finally {
      JDBCUtil.close(st);
    }
    return rguid;
  }

  /**
   * Builds the all-zero RAW used as the parent GUID of a group's root edge. If the RAW constructor
   * throws, the exception is swallowed and null is returned.
   */
  public RAW getZeroGuid() {
    RAW rguid = null;
    try {
      rguid = new RAW("00000000000000000000000000000000");
    } catch (SQLException e) {
    }

    return rguid;
  }

  /**
   * Adds one EM_CSG_HIERARCHY edge. In the argument list importance comes before position, but
   * they bind to CHILD_POSITION and IMPORTANCE_LEVEL in SQL column order. The call (zero, csg, 0,
   * 4, 0, 1) therefore stores position 1 and importance 0. Type codes are 1 for a standard, 4 for
   * a group, 5 for a subgroup, and 0 for the root parent. Failures become ParseException
   * CSGH_INSERTION_FAILURE.
   */
  public void insertHierarchyRow(RAW parentGuid, RAW childGuid, int parentType, int childType, int importance, int position, Connection con)
      throws SQLException, ParseException {

    OraclePreparedStatement ps = null;
    try {
      ps = (OraclePreparedStatement) con.prepareStatement("INSERT INTO EM_CSG_HIERARCHY "
          + "(PARENT_GUID, PARENT_TYPE, CHILD_GUID, CHILD_TYPE, CHILD_POSITION, IMPORTANCE_LEVEL) " + "VALUES(?,?,?,?,?,?)");
      ps.setRAW(1, parentGuid);
      ps.setInt(2, parentType);
      ps.setRAW(3, childGuid);
      ps.setInt(4, childType);
      ps.setInt(5, position);
      ps.setInt(6, importance);
      ps.execute();
    } catch (SQLException e) {

      log.severe(
          "StandardGroupsMapper.insertHierarchyRow(...), SQLException : "
              + "Error inserting hierarchy row against parentGuid=" + parentGuid.stringValue() + " & childGuid=" + childGuid.stringValue(),
          e);

      throw new ParseException(ErrorConstants.CSGH_INSERTION_FAILURE);
    } finally {
      JDBCUtil.close(ps);
    }

  }

  /**
   * Writes one subgroup and recurses into its body. A new GUID is drawn first, on every call. The
   * name is registered in sgRefSet with kind 5 through StandardGroupProcessor before any row is
   * written for it.
   */
  public void insertSubgroup(SubGroupT subGroup, RAW csgGuid, Connection con, boolean isSystem, int position, RAW parentGuid, int parentType,
      HashSet<String> sgRefSet, HashSet<String> standardRefSet) throws SQLException, ParseException {

    RAW childGuid = getSysGuid(con);
    String check = subGroup.getName();
    StandardGroupProcessor.checkExistingRefEntryAddToSet(sgRefSet, check, 5);

    // Importance is set only inside the insert branch. When a row with this internal name already
    // exists for the group, the edge is written with importance 0.
    int importance = 0;

    if (!isSubgroupExist(subGroup.getName(), csgGuid, con)) {

      // inserting the subgroup details in the Database.
      OraclePreparedStatement ps = null;

      try {

        ps = (OraclePreparedStatement) con.prepareStatement("INSERT INTO EM_CSG_SUBGROUP "
            + "(CSG_GUID, SUBGROUP_GUID, SUBGROUP_INAME, SUBGROUP_DNAME, SUBGROUP_DNAME_NLSID, DESCRIPTION, DESCRIPTION_NLSID, REFERENCE_URL) "
            + "VALUES(?,?,?,?,?,?,?,?)");
        ps.setRAW(1, csgGuid);
        ps.setRAW(2, childGuid);
        ps.setString(3, subGroup.getName());

        if (subGroup.getDisplayName() != null) {
          ps.setString(4, subGroup.getDisplayName().getValue());
          ps.setString(5, subGroup.getDisplayName().getNlsid());
        } else {
          ps.setNull(4, Types.VARCHAR);
          ps.setNull(5, Types.VARCHAR);
        }

        if (subGroup.getDescription() != null) {
          ps.setString(6, subGroup.getDescription().getValue());
          ps.setString(7, subGroup.getDescription().getNlsid());
        } else {
          ps.setNull(6, Types.VARCHAR);
          ps.setNull(7, Types.VARCHAR);
        }

        String UrlLink = subGroup.getReferenceURL();
        UrlLink = CSRUtil.validateWebURL(UrlLink);
        ps.setString(8, UrlLink);

        // Importance is converted Into Numeric Constants
        ImportanceEnumDef def = subGroup.getImportance();

        // High, Normal and Low map to 3, 2 and 1, and any other value keeps 0. The subgroup's
        // importance must be present, since def is dereferenced directly.
        if (def.value().equals("High")) {
          importance = 3;
        } else if (def.value().equals("Normal")) {
          importance = 2;
        } else if (def.value().equals("Low")) {
          importance = 1;
        }

        ps.execute();

      } catch (SQLException e) {

        log.severe("StandardGroupsMapper.insertSubgroup(...), SQLException : "
            + "Error while inserting data for subGroup with csgGuid=" + csgGuid.stringValue() + " & SG_DNAME=" + subGroup.getDisplayName().getValue(),
            e);

        // SQL errors surface as ParseException SG_INSERTION_FAILURE carrying the subgroup display
        // name.
        throw new ParseException(ErrorConstants.SG_INSERTION_FAILURE, subGroup.getDisplayName().getValue());
      } finally {
        JDBCUtil.close(ps);
      }

    }

    if (log.isFineEnabled()) {
      log.info("StandardGroupsMapper.insertSubgroup(...), SubGroup details inserted in DB against csgGuid=" + csgGuid.stringValue() + " & SG_DNAME="
          + subGroup.getDisplayName().getValue());
    }

    // inserting data for the hierarchy here

    insertHierarchyRow(parentGuid, childGuid, parentType,
        5, importance, position, con);

    // The subgroup's new GUID becomes the parent for its own children. csgGuid is passed on
    // unchanged, so nested subgroup rows stay keyed by the top group.
    processSubgroupBody(subGroup, csgGuid, con, isSystem, childGuid, sgRefSet, standardRefSet);

    if (log.isFineEnabled()) {
      log.info("StandardGroupsMapper.insertSubgroup(...), processSubgroupBody(...) completed against csgGuid=" + csgGuid.stringValue() + " & SG_DNAME="
          + subGroup.getDisplayName().getValue());
    }

  }

  /**
   * Inserts only the EM_CSG_SUBGROUP row, with no importance, edge or body walk. It returns the
   * GUID generated at the start whether the insert ran or was skipped because the name already
   * existed. getSubGroupGuid reads the GUID actually stored for a name.
   */
  public RAW insertSubGroupDefinition(SubGroupT subGroup, RAW csgGuid, Connection con) throws ParseException, SQLException {
    RAW childGuid = getSysGuid(con);
    if (!isSubgroupExist(subGroup.getName(), csgGuid, con)) {

      // inserting the subgroup details in the Database.
      OraclePreparedStatement ps = null;

      try {

        ps = (OraclePreparedStatement) con.prepareStatement("INSERT INTO EM_CSG_SUBGROUP "
            + "(CSG_GUID, SUBGROUP_GUID, SUBGROUP_INAME, SUBGROUP_DNAME, SUBGROUP_DNAME_NLSID, DESCRIPTION, DESCRIPTION_NLSID, REFERENCE_URL) "
            + "VALUES(?,?,?,?,?,?,?,?)");
        ps.setRAW(1, csgGuid);
        ps.setRAW(2, childGuid);
        ps.setString(3, subGroup.getName());

        if (subGroup.getDisplayName() != null) {
          ps.setString(4, subGroup.getDisplayName().getValue());
          ps.setString(5, subGroup.getDisplayName().getNlsid());
        } else {
          ps.setNull(4, Types.VARCHAR);
          ps.setNull(5, Types.VARCHAR);
        }

        if (subGroup.getDescription() != null) {
          ps.setString(6, subGroup.getDescription().getValue());
          ps.setString(7, subGroup.getDescription().getNlsid());
        } else {
          ps.setNull(6, Types.VARCHAR);
          ps.setNull(7, Types.VARCHAR);
        }

        String UrlLink = subGroup.getReferenceURL();
        UrlLink = CSRUtil.validateWebURL(UrlLink);
        ps.setString(8, UrlLink);

        ps.execute();

      } catch (SQLException e) {

        log.severe("StandardGroupsMapper.insertSubGroupDefinition(...), SQLException : "
            + "Error while inserting subgroup def against csgGuid=" + csgGuid.stringValue() + " & SG_DNAME=" + subGroup.getDisplayName().getValue(), e);

        throw new ParseException(ErrorConstants.SG_INSERTION_FAILURE, subGroup.getDisplayName().getValue());
      } finally {
        JDBCUtil.close(ps);
      }

    }

    if (log.isFineEnabled()) {
      log.info("StandardGroupsMapper.insertSubGroupDefinition(...), SubGroup details inserted in DB against csgGuid=" + csgGuid.stringValue()
          + " & SG_DNAME=" + subGroup.getDisplayName().getValue());
    }
    return childGuid;
  }

  /**
   * Looks up the stored subgroup GUID by group GUID and internal name. The break means only the
   * first row is read, and null is returned when nothing matches. Query failures become
   * ParseException SUB_GROUP_GUID_FETCH_FAILURE.
   */
  public RAW getSubGroupGuid(RAW csgGuid, String sgIname, Connection conn) throws SQLException, ParseException {
    RAW guid = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try {
      stmt = (OraclePreparedStatement) conn
          .prepareStatement("SELECT SUBGROUP_GUID FROM EM_CSG_SUBGROUP WHERE CSG_GUID=? AND SUBGROUP_INAME=?");
      stmt.setRAW(1, csgGuid);
      stmt.setString(2, sgIname);
      rs = (OracleResultSet) stmt.executeQuery();
      while (rs.next()) {
        guid = rs.getRAW(1);
        break;
      }
    } catch (SQLException e) {
      log.severe("StandardGroupsMapper.getSubGroupGuid(...), SQLException : " + "Unable to fetch subGroup guid against sgIname=" + sgIname, e);
      throw new ParseException(ErrorConstants.SUB_GROUP_GUID_FETCH_FAILURE, sgIname);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return guid;
  }

  /**
   * Tests existence by group GUID and internal name. Unlike isKeyWordExist, query errors here are
   * logged and rethrown.
   */
  private boolean isSubgroupExist(String name, RAW csgGuid, Connection con) throws SQLException, ParseException {

    boolean isSubgroupExist = false;
    OraclePreparedStatement ps = null;
    ResultSet rs = null;

    try {
      ps = (OraclePreparedStatement) con.prepareStatement("SELECT SUBGROUP_INAME FROM EM_CSG_SUBGROUP  WHERE CSG_GUID=?"
          + " AND SUBGROUP_INAME=?");
      ps.setRAW(1, csgGuid);
      ps.setString(2, name);
      rs = ps.executeQuery();
      if (rs.next()) {
        isSubgroupExist = true;
      }
    } catch (SQLException e) {
      log.severe("StandardGroupsMapper.isSubgroupExist(...), SQLException : "
          + "Error checking existence of subGroup against csgGuid=" + csgGuid.stringValue() + " & subGroupName=" + name, e);
      throw e;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
    }
    return isSubgroupExist;
  }

  /**
   * Walks a subgroup's children with positions restarting at 1 for this level. Nested subgroups
   * and references are linked under parentGuid with parent type 5, and the shared sets carry
   * duplicate checks across levels. It calls back into insertSubgroup, so recursion depth follows
   * the XML nesting depth.
   */
  public void processSubgroupBody(SubGroupT subGroup, RAW csgGuid, Connection con, boolean isSystem, RAW parentGuid, HashSet<String> sgRefSet,
      HashSet<String> standardRefSet) throws SQLException, ParseException {

    List bodyElement = subGroup.getGroupBodyElement();
    int position = 1;

    for (Object obj : bodyElement) {

      if (obj instanceof SubGroupT) {
        SubGroupT subgroup = (SubGroupT) obj;
        insertSubgroup(subgroup, csgGuid, con, isSystem, position, parentGuid,
            5, sgRefSet, standardRefSet);
      }

      else if (obj instanceof StandardReferenceT) {

        StandardReferenceT standardRef = (StandardReferenceT) obj;

        processStandardReference(standardRef, con, parentGuid, position, 5, standardRefSet);

      }

      position++;
    }
  }

  public void processStandardReference(StandardReferenceT csReference, Connection con, RAW parentGuid, int position, int parentType,
      HashSet<String> standardRefSet) throws SQLException, ParseException {
    // check whether the standard reference for the corresponding standard group is already present, if present throw exception "duplicate standard
    // reference"

    String check = csReference.getName() + ';' + csReference.getAuthor() + ';' + csReference.getVersion();
    // The duplicate key joins name, author and version with semicolons. A reference to standard
    // CS1 by author A at version 2 gives CS1;A;2. It is registered with kind 1 in the set shared
    // across the whole group.
    StandardGroupProcessor.checkExistingRefEntryAddToSet(standardRefSet, check, 1);

    // Importance uses the same mapping as subgroups: High 3, Normal 2, Low 1, otherwise 0.
    ImportanceEnumDef def = csReference.getImportance();
    int importance = 0;

    if (def.value().equals("High")) {
      importance = 3;
    } else if (def.value().equals("Normal")) {
      importance = 2;
    } else if (def.value().equals("Low")) {
      importance = 1;
    }

    RAW childGuid = null;

    if (childGuid == null) {

      OraclePreparedStatement ps = null;
      OracleResultSet rs = null;
      try {

        // The referenced standard must already exist in mgmt_cs_config_standard with the same
        // internal name, author and version, and its cs_guid becomes the edge's child. Binding in
        // order 3, 2, 1 has no effect, since placeholders are addressed by index.
        ps = (OraclePreparedStatement) con.prepareStatement("select cs_guid  " + "from mgmt_cs_config_standard "
            + "where cs_iname = ? and author = ? and version = ?");
        ps.setInt(3, csReference.getVersion().intValue());
        ps.setString(2, csReference.getAuthor());
        ps.setString(1, csReference.getName());
        rs = (OracleResultSet) ps.executeQuery();

        if (rs.next()) {
          childGuid = rs.getRAW("cs_guid");
        } else {
          log.info("StandardGroupsMapper.processStandardReference(...), CS reference not found while processStandardReference against csRefName="
              + csReference.getName() + " & csRefAuthor=" + csReference.getAuthor() + " & csRefVersion=" + csReference.getVersion());

          // A missing standard throws CS_REF_NOT_FOUND from inside the try. Being a
          // ParseException, it is not caught by the SQLException handler below, which reports SQL
          // errors with the same code.
          throw new ParseException(ErrorConstants.CS_REF_NOT_FOUND, csReference.getName());
        }

      } catch (SQLException e) {
        log.severe("StandardGroupsMapper.processStandardReference(...), SQLException : "
            + "Error fetching CS_GUID while processStandardReference against csRefName=" + csReference.getName() + " & csRefAuthor="
            + csReference.getAuthor(), e);

        throw new ParseException(ErrorConstants.CS_REF_NOT_FOUND, csReference.getName());
      } finally {
        JDBCUtil.close(rs);
        JDBCUtil.close(ps);
      }
    }

    // The edge uses child type 1 with the caller's parent GUID and type: 4 for a direct group
    // reference, 5 inside a subgroup.
    insertHierarchyRow(parentGuid, childGuid, parentType, 1, importance, position,
        con);

  }

  /**
   * Applies only the parts the comparison marked as changed. ATTR rewrites the group row's
   * attributes, KEYWORD replaces keywords through KeywordsDAO, and the hierarchy is not touched
   * here. updateCsgLastUpt runs whatever the operation set holds, even when it is empty. Any
   * SQLException is wrapped as ParseException SQLEXCEPTION_UPDATE, so the SQL detail survives only
   * in the log.
   */
  public void updateExistingStandardGroupDef(RAW csgGuid, StandardGroupCompareResult cr, StandardGroupT standardGroup, Connection con)
      throws ParseException, SQLException {
    try {
      Set<StandardGroupOperationEnum> operationEnums = cr.getOperationEnums();
      log.info("StandardGroupsMapper.updateExistingStandardGroupDef(...), Update operations to be performed are as follows: " + operationEnums);

      if (operationEnums.contains(StandardGroupOperationEnum.ATTR)) {
        if (log.isFineEnabled()) {
          log.info("StandardGroupsMapper.updateExistingStandardGroupDef(...), Updating the Attr against the StandardGroupName = "
              + standardGroup.getName());
        }
        updateStandardGroupAttr(csgGuid, standardGroup, con);
      }
      if (operationEnums.contains(StandardGroupOperationEnum.KEYWORD)) {
        if (log.isFineEnabled()) {
          log.info("StandardGroupsMapper.updateExistingStandardGroupDef(...), Updating the Keywords against the StandardGroupName = "
              + standardGroup.getName());
        }
        KeywordsDAO k = new KeywordsDAO(CSRUtil.KeywordType.CSG, con);
        k.update(csgGuid, standardGroup.getKeywordList());
      }
      PostUpdateUtil2.updateCsgLastUpt(con, csgGuid);
    } catch (SQLException e) {
      log.severe("SQLException : " + "Error Updating StandardGroupDefinition against StandardGroupName = " + standardGroup.getName(), e);
      throw new ParseException(ErrorConstants.SQLEXCEPTION_UPDATE);
    }
  }

  /**
   * Rewrites 13 attribute columns of the row selected by CSG_GUID. Name, author, version and
   * IS_SYSTEM are not in the SET list. The GUID is bound to the last placeholder, 14, before the
   * others. If no row has this GUID, nothing changes and no error is raised, since the affected
   * count is not checked.
   */
  public void updateStandardGroupAttr(RAW csgGuid, StandardGroupT standardGroup, Connection con) throws SQLException, ParseException {

    OraclePreparedStatement ps = null;
    try {
      ps = (OraclePreparedStatement) con.prepareStatement(" UPDATE EM_COMPLIANCE_GROUP "
          + " SET DESCRIPTION = ?, DESCRIPTION_NLSID = ? , CSG_DNAME = ?, CSG_DNAME_NLSID = ?, FRONT_MATTER = ?, FRONT_MATTER_NLSID = ?, "
          + " REAR_MATTER = ?, REAR_MATTER_NLSID = ?, IS_HIDDEN = ?, LIFECYCLE_STATUS = ?, " + " NOTICE = ?, NOTICE_NLSID = ?, REFERENCE_URL = ? "
          + " WHERE CSG_GUID = ? ");
      ps.setRAW(14, csgGuid);

      if (standardGroup.getDescription() != null) {
        ps.setString(1, standardGroup.getDescription().getValue());
        ps.setString(2, standardGroup.getDescription().getNlsid());
      } else {
        ps.setNull(1, Types.VARCHAR);
        ps.setNull(2, Types.VARCHAR);

      }

      // Display Name is Mandatory so no need to check if it is null.
      ps.setString(3, standardGroup.getDisplayName().getValue());
      ps.setString(4, standardGroup.getDisplayName().getNlsid());

      if (standardGroup.getFrontMatter() != null) {
        ps.setString(5, standardGroup.getFrontMatter().getValue());
        ps.setString(6, standardGroup.getFrontMatter().getNlsid());
      } else {
        ps.setNull(5, Types.VARCHAR);
        ps.setNull(6, Types.VARCHAR);
      }

      if (standardGroup.getRearMatter() != null) {
        ps.setString(7, standardGroup.getRearMatter().getValue());
        ps.setString(8, standardGroup.getRearMatter().getNlsid());
      } else {
        ps.setNull(7, Types.VARCHAR);
        ps.setNull(8, Types.VARCHAR);
      }

      // IS_HIDDEN follows the insert rule: 1 only for a case-insensitive "true", otherwise 0,
      // including when the attribute is absent.
      if (standardGroup.getIsHidden() != null) {
        if (standardGroup.getIsHidden().equalsIgnoreCase("true")) {
          ps.setInt(9, 1);
        } else {
          ps.setInt(9, 0);
        }
      } else {
        ps.setInt(9, 0);
      }

      // The lifecycle is stored as the Lifecycle constant's database number, exactly as on insert.
      Lifecycle lc = Lifecycle.valueOf(standardGroup.getLifeCycleStatus());
      ps.setInt(10, lc.getDBConstantValue());

      if (standardGroup.getNotice() != null) {
        ps.setString(11, standardGroup.getNotice().getValue());
        ps.setString(12, standardGroup.getNotice().getNlsid());
      } else {
        ps.setNull(11, Types.VARCHAR);
        ps.setNull(12, Types.VARCHAR);
      }

      String UrlLink = standardGroup.getReferenceURL();
      UrlLink = CSRUtil.validateWebURL(UrlLink);
      ps.setString(13, UrlLink);

      ps.execute();

      if (log.isFineEnabled()) {
        log.info("StandardGroupsMapper.updateStandardGroup(...), Updated standard Group against CSG_DNAME="
            + standardGroup.getDisplayName().getValue() + " & csgGuid=" + csgGuid.stringValue());
      }

    } catch (SQLException e) {

      log.severe("StandardGroupsMapper.updateStandardGroup(...), SQLException : "
          + "Error updating the standard Group against CSG_DNAME=" + standardGroup.getDisplayName().getValue() + " & csgGuid="
          + csgGuid.stringValue(), e);

      // SQL errors are rethrown unwrapped. updateExistingStandardGroupDef wraps them when it is
      // the caller.
      throw e;
    } finally {
      JDBCUtil.close(ps);
    }
  }

  /**
   * Replaces an existing group's definition in one pass. It updates the attributes and replaces
   * keywords through KeywordsDAO. It then deletes and rebuilds the hierarchy from the XML body,
   * followed by the root edge, the last-update step, the CREATE post-update and a success audit.
   * Unlike updateStandardGroupAttr, a null display name is bound as two nulls here.
   */
  public void updateStandardGroup(RAW csgGuid, StandardGroupT standardGroup, Connection con, boolean isSystem) throws SQLException, ParseException {

    OraclePreparedStatement ps = null;
    try {
      ps = (OraclePreparedStatement) con.prepareStatement(" UPDATE EM_COMPLIANCE_GROUP "
          + " SET DESCRIPTION = ?, DESCRIPTION_NLSID = ? , CSG_DNAME = ?, CSG_DNAME_NLSID = ?, FRONT_MATTER = ?, FRONT_MATTER_NLSID = ?, "
          + " REAR_MATTER = ?, REAR_MATTER_NLSID = ?, IS_HIDDEN = ?, LIFECYCLE_STATUS = ?, " + " NOTICE = ?, NOTICE_NLSID = ?, REFERENCE_URL = ? "
          + " WHERE CSG_GUID = ? ");
      ps.setRAW(14, csgGuid);

      if (standardGroup.getDescription() != null) {
        ps.setString(1, standardGroup.getDescription().getValue());
        ps.setString(2, standardGroup.getDescription().getNlsid());
      } else {
        ps.setNull(1, Types.VARCHAR);
        ps.setNull(2, Types.VARCHAR);

      }

      // if Display Name is null we will make it null, but it is a Mandatory so no need
      // to check if it is null.

      if (standardGroup.getDisplayName() != null) {
        ps.setString(3, standardGroup.getDisplayName().getValue());
        ps.setString(4, standardGroup.getDisplayName().getNlsid());
      } else {
        ps.setNull(3, Types.VARCHAR);
        ps.setNull(4, Types.VARCHAR);
      }

      if (standardGroup.getFrontMatter() != null) {
        ps.setString(5, standardGroup.getFrontMatter().getValue());
        ps.setString(6, standardGroup.getFrontMatter().getNlsid());
      } else {
        ps.setNull(5, Types.VARCHAR);
        ps.setNull(6, Types.VARCHAR);
      }

      if (standardGroup.getRearMatter() != null) {
        ps.setString(7, standardGroup.getRearMatter().getValue());
        ps.setString(8, standardGroup.getRearMatter().getNlsid());
      } else {
        ps.setNull(7, Types.VARCHAR);
        ps.setNull(8, Types.VARCHAR);
      }

      if (standardGroup.getIsHidden() != null) {
        if (standardGroup.getIsHidden().equalsIgnoreCase("true")) {
          ps.setInt(9, 1);
        } else {
          ps.setInt(9, 0);
        }
      } else {
        ps.setInt(9, 0);
      }

      Lifecycle lc = Lifecycle.valueOf(standardGroup.getLifeCycleStatus());
      ps.setInt(10, lc.getDBConstantValue());

      if (standardGroup.getNotice() != null) {
        ps.setString(11, standardGroup.getNotice().getValue());
        ps.setString(12, standardGroup.getNotice().getNlsid());
      } else {
        ps.setNull(11, Types.VARCHAR);
        ps.setNull(12, Types.VARCHAR);
      }

      String UrlLink = standardGroup.getReferenceURL();
      UrlLink = CSRUtil.validateWebURL(UrlLink);
      ps.setString(13, UrlLink);

      ps.execute();

      if (log.isFineEnabled()) {
        log.info("StandardGroupsMapper.updateStandardGroup(...), Updated standard Group against CSG_DNAME="
            + standardGroup.getDisplayName().getValue() + " & csgGuid=" + csgGuid.stringValue());
      }

      KeywordsDAO k = new KeywordsDAO(CSRUtil.KeywordType.CSG, con);
      k.update(csgGuid, standardGroup.getKeywordList());

      if (log.isFineEnabled()) {
        log.info("StandardGroupsMapper.updateStandardGroup(...), Updated keywords against CSG_DNAME="
            + standardGroup.getDisplayName().getValue() + " & csgGuid=" + csgGuid.stringValue());
      }

      // The old edges are removed through the database procedure before the body is walked again.
      // The rebuilt edges take their positions and importances from the XML being applied.
      deleteCSGHierarchy(csgGuid, con);

      processBody(standardGroup.getGroupBody(), csgGuid, con, isSystem);

      // The root edge is re-added with the same values as on insert: zero parent, type 0, child
      // type 4, importance 0, position 1.
      insertHierarchyRow(getZeroGuid(), csgGuid, 0,
          4, 0, 1, con);

      PostUpdateUtil2.updateCsgLastUpt(con, csgGuid);

      // The post-update runs with the CREATE operation here too, after updateCsgLastUpt.
      PostUpdateUtil2.csgPostUpdate(con, csgGuid, PostUpdateUtil2.CsgPostUpdateOp.CREATE);

      ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
      auditManager.auditImportCSG(con, standardGroup.getDisplayName().getValue(), standardGroup.getAuthor(), true);

      if (log.isFineEnabled()) {
        log.info("StandardGroupsMapper.updateStandardGroup(...), csgPostUpdate(...) completed against CSG_DNAME="
            + standardGroup.getDisplayName().getValue() + " & csgGuid=" + csgGuid.stringValue());
      }

    } catch (SQLException e) {

      log.severe("StandardGroupsMapper.updateStandardGroup(...), SQLException : "
          + "Error updating the standard Group against CSG_DNAME=" + standardGroup.getDisplayName().getValue() + " & csgGuid="
          + csgGuid.stringValue(), e);
      // A SQLException is audited as a failed import with its message and rethrown. A SQLException
      // from the audit call replaces it.
      try {
        ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
        auditManager.auditImportCSG(con, standardGroup.getDisplayName().getValue(), standardGroup.getAuthor(), false, e.getMessage());
        throw e;
      } catch (SQLException sqle) {
        throw sqle;
      }
    } catch (ParseException e) {

      log.severe("StandardGroupsMapper.updateStandardGroup(...), SQLException : "
          + "Error updating the standard Group against CSG_DNAME=" + standardGroup.getDisplayName().getValue() + " & csgGuid="
          + csgGuid.stringValue(), e);

      // Parse errors are audited, the connection is rolled back, and the error is rethrown.
      try {
        ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
        auditManager.auditImportCSG(con, standardGroup.getDisplayName().getValue(), standardGroup.getAuthor(), false, e.getMessage());
        con.rollback();
        throw e;
      } catch (SQLException sqle) {
        throw sqle;
      }
    } finally {
      JDBCUtil.close(ps);
    }
  }

  /**
   * Delegates removal of a group's hierarchy to em_compliance_group_op.delete_csg_hierarchy, using
   * the named parameter p_csg_guid. Any SQL error becomes ParseException CSGH_DELETION_FAILURE.
   */
  public void deleteCSGHierarchy(RAW pk, Connection conn) throws SQLException, ParseException {
    OracleCallableStatement call = null;
    try {
      call = (OracleCallableStatement) conn.prepareCall(" BEGIN em_compliance_group_op.delete_csg_hierarchy(" + "     p_csg_guid       => ?" + "); end; ");
      call.setRAW(1, pk);
      call.execute();
    } catch (SQLException e) {
      log.severe("StandardGroupsMapper.deleteCSGHierarchy(...)," + " SQLException : " + "Unable to delete the CSG Hierarchy against csgGuid=" + pk,
          e);
      throw new ParseException(ErrorConstants.CSGH_DELETION_FAILURE);
    } finally {
      JDBCUtil.close(call);
    }
  }

  /**
   * Changes IMPORTANCE_LEVEL on edges matching all four keys. With no match nothing changes and no
   * error is raised. In this class's mapping, 1 to 3 stand for Low to High.
   */
  public void updateImpForStandardReferenceInStandardGroupHier(Connection conn, RAW parentGuid, RAW childGuid, int parentType, int childType,
      int importance) throws SQLException, ParseException {
    OraclePreparedStatement ps = null;
    try {
      ps = (OraclePreparedStatement) conn
          .prepareStatement("update em_csg_hierarchy set IMPORTANCE_LEVEL = ? where parent_guid=? and "
              + "child_guid=? and parent_type=? and child_type=?");
      ps.setInt(1, importance);
      ps.setRAW(2, parentGuid);
      ps.setRAW(3, childGuid);
      ps.setInt(4, parentType);
      ps.setInt(5, childType);
      ps.execute();
    } catch (SQLException e) {
      log.severe("StandardGroupsMapper.updateImpForStandardReferenceInStandardGroupHier(...)," + " SQLException : ", e);
      throw new ParseException(ErrorConstants.SR_IMP_UPD_FAILURE);
    } finally {
      JDBCUtil.close(ps);
    }
  }

  /**
   * Deletes the edges matching both GUIDs and both type codes. An edge written by
   * processStandardReference has child type 1 and parent type 4 or 5. Failures become
   * ParseException SR_REMOVE_FAILURE.
   */
  public void removeStandardReferenceFromStandardGroupHier(Connection conn, RAW parentGuid, RAW childGuid, int parentType, int childType)
      throws SQLException, ParseException {
    OraclePreparedStatement ps = null;
    try {
      ps = (OraclePreparedStatement) conn
          .prepareStatement("delete from em_csg_hierarchy "
              + " where parent_guid=? and child_guid=? and parent_type=? and child_type=?");
      ps.setRAW(1, parentGuid);
      ps.setRAW(2, childGuid);
      ps.setInt(3, parentType);
      ps.setInt(4, childType);
      ps.execute();
    } catch (SQLException e) {
      log.severe("StandardGroupsMapper.removeStandardReferenceFromStandardGroupHier(...)," + " SQLException : ", e);
      throw new ParseException(ErrorConstants.SR_REMOVE_FAILURE);
    } finally {
      JDBCUtil.close(ps);
    }
  }

  /**
   * Passes the subgroup's description, URL and importance to
   * em_compliance_group_op.update_subgrp_within_csg. A null description binds both its text and
   * NLSID as null. The URL is passed as given, without the validateWebURL step used on inserts.
   */
  public void updateSubGroupInStandardGroupHier(Connection conn, RAW csgGuid, RAW parentGuid, RAW childGuid, DisplayString800Def desc, String refUrl,
      int importance) throws SQLException, ParseException {
    OracleCallableStatement call = null;
    try {
      call = (OracleCallableStatement) conn.prepareCall("begin em_compliance_group_op.update_subgrp_within_csg(?, ?, ?, ?, ?, ?, ?); end;");
      call.setRAW(1, csgGuid);
      call.setRAW(2, parentGuid);
      call.setRAW(3, childGuid);
      call.setString(4, (null != desc ? desc.getValue() : null));
      call.setString(5, (null != desc ? desc.getNlsid() : null));
      call.setString(6, refUrl);
      call.setInt(7, importance);
      call.execute();
    } catch (SQLException e) {
      log.severe("StandardGroupsMapper.updateSubGroupInStandardGroupHier(...)," + " SQLException : "
          + "Unable to update the SG in CSG Hierarchy.", e);
      throw new ParseException(ErrorConstants.UPD_SG_IN_CSG_FAILURE);
    } finally {
      JDBCUtil.close(call);
    }
  }

  /**
   * Removes a subgroup through the database procedure, given only its GUID. Failures become
   * ParseException SG_REMOVE_FAILURE.
   */
  public void removeSubGroupFromStandardGroupHier(Connection conn, RAW childGuid) throws SQLException, ParseException {
    OracleCallableStatement call = null;
    try {
      call = (OracleCallableStatement) conn.prepareCall("begin em_compliance_group_op.remove_subgrp_within_csg(?); end;");
      call.setRAW(1, childGuid);
      call.execute();
    } catch (SQLException e) {
      log.severe("StandardGroupsMapper.removeSubGroupFromStandardGroupHier(...)," + " SQLException : "
          + "Unable to remove the SG from CSG Hierarchy.", e);
      throw new ParseException(ErrorConstants.SG_REMOVE_FAILURE);
    } finally {
      JDBCUtil.close(call);
    }
  }

  /**
   * Runs em_compliance_group_op.generate_rollup_plan for the given GUID. Any SQL error becomes
   * ParseException GEN_CSG_ROLLUP_FAILURE.
   */
  public void generateRollUpPlan(Connection conn, RAW dbSgGuid) throws ParseException, SQLException {
    OracleCallableStatement call = null;
    try {
      call = (OracleCallableStatement) conn.prepareCall("BEGIN em_compliance_group_op.generate_rollup_plan(?); end;");
      call.setRAW(1, dbSgGuid);
      call.execute();
    } catch (SQLException e) {
      log.severe("StandardGroupsMapper.generateRollUpPlan(...)," + " SQLException : " + "Unable to generate rollup Plan", e);
      throw new ParseException(ErrorConstants.GEN_CSG_ROLLUP_FAILURE);
    } finally {
      JDBCUtil.close(call);
    }
  }

  /**
   * Purges a soft-deleted copy (is_deleted = 1) of the group with the XML's internal name, author
   * and version. It deletes keywords, then subgroups, then hierarchy edges, then the group row.
   * The group row goes last because every DELETE finds its target through a subquery on that row;
   * removing it first would leave the later subqueries matching nothing. With no soft-deleted row,
   * each statement deletes 0 rows. Each = subquery must return at most one row, or the database
   * raises an error. SQL errors propagate unwrapped.
   */
  public void deleteSoftDeletedStandardGroup(StandardGroupT standardGroupFromXml, Connection conn) throws SQLException {
    // The placeholders take name, author, version, table and count, giving for example "… G ( A, 3
    // ) from em_csg_keyword : 2".
    String messageTemplate = "Number of rows deleted for soft deleted standard group %s ( %s, %s ) from %s : %d";
    try (OraclePreparedStatement statement = (OraclePreparedStatement) conn
        .prepareStatement("DELETE  FROM em_csg_keyword  WHERE csg_guid = (SELECT csg_guid FROM em_compliance_group WHERE is_deleted = 1 "
            + "AND csg_iname = ? and author = ? and version = ?  )")) {
      statement.setString(1, standardGroupFromXml.getName());
      statement.setString(2, standardGroupFromXml.getAuthor());
      statement.setInt(3, standardGroupFromXml.getVersion().intValue());
      // executeUpdate returns the number of deleted rows, which is only logged and never checked.
      int deletedRowCount = statement.executeUpdate();
      log.info(String.format(messageTemplate, standardGroupFromXml.getName(),
          standardGroupFromXml.getAuthor(), standardGroupFromXml.getVersion(), "em_csg_keyword", deletedRowCount));
    }

    try (OraclePreparedStatement statement = (OraclePreparedStatement) conn
        .prepareStatement("DELETE  FROM em_csg_subgroup WHERE csg_guid = (SELECT csg_guid FROM em_compliance_group WHERE is_deleted = 1 "
            + "AND csg_iname = ? and author = ? and version = ?  ) ")) {
      statement.setString(1, standardGroupFromXml.getName());
      statement.setString(2, standardGroupFromXml.getAuthor());
      statement.setInt(3, standardGroupFromXml.getVersion().intValue());
      int deletedRowCount = statement.executeUpdate();
      log.info(String.format(messageTemplate, standardGroupFromXml.getName(),
          standardGroupFromXml.getAuthor(), standardGroupFromXml.getVersion(), "em_csg_subgroup", deletedRowCount));
    }

    // Edges are removed whether the group is their parent or their child. The child case covers
    // the root edge, whose parent is the zero GUID and whose child is the group.
    try (OraclePreparedStatement statement = (OraclePreparedStatement) conn
        .prepareStatement("DELETE  FROM em_csg_hierarchy  WHERE parent_guid = (SELECT csg_guid FROM em_compliance_group"
            + " WHERE is_deleted = 1 AND csg_iname = ? and author = ? and version = ?  ) OR child_guid  = (SELECT"
            + " csg_guid FROM em_compliance_group WHERE is_deleted = 1 AND csg_iname = ? and author = ? and version = ?  ) ")) {
      statement.setString(1, standardGroupFromXml.getName());
      statement.setString(2, standardGroupFromXml.getAuthor());
      statement.setInt(3, standardGroupFromXml.getVersion().intValue());
      statement.setString(4, standardGroupFromXml.getName());
      statement.setString(5, standardGroupFromXml.getAuthor());
      statement.setInt(6, standardGroupFromXml.getVersion().intValue());
      int deletedRowCount = statement.executeUpdate();
      log.info(String.format(messageTemplate, standardGroupFromXml.getName(),
          standardGroupFromXml.getAuthor(), standardGroupFromXml.getVersion(), "em_csg_hierarchy", deletedRowCount));
    }

    // Finally remove the standard group row itself that has the is_deleted flag set to 1, for the given csg_iname, author and
    // version.
    try (OraclePreparedStatement statement = (OraclePreparedStatement) conn
        .prepareStatement("DELETE FROM em_compliance_group WHERE csg_guid = ( SELECT csg_guid FROM em_compliance_group "
            + "WHERE is_deleted = 1 AND csg_iname = ? and author = ? and version = ?  )")) {
      statement.setString(1, standardGroupFromXml.getName());
      statement.setString(2, standardGroupFromXml.getAuthor());
      statement.setInt(3, standardGroupFromXml.getVersion().intValue());
      int deletedRowCount = statement.executeUpdate();
      log.info(String.format(messageTemplate, standardGroupFromXml.getName(),
          standardGroupFromXml.getAuthor(), standardGroupFromXml.getVersion(), "em_compliance_group", deletedRowCount));
    }
  }
}
