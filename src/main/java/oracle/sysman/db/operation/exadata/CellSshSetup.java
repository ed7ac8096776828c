/*
 * Sets up key-based SSH from the local host to a remote host for the account held in
 * remoteSshUser. The constructor reads the remote hostname, login user and password as lines from
 * standard input. main repeats the same steps with two instances, first for DSA and then for RSA.
 * generateSshKey finds or creates the key pair under $EMDROOT/.ssh. isPasswordlessSshConfigured
 * tries a non-interactive ssh with that key. Only if that fails does setupPasswordlessSsh log in
 * with the password and append the public key to the remote authorized_keys. Local commands go
 * through executeCommand, whose StreamGobbler threads drain the process output into builders.
 */
package oracle.sysman.db.operation.exadata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import oracle.sysman.gcagent.common.SshdUtils;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.channel.ChannelExec;
import org.apache.sshd.client.session.ClientSession;

/*
 * Setup passwordless SSH between compute node and cells.
 */

public class CellSshSetup {
  public static final String ID_RSA = "id_rsa";
  public static final String ID_RSA_PUB = "id_rsa.pub";
  public static final String ID_DSA = "id_dsa";
  public static final String ID_DSA_PUB = "id_dsa.pub";
  /**
   * Echoed at the end of the remote setup command. The read loop in setupPasswordlessSsh watches
   * stdout for it to know the command ran to the end.
   */
  public static final String DONE_MARKER = "EM_SSH_DONE";
  public static final int BUF_SIZE = 65536;

  int sshPort = 22;
  /**
   * Account whose authorized_keys receives the key. When it equals CELL_MONITOR, the check command
   * in isPasswordlessSshConfigured changes.
   */
  String remoteSshUser = "cellmonitor";
  String remoteHostname = "";
  String remoteHostUser = "";
  String remoteHostPassword = "";
  String sshPubKey = "";
  /**
   * Starts as a bare file name. generateSshKey replaces it with the private key's absolute path,
   * which isPasswordlessSshConfigured then passes to ssh -i.
   */
  String keyFileName = ID_DSA;
  String encryptionAlgo = "dsa";
  String pvtKeyFileName = ID_DSA;
  String pubKeyFileName = ID_DSA_PUB;

  public static final String CELL_MONITOR = "cellmonitor";
  
  /**
   * An empty public key ends main at once, so a DSA failure also skips the RSA pass.
   */
  public static void main(String args[]) {
    CellSshSetup setupDSA = new CellSshSetup(args);
    setupDSA.setEncryptionAlgo("dsa");
    String pubKey = setupDSA.generateSshKey();
    if (pubKey.equals("")) {
		System.out.println("DSA public key not present");
		return;
    }
    if (!setupDSA.isPasswordlessSshConfigured()) {
      setupDSA.setupPasswordlessSsh();
    }

    CellSshSetup setupRSA = new CellSshSetup(args);
    setupRSA.setEncryptionAlgo("rsa");
    pubKey = setupRSA.generateSshKey();
    if (pubKey.equals("")) {
		System.out.println("RSA public key not present");
		return;
    }
    if (!setupRSA.isPasswordlessSshConfigured()) {
      setupRSA.setupPasswordlessSsh();
    }
  }

  /**
   * Any value other than "dsa" selects the RSA file names, while encryptionAlgo keeps the given
   * value for the ssh-keygen -t option.
   */
  public void setEncryptionAlgo(String algo) {
    encryptionAlgo = algo;
    if("dsa".equals(algo)) {
      pvtKeyFileName = ID_DSA;
      pubKeyFileName = ID_DSA_PUB;
    } else {     // default
      pvtKeyFileName = ID_RSA;
      pubKeyFileName = ID_RSA_PUB;
    }
  }

  /*
   * Constructor reads in user input to get information required
   * for setting up passwordless ssh
   */
  public CellSshSetup(String args[])
  {
    // Each read error prints a message and exits with status 1. At end of input, readLine returns
    // null and that value is stored as is.
    BufferedReader stdin = null;
    try {
       stdin = new BufferedReader( new InputStreamReader(System.in, "UTF-8"));
    } catch (UnsupportedEncodingException ioe) {
	 ioe.printStackTrace();
	 System.exit(1);
    }

    // Read cell hostname
    try {
	remoteHostname = stdin.readLine();
    } catch (IOException ioe) {
	System.out.println("Cannot read remoteHostname");
	System.exit(1);
    }

    // Read cell remoteHostUser
    try {
	remoteHostUser = stdin.readLine();
    } catch (IOException e) {
	System.out.println("Cannot read remoteHostUser");
	System.exit(1);
    }

    // Read cell remoteHostPassword
    try {
	remoteHostPassword = stdin.readLine();
    } catch (IOException e) {
	System.out.println("Cannot read remoteHostPassword");
	System.exit(1);
    }

  }


  /*
   * Generate ssh user key
   */ 
  public String generateSshKey() {
      // check if public key is present under $EMDROOT/.ssh, 
      // if not run ssh-keygen to create it.
      String emdRoot = System.getenv("EMDROOT");
      String sshDirPath = emdRoot + File.separator + ".ssh";
      File sshDir = new File(sshDirPath);
      File pubKeyFile = new File(sshDir, pubKeyFileName);
      File privKeyFile = new File(sshDir, pvtKeyFileName);
      // A readable public key is reused. Otherwise ssh-keygen runs with an empty passphrase and
      // writes the private key at privKeyFile and the public key at that path plus ".pub", which
      // matches pubKeyFileName for both algorithms.
      if(pubKeyFile.canRead()) {
	  keyFileName = privKeyFile.getAbsolutePath();
	  sshPubKey = readPublicKey(pubKeyFile);
      } else {
	  sshDir.mkdirs();
	  // ssh-keygen -t encryptionAlgo -N "" -f <keyfilename>
	  String[] cmdArray = {"ssh-keygen", "-t", encryptionAlgo, "-N", "", "-f", privKeyFile.getAbsolutePath()};
	  StringBuilder output = new StringBuilder();
	  StringBuilder error = new StringBuilder();
	  int rc = executeCommand(cmdArray, "", output, error);
	  // On failure, sshPubKey is returned unchanged. On a fresh instance it is still empty, which
	  // main treats as no key.
	  if(rc != 0) {
	      System.out.println("ssh-keygen failed " + rc + " " + cmdArray);
	      return sshPubKey;
	  }
	  sshPubKey = readPublicKey(pubKeyFile);
          keyFileName = privKeyFile.getAbsolutePath();
      }
      sshPubKey.trim();
      return sshPubKey;
  }

   /**
    * Returns only the first line of the file. It returns an empty string if the file is empty or
    * an IOException occurs, which is printed.
    */
   public  String readPublicKey(File pubKeyFile) {
       String sshPubKey = "";
       try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(pubKeyFile), "UTF8"))) {
          String line = in.readLine();
          if (line != null) {
             sshPubKey = line;
          }
       } catch (IOException e) {
      	  System.out.println(e);
       }
       return sshPubKey;
   }

  /*
   * Call ssh command with empty input stream
   * If this gives exit code 0, then we have passwordless
   * ssh working
   */
  public boolean isPasswordlessSshConfigured() {
      // NumberOfPasswordPrompts=0 makes ssh fail instead of asking for a password, so exit code 0
      // means key login worked and the remote command succeeded.
      String command = CELL_MONITOR.equals(remoteSshUser) ? "cellcli  -e 'list cell attributes msStatus'" : "ls"; 
      String sshCommand = "ssh -o NumberOfPasswordPrompts=0 -o StrictHostKeyChecking=no -i " + keyFileName + " -l " + remoteSshUser + " -p " + sshPort + " "+ remoteHostname + " " + command;
      int exitVal = executeCommand(sshCommand);
      return (exitVal == 0);
  }


  /*
   * Execute command using Runtime.exec, writing the given input to its stdin.
   */
  public int executeCommand(String command, String inputStr, 
			    StringBuilder output, 
			    StringBuilder error) {
    int exitVal = 0;
    try {
       // Execute command
       Runtime rt = Runtime.getRuntime();
       Process proc = rt.exec(command);
       OutputStream input = proc.getOutputStream();
       // The input is written and the stream closed before the readers start, so the child sees
       // end of input right after inputStr.
       PrintWriter pw = new PrintWriter(new OutputStreamWriter(input, "UTF-8"), true);

       // Write the expected input to stdin
       pw.print(inputStr);
       pw.flush();
       pw.close();


       // Any error message?
       StreamGobbler errorGobbler = new
            StreamGobbler(proc.getErrorStream(), "ERROR", error);
            // Any output?
       StreamGobbler outputGobbler = new
            StreamGobbler(proc.getInputStream(), "OUTPUT", output);

            // Kick them off
       errorGobbler.start();
       // Both streams are read on their own threads while waitFor blocks, so neither pipe fills up
       // and stalls the child. The joins after waitFor make sure the builders are complete before
       // they are printed.
       outputGobbler.start();

       exitVal = proc.waitFor();
       errorGobbler.join();
       outputGobbler.join();
       System.out.println("exec code " + command + " exit code " + exitVal);
       System.out.println("output " + output.toString());
       System.out.println("error " + error.toString());
    } catch (Throwable t) {
       // Any Throwable, including an interrupt during waitFor, is reported as exit code 1.
       t.printStackTrace();
       exitVal = 1;
    }
    return exitVal;
  }
  
  public int executeCommand(String[] cmdArray, String inputStr, 
			    StringBuilder output, 
			    StringBuilder error) {
    int exitVal = 0;
    try {
      // Execute command
      Runtime rt = Runtime.getRuntime();

      // The array form passes each element as one argument, so the empty passphrase after -N
      // reaches ssh-keygen as its own argument.
      Process proc = rt.exec(cmdArray);
      OutputStream input = proc.getOutputStream();
      PrintWriter pw = new PrintWriter(new OutputStreamWriter(input, "UTF-8"), true);

      // Write the expected input to stdin
      pw.print(inputStr);
      pw.flush();
      pw.close();

      // Any error message?
      StreamGobbler errorGobbler = new
	StreamGobbler(proc.getErrorStream(), "ERROR", error);
      
      // Any output?
      StreamGobbler outputGobbler = new
	StreamGobbler(proc.getInputStream(), "OUTPUT", output);
      
      // Kick them off
      errorGobbler.start();
      outputGobbler.start();
      
      exitVal = proc.waitFor();
      errorGobbler.join();
      outputGobbler.join();
      System.out.println("exec code " + cmdArray + " " +  exitVal);
    } catch (Throwable t) {
      t.printStackTrace();
      exitVal = 1;
    }
    return exitVal;
  }
  
  
  public int executeCommand(String command) {
    StringBuilder output = new StringBuilder();
    StringBuilder error = new StringBuilder();
    return executeCommand(command, "",   output, error);
  }

 /**
  * A single client shared by all instances, created lazily under the class lock. Both passes in
  * main reuse it, and start is called on it on each setup.
  */
 private static SshClient sshClnt = null;

 private synchronized static SshClient getSshClient() { 
   if(sshClnt == null) {
     sshClnt = SshdUtils.getDefaultClient();
   }
   return sshClnt;
 }

 /*
   * Add the public key to the remote authorized_keys over ssh, with input set to null.
   */
  public void setupPasswordlessSsh() {

    ClientSession session = null;
    ChannelExec  channel = null;
    String command;
    try{
       SshClient sshClient = getSshClient();
       sshClient.start();
      
       session = sshClient.connect(remoteHostUser, remoteHostname, sshPort).verify().getSession();
       session.addPasswordIdentity(remoteHostPassword);
       SshdUtils.testTurnOffHostKeyChecking(session);
       session.auth().verify();
       String remoteKeyFile = "~" + remoteSshUser + "/.ssh/authorized_keys";
       String remoteSshDir = "~" + remoteSshUser + "/.ssh";
       // The remote script creates the .ssh directory with mode 700. It appends the key only when
       // grep -qs finds no line already containing it, and after that append it sets
       // authorized_keys to 644 and changes ownership to remoteSshUser. The marker is echoed in
       // every case. The key is enclosed in single quotes inside the double-quoted bash -c
       // argument.
       command =  
            "bash -c \"mkdir -pm 700 " + remoteSshDir + 
	     "; if ! grep -qs '" + sshPubKey + "' " + remoteKeyFile + 
	     "; then if echo '" + sshPubKey + "' >> " + remoteKeyFile + 
	     "; then chmod 644 " + remoteKeyFile + 
	     "; fi; chown -R " + remoteSshUser + " " + remoteSshDir + "; fi " +
	      "; echo " + DONE_MARKER + "; \""
	     ;
       channel = session.createExecChannel(command);
       // No standard input is attached to the remote command.
       channel.setIn(null);
       System.out.println("setup command: " + command);
       byte[] buf = new byte[BUF_SIZE];
       channel.open().verify();
       
       InputStream channelErr = channel.getInvertedErr();
       StringBuilder err = new StringBuilder();
       InputStream channelOut = channel.getInvertedOut();
       StringBuilder out = new StringBuilder();
       boolean done = false;
       // Polls both streams until the channel is closed. After a stdout chunk it loops straight
       // back to read stdout again. Once the channel is closed, it keeps reading only while stdout
       // still has data and the marker has not yet been seen.
       while(true){
	 if(channelOut.available() > 0) {
	   int i = channelOut.read(buf, 0, BUF_SIZE);
	   if(i >= 0) {
	     String str = new String(buf, 0, i);
	     if(str.indexOf(DONE_MARKER) >= 0)
	       done = true;
	     out.append(str);
	     continue;
	   }
	 }
	  
	 while(channelErr.available() > 0) {       
	   int i = channelErr.read(buf, 0, BUF_SIZE);
	   if(i < 0) {
	     break;
	   }
	   String str = new String(buf, 0, i);
	   err.append(str);
	 }
	       
	 // Keep polling until the channel is closed and its output, up to the done marker, is read
	 if(channel.isClosed()) {
	   if(!done && channelOut.available() > 0) {
	     continue;
	   }
	   break;
	 }
      }
      // Exit status and output are only printed. Errors are printed and swallowed, so main is not
      // told whether setup worked.
      System.out.println("Jsch exit-status: " + channel.getExitStatus());
      System.out.println("OUT2 : " + out.toString());
      System.out.println("ERR : " + err.toString());
    } catch(Exception e) {
      System.out.println(e); 
    }
    finally {
      // Channel and session are closed at once, not gracefully, on every path, including after an
      // exception.
      if(channel != null) {
	channel.close(true);
      }
      if(session != null) {
	session.close(true);
      }
    }
    
  }
    
  /**
   * Reads a stream line by line, echoes each line to stdout and appends it to the shared builder
   * without line breaks. For example, output "a\nb" is stored as "ab".
   */
  class StreamGobbler extends Thread {
     InputStream is;
     String type;
     StringBuilder buf;

     StreamGobbler(InputStream is, String type, StringBuilder buf) {
        this.is = is;
        this.type = type;
        this.buf = buf;
     }

     /**
      * Ends when the stream reaches end of input, which happens when the process closes it. An
      * IOException only prints a stack trace.
      */
     public void run() {
        try {
           InputStreamReader isr = new InputStreamReader(is, "UTF-8");
           BufferedReader br = new BufferedReader(isr);
           String line = null;
           while ((line = br.readLine()) != null) {
                buf.append(line);
		              System.out.println(line);
           }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
      }
   }
}
