/*
 * Implements the configuration operations by delegating each call to the jobs configuration
 * service found through the servlet context, then wrapping what comes back in the JSON-facing data
 * types. Each method fetches the service afresh through getJobsConfigService, so no service
 * reference is kept between calls. Lists become ResourceListResult wrappers, single values become
 * JsonParameterValue, and bulk results become JsonBulkResult with per-key items. The single set
 * and delete operations turn a FAILURE status into a thrown exception instead of returning it.
 */
package oracle.sysman.core.jobs.configuration.processor;

import java.util.Collection;
import java.util.stream.Collectors;

import javax.servlet.ServletContext;

import lombok.SneakyThrows;

import oracle.sysman.core.jobs.configuration.data.JsonBulkGetResultItem;
import oracle.sysman.core.jobs.configuration.data.JsonBulkResult;
import oracle.sysman.core.jobs.configuration.data.JsonBulkUpdateRequestBody;
import oracle.sysman.core.jobs.configuration.data.JsonParameterContext;
import oracle.sysman.core.jobs.configuration.data.JsonParameterKey;
import oracle.sysman.core.jobs.configuration.data.JsonParameterMetadata;
import oracle.sysman.core.jobs.configuration.data.JsonParameterValue;
import oracle.sysman.core.jobs.exceptions.JobServiceException;
import oracle.sysman.core.jobs.model.result.ResourceListResult;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emdrep.jobs.config.JobsConfigService;
import oracle.sysman.emdrep.jobs.config.api.BulkResult;
import oracle.sysman.emdrep.jobs.config.api.JobsConfig;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterMetadata;
import oracle.sysman.emdrep.jobs.config.api.ParameterValue;
import oracle.sysman.emdrep.jobs.config.api.exception.JobsConfigException;

public class JobsConfigurationProcessorImpl implements JobsConfigurationProcessor {

    /**
     * The only state the processor holds; every service lookup goes through it.
     */
    private ServletContext ctx;

    public JobsConfigurationProcessorImpl(ServletContext ctx) {
        this.ctx = ctx;
    }

    @Override
    public ResourceListResult<JsonParameterContext> listContexts() {
        // Each context the service lists is rewrapped as JsonParameterContext, which adds its self
        // link; the order follows the service's list.
        return new ResourceListResult<>(
                getJobsConfigService()
                        .listContexts()
                        .stream()
                        .map(JsonParameterContext::new)
                        .collect(Collectors.toList())
        );
    }

    @Override
    public ParameterContext getContext(String ctxName) {
        // The JsonParameterContext wrapper adds a self link built from the context name.
        return new JsonParameterContext(getJobsConfigService().getContext(ctxName));
    }

    @Override
    public ResourceListResult<JsonParameterValue> listContextParams(String ctxName, boolean withDetails) {
        return new ResourceListResult<>(
                getJobsConfigService()
                        .listContextParams(ctxName, withDetails)
                        .stream()
                        .map(JsonParameterValue::new)
                        .collect(Collectors.toList())
        );
    }

    @Override
    public ParameterValue getParam(String ctxName, String paramName, boolean withDetails) {
        JobsConfig service = getJobsConfigService();
        return new JsonParameterValue(service.getParam(ctxName, paramName, withDetails));
    }

    @Override
    public JsonBulkResult<ParameterValue> getParams(Collection<JsonParameterKey> params, boolean withDetails) {
        BulkResult<ParameterValue> bulkResult = getJobsConfigService().getParams(params, withDetails);
        // Successful keys become JsonBulkGetResultItem entries built from the value alone; keys
        // with a problem are turned into error items by JsonBulkResult itself.
        return JsonBulkResult.fromResult(bulkResult, (k, v) -> new JsonBulkGetResultItem(v));
    }

    /**
     * SneakyThrows lets the stored JobsConfigException be thrown even if it is a checked type,
     * since the interface method declares none.
     */
    @SneakyThrows
    @Override
    public ParameterValue setParam(String ctxName, String paramName, Object oldValue, Object newValue) {
        JobsConfig service = getJobsConfigService();
        BulkResult<ParameterValue> result = service.setParam(ctxName, paramName, oldValue, newValue);
        
        // A single-key update still returns a BulkResult, so failure is detected through its
        // status and the problem is looked up under the same context and parameter name; a stored
        // exception is rethrown as is, otherwise a generic 500 carries the problem message.
        if(result.getStatus() == BulkResult.Status.FAILURE) {
            BulkResult.Problem problem = result.getProblem(ctxName, paramName);
            JobsConfigException ex = problem.getException();
            throw ex != null ? ex : new JobServiceException(500, "InternalServerError", "Update request failed: " + problem.getMessage());
        }
        
        // Reached only when the status is not FAILURE; the value is read back under the same key
        // and wrapped with its self link.
        return new JsonParameterValue(result.getResult(ctxName, paramName));
    }

    @Override
    public JsonBulkResult<ParameterValue> setParams(JsonBulkUpdateRequestBody params) {
        BulkResult<ParameterValue> bulkResult = getJobsConfigService().setParams(params.getItems());
        // Uses the same item converter as getParams, so successful updates are reported with the
        // value the service returned.
        return JsonBulkResult.fromResult(bulkResult, (k, v) -> new JsonBulkGetResultItem(v));
    }

    @SneakyThrows
    @Override
    public void deleteParam(String ctxName, String paramName, Object oldValue) {
        JobsConfig service = getJobsConfigService();
        BulkResult<Void> result = service.deleteParam(ctxName, paramName, oldValue);
        
        // Same failure handling as setParam, but nothing is returned on success.
        if(result.getStatus() == BulkResult.Status.FAILURE) {
            BulkResult.Problem problem = result.getProblem(ctxName, paramName);
            JobsConfigException ex = problem.getException();
            throw ex != null ? ex : new JobServiceException(500, "InternalServerError", "Delete request failed: " + problem.getMessage());
        }
    }

    @Override
    public JsonBulkResult<Void> deleteParams(JsonBulkUpdateRequestBody params) {
        JobsConfig service = getJobsConfigService();
        // fromVoidResult gives every successful key a default 200 OK item, since there is no data
        // to convert.
        return JsonBulkResult.fromVoidResult(service.deleteParams(params.getItems()));
    }

    @Override
    public JsonParameterMetadata getMetadata(String paramName) {
        ParameterMetadata metadata = getJobsConfigService().getParameterMetadata(paramName);
        JsonParameterMetadata jsonMetadata = new JsonParameterMetadata(metadata);
        return jsonMetadata;
    }

    @Override
    public void reloadAllContexts() {
        getJobsConfigService().reloadAllContexts();
    }
    @Override
    public void reloadContext(String ctxName) {
        getJobsConfigService().reloadContext(ctxName);
    }
    @Override
    public void reloadMetadata() {
        getJobsConfigService().reloadMetadata();
    }

    private JobsConfig getJobsConfigService() {
        // Looks the service up by the JobsConfigService class name and casts it to JobsConfig; an
        // object of another type registered under that name fails here with ClassCastException.
        return (JobsConfig) ServiceUtil.getService(ctx, JobsConfigService.class.getName());
    }
}
