/*
 * Wraps calls to the GC$CHARGEBACK and CFW_SERVICE_INSTANCE database packages. These register
 * chargeback entities and cost centers, assign charge plans and cost centers, grant view access,
 * change entity ownership and trigger item data collection. The GC$CHARGEBACK wrappers take their
 * connection from CfwContext and do nothing when no context or connection is present, while the
 * two CFW_SERVICE_INSTANCE wrappers use the connection passed in. Every wrapper closes only its
 * statement, leaving the connection to its owner. The class also reports whether the chargeback
 * add-on is installed and fills in a default cost center property for new targets.
 */
package oracle.sysman.cfw.core.model.impl.chargeback;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.DATE;
import oracle.sql.StructDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwCommonUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Utility methods for accessing chargeback through the GC$CHARGEBACK package
 */

public class CfwChargebackUtil
{
    private static Logger logger = Logger.getLogger(CfwChargebackUtil.class);
    public static final String CAT_PLUGIN_ID = "oracle.sysman.emct";
    /**
     * Evaluated once when the class is initialized, so an add-on installed later is not reflected
     * here; call isChargebackDeployed for a fresh answer.
     */
    public static final boolean isCgbDeployed = isChargebackDeployed();

    /**
     * The three arguments bind in order to the procedure's parameters; any failure is logged and
     * rethrown wrapped in CfwException.
     */
    public static void assignChargePlan(String plan_name, String entityType, String entityName) throws CfwException
    {
        CallableStatement pstmt = null;
        String setEntityChargePlans = "{ call GC$CHARGEBACK.assign_charge_plan(?,?,?) }";
        try {
            // Without a context or connection the call is skipped silently and the method returns
            // normally.
            if( (null != CfwContext.getContext()) && (null != CfwContext.getContext().getConnection()) ){
                pstmt = CfwContext.getContext().getConnection().prepareCall(setEntityChargePlans);
                pstmt.setString(1, plan_name);
                pstmt.setString(2, entityType);
                pstmt.setString(3, entityName);
                pstmt.execute();
            }
        } catch(Exception e) {
        	
            logger.warning("Error assiging chargepan to entity : " + entityName + " PlanName" + plan_name, e);          
            throw new CfwException(e);
        } finally {
            // Runs even after the rethrow; the context connection stays open.
            JDBCUtil.close(pstmt);
        }
    }
    
    /**
     * Same flow as assignChargePlan, with the cost center name in the first parameter.
     */
    public static void assignCostCenter(String cost_center, String entityType, String entityName) throws CfwException
    {
        CallableStatement pstmt = null;
        String setEntityChargePlans = "{ call GC$CHARGEBACK.assign_cost_center(?,?,?) }";
        try {
            if( (null != CfwContext.getContext()) && (null != CfwContext.getContext().getConnection()) ){
                pstmt = CfwContext.getContext().getConnection().prepareCall(setEntityChargePlans);
                pstmt.setString(1, cost_center);
                pstmt.setString(2, entityType);
                pstmt.setString(3, entityName);
                pstmt.execute();
            }
        } catch(Exception e) {
        	
            logger.warning("Error assiging costcenter to entity : " + entityName, e);          
            throw new CfwException(e);
        } finally {
            JDBCUtil.close(pstmt);
        }
    }


    /**
     * 
     * Registers a cost center, using its name as the description
     * 
     * @param costCenter 
     * @throws CfwException 
     */
    public static void addCostCenter(String costCenter) throws CfwException {
        CallableStatement pstmt = null;
        String addCostCenter = "{ call GC$CHARGEBACK.add_cost_center(?,?) }";
        try {
            if( (null != CfwContext.getContext()) && (null != CfwContext.getContext().getConnection()) ){
                pstmt = CfwContext.getContext().getConnection().prepareCall(addCostCenter);
                pstmt.setString(1, costCenter); //cost_center
                pstmt.setString(2, costCenter);  //description
                pstmt.execute();
            }
        } catch(Exception e) {
            logger.warning("Error registering chargeplan for costCenter : " + costCenter, e);   
            throw new CfwException(e);
        } finally {
            JDBCUtil.close(pstmt);
        }
    }


    /**
     * 
     * Registers an entity with chargeback
     * 
     * @throws CfwException 
     */
    public static void addChargeableEntity(String entityType, String entityName, 
                                            String tzRegion,
                                            DATE createdDate, String targetGuid, String owner,  
                                            String parentEntityType, String parentEntityName, String parentEntityGuid, String costCenter) throws CfwException {
        // Binds all 17 procedure parameters by position. Plan, rate sheet, discount plan, rollup
        // plan, entity GUID and created-using-rule are always passed as SQL NULL. The creation
        // date goes in as an Oracle DATE, and the owner, time zone region and cost center go in as
        // plain strings.
        CallableStatement pstmt = null;
        String setEntityChargePlans = "{ call GC$CHARGEBACK.add_entity(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) }";
        String CFW_USER_PREF = "GC$CBA_ENTITY";

        try {
            if( (null != CfwContext.getContext()) && (null != CfwContext.getContext().getConnection()) ){
                // Parameter 6 receives only a struct descriptor for the GC$CBA_ENTITY database
                // type, built from the same context connection that runs the call.
                StructDescriptor prefDescriptor = StructDescriptor.createDescriptor(CFW_USER_PREF, CfwContext.getContext().getConnection());   

                pstmt = CfwContext.getContext().getConnection().prepareCall(setEntityChargePlans);
                pstmt.setString(1, entityType);//P_ENTITY_TYPE_NAME
                pstmt.setString(2, entityName);//P_ENTITY_INSTANCE_NAME
                ((OraclePreparedStatement)pstmt).setDATE(3, createdDate);
                pstmt.setString(4, targetGuid);//P_ASM_SMP_TARGET_GUID
                pstmt.setNull(5, Types.VARCHAR);//P_ENTITY_GUID
                ((OraclePreparedStatement)pstmt).setStructDescriptor(6,prefDescriptor);//P_CFW_USER_PREF_STRUCT
                pstmt.setNull(7, Types.VARCHAR);//P_CHARGE_PLAN_NAME
                pstmt.setString(8,costCenter );//P_COST_CENTER_NAME
                pstmt.setNull(9, Types.VARCHAR);//P_RATE_SHEET_NAME
                pstmt.setNull(10, Types.VARCHAR);//P_DISCOUNT_PLAN_NAME
                
                // The parent type, name and GUID are optional: a Java null is bound as a typed
                // VARCHAR NULL, otherwise the string is bound.
                if(null == parentEntityType)
                	pstmt.setNull(11,java.sql.Types.VARCHAR );//P_PARENT_ENTITY_TYPE
                else
                	pstmt.setString(11, parentEntityType);
                
                if(null == parentEntityName)
                	pstmt.setNull(12, java.sql.Types.VARCHAR) ;//P_PARENT_ENTITY_INSTANCE_NAME  
                else
                	pstmt.setString(12, parentEntityName);
                
                pstmt.setNull(13, java.sql.Types.DATE);//P_CREATED_USIN_RULE
                
                if(null == parentEntityGuid)
                	pstmt.setNull(14, Types.VARCHAR);// p_parent_em_entity_guid
                else
                	pstmt.setString(14, parentEntityGuid);
                
                pstmt.setNull(15, Types.VARCHAR);//P_ROLLUP_PLAN_NAME
                pstmt.setString(16, owner);//P_OWNER
                pstmt.setString(17, tzRegion);
                pstmt.execute();
            }
        } catch(Exception e) {

            // Failures are logged with the target GUID and rethrown wrapped in CfwException.
            logger.warning("Error registering chargeplan for request entityGuid: " + targetGuid, e);            
            throw new CfwException(e);
        } finally {
            JDBCUtil.close(pstmt);
        }
    }
    

    /**
     * Method is responsible for granting view access of provisioned
     * target to the given grantee
     */
    public static void grantViewAccessToChargebackEntity(Connection conn, String targetName, String targetType,
                                                         String grantee) throws Exception {
        // Grants the fixed VIEW_CAT_TARGET privilege. The caller supplies and owns the connection,
        // and any failure is logged and rethrown unchanged rather than wrapped.
        String sql = "{call CFW_SERVICE_INSTANCE.grant_priv_to_cbatgt(?,?,?,?)}";
        CallableStatement cs = null;
        try {
            cs = conn.prepareCall(sql);
            cs.setString(1, targetName);
            cs.setString(2, targetType);
            cs.setString(3, "VIEW_CAT_TARGET");
            cs.setString(4, grantee);
            cs.execute();
        } catch (Exception exp) {
            logger.warning("Error while granting access on Chargeback entities", exp);
            throw exp;
        } finally {
            JDBCUtil.close(cs);
        }
    }
    
    /**
     * Method is responsible for changing ownership of chargeback entity
     */
    public static void changeOwnershipOfChargeEntity(Connection conn, String targetName, String targetType,
                                                         String owner, String newOwner) throws Exception {
        // Passes the current and new owner to the procedure; errors are logged and rethrown
        // unchanged, and the caller's connection stays open.
        String sql = "{call CFW_SERVICE_INSTANCE.change_cbatgt_owner(?,?,?,?)}";
        CallableStatement cs = null;
        try {
            cs = conn.prepareCall(sql);
            cs.setString(1, targetName);
            cs.setString(2, targetType);
            cs.setString(3, owner);
            cs.setString(4, newOwner);
            cs.execute();
        } catch (Exception exp) {
            logger.warning("Error while changing ownership of Chargeback entities", exp);
            throw exp;
        } finally {
            JDBCUtil.close(cs);
        }
    }
    
    /**
     * Sends the GUIDs as one MGMT_TARGET_GUID_ARRAY collection to collect_entity_item_data, bound
     * through the named parameter p_em_entity_guids. Unlike the other wrappers it logs nothing.
     * Every failure is wrapped in CfwException, including a null list when a context is present,
     * because addAll then throws.
     */
    public static void collectItemData(List<String> targetGuids) throws CfwException {
        CallableStatement pstmt = null;
        String setEntityChargePlans = "{ call GC$CHARGEBACK.collect_entity_item_data(p_em_entity_guids => ?) }";
        String CFW_USER_PREF = "MGMT_TARGET_GUID_ARRAY";
        List<String> targetGuidArray = new ArrayList<String>();
        try {
            if( (null != CfwContext.getContext()) && (null != CfwContext.getContext().getConnection()) ){
                // The GUIDs are copied into a new list before conversion, so the caller's list is
                // only read.
                targetGuidArray.addAll(targetGuids);
                ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor(CFW_USER_PREF,CfwContext.getContext().getConnection());   
                pstmt = CfwContext.getContext().getConnection().prepareCall(setEntityChargePlans);
                pstmt.setArray(1, new ARRAY(arrayDescriptor, CfwContext.getContext().getConnection(), targetGuidArray.toArray()));
                pstmt.execute();
            }
        } catch(SQLException sqe) {
            throw new CfwException(sqe);
        } catch(Exception e) {
            throw new CfwException(e);
        } finally {
            JDBCUtil.close(pstmt);
        }
    }
    
    /**
     * Asks CfwCommonUtil, on every call, whether the add-on with plugin id oracle.sysman.emct is
     * installed.
     */
    public static boolean isChargebackDeployed(){
        boolean isDeployed = false;
        isDeployed = CfwCommonUtil.isAddOnInstalled(CAT_PLUGIN_ID);
        return isDeployed;
    }
    
    /**
     * Ensures the property list carries an orcl_gtp_cost_center entry. The first such entry is set
     * to userName in place if its value is null or empty, and left alone if it has a value; in
     * both cases the same array is returned. If no entry exists, a new array is returned with the
     * property appended. For example, two properties without a cost center give a three-element
     * array ending in orcl_gtp_cost_center=userName, and a null or empty input gives a one-element
     * array.
     */
    public static TargetProperty[] setDefaultCostCenter(TargetProperty[] outOfBoxTgtProperties, String userName){
        boolean costCenterSet = false;        
        if(null != outOfBoxTgtProperties && outOfBoxTgtProperties.length > 0){
            for(int i = 0; i < outOfBoxTgtProperties.length; i++){
                TargetProperty tgtProp = outOfBoxTgtProperties[i];
                if("orcl_gtp_cost_center".equals(tgtProp.getName())){
                    String costCenter = tgtProp.getValue();
                    if(null == costCenter || "".equals(costCenter)){
                        tgtProp.setValue(userName);
                    }
                    costCenterSet = true;
                    // Only the first matching entry is examined; later duplicates are left
                    // untouched.
                    break;
                }              
            }
        }
        if(!costCenterSet){
            List<TargetProperty> tgtPropsWithCostCenter = new ArrayList<TargetProperty>();
            if(null != outOfBoxTgtProperties){
                tgtPropsWithCostCenter.addAll(Arrays.asList(outOfBoxTgtProperties));
            }
            TargetProperty costCenterProerty = new TargetProperty("orcl_gtp_cost_center", userName);
            tgtPropsWithCostCenter.add(costCenterProerty);
            return tgtPropsWithCostCenter.toArray(new TargetProperty[tgtPropsWithCostCenter.size()]);
        }
        return outOfBoxTgtProperties;
    }
}
