/*
 * Holds success and failure counts for directory operations, one int counter per operation:
 * create, delete and update of groups, identities and users, plus create and delete of
 * subscriptions. Callers fill the counters through the setters, and getPassCount and getFailCount
 * then sum them. The totals are recomputed on every call and never cached, so a setter called
 * after a total was read shows up in the next total.
 */
package oracle.sysman.emas.model.iam.dip;

/**
 * Operational Metrics Values.
 * Each operation will have a pass and fail counts.
 */
public class DIPProvProfileOperationalMetrics {


    /**
     * Eleven success counters. Like every int field, each starts at 0, so a counter that is never
     * set adds nothing to getPassCount.
     */
    private int pass_createGroup;
    private int pass_createIdentity;
    private int pass_createSubscription;
    private int pass_createUser;
    private int pass_deleteGroup;
    private int pass_deleteIdentity;
    private int pass_deleteSubscription;
    private int pass_deleteUser;
    private int pass_updateGroup;
    private int pass_updateIdentity;
    private int pass_updateUser;

    /**
     * Eleven failure counters that mirror the success counters one for one. There is no update
     * counter for subscriptions, so neither total includes one.
     */
    private int fail_createGroup;
    private int fail_createIdentity;
    private int fail_createSubscription;
    private int fail_createUser;
    private int fail_deleteGroup;
    private int fail_deleteIdentity;
    private int fail_deleteSubscription;
    private int fail_deleteUser;
    private int fail_updateGroup;
    private int fail_updateIdentity;
    private int fail_updateUser;

    /**
     * Adds all eleven success counters with plain int arithmetic. For example, pass_createUser = 3
     * and pass_updateGroup = 2 with every other counter at 0 gives 5. The setters do not check
     * their input, so a negative value lowers the total, and a sum above Integer.MAX_VALUE wraps
     * around to a negative number.
     */
    public int getPassCount() {
        int ret = 
            pass_createGroup +
            pass_createIdentity +
            pass_createSubscription +
            pass_createUser +
            pass_deleteGroup +
            pass_deleteIdentity +
            pass_deleteSubscription +
            pass_deleteUser +
            pass_updateGroup +
            pass_updateIdentity +
            pass_updateUser;
        return ret;
    }
    
    /**
     * Works like getPassCount but over the eleven failure counters. It is 0 until at least one
     * failure setter has been given a non-zero value.
     */
    public int getFailCount() {
        int ret = 
            fail_createGroup +
            fail_createIdentity +
            fail_createSubscription +
            fail_createUser +
            fail_deleteGroup +
            fail_deleteIdentity +
            fail_deleteSubscription +
            fail_deleteUser +
            fail_updateGroup +
            fail_updateIdentity +
            fail_updateUser;
        return ret;
    }
    
    /**
     * Every counter starts at 0, so both totals are 0 until a setter is called.
     */
    public DIPProvProfileOperationalMetrics() {
        super();
    }

    /**
     * Each setter overwrites its counter instead of adding to it, so an accumulated count must be
     * computed before it is passed in.
     */
    public void setPass_createGroup(int value) {
        this.pass_createGroup = value;
    }

    public int getPass_createGroup() {
        return pass_createGroup;
    }

    public void setPass_createIdentity(int value) {
        this.pass_createIdentity = value;
    }

    public int getPass_createIdentity() {
        return pass_createIdentity;
    }

    public void setPass_createSubscription(int value) {
        this.pass_createSubscription = value;
    }

    public int getPass_createSubscription() {
        return pass_createSubscription;
    }

    public void setPass_createUser(int value) {
        this.pass_createUser = value;
    }

    public int getPass_createUser() {
        return pass_createUser;
    }

    public void setPass_deleteGroup(int value) {
        this.pass_deleteGroup = value;
    }

    public int getPass_deleteGroup() {
        return pass_deleteGroup;
    }

    public void setPass_deleteIdentity(int value) {
        this.pass_deleteIdentity = value;
    }

    public int getPass_deleteIdentity() {
        return pass_deleteIdentity;
    }

    public void setPass_deleteSubscription(int value) {
        this.pass_deleteSubscription = value;
    }

    public int getPass_deleteSubscription() {
        return pass_deleteSubscription;
    }

    public void setPass_deleteUser(int value) {
        this.pass_deleteUser = value;
    }

    public int getPass_deleteUser() {
        return pass_deleteUser;
    }

    public void setPass_updateGroup(int value) {
        this.pass_updateGroup = value;
    }

    public int getPass_updateGroup() {
        return pass_updateGroup;
    }

    public void setPass_updateIdentity(int value) {
        this.pass_updateIdentity = value;
    }

    public int getPass_updateIdentity() {
        return pass_updateIdentity;
    }

    public void setPass_updateUser(int value) {
        this.pass_updateUser = value;
    }

    public int getPass_updateUser() {
        return pass_updateUser;
    }

    /**
     * Like the success setters, this replaces the stored value and accepts any int, including a
     * negative one.
     */
    public void setFail_createGroup(int fail_createGroup) {
        this.fail_createGroup = fail_createGroup;
    }

    public int getFail_createGroup() {
        return fail_createGroup;
    }

    public void setFail_createIdentity(int fail_createIdentity) {
        this.fail_createIdentity = fail_createIdentity;
    }

    public int getFail_createIdentity() {
        return fail_createIdentity;
    }

    public void setFail_createSubscription(int fail_createSubscription) {
        this.fail_createSubscription = fail_createSubscription;
    }

    public int getFail_createSubscription() {
        return fail_createSubscription;
    }

    public void setFail_createUser(int fail_createUser) {
        this.fail_createUser = fail_createUser;
    }

    public int getFail_createUser() {
        return fail_createUser;
    }

    public void setFail_deleteGroup(int fail_deleteGroup) {
        this.fail_deleteGroup = fail_deleteGroup;
    }

    public int getFail_deleteGroup() {
        return fail_deleteGroup;
    }

    public void setFail_deleteIdentity(int fail_deleteIdentity) {
        this.fail_deleteIdentity = fail_deleteIdentity;
    }

    public int getFail_deleteIdentity() {
        return fail_deleteIdentity;
    }

    public void setFail_deleteSubscription(int fail_deleteSubscription) {
        this.fail_deleteSubscription = fail_deleteSubscription;
    }

    public int getFail_deleteSubscription() {
        return fail_deleteSubscription;
    }

    public void setFail_deleteUser(int fail_deleteUser) {
        this.fail_deleteUser = fail_deleteUser;
    }

    public int getFail_deleteUser() {
        return fail_deleteUser;
    }

    public void setFail_updateGroup(int fail_updateGroup) {
        this.fail_updateGroup = fail_updateGroup;
    }

    public int getFail_updateGroup() {
        return fail_updateGroup;
    }

    public void setFail_updateIdentity(int fail_updateIdentity) {
        this.fail_updateIdentity = fail_updateIdentity;
    }

    public int getFail_updateIdentity() {
        return fail_updateIdentity;
    }

    public void setFail_updateUser(int fail_updateUser) {
        this.fail_updateUser = fail_updateUser;
    }

    public int getFail_updateUser() {
        return fail_updateUser;
    }
}
