package oracle.sysman.csp.jdbc;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import oracle.sysman.csp.common.exception.CSPException;

import org.testng.annotations.Test;

public class NamedTextCacheTest
{
    /**
     * The program, run as the README's line runs it, reads the shipped query file: the named
     * entry's text without its comment lines, up to the "===" line, and nothing for a name the
     * file lacks.
     */
    @Test
    public void mainPrintsTheNamedQuery() throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try
        {
            NamedTextCache.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }
        String printed = buf.toString("UTF-8");
        assertTrue(printed.contains(">> ConfigSummList:\n SELECT target_name, target_type, host_name\n"
                                    + "  FROM mgmt_targets\n ORDER BY target_type, target_name\n\n>> xnull"), printed);
        assertTrue(printed.endsWith("ending NamedTextCache\n"), printed);
    }

    /** A query file that is not there is reported as the cache's own exception. */
    @Test
    public void missingResourceIsRefused()
    {
        CSPException e = expectThrows(CSPException.class,
                                      () -> new NamedTextCache("query/noSuchQueries").getEntry("ConfigSummList"));
        assertEquals(e.getMessage(), "Unable to open query file resource: query/noSuchQueries");
    }
}
