package oracle.sysman.csp.services.exception;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.SQLException;
import java.util.Locale;

import org.testng.annotations.Test;

public class ServiceExceptionTest
{
    /**
     * The program, run as the README's line runs it, checks its sample database messages against
     * the default "service unavailable" pattern: the privilege, missing object, package
     * regeneration and listener codes match; the last sample, a PLS- code, does not.
     */
    @Test
    public void mainMatchesTheSampleMessages() throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try
        {
            ServiceException.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }
        String printed = buf.toString("UTF-8");
        assertEquals(printed.split("matches\ntrue", -1).length - 1, 5, printed);
        assertTrue(printed.endsWith("[PLS-12224: TNS: no listener] matches\nfalse\n"), printed);
    }

    /**
     * The error response sorts the root database error of the cause chain: a missing object means
     * the service is unavailable (code 1), an unreachable database an outage (code 2), any other
     * error keeps the exception code (-1); the display message is the Common facility's.
     */
    @Test
    public void errorResponseSortsTheDatabaseError()
    {
        String unavailable = new ServiceException("get list", new RuntimeException(
            new SQLException("ORA-00942: table or view does not exist")), null).getErrorResponse(Locale.ENGLISH);
        assertTrue(unavailable.contains("display_mesg=\"A service is currently unavailable. Please try again later.\""), unavailable);
        assertTrue(unavailable.contains("code=\"1\""), unavailable);

        String outage = new ServiceException("get list", new SQLException("ORA-01034: ORACLE not available"), null)
            .getErrorResponse(Locale.ENGLISH);
        assertTrue(outage.contains("code=\"2\""), outage);

        String other = new ServiceException("get list", new SQLException("ORA-00001: unique constraint violated"), null)
            .getErrorResponse(Locale.ENGLISH);
        assertTrue(other.contains("display_mesg=\"An error occurred while processing the request.\""), other);
        assertTrue(other.contains("code=\"-1\""), other);
    }
}
