/*
 * Holds one thread's name, ID and metrics as boxed Floats, keyed by thread name, and builds a
 * difference row against a baseline row. createDiffModelRow starts from createDeepCopy, which
 * carries only the name. It then lets the inherited updateDiffModelRow work on the copy, and
 * overwrites each metric with getDifferenceValue of this row and the base. The four stuck and
 * hogger setters turn null into 0, so those fields, which also start at 0, never become null
 * through the setters. The other metrics can stay null.
 */
package oracle.sysman.e2e.pagemodel.ad4j.thread;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;

/**
 * Row model for a single thread in the top threads region.
 */
public class ThreadRow extends BaseRow
{
    //Fields
    private String threadName;
    private String threadID;
    private Float cpu;
    private Float memory;
    /**
     * The two rate fields start at 0, but their setters take null as given, so they can still
     * become null.
     */
    private Float cpuUsedRate = 0f;
    private Float memoryAllocationRate = 0f;
    private Float waitedTime;
    private Float waitedCount;
    private Float blockedCount;
    private Float blockedTime;
    private Float readChars;
    private Float writeChars;

    /**
     * These four start at 0 and their setters replace null with 0, so they stay non-null for diffs
     * and export.
     */
    private Float stuckJvmTime = 0f;
    private Float stuckJvmTimePerc = 0f;
    private Float hoggerJvmTime = 0f;
    private Float hoggerJvmTimePerc = 0f;


    public BaseRow createDiffModelRow(BaseRow base)
    {
        // The copy holds only the thread name; every metric is at its field default until it is
        // set below.
        ThreadRow diffRow = (ThreadRow) createDeepCopy();
        // The inherited helper gets this row, the base and the copy before the thread-specific
        // metrics are written, so the assignments below override anything it set for the same
        // fields.
        updateDiffModelRow(this, base, diffRow);
        // A base that is not a ThreadRow throws ClassCastException here, outside the try. A null
        // base passes the cast and skips every metric difference.
        ThreadRow baseRow = (ThreadRow) base;
        if (baseRow != null) {
            // If any difference throws, the remaining assignments are skipped. Metrics set earlier
            // keep their differences and later ones keep their copy defaults, with no error
            // reported.
            try {
                diffRow.setCpu((Float) getDifferenceValue(getCpu(), baseRow.getCpu(), Float.class));
                diffRow.setMemory((Float) getDifferenceValue(getMemory(), baseRow.getMemory(), Float.class));
                diffRow.setCpuUsedRate((Float) getDifferenceValue(getCpuUsedRate(), baseRow.getCpuUsedRate(), Float.class));
                diffRow.setMemoryAllocationRate((Float) getDifferenceValue(getMemoryAllocationRate(), baseRow.getMemoryAllocationRate(), Float.class));
                diffRow.setWaitedTime((Float) getDifferenceValue(getWaitedTime(), baseRow.getWaitedTime(), Float.class));
                diffRow.setWaitedCount((Float) getDifferenceValue(getWaitedCount(), baseRow.getWaitedCount(), Float.class));
                diffRow.setBlockedCount((Float) getDifferenceValue(getBlockedCount(), baseRow.getBlockedCount(), Float.class));
                diffRow.setBlockedTime((Float) getDifferenceValue(getBlockedTime(), baseRow.getBlockedTime(), Float.class));
                diffRow.setReadChars((Float) getDifferenceValue(getReadChars(), baseRow.getReadChars(), Float.class));
                diffRow.setWriteChars((Float) getDifferenceValue(getWriteChars(), baseRow.getWriteChars(), Float.class));
                // Through the setter, a null difference for the stuck and hogger fields is stored
                // as 0.
                diffRow.setStuckJvmTime((Float) getDifferenceValue(getStuckJvmTime(), baseRow.getStuckJvmTime(), Float.class));
                diffRow.setStuckJvmTimePerc((Float) getDifferenceValue(getStuckJvmTimePerc(), baseRow.getStuckJvmTimePerc(), Float.class));
                diffRow.setHoggerJvmTime((Float) getDifferenceValue(getHoggerJvmTime(), baseRow.getHoggerJvmTime(), Float.class));
                diffRow.setHoggerJvmTimePerc((Float) getDifferenceValue(getHoggerJvmTimePerc(), baseRow.getHoggerJvmTimePerc(), Float.class));
            } catch (Exception ex) {
            }
        }
        return diffRow;
    }

    /**
     * Compares the name, the ID, every metric and then the base-class state. Null and non-Float
     * values are handled by the inherited equal helper.
     */
    public boolean equals(Object o)
    {
        // A non-ThreadRow argument throws ClassCastException here, because this line is outside
        // the try. A null argument passes the cast, then fails on other.threadName inside the try
        // and yields false.
        ThreadRow other = (ThreadRow) o;
        try {
            return equal(threadName, other.threadName)
                    && equal(threadID, other.threadID)
                    && equal(cpu, other.cpu)
                    && equal(memory, other.memory)
                    && equal(cpuUsedRate, other.cpuUsedRate)
                    && equal(memoryAllocationRate, other.memoryAllocationRate)
                    && equal(waitedTime, other.waitedTime)
                    && equal(waitedCount, other.waitedCount)
                    && equal(blockedCount, other.blockedCount)
                    && equal(blockedTime, other.blockedTime)
                    && equal(readChars, other.readChars)
                    && equal(writeChars, other.writeChars)
                    && equal(stuckJvmTime, other.stuckJvmTime)
                    && equal(stuckJvmTimePerc, other.stuckJvmTimePerc)
                    && equal(hoggerJvmTime, other.hoggerJvmTime)
                    && equal(hoggerJvmTimePerc, other.hoggerJvmTimePerc)
                    && super.equals(other);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Rows are keyed by thread name alone, not by thread ID, so two rows with the same name share
     * one key.
     */
    @Override
    public String getKey()
    {
        return threadName;
    }

    public void setThreadName(String threadName)
    {
        this.threadName = threadName;
    }

    public String getThreadName()
    {
        return threadName;
    }

    public void setThreadID(String threadID)
    {
        this.threadID = threadID;
    }

    public String getThreadID()
    {
        return threadID;
    }

    public void setCpu(Float cpu)
    {
        this.cpu = cpu;
    }

    public Float getCpu()
    {
        return cpu;
    }

    public void setMemory(Float memory)
    {
        this.memory = memory;
    }

    public Float getMemory()
    {
        return memory;
    }

    /**
     * Only the name is copied; this is what lets createDiffModelRow start from an otherwise empty
     * row.
     */
    public BaseRow createDeepCopy()
    {
        ThreadRow newRow = new ThreadRow();
        newRow.setThreadName(this.getThreadName());
        return newRow;
    }

    public void setWaitedTime(Float waitedTime)
    {
        this.waitedTime = waitedTime;
    }

    public Float getWaitedTime()
    {
        return waitedTime;
    }

    public void setWaitedCount(Float waitedCount)
    {
        this.waitedCount = waitedCount;
    }

    public Float getWaitedCount()
    {
        return waitedCount;
    }

    public void setBlockedCount(Float blockedCount)
    {
        this.blockedCount = blockedCount;
    }

    public Float getBlockedCount()
    {
        return blockedCount;
    }

    public void setBlockedTime(Float blockedTime)
    {
        this.blockedTime = blockedTime;
    }

    public Float getBlockedTime()
    {
        return blockedTime;
    }

    public void setReadChars(Float readChars)
    {
        this.readChars = readChars;
    }

    public Float getReadChars()
    {
        return readChars;
    }

    public void setWriteChars(Float writeChars)
    {
        this.writeChars = writeChars;
    }

    public Float getWriteChars()
    {
        return writeChars;
    }

    public void setCpuUsedRate(Float cpuUsedRate)
    {
        this.cpuUsedRate = cpuUsedRate;
    }

    public Float getCpuUsedRate()
    {
        return cpuUsedRate;
    }

    public void setMemoryAllocationRate(Float memoryAllocationRate)
    {
        this.memoryAllocationRate = memoryAllocationRate;
    }

    public Float getMemoryAllocationRate()
    {
        return memoryAllocationRate;
    }


    public void setStuckJvmTime(Float stuckJvmTime)
    {
        // Example: setStuckJvmTime(null) stores 0f, so getStuckJvmTime never returns null for
        // callers such as the CSV export.
        if (stuckJvmTime != null) {
            this.stuckJvmTime = stuckJvmTime;
        } else {
            this.stuckJvmTime = 0f;
        }
    }

    public Float getStuckJvmTime()
    {
        return stuckJvmTime;
    }

    public void setStuckJvmTimePerc(Float stuckJvmTimePerc)
    {
        if (stuckJvmTimePerc != null) {
            this.stuckJvmTimePerc = stuckJvmTimePerc;
        } else {
            this.stuckJvmTimePerc = 0f;
        }
    }

    public Float getStuckJvmTimePerc()
    {
        return stuckJvmTimePerc;
    }

    public void setHoggerJvmTime(Float hoggerJvmTime)
    {
        if (hoggerJvmTime != null) {
            this.hoggerJvmTime = hoggerJvmTime;
        } else {
            this.hoggerJvmTime = 0f;
        }
    }

    public Float getHoggerJvmTime()
    {
        return hoggerJvmTime;
    }

    public void setHoggerJvmTimePerc(Float hoggerJvmTimePerc)
    {
        if (hoggerJvmTimePerc != null) {
            this.hoggerJvmTimePerc = hoggerJvmTimePerc;
        } else {
            this.hoggerJvmTimePerc = 0f;
        }
    }

    public Float getHoggerJvmTimePerc()
    {
        return hoggerJvmTimePerc;
    }
}
