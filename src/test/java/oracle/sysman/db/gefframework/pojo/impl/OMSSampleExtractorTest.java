/*
 * Builds an extraction config as one JSON line, with a temporary root directory and one source,
 * and feeds it on standard input to ExtractExecutor, which runs as a separate program. The config
 * is preceded by another input line. The test then checks three things: the exit code, the
 * messages in the program's printed output, and the data file written below the root. Failures of
 * the extractor are expected to appear as messages in the output while the run still ends
 * normally.
 */
package oracle.sysman.db.gefframework.pojo.impl;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.stream.Stream;

import oracle.sysman.db.gefframework.pojo.fwk.ExtractExecutor;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * The sample extractor run by the agent's extract as bin/run does: with no source database it
 * still writes its file, and reports the connection failure, that no consumer analytic was found,
 * and its demonstration error.
 */
public class OMSSampleExtractorTest
{
    @Test
    public void writesItsFileAndReportsItsFailures() throws Exception
    {
        Path root = Files.createTempDirectory("gef");
        String config = "{\"rootDir\":\"" + root + "\",\"spaceLimit\":100,\"numberOfThreads\":1,"
                        + "\"extractThreadTimeoutInMS\":1,\"sources\":[{\"targetName\":\"db1\","
                        + "\"targetType\":\"oracle_database\",\"sourceId\":\"s1\"}],"
                        + "\"extractorClass\":\"" + OMSSampleExtractor.class.getName() + "\","
                        + "\"analyticsId\":\"a1\",\"emId\":\"em1\",\"hostName\":\"h1\","
                        + "\"tenancyOCID\":\"t\",\"userOCID\":\"u\",\"privateKey\":\"k\",\"passphrase\":\"\","
                        + "\"fingerprint\":\"f\",\"baseUrl\":\"http://127.0.0.1:1\",\"ociBucketName\":\"b\"}";

        // The captured output is passed as the message of every assertion below, so a failing
        // check shows everything the program printed.
        ProgramRun run = ProgramRun.runWithInput(ExtractExecutor.class, Collections.<String, String>emptyMap(),
                                                 "earlier line\n" + config + "\n");

        // Exit code 0 even though the connection failed: the failures are only reported as FAILURE
        // messages in the output.
        assertEquals(run.exitCode, 0, run.output);
        assertTrue(run.output.contains("--- start Integrator a1 ---"), run.output);
        assertTrue(run.output.contains("\"status\":\"FAILURE\",\"message\":\"Error trying connection:"), run.output);
        assertTrue(run.output.contains("\"message\":\"No consumer analytics types found.\""), run.output);
        assertTrue(run.output.contains("\"message\":\"Fake error. Don't panic.\""), run.output);
        try (Stream<Path> files = Files.list(root.resolve("gef")))
        {
            // The prefix is built from the config's emId (em1) and analyticsId (a1). If no such
            // file exists, get() throws NoSuchElementException and the test fails.
            Path file = files.filter(p -> p.getFileName().toString().startsWith("GEF_em1_a1_")).findFirst().get();
            // The file is decoded with the platform's default charset; only its first line is
            // compared.
            assertTrue(new String(Files.readAllBytes(file)).startsWith("my, precious, metrics\n"));
        }
    }
}
