/*
 * Generates a shell script that runs Perl against a named fifo in a target directory and exits
 * with Perl's status. With untar set, the script is a single perl call running the one-line untar
 * program from PerlUntarInputStream, which creates and reads the fifo itself. Otherwise the shell
 * creates the directory and fifo, runs perl with its program read from the fifo and removes the
 * fifo afterward. The constructor stores every field before initializeBuffer so getString sees
 * them.
 */
package oracle.sysman.emdrep.jobs.procedure.jobs.util;

import java.io.IOException;

/**
 * This class is a StringInputStream that is the shell script
 * that creates a fifo pipe with a certain name. Then OPTIONALLY
 * untars and base64 decodes the content of the pipe. It also
 * OPTIONALLY deletes itself before exiting.
 *
 */
public class ShellFIFOPipeInputStream extends StringInputStream
{
	private String m_sLocation;
	private String m_sPipeName;
	private String m_sPerlbinLocation;
	private String m_sEMDRoot;
	private String m_sSecurityToken;
	private boolean m_bIsUntar;
	private boolean m_bIsSelfDestruct;

	public ShellFIFOPipeInputStream(String location,String pipeName)
	{
		this(location,pipeName,null,null);
	}
	public ShellFIFOPipeInputStream(String location,String pipeName, String perlbinLocation, String emdroot)
	{
		this(location,pipeName,perlbinLocation,emdroot,null);
	}
	public ShellFIFOPipeInputStream(String location,String pipeName, String perlbinLocation, String emdroot, String requestID)
	{
		this(location,pipeName,perlbinLocation,emdroot,requestID,false);
	}
	public ShellFIFOPipeInputStream  (String location,
									  String pipeName,
									  String perlbinLocation,
									  String emdroot,
									  String requestID,
									  boolean isUntar)
	{
		this(location,pipeName,perlbinLocation,emdroot,requestID,isUntar,false);
	}
	public ShellFIFOPipeInputStream(String location,
			                        String pipeName,
			                        String perlbinLocation,
			                        String emdroot,
			                        String requestID,
			                        boolean isUntar,
			                        boolean isSelfDestruct)
	{
		m_sLocation = location;
		m_sPipeName = pipeName;
		m_sPerlbinLocation = perlbinLocation;
		m_sEMDRoot = emdroot;
		m_sSecurityToken = requestID;
		m_bIsUntar = isUntar;
		m_bIsSelfDestruct = isSelfDestruct;
		initializeBuffer();
	}
	public String getString ()
	{
		String retval = "";
		// An optional Perl bin directory is prefixed to the perl command name in both branches.
		if (m_sPerlbinLocation != null && m_sPerlbinLocation.length() > 0)
			retval += m_sPerlbinLocation + '/';

		if (m_bIsUntar)
		{
			try
			{
				// cmds[0] is the perl name appended after the prefix; each other argument is
				// single quoted so the -e code, base64 payload and directory reach perl unchanged.
				String[]  cmds = PerlUntarInputStream.getOneLineVersionScript ("perl",
																	   m_sLocation,
																	   m_sSecurityToken,
																	   true,
																	   m_sPipeName
																	  );
				if (cmds != null && cmds.length > 0)
				{
					retval += cmds[0];
					retval += " -I "+ shellQuote(m_sEMDRoot +"/perl/lib") +" ";
					for (int i = 1; i < cmds.length; i++)
						retval += shellQuote(cmds[i]) + " ";
					retval += "\n";
				}
			}
			catch (IOException ioe)
			{
			    // If building the encoded form fails, the plain one-line script is passed directly
			    // to -e instead, still creating and reading the pipe.
			    PerlUntarInputStream puis = new PerlUntarInputStream(m_sLocation,
					                                        							 m_sSecurityToken,
					                                        							 true,
					                                        							 true,
					                                        							 m_sPipeName,
					                                                                	 false
					                                        							);

					retval += "perl -I "+ shellQuote(m_sEMDRoot +"/perl/lib") +" -e "+shellQuote(puis.getString())+"\n";
						
					try
					{
					    puis.close();
					}
					catch (IOException ioe2)
					{
					}
			}
			retval += "exit_code=$?\n";
		}
		else
		{
			String quotedPipeName = shellQuote(m_sPipeName);
			// Captured before retval is replaced below, so the bin prefix survives into the perl
			// command.
			String perlCmd = retval + "perl";
			// Perl runs with stdin redirected from the fifo, so it waits for a writer and takes
			// its program from what is written; exit_code is saved before rm so rm cannot change
			// the status.
			retval = "dir="+shellQuote(m_sLocation)+"\n"+
						"if [ ! -d \"$dir\" ]\n" +
						"then\n" +
						"umask 0\nmkdir -p \"$dir\"\ncd \"$dir\"\nchmod 01775 \"$dir\"\n" +
						"fi\n\n" +
						"cd \"$dir\"\nmkfifo "+quotedPipeName+
						"\nchmod 777 "+quotedPipeName+
						"\n"+perlCmd+" < "+quotedPipeName+
						"\nexit_code=$?\nrm "+quotedPipeName+"\n\n";
		}
		// rm $0 deletes the running script's file before it exits.
		if (m_bIsSelfDestruct)
		    retval += "rm $0\n\n";
		retval += "exit $exit_code;\n\n";
		return retval;
	}

	/**
	 * Single-quotes value for the shell; each embedded ' becomes '\'' so it's gives 'it'\''s', and
	 * null becomes 'null'.
	 */
	private static String shellQuote(String value)
	{
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer("'");
		for (int i = 0; i < s.length(); i++)
		{
			char ch = s.charAt(i);
			if (ch == '\'')
				sb.append("'\\''");
			else
				sb.append(ch);
		}
		sb.append('\'');
		return sb.toString();
	}
}
