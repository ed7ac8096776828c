package oracle.sysman.emInternalSDK.core.provcommon.upgrade;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.metadata.SwlibMetadataHandler;
import oracle.sysman.emSDK.swlib.component.metadata.SwlibMetadataHandlingException;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.compress.archivers.ArchiveException;

/**
 * class acts as the driver / orchestrator for uploading pre-12c directive files into the entity referenced by the metadata packaged with those directive.
 * The algorithm is as follows 
 * Unarchive the file containing the pre-12c directive data (each data is available in its directory in a hierarchical structure )
 * For reach directive 
 *    Find the entity in the Software Library ( helped by the name and path derived from its directory )
 *    Upload the binary into the entity.
 */

public class UpgradeProvisioningDriver implements SwlibMetadataHandler
{
	 private List<File> holder = new ArrayList<File> ();
	// Get an instance of the logger
	private static final Logger m_log = Logger.getLogger(UpgradeProvisioningDriver.class);
	//instance of the current plugin 
	private EMPlugin  thisPlugin = null; 
	//path separator
	private static final char SEP = File.separatorChar;
	// constant to form path relative to plugin directory. 
	private static final String appendToPluginRoot = SEP + "upgrade" + SEP + "provisioning";
	//place where unarchived files lie 
	private static final String tempDirPath = System.getProperty("java.io.tmpdir") + SEP + "provDirectiveUpgrade" + new Date().getTime();	
	private static final File tempDir = new File (tempDirPath);
	//constant used to derive the folder structure of the migrated product. 
	private static final String MIGRATED = "Migrated/COMP_Directives/";
	//name of archived file
	private static final String PRE_NG_ZIP="preNGDirectives.zip";
	//constant used while parsing file names with spaces in it. 
	private static final String DELIMETER = "~~";
	//Location to file containing serialized data 
	public static final File serFile = new File (System.getProperty("java.io.tmpdir") + File.separatorChar + "UpgradeEntities.ser");
	// State of the previously processed set of entities. Used to dedup this entity
	private static HashSet<UpgradeEntity> doneSet = getStoredEntities();
	//size of the buffer used while inflating zip entries
	private static final int BUFFER = 4096;

	//deserialize the stored data upon startup and return the same. 
	private static HashSet<UpgradeEntity> getStoredEntities ()
	{
		if (!serFile.exists())
		{	return new HashSet<UpgradeEntity> (); }
		else			
		{	
			m_log.info("stored file exists");
			FileInputStream fis  = null;
			ObjectInputStream ois =null;
			try {
						fis = new FileInputStream (serFile);
						 ois = new ObjectInputStream(fis) {
							 @Override
							 protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
							 {
								 // Only HashSet, UpgradeEntity and String may be resolved from the
								 // stored file; any other class name aborts the read with
								 // InvalidClassException, which the catch below turns into an
								 // empty set, so a foreign or altered file disables dedup instead
								 // of loading unknown types.
								 String name = desc.getName();
								 if (!HashSet.class.getName().equals(name)
										 && !UpgradeEntity.class.getName().equals(name)
										 && !String.class.getName().equals(name))
								 {
									 throw new InvalidClassException(name, "Unexpected class in stored entities");
								 }
								 return super.resolveClass(desc);
							 }
						 };
			// Entries are copied into a new HashSet; if addAll reports no change, as with an empty
			// stored set, the method logs and returns an empty set.
			HashSet<UpgradeEntity> readSet = (HashSet<UpgradeEntity>) ois.readObject();
			m_log.info("readSet sie is " + readSet.size());

			HashSet<UpgradeEntity> newSet = new HashSet<UpgradeEntity>();
			boolean sucess = newSet.addAll(readSet);
			m_log.info("newSet sie is " + newSet.size());

			if (sucess)
			{
				return newSet; 
			}
			else 
			{	m_log.info("Unable to read serialised Data. Re-entrant behaviour is disabled. ");	}
			}
			catch (Exception e)
			{	
				m_log.info("Re-entrant behaviour is disabled. While reading data occured Exception",e);
			}
			return new HashSet<UpgradeEntity> ();
		}
		
	}
	// no arg constructor, logs the instantiation 
	public UpgradeProvisioningDriver ()
	{
		m_log.info("class UpgradeProvisioningDriver instantiated by runtime");
	}
	//persists the set before exiting 
	private static void storeDoneSet ()
	{
		m_log.info("storeDoneSet called. size is " + doneSet.size() );

		m_log.info("inside storeDoneSet: Ser file is " + serFile);

		//delete the existing file if any  
		if (serFile.exists())
		{
			// The old file is deleted first; if it is still there the method returns without
			// writing, and the set saved earlier stays in place.
			serFile.delete();
			if (serFile.exists())
			{
				m_log.info("Unable to delete "+ serFile +". Re-entrant behaviour is disabled" );
				return;
			}
		}
		
		FileOutputStream fos= null;
		ObjectOutputStream oos= null;
		try
		{
			   fos = new FileOutputStream(serFile);
			   oos = new ObjectOutputStream(fos);
			   oos.writeObject(doneSet);
				fos.close();
		}
		catch (Exception e)
		{
			m_log.info("An error occured while trying to write serialized data.  Re-entrant behaviour is disabled",e);
		}
	}
	/**
	 * checks whether file exists on the filesystem
	 * @param file file whose existence has to be verified 
	 * @return boolean true if file exists else false
	 */
	private boolean exists (String file)
	{
		return new File (file).exists();
	}
	//unarchives the files into the storage area on the local filesystem 
	private void unarchiveDirectives () throws SwlibMetadataHandlingException
	{
		m_log.info("enters unarchiveDirectives");
		try {
			String absPathArchive = null;

				absPathArchive = getPluginRoot() + appendToPluginRoot + SEP + PRE_NG_ZIP;		
								
				if (! exists(absPathArchive))
				{	abort("Archive file not found at " + absPathArchive ); 	}
				// The folder name carries the class-load time in milliseconds, so each JVM run
				// unpacks into its own folder.
				tempDir.mkdirs();
				
				if (! tempDir.canWrite())
				{	abort("Unable to write to temporary location" + tempDirPath );	}
				
				// A failed unzip is logged but not thrown, so the listing that follows may be
				// partial or empty.
				boolean status =  unzip(absPathArchive,tempDir.getAbsolutePath());
				if (!status)
				{	m_log.severe("Unzip failed while trying to unarchive " + absPathArchive + " into " + tempDirPath);	}
				
		}
		catch (Exception e) {
			m_log.severe("A severe error has occured while trying to upgrade pre-12c directives. This does not impact directives that are new in 12c."+
				 		 "The 12c supplied deployment procedures will function as expected. ", e); 	 
		}
		m_log.info("exits unarchiveDirectives");
	}
	/**
	 * returns the absolute location of the root of this plugin 
	 * @return string returns the absolute path of the root of the plugin 
	 * @throws SwlibMetadataHandlingException is thrown if the plugins root is not readable.
	 */
	public String getPluginRoot () throws SwlibMetadataHandlingException
	{
		String pRoot = null;
		try {
			pRoot = thisPlugin.getPluginRoot().getCanonicalPath();
			m_log.info("Plugin root is " + pRoot);
		} 
		catch (Exception e) 
		{	abort ("Unable to determine Plugin Root");	}  
		 return pRoot;		 
	}
	/** * aborts progress and writes message to log * @param err String, message to be written to log. * @throws SwlibMetadataHandlingException */
	private void abort(String err) throws SwlibMetadataHandlingException 
	{
		m_log.info("abort execution");
		m_log.severe(err);		
		throw new SwlibMetadataHandlingException(err);
	}
	/** * aborts progress and writes message to log * @param err String, message to be written to log. * @param cause Throwable * @throws SwlibMetadataHandlingException */
	private void abort(String err, Throwable cause) throws SwlibMetadataHandlingException 
	{
		m_log.info("Abort execution");
		m_log.severe(err,cause);
		throw new SwlibMetadataHandlingException(err,cause);
	}
	/** * construct an entity from the various data available. A component within the software library cannot be represented in sufficient details by its name _alone_, its internal 'path' within the software library is also needed 
	 * @return list if objects which have the necessary data to help uniquely identify the entity amongst data from ngdirectives.
	 */	
	private List<UpgradeEntity> getUpgradeEntities () throws SwlibMetadataHandlingException
	{
		m_log.info("enters  getUpgradeEntities");

		//empty the temporary directory used to store unarchived data
		cleanDestinationArea();
		//unarchive the files into temporary directory within file system 
		unarchiveDirectives();
		//list to be returned 
		List<UpgradeEntity> list = new ArrayList<UpgradeEntity>();
		//find listing of all files ; required due to hierarchical folder structure.
		getListing (tempDir);

		for (File fl : holder)
		{
			String thisPath=null, fsPath =null ;
			try {
				thisPath  = fl.getAbsolutePath(); 
				fsPath = thisPath;						
			} 
			catch (Exception e)
			{		throw new IllegalStateException ("Unable to derive absolute path for " + thisPath);			}
			// The temp root is java.io.tmpdir plus a separator plus the folder name, so one more
			// character is skipped to drop the separator before the relative part; if tmpdir
			// already ends with a separator, the extra slash is one of the tempDirPath characters
			// and no skip is added.
			int offset = tempDirPath.length();
			if (!System.getProperty("java.io.tmpdir").endsWith(File.separator))
			{	offset++;	 }
			thisPath = thisPath.substring(offset);
			// Folder names store spaces as "~~"; restoring them here makes the derived name and
			// path match the Software Library entries, for example "My~~Comp" becomes "My Comp".
			thisPath = thisPath.replaceAll(DELIMETER, " ");
			thisPath = thisPath.replace(File.separator,"/");			
			
			// After the root is stripped, the last token is the binary file name and the one
			// before it is the component name. A file directly under the temp root gives only one
			// token, and last-1 is then -1.
			String []tokens = thisPath.split("/");
			int last = tokens.length -1;
			String binaryFileName = tokens[last];
			String compName = tokens[last-1];
			String app ="";
			StringBuffer componentPath =  new StringBuffer(MIGRATED);
			
			// Every folder token is joined under MIGRATED with "/", for example tokens [A, B,
			// file] give "Migrated/COMP_Directives/A/B", which must equal the internal path
			// returned by the component manager.
			for (int i =0; i<= last -1; i++)
			{
				componentPath.append(app);
				componentPath.append(tokens[i]);
				app = "/";	
			}
			list.add(new UpgradeEntity (compName,componentPath.toString(),binaryFileName,fsPath));
		}
		m_log.info("exits  getUpgradeEntities list size" + list.size());
		return list;
	}
	// set the reference to this plugin from the passed in context 
	private void initPluginReference (Map map) throws SwlibMetadataHandlingException
	{
		m_log.info("enters initPluginReference");
		try {
			// The plugin reference is taken from the "emplugin" map entry only on the first call
			// and kept for later calls.
			if (null == thisPlugin)		 
			{	thisPlugin = (EMPlugin) map.get("emplugin");				}
		} 
		catch (Exception e) 
		{	abort ("occured while trying to determine current plugin", e);	}
	}
	// overridden interface method. 
	public void before(Map map) throws SwlibMetadataHandlingException
	{
		initPluginReference(map);
		ComponentManager compMgr = null;
		
		try 
		{
			compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			m_log.info(" COMPONENT MANAGER :" + compMgr);
			if (null ==  compMgr)
			{	abort ("unable to instantiate ComponentManager object");		}
			SearchManager sm = null;
			try {
				sm = ComponentManagerFactory.getInstance().getSearchManager();
			} 
			catch (ComponentException e)
			{	abort ("Failed while trying to get handle to SearchManager",e);	}
			
			if (null == sm)
			{	abort("unable to instantiate SearchManager object");	}
			
			for (UpgradeEntity entity :getUpgradeEntities())
			  {
				// An entity already uploaded in an earlier run is skipped; equality comes from
				// UpgradeEntity, and doneSet is reloaded from serFile when the class is loaded.
				if (doneSet.contains(entity))
				{ continue ;  }			
				Component cmp  = null;			
				try 
				{
				  // Create the SearchProperty object based on BasicPropertiesEnum.NAME
				  SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
				  // Create the comparison Filter for this search
				  // by component name
				  Filter f1 = sm.createMatchesFilter(sp, entity.getComponentName(),false);		
				  ComponentSummary[] cmps = null;
				  try {
				    // Execute the component search 
				    cmps = sm.search(f1, true);
				  } catch (EntitySearchException e)
				  {
					m_log.info("Ocurred while searching component in software library: " + e);
				    } 
				    // Process the ComponentSummary objects returned from search				  
				    // verify the internal path 
					for (ComponentSummary sum : cmps)
					{

							String internalPath = compMgr.getComponentInternalPath(sum.getUrn());
							m_log.info("comparing " + internalPath + " and " + entity.getComponentPath());
							// A name search can match several components, so only the one whose
							// internal path equals the derived path is uploaded; the first match
							// wins.
							if (internalPath.equals(entity.getComponentPath()))
							{
								// Get the Component for this ComponentSummary
									cmp = compMgr.getComponent(sum.getUrn()); 
									break;										
							}					
					}			// if cmp is still null move to the next entity
					// A missing component is logged and skipped, not treated as an error, so the
					// remaining entities still get processed.
					if (null == cmp)
					{
						m_log.info("Entity " + entity.getComponentName()  + " not found in software library. Skipping its upgrade.");
						continue;
					}				//read the data to be uploaded
			
					String absPath = entity.getComponentBinaryPath();
						File payload =  new File (absPath);
						InputStream is   = new FileInputStream (payload);
						//construct a map 
						Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();		
						//create the FileEntryStreamUploadInfo 
						try
						{
							// The stream is keyed by the binary file name, and that same key is
							// put into the fileset map sent to uploadFiles against the component's
							// URN.
							FileEntryStreamUploadInfo isInfo1 =FileTransferManagerFactory.getInstance().getFileTransferManager() .createFileEntryStreamUploadInfo(
									entity.getComponentBinary(),
									is,
									payload.length(),
									null,
									"plain/text");		
							//add to map	
							streamMap.put(entity.getComponentBinary(), isInfo1);	
							//constuct the fileset
							FileSetStreamUploadInfo fsUploadInfo =	FileTransferManagerFactory.getInstance().getFileTransferManager().createFileSetStreamUploadInfo(cmp.getUrn(),streamMap);
							//upload 
							cmp = compMgr.uploadFiles(fsUploadInfo);
						}
						catch (Exception ec)
						{	
							m_log.info("Upload failed for: " + entity,ec);	
							//resume upload for the next entity 
							continue;
						}			
					//commit the changes 					
					ProvisioningRequest.getContext()
							.getRepositoryConnection().commit();						
					
					// The entity is recorded only after the upload and the commit both succeed; a
					// failed upload takes the continue above and is retried on the next run.
					doneSet.add(entity);									
								  } 
				
			  catch (ProvisionContextException e){
			    m_log.severe("occured while trying to commit:" + e  );
			  } 
			 
			  	 			 
		}

    }
		catch (Exception e)
		{
			m_log.info("Entities Processed = " + doneSet.size());

			m_log.severe("A severe error has occured while trying to upgrade pre-12c directives. This does not impact directives that are new in 12c."+
					 		 "The 12c supplied deployment procedures will function as expected. ", e); 	
		}	
		finally
		{
			// The done set is written in finally, so progress made before an exception is still
			// saved for the next run.
			storeDoneSet();
		}	
		
		m_log.info("Entities Processed = " + doneSet.size());
		m_log.info("exits before");
	}
	
	// populate entries into the holder by walking the file structure 
	private void getListing (File dir)
	{
		//base case 
		if (! dir.exists())
		{	return ;	}
		
		// listFiles returns null for a path that is not a readable directory; the exists check
		// above covers only a missing path.
		File[] dirs = dir.listFiles();
		
		for(File token:dirs)
		{
			if (token.isDirectory())
			{	getListing(token);							}
			else 
			{	holder.add(token); } // add the terminal values ( leaf nodes)
		}
		
	}
	// destroy the contents of the folder in proc 
	public void cleanDestinationArea () throws SwlibMetadataHandlingException
	{		
			// Only files are deleted; the emptied folders stay. The holder is cleared before and
			// after the walk so its list is reused only inside this method and getUpgradeEntities.
			if (! tempDir.exists())
			{	return ;  }
			// clear the holder  
			holder.clear();
			//populate holder with the files below the temporary directory 
			getListing (tempDir);
			for (File fl : holder)
			{				
				if (fl.isFile())
				{
					boolean isDel = fl.delete();
					if (! isDel)
					{		abort ("unable to delete " + fl.getAbsoluteFile() + "during cleanup.");	}
				}
			}
			holder.clear();			
	}
	 
	 public void after(Map map)	{	}
	 
	 private void performUnzipOperation (String zipfile, String dest, boolean mkdirs, StringBuffer unzipOutput) throws IOException, ArchiveException
	 {
		 
		 FileInputStream fin = new FileInputStream(zipfile);
	     ZipInputStream zin = new ZipInputStream(fin);
	     ZipEntry ze = null;
  	     while ((ze = zin.getNextEntry()) != null) {
	    	 
	            File destinationDir = new File(dest);
	            String canonicalDestinationDirPath = destinationDir.getCanonicalPath();
	            File destinationfile = new File(destinationDir, ze.getName());
	            String canonicalDestinationFile = destinationfile.getCanonicalPath();
	            // The canonical entry path must lie strictly below the canonical destination plus
	            // a separator, so an entry like "../x" or an absolute name is rejected before
	            // anything is created; the separator suffix also stops a sibling such as
	            // "provDirectiveUpgrade1x" from passing as a prefix match.
	            if (!canonicalDestinationFile.startsWith(canonicalDestinationDirPath + SEP)) {
	                throw new ArchiveException("Entry is outside of the target dir: " + ze.getName());
	            }
	            if(mkdirs && ze.isDirectory()) {	            	
	              String finalDir = dest + SEP + ze.getName();
	              unzipOutput.append(" creating: " + finalDir).append("\n");
	              new File(finalDir).mkdirs(); 
	            } else if(!mkdirs && !ze.isDirectory()){
		              String finalFile = dest + SEP + ze.getName(); 
		              unzipOutput.append("inflating: " + finalFile).append("\n");
		              FileOutputStream fout = new FileOutputStream(finalFile);	            
			            byte[] buf = new byte[BUFFER];
			            int len;			            
			            // The entry is copied in 4096-byte chunks until read returns no more
			            // bytes.
			            while ((len = zin.read(buf)) > 0) {
			                fout.write(buf, 0, len);
			            }			           
	             zin.closeEntry();
	             fout.close();
	            }
	        }
	        zin.close();
	 }
 
	
	 /**
	   * This method unzips the file passed in the src param to the directory specified
	   * by the dest param. If the zipped file has folders then those are created.
	   * Callers responsibility is to strip the extension and pass the dest accordingly.
	  */
	 public boolean unzip (String source, String destDir)
	  {	  			
			m_log.info("Enter unzip method with values "+"source="+source+ " and destination dir="+destDir); 
			StringBuffer unzipOutput = new StringBuffer();		
			boolean mkdirs = true;
			
			try {
				 // The archive is read twice: the first pass, with mkdirs true, creates only
				 // directories, and the second writes only files, so every parent folder exists
				 // before a file inside it is opened, whatever order the entries appear in.
				 performUnzipOperation(source, destDir, mkdirs, unzipOutput);
				 mkdirs = false;
				 performUnzipOperation(source, destDir, mkdirs, unzipOutput);
	       	  return true;
	       	} catch(ArchiveException ae)
	       	  {
	       	    m_log.severe("ArchiveException occured :"+ae.getMessage());
	       	    return false;
	       	  }
	       	catch(IOException ioe)
	       	  {
	       	    m_log.severe("IOException occured while  mkdirs=" + mkdirs,ioe);  
	       	    return false;
	       	  }
	       	finally
	       	  {
	       	    m_log.info(unzipOutput.toString());	       	  	
	       	  }
	  }
}
