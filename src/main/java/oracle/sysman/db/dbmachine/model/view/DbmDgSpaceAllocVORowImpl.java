package oracle.sysman.db.dbmachine.model.view;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * View row for disk group space allocation; attributes are addressed by index through
 * AttributesEnum, so enum order must match the attribute order of the view definition.
 */
public class DbmDgSpaceAllocVORowImpl extends EMViewRowImpl
{
    /**
     * Each constant's ordinal plus firstIndex is its attribute index, so reordering or inserting
     * constants shifts every index constant below.
     */
    public static enum AttributesEnum
    {
        SizePct
        {
            public Object get(
                DbmDgSpaceAllocVORowImpl obj)
            {
                return obj.getSizePct();
            }
            
            public void put(
                DbmDgSpaceAllocVORowImpl obj, 
                Object value)
            {
                obj.setSizePct((oracle.jbo.domain.Number)value);
            }
        }
        ,
        CellName
        {
            public Object get(
                DbmDgSpaceAllocVORowImpl obj)
            {
                return obj.getCellName();
            }
            
            public void put(
                DbmDgSpaceAllocVORowImpl obj, 
                Object value)
            {
                obj.setCellName((String)value);
            }
        }
        ,
        DiskgroupName
        {
            public Object get(
                DbmDgSpaceAllocVORowImpl obj)
            {
                return obj.getDiskgroupName();
            }
            
            public void put(
                DbmDgSpaceAllocVORowImpl obj, 
                Object value)
            {
                obj.setDiskgroupName((String)value);
            }
        }
        ,
        BeginUnum
        {
            public Object get(
                DbmDgSpaceAllocVORowImpl obj)
            {
                return obj.getBeginUnum();
            }
            
            public void put(
                DbmDgSpaceAllocVORowImpl obj, 
                Object value)
            {
                obj.setBeginUnum((oracle.jbo.domain.Number)value);
            }
        }
        ,
        RackId
        {
            public Object get(
                DbmDgSpaceAllocVORowImpl obj)
            {
                return obj.getRackId();
            }
            
            public void put(
                DbmDgSpaceAllocVORowImpl obj, 
                Object value)
            {
                obj.setRackId((String)value);
            }
        }
        ,
        Slot
        {
            public Object get(
                DbmDgSpaceAllocVORowImpl obj)
            {
                return obj.getSlot();
            }
            
            public void put(
                DbmDgSpaceAllocVORowImpl obj, 
                Object value)
            {
                obj.setSlot((String)value);
            }
        };
        
        public abstract Object get(
            DbmDgSpaceAllocVORowImpl object);
        
        public abstract void put(
            DbmDgSpaceAllocVORowImpl object, 
            Object value);
        
        /**
         * Example: with firstIndex 0, BeginUnum (ordinal 3) maps to attribute index 3.
         */
        public int index()
        {
            return firstIndex() + ordinal();
        }
        
        public static int firstIndex()
        {
            return firstIndex;
        }
        
        /**
         * Cached on first use so staticValues() does not clone the values array on every call.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
        
        /**
         * One past the last index handled here; indexes at or above this go to the superclass.
         */
        public static int count()
        {
            return (firstIndex() + AttributesEnum.staticValues().length);
        }
        
        /**
         * Lazy fill without locking; concurrent first calls can each assign, but they assign equal
         * contents.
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
    
    /**
     * Computed once at class load from enum ordinals; these are the indexes passed to
     * getAttributeInternal and setAttributeInternal.
     */
    public static final int SIZEPCT = AttributesEnum.SizePct.index();
    public static final int CELLNAME = AttributesEnum.CellName.index();
    public static final int DISKGROUPNAME = AttributesEnum.DiskgroupName.index();
    public static final int BEGINUNUM = AttributesEnum.BeginUnum.index();
    public static final int RACKID = AttributesEnum.RackId.index();
    public static final int SLOT = AttributesEnum.Slot.index();
    
    
    /**
     * Gets the attribute value for the calculated attribute SizePct.
     * @return the SizePct
     */
    public oracle.jbo.domain.Number getSizePct()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(SIZEPCT);
    }
    
    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute SizePct.
     * @param value value to set the SizePct
     */
    public void setSizePct(
        oracle.jbo.domain.Number value)
    {
        setAttributeInternal(SIZEPCT, value);
    }
    
    /**
     * Gets the attribute value for the calculated attribute CellName.
     * @return the CellName
     */
    public String getCellName()
    {
        return (String)getAttributeInternal(CELLNAME);
    }
    
    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CellName.
     * @param value value to set the CellName
     */
    public void setCellName(
        String value)
    {
        setAttributeInternal(CELLNAME, value);
    }
    
    /**
     * Gets the attribute value for the calculated attribute DiskgroupName.
     * @return the DiskgroupName
     */
    public String getDiskgroupName()
    {
        return (String)getAttributeInternal(DISKGROUPNAME);
    }
    
    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute DiskgroupName.
     * @param value value to set the DiskgroupName
     */
    public void setDiskgroupName(
        String value)
    {
        setAttributeInternal(DISKGROUPNAME, value);
    }
    
    /**
     * Gets the attribute value for the calculated attribute BeginUnum.
     * @return the BeginUnum
     */
    public oracle.jbo.domain.Number getBeginUnum()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(BEGINUNUM);
    }
    
    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute BeginUnum.
     * @param value value to set the BeginUnum
     */
    public void setBeginUnum(
        oracle.jbo.domain.Number value)
    {
        setAttributeInternal(BEGINUNUM, value);
    }
    
    /**
     * Gets the attribute value for the calculated attribute RackId.
     * @return the RackId
     */
    public String getRackId()
    {
        return (String)getAttributeInternal(RACKID);
    }
    
    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RackId.
     * @param value value to set the RackId
     */
    public void setRackId(
        String value)
    {
        setAttributeInternal(RACKID, value);
    }

    /**
     * Builds the localized slot label from BeginUnum.
     * @return the Slot
     */
    public String getSlot() 
    {
    	// Throws NullPointerException when BeginUnum is null. intValue truncates any fractional
    	// part and wraps values outside int range.
    	int beginUnum = this.getBeginUnum().intValue();
    	// The bundle is resolved per call for the client's locale, so each row renders in the
    	// requesting user's language rather than the server default.
    	Locale locale = NLSUtil.getClientLocale();
    	// Base name of the ListResourceBundle class oracle_dbmachineMsg; locale variants are
    	// looked up as suffixed class or properties names.
    	String fileName = "oracle.sysman.db.dbmachine.rsc.oracle_dbmachineMsg";
    	ResourceBundle msgBundle = ResourceBundle.getBundle(fileName, locale);
    	// Example: BeginUnum 14 with the default pattern "Slot {0}" gives "Slot 14". MessageFormat
    	// applies locale-free number formatting here, so values of 1000 or more get grouping
    	// separators such as "Slot 1,000".
    	String slot = MessageFormat.format(msgBundle.getString("SLOT"), beginUnum);
    	
    	// The stored Slot attribute is never read here, so a value written through setSlot does
    	// not change what this getter returns.
    	return slot;
    }
    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Slot.
     * @param value value to set the Slot
     */
    public void setSlot(
        String value)
    {
        setAttributeInternal(SLOT, value);
    }
    
    /**
     * Dispatches attribute reads in the AttributesEnum range to the getters.
     */
    protected Object getAttrInvokeAccessor(
        int index, 
        AttributeDefImpl attrDef)
        throws Exception
    {
        // Indexes inside the enum range go to this class's own accessors; anything else is left to
        // the framework.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Subtracting firstIndex turns the attribute index back into an array position.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }
    
    /**
     * Dispatches attribute writes in the AttributesEnum range to the setters.
     */
    protected void setAttrInvokeAccessor(
        int index, 
        Object value, 
        AttributeDefImpl attrDef)
        throws Exception
    {
        // Same range test as the read path, so reads and writes dispatch identically.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The enum setter casts the value, so a value of the wrong type fails with
            // ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
