/*
 * Static helpers that run PL/SQL blocks over a caller-supplied JDBC connection, either to create
 * compliance rules or to ask yes/no and lookup questions about them. Each method prepares a
 * callable statement from one of the constant blocks, binds parameters by position, executes it,
 * reads any OUT value and closes the statement in finally. The connection itself is never closed
 * or committed here, so the caller owns it and decides when work becomes permanent. On
 * SQLException the two create methods roll the connection back and rethrow as RuntimeException,
 * while the four query methods convert the exception through ComplianceUtil without rolling back.
 * The only shared state is the static logger.
 */
package oracle.sysman.core.gccompliance.model.backend.api.rule.cccRule;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Holds only static members, and its constructor is private, so it is used without an instance.
 */
public class CCCRuleOp 
{
  /**
   * Only the two create methods log, and only when they catch an SQLException.
   */
  private static Logger s_log = Logger.getLogger("CCCRuleOp");

  /**
   * Anonymous block that calls create_ccc_rule in named notation with 17 placeholders. JDBC
   * indexes follow the textual order of the question marks here, so adding, removing or reordering
   * a line means renumbering every later bind in createCCCRule.
   */
  private static final String CR_CCC_RULE_QUERY = new StringBuffer(" BEGIN EM_CCC_RULE_OP.create_ccc_rule(")
                                                                .append("     p_ccc_rule_guid           => ?, ")
                                                                .append("     p_target_type             => ?, ")
                                                                .append("     p_rule_name               => ?, ")
                                                                .append("     p_entity_type             => ?, ")
                                                                .append("     p_cmintg_is_autorec       => ?, ")
                                                                .append("     p_cmintg_connector_guid   => ?, ")
                                                                .append("     p_cmintg_do_update_req    => ?, ")
                                                                .append("     p_obsgroup_idle_timeout   => ?, ")
                                                                .append("     p_obsgroup_max_age        => ?, ")
                                                                .append("     p_obsgroup_max_obs        => ?, ")
                                                                .append("     p_send_info_event         => ?, ")
                                                                .append("     p_emerg_expire_timeout    => ?, ")
                                                                .append("     p_default_blank_end_time  => ?, ")
                                                                .append("     p_default_audstat         => ?, ")
                                                                .append("     p_facet_list              => ?, ")
                                                                .append("     p_obstype_list            => ?, ")
                                                                .append("     p_entity_opt_list         => ?); END; ")
                                                                .toString();  
                                                                
  /**
   * Anonymous block with 26 named-notation placeholders for create_monitoring_rule.
   * p_target_filter is second, so the target property array binds at index 2, and createEMRule's
   * indexes must stay aligned with this order.
   */
  private static final String CR_EM_RULE_QUERY = new StringBuffer(" BEGIN EM_COMPLIANCE_RULE_OP.create_monitoring_rule(")
                                                                .append("     p_target_type             => ?, ")
                                                                .append("     p_target_filter           => ?, ")
                                                                .append("     p_rule_name               => ?, ")
                                                                .append("     p_rule_dname              => ?, ")
                                                                .append("     p_rule_label_nlsid        => ?, ")
                                                                .append("     p_author                  => ?, ")
                                                                .append("     p_description             => ?, ")
                                                                .append("     p_description_nlsid       => ?, ")
                                                                .append("     p_impact                  => ?, ")
                                                                .append("     p_impact_nlsid            => ?, ")
                                                                .append("     p_recommendation          => ?, ")
                                                                .append("     p_recommendation_nlsid    => ?, ")
                                                                .append("     p_violation_level         => ?, ")
                                                                .append("     p_lifecycle_state         => ?, ")
                                                                .append("     p_detailed_url_link       => ?, ")
                                                                .append("     p_message                 => ?, ")
                                                                .append("     p_message_nlsid           => ?, ")
                                                                .append("     p_clear_message           => ?, ")
                                                                .append("     p_clear_message_nlsid     => ?, ")
                                                                .append("     p_message_cols            => ?, ")
                                                                .append("     p_clear_message_cols      => ?, ")
                                                                .append("     p_version                 => ?, ")
                                                                .append("     p_is_system               => ?, ")
                                                                .append("     p_keyword_list            => ?, ")
                                                                .append("     p_viol_ctxt_list          => ?, ")
                                                                .append("     p_real_time_monitoring_id => ?); END; ")
                                                                .toString();
  /**
   * Function-call form: the first placeholder receives the return value and must be registered as
   * OUT, so the argument sits at index 2.
   */
  private static final String GET_EM_RULE_GUID_QUERY = new StringBuffer("BEGIN ? := EM_CCC_RULE_OP.get_rule_guid(?); END;")
                                                               .toString();
  /**
   * Function call returning a value that the caller reads as a BIT at index 1, with the rule guid
   * as the single argument at index 2.
   */
  private static final String EM_RULE_EXIST_QUERY = new StringBuffer("BEGIN ? := EM_CCC_RULE_OP.rule_exists(?); END;")
                                                                .toString();
  
  /**
   * Positional call with two arguments after the return slot, so the binds at 2 and 3 must match
   * the function's own parameter order.
   */
  private static final String CS_COMPLIANT_QUERY = new StringBuffer("BEGIN ? := EM_CCC_RULE_OP.is_ccc_allowed_on_target(?,?); END;")
                                                                .toString();  
                                                                
  /**
   * Same shape as the existence check: return slot at 1 and the rule guid at 2.
   */
  private static final String RULE_ASSOC_TARGET_QUERY = new StringBuffer("BEGIN ? := EM_CCC_RULE_OP.is_rule_assoc_with_target(?); END;")
                                                                .toString();                                                                 
                                                                
  /**
   * Private, so callers cannot create an instance of this helper class.
   */
  private CCCRuleOp()
  {
  }
  
  /**
   * Creates a CCC rule through EM_CCC_RULE_OP.create_ccc_rule. Null wrappers, guids and arrays
   * become typed SQL NULLs. Commit is left to the caller.
   */
  public static Raw createCCCRule(Connection conn,
                                   Raw cccRuleGuid, 
                                   String targetType,
                                   String entityType,
                                   String ruleName,
                                   Integer isAutoRec,
                                   Raw connectorGuid,
                                   Integer doUpdateReq,
                                   Integer obsGrpIdleTimeout,
                                   Integer obsGrpMaxAge,
                                   Integer obsGrpMaxObs, 
                                   Integer sendInfoEvent,
                                   Integer emergExpireTimeout,
                                   Integer defaultBlankEndTime,
                                   String  defaultAudstat,
                                   Array facetArray,
                                   Array obsTypeArray,
                                   Array entityOptArray) throws SQLException
  {
    // Declared outside the try so finally can see it; it stays null if prepareCall throws, which
    // is why the close is guarded.
    CallableStatement call = null;

    try 
    { 
      // Positions follow the named-parameter order in CR_CCC_RULE_QUERY, not the method signature:
      // rule name is bound at 3 and entity type at 4, though the arguments arrive the other way
      // round.
      call = conn.prepareCall (CR_CCC_RULE_QUERY);
   
      // Parameter 1 is both an IN and an OUT bind, so the guid passed in is sent to
      // create_ccc_rule and the guid it returns is read back and returned by this method.
      call.registerOutParameter(1, Types.BINARY);
      // Because index 1 is registered OUT before it is bound IN, the same slot carries the guid
      // both ways.
      call.setObject(1,  cccRuleGuid, Types.BINARY);
      call.setString(2,  targetType);
      call.setString(3,  ruleName);
      call.setString(4,  entityType);
      // Each nullable Integer is sent as a typed SQL NULL; calling intValue() on a null wrapper
      // would throw NullPointerException before the call runs.
      if(isAutoRec != null)
        call.setInt(5,  isAutoRec.intValue()); 
      else
        call.setNull(5, Types.INTEGER);
        
      if(connectorGuid != null)
        call.setObject(6,  connectorGuid, Types.BINARY);
      else
        call.setNull(6, Types.BINARY);
        
      if(doUpdateReq != null)
        call.setInt(7,  doUpdateReq.intValue());
      else
        call.setNull(7, Types.INTEGER);
        
      if(obsGrpIdleTimeout != null)
        call.setInt(8,  obsGrpIdleTimeout.intValue());
      else
        call.setNull(8, Types.INTEGER);
        
      if(obsGrpMaxAge != null)
        call.setInt(9,  obsGrpMaxAge.intValue());
      else
        call.setNull(9, Types.INTEGER);
        
      if(obsGrpMaxObs != null)
        call.setInt(10,  obsGrpMaxObs.intValue());
      else
        call.setNull(10, Types.INTEGER);
        
      if(sendInfoEvent != null)
        call.setInt(11,  sendInfoEvent.intValue());
      else
        call.setNull(11, Types.INTEGER);
        
      if(emergExpireTimeout != null)
        call.setInt(12,  emergExpireTimeout.intValue());
      else
        call.setNull(12, Types.INTEGER);
        
      if(defaultBlankEndTime != null)
        call.setInt(13,  defaultBlankEndTime.intValue());
      else
        call.setNull(13, Types.INTEGER);
        
      // The audit status string is bound directly with setString, with no separate null branch
      // like the Integer parameters have.
      call.setString(14,  defaultAudstat);     
      
      // A NULL collection bind needs the SQL type name, which has to match the PL/SQL collection
      // type of the parameter, or the driver rejects the bind.
      if(facetArray != null)
        call.setArray(15, facetArray);
      else
        call.setNull(15, Types.ARRAY, "GC$CCC_RULE_FACET_ARRAY");
        
      if(obsTypeArray != null)
        call.setArray(16, obsTypeArray);
      else
        call.setNull(16, Types.ARRAY, "GC$CCC_RULE_OBS_TYPE_ARRAY");
        
      if(entityOptArray != null)
        call.setArray(17, entityOptArray);
      else
        call.setNull(17, Types.ARRAY, "GC$CCC_RULE_ETYPE_OPT_ARRAY");
  
      // Runs the whole anonymous block. The update count it returns is ignored; the only result
      // used is the OUT guid.
      call.executeUpdate();    
      // If the procedure leaves the OUT guid NULL, getBytes returns null and the method returns
      // the guid it was given. For example, passing guid G and getting NULL back returns G
      // unchanged.
      byte[] outGuid = call.getBytes(1);
      if (outGuid != null)
        cccRuleGuid = new Raw(outGuid);
    }
    catch (SQLException e)
    {    
      // Rollback undoes all uncommitted work on the connection, not just this call, so earlier
      // statements the caller ran in the same transaction are discarded too.
      if(conn != null)
        conn.rollback();
      
      // The warning includes the exception, so the database error text appears in the log before
      // it is wrapped.
      s_log.warning("SQLException during creating new CCC rule", e);
      // Wrapped as an unchecked RuntimeException, so callers that catch only SQLException will not
      // catch it. An SQLException thrown by the rollback itself escapes unwrapped, and the
      // original exception is then lost.
      throw new RuntimeException(e);
    }  
    finally
    {
      // Closing in finally releases the statement whether the call succeeded, failed or threw from
      // the rollback.
      if (call != null)
      {
        // Only the statement is closed. The connection stays open for the caller.
        JDBCUtil.close(call);
      }
    }
   
    // Returns either the guid produced by the database or, if none came back, the caller's own
    // guid.
    return cccRuleGuid;
  }
  
  /**
   * Creates the monitoring rule through EM_COMPLIANCE_RULE_OP.create_monitoring_rule.
   * lifeCycleState and isSystem are primitives, so they are always bound and can never be NULL.
   */
  public static void createEMRule(Connection conn,
                                  String targetType,
                                  String ruleIName,
                                  String ruleName,
                                  String ruleNameNLSId,
                                  String author,
                                  String desc,
                                  String descNLSId,
                                  String impact,
                                  String impactNLSId,
                                  String recommendation,
                                  String recommendationNLSId,
                                  Integer violLevel,
                                  int lifeCycleState,
                                  String detailURLLink,
                                  String message,
                                  String messageNLSId,
                                  String clearMessage,
                                  String clearMessageNLSId,
                                  String messageCols,
                                  String clearMsgCols,
                                  Integer version,
                                  int isSystem,
                                  Array targetPropArray,
                                  Array keywordArray,
                                  Array violCtxtArray,
                                  Raw realTimeRuleGuid) throws SQLException
  {
    // Kept outside the try so the finally block can close it after success or failure.
    CallableStatement call = null;
    
    try 
    { 
      // A failure in prepareCall also reaches the catch block, so it rolls back the connection as
      // well.
      call = conn.prepareCall (CR_EM_RULE_QUERY);
     
      // Binds follow the PL/SQL parameter order: the target property array is the target filter at
      // position 2, although it is near the end of the Java argument list.
      call.setString(1,  targetType);
        
      // A NULL collection bind needs the collection type name, so it is given here the same way
      // the CCC arrays are in createCCCRule.
      if(targetPropArray != null)
        call.setArray(2, targetPropArray);
      else
        call.setNull(2, Types.ARRAY, "GC$CS_TARGET_PROP_ARRAY");
        
      // ruleIName goes to p_rule_name and ruleName to p_rule_dname.
      call.setString(3,  ruleIName);
      call.setString(4,  ruleName);
      // Positions 5 through 12 alternate display text and its NLS id, following the parameter list
      // in CR_EM_RULE_QUERY.
      call.setString(5,  ruleNameNLSId);
      call.setString(6,  author);
      call.setString(7,  desc);
      call.setString(8,  descNLSId);
      call.setString(9,  impact);
      call.setString(10,  impactNLSId);
      call.setString(11,  recommendation);
      call.setString(12,  recommendationNLSId);
      
      if(violLevel != null)
        call.setInt(13, violLevel.intValue());
      else
        call.setNull(13, Types.INTEGER);    
        
      // The primitive lifecycle state is bound as given, so a caller cannot send NULL and must
      // pass an actual value.
      call.setInt(14, lifeCycleState); 
      call.setString(15,  detailURLLink);
      call.setString(16,  message);
      call.setString(17,  messageNLSId);
      call.setString(18,  clearMessage);
      call.setString(19,  clearMessageNLSId);
      call.setString(20,  messageCols);
      call.setString(21,  clearMsgCols);   
      
      if(version != null)
        call.setInt(22, version.intValue());
      else
        call.setNull(22, Types.INTEGER);     
    
      // isSystem is a primitive int and is bound unconditionally, like lifeCycleState.
      call.setInt(23, isSystem);
      
      if(keywordArray != null)
        call.setArray(24, keywordArray);
      else
        call.setNull(24, Types.ARRAY, "GC$COMPLIANCE_KEYWORD_ARRAY");
      
      if(violCtxtArray != null)
        call.setArray(25, violCtxtArray);
      else
        call.setNull(25, Types.ARRAY, "GC$RULE_VIOL_CTXT_DEF_ARRAY");
        
      // An absent real-time monitoring guid is sent as a typed BINARY NULL rather than passed to
      // setObject.
      if(realTimeRuleGuid != null)
        call.setObject(26, realTimeRuleGuid, Types.BINARY);
      else
        call.setNull(26, Types.BINARY);
      
      // The block has no OUT parameter, so the new monitoring rule's identifier is not returned. A
      // caller who needs it has to look it up separately.
      call.executeUpdate();
    }
    catch (SQLException e)
    {    
      // Same as create: roll back the connection, log, and rethrow as RuntimeException.
      if(conn != null)
        conn.rollback();
      
      s_log.warning("SQLException during creating new EM rule", e);
      throw new RuntimeException(e);
    }  
    finally
    {
      // Only the statement is closed. The connection and its pending rollback or commit state
      // remain with the caller.
      if (call != null)
      {
        JDBCUtil.close(call);
      }
    } 
  }
  
  /**
   * Looks up the EM rule guid for a CCC rule guid.
   */
  public static Raw getEMRuleGuid(Connection conn, Raw cccRuleGuid) throws SQLException
  {
    // Declared before the try so the finally block can close it.
    CallableStatement call = null;
    // Stays null until the OUT value is read. On any SQLException the method throws, so null is
    // never returned from that path.
    Raw emRuleGuid = null;
    
    try 
    { 
      // No rollback happens on failure here, so any uncommitted work the caller has on the
      // connection survives an error in this lookup.
      call = conn.prepareCall (GET_EM_RULE_GUID_QUERY);

      // The return slot is registered as BINARY, although the value is read back with getString
      // below.
      call.registerOutParameter(1, Types.BINARY);
      // The CCC rule guid is the function's only argument, bound at index 2 because index 1 is the
      // return value.
      call.setObject(2, cccRuleGuid, Types.BINARY);
      call.executeUpdate();
      // The OUT value is read as a string and wrapped in a new Raw. A NULL result is passed
      // straight to the Raw constructor rather than returned as null.
      emRuleGuid = new Raw(call.getString(1));
    }
    catch (SQLException e)
    {
      // Unlike the create methods, lookups do not roll back; the exception is converted by
      // ComplianceUtil and thrown.
      throw ComplianceUtil.setSQLException(e);
    }
    finally
    {
      // Closes the statement whether or not the lookup or the exception conversion succeeded.
      if (call != null)
      {
        JDBCUtil.close(call);
      }
    }
    
    return emRuleGuid;
  }
  
  /**
   * Asks rule_exists whether a rule with the given guid exists, and returns its answer as a
   * primitive boolean.
   */
  public static boolean emRuleExists(Connection conn, Raw emRuleGuid) throws SQLException
  {
    CallableStatement call = null;
    // Only the value read from the database can be returned, because every error path throws.
    boolean ruleExists = false;
    
    try 
    { 
      call = conn.prepareCall (EM_RULE_EXIST_QUERY);
    
      // Registering BIT makes getObject return a Boolean, which the cast below relies on.
      // Registering a different type would make that cast fail.
      call.registerOutParameter(1, Types.BIT);
      // A null guid is passed straight to setObject with no typed-NULL branch.
      call.setObject(2, emRuleGuid, Types.BINARY);
      call.executeUpdate();
      // A BIT OUT parameter is read back as Boolean. A NULL result from the function would make
      // the unboxing throw NullPointerException.
      ruleExists = ((Boolean) call.getObject(1)).booleanValue();
    }
    catch (SQLException e)
    {
      // setSQLException must return a Throwable for this throw to compile. Because the method
      // always throws here, the default value of ruleExists is never returned on error.
      throw ComplianceUtil.setSQLException(e);
    }
    finally
    {
      // Releases the statement on both the success and the exception paths.
      if (call != null)
      {
        JDBCUtil.close(call);
      }
    }
    
    return ruleExists;  
  }  
  
  /**
   * Asks is_ccc_allowed_on_target whether the entity identified by csGuid may be used on the given
   * target, passing the two guids in that order.
   */
  public static boolean csAllowedOnTarget(Connection conn, 
                                          Raw csGuid, 
                                          Raw targetGuid) throws SQLException
  {
    CallableStatement call = null;
    // The initial true is only a placeholder: on failure the method throws instead of returning
    // it.
    boolean isAllowed = true;
    
    try 
    { 
      // Unlike the create methods, a failure here does not roll back the caller's transaction.
      call = conn.prepareCall (CS_COMPLIANT_QUERY);
    
      // As in emRuleExists, the BIT registration is what lets index 1 be cast to Boolean.
      call.registerOutParameter(1, Types.BIT);
      // csGuid must go at index 2 and targetGuid at index 3. Swapping the two arguments would
      // still compile and bind, but would ask the question about the wrong pair.
      call.setObject(2, csGuid, Types.BINARY);
      call.setObject(3, targetGuid, Types.BINARY);
      call.executeUpdate();
      // If the function returns NULL, unboxing throws NullPointerException, which is not caught by
      // the SQLException handler.
      isAllowed = ((Boolean) call.getObject(1)).booleanValue();
    }
    catch (SQLException e)
    {
      // Errors are converted and thrown, so the caller never receives the initial true as a
      // fallback.
      throw ComplianceUtil.setSQLException(e);
    }
    finally
    {
      if (call != null)
      {
        JDBCUtil.close(call);
      }
    }
    
    return isAllowed;  
  }     
  
  /**
   * Asks is_rule_assoc_with_target whether the rule with the given guid is associated with any
   * target, and returns that answer.
   */
  public static boolean ruleAssociatedWithTarget(Connection conn, Raw ruleGuid) throws SQLException 
  {
    CallableStatement call = null;
    boolean isAssoc = false;
    
    try 
    { 
      // The same statement shape as emRuleExists, with the rule guid as the single argument.
      call = conn.prepareCall (RULE_ASSOC_TARGET_QUERY);
    
      // A BIT OUT value comes back as Boolean, which is what makes the cast in the next lines
      // valid.
      call.registerOutParameter(1, Types.BIT);
      call.setObject(2, ruleGuid, Types.BINARY);
      call.executeUpdate();
      // A NULL result from the function would throw NullPointerException during unboxing, outside
      // the SQLException handler.
      isAssoc = ((Boolean) call.getObject(1)).booleanValue();
    }
    catch (SQLException e)
    {
      // The assignment has no effect because the next line always throws.
      isAssoc = false;
      throw ComplianceUtil.setSQLException(e);
    }
    finally
    {
      // The statement is closed even though the catch block always rethrows.
      if (call != null)
      {
        JDBCUtil.close(call);
      }
    }
    
    // Reached only after a successful call, so the value returned is always the one read from the
    // database.
    return isAssoc;  
  }
}
