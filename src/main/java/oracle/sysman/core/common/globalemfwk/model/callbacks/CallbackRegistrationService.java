/*
 * Registers plug-in callback handler classes in the EM_GEM_CALLBACKS repository table and loads
 * them back as instances. During registration, the file-based parse reads the plug-in's XML with
 * JAXB and writes one upsert per callback into a PL/SQL block in the script chosen by the config
 * mode. deleteMetadata removes all rows for a plug-in, and deleteMetadataInstance removes only the
 * rows named in an XML file. loadCallbacks instantiates the stored classes in weight order, and
 * the static column-type map and key set feed DBHelper's upsert builder.
 */
package oracle.sysman.core.common.globalemfwk.model.callbacks;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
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

import oracle.sysman.core.common.globalemfwk.model.callbacks.jaxb.Callback;
import oracle.sysman.core.common.globalemfwk.model.callbacks.jaxb.GlobalEMCallbacks;
import oracle.sysman.core.common.globalemfwk.model.util.DBHelper;
import oracle.sysman.emInternalSDK.core.globalem.model.callbacks.GlobalEMCallbackHandler;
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
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class CallbackRegistrationService
  extends AbstractMetadataService
{
  /**
   * Logger
   */
  private static final Logger logger = Logger.getLogger(CallbackRegistrationService.class.getName());
  /**
   * Columns in table for metadata
   */
  private static Map<String, Integer> callbackTableColumns = new HashMap<String, Integer>();
  /**
   * Primary keys of table for metadata
   */
  private static Set<String> pkCallbackTable = new HashSet<String>();

  /**
   * Each column name maps to its java.sql.Types code so DBHelper knows how to render each value;
   * WEIGHT is the only numeric column.
   */
  static
  {
    callbackTableColumns.put("FUNCTIONAL_CATEGORY", Types.VARCHAR);
    callbackTableColumns.put("CALLBACK_CLASS", Types.VARCHAR);
    callbackTableColumns.put("WEIGHT", Types.NUMERIC);
    callbackTableColumns.put("PLUGIN_ID", Types.VARCHAR);

    /*
     * Could parametise, hard code for now
     */
    pkCallbackTable.add("FUNCTIONAL_CATEGORY");
    // The key covers category, class and plug-in but not WEIGHT, so registering the same callback
    // again with a new weight is matched to the existing row by the upsert rather than keyed as a
    // new one.
    pkCallbackTable.add("CALLBACK_CLASS");
    pkCallbackTable.add("PLUGIN_ID");
  }

  /**
   * Emits SQL text for later execution and does not touch the database itself; the logger
   * parameter shadows the static field here. FRESH mode writes to the post-creation script and
   * UPGRADE mode to the data-upgrade script.
   */
  @SuppressWarnings("resource")
  public void parse(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, EMConfigMode mode, SQLOutputContext sqlContext, Logger logger, ProgressListener pl) throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    PrintWriter out = null;
    try
    {
      if (mode.equals(EMConfigMode.FRESH))
      {
        out = new PrintWriter((sqlContext.getSqlFileHandle(SQLHeaderType.POST_CREATION)));
      }
      else if (mode.equals(EMConfigMode.UPGRADE))
      {
        out = new PrintWriter((sqlContext.getSqlFileHandle(SQLHeaderType.DATA_UPGRADE)));
      }
      // Every upsert is wrapped in one anonymous block, so the statements run together when the
      // script is executed.
      out.println("BEGIN");

      // Generate upsert statements and write to file (This API knows how to handle duplicate entries)
      JAXBContext context = JAXBContext.newInstance(GlobalEMCallbacks.class);
      Unmarshaller unMarshaller = context.createUnmarshaller();
      // With DefaultValidationEventHandler, an error or fatal validation event stops unmarshalling
      // and surfaces as a JAXBException instead of yielding a partly filled object.
      unMarshaller.setEventHandler(new DefaultValidationEventHandler());

      GlobalEMCallbacks callbacks = (GlobalEMCallbacks) unMarshaller.unmarshal(xmlFile);
      List<Callback> callbackList = callbacks.getCallback();
      if (callbackList != null && !callbackList.isEmpty())
      {
        for (Callback callback : callbackList)
        {
          Map<String, Object> callbackDef = new HashMap<String, Object>();
          String callbackSql = null;
          // The plug-in ID is turned into a string to match its VARCHAR column type.
          callbackDef.put("PLUGIN_ID", plugin.getPluginId().toString());
          callbackDef.put("FUNCTIONAL_CATEGORY", callback.getFunctionalCategory().getName());
          callbackDef.put("CALLBACK_CLASS", callback.getCallbackClass());
          callbackDef.put("WEIGHT", callback.getWeight());

          // For example, a plug-in P with one callback of category C, class K and weight 10
          // produces one upsert on EM_GEM_CALLBACKS keyed by (C, K, P) that carries WEIGHT 10.
          callbackSql = DBHelper.getUpsertDataSQL("EM_GEM_CALLBACKS", callbackDef, callbackTableColumns, pkCallbackTable);
          out.println(callbackSql + ";");
        }
      }
      else
      {
        // An empty or absent list still writes BEGIN and END to the script.
        logger.log(Level.INFO, "No callback to be registered");
      }
      // "END;" followed by a lone slash line ends the anonymous block and, in a SQL*Plus-style
      // script, runs it.
      out.println("END;\n/");
      out.flush();
    }
    catch (JAXBException ex)
    {
      logger.log(Level.SEVERE, "Binding Exception for XML File ..", ex);
      throw new EMMetadataRegistrationFailureException("Binding Exception for XML File .." + ex.getMessage(), ex);
    }
    catch (IOException ex)
    {
      logger.log(Level.SEVERE, "Binding Exception for XML File ..", ex);
      throw new EMMetadataRegistrationFailureException("Binding Exception for XML File .." + ex.getMessage(), ex);
    }
    catch (Exception ex)
    {
      // Any other failure, including a runtime exception while reading the callback fields, is
      // logged and wrapped in the same registration failure type.
      logger.log(Level.SEVERE, "Failed to Register Collection..", ex);
      throw new EMMetadataRegistrationFailureException("Failed to Register Collection.." + ex.getMessage(), ex);
    }
    finally
    {
      // Closing the PrintWriter also closes the handle it wraps from sqlContext.
      if (out != null)
        out.close();
    }
  }

  @Override
  public void parse(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, EMConfigMode mode, Connection conn, Logger logger, ProgressListener pl) throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException
  {

  }

  @Override
  public EMMetadataInstance[] getDoc(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, Logger logger, ProgressListener pl) throws EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    // No metadata instances are exposed, so callers always get an empty array.
    return new EMMetadataInstance[0];
  }

  @Override
  public void generateResource(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, OutputStream outFileStream, Logger logger, ProgressListener pl) throws EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
  }

  @Override
  public Collection<EMMetadataInstanceID> validateXml(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, Connection conn, Logger logger, ProgressListener pl) throws EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    return null;
  }

  @Override
  public void deleteMetadata(EMPlugin plugin, Connection conn, Logger logger, ProgressListener pl) throws SQLException
  {
    // Rows are matched on PLUGIN_ID alone, so every callback of the plug-in goes, whatever its
    // category or class.
    Map<String, Object> collection = new HashMap<String, Object>();
    collection.put("PLUGIN_ID", plugin.getPluginId());
    logger.fine("Deleting all callbacks for plug-in ID: " + plugin.getPluginId());
    DBHelper.deleteWithoutPrimaryKey("EM_GEM_CALLBACKS", collection, logger, conn);
  }

  @Override
  public void deleteMetadataInstance(File xmlFile, EMPlugin plugin, Connection conn, Logger logger, ProgressListener pl) throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    // Unlike parse, this deletes directly through the given connection, one DBHelper.delete per
    // callback in the file.
    try
    {
      // Read the callbacks to delete from the XML file
      JAXBContext context = JAXBContext.newInstance(GlobalEMCallbacks.class);
      Unmarshaller unMarshaller = context.createUnmarshaller();
      unMarshaller.setEventHandler(new DefaultValidationEventHandler());

      GlobalEMCallbacks callbacks = (GlobalEMCallbacks) unMarshaller.unmarshal(xmlFile);
      List<Callback> callbackList = callbacks.getCallback();
      if (callbackList != null && !callbackList.isEmpty())
      {
        for (Callback callback : callbackList)
        {
          Map<String, Object> values = new HashMap<String, Object>();
          values.put("PLUGIN_ID", plugin.getPluginId());
          // The match uses plug-in, category and class, the same three columns as the upsert key,
          // and weight plays no part.
          values.put("FUNCTIONAL_CATEGORY", callback.getFunctionalCategory().getName());
          values.put("CALLBACK_CLASS", callback.getCallbackClass());
          logger.fine("Deleting all callbacks from file " + xmlFile.getAbsolutePath());
          DBHelper.delete("EM_GEM_CALLBACKS", values, logger, conn);
        }
      }
      else
      {
        logger.log(Level.INFO, "No callback to be deleted");
      }
    }
    catch (JAXBException je)
    {
      // Both failure kinds are logged and rethrown with the file path in the message.
      logger.severe("Error while deleting callbacks from file " + xmlFile.getAbsolutePath());
      throw new EMMetadataRegistrationFailureException("Error while deleting callbacks from file " + xmlFile.getAbsolutePath());
    }
    catch (SQLException se)
    {
      logger.severe("Error while deleting callbacks from file " + xmlFile.getAbsolutePath());
      throw new EMMetadataRegistrationFailureException("Error while deleting callbacks from file " + xmlFile.getAbsolutePath());
    }
  }

  /**
   * Loads all callback handlers from the repository, ordered by weight
   * 
   * @param conn repository connection
   * @return the handlers that could be instantiated
   */
  public List<GlobalEMCallbackHandler> loadCallbacks(Connection conn)
  {
    List<GlobalEMCallbackHandler> handlers = new ArrayList<GlobalEMCallbackHandler>();
    try
    {
      // Rows come back in ascending weight, so a handler with weight 1 is placed before one with
      // weight 5; equal weights have no fixed order.
      List<Map<String, Object>> callbackList = DBHelper.executeQuery("select callback_class, weight from em_gem_callbacks order by weight", conn);
      if (callbackList != null && !callbackList.isEmpty())
      {
        for (Map<String, Object> callbackRow : callbackList)
        {
          String callbackClassName = (String) callbackRow.get("CALLBACK_CLASS");
          // Each class is loaded on its own, so one bad entry is logged and skipped while the rest
          // still load.
          try
          {
            Class callbackClass = Class.forName(callbackClassName);
            // newInstance needs an accessible no-argument constructor, and a class that is not a
            // GlobalEMCallbackHandler fails the cast; both cases land in the Throwable handler.
            handlers.add((GlobalEMCallbackHandler) callbackClass.newInstance());
          }
          catch (Throwable th)
          {
            logger.warning("Error while loading call back class " + callbackClassName + ": " + th.getMessage(), th);
          }
        }
      }
    }
    catch (SQLException se)
    {
      // If the query itself fails, the handlers list is still empty and is returned rather than an
      // exception.
      logger.warning("Error while loading callbacks from repository: " + se.getMessage(), se);
    }
    return handlers;
  }

}
