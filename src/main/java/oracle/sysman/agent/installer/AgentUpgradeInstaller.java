/*
 * Runs the configuration phase of an agent upgrade as a standalone program. main parses key=value
 * arguments into static fields and copies the homes into AgentInstaller. It then derives a
 * timestamped backup directory and calls runUpgradeConfig. That method runs external emctl, java
 * and perl commands in a fixed order: upload, stop, back up the instance home, optionally migrate
 * it to a new base directory, update the state directory, set properties, upgrade collections and
 * plugins, update certificates and services, then restart. Most failures before the restart go
 * through exitCode, which asks AgentInstaller to restore, writes error.txt and ends the JVM.
 * Tar.gz helpers back up and restore the emd folder.
 */
package oracle.sysman.agent.installer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.agent.installer.resource.ResourceBundleManager;
import oracle.sysman.agent.util.PlatformInterface;
import oracle.sysman.emctl.secure.agent.SecureAgentCmd;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixRegistryOps;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;
import org.apache.commons.compress.utils.IOUtils;

/**
* AgentUpgradeInstaller - agent Upgrade configuration process
*/
public class AgentUpgradeInstaller
{
	/**
	 * Platform path separator used to join every path built in this class.
	 */
	public static String FS = File.separator;

	/**
	 * Only secureAgent uses this field; runUpgradeConfig declares its own local of the same name.
	 */
	private static String command;

	/**
	 * New agent home from ORACLE_HOME; runUpgradeConfig shadows it with a parameter, but exitCode
	 * and agentVersionModified read this static copy.
	 */
	private static String oracleHome = "";

	private static String agentBaseDir = "";

	/**
	 * Instance home from AGENT_INSTANCE_HOME; after a successful migration runUpgradeConfig points
	 * it at the new copy, which also moves where exitCode writes error.txt.
	 */
	private static String agentInstHome = "";
	
	/**
	 * Stays empty unless the instance home was migrated; the four-argument exitCode uses its
	 * emptiness to choose between the plain and the migration restore.
	 */
	private static String oldagentInstHome = "";
	
	/**
	 * Target of a migration, always agentBaseDir followed by agent_inst.
	 */
	private static String newagentInstHome = "";
	
	/**
	 * Optional file of extra agent properties; when empty, runUpgradeConfig falls back to
	 * agentconfig.properties in the new home.
	 */
	private static String propertiesFile = "";

	private static String currentVersion = "";

	/**
	 * Old agent home from OLDHOME; used for the restore, the emctl rename, the nmo moves and the
	 * version comparison.
	 */
	private static String oldHome = "";

	/**
	 * Plugin id list given to AgentPluginDeploy; runUpgradeConfig receives it as a parameter and
	 * defaults it only in its own copy.
	 */
	private static String plugin_rspfile = "";

	/**
	 * Holds the BACKUP_DIR argument until calcBackupDir replaces it with the full
	 * backup_agtup/backup_<timeStamp> path.
	 */
	private static String backupDir = "";

	/**
	 * Optional shell command from COMMAND that runExtraCommand re-runs after many steps; empty
	 * means nothing is run.
	 */
	private static String runCommand = "";

	private static String hostName = "";

	/**
	 * Formatted once in main, so every use of the backup directory name refers to the same run.
	 */
	private static String timeStamp = "";
	
	/**
	 * Scratch holder for the latest formatted time, appended to timeReport as a step start or end.
	 */
	private static String printStamp = "";
	
	/**
	 * Each step appends a line holding its name and start time, then a tab group with its end
	 * time, under this header.
	 */
	private static String timeReport ="\n\tSTEP\t\t\t\t\tSTART TIME\t\t\t\t\tEND TIME";

	/**
	 * Created in main; its pattern contains no colons or spaces, so the result can form part of a
	 * directory name.
	 */
	public static SimpleDateFormat sdf; 
	// Global attributes

	public static Logger logger = Logger.getLogger("AgentUpgradeInstaller");

	/**
	 * The backupDir=<path> line written into install/backup.info under the instance home.
	 */
	public static String backupTxt = "";

	/**
	 * Cause and step text that each failing step sets before calling exitCode, which writes it to
	 * error.txt.
	 */
	public static String errorText = "";

	/**
	 * Command prefix for emctl; on Windows it carries a cmd /c prefix that sets NEED_EXIT_CODE
	 * first, and during the upgrade it can point at emctl_upgrade.
	 */
	public static String emctlLoc = "";

	/**
	 * Key and value of the argument most recently parsed by parseArgs.
	 */
	public static String[] strSplit = {"", ""};

	/**
	 * Value of AGENT_REGISTRATION_PASSWORD; when non-empty, runUpgradeConfig may run emctl secure
	 * agent with it.
	 */
	public static String agentRegPwd = "";

	/**
	 * From b_sharedAgents; when true, backups go under the instance home and migration, emctl
	 * instantiation and the nmo moves are skipped.
	 */
	public static boolean sharedAgents = false;

	/**
	 * From BACKUP_TAR; on non-Windows hosts it makes the emd folder go into emd.tar.gz instead of
	 * being copied.
	 */
	public static boolean backup_tar = false;

	public static boolean startAgent = true;

	/**
	 * Default true; EMCTL_RENAME=false skips editing the old emctl and the BACKUP/RESTORE renames
	 * around the upgrade.
	 */
	public static boolean emctlRename = true;

	/**
	 * From IGNORE_BACKUP_ERRORS; when true, a failed backup step only deletes the partial
	 * agent_inst copy and the upgrade continues.
	 */
	public static boolean ignoreBackupError = false;

	/**
	 * Default true, which skips the upload step on every platform except Windows.
	 */
	public static boolean ignoreUpload = true;

	public static boolean agentMigrate = false;
	
	/**
	 * Set once runUpgradeConfig decides the instance home should move under the new base
	 * directory.
	 */
	public static boolean isnewinstHome=false;
	
	/**
	 * Set when the instance home already sits at the migration target, so no copy or rewrite is
	 * needed.
	 */
	public static boolean issameinstHome=false;

	/**
	 * Set by the bare -update argument; it blocks migration and lets the plugin list default to
	 * plugins.txt in the base directory.
	 */
	public static boolean updateFlag = false;

	public static boolean noRollbackFlag = false;

	public static String invLoc = "";

	public static String invPtrLoc = "";

	/**
	 * Chunk size in bytes for the reads and writes in Untar.
	 */
	public static final int BUFFER = 2048;

	public static int idx = 0;
	
	/**
	 * Written by setConfigProperties and secureAgent; runUpgradeConfig keeps its own local status
	 * instead.
	 */
	public static int exitStatus = 0;

	public static void main(String args[])
	{
		System.out.println("The AgentUpgradeInstaller is starting now");
		// Must run first: the copies below, calcBackupDir and runUpgradeConfig all read the fields
		// it fills.
		parseArgs(args);
		// AgentInstaller's static homes and host name are set from the parsed values, and its log
		// location is set before its logger replaces this class's one.
		AgentInstaller.oracleHome = AgentUpgradeInstaller.oracleHome;
		AgentInstaller.agentInstHome = AgentUpgradeInstaller.agentInstHome;
		AgentInstaller.agentBaseDir = AgentUpgradeInstaller.agentBaseDir;
		AgentInstaller.setLogLocation();
		AgentInstaller.hostname = AgentUpgradeInstaller.hostName;
		// Until here logging goes to this class's own named logger, which is the one parseArgs
		// uses.
		logger = AgentInstaller.logger;
		sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-a", Locale.ENGLISH);
		timeStamp = sdf.format(new Date());
		// Needs agentInstHome, agentBaseDir, sharedAgents and timeStamp, so it runs after parsing
		// and after the timestamp is taken.
		calcBackupDir();
		AgentInstaller.backupDir = AgentUpgradeInstaller.backupDir; // Set backupDir in agentInstaller
		logger.log(Level.INFO, "Executing runUpgradeConfig ...");
		printStamp = sdf.format(new Date());
		logger.log(Level.INFO, "Agent Upgrade configuration start time:"+printStamp);
		// runUpgradeConfig may end the JVM through exitCode, in which case the end time below is
		// never logged.
		runUpgradeConfig(oracleHome, agentBaseDir, agentInstHome, oldHome, plugin_rspfile,  startAgent, sharedAgents, agentRegPwd, hostName);
		printStamp = sdf.format(new Date());
		logger.log(Level.INFO, "Agent Upgrade configuration end time:"+printStamp);
	}

	/**
	 * Method to parse input command line arguments for AgentUpgradeInstaller
	 */
	private static void parseArgs(String[] args)
	{
		// Any exception is printed and stops parsing; fields set before it keep their values.
		try
		{
			int idx = 0;
			for (int i = 0; i < args.length; i++)
			{
				// Only arguments with an '=' after at least one character are options; the rest
				// are matched exactly against -noRollBack and -update.
				idx = args[i].indexOf("=");
				if (idx > 0)
				{
					// Leading dashes are stripped, so --ORACLE_HOME=/x and ORACLE_HOME=/x set the
					// same field.
					if (args[i].startsWith("-"))
					{
						args[i] = args[i].replaceFirst("^-+", "");// For multidash arguments

					}
					// The limit of 2 keeps later '=' signs in the value: COMMAND=a=b gives key
					// COMMAND and value a=b.
					strSplit = args[i].split("=", 2);
					// Keys match exactly and case-sensitively; an unknown key is ignored.
					if(strSplit[0].equals("BACKUP_DIR"))
					{
						// Double quotes are removed wherever they occur and then the value is
						// trimmed, so BACKUP_DIR=" /b " becomes /b.
						backupDir = strSplit[1].replaceAll("\"", "");
						backupDir = backupDir.trim();
					} else if(strSplit[0].equals("BACKUP_TAR"))
					{
						// Boolean.parseBoolean gives true only for the text true in any letter
						// case; any other text gives false.
						backup_tar = Boolean.parseBoolean(strSplit[1].replaceAll("\"","").trim());
					} else if(strSplit[0].equals("PROPERTIES_FILE"))
					{
						propertiesFile = strSplit[1].replaceAll("\"","").trim();
					} else if(strSplit[0].equals("AGENT_INSTANCE_HOME"))
					{
						agentInstHome = strSplit[1].replaceAll("\"", "").trim();
					}else if(strSplit[0].equals("OLD_AGENT_VERSION"))
					{
						currentVersion = strSplit[1].replaceAll("\"", "");
						currentVersion = currentVersion.trim();
					}
					else if(strSplit[0].equals("OLDHOME"))
					{
						oldHome = strSplit[1].replaceAll("\"", "");
						oldHome = oldHome.trim();
					}else if(strSplit[0].equals("PLUGIN_RSPFILE"))
					{
						plugin_rspfile = strSplit[1].replaceAll("\"", "");
						plugin_rspfile = plugin_rspfile.trim();
					} else if(strSplit[0].equals("AGENT_BASE_DIR"))
					{
						agentBaseDir = strSplit[1].replaceAll("\"", "").trim();
					} else if(strSplit[0].equals("ORACLE_HOME"))
					{
						oracleHome = strSplit[1].replaceAll("\"", "").trim();
					} else if(strSplit[0].equals("INVENTORY_LOCATION"))
					{
						invLoc = strSplit[1].replaceAll("\"", "");
						invLoc = invLoc.trim();
					} else if(strSplit[0].equals("invPtrLoc"))
					{
						invPtrLoc = strSplit[1].replaceAll("\"", "").trim();
					} else if(strSplit[0].equals("ORACLE_HOSTNAME"))
					{
						hostName = strSplit[1].replaceAll("\"", "").trim();
					} else if(strSplit[0].equals("b_sharedAgents"))
					{
						sharedAgents = Boolean.parseBoolean(strSplit[1].replaceAll("\"", "").trim());
					} else if(strSplit[0].equals("IGNORE_UPLOAD"))
					{
						ignoreUpload = Boolean.parseBoolean(strSplit[1].replaceAll("\"", "").trim());
					}
					// This is a second, separate chain, so each key is also tested here after the
					// first chain.
					if(strSplit[0].equals("IGNORE_BACKUP_ERRORS"))
					{
						// Quotes are removed but the value is not trimmed before parseBoolean.
						ignoreBackupError = Boolean.parseBoolean(strSplit[1].replaceAll("\"", ""));
					} else if(strSplit[0].equals("EMCTL_RENAME"))
					{
						emctlRename = Boolean.parseBoolean(strSplit[1].replaceAll("\"", "").trim());
						logger.log(Level.INFO,"In the emctl rename block "); 
					} else if(strSplit[0].equals("COMMAND"))
					{
						// Quotes are removed but the command text is kept untrimmed.
						runCommand = strSplit[1].replaceAll("\"", "");
					} else if(strSplit[0].equals("AGENT_REGISTRATION_PASSWORD"))
					{
						// Only trimmed, so quotes stay in the password; the log records that a
						// password was given but not its value.
						agentRegPwd = strSplit[1].trim(); //ignore keyvalue.SENSITIVE 
						logger.log(Level.INFO, "Agent registration password provided. "); //ignore keyvalue.SENSITIVE
					}
				}else if(args[i].equals("-noRollBack"))
				{
					noRollbackFlag = true;
				}
				else if(args[i].equals("-update"))
				{
					updateFlag = true;
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Runs the COMMAND argument between steps; a non-zero status is only logged and never stops
	 * the upgrade.
	 */
	private static void runExtraCommand()
	{
		// An empty COMMAND makes this a no-op, which is the default.
		if (runCommand.equals(""))
		{
			return;
		}
		int ext = AgentInstaller.execCommand(runCommand, false, "", logger);
		if (ext != 0)
		{
			logger.log(Level.SEVERE, "Command " + runCommand + "has failed with status" + ext);
		} else
		{
			logger.log(Level.INFO, "Successfully executed command " + runCommand);
		}
	}

	/**
	 * Derives the per-run backup directory, creates it and records it for AgentInstaller and the
	 * restore step.
	 */
	private static void calcBackupDir()
	{
		// A stale error.txt from an earlier run is deleted so exitCode's output is the only one
		// left.
		String errorFile = agentInstHome + FS + "install" + FS + "logs" + FS + "error.txt";
		boolean retStatus = true;
		File errFile = new File(errorFile);
		if (errFile.exists())
		{
			errFile.delete();
		}
		// Example: BACKUP_DIR=/b gives /b/backup_agtup/backup_<timeStamp>; without it the root is
		// the instance home for shared agents and the base directory otherwise.
		if (!backupDir.equals(""))
		{
			backupDir = backupDir + FS + "backup_agtup" + FS + "backup_" + timeStamp;
		} 
		else
		{
			if (sharedAgents)
			{
				backupDir = agentInstHome + FS + "backup_agtup" + FS + "backup_"
				+ timeStamp;
			} else
			{
				backupDir = agentBaseDir + FS + "backup_agtup" + FS + "backup_"
				+ timeStamp;
			}
		}
		logger.log(Level.INFO, "Backup directory for agents:" + backupDir);
		File f = new File(backupDir);
		// An existing directory leaves retStatus true; only a failed mkdirs stops the run.
		if (!f.exists())
		{
			retStatus = f.mkdirs();
		}
		if( !retStatus)
		{
			logger.log(Level.INFO, "Backup Directory " + backupDir + " is not writable");
			System.out.println("Backup Directory " + backupDir + " is not writable");
			// Status 1 makes exitCode attempt a restore before ending the JVM.
			exitCode(1, oracleHome);
		}
		backupTxt = "backupDir=" + backupDir.toString();
		// Written as a single backupDir=<path> line under the instance home's install folder.
		AgentInstaller.writeFile(backupTxt, agentInstHome +FS+"install"+ FS +"backup.info");
	}

	/**
	 * Drives the whole upgrade sequence; startRun separates the steps that still restore the old
	 * home on an exception from those after the start.
	 */
	public static void runUpgradeConfig(String oracleHome, String agentBaseDir,
			String agentInstHome, String oldhome, String plugin_rspfile,
			boolean startAgent, boolean sharedAgents, String agentPwd, String hostName)
	{
		// Set once the new agent's start has run; from then on nothing is restored.
		boolean startRun = false;
		try
		{			
			logger.log(Level.INFO, "runUpgradeConfig method started ...");
			String command = "";
			// Path of the java executable inside the new home, used to run the jlib tools below.
			String java_home = oracleHome+FS+"oracle_common"+FS+"jdk"+FS+"jre"+FS+"bin"+FS+"java";
			// Placeholder text in the new home's emctl that is later replaced with the instance
			// home path.
			String DEFAULT_EMSTATE = "#DEFAULT_EMSTATE#";
			String EMSTATE = "#EMSTATE#";
			// Three emctl copies are involved: the new home's, the instance home's (run through
			// emctlLoc) and the old home's.
			String sourceFile = oracleHome+FS+"bin"+FS+"emctl";
			emctlLoc = agentInstHome+FS+"bin"+FS+"emctl";
			String oldSourceFile = oldhome+FS+"bin"+FS+"emctl";
			if (PlatformInterface.IS_WINDOWS)
			{
				sourceFile = oracleHome+FS+"bin"+FS+"emctl.bat";
				// On Windows emctl.bat is launched through cmd /c after NEED_EXIT_CODE=1 is set,
				// so the batch file reports its exit status.
				emctlLoc = "cmd /c set NEED_EXIT_CODE=1&&"+agentInstHome+FS+"bin"+FS+"emctl.bat";
				oldSourceFile = oldhome+FS+"bin"+FS+"emctl.bat";
			}
			// For non-shared agents with renaming on, the old emctl's DEFAULT_EMSTATE=<instance
			// home> text is asked to be turned into the same text with a leading #, in place.
			if( !sharedAgents && emctlRename)
			{
				logger.log(Level.INFO, "Instantiating "+ oldSourceFile + " file DEFAULT_EMSTATE="+agentInstHome+" with value #DEFAULT_EMSTATE="+agentInstHome);
				try
				{
					printStamp = sdf.format(new Date());
					timeReport = timeReport+"\n\tInstantiate Emctl\t\t\t\t"+printStamp;
					AgentInstaller.instantiateFile(oldSourceFile, oldSourceFile, "DEFAULT_EMSTATE="+agentInstHome, "#DEFAULT_EMSTATE="+agentInstHome);
					printStamp = sdf.format(new Date());
					timeReport = timeReport+"\t\t\t\t"+printStamp;
					runExtraCommand();
				}catch(Exception e)
				{
					logger.log(Level.SEVERE, "Instantiation failed with message:" + e.getMessage());
					e.printStackTrace();
					// A failure here exits before the agent has been stopped.
					exitCode(1,oracleHome);
				}
				logger.log(Level.INFO, "Instantiation completed.");
			}
			int exitStatus = 0;
			boolean completionStatus = true;
			boolean exitValue = true;
			// Only the local copy is defaulted, to plugins.txt in the base directory, and only
			// under -update.
			if(plugin_rspfile.equals("") && updateFlag)
			{
				plugin_rspfile = agentBaseDir+FS+"plugins.txt";
			}
			logger.log(Level.INFO,"Parametes passed to agent upgrade configuration are:\n1.ORACLE_HOME="+oracleHome+"\n2.OLDHOME="+oldHome+"\n3.AGENT_INSTANCE_HOME="+agentInstHome
					+"\n4.PLUGIN_RSPFILE="+plugin_rspfile+"\n5.START_AGENT="+startAgent+"\n6.b_sharedAgents="+sharedAgents+"\n7.AGENT_BASE_DIR="+agentBaseDir);

			// Upload agent       
			command = emctlLoc+" upload agent";
			printStamp = sdf.format(new Date());
			timeReport = timeReport +"\n\tUpload Agent\t\t\t\t"+printStamp;
			// Upload runs when IGNORE_UPLOAD=false, or always on Windows; its status is only
			// logged.
			if(!ignoreUpload || PlatformInterface.IS_WINDOWS) 
			{
				try 
				{
					exitStatus = AgentInstaller.execCommand(command, false, "", logger);
					printStamp = sdf.format(new Date());
					timeReport = timeReport+"\t\t\t\t"+printStamp;
					logger.log(Level.INFO, "Command: "+ command + " completed with status=" +exitStatus);
				}catch(Exception e) 
				{
					logger.log(Level.SEVERE, command + " failed with status=" +exitStatus );
					e.printStackTrace(); 
				}
				runExtraCommand();
			}

			// Stop Agent
			command = emctlLoc+" stop agent";
			printStamp = sdf.format(new Date());
			timeReport = timeReport +"\n\tStop Agent\t\t\t\t"+printStamp;
			logger.log(Level.INFO, "Executing command: " + command);
			try 
			{
				// The old agent must stop cleanly: an exception or any non-zero status exits with
				// a restore.
				exitStatus = AgentInstaller.execCommand(command, false, "", logger);
				printStamp = sdf.format(new Date());
				timeReport = timeReport+"\t\t\t\t"+printStamp;
				logger.log(Level.INFO, "Command: "+ command + " completed with status=" +exitStatus);
			}catch(Exception e) 
			{
				logger.log(Level.SEVERE, command + " failed with status=" +exitStatus );
				e.printStackTrace(); 
				exitCode(1, oracleHome);
			}
			if (exitStatus != 0) 
			{
				errorText = "CAUSE: Stopping of old agent failed.\nSTEP: stopAgent"; 
				exitCode(1,oracleHome);
			}
			runExtraCommand();
			// Backup Agent Instance Home
			printStamp = sdf.format(new Date());
			timeReport = timeReport +"\n\tBackup Agent Instance Home\t\t\t\t"+printStamp;
			// The backup mirrors the instance home layout under agent_inst: bin, sysman/config,
			// sysman/emd and sysman/registry.xml.
			File f = new File(backupDir+FS+"agent_inst");
			f.mkdirs();
			// On failure the partial agent_inst copy is deleted; the run stops unless
			// IGNORE_BACKUP_ERRORS was true.
			exitValue = AgentInstaller.backUp(agentInstHome +FS+"bin", backupDir+FS+"agent_inst"+FS+"bin");
			if( !exitValue)
			{
				AgentInstaller.delete(new File(backupDir +FS+"agent_inst"), logger);
				if( !ignoreBackupError)
				{
					errorText = "CAUSE: Backup of agent instance home failed.\nSTEP: backupInstance";
					exitCode(1, oracleHome);
				}
			}
			exitValue = AgentInstaller.backUp(agentInstHome +FS+"sysman"+FS+"config", backupDir+FS+"agent_inst"+FS+"sysman"+FS+"config");

			if(! exitValue)
			{
				AgentInstaller.delete(new File(backupDir +FS +"agent_inst"), logger);
				if(!ignoreBackupError)
				{
					errorText = "CAUSE: Backup of agent instance home failed.\nSTEP: backupInstance";
					exitCode(1, oracleHome);
				}
			}
			// Tarring applies only to non-Windows hosts with BACKUP_TAR=true; if CreateTarGZ fails
			// the emd folder is copied instead.
			if (backup_tar && (!PlatformInterface.IS_WINDOWS)) 
			{
				logger.log(Level.INFO, "Archieving of emd folder started at time  " + new Date());
				logger.log(Level.INFO, "Creating backup tar");
				logger.log(Level.INFO, "creating tar from " + agentInstHome + FS + "sysman" + FS + "emd to " + backupDir + FS + "agent_inst" + FS + "sysman");
				exitValue = CreateTarGZ(agentInstHome + FS + "sysman" + FS+ "emd", backupDir + FS + "agent_inst" + FS + "sysman");
				if (!exitValue) 
				{
					logger.log(Level.INFO, "Creating backup tar failed so copying the emd folder to backup");
					// copy instead of tar;
					exitValue = AgentInstaller.backUp(agentInstHome + FS+ "sysman"+ FS+ "emd", backupDir	+ FS+ "agent_inst"	+ FS+ "sysman"	+ FS+ "emd");

				} else 
				{
					logger.log(Level.INFO, "Successfully tarred emd folder to "  + backupDir + FS	+ "agent_inst"  + FS+ "sysman");
					logger.log(Level.INFO, "Archieving of emd folder completed at time  " + new Date());
				}
			} else {
				exitValue = AgentInstaller.backUp(agentInstHome + FS	+ "sysman"+ FS+ "emd", backupDir + FS+ "agent_inst"	+ FS+ "sysman" + FS+ "emd");
			}

			try
			{
				// Copy OUI registry.xml contents to backup.
				OiixFileOps.copyFile(agentInstHome +FS+ "sysman"+FS+"registry.xml", backupDir +FS+"agent_inst"+FS+"sysman"+FS+"registry.xml", true);
			}catch(Exception e)
			{
				AgentInstaller.delete(new File(backupDir +FS + "agent_inst"), logger);
				if( !ignoreBackupError)
				{
					errorText = "CAUSE: Backup of agent instance home failed.\nSTEP: backupInstance";
					exitCode(1, oracleHome);
				}
			}
			// Closes the timing entry opened before the backup of the instance home.
			printStamp = sdf.format(new Date());
			timeReport = timeReport+"\t\t\t\t"+printStamp;
			
			// Migrate the agent instance home and update it with the new agent home
			printStamp = sdf.format(new Date());
			timeReport = timeReport +"\n\tAgent Migrate Utility\t\t\t\t"+printStamp;
			// Reads emdRoot, the old agent home recorded in the instance's emd.properties, which
			// becomes -oldAgentHome for updateStateDirectory.jar.
			String migrateLoc = AgentInstaller.getValue("emdRoot",agentInstHome+FS+"sysman"+FS+"config"+FS+"emd.properties");
			String oldAgentBaseDir = AgentInstaller.getValue("agentBaseDir",agentInstHome+FS+"sysman"+FS+"config"+FS+"emd.properties");
			if(oldAgentBaseDir.equals(""))
			{
				// Without agentBaseDir the base is the grandparent of emdRoot:
				// emdRoot=/a/base/core/x gives /a/base.
				oldAgentBaseDir = new File(new File(migrateLoc).getParent()).getParent();
			}
			logger.log(Level.INFO, "emdRoot retrieved from emd.properties:" + migrateLoc);
			logger.log(Level.INFO, "oldAgentBaseDir is :"+oldAgentBaseDir +" agentBaseDir is :"+ agentBaseDir);       
			// Migration runs only when the base directory changed (ignoring case), and only
			// without -update and for non-shared agents.
			if(!agentBaseDir.equalsIgnoreCase(oldAgentBaseDir) && !updateFlag && !sharedAgents)
			{
				newagentInstHome = agentBaseDir +FS+ "agent_inst";
				isnewinstHome=true;
				logger.log(Level.INFO, "Migrating agent instance home");
				// If the instance home already equals the target, only issameinstHome is set and
				// nothing is copied.
				if(!agentInstHome.equalsIgnoreCase(newagentInstHome))
				{
					// The home is copied, not moved, so the old one remains for the restore until
					// the end; a failed copy deletes the partial target and exits.
					if( !AgentInstaller.copyDir(agentInstHome, newagentInstHome))
					{
						logger.log(Level.SEVERE, "Migration of agent instance home "+ agentInstHome +" to "+ newagentInstHome +" failed."+ new Date());
						AgentInstaller.deleteDir(new File(newagentInstHome));
						exitCode(1, oracleHome);
					}
					// Point the copied configuration and scripts at the new instance home
					
					String filePath=null;
					
					String emtgtctl_script = null;
					
					String emctl_script=null;
					
					String forwardproxy_script = null;
					
					// Five copied files get the old instance path rewritten to the new one; any
					// failure deletes the copy and exits with oldagentInstHome still empty.
					filePath = newagentInstHome+FS+"sysman"+FS+"config"+FS+"emd.properties";
					// Arguments are (file, replacement, text to replace), so every occurrence of
					// agentInstHome becomes newagentInstHome.
					if(!updatenewInsthomeScripts(filePath,newagentInstHome,agentInstHome))
					{
						logger.log(Level.SEVERE, "Updating of new instance home "+ filePath +" script failed."+ new Date());
						AgentInstaller.deleteDir(new File(newagentInstHome));
						exitCode(1, oracleHome);
					}
					
					// Script names differ by platform: .bat on Windows, no extension elsewhere.
					if (PlatformInterface.IS_WINDOWS)
					{
						emtgtctl_script="emtgtctl.bat";
					}
					else
					{
						emtgtctl_script="emtgtctl";
					}
					filePath = newagentInstHome+FS+"bin"+FS+emtgtctl_script;
					if(!updatenewInsthomeScripts(filePath,newagentInstHome,agentInstHome))
					{
						logger.log(Level.SEVERE, "Updating of new instance home "+ filePath +" script failed."+ new Date());
						AgentInstaller.deleteDir(new File(newagentInstHome));
						exitCode(1, oracleHome);
					}
					if (PlatformInterface.IS_WINDOWS)
					{
						forwardproxy_script="forwarderProxy.bat";
					}
					else
					{
						forwardproxy_script="forwarderProxy";
					}
					filePath = newagentInstHome+FS+"bin"+FS+forwardproxy_script;
					if(!updatenewInsthomeScripts(filePath,newagentInstHome,agentInstHome))
					{
						logger.log(Level.SEVERE, "Updating of new instance home "+ filePath +" script failed."+ new Date());
						AgentInstaller.deleteDir(new File(newagentInstHome));
						exitCode(1, oracleHome);
					}

					filePath = newagentInstHome+FS+"sysman"+FS+"registry.xml";
					if(!updatenewInsthomeScripts(filePath,newagentInstHome,agentInstHome))
					{
						logger.log(Level.SEVERE, "Updating of new instance home "+ filePath +" script failed."+ new Date());
						AgentInstaller.deleteDir(new File(newagentInstHome));
						exitCode(1, oracleHome);
					}

					if (PlatformInterface.IS_WINDOWS)
					{
						emctl_script="emctl.bat";
					}
					else
					{
						emctl_script="emctl";
					}
					logger.log(Level.INFO, "newinsthome is :"+newagentInstHome+" oldinsthome is :"+agentInstHome);
					System.out.println("newinsthome is :"+newagentInstHome+" oldinsthome is :"+agentInstHome);
			
					filePath=newagentInstHome+FS+"bin"+FS+emctl_script;
					if(!updatenewInsthomeScripts(filePath,newagentInstHome,agentInstHome))
					{
						logger.log(Level.SEVERE, "Updating of new instance home "+ filePath +" script failed."+ new Date());
						AgentInstaller.deleteDir(new File(newagentInstHome));
						exitCode(1, oracleHome);
					}
					else
					{
						logger.log(Level.INFO," Migration of agent instance home "+agentInstHome+" to "+newagentInstHome+" is " +"successful."+ new Date());
						// The switch happens only after all five rewrites succeed; from here later
						// commands use the new instance home, and exitCode's four-argument form
						// restores with both homes.
						oldagentInstHome=agentInstHome;
						agentInstHome=newagentInstHome;
					}
				}
				else
				{
					issameinstHome=true;
				}
				
			}

			// Runs updateStateDirectory.jar from the new home with the instance home, the old home
			// from emdRoot and the new home.
			command = java_home+" -jar "+oracleHome+FS+"jlib"+FS+"updateStateDirectory.jar -emStateDir "+agentInstHome+" -oldAgentHome "+migrateLoc+" -newAgentHome "+oracleHome;
			logger.log(Level.INFO, "Executing command: " + command);
			exitStatus = AgentInstaller.execCommand(command, false, "", logger);
			printStamp = sdf.format(new Date());
			timeReport = timeReport+"\t\t\t\t"+printStamp;
			logger.log(Level.INFO, "Command: "+ command + " completed with status=" +exitStatus);
			// Only a positive status counts as failure; the console and log get the manual steps
			// before the restore exit.
			if(exitStatus > 0)
			{
				logger.log(Level.SEVERE, "Command: "+ command + " failed.");
				System.out.println("SEVERE: Command: "+ command + " has failed with status="+ exitStatus +
						"\nFollow the below steps to manually update the new agent home information in the existing agent instance home:"+
						"\n1. Execute the command: "+command+"\n2.Start the agent:"+emctlLoc+" start agent");	
				
				logger.log(Level.INFO, "SEVERE: Command: "+ command + " has failed with status="+ exitStatus +
						"\nFollow the below steps to manually update the new agent home information in the existing agent instance home:"+
						"\n1. Execute the command: "+command+"\n2.Start the agent:"+emctlLoc+" start agent");
				completionStatus = false;
				errorText = "CAUSE: Agent migration failed.\nSTEP: migrate";
				exitCode(1, oracleHome, oldagentInstHome, agentInstHome);
			} else
			{
				logger.log(Level.INFO, "Command: "+ command + " completed successfully.");
				completionStatus = true;
			}

			runExtraCommand();

			// Stays empty unless emctl was renamed; then AgentPluginDeploy gets -emctlPath
			// pointing at emctl_upgrade.
			String emctlPathStr = ""; // passed to AgentPluginDeploy
			if(emctlRename)
			{
				// renameEmctl is called with BACKUP here and with RESTORE just before the agent
				// start; a false result exits with a restore.
				if(!AgentInstaller.renameEmctl(oldHome,agentInstHome,"BACKUP"))
				{
					exitCode(1, oracleHome, oldagentInstHome, agentInstHome);
				}else
				{
					if (PlatformInterface.IS_WINDOWS)
					{
						emctlPathStr = " -emctlPath "+ agentInstHome+FS+"bin"+FS+"emctl_upgrade.bat";
						emctlLoc = agentInstHome+FS+"bin"+FS+"emctl_upgrade.bat";
					}else
					{
						emctlPathStr = " -emctlPath "+agentInstHome+FS+"bin"+FS+"emctl_upgrade";
						// Later emctl commands in this method go through emctl_upgrade until
						// emctlLoc is reset before the start.
						emctlLoc = agentInstHome+FS+"bin"+FS+"emctl_upgrade";
					}
				}
			}
			runExtraCommand();
			// version.txt is applied first, then PROPERTIES_FILE or agentconfig.properties, so a
			// key in both files is set twice and the second value is set last.
			String ruProperties = oracleHome+FS+"sysman"+FS+"install"+FS+"version.txt";
			logger.log(Level.INFO, "Agent ruProperties read from file :"+ruProperties);
			setConfigProperties(ruProperties);
			if(propertiesFile != null && !propertiesFile.equals(""))
			{
				logger.log(Level.INFO, "Agent properties read from PROPERTIES_FILE="+propertiesFile);
			} else
			{
				propertiesFile = oracleHome+FS+"sysman"+FS+"install"+FS+"agentconfig.properties";
				logger.log(Level.INFO, "Agent properties read from file :"+propertiesFile);
			}
			setConfigProperties(propertiesFile);
			// perlBin is set only on Windows; these setproperty statuses are only logged.
			if (PlatformInterface.IS_WINDOWS)
			{
				command = emctlLoc+" setproperty agent -name perlBin -value "+oracleHome+FS+"perl"+FS+"bin";
				logger.log(Level.INFO, "Executing command:"+ command);
				exitStatus = AgentInstaller.execCommand(command, false, "", logger);
				logger.log(Level.INFO, "Command: "+ command + " completed with status=" +exitStatus);				
			}
			command = emctlLoc+" setproperty agent -name JAVA_HOME -value "+oracleHome+FS+"oracle_common"+FS+"jdk";
			logger.log(Level.INFO, "Executing command:"+ command);
			exitStatus = AgentInstaller.execCommand(command, false, "", logger);
			logger.log(Level.INFO, "Command: "+ command + " completed with status=" +exitStatus);
			command = emctlLoc+" setproperty agent -name agentBaseDir -value "+agentBaseDir;
			logger.log(Level.INFO, "Executing command:"+ command);
			exitStatus = AgentInstaller.execCommand(command, false, "", logger);
			logger.log(Level.INFO, "Command: "+ command + " completed with status=" +exitStatus);
			// Collections are upgraded only when the new VERSION, compared as a number, is higher
			// than the old one.
			if(agentVersionModified())
			{
				printStamp = sdf.format(new Date());
				timeReport =timeReport+ "\n\tUpgrade Collections\t\t\t\t"+printStamp;
				command = java_home+" -jar "+oracleHome+FS+"jlib"+FS+"upgradeCollections.jar -emStateDir "+agentInstHome
				+" -newPluginXml "+ oracleHome+FS+"sysman"+FS+"admin"+FS+"agentLib.xml" +" -oldPluginXml "+ migrateLoc+FS+"sysman"+FS+"admin"+FS+"agentLib.xml";
				logger.log(Level.INFO, "Executing command: " + command);
				// An exception here is only logged and the upgrade continues; a positive status
				// exits with a restore.
				try 
				{
					exitStatus = AgentInstaller.execCommand(command, false, "", logger);
					printStamp = sdf.format(new Date());
					timeReport =timeReport+ "\t\t\t\t"+printStamp; 
					logger.log(Level.INFO, "Command: "+ command + " completed with status=" +exitStatus);
					if(exitStatus > 0)
					{
						logger.log(Level.SEVERE, "Command: "+ command + " failed.");
						System.out.println("SEVERE: Command: "+ command + " has failed with status="+ exitStatus);
						logger.log(Level.INFO, "SEVERE: Command: "+ command + " has failed with status="+ exitStatus);
						completionStatus = false;
						errorText = "CAUSE: Agent Upgrade Collections failed.\nSTEP: migrate";
						exitCode(1, oracleHome, oldagentInstHome, agentInstHome);
					}
				}catch(Exception e)
				{
					logger.log(Level.SEVERE, command + " failed with message="+e.getMessage());
					logger.log(Level.SEVERE, e.toString());
					e.printStackTrace();
				}
				runExtraCommand();
			} 
			/* Run plugindeploy script to patch plugins*/
			if(new File(plugin_rspfile).exists())
			{
				printStamp = sdf.format(new Date());
				timeReport =timeReport+ "\n\tPlugin Upgrade\t\t\t\t"+printStamp; 
				command = oracleHome+FS+"perl"+FS+"bin"+FS+"perl -I "+oracleHome+FS+"perl"+FS+"lib "+ oracleHome+FS+"bin"+FS+"AgentPluginDeploy.pl -ignoreUnzip "+
				" -oracleHome "+oracleHome+" -agentDir "+oracleHome+" -pluginIdsInfoFile "+plugin_rspfile+" -action upgrade -deleteArchive -forceConfigure "+
				"-dont_restart -emStateDir " + agentInstHome + emctlPathStr ;
				// Shared agents add -isShared true; on Windows the whole perl command runs through
				// cmd /c.
				if(sharedAgents)
				{
					command = command+" -isShared true";
				}
				if (PlatformInterface.IS_WINDOWS)
				{
					command = "cmd /c "+ command;
				}
				logger.log(Level.INFO, "Executing command: " + command);
				exitStatus = AgentInstaller.execCommand(command, false, "", logger);
				printStamp = sdf.format(new Date());
				timeReport =timeReport+ "\t\t\t\t"+printStamp;
				logger.log(Level.INFO, "Command: "+ command + " completed with status=" +exitStatus);
				if(exitStatus > 0)
				{
					logger.log(Level.SEVERE, "Command: "+ command + " failed.");
					System.out.println("SEVERE: Command: "+ command + " has failed with status="+ exitStatus);
					completionStatus = false;
					errorText = "CAUSE: Plugins upgrade failed.\nSTEP: plugins";
					exitCode(1, oracleHome, oldagentInstHome, agentInstHome);
				}
				else
				{
					logger.log(Level.INFO, "Command: "+ command + " completed successfully.");
					completionStatus = true;
				}
				runExtraCommand();
				// The plugin inventory update runs only after the plugin upgrade step, and a
				// positive status from it exits with a restore.
				command = emctlLoc+" update_inventory plugin";
				printStamp = sdf.format(new Date());
				timeReport =timeReport+ "\n\tUpdate Plugin Inventory\t\t\t\t"+printStamp; 
				logger.log(Level.INFO, "Executing command: " + command);
				exitStatus = AgentInstaller.execCommand(command, false, "", logger);
				printStamp = sdf.format(new Date());
				timeReport =timeReport+ "\t\t\t\t"+printStamp;
				logger.log(Level.INFO, "Command: "+ command + " completed with status=" +exitStatus);
				if (exitStatus > 0)
				{
					logger.log(Level.INFO, "Command: "+ command+" failed.");
					System.out.println("SEVERE: Command: "+ command +" has failed with status=" + exitStatus);
					completionStatus = false;
					errorText = "CAUSE: The emctl update_inventory plugin command failed.\nSTEP: updateInventory";
					exitCode(1, oracleHome, oldagentInstHome, agentInstHome);
				}
				else
				{
					logger.log(Level.INFO, "Command: "+ command+" completed successfully.");
					completionStatus = true;
				}
			}

			/* add the trust certificate to the agent JKS */
			String certCmd;
			if(PlatformInterface.IS_WINDOWS) 
			{
				certCmd=emctlLoc+" secure add_trust_cert_to_jks -upgradeWLS12xTrust";
			}
			else
			{
				certCmd=emctlLoc+" secure add_trust_cert_to_jks -upgradeWLS12xTrust";
			}		
			// The third argument is passed to execCommand as given; a failure is logged with the
			// command to run after the install, and the upgrade goes on.
			int certStatus = AgentInstaller.execCommand(certCmd, false, "welcome", logger);
			if(certStatus == 0)
			{
				logger.log(Level.INFO, "Create certification command has succeeded with status "+certStatus);
			} else
			{
				logger.log(Level.SEVERE, "Create certification command has failed with status "+certStatus);
				logger.log(Level.INFO, "Post install execute the command : "+certCmd);
			}
			if(PlatformInterface.IS_WINDOWS)
			{
				// The service name comes from the new home's emctl.bat; EMDROOT and ORACLE_HOME
				// point at the new home and EMSTATE at the instance home.
				String agentServiceName = AgentInstaller.getServiceName(oracleHome+FS+"bin"+FS+"emctl.bat", logger);
				try
				{
					OiixRegistryOps.RegSetValue("HKEY_LOCAL_MACHINE", "SOFTWARE\\ORACLE\\SYSMAN\\"+agentServiceName, "EMDROOT", oracleHome);
					OiixRegistryOps.RegSetValue("HKEY_LOCAL_MACHINE", "SOFTWARE\\ORACLE\\SYSMAN\\"+agentServiceName, "EMSTATE", agentInstHome);
					OiixRegistryOps.RegSetValue("HKEY_LOCAL_MACHINE", "SOFTWARE\\ORACLE\\SYSMAN\\"+agentServiceName, "ORACLE_HOME", oracleHome);
					try
					{
						// Update the NMESRVC.exe path with the servicename.
						command = "sc config " +agentServiceName+ " binPath= \""+ oracleHome+FS+"bin"+FS+"nmesrvc.exe\" start= auto";
						exitStatus = AgentInstaller.execCommand(command, false, "", logger);
						logger.log(Level.INFO, "Command: "+ command + " completed with status=" +exitStatus);
						if(exitStatus > 0)
						{
							logger.log(Level.SEVERE, "Command: "+ command + " failed.");
						} 
					} catch (Exception e)
					{
						logger.log(Level.SEVERE, "Executing command: "+ command + " failed with message: "+ e.getMessage());
					}
				} catch (Exception e)
				{
					logger.log(Level.SEVERE, "ERROR: Registry operation failed with message:"+ e.getMessage());
				}
			}
			
						
			//targets.xml
			String targetFileLoc=agentInstHome+FS+"sysman"+FS+"emd"+FS+"targets.xml";
			command=emctlLoc+" restart hybridgateway_proxy";
			try 
			{
				try (BufferedReader bis = new BufferedReader(new FileReader(targetFileLoc)))
				{
				String line;
				while ((line = bis.readLine()) != null)				         
				{
					// The line after the first oracle_emd match must hold Type; a line such as
					// <Property NAME="Type" VALUE="paas"/> loses its quotes and /> and splits to
					// tokens 1 NAME=Type and 2 VALUE=paas.
					if (line.contains("oracle_emd"))	
					{
						line = bis.readLine();
						if(line != null && line.contains("Type"))
						{
							line = line.trim().replaceAll("[\"]", "").replace("/>", "");
							String[] strarr= line.split(" ");
							String[] propName= strarr[1].split("=");
							String[] propVal= strarr[2].split("=");
							if(propName[1].equals("Type") && propVal[1].equals("paas"))
							{
								logger.log(Level.INFO, "Instantiating "+ sourceFile + " file, EMCTLCFG_MODE with value PAAS");
								AgentInstaller.instantiateFile(sourceFile, sourceFile, "EMCTLCFG_MODE=NONE", "EMCTLCFG_MODE=PAAS");
								printStamp = sdf.format(new Date());
								timeReport = timeReport +"\n\tRe-Starting forwarder_proxy\t\t\t\t"+printStamp;
								logger.log(Level.INFO, "Executing command: " + command);
								exitStatus = AgentInstaller.execCommand(command, false, "", logger);
								printStamp = sdf.format(new Date());
								timeReport = timeReport+"\t\t\t\t"+printStamp;
								logger.log(Level.INFO, "Command: "+ command + " completed with status=" +exitStatus);
								if(exitStatus > 0)
								{
									logger.log(Level.SEVERE, "Command: "+ command + " failed.");
									System.out.println("SEVERE: emctl restart forwarder_proxy command has failed with status="+
											exitStatus + "\n");
									logger.log(Level.INFO, "SEVERE: emctl restart forwarder_proxy command has failed with status="+
											exitStatus + "\n");
								}
								// The scan ends after the first paas match, or at once when the
								// line after oracle_emd lacks Type; other Type values keep
								// scanning.
								break;
							}
						}
						else
						{
							break;
						}
					}				       
				}
				bis.close();
				}
			}
			catch (Exception e)
			{
				// A missing targets.xml or a short property line only prints the stack trace; the
				// upgrade continues.
				e.printStackTrace();
			}
				
			// emctl instantiation
			if(!sharedAgents)
			{
				logger.log(Level.INFO, "Instantiating "+ sourceFile + " file, DEFAULT_EMSTATE with value"+agentInstHome);
				try
				{
					printStamp = sdf.format(new Date());
					timeReport = timeReport+"\n\tInstantiate Emctl\t\t\t\t"+printStamp;
					AgentInstaller.instantiateFile(sourceFile, sourceFile, DEFAULT_EMSTATE, agentInstHome); 
					printStamp = sdf.format(new Date());
					timeReport = timeReport+"\t\t\t\t"+printStamp;
				}catch(Exception e)
				{
					logger.log(Level.SEVERE, "Instantiation failed with message:" + e.getMessage());
					e.printStackTrace();
				}
				logger.log(Level.INFO, "Instantiation completed.");
			}
	
			// AGENT SECURING process
			try 
			{
				// Secures only when a password was given and the instance home does not use a
				// custom wallet; a failure of secureAgent just sets errorText.
				if (!agentPwd.equals("") && !SecureAgentCmd.isCustomWallet(agentInstHome)) 
					secureAgent(agentPwd);
			} catch(Exception e) 
			{
				logger.log(Level.SEVERE, "Exception occurred in checking custom wallet:"+e.getMessage());
				e.printStackTrace();
				exitCode(1, oracleHome, oldagentInstHome, agentInstHome);
			}
			//removal of emctl_upgrade.bat
			if( emctlRename && !AgentInstaller.renameEmctl(oldHome,agentInstHome,"RESTORE"))
			{
				logger.log(Level.SEVERE, "Failed to restore emctl.");
			}      
			// On Unix the start uses -wait; on Windows the cmd /c prefix is rebuilt for the
			// instance home's emctl.bat.
			emctlLoc = agentInstHome+FS+"bin"+FS+"emctl";
			command = emctlLoc+" start agent -wait";
			if (PlatformInterface.IS_WINDOWS)
			{
				emctlLoc = "cmd /c set NEED_EXIT_CODE=1&&"+agentInstHome+FS+"bin"+FS+"emctl.bat";
				command = emctlLoc+" start agent";
			} 
			// Start Agent
			printStamp = sdf.format(new Date());
			timeReport = timeReport+"\n\tStart Agent\t\t\t\t"+printStamp;
			logger.log(Level.INFO, "Executing command: " + command);
			exitStatus = AgentInstaller.execCommand(command, false, "", logger);
			// From here an exception no longer triggers a restore, because the new agent's start
			// has already been run.
			startRun = true;
			printStamp = sdf.format(new Date());
			timeReport = timeReport+"\t\t\t\t"+printStamp;
			logger.log(Level.INFO, "Command: "+ command + " completed with status=" +exitStatus);
			// A failed start only records errorText and prints manual steps; no restore happens
			// and the later steps are skipped.
			if(exitStatus > 0)
			{
				logger.log(Level.SEVERE, "Command: "+ command + " failed.");
				System.out.println("SEVERE: emctl start agent command has failed with status="+
						exitStatus + "\nFollow the below steps to manually start the agent:"+
						"\n1. Start the agent by executing the command: "+command);
				logger.log(Level.INFO, "SEVERE: emctl start agent command has failed with status="+
						exitStatus + "\nFollow the below steps to manually start the agent:"+
						"\n1. Start the agent by executing the command: "+command);
				completionStatus = false;
				errorText = "CAUSE: Starting of the agent failed.\nSTEP: startAgent";
			}else
			{
				runExtraCommand();
				if(!sharedAgents)
				{
					// Non-shared agents also get nmo and nmosudo moved, the home list updated and
					// oldHome.txt written in the new home.
					moveNmo(oracleHome, oldHome, agentBaseDir);
					moveNmoSudo(oracleHome, oldHome, agentBaseDir);
					AgentInstaller.modOragchomelist(oracleHome, oldHome, false);
					AgentInstaller.writeFile("OLD_HOME="+oldHome, oracleHome+FS+"install"+FS+"oldHome.txt");
				}
				// The new VERSION builds the plugin folder names used to run
				// OracleHomeDiscovery.pl; a failure is only logged.
				String agentnewVersion=AgentInstaller.getValue("VERSION", oracleHome+FS+
											"sysman"+FS+"install"+FS+"agentimage.properties");
				command = oracleHome+FS+"perl"+FS+"bin"+FS+"perl -I "+oracleHome+FS+"plugins"+FS+"oracle.sysman.oh.agent.plugin_"+
											agentnewVersion+"  -I "+oracleHome+FS+"sysman"+FS+"admin"+FS+"scripts "+ oracleHome+FS+"plugins"+FS+
											"oracle.sysman.oh.discovery.plugin_"+agentnewVersion+FS+"OracleHomeDiscovery.pl "+ oracleHome+" "+hostName;
				if(PlatformInterface.IS_WINDOWS)
					command = "cmd /c "+command;
				logger.log(Level.INFO, "Executing command: " + command);
				exitStatus = AgentInstaller.execCommand(command, false, "", logger);
				logger.log(Level.INFO, "Command: "+ command + " completed with status=" +exitStatus);
				if(exitStatus > 0 )
				{
					logger.log(Level.SEVERE, "Command: "+ command + " failed.");		            
					System.out.println("SEVERE: Command: "+ command + " has failed with status="+ exitStatus);
				}else
				{
					logger.log(Level.INFO, "Command: "+ command + " completed successfully.");
				}
				// Add the internal targets to the new agent
				String Cmd = emctlLoc + " config agent addinternaltargets";
				logger.log(Level.INFO,"Executing emctl config agent addinternaltargets command...");
				exitStatus = AgentInstaller.execCommand(Cmd, false,"",logger);
				// The rewrites below and the deletion of the old instance home run only when
				// addinternaltargets returns 0.
				if (exitStatus != 0)
				{
					logger.log(Level.SEVERE, "emctl config agent command has failed with status="+exitStatus);
					logger.log(Level.SEVERE, "emctl config agent addinternaltargets command has failed which means the agent and host targets will not be monitored." +
							" \nTo add the targets manually execute the command:"+agentInstHome+FS+"bin"+FS+"emctl config agent addinternaltargets.");
					System.out.println("SEVERE: emctl config agent addinternaltargets command has failed which means the agent and host targets will not be monitored." +
							" \nTo add the targets manually execute the command:"+agentInstHome+FS+"bin"+FS+"emctl config agent addinternaltargets");
				}
				else
				{
					logger.log(Level.INFO, "emctl config agent command was completed with status="+exitStatus);
					if(isnewinstHome && !issameinstHome)
					{
						String filePath=null;
						
						String emtgtctl_script = null;
						
						String emctl_script=null;
						
						String forwardproxy_script = null;
						
						if (PlatformInterface.IS_WINDOWS)
						{
							emtgtctl_script="emtgtctl.bat.pre-upgrade";
						}
						else
						{
							emtgtctl_script="emtgtctl.pre-upgrade";
						}
						filePath = newagentInstHome+FS+"bin"+FS+emtgtctl_script;
						// Arguments are reversed here, so occurrences of the new instance path in
						// the .pre-upgrade copies become the old path.
						if(!updatenewInsthomeScripts(filePath,oldagentInstHome,agentInstHome))
						{
							logger.log(Level.SEVERE, "Updating of new instance home "+ filePath +" did not happen."+ new Date());
						}
						
						if (PlatformInterface.IS_WINDOWS)
						{
							forwardproxy_script = "forwarderProxy.bat.pre-upgrade";
						}
						else
						{
							forwardproxy_script = "forwarderProxy.pre-upgrade";
						}
						filePath = newagentInstHome+FS+"bin"+FS+forwardproxy_script;
						// The forwarderProxy copy is rewritten only if it exists; the other two
						// are attempted anyway and a failure is only logged.
						if(new File(filePath).exists())
						{
							if(!updatenewInsthomeScripts(filePath,oldagentInstHome,agentInstHome))
							{
								logger.log(Level.SEVERE, "Updating of new instance home "+ filePath +" script did not happen."+ new Date());
							}
						}
						
						if (PlatformInterface.IS_WINDOWS)
						{
							emctl_script="emctl.bat.pre-upgrade";
						}
						else
						{
							emctl_script="emctl.pre-upgrade";
						}
						filePath=newagentInstHome+FS+"bin"+FS+emctl_script;
						if(!updatenewInsthomeScripts(filePath,oldagentInstHome,agentInstHome))
						{
							logger.log(Level.SEVERE, "Updating of new instance home "+ filePath +" script did not happen."+ new Date());
						}
						
					}
					logger.log(Level.INFO, "Agent Upgrade Configuration completed successfully.");
					System.out.println("Agent Upgrade Configuration completed successfully.");
					
					// The old instance home is deleted only after a migration copy and a fully
					// successful start.
					if(isnewinstHome && !issameinstHome && oldagentInstHome != null && !oldagentInstHome.isEmpty())
					{
						logger.log(Level.INFO, "Deleting old instance home "+ oldagentInstHome);
						AgentInstaller.deleteDir(new File(oldagentInstHome));
					}
					completionStatus = true;
				}
			}
		} catch (Exception e)
		{
			// Reached by unchecked failures such as a NumberFormatException from
			// agentVersionModified.
			logger.log(Level.SEVERE, "Exception occurred in agent deployment with message:"+ e.getMessage());
			e.printStackTrace();
			// Until the new agent's start has run, the old agent stays stopped, so it is restored.
			if (!startRun)
				exitCode(1, oracleHome, oldagentInstHome, agentInstHome);
		}
   }
   
   //update Insthome in customer scripts when user performs agent migration.
   private static boolean updatenewInsthomeScripts(String filePath, String newinstHome,String oldinstHome)
   {
	   try
	   {
		   // Lines are joined with System.lineSeparator, so the rewritten file uses the platform's
		   // line endings.
		   Scanner sc=new Scanner(new File(filePath));
		   StringBuffer buffer = new StringBuffer();
		   while(sc.hasNextLine())
		   {
		      buffer.append(sc.nextLine()+System.lineSeparator());
		   }
		   String fileContents = buffer.toString();
		   sc.close();
		   String tempinstHome = null;
		   
		   // On Windows a trimmed copy with / turned into \ is kept as a fallback spelling of the
		   // path.
		   if (PlatformInterface.IS_WINDOWS)
		   {
			   tempinstHome = oldinstHome.trim().replace("/","\\");
		   }
		   
		   // Starting at the buffer length makes lastIndexOf find the final occurrence.
		   int pos = buffer.toString().length();
		   pos = buffer.toString().lastIndexOf(oldinstHome,pos);
		   // The backslash form is used only when the path as given is absent.
		   if(pos == -1 && tempinstHome != null)
		   {
			   logger.log(Level.INFO, "Updating the scripts with EMSTATE value :"+tempinstHome);
			   oldinstHome=tempinstHome;
			   pos = buffer.toString().lastIndexOf(oldinstHome,buffer.toString().length());
		   }
		   // Replacing from the end backwards keeps earlier offsets valid: with A/x A/x and new B,
		   // 4 is replaced, pos 1 finds 0, giving B B, then pos turns negative and the loop stops.
		   while (pos > -1) 
		   {
			    pos = buffer.toString().lastIndexOf(oldinstHome,pos);
			    if (pos > -1) 
			    {
			    	buffer.replace(pos,(pos+oldinstHome.length()),newinstHome);
			    }
			    pos-=oldinstHome.length();
		   }
		   

	       fileContents = buffer.toString();
	       // The file is rewritten even when nothing matched.
	       FileWriter writer = new FileWriter(filePath);
	       writer.append(fileContents);
	       writer.flush();
	       writer.close();
	       return true;

		   }
		   catch(Exception eu)
		   {
			   logger.log(Level.SEVERE, "updatenewInsthomeScripts operation failed:"+eu.getMessage());
			   return false;
		   }
		   
   }
   

   /**
    * Turns each key=value line of a properties file into emctl setproperty agent -allow_new; a
    * missing file is only logged.
    */
   private static void setConfigProperties(String propertyFile)
   {
		try
		{
			logger.log(Level.INFO, "emctlloc is **** "+ emctlLoc );
			if(new File(propertyFile).exists())
			{
				logger.log(Level.INFO, propertyFile+" exist");
				String[] strSplit = {"", ""};
				try (FileInputStream fisProp = new FileInputStream(propertyFile);
				DataInputStream dinProp = new DataInputStream(fisProp))
				{
				// Lines are read while the stream reports bytes available.
				while(dinProp.available() != 0)
				{
					String line = dinProp.readLine();
					logger.log(Level.INFO, "line is :"+line);
					// Lines starting with # are skipped, as are lines with no '=' or with '='
					// first.
					if(!line.startsWith("#"))
					{
						int idx = line.indexOf("=");
						if(idx > 0)
						{
							// The limit of 2 keeps further '=' signs in the value.
							strSplit = line.split("=", 2);
							logger.log(Level.INFO, "line is :"+ strSplit);
							// Only _agentRUVersion on Windows is passed as one joined command
							// string; every other property goes as separate array elements.
							if (strSplit[0].equals("_agentRUVersion") && (PlatformInterface.IS_WINDOWS))
							{
								String cmd =emctlLoc+ " setproperty agent -allow_new -name "+ strSplit[0] +" -value "+ strSplit[1] ;
								logger.log(Level.INFO, "Executing command:"+ cmd);
								exitStatus = AgentInstaller.execCommand(cmd, false, "", logger);
								logger.log(Level.INFO, "Command: "+ cmd + " completed with status=" +exitStatus);
							} else 
							{
								String [] cmdStr = {emctlLoc,"setproperty","agent", "-allow_new", "-name", strSplit[0],  "-value", strSplit[1] };
								logger.log(Level.INFO, "Executing command:"+ Arrays.toString(cmdStr));
								exitStatus = AgentInstaller.execCommand(cmdStr, false, "", logger);
								logger.log(Level.INFO, "Command: "+ Arrays.toString(cmdStr) + " completed with status=" +exitStatus);
							}
						}
					}
				}
				}
			} else
			{
				logger.log(Level.INFO, propertyFile+" does not exist");
			}
		}catch(Exception e)
		{
			logger.log(Level.WARNING, "emctl setproperty command failed with message="+e.getMessage());
			logger.log(Level.WARNING, e.getMessage(),e.getStackTrace());
		}    
   }
   
	/*
	 * Restores on failure, writes the error file and exits with the given status
	 */
	private static void exitCode(int exitStatus, String oracleHome)
	{
		boolean status = true;
		if (exitStatus!=0)
		{
			logger.log(Level.SEVERE, ResourceBundleManager.getString("INSTALL_ERR6"));
			if ( exitStatus == 1)
				status = AgentInstaller.restoreDir(agentBaseDir,oldHome,oracleHome);
			if ( !status)
				AgentInstaller.writeFile(errorText+"\nRestore step also failed", agentInstHome+FS+"install"+FS+"logs"+FS+"error.txt");
			else
				AgentInstaller.writeFile(errorText, agentInstHome+FS+"install"+FS+"logs"+FS+"error.txt");
			// System.exit does not return, so the exit below runs only for status 0.
			System.exit(1);	
		}
		System.exit(0);
	}


	/*
	 * Restores on failure, including a migrated instance home, and exits with the given status
	 */
	private static void exitCode(int exitStatus, String oracleHome,String oldInstHome,String newInstHome)
	{
		boolean status = true;
		if(oldInstHome.isEmpty())
		{
			exitCode(exitStatus, oracleHome);
		}
		else
		{
			if (exitStatus!=0)
			{
				logger.log(Level.SEVERE, ResourceBundleManager.getString("INSTALL_ERR6"));
				if ( exitStatus == 1)
					status = AgentInstaller.restoreDir(agentBaseDir,oldHome,oracleHome,oldInstHome,newInstHome);
				if ( !status)
					AgentInstaller.writeFile(errorText+"\nRestore step also failed", agentInstHome+FS+"install"+FS+"logs"+FS+"error.txt");
				else
					AgentInstaller.writeFile(errorText, agentInstHome+FS+"install"+FS+"logs"+FS+"error.txt");
				System.exit(1);	
			}
			System.exit(0);
		}	
	}


	/**Zipping and taring back Up of emd folder
	 * @param srchome
	 * @param desthome
	 * @return
	 */
	public static boolean CreateTarGZ(String srchome, String desthome)
	{
		FileOutputStream fOut = null;
		BufferedOutputStream bOut = null;
		GzipCompressorOutputStream gzOut = null;
		TarArchiveOutputStream tOut = null;
		boolean result;
		try
		{
			String dirPath = srchome;
			String tarGzPath = desthome+FS+"emd.tar.gz";
			fOut = new FileOutputStream(new File(tarGzPath));
			bOut = new BufferedOutputStream(fOut);
			gzOut = new GzipCompressorOutputStream(bOut);
			tOut = new TarArchiveOutputStream(gzOut);
			// POSIX long-name mode lets entry names exceed the classic 100-character tar name
			// field.
			tOut.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
			// An empty base makes the top entry the source folder's own name, such as emd.
			result = addFileToTarGz(tOut, dirPath, "");
		}catch(IOException e)
		{
			logger.log(Level.INFO, "Caught exception in CreateTarGZ method!!"+ e.getMessage());
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (null != tOut) {
					try {
						// finish writes the tar trailer before the streams are closed in
						// outer-to-inner order.
						tOut.finish();
						tOut.close();
					} catch (IOException e) {
						logger.log(Level.INFO, "Finally block: Not able close inputsreams in CreateTarGZ method!!");
						e.printStackTrace();
					}
				}
				if (null != gzOut) {
					gzOut.close();
				}
				if (null != bOut) {
					bOut.close();
				}
				if (null != fOut) {
					fOut.close();
				}
			} catch (IOException e) {
				logger.log(Level.INFO, "Finally block: Not able close inputsreams in CreateTarGZ method!!");
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Adds one file or folder under base plus its name; a folder gets an empty entry first and
	 * then its children with name/ as their base, for example emd/state/x.
	 */
	private static boolean addFileToTarGz(TarArchiveOutputStream tOut, String path, String base)
	{
		FileInputStream fis = null;
		try {
			File f = new File(path);
			String entryName = base + f.getName();
			TarArchiveEntry tarEntry = new TarArchiveEntry(f, entryName);
			tOut.putArchiveEntry(tarEntry);
			if (f.isFile())
			{
				fis = new FileInputStream(f);
				IOUtils.copy(fis, tOut);
				fis.close();
				tOut.closeArchiveEntry();
			} else
			{
				tOut.closeArchiveEntry();
				File[] children = f.listFiles();
				// listFiles can return null, in which case the folder is archived without
				// children.
				if (children != null)
				{
					for (File child : children)
					{
						// The first failing child stops the walk and returns false.
						if (!addFileToTarGz(tOut, child.getAbsolutePath(), entryName + "/"))
						{
							return false;
						}
					}
				}
			}
		} catch(IOException ie) {
			logger.log(Level.INFO, "Caught exception in addFileToTarGz method!!"+ ie.getMessage());
			ie.printStackTrace();
			return false;
		}finally{
			if(null != fis){
				try {
					fis.close();
				}catch(IOException e) {
					logger.log(Level.INFO, "Finaly block: Unable to close fileInputstream fis in addFileToTarGz!!");
				}
			}
		}
		return true;
	}

	/** Untaring of emd archieve file.
	 * @param desthome
	 * @param srchome
	 * @return
	 */
	public static boolean Untar(String desthome, String srchome) 
	{
		FileInputStream fin = null;
		BufferedInputStream in = null;
		GzipCompressorInputStream gzIn = null;
		TarArchiveInputStream tarIn = null; 
		try {
			fin = new FileInputStream(srchome +FS+"emd.tar.gz");
			in = new BufferedInputStream(fin);
			gzIn = new GzipCompressorInputStream(in);
			tarIn = new TarArchiveInputStream(gzIn);

			TarArchiveEntry entry = null;
			while ((entry = tarIn.getNextEntry()) != null) 
			{
				/** If the entry is a directory, create the directory. */
				if (entry.isDirectory()) 
				{
					// Folders are created from their entries, which addFileToTarGz writes before
					// their children, so parents exist before files are written.
					File f = new File(desthome +FS + entry.getName());
					f.mkdirs();
				}
				/**
				 * If the entry is a file,write the decompressed file to the disk
				 * and close destination stream.
				 */
				else 
				{
					int count;
					byte data[] = new byte[BUFFER];
					FileOutputStream fos = new FileOutputStream(desthome +FS + entry.getName());
					BufferedOutputStream dest = new BufferedOutputStream(fos,BUFFER);
					while ((count = tarIn.read(data, 0, BUFFER)) != -1) 
					{
						dest.write(data, 0, count);
					}
					dest.close();
					fos.close();
				}
			}
			System.out.println("untar of emd archieve completed successfully!!");
			logger.log(Level.INFO, "untar of emd archieve completed successfully!!");
		} catch (IOException e) 
		{
			logger.log(Level.INFO, "Caught Exception in untar operation!!"+ e.getMessage());
			e.printStackTrace();
			return false;
		} finally{
			try {
				if(null != tarIn){
					tarIn.close();
				}
				if(null != gzIn){
					gzIn.close();
				}
				if(null !=in){
					in.close();
				}
				if(null != fin){
					fin.close();
				}
			}catch(IOException e){
				logger.log(Level.INFO, "Finaly block: Unable to close fileInputstreams in untar!!");
			}
		}
		return true;
	}


	/**
	 * Runs emctl secure agent with the password passed to execCommand; uses the static command and
	 * exitStatus. An exception is only logged and exitStatus keeps its earlier value; a non-zero
	 * status sets errorText, but the method does not exit.
	 */
	public static void secureAgent(String agentPwd)
	{
		command = emctlLoc+" secure agent";
		try 
		{
			exitStatus = AgentInstaller.execCommand(command, false, agentPwd, logger);
			logger.log(Level.INFO, "Command: "+ command + " completed with status=" +exitStatus);
		} catch(Exception e) 
		{
			logger.log(Level.SEVERE, command + " failed with status=" +exitStatus );
			logger.log(Level.SEVERE, e.getMessage());
		}
		if (exitStatus != 0) 
		{
			errorText = "CAUSE: Secure agent failed.\nSTEP: Secure Agent";
		}
	}


	/**
	 * On non-Windows hosts moves sbin/nmo from the old location to the new home and leaves a
	 * symlink at the old path; failures are only logged.
	 */
	public static void moveNmo(String newOracleHome, String oldOracleHome, String oldAgentBase)
	{
		// check the os.name 
		if(!PlatformInterface.IS_WINDOWS)
		{
			String nNmo =  newOracleHome+FS+"sbin"+FS+"nmo" ;
			String oNmo = oldOracleHome+FS+"sbin"+FS+"nmo";
			if(oldOracleHome.contains("12.1.0."))
			{
				//extract oldAgentBase from the old oracle home, since 12c agentBaseDir doesn't exist in agent properties.
				oldAgentBase = new File(new File(oldOracleHome).getParent()).getParent();
				logger.log(Level.WARNING, "oldAgentBaseDir  "+ oldAgentBase);
				oNmo = oldAgentBase+FS+"sbin"+FS+"nmo";
			}
			File oldNmo = new File( oNmo);
			File newNmo = new File(nNmo);
			//Checking NMO exist at old location and it is not there at new location
			if(oldNmo.exists() && !newNmo.exists())
			{
				// Move NMO from old location to new loactio
				boolean exitStatus = oldNmo.renameTo(newNmo);
				if(!exitStatus)
				{
					logger.log(Level.WARNING, "Move "+ oNmo + " to "+ nNmo+ " failed.");
				}else
				{
					// create symlink from old nmp to new nmo.
					String cmd = "ln -s "+nNmo+ " "+ oNmo;
					try
					{
						int exitStatus1 = AgentInstaller.execCommand(cmd, false, "", logger);
						if(exitStatus1 != 0)
							logger.log(Level.WARNING, "Creation of symlink from  "+ oNmo + " to "+ nNmo+ " failed.");
					} catch(Exception e)
					{
						logger.log(Level.WARNING, cmd + " failed with message=" +e.getMessage() );
						e.printStackTrace();
					}
				}
			} else
			{
				logger.log(Level.WARNING, "File  "+ oNmo+ "doesn't exists.");
			}
		}
	}

	/**
	 * Same steps as moveNmo, applied to sbin/nmosudo.
	 */
	public static void moveNmoSudo(String newOracleHome, String oldOracleHome, String oldAgentBase)
	{
		// check the os.name 
		if(!PlatformInterface.IS_WINDOWS)
		{
			String nNmo =  newOracleHome+FS+"sbin"+FS+"nmosudo";
			String oNmo = oldOracleHome+FS+"sbin"+FS+"nmosudo";
			// For 12.1.0. homes nmosudo is looked up under the grandparent of the old home, as for
			// nmo.
			if(oldOracleHome.contains("12.1.0."))
			{
				//extract oldAgentBase from the old oracle home, since 12c agentBaseDir doesn't exist in agent properties.
				oldAgentBase = new File(new File(oldOracleHome).getParent()).getParent();
				logger.log(Level.WARNING, "oldAgentBaseDir  "+ oldAgentBase);
				oNmo = oldAgentBase+FS+"sbin"+FS+"nmosudo";
			}
			File oldNmo = new File( oNmo);
			File newNmo = new File(nNmo);
			//Checking NMO exist at old location and it is not there at new location
			if(oldNmo.exists() && !newNmo.exists())
			{
				// Move NMOSUDO from old location to new loactio
				boolean exitStatus = oldNmo.renameTo(newNmo);
				if(!exitStatus)
				{
					logger.log(Level.WARNING, "Move "+ oNmo + " to "+ nNmo+ " failed.");
				}else
				{
					// create symlink from old nmp to new nmo.
					String cmd = "ln -s "+nNmo+ " "+ oNmo;
					try
					{
						int exitStatus1 = AgentInstaller.execCommand(cmd, false, "", logger);
						if(exitStatus1 != 0)
							logger.log(Level.WARNING, "Creation of symlink from  "+ oNmo + " to "+ nNmo+ " failed.");
					} catch(Exception e)
					{
						logger.log(Level.WARNING, cmd + " failed with message=" +e.getMessage() );
						e.printStackTrace();
					}
				}
			} else
			{
				logger.log(Level.WARNING, "File  "+ oNmo+ "doesn't exists.");
			}
		}       
	}
	/**
	 * Reads VERSION from both homes' agentimage.properties, removes the dots and compares the
	 * results as integers.
	 */
	public static boolean agentVersionModified()
	{
		String oldVersion=AgentInstaller.getValue("VERSION", oldHome+FS+"sysman"+FS+"install"+FS+"agentimage.properties");
		logger.log(Level.INFO, "Inside agentVersionModified method ...");
		String newVersion = AgentInstaller.getValue("VERSION", oracleHome+FS+"sysman"+FS+"install"+FS+"agentimage.properties");
		// Compare the versions as numbers with the dots removed
		oldVersion = oldVersion.replaceAll("\\.","");
		newVersion = newVersion.replaceAll("\\.","");
		logger.log(Level.INFO, "Old Version:"+ oldVersion);
		logger.log(Level.INFO, "New Version:"+ newVersion);
		// A value that is not numeric after removing dots throws NumberFormatException, which
		// reaches runUpgradeConfig's catch before the start and triggers a restore.
		if( Integer.parseInt(newVersion) > Integer.parseInt(oldVersion))
			return true;
		return false;
	}
}
