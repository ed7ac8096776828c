/*
 * Holds the values a configuration page shows and edits for a server's services: JMS and messaging
 * bridge thread pools, XML registry and entity cache selection, file store and raw file store
 * sizes, and JDBC transaction log store settings. Every accessor reads or writes one field
 * directly with no checks, so callers may fill and read the bean in any order. Several numeric
 * settings are paired with MinValue and MaxValue fields that carry their allowed range. Nothing
 * here compares a value against its range, so any such check rests with code that reads both.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * This class represents the presentation state of the Configuration Services Pages.
 */
public class ServerConfigServicesBean extends ConsoleValueObject
{
    // overall services attributes

    private boolean selfTuningServer;
    /**
     * Unlike the grouped value and bound fields below, this flag has no MinValue or MaxValue
     * partner. It stays false until setJmsDefaultConnectionFactoriesEnabled runs.
     */
    private boolean jmsDefaultConnectionFactoriesEnabled;

    // jms attributes

    private int jmsThreadPoolSize;
    /**
     * Together with jmsThreadPoolSizeMaxValue this carries the range that goes with
     * jmsThreadPoolSize. Both start at 0, so a bean whose bounds were never set reports a range of
     * 0 to 0.
     */
    private int jmsThreadPoolSizeMinValue;
    private int jmsThreadPoolSizeMaxValue;

    /**
     * Its bounds use the shorter messBdg prefix, so their accessors are
     * getMessBdgThreadPoolSizeMinValue and getMessBdgThreadPoolSizeMaxValue, not names built from
     * messagingBridge.
     */
    private int messagingBridgeThreadPoolSize;
    private int messBdgThreadPoolSizeMinValue;
    private int messBdgThreadPoolSizeMaxValue;
    
    // xml attributes

    private String xmlRegistryName;
    /**
     * Holds the list handed to setXmlRegistryNameChoices itself, not a copy, so later changes a
     * caller makes to that list show through getXmlRegistryNameChoices. It is null until set.
     */
    private List<SelectItem> xmlRegistryNameChoices;

    /**
     * Stores the selected name as text, and nothing checks that it appears among
     * xmlEntityCacheNameChoices.
     */
    private String xmlEntityCacheName;
    private List<SelectItem> xmlEntityCacheNameChoices;

    // file store attributes

    private String directory;
    /**
     * The SYNCWRITE_ constants declared further down spell policy names for this field, but the
     * setter accepts any string, including null, and never compares against them.
     */
    private String synchronousWritePolicy;
    private String cacheDirectory;
    private int minWindowBufferSize;
    private int minWindowBufferSizeMinValue;
    private int minWindowBufferSizeMaxValue;
    private int maxWindowBufferSize;
    private int maxWindowBufferSizeMinValue;
    private int maxWindowBufferSizeMaxValue;
    private int ioBufferSize;
    private int ioBufferSizeMinValue;
    private int ioBufferSizeMaxValue;
    /**
     * Declared long, together with its two bounds, unlike the int buffer sizes above, so values
     * past Integer.MAX_VALUE (2147483647) can be held.
     */
    private long maxFileSize;
    private long maxFileSizeMinValue;
    private long maxFileSizeMaxValue;
    private boolean fileLockingEnabled;

    // raw file store attributes

    private int blockSize;
    /**
     * blockSize and its bounds are int, while initialSize and its bounds are long. Passing a long
     * to an int setter needs an explicit cast, while an int reaches the long setters unchanged by
     * widening.
     */
    private int blockSizeMinValue;
    private int blockSizeMaxValue;
    private long initialSize;
    private long initialSizeMinValue;
    private long initialSizeMaxValue;

    /**
     * Typed as Object, so whatever the page binds is kept as is, and readers must cast the value
     * returned by getTransactionLogType. It is null until set.
     */
    private Object transactionLogType;
    


    public boolean isSelfTuningServer()
    {
        return selfTuningServer;
    }

    public void setSelfTuningServer(boolean selfTuningServer)
    {
        this.selfTuningServer = selfTuningServer;
    }

    public boolean isJmsDefaultConnectionFactoriesEnabled()
    {
        return jmsDefaultConnectionFactoriesEnabled;
    }

    public void setJmsDefaultConnectionFactoriesEnabled(boolean jmsDefaultConnectionFactoriesEnabled)
    {
        this.jmsDefaultConnectionFactoriesEnabled = jmsDefaultConnectionFactoriesEnabled;
    }

    public int getJmsThreadPoolSize()
    {
        return jmsThreadPoolSize;
    }

    /**
     * Stores the value even when it lies outside jmsThreadPoolSizeMinValue to
     * jmsThreadPoolSizeMaxValue; for example, 500 is kept while the bounds are 1 and 100.
     */
    public void setJmsThreadPoolSize(int jmsThreadPoolSize)
    {
        this.jmsThreadPoolSize = jmsThreadPoolSize;
    }

    public int getMessagingBridgeThreadPoolSize()
    {
        return messagingBridgeThreadPoolSize;
    }

    public void setMessagingBridgeThreadPoolSize(int messagingBridgeThreadPoolSize)
    {
        this.messagingBridgeThreadPoolSize = messagingBridgeThreadPoolSize;
    }
    
    public String getXmlEntityCacheName()
    {
        return xmlEntityCacheName;
    }

    public void setXmlEntityCacheName(String xmlEntityCacheName)
    {
        this.xmlEntityCacheName = xmlEntityCacheName;
    }

    /**
     * Returns the stored reference, so a page that edits the returned list edits the bean's list
     * too.
     */
    public List<SelectItem> getXmlEntityCacheNameChoices()
    {
        return xmlEntityCacheNameChoices;
    }

    /**
     * Replaces the reference outright, and passing null makes getXmlEntityCacheNameChoices return
     * null.
     */
    public void setXmlEntityCacheNameChoices(List<SelectItem> xmlEntityCacheNameChoices)
    {
        this.xmlEntityCacheNameChoices = xmlEntityCacheNameChoices;
    }

    public String getXmlRegistryName()
    {
        return xmlRegistryName;
    }

    public void setXmlRegistryName(String xmlRegistryName)
    {
        this.xmlRegistryName = xmlRegistryName;
    }

    public List<SelectItem> getXmlRegistryNameChoices()
    {
        return xmlRegistryNameChoices;
    }

    public void setXmlRegistryNameChoices(List<SelectItem> xmlRegistryNameChoices)
    {
        this.xmlRegistryNameChoices = xmlRegistryNameChoices;
    }

    
    public String getDirectory()
    {
        return directory;
    }

    public void setDirectory(String directory)
    {
        this.directory = directory;
    }

    public String getSynchronousWritePolicy()
    {
        return synchronousWritePolicy;
    }

    public void setSynchronousWritePolicy(String synchronousWritePolicy)
    {
        this.synchronousWritePolicy = synchronousWritePolicy;
    }

    public String getCacheDirectory()
    {
        return cacheDirectory;
    }

    public void setCacheDirectory(String value)
    {
        this.cacheDirectory = value;
    }

    public int getMinWindowBufferSize()
    {
        return minWindowBufferSize;
    }

    public void setMinWindowBufferSize(int value)
    {
        this.minWindowBufferSize = value;
    }

    public int getMaxWindowBufferSize()
    {
        return maxWindowBufferSize;
    }

    /**
     * No check keeps maxWindowBufferSize at or above minWindowBufferSize; storing 10 here after a
     * minimum of 20 leaves both values in place.
     */
    public void setMaxWindowBufferSize(int value)
    {
        this.maxWindowBufferSize = value;
    }

    public int getIoBufferSize()
    {
        return ioBufferSize;
    }

    public void setIoBufferSize(int value)
    {
        this.ioBufferSize = value;
    }

    public long getMaxFileSize()
    {
        return maxFileSize;
    }

    public void setMaxFileSize(long value)
    {
        this.maxFileSize = value;
    }

    public boolean isFileLockingEnabled()
    {
        return fileLockingEnabled;
    }

    public void setFileLockingEnabled(boolean value)
    {
        this.fileLockingEnabled = value;
    }

    public int getBlockSize()
    {
        return blockSize;
    }

    public void setBlockSize(int value)
    {
        this.blockSize = value;
    }

    public long getInitialSize()
    {
        return initialSize;
    }

    public void setInitialSize(long value)
    {
        this.initialSize = value;
    }
    
    /**
     * Declared as a String rather than a boolean, so the getter may return null or any text, and
     * readers must interpret it themselves.
     */
    private String _transactionLogJDBCStoreEnabled;
    
    public String getTransactionLogJDBCStoreEnabled()
    {
        return _transactionLogJDBCStoreEnabled;
    }
    
    /**
     * Stores the string unchanged; no parsing to true or false happens here.
     */
    public void setTransactionLogJDBCStoreEnabled(String val)
    {
        _transactionLogJDBCStoreEnabled = val;
    }
    
    /**
     * These are public policy spellings for synchronousWritePolicy. Since that field is a String,
     * compare with equals, for example SYNCWRITE_DIRECTWRITE.equals(getSynchronousWritePolicy()),
     * which also returns false for a null policy.
     */
    public static final String SYNCWRITE_DISABLED = "Disabled";
    public static final String SYNCWRITE_CACHEFLUSH = "Cache-Flush";
    public static final String SYNCWRITE_DIRECTWRITE = "Direct-Write";
    public static final String SYNCWRITE_DIRECTWRITEWITHCACHE = "Direct-Write-With-Cache";
    
    /**
     * The explicit null equals the default that a reference field gets anyway.
     */
    private String _DataSourceName=null;
    public String getDataSourceName()
    {
        return _DataSourceName;
    }
    public void setDataSourceName(String val)
    {
        _DataSourceName = val;
    }
            
    /**
     * A raw ArrayList, so its element type is unchecked at compile time and readers must cast each
     * element. Like the choice lists, the setter keeps the caller's list itself.
     */
    private ArrayList _DataSourceOptions=null;
    public ArrayList getDataSourceOptions()
    {
       return _DataSourceOptions;
    }
    public void setDataSourceOptions(ArrayList val)
    {
       _DataSourceOptions = val;
    }
    
        
    private String _PrefixName=null;
    public String getPrefixName()
    {
        return _PrefixName;
    }
    public void setPrefixName(String val)
    {
        _PrefixName=val;
    }
            
    private String _CreateTableDDLFile=null;
    public String getCreateTableDDLFile()
    {
        return _CreateTableDDLFile;
    }
    public void setCreateTableDDLFile(String val)
    {
        _CreateTableDDLFile=val;
    }
            
    /**
     * The explicit 0 initializers on these batch and retry counters match the int default, so any
     * counter that is never set reads as 0.
     */
    private int _DeletesPerBatchMaximum=0;
    public int getDeletesPerBatchMaximum()
    {
        return _DeletesPerBatchMaximum;
    }
    public void setDeletesPerBatchMaximum(int val)
    {
        _DeletesPerBatchMaximum=val;
    }
            
    private int _InsertsPerBatchMaximum=0;
    public int getInsertsPerBatchMaximum()
    {
        return _InsertsPerBatchMaximum;
    }
    public void setInsertsPerBatchMaximum(int val)
    {
        _InsertsPerBatchMaximum=val;
    }
            
    private int _DeletesPerStatementMaximum=0;
    public int getDeletesPerStatementMaximum()
    {
        return _DeletesPerStatementMaximum;
    }
    public void setDeletesPerStatementMaximum(int val)
    {
        _DeletesPerStatementMaximum=val;
    }
            
    /**
     * Three retry settings follow. Each is a plain int with no check that it is positive or that
     * the interval is smaller than either maximum.
     */
    private int _MaxRetrySecondsBeforeTLOGFail=0;
    public int getMaxRetrySecondsBeforeTLOGFail()
    {
        return _MaxRetrySecondsBeforeTLOGFail;
    }
    public void setMaxRetrySecondsBeforeTLOGFail(int val)
    {
        _MaxRetrySecondsBeforeTLOGFail=val;
    }
            
    private int _MaxRetrySecondsBeforeTXException=0;
    public int getMaxRetrySecondsBeforeTXException()
    {
        return _MaxRetrySecondsBeforeTXException;
    }
    public void setMaxRetrySecondsBeforeTXException(int val)
    {
        _MaxRetrySecondsBeforeTXException=val;
    }
            
    private int _RetryIntervalSeconds=0;
    public int getRetryIntervalSeconds()
    {
        return _RetryIntervalSeconds;
    }
    public void setRetryIntervalSeconds(int val)
    {
        _RetryIntervalSeconds=val;
    }


    /**
     * The bound accessors below are grouped after the value accessors and only read or write their
     * fields; they compute nothing from the current value.
     */
    public int getJmsThreadPoolSizeMinValue()
    {
        return jmsThreadPoolSizeMinValue;
    }

    public int getJmsThreadPoolSizeMaxValue()
    {
        return jmsThreadPoolSizeMaxValue;
    }

    public void setJmsThreadPoolSizeMinValue(int jmsThreadPoolSizeMinValue)
    {
        this.jmsThreadPoolSizeMinValue = jmsThreadPoolSizeMinValue;
    }

    public void setJmsThreadPoolSizeMaxValue(int jmsThreadPoolSizeMaxValue)
    {
        this.jmsThreadPoolSizeMaxValue = jmsThreadPoolSizeMaxValue;
    }

    public void setMessBdgThreadPoolSizeMinValue(int messBdgThreadPoolSizeMinValue)
    {
        this.messBdgThreadPoolSizeMinValue = messBdgThreadPoolSizeMinValue;
    }

    public int getMessBdgThreadPoolSizeMinValue()
    {
        return messBdgThreadPoolSizeMinValue;
    }

    public void setMessBdgThreadPoolSizeMaxValue(int messBdgThreadPoolSizeMaxValue)
    {
        this.messBdgThreadPoolSizeMaxValue = messBdgThreadPoolSizeMaxValue;
    }

    public int getMessBdgThreadPoolSizeMaxValue()
    {
        return messBdgThreadPoolSizeMaxValue;
    }

    public void setMinWindowBufferSizeMinValue(int minWindowBufferSizeMinValue)
    {
        this.minWindowBufferSizeMinValue = minWindowBufferSizeMinValue;
    }

    public int getMinWindowBufferSizeMinValue()
    {
        return minWindowBufferSizeMinValue;
    }

    public void setMinWindowBufferSizeMaxValue(int minWindowBufferSizeMaxValue)
    {
        this.minWindowBufferSizeMaxValue = minWindowBufferSizeMaxValue;
    }

    public int getMinWindowBufferSizeMaxValue()
    {
        return minWindowBufferSizeMaxValue;
    }

    public void setMaxWindowBufferSizeMinValue(int maxWindowBufferSizeMinValue)
    {
        this.maxWindowBufferSizeMinValue = maxWindowBufferSizeMinValue;
    }

    public int getMaxWindowBufferSizeMinValue()
    {
        return maxWindowBufferSizeMinValue;
    }

    public void setMaxWindowBufferSizeMaxValue(int maxWindowBufferSizeMaxValue)
    {
        this.maxWindowBufferSizeMaxValue = maxWindowBufferSizeMaxValue;
    }

    public int getMaxWindowBufferSizeMaxValue()
    {
        return maxWindowBufferSizeMaxValue;
    }

    public void setIoBufferSizeMinValue(int ioBufferSizeMinValue)
    {
        this.ioBufferSizeMinValue = ioBufferSizeMinValue;
    }

    public int getIoBufferSizeMinValue()
    {
        return ioBufferSizeMinValue;
    }

    public void setIoBufferSizeMaxValue(int ioBufferSizeMaxValue)
    {
        this.ioBufferSizeMaxValue = ioBufferSizeMaxValue;
    }

    public int getIoBufferSizeMaxValue()
    {
        return ioBufferSizeMaxValue;
    }

    /**
     * Long, like maxFileSize, so a bound above Integer.MAX_VALUE is kept whole.
     */
    public void setMaxFileSizeMinValue(long maxFileSizeMinValue)
    {
        this.maxFileSizeMinValue = maxFileSizeMinValue;
    }

    public long getMaxFileSizeMinValue()
    {
        return maxFileSizeMinValue;
    }

    public void setMaxFileSizeMaxValue(long maxFileSizeMaxValue)
    {
        this.maxFileSizeMaxValue = maxFileSizeMaxValue;
    }

    public long getMaxFileSizeMaxValue()
    {
        return maxFileSizeMaxValue;
    }

    public void setBlockSizeMinValue(int blockSizeMinValue)
    {
        this.blockSizeMinValue = blockSizeMinValue;
    }

    public int getBlockSizeMinValue()
    {
        return blockSizeMinValue;
    }

    public void setBlockSizeMaxValue(int blockSizeMaxValue)
    {
        this.blockSizeMaxValue = blockSizeMaxValue;
    }

    public int getBlockSizeMaxValue()
    {
        return blockSizeMaxValue;
    }

    public void setInitialSizeMinValue(long initialSizeMinValue)
    {
        this.initialSizeMinValue = initialSizeMinValue;
    }

    public long getInitialSizeMinValue()
    {
        return initialSizeMinValue;
    }

    public void setInitialSizeMaxValue(long initialSizeMaxValue)
    {
        this.initialSizeMaxValue = initialSizeMaxValue;
    }

    public long getInitialSizeMaxValue()
    {
        return initialSizeMaxValue;
    }

    /**
     * Accepts any object, including null, with no type check.
     */
    public void setTransactionLogType(Object transactionLogType)
    {
        this.transactionLogType = transactionLogType;
    }

    public Object getTransactionLogType()
    {
        return transactionLogType;
    }
}
