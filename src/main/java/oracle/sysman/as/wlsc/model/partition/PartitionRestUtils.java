/*
 * Reads and changes the links between partitions and load-balancer runtimes through a REST service
 * that manages environments, runtimes and partitions under paths beginning "/latest/". Each public
 * entry point takes the HTTP request from the current JSF FacesContext and builds a
 * RestConnectionUtils from the WLSModelContext. Every call then goes through RestUtils.invoke with
 * that connection's URL, remote flag and credentials. Read paths fetch all environments, each
 * environment's partitions and all runtimes, join partitions to runtimes by runtime name, and then
 * search for the environment holding a "wls" partition. Write paths chain single REST calls whose
 * results go through statusCheck, so a failed step throws an EMSystemException; adding an OTD
 * partition also runs compensating deletes when a later step fails.
 */
package oracle.sysman.as.wlsc.model.partition;

import com.sun.jersey.api.client.ClientResponse;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.lcm.RuntimeBean;
import oracle.sysman.as.wlsc.model.cvo.env.partition.PartitionBean;
import oracle.sysman.as.wlsc.model.cvo.env.partition.PartitionTableBean;
import oracle.sysman.as.wlsc.model.partition.resource.Environment;
import oracle.sysman.as.wlsc.model.partition.resource.LifecyclePartition;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.webservices.rs.util.RestUtils;
import oracle.sysman.emInternalSDK.webservices.rs.api.MethodType;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class PartitionRestUtils
{

    /**
     * Shared logger; the read methods log caught failures at fine level and return empty or null
     * results instead of rethrowing.
     */
    private static final Logger LOG = Logger.getLogger(PartitionUtils.class);
    /**
     * Appended to a partition name by constructEnvName to form the name of an environment created
     * for that partition.
     */
    private static final String ENV_SUFFIX = "env";

    /**
     * Passed as the ssl-check argument of every RestUtils.invoke call in this class; its value is
     * false.
     */
    private static final boolean disableSSL = false;

    public PartitionRestUtils()
    {
        super();
    }

    // Get OTD partition configuration
    public static void getOTDInformationForPartitions(List<ConsoleValueObject> partitions,
                                                      WLSModelContext  modelContext)
    {
        // Must run inside a JSF request, because FacesContext.getCurrentInstance() is dereferenced
        // before the try block, so a failure there is not caught below.
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest)ctx.getExternalContext().getRequest();
        RestConnectionUtils rc = new RestConnectionUtils(modelContext);
        List<Environment> envList;
        List<oracle.sysman.as.wlsc.model.partition.resource.Runtime> runtimeList;
        try
        {
            // Runtimes are fetched after environments and joined to their partitions by
            // updateRuntimeInfo, which sets each partition's type from its runtime; the search for
            // type "wls" depends on that join.
            envList = getEnvironments(req, rc);
            runtimeList = getRuntimes(req, rc, null);
            // update runtime info
            updateRuntimeInfo(envList, runtimeList);
            // find partitions
            if (envList.size() != 0)
            {
                // Each entry is cast to PartitionTableBean; a ClassCastException jumps to the
                // catch below and leaves the remaining partitions unprocessed.
                for (ConsoleValueObject p : partitions)
                {
                    PartitionTableBean pb = (PartitionTableBean)p;
                    // find corresponding env
                    Environment e = findWLSPartitionInEnv(envList, p.getName());
                    // A partition with no environment containing it as a "wls" partition keeps
                    // whatever values its bean already had.
                    if (e != null)
                    {
                        pb.setEnvironmentName(e.getName());
                        oracle.sysman.as.wlsc.model.partition.resource.Runtime otdRuntime = e.getOtdRuntime();
                        pb.setOtdRuntime(otdRuntime);
                        pb.setOtdPartitionName(e.getOtdPartitionName());
                        // constructOtdLink can throw, for example on a non-numeric port, and that
                        // also ends the loop through the catch below.
                        pb.setOtdLink(constructOtdLink(otdRuntime));
                    }
                }
            }

        }
        catch (Exception e)
        {
            // Failures are only logged, so callers get partially filled or unchanged beans rather
            // than an exception.
            LOG.fine("Exception occured getting the list of environments", e);

        }

    }


    public static String constructOtdLink(oracle.sysman.as.wlsc.model.partition.resource.Runtime otdRuntime) throws Exception
    {
        // Returns null when there is no runtime or when either the "domainName" or "configuration"
        // property is empty; otherwise it builds an http URL to the runtime's host and port.
        String otdLink = null;
        if (otdRuntime != null)
        {
            String hostName = otdRuntime.getHostName();
            String port = otdRuntime.getPort();
            Map<String, Object> props = otdRuntime.getProperties();
            // Properties come from the runtime's name/value list as parsed by getRuntimes, so both
            // values are strings.
            String domainName = (String)props.get("domainName");
            String configName = (String)props.get("configuration");

            if (!SDKUtil.isEmpty(domainName) && !SDKUtil.isEmpty(configName))
            {

                // build the complete OTD target name
                String completeTgtName = "/Domain_" + domainName + "/" + domainName + "/" + configName;
                // With domainName "d1" and configuration "c1", the target becomes
                // "/Domain_d1/d1/c1" and is sent with the fixed type "oracle_otd_cluster" as query
                // parameters.
                Map queryParams = new HashMap();
                queryParams.put("type", "oracle_otd_cluster");
                queryParams.put("target", completeTgtName);

                // Produces the page path with the query parameters appended; the scheme, host and
                // port are added in the next step.
                String encodedPath =
                    URLUtil.getURL("/em/faces/as_otd_partitionsList", null, queryParams);

                // The scheme is always "http"; Integer.parseInt throws NumberFormatException if
                // the runtime's port string is not a number, which propagates to the caller.
                URL u =
                    oracle.sysman.emInternalSDK.util.jdk.URLUtil.getURL("http", hostName,
                                          Integer.parseInt(port),
                                          encodedPath);
                otdLink = u.toString();
            }
        }
        return otdLink;
    }


    public static void getOTDInfoForPartition(PartitionBean partition, WLSModelContext modelContext)
    {
        // look up environment for WLS partition
        try
        {
          // getEnvironment fetches every environment and runtime on each call and returns null
          // when nothing matches or the fetch fails.
          Environment e = getEnvironment(partition.getName(), modelContext);

          if (e != null)
          {
            // The environment is stored even when it has no OTD partition, so
            // removeOTDForPartition and changeOTDForPartition can later read its name and runtime
            // names from the bean.
            partition.setEnvironment(e);
            String otdPartition = e.getOtdPartitionName();

            // An empty OTD partition name means the environment holds only the WLS partition, so
            // the load-balancer fields stay unset.
            if (!SDKUtil.isEmpty(otdPartition))
            {
                // The current and the original flags and runtime are set to the same values here.
                partition.setUseLBR(true);
                String otdRuntimeName = e.getOTDRuntimeName();
                // set up properties
                partition.setSelectedOTDRuntime(otdRuntimeName);
                partition.setUseLBROrig(true);
                partition.setOrigOTDRuntime(otdRuntimeName);
                partition.setOtdPartitionName(otdPartition);
                // An exception from building the link is caught below after the earlier setters
                // have already run.
                partition.setOtdLink(constructOtdLink(e.getOtdRuntime()));
                }
           }
           }
           catch (Exception ex)
           {
               // Errors are logged only; the bean keeps the fields that were set before the
               // failure.
               LOG.fine("Exception occured getting the otd info", ex);
        }
    }

    public static void getOTDInfoForPartitionHome(PartitionTableBean partition,
                                                      WLSModelContext  modelContext)
    {
        // look up environment for WLS partition
        try
        {
          // Same lookup as getOTDInfoForPartition, but fills only the table bean's environment
          // name, OTD partition name and link.
          Environment e = getEnvironment(partition.getName(), modelContext);

          if (e != null)
          {
            partition.setEnvironmentName(e.getName());
            String otdPartition = e.getOtdPartitionName();

            if (!SDKUtil.isEmpty(otdPartition))
            {
                e.getOTDRuntimeName();
                partition.setOtdPartitionName(otdPartition);
                // The link depends on the environment's OTD runtime carrying non-empty domain and
                // configuration properties, otherwise null is stored.
                partition.setOtdLink(constructOtdLink(e.getOtdRuntime()));
                }
           }
           }
           catch (Exception ex)
           {
               LOG.fine("Exception occured getting the otd info", ex);
        }
    }



    /**
     * Get the environment corresponding to a WLS partition
     *
     * @param partitionName
     * @return
     */
    public static Environment getEnvironment(String partitionName, WLSModelContext  modelContext)
    {
        // Returns null both when no environment contains the partition as a "wls" partition and
        // when any step throws.
        Environment e = null;
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest)ctx.getExternalContext().getRequest();
        RestConnectionUtils rc = new RestConnectionUtils(modelContext);
        List<Environment> envList;
        List<oracle.sysman.as.wlsc.model.partition.resource.Runtime> runtimeList;
        try
        {
            // Each call makes one request for environments, one per environment for its partitions
            // and one for runtimes.
            envList = getEnvironments(req, rc);
            runtimeList = getRuntimes(req, rc, null);
            updateRuntimeInfo(envList, runtimeList);
            e = findWLSPartitionInEnv(envList, partitionName);
        }
        catch (Exception ex)
        {
            LOG.fine("Exception occured getting the list of environments", ex);
        }
        return e;

    }

    public static List<Environment> getEnvironments(HttpServletRequest req, RestConnectionUtils rc)
    {
        // The list is returned empty when the response is not 200 or 201 or when parsing fails, so
        // callers cannot tell an error from no environments.
        List<Environment> envList = new ArrayList<Environment>();
        try
        {

            // GET on "/latest/environments" returns a JSON object whose "items" array holds
            // objects with at least a "name" key.
            Resource resource = RestUtils.getResourceObject("/latest/environments", MethodType.GET);

            ClientResponse responseObj =
                RestUtils.invoke(req, resource, null, rc.getRestUrl(), rc.isRemote(),
                                 disableSSL, // disable ssl check
                                 rc.getRestUser(), rc.getRestPwd());
            // A failed status skips parsing silently; statusCheck is not used on this read path.
            if (isSuccess(responseObj))
            {
                // get the response as a string
                String jsonRespStr = (String)responseObj.getEntity(String.class);
                JSONObject r = new JSONObject(jsonRespStr);
                JSONArray environments = r.getJSONArray("items");

                for (int i = 0; i < environments.length(); i++)
                {

                    JSONObject env = environments.getJSONObject(i);
                    String name = env.getString("name");
                    // Only the name is taken from the listing; partitions are filled in by a
                    // separate request per environment.
                    Environment e1 = new Environment(name);

                    // Get the LifecyclePartitions for this Environment

                    getPartitionsForEnv(req, rc, e1);

                    // add to the list of environments
                    envList.add(e1);
                }
            }
        }
        catch (Exception e)
        {

            // An exception part way through drops the environment being parsed and every later
            // one, but keeps those already added.
            LOG.fine("Exception occurred gettng list of environments", e);
        }

        return envList;
    }

    public static void getPartitionsForEnv(HttpServletRequest req, RestConnectionUtils rc,
                                           Environment env)
    {
        try
        {
            // For an environment named "p1env" this requests
            // "/latest/environments/p1env/partitions".
            String url = "/latest/environments/" + env.getName() + "/partitions";
            Resource resource = RestUtils.getResourceObject(url, MethodType.GET);

            ClientResponse responseObj =
                RestUtils.invoke(req, resource, null, rc.getRestUrl(), rc.isRemote(),
                                 disableSSL, // disable ssl check
                                 rc.getRestUser(), rc.getRestPwd());
            // On a non-success status the empty list is still stored, so the environment ends up
            // with no partitions.
            List<LifecyclePartition> pList = new ArrayList<LifecyclePartition>();
            if (isSuccess(responseObj))
            {
                // get the response as a string
                String jsonRespStr = (String)responseObj.getEntity(String.class);
                JSONObject r = new JSONObject(jsonRespStr);
                JSONArray partitions = r.getJSONArray("items");

                for (int i = 0; i < partitions.length(); i++)
                {

                    JSONObject p = partitions.getJSONObject(i);
                    String name = p.getString("name");
                    // getString throws if an item lacks "runtimeName"; the catch below then skips
                    // setPartitions for this environment.
                    String runtime = p.getString("runtimeName");
                    LifecyclePartition p1 = new LifecyclePartition(name, runtime);
                    // add to the list of partitions
                    pList.add(p1);
                }
            }
            env.setPartitions(pList);
        }
        catch (Exception e)
        {
            // Failures are logged and not rethrown, so getEnvironments still adds the environment.
            LOG.fine("Exception occured getting the list of partitions for a given env", e);

        }

    }

    public static List<oracle.sysman.as.wlsc.model.partition.resource.Runtime> getRuntimes(HttpServletRequest req,
                                                                                           RestConnectionUtils rc,
                                                                                           String runtimeType)
    {
        // Passing null as runtimeType returns runtimes of every type; otherwise only those whose
        // "type" equals it exactly.
        List<oracle.sysman.as.wlsc.model.partition.resource.Runtime> runtimes =
            new ArrayList<oracle.sysman.as.wlsc.model.partition.resource.Runtime>();
        try
        {
            Resource resource = RestUtils.getResourceObject("/latest/runtimes", MethodType.GET);

            ClientResponse responseObj =
                RestUtils.invoke(req, resource, null, rc.getRestUrl(), rc.isRemote(),
                                 disableSSL, // disable ssl check
                                 rc.getRestUser(), rc.getRestPwd());
            if (isSuccess(responseObj))
            {
                // get the response as a string
                String jsonRespStr = (String)responseObj.getEntity(String.class);
                JSONObject r = new JSONObject(jsonRespStr);
                JSONArray runtimesArray = r.getJSONArray("items");
                for (int i = 0; i < runtimesArray.length(); i++)
                {
                    JSONObject rt = runtimesArray.getJSONObject(i);
                    // The type is read before filtering, so an item without "type" aborts the
                    // whole loop even when no filter is set.
                    String type = rt.getString("type");
                    // If runtime type is specified then only processes this if the type equals
                    // the specified type
                    if (runtimeType == null || (runtimeType != null && runtimeType.equals(type)))
                    {
                        String name = rt.getString("name");
                        String hostName = rt.getString("hostName");
                        String port = rt.getString("port");
                        // Each runtime carries a "properties" array of objects with "name" and
                        // "value", flattened here into a map.
                        JSONArray props = rt.getJSONArray("properties");
                        Map<String, Object> properties = new HashMap<String,Object>();
                        for (int j = 0; j < props.length(); j++)
                        {

                            JSONObject p = props.getJSONObject(j);
                            // If two properties share a name, the later one replaces the earlier
                            // one in the map.
                            properties.put(p.getString("name"), p.getString("value"));
                        }

                        oracle.sysman.as.wlsc.model.partition.resource.Runtime rObj =
                            new oracle.sysman.as.wlsc.model.partition.resource.Runtime(name, type,
                                                                                       hostName,
                                                                                       port,
                                                                                       properties);
                        // add to the list of runtimes
                        runtimes.add(rObj);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // A parse error returns only the runtimes collected before the failing item.
            LOG.fine("Exception occured getting the list of runtimes", e);

        }
        return runtimes;

    }


    public static List<ConsoleValueObject> getOTDRuntimes(HttpServletRequest req,
                                                                              RestConnectionUtils rc)
    {
        // Reads the same runtime listing as getRuntimes but keeps only type "otd" and maps it to
        // RuntimeBean objects for the UI.
        List<ConsoleValueObject> runtimes =
            new ArrayList<ConsoleValueObject>();
        try
        {
            Resource resource = RestUtils.getResourceObject("/latest/runtimes", MethodType.GET);

            ClientResponse responseObj =
                RestUtils.invoke(req, resource, null, rc.getRestUrl(), rc.isRemote(),
                                 disableSSL, // disable ssl check
                                 rc.getRestUser(), rc.getRestPwd());
            if (isSuccess(responseObj))
            {
                // get the response as a string
                String jsonRespStr = (String)responseObj.getEntity(String.class);
                JSONObject r = new JSONObject(jsonRespStr);
                JSONArray runtimesArray = r.getJSONArray("items");
                for (int i = 0; i < runtimesArray.length(); i++)
                {
                    JSONObject rt = runtimesArray.getJSONObject(i);
                    String type = rt.getString("type");
                    // process only if type is otd
                    if (type.equals("otd"))
                    {
                        RuntimeBean rObj = new RuntimeBean();

                        String name = rt.getString("name");
                        rObj.setName(name);
                        rObj.setType(type);
                        String hostName = rt.getString("hostName");
                        rObj.setHost(hostName);
                        String port = rt.getString("port");
                        rObj.setPort(port);

                        JSONArray props = rt.getJSONArray("properties");
                        for (int j = 0; j < props.length(); j++)
                        {

                            JSONObject p = props.getJSONObject(j);
                            String propName = p.getString("name");
                            String propValue = p.getString("value");

                            // Only the four property names written by registerRuntime are copied;
                            // any other property is ignored.
                            if (propName.equals("username"))
                            {
                                rObj.setUsername(propValue);
                            }
                            else if (propName.equals("password"))
                            {
                                rObj.setPassword(propValue);
                            }
                            else if (propName.equals("configuration"))
                            {
                                rObj.setConfigName(propValue);
                            }
                            else if (propName.equals("domainName"))
                            {
                                rObj.setDomainName(propValue);
                            }
                        }
                        // add to the list of runtimes
                        runtimes.add(rObj);
                    }
                }
            }
        }
        catch (Exception e)
        {
            LOG.fine("Exception occured getting the list of OTD runtimes", e);

        }
        return runtimes;

    }


    private static void updateRuntimeInfo(List<Environment> envList,
                                          List<oracle.sysman.as.wlsc.model.partition.resource.Runtime> runtimeList)
    {
        // for each env, get list of partitions. For each partition, get the runtime
        // for each runtime, see if there is a match. If so, assign the type of runtime

        for (Environment env : envList)
        {
            // Every partition of every environment is looked up in the full runtime list, so the
            // cost grows with partitions times runtimes.
            List<LifecyclePartition> partitions = env.getPartitions();
            // update the runtime info of each partition
            for (LifecyclePartition p : partitions)
            {
                updatePartitionRuntimeInfo(p, runtimeList);
            }
        }
    }

    private static void updatePartitionRuntimeInfo(LifecyclePartition p,
                                                   List<oracle.sysman.as.wlsc.model.partition.resource.Runtime> runtimeList)
    {
        // Matches the partition's runtime name against runtime names, setting both the partition
        // type and the runtime object.
        String runtimeName = p.getRuntimeName();
        for (oracle.sysman.as.wlsc.model.partition.resource.Runtime r : runtimeList)
        {
            // The first runtime with an equal name wins; with no match the partition's type and
            // runtime are left unchanged.
            if (r.getName().equals(runtimeName))
            {
                p.setPartitionType(r.getType());
                p.setRuntime(r);
                break;
            }
        }
    }

    /**
     * Find the environment that contains a WLS partition
     * @param envs
     * @param pName
     * @return
     */
    private static Environment findWLSPartitionInEnv(List<Environment> envs, String pName)
    {
        // Restricts the search to partitions whose type is "wls", which comes from the joined
        // runtime.
        return findPartitionInEnv(envs, pName, "wls");
    }

    private static Environment findPartitionInEnv(List<Environment> envs, String pName,
                                                  String pType)
    {
        Environment e = null;
        for (Environment env : envs)
        {
            // Returns the first environment, in response order, whose findPartition matches both
            // the name and the type; null if none does.
            boolean found = env.findPartition(pName, pType);
            if (found)
            {
                e = env;
                break;
            }
        }
        return e;
    }


    public static boolean isSuccess(ClientResponse responseObj)
    {
        // A null response counts as failure; only status 200 or 201 counts as success, so 204
        // returns false.
        boolean success = false;
        if (responseObj != null)
        {
            int status = responseObj.getStatus();
            if (status == 201 || status == 200)
            {
                success = true;
            }
        }
        return success;
    }

    public static void statusCheck(ClientResponse responseObj) throws EMSystemException, Exception
    {
        // Used after every write call; on status 200 or 201 it returns normally, and other
        // statuses lead to an EMSystemException.
        boolean fail = true;
        if (responseObj != null)
        {
            int status = responseObj.getStatus();
            if (status == 201 || status == 200)
            {
                fail = false;
            }
            else
            {
                // For 401 no access to REST API, throw a special exception
                if (status == 401)
                {
                    // Status 401 throws at once with the NO_ACCESS_TO_REST_API detail, skipping
                    // any parsing of the body.
                    String internalError =
                        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                         "INTERNAL_ERROR");
                    String errorMsg =
                        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                         "NO_ACCESS_TO_REST_API");
                    throw new EMSystemException(MessageType.ERROR,
                                                new LocalizedMessage(internalError),
                                                new LocalizedMessage(errorMsg));
                }
            }
            try
            {
                if (fail)
                {
                    // The body of a failed response is read as a JSON object into a map of string
                    // keys to arbitrary values.
                    ObjectMapper om = new ObjectMapper();
                    JavaType type =
                        om.getTypeFactory().constructMapLikeType(HashMap.class, String.class,
                                                                 Object.class);
                    // A body that is not JSON raises JsonParseException, handled below with a
                    // generic message.
                    Map respObj = om.readValue((String)responseObj.getEntity(String.class), type);
                    String dMsg = null;
                    LocalizedMessage detailMsg = null;
                    if (respObj != null)
                    {
                        // For a body such as {"detail":"name exists"}, that text becomes the
                        // detail message; without it the detail stays null.
                        dMsg = (String)respObj.get("detail");
                        // Use the detail message from the response, if there is one
                        if (!SDKUtil.isEmpty(dMsg))
                        {
                            detailMsg = new LocalizedMessage(dMsg);
                        }
                    }

                    String errorWithReq =
                        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                         "ERROR_WITH_REQUEST");
                    LocalizedMessage msg = new LocalizedMessage(errorWithReq);
                    // This exception is caught by the catch-all below and rethrown unchanged.
                    throw new EMSystemException(MessageType.ERROR, msg, detailMsg);
                }
            }
            catch (JsonParseException je)
            {
                // A non-JSON error body is reported as INTERNAL_ERROR with ERROR_WITH_REQUEST as
                // its detail, losing the raw body.
                String internalError =
                    MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                     "INTERNAL_ERROR");
                String errorWithReq =
                    MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                     "ERROR_WITH_REQUEST");
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(internalError),
                                            new LocalizedMessage(errorWithReq));
            }
            catch (Exception e)
            {
                // just propagate
                throw e;
            }
        }
    }


    /** If no environment is found for the wls partition, create an environment and add
     * the wls partition to it. Then create the otd partition, add it to the environment
     * and associate it with the wls partition.
     *
     * @param partition
     * @param modelContext
     *
     * @throws EMSystemException
     */
    public static void addOTDForPartition(PartitionBean partition,
                                          WLSModelContext  modelContext) throws EMSystemException, Exception
    {
        // Creates the OTD partition on the selected runtime, adds it to the environment and
        // associates it with the WLS partition, creating the environment first when the bean has
        // none.
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest)ctx.getExternalContext().getRequest();
        RestConnectionUtils rc = new RestConnectionUtils(modelContext);
        Environment env = partition.getEnvironment();
        String wlsPart = partition.getName();
        // The OTD partition is given the same name as the WLS partition; only the runtime differs.
        String otdPart = partition.getName();
        String otdRuntime = partition.getSelectedOTDRuntime();

        try
        {
            String envName;
            String wlsRuntime;
            // With no environment, a WLS runtime must already be registered, since a null domain
            // makes getWLSRuntimeName throw instead of registering one.
            if (env == null)
            {
                // there is no environment that exists
                // get wls runtime
                wlsRuntime = getWLSRuntimeName(rc, req, null);

                // create environment
                envName = constructEnvName(wlsPart);
                // For partition "p1" the new environment is named "p1env"; the WLS partition is
                // added to it before any OTD work.
                createEnvironment(rc, req, envName);
                addPartitionToEnvironment(rc, req, envName, wlsPart, wlsRuntime);
            }
            else
            {
                // With an existing environment, the WLS runtime name is taken from it without a
                // REST call.
                envName = env.getName();
                wlsRuntime = env.getWLSRuntimeName();
            }

            // create the otd partition
            createPartition(rc, req, otdPart, otdRuntime);
            // add it to the environment
            try
            {
                // If adding to the environment fails, the partition just created on the runtime is
                // deleted before the original error is rethrown.
                addPartitionToEnvironment(rc, req, envName, otdPart, otdRuntime);
            }
            catch (EMSystemException e)
            {
                // something went wrong
                // delete the partition from the runtime
                try
                {
                    // A failure of the cleanup itself is ignored so the original error is what the
                    // caller sees.
                    deletePartition(rc, req, otdPart, otdRuntime);
                }
                catch (EMSystemException e1)
                {
                    // just eat it            
                }
                // The compensating steps touch only the OTD partition; an environment created
                // above is left in place.
                throw e;
            }
            // do the associate with the wls partition
            try
            {
                // If association fails, the OTD partition is removed from the environment and then
                // from the runtime, the reverse of how it was created.
                associatePartitions(rc, req, envName, partition.getName(), wlsRuntime, otdPart,
                                    otdRuntime);
            }
            catch (EMSystemException e)
            {
                //something went wrong
                // delete the otd partition from the environment, delete the otd partition
                try
                {
                    // Removal from the environment runs before deletion from the runtime; if
                    // removal throws, the delete is not attempted.
                    removePartitionFromEnvironment(rc, req, envName, otdPart, otdRuntime);
                    deletePartition(rc, req, otdPart, otdRuntime);
                }
                catch (EMSystemException e1)
                {
                    // just eat it            
                }
                throw e;
            }
        }
        catch (EMSystemException e)
        {
            // EMSystemException is logged and rethrown as is so the UI can show its localized
            // messages.
            LOG.fine("Exception occured adding OTD configuration", e);
            throw e;
        }
        catch (Exception e1)
        {
            // Other exceptions, such as JSON errors building a request body, are logged and
            // rethrown unchanged too.
            LOG.fine("Exception occured adding OTD configuration", e1);
            throw e1;

        }
    }

    public static void removeOTDForPartition(PartitionBean partition,
                                             WLSModelContext  modelContext) throws EMSystemException,
                                                                                     Exception
    {
        // Requires partition.getEnvironment() to be non-null, as set by getOTDInfoForPartition;
        // names for both partitions and runtimes come from that environment.
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest)ctx.getExternalContext().getRequest();
        RestConnectionUtils rc = new RestConnectionUtils(modelContext);
        Environment env = partition.getEnvironment();
        String envName = env.getName();
        String wlsPart = partition.getName();
        String wlsRuntime = env.getWLSRuntimeName();
        String otdPart = env.getOtdPartitionName();
        String otdRuntime = env.getOTDRuntimeName();

        try
        {
            // do the disassociate with the wls partition
            try
            {
                // Teardown runs in the reverse order of addOTDForPartition: dissociate, remove
                // from environment, then delete from runtime.
                dissociatePartitions(rc, req, envName, wlsPart, wlsRuntime, otdPart, otdRuntime);
            }
            catch (EMSystemException e)
            {
                //something went wrong
                // delete the otd partition from the environment, delete the otd partition
                try
                {
                    // When dissociation fails, removal and deletion are still attempted before the
                    // original error is rethrown.
                    removePartitionFromEnvironment(rc, req, envName, otdPart, otdRuntime);
                    deletePartition(rc, req, otdPart, otdRuntime);
                }
                catch (EMSystemException e1)
                {
                    // just eat it            
                }
                throw e;
            }
            // remove the otd partition from the environment
            try
            {
                // Reached only after a successful dissociation; a failure here stops before the
                // runtime delete.
                removePartitionFromEnvironment(rc, req, envName, otdPart, otdRuntime);
            }
            catch (EMSystemException e)
            {
                LOG.fine("Exception occured removing otd partition", e);
                throw e;
            }
            // delete the otd partition from the runtime
            try
            {
                // Deleting last means the partition is gone from the runtime only after it has
                // left the environment.
                deletePartition(rc, req, otdPart, otdRuntime);
            }
            catch (EMSystemException e)
            {
                LOG.fine("Exception occured deleting otd configuration", e);
                throw e;
            }
        }
        catch (Exception e1)
        {
            // Logs and rethrows, so an EMSystemException thrown above is logged a second time
            // here.
            LOG.fine("Exception occured deleting otd configuration", e1);
            throw e1;
        }
    }


    public static void changeOTDForPartition(PartitionBean partition,
                                             WLSModelContext  modelContext) throws EMSystemException,
                                                                                     Exception
    {
        // Moves the OTD partition to another runtime by tearing it down on the old runtime and
        // rebuilding it, under the same name, on the new one.
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest)ctx.getExternalContext().getRequest();
        RestConnectionUtils rc = new RestConnectionUtils(modelContext);
        Environment env = partition.getEnvironment();
        String envName = env.getName();
        String wlsPart = partition.getName();
        String wlsRuntime = env.getWLSRuntimeName();
        String otdPart = env.getOtdPartitionName();
        String otdRuntime = env.getOTDRuntimeName();
        // The new runtime comes from the bean's current selection, while the old one comes from
        // the stored environment.
        String newOtdRuntime = partition.getSelectedOTDRuntime();

        try
        {
            // do the disassociate with the wls partition to disassociate with old otd partition
            dissociatePartitions(rc, req, envName, wlsPart, wlsRuntime, otdPart, otdRuntime);

            // remove the otd partition from the environment
            removePartitionFromEnvironment(rc, req, envName, otdPart, otdRuntime);

            // delete the otd partition from the runtime
            deletePartition(rc, req, otdPart, otdRuntime);

            // create the otd partition on the new runtime
            otdRuntime = newOtdRuntime;
            // The steps run in sequence with no compensating calls, so an exception stops at the
            // failing step after logging and rethrowing.
            createPartition(rc, req, otdPart, otdRuntime);

            // add it to the environment
            addPartitionToEnvironment(rc, req, envName, otdPart, otdRuntime);

            // associate wls partition with new otd partition
            associatePartitions(rc, req, envName, wlsPart, wlsRuntime, otdPart, newOtdRuntime);
        }
        catch (EMSystemException e)
        {
            // Both catch blocks log and rethrow unchanged; the distinction only keeps
            // EMSystemException's type visible.
            LOG.fine("Exception occured switching otd runtimes", e);
            throw e;
        }
        catch (Exception e1)
        {
            LOG.fine("Exception occured switching otd runtimes", e1);
            throw e1;
        }
    }


    private static void createEnvironment(RestConnectionUtils rc, HttpServletRequest req,
                                          String envName) throws EMSystemException, Exception
    {
        // POSTs {"name": envName} to the environment collection; statusCheck turns any status
        // other than 200 or 201 into an exception.
        String url = "/latest/environments";
        Resource resource = RestUtils.getResourceObject(url, MethodType.POST);
        JSONObject env = new JSONObject();
        env.put("name", envName);
        ClientResponse responseObj =
            RestUtils.invoke(req, resource, env.toString(), rc.getRestUrl(), rc.isRemote(),
                             disableSSL, // disable ssl check
                             rc.getRestUser(), rc.getRestPwd());

        statusCheck(responseObj);
    }

    public static void deleteEnvironment(String envName, WLSModelContext  modelContext)
      throws EMSystemException, Exception
    {
        // Public entry point that builds the request and connection from the JSF context before
        // delegating.
        FacesContext ctx = FacesContext.getCurrentInstance();
         HttpServletRequest req = (HttpServletRequest)ctx.getExternalContext().getRequest();
          RestConnectionUtils rc = new RestConnectionUtils(modelContext);
        deleteEnvironment(rc, req, envName);
    }
    
    private static void deleteEnvironment(RestConnectionUtils rc, HttpServletRequest req,
                                         String envName) throws EMSystemException, Exception
    {
       String url = "/latest/environments/" + envName;
       Resource resource = RestUtils.getResourceObject(url, MethodType.DELETE);
        // The "orchestration=deleteAll" query parameter is added to the DELETE of the environment.
        resource =
            RestUtils.addQueryParamToMethod(resource, "orchestration", "deleteAll");
       ClientResponse responseObj =
           RestUtils.invoke(req, resource, null, rc.getRestUrl(), rc.isRemote(),
                            disableSSL, // disable ssl check
                            rc.getRestUser(), rc.getRestPwd());

       statusCheck(responseObj);
    }
 
    private static void addPartitionToEnvironment(RestConnectionUtils rc,
                                                  HttpServletRequest req, String envName,
                                                  String pName,
                                                  String runtimeName) throws EMSystemException,
                                                                             Exception
    {
        // POSTs {"name": pName, "runtimeName": runtimeName} to the environment's partition
        // collection.
        String url = "/latest/environments/" + envName + "/partitions";
        Resource resource = RestUtils.getResourceObject(url, MethodType.POST);
        JSONObject part = new JSONObject();
        part.put("name", pName);
        part.put("runtimeName", runtimeName);
        ClientResponse responseObj =
            RestUtils.invoke(req, resource, part.toString(), rc.getRestUrl(), rc.isRemote(),
                             disableSSL, // disable ssl check
                             rc.getRestUser(), rc.getRestPwd());

        statusCheck(responseObj);
    }

    private static void removePartitionFromEnvironment(RestConnectionUtils rc,
                                                       HttpServletRequest req,
                                                       String envName, String pName,
                                                       String runtimeName) throws EMSystemException,
                                                                                  Exception
    {
        // For environment "p1env", runtime "otd1" and partition "p1" this gives
        // "/latest/environments/p1env/runtimes/otd1/partitions/p1"; the runtime is part of the
        // path here.
        String url =
            "/latest/environments/" + envName + "/runtimes/" + runtimeName + "/partitions/" + pName;
        Resource resource = RestUtils.getResourceObject(url, MethodType.DELETE);

        ClientResponse responseObj =
            RestUtils.invoke(req, resource, null, rc.getRestUrl(), rc.isRemote(),
                             disableSSL, rc.getRestUser(), rc.getRestPwd());

        statusCheck(responseObj);

    }

    private static void createPartition(RestConnectionUtils rc, HttpServletRequest req,
                                        String pName,
                                        String runtime) throws EMSystemException, Exception
    {
        // Creates the partition on the runtime itself with an empty properties array; it is not
        // yet in any environment.
        String url = "/latest/runtimes/" + runtime + "/partitions";
        Resource resource = RestUtils.getResourceObject(url, MethodType.POST);
        JSONObject p = new JSONObject();
        p.put("name", pName);
        JSONArray properties = new JSONArray();
        p.put("properties", properties);
        ClientResponse responseObj =
            RestUtils.invoke(req, resource, p.toString(), rc.getRestUrl(), rc.isRemote(),
                             disableSSL, // disable ssl check
                             rc.getRestUser(), rc.getRestPwd());

        statusCheck(responseObj);
    }

    public static void deletePartition(String pName, String runtime, WLSModelContext  modelContext) throws EMSystemException,
                                                                       Exception
    {
        // Public entry point that builds the request and connection from the JSF context before
        // delegating.
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest)ctx.getExternalContext().getRequest();
       RestConnectionUtils rc = new RestConnectionUtils(modelContext);
       deletePartition(rc, req, pName, runtime);
    }
    
    private static void deletePartition(RestConnectionUtils rc, HttpServletRequest req, String pName,
                                        String runtime) throws EMSystemException, Exception
    {
        // Deletes the partition from the runtime, the counterpart of createPartition.
        String url = "/latest/runtimes/" + runtime + "/partitions/" + pName;
        Resource resource = RestUtils.getResourceObject(url, MethodType.DELETE);
        ClientResponse responseObj =
            RestUtils.invoke(req, resource, null, rc.getRestUrl(), rc.isRemote(),
                             disableSSL, // disable ssl check
                             rc.getRestUser(), rc.getRestPwd());

        statusCheck(responseObj);
    }

    private static void associatePartitions(RestConnectionUtils rc,
                                            HttpServletRequest req, String envName, String wlsPart,
                                            String wlsRuntime, String otdPart,
                                            String otdRuntime) throws EMSystemException, Exception
    {
        // The WLS partition is sent as partition1 and the OTD partition as partition2, each with
        // its runtime name, plus an empty properties array.
        String url = "/latest/environments/" + envName + "/associatePartitions";
        Resource resource = RestUtils.getResourceObject(url, MethodType.POST);
        JSONObject assoc = new JSONObject();
        assoc.put("partition1Name", wlsPart);
        assoc.put("partition1RuntimeName", wlsRuntime);
        assoc.put("partition2Name", otdPart);
        assoc.put("partition2RuntimeName", otdRuntime);
        JSONArray properties = new JSONArray();
        assoc.put("properties", properties);
        ClientResponse responseObj =
            RestUtils.invoke(req, resource, assoc.toString(), rc.getRestUrl(), rc.isRemote(),
                             disableSSL, // disable ssl check
                             rc.getRestUser(), rc.getRestPwd());

        statusCheck(responseObj);
    }

    private static void dissociatePartitions(RestConnectionUtils rc, HttpServletRequest req,
                                             String envName, String wlsPart,
                                             String wlsRuntime, String otdPart,
                                             String otdRuntime) throws EMSystemException, Exception
    {
        // Sends exactly the same body shape as associatePartitions; only the endpoint differs.
        String url = "/latest/environments/" + envName + "/dissociatePartitions";
        Resource resource = RestUtils.getResourceObject(url, MethodType.POST);
        JSONObject assoc = new JSONObject();
        assoc.put("partition1Name", wlsPart);
        assoc.put("partition1RuntimeName", wlsRuntime);
        assoc.put("partition2Name", otdPart);
        assoc.put("partition2RuntimeName", otdRuntime);
        JSONArray properties = new JSONArray();
        assoc.put("properties", properties);
        ClientResponse responseObj =
            RestUtils.invoke(req, resource, assoc.toString(), rc.getRestUrl(), rc.isRemote(),
                             disableSSL, // disable ssl check
                             rc.getRestUser(), rc.getRestPwd());

        statusCheck(responseObj);
    }

    public static String constructEnvName(String pName)
    {
        // For "p1" this returns "p1env"; a null name yields the empty string.
        if (pName != null)
        {
            return pName + ENV_SUFFIX;
        }
        else
        {
            return "";
        }
    }

    /*
     * Get the name of a registered WLS Runtime.
     *
     * @param model - contains all information we need to get the wls runtime
     * @return  - name of the first registered wls runtime; if none is registered,
     * throws an EMSystemException
     */

    public static String getWLSRuntimeName(WLSModelContext  modelContext) throws EMSystemException
    {
        // Passes a null domain, so this returns the first registered "wls" runtime or throws
        // NO_WLS_RUNTIMES_REGISTERED; it never registers one.
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest)ctx.getExternalContext().getRequest();
              RestConnectionUtils rc = new RestConnectionUtils(modelContext);

        return getWLSRuntimeName(rc, req, null);
    }


    public static String getWLSRuntimeName(RestConnectionUtils rc, HttpServletRequest req, String domainName)
      throws EMSystemException
    {
        // Stays empty only if registerWLSRuntime returns empty after swallowing a non-REST
        // failure.
        String wlsRuntime = "";
        // first check see if a wls runtime already exists
        List<oracle.sysman.as.wlsc.model.partition.resource.Runtime> wlsRuntimes =
            getRuntimes(req, rc, "wls");
        // With several "wls" runtimes, the first in the service's listing order is used.
        if (wlsRuntimes.size() > 0)
        {
            wlsRuntime = wlsRuntimes.get(0).getName();
        }
        else
        {
           // Registering a runtime needs a name, which comes from the domain name; without it the
           // method cannot continue and throws.
           if (SDKUtil.isEmpty(domainName))
            {
                String internalError =
                    MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                     "INTERNAL_ERROR");
                String errorMsg =
                    MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                     "NO_WLS_RUNTIMES_REGISTERED");
                throw new EMSystemException(MessageType.ERROR,
                                            new LocalizedMessage(internalError),
                                            new LocalizedMessage(errorMsg));
           }

            // there is no WLS runtime registered, so register one named after the domain
            wlsRuntime = registerWLSRuntime(rc, req, domainName);
        }

        // Either an existing runtime name or the domain name just registered.
        return wlsRuntime;

    }

    private static String registerWLSRuntime(RestConnectionUtils rc, HttpServletRequest req,
                                             String runtimeName) throws EMSystemException
    {
        // Registers a "wls" runtime named runtimeName that points at the host and port serving the
        // current request.
        String wlsRuntime = "";

        try
        {
            // get host and port of the current request
            String host = req.getServerName();
            // The port is sent as a string, so a request on port 7001 registers port "7001".
            int port = req.getServerPort();
            String pport = Integer.toString(port);

            JSONObject wls = new JSONObject();
            wls.put("name", runtimeName);
            wls.put("type", "wls");
            wls.put("hostName", host);
            wls.put("port", pport);
            JSONArray properties = new JSONArray();
            // The runtime is registered with no properties.
            wls.put("properties", properties);
            Resource resource = RestUtils.getResourceObject("/latest/runtimes", MethodType.POST);
            ClientResponse responseObj =
                RestUtils.invoke(req, resource, wls.toString(), rc.getRestUrl(), rc.isRemote(),
                                 disableSSL, // disable ssl check
                                 rc.getRestUser(), rc.getRestPwd());

            statusCheck(responseObj);
            // The name is returned only after statusCheck passes.
            wlsRuntime = runtimeName;
        }
        catch (EMSystemException e)
        {
            // REST errors from statusCheck are logged and rethrown to the caller.
            LOG.fine("Failed to register WLS runtime, error with REST request ", e);
            throw e;

        }
        catch (Exception e1)
        {
            // Other failures are logged and the method returns the empty string instead of
            // throwing.
            LOG.fine("Failed to register WLS runtime", e1);
        }
        return wlsRuntime;

    }

    public static void registerRuntime(RestConnectionUtils rc, HttpServletRequest req,
                                       RuntimeBean r) throws EMSystemException,
                                                             Exception
    {
      // Builds the runtime body from the bean and sends it as a POST to "/latest/runtimes";
      // getOTDRuntimes reads the same four property names back.
      JSONObject runtime = new JSONObject();
       runtime.put("name", r.getName());
       runtime.put("type", r.getType());
       runtime.put("hostName", r.getHost());
       runtime.put("port", r.getPort());
       JSONArray properties = new JSONArray();
       runtime.put("properties", properties);
      // 4 properties
      JSONObject p1 = new JSONObject();
      p1.put("name", "username");
      p1.put("value", r.getUsername());
      // Entries added to the array after it was put into the object still appear in the body,
      // since runtime.toString() runs only after all four are added.
      properties.put(p1);
      JSONObject p2 = new JSONObject();
      p2.put("name", "password");
      p2.put("value", r.getPassword());
      properties.put(p2);
      JSONObject p3 = new JSONObject();
      p3.put("name", "configuration");
      p3.put("value", r.getConfigName());
      properties.put(p3);
      JSONObject p4 = new JSONObject();
      p4.put("name", "domainName");
      p4.put("value", r.getDomainName());
      properties.put(p4);

      // Unlike registerWLSRuntime, every failure here propagates, either from statusCheck or from
      // building the body.
      Resource resource = RestUtils.getResourceObject("/latest/runtimes", MethodType.POST);
      ClientResponse responseObj =
          RestUtils.invoke(req, resource, runtime.toString(), rc.getRestUrl(), rc.isRemote(),
                           disableSSL, // disable ssl check
                           rc.getRestUser(), rc.getRestPwd());

      statusCheck(responseObj);

    }

    public static void deregisterRuntime(RestConnectionUtils rc, HttpServletRequest req,
                                         String runtimeName) throws EMSystemException, Exception
    {
      // Deletes the runtime by name; statusCheck rejects any status other than 200 or 201.
      String url = "/latest/runtimes/" + runtimeName;
     Resource resource = RestUtils.getResourceObject(url, MethodType.DELETE);
     ClientResponse responseObj =
         RestUtils.invoke(req, resource, null, rc.getRestUrl(), rc.isRemote(),
                          disableSSL, // disable ssl check
                          rc.getRestUser(), rc.getRestPwd());

     statusCheck(responseObj);
    }
}
