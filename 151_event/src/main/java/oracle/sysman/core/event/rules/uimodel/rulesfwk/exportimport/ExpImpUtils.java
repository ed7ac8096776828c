/*
 * Static helpers for ruleset export and import. They read repository data over JDBC (event class
 * attributes, targets, rule names, rule model change versions, ruleset ownership), create
 * per-event-class and per-source-object-type attribute handlers by reflection, and collect
 * broken-reason text from the rules view object rows. Methods that use ConnectionService open a
 * private connection on each call and close it in finally. Methods that take a DBTransaction or
 * RulesAMImpl use that transaction and close only their statement and result set. Most SQL
 * failures are logged and rethrown as RulesetAttributeGenericException, but isPersonalRuleset logs
 * the failure and returns false.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.RAW;
import oracle.sysman.core.common.events.metadata.EventMetadataAuxHelper;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.SourceObjectType;
import oracle.sysman.core.common.events.rulefwk.model.RuleFwkException;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.event.rules.uimodel.applicationModule.RulesAMImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RulesetAttributeGenericException;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleBrokenDetailsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleCondActionsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleSetsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVORowImpl;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ExpImpUtils
{
  private static final Logger s_log = Logger.getLogger("oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ExpImpUtils");

  private static final String RS_BUNDLE_CLASS = "oracle.sysman.core.common.events.model.rsc.EventSysMsg";

  /**
   * Validators looked up by attribute name; the static block below registers sys_owner and
   * advanced_notification once, when the class is loaded.
   */
  public static final java.util.Map<String, AttributeValidator> attributeValidators = new HashMap<String, AttributeValidator>();
  static
  {

    attributeValidators.put("sys_owner", new UserAttributeValidator());
    attributeValidators.put("advanced_notification", new NotificationDeviceValidator());
  }

  /**
   * Maps each attr_id in em_event_class_attrs to its name, with "|" and the event class appended
   * when the row has one. For example, row (7, "a", "c") maps 7 to "a|c", and row (8, "b", null)
   * maps 8 to "b". Each id goes through toString and new Integer, so a non-integer id throws
   * NumberFormatException. If an id repeats, the last row read wins.
   */
  public static Map<Integer, String> getAttributeIDNames() throws RulesetAttributeGenericException
  {
    String query = "select attr_id, name, event_class from em_event_class_attrs";
    java.sql.Statement s = null;
    ResultSet rs = null;
    Map<Integer, String> attrIDNames = new HashMap<Integer, String>();

    Connection conn = null;
    try {
      conn = ConnectionService.getInstance().getPrivateConnection();

      s = conn.createStatement();
      rs = s.executeQuery(query);

      while (rs.next()) {
        String attrID = rs.getObject(1).toString();
        String attrName = rs.getString(2);
        String eventClass = rs.getString(3);
        if (eventClass != null) {
          attrName = attrName + "|" + eventClass;
        }
        attrIDNames.put(new Integer(attrID), attrName);
      }
    }
    catch (SQLException se) {
      s_log.severe("Failed to get attributes from repository.", se);
      throw new RulesetAttributeGenericException("Failed to Import.", "oracle.sysman.core.common.events.model.rsc.EventSysMsg", "RULESET_ATTRIBUTE_MISSING_ERROR", null, se);
    }
    finally {
      // Runs in finally, so the statement, result set and connection are closed on the SQL error
      // path as well as on success.
      JDBCUtil.close(s, rs);
      JDBCUtil.close(conn);
    }
    return attrIDNames;
  }

  /**
   * Inverts getAttributeIDNames into a map from the composed name (name, or name|eventClass) to
   * id. If two ids share the same composed name, the entry seen last in HashMap iteration order
   * wins.
   */
  public static Map<String, Integer> getAttributeNameIDs() throws ImportRulesetException, RulesetAttributeGenericException
  {
    Map<Integer, String> attributeIdNames = getAttributeIDNames();
    Map<String, Integer> attributeNamesIDs = new HashMap<String, Integer>();
    for (Map.Entry<Integer, String> entry : attributeIdNames.entrySet())
      attributeNamesIDs.put(entry.getValue(), entry.getKey());
    return attributeNamesIDs;
  }

  /**
   * Returns "name|type" for the target whose GUID matches, or null when no row matches; if several
   * rows matched, the last one wins. The argument must be a hex string, because it is turned into
   * bytes and bound as a RAW.
   */
  public static String getTargetNameType(String targetGUID) throws RulesetAttributeGenericException
  {
    String query = "select target_name, target_type from mgmt_targets  where target_guid = ?";

    OraclePreparedStatement s = null;
    ResultSet rs = null;
    Connection conn = null;
    String nameType = null;
    try {
      conn = ConnectionService.getInstance().getPrivateConnection();
      s = (OraclePreparedStatement)conn.prepareStatement(query);
      RAW targetGUIDRAW = new RAW(RAW.hexString2Bytes(targetGUID));
      s.setRAW(1, targetGUIDRAW);
      rs = s.executeQuery();

      while (rs.next()) {
        String name = rs.getString(1);
        String type = rs.getString(2);
        nameType = name + "|" + type;
      }
    }
    catch (SQLException se) {
      s_log.severe("Failed to get target name and target type from repository.", se);
      throw new RulesetAttributeGenericException("Failed to Import.", "oracle.sysman.core.common.events.model.rsc.EventSysMsg", "RULESET_ATTRIBUTE_MISSING_ERROR", null, se);
    }
    finally {
      JDBCUtil.close(s, rs);
      JDBCUtil.close(conn);
    }
    return nameType;
  }

  public static boolean isImportVersionCompatible(String version) throws RulesetAttributeGenericException, ImportRulesetException
  {
    // Versions are compared as doubles: "13.2.0.1" becomes 13.201
    String rsVersionPrefix = version.substring(0, version.indexOf('.'));
    String rsVersionSuffix = version.substring(version.indexOf('.') + 1, version.length());
    Double rsVersionDouble = Double.valueOf(rsVersionPrefix + "." + rsVersionSuffix.replaceAll("\\.", ""));

    String query = "select em_version from EM_RULE_MODEL_CHANGE";
    java.sql.Statement s = null;
    ResultSet rs = null;
    Connection conn = null;
    String versionFromDB = null;
    // The TreeSet collapses duplicate version strings and sorts them as text; the result does not
    // depend on this order, because the first blocking version throws.
    Set modelChangeVersions = new TreeSet();
    boolean versionAllowedToImport = true;
    try {
      conn = ConnectionService.getInstance().getPrivateConnection();
      s = conn.createStatement();
      rs = s.executeQuery(query);

      while (rs.next()) {
        versionFromDB = rs.getString(1);
        modelChangeVersions.add(versionFromDB);
      }

      // The running product version is reduced to a double the same way, so all three values can
      // be compared numerically.
      String currentEMVersionStr = AboutApplicationUtil.getProductReleaseVersion();

      String currentEMVersionPrefixStr = currentEMVersionStr.substring(0, currentEMVersionStr.indexOf('.'));
      String currentEMVersionSufixStr = currentEMVersionStr.substring(currentEMVersionStr.indexOf('.') + 1, currentEMVersionStr.length());
      currentEMVersionSufixStr = currentEMVersionSufixStr.replaceAll("\\.", "");
      Double currentEMVersionDouble = Double.valueOf(currentEMVersionPrefixStr + "." + currentEMVersionSufixStr);
      // A rule model change between the ruleset's version and the current version blocks the import
      for (Iterator v = modelChangeVersions.iterator(); v.hasNext(); ) {
        String v1 = (String)v.next();
        String prefixStr = v1.substring(0, v1.indexOf('.'));
        String sufixStr = v1.substring(v1.indexOf('.') + 1, v1.length());
        Double versionFormDBDouble = Double.valueOf(prefixStr + "." + sufixStr.replaceAll("\\.", ""));

        // Skips changes the ruleset already includes (its version is at least the change version)
        // and changes newer than this installation.
        if ((rsVersionDouble >= versionFormDBDouble) || (versionFormDBDouble > currentEMVersionDouble)) {
          continue;
        }
        // Message parameters are the ruleset's original version string and the current product
        // version string.
        throw new ImportRulesetException("Failed to Import.", "oracle.sysman.core.common.events.model.rsc.EventSysMsg", "IMPORT_RULESET_VERSION_MISMATCH_ERROR", new String[] { version, currentEMVersionStr }, new Exception());
      }

    }
    catch (SQLException se)
    {
      s_log.severe("Failed to get version from repository.", se);
      throw new RulesetAttributeGenericException("Failed to Import.", "oracle.sysman.core.common.events.model.rsc.EventSysMsg", "RULESET_ATTRIBUTE_MISSING_ERROR", null, se);
    }
    finally
    {
      JDBCUtil.close(s, rs);
      JDBCUtil.close(conn);
    }
    return versionAllowedToImport;
  }

  /**
   * Returns the RULE_NAME for the given id, or null when none matches; if several rows matched,
   * the last one wins.
   */
  public static String getRuleName(String ruleID) throws RulesetAttributeGenericException
  {
    String query = "select RULE_NAME  from EM_RULES  where RULE_ID = ?";

    java.sql.PreparedStatement s = null;
    ResultSet rs = null;
    Connection conn = null;
    String name = null;
    try {
      conn = ConnectionService.getInstance().getPrivateConnection();
      s = conn.prepareStatement(query);

      s.setObject(1, ruleID);
      rs = s.executeQuery();

      while (rs.next())
        name = rs.getString(1);
    }
    catch (SQLException se)
    {
      s_log.severe("Failed to get rule name and rule id from repository.", se);
      throw new RulesetAttributeGenericException("Failed to Import.", "oracle.sysman.core.common.events.model.rsc.EventSysMsg", "RULESET_ATTRIBUTE_MISSING_ERROR", null, se);
    }
    finally
    {
      JDBCUtil.close(s, rs);
      JDBCUtil.close(conn);
    }
    return name;
  }

  /**
   * The argument is bound as a LIKE pattern, so '%' and '_' in it act as wildcards. Returns the
   * name from the last matching row, or null.
   */
  public static String getTargetName(String targetGUID) throws RulesetAttributeGenericException
  {
    String query = "select target_name from mgmt_targets  where target_guid like ?";
    String targetName = null;
    Connection conn = null;
    java.sql.PreparedStatement s = null;
    ResultSet rs = null;
    try
    {
      conn = ConnectionService.getInstance().getPrivateConnection();
      s = conn.prepareStatement(query);

      s.setString(1, targetGUID);
      rs = s.executeQuery();

      while (rs.next()) {
        targetName = rs.getString(1);
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Failed to gettarget name and target type from repository.", se);
      throw new RulesetAttributeGenericException("Failed to Import.", "oracle.sysman.core.common.events.model.rsc.EventSysMsg", "RULESET_ATTRIBUTE_MISSING_ERROR", null, se);
    }
    finally
    {
      JDBCUtil.close(s, rs);
      JDBCUtil.close(conn);
    }
    return targetName;
  }

  /**
   * True when at least one target type matches the LIKE pattern; only the first row is read. The
   * returns inside try still run finally, so resources are closed on every path.
   */
  public static boolean checkTargetType(String targetType) throws RulesetAttributeGenericException
  {
    String query = "select distinct  target_type from mgmt_targets  where target_type like ?";
    Connection conn = null;

    java.sql.PreparedStatement s = null;
    ResultSet rs = null;
    try
    {
      conn = ConnectionService.getInstance().getPrivateConnection();
      s = conn.prepareStatement(query);

      s.setString(1, targetType);
      rs = s.executeQuery();
      if (rs.next())
        return true;
      return false;
    }
    catch (SQLException se) {
      s_log.severe("Failed to check target type from repository.", se);
      throw new RulesetAttributeGenericException("Failed to Import.", "oracle.sysman.core.common.events.model.rsc.EventSysMsg", "RULESET_ATTRIBUTE_MISSING_ERROR", null, se);
    }
    finally
    {
      JDBCUtil.close(s, rs);
      JDBCUtil.close(conn);
    }
  }

  /**
   * Same pattern as checkTargetType, applied to target_name: true when any target name matches the
   * LIKE pattern.
   */
  public static boolean checkTargetName(String targetName) throws RulesetAttributeGenericException
  {
    String query = "select distinct  target_name from mgmt_targets  where target_name like ?";

    java.sql.PreparedStatement s = null;
    ResultSet rs = null;
    Connection conn = null;
    try
    {
      conn = ConnectionService.getInstance().getPrivateConnection();
      s = conn.prepareStatement(query);

      s.setString(1, targetName);
      rs = s.executeQuery();
      if (rs.next())
        return true;
      return false;
    }
    catch (SQLException se) {
      s_log.severe("Failed to check target name from repository.", se);
      throw new RulesetAttributeGenericException("Failed to Import.", "oracle.sysman.core.common.events.model.rsc.EventSysMsg", "RULESET_ATTRIBUTE_MISSING_ERROR", null, se);
    }
    finally
    {
      JDBCUtil.close(s, rs);
      JDBCUtil.close(conn);
    }
  }

  /**
   * Uses the application module's DB transaction instead of a private connection, so only the
   * statement and result set are closed here. Returns the GUID of the first row matching both LIKE
   * patterns. With no match, control passes through finally to the final throw, which carries
   * error id -300002 and the name and type as message parameters.
   */
  public static String getTargetGUID(String targetName, String targetType, RulesAMImpl rulesAMImpl)
    throws RuleFwkException
  {
    Connection conn = null;
    String query = "select target_guid  from mgmt_targets  where target_name like ? and target_type LIKE ?";
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try {
      stmt = rulesAMImpl.getDBTransaction().createPreparedStatement(query, 0);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next()) {
        String targetGUID = rs.getString(1);
        return targetGUID;
      }
    } catch (SQLException se) {
      s_log.severe("Failed to gettarget name and target type from repository.", se);

      throw new RuleFwkException("Failed to get target given target name '" + targetName + "' and target type '" + targetType + "' combination.", "oracle.sysman.core.common.events.model.rsc.EventSysMsg", "TARGET_TYPE_NAME_INVALID", null, se);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    throw new RuleFwkException(new ExceptionMessage(RulesModelUtil.getModelMsg("TARGET_TYPE_NAME_INVALID", new String[] { targetName, targetType })), null, -300002);
  }

  /**
   * Checks, in this order: valid email address, predefined variable valid for the rule type, then
   * known EM user after upper-casing with the execution context locale. The first match returns
   * true. A null user that reaches the third check throws NullPointerException.
   */
  public static boolean isValidateEMUser(String user, oracle.jbo.domain.Number ruletype)
  {
    if ((RulesModelUtil.isValidEmailAddress(user)) || (RulesModelUtil.isValidPredefinedVariable(user, ruletype)))
    {
      return true;
    }

    if (RulesModelUtil.isValidEmUser(user.toUpperCase(EMExecutionContext.getExecutionContext().getLocale())))
    {
      return true;
    }

    return false;
  }

  /**
   * Creates the export/import helper class registered for the event class, falling back to the
   * base EventClassSpecificAttributeHandler. The instance is built through its no-argument
   * constructor. If the class cannot be found, accessed or instantiated, the error is logged and
   * null is returned, so callers must handle null. A class of the wrong type raises
   * ClassCastException, which is not caught.
   */
  public static EventClassSpecificAttributeHandler getEventClassAttributeHandler(String eventClass)
  {
    EventClassSpecificAttributeHandler eventClassSpecificAttributeHandler = null;
    EventMetadataAuxHelper auxHelper = EventMetadataAuxHelper.getInstance();
    String implementationClassName = auxHelper.getExportImportHelperClassName(eventClass);
    if (implementationClassName == null) {
      implementationClassName = "oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.EventClassSpecificAttributeHandler";
    }
    try
    {
      Class classDefinition = Class.forName(implementationClassName);
      eventClassSpecificAttributeHandler = (EventClassSpecificAttributeHandler)classDefinition.newInstance();
    } catch (ClassNotFoundException e) {
      s_log.severe("Failed to get Implementation ClassName for validation for vent class." + eventClass, e);
    }
    catch (IllegalAccessException e)
    {
      s_log.severe("Failed to get Implementation ClassName for validation for vent class." + eventClass, e);
    }
    catch (InstantiationException e)
    {
      s_log.severe("Failed to get Implementation ClassName for validation for vent class." + eventClass, e);
    }

    return eventClassSpecificAttributeHandler;
  }

  /**
   * Resolves the helper class from the source object type's metadata and creates it by reflection.
   * Reflection failures are logged and return null, as in getEventClassAttributeHandler.
   */
  public static SourceObjectSpecificAttributeHandler getSourceObjectSpecificAttributeHandler(String sourceObjectType, RulesAMImpl rulesAMImpl)
  {
    EventMetadataManager mgr = EventMetadataManager.getInstance();
    // A source object type unknown to the metadata manager falls back to the default handler class.
    SourceObjectType type = mgr.getSourceObjectType(sourceObjectType);
    String implementationClassName = type == null ? null : type.getExpImpHelperClass();

    if (implementationClassName == null) {
      implementationClassName = "oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.SourceObjectSpecificAttributeHandler";
    }

    SourceObjectSpecificAttributeHandler sourceObjectSpecificAttributeHandler = null;
    if (implementationClassName != null) {
      try
      {
        Class classDefinition = Class.forName(implementationClassName);
        sourceObjectSpecificAttributeHandler = (SourceObjectSpecificAttributeHandler)classDefinition.newInstance();

        // The application module is set right after construction, so the handler has it before any
        // caller gets the handler.
        sourceObjectSpecificAttributeHandler.setRulesAMImpl(rulesAMImpl);
      } catch (ClassNotFoundException e) {
        s_log.severe("Failed to get Implementation ClassName for validation for Source Object Type." + sourceObjectType, e);
      }
      catch (IllegalAccessException e)
      {
        s_log.severe("Failed to get Implementation ClassName for validation for Source Object Type." + sourceObjectType, e);
      }
      catch (InstantiationException e)
      {
        s_log.severe("Failed to get Implementation ClassName for validation for Source Object Type." + sourceObjectType, e);
      }

    }

    return sourceObjectSpecificAttributeHandler;
  }

  /**
   * Looks up the ruleset with this name owned by the current EM user from the execution context.
   * Returns true only when is_business is 0. No matching row, or a SQL error (logged, not
   * rethrown), gives false.
   */
  public static boolean isPersonalRuleset(DBTransaction txn, String name) throws RulesetAttributeGenericException
  {
    String owner = EMExecutionContext.getExecutionContext().getEMUser();
    ResultSet rs = null;
    java.sql.PreparedStatement st = null;
    try
    {
      String query = "select is_business from em_rule_sets where ruleset_name=? and owner = ?";
      st = txn.createPreparedStatement(query, 0);
      st.setString(1, name);
      st.setString(2, owner);
      rs = st.executeQuery();
      if (rs.next()) {
        int isPrivate = rs.getInt("is_business");
        if (isPrivate == 0)
        {
          return true;
        }return false;
      }
    }
    catch (SQLException e) {
      s_log.severe("Failed to get Ruleset Details", e);
    }
    finally {
      JDBCUtil.close(st, rs);
    }
    return false;
  }

  /**
   * Counts rulesets with is_business = 1 and this name. Returns true only when the count is
   * exactly one; a SQL error is rethrown as RulesetAttributeGenericException.
   */
  public static boolean isRulesetNameDuplicate(DBTransaction txn, String name) throws RulesetAttributeGenericException
  {
    boolean exists = false;
    String query = "select count(*) as rowcount from em_rule_sets where is_business = 1 and ruleset_name=?";
    ResultSet rs = null;
    java.sql.PreparedStatement st = null;
    try
    {
      st = txn.createPreparedStatement(query, 0);
      st.setString(1, name);
      rs = st.executeQuery();
      if (rs.next()) {
        int count = rs.getInt("rowcount");
        if (count == 1) {
          exists = true;
        }
      }
    }
    catch (SQLException e) {
      throw new RulesetAttributeGenericException("Failed to Import.", "oracle.sysman.core.common.events.model.rsc.EventSysMsg", "RULESET_ATTRIBUTE_MISSING_ERROR", null, e);
    }
    finally {
      JDBCUtil.close(st, rs);
    }
    return exists;
  }

  /**
   * Resets the rule's broken-detail rows and scans them from the start for key
   * USER_IN_RULE_DELETED. A row whose Key1 is null throws NullPointerException.
   */
  public static boolean isOwnerAttributeRemovedFromImportedRule(EmRulesVORowImpl ruleRowImpl)
  {
    RowIterator brokenReasonRowsForRules = ruleRowImpl.getEmRuleBrokenDetails();
    brokenReasonRowsForRules.reset();
    while (brokenReasonRowsForRules.hasNext()) {
      Row curAct = brokenReasonRowsForRules.next();
      String key = (String)curAct.getAttribute("Key1");
      if (key.equals("USER_IN_RULE_DELETED")) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds the list in three stages: ruleset-level messages for selected keys, then each rule's
   * own broken messages, then the broken summaries of its condition-actions. Rule and
   * condition-action entries are stored as "ruleName:message". The duplicate check compares the
   * bare message, so message "m" on rules R1 and R2 gives both "R1:m" and "R2:m".
   */
  public static List<String> getAllBrokenReasons(EmRuleSetsVORowImpl rsVO)
  {
    List brokenReasonSummaries = new ArrayList();
    RowIterator brokenReasonRowsForRuleset = rsVO.getEmRuleBrokenDetails1();

    // Ruleset-level reasons: only deleted owner, targets, target types, secure classes and jobs are reported
    brokenReasonRowsForRuleset.reset();
    while (brokenReasonRowsForRuleset.hasNext()) {
      EmRuleBrokenDetailsVORowImpl ebd = (EmRuleBrokenDetailsVORowImpl)brokenReasonRowsForRuleset.next();
      String key = ebd.getKey1();
      // Prefixing the key with "BROKEN_MSG_" and comparing to the constants amounts to key equal
      // to MEXT_SECURE_CLASS_IN_SELECTION_DELETED or JOB_IN_SELECTION_DELETED.
      if ((key.equals("RULESET_OWNER_DELETED")) || (key.equals("TARGET_IN_SELECTION_DELETED")) || (key.equals("TARGET_TYPE_IN_SELECTION_DELETED")) || ("BROKEN_MSG".concat("_".concat(key)).equals("BROKEN_MSG_MEXT_SECURE_CLASS_IN_SELECTION_DELETED")) || ("BROKEN_MSG".concat("_".concat(key)).equals("BROKEN_MSG_MEXT_SECURE_CLASS_IN_SELECTION_DELETED")) || ("BROKEN_MSG".concat("_".concat(key)).equals("BROKEN_MSG_JOB_IN_SELECTION_DELETED")))
      {
        brokenReasonSummaries.add(ebd.getMessage());
      }

    }

    RowIterator rulesRowIterator = rsVO.getEmRules();
    rulesRowIterator.reset();
    while (rulesRowIterator.hasNext()) {
      Row ruleRow = rulesRowIterator.next();
      EmRulesVORowImpl ruleRowImpl = (EmRulesVORowImpl)ruleRow;
      String ruleReason = "";
      RowIterator brokenReasonRowsForRules = ruleRowImpl.getEmRuleBrokenDetails();
      brokenReasonRowsForRules.reset();
      while (brokenReasonRowsForRules.hasNext()) {
        Row curAct = brokenReasonRowsForRules.next();
        String key = (String)curAct.getAttribute("Key1");
        ruleReason = (String)curAct.getAttribute("Message");
        // Skips UNDERLYING_COND_ACTION_BROKEN rows and null, empty or already-listed messages; the
        // loop below adds the condition-actions' own summaries.
        if ((key.equals("UNDERLYING_COND_ACTION_BROKEN")) || (ruleReason == null) || (ruleReason.length() <= 0) || (brokenReasonSummaries.contains(ruleReason))) continue;
        brokenReasonSummaries.add(ruleRowImpl.getRuleName() + ":" + ruleReason);
      }

      RowIterator condActsRowIterator = ruleRowImpl.getEmRuleCondActions();
      while (condActsRowIterator.hasNext()) {
        Row condActRow = condActsRowIterator.next();
        EmRuleCondActionsVORowImpl condActRowImpl = (EmRuleCondActionsVORowImpl)condActRow;
        String condActionReason = condActRowImpl.getBrokenReasonSummary();
        if (condActionReason == null || condActionReason.length() <= 0 || 
          brokenReasonSummaries.contains(condActionReason))
          continue;
        brokenReasonSummaries.add(ruleRowImpl.getRuleName() + ":" + condActionReason);
      }

    }

    return brokenReasonSummaries;
  }

  /**
   * Returns the names of rules whose IsBroken is 1, in row order; a null IsBroken counts as not
   * broken.
   */
  public static List<String> getBrokenRules(EmRuleSetsVORowImpl rsVO) {
    List brokenRules = new ArrayList();

    RowIterator rulesRowIterator = rsVO.getEmRules();
    rulesRowIterator.reset();
    while (rulesRowIterator.hasNext()) {
      Row ruleRow = rulesRowIterator.next();
      EmRulesVORowImpl ruleRowImpl = (EmRulesVORowImpl)ruleRow;
      boolean isBroken = ruleRowImpl.getIsBroken() != null && ruleRowImpl.getIsBroken().intValue() == 1;
      if (isBroken) {
        brokenRules.add(ruleRowImpl.getRuleName());
      }
    }
    return brokenRules;
  }
}
