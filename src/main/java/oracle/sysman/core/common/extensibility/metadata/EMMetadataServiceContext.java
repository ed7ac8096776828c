package oracle.sysman.core.common.extensibility.metadata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.metadata.EMSDKLevel;
import oracle.sysman.emSDK.core.extensibility.metadata.SQLHeaderType;
import oracle.sysman.emSDK.core.extensibility.metadata.SQLOutputContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * One registration run of a metadata service for a plug-in: its configuration mode, the metadata
 * instance file (with its SDK level, when the plug-in's instance list gives one), where the
 * registration goes (the SQL files of an output folder, else the repository connection), the
 * logger and the progress listener, and the SQL files it generated.
 */
public class EMMetadataServiceContext implements SQLOutputContext
{
  private final EMPlugin m_plugin;
  private final EMConfigMode m_configMode;
  private final String m_outputDir;
  private final Logger m_logger;
  private final ProgressListener m_progressListener;
  private EMSDKLevel m_instanceSdkLevel;
  private File m_mdiFile;
  private Connection m_conn;
  private EMMetadataServiceInfo m_mds;
  private final ArrayList<File> m_generatedFiles = new ArrayList<File>();
  private final Map<SQLHeaderType, OutputStream> m_sqlFiles = new EnumMap<SQLHeaderType, OutputStream>(SQLHeaderType.class);

  public EMMetadataServiceContext(EMPlugin plugin, EMConfigMode configMode, EMSDKLevel instanceSdkLevel,
                                  File mdiFile, String outputDir, Connection conn, Logger logger,
                                  ProgressListener pl)
  {
    m_plugin = plugin;
    m_configMode = configMode;
    m_instanceSdkLevel = instanceSdkLevel;
    m_mdiFile = mdiFile;
    m_outputDir = outputDir;
    m_conn = conn;
    m_logger = logger;
    m_progressListener = pl;
  }

  public EMMetadataServiceContext(EMPlugin plugin, File mdiFile, EMConfigMode configMode, Logger logger,
                                  ProgressListener pl)
  {
    this(plugin, configMode, null, mdiFile, null, null, logger, pl);
  }

  public EMPlugin getPlugin()
  {
    return m_plugin;
  }

  public EMConfigMode getConfigMode()
  {
    return m_configMode;
  }

  public Logger getLogger()
  {
    return m_logger;
  }

  public ProgressListener getProgressListener()
  {
    return m_progressListener;
  }

  public Connection getConnection()
  {
    return m_conn;
  }

  public void setConnection(Connection conn)
  {
    m_conn = conn;
  }

  /** The folder of the generated SQL files; null when the registration goes to the connection. */
  public String getOutputDir()
  {
    return m_outputDir;
  }

  public File getMdiFile()
  {
    return m_mdiFile;
  }

  public EMSDKLevel getInstanceSdkLevel()
  {
    return m_instanceSdkLevel;
  }

  /** The next metadata instance file of the run, with its SDK level. */
  void setInstance(File mdiFile, EMSDKLevel instanceSdkLevel)
  {
    m_mdiFile = mdiFile;
    m_instanceSdkLevel = instanceSdkLevel;
  }

  public EMMetadataServiceInfo getMds()
  {
    return m_mds;
  }

  public void setMds(EMMetadataServiceInfo mds)
  {
    m_mds = mds;
  }

  public ArrayList<File> getGeneratedFiles()
  {
    return m_generatedFiles;
  }

  /**
   * The SQL file of that kind for the current instance file, made on the first call in the output
   * folder: INSTANCE_KIND.sql (INSTANCE is the file's name less its extension, KIND the kind in
   * lower case).
   */
  public OutputStream getSqlFileHandle(SQLHeaderType ctype) throws IOException
  {
    OutputStream out = m_sqlFiles.get(ctype);
    if (out == null)
    {
      String name = m_mdiFile.getName();
      if (name.lastIndexOf('.') > 0)
        name = name.substring(0, name.lastIndexOf('.'));
      File sqlFile = new File(m_outputDir, name + "_" + ctype.name().toLowerCase() + ".sql");
      sqlFile.getParentFile().mkdirs();
      out = new FileOutputStream(sqlFile);
      m_sqlFiles.put(ctype, out);
      m_generatedFiles.add(sqlFile);
    }
    return out;
  }

  /**
   * Ends the run's hold on its outputs: the SQL files still open are closed (the first failure
   * is thrown once all are tried).
   */
  public void cleanupMRSContextFromConnections() throws IOException
  {
    IOException failure = null;
    for (OutputStream out : m_sqlFiles.values())
    {
      try
      {
        out.close();
      }
      catch (IOException e)
      {
        if (failure == null)
          failure = e;
      }
    }
    m_sqlFiles.clear();
    if (failure != null)
      throw failure;
  }
}
