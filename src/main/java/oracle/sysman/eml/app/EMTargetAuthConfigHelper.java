/*
 * Loads every .xml file in one directory as an EMTargetAuthConfigInfo for target authentication.
 * readTargetXMLFiles lists the names through the inner XMLFileFilter, sorts them, deserializes
 * each file and collects the results in a Vector, logging and skipping any file that fails.
 */
package oracle.sysman.eml.app;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Vector;

import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Target authentication configuration helper
 */

public class EMTargetAuthConfigHelper {

   private static final Log4jLogger m_log = Log4jLogger.getLogger(EMTargetAuthConfigHelper.class);

   /**
    * Read all xml files for EMTargetAuthConfigInfo
    * 
    * @param dirname = name of directory to read the xml files from
    */
   public Vector<EMTargetAuthConfigInfo> readTargetXMLFiles(String dirname) {
      if (m_log.isDebugEnabled()) {
         m_log.debug("Dirname=" + dirname);
      }

      Vector<EMTargetAuthConfigInfo> list = new Vector<EMTargetAuthConfigInfo>();

      File dir = new File(dirname);

      // A missing path or a plain file gives an empty list rather than an error.
      if (!dir.isDirectory())
         return list;

      
      // filter out all extn not xml
      
      XMLFileFilter fileFilter = new XMLFileFilter();

      String[] files = dir.list(fileFilter);
      // Sorting by name fixes the order of the results, for example a.xml before b.xml.
      Arrays.sort(files);
      for (int i = 0; i < files.length; i++) {

         String filename = dirname + File.separator + files[i];

         try {
            EMTargetAuthConfigInfo object = EMTargetAuthConfigInfo.deserialize(filename);

            list.addElement(object);
            if (m_log.isDebugEnabled()) {
               m_log.debug("File :" + filename + " processed");
            }
         } catch (Exception e) {
            // A failing file is only logged; the loop continues with the remaining files.
            m_log.error("Error Processing file" + filename);
            m_log.error(e);
         }

      }

      return list;
   }

   // inner class to implement the FilenameFilter interface
   class XMLFileFilter implements FilenameFilter {
      public boolean accept(File dir, String name) {
         // The match is case-sensitive and checks only the suffix, so A.XML is skipped.
         if (name.endsWith(".xml")) {
            return (true);
         }

         return (false);
      }

   }

}
