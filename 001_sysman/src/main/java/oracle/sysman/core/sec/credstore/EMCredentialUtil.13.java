package oracle.sysman.core.sec.credstore;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.RelatedMonitoringData;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Internal public helper class for credential Manager
 */
public class EMCredentialUtil
{


    private static final Category s_log = LoggerUtil.getCategory(
            LoggerUtil.SubComponent.CREDSTORE, EMCredentialUtil.class );

    /**
     * Builds a map from target type to property name to required flag, limited to the distinct
     * types in melist and to each type's latest metadata version (MAX_TYPE_META_VER). Failures are
     * logged, not thrown, so a caller cannot tell an error from an empty result; the map may also
     * be partly filled if reading stops midway.
     */
    public static HashMap<String, HashMap<String, Integer>> 
    getTargetPropertiesMetadata( Connection conn, ArrayList<ManageableEntity> melist ) 
    {

        PreparedStatement ps = null;
        ResultSet rs = null;
        HashMap<String, HashMap<String, Integer>> retMap =  new HashMap<String, HashMap<String, Integer>>();
        try {
            // Collapsing to a set keeps each type once in the bind array, so ten entities of one
            // type produce a single IN entry.
            HashSet<String> targetTypes = new HashSet<String>();

            for (ManageableEntity prm : melist ) {
                targetTypes.add( prm.getType() );
            }


            ArrayDescriptor shortStringARrayDesc = ArrayDescriptor.createDescriptor( "MGMT_SHORT_STRING_ARRAY", conn );
            ARRAY targetTypeListArray = null;

            // An empty melist leaves the array null, and the query is still run; with a null
            // collection bound the IN subquery matches no rows and the map comes back empty.
            if ( targetTypes.size()  != 0 ) {

                Object[] targetTypeObj = new Object[targetTypes.size()];

                int i=0;
                Iterator<String> itr = targetTypes.iterator();
                while ( itr.hasNext() ) {
                    targetTypeObj[i++] = itr.next();
                }

                targetTypeListArray = new ARRAY( shortStringARrayDesc, conn, targetTypeObj );
            }


            String sql = 
                "select a.target_type, property_name, required_flag   " + 
                "from MGMT_TARGET_PROP_DEFS a, em_target_types b " +
                " where        a.type_meta_ver = b.MAX_TYPE_META_VER and        a.target_type = b.target_type " +
                "and       a.target_type in (select t.column_value from TABLE(?) t) order by a.target_type";


            ps = conn.prepareStatement(sql);
            ps.setArray( 1, targetTypeListArray );
            rs = ps.executeQuery();

            // Several rows arrive per type, so the inner map is created on first sight of a type
            // and reused after that; the ORDER BY is not needed for this grouping.
            while ( rs.next() ) {
                String tgttype = rs.getString(1);
                HashMap<String, Integer> tgtMap = null;
                if ( retMap.containsKey(tgttype) ) {
                    tgtMap = retMap.get(tgttype);
                } else {
                    tgtMap = new HashMap<String, Integer>();
                    retMap.put(tgttype, tgtMap);
                }

                String pn = rs.getString(2);
                // getInt maps a SQL NULL required_flag to 0.
                int req = rs.getInt(3);
                tgtMap.put( pn, req );
            }

        } catch ( Exception e ) {
            s_log.error( "Error", e );

        } finally {
            JDBCUtil.close(ps,rs);
        }

        return retMap;
    }


    /**
     * Moves every monitoring credential set that the credential type metadata can express as
     * target properties out of the credential map and onto the entity's properties. Sets that
     * convert to nothing stay as credentials. When the entity has no credential map the entity is
     * left unchanged.
     */
    public static void

    moveCredsToProps( ManageableEntity entity ) 
    throws
        EMCredentialException
    {

        HashMap<String, EMCredential> creds = entity.getMonitoringCredentials();
        if ( creds == null )
            return;

        HashMap<String, EMCredential> revisedcreds = 
            new HashMap<String,EMCredential>();
        TargetProperty[] props = entity.getProperties();
        List<TargetProperty> props_list = new ArrayList<TargetProperty>();

        // Existing properties are kept and the converted ones are appended after them, so a name
        // that already exists can appear twice in the result.
        if ( props != null ) {
            props_list.addAll( Arrays.asList(props) );
        }

        for(  String setname : creds.keySet() ) {
            EMCredential cred = creds.get(setname);
            HashMap<String,String> credprops =
                EMCredentialInternalAPI.convertToSetProperties( entity.getType(), setname, cred );


            // A null or empty conversion means the set has no property form, so the credential is
            // kept as it is.
            if ( credprops == null || credprops.size() == 0 ) { 
                revisedcreds.put( setname, cred );
            } 
            else {
                  for ( String pn : credprops.keySet() ) {
                      String pv  = credprops.get(pn);
                      props_list.add( new TargetProperty( pn, pv));    
                  }
            }
        }

        TargetProperty[] newprops = new TargetProperty[ props_list.size() ];
        int i=0;
        for ( TargetProperty tp : props_list )
            newprops[i++] = tp;
        

        // Properties are set first, then the reduced credential map replaces the old one; a
        // converted set is then present only as properties.
        entity.setProperties( newprops );
        entity.setMonitoringCredentials( revisedcreds );
    }

    /**
     * Lists the MONITORING, TARGET-context credential sets for a target type at its latest
     * metadata version, as set name to localized display label. When the type inherits
     * credentials, the sets of the type it inherits from are returned instead.
     */
    public static List<NVPair> 
    getAllMonitoringCredentialSets( String inputTargetType )
    throws
        EMCredentialException
    {

        Connection conn = null;

        EMSecurityContext.getSecurityContext();


        String targetType = inputTargetType;

        // conn is still null here; the metadata lookup happens before a connection is obtained
        // below.
        EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance(conn);

        if ( ms.isTargetUsingInheritedCreds( targetType ) ) {
              targetType = ms.getInheritedTargetType( targetType );
        }

        if ( s_log.isDebugEnabled() )
            s_log.debug( "getAllMonitoringCredentialSets: input=" + inputTargetType + " using=" + targetType );

        Vector<NVPair> list = new Vector<NVPair>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {


            conn = EMSecurityContext.getConnection();
            String sql = null;


                sql = "select a.SET_NAME, a.SET_DISPLAY_NAME, a.SET_DISPLAY_NLSID "
                        + "from mgmt_credential_sets a "
                        + "where a.TARGET_TYPE=? "
                        + "and a.SET_USAGE='MONITORING' "
                        + "and a.SET_CONTEXT_TYPE='TARGET' "
                        + "and a.TARGET_TYPE_META_VER=(select MAX_TYPE_META_VER from em_target_types where "
                        + "a.target_type  = target_type) ";


            ps = conn.prepareStatement(sql);
            ps.setString( 1, targetType );


            rs = ps.executeQuery();

            EMCredTypeMetadataService.getInstance();

            while ( rs.next() ) {
                String name = rs.getString(1);
                String displayname = rs.getString(2);

                // A null or empty display name falls back to the set name, so every entry has a
                // non-empty label source.
                if ( displayname == null || displayname.length() == 0 ) {
                    displayname = name;
                }

                String nlsid = rs.getString(3);
                String  displayvalue  = EMCredNLSUtils.getLocalizedDisplayLabel( targetType, displayname, nlsid);
                
                list.addElement( new NVPair( name, displayvalue ) );

            }

        } catch ( Exception e ) {
            s_log.error( "Error", e );
            throw new EMCredentialException( EMCredentialException.ErrorCode.SQLError, e.getMessage(), e );
        } 
        finally {
            // This method opens its own connection, so it closes it too, along with the statement
            // and result set.
            JDBCUtil.close( conn, ps, rs );
        }
        return list;
    }

    /**
     * Maps an access-point target to the target that owns it. A type that is not an access-point
     * type is returned unchanged. Errors are logged and whatever value was last assigned is
     * returned; with no exception after the first check, that is never null.
     */
    public static TargetNameType
    getMAPTargetName( String targetName, String targetType ) {

        TargetNameType ret = new TargetNameType( targetName, targetType );
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {

            EMCredTypeMetadataService ctmtds =
                    EMCredTypeMetadataService.getInstance();

            if ( !ctmtds.isAPTargetType(targetType) ) {
                return ret;
            }

            // With no name there is nothing to look up, so only the type is translated to its
            // mapped type.
            if ( targetName == null || targetName.length() == 0 ) {
                ret = new TargetNameType(targetName, ctmtds.getMAPType(targetType) );
                return ret;
            }


            conn =EMSecurityContext.getConnection();

            String sql =
                "select target_name, target_type from mgmt_targets where target_guid = " +
                "(select parent_target_guid from gc_access_points where target_name=? and target_type=?)";


            ps = conn.prepareStatement(sql );
            ps.setString(1, targetName);
            ps.setString(2, targetType);

            rs = ps.executeQuery();

            // A matching access point yields the parent target's own name and type. With no match,
            // the input name is kept and paired with the mapped type.
            if ( rs.next() ) {
                String tn = rs.getString(1);
                String tt = rs.getString(2);

                ret = new TargetNameType(tn,tt);

            } else {
                ret = new TargetNameType(targetName,ctmtds.getMAPType(targetType) );
            }

        } catch ( Exception e ) {
            s_log.error( "Error", e );
        } finally {
            JDBCUtil.close( conn, ps, rs );
        }

        return ret;
    }

    /**
     * Stores every monitoring credential set of every entity in melist through one bulk PL/SQL
     * call, one row per (entity, set). The caller owns conn; only the statement is closed here. A
     * null credential map on any entity fails with a NullPointerException, which is not wrapped in
     * EMCredentialException.
     */
    public static void
    setMonitoringCredentialToReposBulk( Connection conn, ArrayList<ManageableEntity> melist, int manageStatus )
    throws
        EMCredentialException

    {


        if ( s_log.isDebugEnabled() ) {
            s_log.debug( "Entry" );
        }
        OracleCallableStatement cstmt = null;
        
        try {


            String sql =
                    "BEGIN EM_CREDENTIAL.set_mon_creds_bulk( ?, ?, ?, ?, ?); END;";

            // The first pass only counts rows so that the bind array can be sized exactly; when
            // there are none, the method returns before any statement is prepared.
            int c =0;

            for ( ManageableEntity me : melist) {
                Set<String> credSets = me.getMonitoringCredentials().keySet();
                for ( String credSet : credSets ) {
                    if ( s_log.isDebugEnabled() ) 
                        s_log.debug( "tname:" + me.getName() + " credset:" + credSet );
                    c++;
                }
            }

            if ( c == 0 )
                return;

            if ( s_log.isDebugEnabled() ) {
                s_log.debug(sql);
            }


            cstmt = (OracleCallableStatement)
                    conn.prepareCall( sql );

            // Row layout must match the TARGETMONCREDSET_ARRAY element type: target name, target
            // type, set name, credential type, credential target type, attribute array. The second
            // pass must walk the entities and sets the same way as the counting pass so the array
            // is filled exactly.
            Object[][] inputObj = new Object[c][6];

            int i=0;
            Iterator itr = melist.iterator();
            
            while ( itr.hasNext() ) {
                ManageableEntity me = (ManageableEntity) itr.next();
                Set<String> credSets = me.getMonitoringCredentials().keySet();
                for ( String credSet : credSets ) {

                    EMCredential cred =
                            (EMCredential) me.getMonitoringCredentials().get( credSet );


                    inputObj[i][0] = me.getName();
                    inputObj[i][1] = me.getType();
                    inputObj[i][2] = credSet;
                    inputObj[i][3] = cred.getCredTypeName();
                    inputObj[i][4] = cred.getTargetType();

                    List<String> list = cred.getAttributeNames();

                    Object[][] credAttOArray = new Object[list.size()][2];
                    int j = 0;
                    Iterator it = list.iterator();
                    while ( it.hasNext() ) {
                        String key = (String)it.next();
                        // Each attribute value is turned into a String for the bind, so the secret
                        // also exists as an immutable String until it is collected. A null value
                        // fails with a NullPointerException.
                        char[] cval = cred.getAttributeValue( key );
                        String val = String.copyValueOf(cval);

                        credAttOArray[j][0] = key;
                        credAttOArray[j][1] = val;
                        j++;

                    }

                    ArrayDescriptor attArrayDesc = ArrayDescriptor.createDescriptor( "GC_CRED_COLUMN_ARRAY", conn );
                    ARRAY credAttArray           = new ARRAY( attArrayDesc, conn, credAttOArray );
                    inputObj[i][5] = credAttArray;
                    i++;
                }
            }

            ArrayDescriptor tsnarray_desc =
                    ArrayDescriptor.createDescriptor( "TARGETMONCREDSET_ARRAY", conn );
            ARRAY inputArray = new ARRAY( tsnarray_desc, conn, inputObj );



            cstmt.setARRAY( 1, inputArray );
            cstmt.setInt( 2, manageStatus );
            cstmt.registerOutParameter( 3, Types.VARCHAR );
            cstmt.registerOutParameter( 4, Types.VARCHAR );
            // Flag 0 is passed for the entity path; the RelatedMonitoringData overload lets the
            // caller choose this value.
            cstmt.setInt( 5, 0 );

            cstmt.execute();

            String parentTargetName = cstmt.getString( 3 );
            String parentTargetType = cstmt.getString( 4 );


            // A returned parent name means the targets belong to a cluster, whose monitoring
            // credentials must be set on the parent and not on the instance, so the call is
            // reported as an error naming that parent.
            if ( parentTargetName != null ) {
                Object[] args = {parentTargetName, parentTargetType};
                throw new EMCredentialException ( EMCredentialException.ErrorCode.SettingClusterInstanceMonitoringCreds,
                           "Cannot set monitoring credentials at instance.",
                           "CANNOT_SET_MONCRED_AT_INST", args );
            }


        } catch ( SQLException e ) {
            // Application error numbers raised by EM_CREDENTIAL are mapped to specific error
            // codes; anything else becomes a generic SQL error.
            if ( e.getErrorCode() == 20221 ) {
                throw new EMCredentialException( EMCredentialException.ErrorCode.InsufficientPrivilege,
                                                 e.getMessage(), e,
                                                 "NO_PRIV" );
            }else if ( e.getErrorCode() == 20233 ) {
                throw new EMCredentialException (
                        EMCredentialException.ErrorCode.SettingClusterInstanceMonitoringCreds, e.getMessage() );
            }else if ( e.getErrorCode() == 20206 ) {

                String targetName = "";
                String targetType = "";

                // Every name is listed, tab-separated, but only the type of the last entity is
                // kept.
                for (ManageableEntity s : melist) {
                    targetName += s.getName() + "\t";
                    targetType = s.getType();
                }

                Object[] args = { targetName, targetType };
                throw new EMCredentialException( EMCredentialException.ErrorCode.TargetNotFound,
                                                 e.getMessage(), "TARGET_NOT_FOUND_WO_TEST",
                                                 args);
            } else {
                throw new EMCredentialException( EMCredentialException.ErrorCode.SQLError, e.getMessage(), e );
            }
        } finally {
            JDBCUtil.close( cstmt );
            
            if ( s_log.isDebugEnabled() ) {
                s_log.debug( "Exit" );
            }
        }
    }
    
    
    /**
     * Same bulk store as the entity form, but one credential is applied to every (target, set) row
     * in targetlist, and the caller supplies the flag passed as parameter 5. An empty list still
     * makes the call, with an empty array.
     */
    public static void
    setMonitoringCredentialToReposBulk( Connection conn, List<RelatedMonitoringData> targetlist, EMCredential cred, int manageStatus, int monCredsBulkFlag )
    throws
        EMCredentialException

    {


        if ( s_log.isDebugEnabled() ) {
            s_log.debug( "Entry " + targetlist.size()  );
        }
        OracleCallableStatement cstmt = null;
        
        try {


            String sql =
                    "BEGIN EM_CREDENTIAL.set_mon_creds_bulk( ?, ?, ?, ?, ?); END;";


            if ( s_log.isDebugEnabled() ) {
                s_log.debug(sql);
            }


            cstmt = (OracleCallableStatement)
                    conn.prepareCall( sql );

            Object[][] inputObj = new Object[targetlist.size()][6];

            int i=0;
            for ( RelatedMonitoringData targetData : targetlist ) {


                    inputObj[i][0] = targetData.getTargetName();
                    inputObj[i][1] = targetData.getTargetType();
                    inputObj[i][2] = targetData.getSetName();
                    inputObj[i][3] = cred.getCredTypeName();
                    inputObj[i][4] = cred.getTargetType();

                    // The attribute array is rebuilt for each row even though cred is the same
                    // every time; each row gets its own copy of identical values.
                    List<String> list = cred.getAttributeNames();

                    Object[][] credAttOArray = new Object[list.size()][2];
                    int j = 0;
                    Iterator it = list.iterator();
                    while ( it.hasNext() ) {
                        String key = (String)it.next();
                        char[] cval = cred.getAttributeValue( key );
                        String val = String.copyValueOf(cval);

                        credAttOArray[j][0] = key;
                        credAttOArray[j][1] = val;
                        j++;

                    }

                    ArrayDescriptor attArrayDesc = ArrayDescriptor.createDescriptor( "GC_CRED_COLUMN_ARRAY", conn );
                    ARRAY credAttArray           = new ARRAY( attArrayDesc, conn, credAttOArray );
                    inputObj[i][5] = credAttArray;
                    i++;

            }
            ArrayDescriptor tsnarray_desc =
                    ArrayDescriptor.createDescriptor( "TARGETMONCREDSET_ARRAY", conn );
            ARRAY inputArray = new ARRAY( tsnarray_desc, conn, inputObj );



            cstmt.setARRAY( 1, inputArray );
            cstmt.setInt( 2, manageStatus );
            cstmt.registerOutParameter( 3, Types.VARCHAR );
            cstmt.registerOutParameter( 4, Types.VARCHAR );
            cstmt.setInt( 5, monCredsBulkFlag );

            cstmt.execute();

            String parentTargetName = cstmt.getString( 3 );
            String parentTargetType = cstmt.getString( 4 );


            if ( parentTargetName != null ) {
                Object[] args = {parentTargetName, parentTargetType};
                throw new EMCredentialException ( EMCredentialException.ErrorCode.SettingClusterInstanceMonitoringCreds,
                           "Cannot set monitoring credentials at instance.",
                           "CANNOT_SET_MONCRED_AT_INST", args );
            }


        } catch ( SQLException e ) {
            if ( e.getErrorCode() == 20221 ) {
                throw new EMCredentialException( EMCredentialException.ErrorCode.InsufficientPrivilege,
                                                 e.getMessage(), e,
                                                 "NO_PRIV" );
            }else if ( e.getErrorCode() == 20233 ) {
                throw new EMCredentialException (
                        EMCredentialException.ErrorCode.SettingClusterInstanceMonitoringCreds, e.getMessage() );
            }else if ( e.getErrorCode() == 20206 ) {

                String targetName = "";
                String targetType = "";

                // Unlike the entity form, names and types are both collected, tab-separated, in
                // the same order.
                for ( RelatedMonitoringData targetData : targetlist) {
                    targetName += targetData.getTargetName() +"\t";
                    targetType += targetData.getTargetType() +"\t";
                }

                Object[] args = { targetName, targetType };
                throw new EMCredentialException( EMCredentialException.ErrorCode.TargetNotFound,
                                                 e.getMessage(), "TARGET_NOT_FOUND_WO_TEST",
                                                 args);
            } else {
                throw new EMCredentialException( EMCredentialException.ErrorCode.SQLError, e.getMessage(), e );
            }
        } finally {
            JDBCUtil.close( cstmt );
            
            if ( s_log.isDebugEnabled() ) {
                s_log.debug( "Exit" );
            }
        }
    }



    /**
     * Registers a named credential provider. Parameter definitions are fetched first, so each
     * value can be sent either inline, if short, or through a separate CLOB insert, if long.
     * Reference parameters go in their own array. The caller owns conn.
     */
    public static void
    configCredProvider(Connection conn,
            String providerName,
            String providerType,
            String accessCredType,
            Map<String,String> paramMap,
            Map<String,String> refparamMap)
    throws
    EMCredentialException{

        Map<String,Boolean> paramLong = new HashMap<String,Boolean>();
        Map<String,Boolean>   paramOpt = new HashMap<String,Boolean>();
        OracleCallableStatement cstmt = null;
        OracleCallableStatement cstmt1 = null;
        List<String> targetTypes = new ArrayList<String>();
        try{
            String SQL = "begin ? := em_credential.get_nc_credprov_paramdefs(?); end;";
            cstmt = (OracleCallableStatement) conn.prepareCall(
                    "begin ? := em_credential.get_nc_credprov_paramdefs(?); end;");

            cstmt.registerOutParameter(1, Types.ARRAY, "GC_STORAGE_CREDPROV_PDEF_ARR");
            cstmt.setString(2, providerType);
            cstmt.execute();

            ARRAY paramDefArray = (ARRAY)cstmt.getArray( 1 );
            Object[] params = (Object[])paramDefArray.getArray();

            // Each definition struct holds the name, then a long flag and an optional flag stored
            // as numbers, where nonzero means true. paramOpt is filled here but never read
            // afterwards.
            for(int j = 0; j < params.length; j++){
                STRUCT oneParam = (STRUCT) params[j];
                Object[] paramDetail = oneParam.getAttributes();
                String paramName = (String) paramDetail[0];
                boolean isLong   = ((BigDecimal)paramDetail[1]).intValue()!=0;
                boolean isOpt   = ((BigDecimal)paramDetail[2]).intValue()!=0;
                paramLong.put(paramName, isLong);
                paramOpt.put(paramName,isOpt);
            }

        } catch ( SQLException ex ) {
            throw new EMCredentialException (
                    EMCredentialException.ErrorCode.SQLError,
                    "Exception fetching param definitions :"+
                    ex.getMessage(),ex );
        }finally{
            JDBCUtil.close(cstmt);
        }
        Map<String,String> shortVals = new HashMap<String,String>();
        Map<String,String> clobVals = new HashMap<String,String>();
        for(Map.Entry<String,String> ent : paramMap.entrySet()){
            String paramName = ent.getKey();
            String paramVal = ent.getValue();
            Map<String,String> mapp= null;
            // A parameter the provider type does not define is warned about and sent as a short
            // value, not rejected.
            if(paramLong.containsKey(paramName)){
                mapp = paramLong.get(paramName)?clobVals:shortVals;
            }
            else{
                s_log.warn("No metadata : Defaulting to short param " + paramName);
                mapp = shortVals;
            }
            mapp.put(paramName,paramVal);
        }
        // Rows are (name, value, null); the third column is always null here, because long values
        // travel separately.
        Object[][] paramOArray = new Object[shortVals.size()][3];

        int piter=0;
        for (Map.Entry<String, String> ent  : shortVals.entrySet() ){ {
            paramOArray[piter][0] = ent.getKey();
            paramOArray[piter][1] = ent.getValue();
            paramOArray[piter][2] = null;
            piter++;
        }
        }

        // begin Credential reference parameters

        Object[][] refparamOArray = new Object[refparamMap.size()][2];
        int rpiter=0;
        for (Map.Entry<String, String> ent  : refparamMap.entrySet() )
        {
            refparamOArray[rpiter][0] = ent.getKey();
            refparamOArray[rpiter][1] = ent.getValue();
            rpiter++;
        }

        // end Credential reference parameters
        try {

            ArrayDescriptor paramArrayDesc =
                    ArrayDescriptor.createDescriptor( "GC_STORAGE_CREDPROV_PARAM_ARR", conn );
            ARRAY paramArray =
                    new ARRAY( paramArrayDesc, conn, paramOArray );
            
            ArrayDescriptor refparamArrayDesc =
                    ArrayDescriptor.createDescriptor( "GC_STORAGE_CREDPROV_RPAR_ARR", conn );
            ARRAY refparamArray =
                    new ARRAY( refparamArrayDesc, conn, refparamOArray );

            String sql =
                "begin em_credential.store_nc_credprovider(?, ?, ?, ?, ?); end;";

            if ( s_log.isDebugEnabled() ) {
                s_log.debug(sql);
            }

            // cstmt is reused for the store call; the definitions statement was already closed in
            // the first finally block.
            cstmt = (OracleCallableStatement)
                conn.prepareCall( sql );


            cstmt.setString( 1, providerName );
            cstmt.setString(  2, providerType );
            cstmt.setString( 3, accessCredType );
            cstmt.setARRAY(  4, paramArray );
            cstmt.setARRAY(  5, refparamArray );

            if ( s_log.isDebugEnabled() ) {
                s_log.debug( "configuring cred provider with " );
            }

            cstmt.execute();
            // CLOB parameters are inserted only after the provider row exists, one call per value,
            // and the parameters are cleared between calls.
            if(clobVals !=null && clobVals.size()!=0){
               String clobCall = "BEGIN " +
                "EM_CREDENTIAL.insert_nc_credprov_clobparam(?, ?, ?);" +
                " END;";
                cstmt1= (OracleCallableStatement) conn.prepareCall(
                                clobCall);
                for(Map.Entry<String,String> ent : clobVals.entrySet()){
                    cstmt1.setString( 1, providerName );
                    cstmt1.setString( 2, ent.getKey() );
                    cstmt1.setStringForClob( 3, ent.getValue() );
                    cstmt1.execute();
                    cstmt1.clearParameters();
                }
             }

        } catch ( SQLException  ex ) {
            s_log.error( "Exception configuring cred provider : " + ex.getMessage() );
            switch( ex.getErrorCode() ) {
            case 20221:
                throw new EMCredentialException( EMCredentialException.ErrorCode.InsufficientPrivilege,
                                                 ex.getMessage(),ex,"NO_PRIV");
            case 20233:
                throw new EMCredentialException( EMCredentialException.ErrorCode.InvalidInput,
                                                 ex.getMessage(), "PAM_INVALID_CRED_TYPE",
                                                 new Object[] {accessCredType}  );
            // For 3402, only a message matching the privilege pattern becomes NO_PRIV; anything
            // else falls through into the default case and is reported as a generic SQL error.
            case 3402:
                 String s = ex.getMessage();

                if ( matchMsg( s, ".*Insufficient privileges.*" ) ) {
                    throw new EMCredentialException( EMCredentialException.ErrorCode.InsufficientPrivilege,
                                                 ex.getMessage(), ex, "NO_PRIV" );
                }

            default: throw new EMCredentialException (
                    EMCredentialException.ErrorCode.SQLError,
                    "Exception configuring cred provider :" +
                    ex.getMessage(),ex   );
            }
        }finally {
        	
            JDBCUtil.close(cstmt);
            JDBCUtil.close(cstmt1);
            

        }
    }

}
