package oracle.sysman.emSDK.core.util.jdbc;

import com.sun.security.auth.module.Krb5LoginModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import oracle.jdbc.pool.OracleDataSource;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

public class KerberosConnectionUtility {
  /**
   * The logger is registered under ConnectionFactory's name, so its output appears in that
   * category's log settings.
   */
  private Category cat = Category.getInstance(ConnectionFactory.class.getName());
  
  /**
   * When true, a successful login subject is saved into the security context after each
   * connection.
   */
  private boolean m_cacheKerberosSubject = true;
  
  public KerberosConnectionUtility(boolean cacheKerberosSubject)
  {
    m_cacheKerberosSubject = cacheKerberosSubject;
  }
  
  public Connection createConnection(String url, Properties prop) throws SQLException
  {
    
    if (cat.isDebugEnabled()){
      cat.debug("Attempting to connect...");
      cat.debug("URL = " + url);
      cat.debug("Kerberos username = " + prop.get("user") );  
    }
    
    Subject   subject = null;
    Connection c = null;
    
    try
    {
      subject = initializeAuthenticationSubject(prop);
      
    } catch (Exception e)
    {
      cat.error("Exception while initializing the TGT ",e);
      throw new SQLException("EXCEPTION_INITIALIZING_TGT",e);
    } 
    
    // Only reached once a subject has been obtained; a login failure has already been rethrown as
    // SQLException.
    c = getConnectionFromSubject(subject, url, prop);
    
    if(m_cacheKerberosSubject){
    // Failing to cache the subject is logged only; the open connection is still returned.
    try{
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      sc.setTargetKerberosSubject(subject);
    }
    catch(Exception e){
        cat.error("Exception while saving kerberos subject to cache ",e);
    }
    }
    return c;
  }
  
  /** 
   * @return login subject
   * This function initializes Kerberos privileges and acquires TGT, using the information passed into in_prop
   * in_prop keys are as follows :-
   * "user" - kerberos username
   * "password" - kerberos password (Note if kerberos password is used to initialize TGT, no need to pass keytab info)
   *              If keytab is supplied, password is optional            
   * "keytabfile" - file name in which kerberos keytab information is available, or the base64 encoded keytab content (optional) 
   * It is required to supply either password OR keytabfile (or both of course) for successful creation of TGT
   * ex : krbu.put("user","oracle/db-host01.example@EXAMPLE");
   *      krbu.put("keytabfile","/home/oracle/oracle.keytab");   
   */
  public Subject initializeAuthenticationSubject(Properties prop) throws Exception
  {
      String          sKerberosUsername = null;
      String          sKeytabFile = null;
      String          sKerbP = null;
      Subject         specificSubject = null;
      Krb5LoginModule krb5Module = null;
      HashMap         options = null;
      HashMap         sharedState = null;
      boolean         fileExists = false;
      File            file = null;
      File            tempKeytabFile = null;
      FileOutputStream fos = null;
      byte[]          ktFileByteArray = null;

      sKeytabFile = (String)prop.get("keytabfile");   
      
      try
      {
        sKerberosUsername = (String)prop.get("user");
        sKerbP = (String)prop.get("password");  
        
        if (cat.isDebugEnabled()){
          cat.debug(" Kerberos username is " + sKerberosUsername);
          cat.debug(" Kerberos keytab supplied: " + (sKeytabFile != null));
        }             

        //check if content in the keytab file is base64 encoded
        //if yes, try to decode it and write to a file. 
        //at the end of kerberos login, delete this file
        try {
          // A path that cannot be checked is treated as not existing, and the value is then tried
          // as base64 content.
          try {
            file = new File(sKeytabFile);
            if (file.exists()) fileExists = true;
          } catch (Exception e) {}
          // 0) check whether keytab file is a base64 string
          // 1) if yes, decode it
          // 2) write it to a file
          // 3) set keytabfile location with this location
          if (!fileExists && (sKeytabFile != null)) {
            // A value that is neither an existing file nor valid base64 throws here; the outer
            // catch only logs it and login goes on with the raw value.
            ktFileByteArray = java.util.Base64.getDecoder().decode(sKeytabFile);
            // The username becomes the temp file prefix; a username shorter than three characters
            // makes createTempFile throw, which is also only logged.
            tempKeytabFile = File.createTempFile(sKerberosUsername, "keytab");
            // From here on sKeytabFile points at the temp file, which the finally block deletes.
            sKeytabFile = tempKeytabFile.getCanonicalPath();
            tempKeytabFile.setReadable(false, false);
            tempKeytabFile.setReadable(true, true);
            tempKeytabFile.setWritable(false, false);
            tempKeytabFile.setWritable(true, true);
            fos = new FileOutputStream(tempKeytabFile);
            try {
              fos.write(ktFileByteArray);
            } finally {
              fos.close();
            }
          }
        } catch(Exception ex) {
          cat.error("Error when processing keytab file. " + ex);
        }
        
        // The username is required, plus a password or a keytab; the empty and length checks
        // repeat one another.
        if (sKerberosUsername == null || sKerberosUsername.equals("") || sKerberosUsername.length() <= 0 ||
        		((sKerbP == null || sKerbP.equals("") || sKerbP.length() <= 0)
        		&& (sKeytabFile == null || sKeytabFile.equals("") || sKeytabFile.length() <=0))) {

        //throw exception if kerberos username is missing, or neither password nor keytab is given
        throw new Exception("INVALID_KERBEROS_CONFIG");
                
        }
         
    	specificSubject = new Subject();

        krb5Module = new Krb5LoginModule();
            
        sharedState = new HashMap();
    	options = new HashMap();

    	// A non-empty password selects password login and the keytab is then ignored.
    	if (sKerbP != null && !sKerbP.equals(""))
    	{
                if (cat.isDebugEnabled()){
            	  cat.debug("Kerberos passwd USED ");
                }

            	// Password mode lets the module prompt via the callback handler and skips any
            	// ticket cache, so the supplied password is always used.
            	options.put("doNotPrompt", "false");
            	options.put("useTicketCache", "false");
               	options.put("principal", sKerberosUsername);
            	options.put("refreshKrb5Config", "true");
    	}
    	else
    	{
            	if (cat.isDebugEnabled()){
            	  cat.debug(" Kerberos KEYTAB USED ");
            	}
    
            	// Keytab mode must not prompt; with doNotPrompt true, a keytab that cannot be read
            	// makes login fail instead of calling the handler.
            	options.put("doNotPrompt", "true");
            	options.put("useKeyTab", "true");
              
            	String           keyTabLoc = null;
              if (sKeytabFile != null && !sKeytabFile.equals("") && sKeytabFile.length() > 0){
                keyTabLoc = sKeytabFile;
              }
            	if (cat.isDebugEnabled()){
                  cat.debug(" Keytab location is " + keyTabLoc);
            	}
            	options.put("keyTab", keyTabLoc);
            	options.put("principal", sKerberosUsername);
            	options.put("refreshKrb5Config", "true");
    	}
    	
    	if (cat.isDebugEnabled()){
          cat.debug("Before Kerberos Login init");
    	}
   		krb5Module.initialize(specificSubject, new KrbCallbackHandler(sKerbP), sharedState, options);
    	if (cat.isDebugEnabled()){
          cat.debug("Before Kerberos Login");
    	}
   		// Login only authenticates; commit is needed before the credentials are attached to
   		// specificSubject.
   		krb5Module.login();
	if (cat.isDebugEnabled()){
          cat.debug("After Kerberos Login");
	}
    	krb5Module.commit();
    	if (cat.isDebugEnabled()){
          cat.debug("After Kerberos LoginModule commit");
    	}
      return specificSubject;
    } finally {
      // Runs on success and failure alike. When the given path did not exist, whatever sKeytabFile
      // holds is deleted, whether a temp file or the raw value as a path.
      if (!fileExists && sKeytabFile != null) {
        File tmpFile = new File(sKeytabFile);
        try {
          tmpFile.delete();
        } catch (Exception ee) {
          cat.debug("Error when deleting temp file: ", ee);
        }
      }
    }
    
  }
  
  /**
   * 
   * @param subject
   * @param url
   * @param prop_in
   * @return Connection
   * @throws SQLException
   * This function returns connection for URL passed in and Kerberos subject
   *  
   */
  public Connection getConnectionFromSubject(Subject subject, String url, Properties prop_in) throws SQLException {
	  
      String sUrl = url;
      Connection conn = null;
      // Copy of the caller's properties, so the changes below do not alter prop_in.
      Properties prop = new Properties();
      prop.putAll(prop_in);

      try
      {
        conn = (Connection) Subject.doAs(subject,new PrivilegedExceptionAction()
        {
          public Object run() throws SQLException 
          {
            Connection con = null; 
            OracleDataSource ods;

            ods = new oracle.jdbc.pool.OracleDataSource();
            
            try{
            if (prop != null){
              // The user and password are removed so the driver authenticates with the subject's
              // Kerberos credentials, not a database password.
              prop.setProperty("oracle.net.authentication_services", "(KERBEROS5)");
              prop.remove("user");
              prop.remove("password");
            }

            ods.setURL(sUrl);
            ods.setConnectionProperties(prop);

           
              // getConnection runs inside doAs so the driver can read the Kerberos credentials
              // from the subject.
              con = ods.getConnection(); 
            } catch(SQLException e) {
              // On error 1882 the connection is retried once with timezoneAsRegion false; a second
              // failure propagates.
              if(e.getErrorCode() == 1882) {
                cat.error("The required timezone related patches may not have been applied.  As a workaround reverting to the old style of session timezone behavior, due to exception : ", e);
                prop.put("oracle.jdbc.timezoneAsRegion","false");
                ods.setConnectionProperties(prop);
                con = ods.getConnection();
              } else {
                throw e;
              }
            } 
            return con;
               
          }             
              
        });
      } catch (PrivilegedActionException pae) {
        cat.error("EXCEPTION_WHILE_CREATING_CONN_FROMSUB",pae);
        
        // check the exception by looking at the string output of the exception for ORA-12650..ORA-12660 errors
        if (pae.toString() != null && ( Pattern.matches(".*ORA-1265[0-9].*", pae.toString())|| Pattern.matches(".*ORA-12660.*", pae.toString()))){
          throw new SQLException(pae);
        }
        throw new SQLException("EXCEPTION_WHILE_CREATING_CONN_FROMSUB",pae);
      }

      return conn;
  }      
  
  /**
   * Supplies the password to the login module. Any callback other than PasswordCallback is
   * rejected.
   */
  class KrbCallbackHandler implements CallbackHandler
  {
      private String _sKerbP = null;

      public KrbCallbackHandler(String sPasswd)
      {
         _sKerbP = sPasswd;
      }

      public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
      {
          for (int i = 0; i < callbacks.length; i++)
          {
              if (!(callbacks[i] instanceof PasswordCallback))
                 throw new UnsupportedCallbackException(callbacks[i], "Unrecognized Callback");
              PasswordCallback pc = (PasswordCallback) callbacks[i];
              // Used only in password mode, where _sKerbP is non-null; a null here would throw
              // NullPointerException.
              pc.setPassword(new String(_sKerbP).toCharArray());
          }
      }
  }    
}
