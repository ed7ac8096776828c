/*
 * Static helpers for exporting and importing rulesets. Repository lookups translate between
 * attribute IDs and names, target GUIDs and name/type pairs, and rule IDs and names. Checks decide
 * whether an imported ruleset's version, targets, owner and name are acceptable, attribute
 * handlers for event classes and source object types are created by reflection, and broken-rule
 * reasons are gathered from view-object rows. Most lookups open a private connection from
 * ConnectionService and close it in finally, while getTargetGUID, isPersonalRuleset and
 * isRulesetNameDuplicate run on a caller-supplied ADF transaction and close only the statement and
 * result set. The only shared state is the static attributeValidators map, filled once at class
 * load.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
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
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class has helper methods for Export Import.
 * 
 */
public class ExpImpUtils
{

  /*
   * Logger for debug tracing
   */
  private static final Logger s_log                 = Logger.getLogger(ExpImpUtils.class.getName());

  /**
   * Resource bundle class passed, together with a message key, to the keyed exceptions built below
   * so the message can be resolved from that bundle.
   */
  private static final String RS_BUNDLE_CLASS      = "oracle.sysman.core.common.events.model.rsc.EventSysMsg";

  /**
   * Public and mutable, keyed by attribute name such as "sys_owner"; a lookup with a key that was
   * never added returns null, and anything put here later is seen by every caller.
   */
  public static final Map<String, AttributeValidator> attributeValidators = new HashMap<String, AttributeValidator>();

  /**
   * Runs once when the class is initialized, so both validators are in the map before any static
   * method of this class can read it.
   */
  static
  {
    attributeValidators.put("sys_owner", new UserAttributeValidator());
    attributeValidators.put("advanced_notification", new NotificationDeviceValidator());
  }

  /**
   * Builds an ID-to-name map of every event class attribute; for attr_id 12 named "severity" in
   * class "metric_alert" the entry is 12 -> "severity|metric_alert", and an attribute with no
   * event class keeps its bare name. If the query returned the same ID twice, the later row would
   * replace the earlier one.
   */
  public static Map<Integer, String> getAttributeIDNames() throws RulesetAttributeGenericException
  {
    String query = "select attr_id, name, event_class from em_event_class_attrs";
    Statement s = null;
    ResultSet rs = null;
    Map<Integer, String> attrIDNames = new HashMap<Integer, String>();
    Connection conn = null;
    try
    {
      conn = ConnectionService.getInstance().getPrivateConnection();
      s = conn.createStatement();
      rs = s.executeQuery(query);
      while (rs.next())
      {
        // The ID is read as a generic object and turned into text before being parsed as an
        // Integer, so it works whatever numeric type the driver returns; a null attr_id would
        // throw NullPointerException here.
        String attrID = rs.getObject(1).toString();
        String attrName = rs.getString(2);
        String eventClass = rs.getString(3);
        if (eventClass != null)
        {
          // The class suffix keeps same-named attributes of different event classes apart, which
          // getAttributeNameIDs relies on when it turns names into keys.
          attrName = attrName + "|" + eventClass + "";
        }
        attrIDNames.put(new Integer(attrID), attrName);
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Failed to get attributes from repository.", se);
      throw new RulesetAttributeGenericException("Failed to Import.", RS_BUNDLE_CLASS, "RULESET_ATTRIBUTE_MISSING_ERROR", null,
          se);
    }
    finally
    {
      JDBCUtil.close(s, rs);
      JDBCUtil.close(conn);
    }
    return attrIDNames;
  }

  /**
   * Inverts getAttributeIDNames; if two IDs ever mapped to the same composite name, only the one
   * the HashMap iteration reaches last would remain.
   */
  public static Map<String, Integer> getAttributeNameIDs() throws ImportRulesetException, RulesetAttributeGenericException
  {
    Map<Integer, String> attributeIdNames = getAttributeIDNames();
    Map<String, Integer> attributeNamesIDs = new HashMap<String, Integer>();
    for (Map.Entry<Integer, String> entry : attributeIdNames.entrySet())
    {
      attributeNamesIDs.put(entry.getValue(), entry.getKey());
    }
    return attributeNamesIDs;
  }

  /**
   * Returns "name|type" for a target GUID given as hex text, for example "db1|oracle_database"; it
   * is null when no row matches, and with several rows the last one read wins.
   */
  public static String getTargetNameType(String targetGUID) throws RulesetAttributeGenericException
  {
    String query = "select target_name, target_type from mgmt_targets  where target_guid = ?";

    OraclePreparedStatement s = null;
    ResultSet rs = null;
    Connection conn = null;
    String nameType = null;
    try
    {
      conn = ConnectionService.getInstance().getPrivateConnection();
      s = (OraclePreparedStatement) conn.prepareStatement(query);
      // The hex string is converted to bytes and bound as an Oracle RAW through the
      // Oracle-specific statement rather than as text.
      RAW targetGUIDRAW = new RAW(RAW.hexString2Bytes(targetGUID));
      s.setRAW(1, targetGUIDRAW);
      rs = s.executeQuery();
      while (rs.next())
      {
        String name = rs.getString(1);
        String type = rs.getString(2);
        nameType = name + "|" + type;
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Failed to get target name and target type from repository.", se);
      throw new RulesetAttributeGenericException("Failed to Import.", RS_BUNDLE_CLASS, "RULESET_ATTRIBUTE_MISSING_ERROR", null,
          se);
    }
    finally
    {
      JDBCUtil.close(s, rs);
      JDBCUtil.close(conn);
    }
    return nameType;
  }

  /**
   * Returns true or throws ImportRulesetException; the flag is never set to false, so a caller
   * only needs to handle the exception.
   */
  public static boolean isImportVersionCompatible(String version) throws RulesetAttributeGenericException, ImportRulesetException
  {
    // Versions are compared part by part as numbers, split on dots.
    // Import is rejected when a recorded model change version lies after
    // the imported version and up to the current EM version (inclusive).

    String query = "select em_version from EM_RULE_MODEL_CHANGE";
    Statement s = null;
    ResultSet rs = null;
    Connection conn = null;
    String versionFromDB = null;
    // The TreeSet drops versions recorded more than once and sorts them as strings, not
    // numerically; order does not change the result because any match throws with the same two
    // arguments.
    Set<String> modelChangeVersions = new TreeSet<String>();
    boolean versionAllowedToImport = true;
    try
    {
      conn = ConnectionService.getInstance().getPrivateConnection();
      s = conn.createStatement();
      rs = s.executeQuery(query);

      while (rs.next())
      {
        versionFromDB = rs.getString(1);
        modelChangeVersions.add(versionFromDB);
      }
      String currentEMVersionStr = AboutApplicationUtil.getProductReleaseVersion();
      for (String v : modelChangeVersions)
      {
        // A ruleset exported at a model change's own version already has that change, while a
        // change recorded at exactly the current version still counts. The first matching
        // version throws, so the loop never finishes with a rejection.
        if (VersionUtil.compareVersions(version, v) < 0 && VersionUtil.compareVersions(v, currentEMVersionStr) <= 0)
        {
          // This exception is not a SQLException, so it passes the catch below unchanged to the
          // caller, while finally still closes the statement and connection.
          throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, "IMPORT_RULESET_VERSION_MISMATCH_ERROR",
              new String[]
              { version, currentEMVersionStr }, new Exception());
        }
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Failed to get version from repository.", se);
      throw new RulesetAttributeGenericException("Failed to Import.", RS_BUNDLE_CLASS, "RULESET_ATTRIBUTE_MISSING_ERROR", null,
          se);
    }
    finally
    {
      JDBCUtil.close(s, rs);
      JDBCUtil.close(conn);
    }
    return versionAllowedToImport;
  }

  /**
   * Returns the name of the rule with the given ID, or null when none matches; the ID is bound as
   * a generic object.
   */
  public static String getRuleName(String ruleID) throws RulesetAttributeGenericException
  {
    String query = "select RULE_NAME  from EM_RULES  where RULE_ID = ?";
    PreparedStatement s = null;
    ResultSet rs = null;
    Connection conn = null;
    String name = null;
    try
    {
      conn = ConnectionService.getInstance().getPrivateConnection();
      s = conn.prepareStatement(query);
      s.setObject(1, ruleID);
      rs = s.executeQuery();
      while (rs.next())
      {
        name = rs.getString(1);
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Failed to get rule name and rule id from repository.", se);
      throw new RulesetAttributeGenericException("Failed to Import.", RS_BUNDLE_CLASS, "RULESET_ATTRIBUTE_MISSING_ERROR", null,
          se);
    }
    finally
    {
      JDBCUtil.close(s, rs);
      JDBCUtil.close(conn);
    }
    return name;
  }

  /**
   * Matches with LIKE on the GUID bound as plain text, so '%' or '_' in the argument act as
   * wildcards; unlike getTargetNameType no RAW conversion is done, and the last matching row's
   * name is returned.
   */
  public static String getTargetName(String targetGUID) throws RulesetAttributeGenericException
  {
    String query = "select target_name from mgmt_targets  where target_guid like ?";

    String targetName = null;
    Connection conn = null;
    PreparedStatement s = null;
    ResultSet rs = null;
    try
    {
      conn = ConnectionService.getInstance().getPrivateConnection();
      s = conn.prepareStatement(query);
      s.setString(1, targetGUID);
      rs = s.executeQuery();
      while (rs.next())
      {
        targetName = rs.getString(1);
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Failed to gettarget name and target type from repository.", se);
      throw new RulesetAttributeGenericException("Failed to Import.", RS_BUNDLE_CLASS, "RULESET_ATTRIBUTE_MISSING_ERROR", null,
          se);
    }
    finally
    {
      JDBCUtil.close(s, rs);
      JDBCUtil.close(conn);
    }
    return targetName;
  }

  /**
   * 
   * @param targetType
   * @return true if targetType exists in the DB
   * @throws RulesetAttributeGenericException
   */
  public static boolean checkTargetType(String targetType) throws RulesetAttributeGenericException
  {
    // True as soon as one row matches; because of LIKE, a pattern such as "oracle_%" also counts,
    // and finally still closes the resources after either return.
    String query = "select distinct  target_type from mgmt_targets  where target_type like ?";

    Connection conn = null;
    PreparedStatement s = null;
    ResultSet rs = null;
    try
    {
      conn = ConnectionService.getInstance().getPrivateConnection();
      s = conn.prepareStatement(query);
      s.setString(1, targetType);
      rs = s.executeQuery();
      if (rs.next())
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Failed to check target type from repository.", se);
      throw new RulesetAttributeGenericException("Failed to Import.", RS_BUNDLE_CLASS, "RULESET_ATTRIBUTE_MISSING_ERROR", null,
          se);
    }
    finally
    {
      JDBCUtil.close(s, rs);
      JDBCUtil.close(conn);
    }
  }

  /**
   * 
   * @param targetName
   * @return true if targetName exists in the DB
   * @throws RulesetAttributeGenericException
   */
  public static boolean checkTargetName(String targetName) throws RulesetAttributeGenericException
  {
    // Same shape as checkTargetType: LIKE on the name, true on the first row, false on none, and
    // SQL errors surface as RulesetAttributeGenericException.
    String query = "select distinct  target_name from mgmt_targets  where target_name like ?";
    PreparedStatement s = null;
    ResultSet rs = null;
    Connection conn = null;

    try
    {
      conn = ConnectionService.getInstance().getPrivateConnection();
      s = conn.prepareStatement(query);
      s.setString(1, targetName);
      rs = s.executeQuery();
      if (rs.next())
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Failed to check target name from repository.", se);
      throw new RulesetAttributeGenericException("Failed to Import.", RS_BUNDLE_CLASS, "RULESET_ATTRIBUTE_MISSING_ERROR", null,
          se);
    }
    finally
    {
      JDBCUtil.close(s, rs);
      JDBCUtil.close(conn);
    }
  }

  /**
   * 
   * @param targetName
   * @param targetType
   * @return targetGUID for given target name and target type combination
   * @throws RuleFwkException
   */
  public static String getTargetGUID(String targetName, String targetType, RulesAMImpl rulesAMImpl) throws RuleFwkException
  {
    @SuppressWarnings("unused")
    Connection conn = null;
    // Name must match exactly while the type is compared with LIKE; only the first row's GUID is
    // returned.
    String query = "select target_guid  from mgmt_targets  where target_name = ? and target_type LIKE ?";

    ResultSet rs = null;
    PreparedStatement stmt = null;
    try
    {

      // The statement comes from the application module's transaction, so it runs on that
      // transaction's connection; only the statement and result set are closed, and the connection
      // stays with the transaction.
      stmt = rulesAMImpl.getDBTransaction().createPreparedStatement(query, 0);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        String targetGUID = rs.getString(1);
        return targetGUID;
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Failed to gettarget name and target type from repository.", se);
      throw new RuleFwkException("Failed to get target given target name '" + targetName + "' and target type '" + targetType + "' combination.",
          RS_BUNDLE_CLASS, "TARGET_TYPE_NAME_INVALID", null, se);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    // Reached only when no row matched, after finally has closed the statement; the message is
    // built from the TARGET_TYPE_NAME_INVALID key with the name and type as arguments.
    throw new RuleFwkException(new ExceptionMessage(RulesModelUtil.getModelMsg("TARGET_TYPE_NAME_INVALID", new String[]
    { targetName, targetType })), null, -300002);
  }

  /**
   * 
   * @param user
   * @param ruletype
   * @return true if user is valid user in the EM framework.
   */
  public static boolean isValidateEMUser(String user, oracle.jbo.domain.Number ruletype)
  {
    // check user is an email address or a predefined variable
    if (RulesModelUtil.isValidEmailAddress(user) || (RulesModelUtil.isValidPredefinedVariable(user, ruletype)))
    {
      // An email address or a predefined variable valid for this rule type is accepted without
      // looking up EM users.
      return true;
    }
    // check user is a valid EM user
    else if (RulesModelUtil.isValidEmUser(
        user.toUpperCase(
            EMExecutionContext.getExecutionContext().getLocale())))
    {
      // The user is uppercased with the execution context's locale before the EM user check, so
      // "scott" and "SCOTT" are treated alike.
      return true;
    }
    else
    {
      return false;
    }
  }

  public static EventClassSpecificAttributeHandler getEventClassAttributeHandler(String eventClass)
  {
    EventClassSpecificAttributeHandler eventClassSpecificAttributeHandler = null;
    EventMetadataAuxHelper auxHelper = EventMetadataAuxHelper.getInstance();
    // Asks the event metadata for a handler class registered for this event class; null falls back
    // to the base handler class named below.
    String implementationClassName = auxHelper.getExportImportHelperClassName(eventClass);
    // use default if not registered.
    if (implementationClassName == null)
    {
      implementationClassName = "oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.EventClassSpecificAttributeHandler";
    }
    try
    {
      // Loads the class and calls its no-argument constructor; any of the three caught failures is
      // only logged and null is returned, so callers must check for null, and a class that is not
      // a handler subtype throws ClassCastException instead.
      Class classDefinition = Class.forName(implementationClassName);
      eventClassSpecificAttributeHandler = (EventClassSpecificAttributeHandler) classDefinition.newInstance();
    }
    catch (ClassNotFoundException e)
    {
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

  public static SourceObjectSpecificAttributeHandler getSourceObjectSpecificAttributeHandler(String sourceObjectType, RulesAMImpl rulesAMImpl)
  {
    EventMetadataManager mgr = EventMetadataManager.getInstance();
    SourceObjectType type = mgr.getSourceObjectType(sourceObjectType);
    // An unknown source object type and a type with no helper class both end up with the default
    // handler class.
    String implementationClassName = type == null ? null : type.getExpImpHelperClass();
    // use default if not registered.
    if (implementationClassName == null)
    {
      implementationClassName = "oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.SourceObjectSpecificAttributeHandler";
    }
    SourceObjectSpecificAttributeHandler sourceObjectSpecificAttributeHandler = null;
    if (implementationClassName != null)
    {
      try
      {
        Class classDefinition = Class.forName(implementationClassName);
        sourceObjectSpecificAttributeHandler = (SourceObjectSpecificAttributeHandler) classDefinition.newInstance();
        // The new handler is given the caller's application module before it is returned; if
        // reflection fails, the method returns null instead.
        sourceObjectSpecificAttributeHandler.setRulesAMImpl(rulesAMImpl);
      }
      catch (ClassNotFoundException e)
      {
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

  public static boolean isPersonalRuleset(DBTransaction txn, String name) throws RulesetAttributeGenericException
  {
    // The ruleset is looked up by name and by the current EM user as owner, so a same-named
    // ruleset of another owner is not considered.
    String owner = EMExecutionContext.getExecutionContext().getEMUser();
    ResultSet rs = null;
    PreparedStatement st = null;
    try
    {
      String query = "select is_business from em_rule_sets where ruleset_name=? and owner = ?";
      st = txn.createPreparedStatement(query, 0);
      st.setString(1, name);
      st.setString(2, owner);
      rs = st.executeQuery();
      while (rs.next())
      {
        // Only the first row decides: a nonzero is_business marks a business ruleset and gives
        // false, zero gives true.
        int isPrivate = rs.getInt("is_business");
        if (isPrivate != 0)
        {
          return false;
        }
        else
        {
          return true;
        }
      }
    }
    catch (SQLException e)
    {
      // The SQL error is logged and swallowed, so the caller sees false, the same as when no
      // ruleset with that name and owner exists.
      s_log.severe("Failed to get Ruleset Details", e);

    }
    finally
    {
      JDBCUtil.close(st, rs);
    }
    return false;

  }

  public static boolean isRulesetNameDuplicate(DBTransaction txn, String name) throws RulesetAttributeGenericException
  {
    boolean exists = false;
    // count(*) yields exactly one row; only business rulesets are counted, so a personal ruleset
    // of the same name is not a duplicate.
    String query = "select count(*) as rowcount from em_rule_sets where is_business = 1 and ruleset_name=?";
    ResultSet rs = null;
    PreparedStatement st = null;
    try
    {

      st = txn.createPreparedStatement(query, 0);
      st.setString(1, name);
      rs = st.executeQuery();
      while (rs.next())
      {
        int count = rs.getInt("rowcount");
        // The name counts as a duplicate when at least one business ruleset has it.
        if (count >= 1)
        {
          // Example: two business rulesets named "Prod" give rowcount 2 and true; none gives 0 and
          // false.
          exists = true;
        }

      }

    }
    catch (SQLException e)
    {
      throw new RulesetAttributeGenericException("Failed to Import.", RS_BUNDLE_CLASS, "RULESET_ATTRIBUTE_MISSING_ERROR", null,
          e);
    }
    finally
    {
      JDBCUtil.close(st, rs);
    }
    return exists;
  }

  public static boolean isOwnerAttributeRemovedFromImportedRule(EmRulesVORowImpl ruleRowImpl)
  {
    // A rule row with no broken-detail rows iterator is treated as not having lost its owner.
    RowIterator brokenReasonRowsForRules = ruleRowImpl.getEmRuleBrokenDetails();
    if (null == brokenReasonRowsForRules)
    {
      return false;
    }
    // Reset puts the iterator back at the first row, so earlier use of the same iterator cannot
    // hide rows from this scan.
    brokenReasonRowsForRules.reset();
    while (brokenReasonRowsForRules.hasNext())
    {
      Row curAct = brokenReasonRowsForRules.next();
      String key = (String) curAct.getAttribute("Key1");
      // Only the USER_IN_RULE_DELETED key counts; a row whose Key1 is null would throw
      // NullPointerException here.
      if (key.equals("USER_IN_RULE_DELETED"))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * gets list of all broken reasons at ruleset/rule/conditon/action levels
   * @param rsVO
   * @return
   */
  public static List<String> getAllBrokenReasons(EmRuleSetsVORowImpl rsVO)
  {
    // Collects, in order, ruleset-level reasons, then each rule's own reasons, then its
    // condition/action summaries.
    List<String> brokenReasonSummaries = new ArrayList<String>();
    RowIterator brokenReasonRowsForRuleset = rsVO.getEmRuleBrokenDetails1();
    brokenReasonRowsForRuleset.reset();
    while (brokenReasonRowsForRuleset.hasNext())
    {
      EmRuleBrokenDetailsVORowImpl ebd = (EmRuleBrokenDetailsVORowImpl) brokenReasonRowsForRuleset.next();
      if (null != ebd)
      {
        String key = ebd.getKey1();
        // Only owner, target, target type, secure class and job deletions are reported at ruleset
        // level; the prefixed comparisons match exactly when the bare key matches, e.g. key
        // JOB_IN_SELECTION_DELETED.
        if (key.equals("RULESET_OWNER_DELETED") || key.equals("TARGET_IN_SELECTION_DELETED") || key.equals("TARGET_TYPE_IN_SELECTION_DELETED")
            || ("BROKEN_MSG_" + key).equals("BROKEN_MSG_MEXT_SECURE_CLASS_IN_SELECTION_DELETED")
            || ("BROKEN_MSG_" + key).equals("BROKEN_MSG_MEXT_SECURE_CLASS_IN_SELECTION_DELETED")
            || ("BROKEN_MSG_" + key).equals("BROKEN_MSG_JOB_IN_SELECTION_DELETED"))
        {
          brokenReasonSummaries.add(ebd.getMessage());
        }
      }
    }

    RowIterator rulesRowIterator = rsVO.getEmRules();
    rulesRowIterator.reset();
    while (rulesRowIterator.hasNext())
    {
      Row ruleRow = rulesRowIterator.next();
      EmRulesVORowImpl ruleRowImpl = (EmRulesVORowImpl) ruleRow;
      String ruleReason = "";
      RowIterator brokenReasonRowsForRules = ruleRowImpl.getEmRuleBrokenDetails();
      if (null != brokenReasonRowsForRules)
      {
        brokenReasonRowsForRules.reset();
        while (brokenReasonRowsForRules.hasNext())
        {
          Row curAct = brokenReasonRowsForRules.next();
          String key = (String) curAct.getAttribute("Key1");
          ruleReason = (String) curAct.getAttribute("Message");
          // Rule rows with UNDERLYING_COND_ACTION_BROKEN, or with an empty or null message, are
          // skipped; condition/action reasons are taken from the condition/action rows below.
          if (!key.equals("UNDERLYING_COND_ACTION_BROKEN") && ruleReason != null && ruleReason.length() > 0)
          {

            // Entries are stored as rule name, colon and reason, e.g. "R1:Owner deleted"; the
            // contains test uses the bare reason, so it is skipped only when an identical
            // ruleset-level message is already in the list.
            if (!brokenReasonSummaries.contains(ruleReason))
              brokenReasonSummaries.add(ruleRowImpl.getRuleName() + ":" + ruleReason);
          }
        }
      }
      // Each condition/action row with a non-empty broken summary adds an entry in the same
      // "ruleName:reason" form.
      RowIterator condActsRowIterator = ruleRowImpl.getEmRuleCondActions();
      while (condActsRowIterator.hasNext())
      {
        Row condActRow = condActsRowIterator.next();
        EmRuleCondActionsVORowImpl condActRowImpl = (EmRuleCondActionsVORowImpl) condActRow;

        String condActionReason = condActRowImpl.getBrokenReasonSummary();
        if (condActionReason != null && condActionReason.length() > 0)
        {
          if (!brokenReasonSummaries.contains(condActionReason))
          {
            brokenReasonSummaries.add(ruleRowImpl.getRuleName() + ":" + condActionReason);
          }
        }
      }
    }
    return brokenReasonSummaries;
  }

  public static List<String> getBrokenRules(EmRuleSetsVORowImpl rsVO)
  {
    List<String> brokenRules = new ArrayList<String>();
    RowIterator rulesRowIterator = rsVO.getEmRules();
    rulesRowIterator.reset();
    while (rulesRowIterator.hasNext())
    {
      Row ruleRow = rulesRowIterator.next();
      EmRulesVORowImpl ruleRowImpl = (EmRulesVORowImpl) ruleRow;
      // A null IsBroken counts as not broken; only the value 1 adds the rule's name to the list.
      if (ruleRowImpl.getIsBroken() != null && ruleRowImpl.getIsBroken().intValue() == 1)
      {
        brokenRules.add(ruleRowImpl.getRuleName());
      }
    }
    return brokenRules;
  }

}
