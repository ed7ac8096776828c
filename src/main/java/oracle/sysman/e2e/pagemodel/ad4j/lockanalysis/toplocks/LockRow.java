/*
 * Holds one lock's held and wait counters, the lock name that keys the row, and a per-row wait
 * trend list. Collectors build rows through the constructors and add to the counters with the
 * increment methods. createDiffModelRow starts from createDeepCopy and overwrites each counter
 * with its difference from a baseline row. The two averages divide a total duration by a thread
 * count. The trend is a private copy of a shared zero template, so no row's trend aliases
 * another's.
 */
package oracle.sysman.e2e.pagemodel.ad4j.lockanalysis.toplocks;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;

/**
 * One lock's held and wait statistics; rows are keyed by lock name, and the wait trend starts as
 * 60 zero buckets until real buckets are set.
 */
public class LockRow extends BaseRow {
    /**
     * Returned by getKey, so two rows with the same name share one key even when their identifiers
     * differ.
     */
    private String lockName;

    private String lockIdentifier;

    /**
     * Counters start at 0 so the increment methods can add to them without a null check; a
     * constructor that passes null Longs makes a later increment throw.
     */
    private Long heldDuration = 0L;
    private Long heldSampleCount = 0L;
    private Long heldThreadCount = 0L;

    private Long waitDuration = 0L;
    private Long waitSampleCount = 0L;
    private Long waitThreadCount = 0L;

    private Long maxHeldDuration = 0L;
    private Long minHeldDuration = 0L;

    private Long maxWaitDuration = 0L;
    private Long minWaitDuration = 0L;
    /**
     * Typed Number rather than Long, yet createDiffModelRow casts the difference back to Long.
     * Neither this field nor waitJvmTime takes part in equals.
     */
    private Number heldJvmTime = 0L;
    private Number waitJvmTime = 0L;

    /**
     * Typed Object, so the setter accepts any value. It starts as a LinkedList of 60 Float zeros
     * from the constructors.
     */
    private Object waitLockThreadTrend ;

    /**
     * Shared template of 60 zero buckets; every row copies it into its own list, so a row never
     * mutates this shared list.
     */
    private static final List<Float> ZERO_LIST = new LinkedList<Float>();
    static {
        // The array is filled before it is copied into the list, because Arrays.asList over a
        // fresh Float array would give 60 null elements.
        Float zeroes[] = new Float[60];
        Arrays.fill(zeroes, 0f);
        ZERO_LIST.addAll(Arrays.asList(zeroes));
    }


    @Override
    public BaseRow createDiffModelRow(BaseRow baselineRow) {
        // The copy carries only the lock name. Every counter starts at zero and the trend is a
        // fresh zero list.
        LockRow row = (LockRow) createDeepCopy();
        // The base class update runs first. The setters below then overwrite whatever it left on
        // these counters.
        updateDiffModelRow(this, baselineRow, row);

        // A null baseline casts without error. A baseline of any other row type throws
        // ClassCastException here, outside the try.
        LockRow baseRow = (LockRow) baselineRow;
        // With no baseline the copy keeps its zero counters; a failure in any difference leaves
        // the fields set before it changed and the rest at zero.
        if (baseRow != null)
            try {
                row.setHeldDuration((Long) getDifferenceValue(getHeldDuration(), baseRow.getHeldDuration(), Long.class));
                row.setHeldSampleCount((Long) getDifferenceValue(getHeldSampleCount(), baseRow.getHeldSampleCount(), Long.class));
                row.setHeldThreadCount((Long) getDifferenceValue(getHeldThreadCount(), baseRow.getHeldThreadCount(), Long.class));
                row.setWaitDuration((Long) getDifferenceValue(getWaitDuration(), baseRow.getWaitDuration(), Long.class));

                row.setWaitSampleCount((Long) getDifferenceValue(getWaitSampleCount(), baseRow.getWaitSampleCount(), Long.class));
                row.setWaitThreadCount((Long) getDifferenceValue(getWaitThreadCount(), baseRow.getWaitThreadCount(), Long.class));
                row.setMaxHeldDuration((Long) getDifferenceValue(getMaxHeldDuration(), baseRow.getMaxHeldDuration(), Long.class));
                row.setMinHeldDuration((Long) getDifferenceValue(getMinHeldDuration(), baseRow.getMinHeldDuration(), Long.class));

                row.setMaxWaitDuration((Long) getDifferenceValue(getMaxWaitDuration(), baseRow.getMaxWaitDuration(), Long.class));
                row.setMinWaitDuration((Long) getDifferenceValue(getMinWaitDuration(), baseRow.getMinWaitDuration(), Long.class));
                // The cast to Long assumes the difference comes back as a Long; anything else
                // throws and ends the remaining assignments.
                row.setHeldJvmTime((Long) getDifferenceValue(getHeldJvmTime(), baseRow.getHeldJvmTime(), Long.class));
                row.setWaitJvmTime((Long) getDifferenceValue(getWaitJvmTime(), baseRow.getWaitJvmTime(), Long.class));

            } catch (Exception e) {
            }
        return row;
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-LockRow argument yields false.
        if (!(obj instanceof LockRow))
            return false;
        LockRow row = (LockRow) obj;
        try {
            // Compares the name, the identifier, the ten Long counters and the base class state.
            // The JVM times and the trend are left out, so rows that differ only there count as
            // equal.
            return equal(lockName, row.lockName) && equal(lockIdentifier , row.lockIdentifier) && equal(heldDuration, row.heldDuration) && equal(heldSampleCount, row.heldSampleCount) &&
                            equal(heldThreadCount, row.heldThreadCount) && equal(waitDuration, row.waitDuration) && equal(waitSampleCount, row.waitSampleCount) &&
                            equal(waitThreadCount, row.waitThreadCount) && equal(maxHeldDuration, row.maxHeldDuration) && equal(minHeldDuration, row.minHeldDuration) &&
                            equal(maxWaitDuration, row.maxWaitDuration) && equal(minWaitDuration, row.minWaitDuration) &&
                            super.equals(row);
        } catch (Exception e) {
            // Any exception from a comparison makes the rows unequal rather than propagating.
            return false;
        }
    }


    /**
     * Package-private no-argument form, used for copies; identifier and counters keep their
     * defaults.
     */
    LockRow() {
        // A fresh list per row so a later set or edit on one row's trend cannot change another
        // row.
        waitLockThreadTrend = new LinkedList(ZERO_LIST);
    }

    /**
     * The max, min and JVM time fields keep their zero defaults, since only the name, the
     * identifier and six counters are passed in.
     */
    public LockRow(String lockName, String lockIdentifier, Long heldDuration, Long heldSampleCount, Long heldThreadCount, Long waitDuration, Long waitSampleCount, Long waitThreadCount) {
        this.lockName = lockName;
        this.lockIdentifier = lockIdentifier;
        this.heldDuration = heldDuration;
        this.heldSampleCount = heldSampleCount;
        this.heldThreadCount = heldThreadCount;
        this.waitDuration = waitDuration;
        this.waitSampleCount = waitSampleCount;
        this.waitThreadCount = waitThreadCount;
        // A fresh copy of the template, for the same reason as in the no-argument constructor.
        waitLockThreadTrend = new LinkedList(ZERO_LIST);
    }

    @Override
    public BaseRow createDeepCopy() {
        // Goes through the package-private constructor so the copy gets its own zero trend and
        // zero counters.
        LockRow row = new LockRow();
        row.setLockName(getLockName());
        return row;
    }

    @Override
    public String getKey() {
        // Null when the row was built without a name.
        return lockName;
    }

    public void incrementHeldDuration(long incrementBy) {
        // Unboxes, adds and reboxes into a new Long. A null heldDuration throws
        // NullPointerException here.
        heldDuration += incrementBy;
    }

    public void incrementHeldSampleCount(long incrementBy) {
        heldSampleCount += incrementBy;
    }

    public void incrementHeldThreadCount(long incrementBy) {
        heldThreadCount += incrementBy;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getLockName() {
        return lockName;
    }

    public void setHeldDuration(Long heldDuration) {
        this.heldDuration = heldDuration;
    }

    public Long getHeldDuration() {
        return heldDuration;
    }

    public void setHeldSampleCount(Long heldSampleCount) {
        this.heldSampleCount = heldSampleCount;
    }

    public Long getHeldSampleCount() {
        return heldSampleCount;
    }

    public void setHeldThreadCount(Long heldThreadCount) {
        this.heldThreadCount = heldThreadCount;
    }

    public Long getHeldThreadCount() {
        return heldThreadCount;
    }

    /**
     * Average held time per thread; see divide for the 0 and -1 cases.
     */
    public Long getHeldAverageDuration() {
        // For example, heldDuration 120 over heldThreadCount 4 gives 30.
        return divide(heldDuration, heldThreadCount);
    }

    public void incrementWaitDuration(long incrementBy) {
        waitDuration += incrementBy;
    }

    public void incrementWaitSampleCount(long incrementBy) {
        waitSampleCount += incrementBy;
    }

    public void incrementWaitThreadCount(long incrementBy) {
        waitThreadCount += incrementBy;
    }

    public Long getWaitDuration() {
        return waitDuration;
    }

    public void setWaitSampleCount(Long waitSampleCount) {
        this.waitSampleCount = waitSampleCount;
    }

    public Long getWaitSampleCount() {
        return waitSampleCount;
    }

    public void setWaitThreadCount(Long waitThreadCount) {
        this.waitThreadCount = waitThreadCount;
    }

    public Long getWaitThreadCount() {
        return waitThreadCount;
    }

    /**
     * For example, waitDuration 90 over waitThreadCount 0 gives 0, and over 3 gives 30.
     */
    public Long getWaitAverageDuration() {
        return divide(waitDuration, waitThreadCount);
    }

    // a denominator of -1 means the numerator is returned unchanged
    private static Long divide(Long numerator, Long denominator) {
        // A null denominator throws NullPointerException on unboxing before either check is made.
        if (denominator == 0L)
            return 0L;
        if (denominator == -1L)
            return numerator;
        // Long division truncates toward zero, so 10 over 3 gives 3 and -7 over 2 gives -3.
        return numerator / denominator;
    }

    public void setMaxHeldDuration(Long maxHeldDuration) {
        this.maxHeldDuration = maxHeldDuration;
    }

    public Long getMaxHeldDuration() {
        return maxHeldDuration;
    }

    public void setMinHeldDuration(Long minHeldDuration) {
        this.minHeldDuration = minHeldDuration;
    }

    public Long getMinHeldDuration() {
        return minHeldDuration;
    }

    public void setMaxWaitDuration(Long maxWaitDuration) {
        this.maxWaitDuration = maxWaitDuration;
    }

    public Long getMaxWaitDuration() {
        return maxWaitDuration;
    }

    public void setMinWaitDuration(Long minWaitDuration) {
        this.minWaitDuration = minWaitDuration;
    }

    public Long getMinWaitDuration() {
        return minWaitDuration;
    }

    public void setLockIdentifier(String lockIdentifier) {
        this.lockIdentifier = lockIdentifier;
    }

    public String getLockIdentifier() {
        return lockIdentifier;
    }

    /**
     * Replaces the row's own list outright, so two rows can end up sharing whatever object is
     * passed in.
     */
    public void setWaitLockThreadTrend(Object waitLockThreadTrend) {
        this.waitLockThreadTrend = waitLockThreadTrend;
    }

    public Object getWaitLockThreadTrend() {
        return waitLockThreadTrend;
    }

    /**
     * Any Number is stored as given. A non-Long value makes the Long cast in createDiffModelRow
     * throw, which ends that row's difference assignments.
     */
    public void setHeldJvmTime(Number heldJvmTime) {
        this.heldJvmTime = heldJvmTime;
    }

    public Number getHeldJvmTime() {
        return heldJvmTime;
    }

    public void setWaitJvmTime(Number waitJvmTime) {
        this.waitJvmTime = waitJvmTime;
    }

    public Number getWaitJvmTime() {
        return waitJvmTime;
    }

    /**
     * Called by createDiffModelRow with the wait difference. Setting null here makes a later
     * incrementWaitDuration throw.
     */
    public void setWaitDuration(Long waitDuration) {
        this.waitDuration = waitDuration;
    }
}
