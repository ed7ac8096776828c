/*
 * Produces, as stream content, a Perl program that extracts a tar archive into a directory given
 * as its first argument, reading 512-byte blocks from STDIN or from a fifo it creates. The public
 * constructors all funnel into the protected one, which stores the options and then calls
 * initializeBuffer, so getString runs with the final field values and its bytes are what readers
 * receive. getOneLineVersionScript wraps the one-line form into a perl command line with a base64
 * payload.
 */
package oracle.sysman.emdrep.jobs.procedure.jobs.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import oracle.sysman.emdrep.jobs.procedure.util.Base64EncodeInputStream;

/**
 * This class is a StringInputStream that is the perl executable untar-stdin script
 * It can be flagged at creation time to read the tar stream from a named pipe
 * instead of stdin, to be generated as a one line version, and to delete
 * itself after running.
 */
public class PerlUntarInputStream extends StringInputStream
{
	public static final String NEWLINE = "\n";
	private String m_sParentDirectory;
	private String m_sSecurityToken;

	private boolean m_bIsCreatePipe;
	private String m_sPipeName;
	private boolean m_bIsSelfDestruct;

	private boolean m_bIsOneLineVersion;
	/**
	 * Appended after every statement: empty in the one-line form, so statements run together and
	 * each must end with ';' or a brace, otherwise a newline.
	 */
	private String m_sAppendToEndOfLine;

    public PerlUntarInputStream(String parentDir)
    {
        this(parentDir,null);
    }

    public PerlUntarInputStream(String parentDir, String requestID)
    {
        this(parentDir,
             requestID,
             false
            );
    }

    public PerlUntarInputStream(String parentDir, String requestID,boolean isOneLiner)
    {
        this(parentDir,
             requestID,
             isOneLiner,
             false
            );
    }

    /**
     * Always reads STDIN: the pipe flag is forced false and the pipe name null.
     */
    public PerlUntarInputStream(String parentDir,
                                String requestID,
                                boolean isOneLiner,
                                boolean selfDestruct)
	{
		this(parentDir,
			 requestID,
			 isOneLiner,
			 false, // important
			 null, // important
			 selfDestruct
			);
	}

    public PerlUntarInputStream(String parentDir,
                                String requestID,
								String pipename)
	{
		this(parentDir,
			 requestID,
			 pipename,
			 false
			);
	}
    /**
     * Pipe form: the script creates and reads the fifo named pipename and is never in the one-line
     * layout.
     */
    public PerlUntarInputStream(String parentDir,
                                String requestID,
								String pipename,
                                boolean selfDestruct)
	{
		this(parentDir,
			 requestID,
			 false, // important
			 true, // important
			 pipename, // important
			 selfDestruct
			);
	}

    protected PerlUntarInputStream(String parentDir,
								   String requestID,
								   boolean isOneLiner,
								   boolean isCreatePipe,
								   String pipename,
                                   boolean isSelfDestruct)
    {
        m_sParentDirectory = parentDir;
        m_sSecurityToken = requestID;
		m_bIsCreatePipe = isCreatePipe;
		m_sPipeName = pipename;
        m_bIsSelfDestruct = isSelfDestruct;
		m_bIsOneLineVersion = isOneLiner;
		if (m_bIsOneLineVersion)
			m_sAppendToEndOfLine = "";
		else
			m_sAppendToEndOfLine = NEWLINE;
        // Must come last, since getString reads the fields set above.
        initializeBuffer();
    }
    public String getString()
    {
        String retval = "";

		retval += "use IO::File;" + m_sAppendToEndOfLine;
		retval += "use File::Basename;" + m_sAppendToEndOfLine;
		retval += "use File::Path;" + m_sAppendToEndOfLine;
		retval += "use MIME::Base64;" + m_sAppendToEndOfLine;
		retval += "" + m_sAppendToEndOfLine;
		retval += "binmode STDIN;" + m_sAppendToEndOfLine;
		retval += "" + m_sAppendToEndOfLine;
		// $p first holds the target directory taken from the arguments; it is later reused for
		// each file's mode.
		retval += "$p=shift;" + m_sAppendToEndOfLine;
		retval += "if(!-d $p)" + m_sAppendToEndOfLine;
		retval += "{" + m_sAppendToEndOfLine;
		// umask 0 lets mkpath apply the requested 01775 mode unchanged.
		retval += "umask 0;" + m_sAppendToEndOfLine;
		retval += "eval{mkpath($p,1,01775)};" + m_sAppendToEndOfLine;
		retval += "die \"Fail to make $p: $@\" if $@;" + m_sAppendToEndOfLine;
		retval += "};" + m_sAppendToEndOfLine;
		retval += "chdir($p) or die $!;" + m_sAppendToEndOfLine;
		retval += "" + m_sAppendToEndOfLine;
		retval += "" + m_sAppendToEndOfLine;

		// $t holds the current entry's type flag; starting at 0 means no block is base64 decoded
		// before a header sets it.
		retval += "$t=0;" + m_sAppendToEndOfLine;
		
		if (m_bIsCreatePipe)
		{
		    // perlQuote keeps the pipe name literal inside the Perl string, so a $ or @ in it is
		    // not interpolated.
		    retval += "$pipename=" + perlQuote(m_sPipeName) + ";" + m_sAppendToEndOfLine;
		    retval += "system (\"mkfifo\",$pipename);" + m_sAppendToEndOfLine;
		    retval += "chmod (0777,$pipename);" + m_sAppendToEndOfLine;
		    // Opening a fifo for reading waits for a writer, and read returns 0 once the writer
		    // closes, which ends the loop.
		    retval += "open (F,\"<\",$pipename);" + m_sAppendToEndOfLine;
		    retval += "while (read(F,$b,512))" + m_sAppendToEndOfLine;

		}
		else
		    retval += "while($r=read(STDIN,$b,512))" + m_sAppendToEndOfLine;
		
		retval += "{" + m_sAppendToEndOfLine;
		// A block is a header when no file is open or the previous file's bytes are used up ($l is
		// 0); that previous file is then closed and given its mode.
		retval += "if(!defined $h || $l==0)" + m_sAppendToEndOfLine;
		retval += "{" + m_sAppendToEndOfLine;
		retval += "if(defined $h)" + m_sAppendToEndOfLine;
		retval += "{" + m_sAppendToEndOfLine;
		retval += "close $h;" + m_sAppendToEndOfLine;
		retval += "$h=undef;" + m_sAppendToEndOfLine;
		// $p still holds the mode from the previous header here, so each file gets the permissions
		// recorded for it.
		retval += "chmod oct($p),$f;" + m_sAppendToEndOfLine;
		retval += "print \"done\\n\";" + m_sAppendToEndOfLine;
		retval += "}" + m_sAppendToEndOfLine;
		// The byte sum of the header, later adjusted to count the 8 checksum bytes as spaces (32
		// each) and compared with the stored octal value at offset 148.
		retval += "$s=unpack(\"%32C*\",$b);" + m_sAppendToEndOfLine;
		retval += "$f=substr($b,0,100);" + m_sAppendToEndOfLine;
		retval += "$v=$s-unpack(\"%32C*\",substr($b,148,8))+32*8;" + m_sAppendToEndOfLine;
		retval += "$c=oct(substr($b,148,6));" + m_sAppendToEndOfLine;
		// The 8-byte mode field at offset 100 usually reads "0000755" plus NUL; 4 characters from
		// offset 103 give "0755", which oct turns into 0755.
		retval += "$p=substr($b,103,4);" + m_sAppendToEndOfLine;
		// Offset 156 is the type flag; 'B' marks entries whose data blocks are each base64 decoded
		// before writing.
		retval += "$t=substr($b,156,1);" + m_sAppendToEndOfLine;
		retval += "$f=~s/\\x00//g;" + m_sAppendToEndOfLine;
		// An all-zero block, such as tar's end-of-archive padding, sums to 0 and opens no file.
		retval += "if($s)" + m_sAppendToEndOfLine;
		retval += "{" + m_sAppendToEndOfLine;
		retval += (m_bIsOneLineVersion?
				   "die \"$f bad header!\" if $c!=$v;" + m_sAppendToEndOfLine:
				   "die \"$f corrupted header!\" if $c!=$v;" + m_sAppendToEndOfLine);
		retval += "mkpath(dirname($f),0,0755);" + m_sAppendToEndOfLine;
		retval += "unlink $f;" + m_sAppendToEndOfLine;
		retval += (m_bIsOneLineVersion?
				   "$h= new IO::File \">$f\" or die $!;" + m_sAppendToEndOfLine:
				   "$h= new IO::File \">$f\" or die (\"Error creating file $f: $!\\n\");" + m_sAppendToEndOfLine);
		retval += "binmode $h;" + m_sAppendToEndOfLine;
		// Size field in octal; "00000001750" means 1000 bytes, written below as 512 then 488.
		retval += "$l=oct(substr($b,124,11));" + m_sAppendToEndOfLine;
		retval += (m_bIsOneLineVersion?
				   "print \"x $pd/$f($l,$p) \";" + m_sAppendToEndOfLine:
				   "print \"Extracting $pd/$f ($l,$p)... \";" + m_sAppendToEndOfLine);
		retval += "}" + m_sAppendToEndOfLine;
		retval += "}" + m_sAppendToEndOfLine;
		retval += "else" + m_sAppendToEndOfLine;
		retval += "{" + m_sAppendToEndOfLine;
		retval += "if($t eq 'B')" + m_sAppendToEndOfLine;
		retval += "{" + m_sAppendToEndOfLine;
		retval += "$b=decode_base64($b);" + m_sAppendToEndOfLine;
		retval += "}" + m_sAppendToEndOfLine;
		// Full blocks are written whole; the last partial block writes only the remaining $l
		// bytes, dropping tar padding, and sets $l to 0 so the next block is read as a header.
		retval += "if($l>=512)" + m_sAppendToEndOfLine;
		retval += "{" + m_sAppendToEndOfLine;
		retval += "syswrite($h,$b,512);" + m_sAppendToEndOfLine;
		retval += "$l-=512;" + m_sAppendToEndOfLine;
		retval += "}" + m_sAppendToEndOfLine;
		retval += "else" + m_sAppendToEndOfLine;
		retval += "{" + m_sAppendToEndOfLine;
		retval += "syswrite($h,$b,$l);" + m_sAppendToEndOfLine;
		retval += "$l=0;" + m_sAppendToEndOfLine;
		retval += "}" + m_sAppendToEndOfLine;
		retval += "}" + m_sAppendToEndOfLine;
		retval += "}" + m_sAppendToEndOfLine;
		retval += "" + m_sAppendToEndOfLine;
		if (!m_bIsOneLineVersion)
			retval += "print \"Successfully extracted all files..\\n\";" + m_sAppendToEndOfLine;
		
		if (m_bIsCreatePipe)
		{
		    retval += "close(F);" + m_sAppendToEndOfLine;
		    retval += "unlink($pipename);" + m_sAppendToEndOfLine;
		}

        // Deletes the file named by $0, the script Perl is running.
        if (m_bIsSelfDestruct)
        {
            retval += "unlink($0);" + m_sAppendToEndOfLine;
            retval += "" + m_sAppendToEndOfLine;
        }
		if (!m_bIsOneLineVersion)
			retval += "__END__" + m_sAppendToEndOfLine;

        return retval;
    }
	/**
	 * Wraps value in double quotes and backslash-escapes \, ", $ and @, so a$b becomes "a\$b"; a
	 * null value becomes the text null through String.valueOf.
	 */
	private static String perlQuote(String value)
	{
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; i < s.length(); i++)
		{
			char ch = s.charAt(i);
			if (ch == '\\' || ch == '"' || ch == '$' || ch == '@')
				sb.append('\\');
			sb.append(ch);
		}
		sb.append('"');
		return sb.toString();
	}
	/**
	 * Builds perl arguments where -e decodes and evaluates the payload, printing any error and
	 * exiting with -1. shift inside -e takes the encoded script (element 4), and the script's own
	 * shift then takes parentDir (element 5) as its target directory.
	 */
	public static String[] getOneLineVersionScript(String perlCommand,
												   String parentDir,
												   String requestId,
												   boolean createPipe,
												   String pipename) throws IOException
	{
		// Get a one line verison of the perl untar command
		PerlUntarInputStream pis = new PerlUntarInputStream(parentDir,
															requestId,
															true,
															createPipe,
															pipename,
															false
														   );
		Base64EncodeInputStream encoder = new Base64EncodeInputStream(pis);
		BufferedReader bs = new BufferedReader (new InputStreamReader(encoder));
		String encoded_string = "";
		String line = null;
		// Joining lines drops any line breaks the encoder inserts, keeping the payload a single
		// argument.
		while ((line = bs.readLine()) != null)
			encoded_string += line;
		encoder.close();
		pis.close();
		bs.close();

		String[] finalCommand = new String[6];
		finalCommand[0] = perlCommand;
		finalCommand[1] = "-MMIME::Base64";
		finalCommand[2] = "-e";
		finalCommand[3] = "eval decode_base64 shift;if($@){print $@;exit -1;}";
		finalCommand[4] = encoded_string;
		finalCommand[5] = parentDir;

		return finalCommand;
    }
	/**
	 * Prints the argument lists of the no-pipe and pipe variants, each joined with no separator.
	 */
	public static void main (String args[])
	{
		try
		{
			System.out.println("Version with no pipe:");

			String[] commandArray = null;

			commandArray = getOneLineVersionScript ("perl","/tmp/PAF",null,false,null);
			String command = "";
			for (int i = 0; i < commandArray.length; i++)
			{
				command += (commandArray[i]);
			}
			System.out.println(command);
			System.out.println("Version with pipe name = 'temp':");
			System.out.println();

			commandArray = getOneLineVersionScript ("perl","/tmp/PAF",null,true,"temp");
			command = "";
			for (int i = 0; i < commandArray.length; i++)
			{
				command += (commandArray[i]);
			}
			System.out.println(command);

		}
		catch (IOException ioe)
		{
			System.err.println(ioe);
			ioe.printStackTrace();
		}
	}
}
