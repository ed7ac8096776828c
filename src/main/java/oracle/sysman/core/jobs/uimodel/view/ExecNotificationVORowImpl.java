package oracle.sysman.core.jobs.uimodel.view;

import java.sql.Date;
import java.util.Locale;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Row accessor implementation for the ExecNotificationVO view object.
 */
public class ExecNotificationVORowImpl extends EMViewRowImpl
{
    /**
     * As in the other row classes, ordinal order must match the attribute order of the view object
     * definition.
     */
    public enum AttributesEnum
    {
        Newstate
        {
            public Object get(ExecNotificationVORowImpl obj)
            {
                return obj.getNewstate();
            }

            public void put(ExecNotificationVORowImpl obj, Object value)
            {
                // Newstate has no public setter, so the value is stored directly by index with no
                // type check.
                obj.setAttributeInternal(index(), value);
            }
        },
        StateChangeGuid
        {
            public Object get(ExecNotificationVORowImpl obj)
            {
                return obj.getStateChangeGuid();
            }

            public void put(ExecNotificationVORowImpl obj, Object value)
            {
                obj.setStateChangeGuid((Raw) value);
            }
        },
        AnnotationDate
        {
            public Object get(ExecNotificationVORowImpl obj)
            {
                return obj.getAnnotationDate();
            }

            public void put(ExecNotificationVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        AnnotationMsg
        {
            public Object get(ExecNotificationVORowImpl obj)
            {
                return obj.getAnnotationMsg();
            }

            public void put(ExecNotificationVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        DisplayedStatus
        {
            public Object get(ExecNotificationVORowImpl obj)
            {
                // DisplayedStatus and NotifyTime are computed on every read from Newstate and
                // AnnotationDate; values stored through put() are not what get() returns.
                return obj.getDisplayedStatus();
            }

            public void put(ExecNotificationVORowImpl obj, Object value)
            {
                // This write lands in the attribute slot but is not read back, because
                // getDisplayedStatus() derives its result instead.
                obj.setAttributeInternal(index(), value);
            }
        },
        NotifyTime
        {
            public Object get(ExecNotificationVORowImpl obj)
            {
                return obj.getNotifyTime();
            }

            public void put(ExecNotificationVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        };

        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(ExecNotificationVORowImpl object);

        public abstract void put(ExecNotificationVORowImpl object, Object value);

        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex()
        {
            return 0;
        }

        public static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * This is an instance field, so every row creates its own logger reference.
     */
    private Logger s_logger = Logger.getLogger(getClass().getName());
    public static final int NEWSTATE = AttributesEnum.Newstate.index();
    public static final int STATECHANGEGUID = AttributesEnum.StateChangeGuid.index();
    public static final int ANNOTATIONDATE = AttributesEnum.AnnotationDate.index();
    public static final int ANNOTATIONMSG = AttributesEnum.AnnotationMsg.index();
    public static final int DISPLAYEDSTATUS = AttributesEnum.DisplayedStatus.index();
    public static final int NOTIFYTIME = AttributesEnum.NotifyTime.index();

    /**
     * This is the default constructor (do not remove).
     */
    public ExecNotificationVORowImpl()
    {
    }

    /**
     * Gets the attribute value using the alias name Newstate.
     * @return the Newstate.
     */
    public Integer getNewstate()
    {
        return (Integer) getAttributeInternal(NEWSTATE);
    }

    /**
     * Gets the attribute value using the alias StateChangeGuid.
     * @return the StateChangeGuid.
     */
    public Raw getStateChangeGuid()
    {
        return (Raw) getAttributeInternal(STATECHANGEGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value using the alias StateChangeGuid.
     * @param value the new StateChangeGuid
     */
    public void setStateChangeGuid(Raw value)
    {
        setAttributeInternal(STATECHANGEGUID, value);
    }

    /**
     * Gets the attribute value using the alias AnnotationDate.
     * @return the AnnotationDate.
     */
    public Date getAnnotationDate()
    {
        return (Date) getAttributeInternal(ANNOTATIONDATE);
    }

    /**
     * Gets the attribute value using the alias AnnotationMsg.
     * @return the AnnotationMsg.
     */
    public String getAnnotationMsg()
    {
        return (String) getAttributeInternal(ANNOTATIONMSG);
    }

    /**
     * Gets the localized description of the new state.
     * @return the displayed status
     */
    public String getDisplayedStatus()
    {
        // It needs an application module with a session; the locale of that session picks the
        // language of the status text.
        Locale locale = this.getApplicationModule().getSession().getLocale();
        Integer newState = this.getNewstate();

        // Newstate may be null here; what getNLSStatus returns for null or unknown states is
        // decided by JobEngineConstants.
        String stateDesc = JobEngineConstants.getNLSStatus(locale, newState);

        // The guard avoids building the string unless finest logging is on.
        if (s_logger.isFinestEnabled())
            s_logger.finest("newState = " + newState + ", " + stateDesc);

        return stateDesc;
    }

    /**
     * Gets the annotation date formatted for the session locale.
     * @return the formatted notification time
     */
    public String getNotifyTime()
    {
        // The date is formatted for the session locale on each call, so the text follows whichever
        // locale the session holds at read time.
        Locale locale = this.getApplicationModule().getSession().getLocale();
        String strDate =  NLSUtil.getFormattedDate(locale, this.getAnnotationDate());

        return strDate;
    }
    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index attribute index
     * @return attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception
    {
        // Indexes 0 to 5 are served by the enum; others fall through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index attribute index
     * @param value attribute value
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception
    {
        // In-range writes go through put() and return, so the superclass setter is skipped for
        // them.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
