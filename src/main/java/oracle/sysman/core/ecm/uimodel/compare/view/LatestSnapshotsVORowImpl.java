/*
 * Backs one row of a snapshot list, keeping target name, type, display values, GUID, collection
 * time and a class value in the framework's indexed attribute slots. The nested enum ties each
 * attribute index to its typed getter and setter, and the two accessor overrides route index-based
 * reads and writes through it. Collection time and class value load lazily: the first getter that
 * finds its slot null runs one query keyed by the target GUID, which fills both slots. The
 * localized type label is computed from the target type on every read rather than taken from its
 * slot.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

// ---------------------------------------------------------------------
// ---    Domain-specific view row class for lists of snapshots
// ---------------------------------------------------------------------

public class LatestSnapshotsVORowImpl extends EMViewRowImpl
{
    // a reversible enum for the attributes
    public enum AttributesEnum
    {
        /**
         * Constant order fixes the attribute indexes, since index() is firstIndex plus ordinal:
         * TargetName is 0 and MeClass is 7, and reordering constants shifts every index constant
         * in the outer class.
         */
        TargetName
        {
            public Object get(LatestSnapshotsVORowImpl obj) { return obj.getTargetName(); }
            // put casts the value to the attribute's Java type, so a value of another type fails
            // with ClassCastException.
            public void put(LatestSnapshotsVORowImpl obj, Object value) { obj.setTargetName((String)value); }},
        DisplayTargetName
        {
            public Object get(LatestSnapshotsVORowImpl obj) { return obj.getDisplayTargetName(); }
            public void put(LatestSnapshotsVORowImpl obj, Object value) { obj.setDisplayTargetName((String)value); }},
        TargetType
        {
            public Object get(LatestSnapshotsVORowImpl obj) { return obj.getTargetType(); }
            public void put(LatestSnapshotsVORowImpl obj, Object value) { obj.setTargetType((String)value); }},
        DisplayTargetType
        {
            public Object get(LatestSnapshotsVORowImpl obj) { return obj.getDisplayTargetType(); }
            public void put(LatestSnapshotsVORowImpl obj, Object value) { obj.setDisplayTargetType((String)value); }},
        TargetGuid
        {
            public Object get(LatestSnapshotsVORowImpl obj) { return obj.getTargetGuid(); }
            public void put(LatestSnapshotsVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }},
        /**
         * get goes to getTranslatedDisplayTargetType, which ignores the stored slot, so a value
         * written with put is kept but never read back here.
         */
        TranslatedDisplayTargetType
        {
            public Object get(LatestSnapshotsVORowImpl obj) { return obj.getTranslatedDisplayTargetType(); }
            public void put(LatestSnapshotsVORowImpl obj, Object value) { obj.setTranslatedDisplayTargetType((String)value); }},
        CollectedTime
        {
            // Reading through the public getter means an index-based read can run the snapshot
            // query when the slot is still null.
            public Object get(LatestSnapshotsVORowImpl obj) { return obj.getCollectedTime(); }
            public void put(LatestSnapshotsVORowImpl obj, Object value) { obj.setCollectedTime((Date)value); }},        
        MeClass
        {
            public Object get(LatestSnapshotsVORowImpl obj) { return obj.getMeClass(); }
            public void put(LatestSnapshotsVORowImpl obj, Object value) { obj.setMeClass((String)value); }};

        public abstract Object get(LatestSnapshotsVORowImpl obj);
        public abstract void put(LatestSnapshotsVORowImpl obj, Object value);

        public int index()
        {
            // For example, firstIndex 0 and TargetType's ordinal 2 give index 2.
            return firstIndex() + ordinal();
        }
        
        public static int firstIndex()
        {
            return AttributesEnum.firstIndex;
        }

        public static int count()
        {
            // Returns one past the last index: 0 + 8 = 8, so the accessor checks accept indexes 0
            // through 7.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues()
        {
            // values() returns a new array on each call, so the first result is cached and reused
            // for every lookup.
            if (AttributesEnum.vals == null) {
                AttributesEnum.vals = AttributesEnum.values();
            }
            return AttributesEnum.vals;
        }

        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;
    }

    
    private static Logger s_log = Logger.getLogger(LatestSnapshotsVORowImpl.class);

    /**
     * Each constant is evaluated at class initialization from its enum ordinal and is the slot
     * index passed to getAttributeInternal and setAttributeInternal below.
     */
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int DISPLAYTARGETNAME = AttributesEnum.DisplayTargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int DISPLAYTARGETTYPE = AttributesEnum.DisplayTargetType.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int TRANSLATEDDISPLAYTARGETTYPE = AttributesEnum.TranslatedDisplayTargetType.index();
    public static final int COLLECTEDTIME = AttributesEnum.CollectedTime.index();
    public static final int MECLASS = AttributesEnum.MeClass.index();

    // hook for the translated display target type (localized label of the target type)
    public String getTranslatedDisplayTargetType()
    {
        // Derived on each call from the current target type, so changing the type changes the
        // label without touching its slot.
        return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
    }
    
    // fetch collection date and me class
    private void fetchSnapshotInfo()
    {
        // if not set already
        String meClass = (String)getAttributeInternal(MECLASS);
        if(meClass!=null)
            return;
        
        // get guid
        Raw targetGuid = getTargetGuid();
        // Without a GUID nothing is fetched and both slots stay null, so every later getter call
        // comes back here.
        if(targetGuid!=null)
        {
            // action
            String sql =  "select c.collected_time, tt.me_class from em$ecm_latest_configs c, mgmt_target_types tt"
                        + " where c.target_guid = :1 and c.target_type = tt.target_type";
            OraclePreparedStatement stmt = null;
            ResultSet rs = null;
            try
            {
                // get stmt
                OracleConnection conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
                stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
                stmt.setRAW(1, targetGuid);
                rs = stmt.executeQuery();
                // Only the first row is read; any further rows from the join are ignored.
                if(rs.next())
                {
                    // The calendar carries the default time zone from NLSUtil, so getTimestamp
                    // interprets the stored time in that zone rather than the JVM's.
                    Calendar calOMS = new GregorianCalendar(TimeZone.getTimeZone(NLSUtil.getDefaultTimeZone()),NLSUtil.getClientLocale());
                    Timestamp collectedDate = rs.getTimestamp(1, calOMS);
                    // A null collection time leaves its slot null while the class value below is
                    // still set, so later fetches return early and getCollectedTime keeps
                    // returning null.
                    if(collectedDate!=null)
                        setCollectedTime(new Date(collectedDate));
                    // If the column is null the class slot stays null, and the next getter call
                    // runs the query again.
                    setMeClass(rs.getString(2));
                }
                else
                {
                    // no row
                    setMeClass("");
                }
        
            }
            catch(Exception e)
            {
                // Name and type are read in their own try so a failure there cannot replace the
                // original exception; they remain null if reading fails.
                String targetName = null;
                String targetType = null;
                try { targetName = getTargetName();
                      targetType = getTargetType();
                    }
                catch(Exception ee)
                { s_log.warning("Error getting target name/type " + targetName + "(" + targetType + ")"); }
                s_log.severe("Error fetching snapshot info for " + targetGuid + targetName + "(" + targetType + ")", e);
                // The original error's localized message and toString text are wrapped in the
                // system exception; the finally block still runs first.
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getLocalizedMessage()), new LocalizedMessage(e.toString()));
            }
            finally
            {
                // close all
                JDBCUtil.close(stmt, rs);
            }
        }

    }
    
    // hook for the translated display target type
    public void setTranslatedDisplayTargetType(String value)
    {
        // The value is stored, but getTranslatedDisplayTargetType computes the label and does not
        // return it.
        setAttributeInternal(TRANSLATEDDISPLAYTARGETTYPE, value);
    }
    

    // lazily fetch collection
    public Date getCollectedTime()
    {
        // A null slot means not yet fetched; the slot is read again afterward because
        // fetchSnapshotInfo writes it through setCollectedTime.
        Date collTime = (Date) getAttributeInternal(COLLECTEDTIME);
        if(collTime==null)
        {
            // fetch them
            fetchSnapshotInfo();
            collTime = (Date) getAttributeInternal(COLLECTEDTIME);
        }
        return collTime;
    }

    public void setCollectedTime(Date value)
    {
        setAttributeInternal(COLLECTEDTIME, value);
    }
 
     // lazily fetch ME class
    public String getMeClass()
    {
        // Same lazy pattern as getCollectedTime, but an empty string also counts as fetched here.
        String meClass = (String)getAttributeInternal(MECLASS);
        if(meClass==null)
        {
            // fetch them
            fetchSnapshotInfo();
            meClass = (String)getAttributeInternal(MECLASS);
        }
        return meClass;
    }

    public void setMeClass(String value)
    {
        setAttributeInternal(MECLASS, value);
    }
   
    public String getDisplayTargetName()
    {
        return (String) getAttributeInternal(DISPLAYTARGETNAME);
    }


    public void setDisplayTargetName(String value)
    {
        setAttributeInternal(DISPLAYTARGETNAME, value);
    }

    public String getDisplayTargetType()
    {
        return (String) getAttributeInternal(DISPLAYTARGETTYPE);
    }


    public void setDisplayTargetType(String value)
    {
        setAttributeInternal(DISPLAYTARGETTYPE, value);
    }

    public String getTargetType()
    {
        return (String) getAttributeInternal(TARGETTYPE);
    }


    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    public String getTargetName()
    {
        return (String) getAttributeInternal(TARGETNAME);
    }


    public void setTargetName(String value)
    {
        setAttributeInternal(TARGETNAME, value);
    }
        
    public Raw getTargetGuid()
    {
        return (Raw) getAttributeInternal(TARGETGUID);
    }
    
    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes in the range from firstIndex up to count go to the enum; for example index 6
        // selects staticValues()[6], CollectedTime, and calls getCollectedTime. Any other index
        // goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Writes in the same range go through the typed setters via the enum, then return so the
        // superclass is not also called.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
