package oracle.sysman.core.ecm.uimodel.job.view;

import java.util.List;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.core.ecm.uimodel.compare.entity.ComparisonConfigEntityEOImpl;
import oracle.sysman.core.ecm.uimodel.compare.entity.ComparisonEOImpl;
import oracle.sysman.core.ecm.uimodel.job.applicationModule.CompareTarget;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**Row implementation for CompareJobVO view object.
 * 
 */
public class CompareJobVORowImpl extends JobVORowImpl {
    /**
     * Cached once per row; an empty string also counts as filled, so it is never built again.
     */
    private String m_secondaryTargets;
    
    /**Override to initialize secondary targets.
     * @return The comma-separated secondary target names
     */
    public String getDetail1() {
        // Built on first read from the view's secondary-target map, so a read before the map is
        // set caches "".
        if (m_secondaryTargets == null) {
            initSecondaryTargets();
        }
        return m_secondaryTargets;
    }

    /**Delegates to the parent implementation.
     * @param value value to set
     */
    public void setDetail1(String value) {
        super.setDetail1(value);
    }

    public String getJobDescription() {
        return (String)getAttributeInternal(JOBDESCRIPTION);
    }

    public void setJobDescription(String value) {
        setAttributeInternal(JOBDESCRIPTION, value);
    }

    public Raw getJobId1() {
        return (Raw)getAttributeInternal(JOBID1);
    }

    public void setJobId1(Raw value) {
        setAttributeInternal(JOBID1, value);
    }

    private void initSecondaryTargets() {
        StringBuilder secondaryTargets = new StringBuilder();
        // Assumes this row belongs to a CompareJobVOImpl; any other view makes the cast fail.
        CompareJobVOImpl compJobVO = (CompareJobVOImpl)getViewObject();
        List<CompareTarget> secTrgs = compJobVO.getSecondaryTargets(getComparisonId());
        if (secTrgs != null) {
            for (CompareTarget trg : secTrgs) {
                if (secondaryTargets.length() > 0) {
                    secondaryTargets.append(", ");
                }
                secondaryTargets.append(trg.getTargetName());
            }
        }
        m_secondaryTargets = secondaryTargets.toString();
    }        
    
    /**
     * enum AttributesEnum
     */
    public static enum AttributesEnum {
        ComparisonId {
            public Object get(CompareJobVORowImpl obj) { return obj.getComparisonId(); }
            public void put(CompareJobVORowImpl obj, Object value) { obj.setComparisonId((Number) value); }
        }
        , 
        ConfigEntityId {
            public Object get(CompareJobVORowImpl obj) { return obj.getConfigEntityId(); }
            public void put(CompareJobVORowImpl obj, Object value) { obj.setConfigEntityId((Number) value); }
        }
        , 
        FirstConfigEntityId {
            public Object get(CompareJobVORowImpl obj) { return obj.getFirstConfigEntityId(); }
            public void put(CompareJobVORowImpl obj, Object value) { obj.setFirstConfigEntityId((Number) value); }
        }
        , 
        TargetGuid {
            public Object get(CompareJobVORowImpl obj) { return obj.getTargetGuid(); }
            public void put(CompareJobVORowImpl obj, Object value) { obj.setTargetGuid((Raw) value); }
        }
        , 
        TargetName {
            public Object get(CompareJobVORowImpl obj) { return obj.getTargetName(); }
            public void put(CompareJobVORowImpl obj, Object value) { obj.setTargetName((String) value); }
        }
        , 
        TargetType {
            public Object get(CompareJobVORowImpl obj) { return obj.getTargetType(); }
            public void put(CompareJobVORowImpl obj, Object value) { obj.setTargetType((String) value); }
        }
        , 
        JobDescription {
            public Object get(CompareJobVORowImpl obj) { return obj.getJobDescription(); }
            public void put(CompareJobVORowImpl obj, Object value) { obj.setJobDescription((String) value); }
        }
        , 
        JobId1 {
            public Object get(CompareJobVORowImpl obj) { return obj.getJobId1(); }
            public void put(CompareJobVORowImpl obj, Object value) { obj.setJobId1((Raw) value); }
        }
        ;
        private static AttributesEnum[] vals = null;
        // Attributes of this row follow those of the base JobVO
        private static int firstIndex = ViewDefImpl.getMaxAttrConst("oracle.sysman.core.ecm.uimodel.job.view.JobVO");
        
        
        public abstract Object get(CompareJobVORowImpl object);
        public abstract void put(CompareJobVORowImpl object, Object value);
            
        
        /**
         * For example, with firstIndex 20 JobDescription, ordinal 6, sits at index 26.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }
        
        /**
         * Returns the first index.
         * @return the int
         */
        public static int firstIndex() {
            return firstIndex;
        }
            
        
        /**
         * Returns the count.
         * @return int
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
            
        /**
         * Caches values() so each accessor call does not copy the enum array again.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    public static final int COMPARISONID = AttributesEnum.ComparisonId.index();
    public static final int CONFIGENTITYID = AttributesEnum.ConfigEntityId.index();
    public static final int FIRSTCONFIGENTITYID = AttributesEnum.FirstConfigEntityId.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int JOBDESCRIPTION = AttributesEnum.JobDescription.index();
    public static final int JOBID1 = AttributesEnum.JobId1.index();

    /**
     * 
     * Gets the jobEO entity object.
     * @return the jobEO
     */
    public EMEntityImpl getJobEO() {
        return (EMEntityImpl)getEntity(0);
        }

    /**
     * 
     * Gets the jobParamEO entity object.
     * @return the jobParamEO
     */
    public EMEntityImpl getJobParamEO() {
        return (EMEntityImpl)getEntity(1);
        }

    /**
     * 
     * Gets the mgmtJobEO entity object.
     * @return the mgmtJobEO
     */
    public EMEntityImpl getMgmtJobEO() {
    
        return (EMEntityImpl)getEntity(2);
        }

    /**
     * 
     * Gets the mgmtJobScheduleEO entity object.
     * @return the mgmtJobScheduleEO
     */
    public EMEntityImpl getMgmtJobScheduleEO() {
    
        return (EMEntityImpl)getEntity(3);
        }

    /**
     * 
     * Gets the ecmComparisonEO entity object.
     * @return the ecmComparisonEO
     */
    public ComparisonEOImpl getEcmComparisonEO() {
    
        return (ComparisonEOImpl)getEntity(4);
        }

    /**
     * 
     * Gets the comparisonConfigEntityEO entity object.
     * @return the comparisonConfigEntityEO
     */
    public ComparisonConfigEntityEOImpl getComparisonConfigEntityEO() {
    
        return (ComparisonConfigEntityEOImpl)getEntity(5);
        }

    /**
     * 
     * Gets the jobDefinitionEO entity object.
     * @return the jobDefinitionEO
     */
    public EMEntityImpl getJobDefinitionEO() {
    
        // Shares entity index 4 with getEcmComparisonEO, so this cast only works if that entity is
        // of a matching type.
        return (EMEntityImpl)getEntity(4);
        }

    /**
     * 
     * Gets the attribute value for the calculated attribute ComparisonId.
     * @return the ComparisonId
     */
    public Number getComparisonId() {
        return (Number)getAttributeInternal(COMPARISONID);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for the calculated attribute ComparisonId.
     * @param value value to set the ComparisonId
     */
    public void setComparisonId(Number value) {
    
        setAttributeInternal(COMPARISONID, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute ConfigEntityId.
     * @return the ConfigEntityId
     */
    public Number getConfigEntityId() {
        return (Number)getAttributeInternal(CONFIGENTITYID);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for the calculated attribute ConfigEntityId.
     * @param value value to set the ConfigEntityId
     */
    public void setConfigEntityId(Number value) {
        setAttributeInternal(CONFIGENTITYID, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute FirstConfigEntityId.
     * @return the FirstConfigEntityId
     */
    public Number getFirstConfigEntityId() {
        return (Number)getAttributeInternal(FIRSTCONFIGENTITYID);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for the calculated attribute FirstConfigEntityId.
     * @param value value to set the FirstConfigEntityId
     */
    public void setFirstConfigEntityId(Number value) {
        setAttributeInternal(FIRSTCONFIGENTITYID, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for the calculated attribute TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for the calculated attribute TargetName.
     * @param value value to set the TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for the calculated attribute TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * 
     * @param index index of the desired attribute
     * @param attrDef attribute definition
     * @return the attribute value
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes in [firstIndex, count) go to this class's enum; lower indexes go to
        // JobVORowImpl.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        else {
            return super.getAttrInvokeAccessor(index, attrDef);
        }

    }

    /**
     * 
     * @param index index of the desired attribute
     * @param value value to set the attribute to
     * @param attrDef attribute definition
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Same range check as the getter; the return stops fall-through into the parent setter.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
    
}
