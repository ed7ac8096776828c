package oracle.sysman.db.homepage.model.view;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.homepage.model.view.common.DBUnavailableListVORow;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

/**
 * Server-side row of the unavailable-database list; TargetName, CurrentStatus and TargetType are
 * stored, and the URL, label and icon getters derive their values from them.
 */
public class DBUnavailableListVORowImpl extends EMViewRowImpl implements DBUnavailableListVORow
{
    /**
     * 
     * This is the default constructor (do not remove)
     */
    public DBUnavailableListVORowImpl()
    {
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute TargetName
     */
    public String getTargetName()
    {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for the calculated attribute TargetName
     */
    public void setTargetName(String value)
    {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute CurrentStatus
     */
    public oracle.jbo.domain.Number getCurrentStatus()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(CURRENTSTATUS);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for the calculated attribute CurrentStatus
     */
    public void setCurrentStatus(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(CURRENTSTATUS, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute TargetType
     */
    public String getTargetType()
    {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for the calculated attribute TargetType
     */
    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute Targeturl
     */
    public String getTargeturl()
    {

        // Built on every read from TargetName and TargetType, so any value stored through
        // setTargeturl is never returned here; a null name or type appears as the text "null" in
        // the query string.
        String url =  "/faces/db-homepage-home?target="+getTargetName()+"&type="+getTargetType();
        return url;

    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for the calculated attribute Targeturl
     */
    public void setTargeturl(String value)
    {
        setAttributeInternal(TARGETURL, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute Availurl
     */
    public String getAvailurl()
    {

        // Uses '$' instead of '?' and '&' as separators, and the whole path goes through
        // PageUtil.__encodePathInfoWorkaround before it is returned.
        String url =  "/console/monitoring/availOverview$pageType=byDay$target="+getTargetName()+"$type="+getTargetType()+"$ctxType=Databases";
        return PageUtil.__encodePathInfoWorkaround(url);

    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for the calculated attribute Availurl
     */
    public void setAvailurl(String value)
    {
        setAttributeInternal(AVAILURL, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute Availdesc
     */
    public String getAvaildesc()
    {

        // The label follows the session locale, so two sessions can see different text for the
        // same status.
        Locale locale = this.getApplicationModule().getSession().getLocale();
        String csourceBundle = SDKUIMsg.class.getName();
        ResourceBundle srb = ResourceBundle.getBundle(csourceBundle, locale);

        // Throws a NullPointerException when CurrentStatus is null, because intValue() is called
        // on it without a check.
        return MetricUtil.getAvailabilityLabel(srb, getCurrentStatus().intValue());

    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for the calculated attribute Availdesc
     */
    public void setAvaildesc(String value)
    {
        setAttributeInternal(AVAILDESC, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute Availimg
     */
    public String getAvailimg()
    {

        // Same null rule as getAvaildesc: a row with no CurrentStatus cannot produce an icon
        // source.
        return  MetricUtil.getAvailShortIconSource(getCurrentStatus().intValue());

    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for the calculated attribute Availimg
     */
    public void setAvailimg(String value)
    {
        setAttributeInternal(AVAILIMG, value);
    }

    /**
     * 
     * Routes attribute reads in the enum's index range to the matching getter.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Only indexes from firstIndex up to, but not including, count are handled here; with
        // firstIndex 0 and seven constants that is 0 through 6, and any other index goes to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Subtracting firstIndex turns the attribute index into an array position, so the
            // order of the enum constants must match the attribute order.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * 
     * Routes attribute writes in the enum's index range to the matching setter.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Uses the same range as getAttrInvokeAccessor, so reads and writes agree on which indexes
        // this class owns.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // The return stops the superclass from storing the same value a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * 
     * AttributesEnum: identifies the attributes and their accessors.
     */
    public enum AttributesEnum
    {
        /**
         * The declaration order sets each ordinal and therefore each index constant below;
         * reordering, inserting or removing a constant shifts every later index.
         */
        TargetName {
            public Object get(DBUnavailableListVORowImpl obj)
            {
                return obj.getTargetName();
            }

            public void put(DBUnavailableListVORowImpl obj, Object value)
            {
                obj.setTargetName((String)value);
            }
        }
        ,
        CurrentStatus {
            public Object get(DBUnavailableListVORowImpl obj)
            {
                return obj.getCurrentStatus();
            }

            public void put(DBUnavailableListVORowImpl obj, Object value)
            {
                obj.setCurrentStatus((oracle.jbo.domain.Number)value);
            }
        }
        ,
        TargetType {
            public Object get(DBUnavailableListVORowImpl obj)
            {
                return obj.getTargetType();
            }

            public void put(DBUnavailableListVORowImpl obj, Object value)
            {
                obj.setTargetType((String)value);
            }
        }
        ,
        Targeturl {
            public Object get(DBUnavailableListVORowImpl obj)
            {
                return obj.getTargeturl();
            }

            public void put(DBUnavailableListVORowImpl obj, Object value)
            {
                obj.setTargeturl((String)value);
            }
        }
        ,
        Availurl {
            public Object get(DBUnavailableListVORowImpl obj)
            {
                return obj.getAvailurl();
            }

            public void put(DBUnavailableListVORowImpl obj, Object value)
            {
                obj.setAvailurl((String)value);
            }
        }
        ,
        Availdesc {
            public Object get(DBUnavailableListVORowImpl obj)
            {
                return obj.getAvaildesc();
            }

            public void put(DBUnavailableListVORowImpl obj, Object value)
            {
                obj.setAvaildesc((String)value);
            }
        }
        ,
        Availimg {
            public Object get(DBUnavailableListVORowImpl obj)
            {
                return obj.getAvailimg();
            }

            public void put(DBUnavailableListVORowImpl obj, Object value)
            {
                obj.setAvailimg((String)value);
            }
        }
        ;

        public abstract Object get(DBUnavailableListVORowImpl object);

        public abstract void put(DBUnavailableListVORowImpl object, Object value);

        public int index()
        {
            // Example: Availurl has ordinal 4, so with firstIndex 0 its index is 4.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // This is one past the last index, not the number of constants, whenever firstIndex is
            // not zero.
            return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
        }

        public static AttributesEnum[] staticValues()
        {
            // The values() array is built lazily once and then reused; it is never copied, so
            // callers must not modify it.
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
        /**
         * Zero means this row's attributes start at index 0, with no inherited attributes ahead of
         * them.
         */
        private static int firstIndex = 0;
    }

    /**
     * These constants are read during class initialisation, after the enum has loaded, and they
     * are the indexes passed to getAttributeInternal and setAttributeInternal.
     */
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int CURRENTSTATUS = AttributesEnum.CurrentStatus.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TARGETURL = AttributesEnum.Targeturl.index();
    public static final int AVAILURL = AttributesEnum.Availurl.index();
    public static final int AVAILDESC = AttributesEnum.Availdesc.index();
    public static final int AVAILIMG = AttributesEnum.Availimg.index();
}
