package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/*******************************************************************************
 | File
 | ---------------------------------------------------------------------
 | RFTargetScorecardVORowImpl.java
 |
 | Description
 | -----------
 | This class is the implentation class for View Object:
 | RFTargetScorecardVO
 |
 ******************************************************************************/
/**
 * Implementation of the view row backing the RFTargetScorecardVO view object. In addition to the built-in row functionality
 * exposed by the ViewRow interface this class is responsible for providing row-sepcific behavior for a row backing the
 * RFTargetScorecardVO view object. <br>
 *******************************************************************************************************************************************************
 */
public class RFTargetScorecardVORowImpl extends EMViewRowImpl {

    /**
     * This enum represents the AttributeDef indices which required to be overridden in the definition and the Row class. This will be using the
     * staticvalues to assign the indexes. <br>
     * It is recommended to override this Enum for each VO.
     */
    public enum AttributesEnum {
        /**
         * RootCSGuid attribute.
         */
        RootCsGuid {
            /*
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl.AttributesEnum#get(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl)
             */
            public Object get(RFTargetScorecardVORowImpl obj) {
                return obj.getRootCsGuid();
            }

            /*
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl.AttributesEnum#put(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl)
             */
            public void put(RFTargetScorecardVORowImpl obj,
                            Object value) {
                obj.setRootCsGuid((Raw) value);
            }
        },
        /**
         * RqsGuid attribute.
         */
        RqsGuid {
            /*
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl.AttributesEnum#get(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl)
             */
            public Object get(RFTargetScorecardVORowImpl obj) {
                return obj.getRqsGuid();
            }

            /*
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl.AttributesEnum#put(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl)
             */
            public void put(RFTargetScorecardVORowImpl obj,
                            Object value) {
                obj.setRqsGuid((Raw) value);
            }
        },
        /**
         * RulefolderGuid attribute.
         */
        RulefolderGuid {
            /*
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl.AttributesEnum#get(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl)
             */
            public Object get(RFTargetScorecardVORowImpl obj) {
                return obj.getRulefolderGuid();
            }

            /*
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl.AttributesEnum#put(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl)
             */
            public void put(RFTargetScorecardVORowImpl obj,
                            Object value) {
                obj.setRulefolderGuid((Raw) value);
            }
        },
        /**
         * TargetStatus attribute.
         */
        TargetStatus {
            /*
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl.AttributesEnum#get(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl)
             */
            public Object get(RFTargetScorecardVORowImpl obj) {
                return obj.getTargetStatus();
            }

            /*
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl.AttributesEnum#put(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl)
             */
            public void put(RFTargetScorecardVORowImpl obj,
                            Object value) {
                obj.setTargetStatus((String) value);
            }
        },
        /**
         * Targets by severity attribute.
         */
        TargetsBySeverity {
            /*
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl.AttributesEnum#get(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl)
             */
            public Object get(RFTargetScorecardVORowImpl obj) {
                return obj.getTargetsBySeverity();
            }

            /*
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl.AttributesEnum#put(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl)
             */
            public void put(RFTargetScorecardVORowImpl obj,
                            Object value) {
                obj.setTargetsBySeverity((oracle.jbo.domain.Number) value);
            }
        },
        /**
         * EvalStatusString attribute
         */
        EvalStatusString {
            /*
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl.AttributesEnum#get(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl)
             */
            public Object get(RFTargetScorecardVORowImpl obj) {
                return obj.getEvalStatusString();
            }

            /*
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl.AttributesEnum#put(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl)
             */
            public void put(RFTargetScorecardVORowImpl obj,
                            Object value) {
                obj.setEvalStatusString((String) value);
            }
        };

        /**
         * The array returned by values() is cached here so index lookups in the accessor dispatch
         * do not allocate a fresh copy on every call; callers must not modify the shared array.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset of the first attribute in the row; with zero, an enum constant's ordinal is its
         * attribute index. For example, TargetStatus has ordinal 3, so its index is 0 + 3 = 3.
         */
        private static int              firstIndex = 0;

        /**
         * Each constant reads its own attribute through the typed getter of the row.
         */
        public abstract Object get(RFTargetScorecardVORowImpl object);

        /**
         * Each constant casts the value to the attribute's type before storing it, so a value of
         * the wrong type fails with ClassCastException.
         */
        public abstract void put(RFTargetScorecardVORowImpl object,
                                 Object value);

        /**
         * The index follows declaration order, so reordering or inserting constants shifts every
         * index constant below and must match the attribute order of the view definition.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index handled by this enum. For six attributes starting at 0 this is
         * 6, so indexes 0 to 5 dispatch here.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * The cache is filled lazily without locking; concurrent first calls may each build an
         * array, but values() returns equal contents so any of them is usable.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * This field is filled on each read or write of EvalStatusString with the bundle for the
     * current session locale.
     */
    private ResourceBundle complianceRscBundle = null;        // instance fileds

    /**
     * rootcsguid attribute index
     */
    public static final int  ROOTCSGUID          = AttributesEnum.RootCsGuid.index();

    /**
     * rqsguid attribute index
     */
    public static final int  RQSGUID             = AttributesEnum.RqsGuid.index();

    /**
     * rulefolderguid attribute index
     */
    public static final int  RULEFOLDERGUID      = AttributesEnum.RulefolderGuid.index();

    /**
     * targetstatus attribute index
     */
    public static final int  TARGETSTATUS        = AttributesEnum.TargetStatus.index();

    /**
     * targetsbyseverity attribute index
     */
    public static final int  TARGETSBYSEVERITY   = AttributesEnum.TargetsBySeverity.index();

    /**
     * evalstatusstring attribute index
     */
    public static final int  EVALSTATUSSTRING    = AttributesEnum.EvalStatusString.index();

    /**
     * Gets public Raw getRootCsGuid().
     *
     * @return attribute rootcsguid value.
     */
    public Raw getRootCsGuid() {
        // The cast succeeds only if the attribute at ROOTCSGUID actually holds a Raw or null.
        return (Raw) this.getAttributeInternal(RFTargetScorecardVORowImpl.ROOTCSGUID);
    }

    /**
     * sets public void setRootCsGuid(Raw value).
     *
     * @param value the attribute value to set.
     */
    public void setRootCsGuid(Raw value) {
        this.setAttributeInternal(RFTargetScorecardVORowImpl.ROOTCSGUID, value);
    }

    /**
     * Gets public Raw getRqsGuid().
     *
     * @return attribute rqsguid value.
     */
    public Raw getRqsGuid() {
        return (Raw) this.getAttributeInternal(RFTargetScorecardVORowImpl.RQSGUID);
    }

    /**
     * sets public void setRqsGuid(Raw value).
     *
     * @param value the attribute value to set.
     */
    public void setRqsGuid(Raw value) {
        this.setAttributeInternal(RFTargetScorecardVORowImpl.RQSGUID, value);
    }

    /**
     * Gets public Raw getRulefolderGuid().
     *
     * @return attribute rulefolderguid value.
     */
    public Raw getRulefolderGuid() {
        return (Raw) this.getAttributeInternal(RFTargetScorecardVORowImpl.RULEFOLDERGUID);
    }

    /**
     * sets public void setRulefolderGuid(Raw value).
     *
     * @param value the attribute value to set.
     */
    public void setRulefolderGuid(Raw value) {
        this.setAttributeInternal(RFTargetScorecardVORowImpl.RULEFOLDERGUID, value);
    }

    /**
     * Gets public String getTargetStatus().
     *
     * @return attribute targetstatus value.
     */
    public String getTargetStatus() {
        return (String) this.getAttributeInternal(RFTargetScorecardVORowImpl.TARGETSTATUS);
    }

    /**
     * sets public void setTargetStatus(String value).
     *
     * @param value the attribute value to set.
     */
    public void setTargetStatus(String value) {
        this.setAttributeInternal(RFTargetScorecardVORowImpl.TARGETSTATUS, value);
    }

    /**
     * Gets public Number getTargetsBySeverity().
     *
     * @return attribute targetsbyseverity value.
     */
    public oracle.jbo.domain.Number getTargetsBySeverity() {
        return (oracle.jbo.domain.Number) this.getAttributeInternal(RFTargetScorecardVORowImpl.TARGETSBYSEVERITY);
    }

    /**
     * sets public void setTargetsBySeverity(Number value).
     *
     * @param value the attribute value to set.
     */
    public void setTargetsBySeverity(oracle.jbo.domain.Number value) {
        this.setAttributeInternal(RFTargetScorecardVORowImpl.TARGETSBYSEVERITY, value);
    }

    /**
     * It is a transient attribute and gets public String getEvalStatusString().
     *
     * @return attribute EvalStatusString value.
     */
    public String getEvalStatusString() {
        // The bundle is looked up again on every read so the label follows the current session
        // locale.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                this.getApplicationModule().getSession().getLocale());
        // The localized status label is derived from TargetStatus, so it changes whenever
        // TargetStatus changes.
        return ComplianceUtil.getTargetEvalStatusString(this.getTargetStatus(), complianceRscBundle);
    }

    /**
     * It is a transient attribute and sets public void setEvalStatusString(String value).
     *
     * @param value the attribute value to set.
     */
    public void setEvalStatusString(String value) {
        // The label is mapped back to a status value with the bundle for the current session locale
        // and stored in TargetStatus, since EvalStatusString has no storage of its own.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                this.getApplicationModule().getSession().getLocale());
        this.setTargetStatus(ComplianceUtil.getTargetEvaluationStatus(value, complianceRscBundle));
    }

    /*
     * Reads attributes of this row through AttributesEnum; other indexes go to the superclass.
     */
    @Override
    protected Object getAttrInvokeAccessor(int i,
                                           AttributeDefImpl attributedefimpl) throws Exception {
        // Only indexes inside the enum's range go through the typed accessors; any others fall
        // back to the default handling.
        if ((i >= AttributesEnum.firstIndex()) && (i < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into a position in the enum array;
            // with firstIndex 0, index 5 selects EvalStatusString.
            return AttributesEnum.staticValues()[i - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(i, attributedefimpl);
    }

    /*
     * Writes attributes of this row through AttributesEnum; other indexes go to the superclass.
     */
    @Override
    protected void setAttrInvokeAccessor(int i,
                                         Object obj,
                                         AttributeDefImpl attributedefimpl) throws Exception {
        if ((i >= AttributesEnum.firstIndex()) && (i < AttributesEnum.count())) {
            // Returns right after the typed setter so the superclass does not store the same value
            // a second time.
            AttributesEnum.staticValues()[i - AttributesEnum.firstIndex()].put(this, obj);
            return;
        }
        super.setAttrInvokeAccessor(i, obj, attributedefimpl);
    }
}
