/*
 * Records extract outcomes in a status file inside a new temporary folder. It then checks
 * getStartTime for an hourly dataset against a fixed end of 12:00 UTC. With no status, and with
 * only a failure, the start is the end itself. A success at 09:40 gives its hour, 09:00. A success
 * at 12:10, which is not before the end, gives null.
 */
package oracle.sysman.etl.objectstore.extract;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.Collections;

import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMDatasetInfoBuilder;
import oracle.sysman.etl.objectstore.EM_OBJECTSTORE_CONSUMER;
import oracle.sysman.etl.objectstore.ObjectName;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The start of a dataset's next extract: the end when it has none, the last successful extract
 * truncated to its frequency, none while the last extract is not before the end.
 */
public class ExtractStatusTest
{
    @Test
    public void theNextExtractStartsWhereTheLastSuccessfulOneStood() throws Exception
    {
        Path folder = Files.createTempDirectory("extractstatus");
        // The status file is named inside a fresh temporary folder, so no earlier statuses exist.
        ExtractStatus status = ExtractStatus.getInstance(folder.resolve("status.txt"));
        EMDatasetInfo info = new EMDatasetInfoBuilder().withDatasetName("Load_hourly").withDatasetVersion("1")
            .withTargetType("host").withCollectionFrequency(ChronoField.HOUR_OF_DAY).withEmid("EM1")
            .withConsumer(EM_OBJECTSTORE_CONSUMER.OPSI).build();
        ZonedDateTime end = ZonedDateTime.parse("2024-03-02T12:00:00Z");
        Assert.assertEquals(status.getStartTime(end, ChronoField.HOUR_OF_DAY, info), end);

        ObjectName on = new ObjectName("a/b.csv");
        status.addStatuses(on, Paths.get("b.csv"), Collections.singleton(info), ZonedDateTime.parse("2024-03-02T09:40:00Z"), "failure");
        Assert.assertEquals(status.getStartTime(end, ChronoField.HOUR_OF_DAY, info), end);
        status.addStatuses(on, Paths.get("b.csv"), Collections.singleton(info), ZonedDateTime.parse("2024-03-02T09:40:00Z"), "success");
        // The successful 09:40 is truncated to HOUR_OF_DAY, which gives 09:00.
        Assert.assertEquals(status.getStartTime(end, ChronoField.HOUR_OF_DAY, info), ZonedDateTime.parse("2024-03-02T09:00:00Z"));
        status.addStatuses(on, Paths.get("b.csv"), Collections.singleton(info), ZonedDateTime.parse("2024-03-02T12:10:00Z"), "success");
        // The later success at 12:10 is not before the 12:00 end, so there is no next start.
        Assert.assertNull(status.getStartTime(end, ChronoField.HOUR_OF_DAY, info));
    }
}
