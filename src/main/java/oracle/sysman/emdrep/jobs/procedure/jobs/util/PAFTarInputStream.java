/*
 * Builds a tar stream whose first entry is a base64-encoded, one-line Perl untar script, followed
 * by the caller's entries. getPAFTarInputStream assembles that entry list, and getCommand returns
 * the perl argument list that unpacks it. That command evaluates a small bootstrap, which reads
 * the first tar entry from STDIN, decodes it and evaluates it. The untar script it runs then
 * extracts the entries that follow.
 */
package oracle.sysman.emdrep.jobs.procedure.jobs.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import oracle.sysman.emdrep.jobs.procedure.util.Base64EncodeInputStream;
import oracle.sysman.emdrep.jobs.procedure.util.InputStreamTarEntry;
import oracle.sysman.emdrep.jobs.procedure.util.TarEntry;
import oracle.sysman.emdrep.jobs.procedure.util.TarInputStream;

/**
 * A TarInputStream whose first entry is a base64 encoded perl untar script,
 * followed by the given entries. getCommand() returns the perl command line
 * that reads that first entry from stdin and runs it.
 *
 */
public class PAFTarInputStream extends TarInputStream
{
	/**
	 * Name of the first tar entry, whose data is the encoded untar script that the bootstrap in
	 * getCommand expects before any other entry.
	 */
	public static final String UNTAR_PERL_FILENAME = "encoded_untar.pl";
	protected String m_oPerlCommand;
	public PAFTarInputStream(String a_oPerlCommand,TarEntry[] a_oTarEntries, String a_sSecurityToken)
	{
		super (a_oTarEntries,a_sSecurityToken);
		m_oPerlCommand = a_oPerlCommand;
	}
	public static PAFTarInputStream getPAFTarInputStream(String a_oPerlCommand, String a_oParentDirectory, String a_sSecurityToken, boolean createPipe, String pipename, boolean selfDestruct, TarEntry[] a_oTarEntries) throws IOException
	{
		// One-line form of the untar script; createPipe decides whether it reads STDIN or creates
		// and reads pipename.
		PerlUntarInputStream puis = new PerlUntarInputStream(a_oParentDirectory,
							                                 a_sSecurityToken,
															 true,
															 createPipe,
															 pipename,
															 selfDestruct
															);

		Base64EncodeInputStream encoder = new Base64EncodeInputStream(puis);
		InputStreamTarEntry entry = new InputStreamTarEntry(encoder,
															UNTAR_PERL_FILENAME,
															a_oParentDirectory,
															"755");

		// The script entry must be index 0 because the bootstrap reads only the first header and
		// its data blocks; a null a_oTarEntries yields a stream holding just the script.
		ArrayList allTarEntries = new ArrayList();
		allTarEntries.add(entry);
		if(a_oTarEntries!=null)
			for(int i=0;i<a_oTarEntries.length;i++)
				allTarEntries.add(a_oTarEntries[i]);

		return new PAFTarInputStream (a_oPerlCommand,
									  (TarEntry[])allTarEntries.toArray(new TarEntry[0]),
									  a_sSecurityToken);
	}

	public String[] getCommand() throws IOException
	{
		String[] finalCommand = new String[5];
		finalCommand[0] = m_oPerlCommand;
		finalCommand[1] = "-MMIME::Base64";
		finalCommand[2] = "-e";
		// shift inside -e takes the encoded bootstrap passed as element 4; any eval error text is
		// printed rather than raised.
		finalCommand[3] = "eval decode_base64 shift;print $@;";
		STDINWrapperPerlInputStream inputStream = new STDINWrapperPerlInputStream();
		Base64EncodeInputStream encodeStream = new Base64EncodeInputStream(inputStream);
		BufferedReader bs = new BufferedReader (new InputStreamReader(encodeStream));
		String encoded_string = "";
		String line = null;
		// Joining lines drops any line breaks in the encoded output, so the whole bootstrap fits
		// in one argument.
		while ((line = bs.readLine()) != null)
			encoded_string += line;
		encodeStream.close();
		inputStream.close();
		bs.close();
		finalCommand[4] = encoded_string;
		return finalCommand;
	}
	static class STDINWrapperPerlInputStream extends StringInputStream
	{
		public STDINWrapperPerlInputStream()
		{
			initializeBuffer();
		}
		public String getString()
		{
			String retval = "";
			retval += "use POSIX;";
			retval += "$read=sysread(STDIN,$b,512);";
			retval += "$s=unpack(\"%32C*\",$b);";
			// Offset 124 holds the entry size as octal digits, so "00000001750" means 1000 bytes.
			retval += "$l=oct(substr($b,124,11));";
			// Recomputes the header checksum with the 8 checksum bytes counted as spaces (32 each)
			// and compares it with the stored octal value.
			retval += "$c2=$s-unpack(\"%32C*\",substr($b,148,8))+32*8;";
			retval += "$c=oct(substr($b,148,6));";
			retval += "die \"corrupted header in first file!\" if $c!=$c2;";
			// Data fills whole 512-byte blocks, so a 1000-byte entry reads 1024 bytes; the
			// trailing NUL padding is stripped before decoding.
			retval += "$toread=ceil($l/512)*512;";
			retval += "$read=sysread(STDIN,$b,$toread);";
			retval += "$b=~s/\\x00$//g;";
			retval += "eval decode_base64 $b;";
			retval += "die $@ if $@;";
			return retval;
		}
	}
}
