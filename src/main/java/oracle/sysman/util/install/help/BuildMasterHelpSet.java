/*
 * Rebuilds ohwconfig.xml under a root directory so that the books list of each locale names the
 * help jars found under every Oracle home and plugin home. The constructor collects the jar paths
 * once, through readHelpSetList, into m_fileNames. writeHelpSetList then renames the current
 * config to a .bak file, copies it line by line into a new config through XmlPrintWriter, and
 * replaces the body of each locale's books element with helpSet entries from writeBooksTag,
 * ordered by HelpSetOrder. On success the backup is deleted; on an IOException the backup is
 * renamed back over the config. m_backupBr and m_pw exist only between openConfigFiles and the
 * close calls.
 */
package oracle.sysman.util.install.help;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 *  Build ohwconfig file based on helpsets from all helpdirs
 *
 */
public class BuildMasterHelpSet
{

  /**
   * Either the logger passed to the constructor or, when that is null, this class's own logger.
   */
  private Logger m_log = null;
  private String m_rootDir = null;
  /**
   * m_masterFileOrig is <rootDir>/ohwconfig.xml, and m_backupFile is the .bak name it is renamed
   * to while being rewritten.
   */
  private File m_backupFile, m_masterFileOrig;
  private ArrayList<String> m_ohwDirsList;
  private List<String> m_ohwPluginDirsList; 
  private XmlPrintWriter m_pw;
  /**
   * Reads the renamed backup, while m_pw writes the new config; both are created in
   * openConfigFiles.
   */
  private BufferedReader m_backupBr;
  private FileOutputStream m_fos;
  /**
   * Full paths of the discovered help jars, set once by the constructor and rearranged in place by
   * reorderHelpSet.
   */
  private String[] m_fileNames;

  /**
   * Names compared against the last path component in reorderHelpSet. Entries that match are moved
   * to the front of the books list in this order.
   */
  private final static String[] HelpSetOrder = {"db_toc",
  		                                      "astools_fa",
  		                                      "astools_ecsf",
  		                                      "astools_scheduler",
  		                                      "astools",
  			                                    "astools_bi",
  			                                    "astools_bpm",
  			                                    "astools_ess",
  			                                    "astools_ecm",
  			                                    "astools_odi",
  			                                    "astools_ucm",
  		                                      "astda",
  			                                    "asadm",
  			                                    "aiaag",
  			                                    "biesg",
  			                                    "oimig",
  			                                    "hsadm",
  			                                    "sfsag",
  			                                    "oidag",
  			                                    "isvag",
  			                                    "soaag",
  			                                    "ovdag",
  			                                    "owcag",
  			                                    "wcadm",
  			                                    "asper",
  			                                    "jisec",
  			                                    "wssec",
  			                                    "csmsp",
  			                                    "j2ee_application",
  			                                    "oracle_oam_cluster",
  			                                    "oracle_oam",
  			                                    "oracle_oaam_cluster",
  			                                    "oracle_oaam",
  			                                    "oracle_apache",
  		                                      "oracle_bam_server",
  			                                    "oracle_bam_web",
  			                                    "oracle_bi_instance",
  			                                    "oracle_eps_server",
  		                                      "oracle_discoverer",
  		                                      "oracle_scheduler_service_group",
  		                                      "oracle_scheduler_service",
  		                                      "oracle_essbase",
  		                                      "oracle_essbaseapp",
  			                                    "oracle_forms",
  			                                    "oracle_federation",
  			                                    "oracle_oim_cluster",
  			                                    "oracle_oim",
  			                                    "oracle_ldap",
  			                                    "oracle_irm",
  			                                    "oracle_portal",
  			                                    "oracle_repapp",
  			                                    "oracle_repbrd",
  			                                    "oracle_repserv",
                                            "oracle_soa_composite",
  		                                      "oracle_soainfra",
  		                                      "oracle_ucm",
  			                                    "oracle_ovd",
  		                                      "oracle_webcache",
  			                                    "oracle_webcenter",
  		                                      "weblogic_j2eeserver"
  			};

  public static final String JAR_FILE_SUFFIX = ".jar";
  public static final String HELP_JAR_SUBSTRING = "_help";
  public static final String TRANSLATIONS_DIR = "L10N";
  public static final String CONFIG_FILE = "ohwconfig";
  public static final String HELP_DIR = "online_help";
  private static final String LOCALE_ENGLISH = "en";
  private static final String IAS_TOP_HELP_DIR = "iastop_help";



  // Xml attribute names
  public static final String ATTR_COMBINE_BOOKS = "combineBooks";
  public static final String ATTR_USE_LABEL_INFO = "useLabelInfo";
  public static final String ATTR_JAR = "jar";
  public static final String ATTR_LOCATION = "location";
  public static final String ATTR_ID = "id";
  // Attributes specific to locale tag
  public static final String ATTR_COUNTRY = "country";
  public static final String ATTR_LANGUAGE = "language";
  // Tags
  public static final String TAG_LOCALE = "locale";
  public static final String TAG_LOCALES = "locales";
  public static final String TAG_BOOKS = "books";
  public static final String TAG_HELP_SET = "helpSet";


  /**
   * The Oracle home list is changed in place below, so it must be loaded before readHelpSetList
   * runs.
   */
  public BuildMasterHelpSet(String rootDir, Logger log)
  {
    m_rootDir = rootDir;
    m_log = log;
    if (m_log == null)
    {
      m_log = Logger.getLogger(BuildMasterHelpSet.class);
    }
    m_masterFileOrig = new File(m_rootDir,CONFIG_FILE +  ".xml");

    m_ohwDirsList = ConfigManager.getOracleHomeList();
    
    m_ohwPluginDirsList = ConfigManager.getInstance().getAllPluginOracleHomes();
    
    // Only Oracle homes get "doc" appended; plugin homes are used as they are. For example, /oh
    // becomes /oh/doc, and its jars are then searched for in /oh/doc/online_help.
    for (int i=0; i < m_ohwDirsList.size(); i++)
    {
      m_ohwDirsList.set(i,  m_ohwDirsList.get(i) +  File.separator + "doc");
    }

    m_fileNames = readHelpSetList();
  } // end constructor

  /**
   * Homes from the Oracle home list come before plugin homes, and a home listed twice is visited
   * once. In each home's online_help directory, a jar found there directly is taken. A
   * subdirectory whose name has no dot is listed one level deeper, and other entries are ignored.
   * A help set is keyed by the jar name up to its last "_help", so the first home that holds a key
   * wins. For example, if soaag_help.jar exists in two homes, only the path in the earlier home is
   * kept.
   */
  public String[] readHelpSetList()
  {
    String[] helpFileNames = null;
    String[] fileNames = null;
    int i, j, numFiles,k;
    String fileName,helpFileName;
    ArrayList<String> combinedHomeList = new ArrayList<String>();
    ArrayList<String> helpSetList = new ArrayList<String>();

    // helpSetHash holds the jar keys already taken, and OHHash holds the home paths already
    // queued.
    HashSet<String> helpSetHash = new HashSet<String>();
    HashSet<String> OHHash = new HashSet<String>();

    // add OHW dirs, remove duplicates
    for (j = 0; j < m_ohwDirsList.size(); j++)
    {
      String oh = m_ohwDirsList.get(j);

      if (!OHHash.contains(oh))
      {
        OHHash.add(oh);
        combinedHomeList.add(oh);
      } // endif
    } //endfor

    // add OHW plugin dirs, remove duplicates
    if (null != m_ohwPluginDirsList)
    {
      for (j = 0; j < m_ohwPluginDirsList.size(); j++)
      {
        String oh = m_ohwPluginDirsList.get(j);

        if (!OHHash.contains(oh))
        {
          OHHash.add(oh);
          combinedHomeList.add(oh);
        } // endif
      } // endfor
    } // endif

    for (i = 0; i < combinedHomeList.size(); i++)
    {
      m_log.fine("parsing helpsets in " + combinedHomeList.get(i));
      File ttypeDir = new File(combinedHomeList.get(i) +  File.separator + "online_help");

      // list() gives null when the directory is missing or unreadable, and that home is then
      // skipped.
      fileNames = ttypeDir.list();    
      if (null != fileNames)
      {
        numFiles = fileNames.length;

        for (j = 0; j < numFiles; j++)
        {
          fileName = fileNames[j];

          if (!fileNames[j].equals(TRANSLATIONS_DIR))
          {
            if (fileNames[j].endsWith(JAR_FILE_SUFFIX))
            {
              // Each jar name here must contain "_help". For example, astools_help.jar gives the
              // key astools.
              fileName = fileName.substring(0, fileName.lastIndexOf(HELP_JAR_SUBSTRING));
              if (!(helpSetHash.contains(fileName)))
              {
                helpSetList.add(combinedHomeList.get(i) +  File.separator + "online_help" + File.separator + fileNames[j]);
                helpSetHash.add(fileName);
              }
            }
      // This is to handle this scenario
      // OHW 
      // ---doc
      // ------ weblogic_j2eeserver
      //             --- en
      //                  --- en_helpJar
      else
          {

            // A name without a dot is treated as a per-target directory, for example
            // weblogic_j2eeserver, and its jars are collected the same way.
            if(fileNames[j].indexOf(".") == -1)
            {

              helpFileNames =processDirList(combinedHomeList.get(i) +  File.separator + "online_help" + File.separator + fileNames[j]);

              if (null != helpFileNames)
              {
                for (k = 0; k < helpFileNames.length; k++)
                {
                    helpFileName = helpFileNames[k];


                    if (!helpFileNames[k].equals(TRANSLATIONS_DIR))
                    {
                      if(helpFileNames[k].endsWith(JAR_FILE_SUFFIX))
                      {
                        helpFileName = helpFileName.substring(0, helpFileName.lastIndexOf(HELP_JAR_SUBSTRING));
                              if (!helpSetHash.contains(helpFileName))
                        {

                              // The recorded path keeps the subdirectory, for example
                              // <home>/online_help/weblogic_j2eeserver/x_help.jar.
                              helpSetList.add(combinedHomeList.get(i) + File.separator + "online_help"+ File.separator +fileNames[j]+ File.separator +
                                             helpFileNames[k]);
                                      helpSetHash.add(helpFileName);
                        }


                      }
                  else
                  {
                        // Files in a per-target directory that are not jars are logged and
                        // skipped. L10N entries are skipped without a message.
                        m_log.warning("Not a help jar file.Ignoring the current file :" + helpFileNames[k],new Object[0]);
                  }
                }
                }
              }
            }
          }
        }

        }
      } //endfor
    } //endfor

    // Paths stay in discovery order until reorderHelpSet rearranges them.
    fileNames = helpSetList.toArray(new String[helpSetList.size()]);

    if (fileNames == null)
    {
      m_log.severe("No helpsets found - cannot start help",new Object[0]);
      return null;
    }
    return fileNames;
  }

  /**
   * Returns the entry names of the directory, or null when it cannot be listed.
   */
  public String[] processDirList(String helpDir)
  {

        File ttypeDir = new File(helpDir);
        String[] helpFileNames = null;
        helpFileNames = ttypeDir.list();
        if (null != helpFileNames)
        {
            return helpFileNames;
        }
        return null;

  }

  /**
   * Lines up to and including the first line holding <locales are copied unchanged. Each following
   * run of <locale lines is handled by writeHelpSetLocale, and all later lines are copied as they
   * are. An empty config is treated as an error. Any IOException restores the backup before it is
   * rethrown.
   */
  public void writeHelpSetList() throws IOException
  {
    openConfigFiles();
    try
    {
    String line = m_backupBr.readLine();

    if (line == null)
    {
      throw new IOException("Error: current ohwconfig file is empty. Must recover the original file.");
    }

    while (line != null && line.indexOf("<" + TAG_LOCALES) == -1 )// assuming always correct format
    {
      m_pw.println(line);
      line = m_backupBr.readLine();
    }
    m_pw.println(line); // writing out <locales

    line = m_backupBr.readLine();

    // The loop stops at the first line after a locale block that is not a <locale line. This
    // relies on writeHelpSetLocale consuming the whole block, including its closing line.
    while (line != null &&  line.indexOf("<" + TAG_LOCALE) >= 0)
    {
      String langCountrySuffix = getLangCountrySuffix(line);

      m_log.fine("processing ohwconfig file locale : " + langCountrySuffix);
      writeHelpSetLocale(langCountrySuffix, line);
      line = m_backupBr.readLine();
    }

    // <locale not found

    // copy remaining lines as it is
    while (line != null)
    {
      m_pw.println(line);
      line = m_backupBr.readLine();
    }
    }
    catch (IOException ioe)
    {
      // Closes the reader and the new partial config. If the partial file can be deleted, the
      // backup is renamed back to ohwconfig.xml.
      finalizeConfigFiles();
      m_pw.close();
      if (m_backupFile.exists() && m_masterFileOrig.delete())
        m_backupFile.renameTo(m_masterFileOrig);
      throw ioe;
    }
    // On success the readers are closed and closeConfigFiles deletes the backup.
    finalizeConfigFiles();
    closeConfigFiles();
  }

  // assume line is <locale, this method writes the <locale tag
  // till their corresponding end tags
  private void writeHelpSetLocale(String langCountrySuffix, String inputLine) throws IOException
  {
    // Copies the locale line and the lines before <books. Everything up to </books is dropped,
    // including the <books and </books lines themselves, and writeBooksTag emits a new books
    // element in their place. One more line, expected to close the locale, is then copied.
    String line = inputLine;
    String localePath = langCountrySuffix;


    try
    {
      m_pw.println(line); // locale

      line = m_backupBr.readLine();
      while (line != null &&  line.indexOf("<" + TAG_BOOKS) == -1)
      {
        m_pw.println(line);
        line = m_backupBr.readLine();
      }
      // assert this is the matching <books

      line = m_backupBr.readLine();
      // The old helpSet entries are discarded here, not copied.
      while (line != null && line.indexOf("</" + TAG_BOOKS) == -1 )
      {
        line = m_backupBr.readLine(); // leave out contents b/w <books ?
      }

      // write out <books 
      writeBooksTag(m_pw, m_backupBr, localePath);
      // Reads the line after </books, which is expected to be the closing locale tag.
      line = m_backupBr.readLine();
      // write out books 
      m_pw.println(line);
    }
    catch (IOException ioe)
    {
      m_log.severe("IOException  ioe " + ioe,new Object[0]);
      ioe.printStackTrace();

      // restore the original config file from the backup
      m_backupFile.renameTo(m_masterFileOrig);

      throw ioe;
    }

  }




  // backs up the config file and opens the backup for reading
  // and a new config file for writing
  
  private void openConfigFiles() throws IOException
  {
    // If the config does not exist, the root directory is created and the config is seeded from
    // the ohwconfig.xml template. The template is taken from the Oracle home config directory, or
    // from the metadata directory when EM runs without a repository. The config is then renamed to
    // .bak, a reader is opened on the backup, an empty config is created, and a writer is attached
    // to it. Each failure after the rename moves the backup back.
    boolean success = true;

    if (!m_masterFileOrig.exists())
    {
      File configDir = new File(m_rootDir);
    if (!configDir.exists())
      {
        configDir.mkdirs();
      }

      m_masterFileOrig.createNewFile();

    String confRoot = "";
    if ( !EMServletUtil.isEMRepositoryless() ) 
    {
      confRoot = ConfigManager.getConfigDirInOracleHome();
    }
    else 
    {
      confRoot = ConfigManager.getMetadataDirInRepolessOH();
    }
    // confRoot is concatenated directly, so the directory it names must end with a separator.
    File ohwTemplate = new File( confRoot + CONFIG_FILE + ".xml");

    InputStream in = new FileInputStream(ohwTemplate);
    OutputStream out = new FileOutputStream(m_masterFileOrig);

      // Copies the template in 1024-byte chunks until read returns a value below 1.
      byte[] buf = new byte[1024];
      int len;
      while ((len = in.read(buf)) > 0)
      {
        out.write(buf, 0, len);
      }

      in.close();
      out.close();

    }
    m_backupFile = new File(m_rootDir, CONFIG_FILE + ".xml.bak");

    
    // If this rename fails, nothing has been changed yet and the method throws.
    success = m_masterFileOrig.renameTo(m_backupFile);
    

    if (!success)
    {
      throw new IOException("could not rename file ->" + m_masterFileOrig.getName() + "to ->" + m_backupFile.getName());
    }

    // read from backup file
    m_backupBr = new BufferedReader(new FileReader(m_backupFile));

    // write to new config file
    try
    {
      success =  m_masterFileOrig.createNewFile();
      if (!success)
      {
          // failure!! - cleanup!
          m_backupFile.renameTo(m_masterFileOrig);
          throw new IOException("creation of " + CONFIG_FILE +".xml failed\n");
      }
      
    }
    catch (IOException ioe)
    {
      m_log.severe("IOException  ioe " + ioe,new Object[0]);

      // restore the original config file from the backup
      m_backupFile.renameTo(m_masterFileOrig);

      throw new IOException("Retaining original " + CONFIG_FILE +  ".xml");
    }

    // This local variable shadows the field of the same name, so the field stays null and
    // finalizeConfigFiles does not close this stream.
    FileOutputStream m_fos = null;
    
    try
    {
      m_fos = new FileOutputStream(m_masterFileOrig);
      m_pw = new XmlPrintWriter(m_fos, m_log);
    }
    catch (IOException ioe)
    {
      m_log.severe("IOException  ioe " + ioe,new Object[0]);
      ioe.printStackTrace();

      // restore the original config file from the backup
      m_backupFile.renameTo(m_masterFileOrig);

      return;
    }
    
  }// endopenConfigFiles()

  /**
   * Closes the writer and deletes the backup. A failed delete is only logged, and the new config
   * stays in place.
   */
  private void closeConfigFiles()
  {
    m_pw.close();

    try
    {
      if (null != m_backupFile)
      {
        boolean delStatus = m_backupFile.delete();

        if (!delStatus)
        {
          m_log.severe("Problem deleting ->" + m_backupFile.getName() + "<-" +
                             "Please delete this file." ,new Object[0]);
        }
      }
    }
    catch (SecurityException s)
    {
      m_log.severe("Problem deleting ->" + m_backupFile.getName() + "<-" +
                             s.getMessage()+ "." +
                             "Please delete this file.",new Object[0]);
    }

  }

  /**
   * Sets each closed stream to null so a second call does nothing. Errors from close are ignored.
   */
  private void finalizeConfigFiles()
  {
    if (null != m_backupBr)
    {
      try
      {
        m_backupBr.close();
        m_backupBr = null;
      }
      catch (IOException e)
      {
      }
    }
    if (null != m_fos)
    {
      try
      {
        m_fos.close();
        m_fos = null;
      }
      catch (IOException e)
      {
      }
    }
  } //finalizeConfigFiles()


  // assumes current row is <books and that the appropriate
  // management of locales and books is being done by the callee

  private void writeBooksTag(XmlPrintWriter pw,
                             BufferedReader backupBr,
                             String localePath) throws IOException
  {
    // Nothing at all is written when no help sets were found. Otherwise it writes <books> with one
    // helpSet per path that has an existing jar. For a jar D/x_help.jar and locale _fr, it tries
    // D/L10N/x_help_fr.jar first and then D/x_help.jar. For a directory path P it tries
    // P/x_help_fr.jar and then P/x_help.jar. When neither file exists, that path gets no entry.
    String[] fileNames = m_fileNames;

    if (null == fileNames)
    {
      return;
    }

    // reorder helpset list 
    fileNames = reorderHelpSet(fileNames);

    // english uses the default jar names
    if (localePath.indexOf("_en")>= 0)
    {
      // Any suffix containing "_en", for example "_en" or "_en_US", uses the English jar names, so
      // fullSuffix becomes "_help.jar".
      localePath = "";
    }

    pw.print("      <"); //first write items common for all books
    pw.print(TAG_BOOKS);
    pw.println(">");

    // write all remaining helpset paths with tabs from the file listing
    int numFiles = (fileNames != null) ? fileNames.length : 0;

    for (int iter = 0; iter < numFiles; iter++)
    {
      //take the filename path - contains full path -- strip everything leaving
      // just the name of the file
      int fileSepIndex = fileNames[iter].lastIndexOf(File.separator);
      String prefix = fileNames[iter].substring(fileSepIndex + 1);
      if (prefix.endsWith(JAR_FILE_SUFFIX))
      {
        prefix = prefix.substring(0, prefix.lastIndexOf(HELP_JAR_SUBSTRING));
      }
      // A prefix that still contains a dot is not a help set name and is skipped.
      if (prefix.indexOf(".") < 0)
      {
        String fullSuffix = HELP_JAR_SUBSTRING + localePath + JAR_FILE_SUFFIX;
        String enSuffix =  HELP_JAR_SUBSTRING + JAR_FILE_SUFFIX;
        String fullPath;
        String enfullPath;
        if ( fileNames[iter].endsWith(JAR_FILE_SUFFIX))
        {
          // localized jars are in the L10N directory next to the jar
          fullPath = fileNames[iter].substring(0, fileNames[iter].lastIndexOf(File.separator)+1)+ TRANSLATIONS_DIR + 
                     File.separator + prefix + fullSuffix;
          // The English path is the jar path up to its last "_help" plus "_help.jar", which for
          // x_help.jar is the jar itself.
          enfullPath = fileNames[iter].substring(0, fileNames[iter].lastIndexOf(HELP_JAR_SUBSTRING)) + enSuffix;
        }
        else
        {
          fullPath = fileNames[iter] + File.separator + prefix + fullSuffix;
          enfullPath = fileNames[iter] + File.separator + prefix + enSuffix;
        }

        File jarFile = new File(fullPath);
        File enjarFile = new File (enfullPath);
        if (jarFile.exists())
        {
          //non-english tab
          pw.print("        <"); //tab needed for <>
          pw.print(TAG_HELP_SET);
          pw.printAttr(ATTR_ID,  prefix + localePath);
          // For a localized jar the id carries the locale, for example soaag_fr, while the
          // location stays soaag.hs.
          pw.printAttr(ATTR_JAR,  "file:///" + fullPath); // helpset path
          pw.printAttr(ATTR_LOCATION, prefix + ".hs");
          pw.println("/>");
        }
        else if (enjarFile.exists())
        {
          pw.print("        <"); //tab needed for <>
          pw.print(TAG_HELP_SET);
          pw.printAttr(ATTR_ID,  prefix);
          pw.printAttr(ATTR_JAR,  "file:///" + enfullPath); // helpset path 
          pw.printAttr(ATTR_LOCATION, prefix + ".hs");
          pw.println("/>");
        }
      }
    } // for

    pw.println("      </books>");
  }

  /**
   * Works in place on the given array, which is m_fileNames, so each call rearranges the shared
   * array. For each name in HelpSetOrder, it scans the entries not yet placed for the first one
   * whose whole last path component, extension included, equals the name, and swaps that entry
   * into the next front slot. For example, with [h/a, h/soaag, h/db_toc], db_toc goes to index 0
   * and soaag to index 1. Entries that match no name follow the matched ones, in an order the
   * swaps may change.
   */
  private String[] reorderHelpSet(String[] fileNames)
  {
    int i, numOfFile = 0;
    String[] file = null;
    int numFilesMatched = 0;
    String name;
    String temp;

    numOfFile = HelpSetOrder.length;
    file = HelpSetOrder;
    
    
    // loop the HelpSetOrder array and swap match items to
    // beginning of the fileNames array

     for (i = 0; i < numOfFile; i++)
    {
      // The scan starts at numFilesMatched so entries already placed are never moved again.
      for (int j=numFilesMatched; j < (fileNames).length;j++)
      {
        name = file[i];

        //Check the filenames if it comes from a jar
        String helpFileName=null;

        if(((fileNames)[j]).endsWith(JAR_FILE_SUFFIX))
        {
          helpFileName =
            ((fileNames)[j]).substring(((fileNames)[j]).lastIndexOf(File.separator)
                                       + 1,
                                       ((fileNames)[j]).length());

        }
        else
        {
          helpFileName =((fileNames)[j]).substring(((fileNames)[j]).lastIndexOf(
          File.separator) + 1);
        }

        if(helpFileName.equals(name))
        {
          temp = (fileNames)[j];
          (fileNames)[j]  =(fileNames)[numFilesMatched];
          (fileNames)[numFilesMatched] = temp;
          // one more helpset in place
          numFilesMatched++;
          break;
        }
      } //end inner for
    } //end outer for

    return fileNames;
  }

  /**
   * Reads the first quoted value after "language" and, when "country" appears in the line, the
   * first quoted value after it. For example, <locale language="fr" country="CA"> gives "_fr_CA",
   * and without a country attribute it gives "_fr". The line must contain a quoted language value.
   */
  private String getLangCountrySuffix(String line)
  {
    String langCountrySuffix;
    String language;
    String country;
    int start = line.indexOf(ATTR_LANGUAGE);
    int end = 0;

    start = line.indexOf("\"",start);
    end = line.indexOf("\"", start+1);
    language = line.substring(start+1,end);
    country = "";

    start = line.indexOf(ATTR_COUNTRY);
    if ( start != -1)  // has country-info
    {
      start = line.indexOf("\"", start);
      end = line.indexOf("\"", start+1);
      country = line.substring(start+1,end);
      langCountrySuffix = "_" + language + "_" + country;
    }
    else
    {
      langCountrySuffix = "_" + language;
    }
    return langCountrySuffix;

  }

}//end class BuildMasterHelpSet
