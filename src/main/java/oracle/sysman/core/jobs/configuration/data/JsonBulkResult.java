/*
 * Converts a backend BulkResult into a JSON-ready summary: the overall status, the counts of
 * failed and successful keys, their total, and one item per key. The constructor walks the keys in
 * the order getKeys returns them. A key with a problem becomes an error item through
 * problemConvertor; any other key goes through the caller's converter, or becomes a default 200 OK
 * item when no converter is given. Null fields are left out of the JSON.
 */
package oracle.sysman.core.jobs.configuration.data;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;

import oracle.sysman.core.jobs.configuration.controller.JobsConfigurationController;
import oracle.sysman.core.jobs.exceptions.JobServiceException;
import oracle.sysman.emdrep.jobs.config.api.BulkResult;
import oracle.sysman.emdrep.jobs.config.api.ParameterKey;
import oracle.sysman.emdrep.jobs.config.api.exception.JobsConfigException;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class JsonBulkResult<T> {
    /**
     * Each per-key entry exposes at least an HTTP status code and a message; converters may return
     * richer implementations.
     */
    public interface Item {
        int getHttpStatusCode();
        String getMessage();
    }
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private static class DefaultItem implements Item {
        private final ParameterKey key;
        private final int httpStatusCode;
        private final String code;
        private final String message;

        public DefaultItem(ParameterKey key, int httpStatusCode, String code, String message) {
            Objects.requireNonNull(key, "Null parameter key");
            
            this.key = key;
            this.httpStatusCode = httpStatusCode;
            this.message = message;
            this.code = code;
        }

        public String getContextName() {
            return this.key.getContextName();
        }

        public String getName() {
            return this.key.getParameterName();
        }

        @Override
        public int getHttpStatusCode() {
            return httpStatusCode;
        }
        
        public String getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }

    public static JsonBulkResult<Void> fromVoidResult(BulkResult<Void> bulkResult) {
        return new JsonBulkResult<Void>(bulkResult, JsonBulkResult::defaultDataConvertor);
    }

    public static <T> JsonBulkResult<T> fromResult(BulkResult<T> bulkResult, BiFunction<ParameterKey, T, Item> dataConvertor) {
        return new JsonBulkResult<T>(bulkResult, dataConvertor);
    }

    private JsonBulkResult(BulkResult<T> bulkResult, BiFunction<ParameterKey, T, Item> dataConvertor) {
        this.status = bulkResult.getStatus();
        this.failed = bulkResult.getNumFailed();
        this.successful = bulkResult.getNumSucceeded();
        // total is derived from the two counts, not from the number of items; for example, 1
        // failed and 2 succeeded gives 3.
        this.total = this.failed + this.successful;
        
        // A null converter falls back to the default, so fromResult may be passed null.
        if(dataConvertor == null) {
            dataConvertor = JsonBulkResult::defaultDataConvertor;
        }
        
        this.items = new LinkedList<>();
        
        for(ParameterKey key: bulkResult.getKeys()) {
            Item newItem;
            
            // A problem takes precedence: its key never reaches the data converter, even if a
            // result is also stored for it.
            final BulkResult.Problem problem = bulkResult.getProblem(key);
            
            if(problem != null) {
                newItem = problemConvertor(key, problem);
            } else {
                final T data = bulkResult.getResult(key);
                newItem = dataConvertor.apply(key, data);
            }
            
            this.items.add(newItem);
        }
    }

    private final BulkResult.Status status;
    private final long failed;
    private final long successful;
    private final long total;
    private final List<Item>items;

    public BulkResult.Status getStatus() {
        return status;
    }

    public long getFailed() {
        return failed;
    }

    public long getSuccessful() {
        return successful;
    }

    public long getTotal() {
        return total;
    }

    public List<Item> getItems() {
        return items;
    }
    
    /**
     * An exception is translated through the controller's launderException so the item carries its
     * HTTP status, error code and message; without one the item is a 500 InternalServerError with
     * the problem's message.
     */
    protected Item problemConvertor(ParameterKey key, BulkResult.Problem problem) {
        JobsConfigException ex = problem.getException();
        if(ex != null) {
            JobServiceException jse = JobsConfigurationController.launderException(ex);
            return new DefaultItem(key, jse.getHttpStatus(), jse.getErrorCode(), jse.getMessage());
        } else {
            return new DefaultItem(key, 500, "InternalServerError", problem.getMessage());
        }
    }
    
    private static <T> Item defaultDataConvertor(ParameterKey key, T data) {
            return new DefaultItem(key, 200, null, "OK");
    }
}
