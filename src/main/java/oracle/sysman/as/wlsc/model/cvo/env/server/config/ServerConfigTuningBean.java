/*
 * Holds server tuning values for a page, covering sockets, stuck threads, login timeouts, idle
 * periods, muxer choice and self-tuning thread pool limits. Every accessor reads or writes one
 * field directly with no range check. Three fields start at non-zero values (4, 60000 and 5) and
 * the rest at Java defaults, so a page bound to a fresh bean shows those numbers until a caller
 * sets them. The template flag is stored like any other field, and nothing here behaves
 * differently when it is set.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class 
ServerConfigTuningBean extends ConsoleValueObject
{
    private boolean nativeIOEnabled;
    /**
     * Stored as any int; nothing clamps it to 0 to 100, so -5 or 150 is kept as given.
     */
    private int threadPoolPercentSocketReaders;
    private int maxOpenSockCount;
    private int stuckThreadMaxTime;
    private int stuckThreadTimerInterval;
    private int acceptBacklog;
    private int loginTimeoutMillis;
    private int sslLoginTimeoutMillis;
    private boolean reverseDNSAllowed;
    private boolean managedServerIndependenceEnabled;
    /**
     * Starts at 4 rather than 0, so a bean that is never filled still reports 4 from
     * getIdlePeriodsUntilTimeout.
     */
    private int idlePeriodsUntilTimeout = 4;
    /**
     * Starts at 60000. setPeriodLength replaces it outright, and nothing recomputes it from other
     * fields.
     */
    private int periodLength = 60000;
    /**
     * Starts at 5, one more than the default of idlePeriodsUntilTimeout, yet the two are
     * independent fields, and setting one leaves the other alone.
     */
    private int dgcIdlePeriodsUntilTimeout = 5;
    private boolean gatheredWritesEnabled;
    private boolean scatteredReadsEnabled;
    private String muxerClass;
    /**
     * The explicit false equals the boolean default.
     */
    private boolean template = false;
    private int selfTuningThreadPoolSizeMin;
    private int selfTuningThreadPoolSizeMax;
    
    
    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }
    
    /**
     * A boolean read through a get prefix rather than is. JavaBeans introspection accepts either
     * for a boolean, so the property is still named nativeIOEnabled.
     */
    public boolean getNativeIOEnabled()
    {
        return this.nativeIOEnabled;
    }

    public void setNativeIOEnabled(boolean nativeIOEnabled)
    {
        this.nativeIOEnabled = nativeIOEnabled;
    }

    public int getThreadPoolPercentSocketReaders()
    {
        return this.threadPoolPercentSocketReaders;
    }

    public void setThreadPoolPercentSocketReaders(int threadPoolPercentSocketReaders)
    {
        this.threadPoolPercentSocketReaders = threadPoolPercentSocketReaders;
    }

    public int getMaxOpenSockCount()
    {
        return this.maxOpenSockCount;
    }

    public void setMaxOpenSockCount(int maxOpenSockCount)
    {
        this.maxOpenSockCount = maxOpenSockCount;
    }

    public int getStuckThreadMaxTime()
    {
        return this.stuckThreadMaxTime;
    }

    public void setStuckThreadMaxTime(int stuckThreadMaxTime)
    {
        this.stuckThreadMaxTime = stuckThreadMaxTime;
    }

    public int getStuckThreadTimerInterval()
    {
        return this.stuckThreadTimerInterval;
    }

    public void setStuckThreadTimerInterval(int stuckThreadTimerInterval)
    {
        this.stuckThreadTimerInterval = stuckThreadTimerInterval;
    }

    public int getAcceptBacklog()
    {
        return acceptBacklog;
    }

    public void setAcceptBacklog(int acceptBacklog)
    {
        this.acceptBacklog = acceptBacklog;
    }

    public int getLoginTimeoutMillis()
    {
        return this.loginTimeoutMillis;
    }

    public void setLoginTimeoutMillis(int loginTimeoutMillis)
    {
        this.loginTimeoutMillis = loginTimeoutMillis;
    }

    public int getSslLoginTimeoutMillis()
    {
        return this.sslLoginTimeoutMillis;
    }

    public void setSslLoginTimeoutMillis(int sslLoginTimeoutMillis)
    {
        this.sslLoginTimeoutMillis = sslLoginTimeoutMillis;
    }

    /**
     * Uses the same get-prefix style as getNativeIOEnabled, as does
     * getManagedServerIndependenceEnabled below.
     */
    public boolean getReverseDNSAllowed()
    {
        return this.reverseDNSAllowed;
    }

    public void setReverseDNSAllowed(boolean reverseDNSAllowed)
    {
        this.reverseDNSAllowed = reverseDNSAllowed;
    }

    public boolean getManagedServerIndependenceEnabled()
    {
        return this.managedServerIndependenceEnabled;
    }

    public void setManagedServerIndependenceEnabled(boolean managedServerIndependenceEnabled)
    {
        this.managedServerIndependenceEnabled = managedServerIndependenceEnabled;
    }
    
    public int getDgcIdlePeriodsUntilTimeout()
    {
        return dgcIdlePeriodsUntilTimeout;
    }

    public void setDgcIdlePeriodsUntilTimeout(int dgcIdlePeriodsUntilTimeout)
    {
        this.dgcIdlePeriodsUntilTimeout = dgcIdlePeriodsUntilTimeout;
    }

    public int getIdlePeriodsUntilTimeout()
    {
        return idlePeriodsUntilTimeout;
    }

    public void setIdlePeriodsUntilTimeout(int idlePeriodsUntilTimeout)
    {
        this.idlePeriodsUntilTimeout = idlePeriodsUntilTimeout;
    }

    public int getPeriodLength()
    {
        return periodLength;
    }

    public void setPeriodLength(int periodLength)
    {
        this.periodLength = periodLength;
    }

    /**
     * These two use the is prefix, unlike the get-style boolean accessors above; both forms define
     * a readable boolean property.
     */
    public boolean isGatheredWritesEnabled()
    {
        return gatheredWritesEnabled;
    }

    public boolean isScatteredReadsEnabled()
    {
        return scatteredReadsEnabled;
    }

    public void setGatheredWritesEnabled(boolean gatheredWritesEnabled)
    {
        this.gatheredWritesEnabled = gatheredWritesEnabled;
    }

    public void setScatteredReadsEnabled(boolean scatteredReadsEnabled)
    {
        this.scatteredReadsEnabled = scatteredReadsEnabled;
    }

    public String getMuxerClass()
    {
        return muxerClass;
    }

    public void setMuxerClass(String muxerClass)
    {
        this.muxerClass = muxerClass;
    }
    
    /**
     * Declared here beside its accessors instead of with the fields above. It starts false like
     * the other unset booleans.
     */
    private boolean _UseConcurrentQueueForRequestManager;
    
    public boolean isUseConcurrentQueueForRequestManager()
    {
        return _UseConcurrentQueueForRequestManager;
    }

    public void setUseConcurrentQueueForRequestManager(boolean val)
    {
        this._UseConcurrentQueueForRequestManager = val;
    }

    /**
     * Nothing ties the minimum to the maximum; storing 50 here and 10 through
     * setSelfTuningThreadPoolSizeMax keeps both as given.
     */
    public void setSelfTuningThreadPoolSizeMin(int selfTuningThreadPoolSizeMin)
    {
        this.selfTuningThreadPoolSizeMin = selfTuningThreadPoolSizeMin;
    }

    public int getSelfTuningThreadPoolSizeMin()
    {
        return selfTuningThreadPoolSizeMin;
    }

    public void setSelfTuningThreadPoolSizeMax(int selfTuningThreadPoolSizeMax)
    {
        this.selfTuningThreadPoolSizeMax = selfTuningThreadPoolSizeMax;
    }

    public int getSelfTuningThreadPoolSizeMax()
    {
        return selfTuningThreadPoolSizeMax;
    }

   
}
