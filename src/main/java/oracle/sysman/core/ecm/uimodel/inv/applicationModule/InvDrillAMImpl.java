/*
 * Runs the software and OS patch inventory queries behind a drill-down UI. initProps filters and
 * runs a view object, and each other public method calls one procedure in the ecm_inv_summ PL/SQL
 * package through a callable statement from the module's DB transaction. Those methods bind the
 * filter strings by position, sending a typed SQL NULL for each absent value, and register the REF
 * CURSOR output (plus a total count for the two summary methods) before executing. Each cursor row
 * is copied into a HashMap under UI-facing keys, and the list of maps is returned. For software
 * queries, getTargetTypeProp turns the inventory choice name into a target-type collection passed
 * as targetList_in.
 */
package oracle.sysman.core.ecm.uimodel.inv.applicationModule;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.ecm.uimodel.inv.applicationModule.common.InvDrillAM;
import oracle.sysman.core.ecm.uimodel.inv.view.DBInstallationsVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * An application module that pairs the DBInstallations1 view object with procedure-backed list
 * queries; every statement comes from getDBTransaction(), so all calls share the module's
 * transaction connection.
 */
public class InvDrillAMImpl extends EMApplicationModuleImpl implements InvDrillAM
{
    /**This is the default constructor.
     */
    public InvDrillAMImpl()
    {
        
    }
    
    /**
     * Looks up the view object instance registered as "DBInstallations1"; initProps casts the
     * result further to DBInstallationsVOImpl, so that instance must have that implementation
     * class.
     */
    public EMViewObjectImpl getDBInstallations1()
    {
        return (EMViewObjectImpl)findViewObject("DBInstallations1");
    }
    
    /**
     * This API sets the given Target Name, Target Type, product and OS
     * filter values as bind parameters on the installations VO, then
     * applies its View Criteria and executes the query.
     */
    @Override
    public void initProps(String target,String type,String product,String osname,String osvendor,String osversion,String invchoice)
    {
        //Get the DBInstallations VO from the Application Module
        DBInstallationsVOImpl vo = (DBInstallationsVOImpl)getDBInstallations1();
        //Set the required bind parameters to the View Object
        if(product !=null){
            // A null filter clears that bind variable on this view object, so an earlier call's
            // value does not carry over.
            vo.setproductName(product);
        }else{
            vo.setproductName(null);
        }
        // The OS name, vendor and version filters follow the same rule as product: each call sets
        // the bind variable either to the given value or to null, so no earlier filter survives.
        if(osname !=null){
            vo.setosName(osname);
        }else{
            vo.setosName(null);
        }
        if(osvendor !=null){
            vo.setosVendor(osvendor);
        }else{
            vo.setosVendor(null);
        }
        if(osversion !=null){
            vo.setosVersion(osversion);
        }else{
            vo.setosVersion(null);
        }
        if(osvendor != null)
        {
          vo.setosVendor(osvendor);
        }
      //Clear a target name that is null or the string "null"
        if(target !=null && !target.equals("null") )
        {
            vo.settargetName(target);
         }
        else
        {
            vo.settargetName(null);
        }
      // Like the target name, a type of null or of the literal text "null" clears the bind
      // variable; for example "null" ends in settargetType(null). The product and OS filters do
      // not get this check, so for them "null" is kept as text.
      if(type !=null && !type.equals("null")){
        vo.settargetType(type);
       }else{
        vo.settargetType(null);
       }
        //Apply the View Criteria on the View Object to fetch the filtered data
        vo.setApplyViewCriteriaName("DBInstallationsVOCriteria", true);
        //Execute the Query on the specified View Object
        vo.executeQuery();
       
    }
    
    /**
     * This API invokes the PLSQL API for software installation data
     */
    public List<HashMap<String, String>> getSWInstallations(String target, String type, String product_name, 
                                                                      String os_name, String os_version, String os_vendor, 
                                                                      String invchoicename, String memberTargetType, 
                                                        String lifecycle, String dept, String lob, String loc, String costcenter)
    {
        // Named notation is used, but the ? markers are bound by their order in this string: 1 is
        // the cursor OUT, 2 to 12 are product, OS name, version, vendor, lifecycle, dept, lob,
        // loc, costcenter, target name and type, 13 is the target list and 14 is the member target
        // type.
        String callablestring = " BEGIN ecm_inv_summ.get_inv_sw_install_info( " + "inventory_cur_out =>?," + 
                                "product_name_in => ?," + "os_name_in => ?," + "os_version_in => ?," + "os_vendor_in => ?," + 
                                "lifecycle_in => ?," + "dept_in => ?," + "lob_in => ?," + "loc_in => ?," + "costcenter_in => ?," + 
                                "target_name_in => ?," + "target_type_in => ?," + "targetList_in => ?," + "member_target_type_in => ?);" + 
                                "END;" ; // End of PL SQL Block
        // Holders reused for every row; each is reassigned from the current cursor row before it
        // is put into that row's map.
        String productname = null;
        String hostname = null;
        String location = null;
        String ohtarget = null;

        // Stays empty when the procedure returns no cursor or a cursor with no rows, so callers
        // get an empty list rather than null in those cases.
        ArrayList<HashMap<String, String>> tableData = new ArrayList<HashMap<String, String>>();

        // Created before the try, so the finally block only runs once a statement exists; a
        // failure here propagates directly to the caller.
        CallableStatement cstmt = getDBTransaction().createCallableStatement (callablestring, -1);
        ResultSet rs = null;
        
        try
        {
            //Bind the IN parameters

            //checks that the strings is not null ,or else set null for that parameter
            if(product_name != null)
            {
                // Each optional filter is bound either as its string or as a SQL NULL typed
                // VARCHAR; the typed null lets the driver bind the marker without a value.
                cstmt.setString(2, product_name);
            }
            else
            {
                cstmt.setNull(2,java.sql.Types.VARCHAR);
            }

            if(os_name != null)
            {
                cstmt.setString(3, os_name);
            }
            else
            {
                cstmt.setNull(3, java.sql.Types.VARCHAR);
            }

            if(os_version != null)
            {
                cstmt.setString(4, os_version);
            }
            else
            {
                cstmt.setNull(4, java.sql.Types.VARCHAR);
            }

            if(os_vendor != null)
            {
                cstmt.setString(5, os_vendor);
            }
            else
            {
                cstmt.setNull(5, java.sql.Types.VARCHAR);
            }

            if(lifecycle != null)
            {
                cstmt.setString(6, lifecycle);
            }
            else
            {
                cstmt.setNull(6, java.sql.Types.VARCHAR);
            }

            if(dept != null)
            {
                cstmt.setString(7, dept);
            }
            else
            {
                cstmt.setNull(7, java.sql.Types.VARCHAR);
            }

            if(lob != null)
            {
                cstmt.setString(8, lob);
            }
            else
            {
                cstmt.setNull(8, java.sql.Types.VARCHAR);
            }

            if(loc != null)
            {
                cstmt.setString(9, loc);
            }
            else
            {
                cstmt.setNull(9, java.sql.Types.VARCHAR);
            }

            if(costcenter != null)
            {
                cstmt.setString(10, costcenter);
            }
            else
            {
                cstmt.setNull(10, java.sql.Types.VARCHAR);
            }

            // Unlike initProps, target and type are passed through as given here; the literal text
            // "null" is sent as a string, not as SQL NULL.
            if(target != null)
            {
                cstmt.setString(11,target);
            }
            else
            {
                cstmt.setNull(11, java.sql.Types.VARCHAR);
            }

            if(type != null)
            {
                cstmt.setString(12,type);
            }
            else
            {
                cstmt.setNull(12, java.sql.Types.VARCHAR);
            }

            // The cursor OUT parameter must be registered before execute so the driver returns
            // position 1 as a REF CURSOR.
            cstmt.registerOutParameter(1, OracleTypes.CURSOR);
            // The collection is built on the statement's own connection, because an ARRAY and its
            // descriptor belong to the connection they were created on. A null result (no choice
            // name, or a descriptor failure) falls through to the typed null below.
            ARRAY targetProp = getTargetTypeProp(cstmt.getConnection(), invchoicename);

            if(targetProp != null)
            {
                cstmt.setArray(13, targetProp);
            }
            else
            {
                // A null collection still needs its SQL type name, GC$INV_TARGET_LIST_OBJ_ARRAY,
                // so the driver can bind it to targetList_in.
                cstmt.setNull(13, OracleTypes.ARRAY, "GC$INV_TARGET_LIST_OBJ_ARRAY");
            }

            if(memberTargetType != null)
            {
                cstmt.setString(14, memberTargetType);
            }
            else
            {
                cstmt.setNull(14, java.sql.Types.VARCHAR);
            }

            cstmt.execute(); //Execute the procedure
            // getCursor is the Oracle extension that exposes the REF CURSOR OUT parameter as a
            // ResultSet; it is read only after execute has completed.
            rs = ((OracleCallableStatement)cstmt).getCursor(1); //Get the cursor that contains the data

            if(rs != null)
            {
                while (rs.next())
                {
                    // A fresh map per row, so rows in tableData never share state.
                    HashMap<String, String> row = new HashMap();
                    //Fetch the data from the resultset and poulate the HashMap
                    productname = rs.getString("product_name");
                    hostname = rs.getString("host_name");
                    location = rs.getString("home_location");
                    ohtarget = rs.getString("ohtarget");

                    // Map keys are what the UI reads and differ from the column names: host_name
                    // becomes "hostname" and home_location becomes "location", while product_name
                    // and ohtarget keep their names.
                    row.put("product_name", productname);
                    row.put("hostname", hostname);
                    row.put("location", location);
                    row.put("ohtarget", ohtarget);
                    tableData.add(row); //Add the HashMap with the records to a list

                }
            }
        }
        catch (SQLException e)
        {
            // This method and getSWPatchSummary wrap the SQLException in a RuntimeException, while
            // the other query methods return null on SQLException, so callers meet different
            // failure signals.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        finally
        {
            // Runs on both the return and the exception path, handing the statement and the cursor
            // to JDBCUtil.close.
            JDBCUtil.close(cstmt, rs);
        }
        return tableData;
    }


    /**
     * This API invokes the PLSQL API for Patch snapshot data
     */
    public List<HashMap<String, String>> getSWPatchSummary(String target, String type, String product_name, 
                                                                         String os_name, String os_version, String os_vendor, 
                                                                         String invchoicename, String memberTargetType, 
                                                           String lifecycle, String dept, String lob, String loc, String costcenter)
    {

        String callablestring = null;
        // Defaults to the installation-level procedure; the target-level one is chosen below. Both
        // take the same parameter list, so one binding sequence serves both.
        String apiname = "get_inv_sw_patch_info";

        // Matching is case-sensitive here, while getTargetTypeProp ignores case. For example,
        // "DBTargets" selects get_inv_sw_tgt_patch_info, but "dbtargets" keeps
        // get_inv_sw_patch_info and still gets the three database target types as its target list.
        if((invchoicename != null) &&
           (invchoicename.equals("DBTargets") ||
            invchoicename.equals("FusionMWTargets") ||
            invchoicename.equals("AgentTargets")))

        {
            apiname = "get_inv_sw_tgt_patch_info";
        }
        
        // total_count_out takes position 2, so every IN marker sits one place later than in
        // getSWInstallations: product is 3, target name 12, type 13, target list 14 and member
        // target type 15.
        callablestring = " BEGIN ecm_inv_summ." + apiname + "( " + 
                         "inventory_cur_out =>?," + "total_count_out => ?," + 
                         "product_name_in => ?," + "os_name_in => ?," + 
                         "os_version_in => ?," + "os_vendor_in => ?," + 
                         "lifecycle_in => ?," + "dept_in => ?," + "lob_in => ?," + 
                         "loc_in => ?," + "costcenter_in => ?," + 
                         "target_name_in => ?," + "target_type_in => ?," + 
                         "targetList_in => ?," + "member_target_type_in => ?);" + 
                         "END;";

        String patchname = null;
        String uPid = null;
        String patchlang=null;
        String patchInstallCount = null;
        String patchNotInstallCount = null;
        // Declared outside the loop and assigned on every row before use.
        int patchNotInstall;

        ArrayList<HashMap<String, String>> tableData = new ArrayList<HashMap<String, String>>();

        CallableStatement cstmt = getDBTransaction().createCallableStatement (callablestring, -1);
        ResultSet rs = null;
        try
        {
            //Bind the IN parameters

            if(product_name != null)
            {
                // Bind positions start at 3 because 1 and 2 are the cursor and the count OUT
                // parameters registered below.
                cstmt.setString(3, product_name);
            }
            else
            {
                cstmt.setNull(3, java.sql.Types.VARCHAR);
            }

            if(os_name != null)
            {
                cstmt.setString(4, os_name);
            }
            else
            {
                cstmt.setNull(4, java.sql.Types.VARCHAR);
            }

            if(os_version != null)
            {
                cstmt.setString(5, os_version);
            }
            else
            {
                cstmt.setNull(5, java.sql.Types.VARCHAR);
            }

            if(os_vendor != null)
            {
                cstmt.setString(6, os_vendor);
            }
            else
            {
                cstmt.setNull(6, java.sql.Types.VARCHAR);
            }

            if(lifecycle != null)
            {
                cstmt.setString(7, lifecycle);
            }
            else
            {
                cstmt.setNull(7, java.sql.Types.VARCHAR);
            }

            if(dept != null)
            {
                cstmt.setString(8, dept);
            }
            else
            {
                cstmt.setNull(8, java.sql.Types.VARCHAR);
            }

            if(lob != null)
            {
                cstmt.setString(9, lob);
            }
            else
            {
                cstmt.setNull(9, java.sql.Types.VARCHAR);
            }

            if(loc != null)
            {
                cstmt.setString(10, loc);
            }
            else
            {
                cstmt.setNull(10, java.sql.Types.VARCHAR);
            }

            if(costcenter != null)
            {
                
                cstmt.setString(11, costcenter);
            }
            else
            {
                cstmt.setNull(11, java.sql.Types.VARCHAR);
            }

            if(target != null)
            {
                cstmt.setString(12, target);
            }
            else
            {
                cstmt.setNull(12, java.sql.Types.VARCHAR);
            }

            if(type != null)
            {
                cstmt.setString(13, type);
            }
            else
            {
                cstmt.setNull(13, java.sql.Types.VARCHAR);
            }

            //Register cstmt and total_count out parameters
            cstmt.registerOutParameter(1, OracleTypes.CURSOR);
            // The count is registered as NUMERIC and read back with getInt after execute, so a
            // fractional value would be truncated by the driver's conversion.
            cstmt.registerOutParameter(2, java.sql.Types.NUMERIC);
            ARRAY targetProp = getTargetTypeProp(cstmt.getConnection(), invchoicename);

            if(targetProp != null)
            {
                cstmt.setArray(14, targetProp);
            }
            else
            {
                cstmt.setNull(14, OracleTypes.ARRAY, "GC$INV_TARGET_LIST_OBJ_ARRAY");
            }

            if(memberTargetType != null)
            {
                cstmt.setString(15, memberTargetType);
            }
            else
            {
                cstmt.setNull(15, java.sql.Types.VARCHAR);
            }

            cstmt.execute(); //Execute the procedure
            rs = ((OracleCallableStatement)cstmt).getCursor(1); //Get the cursor that contains the data
            // The count is read once per call and applies to every patch row.
            int totalCount = cstmt.getInt(2); //registerOutParameter on 2nd position in parameter

            if(rs != null)
            {
                while (rs.next())
                {
                    HashMap<String, String> row = new HashMap();
                    //Fetch the data from the resultset and poulate the HashMap
                    patchname = rs.getString("patch");
                    uPid = rs.getString("patch_upi");
                    patchlang = rs.getString("patch_lang");
                    patchInstallCount = rs.getString("num_installs");
                    // The uninstalled figure is derived rather than returned. For example, a total
                    // count of 10 and num_installs "4" give 10 - 4 = 6, stored as "6". parseInt
                    // needs num_installs to be a decimal integer string; otherwise a
                    // NumberFormatException escapes, since only SQLException is caught.
                    patchNotInstall = totalCount - Integer.parseInt(patchInstallCount);
                    patchNotInstallCount = Integer.toString(patchNotInstall);

                    // Keys are capitalised differently from the columns ("Patch", "Patch_upi",
                    // "Patch_lang"), and the two counts are stored as strings under
                    // installsWithPatch and installsWOPatch.
                    row.put("Patch", patchname);
                    row.put("Patch_upi", uPid);
                    row.put("Patch_lang", patchlang);
                    row.put("installsWithPatch", patchInstallCount);
                    row.put("installsWOPatch", patchNotInstallCount);
                    tableData.add(row); //Add the HashMap with the records to a list

                }
            }
        }
        catch (SQLException e)
        {
            // As in getSWInstallations, SQL failures surface as a RuntimeException instead of a
            // null list.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        finally
        {
            JDBCUtil.close(cstmt, rs);
        }

        return tableData;
    }

    /**
     * This API invokes the PLSQL API for software target data
     */
    public List<HashMap<String, String>> getSWTargets(String target, String type, String product_name, String os_name, 
                                                                    String os_version, String os_vendor, String invchoicename, 
                                                                    String memberTargetType, String lifecycle, String dept,
                                                                    String lob, String loc, String costcenter)
    {
        // Uses the same 14-marker layout as get_inv_sw_install_info: cursor at 1, filters at 2 to
        // 12, target list at 13 and member target type at 14.
        String callablestring = " BEGIN ecm_inv_summ.get_inv_sw_target_info( " + 
                                "inventory_cur_out =>?," + "product_name_in => ?," + 
                                "os_name_in => ?," + "os_version_in => ?," + 
                                "os_vendor_in => ?," + "lifecycle_in => ?," + 
                                "dept_in => ?," + "lob_in => ?," + "loc_in => ?," + 
                                "costcenter_in => ?," + "target_name_in => ?," + 
                                "target_type_in => ?," + "targetList_in => ?," + 
                                "member_target_type_in => ?);" + "END;";
        
        // Row holders for the six columns copied out of each cursor row.
        String productname = null;
        String hostname = null;
        String location = null;
        String ohtarget = null;
        String target_name = null;
        String target_type = null;

        ArrayList<HashMap<String, String>> tableData = new ArrayList<HashMap<String, String>>();

        CallableStatement cstmt = getDBTransaction().createCallableStatement (callablestring, -1);
        ResultSet rs = null;
        try
        {
            //Bind the IN parameters

            if(product_name != null)
            {
                // Bound in the same positions as getSWInstallations, since the marker order in the
                // call string is the same.
                cstmt.setString(2, product_name);
            }
            else
            {
                cstmt.setNull(2, java.sql.Types.VARCHAR);
            }

            if(os_name != null)
            {
                cstmt.setString(3, os_name);
            }
            else
            {
                cstmt.setNull(3, java.sql.Types.VARCHAR);
            }

            if(os_version != null)
            {
                cstmt.setString(4, os_version);
            }
            else
            {
                cstmt.setNull(4, java.sql.Types.VARCHAR);
            }

            if(os_vendor != null)
            {
                cstmt.setString(5, os_vendor);
            }
            else
            {
                cstmt.setNull(5, java.sql.Types.VARCHAR);
            }

            if(lifecycle != null)
            {
                cstmt.setString(6, lifecycle);
            }
            else
            {
                cstmt.setNull(6, java.sql.Types.VARCHAR);
            }

            if(dept != null)
            {
                cstmt.setString(7, dept);
            }
            else
            {
                cstmt.setNull(7, java.sql.Types.VARCHAR);
            }

            if(lob != null)
            {
                cstmt.setString(8, lob);
            }
            else
            {
                cstmt.setNull(8, java.sql.Types.VARCHAR);
            }

            if(loc != null)
            {
                cstmt.setString(9, loc);
            }
            else
            {
                cstmt.setNull(9, java.sql.Types.VARCHAR);
            }

            if(costcenter != null)
            {
                
                cstmt.setString(10, costcenter);
            }
            else
            {
                cstmt.setNull(10, java.sql.Types.VARCHAR);
            }

            if(target != null)
            {
                cstmt.setString(11,target);
            }
            else
            {
                cstmt.setNull(11, java.sql.Types.VARCHAR);
            }

            if(type != null)
            {
                cstmt.setString(12,type);
            }
            else
            {
                cstmt.setNull(12, java.sql.Types.VARCHAR);
            }

            cstmt.registerOutParameter(1, OracleTypes.CURSOR);
            ARRAY targetProp = getTargetTypeProp(cstmt.getConnection(), invchoicename);

            if(targetProp != null)
            {
                cstmt.setArray(13, targetProp);
            }
            else
            {
                cstmt.setNull(13, OracleTypes.ARRAY, "GC$INV_TARGET_LIST_OBJ_ARRAY");
            }

            if(memberTargetType != null)
            {
                cstmt.setString(14, memberTargetType);
            }
            else
            {
                cstmt.setNull(14, java.sql.Types.VARCHAR);
            }

            cstmt.execute(); //Execute the procedure
            rs = ((OracleCallableStatement)cstmt).getCursor(1); //Get the cursor that contains the data

            if(rs != null)
            {
                while (rs.next())
                {
                    // Each row carries the installation columns plus target_name and target_type,
                    // which keep their column names as keys.
                    HashMap<String, String> row = new HashMap();
                    //Fetch the data from the resultset and poulate the HashMap
                    productname = rs.getString("product_name");
                    target_name = rs.getString("target_name");
                    hostname = rs.getString("host_name");
                    location = rs.getString("home_location");
                    ohtarget = rs.getString("ohtarget");
                    target_type = rs.getString("target_type");

                    // host_name and home_location are again renamed to "hostname" and "location",
                    // so callers can use one set of keys across the software lists.
                    row.put("product_name", productname);
                    row.put("hostname", hostname);
                    row.put("location", location);
                    row.put("target_name", target_name);
                    row.put("ohtarget", ohtarget);
                    row.put("target_type", target_type);
                    tableData.add(row); //Add the HashMap with the records to a list

                }
            }
        }
        catch (SQLException e)
        {
            // Returns null rather than throwing, so callers must tell this null apart from an
            // empty list, which means no matching rows.
            e.printStackTrace();
            return null;
        }
        finally
        {
            JDBCUtil.close(cstmt, rs);
        }

        return tableData;
    }



    /**
     * Maps an inventory choice name (case-insensitive) to the target types sent as targetList_in.
     * It returns null when the name is null or the array cannot be built, and callers then bind a
     * typed null.
     */
    private ARRAY getTargetTypeProp(Connection conn, String invchoicename)
    {
        // Get the target properties for sw target list
        Object[][] ttListObj=null;
        // Each inner array supplies one element of the collection, and only its first slot, the
        // target type string, is filled; the other two slots stay null.
        if(invchoicename != null)
        {
            // "DBInstallations" gives one element, oracle_database.
            if (invchoicename.equalsIgnoreCase("DBInstallations")){
                //For Database Installation
                ttListObj = new Object[1][3];
                ttListObj[0][0] = "oracle_database";        
            }
            else if (invchoicename.equalsIgnoreCase("DBTargets")){
                //For Database Targets
                ttListObj = new Object[3][3];
                // "DBTargets" gives three elements; "FusionMWInstallations" and "FusionMWTargets"
                // share two; FA and Agent names each give one.
                ttListObj[0][0] = "oracle_database";
                ttListObj[1][0] = "oracle_pdb";
                ttListObj[2][0] = "rac_database";  
            }

            else if (invchoicename.equalsIgnoreCase("FusionMWInstallations") ||
                     invchoicename.equalsIgnoreCase("FusionMWTargets") ){
                //For Fusion MiddleWare Installs And Targets
                ttListObj = new Object[2][3];
                // Installations and targets for this group send the same type list, so the two
                // choices differ only in the procedure their callers pick.
                ttListObj[0][0] = "oracle_ias";        
                ttListObj[1][0] = "weblogic_j2eeserver";        
            }
            else if (invchoicename.equalsIgnoreCase("FAInstallations")){
                //For Fusion Application Installations
                ttListObj = new Object[1][3];
                ttListObj[0][0] = "fusion_apps_instance";                
            }
            else if (invchoicename.equalsIgnoreCase("AgentInstallations") 
                     ||invchoicename.equalsIgnoreCase("AgentTargets")){
                //For Agent Installations And Targets
                ttListObj = new Object[1][3];
                // Both Agent choices send the single oracle_emd element.
                ttListObj[0][0] = "oracle_emd";        

            }

            try
            {
                // A non-null name that matches no branch leaves ttListObj null, and that null is
                // what reaches the ARRAY constructor below.
                ArrayDescriptor tlistDesc =
                    ArrayDescriptor.createDescriptor("GC$INV_TARGET_LIST_OBJ_ARRAY", conn);
                // The descriptor and the array are created on the caller's connection, the same
                // one that executes the statement, so the collection can be bound there.
                ARRAY targetTypesArray = new ARRAY(tlistDesc, conn, ttListObj);
                return targetTypesArray;
            }
            catch (SQLException e)
            {
                // Descriptor or array failures are printed and turned into null, which callers
                // bind as a typed null collection instead of failing the query.
                e.printStackTrace();
                return null;
            }
        }
        // Reached only when invchoicename is null.
        return null;
    }

    /**
     * This API invokes the PLSQL API for OS patch data
     */
    public List<HashMap<String, String>> getOsPatchSummary(String target, String type, String os_name, 
                                                                         String os_version, String os_vendor, String memberTargetType, 
                                                           String lifecycle, String dept, String lob, String loc, String costcenter)
    {
        // OS patch counts take no product, choice name or target list; the 13 markers are cursor
        // 1, count 2, OS name 3, version 4, vendor 5, lifecycle 6 to costcenter 10, target name
        // 11, type 12 and member target type 13.
        String callablestring = " BEGIN ecm_inv_summ.get_os_patches_info( " + 
                                "inventory_cur_out =>?," + "total_count_out => ?," + 
                                "os_name_in => ?," + "os_version_in => ?," + 
                                "os_vendor_in => ?," + "lifecycle_in => ?," + 
                                "dept_in => ?," + "lob_in => ?," + "loc_in => ?," + 
                                "costcenter_in => ?," + "target_name_in => ?," + 
                                "target_type_in => ?," + "member_target_type_in => ?);" + 
                                "END;"; // END of PLSQL code block

        // Row holders for the patch name and the two host counts.
        String patchname = null;
        String patchInstallCount = null;
        String patchNotInstallCount = null;
        int patchNotInstall;

        ArrayList<HashMap<String, String>> tableData = new ArrayList<HashMap<String, String>>();

        CallableStatement cstmt = getDBTransaction().createCallableStatement (callablestring, -1);
        ResultSet rs = null;
        try
        {
            //Bind the IN parameters

            if(os_name != null)
            {
                cstmt.setString(3, os_name);
            }
            else
            {
                cstmt.setNull(3, java.sql.Types.VARCHAR);
            }

            if(os_version != null)
            {
                cstmt.setString(4, os_version);
            }
            else
            {
                cstmt.setNull(4, java.sql.Types.VARCHAR);
            }

            if(os_vendor != null)
            {
                cstmt.setString(5, os_vendor);
            }
            else
            {
                cstmt.setNull(5, java.sql.Types.VARCHAR);
            }

            if(lifecycle != null)
            {
                cstmt.setString(6, lifecycle);
            }
            else
            {
                cstmt.setNull(6, java.sql.Types.VARCHAR);
            }

            if(dept != null)
            {
                cstmt.setString(7, dept);
            }
            else
            {
                cstmt.setNull(7, java.sql.Types.VARCHAR);
            }

            if(lob != null)
            {
                cstmt.setString(8, lob);
            }
            else
            {
                cstmt.setNull(8, java.sql.Types.VARCHAR);
            }

            if(loc != null)
            {
                cstmt.setString(9, loc);
            }
            else
            {
                cstmt.setNull(9, java.sql.Types.VARCHAR);
            }

            if(costcenter != null)
            {
                
                cstmt.setString(10, costcenter);
            }
            else
            {
                cstmt.setNull(10, java.sql.Types.VARCHAR);
            }

            if(target != null)
            {
                cstmt.setString(11,target);
            }
            else
            {
                cstmt.setNull(11, java.sql.Types.VARCHAR);
            }

            if(type != null)
            {
                cstmt.setString(12,type);
            }
            else
            {
                cstmt.setNull(12, java.sql.Types.VARCHAR);
            }         

            // Member target type is bound at 13 because this call has no targetList_in marker
            // before it.
            if(memberTargetType != null)
            {
                cstmt.setString(13, memberTargetType);
            }
            else
            {
                cstmt.setNull(13, java.sql.Types.VARCHAR);
            }

            // Both OUT parameters are registered before execute; the cursor and the count are read
            // back only afterwards.
            cstmt.registerOutParameter(1, OracleTypes.CURSOR);
            cstmt.registerOutParameter(2, java.sql.Types.NUMERIC);
            cstmt.execute();
            rs = ((OracleCallableStatement)cstmt).getCursor(1);
            // The total host count is read once and used for every patch row.
            int totalCount = cstmt.getInt(2);

            if(rs != null)
            {
                while (rs.next())
                {
                    HashMap<String, String> row = new HashMap();
                    //Fetch the data from the resultset and poulate the HashMap
                    patchname = rs.getString("patch");
                    patchInstallCount = rs.getString("num_hosts");
                    // Same derivation as the software summary, using host counts: total 25 and
                    // num_hosts "20" give "5" under hostsWOPatch. A num_hosts value that is not an
                    // integer string throws NumberFormatException.
                    patchNotInstall = totalCount - Integer.parseInt(patchInstallCount);
                    patchNotInstallCount = Integer.toString(patchNotInstall);

                    row.put("Os_Patch", patchname);
                    row.put("hostsWithPatch", patchInstallCount);
                    row.put("hostsWOPatch", patchNotInstallCount);
                    tableData.add(row); //Add the HashMap with the records to a list

                }
            }
        }
        catch (SQLException e)
        {
            // SQL failures are printed and reported as null, not as an exception.
            e.printStackTrace();
            return null;
        }
        finally
        {
            JDBCUtil.close(cstmt, rs);
        }

        return tableData;
    }

    /**
     * Lists the hosts that have, or lack, one OS patch; withPatch chooses the procedure, and the
     * patch name is passed as patch_name_in.
     */
    public List<HashMap<String, String>> getOsPatchDetails(boolean withPatch, String target, String type, 
                                                                       String os_name, String os_version, String os_vendor,
                                                                       String patchName, String memberTargetType, String lifecycle, 
                                                                       String dept, String lob, String loc, String costcenter)
    {
        String callablestring = null;
        
        // get_os_with_patch and get_os_without_patch take the same 13 markers, so the binding code
        // below serves either choice.
        if(withPatch)
        {
      callablestring = " BEGIN ecm_inv_summ.get_os_with_patch( " + 
                                                              
                                    "inventory_cur_out =>?," + "os_name_in => ?," + 
                                    "os_version_in => ?," + "os_vendor_in => ?," + 
                                    "lifecycle_in => ?," + "dept_in => ?," + "lob_in => ?," + 
                                    "loc_in => ?," + "costcenter_in => ?," + 
                                    "target_name_in => ?," + "target_type_in => ?," + 
                                    "patch_name_in => ?," + "member_target_type_in => ?);" + 
                                    "END;"; //END of PL SQl Block
        }
        else
        {
            // Marker order: cursor 1, OS name 2, version 3, vendor 4, lifecycle 5, dept 6, lob 7,
            // loc 8, costcenter 9, target name 10, type 11, patch name 12 and member target type
            // 13.
            callablestring = " BEGIN ecm_inv_summ.get_os_without_patch( " + 
                                    "inventory_cur_out =>?," + "os_name_in => ?," + 
                                    "os_version_in => ?," + "os_vendor_in => ?," + 
                                    "lifecycle_in => ?," + "dept_in => ?," + "lob_in => ?," + 
                                    "loc_in => ?," + "costcenter_in => ?," + 
                                    "target_name_in => ?," + "target_type_in => ?," + 
                                    "patch_name_in => ?," + "member_target_type_in => ?);" + 
                                    "END;"; // End of PL SQl Block
        }

        // Holders for the two columns copied from each row.
        String host = null;
        String hwname = null;

        ArrayList<HashMap<String, String>> tableData = new ArrayList<HashMap<String, String>>();
        CallableStatement cstmt = getDBTransaction().createCallableStatement (callablestring, -1);

        ResultSet rs = null;
        try
        {
            //Bind the IN parameters

            if(os_name != null)
            {
                cstmt.setString(2, os_name);
            }
            else
            {
                cstmt.setNull(2, java.sql.Types.VARCHAR);
            }

            if(os_version != null)
            {
                cstmt.setString(3, os_version);
            }
            else
            {
                cstmt.setNull(3, java.sql.Types.VARCHAR);
            }

            if(os_vendor != null)
            {
                cstmt.setString(4, os_vendor);
            }
            else
            {
                cstmt.setNull(4, java.sql.Types.VARCHAR);
            }

            if(lifecycle != null)
            {
                cstmt.setString(5, lifecycle);
            }
            else
            {
                cstmt.setNull(5, java.sql.Types.VARCHAR);
            }

            if(dept != null)
            {
                cstmt.setString(6, dept);
            }
            else
            {
                cstmt.setNull(6, java.sql.Types.VARCHAR);
            }

            if(lob != null)
            {
                cstmt.setString(7, lob);
            }
            else
            {
                cstmt.setNull(7, java.sql.Types.VARCHAR);
            }

            if(loc != null)
            {
                cstmt.setString(8, loc);
            }
            else
            {
                cstmt.setNull(8, java.sql.Types.VARCHAR);
            }

            if(costcenter != null)
            {
                
                cstmt.setString(9, costcenter);
            }
            else
            {
                cstmt.setNull(9, java.sql.Types.VARCHAR);
            }

            if(target != null)
            {
                cstmt.setString(10, target);
            }
            else
            {
                cstmt.setNull(10, java.sql.Types.VARCHAR);
            }

            if(type != null)
            {
                cstmt.setString(11, type);
            }
            else
            {
                cstmt.setNull(11, java.sql.Types.VARCHAR);
            }

            // A null patch name is sent as SQL NULL typed VARCHAR, like every other optional
            // filter.
            if(patchName != null)
            {
                cstmt.setString(12, patchName);
            }
            else
            {
                cstmt.setNull(12, java.sql.Types.VARCHAR);
            }

            if(memberTargetType != null)
            {
                cstmt.setString(13, memberTargetType);
            }
            else
            {
                cstmt.setNull(13, java.sql.Types.VARCHAR);
            }

            // No count output here, only the cursor.
            cstmt.registerOutParameter(1, OracleTypes.CURSOR);
            cstmt.execute();
            rs = ((OracleCallableStatement)cstmt).getCursor(1);

            if(rs != null)
            {
                while (rs.next())
                {
                    // Columns host and hwname are stored under the same names as keys.
                    HashMap<String, String> row = new HashMap();
                    //Fetch the data from the resultset and poulate the HashMap
                    host = rs.getString("host");
                    hwname = rs.getString("hwname");

                    row.put("host", host);
                    row.put("hwname", hwname);
                    tableData.add(row); //Add the HashMap with the records to a list

                }
            }
        }
        catch (SQLException e)
        {
            // Returns null on SQL failure, matching getSWTargets and getOsPatchSummary.
            e.printStackTrace();
            return null;
        }
        finally
        {
            JDBCUtil.close(cstmt, rs);
        }
        return tableData;
    }

    /**
     * Lists the software homes that have or lack one patch, identified by name, UPI and language;
     * four procedures share one 17-marker parameter list.
     */
    public List<HashMap<String, String>> getSwPatchDetails(boolean withPatch, String productName, String target, 
                                                                       String type, String os_name, String os_version, String os_vendor,
                                                                       String patchName, String patchupi, String patchlang,
                                                                       String invchoicename,
                                                                       String memberTargetType, String lifecycle, String dept, 
                                                                       String lob, String loc, String costcenter)
    {
        String callablestring = null;
        boolean tgtPatchData = false;
        String apiname = null;

        // Case-sensitive match, as in getSWPatchSummary: the three target choices pick a
        // target-level procedure, and every other value, including null, picks an
        // installation-level one.
        if((invchoicename != null) &&
           (invchoicename.equals("DBTargets") ||
            invchoicename.equals("FusionMWTargets") ||
            invchoicename.equals("AgentTargets")))
        {
            tgtPatchData = true;
            // For example, withPatch true with "AgentTargets" gives get_sw_tgt_with_patch, and
            // withPatch false gives get_sw_tgt_without_patch.
            apiname = (withPatch) ? "get_sw_tgt_with_patch" : "get_sw_tgt_without_patch";
        }
        else
        {
            // For example, "DBInstallations" with withPatch false gives get_sw_without_patch.
            apiname = (withPatch) ? "get_sw_with_patch" : "get_sw_without_patch";
        }

        // Marker order: cursor 1, product 2, OS name 3 to costcenter 10, target name 11, type 12,
        // patch name 13, UPI 14, language 15, target list 16 and member target type 17.
        callablestring = 
                " BEGIN ecm_inv_summ." + apiname + "( " + 
                "inventory_cur_out =>?," +
                "product_name_in =>?," +
                "os_name_in => ?," 
                + "os_version_in => ?," 
                + "os_vendor_in => ?," 
                + "lifecycle_in => ?," 
                + "dept_in => ?," 
                + "lob_in => ?," 
                + "loc_in => ?," 
                + "costcenter_in => ?," 
                + "target_name_in => ?," 
                + "target_type_in => ?," 
                + "patch_name_in => ?," 
                + "patch_upi_in => ?," 
                + "patch_lang_in=>?," 
                + "targetList_in => ?," 
                + "member_target_type_in => ?);" 
                + "END;"; 
        // Holders for the three columns read from each row.
        String hostname = null;
        String location = null;
        String ohtarget = null;
        ArrayList<HashMap<String, String>> tableData = new ArrayList<HashMap<String, String>>();
        CallableStatement cstmt = getDBTransaction().createCallableStatement (callablestring, -1);

        ResultSet rs = null;
        try
        {
            //Bind the IN parameters

            if(productName != null)
            {
                // Bind positions start at 2, since position 1 is the cursor registered further
                // down.
                cstmt.setString(2, productName);
            }
            else
            {
                cstmt.setNull(2, java.sql.Types.VARCHAR);
            }

            if(os_name != null)
            {
                cstmt.setString(3, os_name);
            }
            else
            {
                cstmt.setNull(3, java.sql.Types.VARCHAR);
            }

            if(os_version != null)
            {
                cstmt.setString(4, os_version);
            }
            else
            {
                cstmt.setNull(4, java.sql.Types.VARCHAR);
            }

            if(os_vendor != null)
            {
                cstmt.setString(5, os_vendor);
            }
            else
            {
                cstmt.setNull(5, java.sql.Types.VARCHAR);
            }

            if(lifecycle != null)
            {
                cstmt.setString(6, lifecycle);
            }
            else
            {
                cstmt.setNull(6, java.sql.Types.VARCHAR);
            }

            if(dept != null)
            {
                cstmt.setString(7, dept);
            }
            else
            {
                cstmt.setNull(7, java.sql.Types.VARCHAR);
            }

            if(lob != null)
            {
                cstmt.setString(8, lob);
            }
            else
            {
                cstmt.setNull(8, java.sql.Types.VARCHAR);
            }

            if(loc != null)
            {
                cstmt.setString(9, loc);
            }
            else
            {
                cstmt.setNull(9, java.sql.Types.VARCHAR);
            }

            if(costcenter != null)
            {
                
                cstmt.setString(10, costcenter);
            }
            else
            {
                cstmt.setNull(10, java.sql.Types.VARCHAR);
            }

            if(target != null)
            {
                cstmt.setString(11,target);
            }
            else
            {
                cstmt.setNull(11, java.sql.Types.VARCHAR);
            }

            if(type != null)
            {
                cstmt.setString(12,type);
            }
            else
            {
                cstmt.setNull(12, java.sql.Types.VARCHAR);
            }

            // The patch is identified by three values, name at 13, UPI at 14 and language at 15,
            // each sent as a typed null when absent.
            if(patchName != null)
            {
                cstmt.setString(13,patchName);
            }
            else
            {
                cstmt.setNull(13, java.sql.Types.VARCHAR);
            }

            if(patchupi != null)
            {
                cstmt.setString(14,patchupi);
            }
            else
            {
                cstmt.setNull(14, java.sql.Types.VARCHAR);
            }

            if(patchlang != null)
            {
                cstmt.setString(15,patchlang);
            }
            else
            {
                cstmt.setNull(15, java.sql.Types.VARCHAR);
            }

            cstmt.registerOutParameter(1, OracleTypes.CURSOR);
            // The target list follows the same case-insensitive mapping as the other software
            // queries, and is bound at 16 in this call.
            ARRAY targetProp = getTargetTypeProp(cstmt.getConnection(), invchoicename);

            if(targetProp != null)
            {
                cstmt.setArray(16, targetProp);
            }
            else
            {
                // A typed null collection keeps the SQL type name, so the call still binds when no
                // list could be built.
                cstmt.setNull(16, OracleTypes.ARRAY, "GC$INV_TARGET_LIST_OBJ_ARRAY");
            }

            if(memberTargetType != null)
            {
                cstmt.setString(17, memberTargetType);
            }
            else
            {
                cstmt.setNull(17, java.sql.Types.VARCHAR);
            }

            cstmt.execute(); //Execute the procedure
            rs = ((OracleCallableStatement)cstmt).getCursor(1);

            if(rs != null)
            {
                while (rs.next())
                {
                    // Only host, home and Oracle home target are returned here; the product and
                    // patch identity are known to the caller from the arguments.
                    HashMap<String, String> row = new HashMap();
                    //Fetch the data from the resultset and poulate the HashMap
                    hostname = rs.getString("host_name");
                    location = rs.getString("home_location");
                    ohtarget = rs.getString("ohtarget");
                    row.put("hostname", hostname);
                    row.put("location", location);
                    row.put("ohtarget", ohtarget);
                    tableData.add(row); //Add the HashMap with the records to a list
                }
            }
        }
        catch (SQLException e)
        {
            // On SQL failure the caller gets null, not an empty list.
            e.printStackTrace();
            return null;
        }
        finally
        {
            JDBCUtil.close(cstmt, rs);
        }
        // Holds one map per cursor row, in the order the cursor returned them.
        return tableData;
    }

}
