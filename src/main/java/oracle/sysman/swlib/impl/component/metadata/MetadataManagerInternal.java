/*
 * Wraps the software library's metadata repository for lookups of component types, subtypes, their
 * metadata and launch points, and drives import and export of library entities. Each repository
 * lookup builds a fresh SwlibMetadataDAO from the ProvisionContext captured at construction. It
 * turns ProvisionContextException and SQLException into SwlibMetadataException and reports a null
 * DAO result as an error instead of returning it. Lookups by internal name load the whole
 * type-to-subtypes map and scan it. importXml runs ImportMetadataXML inside one manual transaction
 * on the current context's connection and commits only when the importer records no registration
 * errors; export work is handed to Exporter.
 */
package oracle.sysman.swlib.impl.component.metadata;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetLocationUploadInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.component.ComponentURN;

/**
 * Construct only after a context has been set on ProvisioningRequest, otherwise the constructor
 * throws.
 */
public class MetadataManagerInternal
{
	/**
	 * Captured once, so every lookup method uses this context even if ProvisioningRequest later
	 * holds another; importXml reads the context afresh instead.
	 */
	private ProvisionContext m_ctx;
	private Logger m_logger = null;

	public MetadataManagerInternal() throws SwlibMetadataException
	{
		m_logger = Logger.getLogger("swlib.md");
		m_ctx = ProvisioningRequest.getContext();
		if(m_ctx == null)
			throw new SwlibMetadataException("Client must set ProvisionContext before creating MetadataManagerInternal");
	}

	/**
	 * The DAO is created before the null check, so a bad context is reported ahead of a null type;
	 * each returned subtype comes from type.getSubtypeFromKey in the DAO's name order, e.g. names
	 * [A, B] give two subtypes, A then B.
	 */
	public List<ComponentSubtype> getSubtypeIdentifiers(ComponentType type)
			throws SwlibMetadataException
	{
		if(m_logger.isFinestEnabled())
			m_logger.finest("MetadataManagerInternal.getSubtypeIdentifiers called with " + type);

		SwlibMetadataDAO dao = null;
		try
		{
			dao = new SwlibMetadataDAO(m_ctx);
		}
		catch(ProvisionContextException pce)
		{
			throw new SwlibMetadataException(pce);
		}

		if(type == null)
			throw new SwlibMetadataException("MetadataManagerInternal.getSubtypeIdentifiers called with null argument");
		List<String> subtypeNames = null;
		try
		{
			subtypeNames = dao.getSubtypeNames(MetadataUtil.getInternalName(type));
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw new SwlibMetadataException("Error getting subtype identifiers for top-level type :" + MetadataUtil.getInternalName(type));
		}
		// It is an error to call this API for a Type that is not registered. If we called getSubtypeNames() and it gave us a list with only one element null, then that is an error condition. This is the agreed upon mechanism for checking type registration for now.
		if(subtypeNames == null || (subtypeNames.size() == 1 && subtypeNames.get(0) == null))
			throw new SwlibMetadataException("MetadataManagerInternal.getSubtypeIdentifiers called for a top-level type that is not registerd");
		else
		{
			List<ComponentSubtype> result = new ArrayList<ComponentSubtype>();
			for(String subtypeName:subtypeNames)
			{
				ComponentSubtype cst = null;
				try
				{
					cst = type.getSubtypeFromKey(subtypeName);
				}
				catch(ComponentException ce)
				{
					// One name that cannot be resolved aborts the whole call; no partial list is
					// returned.
					throw new SwlibMetadataException("Error getting subtype of name " + subtypeName, ce);
				}
				result.add(cst);
			}
			return result;
		}
	}

	/**
	 * The internal name is computed up front only for error messages; the DAO receives the
	 * ComponentType itself.
	 */
	public ComponentTypeMetadata getTypeMetadata(ComponentType type) throws SwlibMetadataException
	{
		if(m_logger.isFinestEnabled())
			m_logger.finest("MetadataManagerInternal.getTypeMetadata - received type obj=" + type + ", code=" + ((type == null) ? -1 : type.getCode()));

		SwlibMetadataDAO dao = null;

		String typeName = MetadataUtil.getInternalName(type);

		TypeMetadataImpl typeMD;
		try
		{
			dao = new SwlibMetadataDAO(m_ctx);
			typeMD = null;
		}
		catch(ProvisionContextException e)
		{
			throw new SwlibMetadataException("Error in provision context while getting type metadata for " + "type. Set ProvisionContext correctly before calling MetadataManagerInternal.getTypeMetadata", e);
		}
		try
		{
			typeMD = dao.getTypeMetadata(type);
		}
		catch(SQLException e)
		{
			throw new SwlibMetadataException("Database error getting type metadata for type " + typeName, e);
		}
		// Callers never receive null: a missing result becomes an exception naming the type.
		if(typeMD == null)
		{
			throw new SwlibMetadataException("Could not get metadata for type " + typeName);
		}
		return typeMD;
	}

	/**
	 * Passing a null parent makes the three-argument version fetch the top-level type's metadata
	 * itself.
	 */
	public ComponentTypeMetadata getSubtypeMetadata(ComponentType type, ComponentSubtype subtype)
		  throws SwlibMetadataException
	{
		return getSubtypeMetadata(type, subtype, null);
	}

	/**
	 * Callers that already hold the top-level metadata pass it as parentTypeMD to skip a second
	 * lookup; the DAO is built first, so a context error surfaces before any parent lookup.
	 */
	public ComponentTypeMetadata getSubtypeMetadata(ComponentType type, ComponentSubtype subtype, ComponentTypeMetadata parentTypeMD)
		  throws SwlibMetadataException
	{
		SwlibMetadataDAO dao = null;

		String typeName = MetadataUtil.getInternalName(type);
		String subtypeName = MetadataUtil.getInternalName(subtype);

		try
		{
			dao = new SwlibMetadataDAO(m_ctx);
		}
		catch(ProvisionContextException e)
		{
			throw new SwlibMetadataException("Error in provision context while getting subtype metadata for " + "subtype " + subtypeName + " of top-level type " + typeName + ". Set ProvisionContext correctly before calling MetadataManagerInternal.getTypeMetadata", e);
		}

		if(parentTypeMD == null)
		{
			try
			{
				// getTypeMetadata builds its own DAO, so this path opens two DAOs, and its failure
				// is rewrapped with the subtype's name.
				parentTypeMD = getTypeMetadata(type);
			}
			catch(SwlibMetadataException sme)
			{
				throw new SwlibMetadataException("While getting subtype metadata for subtype " + subtypeName + " of top-level type " + typeName + ", error getting the metadata for the top-level type " + typeName, sme);
			}
		}
		TypeMetadataImpl typeMD = null;
		try
		{
			typeMD = dao.getSubtypeMetadata(type, subtype, parentTypeMD);
		}
		catch(SQLException e)
		{
			throw new SwlibMetadataException("Database error getting subtype metadata for subtype " + subtypeName + " of top-level type " + typeName, e);
		}
		if(typeMD == null)
		{
			throw new SwlibMetadataException("Could not get metadata for subtype " + subtypeName + " of top-level type " + typeName);
		}
		return typeMD;
	}

	/**
	 * The DAO's list is returned as is; an empty list is a valid answer and only null is an error.
	 */
	public List<ComponentType> getAllComponentTypes() throws SwlibMetadataException
	{
		SwlibMetadataDAO dao = null;
		try
		{
			dao = new SwlibMetadataDAO(m_ctx);
		}
		catch(ProvisionContextException e)
		{
			throw new SwlibMetadataException("Error in provision context while getting all component types. " + "Set ProvisionContext correctly before calling MetadataManagerInternal.getAllComponentTypesSubtypes", e);
		}
		List<ComponentType> result = new ArrayList<ComponentType>();
		try
		{
			result = dao.getAllComponentTypes();
		}
		catch(SQLException e)
		{
			throw new SwlibMetadataException("Database error occurred getting all component types", e);
		}
		if(result == null)
			throw new SwlibMetadataException("Could not get list of all top-level component types from repository");
		return result;
	}

	/**
	 * Both internal-name lookups below rely on this map of top-level types to their subtype lists.
	 */
	public Map<ComponentType, List<ComponentSubtype>> getAllComponentTypesSubtypes() throws SwlibMetadataException
	{
		SwlibMetadataDAO dao = null;
		try
		{
			dao = new SwlibMetadataDAO(m_ctx);
		}
		catch(ProvisionContextException e)
		{
			throw new SwlibMetadataException("Error in provision context while getting all types and subtypes " + "from repository. Set ProvisionContext correctly before calling MetadataManagerInternal.getAllComponentTypesSubtypes", e);
		}
		Map<ComponentType, List<ComponentSubtype>> result = new HashMap<ComponentType, List<ComponentSubtype>>();
		try
		{
			result = dao.getAllComponentTypesSubtypes();
		}
		catch(SQLException e)
		{
			throw new SwlibMetadataException("Database error occurred getting all component types and subtypes", e);
		}
		if(result == null)
			throw new SwlibMetadataException("Could not get list of all top-level component types and subtypes from repository");
		return result;
	}

	/**
	 * Any filtering by the two id lists happens in the DAO; this method only wraps errors and
	 * rejects a null result.
	 */
	public Map<ComponentType, List<ComponentSubtype>> getTypesSubtypes(List<Integer> typeIds, List<Integer> subtypeIds) throws SwlibMetadataException
	{
		SwlibMetadataDAO dao = null;
		try
		{
			dao = new SwlibMetadataDAO(m_ctx);
		}
		catch(ProvisionContextException e)
		{
			throw new SwlibMetadataException("Error in provision context while getting given types and/or subtypes " + "from repository. Set ProvisionContext correctly before calling MetadataManagerInternal.getAllComponentTypesSubtypes", e);
		}
		Map<ComponentType, List<ComponentSubtype>> result = new HashMap<ComponentType, List<ComponentSubtype>>();
		try
		{
			result = dao.getTypesSubtypes(typeIds, subtypeIds);
		}
		catch(SQLException e)
		{
			throw new SwlibMetadataException("Database error occurred getting entity types and subtypes", e);
		}
		if(result == null)
			throw new SwlibMetadataException("Could not get list of all top-level entity types and subtypes from repository");
		return result;
	}

	public Map<Integer, LaunchPoint> getLaunchPoints() throws SwlibMetadataException
	{
		SwlibMetadataDAO dao = null;
		try
		{
			dao = new SwlibMetadataDAO(m_ctx);
		}
		catch(ProvisionContextException e)
		{
			throw new SwlibMetadataException("Error in provision context while getting launchpoints " + "from repository. Set ProvisionContext correctly before calling MetadataManagerInternal.getAllComponentTypesSubtypes", e);
		}
		Map<Integer, LaunchPoint> result = new HashMap<Integer, LaunchPoint>();
		try
		{
			result = dao.getLaunchPoints();
		}
		catch(SQLException e)
		{
			throw new SwlibMetadataException("Database error occurred getting launchpoints", e);
		}
		if(result == null)
			throw new SwlibMetadataException("Could not get list of launchpoints from repository");
		return result;
	}

	/**
	 * COMPONENT and DIRECTIVES are answered without touching the repository; any other name,
	 * including null, costs a full map fetch, and null comes back when no key matches.
	 */
	public ComponentType getComponentTypeFromInternalName(String internalName)
			throws SwlibMetadataException
	{
		if(ComponentType.COMPONENT.getInternalName().equals(internalName))
			return ComponentType.COMPONENT;
		else if (ComponentType.DIRECTIVES.getInternalName().equals(internalName)) {
			return ComponentType.DIRECTIVES;
		}
		else
		{
			Map<ComponentType, List<ComponentSubtype>> map;
			map = getAllComponentTypesSubtypes();

			return getTLTFromMapName(map, internalName);
		}
	}

	/**
	 * Unlike the type lookup there are no shortcuts, so every call fetches the full map.
	 */
	public ComponentSubtype getComponentSubtypeFromInternalName(String internalName)
			throws SwlibMetadataException
	{
		Map<ComponentType, List<ComponentSubtype>> map;
		map = getAllComponentTypesSubtypes();
		return getSubtypeFromMapName(map, internalName);
	}

	/**
	 * Linear scan over the map keys; if two types share an internal name, the map's iteration
	 * order decides which is returned.
	 */
	private static ComponentType getTLTFromMapName(Map<ComponentType, List<ComponentSubtype>> allTypesSubtypes,
												   String name)
			throws SwlibMetadataException
	{
		ComponentType result = null;
		if(allTypesSubtypes == null || name == null)
			return null;
		else
		{
			Set<ComponentType> keys = allTypesSubtypes.keySet();
			for(ComponentType ct : keys)
			{
				if(ct == null)
					continue;
				if(name.equals(MetadataUtil.getInternalName(ct)))
				{
					result = ct;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Each non-null key must map to a non-null list, or the inner for-each throws
	 * NullPointerException; the first subtype whose internal name matches is returned, across all
	 * types.
	 */
	private static ComponentSubtype getSubtypeFromMapName(Map<ComponentType, List<ComponentSubtype>> allTypesSubtypes,
														  String name)
			throws SwlibMetadataException
	{
		ComponentSubtype result = null;
		if(allTypesSubtypes == null || name == null)
			return null;
		else
		{
			Set<ComponentType> keys = allTypesSubtypes.keySet();
			for(ComponentType ct : keys)
			{
				if(ct == null)
					continue;
				List<ComponentSubtype> cstList = allTypesSubtypes.get(ct);
				for(ComponentSubtype cst : cstList)
				{
					if(cst == null)
						continue;
					if(name.equals(MetadataUtil.getInternalName(cst)))
					{
						result = cst;
						return result;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Forced, eager import with no password.
	 */
	public void importXml(String filepath, Logger logger) throws SwlibMetadataException
	{
		importXml(filepath, logger, true);
	}
	
	/**
	 * Same as the two-argument form but with a password.
	 */
	public void importXml(String filepath, Logger logger, String password) throws SwlibMetadataException
	{		
		importXml(filepath, logger, true, password, null, null, null, false);
	}
	
	/**
	 * Eager import, lazy false, so it works outside the OMS container and its upload info is
	 * discarded.
	 */
	public void importXml(String filepath, Logger logger, boolean force)
			throws SwlibMetadataException
	{
		importXml(filepath, logger, force, null, null, null, null, false);
	}

	/**
	 * The only lazy entry point; it needs the OMS container and returns the upload info the caller
	 * must act on.
	 */
	public List<FileSetLocationUploadInfo> importXml(String filepath, Logger logger, boolean force, 
			String password,
			String srcHost,
			String srcHostCredGuid,
			String srcHostBaseDir)
			throws SwlibMetadataException 
	{
		return importXml(filepath, logger, force, password, srcHost, srcHostCredGuid, srcHostBaseDir, true);
	}
	
	private List<FileSetLocationUploadInfo> importXml(String filepath, Logger logger, boolean force, 
				String password,
				String srcHost,
				String srcHostCredGuid,
				String srcHostBaseDir,
				boolean lazy)
				throws SwlibMetadataException 
	{
		// Checked before anything else, so a lazy call outside the container fails without
		// touching the context or connection.
		if (lazy && !ConfigManager.isInContainer()) {
			throw new SwlibMetadataException("Importing Software Library entities with lazy file transfer is " +
						"only supported from within OMS container");			
		}
		
		if(logger == null)
			logger = Logger.getLogger("swlib.md");

		// Read from ProvisioningRequest now, not from m_ctx, so the context current at call time
		// is used.
		ProvisionContext pc = ProvisioningRequest.getContext();
		if(pc == null)
			throw new SwlibMetadataException("Trying to import Software Library entities but the ProvisionContext is not set");

		// Contexts of this class are refused here; the import is for entities not owned by Oracle.
		if(pc instanceof OracleProvisionContext)
			throw new SwlibMetadataException("MetadataManager.importXml is for non-oracle owned entities and folders import. " + "Cannot set OracleProvisionContext for this");

		Connection conn = null;
		try
		{
			conn = pc.getRepositoryConnection();
		}
		catch(ProvisionContextException e)
		{
			throw new SwlibMetadataException("Trying to import Software Library entities but there was an " + "error in getting repository connection :" + e.getMessage(), e);
		}
		if(conn == null)
		{
			throw new SwlibMetadataException("Trying to import Software Library entities but null " + "connection is set in ProvisionContext");
		}
		try
		{
			if(conn.isClosed())
			{
				throw new SwlibMetadataException("Trying to import Software Library entities but the " + "connection set in ProvisionContext is closed");
			}
		}
		catch(SQLException e)
		{
			throw new SwlibMetadataException("Trying to import Software Library entities but there was an " + "error in getting status of repository connection : " + e.getMessage(), e);
		}
		// The original autocommit value is kept so it can be restored; turning autocommit off
		// makes every importer write part of one transaction that this method commits or rolls
		// back.
		boolean connOrigAutoCommit = false;
		try
		{
			connOrigAutoCommit = conn.getAutoCommit();
		}
		catch(SQLException e)
		{
			throw new SwlibMetadataException("Trying to import Software Library entities but there was an " + "error in getting autocommit status of repository connection : " + e.getMessage(), e);
		}
		try
		{
			conn.setAutoCommit(false);
		}
		catch(SQLException e)
		{
			throw new SwlibMetadataException("Trying to import Software Library entities but there was an " + "error in setting autocommit status of repository connection : " + e.getMessage(), e);
		}

		// force and password must be set on the importer before importXml runs.
		ImportMetadataXML importer = new ImportMetadataXML(pc, logger, srcHost, srcHostCredGuid, srcHostBaseDir, lazy);

		importer.setForce(force);
		importer.setPassword(password);

		logger.info("Trying to import Software Library entities from file " + filepath, new Object[0]);
		try
		{
			importer.importXml(filepath, logger);
			// Keys are file names; a non-empty map means the import failed even though importXml
			// returned normally, so everything is rolled back.
			Map<String, MessagesForFile> registrationErrors = importer.getErrorsMap();
			if(registrationErrors == null || registrationErrors.size() == 0)
			{
				try
				{
					conn.commit();
					logger.info("Successfully imported Software Library entities from file " + filepath, new Object[0]);
				}
				catch(SQLException e)
				{
					throw new SwlibMetadataException("Error importing Software Library entities from file " + filepath + ": cannot commit");
				}
			}
			else
			{
				try
				{
					conn.rollback();
					logger.severe("Failed to import Software Library entities from file " + filepath, new Object[0]);
					// Only one message reaches the client: the first of the first file in map
					// order that has any, e.g. a file with messages [m1, m2] appends ". First
					// error is m1".
					String messageAppendix = "";
					for(String fileNamesHavingErrors : registrationErrors.keySet())
					{
						MessagesForFile mff = registrationErrors.get(fileNamesHavingErrors);
						if(mff == null)
							continue;
						List<Message> messages = mff.getMessages();
						if(messages != null && messages.size() > 0)
						{
							String strMsg = messages.get(0).getMessage(); // just show the first one to the client
							messageAppendix = ". First error is " + strMsg;
							break;
						}
					}

					// This throw, and those for a failed commit or rollback, land in the outer
					// catch, which rolls back again, restores autocommit and rewraps them with
					// "Reason =".
					throw new SwlibMetadataException("Failed to import Software Library entities from file " + filepath + messageAppendix);
				}
				catch(SQLException sqle)
				{
					logger.warning("Error rolling back after encountering error in importing Software Library entities from file " + filepath + " : " + sqle.getMessage(), new Object[0]);
					throw new SwlibMetadataException("Failed to import Software Library entities from file " + filepath + ": cannot roll back", sqle);
				}
			}
		}
		catch(Exception e)
		{
			// Any failure, including a failed commit, rolls back and restores autocommit; if the
			// rollback itself throws, a warning is logged and the failure is reported.
			try
			{
				conn.rollback();
				try
				{
					conn.setAutoCommit(connOrigAutoCommit);
				}
				catch(SQLException ace)
				{
					logger.warning("Error setting autocommit status back to original of repository connection : " + ace.getMessage(), new Object[0]);
				}
				logger.severe("Failed to import Software Library entities from file " + filepath + ". Reason = " + e.getMessage(), new Object[0]);
				throw new SwlibMetadataException("Failed to import Software Library entities from file " + filepath + ". Reason = " + e.getMessage(), e);
			}
			catch(SQLException sqle)
			{
				logger.warning("Error rolling back after encountering error in importing Software Library entities from file " + filepath + " : " + sqle.getMessage(), new Object[0]);
				throw new SwlibMetadataException("Failed to import Software Library entities from file " + filepath + ". Reason = " + e.getMessage(), e);
			}
		}

		// set the connection's autocommit status back to the original value
		try
		{
			// Reached only after a successful commit, since every failure path throws out of the
			// catch above.
			conn.setAutoCommit(connOrigAutoCommit);
		}
		catch(SQLException e)
		{
			throw new SwlibMetadataException("Trying to import Software Library entities but there was an " + "error in setting autocommit status back to original of repository connection : " + e.getMessage(), e);
		}
		// The importer's upload info is returned as the result; the void overloads drop it.
		List<FileSetLocationUploadInfo> uploadLocInfo = importer.getUploadLocInfo();
		return uploadLocInfo;		
	}

	/**
	 * Eager, full export with no tenant name.
	 */
	public void exportEntities(String path, List<ComponentURN> entityURNs, String password, Logger logger) throws ComponentException
	{
		exportEntities(path, entityURNs, password, logger, false, null, false);
	}

	/**
	 * Eager, full export for the given tenant.
	 */
	public void exportEntities(String path, List<ComponentURN> entityURNs, String password, Logger logger, String tenantName) throws ComponentException
	{
		exportEntities(path, entityURNs, password, logger, false, tenantName, false);
	}

	/**
	 * The logger fallback uses this class's name, not "swlib.md"; the lazy flag must be set before
	 * exportEntities, and the returned map is read from the exporter afterwards.
	 */
	public Map<String, FileEntry> exportEntities(String path, List<ComponentURN> entityURNs, String password, Logger logger, boolean lazyFileTransfer, String tenantName, boolean metadataOnly) throws ComponentException
	{
		if (logger == null) {
			logger = Logger.getLogger(this.getClass().getName());
		}
		
		Exporter exporter = new Exporter(logger);
        exporter.setLazy(lazyFileTransfer);
		exporter.exportEntities(path, entityURNs, metadataOnly, password, tenantName);
        Map<String, FileEntry> map = exporter.getLazyFileTransferMap();
        return map;
	}	

		/**
		 * Allowed only for the root tenant user; the entities are validated before any export,
		 * which then runs eagerly under the root tenant name.
		 */
		public void exportEntitiesByRoot(String path, List<ComponentURN> entityURNs,
				String password, Logger logger, boolean metadataOnly)
			throws SwlibMetadataException, ComponentException {

		if(!TenantUtil.isRootTenantUser()) {
			throw new SwlibMetadataException(
				"Software Library export should be invoked in a root user context only " +
				"by PAF PAR tool.");
		}

		// Validation logs through this instance's logger, not the one passed in.
		LibraryServiceWrapper lsw = new LibraryServiceWrapper(m_logger);
		lsw.validateExportByPARTool(entityURNs);
		exportEntities(path, entityURNs, password, logger, false, TenantUtil.getRootTenantName(), metadataOnly);
	}
}
