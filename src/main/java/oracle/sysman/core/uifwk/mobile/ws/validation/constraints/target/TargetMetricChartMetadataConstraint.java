package oracle.sysman.core.uifwk.mobile.ws.validation.constraints.target;

import java.text.MessageFormat;

import oracle.sysman.core.uifwk.mobile.ws.model.target.TargetFilters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ConstraintViolationException;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ListConstraint;

/**
 * Validates the query parameters for a target metric chart request; the constructor throws on the
 * first illegal value, so an instance always has a non-empty target type.
 */
public class TargetMetricChartMetadataConstraint extends ListConstraint
{

    /** The Constant ILLEGAL_PARAM_CONSTRAINT_FORMAT. */
    private final static String ILLEGAL_PARAM_CONSTRAINT_FORMAT = "Illegal parameter {0}: {1}.";

    /** The Constant LATEST. */
    public static final String LATEST = "latest";

    /** The target name. */
    private String targetName;

    /** The target type. */
    private String targetType;

    /** The metric type string. */
    private String metricType;

    /** The metric data point limit. */
    private Integer limit;

    /** The includeStrings flag:true for including string columns in response */
    private Boolean includeStrings;

    /**
     * Instantiates a new target metric chart metadata constraint.
     *
     * @param targetName the target name
     * @param targetType the target type
     * @param metricType the metric type
     * @param limit the limit
     * @param includeStrings  the boolean flag for response including string columns
     * @throws ConstraintViolationException the constraint violation exception
     */
    public TargetMetricChartMetadataConstraint(final String targetName, final String targetType, final String metricType, final String limit, final Boolean includeStrings) throws ConstraintViolationException
    {
        // Offset is fixed at "0"; the remaining list arguments are left unset.
        super("0", limit, null, null, new TargetFilters());

        this.targetName = targetName;
        this.targetType = targetType;
        this.metricType = metricType;
        // The limit is taken from the fetch size the superclass parsed from the string argument,
        // not from that string itself.
        this.limit = getFetchSize();
        // A null flag means include string columns; only an explicit false leaves them out.
        this.includeStrings = (includeStrings != null) ? includeStrings.booleanValue() : true;

        String msg;

        // Target type is required: null or empty fails here, while a null target name is accepted.
        if ((null == this.targetType) || (this.targetType.isEmpty())) {
            msg = MessageFormat.format(ILLEGAL_PARAM_CONSTRAINT_FORMAT, "targetType", this.targetType);
            throw new ConstraintViolationException(msg);
        }            
        
        
        // Metric type is optional: null or empty passes, and any other value must equal "latest"
        // ignoring case.
        if (((null != this.metricType) && (!this.metricType.isEmpty())) && !(this.metricType.equalsIgnoreCase(LATEST))) {
            msg = MessageFormat.format(ILLEGAL_PARAM_CONSTRAINT_FORMAT, "metricType", this.metricType);
            throw new ConstraintViolationException(msg);
        }   
        
    }

    /**
     * Gets the target name.
     *
     * @return the target name
     */
    public String getTargetName()
    {
        return targetName;
    }

    /**
     * Gets the target type.
     *
     * @return the target type
     */
    public String getTargetType()
    {
        return targetType;
    }

    /**
     * Gets the metric type.
     *
     * @return the metric type
     */
    public String getMetricType()
    {
        return metricType;
    }

    /**
     * Gets the limit.
     *
     * @return the limit
     */
    public Integer getLimit()
    {
        return limit;
    }

    /**
     * Sets the limit.
     *
     * @param limit the new limit
     */
    public void setLimit(final Integer limit)
    {
        this.limit = limit;
    }

    /**
     * Gets the includestring flag.
     *
     * @return the includestring flag
     */
    public Boolean isIncludeStrings()
    {
        return includeStrings;
    }

    /**
     * Sets the includestring flag.
     *
     * @param includeStrings the includeStrings flag
     */
    public void setIncludeStrings(final Boolean includeStrings)
    {
        this.includeStrings = includeStrings;
    }


}
