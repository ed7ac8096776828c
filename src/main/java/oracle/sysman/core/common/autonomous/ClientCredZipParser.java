package oracle.sysman.core.common.autonomous;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class handles parsing of the client credentials zip files downloaded from the GUI wallet button of a cloud database.
*/
public class ClientCredZipParser {

    /**
     * Parses a client credentials zip into a CloudCredZip holding the parsed tnsnames.ora and the
     * bytes of every entry.
     */
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ClientCredZipParser.class);

    public static final String TNS_ORA = "tnsnames.ora";

    /**
     * Retrieves cloud credential zip file parsed.
     * @param       czip -- File object for the credentials zip file pre-downloaded via the cloud GUI 'wallet' button.
     * @return      CloudCredZip -- returns the parsed information from the zip file.
     * @throws      IOException if any I/O error occured during parsing
     * @throws      IllegalArgumentException if no tnsnames.ora file found in the zip file provided.
     */
    public static CloudCredZip parseCredZip(File czip) throws Exception
    {
        s_log.debug("parseTnsOraInClientCredZip start for czip = " + czip);

        ZipFile zipFile = null;
        TnsNamesOra tnora = null;
        CloudCredZip cloudCredZip = new CloudCredZip();

        try
        {
            zipFile = new ZipFile(czip);
            // The lookup is exact and case-sensitive and only matches tnsnames.ora at the root of
            // the zip, not in a subfolder.
            ZipEntry ze = zipFile.getEntry(TNS_ORA);

            if (ze == null)
            {
                throw new IllegalArgumentException(TNS_ORA + " is not found as expected in " + czip.getName());
            }
            else
            {
                TnsOraParser tnsOraParser = new TnsOraParser();
                // The tnsnames.ora entry is read twice: once here for parsing, and again below
                // with all the other entries.
                tnora = tnsOraParser.parse(zipFile.getInputStream(ze));
                cloudCredZip.setCloudDbTnsOra(new CloudDbTnsOra(tnora));

                ByteArrayOutputStream out = null;
                // Every entry, tnsnames.ora included, is buffered fully in memory and stored under
                // its name.
                Enumeration zes = zipFile.entries();
                while (zes.hasMoreElements())
                {
                    ZipEntry zipEntry = (ZipEntry) zes.nextElement();
                    out = convertIsToBytes(zipFile.getInputStream(zipEntry));
                    cloudCredZip.addZipEntry(zipEntry.getName(),out.toByteArray());

                }
            }
        }
        finally
        {
            // The zip is closed even when the tnsnames.ora check or the parsing throws.
            if (zipFile != null)
            {
                zipFile.close();
            }
        }
        s_log.debug("parseTnsOraInClientCredZip end");
        return cloudCredZip;
    }


    /**
     * Retrieves cloud credential zip file parsed.
     * @param       is -- InputStream for the credentials zip file pre-downloaded via the cloud GUI 'wallet' button.
     * @return      CloudCredZip -- returns the parsed information from the zip file.
     * @throws      IOException if any I/O error occured during parsing
     * @throws      IllegalArgumentException if no tnsnames.ora file found in the zip file provided.
     */
    public static CloudCredZip parseCredZip(InputStream is) throws Exception
    {
        s_log.debug("parseTnsOraInClientCredZip start for czip = " + is);

        TnsNamesOra tnora = null;
        boolean tnsOraFound = false;

        // The caller's stream is read to the end but is not closed here.
        ZipInputStream zis = new ZipInputStream(is);
        ZipEntry ze = null;
        CloudCredZip cloudCredZip = new CloudCredZip();
        do
        {
            ze = zis.getNextEntry();
            if (ze != null)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte [] buffer = new byte[1];

                // Copies one byte at a time for as long as ZipInputStream reports that the entry
                // has more data; available() drops to 0 once the entry's end has been reached.
                while(zis.available() ==1)
                {
                    if (zis.read(buffer) == 1)
                    {
                        out.write(buffer,0, 1);
                    }
                }

                out.close();
                cloudCredZip.addZipEntry(ze.getName(),out.toByteArray());
                // Unlike the File overload, the name is compared case-insensitively, so
                // "TNSNAMES.ORA" also matches.
                if (ze.getName().equalsIgnoreCase(TNS_ORA))
                {
                    tnsOraFound = true;
                    //Prepare a parameter, parse to build a net service names tree.
                    TnsOraParser tnsOraParser = new TnsOraParser();
                    tnora = tnsOraParser.parse(new ByteArrayInputStream(out.toByteArray()));
                    cloudCredZip.setCloudDbTnsOra(new CloudDbTnsOra(tnora));
                }

            }

        } while (ze != null);

        if (!tnsOraFound)
        {
            throw new IllegalArgumentException("tnsnames.ora is not found as expected in the input zip provided.");
        }

        s_log.debug("parseTnsOraInClientCredZip end");

        return cloudCredZip;
    }

    /**
     * Reads the stream to its end in 1024-byte chunks; the input stream is not closed here.
     */
    public static ByteArrayOutputStream convertIsToBytes(InputStream in) throws IOException
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte buffer[] = new byte[1024];
      int len;

      while((len = in.read(buffer)) != -1)
      out.write(buffer, 0, len);
      out.close();
      return out;
    }

}
