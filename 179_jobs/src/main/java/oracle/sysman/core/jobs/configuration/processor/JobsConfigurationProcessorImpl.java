/*
 * Exposes job configuration operations (contexts, parameters, parameter metadata and reloads) by
 * delegating to the JobsConfig service found in the servlet context and wrapping its results in
 * JSON-facing types. Every operation looks that service up afresh. The JobConnectionService is
 * built once and shared by all instances. Contexts returned to callers are first enriched with
 * dispatcher data through a RepositoryService made in the constructor. Single-parameter set and
 * delete turn a FAILURE status into a thrown exception, while the bulk variants hand back per-item
 * outcomes wrapped as JsonBulkResult.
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
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.jobs.JobConnectionService;
import oracle.sysman.emdrep.jobs.config.JobsConfigService;
import oracle.sysman.emdrep.jobs.config.api.BulkResult;
import oracle.sysman.emdrep.jobs.config.api.JobsConfig;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterMetadata;
import oracle.sysman.emdrep.jobs.config.api.ParameterValue;
import oracle.sysman.emdrep.jobs.config.api.exception.JobsConfigException;

public class JobsConfigurationProcessorImpl implements JobsConfigurationProcessor
{
    /**
     * Read by getJobsConfigService on every call, so it must be assigned before that method is
     * first used.
     */
    private ServletContext ctx;
    /**
     * Used only by loadDispatcherData to add dispatcher details to contexts.
     */
    private RepositoryService repositoryService;
    private final static Object LOCK_CONN = new Object();
    /**
     * Static, so one instance serves every processor. Volatile, so a thread that sees it non-null
     * also sees the fully constructed object that double-checked locking publishes.
     */
    private volatile static JobConnectionService connSvc = null;

    public JobsConfigurationProcessorImpl(ServletContext ctx)
    {
        this.ctx = ctx;
        // The order matters: ctx is assigned on the line above because getJobsConfigService reads
        // the field, and would otherwise look up with a null context.
        this.repositoryService = new RepositoryServiceImpl(ctx, getJobsConfigService(), getJobConnectionService(ctx));
    }
    
    /**
     * Double-checked locking. The outer check skips the lock once the service exists, and the
     * inner check stops two racing threads from both building one. Only the context passed on the
     * first successful call is used; later contexts are ignored.
     */
    private JobConnectionService getJobConnectionService(ServletContext servletContext)
    {
        if (connSvc == null)
        {
            synchronized (LOCK_CONN)
            {
                if (connSvc == null)
                {
                    ConnectionService cs = (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
                    connSvc = new JobConnectionService(cs);
                }
            }
        }
        return connSvc;
    }

    /**
     * Only local and remote dispatcher types get extra data, and any other type passes through
     * untouched. The same object is mutated and returned so the method can sit inside a stream
     * map.
     */
    private JsonParameterContext loadDispatcherData(JsonParameterContext dispatcher)
    {
        if (dispatcher.getType() == ParameterContext.Type.LOCAL_DISPATCHER)
        {
            repositoryService.loadLocalDispatcherData(dispatcher);
        }
        else if (dispatcher.getType() == ParameterContext.Type.REMOTE_DISPATCHER)
        {
            repositoryService.loadRemoteDispatcherData(dispatcher);
        }
        return dispatcher;
    }

    @Override
    public ResourceListResult<JsonParameterContext> listContexts()
    {
        // Each context is wrapped and then enriched one at a time, so a list of N contexts makes
        // up to N repository calls.
        return new ResourceListResult<JsonParameterContext>(
                getJobsConfigService().listContexts().stream()
                        .map(JsonParameterContext::new)
                        .map(this::loadDispatcherData)
                        .collect(Collectors.toList())
        );
    }

    @Override
    public ParameterContext getContext(String ctxName)
    {
        return loadDispatcherData(new JsonParameterContext(getJobsConfigService().getContext(ctxName)));
    }

    @Override
    public ResourceListResult<JsonParameterValue> listContextParams(String contextName, boolean withDetails)
    {
        return new ResourceListResult<JsonParameterValue>(
                getJobsConfigService().listContextParams(contextName, withDetails).stream()
                        .map(JsonParameterValue::new)
                        .collect(Collectors.toList()));
    }

    @Override
    public ParameterValue getParam(String ctxName, String paramName, boolean withDetails)
    {
        JobsConfig service = getJobsConfigService();
        return new JsonParameterValue(service.getParam(ctxName, paramName, withDetails));
    }

    @Override
    public JsonBulkResult<ParameterValue> getParams(Collection<JsonParameterKey> params, boolean withDetails)
    {
        // The lambda ignores the key and wraps each value as a get-result item.
        BulkResult<ParameterValue> bulkResult = getJobsConfigService().getParams(params, withDetails);
        return JsonBulkResult.fromResult(bulkResult, (k,v) -> new JsonBulkGetResultItem(v));
    }

    @Override
    @SneakyThrows
    public ParameterValue setParam(String ctxName, String paramName, Object oldValue, Object newValue)
    {
        JobsConfig service = getJobsConfigService();
        BulkResult<ParameterValue> result = service.setParam(ctxName, paramName, oldValue, newValue);
        // The single-item call still returns a BulkResult, so success or failure is read from its
        // status, and the problem is looked up under the same context and parameter names.
        if (result.getStatus() == BulkResult.Status.FAILURE)
        {
            BulkResult.Problem problem = result.getProblem(ctxName, paramName);
            JobsConfigException ex = problem.getException();
            // Rethrows the service's own exception when there is one. Otherwise, with a missing
            // exception and message "x", this throws JobServiceException(500,
            // "InternalServerError", "Update request failed: x"). SneakyThrows lets the checked
            // exception escape without a throws clause.
            throw ex != null
                    ? ex
                    : new JobServiceException(500, "InternalServerError", "Update request failed: " + problem.getMessage());
        }
        // Reached only when the status is not FAILURE, and the value is fetched under the same key
        // the request used.
        return new JsonParameterValue(result.getResult(ctxName, paramName));
    }

    @Override
    public JsonBulkResult<ParameterValue> setParams(JsonBulkUpdateRequestBody params)
    {
        BulkResult<ParameterValue> bulkResult = getJobsConfigService().setParams(params.getItems());
        return JsonBulkResult.fromResult(bulkResult,
                                         (k, v) -> new JsonBulkGetResultItem(v));
    }

    @Override
    @SneakyThrows
    public void deleteParam(String ctxName, String paramName, Object oldValue)
    {
        JobsConfig service = getJobsConfigService();
        // Mirrors setParam, but with a Void result there is nothing to return on success.
        BulkResult<Void> result = service.deleteParam(ctxName, paramName, oldValue);
        if (result.getStatus() == BulkResult.Status.FAILURE)
        {
            BulkResult.Problem problem = result.getProblem(ctxName, paramName);
            JobsConfigException ex = problem.getException();
            // With no exception attached, the message is prefixed "Delete request failed: " and
            // the error is reported as a 500.
            throw ex != null
                    ? ex
                    : new JobServiceException(500, "InternalServerError", "Delete request failed: " + problem.getMessage());
        }
    }

    @Override
    public JsonBulkResult<Void> deleteParams(JsonBulkUpdateRequestBody params)
    {
        JobsConfig service = getJobsConfigService();
        // fromVoidResult is used because deletions carry outcomes but no values.
        return JsonBulkResult.fromVoidResult(service.deleteParams(params.getItems()));
    }

    @Override
    public JsonParameterMetadata getMetadata(String paramName)
    {
        ParameterMetadata parameterMetadata = getJobsConfigService().getParameterMetadata(paramName);
        JsonParameterMetadata jsonMetadata = new JsonParameterMetadata(parameterMetadata);
        return jsonMetadata;
    }

    @Override
    public void reloadAllContexts()
    {
        getJobsConfigService().reloadAllContexts();
    }

    @Override
    public void reloadContext(String ctxName)
    {
        getJobsConfigService().reloadContext(ctxName);
    }

    @Override
    public void reloadMetadata()
    {
        getJobsConfigService().reloadMetadata();
    }


    /**
     * Not cached, unlike connSvc: each call repeats the lookup and the cast.
     */
    private JobsConfig getJobsConfigService()
    {
        return (JobsConfig) ServiceUtil.getService(ctx, JobsConfigService.class.getName());
    }
}
