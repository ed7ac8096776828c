package oracle.sysman.core.sec.credstore;

import java.io.File;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.ActionType;
import oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.ActivityType;
import oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback;
import oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.ConsumerType;
import oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.CredstoreMetadata;
import oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.FunctionalityType;
import oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.ScopeType;
import oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.StripeType;
import oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.SubactionType;
import oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.UsageType;
import oracle.sysman.emSDK.core.extensibility.metadata.AbstractMetadataService;
import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstance;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstanceID;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataValidationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMethodNotImplementedException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMSDKLevel;
import oracle.sysman.emSDK.core.extensibility.metadata.SQLOutputContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * EMCredstoreMetadataRegistration class is responsible for extracting the XML
 * metadata declaration in EMDIDs and registering the credstore metadata with
 * repository.<br>
 */
public class EMCredstoreMetadataRegistration extends AbstractMetadataService  {
    /**
     * Logger, plugin id and parsed metadata are kept in fields so the private register and
     * validate helpers can share them. Each public entry point resets them first, so one instance
     * must not serve two calls at the same time.
     */
    Logger m_log = null;
    EMPluginId m_emPluginId;
    /**
     * Set only by the private validateXml. Every caller reads it right after that call, so it
     * always holds the document from the most recent file.
     */
    CredstoreMetadata m_metadata = null;
    
    // All EM service parsing classes need to create an id which should
    //be unique and be in sync with the storage key in EM Metadata Repository.
    //This is used to track the same set of metadata instances across
    //parse multiple calls. The following variable defines the
	//Xpath to the element which must have uniquely creates this metadata.
    private final static String ID_XPATH = "/CredstoreMetadata/Stripe/@NAME";
    /**
     * No display-name or version XPath is given, so createUsingXPaths builds instance IDs from the
     * stripe name alone.
     */
    private final static String DISPLAY_XPATH =  null;
    private final static String VERSION_XPATH = null;
    
    /**
     * The integer codes are the values stored in the repository for a usage's user scope. A
     * USERSCOPE string that matches no constant maps to 0 in getUserScopeInt.
     */
    public enum UserScope {
        SYSTEM ("SYSTEM", 2),
        EM_USER ("EM_USER", 1);
        
        private String strValue;
        private int intValue;
        
        private UserScope(String strValue, int value) {
            this.strValue = strValue;
            this.intValue = value;
        }
        
    };
    
    /**
     * The integer codes are what the repository stores for an object scope. GLOBAL and INSTANCE
     * both map to 2, so the stored value does not tell them apart. An unmatched string maps to 0.
     */
    public enum ObjectScope {
        ANY("ANY", 1),
        GLOBAL ("GLOBAL",2),
        INSTANCE ("INSTANCE", 2);
        private String strValue;
        private int intValue;
        
        private ObjectScope(String strValue, int value) {
            this.strValue = strValue;
            this.intValue = value;
        }
        
    };
    
    // User defined constants
    public enum RepCallbacks {
        CRED_PRE_UPDATE(27),
        CRED_POST_UPDATE(28),
        CRED_POST_DELETE(29),
        CREDSET_ASSOC_SET(30),
        CREDSET_ASSOC_DEL(31),
        ENT_CREDSET_ASSOC_DEL(32),
        REFCOUNT(35),
        ENT_CREDSET_ASSOC_SET(39);
        
        private int intValue;
        
        private RepCallbacks(int value) {
            this.intValue = value;
        }
        
        int getIntValue() {
            return this.intValue;
        }
    };
    
    // EM_CP_RESOURCE_IDS
    public enum ResourceId {
        NO_ID ("NO_ID",1),
        OBJECT_ID("OBJECT_ID", 2),
        TARGET_ID ("TARGET_ID", 3);
        
        private String strValue;
        private int intValue;
        
        private ResourceId(String strValue, int value) {
            this.strValue = strValue;
            this.intValue = value;
        }
    };
    
    
    /**
     * Parsing into a SQL output context is not supported by this service.
     * @param xmlFile - the file from where the metadata xml is read
	 * @param plugin - the EM plugin id to which the metadata belongs
	 * @param instanceSdkLevel - the value represents the EM SDK version at
     * which the object instance definition is valid
	 * @param mode - the EM configuration mode
     * (i.e. online or offline MDS storage)
     * @param sqlContext - a sqlcontext which gives access to the various
     * SQL statements which can be used to store the metadata in EM Repository
	 * @param logger - a logger which can be used to log errors during
     * schema validations and other operations
     * @param pl - a progress listener to update the progress of the operation
	 * @throws EMMethodNotImplementedException - always
	 */
    public void parse(File xmlFile, EMPlugin plugin,
                      EMSDKLevel instanceSdkLevel, EMConfigMode mode,
                      SQLOutputContext sqlContext, Logger logger,
                      ProgressListener pl)
                throws EMMetadataRegistrationFailureException,
                       EMMetadataValidationFailureException,
                       EMMethodNotImplementedException {
		throw new EMMethodNotImplementedException();
	}
    
    /**
     * Registration into the repository. The file is unmarshalled first, then activities, stripes
     * and consumers are registered in that order, each through its own PL/SQL call. A failure in a
     * later group does not undo the earlier groups in this method; commit and rollback are left to
     * the caller's connection handling.
     */
    public void parse(File xmlFile, EMPlugin plugin,
                      EMSDKLevel instanceSdkLevel, EMConfigMode mode,
                      Connection conn, Logger logger, ProgressListener pl)
                throws EMMetadataRegistrationFailureException,
                       EMMetadataValidationFailureException,
                       EMMethodNotImplementedException {
    
        m_log = logger;
        m_emPluginId = plugin.getPluginId();
        
        List<ActivityType> activities = null;
        List<StripeType> stripes = null;
        List<ConsumerType> consumers = null;
        
        // This fills m_metadata. Without it the three reads below would see the previous call's
        // document, or null on first use.
        validateXml(xmlFile, m_emPluginId, instanceSdkLevel, logger);
        
        activities = m_metadata.getActivity();
        stripes = m_metadata.getStripe();
        consumers = m_metadata.getConsumer();
        
        registerActivities(conn, activities);
        registerStripes(conn, stripes);
        registerConsumers(conn, consumers);
      
    }

    
    /**
     * Registers one row per functionality, action and subaction triple, using a single reused
     * callable statement. An action with no subactions sends nothing for that action. Any failure,
     * including one partway through the loop, is wrapped as a registration failure.
     */
    private void registerActivities(Connection conn, List<ActivityType> activities) throws EMMetadataRegistrationFailureException {
    
        OracleCallableStatement cstmt = null;
        try {
            String sql = "BEGIN EM_CREDENTIAL.register_activity(?, ?, ?, ?); END;";
            cstmt = (OracleCallableStatement) conn.prepareCall(sql);
        
            for (ActivityType act : activities) {
                FunctionalityType functionality = act.getFunctionality();
            
                List<ActionType> actions = functionality.getAction();
                for (ActionType action : actions) {
                    List<SubactionType> subactions = action.getSubaction();
                
                    for (SubactionType subaction : subactions) {
                        // Parameters are cleared each time because the statement is reused across
                        // every iteration of the nested loops.
                        cstmt.clearParameters();
                        cstmt.setString(1, m_emPluginId.toString());
                        cstmt.setString(2, functionality.getNAME());
                        cstmt.setString(3, action.getNAME());
                        cstmt.setString(4, subaction.getNAME());
                        cstmt.execute();
                    }
                }
            }
        } catch(Exception e) {
            // FIXME Need to handle the errorcodes etc
            throw new EMMetadataRegistrationFailureException(e.toString(), e);
        } finally {
            JDBCUtil.close(cstmt);
        }
    }
    
    /**
     * Each stripe goes to the database as one GC_CRED_STRIPE_CONFIG object: name, plugin id, and
     * an array of GC_CRED_STRIPE_USAGE_CONFIG objects, one per usage.
     */
    private void registerStripes(Connection conn, List<StripeType> stripes) throws EMMetadataRegistrationFailureException {
        OracleCallableStatement cstmt = null;
    
        try {
            String sql = "BEGIN EM_CREDENTIAL.register_credential_stripe(?); END;";
            cstmt = (OracleCallableStatement) conn.prepareCall(sql);
        
            for (StripeType stripe : stripes) {
                Vector usageVec = new Vector();
                List<UsageType> usages = stripe.getUsage();
                for (UsageType usage: usages) {
                    Object usageConfig[] = null;
                    ScopeType scope = usage.getScope();
                    // The 15 slots must follow the attribute order of GC_CRED_STRIPE_USAGE_CONFIG.
                    // Slots 0 to 2 hold the name and the two scope codes. After that come four
                    // triples of privilege class, action and resource code, for create, update,
                    // delete and fetch. For example, fetch sits at slots 12 to 14.
                    usageConfig = new Object[15];
                    usageConfig[0] = usage.getNAME();
                    usageConfig[1] =getUserScopeInt(scope);
                    usageConfig[2] = getObjectScopeInt(scope);
                    // All four privilege elements are dereferenced without a null check, so each
                    // usage must declare create, update, delete and fetch privileges.
                    usageConfig[3] = usage.getCreatePrivilege().getPrivClassName();
                    usageConfig[4] = usage.getCreatePrivilege().getAction();
                    usageConfig[5] = getResourceIdInt(usage.getCreatePrivilege().getResourceId());
                    usageConfig[6] = usage.getUpdatePrivilege().getPrivClassName();
                    usageConfig[7] = usage.getUpdatePrivilege().getAction();
                    usageConfig[8] = getResourceIdInt(usage.getUpdatePrivilege().getResourceId());
                    usageConfig[9] = usage.getDeletePrivilege().getPrivClassName();
                    usageConfig[10] = usage.getDeletePrivilege().getAction();
                    usageConfig[11] = getResourceIdInt(usage.getDeletePrivilege().getResourceId());
                    usageConfig[12] = usage.getFetchPrivilege().getPrivClassName();
                    usageConfig[13] = usage.getFetchPrivilege().getAction();
                    usageConfig[14] = getResourceIdInt(usage.getFetchPrivilege().getResourceId());
                    STRUCT struct = JDBCUtil.getStruct(conn,"GC_CRED_STRIPE_USAGE_CONFIG" , usageConfig);
                    usageVec.addElement(struct);
                }
                // The array is typed as STRUCT[] because it is handed to JDBCUtil.getArray to
                // build the GC_CRED_STRIPE_USAGE_CONFIG_A collection. A stripe with no usages
                // sends an empty array.
                Object usageArray[] = new STRUCT[usageVec.size()];
                usageVec.toArray(usageArray);
                Object stripeConfig[] = new Object[3];
                stripeConfig[0] = stripe.getNAME();
                stripeConfig[1] = m_emPluginId.toString();
                stripeConfig[2] = JDBCUtil.getArray(conn, "GC_CRED_STRIPE_USAGE_CONFIG_A", usageArray);
                STRUCT struct = JDBCUtil.getStruct(conn,"GC_CRED_STRIPE_CONFIG" , stripeConfig);
                cstmt.clearParameters();
                cstmt.setSTRUCT(1, struct);
                cstmt.execute();
                
                
            }
        
        
        } catch(Exception e) {
            // FIXME Need to handle the errorcodes etc
            throw new EMMetadataRegistrationFailureException(e.toString(), e);
        } finally {
            JDBCUtil.close(cstmt);
        }
    }
    
    /**
     * Registers each consumer with its descriptive fields and an array of callback objects. Only
     * callbacks present in the XML are included, so the array can hold anywhere from 0 to 7
     * entries.
     */
    private void registerConsumers(Connection conn, List<ConsumerType> consumers) throws EMMetadataRegistrationFailureException {
    
        OracleCallableStatement cstmt = null;
    
        try {
            String sql = "BEGIN EM_CREDENTIAL.register_credential_consumer(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;";
            cstmt = (OracleCallableStatement)conn.prepareCall(sql);
            
            for (ConsumerType consumer : consumers) {
                Vector callbackVec = new Vector();
                Object cbkObj[] = null;

                Callback cbk = null;
                
                //preupdate callback
                cbk = consumer.getPreUpdateCallback();
                if (cbk != null) {
                    cbkObj = new Object[2];
                    // Each callback becomes a two-attribute GC_CRED_CALLBACK_CONFIG object: the
                    // RepCallbacks type code, then the callback name.
                    cbkObj[0] = RepCallbacks.CRED_PRE_UPDATE.getIntValue();
                    cbkObj[1] = cbk.getNAME();
                    callbackVec.addElement(JDBCUtil.getStruct(conn,"GC_CRED_CALLBACK_CONFIG" , cbkObj));
                }
                
                //postupdate callback
                cbk = consumer.getPostUpdateCallback();
                if (cbk != null) {
                    cbkObj = new Object[2];
                    cbkObj[0] = RepCallbacks.CRED_POST_UPDATE.getIntValue();
                    cbkObj[1] = cbk.getNAME();
                    callbackVec.addElement(JDBCUtil.getStruct(conn,"GC_CRED_CALLBACK_CONFIG" , cbkObj));
                }
                
                //postdelete callback
                cbk = consumer.getPostDeleteCallback();
                if (cbk != null) {
                    cbkObj = new Object[2];
                    cbkObj[0] = RepCallbacks.CRED_POST_DELETE.getIntValue();
                    cbkObj[1] = cbk.getNAME();
                    callbackVec.addElement(JDBCUtil.getStruct(conn,"GC_CRED_CALLBACK_CONFIG" , cbkObj));
                    
                }
                //credsetassocset callback
                cbk = consumer.getCredsetAssocSetCallback();
                if (cbk  != null) {
                    cbkObj = new Object[2];
                    cbkObj[0] = RepCallbacks.CREDSET_ASSOC_SET.getIntValue();
                    cbkObj[1] = cbk.getNAME();
                    callbackVec.addElement(JDBCUtil.getStruct(conn,"GC_CRED_CALLBACK_CONFIG" , cbkObj));
                }
                //credsetassocdel callback
                cbk = consumer.getCredsetAssocDelCallback();
                if (cbk != null) {
                    cbkObj = new Object[2];
                    cbkObj[0] = RepCallbacks.CREDSET_ASSOC_DEL.getIntValue();
                    cbkObj[1] = cbk.getNAME();
                    callbackVec.addElement(JDBCUtil.getStruct(conn,"GC_CRED_CALLBACK_CONFIG" , cbkObj));
                }
                //entcredsetassocset callback
                cbk = consumer.getEntCredsetAssocSetCallback();
                if (cbk != null) {
                    cbkObj = new Object[2];
                    cbkObj[0] = RepCallbacks.ENT_CREDSET_ASSOC_SET.getIntValue();
                    cbkObj[1] = cbk.getNAME();
                    callbackVec.addElement(JDBCUtil.getStruct(conn,"GC_CRED_CALLBACK_CONFIG" , cbkObj));
                }
                //entcredsetassocdel callback
                cbk = consumer.getEntCredsetAssocDelCallback();
                if (cbk != null) {
                    cbkObj = new Object[2];
                    cbkObj[0] = RepCallbacks.ENT_CREDSET_ASSOC_DEL.getIntValue();
                    cbkObj[1] = cbk.getNAME();
                    callbackVec.addElement(JDBCUtil.getStruct(conn,"GC_CRED_CALLBACK_CONFIG" , cbkObj));
                }
                //getrefcount callback
                cbk = consumer.getGetRefCountCallback();
                if (cbk != null) {
                    cbkObj = new Object[2];
                    cbkObj[0] = RepCallbacks.REFCOUNT.getIntValue();
                    cbkObj[1] = cbk.getNAME();
                    callbackVec.addElement(JDBCUtil.getStruct(conn,"GC_CRED_CALLBACK_CONFIG" , cbkObj));
                }
                
                // The array is typed as STRUCT[] to build the CRED_CALLBACK_CONFIG_ARRAY
                // collection. When no callbacks are declared, the array is empty.
                Object callbackArray[] = new STRUCT[callbackVec.size()];
                callbackVec.toArray(callbackArray);
                
                cstmt.clearParameters();
                // The bind order must match the eleven parameters of register_credential_consumer.
                // The callback array binds last, at position 11.
                int bind = 1;
                cstmt.setString(bind++, consumer.getNAME());
                cstmt.setString( bind++, m_emPluginId.toString());
                cstmt.setString(bind++, consumer.getLABEL());
                cstmt.setString(bind++, consumer.getNLSID());
                cstmt.setString(bind++, consumer.getRESOURCEBUNDLE());
                cstmt.setString(bind++, consumer.getDESCRIPTION());
                cstmt.setString(bind++, consumer.getSTRIPE());
                cstmt.setString(bind++, consumer.getUSAGE());
                cstmt.setString(bind++, consumer.getCREDREFTASKFLOW());
                cstmt.setString(bind++, consumer.getCONSUMERUIMAINPAGE());
                cstmt.setArray(bind++, JDBCUtil.getArray(conn, "CRED_CALLBACK_CONFIG_ARRAY", callbackArray));
                cstmt.execute();
            }
        } catch(Exception e) {
            // FIXME Need to handle the errorcodes etc
            throw new EMMetadataRegistrationFailureException(e.toString(), e);
        } finally {
            JDBCUtil.close(cstmt);
        }
    }
  
    /**
     * Finds the constant whose string equals the scope's USERSCOPE value, comparing
     * case-sensitively. If none matches, the result is 0. The scope itself must not be null.
     */
    private int getUserScopeInt(ScopeType scope) {
        int userScope = 0;
        for (UserScope u : UserScope.values()) {
            if (u.strValue.equals(scope.getUSERSCOPE())) {
                userScope = u.intValue;
                break;
            }
        }
        return userScope;
    }

    /**
     * Works like getUserScopeInt, but for OBJECTSCOPE. An unmatched value gives 0.
     */
    private int getObjectScopeInt(ScopeType scope) {
        int objectScope = 0;
        for (ObjectScope o : ObjectScope.values()) {
            if (o.strValue.equals(scope.getOBJECTSCOPE())) {
                objectScope = o.intValue;
                break;
            }
        }
        return objectScope;
    }
    
    /**
     * A resourceId of null or an unknown string falls back to 1, which equals NO_ID.
     */
    private int getResourceIdInt(String resourceId) {
        // default
        int resId = 1;
        for (ResourceId r : ResourceId.values()) {
            if (r.strValue.equals(resourceId)) {
                resId = r.intValue;
                break;
            }
        }
        return resId;
    }

	/**
	 * Obtaining the metadata document instances is not supported by this
     * service; the call is logged and rejected.
	 * @param xmlFile - the file class on which this method is invoked.
	 * @param plugin - the EM plugin id to which the metadata belongs
	 * @param instanceSdkLevel - the value represents the EM SDK version at
     * which the object instance definition is valid
	 * @param logger - a logger which can be used to log errors during
     * schema validations and other operations
     * @param pl - a progress listener to update the progress of the operation
	 * @throws EMMethodNotImplementedException - always
	 */
	public EMMetadataInstance[] getDoc(File xmlFile, EMPlugin plugin,
                                       EMSDKLevel instanceSdkLevel,
                                       Logger logger, ProgressListener pl)
                throws EMMetadataValidationFailureException,
                       EMMethodNotImplementedException {
		logger.log(Level.SEVERE, "Method not implemented", new Object[0]);
		throw new EMMethodNotImplementedException();
	}

	/**
	 * Generating resources is not supported by this service; the call is
     * logged and rejected.
	 * @param xmlFile - the file class on which this method is invoked. It can
     * potentially contain multiple metadata declarations (e.g individually
     * named target types under a given EMDIDs file)
	 * @param plugin - the EM plugin id to which the metadata belongs
	 * @param instanceSdkLevel - the value represents the EM SDK version at
     * which the object instance definition is valid
	 * @param outFileStream - an output stream which can be used to generate
     * the output content into
	 * @param logger - a logger which can be used to log errors during
     * schema validations and other operations
     * @param pl - a progress listener to update the progress of the operation
	 * @throws EMMethodNotImplementedException - always
	 */
	public void generateResource(File xmlFile, EMPlugin plugin,
                                 EMSDKLevel instanceSdkLevel,
                                 OutputStream outFileStream, Logger logger,
                                 ProgressListener pl)
                throws EMMetadataValidationFailureException,
                       EMMethodNotImplementedException {
        logger.log(Level.SEVERE, "Method not implemented", new Object[0]);
		throw new EMMethodNotImplementedException();
	}

	/**
	 * This call back is invoked when all the existing instances of the
     * metadata under a particular plugin associated with a given file need
	 * to be deleted.
	 * @param plugin - the EM plugin id to which the metadata belongs
	 * @param conn- the repository JDBC connection.
	 * @param logger - a logger which can be used to log errors during
     * schema validations and other operations
     * @param pl - a progress listener to update the progress of the operation
	 * @throws SQLException - if the operation failed
	 */
	public void deleteMetadata(EMPlugin plugin, Connection conn,
                               Logger logger, ProgressListener pl)
                throws SQLException {
		// The statement is prepared outside the try block, so a failure during prepareCall is
		// thrown as it is, with nothing to close.
		OracleCallableStatement cstmt = null;
                    
        // Removes all credstore metadata for the plugin in a single call. No XML file is read.
        String sql = "BEGIN EM_CREDENTIAL.drop_credstore_metadata(?); END;";
        
        cstmt = (OracleCallableStatement) conn.prepareCall(sql);
        
        try {
            cstmt.setString(1, plugin.getPluginId().toString());
            cstmt.execute();
        } finally {
            JDBCUtil.close(cstmt);
        }
	}

	/**
	 * This call back is invoked when all an old version of the metadata
     * associated with xmlFile is not used and needs to be cleaned up.
	 * This can typically happen when one of the metadata element's unique
     * ID is changed.
	 * @param xmlFile - the file declaring the metadata to be removed
	 * @param plugin - the EM plugin id to which the metadata belongs
	 * @param conn- the repository JDBC connection.
	 * @param logger - a logger which can be used to log errors during
     * schema validations and other operations
     * @param pl - a progress listener to update the progress of the operation
	 * @throws EMMetadataRegistrationFailureException - if the operation failed
	 * @throws EMMetadataValidationFailureException - if the metadata xml
     * is not valid
	 */
	public void deleteMetadataInstance(File xmlFile, EMPlugin plugin,
                                       Connection conn, Logger logger,
                                       ProgressListener pl)
                throws EMMetadataValidationFailureException,
                       EMMetadataRegistrationFailureException,
                       EMMethodNotImplementedException {
        
        // Removes only what the given file declares: activities by functionality name, stripes by
        // name, and consumers with their callbacks. The file is re-parsed to learn those names.
        m_log = logger;
        m_emPluginId = plugin.getPluginId();
        
        List<ActivityType> activities = null;
        List<StripeType> stripes = null;
        List<ConsumerType> consumers = null;
        
        // A null SDK level is passed because the private validateXml does not use it.
        validateXml(xmlFile, m_emPluginId, null, logger);
        
        activities = m_metadata.getActivity();
        stripes = m_metadata.getStripe();
        consumers = m_metadata.getConsumer();
        
    
        OraclePreparedStatement actstmt = null;
        OracleCallableStatement stripstmt = null;
        OraclePreparedStatement cbkstmt = null;
        OraclePreparedStatement consstmt = null;
        
        try {
            //Delete from activities table
            
            if (activities != null && activities.size() != 0) {
                String sql = "DELETE FROM EM_CRED_ACTIVITIES WHERE plugin = ? AND functionality = ?";
                actstmt = (OraclePreparedStatement) conn.prepareStatement(sql);
            
                for (ActivityType act : activities) {
                    FunctionalityType functionality = act.getFunctionality();
                    actstmt.clearParameters();
                    actstmt.setString(1, m_emPluginId.toString());
                    actstmt.setString(2, functionality.getNAME());
                    actstmt.execute();
                }
            }
            
            //Do for credstore stripes
        
            if (stripes != null && stripes.size() != 0) {
                String sql = "BEGIN em_credential.delete_credstore_stripe(?, ?); END;";
                stripstmt = (OracleCallableStatement) conn.prepareCall(sql);
            
                for (StripeType stripe : stripes) {
                    stripstmt.clearParameters();
                    stripstmt.setString(1, m_emPluginId.toString());
                    stripstmt.setString(2, stripe.getNAME());
                    stripstmt.execute();
                }
            }
            
            //DelCallbacks, then the consumers themselves
            
            if (consumers != null && consumers.size() != 0) {
                // selector_1 is compared with TO_CHAR(consumer_id), which means callback rows are
                // keyed by the consumer id as text. The type list holds the literal codes from
                // RepCallbacks.
                String sql1 = "DELETE FROM MGMT_CALLBACKS " + " WHERE selector_1 IN " + "    (SELECT TO_CHAR(consumer_id) " + "       FROM EM_CRED_CONSUMERS       WHERE plugin_id = ? " + "        AND consumer_name = ? )  " + " AND callback_type in (27, 28, 29, 30, 31, 32, 35, 39) ";
                String sql2 = "DELETE FROM EM_CRED_CONSUMERS WHERE plugin_id = ? AND consumer_name = ?";
            
                cbkstmt = (OraclePreparedStatement)conn.prepareStatement(sql1);
                consstmt = (OraclePreparedStatement)conn.prepareStatement(sql2);
                for (ConsumerType consumer : consumers) {
                    cbkstmt.clearParameters();
                    cbkstmt.setString(1, m_emPluginId.toString());
                    cbkstmt.setString(2, consumer.getNAME());
                    cbkstmt.execute();
                
                    consstmt.clearParameters();
                    consstmt.setString(1, m_emPluginId.toString());
                    consstmt.setString(2, consumer.getNAME());
                    consstmt.execute();
                }
            }
        } catch(Exception e) {
            // FIXME Need to handle the errorcodes etc
            throw new EMMetadataRegistrationFailureException(e.toString(), e);
        } finally {
            // Each statement is closed on its own. Statements for empty groups were never prepared
            // and stay null.
            JDBCUtil.close(actstmt);
            JDBCUtil.close(stripstmt);
            JDBCUtil.close(cbkstmt);
            JDBCUtil.close(consstmt);
        }
	}

	/**
	 * This call back is invoked when all an old version of the metadata
     * associated with xmlFile is not used and needs to be cleaned up.
	 * This can typically happen when one of the metadata element's unique
     * ID is changed.
	 * @param xmlFile - the file declaring the metadata to be removed
	 * @param oldXmlFile- the old version of the file
	 * @param plugin - the EM plugin id to which the metadata belongs
	 * @param conn- the repository JDBC connection.
	 * @param logger - a logger which can be used to log errors during
     * schema validations and other operations
     * @param pl - a progress listener to update the progress of the operation
     * @return true if an old version of the file was given, false otherwise
	 * @throws EMMetadataRegistrationFailureException - if the
     * operation failed
	 * @throws EMMetadataValidationFailureException - if the metadata xml
     * is not valid
	 */
	public boolean deleteMetadataInstance(File xmlFile, File oldXmlFile,
                                          EMPlugin plugin, Connection conn,
                                          Logger logger, ProgressListener pl)
                throws EMMetadataRegistrationFailureException,
                       EMMetadataValidationFailureException,
                       EMMethodNotImplementedException {
        // Deletion uses only the current xmlFile. The old file only decides the return value.
        deleteMetadataInstance(xmlFile, plugin, conn, logger, pl); 
        return oldXmlFile != null;
	}

	/**
	 * This call back validates the xml file.
	 * @param plugin - the EM plugin id to which the metadata belongs
	 * @param instanceSdkLevel - the value represents the EM SDK version at
     * which the object instance definition is valid
	 * @param conn - the repository JDBC connection.
	 * @param logger - a logger which can be used to log errors during
     * schema validations and other operations
     * @param pl - a progress listener to update the progress of the operation
     * @return the collection of IDs which uniquely represents the metadata
     * within the given file
	 * @throws EMMetadataValidationFailureException - if the metadata xml
     * is not valid
	 */
	public Collection<EMMetadataInstanceID>
        validateXml(File xmlFile, EMPlugin plugin,
                    EMSDKLevel instanceSdkLevel, Connection conn, Logger logger,
                    ProgressListener pl)
                throws EMMetadataValidationFailureException,
                       EMMethodNotImplementedException {
        // This parses the file and fills m_metadata as a side effect, then derives instance IDs
        // from the stripe NAME attributes.
        EMPluginId pluginId = plugin.getPluginId();
        
        validateXml(xmlFile, pluginId, instanceSdkLevel, logger);


        try {
            return EMMetadataInstanceID.createUsingXPaths(xmlFile, ID_XPATH,
                    VERSION_XPATH, DISPLAY_XPATH);          
        } catch(Exception ex) {
            throw new EMMetadataValidationFailureException(ex.getMessage(), ex);
        }
        
	}
    
    
    /**
     * Unmarshals xmlFile into m_metadata through JAXB, with no separate schema validation step. It
     * returns true or throws; it never returns false.
     */
    private boolean validateXml(File xmlFile, EMPluginId pluginId,
                                EMSDKLevel instanceSdkLevel,
                                Logger logger)
                throws EMMetadataValidationFailureException,
                       EMMethodNotImplementedException {
    
        m_log = logger;
        m_emPluginId = pluginId;
        
        //unmarshall
        try {
            // The context is created on every call from the package of generated JAXB classes.
            JAXBContext jaxbContext =
                JAXBContext.newInstance("oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb");
            Unmarshaller u = jaxbContext.createUnmarshaller();
            
            // The existence check runs before unmarshalling, so a missing file is reported by its
            // absolute path rather than as a JAXB error.
            if (!xmlFile.exists()) {
                throw new EMMetadataValidationFailureException("File " +xmlFile.getAbsolutePath() + " not found. ");
            }
            m_log.log(Level.FINE, xmlFile.getAbsolutePath(), new Object[0]);

            m_metadata = (CredstoreMetadata) u.unmarshal(xmlFile);
            
            
        } catch(JAXBException jexc) {
            // Only the message text is kept here; the JAXB exception is not attached as the cause.
            throw new EMMetadataValidationFailureException(jexc.toString());
        }
        return true;
    }
}
