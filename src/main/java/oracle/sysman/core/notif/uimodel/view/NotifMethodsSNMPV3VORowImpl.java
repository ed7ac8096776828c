package oracle.sysman.core.notif.uimodel.view;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Row of the SNMPv3 notification device view; each attribute is read and written by its position
 * in AttributesEnum, so the enum order must match the attribute order of the view definition.
 */
public class NotifMethodsSNMPV3VORowImpl extends EMViewRowImpl
{
    /**
     * Constant order is the attribute index: index() is firstIndex() plus ordinal(), so inserting,
     * removing or reordering a constant shifts every index after it and sends reads and writes to
     * the wrong attribute.
     */
    public enum AttributesEnum
    {
        /**
         * Index 0.
         */
        DeviceId
        {
            // Dispatches to the typed getter, so any translation or formatting in that getter also
            // applies to generic attribute reads.
            public Object get(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj)
            {
                return obj.getDeviceId();
            }

            // The cast throws ClassCastException if the value is not an oracle.jbo.domain.Number;
            // a null value passes through.
            public void put(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj, Object value)
            {
                obj.setDeviceId((oracle.jbo.domain.Number)value);
            }
        }

        ,
        DeviceName
        {
            public Object get(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj)
            {
                return obj.getDeviceName();
            }

            public void put(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj, Object value)
            {
                obj.setDeviceName((String)value);
            }
        }

        ,
        SnmpUsmName
        {
            public Object get(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj)
            {
                return obj.getSnmpUsmName();
            }

            public void put(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj, Object value)
            {
                obj.setSnmpUsmName((String)value);
            }
        }

        ,
        /**
         * Index 3; reads through this constant return translated YES/NO text, not the stored
         * value.
         */
        SupportRepeats
        {
            public Object get(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj)
            {
                return obj.getSupportRepeats();
            }

            public void put(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj, Object value)
            {
                // Writes whatever string is given; it is not translated back, so writing a value
                // just read stores the display text.
                obj.setSupportRepeats((String)value);
            }
        }

        ,
        TestingNeeded
        {
            public Object get(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj)
            {
                return obj.getTestingNeeded();
            }

            public void put(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj, Object value)
            {
                obj.setTestingNeeded((oracle.jbo.domain.Number)value);
            }
        }

        ,
        DeviceLastTested
        {
            public Object get(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj)
            {
                return obj.getDeviceLastTested();
            }

            public void put(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj, Object value)
            {
                obj.setDeviceLastTested((Date)value);
            }
        }

        ,
        LastConfigChangeDate
        {
            public Object get(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj)
            {
                return obj.getLastConfigChangeDate();
            }

            public void put(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj, Object value)
            {
                obj.setLastConfigChangeDate((Date)value);
            }
        }

        ,
        LastUpdatedDate
        {
            public Object get(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj)
            {
                return obj.getLastUpdatedDate();
            }

            public void put(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj, Object value)
            {
                obj.setLastUpdatedDate((Date)value);
            }
        }

        ,
        LastUpdatedBy
        {
            public Object get(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj)
            {
                return obj.getLastUpdatedBy();
            }

            public void put(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj, Object value)
            {
                obj.setLastUpdatedBy((String)value);
            }
        }

        ,
        TestStatus
        {
            public Object get(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj)
            {
                return obj.getTestStatus();
            }

            public void put(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj, Object value)
            {
                obj.setTestStatus((oracle.jbo.domain.Number)value);
            }
        }

        ,
        RuleCount
        {
            public Object get(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj)
            {
                return obj.getRuleCount();
            }

            public void put(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj, Object value)
            {
                obj.setRuleCount((oracle.jbo.domain.Number)value);
            }
        }

        ,
        LastTestDoneMessage
        {
            public Object get(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj)
            {
                return obj.getLastTestDoneMessage();
            }

            public void put(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj, Object value)
            {
                obj.setLastTestDoneMessage((String)value);
            }
        }

        ,
        /**
         * Calculated attributes start here at index 12; their getters ignore the stored value and
         * build the string from the matching Date attribute.
         */
        LastUpdatedDateFormatted
        {
            public Object get(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj)
            {
                return obj.getLastUpdatedDateFormatted();
            }

            public void put(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj, Object value)
            {
                obj.setLastUpdatedDateFormatted((String)value);
            }
        }

        ,
        DeviceLastTestedFormatted
        {
            public Object get(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj)
            {
                return obj.getDeviceLastTestedFormatted();
            }

            public void put(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj, Object value)
            {
                obj.setDeviceLastTestedFormatted((String)value);
            }
        }

        ,
        LastConfigChangeDateFormatted
        {
            public Object get(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj)
            {
                return obj.getLastConfigChangeDateFormatted();
            }

            public void put(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl obj, Object value)
            {
                obj.setLastConfigChangeDateFormatted((String)value);
            }
        }

        /**
         * Fifteen constants in all, so count() is 15 and valid indexes run from 0 to 14.
         */
        ;

        public abstract Object get(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl object);

        public abstract void put(oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl object, Object value);

        /**
         * Example: DeviceId gives 0 + 0 = 0 and LastConfigChangeDateFormatted gives 0 + 14 = 14.
         */
        public int index()
        {
            return firstIndex() + ordinal();
        }

        public static final int firstIndex()
        {
            return 0;
        }

        public static int count()
        {
            // With firstIndex() at 0 this is the number of constants; the accessor methods use it
            // as the exclusive upper bound.
            return firstIndex() + staticValues().length;
        }

        /**
         * values() returns a new array on each call, so the result is cached; two threads racing
         * here each build an identical array, so either result is fine.
         */
        public static final AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;
        /**
         * Not read anywhere; the methods call firstIndex() directly.
         */
        private static final int firstIndex = firstIndex();
    }

    /**
     * These constants are fixed once at class load from the enum order; they are the indexes
     * passed to getAttributeInternal and setAttributeInternal.
     */
    public static final int DEVICEID = AttributesEnum.DeviceId.index();
    public static final int DEVICENAME = AttributesEnum.DeviceName.index();
    public static final int SNMPUSMNAME = AttributesEnum.SnmpUsmName.index();
    public static final int SUPPORTREPEATS = AttributesEnum.SupportRepeats.index();
    public static final int TESTINGNEEDED = AttributesEnum.TestingNeeded.index();
    public static final int DEVICELASTTESTED = AttributesEnum.DeviceLastTested.index();
    public static final int LASTCONFIGCHANGEDATE = AttributesEnum.LastConfigChangeDate.index();
    public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
    public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
    public static final int TESTSTATUS = AttributesEnum.TestStatus.index();
    public static final int RULECOUNT = AttributesEnum.RuleCount.index();
    public static final int LASTTESTDONEMESSAGE = AttributesEnum.LastTestDoneMessage.index();
    public static final int LASTUPDATEDDATEFORMATTED = AttributesEnum.LastUpdatedDateFormatted.index();
    public static final int DEVICELASTTESTEDFORMATTED = AttributesEnum.DeviceLastTestedFormatted.index();
    public static final int LASTCONFIGCHANGEDATEFORMATTED = AttributesEnum.LastConfigChangeDateFormatted.index();

    /**
     * This is the default constructor.
     */
    public NotifMethodsSNMPV3VORowImpl()
    {
    }

    /**
     * Gets the attribute value for DeviceId, using the alias name DeviceId.
     * @return the DeviceId
     */
    public Number getDeviceId()
    {
        return (Number)getAttributeInternal(DEVICEID);
    }

    /**
     * Sets <code>value</code> as attribute value for DeviceId, using the alias name DeviceId.
     * @param value value to set the DeviceId
     */
    public void setDeviceId(Number value)
    {
        setAttributeInternal(DEVICEID, value);
    }

    /**
     * Gets the attribute value for DeviceName, using the alias name DeviceName.
     * @return the DeviceName
     */
    public String getDeviceName()
    {
        return (String) getAttributeInternal(DEVICENAME);
    }

    /**
     * Sets <code>value</code> as attribute value for DeviceName, using the alias name DeviceName.
     * @param value value to set the DeviceName
     */
    public void setDeviceName(String value)
    {
        setAttributeInternal(DEVICENAME, value);
    }

    /**
     * Gets the attribute value for SnmpUsmName, using the alias name SnmpUsmName.
     * @return the SnmpUsmName
     */
    public String getSnmpUsmName()
    {
        return (String) getAttributeInternal(SNMPUSMNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for SnmpUsmName, using the alias name SnmpUsmName.
     * @param value value to set the SnmpUsmName
     */
    public void setSnmpUsmName(String value)
    {
        setAttributeInternal(SNMPUSMNAME, value);
    }

    /**
     * Gets the SupportRepeats value as translated YES/NO text.
     * @return the translated SupportRepeats
     */
    public String getSupportRepeats()
    {
        // The bundle follows the locale of the current execution context, so the same row can
        // return different text for different users.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rgnrb =  ResourceBundle.getBundle("oracle.sysman.core.notif.ui.CoreNotifUiMsg", locale);                 
        Object supportRepeats = getAttributeInternal(SUPPORTREPEATS);
        // Any stored value is compared through its string form, so a number 1 and a string "1"
        // both count as yes.
        String val = supportRepeats == null ? null : supportRepeats.toString();
        
        if(val == null)
        {
            // Null becomes empty so the equals call below cannot throw; a null value is therefore
            // shown as NO.
            val = "";
        }   
             
        // Only the exact string "1" means YES; "0", "Y", " 1" and empty all give NO.
        if(val.equals("1"))
        {
            // getString throws MissingResourceException if the bundle has no such key.
            return rgnrb.getString("YES");            
        }
        else
        {
            return rgnrb.getString("NO");            
        }
        
    }

    /**
     * Sets <code>value</code> as attribute value for SupportRepeats, using the alias name SupportRepeats.
     * @param value value to set the SupportRepeats
     */
    public void setSupportRepeats(String value)
    {
        setAttributeInternal(SUPPORTREPEATS, value);
    }

    /**
     * Gets the attribute value for TestingNeeded, using the alias name TestingNeeded.
     * @return the TestingNeeded
     */
    public Number getTestingNeeded()
    {
        return (Number)getAttributeInternal(TESTINGNEEDED);
    }

    /**
     * Sets <code>value</code> as attribute value for TestingNeeded, using the alias name TestingNeeded.
     * @param value value to set the TestingNeeded
     */
    public void setTestingNeeded(Number value)
    {
        setAttributeInternal(TESTINGNEEDED, value);
    }

    /**
     * Gets the attribute value for DeviceLastTested, using the alias name DeviceLastTested.
     * @return the DeviceLastTested
     */
    public Date getDeviceLastTested()
    {
        return (Date) getAttributeInternal(DEVICELASTTESTED);
    }

    /**
     * Sets <code>value</code> as attribute value for DeviceLastTested, using the alias name DeviceLastTested.
     * @param value value to set the DeviceLastTested
     */
    public void setDeviceLastTested(Date value)
    {
        setAttributeInternal(DEVICELASTTESTED, value);
    }

    /**
     * Gets the attribute value for LastConfigChangeDate, using the alias name LastConfigChangeDate.
     * @return the LastConfigChangeDate
     */
    public Date getLastConfigChangeDate()
    {
        return (Date) getAttributeInternal(LASTCONFIGCHANGEDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for LastConfigChangeDate, using the alias name LastConfigChangeDate.
     * @param value value to set the LastConfigChangeDate
     */
    public void setLastConfigChangeDate(Date value)
    {
        setAttributeInternal(LASTCONFIGCHANGEDATE, value);
    }

    /**
     * Gets the attribute value for LastUpdatedDate, using the alias name LastUpdatedDate.
     * @return the LastUpdatedDate
     */
    public Date getLastUpdatedDate()
    {
        return (Date) getAttributeInternal(LASTUPDATEDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for LastUpdatedDate, using the alias name LastUpdatedDate.
     * @param value value to set the LastUpdatedDate
     */
    public void setLastUpdatedDate(Date value)
    {
        setAttributeInternal(LASTUPDATEDDATE, value);
    }

    /**
     * Gets the attribute value for LastUpdatedBy, using the alias name LastUpdatedBy.
     * @return the LastUpdatedBy
     */
    public String getLastUpdatedBy()
    {
        return (String) getAttributeInternal(LASTUPDATEDBY);
    }

    /**
     * Sets <code>value</code> as attribute value for LastUpdatedBy, using the alias name LastUpdatedBy.
     * @param value value to set the LastUpdatedBy
     */
    public void setLastUpdatedBy(String value)
    {
        setAttributeInternal(LASTUPDATEDBY, value);
    }
    

    /**
     * Gets the attribute value for TestStatus, using the alias name TestStatus.
     * @return the TestStatus
     */
    public Number getTestStatus()
    {
        return (Number)getAttributeInternal(TESTSTATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for TestStatus, using the alias name TestStatus.
     * @param value value to set the TestStatus
     */
    public void setTestStatus(Number value)
    {
        setAttributeInternal(TESTSTATUS, value);
    }

    /**
     * Gets the attribute value for RuleCount, using the alias name RuleCount.
     * @return the RuleCount
     */
    public Number getRuleCount()
    {
        return (Number)getAttributeInternal(RULECOUNT);
    }

    /**
     * Sets <code>value</code> as attribute value for RuleCount, using the alias name RuleCount.
     * @param value value to set the RuleCount
     */
    public void setRuleCount(Number value)
    {
        setAttributeInternal(RULECOUNT, value);
    }

    /**
     * Gets the attribute value for LastTestDoneMessage, using the alias name LastTestDoneMessage.
     * @return the LastTestDoneMessage
     */
    public String getLastTestDoneMessage()
    {
        return (String) getAttributeInternal(LASTTESTDONEMESSAGE);
    }
    
    /**
     * Sets <code>value</code> as attribute value for LastTestDoneMessage, using the alias name LastTestDoneMessage.
     * @param value value to set the LastTestDoneMessage
     */
    public void setLastTestDoneMessage(String value)
    {
        setAttributeInternal(LASTTESTDONEMESSAGE, value);
    }
    
    /**
     * Gets LastUpdatedDate formatted for the client locale, or an empty string if it is not set.
     * @return the LastUpdatedDateFormatted
     */
    public String getLastUpdatedDateFormatted()
    {
        // Stays null only on the early-return path.
        java.util.Date utilDate = null;
        Date oraDate = this.getLastUpdatedDate();      
        
        // A row with no date shows an empty string instead of throwing on getValue().
        if(oraDate == null)
        {
            return "";
        }
        else
        {
            // Reads the attribute a second time; the result is the same as oraDate.getValue()
            // unless the attribute changes between the two calls.
            utilDate = this.getLastUpdatedDate().getValue();
        }
                
        Locale locale = NLSUtil.getClientLocale();
            
        // The stored time is converted from GMT to the server default zone, then formatted in the
        // client locale with NLSUtil's default zone; dropping the conversion shifts the shown time
        // by the server offset.
        return NLSUtil.getFormattedDateWithTZ(
            locale,               
            NLSUtil.getConvertedTimestamp(utilDate, "GMT",
                                          TimeZone.getDefault().getID()),
            NLSUtil.getDefaultTimeZone());    
    }
    
    /**
     * Sets <code>value</code> as attribute value for LastUpdatedDateFormatted, using the alias name LastUpdatedDateFormatted.
     * @param value value to set the LastUpdatedDateFormatted
     */
    public void setLastUpdatedDateFormatted(String value)
    {
        setAttributeInternal(LASTUPDATEDDATEFORMATTED, value);
    }
    
    /**
     * Gets DeviceLastTested formatted for the client locale, or an empty string if it is not set.
     * @return the DeviceLastTestedFormatted
     */
    public String getDeviceLastTestedFormatted()
    {
        java.util.Date utilDate = null;
        oracle.jbo.domain.Date oraDate = this.getDeviceLastTested();
        
        // Unset date gives an empty string.
        if(oraDate == null)
        {
            return "";
        }
        else
        {
            utilDate = oraDate.getValue();
        }
        
        Locale locale = NLSUtil.getClientLocale();
           
        // Same GMT to server-zone conversion and client-locale formatting as
        // getLastUpdatedDateFormatted.
        return NLSUtil.getFormattedDateWithTZ(
            locale,               
            NLSUtil.getConvertedTimestamp(utilDate, "GMT",
                                          TimeZone.getDefault().getID()),
            NLSUtil.getDefaultTimeZone());    
    }
    
    /**
     * Sets <code>value</code> as attribute value for DeviceLastTestedFormatted, using the alias name DeviceLastTestedFormatted.
     * @param value value to set the DeviceLastTestedFormatted
     */
    public void setDeviceLastTestedFormatted(String value)
    {
        setAttributeInternal(DEVICELASTTESTEDFORMATTED, value);
    }
    
    /**
     * Gets LastConfigChangeDate formatted for the client locale, or an empty string if it is not set.
     * @return the LastConfigChangeDateFormatted
     */
    public String getLastConfigChangeDateFormatted()
    {
        java.util.Date utilDate = null;
        oracle.jbo.domain.Date oraDate = this.getLastConfigChangeDate();
        
        // Unset date gives an empty string.
        if(oraDate == null)
        {
            return "";
        }
        else
        {
            utilDate = oraDate.getValue();
        }
        
        Locale locale = NLSUtil.getClientLocale();
                
        return NLSUtil.getFormattedDateWithTZ(
            locale,               
            NLSUtil.getConvertedTimestamp(utilDate, "GMT",
                                          TimeZone.getDefault().getID()),
            NLSUtil.getDefaultTimeZone());    
    }
    
    /**
     * Sets <code>value</code> as attribute value for LastConfigChangeDateFormatted, using the alias name LastConfigChangeDateFormatted.
     * @param value value to set the LastConfigChangeDateFormatted
     */
    public void setLastConfigChangeDateFormatted(String value)
    {
        setAttributeInternal(LASTCONFIGCHANGEDATEFORMATTED, value);
    }

    /**
     * @param index index of the attribute whose value is to be retrieved
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
    {
        // Indexes 0 to 14 go through the enum so that the typed getters run, including translation
        // and formatting; any other index falls to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Subtracting firstIndex() turns the attribute index into a position in the array;
            // with firstIndex() at 0 they are the same.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index index of the attribute whose value is to be set
     * @param value value to be set for the Attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception
    {
        // Same range check as the read path; an index outside 0 to 14 is passed to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        }
        else
        {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
}
