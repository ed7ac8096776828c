package oracle.sysman.emSDK.ohsconfig;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emSDK.omsproperties.PropertyInstance;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class is used to add a URL to the list of URLs that are allowed to be accessed by plugins
 * thru the httpd proxy 
 * This operation will modify the OHS configuration files (httpd_em.conf and the mod_wl_ohs conf file).
 * On the admin server host the files in the Staging directory are modified as well as the ones in the Runtime directory.
 *
 *  Additionally we add the (application) URL  to <RUNTIME_DIR>/moduleconf/httpd_em_plugin_urls.txt file 
 *
 */
public class ConfigureOHS
{
  private static final String EMGC_PROPERTIES              = "emgc.properties";
  private static final String MACRO_OHS_COMP_NAME          = "OHS_COMP_NAME";
  private static final String UPLOAD_URL                   = "/empbs/upload";

  private static final String HTTPD_EM_CONF_STAGE_KEY       = "HTTPD_EM_CONF_STAGE_KEY";
  private static final String HTTPD_EM_CONF_RUNTIME_KEY     = "HTTPD_EM_CONF_RUNTIME_KEY";
  private static final String MOD_WL_OHS_CONF_STAGE_KEY     = "MOD_WL_OHS_CONF_STAGE_KEY";
  private static final String MOD_WL_OHS_CONF_RUNTIME_KEY   = "MOD_WL_OHS_CONF_RUNTIME_KEY";
  public static final String PLUGIN_URLS_FILE_KEY          = "PLUGIN_URLS_FILE_KEY";
 
  private static final String PLUGIN_URLS_FILE             = "httpd_em_plugin_urls.txt";
  	
  private static final String UNAVAILABLE_PORT            = "-1";
  	
  private static final String SQL_GET_ALL_TRUST_CERTS     =  "BEGIN EM_SEC.GET_ALL_TRUST_CERTS(?); END;";
  
  private static final String CERT_START                  = "-----BEGIN CERTIFICATE-----";
  private static final String CERT_END                    = "-----END CERTIFICATE-----";
  private static final String GET_ALL_OMS_IDS_SQL         = "select OMS_ID from GC_OMS_INFO";
  
  private static final String INVALID_INSTANCE_HOME_MSG   = "Invalid EM Instance Home";
  private static final String LOC_TO_ADD_NOT_SPECIFIED_MSG= "Location/URL to be added not specified";
  private static final String NO_OMS_IDS_MSG              = "There are no OMS IDs in repository";


  /**
   * Inserts a location to the ohs config files to allow 
    access to this location thru the httpd proxy.
   * Also writes the location to the <runtimeDir>/moduleconf/httpd_em_plugin_urls.txt 
   * If this location already exists in the file it does not add it again, but the
   * ohs conf files will always be modified.
   * 
   * @param instanceHome      - Location of the EM Instance Home
   * @param locationToAdd     - URL to be added
   * @return True   - if the URL was added successfully (or if URL already existed)
   * @exception ConfigureOHSException - If locationToAdd is specified as null or empty string
   * @exception FileNotFoundException
   * @exception IOException - If a config file cannot be read or written
   *  
   */
  public static boolean allowAccessToURL(String instanceHome, String locationToAdd) 
          throws ConfigureOHSException, FileNotFoundException, IOException
  {          
    // Without IS_ADMIN_HOST, or with any value other than "true" in any case, Boolean.parseBoolean
    // yields false and only the runtime files are edited.
    boolean  isAdminHost          = false;    
    // An empty or null location is rejected before any file is read, so no conf file is backed up
    // or rewritten for it.
    if( locationToAdd == null || "".equals(locationToAdd))
      throw new ConfigureOHSException(LOC_TO_ADD_NOT_SPECIFIED_MSG);
     
    Properties emgcProps             = EmctlUtil.getProperties(instanceHome);
   
    String isAdminHostStr            = emgcProps.getProperty("IS_ADMIN_HOST");
    isAdminHost                      = Boolean.parseBoolean(isAdminHostStr);
    Properties confFileLocs             = getOHSConfFileLocs(instanceHome);

    String httpdEmConfStageLoc      = confFileLocs.getProperty(HTTPD_EM_CONF_STAGE_KEY);
    String httpdEmConfRuntimeLoc    = confFileLocs.getProperty(HTTPD_EM_CONF_RUNTIME_KEY);
    String modWlOhsConfStageLoc     = confFileLocs.getProperty(MOD_WL_OHS_CONF_STAGE_KEY);
    String modWlOhsConfRuntimeLoc   = confFileLocs.getProperty(MOD_WL_OHS_CONF_RUNTIME_KEY);
    String pluginURLsListFile       = confFileLocs.getProperty(PLUGIN_URLS_FILE_KEY);

    // On the admin host the staging copies are edited first, then the runtime copies. A failure
    // part way leaves earlier files already rewritten, each with its own timestamped backup.
    if( isAdminHost )
    {
      //If admin server host Modify the Stage and Runtime  httpd_em.conf and oracle_em_mod_wl_ohs.conf
      addLocToHttpdEmConf(httpdEmConfStageLoc, locationToAdd);
      addLocToModWlOhsConf(modWlOhsConfStageLoc, locationToAdd);
    }
    
    //Modify the Runtime httpd_em.conf and oracle_em_mod_wl_ohs.conf
    addLocToHttpdEmConf(httpdEmConfRuntimeLoc, locationToAdd);
    addLocToModWlOhsConf(modWlOhsConfRuntimeLoc, locationToAdd);
    
    // Write the URL/location to the list 
    appendLine(pluginURLsListFile, locationToAdd);
    return true;
  }
 
  /*
   * Copies  srcFileLoc to  srcFileLoc.yyyy_MM_dd_hh_mm_ss  
   *
   *
  */
  private static void backupFile(String srcFileLoc)
    throws IOException
  {
    File            srcFile = null;
    File            bakFile = null;
    FileInputStream in      = null;
    FileOutputStream out    = null;
    byte[]          buf     = new byte[1024];
    
    try
    {
      // The hh field is the 12-hour clock and the name has no AM/PM marker, so 09:15:30 and
      // 21:15:30 on the same day both give the suffix 2024_01_05_09_15_30, and the later backup
      // overwrites the earlier one. Two calls within the same second also share one name.
      String pattern            = "yyyy_MM_dd_hh_mm_ss";
      SimpleDateFormat df       = new SimpleDateFormat(pattern);
      Date currDate             = new Date();
      String bakFileLoc         = srcFileLoc + "." + df.format(currDate);

      srcFile                   = new File(srcFileLoc);
      bakFile                   = new File(bakFileLoc);

      in                        = new FileInputStream(srcFile);
      out                       = new FileOutputStream(bakFile);
      int  len                  = 0;

      // FileInputStream.read returns -1 at end of file. A zero-length read cannot happen with a
      // non-empty buffer, so testing > 0 is equivalent here.
      while ((len = in.read(buf)) > 0)
      {
        out.write(buf, 0, len);
      }
	  out.flush();	
      
    }
    finally
    {
      // Close failures are swallowed so that an exception from the copy itself is the one that
      // propagates.
      if( in != null )
      {
        try
        {
          in.close();
        }
        catch(IOException e)
        {
        }
      }
      
      if( out != null )
      {
        try
        {
          out.close();
        }
        catch(IOException e)
        {
        }
      }
    }
  }

  
  /*
    * Returns a <Location> containing a Directive Require host <*> for the URL to be inserted
    * in the httpd.conf/ httpd_em.conf file  
  */
  private static final String getGlobalDirectiveForURL(String locationToAdd)
  {
    // The location is inserted verbatim with no quoting, so a value holding spaces or ">" changes
    // the directive.
    StringBuffer l = new StringBuffer("    <Location " + locationToAdd + ">\n");
    l.append("            Require host localhost\n");
    l.append("    </Location>\n");
      
    return l.toString();
  }

  
  /*
    * Returns a <Location> directive for the URL to be inserted in the mod_wl_ohs.conf
    * in the weblogc handler's location  
  */
  private static final String getModWlOhsDirectiveForURL(String locationToAdd)
  {
    // PathTrim /weblogic removes that prefix from the request path before it is forwarded to
    // WebLogic.
    StringBuffer l1   = new StringBuffer("<Location " + locationToAdd + ">\n") ;
         l1.append(    "     SetHandler weblogic-handler\n");
         l1.append(    "     PathTrim /weblogic\n");
         l1.append(    "</Location>\n");
      
    return l1.toString();
  }
  
  
  /** 
   * Returns the OHS config file locations: httpsd_em.conf and mod_wl.conf in staging and runtime directories for the 
   *  EM Instance Home, and the plugin URLs list file
   *
   * @param    instanceHome                    - The EM Instance Home 
   * @return   Properties                      - A Properties object containing the locations of config files
   * 
   */
  public static final Properties getOHSConfFileLocs(String instanceHome)
          throws ConfigureOHSException, FileNotFoundException, IOException
  {
    // The returned properties are discarded. The call only makes an unreadable instance home fail
    // here, before any directory lookup.
    EmctlUtil.getProperties(instanceHome);
    String       ohsConfStagingDir       = EmctlUtil.getOHSConfStagingDir(instanceHome);
    String       ohsConfRuntimeDir       = EmctlUtil.getOHSConfRuntimeDir(instanceHome); 
      
    String       httpdEMConfStagingLoc   = GetOHSInfo.getHttpdEmConfLoc(ohsConfStagingDir);
    String       httpdEMConfRuntimeLoc   = GetOHSInfo.getHttpdEmConfLoc(ohsConfRuntimeDir);
    String       modWlOhsConfStagingLoc  = GetOHSInfo.getModWlOhsConfLoc(ohsConfStagingDir);
    String       modWlOhsConfRuntimeLoc  = GetOHSInfo.getModWlOhsConfLoc(ohsConfRuntimeDir);
    // The plugin URL list is kept only under the runtime directory, never under staging.
    String       pluginURLsFileLoc       = getPluginURLsFileLoc(ohsConfRuntimeDir);
      
    Properties   ret                     = new Properties();
    ret.setProperty(HTTPD_EM_CONF_STAGE_KEY,    httpdEMConfStagingLoc);
    ret.setProperty(HTTPD_EM_CONF_RUNTIME_KEY,  httpdEMConfRuntimeLoc);
    ret.setProperty(MOD_WL_OHS_CONF_STAGE_KEY,  modWlOhsConfStagingLoc);
    ret.setProperty(MOD_WL_OHS_CONF_RUNTIME_KEY,modWlOhsConfRuntimeLoc);
    ret.setProperty(PLUGIN_URLS_FILE_KEY,       pluginURLsFileLoc );
    return   ret;
  } 
    
  
   /* 
    * Returns the file path to the file which contains the list of URLs added by plugins
    * This file resides in <ohsConfDir>/moduleconf/httpd_em_plugin_urls.txt
    * @param           - ohsConfDir. The OHS config directory.
    * @return          - httpd_em_plugin_urls.txt in the <ohsConfDir>/moduleconf directory 
    * 
   */
   
   private static final String getPluginURLsFileLoc(String ohsConfDir)
   {
      return ohsConfDir + File.separator + "moduleconf" + File.separator + PLUGIN_URLS_FILE;
   }
    
    

   /**
    * Returns info required to setup OHS config files for a single OMS.
    * 
    * @param     reposConn      - Connection to repopsitory database
    * @param     omsID          - The OMS Id whose OHS info needs to be initialised
    * @return    OHSInfo        - Information required to setup the OHS config files, such as App Server's Host, port, cert etc.
    * 
    * @throws    IOException   - If the trusted certs cannot be read
    * @throws    SQLException  - If a database access error occurs
    *  
    */   
   public static final OHSInfo getOHSSetupInfo(OracleConnection reposConn, int omsID)
                                        throws IOException, SQLException
   {
        ManagePropertyInstance mpi              = ManagePropertyInstance.getInstance();
        HashMap<String, PropertyInstance> props = mpi.getAllProperties(reposConn, omsID);

        // These seven properties are required: a missing one makes props.get return null and
        // throws NullPointerException here. The SLB properties below are optional.
        String consoleHost             = props.get("oracle.sysman.emSDK.svlt.ConsoleServerHost").getPropertyValue();
        String consolePortStr          = props.get("oracle.sysman.emSDK.svlt.EMConsoleServerPort").getPropertyValue();
        String consoleHTTPSPortStr     = props.get("oracle.sysman.emSDK.svlt.EMConsoleServerHTTPSPort").getPropertyValue();
        String uploadPortStr           = props.get("oracle.sysman.emSDK.svlt.ConsoleServerPort").getPropertyValue();
        String uploadHTTPSPortStr      = props.get("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort").getPropertyValue();
        String uploadLockedStr         = props.get("oracle.sysman.secure.comm.UploadLocked").getPropertyValue();
        String consoleLockedStr        = props.get("oracle.sysman.secure.comm.EMConsoleLocked").getPropertyValue();
        String slbHost                 = null;
        // "-1" is the value used when an SLB port property is absent, so it parses to -1 rather
        // than failing.
        String slbUploadPortStr        = UNAVAILABLE_PORT;
        String slbConsolePortStr       = UNAVAILABLE_PORT;
        String slbJvmdHttpPortStr      = UNAVAILABLE_PORT;
        String slbJvmdHttpsPortStr     = UNAVAILABLE_PORT;
       
        PropertyInstance slbHostProp       = props.get("oracle.sysman.emSDK.svlt.SLBHost");
        if( slbHostProp != null )
          slbHost                          = slbHostProp.getPropertyValue(); 
       
        PropertyInstance slbUploadPortProp = props.get("oracle.sysman.emSDK.svlt.ConsoleSLBUploadHTTPSPort");
        if( slbUploadPortProp != null )
          slbUploadPortStr                 = slbUploadPortProp.getPropertyValue();
        
        PropertyInstance  slbConsolePortProp      = props.get("oracle.sysman.emSDK.svlt.SLBEMConsoleHTTPSPort"); 
        if( slbConsolePortProp != null )
          slbConsolePortStr                       = slbConsolePortProp.getPropertyValue();
       
        
        PropertyInstance slbJvmdHttpPortProp      = props.get("oracle.sysman.emSDK.svlt.SLBJVMDHTTPPort");
        if( slbJvmdHttpPortProp != null )
          slbJvmdHttpPortStr                      = slbJvmdHttpPortProp.getPropertyValue();
            
        PropertyInstance slbJvmdHttpsPortProp     = props.get("oracle.sysman.emSDK.svlt.SLBJVMDHTTPSPort");
        if( slbJvmdHttpsPortProp != null )
           slbJvmdHttpsPortStr                     = slbJvmdHttpsPortProp.getPropertyValue();
        
        // Throws NumberFormatException if a stored port is empty or not an integer, including an
        // SLB port property that is present but blank.
        int consolePort                           = Integer.parseInt(consolePortStr);
        int consoleHTTPSPort                      = Integer.parseInt(consoleHTTPSPortStr);
        int uploadPort                            = Integer.parseInt(uploadPortStr);
        int uploadHTTPSPort                       = Integer.parseInt(uploadHTTPSPortStr);
        int slbUploadPort                         = Integer.parseInt(slbUploadPortStr);
        int slbConsolePort                        = Integer.parseInt(slbConsolePortStr);
        int slbJvmdHttpPort                       = Integer.parseInt(slbJvmdHttpPortStr);
        int slbJvmdHttpsPort                      = Integer.parseInt(slbJvmdHttpsPortStr);
        
        boolean uploadLocked                      = Boolean.parseBoolean(uploadLockedStr);
        boolean consoleLocked                     = Boolean.parseBoolean(consoleLockedStr);
         
        // All OMSs receive the same certificate list, because it is read repository-wide with no
        // OMS filter. With several OMSs, getOHSSetupInfo(reposConn) reads it once per OMS.
        Vector<String> trustCerts                 = getTrustCerts(reposConn); 

        
        return new OHSInfo(consoleHost, consolePort, consoleHTTPSPort, uploadPort, uploadHTTPSPort, 
             slbHost, slbUploadPort, slbConsolePort, slbJvmdHttpPort, slbJvmdHttpsPort, uploadLocked,
             consoleLocked, trustCerts, omsID);
   }
    
    
    
    
    
   /**
    * Returns info required to setup OHS config files for all the OMSs in the repository,
    * one OHSInfo per OMS.
    * 
    * @param   reposConn     - Connection to repopsitory database
    * @return  Vector<OHSInfo> - Information required to setup the OHS config files, such as App Server's Host, port, cert etc.
    *
    * @throws    ConfigureOHSException - If there are no OMS IDs in the repository
    * @throws    IOException   - If the trusted certs cannot be read
    * @throws    SQLException  - If a database access error occurs
    *  
    */   
   public static final Vector<OHSInfo> getOHSSetupInfo(OracleConnection reposConn)
                                        throws IOException, SQLException, ConfigureOHSException
   {
       Vector<OHSInfo>   ret           = new Vector<OHSInfo>();
       String[]          allIDs        = getAllOMSIDs(reposConn);
       // An empty OMS table is an error rather than an empty result, so callers always get at
       // least one OHSInfo.
       if( allIDs == null  || allIDs.length == 0 )
       {
         throw  new ConfigureOHSException(NO_OMS_IDS_MSG);
       }

       for( int i = 0; i < allIDs.length; i++ )
       {
            // IDs are read as strings; a non-numeric OMS_ID throws NumberFormatException.
            int omsID             = Integer.parseInt(allIDs[i]);
            OHSInfo ohsInfoTmp    = getOHSSetupInfo(reposConn, omsID);
            ret.add(ohsInfoTmp);
       }  
        
       return ret;
   }
    
    
   /**
    * Retrieves trusted certs from the database
    * 
    */
   
   public static  Vector<String> getTrustCerts(OracleConnection reposConn) throws IOException, SQLException
   {
      OracleCallableStatement  stmt          = null;
      CLOB                     certCLOB      = null;
      Reader                   clobReader    = null;
      boolean                  status        = false;
      Vector<String>           trustCertsVector = new Vector<String>();
      try
      {
        stmt                               = (OracleCallableStatement)reposConn.prepareCall(SQL_GET_ALL_TRUST_CERTS);
        stmt.clearParameters();
        stmt.registerOutParameter(1, java.sql.Types.CLOB);
        status                             =stmt.execute();
        certCLOB                           = stmt.getCLOB(1);
        clobReader                         = certCLOB.getCharacterStream();
        StringBuffer buf                   = new StringBuffer();
       
        // The whole CLOB is read into memory one character at a time before parsing.
        for(int c =  clobReader.read();  c != -1 ; c = clobReader.read())
        {
          buf.append((char)c);
        }
 
        int certStartIndex                 = -1;
        int certEndIndex                   = -1;
        int certStartIndexOld              = 0;
        int certEndIndexOld                = 0;

        do
        {
           // Each start marker is searched for at or after the previous end marker, and each end
           // marker one position past it. For example, if the first END is at 100, the next search
           // finds BEGIN from 100 and END from 101.
           certStartIndex                   = buf.indexOf(CERT_START, certStartIndexOld);
           certEndIndex                     = buf.indexOf(CERT_END, certEndIndexOld);


           // The loop stops as soon as either marker is missing, so a trailing BEGIN without an
           // END is dropped.
           if( certStartIndex != -1 && certEndIndex != -1 )
           {
             String cert = buf.substring(certStartIndex, certEndIndex + CERT_END.length());
             cert = cert.trim();

             // Duplicate certificates are compared after trimming and kept only once, in
             // first-seen order.
             if( !trustCertsVector.contains(cert) )
            	 trustCertsVector.addElement(cert);
           }        
           certStartIndexOld                = certEndIndex;
           certEndIndexOld                  = certEndIndex + 1;
        }while(certStartIndex != -1 && certEndIndex != -1);
        return trustCertsVector;

      }
      finally
      {
        // Only the statement is closed; the CLOB reader is not closed explicitly.
        JDBCUtil.close(stmt);
      }  
   }
    
 
   
   private static String[] getAllOMSIDs(OracleConnection reposConn) throws SQLException
   {
      PreparedStatement  stmt         = null;
      ResultSet          rs           = null;
      Vector<String>     idsVector    = new Vector<String>();
      try
      {
        // A plain query is prepared with prepareCall and cast to OracleCallableStatement, although
        // it is used only as a PreparedStatement.
        stmt                               = (OracleCallableStatement)reposConn.prepareCall(GET_ALL_OMS_IDS_SQL);
  
        rs                                 = stmt.executeQuery();
        
        while( rs.next() )
        {
            idsVector.add(rs.getString(1));
        }
        
      }
      finally
      {
        JDBCUtil.close(stmt, rs);        
      }
      return idsVector.toArray(new String[0]); 
   }
   

  
  /*
  * Appends a line to the specified file. If the line already exists, this method does not add.
  */  
  private static void appendLine(String fileLoc, String lineToInsert) throws IOException
  {
    BufferedReader   br         = null;
    StringBuffer     buf        = new StringBuffer();
    boolean          lineExists = false;
    
    File tmp = new File(fileLoc);
    // A missing list file is created empty, so the first URL becomes its only line.
    if(!tmp.exists())
    {
    	boolean fileCreated = tmp.createNewFile();
    	if(!fileCreated)
    		throw new IOException("Unable to create new file "+fileLoc);
    }
    try
    {
      FileReader fr = new FileReader(fileLoc);
      br            = new BufferedReader(fr);
      
      String line   = null;
      
      while ((line = br.readLine()) != null)
      {
        String lineTrimmed      = line.trim();
        
        // Commented lines never count as a match, so a URL present only as "#/x" is appended
        // again.
        if( ! lineTrimmed.startsWith("#") )
        {
          // The match is against the trimmed line, so leading or trailing blanks in the file do
          // not cause a duplicate.
          if( lineTrimmed.equals(lineToInsert) ) 
            lineExists = true;
        }
        
        buf.append(line + "\n");
      }
    }
    finally
    {
       if( br != null )
         br.close();
    }
    
    if( !lineExists )
    {
      buf.append(lineToInsert);
      buf.append("\n");
      
      //Backup the existing file just in case there is an error when writing into it
      backupFile(fileLoc);

      BufferedOutputStream dest = null;
      FileOutputStream fos      = null;
      try
      {
        fos                       = new FileOutputStream(fileLoc);
        int bufLength             = 2048;
        dest                      = new BufferedOutputStream(fos, bufLength);
        // getBytes uses the platform default charset, the same one FileReader used when the file
        // was read.
        byte[] data               = buf.toString().getBytes();
        dest.write(data, 0, data.length);
        dest.flush();
      }
      finally
      {
        if( dest != null )
          dest.close();
        if( fos != null )
          fos.close();
      }
    }   
  }
  
   
  
  /*
  * Adds the specified location to httpd_em.conf, replacing any existing <Location> block for it.
  * Inside each VirtualHost a copy of the upload location block is added for the new location.
  */
  
  private static void addLocToHttpdEmConf(String httpdEmConfLoc, String locationToAdd) 
          throws IOException, FileNotFoundException
  {
     BufferedReader   br            = null;
     StringBuffer     buf           = new StringBuffer();
     
     try
     {         
        // The backup is taken before reading, so every call leaves a timestamped copy, even when
        // the rewrite fails.
        backupFile(httpdEmConfLoc);
        br      = new BufferedReader(new FileReader(httpdEmConfLoc));
        String line                = null;
        StringBuffer directiveToAdd= null;
        boolean insideVHost        = false;
        boolean insideUploadLoc    = false;
        boolean skipThisLine       = false;
        
        while ((line = br.readLine()) != null)
        {
          String trimmedLine = line.trim();
          
          // Only lines whose first non-blank character is "#" are treated as comments; they are
          // copied through but never change the state flags.
          if ( trimmedLine.indexOf("#") != 0 ) 
          {          
             if( line.indexOf("<VirtualHost") != -1 )
               insideVHost = true; 

             else if( insideVHost && line.indexOf("</VirtualHost>") != -1 )
             {
                insideVHost = false;
                if( directiveToAdd != null )
                {
                  // replaceAll treats UPLOAD_URL as a regex and locationToAdd as a replacement
                  // string, so a "$" or "\" in the location changes the result or throws.
                  String tmpStr = directiveToAdd.toString().replaceAll(UPLOAD_URL, locationToAdd);
                  // The copied upload block is written just before the closing </VirtualHost>
                  // line. Only the last upload block seen so far is reused, and it is repeated in
                  // every later VirtualHost.
                  buf.append(tmpStr);
                }
             }

             else if( insideVHost && line.indexOf("<Location") != -1 && line.indexOf(UPLOAD_URL) != -1 )
             {
                 insideUploadLoc                = true;
                 directiveToAdd                 = new StringBuffer();           
             } 

             else if ( insideUploadLoc && line.indexOf("</Location>") != -1 )
             {
                insideUploadLoc              = false;
                directiveToAdd.append(line + "\n");            
             }

             else if( line.indexOf("<Location") != -1 && line.indexOf(locationToAdd) != -1 )
             {
                skipThisLine = true;
             }

             else if ( skipThisLine && line.indexOf("</Location>") != -1 )
             { 
               skipThisLine = false;
               // Blanking the closing line lets it be written as an empty line once skipping stops
               // below.
               line = "";
             }  

          }   

           
          // The opening <Location upload> line is captured here because insideUploadLoc is already
          // set. The closing line is appended above, after the flag is cleared.
          if( insideUploadLoc )
             directiveToAdd.append(line + "\n");        
         
          if( ! skipThisLine )
             buf.append(line + "\n");
              
        }

        // The global block is always appended at the end of the file, outside any VirtualHost,
        // after any earlier copy has been skipped above.
        buf.append(getGlobalDirectiveForURL(locationToAdd));

     }
     finally
     {
        if( br != null )
        br.close();
     }
     
     BufferedOutputStream dest = null;


     FileOutputStream fos      = null;
     try
     {
       fos                       = new FileOutputStream(httpdEmConfLoc);
       int bufLength             = 2048;
       dest                      = new BufferedOutputStream(fos, bufLength);
       byte[] data               = buf.toString().getBytes();
       dest.write(data, 0, data.length);
       dest.flush();
     }
     finally
     {
       if( dest != null )
         dest.close();
       if( fos != null )
         fos.close();
     }
     
   }
   

  /*
  * Adds the specified location to oracle_em_mod_wl.conf, replacing any existing <Location> block for it.
  */
  
  private static void addLocToModWlOhsConf(String modWlOhsConfLoc, String locationToAdd) throws IOException, FileNotFoundException
   {
     BufferedReader   br            = null;
     StringBuffer     buf           = new StringBuffer();     
     try
     {     
        backupFile(modWlOhsConfLoc);
        buf                    = new StringBuffer();

        br                     = new BufferedReader(new FileReader(modWlOhsConfLoc));
        String line            = null;
        boolean skipThisLine   = false;
        while ((line = br.readLine()) != null)
        {
          String trimmedLine = line.trim();

          if ( trimmedLine.indexOf("#") != 0 ) 
          {
            // A matching block is dropped from its opening line to its closing </Location>, so
            // re-adding the same location replaces it instead of duplicating it.
            if( line.indexOf("<Location") != -1 && line.indexOf(locationToAdd) != -1 )
            {
               skipThisLine = true;
            }  

            else if ( skipThisLine && line.indexOf("</Location>") != -1 )
            { 
              skipThisLine = false;
              line = "";
            }  
               
         }
          
         if ( ! skipThisLine )  
          buf.append(line + "\n");          
        }

        buf.append(getModWlOhsDirectiveForURL(locationToAdd));
     }
     finally
     {
        if( br != null )
          br.close();
     }
         
     BufferedOutputStream dest = null;
    
     FileOutputStream fos      = null;
     try
     {
       fos                       = new FileOutputStream(modWlOhsConfLoc);
       int bufLength             = 2048;
       dest                      = new BufferedOutputStream(fos, bufLength);
       byte[] data               = buf.toString().getBytes();
       dest.write(data, 0, data.length);
       dest.flush();
     }
     finally
     {
       if( dest != null )
         dest.close();
      if( fos != null )
         fos.close();
    }   
  }
  
  
}
