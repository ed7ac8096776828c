/*
 * Turns a region integration XML file into SQL text that upserts one EM_GEM_REGIONS row per
 * region, for a fresh install or an upgrade. The static column-type map and key set are built once
 * and passed to DBHelper.getUpsertDataSQL for every region. The SQL-output parse unmarshals the
 * file with JAXB, takes the page type from the parent directory name and prints all upserts inside
 * one PL/SQL block. The connection-based parse and both delete methods do nothing, getDoc and
 * generateResource throw EMMethodNotImplementedException, and validateXml returns null.
 */
package oracle.sysman.core.common.globalemfwk.model.ui;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.helpers.DefaultValidationEventHandler;

import oracle.sysman.core.common.globalemfwk.model.ui.jaxb.GlobalEMRegionIntegration;
import oracle.sysman.core.common.globalemfwk.model.ui.jaxb.Region;
import oracle.sysman.core.common.globalemfwk.model.util.DBHelper;
import oracle.sysman.emSDK.core.extensibility.metadata.AbstractMetadataService;
import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstance;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstanceID;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataValidationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMethodNotImplementedException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMSDKLevel;
import oracle.sysman.emSDK.core.extensibility.metadata.SQLHeaderType;
import oracle.sysman.emSDK.core.extensibility.metadata.SQLOutputContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Logger;

public class RegionIntegrationService
  extends AbstractMetadataService
{

  /**
   * Column name to JDBC type for EM_GEM_REGIONS, handed to DBHelper to build the upsert statement.
   */
  private static Map<String,Integer> regionTableColumns   = new HashMap<String,Integer>();

  /**
   * Columns that identify a region row: category, task flow and plugin. Loading the same region
   * again for a plugin updates that row.
   */
  private static Set<String>          pkRegionTable = new HashSet<String>();

  /**
   * Runs once when the class loads, so every instance and every parse call shares the same column
   * map and key set; nothing in this class changes them afterwards.
   */
  static
  {
    // ****************** GEM_REGIONS Table   ******************   //
    regionTableColumns.put ("FUNCTIONAL_CATEGORY", Types.VARCHAR);
    // TITLE_NLS_ID and RESOURCE_BUNDLE_NAME are left out of pkRegionTable, so they are not part of
    // a row's identity and can change when the same region is loaded again.
    regionTableColumns.put ("TITLE_NLS_ID", Types.VARCHAR);
    regionTableColumns.put ("RESOURCE_BUNDLE_NAME", Types.VARCHAR);
    regionTableColumns.put ("TASK_FLOW_ID", Types.VARCHAR);
    regionTableColumns.put ("PAGE_TYPE", Types.VARCHAR);
    // PAGE_TYPE is also outside the key set, so regions with the same category, task flow and
    // plugin from a landingPage file and from a userprefs file identify the same row.
    regionTableColumns.put ("PLUGIN_ID", Types.VARCHAR);
    pkRegionTable.add ("FUNCTIONAL_CATEGORY");
    pkRegionTable.add ("TASK_FLOW_ID");
    pkRegionTable.add ("PLUGIN_ID");
  }

  public RegionIntegrationService()
  {
  }

  /**
   * Produces SQL text only and never touches the database. FRESH mode writes to the POST_CREATION
   * file handle and UPGRADE mode writes to DATA_UPGRADE.
   */
  @Override
  public void parse (File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, EMConfigMode mode, SQLOutputContext sqlContext, oracle.sysman.emSDK.util.logging.Logger logger, ProgressListener pl) 
    throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    logger.fine ("Parsing region integration file " + xmlFile.getAbsolutePath ());
    
    PrintWriter out = null;
    try
     {
       // Get the file handle to be written
       if (mode.equals (EMConfigMode.FRESH))
         out = new PrintWriter (sqlContext.getSqlFileHandle (SQLHeaderType.POST_CREATION));
       else if (mode.equals (EMConfigMode.UPGRADE))
         out = new PrintWriter (sqlContext.getSqlFileHandle (SQLHeaderType.DATA_UPGRADE));

       // All region upserts are wrapped in one anonymous PL/SQL block, ended by "END;" and a "/"
       // line.
       out.println ("BEGIN");
       // The context is created on each call and bound to the root element class, which the
       // unmarshal below casts to.
       JAXBContext context = JAXBContext.newInstance (GlobalEMRegionIntegration.class);
       Unmarshaller unMarshaller = context.createUnmarshaller();
       // DefaultValidationEventHandler stops unmarshalling at the first error or fatal error,
       // which surfaces as JAXBException.
       unMarshaller.setEventHandler (new DefaultValidationEventHandler());
       GlobalEMRegionIntegration regionIntg =  (GlobalEMRegionIntegration) unMarshaller.unmarshal (xmlFile);
       List<Region> allRegions = regionIntg.getRegion ();
       // The page type comes from the parent directory name. A file outside a landingPage or
       // userprefs directory gets a null PAGE_TYPE.
       String pageType = null;
       // The check runs on the whole parent path string. For example, a file at
       // .../landingPage/regions.xml gets LANDING_PAGE, while one at .../userprefs/regions.xml
       // gets USER_PREFS_PAGE.
       if(xmlFile.getParent ().endsWith ("landingPage"))
         pageType = "LANDING_PAGE";
       else if(xmlFile.getParent ().endsWith ("userprefs"))
         pageType = "USER_PREFS_PAGE";

       for (Region region : allRegions)
       {
         // A new map for each region keeps one region's values out of the next region's statement.
         Map<String,Object> regionDef = new HashMap<String,Object>();
         // Values are trimmed before use. A missing category, task flow, title id or bundle name
         // throws NullPointerException, which the catches below do not handle.
         regionDef.put ("FUNCTIONAL_CATEGORY", region.getFunctionalCategory ().trim ());
         regionDef.put ("TASK_FLOW_ID", region.getTaskflowId ().trim ());
         regionDef.put ("TITLE_NLS_ID", region.getTitleNLSId ().trim ());
         regionDef.put ("RESOURCE_BUNDLE_NAME", region.getResourceBundleName ().trim ());
         regionDef.put ("PAGE_TYPE", pageType);
         // The plugin id is part of the key, so two plugins that declare the same category and
         // task flow produce two separate rows.
         regionDef.put ("PLUGIN_ID", plugin.getPluginId ().toString ());
         // The keys in regionDef are the same column names as in regionTableColumns, which is how
         // DBHelper pairs each value with its JDBC type.
         String regionSql = DBHelper.getUpsertDataSQL ("EM_GEM_REGIONS", regionDef, regionTableColumns, pkRegionTable);
            
          // Each upsert is ended with a semicolon as a statement inside the block.
          out.println(regionSql + ";");
       }
          
          // A PL/SQL block needs at least one statement. A file with no regions therefore produces
          // "BEGIN", "NULL;", "END;" and "/" instead of an empty block, which would not compile.
          if (allRegions.isEmpty ())
            out.println ("NULL;");
          // The lone "/" line is what makes a SQL*Plus-style runner execute the block.
          out.println ("END;\n/");

      out.flush();
    }
    catch (JAXBException je)
    {
      logger.severe ("Error while parsing region integration file: " + je.getMessage(), je);
      // The cause is wrapped, so the caller sees a registration failure rather than a validation
      // failure, even when the XML content itself was invalid.
      throw new EMMetadataRegistrationFailureException (je);
    }
    catch (IOException ioe)
    {
      logger.severe ("Error while parsing region integration file: " + ioe.getMessage(), ioe);
      // Reached when getSqlFileHandle cannot supply the output stream.
      throw new EMMetadataRegistrationFailureException (ioe);
    }
    finally
    {
      // Closing the writer also closes the stream from getSqlFileHandle.
      if (out != null)
        out.close();
    }
  }
  
  /**
   * Does nothing, so regions reach the database only through the SQL written by the other parse.
   */
  @Override
  public void parse (File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, EMConfigMode mode, java.sql.Connection conn, oracle.sysman.emSDK.util.logging.Logger logger, ProgressListener pl) 
    throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
  }
  
  @Override
  public EMMetadataInstance[] getDoc (File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, oracle.sysman.emSDK.util.logging.Logger logger, ProgressListener pl) 
    throws EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    throw new EMMethodNotImplementedException();
  }
  
  @Override
  public void generateResource (File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, OutputStream outFileStream, oracle.sysman.emSDK.util.logging.Logger logger, ProgressListener pl) 
    throws EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    throw new EMMethodNotImplementedException();
  }
  
  @Override
  public Collection<EMMetadataInstanceID> validateXml (File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, java.sql.Connection conn, oracle.sysman.emSDK.util.logging.Logger logger, ProgressListener pl) 
    throws EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    // Returns null rather than an empty collection, so callers must check for null before
    // iterating.
    return null;
  }
  
  /**
   * Does nothing, so rows written for a plugin stay in EM_GEM_REGIONS.
   */
  @Override
  public void deleteMetadata (EMPlugin plugin, java.sql.Connection conn, oracle.sysman.emSDK.util.logging.Logger logger, ProgressListener pl) 
    throws SQLException
  {
  }

  @Override
  public void deleteMetadataInstance (File xmlFile, EMPlugin plugin, java.sql.Connection conn, oracle.sysman.emSDK.util.logging.Logger logger, ProgressListener pl) 
    throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
  }
}
