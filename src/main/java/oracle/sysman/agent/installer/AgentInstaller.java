package oracle.sysman.agent.installer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import oracle.sysman.agent.util.PlatformInterface;

/**
 * The agent installer's shared state (the homes it works on, its log) and the file and process
 * steps that the install and upgrade run.
 */
public class AgentInstaller
{
  public static String oracleHome = "";
  public static String agentInstHome = "";
  public static String agentBaseDir = "";
  public static String hostname = "";
  public static String backupDir = "";
  public static Logger logger = Logger.getLogger("AgentInstaller");

  private static final String FS = File.separator;
  /** The agent homes of this host, one a line, where the system keeps them. */
  private static final String[] ORAGCHOMELIST = { "/etc/oragchomelist", "/var/opt/oracle/oragchomelist" };

  /**
   * Adds a log file under the install logs of the instance home (or else of the agent base
   * directory) to the installer's logger.
   */
  public static void setLogLocation()
  {
    String base = !agentInstHome.equals("") ? agentInstHome : agentBaseDir;
    if (base == null || base.equals(""))
      return;
    File logDir = new File(base + FS + "install" + FS + "logs");
    try
    {
      logDir.mkdirs();
      String stamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
      FileHandler handler = new FileHandler(new File(logDir, "agentInstall" + stamp + ".log").getPath());
      handler.setFormatter(new SimpleFormatter());
      logger.addHandler(handler);
      logger.setLevel(Level.ALL);
    }
    catch (IOException e)
    {
      logger.log(Level.WARNING, "Cannot write the install log under " + logDir + ": " + e.getMessage());
    }
  }

  /**
   * Runs a command line through the system shell; see execCommand(String[], ...).
   */
  public static int execCommand(String command, boolean quiet, String input, Logger log)
  {
    String[] cmd = PlatformInterface.IS_WINDOWS ? new String[] { "cmd", "/c", command }
                                                : new String[] { "/bin/sh", "-c", command };
    if (!quiet)
      log.log(Level.INFO, "Executing command: " + command);
    return run(cmd, input, log);
  }

  /**
   * Runs a program with its arguments, writes input to its standard input and logs its output;
   * quiet leaves the command out of the log.
   * @return the command's exit status, or -1 when it cannot be run
   */
  public static int execCommand(String[] command, boolean quiet, String input, Logger log)
  {
    if (!quiet)
      log.log(Level.INFO, "Executing command: " + String.join(" ", command));
    return run(command, input, log);
  }

  private static int run(String[] command, String input, Logger log)
  {
    try
    {
      Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
      try (OutputStream in = p.getOutputStream())
      {
        if (input != null && !input.equals(""))
          in.write((input + "\n").getBytes(StandardCharsets.UTF_8));
      }
      try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8)))
      {
        String line;
        while ((line = out.readLine()) != null)
          log.log(Level.INFO, line);
      }
      return p.waitFor();
    }
    catch (IOException e)
    {
      log.log(Level.SEVERE, "Command could not be run: " + e.getMessage());
      return -1;
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      return -1;
    }
  }

  /**
   * Copies a file or directory tree into the backup location.
   */
  public static boolean backUp(String source, String destination)
  {
    return copyDir(source, destination);
  }

  /**
   * Copies a file or directory tree, keeping file times; false when anything fails.
   */
  public static boolean copyDir(String source, String destination)
  {
    File src = new File(source);
    File dest = new File(destination);
    try
    {
      if (src.isDirectory())
      {
        dest.mkdirs();
        String[] children = src.list();
        if (children != null)
        {
          for (String child : children)
          {
            if (!copyDir(source + FS + child, destination + FS + child))
              return false;
          }
        }
        return true;
      }
      if (dest.getParentFile() != null)
        dest.getParentFile().mkdirs();
      Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      return true;
    }
    catch (IOException e)
    {
      logger.log(Level.SEVERE, "Copy of " + source + " to " + destination + " failed: " + e.getMessage());
      return false;
    }
  }

  /**
   * Deletes a file or directory tree, logging what could not be deleted.
   */
  public static boolean delete(File file, Logger log)
  {
    boolean ok = true;
    File[] children = file.listFiles();
    if (children != null)
    {
      for (File child : children)
        ok = delete(child, log) && ok;
    }
    if (file.exists() && !file.delete())
    {
      log.log(Level.WARNING, "Cannot delete " + file);
      ok = false;
    }
    return ok;
  }

  public static boolean deleteDir(File dir)
  {
    return delete(dir, logger);
  }

  /**
   * The value of key in a properties file, or "" when the file or the key is missing.
   */
  public static String getValue(String key, String propertiesFile)
  {
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(propertiesFile))
    {
      props.load(in);
    }
    catch (IOException e)
    {
      logger.log(Level.WARNING, "Cannot read " + propertiesFile + ": " + e.getMessage());
      return "";
    }
    return props.getProperty(key, "").trim();
  }

  /**
   * Writes the source file to the destination with every occurrence of from replaced by to.
   */
  public static void instantiateFile(String source, String destination, String from, String to) throws IOException
  {
    String text = new String(Files.readAllBytes(new File(source).toPath()), StandardCharsets.UTF_8);
    Files.write(new File(destination).toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Writes text to a file, replacing it and creating its directory.
   */
  public static void writeFile(String text, String file)
  {
    File f = new File(file);
    if (f.getParentFile() != null)
      f.getParentFile().mkdirs();
    try
    {
      Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException e)
    {
      logger.log(Level.SEVERE, "Cannot write " + file + ": " + e.getMessage());
    }
  }

  /**
   * BACKUP renames the instance's emctl to emctl_upgrade for the time of the upgrade; RESTORE
   * renames it back. On Windows the scripts end in .bat.
   */
  public static boolean renameEmctl(String oldHome, String instHome, String mode)
  {
    String ext = PlatformInterface.IS_WINDOWS ? ".bat" : "";
    File emctl = new File(instHome + FS + "bin" + FS + "emctl" + ext);
    File upgrade = new File(instHome + FS + "bin" + FS + "emctl_upgrade" + ext);
    File from = "RESTORE".equals(mode) ? upgrade : emctl;
    File to = "RESTORE".equals(mode) ? emctl : upgrade;
    if (!from.exists())
    {
      logger.log(Level.SEVERE, "Cannot rename " + from + ": it does not exist");
      return false;
    }
    try
    {
      Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
      return true;
    }
    catch (IOException e)
    {
      logger.log(Level.SEVERE, "Cannot rename " + from + " to " + to + ": " + e.getMessage());
      return false;
    }
  }

  /**
   * The Windows service name that emctl.bat sets (its SERVICE_NAME=... line), or "".
   */
  public static String getServiceName(String emctlBat, Logger log)
  {
    try
    {
      for (String line : Files.readAllLines(new File(emctlBat).toPath()))
      {
        int idx = line.indexOf("SERVICE_NAME=");
        if (idx >= 0)
          return line.substring(idx + "SERVICE_NAME=".length()).replace("\"", "").trim();
      }
    }
    catch (IOException e)
    {
      log.log(Level.SEVERE, "Cannot read " + emctlBat + ": " + e.getMessage());
    }
    return "";
  }

  /**
   * Replaces the old agent home by the new one in the host's list of agent homes; with
   * addIfMissing the new home is added when the old one is not listed.
   */
  public static boolean modOragchomelist(String newHome, String oldHome, boolean addIfMissing)
  {
    for (String path : ORAGCHOMELIST)
    {
      File list = new File(path);
      if (!list.isFile())
        continue;
      try
      {
        List<String> lines = new ArrayList<String>();
        boolean found = false;
        for (String line : Files.readAllLines(list.toPath()))
        {
          if (line.trim().equals(oldHome) || line.startsWith(oldHome + ":"))
          {
            lines.add(newHome + line.trim().substring(oldHome.length()));
            found = true;
          }
          else
            lines.add(line);
        }
        if (!found && addIfMissing)
          lines.add(newHome);
        Files.write(list.toPath(), lines);
        return true;
      }
      catch (IOException e)
      {
        logger.log(Level.SEVERE, "Cannot update " + path + ": " + e.getMessage());
        return false;
      }
    }
    return false;
  }

  /**
   * After a failed upgrade, puts the backed-up instance files (backupDir/agent_inst) back into
   * the instance home.
   */
  public static boolean restoreDir(String agentBaseDir, String oldHome, String newHome)
  {
    File backup = new File(backupDir + FS + "agent_inst");
    if (!backup.isDirectory())
    {
      logger.log(Level.SEVERE, "No backup of the agent instance at " + backup);
      return false;
    }
    logger.log(Level.INFO, "Restoring the agent instance home " + agentInstHome + " from " + backup);
    return copyDir(backup.getPath(), agentInstHome);
  }

  /**
   * As restoreDir, when the instance home was being moved: the backup goes back into the old
   * instance home and the partial new one is removed.
   */
  public static boolean restoreDir(String agentBaseDir, String oldHome, String newHome, String oldInstHome,
                                   String newInstHome)
  {
    String current = agentInstHome;
    agentInstHome = oldInstHome;
    try
    {
      boolean ok = restoreDir(agentBaseDir, oldHome, newHome);
      if (ok && !oldInstHome.equals(newInstHome))
        ok = deleteDir(new File(newInstHome));
      return ok;
    }
    finally
    {
      agentInstHome = current;
    }
  }
}
