/*
 * Extracts the rows of one database view for a target type and metric group into a CSV file, then
 * publishes that file: it gzips it, adds a manifest entry, sets GEF status per consumer, records
 * an extract status and writes one metadata object per consumer. Subclasses supply the query, its
 * bind values and its query action through hook methods. writeAll(String) splits the target GUID
 * list into batches by reassigning targetGuids and calls writeAll(rootPath, append, isBatching)
 * for each batch. The first call caches the version, column layout and object name in fields, so
 * later batches reuse one file name and append to it. Only the final call compresses the file and
 * writes status and metadata.
 */
package oracle.sysman.db.metric.extractor;

import com.opencsv.CSVWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.common.MetricConstants;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMDatasetInfoBuilder;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.EM_OBJECTSTORE_CONSUMER;
import oracle.sysman.etl.objectstore.ObjectName;
import oracle.sysman.etl.objectstore.extract.ExtractStatus;

/**
 * Holds mutable per-run state: targetGuids is swapped during batching, and the name, version and
 * column fields are filled lazily. Two writeAll calls running at once on one instance would
 * overwrite each other's fields.
 */
public abstract class BaseExtractorComponent {

    private static Logger s_logger = Logger.getLogger(BaseExtractorComponent.class);

    protected String _emId;
    protected List<String> _consumers;
    protected String targetType;
    protected List<String> targetGuids;
    protected String metricGroupName;
    protected String viewName;
    /**
     * Static and not final, so the value is shared by every instance. compress,
     * getFilenameWithExtension, getObjectNameString and both writeStatus overloads each read it,
     * and they must see the same value for the ".gz" names to match the file gzip produces.
     */
    protected static boolean COMPRESSION_ON = true;
    protected static final boolean APPEND_ORDER_BY = true;

    /**
     * Maps each consumer to the target GUIDs listed in its metadata. If a consumer has no entry,
     * the lookup gives null and getEMObjectNameBuilder falls back to the current targetGuids.
     */
    protected Map<String, Set<String>> _consumerTargetMap = null;
    /**
     * Used as the timestamp of every extract-status entry: directly in the ObjectName overload of
     * writeStatus, and through getStatusTime in the builder overload.
     */
    protected ZonedDateTime _runStartTime = null;
    /**
     * Turned into a ChronoField by getChronoField. The result becomes the collection frequency in
     * the dataset info and in the status info set.
     */
    protected Duration _frequency = null;
    /**
     * When null, all GEF success and failure reporting in this class is skipped.
     */
    protected GEFHelper _gefHelper = null;


    // Map to hold consumerid to analyticsId.
    protected Map<String, String> _consumerAnalyticIdMap = null;

    // Set of all target types
    protected Set<String> _allTargetTypes;

    // Set of all target type/GUID pairs that match the consumers.
    protected Set<ExtractorInputTarget> _extractorInputTargets;

    // Set of snapshot types that match the consumer/target pairs.
    protected Set<String> _snapshotTypes;

    /**
     * Neither constructor assigns this field, yet writeAll and the helper methods log through it
     * on their first lines. It must therefore be set before any of them runs.
     */
    protected ExtractorLogger _eLogger;

    /**
     * When true, the data object name is built with the EM_WAREHOUSE consumer, and every name
     * builder gets the "useConsumerInPath" option.
     */
    protected boolean _isEmWarehouse = false;

    public BaseExtractorComponent() {
    }

    /**
     * Stores every argument by reference, as given. consumerAnalyticIdMap is read whenever
     * gefHelper is non-null, so the two are needed together.
     */
    public BaseExtractorComponent(String emId, List<String> consumers, String targetType, List<String> targetGuids, String metricGroupName, String viewName,
                                  ZonedDateTime runStartTime, Duration frequency, Map<String, Set<String>> consumerTargetMap, GEFHelper gefHelper,
                                  Map<String, String> consumerAnalyticIdMap) {
        this._emId = emId;
        this._consumers = consumers;
        this.targetType = targetType;
        this.targetGuids = targetGuids;
        this.metricGroupName = metricGroupName;
        this.viewName = viewName;
        this._runStartTime = runStartTime;
        this._frequency = frequency;
        this._consumerTargetMap = consumerTargetMap;
        this._gefHelper = gefHelper;
        this._consumerAnalyticIdMap = consumerAnalyticIdMap;
    }

    public String getTargetType() {
        return targetType;
    }

    /**
     * During a batched writeAll this returns the current batch's sublist, not the full list. After
     * writeAll(String) returns, it is left pointing at the last batch.
     */
    public List<String> getTargetGuids() {
        return targetGuids;
    }

    public String getMetricGroupName() {
        return metricGroupName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTargetGuids(List<String> targetGuids) {
        this.targetGuids = targetGuids;
    }

    public void setMetricGroupName(String metricGroupName) {
        this.metricGroupName = metricGroupName;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public ZonedDateTime getRunStartTime() {
        return _runStartTime;
    }

    public void setGEFHelper(GEFHelper gefHelper) {
        this._gefHelper = gefHelper;
    }

    /**
     * Setter for the consumerAnalyticIdMap
     */
    public void setConsumerAnalyticIdMap(Map<String, String> consumerAnalyticIdMap) {
        _consumerAnalyticIdMap = consumerAnalyticIdMap;
    }

    public void setAllTargetTypes(Set<String> allTargetTypes) {
        this._allTargetTypes = allTargetTypes;
    }

    public Set<String> getAllTargetTypes() {
        return this._allTargetTypes;
    }

    public void setAllInputTargets(Set<ExtractorInputTarget> extractorInputTargets) {
        this._extractorInputTargets = extractorInputTargets;
    }

    public Set<ExtractorInputTarget> getAllInputTargets() {
        return this._extractorInputTargets;
    }

    public void setSnapshotTypes(Set<String> snapshotTypes) {
        this._snapshotTypes = snapshotTypes;
    }

    public Set<String> getSnapshotTypes() {
        return this._snapshotTypes;
    }

    public void setIsEmWarehouse(boolean isEmWarehouse) {
        this._isEmWarehouse = isEmWarehouse;
    }

    public boolean isEmWarehouse() {
        return this._isEmWarehouse;
    }

    /**
     * Hook for the data query; the default returns null. writeAll calls toString on the result
     * without a null check, so with the default the resulting NullPointerException ends in
     * writeAll's catch block and no file is written.
     */
    protected StringBuilder getQueryStringBuilder() throws SQLException {
        return null;
    }

    /**
     * Hook called after the statement is prepared and before it runs; the default binds nothing.
     */
    protected void bindParameters(Connection conn, PreparedStatement stmt) throws SQLException {

    }

    /**
     * Hook for the action name that writeAll passes to DBHelper.executeQuery with the data query;
     * the default is null.
     */
    protected String getQueryAction() {
        return null;
    }

    protected ChronoField getChronoField() {
        return ExtractorUtil.getChronoField(_frequency);
    }

    /**
     * Worked example with 12 GUIDs and a batch size of 5. The loop writes [0,5) and [5,10) with
     * isBatching true. toIndex then becomes 15, which the clamp cuts to 12, and the final call
     * writes [10,12) with isBatching false. Only that final call runs compression, manifest, GEF,
     * status and metadata.
     */
    public void writeAll(String rootPath) {
        // A batch size of zero or less disables batching, and all GUIDs go into one call.
        int batchSize = ExtractorUtil.getBatchSize();

        if (batchSize > 0) {
            _eLogger.logDebug("Batching queries with batch size: " + batchSize);

            // Create a batches of target guids.
            List<String> allTargetGuids = this.targetGuids;
            _eLogger.logDebug("Total targetGuids size size: " + allTargetGuids.size());
            // Stays false until some batch actually returns rows. writeData opens with APPEND and
            // without CREATE, so appending is only safe once an earlier batch has created the
            // file.
            boolean append = false;

            // Batching on targetGuids
            int fromIndex = 0;
            int toIndex = fromIndex + batchSize;
            // The test is strict, so a batch that ends exactly at the list size is left for the
            // final call. With 10 GUIDs and a batch size of 5, the loop writes [0,5) and the final
            // call writes [5,10).
            while (toIndex < allTargetGuids.size()) {
                this.targetGuids = allTargetGuids.subList(fromIndex, toIndex);
                boolean hasResults = writeAll(rootPath, append, true);
                // Append to file for next batch.
                if (hasResults && !append) {
                    append = true;
                }
                fromIndex = toIndex;
                toIndex = fromIndex + batchSize;
            }

            // Clamps the last window to the list end. With an empty list this gives the sublist
            // [0,0), which makes the final call return early.
            if (toIndex > allTargetGuids.size()) {
                toIndex = allTargetGuids.size();
            }
            // Do the last batch
            this.targetGuids = allTargetGuids.subList(fromIndex, toIndex);
            // Runs the post-processing even if this last batch has no rows. The file-exists check
            // inside decides whether there is anything to publish.
            writeAll(rootPath, append, false);
        } else {
            _eLogger.logDebug("Batching not enabled.");
            // Parent query is not batched hence append is always false.
            writeAll(rootPath, false, false);
        }
    }

    protected ObjectName _objectName = null;
    protected ColumnMetadata _columnMetadata = null;
    protected String _version = null;

    /**
     * If batching is used append is only generated for 2nd and subsequent writes.
     * To disable compression, set COMPRESSION_ON to false.
     * Adds support for directly writing to csv (via opencsv) as well as querying and populating the filestore
     * manifest and status (gef) files
     * <p>
     * This method has 2 parts, the first is querying/getting the data, and the second is writing the metadata files
     * <p>
     * If isBatching is true, compression, manifest, GEF status, extract status and metadata are skipped;
     * they are done only on the last batch.
     * <p>
     * If append is true, the file is appended to the previous batch.
     *
     * @param append     When true the data written to file is appended to the existing file (if it exists)
     * @param isBatching When true only the data is written; the remaining steps are left for the last batch
     * @return true if data is written to a file
     */
    public boolean writeAll(String rootPath, boolean append, boolean isBatching) {
        boolean hasResults = false;
        _eLogger.logDebug("Begin writeAll() viewName " + this.viewName + " rootPath: " + rootPath);

        // Returns before any database work, so nothing is published for an empty batch.
        if (targetGuids == null || targetGuids.size() == 0) {
            _eLogger.logInfo("No target GUIDs specified.");
            return false;
        } else {
            _eLogger.logInfo("Querying for " + targetGuids.size() + " targets.");
        }

        _eLogger.logInfo("Append: " + append);

        long startTime = System.currentTimeMillis();
        long executionTime = 0;
        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        String fileName = null;

        try {
            // Computed once per instance and then reused by every batch. The database maximum gets
            // a fixed suffix, so a TYPE_META_VER of 3 becomes "3+1.2".
            if (_version == null) {
                _version = getMetricVersion(this.targetType, this.metricGroupName);
                _version = _version + "+1.2";
            }

            StringBuilder query = getQueryStringBuilder();
            _eLogger.logDebug("Query: " + query.toString());

            conn = DBHelper.getDBConnection();
            // The result set must be scrollable, because below a single row is read to test for
            // data and beforeFirst then rewinds for writeData.
            stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet
                    .CONCUR_READ_ONLY);

            // Binding has to happen between prepare and execute. With buildSelectQuery the first
            // two placeholders are EMID and EXTRACTOR_TIMESTAMP.
            bindParameters(conn, stmt);

            rs = DBHelper.executeQuery(stmt, query.toString(), getQueryAction());
            rs.setFetchSize(ExtractorUtil.getQueryFetchSize());
            executionTime = System.currentTimeMillis() - startTime;
            _eLogger.logDebug("Reading " + viewName + " completed in " + executionTime + " ms");

            // Taken from the first batch's result and kept, so every batch is described by, and
            // written under, the same column layout.
            if (_columnMetadata == null) {
                _columnMetadata = getColumnsMetadata(rs.getMetaData());
            }

            // The object name is generated once and fixes the file name for all later batches. The
            // consumer is EM_WAREHOUSE only in warehouse mode; otherwise it is null and no
            // consumer is set. With null custom targets, the dataset info lists the targetGuids
            // current at that moment, which during batching is the first batch.
            if (_objectName == null) {
                String consumer = null;

                if(this.isEmWarehouse())
                {
                    consumer = EM_OBJECTSTORE_CONSUMER.EM_WAREHOUSE.value();
                }
                EMObjectNameBuilder builder = getEMObjectNameBuilder(_columnMetadata, _version, consumer, (Set<String>) null);

                _objectName = builder.generateObjectName();
            }

            // Taken from the object name, so the metadata file names written later carry the same
            // UUID as the data object.
            String uuid = this.getUUID();

            // Get name for the file object to write.
            fileName = rootPath + File.separator + _objectName.getPath().getFileName();
            Files.createDirectories(Paths.get(rootPath));

            Path csvPath = Paths.get(fileName);

            // A row is probed first so that an empty result creates no file and writes no header.
            if (rs != null && rs.next()) {
                hasResults = true;
                rs.beforeFirst();
                writeData(csvPath, rs, append);

                executionTime = System.currentTimeMillis() - startTime;
                _eLogger.logDebug("Writing metrics for " + viewName + " finished in " + executionTime + " ms");
            } else {
                _eLogger.logInfo("No data for " + viewName + ", targetType:  " + targetType + ", metricgroup: " + metricGroupName + "file name: " + fileName + ", csvpath: " + csvPath);
            }

            // Non-final batches stop here, after writing their rows. The finally block still
            // closes the JDBC resources.
            if (isBatching)  // Work that is only done on the last iteration
            {
                return hasResults;
            }

            startTime = System.currentTimeMillis();

            // Perform the following only if file exists
            if ((new File(fileName)).exists()) {
                long origFileSize = 0;
                // The size is read before compress runs, because gzip replaces the file with a
                // ".gz" file.
                origFileSize = Files.size(Paths.get(fileName));
                if (COMPRESSION_ON) {
                    compress(fileName);
                }

                ExtractorUtil.writeManifestData(rootPath, _objectName.getName(), fileName, COMPRESSION_ON);

                // The GEF message names the compressed file and object, which gain ".gz" when
                // COMPRESSION_ON is set.
                if (_gefHelper != null) {

                    String gefMessage = "Wrote metric for view " + this.viewName + " file " + getFilenameWithExtension(fileName) + " objectname " + getObjectNameString
                            (_objectName);

                    //Update the GEF status for all consumers.
                    for (String c : _consumers) {
                        // A consumer missing from the map gets a null analytic id, which is passed
                        // on to setGEFStatus.
                        String analyticId = this._consumerAnalyticIdMap.get(c);
                        // Only the em_warehouse consumer receives the original uncompressed size;
                        // every other consumer is passed 0.
                        if ("em_warehouse".equalsIgnoreCase(c)) {
                            _eLogger.logDebug("Write file original file size for the dw:  " + origFileSize);
                            ExtractorUtil.setGEFStatus(_gefHelper, analyticId, fileName, _objectName, gefMessage, GEFHelper.STATUS.SUCCESS, COMPRESSION_ON, origFileSize, _eLogger);
                        } else {
                            ExtractorUtil.setGEFStatus(_gefHelper, analyticId, fileName, _objectName, gefMessage, GEFHelper.STATUS.SUCCESS, COMPRESSION_ON, 0, _eLogger);
                        }
                    }
                }

                ChronoField chronoFreq = getChronoField();
                // The dataset name comes from getMetricGroupNameForFilePath, so an override of
                // that method also changes the status entries.
                Set<EMDatasetInfo> infoSet = ExtractorUtil.getInfoSet(_emId, chronoFreq, getMetricGroupNameForFilePath(), _version, targetType, _consumers, viewName);

                writeStatus(_objectName, rootPath, fileName, _version, (String) null, infoSet);
            }

            // Runs whether or not a data file existed, which gives one metadata object per
            // consumer.
            if (withMetadata()) {
                writeMetadata(rootPath, uuid);
            }

        } catch (Exception ex) {
            String msg = "Exception occurred in writing to csv file " + fileName + " viewName " + viewName + " Exception " + ex.getMessage();
            _eLogger.logError(msg, ex);

            if (_gefHelper != null) {
                _gefHelper.failure(msg);
            }

            ex.printStackTrace();
            return hasResults;
        } finally {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
        }

        return hasResults;
    }

    /**
     * Hook that decides whether writeAll writes metadata; the default is always yes.
     */
    protected boolean withMetadata() {
        return true;
    }

    /**
     * Writes one metadata object per consumer, each listing that consumer's own target GUIDs from
     * _consumerTargetMap.
     */
    protected void writeMetadata(String rootPath, String uuid) {
        this._consumers.stream().forEach(c -> {
            Set<String> customTargets = this._consumerTargetMap.get(c);
            writeMetadata(_columnMetadata, this._version, rootPath, uuid, c, customTargets);
        });
    }


    /**
     * Matches the name gzip gives the compressed file, so the GEF message points at the file that
     * actually exists.
     */
    protected String getFilenameWithExtension(String filename) {
        if (COMPRESSION_ON) {
            return filename + ".gz";
        }
        return filename;
    }

    protected String getObjectNameString(ObjectName on) {
        String ret = on.getName();
        if (COMPRESSION_ON) {
            ret = ret + ".gz"; // Appending .gz if file is compressed
        }
        return ret;
    }

    /**
     * Writes with a header, creating the file if needed.
     */
    protected void writeData(Path csvPath, OracleResultSet rs) throws SQLException, IOException {
        writeData(csvPath, rs, false);
    }

    /**
     * Without append, the header row is written and the file is opened with CREATE. With append,
     * the header is left out and APPEND is used without CREATE, so the file must already exist.
     */
    protected void writeData(Path csvPath, OracleResultSet rs, boolean append) throws SQLException, IOException {
        StandardOpenOption openOption = StandardOpenOption.CREATE;
        boolean includeColumnNames = true;
        if (append) {
            openOption = StandardOpenOption.APPEND;
            includeColumnNames = false;
        }

        // The separator is a comma and the quote character is a double quote. The escape character
        // is also a double quote, so embedded quotes are doubled, and lines end with "\n" whatever
        // the platform.
        try (CSVWriter writer = new CSVWriter(Files.newBufferedWriter(csvPath, StandardCharsets.UTF_8, openOption), ',', '"', '"', "\n")) {
            // Writes every remaining row from the cursor position; writeAll rewinds to beforeFirst
            // before calling this.
            writer.writeAll(rs, includeColumnNames, true, true);
        }
    }

    /**
     * Reads with the platform default charset and joins lines with the platform line separator,
     * adding none at the end. For example, the lines "a" and "b" become "a", separator, "b".
     */
    public String readStream(InputStream inputStream) throws IOException {
        String newLine = System.getProperty("line.separator");
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder result = new StringBuilder();
        boolean flag = false;
        for (String line; (line = reader.readLine()) != null; ) {
            result.append(flag ? newLine : "").append(line);
            flag = true;
        }
        return result.toString();
    }

    /**
     * Passes null targets, so the metadata lists the current targetGuids.
     */
    protected void writeMetadata(ColumnMetadata columnMetadata, String metricVersion, String rootPath, String uuid, String consumer) {
        writeMetadata(columnMetadata, metricVersion, rootPath, uuid, consumer, (Set<String>) null);
    }

    protected void writeMetadata(ColumnMetadata columnMetadata, String metricVersion, String rootPath, String uuid, String consumer, Set<String> consumerTargets) {
        EMObjectNameBuilder builder = getEMObjectNameBuilder(columnMetadata, metricVersion, consumer, consumerTargets);
        writeMetadata(builder, rootPath, consumer, uuid);
    }


    /**
     * Failures are logged and reported to GEF but never thrown, so one consumer's failure does not
     * stop the other consumers in writeMetadata(rootPath, uuid).
     */
    protected void writeMetadata(EMObjectNameBuilder builder, String rootPath, String consumer, String uuid) {
        try {
            _eLogger.logInfo("BaseExtractorComponent: Begin writeMetadata for view " + this.viewName);
            long startTime = System.currentTimeMillis();
            String dirName = rootPath;
            Files.createDirectories(Paths.get(dirName));

            // Metadata object is prefixed with the consumer.
            String metadataFileNameUid = consumer + "-" + getMetricGroupNameForFilePath() + "-" + uuid;
            builder.useUUID(false).withFilePrefix(metadataFileNameUid);

            Path metadataPath = builder.writeMetadata(Paths.get(dirName), metadataFileNameUid);
            ObjectName on = builder.generateMetadataObjectName();

            _eLogger.logInfo("BaseExtractorComponent: writeMetadata() '" + rootPath + "' '" + on + "'" +
                    " '" + on.getName() + "' " +
                    "'" + metadataPath + "'");

            // Uses the overload without the compression flag, because metadata files are not
            // gzipped.
            ExtractorUtil.writeManifestData(rootPath, on.getName(), metadataPath.toString());

            // Update GEF for metadata write
            if (_gefHelper != null) {
                String gefMessage = "Wrote metadata viewName: " + this.viewName + " consumer: " + consumer;

                String analyticId = this._consumerAnalyticIdMap.get(consumer);
                // Passes compression false and size 0, because the metadata file is never
                // compressed.
                ExtractorUtil.setGEFStatus(_gefHelper, analyticId, metadataPath.toString(), on, gefMessage, GEFHelper.STATUS.SUCCESS, false, 0, _eLogger);
            }

            _eLogger.logInfo("BaseExtractorComponent: writeMetadata() object location: " + metadataPath);
            long executionTime = System.currentTimeMillis() - startTime;
            _eLogger.logInfo("Successful metadata file generation is completed for " + viewName + " in " + executionTime + " ms");

        } catch (Exception ex) {
            _eLogger.logError("Exception in writing metadata file for view " + this.viewName, ex);

            //Update GEF on failure
            if (_gefHelper != null) {
                String analyticId = this._consumerAnalyticIdMap.get(consumer);

                _gefHelper.failure("Exception in writing metadata file for view " + this
                        .viewName, analyticId);
            }
        }
    }


    protected EMObjectNameBuilder getEMObjectNameBuilder(ColumnMetadata columnMetadata, String metricVersion) {
        return getEMObjectNameBuilder(columnMetadata, metricVersion, (String) null, (Set<String>) null);
    }

    /**
     * Key columns are loaded from the database on every call, so each builder costs a query. On
     * EMObjectStoreInvalidArgumentException the method logs and returns null instead of throwing.
     */
    protected EMObjectNameBuilder getEMObjectNameBuilder(ColumnMetadata columnMetadata, String metricVersion, String consumer, Set<String> customTargets) {

        try {
            ChronoField chronoField = this.getChronoField();

            List<String> columnKeys = getColumnKeys();

            // Need to write to meta data as the same order as the dataset columns are written.
            Collections.sort(columnKeys, Comparator.comparing(item -> columnMetadata.getColumnNames().indexOf(item)));

            EMDatasetInfoBuilder infoBuilder = new EMDatasetInfoBuilder()
                    .withDatasetName(this.getMetricGroupNameForFilePath())
                    .withDatasetVersion(metricVersion)
                    .withDatasetSource(this.viewName)
                    .withColumnNames(columnMetadata.getColumnNames())
                    .withColumnTypes(columnMetadata.getColumnTypes())
                    .withTargetType(this.targetType)
                    .withCollectionFrequency(chronoField)
                    .withEmid(this._emId)
                    .withColumnKeys(columnKeys);

            if (consumer != null) {
                // Upper-cased before fromValue, so "em_warehouse" and "EM_WAREHOUSE" map to the
                // same constant.
                consumer = consumer.toUpperCase();
                EM_OBJECTSTORE_CONSUMER c = EM_OBJECTSTORE_CONSUMER.fromValue(consumer);
                infoBuilder = infoBuilder.withConsumer(c);
            }

            // Null means use all current targetGuids; a HashSet copy removes duplicate GUIDs.
            if (customTargets == null) {
                infoBuilder = infoBuilder.withTargetGuids(new HashSet<String>(this.targetGuids));
            } else {
                infoBuilder = infoBuilder.withTargetGuids(customTargets);
            }

            if (this.isEmWarehouse()) {
                // Use consumer in the path of the created object name builder.
                Set<String> options = new HashSet<>();
                options.add("useConsumerInPath");
                infoBuilder = infoBuilder.withObjectNameOptions(options);
            }

            EMDatasetInfo info = infoBuilder.build();

            EMObjectNameBuilder builder = createEMObjectNameBuilder(info);
            return builder;

        } catch (EMObjectStoreInvalidArgumentException iae) {
            _eLogger.logError("Exception in creating EMObjectNameBuilder ", iae);
            return null;
        }
    }

    /**
     * Creates the EMObjectNameBuilder
     *
     * @throws EMObjectStoreInvalidArgumentException
     */
    protected EMObjectNameBuilder createEMObjectNameBuilder(EMDatasetInfo info) throws EMObjectStoreInvalidArgumentException {
        // The namespace, bucket and root are fixed literals. Only the dataset info, file prefix
        // and ".csv" suffix vary, and subclasses may override this method to change any of them.
        EMObjectNameBuilder builder = new EMObjectNameBuilder(info)
                .withNamespace("namespace")
                .withBucket("bucket")
                .withRoot(Paths.get("emobjectstore"))
                .withFilePrefix(getMetricGroupNameForFilePath())
                .withFileSuffix(".csv");

        return builder;
    }


    /**
     * Returns the version string for a target/metric group.
     * This is based on the TYPE_META_VER in the metadata source (em_metric_groups/em_metric_group_ver)
     *
     * @throws SQLException
     */
    protected String getMetricVersion(String targetType, String metricName) throws SQLException {

        _eLogger.logDebug("getMetricVersion: getMetricVersion() " + targetType + " " + metricName);
        String metricGroupVerSource = "em_metric_group_ver";
        String metricGroupsSource = "em_metric_groups";
        // to_number makes the maximum numeric, so "10" ranks above "9".
        String query = "select MAX(to_number(v.TYPE_META_VER)) TYPE_META_VER " +
                " from    " + metricGroupsSource + " g," +
                " " + metricGroupVerSource + " v " +
                " where v.METRIC_GROUP_ID = g.METRIC_GROUP_ID" +
                "    and g.TARGET_TYPE = ?" +
                "    and g.METRIC_GROUP_NAME = ?" +
                " ";

        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        String version = "none";

        try {
            conn = DBHelper.getDBConnection();
            _eLogger.logInfo("getMetricVersion() query " + query);
            if (conn == null) {
                _eLogger.logError("getMetricVersion connection is null");
            }
            stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
            stmt.setString(1, targetType);
            stmt.setString(2, metricName);

            rs = DBHelper.executeQuery(stmt, query, "GET_METRIC_VERSION");

            // The last row read wins. An aggregate without GROUP BY returns exactly one row.
            while (rs.next()) {
                version = rs.getString(1);
            }

        } catch (SQLException sqle) {
            _eLogger.logError("getMetricVersion: Error getting metric version", sqle);
            throw sqle;
        } catch (Exception e) {
            _eLogger.logError("getMetricVersion: Error getting metric version", e);
            throw e;
        } finally {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
        }

        return version;
    }

    /**
     * Builds the select list from the view's columns: fixed leading values, GUIDs turned into hex
     * strings, timestamps formatted, and key columns renamed.
     */
    protected StringBuilder buildSelectQuery(ColumnMetadata columnMetadata) {
        StringBuilder query = new StringBuilder();
        // The two leading placeholders are parameters 1 and 2, so the binding code must set EMID
        // and the extractor timestamp before any parameters that follow.
        query.append("select ")
                .append("? as ").append("EMID").append(", \n")
                .append("?").append(" as ").append("EXTRACTOR_TIMESTAMP").append(", \n");

        List<String> columnList = columnMetadata.getColumnNames();

        // TARGET_GUID and CM_TARGET_GUID are both output as target_guid, so the CSV has one target
        // GUID column name for either kind of view.
        if (columnList.contains("TARGET_GUID")) {
            query.append("rawtohex(TARGET_GUID) as ").append("target_guid").append(", \n");
        }

        // Check for column names that should always be added to the select list
        // The column names here are hard coded to be all upper-case and need to
        // match the case of the column names for the rs.getMetaData().
        if (columnList.contains("CM_TARGET_GUID")) {
            query.append("rawtohex(CM_TARGET_GUID) as ").append("target_guid").append(", \n");
        }

        if (columnList.contains("CM_TARGET_TYPE")) {
            // The target type is required in meta data for certain CM views. CM metricgroups have many
            // target types hence it is not possible to derive the target type from the MG. This column
            // captures that information.
            query.append("CM_TARGET_TYPE as TARGET_TYPE, \n");
        }

        if (columnList.contains("CM_TARGET_NAME")) {
            query.append("CM_TARGET_NAME as TARGET_NAME, \n");
        }

        boolean appendComma = false;
        for (String column : columnList) {
            // These columns are left out of the plain list: the snapshot id is dropped, and the CM
            // and GUID columns were already added above under new names.
            if (!column.equalsIgnoreCase("ECM_SNAPSHOT_ID") &&
                    !column.equalsIgnoreCase("CM_TARGET_GUID") &&
                    !column.equalsIgnoreCase("CM_TARGET_TYPE") &&
                    !column.equalsIgnoreCase("CM_TARGET_NAME") &&
                    !column.equalsIgnoreCase("TARGET_GUID")) {

                if (appendComma) {
                    query.append(", \n");
                }

                if (column.equalsIgnoreCase("LAST_COLLECTION_TIMESTAMP")) {
                    // Convert to ISO 8601 format.
                    query.append(new StringBuilder().append("TO_CHAR( cast(").append(column).append(" as timestamp), ")
                            .append("'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"'")
                            .append(") as LAST_COLLECTION_TIMESTAMP").toString());
                    appendComma = true;
                    continue;
                }

                if (column.equalsIgnoreCase("TENANT_ID")) {
                    // Converts the raw tenant id to a hex string under its original name, so the
                    // CSV holds readable text.
                    query.append("rawtohex(TENANT_ID) as TENANT_ID");
                    appendComma = true;
                    continue;
                }

                if (column.equalsIgnoreCase("CM_TARGET_GUID")) {
                    query.append("rawtohex(CM_TARGET_GUID) as CM_TARGET_GUID");
                    appendComma = true;
                    continue;
                }
                query.append(column);
                appendComma = true;
            }
        }

        // LOAD_TIMESTAMP is still selected unchanged in the loop. This adds a second, derived
        // COLLECTION_TIMESTAMP column at the end. The expression reads a timezone_delta column,
        // which is not checked against columnList.
        if (columnList.contains("LOAD_TIMESTAMP")) {
            if (appendComma) {
                query.append(", \n");
            }
            // Convert to UTC in ISO 8601 format.
            query.append("to_char((cast(load_timestamp as timestamp) + numtodsinterval(timezone_delta,'MINUTE')), ")
                    .append("'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"'").append(") as ")
                    .append("COLLECTION_TIMESTAMP");
        }
        // The view is aliased mv, the same alias getColumnsMetadata uses.
        query.append(" from ")
                .append(this.viewName)
                .append(" mv");                                             // the alias for the from clause

        _eLogger.logDebug("buildSelectQuery() Generated query: " + query.toString());
        return query;
    }

    /**
     * Appends a bare ORDER BY, so the caller must call it after any WHERE clause.
     */
    protected StringBuilder appendOrderByTargetGuid(StringBuilder query) {
        query.append(" ORDER BY ").append("TARGET_GUID").append(" ");
        return query;
    }

    /**
     * rownum < 2 fetches at most one row, since only the result set metadata is needed. The view
     * name is concatenated into the SQL text, not bound.
     */
    protected ColumnMetadata getColumnsMetadata(String viewName) throws SQLException {
        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        long startTime = System.currentTimeMillis();

        try {
            conn = DBHelper.getDBConnection();

            StringBuilder query = new StringBuilder();
            query.append("select mv.* ")
                    .append("from ").append(viewName)
                    .append(" mv ")
                    .append(" where rownum < ").append(2);

            _eLogger.logDebug("getColumnsMetadata() query: " + query.toString());

            stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());

            rs = DBHelper.executeQuery(stmt, query.toString(), "GET_COLUMN_METADATA");
            long executionTime = System.currentTimeMillis() - startTime;
            _eLogger.logDebug("BaseExtractorComponent: getColumnsMetadata executed for " + viewName + " in " + executionTime + " ms");
            ResultSetMetaData rsmtd = rs.getMetaData();

            return getColumnsMetadata(rsmtd);
        } catch (SQLException ex) {
            _eLogger.logError("Exception occurred in getting column metadata for view "
                    + " " + viewName + " " + ex.getMessage(), ex);
            throw ex;
        } finally {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
        }
    }

    /**
     * Starts from the common key columns and adds the metric group's key columns. On a SQL error
     * the error is logged and only the common keys are returned.
     */
    protected List<String> getColumnKeys() {
        List<String> columnKeys = new ArrayList<>();
        // Common key columns.
        columnKeys.addAll(MetricConstants.COMMON_KEYCOLUMNS);

        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        long startTime = System.currentTimeMillis();

        try {
            conn = DBHelper.getDBConnection();

            StringBuilder query = getQueryForKeyColumns();
            _eLogger.logDebug("getColumnsKeys() query: " + query.toString());

            stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());

            stmt.clearParameters();
            // Parameter 1 is the target type and parameter 2 the metric group name, matching the
            // order in getQueryForKeyColumns.
            stmt.setString(1, this.targetType);
            stmt.setString(2, this.metricGroupName);

            rs = DBHelper.executeQuery(stmt, query.toString(), "GET_COLUMN_KEYS");
            long executionTime = System.currentTimeMillis() - startTime;
            _eLogger.logDebug("BaseExtractorComponent: getColumnskeys executed for " + viewName + " in " + executionTime + " ms");

            while (rs.next()) {
                String columnKey = rs.getString(1);
                columnKeys.add(columnKey);
            }
        } catch (SQLException ex) {
            _eLogger.logError("Exception occurred in getting column metadata for view "
                    + " " + viewName + " " + ex.getMessage(), ex);
        } finally {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
        }

        return columnKeys;
    }

    /**
     * Column indexes are 1-based. Names and types are kept in the same order as the result set
     * columns, which is also the order the CSV is written in.
     */
    protected ColumnMetadata getColumnsMetadata(ResultSetMetaData rsmtd) throws SQLException {

        int columnCount = rsmtd.getColumnCount();
        List<String> columnNames = new ArrayList<String>();
        List<JDBCType> columnTypes = new ArrayList<JDBCType>();

        for (int i = 1; i <= columnCount; i++) {
            String columnName = rsmtd.getColumnName(i);
            // JDBCType.valueOf throws IllegalArgumentException for a vendor type code it does not
            // define, which fails the calling writeAll.
            JDBCType columnType = JDBCType.valueOf(rsmtd.getColumnType(i));
            columnNames.add(columnName);
            columnTypes.add(columnType);
        }

        ColumnMetadata columnMetadata = new ColumnMetadata(columnNames, columnTypes);
        _eLogger.logDebug("getColumnsMetadata() ColumnMetadata " + columnMetadata);
        return columnMetadata;
    }

    /**
     * Blocks until gzip exits. A nonzero exit is logged with gzip's stderr but not thrown, so
     * writeAll goes on to write the manifest and status using ".gz" names.
     */
    protected void compress(String fileName) throws IOException, InterruptedException {
        long startTime = System.currentTimeMillis();
        // The array form runs gzip directly without a shell. gzip replaces fileName with
        // fileName.gz.
        Process process = Runtime.getRuntime().exec(new String[] {"gzip", fileName});
        int exitVal = process.waitFor();
        if (exitVal == 0) {
            long executionTime = System.currentTimeMillis() - startTime;
            _eLogger.logInfo("Successfully compressed " + fileName + " in " + executionTime + " ms");
        } else {
            String errorMsg = readStream(process.getErrorStream());

            _eLogger.logError("Error in compressing " + fileName + " with exit value " + exitVal + " and message " + errorMsg);
        }
    }

    /**
     * Appends the leaf to the dataset name with an underscore: metric group "MG" and leaf "L" give
     * "MG_L". This overload uses metricGroupName directly, not getMetricGroupNameForFilePath.
     */
    protected void writeStatus(EMObjectNameBuilder builder, String rootPath, String fileName, ChronoField chronoFreq, String version, String leafString) throws
            EMObjectStoreInvalidArgumentException, IOException {

        String metricName = this.metricGroupName;
        if (leafString != null) {
            metricName = metricName + "_" + leafString;
        }

        Set<EMDatasetInfo> statusItemSet = ExtractorUtil.getInfoSet(this._emId,
                chronoFreq, metricName, version, this.targetType,
                _consumers, this.viewName);

        writeStatus(builder, rootPath, fileName, version, leafString, statusItemSet);
    }

    protected void writeStatus(EMObjectNameBuilder builder, String rootPath, String fileName, String version, String leafString, Set<EMDatasetInfo> statusItemSet) throws
            EMObjectStoreInvalidArgumentException, IOException {
        // Generates a new object name from the builder instead of using the cached _objectName.
        ObjectName on = builder.generateObjectName();
        ExtractStatus status = ExtractorUtil.getExtractStatus(rootPath);

        // Records the ".gz" path that compress leaves behind; the status would point at a missing
        // file if the flag changed between compress and this call.
        if (COMPRESSION_ON) {
            fileName = fileName + ".gz";
        }

        // Using the same time for all status objects in a logical object
        status.addStatuses(on, Paths.get(fileName), statusItemSet, this.getStatusTime(), "success");
    }

    /**
     * Hook for the status timestamp used by the builder overload of writeStatus. The default gives
     * every status in a run the same start time.
     */
    protected ZonedDateTime getStatusTime() {
        return this._runStartTime;
    }

    /**
     * The default null matches writeStatus's case of a null leafString, which adds no leaf suffix.
     */
    protected String getLeafString() {
        return null;
    }


    /**
     * Used by writeAll, this overload records the cached object name and always stamps
     * _runStartTime, not getStatusTime.
     */
    protected void writeStatus(ObjectName objectName, String rootPath, String fileName, String version, String leafString, Set<EMDatasetInfo> statusItemSet) throws
            EMObjectStoreInvalidArgumentException, IOException {
        ExtractStatus status = ExtractorUtil.getExtractStatus(rootPath);

        if (COMPRESSION_ON) {
            fileName = fileName + ".gz";
        }
        // Using the same time for all status objects in a logical object
        status.addStatuses(objectName, Paths.get(fileName), statusItemSet, _runStartTime, "success");
    }

    @Override
    public String toString() {
        return "BaseExtractorComponent{" +
                "_emId=" + _emId +
                ", _consumers=" + _consumers +
                ", targetType=" + targetType +
                ", metricGroupName=" + metricGroupName +
                ", viewName=" + viewName +
                '}';
    }

    /**
     * Finds the key columns by matching the metric group's storage table to the table-column
     * metadata, ignoring case in the table and group names. distinct removes duplicates from the
     * query result only.
     */
    private StringBuilder getQueryForKeyColumns() {
        StringBuilder query = new StringBuilder();
        String TBL_NAME = "MGMT_ECM_MD_ALL_TBL_COLUMNS";

        query.append("select distinct name from " + TBL_NAME + "  mc, em_metric_groups g\n")
                .append(" where upper(g.storage_table_name)=upper(mc.table_name)\n")
                .append(" and g.target_type = ? and upper(g.metric_group_name)=upper(?) and mc.is_key='Y'");
        return query;
    }


    /**
     * Needs _objectName to be set already; writeAll calls this only after generating it.
     */
    protected String getUUID() {
        return this._objectName.getUUID();
    }

    /**
     * Subclasses can override this to change the dataset name used in file and object names.
     */
    protected String getMetricGroupNameForFilePath() {
        // Overriding this changes the file prefix, dataset name, metadata prefix and status
        // dataset name together, but not the name built by the builder overload of writeStatus.
        return this.metricGroupName;
    }
}
