/*
 * Adapts the JobsConfig service, which is looked up from the servlet context, to the REST
 * controller's needs. Each public method first runs AuthUtils.accessCheck, then fetches the
 * service, calls it and wraps the returned objects in Json* types. Context results also get
 * dispatcher data loaded through RepositoryService. Single set and delete turn a FAILURE bulk
 * result into a thrown exception, while the bulk variants return the per-item envelope instead.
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
import oracle.sysman.core.jobs.monitoring.service.repository.RepositoryService;
import oracle.sysman.core.jobs.monitoring.service.repository.RepositoryServiceImpl;
import oracle.sysman.core.jobs.utils.AuthUtils;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emdrep.jobs.config.JobsConfigService;
import oracle.sysman.emdrep.jobs.config.api.BulkResult;
import oracle.sysman.emdrep.jobs.config.api.JobsConfig;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterMetadata;
import oracle.sysman.emdrep.jobs.config.api.ParameterValue;
import oracle.sysman.emdrep.jobs.config.api.exception.JobsConfigException;

/**
 * Implementation of all functions for working with job system configuration parameters.
 */
public class JobsConfigurationProcessorImpl implements JobsConfigurationProcessor {
    /**
     * Servlet context used by getJobsConfigService to look the service up again on every call; the
     * service is never cached here.
     */
    private ServletContext ctx;
    private RepositoryService repositoryService;

    public JobsConfigurationProcessorImpl(ServletContext ctx) {
	this.ctx = ctx;
	// ctx must be assigned first because getJobsConfigService reads it; if the service is not
	// registered yet, construction itself throws JobsConfigException.
	this.repositoryService = new RepositoryServiceImpl(getJobsConfigService());
    }

    /**
     * Load dispatcher data for LOCAL_DISPATCHER and REMOTE_DISPATCHER and return given context
     *
     * @param dispatcher jsonContext
     * @return loaded jsonContext
     */
    private JsonParameterContext loadDispatcherData(JsonParameterContext dispatcher) {
	// Only LOCAL_DISPATCHER and REMOTE_DISPATCHER contexts get extra data, and other types pass
	// through untouched; the same object is mutated and returned so this can serve as a stream map
	// step.
	if (dispatcher.getType() == ParameterContext.Type.LOCAL_DISPATCHER) repositoryService.loadLocalDispatcherData(dispatcher);
	else if (dispatcher.getType() == ParameterContext.Type.REMOTE_DISPATCHER) repositoryService.loadRemoteDispatcherData(dispatcher);
	return dispatcher;
    }

    @Override
    public ResourceListResult<JsonParameterContext> listContexts() {
	// The access check runs before any service lookup, so a rejected caller never reaches the
	// configuration service.
	AuthUtils.accessCheck();
	return new ResourceListResult<>(getJobsConfigService().listContexts().stream()
		.map(JsonParameterContext::new)
		.map(this::loadDispatcherData)
		.collect(Collectors.toList()));
    }

    @Override
    public ParameterContext getContext(String ctxName) {
	AuthUtils.accessCheck();
	// Same per-context steps as listContexts (wrap, then load dispatcher data), applied to the
	// single named context.
	return loadDispatcherData(new JsonParameterContext(getJobsConfigService().getContext(ctxName)));
    }

    @Override
    public ResourceListResult<JsonParameterValue> listContextParams(String contextName, boolean withDispatcherValues) {
	AuthUtils.accessCheck();
	// The dispatcher flag is decided by the service call itself, and each returned value is only
	// wrapped for JSON.
	return new ResourceListResult<>(getJobsConfigService().listContextParams(contextName, withDispatcherValues)
		.stream().map(JsonParameterValue::new).collect(Collectors.toList()));
    }

    @Override
    public ParameterValue getParam(String ctxName, String paramName, boolean withDispatcherValue) {
	AuthUtils.accessCheck();
	JobsConfig service = getJobsConfigService();
	return new JsonParameterValue(service.getParam(ctxName, paramName, withDispatcherValue));
    }


    @Override
    public JsonBulkResult<ParameterValue> getParams(Collection<JsonParameterKey> params, boolean withDispatcherValues) {
	AuthUtils.accessCheck();
	BulkResult<ParameterValue> bulkResult = getJobsConfigService().getParams(params, withDispatcherValues);
	// The key argument is ignored; each per-item entry becomes a JsonBulkGetResultItem, and
	// per-item failures stay in the envelope rather than being thrown.
	return JsonBulkResult.fromResult(bulkResult,
		(k,v) -> new JsonBulkGetResultItem(v));
    }

    @Override
    @SneakyThrows
    public ParameterValue setParam(String ctxName, String paramName, Object oldValue, Object newValue) {
	AuthUtils.accessCheck();
	JobsConfig service = getJobsConfigService();
	BulkResult<ParameterValue> result = service.setParam(ctxName, paramName, oldValue, newValue);
	// The service answers with a bulk result even for one parameter, so the problem is looked up
	// by this same context/parameter key.
	if(result.getStatus() == BulkResult.Status.FAILURE) {
	    BulkResult.Problem problem = result.getProblem(ctxName, paramName);
	    JobsConfigException ex = problem.getException();
	    // A JobsConfigException from the problem is rethrown as is, so the controller's
	    // launderException can map it (for example a ConcurrencyViolationException becomes 412);
	    // otherwise a generic 500 carries the problem message.
	    throw (ex != null)? ex : new JobServiceException(500, "InternalServerError", "Update request failed: " + problem.getMessage());
	}
	// On success the result is read back under the same key used for the request.
	return new JsonParameterValue(result.getResult(ctxName, paramName));
    }

    @Override
    public JsonBulkResult<ParameterValue> setParams(JsonBulkUpdateRequestBody params) {
	AuthUtils.accessCheck();
	// Items go straight to the service; the controller turns a 200 from this into 207.
	BulkResult<ParameterValue> bulkResult = getJobsConfigService().setParams(params.getItems());
	return JsonBulkResult.fromResult(bulkResult,
		(k,v) -> new JsonBulkGetResultItem(v));
    }

    @Override
    @SneakyThrows
    public void deleteParam(String ctxName, String paramName, Object oldValue) {
	AuthUtils.accessCheck();
	JobsConfig service = getJobsConfigService();
	// Mirrors setParam's failure handling but has nothing to return on success.
	BulkResult<Void> result = service.deleteParam(ctxName, paramName, oldValue);
	if(result.getStatus() == BulkResult.Status.FAILURE) {
	    BulkResult.Problem problem = result.getProblem(ctxName, paramName);
	    JobsConfigException ex = problem.getException();
	    throw (ex != null)? ex : new JobServiceException(500, "InternalServerError", "Delete request failed: " + problem.getMessage());
	}
    }

    @Override
    public JsonBulkResult<Void> deleteParams(JsonBulkUpdateRequestBody params) {
	AuthUtils.accessCheck();
	JobsConfig service = getJobsConfigService();
	// fromVoidResult is used because deletes yield no per-item value, only status and problems.
	return JsonBulkResult.fromVoidResult(service.deleteParams(params.getItems()));
    }

    @Override
    public ResourceListResult<JsonParameterMetadata> listMetadata() {
	AuthUtils.accessCheck();
	return new ResourceListResult<>(getJobsConfigService().listParameterMetadata()
		.stream().map(JsonParameterMetadata::new).collect(Collectors.toList()));
    }

    @Override
    public JsonParameterMetadata getMetadata(String paramName) {
	AuthUtils.accessCheck();
	// No null check is made here; a missing parameter is left to the service, whose
	// MetadataNotFoundException the controller maps to a resource error.
	ParameterMetadata metadata = getJobsConfigService().getParameterMetadata(paramName);
	JsonParameterMetadata jsonMetadata = new JsonParameterMetadata(metadata);
	return jsonMetadata;
    }

    @Override
    public void reloadAllContexts() {
	AuthUtils.accessCheck();
	// Reload calls only delegate after the access check.
	getJobsConfigService().reloadAllContexts();
    }

    @Override
    public void reloadContext(String ctxName) {
	AuthUtils.accessCheck();
	getJobsConfigService().reloadContext(ctxName);
    }

    @Override
    public void reloadMetadata() {
	AuthUtils.accessCheck();
	getJobsConfigService().reloadMetadata();
    }

    private JobsConfig getJobsConfigService() {
	// Lookup uses the JobsConfigService class name as key; a null result becomes a
	// JobsConfigException, which the controller maps to a system error.
	JobsConfig service = (JobsConfig) ServiceUtil.getService(ctx, JobsConfigService.class.getName());
	if (service == null) {
	    throw new JobsConfigException("Unable to obtain Job Config Service instance");
	}
	return service;
    }
}
