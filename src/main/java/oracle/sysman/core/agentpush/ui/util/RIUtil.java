/*
 * Helpers around remote command execution. They pick a path separator for a target platform and
 * probe an SSH server's greeting to detect SSH2. They also log command results per node, with
 * options to mask a sudo password or drop stdout, and copy proxy details onto a RunCommand. Every
 * helper except getRemotePathSeparator is static, and none keeps state between calls.
 */
package oracle.sysman.core.agentpush.ui.util;

import java.io.InputStream;
import java.net.Socket;
import java.util.Iterator;

import oracle.sysman.core.agentpush.ui.datastore.ProxyDetails;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;
import oracle.sysman.provem.ssh.ProxyInfo;
import oracle.sysman.provem.ssh.RunCommand;

public class RIUtil
{
	//Wrapper Class
	public RIUtil()
	{
	}

	/**
	 * Windows platforms get a backslash and every other platform gets a forward slash.
	 */
	public  String getRemotePathSeparator(int platform)
	{
		if(ApplicationUtils.isPlatformWindows(platform))
		{
			return "\\";
		}
		else
		{
			return "/";
		}
	}

	public static boolean isServerSSH2(String nodeName, int port)
	{
		boolean isSSH2 = false;
		// The value -1 means no port was given, so the standard SSH port 22 is used.
		if (-1 == port) {
			port = 22;
		}
		// The expected banner text comes from a system property. If it is unset, the method
		// returns false.
		String ssh2Banner = System.getProperty("oracle.sysman.prov.agentpush.SSH2Banner");
		String output = null;
		try
		{
			Socket serverSocket = new Socket(nodeName, port);
			try {
			InputStream is = serverSocket.getInputStream();
			// The wait time in milliseconds also comes from a system property. If it is missing or
			// not numeric, parseInt throws, the catch-all below handles it, and the result is
			// false.
			int timeToSleep = Integer.parseInt(System.getProperty("oracle.sysman.prov.agentpush.socketWaitTime"));

			// give the server time to send its banner
			Thread.sleep(timeToSleep);
			// Only bytes already buffered after the sleep are read, in one read call. Anything the
			// server sends later is ignored.
			int available = is.available();
			if (available > 0) {
				byte[] buf = new byte[available];
				is.read(buf);
				output = new String(buf);
			}
			} finally {
				// The socket is closed whether or not reading succeeded.
				serverSocket.close();
			}
		}
		catch(java.net.UnknownHostException e)
		{
			e.printStackTrace();
		}
		catch(java.io.IOException e)
		{
			e.printStackTrace();
		}
		catch(java.lang.InterruptedException e)
		{
			e.printStackTrace();
		}
		catch(java.lang.Exception e)
		{
			e.printStackTrace();
		}
		// The check is a substring match anywhere in the greeting. For example, a greeting
		// containing the property's text returns true, while no greeting at all returns false.
		if (null != output && ssh2Banner != null && output.indexOf(ssh2Banner) != -1)
			isSSH2 = true;
		Logger.logS("isSSH2 result:"+isSSH2+" output : "+output);
		return isSSH2;
	}


	public static void printResult(String actionDesription, String nodeName, ClusterResult cResult)
	{
		// Looks up the single command result for the named node and prints it to standard output.
		CommandResult cmdResult= cResult.getResultOnNode(nodeName);

		System.out.println("ACTION :" + actionDesription);
		System.out.println("OUT:" + cmdResult.getOutStr());
		System.out.println("ERR:" + cmdResult.getErrStr());
		System.out.println("EXIT:" + cmdResult.getExitCode());
	}

	public static void printResult(String actionDesription, String nodeName, ClusterResult cResult, Logger logger,String sudoPassWd)
	{
		CommandResult cmdResult= cResult.getResultOnNode(nodeName);

		logger.info("ACTION :" + actionDesription);
		// Output containing the sudo password is passed through replacePassWithAsterix before
		// logging. Otherwise it is logged unchanged. Stderr gets the same treatment below.
		if( cmdResult.getOutStr()!=null && cmdResult.getOutStr().trim().indexOf(sudoPassWd) >= 0 )
			logger.info("OUT:" + ApplicationUtils.replacePassWithAsterix( cmdResult.getOutStr(), new String[] {sudoPassWd}));
		else
			logger.info("OUT:" + cmdResult.getOutStr());
                
		if( cmdResult.getErrStr() !=null && cmdResult.getErrStr().trim().indexOf(sudoPassWd) >= 0 )
			logger.info("ERR:" + ApplicationUtils.replacePassWithAsterix( cmdResult.getErrStr(), new String[] {sudoPassWd}));
		else
			logger.info("ERR:" + cmdResult.getErrStr());
                   
		logger.info("EXIT:" + cmdResult.getExitCode());
	}
	
	public static void printResult(String actionDesription, String nodeName, ClusterResult cResult, Logger logger)
	{
		CommandResult cmdResult= cResult.getResultOnNode(nodeName);

		logger.info("ACTION :" + actionDesription);            
		logger.info("OUT:" + cmdResult.getOutStr());                 
		logger.info("ERR:" + cmdResult.getErrStr());
		logger.info("EXIT:" + cmdResult.getExitCode());
	}
	
	/**
	 * Logs only stderr and the exit code, leaving stdout out of the log.
	 */
	public static void printResultSuppressOut(String actionDesription, String nodeName, ClusterResult cResult, Logger logger)
	{
		CommandResult cmdResult= cResult.getResultOnNode(nodeName);

		logger.info("ACTION :" + actionDesription);
		logger.info("ERR:" + cmdResult.getErrStr());
		logger.info("EXIT:" + cmdResult.getExitCode());
	}


	public static void printResult(String actionDesription, ClusterResult cr, Logger logger)
	{
		// Walks every node's result. The overall cluster status is logged once per node, not once
		// in total.
		Iterator results = cr.getResults();
		while (results.hasNext())
		{
			CommandResult result = (CommandResult)results.next();
			logger.info("ACTION :" + actionDesription);
			logger.info("Node"+result.getNodeName());
			logger.info("OUT:"+ result.getOutStr());
			logger.info("ERR:"+ result.getErrStr());
			logger.info("exit:"+ result.getExitCode());
			logger.info("STATUS:" + cr.getStatus());
		}
	}

	public static void setProxyInRunCommand(RunCommand rc, ProxyDetails proxyDetails)
	{
		// If either argument is null the method does nothing, so any proxy already on the
		// RunCommand stays.
		if(rc==null || proxyDetails==null)
		{
			return ;
		}

		// Host, port, user, password and proxy type are copied in that order into the SSH
		// ProxyInfo.
		ProxyInfo proxy = new ProxyInfo(proxyDetails.getHost(), proxyDetails.getPort(), proxyDetails.getUser(),proxyDetails.getPassword(), proxyDetails.getProxyType());
		rc.setProxyInfo(proxy);
	}
}
