package oracle.sysman.core.uifwk.dashboards.ws.validation.constraints;

import java.text.MessageFormat;
import java.util.HashMap;

import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.InvalidParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.ValidateParamUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * List parameters for dashboards list calls
 *
 */
public class DashboardsListParams {
    private static final Logger logger = Logger.getLogger(DashboardsListParams.class);

    /**
     * Supported sorting by fields for Dashboards search.
     */
    public static final String DISPLAY_NAME = "displayName";
    public static final String TIME_CREATED = "timeCreated";

    /**
     * Used when the caller gives no limit, so getLimit never unboxes a null after builder
     * construction.
     */
    private static final int DEFAULT_PAGE_SIZE = 100;
    private static final int MAXIMUM_LIMIT = 1000;

    public static enum SortOrder {
        ASC, DESC
    }

    /**
     * Only the displayName key is read when filtering, by ListParamsUtil; other keys are ignored.
     */
    @JsonProperty
    public HashMap<String, String> filters;

    /**
     * Throws NullPointerException if no filters map was set, which is the case for builder calls
     * that never call filters(...).
     */
    public String getFilterFieldValue(String filterName) {
        return filters.get(filterName);
    }

    @JsonProperty
    public SortOrder sortOrder;

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    @JsonProperty
    public String sortBy;

    /**
     * Excluded from JSON so the page token is not nested inside the params stored in a token.
     */
    @JsonIgnore
    private String page;

    public String getSortBy() {
        return sortBy;
    }

    public String getPage() {
        return page;
    }

    @JsonProperty
    public Integer limit;

    /**
     * Unboxes the field, so it throws if limit is null, which can happen on instances made with
     * the default constructor and no limit in the JSON.
     */
    public int getLimit() {
        return limit.intValue();
    }


    public abstract static class Builder<T extends DashboardsListParams> {
        private HashMap<String, String> filters;
        private String sortOrder, sortBy, page;
        private Integer limit;

        /*
         * 
         * @param filters
         * 
         * @returns reference to this builder
         */
        public Builder<T> filters(HashMap<String, String> filters) {
            this.filters = filters;
            return this;
        }

        /**
         * Optional. Valid values are "displayName",
         * "timeCreated". Default is "timeCreated"
         * 
         * @param sortBy
         * @returns reference to this builder
         */
        public Builder<T> sortBy(String sortBy) {
            this.sortBy = sortBy;
            return this;
        }


        /**
         * Optional. case-insensitive. Valid values are : "ASC", "DESC".
         * Default is "DESC" unless sortBy is "displayName" then default
         * would be "ASC"
         * 
         * @param sortOrder
         * @returns reference to this builder
         */
        public Builder<T> sortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        /**
         * Optional. for pagination. maximum number of items to return.
         * Default is DEFAULT_PAGE_SIZE
         * 
         * @param limit
         * @returns reference to this builder
         */
        public Builder<T> limit(Integer limit) {
            this.limit = limit;
            return this;
        }


        /**
         * Optional. for pagination. page token. Default is null
         * 
         * @param page Page token
         * @returns reference to this builder
         */
        public Builder<T> page(String page) {
            this.page = page;
            return this;
        }

        public abstract T build() throws InvalidParameterException;

    }

    /**
     * Return the builder. The builder pattern makes it easier to maintain the
     * constraints Need to override the build() so the class can be
     * instantiated.
     * 
     * @return a new builder
     */
    public static Builder<?> builder() {

        // Anonymous subclass supplies build(), because Builder is abstract and the builder
        // constructor is protected.
        return new Builder<DashboardsListParams>() {
            @Override
            public DashboardsListParams build() throws InvalidParameterException {
                return new DashboardsListParams(this);
            }
        };
    }

    /**
     * Default constructor, used for JSON deserialization.
     */
    public DashboardsListParams() {
    }

    /**
     * Builder Constructor. Constructor is protected so that clients must use
     * the builder
     * 
     * @param builder
     */
    protected DashboardsListParams(Builder<?> builder) throws InvalidParameterException {

        this.filters = builder.filters;
        this.sortBy = builder.sortBy;
        this.page = builder.page;
        this.limit = builder.limit;

        // An empty sortBy falls back to timeCreated before it is validated, so a missing value
        // never fails.
        if (StringUtil.isEmpty(this.sortBy)) {
            this.sortBy = TIME_CREATED;
        }

        // Comparison is case-sensitive, so "DisplayName" is rejected even though sortOrder
        // matching ignores case.
        if (!TIME_CREATED.equals(this.sortBy) && !DISPLAY_NAME.equals(this.sortBy)) {
            String msg = MessageFormat.format("Invalid sortBy value {0}", sortBy);
            throw new InvalidParameterException(msg);
        }

        if (StringUtil.isEmpty(builder.sortOrder)) {
            // Default direction depends on the resolved sortBy: names sort A to Z, creation times
            // newest first.
            this.sortOrder = DISPLAY_NAME.equals(sortBy) ? SortOrder.ASC : SortOrder.DESC;
        } else {
            if (SortOrder.ASC.name().equalsIgnoreCase(builder.sortOrder)) {
                this.sortOrder = SortOrder.ASC;
            } else if (SortOrder.DESC.name().equalsIgnoreCase(builder.sortOrder)) {
                this.sortOrder = SortOrder.DESC;
            } else {
                String msg = MessageFormat.format("Invalid sortOrder value {0}", builder.sortOrder);
                throw new InvalidParameterException(msg);
            }
        }

        // Both checks run before the default is applied, so a missing limit passes both and then
        // becomes 100. Accepted range is 1 to 1000.
        ValidateParamUtil.validateOptionalPositiveIntegerParameter("limit", limit);
        ValidateParamUtil.validateOptionalMaxIntegerParameter("limit", 1000, limit);
        if (limit == null) {
            limit = DEFAULT_PAGE_SIZE;
        }
    }

    private static final String INVALID_SORTBY_PAGE_PARAMETER = "Invalid page parameter, sortBy not valid: {0}";
    private static final String INVALID_SORTORDER_PAGE_PARAMETER = "Invalid page parameter, sortOrder not valid: {0}";
    private static final String INVALID_LIMIT_PAGE_PARAMETER = "Invalid page parameter, limit not valid: {0}";

    /**
     * Validate the pageTokenParams against the one passed in. The getParams::SortBy must match,
     * getParams::SortOrder must match, and the getParams::Limit must match. throw
     * InvalidParameterException if there is any mismatch
     * 
     * @param pageTokenParams compare params
     * @throws InvalidParameterException thrown if the filter parameters don't match
     */
    public void validatePageTokenParams(DashboardsListParams pageTokenParams) throws InvalidParameterException {
        // if pageTokenParams is null, there is no validation to do. And
        // if there is not value for sortBy or sortOrder, we can't validate
        if (pageTokenParams != null && getSortBy() != null && getSortOrder() != null) {
            if (!getSortBy().equals(pageTokenParams.getSortBy())) {
                throw new InvalidParameterException(MessageFormat.format(INVALID_SORTBY_PAGE_PARAMETER, pageTokenParams.getSortBy()));
            }
            if (!getSortOrder().equals(pageTokenParams.getSortOrder())) {
                throw new InvalidParameterException(MessageFormat.format(INVALID_SORTORDER_PAGE_PARAMETER, pageTokenParams.getSortOrder()));
            }
            // getLimit unboxes on both sides, so a token whose params came back without a limit
            // throws NullPointerException here.
            if (getLimit() != pageTokenParams.getLimit()) {
                throw new InvalidParameterException(MessageFormat.format(INVALID_LIMIT_PAGE_PARAMETER, pageTokenParams.getLimit()));
            }
        }
    }
}
