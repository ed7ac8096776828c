package oracle.sysman.db.gefframework.pojo.fwk;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.gefpublic.pojo.api.GEFExtractor;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * Runs the agent's extract as bin/run does, with its configuration line on standard input: the
 * sources are shared among the threads, and each source's results and logs are printed.
 */
public class ExtractExecutorTest
{
    /** An extractor that writes a file for the source it runs on and reports it. */
    public static class SourceNameExtractor implements GEFExtractor
    {
        private GEFHelper helper;

        public void setGEFHelper(GEFHelper helper) { this.helper = helper; }

        public GEFHelper getGEFHelper() { return helper; }

        public void runExtract()
        {
            helper.log(GEFHelper.LEVEL.DEBUG, "extracting " + helper.getTargetName());
            String file = helper.getTargetName() + ".csv";
            helper.writeFile(helper.getRootDir() + "/" + file, "rows of " + helper.getTargetName());
            helper.success(helper.getRootDir() + "/" + file, file);
        }
    }

    /** An extractor whose run fails. */
    public static class FailingExtractor extends SourceNameExtractor
    {
        public void runExtract()
        {
            throw new IllegalStateException("source unreadable");
        }
    }

    @Test
    public void reportsAFailureResultForASourceWhoseExtractThrows() throws Exception
    {
        Path root = Files.createTempDirectory("gef");
        String config = "{\"rootDir\":\"" + root + "\",\"spaceLimit\":100,\"numberOfThreads\":1,"
                        + "\"extractThreadTimeoutInMS\":1,\"sources\":[{\"targetName\":\"db1\","
                        + "\"targetType\":\"oracle_database\",\"sourceId\":\"s1\"}],"
                        + "\"extractorClass\":\"" + FailingExtractor.class.getName() + "\","
                        + "\"analyticsId\":\"a1\",\"emId\":\"em1\",\"hostName\":\"h1\","
                        + "\"tenancyOCID\":\"t\",\"userOCID\":\"u\",\"privateKey\":\"k\",\"passphrase\":\"\","
                        + "\"fingerprint\":\"f\",\"baseUrl\":\"http://127.0.0.1:1\",\"ociBucketName\":\"b\"}";

        ProgramRun run = ProgramRun.runWithInput(ExtractExecutor.class, Collections.<String, String>emptyMap(), config + "\n");

        assertEquals(run.exitCode, 0, run.output);
        assertTrue(run.output.contains("\"status\":\"FAILURE\",\"message\":\"Error running extract: source unreadable\""),
                   run.output);
    }

    @Test
    public void sharesTheSourcesAmongTheThreadsAndPrintsEachSourcesResultAndLogs() throws Exception
    {
        Path root = Files.createTempDirectory("gef");
        StringBuilder sources = new StringBuilder();
        for (int i = 1; i <= 3; i++)
            sources.append(i > 1 ? "," : "").append("{\"targetName\":\"db").append(i)
                   .append("\",\"targetType\":\"oracle_database\",\"sourceId\":\"s").append(i).append("\"}");
        String config = "{\"rootDir\":\"" + root + "\",\"spaceLimit\":100,\"numberOfThreads\":2,"
                        + "\"extractThreadTimeoutInMS\":1,\"sources\":[" + sources + "],"
                        + "\"extractorClass\":\"" + SourceNameExtractor.class.getName() + "\","
                        + "\"analyticsId\":\"a1\",\"emId\":\"em1\",\"hostName\":\"h1\","
                        + "\"tenancyOCID\":\"t\",\"userOCID\":\"u\",\"privateKey\":\"k\",\"passphrase\":\"\","
                        + "\"fingerprint\":\"f\",\"baseUrl\":\"http://127.0.0.1:1\",\"ociBucketName\":\"b\"}";

        ProgramRun run = ProgramRun.runWithInput(ExtractExecutor.class, Collections.<String, String>emptyMap(),
                                                 "earlier line\n" + config + "\n");

        assertEquals(run.exitCode, 0, run.output);
        assertTrue(run.output.contains("Number of threads to be invoked 2"), run.output);
        for (int i = 1; i <= 3; i++) {
            assertTrue(run.output.contains("--- Extract Results for source--- db" + i + ". Executed by : ExtractThread-"),
                       run.output);
            assertTrue(run.output.contains("\"destName\":\"db" + i + ".csv\",\"analyticsId\":\"a1\",\"sourceId\":\"s" + i
                                           + "\",\"status\":\"SUCCESS\""), run.output);
            assertTrue(run.output.contains("extracting db" + i), run.output);
        }
        // the first thread takes the extra source
        Matcher m = Pattern.compile("source--- (db\\d)\\. Executed by : ExtractThread-2").matcher(run.output);
        assertTrue(m.find(), run.output);
        assertEquals(m.group(1), "db3");
        assertTrue(Files.exists(root.resolve("gef/db3.csv")), run.output);
        assertTrue(run.output.trim().endsWith("--- end GEF Extract ---"), run.output);
    }
}
