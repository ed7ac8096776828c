package oracle.sysman.eml.host.admin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class is to be a central communication point for all commands to
 * the Agent. This class will contain all private functions involved
 * with determining the configuration with the agent (YAST, SUSE/REDHAT, paths etc).
 * 
 *
 */

public class AgentProxy
{

    /**
     * One shared log4j category for all instances.
     */
    private static final Category m_log = Category.getInstance(AgentProxy.class);

    private String m_emd                           = null;
    private ServletContext m_ServletContext        = null;
    private String m_Target;
    private String m_TargetType;
    private String m_user                          = null;
    private String m_password                      = null;
    private EMCredentialReference m_emCredReference = null;
    private RemoteCtrl m_rctrl                     = null;
    private boolean m_useNGCredentialsFramework    = true;
    private String m_CmdShell                      = null;
    private String m_dbUser                        = null;
    private String m_dbPassword                    = null;
    private String m_systemScriptPath              = null;
    private String m_yastScriptPath                = null;
    
    private String m_agentOracleHomePath           = null;
    private String m_systemRuntimePath             = null;
    private String m_yastRuntimePath               = null;
    private String m_isSystemPatched               = null;
    private String m_isYastPatched                 = null;
    private String m_LinuxDistro                   = null;
    private String m_LinuxVersion                  = null;
    private boolean m_systemDiscovered             = false;
    private boolean m_yastDiscovered               = false;
    private boolean m_bLinuxDistroIdentified       = false;
    /**
     * Set only by initialize(). Until then every command is built the Yast way.
     */
    private boolean m_isEnterpriseLinux            = false; // false (unknown) by default
    
    public static final String RETURN_CODE         = "returncode" ;
    public static final String RETURN_MSG          = "Message" ;

    private static final String AGENT_SCRIPTS_PATH = "/sysman/admin/scripts/";
    private static final String DISCOVERYAST_SCRIPT= "DiscoverYast2.pl";

    public static final String SUSE_LINUX          = "SUSE";
    public static final String REDHAT_LINUX        = "Red Hat";
    public static final String ENTERPRISE_LINUX    = "Enterprise Linux";
    public static final String ORACLE_LINUX        = "Oracle Linux";
    public static final String OTHER_OS            = "OTHERS";

    private static final String YAST_DISCOVERY_METRIC                   = "_YastInfo";
    private static final String YAST_DISCOVERY_METRIC_YASTBINARY        = "yastBinary";
    private static final String YAST_DISCOVERY_METRIC_YASTPATCH         = "yastPatch";
    private static final String YAST_DISCOVERY_METRIC_YASTEMWRAPPERSCRIPTSPATH = "yastEMWrapperScriptsPath";
    
    private static final String ADMIN_FILE_DISCOVERY_METRIC             = "_AdminPerlFile";
    private static final String ADMIN_FILE_EXIST                        = "hostFiles";    
    private static final String ADMIN_FILE_PRESENT_FLAG_VALUE           = "Yes";
    
    private static final String OSCONFIG_METRIC                         = "_OSConfig";
    private static final String OSCONFIG_METRIC_OSVERSION               = "osVersion";
    /**
     * Appended as the last argument of every plain sudo command.
     */
    private static final String KILLSUDO                                = "killsudo=yes";
    private static final String EMD_PERL_BIN_PLACEHOLDER                = "%perlBin%";
    private static final String PERL_EXEC_NAME                          = "perl";
    /**
     * The single bind parameter is the host name, matched against m_Target.
     */
    public static final String GET_AGENT_VERSION                        =
        "select p.PROPERTY_VALUE from mgmt_target_properties p,mgmt_targets t where p.target_guid = t.target_guid and t.target_type='oracle_emd' and t.host_name=? and p.property_name='Version'";
    
    private String m_dbService = null;
    private String m_dbRole = null;
    
    private String emUser="";
	/**
	 * Separates the password from the extra stdin lines in executeUsingSudoUsingSTDIN.
	 */
	public static String newline = System.getProperty("line.separator");

    /**
     * This constructor is to be used only standalone case. 
     *
     * @param targetName: the HOST target name
     * @param targetType: the HOST target type
     * @param targetUser: The agent user of the target
     * @param targetPassword: the agent password of the target
     * @param dbUser: The db user
     * @param dbPassword: The db password
     * @param dbService: The db service
     * @param dbRole: The db role
     * 
     * @throws SQLException 
     * @throws Exception
     */


    public AgentProxy(String targetName,  String targetType, 
            String targetUser, String targetPassword, String dbUser, String dbPassword, String dbService, String dbRole) 
    throws RuntimeException, SQLException, Exception
    {   
        if (m_log.isDebugEnabled()) 
        { 
            m_log.debug("AgentProxy.Constructor: IN - should not get here");
        }
        m_Target = targetName;
        m_TargetType = targetType;
        m_user = targetUser;
        m_password = targetPassword;
        m_dbUser = dbUser;
        m_dbPassword = dbPassword;
        m_dbService = dbService;
        m_dbRole = dbRole;
        // Standalone flow: the agent URL is looked up through a database connection built from the
        // dbUser/dbPassword/dbService/dbRole fields just set. Those fields must therefore be
        // assigned before this call.
        Connection Conn = getOracleConnection(null);
        try {
            m_emd = oracle.sysman.eml.mntr.util.EMDLocator.locateEMD(Conn,m_Target, m_TargetType);
        } finally {
            if (Conn != null) Conn.close();
        }
        m_CmdShell = getCommandShell(null);
        if (m_log.isDebugEnabled()) 
        { 
            m_log.debug("AgentProxy.Constructor: OUT - should not get here");
        }
    }

    /**
     * This constructor for the normal (customer) flow
     *
     * @param servletContext 
     * @param request 
     * @param targetName: the HOST target name
     * @param targetType: the HOST target type
     * @param targetUser: The agent user of the target
     * @param targetPassword: the agent password of the target
     * 
     * @throws SQLException 
     * @throws Exception
     */


    public AgentProxy(ServletContext servletContext, HttpServletRequest request, String targetName, 
                   String targetType, String targetUser, String targetPassword) 
    throws RuntimeException, SQLException, Exception
    {   
        if (m_log.isDebugEnabled()) 
        { 
            m_log.debug("AgentProxy.Constructor: IN");
        }
        m_ServletContext = servletContext;
        m_Target = targetName;
        m_TargetType = targetType;
        m_user = targetUser;
        m_password = targetPassword;
        m_emd = oracle.sysman.eml.mntr.util.EMDLocator.locateEMD(servletContext, request, m_Target, m_TargetType);
        m_CmdShell = getCommandShell(request);
        if (m_log.isDebugEnabled()) 
        { 
            m_log.debug("AgentProxy.Constructor: OUT");
        }
    }

    /**
     * This constructor is to be used only standalone case. 
     *
     * @param targetName: the HOST target name
     * @param targetType: the HOST target type
     * @param targetUser: The agent user of the target
     * @param targetPassword: the agent password of the target
     * @param emCredReference: the credential reference
     * @param dbUser: The db user
     * @param dbPassword: The db password
     * @param dbService: The db service
     * @param dbRole: The db role
     * @param useNGCredentialsFramework: boolean to flag whether to make use of NGCF
     * 
     * @throws SQLException 
     * @throws Exception
     */


    public AgentProxy(String targetName,  String targetType, 
            String targetUser, String targetPassword, EMCredentialReference emCredReference,
            String dbUser, String dbPassword, String dbService, String dbRole, boolean useNGCredentialsFramework)         
     throws RuntimeException, SQLException, Exception
    {   
        if (m_log.isDebugEnabled()) 
        { 
            m_log.debug("AgentProxy.Constructor: IN - should not get here");
        }
        m_Target = targetName;
        m_TargetType = targetType;
        m_user = targetUser;
        m_password = targetPassword;
        m_emCredReference = emCredReference;
        m_dbUser = dbUser;
        m_dbPassword = dbPassword;
        m_dbService = dbService;
        m_dbRole = dbRole;
        // Set the flag to indicate whether credential access control authorization
        // should be by-passed.
        m_useNGCredentialsFramework = useNGCredentialsFramework;

        // The connection is opened before the credential flag is forced and m_rctrl is created.
        // Locating the agent and reading the shell do not need RemoteCtrl.
        Connection Conn = getOracleConnection(null);
        try {
            m_emd = oracle.sysman.eml.mntr.util.EMDLocator.locateEMD(Conn, m_Target, m_TargetType);
        } finally {
            if (Conn != null) Conn.close();
        }
        m_CmdShell = getCommandShell(null);

        // The NG credentials framework is always used, whatever was passed in
        m_useNGCredentialsFramework = true;


        if( m_useNGCredentialsFramework != false )
        {
            m_rctrl = new RemoteCtrl( targetName, targetType );
            if( m_rctrl == null )
            {
                m_log.error("Unable to create remoteCtrl object for target type" + targetType + " target:"+ targetName);
            }            
        }
        else
        {
            m_rctrl = null;
        }

        if (m_log.isDebugEnabled()) 
        { 
            m_log.debug("AgentProxy.Constructor: OUT - should not get here");
        }

    }

    
    /**
     * This constructor for the normal (customer) flow
     *
     * @param servletContext 
     * @param request 
     * @param targetName: the HOST target name
     * @param targetType: the HOST target type
     * @param targetUser: The agent user of the target
     * @param targetPassword: the agent password of the target
     * @param emCredReference: the credential reference
     * @param useNGCredentialsFramework: boolean to flag whether to make use of NGCF
     * 
     * @throws SQLException 
     * @throws Exception
     */

    public AgentProxy(ServletContext servletContext, HttpServletRequest request, String targetName, 
                      String targetType, String targetUser, String targetPassword, 
                      EMCredentialReference emCredReference, boolean useNGCredentialsFramework)
    throws RuntimeException, SQLException, Exception
    {   
        if (m_log.isDebugEnabled()) 
        { 
            m_log.debug("AgentProxy.Constructor: IN");
        }
        m_ServletContext = servletContext;
        m_Target = targetName;
        m_TargetType = targetType;
        m_user = targetUser;
        m_password = targetPassword;
        m_emCredReference = emCredReference;
        m_emd = oracle.sysman.eml.mntr.util.EMDLocator.locateEMD(servletContext, request, m_Target, m_TargetType);
        m_CmdShell = getCommandShell(request);
      
        // Set the flag to indicate whether credential access control authorization
        // should be by-passed.
        m_useNGCredentialsFramework = useNGCredentialsFramework;

        // The NG credentials framework is always used, whatever was passed in
        m_useNGCredentialsFramework = true;

        if( m_useNGCredentialsFramework != false )
        {
            m_rctrl = new RemoteCtrl( targetName, targetType );
            if( m_rctrl == null )
            {
                m_log.error("Unable to create remoteCtrl object for target type" + targetType + " target:"+ targetName);
            }            
        }
        else
        {
            m_rctrl = null;
        }

        if (m_log.isDebugEnabled()) 
        { 
            m_log.debug("AgentProxy.Constructor: OUT");
        }
    }

    public void setEMUser(String emUser) {
		this.emUser = emUser;
	}
    

    public void overrideUserInfo(String user, String password)
    {
        m_user = user;
        m_password = password;
    }

    public void overrideUserInfo(String user, String password,EMCredentialReference emCredReference)
    {
        m_user = user;
        m_password = password;
        m_emCredReference = emCredReference;
        
        // Instantiate the remoteCtrl object if it is not already set
        if( m_useNGCredentialsFramework )
        {
            if( m_rctrl == null )
            {
                m_rctrl = new RemoteCtrl( m_Target, m_TargetType );
                if( m_rctrl == null )
                {
                    m_log.error("Unable to create remoteCtrl object for target type" + m_Target + " target:" + m_TargetType );
                }
            }
        }
        else
        {
            m_rctrl = null; // reset;
        }
        
    }

    /* Function to set the security context for this thread  */
    public void setSecurityContext()
    {
        if (m_log.isDebugEnabled()) 
        { 	
            m_log.debug("HostLookupTable:Setting security context for thread:"+Thread.currentThread().getId());
        }

        // The security context carries only the EM user set through setEMUser. The default is "",
        // so setEMUser should be called before any execute method.
        EMUserInfo userInfo = new EMUserInfo();	
        userInfo.setEMUser(emUser);
        EMSecurityContext c = new EMSecurityContext(userInfo); 	
        EMSecurityContext.setSecurityContext(c);
    }

    /* Function to clear the security context for this thread */
    public void clearSecurityContext()
    {
        if (m_log.isDebugEnabled()) 
        { 	
            m_log.debug("HostLookupTable:Clearing security context for thread:"+Thread.currentThread().getId());
        }
        EMSecurityContext.clearSecurityContext();
    }



    /**
     * This method is used to execute a command not involving sudo
     *
     * @param command
     * @param request
     * @return a string returned in the Agent stdout
     */

    public String execute(ArrayList command, HttpServletRequest request)
    throws SQLException, RemoteOperationException, CommException, Exception
    {
        if (m_log.isDebugEnabled())
            { m_log.debug("AgentProxy.execute: IN");
        }
        try
        {
            int executionID = -1;
            RemoteOperationResult exeCommandResult = null;
            if (m_log.isDebugEnabled())
            {
                m_log.debug("AgentProxy.execute: Getting emdClient");
            }
            EMDClient emdClient = getEmdClient();

            setSecurityContext();

            // On non-perl hosts the Yast environment script and the Yast binary are put in front
            // of the caller's arguments. The caller's list is changed in place, so reusing it for
            // a second call would add the prefix twice.
            if (m_isEnterpriseLinux == false)
            {
                command.add(0, getYastEnvironmentCreatorPath());
                command.add(1, getYastRuntimePath());
            }

            String[] commandParamsArr = new String[command.size( )];
            command.toArray(commandParamsArr);

            if (m_log.isDebugEnabled())
            {
                m_log.debug("AgentProxy.execute: Executing the command");
                m_log.debug("AgentProxy.execute m_CmdShell " + m_CmdShell);
                for (int i = 0; i < commandParamsArr.length; i++)
                {
                    m_log.debug("AgentProxy.execute commandParamsArr " +  commandParamsArr[i]);
                }

            }

            String cmdShellPath = "";
            // Yast hosts run through the command shell read from the repository, while perl hosts
            // run the agent perl. initialize() must have run first, otherwise m_isEnterpriseLinux
            // is false and the Yast paths are still null.
            if (m_isEnterpriseLinux == false)
            {
                cmdShellPath = m_CmdShell;
            }
            else
            {
                cmdShellPath = getSystemRuntimePath();
            }

            try
            {
                // Without the NG credentials framework, run with the plain user and password;
                // otherwise authorization is enforced by the NG credentials framework.
                if(m_useNGCredentialsFramework == false )
                {
                    exeCommandResult = emdClient.remoteOperation(m_user, m_password, cmdShellPath,
                                                                    commandParamsArr, new String());                    
                }
                else
                {
                    // New NG Credentials framework
                    exeCommandResult = m_rctrl.remoteOperation( m_emCredReference, cmdShellPath,
                                                                     commandParamsArr, new String(), false );
                }
            }
            catch (Exception e)
            {
                m_log.debug("AgentProxy.execute Exception - "+ e.getMessage());
                m_log.error(e.getMessage(), e);
                clearSecurityContext();
                throw e;
            }
            // The security context is cleared on this path and when the remote operation fails. If remoteOperation output parsing
            // throws, the context set above stays on the thread.
            clearSecurityContext();
            return parseOutputForErrorOrSuccess(exeCommandResult.getOutput(), false);
        }
        finally
        {
            if (m_log.isDebugEnabled())
            {
                m_log.debug("AgentProxy.execute: OUT");
            }
        }
    }
    
    /**
     * This method is used to execute a command not involving sudo for perl check
     *
     * @param command
     * @param request
     * @return a string returned in the Agent stdout
     */

    public String executePerlCheck(ArrayList command, HttpServletRequest request)
    throws SQLException, RemoteOperationException, CommException, Exception
    {
        if (m_log.isDebugEnabled())
            { m_log.debug("AgentProxy.executePerlCheck: IN");
        }
        try
        {
            RemoteOperationResult exeCommandResult = null;
            if (m_log.isDebugEnabled())
            {
                m_log.debug("AgentProxy.executePerlCheck: Getting emdClient");
            }
            EMDClient emdClient = getEmdClient();

            setSecurityContext();

            String[] commandParamsArr = new String[command.size( )];
            command.toArray(commandParamsArr);

            if (m_log.isDebugEnabled())
            {
                m_log.debug("AgentProxy.executePerlCheck: Executing the command");
                m_log.debug("AgentProxy.executePerlCheck m_CmdShell " + m_CmdShell);
                for (int i = 0; i < commandParamsArr.length; i++)
                {
                    m_log.debug("AgentProxy.executePerlCheck commandParamsArr " +  commandParamsArr[i]);
                }

            }

            // The perl check always runs the agent's perl directly, whatever the platform. That is
            // why no Yast prefix is added here.
            String cmdShellPath = EMD_PERL_BIN_PLACEHOLDER + "/" + PERL_EXEC_NAME;
            

            try
            {
                if(m_useNGCredentialsFramework == false )
                {
                    exeCommandResult = emdClient.remoteOperation(m_user, m_password, cmdShellPath,
                                                                    commandParamsArr, new String());                    
                }
                else
                {
                    // New NG Credentials framework
                    exeCommandResult = m_rctrl.remoteOperation( m_emCredReference, cmdShellPath,
                                                                 commandParamsArr, new String(), false );
                }
            }
            catch (Exception e)
            {
                // On failure, retry the same operation once
                try
                {
                    if(m_useNGCredentialsFramework == false )
                    {
                        exeCommandResult = emdClient.remoteOperation(m_user, m_password, cmdShellPath,
                                                                        commandParamsArr, new String());                    
                    }
                    else
                    {
                        // New NG Credentials framework
                        exeCommandResult = m_rctrl.remoteOperation( m_emCredReference, cmdShellPath,
                                                                         commandParamsArr, new String(), false );
                    }
                }
                catch (Exception e2)
                {
                    m_log.debug("AgentProxy.executePerlCheck Exception - "+ e.getMessage());
                    m_log.error(e.getMessage(), e);
                    m_log.error(e2.getMessage(), e2);
                    clearSecurityContext();
                    throw e2;
                }
            }
           
            clearSecurityContext();
            return parseOutputForErrorOrSuccess(exeCommandResult.getOutput(), false);
        }
        finally
        {
            if (m_log.isDebugEnabled())
            {
                m_log.debug("AgentProxy.executePerlCheck: OUT");
            }
        }
    }

    /**
     * This method is used to execute a command involving sudo; the password
     * is passed on stdin
     *
     * @param command
     * @param request
     * @return a string returned in the Agent stdout
     */

    public String executeUsingSudo(ArrayList command, HttpServletRequest request)
    throws SQLException, RemoteOperationException, CommException, RuntimeException ,Exception
    {
        ByteArrayInputStream ip = null;
        int executionID = -1;
        RemoteOperationInputStream exeCommandResult = null;
        String outStr = new String("");
        EMDClient emdClient = getEmdClient();

        // The password goes to stdin for sudo -S. With a null password no stdin is sent and sudo
        // receives nothing to read.
        if (m_password != null)
        {
            ip = new ByteArrayInputStream(m_password.getBytes("UTF8"));
        }

        setSecurityContext();
        try {
        if ( m_useNGCredentialsFramework == false )
        {
            // Resulting argument order for a Yast host: sudo -S <yast binary> <caller args...>
            // killsudo=yes. The script passed as the shell, RunYast.sh or the agent perl, receives
            // these.
            command.add(0, "sudo");
            command.add(1, "-S");

            if (m_isEnterpriseLinux == false)
            {
                command.add(2, getYastRuntimePath());
            }

            // killsudo=yes is always appended last. The wrapper script reads this flag.
            command.add(command.size(), KILLSUDO);
            String[] commandParamsArr = new String[command.size( )];
            command.toArray(commandParamsArr);

            String cmdShellPath = "";
            if (m_isEnterpriseLinux == false)
            {
                cmdShellPath = getYastEnvironmentCreatorPath();
            }
            else
            {
                cmdShellPath = getSystemRuntimePath();
            }


            if (m_log.isDebugEnabled())
            {
                m_log.debug("AgentProxy.executeUsingSudo() executing - " + command.toString());
            }

            exeCommandResult = emdClient.remoteOperation(m_user, m_password, cmdShellPath,
                                                            commandParamsArr, ip);            


        }
        else
        {
            if (m_isEnterpriseLinux == false)
            {
                command.add(0, getYastRuntimePath());
            }

            String[] commandParamsArr = new String[command.size( )];
            command.toArray(commandParamsArr);

            String cmdShellPath = "";
            if (m_isEnterpriseLinux == false)
            {
                cmdShellPath = getYastEnvironmentCreatorPath();
            }
            else
            {
                cmdShellPath = getSystemRuntimePath();
            }

            long streamLen = 0;

            if( ip != null )
            {
                // The stream length is taken before the stream is handed over. available() on a
                // ByteArrayInputStream equals the byte count of the UTF-8 password.
                streamLen = ip.available();
            }

            // This is a call specific to this usage of NG credential framework
            exeCommandResult = m_rctrl.remoteOperation( m_emCredReference, cmdShellPath, commandParamsArr, ip,
                                                        true, 0, false, -1, true, true, streamLen, false);
        }

        BufferedReader br = new BufferedReader(new InputStreamReader(exeCommandResult, "UTF8"));
        String tmpStr = null;
        // Every line gets a "\n" terminator, so the returned text keeps line structure before sudo
        // parsing.
        try {
        while( (tmpStr=br.readLine())!=null ) {
            outStr = outStr + tmpStr + "\n";
        }
        } finally {
            br.close();
        }

        if (m_log.isDebugEnabled())
        {
            m_log.debug("AgentProxy.executeWithSudo() returned - " + outStr);
        }
        } finally {
            clearSecurityContext();
        }
        return parseOutputForErrorOrSuccess(outStr, true);
    }
    
    /**
     * This method is used to execute a command involving sudo; the password
     * is passed on stdin.
     * The user may provide special stdin values for individual cases.
     * @param command:  the actual command to execute the operation of interest,
     *                  parametrized
     * @param stdin_args: the list of case-specific arguments to string together
     *                    to be added after the password when passed into stdin
     *                    (to be mapped into the actual command by script).
     * @param request
     * @return a string returned in the Agent stdout
     */

    public String executeUsingSudoUsingSTDIN(ArrayList command, ArrayList stdin_args, HttpServletRequest request)
    throws SQLException, RemoteOperationException, CommException ,Exception
    {
        ByteArrayInputStream ip = null;
        int executionID = -1;
        RemoteOperationInputStream exeCommandResult = null;
        String outStr = new String("");
        EMDClient emdClient = getEmdClient();

        if (m_password != null)
        {
            // The stdin is the password followed by each extra argument on its own line, using the
            // server's line separator. Example: with args [a, b] on Unix the stream is "pw\na\nb"
            // with no trailing newline. Extra arguments are dropped when the password is null.
            String stdin_str = m_password;
            for (int i = 0; i < stdin_args.size(); i++) {
            	stdin_str=stdin_str+newline;
            	stdin_str=stdin_str+(String)stdin_args.get(i);
            }
            ip = new ByteArrayInputStream(stdin_str.getBytes("UTF8"));
        }

        setSecurityContext();
        try {
        if ( m_useNGCredentialsFramework == false )
        {
            command.add(0, "sudo");
            command.add(1, "-S");

            if (m_isEnterpriseLinux == false)
            {
                command.add(2, getYastRuntimePath());
            }

            command.add(command.size(), KILLSUDO);

            String[] commandParamsArr = new String[command.size( )];
            command.toArray(commandParamsArr);

            String cmdShellPath = "";
            if (m_isEnterpriseLinux == false)
            {
                cmdShellPath = getYastEnvironmentCreatorPath();
            }
            else
            {
                cmdShellPath = getSystemRuntimePath();
            }

            if (m_log.isDebugEnabled())
            {
                m_log.debug("AgentProxy.executeUsingSudo() executing - " + command.toString());
            }

            exeCommandResult = emdClient.remoteOperation(m_user, m_password, cmdShellPath,
                                                            commandParamsArr, ip);            


        }
        else
        {
            if (m_isEnterpriseLinux == false)
            {
                command.add(0, getYastRuntimePath());
            }

            String[] commandParamsArr = new String[command.size( )];
            command.toArray(commandParamsArr);

            String cmdShellPath = "";
            if (m_isEnterpriseLinux == false)
            {
                cmdShellPath = getYastEnvironmentCreatorPath();
            }
            else
            {
                cmdShellPath = getSystemRuntimePath();
            }

            long streamLen = 0;

            if( ip != null )
            {
                streamLen = ip.available();
            }

            // This is a call specific to this usage of NG credential framework
            exeCommandResult = m_rctrl.remoteOperation( m_emCredReference, cmdShellPath, commandParamsArr, ip,
                                                        true, 0, false, -1, true, true, streamLen, false);
        }


        BufferedReader br = new BufferedReader(new InputStreamReader(exeCommandResult, "UTF8"));
        String tmpStr = null;
        // Unlike executeUsingSudo, lines are joined without separators. A name=value list split
        // over lines arrives run together, for example "x=1" and "y=2" become "x=1y=2".
        try {
        while( (tmpStr=br.readLine())!=null )
        {
        	outStr = outStr + tmpStr;
        }
        } finally {
            br.close();
        }
        if (m_log.isDebugEnabled())
        {
            m_log.debug("AgentProxy.executeWithSudo() returned - " + outStr);
        }
        } finally {
            clearSecurityContext();
        }
        return parseOutputForErrorOrSuccess(outStr,true);
    }
    
    private String getCommandShell(HttpServletRequest request)
    throws SQLException, RuntimeException
    {
        if (m_log.isDebugEnabled()) 
        { 
            m_log.debug("AgentProxy.getCommandShell: IN");
        }
        String cmdShell = null;	   
        OracleConnection orclConn = null;
        OracleCallableStatement orclStmt = null;
        // The PL/SQL call fills parameter 3 with the shell for this target. The connection and
        // statement are always released, even if the call fails.
        String query = "begin host_admin.getCmdShell(?,?,?); end;";
        try {
            orclConn   = (OracleConnection)getOracleConnection(request); 
            orclStmt = (OracleCallableStatement)orclConn.prepareCall(query);
            orclStmt.clearParameters();
            orclStmt.setString(1, m_Target);
            orclStmt.setString(2, m_TargetType);
            orclStmt.registerOutParameter(3, Types.VARCHAR);
            boolean ignore = orclStmt.execute();
            cmdShell = orclStmt.getString(3);
            if (m_log.isDebugEnabled()) 
            { 
                m_log.debug("Query: " + query +  " returned = " + cmdShell + " (" + ignore+")");
            }
        }
        finally
        {
            ReleaseOracleConnection(orclConn, orclStmt);
        }
        if (m_log.isDebugEnabled()) 
        { 
            m_log.debug("AgentProxy.getCommandShell: OUT");
        }
        // Whatever value comes back, including "cmd" or null, it is returned unchanged.
        if ("cmd".equals(cmdShell)){
        }
        return cmdShell;
    }




    /**
     * This method returns the path from where the Yast2 command is run
     *
     * @return a string with the absolute path of yast2
     */
    public String getYastRuntimePath()
    {
        return m_yastRuntimePath;
    }

    /**
     * This method returns the path from where the command is run
     *
     * @return a string with the absolute path of the platfrom command
     */
    public String getSystemRuntimePath()
    {
        return m_systemRuntimePath;
    }    
    /**
     * This method returns whether the Agent perl command has been patched
     * to work with our custom systools Library; always true
     *
     * @return a boolean with the a value of True if patched
     */
    public boolean isSystemPatched()
    {
        // This always returns true regardless of m_isSystemPatched.
        return true;
    }

    /**
     * This method returns whether the Agent perl command has been patched
     * to work with our custom Yast2 Library
     *
     * @return a boolean with the a value of True if patched
     */
    public boolean isYastPatched()
    {
        // Only the exact string "1" from the _YastInfo metric means patched. Empty, null, or any
        // other value means not patched.
        if ( (m_isYastPatched != null) && ("1".equals(m_isYastPatched)) )
        {
            return true;
        }
        return false;
    }

    /**
     * This method returns path for our universal wrapper perl scripts for non-Yast systems
     *
     * @return a String containing the path to universal wrapper scripts
     */
    public String getSystemScriptsPath()
    {
        // %scriptsdir% is a placeholder that the agent expands on the host.
        return "%scriptsdir%/";    }

    /**
     * This method returns path for our Yast Specific wrapper perl scripts
     *
     * @return a String containing the path to Yast Specific wrapper scripts
     */
    public String getYastScriptsPath()
    {
        return m_yastScriptPath;
    }

    
    /**
     * This method returns the path to the agent script to create environment variables
     * for non-Yast systems; no such script is used, so the path is empty
     *
     * @return an empty string
     */

    public String getSystemEnvironmentCreatorPath()
    {
        return "";
    }
    

    /**
     * This method returns the path to the agent script to create the yast environment
     *
     * @return a string containing the path to the Yast2 script for env vars
     */

    public String getYastEnvironmentCreatorPath()
    {
        // This depends on initialize() having filled the Yast script path. Before that the path is
        // null and the result is "nullRunYast.sh".
        return getYastScriptsPath() + "RunYast.sh";
    }

    private Connection getOracleConnection(HttpServletRequest request) throws SQLException
    {
        Connection Conn = null;
        if (m_log.isDebugEnabled()) 
        { 
            m_log.debug("AgentProxy.getOracleConnection: IN");
        }
        // Without a servlet context, the standalone constructors open a new connection from the
        // stored database credentials. With a context, a private connection from the servlet's
        // ConnectionService is used. A failure there is thrown to the caller as an SQLException.
        if (m_ServletContext == null) {
            if (m_log.isDebugEnabled()) 
            { 
                m_log.debug("AgentProxy.getOracleConnection m_ServletContext is null");
            }
            ConnectionService theConnectionService = new ConnectionService();
            Conn = theConnectionService.createConnection(m_dbService, m_dbUser, m_dbPassword, m_dbRole, true);            
        } else {
            if (m_log.isDebugEnabled()) 
            { 
                m_log.debug("AgentProxy.getOracleConnection m_ServletContext is not null");
            }
            ConnectionService connSrv=(ConnectionService)ServiceUtil.getService(m_ServletContext,ConnectionService.class.getName());
            if (m_log.isDebugEnabled()) 
            { 
                m_log.debug("AgentProxy.getOracleConnection about to getPrivateConnection");
            }
            try {
                Conn = connSrv.getPrivateConnection();
            } catch (Exception e) {
                if (m_log.isDebugEnabled()) 
                { 
                    m_log.debug("AgentProxy.getOracleConnection Exception - " + e.getMessage());
                }
                throw (SQLException) new SQLException(e.getMessage()).initCause(e);
            }            
        }
        if (m_log.isDebugEnabled()) 
        { 
            m_log.debug("AgentProxy.getOracleConnection: OUT");
        }
        return Conn;
    }
    
    /**
     * Close failures are ignored so that they cannot hide the outcome of the statement.
     */
    private void ReleaseOracleConnection(OracleConnection theOracleConnection, OracleCallableStatement theOracleCallableStatement)
    {
        try {
            JDBCUtil.close(theOracleConnection, theOracleCallableStatement);
        } catch(Exception e) {
            //Do nothing
        }
    }
    
    private void ReleaseOracleConnection(OracleConnection theOracleConnection, OracleCallableStatement theOracleCallableStatement, ResultSet theResultSet)
    {
        try {
            JDBCUtil.close(theOracleConnection, theOracleCallableStatement, theResultSet);
        } catch(Exception e) {
            //Do nothing
        }
    }
    
    private EMDClient getEmdClient()
    {
        // A new remote client is built on every call from the agent URL found at construction.
        return EMDClient.createRemoteEMDClient(m_emd);
    }
    
    
    
    private String parseOutputForErrorOrSuccess(String commandOutput, boolean isSudo) throws RuntimeException
    {
        int startFromHere = 0;

        String output = null;
        String returnMsg = null;

        if (m_log.isDebugEnabled())
        {
            m_log.debug("AgentProxy.parseOutputForErrorOrSuccess: IN");
            m_log.debug("AgentProxy.parseOutputForErrorOrSuccess: commandOutput is " + commandOutput);
        }

        // With sudo, the output may begin with the sudo password prompt. Everything up to the
        // first colon is dropped, so the prompt text never reaches the name=value check.
        if (isSudo)
        {
            if (commandOutput.indexOf("Password:") != -1)
            {
                // This takes the first colon anywhere in the output, which need not belong to
                // "Password:". For "a:b Password: x=1" the kept text is "b Password: x=1".
                int i = commandOutput.indexOf(":");
                if (i!=-1)
                {
                    output = commandOutput.substring(i+1).trim();
                }
            }
            else
            {
                output = commandOutput.trim();
            }

            if (m_log.isDebugEnabled())
            {
                m_log.debug("AgentProxy.parseOutputForErrorOrSuccess: output used: " + output);
            }

            // Sudo output must start with a name=value pair, otherwise it is an error
            String sudoErrPattern = "[a-zA-Z0-9]*=[a-zA-Z0-9]*";
            Pattern pSudo = Pattern.compile(sudoErrPattern);
            Matcher mSudo = pSudo.matcher(output);

            if (mSudo.lookingAt()) {
            } else {
                if (m_log.isDebugEnabled())
                {
                    m_log.debug("AgentProxy.parseOutputForErrorOrSuccess: Throwing Run Time Exception since no name=value pattern found at the beginning");
                }
                // The exception message is the trimmed command output itself, so callers see the
                // agent's text as the error.
                throw new RuntimeException(output);
            }
        }
        else
        {
            output = commandOutput;
        }//end of if-else


        // Only a returncode="..." entry with a non-empty quoted value is recognised. If the output
        // holds none, the output is returned unchanged. Example: returncode = "0" Message = "done"
        // returns done.
        String patternString = "(returncode)\\s*=\\s*\"([^\"]+)\"";
        Pattern p = Pattern.compile(patternString);

        Matcher m = p.matcher(output);

        String name = null;
        String value = null;
        int returnCode = 0;

        while (m.find())
        {
            name = m.group(1).trim();
            value = m.group(2).trim();
            if (m_log.isDebugEnabled())
            {
                m_log.debug("In parseOutputForErrorOrSuccess():  name: " + name + " value: " + value);
            }

            // Group 1 can only be the literal returncode, so this test always holds once the
            // pattern matches. Integer.parseInt throws NumberFormatException for a value such as
            // "ok".
            if (name.compareToIgnoreCase(RETURN_CODE) == 0)
            {
                returnCode = Integer.parseInt(value);
                // The Message search restarts from the start of the whole output, not from after
                // the returncode. If several Message entries appear, the last one wins. If none
                // appears, returnMsg stays null.
                patternString = "(Message)\\s*=\\s*\"([^\"]+)\"";
                p = Pattern.compile(patternString);
                // Reassigning m here also ends the outer loop. The new matcher is exhausted once
                // the inner loop finishes, so only the first returncode entry is used.
                m = p.matcher(output);
                name = null;
                value = null;

                while (m.find())
                {
                    name = m.group(1).trim();
                    value = m.group(2).trim();
                    if (name.compareToIgnoreCase(RETURN_MSG) == 0)
                    {
                        returnMsg = value;
                    }
                }

                // A non-zero code becomes a RuntimeException carrying the Message text, which may
                // be null. With code 0 the caller gets only the Message value, not the full
                // output.
                if (returnCode != 0)
                {
                    throw new RuntimeException(returnMsg);
                }
                else
                {
                    output = returnMsg;
                }
            }
        }


        return output;
    }


    /**
     * This method returns the version of the agent being used for the target
     * whose host name is returned from getTarget
     *
     * @return a String containing the version of the agent installed for this
     * Target
     */
    public String getAgentVersion() throws SQLException
    {
        
        // This uses the execution context's connection, not the one from getOracleConnection. Only
        // the statement and result set are closed, so the connection stays open for its owner.
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        PreparedStatement pStmt = null;
        ResultSet rSet = null;
        try {
            pStmt = conn.prepareStatement(GET_AGENT_VERSION);
            pStmt.setString(1, m_Target);
            rSet = pStmt.executeQuery();
            // The first matching agent row's Version is returned, or null when no oracle_emd
            // target exists for this host name.
            if(rSet.next()) {
                return rSet.getString(1);
            }
            return null;
        } finally {
            JDBCUtil.close(pStmt, rSet);
        }
       

    }

    
    public String getLinuxVersion() throws Exception
    {
        // The distribution is looked up lazily. m_LinuxVersion stays null if no token was a valid
        // version.
        if (!m_bLinuxDistroIdentified)
          getLinuxDistro();
        return m_LinuxVersion;
    }
    
    
    /**
     * This method returns the distribution of the platform being used for the target
     * whose host name is returned from getTarget
     *
     * @return a String containing the version of the distribution
     */
    public String getLinuxDistro() throws Exception
    {
        if (!m_bLinuxDistroIdentified)
        {
          MetricResult theMetricResult = null;
          Vector queries = new Vector();
          EMDClient emdClient = getEmdClient();
	    
          queries.addElement(new MetricQuery(m_TargetType,
                                            m_Target,
                                            OSCONFIG_METRIC));
          MetricResultSet theMetricResultSet = emdClient.getMetrics(queries, false);
          try {
	     // Only one query was sent, so result 0 belongs to _OSConfig. Failures are rethrown after
	     // logging.
	     theMetricResult = theMetricResultSet.getResult(0);
          } catch (Exception theException) {
            if (m_log.isDebugEnabled()) 
            { 
               m_log.debug("getLinuxDistro:Unable to determine Linux Distribution:" + theException.getMessage());
      	    }
            throw theException;
          }
	        
	
          Vector metricRows = theMetricResult.getValueRows();
      
	
          if(metricRows.size() >0) {
	    ValueRow theRow = (ValueRow)metricRows.elementAt(0);
            m_LinuxDistro = theRow.getValue(OSCONFIG_METRIC_OSVERSION);	    
          }

          // The flag is set before the version is parsed, so the metric is queried at most once
          // per instance. If the metric returned no rows, m_LinuxDistro is empty and OTHER_OS is
          // returned.
          if (m_LinuxDistro == null)
              m_LinuxDistro = "";
          m_bLinuxDistroIdentified = true;
          java.util.StringTokenizer st = new java.util.StringTokenizer(m_LinuxDistro);
          // The last token that VersionUtil accepts becomes the version. For "Red Hat Enterprise
          // Linux Server release 5.4 (Tikanga)", that is the last token it accepts as a version
          // string.
          while (st.hasMoreTokens()) {
            String subVer = st.nextToken();
            if (oracle.sysman.emSDK.util.jdk.VersionUtil.isValidVersionString(subVer))
                m_LinuxVersion = subVer;
          }


        }
        
        // Order matters because the tests are substring checks. The first name found in the
        // osVersion string decides the result, and Red Hat is checked before SUSE, Enterprise
        // Linux and Oracle Linux. For example, "Enterprise Linux Enterprise Linux Server release
        // 5.5" yields ENTERPRISE_LINUX.
        if (m_LinuxDistro.indexOf(REDHAT_LINUX) >= 0)
            return REDHAT_LINUX;
        else if (m_LinuxDistro.indexOf(SUSE_LINUX) >= 0)
            return SUSE_LINUX;
        else if (m_LinuxDistro.indexOf(ENTERPRISE_LINUX) >= 0)
            return ENTERPRISE_LINUX;
        else if (m_LinuxDistro.indexOf(ORACLE_LINUX) >= 0)
            return ORACLE_LINUX;
        else 

            return OTHER_OS;
    }  

    /**
     * Determine the characteristics of the platform of this host and the paths
     * used to run commands on it.
     *
     */
    public void initialize(String osType, boolean isAgentVersionSupportedByPerl) throws NoSuchTargetException, NoSuchMetricException, MetricGetException, CommException, OperationException
    {
        // Only Oracle Linux, Red Hat and Enterprise Linux with a perl-capable agent run commands
        // through the agent's perl. SUSE, OTHERS, and any agent without perl support go through
        // Yast discovery. osType must not be null.
        if ((isAgentVersionSupportedByPerl) && ((osType.equals(ORACLE_LINUX)) || (osType.equals(REDHAT_LINUX)) || (osType.equals(ENTERPRISE_LINUX))))
        {
            m_isEnterpriseLinux = true;
            // %perlBin% is left for the agent to expand on the target host. For example, the final
            // path becomes <agent perl bin>/perl.
            m_systemRuntimePath = EMD_PERL_BIN_PLACEHOLDER + "/" + PERL_EXEC_NAME;
            m_isSystemPatched = "1";
            m_systemScriptPath = "%scriptsdir%/";
        }
        else
        {
            MetricResult theMetricResult = null;

            m_isEnterpriseLinux = false;
            // The Yast fields are reset to empty first. If the _YastInfo metric returns no rows,
            // later command building uses "" instead of stale values, so
            // getYastEnvironmentCreatorPath() is then just "RunYast.sh".
            m_yastRuntimePath = "";
            m_isYastPatched = "";
            m_yastScriptPath = "";

            Vector queries = new Vector();
            EMDClient emdClient = getEmdClient();

            queries.addElement(new MetricQuery(m_TargetType,
                                                m_Target,
                                                YAST_DISCOVERY_METRIC));

            MetricResultSet theMetricResultSet = emdClient.getMetrics(queries, false);
            // Exactly one query was added, so result 0 is the _YastInfo result.
            theMetricResult = theMetricResultSet.getResult(0);



            Vector metricRows = theMetricResult.getValueRows();

            if(metricRows.size() >0) 
            {
                ValueRow theRow = (ValueRow)metricRows.elementAt(0);
                m_yastRuntimePath = theRow.getValue(YAST_DISCOVERY_METRIC_YASTBINARY);
                m_isYastPatched = theRow.getValue(YAST_DISCOVERY_METRIC_YASTPATCH);
                m_yastScriptPath = theRow.getValue(YAST_DISCOVERY_METRIC_YASTEMWRAPPERSCRIPTSPATH);
            }
        }
    }

    
}
