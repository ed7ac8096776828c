/*
 * Stands in as a metadata service for the generator tests, and offers only the parse that writes a
 * SQL file. Each other method throws EMMethodNotImplementedException. parse reads the instance
 * file with DOM and takes the SCHEMA_CREATE_TABLES stream from the output context. It writes a
 * header line and then one statement per Table element. A validation failure reaches the caller
 * unchanged, while any other error is wrapped as a registration failure.
 */
package oracle.sysman.core.common.extensibility.metadata;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.Collection;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstance;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstanceID;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataService;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataValidationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMethodNotImplementedException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMSDKLevel;
import oracle.sysman.emSDK.core.extensibility.metadata.SQLHeaderType;
import oracle.sysman.emSDK.core.extensibility.metadata.SQLOutputContext;
import oracle.sysman.emSDK.core.extensibility.metadata.UpgradeValidationInfo;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A plug-in's metadata service for the tests: each Table element (name) of an instance file
 * becomes a CREATE TABLE statement, with the SDK level and mode in a comment; a Table without a
 * name fails the validation. Only the "generate SQL" form is offered.
 */
public class TableListService implements EMMetadataService
{
  public void parse(File xmlFile, EMPlugin plugin, EMSDKLevel sdkLevel, EMConfigMode mode, SQLOutputContext sqlOutCtx,
                    Logger logger, ProgressListener progressListener)
    throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException
  {
    try
    {
      // getElementsByTagName finds Table elements at any depth, in document order. A file with
      // none, such as "<Tables/>", gets only the header.
      NodeList tables = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile).getElementsByTagName("Table");
      // The stream belongs to the output context and is not closed here.
      OutputStream out = sqlOutCtx.getSqlFileHandle(SQLHeaderType.SCHEMA_CREATE_TABLES);
      // Uses the string forms of the level and the mode. For example, the generator test expects
      // "-- addon UPGRADE".
      out.write(("-- " + sdkLevel + " " + mode + "\n").getBytes(StandardCharsets.UTF_8));
      for (int i = 0; i < tables.getLength(); i++)
      {
        // DOM returns an empty string, not null, for a missing attribute, so the check below tests
        // isEmpty.
        String name = ((Element)tables.item(i)).getAttribute("name");
        // Thrown in the middle of the loop, after the header and any earlier tables' statements
        // have already been written to the stream.
        if (name.isEmpty())
          throw new EMMetadataValidationFailureException("Table without a name in " + xmlFile);
        out.write(("CREATE TABLE " + name + " (id NUMBER);\n").getBytes(StandardCharsets.UTF_8));
      }
    }
    catch (EMMetadataValidationFailureException e)
    {
      // This catch must come before the catch of Exception, so that the validation failure is not
      // rewrapped as a registration failure.
      throw e;
    }
    catch (Exception e)
    {
      // Parser and I/O errors become a registration failure that keeps the message and the cause.
      throw new EMMetadataRegistrationFailureException(e.getMessage(), e);
    }
  }

  /**
   * The form that writes to a database connection is not offered; only the SQL-file parse above
   * works.
   */
  public void parse(File xmlFile, EMPlugin plugin, EMSDKLevel sdkLevel, EMConfigMode mode, Connection dbConn,
                    Logger logger, ProgressListener progressListener)
  {
    throw new EMMethodNotImplementedException();
  }

  public EMMetadataInstance[] getDoc(File xmlFile, EMPlugin plugin, EMSDKLevel sdkLevel, Logger logger,
                                     ProgressListener progressListener)
  {
    throw new EMMethodNotImplementedException();
  }

  public void generateResource(File xmlFile, EMPlugin plugin, EMSDKLevel sdkLevel, OutputStream resourcesFile,
                               Logger logger, ProgressListener progressListener)
  {
    throw new EMMethodNotImplementedException();
  }

  public Collection<EMMetadataInstanceID> validateXml(File xmlFile, EMPlugin plugin, EMSDKLevel sdkLevel,
                                                      Connection dbConn, Logger logger, ProgressListener progressListener)
  {
    throw new EMMethodNotImplementedException();
  }

  public Collection<EMMetadataInstanceID> validateXml(File xmlFile, EMPlugin plugin, EMSDKLevel sdkLevel,
                                                      Connection dbConn, Logger logger, ProgressListener progressListener,
                                                      Map<EMPluginVersion, UpgradeValidationInfo> map)
  {
    throw new EMMethodNotImplementedException();
  }

  public void deleteMetadata(EMPlugin plugin, Connection dbConn, Logger logger, ProgressListener progressListener)
  {
    throw new EMMethodNotImplementedException();
  }

  public boolean deleteMetadataInstance(File pluginLocation, File xmlFile, EMPlugin plugin, Connection dbConnection,
                                        Logger logger, ProgressListener progressListener)
  {
    throw new EMMethodNotImplementedException();
  }
}
