package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for one rule result on one target. Each attribute is read and written through
 * AttributesEnum, so the enum's declaration order fixes every attribute index below.
 */
public class RuleResultByTargetVORowImpl extends EMViewRowImpl
{

    /**
     * These indexes equal firstIndex plus enum ordinal. Reordering the enum constants changes
     * every index and must match the attribute order the framework expects.
     */
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
    public static final int TOTALVIOLATIONS = AttributesEnum.TotalViolations.index();
    public static final int LASTEVALUATIONDATE = AttributesEnum.LastEvaluationDate.index();
    public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
    /**
     * This is an accessor attribute, not a stored column: its value is a RowIterator, and it has
     * no typed setter.
     */
    public static final int POPUPEVENTSBYTARGETINRULE =
        AttributesEnum.PopupEventsByTargetInRule.index();

    public RuleResultByTargetVORowImpl()
    {
    }

    /**
     * Gets the attribute value for the calculated attribute RootCsGuid.
     * @return the RootCsGuid
     */
    public Raw getRootCsGuid()
    {
        return (Raw)getAttributeInternal(ROOTCSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RootCsGuid.
     * @param value value to set the RootCsGuid
     */
    public void setRootCsGuid(Raw value)
    {
        setAttributeInternal(ROOTCSGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RqsGuid.
     * @return the RqsGuid
     */
    public Raw getRqsGuid()
    {
        return (Raw)getAttributeInternal(RQSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RqsGuid.
     * @param value value to set the RqsGuid
     */
    public void setRqsGuid(Raw value)
    {
        setAttributeInternal(RQSGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RuleGuid.
     * @return the RuleGuid
     */
    public Raw getRuleGuid()
    {
        return (Raw)getAttributeInternal(RULEGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RuleGuid.
     * @param value value to set the RuleGuid
     */
    public void setRuleGuid(Raw value)
    {
        setAttributeInternal(RULEGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid()
    {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TargetName.
     * @return the TargetName
     */
    public String getTargetName()
    {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute TargetName.
     * @param value value to set the TargetName
     */
    public void setTargetName(String value)
    {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RootTargetName.
     * @return the RootTargetName
     */
    public String getRootTargetName()
    {
        return (String)getAttributeInternal(ROOTTARGETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RootTargetName.
     * @param value value to set the RootTargetName
     */
    public void setRootTargetName(String value)
    {
        setAttributeInternal(ROOTTARGETNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TargetType.
     * @return the TargetType
     */
    public String getTargetType()
    {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RootTargetType.
     * @return the RootTargetType
     */
    public String getRootTargetType()
    {
        return (String)getAttributeInternal(ROOTTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RootTargetType.
     * @param value value to set the RootTargetType
     */
    public void setRootTargetType(String value)
    {
        setAttributeInternal(ROOTTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TotalViolations.
     * @return the TotalViolations
     */
    public String getTotalViolations()
    {
        // TotalViolations is typed as String here, while the scorecard row types its
        // TotalViolations as Number. A cast to the other type would fail.
        return (String)getAttributeInternal(TOTALVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute TotalViolations.
     * @param value value to set the TotalViolations
     */
    public void setTotalViolations(String value)
    {
        setAttributeInternal(TOTALVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute LastEvaluationDate.
     * @return the LastEvaluationDate
     */
    public Date getLastEvaluationDate()
    {
        return (Date)getAttributeInternal(LASTEVALUATIONDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute LastEvaluationDate.
     * @param value value to set the LastEvaluationDate
     */
    public void setLastEvaluationDate(Date value)
    {
        setAttributeInternal(LASTEVALUATIONDATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RootTargetGuid.
     * @return the RootTargetGuid
     */
    public Raw getRootTargetGuid()
    {
        return (Raw)getAttributeInternal(ROOTTARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RootTargetGuid.
     * @param value value to set the RootTargetGuid
     */
    public void setRootTargetGuid(Raw value)
    {
        setAttributeInternal(ROOTTARGETGUID, value);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> PopupEventsByTargetInRule.
     */
    public RowIterator getPopupEventsByTargetInRule()
    {
        // Returns whatever the accessor attribute holds; the cast fails if that value is not a
        // RowIterator.
        return (RowIterator)getAttributeInternal(POPUPEVENTSBYTARGETINRULE);
    }

    /**
     * getAttrInvokeaccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @exception Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef)
        throws Exception
    {
        // Only indexes inside [firstIndex, firstIndex + number of constants) belong to this enum.
        // With firstIndex 0 and twelve constants, indexes 0 through 11 go to the enum and any
        // other index goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count()))
        {
            // Subtracting firstIndex turns the attribute index back into the enum ordinal, so
            // index 3 with firstIndex 0 selects TargetGuid.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @exception Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef)
        throws Exception
    {
        // Same range check as the getter, so reads and writes go to the same attributes.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass from writing the same attribute a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * One constant per attribute, in attribute-index order. get and put cast values to the types
     * of the typed accessors, so a value of the wrong type fails with ClassCastException in put.
     */
    public enum AttributesEnum
    {

        RootCsGuid
        {
            public Object get(RuleResultByTargetVORowImpl object)
            {
                return object.getRootCsGuid();
            }

            public void put(RuleResultByTargetVORowImpl object, Object value)
            {
                object.setRootCsGuid((Raw)value);
            }
        }
        ,
        RqsGuid
        {
            public Object get(RuleResultByTargetVORowImpl object)
            {
                return object.getRqsGuid();
            }

            public void put(RuleResultByTargetVORowImpl object, Object value)
            {
                object.setRqsGuid((Raw)value);
            }
        }
        ,
        RuleGuid
        {
            public Object get(RuleResultByTargetVORowImpl object)
            {
                return object.getRuleGuid();
            }

            public void put(RuleResultByTargetVORowImpl object, Object value)
            {
                object.setRuleGuid((Raw)value);
            }
        }
        ,
        TargetGuid
        {
            public Object get(RuleResultByTargetVORowImpl object)
            {
                return object.getTargetGuid();
            }

            public void put(RuleResultByTargetVORowImpl object, Object value)
            {
                object.setTargetGuid((Raw)value);
            }
        }
        ,
        TargetName
        {
            public Object get(RuleResultByTargetVORowImpl object)
            {
                return object.getTargetName();
            }

            public void put(RuleResultByTargetVORowImpl object, Object value)
            {
                object.setTargetName((String)value);
            }
        }
        ,
        RootTargetName
        {
            public Object get(RuleResultByTargetVORowImpl object)
            {
                return object.getRootTargetName();
            }

            public void put(RuleResultByTargetVORowImpl object, Object value)
            {
                object.setRootTargetName((String)value);
            }
        }
        ,
        TargetType
        {
            public Object get(RuleResultByTargetVORowImpl object)
            {
                return object.getTargetType();
            }

            public void put(RuleResultByTargetVORowImpl object, Object value)
            {
                object.setTargetType((String)value);
            }
        }
        ,
        RootTargetType
        {
            public Object get(RuleResultByTargetVORowImpl object)
            {
                return object.getRootTargetType();
            }

            public void put(RuleResultByTargetVORowImpl object, Object value)
            {
                object.setRootTargetType((String)value);
            }
        }
        ,
        TotalViolations
        {
            public Object get(RuleResultByTargetVORowImpl object)
            {
                return object.getTotalViolations();
            }

            public void put(RuleResultByTargetVORowImpl object, Object value)
            {
                object.setTotalViolations((String)value);
            }
        }
        ,
        LastEvaluationDate
        {
            public Object get(RuleResultByTargetVORowImpl object)
            {
                return object.getLastEvaluationDate();
            }

            public void put(RuleResultByTargetVORowImpl object, Object value)
            {
                object.setLastEvaluationDate((Date)value);
            }
        }
        ,
        RootTargetGuid
        {
            public Object get(RuleResultByTargetVORowImpl object)
            {
                return object.getRootTargetGuid();
            }

            public void put(RuleResultByTargetVORowImpl object, Object value)
            {
                object.setRootTargetGuid((Raw)value);
            }
        }
        ,
        PopupEventsByTargetInRule
        {
            public Object get(RuleResultByTargetVORowImpl object)
            {
                return object.getPopupEventsByTargetInRule();
            }

            // There is no typed setter for the accessor, so the value is stored by index without a
            // cast.
            public void put(RuleResultByTargetVORowImpl object, Object value)
            {
                object.setAttributeInternal(index(), value);
            }
        }
        ;

        /**
         * Filled lazily by staticValues so values() is not copied again on each call. The check is
         * not synchronized, but a race only builds an equal array twice.
         */
        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;

        /**
         * index: generated method. Do not modify.
         * @return the index of the attribute
         */
        public int index()
        {
            // The index is derived from the ordinal, so adding or moving a constant shifts every
            // later index.
            return AttributesEnum.firstIndex() + ordinal();
        }

        /**
         * get: generated method. Do not modify.
         * @param object the row
         * @return the attribute value.
         */
        public abstract Object get(RuleResultByTargetVORowImpl object);

        /**
         * put: generated method. Do not modify.
         * @param object the row
         * @param value the value to assign to the attribute
         */
        public abstract void put(RuleResultByTargetVORowImpl object,
                                 Object value);

        /**
         * firstIndex: generated method. Do not modify.
         * @return the index of the first attribute
         */
        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * count: generated method. Do not modify.
         * @return the number of attributes
         */
        public static int count()
        {
            // The upper bound is exclusive: with firstIndex 0 and twelve constants, count is 12.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * staticValues: generated method. Do not modify.
         * @return a static list containing all the attributes
         */
        public static AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
