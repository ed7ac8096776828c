/*
 * Runs a perl script on a cluster or has target through a remote control call and keeps the output
 * for the page that owns the object. The constructor reads the current faces request to load a
 * message bundle and the client locale, so an instance can only be built while a faces request is
 * active. remoteOperation builds the script from perl files found under the web application's
 * WEB-INF, then adds a CRS home setup line when a home is known, then the caller's command. It
 * runs perl with that script on stdin and stores the output either in the XML contents field or in
 * the results table, which also collects error messages. Callers then inspect that table with the
 * static CheckRemoteOpErrors or getRemoteOpErrors helpers.
 */
package oracle.sysman.crs.cluster.ui;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.has.rsc.HASMsg;
import oracle.sysman.has.util.HASUtil;

public class HASBaseAdfObject
{

  private static final String    sourceClass        = HASBaseAdfObject.class.getName();
  private static Logger          m_logger           = Logger.getLogger(sourceClass);

  /**
   * Loaded from HASMsg in the constructor; its strings are the keys under which remoteOperation
   * stores results and errors.
   */
  private ResourceBundle            m_hasBundle;
  private Locale                    m_locale  = Locale.getDefault();

  private                           String            targetName;
  private                           String            targetType;
  private EMCredentialReference     hostCredsRef;

  /**
   * Maps a localized label to a message. It is created lazily by getRemoteOpResults and cleared
   * before each remote call.
   */
  private Hashtable<String,String>  m_remoteOpResults  = null;
  /**
   * Cached CRS home. It is looked up in the repository only while it is not a valid string.
   */
  private String                    m_crsHome          = null;

  /**
   * Set only by remoteOperation calls made with bUseXMLDocument true, or through the setter.
   */
  private String                    m_xmlDocumentContents             = null;

  private boolean                   m_initAfterRemoteOp = false;
  
  private boolean                   m_repDown = false;
  
  /**
   * Holds the last non-XML output of remoteOperation with a newline appended.
   */
  private String                    m_errMsg ="";

  /**
   * Recomputed on every getRefreshTime call.
   */
  private String                    refreshTime = null;
  
  /**
   * getCurrentInstance returns null outside a faces request, and the next line would then throw
   * NullPointerException, so the constructor must run during a request.
   */
  @SuppressWarnings("CAA")
  public HASBaseAdfObject(String targetName, String targetType, EMCredentialReference hostCredRef)
  {
    m_logger.entering(sourceClass, "HASBaseAdfObject", new Object[] {targetName,targetType, hostCredRef});
    FacesContext      facesCtx    = FacesContext.getCurrentInstance();
    HttpServletRequest request     = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    m_hasBundle = NLSUtil.getBundle(HASMsg.class.getName(), request);

    // Store Adf Locale.
    setLocale(NLSUtil.getClientLocale(request));

    this.targetName = targetName;
    this.targetType = targetType;
    hostCredsRef    = hostCredRef;
    m_logger.exiting(sourceClass, "HASBaseAdfObject");
  }

  /**
   * Returns the cached CRS home. While the cache is not a valid string, it reads the target's
   * OracleHome property from the repository. A failed lookup is logged and swallowed, so the
   * result may be null or empty, and the next call tries again.
   */
  @SuppressWarnings("CAA")
  public String getCRSHome()
  {
    Connection reposConn = null;
    m_logger.entering(sourceClass, "getCRSHome", new Object[] {targetName,targetType,m_crsHome});
    try
    {
      if(!Utils.isValidStringValue(m_crsHome))
      {
        // get OracleHome property from the repository
        reposConn = Utils.getReposConnection();
        m_crsHome = ClusterUtil.getPropValue(reposConn, getTargetName(), getTargetType(), "OracleHome");
        if(m_logger.isFinerEnabled())
          m_logger.info("AdfHASBaseObject.getCRSHome(): CRS home from repository for "+getTargetType()+":"+getTargetName()+"="+m_crsHome);
      }
    }
    catch(Exception e)
    {
      m_logger.severe("AdfHASBaseObject.getCRSHome(): Failed to fetch prop OracleHome for "+getTargetType()+":"+getTargetName(), e);
      // Suppress the exception
    }
    finally
    {
      // The connection passed to getPropValue, if one was opened, is closed here.
      JDBCUtil.close(reposConn);
    }
    m_logger.exiting(sourceClass, "getCRSHome",new Object[] { targetName,targetType,m_crsHome});
    return m_crsHome;
  }

  /**
   * Does not reset m_crsHome, so after a target change getCRSHome still returns the home found for
   * the earlier target.
   */
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public EMCredentialReference getHostCredsRef()
  {
    return hostCredsRef;
  }

  /**
   * Runs a perl command remotely on the target and stores its output
   * @param crsCommand - crs command that needs to be executed
   * @param bUseXMLDocument - store the output as XML document contents instead of a result message
   */
  @SuppressWarnings("CAA") 
  public void remoteOperation(String crsCommand, boolean bUseXMLDocument)
  {
    // Errors do not propagate to the caller: each failure is logged and recorded in the results
    // table, and then the method returns.
    m_logger.entering(sourceClass, "remoteOperation", new Object[] { targetName,getTargetType(),m_crsHome});
    m_logger.finest("AdfHASBaseObject.remoteOperation : crsCommand  = " + crsCommand);

    final String target_name = getTargetName();
    String target_type = getTargetType();
    // The cluster default applies only to the RemoteCtrl below. The CRS home check further down
    // calls getTargetType again, so a null or empty type gets no CRS home argument.
    if (!HASUtil.isProperString( target_type))
    {
      target_type = "cluster";
    }

    String[] args                 = null;
    StringBuffer buf              = new StringBuffer();
    StringBuffer execution_buffer = new StringBuffer();
    
    try
      {
          // The TNS script is added only when the command names one of these two procedures, and
          // the hasadm script is always appended after it. For example, a command calling
          // hasadm_create_action_script runs as TNS file, then hasadm file, then command.
          if (crsCommand.indexOf("hasadm_create_action_script") != -1 ||
               crsCommand.indexOf("hasadm_save_action_script_to_all_nodes") != -1)
              buf.append(prependTNSPerlScript(null));
          buf.append(prependOMSPerlScript(null));
      }
      catch(IOException io)
      {
         m_logger.severe("AdfHASBaseObject.remoteOperation(): Exception occurred while reading perl script required for remote operation:\n", io); 
         // The table is not cleared on this path, so this entry is added to whatever entries an
         // earlier call left. No remote call is made.
         getRemoteOpResults().put(m_hasBundle.getString( "REMOTE_OPERATION_EXCEPTION"),io.getMessage());
         return;
      }

    // May query the repository when no home is cached.
    String crsHome = getCRSHome();

    String targetType = getTargetType();
    // The CRS home line and argument are added only for cluster or has types, compared without
    // case, and only when a home exists; otherwise args stays null.
    if(Utils.isValidStringValue(targetType) && ("cluster".equalsIgnoreCase(targetType)||"has".equalsIgnoreCase(targetType)) &&
       Utils.isValidStringValue(crsHome))
    {
      // Set $ENV{CRS_HOME} from the first script argument.
      m_logger.info("AdfHASBaseObject.remoteOperation(): Adding $ENV{CRS_HOME} = "+crsHome);
      // perl reads its program from stdin when given "-", so crsHome after it becomes $ARGV[0]
      // inside the script.
      buf.append("$ENV{CRS_HOME} = $ARGV[0];\n");
      // add crs HOME
        args = new String[] { "-", crsHome };
    }

    // add command at the end of the perlScript and exit perl session
    buf.append(crsCommand);
    // The script ends with exit, so perl stops after running the command.
    buf.append("exit; \n");
    String stdin = buf.toString();

    // run the command with perl from %perlbin%
     String command = null;
    int exitVal = 0;

    // run the command remotely
    RemoteCtrl remoteCtrl = new RemoteCtrl(target_name, target_type);
      command = "%perlbin%" + "/perl";

      String   outputStr = "";
      boolean allowUnsafe     = true;

      try
      {
        // The timings use integer division by 1000, so for example a 1500 ms call logs as 1 sec
        // and anything under 1000 ms logs as 0.
        long t1 = System.currentTimeMillis();
        // Clearing just before the call leaves only this run's outcome in the table, once the call
        // returns or fails.
        clearRemoteOpResults();
        RemoteOperationResult result = remoteCtrl.remoteOperation(getHostCredsRef(),
                                                                  "oracle.sysman.db",
                                                                  allowUnsafe,
                                                                  command,
                                                                  args,
                                                                  stdin,   // passes to stdin
                                                                  true);

        long t2 = System.currentTimeMillis();
        outputStr = result.getOutput();
        long t3 = System.currentTimeMillis();
        m_logger.finest("AdfHASBaseObject: Time to perform remote op: " + ((t2-t1)/1000) + " secs");
        m_logger.finest("AdfHASBaseObject: Time to read remote op results: " + ((t3-t2)/1000) + " secs");
                
        if(bUseXMLDocument)
        {
          // The XML field is overwritten on each XML call, and the results table gets no entry for
          // the output.
          m_xmlDocumentContents = outputStr+"\n";
          m_logger.finest("AdfHASBaseObject.remoteOperation:RemoteOperationResults XML Output: " + m_xmlDocumentContents );
        }
        else
        {
          // The concatenation means m_errMsg is never null. An empty or whitespace-only output
          // such as "" becomes "\n", trims to nothing, and adds no entry.
          m_errMsg = outputStr+"\n";
          if( m_errMsg != null && m_errMsg.trim().length() > 0)
            getRemoteOpResults().put(m_hasBundle.getString( "REMOTE_OPERATION_RESULTS"), m_errMsg);
          m_logger.finest("AdfHASBaseObject.remoteOperation:RemoteOperationResults Non XML Output: " + m_errMsg);
        }
      }
      catch (RemoteOperationException e)
      {
        // Each exception type is stored under its own bundle key with its message, so a caller
        // sees one entry describing the failure.
        m_logger.severe("Remote Operation Exception: " + e.getMessage(), e);
        getRemoteOpResults().put(m_hasBundle.getString( "REMOTE_OPERATION_EXCEPTION"),e.getMessage());
        return;
      }
      catch (CommException e)
      {
        m_logger.severe("Comm Exception: " + e.getMessage(), e);
        getRemoteOpResults().put(m_hasBundle.getString( "COMMUNICATION_EXCEPTION"),e.getMessage());
        return;
      }
      catch (EMCredentialException e)
      {
        m_logger.severe("EMCredentialException : " + e.getMessage(), e);
        getRemoteOpResults().put(m_hasBundle.getString( "EMCREDENTIAL_EXCEPTION"),e.getMessage());
        return;
      }
      finally
      {
        // Runs on the early returns as well, so the exit is always logged.
        m_logger.exiting(sourceClass, "remoteOperation", new Object[] { targetName,getTargetType(),m_crsHome});
      }
  }

  /*************************************************************************
   * Check for remote operation errors returned from remote pl
   * @param opResult
   * @param skipMsg
   * @return true if any error is present
   *************************************************************************/
  public static boolean CheckRemoteOpErrors(Hashtable<String,String> opResult, boolean skipMsg)
  {
    // If any error occurred...
    boolean  flag = false;
    // Every entry counts as an error, including the REMOTE_OPERATION_RESULTS output entry that
    // remoteOperation adds. An empty table gives false, and a null table throws
    // NullPointerException.
    if(!opResult.isEmpty())
    {
      Set<String> keySet = opResult.keySet();
      Iterator<String> itr = keySet.iterator();
      while (itr.hasNext())
      {
        String key = itr.next();
        m_logger.info("Error in CheckRemoteOpErrors. key=" + key + "Value=" +                                                             opResult.get(key));
        // Show error message.
        if( !skipMsg )
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, key, opResult.get(key));
        // The loop keeps going after the first hit, so with skipMsg false one dialog is shown per
        // entry, in Hashtable iteration order.
        flag = true;
      }
    }
    return flag;
  }

  /*************************************************************************
   * Check for remote operation errors returned from remote pl
   * @param opResult
   * @return true if any error is present
   *************************************************************************/
  public static boolean CheckRemoteOpErrors(Hashtable<String,String> opResult)
  {
    // Same check with dialogs shown.
    return  CheckRemoteOpErrors(opResult, false);
  }
  /*************************************************************************
   * THis is used to return the first Error message from the remote operation
   * @param opResult
   * @return the first error message, or null if there is none
   **************************************************************************/
  public static String getRemoteOpErrors(Hashtable<String,String> opResult)
  {
    // Hashtable iteration order does not follow insertion order, so with several entries the
    // message returned is not necessarily the first one stored.
    if(!opResult.isEmpty())
    {
      Set<String> keySet = opResult.keySet();
      Iterator<String> itr = keySet.iterator();
      if (itr.hasNext())
      {
        String key = itr.next();
        m_logger.info("Error in CheckRemoteOpErrors. key=" + key + "Value=" +  opResult.get(key));
        return  opResult.get(key);
      }
    }
    return null;
  }
  /**
   * Adds TNS Service util code to the beginning of perl script
   * @param input
   * @return String
   * @throws IOException
   */

  @SuppressWarnings("CAA") 
  protected  String prependTNSPerlScript(String input)
        throws IOException
  {
    // If the resource is missing the script is left out without error, and only input is returned;
    // remoteOperation passes null, so it gets just the file contents.
    StringBuffer inputBuffer = new StringBuffer("");
    FacesContext      facesCtx    = FacesContext.getCurrentInstance();
    HttpServletRequest req            = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
    URI omsPerlPath= getTNSPerlPath(req.getSession().getServletContext());
    if (omsPerlPath != null)
      {
          // get the contents of the perl file
          String has_pl = getFileContent(omsPerlPath);
          if (has_pl != null)
              inputBuffer.append(has_pl);
      }
    if (input != null)
    {
        inputBuffer.append(input);
    }
    return inputBuffer.toString();
  }
  private URI getTNSPerlPath(ServletContext context)
  {
    String sep = "/";
    // In embedded console mode the path uses the platform separator; on Windows, for example, that
    // gives \WEB-INF\perl\db\rac\rac_services_TNS_o.pl, and "/" is used otherwise.
    if(EMServletUtil.isEmbeddedDBConsoleMode())
      sep =  System.getProperty("file.separator");
    String path = sep +"WEB-INF"+sep +"perl"+ sep+ "db"+ sep+"rac"+ sep+ "rac_services_TNS_o.pl";
    URI uri = null;
    try
      {
          // getResource returns null when nothing exists at the path, which leaves uri null.
          URL url = context.getResource(path);
          if (url != null)
              uri = url.toURI();
      } catch (MalformedURLException mue)
      {
          HASUtil.error("AdfHASBaseObject::getTNSPerlPath::MalformedURLException caught"+ mue.getMessage());
          m_logger.severe(mue.toString(), mue);

      }
    catch (URISyntaxException e)
      {
          HASUtil.error("AdfHASBaseObject::getTNSPerlPath::URISyntaxException caught"+ e.getMessage());
          m_logger.severe(e.toString(), e);
      }
    return uri;
  }

  private String getFileContent(URI fileName) throws IOException
  {
    // 32 * 1024 = 32768 characters per read.
    @SuppressWarnings("cast")
    int READ_FILE_BUFFERSIZE = 32 * 1024;
    StringBuffer buffer = new StringBuffer();
    // new File(URI) accepts only an absolute file: URI; any other scheme throws
    // IllegalArgumentException, which the IOException catch in remoteOperation does not handle. A
    // missing file throws FileNotFoundException, which that catch does handle.
    FileReader fileReader = new FileReader(new File(fileName));
    char[] array = new char[READ_FILE_BUFFERSIZE];
    int len = 0;
    int total = 0;
    try
    {
      // read returns -1 at end of file, which ends the loop.
      while ((len = fileReader.read(array, 0, READ_FILE_BUFFERSIZE)) >= 0)
      {
        buffer.append(array, 0, len);
        total += len;
      }
    }
    finally
    {
      // The reader is closed even when a read throws.
      fileReader.close();
    }
    buffer.setLength(total);
    // The trailing newline makes the next appended script or command start on its own line.
    return buffer.toString() + "\n";
  }

  /**
   * Adds the HAS admin perl code to the beginning of perl script
   * @param input
   * @return String
   * @throws IOException
   */

  @SuppressWarnings("CAA") 
  protected  String prependOMSPerlScript(String input)
      throws IOException
  {
  // Same as prependTNSPerlScript, but reads the has/hasadm_o.pl resource, which remoteOperation
  // adds on every call.
  StringBuffer inputBuffer = new StringBuffer("");
  FacesContext      facesCtx        = FacesContext.getCurrentInstance();
  HttpServletRequest req            = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
  URI omsPerlPath= getOMSPerlPath(req.getSession().getServletContext());
  if(omsPerlPath != null)
    {
        // get the contents of the perl file
        String has_pl = getFileContent(omsPerlPath);
        if(has_pl != null)
            inputBuffer.append(has_pl);
    }
  if(input != null)
  {
      inputBuffer.append(input);
  }
  return inputBuffer.toString();
  }

  private URI getOMSPerlPath(ServletContext context)
  {
    String sep = "/";
    if(EMServletUtil.isEmbeddedDBConsoleMode())
      sep =  System.getProperty("file.separator");
    String path = sep +"WEB-INF"+sep +"perl"+ sep+ "has"+ sep+"hasadm_o.pl";
    URI uri = null;
    try
      {
          URL url = context.getResource(path);
          if (url != null)
              uri = url.toURI();
      } catch (MalformedURLException mue)
      {
          HASUtil.error("AdfHASBaseObject::getTNSPerlPath::MalformedURLException caught"+ mue.getMessage());
          m_logger.severe(mue.toString(), mue);

      }
    catch (URISyntaxException e)
      {
          HASUtil.error("AdfHASBaseObject::getTNSPerlPath::URISyntaxException caught"+ e.getMessage());
          m_logger.severe(e.toString(), e);
      }

    return uri;
  }
  
  public void setRefreshTime()
  {
     // The date uses MEDIUM style and the time FULL style, both in the stored locale.
     Calendar cal = Calendar.getInstance(this.getLocale());
     Date curTime = cal.getTime();
     refreshTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale()).format(curTime);
  }
  public String getRefreshTime()
  {
    // Each call formats the current time, so the value is the time of the get, not of any earlier
    // refresh.
    setRefreshTime();
    return refreshTime;
  }
  
  public Locale getLocale()
  {
    return m_locale;
  }

  public void setLocale(Locale locale)
  {
    // The constructor sets this to the client locale. It affects only refresh time formatting; the
    // message bundle is not reloaded.
    this.m_locale = locale;
  }

  public void setRemoteOpResults(Hashtable<String, String> m_remoteOpResults)
  {
    // The given table is kept, not copied, so later clears and puts by remoteOperation change the
    // caller's table.
    this.m_remoteOpResults = m_remoteOpResults;
  }

  public Hashtable<String, String> getRemoteOpResults()
  {
    // Created on demand, so callers never receive null.
    if(m_remoteOpResults == null)
    {
      m_remoteOpResults = new Hashtable<String, String>();
    }
    return m_remoteOpResults;
  }
  public void clearRemoteOpResults()
  {
    // Does nothing if no table has been created yet.
    if (m_remoteOpResults != null)
      m_remoteOpResults.clear();
  }
  public void setXmlDocumentContents(String m_xmlDocumentContents)
  {
    this.m_xmlDocumentContents = m_xmlDocumentContents;
  }

  public String getXmlDocumentContents()
  {
    return this.m_xmlDocumentContents ;
  }
}
