/*
 * Holds one row of incoming-rate data as three pairs, for backup, CTT and replication, with a Date
 * as the X value and a Float as the Y value of each pair. The constructor sets all six at once and
 * the setters replace them one at a time; every field accepts null, and nothing ties the three
 * dates to one another.
 */
package oracle.sysman.am.br.facade;

import java.util.Date;

/** Bean for incoming rate table
 */

public class IncomingRateRowBean {

    /**
     * These fields start as null, but the only constructor assigns every one of them, so a null
     * appears only when one is passed in.
     */
    private Date mBackupXValue = null;
    private Float mBackupYValue = null;
    private Date mCTTXValue = null;
    private Float mCTTYValue = null;
    private Date mReplicationXValue = null;
    private Float mReplicationYValue = null;
    
    public IncomingRateRowBean(Date backupXValue, Float backupYValue,
                               Date cttXValue, Float cttYValue, 
                               Date replicationXValue, Float replicationYValue){
        mBackupXValue = backupXValue;
        mBackupYValue = backupYValue;
        mCTTXValue = cttXValue;
        mCTTYValue = cttYValue;
        mReplicationXValue = replicationXValue;
        mReplicationYValue = replicationYValue;
    }
    
    public void setBackupXValue(Date backupXValue){
        mBackupXValue = backupXValue;
    }
    
    public Date getBackupXValue(){
        return mBackupXValue;
    }
    
    public void setBackupYValue(Float backupYValue){
         mBackupYValue = backupYValue;
    }
    
    public Float getBackupYValue(){
        return mBackupYValue;
    }
    
    
    public void setCTTXValue(Date cttXValue){
        mCTTXValue = cttXValue;
    }
    
    public Date getCTTXValue(){
        return mCTTXValue;
    }
    
    public void setCTTYValue(Float cttYValue){
         mCTTYValue = cttYValue;
    }
    
    public Float getCTTYValue(){
        return mCTTYValue;
    }
    
    public void setReplicationXValue(Date xValue){
        mReplicationXValue = xValue;
    }
    
    public Date getReplicationXValue(){
        return mReplicationXValue;
    }
    
    public void setReplicationYValue(Float yValue){
         mReplicationYValue = yValue;
    }
    
    public Float getReplicationYValue(){
        return mReplicationYValue;
    }
}
