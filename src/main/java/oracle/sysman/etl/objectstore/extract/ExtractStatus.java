package oracle.sysman.etl.objectstore.extract;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.ObjectName;

/**
 * The status of the extracts kept in one status file: one instance a file, so that the
 * extractors that share the file share its status. Each status is a line of the file:
 * DATASET_INFO TAB TIME TAB STATUS TAB OBJECT_NAME TAB FILE.
 */
public class ExtractStatus
{
    public static final String SUCCESS = "success";

    private static final Map<Path, ExtractStatus> s_instances = new HashMap<>();

    private final Path statusFile;

    private ExtractStatus(Path statusFile)
    {
        this.statusFile = statusFile;
    }

    /** The status kept in the file; its folder must exist. */
    public static synchronized ExtractStatus getInstance(Path statusFile)
        throws IOException, EMObjectStoreInvalidArgumentException
    {
        if (statusFile == null)
            throw new EMObjectStoreInvalidArgumentException("No extract status file");
        Path key = statusFile.toAbsolutePath().normalize();
        Path folder = key.getParent();
        if (folder == null || !folder.toFile().isDirectory())
            throw new IOException("No folder for the extract status file " + key);
        return s_instances.computeIfAbsent(key, ExtractStatus::new);
    }

    /** Records that the object, written from the file, holds the datasets, as of the time. */
    public synchronized void addStatuses(ObjectName objectName, Path file, Set<EMDatasetInfo> infos,
                                         ZonedDateTime time, String status) throws IOException
    {
        try (BufferedWriter writer = Files.newBufferedWriter(statusFile, StandardCharsets.UTF_8,
                                                             StandardOpenOption.CREATE, StandardOpenOption.APPEND))
        {
            for (EMDatasetInfo info : infos)
            {
                writer.write(info + "\t" + time + "\t" + status + "\t" + objectName + "\t" + file);
                writer.newLine();
            }
        }
    }

    /**
     * The time from which the dataset is extracted up to the end: the time of its last successful
     * extract, truncated to the frequency; the end itself when it has none; null when its last
     * extract is not before the end (not the time to extract it yet).
     */
    public synchronized ZonedDateTime getStartTime(ZonedDateTime end, ChronoField frequency, EMDatasetInfo info)
        throws IOException
    {
        ZonedDateTime last = null;
        if (Files.exists(statusFile))
        {
            String key = info.toString();
            for (String line : Files.readAllLines(statusFile, StandardCharsets.UTF_8))
            {
                String[] fields = line.split("\t");
                if (fields.length > 2 && fields[0].equals(key) && SUCCESS.equals(fields[2]))
                {
                    ZonedDateTime time = ZonedDateTime.parse(fields[1]);
                    if (last == null || time.isAfter(last))
                        last = time;
                }
            }
        }
        if (last == null)
            return end;
        last = last.truncatedTo(frequency == ChronoField.HOUR_OF_DAY ? ChronoUnit.HOURS : ChronoUnit.DAYS);
        return last.isBefore(end) ? last : null;
    }
}
