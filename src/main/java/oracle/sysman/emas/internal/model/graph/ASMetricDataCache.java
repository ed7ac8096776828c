/*
 * Caches, for each MetricFetchKey, time-stamped rows of float values together with one error
 * message per column. addMetric registers a key with its column names, and the first registration
 * keeps them. addData appends rows only for registered keys, clearing errors for columns that have
 * values. Both addData and getData first drop rows older than their own lifetime. getData and
 * addMetric stamp an access time that getAccessTime reads back, returning 0 for unknown keys.
 */
package oracle.sysman.emas.internal.model.graph;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ASMetricDataCache {
    private static final String BEAN_NAME = "emas_sdk_model_asMetricDataCache";
    
    public static ASMetricDataCache getInstance() {
        return (ASMetricDataCache) AdfUtil.resolveVariable(BEAN_NAME);
    }

    private static class MetricCache {
        long accessTime;
        List<String> columnNames;
        /**
         * The list is synchronized, but iteration still needs a lock on the list itself, which is
         * why ageData holds it and why callers iterating the list that getData returns must do the
         * same.
         */
        List<DataRow> data = Collections.synchronizedList(new LinkedList<DataRow>());
        /**
         * Indexed in parallel with columnNames, so entry i is the error for column i.
         */
        LocalizedMessage[] errorStates;
        
        MetricCache(List<String> columnNames) {
            this.columnNames = columnNames;
            this.errorStates = new LocalizedMessage[columnNames.size()];
        }
                
        /**
         * Example: a row fetched at 1,000 ms with lifetime 60,000 is removed at 61,001 ms (age
         * 60,001) but kept at 61,000 ms.
         */
        void ageData(long currentTime) {
            synchronized (data) {
                for (Iterator<DataRow> iter = data.iterator(); iter.hasNext(); ) {
                    DataRow dataRow = iter.next();
                    if (currentTime - dataRow.fetchTime.getTime() > dataRow.lifetime) {
                        iter.remove();
                    }
                }
            }
        }
        
        /**
         * Synchronized on the MetricCache, the same monitor used by the error-setting and addData
         * blocks, so reads never see a half-updated array.
         */
        synchronized LocalizedMessage getErrorState(String colName) {
            int n = columnNames.indexOf(colName);
            if (n >= 0 && n < errorStates.length) {
                return errorStates[n];
            } else {
                return null;
            }
        }
    }
    
    /**
     * One fetched sample, whose values are indexed by the cache's column names; a null data array
     * marks a row without values.
     */
    public static class DataRow {
        public Date fetchTime;
        public Float[] data;
        long lifetime;
        List<String> columnNames;
        
        DataRow(Date fetchTime, Float[] data, long lifetime) {
            this.fetchTime = fetchTime;
            this.data = data;
            this.lifetime = lifetime;
        }
        
        public Float getColumn(String colName) {
            if (data == null) return null;
            // columnNames is only filled in by addData, so lookups rely on the row having gone
            // through it.
            int n = columnNames.indexOf(colName);
            if (n >= 0 && n < data.length) {
                return data[n];
            } else {
                return null;
            }
        }
    }
    
    private Map<MetricFetchKey, MetricCache> m_data = 
        Collections.synchronizedMap(new HashMap<MetricFetchKey, MetricCache>());
    
    void addMetric(MetricFetchKey fetchKey, List<String> columnNames) {
        MetricCache metricCache;
        // Locking the map makes the check and the insert one step, so two callers registering the
        // same key share one cache.
        synchronized (m_data) {
            metricCache = m_data.get(fetchKey);
            if (metricCache == null) {
                metricCache = new MetricCache(columnNames);
                m_data.put(fetchKey, metricCache);
            }
        }
        long currentTime = System.currentTimeMillis();
        synchronized (metricCache) {
            metricCache.accessTime = currentTime;
        }
    }
    
    void removeMetric(MetricFetchKey fetchKey) {
        m_data.remove(fetchKey);
    }
    
    void addData(MetricFetchKey fetchKey, DataRow dataRow) {
        MetricCache metricCache = m_data.get(fetchKey);
        if (metricCache == null) return;
        // The row shares the cache's column list rather than holding its own copy.
        dataRow.columnNames = metricCache.columnNames;
        long currentTime = System.currentTimeMillis();
        
        // Add data. Use a synchronized block so that we don't add data
        // while a fetch is querying it.
        synchronized (metricCache) {
            if (dataRow.data != null) {
                // This data row has values, so clear the error states
                // for now, since we know we have good values.
                for (int i = 0; i < metricCache.errorStates.length; i++) {
                    // Only columns that now have a value lose their error; columns still null keep
                    // any earlier error.
                    if (dataRow.data[i] != null) {
                        metricCache.errorStates[i] = null;
                    }
                }
            }
            
            // This cleans out old entries before adding the latest one, to prevent
            // any chance of returning stale data.
            metricCache.ageData(currentTime);
            metricCache.data.add(dataRow);
        }
    }
        
    public List<DataRow> getData(MetricFetchKey fetchKey) {
        MetricCache metricCache = m_data.get(fetchKey);
        if (metricCache == null) return null;
        long currentTime = System.currentTimeMillis();
        
        synchronized (metricCache) {
            metricCache.ageData(currentTime);
            metricCache.accessTime = currentTime;
        }
        // The live list is returned, not a copy, so rows added or aged later are visible to the
        // caller.
        return metricCache.data;
    }
    
    void setErrorState(MetricFetchKey fetchKey, LocalizedMessage error) {
        MetricCache metricCache = m_data.get(fetchKey);
        // An unknown or removed key gives a null cache here, and its error is dropped.
        if (metricCache == null) return;
        synchronized (metricCache) {
            for (int i = 0; i < metricCache.errorStates.length; i++) {
                // One message is applied to every column, for example when the whole fetch failed.
                metricCache.errorStates[i] = error;
            }
        }
    }
    
    void setErrorState(MetricFetchKey fetchKey, int column, LocalizedMessage error) {
        MetricCache metricCache = m_data.get(fetchKey);
        if (metricCache == null) return;
        synchronized (metricCache) {
            // The column must be a valid index into the column list; any other value throws
            // ArrayIndexOutOfBoundsException.
            metricCache.errorStates[column] = error;
        }
    }
    
    public LocalizedMessage getErrorState(MetricFetchKey fetchKey, String columnName) {
        MetricCache metricCache = m_data.get(fetchKey);
        if (metricCache == null) return null;
        return metricCache.getErrorState(columnName);
    }
    
    long getAccessTime(MetricFetchKey fetchKey) {
        MetricCache metricCache = m_data.get(fetchKey);
        if (metricCache == null) return 0;
        synchronized (metricCache) {
            return metricCache.accessTime;
        }
    }
}
