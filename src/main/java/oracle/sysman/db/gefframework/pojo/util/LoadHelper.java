/*
 * Holds the inputs of one load run: the warehouse connection and its descriptors, last load time,
 * OCIBridge and the list of items to load, all set by the caller and read through the interface
 * getters. Load code writes log entries into a list and reports per-item outcomes through done.
 * done checks each item and appends it to a result list, which getResult returns.
 */
package oracle.sysman.db.gefframework.pojo.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import oracle.sysman.db.gefpublic.pojo.api.GEFLoadHelper;

public class LoadHelper implements GEFLoadHelper {

    private String EMId;
    private String analyticsId;
    private List<Log> logs = new ArrayList<>();
    private Connection warehouseConn;
    private String warehouseName;
    private String warehouseType;
    private String warehouseGuid;
    private java.sql.Timestamp lastLoadTime;
    private OCIBridge OCIBridge;
    /**
     * Starts empty, so getLoadInfo returns an empty list rather than null before setLoadInfo is
     * called.
     */
    private List<LoadInfo> loadItems = new ArrayList<>();
    /**
     * Collects items across every done() call; getResult returns this same list.
     */
    private List<LoadInfo> result = new ArrayList<>();
    private String executable;

    public void setEMId(String EMId) {
        this.EMId = EMId;
    }

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }

    public List<Log> getLogs() {
        return logs;
    }

    public void setWarehouseConn(Connection warehouseConn) {
        this.warehouseConn = warehouseConn;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public void setWarehouseType(String warehouseType) {
        this.warehouseType = warehouseType;
    }

    public void setWarehouseGuid(String warehouseGuid) {
        this.warehouseGuid = warehouseGuid;
    }

    public void setLastLoadTime(java.sql.Timestamp lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    public void setOCIBridge(OCIBridge OCIBridge) {
        this.OCIBridge = OCIBridge;
    }

    /**
     * Stores the caller's list by reference, replacing the default empty list.
     */
    public void setLoadInfo(List<LoadInfo> loadItems) {
        this.loadItems = loadItems;
    }

    public String getEMId() {
        return EMId;
    }

    public String getAnalyticsId() {
        return analyticsId;
    }

    @Override
    public Connection getWarehouseConnection() throws SQLException {
        return warehouseConn;
    }

    @Override
    public void log(LEVEL level, String message) {
        Log log = new Log(level, message);
        logs.add(log);
    }

    public void setExecutable(String executable) {
        this.executable = executable;
    }

    public String getExecutable() {
        return executable;
    }

    public List<LoadInfo> getResult() {
        return result;
    }

    /**
     * Entries cannot be changed after they are built; the timestamp is taken at construction.
     */
    public static class Log {
        private LEVEL level;
        private String message;
        private Timestamp timestamp;

        public Log(LEVEL level, String message) {
            this.level = level;
            this.message = message;
            timestamp = Timestamp.from(Instant.now());
        }

        public LEVEL getLevel() {
            return level;
        }

        public String getMessage() {
            return message;
        }

        public Timestamp getTimestamp() {
            return timestamp;
        }
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getWarehouseType() {
        return warehouseType;
    }

    public String getWarehouseGuid() {
        return warehouseGuid;
    }

    public java.sql.Timestamp getLastLoadTime() {
        return lastLoadTime;
    }

    @Override
    public void done(List<LoadInfo> loadItems) {
        Objects.requireNonNull(loadItems);
        for (LoadInfo item : loadItems) {
            Objects.requireNonNull(item.getSourceId(), "source id must not be null");
            Objects.requireNonNull(item.getLoadId(), "load id must not be null");
            // Calling equals on the constant accepts a null status. Only FAILURE items must carry
            // a message.
            if (STATUS.FAILURE.equals(item.getStatus())) {
                Objects.requireNonNull(item.getMessage(), "error message must not be null");
            }
            result.add(item);
        }
    }

    @Override
    public OCIBridge getOCIBridge() {
        return OCIBridge;
    }

    @Override
    public List<LoadInfo> getLoadInfo() {
        return loadItems;
    }

}
