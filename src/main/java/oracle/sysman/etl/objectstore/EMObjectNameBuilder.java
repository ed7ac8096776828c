package oracle.sysman.etl.objectstore;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.JDBCType;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Builds the names of a dataset's objects in the object store:
 * ROOT/emid=EMID[/consumer=CONSUMER]/rollup=hourly|daily/tt=TARGET_TYPE/ds=DATASET/ds-version=VERSION/
 * pYear=YYYY/pMonth=MM/pDay=DD/pHour=HH/pMin=MM/PREFIX[-UUID]-yyyyMMddHHmmss SUFFIX (the time the name is
 * generated, in UTC, so that names of the same prefix differ), the partition taken from the
 * start of the extract's window (the current UTC time when none is given). The consumer is in the
 * path when the dataset's object name options hold "useConsumerInPath". Also writes the dataset's
 * metadata file (its columns, their types and its key columns).
 */
public class EMObjectNameBuilder
{
    public static final String USE_CONSUMER_IN_PATH = "useConsumerInPath";
    public static final String METADATA_SUFFIX = ".metadata";
    private static final DateTimeFormatter GENERATED = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final EMDatasetInfo info;
    private String namespace;
    private String bucket;
    private Path root = Paths.get("");
    private String filePrefix;
    private String fileSuffix = "";
    private ZonedDateTime start;
    private ZonedDateTime end;
    private ChronoField timeGranularity;
    private boolean useUUID = true;

    public EMObjectNameBuilder(EMDatasetInfo info) throws EMObjectStoreInvalidArgumentException
    {
        if (info == null)
            throw new EMObjectStoreInvalidArgumentException("No dataset info for the object name");
        this.info = info;
        this.filePrefix = info.getDatasetName();
        this.timeGranularity = info.getCollectionFrequency();
    }

    public EMObjectNameBuilder withNamespace(String namespace)
    {
        this.namespace = namespace;
        return this;
    }

    public EMObjectNameBuilder withBucket(String bucket)
    {
        this.bucket = bucket;
        return this;
    }

    public EMObjectNameBuilder withRoot(Path root)
    {
        this.root = root;
        return this;
    }

    public EMObjectNameBuilder withFilePrefix(String filePrefix)
    {
        this.filePrefix = filePrefix;
        return this;
    }

    public EMObjectNameBuilder withFileSuffix(String fileSuffix)
    {
        this.fileSuffix = fileSuffix;
        return this;
    }

    public EMObjectNameBuilder withStart(ZonedDateTime start)
    {
        this.start = start;
        return this;
    }

    public EMObjectNameBuilder withEnd(ZonedDateTime end)
    {
        this.end = end;
        return this;
    }

    public EMObjectNameBuilder withTimeGranularity(ChronoField timeGranularity)
    {
        this.timeGranularity = timeGranularity;
        return this;
    }

    /** Whether a new UUID ends each generated file name (the default). */
    public EMObjectNameBuilder useUUID(boolean useUUID)
    {
        this.useUUID = useUUID;
        return this;
    }

    /** The name of the dataset's next data object. */
    public ObjectName generateObjectName()
    {
        return generate(fileSuffix);
    }

    /** The name of the dataset's metadata object. */
    public ObjectName generateMetadataObjectName()
    {
        return generate(METADATA_SUFFIX);
    }

    private ObjectName generate(String suffix)
    {
        String uuid = useUUID ? UUID.randomUUID().toString() : null;
        String fileName = (filePrefix == null ? "" : filePrefix) + (uuid == null ? "" : "-" + uuid) + "-"
            + EMObjectStoreUtils.utcNow().format(GENERATED) + suffix;
        return new ObjectName(getFolder().resolve(fileName), uuid);
    }

    private Path getFolder()
    {
        ZonedDateTime time = start != null ? start : EMObjectStoreUtils.utcNow();
        Path folder = root.resolve("emid=" + info.getEmid());
        Set<String> options = info.getObjectNameOptions();
        if (options != null && options.contains(USE_CONSUMER_IN_PATH) && info.getConsumer() != null)
            folder = folder.resolve("consumer=" + info.getConsumer().value());
        return folder.resolve("rollup=" + (timeGranularity == ChronoField.HOUR_OF_DAY ? "hourly" : "daily"))
            .resolve("tt=" + info.getTargetType())
            .resolve("ds=" + info.getDatasetName())
            .resolve("ds-version=" + info.getDatasetVersion())
            .resolve(String.format("pYear=%04d/pMonth=%02d/pDay=%02d/pHour=%02d/pMin=%02d", time.getYear(),
                                   time.getMonthValue(), time.getDayOfMonth(), time.getHour(), time.getMinute()));
    }

    /**
     * Writes the dataset's metadata into FOLDER/FILE_NAME.metadata: one line a column, NAME,TYPE
     * and ",KEY" for a key column, after a line with the dataset's name, version and source.
     */
    public Path writeMetadata(Path folder, String fileName) throws IOException
    {
        Files.createDirectories(folder);
        Path path = folder.resolve(fileName + METADATA_SUFFIX);
        List<String> names = info.getColumnNames();
        List<JDBCType> types = info.getColumnTypes();
        List<String> keys = info.getColumnKeys();
        try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8))
        {
            writer.write("#" + info.getDatasetName() + "," + info.getDatasetVersion() + "," + info.getDatasetSource());
            writer.newLine();
            for (int i = 0; names != null && i < names.size(); i++)
            {
                writer.write(names.get(i) + "," + (types != null && i < types.size() ? types.get(i) : "")
                             + (keys != null && keys.contains(names.get(i)) ? ",KEY" : ""));
                writer.newLine();
            }
        }
        return path;
    }
}
