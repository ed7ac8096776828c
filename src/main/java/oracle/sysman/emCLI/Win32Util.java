package oracle.sysman.emCLI;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Console;
import oracle.sysman.emSDK.emCLI.DataSecurityException;
import oracle.sysman.emSDK.emCLI.Files;
import oracle.sysman.emSDK.emCLI.Password;
import oracle.sysman.emSDK.emCLI.ProcessException;

public class Win32Util implements Console,
			Files
{	
	public String readMaskedLineFromConsole(String prompt) throws IOException
	{
		Password pass = null;
		char [] pChars = null;
		String pString = null;

		try
		{
			pass = Password.readPassword(prompt);
			pChars = pass.getPassword();
			pString = new String(pChars);
		}
		catch (DataSecurityException dse)
		{
			throw new IOException( dse.getLocalizedMessage(Locale.getDefault()));
		}
		finally
		{
			if (pChars != null)
				Password.eraseChars(pChars);
		}
		return pString;
	}
	
	public void establishUserAccessOnlyFileForLog(String fileString, boolean verify) throws IOException {
		establishUserAccessOnlyFile(fileString,verify);		
	}
	
	public void establishUserAccessOnlyFile(String file, boolean verify) throws IOException
	{
		File f = new File(file);
		f = f.getCanonicalFile();
		
		if (f.exists()) {
		   if (verify)
		      runCACLS(f);
		   return;
		}

	   f.createNewFile();
	   try
	   {
		   runCACLS(f);
	   }
	   catch(IOException e)
	   {
		  f.delete();
		  throw e;
	   }
	   
	   if (!f.exists() || f.isDirectory()) {
	      f.delete();
	      throw new IOException("could not establish " + f);
	   }
	}
	
	private void runCACLS(File file) throws IOException {
		if (Boolean.getBoolean("oracle.sysman.emCLI.WIN32_DISABLE_CHECK_FS"))
			  return;

			//
			// cacls asks for confirmation before editing the ACL, so a "y" answer
			// is fed on stdin.
			//
		   String feed = "y" + System.getProperty("line.separator");
		   SystemCommand sc = new SystemCommand(new String[] { "cmd", "/c", "cacls \"" + file.toString() + "\" /G \"" +
		      System.getProperty("user.name") + "\":F" }, null, null, feed.getBytes());

		   SystemCommand.CommandResult cr = sc.execute();
		   switch (cr.exit) {
		      case 0:
		    	 if (cr.output.size() > 1)
		    		 throw new IOException("cacls unexpected results");		    	 	
		         return;
		      case 1:
		    	 ProcessException ex = new ProcessException(CLIMsg.class, "CLI-20112");
		         throw ex;
		      default:
		         throw new IOException("cacls failed with exit code " + cr.exit);
		   }		
	}

	public void establishUserAccessOnlyDirectory(String dirString, boolean verify) throws IOException
	{
		File f = new File(dirString);
		f = f.getCanonicalFile();
		
		if (f.exists()) {
		   if (verify)
		      runCACLS(f);
		   return;
		}

		f.mkdirs();
		runCACLS(f);
	   
	   if (!f.exists() || !f.isDirectory())
	      throw new IOException("could not establish " + f);		
	}

	public void markFileExecutable(String file) throws IOException {
		return;
	}
	

	/**
	 * detects if a directory is local.
	 * @param dir
	 * @return true if dir is on a local drive, else false.
	 * @throws IOException, or if the drive type can not be established.
	 */
	public boolean isLocal(File dir) throws IOException {
		dir = getDir(dir);

		String dirName = dir.toString();

		if (dirName.matches("[a-zA-Z]:[\\\\].*") && !isRemote(dirName.substring(0,2)))
			return true;

		return false;
	}

	/**
	 * "net use" completing with 0 means the drive is a network connection.
	 * Completing with 2 and "NET HELPMSG 2250" on stderr means the drive is not
	 * a network connection. Anything else is an error.
	 */

	private boolean isRemote(String drive) throws IOException {
	   String[] cmd = { "cmd", "/c", "net use " + drive };

	   SystemCommand sc = new SystemCommand(cmd, null, null, null);
	   SystemCommand.CommandResult cr = sc.execute();

	   if (cr.exit == 0)
	      return true;
	   if (cr.exit == 2) {
		   String[] output = getOutput(cr);
	      String stderr = output[1].toUpperCase();
	      if (stderr.indexOf("NET HELPMSG 2250") >= 0)
	         return false;
	   }

	   throw new IOException("Unable to determine FS type for " + drive);
	}

	private String[] getOutput(SystemCommand.CommandResult cr) {
		String stdout = "";
        String stderr = "";

        List output = cr.output;
        int size = cr.output.size();
        
        // first object is stdout line1, second stderr line1,
        // third is stdout line2, fourth is stderr line2.
        for (int i = 0; i < size; i++) {
        	stdout += output.get(i).toString();
            if(++i < size){
               stderr += output.get(i).toString();
            } 
        }

        return new String[] { stdout, stderr };
	}

	private File getDir(File dir) throws IOException {
		dir = dir.getCanonicalFile();

		if (!dir.isDirectory()) {
			File tmp = dir.getParentFile();
			if (tmp == null)
		         throw new IOException(dir.toString() + " is not a directory, and has no parent");
			dir = tmp.getCanonicalFile();
		}

		if (!dir.exists())
	         throw new IOException("Directory " + dir.toString() + " does not exist");

		return dir;
	}	
}
