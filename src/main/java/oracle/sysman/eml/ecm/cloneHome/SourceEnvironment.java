/*
 * Runs checks and queries on a home directory on a remote host, and turns what the remote side
 * prints into ordered lists of strings. Each public method builds a short Perl program that loads
 * ecmCloneHome.pl and calls one function in it: checkSourcePrereqs, getCloneParams or
 * getIASProperties. The program is sent as standard input to perl with the argument "-", either
 * through an EMDClient, by way of remoteOp, or through a RemoteCtrl with a credential reference.
 * The output is then parsed into an ArrayList whose first three slots are always exit value,
 * severity and message. The class keeps no mutable state; the static logger is the only shared
 * field.
 */
package oracle.sysman.eml.ecm.cloneHome;

import java.io.ByteArrayInputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.xml.MultiHandler;
import oracle.sysman.emSDK.xml.XmlUtil;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.util.Util;

import org.apache.log4j.Category;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/***
 * The SourceEnvironment abstraction determines information about a specified 'home'
 * directory and its environment. This is done by using the remote 'agent' to run
 * the canned Perl script ecmCloneHome.pl and parsing its output.
 */

public class SourceEnvironment
{

   /**
    * Used only for debug logging: of swallowed RemoteCtrl exceptions and of the results in main.
    */
   private static final Category s_log = Category.getInstance("em.ecm.clone");

   // severity bits used in exit values
   public static final int D_INFO    = 1024;
   /**
    * Exit values carry these as bits of their absolute value; remoteOp maps every positive script
    * exit to -D_WARNING, and failures to reach or run the script become -D_ERROR.
    */
   public static final int D_WARNING = 2048;
   /**
    * Callers classify an exit value by testing Math.abs(exitVal) & D_ERROR; for example, -4096
    * gives "error" and -2048 gives 2048 & 4096 = 0, which is "warning".
    */
   public static final int D_ERROR   = 4096;
   
   /**
    * Indexes into the lists the public methods return; the positions must match the order in which
    * parsePrereqOutput, getCloneParams and getIASPropertiesCommon add elements.
    */
   public interface SourceItems
   {
      // Elements of the ArrayList that are returned by the 'remote active methods'.
      public final static int EXIT_VAL             = 0;
      public final static int SEVERITY             = 1;
      public final static int ERR_MSG              = 2;
      public final static int CYGWIN_IS_INSTALLED  = 3;
      /**
       * Holds the string "true" or "false", as produced by Boolean.toString in parsePrereqOutput.
       */
      public final static int SCRATCH_IS_RW        = 4;  // writable scratch directory
      public final static int SCRATCH_FREE_KB      = 5;  // scratch directory free space in KB
      /**
       * CLONER_STAGE_KB is filled only when the script reports the stage as "count:KB" and the
       * count is above zero; otherwise it stays "0".
       */
      public final static int CLONER_STAGE_COUNT   = 6;
      public final static int CLONER_STAGE_KB      = 7;
      public final static int HOME_IS_READABLE     = 8;
      public final static int HOME_KB              = 9;
      public final static int ARCHIVE_KB           = 10;
      /**
       * N_PARAMS and N_PARAMS_SECURE are counts of parameters, not the parameters themselves.
       */
      public final static int N_PARAMS             = 11; // dynamic cloner variable params
      public final static int N_PARAMS_SECURE      = 12; // secure dynamic params
      /**
       * Last prerequisite slot; parsePrereqOutput treats any token left after it as an error.
       */
      public final static int IS_RAC_HOME          = 13;
                                 
      // for 'getCloneParams' Perl script, we have
      public final static int CLONE_PARAMS = 3;
      
      // for 'getIASProperties' Perl script, we have
      public final static int IAS_PARAMS = 3;
      
   }
   
   /**
    * Call a canned Perl script to complete the prerequisite checks
    * needed to determine if cloning the specified Oracle home on the specified 
    * host (represented by its remote agent) is possible.
    * 
    * @param locale Locale for error
    * @param String targetEmdUrl URL of the remote agent to use
    * @param String targetPlatform name of that host platform
    * @param String homeLocation location of the source home to clone
    * @param String homeUsername system user name to run the script as
    * @param String homePassword Password to go with user name
    * @param String sourceExcludes exclusion pattern for the source home
    * @param String scratchLocation scratch directory location for contructing archives
    */
   
   public static ArrayList checkPrerequisites (
      Locale locale, String targetEmdUrl, String targetPlatform, String homeLocation, 
      String homeUsername, String homePassword, String sourceExcludes, String scratchLocation)
   {
      // Builds a Perl program calling checkSourcePrereqs with the escaped home and scratch paths,
      // runs it through remoteOp with no PDP runtime, and returns the 14-element list from
      // parsePrereqOutput. Because remoteOp returns a result even on failure, the list always has
      // 14 elements here. targetPlatform and sourceExcludes are accepted but not used in the
      // script.
      ArrayList     results = new ArrayList();
      EMDClient     ec;
   	
      // The home and scratch paths go inside single-quoted Perl literals, so quotePerlString must
      // escape them, or a quote in a path would end the literal early.
      StringBuffer buf = new StringBuffer("use strict;\n");
      buf.append("require \"$ENV{EMDROOT}/sysman/admin/scripts/osm/ecmCloneHome.pl\";\n");
      buf.append("setOutputAutoflush();\n");
      buf.append("checkSourcePrereqs('");
         buf.append(quotePerlString(homeLocation));
         buf.append("', '");
         buf.append(quotePerlString(scratchLocation));
         buf.append("');\n");      
      // An explicit exit 0 lets a clean run reach remoteOp as exit value 0, which is the only
      // value that parsePrereqOutput parses as data.
      buf.append("exit 0;\n");

      String stdin = buf.toString(); 

      ec = EMDClient.createRemoteEMDClient(targetEmdUrl);
      
      String command = "%perlbin%/perl";
      // "-" makes perl read its program from standard input, which is where the buffer built above
      // is sent.
      String [] args = {"-"};
      RemoteOperationResult result = remoteOp
                (locale, ec, homeUsername, homePassword, command, args, stdin, null);

      results = parsePrereqOutput(result);

      return results;
   }
   
   /**
    * A null pdpRuntime falls back to the variant above; otherwise the script is the same and the
    * runtime is passed on to EMDClient.remoteOperation through remoteOp.
    */
   public static ArrayList checkPrerequisites (
      Locale locale, String targetEmdUrl, String targetPlatform, String homeLocation, 
      String homeUsername, String homePassword, String sourceExcludes, String scratchLocation,
      PDPRuntime pdpRuntime)
   {
      if (pdpRuntime == null)
      {
         return checkPrerequisites(locale, targetEmdUrl, targetPlatform, homeLocation, homeUsername,
               homePassword, sourceExcludes, scratchLocation);   
      }
      ArrayList     results = new ArrayList();
      EMDClient     ec;
      
      StringBuffer buf = new StringBuffer("use strict;\n");
      buf.append("require \"$ENV{EMDROOT}/sysman/admin/scripts/osm/ecmCloneHome.pl\";\n");
      buf.append("setOutputAutoflush();\n");
      buf.append("checkSourcePrereqs('");
         buf.append(quotePerlString(homeLocation));
         buf.append("', '");
         buf.append(quotePerlString(scratchLocation));
         buf.append("');\n");      
      buf.append("exit 0;\n");

      String stdin = buf.toString(); 

      ec = EMDClient.createRemoteEMDClient(targetEmdUrl);
      
      String command = "%perlbin%/perl";
      String [] args = {"-"};
      RemoteOperationResult result = remoteOp
                (locale, ec, homeUsername, homePassword, command, args, stdin, pdpRuntime);

      results = parsePrereqOutput(result);
     
      return results;
   }
   
   // runs the checks with credentials taken from a credential reference
   public static ArrayList checkPrerequisites (
		   Target source, String homeLocation, 
		   String scratchLocation, EMCredentialReference credRef)
   {
		// Runs the prerequisite script through a RemoteCtrl built from the target's name and type,
		// using credRef instead of a user name and password. No locale is involved, so remoteOp's
		// translation and exit-value mapping do not apply here.
		ArrayList results = null;
    	StringBuffer buf = new StringBuffer("use strict;\n");
	    buf.append("require \"$ENV{EMDROOT}/sysman/admin/scripts/osm/ecmCloneHome.pl\";\n");
	    buf.append("setOutputAutoflush();\n");
	    buf.append("checkSourcePrereqs('");
	    buf.append(quotePerlString(homeLocation));
	    buf.append("', '");
	    buf.append(quotePerlString(scratchLocation));
	    buf.append("');\n");      
	    buf.append("exit 0;\n");
	    String stdin = buf.toString(); 
	    String command = "%perlbin%/perl";
	    String [] args = {"-"};
	    RemoteCtrl rCtrl = new RemoteCtrl(source.getName(), source.getType());
	    
	    RemoteOperationResult result=null;
		// Any exception is only logged at debug level; result then stays null and
		// parsePrereqOutput returns null, so callers of this variant must handle a null list.
		try {
			result = rCtrl.remoteOperation(credRef, command, args, stdin, false);
		} catch (Exception e) {
			SourceEnvironment.s_log.debug("Exception occured in SourceEnvironment", e);
		}
		results = parsePrereqOutput(result);
		return results;
   }
   
   /***
    * Same as the method above, but runs the script from the given agent root,
    * setting up its Perl environment explicitly.
    */
   
   public static ArrayList checkPrerequisites (
      Locale locale, String targetEmdUrl, String targetPlatform, String homeLocation, 
      String homeUsername, String homePassword, String sourceExcludes, String scratchLocation,
      PDPRuntime pdpRuntime, String emdroot)
   {
      // A null emdroot falls back to the PDP variant. Otherwise the script is run with a Perl
      // environment built explicitly from emdroot: environment variables, @INC and a -I search
      // path are set before ecmCloneHome.pl is loaded from that root.
      if (emdroot == null)
      {
         return checkPrerequisites(locale, targetEmdUrl, targetPlatform, homeLocation, homeUsername,
               homePassword, sourceExcludes, scratchLocation, pdpRuntime);
      }
      ArrayList     results = new ArrayList();
      EMDClient     ec;

      ec = EMDClient.createRemoteEMDClient(targetEmdUrl);
      
      String command = "%perlbin%/perl";
      // Colon-separated list passed after -I; it contains %emd_root% placeholders, which are
      // passed on as they are and are not filled in from emdroot.
      String perllib_param = 
        "%emd_root%/perl/lib:%emd_root%/perl/libwww-perl/lib:" +
        "%emd_root%/perl/ext/POSIX:%emd_root%/perl/URI:" +
        "%emd_root%/perl/HTML_Parser:%emd_root%/perl/HTML-Parser/lib:" +
        "%emd_root%/bin:" +
        "%emd_root%/sysman/admin/scripts/Net-DNS-0.48/lib/:" +
        "%emd_root%/sysman/admin/scripts/libnet-1.19/:" +
        "%emd_root%/perl/lib/5.8.3:%emd_root%/perl/lib/site_perl/5.8.3:" +
        "%emd_root%/perl/lib/site_perl:%emd_root%/sysman/admin/scripts:" +
        "%emd_root%/perl/lib/5.10.0/x86_64-linux-thread-multi:%emd_root%/perl/lib/5.8.3/x86_64-linux-thread-multi";
      
      // JAVA_HOME for the script is derived from the agent root; for example, root /opt/agent
      // gives /opt/agent/jdk/jre.
      String javahome = emdroot + "/jdk/jre";
      // Space-separated, because it is placed inside qw{...} below, which splits on whitespace; a
      // root path containing spaces would therefore be split into separate entries.
      String inc_param = 
        emdroot + "/perl/lib/5.8.3/i686-linux-thread-multi " + emdroot + "/perl/lib/5.8.3 " +
        emdroot + "/perl/lib " + emdroot + "/perl/lib/site_perl/5.8.3/i686-linux-thread-multi " +
        emdroot + "/perl/lib/site_perl/5.8.3 " + emdroot + "/perl/lib/site_perl " +
        emdroot + "/perl/libwww-perl/lib " + emdroot + "/perl/ext/POSIX " +
        emdroot + "/perl/URI " + emdroot + "/perl/HTML_Parser " +
        emdroot + "/perl/HTML-Parser/lib " + emdroot + "/sysman/admin/scripts " +
        emdroot + "/bin " +
        emdroot + "/sysman/admin/scripts/Net-DNS-0.48/lib/ " +
        emdroot + "/sysman/admin/scripts/libnet-1.19/ " +
        emdroot + "/perl/lib/5.10.0/i686-linux-thread-multi " +
        emdroot + "/perl/lib/5.10.0 " +
        emdroot + "/perl/lib/5.10.0/x86_64-linux-thread-multi " +
        emdroot + "/perl/lib/5.8.3/x86_64-linux-thread-multi";
      	
      // EMDROOT and ORACLE_HOME are both set to the agent root before the require, so the loaded
      // script sees the same root that the require path uses.
      StringBuffer buf = new StringBuffer("$ENV{EMDROOT}='").append(emdroot).append("';");
         buf.append("\n");
         buf.append("$ENV{ORACLE_HOME}='").append(emdroot).append("';");
         buf.append("\n");
         buf.append("$ENV{JAVA_HOME}='").append(javahome).append("';");
         buf.append("\n");
         // Assigning @INC replaces Perl's default module search list with the entries above, so
         // modules are looked up only under this root.
         buf.append("@INC = qw{").append(inc_param).append("};");
         buf.append("\n");
         buf.append("require \"").append(emdroot).append("/sysman/admin/scripts/osm/ecmCloneHome.pl\";\n");
         buf.append("setOutputAutoflush();\n");
         buf.append("checkSourcePrereqs('");
         	buf.append(quotePerlString(homeLocation));
         	buf.append("', '");
         	buf.append(quotePerlString(scratchLocation));
         	buf.append("');\n");      
         buf.append("exit 0;\n");

      String stdin = buf.toString();

      // "-I" and its path come before "-", so perl applies the extra library path and then reads
      // the program from standard input.
      String [] args = {"-I", perllib_param, "-"};
      RemoteOperationResult result = remoteOp
            (locale, ec, homeUsername, homePassword, command, args, stdin, pdpRuntime);

      results = parsePrereqOutput(result);
     
      return results;
   }
      /***
    * Converts the RemoteOperationResult to an ArrayList containing, as strings:
    * <ul>
    *   <li>integer exit value (-4096 is severe failure)</li>
    *   <li>severity ("error", "warning" or empty)</li>
    *   <li>error/warning message produced</li>
    *   <li>boolean stating if cygwin is installed</li>
    *   <li>boolean stating if scratch directory is writable (true = writable)</li>
    *   <li>long count of KB free in scratch directory</li>
    *   <li>long cloner stage count</li>
    *   <li>long cloner stage size in KB</li>
    *   <li>boolean stating if the home is readable</li>
    *   <li>long size of specified home</li>
    *   <li>long projected size of resulting archive</li>
    *   <li>long count of dynamic variable substitution parameters</li>
    *   <li>long count of secure dynamic parameters</li>
    *   <li>boolean stating if the home is a RAC home</li>
    * </ul>
    * Returns null if there is no result.
    * Keep the objects IN ORDER for use in the iteration.
    */
          
   private static ArrayList parsePrereqOutput (RemoteOperationResult result)
   {
      // Defaults used when the script fails or its output runs short: false for flags and 0 for
      // sizes and counts.
      int exitVal = 0;
      String errMsg = null;
      String severity = null;

      // intialize return value holders
      boolean cygwinIsInstalled = false;
      boolean scratchIsRw       = false;
      long    scratchFreeKB     = 0;   
      long    nParams           = 0;
      long    nParamsSecure     = 0;
      long    clonerStageCount  = 0;
      long    clonerStageKB     = 0;
      boolean homeIsReadable    = false;
      long    homeKB            = 0;
      long    archiveKB         = 0;
      boolean isRacHome		    = false;
      
      // A null result, which only the credential-reference variant can pass, gives a null list
      // rather than a list of defaults.
      ArrayList results = null;
      if (null == result)
         return results;

      exitVal = result.getExitVal();
      // On a nonzero exit, the output is treated as the message and the remaining slots keep their
      // defaults; for example, -2048 gives "warning" and the raw output.
      if (exitVal != 0)
      {
         if ((Math.abs(exitVal) & D_ERROR) > 0)
            severity = "error";
         else
            severity = "warning";
      
         errMsg = result.getOutput();
      }
      else
      {
         // On exit 0, the output is expected to be the comma-separated list of prerequisite
         // values.
         String outputStr = result.getOutput();
         /*
          * If the output contains the marker, it is split on the marker's
          * characters and only the expected parts are kept.
          */
       
         if(outputStr.contains("$#*_$#*_"))// Check if pattern exists
         {
        	 String reqStrings[] = new String[3];
             // StringTokenizer treats each character of the delimiter string as a separate
             // delimiter, so the output is split wherever '$', '#', '*' or '_' occurs; for
             // example, "a$#*_$#*_b$#*_$#*_c" gives the tokens a, b and c, and the code keeps a
             // followed by c.
             StringTokenizer st = new StringTokenizer(outputStr,"$#*_$#*_");
             int indexNum = 0;
             while (st.hasMoreTokens()) 
             {
            	 reqStrings[indexNum] = st.nextToken();
            	 indexNum++;
             }
             // With only two tokens the third slot stays null, so the first and second are joined
             // instead; for example, "x$#*_$#*_y" becomes "xy".
             if (null == reqStrings[2])
             {
            	 outputStr = reqStrings[0] + reqStrings[1];
             }
             else
             {
            	 outputStr = reqStrings[0] + reqStrings[2];
             }
         }
         String token = "";
         // Fields are read strictly in order; a missing field makes nextToken throw
         // NoSuchElementException, which the catch below turns into an error.
         StringTokenizer st = new StringTokenizer(outputStr, ",");
         // Empty output has no tokens, so every field keeps its default and the exit value stays
         // 0.
         if (st.hasMoreTokens())
         {
            token = st.nextToken().trim();
            try
            {
               // Are we in a 'cygwin' environment?
               String cygwinCheckFlag = token;
               // A leading "1" means a cygwin flag follows; for example, "1,false,true,..." gives
               // cygwin false and scratch writable. With any other first token, cygwin is taken as
               // installed, and that first token is itself read as the scratch flag.
               if (cygwinCheckFlag.equals("1"))
               {
                  token = st.nextToken().trim();
                  cygwinIsInstalled = Util.parseBoolean(token);   
                  token = st.nextToken().trim();   // set token for next iteration
               }
               else
               {
                  // no cygwin check reported
                  cygwinIsInstalled = true;
               }
               scratchIsRw = Util.parseBoolean(token);   // already got next token
               token = st.nextToken().trim();
               scratchFreeKB = Util.parseLong(token);
               token = st.nextToken().trim();

               // clonerStage given as "count:KB"?
               if (-1 != token.indexOf(':'))
               {
                  clonerStageCount = 
                     Util.parseLong(token.substring(0, token.indexOf(':')));
                  if (0 < clonerStageCount)
                  {
                     clonerStageKB =
                        Util.parseLong(token.substring(token.indexOf(':') +1));
                  }
               }
               else
                  clonerStageCount = Util.parseLong(token); 
               
               token = st.nextToken().trim();
               homeIsReadable = Util.parseBoolean(token);
               token = st.nextToken().trim();
               homeKB = Util.parseLong(token);
               token = st.nextToken().trim();
               archiveKB = Util.parseLong(token);
               token = st.nextToken().trim();
               nParams = Util.parseLong(token);
               token = st.nextToken().trim();
               nParamsSecure = Util.parseLong(token);
               token = st.nextToken().trim();
               isRacHome = Util.parseBoolean(token);
               // Extra fields after the RAC flag count as malformed output; the exception is
               // caught just below along with parse failures.
               if (st.hasMoreTokens())
                  throw new RemoteOperationException(result.getOutput());
            }
            catch (Throwable e)
            {
               // Any failure, including a missing token or a bad number, becomes exit -4096 with
               // the exception text. Fields parsed before the failure keep their values in the
               // list.
               exitVal = -D_ERROR;
               severity = "error";
               errMsg = e.toString();
            }
         }
      }

      // The order of these adds must match the SourceItems index constants; every value is stored
      // as a string.
      results = new ArrayList();
      results.add(new Integer(exitVal).toString());
      results.add(severity == null ? "" : severity);
      results.add(errMsg == null ? "" : errMsg);
      results.add(((new Boolean (cygwinIsInstalled)).toString()));
      results.add(((new Boolean (scratchIsRw)).toString()));
      results.add(((new Long(scratchFreeKB)).toString()));
      results.add(((new Long(clonerStageCount)).toString()));
      results.add(((new Long(clonerStageKB)).toString()));
      results.add(((new Boolean (homeIsReadable)).toString()));
      results.add(((new Long(homeKB)).toString()));
      results.add(((new Long(archiveKB)).toString()));
      results.add(((new Long(nParams)).toString()));
      results.add(((new Long(nParamsSecure)).toString()));
      results.add(((new Boolean (isRacHome)).toString()));
         
      return results;
   }

    // escapes a value for use inside a single-quoted Perl string literal
    private static String quotePerlString(String value)
    {
        // Puts a backslash before each backslash and single quote; for example, O'Brien\x becomes
        // O\'Brien\\x. A null input returns null, which StringBuffer.append writes into the script
        // as the text null.
        if (value == null)
            return null;
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'')
                sb.append('\\');
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Runs the command through the agent and always turns the outcome into a
     * RemoteOperationResult: positive script exits become -2048, communication failures become
     * -4096 with a localized message, and the errors below get messages from PatchResourceBundle.
     * A zero or negative exit value from the script passes through unchanged.
     */
    public static RemoteOperationResult remoteOp
            (Locale locale, EMDClient client, String username, String password, String command,
             String[] args, String stdin, PDPRuntime pdpRuntime)
    {
        RemoteOperationResult result = null;
        String errMsg = null;
        // Starts as the warning value, so every failure path that does not set it explicitly
        // reports a warning.
        int exitVal = -D_WARNING;// positive exit values are mapped to this
        // Looked up before the try, so a missing bundle throws out of this method instead of
        // becoming a result.
        ResourceBundle patch_rb =
                ResourceBundle.getBundle(PatchResourceBundle.class.getName(), locale);

        try
        {
         // If this returns null, the getExitVal call below throws, and the generic catch turns
         // that into a warning result.
         result = client.remoteOperation(username, password, command, args, stdin, pdpRuntime);
         if (result.getExitVal() > 0)
         {
            result.setExitVal(exitVal);
         }
        }
        catch (CommException e)
        {
            // Communication failures always count as errors; the underlying text is wrapped in the
            // MSG_AGENT_ERR pattern.
            exitVal = -D_ERROR; // critical error => always return negative
            errMsg = e.getTranslatedMessage(locale);
            if (errMsg == null)
               errMsg = e.getMessage();

            Object[] arg = {errMsg};
            String msg = patch_rb.getString("MSG_AGENT_ERR");
            errMsg = MessageFormat.format(msg, arg);
            result = new RemoteOperationResult(errMsg, exitVal);
        }
        catch (RemoteOperationException e)
        {
            // Each known error id picks an ERR_ pattern and fills it with the matching MORE_ text.
            // Only ids "61" and "62" escalate to -4096; "63", "64", "65" and "67" stay at the
            // -2048 warning value.
            String id = e.getErrorId();
            if (id.equals("61"))
            {
                Object[] arg = {patch_rb.getString("MORE_NOSETUID")};
                String msg = patch_rb.getString("ERR_NOSETUID");
                errMsg = MessageFormat.format(msg, arg);
                exitVal = -D_ERROR; // critical error => always return negative
            }
            else if (id.equals("62"))
            {
                Object[] arg = {patch_rb.getString("MORE_BADPASSWORD")};
                String msg = patch_rb.getString("ERR_BADPASSWORD");
                errMsg = MessageFormat.format(msg, arg);
                exitVal = -D_ERROR; // critical error => always return negative
            }
            else if (id.equals("63"))
            {
                Object[] arg = {patch_rb.getString("MORE_FAILEDRUN")};
                String msg = patch_rb.getString("ERR_FAILEDRUN");
                errMsg = MessageFormat.format(msg, arg);
            }
            else if (id.equals("64"))
            {
                Object[] arg = {patch_rb.getString("MORE_FAILEDFORK")};
                String msg = patch_rb.getString("ERR_FAILEDFORK");
                errMsg = MessageFormat.format(msg, arg);
            }
            else if (id.equals("65"))
            {
                Object[] arg = {patch_rb.getString("MORE_FAILEDEXEC")};
                String msg = patch_rb.getString("ERR_FAILEDEXEC");
                errMsg = MessageFormat.format(msg, arg);
            }
            else if (id.equals("67"))
            {
                Object[] arg = {patch_rb.getString("MORE_INTERRUPTED")};
                String msg = patch_rb.getString("ERR_INTERRUPTED");
                errMsg = MessageFormat.format(msg, arg);
            }
            // Ids not listed above fall back to the exception's translated message, then to its
            // plain message.
            if (errMsg == null)
            {
               errMsg = e.getTranslatedMessage(locale);
               if (errMsg == null)
                  errMsg = e.getMessage();
            }
            result = new RemoteOperationResult(errMsg, exitVal);
        }
        catch (Exception e)
        {
            // Any other exception keeps the warning exit value; a missing message is replaced by
            // ERR_CONNUNKNOWN.
            errMsg = e.getMessage();
            if (errMsg == null)
            {
                errMsg = patch_rb.getString("ERR_CONNUNKNOWN");
            }
            result = new RemoteOperationResult(errMsg, exitVal);
        } // try
        return result;

    }

        /**
         * Convenience form that parses and reports in Locale.US.
         */
        public static ArrayList getCloneParams 
      (String targetEmdUrl, String targetPlatform, String homeLocation, 
       String homeUsername, String homePassword)
   {
      return getCloneParams
            (targetEmdUrl, targetPlatform, homeLocation, homeUsername, homePassword, Locale.US);
   }
   
   /**
    * Create and return an ArrayList of the cloneable variable state for the specified
    * Oracle home on the host represented by the remote agent at the given URL.
    * 
    * @return ArrayList maintains ordering
    * <ul>
    *   <li>integer exit value (4097 is a parse failure), and</li>
    *   <li>severity</li>
    *   <li>string error/warning message produced</li>
    *   <li>CloneVariableList found during env evaluation</li>
    * </ul>
    */
      
   public static ArrayList getCloneParams 
      (String targetEmdUrl, String targetPlatform, String homeLocation, 
       String homeUsername, String homePassword, Locale locale)
   {
      // Asks the remote getCloneParams for the home's variables as hex-encoded XML, decodes and
      // parses it, and returns exit value, severity, message and the CloneVariableList, which is
      // null whenever something fails. Parse failures use exit value 4097, which is positive,
      // unlike the negative values from remoteOp.
      int exitVal = 0;
      String errMsg = null;
      String severity = null;
      CloneVariableList cloneVars = null;
      XMLReader rdr;
      ArrayList results = new ArrayList();
      InputSource is;
      Locator locator;
      MultiHandler hih = null;
      SourceHomeInfo hi = null;
      
      // Stays false, so the stack-trace printing in the catches below never runs.
      boolean debug = false; 

      StringBuffer buf = new StringBuffer("use strict;\n");
      buf.append("require \"$ENV{EMDROOT}/sysman/admin/scripts/osm/ecmCloneHome.pl\";\n");
      buf.append("setOutputAutoflush();\n");
         // pass the locale to the script
         buf.append("getCloneParams('");
         buf.append(quotePerlString(homeLocation));
         buf.append("', '");
         // The locale's language, country and variant are passed to the script as three escaped
         // string arguments; an empty part is passed as ''.
         buf.append(quotePerlString(locale.getLanguage()));
         buf.append("', '");
         buf.append(quotePerlString(locale.getCountry()));
         buf.append("', '");
         buf.append(quotePerlString(locale.getVariant()));
         buf.append("');\n");
      buf.append("exit 0;\n");
      
      String stdin = buf.toString(); 
      
      EMDClient ec = EMDClient.createRemoteEMDClient(targetEmdUrl);
      
      String command = "%perlbin%/perl";
      String [] args = {"-"};
      RemoteOperationResult result = remoteOp
                (locale, ec, homeUsername, homePassword, command, args, stdin, null);

      exitVal = result.getExitVal();
      if (exitVal != 0)
      {
         if ((Math.abs(exitVal) & D_ERROR) > 0)
            severity = "error";
         else
            severity = "warning";
      
         errMsg = result.getOutput();
      }     
      else
      {       
         try
         {
            // decode the hex output into bytes
            
            String hex = result.getOutput();
            // Each pair of hex digits becomes one byte; for example, "4a7F" becomes 0x4A and 0x7F.
            // An odd trailing digit is ignored, and a non-hex digit gives -1 from Character.digit,
            // which corrupts that byte instead of throwing.
            byte[] bytes = new byte[hex.length() / 2];
            for (int j=0; j<bytes.length; j++)
            {
                bytes[j]  = (byte)(Character.digit(hex.charAt(j*2), 16) << 4);
                bytes[j] |= (byte)(Character.digit(hex.charAt((j*2) +1), 16));
            }

            is = new InputSource(new ByteArrayInputStream(bytes));
            
            // use XML parser to create and populate the CloneVariableList
            hih = SourceHomeInfoHandler.createSourceHomeInfoHandler();
            // The MultiHandler set as the content handler collects the parsed objects; afterwards
            // it is read back under the key "homeInfo".
            rdr = XmlUtil.createrXMLReader();
            rdr.setContentHandler(hih);
            rdr.parse(is);
            
            // hih.getParsedObjects() -> Hashtable ->
            //    Hashtable.get("homeInfo") -> SourceHomeInfo ->
            //       SourceHomeInfo.getVariableList().getVariables() -> CloneVariableList
            
            Hashtable parsedObjs = hih.getParsedObjects();
            // If the XML has no homeInfo element, hi is null and the next line throws; the
            // Throwable catch turns that into exit 4097.
            hi = (SourceHomeInfo) parsedObjs.get ("homeInfo");
            cloneVars = hi.getVariableList().getVariables ();
         }
         catch (SAXParseException e)
         {
            // Uses the parser's own line and column and appends the raw output after " MORE_ " for
            // diagnosis.
            exitVal = D_ERROR + 1;
            severity = "error";
            errMsg = "ERROR: XML stream, Line = " + e.getLineNumber() + 
               ", Pos = " + e.getColumnNumber() + ", Message = " + e.getMessage()
               + " MORE_ " + result.getOutput();
            if (debug)
               e.printStackTrace();
         }
         catch (SAXException e)
         {
            // Other SAX errors take their position from the locator held by the homeInfo handler.
            locator = ((SourceHomeInfoHandler)(hih.getHandler("homeInfo"))).getLocator();
            exitVal = D_ERROR + 1;
            severity = "error";
            errMsg = "ERROR: XML stream, Line = " + locator.getLineNumber() + 
               ", Pos = " + locator.getColumnNumber() + ", Message = " + e.getMessage()
               + " MORE_ " + result.getOutput();
            if (debug)
               e.printStackTrace();
         }
         catch (Throwable e)
         {
            exitVal = D_ERROR + 1;
            severity = "error";
            errMsg = e.toString();
         }
      }

      results.add(new Integer(exitVal).toString());
      results.add(severity == null ? "" : severity);
      results.add(errMsg == null ? "" : errMsg);
      results.add(cloneVars);
         
      return results;

   }
   
   /***  
    * Manual test against a remote agent.
    */ 
   public static void main(String[] argv) throws Exception
   {
      // Runs a prerequisite check and a clone-parameter fetch against fixed example arguments and
      // logs selected slots through s_log at debug level, so nothing shows unless that level is
      // enabled for the logger.
      ArrayList           results = null;
      results = checkPrerequisites
         (Locale.US, 
         "http://agent-host.example:51254/emd/main/", 
         "SunOS", "/private2/oracle/S1ClonableMTest",
         "oracle", "<password>", "*.dbf", "/tmp");
         
      s_log.debug("exit value = " + results.get(0));
      s_log.debug("severity = " + results.get(1));
      s_log.debug("err msg = " + results.get(2));
      s_log.debug("cygwin is installed = " + results.get(3));
      s_log.debug("scratch is read/write = " + results.get(4));
      s_log.debug("scratch free KB = " + results.get(5));
      s_log.debug("home KB = " + results.get(9));
      s_log.debug("archive KB = " + results.get(10));
      s_log.debug("dynamic var count = " + results.get(11));
      s_log.debug("dynamic secure var count = " + results.get(12));
   
      results = getCloneParams
         ("http://agent-host.example:51254/emd/main/",
         "SunOS",
         "/private2/oracle/Sample1Clonable",
         "oracle", "<password>");
      
      s_log.debug("\n\nexit value = " + results.get(0));
      s_log.debug("severity = " + results.get(1));
      s_log.debug("err msg = " + results.get(2));
      
      CloneVariableList cloneVars;
      // Slot 3 holds the CloneVariableList itself, not a string, and is null after any failure,
      // hence the check below.
      cloneVars = (CloneVariableList)(results.get(3));
      s_log.debug("clone variables = " + cloneVars);
      if (null != cloneVars)
      {
      int j;
         for (j=0; j<cloneVars.size(); j++)
            s_log.debug((CloneVariable)(cloneVars.get(j)));
      }
      
   }
   
   /**
    * Runs the remote getIASProperties for the home with no PDP runtime and returns exit value,
    * severity, message, and the raw output as the property string. On a nonzero exit the output
    * goes to the message slot and the property string stays empty.
    */
   public static ArrayList getIASProperties 
      (Locale locale, String targetEmdUrl, String targetPlatform, 
       String homeLocation, String homeUsername, String homePassword)
   {
      int           exitVal = 0;
      String        errMsg = null;
      String        severity = null;
      ArrayList     results = new ArrayList();
      
      String propString = "";

      StringBuffer buf = new StringBuffer("use strict;\n");
      buf.append("require \"$ENV{EMDROOT}/sysman/admin/scripts/osm/ecmCloneHome.pl\";\n");
      buf.append("setOutputAutoflush();\n");
      buf.append("getIASProperties('");
         buf.append(quotePerlString(homeLocation));
         buf.append("');\n");
      buf.append("exit 0;\n");

      String stdin = buf.toString(); 
      EMDClient ec = EMDClient.createRemoteEMDClient(targetEmdUrl);
   
      String command = "%perlbin%/perl";
      String [] args = {"-"};
      RemoteOperationResult result = remoteOp
                (locale, ec, homeUsername, homePassword, command, args, stdin, null);
   
      // Get Perl exit value
      
      exitVal = result.getExitVal();
      if (exitVal != 0)
      {
         if ((Math.abs(exitVal) & D_ERROR) > 0)
            severity = "error";
         else
            severity = "warning";
      
         errMsg = result.getOutput();
      }
      else
      {
         propString = result.getOutput();  
      }
      
      results.add(new Integer(exitVal).toString());
      results.add(severity == null ? "" : severity);
      results.add(errMsg == null ? "" : errMsg);
      results.add(propString);
      
      return results;
      
   }
   /***
    * Gets the properties of the specified home through the remote agent,
    * using the given PDP runtime; without one, the plain variant is used.
    */
    
   public static ArrayList getIASProperties 
      (Locale locale, String targetEmdUrl, String targetPlatform, 
       String homeLocation, String homeUsername, String homePassword, 
       PDPRuntime pdpRuntime)
   {
      // A null pdpRuntime falls back to the variant above; otherwise the same script goes through
      // getIASPropertiesCommon with the runtime. The locals declared in this branch are not used.
      if (pdpRuntime == null)
      {
         return getIASProperties(locale, targetEmdUrl, targetPlatform, homeLocation, 
               homeUsername, homePassword);
      }
      else
      {
         int           exitVal = 0;
         String        errMsg = null;
         String        severity = null;
         ArrayList     results = new ArrayList();
         
         String propString = "";
   
         StringBuffer buf = new StringBuffer("use strict;\n");
         buf.append("require \"$ENV{EMDROOT}/sysman/admin/scripts/osm/ecmCloneHome.pl\";\n");
         buf.append("setOutputAutoflush();\n");
         buf.append("getIASProperties('");
            buf.append(quotePerlString(homeLocation));
            buf.append("');\n");
         buf.append("exit 0;\n");
   
         String stdin = buf.toString(); 
   
         String [] args = {"-"};
         ArrayList resultAL = getIASPropertiesCommon (targetEmdUrl, locale, homeUsername,
               homePassword, args, stdin, pdpRuntime); 
         return resultAL;
      }
   }  
       
   /**
    * Credential-reference form: builds the same script and hands it to the RemoteCtrl-based
    * getIASPropertiesCommon, which builds the whole list.
    */
   public static ArrayList getIASProperties 
      (Target source, String homeLocation, EMCredentialReference credRef)
   {
      int           exitVal = 0;
      String        errMsg = null;
      String        severity = null;
      ArrayList     results = new ArrayList();
      
      String propString = "";

      StringBuffer buf = new StringBuffer("use strict;\n");
      buf.append("require \"$ENV{EMDROOT}/sysman/admin/scripts/osm/ecmCloneHome.pl\";\n");
      buf.append("setOutputAutoflush();\n");
      buf.append("getIASProperties('");
         buf.append(quotePerlString(homeLocation));
         buf.append("');\n");
      buf.append("exit 0;\n");

      String stdin = buf.toString(); 

      String [] args = {"-"};
      ArrayList resultAL = getIASPropertiesCommon (source, args, stdin, credRef); 

      return resultAL;
      
   }  
      
   public static ArrayList getIASProperties 
      (Locale locale, String targetEmdUrl, String targetPlatform, 
       String homeLocation, String homeUsername, String homePassword, 
       PDPRuntime pdpRuntime, String emdroot)
   {
      if (emdroot == null)
      {
         return getIASProperties(locale, targetEmdUrl, targetPlatform, homeLocation, 
               homeUsername, homePassword, pdpRuntime);
      }
      String perllib_param = 
        "%emd_root%/perl/lib:%emd_root%/perl/libwww-perl/lib:" +
        "%emd_root%/perl/ext/POSIX:%emd_root%/perl/URI:" +
        "%emd_root%/perl/HTML_Parser:%emd_root%/perl/HTML-Parser/lib:" +
        "%emd_root%/bin:" +
        "%emd_root%/sysman/admin/scripts/Net-DNS-0.48/lib/:" +
        "%emd_root%/sysman/admin/scripts/libnet-1.19/:" +
        "%emd_root%/perl/lib/5.8.3:%emd_root%/perl/lib/site_perl/5.8.3:" +
        "%emd_root%/perl/lib/site_perl:%emd_root%/sysman/admin/scripts:" +
        "%emd_root%/perl/lib/5.10.0/x86_64-linux-thread-multi:%emd_root%/perl/lib/5.8.3/x86_64-linux-thread-multi";
      
      String javahome = emdroot + "/jdk/jre";
      String inc_param = 
        emdroot + "/perl/lib/5.8.3/i686-linux-thread-multi " + emdroot + "/perl/lib/5.8.3 " +
        emdroot + "/perl/lib " + emdroot + "/perl/lib/site_perl/5.8.3/i686-linux-thread-multi " +
        emdroot + "/perl/lib/site_perl/5.8.3 " + emdroot + "/perl/lib/site_perl " +
        emdroot + "/perl/libwww-perl/lib " + emdroot + "/perl/ext/POSIX " +
        emdroot + "/perl/URI " + emdroot + "/perl/HTML_Parser " +
        emdroot + "/perl/HTML-Parser/lib " + emdroot + "/sysman/admin/scripts " +
        emdroot + "/bin " +
        emdroot + "/sysman/admin/scripts/Net-DNS-0.48/lib/ " +
        emdroot + "/sysman/admin/scripts/libnet-1.19/ " +
        emdroot + "/perl/lib/5.10.0/i686-linux-thread-multi " +
        emdroot + "/perl/lib/5.10.0 " +
        emdroot + "/perl/lib/5.10.0/x86_64-linux-thread-multi " +
        emdroot + "/perl/lib/5.8.3/x86_64-linux-thread-multi";
      	
      StringBuffer buf = new StringBuffer("$ENV{EMDROOT}='").append(emdroot).append("';");
         buf.append("\n");
         buf.append("$ENV{ORACLE_HOME}='").append(emdroot).append("';");
         buf.append("\n");
         buf.append("$ENV{JAVA_HOME}='").append(javahome).append("';");
         buf.append("\n");
         buf.append("@INC = qw{").append(inc_param).append("};");
         buf.append("\n");
         buf.append("require \"").append(emdroot).append("/sysman/admin/scripts/osm/ecmCloneHome.pl\";\n");
         buf.append("setOutputAutoflush();\n");
         buf.append("getIASProperties('");
         	buf.append(quotePerlString(homeLocation));
         	buf.append("');\n");
         buf.append("exit 0;\n");

      String stdin = buf.toString();

      String [] args = {"-I", perllib_param, "-"};
      ArrayList resultAL = getIASPropertiesCommon (targetEmdUrl, locale, homeUsername,
            homePassword, args, stdin, pdpRuntime); 
      return resultAL;
   }
   
   /**
    * Shared by the URL-based variants: runs the given perl arguments and script through remoteOp,
    * so failures arrive as results with negative exit values, then builds the four-element
    * property list.
    */
   private static ArrayList getIASPropertiesCommon 
      (String targetEmdUrl, Locale locale, String homeUsername, String homePassword, 
       String[] args, String stdin, PDPRuntime pdpRuntime)
   {
      int           exitVal = 0;
      String        errMsg = null;
      String        severity = null;
      String        propString = "";
      ArrayList     results = new ArrayList();
      EMDClient     ec = EMDClient.createRemoteEMDClient(targetEmdUrl);

      String command = "%perlbin%/perl";
      RemoteOperationResult result = remoteOp
                (locale, ec, homeUsername, homePassword, command, args, stdin, pdpRuntime);

      exitVal = result.getExitVal();
      if (exitVal != 0)
      {
         if ((Math.abs(exitVal) & D_ERROR) > 0)
            severity = "error";
         else
            severity = "warning";
      
         errMsg = result.getOutput();
      }
      else
      {
         propString = result.getOutput();  
      }

      results.add(new Integer(exitVal).toString());
      results.add(severity == null ? "" : severity);
      results.add(errMsg == null ? "" : errMsg);
      results.add(propString);
      
      return results;
      
   }
   
   /**
    * Shared by the credential-reference variant: runs the script through a RemoteCtrl for the
    * target and builds the same four-element list, without remoteOp's mapping of positive exits.
    */
   private static ArrayList getIASPropertiesCommon 
      (Target source, String [] args, String stdin, EMCredentialReference credRef)
   {
      int           exitVal = 0;
      String        errMsg = null;
      String        severity = null;
      String        propString = "";
      ArrayList     results = new ArrayList();
      
      String command = "%perlbin%/perl";
	    RemoteCtrl rCtrl = new RemoteCtrl(source.getName(), source.getType());
	    
	    RemoteOperationResult result=null;
		try {
			result = rCtrl.remoteOperation(credRef, command, args, stdin, false);
		} catch (Exception e) {
			// The exception is only logged; result is left null.
			SourceEnvironment.s_log.debug("Exception occured", e);
		}
		
		
	 // A negative exit with the D_ERROR bit is classed as "error", any other nonzero value as
	 // "warning".
	 exitVal = result.getExitVal();
      if (exitVal != 0)
      {
         if ((Math.abs(exitVal) & D_ERROR) > 0)
            severity = "error";
         else
            severity = "warning";
      
         errMsg = result.getOutput();
      }
      else
      {
         propString = result.getOutput();  
      }

      results.add(new Integer(exitVal).toString());
      results.add(severity == null ? "" : severity);
      results.add(errMsg == null ? "" : errMsg);
      results.add(propString);
      
      return results;
      
   }
   
   
}
