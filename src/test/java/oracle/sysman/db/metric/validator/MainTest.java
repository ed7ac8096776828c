/*
 * Runs the validator's Main as a separate program through ProgramRun, with an empty environment
 * map and one file path, then checks the exit code and the printed text. write builds each JSON
 * file. The two runs differ only in the target type named in the custom runtime parameter, and
 * only oracle_database is listed as supported.
 */
package oracle.sysman.db.metric.validator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Runs the metric JSON validator as bin/run does, on one valid file and then on one whose entry
 * names a target type that the file does not support.
 */
public class MainTest {

    /**
     * The argument becomes the targetType field inside property_name, and the file is deleted when
     * the JVM exits.
     */
    private static File write(String crpTargetType) throws Exception {
        File f = File.createTempFile("crp", ".json");
        f.deleteOnExit();
        // property_name and property_value hold key=value pairs separated by |. The supported list
        // names only oracle_database, so passing "oracle_pdb" makes the entry unsupported.
        String json = "{\"supported_target_type\":[{\"target_type\":\"oracle_database\"}],"
                + "\"custom_runtime_parameters\":[{\"property_name\":\"targetType=" + crpTargetType
                + "|datasetName=DiskGroup_Usage|datasetSource=GC_METRIC_VALUES_DAILY\","
                + "\"property_value\":\"extractor=metric_extractor|datasetType=perf\"}]}";
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void validatesFilesNamedOnTheCommandLine() throws Exception {
        File valid = write("oracle_database");
        ProgramRun ok = ProgramRun.run(Main.class, Collections.<String, String>emptyMap(), valid.getPath());
        // The program output is used as the failure message, so a failed run shows what the
        // validator printed.
        Assert.assertEquals(ok.exitCode, 0, ok.output);
        Assert.assertTrue(ok.output.contains(valid.getPath() + " is valid!!!"), ok.output);

        File invalid = write("oracle_pdb");
        ProgramRun bad = ProgramRun.run(Main.class, Collections.<String, String>emptyMap(), invalid.getPath());
        // Any nonzero exit code passes; no particular code is required.
        Assert.assertNotEquals(bad.exitCode, 0, bad.output);
        Assert.assertTrue(bad.output.contains("Invalid Json for : " + invalid.getPath()), bad.output);
    }
}
