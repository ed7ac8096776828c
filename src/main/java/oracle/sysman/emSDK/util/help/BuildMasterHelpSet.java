package oracle.sysman.emSDK.util.help;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;

import oracle.sysman.emSDK.util.logging.Log4jConfigurator;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

/**
 * This class builds the ohwconfig file from its template by reading the
 * directory where the help set jar files are.
 */
 public class BuildMasterHelpSet
 {
  private static final Category m_log =
    Category.getInstance("emSDK.util.help");
  private String  m_rootDir = null;
  private File    m_backupFile ;//backing up the template file
  private File    m_masterFileOrig;  //master file (wk area)
  private XmlPrintWriter  m_pw ;
  private BufferedReader  m_backupBr;
  private FileOutputStream m_fos;



  private static final String[] HelpSetOrder = {"db_toc"};
  private static final String[] IASHelpSetOrder = {"iastop","apch","oc_4j","webche"};
  /**
   * jar file suffix
   */
  public static final String JAR_FILE_SUFFIX = ".jar";



  private static final String CONFIG_FILE = "ohwconfig";
  private static final String HELP_DIR = "online_help";

   // ias top help servlet path and directory
  // if directory changes, change the servlet path, they must be parallel
  private static final String IAS_SERVLET_PATH = "emd/";
  private static final String LOCALE_ENGLISH = "en";
  private static final String IAS_TOP_HELP_DIR = "iastop_help";
 // attributes begin
  public static final String ATTR_COMBINE_BOOKS = "combineBooks";
  public static final String ATTR_USE_LABEL_INFO = "useLabelInfo";
  public static final String ATTR_JAR = "jar";
  public static final String ATTR_LOCATION = "location";
  public static final String ATTR_ID = "id";
  public static final String ATTR_COUNTRY = "country";
  public static final String ATTR_LANGUAGE = "language";
 // tags begin
  public static final String TAG_LOCALE = "locale";
  public static final String TAG_LOCALES = "locales";
  public static final String TAG_BOOKS = "books";
  public static final String TAG_HELP_SET = "helpSet";



  static
  {
    // if no appenders defined, we must run in a completely
    // independent env, so use console logging
    Category logger = m_log;
    if (!Category.getRoot().getAllAppenders().hasMoreElements())
    {
      Log4jConfigurator.instance().addBasicConsoleLogging();
    }    
      

  }


  /**
   * Help Constructor
   */
  public BuildMasterHelpSet( String rootDir )
  {
    m_rootDir = rootDir;

  }

  /**
   * Lists the entries of the online help directory, or null if none are found.
   */
  public String[] readHelpSetList()
  {
	String fileNames[] = null;

    // The directory is resolved relative to the root passed to the constructor; File.list returns
    // null when it is missing or unreadable, and an existing but empty directory yields an empty
    // array rather than null.
    File ttypeDir = new File( m_rootDir, HELP_DIR);
    fileNames = ttypeDir.list();

    if (fileNames == null)
    {
      // just log error here
      m_log.error( "No file found in " + ttypeDir + " - cannot start help");
      return null;
    }

    return fileNames;
  }


/**
   * This is the filename filter class for the help set (e.g. *_help.jar)
   */

  private static class HelpFilenameFilter implements FilenameFilter
  {
    public HelpFilenameFilter()
    {
    }

    public boolean accept ( File dir, String name )
    {
      // Matching is case-insensitive, so "X_HELP.JAR" is accepted as well as "x_help.jar".
      name = name.toLowerCase();
      if ( (name.endsWith(JAR_FILE_SUFFIX))
             )
          {
               return true;


          }
      return false;
    }
  }




  /**
   * Rewrites the ohwconfig file with the books found for each locale.
   */
 public void writeHelpSetList() throws IOException
  {
	  String line = null;
	  openConfigFiles();
	  try
	  {
      // The template is read from the renamed backup, so the new ohwconfig.xml is written from
      // scratch while the old content is streamed through.
      line = m_backupBr.readLine();
      if (line == null)
     {
         throw new IOException("Error: current ohwconfig file is empty. Must recover the original file.");

	}
	    while(line != null)
        {
         // write until <locales tag
          if ( line.indexOf("<locales")!=-1)
            break;
          m_pw.println(line);
          line = m_backupBr.readLine();


       }//end while

    m_pw.println(line); //now this is the <locales line

     // find <locale tag
         line = m_backupBr.readLine();

         // Each consecutive line containing "<locale" starts one locale block; the loop stops at
         // the first line without it, normally "</locales".
         while (line != null && line.indexOf("<locale")>=0)
         {

          String langCountrySuffix = getLangCountrySuffix(line);
          m_log.debug("processing config file locale : " + langCountrySuffix);
 	    writeHelpSetLocale(langCountrySuffix, line);
        //advance to the next line (another <locale or </locales)
        line = m_backupBr.readLine();
        }

         while (line != null)
         {
          m_pw.println(line);

          line = m_backupBr.readLine();
         }

	  }
	  catch (IOException ioe)
	  {
	    finalizeConfigFiles();
	    m_pw.close();
	    if (m_backupFile != null && m_backupFile.exists() && m_masterFileOrig.delete())
	      m_backupFile.renameTo(m_masterFileOrig);
	    throw ioe;
	  }
	// Readers and streams are closed before the backup is deleted, so the backup is only removed
	// after the new file has been fully written.
	finalizeConfigFiles();
	// stop writing to the ohwconfig file
         closeConfigFiles();
  }

 private void writeHelpSetLocale (String langCountrySuffix, String inputLine)throws IOException
  {
    //read up to books tag
    String line = inputLine;
    String localePath = langCountrySuffix;
    try
    {

       m_pw.println(line);
    	  line = m_backupBr.readLine();
            while (line != null)
             {
               if (line.indexOf("<books")!=-1)
                  break ;
                m_pw.println(line);
		      line = m_backupBr.readLine();
              } //end while
	     // now the books tag has been reached;
          //skip the existing book entries up to </books

     line = m_backupBr.readLine();

     while (line != null)
     {
        if ( line.indexOf("</books")!=-1)
        break;
       line = m_backupBr.readLine();
    	  } //end while

      // The "</books" line just consumed is not copied, because writeBooksTag prints its own
      // closing tag.
      writeBooksTag( m_pw, m_backupBr, localePath);
    //advance to read the next line (should be </locale
     line = m_backupBr.readLine();
     m_pw.println(line);
     }
   catch (IOException ioe)
    {
	//if there has been an exception, revert the renaming of the file
         m_backupFile.renameTo(m_masterFileOrig);
         throw ioe;
     }

  }//end writeHelpSetLocale

 private void openConfigFiles() throws IOException
  {
    //  store the file copy to be used for backup with filename=filename.bak

	    String filePath = HELP_DIR + File.separator + CONFIG_FILE ;
          // Path is <root>/online_help/ohwconfig.xml; the backup beside it is ohwconfig.xml.bak.
          m_masterFileOrig = new File( m_rootDir, filePath + ".xml");
          boolean success = true;
         if (m_masterFileOrig.exists()) //default case to enter this block (only when ohwconfig.xml exists)
        {
           m_backupFile = new File(m_rootDir, filePath  + ".xml.bak");
           // Renaming rather than copying means the template content exists only in the .bak file
           // until the new file is complete.
           success = m_masterFileOrig.renameTo(m_backupFile); //in this  condition, the file to be renamed is of the form ohwconfig.xml.bak
          if (!success)
          {
         throw new IOException("could not rename file ->" + m_masterFileOrig.getName() + "to ->" + m_backupFile.getName());

          }

           // start new instance of BufferedReader for backup file
           m_backupBr = new BufferedReader(
           new FileReader( m_backupFile));
    }//end if
    else
    {
      throw new IOException("Error: " + m_masterFileOrig.getName() + " not found.");
    }

	    try
       {

            // createNewFile returns false when the file already exists, which would mean the
            // rename did not take effect.
            success = m_masterFileOrig.createNewFile() ;

	      if (!success)
	      {
           m_backupFile.renameTo(m_masterFileOrig);
	   throw new IOException("creation of ohwconfig.xml failed\n");



         }

	   }

         catch (IOException ioe)
         {
         //if there has been an exception, revert the renaming of the file
         m_backupFile.renameTo(m_masterFileOrig);
	   throw new IOException("Retaining original ohwconfig.xml");

         }

       FileOutputStream m_fos = null;
	 try
		    {
            m_fos = new FileOutputStream(m_masterFileOrig);
     	      m_pw = new XmlPrintWriter(m_fos);

	    }

	  catch (IOException ioe)
       {
          m_backupFile.renameTo(m_masterFileOrig);
      }


}



  private void closeConfigFiles()
  {


    m_pw.close();

    // Delete backup file if it still exists

       try
      {
           if ( m_backupFile != null && !m_backupFile.delete() )
               m_log.error( "Problem deleting ->" + m_backupFile.getName() + "<-Please delete this file." );
      }
    catch ( SecurityException s )
    {
      m_log.error( "Problem deleting ->" + m_backupFile.getName() + "<-" + s.getMessage() + ".Please delete this file.");
    }

  }

  private void finalizeConfigFiles()
  {


    if ( m_backupBr != null )
    {
       try
       {

        m_backupBr.close();
        m_backupBr = null;

       }
      catch ( IOException e )
      {

      }
    }

    if ( m_fos != null)
    {
      try
      {

        m_fos.close();
        m_fos = null;
      }
      catch ( IOException e )
      {

      }

    }

  }




  private void writeLocaleTag(
    XmlPrintWriter pw, BufferedReader templateBr ) throws IOException
  {
   String line = null;

     line = templateBr.readLine();

    while (line != null)
    {
     if (line.indexOf("<locales")!=-1 )
	break;
     line = templateBr.readLine();
    } //end while

    while (line != null)
    {
	if (line.indexOf("</locales") != -1)
	 break;
        pw.println(line); //write until </locales> is reached

       line = templateBr.readLine();

    }//end while


    pw.println(line);

  }


  private void writeBooksTag(
    XmlPrintWriter pw, BufferedReader backupBr, String localePath ) throws IOException
  {

    String[] fileNames = readHelpSetList();
    if ( fileNames == null )
    {
      return ;
    }

    // standard stuff - write books out from the list we got
    int iter, numFiles;

    // English locales map to an empty suffix, so "_en" or "_en_US" uses the unsuffixed jar name.
    if (localePath.indexOf("_en") >= 0)
        localePath = "";

    pw.print("      <");
    pw.print(TAG_BOOKS);
    pw.println(">");

    numFiles = (fileNames != null) ? fileNames.length : 0;

    // A root ending in "emd/" selects the IAS ordering; any other root uses the database ordering.
    if(m_rootDir.endsWith("emd/"))
       fileNames = reorderHelpSet(fileNames,"IAS");
    else
       fileNames = reorderHelpSet(fileNames,"HELPTOC");

        // write the help set list out to the configuration file

      for ( iter = 0 ; iter < numFiles; iter++ )
      {
     //check if this is really a helpSet dir (deal with onlinehelp root level docs like sadg).
     String prefix = fileNames[iter];


     // Entries with a dot are treated as files at the help root, not help set directories, and are
     // skipped.
     if (prefix.indexOf(".")>=0)
      continue;
     // For prefix "apch" and suffix "_fr" this gives "apch/apch_help_fr.jar"; when that jar is
     // absent the English "apch/apch_help.jar" is used with an id without the suffix.
     String   fullPath = prefix + "/" + prefix + "_help" + localePath + ".jar";
     String enfullPath = prefix + "/" + prefix + "_help" + ".jar";

     File jarFile    = new File(m_rootDir, HELP_DIR + File.separator + fullPath);
     File enjarFile = new File(m_rootDir, HELP_DIR + File.separator + enfullPath);

     if (jarFile.exists())
     {
      pw.print("        <");
      pw.print(TAG_HELP_SET);
      pw.printAttr(ATTR_ID, prefix + localePath);
      pw.printAttr(ATTR_JAR, fullPath);
     pw.printAttr(ATTR_LOCATION, prefix + ".hs");
      pw.println("/>");

     }
     else
    {
    if (enjarFile.exists())
     {
       pw.print("        <");
      pw.print(TAG_HELP_SET);
      pw.printAttr(ATTR_ID, prefix);
      pw.printAttr(ATTR_JAR, enfullPath);
     pw.printAttr(ATTR_LOCATION,prefix + ".hs");
     	pw.println("/>");
   	}
   }
 } //end for

  pw.println("      </books>");



}


private String[] reorderHelpSet(String[] fileNames,String webapps)
 {
 int numOfFile = 0;
 String temp;
 String name;
 String[] file = null;
 if(webapps.equals("IAS"))
  {
   numOfFile = IASHelpSetOrder.length;
   file = IASHelpSetOrder;
  }
 else
  {
	 numOfFile = HelpSetOrder.length;
  	 file = HelpSetOrder;
  }

 // Names in the order table are swapped to the front in table order; the search for entry i starts
 // at position i so earlier placements are not disturbed. Names not present leave the array
 // unchanged at that slot.
 for(int i=0 ;i<numOfFile;i++)
  {
	for( int j=(0+i) ; j<fileNames.length;j++)
    {
      name = file[i];
           if (fileNames[j].equals(name))
           {
               temp = fileNames[j];
               // The array is reordered in place and also returned.
               fileNames[j]= fileNames[i];
               fileNames[i]= temp;
 		break;
           }
    }
  }
   return fileNames;
 }

  private String getLangCountrySuffix(String line)
  {
    // Takes the first quoted value after "language"; the line must contain a quoted language
    // value, or substring fails.
    int start = line.indexOf(ATTR_LANGUAGE);
    start = line.indexOf("\"", start);
    int end = line.indexOf("\"", start+1);

    // extract language
    String language = line.substring(start+1, end);

    String langCountrySuffix = "";
    String country = "";
    start = line.indexOf(ATTR_COUNTRY);
    if (start != -1)
    {
      start = line.indexOf("\"", start); // set start before "
      end = line.indexOf("\"", start+1);

      country = line.substring(start + 1, end);
      // For language="fr" country="CA" the suffix is "_fr_CA"; without a country it is "_fr".
      langCountrySuffix = "_" + language + "_" + country;

    }
    else
    {
      langCountrySuffix = "_" + language;
    }

    return langCountrySuffix;
  }


  /**
   * Takes the webapps root location as a command line arg
   */
  public static void main(String[] args)
  {
    // The single argument is the webapps root that contains the online_help directory.
    if (args.length < 1)
    {
      System.out.println("Usage: runclass em oracle.sysman.emSDK.util.help.BuildMasterHelpSet ");
      System.out.println("       <webapps root location>\n");
      System.out.println("       for dev environment it is emdw/sysman/webapps/em\n");
      System.out.println("       for install environment it is $ORACLE_HOME/j2ee/OC4J_EM/applications/em/em\n");
      System.exit(1);
    }

    String onlineHelpLocation = args[0];


    try
    {
      BuildMasterHelpSet mhs = new BuildMasterHelpSet(onlineHelpLocation);

       mhs.writeHelpSetList();
    }
    catch (IOException e)
    {
      System.out.println("Exception in building ohwconfig.xml");
      System.out.println(e);
      System.exit(1);
    }
  }
}
