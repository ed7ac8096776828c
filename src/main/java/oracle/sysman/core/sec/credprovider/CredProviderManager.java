package oracle.sysman.core.sec.credprovider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.sysman.core.common.internalmetrics.InternalMetricResultFactory;
import oracle.sysman.core.common.internalmetrics.InternalMetrics;
import oracle.sysman.core.common.internalmetrics.MetricName;
import oracle.sysman.core.common.internalmetrics.MetricProjector;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.sec.credprovider.providers.ScriptProvider;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credprovider.CredProvider;
import oracle.sysman.emSDK.core.sec.credprovider.CredProviderException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredProviderInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emx.service.metricDataService.MetricDataResult;

import org.apache.log4j.Category;

/**
 * Manages lookup of, and access to credential providers
 */
public class CredProviderManager {
    /**
     * Supported credential provider types and their implementing classes
     */
    private enum CredProviderType {
        /**
         * The constant name must equal the provider type string stored for a provider, because
         * lookup uses valueOf.
         */
        ScriptProvider(
                "Executes a script to retrieve credentials", ScriptProvider.class);

        CredProviderType(String description, Class<? extends CredProvider> cls) {
            this.description = description;
            this.cls         = cls;
        }

        public CredProvider provInstance() throws Exception {
            // A new provider object is created on every call, so each newly loaded provider is a
            // fresh instance.
            return cls.newInstance();
        }

        String description = null;
        Class<? extends CredProvider> cls = null;
    }
    public static final String CONFIG_CRED_PROVIDER = "ConfigCredProvider";

    private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, CredProviderManager.class); 
    private static CredProviderManager s_instance;
    /**
     * Guarded by the instance lock; the static reset also takes the instance lock before clearing
     * it.
     */
    private Map<String,CredProvider> credProviders = new HashMap<String,CredProvider>();
    
    /**
     * @return the singleton instance
     */
    public static synchronized CredProviderManager getInstance() {
        if (s_instance == null) {
            s_instance = new CredProviderManager();
        }
        return s_instance;
    }

    /**
     * Constructor
     */
    private CredProviderManager() {
        registerIntMetrics();
    }
    
    /**
     * Registers internal metrics
     */
    protected void registerIntMetrics() {
        MetricProjector cpOps = new CredProviderOps(Server.getServerName());
        InternalMetrics.addInternalMetric(cpOps);
    }

    /**
     * Adds the specified provider to the provider table.  If a provider with
     * the given name already exists, the existing provider will be replaced,
     * and its cleanUp method will be called.
     * 
     * @param providerName the name of the provider
     * @param provider the provider implementation
     */
    public synchronized void addCredProvider(String providerName, CredProvider provider) {
        // Replacing a provider calls cleanUp on the old one, so a provider must not be used after
        // it is replaced.
        CredProvider prev = credProviders.put(providerName, provider);
        if (prev != null) prev.cleanUp();
    }

    /**
     * Returns the provider with the given name
     * @param providerName the name of the provider to return
     * @return the provider
     * @throws CredProviderException if the provider is not found or there was
     *    an error loading the providers.
     */
    public synchronized CredProvider getCredProvider(String providerName) throws CredProviderException {
        // A miss triggers a full reload from the credential store, so an unknown name costs a
        // reload on every call.
        CredProvider ret = credProviders.get(providerName);
        if (ret == null) {
            // providers not loaded yet, or haven't loaded the latest changes
            // reload to see if the provider is available
            loadCredProviders();
            ret = credProviders.get(providerName);
            if (ret == null) {
                throw new CredProviderException("Credential provider " + providerName + " is not found", null);
            }
        }
        return ret;
    }
    
    /**
     * Resets credential providers
     */
    public static synchronized void resetCredProviders() {
        CredProviderManager mgr = CredProviderManager.getInstance();
        synchronized (mgr) {
            mgr.credProviders.clear();
        }
    }

    /**
     * Loads credential providers from the credential store
     * @throws CredProviderException
     */
    private void loadCredProviders() throws CredProviderException {
        try {
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            Map<String,EMCredProviderInfo> provInfo = cs.loadCredProviders();
            for (Map.Entry<String,EMCredProviderInfo> ent : provInfo.entrySet()) {
                String providerName = ent.getKey();
                if (credProviders.containsKey(providerName)) continue;
                EMCredProviderInfo pi = ent.getValue();
                String providerType = pi.getProviderType();
                pi.getAccessCredType();
                Map<String,String> params = pi.getParamVals();
                Map<String,String> refparams = pi.getRefParams();
                // Reference parameters fill only gaps: a value passed directly always wins over
                // the emctl property, and an unset property leaves the parameter absent.
                for (Map.Entry<String,String> entry : refparams.entrySet()) {
                    String param = entry.getKey();
                    String refprop = entry.getValue();
                    if (!params.containsKey(param)) {
                        // not passed directly; look in emctl properties
                        String propValue = ConfigManager.getInstance().getProperty(refprop);
                        if (propValue != null) params.put(param, propValue); 
                    }
                }
                CredProviderType pType = null;
                // valueOf throws for an unknown name and NullPointerException for null; both just
                // mean the entry is skipped.
                try { pType = CredProviderType.valueOf(providerType);} catch (Exception e) {} // silently ignore
                if (pType != null) {
                    CredProvider cp = pType.provInstance();
                    boolean success = false;
                    long startTime = System.nanoTime();
                    try {
                        cp.init(providerName, params);
                        success = true;
                    } finally {
                        // Init time is recorded even when init throws, counting it as a failure.
                        recordDuration(providerName, "init", success, (System.nanoTime()-startTime));
                    }
                    // Registered only after init succeeds, so a provider that failed init is never
                    // handed out.
                    addCredProvider(providerName, cp);
                }
            }
        } catch (Exception e) {
            throw new CredProviderException(e.getMessage(), e);
        }
    }
    
    /**
     * Returns true if the provider type is a valid one
     * @param providerType provider type to check
     * @return true if the provider type is a valid one
     */
    public boolean isValidProviderType(String providerType) {
        boolean exists = false;
        // Same lookup as loading uses, so a type is valid exactly when loadCredProviders would
        // instantiate it.
        try { CredProviderType.valueOf(providerType); exists = true;} catch (Exception e) {} // silently ignore
        
        return exists;
    }

    /**
     * Returns the credential(s) for the given storage key
     * @param providerName the name of the provider
     * @param storageKey the storage key of the credential
     * @param accessCred optional access credential used to obtain the secret
     * @return the named credentials as a map of name to char array, including
     *   the internal ones, if any (i.e. "a", "b", "a.password", ...)
     * @throws CredProviderException
     */
    public Map<String,char[]>getCredFromProvider(String providerName, String storageKey, EMCredentialReference accessCred) throws CredProviderException {
        boolean success = false;
        long startTime = System.nanoTime();
        Map<String,char[]> ret = null;
        try {
            CredProvider cp = getCredProvider(providerName);
            ret = cp.getCredential(storageKey, accessCred);
            success = true;
        } catch (CredProviderException e) {
            // Only CredProviderException is rewrapped with context; other runtime exceptions pass
            // through unchanged but are still timed.
            throw new CredProviderException("Failed to fetch credential from external provider. " + e.getMessage(), e);
        } finally {
            recordDuration(providerName, "get", success, (System.nanoTime()-startTime));
        }
        return ret;
    }
    
    /**
     * Returns the credential to the given provider
     * @param providerName the name of the provider
     * @param storageKey the storage key of the credential
     * @param accessCred optional access credential used to obtain the secret
     * @throws CredProviderException
     */
    public void returnCredAtProvider(String providerName, String storageKey, EMCredentialReference accessCred) throws CredProviderException {
        boolean success = false;
        long startTime = System.nanoTime();
        Map<String,char[]> ret = null;
        try {
            CredProvider cp = getCredProvider(providerName);
            cp.returnCredential(storageKey, accessCred);
            success = true;
        } finally {
            // Unlike fetching, failures here are rethrown as they are.
            recordDuration(providerName, "return", success, (System.nanoTime()-startTime));
        }
    }
    
    // ##################################################################
    // internal metrics
    // ##################################################################

    /**
     * Internal statistics about calls to credential providers
     */
    private class DurationStats {
        /**
         * Mutated in update without its own lock; the caller recordDuration holds the manager
         * lock.
         */
        private long attempts = 0;
        private long failures = 0;
        private long totTime = 0;
        private long totFailureTime = 0;
        private String statName = null;
        
        /**
         * Constructor
         * @param statName name for the stat
         */
        public DurationStats(String statName) {
            this.statName = statName;
        }
        
        /**
         * Updates the stats
         * @param success true if the call succeeded
         * @param durationNS time taken for the call, in ns
         */
        public void update(boolean success, long durationNS) {
            attempts += 1;
            totTime += durationNS;
            if (!success) {
                failures += 1;
                totFailureTime += durationNS;
            }
        }
        
        /**
         * @return the number of attempts
         */
        public long getAttempts() {
            return attempts;
        }
        /**
         * @return the number of failures
         */
        public long getFailures() {
            return failures;
        }
        /**
         * @return total time spent on all requests, in ns
         */
        public long getTotTime() {
            return totTime;
        }
        /**
         * @return total time spent on failed requests, in ns
         */
        public long getTotFailureTime() {
            return totFailureTime;
        }
    }
    
    /**
     * Internal stats about calls to providers;
     * maps provider name --> method --> statistics about the calls
     */
    private Map<String, Map<String,DurationStats>>stats = new LinkedHashMap<String,Map<String,DurationStats>>();
    /**
     * Records the duration stat for the internal metric
     * @param providerName Provider's name
     * @param operation Operation
     * @param durationNS time, in ns
     */
    private synchronized void recordDuration(String providerName, String operation, boolean success, long durationNS) {
        DurationStats dstat = null;
        synchronized(stats) {
            Map<String, DurationStats> providerStats = stats.get(providerName);
            if (providerStats == null) {
                providerStats = new LinkedHashMap<String,DurationStats>();
                stats.put(providerName, providerStats);
            }
            dstat = providerStats.get(operation);
            if (dstat == null) {
                dstat = new DurationStats(providerName + ":" + operation);
                providerStats.put(operation, dstat);
            }
        }
        dstat.update(success, durationNS);
    }

    
    // ##################################################################
    // credential provider internal metric
    // ##################################################################
    private class CredProviderOps extends MetricProjector {
        String component=null;
        
        public CredProviderOps(String component) {
            this.component = component;
        }
        
        @Override
        public MetricName getMetricName() {
            MetricName metricName = new MetricName();
            metricName.setComponent(component);
            metricName.setName("CredProviderOps");
            return metricName;                     
        }

        @Override
        public String getMetricComment() {
            return "tracks statistics around requests to credential providers";
        }

        @Override
        public String[] getMetricColumns() {
            return new String[] {
                "Provider",
                "Operation",
                "Total Calls",
                "Failed Calls",
                "Total Duration (ms)",
                "Total Failures Duration (ms)",
                "Average success duration (ms)",
                "Average failure duration (ms)"
            };
        }

        @Override
        public int getKeyColumnCount() {
            // Provider and operation together identify a row.
            return 2;
        }

        @Override
        public MetricDataResult getMetricResult(InternalMetricResultFactory factory) throws Exception {
            synchronized(stats) {
                for (Map.Entry<String, Map<String, DurationStats>> ent : stats.entrySet()) {
                    String providerName = ent.getKey();
                    Map<String, DurationStats> providerStats = ent.getValue();
                    for (Map.Entry<String, DurationStats> ent2 : providerStats.entrySet()) {
                        String operation = ent2.getKey();
                        DurationStats dstats = ent2.getValue();
                        List<Object> statRow = new ArrayList<Object>();

                        // key values 
                        statRow.add(providerName);
                        statRow.add(operation);
                        
                        long attempts         = dstats.getAttempts();
                        long failures         = dstats.getFailures();
                        long totTime          = TimeUnit.NANOSECONDS.toMillis(dstats.getTotTime());
                        long totFailureTime   = TimeUnit.NANOSECONDS.toMillis(dstats.getTotFailureTime());
                        
                        statRow.add(attempts);
                        statRow.add(failures);
                        statRow.add(totTime);
                        statRow.add(totFailureTime);
                        // Averages use millisecond totals, so sub-millisecond calls average to 0;
                        // with no successes or no failures the cell is an empty string instead of
                        // dividing by zero. Example: 5 attempts, 1 failure, 900 ms total, 100 ms
                        // failed gives 200 ms average success.
                        statRow.add((attempts> failures ? ((totTime - totFailureTime) / (attempts - failures)) : ""));
                        statRow.add((failures > 0 ? (totFailureTime / failures) : ""));
                        factory.addMetricRow(statRow.toArray());
                    }
                }
            }
            return factory.getMetricDataResult();
        }

    }
}
