/*
 * Looks up credentials for a target in the EM credential store and turns them into plain maps and
 * lists for callers. getTargetCredList works out the target name and type, using the GUID when
 * either is missing. It maps the authenticating type through a table of inherited credential
 * target types read from mgmt_type_properties, then gathers named credentials and, on request,
 * preferred credential sets. getCredAttributes reads one credential, either by GUID or by cred set
 * name plus target, and getCredAttList turns its columns into label/name/value maps with sensitive
 * non-key values masked. The inherited-type table is a static cache shared by every caller and
 * loaded under the class lock on first use.
 */
package oracle.sysman.db.migration.model.internal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeMetadata;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class MigrationInternalApiCredentialUtil
{

    private static final Logger s_log = Logger.getLogger(MigrationInternalApiCredentialUtil.class);
    /**
     * The bundle is loaded once, at class initialisation, with the client locale current at that
     * moment, so every later label comes from that one locale.
     */
    private static ResourceBundle rb  = ResourceBundle.getBundle("oracle.sysman.db.migration.model.DbMigrationModelMsg",
            NLSUtil.getClientLocale());

    /**
     * Resource bundle keys used by getCredAttList to build the localized credential-type row.
     */
    public static final String RBK_DBCREDTYPE              = "CREDS_DB_CREDENTIAL_TYPE";
    public static final String RBK_DBCREDS                 = "CREDS_DB_CREDS";
    public static final String RBK_DBKERBEROSCREDS         = "CREDS_DB_KERBEROS_CREDS";
    public static final String RBK_DBKERBEROSKEYTABCREDS   = "CREDS_DB_KERBEROS_KEYTAB_CREDS";
    public static final String RBK_HOSTCREDS               = "CREDS_HOST_CREDS";
    public static final String RBK_HOSTSSHCREDS            = "CREDS_HOST_SSH_CREDS";
    public static final String RBK_RAADMIN_CREDS           = "CREDS_RECOVERY_APPLIANCE_ADMIN_CREDS";
    /**
     * Credential type names as the credential store reports them; the same strings appear as case
     * labels in getCredAttList.
     */
    public static final String HOSTCREDS                   = "HostCreds";
    public static final String HOSTSSHCREDS                = "HostSSHCreds";
    public static final String RAADMINCREDS                = "AMCreds";

    public final static String  CRED_TYPE_NAMED            = "named";
    public final static String  CRED_TYPE_PREFERRED        = "preferred";

    /**
     * Maps a target type to the type whose credential metadata it inherits; it stays null until
     * the first load succeeds and is set back to null when a load fails.
     */
    private static  Map<String, String> s_inheritedCredTypeMap = null;

    /**
     * Returns a map with "named" (a list of per-credential maps), "preferred" (a list of
     * per-cred-set maps) and "emuser". credType and includedCredSets are comma-separated lists,
     * and filter has the form '[operator:]column:value[,value...]'.
     */
    public static Map<String, Object> getTargetCredList(Connection conn, Locale locale, String targetName, String targetType,
           String targetGuid, String authenticatingTargetType, String credType, String filter, boolean hasPreferred, String includedCredSets ) throws Exception 
    {
        try {
            // The GUID is used only when the name or the type is missing and a GUID is given; both
            // values are then replaced, with index 0 as the name and index 1 as the type.
            if ( ( MigrationInternalApiCommonUtil.isNullOrEmpty(targetType) ||
                    MigrationInternalApiCommonUtil.isNullOrEmpty(targetName) ) && 
                    !MigrationInternalApiCommonUtil.isNullOrEmpty(targetGuid) ) {
                String[] dbTargetNameType = MigrationInternalApiTargetUtil.getTargetTypeAndNameByGuid(conn, targetGuid);
                targetName = dbTargetNameType[0];
                targetType = dbTargetNameType[1];
            }

            List<String> credTypeList = new ArrayList<String>();
            if (!MigrationInternalApiCommonUtil.isNullOrEmpty(credType)) {
                // For example, "DBCreds,HostCreds" gives two entries; parts are not trimmed, so
                // "DBCreds, HostCreds" keeps a leading space on the second entry.
                String credTypes [] = credType.split(",");
                for (String cred : credTypes) {
                    credTypeList.add(cred);
                }
            }

            EMCredFilterCriteria credfilter = null;
            if (!MigrationInternalApiCommonUtil.isNullOrEmpty(filter)) {  // '[operator:]credAttrib:value[,value2,...]'
                // Traced: "exclude:credName:A,B" splits into three parts, giving operator exclude,
                // column credName and values [A, B]; "userName:X" splits into two and keeps the
                // default include. Any other part count, including a value that itself contains a
                // colon, leaves column null, so no filter is built.
                String [] pair = filter.split(":");
                if (pair != null) {
                    String operator = "include";
                    String column = null;
                    String valueString = null;
                    if (pair.length == 2) {
                        column = pair[0];
                        valueString = pair[1];
                    } else if (pair.length == 3) {
                        operator = pair[0];
                        column = pair[1];
                        valueString = pair[2];
                    }

                    EMCredFilterCriteria.FilterOption filterOption = null;
                    // An operator other than "include" or "exclude" leaves filterOption null, and
                    // the filter is then silently dropped.
                    if ("include".equals(operator)) {
                        filterOption = EMCredFilterCriteria.FilterOption.INCLUDE_CRED;
                    } 
                    if ("exclude".equals(operator)) {
                        filterOption = EMCredFilterCriteria.FilterOption.EXCLUDE_CRED;
                    } 

                    if (column != null && valueString != null && filterOption != null) {
                        String[] values = valueString.split(",");
                        if (values != null && values.length > 0) {
                            List<String> valueList = new ArrayList<String>();
                            for (String value: values) {valueList.add(value);};
                            credfilter = EMCredentialObjectFactory.createFilterCriteria();
                            // The criteria get the raw credType string, which may still hold
                            // several comma-separated types, not the split list.
                            credfilter.setCriteria(credType, column, valueList, filterOption);    
                        }
                    }
                }
            }

            String emuser = EMSecurityContext.getSecurityContext().getEMUser();
   
            // The authenticating type takes priority over the target type, and a mapped base type
            // replaces either one. For example, with a mapping X→Y, no authenticating type and
            // target type X, the search uses Y.
            String appliedTargetType = authenticatingTargetType != null ? authenticatingTargetType : targetType;            
            String inherited = getInheritedTargetType(conn, appliedTargetType);
            if (inherited  != null) appliedTargetType = inherited;
            if (s_log.isFineEnabled()) {
                s_log.fine("MigrationInternalApiCredentialUtil: Use AuthentiatingtargetType: input=" + targetType + ", using=" + appliedTargetType);
                s_log.fine("MigrationInternalApiCredentialUtil: targetName/targetType = " + targetName + "/" + targetType);
                s_log.fine("MigrationInternalApiCredentialUtil: credType = " + credType);
                s_log.fine("MigrationInternalApiCredentialUtil: credFilter = " + filter);                
            }
            
            //Load named credentials
            String funcName = "TARGETS";
            EMCredentialService credSvc = EMSecurityContext.getCredentialService();            
            // The search gets both the original target type and the resolved applied type,
            // together with the parsed type list and the optional filter.
            List<EMCredentialInfo> credlist = credSvc.searchNamedCredentials(funcName, targetName, targetType, appliedTargetType, credTypeList, null, credfilter);

            List<Map<String, Object>> namedCreds = new ArrayList<Map<String, Object>>();
            // Each credential becomes a map with ten fixed keys, in the order the service returned
            // them.
            for ( EMCredentialInfo info : credlist) {
                Map<String, Object> named = new HashMap<String, Object>();
                named.put("credName", ((EMCredentialInfo) info).getCredName());
                named.put("credDescription", ((EMCredentialInfo) info).getCredDescription());
                named.put("credOwner", ((EMCredentialInfo) info).getCredOwner());
                named.put("credScope", ((EMCredentialInfo) info).getCredScope());
                named.put("credentialGuid", ((EMCredentialInfo) info).getCredentialGuid());
                named.put("stripeName", ((EMCredentialInfo) info).getStripeName());
                named.put("stripeUsageName", ((EMCredentialInfo) info).getStripeUsageName());
                named.put("targetName", ((EMCredentialInfo) info).getTargetName());
                named.put("targetType", ((EMCredentialInfo) info).getTargetType());
                named.put("targetUser", ((EMCredentialInfo) info).getTargetUser());      

                namedCreds.add(named);
            }

            List<Map<String, Object>> preferredCreds = new ArrayList<Map<String,Object>>();
            // Preferred sets are read only when a target type is known and the caller asked for
            // them.
            if ( !MigrationInternalApiCommonUtil.isNullOrEmpty(targetType) && hasPreferred) {
                //load preferred creds
                List<NVPair> credSetList = credSvc.findCredSetNamesNLS(targetType, appliedTargetType, EMCredentialService.CredSetType.Preferred);

                if (credSetList != null) {
                    // When this list is empty, the size check below lets every cred set through.
                    List<String> credSetNames = MigrationInternalApiCommonUtil.splitStringToList(includedCredSets, ",");

                    for (NVPair credSet : credSetList) {
                        try {
                            HashMap<String, String>   map                          = new HashMap<String, String>();
                            EMCredential              cred                         = null;
                            EMCredsExtraInfo          extraInfo                    = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
                            EMActivity                activity                     = EMCredentialObjectFactory.createDefaultActivity();
                            // The reference is built before the name check below, so a skipped set
                            // still costs a reference creation.
                            EMCredentialReferenceForCredSet ref                    = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSet.getName(), extraInfo, activity);

                            String credSetName = credSet.getName();
                            // Skip cred sets not in the requested list, if one was given
                            if (credSetNames.size() > 0 && !credSetNames.contains(credSetName)) {
                                continue;
                            }

                            // With no target name, no credential is read, and the set is listed
                            // with only its name and value. With a name, a set that holds no
                            // credential, or whose type is outside a non-empty requested type
                            // list, is skipped.
                            if ( !MigrationInternalApiCommonUtil.isNullOrEmpty(targetName) ) {
                                ref.setTargetName(targetName);
                                cred = ref.getCredential();
                                String credTypeName = cred != null ? cred.getCredTypeName() : null;
                                // The type check passes when either the requested list or the
                                // credential's type name is empty.
                                if (cred == null || 
                                        ( !MigrationInternalApiCommonUtil.isNullOrEmpty(credTypeList) && 
                                          !MigrationInternalApiCommonUtil.isNullOrEmpty(credTypeName) && 
                                          !credTypeList.contains(credTypeName) )) continue;
                            }

                            Map<String, Object> preferred = new HashMap<String, Object>();
                            preferred.put("credSetName", credSet.getName());
                            preferred.put("credSetValue", credSet.getValue());
                            // cred is non-null here only when a target name was given, so credType
                            // and targetUser are present just in that case.
                            if (cred != null) {
                                preferred.put("credType", cred.getCredTypeName());
                                preferred.put("targetUser", cred.getTargetUsername());
                            }
                            preferredCreds.add( preferred);

                        } catch (EMCredentialException e) {
                            // Skip cred sets whose credential cannot be read
                            s_log.warning("MigrationInternalApiCredentialUtil .......... credentail set skipped :  " +  credSet.getName()
                                    + " Exception: " + e.getMessage());
                        }
                    }
                }
            }

            // emuser was read from the security context before any store calls and is returned
            // alongside both lists.
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("named", namedCreds);
            result.put("preferred", preferredCreds);
            result.put("emuser", emuser);

            return result;

        }
        catch (Exception e) {
            // The exception is rethrown unchanged, so callers see the store's own exception types.
            throw e;
        }
    }

    /**
     * A non-null credGuid selects the named-credential path and ignores the other arguments.
     * Otherwise the credential is read from credSetName for targetType and targetName. "attrs" is
     * absent only when a cred set yields no credential, which gives an empty map.
     */
    public static Map<String, Object > getCredAttributes(Connection conn, Locale locale, String credGuid, 
            String credSetName, String targetName, String targetType ) throws Exception {

        try {
             ArrayList<Map<String,String>> credAttrs = null;
            if (credGuid != null) {
                // Get attributes of a named credential
                EMCredentialService credSvc = EMSecurityContext.getCredentialService();
  
                EMCredentialReference ecr = credSvc.getCredentialReference(credGuid); 

                EMCredential nc = ecr.getCredential();
                // getCredAttList never returns null, so a named credential always produces an
                // "attrs" entry, even an empty one.
                credAttrs = getCredAttList(nc);
                
            } else {
                // cred set
                HashMap<String, String>   map                          = new HashMap<String, String>();
                EMCredential              cred                         = null;
                EMCredsExtraInfo          extraInfo                    = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
                EMActivity                activity                     = EMCredentialObjectFactory.createDefaultActivity();
                EMCredentialReferenceForCredSet ref                    = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName, extraInfo, activity);
                // The target name must be set on the reference before getCredential, since the set
                // name alone does not pick a target.
                ref.setTargetName(targetName);
                cred = ref.getCredential();

                if (cred != null)  {
                    credAttrs = getCredAttList(cred);;
                }
            }

            Map<String, Object> result = new HashMap<String, Object>();
            if (credAttrs != null)  {
                result.put("attrs", credAttrs);
            }
            return result;
        }catch (Exception e) {
            // Logs both identifiers before rethrowing, so a failure can be traced to the
            // credential that caused it.
            s_log.warning("MigrationInternalApiCredentialUtil : error occured while fetching attributes for cred: credeGuid : " 
                    + credGuid + " creSetName: " + credSetName, e );
            throw e;
        }
    }
    
    /**
     * Returns the base type whose credential metadata targetType inherits, or null when no mapping
     * exists; loading the map may run a query on conn.
     */
    private static  String  getInheritedTargetType(Connection conn, String targetType) throws Exception {
        Map<String, String> inheritedCredTypeMap = getInheritedCredTypeMap(conn);
        if (inheritedCredTypeMap != null) {
            return inheritedCredTypeMap.get(targetType);
        } else {
            return null;
        }
    }

    /**
     * synchronized so that only one thread fills the shared map; the connection of whichever call
     * arrives first runs the query, and later calls ignore their conn. The query takes types
     * marked inherit_cred_metadata=1 that have a member_target_type, and joins them with types
     * that have an inherit_cred_target_type.
     */
    private static synchronized  Map<String, String>  getInheritedCredTypeMap(Connection conn) throws Exception {
        if (s_inheritedCredTypeMap != null) return s_inheritedCredTypeMap;

        // The cache is assigned before the query runs; if the query throws, it is cleared so the
        // next call retries.
        s_inheritedCredTypeMap = new HashMap<String, String>();

        PreparedStatement ps = null;
        ResultSet rs=null;
        try {
            String sql = "select target_type, property_value " +
                    "from mgmt_type_properties " +
                    " where property_name='member_target_type' and " +
                    "target_type in( select target_type from mgmt_type_properties where property_name =  'inherit_cred_metadata' and property_value='1') " +
                    "union " +
                    "select target_type, property_value " +
                    "from mgmt_type_properties " +
                    "where property_name='inherit_cred_target_type' ";
            
            ps = conn.prepareStatement(sql);
            // A fetch size of 100 sets how many rows each round trip brings back; the loop reads
            // all of them either way.
            ps.setFetchSize(100);
            rs = ps.executeQuery();
            
            while (rs.next()) {
                String tt = rs.getString(1);
                String base_type = rs.getString(2);
                if (s_log.isFineEnabled()) {
                    s_log.fine("target type " + tt + " inherits creds metadata from " + base_type)    ;
                }
                // If a target type appears in more than one row, the last row read wins, because
                // put overwrites the earlier value.
                s_inheritedCredTypeMap.put(tt,base_type);
            }
            return s_inheritedCredTypeMap;
        }
        catch (Exception e) {
            // Cleared so the next call reruns the query instead of returning a partly filled map.
            s_inheritedCredTypeMap = null;
            throw e;
        }
        finally {
            // Runs on success and on failure, so the statement and result set are closed on both
            // paths.
            JDBCUtil.close(ps, rs);
        }
    }

    /**
     * Builds one map per credential column that has a value, then adds one localized
     * credential-type row. A null credential gives an empty list.
     */
    private static ArrayList<Map<String,String>> getCredAttList(EMCredential nc) {
        
        ArrayList<Map<String,String>> alist = new ArrayList<Map<String, String>>();
        EMCredTypeMetadata            meta  = null;

        if (nc == null) {
            return alist;
        }

        // Used only to identify the credential in the warning below.
        String credDisplayType = nc.getTargetType() + "/"+ nc.getCredTypeName();
        try {
            EMCredTypeMetadataService metaDataService = EMCredTypeMetadataService.getInstance();
            meta = metaDataService.getCredTypeMetadata(nc.getTargetType(), nc.getCredTypeName());

            // Any exception in this block, including a null metadata object from the service, is
            // caught below, and the rows collected so far are returned.
            Enumeration<EMCredTypeColumnMetaData> cols = meta.getColumns();
            while (cols.hasMoreElements()) {
                EMCredTypeColumnMetaData colmeta = cols.nextElement();

                String colName = colmeta.getColumnName();
                String colDisplayName = colmeta.getColumnDisplayName();
                char[] cval = nc.getAttributeValue(colName);
                // Columns with no stored value produce no row at all, so the result can have fewer
                // rows than the metadata has columns.
                if (cval == null) continue;

                String val = String.copyValueOf(cval); 
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("label" , colDisplayName);
                map.put("name" , colName );

                // Key columns are shown even when they are sensitive; only sensitive non-key
                // columns are masked. For example, a password column that is sensitive and not a
                // key yields "******".
                if (!colmeta.isKey() && colmeta.isSensitive()) {
                    map.put("value", "******");
                } else {
                    map.put("value", val);
                }
                alist.add(map);
            }

            HashMap<String, String> credType        = new HashMap<String, String>();
            // Label and name both use the same localized text of the credential-type key.
            credType.put("label" , rb.getString(RBK_DBCREDTYPE));
            credType.put("name" , rb.getString(RBK_DBCREDTYPE) );
            
            String credTypeName = nc.getCredTypeName();
            String credTypeDisplayName = null;
                
            switch(credTypeName) {
                case "DBCreds":
                    credTypeDisplayName = rb.getString(RBK_DBCREDS);
                    break;
                case "DBKerberosCreds":
                    credTypeDisplayName = rb.getString(RBK_DBKERBEROSCREDS);
                    break;
                case "DBKerberosKeytabCreds":
                    credTypeDisplayName = rb.getString(RBK_DBKERBEROSKEYTABCREDS);
                    break;
                case "HostCreds":
                    credTypeDisplayName = rb.getString(RBK_HOSTCREDS);
                    break;
                case "HostSSHCreds":
                    credTypeDisplayName = rb.getString(RBK_HOSTSSHCREDS);
                    break;
                case "AMCreds":
                    credTypeDisplayName = rb.getString(RBK_RAADMIN_CREDS);
                    break;
                default:
                    break;
            }

            // Types outside the six handled cases get no credential-type row.
            if (credTypeDisplayName != null) {
                credType.put("value", credTypeDisplayName);
                alist.add(credType);
            }
        }
        catch (Exception e) {
            // The failure is logged instead of thrown, so the caller gets whatever rows were built
            // before it.
            s_log.warning("MigrationInternalApiCredentialUtil -- Exception occured while calling getCredAttList for " + credDisplayType, e);            
        }
           
        return alist;    
    }


}
