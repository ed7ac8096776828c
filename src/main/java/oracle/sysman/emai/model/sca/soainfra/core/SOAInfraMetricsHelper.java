/*
 * Turns SOA infrastructure performance metrics into model objects for one target: engine, binding
 * and mesh request-processing data, plus ranked composite lists. getReqProcessingMetrics batches
 * every metric query into one MetricBatchProvider and returns the row lists under fixed string
 * keys. The caller then hands those lists to getMeshMetrics, getServiceEngineMetrics and
 * getBindingMetrics. When EM runs without a repository, both the fetch and the parse methods
 * switch to real-time variants that read cumulative columns and take no throughput lists. Every
 * public method catches Throwable, logs it and returns whatever it had built so far, so callers
 * get an empty or partial result instead of an exception.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;

/**
 * Stateless holder of static methods; the only field is the shared logger, so the methods can be
 * called from any thread without an instance.
 */
public class SOAInfraMetricsHelper {

    public SOAInfraMetricsHelper() {
        super();
    }

    private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(SOAInfraMetricsHelper.class);

    /**
     * Retrieve the latest request processing data from the metrics table for
     * the given soa target and return the metric rows of service engines, bindings and mesh.
     * This method returns two sets of metric data. The minute level metrics and
     * the throughtput metrics of Service Engines, Bindings and Mesh.
     * If EMCC is in repository less mode, the real time data is returned instead.
     *
     * @param scaInfrastructure The soa domain
     * @return The metric rows keyed by metric group name
     */
    public static Map<String, List<Map<String, Object>>> getReqProcessingMetrics(SCAInfrastructure scaInfrastructure) {

        // Repository-less mode goes to the real-time fetch, which fills only mesh_metrics,
        // se_metrics and binding_metrics. The matching parse methods check the same flag and
        // ignore their throughput arguments, so the missing keys are never read.
        if(EMServletUtil.isEMRepositoryless()){
            System.out.println("EM is in a non repos mode..fetching the real time metrics");
            return getRealTimeReqProcessingMetrics(scaInfrastructure);
        }

        _sLog.debug("SOAInfraMetricsHelper::getReqProcessingMetrics :  Target name: " +
                                  scaInfrastructure.getTargetName() + " Target type: " + scaInfrastructure.getTargetType());
        // Created before the try so the caller gets an empty map, never null, when the batch setup
        // or the query throws before the puts below.
        Map<String, List<Map<String, Object>>> result = new HashMap<String, List<Map<String, Object>>>();
        try{

            // One provider collects all six query inputs, so they run as a single batch in
            // queryMetrics and their rows are read back afterwards by metric name.
            MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);

            //Mesh data
            LinkedHashMap<String, String> meshKeyInfo = new LinkedHashMap<String, String>();
            // Each returned row carries the Name key column, which the parse methods read to tell
            // members apart; this key map is shared by both mesh queries.
            meshKeyInfo.put("Name", null);
            List<String> meshColNames = new ArrayList<String>();
            meshColNames.add("Posts.deltaAverageTime");
            meshColNames.add("Requests.deltaAverageTime");
            meshColNames.add("Mesh.deltaActive");
            meshColNames.add("Mesh.deltaErrors");

            // The metric name is the target type, a colon and the metric group, for example
            // "T:soainfra_mesh_delta_rollup" for a target type T; getMetricRows below must use
            // exactly the same string to get these rows back.
            MetricQueryInput meshQueryInput = new MetricQueryInput(scaInfrastructure.getTargetType() + ":soainfra_mesh_delta_rollup",meshColNames, meshKeyInfo);
            mbp.addMetricParams(meshQueryInput);

            List<String> meshThroughputColNames = new ArrayList<String>();
            meshThroughputColNames.add("Mesh.throughput");

            // The throughput columns come from the plain rollup group, not the delta one, so they
            // are queried separately but with the same Name key.
            MetricQueryInput meshThroughputQueryInput = new MetricQueryInput(scaInfrastructure.getTargetType() + ":soainfra_mesh_rollup",meshThroughputColNames, meshKeyInfo);
            mbp.addMetricParams(meshThroughputQueryInput);

            //Service Engine
            LinkedHashMap<String, String> seKeyInfo = new LinkedHashMap<String, String>();
            // Engine rows are keyed only by Name; getServiceEngineMetrics matches that value
            // against bpel, mediator, workflow, decision and spring.
            seKeyInfo.put("Name", null);
            List<String> seColNames = new ArrayList<String>();
            seColNames.add("activeRequests.value");
            seColNames.add("fault.deltaCompleted");
            seColNames.add("post.deltaAverageTime");
            seColNames.add("request.deltaAverageTime");

            // activeRequests.value and fault.deltaCompleted are cast to Number without a null
            // check in getServiceEngineMetrics, so rows from this group are expected to carry both
            // columns.
            MetricQueryInput seQueryInput = new MetricQueryInput(scaInfrastructure.getTargetType() + ":soainfra_message_processing_delta_rollup",seColNames, seKeyInfo);
            mbp.addMetricParams(seQueryInput);

            List<String> seThroughputColNames = new ArrayList<String>();
            seThroughputColNames.add("request.throughput");
            seThroughputColNames.add("post.throughput");

            MetricQueryInput seThroughputQueryInput = new MetricQueryInput(scaInfrastructure.getTargetType() + ":soainfra_message_processing_rollup",seThroughputColNames, seKeyInfo);
            mbp.addMetricParams(seThroughputQueryInput);

            //Bindings
            LinkedHashMap<String, String> bindingKeyInfo = new LinkedHashMap<String, String>();
            // Bindings need Parent as well as Name, because getBindingMetrics takes the direction
            // (inbound or outbound) from the last segment of Parent.
            bindingKeyInfo.put("Name", null);
            bindingKeyInfo.put("Parent", null);
            List<String> bindingColNames = new ArrayList<String>();
            bindingColNames.add("Errors.deltaCount");
            bindingColNames.add("processRequests.deltaAverageTime");

            // processRequests.deltaAverageTime and Errors.deltaCount are cast to Number without a
            // null check in getBindingMetrics, so rows from this group are expected to hold both.
            MetricQueryInput bindingQueryInput = new MetricQueryInput(scaInfrastructure.getTargetType() + ":soainfra_aggregatebindings_delta_rollup",bindingColNames, bindingKeyInfo);
            mbp.addMetricParams(bindingQueryInput);

            List<String> bindingThroughputColNames = new ArrayList<String>();
            bindingThroughputColNames.add("activeRequests.throughput");

            MetricQueryInput bindingThroughputQueryInput = new MetricQueryInput(scaInfrastructure.getTargetType() + ":soainfra_aggregatebindings_rollup",bindingThroughputColNames, bindingKeyInfo);
            mbp.addMetricParams(bindingThroughputQueryInput);

            // Must run after every addMetricParams call and before any getMetricRows call; inputs
            // added later would not be part of this query.
            mbp.queryMetrics();


            // Rows are read back by the same names used to build the query inputs. The delta
            // groups give the minute-level values and the plain rollup groups give throughput.
            List<Map<String, Object>> meshMetrics = mbp.getMetricRows(scaInfrastructure.getTargetType() + ":soainfra_mesh_delta_rollup");
            List<Map<String, Object>> meshThroughputMetrics = mbp.getMetricRows(scaInfrastructure.getTargetType() + ":soainfra_mesh_rollup");
            List<Map<String, Object>> seMetrics = mbp.getMetricRows(scaInfrastructure.getTargetType() + ":soainfra_message_processing_delta_rollup");
            List<Map<String, Object>> seThroughputMetrics = mbp.getMetricRows(scaInfrastructure.getTargetType() + ":soainfra_message_processing_rollup");
            List<Map<String, Object>> bindingMetrics = mbp.getMetricRows(scaInfrastructure.getTargetType() + ":soainfra_aggregatebindings_delta_rollup");
            List<Map<String, Object>> bindingThroughputMetrics = mbp.getMetricRows(scaInfrastructure.getTargetType() + ":soainfra_aggregatebindings_rollup");


            // The keys keep the "throughtput" spelling, so callers must look up these exact
            // strings to find the throughput lists.
            result.put("mesh_metrics", meshMetrics);
            result.put("mesh_throughtput_metrics", meshThroughputMetrics);
            result.put("se_metrics", seMetrics);
            result.put("se_throughtput_metrics", seThroughputMetrics);
            result.put("binding_metrics", bindingMetrics);
            result.put("binding_throughtput_metrics", bindingThroughputMetrics);

        }
        catch(Throwable ex) {
            // Any failure, including a Throwable that is not an Exception, is logged here and the
            // method still returns the map built so far.
            _sLog.error("Exception while retrieving request processing metrics ", ex);
        }

        // Either all six entries or none: every put comes after the single query, so a failure in
        // the query phase leaves the map empty.
        return result;
    }

    /**
     * Retrieve the real time request processing data from the metrics table for
     * the given soa target and return the metric rows of service engines, bindings and mesh.
     *
     * @param scaInfrastructure The soa domain
     * @return The metric rows keyed by metric group name
     */
    public static Map<String, List<Map<String, Object>>> getRealTimeReqProcessingMetrics(SCAInfrastructure scaInfrastructure) {

        // Same batch pattern as getReqProcessingMetrics, but each group is queried once from its
        // plain rollup with cumulative columns, and the result holds three entries with no
        // throughput lists.
        System.out.println("SOAInfraMetricsHelper::getRealTimeReqProcessingMetrics :  Target name: " +
                scaInfrastructure.getTargetName() + " Target type: " + scaInfrastructure.getTargetType());
        Map<String, List<Map<String, Object>>> result = new HashMap<String, List<Map<String, Object>>>();
        try{

            // A single batch provider again gathers the three inputs before one queryMetrics call.
            MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);

            //Mesh data
            LinkedHashMap<String, String> meshKeyInfo = new LinkedHashMap<String, String>();
            meshKeyInfo.put("Name", null);
            List<String> meshColNames = new ArrayList<String>();
            meshColNames.add("Posts.averageTime");
            meshColNames.add("Requests.averageTime");
            meshColNames.add("Mesh.active");
            meshColNames.add("Mesh.errors");
            // Mesh.count is fetched here because getRealtimeMeshMetrics reports it under
            // MeshThroughput in place of the separate throughput query.
            meshColNames.add("Mesh.count");

            // Only the plain rollup group is queried, so the getMetricRows call for the mesh below
            // must use this same name.
            MetricQueryInput meshQueryInput = new MetricQueryInput(scaInfrastructure.getTargetType() + ":soainfra_mesh_rollup",meshColNames, meshKeyInfo);
            mbp.addMetricParams(meshQueryInput);

            //Service Engine
            LinkedHashMap<String, String> seKeyInfo = new LinkedHashMap<String, String>();
            seKeyInfo.put("Name", null);
            List<String> seColNames = new ArrayList<String>();
            seColNames.add("activeRequests.value");
            seColNames.add("fault.count");
            seColNames.add("postProcessingTime.averageTime");
            seColNames.add("requestProcessingTime.averageTime");
            // message.count and post.count are read by getRealtimeServiceEngineMetrics, which
            // defaults each to zero when it is missing.
            seColNames.add("message.count");
            seColNames.add("post.count");

            MetricQueryInput seQueryInput = new MetricQueryInput(scaInfrastructure.getTargetType() + ":soainfra_message_processing_rollup",seColNames, seKeyInfo);
            mbp.addMetricParams(seQueryInput);

            //Bindings
            LinkedHashMap<String, String> bindingKeyInfo = new LinkedHashMap<String, String>();
            bindingKeyInfo.put("Name", null);
            bindingKeyInfo.put("Parent", null);
            List<String> bindingColNames = new ArrayList<String>();
            bindingColNames.add("Errors.count");
            bindingColNames.add("processRequests.averageTime");
            // processRequests.completed is what getRealtimeBindingMetrics passes to
            // setNoOfReqProcessedPerSec for each binding.
            bindingColNames.add("processRequests.completed");

            MetricQueryInput bindingQueryInput = new MetricQueryInput(scaInfrastructure.getTargetType() + ":soainfra_aggregatebindings_rollup",bindingColNames, bindingKeyInfo);
            mbp.addMetricParams(bindingQueryInput);

            // Runs the three queries together; the rows are read back by the same metric names
            // right after.
            mbp.queryMetrics();

            List<Map<String, Object>> meshMetrics = mbp.getMetricRows(scaInfrastructure.getTargetType() + ":soainfra_mesh_rollup");
            List<Map<String, Object>> seMetrics = mbp.getMetricRows(scaInfrastructure.getTargetType() + ":soainfra_message_processing_rollup");
            List<Map<String, Object>> bindingMetrics = mbp.getMetricRows(scaInfrastructure.getTargetType() + ":soainfra_aggregatebindings_rollup");
            // The keys match those of getReqProcessingMetrics, so a caller can read both results
            // the same way apart from the throughput entries.
            result.put("mesh_metrics", meshMetrics);
            result.put("se_metrics", seMetrics);
            result.put("binding_metrics", bindingMetrics);

        }
        catch(Throwable ex) {
                // Here the failure is only printed to standard error, not logged; the returned map
                // is empty if the query phase failed.
                ex.printStackTrace();
        }

        return result;
    }

    /**
     * parses the mesh metrics data and returns the mesh values keyed by name
     */
    public static Map<String, Object> getMeshMetrics(List<Map<String, Object>> meshMetrics, List<Map<String, Object>> meshThroughputMetrics) {

        // In repository-less mode the real-time rows have other column names and no throughput
        // list, so parsing goes to the real-time variant and meshThroughputMetrics is not read.
        if(EMServletUtil.isEMRepositoryless()){
            return getRealtimeMeshMetrics(meshMetrics);
        }

        // Flat map of display values keyed by PostsAvg, RequestsAvg, MeshActive, MeshErrors and
        // MeshThroughput; a key is missing if its list was empty.
        Map<String, Object> meshMap = new HashMap<String, Object>();
        try{

            Object o = null;

            _sLog.debug("getMeshMetrics - meshMetrics :" + meshMetrics);
            // Every row writes the same four keys, so with several rows the last one wins; a null
            // meshMetrics list throws here and the catch returns an empty map.
            for (Map<String, Object> memberMetric : meshMetrics) {
                o = memberMetric.get("Posts.deltaAverageTime");
                // A missing column is stored as the String "0", while present values keep the
                // row's own object type, so callers may see either a String or a Number.
                o = (o == null) ? "0" : o;
                meshMap.put("PostsAvg", o);
                o = memberMetric.get("Requests.deltaAverageTime");
                o = (o == null) ? "0" : o;
                meshMap.put("RequestsAvg", o);
                o = memberMetric.get("Mesh.deltaActive");
                o = (o == null) ? "0" : o;
                meshMap.put("MeshActive", o);
                o = memberMetric.get("Mesh.deltaErrors");
                o = (o == null) ? "0" : o;
                meshMap.put("MeshErrors", o);
            }


            _sLog.debug("getMeshMetrics - Throughput Metrics:" + meshThroughputMetrics);
            // The throughput list is processed after the minute-level loop; if it is null or
            // throws, the four mesh keys already stored are still returned.
            for (Map<String, Object> memberMetric : meshThroughputMetrics) {
                o = memberMetric.get("Mesh.throughput");
                o = (o == null) ? "0" : o;
                meshMap.put("MeshThroughput", o);
            }

        }
        catch(Throwable ex){
            _sLog.error("Exception in getMeshMetrics ", ex);
        }
        // Holds any keys written before a failure, since the catch only logs.
        return meshMap;
    }


    /**
     * parses the real time mesh metrics data and returns the mesh values keyed by name
     */
    public static Map<String, Object> getRealtimeMeshMetrics(List<Map<String, Object>> meshMetrics) {

        // Same output keys as getMeshMetrics, so callers can read the map the same way in either
        // mode.
        Map<String, Object> meshMap = new HashMap<String, Object>();
        try{

            Object o = null;

            _sLog.debug("getMeshMetrics - meshMetrics :" + meshMetrics);
            // Each row overwrites the keys, so only the last mesh row's values remain; missing
            // columns become the String "0".
            for (Map<String, Object> memberMetric : meshMetrics) {
                o = memberMetric.get("Posts.averageTime");
                o = (o == null) ? "0" : o;
                meshMap.put("PostsAvg", o);
                o = memberMetric.get("Requests.averageTime");
                o = (o == null) ? "0" : o;
                meshMap.put("RequestsAvg", o);
                o = memberMetric.get("Mesh.active");
                o = (o == null) ? "0" : o;
                meshMap.put("MeshActive", o);
                o = memberMetric.get("Mesh.errors");
                o = (o == null) ? "0" : o;
                meshMap.put("MeshErrors", o);
                // In this mode the MeshThroughput key gets the value of Mesh.count, so the same
                // key holds a cumulative count here rather than a throughput from a separate
                // query.
                o = memberMetric.get("Mesh.count");
                o = (o == null) ? "0" : o;
                meshMap.put("MeshThroughput", o);
            }


        }
        catch(Throwable ex){
            _sLog.error("Exception in getMeshMetrics ", ex);
        }
        return meshMap;
    }


    /**
     * parses the service engine metrics data and returns the details of each service engine,
     * keyed by service engine type.
     */
    public static Map<Integer, ServiceEngine> getServiceEngineMetrics(List<Map<String, Object>> seMetrics, List<Map<String, Object>> seThroughputMetrics) {

        // Repository-less data has different column names and no throughput list, so the real-time
        // parser is used and seThroughputMetrics is not read.
        if(EMServletUtil.isEMRepositoryless()){
            return getRealtimeServiceEngineMetrics(seMetrics);
        }

        // Keyed by the ServiceEngine type constant, so there is at most one engine per type; a
        // later row with the same name replaces the earlier one.
        Map<Integer, ServiceEngine> serviceEngineMap = new HashMap<Integer, ServiceEngine>();
        ServiceEngine serviceEngine = null;
        String name = null;
        try{
            int activeReqCnt = 0;
            int faultCount = 0;

            _sLog.debug("getServiceEngineMetrics - Metrics :" + seMetrics);
            for (Map<String, Object> memberMetric : seMetrics) {
                serviceEngine = new ServiceEngine();
                // Unboxes without a null check: a row lacking this column throws, the catch logs
                // it, and the method returns only the engines stored from earlier rows.
                activeReqCnt = ((Number)memberMetric.get("activeRequests.value")).intValue();
                // Counters are set only when positive, so zero or negative values leave the
                // engine's own default.
                if ( activeReqCnt > 0){
                   serviceEngine.setNoOfActiveReq(activeReqCnt);
                }

                // The average times are optional: a null column is skipped, and only a positive
                // value is set, for example 0.0 leaves the default.
                if(memberMetric.get("request.deltaAverageTime") != null){
                    double avgReqProcessingTime1 = ((Number)memberMetric.get("request.deltaAverageTime")).doubleValue();
                    if ( avgReqProcessingTime1 > 0){
                        serviceEngine.setAvgReqProcessingTime(avgReqProcessingTime1);
                    }
                }

                if(memberMetric.get("post.deltaAverageTime") != null){
                    double avgPostProcessingTime = ((Number)memberMetric.get("post.deltaAverageTime")).doubleValue();
                    if ( avgPostProcessingTime > 0){
                        serviceEngine.setAvgReqPostProcessingTime(avgPostProcessingTime);
                    }
                }

                // Also unboxed without a null check, so a row missing fault.deltaCompleted ends
                // the loop the same way as a missing active request count.
                faultCount = ((Number)memberMetric.get("fault.deltaCompleted")).intValue();
                if ( faultCount > 0){
                    serviceEngine.setFaultCount(faultCount);
                }
                // Name is compared case-insensitively, so "BPEL" and "bpel" both map to SE_BPEL; a
                // null name matches no branch.
                name = (String)memberMetric.get("Name");

                if ("bpel".equalsIgnoreCase(name)){
                    serviceEngine.setType(ServiceEngine.SE_BPEL);
                }
                else if("mediator".equalsIgnoreCase(name)){
                    serviceEngine.setType(ServiceEngine.SE_MEDIATOR);
                }
                else if("workflow".equalsIgnoreCase(name)){
                    serviceEngine.setType(ServiceEngine.SE_WORKFLOW);
                }else if("decision".equalsIgnoreCase(name)){
                    serviceEngine.setType(ServiceEngine.SE_DECISION);
                }else if("spring".equalsIgnoreCase(name)){
                    serviceEngine.setType(ServiceEngine.SE_SPRING);
                }
                // An engine whose name matched none of the five types has no type and is dropped
                // here; only a debug line records it.
                if (serviceEngine.getType() != null){
                    serviceEngineMap.put(serviceEngine.getType(), serviceEngine);
                }
                else{
                    _sLog.debug("Invalid service engine found from the metrics");
                }
            }

            // The throughput pass runs after all engines exist, because it can only update engines
            // already in the map.
            double noOfRequestsPerSecond = 0;
            _sLog.debug("getServiceEngineMetrics - throughput Metrics :" + seThroughputMetrics);
            for (Map<String, Object> memberMetric : seThroughputMetrics) {
                // Reset per row so a row with no throughput columns stores 0 instead of the
                // previous row's rate.
                noOfRequestsPerSecond = 0;

                if(memberMetric.get("request.throughput") != null){
                    noOfRequestsPerSecond = ((Number)memberMetric.get("request.throughput")).doubleValue();
                }

                // Request and post rates are summed into one figure: request.throughput 2.5 and
                // post.throughput 1.0 give 3.5 per second; if either is null it adds nothing.
                if(memberMetric.get("post.throughput") != null){
                    noOfRequestsPerSecond += ((Number)memberMetric.get("post.throughput")).doubleValue();
                }

                // If the name matches no engine, serviceEngine stays null and this row's rate is
                // not stored.
                serviceEngine = null;
                name = (String)memberMetric.get("Name");
                if ("bpel".equalsIgnoreCase(name)){
                    serviceEngine = serviceEngineMap.get(ServiceEngine.SE_BPEL);
                }
                else if("mediator".equalsIgnoreCase(name)){
                    serviceEngine = serviceEngineMap.get(ServiceEngine.SE_MEDIATOR);
                }
                else if("workflow".equalsIgnoreCase(name)){
                    serviceEngine = serviceEngineMap.get(ServiceEngine.SE_WORKFLOW);
                }
                else if("decision".equalsIgnoreCase(name)){
                    serviceEngine = serviceEngineMap.get(ServiceEngine.SE_DECISION);
                }
                else if("spring".equalsIgnoreCase(name)){
                    serviceEngine = serviceEngineMap.get(ServiceEngine.SE_SPRING);
                }
                // The null check guards against an unknown name or an engine that had no row in the
                // minute-level loop.
                if(serviceEngine != null){
                    serviceEngine.setNoOfReqProcessedPerSec(noOfRequestsPerSecond);
                }
            }

        }
        catch (Throwable ex){
            // A failure in either loop keeps every engine stored so far, with or without its
            // throughput.
            _sLog.error("Exception in getServiceEngineMetrics ", ex);
        }
        return serviceEngineMap;
    }

    /**
     * Parse and return the real time service engine metrics
     */
    public static Map<Integer, ServiceEngine> getRealtimeServiceEngineMetrics(List<Map<String, Object>> seMetrics) {

        // Each engine gets the same type mapping as in getServiceEngineMetrics; only the source
        // columns differ, and there is no throughput pass.
        Map<Integer, ServiceEngine> serviceEngineMap = new HashMap<Integer, ServiceEngine>();
        ServiceEngine serviceEngine = null;
        String name = null;
        try{
            int activeReqCnt = 0;
            int faultCount = 0;

            _sLog.debug("getServiceEngineMetrics - Metrics :" + seMetrics);
            for (Map<String, Object> memberMetric : seMetrics) {
                serviceEngine = new ServiceEngine();
                // As in getServiceEngineMetrics, a missing activeRequests.value or fault.count
                // throws and stops parsing with the engines found so far.
                activeReqCnt = ((Number)memberMetric.get("activeRequests.value")).intValue();
                if ( activeReqCnt > 0){
                    serviceEngine.setNoOfActiveReq(activeReqCnt);
                }

                if(memberMetric.get("requestProcessingTime.averageTime") != null){
                    double avgReqProcessingTime1 = ((Number)memberMetric.get("requestProcessingTime.averageTime")).doubleValue();
                    if ( avgReqProcessingTime1 > 0){
                        serviceEngine.setAvgReqProcessingTime(avgReqProcessingTime1);
                    }
                }

                if(memberMetric.get("postProcessingTime.averageTime") != null){
                    double avgPostProcessingTime = ((Number)memberMetric.get("postProcessingTime.averageTime")).doubleValue();
                    if ( avgPostProcessingTime > 0){
                        serviceEngine.setAvgReqPostProcessingTime(avgPostProcessingTime);
                    }
                }

                faultCount = ((Number)memberMetric.get("fault.count")).intValue();
                if ( faultCount > 0){
                    serviceEngine.setFaultCount(faultCount);
                }

                // message.count and post.count are optional and default to 0; both are printed,
                // but only message.count is stored on the engine.
                int noOfRequests = 0;
                if(memberMetric.get("message.count") != null){
                    noOfRequests = ((Number)memberMetric.get("message.count")).intValue();
                }

                int noOfPosts = 0;
                if(memberMetric.get("post.count") != null){
                    noOfPosts = ((Number)memberMetric.get("post.count")).intValue();
                }

                System.out.println("The number of requests in message processing = " + noOfRequests);
                System.out.println("The number of posts in message processing = " + noOfPosts);

                // Set even when it is zero, unlike the other counters, so every engine in this
                // mode carries a processed-request count.
                serviceEngine.setNoOfRequestsProcessed(noOfRequests);

                name = (String)memberMetric.get("Name");

                if ("bpel".equalsIgnoreCase(name)){
                    serviceEngine.setType(ServiceEngine.SE_BPEL);
                }
                else if("mediator".equalsIgnoreCase(name)){
                    serviceEngine.setType(ServiceEngine.SE_MEDIATOR);
                }
                else if("workflow".equalsIgnoreCase(name)){
                    serviceEngine.setType(ServiceEngine.SE_WORKFLOW);
                }else if("decision".equalsIgnoreCase(name)){
                    serviceEngine.setType(ServiceEngine.SE_DECISION);
                }else if("spring".equalsIgnoreCase(name)){
                    serviceEngine.setType(ServiceEngine.SE_SPRING);
                }
                // Rows whose name matches no known engine are left out of the map and logged at
                // debug level.
                if (serviceEngine.getType() != null){
                    serviceEngineMap.put(serviceEngine.getType(), serviceEngine);
                }
                else{
                    _sLog.debug("Invalid service engine found from the metrics");
                }
            }




        }
        catch (Throwable ex){
            _sLog.error("Exception in getServiceEngineMetrics ", ex);
            ex.printStackTrace();
        }
        return serviceEngineMap;
    }

    /**
     * parses the binding metrics data and returns the details of each binding,
     * keyed by binding type.
     */
    public static Map<Integer, Binding> getBindingMetrics(List<Map<String, Object>> bindingMetrics, List<Map<String, Object>> bindingThroughputMetrics) {

        // Repository-less rows use other column names and no throughput list, so
        // bindingThroughputMetrics is ignored in that mode.
        if(EMServletUtil.isEMRepositoryless()){
            return getRealtimeBindingMetrics(bindingMetrics);
        }

        // Keyed by the four Binding type constants (WS and JCA, each inbound or outbound), so
        // later rows for the same combination replace earlier ones.
        Map<Integer, Binding> bindingMap = new HashMap<Integer, Binding>();
        Binding binding = null;
        String name = null;
        String parent = null;
        String tokens[] = null;
        String type = null;
        try{
            int faultCount = 0;

            _sLog.debug("getBindingMetrics - Metrics :" + bindingMetrics);
            // A null bindingMetrics list throws here and the catch returns an empty map.
            for (Map<String, Object> memberMetric : bindingMetrics) {
                binding = new Binding();
                // Both this average time and Errors.deltaCount are unboxed without a null check,
                // so a row missing either one stops the loop with the bindings stored so far.
                double avgReqProcessingTime1 = ((Number)memberMetric.get("processRequests.deltaAverageTime")).doubleValue();
                if ( avgReqProcessingTime1 > 0){
                    binding.setAvgReqProcessingTime(avgReqProcessingTime1);
                }

                faultCount = ((Number)memberMetric.get("Errors.deltaCount")).intValue();
                if ( faultCount > 0){
                    binding.setErrors(faultCount);
                }
                name = (String)memberMetric.get("Name");
                parent = (String)memberMetric.get("Parent");
                // the binding direction is the last segment of the parent path
                tokens = parent.split("/");
                // For a Parent of "a/b/inbound" the tokens are a, b, inbound and the type is
                // "inbound"; a null Parent throws and stops parsing.
                type = tokens[tokens.length - 1];
                if ("ws".equalsIgnoreCase(name) && "inbound".equalsIgnoreCase(type)){
                    binding.setType(Binding.BINDING_WS_INBOUND);
                }
                else if("ws".equalsIgnoreCase(name) && "outbound".equalsIgnoreCase(type)){
                    binding.setType(Binding.BINDING_WS_OUTBOUND);
                }
                else if("jca".equalsIgnoreCase(name) && "inbound".equalsIgnoreCase(type)){
                    binding.setType(Binding.BINDING_JCA_INBOUND);
                }else if("jca".equalsIgnoreCase(name) && "outbound".equalsIgnoreCase(type)){
                    binding.setType(Binding.BINDING_JCA_OUTBOUND);
                }
                // Only a Name of ws or jca combined with an inbound or outbound direction yields a
                // type; any other pair is logged and dropped.
                if (binding.getType() != null){
                    bindingMap.put(binding.getType(), binding);
                }
                else{
                    _sLog.debug("Invalid Binding found from the metrics");
                }
            }

            // The throughput pass must follow the first loop because it looks up bindings already
            // placed in bindingMap.
            double noOfRequestsPerSecond = 0;
            _sLog.debug("getBindingMetrics - Throughput Metrics :" + bindingThroughputMetrics);
            // If no branch matches, binding stays null and this row's throughput is not stored.
            for (Map<String, Object> memberMetric : bindingThroughputMetrics) {
                binding = null;
                // The same Name and Parent matching as above selects the binding whose throughput
                // this row carries.
                name = (String)memberMetric.get("Name");
                parent = (String)memberMetric.get("Parent");
                tokens = parent.split("/");
                type = tokens[tokens.length - 1];
                if ("ws".equalsIgnoreCase(name) && "inbound".equalsIgnoreCase(type)){
                    binding = bindingMap.get(Binding.BINDING_WS_INBOUND);
                }
                else if("ws".equalsIgnoreCase(name) && "outbound".equalsIgnoreCase(type)){
                    binding = bindingMap.get(Binding.BINDING_WS_OUTBOUND);
                }
                else if("jca".equalsIgnoreCase(name) && "inbound".equalsIgnoreCase(type)){
                    binding = bindingMap.get(Binding.BINDING_JCA_INBOUND);
                }else if("jca".equalsIgnoreCase(name) && "outbound".equalsIgnoreCase(type)){
                    binding = bindingMap.get(Binding.BINDING_JCA_OUTBOUND);
                }
                // A rate is stored only for a known binding with a non-null, positive value; zero
                // or negative rates leave the binding's default.
                if(memberMetric.get("activeRequests.throughput") != null && binding != null){
                    noOfRequestsPerSecond = ((Number)memberMetric.get("activeRequests.throughput")).doubleValue();
                    if(noOfRequestsPerSecond > 0){
                        binding.setNoOfReqProcessedPerSec(noOfRequestsPerSecond);
                    }
                }
            }

        }
        catch (Throwable ex){
            _sLog.error("Exception in getBindingMetrics ", ex);
        }
        return bindingMap;
    }

    /**
     * Parse and return the real time binding metrics
     */
    public static Map<Integer, Binding> getRealtimeBindingMetrics(List<Map<String, Object>> bindingMetrics) {

        // One pass over the rows, with the request count taken from processRequests.completed
        // instead of a separate throughput list.
        Map<Integer, Binding> bindingMap = new HashMap<Integer, Binding>();
        Binding binding = null;
        String name = null;
        String parent = null;
        String tokens[] = null;
        String type = null;
        try{
            int faultCount = 0;

            _sLog.debug("getBindingMetrics - Metrics :" + bindingMetrics);
            for (Map<String, Object> memberMetric : bindingMetrics) {
                binding = new Binding();
                // processRequests.averageTime and Errors.count are unboxed without null checks, so
                // a row missing either stops parsing and the bindings found so far are returned.
                double avgReqProcessingTime1 = ((Number)memberMetric.get("processRequests.averageTime")).doubleValue();
                if ( avgReqProcessingTime1 > 0){
                    binding.setAvgReqProcessingTime(avgReqProcessingTime1);
                }

                faultCount = ((Number)memberMetric.get("Errors.count")).intValue();
                if ( faultCount > 0){
                    binding.setErrors(faultCount);
                }

                // The completed request count is passed as is to setNoOfReqProcessedPerSec; only
                // positive counts are set, so 0 leaves the default.
                if(memberMetric.get("processRequests.completed") != null && binding != null){
                    int requests = ((Number)memberMetric.get("processRequests.completed")).intValue();
                    if(requests > 0){
                        binding.setNoOfReqProcessedPerSec(requests);
                    }
                }

                name = (String)memberMetric.get("Name");
                parent = (String)memberMetric.get("Parent");
                // The direction is again the last "/" segment of Parent; for example "x/outbound"
                // gives "outbound".
                tokens = parent.split("/");
                type = tokens[tokens.length - 1];
                if ("ws".equalsIgnoreCase(name) && "inbound".equalsIgnoreCase(type)){
                    binding.setType(Binding.BINDING_WS_INBOUND);
                }
                else if("ws".equalsIgnoreCase(name) && "outbound".equalsIgnoreCase(type)){
                     binding.setType(Binding.BINDING_WS_OUTBOUND);
                }
                else if("jca".equalsIgnoreCase(name) && "inbound".equalsIgnoreCase(type)){
                     binding.setType(Binding.BINDING_JCA_INBOUND);
                }else if("jca".equalsIgnoreCase(name) && "outbound".equalsIgnoreCase(type)){
                     binding.setType(Binding.BINDING_JCA_OUTBOUND);
                }
                // Bindings with an unmatched name or direction are not added to the map and only
                // leave a debug line.
                if (binding.getType() != null){
                    bindingMap.put(binding.getType(), binding);
                }
                else{
                    _sLog.debug("Invalid Binding found from the metrics");
                }
            }

        }
        catch (Throwable ex){
            _sLog.error("Exception in getBindingMetrics ", ex);
        }
        return bindingMap;
    }


    /**
     * return a list of top requested composites from the given target,
     * with their number of new instances.
     */
    public static List<Composite> retrieveTopRequestedComposites(SCAInfrastructure scaInfrastructure) {

        _sLog.debug("SOAInfraMetricsHelper::retrieveTopActiveComposites :  Target name: " +
                                  scaInfrastructure.getTargetName() + " Target type: " + scaInfrastructure.getTargetType());

        // Only the instance count column is fetched; the three key columns identify each
        // composite.
        String[] metricCols = new String[] { "composite.instances" };

        // These key values are read back from each row and joined into the composite locator in
        // populateCompositeDetails.
        String[] metricKeyCols = new String[] { "soainfra_domain", "soainfra_composite", "soainfra_composite_revision" };

        // The empty array passes no key values to getMetrics.
        String[] metricKeyColVals = new String[] { };
        List<Composite> compositeList = new ArrayList<Composite>();
        try{
            // Reads the top_requested_composites group of this target; a null result is allowed
            // and gives an empty list.
            List<Map<String, Object>> memberMetrics = MetricUtil.getMetrics(scaInfrastructure, scaInfrastructure.getTargetType() + ":top_requested_composites", metricCols, metricKeyCols, metricKeyColVals);
            _sLog.debug("retrieveTopRequestedComposites:memberMetrics " + memberMetrics);
            Composite composite = null;
            String parent = null;
            int newInstanceCnt = 0;
            if(memberMetrics != null){
                for (Map<String, Object> memberMetric : memberMetrics) {
                    composite = new Composite();
                    // Unboxed without a null check, so a row missing composite.instances stops the
                    // loop and the method returns the composites built so far; only positive
                    // counts are set.
                    newInstanceCnt = ((Number)memberMetric.get("composite.instances")).intValue();
                    if ( newInstanceCnt > 0){
                        composite.setNewInstanceCount(newInstanceCnt);
                    }

                    // Fills domain, name, version and locator from the row's key columns before
                    // the composite is added.
                    populateCompositeDetails((String)memberMetric.get("soainfra_domain"), (String)memberMetric.get("soainfra_composite"), (String)memberMetric.get("soainfra_composite_revision"), composite);
                    compositeList.add(composite);
                }
            }

        }
        catch(Throwable ex){
            _sLog.error("Exception while retrieving top req composite metrics ", ex);
        }

        return compositeList;
    }

    /**
     * return a list of high latency sync composites from the given target,
     * with their average request processing time.
     */
    public static List<Composite> retrieveHighLatencySyncComposites(SCAInfrastructure scaInfrastructure) {

        _sLog.debug("SOAInfraMetricsHelper::retrieveHighLatencySyncComposites :  Target name: " +
                                  scaInfrastructure.getTargetName() + " Target type: " + scaInfrastructure.getTargetType());

        // The sync latency list uses the request delta average time as each composite's processing
        // time.
        String[] metricCols = new String[] { "Requests.deltaAverageTime" };

        String[] metricKeyCols = new String[] { "soainfra_domain", "soainfra_composite", "soainfra_composite_revision" };

        String[] metricKeyColVals = new String[] { };
        List<Composite> compositeList = new ArrayList<Composite>();
        try{
            // Same key columns and empty key value array as retrieveTopRequestedComposites, but
            // the high_latency_sync_composites group.
            List<Map<String, Object>> memberMetrics = MetricUtil.getMetrics(scaInfrastructure, scaInfrastructure.getTargetType() + ":high_latency_sync_composites", metricCols, metricKeyCols, metricKeyColVals);
            _sLog.debug("retrieveHighLatencySyncComposites:memberMetrics " + memberMetrics);
            Composite composite = null;
            String parent = null;
            if(memberMetrics != null){
                for (Map<String, Object> memberMetric : memberMetrics) {
                    composite = new Composite();
                    // Stored without scaling, and only when positive; a missing column throws and
                    // ends the list early.
                    double avgReqProcessingTime = ((Number)memberMetric.get("Requests.deltaAverageTime")).doubleValue();
                    if ( avgReqProcessingTime > 0){
                        composite.setAvgProcessingTime(avgReqProcessingTime);
                    }

                    populateCompositeDetails((String)memberMetric.get("soainfra_domain"), (String)memberMetric.get("soainfra_composite"), (String)memberMetric.get("soainfra_composite_revision"), composite);
                    compositeList.add(composite);
                }
            }
        }
        catch(Throwable ex){
            _sLog.error("Exception while retrieving high latency sync composite metrics ", ex);
        }

        return compositeList;
    }

    /**
     * return a list of high latency async composites from the given target,
     * with their async request processing time.
     */
    public static List<Composite> retrieveHighLatencyAsyncComposites(SCAInfrastructure scaInfrastructure) {

        _sLog.debug("SOAInfraMetricsHelper::retrieveHighLatencyAsyncComposites :  Target name: " +
                                  scaInfrastructure.getTargetName() + " Target type: " + scaInfrastructure.getTargetType());

        // The async list reads the post delta average time instead of the request one.
        String[] metricCols = new String[] { "Posts.deltaAverageTime" };

        String[] metricKeyCols = new String[] { "soainfra_domain", "soainfra_composite", "soainfra_composite_revision" };

        String[] metricKeyColVals = new String[] { };
        List<Composite> compositeList = new ArrayList<Composite>();
        try{
            List<Map<String, Object>> memberMetrics = MetricUtil.getMetrics(scaInfrastructure, scaInfrastructure.getTargetType() + ":high_latency_async_composites", metricCols, metricKeyCols, metricKeyColVals);
            _sLog.debug("retrieveHighLatencyAsyncComposites:memberMetrics " + memberMetrics);
            Composite composite = null;
            String parent = null;
            // Divisor applied to each async average before it is stored.
            final int minToSec= 60;
            if(memberMetrics != null){
                for (Map<String, Object> memberMetric : memberMetrics) {
                    composite = new Composite();
                    double avgReqProcessingTime = ((Number)memberMetric.get("Posts.deltaAverageTime")).doubleValue();
                    if ( avgReqProcessingTime > 0){
                        // The positive average is divided by 60 before it is set, for example
                        // 120.0 is stored as 2.0, unlike the sync list, which stores the raw
                        // value.
                        composite.setAvgProcessingTime(avgReqProcessingTime/minToSec);
                    }

                    populateCompositeDetails((String)memberMetric.get("soainfra_domain"), (String)memberMetric.get("soainfra_composite"), (String)memberMetric.get("soainfra_composite_revision"), composite);
                    compositeList.add(composite);
                }
            }
        }
        catch(Throwable ex){
            _sLog.error("Exception while retrieving high latency async composite metrics ", ex);
        }

        return compositeList;
    }

    /**
     * return a list of faulted composites from the given target,
     * with their fault count.
     */
    public static List<Composite> retrieveTopFaultedComposites(SCAInfrastructure scaInfrastructure) {

        _sLog.debug("SOAInfraMetricsHelper::retrieveTopFaultedComposites :  Target name: " +
                                  scaInfrastructure.getTargetName() + " Target type: " + scaInfrastructure.getTargetType());

        // The fault list reads composite.faults from the top_faulted_composites_delta_rollup
        // group.
        String[] metricCols = new String[] { "composite.faults" };

        String[] metricKeyCols = new String[] { "soainfra_domain", "soainfra_composite", "soainfra_composite_revision" };

        String[] metricKeyColVals = new String[] { };
        List<Composite> compositeList = new ArrayList<Composite>();
        try{
            // Rows come back in the order getMetrics returns them, and the list keeps that order.
            List<Map<String, Object>> memberMetrics = MetricUtil.getMetrics(scaInfrastructure, scaInfrastructure.getTargetType() + ":top_faulted_composites_delta_rollup", metricCols, metricKeyCols, metricKeyColVals);
            _sLog.debug("retrieveTopFaultedComposites :memberMetrics " + memberMetrics);
            Composite composite = null;
            String parent = null;
            int faultCount = 0;
            if(memberMetrics != null){
                for (Map<String, Object> memberMetric : memberMetrics) {
                    composite = new Composite();
                    // Only positive fault counts are set; a missing column throws and the list
                    // holds the composites built before that row.
                    faultCount = ((Number)memberMetric.get("composite.faults")).intValue();
                    if ( faultCount > 0){
                        composite.setFaultCount(faultCount);
                    }

                    populateCompositeDetails((String)memberMetric.get("soainfra_domain"), (String)memberMetric.get("soainfra_composite"), (String)memberMetric.get("soainfra_composite_revision"), composite);
                    compositeList.add(composite);
                }
            }
        }
        catch(Throwable ex){
            _sLog.error("Exception while retrieving most faulted composite metrics ", ex);
        }

        return compositeList;
    }

    private static CompositeDN _buildCompositeDNFromNoun(String domain, String compositeName, String compositeRevision) {

        String compositeDNStr = domain + "/" + compositeName + "!" + compositeRevision;

        return new CompositeDN(compositeDNStr);
    }

    private static CompositeDN _buildCompositeDNFromParts(String name, String domain, String revision) {

        String compositeDNStr = domain + "/" + name + "!" + revision;
        System.out.println("++++++++++++++++++The composite DN String = " + compositeDNStr);
        return new CompositeDN(compositeDNStr);
    }

    /**
     * Shared by the four retrieve methods to copy a row's key columns into a Composite.
     */
    private static void populateCompositeDetails(String domainName, String compositeName, String compositeRevision, Composite composite) {

        // A null composite is ignored rather than causing an error.
        if(composite != null){
            composite.setDomain(domainName);
            // The locator is built as domain, "/", name, "!", revision, so domain "d", name "c"
            // and revision "1.0" give "d/c!1.0".
            String compositeDNStr = domainName + "/" + compositeName + "!" + compositeRevision;
            composite.setName(compositeName);
            composite.setVersion(compositeRevision);
            // The same joined string is parsed into a CompositeDN; null parts end up in it as the
            // text "null" because string concatenation turns them into that word.
            composite.setCompositeDN( CompositeDN.parseLocatorFormat(compositeDNStr));
        }
    }
}
