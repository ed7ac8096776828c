/*
 * Provides static helpers for the cloud framework core model: message localization against one
 * fixed resource bundle, blank checks for strings and collections, an admin-privilege check,
 * target property lookup, and JDBC reads and updates over credential and lifecycle-stage tables.
 * getExecutableCredInfo reads the credential usages of an executable definition and localizes each
 * row's name and description from its outer-joined metadata. For each row it then calls
 * getCredTypeAndSet to attach credential types and sets. The lifecycle methods list stage names
 * and rename a stage. updateLifecycleStageNamesCharValues has to run before
 * updateLifecycleStageNamesMetadata, because it finds its rows through the old DEFAULT_NAME that
 * the metadata update overwrites. None of these methods commits, so the caller's connection
 * decides the transaction.
 */
package oracle.sysman.cfw.core.model;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.impl.executable.CfwExecutableCredInfoImpl;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwCoreModelUtil 
{

    /**
     * Shared by every helper; failures are logged here before they are either rethrown or
     * swallowed.
     */
    private static final Logger LOGGER = Logger.getLogger(CfwCoreModelUtil.class);

    /**
     * Base name of the resource bundle used by every localization helper in this class except
     * getLocalizableStringFromRsrcFile, which takes its bundle from the caller.
     */
    public static final String CFW_CORE_POJO_PROPERTIES_FILE ="oracle.sysman.cfw.core.model.CfwCorePojoMsg";
    /**
     * Negated character class: used with a full match, it accepts only names that contain none of
     * backtick, comma, semicolon, parentheses, braces, square brackets or question mark. For
     * example "db_1" matches and "db(1)" does not. Because of the * quantifier, an empty name also
     * matches.
     */
    public static final String ENTITY_NAME_INVALID_REGX  = "[^`,;(){}\\[\\]\\?]*";

    /**
     * Public, although every member is static, so instances carry no state.
     */
    public CfwCoreModelUtil()
    {
        super();
    }
    
    /**
     * This method fetches Localizable String using the resource bundle ID only
     * @param rbKey Resource bundle ID
     * @return LocalizableString
     */
    public static LocalizableString getLocalizableString(String rbKey)
    {
        return LocalizableString.getLocalizableString(rbKey, CFW_CORE_POJO_PROPERTIES_FILE);
    }
    
    /**
     * This method fetches Localizable String using the resource bundle ID and Default String
     * @param resourceID Resource bundle ID
     * @return LocalizableString
     */
    public static LocalizableString getLocalizableString(String resourceID, String defaultStr)
    {
        return LocalizableString.getLocalizableString(resourceID, CFW_CORE_POJO_PROPERTIES_FILE, defaultStr);
    }

    /**
     * This method fetches Localized String using the resource bundle ID only
     * @param rbKey Resource bundle ID
     * @return localized string
     */
    public static String getLocalizedString(String rbKey)
    {
       return LocalizeUtil.getLocalizedString(rbKey, CFW_CORE_POJO_PROPERTIES_FILE);
    }
    
    public static String getLocalizedString(String rbKey, Object[] params)
    {
        // The params array fills the placeholders of the message found under rbKey in the fixed
        // bundle.
        return LocalizeUtil.getLocalizedString(null,rbKey, CFW_CORE_POJO_PROPERTIES_FILE, params, "");
    }
    
    /**
     * Constructs localizable string with runtime values
     * @param resourceID resource bundle key to be used
     * @param messageParameters parameters to be set
     * @return localizable string
     */
    public static LocalizableString getLocalizableStringWithParams(String resourceID, Serializable[]  messageParameters)
    {
        return LocalizableString.getLocalizableStringWithParams(resourceID, CFW_CORE_POJO_PROPERTIES_FILE, messageParameters);
    }
    
    /**
     * Same lookup as getLocalizableString(String), but against the bundle the caller names instead
     * of CFW_CORE_POJO_PROPERTIES_FILE.
     */
    public static LocalizableString getLocalizableStringFromRsrcFile(String rbKey, String resourceFile)
    {
        return LocalizableString.getLocalizableString(rbKey, resourceFile);
    }
    
    public static boolean isNullOrEmpty(String param)
    {
        // The string is trimmed before the comparison, so a whitespace-only value such as "   "
        // counts as empty and returns true.
        if (param == null || "".equals(param.trim()))
        {
            return true;
        }
        
        return false;
    }

    /**
     * Returns exactly what PrivilegesUtil.hasSsaAdminAccess reports; any exception from that check
     * propagates to the caller.
     */
    public static boolean isOperationSubmittedByAdmin() throws Exception
    {
           if (PrivilegesUtil.hasSsaAdminAccess()){
               return true;
                              
           } else {
               return false;
           }
     }
    
    
    /**
     * Wraps type and name in a ManageableEntity and asks the EntityManager singleton for its
     * properties over the caller's connection. The four checked exceptions are logged as severe
     * and swallowed, so a failed lookup looks the same as a target with no properties.
     */
    public static List<TargetProperty> getTargetProperties(String targetType ,
                                                            String targetName,
                                                               Connection conn)
                                                        {
                                                            EntityManager entityManager = EntityManager.instance();
                                                            ManageableEntity entity = new
                                                                ManageableEntity(targetType,
                                                                                 targetName);
                                                            TargetProperty[] tgtProperties = null;
                                                            try {
                                                                tgtProperties =
                                                                        entityManager.getProperties(conn ,
                                                                                                    entity);
                                                            } catch (InvalidEntityException iee) {
                                                                LOGGER.severe(iee.getMessage() ,
                                                                              iee);
                                                            } catch (InvalidPropertyException ipe) {
                                                                LOGGER.severe(ipe.getMessage() ,
                                                                              ipe);
                                                            } catch (SQLException sqe) {
                                                                LOGGER.severe(sqe.getMessage() ,
                                                                              sqe);
                                                            } catch (EntityException ee) {
                                                                LOGGER.severe(ee.getMessage() ,
                                                                              ee);
                                                            }
                                                            // Reached with null when the lookup threw, or when
                                                            // it returned null; callers then get an empty,
                                                            // modifiable list instead of null.
                                                            if (tgtProperties == null) {
                                                                return new ArrayList<TargetProperty>();
                                                            }
                                                            // Arrays.asList gives a fixed-size list backed by
                                                            // the array, so add or remove on the result throws
                                                            // UnsupportedOperationException, unlike the
                                                            // empty-list branch above.
                                                            return Arrays.asList(tgtProperties);
                                                        }
    
    /**
     * Returns true for null or for a collection with no elements; only size is checked, so a
     * collection holding null elements counts as non-empty.
     */
    public static boolean isNullOrEmpty(Collection param)
    {
        if (param == null || param.isEmpty() )
        {
            return true;
        }
        
        return false;
    }

    /**
     * Builds a map from usage name (REF_USAGE) to credential info for the given executable
     * definition. Each row is localized from its metadata and then enriched with credential types
     * and sets from a second query per row. Any failure is logged and rethrown, and the statement
     * and result set are closed in all cases.
     */
    public static Map<String,CredentialUsageDef>  getExecutableCredInfo(Connection conn, long execDefnId) throws Exception
    {
        Map<String,CredentialUsageDef> usgToCredMap= null;
        CfwExecutableCredInfoImpl credInfo= null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        CfwEntityInfo metadataInfo = null;
        LocalizableString locStr = null;
        // The (+) outer join keeps credential rows that have no metadata row; for those rows every
        // em.* column comes back null.
        String sql = "select ce.EXEC_CREDS_INFO_ID,ce.EXECUTABLE_DEFN_ID,ce.REF_USAGE, ce.DEFAULT_CRED_SET,ce.REQUIRED_CRED,ce.AUTH_TARGET_TYPE, " +
        " em.entity_metadata_id, em.default_name, em.default_description, " +
        " em.name_rsrc_id,em.desc_rsrc_id, em.resource_bundle, em.isdlf, " +
                " em.subsystem   from CFW_EXEC_CREDS_INFO ce,cfw_entity_metadata em " +
        " where ce.metadata_id = em.entity_metadata_id(+) and ce.EXECUTABLE_DEFN_ID = ? ";
        
        // -1 is the sentinel that getCredTypeAndSet treats as "no id" and for which it skips its
        // query.
        long credInfoId = -1;
        String usgName= null;
        String autTgtType = null;
        String defCredSet= null;
        int mandatory = -1;

        Map<String, List<String>> map = null;
        List<String> creds = null;

        try {
            ps = conn.prepareStatement(sql);
            ps.setLong(1, execDefnId);        
            
            rs = ps.executeQuery();
            // Created only after the query succeeds. It is keyed by usage name, so when two rows
            // share a REF_USAGE the later row replaces the earlier one, and a null REF_USAGE
            // becomes the HashMap null key.
            usgToCredMap = new HashMap<String,CredentialUsageDef> ();
            while (rs.next()) 
            {                
                credInfoId = rs.getLong("EXEC_CREDS_INFO_ID");
                // Overwrites the parameter with the row's value, which the WHERE clause makes
                // equal to the value passed in; nothing later in the loop reads it.
                execDefnId  = rs.getLong("EXECUTABLE_DEFN_ID");
                usgName = rs.getString("REF_USAGE");
                defCredSet = rs.getString("DEFAULT_CRED_SET");
                mandatory = rs.getInt("REQUIRED_CRED");
                autTgtType = rs.getString("AUTH_TARGET_TYPE");
                
                //fetch the metadata id, localize with proper name & description information
                long metaId = rs.getLong("entity_metadata_id");
                String defName = rs.getString("default_name");
                String desc = rs.getString("default_description");
                metadataInfo = new CfwEntityInfo(defName);
                metadataInfo.setId(metaId);
                metadataInfo.setDefaultDisplayName(defName);
                metadataInfo.setDefaultDescription(desc);

                String lblId = rs.getString("name_rsrc_id");
                String descId = rs.getString("desc_rsrc_id");
                String rsc = rs.getString("resource_bundle");
                String subsys = rs.getString("subsystem");
                int dlf = rs.getInt("isdlf");                                                    

                // wasNull refers to the last column read, isdlf, for which getInt already returned
                // 0. The flag is then inferred: no resource bundle and no subsystem gives -1 (no
                // localization); a subsystem only gives 1 (DLF lookup); a non-blank resource
                // bundle gives 0 (bundle lookup). For example, a null resource_bundle with
                // subsystem set yields dlf 1.
                if(rs.wasNull()) 
                {
                    if(rsc==null || rsc.trim().isEmpty())
                    {
                        if(subsys==null || subsys.trim().isEmpty())
                            dlf = -1;
                        else
                            dlf=1;
                    }
                    else                    
                        dlf=0;
                }

                // With -1 the defaults read from the row stay as they are. Any other flag value
                // that is not 0, such as a stored 2, takes the DLF branch below.
                if(dlf!=-1) 
                {
                    //If isdlf flag is 1 then show label published in dlf file,
                    //else load label from resource bundle if its not null or empty
                    if(lblId != null && !lblId.isEmpty())
                    {
                        if(dlf==0)
                            locStr = LocalizableString.getLocalizableString(lblId, rsc, defName);
                        else
                            locStr = LocalizableString.getLocalizableStringForDLF(lblId, subsys);
                        metadataInfo.setDefaultDisplayName(locStr.getLocalizedString());
                    }

                    if(descId != null && !descId.isEmpty())
                    {
                        if(dlf==0)
                            locStr = LocalizableString.getLocalizableString(descId, rsc, desc);
                        else
                            locStr = LocalizableString.getLocalizableStringForDLF(descId, subsys);
                        metadataInfo.setDefaultDescription(locStr.getLocalizedString());
                    }                                                    
                }                                     
            
            // Only REQUIRED_CRED equal to 1 marks the credential required. A stored 0, any other
            // number, or NULL (read as 0) gives false. The two null arguments are filled in below
            // when lists are found.
            credInfo = new CfwExecutableCredInfoImpl(metadataInfo,usgName,
            autTgtType,defCredSet,null,null,mandatory==1);            
                        
            // One extra query per row. Errors in it are logged and swallowed, so the row is still
            // added, just without credential types or sets.
            map = getCredTypeAndSet(conn,credInfoId);
            // The map is null when credInfoId is -1 or the lookup failed; empty lists are not set,
            // so the nulls from the constructor call stay.
            if(map!=null && !map.isEmpty())
            {
                creds = map.get("CRED_TYPE");
                if(creds !=null && !creds.isEmpty())
                {
                    credInfo.setCredentialType(creds);
                }

                creds = map.get("CRED_SET");
                if(creds !=null && !creds.isEmpty())
                {
                    credInfo.setCredentialSets(creds);                
                }            
            }
        
            usgToCredMap.put(usgName, credInfo);            
            }            
        } 
        catch (Exception exp) 
        {
            // Logs the failure and then rethrows the original exception unchanged; the finally
            // block still closes the statement and result set.
            LOGGER.warning("Error Loading CredInfo for executable",exp);
            throw (exp);
        } 
        finally 
        {
            JDBCUtil.close(ps, rs);
        }

        // When no row matches the definition id the map is empty, not null.
        return usgToCredMap;
    }

    /**
     * Method to get CredentialTypes and CredentialSets by Credinfo id from db tables
     * CFW_EXEC_CRED_TYPE_ASSOC and CFW_EXEC_CRED_SET_ASSOC
     * @param conn Connection
     * @param credInfoId Cred Info id
     * @return map of credential types and credential sets
     */
    private static Map<String, List<String>> getCredTypeAndSet(Connection conn, long credInfoId) 
    {
        Map<String, List<String>> map = null;
        PreparedStatement ps = null;
        ResultSet rs = null;        
        List<String> credTypes =null;
        List<String> credSets=null;
        String name = null;
        String type = null;
        // Each branch tags its rows with a literal CRED_TYPE or CRED_SET, so a single pass can
        // split them. UNION also drops duplicate rows, so a credential name listed twice in the
        // same table is returned once.
        String sql ="select EXEC_CREDS_INFO_ID, CREDENTIAL_TYPE as cred_name, 'CRED_TYPE' as cred_type "+
                    " from CFW_EXEC_CRED_TYPE_ASSOC where EXEC_CREDS_INFO_ID =  ? "+
                    " union "+
                    " select EXEC_CREDS_INFO_ID, CREDENTIAL_SET as cred_name, 'CRED_SET' as cred_type "+
                    " from CFW_EXEC_CRED_SET_ASSOC where EXEC_CREDS_INFO_ID =  ? ";

        try
           {
            // For the -1 sentinel no query runs and the method returns null.
            if(credInfoId!=-1)        
            {
                 credTypes = new ArrayList<String>();
                 credSets = new ArrayList<String>();
                 ps = conn.prepareStatement(sql);
                 ps.setLong(1,credInfoId);
                 ps.setLong(2,credInfoId);
                 rs = ps.executeQuery();
                 while(rs.next())
                 {
                     name = rs.getString("cred_name");
                     type = rs.getString("cred_type");
                     
                     // Any tag other than CRED_SET is filed as a credential type.
                     if("CRED_SET".equals(type))
                     {   credSets.add(name);
                     }
                     else
                     {   credTypes.add(name);
                     }
                 
                 }
                 // Both keys are always present after a successful query, each holding a possibly
                 // empty list.
                 map = new HashMap<String, List<String>>();
                 map.put("CRED_SET", credSets);
                 map.put("CRED_TYPE", credTypes);                 
        }                      
    } 
    catch (Exception exp) 
    {
            // Swallowed rather than rethrown; the method then returns null, and the caller treats
            // that the same as having no types or sets.
            LOGGER.warning("Error Loading CredInfo for executable",exp);
        } 
    finally 
    {
            JDBCUtil.close(ps, rs);
        }
        return map;        
    }    

    /**
     * Function to fetch lifecycle stage names from gc$ property values table
     * @param conn Connection
     * @return <code>List<String></code>
     */
    public static List<String>  getLifecycleStageNames(Connection conn) 
    {
        List<String> stageNames=new ArrayList<String>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "select property_value from GC\u0024PROPERTY_VALUES gcpv \n" + 
        " where gcpv.property_name =\'orcl_gtp_lifecycle_status\'";
        try
           {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while(rs.next())
            {
                stageNames.add(rs.getString("property_value"));
            }        
        } 
        catch (Exception exp) 
        {
            // A failure is logged only, so the caller receives the names read so far, or an empty
            // list.
            LOGGER.warning("Error fetching lifecycle stage names",exp);
        } 
        finally 
        {
            JDBCUtil.close(ps, rs);
        }
        return stageNames;
    }

    /**Function to update characteristic values with new value on rename of stages
     * @param conn Connection
     * @param newValue String
     * @param oldValue String
     */
    public static void  updateLifecycleStageNamesCharValues(Connection conn,String newValue, 
                                                            String oldValue)  
    {
        PreparedStatement ps = null;
        // Sets VALUE on every CFW_CHAR_VALUES row whose metadata DEFAULT_NAME equals the old stage
        // name. Because it matches on the old name, it must run before
        // updateLifecycleStageNamesMetadata renames that name; run afterwards, it would update
        // nothing.
        String sql = "	update CFW_CHAR_VALUES instval set \n" + 
        "instval.VALUE=? where instval.METADATA_ID \n" + 
        "in ( \n" + 
        "    select instval.metadata_id from CFW_CHAR_VALUES \n" + 
        "instval,CFW_ENTITY_METADATA valmetadata where \n" + 
        "    instval.METADATA_ID = valmetadata.ENTITY_METADATA_ID and \n" + 
        "    valmetadata.DEFAULT_NAME = ?   ) ";
        try
           {
            ps = conn.prepareStatement(sql);
            ps.setString(1,newValue);
            ps.setString(2,oldValue);
            ps.executeUpdate();        
        } 
        catch (Exception exp) 
        {
            LOGGER.warning("Error updating lifecycle stage names",exp);
            // Wrapped in an unchecked RuntimeException, so the method declares no checked
            // exception while callers still see the failure.
            throw new RuntimeException(exp);
        } 
        finally 
        {
            JDBCUtil.close(ps);
        }
    
    }

    /**
     * Function to update metadata table with new value on rename of stages
     * @param conn Connection
     * @param newValue String
     * @param oldValue String
     */
    public static void   updateLifecycleStageNamesMetadata(Connection conn, String newValue,String oldValue) 
    {
        PreparedStatement ps = null;
        // Renames every metadata row whose DEFAULT_NAME is the old name and clears resource_bundle
        // and name_rsrc_id. With name_rsrc_id null, getExecutableCredInfo skips its label lookup
        // and shows the new DEFAULT_NAME as stored; the description resource id is left unchanged.
        String sql = "  update CFW_ENTITY_METADATA valmetadata set \n" + 
        "valmetadata.DEFAULT_NAME=?, valmetadata.resource_bundle=null, valmetadata.name_rsrc_id=null  where \n" + 
        "valmetadata.ENTITY_METADATA_ID in ( \n" + 
        "      select valmetadata.ENTITY_METADATA_ID from  \n" + 
        " CFW_ENTITY_METADATA valmetadata where \n" + 
        "      valmetadata.DEFAULT_NAME = ? )";
        try
           {
            ps = conn.prepareStatement(sql);
            ps.setString(1,newValue);
            ps.setString(2,oldValue);
            ps.executeUpdate();        
        } 
        catch (Exception exp) 
        {
            LOGGER.warning("Error updating lifecycle stage names",exp);
            // Same handling as the values update: logged, then rethrown unchecked so a partial
            // rename reaches the caller, whose connection decides whether to roll back.
            throw new RuntimeException(exp);
        } 
        finally 
        {
            JDBCUtil.close(ps);
        }    
    }
    
    

}
