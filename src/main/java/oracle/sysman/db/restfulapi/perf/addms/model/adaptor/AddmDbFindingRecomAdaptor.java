/*
 * Maps ADDM recommendation rows for one finding into a paged collection. createQueryParamMap adds
 * the finding id to the common paging and time-range parameters. convertQueryResult takes the
 * first dataset and turns each row into a summary through convertRow. convertRow packs the row's
 * generic attribute columns into a private holder, and getRelatedObjectDetails reads that holder
 * according to the recommendation type. By default the recommendations with the largest benefit
 * come first.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryParam;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingRecommendationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingRecommendationSummary;
import oracle.sysman.db.restfulapi.perf.addms.pojo.DatabaseParameterTypeDetails;
import oracle.sysman.db.restfulapi.perf.addms.pojo.RelatedObjectDetails;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SchemaObjectTypeDetails;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SqlTypeDetails;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class AddmDbFindingRecomAdaptor extends PaginatedAddmDataAdaptor<AddmDbFindingRecommendationCollection, AddmDbFindingRecommendationSummary>
{
  /**
   * Used only when a schema object id cannot be parsed.
   */
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AddmDbFindingRecomAdaptor.class);

  public AddmDbFindingRecomAdaptor(final GroupQueryManager templateManager, final AddmQueryType addmQueryType)
  {
    super(templateManager, addmQueryType, SortEnums.AddmDbRecommendationSortBy.class);
  }

  public Map<String, Object> createQueryParamMap(final String dbId, final String findingId, final Integer instNum, final Integer beginSnId, final Integer endSnId, final String beginTime,
                                                 final String endTime, final String page, final Integer limit, final String sortBy, final String sortOrder)
      throws QueryException
  {
    // The inherited overload builds the shared parameters: database, instance, snapshot or time
    // range, page, limit and sort. Only the finding id is specific to recommendations.
    Map<String, Object> map = this.createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);
    this.addQueryParam(map, AddmQueryParam.FINDING_ID.getName(), findingId, true);
    return (map);
  }

  @Override
  public AddmDbFindingRecommendationSummary convertRow(final List<Object> row)
  {
    // Eighteen columns are read by position in this exact order, so this sequence must follow the
    // query's select list. The attr and num_attr columns are generic slots whose meaning depends
    // on the recommendation type.
    int idx = 0;
    final String type = this.getString(row, idx++);
    final String message = this.getString(row, idx++);
    final String rationale = this.getString(row, idx++);
    final Double maxBenefitPercent = this.getDouble(row, idx++);
    final Double maxBenefitMaxPercent = this.getDouble(row, idx++);
    final Double maxBenefitAvgActiveSessions = this.getDouble(row, idx++);
    final Long frequencyCount = this.getLong(row, idx++);
    final String implementAction = this.getString(row, idx++);
    final String attr1 = this.getString(row, idx++);
    final String attr2 = this.getString(row, idx++);
    final String attr3 = this.getString(row, idx++);
    final String attr4 = this.getString(row, idx++);
    final String num_attr1 = this.getString(row, idx++);
    final String num_attr2 = this.getString(row, idx++);
    final String num_attr3 = this.getString(row, idx++);
    final String num_attr4 = this.getString(row, idx++);
    final String num_attr5 = this.getString(row, idx++);
    final String requiresDbRestart = this.getString(row, idx++);
    // The single implement-action column becomes a one-element list. A null column still yields a
    // list of size one that holds null.
    final List<String> implementActions = new ArrayList<String>()
    {
      {
        this.add(implementAction);
      }
    };
    final RelatedObjectDetailsSO relatedObjectSo =
        RelatedObjectDetailsSO.builder().attr1(attr1).attr2(attr2).attr3(attr3).attr4(attr4).num_attr1(num_attr1).num_attr2(num_attr2).num_attr3(num_attr3).num_attr4(num_attr4)
            .num_attr5(num_attr5).build();
    // The related object may be null, both for unlisted types and when the key attribute for the
    // type is absent.
    final RelatedObjectDetails relatedObject = this.getRelatedObjectDetails(type, relatedObjectSo);
    return (AddmDbFindingRecommendationSummary.builder().type(type).message(message).rationale(rationale).maxBenefitPercent(maxBenefitPercent).maxBenefitMaxPercent(maxBenefitMaxPercent)
        .maxBenefitAvgActiveSessions(maxBenefitAvgActiveSessions).frequencyCount(frequencyCount).implementActions(implementActions).relatedObject(relatedObject)
        .requiresDbRestart(requiresDbRestart).build());
  }

  @Override
  public AddmDbFindingRecommendationCollection convertQueryResult(final TargetContext targetContext, final QueryStatusResult queryStatusResult)
      throws QueryException
  {
    final QueryDataset dataset = this.getFirstDataset(targetContext, queryStatusResult);
    final List<AddmDbFindingRecommendationSummary> items = this.getItems(dataset);
    return (AddmDbFindingRecommendationCollection.builder().items(items).dbQueryTimeInSecs(this.getQueryDbTime(dataset)).name(this.getDatasetName(dataset))
        .version(this.getDataVersion(dataset)).build());
  }

  @Override
  public String getDefaultSortColumn()
  {
    // With DESC below, the largest maximum benefit comes first, so the most valuable
    // recommendations lead the first page.
    return (SortEnums.AddmDbRecommendationSortBy.MAX_BENEFIT_PERCENT.getName());
  }

  @Override
  public String getDefaultSortOrder()
  {
    return (SortEnums.SortOrder.DESC.getName());
  }

  /**
   * Picks how to read the attributes by an exact, case-sensitive match on the type text. For
   * example, "Schema" reads the holder as a schema object and "DB Configuration" as a parameter
   * name. A null type or any other text returns null.
   */
  private RelatedObjectDetails getRelatedObjectDetails(final String type, final RelatedObjectDetailsSO relatedObjectSo)
  {
    RelatedObjectDetails relatedObject = null;

    if ("SQL Tuning".equals(type))
    {
      relatedObject = this.getSqlRelatedObjectDetails(relatedObjectSo);
    }
    else if ("Segment Tuning".equals(type) || "Schema".equals(type) || "Application Analysis".equals(type))
    {
      relatedObject = this.getSchemaObjectRelatedObjectDetails(relatedObjectSo);
    }
    else if ("DB Configuration".equals(type))
    {
      relatedObject = this.getDbParameterRelatedObjectDetails(relatedObjectSo);
    }
    return (relatedObject);
  }

  private SqlTypeDetails getSqlRelatedObjectDetails(final RelatedObjectDetailsSO relatedObject)
  {
    // Without attr1, the SQL id, no SQL detail is returned.
    if (!this.hasRelatedObject(relatedObject.getAttr1()))
    {
      return (null);
    }
    // For SQL, attr1 is the SQL id, num_attr3 the container id and attr4 the container name.
    return (SqlTypeDetails.builder().sqlId(relatedObject.getAttr1()).containerDbId(relatedObject.getNumAttr3()).containerName(relatedObject.getAttr4()).build());
  }

  private SchemaObjectTypeDetails getSchemaObjectRelatedObjectDetails(final RelatedObjectDetailsSO relatedObject)
  {
    // For schema-type recommendations, num_attr1 holds the object id and attr1 to attr3 hold the
    // owner, object and subobject names.
    if (!this.hasRelatedObject(relatedObject.getNumAttr1()))
    {
      return (null);
    }
    final String objectIdStr = relatedObject.getNumAttr1();
    Long objectId = null;
    try
    {
      // For example, "12345" gives 12345L. "abc" throws, the error is logged, and objectId stays
      // null while the rest of the detail is still returned.
      objectId = Long.valueOf(objectIdStr);
    }
    catch (final NumberFormatException e)
    {
      AddmDbFindingRecomAdaptor.s_log.error(MessageFormat.format("[ADDMS] Invalid object id: {0} (Error: {1})", objectIdStr, e.getMessage()));
    }
    // num_attr3 is passed as read, so a null value stays null.
    return (SchemaObjectTypeDetails.builder().objectId(objectId).owner(relatedObject.getAttr1()).objectName(relatedObject.getAttr2()).subObjectName(relatedObject.getAttr3())
        .containerDbId(relatedObject.getNumAttr3()).containerName(relatedObject.getAttr4()).build());
  }

  private DatabaseParameterTypeDetails getDbParameterRelatedObjectDetails(final RelatedObjectDetailsSO relatedObject)
  {
    if (!this.hasRelatedObject(relatedObject.getAttr1()))
    {
      return (null);
    }
    // Configuration recommendations use only attr1, the parameter name.
    return (DatabaseParameterTypeDetails.builder().name(relatedObject.getAttr1()).build());
  }

  /**
   * An attribute counts as present unless it is null, the placeholder "** MISSING **" in any
   * letter case, or exactly "0". So "00" or " 0" still counts as present.
   */
  private boolean hasRelatedObject(final String attr)
  {
    return ((attr != null) && !attr.equalsIgnoreCase("** MISSING **") && !attr.equals("0"));
  }

  /**
   * Immutable carrier for the nine generic attribute strings of one row. It is built once in
   * convertRow and read only by the related-object helpers.
   */
  @SuppressWarnings("synthetic-access")
  private static class RelatedObjectDetailsSO
  {
    private final String attr1;
    private final String attr2;
    private final String attr3;
    private final String attr4;
    private final String num_attr1;
    private final String num_attr2;
    private final String num_attr3;
    private final String num_attr4;
    private final String num_attr5;
    
    private RelatedObjectDetailsSO(final Builder builder)
    {
      this.attr1 = builder.attr1;
      this.attr2 = builder.attr2;
      this.attr3 = builder.attr3;
      this.attr4 = builder.attr4;
      this.num_attr1 = builder.num_attr1;
      this.num_attr2 = builder.num_attr2;
      this.num_attr3 = builder.num_attr3;
      this.num_attr4 = builder.num_attr4;
      this.num_attr5 = builder.num_attr5;
    }

    public String getAttr1()
    {
      return (this.attr1);
    }

    public String getAttr2()
    {
      return (this.attr2);
    }

    public String getAttr3()
    {
      return (this.attr3);
    }

    public String getAttr4()
    {
      return (this.attr4);
    }

    public String getNumAttr1()
    {
      return (this.num_attr1);
    }

    public String getNumAttr2()
    {
      return (this.num_attr2);
    }

    public String getNumAttr3()
    {
      return (this.num_attr3);
    }

    public String getNumAttr4()
    {
      return (this.num_attr4);
    }

    public String getNumAttr5()
    {
      return (this.num_attr5);
    }

    public static Builder builder()
    {
      return (new Builder());
    }

    /**
     * With an empty prefix and "build" as the build method, Jackson can deserialise through these
     * unprefixed setter methods. Each of them returns the same builder for chaining.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder
    {
      /**
       * Package-private so the enclosing type's private constructor can read them directly.
       */
      String attr1;
      String attr2;
      String attr3;
      String attr4;
      String num_attr1;
      String num_attr2;
      String num_attr3;
      String num_attr4;
      String num_attr5;

      public Builder attr1(final String attr1)
      {
        this.attr1 = attr1;
        return (this);
      }

      public Builder attr2(final String attr2)
      {
        this.attr2 = attr2;
        return (this);
      }

      public Builder attr3(final String attr3)
      {
        this.attr3 = attr3;
        return (this);
      }

      public Builder attr4(final String attr4)
      {
        this.attr4 = attr4;
        return (this);
      }

      public Builder num_attr1(final String num_attr1)
      {
        this.num_attr1 = num_attr1;
        return (this);
      }

      public Builder num_attr2(final String num_attr2)
      {
        this.num_attr2 = num_attr2;
        return (this);
      }

      public Builder num_attr3(final String num_attr3)
      {
        this.num_attr3 = num_attr3;
        return (this);
      }

      public Builder num_attr4(final String num_attr4)
      {
        this.num_attr4 = num_attr4;
        return (this);
      }

      public Builder num_attr5(final String num_attr5)
      {
        this.num_attr5 = num_attr5;
        return (this);
      }

      /**
       * Each call makes a new holder from the builder's current values. The builder can be reused,
       * and later changes do not affect holders already built.
       */
      public RelatedObjectDetailsSO build()
      {
        final RelatedObjectDetailsSO objectDetails = new RelatedObjectDetailsSO(this);
        return (objectDetails);
      }

      @JsonIgnore
      public Builder copy(final RelatedObjectDetailsSO o)
      {
        final Builder copiedBuilder =
            this.attr1(o.getAttr1()).attr2(o.getAttr2()).attr3(o.getAttr3()).attr4(o.getAttr4()).num_attr1(o.getNumAttr1()).num_attr2(o.getNumAttr2()).num_attr3(o.getNumAttr3())
                .num_attr4(o.getNumAttr4()).num_attr5(o.getNumAttr5());
        return (copiedBuilder);
      }
    }
  }
}
