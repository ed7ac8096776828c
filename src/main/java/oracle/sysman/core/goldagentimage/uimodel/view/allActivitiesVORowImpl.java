package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for allActivitiesVO. Each attribute is read and written by a numeric index taken from
 * the position of its constant in AttributesEnum, so the enum order must match the attribute order
 * the row's definition expects.
 */
public class allActivitiesVORowImpl extends EMViewRowImpl {
    /**
     * Indexes come from enum ordinals plus firstIndex, so JOBNAME is 0 and ALLGAIJOBS is 9.
     * Reordering the enum constants silently renumbers every one of these.
     */
    public static final int JOBNAME = AttributesEnum.JobName.index();
    public static final int USERNAME = AttributesEnum.UserName.index();
    public static final int ACTIVITY = AttributesEnum.Activity.index();
    public static final int OVERALLSTATUS = AttributesEnum.OverallStatus.index();
    public static final int STARTTIME = AttributesEnum.StartTime.index();
    /**
     * STARTTIMESTRING is 5 and ENDTIMESTRING is 6, while ENDTIME is 7, because the enum lists
     * EndTime before the two string forms. The order of these declarations does not decide the
     * index.
     */
    public static final int STARTTIMESTRING = AttributesEnum.StartTimeString.index();
    public static final int ENDTIMESTRING = AttributesEnum.EndTimeString.index();
    public static final int ENDTIME = AttributesEnum.EndTime.index();
    public static final int IMAGENAME = AttributesEnum.ImageName.index();
    public static final int ALLGAIJOBS = AttributesEnum.allGaiJobs.index();

    /**
     * This is the default constructor (do not remove).
     */
    public allActivitiesVORowImpl() {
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
     * Gets Entity object attribute value for the attribute UserName.
     * @return the UserName
     */
    public String getUserName() {
        return (String)getAttributeInternal(USERNAME);
    }


    /**
     * Sets <Code>value</code> as the attribute value for UserName.
     * @param value value to sets the UserName
     */
    public void setUserName(String value) {
        setAttributeInternal(USERNAME, value);
    }

    /**
     * Gets Entity object attribute value for the attribute Activity.
     * @return the Activity
     */
    public String getActivity() {
        return (String)getAttributeInternal(ACTIVITY);
    }


    /**
     * Sets <Code>value</code> as the attribute value for Activity.
     * @param value value to sets the Activity
     */
    public void setActivity(String value) {
        setAttributeInternal(ACTIVITY, value);
    }

    /**
     * Gets Entity object attribute value for the attribute OverallStatus.
     * @return the OverallStatus
     */
    public String getOverallStatus() {
        return (String)getAttributeInternal(OVERALLSTATUS);
    }


    /**
     * Sets <Code>value</code> as the attribute value for OverallStatus.
     * @param value value to sets the OverallStatus
     */
    public void setOverallStatus(String value) {
        setAttributeInternal(OVERALLSTATUS, value);
    }

    /**
     * Gets Entity object attribute value for the attribute StartTime.
     * @return the StartTime
     */
    public Timestamp getStartTime() {
        return (Timestamp)getAttributeInternal(STARTTIME);
    }


    /**
     * Sets <Code>value</code> as the attribute value for StartTime.
     * @param value value to sets the StartTime
     */
    public void setStartTime(Timestamp value) {
        setAttributeInternal(STARTTIME, value);
    }

    /**
     * Gets Entity object attribute value for the attribute EndTime.
     * @return the EndTime
     */
    public Timestamp getEndTime() {
        return (Timestamp)getAttributeInternal(ENDTIME);
    }


    /**
     * Sets <Code>value</code> as the attribute value for EndTime.
     * @param value value to sets the EndTime
     */
    public void setEndTime(Timestamp value) {
        setAttributeInternal(ENDTIME, value);
    }

    /**
     * Gets Entity object attribute value for the attribute StartTimeString.
     * @return the StartTimeString
     */
    public String getStartTimeString() {
        return (String)getAttributeInternal(STARTTIMESTRING);
    }


    /**
     * Sets <Code>value</code> as the attribute value for StartTimeString.
     * @param value value to sets the StartTimeString
     */
    public void setStartTimeString(String value) {
        setAttributeInternal(STARTTIMESTRING, value);
    }

    /**
     * Gets Entity object attribute value for the attribute EndTimeString.
     * @return the EndTimeString
     */
    public String getEndTimeString() {
        return (String)getAttributeInternal(ENDTIMESTRING);
    }


    /**
     * Sets <Code>value</code> as the attribute value for EndTimeString.
     * @param value value to sets the EndTimeString
     */
    public void setEndTimeString(String value) {
        setAttributeInternal(ENDTIMESTRING, value);
    }

    /**
     * Gets Entity object attribute value for the attribute ImageName.
     * @return the ImageName
     */
    public String getImageName() {
        return (String)getAttributeInternal(IMAGENAME);
    }


    /**
     * Sets <Code>value</code> as the attribute value for ImageName.
     * @param value value to sets the ImageName
     */
    public void setImageName(String value) {
        setAttributeInternal(IMAGENAME, value);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link allGaiJobs.
     */
    public RowIterator getallGaiJobs() {
        // Only a getter exists for this link, so callers cannot replace the detail rows through a
        // typed setter.
        return (RowIterator)getAttributeInternal(ALLGAIJOBS);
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
        // Indexes in the range from firstIndex up to but not including count go through the enum.
        // With ten constants and firstIndex 0, that is 0 to 9. Any other index is left to the
        // superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // The index is shifted back by firstIndex to reach the array slot, so slot and ordinal
            // agree even if firstIndex is not zero.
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
        // This uses the same range test as the getter, so reads and writes of an index are always
        // routed the same way.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * The ordinal of each constant is the attribute index. Adding, removing or reordering
     * constants changes the index constants above and the routing in the invoke accessors.
     */
    public enum AttributesEnum {
        JobName {
            public Object get(allActivitiesVORowImpl obj) {
                return obj.getJobName();
            }

            public void put(allActivitiesVORowImpl obj, Object value) {
                obj.setJobName((String)value);
            }
        }
        ,
        UserName {
            public Object get(allActivitiesVORowImpl obj) {
                return obj.getUserName();
            }

            public void put(allActivitiesVORowImpl obj, Object value) {
                obj.setUserName((String)value);
            }
        }
        ,
        Activity {
            public Object get(allActivitiesVORowImpl obj) {
                return obj.getActivity();
            }

            public void put(allActivitiesVORowImpl obj, Object value) {
                obj.setActivity((String)value);
            }
        }
        ,
        OverallStatus {
            public Object get(allActivitiesVORowImpl obj) {
                return obj.getOverallStatus();
            }

            public void put(allActivitiesVORowImpl obj, Object value) {
                obj.setOverallStatus((String)value);
            }
        }
        ,
        StartTime {
            public Object get(allActivitiesVORowImpl obj) {
                return obj.getStartTime();
            }

            public void put(allActivitiesVORowImpl obj, Object value) {
                obj.setStartTime((Timestamp)value);
            }
        }
        ,
        EndTime {
            public Object get(allActivitiesVORowImpl obj) {
                return obj.getEndTime();
            }

            public void put(allActivitiesVORowImpl obj, Object value) {
                obj.setEndTime((Timestamp)value);
            }
        }
        ,
        StartTimeString {
            public Object get(allActivitiesVORowImpl obj) {
                return obj.getStartTimeString();
            }

            public void put(allActivitiesVORowImpl obj, Object value) {
                obj.setStartTimeString((String)value);
            }
        }
        ,
        EndTimeString {
            public Object get(allActivitiesVORowImpl obj) {
                return obj.getEndTimeString();
            }

            public void put(allActivitiesVORowImpl obj, Object value) {
                obj.setEndTimeString((String)value);
            }
        }
        ,
        ImageName {
            public Object get(allActivitiesVORowImpl obj) {
                return obj.getImageName();
            }

            public void put(allActivitiesVORowImpl obj, Object value) {
                obj.setImageName((String)value);
            }
        }
        ,
        allGaiJobs {
            public Object get(allActivitiesVORowImpl obj) {
                return obj.getallGaiJobs();
            }

            public void put(allActivitiesVORowImpl obj, Object value) {
                // There is no typed setter for the link, so the value is stored directly under
                // this constant's own index.
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * The values array is cached lazily. values() would copy the array on every call. The null
         * check is not synchronized, but a race only builds an equal array twice.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(allActivitiesVORowImpl object);

        public abstract void put(allActivitiesVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // count is one past the last valid index. With firstIndex 0 and ten constants, it is
            // 10.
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
