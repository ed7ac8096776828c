/*
 * Typed row for a violation view object holding GUIDs, a severity, a violation count, rule names,
 * a recommendation, a path and two row-set attributes. A nested enum gives each attribute an index
 * equal to its ordinal, and static int constants cache those indices. The typed accessors read and
 * write storage through getAttributeInternal and setAttributeInternal. The overridden accessor
 * hooks turn an index from the framework back into an enum constant and call its get or put.
 * getSeverityString is the exception: on each call it builds a localized label from Severity and
 * the execution context's locale instead of returning stored data.
 */
package oracle.sysman.core.gccompliance.model.library.standard.test.view;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class RuleTestViolationVORowImpl extends EMViewRowImpl
{

    //  Maps each attribute index to its typed accessor pair.
    public enum AttributesEnum
    {
        /**
         * Ordinal 0; indices then run up to Path at 11, RuleTestViolationVO1 at 12 and
         * RuleSeverityListVO1 at 13.
         */
        RootCsGuid
        {
            @Override
            public Object get(RuleTestViolationVORowImpl object)
            {
                return object.getRootCsGuid();
            }

            @Override
            public void put(RuleTestViolationVORowImpl object, Object value)
            {
                // A null value passes the cast and is stored; a value of another class throws
                // ClassCastException.
                object.setRootCsGuid((Raw) value);
            }
        },
        RqsGuid
        {
            @Override
            public Object get(RuleTestViolationVORowImpl object)
            {
                return object.getRqsGuid();
            }

            @Override
            public void put(RuleTestViolationVORowImpl object, Object value)
            {
                object.setRqsGuid((Raw) value);
            }
        },
        RootTargetGuid
        {
            @Override
            public Object get(RuleTestViolationVORowImpl object)
            {
                return object.getRootTargetGuid();
            }

            @Override
            public void put(RuleTestViolationVORowImpl object, Object value)
            {
                object.setRootTargetGuid((Raw) value);
            }
        },
        TargetGuid
        {
            @Override
            public Object get(RuleTestViolationVORowImpl object)
            {
                return object.getTargetGuid();
            }

            @Override
            public void put(RuleTestViolationVORowImpl object, Object value)
            {
                object.setTargetGuid((Raw) value);
            }
        },
        RuleGuid
        {
            @Override
            public Object get(RuleTestViolationVORowImpl object)
            {
                return object.getRuleGuid();
            }

            @Override
            public void put(RuleTestViolationVORowImpl object, Object value)
            {
                object.setRuleGuid((Raw) value);
            }
        },
        Severity
        {
            @Override
            public Object get(RuleTestViolationVORowImpl object)
            {
                return object.getSeverity();
            }

            @Override
            public void put(RuleTestViolationVORowImpl object, Object value)
            {
                // Severity must be an ADF Number domain value; getSeverityString reads it back
                // with intValue().
                object.setSeverity((oracle.jbo.domain.Number) value);
            }
        },
        TotalViolations
        {
            @Override
            public Object get(RuleTestViolationVORowImpl object)
            {
                return object.getTotalViolations();
            }

            @Override
            public void put(RuleTestViolationVORowImpl object, Object value)
            {
                object.setTotalViolations((oracle.jbo.domain.Number) value);
            }
        },
        RuleDname
        {
            @Override
            public Object get(RuleTestViolationVORowImpl object)
            {
                return object.getRuleDname();
            }

            @Override
            public void put(RuleTestViolationVORowImpl object, Object value)
            {
                object.setRuleDname((String) value);
            }
        },
        RuleIname
        {
            @Override
            public Object get(RuleTestViolationVORowImpl object)
            {
                return object.getRuleIname();
            }

            @Override
            public void put(RuleTestViolationVORowImpl object, Object value)
            {
                object.setRuleIname((String) value);
            }
        },
        Recommendation
        {
            @Override
            public Object get(RuleTestViolationVORowImpl object)
            {
                return object.getRecommendation();
            }

            @Override
            public void put(RuleTestViolationVORowImpl object, Object value)
            {
                object.setRecommendation((String) value);
            }
        },
        SeverityString
        {
            @Override
            public Object get(RuleTestViolationVORowImpl object)
            {
                // Returns the computed label rather than what setSeverityString stored, so a
                // framework read by index also sees the localized text.
                return object.getSeverityString();
            }

            @Override
            public void put(RuleTestViolationVORowImpl object, Object value)
            {
                // Stores into the SEVERITYSTRING slot, which getSeverityString does not read.
                object.setSeverityString((String) value);
            }
        },
        Path
        {
            @Override
            public Object get(RuleTestViolationVORowImpl object)
            {
                return object.getPath();
            }

            @Override
            public void put(RuleTestViolationVORowImpl object, Object value)
            {
                object.setPath((String) value);
            }
        },
        RuleTestViolationVO1
        {
            @Override
            public Object get(RuleTestViolationVORowImpl object)
            {
                // The value is the RowSet held at index 12.
                return object.getRuleTestViolationVO1();
            }

            @Override
            public void put(RuleTestViolationVORowImpl object, Object value)
            {
                // This row-set attribute has no typed setter, so put writes the value straight to
                // the slot at this constant's own index, 12.
                object.setAttributeInternal(index(), value);
            }
        },
        RuleSeverityListVO1
        {
            @Override
            public Object get(RuleTestViolationVORowImpl object)
            {
                return object.getRuleSeverityListVO1();
            }

            @Override
            public void put(RuleTestViolationVORowImpl object, Object value)
            {
                // The same direct write, here at index 13.
                object.setAttributeInternal(index(), value);
            }
        };

        /**
         * Lazily cached copy of values(), which avoids a new array on each indexed access.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal; at 0, attribute index and ordinal are the same.
         */
        private static final int firstIndex = 0;

        public abstract Object get(RuleTestViolationVORowImpl object);

        public abstract void put(RuleTestViolationVORowImpl object, Object value);

        public int index()
        {
            // For example, Severity has ordinal 5, so its index and SEVERITY are both 5.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // 0 + 14 constants = 14, the exclusive upper bound for the indices this row handles.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues()
        {
            // Set on first use and shared afterwards; callers must not change the returned array.
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Evaluated at class initialization from the enum, so reordering enum constants shifts these
     * indices too.
     */
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();

    public static final int RQSGUID = AttributesEnum.RqsGuid.index();

    public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();

    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

    public static final int RULEGUID = AttributesEnum.RuleGuid.index();

    public static final int SEVERITY = AttributesEnum.Severity.index();

    public static final int TOTALVIOLATIONS = AttributesEnum.TotalViolations.index();

    public static final int RULEDNAME = AttributesEnum.RuleDname.index();

    public static final int RULEINAME = AttributesEnum.RuleIname.index();

    public static final int RECOMMENDATION = AttributesEnum.Recommendation.index();

    public static final int SEVERITYSTRING = AttributesEnum.SeverityString.index();

    public static final int PATH = AttributesEnum.Path.index();

    /**
     * Index 12; this slot holds a RowSet rather than a scalar.
     */
    public static final int RULETESTVIOLATIONVO1 = AttributesEnum.RuleTestViolationVO1.index();

    public static final int RULESEVERITYLISTVO1 = AttributesEnum.RuleSeverityListVO1.index();

    /**
     *  @return the rootCsGuid.
     */
    public Raw getRootCsGuid()
    {
        return (Raw) getAttributeInternal(ROOTCSGUID);
    }

    /**
     *  Sets <code>value</code> as rootCsGuid.
     */
    public void setRootCsGuid(Raw value)
    {
        setAttributeInternal(ROOTCSGUID, value);
    }

    /**
     *  @return the rqsGuid.
     */
    public Raw getRqsGuid()
    {
        return (Raw) getAttributeInternal(RQSGUID);
    }

    /**
     *  Sets <code>value</code> as rqsGuid.
     */
    public void setRqsGuid(Raw value)
    {
        setAttributeInternal(RQSGUID, value);
    }

    /**
     *  @return the rootTargetGuid.
     */
    public Raw getRootTargetGuid()
    {
        return (Raw) getAttributeInternal(ROOTTARGETGUID);
    }

    /**
     *  Sets <code>value</code> as rootTargetGuid.
     */
    public void setRootTargetGuid(Raw value)
    {
        setAttributeInternal(ROOTTARGETGUID, value);
    }

    /**
     *  @return the targetGuid.
     */
    public Raw getTargetGuid()
    {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     *  Sets <code>value</code> as targetGuid.
     */
    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     *  @return the ruleGuid.
     */
    public Raw getRuleGuid()
    {
        return (Raw) getAttributeInternal(RULEGUID);
    }

    /**
     *  Sets <code>value</code> as ruleGuid.
     */
    public void setRuleGuid(Raw value)
    {
        setAttributeInternal(RULEGUID, value);
    }

    /**
     *  @return the severity.
     */
    public oracle.jbo.domain.Number getSeverity()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(SEVERITY);
    }

    /**
     *  Sets <code>value</code> as severity.
     */
    public void setSeverity(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(SEVERITY, value);
    }

    /**
     *  @return the totalViolations.
     */
    public oracle.jbo.domain.Number getTotalViolations()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(TOTALVIOLATIONS);
    }

    /**
     *  Sets <code>value</code> as totalViolations.
     */
    public void setTotalViolations(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(TOTALVIOLATIONS, value);
    }

    /**
     *  @return the ruleDname.
     */
    public String getRuleDname()
    {
        return (String) getAttributeInternal(RULEDNAME);
    }

    /**
     *  Sets <code>value</code> as ruleDname.
     */
    public void setRuleDname(String value)
    {
        setAttributeInternal(RULEDNAME, value);
    }

    /**
     *  @return the ruleIname.
     */
    public String getRuleIname()
    {
        return (String) getAttributeInternal(RULEINAME);
    }

    /**
     *  Sets <code>value</code> as ruleIname.
     */
    public void setRuleIname(String value)
    {
        setAttributeInternal(RULEINAME, value);
    }

    /**
     *  @return the recommendation.
     */
    public String getRecommendation()
    {
        return (String) getAttributeInternal(RECOMMENDATION);
    }

    /**
     *  Sets <code>value</code> as recommendation.
     */
    public void setRecommendation(String value)
    {
        setAttributeInternal(RECOMMENDATION, value);
    }

    /**
     *  @return the localized label for the severity level.
     */
    public String getSeverityString()
    {
        // The locale is read from the current execution context on every call, so the label
        // follows the caller's locale rather than the one in effect when the row was fetched.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        // The bundle name is fixed; a missing bundle raises MissingResourceException, and
        // getString raises it for a missing key.
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", locale);
        // Only the integer part of Severity is compared; a value of 18 selects the minor-warning
        // key.
        if (getSeverity().intValue() == 18)
        {
            return rb.getString("SEVERITY_MINOR_WARNING");
        }
        else if (getSeverity().intValue() == 20)
        {
            // A value of 20 selects the warning key.
            return rb.getString("SEVERITY_WARNING");
        }
        else
        {
            // Every other value, for example 0, 19 or 25, selects the critical key.
            return rb.getString("SEVERITY_CRITICAL");
        }
    }

    /**
     *  Sets <code>value</code> as severityString.
     */
    public void setSeverityString(String value)
    {
        setAttributeInternal(SEVERITYSTRING, value);
    }

    /**
     *  @return the path.
     */
    public String getPath()
    {
        return (String) getAttributeInternal(PATH);
    }

    /**
     *  Sets <code>value</code> as path.
     */
    public void setPath(String value)
    {
        setAttributeInternal(PATH, value);
    }

    /**
     *  @return the ruleTestViolationVO1.
     */
    public RowSet getRuleTestViolationVO1()
    {
        // The cast expects the slot at index 12 to hold a RowSet.
        return (RowSet) getAttributeInternal(RULETESTVIOLATIONVO1);
    }

    /**
     *  @return the ruleSeverityListVO1.
     */
    public RowSet getRuleSeverityListVO1()
    {
      // Reads the slot at index 13 and expects a RowSet there.
      return (RowSet) getAttributeInternal(RULESEVERITYLISTVO1);
    }

    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indices 0 through 13 are dispatched through the enum; all others fall to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // For example, index 10 selects SeverityString and returns the computed localized
            // label.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // For example, index 12 stores the value directly through setAttributeInternal,
            // because that constant has no typed setter.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass from also handling an index already set here.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
