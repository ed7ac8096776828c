/*
 * Carries one set of repository storage statistics. Every field is private and there are no
 * setters, so values are fixed at construction. The only derived value is the last collection time
 * rendered as text through UIUtil.
 */
package oracle.sysman.e2e.ad4j.pojo;

import java.util.Date;

import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class RepositoryStatsData {

    private String name;
    private double allocated;
    private double total;
    private double used;
    private double unused;
    private double indexAllocated;
    private long numRows;
    private Date lastStatsCollectionTime;

    /**
     * The parameter order differs from the field order because indexAllocated comes second, before
     * total. Positional callers must pass the index size in that slot.
     */
    public RepositoryStatsData(String name, double allocated, double indexAllocated,
            double total, double used, double unused, long numRows, Date lastStatsCollectionTime) {
        
        this.name = name;
        this.allocated = allocated;
        this.indexAllocated = indexAllocated;
        this.total = total;
        this.used = used;
        this.unused = unused;
        this.numRows = numRows;
        this.lastStatsCollectionTime = lastStatsCollectionTime;
    }
    
    
    public String getName() {
        return name;
    }

    public double getAllocated() {
        return allocated;
    }

    public double getIndexAllocated() {
        return indexAllocated;
    }
    
    public double getTotal() {
        return total;
    }

    public double getUsed() {
        return used;
    }

    public double getUnused() {
        return unused;
    }

    public long getNumRows() {
        return numRows;
    }

    public Date getLastStatsCollectionTime() {
        return lastStatsCollectionTime;
    }

    public String getLastStatsCollectionTimeEMFormat() {
        // Passes the stored date and a fixed pattern to UIUtil. Any change to the displayed format
        // belongs in this pattern string.
        return UIUtil.getStringFromDate(lastStatsCollectionTime, "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
    }
    
    /**
     * Leaves every number at zero and both name and date null. With no setters, such an object
     * keeps those values.
     */
    public RepositoryStatsData(){
        
    }

}
