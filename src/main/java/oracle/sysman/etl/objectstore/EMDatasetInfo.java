package oracle.sysman.etl.objectstore;

import java.time.temporal.ChronoField;
import java.util.Objects;

/**
 * What a dataset of the extracts is: its name, version and source, the target type and the
 * collection frequency of its data, the EM that extracts it and its consumer. Two infos with the
 * same values are equal. Built by EMDatasetInfoBuilder.
 */
public class EMDatasetInfo
{
    private final String datasetName;
    private final String datasetVersion;
    private final String datasetSource;
    private final String targetType;
    private final ChronoField collectionFrequency;
    private final String emid;
    private final EM_OBJECTSTORE_CONSUMER consumer;

    EMDatasetInfo(String datasetName, String datasetVersion, String datasetSource, String targetType,
                  ChronoField collectionFrequency, String emid, EM_OBJECTSTORE_CONSUMER consumer)
    {
        this.datasetName = datasetName;
        this.datasetVersion = datasetVersion;
        this.datasetSource = datasetSource;
        this.targetType = targetType;
        this.collectionFrequency = collectionFrequency;
        this.emid = emid;
        this.consumer = consumer;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof EMDatasetInfo))
            return false;
        EMDatasetInfo other = (EMDatasetInfo) o;
        return Objects.equals(datasetName, other.datasetName) && Objects.equals(datasetVersion, other.datasetVersion)
            && Objects.equals(datasetSource, other.datasetSource) && Objects.equals(targetType, other.targetType)
            && collectionFrequency == other.collectionFrequency && Objects.equals(emid, other.emid)
            && consumer == other.consumer;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(datasetName, datasetVersion, datasetSource, targetType, collectionFrequency, emid, consumer);
    }

    @Override
    public String toString()
    {
        return "EMDatasetInfo{datasetName=" + datasetName + ", datasetVersion=" + datasetVersion + ", datasetSource="
            + datasetSource + ", targetType=" + targetType + ", collectionFrequency=" + collectionFrequency
            + ", emid=" + emid + ", consumer=" + consumer + "}";
    }
}
