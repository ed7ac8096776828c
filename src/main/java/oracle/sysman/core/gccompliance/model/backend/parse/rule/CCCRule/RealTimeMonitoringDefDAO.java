/*
 * Writes a real-time monitoring rule definition into the repository by rule GUID. It can replace
 * the rule's content row, facet references, observation types and entity-type options.
 * updateRealTimeRule resolves the GUID from the rule name and target type and builds the target
 * property array once. It then calls only the update methods whose RuleOperationEnum flag is in
 * the set. Each collection update first deletes the rule's existing rows through a stored
 * procedure, then saves a fresh Oracle ARRAY of STRUCT values in one call. Each SQLException is
 * logged and rethrown as a ParseException with an error code for that step.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.CCCRule;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.util.CCCUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleAdvancedSettingT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleCMSettingT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleGroupSettingT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleObservationTypeT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleObservationTypesT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleOptionsT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyListType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RealTimeMonitoringLogicDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;

/**
 * Every statement uses the inherited conn field from BaseDAO; no method here commits or rolls
 * back, so transaction boundaries are outside this class.
 */
public class RealTimeMonitoringDefDAO extends BaseDAO
{
  /**
   * Shared by all instances and used only in catch blocks, to record the SQLException with the
   * rule GUID before it is replaced by a ParseException.
   */
  private static Logger log = Logger.getLogger(RealTimeMonitoringDefDAO.class);
  
  /**
   * Statements are prepared on this connection, but only the CallableStatements are closed here,
   * never the connection itself.
   */
  public RealTimeMonitoringDefDAO(Connection conn) 
  {
    super(conn);
  }
  
  /**
   * Returns without any database work when either argument is null. The GUID lookup and property
   * array run before any flag is checked, so they run even for an empty set. Flags are applied in
   * a fixed order: content, facets, observation types, options.
   */
  public void updateRealTimeRule(RuleT ruleT, Set<RuleOperationEnum> operationEnums) throws SQLException,ParseException
  {
    ARRAY propArr= null;
    
    if((ruleT == null || operationEnums == null))
    {
      return;
    }
    
    RealTimeMonitoringLogicDefinitionT rmd =ruleT.getCheckSource().getRealTimeMonitoringLogicDefinition();
    String ruleIName =ruleT.getName();
    String targetType =ruleT.getTargetType();
    // Taken once from the definition and reused by the observation-type and option updates.
    String entityType =rmd.getEntityType();
    
    // The stored function returns BINARY; wrapping it in RAW lets later calls bind it whole or as
    // its stringValue().
    RAW cccRuleGuid= new RAW(callStoredFunction(conn, Types.BINARY, "EM_CCC_RULE_OP.get_ccc_rule_guid(?,?)",new Object[]{ruleIName, targetType}));
    PropertyListType propListType = ruleT.getTargetPropertyFilter();
    

    // Built once and shared by the content and observation-type checks, so both validate against
    // the same target property filter.
    propArr = CCCUtil.populateTargetPropArr(conn,propListType);
    
    if(operationEnums.contains(RuleOperationEnum.CCC_ATTR))
    {
      updateRuleContent(cccRuleGuid, rmd,targetType, propArr);
    }
    
    if(operationEnums.contains(RuleOperationEnum.CCC_FACET))
    {
      updateFacetReferences(cccRuleGuid, rmd.getFacets());
    }
    
    if(operationEnums.contains(RuleOperationEnum.CCC_OBSTYPE))
    {
      updateObservationTypes(cccRuleGuid,rmd.getObservationTypes(),targetType,entityType,propArr);
    }
    
    if(operationEnums.contains(RuleOperationEnum.CCC_OPT))
    {
      updateOptions(cccRuleGuid,rmd.getOptions(),targetType,entityType);
    }
  }
  
  public void updateRuleContent(RAW cccRuleGuid, RealTimeMonitoringLogicDefinitionT rmd,String targetType, ARRAY propArr)  throws ParseException
  {
    CallableStatement call = null;
    String entityType= null;
    
    try{

      // With a null definition nothing is bound or executed and the method returns normally.
      if (rmd != null)
      {
        entityType = rmd.getEntityType();
        // An entity type not supported for the target type under these properties fails with
        // ParseException(25). That is not a SQLException, so it bypasses the catch below and
        // reaches the caller unchanged.
        if (!CCCUtil.isEntTypeComplied(conn,targetType, entityType, propArr))
        {
          throw new ParseException(25);
        }
        // Every branch below binds all positions 1 to 13, because an unbound position would make
        // execute fail.
        call = conn.prepareCall(CCCUtil.SQL_CCCRULE_CONT_UPDATE);
        call.setString(1,cccRuleGuid.stringValue());
        call.setString(2,targetType);
        call.setString(3,entityType);
        CCCRuleCMSettingT cmSettingT= rmd.getSettings().getCMSetting();
        // autoAuthorized is parsed as an int, so a non-numeric value throws NumberFormatException.
        // Value 1 takes this branch and 0 the next. Any other value, such as 2, or a missing CM
        // setting falls to the last branch, which binds only 0 or null.
        if (cmSettingT!=null && Integer.parseInt(cmSettingT.getAutoAuthorized())==1)
        {
          call.setInt(4,Integer.parseInt(cmSettingT.getAutoAuthorized()));
          call.setString(5,cmSettingT.getCMConnector());
          call.setInt(6,Integer.parseInt(cmSettingT.getAnnotateAuthObservation()));
          // When auto-authorized, no default audit status is stored and parameter 10 is forced to
          // 0.
          call.setNull(13, Types.VARCHAR);
          call.setInt(10,0);
        }
        else if(cmSettingT!=null && Integer.parseInt(cmSettingT.getAutoAuthorized())==0)
       {
          call.setInt(4, Integer.parseInt(cmSettingT.getAutoAuthorized()));
          call.setNull(5,Types.BINARY);
          call.setInt(6,0);
          String  defaultAutStatus = cmSettingT.getDefaultAuditStatus();
          // A missing or empty status becomes "unaudited" before validation, so a blank value
          // never reaches isAudStatValid.
          if(defaultAutStatus == null || ("").equals(defaultAutStatus))
          {
            defaultAutStatus= "unaudited";
          }
          if (!CCCUtil.isAudStatValid(conn,defaultAutStatus))
          {
            // Thrown before execute, so an unknown audit status leaves the stored content row
            // untouched.
            throw new ParseException(27);
          }
          call.setString(13, defaultAutStatus);
          call.setInt(10,Integer.parseInt(cmSettingT.getGenerateEventByManualAuth()));
        }
        else
        {
          call.setInt(4, 0);
          call.setNull(5,Types.BINARY);
          call.setInt(6,0);
          call.setInt(10,0);
          call.setNull(13, Types.VARCHAR);
        }
        // Parameters 11 and 12 are 0 whenever an advanced setting exists, even without a group
        // setting, and null when it is absent; only 7 to 9 depend on the group setting.
        CCCRuleAdvancedSettingT advSettingT= rmd.getSettings().getAdvancedSetting();
        if(advSettingT!=null )
        {
          CCCRuleGroupSettingT grpSettingT = advSettingT.getGroupSetting();
          if(grpSettingT!=null )
          {
            // intValue() unboxes each value, so all three group fields must be present once a
            // group setting is given.
            call.setInt(7,grpSettingT.getObsGroupIdleTimeout().intValue());
            call.setInt(8,grpSettingT.getObsGroupMaxAge().intValue());
            call.setInt(9,grpSettingT.getObsGroupMaxObservations().intValue());
          }
          else
          {
            call.setNull(7,Types.INTEGER);
            call.setNull(8,Types.INTEGER);
            call.setNull(9,Types.INTEGER);
          }
          call.setInt(11,0);
          call.setInt(12,0);
        }
        else
        {
          call.setNull(7,Types.INTEGER);
          call.setNull(8,Types.INTEGER);
          call.setNull(9,Types.INTEGER);
          call.setNull(11,Types.INTEGER);
          call.setNull(12,Types.INTEGER);
        }
        call.execute();
       }
    }
    catch(SQLException se)
    {
    log.severe("RealTimeMonitoringDefDAO.updateRuleContent(...), SQLException : Error updating content agaisnt CCC ruleGuid="+ cccRuleGuid, se);
    // The caller sees only the error code; the SQLException itself survives only in the log.
    throw new ParseException(ErrorConstants.RULE_UPDATION_FAILURE);
    }
    finally
    {
    	JDBCUtil.close(call);
    }
  }
  
  public void updateFacetReferences(RAW cccRuleGuid,FacetListT facetListT)  throws ParseException
  {
    CallableStatement call = null;
    
    try
    {
      // The delete has its own try so a failure here reports FACET_REF_DELETION_FAILURE separately
      // from an insert failure. It runs even when facetListT is null, which leaves the rule with
      // no facet references.
      callStoredProcedure(conn, CCCUtil.SQL_CCCRULE_FACETS_DEL, new Object[] { cccRuleGuid });
    }
    catch(SQLException se)
    {
      log.severe("RealTimeMonitoringDefDAO.updateFacetReferences(...), SQLException : Error deleting facet references agaisnt CCC ruleGuid="+ cccRuleGuid, se);
      throw new ParseException(ErrorConstants.FACET_REF_DELETION_FAILURE);
    }
    
    try
    {
      if (facetListT !=null)
      {
        call = conn.prepareCall(CCCUtil.SQL_CCCRULE_FACETS_SAVE);
        call.setString(1,cccRuleGuid.stringValue());
        
        List<FacetReferenceT> facetRefs = facetListT.getFacetReference();
        
        // An empty list still executes the save, with a typed null array; only a null facetListT
        // skips the save.
        if(facetRefs == null || facetRefs.isEmpty())
        {
          call.setNull(2, Types.ARRAY, "GC$CCC_RULE_FACET_ARRAY");
        }
        else
        {
          ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor ("GC$CCC_RULE_FACET_ARRAY", conn);
          Object[] obj = new Object[facetRefs.size()];
          
          for(int i=0;i<facetRefs.size();i++)
          {
            FacetReferenceT  facetRef = facetRefs.get(i);
            String facetIName = facetRef.getName();
            String facetTargetType = facetRef.getTargetType();
            String facetEType = facetRef.getEntityType();
            // One lookup per reference, binding target type, entity type and name in that order. A
            // null id aborts the whole save after the old references were already deleted.
            Integer facetId = (Integer)callStoredFunction(conn, Types.INTEGER, "EM_CCC_FACET_OP.get_facet_id(?,?,?)",new Object[] {facetTargetType, facetEType, facetIName});
            
            if (facetId ==null)
            {
              throw new ParseException(ErrorConstants.FACET_REF_NOT_FOUND);
            }
            // Attributes must follow the GC$CCC_RULE_FACET attribute order; both flag strings are
            // parsed to ints, so non-numeric text throws NumberFormatException.
            obj[i] = getStruct(conn, "GC$CCC_RULE_FACET",
               new Object[] {facetId, Integer.parseInt(facetRef.getIsFilteredFacet()), Integer.parseInt(facetRef.getInvertFilteredFacet()), 1});
          }
          ARRAY facetArr = new ARRAY(arrayDesc, conn, obj);
          call.setArray(2, facetArr);
        }
        call.execute();
       }
    }
    catch(SQLException se)
    {
    log.severe("RealTimeMonitoringDefDAO.updateFacetReferences(...), SQLException : Error inserting facet references agaisnt CCC ruleGuid="+ cccRuleGuid, se);
    throw new ParseException(ErrorConstants.FACET_REF_INSERTION_FAILURE);
    }
    finally
    {
    	JDBCUtil.close(call);
    }
  }
  
  public void updateObservationTypes(RAW cccRuleGuid, CCCRuleObservationTypesT obsTypesT,String targetType,String entityType, ARRAY propArr)  throws ParseException
  {
    CallableStatement call = null;
    
    try
    {
      // Old observation types are always removed first, whatever obsTypesT holds.
      callStoredProcedure(conn, CCCUtil.SQL_CCCRULE_OBSTYPE_DEL, new Object[] { cccRuleGuid });
    }
    catch(SQLException se)
    {
      log.severe("RealTimeMonitoringDefDAO.updateObservationTypes(...), SQLException : Error deleting observation types agaisnt CCC ruleGuid="+ cccRuleGuid, se);
      throw new ParseException(ErrorConstants.OBS_TYPE_DELETION_FAILURE);
    }
    
    try
    {
      if (obsTypesT !=null)
      {
        call = conn.prepareCall(CCCUtil.SQL_CCCRULE_OBSTYPE_SAVE);
        call.setString(1,cccRuleGuid.stringValue());
        
        List<CCCRuleObservationTypeT> obsTypes = obsTypesT.getObservationType();
        
        // Unlike facets and options, an empty or missing observation list is rejected with
        // ParseException(20), after the delete above has already run.
        if(obsTypes == null || obsTypes.isEmpty())
        {
          call.setNull(2, Types.ARRAY, "GC$CCC_RULE_OBS_TYPE_ARRAY");
          throw new ParseException(20);
        }
          ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GC$CCC_RULE_OBS_TYPE_ARRAY", conn);
          Object[] obj = new Object[obsTypes.size()];
          
          for(int i=0; i<obsTypes.size(); i++)
          {
            CCCRuleObservationTypeT obsType = obsTypes.get(i);
            // The first name not supported for the target and entity type ends the method with
            // ParseException(26), and nothing is inserted.
            if (!CCCUtil.isObsTypeComplied(conn,targetType, entityType, obsType.getName(), propArr))
            {
              throw new ParseException(26);
            }
            obj[i] = getStruct(conn, "GC$CCC_RULE_OBS_TYPE", new Object[] {obsType.getName(), 1});
          }
          
          ARRAY obsArr = new ARRAY(arrayDesc, conn, obj);
          call.setArray(2, obsArr);
        
        call.execute();
       }
    }
    catch(SQLException se)
    {
    log.severe("RealTimeMonitoringDefDAO.updateObservationTypes(...), SQLException : Error inserting observation types agaisnt CCC ruleGuid="+ cccRuleGuid, se);
    throw new ParseException(ErrorConstants.OBS_TYPE_INSERTION_FAILURE);
    }
    finally
    {
    	JDBCUtil.close(call);
    }
  }
  
  public void updateOptions(RAW cccRuleGuid, CCCRuleOptionsT ruleOptsT,String targetType,String entityType)  throws ParseException
  {
    CallableStatement call = null;
    
    try
    {
      callStoredProcedure(conn, CCCUtil.SQL_CCCRULE_ETYPEOPT_DEL, new Object[] { cccRuleGuid });
    }
    catch(SQLException se)
    {
      log.severe("RealTimeMonitoringDefDAO.updateOptions(...), SQLException : Error deleting options agaisnt CCC ruleGuid="+ cccRuleGuid, se);
      throw new ParseException(ErrorConstants.OPTION_DELETION_FAILURE);
    }
    
    try
    {
      if (ruleOptsT !=null)
      {
        call = conn.prepareCall(CCCUtil.SQL_CCCRULE_ETYPEOPT_SAVE);
        call.setString(1,cccRuleGuid.stringValue());
        
        List<CCCRuleOptionsT.Option> options = ruleOptsT.getOption();
        
        if(options == null || options.isEmpty())
        {
          call.setNull(2, Types.ARRAY, "GC$CCC_RULE_ETYPE_OPT_ARRAY");
        }
        else
        {
          ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GC$CCC_RULE_ETYPE_OPT_ARRAY", conn);
          Object[] obj = new Object[options.size()];
          int idx =0;
          for(int i= 0;i<options.size();i++)
          {
            CCCRuleOptionsT.Option option = options.get(i);
            String optName = option.getName();
            // Names found in optNameValueMap are replaced by their mapped value before the id
            // lookup; other names are used as given.
            if(CCCUtil.optNameValueMap.containsKey(optName))
            {
              optName =CCCUtil.optNameValueMap.get(optName);
            }
            Integer eTypeOptId = (Integer)callStoredFunction(conn, Types.INTEGER, "EM_CCC_UTIL.get_etype_opt_id(?,?,?)",new Object[]{optName,targetType,entityType});
            if (eTypeOptId!= null)
            {
              // Only options whose id lookup returns non-null are stored, so idx can end below
              // options.size(). Only the first idx slots of obj are passed into the ARRAY.
              obj[idx] = getStruct(conn, "GC$CCC_RULE_ETYPE_OPT",
                new Object[] {eTypeOptId, option.getValue(), 1});
              
              idx++;
            }
          }
          // Example: with three options where only the second lookup returns null, idx ends at 2
          // and the array holds the first and third structs. If every lookup is null, an empty
          // array is still saved.
          ARRAY optArr = new ARRAY(arrayDesc, conn, Arrays.copyOf(obj, idx));
          call.setArray(2, optArr);
        }
        call.execute();
       }
    }
    catch(SQLException se)
    {
    log.severe("RealTimeMonitoringDefDAO.updateOptions(...), SQLException : Error inserting options agaisnt CCC ruleGuid="+ cccRuleGuid, se);
    throw new ParseException(ErrorConstants.OPTION_INSERTION_FAILURE);
    }
    finally
    {
    	JDBCUtil.close(call);
    }
  }
  
  /**
   * Binds elements positionally from 1 with setObject, so bindVars order must match the
   * placeholders in stmt. A null or empty array executes with no binds.
   */
  private void callStoredProcedure(Connection conn, String stmt, Object[] bindVars)
    throws SQLException
  {
    CallableStatement st = null;
    try
    {
      st = conn.prepareCall(stmt);
      
      if ((bindVars != null) && (bindVars.length > 0)) {
        for (int i = 0; i < bindVars.length; i++) {
          st.setObject(i + 1, bindVars[i]);
        }
      }
      st.execute();
    }
    finally
    {
    	JDBCUtil.close(st);
    }
  }
  
  private Object callStoredFunction(Connection conn, int sqlReturnType, String stmt, Object[] bindVars)
    throws SQLException
  {
    CallableStatement st = null;
    Object ret = null;
    try
    {
      // For example, get_ccc_rule_guid(?,?) becomes "begin ? :=
      // EM_CCC_RULE_OP.get_ccc_rule_guid(?,?); end;", so the return value is placeholder 1 and
      // bindVars start at position 2.
      st = conn.prepareCall("begin ? := " + stmt + "; end;");
      st.registerOutParameter(1, sqlReturnType);
      
      if (bindVars != null) {
        for (int i = 0; i < bindVars.length; i++) {
          st.setObject(i + 2, bindVars[i]);
        }
      }
      st.execute();
      // Read before the finally block closes the statement, since out values cannot be fetched
      // from a closed statement.
      ret = st.getObject(1);
    }
    finally
    {
    	JDBCUtil.close(st);
    }
    return ret;
  }
  
  /**
   * Returns null for a null attribute array. Otherwise it looks up the descriptor by type name on
   * every call, and the attributes must be in the database type's attribute order.
   */
  private STRUCT getStruct(Connection conn, String type, Object[] array)
    throws SQLException
  {
    if (array == null) {
      return null;
    }
    StructDescriptor structDesc = StructDescriptor.createDescriptor(type, conn);
    STRUCT structObject = new STRUCT(structDesc, conn, array);
    return structObject;
  }
}
