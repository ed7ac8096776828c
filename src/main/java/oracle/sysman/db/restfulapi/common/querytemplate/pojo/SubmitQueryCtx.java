/*
 * Bundles a request to run a query: when it was requested, the template to run, and parameter
 * values keyed by name. The fields are final and set once through the builder, which Jackson also
 * uses to read JSON. The template and the map are held by reference, so their contents can still
 * change from outside. Null fields are left out when the object is written.
 */
package oracle.sysman.db.restfulapi.common.querytemplate.pojo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Map;

@JsonInclude(value= JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = SubmitQueryCtx.SubmitQueryCtxBuilder.class)
public class SubmitQueryCtx
{
  /*
------------------------------------------------------------------------------------------------------
Fields
------------------------------------------------------------------------------------------------------
*/
private final Long requestTime;
private final QueryTemplate queryTemplate;
/**
 * Parameter values are typed only as Object, so code that reads them has to check each value's
 * actual type before using it.
 */
private final Map<String, Object> paramMap;

/*
------------------------------------------------------------------------------------------------------
Constructor
------------------------------------------------------------------------------------------------------
*/
    private SubmitQueryCtx(final SubmitQueryCtxBuilder SubmitQueryCtxBuilder) {
        requestTime = SubmitQueryCtxBuilder.requestTime;
        queryTemplate = SubmitQueryCtxBuilder.queryTemplate;
        // The builder's template and map references are stored directly, so this context and the
        // builder share the same objects.
        paramMap = SubmitQueryCtxBuilder.paramMap;
    }

    /*
------------------------------------------------------------------------------------------------------
Getters
------------------------------------------------------------------------------------------------------
*/
    public Long getRequestTime() {
        return requestTime;
    }
    public QueryTemplate getQueryTemplate() {
        return queryTemplate;
    }
    public Map<String, Object> getParamMap() {
        return paramMap;
    }

/*
------------------------------------------------------------------------------------------------------
Builder pattern
------------------------------------------------------------------------------------------------------
*/
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class SubmitQueryCtxBuilder {
      private Long requestTime;
      private QueryTemplate queryTemplate;
      private Map<String, Object> paramMap;

      public SubmitQueryCtxBuilder() {
      }

      public SubmitQueryCtxBuilder requestTime(Long requestTime) {
        this.requestTime = requestTime;
        return this;
      }
      public SubmitQueryCtxBuilder queryTemplate(QueryTemplate queryTemplate) {
        this.queryTemplate = queryTemplate;
        return this;
      }
      public SubmitQueryCtxBuilder paramMap(Map<String, Object> paramMap) {
          this.paramMap = paramMap;
          return this;
      }

      /**
       * Each call creates a new context, but contexts built from the same builder share one
       * template and one map.
       */
      public SubmitQueryCtx build() {
        SubmitQueryCtx SubmitQueryCtx = new SubmitQueryCtx(this);
        return SubmitQueryCtx;
      }
    }
}
