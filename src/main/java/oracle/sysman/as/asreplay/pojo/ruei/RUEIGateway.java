package oracle.sysman.as.asreplay.pojo.ruei;

import HTTPClient.CookieModule;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.ParseException;
import HTTPClient.ProtocolNotSuppException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.as.asreplay.pojo.AsreplayCommandUtil;
import oracle.sysman.as.asreplay.pojo.AsreplayPojoUtil;
import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class to access the RUEI commands for ASReplay.
 */
public class RUEIGateway
{

   private static Logger m_log = Logger.getLogger(RUEIGateway.class);

   // Comments are prefixed by a number sign character
   public static final String RUEI_COMMENT_HEADER   = "#";

   // Fields are separated by a single tab character
   public static final String RUEI_FIELD_DELIM      = "\t";

   public static final String RUEI_CMD_GET_APP_DOMAIN           = "get_app_domain";

   public static final String RUEI_CMD_GET_APPS_DOMAIN_CONFIG  = "get_apps_domain_config";

   public static final String RUEI_CMD_GET_APPS                 = "get_apps";

   public static final String RUEI_CMD_GET_CONSCAN_REQ          = "get_conscan_req";
   public static final String RUEI_CMD_GET_CONSCAN_REP          = "get_conscan_rep";

   public static final String RUEI_CMD_GET_XPATH                = "get_xpath";

   public static final String RUEI_CMD_GET_HEADERS              = "get_headers";

   public static final String RUEI_CMD_GET_ERROR_CATALOG        = "get_error_catalog";

   public static final String RUEI_CMD_GET_FILE                 = "get_file";
   public static final String RUEI_CMD_GET_FILE_LIST            = "get_file_list";
   public static final String RUEI_CMD_GET_MASKING              = "get_masking";

   public static final String RUEI_CMD_GET_VERSION              = "get_version";

   public static final String RUEI_CMD_GET_STATS                = "get_stats";

   public static final String RUEI_CMD_GET_STS_FULL_LOGGING_ENABLED = "get_sts_full_logging_enabled";
   public static final String RUEI_CMD_SET_STS_FULL_LOGGING_ENABLED = "set_sts_full_logging_enabled";


   private HTTPConnection m_conn;
   private String         base_post;
   private String         asreplay_url;

   private static final NVPair post_headers[] = { new NVPair("Content-type", "application/x-www-form-urlencoded") };

   private static final String asreplay_url_const = "/ruei/asreplay.php";
   private static final String p_username = "user=";
   private static final String p_password = "pass=";
   private static final String p_app = "app=";
   private static final String p_command = "command=";
   private static final String p_start_time = "start_stamp=";
   private static final String p_end_time = "end_stamp=";
   private static final String p_file_name = "fname=";
   private static final String p_type = "type=";
   private static final String p_skip_blocks = "skip_blocks=";
   private static final String p_enabled = "enabled=";
   private static final String v_enabled_on = "on";
   private static final String v_enabled_off = "off";

   private static final int timeout = 2 * 60 * 1000;

   static
   {
      CookieModule.setCookiePolicyHandler(null);
   }

   /**
    * Constructor
    * 
    * @param RUEIUrl
    *            URL for the RUEI box
    * @param username
    *            Username for logging into RUEI
    * @param password
    *            Password for logging into RUEI
    * @throws ProtocolNotSuppException
    */
   public RUEIGateway(URL RUEIUrl, String username, String password) throws ProtocolNotSuppException
   {
      String tempPath = RUEIUrl.getPath();
      if (tempPath != null && tempPath.endsWith("asreplay.php"))
      {
         asreplay_url = tempPath;
      }
      else
      {
         asreplay_url = asreplay_url_const;
      }
      m_conn = new HTTPConnection(RUEIUrl);
      m_conn.setDefaultHeaders(post_headers);
      m_conn.setTimeout(timeout);
      // Build the default post string
      base_post = p_username + username;
      base_post += "&" + p_password + password;
      base_post += "&" + p_command;
   }

   public boolean checkAccess()
   {
      try
      {
         // The served HTTP client library has no socket factory of its own: it connects
         // through the default one.
         Socket sock = javax.net.SocketFactory.getDefault().createSocket();
         sock.close();
         return true;
      }
      catch (IOException e)
      {
         return false;
      }
   }

   private InputStream getStream(String file, String data) throws ModuleException, IOException
   {
      HTTPResponse resp = getResponse(file, data);
      if (resp.getStatusCode() == 200)
      {
         return resp.getInputStream();
      }
      else
      {
         throw new IOException("Unexpected return code " + resp.getStatusCode() + " : " + resp.getReasonLine());
      }
   }

   private byte[] getData(String file, String data) throws ModuleException, IOException
   {
      HTTPResponse resp = getResponse(file, data);
      if (resp.getStatusCode() == 200)
      {
         return resp.getData();
      }
      else
      {
         throw new IOException("Unexpected return code " + resp.getStatusCode() + " : " + resp.getReasonLine());
      }
   }

   private String getString(String file, String data) throws ParseException, ModuleException, IOException
   {
      HTTPResponse resp = getResponse(file, data);
      if (resp.getStatusCode() == 200)
      {
         return resp.getText();
      }
      else
      {
         throw new IOException("Unexpected return code " + resp.getStatusCode() + " : " + resp.getReasonLine());
      }
   }

   /**
    * Posts the data, retrying up to three times while the status code is not 200.
    * 
    * @param file
    * @param data
    * @return
    * @throws ModuleException
    * @throws IOException
    */
   private HTTPResponse getResponse(String file, String data) throws ModuleException, IOException
   {
      int count = 0;
      HTTPResponse resp = null;

      resp = m_conn.Post(file, data);

      while (resp.getStatusCode() != 200 && count < 3)
      {
         String[] splitStrs = data.split(p_command);
         String output = splitStrs[1];
         
         m_log.warning(m_log.getName() + ": " + "command: " + output + " return code: " + resp.getStatusCode() + " reason: "
               + resp.getReasonLine(), new Object[0]);
         try
         {
            // sleep for 5 seconds
            Thread.sleep(5000);
         }
         catch (Exception e)
         {
            // swallow
         }
         resp = m_conn.Post(file, data);
         count++;
      }
      return resp;
   }

   /**
    * validates the response to the post and throws exceptions if needed. Does not get the response text as some response require that
    * 
    * @param resp
    * @throws IOException
    * @throws ModuleException
    */
   private void validateResponse(HTTPResponse resp) throws IOException, ModuleException
   {
      if (resp.getStatusCode() != 200)
      {
         throw new IOException("Unexpected return code " + resp.getStatusCode() + " : " + resp.getReasonLine());
      }
   }

   /**
    * Retrieves the list of files for the app between start_time and end_time.
    * 
    * @param app
    * @param start_time
    * @param end_time
    * @return
    * @throws IOException
    * @throws RUEIExceptions.RUEIMalformedPathException
    * @throws SQLException
    */
   public ArrayList<RUEIFile> getFileList(String app, long start_time, long end_time, String rueiCharset,
         boolean debugRueiCommands, CommandManager commandManager) throws IOException, RUEIExceptions.RUEIMalformedPathException, SQLException
   {
      StringBuffer buffer = new StringBuffer();
      buffer.append(RUEI_CMD_GET_FILE_LIST + "&");
      buffer.append(p_app);
      buffer.append(app + "&");
      buffer.append(p_start_time);
      buffer.append(start_time + "&");
      buffer.append(p_end_time);
      buffer.append(end_time);

      String commandData = buffer.toString();
      String data = base_post + commandData;

      logCommandData(commandManager, commandData, debugRueiCommands);

      ArrayList<RUEIFile> result = new ArrayList<RUEIFile>();
      ArrayList<String> lines = new ArrayList<String>();
      try
      {
         BufferedReader reader = new BufferedReader(new InputStreamReader(getStream(asreplay_url, data), rueiCharset));
         String line = reader.readLine();
         while (line != null)
         {
            RUEIFile entry = new RUEIFile(line);

            result.add(entry);
            lines.add(line);
            if (debugRueiCommands)
            {
               // write each line to output file
               AsreplayCommandUtil.writeOutputMsg(commandManager, line);
            }
            line = reader.readLine();
         }
         return result;
      }
      catch (IOException e)
      {
         if (!debugRueiCommands)
         {
            // file could not be read, so output the command
            AsreplayCommandUtil.writeOutputMsg(commandManager, commandData);

            //Also log lines we did output up until IOException.
            for (String line : lines)
            {
               AsreplayCommandUtil.writeOutputMsg(commandManager, line);
            }
         }
         throw e;
      }
      catch (ModuleException e)
      {
         if (!debugRueiCommands)
         {
            // file could not be read, so output the command
            AsreplayCommandUtil.writeOutputMsg(commandManager, commandData);

            //Also log lines we did output up until ModuleException.
            for (String line : lines)
            {
               AsreplayCommandUtil.writeOutputMsg(commandManager, line);
            }

         }
         throw new IOException(e);
      }
   }

   public String getRUEIVersion() throws IOException
   {
      StringBuffer buffer = new StringBuffer();
      buffer.append(RUEI_CMD_GET_VERSION);

      String commandData = buffer.toString();
      String data = base_post + commandData;

      try
      {
         return getString(asreplay_url, data);
      }
      catch (ModuleException e)
      {
         throw new IOException(e);
      }
      catch (ParseException e)
      {
         throw new IOException(e);
      }
   }
   
   /**
    * Returns the RUEI version.
    * @param debugRueiCommands
    * @param commandManager
    * @return
    * @throws IOException
    */
   public String getRUEIVersion(boolean debugRueiCommands, CommandManager commandManager) throws IOException
   {
      String commandData = RUEIGateway.RUEI_CMD_GET_VERSION;

      logCommandData(commandManager, commandData, debugRueiCommands);
      
      String rueiVersion = null;
      try
      {
         rueiVersion = getRUEIVersion();
      }
      catch(IOException e)
      {
         logCommandData(commandManager, commandData, !debugRueiCommands);
         throw e;
      }
      
      return rueiVersion;
   }

   /**
    * Download a file from RUEI
    * @param app
    * @param file
    * @return
    * @throws IOException
    */
   public InputStream getFile(String app, RUEIFile file, boolean debugRueiCommands, CommandManager commandManager) throws IOException
   {
      StringBuffer buffer = new StringBuffer();
      buffer.append(RUEI_CMD_GET_FILE + "&");
      buffer.append(p_app);
      buffer.append(app + "&");
      buffer.append(p_type);
      buffer.append(file.m_ruei_type + "&");
      buffer.append(p_file_name);
      buffer.append(file.m_ruei_path);

      String commandData = buffer.toString();
      String data = base_post + commandData;

      logCommandData(commandManager, commandData, debugRueiCommands);
      
      try
      {
         return getStream(asreplay_url, data);
      }
      catch (ModuleException e)
      {
         logCommandData(commandManager, commandData, !debugRueiCommands);
         throw new IOException(e);
      }
   }

   public InputStream getPartialFile(String app, RUEIFile file, boolean debugRueiCommands, CommandManager commandManager) throws IOException
   {
      if (file.m_downloaded_size == 0)
      {
         return getFile(app, file, debugRueiCommands, commandManager);
      }
      int leftover = file.m_downloaded_size % 4096;

      StringBuffer buffer = new StringBuffer();
      buffer.append(RUEI_CMD_GET_FILE + "&");
      buffer.append(p_app);
      buffer.append(app + "&");
      buffer.append(p_type);
      buffer.append(file.m_ruei_type + "&");
      buffer.append(p_file_name);
      buffer.append(file.m_ruei_path + "&");
      buffer.append(p_skip_blocks);
      buffer.append(file.m_downloaded_size / 4096);

      String commandData = buffer.toString();
      String data = base_post + commandData;

      logCommandData(commandManager, commandData, debugRueiCommands);
      
      try
      {
         InputStream inputStream = getStream(asreplay_url, data);
         long skipped = inputStream.skip(leftover);
         while (skipped < leftover)
         {
            skipped += inputStream.skip(leftover - skipped);
         }
         return inputStream;
      }
      catch (ModuleException e)
      {
         logCommandData(commandManager, commandData, !debugRueiCommands);
         throw new IOException(e);
      }
   }

   public ArrayList<String> getMasking(String app, String rueiCharset) throws IOException
   {
      StringBuffer buffer = new StringBuffer();
      buffer.append(RUEI_CMD_GET_MASKING + "&");
      buffer.append(p_app);
      buffer.append(app);

      String commandData = buffer.toString();
      String data = base_post + commandData;

      ArrayList<String> result = new ArrayList<String>();
      try
      {
         BufferedReader reader = new BufferedReader(new InputStreamReader(getStream(asreplay_url, data), rueiCharset));
         String line = reader.readLine();
         while (line != null)
         {
            result.add(line);
            line = reader.readLine();
         }
         return result;
      }
      catch (ModuleException e)
      {
         throw new IOException(e);
      }
   }

   /**
    * Get the list of applications as a byte array.
    * 
    * @return
    * @throws IOException
    */
   public byte[] getApplications() throws IOException
   {
      StringBuffer buffer = new StringBuffer();
      buffer.append(RUEI_CMD_GET_APPS);

      String commandData = buffer.toString();
      String data = base_post + commandData;

      try
      {
         return getData(asreplay_url, data);
      }
      catch (ModuleException e)
      {
         throw new IOException(e);
      }
   }
   
   public boolean getStsFullLogginEnabled(String app, String rueiCharset, boolean debugRueiCommands, CommandManager commandManager) throws IOException, RUEIExceptions.RUEIMalformedDataException
   {
      StringBuffer buffer = new StringBuffer();
      buffer.append(RUEI_CMD_GET_STS_FULL_LOGGING_ENABLED + "&");
      buffer.append(p_app);
      buffer.append(app);

      String commandData = buffer.toString();
      String data = base_post + commandData;  
      
      logCommandData(commandManager, commandData, debugRueiCommands);

      try
      {
         String resp = new String(getData(asreplay_url, data), rueiCharset);
         if (resp == null || resp.isEmpty())
         {
            logCommandData(commandManager, commandData, !debugRueiCommands);
            throw new RUEIExceptions.RUEIMalformedDataException(commandData, "No data returned by RUEI command.");
         }
         String[] fields = resp.split(RUEI_FIELD_DELIM);
         if (fields.length == 2)
         {
            String status = fields[1].trim();
            if (status.equals(v_enabled_on))
            {
               return true;
            }
            else if (status.equals(v_enabled_off))
            {
               return false;
            }
            else
            {
               logCommandData(commandManager, commandData, !debugRueiCommands);
               throw new RUEIExceptions.RUEIMalformedDataException(commandData, 
                     "Unknown \"full logging\" replay storage enabled status: " + status + ". Response: " + resp);
            }
         }
         else
         {
            logCommandData(commandManager, commandData, !debugRueiCommands);
            throw new RUEIExceptions.RUEIMalformedDataException(commandData, 
                  "Unexpected number of data fields found: " + fields.length + ". Response: " + resp);
         }
      }
      catch (ModuleException e)
      {
         logCommandData(commandManager, commandData, !debugRueiCommands);
         throw new IOException(e);
      }
   }
   
   public void setStsFullLoggingEnabled(String app, boolean enabled, boolean debugRueiCommands, CommandManager commandManager) throws IOException
   {
      String enabledStr = enabled ? v_enabled_on : v_enabled_off;
      
      StringBuffer buffer = new StringBuffer();
      buffer.append(RUEI_CMD_SET_STS_FULL_LOGGING_ENABLED + "&");
      buffer.append(p_app);
      buffer.append(app + "&");
      buffer.append(p_enabled);
      buffer.append(enabledStr);

      String commandData = buffer.toString();
      String data = base_post + commandData;
      
      logCommandData(commandManager, commandData, debugRueiCommands);
      try
      {
         HTTPResponse resp = m_conn.Post(asreplay_url, data);

         validateResponse(resp);
      }
      catch (ModuleException e)
      {
         logCommandData(commandManager, commandData, !debugRueiCommands);
         throw new IOException(e);
      }
   }

   /**
    * Download rules for conscan_request or conscan_reply
    * 
    * @param app
    * @param cmd
    * @return
    * @throws IOException
    */
   public InputStream getConscanRules(String app, String cmd, boolean debugRueiCommands, CommandManager commandManager) throws IOException
   {
      StringBuffer buffer = new StringBuffer();
      buffer.append(cmd + "&");
      buffer.append(p_app);
      buffer.append(app);

      String commandData = buffer.toString();
      String data = base_post + commandData;

      logCommandData(commandManager, commandData, debugRueiCommands);
      
      try
      {
         return getStream(asreplay_url, data);
      }
      catch (ModuleException e)
      {
         logCommandData(commandManager, commandData, !debugRueiCommands);
         throw new IOException(e);
      }
   }

   /**
    * Retrieves the statistics for the app between startTime and endTime.
    * 
    * @param app
    * @param startTime
    * @param endTime
    * @param rueiCharset
    * @return
    * @throws IOException
    */
   public ArrayList<String> getStats(String app, long startTime, long endTime, String rueiCharset) throws IOException
   {
      StringBuffer buffer = new StringBuffer();
      buffer.append(RUEI_CMD_GET_STATS + "&");
      buffer.append(p_app);
      buffer.append(app + "&");
      buffer.append(p_start_time);
      buffer.append(startTime + "&");
      buffer.append(p_end_time);
      buffer.append(endTime);

      String commandData = buffer.toString();
      String data = base_post + commandData;
      
      ArrayList<String> result = new ArrayList<String>();
      try
      {
         BufferedReader reader = new BufferedReader(new InputStreamReader(getStream(asreplay_url, data), rueiCharset));
         String line = reader.readLine();
         while (line != null)
         {
            result.add(line);
            line = reader.readLine();
         }
      }
      catch (ModuleException e)
      {
         throw new IOException(e);
      }

      return result;
   }
   
   /**
    * Retrieves the statistics for the app between startTime and endTime, logging the command.
    * @param app
    * @param startTime
    * @param endTime
    * @param rueiCharset
    * @param commandManager 
    * @param debugRueiCommands 
    * @return
    * @throws IOException
    */
   public ArrayList<String> getStats(String app, long startTime, long endTime, String rueiCharset, boolean debugRueiCommands, CommandManager commandManager) throws IOException
   {
      ArrayList<String> stats = new ArrayList<String>();
      
      StringBuffer buffer = new StringBuffer();
      buffer.append(RUEI_CMD_GET_STATS + "&");
      buffer.append(p_app);
      buffer.append(app + "&");
      buffer.append(p_start_time);
      buffer.append(startTime + "&");
      buffer.append(p_end_time);
      buffer.append(endTime);
      
      String commandData = buffer.toString();

      logCommandData(commandManager, commandData, debugRueiCommands);
      
      try
      {
        stats = getStats(app, startTime, endTime, rueiCharset);    
      }
      catch(IOException e)
      {
        logCommandData(commandManager, commandData, !debugRueiCommands);
        throw e;
      }
      
      return stats;
   }

   /**
    * Retrieves the domain information for the app between startTime and endTime.
    * 
    * @param app
    * @param startTime
    * @param endTime
    * @param rueiCharset
    * @return
    * @throws IOException
    */
   public ArrayList<String> getAppDomain(String app, long startTime, long endTime, String rueiCharset) throws IOException
   {
      StringBuffer buffer = new StringBuffer();
      buffer.append(RUEI_CMD_GET_APP_DOMAIN + "&");
      buffer.append(p_app);
      buffer.append(app + "&");
      buffer.append(p_start_time);
      buffer.append(startTime + "&");
      buffer.append(p_end_time);
      buffer.append(endTime);

      String commandData = buffer.toString();
      String data = base_post + commandData;
      
      ArrayList<String> result = new ArrayList<String>();
      try
      {
         BufferedReader reader = new BufferedReader(new InputStreamReader(getStream(asreplay_url, data), rueiCharset));
         String line = reader.readLine();
         while (line != null)
         {
            result.add(line);
            line = reader.readLine();
         }

      }
      catch (ModuleException e)
      {
         throw new IOException(e);
      }
      return result;
   }
   
   /**
    * Retrieves the domain configuration lines for the app.
    * 
    * @param app
    * @param rueiCharset
    * @param debugRueiCommands 
    * @param commandManager 
    * @return
    * @throws IOException
    */
   public ArrayList<String> getAppsDomainConfig(String app, String rueiCharset, boolean debugRueiCommands,
         CommandManager commandManager) throws IOException
   {
      StringBuffer buffer = new StringBuffer();
      buffer.append(RUEI_CMD_GET_APPS_DOMAIN_CONFIG + "&");
      buffer.append(p_app);
      buffer.append(app);

      String commandData = buffer.toString();
      String data = base_post + commandData;

      logCommandData(commandManager, commandData, debugRueiCommands);
      
      ArrayList<String> result = new ArrayList<String>();
      try
      {
         BufferedReader reader = new BufferedReader(new InputStreamReader(getStream(asreplay_url, data), rueiCharset));
         String line = reader.readLine();
         while (line != null)
         {
            result.add(line);
            line = reader.readLine();
         }
         return result;
      }
      catch (ModuleException e)
      {
         logCommandData(commandManager, commandData, !debugRueiCommands);
         throw new IOException(e);
      }
   }

   public void setNonValidating()
   {
      // The served HTTP client library may lack setSSLSocketFactory (and https): it is looked
      // up, and a missing one does nothing.
      try
      {
         HTTPConnection.class.getMethod("setSSLSocketFactory", javax.net.ssl.SSLSocketFactory.class)
            .invoke(m_conn, AsreplayPojoUtil.getNonValidatingSocketFactory());
      }
      catch (NoSuchMethodException e)
      {
      }
      catch (ReflectiveOperationException e)
      {
         throw new RuntimeException(e);
      }
   }

   /**
    * Compares two RUEI versions.
    * 
    * <dl>
    * <dt>Promises</dt>
    * <dd>Value of 0 iff both match ignoring case; otherwise the result of VersionUtil.compareVersion, or of comparing the lowercased
    * strings if the versions do not parse.</dd>
    * 
    * <dt>Throws</dt>
    * <dd>IllegalArgumentException if either version is empty.</dd>
    * </dl>
    * 
    * @param v1 must not be empty
    * @param v2 must not be empty
    * @return A negative, 0, or positive value based on the comparison of the versions like compareTo(), equals(), or Comparable.
    *         Understands the special case of "head" which is newer than any other version.
    */
   public static int compareRueiVersion(String v1, String v2)
   {
      if (v1.isEmpty() || v2.isEmpty())
      {
         throw new IllegalArgumentException("Non-empty versions are required.");
      }

      String lcv1 = v1.toLowerCase(Locale.US);
      String lcv2 = v2.toLowerCase(Locale.US);

      if (lcv1.equals(lcv2))
      {
         return 0;
      }
      else
      {
         if ("head".equals(lcv1))
         {
            return 1; // yes, head is best
         }

         if ("head".equals(lcv2))
         {
            return -1; // yes, head is best
         }

         try
         {
            // could fail on either version due to parse
            return VersionUtil.compareVersion(v1, v2);
         }
         catch (NumberFormatException e)
         {
            return lcv1.compareTo(lcv2); // fall back to comparing the lowercased version strings
         }
      }
   }
   
   /** 
    * Writes the command data to the command output when debugRueiCommands is set, and logs it at fine level.
    *  
    * @param commandManager
    * @param commandData
    * @param debugRueiCommands
    */
   private void logCommandData(CommandManager commandManager, String commandData, boolean debugRueiCommands)
   {
      if (debugRueiCommands)
      {
         try
         {
            AsreplayCommandUtil.writeOutputMsg(commandManager, commandData);
         }
         catch (SQLException e)
         {
            m_log.warning("Error writing command data", e);
         }
         catch (IOException e)
         {
            m_log.warning("Error writing command data", e);
         }
      }

      // Use logging to log the command that is being run. Only show if fine level is enabled.
      if (m_log.isFineEnabled()) {
         m_log.fine(m_log.getName() + " : " + commandData);
      }
   }
}
