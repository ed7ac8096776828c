/*
 * Holds the state of a query on one target: its status and type, start and end times, the query as
 * a JSON string, the result data or a result URL, and an error code and message. The nested
 * builder builds each instance, and Jackson uses it when reading JSON. Null fields are left out
 * when the object is written. The builder does not check that the fields fit together; for
 * example, a FAILED status can be built without an error code.
 */
package oracle.sysman.db.restfulapi.common.querytemplate.pojo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

@JsonInclude(value= JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = QueryStatusResult.QueryStatusResultBuilder.class)
public class QueryStatusResult
{

  /*
------------------------------------------------------------------------------------------------------
Constructor
------------------------------------------------------------------------------------------------------
*/
  private QueryStatusResult(final QueryStatusResultBuilder builder)
  {
     // Each field is copied once from the builder. A later call on the same builder changes only
     // the builder, not a result that was already built.
     targetId = builder.targetId;
     status = builder.status;
     queryType = builder.queryType;
     queryStartTime = builder.queryStartTime;
     queryJsonStr = builder.queryJsonStr;
     resultData = builder.resultData;
     resultUrl = builder.resultUrl;
     errorCode = builder.errorCode;
     errorMessage = builder.errorMessage;
     queryEndTime = builder.queryEndTime;
  }
  /*
------------------------------------------------------------------------------------------------------
Fields
------------------------------------------------------------------------------------------------------
*/
  private final String targetId;
  private final QueryStatusType status;
  private final String queryType;
  /**
   * The times are boxed Longs, so a time that was never set stays null and is left out of the
   * JSON. A query that is still running, for example, has no queryEndTime.
   */
  private final Long queryStartTime;
  private final String queryJsonStr;
  /**
   * resultData and resultUrl are separate optional fields. Either one, both or neither may be set,
   * and the JSON shows only the ones that are not null.
   */
  private final String resultData;
  private final String resultUrl;
  private final String errorCode;
  private final String errorMessage;
  private final Long queryEndTime;

  /*
------------------------------------------------------------------------------------------------------
Getters
------------------------------------------------------------------------------------------------------
*/
  public String getTargetId()
  {
    return targetId;
  }
  public QueryStatusType getStatus()
  {
    return status;
  }
  public String getQueryType()
  {
    return queryType;
  }
  public Long getQueryStartTime()
  {
    return queryStartTime;
  }
  public String getQueryJsonStr()
  {
    return queryJsonStr;
  }
  public String getResultData()
  {
    return resultData;
  }
  public String getResultUrl()
  {
    return resultUrl;
  }
  public String getErrorCode()
  {
    return errorCode;
  }
  public String getErrorMessage()
  {
    return errorMessage;
  }
  public Long getQueryEndTime()
  {
    return queryEndTime;
  }

/*
------------------------------------------------------------------------------------------------------
Builder pattern
------------------------------------------------------------------------------------------------------
*/

  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class QueryStatusResultBuilder{
      /**
       * Every builder field starts as null, so anything not set here ends up null in the built
       * result.
       */
      private String targetId;
      private QueryStatusType status;
      private String queryType;
      private Long queryStartTime;
      private String queryJsonStr;
      private String resultData;
      private String resultUrl;
      private String errorCode;
      private String errorMessage;
      private Long queryEndTime;

      public QueryStatusResultBuilder() {
      }

      public QueryStatusResultBuilder targetId(String targetId) {
        this.targetId = targetId;
        return this;
      }
      public QueryStatusResultBuilder status(QueryStatusType status) {
        this.status = status;
        return this;
      }
      public QueryStatusResultBuilder queryType(String queryType) {
        this.queryType = queryType;
        return this;
      }
      public QueryStatusResultBuilder queryStartTime(Long queryStartTime) {
        this.queryStartTime = queryStartTime;
        return this;
      }
      public QueryStatusResultBuilder queryJsonStr(String queryJsonStr) {
        this.queryJsonStr = queryJsonStr;
        return this;
      }
      public QueryStatusResultBuilder resultData(String resultData) {
        this.resultData = resultData;
        return this;
      }
      public QueryStatusResultBuilder resultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
        return this;
      }
      public QueryStatusResultBuilder errorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
      }
      public QueryStatusResultBuilder errorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
      }
      public QueryStatusResultBuilder queryEndTime(Long queryEndTime) {
        this.queryEndTime = queryEndTime;
        return this;
      }

      /**
       * Each call makes a new instance from the builder's current values. Two calls made with no
       * setter in between give two separate objects with the same contents.
       */
      public QueryStatusResult build(){
          QueryStatusResult queryStatusResult =  new QueryStatusResult(this);
          return queryStatusResult;
      }
  }
}
