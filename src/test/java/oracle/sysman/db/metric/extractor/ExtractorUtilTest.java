/*
 * Checks two ExtractorUtil helpers by their results. getInfoSet builds one dataset info per
 * consumer, matching consumer names without regard to case, and refuses a consumer it does not
 * know. writeManifestData appends one pipe-separated line per call to manifest.txt under the given
 * root. Each manifest test uses its own temporary directory, so the tests share no state.
 */
package oracle.sysman.db.metric.extractor;

import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.temporal.ChronoField;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import oracle.sysman.etl.objectstore.EMDatasetInfo;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The extractors' datasets for their consumers and their manifest of extracted files.
 */
public class ExtractorUtilTest
{
    @Test
    public void consumersAreMatchedWithoutCaseAndOneDatasetIsKeptForEach() throws Exception
    {
        // "em_warehouse" and "EM_WAREHOUSE" collapse into one consumer, so three names give two
        // infos.
        Set<EMDatasetInfo> infos = ExtractorUtil.getInfoSet("EM1", ChronoField.HOUR_OF_DAY, "ECM_OS", "1", "host",
                                                            Arrays.asList("em_warehouse", "EM_WAREHOUSE", "opsi"), "MGMT$MGMT_ECM_OS");
        Assert.assertEquals(infos.size(), 2);
    }

    @Test(expectedExceptions = IllegalArgumentException.class)
    public void anUnknownConsumerIsRefused() throws Exception
    {
        ExtractorUtil.getInfoSet("EM1", ChronoField.HOUR_OF_DAY, "ECM_OS", "1", "host",
                                 Arrays.asList("nobody"), "MGMT$MGMT_ECM_OS");
    }

    @Test
    public void manifestLinesAreAppendedAndNameTheCompressedFile() throws Exception
    {
        Path root = Files.createTempDirectory("manifest");
        ExtractorUtil.writeManifestData(root.toString(), "ECM_OS", "ECM_OS_1.csv");
        // The trailing true selects the compressed form, which adds .gz to both the dataset name
        // and the file name. The earlier call has no flag and keeps both names as given.
        ExtractorUtil.writeManifestData(root.toString(), "ECM_HW", "ECM_HW_1.csv", true);

        List<String> lines = Files.readAllLines(root.resolve("manifest.txt"));
        // The second line follows the first, so each call appends to the manifest rather than
        // rewriting it.
        Assert.assertEquals(lines, Arrays.asList("ECM_OS|ECM_OS_1.csv", "ECM_HW.gz|ECM_HW_1.csv.gz"));
    }

    @Test(expectedExceptions = UncheckedIOException.class)
    public void aManifestThatCannotBeWrittenIsReported() throws Exception
    {
        // The "missing" subdirectory is never created, so the write fails. The failure must come
        // out as an UncheckedIOException, not a checked IOException.
        Path root = Files.createTempDirectory("manifest").resolve("missing");
        ExtractorUtil.writeManifestData(root.toString(), "ECM_OS", "ECM_OS_1.csv");
    }
}
