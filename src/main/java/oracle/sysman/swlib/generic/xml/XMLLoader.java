/*
 * Reads an XML import file through JAXB into Entity objects and saves each one as a library entity
 * through the LibraryService, all in one repository transaction. process drives the flow: it
 * builds the status table, parses the file with getEntitiesList, turns off auto-commit and passes
 * each entity to processEntity. processEntity resolves or creates the directory path, reuses an
 * existing entity when force is set, copies metadata, parameters, references, documents, the
 * binary and wallet secrets, then saves. Fields shared across entities let later entities
 * reference earlier ones by URN or name, and let entities naming the same binary path share one
 * upload. Paths from the XML have the FILE_SEPARATOR token replaced and are resolved against the
 * base directory.
 */
package oracle.sysman.swlib.generic.xml;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.util.ValidationEventCollector;
import javax.xml.stream.XMLInputFactory;

import oracle.security.pki.OracleSecretStore;
import oracle.security.pki.OracleSecretStoreException;
import oracle.security.pki.OracleWallet;
import oracle.sysman.swlib.generic.Directory;
import oracle.sysman.swlib.generic.LibraryContext;
import oracle.sysman.swlib.generic.LibraryEntity;
import oracle.sysman.swlib.generic.LibraryReference;
import oracle.sysman.swlib.generic.LibraryService;
import oracle.sysman.swlib.generic.exception.LibraryException;
import oracle.sysman.swlib.generic.xml.schema.Binary;
import oracle.sysman.swlib.generic.xml.schema.Document;
import oracle.sysman.swlib.generic.xml.schema.Entities;
import oracle.sysman.swlib.generic.xml.schema.Entity;
import oracle.sysman.swlib.generic.xml.schema.Parameter;
import oracle.sysman.swlib.generic.xml.schema.Reference;

import org.apache.log4j.Category;

/**
 * Imports library entities described in an XML file into the repository.
 */
public class XMLLoader {

	private static final Category m_log = Category.getInstance( XMLLoader.class );

	private LibraryService m_svc;

	private LibraryContext m_ctx;

	/**
	 * Maps a URN, or the entity name when the URN is empty, to the saved entity. setReferences
	 * reads it, so a reference resolves only to an entity processed earlier by this loader.
	 */
	private HashMap m_alreadyLoaded = new HashMap();

	/**
	 * Stays null after the two-argument constructor unless setBaseDirectory is called; relative
	 * paths then resolve against the working directory with no containment check.
	 */
	private File m_baseDir;

	// Splits directory paths on either '/' or '\'.
	Pattern sep = Pattern.compile( "/|\\\\" );
	
	// Special key used in the command file to resolve file path on different OS.
  private final String FILE_SEP = "FILE_SEPARATOR";
  
  // Actual Windows separator to be replaced with above key string.
  private final String WIN_SEP = "\\\\";
	
	/**
	 * Needed only when an entity has a wallet file under cert/<urn>; a null password then fails
	 * that entity.
	 */
	private String m_owPasswd = null;
	
  /**
   * Name-to-id status table. It is null until process runs, and getStatus reads it, so
   * processEntity is only meaningful when reached through process.
   */
  private Map m_status;
  
  // Upload status key.
  public static String UPLOAD_STATUS_KEY = "upload_status";
  
  // Upload status 'Pending' key.
  public static String STATUS_PENDING_KEY = "STATUS_Pending";
  
  // File name key.
  public static String FILENAME_KEY = "filename";
  
  // URN to entity map key.
  public static String URN_ENTITY_MAP_KEY = "URN_ENTITY_MAP";
  
  // Filepath map key.
  public static String FILEPATH_MAP_KEY = "FILEPATH_MAP";
  
  // Warning message key.
  public static String WARNING_MSG_KEY = "WARNING_MSG";
	
  private PrintStream m_out = System.out;
  
  /**
   * Holds only entities with a non-empty URN. Returned under URN_ENTITY_MAP_KEY.
   */
  private Map m_urnEntityMap = new HashMap();

	/**
	 * Raw binary path from the XML, mapped to "id_revision" of the first saved entity whose data
	 * was attached from that file.
	 */
	private Map m_alreadyLoadedFilepath = new HashMap();
	
	/**
	 * "id_revision" of each later entity that names an already-loaded binary path, mapped to the
	 * "id_revision" of the entity that carries the data.
	 */
	private Map m_filepathMap = new HashMap();
	
	/**
	 * Warnings for binaries that could not be found. Returned under WARNING_MSG_KEY.
	 */
	private List m_warningMsgs = new ArrayList();
  
	/**
	 * Constructor with base directory import.
	 *
	 * @param svc      The Library Service to use.
	 * @param ctx      The authentication context to use.
	 * @param baseDir  The directory to import from.
	 */
	public XMLLoader( LibraryService svc, LibraryContext ctx, File baseDir ) {
	  // Passes a null password and a null stream, so m_out keeps System.out.
	  this(svc, ctx, baseDir, null, null);
	}

	/**
   * Constructor with base directory import.
   *
   * @param svc      The Library Service to use.
   * @param ctx      The authentication context to use.
   * @param baseDir  The directory to import from.
	 * @param owPasswd The oracle wallet password.
   * @param out      The PrintStream object.
   */
  public XMLLoader( LibraryService svc, LibraryContext ctx, File baseDir, String owPasswd, PrintStream out ) {
    m_svc = svc;
    m_ctx = ctx;
    m_baseDir = baseDir;
    m_owPasswd = owPasswd;
    // A null stream leaves the System.out default in place.
    if(out != null)
      m_out = out;
  }

	/**
	 * Constructor without import directory for command file loading.
	 *
	 * @param svc      The Library Service to use.
	 * @param ctx      The authentication context to use.
	 */
	public XMLLoader(LibraryService svc, LibraryContext ctx ) {
	  // The base directory stays null here until setBaseDirectory supplies one.
	  m_svc = svc;
	  m_ctx = ctx;
	}
	
	
	/**
	 * Set the base directory for subsequent imports.
	 *
	 * @param dir  The directory to import from.
	 */
	public void setBaseDirectory( File dir ) {
		m_baseDir = dir;
	}


	/**
	 * Get a List of Entity's found in the import file without importing them.
	 *
	 * @param file The XML import file.
	 * @return List of Entity objects, or {@code null}.
	 */
	public List getEntitiesList( String file ) throws Exception {

		// Binds to the generated schema classes in the xml.schema package, loaded with this
		// class's class loader.
		JAXBContext jc = JAXBContext.newInstance( "oracle.sysman.swlib.generic.xml.schema", getClass().getClassLoader() );
		Unmarshaller u = jc.createUnmarshaller();

		// Collects validation events during unmarshalling; they are logged only when parsing
		// fails.
		ValidationEventCollector v = new ValidationEventCollector();
		u.setEventHandler( v );

		Entities entities = null;
		InputStream fin = null;

		try {
			// External entities in the import file are not resolved.
			XMLInputFactory xif = XMLInputFactory.newInstance();
			// External entities in the import file are not resolved.
			xif.setProperty( XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE );
			fin = new FileInputStream( file );
			entities = (Entities) u.unmarshal( xif.createXMLStreamReader( fin ) );
		} catch( Exception xcp ) {
			printEvents( v );
			throw xcp;
		} finally {
			if( fin != null ) {
				try {
					fin.close();
				}
				catch( Exception ex ) {
				}
			}
		}

		// Returns null when unmarshalling yields no root object.
		return (( entities != null ) ? entities.getEntity() : null);

	}
	
	
	/**
	 * Process and import the XML import file.
	 *
	 * @param file The XML import file.
	 * @return Map Object containing URN to Entity map, File Path to Entity Id_Revision map & warning messages. 
	 * @throws LibraryException
	 */
	public Map process(String file, boolean force) throws LibraryException, SQLException {

		// Must run first, because getStatus reads m_status while entities are processed.
		m_status = defineStatusParams();
		
		List entityList = null;
		
		try {
      entityList = getEntitiesList(file);
		} catch(Exception exp) {
		  // Any parse or validation failure is wrapped as an entities-metadata error before the
		  // repository is touched.
		  throw LibraryException.entitiesMetadataError(exp);
		}
		
    // With auto-commit off, every entity in the file commits together at the commit call below. A
    // LibraryException or RuntimeException from any entity rolls back the whole file.
    m_ctx.getRepositoryConnection().setAutoCommit(false);
		// Stays empty when the file yields no entity list. The maps put into it are the loader's
		// own fields, so on a reused loader they also hold results from earlier calls.
		Map returnVal = new HashMap();
		
		if(entityList != null) {
			try {
				Iterator iter = entityList.iterator();

				while(iter.hasNext()) {

					Entity e = (Entity) iter.next();

					processEntity(e, force);
				}
				
				m_ctx.getRepositoryConnection().commit();
				returnVal.put(URN_ENTITY_MAP_KEY, m_urnEntityMap);
				returnVal.put(FILEPATH_MAP_KEY, m_filepathMap);
				returnVal.put(WARNING_MSG_KEY, m_warningMsgs);
			} catch(LibraryException xcp) {
        m_ctx.getRepositoryConnection().rollback();
			  throw xcp;
			} catch(RuntimeException xcp) {
        m_ctx.getRepositoryConnection().rollback();
			  throw xcp;
			}
		}
		return returnVal;
	}
  
  
	private static void printEvents( ValidationEventCollector v ) {

		ValidationEvent[] ve = v.getEvents();

		if( ve != null ) {
			for( int i = 0; i < ve.length; i++ ) {
				m_log.error( ve[i].getMessage() );
				Throwable th = ve[i].getLinkedException();
				if( th != null ) {
					m_log.error( th );
				}
			}
		}

	}


	private void processEntity(Entity e, boolean force) throws LibraryException {

		LibraryEntity le = null;
		
		String originalFilename = "";
		
		String originalUploadStatus = "";

		if(m_log.isInfoEnabled())
		  m_log.info(" Uploading \"" + e.getDirectory() + "/" + e.getName() + "\"...");
		
		 // Retrieve the directory, create it if it does not already exist.
    Directory dir = retrieveDirectory(e.getDirectory());

		// Without force a new entity is always created. With force the latest entity of the same
		// name in the same directory is reused, and the save adds a revision to it.
		if(force) {
      // Check for same entity in the same directory across revisions of LibraryEntity.
		  try {
        le = entityExist(dir, e.getName());
      } catch(LibraryException exp) {
        throw LibraryException.entityExistsError(e.getName(), e.getDirectory(), exp);
      }
		}
		
		boolean originalEntityExists = false;
    if(null == le) {
			// Create a new LibraryEntity
			le = m_svc.createLibraryEntity( m_ctx.getCallerUsername() );
		} else {
		  originalEntityExists = true;
		  // Remembered so that a new revision with no binary on disk can keep pointing at the
		  // existing binary (see the originalEntityExists branch).
		  originalFilename = le.getRevProperty(FILENAME_KEY);
		  originalUploadStatus = le.getRevProperty(UPLOAD_STATUS_KEY);
		}
		
		le.setRevisionAuthor( m_ctx.getCallerUsername() );
		le.setName( e.getName() );
		le.setDescription( e.getDescription() );
		le.setType( e.getType() );
		le.setVendor( e.getVendor() );
		le.setProduct( e.getProduct() );
		le.setProductVersion( e.getProductVersion() );
		// checkMaturity throws IllegalArgumentException for an unknown level, which process treats
		// as a RuntimeException and rolls back.
		le.setMaturity( checkMaturity( e.getMaturity() ) );

		le.setDirectory( dir );

		Entity.PlatformsType platforms = e.getPlatforms();

		if( platforms != null && platforms.getPlatform() != null ) {
			le.setPlatforms( e.getPlatforms().getPlatform() );
		}

		setParameters( le, e );

		// References must be set before documents, because setDocuments looks up the reference a
		// document belongs to among the references attached here.
		setReferences( le, e );

		setDocuments( le, e );

    // Get binary file path 
	  String filepath = getBinary(e);
	  
	  // Check file existence
    boolean fileExists = false;
    // Four cases follow. The file exists: status comes from the XML, or 4 ('Ready'). No file, but
    // an existing entity: the binary is shared. A path is given but missing: warning, 'Pending'
    // upload and status 0. No path at all: status from the XML, or 4.
    if(filepath != null && !filepath.equals("")) {
      fileExists = fileExists(filepath);
    }
		
    String alreadyLoadedPath = null;
    boolean needToAddInFilePathMap = false;
    if (fileExists) {

      if(e.getStatus() != null)
        le.setStatus(getStatus(e.getStatus()));
      else
        le.setStatus(4); // Defaulting to 'Ready'.
		  
		  // Looked up by the raw XML path, before token replacement. This matches the key stored
		  // after the save.
		  alreadyLoadedPath = (String)m_alreadyLoadedFilepath.get(filepath);
      if(alreadyLoadedPath == null) {
        // Setting binary file.
        try {
          needToAddInFilePathMap = setBinary(le, e);
        }
        catch(IOException exp) {
          // The token is replaced here only so that the error reports a real path.
          String sep = System.getProperty("file.separator");
          if(sep.equals("\\")) {
            filepath = filepath.replaceAll(FILE_SEP, WIN_SEP);
          }
          else {
            filepath = filepath.replaceAll(FILE_SEP, sep);
          }
          throw LibraryException.binaryFileReadError(e.getName(), e.getDirectory(), filepath, exp);
        }
      }
      else
        needToAddInFilePathMap = true;
    }
    else if (originalEntityExists) {
      
      // Setting same filename for binary sharing.
      if(m_log.isDebugEnabled())
        m_log.debug("'" + e.getName() + "' entity, present under '" + e.getDirectory() +
                    "' directory, would share binary with the latest revision present in the repository.");
      le.setRevProperty(FILENAME_KEY, originalFilename);
      if(originalUploadStatus != null && !originalUploadStatus.equals(""))
        le.setRevProperty(UPLOAD_STATUS_KEY, originalUploadStatus);
      else
        le.setRevProperty(UPLOAD_STATUS_KEY, STATUS_PENDING_KEY);
    }
    else if(filepath != null && !filepath.equals("")) {
      String warningMsg = "Could not find '" + filepath + "' binary file, associated with '" + e.getName() +
                          "', defined under '" + e.getDirectory() + "' directory. Upload and entity status will " +
                          "be updated to Pending and Incomplete respectively.";
      m_warningMsgs.add(warningMsg);
      
      // Setting upload status as 'Pending' and entity status as 'Incomplete'.
      le.setRevProperty(FILENAME_KEY, null);
      le.setRevProperty(UPLOAD_STATUS_KEY, STATUS_PENDING_KEY);
      le.setStatus(0);
    }
		else {
      if(e.getStatus() != null)
        le.setStatus(getStatus(e.getStatus()));
      else
        le.setStatus(4); // Defaulting to 'Ready'.
		}
		
		// Encrypted secret properties are reset before setSecretProps adds any clear-text secrets
		// read from the wallet.
		le.setEncryptedSecretProperties(null);
		
		setSecretProps( le, e );
		
		try {
      // The saved entity's id and revision are used below as the "id_revision" keys. Example: id
      // 42 at revision 3 gives "42_3".
      le = m_svc.saveEntity( le );
		} catch( LibraryException exp ) {
		  throw LibraryException.importEntityError(e.getName(), e.getDirectory(), exp);
		}

    // File path map for duplicate entity, having same file path, presently under processing.
		if(needToAddInFilePathMap) {
		  // If alreadyLoadedPath == null means, entity id_revision is added as keys,
		  // to upload binary later, otherwise entity id_revision is added as values
		  // to associate entity id_revision with binary, previously added.
      if(alreadyLoadedPath == null)
        m_alreadyLoadedFilepath.put(filepath, le.getId() + "_" + le.getRevision());
      else
        m_filepathMap.put(le.getId() + "_" + le.getRevision(), alreadyLoadedPath);
		}
		
		// Both the URN map and the reference lookup are filled here, so entities later in the file
		// can reference this one.
		String urn = e.getUrn();
    if( urn != null && !urn.equals( "" ) )
		{
      m_alreadyLoaded.put( urn, le );
      m_urnEntityMap.put(urn, le);
		}
		else
    {
      m_alreadyLoaded.put( le.getName(), le );
    }
		if(m_log.isInfoEnabled())
		  m_log.info(" Entity, \"" + e.getDirectory() + "/" + e.getName() + 
                 " (" + le.getRevision() + ")\" created in the repository.");
	}


	/**
	 * Looks for a PKCS#12 wallet at <baseDir>/cert/<urn>/ewallet.p12. When the wallet is found, it
	 * opens it with m_owPasswd and copies every alias and its secret into a clear-text map.
	 * Entities without a URN, or imports without a cert directory, get no secrets.
	 */
	private void setSecretProps( LibraryEntity le, Entity e ) throws LibraryException {

		String urn = e.getUrn();

		File certDir = new File( m_baseDir, "cert" );
		
		if( certDir.exists() && urn != null ) {
			File urnDir = new File( certDir, urn );
			File storeFile = new File( urnDir, "ewallet.p12" );

			Map clearMap = new HashMap();
			if(storeFile.exists()) {
			  
			  if(m_owPasswd == null)
          throw LibraryException.oracleWalletPasswdNull(e.getName(), e.getDirectory());
			  
			  InputStream in = null;
			  try {
					in = new FileInputStream( storeFile );
					OracleWallet wallet = new OracleWallet();
					wallet.open(storeFile.getPath(), m_owPasswd.toCharArray());
					OracleSecretStore store = wallet.getSecretStore();
	        
					for(Enumeration en = store.internalAliases(); en.hasMoreElements();) {
	          String key = (String)en.nextElement();
	          String val = new String(store.getSecret(key));
	          clearMap.put(key, val);
					}
				} catch( FileNotFoundException exp ) {
				  throw LibraryException.oracleWalletFileReadError(e.getName(), e.getDirectory(), storeFile.getPath(), exp);
				} catch(OracleSecretStoreException exp) {
				  throw LibraryException.oracleWalletOpenError(e.getName(), e.getDirectory(), storeFile.getPath(), new Exception(exp));
				} catch(IOException exp) {
				  throw LibraryException.oracleWalletOpenError(e.getName(), e.getDirectory(), storeFile.getPath(), exp);
				} finally {
					if( in != null ) {
						try {
							in.close();
						}
						catch( Exception ex ) {
						}
					}
				}
			}
			// Secret properties are set only when the wallet produced at least one entry.
			if(clearMap.size() > 0)
			  le.setClearTextSecretProperties( clearMap );

		}
	}


	/**
    ## Checks if status value exists in the 'Status' hashmap and returns its status id,
    ## otherwise defaults it to 'Ready' status id.
   */
	private int getStatus(String status) {
    // Maps a status name from the XML to its id. Example: "Active" gives 1, while an unknown name
    // such as "Retired" falls back to 4 ('Ready').
    if(m_status.get(status) != null) {
      return ( ( Integer ) m_status.get(status) ).intValue();
    }
    return 4;
	}
  
  /*
   ## Checks existence of 'entityName' entity in the 'dir' directory across
   ## Library entity revisions and returns it, if it exists.
   */
  private LibraryEntity entityExist(Directory dir, String entityName) throws LibraryException
  {
    // Queries current revisions by name in the given directory, using Directory.ROOT when dir is
    // null. It then returns the first result whose directory id matches, or null when nothing
    // matches.
    List allEntities = null;
    if(dir == null) {
      allEntities = m_svc.selectEntities(entityName, null, null, null, null, 
                                         null, null, null, -1, Directory.ROOT, 
                                         null, null, null, null, "CURRENT");
    }
    else {
      allEntities = m_svc.selectEntities(entityName, null, null, null, null,
                                         null, null, null, -1, dir.getId(), 
                                         null, null, null, null, "CURRENT");
    }

    if (allEntities == null || allEntities.size() == 0) {
      return null;
    }
    
    for (int i = 0; i < allEntities.size(); i ++)
    {
      LibraryEntity entity = (LibraryEntity)allEntities.get(i);
      Directory entityDir = entity.getDirectory();
      if((entityDir != null && dir.getId().equals(entityDir.getId())) || 
         (entityDir == null && dir == null))
      {
        return entity;
      }
    }
 
    return null;
  }
  
  
	/**
	 * Accepts full or abbreviated levels. Example: "Beta" becomes "MAT_Beta", null or "" becomes
	 * "MAT_Untested", and "Alpha" becomes "MAT_Alpha", which is rejected with an exception naming
	 * the original "Alpha".
	 */
	String checkMaturity( String inMaturity ) {

		String maturity = inMaturity;

		// Accept the abbreviated versions of the maturity levels
		if( maturity != null && !maturity.equals( "" ) ) {
			if( !maturity.startsWith( "MAT_" ) ) {
				maturity = "MAT_" + maturity;
			}
		} else {
			maturity = "MAT_Untested";
		}

		if( !maturity.equals( "MAT_Untested" ) &&
		    !maturity.equals( "MAT_Beta" ) &&
		    !maturity.equals( "MAT_Production" ) ) {
			throw new IllegalArgumentException( "Invalid maturity status " + inMaturity );
		}
		return maturity;
	}


	/**
	 * Walks the path one segment at a time from the root (parent id null). Each segment is matched
	 * by name among the children of the current directory and created when missing. Example:
	 * "apps\db" finds or creates "apps" under the root, then "db" under it, and returns the
	 * Directory for "db". A null or empty path returns null, meaning the root.
	 */
	private Directory retrieveDirectory(String directory) throws LibraryException {
		if( directory == null || directory.equals( "" ) ) {
			return null;
		}
		// Leading separators and doubled separators produce empty segments, which the loop skips.
		// Example: "/a//b" splits to "", "a", "", "b".
		String[] dirs = sep.split( directory );

		String currentId = null;
		String currentDirPath = System.getProperty("file.separator");
		if( dirs != null ) {
			for( int i = 0; i < dirs.length; i++ ) {
				if( dirs[i] != null && !dirs[i].equals( "" ) ) {
					String matchId = null;
					List children = null;
					try {
						children = m_svc.getChildDirectories( currentId );
					} catch(LibraryException exp) {
					    throw LibraryException.retrieveChildDirectories(currentDirPath, exp);
					}
					if( children != null ) {
						Iterator iter = children.iterator();
						while( iter.hasNext() ) {
							Directory child = (Directory) iter.next();
							if( child.getName().equals( dirs[i] ) ) {
								matchId = child.getId();
								// currentDirPath is only used in error messages.
								currentDirPath += child.getName() + System.getProperty("file.separator");
								break;
							}
						}
					}
					if( matchId == null ) {
						// New directories are owned by the calling user. saveDirectory returns the
						// id that becomes the parent for the next segment.
						Directory newDir = new Directory( dirs[i], currentId, dirs[i] );
						newDir.setOwner( m_ctx.getCallerUsername() );
						currentDirPath += dirs[i] + System.getProperty("file.separator");
						matchId = m_svc.saveDirectory( newDir );
					}
					currentId = matchId;
				}
			}
		}
		return (( currentId == null ) ? null : m_svc.getDirectory( currentId ));
	}


	private void setParameters( LibraryEntity le, Entity e ) {

		Entity.ParametersType paramType = e.getParameters();
		if( paramType == null ) {
			return;
		}

		List parameters = paramType.getParameter();
		if( parameters == null ) {
			return;
		}

		Iterator iter = parameters.iterator();
		while( iter.hasNext() ) {
			Parameter parameter = (Parameter) iter.next();
			// Parameters marked as revision-level go to the revision properties; the rest go to
			// the entity properties.
			if( parameter.isRevision() ) {
				le.setRevProperty( parameter.getName(), parameter.getValue() );
			} else {
				le.setProperty( parameter.getName(), parameter.getValue() );
			}
		}
	}


	/**
	 * Turns each XML reference into a LibraryReference carrying the id and revision of an entity
	 * already loaded under the reference value. An empty value, or a value not yet loaded, aborts
	 * the entity with an exception, so referenced entities must come earlier in the import.
	 */
	private void setReferences( LibraryEntity le, Entity e ) throws LibraryException {

		Entity.ReferencesType refType = e.getReferences();
		if( refType == null ) {
			return;
		}

		List references = refType.getReference();
		if( references == null ) {
			return;
		}

		List libraryReferences = new ArrayList();

		Iterator iter = references.iterator();
		while( iter.hasNext() ) {

			Reference ref = (Reference) iter.next();

			String name = ref.getName();
			String type = ref.getType();
			String value = ref.getValue();

			LibraryEntity refEntity = null;

			if( value == null || value.equals( "" ) ) {
			  throw LibraryException.entityNotFound(value);
			} else {
				refEntity = (LibraryEntity) m_alreadyLoaded.get( value );
			}

			LibraryReference lr = new LibraryReference( name, type );

			if( refEntity != null ) {
				lr.setId( refEntity.getId() );
				lr.setRevision( refEntity.getRevision() );
			} else {
			  throw LibraryException.referencedEntityNotFound(e.getName(), e.getDirectory(), name);
			}

			libraryReferences.add( lr );

		}

		le.setReferences( libraryReferences );

	}


	/**
	 * Reads each document file as UTF-8 text. A document naming a reference is attached to that
	 * reference; otherwise it is attached to the entity. A path outside the base directory, or an
	 * unreadable path, aborts the entity.
	 */
	private void setDocuments( LibraryEntity le, Entity e ) throws LibraryException {

		Entity.DocumentsType docType = e.getDocuments();
		if( docType == null ) {
			return;
		}

		List documents = docType.getDocument();
		if( documents == null ) {
			return;
		}

		Iterator iter = documents.iterator();

		while( iter.hasNext() ) {

			Document doc = (Document) iter.next();

			String filepath = doc.getValue();
			
      String sep = System.getProperty("file.separator");
      if(sep.equals("\\")) {
        // WIN_SEP holds two backslashes because replaceAll treats a backslash in the replacement
        // as an escape. Example: "binFILE_SEPARATORa.zip" becomes "bin\a.zip" on Windows and
        // "bin/a.zip" elsewhere.
        filepath = filepath.replaceAll(FILE_SEP, WIN_SEP);
      }
      else {
        filepath = filepath.replaceAll(FILE_SEP, sep);
      }
		
			String fileContent = null;

			try {
				fileContent = readFile( filepath );
			} catch( IOException exp ) {
			  throw LibraryException.docFileReadError(e.getName(), e.getDirectory(), doc.getName(), filepath, exp);
			}
			LibraryReference lr = getRef( le, doc.getReference() );

			if( lr != null ) {
				lr.setDocument( doc.getName(), fileContent );
			} else {
				le.setDocument( doc.getName(), fileContent );
			}

		}

	}


	/**
	 * Returns the first reference already set on the entity whose name matches, or null for an
	 * empty name or no match.
	 */
	private LibraryReference getRef( LibraryEntity le, String refName ) {

		if( refName == null || refName.equals( "" ) ) {
			return null;
		}

		List l = le.getReferences();

		if( l != null ) {
			Iterator it = l.iterator();
			while( it.hasNext() ) {
				LibraryReference lr = (LibraryReference) it.next();
				if( lr.getName().equals( refName ) ) {
					return lr;
				}
			}
		}

		return null;
	}

	private String getBinary(Entity e) {
    
    Binary bin = e.getBinary();

    if(bin == null) {
      return null;
    }
    
    return bin.getValue();
	}
	
	/**
	 * Replaces the separator token, then checks existence under the base directory. A path that
	 * escapes the base directory counts as missing, so processEntity takes the warning or sharing
	 * branch instead of failing.
	 */
	private boolean fileExists(String filepath) {
	  
	  String sep = System.getProperty("file.separator");
	  if(sep.equals("\\")) {
	    filepath = filepath.replaceAll(FILE_SEP, WIN_SEP);
	  }
	  else {
      filepath = filepath.replaceAll(FILE_SEP, sep);
	  }
    File file;
    try {
      file = resolveInBaseDir(filepath);
    } catch(IOException exp) {
      return false;
    }
    
    if(file.exists())
      return true;
    
	  return false;
	}

	/**
	 * Resolves a file path against the base directory, making sure that the
	 * resulting file lies within the base directory when one is set.
	 */
	private File resolveInBaseDir(String filepath) throws IOException {
	  // Compares canonical paths, so ".." segments and symbolic links are resolved before the
	  // check. Example: with base "/imp", the path "../etc/x" becomes "/etc/x" and is rejected.
	  // The trailing separator keeps "/imp2/x" from matching "/imp".
	  File file = new File(m_baseDir, filepath);
	  if(m_baseDir != null) {
	    String base = m_baseDir.getCanonicalPath();
	    String target = file.getCanonicalPath();
	    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
	    if(!target.equals(base) && !target.startsWith(prefix)) {
	      throw new IOException("File path \"" + filepath + "\" is outside the import directory.");
	    }
	  }
	  return file;
	}
	
	/**
	 * Returns true only when a stream over the resolved file was handed to the entity with the XML
	 * binary type. processEntity uses that result to record the path for sharing. When the file is
	 * gone, the upload is marked 'Pending' and the status set to 0 instead.
	 */
	private boolean setBinary( LibraryEntity le, Entity e ) throws IOException {
	  
		Binary bin = e.getBinary();
		
		// Set binary details
    String filepath = bin.getValue();

    if(filepath == null || filepath.equals("")) {
      return false;
    }
    
    String sep = System.getProperty("file.separator");
    if(sep.equals("\\")) {
      filepath = filepath.replaceAll(FILE_SEP, WIN_SEP);
    }
    else {
      filepath = filepath.replaceAll(FILE_SEP, sep);
    }
    
    File file = resolveInBaseDir( filepath );
    if(file.exists()) {
      InputStream in = new BufferedInputStream( new FileInputStream( file ) );
      le.setData( in, bin.getType() );
      return true;
    }
    else {
      le.setRevProperty(FILENAME_KEY, "");
      le.setRevProperty(UPLOAD_STATUS_KEY, STATUS_PENDING_KEY);
      le.setStatus(0);
    }
    
    return false;
	}


	/**
	 * Reads the whole file in chunks of up to 1000 characters until read returns -1. The reader is
	 * closed even if reading fails.
	 */
	private String readFile( String filepath ) throws IOException {

		BufferedReader in = new BufferedReader( new InputStreamReader( new FileInputStream( resolveInBaseDir( filepath ) ),
		                                                               Charset.forName( "UTF-8" ) ) );

		StringWriter out = new StringWriter();
		char[] buffer = new char[1000];
		int read = 0;

		try {
			while( ( read = in.read( buffer, 0, 1000 ) ) > -1 ) {
				out.write( buffer, 0, read );
			}
			out.flush();
		} finally {
			in.close();
		}
		return out.toString();
	}
	
  /*
   ## Defines exposed Statuses of entity.
   */
  private Map defineStatusParams()
  {
    // The ids that XML status names can map to. No name maps to 2.
    Map status = new HashMap();

    status.put("Incomplete", new Integer(0));
    status.put("Active", new Integer(1));
    status.put("Inactive", new Integer(3));
    status.put("Ready", new Integer(4));

    return status;
  }
}
