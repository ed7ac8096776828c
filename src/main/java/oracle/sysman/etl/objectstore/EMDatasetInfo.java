/*
 * Describes one dataset of the extracts by seven final identity values, fixed by the
 * package-private constructor. It also carries column names, column types, key columns, target
 * GUIDs and object name options, which withColumns attaches after construction. Only the seven
 * identity values count for equals, hashCode and toString, so two infos that differ only in
 * columns or options are equal. Outside this package, instances come from EMDatasetInfoBuilder,
 * which creates the info and then calls withColumns. setObjectNameOptions lets the options change
 * later without changing the info's equality or hash.
 */
package oracle.sysman.etl.objectstore;

import java.sql.JDBCType;
import java.time.temporal.ChronoField;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * What a dataset of the extracts is: its name, version and source, the target type and the
 * collection frequency of its data, the EM that extracts it and its consumer. Two infos with the
 * same values are equal. Built by EMDatasetInfoBuilder.
 */
public class EMDatasetInfo
{
    /**
     * These seven final fields are the info's identity, and equals and hashCode read only them.
     */
    private final String datasetName;
    private final String datasetVersion;
    private final String datasetSource;
    private final String targetType;
    private final ChronoField collectionFrequency;
    private final String emid;
    private final EM_OBJECTSTORE_CONSUMER consumer;
    /**
     * These non-final fields stay null until withColumns sets them. They may still be null
     * afterwards if the builder was given none.
     */
    private List<String> columnNames;
    private List<JDBCType> columnTypes;
    private List<String> columnKeys;
    private Set<String> targetGuids;
    private Set<String> objectNameOptions;

    /**
     * No value is checked here, and null is accepted for each. The builder rejects a missing
     * dataset name before calling this.
     */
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

    /**
     * Stores the given references rather than copies and returns this same instance, so a caller's
     * later changes to those collections show through the getters.
     */
    EMDatasetInfo withColumns(List<String> columnNames, List<JDBCType> columnTypes, List<String> columnKeys,
                              Set<String> targetGuids, Set<String> objectNameOptions)
    {
        this.columnNames = columnNames;
        this.columnTypes = columnTypes;
        this.columnKeys = columnKeys;
        this.targetGuids = targetGuids;
        this.objectNameOptions = objectNameOptions;
        return this;
    }

    public String getDatasetName()
    {
        return datasetName;
    }

    public String getDatasetVersion()
    {
        return datasetVersion;
    }

    public String getDatasetSource()
    {
        return datasetSource;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public ChronoField getCollectionFrequency()
    {
        return collectionFrequency;
    }

    public String getEmid()
    {
        return emid;
    }

    public EM_OBJECTSTORE_CONSUMER getConsumer()
    {
        return consumer;
    }

    public List<String> getColumnNames()
    {
        return columnNames;
    }

    public List<JDBCType> getColumnTypes()
    {
        return columnTypes;
    }

    public List<String> getColumnKeys()
    {
        return columnKeys;
    }

    public Set<String> getTargetGuids()
    {
        return targetGuids;
    }

    /** Options of the object names of this dataset, such as "useConsumerInPath". */
    public Set<String> getObjectNameOptions()
    {
        return objectNameOptions;
    }

    /**
     * Replacing the options leaves equals and hashCode unchanged, so an info already held in a
     * hash set can still be found.
     */
    public void setObjectNameOptions(Set<String> objectNameOptions)
    {
        this.objectNameOptions = objectNameOptions;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof EMDatasetInfo))
            return false;
        EMDatasetInfo other = (EMDatasetInfo) o;
        // collectionFrequency and consumer are compared with ==. For the ChronoField, this is
        // identity of enum constants, and two nulls count as equal.
        return Objects.equals(datasetName, other.datasetName) && Objects.equals(datasetVersion, other.datasetVersion)
            && Objects.equals(datasetSource, other.datasetSource) && Objects.equals(targetType, other.targetType)
            && collectionFrequency == other.collectionFrequency && Objects.equals(emid, other.emid)
            && consumer == other.consumer;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same seven fields that equals compares, keeping equal infos at equal hashes.
        // Objects.hash accepts null fields.
        return Objects.hash(datasetName, datasetVersion, datasetSource, targetType, collectionFrequency, emid, consumer);
    }

    @Override
    public String toString()
    {
        // Column details and options are left out and print nowhere here.
        return "EMDatasetInfo{datasetName=" + datasetName + ", datasetVersion=" + datasetVersion + ", datasetSource="
            + datasetSource + ", targetType=" + targetType + ", collectionFrequency=" + collectionFrequency
            + ", emid=" + emid + ", consumer=" + consumer + "}";
    }
}
