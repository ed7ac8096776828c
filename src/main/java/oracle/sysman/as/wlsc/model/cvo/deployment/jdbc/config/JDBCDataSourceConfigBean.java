/*
 * Holds the general settings of a JDBC data source for the console model: a JNDI name, a row
 * prefetch flag with its size, and a stream chunk size. Each field has a plain getter and setter
 * that store the value with no checks, so any int is kept as given, zero and negative numbers
 * included.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JDBCDataSourceConfigBean extends ConsoleValueObject {
    private String jndiName;
    private boolean rowPrefetch;
    /**
     * Kept apart from rowPrefetch, so a size set here is retained even while the flag is false.
     */
    private int rowPrefetchSize;
    private int streamChunkSize;

    public JDBCDataSourceConfigBean() {
    }

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String value) {
        jndiName = value;
    }

    public boolean getRowPrefetch() {
        return rowPrefetch;
    }

    public void setRowPrefetch(boolean value) {
        rowPrefetch = value;
    }

    public int getRowPrefetchSize() {
        return rowPrefetchSize;
    }

    public void setRowPrefetchSize(int value) {
        rowPrefetchSize = value;
    }

    public int getStreamChunkSize() {
        return streamChunkSize;
    }

    public void setStreamChunkSize(int value) {
        streamChunkSize = value;
    }
}
