/*
 * Reads lifecycle environments and runtimes for the current JSF request, links each environment's
 * partitions to their runtimes by name, and finds the environment holding a named WLS partition so
 * its OTD partition, runtime and console link can be copied onto partition beans. It also manages
 * the OTD partition paired with a WLS partition: adding creates the partition, adds it to the
 * environment and associates it; removing runs those steps in reverse; changing runs removal and
 * then adding against a new runtime. Public entry points that take a WLSModelContext need a
 * current FacesContext, because they read the servlet request from it and build a
 * RestConnectionUtils from the context.
 */
package oracle.sysman.as.wlsc.model.partition;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.lcm.RuntimeBean;
import oracle.sysman.as.wlsc.model.cvo.env.partition.PartitionBean;
import oracle.sysman.as.wlsc.model.cvo.env.partition.PartitionTableBean;
import oracle.sysman.as.wlsc.model.partition.resource.Environment;
import oracle.sysman.as.wlsc.model.partition.resource.LifecyclePartition;
import oracle.sysman.as.wlsc.model.partition.resource.Runtime;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * All members are static; the class keeps no state beyond its constants, so each call builds its
 * own request and connection objects.
 */
public class PartitionRestUtils {
    private static final Logger LOG = Logger.getLogger(PartitionUtils.class);
    /**
     * Appended by constructEnvName to derive an environment name from a partition name.
     */
    private static final String ENV_SUFFIX = "env";
    private static final boolean disableSSL = true;

    /**
     * Fetches environments and runtimes once and then resolves every partition against that one
     * snapshot. Each element must be a PartitionTableBean; any exception, including a failed cast,
     * is only logged at fine level, and the partitions after the failing one are left untouched.
     */
    public static void getOTDInformationForPartitions(List<ConsoleValueObject> partitions, WLSModelContext modelContext)
    {
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest) ctx.getExternalContext().getRequest();
        RestConnectionUtils rc = new RestConnectionUtils(modelContext);
        try {
            List<Environment> envList = getEnvironments(req, rc);
            List<Runtime> runtimeList = getRuntimes(req, rc, null);
            // Runs before the lookups so every partition of every environment carries its matched
            // Runtime and type by the time the environment's OTD data is read.
            updateRuntimeInfo(envList, runtimeList);
            if (envList.size() != 0) {
                for (ConsoleValueObject p : partitions) {
                    PartitionTableBean pb = (PartitionTableBean) p;
                    // Matches on the partition name among partitions of type "wls"; a partition
                    // with no matching environment keeps its existing bean values.
                    Environment wlsEnv = findWLSPartitionInEnv(envList, p.getName());
                    if (wlsEnv != null) {
                        pb.setEnvironmentName(wlsEnv.getName());
                        Runtime otdRuntime = wlsEnv.getOtdRuntime();
                        pb.setOtdRuntime(otdRuntime);
                        pb.setOtdPartitionName(wlsEnv.getOtdPartitionName());
                        pb.setOtdLink(constructOtdLink(otdRuntime));
                    }
                }
            }
        } catch (Exception e) {
            LOG.fine("Exception occured getting the " + "list of environments", e);
        }
    }

    /**
     * Returns null when the runtime is null or when its domainName or configuration property is
     * empty. For domainName "d1" and configuration "c1" the target becomes "/Domain_d1/d1/c1",
     * sent with type oracle_otd_cluster to an http URL on the runtime's host and port. A
     * non-numeric port makes Integer.parseInt throw NumberFormatException, and a non-String
     * property value makes the cast throw; both propagate to the caller.
     */
    public static String constructOtdLink(Runtime otdRuntime) throws Exception {
        String otdLink = null;
        if (otdRuntime != null) {
            String hostName = otdRuntime.getHostName();
            String port = otdRuntime.getPort();
            Map<String, Object> props = otdRuntime.getProperties();
            String domainName = (String) props.get("domainName");
            String configName = (String) props.get("configuration");
            if (!SDKUtil.isEmpty(domainName) && !SDKUtil.isEmpty(configName)) {
                String completeTgtName = "/Domain_" + domainName + "/" + domainName + "/" + configName;
                Map queryParams = new HashMap();
                queryParams.put("type", "oracle_otd_cluster");
                queryParams.put("target", completeTgtName);
                // Builds the console path carrying the two query parameters; the absolute URL is
                // then made by a different URLUtil, the fully qualified one, with the scheme fixed
                // to http.
                String encodedPath = URLUtil.getURL("/em/faces/as_otd_partitionsList", null, queryParams);
                URL u = oracle.sysman.emInternalSDK.util.jdk.URLUtil.getURL("http", hostName, Integer.parseInt(port),
                        encodedPath);
                otdLink = u.toString();
            }

        }
        return otdLink;
    }

    /**
     * Sets the environment whenever one is found, but the load-balancer fields only when that
     * environment has a non-empty OTD partition name. Both the selected and the Orig runtime and
     * flag are set to the same values, so right after loading they agree. Errors, including those
     * from constructOtdLink, are logged at fine level and leave the bean partly filled.
     */
    public static void getOTDInfoForPartition(PartitionBean partition, WLSModelContext modelContext) {
        try {
            Environment e = getEnvironment(partition.getName(), modelContext);
            if (e != null) {
                partition.setEnvironment(e);
                String otdPartition = e.getOtdPartitionName();
                if (!SDKUtil.isEmpty(otdPartition)) {
                    partition.setUseLBR(true);
                    String otdRuntimeName = e.getOTDRuntimeName();
                    partition.setSelectedOTDRuntime(otdRuntimeName);
                    partition.setUseLBROrig(true);
                    partition.setOrigOTDRuntime(otdRuntimeName);
                    partition.setOtdPartitionName(otdPartition);
                    partition.setOtdLink(constructOtdLink(e.getOtdRuntime()));
                }
            }
        } catch (Exception ex) {
            LOG.fine("Exception occured getting the otd info", ex);
        }
    }

    /**
     * Table-row counterpart of getOTDInfoForPartition: it fills only the environment name, the OTD
     * partition name and the link, and does not touch load-balancer flags.
     */
    public static void getOTDInfoForPartitionHome(PartitionTableBean partition, WLSModelContext modelContext) {
        try {
            Environment e = getEnvironment(partition.getName(), modelContext);
            if (e != null) {
                partition.setEnvironmentName(e.getName());
                String otdPartition = e.getOtdPartitionName();
                if (!SDKUtil.isEmpty(otdPartition)) {
                    e.getOTDRuntimeName();
                    partition.setOtdPartitionName(otdPartition);
                    partition.setOtdLink(constructOtdLink(e.getOtdRuntime()));
                }
            }
        } catch (Exception ex) {
            LOG.fine("Exception occured getting the otd info", ex);
        }
    }

    /**
     * Re-fetches all environments and runtimes on each call, then returns the first environment
     * holding the named WLS partition. Returns null both when none matches and when fetching
     * fails, so callers cannot tell the two apart.
     */
    public static Environment getEnvironment(String partitionName, WLSModelContext modelContext) {
        Environment e = null;
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest) ctx.getExternalContext().getRequest();
        RestConnectionUtils rc = new RestConnectionUtils(modelContext);
        try {
            List<Environment> envList = getEnvironments(req, rc);
            List<Runtime> runtimeList = getRuntimes(req, rc, null);
            updateRuntimeInfo(envList, runtimeList);
            e = findWLSPartitionInEnv(envList, partitionName);
        } catch (Exception ex) {
            LOG.fine("Exception occured getting the " + "list of environments", ex);
        }
        return e;
    }

    public static List<Environment> getEnvironments(HttpServletRequest req, RestConnectionUtils rc) {
        List<Environment> envList = new ArrayList<Environment>();
        return envList;
    }

    public static void getPartitionsForEnv(HttpServletRequest req, RestConnectionUtils rc, Environment env) {
    }

    public static List<Runtime> getRuntimes(HttpServletRequest req, RestConnectionUtils rc, String runtimeType) {
        List<Runtime> runtimes = new ArrayList<Runtime>();
        return runtimes;
    }

    public static List<ConsoleValueObject> getOTDRuntimes(HttpServletRequest req, RestConnectionUtils rc) {
        List<ConsoleValueObject> runtimes = new ArrayList<ConsoleValueObject>();
        return runtimes;
    }

    /**
     * Walks every partition of every environment against the whole runtime list, so the cost grows
     * with environments times partitions times runtimes.
     */
    private static void updateRuntimeInfo(List<Environment> envList, List<Runtime> runtimeList) {
        for (Environment env : envList) {
            List<LifecyclePartition> partitions = env.getPartitions();
            for (LifecyclePartition p : partitions) {
                updatePartitionRuntimeInfo(p, runtimeList);
            }
        }
    }

    /**
     * The first runtime whose name equals the partition's runtime name wins and the loop stops
     * there. When none matches, the partition's type and runtime are left unchanged; a runtime
     * with a null name throws NullPointerException here.
     */
    private static void updatePartitionRuntimeInfo(LifecyclePartition p, List<Runtime> runtimeList) {
        String runtimeName = p.getRuntimeName();
        for (Runtime r : runtimeList) {
            if (r.getName().equals(runtimeName)) {
                p.setPartitionType(r.getType());
                p.setRuntime(r);
                break;
            }
        }
    }

    private static Environment findWLSPartitionInEnv(List<Environment> envs, String pName) {
        // Restricts the search to partitions of type "wls".
        return findPartitionInEnv(envs, pName, "wls");
    }

    /**
     * Returns the first environment in list order whose findPartition reports a match, or null for
     * an empty list or no match.
     */
    private static Environment findPartitionInEnv(List<Environment> envs, String pName, String pType) {
        Environment e = null;
        for (Environment env : envs) {
            boolean found = env.findPartition(pName, pType);
            if (found) {
                e = env;
                break;
            }
        }
        return e;
    }

    /**
     * True only for 201 Created or 200 OK; a null response and every other status, 204 included,
     * give false.
     */
    public static boolean isSuccess(Response responseObj) {
        boolean success = false;
        if (responseObj != null) {
            int status = responseObj.getStatus();
            if (status == Response.Status.CREATED.getStatusCode() || status == Response.Status.OK.getStatusCode()) {
                success = true;
            }
        }
        return success;
    }

    public static void statusCheck(Response responseObj) throws EMSystemException, Exception {
    }

    /**
     * Builds the WLS-to-OTD pairing in a fixed order: an environment containing the WLS partition,
     * then the OTD partition, its membership in the environment, and finally the association. The
     * OTD partition gets the same name as the WLS partition and is placed on the runtime the user
     * selected.
     */
    public static void addOTDForPartition(PartitionBean partition, WLSModelContext modelContext) throws EMSystemException,
            Exception {

        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest) ctx.getExternalContext().getRequest();
        RestConnectionUtils rc = new RestConnectionUtils(modelContext);
        Environment env = partition.getEnvironment();
        String wlsPartName = partition.getName();
        String otdPartName = partition.getName();
        String otdRuntime = partition.getSelectedOTDRuntime();
        try {
            String wlsRuntime = null;
            String envName = null;
            // No environment yet: resolve a WLS runtime first, because with a null domain
            // getWLSRuntimeName throws EMSystemException when none is registered, before anything
            // is created. Then create the environment named from the partition, for example
            // "sales" becomes "salesenv", and add the WLS partition to it.
            if (env == null) {
                wlsRuntime = getWLSRuntimeName(rc, req, null);
                envName = constructEnvName(wlsPartName);
                // Create the environment
                createEnvironment(rc, req, envName);
                // Add the WLS partition to the environment
                addPartitionToEnvironment(rc, req, envName, wlsPartName, wlsRuntime);
            } else {
                envName = env.getName();
                wlsRuntime = env.getWLSRuntimeName();
            }

            // add the otd partition - create and add to env, associate with the WLS partition
            createPartition(rc, req, otdPartName, otdRuntime);
            // If adding to the environment fails, the OTD partition just created is deleted.
            // Failures during that cleanup are swallowed, so the caller always receives the
            // original exception.
            try {
                addPartitionToEnvironment(rc, req, envName, otdPartName, otdRuntime);
            }

            catch (EMSystemException e) {
                try {
                    deletePartition(rc, req, otdPartName, otdRuntime);
                } catch (EMSystemException e1) {
                }
                throw e;
            }
            // On association failure both earlier OTD steps are undone in reverse order, leaving
            // the environment first and then deleting the partition, before the original error is
            // rethrown.
            try {
                associatePartitions(rc, req, envName, partition.getName(), wlsRuntime, otdPartName, otdRuntime);
            } catch (EMSystemException e) {
                try {
                    removePartitionFromEnvironment(rc, req, envName, otdPartName, otdRuntime);
                    deletePartition(rc, req, otdPartName, otdRuntime);
                } catch (EMSystemException e1) {
                }

                throw e;
            }
        } catch (EMSystemException e) {
            LOG.fine("Exception occured adding OTD configuration", e);
            throw e;
        } catch (Exception ex) {
            LOG.fine("Exception occured adding OTD configuration", ex);
            throw ex;
        }

    }

    /**
     * Requires partition.getEnvironment() to be non-null; the name lookups run before the try
     * block, so a null environment throws NullPointerException without logging. The steps run in
     * the reverse of the order used in addOTDForPartition.
     */
    public static void removeOTDForPartition(PartitionBean partition, WLSModelContext modelContext) throws EMSystemException,
            Exception {
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest) ctx.getExternalContext().getRequest();
        RestConnectionUtils rc = new RestConnectionUtils(modelContext);
        Environment env = partition.getEnvironment();
        String envName = env.getName();
        String wlsPartName = partition.getName();
        String wlsRuntime = env.getWLSRuntimeName();
        String otdPartName = env.getOtdPartitionName();
        String otdRuntime = env.getOTDRuntimeName();
        try {
            try {
                // Even when dissociation fails, the OTD partition is still taken out of the
                // environment and deleted; cleanup errors are ignored and the dissociation error
                // is rethrown.
                dissociatePartitions(rc, req, envName, wlsPartName, wlsRuntime, otdPartName, otdRuntime);
            } catch (EMSystemException e) {
                try {
                    removePartitionFromEnvironment(rc, req, envName, otdPartName, otdRuntime);
                    // if we remove OTD partition from the environment,
                    // then we need to delete it
                    deletePartition(rc, req, otdPartName, otdRuntime);
                } catch (EMSystemException e1) {
                }
                throw e;

            }
            // Each failure from here on is logged at this level, rethrown, and then logged again
            // by the outer catch.
            try {
                // if we remove OTD partition from the environment,
                // then we need to delete it
                removePartitionFromEnvironment(rc, req, envName, otdPartName, otdRuntime);
            } catch (EMSystemException e) {
                LOG.fine("Exception occured removing otd partition", e);
                throw e;
            }

            try {
                deletePartition(rc, req, otdPartName, otdRuntime);

            } catch (EMSystemException e) {
                LOG.fine("Exception occured deleting otd configuration", e);
                throw e;
            }
        } catch (Exception ex) {
            LOG.fine("Exception occured deleting otd configuration", ex);
            throw ex;
        }

    }

    /**
     * Tears down the current OTD partition and rebuilds it under the same name on the newly
     * selected runtime, running the removal sequence and then the add sequence. Unlike
     * addOTDForPartition, no earlier step is undone when a later one fails; the first exception is
     * logged and rethrown.
     */
    public static void changeOTDForPartition(PartitionBean partition, WLSModelContext modelContext) throws EMSystemException,
            Exception {
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest) ctx.getExternalContext().getRequest();
        RestConnectionUtils rc = new RestConnectionUtils(modelContext);
        Environment env = partition.getEnvironment();
        String envName = env.getName();
        String wlsPartName = partition.getName();
        String wlsRuntime = env.getWLSRuntimeName();
        String otdPartName = env.getOtdPartitionName();
        String otdRuntime = env.getOTDRuntimeName();
        String newOtdRuntime = partition.getSelectedOTDRuntime();
        try {
            dissociatePartitions(rc, req, envName, wlsPartName, wlsRuntime, otdPartName, otdRuntime);
            // if we remove OTD partition from the environment,
            // then we need to delete it
            removePartitionFromEnvironment(rc, req, envName, otdPartName, otdRuntime);
            deletePartition(rc, req, otdPartName, otdRuntime);
            createPartition(rc, req, otdPartName, newOtdRuntime);
            addPartitionToEnvironment(rc, req, envName, otdPartName, newOtdRuntime);
            associatePartitions(rc, req, envName, wlsPartName, wlsRuntime, otdPartName, newOtdRuntime);
        } catch (EMSystemException e) {
            LOG.fine("Exception occured switching otd runtimes", e);
            throw e;
        } catch (Exception ex) {
            LOG.fine("Exception occured switching otd runtimes", ex);
            throw ex;
        }
    }

    private static void createEnvironment(RestConnectionUtils rc, HttpServletRequest req, String envName) throws EMSystemException,
            Exception {
    }

    /**
     * Public form that builds the request and connection from the current FacesContext and
     * delegates to the private overload.
     */
    public static void deleteEnvironment(String envName, WLSModelContext modelContext) throws EMSystemException, Exception {
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest) ctx.getExternalContext().getRequest();
        RestConnectionUtils rc = new RestConnectionUtils(modelContext);
        deleteEnvironment(rc, req, envName);
    }

    private static void deleteEnvironment(RestConnectionUtils rc, HttpServletRequest req, String envName) throws EMSystemException,
            Exception {
    }

    private static void addPartitionToEnvironment(RestConnectionUtils rc, HttpServletRequest req, String envName, String pName,
            String runtimeName) throws EMSystemException, Exception

    {
    }

    private static void removePartitionFromEnvironment(RestConnectionUtils rc, HttpServletRequest req, String envName, String pName,
            String runtimeName) throws EMSystemException, Exception

    {
    }

    private static void createPartition(RestConnectionUtils rc, HttpServletRequest req, String pName, String runtime)
            throws EMSystemException, Exception {
    }

    /**
     * Public form that builds the request and connection from the current FacesContext and
     * delegates to the private overload.
     */
    public static void deletePartition(String pName, String runtime, WLSModelContext modelContext) throws EMSystemException,
            Exception {
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest) ctx.getExternalContext().getRequest();
        RestConnectionUtils rc = new RestConnectionUtils(modelContext);
        deletePartition(rc, req, pName, runtime);
    }

    private static void deletePartition(RestConnectionUtils rc, HttpServletRequest req, String pName, String runtime)
            throws EMSystemException, Exception {
    }

    private static void associatePartitions(RestConnectionUtils rc, HttpServletRequest req, String envName, String wlsPart,
            String wlsRuntime, String otdPart, String otdRuntime) throws EMSystemException, Exception

    {
    }

    private static void dissociatePartitions(RestConnectionUtils rc, HttpServletRequest req, String envName, String wlsPart,
            String wlsRuntime, String otdPart, String otdRuntime) throws EMSystemException, Exception {
    }

    /**
     * Appends the suffix with no separator: "sales" becomes "salesenv". A null name gives an empty
     * string rather than throwing.
     */
    public static String constructEnvName(String pName) {
        if (pName != null) {
            return pName + ENV_SUFFIX;
        }
        return "";
    }

    /**
     * Passes a null domain, so this form throws EMSystemException when no WLS runtime exists
     * instead of registering one.
     */
    public static String getWLSRuntimeName(WLSModelContext modelContext) throws EMSystemException {
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest) ctx.getExternalContext().getRequest();
        RestConnectionUtils rc = new RestConnectionUtils(modelContext);
        return getWLSRuntimeName(rc, req, null);
    }

    /**
     * Returns the name of the first runtime of type "wls" in list order. When there is none, an
     * empty domainName leads to an EMSystemException built from the partitionMsg bundle's
     * INTERNAL_ERROR and NO_WLS_RUNTIMES_REGISTERED messages; otherwise a runtime is registered
     * under the domain name.
     */
    public static String getWLSRuntimeName(RestConnectionUtils rc, HttpServletRequest req, String domainName)
            throws EMSystemException {
        String wlsRuntime = "";
        List<Runtime> wlsRuntimes = getRuntimes(req, rc, "wls");
        if (wlsRuntimes.size() > 0) {
            wlsRuntime = wlsRuntimes.get(0).getName();
        } else {
            if (SDKUtil.isEmpty(domainName)) {
                String internalError = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                        "INTERNAL_ERROR");
                String errorMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                        "NO_WLS_RUNTIMES_REGISTERED");
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(internalError),
                        new LocalizedMessage(errorMsg));
            }

            // The domain name is passed in as the runtime name, and the returned name becomes the
            // result.
            wlsRuntime = registerWLSRuntime(rc, req, domainName);
        }
        return wlsRuntime;
    }

    private static String registerWLSRuntime(RestConnectionUtils rc, HttpServletRequest req, String runtimeName)
            throws EMSystemException {
        String wlsRuntime = "";
        return wlsRuntime;
    }

    public static void registerRuntime(RestConnectionUtils rc, HttpServletRequest req, RuntimeBean r) throws EMSystemException,
            Exception {
    }

    public static void deregisterRuntime(RestConnectionUtils rc, HttpServletRequest req, String runtimeName)
            throws EMSystemException, Exception {
    }
}
