/*
 * Copies one local file to a remote host over SFTP, creating the remote directory when needed and
 * skipping the copy when a file of the same name is already there. The command-line entry checks
 * its five arguments, then calls connect, upload and disconnect in that order. connect must
 * succeed first, because upload, createFolder and disconnect use the SSH client, session and SFTP
 * client that it stores in fields. Failures in connect and upload surface as exceptions, which
 * main reports before exiting with status 1.
 */
package oracle.sysman.ahf.operation.exadata;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.EnumSet;

import oracle.sysman.gcagent.common.SshdUtils;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.future.AuthFuture;
import org.apache.sshd.client.future.ConnectFuture;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.sftp.client.SftpClient;
import org.apache.sshd.sftp.client.SftpClient.Handle;
import org.apache.sshd.sftp.client.SftpClient.OpenMode;
import org.apache.sshd.sftp.client.SftpClientFactory;

/*This Sftp client connects to remote host and copy given file.AHF installer in 
 * this case to target compute node
 * 
 */
public class AHFSftpClient {
	
	/**
	 * Timeout in milliseconds, used both when waiting for the connection and when waiting for
	 * authentication in connect.
	 */
	private final long SSH_TIMEOUT = 60000;
	private SshClient sshClient;
	private SftpClient sftpClient;
	private ClientSession clientSession;
	
	private String username;
	private String host;
	private String password;
	private int port;
	
	public AHFSftpClient(String username,String password,String host) {
		this.username = username;
		this.password = password;
		this.host = host;
	    // The port is fixed at 22 and nothing else in the class changes it.
	    this.port = 22;
	}

    /*
     *  Connects to a remote computer via SSH
     */
	public void connect() throws Exception {
		try {
			// The order matters here: the client is started, the session is opened within the
			// timeout, host key checking is turned off through SshdUtils, the password is added
			// and authentication runs. The SFTP client is created only after authentication
			// succeeds. An IOException is wrapped with the host and user, while a rejected login
			// throws a plain Exception.
			sshClient = SshdUtils.getDefaultClient();
			sshClient.start();
			
		    System.out.println("\nAHFSCPClient: SSH client started...");
		    ConnectFuture connectFuture = sshClient.connect(this.username, this.host, this.port);
		    // Create and set properties for clientSession
		    clientSession = connectFuture.verify(SSH_TIMEOUT).getSession();
		    SshdUtils.testTurnOffHostKeyChecking(clientSession);
			
		    // A null or empty password adds no password identity in this call.
		    if ((password != null)&&(!password.isEmpty()))
		      clientSession.addPasswordIdentity(password);
		    
		    AuthFuture authFuture = clientSession.auth();
		    boolean authSuccess = authFuture.verify(SSH_TIMEOUT).isSuccess();
		    if (authSuccess) {
		       System.out.println("AHFSCPClient: Connected to address: " + clientSession.getConnectAddress().toString());
			       SftpClientFactory factory = SftpClientFactory.instance();
			       sftpClient = factory.createSftpClient(clientSession);
			       System.out.println("AHFSCPClient: sftp client session created");
		    } else 
		       throw new Exception("AHFSCPClien failed to connect to host:" + this.host + " user:" + this.username+ " authentication failed" );

		} catch (IOException e) {
		    throw new Exception("AHFSftpClient:Failed to connect to host: " + this.host +  
					" by user: " + this.username + " on port 22", e);
		} 
		
	}
      
	/**
	 * Tests whether a path exists by opening it for reading and running stat on the handle, which
	 * is closed in the finally block. Any exception from open or stat yields false, so a missing
	 * path and one that cannot be opened count alike.
	 */
	private boolean remoteEntityExists(String entityName) {
     
		try {
			  System.out.println("AHFSftpClient: Check if remote path/file - " + entityName + " exist");
			  Handle handle = sftpClient.open(entityName, EnumSet.of(OpenMode.Read));
			  try {
				  sftpClient.stat(handle);
			  } finally {
				  sftpClient.close(handle);
			  }
			  System.out.println("AHFSftpClient: Remote path/file - " + entityName + " exist");
			  return true;
		} catch (Exception e) {
			   return false;
		}
	}
	
	/**
	 * Returns false at the first entry other than "." or "..". A listing that holds only those two
	 * entries returns true, and errors from readDir propagate.
	 */
	private boolean remoteDirIsEmpty(String dir) throws IOException {
		for (SftpClient.DirEntry entry : sftpClient.readDir(dir)) {
			String name = entry.getFilename();
			if (!".".equals(name) && !"..".equals(name))
				return false;
		}
		return true;
	}
	
	public void upload(String localFile,String remotePath) throws Exception {
	    System.out.println("AHFSftpClient: Uploading -" + localFile + " to remote location - " + this.host + remotePath);
		// Example: localFile "/tmp/ahf.zip" and remotePath "/opt/stage" give destinationFile
		// "/opt/stage/ahf.zip", joined with the local File.separator.
		String fileName = Paths.get(localFile).getFileName().toString();
		boolean ahfInstallerExists = false; 
		String destinationFile = remotePath + File.separator + fileName;
	    // Check if the AHF installer exist if it exist return.
        ahfInstallerExists =  remoteEntityExists(destinationFile);	
	    // When the destination file already exists, the method returns without transferring
	    // anything.
	    if (!ahfInstallerExists) {
	    	System.out.println("AHFSftpClient: Start transfer of AHF installer  -" + destinationFile);
	       // A missing directory is made with a single mkdir, so its parent must already exist. An
	       // existing empty directory is removed and made again. A non-empty one is left as it is.
	       if (!remoteEntityExists(remotePath)) {
	    	   System.out.println("AHFSftpClient: Create remote directory " + remotePath);
	    	   sftpClient.mkdir(remotePath);
	    	} else if (remoteDirIsEmpty(remotePath)) {
	    	   System.out.println("AHFSftpClient: Re-create remote directory " + remotePath);
	    	   sftpClient.rmdir(remotePath);
	    	   sftpClient.mkdir(remotePath);
	    	}
	       
	       // Now send file
		    try (OutputStream outputStream =  sftpClient.write(destinationFile,OpenMode.Create,OpenMode.Write)) {
		    	// The whole file is read into memory and written in one call. Any failure is
		    	// rethrown with only its message, not its cause.
		    	byte[] fileContent = Files.readAllBytes(Paths.get(localFile));
		    	outputStream.write(fileContent);
		    	Thread.sleep(60000);
		    	outputStream.flush();
		    } catch (Exception e) {
		     throw new Exception( "AHFSftpClient: Failed to transfer " + localFile + " -> " + remotePath + 
					          ", reason: " + e.getMessage());
		    }
	        // Success is confirmed by checking that the destination path exists after the stream
	        // is closed.
	        if (remoteEntityExists(destinationFile)) {
	        	System.out.println("AHFSftpClient: AHF installer uploaded to remote target");
	        } else {
	          System.out.println("AHFSftpClient: Failed to upload AHF installer to remote target");
	          throw new Exception("AHFSftpClient: Failed to upload AHF installer to remote target");
	        }  
		    
		}
    }

	/**
	 * Returns early if the full path already exists. Otherwise it splits the path on
	 * File.separator and turns each element into the running prefix. For example, "/a/b/c" splits
	 * to "", "a", "b", "c" and becomes "", "/a", "/a/b", "/a/b/c". It then skips the empty prefix
	 * and creates each missing prefix from the top down. Any failure is wrapped in an IOException.
	 */
	public void createFolder(String folder) throws IOException {
       
        if (remoteEntityExists(folder))
      	   return;
        try {
		       String[] folders = folder.split(File.separator);
		       
		       for (int i = 1; i < folders.length; i++) {
		    	   folders[i] = folders[i-1] + File.separator + folders[i];     	   
		       }
		       
		       for (String f : folders) {
		    	    if (!f.isEmpty() && (!remoteEntityExists(f)))
		    	    	sftpClient.mkdir(f);
		       }
        } catch(Exception e) {
        	 throw new IOException("AHFSftpClient: Failed to create  directory - ",e);
        }
	}
	
	/**
	 *  Disconnect SSH connections
	 */
	public void disconnect() {
		// The SFTP client and the session are closed only while the session is open, and
		// IOExceptions on close are ignored. sshClient.stop runs in every case, so connect must
		// have been called first.
		if (clientSession != null && clientSession.isOpen()) {
		   try {  
		     sftpClient.close();
		     System.out.println("AHFSftpClient: SFftpClient is closed.");
		     clientSession.close();
		   } catch (IOException e) {}
		}
	   sshClient.stop();
	   System.out.println("AHFSftpClient: SSHClient is disconnected.\n");
	}

	/**
	 * Expected arguments, in order: username, password, host, local file, remote directory. The
	 * file name must contain "AHF-LINUX_v", and the file must exist and be readable.
	 */
	public static void main(String args[]) {
       if(args.length != 5) {
        	System.out.println("ERROR: AHFSftpClient wrong argument list.");
        	System.exit(1);
        }
        
           File ahfZipFile = new File (args[3]);
           if ((!ahfZipFile.getName().contains("AHF-LINUX_v"))) {
              System.out.println("ERROR: AHFSftpClient invalid argument passed " + ahfZipFile.getAbsolutePath());
              System.exit(1);
           }
           if (!ahfZipFile.exists() || !ahfZipFile.canRead()) {
               System.out.println("ERROR: AHFSftpClient file does not exist or no read permission " + ahfZipFile.getAbsolutePath());
               System.exit(1);
           }
        // The first metioned compute node
        AHFSftpClient sshClient = new AHFSftpClient(args[0],args[1],args[2]);
		
		try { 
			 sshClient.connect();
			 sshClient.upload(args[3], args[4]);
		} catch (Exception e) {
        	System.out.println("ERROR: AHFSftpClient upload operation failed. " + e.getMessage());	
        	System.exit(1);
        } finally {
        	sshClient.disconnect();
        } 
		 // Reached only when both connect and upload have returned without throwing.
		 System.out.println("AHFSftpClient: AHF Installer copy operation PASSED. ");
         System.exit(0);
        
	}
}
