package oracle.sysman.cat.cba.model.view;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for a problem summary: severity, a count and a severity name. Attribute positions come
 * from the order of AttributesEnum, so reordering its constants changes every index constant
 * below.
 */
public class ProblemSummaryVORowImpl extends EMViewRowImpl {

    /**
     * One constant per attribute, in attribute index order. Each constant routes generic
     * index-based reads and writes to the typed getter or setter.
     */
    public enum AttributesEnum {
        Severity {

            public Object get(ProblemSummaryVORowImpl obj) {

                return obj.getSeverity();

            }


            public void put(ProblemSummaryVORowImpl obj, Object value) {

                // The cast fails with ClassCastException unless the value is an Integer or null.
                obj.setSeverity((Integer)value);

            }

        }
        , SeverityCount {

            public Object get(ProblemSummaryVORowImpl obj) {

                return obj.getSeverityCount();

            }


            public void put(ProblemSummaryVORowImpl obj, Object value) {

                // The value must be a BigDecimal or null, or the cast throws.
                obj.setSeverityCount((BigDecimal)value);

            }

        }
        , SeverityStr {

            public Object get(ProblemSummaryVORowImpl obj) {

                return obj.getSeverityStr();

            }


            public void put(ProblemSummaryVORowImpl obj, Object value) {

                obj.setSeverityStr((String)value);

            }

        };

        /**
         * Filled lazily by staticValues so the values() array is not copied on every lookup.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(ProblemSummaryVORowImpl object);


        public abstract void put(ProblemSummaryVORowImpl object, Object value);


        public int index() {

            // The index is the position in the enum plus the offset, so with offset 0 Severity is
            // 0, SeverityCount 1 and SeverityStr 2.
            return AttributesEnum.firstIndex() + ordinal();

        }


        public static final int firstIndex() {

            return firstIndex;

        }


        public static int count() {

            // This is one past the last index: offset 0 plus three constants gives 3, the
            // exclusive upper bound used by the accessor checks.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;

        }


        public static final AttributesEnum[] staticValues() {

            // The check is not synchronized, so two threads may each build the array; both get
            // equal contents, so either result serves.
            if (vals == null) {

                vals = AttributesEnum.values();

            }

            return vals;

        }

    }

    /**
     * Computed once when the class loads from the enum order and used as keys for
     * getAttributeInternal and setAttributeInternal.
     */
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int SEVERITYCOUNT = AttributesEnum.SeverityCount.index();
    public static final int SEVERITYSTR = AttributesEnum.SeverityStr.index();

    /**This is the default constructor.
     */
    public ProblemSummaryVORowImpl() {
    }

    /**Gets the attribute value for the calculated attribute Severity.
     @return the Severity
     */
    public Integer getSeverity() {
        return (Integer)getAttributeInternal(SEVERITY);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute Severity.
     @param value value to set the  Severity
     */
    public void setSeverity(Integer value) {
        setAttributeInternal(SEVERITY, value);
    }

    /**Gets the attribute value for the calculated attribute SeverityCount.
     @return the SeverityCount
     */
    public BigDecimal getSeverityCount() {
        return (BigDecimal)getAttributeInternal(SEVERITYCOUNT);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute SeverityCount.
     @param value value to set the  SeverityCount
     */
    public void setSeverityCount(BigDecimal value) {
        setAttributeInternal(SEVERITYCOUNT, value);
    }
    /**Gets the attribute value for the calculated attribute SeverityStr.
     @return the SeverityStr
     */
    public String getSeverityStr() {
        String severityName;
        // Minus one is mapped to the label ESCALATED before the SeverityCode lookup is tried.
        if (this.getSeverity() == -1) {
            severityName = "ESCALATED";
        } else {
        SeverityCode severityCode = SeverityCode.getSeverityCode(this.getSeverity());
        // A code that SeverityCode does not recognize gives a null name instead of an exception.
        severityName = (severityCode == null) ? null : severityCode.name();
      }
        // The result is always derived from Severity, so a value stored through setSeverityStr is
        // not what this method returns.
        return severityName;
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute SeverityStr.
     @param value value to set the  SeverityStr
     */
    public void setSeverityStr(String value) {
        setAttributeInternal(SEVERITYSTR, value);
    }

    /**@param index index of the attribute to get
     @return the attribute value
     @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum range go to the typed getter, so derived getters such as
        // getSeverityStr run for index-based reads too.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);

        }

        // Indexes outside the range are passed to the framework's default handling.
        return super.getAttrInvokeAccessor(index, attrDef);

    }

    /**@param index index of the attribute to set
     @param value value to set the attribute to
     @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The matching put casts the value, so a value of the wrong type fails here with
            // ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);

            return;
        }

        super.setAttrInvokeAccessor(index, value, attrDef);

    }
}
