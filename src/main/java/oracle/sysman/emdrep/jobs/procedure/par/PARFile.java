package oracle.sysman.emdrep.jobs.procedure.par;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emdrep.jobs.procedure.changeTracking.ChangeTrackingLog;
import oracle.sysman.emdrep.jobs.procedure.changeTracking.ChangeTrackingService;
import oracle.sysman.emdrep.jobs.procedure.changeTracking.ImportDeltaXML;
import oracle.sysman.emdrep.jobs.procedure.dal.DataAccessObject;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.ArgumentList;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.ELParseException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.ELParser;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.Expression;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.ExpressionInterface;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.FunctionExpression;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.QualifiedName;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.StandaloneArgument;
import oracle.sysman.emdrep.jobs.procedure.impl.ComponentStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.DirectiveStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.util.SWLibContext;
import oracle.sysman.emdrep.jobs.procedure.util.Unzip;
import oracle.sysman.emdrep.jobs.procedure.util.Zip;
import oracle.sysman.emgc.provision.xml.jaxb.par.FileType;
import oracle.sysman.emgc.provision.xml.jaxb.par.ObjectFactory;
import oracle.sysman.emgc.provision.xml.jaxb.par.Par;
import oracle.sysman.emgc.provision.xml.jaxb.par.ParImpl;
import oracle.sysman.emgc.provision.xml.jaxb.par.ParType;
import oracle.sysman.emgc.provision.xml.jaxb.par.SwlibTypeImpl;
import oracle.sysman.emgc.provision.xml.jaxb.par.XmlTypeImpl;
import oracle.sysman.eml.sec.credstore.JMXCredentialStoreUtil;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;
import oracle.sysman.swlib.generic.Directory;
import oracle.sysman.swlib.generic.LibraryEntity;
import oracle.sysman.swlib.generic.LibraryService;
import oracle.sysman.swlib.generic.exception.LibraryException;
import oracle.sysman.swlib.impl.component.ComponentURN;
import oracle.sysman.swlib.impl.component.metadata.MetadataManagerInternal;
import oracle.sysman.swlib.impl.component.metadata.SwlibMetadataException;

import org.apache.log4j.Category;

/**
 *  Class encapsulating all functionality related to a PAR File
 *
 */
public class PARFile extends BaseObj
{
	private static final Category LOGGER = Category.getInstance(PARFile.class);
	private static final String CONTEXT_PATH = "oracle.sysman.emgc.provision.xml.jaxb.par";
	private File m_par;
	private File m_dir;
	private File m_workDir;
	private File m_xml;
	private ParImpl m_parImpl;
	private ArrayList m_modules;
	private boolean m_secureMode;
	private boolean m_swlibEntityExported = true;
	
	public static final String CAT_DP = "dp";
	public static final String PROCEDURE = "procedure";
	public static final String PROCEDURE_NAME = "procedureDispName";
	public static final String PROCEDURE_DESC = "procedureDesc";
	public static final String PROCEDURE_XML = "procedure.xml";
	public static final String PROCEDURES_DIR = "procedures";
	public static final String SWLIB_DIR = "swlib";
	public static final String PAR_XML_DIR = "META-INF";
  public static final String DIRECTIVE_TYPE="COMP_Directives";
  public static final String COMPONENT_TYPE="COMP_Component";
  public static final String DIR_SEPARATOR="/";
  public static final String WILDCARD=".*";
  public static final String WILDCARD_REGEX="\\.\\*";
  
	/**
	 *  Constructor
	 * 
	 *@param  f             PAR file
	 *@param  conn          Database connection used to connect to the repository
	 *@exception  IOException     Thrown if the PAR file cannot be extracted or parsed
	 *@exception  SQLException    Thrown if sql error occurs
	 */
	public PARFile(File f, Connection conn, String user)
		throws IOException, SQLException
	{
		this(f, conn, user , true);
	}

	/**
	 *  Constructor
	 * 
	 *@param  f             PAR file
	 *@param  conn          Database connection used to connect to the repository
	 *@param  secure        True if a secure PAR file is being imported
	 *@exception  IOException     Thrown if the PAR file cannot be extracted or parsed
	 *@exception  SQLException    Thrown if sql error occurs
	 */
	public PARFile(File f, Connection conn, String user, boolean secure)
		throws IOException, SQLException
	{
		m_par = f;
		m_dir = f.getParentFile();
		Date date = new Date();
		// The work directory name ends in the current time in milliseconds, so repeated imports
		// next to the same PAR file get separate directories.
		String timestamp = "_" + date.getTime();
		m_secureMode = secure;
		m_workDir = new File(m_dir, "work" + timestamp);
		m_workDir.mkdir();
		try
		{
			// The PAR is extracted before par.xml is read; a failure is wrapped so the message
			// names the PAR file.
			Unzip.unzip(m_par, m_workDir, false);
		}
		catch(IOException e)
		{
			IOException ioe = new IOException("Exception occurred while extracting contents of the given PAR file: " 
			+ getName() + ". Check if the PAR file is empty or not properly constructed zip file. Exception message: " + e.getMessage());
			ioe.initCause(e);
			throw ioe;
		}
		m_xml = new File(new File(m_workDir, PAR_XML_DIR), "par.xml");
		if(!m_xml.exists())
			throw new IOException("META-INF/par.xml does not exist !");
		//read/parse the XML file
		FileInputStream fin = null;
		try
		{
			fin = new FileInputStream(m_xml);
			// Unmarshalling validates against the schema, so a par.xml that breaks the schema
			// fails here as an IOException.
			m_parImpl = (ParImpl)unmarshall(fin);
		}
		catch(JAXBException e)
		{
			IOException ioe = new IOException("Exception occurred while parsing the given PAR file: " 
			+ getName() + ". Exception message: " + e.getMessage());
			ioe.initCause(e);
			throw ioe;
		}
		finally
		{
			if(fin != null)
				fin.close();
		}
		//track the modules
		m_modules = new ArrayList();
		// Only swlib and xml modules are kept; other module kinds listed in par.xml are ignored.
		Iterator i= m_parImpl.getModules().getSqlOrSwlibOrDlf().iterator();
		while(i.hasNext())
		{
			Object obj = i.next();
			if (obj instanceof SwlibTypeImpl) {
				m_modules.add(new SwlibModule(this, (SwlibTypeImpl)obj, conn, user));
			} else if (obj instanceof XmlTypeImpl) {
				m_modules.add(new XMLModule(this, (XmlTypeImpl)obj));
			}
		}
	}
	  
	/**
	 * Leaves every field null, the state used for export and setup checks; getName and the
	 * description getters return null then.
	 */
	public PARFile()
	{
	}

	/**
	 *  gets the file object for this particular PAR file
	 *
	 *@return    the file
	 */
	public File getFile()
	{
		return m_par;
	}

	/**
	 *  gets the directory where the contents of this PAR file are extracted
	 *
	 *@return    the working directory
	 */
	public File getWorkDir()
	{
		return m_workDir;
	}

	/**
	 *  gets the short name of the PAR file
	 *
	 *@return    the name
	 */
	@Override
	public String getName()
	{
		if(m_par == null)
		{
		  return null;
		}
		return m_par.getName();
	}

	/**
	 *  gets the display name of the PAR file
	 *
	 *@return    the display name
	 */
	@Override
	public String getDisplayName()
	{
		if(m_parImpl == null)
		{
		  return null;
		}
		return m_parImpl.getDisplayName();
	}

	/**
	 *  gets the description
	 *
	 *@return    the description
	 */
	@Override
	public String getDescription()
	{
		if(m_parImpl == null)
		{
		  return null;
		}
		return m_parImpl.getDescription();
	}

	/**
	 *  dump this objects data to standard output
	 */
	public void dump()
	{
		println("PAR file = " + m_par);
		println("Work Dir  = " + m_workDir);
		println("XML file = " + m_xml);
		println("PAR Object = " + m_parImpl);
	}

	/**
	 *  print a summary 
	 */
	@Override
	public void printSummary()
	{
		println("File : " + m_par.getName());
		println("Name : " + getDisplayName());
		println("Description : " + getDescription());
		println("List of Modules : \n");
		Iterator i = getModules().iterator();
		while(i.hasNext())
		{
		  BaseObj obj = (BaseObj)i.next();
		  obj.printSummary();
		  println();
		}
	}

	/**
	 *  cleans up all temporary files and directories
	 *
	 *@exception  IOException     thrown in case io error happens
	 */
	public void cleanup()
		throws IOException
	{
		rmrf(m_workDir);
	}

	/**
	 *  recursively remove all files and subdirs of a given directory
	 *
	 *@param  f             directory under consideration
	 *@exception  IOException     thrown if an io error occurs
	 */
	public static void rmrf(File f)
		throws IOException
	{
		// Deletes depth first so each directory is empty before its own delete; delete failures
		// are ignored and not reported.
		if(f.isDirectory())
		{
			File[] files = f.listFiles();
			if(files != null)
			{
				for(int i = 0; i < files.length; i++)
				{
					rmrf(files[i]);
				}
			}
		}
		f.delete();
	}

	/**
	 *  Unmarshalls a xml file and returns the corresponding JAXB object
	 *
	 *@param  in            xml file
	 *@return               the object
	 *@exception  JAXBException  thrown in case of error while creating the JAXB obj
	 */
	private Object unmarshall(InputStream in)
		throws JAXBException
	{
		Unmarshaller um = JAXBContext.newInstance(CONTEXT_PATH, getClass().getClassLoader()).createUnmarshaller();
		um.setValidating(true);
		Object obj = um.unmarshal(in);
		return obj;
	}

	/**
	 *  Marshalls a JAXB object and writes output to a file
	 *
	 *@param  o             the JAXB object
	 *@param  out           output stream
	 *@exception  JAXBException  thrown if a JAXB exception occurs
	 */
	private void marshall(Object o, FileOutputStream out)
		throws JAXBException
	{
		Marshaller m = JAXBContext.newInstance(CONTEXT_PATH, getClass().getClassLoader()).createMarshaller();
		m.marshal(o, out);
	}

	/**
	 *  Gets the module list
	 *
	 *@return    the module list
	 */
	public List getModules()
	{
		return m_modules;
	}
	
	/**
	 *  Gets all the xml modules within the module list
	 *
	 *@return    the xml modules
	 */
	public List getAllXMLModules()
	{
		ArrayList xmlModules = new ArrayList();
		Object obj;
		for(int i=0; i<m_modules.size(); i++)
		{
		    obj = m_modules.get(i);
			if(obj instanceof XMLModule)
			{
				xmlModules.add(obj);
			}
		}
		return xmlModules;
	}
	
	/**
	 *  Gets all the swlib modules within the module list
	 *
	 *@return    the swlib modules
	 */
	public List getAllSwlibModules()
	{
		ArrayList swlibModules = new ArrayList();
		Object obj;  
		for(int i=0; i<m_modules.size(); i++)
		{
			obj = m_modules.get(i);
			if(obj instanceof SwlibModule)
			{
				swlibModules.add(obj);
			}
		}
		return swlibModules;
	}
	
	/**
	 *  Exports the software library entities and deployment procedure xml data of the passed Procedure
	 *  guids and creates a PAR file with name passed by user
	 *
	 *@param  guid          Comma separated guids of the procedures which need to be exported.
	 *@param  par           The name of the PAR file created
	 *@param  name          The display name of the exported PAR file
	 *@param  desc          The description of the exported PAR file
	 *@param  metadataOnly  If true do not export software library content. Exports only relevant metadata.
	 *@param  password      Use passed string as password for encrypting the exported PAR file
	 *@param  verbose       Verbosity need to be enabled or not ?
	 *@param  repPasswd     The password of the management repository
	 *@param force           Need to regenerate metadata before export? ( EXTENDABLE PROCEDURES )
	 *@exception  Exception Exception in processing export request
	 */
	public void export(String guid, String par, String name, String desc, boolean metadataOnly, String password, boolean verbose, String repPasswd, boolean force)
		throws Exception
	{
		// GUIDs are split on commas with no trimming, so spaces around them stay part of each
		// GUID.
		String[] guids = guid.split(",");

		List fileList = exportProcedures(guids, metadataOnly, password, verbose, repPasswd, force);
		createPARXML(name, desc, fileList);
		zipPAR(par);
		println("Export of the user procedure was successful. Corresponding PAR file is stored as \"" + par + "\"");
		
		/************ CLEANUP EXPORT WORK *********/
		rmrf(new File("procedure.xml"));
		rmrf(new File(PAR_XML_DIR));
		rmrf(new File(PROCEDURES_DIR));
		// The swlib directory is removed only when it was kept; when no entity data was exported
		// it has already been deleted.
		if(m_swlibEntityExported)
		{
			rmrf(new File(SWLIB_DIR));
		}
	}

	private void zipPAR(String par)
		throws IOException
	{
		List files = new ArrayList();

		addFile(files, PAR_XML_DIR);
		addFile(files, PROCEDURES_DIR);
		// The zip holds relative paths, so entries are rooted at META-INF, procedures and swlib
		// exactly as import expects.
		if(m_swlibEntityExported)
			addFile(files, SWLIB_DIR);
		Zip.zip(files, par, false);
	}

	private void addFile(List files, String dirOrFile)
	{
		File f = new File(dirOrFile);
		if (f.isDirectory()) 
		{ // Only add the files to the list, not directories
			// Recursion collects only regular files; a path that is neither directory nor file is
			// still added as given.
			File[] fileList = f.listFiles();
			for (int i = 0; i < fileList.length; i++)
			{
				addFile(files, fileList[i].getPath());
			}
		} 
		else 
		{
			files.add(dirOrFile);
		}
	}
	
	private void createPARXML(String name, String desc, List fileList) throws IOException, JAXBException
	{
		ObjectFactory objFactory = new ObjectFactory();
		m_xml = new File(PAR_XML_DIR, "par.xml");
		
		Par p = objFactory.createPar();
		p.setDisplayName(name);
		p.setDescription(desc);
		ParType.ModulesType mt = p.getModules();
		if(mt == null)
		{
			mt = objFactory.createParTypeModulesType();
			p.setModules(mt);
		}
		List modules = mt.getSqlOrSwlibOrDlf();
		
		// Create xml module
		ParType.ModulesType.XmlCode xml = objFactory.createParTypeModulesTypeXmlCode();
		xml.setName(PROCEDURES_DIR);
		xml.setDisplayName("Deployment procedure directory");
		xml.setCategory(CAT_DP);
		
		List files = xml.getFile();
		for(int i = 0; i < fileList.size(); i++)
		{
			FileType f = objFactory.createFileType();
			Map file = (Map)fileList.get(i);
			f.setFilename((String)file.get(PROCEDURE_XML));
			f.setDisplayName((String)file.get(PROCEDURE_NAME));
			f.setDescription((String)file.get(PROCEDURE_DESC));
			files.add(f);
		}
		modules.add(xml);
		
		if(m_swlibEntityExported)
		{
			ParType.ModulesType.Swlib swlib = objFactory.createParTypeModulesTypeSwlib();
			swlib.setName(SWLIB_DIR);
			swlib.setDisplayName("Software library entities");
			modules.add(swlib);
		}
		
		FileOutputStream out = null;
		try 
		{
			File dir = new File(PAR_XML_DIR);
			// On failure to create META-INF, or if par.xml already exists, this throws an
			// IOException, so export stops instead of zipping without a fresh par.xml.
			if(!dir.exists() && !dir.mkdir())
			{
				throw new IOException("Cannot create " + PAR_XML_DIR + " subdirectory");
			}
			
			// createNewFile fails when a par.xml is left over from an earlier export in this
			// directory.
			if (!m_xml.createNewFile()) {
				throw new IOException("File META-INF/par.xml already exists");
			}
			out = new FileOutputStream(m_xml);
			marshall(p, out);
		} 
		catch (JAXBException jaxbe)
		{
			LOGGER.error("Cannot create provisioning archive XML file", jaxbe);
			throw jaxbe;
		} 
		catch (IOException ioe)
		{
			LOGGER.error("Cannot create provisioning archive XML file", ioe);
			throw ioe;
		} 
		finally 
		{
			if (out != null) 
			{
				out.close();
			}
		}
	}
	
	private List exportProcedures(String[] guids, boolean metadataOnly, String password, boolean verbose, String repPasswd, boolean force) throws Exception
	{
		// reposUser stays null, so the software library context is set up with a null user during
		// export.
		String reposUser = null;
		List pImplList = null;
		try
		{
	      Connection conn = EmctlUtil.getReposConn(System.getProperty("INSTANCE_HOME"),repPasswd.toCharArray());
        PAFDepot.instance().setConnection(conn);
			// A single GUID goes through getProcedure, so a bad GUID surfaces as an error from
			// that lookup rather than as an empty list.
			if (guids.length==1) {
				pImplList = new ArrayList();
				pImplList.add(PAFDataSource.instance().getProcedure(guids[0]));
			} else {
				pImplList = PAFDataSource.instance().getProcedures(guids);
			}
		}
		catch(SQLException sqle)
		{
			// The message names only the first GUID, even when several were passed.
			println("Could not load the procedure object for the specified guid '" + guids[0] + "'. Make sure to pass valid procedure guid.");
			throw sqle;
		} 
		File dir = new File(PROCEDURES_DIR);
		if(!dir.exists() && !dir.mkdir())
		{
			println("Cannot create " + PROCEDURES_DIR + " subdirectory");
		}
		NumberFormat numFormat = NumberFormat.getInstance();
		numFormat.setMinimumIntegerDigits(3);
		List fileList = new ArrayList();
		m_swlibEntityExported = false;
		ProcedureImpl pImpl;
		// i advances only after a successful iteration; every failure rethrows, so the loop cannot
		// spin on one procedure.
		for(int i= 0; i < pImplList.size(); ) {
			pImpl = (ProcedureImpl)pImplList.get(i);
			try {
				// Regenerate the delta metadata of the procedure before exporting it.
				if (force) {
					ChangeTrackingService.instance().regenerateMetadataForDelta(pImpl);
				}
				
				Map file = new HashMap();
				
				// Files are named with a 1-based, at least three-digit index: the first procedure
				// becomes procedure_001.xml.
				String procName = "procedure_" + numFormat.format(i+ 1);//1-based
				String procXMLName = procName + ".xml";

				// The flag stays set once any procedure has exported library entities, so the swlib
				// directory is zipped, listed in par.xml and removed if any procedure needs it.
				boolean exported = extractEntitiesAndReplaceURNs(pImpl, metadataOnly, password, verbose, reposUser);
				m_swlibEntityExported = m_swlibEntityExported || exported;

				// The delta XML is written only for procedures that are not Oracle-owned, yet the
				// filename is still listed in par.xml for every procedure.
				if(!pImpl.isOracle()) {
					FileOutputStream deltaFout = new FileOutputStream(PROCEDURES_DIR + File.separator + procXMLName); // overwrite
				
					try {
						ChangeTrackingLog log = ChangeTrackingService.instance().createLog(pImpl);
						log.marshal(deltaFout);
					} finally {
						deltaFout.close();
					}
				}
				
				file.put(PROCEDURE_XML, procXMLName);
				file.put(PROCEDURE_NAME, pImpl.getName());
				file.put(PROCEDURE_DESC, pImpl.getDescription().toString());
				fileList.add(file);
				i++;
			}
			catch(FileNotFoundException fnfe) {
				println("Cannot create deployment procedure XML file");
				throw fnfe;
			}
			catch(Exception e) {
				if (pImpl == null) {
				    println("Encountered exception while fetching the relevant data for the procedure: " + e.getMessage());
				} else {
	  			println("Encountered exception while fetching the relevant data for procedure name/owner = '" + pImpl.getDisplayName() + "'/'" + pImpl.getCreatedBy() + "' : "+ e.getMessage());
				}
				throw e;
			}
		}
			
		return fileList;
	}
	
	/**
	 * Constructs a HashMap mapping from the path of each component (or directive) to the
	 * corresponding LibraryEntity objects.
	 * @param libSvc the LibraryService used to query the software library 
	 * @return the map from component/directive path to LibraryEntity objects
	 */
	private HashMap constructNameToEntityMap(LibraryService libSvc) throws LibraryException, IOException
	{
		HashMap map = new HashMap();
		addEntitiesToMap(libSvc, map, COMPONENT_TYPE);
		addEntitiesToMap(libSvc, map, DIRECTIVE_TYPE);
		return map;
	}
	
	private void addEntitiesToMap(LibraryService libSvc, HashMap map, String type) throws LibraryException, IOException
	{
		List entities = null;
		try {
			entities = libSvc.selectEntities(null, null, type,
				null, null, null, null, null, -1, null, null,
				null, null, null, null);
		} catch (LibraryException le) {
			println("Error retrieving software library contents");
			throw le;
		}
		
		Iterator it = entities.iterator();
		while (it.hasNext()) {
			LibraryEntity le = (LibraryEntity)it.next();
			String name = le.getName();
			String rev = le.getRevision();

			Directory dir = le.getDirectory();
			// The path is built leaf to root; the root directory name is replaced by the localized
			// plural name of its component type.
			while (dir != null) {
				if (dir.getParent() == null) {
					ComponentType ct = ComponentType.fromPluralKey(dir.getName());
					name =  ct.getPluralNameResourceKey().localize() + DIR_SEPARATOR + name;
				} else
					name = dir.getName() + DIR_SEPARATOR + name;
				dir = libSvc.getDirectory(dir.getParent());
			}

			// Entities sharing a display path keep the highest numeric revision; on a tie the
			// later one wins, and an unparsable revision keeps the earlier one.
			LibraryEntity oldle = (LibraryEntity) map.get(name);
			if (oldle != null) {
				// check the revisions - we want to use the latest revision
				String oldRev = oldle.getRevision();
				try {
					if (!(Double.parseDouble(rev) < Double.parseDouble(oldRev)))
						map.put(name, le);
				} catch (NumberFormatException nfe) {
					// the old revision will be used
					println("Cannot compare the following versions: " + rev + ", " + oldRev);
				}
			} else {
				// name is not in the map, add the entity
				map.put(name, le);
			}
		}	
	}

	/**
	 * Checks if the passed string "path" begins with the passed "matcher",
	 * compared case-sensitively.
	 */
	private boolean startsWith(String path, String matcher)
	{
		if (path.length() < matcher.length()) {
			return false;
		}
		String pathStart = path.substring(0,matcher.length());
		return matcher.equals(pathStart);
	}

	/**
	 * Replaces beginning of the passed "path" with the passed "replacement",
	 * if and only if "path" begins with the passed "matcher", case-sensitively.
	 * Else the passed "path" is returned as-is.
	 */
	private String replaceFirst(String path, String matcher, String replacement)
	{
		if (! startsWith(path, matcher)) {
			return path;
		}
		String pathRemainder = path.substring(matcher.length(), path.length());
		return replacement + pathRemainder;
	}

	/**
	 * Normalize SWLIB entity paths to sanitize them.  In particular, sanitize paths
	 * exported from earlier Procedure step versions into ones applied in newer versions.
	 * 
	 * @return the normalized path. In the event the path is not an SWLIB entity it is returned
	 * as-is.
	 */
	private String sanitizeSwlibEntityPath(String swlibEntityPath)
	{
		// Only EL strings are rewritten; this also returns null input unchanged, assuming
		// isExprLangString accepts null.
		if (!ExpressionManager.instance().isExprLangString(swlibEntityPath))
		{
			return swlibEntityPath;
		}

		String badCompPrefix = "${" + GET_ENTITY_URN_FUNC + "('" + "Components" + DIR_SEPARATOR;
		String badDirPrefix = "${" + GET_ENTITY_URN_FUNC + "('" + "Directives" + DIR_SEPARATOR;

		String compPrefix = "${" + GET_ENTITY_URN_FUNC + "('" + "COMP_Components" + DIR_SEPARATOR;
		String dirPrefix = "${" + GET_ENTITY_URN_FUNC + "('" + DIRECTIVE_TYPE + DIR_SEPARATOR;

		// Only the first matching prefix is rewritten; e.g. "${ora:getEntityURN('Components/x')}"
		// becomes "${ora:getEntityURN('COMP_Components/x')}".
		if ((swlibEntityPath != null) && startsWith(swlibEntityPath, badCompPrefix)) {
			swlibEntityPath = replaceFirst(swlibEntityPath, badCompPrefix, compPrefix);
		}
		else if ((swlibEntityPath != null) && startsWith(swlibEntityPath, badDirPrefix)) {
			swlibEntityPath = replaceFirst(swlibEntityPath, badDirPrefix, dirPrefix);
		}
		
		return swlibEntityPath;
	}

	/**
	 * Checks whether a string is blank.
	 * 
	 * @param str incoming string
	 * @return true if <code>str</code> is null, zero length, or whitespace-only.
	 */
	private boolean isBlank(String str) {
		return (str == null) || (str.isEmpty()) || (str.trim().isEmpty());
	}

	private boolean extractEntitiesAndReplaceURNs(ProcedureImpl pImpl, boolean metadataOnly,
		String password, boolean verbose, String user)
		throws LibraryException, IOException, SQLException, PAFException, SwlibMetadataException, StorageException, ComponentException {
		// Exports the referenced entities into a directory "swlib" (one directory below procedure.xml)
		List<ComponentURN> entities = new ArrayList<ComponentURN>();//contains all the URNs of all the SWLIB entities in the current procedure.
		String expr = null;
		Connection conn = null;
		// Holds the path (both old & new) to places where the component/directive based URN is used. 
		Map<String, Map<String, String>> warnings = new HashMap<String, Map<String, String>>();
		try {
			conn = PAFDepot.instance().getRepoConnection();
			if (conn == null) {
				throw new PAFException("Sql connection not set in the paf context");
			}
		} catch (Exception e) {
			throw new PAFException("Exception while getting the sql connection", e.fillInStackTrace());
		}
		
		// Check that the software library is set up and has writable storage attached to it
		checkSwlibAccessible(conn, user);
		
		MetadataManagerInternal swMetaManager = new MetadataManagerInternal(); 		

		/* create a ExecutionContextImpl object and set the current procedure object.
		 * This will allows us to use expression language functions to retrieve steps etc
		 * for a procedure.
		 */
		ExecutionContextImpl ctx = new ExecutionContextImpl();
		ctx.setCurrentProcedure(pImpl);
		
		List<Step> steps = pImpl.allSteps();
		for (int i = 0; i < steps.size(); i++)
		{
			Step s = steps.get(i);
		
			if (s instanceof ComponentStepImpl)
			{
				ComponentStepImpl componentStep = (ComponentStepImpl)s;

				String orig_component = componentStep.getComponent();
				String orig_directive = componentStep.getDirective();

				// If component field or directive field is empty skip this step ...
				if (isBlank(orig_component) || isBlank(orig_directive))
				{
					continue;
				}

				// Normalize the component and directive paths.
				//
				String component = sanitizeSwlibEntityPath(orig_component);
				String directive = sanitizeSwlibEntityPath(orig_directive);
				
				try {
					// extractEntities returns null when it cannot resolve the value; the checks
					// below then keep the original component rather than blanking it.
					expr = extractEntities(s.getDisplayName().getDefaultString(), component, entities, "Component", ctx, warnings);
					// Normalize again, just in case the component does not have a steady or fixed path, e.g. if it is EL.
					expr = sanitizeSwlibEntityPath(expr);
				} catch (UrnException e) {
					// Log an exception message and move on to the next step
					println("Couldn't extract component : " + component + " ; Message = " + e.getMessage());
					e.printStackTrace();
					// A URN failure on the component skips the directive of the same step too.
					continue;				
				}
				// preserve old values, if 'expr' for some reason is null or length is invalid
				if ((expr != null) && (expr.length() > 0) && (! expr.equals(orig_component)))
				{
				  // Changing URN to the new path equivalent
				  componentStep.setComponent(expr);
				}
				
				try {
					expr = extractEntities(s.getDisplayName().getDefaultString(), directive, entities, "Directive", ctx, warnings);
					// Normalize again, just in case the directive does not have a steady or fixed path, e.g. if it is EL.
					expr = sanitizeSwlibEntityPath(expr);
				} catch (UrnException e) {
					// Log an exception message and move on to the next step
					println("Couldn't extract directive for component : " + directive + " ; Message = " + e.getMessage());
					e.printStackTrace();
					continue;				
				}
				// preserve old values, if 'expr' for some reason is null or length is invalid
				if ((expr != null) && (expr.length() > 0) && (! expr.equals(orig_directive)))
				{
				  // Changing URN to the new path equivalent
				  componentStep.setDirective(expr);
				}
			}
			
			else if (s instanceof DirectiveStepImpl)
			{
				DirectiveStepImpl directiveStep = (DirectiveStepImpl)s;
				
				String orig_directive = directiveStep.getDirective();
				
				// If directive field is empty skip this step ...
				String directive = sanitizeSwlibEntityPath(orig_directive);
				if (isBlank(directive))
				{
					continue;
				}
				try {
					expr = extractEntities(s.getDisplayName().getDefaultString(), directive, entities, "Directive", ctx, warnings);
					// Normalize again, just in case the directive does not have a steady or fixed path, e.g. if it is EL.
					expr = sanitizeSwlibEntityPath(expr);
				} catch (UrnException e) {
					// Log an exception message and move on to the next step
					println("Couldn't extract directive : " + directive + " ; Message = " + e.getMessage());
					e.printStackTrace();
					continue;
				}
				// preserve old values, if 'expr' for some reason is null or length is invalid
				if ((expr != null) && (expr.length() > 0) && (! expr.equals(orig_directive)))
				{
				  directiveStep.setDirective(expr);
				}
			}
		}
		
		/* No entities to export */
		if(entities.size() == 0) 
		{
			return false;
		}

		// Swlib entities are exported into "swlib" subdirectory in the current directory, therefore creating that subDir here.
		File dir = new File(SWLIB_DIR);
		if(!dir.exists() && !dir.mkdir())
		{
			println("Cannot create " + SWLIB_DIR + " subdirectory");
		}
		
		swMetaManager.exportEntitiesByRoot(SWLIB_DIR, entities, password, null, metadataOnly);	

		
		// Do CleanUP ...size of swlib dir, removal
		File swlibDir = new File(SWLIB_DIR);
		// The export may create only empty subdirectories; in that case the directory is removed
		// and the procedure is treated as having no swlib content.
		if (swlibDir.isDirectory()) {
			// Look into all the swlib dir's subdirectories & determine if there is swlib data present.
			File[] files = swlibDir.listFiles();
			if(files == null) {
				rmrf(new File(SWLIB_DIR));
				return false;
			}
			boolean hasExportedSwlibData = false;
			for (File fl : files) {
				if (fl.isDirectory()) {
					if (fl.listFiles() != null && fl.listFiles().length > 0) {
						hasExportedSwlibData = true;
						break;
					}
				}
			}
			if (!hasExportedSwlibData) {
				rmrf(new File(SWLIB_DIR));
				return false;
			}
		}
				
		// Now display the warnings.
		printSwlibWarnings(pImpl.getDisplayName().getDefaultString(),warnings);
		return true;
	}

	private void printSwlibWarnings(String procName, Map<String, Map<String, String>> warnings) {

		if (warnings.size() == 0) { return; }

		println("\n\tWARNING" +
				"\n\t==============================================================" +
				"\n\tFollowing Component/Directive steps in the exported procedure '" +
				procName + "' have references " +
				"\n\tto specific version of software library entities. At the time of import of this PAR file into an " +
				"\n\tEnterprise Manager setup, these steps will be modified to point to the latest software library entities.");

		for (String stepName : warnings.keySet()) {
			for (String entityType : warnings.get(stepName).keySet()) {
				// now display the warning
				println("\t\tStep name = '" + stepName+ "' , " +
						entityType +" path = '" + warnings.get(stepName).get(entityType));
			}
		}
		println("\t==============================================================" + "\n");
	}
	
	private static String GET_ENTITY_URN_FUNC = "ora:getEntityURN";

	private String extractEntities(String stepName, String value, 
						List<ComponentURN> entities, String entityType,
						ExecutionContext ctxt, Map<String, Map<String, String>> warnings) throws UrnException {

		String err = "Could not determine software library entity for: " + value;
		String OLD_GET_ENTITY_URN_FUNC = "ora:getURNFromPath";

		if (isBlank(value)) {
			return null;
		}
		// in case an old procedure is being exported, we need to replace ora:getURNFromPath() with ora:getEntityURN()
		value = value.replaceAll(OLD_GET_ENTITY_URN_FUNC, GET_ENTITY_URN_FUNC); //case-sensitive

		String expr = "";
		ComponentURN compURN = null;
		
		if (ExpressionManager.instance().isExprLangString(value))
		{
				Expression el;
				try
				{
					el = ELParser.getELParser().parseString(value);
				}
				catch(ELParseException elpe)
				{
					println(err);
					return null;
				}
				
				if (!(el instanceof FunctionExpression))
				{
					println(err);
					return null;
				}
				
				FunctionExpression fel = (FunctionExpression)el;
				
				// Check if the functionName is correct or not
				if (!(fel.getName().equalsIgnoreCase(OLD_GET_ENTITY_URN_FUNC) ||
						fel.getName().equalsIgnoreCase(GET_ENTITY_URN_FUNC)))
				{
					println(err);
					return null;
				}
				
				ArgumentList args = fel.getArgList();
				String retVal = null;
				
				// Handle old behavior (2-argument)
		
				if (args != null) 
				{
					if (args.getSize() == 2) {
					/* now remove the second argument: a quoted numeric version value with a leading comma. */
						retVal = value.replaceFirst(",[\\s]*'[\\d]+[\\.\\d]*'", ""); 
					}
					String regex = removeEL(args.get(0));
					// The first argument is reduced to literal text: EL parts other than plain
					// names and ora:concat become ".*", so an all-dynamic path leaves nothing here
					// and is not resolved.
					String regexWithoutWildcards = regex.replaceAll(WILDCARD_REGEX, "");
					//If there is no string apart from "wildcard characters" in expression, then we need not do anything
					if(regexWithoutWildcards.length() <= 0) 
					{
						// retVal is null unless the two-argument form was seen, so a one-argument
						// all-wildcard call keeps the step's original value.
						return retVal;
					}
					ComponentManager compMgr = null;
					try 
					{
						// Evaluating the function against the procedure context resolves the path
						// to a concrete URN; an EvaluationException here usually means the path
						// depends on execution-time inputs, so the value is left unchanged (null
						// return).
						String str = (String)fel.eval(ctxt);
						compURN = (ComponentURN)URN.fromString(str);
						compMgr = ComponentManagerFactory.getInstance().getComponentManager();
						// Oracle-owned entities are not exported, but their reference is still
						// rewritten below from an identifier to a path-based lookup.
						if(compMgr.getComponent(compURN).isOracleOwned())
						{
							/* If the URN is Oracle Owned, we still need to replace the UUID based identifier (with a name based one)
							* Do not add the URN to the entities array, but we still need to update the value */	
						}
						else
						{
							entities.add(compURN);
						}
						String path = compMgr.getComponentInternalPath(compURN);
						// The step is rewritten to look the entity up by internal path, so on
						// import it binds to whatever entity lives at that path rather than to a
						// fixed URN.
						retVal = "${" + GET_ENTITY_URN_FUNC +"('" + path + "')}";
					} 
					catch (EvaluationException e)
					{
			    	// Skip processing, most likely cause is, this steps references Execution Inputs
				    LOGGER.error("Skipping: Could not evaluate the URN -->" + value + "\n          " +
										   "Possible reason could be that it is referring to Execution related data");
						return null;
					}
					catch (ComponentException e) 
					{ 
					  LOGGER.error("Could not get the component manager");
            return null;
					}
				}
				return retVal;
		}
		else
		{
			String path = "";
			String version = "";
			try {
				// A plain, non-EL value is treated as a literal URN; any failure to resolve it is
				// logged and yields null, so the caller keeps the original value.
				compURN = (ComponentURN)URN.fromString(value);
				ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
				path = compMgr.getComponentInternalPath(compURN);
				if (compURN != null) {

					if(compMgr.getComponent(compURN).isOracleOwned())
					{
						/* If the URN is Oracle Owned, we still need to replace the UUID based identifier (with a name based one)
						* Don't add the URN to the entities array, but we still need to update the value */				
					}
					else
					{
						entities.add(compURN);
					}

					// remember the warning.
					Map<String, String> warning = warnings.get(stepName);
					if (warning == null) {
						warning = new HashMap<String, String>();
						warnings.put(stepName, warning);
					}
					warning.put(entityType, path);

					return "${" + GET_ENTITY_URN_FUNC +"('" + path + "')}";
				} else {
					println("Could not locate software library entity: " + value);
					return null;
				}
			} catch (Exception e) {
				LOGGER.error("Could not locate software library entity: " + value, e);
				return null;
			}
		}
	}//end of method extractEntities

	private String removeEL(StandaloneArgument arg)
	{
		String regex = "";
		ExpressionInterface expr = arg.getArgument();
		if(expr instanceof QualifiedName)
		{
			QualifiedName qname = (QualifiedName)expr;
			return qname.getName();
		}
		else if(expr instanceof FunctionExpression)
		{
			FunctionExpression fel = (FunctionExpression)expr;
			if(fel.getName().equalsIgnoreCase("ora:concat"))
			{
				ArgumentList args = fel.getArgList();
				for(int i=0; i<args.getSize(); i++)
				{
					regex = regex + removeEL(args.get(i));
				}
				return regex;
			}
			else
				return WILDCARD;
		}
		return WILDCARD;
	}
	
	private void setProvisionContext(String user, Connection conn) {
		ProvisioningRequest.setContext(new SWLibContext(conn, user));
	}
	
	public void checkSetup(Connection conn) throws Exception
	{
		String user = conn.getMetaData().getUserName();
		
		checkSwlibAccessible(conn, user);

		println("Setup is ready for import/export of PAR files");
	}
	
	public void deploy(boolean force, String password, boolean verbose, String reposPwd) throws Exception
	{
		Connection conn = EmctlUtil.getReposConn(System.getProperty("INSTANCE_HOME"),reposPwd.toCharArray());
		deploy(conn, conn.getMetaData().getUserName(), password, force);
	}
	
	private RepositoryCredInfo getRepositoryCredInfo() throws Exception {
		MBeanServerConnection mbsConn = null;
		RepositoryCredInfo rci = null;
		
		mbsConn = EmctlUtil.getMBeanServerConn(System.getProperty("INSTANCE_HOME"),"weblogic.management.mbeanservers.domainruntime");
		rci = JMXCredentialStoreUtil.getRepositoryCredInfo(mbsConn);
		return rci;
	}

	private void checkSwlibAccessible(Connection conn, String user) throws LibraryNotSetupException
	{
		try
		{
			// The provisioning context is replaced with one bound to this user and connection;
			// callers that need the old one restore it themselves.
			setProvisionContext(user, conn);
			StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
			// Export and import both need writable storage; a StorageException is treated the same
			// as no setup.
			if(!smgr.isWriteableStorageConfigured())
			{
				println("Software library is not writable");
				throw new LibraryNotSetupException();
			}
		}
		catch (StorageException e)
		{
			println("Software library is not setup, aborting the operation");
			throw new LibraryNotSetupException();
		}
	}

	/**
	 *  Deploys this PAR file using a database connection
	 *
	 *@param  conn  database connection
	 *@exception  IOException  in case i/o error occurs
	 *@exception  SQLException in case sql exception occurs
	 */
	public void deploy(Connection conn, String user)
		throws IOException, SQLException
	{
		deploy(conn, user, null, true);
	}
	
	/**
	 *  Deploys this PAR file using a database connection
	 *
	 *@param  conn  database connection
	 *@param  user User whose Software Library needs to be used for deploy.
	 *@param  password password used while importing the software library entities
	 *@param  force Need to regenerate sql script for upgrade flow? ( EXTENDABLE PROCEDURES )
	 *@exception  IOException  in case i/o error occurs
	 *@exception  SQLException in case sql exception occurs
	 */
	public void deploy(Connection conn, String user, String password, boolean force)
		throws IOException, SQLException
	{
    LOGGER.debug("entering deploy");
		// The previous software library context is saved only when swlib modules exist, and the
		// finally block restores it even if import fails.
		boolean swlibCtxSwitched=false;
		ProvisionContext oldSwlibCtx=null;
		try {
			
			List swlibs = getAllSwlibModules();
			if (swlibs.size() > 0)
			{
				oldSwlibCtx = ProvisioningRequest.getContext();
				swlibCtxSwitched = true;
				checkSwlibAccessible(conn, user);
			}
			List xmls = getAllXMLModules();
			
			// Procedure XML is imported before the swlib entities.
			if (xmls.size() > 0) { executeXML(xmls, CAT_DP, conn, force); }
			if(swlibs.size() > 0)
			{
				try {
					for(int i=0;i<swlibs.size();i++) {
						SwlibModule m = (SwlibModule)swlibs.get(i);
						executeSwlib(m, password);
					}
				} catch (Exception e) {
					String message = "Exception occurred while uploading Software Library entities of the given PAR file: " + getName() +
						". Exception message: " + e.getMessage();
					if (LOGGER.isDebugEnabled()) {
						LOGGER.debug(message, e);
					}
					// The cause is attached only to the debug log; the thrown IOException carries
					// just the message.
					throw new IOException(message);
				}
			}
		} finally {
			if (swlibCtxSwitched)
			{
				ProvisioningRequest.setContext(oldSwlibCtx);
			}
		}
	}
	
	/**
	 *  Deploys this PAR file using the given repository database parameters
	 *
	 *@param  repos_user      repository database user
	 *@param  repos_password  repository database password
	 *@param  dbHost          host name where the database runs
	 *@param  dbPort          database port
	 *@param  dbSID           database SID
	 *@param  force           Need to regenerate sql script for upgrade flow? ( EXTENDABLE PROCEDURES )
	 *@param  password        password used while importing the software library entities
	 *@param  verbose         verbosity flag
	 *@exception  IOException  in case i/o error occurs
	 *@exception  SQLException in case sql exception occurs
	 */
	public void deploy(String repos_user, String repos_password, String dbHost, String dbPort, String dbSID, boolean force, String password, boolean verbose)
		throws IOException, SQLException
	{
		deploy(repos_user, repos_password, dbHost, dbPort, dbSID, null, force, password, verbose);
	}
	
	/**
	 *  Deploys this PAR file using the given repository database parameters or connection description
	 *
	 *@param  repos_user      repository database user
	 *@param  repos_password  repository database password
	 *@param  dbHost          host name where the database runs
	 *@param  dbPort          database port
	 *@param  dbSID           database SID
	 *@param  dbConnDesc      connection description; overrides host, port and SID if given
	 *@param  force           Need to regenerate sql script for upgrade flow? ( EXTENDABLE PROCEDURES )
	 *@param  password        password used while importing the software library entities
	 *@param  verbose         verbosity flag
	 *@exception  IOException  in case i/o error occurs
	 *@exception  SQLException in case sql exception occurs
	 */
	public void deploy(String repos_user, String repos_password, String dbHost, String dbPort, String dbSID, String dbConnDesc, boolean force, String password, boolean verbose)
		throws IOException, SQLException
	{
		String connString = getConnString(dbHost, dbPort, dbSID);
		//override connectionstring if one is provided
		if(dbConnDesc != null && dbConnDesc.length() > 0)
		{
		  // A non-empty connection description replaces the host/port/SID descriptor.
		  connString = dbConnDesc;
		}

		Connection conn = setPAFConnection(dbHost, dbPort, dbSID, repos_user, repos_password, connString);
		deploy(conn, repos_user, password, force);
	}

	private String getConnString(String host, String port, String sid)
	{
		return "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(Host=" + host + ")(Port=" + port + "))(CONNECT_DATA=(SID=" + sid + ")))";
	}
	
	/**
	 *  Executes swlib xml for the given module
	 *  
	 *@param  m             SwlibModule
	 *@param  password      password used while importing the entities
	 */
	private void executeSwlib(SwlibModule m, String password) throws LibraryException
	{		
		MetadataManagerInternal swMetaManager = null;
		try {
			swMetaManager = new MetadataManagerInternal();
			swMetaManager.importXml(m.getBaseDir().getPath() + System.getProperty ("file.separator")+ m.getFilename(),null,password);
		} 
		catch (SwlibMetadataException e) {
			// Only the message and stack trace of the metadata error are kept in the
			// LibraryException.
			throw new LibraryException("Error while importing swlib entities: " + e.getMessage(), e.getStackTrace());
    }
	}


	/**
	 *  Imports the XML file(s) of the given modules for a given category
	 *
	 *@param  list          list of modules
	 *@param  cat           specific category
	 *@param  conn          database connection
	 *@param  force         Need to regenerate sql script for upgrade flow?
	 */
	private void executeXML(List list, String cat, Connection conn, boolean force)
	{
		// The connection is set as the shared PAF context before the import runs; the import
		// depends on that context.
		DataAccessObject.setPAFContext(conn, null);
	
		for(int i=0;i<list.size();i++) {
			XMLModule m = (XMLModule)list.get(i);
			// Only modules whose category equals cat are imported; a module without a category is
			// skipped.
			if(m.getCategory() == null || !m.getCategory().equals(cat)) {
				continue;
			}
			FileObj[] f = m.getFileObjs();
			if (f != null) {
				for(int j=0;j<f.length;j++) {
					ImportDeltaXML.executeXML(f[j].getFile().getAbsolutePath(), force);
				}
			}
		}
	}

	/** Setup something resembling a PAFDataObject context
	 * 
	 * @param dbHost
	 * @param dbPort
	 * @param dbSID
	 * @param repos_user
	 * @param repos_password
	 * @param connString
	 * @return the repository connection
	 */
	private Connection setPAFConnection(String dbHost, String dbPort, String dbSID, String repos_user, String repos_password, String connString) 
	{
		String[] params = {dbHost, dbPort, dbSID, repos_user, repos_password};
		DataAccessObject.setPAFContext(params, connString);
		Connection conn=PAFDepot.instance().getRepoConnection();
		//setup a swlib provisioning context, for methods running internal fwk requests to access software library
		setProvisionContext(repos_user, conn);
		return conn;
	}

	public static class LibraryNotSetupException extends IOException
	{
		LibraryNotSetupException()
		{
			super("Software Library has not been setup");
		}
	}

}// end class
