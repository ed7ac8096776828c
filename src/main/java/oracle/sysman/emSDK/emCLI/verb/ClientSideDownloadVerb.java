package oracle.sysman.emSDK.emCLI.verb;

import HTTPClient.NVPair;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emCLI.CLIClientUtil;
import oracle.sysman.emCLI.DownloadFileUtil;
import oracle.sysman.emCLI.StreamUtility;
import oracle.sysman.emCLI.omsbrowser.OMSBrowser;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.DownloadFileInfo;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Option;

public class ClientSideDownloadVerb extends RemoteVerb
{
	private Vector m_downloadedFiles;

	public ClientSideDownloadVerb()
	{
		super();
		m_downloadedFiles = new Vector();
	}

	/**
	    This method first runs preProcess() and, if successful, invokes a remote verb to get one or more
	    paths to files to be downloaded. Then, if successful, it calls the downloadOneFile() method repeatedly
	    for each path returned. Note that the remote verb can return a single file in stdout of the command.
	 	Other implementations of this method could have the remote verb place the file in a special location
	 	unique to the verb, for example. 
	    */

	public int execute(Command command, PrintStream out, PrintStream err)
	{
		// Any nonzero status from preProcess stops the verb before the remote call is made.
		int exitStatus = preProcess(command, out, err);
		if (exitStatus != 0)
		{
			return exitStatus;
		}
		ByteArrayOutputStream bos = null;
		ByteArrayOutputStream bos_err = null;

		try
		{
			// Remote stdout is buffered in memory so it can be parsed one line at a time, each
			// line being one serialized DownloadFileInfo.
			bos = new ByteArrayOutputStream();
			bos_err = new ByteArrayOutputStream();

			// call super.execute() - gets the file list
			int result = super.execute(command, new PrintStream(bos), new PrintStream(bos_err));

			if (result == 0)
			{
				// An empty file list reads no lines, so no download happens but postProcess still
				// runs and 0 is returned.
				BufferedReader breader = new BufferedReader(new StringReader(bos.toString()));
				DownloadFileInfo fileinfo= null;
				while (true)
				{
					String line = breader.readLine();
					if (line == null)
						break;
					fileinfo = DownloadFileUtil.deserialize(line);
					 
					// Files are fetched in server order, and the first failure stops the loop, so
					// files already saved stay on disk.
					result = downloadOneFile(command, fileinfo, out, err);
					if (result != 0)
					{
						err.println("Error: download failed for " + fileinfo.getFilename());
						return result;
					}
				}
				postProcess(command, out, err);
				return result;
			}
			else
			{
				// On a failed remote call only the buffered stderr is printed; buffered stdout is
				// dropped.
				err.println("Error :" + bos_err);
				return result;
			}
		}
		catch (IOException e)
		{
			err.println(e);
			return -1;
		}
		finally
		{
			try
			{
				if (bos != null)
				{
					bos.close();
				}
				if (bos_err != null)
				{
					bos_err.close();
				}
			}
			catch(IOException e)
			{
			}
		}
	}


	public  int downloadOneFile(Command command, DownloadFileInfo fileinfo, PrintStream out, PrintStream err)
	{
		String query= null;
		OutputStream os = null;
		ByteArrayOutputStream bos = null;
		
		try
		{
			// This buffer is never used for the transfer; bytes go to the stream from
			// getOutputStream.
			bos = new ByteArrayOutputStream();
			
			String fileline = fileinfo.getFilename();
			// Only the base name is kept, so the file lands in the current directory and two
			// remote files with the same base name overwrite each other.
			String filename = getLocalFilename(fileline);
			
			out.println("Downloading "+ filename);
			os = getOutputStream(filename);
		
			String s = DownloadFileUtil.serialize(fileinfo);
			
			// Each call adds one more option to the shared command, so later files carry the
			// options from earlier calls too.
			Option o = new Option("_downloadfilename_", s);

			command.addOption(o);
						
			int result = download(command,os,err);

			if(result == 0)
			{
				out.println("File saved as " + filename);
				// Only files whose download returned 0 are recorded in getDownloadedList.
				m_downloadedFiles.add(filename);
			}

			return result;
		}
		catch(Exception e )
		{
			err.println("Error:" + e);
			return -1;
		}
		finally
		{
			try
			{
				if(os != null)
					os.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Subclasses can override this to send the bytes somewhere other than a local file.
	 */
	public OutputStream  getOutputStream(String filename) throws Exception
	{
		return new FileOutputStream(filename);
	}

	/** This method returns a unique filename for the downlaoded file that is based on
	    the remote filename. For example, in the above implementation, it just strips the path from the remote name.
	    Other implementations of this method could return a filename unique to the session, of instalation for example.*/

	public  String getLocalFilename(String fileline)
	{
		// Backslashes are normalized first so Windows-style remote paths are also stripped, e.g.
		// "a\\b/c.zip" gives "c.zip".
		fileline = fileline.replace("\\", "/");
		int index = 0;
		index = fileline.lastIndexOf('/');
		if( index >= 0)
		{
			return fileline.substring(index+1);
		}
		else
		{
			return fileline;
		}
	}

	/** This is the final download method which actually downlads the file to the client. This is specifically designed
	 	for downloading binary files since there is no encoding/decoding. The remote verb can safely write the file
	 	to the response stream as is and the OMSBrowser's getPage() method will pull in the bytes and write them to the 
	 	output stream provided. It is up to subclasses to setup the output stream appropirately, for example, in case
	 	of multiple file downloads.  */
  
	public final int download(Command command, OutputStream out,PrintStream err)
				throws Exception  
	{
 		String query = null;
		try
		{

			// UTF-8 is always supported, so this failure is treated as fatal and rethrown as an
			// Error instead of a return code.
			query = OMSBrowser.getURLQuery(command, "UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			Logging.getLogger().log(Level.SEVERE,"",e);
			Error ex  = new Error(e);
			throw ex;
		}
		InputStream in = null;
		try
		{
			CLIClientConfigurationManager conf;
			conf = CLIClientConfigurationManager.establishUserConfigurationManager(false);

			// A missing local home gives exit code 248 before any network access.
			if( conf.getLocalHome() == null )
			{
				ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(),command.getLocale());
				String msg = MessageUtil.getMessage(rb , "CLI-20121");
				err.println(msg);
				return  248;
			}
	
			/* client host name */ 
			String clientHostName =  CLIClientUtil.getLocalHostName();
			// If the emcli.dir property is unset, new File(null) throws NullPointerException,
			// which the catch below turns into exit code 255.
			String emcliInstalledLoc = System.getProperty("emcli.dir");
			File installedLocFile = new File(emcliInstalledLoc);
			emcliInstalledLoc = installedLocFile.getCanonicalPath(); 
			String instanceHome = CLIClientConfigurationManager.getLocalDir().toString();

			File instanceHomeFile = new File(instanceHome);
			instanceHome = instanceHomeFile.getCanonicalPath();

			// These three headers tell the server which client host, install location and instance
			// home the request came from.
			NVPair []headers = new NVPair[3];

			headers[0] = new NVPair ("X-ORCL-EMCLI-CLIENT_HOSTNAME", clientHostName );
			headers[1] = new NVPair ("X-ORCL-EMCLI-INSTALL_LOC", emcliInstalledLoc);
			headers[2] = new NVPair ("X-ORCL-EMCLI-INSTANCE_HOME", instanceHome);
	
			OMSBrowser omsb = new OMSBrowser(conf);
			omsb.getOMSURL();
      
			omsb.setCustomAttribFile(conf.getCustAttribFile());
			omsb.setExecutingVerb(command);
  
			in = omsb.getPage("/em/console/cli",query,null, headers, command.getLocale());

		}
		catch(Exception e)
		{
			Logging.getLogger().log(Level.SEVERE,"",e);
			err.println(e.getMessage());
			// Any failure while setting up or fetching the page gives exit code 255, and the
			// output stream stays empty.
			return 255;
		}

		// This runs outside the try, so an IOException while copying propagates to the caller
		// instead of becoming 255.
		StreamUtility.pipeAndClose(in, out);

		return 0;
		
	}

	/**
	 * Hook run before the remote call; a nonzero return aborts execute.
	 */
	public int preProcess(Command command, PrintStream out, PrintStream err)
	{
		return 0;
	}

	public void postProcess(Command command, PrintStream out, PrintStream err)
	{
		out.println("File(s) downloaded successfully");
	}

	public Vector getDownloadedList()
	{
		return m_downloadedFiles;
	}

}
