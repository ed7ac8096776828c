/*
 * Wraps a LibraryService bound to a library context and turns its LibraryException failures into
 * SwlibMetadataException or ComponentException. retrieveDirectory resolves a slash- or
 * backslash-separated folder path in several steps: it checks a per-instance cache, rejects
 * reserved top-level names, asks the component manager for the path's URN, and, when allowed,
 * walks the folder tree from the root and creates the missing folders. processEntitiesForExport
 * resolves the requested entities, or all entities when none are given, and builds one export
 * record for each active entity. validateExportByPARTool limits such exports to entities of the
 * root tenant that are not Oracle owned.
 */
package oracle.sysman.swlib.impl.component.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnRsrc;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.generic.Directory;
import oracle.sysman.swlib.generic.LibraryContext;
import oracle.sysman.swlib.generic.LibraryEntity;
import oracle.sysman.swlib.generic.LibraryService;
import oracle.sysman.swlib.generic.LibraryServiceFactory;
import oracle.sysman.swlib.generic.exception.LibraryException;
import oracle.sysman.swlib.impl.component.CategoryURN;
import oracle.sysman.swlib.impl.component.CompImplRsrc;
import oracle.sysman.swlib.impl.component.ComponentURN;
import oracle.sysman.swlib.impl.component.LibraryContextImpl;
import oracle.sysman.swlib.impl.component.OracleLibraryContextImpl;
import oracle.sysman.swlib.impl.component.SoftwareLibraryImpl;

// There are two implementations of LibraryContext interface - LibraryContextImpl and
// OracleLibrayContextImpl. This wrapper class hides the differences in their instantiation.
public class LibraryServiceWrapper
{
	private LibraryService m_svc = null;
	private LibraryContext m_ctx = null;
	/**
	 * Splits folder paths on either separator, so "a/b" and "a\b" both give the segments a and b.
	 */
	private Pattern m_sep = null;
	private Logger m_logger = null;
	/**
	 * Caches resolved folders by their exact path string for the life of this wrapper. Entries are
	 * never removed, so "a/b" and "a\b" are cached separately.
	 */
	private Map<String, Directory> m_existingDirPaths = new HashMap<String, Directory>();
	/**
	 * Reserved names that retrieveDirectory refuses as the first path segment.
	 */
	private static List<String> topLevelDirsIn111 = new ArrayList<String>();
	static
	{
		topLevelDirsIn111.add("COMP_Components");
		topLevelDirsIn111.add("COMP_Directives");
		topLevelDirsIn111.add("COMP_Networks");
		topLevelDirsIn111.add("COMP_Images");
		topLevelDirsIn111.add("COMP_Suites");
	}

	/**
	 * Picks the context implementation from MetadataUtil.isOracleContext(), builds it from the
	 * provisioning context current at construction, and binds it to the service before any other
	 * call uses m_svc.
	 */
	LibraryServiceWrapper()
	{
		m_sep = Pattern.compile("/|\\\\");
		m_svc = LibraryServiceFactory.createLibraryService();
		ProvisionContext pctx = ProvisioningRequest.getContext();
		if (MetadataUtil.isOracleContext())
		{
			OracleLibraryContextImpl ctx = new OracleLibraryContextImpl(pctx);
			m_ctx = ctx;
		}
		else
		{
			LibraryContextImpl ctx = new LibraryContextImpl(pctx);
			m_ctx = ctx;
		}
		m_svc.setLibraryContext(m_ctx);
	}

	LibraryServiceWrapper(Logger logger)
	{
		this();
		m_logger = logger;
	}

	void createLibraryService()
	{
		m_svc.createLibraryEntity(m_ctx.getCallerUsername());
	}

	/**
	 * Returns the entity that the service hands back, which callers should use in place of the
	 * argument.
	 */
	LibraryEntity saveEntity(LibraryEntity le) throws SwlibMetadataException
	{
		try {
			LibraryEntity savedEntity = m_svc.saveEntity(le);
			return savedEntity;
		} catch (LibraryException e) {
			throw new SwlibMetadataException(e);
		}
	}

	String getInternalIdFromDBEntity(String LibEntityid, String rev) throws SwlibMetadataException
	{
		try {
			String internalId = m_svc.getInternalId(LibEntityid, rev);
			return internalId;
		} catch (LibraryException e) {
			throw new SwlibMetadataException(e);
		}
	}

	/**
	 * Looks up the CURRENT revision by name inside the folder and returns whatever the service
	 * returns. dir must be non-null because its id is read first.
	 */
	LibraryEntity entityExist(Directory dir, String entityName) throws SwlibMetadataException
	{
		try {
			LibraryEntity ent = m_svc.getEntity(entityName, dir.getId(), "CURRENT");
			return ent;
		} catch (LibraryException e) {
			throw new SwlibMetadataException("Error determining whether entity exists", e);
		}
	}

	/**
	 * Returns the Directory for a path, creating missing folders when the path is not already
	 * known as a category. It returns null for a null, empty or all-separator path, and it logs to
	 * logMsg before it throws for a reserved or missing folder.
	 */
	Directory retrieveDirectory(String directory, String fileNameToReportInLogMsg, LogMessages logMsg) throws SwlibMetadataException
	{
		// The cache is checked before any validation, so a path that was resolved once is returned
		// at once on later calls.
		Directory directoryIfExists = m_existingDirPaths.get(directory);
		if (directoryIfExists != null)
		{
			return directoryIfExists;
		}
		try {
			if ((directory == null) || directory.equals(""))
			{
				return null;
			}
			// Pattern.split drops trailing empty strings, so "/" gives an empty array, while
			// "/a/b" gives "", "a", "b".
			String[] dirs = m_sep.split(directory);
			if (dirs.length == 0)
			{
				return null;
			}
			// Only dirs[0] is checked, so "COMP_Images/x" is refused while "x/COMP_Images" is
			// allowed.
			if (topLevelDirsIn111.contains(dirs[0])) 
			{
				logMsg.addError(fileNameToReportInLogMsg, "Top-level folders with name COMP_Components, COMP_Directives, COMP_Networks, COMP_Images, COMP_Suites are not allowed");
				throw new SwlibMetadataException("Top-level folders with name COMP_Components, COMP_Directives, COMP_Networks, COMP_Images, COMP_Suites are not allowed");
			}
			ComponentManager componentManager = null;
			URN urnIfDirExists;
			try
			{
				componentManager = ComponentManagerFactory.getInstance().getComponentManager();
			} catch (ComponentException e1)
			{
				logMsg.addError(fileNameToReportInLogMsg, "Error getting component manager " + MetadataUtil.getExceptionMessage(e1), e1);
				throw new SwlibMetadataException("Error getting component manager " + MetadataUtil.getExceptionMessage(e1), e1);
			}
			try
			{
				urnIfDirExists = componentManager.getURNForInternalPath(directory);
			} catch (ComponentException e)
			{
				logMsg.addError(fileNameToReportInLogMsg, "Error getting URN of directory " + directory + ". Cause : "
						+ MetadataUtil.getExceptionMessage(e), e);
				throw new SwlibMetadataException("Error getting URN of directory " + directory + ". Cause : "
						+ MetadataUtil.getExceptionMessage(e), e);
			}
			if (urnIfDirExists != null)
			{
				// A CategoryURN means the folder already exists: it is fetched by its GUID, cached
				// and returned without walking the tree.
				if (urnIfDirExists instanceof CategoryURN)
				{
					String ID = ((CategoryURN) urnIfDirExists).getGuid();
					Directory dirFromUrn = m_svc.getDirectory(ID);
					m_existingDirPaths.put(directory, dirFromUrn);
					return dirFromUrn;
				}
			}
			else
			{
				// In an Oracle context a folder must already exist; in other contexts, and
				// whenever the URN is not a CategoryURN, control falls through to the tree walk
				// below.
				if (MetadataUtil.isOracleContext())
				{
					logMsg.addError(fileNameToReportInLogMsg,"Trying to define an entity in folder " + directory + ", but the directory does not exist. " +
						    "Create the folder using the Folder element before trying to create an entity in the folder.");
					throw new SwlibMetadataException("Trying to define an entity in folder " + directory + ", but the directory does not exist. " +
						    "Create the folder using the Folder element before trying to create an entity in the folder.");
					
				}
			}
			// A null currentId stands for the library root, so the first getChildDirectories call
			// lists the top-level folders.
			String currentId = null;
			String currentDirPath = "/";
			if (dirs != null)
			{
				for (int i = 0; i < dirs.length; i++)
				{
					// Empty segments come from leading or doubled separators, as in "/a//b", and
					// do not add a folder level.
					if ((dirs[i] == null) || dirs[i].equals(""))
					{
						continue;
					}
					String matchId = null;
					List children = null;
					try
					{
						children = m_svc.getChildDirectories(currentId);
					} catch (LibraryException exp)
					{
						throw new SwlibMetadataException("Error getting child directories for directory " + directory);
					}
					if (children != null)
					{
						Iterator iter = children.iterator();
						while (iter.hasNext())
						{
							Directory child = (Directory) iter.next();
							// Names are compared exactly and the first matching child wins.
							if (child.getName().equals(dirs[i]))
							{
								matchId = child.getId();
								currentDirPath = currentDirPath + child.getName() + m_sep;
								break;
							}
						}
					}
					if (matchId == null)
					{
						// not here in this path. Have to create new directory.
						Directory newDir = new Directory(dirs[i], currentId, dirs[i]);
						newDir.setOwner(m_ctx.getCallerUsername());
						Pattern sep = Pattern.compile("/|\\\\");
						currentDirPath = currentDirPath + dirs[i] + sep;
						matchId = m_svc.saveDirectory(newDir);
					}
					currentId = matchId;
				}
			}
			// This is reached only when every segment was empty.
			if (currentId == null)
			{
				return null;
			}
			Directory createdDirectory = m_svc.getDirectory(currentId);
			m_existingDirPaths.put(directory, createdDirectory);
			return createdDirectory;
		} catch (LibraryException e)
		{
			throw new SwlibMetadataException("Error retrieving directory", e);
		}
	}

	LibraryEntity getEntity(String entityId, String revision) throws SwlibMetadataException
	{
		try {
			LibraryEntity le = m_svc.getEntity(entityId, revision);
			return le;
		} catch (LibraryException e) {
			throw new SwlibMetadataException("Error getting existing entity",e);
		}
	}

	LibraryEntity createLibraryEntity()
	{
		LibraryEntity entity =  m_svc.createLibraryEntity(getCallerUsername());
		return entity;
	}

	String getCallerUsername()
	{
		return m_ctx.getCallerUsername();
	}

	/**
	 * Builds export records for the given component URNs, or for every entity when the list is
	 * null. Each record carries the id, revision, encrypted property map, folder path string and
	 * Component of an active entity.
	 */
	List<Exporter.ExportableEntityInfo> processEntitiesForExport(List<ComponentURN> componentUrns, Logger logger) throws ComponentException
	{
		List<LibraryEntity> entityList = null;
		List<Exporter.ExportableEntityInfo> result = new ArrayList<Exporter.ExportableEntityInfo>();
		boolean reqEntities = true;
		SoftwareLibraryImpl sli = new SoftwareLibraryImpl();
		sli.setLibraryContext(m_ctx);
		if (componentUrns == null)
		{
			// When the list is null, reqEntities becomes false and selectEntities is called with
			// every filter null and -1, which is meant to select all entities.
			reqEntities = false;
			try
			{
				entityList = m_svc.selectEntities(null, null, null, null, null, null, null, null, -1,
						null, null, null, null, null, null);
			} catch (LibraryException e)
			{
				logger.severe("While exporting, error getting all entities. Cause is " + e.getMessage(), new Object[0]);
				throw new ComponentException(CompImplRsrc.ERR_GETTING_ALL_ENTITIES, e);
			}
		}
		else
		{
			entityList = new ArrayList<LibraryEntity>();
			for (ComponentURN componentUrn : componentUrns)
			{
				URN urn = componentUrn;
				if (!(urn instanceof ComponentURN))
				{
					throw new ComponentException(ProvisionRsrc.ERR_UNEXPECTED_TYPE, new Object[]
					{ UrnRsrc.URN_COMPONENT_TYPE, urn.getUrnType() });
				}
				LibraryEntity en = null;
				try
				{
					// A lookup failure is dropped here and reported just below as
					// ERR_ENTITY_NOT_EXIST, and the first unresolved URN stops the whole export.
					en = sli.getLibraryEntity(urn);
				} catch (ComponentException ce)
				{
					// Ignore as we already have null check
				}
				if (en != null)
				{
					entityList.add(en);
				}
				else
				{
					throw new ComponentException(CompImplRsrc.ERR_ENTITY_NOT_EXIST, new Object[]
					{ urn.toString() });
				}
			}
		}

			List<LibraryEntity> activeEntities = null;
			try
			{
				// reqEntities is false when exporting all entities.
				activeEntities = m_svc.getAllActiveEntitiesForExport(entityList, reqEntities);
			} catch (LibraryException le)
			{
				throw new ComponentException(CompImplRsrc.ERR_GETTING_ALL_ENTITIES, le);
			}
			// The records come from the list the service returns, which may differ from the
			// requested entityList.
			for (LibraryEntity activeEntity : activeEntities)
			{
				Exporter.ExportableEntityInfo entry = new Exporter.ExportableEntityInfo();
				entry.entityId = activeEntity.getId();
				entry.revision = activeEntity.getRevision();
				entry.encryptedProps = activeEntity.getEncryptedSecretValueMap();
				Directory dir = activeEntity.getDirectory();
				String dirAsString = null;
				try
				{
					dirAsString = m_svc.getDirAsString(dir);
				} catch (LibraryException e)
				{
					throw new ComponentException(CompImplRsrc.ERR_GETTING_FOLDER_PATH,
							e);
				}
				entry.dirAsString = dirAsString;

				Component comp = sli.getComponentFromLibraryEntity(activeEntity);
				entry.component = comp;
				result.add(entry);
			}
		return result;
	}

	/**
	 * Hands the byte array to the service and rethrows any LibraryException, keeping its message.
	 */
	String getValue(byte[] encryptedVal) throws SwlibMetadataException
	{
		String value = null;
		try {
			value = m_svc.getValue(encryptedVal);
			return value;
		} catch (LibraryException e) {
			throw new SwlibMetadataException(e.getMessage(),e);
		}
	}
	
	public void updateEntityStatus(String entityId, String revision, int status) throws SwlibMetadataException
	{
		try {
			m_svc.updateEntityStatus(entityId, revision, status);
		} catch (LibraryException e) {
			throw new SwlibMetadataException(e.getMessage(),e);
		}
	}
	
	/**
	 * Throws at the first resolved entity whose tenant is not the root tenant or that is Oracle
	 * owned; URNs that resolve to null are skipped.
	 */
	public void  validateExportByPARTool(List<ComponentURN> entityURNs) throws ComponentException, SwlibMetadataException
	{
		SoftwareLibraryImpl sli = new SoftwareLibraryImpl();
		sli.setLibraryContext(m_ctx);
		LibraryEntity en = null;
		for (ComponentURN entityURN : entityURNs)
		{
			en = sli.getLibraryEntity(entityURN);
			if(en != null)
			{
				// The tenant check runs first, so an entity that fails both checks reports the
				// tenant message.
				if(!TenantUtil.getRootTenantId().equals(en.getTenantId()))
				{
					throw new SwlibMetadataException("PAR Tool can be used to export root tenant entities only.");
				}
				else if(en.getOracleOwned())
				{
					throw new SwlibMetadataException("PAR Tool cannot be used to export Oracle owned entities.");
				}
			}
		}
	}

}
