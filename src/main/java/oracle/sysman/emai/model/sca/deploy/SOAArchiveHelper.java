package oracle.sysman.emai.model.sca.deploy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import oracle.integration.platform.blocks.deploy.servlet.CompositeDeployerClient;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.xml.parser.v2.XMLParseException;

import org.xml.sax.SAXException;

public final class SOAArchiveHelper
{
  
  private static final String TEMP_DIR_NAME = "deploy_client_";
  
  /**
   * Get the Composite DNs of a SOA Composite Archive, a zip of archives or a
   * folder of archives. Each composite DN is placed in the "default" partition.
   * Errors are printed and yield the composite DNs found so far.
   * 
   * @param sar String full path to the archive, the zip or the composite folder
   * @return list of oracle.sysman.emai.model.sca.share.blocks.CompositeDN
   * @throws XMLParseException
   * @throws IOException
   */
  public static List<CompositeDN> getCompositeDNs(String sar)
    throws IOException, XMLParseException, SAXException
  {
    List<CompositeDN> compositeDNs = new ArrayList<CompositeDN>();
    
    
    try
    {

      File sarFile = new File(sar);
      if (!sarFile.exists())
      {
        throw new IllegalArgumentException("Composite archive:" + sarFile.getAbsolutePath()
          + " doesn't exist.");
      }

      
      if (sarFile.isFile())
      {
        String fname = sarFile.getName();
        // Extract the CompositeDN from a single archive
        if(CompositeDeployerClient.isSarFile(fname)) 
        {
          String compositeDNStr = 
              "default/"+
              CompositeDeployerClient.getCompositeDNFromSar(sarFile.getAbsolutePath());
          
          compositeDNs.add(CompositeDN.parseLocatorFormat(compositeDNStr));
        }
        
        // Process a zip of SARs
        else if (fname.endsWith(".zip"))
        {
          List<File> sarFiles = processZipFile(sarFile);

          for (File file:sarFiles)
          {
            String compositeDNStr = 
                "default/"+
                CompositeDeployerClient.getCompositeDNFromSar(file.getAbsolutePath());

            compositeDNs.add(CompositeDN.parseLocatorFormat(compositeDNStr));
           
          }
        }
      }
      else if (sarFile.isDirectory())
      {
        // Process a directory of sars
        File[] sarFiles = sarFile.listFiles(new FilenameFilter()
        {
          public boolean accept(File dir, String name)
          {
            return CompositeDeployerClient.isSarFile(name);
          }
        });
        
        // listFiles returns null on an I/O error, and the resulting NullPointerException is caught
        // below, leaving the list empty.
        for (File file:sarFiles)
        {
          String compositeDNStr = 
              "default/"+
              CompositeDeployerClient.getCompositeDNFromSar(file.getAbsolutePath());
          
          compositeDNs.add(CompositeDN.parseLocatorFormat(compositeDNStr));
        }
      }
      
    }
    catch (Exception _e)
    {
      _e.printStackTrace();
    }
      
    return compositeDNs;
  }
  
  /**
   * Process a zip file potentially containing multiple SOA archives.
   * 
   * @param zip Zip File object
   * @return List of sar files in the zipfile
   * @throws ZipException
   * @throws IOException
   */
  static List<File> processZipFile(File zip)
  throws ZipException, IOException
  {
    ZipFile zipFile = new ZipFile(zip);
    List<File> sarFiles = new ArrayList<File>();
    
    try
    {
      // iterate the zip entries
      Enumeration entries = zipFile.entries();
      // Extracted archives stay in this directory after the method returns, because callers read
      // them by path.
      File tmpDir = createTempDir();

      while (entries.hasMoreElements())
      {
        
        ZipEntry entry = (ZipEntry) entries.nextElement();
        String fname = entry.getName();
        
        // determine the files to extract
        if (CompositeDeployerClient.isSarFile(fname))
        {
          // The entry stream is not closed here; closing the ZipFile in the finally block releases
          // it.
          InputStream is = zipFile.getInputStream(entry);
          File sarFile = extractFile(tmpDir, entry.getName(), is);
          
          sarFiles.add(sarFile);
        }
      }
    }
    finally
    {
      if (zipFile != null)
      {
        zipFile.close();
      }
    }
    
    return sarFiles;
  }
  
  /**
   * Create a temporary directory named after the current time.
   * 
   * @return tmpDir The created temporary directory.
   * @throws IOException
   */
  static File createTempDir() throws IOException
  {
    File tmpDir = null;
    
    // Create the temp file
    File tmpFile = File.createTempFile("dump", null);
    
    // The name uses the millisecond time, so two calls in the same millisecond share one
    // directory.
    String dirName = TEMP_DIR_NAME + (new Date()).getTime();
    
    // Place the directory next to the temp file
    tmpDir = new File(tmpFile.getParentFile(), dirName);
    
    tmpDir.mkdirs();
    tmpFile.delete();
    return tmpDir;
  }
  
  static File extractFile(File dir, String fname, InputStream is)
  throws IOException
  {
    File sarFile = new File(dir, fname);
    // Refuse entries that would be written outside the target directory
    if (!sarFile.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator))
    {
      throw new IOException("Invalid archive entry: " + fname);
    }
    // Create the parent directories for an entry name with subfolders.
    sarFile.getParentFile().mkdirs();
    FileOutputStream output = new FileOutputStream(sarFile);
    try
    {
      byte[] buf = new byte[4096];
      int length = is.read(buf);
      while (length != -1)
      {
        output.write(buf, 0, length);
        length = is.read(buf);
      }
    }
    finally
    {
      if (output != null)
      {
        output.close();
      }
    }
    return sarFile;
  }
}
