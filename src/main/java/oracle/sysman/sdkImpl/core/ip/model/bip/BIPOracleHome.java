package oracle.sysman.sdkImpl.core.ip.model.bip;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helper class functions for BIP ReportsDeployment.
 * 
 * Handles an Exploded Oracle Home direction for BIP reports Deployment.
 * The original BIP Report JAR is read in and unpacked from a non-overwritable
 * Oracle Home into an overwritable temporary location for the MDS deployment 
 * to occur, and then the temporary location is deleted.
 * JAR files are read in and placed into System Default Temporary directory,
 * NOT the EMGC's Temp Directory.
 */
public class BIPOracleHome
{
	private File m_oracleHome = null;
  private static final int BUFFER_SIZE = 2156;
  private static Logger s_log = Logger.getLogger(BIPOracleHome.class);

	/**
	 * Create a holder for the given Oracle Home location.
	 * 
	 * @param oracleHome Oracle Home location
	 */
	public BIPOracleHome(File oracleHome)
	{
	  setOracleHome(oracleHome);
	}

	BIPOracleHome()
	{
	}
	
	/**
	 *  Set this class temporary Oracle Home
	 * @param oracleHome
	 */
	public void setOracleHome(File oracleHome)
  {
    m_oracleHome = oracleHome;
  }
	
	/**
	 * @return The behind-the-scenes MDS Oracle Home
	 */
	public File getOracleHome()
	{
		return m_oracleHome;
	}
	
	/**
	 * Create a temporary directory.
	 * 
	 * @return A directory that only the owner can read, write and enter.
	 * @throws IOException
	 */
	private static File createTempDirectory() throws IOException
	{
	  File temp = null;
    String tempDirString = null;
    if(null!=tempDirString && tempDirString.trim().length()>0)
      temp = File.createTempFile("bip", ".tmp", new File(tempDirString));
    else
      temp = File.createTempFile("bip", ".tmp");
    if(!temp.delete())
      throw new IOException("Could not delete temp file: " + temp.getAbsolutePath());
    if(!temp.mkdir())
      throw new IOException("Could not create temp directory: " + temp.getAbsolutePath());
      
    setPerms(temp, true);
	  return temp;
	}

  /**
  * Set temp file permissions to set as non-readable, non-writeable, by others.
  * 
  * @param file
  * @param isDir
  */
 private static void setPerms(File file, boolean isDir)
 {
   boolean ret = false;
   ret = file.setWritable(false, false);
   ret = file.setReadable(false, false);
   ret = file.setExecutable(false, false);
   ret = file.setWritable(true, true);
   ret = file.setReadable(true, true);
   if(isDir)
     ret = file.setExecutable(true, true);
 }
	
	/**
	 * Create the default BIP-report deployment Oracle Home tree
	 * @param jar stream of the Report JAR to deploy
	 * @throws IOException
	 */
	public void explodeBIPReportJarIntoHome(InputStream jar) throws IOException
	{
	  JarInputStream jis = null;
	  JarEntry entry = null;
	  BufferedOutputStream dest = null;
	  File tempOracleHome = null;
	  String errMsg = null;
    boolean success = false;

	  try
	  {
	    tempOracleHome = createTempDirectory();
      jis = new JarInputStream(jar);
      while((entry = jis.getNextJarEntry())!=null)
      {
        if(entry.isDirectory())
        {
          File dir = resolveEntry(tempOracleHome, entry.getName());
          dir.mkdirs();
          setPerms(dir, true);
          if(entry.getTime()!=-1)
            dir.setLastModified(entry.getTime());
        }
        else
        {
          int count;
           int size = BUFFER_SIZE;
           byte data[] = new byte[size];
           File destFile = resolveEntry(tempOracleHome, entry.getName());
           destFile.getParentFile().mkdirs();
           FileOutputStream fos = new FileOutputStream(destFile);
           dest = new BufferedOutputStream(fos, size);
           while ((count = jis.read(data, 0, size)) != -1) {
              dest.write(data, 0, count);
           }
           dest.flush();
           dest.close();
           dest = null;
           setPerms(destFile, false);
           if(entry.getTime()!=-1)
             destFile.setLastModified(entry.getTime());
           findAndRemovePrivateFile(destFile);
        }
        jis.closeEntry();
        entry = null;
      }
      jis.close();
      entry = null;
      jis = null;
      success = true;
	  }
	  catch(IOException e)
	  {
	    errMsg = "Error creating temporary Oracle "+ "Home at :" +tempOracleHome + " :" + e;
      throw new IOException(errMsg);
	  }
	  finally
	  {
	    if(dest!=null)
	    {
	      dest.flush();
	      dest.close();
	    }
	    if(jis!=null)
	    {
	      if(entry!=null)
	        jis.closeEntry();
	      jis.close();
	    }
	    if(success)
	      setOracleHome(tempOracleHome);
	    else if(tempOracleHome!=null)
	    {
        deleteDirRecursively(tempOracleHome);
	    }
	  }
	}
	
	
	/**
	 * Remove a file in a BIP object location.
	 * @param dir the object directory
	 * @param file the unwanted-file name, with extension.
	 * @return true if the file was there and now deleted, false otherwise.
	 */
	private static boolean removeFile(File dir, String file)
  {
	  File targetFile = new File(dir, file);
    boolean retval = false;
    if (targetFile.exists())
    {
      if (s_log.isFineEnabled()) {
          s_log.fine("Deleting : '" + file + "'");
        }
      retval = targetFile.delete();
    }
    return retval;
   }
	
	/**
   * Remove the security file <code>~security.sec</code> and
   * <code>sample.xml</code> from a zipped report object, re-zipping the
   * object if either of them was removed.
   * @param file the extracted report object file
   * @throws IOException if an I/O error has occurred
   */
	private static void findAndRemovePrivateFile(File file)  throws IOException
  {
	  if(isZipped(file))
	  {	    
	    File tmpDir = createTempDirectory();
	    if(!tmpDir.exists())
	      tmpDir.mkdir();
	    unZip(new FileInputStream(file), tmpDir);
      boolean securitySecFileRemoved = removeFile(tmpDir, "~security.sec"); 
      boolean sampleFileRemoved = removeFile(tmpDir, "sample.xml"); 
      if(securitySecFileRemoved || sampleFileRemoved)
        zip(new FileOutputStream(file), tmpDir);
      deleteDirRecursively(tmpDir);
	  }
  }
	
  /**
   * Zip an exploded directory.
   * @param zip Target output stream
   * @param tempDir the directory to zip
   * @throws IOException
   */
  public static void zip(OutputStream zip, File tempDir) throws IOException
  {
    BufferedOutputStream dest = null;
    InputStream fileInput = null;
    ZipOutputStream zos = null;
    try
    {

      zos = new ZipOutputStream(zip);
      Iterator<File> itr = getDirectoryList(tempDir).iterator();
      while (itr.hasNext())
      {
        File file = itr.next();
        zos.putNextEntry(new ZipEntry(tempDir.toURI().relativize(file.toURI()).getPath()));
        if (file.isFile())
        {
          fileInput = new FileInputStream(file);
          byte[] buffer = new byte[BUFFER_SIZE];
          int len;
          while ((len = fileInput.read(buffer)) > 0)
          {
            zos.write(buffer, 0, len);
          }
          zos.closeEntry();
          fileInput.close();
        }
      }
    }
    finally
    {
      zos.close();
    }
  }

	/**
	 * Unpacks a zip archive from an input stream into the given directory.
	 *
	 * @param zip Stream object of an archive file
	 * @param tempDir the directory to unpack into
   * @throws IOException if an I/O error has occurred
	 */
	public static void unZip(InputStream zip, File tempDir) throws IOException  
	{
		ZipInputStream zis = null;
		ZipEntry entry = null;
		BufferedOutputStream dest = null;
		String errMsg = null;
		boolean success = false;
		
		try
		{
			int count;
      int bufferSize = BUFFER_SIZE;
			zis = new ZipInputStream(zip);
			while((entry = zis.getNextEntry())!=null)
			{
				if(entry.isDirectory())
				{
					File dir = resolveEntry(tempDir, entry.getName());
					dir.mkdirs();
	        if(entry.getTime()!=-1)
	          dir.setLastModified(entry.getTime());
				}
				else
				{

	         byte data[] = new byte[bufferSize];
           File destFile = resolveEntry(tempDir, entry.getName());
           destFile.getParentFile().mkdirs();
           FileOutputStream fos = new FileOutputStream(destFile);
           dest = new BufferedOutputStream(fos, bufferSize);
           while ((count = zis.read(data, 0, bufferSize)) != -1) {
              dest.write(data, 0, count);
           }
           dest.flush();
           dest.close();
           dest = null;
	        if(entry.getTime()!=-1)
	          destFile.setLastModified(entry.getTime());
				}
				zis.closeEntry();
				entry = null;
			}
			zis.close();
			entry = null;
			zis = null;
			success = true;
		}
		catch(IOException e)
		{
			errMsg = "Error creating temporary working directory at :" + tempDir + " :" + e;
			throw new IOException(errMsg);
		}
		finally
		{
			if(dest!=null)
			{
				dest.flush();
				dest.close();
			}
			if(zis!=null)
			{
				if(entry!=null)
					zis.closeEntry();
				zis.close();
			}
		}
	}

	
	  /**
	   * A list of all directory AND FILES recursively under the given root
	   * directory. This is for zipping method, so directories zip with a trailing slash.
	   * 
	   * @param dir - the root path.
	   * @return A list of directories and files under the parameter.
	   */
	  private static ArrayList<File> getDirectoryList(File dir)
	  {
	    ArrayList<File> list = new ArrayList<File>();
	
	    if (!dir.exists())
	    {
	      return list;
	    }
	    File files[] = dir.listFiles();
	    for (File file: files)
	    {
	      if (file.isDirectory())
	      {
	        list.add(file);
	        list.addAll(getDirectoryList(file));
	      }
	      else
	      {
	        list.add(new File(dir.getPath(), file.getName()));
	      }
	    }
	
	    return list;
	  }
	  
	  /**
	   * Resolve an archive entry name against the directory it is unpacked into.
	   * 
	   * @param baseDir the directory to unpack into
	   * @param name the archive entry name
	   * @return the file for the entry within the directory
	   * @throws IOException if the entry does not resolve to a location within the directory
	   */
	  private static File resolveEntry(File baseDir, String name) throws IOException
	  {
	    File target = new File(baseDir, name);
	    String basePath = baseDir.getCanonicalPath();
	    String targetPath = target.getCanonicalPath();
	    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
	    if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix))
	      throw new IOException("Archive entry is outside of the target directory: " + name);
	    return target;
	  }
	  
	  private static boolean isZipped(File file)
	  {
	    return (file.getName().endsWith("xdoz") || file.getName().endsWith("xdmz"));
	  }
	
	  /**
	   * Recursively deletes a directory.
	   * 
	   * @param dir the Directory object reference to the current location of the 
	   * directory to delete.
	   * @return True if the files were deleted, false otherwise.
	   */
	  private static boolean deleteDirRecursively(File dir)
	  {
	    if (dir == null)
	      return true; // nothing to delete
	    if (dir.isDirectory())
	    {
	      String[] children = dir.list();
	      for (int i = 0; i < children.length; i++)
	      {
	        boolean success = deleteDirRecursively(new File(dir, children[i]));
	        if (!success)
	        {
	          return false;
	        }
	      }
	    }
	    return dir.delete();
	  }

  /**
   * Delete deployed MDS Exploded Oracle Home
   * @param oracleHome
   */
  protected static void deleteExplodedBIPReportJarFromHome(BIPOracleHome oracleHome)
  {
    if(oracleHome!=null)
    {
      if(!deleteDirRecursively(oracleHome.getOracleHome()))
        s_log.warning("Error deleting Exploded Oracle Home During MDS deployment: " + 
            oracleHome.getOracleHome(), new Object[]{});
    }
  }

  /**
   * Delete deployed MDS Exploded Oracle Homes
   * @param oracleHomes list
   */
  protected static void deleteExplodedBIPReportJarFromHome(ArrayList<BIPOracleHome> oracleHomes)
  {
    for(BIPOracleHome home: oracleHomes)
      deleteExplodedBIPReportJarFromHome(home);
  }
  
}
