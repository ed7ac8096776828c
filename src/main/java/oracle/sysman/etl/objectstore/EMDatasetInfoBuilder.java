/*
 * Gathers an EMDatasetInfo's values through chained setters, each of which stores one value and
 * returns this same builder. build then checks that a dataset name is present, creates the info
 * from the seven identity values and attaches the column fields with withColumns. Any value that
 * was never set reaches the info as null. A builder can be built more than once, and each build
 * returns a new info.
 */
package oracle.sysman.etl.objectstore;

import java.sql.JDBCType;
import java.time.temporal.ChronoField;
import java.util.List;
import java.util.Set;

/**
 * Builds an EMDatasetInfo; the dataset's name is required.
 */
public class EMDatasetInfoBuilder
{
    /**
     * Every field starts null, and only datasetName is checked, in build.
     */
    private String datasetName;
    private String datasetVersion;
    private String datasetSource;
    private String targetType;
    private ChronoField collectionFrequency;
    private String emid;
    private EM_OBJECTSTORE_CONSUMER consumer;
    private List<String> columnNames;
    private List<JDBCType> columnTypes;
    private List<String> columnKeys;
    private Set<String> targetGuids;
    private Set<String> objectNameOptions;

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

    public EMDatasetInfoBuilder withColumnNames(List<String> columnNames)
    {
        this.columnNames = columnNames;
        return this;
    }

    public EMDatasetInfoBuilder withColumnTypes(List<JDBCType> columnTypes)
    {
        this.columnTypes = columnTypes;
        return this;
    }

    public EMDatasetInfoBuilder withColumnKeys(List<String> columnKeys)
    {
        this.columnKeys = columnKeys;
        return this;
    }

    public EMDatasetInfoBuilder withTargetGuids(Set<String> targetGuids)
    {
        this.targetGuids = targetGuids;
        return this;
    }

    public EMDatasetInfoBuilder withObjectNameOptions(Set<String> objectNameOptions)
    {
        this.objectNameOptions = objectNameOptions;
        return this;
    }

    /**
     * Rejects both a null and an empty name. For example, withDatasetName("") followed by build()
     * throws EMObjectStoreInvalidArgumentException, and no info is created.
     */
    public EMDatasetInfo build() throws EMObjectStoreInvalidArgumentException
    {
        if (datasetName == null || datasetName.isEmpty())
            throw new EMObjectStoreInvalidArgumentException("A dataset needs its name");
        // The collections are passed by reference, so two infos built from one builder without
        // resetting them share the same lists and sets.
        return new EMDatasetInfo(datasetName, datasetVersion, datasetSource, targetType, collectionFrequency, emid,
                                 consumer).withColumns(columnNames, columnTypes, columnKeys, targetGuids,
                                                       objectNameOptions);
    }
}
