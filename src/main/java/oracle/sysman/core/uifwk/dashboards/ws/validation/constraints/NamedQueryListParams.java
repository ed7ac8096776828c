package oracle.sysman.core.uifwk.dashboards.ws.validation.constraints;

import java.text.MessageFormat;

import oracle.sysman.core.uifwk.dashboards.ws.validation.InvalidParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.ValidateParamUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * List parameters for Saved Search list calls
 *
 */
public class NamedQueryListParams {
    private static final Logger logger = Logger.getLogger(NamedQueryListParams.class);

    /**
     * Supported sorting by fields for Saved Searches search.
     */
    public static final String QUERY_NAME = "queryName";

    /**
     * Applied when no limit is given, so getLimit never unboxes null on builder-made instances.
     */
    private static final int DEFAULT_PAGE_SIZE = 100;
    private static final int MAXIMUM_LIMIT = 1000;

    @JsonProperty
    public Integer limit;

    @JsonIgnore
    private String page;

    public String getPage() {
        return page;
    }

    /**
     * Auto-unboxing throws if limit is null, which is possible after JSON deserialization without
     * a limit.
     */
    public int getLimit() {
        return limit;
    }

    /**
     * builder for building this instance
     *
     */
    public abstract static class Builder<T extends NamedQueryListParams> {
        private String page;
        private Integer limit;

        /**
         * Optional for page size pagination. maximum number of items to return. Default is
         * DEFAULT_PAGE_SIZE
         *
         * @param limit
         * @returns reference to this builder
         */
        public Builder<T> limit(Integer limit) {
            this.limit = limit;
            return this;
        }

        /**
         * Optional for page token pagination. page token. Default is null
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
     * constraints Need to override the build() so the class can be instantiated.
     *
     * @return a new builder
     */
    public static Builder<?> builder() {

        return new Builder<NamedQueryListParams>() {
            @Override
            public NamedQueryListParams build() throws InvalidParameterException {
                return new NamedQueryListParams(this);
            }
        };
    }

    /**
     * Default constructor, used for JSON deserialization.
     */
    public NamedQueryListParams() {
    }

    /**
     * Builder Constructor. Constructor is protected so that clients must use the builder
     *
     * @param builder
     */
    protected NamedQueryListParams(Builder<?> builder) throws InvalidParameterException {

        this.page = builder.page;
        this.limit = builder.limit;

        // Runs before the default is set, so a missing limit passes; accepted values are 1 to
        // 1000.
        ValidateParamUtil.validateOptionalPositiveIntegerParameter("limit", limit);
        ValidateParamUtil.validateOptionalMaxIntegerParameter("limit", 1000, limit);
        if (limit == null) {
            limit = DEFAULT_PAGE_SIZE;
        }
    }

    private static final String INVALID_LIMIT_PAGE_PARAMETER = "Invalid page parameter, limit not valid: {0}";

    /**
     * Validate the pageTokenParams against the one passed in. The getParams::Limit must match.
     * throw InvalidParameterException if there is any mismatch
     *
     * @param pageTokenParams compare params
     * @throws InvalidParameterException thrown if the filter parameters don't match
     */
    public void validatePageTokenParams(NamedQueryListParams pageTokenParams) throws InvalidParameterException {
            // Only the page size has to match, since this list has no sort or filter state to
            // compare.
            if ( pageTokenParams!= null && getLimit() != pageTokenParams.getLimit()) {
                throw new InvalidParameterException(MessageFormat.format(INVALID_LIMIT_PAGE_PARAMETER, pageTokenParams.getLimit()));
        }
    }
}
