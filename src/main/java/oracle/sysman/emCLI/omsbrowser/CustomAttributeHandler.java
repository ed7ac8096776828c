/*
 * Reads AuditCustomAttribute records from a UTF-8 text file, one per line with fields separated by
 * '#', into a list that getCustomAttribList returns. The first constructor reads the configured
 * file; the second reads srcFile while still recording the configured file. If the source file
 * does not exist, the list stays null rather than empty.
 */
package oracle.sysman.emCLI.omsbrowser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emSDK.emCLI.Logging;

public class CustomAttributeHandler
{
   private File m_custAttribFile = null;
   
   private CLIClientConfigurationManager m_clientConf = null;
   
   private List m_custAttribList = null;
   
   /**
    * Passed to String.split, so it is treated as a regular expression; '#' has no special meaning
    * there.
    */
   private String m_separator = "#";
   
   public CustomAttributeHandler(CLIClientConfigurationManager mgr) 
      throws IOException
   {
      m_clientConf = mgr;
      m_custAttribFile = m_clientConf.getCustAttribFile();
      loadCustAttribList(m_custAttribFile);
   }
   
   public CustomAttributeHandler(CLIClientConfigurationManager mgr, File srcFile) 
      throws IOException
   {
      m_clientConf = mgr;
      m_custAttribFile = m_clientConf.getCustAttribFile();
      loadCustAttribList(srcFile);
   }
   
   private void loadCustAttribList(File srcFile) throws IOException
   {
      log("Custom Attribute srcFile.exists() ? " + srcFile.exists());
      
      if (!srcFile.exists())
      {
         return;
      }
      
      BufferedReader br = new BufferedReader(new InputStreamReader(
         new FileInputStream(srcFile), "UTF-8"));
         
      String line = null;
      
      m_custAttribList = new ArrayList();
      
      while((line = br.readLine()) != null)
      {
         // fields are separated by m_separator; the fourth field, the value, is optional
         String[] array = line.split(m_separator);
         log("Custom Attribute array.length " + array.length);
         if (array.length < 3)
         {
            continue;
         }
         String value = "";
         if (array.length == 4)
         {
            value = array[3];
         }
            
         log("Custom Attribute array[0], array[1], array[2],  value " + array[0] + " , " + array[1] + " , " + array[2] + " , " + value + " ,");

         AuditCustomAttribute aca = new AuditCustomAttribute(array[0], array[1], array[2], value);
         
         m_custAttribList.add(aca);
      }

      br.close();
   }
   
   /**
    * Returns the loaded list itself, or null when the source file was missing.
    */
   public List getCustomAttribList()
   {
      return m_custAttribList;
   }
   
   void log(String s)
   {
      if( CLIClientConfigurationManager.isDebugMode() )
      {
         Logging.getLogger().log(Level.INFO, s);
      }
   }
}
