/*
 * Runs the software library's service operations: saving and validating entities and directories,
 * querying entities and revisions, and ordering entities for export. Database work goes to a
 * DBEntity and a DBDirectory, each created on first use and bound to the LibraryContext held by
 * this service. For export, processEntities uses a worklist: an entity goes to the output only
 * after its earlier revisions and referenced entities have been handled, so dependencies come
 * before dependents. The XML key fields and the get*Prop helpers build indented XML fragments for
 * one entity from its metadata. getDocumentProp also writes document files under a "documents"
 * folder.
 */
package oracle.sysman.swlib.generic;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.generic.exception.LibraryException;
import oracle.sysman.swlib.generic.xml.XMLLoader;
import oracle.sysman.swlib.impl.component.metadata.LaunchPoint;
import oracle.sysman.swlib.impl.component.search.SqlParameter;

import org.apache.log4j.Category;

public class LibraryServiceImpl implements LibraryService
{

	/**
	 * Logger for this class; the debug messages in saveDirectory and deleteDirectory are built
	 * only when debug is enabled.
	 */
	private static final Category m_log = Category.getInstance(LibraryServiceImpl.class);

	/**
	 * Context passed to the database helpers and the XML loader. It supplies the repository
	 * connection and caller name that deleteDirectory uses, and is null until setLibraryContext is
	 * called.
	 */
	private LibraryContext m_context = null;
	/**
	 * Literal token placed between "documents" and a file name in exported document paths, in
	 * place of the platform separator.
	 */
	public static final String FILE_SEP = "FILE_SEPARATOR";

	/**
	 * SQL text with two positional binds, :1 and :2, that calls mgmt_user.has_priv and selects its
	 * result from dual.
	 */
	public static final String CHECK_SUPERUSER_PRIV = "select mgmt_user.has_priv(:1, :2) from dual";		


	/**
	 * Lazily created by getDBEntity; all entity database calls in this class go through it.
	 */
	private DBEntity m_dbEntity;
	/**
	 * Lazily created by getDBDirectory through DBDirectoryFactory; all directory database calls go
	 * through it.
	 */
	private DBDirectory m_dbDirectory;

	protected LibraryServiceImpl()
	{
	}

	@Override
	public void setLibraryContext(LibraryContext context)
	{
		// Stored so helpers created later pick it up; helpers that already exist are rebound below
		// so they do not keep using an old context.
		m_context = context;
		if (m_dbEntity != null)
		{
			m_dbEntity.setLibraryContext(context);
		}
		if (m_dbDirectory != null)
		{
			m_dbDirectory.setLibraryContext(context);
		}
	}
	
	@Override
	public void defineMaturityStatusLevels(String[] identifiers) throws LibraryException
	{
	    getDBEntity().saveMaturityStatusLevels(identifiers);
	}

	@Override
	public String[] getMaturityStatusLevels() throws LibraryException
	{
	    return getDBEntity().getMaturityStatusLevels();
	}
	
	/**
	 * input an LibraryEntity, saves it
	 * in the DB, and returns it, assigning revId etc.
	 *                    
	 * @return new LibraryEntity with id,revision set                
	 */
	@Override
	public LibraryEntity updateEntity(LibraryEntity entity, boolean letRevisionUpgrade)
			throws LibraryException
	{

		// The cast means callers must pass the implementation created by createLibraryEntity or
		// loaded from the store; any other LibraryEntity causes a ClassCastException.
		LibraryEntityImpl entityI = (LibraryEntityImpl) entity;

		String entityId = entityI.getId();

		if (entityId == null)
		{
			throw new LibraryException("The entity id is null. It cannot be updated", null);
		}

		// With revision upgrade allowed, the full saveEntity path runs, including reference name
		// checks. The rest of this method updates the entity in place.
		if (letRevisionUpgrade)
		{
			return saveEntity(entityI);
		}

		validateEntityName(entityI.getName());
		// The dirty state is captured before clearDirty resets it, because it later decides
		// whether references are rewritten.
		boolean isDirty = entityI.isDirty();
		entityI.clearDirty();
		getDBEntity().updateEntity(entityI);

		//reposition the references if the entity is dirty. Might have been changed
		if (isDirty)
		{
			// References are written only when something changed; a clean entity keeps its stored
			// references.
			getDBEntity().insertReferences(entityI);
		}

		return entityI;
	}

	@Override
	public void moveEntity(String entityId, String catgId) throws LibraryException
	{
		getDBEntity().moveEntity(entityId, catgId);
	}

	// move multiple entities to a specific directory
	@Override
	public void moveEntities(List entityIds, String catgId) throws LibraryException
	{
	  getDBEntity().moveEntities(entityIds, catgId);
	}

	/**
	 * Rejects any name containing '/', for example "a/b". Other special characters are checked
	 * separately by LibraryUtil.isValidEntityName.
	 */
	private void validateEntityName(String name) throws LibraryException
	{
		// For '/' --> check if the name consists of '/'
		Pattern p = Pattern.compile("[/]");
		Matcher m = p.matcher(name);
		if (m.find())
		{
			throw LibraryException.entityNameContainsSpecialChars(name);
		}
	}

	/**
	 * input a LibraryEntity, saves it
	 * in the DB, and returns it, assigning revId etc.
	 *                    
	 * @return new LibraryEntity with id,revision set                
	 */
	@Override
	public LibraryEntity saveEntity(LibraryEntity entity) throws LibraryException
	{
		LibraryEntityImpl entityI = (LibraryEntityImpl) entity;
		String name = entityI.getName();

		// The '/' check applies to both new and existing entities. The wider LibraryUtil name
		// check below runs only for new entities or renamed ones.
		validateEntityName(name);

		String entityId = entityI.getId();

		// No id means the entity has never been stored, so it is inserted. Otherwise it is
		// updated.
		if (entityId == null)
		{
			if (!LibraryUtil.isValidEntityName(entity.getName()))
			{
				throw LibraryException.entityNameContainsSpecialChars(entity.getName());
			}
			getDBEntity().insertEntity(entityI);

			//clear the dirty flag on the entity.
			entityI.clearDirty();
		}
		else
		{
			if (entityI.isDirty())
			{
				// The stored CURRENT revision is the baseline for detecting a rename and changed
				// references.
				LibraryEntity oldEntity = getEntity(entityId, "CURRENT");
				String oldRev = (oldEntity != null) ? oldEntity.getRevision() : null;

				//entity name validation is done only when new entity name is not equal
				// to old entity name
				if (oldEntity != null)
				{
					// An unchanged name skips the stricter validation, so existing names that fail
					// today's rules can still be saved.
					if (!(oldEntity.getName().equals(entity.getName())))
					{
						if (!LibraryUtil.isValidEntityName(entity.getName()))
						{
							throw LibraryException.entityNameContainsSpecialChars(entity.getName());
						}
					}
				}

				//check if the old references and the new references are same.
				List invalidChangedRefNames = LibraryUtil.getInvalidChangedRefNames(oldEntity,
						entity);
				// Only the first invalid reference name is reported, even when several are
				// invalid.
				if ((invalidChangedRefNames != null) && (invalidChangedRefNames.size() > 0))
				{
					throw LibraryException.referenceNameContainsSpChars(entity.getName(),
							(String) invalidChangedRefNames.get(0));
				}

				entityI.hasFileSetChanged();

				//get the new revID this entity gets

				getDBEntity().updateEntity(entityI);

				//clear the dirty flag on the entity.
				entityI.clearDirty();
			}
			else
			{
				// Track the changes done on an entity even if it is not dirty,
				// as the status attribute may have been set on it
				getDBEntity().updateEntity(entityI);
			}
		}
		return entityI;
	}

	private void clearBinaryData(LibraryEntity entity) throws LibraryException
	{
		// The store keys binary data by an internal id resolved from the public id and revision,
		// so the lookup comes first.
		LibraryEntityImpl entityI = (LibraryEntityImpl) entity;
		String internalId = getDBEntity().getInternalId(entityI.getId(), entityI.getRevision());
		getDBEntity().clearBinaryData(internalId);
	}

	@Override
	public void deleteEntity(String uniqueId, String revision) throws LibraryException
	{
		getDBEntity().deleteEntity(uniqueId, revision);
	}

	@Override
	public void deleteEntity(String uniqueId, String internalName, String revision, String type, String subtype, String internalPath, String urn, List<String> pluginSortedCallbacks, boolean callbackEnabled) throws LibraryException
	{
		getDBEntity().deleteEntity(uniqueId, internalName, revision, type, subtype, internalPath, urn, pluginSortedCallbacks, callbackEnabled);	  
	}

	@Override
	public void purge() throws LibraryException
	{
		getDBEntity().purge();
	}
	
	@Override
	public void purge(String tenantId) throws LibraryException
	{
		getDBEntity().purge(tenantId);
	}

	@Override
	public LibraryEntity getEntity(String name, String dirId, String revision)
			throws LibraryException
	{
		LibraryEntity ent = getDBEntity().getEntity(name, revision, dirId);
		return ent;
	}

	@Override
	public LibraryEntity getEntity(String id, String revision) throws LibraryException
	{
		LibraryEntity ent = getDBEntity().getEntity(id, revision);
		return ent;
	}

	@Override
	public List getReferrers(String id, String revision) throws LibraryException
	{
		// The id and revision go in the last two positions, which ask the store for entities that
		// refer to that id/revision rather than for the entity itself.
		return getDBEntity().retrieveEntities(null, null, null, null, null, null, null, null, null,
				null, -1, null, null, null, null, null, id, revision);
	}

	@Override
	public LibraryEntity getCurrentEntity(String id) throws LibraryException
	{
		// Returns only the first match of the CURRENT query, or null when nothing matches.
		List entities = getDBEntity().retrieveEntities(id, "CURRENT", null,
				null, null, null, null, null, null, null, -1, null, null, null, null, null, null,
				null);
		if ((entities != null) && (entities.size() > 0))
		{
			return (LibraryEntity) entities.get(0);
		}
		return null;
	}

	@Override
	public List getAllRevisions(String id) throws LibraryException
	{
		// The revision filter is null, so every stored revision of the id is returned.
		return getDBEntity().retrieveEntities(id, null, null, null, null, null, null, null, null,
				null, -1, null, null, null, null, null, null, null);
	}

	@Override
	public List selectEntities(String name, String platform, String type,
	// entity.type
			String productName, // entity.product name
			String productVersion, // entity.product version
			String vendor, // entity.Vendor
			String author, String maturity, // entity.maturity
			int status,// entity.status
			String directory, // id of the directory
			Map properties, // entity properties
			Map revProperties, // entity revision properties
			Date startDate, Date endDate)// entity.Update date range
			throws LibraryException
	{

		// Revision is fixed to CURRENT; the other criteria go straight through, and a null
		// criterion is passed as null.
		return getDBEntity().retrieveEntities(null, "CURRENT", name,
				platform, type, productName, productVersion, vendor, author, maturity, status,
				directory, properties, revProperties, startDate, endDate, null, null);
	}

	@Override
	public List selectEntities(boolean quick, String name, String platform, String type,
	// entity.type
			String productName, // entity.product name
			String productVersion, // entity.product version
			String vendor, // entity.Vendor
			String author, String maturity, // entity.maturity
			int status,// entity.status
			String directory, // id of the directory
			Map properties, // entity properties
			Map revProperties, // entity revision properties
			Date startDate, Date endDate, String revision)// entity.Update date range
			throws LibraryException
	{

		// Same as the CURRENT search, but with a caller-chosen revision and the quick flag passed
		// through to the store.
		return getDBEntity().retrieveEntities(quick, null, revision, name, platform, type,
				productName, productVersion, vendor, author, maturity, status, directory,
				properties, revProperties, startDate, endDate, null, null);
	}
	
	 //The same signature as above with an extra parameter-Revision.
    @Override
    public List selectEntities(String name, String platform, String type,
                               // entity.type
                               String productName, // entity.product name
                               String productVersion, // entity.product version
                               String vendor, // entity.Vendor
                               String author, String maturity, // entity.maturity
                               int status,// entity.status
                               String directory, // id of the directory
                               Map properties, // entity properties
                               Map revProperties, // entity revision properties
                               Date startDate, Date endDate, String revision)// entity.Update date range
        throws LibraryException
    {

        // Differs from the first overload only in letting the caller choose the revision instead
        // of CURRENT.
        return getDBEntity().retrieveEntities(null, revision, name, platform, type, productName,
                                          productVersion, vendor, author, maturity, status,
                                          directory, properties, revProperties, startDate,
                                          endDate, null, null);
    }
	
	@Override
	public List selectEntities(String sql, List<SqlParameter> sqlParams, boolean isLatestRevision) throws LibraryException {
        // Runs caller-supplied SQL with bound parameters; isLatestRevision is passed through to
        // the store unchanged.
        return getDBEntity().retrieveEntities(sql, sqlParams, isLatestRevision);
    }
	
	//returns list of entities from the given file
	@Override
	public List getEntitiesToImport(String baseDir, String filename) throws LibraryException
	{

		// XML parsing failures are reported as a LibraryException.
		File baseDirec = new File(baseDir);

		// Built with the platform separator; for example baseDir "/tmp/imp" and filename "e.xml"
		// give "/tmp/imp/e.xml" on Unix.
		String filepath = baseDir + System.getProperty("file.separator") + filename;
		File file = new File(filepath);

		if (!file.exists())
		{
			throw LibraryException.filesystemLayoutError(filepath);
		}

		// The loader gets this service, the context and the base directory, which it can use to
		// resolve files named in the XML.
		XMLLoader xmlLoader = new XMLLoader(this, m_context, baseDirec);

		List entitiesList = null;
		try
		{
			entitiesList = xmlLoader.getEntitiesList(filepath);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure while parsing, checked or unchecked, is wrapped as a metadata error so
			// callers only see LibraryException.
			throw LibraryException.entitiesMetadataError(e);
		}
		return entitiesList;
	}

	/**
	 * This method is called to get active entities for export
	 * It returns the entities complete in all respects.
	 * The entity objects are completely loaded from the DB
	 **/
	@Override
	public List<LibraryEntity> getAllActiveEntitiesForExport(List<LibraryEntity> entityList,
			boolean reqEntities) throws LibraryException
	{

		// The result can include referenced entities that were not in entityList, because
		// references are loaded from the store during processing.
		List<LibraryEntity> activeEntities = processEntities(entityList, reqEntities);

		return activeEntities;
	}

	private void createDir(String path, String dirName) throws LibraryException
	{
		// Creates only one level with mkdir, so the parent path must already exist. An existing
		// directory is left untouched.
		String dirPath = path + System.getProperty("file.separator") + dirName;
		File dir = new File(dirPath);

		if (!dir.exists())
		{
			try
			{
				boolean createDir = dir.mkdir();
				if (!createDir)
				{
					// mkdir returns false when creation fails without throwing, for example when
					// the parent is missing.
					throw LibraryException.filesystemLayoutError(dirPath);
				}
			}
			catch (SecurityException e)
			{
				throw LibraryException.unknownError(e);
			}
		}
	}

	private List<LibraryEntity> processEntities(List allEntities, boolean reqEntities)
			throws LibraryException
	{

		List<LibraryEntity> activeEntities = new ArrayList<LibraryEntity>();

		//Get all the entities which are not referred by anything
		List procEntities = null;

		//prepare the list of entities to process
		if (reqEntities)
		{
			//IF 0.1 EXISTS, IN THIS LIST, IT CANNOT BE SKIPPED
			procEntities = new ArrayList(allEntities);
		}
		else
			procEntities = getTopLevelEntities(allEntities);

		// Keys are id + "_" + revision, such as "E1_0.2"; values are empty strings used only to
		// mark an entity as processed.
		Map activeEntitiesMap = new HashMap();

		boolean iterate = true;

		//O(n2) search :-(
		while (iterate)
		{
			//take elements from the list and process

			if ((procEntities == null) || (procEntities.size() == 0))
			{
				iterate = false;
				continue;
			}

			boolean isRevDep = false;
			boolean isRefDep = false;

			// Always works on the head of the list. Dependencies are pushed in front of it, so the
			// head stays in place until they are done.
			LibraryEntity entity = (LibraryEntity) procEntities.get(0);

			String idRev = entity.getId() + "_" + entity.getRevision();

			// The same entity can be queued more than once, as a dependency of several entities,
			// so repeats are dropped here.
			if (activeEntitiesMap.get(idRev) != null)
			{
				//Already processed and added, so ignore it.
				procEntities.remove(0);
				continue;
			}

			//check for dependencies 
			//first check revision dependency
			//later reference dependency

			List revDep = getRevisionDependencies(entity, allEntities);

			// Example: with E1 0.1 and E1 0.2 in the list, E1 0.2 pushes E1 0.1 to the front. E1
			// 0.1 is emitted next, then E1 0.2 passes this check and is emitted after it.
			if (revDep != null)
			{
				//to dependencies found... get them and add them for future processing
				isRevDep = checkDependency(procEntities, activeEntitiesMap, revDep);
			}

			// Reference dependencies are checked only once no earlier revision is pending, so
			// revisions are always ordered before references.
			if (!isRevDep)
			{
				//now check on reference dependencies
				List refDep = getReferenceDependencies(entity);

				if (refDep != null)
				{
					isRefDep = checkDependency(procEntities, activeEntitiesMap, refDep);

					if (!isRefDep)
					{
						//This means that the current entity has references and they
						//are all already processed... no need of these references exports
						if (!entity.getOracleOwned())
							activeEntities.add(entity);

						activeEntitiesMap.put(entity.getId() + "_" + entity.getRevision(),
								new String());
						procEntities.remove(0);
					}
				}
				else
				{
					if (!entity.getOracleOwned())
						activeEntities.add(entity);

					// With no references the entity has no remaining dependencies, so it is
					// emitted and removed at once.
					activeEntitiesMap.put(entity.getId() + "_" + entity.getRevision(), new String());
					procEntities.remove(0);
				}
			}

		}

		return activeEntities;
	}

	/**
	 * Returns every entity in allEntities with the same id and a lower revision, or null if there
	 * is none. Revision "0.1" is taken to have none, so the scan is skipped for it.
	 */
	private List getRevisionDependencies(LibraryEntity entity, List allEntities)
	{
		List refDepList = new ArrayList();

		String id = entity.getId();
		String rev = entity.getRevision();

		if (rev.equals("0.1"))
			return null;

		//now get all entities with the same id
		for (int i = 0; i < allEntities.size(); i++)
		{
			LibraryEntity currEntity = (LibraryEntity) allEntities.get(i);
			if (id.equals(currEntity.getId()))
			{
				//this is same id... check for rev dep
				String currRev = currEntity.getRevision();
				// Revisions are compared part by part as numbers, so "0.9" sorts before "0.10".
				if (compareRevisions(currRev, rev) < 0)
				{
					//dependency found
					refDepList.add(currEntity);
				}
			}
		}

		return ((refDepList.size() == 0) ? null : refDepList);
	}

	/**
	 * Compares dot-separated parts as integers. "0.9" against "0.10" gives 9 < 10, so it is
	 * negative; "1.2" against "1.2.1" has equal shared parts, so the part counts decide, giving 2
	 * - 3 = -1.
	 */
	private static int compareRevisions(String a, String b)
	{
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		try
		{
			for (int i = 0; i < Math.min(pa.length, pb.length); i++)
			{
				int diff = Integer.compare(Integer.parseInt(pa[i]), Integer.parseInt(pb[i]));
				if (diff != 0)
					return diff;
			}
		}
		catch (NumberFormatException e)
		{
			// If any part is not an integer, for example "1.a", the whole strings are compared
			// lexically instead.
			return a.compareTo(b);
		}
		return pa.length - pb.length;
	}

	/**
	 * Loads each referenced id/revision from the store with getEntity. Entities that are not in
	 * the export list can be added this way. References whose lookup finds nothing are skipped.
	 */
	private List getReferenceDependencies(LibraryEntity entity) throws LibraryException
	{

		List references = entity.getReferences();

		// Returns null, not an empty list, when there are no references. processEntities treats
		// null as having no reference dependencies.
		if ((references == null) || (references.size() == 0))
			return null;

		List refEntities = new ArrayList();

		for (int i = 0; i < references.size(); i++)
		{
			LibraryReference ref = (LibraryReference) references.get(i);

			String id = ref.getId();
			String rev = ref.getRevision();

			LibraryEntity refEntity = getEntity(id, rev);

			// just add the entity. do not add reference entities of these
			// the reference entities will get processed in future iterations

			if (refEntity != null)
				refEntities.add(refEntity);
		}

		return refEntities;
	}

	/**
	 * Keeps entities that no stored entity refers to and whose status is not 2. They are the
	 * starting points when only top-level entities are exported.
	 */
	private List getTopLevelEntities(List allEntities) throws LibraryException
	{

		List topEntities = new ArrayList();

		for (int i = 0; i < allEntities.size(); i++)
		{

			LibraryEntity entity = (LibraryEntity) allEntities.get(i);

			// One store query per entity, so the cost grows with the size of the list.
			List referrers = getReferrers(entity.getId(), entity.getRevision());

			if (((referrers == null) || (referrers.size() == 0))
					&& (2 != entity.getStatus()))
			{
				topEntities.add(entity);
			}
		}

		return topEntities;

	}

	/**
	 * Pushes each dependency not yet in the processed map onto the front of the worklist and
	 * returns true if any were pushed. Dependencies already processed are skipped.
	 */
	private boolean checkDependency(List procEntities, Map procEntitiesMap, List depList)
	{
		boolean isDep = false;

		for (int i = 0; i < depList.size(); i++)
		{

			LibraryEntity depEntity = (LibraryEntity) depList.get(i);

			String idRev = depEntity.getId() + "_" + depEntity.getRevision();

			if (procEntitiesMap.get(idRev) == null)
			{
				isDep = true;
				// Inserting at index 0 makes the dependency the next head, ahead of the entity
				// that needs it.
				procEntities.add(0, depEntity);
			}
		}

		return isDep;
	}

	/**
	 * creates and returns a new LibraryEntity
	 * for the given owner.
	 */
	@Override
	public LibraryEntity createLibraryEntity(String owner)
	{
		return new LibraryEntityImpl(owner);
	}

	@Override
	public String saveDirectory(Directory directory) throws LibraryException
	{
		String id = null;
		// For '/' --> check if the name consists of '/'
		Pattern p = Pattern.compile("[/]");
		Matcher m = p.matcher(directory.getName());
		if (m.find())
		{
			throw LibraryException.dirNameContainsSpecialChars(directory.getName());
		}
		else
		{
			if (directory.getId() == null)
			{
				if (!LibraryUtil.isValidDirectoryName(directory.getName()))
				{
					throw LibraryException.dirNameContainsSpecialChars(directory.getName());
				}
				// The id generated by the insert is written back onto the caller's Directory
				// object, so the same object can be saved again as an update.
				directory.setId(getDBDirectory().insertDirectory(directory));
			}
			else
			{
				Directory alreadyExistingDir = getDBDirectory().getDirectory(directory.getId());
				// The name rule runs only when the stored name differs. If no stored directory is
				// found, validation is skipped and the update is still tried.
				if (alreadyExistingDir != null && alreadyExistingDir.getName() != null
						&& !alreadyExistingDir.getName().equals(directory.getName()))
				{
					if (!LibraryUtil.isValidDirectoryName(directory.getName()))
					{
						throw LibraryException.dirNameContainsSpecialChars(directory.getName());
					}
				}

				getDBDirectory().updateDirectory(directory);
			}
		} 
		
		if (m_log.isDebugEnabled()){
			m_log.debug("Save directory " + directory.getName() + " with id " + directory.getId());
		}
		return directory.getId();
	}

	@Override
	public void deleteDirectory(String id) throws LibraryException
	{
		try{
			// Child directories are listed in the caller's tenant, because getChildDirectories
			// defaults to the caller tenant id.
			List childDirList = getChildDirectories(id);
			//Get the list of children in the directory
			//Need to changes the DB Context to super user
			Connection conn = m_context.getRepositoryConnection();
			String loggedInUser = m_context.getCallerUsername();
			// The database user context is switched to the privileged mode for the entity query,
			// so entities the caller cannot see still count toward emptiness.
			DBEntity.setUserContext(conn, null, true);
			List childEntityList;
			try
			{
				childEntityList = selectEntities(null, null, null, null,null, null, null, null,-1, id, null, null, null,null);
			}
			finally
			{
				// The finally block restores the caller's username even if the query throws, so
				// the shared connection is not left in privileged mode.
				DBEntity.setUserContext(conn, loggedInUser, false);
			}
			// A directory holding any subdirectory or any CURRENT entity is refused.
			if (childDirList.size() > 0 || childEntityList.size() > 0)
			{
				throw LibraryException.deleteNonEmptyDirectory(id);
			}
			else{
				getDBDirectory().deleteDirectory(id);
				if (m_log.isDebugEnabled()){
					m_log.debug("Delete directory with id " + id);
				}
			}
		}catch (SQLException e)
		{
			throw LibraryException.databaseError(e);
		}
	}

	@Override
	public Directory getDirectory(String id) throws LibraryException
	{
		return getDBDirectory().getDirectory(id);
	}

	@Override
	public String getDirectoryDisplayPath(String id, Locale locale) throws LibraryException
	{
		return getDBDirectory().getDirectoryDisplayPath(id, locale);
	}

	@Override
	public List getChildDirectories(String parentId) throws LibraryException
	{
	  // Uses the caller's tenant id; use the two-argument overload to list another tenant's
	  // children.
	  return getChildDirectories(parentId, TenantUtil.getCallerTenantId());
	}
	
	public List getChildDirectories(String parentId, String tenantId) throws LibraryException
	{
		return getDBDirectory().getChildDirectories2(parentId, tenantId);
	}

	@Override
	public Map getSecuredPropMap(String secretPropGroupId) throws LibraryException
	{
		// A null group id is rejected before any database call.
		if (secretPropGroupId == null)
		{
			throw new LibraryException("Secret Properties group id cannot be null",
					null);
		}
		return getDBEntity().getSecretProperties(secretPropGroupId);
	}

	private DBEntity getDBEntity()
	{
		// Creation is not synchronized; concurrent first calls on one instance could each build a
		// DBEntity.
		if (m_dbEntity == null)
		{
			m_dbEntity = new DBEntity();
			m_dbEntity.setLibraryContext(m_context);
		}

		return m_dbEntity;
	}

	private DBDirectory getDBDirectory()
	{
		if (m_dbDirectory == null)
		{
			// The factory picks the DBDirectory to use from the context; it is built once and
			// reused after that.
			m_dbDirectory = DBDirectoryFactory.getDBDirectory(m_context);
		}

		return m_dbDirectory;
	}
	
	/**
	 * Opening and closing markers for the export XML. The *_KEY values ending in a space or "="
	 * are followed by attributes, and the others wrap element text.
	 */
	private String XML_START_KEY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	private String ENTITIES_KEY = "<Entities xmlns=\"http://www.oracle.com/sysman/emgc/10gR2Library\">";

	private String ENTITIES_END_KEY = "</Entities>";

	private String ENTITY_KEY = "<Entity";

	private String ENTITY_END_KEY = "</Entity>";

	private String DESC_KEY = "<Description>";

	private String DESC_END_KEY = "</Description>";

	private String TYPE_KEY = "<Type>";

	private String TYPE_END_KEY = "</Type>";

	private String URN_KEY = "<Urn>";
	
	private String URN_END_KEY = "</Urn>";

	private String VENDOR_KEY = "<Vendor>";

	private String VENDOR_END_KEY = "</Vendor>";

	private String MATURITY_KEY = "<Maturity>";

	private String MATURITY_END_KEY = "</Maturity>";

	private String DIRECTORY_KEY = "<Directory>";

	private String DIRECTORY_END_KEY = "</Directory>";

	private String PRODUCT_KEY = "<Product>";

	private String PRODUCT_END_KEY = "</Product>";

	private String PROD_VERSION_KEY = "<ProductVersion>";

	private String PROD_VERSION_END_KEY = "</ProductVersion>";

	private String PARAMS_KEY = "<Parameters>";

	private String PARAMS_END_KEY = "</Parameters>";

	private String PARAM_KEY = "<Parameter ";

	private String PARAM_END_KEY = "</Parameter>";

	private String PLATFORMS_KEY = "<Platforms>";
	
	private String PLATFORMS_END_KEY = "</Platforms>";

	private String PLATFORM_KEY = "<Platform ";

	private String PLATFORM_END_KEY = "</Platform>";

	private String DOCUMENTS_KEY = "<Documents>";

	private String DOCUMENTS_END_KEY = "</Documents>";

	private String DOCUMENT_KEY = "<Document ";

	private String DOCUMENT_END_KEY = "</Document>";

	private String REFERENCES_KEY = "<References>";

	private String REFERENCES_END_KEY = "</References>";

	private String REFERENCE_KEY = "<Reference ";

	private String REFERENCE_END_KEY = "</Reference>";

	private String STATUS_KEY = "<Status>";

	private String STATUS_END_KEY = "</Status>";
	
	private String BINARY_KEY = "<Binary type=";

	private String BINARY_END_KEY = "</Binary>";

	private String REV_KEY = "revision=";

	private String NAME_KEY = "name=";

	private String REF_KEY = "reference=";

	private String TYPE_ATTR_KEY = "type=";

	private String REFER_BY_KEY = "referBy=";

	private String TRUE = "true";

	private String FALSE = "false";

	private String tab = "\t\t";

	private String ttab = "\t\t\t";

	/**
	 * Maps an Integer status to the label written into Status elements; getStatusProp reads it.
	 */
	private Map statusMap = new HashMap();

	/**
	 * Builds labels for statuses 0, 1, 3 and 4; status 2 has no label here.
	 */
	private Map defineStatusParams()
	{
		Map status = new HashMap();

		status.put(new Integer(0), "Incomplete");
		status.put(new Integer(1), "Active");
		status.put(new Integer(3), "Inactive");
		status.put(new Integer(4), "Ready");

		return status;
	}
	
	private String getUrnProp(LibraryEntity entity)
	{
		StringBuffer props = new StringBuffer();
		// The URN joins id and revision with "_"; id "E1" and revision "0.2" give
		// <Urn>E1_0.2</Urn>, the same form Reference elements carry.
		props.append(tab + URN_KEY + entity.getId() + "_" + entity.getRevision() + URN_END_KEY + "\n");
		return props.toString();
	}

	private String getReferenceProp(LibraryEntity entity)
	{
		StringBuffer props = new StringBuffer();
		props.append(tab + REFERENCES_KEY + "\n");
		List reference = entity.getReferences();
		if (reference != null && reference.size() != 0)
		{
			Iterator it = reference.iterator();
			while (it.hasNext())
			{
				LibraryReference ref = (LibraryReference) it.next();
				// Each reference carries referBy="urn" with the target's id_revision as its text,
				// which matches the Urn value written for that target entity.
				props.append(ttab + REFERENCE_KEY + NAME_KEY + "\"" + ref.getName() + "\" "
						+ TYPE_ATTR_KEY + "\"" + ref.getType() + "\" " + REFER_BY_KEY + "\"" + "urn"
						+ "\">" + ref.getId() + "_" + ref.getRevision() + REFERENCE_END_KEY + "\n");
			}
			props.append(tab + REFERENCES_END_KEY + "\n");

			return props.toString();
		}
		else
		{
			// With no references, nothing is written, not even the References wrapper.
			return "";
		}
	}

	private String getDocumentProp(LibraryEntity entity, String path) throws LibraryException
	{
		//write the document contents                

		StringBuffer docProp = new StringBuffer();

		docProp.append(tab + DOCUMENTS_KEY + "\n");

		if (entity.getDocumentKeys() != null)
		{
			Iterator it = entity.getDocumentKeys();

			while (it.hasNext())
			{
				String key = (String) it.next();

				String value = entity.getDocument(key);

				// No separator between key and id: key "readme", id "E1", revision "0.1" give the
				// file name "readmeE1_0.1".
				String filename = key + entity.getId() + "_" + entity.getRevision();

				//write the file.

				String filepath = path + System.getProperty("file.separator") + "documents"
						+ System.getProperty("file.separator") + filename;

				// The documents folder under path must already exist; if it does not,
				// FileOutputStream throws and the error becomes fileWriteFailure.
				try
				{
					BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(
							filepath));

					// Written with getBytes, which uses the platform default charset.
					byte[] read = value.getBytes();
					out.write(read);

					out.close();
				}
				catch (IOException e)
				{
					throw LibraryException.fileWriteFailure(e, filepath);
				}

				// The element text joins "documents", the literal FILE_SEP token and the file
				// name, for example "documentsFILE_SEPARATORreadmeE1_0.1", rather than the real
				// path written above.
				docProp.append(ttab + DOCUMENT_KEY + NAME_KEY + "\"" + key + "\">" + "documents"
						+ FILE_SEP + filename + DOCUMENT_END_KEY + "\n");
			}
		}

		List references = entity.getReferences();
		if (references != null && references.size() != 0)
		{
			Iterator it = references.iterator();
			while (it.hasNext())
			{
				LibraryReference ref = (LibraryReference) it.next();
				if (ref.getDocumentKeys() != null)
				{
					Iterator it2 = ref.getDocumentKeys();
					while (it2.hasNext())
					{
						String key = (String) it2.next();
						String value = ref.getDocument(key);
						// Reference document files include the reference name and the owning
						// entity's id and revision, so the same key on different references does
						// not collide.
						String filename = key + "_" + ref.getName() + "_" + entity.getId() + "_"
								+ entity.getRevision();

						String filepath = path + System.getProperty("file.separator") + "documents"
								+ System.getProperty("file.separator") + filename;
						//write the file.
						try
						{
							BufferedOutputStream out = new BufferedOutputStream(
									new FileOutputStream(filepath));
							byte[] read = value.getBytes();
							out.write(read);
							out.close();
						}
						catch (IOException e)
						{
							throw LibraryException.fileWriteFailure(e, filepath);
						}
						docProp.append(ttab + DOCUMENT_KEY + NAME_KEY + "\"" + key + "\" "
								+ REF_KEY + "\"" + ref.getName() + "\">" + "documents" + FILE_SEP
								+ filename + DOCUMENT_END_KEY + "\n");
					}
				}
			}
		}

		// The Documents wrapper is always written, even when no document was found.
		docProp.append(tab + DOCUMENTS_END_KEY + "\n");
		return docProp.toString();
	}

	private String getStatusProp(LibraryEntity entity, boolean metadataOnly, boolean isBinaryAssociated)
	{
		String props = tab + STATUS_KEY;
		int status = entity.getStatus();

		String statusStr = "";
		// A metadata-only export of an entity with a stored binary is labelled as status 0,
		// because the binary is not carried in the export.
		if(metadataOnly && isBinaryAssociated) {
			statusStr = (String)statusMap.get(new Integer(0));
		}
		else {
			statusStr = (String) statusMap.get(new Integer(status));
		}
		props = props + statusStr + STATUS_END_KEY + "\n";
		return props;
	}

	private String getSimpleProp(LibraryEntity entity) throws LibraryException
	{
		String name = entity.getName();
		String type = entity.getType();
		// Null description, vendor, product and product version become empty elements. Type and
		// directory are written as returned.
		String desc = (entity.getDescription() == null) ? "" : entity.getDescription();
		Directory dir = entity.getDirectory();
		
		String dirAsString  = getDirAsString(dir);
		
		String vendor = (entity.getVendor() == null) ? "" : entity.getVendor();
		String maturity = entity.getMaturity();
		
		// The maturity must contain "MAT_" followed by text. "MAT_Beta" splits into "" and "Beta",
		// and index 1 becomes the Maturity text.
		String[] mat = maturity.split("MAT_");
		
		String product = (entity.getProduct() == null) ? "" : entity.getProduct();
		
		String prodVersion = (entity.getProductVersion() == null) ? "" : entity.getProductVersion();
		
		StringBuffer props = new StringBuffer();
		
		props.append(tab + DESC_KEY + desc + DESC_END_KEY + "\n");
		props.append(tab + TYPE_KEY + type + TYPE_END_KEY + "\n");
		props.append(tab + DIRECTORY_KEY + dirAsString + DIRECTORY_END_KEY + "\n");
		props.append(tab + VENDOR_KEY + vendor + VENDOR_END_KEY + "\n");
		props.append(tab + MATURITY_KEY + mat[1] + MATURITY_END_KEY + "\n");
		props.append(tab + PRODUCT_KEY + product + PRODUCT_END_KEY + "\n");
		props.append(tab + PROD_VERSION_KEY + prodVersion + PROD_VERSION_END_KEY + "\n");
		
		return props.toString();
	}

	@Override
	public String getDirAsString (Directory dir) throws LibraryException
	{
		List dirList = new ArrayList();
		// A null directory yields an empty path.
		if (dir == null)
			return "";
		dirList.add(dir.getName());
		
		boolean flag = true;
		
		// Walks up through parent ids, putting each name at the front. Leaf "db" under "apps",
		// which has no parent, gives "/apps/db".
		while (flag)
		{
			String parentId = dir.getParent();
			if (parentId == null || parentId == "")
			{
				flag = false;
				continue;
			}
			// Each step is a separate directory lookup, so deep trees cost one query per level.
			Directory parentDir = getDirectory(parentId);
			dirList.add(0, parentDir.getName());
			
			dir = parentDir;
		}
		
		String canonPath = "";
		
		for (int i = 0; i < dirList.size(); i++)
		{
			canonPath += "/" + (String) dirList.get(i);
		}
		
		return canonPath;
	}
     
	private String getParamProp(LibraryEntity entity, boolean metadataOnly, boolean isBinaryAssociated)
	{

		Iterator entityProp = entity.getPropertyKeys();

		Iterator revProp = entity.getRevPropertyKeys();

		// The empty string is returned only when both key iterators are null.
		if ((entityProp == null) && (revProp == null))
			return "";

		StringBuffer props = new StringBuffer();
		props.append(tab + PARAMS_KEY + "\n");

		for (Iterator it = entityProp; it.hasNext();)
		{
			String key = (String) it.next();
			String value = (entity.getProperty(key) == null) ? "" : entity.getProperty(key);
			// Entity-level properties are tagged revision="false"; revision properties below are
			// tagged revision="true". A null entity value is written as empty text.
			props.append(ttab + PARAM_KEY + REV_KEY + "\"" + FALSE + "\" " + NAME_KEY + "\"" + key
					+ "\">" + value + PARAM_END_KEY + "\n");
		}

		for (Iterator it = revProp; it.hasNext();)
		{
			String key = (String) it.next();

			String value = entity.getRevProperty(key);

			{
				if(key.equals("upload_status")) {

					// For a metadata-only export with an associated binary, upload_status is
					// written as STATUS_Pending instead of its stored value.
					if( metadataOnly && isBinaryAssociated ) {
						props.append(ttab + PARAM_KEY + REV_KEY + "\"" + TRUE + "\" " + NAME_KEY + "\"" + key
								+ "\">STATUS_Pending" + PARAM_END_KEY + "\n");
					}
					else {
						props.append(ttab + PARAM_KEY + REV_KEY + "\"" + TRUE + "\" " + NAME_KEY + "\"" + key
								+ "\">" + value + PARAM_END_KEY + "\n");
					}
				}
				else{
					if(key.equals("filename")){

						//We are removing the filename revision property value if the entity is metadata only but has binary associated to it
						//This is useful for setting the correct status for entities which just have associated binary but not binary uploaded 
						// or not part of export package
						if(metadataOnly && isBinaryAssociated ) {
							props.append(ttab + PARAM_KEY + REV_KEY + "\"" + TRUE + "\" " + NAME_KEY + "\"" + key
									+ "\">" + PARAM_END_KEY + "\n");
						}
						//Handling normal case
						else {
							props.append(ttab + PARAM_KEY + REV_KEY + "\"" + TRUE + "\" " + NAME_KEY + "\"" + key + "\">"
									+ value + PARAM_END_KEY + "\n");
						}
					}
					else{
						props.append(ttab + PARAM_KEY + REV_KEY + "\"" + TRUE + "\" " + NAME_KEY + "\"" + key
								+ "\">" + value + PARAM_END_KEY + "\n");
					}
				}
			}
		}

		props.append(tab + PARAMS_END_KEY + "\n");
		return props.toString();
	}

	private String getPlatformProp(LibraryEntity entity)
	{

		List platforms = entity.getPlatforms();

		// A null or empty platform list yields an empty string, so no Platforms wrapper is
		// written.
		if ((platforms != null) && (platforms.size() != 0))
		{
			StringBuffer props = new StringBuffer();
			props.append(tab + PLATFORMS_KEY + "\n");

			for (int i = 0; i < platforms.size(); i++)
			{
				String name = (String) platforms.get(i);

				props.append(ttab + PLATFORM_KEY + name + PLATFORM_END_KEY + "\n");
			}

			props.append(tab + PLATFORMS_END_KEY + "\n");
			return props.toString();
		}
		else
		{
			return "";
		}
	}
	
	private boolean isBinaryAssociated(LibraryEntity entity) throws LibraryException{
		
		// A null or empty binary path from the store means no binary is associated; any other
		// value means one is.
		String binaryPath = getDBEntity().getBinaryPath(entity);
		
		if(binaryPath == null || binaryPath.equals(""))
			return false;
		else
			return true;
	}

	@Override
	public String getValue(byte[] encryptedVal) throws LibraryException
	{
		// Null input is rejected before any database call.
		if (null == encryptedVal)
		{
			throw new LibraryException(
					"Encrypted value guid or group id cannot be null", null);
		}
		return getDBEntity().getValue(encryptedVal);
	}

	@Override
	public Map getParameters(String entityId) throws LibraryException
	{
		// SQLException from the store is wrapped as databaseError, so callers only handle
		// LibraryException.
		try
		{
			return getDBEntity().getParameters(entityId);
		}
		catch (SQLException e)
		{
			throw LibraryException.databaseError(e);
		}
	}
    
    @Override
    public Map getRevParameters(String revisionId) throws LibraryException{
        try
        {
            return getDBEntity().getRevParameters(revisionId);
        }
        catch (SQLException e)
        {
            throw LibraryException.databaseError(e);
        }
    }

  @Override
  public String getInternalId(String entityId, String revision)
      throws LibraryException
  {
    DBEntity dbe = getDBEntity();
    // Resolves the public id and revision to the store's internal id, the same lookup
    // clearBinaryData uses.
    String internalId = dbe.getInternalId(entityId, revision);
    return internalId;
  }
  
  @Override
  public void updateEntityStatus(String entityId, String revision, int status) throws LibraryException
  {
      DBEntity dbe = getDBEntity();
      // Writes the new status directly, without going through saveEntity's validation or dirty
      // tracking.
      dbe.updateEntityStatus(entityId, revision, status);
  }
  
  @Override
  public List getDeletedEntities(String sql, Integer storageType, Long location) throws LibraryException {
      DBEntity dbe = getDBEntity();
      // The SQL, storage type and location go to the store unchanged.
      List result = dbe.getDeletedEntities(sql, storageType, location);
      return result;
  }
  
  @Override
  public void createOrUpdateLaunchPoint(LaunchPoint launchPoint) throws LibraryException
  {
      DBEntity dbe = getDBEntity();
      // Whether the launch point is inserted or updated is decided by DBEntity.
      dbe.createOrUpdateLaunchPoint(launchPoint);
  }
}
