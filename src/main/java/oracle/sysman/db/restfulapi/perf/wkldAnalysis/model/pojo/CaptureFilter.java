package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * A filter on the SQL that a workload capture loads into its tuning sets: an attribute of the
 * captured statement (fieldName), an operator (operatorName, else the field's default) and a value.
 * The filters of a capture make its basic filter, joined by AND (see STSBasicFilterGenerator).
 * No file names the fields and operators: these are the statement's text attributes that a basic
 * filter of dbms_sqltune can test, with the comparisons that suit a text.
 */
public class CaptureFilter
{
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CaptureFilter.class);

    /**
     * The comparison of a filter; the value is its SQL operator, the NLS id its key in SQLMsg.
     */
    public enum Operator
    {
        EQUALS("="),
        NOT_EQUALS("<>"),
        LIKE("LIKE"),
        NOT_LIKE("NOT LIKE");

        private final String sqlOperator;

        Operator(String sqlOperator)
        {
            this.sqlOperator = sqlOperator;
        }

        public String getSqlOperator()
        {
            return sqlOperator;
        }

        public String getNLSId()
        {
            return "FILTER_OPERATOR_" + name();
        }
    }

    /**
     * The attribute of a captured statement that a filter tests (its column in the basic filter),
     * with the operators it takes and its default one; the NLS id is its key in SQLMsg.
     */
    public enum Field
    {
        PARSING_SCHEMA_NAME(Operator.EQUALS, Operator.EQUALS, Operator.NOT_EQUALS, Operator.LIKE, Operator.NOT_LIKE),
        MODULE(Operator.EQUALS, Operator.EQUALS, Operator.NOT_EQUALS, Operator.LIKE, Operator.NOT_LIKE),
        ACTION(Operator.EQUALS, Operator.EQUALS, Operator.NOT_EQUALS, Operator.LIKE, Operator.NOT_LIKE),
        SQL_ID(Operator.EQUALS, Operator.EQUALS, Operator.NOT_EQUALS),
        SQL_TEXT(Operator.LIKE, Operator.LIKE, Operator.NOT_LIKE);

        private final Operator defaultOp;

        private final List<Operator> validOps;

        Field(Operator defaultOp, Operator... validOps)
        {
            this.defaultOp = defaultOp;
            this.validOps = Collections.unmodifiableList(Arrays.asList(validOps));
        }

        public Operator getDefaultOp()
        {
            return defaultOp;
        }

        public List<Operator> getValidOps()
        {
            return validOps;
        }

        public String getNLSId()
        {
            return "FILTER_FIELD_" + name();
        }
    }

    String fieldName;

    String operatorName;

    String value;

    public void setFieldName(String fieldName)
    {
        this.fieldName = fieldName;
    }

    public String getFieldName()
    {
        return fieldName;
    }

    public void setOperatorName(String operatorName)
    {
        this.operatorName = operatorName;
    }

    public String getOperatorName()
    {
        return operatorName;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * The field that fieldName names, ignoring case.
     */
    @JsonIgnore
    public Field getField() throws IllegalArgumentException
    {
        for (Field f : Field.values())
        {
            if (f.name().equalsIgnoreCase(fieldName))
            {
                return f;
            }
        }
        s_log.error(MessageFormat.format("WkldAnalysis: Invalid capture filter field: {0}", fieldName));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_WORKLOAD_CAPTURE_FILTER_FIELD", fieldName));
    }

    /**
     * The operator that operatorName names, else the field's default; it must be one the field takes.
     */
    @JsonIgnore
    public Operator getOperator() throws IllegalArgumentException
    {
        Field field = getField();
        if (operatorName == null)
        {
            return field.getDefaultOp();
        }
        for (Operator o : field.getValidOps())
        {
            if (o.name().equalsIgnoreCase(operatorName))
            {
                return o;
            }
        }
        s_log.error(MessageFormat.format("WkldAnalysis: Invalid capture filter operator {0} for {1}", operatorName, fieldName));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_WORKLOAD_CAPTURE_FILTER_OPERATOR", operatorName));
    }

    public void validate() throws IllegalArgumentException
    {
        PerfUtils.validateRequiredParameter("fieldName", fieldName);
        PerfUtils.validateRequiredParameter("value", value);
        getOperator();
    }
}
