package oracle.sysman.as.wlsc.model.cvo.domain.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * No field is initialized: ints and longs start at 0, booleans at false and Strings at null.
 * Setters store values as given, with no sign check and no check between related fields. For
 * example, completionTimeoutSeconds may be set larger than timeoutSeconds, or
 * abandonTimeoutSeconds smaller than either.
 */
public class DomainConfigJtaBean extends ConsoleValueObject
{
    // ~ Methods
    // ---------------------------------------------------------------------

    /**
     * Getter method for property completionTimeoutSeconds.
     *
     * @return Value of property completionTimeoutSeconds.
     */
    public int getCompletionTimeoutSeconds()
    {
        return this.completionTimeoutSeconds;
    }

    /**
     * Setter method for property completionTimeoutSeconds.
     */
    public void setCompletionTimeoutSeconds(int completionTimeoutSeconds)
    {
        // Stored without comparison to timeoutSeconds or abandonTimeoutSeconds. Any ordering
        // between them has to be enforced by the caller.
        this.completionTimeoutSeconds = completionTimeoutSeconds;
    }

    /**
     * Getter method for property timeoutSeconds.
     * 
     * @return Value of property timeoutSeconds.
     */
    public int getTimeoutSeconds()
    {
        return this.timeoutSeconds;
    }

    /**
     * Setter method for property timeoutSeconds.
     * 
     * @param value New value of property timeoutSeconds.
     */
    public void setTimeoutSeconds(int value)
    {
        this.timeoutSeconds = value;
    }

    /**
     * Getter method for property abandonTimeoutSeconds.
     * 
     * @return Value of property abandonTimeoutSeconds.
     */
    public int getAbandonTimeoutSeconds()
    {
        return this.abandonTimeoutSeconds;
    }

    /**
     * Setter method for property abandonTimeoutSeconds.
     * 
     * @param value New value of property abandonTimeoutSeconds.
     */
    public void setAbandonTimeoutSeconds(int value)
    {
        this.abandonTimeoutSeconds = value;
    }

    /**
     * Getter method for property beforeCompletionIterationLimit.
     * 
     * @return Value of property beforeCompletionIterationLimit.
     */
    public int getBeforeCompletionIterationLimit()
    {
        return this.beforeCompletionIterationLimit;
    }

    /**
     * Setter method for property beforeCompletionIterationLimit.
     * 
     * @param value New value of property beforeCompletionIterationLimit.
     */
    public void setBeforeCompletionIterationLimit(int value)
    {
        this.beforeCompletionIterationLimit = value;
    }

    /**
     * Getter method for property maxTransactions.
     * 
     * @return Value of property maxTransactions.
     */
    public int getMaxTransactions()
    {
        return this.maxTransactions;
    }

    /**
     * Setter method for property maxTransactions.
     * 
     * @param value New value of property maxTransactions.
     */
    public void setMaxTransactions(int value)
    {
        // 0 is the starting value, so a bean whose setter never ran reports a maximum of 0
        // transactions. Callers must not read that as a configured limit.
        this.maxTransactions = value;
    }

    /**
     * Getter method for property maxUniqueNameStatistics.
     * 
     * @return Value of property maxUniqueNameStatistics.
     */
    public int getMaxUniqueNameStatistics()
    {
        return this.maxUniqueNameStatistics;
    }

    /**
     * Setter method for property maxUniqueNameStatistics.
     * 
     * @param value New value of property maxUniqueNameStatistics.
     */
    public void setMaxUniqueNameStatistics(int value)
    {
        this.maxUniqueNameStatistics = value;
    }

    /**
     * Getter method for property checkpointIntervalSeconds.
     * 
     * @return Value of property checkpointIntervalSeconds.
     */
    public int getCheckpointIntervalSeconds()
    {
        return this.checkpointIntervalSeconds;
    }

    /**
     * Setter method for property checkpointIntervalSeconds.
     * 
     * @param value New value of property checkpointIntervalSeconds.
     */
    public void setCheckpointIntervalSeconds(int value)
    {
        this.checkpointIntervalSeconds = value;
    }

    /**
     * Getter method for property forgetHeuristics.
     * 
     * @return Value of property forgetHeuristics.
     */
    public boolean getForgetHeuristics()
    {
        return this.forgetHeuristics;
    }

    /**
     * Setter method for property forgetHeuristics.
     * 
     * @param value New value of property forgetHeuristics.
     */
    public void setForgetHeuristics(boolean value)
    {
        this.forgetHeuristics = value;
    }

    /**
     * Getter method for property unregisterResourceGracePeriod.
     * 
     * @return Value of property unregisterResourceGracePeriod.
     */
    public int getUnregisterResourceGracePeriod()
    {
        return this.unregisterResourceGracePeriod;
    }

    /**
     * Setter method for property unregisterResourceGracePeriod.
     * 
     * @param value New value of property unregisterResourceGracePeriod.
     */
    public void setUnregisterResourceGracePeriod(int value)
    {
        this.unregisterResourceGracePeriod = value;
    }

    /**
     * Getter method for property securityInteropMode.
     * 
     * @return Value of property securityInteropMode.
     */
    public String getSecurityInteropMode()
    {
        return this.securityInteropMode;
    }

    /**
     * Setter method for property securityInteropMode.
     * 
     * @param value New value of property securityInteropMode.
     */
    public void setSecurityInteropMode(String value)
    {
        this.securityInteropMode = value;
    }

    /**
     * Getter method for property maxXACallMillis.
     * 
     * @return Value of property maxXACallMillis.
     */
    public long getMaxXACallMillis()
    {
        // This value and maxResourceUnavailableMillis are long, while every other number here is
        // int. Narrowing either to int would wrap any value above 2147483647.
        return maxXACallMillis;
    }

    /**
     * Setter method for property maxXACallMillis.
     * 
     * @param maxXACallMillis New value of property maxXACallMillis.
     */
    public void setMaxXACallMillis(long maxXACallMillis)
    {
        this.maxXACallMillis = maxXACallMillis;
    }

    /**
     * Getter method for property maxResourceUnavailableMillis.
     * 
     * @return Value of property maxResourceUnavailableMillis.
     */
    public long getMaxResourceUnavailableMillis()
    {
        return maxResourceUnavailableMillis;
    }

    /**
     * Setter method for property maxResourceUnavailableMillis.
     * 
     * @param maxResourceUnavailableMillis New value of property maxResourceUnavailableMillis.
     */
    public void setMaxResourceUnavailableMillis(long maxResourceUnavailableMillis)
    {
        this.maxResourceUnavailableMillis = maxResourceUnavailableMillis;
    }

    /**
     * Getter method for property maxResourceRequestsOnServer.
     * 
     * @return Value of property maxResourceRequestsOnServer.
     */
    public int getMaxResourceRequestsOnServer()
    {
        return maxResourceRequestsOnServer;
    }

    /**
     * Setter method for property maxResourceRequestsOnServer.
     * 
     * @param maxResourceRequestsOnServer New value of property maxResourceRequestsOnServer.
     */
    public void setMaxResourceRequestsOnServer(int maxResourceRequestsOnServer)
    {
        this.maxResourceRequestsOnServer = maxResourceRequestsOnServer;
    }

    /**
     * Getter method for property _wSATTransportSecurityMode.
     * 
     * @return Value of property _wSATTransportSecurityMode.
     */
    public String getwSATTransportSecurityMode()
    {
        // Under JavaBeans naming this accessor defines the property "wSATTransportSecurityMode".
        // Renaming it to getWSATTransportSecurityMode would make the property
        // "WSATTransportSecurityMode", because decapitalization leaves a name alone when its first
        // two letters are both upper case.
        return this._wSATTransportSecurityMode;
    }

    /**
     * Setter method for property _wSATTransportSecurityMode.
     * 
     * @param value New value of property _wSATTransportSecurityMode.
     */
    public void setwSATTransportSecurityMode(String value)
    {
        this._wSATTransportSecurityMode = value;
    }

    /**
     * Getter method for property _wSATIssuedTokenEnabled.
     * 
     * @return Value of property _wSATIssuedTokenEnabled.
     */
    public boolean iswSATIssuedTokenEnabled()
    {
        // The same naming rule applies: iswSATIssuedTokenEnabled gives the property
        // "wSATIssuedTokenEnabled". The leading underscore on the field plays no part in the
        // property name.
        return this._wSATIssuedTokenEnabled;
    }

    /**
     * Setter method for property _wSATIssuedTokenEnabled.
     * 
     * @param value New value of property _wSATIssuedTokenEnabled.
     */
    public void setwSATIssuedTokenEnabled(boolean value)
    {
        this._wSATIssuedTokenEnabled = value;
    }

    /**
     * @return the parallelXAEnabled
     */
    public boolean isParallelXAEnabled()
    {
        return parallelXAEnabled;
    }

    /**
     * @param parallelXAEnabled the parallelXAEnabled to set
     */
    public void setParallelXAEnabled(boolean parallelXAEnabled)
    {
        this.parallelXAEnabled = parallelXAEnabled;
    }

    /**
     * @return the twoPhaseEnabled
     */
    public boolean isTwoPhaseEnabled()
    {
        return twoPhaseEnabled;
    }

    /**
     * @param twoPhaseEnabled the twoPhaseEnabled to set
     */
    public void setTwoPhaseEnabled(boolean twoPhaseEnabled)
    {
        this.twoPhaseEnabled = twoPhaseEnabled;
    }

    /**
     * Getter method for property tightlyCoupledTransactionsEnabled.
     *
     * @return Value of property tightlyCoupledTransactionsEnabled.
     */
    public boolean getTightlyCoupledTransactionsEnabled()
    {
        // Like getClusterwideRecoveryEnabled, this boolean uses the get prefix. Introspection
        // still names the property tightlyCoupledTransactionsEnabled.
        return tightlyCoupledTransactionsEnabled;
    }

    /**
     * Setter method for property tightlyCoupledTransactionsEnabled.
     * 
     * @param value New value of property tightlyCoupledTransactionsEnabled.
     */
    public void setTightlyCoupledTransactionsEnabled(boolean value)
    {
        this.tightlyCoupledTransactionsEnabled = value;
    }

    /**
     * Getter method for property clusterwideRecoveryEnabled.
     * 
     * @return Value of property clusterwideRecoveryEnabled.
     */
    public boolean getClusterwideRecoveryEnabled()
    {
        return clusterwideRecoveryEnabled;
    }

    /**
     * Setter method for property clusterwideRecoveryEnabled.
     * 
     * @param value New value of property clusterwideRecoveryEnabled.
     */
    public void setClusterwideRecoveryEnabled(boolean value)
    {
        this.clusterwideRecoveryEnabled = value;
    }

    // ~ Instance
    // Fields----------------------------------------------------------------

    private int     timeoutSeconds;
    private int     abandonTimeoutSeconds;
    private int     beforeCompletionIterationLimit;
    private int     maxTransactions;
    private int     maxUniqueNameStatistics;
    private int     checkpointIntervalSeconds;
    private boolean forgetHeuristics;
    private int     unregisterResourceGracePeriod;
    private String  securityInteropMode;
    private long    maxXACallMillis;
    private long    maxResourceUnavailableMillis;
    private int     maxResourceRequestsOnServer;
    private int     completionTimeoutSeconds;
    private boolean parallelXAEnabled;
    private boolean twoPhaseEnabled;
    private boolean tightlyCoupledTransactionsEnabled;
    private boolean clusterwideRecoveryEnabled;

    /**
     * These two fields start with an underscore. Property names come from the accessors, so
     * renaming the fields alone changes nothing visible to bean tools.
     */
    private String  _wSATTransportSecurityMode;
    private boolean _wSATIssuedTokenEnabled;

}
