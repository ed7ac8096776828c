/*
 * Holds the counts of successful and failed add, delete and modify entry operations, plus a
 * skipped count, for one profile run. getPassCount and getFailCount add up their three counters on
 * each call, and neither total includes the skipped count.
 */
package oracle.sysman.emas.model.iam.dip;

public class DIPIntgProfileOperationalMetrics {
	private int pass_addEntry;
    private int pass_deleteEntry;
    private int pass_modifyEntry;
    
    private int fail_addEntry;
    private int fail_deleteEntry;
    private int fail_modifyEntry;
    
    /**
     * Stored separately and not included in the pass or fail total.
     */
    private int skipped_count;
    
    public int getPassCount() {
    	// The sum is plain int arithmetic, so very large counters wrap around instead of failing.
    	int ret = pass_addEntry + pass_deleteEntry + pass_modifyEntry;
    	return ret;
    }
    public int getFailCount() {
    	int ret = fail_addEntry + fail_deleteEntry + fail_modifyEntry;
    	return ret;
    }
    
	public void setPass_addEntry(int pass_addEntry) {
		this.pass_addEntry = pass_addEntry;
	}
	public int getPass_addEntry() {
		return pass_addEntry;
	}
	public void setPass_deleteEntry(int pass_deleteEntry) {
		this.pass_deleteEntry = pass_deleteEntry;
	}
	public int getPass_deleteEntry() {
		return pass_deleteEntry;
	}
	public void setPass_modifyEntry(int pass_modifyEntry) {
		this.pass_modifyEntry = pass_modifyEntry;
	}
	public int getPass_modifyEntry() {
		return pass_modifyEntry;
	}
	public void setFail_addEntry(int fail_addEntry) {
		this.fail_addEntry = fail_addEntry;
	}
	public int getFail_addEntry() {
		return fail_addEntry;
	}
	public void setFail_deleteEntry(int fail_deleteEntry) {
		this.fail_deleteEntry = fail_deleteEntry;
	}
	public int getFail_deleteEntry() {
		return fail_deleteEntry;
	}
	public void setFail_modifyEntry(int fail_modifyEntry) {
		this.fail_modifyEntry = fail_modifyEntry;
	}
	public int getFail_modifyEntry() {
		return fail_modifyEntry;
	}
	public void setSkipped_count(int skipped_count) {
		this.skipped_count = skipped_count;
	}
	public int getSkipped_count() {
		return skipped_count;
	}
}
