/*
 * Declares the operations an ADF application module exposes to its clients, extending
 * ApplicationModule so callers reach them through the module's client interface. The methods cover
 * listing and comparing heap and domain snapshots through row set iterators, and inserting,
 * updating, checking and deleting heap loader records. They also cover looking up JVM and target
 * details by name, type or numeric id, updating pool thresholds and action URLs, and getting view
 * objects for heap, dump-file and configuration data.
 */
package oracle.sysman.e2e.ad4j.uimodel.AM.common;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;

/**
 * Application Module Interface.
 */

public interface AppModuleAM
    extends ApplicationModule{

	public void sortCompareHeapUsage(String column);
	
	public Collection getColumnNames();
	
	public void changeHeapTPVO(int thread, String status);

    public void executeHeapSumDiff();
    
    /**
     * Each side of the comparison has its own guid, JVM name and JVM id, passed as numbered pairs,
     * and the result is an array of iterators rather than a single one.
     */
    public RowSetIterator[] getHeapCmpVORows(long heapGuid1, long heapGuid2, String jvmName1, String jvmName2, long jvmId1, long jvmId2, boolean isBaseLine);
    
    public RowSetIterator getHeapVORows(long jvmId, long startTime, boolean isLoading);
    
    public RowSetIterator getDomVORows(long jvmId, long startTime, boolean isLoading);
    
    public RowSetIterator[] getDomCmpVORows(long domGuid1, long domGuid2, String jvmName1, String jvmName2, long jvmId1, long jvmId2, boolean isBaseLine);
    
    public long[] getHeapAddr(long jvmId, String snapTime, String snapContext);
    public void updatePoolThreshold(String thresholdName,int thresholdValue,String severity,
            int jobID,int poolId); 
	public void updateActionUrl(String value,int type,String collectorId,String targetuId);
	/**
	 * Returns a JDBC Connection, so callers can run SQL outside the view objects.
	 */
	public Connection getConnection();
	public boolean deleteHeapLoader(String name);
	public String getTargetGuid(String targetName, String targetType);
	public List getDBUsers(String targetName, String targetType);
	public String getAgentOS(String jvmName, String jvmType);
	/**
	 * This overload takes a numeric JVM id, while the later getJvmHost takes a JVM name and type
	 * instead.
	 */
	public String getJvmHost(int jvmId);
	public boolean isLoadingHeap();	
	public RowSetIterator getJvmTargetsInPool(String poolId);
	public String getJvmHost(String jvmName, String jvmType);
	public boolean updateHeapLoader(String name, String homePath);
	public boolean insertHeapLoader(String name, String homePath);
	public String checkHeapLoader(String name);
	public int getJvmId(String jvmName, String jvmType);
	public String getJvmStatus(int jvmId);
	public ViewObject getHeapInfoVO(String targetName, String targetType);
	public ViewObject getHeapDumpFileVO(String targetName, String targetType);	
	public boolean updateSnap(String isActive, String targetName, String targetType);
	/**
	 * Takes two lists, snapshot ids as Long values and heap file names as strings.
	 */
	public boolean deleteHeaps(ArrayList<Long> snapList, ArrayList<String> heapFileList);
	public String getHostTargetName(String host);
	public String getJvmArgs(int jvmId);
	public String getJvmVendor(String jvmName);
	public String getJvmVersion(String jvmName);
	public String getAssocTargetName(String targetType, String targetName, String jvmType, String registrationType);
	public int checkAd4jTableSpace();
	public int checkMemorySpace(String targetName);
	public String getJvmIP(int instanceId);
	public ViewObject getJfrDumpFileVO(String targetName, String targetType);
	public ViewObject getJamConfVO(String type, Boolean debugMode);

}
