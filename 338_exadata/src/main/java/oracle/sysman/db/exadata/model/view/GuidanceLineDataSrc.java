/*
 * Supplies a chart with flat guidance lines at the maximum I/O capacity of storage cells: each
 * requested column becomes a series whose every point carries one precomputed value. The static
 * computeMaxValueMap reads configured capacity and disk counts for one cell, or for all member
 * cells of a grid or dbsys target. It fills unset per-disk figures from a built-in table for known
 * machine models and returns per-cell sums and averages under keys such as avg_cl_maxpdiops. That
 * map must reach setMaxValueMap before init, or init logs and returns without data. init then
 * builds one MetricSeries per parameter index and emits six points over the last 31 days, or
 * appends one point when the parameters have not changed. checkReferenceLineFeature separately
 * returns false when a cell has neither configured capacity values nor a known make model, or when
 * its query fails.
 */
package oracle.sysman.db.exadata.model.view;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.exadata.model.rsc.DbExadataModelMsg;
import oracle.sysman.db.exadata.model.rsc.DbExadataModelUntranslatedMsg;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * The <code>GuidanceLineDataSrc</code> class implements the interface
 * <code>ChartDataSource</code>.
 *
 * <p>A special data source which supplies guidance lines at the maximum I/O capacity of the storage cells
 * </p>
 *
 */

public class GuidanceLineDataSrc implements ChartDataSource
{
    /**
     * Hash of the parameters from the last full collection. It starts at 0, and init compares the
     * new hash against it to choose between rebuilding every series and appending one point.
     */
    private int m_parameterHashCode;
    /**
     * Series keys in the order of the init parameter arrays, as handed out by getKeys. Null until
     * init has completed a full collection; replaced as a whole on each rebuild, never cleared by
     * reset.
     */
    private String[] m_seriesKeys;

    /**
     * Needs a non-empty max value map set beforehand, and each parameter array must be at least as
     * long as targetNames, since all five are read by index. On a change of parameters it rebuilds
     * series, labels, units and six points per series; with the same parameters it only appends
     * one point per existing series, so m_data grows by the series count on every refresh.
     */
    @Override
    public void init(String[] targetNames,
                     String[] targetTypes,
                     String[] metricNames,
                     String[] metricColumns,
                     Object[] keyValues)
    {
        ExaCommon.traceFinest(m_log, "enter init");

        // maxValueMap starts as an empty map, so this exits until setMaxValueMap has supplied a
        // populated one. Earlier data, keys and hash stay as they were. The log message reads
        // targetNames[0] and targetTypes[0], so those arrays must not be empty even on this path.
        if (this.maxValueMap == null || maxValueMap.isEmpty() )
        {
            m_log.severe("Max value map not populated... Please set the " +
                "maxValue Map before instantiating this data source " + targetNames[0] + ":" + targetTypes[0],
                new Object[0]);
            return;
        }

        int parameterHashCode = this.generateHashCode(targetNames, targetTypes, metricNames, metricColumns, keyValues);
        // Equal sums of hashes are taken to mean the same series set. On the very first call the
        // comparison is against the initial 0.
        if (parameterHashCode == this.m_parameterHashCode)
        {
            ExaCommon.traceFinest(m_log, "No change in parameters.. collecting one point");
            // The series, keys, labels and units from the last rebuild are kept; only a fresh
            // point at the current time is added.
            this.addOneDataPoint();
        }
        else
        {
            // Clearing first keeps series, labels and points from the previous parameters from
            // mixing with the new ones; m_seriesKeys is replaced just below instead.
            this.reset();
            this.m_seriesKeys = new String[targetNames.length];

            ExaCommon.traceFinest(m_log, "Collecting all data points for the complete time range");

            for (int i = 0; i < targetNames.length; i++)
            {

                // The constructor reads this instance's maxValueMap and columnNameToNLSIdMap, so
                // metricColumns[i] must be a key of both or construction throws.
                MetricSeries series = new MetricSeries(targetNames[i], targetTypes[i], metricNames[i], metricColumns[i], keyValues[i]);
                this.metricSeries.add(series);
                this.m_seriesKeys[i] = series.getSeriesKey();
                // Labels and units are keyed by series key. Two indices with the same target name
                // and column display name share a key, so the later entry overwrites the earlier
                // one, while both series still add points under it.
                this.m_displayLabels.put(this.m_seriesKeys[i], series.displayLabels);
                // metricSeries was just cleared and is filled in index order, so get(i) is the
                // series created above.
                this.m_seriesUnits.put(this.metricSeries.get(i).seriesKey, this.metricSeries.get(i).seriesUnit);


                ExaCommon.traceFinest(m_log, "Adding metric series " + series.toString());
            }
            // The hash is stored only after every series is built and populated, so an exception
            // during the rebuild leaves the old hash and the next call tries a full rebuild again.
            this.populateData();
            this.m_parameterHashCode = parameterHashCode;
        }
    }

    /**
     * Empties the points, labels, units and series list but leaves m_seriesKeys and the stored
     * hash; init replaces both after calling this.
     */
    protected void reset()
    {
        ExaCommon.traceFinest(m_log, "Entering reset() ");
        this.m_displayLabels.clear();
        this.metricSeries.clear();
        this.m_seriesUnits.clear();
        this.m_data.clear();
    }

    /**
     * Writes six points per series, all at the series max value, at 31 days, 7 days, 1 day, 2
     * hours and 1 hour before now and at now. For example, a series with max 3600 becomes a flat
     * line at 3600 across the month. Series are written one after another, so m_data holds six
     * times the series count.
     */
    private void populateData()
    {

        // All six timestamps derive from this single clock read, so they stay consistent with each
        // other.
        long now = System.currentTimeMillis();
        long start = now - 31L * 24L * 60L * 60L * 1000L;
        long week = now - 7L * 24L * 60L * 60L * 1000L;
        long day = now - 24L * 60L * 60L * 1000L;
        // hour1 is two hours back and hour2 one hour back, keeping the points in ascending time
        // order for each series.
        long hour1 = now - 2 * 60L * 60L * 1000L;
        long hour2 = now - 60L * 60L * 1000L;

        for (MetricSeries s : this.metricSeries)
        {
            this.m_data.add(new MetricData(s.getSeriesKey(), new Date(start), s.getMaxValue(), false));
            this.m_data.add(new MetricData(s.getSeriesKey(), new Date(week), s.getMaxValue(), false));
            this.m_data.add(new MetricData(s.getSeriesKey(), new Date(day), s.getMaxValue(), false));
            this.m_data.add(new MetricData(s.getSeriesKey(), new Date(hour1), s.getMaxValue(), false));
            this.m_data.add(new MetricData(s.getSeriesKey(), new Date(hour2), s.getMaxValue(), false));
            this.m_data.add(new MetricData(s.getSeriesKey(), new Date(now), s.getMaxValue(), false));
        }
    }

    /**
     * Appends one point per series at the current time with the unchanged max value, extending the
     * flat line; nothing is ever removed here.
     */
    private void addOneDataPoint()
    {
        long now = System.currentTimeMillis();

        for (MetricSeries s : this.metricSeries)
        {
            this.m_data.add(new MetricData(s.getSeriesKey(), new Date(now), s.getMaxValue(), false));
        }
    }

    /**
     * Returns a set of data that is to be drawn on the chart
     *
     * @return The list of data to be displayed
     */
    @Override
    public List<MetricData> getData()
    {
        // Returns the field itself rather than a copy, so callers see later appends and the clear
        // done by reset.
        return this.m_data;
    }

    /**
     * Returns a map of thresholds, keyed by series.
     *
     * @return The warning threshold data.
     */
    public Map<String, Float> getWarningThreshold()
    {
        // No threshold lines are drawn for guidance series; this and the other three threshold
        // getters return null.
        return null;
    }

    /**
     * Returns a map of thresholds, keyed by series.
     *
     * @return The critical threshold data.
     */
    public Map<String, Float> getCriticalThreshold()
    {
        return null;
    }

    /**
     * Returns the display labels.
     *
     * @return The Map of source displayLabel (a String array).
     */
    public Map<String, String[]> getDisplayLabels()
    {
        // Live map keyed by series key, holding the five-element label arrays built by
        // MetricSeries.getKey.
        return m_displayLabels;
    }

    /**
     * Gets the series keys.
     *
     * @return The series keys
     */
    public String[] getKeys()
    {
        // Null before the first full collection in init.
        return m_seriesKeys;
    }

    /**
     * Gets the series units.
     *
     * @return The Map of series units
     */
    public Map<String, String> getSeriesUnits()
    {
        // Live map from series key to the localized unit label chosen from the column's NLS id.
        return m_seriesUnits;
    }

    /**
     * Gets the warning threshold operator.
     *
     * @return The Map of warning threshold operator
     */
    public Map<String, ThresholdOperator> getWarningThresholdOperator()
    {
        return null;
    }

    /**
     * Gets the critical threshold operator.
     *
     * @return The Map of critical threshold operator
     */
    public Map<String, ThresholdOperator> getCriticalThresholdOperator()
    {
        return null;
    }


    /**
     * Generates the hash code for the paramaters. This hash code is compared for changeds in the
     * parameters in subsequent refresh.
     *
     * @param targetNames The target names.
     * @param targetTypes The target types.
     * @param metricNames The metric names.
     * @param metricColumns The metric columns.
     * @param keyValues The key values for the metric columns.
     * @return The hashcode for all the parameters.
     */
    private int generateHashCode(String[] targetNames,
                                 String[] targetTypes,
                                 String[] metricNames,
                                 String[] metricColumns,
                                 Object[] keyValues)
    {

        // The five hashes are added, so the result depends on the contents and order of each
        // array. deepHashCode also hashes String[] elements inside keyValues by content instead of
        // by identity, so equal filters from a fresh array still compare equal.
        return Arrays.hashCode(targetNames) +
        Arrays.hashCode(targetTypes) +
        Arrays.hashCode(metricNames) +
        Arrays.hashCode(metricColumns) +
        Arrays.deepHashCode(keyValues);
    }

    /**
     * Stores the caller's map by reference. It must be set, and non-empty, before init, and each
     * MetricSeries copies its value out of it when built, so later changes to the map do not reach
     * existing series.
     */
    public void setMaxValueMap(Map<String, Float> maxValueMap)
    {
        this.maxValueMap = maxValueMap;
    }

    /****************************
       * Static methods *
     ****************************/

    protected static boolean checkReferenceLineFeature(Connection connection, String targetName, String targetType)
    {
        // Runs one query chosen by target type over the current configuration snapshots and
        // inspects every returned cell row; the connection is only borrowed, while the statement
        // and result set are closed in finally.
        PreparedStatement ps = null;
        ResultSet rs = null;
        String query = null;
        boolean supportReference = false;

        // A single cell: the bind value is the cell's own target name, and at most the rows for
        // that cell are returned.
        if ( "oracle_exadata".equals(targetType) )
        {
            query = new StringBuilder(" select cell.target_name, c.make_model, ")
                            .append(" c.max_pd_iops, c.max_fd_iops, c.max_pd_mbps, c.max_fd_mbps, ")
                            .append(" c.dwh_pd_ql, c.dwh_fd_ql, c.oltp_pd_ql, c.oltp_fd_ql ")
                            .append("   from MGMT_TARGETS cell, ")
                            .append("        EM_EXADATA_CELL c, MGMT$ECM_CURRENT_SNAPSHOTS s ")
                            .append("  where cell.target_type = 'oracle_exadata' ")
                            .append("    and cell.target_name = ? ")
                            .append("    and s.ecm_snapshot_id = c.ecm_snapshot_id ")
                            .append("    and s.target_type = 'oracle_exadata' ")
                            .append("    and s.target_guid = cell.target_guid ").toString();
        }
        else if("oracle_exadata_grid".equals(targetType))
        {
            // A grid: the bind value is the aggregate name, and every member cell of the grid with
            // a current snapshot contributes a row.
            query = new StringBuilder(" select grid.member_target_name, c.make_model, ")
                            .append(" c.max_pd_iops, c.max_fd_iops, c.max_pd_mbps, c.max_fd_mbps, ")
                            .append(" c.dwh_pd_ql, c.dwh_fd_ql, c.oltp_pd_ql, c.oltp_fd_ql ")
                            .append(" from MGMT$TARGET_MEMBERS grid, ")
                            .append(" EM_EXADATA_CELL c, MGMT$ECM_CURRENT_SNAPSHOTS s ")
                            .append(" where grid.aggregate_target_type = 'oracle_exadata_grid' ")
                            .append(" and grid.aggregate_target_name = ? ")
                            .append(" and grid.member_target_type = 'oracle_exadata' ")
                            .append(" and s.ecm_snapshot_id = c.ecm_snapshot_id")
                            .append(" and s.target_type = 'oracle_exadata' ")
                            .append(" and s.target_guid = grid.member_target_guid ").toString();
        }
        else if("oracle_exadata_dbsys".equals(targetType))
        {
            // A dbsys: besides the membership join, the rack component and rack tables appear only
            // in the where clause, so a member cell is kept only when its component row matches a
            // rack.
            query = new StringBuilder(" select dbsys.member_target_name, c.make_model, ")
                            .append(" c.max_pd_iops, c.max_fd_iops, c.max_pd_mbps, c.max_fd_mbps, ")
                            .append(" c.dwh_pd_ql, c.dwh_fd_ql, c.oltp_pd_ql, c.oltp_fd_ql ")
                            .append(" from MGMT$TARGET_MEMBERS dbsys, ")
                            .append(" EM_DBM_RACK_COMPONENTS comp, EM_DBM_RACKS rack, ")
                            .append(" EM_EXADATA_CELL c, MGMT$ECM_CURRENT_SNAPSHOTS s ")
                            .append(" where dbsys.aggregate_target_type = 'oracle_exadata_dbsys' ")
                            .append(" and dbsys.aggregate_target_name = ? ")
                            .append(" and dbsys.member_target_type = 'oracle_exadata' ")
                            .append(" and dbsys.member_target_guid = comp.target_guid ")
                            .append(" and comp.dbm_target_guid = rack.dbm_target_guid ")
                            .append(" and comp.rack_id = rack.rack_id ")
                            .append(" and s.ecm_snapshot_id = c.ecm_snapshot_id")
                            .append(" and s.target_type = 'oracle_exadata' ")
                            .append(" and s.target_guid = dbsys.member_target_guid ").toString();

        }
        else
        {
            supportReference = false;
        }

        try
        {
            ps = connection.prepareStatement(query);
            ps.setString(1, targetName);

            rs = ps.executeQuery();

            String cellName = "";
            String makeModel = null;
            float maxPdIops = 0, maxFdIops = 0, maxPdMbps = 0, maxFdMbps = 0, maxDwhPdqL = 0,
                            maxDwhFdql = 0, maxOltpPdql = 0, maxOldtpFdql = 0;

            boolean isFlashOnly = false;
            boolean isHardDriveOnly = false;
            boolean maxValConf = false;
            boolean isExaStorageTypeConfigAvail = false;

            // Set true before any row is read, so a query returning no rows yields true. A row can
            // only turn it false, and once false it stays false for the remaining rows.
            supportReference = true;
            while (rs.next())
            {
                cellName = rs.getString(1);
                makeModel = rs.getString(2);
                maxPdIops = rs.getFloat(3);
                maxFdIops = rs.getFloat(4);
                maxPdMbps = rs.getFloat(5);
                maxFdMbps = rs.getFloat(6);
                maxDwhPdqL = rs.getFloat(7);
                maxDwhFdql = rs.getFloat(8);
                maxOltpPdql = rs.getFloat(9);
                maxOldtpFdql = rs.getFloat(10);

                // Only a NOT_AVAILABLE answer counts as no storage type configuration; any other
                // answer lets the hard-drive-only check run.
                isExaStorageTypeConfigAvail = XaModelUtil.isExaStorageTypeConfigAvail(cellName, "oracle_exadata") !=
                                              XaModelUtil.ExaStorageTypeIsAvail.NOT_AVAILABLE ? true : false;

                // isHardDriveOnly is refreshed only when the configuration is available. The
                // branch below that reads it also requires that flag, so a value left over from an
                // earlier row is never used.
                if ( isExaStorageTypeConfigAvail )
                    isHardDriveOnly = XaModelUtil.isHardDriveOnly(cellName, "oracle_exadata"); 
                isFlashOnly = XaModelUtil.isMakeModelFlashOnly(makeModel);
                
                
                // Which capacity values must be non-zero depends on the disks: flash-only models
                // need the four fd values, hard-drive-only cells the four pd values, and all
                // others all eight. getFloat returns 0 for SQL NULL, so an unset column counts as
                // not configured.
                if(isFlashOnly)
                {
                    maxValConf = maxFdIops != 0 &&  maxFdMbps != 0 && maxDwhFdql != 0 && maxOldtpFdql != 0;
                }
                else if ( isExaStorageTypeConfigAvail && isHardDriveOnly )
                {
                    maxValConf = maxPdIops != 0 && maxPdMbps != 0  && maxDwhPdqL != 0 && maxOltpPdql != 0;
                }
                else
                {
                    maxValConf = maxPdIops != 0 && maxFdIops != 0 && maxPdMbps != 0 && maxFdMbps != 0
                                    && maxDwhPdqL != 0 && maxDwhFdql != 0 && maxOltpPdql != 0 && maxOldtpFdql != 0;
                }
                
                
                // Unconfigured values are tolerated only when the make model names a known
                // machine, whose built-in figures computeMaxValueMap then uses in their place.
                if ( ! maxValConf )
                {
                    KnownDiskTypeMaxVals.KnownMachineMaxVals maxVals = getMaxVals(makeModel);
                    if(maxVals == null)
                        supportReference = false;
                }
            }

        }
        catch (SQLException ex)
        {
            // A database error means the feature is reported as unsupported; the exception is
            // logged rather than thrown.
            supportReference = false;
            m_log.severe("Problem in checkReferenceLineFeature " + ex.getMessage(), ex);
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return supportReference;
    }

    /****************************
       * Inner classes *
     ****************************/

    /**
     * Inner class represents a metric data source.
     *
     */
    class MetricSeries
    {
        /**
         * Inner, non-static class: each series reads the enclosing data source's maxValueMap and
         * columnNameToNLSIdMap, so it must be created through an instance whose max value map is
         * already set.
         */
        private String targetName;
        private String targetType;
        private String metricName;
        private String metricCol;
        /**
         * Holds a String, a String[] or something else; getSearchKey, toString and
         * getKeyValuesStrArr each branch on which of these it is.
         */
        private Object keyValues; // One or more key values
        private String[] keyColumns;
        /**
         * Used by getSearchKey in place of the key values when they form a String[].
         */
        private String keyGuid;
        /**
         * Set by getKey to "target name: column display name"; used as the key for points, labels
         * and units.
         */
        private String seriesKey; // series key
        private String[] displayLabels;
        private String seriesUnit = null;
        /**
         * Value plotted at every point of this series; stays 0 until the constructor reads it from
         * maxValueMap.
         */
        private float maxValue = 0.0f;

        /**
         * Creates a <code>MetricSeries</code> object
         *
         * @param targetName The target name
         * @param targetType The target type
         * @param metricName The metric name
         * @param metricCol The metric column
         * @param keyValues The key values (A one dimension or two dimensions string/string[] array)
         */
        public MetricSeries(String targetName,
                            String targetType,
                            String metricName,
                            String metricCol,
                            Object keyValues)
        {
            this.targetName = targetName;
            this.targetType = targetType;
            this.metricName = metricName;
            this.metricCol = metricCol;
            this.keyValues = keyValues;
            // metricCol must be a key of columnNameToNLSIdMap, otherwise id is null and reading
            // its unit id throws a NullPointerException. The unit id is passed as both the second
            // and third arguments.
            NLSId id = columnNameToNLSIdMap.get(metricCol);
            this.seriesUnit = TargetMetricUtil.getLocalizedDisplayLabel( "oracle_exadata", id.metricUnitId, id.metricUnitId);

            /*
             * Builds the display labels (target name, target type display name, metric display name, column
             * display name) and the series key "target name: column display name".
             */
            this.getKey();
            // maxValueMap.get returns a Float that is unboxed into the float field, so a column
            // missing from the map throws a NullPointerException here.
            this.maxValue = maxValueMap.get(metricCol);
        }

        /**
         * Gets the series search key.
         *
         */
        public String getSearchKey()
        {
            // Builds "metricName: metricCol: key", where key is the String key value, keyGuid for
            // a String[], or a single space otherwise; the target name and type are not part of
            // it.
            String searchKey = "";
            String key = ""; // one key of the key value for the series


            if (this.keyValues instanceof String)
            {
                key = (String) this.keyValues;
            }
            else if (this.keyValues instanceof String[])
            {
                key = this.keyGuid;
            }
            else
            {
                key = " ";
            }

            searchKey = this.metricName + ": " + this.metricCol + ": " + key;

            // Trimming drops the trailing blank of the fallback key. For example, metric M, column
            // avg_cl_maxpdiops and null key values give "M: avg_cl_maxpdiops:  " before trimming
            // and "M: avg_cl_maxpdiops:" after.
            searchKey = searchKey.trim();
            m_log.fine("Returning search key " + searchKey);
            return searchKey;
        }

        @Override
        public String toString()
        {
            String str = this.targetName + ":" + this.targetType + ":" +
            this.metricName + ":" +
            this.metricCol;
            // Null key values add nothing. A String adds ":value", while a String[] appends each
            // element followed by a comma with no colon in front, and null elements become empty.
            // For example, column c with ["a", null] ends in "ca,,".
            if (this.keyValues != null)
            {
                if (this.keyValues instanceof String)
                {
                    str += ":" + this.keyValues;
                }
                else if (this.keyValues instanceof String[])
                {
                    String[] arr = (String[]) this.keyValues;
                    for(int i=0; i<arr.length; i++)
                    {
                        str += (arr[i] != null ? arr[i] : "");
                        str += ",";
                    }
                }
                else
                {
                    str += " ";
                }
            }

            return str;
        }

        /**
         * Builds the series key and display labels. Typical series key value looks like this: "Target Name: Column
         * display name"
         */
        private void getKey()
        {
            // The type and metric labels always come from oracle_exadata and Cell_Metric, whatever
            // targetType and metricName this series holds.
            String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_exadata");
            String metricDisplayName = TargetMetricUtil.getLocalizedDisplayLabel("oracle_exadata", "Cell_Metric","Cell_Metric");
            String columnDisplayName = this.metricCol;

            // The column label is looked up in the translated message bundle for the client
            // locale. If no bundle is returned, the raw column name is shown instead.
            // ResourceBundle.getString throws MissingResourceException when the NLS id is absent
            // from the bundle.
            ResourceBundle rb = this.getBundle(false);
            if(rb != null)
            {
                columnDisplayName = rb.getString(this.getColumnNameNLSID());
            }
            StringBuilder key = new StringBuilder();

            // Label order is target name, type label, metric label and column label, with the
            // fifth slot left null; the chart reads them through getDisplayLabels under the series
            // key.
            String[] displayLabels =
            {
                this.targetName, typeDisplayName, metricDisplayName, columnDisplayName, null
            };

            //target name is displayed in key value
            key.append(targetName).append(": ").append(columnDisplayName);

            this.displayLabels = displayLabels;
            this.seriesKey = key.toString();
        }

        private String getColumnNameNLSID()
        {
            NLSId id = columnNameToNLSIdMap.get(this.metricCol);
            // Falls back to the raw column name when the column has no NLS entry.
            return id == null ? this.metricCol : id.metricDisplayNameId;
        }


        /**
         * Sets the metricName of this <code>MetricSeries</code>.
         *
         * @param metricName The metricName to set to the <code>MetricSeries</code>.
         */
        public void setMetricName(String metricName)
        {
            this.metricName = metricName;
        }

        /**
         * Returns the metricName of this <code>MetricSeries</code>.
         *
         * @return The metricName of the <code>MetricSeries</code>.
         */
        public String getMetricName()
        {
            return this.metricName;
        }

        /**
         * Sets the metricCol of this <code>MetricSeries</code>.
         *
         * @param metricCol The metricCol to set to the <code>MetricSeries</code>.
         */
        public void setMetricCol(String metricCol)
        {
            this.metricCol = metricCol;
        }

        /**
         * Returns the metricCol of this <code>MetricSeries</code>.
         *
         * @return The metricCol of the <code>MetricSeries</code>.
         */
        public String getMetricCol()
        {
            return this.metricCol;
        }

        /**
         * Returns the unit of this <code>MetricSeries</code>.
         *
         * @return The unit of this <code>MetricSeries</code>.
         */
        public String getSeriesUnit()
        {
            return this.seriesUnit;
        }

        /**
         * Sets the keyValues of this <code>MetricSeries</code>. keyValues are the current filters.
         *
         * @param keyValues The keyValues to set to the <code>MetricSeries</code>.
         */
        public void setKeyValues(Object keyValues)
        {
            this.keyValues = keyValues;
        }

        /**
         * Returns the key value of this <code>MetricSeries</code>. keyValues are the current filters
         *
         * @return The keyValue of the <code>MetricSeries</code>.
         */
        public Object getKeyValues()
        {
            return this.keyValues;
        }


        /**
         * Returns the key value array of this <code>MetricSeries</code>. keyValues are the current filters. The returned
         * array length is always 1 for one key values.
         *
         * @return The keyValue of the <code>MetricSeries</code>.
         */
        public String[] getKeyValuesStrArr()
        {
            // Wraps a single String in a one-element array and returns a String[] as the same
            // array, so writes to it change this series' key values. Any other type, including
            // null, yields null.
            String[]arr = null;
            if(this.keyValues instanceof String)
            {
                arr = new String[1];
                arr[0] = (String)this.keyValues;
            }
            else if(this.keyValues instanceof String[])
            {
                arr = (String[])this.keyValues;
            }

            return arr;
        }

        /**
         * Sets the keyColumns of this <code>MetricSeries</code>.
         *
         * @param keyColumns The keyColumns to set to the <code>MetricSeries</code>.
         */
        public void setKeyColumns(String[] keyColumns)
        {
            this.keyColumns = keyColumns;
        }

        /**
         * Returns the keyColumns of this <code>MetricSeries</code>.
         *
         * @return The keyColumns of the <code>MetricSeries</code>.
         */
        public String[] getKeyColumns()
        {
            return this.keyColumns;
        }

        /**
         * Sets the seriesKey of this <code>MetricSeries</code>.
         *
         * @param seriesKey The seriesKey to set to the <code>MetricSeries</code>.
         */
        public void setSeriesKey(String seriesKey)
        {
            this.seriesKey = seriesKey;
        }

        /**
         * Returns series key of the <code>MetricSeries</code>.
         *
         * @return The seriesKey of the <code>MetricSeries</code>.
         */
        public String getSeriesKey()
        {
            return this.seriesKey;
        }

        /**
         * Sets the target name of this <code>MetricSeries</code>.
         *
         * @param targetName The target name to set to the <code>MetricSeries</code>.
         */
        public void setTargetName(String targetName)
        {
            this.targetName = targetName;
        }

        /**
         * Returns the target name of this <code>MetricSeries</code>.
         *
         * @return The target name of the <code>MetricSeries</code>.
         */
        public String getTargetName()
        {
            return this.targetName;
        }

        /**
         * Sets the target type of this <code>MetricSeries</code>.
         *
         * @param targetType The target type to set to the <code>MetricSeries</code>.
         */
        public void setTargetType(String targetType)
        {
            this.targetType = targetType;
        }

        /**
         * Returns the target type of this <code>MetricSeries</code>.
         *
         * @return The target type of the <code>MetricSeries</code>.
         */
        public String getTargetType()
        {
            return this.targetType;
        }

        /**
         * Returns <code>true</code> if and only if the argument is a MetricSeries object and if they have the same
         * search key.
         */
        @Override
        public boolean equals(Object o)
        {
            if (o instanceof MetricSeries)
            {
                MetricSeries series = (MetricSeries) o;

                // Only search keys are compared, and they leave out target name and type, so
                // series for different cells with the same metric, column and key value are equal.
                return this.getSearchKey().equals(series.getSearchKey());
            }
            else
            {
                return false;
            }
        }

        /**
         * Returns <code>MetricSeries</code> hash code.
         */
        @Override
        public int hashCode()
        {
            int hc = 0;
            // Derived from the same search key as equals, so equal series always share a hash
            // code.
            hc = this.getSearchKey().hashCode();

            return hc;
        }

        public float getMaxValue()
        {
            return this.maxValue;
        }

        private ResourceBundle getBundle(boolean untranslated)
        {
            // Passing true selects the untranslated message bundle; getKey passes false and so
            // gets the translated one.
            Locale locale = NLSUtil.getClientLocale();
            if ( untranslated )
                return ResourceBundle.getBundle(DbExadataModelUntranslatedMsg.class.getName(), locale);

            return ResourceBundle.getBundle(DbExadataModelMsg.class.getName(), locale);
        }
    }

    /**
     * Computes the the maximum values for each key(column).
     * 
     * @param conn -- Connection object to connect to database
     * @return Map<String, Float> --Returns a map of names of various IO throughput.
     */
    public static Map<String, Float> computeMaxValueMap(String targetName, String targetType,
                                                              Connection conn) 
    {

        // First counts hard and flash disks per cell, then reads each cell's configured totals and
        // turns them into per-disk averages, sums per cell and combined cd figures. These are
        // added across cells into one map keyed by the names declared below. The connection is
        // only borrowed. Result: empty if the second query fails, partial defaults if only the
        // first does.
        ArrayList<String> cellList = null;

        // For a grid or dbsys, every member cell is queried; for any other type the target itself
        // is treated as the one cell.
        if ( "oracle_exadata_grid".equals(targetType) ||
             "oracle_exadata_dbsys".equals(targetType) )
        {
                cellList = ExaCommon.getAllCellMembersArrayList(m_log, conn, targetType, targetName);
        }
        else 
        {
                cellList = new ArrayList<String>();
                cellList.add(targetName);
        }

        int cellCount = cellList.size();
        // Each row is a [cell name, oracle_exadata] pair bound as a MGMT_TARGET_ARRAY, which both
        // queries join on t.target_name. cellCount also goes into the cardinality hint and, for
        // aggregates, the final averaging.
        Object[][] cellTargets = new Object[cellList.size()][2];
        for (int i=0; i<cellList.size(); i++)
        {
            cellTargets[i][0] = cellList.get(i);
            cellTargets[i][1] = "oracle_exadata";
        }

        // One row per cell with its make model and the eight configured capacity totals.
        String query1 =
        "select /*+ cardinality(t "+cellCount+") */ cm_target_guid, cm_target_name, make_model, "+
        "max_pd_iops, max_fd_iops, max_pd_mbps, max_fd_mbps, dwh_pd_ql, "+
        "dwh_fd_ql, oltp_pd_ql, oltp_fd_ql  "+
        "from cm$em_exadata_cell, table(cast(? as MGMT_TARGET_ARRAY)) t "+
        "where cm_target_type='oracle_exadata' and cm_target_name = t.target_name ";

        // One row per cell and disk type, with the disk count and the largest physical size of
        // that type.
        String query2 =
        "select /*+ cardinality(t " + cellCount + ") */ cm_target_name, disk_type, count(*) as count, max(physical_size) as physical_size " +
        "  from cm$em_exadata_phys_disk, table(cast(? as MGMT_TARGET_ARRAY)) t " +
        "   where cm_target_name = t.target_name " +
        "  and cm_target_type = 'oracle_exadata' " +
        "  group by cm_target_name, disk_type";

        PreparedStatement ps = null;
        ResultSet rs = null;

        // Keyed by cell name; a cell with no HardDisk or FlashDisk row stays absent and picks up
        // the defaults further down.
        Map<String, Integer> hdCountMap = new HashMap<String, Integer>();
        Map<String, Integer> fdCountMap = new HashMap<String, Integer>();
        Map<String, Float> maxHDSizeMap = new HashMap<String, Float>();

        // Compute the HDCountMap and FlashCountMap First.
        try
        {
            // This query runs first because the per-disk averages below divide by its counts. An
            // error here is only logged, leaving the maps partly or fully empty so the defaults
            // apply.
            ArrayDescriptor descr = ArrayDescriptor.createDescriptor("MGMT_TARGET_ARRAY", conn);
            Array sqlArray = new ARRAY(descr, conn, cellTargets);
            ps = conn.prepareStatement(query2);
            ps.setArray(1, sqlArray);
            rs = ps.executeQuery();

            while ( rs.next() )
            {
                String cellName = rs.getString("cm_target_name");
                String diskType = rs.getString("disk_type");
                int count = rs.getInt("count");
                Float physicalSize = rs.getFloat("physical_size");
                // Disk types other than HardDisk and FlashDisk are ignored; only hard disks record
                // a size, which drives the high-performance choice below.
                if ("HardDisk".equals(diskType)) {
                    hdCountMap.put(cellName, new Integer(count));
                    maxHDSizeMap.put(cellName, new Float(physicalSize));
                }
                else if ("FlashDisk".equals(diskType)) {
                    fdCountMap.put(cellName, new Integer(count));
                }
            }
        }
        catch (SQLException e)
        {
            m_log.severe("Error occurred while querying for hardisk and flash disk count for target " + targetName,
                         new Object[0]);
            m_log.severe(e.getMessage(), e);
        } 
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        // Filled by the second query; returned empty if that query fails.
        Map<String, Float> maxValueMap = new HashMap<String, Float>();
        
        try 
        {

            ArrayDescriptor descr = ArrayDescriptor.createDescriptor("MGMT_TARGET_ARRAY", conn);
            Array sqlArray = new ARRAY(descr, conn, cellTargets);

            ps = conn.prepareStatement(query1);
            ps.setArray(1, sqlArray);

            rs = ps.executeQuery();

            while (rs.next()) 
            {
                // Every one of these is assigned below before it is read, so the -1 starting
                // values never reach the map.
                float avgMaxCDiops = -1,    sumMaxCDiops = -1,
                      avgMaxPDiops = -1,    sumMaxPDiops = -1,
                      avgMaxFDiops = -1,    sumMaxFDiops = -1;
                float avgMaxCDmbps = -1,    sumMaxCDmbps = -1,
                      avgMaxPDmbps = -1,    sumMaxPDmbps = -1,
                      avgMaxFDmbps = -1,    sumMaxFDmbps = -1;
                float avgMaxDwhPDql = -1,    sumMaxDwhPDql = -1,
                      avgMaxDwhFDql = -1,    sumMaxDwhFDql = -1,
                      avgMaxDwhCDql = -1,    sumMaxDwhCDql = -1;
                float avgMaxOltpPDql = -1,   sumMaxOltpPDql = -1,
                      avgMaxOltpFDql = -1,   sumMaxOltpFDql = -1,
                      avgMaxOltpCDql = -1,   sumMaxOltpCDql = -1;
                String makeModel = "";
                Float maxHDSize = 0f;

                // Defaults
                int hardDiskCount = 12;
                int flashDiskCount = 16;

                String cellName = rs.getString("cm_target_name");

                // Cells missing from the count query default to 12 hard disks and 16 flash disks.
                // A missing size stays 0, which passes the size test of at most 1500 below.
                hardDiskCount = hdCountMap.containsKey(cellName) ? hdCountMap.get(cellName).intValue() : 12;
                flashDiskCount = fdCountMap.containsKey(cellName) ? fdCountMap.get(cellName).intValue() : 16;
                maxHDSize = maxHDSizeMap.containsKey(cellName) ? maxHDSizeMap.get(cellName).floatValue() : 0f;
                makeModel = rs.getString("make_model");                    

                // Cell totals are split into per-disk figures. For example, max_pd_iops 3600 over
                // 12 hard disks gives 300. A NULL column reads as 0, which makes the average 0 and
                // triggers the fallback for known machines.
                avgMaxPDiops = rs.getFloat("max_pd_iops") / hardDiskCount;
                avgMaxFDiops = rs.getFloat("max_fd_iops") / flashDiskCount; 
                
                avgMaxPDmbps = rs.getFloat("max_pd_mbps") / hardDiskCount; 
                avgMaxFDmbps = rs.getFloat("max_fd_mbps") / flashDiskCount;
                
                avgMaxDwhPDql = rs.getFloat("dwh_pd_ql") / hardDiskCount;
                avgMaxDwhFDql = rs.getFloat("dwh_fd_ql") / flashDiskCount;
                
                avgMaxOltpPDql = rs.getFloat("oltp_pd_ql") / hardDiskCount;
                avgMaxOltpFDql = rs.getFloat("oltp_fd_ql") / flashDiskCount;

                KnownDiskTypeMaxVals.KnownMachineMaxVals maxVals = null;
                // Null for a null or unrecognized make model, in which case unset values stay at 0
                // and no fallback happens.
                maxVals = getMaxVals(makeModel);

                // For known machines, fill in values that are not configured
                if ( maxVals != null )
                {
                    
                    // SAS / High Performance disks up to 1500 use the high performance values
                    if ((makeModel.indexOf("SAS") >= 0 || makeModel.indexOf("High Performance") >= 0) && maxHDSize <= 1500 )
                    {
                        // Reached when the make model contains SAS or High Performance and the
                        // largest hard disk size is at most 1500, including the 0 default. Only
                        // averages that are not above 0 are replaced, so configured values always
                        // win over the table. makeModel is non-null here because getMaxVals
                        // returns null for null.
                        if ( avgMaxPDiops <= 0 )
                            avgMaxPDiops = maxVals.getPDHighPerfMaxVals().getAvgMaxIops();
                        if ( avgMaxPDmbps <= 0 )
                            avgMaxPDmbps = maxVals.getPDHighPerfMaxVals().getAvgMaxmbps();

                        if ( avgMaxDwhPDql <= 0 )
                            avgMaxDwhPDql = maxVals.getPDHighPerfMaxVals().getAvgMaxDwhql();
                        if ( avgMaxOltpPDql <= 0 )
                            avgMaxOltpPDql = maxVals.getPDHighPerfMaxVals().getAvgOltpql();
                    }
                    else
                    {
                        // Any other known model, or one whose largest hard disk exceeds 1500,
                        // takes the high-capacity row for the pd averages.
                        if ( avgMaxPDiops <= 0 )
                            avgMaxPDiops = maxVals.getPDHighCapMaxVals().getAvgMaxIops();
                        if ( avgMaxPDmbps <= 0 )
                            avgMaxPDmbps = maxVals.getPDHighCapMaxVals().getAvgMaxmbps();

                        if ( avgMaxDwhPDql <= 0 )
                            avgMaxDwhPDql = maxVals.getPDHighCapMaxVals().getAvgMaxDwhql();
                        if ( avgMaxOltpPDql <= 0 )
                            avgMaxOltpPDql = maxVals.getPDHighCapMaxVals().getAvgOltpql();
                    }

                    // Flash figures come from the fd row regardless of the hard disk type.
                    if ( avgMaxFDiops <= 0 )
                        avgMaxFDiops = maxVals.getFDMaxVals().getAvgMaxIops();
                    if ( avgMaxFDmbps <= 0 )
                        avgMaxFDmbps = maxVals.getFDMaxVals().getAvgMaxmbps();
                    if ( avgMaxDwhFDql <= 0 )
                        avgMaxDwhFDql = maxVals.getFDMaxVals().getAvgMaxDwhql();
                    if ( avgMaxOltpFDql <= 0 )
                        avgMaxOltpFDql = maxVals.getFDMaxVals().getAvgOltpql();
                }

                // contributions of this cell to total for cluster / instance
                sumMaxPDiops = avgMaxPDiops * hardDiskCount;
                // Sums scale the per-disk averages back up by disk count. For example, an M2 cell
                // with no flash values configured gets 6696 per flash disk, so 16 disks give a sum
                // of 107136.
                sumMaxFDiops = avgMaxFDiops * flashDiskCount;

                // Combined figures add pd and fd: per disk 300 + 6696 = 6996, and per cell 3600 +
                // 107136 = 110736 in the running example.
                avgMaxCDiops = avgMaxPDiops + avgMaxFDiops;
                sumMaxCDiops = sumMaxPDiops + sumMaxFDiops;

                // contributions of this cell to total for cluster / instance
                sumMaxPDmbps = avgMaxPDmbps * hardDiskCount;
                sumMaxFDmbps = avgMaxFDmbps * flashDiskCount;

                avgMaxCDmbps = avgMaxPDmbps + avgMaxFDmbps;
                sumMaxCDmbps = sumMaxPDmbps + sumMaxFDmbps;
                
                // contributions of this cell to total for cluster / instance
                sumMaxDwhPDql = avgMaxDwhPDql * hardDiskCount;
                sumMaxDwhFDql = avgMaxDwhFDql * flashDiskCount;

                avgMaxDwhCDql = avgMaxDwhPDql + avgMaxDwhFDql;
                sumMaxDwhCDql = sumMaxDwhPDql + sumMaxDwhFDql;
                
                // contributions of this cell to total for cluster / instance
                sumMaxOltpPDql = avgMaxOltpPDql * hardDiskCount;
                sumMaxOltpFDql = avgMaxOltpFDql * flashDiskCount;

                avgMaxOltpCDql = avgMaxOltpPDql + avgMaxOltpFDql;
                sumMaxOltpCDql = sumMaxOltpPDql + sumMaxOltpFDql;

                // add up the values of all cells for all io load series
                addToMaxValueMap(maxValueMap, SUM_CL_MAXPDIOPS, sumMaxPDiops);
                // Each key accumulates over all rows, so after the loop every sum_ key holds the
                // total over all cells and every avg_ key the total of per-disk averages, until
                // the division below.
                addToMaxValueMap(maxValueMap, AVG_CL_MAXPDIOPS, avgMaxPDiops);
                addToMaxValueMap(maxValueMap, SUM_CL_MAXFDIOPS, sumMaxFDiops);
                addToMaxValueMap(maxValueMap, AVG_CL_MAXFDIOPS, avgMaxFDiops);
                addToMaxValueMap(maxValueMap, SUM_CL_MAXCDIOPS, sumMaxCDiops);
                addToMaxValueMap(maxValueMap, AVG_CL_MAXCDIOPS, avgMaxCDiops);

                addToMaxValueMap(maxValueMap, SUM_CL_MAXPDMBPS, sumMaxPDmbps);
                addToMaxValueMap(maxValueMap, AVG_CL_MAXPDMBPS, avgMaxPDmbps);
                addToMaxValueMap(maxValueMap, SUM_CL_MAXFDMBPS, sumMaxFDmbps);
                addToMaxValueMap(maxValueMap, AVG_CL_MAXFDMBPS, avgMaxFDmbps);
                addToMaxValueMap(maxValueMap, SUM_CL_MAXCDMBPS, sumMaxCDmbps);
                addToMaxValueMap(maxValueMap, AVG_CL_MAXCDMBPS, avgMaxCDmbps);

                addToMaxValueMap(maxValueMap, SUM_CL_MAXPDDWH, sumMaxDwhPDql);
                addToMaxValueMap(maxValueMap, AVG_CL_MAXPDDWH, avgMaxDwhPDql);
                addToMaxValueMap(maxValueMap, SUM_CL_MAXFDDWH, sumMaxDwhFDql);
                addToMaxValueMap(maxValueMap, AVG_CL_MAXFDDWH, avgMaxDwhFDql);
                addToMaxValueMap(maxValueMap, SUM_CL_MAXCDDWH, sumMaxDwhCDql);
                addToMaxValueMap(maxValueMap, AVG_CL_MAXCDDWH, avgMaxDwhCDql);

                addToMaxValueMap(maxValueMap, SUM_CL_MAXPDOLTP, sumMaxOltpPDql);
                addToMaxValueMap(maxValueMap, AVG_CL_MAXPDOLTP, avgMaxOltpPDql);
                addToMaxValueMap(maxValueMap, SUM_CL_MAXFDOLTP, sumMaxOltpFDql);
                addToMaxValueMap(maxValueMap, AVG_CL_MAXFDOLTP, avgMaxOltpFDql);
                addToMaxValueMap(maxValueMap, SUM_CL_MAXCDOLTP, sumMaxOltpCDql);
                addToMaxValueMap(maxValueMap, AVG_CL_MAXCDOLTP, avgMaxOltpCDql);

            } // while (rs.next())

            // for cluster and dbsys, compute avg number, not the sum
            if (("oracle_exadata_grid".equals(targetType) || "oracle_exadata_dbsys".equals(targetType)) && cellCount >= 1)
            {
                // Two cells with pd averages of 300 each accumulate 600, which becomes 300. The
                // divisor is the number of cells requested, not the rows returned, so a member
                // cell missing from the cell query still lowers the averages. Updating existing
                // keys does not change the key set, so putting while iterating is allowed here.
                for (String key: maxValueMap.keySet())
                {
                    // Matches only keys declared with the avg_ prefix; the sum_ keys keep the
                    // totals across cells.
                    if (key.startsWith("avg"))
                        maxValueMap.put(key, maxValueMap.get(key)/cellCount);
                }
            }
        }
        catch (SQLException e)
        {
            m_log.severe("Exception occurred while computing max values for target " + targetName, new Object[0]);
            m_log.severe(e.getMessage(), e);
            // On failure the partial map is discarded; the empty map later makes init log and skip
            // data collection.
            maxValueMap.clear();
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }


        return maxValueMap;

    }


    /**
     * Add to the max value map
     *
     * @param map        - Max value map
     * @param key        - Name of the key i.e avg_cl_maxpdiops etc
     * @param value    - Max value to be added for the key
     */
    private static void addToMaxValueMap(Map<String, Float> map, String key, Float value) {

        // A key that is not yet present starts from 0, so the first call simply stores the value.
        Float curVal = map.get(key);
        value += ((curVal == null) ? 0f : curVal.floatValue());

        map.put(key, value); // Add to the map

    }


    /****************************
       * Non statics *
     ****************************/
    private List<MetricData> m_data = new ArrayList<MetricData>();
    /**
     * Maps keyed by series key, filled by init and cleared by reset; the getters return them
     * directly.
     */
    private Map<String, String[]> m_displayLabels = new HashMap<String, String[]>();
    private Map<String, String> m_seriesUnits = new HashMap<String, String>();

    /**
     * Series in the same order as the init parameter arrays and m_seriesKeys.
     */
    private List<MetricSeries> metricSeries = new ArrayList<MetricSeries>();
    /**
     * Starts empty, so init refuses to collect until setMaxValueMap replaces it with a populated
     * map; the setter replaces the reference instead of copying entries.
     */
    private Map<String, Float> maxValueMap = new HashMap<String, Float>();

    /**
     * Built-in per-disk figures for known machines. computeMaxValueMap uses them in place of
     * averages that are not above 0, and checkReferenceLineFeature accepts unconfigured cells only
     * when one applies. Constructor arguments are avgMaxiops, avgMaxmbps, avgMaxDwhql and
     * avgMaxOltpql, in that order.
     */
    private enum KnownDiskTypeMaxVals
    {
        X4275_PD_HIGH_PERF(300, 125, 3, 5),

        X4275_PD_HIGH_CAPACITY(120, 71, 3, 7),

        X4275_FD(4464, 225, 3, 3),

        M2_PD_HIGH_PERF(300, 150, 12, 4),

        M2_PD_HIGH_CAPACITY(167, 108, 12, 12),

        M2_FD(6696, 223, 3, 5),

        M3_PD_HIGH_PERF(300, 150, 12, 5),

        M3_PD_HIGH_CAPACITY(167, 108, 9, 11),

        M3_FD(6696, 335, 3, 3);

        KnownDiskTypeMaxVals(int avgMaxiops, int avgMaxmbps, int avgMaxDwhql, int avgMaxOltpql)
        {
            this.avgMaxiops = avgMaxiops;
            this.avgMaxmbps = avgMaxmbps;
            this.avgMaxDwhql = avgMaxDwhql;
            this.avgMaxOltpql = avgMaxOltpql;
        }

        private int avgMaxiops;
        private int avgMaxmbps;
        private int avgMaxDwhql;
        private int avgMaxOltpql;

        public int getAvgMaxIops()
        {
            return this.avgMaxiops;
        }

        public int getAvgMaxmbps()
        {
            return this.avgMaxmbps;
        }

        public int getAvgMaxDwhql()
        {
            return this.avgMaxDwhql;
        }

        public int getAvgOltpql()
        {
            return this.avgMaxOltpql;
        }

        /**
         * Groups three disk rows per machine tag: high-performance pd, high-capacity pd and fd.
         * Because it is nested in KnownDiskTypeMaxVals, its constructor arguments refer to those
         * constants by simple name.
         */
        private static enum KnownMachineMaxVals
        {
            X4275("X4275", X4275_PD_HIGH_PERF, X4275_PD_HIGH_CAPACITY, X4275_FD),
            M2("M2", M2_PD_HIGH_PERF, M2_PD_HIGH_CAPACITY, M2_FD),
            M3("M3", M3_PD_HIGH_PERF, M3_PD_HIGH_CAPACITY, M3_FD);

            private String machine;
            private KnownDiskTypeMaxVals pdHighPerf;
            private KnownDiskTypeMaxVals pdHighCap;
            private KnownDiskTypeMaxVals fd;

            KnownMachineMaxVals(String machine, KnownDiskTypeMaxVals pdHighPerf, KnownDiskTypeMaxVals pdHighCap,
                                KnownDiskTypeMaxVals flashDisk)
            {
                this.machine = machine;
                this.pdHighPerf = pdHighPerf;
                this.pdHighCap = pdHighCap;
                this.fd = flashDisk;
            }

            public String getMachine()
            {
                return this.machine;
            }

            public KnownDiskTypeMaxVals getPDHighPerfMaxVals()
            {
                return this.pdHighPerf;
            }

            public KnownDiskTypeMaxVals getPDHighCapMaxVals()
            {
                return this.pdHighCap;
            }

            public KnownDiskTypeMaxVals getFDMaxVals()
            {
                return this.fd;
            }
        }
    }

    /**
     * Returns the first machine, in declaration order X4275, M2, M3, whose tag is a substring of
     * the make model. A model containing two tags gets the earlier one, and a null model returns
     * null.
     */
    private static KnownDiskTypeMaxVals.KnownMachineMaxVals getMaxVals(String makeModel)
    {
        for (KnownDiskTypeMaxVals.KnownMachineMaxVals maxValSet: KnownDiskTypeMaxVals.KnownMachineMaxVals.values() )
        {
            if ( makeModel != null && makeModel.indexOf(maxValSet.getMachine()) >= 0 )
                return maxValSet;
        }

        return null;
    }

    // keys of the max value map
    private static final String SUM_CL_MAXPDIOPS = "sum_cl_maxpdiops";
    /**
     * computeMaxValueMap averages every key starting with avg over the cell count, so a new
     * average key must keep that prefix and a new sum key must not start with it.
     */
    private static final String AVG_CL_MAXPDIOPS = "avg_cl_maxpdiops";
    private static final String SUM_CL_MAXFDIOPS = "sum_cl_maxfdiops";
    private static final String AVG_CL_MAXFDIOPS = "avg_cl_maxfdiops";
    private static final String SUM_CL_MAXCDIOPS = "sum_cl_maxcdiops";
    private static final String AVG_CL_MAXCDIOPS = "avg_cl_maxcdiops";
    
    private static final String SUM_CL_MAXPDMBPS = "sum_cl_maxpdmbps";
    private static final String AVG_CL_MAXPDMBPS = "avg_cl_maxpdmbps";
    private static final String SUM_CL_MAXFDMBPS = "sum_cl_maxfdmbps";
    private static final String AVG_CL_MAXFDMBPS = "avg_cl_maxfdmbps";
    private static final String SUM_CL_MAXCDMBPS = "sum_cl_maxcdmbps";
    private static final String AVG_CL_MAXCDMBPS = "avg_cl_maxcdmbps";
    
    private static final String SUM_CL_MAXPDDWH = "sum_cl_maxpddwh";
    private static final String AVG_CL_MAXPDDWH = "avg_cl_maxpddwh";
    private static final String SUM_CL_MAXFDDWH = "sum_cl_maxfddwh";
    private static final String AVG_CL_MAXFDDWH = "avg_cl_maxfddwh";
    private static final String SUM_CL_MAXCDDWH = "sum_cl_maxcddwh";
    private static final String AVG_CL_MAXCDDWH = "avg_cl_maxcddwh";

    private static final String SUM_CL_MAXPDOLTP = "sum_cl_maxpdoltp";
    private static final String AVG_CL_MAXPDOLTP = "avg_cl_maxpdoltp";
    private static final String SUM_CL_MAXFDOLTP = "sum_cl_maxfdoltp";
    private static final String AVG_CL_MAXFDOLTP = "avg_cl_maxfdoltp";
    private static final String SUM_CL_MAXCDOLTP = "sum_cl_maxcdoltp";
    private static final String AVG_CL_MAXCDOLTP = "avg_cl_maxcdoltp";
    
    /**
     * Per-instance map, an anonymous HashMap filled in its initializer block, from each of the 24
     * max value keys to its display-name resource id and unit id. MetricSeries looks up every
     * column here, so a new max value key needs an entry as well.
     */
    private Map<String, NLSId> columnNameToNLSIdMap = 
        new HashMap<String, NLSId>(){ { 
            put(SUM_CL_MAXPDIOPS, new NLSId("SUM_MAXPDIOPS", "iops_unit"));
            put(AVG_CL_MAXPDIOPS, new NLSId("AVG_MAXPDIOPS", "iops_unit"));            
            put(AVG_CL_MAXFDIOPS, new NLSId("AVG_MAXFDIOPS", "iops_unit"));
            put(SUM_CL_MAXFDIOPS, new NLSId("SUM_MAXFDIOPS", "iops_unit"));            
            put(AVG_CL_MAXCDIOPS, new NLSId("AVG_MAXCDIOPS", "iops_unit"));
            put(SUM_CL_MAXCDIOPS, new NLSId("SUM_MAXCDIOPS", "iops_unit"));
            
            put(AVG_CL_MAXPDMBPS, new NLSId("AVG_MAXPDMBPS", "mbps_unit"));
            put(SUM_CL_MAXPDMBPS, new NLSId("SUM_MAXPDMBPS", "mbps_unit"));
            put(AVG_CL_MAXFDMBPS, new NLSId("AVG_MAXFDMBPS", "mbps_unit"));
            put(SUM_CL_MAXFDMBPS, new NLSId("SUM_MAXFDMBPS", "mbps_unit"));
            put(AVG_CL_MAXCDMBPS, new NLSId("AVG_MAXCDMBPS", "mbps_unit"));
            put(SUM_CL_MAXCDMBPS, new NLSId("SUM_MAXCDMBPS", "mbps_unit"));
            
            put(AVG_CL_MAXPDDWH, new NLSId("AVG_MAXPDDWH", "ioload_unit"));
            put(SUM_CL_MAXPDDWH, new NLSId("SUM_MAXPDDWH", "ioload_unit"));
            put(AVG_CL_MAXFDDWH, new NLSId("AVG_MAXFDDWH", "ioload_unit"));
            put(SUM_CL_MAXFDDWH, new NLSId("SUM_MAXFDDWH", "ioload_unit"));
            put(AVG_CL_MAXCDDWH, new NLSId("AVG_MAXCDDWH", "ioload_unit"));
            put(SUM_CL_MAXCDDWH, new NLSId("SUM_MAXCDDWH", "ioload_unit"));
            
            put(AVG_CL_MAXPDOLTP, new NLSId("AVG_MAXPDOLTP", "ioload_unit"));
            put(SUM_CL_MAXPDOLTP, new NLSId("SUM_MAXPDOLTP", "ioload_unit"));
            put(AVG_CL_MAXFDOLTP, new NLSId("AVG_MAXFDOLTP", "ioload_unit"));
            put(SUM_CL_MAXFDOLTP, new NLSId("SUM_MAXFDOLTP", "ioload_unit"));
            put(AVG_CL_MAXCDOLTP, new NLSId("AVG_MAXCDOLTP", "ioload_unit"));
            put(SUM_CL_MAXCDOLTP, new NLSId("SUM_MAXCDOLTP", "ioload_unit"));       
        } };

           /**
            * Pair of resource ids for one column: getKey looks up metricDisplayNameId in the
            * message bundle, and the MetricSeries constructor passes metricUnitId to
            * TargetMetricUtil for the unit label.
            */
           private class NLSId
           {
               String metricDisplayNameId;
               String metricUnitId;
           
               public NLSId(String displayNameId, String unitId)
               {
                   this.metricDisplayNameId = displayNameId;
                   this.metricUnitId = unitId;
               }
           }

           /**
            * Shared by the static query methods and the instance methods.
            */
           private static Logger m_log = Logger.getLogger(GuidanceLineDataSrc.class);

}
