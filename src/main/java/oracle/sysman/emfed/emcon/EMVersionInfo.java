/*
 * Holds a product version string with a read/write lock, a creation timestamp and a flag telling
 * whether the version has been set. None of the accessors take the lock, so callers coordinate
 * through getLokObj.
 */
package oracle.sysman.emfed.emcon;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EMVersionInfo
{

    private String emProductVersion;
    private ReadWriteLock lokObj;
    private long timeInMilli;
    private boolean isVersionSet = false;

    public EMVersionInfo()
    {
        this.emProductVersion = null;
        this.lokObj = new ReentrantReadWriteLock();        
        // Milliseconds since the epoch at construction, which setTimeInMilli can replace.
        this.timeInMilli = System.currentTimeMillis();
        this.isVersionSet = false;
    }

    
    public String getEmProductVersion() {
		return emProductVersion;
	}


	public void setEmProductVersion(String emProductVersion) {
		this.emProductVersion = emProductVersion;
	}


	public ReadWriteLock getLokObj() {
		return lokObj;
	}


	public void setLokObj(ReadWriteLock lokObj) {
		this.lokObj = lokObj;
	}


	public long getTimeInMilli() {
		return timeInMilli;
	}


	public void setTimeInMilli(long timeInMilli) {
		this.timeInMilli = timeInMilli;
	}


	public boolean getIsVersionSet() {
		return isVersionSet;
	}


	/**
	 * Separate from the version field, so setting one does not change the other.
	 */
	public void setIsVersionSet(boolean isVersionSet) {
		this.isVersionSet = isVersionSet;
	}


}
