package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for allGaiJobsVO. Attribute indexes follow the order of AttributesEnum, so JOBNAME is
 * 0 and RECOMMENDATION is 5.
 */
public class allGaiJobsVORowImpl extends EMViewRowImpl {
    /**
     * Each constant equals its enum ordinal because firstIndex is 0. Reordering the enum renumbers
     * all of them.
     */
    public static final int JOBNAME = AttributesEnum.JobName.index();
    public static final int STEPNAME = AttributesEnum.StepName.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int ERROR = AttributesEnum.Error.index();
    public static final int CAUSE = AttributesEnum.Cause.index();
    public static final int RECOMMENDATION = AttributesEnum.Recommendation.index();

    /**
     * This is the default constructor (do not remove).
     */
    public allGaiJobsVORowImpl() {
    }

    /**
     * Gets Entity object attribute value for the attribute JobName.
     * @return the JobName
     */
    public String getJobName() {
        return (String)getAttributeInternal(JOBNAME);
    }


    /**
     * Sets <Code>value</code> as the attribute value for JobName.
     * @param value value to sets the JobName
     */
    public void setJobName(String value) {
        setAttributeInternal(JOBNAME, value);
    }

    /**
     * Gets Entity object attribute value for the attribute StepName.
     * @return the StepName
     */
    public String getStepName() {
        return (String)getAttributeInternal(STEPNAME);
    }


    /**
     * Sets <Code>value</code> as the attribute value for StepName.
     * @param value value to sets the StepName
     */
    public void setStepName(String value) {
        setAttributeInternal(STEPNAME, value);
    }

    /**
     * Gets Entity object attribute value for the attribute Status.
     * @return the Status
     */
    public String getStatus() {
        return (String)getAttributeInternal(STATUS);
    }


    /**
     * Sets <Code>value</code> as the attribute value for Status.
     * @param value value to sets the Status
     */
    public void setStatus(String value) {
        setAttributeInternal(STATUS, value);
    }

    /**
     * Gets Entity object attribute value for the attribute Error.
     * @return the Error
     */
    public String getError() {
        return (String)getAttributeInternal(ERROR);
    }


    /**
     * Sets <Code>value</code> as the attribute value for Error.
     * @param value value to sets the Error
     */
    public void setError(String value) {
        setAttributeInternal(ERROR, value);
    }

    /**
     * Gets Entity object attribute value for the attribute Cause.
     * @return the Cause
     */
    public String getCause() {
        return (String)getAttributeInternal(CAUSE);
    }


    /**
     * Sets <Code>value</code> as the attribute value for Cause.
     * @param value value to sets the Cause
     */
    public void setCause(String value) {
        setAttributeInternal(CAUSE, value);
    }

    /**
     * Gets Entity object attribute value for the attribute Recommendation.
     * @return the Recommendation
     */
    public String getRecommendation() {
        return (String)getAttributeInternal(RECOMMENDATION);
    }


    /**
     * Sets <Code>value</code> as the attribute value for Recommendation.
     * @param value value to sets the Recommendation
     */
    public void setRecommendation(String value) {
        setAttributeInternal(RECOMMENDATION, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index
     * @param attrDef
     * @return
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           oracle.jbo.server.AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 5 are served by the enum accessors, and any other index falls through to
        // the superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // Subtracting firstIndex turns the attribute index into the array slot. With
            // firstIndex 0, index 3 reads the Error constant.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index
     * @param value
     * @param attrDef
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         oracle.jbo.server.AttributeDefImpl attrDef) throws Exception {
        // This uses the same bounds as the getter, so an index handled here is also read through
        // the enum.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * The constant order defines the attribute indexes. It must stay in step with the index
     * constants and with the row definition.
     */
    public enum AttributesEnum {
        JobName {
            public Object get(allGaiJobsVORowImpl obj) {
                return obj.getJobName();
            }

            public void put(allGaiJobsVORowImpl obj, Object value) {
                obj.setJobName((String)value);
            }
        }
        ,
        StepName {
            public Object get(allGaiJobsVORowImpl obj) {
                return obj.getStepName();
            }

            public void put(allGaiJobsVORowImpl obj, Object value) {
                obj.setStepName((String)value);
            }
        }
        ,
        Status {
            public Object get(allGaiJobsVORowImpl obj) {
                return obj.getStatus();
            }

            public void put(allGaiJobsVORowImpl obj, Object value) {
                obj.setStatus((String)value);
            }
        }
        ,
        Error {
            public Object get(allGaiJobsVORowImpl obj) {
                return obj.getError();
            }

            public void put(allGaiJobsVORowImpl obj, Object value) {
                obj.setError((String)value);
            }
        }
        ,
        Cause {
            public Object get(allGaiJobsVORowImpl obj) {
                return obj.getCause();
            }

            public void put(allGaiJobsVORowImpl obj, Object value) {
                obj.setCause((String)value);
            }
        }
        ,
        Recommendation {
            public Object get(allGaiJobsVORowImpl obj) {
                return obj.getRecommendation();
            }

            public void put(allGaiJobsVORowImpl obj, Object value) {
                obj.setRecommendation((String)value);
            }
        };
        /**
         * The values array is cached on first use so that values() does not copy it on each
         * lookup. Concurrent first calls at worst build identical arrays.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(allGaiJobsVORowImpl object);

        public abstract void put(allGaiJobsVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // count is one past the highest index. Six constants with firstIndex 0 give 6.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
