/*
 * Holds one metric threshold condition edited in the policy UI and converts it to and from the
 * model's RelationalExpression. A condition pairs a function code (AVG, AT_LEAST_ONE or NONE) over
 * one metric group and column with a comparator code, a threshold constant and an occurrence
 * count. getCondition maps a model expression onto these codes, and toRelationalExpression builds
 * a fresh model expression from them. Both constructors finish by calling localizeLabels, which
 * looks the metric up through ADFBCFacade to fill localized group and column labels. The display
 * getters fall back to raw names when those labels are missing. An optional parent list lets the
 * UI ask whether the condition is first or last in its list.
 */
package oracle.sysman.core.ppc.ui.view.create;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.sysman.core.ppc.model.api.ArithmaticExpression;
import oracle.sysman.core.ppc.model.api.Function;
import oracle.sysman.core.ppc.model.api.FunctionParameter;
import oracle.sysman.core.ppc.model.api.FunctionParameterMetricValue;
import oracle.sysman.core.ppc.model.api.RelationalExpression;
import oracle.sysman.core.ppc.model.impl.ArithmaticExpressionImpl;
import oracle.sysman.core.ppc.model.impl.FunctionImpl;
import oracle.sysman.core.ppc.model.impl.FunctionParameterImpl;
import oracle.sysman.core.ppc.model.impl.FunctionParameterMetricValueImpl;
import oracle.sysman.core.ppc.model.impl.RelationalExpressionImpl;
import oracle.sysman.core.ppc.ui.model.ADFBCFacade;
import oracle.sysman.core.ppc.util.PpcUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class Condition {

    /**
     * Function codes held in m_sFunction. toRelationalExpression maps AVG and AT_LEAST_ONE to
     * model function types and sends any other code, including null, to NONE.
     */
    final private static String FUNCTION_AVERAGE = "AVG";
    final private static String FUNCTION_PROBABILITY = "PROB";
    final private static String FUNCTION_AT_LEAST_ONE = "AT_LEAST_ONE";
    final private static String FUNCTION_NONE = "NONE";

    /**
     * Comparator codes held in m_sComparator; each of the six maps to exactly one
     * RelationalOperatorEnum value in both conversions.
     */
    final private static String COMPARE_GREATER_THAN_EQUAL = "GTE";
    final private static String COMPARE_GREATER_THAN = "GT";

    final private static String COMPARE_LESS_THAN_EQUAL = "LTE";
    final private static String COMPARE_LESS_THAN = "LT";

    final private static String COMPARE_EQUAL = "EQ";
    final private static String COMPARE_NOT_EQUAL = "NEQ";


    // internal properties
    private String m_sFunction;
    /**
     * Ordered target type path of the metric. It is written out as is by toRelationalExpression
     * and rendered by getLocalizedTargetTypeHierarchy.
     */
    private List<String> m_oTargetTypes = new ArrayList<String>();
    /**
     * Also one of the three keys localizeLabels needs for its registry lookup.
     */
    private String m_sOwningTargetType; // used for display purpose...
    private String m_sMetricColumn;
    private String m_sMetricGroup;
    /**
     * Raw metric label. It is the fallback for getMetricDisplayName and is written as the function
     * parameter name in toRelationalExpression.
     */
    private String m_sMetricName;
    private String m_sComparator;
    /**
     * Threshold constant kept as an int; getCondition truncates the model's BigDecimal, so 85.7
     * becomes 85.
     */
    private int m_iLiteralValue1;
    /**
     * Occurrence count copied to and from the expression's occurrence; it starts at 1.
     */
    private int m_iLiteralValue2 = 1;
    /**
     * The list that holds this condition, set by the caller; it is used only for the first and
     * last position checks.
     */
    private List<Condition> m_oParentList;

    // extra info...
    private String m_sMetricUnit = null;
    private String m_sMetricDisplayName = null;
    private String m_sMetricGroupDisplayName = null;

    /**
     * Used by getCondition, which fills the fields directly before localizing the labels.
     */
    private Condition() {
    } // for internal use only

    /**
     * Starts with function AT_LEAST_ONE, comparator GT, threshold 0 and occurrence 1. The target
     * type path starts empty, so toRelationalExpression writes no target types unless
     * addTargetType is called.
     */
    public Condition(String targetType, String metricGroup,
                     String metricColumn,
                     String metricUnit) {

        setOwningTargetType(targetType);
        setMetricGroup(metricGroup);
        setMetricColumn(metricColumn);
        setMetricUnit(metricUnit);

        m_sFunction = FUNCTION_AT_LEAST_ONE;
        m_sComparator = COMPARE_GREATER_THAN;

        localizeLabels();
    }
    
/**
 * Fetches the localized labels for the metric and metric group.
 */
    private void localizeLabels() {
        // All three keys are needed for the lookup; if any is missing the labels stay null and the
        // display getters fall back to raw names.
        if (m_sOwningTargetType == null || m_sMetricGroup == null || m_sMetricColumn == null) {
            return;
        }
        
        RowIterator iter =
                ADFBCFacade.instance().getRegMetricsByMetricGroupAndColumn(m_sOwningTargetType, m_sMetricGroup, m_sMetricColumn);
        
        if (iter != null) {
            // Only the first row returned is used, and a null row leaves every label untouched.
            Row r = iter.next();
            if (r != null) {
                
                // get the locale of this user
                Locale locale =
                    EMExecutionContext.getExecutionContext().getLocale();
                
                // One resource bundle, read from the row, serves both the column label and the
                // group label lookups.
                String rscBundle = (String)r.getAttribute("TypeResourceBundle");  
                
                // now get the metric localized label
                String metricColumnLabel =
                    (String)r.getAttribute("MetricColumnLabel");
                // Overwrites any metric name already set, such as the function parameter name
                // copied in by getCondition.
                m_sMetricName = metricColumnLabel;
                
                String metricColumnLabelRscId =
                    (String)r.getAttribute("MetricColumnLabelNlsid");
                
                // The raw column label is passed to PpcUtil.localizeMetric together with its NLS
                // id, bundle and locale.
                setMetricDisplayName(PpcUtil.localizeMetric(locale, m_sOwningTargetType, this.getMetricColumn(),
                                                            metricColumnLabelRscId, rscBundle, metricColumnLabel));
                
                
                String metricGroupLabel =
                    (String)r.getAttribute("MetricGroupLabel");
                String metricGroupLabelRscId =
                    (String)r.getAttribute("MetricGroupLabelNlsid");
                
                setMetricGroupDisplayName(PpcUtil.localizeMetric(locale, m_sOwningTargetType, this.getMetricGroup(),
                                                                 metricGroupLabelRscId, rscBundle, metricGroupLabel));
            }
        }
    }
    
    private void setMetricDisplayName(String display) {
        m_sMetricDisplayName = display;
    }
    
    /**
     * Returns localized metric name. If there is no localized metric name a 
     * non-locale specific fall back is used.
     */
    public String getMetricDisplayName() {
        // Prefers the localized label and otherwise returns the raw metric name, which may itself
        // be null.
        if (m_sMetricDisplayName == null) {
            return m_sMetricName;
        } else {
            return m_sMetricDisplayName;
        }
    }
    
    private void setMetricGroupDisplayName(String displayName) {
        m_sMetricGroupDisplayName = displayName;
    }
    /**
     * Returns the localized Metric Group Name.  If there is no localized metric 
     * group name a non-locale specific fall back is used.
     */
    public String getMetricGroupDisplayName() {
        // Falls back to the raw metric group key when no localized group label was found.
        if (m_sMetricGroupDisplayName == null) {
            return m_sMetricGroup;
        } else {
        return m_sMetricGroupDisplayName;
        }
    }
    
    /**
     * Returns in the format: <MetricGroupDisplayName>.<MetricColumnDisplayName>
     */
    public String getDisplayName() {
        // For example, a group display name "Load" and a metric display name "CPU" give
        // "Load.CPU".
        return getMetricGroupDisplayName() + "." + getMetricDisplayName();
    }
    
    
    public String getOwningTargetTypeDisplayName() {
        // Localizes only the owning target type, which is not necessarily the first entry of the
        // hierarchy list.
        String displayName = TargetMetricUtil.getLocalizedTargetTypeLabel(m_sOwningTargetType);
        return displayName;
    }
    
    public String getOwningTargetType() {
        return m_sOwningTargetType;
    }
    
    private void setOwningTargetType(String targetType) {
        m_sOwningTargetType = targetType;
    }
    
    /**
     * Joins the localized label of every listed type with "/", so the types A then B give
     * "labelA/labelB"; it returns null when no types were added.
     */
    public String getLocalizedTargetTypeHierarchy() {
        if (m_oTargetTypes != null && m_oTargetTypes.size() > 0) {
            StringBuffer buf = new StringBuffer();
            buf.append(TargetMetricUtil.getLocalizedTargetTypeLabel(m_oTargetTypes.get(0)));
            for (int i = 1; i < m_oTargetTypes.size(); i++) {
                buf.append("/");
                buf.append(TargetMetricUtil.getLocalizedTargetTypeLabel(m_oTargetTypes.get(i)));
            }
            return buf.toString();
            
        } else {
            return null;
        }
        
    }

    public String getMetricColumn() {
        return m_sMetricColumn;
    }

    private void setMetricColumn(String metricColumn) {
        m_sMetricColumn = metricColumn;
    }

    public String getMetricGroup() {
        return m_sMetricGroup;
    }

    private void setMetricGroup(String metricGroup) {
        m_sMetricGroup = metricGroup;
    }
    
    /**
     * Appends to the end of the path, and duplicates are kept.
     */
    public void addTargetType(String targetType) {
        m_oTargetTypes.add(targetType);
    }

    public String getMetricUnit() {
        return m_sMetricUnit;
    }

    private void setMetricUnit(String unit) {
        m_sMetricUnit = unit;
    }
    
    public String getFunction() {
        return m_sFunction;
    }

    public void setFunction(String function) {
        m_sFunction = function;
    }

    public String getComparator() {
        return m_sComparator;
    }

    public void setComparator(String comparator) {
        m_sComparator = comparator;
    }

    public int getLiteralValue1() {
        return m_iLiteralValue1;
    }

    public void setLiteralValue1(int value) {
        m_iLiteralValue1 = value;
    }

    public int getLiteralValue2() {
        return m_iLiteralValue2;
    }

    public void setLiteralValue2(int value) {
        m_iLiteralValue2 = value;
    }

    public List<Condition> getParentList() {
        return m_oParentList;
    }

    public void setParentList(List<Condition> parentList) {
        this.m_oParentList = parentList;
    }


    /**
     * indexOf relies on equals, which Condition does not override, so position is found by object
     * identity. It is false when no parent list is set.
     */
    public boolean isFirstItemInList() {
        if (m_oParentList != null && m_oParentList.indexOf(this) == 0)
            return true;
        else
            return false;
    }

    public boolean isLastItemInList() {
        if (m_oParentList != null &&
            m_oParentList.indexOf(this) == m_oParentList.size() - 1)
            return true;
        else
            return false;
    }

    public String toString() {
        return "[" + m_sFunction + "]-[" + m_sMetricName + "]-[" +
            m_sComparator + "]-[" + m_iLiteralValue1 + "]-[" + m_iLiteralValue2;
    }

    /*
     * STATIC METHODS
     */

    /**
     * Create a condition object using a RelationalExpression.
     * Also fetch the localized metric/metricgroup name.
     */
    public static Condition getCondition(RelationalExpression relExp) {

        // A null expression gives null. Otherwise the expression must have non-null left and right
        // sides.
        if (relExp == null)
            return null;

        Condition result = new Condition();
        // An operator outside the six handled here leaves m_sComparator null, and
        // toRelationalExpression then sets no operator.
        if (relExp.getRelationalOperator().equals(RelationalExpression.RelationalOperatorEnum.GREATER_THAN))
            result.m_sComparator = COMPARE_GREATER_THAN;
        else if (relExp.getRelationalOperator().equals(RelationalExpression.RelationalOperatorEnum.GREATER_THAN_OR_EQUAL_TO))
            result.m_sComparator = COMPARE_GREATER_THAN_EQUAL;
        else if (relExp.getRelationalOperator().equals(RelationalExpression.RelationalOperatorEnum.EQUALS))
            result.m_sComparator = COMPARE_EQUAL;
        else if (relExp.getRelationalOperator().equals(RelationalExpression.RelationalOperatorEnum.LESS_THAN_OR_EQUAL_TO))
            result.m_sComparator = COMPARE_LESS_THAN_EQUAL;
        else if (relExp.getRelationalOperator().equals(RelationalExpression.RelationalOperatorEnum.LESS_THAN))
            result.m_sComparator = COMPARE_LESS_THAN;
        else if (relExp.getRelationalOperator().equals(RelationalExpression.RelationalOperatorEnum.NOT_EQUALS))
            result.m_sComparator = COMPARE_NOT_EQUAL;
        result.m_iLiteralValue2 = relExp.getOccurrence();


        // get the Arithmatic Expressions...
        ArithmaticExpression functionAE = relExp.getLeft();
        // The left side carries the function over the metric and the right side carries the
        // threshold constant.
        ArithmaticExpression constantAE = relExp.getRight();

        List<Function> functions = functionAE.getFunctions();
        List<BigDecimal> constants = constantAE.getConstants();

        // Only the first constant is used, truncated toward zero by intValue.
        if (constants != null && constants.size() > 0) {
            result.m_iLiteralValue1 = constants.get(0).intValue();
        }

        // Only the first function is read, and any type other than AVERAGE or ATLEAST_ONE_OF
        // becomes NONE. With no function the code stays null.
        if (functions != null && functions.size() > 0) {
            Function function = functions.get(0);
            if (function.getType().equals(Function.FunctionTypeEnum.AVERAGE)) {
                result.m_sFunction = FUNCTION_AVERAGE;
            } else if (function.getType().equals(Function.FunctionTypeEnum.ATLEAST_ONE_OF)) {
                result.m_sFunction = FUNCTION_AT_LEAST_ONE;
            } else {
                result.m_sFunction = FUNCTION_NONE;
            }

            if (function.getParameters() != null && function.getParameters().size() > 0) {
                FunctionParameter param =
                    (FunctionParameter)function.getParameters().get(0);
                // This name can be replaced by the registry label when localizeLabels finds a row.
                result.m_sMetricName = param.getName();

                // Group and column are set only for a metric-valued parameter; otherwise they stay
                // null and localizeLabels does nothing.
                if (param.getValue() instanceof FunctionParameterMetricValue) {
                    FunctionParameterMetricValue metricValue =
                        (FunctionParameterMetricValue)param.getValue();
                    result.m_sMetricGroup = metricValue.getMetricGroup();
                    result.m_sMetricColumn = metricValue.getMetricColumn();

                    if (metricValue.getTargetTypes() != null && metricValue.getTargetTypes().size() > 0) {
                        // The last target type becomes the owning type, and every type is kept in
                        // the path. For example, [host, database] gives owning type "database"
                        // with both types in the path.
                        result.setOwningTargetType(metricValue.getTargetTypes().get(metricValue.getTargetTypes().size() -1));
                        for (String targetType : metricValue.getTargetTypes()) {
                            result.addTargetType(targetType);
                        }
                    }
                }
            }
        }

        // Labels are localized only now, because the lookup needs the owning type, group and
        // column set above.
        if (result != null) {
            result.localizeLabels();
        }
        
        return result;
    }

    /**
     * Builds one function with one metric parameter, one constant and the occurrence count. For
     * example, AVG, GT, 90 and 3 give an AVERAGE function, constants [90], occurrence 3 and
     * GREATER_THAN.
     */
    public RelationalExpression toRelationalExpression() {

        List<Function> functions = new ArrayList<Function>();
        Function impl = new FunctionImpl();
        FunctionParameter param = new FunctionParameterImpl();
        param.setName(m_sMetricName);

        FunctionParameterMetricValueImpl metricValue = new FunctionParameterMetricValueImpl();
        metricValue.setMetricGroup(m_sMetricGroup);
        metricValue.setMetricColumn(m_sMetricColumn);
        // Target types are written in the same order they were added.
        for (String targetType : m_oTargetTypes) {
            metricValue.addTargetType(targetType);
        }

        param.setValue(metricValue);
        impl.addParameter(param);
        if (FUNCTION_AVERAGE.equals(m_sFunction)) {
            impl.setType(Function.FunctionTypeEnum.AVERAGE);
        } else if (FUNCTION_AT_LEAST_ONE.equals(m_sFunction)) {
            impl.setType(Function.FunctionTypeEnum.ATLEAST_ONE_OF);
        } else {
            impl.setType(Function.FunctionTypeEnum.NONE);
        }
        functions.add(impl);

        List<BigDecimal> constants = new ArrayList<BigDecimal>();
        // The int threshold becomes an exact BigDecimal, so 90 is written as 90.
        constants.add(BigDecimal.valueOf(m_iLiteralValue1));

        ArithmaticExpression functionAE = new ArithmaticExpressionImpl();
        ArithmaticExpression constantAE = new ArithmaticExpressionImpl();
        functionAE.setFunctions(functions);
        constantAE.setConstants(constants);

        RelationalExpression result = new RelationalExpressionImpl();
        result.setLeft(functionAE);
        result.setRight(constantAE);
        result.setOccurrence(this.getLiteralValue2());

        // now set relational operator
        if (COMPARE_GREATER_THAN.equals(m_sComparator))
            result.setRelationalOperator(RelationalExpression.RelationalOperatorEnum.GREATER_THAN);
        else if (COMPARE_GREATER_THAN_EQUAL.equals(m_sComparator))
            result.setRelationalOperator(RelationalExpression.RelationalOperatorEnum.GREATER_THAN_OR_EQUAL_TO);
        else if (COMPARE_EQUAL.equals(m_sComparator))
            result.setRelationalOperator(RelationalExpression.RelationalOperatorEnum.EQUALS);
        else if (COMPARE_LESS_THAN_EQUAL.equals(m_sComparator))
            result.setRelationalOperator(RelationalExpression.RelationalOperatorEnum.LESS_THAN_OR_EQUAL_TO);
        else if (COMPARE_LESS_THAN.equals(m_sComparator))
            result.setRelationalOperator(RelationalExpression.RelationalOperatorEnum.LESS_THAN);
        else if (COMPARE_NOT_EQUAL.equals(m_sComparator))
            result.setRelationalOperator(RelationalExpression.RelationalOperatorEnum.NOT_EQUALS);

        return result;

    }


}
