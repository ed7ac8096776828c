package oracle.sysman.etl.objectstore;

import java.time.temporal.ChronoField;

/**
 * Builds an EMDatasetInfo; the dataset's name and its consumer are required.
 */
public class EMDatasetInfoBuilder
{
    private String datasetName;
    private String datasetVersion;
    private String datasetSource;
    private String targetType;
    private ChronoField collectionFrequency;
    private String emid;
    private EM_OBJECTSTORE_CONSUMER consumer;

    public EMDatasetInfoBuilder withDatasetName(String datasetName)
    {
        this.datasetName = datasetName;
        return this;
    }

    public EMDatasetInfoBuilder withDatasetVersion(String datasetVersion)
    {
        this.datasetVersion = datasetVersion;
        return this;
    }

    public EMDatasetInfoBuilder withDatasetSource(String datasetSource)
    {
        this.datasetSource = datasetSource;
        return this;
    }

    public EMDatasetInfoBuilder withTargetType(String targetType)
    {
        this.targetType = targetType;
        return this;
    }

    public EMDatasetInfoBuilder withCollectionFrequency(ChronoField collectionFrequency)
    {
        this.collectionFrequency = collectionFrequency;
        return this;
    }

    public EMDatasetInfoBuilder withEmid(String emid)
    {
        this.emid = emid;
        return this;
    }

    public EMDatasetInfoBuilder withConsumer(EM_OBJECTSTORE_CONSUMER consumer)
    {
        this.consumer = consumer;
        return this;
    }

    public EMDatasetInfo build() throws EMObjectStoreInvalidArgumentException
    {
        if (datasetName == null || datasetName.isEmpty())
            throw new EMObjectStoreInvalidArgumentException("A dataset needs its name");
        if (consumer == null)
            throw new EMObjectStoreInvalidArgumentException("A dataset needs its consumer");
        return new EMDatasetInfo(datasetName, datasetVersion, datasetSource, targetType, collectionFrequency, emid,
                                 consumer);
    }
}
