package oracle.sysman.swlib.impl.component.metadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionaryFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyPurposeType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.impl.component.metadata.schema.CallbackDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CallbackEventTypeDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CallbackTypeDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CompSubtypeContentSpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CompSubtypeCreateUISpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CompSubtypeUISpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CompSubtypeUISpecModesDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ContentDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ContentSequenceSpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ContentSpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CreateContentSequenceSpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CustomTltSubtypeSpecModesDef;
import oracle.sysman.swlib.impl.component.metadata.schema.EntitySubtypeDef;
import oracle.sysman.swlib.impl.component.metadata.schema.EntityTypeDef;
import oracle.sysman.swlib.impl.component.metadata.schema.LocalizableStringDef;
import oracle.sysman.swlib.impl.component.metadata.schema.PayloadDef;
import oracle.sysman.swlib.impl.component.metadata.schema.PropDictDef;
import oracle.sysman.swlib.impl.component.metadata.schema.QcContentSpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.TsReferenceDef;
import oracle.sysman.swlib.impl.component.metadata.schema.TsReferencesDef;
import oracle.sysman.swlib.impl.component.metadata.schema.UsageTypeDef;
import oracle.sysman.swlib.impl.component.properties.EntityPropertyDictionaryImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class is a Data Access Object providing methods to register information to the 
 * Software Library schema as well as to query information from that schema. The information is
 * in binary format (i.e. STRUCTs of pl/sql types and ARRAY of STRUCTs) with pl/sql as the main user 
 * of the information.
 */
public class SwlibMetadataDAO  
{
    // The connection used. This connection is retrieved when the DAO is instantiated.
    private Connection m_conn = null;

    // The provision context of this metadata dao. This is passed when the dao is instantiated.
    // The repository connection is retrieved from this context.
    private ProvisionContext m_ctx = null;

    // Temporary CLOBs created while building the data for a registration call.
    private List<CLOB> m_tempClobs = new ArrayList<CLOB>();

    // sql for registering types
    private static String REGISTER_TYPE_SQL = "begin EM_SWLIB_TSM.registerTopLevelType(?,?); end;";

    // sql for registering subtypes
    private static String REGISTER_SUBTYPE_SQL = "begin EM_SWLIB_TSM.registerSubtype(?,?); end;";

    // sql for registering callbacks
    private static String REGISTER_CALLBACK_SQL = "begin EM_SWLIB_TSM.registerCallback(?); end;";

    public static int cnt = 0;

    private static Logger m_logger = Logger.getLogger("swlib.md");


    /**
     * Creates a new Metadata Dao for the given Provision Context and retrieves the repository connection from it.
     */
    public SwlibMetadataDAO(ProvisionContext ctx) throws ProvisionContextException
    {
        m_ctx = ctx;
        m_conn = ctx.getRepositoryConnection();
    }


    /**
     * Registers the given subtype under the top-level type and returns the "code" of the subtype.
     * The XML files defining the subtype are read from the file system.
     * 
     * @param subtype the subytpe to be registered
     * @param parentDirOrURLBase Dir string to the XML files defining the subtype
     * @param parentTypeMD The metadata object for the parent top-level type of the subtype
     * 
     * @return the "code" of the registered subtype
     * @throws SwlibMetadataException if there is a problem registering the subtype
     */
    int registerSubtype( EntitySubtypeDef subtype, String parentDirOrURLBase, ComponentTypeMetadata parentTypeMD, EMPlugin emPlugin ) throws SwlibMetadataException
    {
        return registerSubtype( subtype, parentDirOrURLBase, false , parentTypeMD, emPlugin );
    }

    /**
     * Registers the given subtype under the top-level type and returns the "code" of the subtype.
     * 
     * @param subtype the subytpe to be registered
     * @param parentDirOrURLBase Dir string (if isURL = false) or URL base string (if isURL = true) to the XML files
     *                           defining the subtype
     * @param parentTypeMD The metadata object for the parent top-level type of the subtype
     * @param isURL indicates whether the XML files are read from the file system ( isURL = false ) or as
     *        class loader resources ( isURL = true).
     *
     * @return the "code" of the registered subtype
     * @throws SwlibMetadataException if there is a problem registering the subtype
     */
    int registerSubtype( EntitySubtypeDef subtype, String parentDirOrURLBase, boolean isURL, ComponentTypeMetadata parentTypeMD, EMPlugin emPlugin ) throws SwlibMetadataException
    {
        OracleCallableStatement stmt = null;
        boolean autoCommit = false;
        int subtypeID = -1;
        
        try {
            // The repository connection is fetched again on each call instead of reusing the one
            // cached in the constructor, so each call uses whatever connection the context
            // currently gives.
            m_conn = m_ctx.getRepositoryConnection();
        } catch (ProvisionContextException pce) {
            throw new SwlibMetadataException(pce);
        }
        
        try {
            // The caller's auto-commit setting is saved before it is turned off so that the
            // finally block can restore it whatever happens in between.
            autoCommit = m_conn.getAutoCommit();
            // Auto-commit is turned off during registration. This method itself never commits, so
            // the work becomes durable only through a commit elsewhere or when the restore in
            // finally switches auto-commit back on.
            m_conn.setAutoCommit(false);
            stmt = prepareCall( REGISTER_SUBTYPE_SQL);

            // register the subtype
            Object[] dbFormatForSubtype = getDBFormatForSubtype(subtype, parentDirOrURLBase, isURL, parentTypeMD, emPlugin);

            setStruct(stmt, 1, "EM_SWLIB_TSM_SUBTYPE", dbFormatForSubtype );
            stmt.registerOutParameter(2, Types.INTEGER );
            stmt.execute();
            
            // The pl/sql call returns the new subtype code through OUT parameter 2. The -1 initial
            // value would be returned only if no exception were raised and the call still did not
            // run.
            subtypeID = stmt.getInt(2);
        } catch (SQLException e) {
            throw new SwlibMetadataException(e);
        } finally {
            freeTempClobs();
            try {
                // Auto-commit is restored before the statement is closed. If the restore throws,
                // the close is skipped and the failure is only logged, not rethrown.
                m_conn.setAutoCommit(autoCommit);
                if (stmt != null)
                    stmt.close();
            } catch (SQLException sqle) {
                m_logger.severe("Failed to reset auto commit behaviour of connection after Software Library metadata registration. Reason : " + sqle.getMessage(), sqle);
            }
        }
        
        return subtypeID;
    }
    
    /**
     * Registers the given type and returns the "code" of the type.
     * @param tlt the entity type definition to be registered
     * @param parentDirOrURLBase the file directory where the type definition can be found.
     * @return the "code" of the registered type
     * @throws SwlibMetadataException if there is a problem registering the type
     */
    int registerType(EntityTypeDef tlt, String parentDirOrURLBase, EMPlugin plugin ) throws SwlibMetadataException
    {
        return registerType(tlt, parentDirOrURLBase, plugin, false);
    }
    
    /**
     * Registers the given type and returns the "code" of the type.
     * @param tlt the entity type definition to be registered
     * @param parentDirOrURLBase Dir string (if isURL = false) or URL base string (if isURL = true) to the XML files
     *                           defining the type
     *
     * @return the "code" of the registered type
     * @throws SwlibMetadataException if there is a problem registering the type
     */
    int registerType(EntityTypeDef tlt, String parentDirOrURLBase, EMPlugin plugin, boolean isURL ) throws SwlibMetadataException
    {
        OracleCallableStatement stmt = null;
        boolean autoCommit = false;
        int typeID = -1;
        
        // register the type
        try {
            m_conn = m_ctx.getRepositoryConnection();
        } catch (ProvisionContextException pce) {
            throw new SwlibMetadataException(pce);
        }

        try {
            // Same auto-commit save and restore as in subtype registration, so the connection
            // reaches the caller in the state it came in.
            autoCommit = m_conn.getAutoCommit();
            m_conn.setAutoCommit(false);
            stmt = prepareCall( REGISTER_TYPE_SQL );
            Object[] dbFormatForType = getDBFormatForTLT(tlt, parentDirOrURLBase, isURL, plugin);
            // The struct attribute order from getDBFormatForTLT must match the attribute order of
            // EM_SWLIB_TSM_TLT.
            setStruct(stmt, 1, "EM_SWLIB_TSM_TLT", dbFormatForType );
            stmt.registerOutParameter(2, Types.INTEGER );
            stmt.execute();
            
            typeID = stmt.getInt(2);
        } catch (SQLException e) {
            // The error code and SQL state are printed to stdout in addition to being wrapped in
            // the thrown exception.
            System.out.println("Got sqlexception with " + e.getErrorCode() + ", state=" + e.getSQLState());
            throw new SwlibMetadataException(e);
        } finally {
            freeTempClobs();
            try {
                m_conn.setAutoCommit(autoCommit);
                
                if (stmt != null) 
                    stmt.close();
            } catch (SQLException sqle) {
                m_logger.severe("Failed to reset autocommit behaviour after Software Library metadata registration. Reason : " + sqle.getMessage(), sqle);
            }
        }
        
        return typeID;
    }


    /**
     * This method creates the struct as per the requirements for a call to execMRSCallback.
     * @param fileName
     * @param plugin
     * @return
     */
    private Object[] getRepositoryFormatForMRSCallbackInput(String fileName, EMPlugin plugin) throws SQLException, SwlibMetadataException {
        // Produces exactly two GC$SWLIB_NVPAIR entries, XML_FILE and PLUGIN_ID; the plugin is
        // given through its toString form.
        Object[] result = new Object[2];
        String ENTITY_NVPAIR_TYPE = "GC$SWLIB_NVPAIR";
        Object[] filenameEntry = new Object[] { "XML_FILE", fileName };
        result[0] = getStruct(ENTITY_NVPAIR_TYPE, filenameEntry);
        Object[] pluginEntry = new Object[] { "PLUGIN_ID", plugin.toString() };
        result[1] = getStruct(ENTITY_NVPAIR_TYPE, pluginEntry);
        return result;
    }

    /**
     * This method creates the struct as per the requirements for a call to execMRSCallback.
     * @param pluginSortedCallbacks - a list of callbacks of this plugin, sorted in dep. order.
     * @return
     */
    private Object[] getRepositoryFormatForCallbackNames(List<String> pluginSortedCallbacks ) {
        // The callback names are copied in list order, so the dependency order of the list is kept
        // in the array sent to pl/sql.
        Object[] result = new Object[pluginSortedCallbacks.size()];
        for (int i=0; i<pluginSortedCallbacks.size(); i++) {
            result[i] = pluginSortedCallbacks.get(i);
        }
        return result;
    }
    
    /**
     * Runs the given callbacks in list order through pl/sql, passing the XML file name and plugin
     * id as name-value pairs. The result comes back as name-value pairs, and only the value
     * CALLBACK_EXCEP_ERR under MRS_CALLBACK_RESULT is treated as a failure.
     */
    void execMRSCallback(List<String> callbacks, String fileName, EMPlugin plugin) throws SwlibMetadataException {

        String NVPAIR_ARRAY_TYPE = "GC$SWLIB_NVPAIR_ARRAY";

        String CALLBACK_LIST_TYPE = "EM_SWLIB_TSM_CALLBACKS";
        
        OracleCallableStatement stmt = null;
        String callbackResult = null;
        String errorMessage = null;
        String whichCallBackFailed = null;

        try {
            // create input STRUCT
            Object[] callbackInput = getRepositoryFormatForMRSCallbackInput(fileName, plugin);
            ARRAY callbackInputArray = getArray(NVPAIR_ARRAY_TYPE, callbackInput);
            
            // Create sorted callbacks ARRAY
            Object[] callbackNames = getRepositoryFormatForCallbackNames(callbacks);
            ARRAY callbackArray = getArray(CALLBACK_LIST_TYPE, callbackNames);

            // Cal the actual pl/sql to execute the callbacks.
            String EXEC_CALLBACK = "begin EM_SWLIB_TSM.execMRSCallback(?,?,?); end;";
            stmt = prepareCall(EXEC_CALLBACK);
            stmt.setARRAY(1, callbackInputArray);
            stmt.setARRAY(2, callbackArray);

            // EM_SWLIB_TSM.execMRSCallback returns an array of name-value pairs
            stmt.registerOutParameter(3, Types.ARRAY, NVPAIR_ARRAY_TYPE);
            stmt.execute();
            ARRAY outArray = stmt.getARRAY(3);

            // parse the array of names-value pairs
            if (outArray != null) {
                Datum[] datumOutArray = outArray.getOracleArray();
                if (datumOutArray != null) {
                    for (int i = 0; i < datumOutArray.length; ++i) {
                        STRUCT attrStruct = (STRUCT) datumOutArray[i];
                        Datum[] nvpair = attrStruct.getOracleAttributes();
                        // Pairs with a null name or value are skipped, and names other than the
                        // three recognised ones are ignored.
                        if (nvpair[0] != null && nvpair[1] != null) {
                            if ("MRS_CALLBACK_RESULT".equals(nvpair[0].stringValue())) {
                                callbackResult = nvpair[1].stringValue();
                            } else if ("CALLBACK_ERR_DFLT".equals(nvpair[0].stringValue())) {
                                errorMessage = nvpair[1].stringValue();
                            } else if ("CALLBACK_FAILED".equals(nvpair[0].stringValue())) {
                                whichCallBackFailed = nvpair[1].stringValue();
                            }
                        }
                    }// end for
                }// end if
            }// end if
        } catch (Exception e) {
            throw new SwlibMetadataException("Failed in calling/  registering callbacks. Cause : " + e.getMessage(), e );
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (SQLException sqle) {
                m_logger.severe("Failed to close statement after executing Software Library callbacks. Reason : " + sqle.getMessage(), sqle);
            }
        }// end try-catch
        // A null or any other result value counts as success. The failure message uses the
        // callback name and error text returned by the call, and either can be null.
        if ("CALLBACK_EXCEP_ERR".equals(callbackResult))
            throw new SwlibMetadataException("Callback " + whichCallBackFailed + " failed while registering metadata for file " +  fileName + ". Error message is " + errorMessage);
    }
    
    /**
     * Registers the given callback.
     * @param callback the callback definition to be registered
     * @throws SwlibMetadataException if there is a problem registering the callback
     */
    void registerCallback(CallbackDef callback, EMPlugin emPlugin ) throws SwlibMetadataException
    {
        OracleCallableStatement stmt = null;
        boolean autoCommit = false;
        
        try {
            m_conn = m_ctx.getRepositoryConnection();
        } catch (ProvisionContextException pce) {
            throw new SwlibMetadataException(pce);
        }
        
        try {
            autoCommit = m_conn.getAutoCommit();
            m_conn.setAutoCommit(false);
            stmt = prepareCall( REGISTER_CALLBACK_SQL);

            // register the callback
            Object[] dbFormatForCallback = getDBFormatForCallback(callback, emPlugin);
            
            setStruct(stmt, 1, "EM_SWLIB_TSM_CALLBACK", dbFormatForCallback );
            stmt.execute();
        } catch (SQLException e) {
            throw new SwlibMetadataException(e);
        } finally {
            try {
                m_conn.setAutoCommit(autoCommit);
                if (stmt != null)
                    stmt.close();
            } catch (SQLException sqle) {
                m_logger.severe("Failed to reset autocommit behaviour after Software Library metadata registration. Reason : " + sqle.getMessage(), sqle);
            }
        }
    }
    
    /**
     * Gets the metadata of the given type
     * @param type the type to be fetched
     * @return a TypeMetadataImpl with the requested metadata
     * @throws SwlibMetadataException
     */
    TypeMetadataImpl getTypeMetadata(ComponentType type) throws SwlibMetadataException, SQLException  
    {
        try
        {
            if (m_logger.isFinestEnabled())
            {
                m_logger.finest("getTypeMetadata: context = " + m_ctx + ", this=" + this);
            }
            
            m_conn = m_ctx.getRepositoryConnection();
        } catch (ProvisionContextException pce) {
            throw new SwlibMetadataException(pce);
        }
        
        String sql = "begin EM_SWLIB_TSM.getTypeMetadata(?,?); end;";
        STRUCT typeObj = null;
        
        OracleCallableStatement stmt = null;
        
        
        try {
            // create the statement
            stmt = prepareCall( sql);

            if (m_logger.isFinestEnabled())
            {
                m_logger.finest("stmt=" + stmt + ", type=" + type);
            }
            if (m_logger.isFinestEnabled())
            {
                m_logger.finest("type.getKey()=" + type.getKey());
            }

            stmt.setString(1, MetadataUtil.getInternalName(type));
            stmt.registerOutParameter(2, OracleTypes.STRUCT, "EM_SWLIB_TSM_TLT");
            stmt.execute();
            
            //
            // get the STRUCT object representing the type
            typeObj = stmt.getSTRUCT(2);
        } finally {
            if (stmt != null)
                stmt.close();
        }
        // compose the metadata object
        TypeMetadataImpl md = new TypeMetadataImpl(typeObj, type);
        if (m_logger.isFinestEnabled())
        {
            m_logger.finest("getTypeMetadata: type=" + type);
            m_logger.finest(md.toString());
        }
        return md;
    }
    
    /**
     * Gets the metadata of the given subtype.
     * @param subtype the subtype to be fetched
     * @return a TypeMetadataImpl with the requested metadata 
     * @throws SwlibMetadataException
     * @throws SQLException
     */
    TypeMetadataImpl getSubtypeMetadata(ComponentType type, ComponentSubtype subtype, ComponentTypeMetadata parentMD) throws SwlibMetadataException, SQLException
    {
        if (parentMD == null) {
            throw new SwlibMetadataException("Top-level type metadata is null when trying to get subtype metadata");
        }
        
        try {
            m_conn = m_ctx.getRepositoryConnection();
        } catch (ProvisionContextException pce) {
            throw new SwlibMetadataException(pce);
        }
        
        String sql = "begin EM_SWLIB_TSM.getSubtypeMetadata(?,?,?); end;";
        OracleCallableStatement stmt = null;
        STRUCT subtypeObj = null;
        
        try {
            stmt = prepareCall( sql);
            stmt.setString(1, MetadataUtil.getInternalName(type));
            stmt.setString(2, MetadataUtil.getInternalName(subtype));
            stmt.registerOutParameter(3, OracleTypes.STRUCT, "EM_SWLIB_TSM_SUBTYPE");
            stmt.execute();
            
            //
            // get the STRUCT object representing the subtype
            subtypeObj = stmt.getSTRUCT(3);
        } finally {
            if (stmt != null)
                stmt.close();
        }
        
        // compose the metadata object
        TypeMetadataImpl md = new TypeMetadataImpl(subtypeObj, type, subtype, parentMD);
        if (m_logger.isFinestEnabled())
        {
            m_logger.finest("getSubtypeMetadata : type=" + type + ", subtype=" + subtype);
            m_logger.finest(md.toString());
        }

        return md;
    }
    
    /**
     * Closes all the state associated with this DAO object
     * @throws SQLException
     */
    void close() throws SQLException {
        if (m_logger.isFinestEnabled()) {
            m_logger.finest("close");
        }
    }
    
    /*************************************** Helper retrieval/ conversion methods *************************************************/
    private Object[] getRefStructFromJaxbObj(TsReferencesDef refDefs, String referrerTypeName, String referrerSubtypeName, EMPlugin emPlugin) throws SwlibMetadataException {
        Object[] refs = null;
        
        if (refDefs != null) {
            List refJaxbObjs = refDefs.getReference();
            
            // References are turned into structs only in the Oracle context and only when at least
            // one is defined; otherwise the method returns null.
            if (refJaxbObjs != null && refJaxbObjs.size() > 0 && MetadataUtil.isOracleContext()) {
                if (emPlugin != null) {
                    EMPluginType empt = emPlugin.getPluginType();
                    
                    // Metadata plugins may not define references; this check runs before any
                    // struct is built.
                    if (empt != null && empt.isMP())
                        throw new SwlibMetadataException("Defining references is not allowed for metadata plugins");
                }
                
                refs = new Object[refJaxbObjs.size()];
                
                for (int i = 0; i < refJaxbObjs.size(); ++i) {
                    TsReferenceDef refDef = (TsReferenceDef) refJaxbObjs.get(i);
                    
                    LocalizableStringDef refDisplayName = refDef.getDisplayName();
                    String refDispNameDefault = null, refDispNameNlsid = null;
                    if (refDisplayName != null) {
                        refDispNameDefault = refDisplayName.getDefault();
                        refDispNameNlsid = refDisplayName.getNlsid();
                    }
                    
                    // The attribute order must match EM_SWLIB_TSM_REF: referrer type, referrer
                    // subtype (null for a top-level type), name, display name default, display
                    // name nlsid, target type, target subtype, mandatory flag as "1" or "0".
                    Object[] refObj = new Object[] { referrerTypeName, referrerSubtypeName, refDef.getName(), refDispNameDefault, refDispNameNlsid, refDef.getType(), refDef.getSubtype(),
                            boolToString(refDef.isMandatory()) };
                    refs[i] = getStruct("EM_SWLIB_TSM_REF", refObj);
                }
            }// end if
        }// end if
        
        return refs;
    }
    
    
    /**
     * Gets a representation in the OracleObject format. This representation can then be used to call the pl/sql methods of 
     * the Software Library schema.
     * @param tlt the type to be converted
     * @param parentDir The base directory in which this type is expected to be found.
     * @Param isURL indicates whether the XML files are read from the file system ( isURL = false ) or as
     *       class loader resources ( isURL = true).
     * 
     * @return a representation of the given type definition in OracleObject format
     * @throws SQLExeption if there are errors getting the CLOBs or errors in closing the Reader or creating the Writer
     * @throws SwlibMetadataException if there are errors while getting the property dictionaries
     */
    private Object[] getDBFormatForTLT(EntityTypeDef tlt, String parentDir, boolean isURL, EMPlugin emPlugin) throws SQLException, SwlibMetadataException {
        PropDictDef entPropDict = tlt.getEntityProperties();
        PropDictDef confPropDict = tlt.getConfigurationProperties();
        Object[] entPropsInitVals = null;
        try {
            if (m_logger.isFinestEnabled()) {
                m_logger.finest("Trying to populate entity props initial values for type=" + tlt.getInternalName() + ", code=" + tlt.getCode());
            }
            
            entPropsInitVals = getInitValDBFormat(entPropDict, parentDir, isURL, null);
        } catch (PropertyException e) {
            throw new SwlibMetadataException(e);
        }
        
        ARRAY entPropsInitValsSTRUCT = getArray("EM_SWLIB_TSM_ENTPROPS", entPropsInitVals);
        
        Object[] references = getRefStructFromJaxbObj(tlt.getReferences(), tlt.getInternalName(), null, emPlugin);
        
        String dispName = null;
        String dispNameNlsid = null;
        
        if (tlt.getDisplayName() != null) {
            dispName = tlt.getDisplayName().getDefault();
            dispNameNlsid = tlt.getDisplayName().getNlsid();
        }
        
        String desc = null;
        String descNlsid = null;
        if (tlt.getDescription() != null) {
            desc = tlt.getDescription().getDefault();
            descNlsid = tlt.getDescription().getNlsid();
        }
        
        String pluralDispName = null;                       
        String pluralDispNameNlsid = null;
        if (tlt.getPluralDisplayName() != null) {
            pluralDispName = tlt.getPluralDisplayName().getDefault();
            pluralDispNameNlsid = tlt.getPluralDisplayName().getNlsid();
        }
        
        // The element order must match the attributes of EM_SWLIB_TSM_TLT, with a trailing null in
        // the last slot. Display name, plural display name and description are null when their XML
        // sections are missing.
        return new Object[] { tlt.getCode(), tlt.getInternalName(), tlt.getSubsystem(), boolToString(tlt.isHidden()), dispName, dispNameNlsid, pluralDispName, pluralDispNameNlsid, desc,
                descNlsid, tlt.getPluginUrn(), entPropsInitValsSTRUCT, references, getCLOB(entPropDict, parentDir, isURL, null, true), getCLOB(confPropDict, parentDir, isURL, null, false),
                null };
    }
    
    
    private Object[] getDBFormatForCallback(CallbackDef callback, EMPlugin emPlugin) throws SQLException, SwlibMetadataException
    {
        // callback name
        String callbackName = callback.getCallbackName();
        
        // event
        CallbackEventTypeDef cbetd = callback.getEvent();
        String callbackEvent = cbetd.value();
        // The ids come from getCallbackEventId and getCallbackTypeId, and any other event or type
        // value makes registration fail.
        Integer callbackEventId = null; // 0 = entitydelete, 1 = registration
        try
        {
            callbackEventId = getCallbackEventId(callbackEvent);
        }
        catch (SwlibMetadataException e)
        {
            throw new SwlibMetadataException("Error getting callback event for callback " + callbackName, e);
        }
        
        // type
        CallbackTypeDef cbtd = callback.getCallbackType();
        String callbackType = cbtd.value();
        Integer callbackTypeId = null; // 0 = plsql. This is the only type supported.
        try
        {
            callbackTypeId = getCallbackTypeId(callbackType);
        }
        catch (SwlibMetadataException e)
        {
            throw new SwlibMetadataException("Error getting callback type for callback " + callbackName, e);
        }
        
        // get the component type
        String typeName = callback.getType();
        ComponentType ct = null;
        if (typeName != null)
        {
            try
            {
                ct = ComponentType.fromInternalName(typeName);
            }
            catch(IllegalArgumentException iae)
            {
                // Lists every known type internal name, each prefixed with "++", so the error
                // shows the valid choices.
                String typesExist = "";
                ComponentType[] allTypesAfter = ComponentType.getAllTypes();
                for (ComponentType existingType : allTypesAfter)
                {
                    typesExist += ("++" + existingType.getInternalName());
                }
                throw new SwlibMetadataException("Specified type " + typeName + " for callback " + callbackName + " but type does not exist. These types exist : " + typesExist, iae) ;
            }
        }

        // get the component type id
        Integer typeId = null;
        Integer subtypeId = null;
        // With no type given, both type and subtype ids stay null, and a subtype name is then
        // ignored.
        if (ct != null)
        {
            typeId = new Integer(ct.getCode());
            
            // get the component subtype
            String subtypeName = callback.getSubtype();
            ComponentSubtype cst = null;
            if (subtypeName != null)
            {
                try
                {
                    cst = ct.getSubtypeFromInternalName(subtypeName);
                }
                catch(IllegalArgumentException iae)
                {
                    throw new SwlibMetadataException("Specified subtype " + subtypeName + " for callback " + callbackName + " but subtype does not exist", iae);
                }
                catch(ComponentException ce)
                {
                    throw new SwlibMetadataException("Error getting subtype " + subtypeName + " specified for callback " + callbackName + ". Error : " + ce.getMessage(), ce);
                }
            }
            
            // get the component subtype id
            if (cst != null)
                subtypeId = new Integer(cst.getCode());
        }
        
        // The plugin is required here; its id string is stored with the callback.
        String emPluginStr = emPlugin.getPluginId().getId();
        
        // The element order must match EM_SWLIB_TSM_CALLBACK; the first attribute is always null.
        Object[] callbackDBObject = new Object[] { null, callbackName, typeId, subtypeId, callbackTypeId, callbackEventId, emPluginStr };
        
        return callbackDBObject;
        
    }
    
    private Integer getCallbackTypeId(String callbackType) throws SwlibMetadataException
    {
        Integer callbackTypeId = null;
        // PLSQL is the only callback type accepted, and it maps to 0.
        if ("PLSQL".equals(callbackType))
        {
            callbackTypeId = new Integer(0);
        }
        else
        {
            throw new SwlibMetadataException("Unrecognized callback type " + callbackType);
        }
        return callbackTypeId;
    }
    
    private Integer getCallbackEventId(String callbackEvent) throws SwlibMetadataException
    {
        Integer callbackEventId = null;
        // Event names are compared exactly, including case: EntityDelete maps to 0 and
        // Registration maps to 1.
        if ("EntityDelete".equals(callbackEvent))
        {
            callbackEventId = new Integer(0);
        }
        else if ("Registration".equals(callbackEvent))
        {
            callbackEventId = new Integer(1);
        }
        else
        {
            throw new SwlibMetadataException("Unrecognized callback event " + callbackEvent);
        }
        return callbackEventId;
    }
    
    /**
     * Gets the CLOB for the given property dictionary
     * @param propDict the property dictionary
     * @param parentDir the base directory for the metadata XML files
     * @param isURL indicates whether to read the property dictionary XML as file or URL.
     * @return a CLOB for the given property dictionary
     * @throws SQLExeption if there are errors getting the CLOBs or errors in closing the Reader or creating the Writer
     * @throws SwlibMetadataException if there are errors while getting the property dictionaries
     */
    private CLOB getCLOB(PropDictDef propDict, String parentDir, boolean isURL, PropertyDictionary parentDict, boolean entityPropDict) throws SQLException, SwlibMetadataException {
        CLOB propDictClob = null;
        
        if (propDict != null) {
            String propDictFilename = propDict.getFilename();
            
            // The dictionary file is opened twice: the first stream is consumed by validation, so
            // a second stream is opened to fill the CLOB.
            if (!isURL) {
                try {
                    FileInputStream fis = new FileInputStream(parentDir + File.separator + propDictFilename);
                    try {
                        ImportUtil.validatePropertyDictionary(fis, parentDict, entityPropDict);
                    } finally {
                        fis.close();
                    }

                    fis = new FileInputStream(parentDir + File.separator + propDictFilename);
                    try {
                        propDictClob = getCLOB(fis);
                    } finally {
                        fis.close();
                    }
                }
                catch (FileNotFoundException fnfe) 
                {
                    throw new SwlibMetadataException(fnfe);
                }
                catch (SQLException se)
                {
                    throw new SwlibMetadataException(se);
                }
                catch (PropertyException pe)
                {
                    throw new SwlibMetadataException(pe);
                }
                catch (IOException ioe)
                {
                    throw new SwlibMetadataException(ioe);
                }
            } else {
                try {
                    // In URL mode the file is looked up as a class-loader resource, with "/" as
                    // the separator whatever the platform.
                    URL url = getClass().getClassLoader().getResource(parentDir + "/" + propDictFilename);
                    
                    // getResource returns null for a missing resource, which is reported as
                    // unavailable before any stream is opened.
                    if (url == null) {
                        throw new SwlibMetadataException("Software Library metadata XML " + parentDir + "/" + propDictFilename + " not available");
                    }
                    InputStream is = url.openStream();
                    
                    try {
                        ImportUtil.validatePropertyDictionary(is, parentDict, entityPropDict);
                    } finally {
                        is.close();
                    }
                    
                    is = url.openStream();
                    
                    try {
                        propDictClob = getCLOB(is);
                    } finally {
                        is.close();
                    }
                    
                    is = null;
                } catch (java.io.IOException e) {
                    // The IOException is not attached as the cause, so only the resource path
                    // shows in the message.
                    throw new SwlibMetadataException("Exception while getting stream for " + parentDir + "/" + propDictFilename);
                }
                catch (PropertyException pe)
                {
                	throw new SwlibMetadataException(pe);
                }
            }
        } else {
            // When no dictionary is defined, the default dictionary XML is stored, so the column
            // is never left empty.
            propDictClob = getCLOB(MetadataUtil.getDefaultDictionaryXmlString());
        }
        
        return propDictClob;
    }
    
    /**
     * Gets a representation in the OracleObject format. This representation can then be used to call the pl/sql methods of 
     * the Software Library schema.
     * @return a representation of the given subtype definition in OracleObject format
     */
    private Object[] getDBFormatForSubtype(EntitySubtypeDef subtype, String parentDir, boolean isURL, ComponentTypeMetadata parentTypeMD, EMPlugin emPlugin) throws SQLException, SwlibMetadataException {
        PropDictDef entPropDict = subtype.getEntityProperties();
        PropDictDef confPropDict = subtype.getConfigurationProperties();
        
        EntityPropertyDictionary parentTypeMDEntPropDict = parentTypeMD.getEntityPropertyDictionary();
        
        // get the uispec CLOB - special logic for COMP_Component subtypes. We ensure that uispec is present.
        
        CLOB UISpecClob = null;
        // COMP_Component subtypes must define ComponentUISpecification; every other subtype must
        // define GenericUISpecification. Both are required, and their absence fails registration.
        if ("COMP_Component".equals(subtype.getType())) {
            CompSubtypeUISpecModesDef uiSpec = subtype.getComponentUISpecification();
            if (uiSpec == null) {
                throw new SwlibMetadataException("Subtype " + subtype.getInternalName() + " belongs to the top-level type " + "COMP_Component" +
                                                             ", and hence must define the ComponentUISpecification section in the XML used to define it");
            }
            
            UISpecClob = getCLOB(uiSpec, emPlugin);
        } else {
            CustomTltSubtypeSpecModesDef uiSpec = subtype.getGenericUISpecification();
            if (uiSpec == null) {
                throw new SwlibMetadataException("Subtype " + subtype.getInternalName() + " does not belong to the top-level type " + "COMP_Component" +
                                                             ", and hence must define the GenericUISpecification section in the XML used to define it");
            }
            UISpecClob = getCLOB(uiSpec);
        }

        Object[] references = getRefStructFromJaxbObj(subtype.getReferences(), subtype.getType(), subtype.getInternalName(), emPlugin);
        
        Object[] entPropsInitVals = null;
        try {
            if (m_logger.isFinestEnabled()) {
                m_logger.finest("Trying to populate entity props initial values for subtype=" + subtype.getInternalName() + ", type=" + subtype.getType());
            }
            
            // NOTE: The parent type's entity property dictionary is used as the base for the subtype's dictionary.
            entPropsInitVals = getInitValDBFormat(entPropDict, parentDir, isURL, parentTypeMDEntPropDict);
        } catch (PropertyException e) {
            throw new SwlibMetadataException(e);
        }
        
        // payload information
        PayloadDef payloadDef = subtype.getPayload();
        boolean payloadRequired = false;
        String binaryUploadSupport = null;
        String jobtype = null;
        String singleFileLimit = null;
        if (payloadDef != null) {
            payloadRequired = payloadDef.isPayloadRequired();
            jobtype = payloadDef.getJobtype();
            binaryUploadSupport = payloadDef.getBinaryUploadSupportType();
            boolean sflBoolean = payloadDef.isSingleFileLimit();
            // Stored as "1" or "0". It stays null when there is no payload section, and
            // payloadRequired then defaults to false, which is sent as "0".
            singleFileLimit = sflBoolean?"1":"0";
        }
        
        // get the display/desc info
        String dispName = null;
        String dispNameNlsid = null;
        
        if (subtype.getDisplayName() != null) {
            dispName = subtype.getDisplayName().getDefault();
            dispNameNlsid = subtype.getDisplayName().getNlsid();
        }
        
        String desc = null;
        String descNlsid = null;
        if (subtype.getDescription() != null) {
            desc = subtype.getDescription().getDefault();
            descNlsid = subtype.getDescription().getNlsid();
        }
        
        boolean hidden = subtype.isHidden();
        
        ARRAY entPropInitValARRAY = getArray("EM_SWLIB_TSM_ENTPROPS", entPropsInitVals);
        
        // NOTE: The parent entity property dictionary is used for validating the subtype's entity property dictionary,
        // also in case of "COMP_Component" subtypes.
        EntityPropertyDictionary parentEpd = parentTypeMD.getEntityPropertyDictionary();
        PropertyDictionary parentEpdAsCpd = null;
        if (parentEpd != null) {
            // The parent dictionary is cast to EntityPropertyDictionaryImpl to reach the plain
            // dictionary that validation expects.
            parentEpdAsCpd = ((EntityPropertyDictionaryImpl) parentEpd).getUnderlyingDictionary();
        }
        
        // NOTE: The parent configuration property dictionary is used for validating the subtype's configuration property
        // dictionary, also in case of "COMP_Component" subtypes.
        PropertyDictionary parentCpd = parentTypeMD.getPropertyDictionary();
        
        // The element order must match EM_SWLIB_TSM_SUBTYPE. The first slot is always null, and
        // the last is singleFileLimit.
        return new Object[] { null, subtype.getCode(), subtype.getType(), subtype.getInternalName(), subtype.getSubsystem(), boolToString(hidden), dispName, dispNameNlsid, desc, descNlsid,
                subtype.getPluginUrn(), jobtype, binaryUploadSupport, boolToString(payloadRequired), entPropInitValARRAY, references,
                getCLOB(entPropDict, parentDir, isURL, parentEpdAsCpd, true),
                getCLOB(confPropDict, parentDir, isURL, parentCpd, false), UISpecClob, singleFileLimit};
    }
    
    /**
     * Gets the string representation of the given dictionary.
     * @param dictDef the dictionary definition read from XML
     * @param parentDir the base directory for the given dictionary
     * @return the string representation of the dictionary
     */
    private String getStringFromJaxbObject(PropDictDef dictDef, String parentDirOrURLBase, boolean isURL ) throws SwlibMetadataException {
        // A missing definition, a null file name or an empty file name all fall back to the
        // default dictionary XML.
        if (dictDef != null && dictDef.getFilename() != null && ! "".equals(dictDef.getFilename())) {
            
            java.io.InputStream is = null;
            StringBuffer buf = new StringBuffer();
            
            //
            // get the stream
            if (!isURL) {
                try {
                    is = new FileInputStream(parentDirOrURLBase + File.separator + dictDef.getFilename());
                } catch (java.io.IOException ioe) {
                    throw new SwlibMetadataException(ioe);
                }
            } else {
                try {
                    URL url = getClass().getClassLoader().getResource(parentDirOrURLBase + "/" + dictDef.getFilename());
                    if (url == null) {
                        throw new SwlibMetadataException("Software Library metadata XML " + parentDirOrURLBase + "/" + dictDef.getFilename() + " not available");
                    }
                    is = url.openStream();
                } catch (java.io.IOException e) {
                    throw new SwlibMetadataException("Exception while getting stream for " + parentDirOrURLBase + "/" + dictDef.getFilename());
                }
            }
            
            //
            // copy the stream
            try {
                // The stream is read until it reports its end, and only the bytes actually read
                // are kept. They are decoded once with the platform default charset.
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                byte[] bArray = new byte[1024];
                int n;
                while ((n = is.read(bArray)) != -1) {
                    bytes.write(bArray, 0, n);
                }
                buf.append(bytes.toString());
            } catch (java.io.IOException ioe) {
                throw new SwlibMetadataException(ioe);
            } finally {
                try {
                    is.close();
                } catch (java.io.IOException ioe) {
                    m_logger.warning("Failed to close stream for " + parentDirOrURLBase + "/" + dictDef.getFilename() + ". Reason : " + ioe.getMessage(), ioe);
                }
            }
            
            return buf.toString().trim();
        } else {
            try {
                PropertyDictionary pd = PropertyDictionaryFactory.getInstance().getDefaultDictionary();
                String pdString = pd.toXml();
                
                return pdString;
            } catch (PropertyException e) {
                throw new SwlibMetadataException(e);
            }
        }
    }
    
    /**
     * Gets the CLOB representation of the given CUSTOM subtype UI specification.
     * @param uispec the UI specification from the JAXB object
     * @return the CLOB representation for the given UI specification.
     */
    private CLOB getCLOB(CustomTltSubtypeSpecModesDef uispec) throws SQLException, SwlibMetadataException {
        StringBuffer buf = new StringBuffer();
        
        if (uispec != null) {
            buf.append("validationRequired=" + uispec.isValidationRequired());
            buf.append("\n");
            buf.append("supportsCustomProps=" + uispec.isSupportsCustomProps());
            buf.append("\n");
            // The UI spec is flattened into key=value lines; paths such as
            // "create.contentDescriptor.[0].actionHandler" carry the section and index.
            buf.append(toProps("create", uispec.getCreate()));
            buf.append("\n");
            buf.append(toProps("edit", uispec.getEdit()));
            buf.append("\n");
            buf.append(toProps("view", uispec.getView()));
        }
        
        String props = buf.toString();
        return getCLOB(props);
    }
    
    /**
     * Returns an empty buffer for a null spec or a null descriptor list, and then the blocked flag
     * is not written either.
     */
    private StringBuffer toProps(String path, ContentSequenceSpecDef obj) {
        StringBuffer buf = new StringBuffer();
        
        if (obj == null) {
            return buf;
        }
        
        List contents = obj.getContentDescriptor();
        if (contents == null) {
            return buf;
        }
        
        for (int i = 0; i < contents.size(); ++i) {
            ContentSpecDef content = (ContentSpecDef) contents.get(i);
            
            if (content != null) {
                buf.append(path + ".contentDescriptor.[" + i + "].actionHandler=" + content.getActionHandler());
                buf.append("\n");
                buf.append(toProps(path + ".contentDescriptor.[" + i + "].displayName", content.getDisplayName()));
                buf.append("\n");
                buf.append(toProps(path + ".contentDescriptor.[" + i + "].description", content.getDescription()));
                buf.append("\n");
                buf.append(toProps(path + ".contentDescriptor.[" + i + "].content", content.getContent()));
            }
        }
        
        buf.append(path + ".blocked=" + obj.getBlocked());
        buf.append("\n");
        
        return buf;
    }
    
    private StringBuffer toProps(String path, CreateContentSequenceSpecDef obj) throws SwlibMetadataException {
        StringBuffer buf = new StringBuffer();
        
        if (obj == null) {
            return buf;
        }
        
        List contents = obj.getContentDescriptor();
        if (contents == null) {
            return buf;
        }
        
        for (int i = 0; i < contents.size(); ++i) {
            ContentSpecDef content = (ContentSpecDef) contents.get(i);
            
            if (content != null) {
                buf.append(path + ".contentDescriptor.[" + i + "].actionHandler=" + content.getActionHandler());
                buf.append("\n");
                buf.append(toProps(path + ".contentDescriptor.[" + i + "].displayName", content.getDisplayName()));
                buf.append("\n");
                buf.append(toProps(path + ".contentDescriptor.[" + i + "].description", content.getDescription()));
                buf.append("\n");
                buf.append(toProps(path + ".contentDescriptor.[" + i + "].content", content.getContent()));
            }
        }
        
        buf.append(path + ".blocked=" + obj.getBlocked());
        buf.append("\n");
        // Quick-create lines are appended after the blocked flag without a separating newline, so
        // the blocked line's own trailing newline keeps them apart.
        buf.append(toProps(path + ".quickCreate", obj.getQuickCreate()));

        return buf;
    }
    
    private StringBuffer toProps(String path, LocalizableStringDef obj) {
        StringBuffer buf = new StringBuffer();
        
        if (obj == null)
            return buf;
        
        buf.append(path + ".default=" + obj.getDefault());
        buf.append("\n");
        buf.append(path + ".nlsid=" + obj.getNlsid());
        
        return buf;
    }
    
    /**
     * Gets the CLOB representation of the given COMP_Component subtype UI specification.
     * @param uispec the UI specification from the JAXB object
     * @return the CLOB representation for the given UI specification.
     */
    private CLOB getCLOB(CompSubtypeUISpecModesDef uispec, EMPlugin emPlugin) throws SQLException, SwlibMetadataException {
        StringBuffer buf = new StringBuffer();
        
        if (uispec != null) {
            buf.append("validationRequired=" + uispec.isValidationRequired());
            buf.append("\n");
            buf.append("supportsCustomProps=" + uispec.isSupportsCustomProps());
            buf.append("\n");
            buf.append(toProps("create", uispec.getCreate(), emPlugin));
            buf.append("\n");
            buf.append(toProps("edit", uispec.getEdit(), emPlugin));
            buf.append("\n");
            buf.append(toProps("view", uispec.getView(), emPlugin));
        }
        
        String props = buf.toString();
        return getCLOB(props);
    }
    
    private StringBuffer toProps(String path, CompSubtypeUISpecDef obj, EMPlugin emPlugin) throws SwlibMetadataException {
        StringBuffer buf = new StringBuffer();
        
        if (obj == null) {
            return buf;
        }
        
        buf.append(path + ".blocked=" + obj.getBlocked());
        buf.append("\n");
        
        buf.append(toProps(path + ".config", obj.getConfig()));
        buf.append("\n");
        buf.append(toProps(path + ".upload", obj.getUpload()));
        buf.append("\n");
        
        // A directive reference whose usage type is not NONE is rejected for metadata plugins, in
        // the Oracle context only and only when a plugin is given.
        if (obj.getDirectiveRef() != null && MetadataUtil.isOracleContext() && emPlugin != null) {
            CompSubtypeContentSpecDef cscsd = obj.getDirectiveRef();
            if (cscsd != null) {
                UsageTypeDef utd = cscsd.getUsageType();
                if (utd != UsageTypeDef.NONE) {
                    EMPluginType empt = emPlugin.getPluginType();
                    if (empt != null && empt.isMP())
                        throw new SwlibMetadataException("Defining references is not allowed for metadata plugins");
                }
            }
        }
        
        buf.append(toProps(path + ".directiveRef", obj.getDirectiveRef()));
        
        return buf;
    }
    
    private StringBuffer toProps(String path, CompSubtypeCreateUISpecDef obj, EMPlugin emPlugin) throws SwlibMetadataException {
        StringBuffer buf = new StringBuffer();
        
        if (obj == null) {
            return buf;
        }
        
        buf.append(path + ".blocked=" + obj.getBlocked());
        buf.append("\n"); 
        buf.append(toProps(path + ".config", obj.getConfig()));
        buf.append("\n");
        buf.append(toProps(path + ".upload", obj.getUpload()));
        buf.append("\n");
        
        if (obj.getDirectiveRef() != null && MetadataUtil.isOracleContext() && emPlugin != null) {
            CompSubtypeContentSpecDef cscsd = obj.getDirectiveRef();
            if (cscsd != null) {
                UsageTypeDef utd = cscsd.getUsageType();
                if (utd != UsageTypeDef.NONE) {
                    EMPluginType empt = emPlugin.getPluginType();
                    if (empt != null && empt.isMP())
                        throw new SwlibMetadataException("Defining references is not allowed for metadata plugins");
                }
            }
        }
        
        buf.append(toProps(path + ".directiveRef", obj.getDirectiveRef()));
        buf.append(toProps(path + ".quickCreate", obj.getQuickCreate()));

        return buf;
    }
    
    private StringBuffer toProps (String path, QcContentSpecDef qccontent) throws SwlibMetadataException{
    	StringBuffer buf = new StringBuffer();
    	// The flag is always true, so the check depends only on whether qccontent is null.
    	boolean qcreate_allowed = true;
    	if(qcreate_allowed && qccontent!=null){
    		// Quick create requires both usageType and actionHandlerType to be other than NONE. A
    		// null usage type or action handler type throws a NullPointerException here.
    		if(qccontent.getUsageType().equals(UsageTypeDef.NONE) 
    				|| qccontent.getActionHandlerType().equals(UsageTypeDef.NONE)){
    			throw new SwlibMetadataException("For quick create usageType and actionHandlerType should be either default or custom");
    		}
    		buf.append(path + ".usageType=" + qccontent.getUsageType());
    		buf.append("\n");
    		buf.append(path + ".actionHandlerType=" + qccontent.getActionHandlerType());
    		buf.append("\n");
    		// The action handler is written only for a CUSTOM handler type, and content only for a
    		// CUSTOM usage type.
    		if (qccontent.getActionHandlerType().equals(UsageTypeDef.CUSTOM)) {
    			buf.append(path + ".actionHandler=" + qccontent.getActionHandler());
    			buf.append("\n");
    		}
    		if (qccontent.getUsageType().equals(UsageTypeDef.CUSTOM)) {
    			buf.append(toProps(path + ".content", qccontent.getContent()));
    			buf.append("\n");
    		}
    	}
    	return buf;
    }
    
    
    private StringBuffer toProps(String path, CompSubtypeContentSpecDef obj) {
        StringBuffer buf = new StringBuffer();
        
        if (obj == null)
            return buf;
                
        buf.append(path + ".usageType=" + obj.getUsageType());
        buf.append("\n");
        buf.append(path + ".actionHandler=" + obj.getActionHandler());
        buf.append("\n");
        buf.append(toProps(path + ".content", obj.getContent()));
        buf.append("\n");
        
        return buf;
    }
    
    private StringBuffer toProps(String path, ContentDef obj) {
        StringBuffer buf = new StringBuffer();
        
        if (obj == null) {
            return buf;
        }
        
        buf.append(path + ".contentType=" + obj.getContentType());
        buf.append("\n");
        buf.append(path + ".contentId=" + obj.getContentId());
        buf.append("\n");
        
        return buf;
    }
    
    /**
     * Booleans are sent to pl/sql as "1" and "0".
     */
    private String boolToString(boolean bool) {
        if (bool) {
            return "1";
        } else {
            return "0";
        }
    }
    
    /**
     * Gets a CLOB, given a string. This method can be used to create a CLOB from a string
     * and may be required, for e.g. when using the methods to compose the OracleStruct. 
     * @param value the string from which to compose the clob.
     * @return a clob representing the string.
     * @throws SQLException
     */
    private CLOB getCLOB(String value) throws SQLException 
    {
        // The temporary CLOB has session duration; it is recorded so that the registration call
        // frees it when it ends.
        CLOB clob = CLOB.createTemporary(m_conn, false, CLOB.DURATION_SESSION);
        m_tempClobs.add(clob);
        clob.putString(1, value);
        return clob;
    }

    /**
     * Frees the temporary CLOBs created for the current registration call.
     */
    private void freeTempClobs() {
        for (CLOB clob : m_tempClobs) {
            try {
                clob.freeTemporary();
            } catch (SQLException sqle) {
                m_logger.severe("Failed to free temporary CLOB after Software Library metadata registration. Reason : " + sqle.getMessage(), sqle);
            }
        }
        m_tempClobs.clear();
    }
    
    /**
     * Gets a CLOB, given an InputStream. The content of the stream is copied into the CLOB.
     * @param iStream the input stream
     * @return the CLOB generated by copying the entire InputStream.
     * @throws SQLException 
     */
    private CLOB getCLOB(InputStream iStream) throws SQLException, SwlibMetadataException {
        try
        {
            // Session-duration temporary CLOB that is filled from the stream and handed back still
            // open.
            CLOB clob = CLOB.createTemporary(m_conn, false, CLOB.DURATION_SESSION);
            m_tempClobs.add(clob);
            
            //
            // copy the stream data into the writer for this CLOB
            java.io.Writer clobWriter = clob.setCharacterStream(0);
            
            // The stream is decoded as a whole with the platform default charset and copied
            // until it reports its end.
            java.io.Reader reader = new java.io.InputStreamReader(iStream);
            char[] cArray = new char[1024];
            int n;
            while ((n = reader.read(cArray)) != -1) {
                clobWriter.write(cArray, 0, n);
            }
            
            clobWriter.flush();
            clobWriter.close();
            
            return clob;
        }
        catch (IOException ioxcp)
        {
            throw new SwlibMetadataException(ioxcp);
        }
    }
    
    /**
     * A convenience method to prepare a OracleCallableStatement using the connection property of this class
     * @param sql the sql to prepare
     * @return the PreparedStatement object
     * @throws SQLException
     */
    private OracleCallableStatement prepareCall(String sql) throws SQLException {
        // The connection must be an Oracle connection, because the result is cast to
        // OracleCallableStatement.
        return (OracleCallableStatement)m_conn.prepareCall(sql);
    }
    
    /**
     * A convenience method to set STRUCT on PreparedStatement
     */
    private void setStruct(OraclePreparedStatement stmt, int pos, String type, Object[] array) throws SQLException  {
        JDBCUtil.setStruct(m_conn, stmt, pos, type, array);
    }
    
  
    /************************************** helper methods for getting initial values **********************************************/
    /**
     * Gets the initial values as part of the initialization required for registering this top-level type or subtype with the Software 
     * Library schema. 
     * @param propDict the top-level type's dictionary
     * @param parentDir the base directory from which to read the metadata XMLs
     * @param parentTypeMDEntPropDict dictionary corresponding to the parent top-level type's metadata. This is
     *        only populated when registering Subtypes. For top-level types, this parameter will be null.
     * @return an array of EM_SWLIB_TSM_ENTPROP objects with initial values populated
     * @throws SwlibMetadataException if an error occurs in reading the XML file for the dictionary
     */
    private Object[] getInitValDBFormat(PropDictDef propDict, String parentDir, boolean isURL, EntityPropertyDictionary parentTypeMDEntPropDict) throws SwlibMetadataException, PropertyException {
        Object[] entPropInitVals = null;
        String entPropDictString = getStringFromJaxbObject(propDict, parentDir, isURL);

        PropertyDictionary parentDict = null;
        if (parentTypeMDEntPropDict == null) {
            parentDict = PropertyDictionaryFactory.getInstance().getDefaultDictionary();
        }
        else {
            parentDict = ((EntityPropertyDictionaryImpl) parentTypeMDEntPropDict).getUnderlyingDictionary();
        }

        // The entity dictionary is parsed on top of the parent dictionary: the parent top-level
        // type's dictionary for subtypes, the default dictionary for top-level types.
        PropertyDictionary entPropDictionary = parentDict.newDictionary(entPropDictString);
        
        //
        // get initval properties, which marks this as a static/broken up property. Remember that any prop
        // which has a non-empty string as the init val, can be considered to be a static property  Note that
        // an empty string as an initial value is equivalent to not having a initial value.
        String[] typeIds = entPropDictionary.getTypeIds(PropertyPurposeType.TOP_LEVEL_TYPE);
        Map<String, String> propInitValMap = new HashMap<String, String>();
        
        if (typeIds != null) {
            for (int i = 0; i < typeIds.length; ++i) {
                PropertyType propType = entPropDictionary.getType(typeIds[i]);
                Class propClass = null;
                try {
                    propClass = Class.forName((String) propType.getAttribute("Class"));
                } catch (ClassNotFoundException e) {
                    throw new SwlibMetadataException(e);
                }
                
                // only String properties with a non-empty initial value are sent to pl/sql at the time of registration.
                if (propClass.equals("".getClass()) && propType.hasAttribute("InitialValue")) {
                    String initVal = (String) propType.getAttribute("InitialValue");

                    if (!"".equals(initVal)) {
                        propInitValMap.put(typeIds[i], initVal);
                    }
                }
            }
        }
        
        // With no qualifying properties the method returns null rather than an empty array, and
        // the caller passes that null on to getArray.
        if (propInitValMap.size() > 0) {
            entPropInitVals = new Object[propInitValMap.size()];
            int i = 0;
            
            // HashMap iteration order is unspecified, so the order of entries in the resulting
            // array is not stable between runs.
            for (Map.Entry<String, String> entry : propInitValMap.entrySet()) {
                // Each EM_SWLIB_TSM_ENTPROP entry is laid out as property id, null, initial value;
                // the middle attribute is always null here.
                Object[] propInitValEntry = new Object[] { entry.getKey(), null, entry.getValue() };
                entPropInitVals[i++] = getStruct("EM_SWLIB_TSM_ENTPROP", propInitValEntry);
            }
        }
        
        return entPropInitVals;
    }

    //------------------------------ GETTERS FOR GETTING INFO W/O EMDictionary-s, to use quickly.
    List<String> getSubtypeNames(String typeName) throws SQLException, SwlibMetadataException {
        // The outer join returns one row with a null name for a type that has no subtypes, so the
        // list can contain null. An unknown type name gives an empty list.
        String sql = "select s.name from EM_SWLIB_TS_ENT_TYPES t, EM_SWLIB_TS_ENT_SUBTYPES s where s.type_id(+) = t.type_id and t.name = ?";
        PreparedStatement psSelect = null;
        ResultSet rset = null;
        List<String> result = new ArrayList<String>();
        try {
            psSelect = prepareStatement(sql);
            psSelect.setString(1, typeName);
            rset = psSelect.executeQuery();
            while (rset.next())
                result.add(rset.getString("name"));
        } finally {
            if (psSelect != null)
                psSelect.close();
        }
        return result;
    }

    /* Get the tsm summary from em_swlib_ts_ent_types and subtypes for listing on getAllProvisionTypes
     * 
     */
    List<String> getTSMSummary() throws SQLException, SwlibMetadataException {
        List<String> result = new ArrayList<String>();
        String q = "select s.name sname, t.name  tname from EM_SWLIB_TS_ENT_SUBTYPES s, EM_SWLIB_TS_ENT_TYPES t where t.type_id = s.type_id(+) order by tname,sname";
        PreparedStatement psSelect = null;
        ResultSet rset = null;
        try {
            psSelect = prepareStatement(q);
            rset = psSelect.executeQuery();
            while (rset.next())
                result.add(rset.getString("sname") + ":" + rset.getString("tname") );
        }  finally {
            if (psSelect != null) {
                psSelect.close();
                psSelect = null;
            }
        }
        return result;
    }

    List<ComponentType> getAllComponentTypes() throws SQLException, SwlibMetadataException
    {
        List<ComponentType> result = new ArrayList<ComponentType>();
        
        String q = "select TYPE_ID, NAME, DISPLAY_NAME_NLSID, DISPLAY_NAME, DESCRIPTION_NLSID, DESCRIPTION, SUBSYSTEM from EM_SWLIB_TS_ENT_TYPES";
        PreparedStatement psSelect = null;
        ResultSet rset = null;
        
        try
        {
            psSelect = prepareStatement(q);
            rset = psSelect.executeQuery();
            while (rset.next())
            {
                int code = rset.getInt("TYPE_ID");
                String internalName = rset.getString("NAME");
                String displayNameNlsid = rset.getString("DISPLAY_NAME_NLSID");
                String displayName = rset.getString("DISPLAY_NAME");
                String descNlsid = rset.getString("DESCRIPTION_NLSID");
                String desc = rset.getString("DESCRIPTION");
                String subsystem = rset.getString("SUBSYSTEM");
                
                ComponentType ct = null;
                try {
                    ct = MetadataUtil.getComponentType(code, subsystem, internalName, displayNameNlsid, displayName, descNlsid, desc);
                } catch (SwlibMetadataException e) {
                // A type that fails to build is logged and skipped, so one bad row does not abort
                // the whole listing.
                m_logger.warning("Could not get component type " + internalName + ", ID " + code + ". Reason : " + e.getMessage(), e);
                    continue;
                }
                if (ct != null)
                    result.add(ct);
                else
                    m_logger.warning("Got null component type " + internalName + ", ID " + code, new Object[0]);
            }
            
        }
        
        finally
        {
            if (psSelect != null)
            {
                psSelect.close();
                psSelect = null;
            }
        }
        
        return result;
    }
    
    void postAdminMsg(EMPlugin plugin) throws SQLException, SwlibMetadataException {
        String sql = "begin mgmt_swlib.post_admin_msg(?,?); end;";
        PreparedStatement stmt = null;
        String pluginId = null;
        String pluginVer = null;
        
        try {
            // A null plugin, id or version is passed on as a SQL null.
            if (plugin != null) {
                EMPluginId emPluginId = plugin.getPluginId();
                if (emPluginId != null) {
                    pluginId = emPluginId.toString();
                }

                EMPluginVersion emPluginVersion = plugin.getPluginVersion();
                if (emPluginVersion != null) {
                    pluginVer = emPluginVersion.getVersion();
                }
            }
            
            stmt = prepareStatement(sql);
            stmt.setString(1,pluginId);
            stmt.setString(2,pluginVer);
            stmt.execute();

        } finally {
            JDBCUtil.close(stmt);
            stmt = null;
        }

    }
    
    Map<Integer, LaunchPoint> getLaunchPoints() throws SQLException, SwlibMetadataException {
        Map<Integer, LaunchPoint> result = new HashMap<Integer, LaunchPoint>();
        
        // The inner join returns only launch points that are linked to a folder. When a point is
        // linked to more than one folder, the later row replaces the earlier one under the same
        // id.
        String q = "SELECT T.LAUNCH_POINT_ID as LAUNCH_POINT_ID, NAME, DEFAULT_NAME, NAME_SUBSYSTEM, NAME_NLSID, DESCRIPTION, DESCRIPTION_SUBSYSTEM, DESCRIPTION_NLSID, URL, LP_TYPE, " +
        		"DIRECTORY_ID, PLUGIN_ID FROM EM_SWLIB_LAUNCH_POINTS T, EM_SWLIB_FOLDER_LP S WHERE T.LAUNCH_POINT_ID = S.LAUNCH_POINT_ID";
        PreparedStatement psSelect = null;
        ResultSet rset = null;
        
        try {
            psSelect = prepareStatement(q);
            rset = psSelect.executeQuery();
            while (rset.next()) {
                int launchPointId = rset.getInt("LAUNCH_POINT_ID");
                String name = rset.getString("NAME");
                String defaultName = rset.getString("DEFAULT_NAME");
                String nameSubsystem = rset.getString("NAME_SUBSYSTEM");
                String nameNlsid = rset.getString("NAME_NLSID");
                String description = rset.getString("DESCRIPTION");
                String descSubsystem = rset.getString("DESCRIPTION_SUBSYSTEM");
                String descNlsidm = rset.getString("DESCRIPTION_NLSID");
                String url = rset.getString("URL");
                String type = rset.getString("LP_TYPE");
                String directoryId = rset.getString("DIRECTORY_ID");
                String pluginIdStr = rset.getString("PLUGIN_ID");

                LaunchPoint lp = new LaunchPoint(name, directoryId, description);
                lp.setDescriptionNlsid(descNlsidm);
                lp.setDescriptionSubsystem(descSubsystem);
                lp.setDefaultName(defaultName);
                lp.setNameNlsid(nameNlsid);
                lp.setNameSubsystem(nameSubsystem);
                lp.setTypeStr(type);
                lp.setUrl(url);
                lp.setPluginId(pluginIdStr);
                result.put(new Integer(launchPointId), lp);
            }
        } finally {
            if (psSelect != null) {
                psSelect.close();
                psSelect = null;
            }
            if (rset != null) {
                rset.close();
                rset = null;
            }
        }
        
        return result;
    }

    Map<ComponentType, List<ComponentSubtype>> getAllComponentTypesSubtypes() throws SQLException, SwlibMetadataException
    {
        return getTypesSubtypes(null, null);
    }
    
    /**
     * Builds one "?" per element joined by commas, for example three ids give "?,?,?". The values
     * themselves are bound later as parameters, not placed in the SQL text.
     */
    private String getCommaSepString(List<Integer> list)
    {
        StringBuffer result = new StringBuffer();
        if (list != null)
        {
            int i = 0;
            for (Integer typeId : list)
            {
                result.append("?");
                i++;
                // The comma is left out after the last element, so the count of placeholders
                // always equals the list size.
                if (i != list.size())
                {
                    result.append(",");
                }
            }
        }
        return result.toString();
    }
    

    public List<Integer> getSubtypesForPlugin(String pluginId, String pluginVer) throws SQLException, SwlibMetadataException
    {
        List<Integer> result = new ArrayList<Integer>();
        
        String q = "select subtype_id from em_swlib_ts_ent_subtypes where em_plugin_id = ?";
        
        PreparedStatement psSelect = null;
        ResultSet rset = null;

        try {
            psSelect = prepareStatement(q);
            psSelect.setString(1, pluginId);
            rset = psSelect.executeQuery();
            while (rset.next()) {
                int id = rset.getInt("SUBTYPE_ID");
                // Null and zero ids are both left out of the result. The version argument is not
                // used in the query.
                if (!rset.wasNull() && id != 0)
                    result.add(new Integer(id));
            }
        } finally {
            JDBCUtil.close(psSelect, rset);
            psSelect = null;
            rset = null;
        }
        return result;
    }
  
    public List<Integer> getTypesForPlugin(String pluginId, String pluginVer) throws SQLException, SwlibMetadataException
    {
        List<Integer> result = new ArrayList<Integer>();
        
        // the plugin version is not used in the query
        String q = "select type_id from em_swlib_ts_ent_types where em_plugin_id = ?";
        
        PreparedStatement psSelect = null;
        ResultSet rset = null;

        try {
            psSelect = prepareStatement(q);
            psSelect.setString(1, pluginId);
            rset = psSelect.executeQuery();
            while (rset.next()) {
                int id = rset.getInt("TYPE_ID");
                if (!rset.wasNull() && id != 0)
                    result.add(Integer.valueOf(id));
            }
        } finally {
            JDBCUtil.close(psSelect, rset);
            psSelect = null;
            rset = null;
        }
        return result;
    }
  
    /**
     * This function retrieves needed types and subtypes. If both typeIds and subyptes are null, then we retrieve all of them. Else, we retrieve based on
     * the user input values. All the id-s of the subtypes and typeIds do not need to exist in the database.
     * 
     * @param typeIds
     * @param subtypeIds
     * @return
     * @throws SQLException
     * @throws SwlibMetadataException
     */
    Map<ComponentType, List<ComponentSubtype>> getTypesSubtypes(List<Integer> typeIds, List<Integer> subtypeIds) throws SQLException, SwlibMetadataException
    {
        Map<ComponentType, List<ComponentSubtype>> result = new HashMap<ComponentType, List<ComponentSubtype>>();

        String q = null;

        // Both lists null means no filter. A list that is non-null but empty takes the other
        // branch; when both are empty the condition becomes "AND ()".
        if (typeIds == null && subtypeIds == null) {
            // Get all.
            // add other fields as required.
            q = "SELECT T.TYPE_ID, T.NAME AS TYPE_INTERNAL_NAME, " +
                "T.DISPLAY_NAME_NLSID AS TYPE_NAME_NLSID, " + 
                "T.DESCRIPTION_NLSID AS TYPE_DESC_NLSID, " + 
                "T.SUBSYSTEM AS TYPE_SUBSYSTEM, " +
                "T.DISPLAY_NAME AS TYPE_DISPLAY_NAME, " +
                "T.DESCRIPTION AS TYPE_DESCRIPTION, " +
                "S.SUBTYPE_ID, S.NAME AS SUBTYPE_INTERNAL_NAME, " +
                "S.DISPLAY_NAME_NLSID AS SUBTYPE_NAME_NLSID, " +
                "S.SUBSYSTEM AS SUBTYPE_SUBSYSTEM, " +
                "S.DISPLAY_NAME AS SUBTYPE_DISPLAY_NAME " + 
                "FROM EM_SWLIB_TS_ENT_TYPES T, EM_SWLIB_TS_ENT_SUBTYPES S WHERE T.TYPE_ID = S.TYPE_ID(+) and T.OBSOLETE != 1 AND (S.OBSOLETE is null or S.OBSOLETE != 1) ORDER BY T.TYPE_ID";
        } else {

            StringBuffer typesSnip = new StringBuffer();
            StringBuffer subtypesSnip = new StringBuffer();

            // The " OR " goes at the end of the type snippet only when both lists are non-empty,
            // so the two snippets concatenate into one valid condition, for example "T.TYPE_ID IN
            // (?,?) OR SUBTYPE_ID IN (?)".
            if (typeIds != null && typeIds.size() > 0) {
                typesSnip.append(" T.TYPE_ID IN (");
                typesSnip.append(getCommaSepString(typeIds));
                typesSnip.append(")");

                if (subtypeIds != null && subtypeIds.size() > 0) 
                    typesSnip.append(" OR ");
            }
            
            if (subtypeIds != null && subtypeIds.size() > 0) {
                subtypesSnip.append(" SUBTYPE_ID IN (");
                subtypesSnip.append(getCommaSepString(subtypeIds));
                subtypesSnip.append(")");
            }
            
            // add other fields as required.
            q = "SELECT T.TYPE_ID, T.NAME AS TYPE_INTERNAL_NAME, " +
                "T.DISPLAY_NAME_NLSID AS TYPE_NAME_NLSID, " + 
                "T.DESCRIPTION_NLSID AS TYPE_DESC_NLSID, " + 
                "T.SUBSYSTEM AS TYPE_SUBSYSTEM, " +
                "T.DISPLAY_NAME AS TYPE_DISPLAY_NAME, " +
                "T.DESCRIPTION AS TYPE_DESCRIPTION, " +
                "S.SUBTYPE_ID, S.NAME AS SUBTYPE_INTERNAL_NAME, " +
                "S.DISPLAY_NAME_NLSID AS SUBTYPE_NAME_NLSID, " +
                "S.SUBSYSTEM AS SUBTYPE_SUBSYSTEM, " +
                "S.DISPLAY_NAME AS SUBTYPE_DISPLAY_NAME " + 
                "FROM EM_SWLIB_TS_ENT_TYPES T, EM_SWLIB_TS_ENT_SUBTYPES S WHERE T.TYPE_ID = S.TYPE_ID(+) and T.OBSOLETE != 1 AND (S.OBSOLETE is null or S.OBSOLETE != 1) " +
                    "AND (" + typesSnip.toString() + subtypesSnip.toString() + ") " +
                    "ORDER BY T.TYPE_ID";
        }
        
        PreparedStatement psSelect = null;
        ResultSet rset = null;

        try {
            psSelect = prepareStatement(q);

            // Placeholders are bound in the order the snippets were written, type ids first and
            // then subtype ids, matching the order of the question marks in the query text.
            int i = 1;
            if (typeIds != null) {
                for (Integer typeId : typeIds) {
                    psSelect.setInt(i, typeId);
                    i++;
                }
            }
            if (subtypeIds != null) {
                for (Integer subtypeId : subtypeIds) {
                    psSelect.setInt(i, subtypeId);
                    i++;
                }
            }

            rset = psSelect.executeQuery();

            // The -1 start value makes the first row always differ from the running type code, so
            // the first row opens a new type entry; the query orders by TYPE_ID so all rows of one
            // type arrive together and each type is created once.
            int typeCode = -1;      // initialized with -1 so that the first row starts a new type.
            List<ComponentSubtype> subtypes = null;
            ComponentType type = null;
            
            while (rset.next()) {
                // get the type
                int typeCodeNew = rset.getInt("TYPE_ID");
                String typeInternalName = rset.getString("TYPE_INTERNAL_NAME");
                String typeNameNlsid = rset.getString("TYPE_NAME_NLSID");
                String typeDispName = rset.getString("TYPE_DISPLAY_NAME");
                String typeDescNlsid = rset.getString("TYPE_DESC_NLSID");
                String typeDescription = rset.getString("TYPE_DESCRIPTION");
                String typeSubsystem = rset.getString("TYPE_SUBSYSTEM");
                
                // A change in TYPE_ID means the rows of the previous type are finished; clearing
                // the type forces a new ComponentType and a fresh subtype list for this group.
                if (typeCodeNew != typeCode)
                    type = null; // a new type starts with this row
                
                typeCode = typeCodeNew;
                                  
                if (type == null) {
                    // create the component type since we have not created this one yet. Since there will be several subtypes for each type/
                    // we will end up recreating each type several times. So, we take care that we create it only once.
                    try {
                        type = MetadataUtil.getComponentType(typeCode, typeSubsystem, typeInternalName, typeNameNlsid, typeDispName, typeDescNlsid, typeDescription);
                    } catch (SwlibMetadataException e) {
                        m_logger.severe("Error getting Component Type " + typeInternalName + " - " + e.getMessage(), new Object[0]);
                        // When the type cannot be built, type stays null, so every remaining row
                        // of the same TYPE_ID retries the build and is skipped the same way.
                        continue;
                    }
                    if (type != null) {
                        // now create an empty list for all the subtypes for this type. This list will be populated in the subsequent iterations.
                        subtypes = new ArrayList<ComponentSubtype>();
                        result.put(type, subtypes);
                    } else {
                        m_logger.severe("Found null Component Type for " + typeInternalName, new Object[0]);
                        continue;
                    }
                }
                
                // create and add the component subtype
                int subtypeCode = rset.getInt("SUBTYPE_ID");
                // The outer join yields one row with a null SUBTYPE_ID for a type that has no
                // subtypes; wasNull keeps that row from adding a subtype, so the type still
                // appears in the result with an empty list.
                if (!rset.wasNull()) {
                    String subtypeNameNlsid = rset.getString("SUBTYPE_NAME_NLSID");
                    String subtypeInternalName = rset.getString("SUBTYPE_INTERNAL_NAME");
                    String subtypeDispName = rset.getString("SUBTYPE_DISPLAY_NAME");
                    String subtypeSubsystem = rset.getString("SUBTYPE_SUBSYSTEM");
                    
                    ComponentSubtype subtype = null;

                    try {
                        subtype = MetadataUtil.getComponentSubtype(subtypeCode, subtypeSubsystem, type, subtypeInternalName, subtypeNameNlsid, subtypeDispName);
                    } catch (SwlibMetadataException e) {
                        m_logger.severe("Error getting Component Subtype " + subtypeInternalName + " - " + e.getMessage(), new Object[0]);
                        continue;
                    }

                    if (subtype != null) {
                        // Just double-check once more that this is a user-asked for subtype only...

                        if (subtypeIds != null && !subtypeIds.contains(subtypeCode))
                            continue; 
                        
                        subtypes.add(subtype);
                    } else {
                        m_logger.severe("Found null Component Subtype for " + subtypeInternalName, new Object[0]);
                        continue;
                    }
                }
            } // end while
        } finally {
            if (psSelect != null) {
                psSelect.close();
                psSelect = null;
            }
            if (rset != null) {
                rset.close();
                rset = null;
            }
        }
        
        return result;
    }
    
    
    /**************************************** methods to wrap JDBCUtil methods so we can throw SwlibMetadataException **********************************************/
    
    private STRUCT getStruct(String type, Object[] array) throws SwlibMetadataException 
    {
        try
        {
            // Each struct and array is built on the connection the context returns now, which can
            // differ from m_conn, the connection used for CLOBs and calls.
            return JDBCUtil.getStruct(m_ctx.getRepositoryConnection(), type, array);
        }
        catch (ProvisionContextException pce)
        {
            throw new SwlibMetadataException(pce);
        }
        catch (SQLException sqle)
        {
            throw new SwlibMetadataException(sqle);
        }
    }
    
    private ARRAY getArray(String type, Object[] array) throws SwlibMetadataException 
    {
        try
        {
            return JDBCUtil.getArray(m_ctx.getRepositoryConnection(), type, array);
        }
        catch (ProvisionContextException pce)
        {
            throw new SwlibMetadataException(pce);
        }
        catch (SQLException sqle)
        {
            throw new SwlibMetadataException(sqle);
        }
    }
    
    private PreparedStatement prepareStatement(String sql) throws SQLException, SwlibMetadataException
    {
        try
        {
            return m_ctx.getRepositoryConnection().prepareStatement(sql);
        }
        catch (ProvisionContextException pce)
        {
            throw new SwlibMetadataException(pce);
        }
        catch (SQLException sqle)
        {
            throw new SwlibMetadataException(sqle);
        }
    }
    
    private void printStream(java.io.InputStream iStream)
    {
        StringBuffer buf = new StringBuffer();
        
        if (iStream != null)
        {
            try {
                while (iStream.available() > 0) {
                    byte[] bArray = new byte[1024];
                    iStream.read(bArray);
                    buf.append(new String(bArray));
                }
            } catch (java.io.IOException ioe) {
                ioe.printStackTrace();
            }
        }
        else
        {
            buf.append("Stream is null");
        }
        
        
        if (m_logger.isFinestEnabled())
        {
            m_logger.finest("Stream = " + buf.toString());
        }
    }
    
    static boolean findInMgmtMessages(String nlsid, String subsystem ) throws SQLException, SwlibMetadataException
    {
        boolean found = false;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            Connection conn = null;
            try
            {
                // Static lookup that takes its connection from the provisioning request context,
                // not from any DAO instance.
                conn = ProvisioningRequest.getContext().getRepositoryConnection();
            }
            catch (ProvisionContextException e)
            {
                throw new SwlibMetadataException(e);
            }
            
            ps = conn
                       .prepareStatement("select 1 from mgmt_messages where message_id = ? and subsystem = ? and language_code = ?");
            ps.setString(1, nlsid);
            ps.setString(2, subsystem);
            // Only English messages are looked up; a match in any other language does not count.
            ps.setString(3, "en");
            rs = ps.executeQuery();
            if (rs.next())
                found = true;
        }
        finally 
        {
            JDBCUtil.close(rs);
            rs = null;
            JDBCUtil.close(ps);
            ps = null;
        }
        return found;
    }

    /**
     * Wraps delegated metadata deletion of all of a plugin's metadata installed to the Software Library.
     * @param pluginId
     * @param version
     * @param logger
     * @throws SQLException
     */
    void pluginDeinstall(String pluginId, String version, Logger logger, Connection conn) throws SQLException {
        String sql = "begin MGMT_SWLIB.pluginDeinstall(?, ?); end;";
        OracleCallableStatement stmt = null;

        STRUCT subtypeObj = null;
        
        try {
            try {
                // If prepareCall fails, the error is logged and the method returns normally, so
                // the caller cannot tell the metadata was left in place. Errors raised during
                // execute do propagate.
                stmt = (OracleCallableStatement) conn.prepareCall(sql);
            } catch (Exception e) {
                e.printStackTrace();
                logger.severe("Failed to delete metadata for plugin " + pluginId + ". Exception " + e + " in prepareCall. Message=" + e.getMessage() + ". Full message=" + MetadataUtil.getExceptionMessage(e), new Object[0]);
                return;
            }
            
            stmt.setString(1, pluginId);
            stmt.setString(2, version);
            stmt.execute();
        } finally {
            if (stmt != null)
                stmt.close();
            stmt = null;
        }
        
    }
}
