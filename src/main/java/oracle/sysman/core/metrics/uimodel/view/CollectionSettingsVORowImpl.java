/*
 * Represents one collection-settings row whose eleven attributes are stored by index and reached
 * through the nested AttributesEnum, whose constant order fixes those indexes. Some rows count as
 * repository metrics: those with IsRepository equal to 1, or whose IsRepository cannot be read.
 * For them, frequency code, interval and days come straight from stored attributes. For other rows
 * these three values are computed from the schedule XML in ScheduleEx, which getSchedule parses
 * and caches in m_schedule. The framework's index-based accessors dispatch through the enum to the
 * typed getters, so computed values also reach callers that read by index. Failures while deriving
 * a value yield null rather than an exception.
 */
package oracle.sysman.core.metrics.uimodel.view;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;

import oracle.jbo.domain.Array;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.emd.dtd.DaySchedule;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.Scheduleable;
import oracle.sysman.emSDK.xml.DelegatingHandler;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CollectionSettingsVORowImpl extends EMViewRowImpl {
    /**
     * Parsed form of ScheduleEx, filled lazily by getSchedule. It stays null until a parse
     * succeeds and is set back to null when parsing fails, so a later call tries again.
     */
    Schedule m_schedule;

    /**
     * Each constant binds one attribute to its typed getter and setter. An attribute's index is
     * firstIndex plus the constant's ordinal, so inserting or reordering constants shifts every
     * index constant derived from them.
     */
    public enum AttributesEnum {
        IsRepository {
            public Object get(CollectionSettingsVORowImpl obj) {
                return obj.getIsRepository();
            }

            public void put(CollectionSettingsVORowImpl obj, Object value) {
                obj.setIsRepository((oracle.jbo.domain.Number) value);
            }
        },
        ObjectGuid {
            public Object get(CollectionSettingsVORowImpl obj) {
                return obj.getObjectGuid();
            }

            public void put(CollectionSettingsVORowImpl obj, Object value) {
                obj.setObjectGuid((Raw) value);
            }
        },
        CollName {
            public Object get(CollectionSettingsVORowImpl obj) {
                return obj.getCollName();
            }

            public void put(CollectionSettingsVORowImpl obj, Object value) {
                obj.setCollName((String) value);
            }
        },
        ObjectType {
            public Object get(CollectionSettingsVORowImpl obj) {
                return obj.getObjectType();
            }

            public void put(CollectionSettingsVORowImpl obj, Object value) {
                obj.setObjectType((oracle.jbo.domain.Number) value);
            }
        },
        ScheduleEx {
            public Object get(CollectionSettingsVORowImpl obj) {
                return obj.getScheduleEx();
            }

            public void put(CollectionSettingsVORowImpl obj, Object value) {
                obj.setScheduleEx((String) value);
            }
        },
        FrequencyCode {
            public Object get(CollectionSettingsVORowImpl obj) {
                return obj.getFrequencyCode();
            }

            public void put(CollectionSettingsVORowImpl obj, Object value) {
                obj.setFrequencyCode((oracle.jbo.domain.Number)value);
            }
        },
        Interval {
            public Object get(CollectionSettingsVORowImpl obj) {
                return obj.getInterval();
            }

            public void put(CollectionSettingsVORowImpl obj, Object value) {
                obj.setInterval((oracle.jbo.domain.Number) value);
            }
        },
        UploadFrequency {
            public Object get(CollectionSettingsVORowImpl obj) {
                return obj.getUploadFrequency();
            }

            public void put(CollectionSettingsVORowImpl obj, Object value) {
                obj.setUploadFrequency((oracle.jbo.domain.Number) value);
            }
        },
        IsEnabled {
            public Object get(CollectionSettingsVORowImpl obj) {
                return obj.getIsEnabled();
            }

            public void put(CollectionSettingsVORowImpl obj, Object value) {
                obj.setIsEnabled((oracle.jbo.domain.Number) value);
            }
        },
        Months {
            public Object get(CollectionSettingsVORowImpl obj) {
                return obj.getMonths();
            }

            public void put(CollectionSettingsVORowImpl obj, Object value) {
                obj.setMonths((Array) value);
            }
        },
        Days {
            public Object get(CollectionSettingsVORowImpl obj) {
                return obj.getDays();
            }

            public void put(CollectionSettingsVORowImpl obj, Object value) {
                obj.setDays((Array) value);
            }
        };

        /**
         * Cached result of values(), filled on first use by staticValues so repeated lookups reuse
         * one array instead of cloning a new one each time.
         */
        private static AttributesEnum[] vals = null;
        /**
         * With firstIndex 0, indexes run from 0 for IsRepository to 10 for Days.
         */
        private static int firstIndex = 0;

        public abstract Object get(CollectionSettingsVORowImpl object);

        public abstract void put(CollectionSettingsVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Exclusive upper bound used by the accessor range checks: 0 plus 11 constants gives 11.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Computed once when the class loads: ISREPOSITORY is 0, OBJECTGUID 1, and so on through DAYS
     * at 10. These are the slots passed to getAttributeInternal and setAttributeInternal.
     */
    public static final int ISREPOSITORY = AttributesEnum.IsRepository.index();
    public static final int OBJECTGUID = AttributesEnum.ObjectGuid.index();
    public static final int COLLNAME = AttributesEnum.CollName.index();
    public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
    public static final int SCHEDULEEX = AttributesEnum.ScheduleEx.index();
    public static final int FREQUENCYCODE = AttributesEnum.FrequencyCode.index();
    public static final int INTERVAL = AttributesEnum.Interval.index();
    public static final int UPLOADFREQUENCY = AttributesEnum.UploadFrequency.index();
    public static final int ISENABLED = AttributesEnum.IsEnabled.index();
    public static final int MONTHS = AttributesEnum.Months.index();
    public static final int DAYS = AttributesEnum.Days.index();

    public oracle.jbo.domain.Number getIsRepository() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ISREPOSITORY);
    }

    public void setIsRepository(oracle.jbo.domain.Number value) {
        setAttributeInternal(ISREPOSITORY, value);
    }

    public Raw getObjectGuid() {
        return (Raw) getAttributeInternal(OBJECTGUID);
    }

    public void setObjectGuid(Raw value) {
        setAttributeInternal(OBJECTGUID, value);
    }

    public String getCollName() {
        return (String) getAttributeInternal(COLLNAME);
    }

    public void setCollName(String value) {
        setAttributeInternal(COLLNAME, value);
    }

    public oracle.jbo.domain.Number getObjectType() {
        return (oracle.jbo.domain.Number) getAttributeInternal(OBJECTTYPE);
    }

    public void setObjectType(oracle.jbo.domain.Number value) {
        setAttributeInternal(OBJECTTYPE, value);
    }

    public String getScheduleEx() {
        return (String) getAttributeInternal(SCHEDULEEX);
    }

    public void setScheduleEx(String value) {
        setAttributeInternal(SCHEDULEEX, value);
    }

    public oracle.jbo.domain.Number getFrequencyCode() {
        // Repository rows keep the stored code; other rows derive it from the parsed schedule.
        if (this.isReposMetric()) {
            return (oracle.jbo.domain.Number) getAttributeInternal(FREQUENCYCODE);
        } else {
            try {
                // If ScheduleEx could not be parsed, getSchedule returns null and the next line
                // throws NullPointerException, which the catch turns into a null result.
                Schedule schedule = getSchedule();
                Scheduleable scheduleable = schedule.getScheduleable();
                int scheduleType = schedule.getScheduleType();
                switch (scheduleType) {
                //Interval schedule type
                case 0:
                    IntervalSchedule intervalSchedule = (IntervalSchedule) scheduleable;
                    String timeUnit = intervalSchedule.getTimeUnit();
                    // Interval schedules map their time unit to a code: Sec gives 10, Min 2, Hr 8
                    // and Day 3. For example, an interval of 15 with unit Min yields 2. Any other
                    // unit yields null, and a null unit throws and also ends in null.
                    if (timeUnit.equals("Sec")) {
                        return new oracle.jbo.domain.Number(10);
                    } else if (timeUnit.equals("Min")) {
                        return new oracle.jbo.domain.Number(2);
                    } else if (timeUnit.equals("Hr")) {
                        return new oracle.jbo.domain.Number(8);
                    } else if (timeUnit.equals("Day")) {
                        return new oracle.jbo.domain.Number(3);
                    } else {
                        return null;
                    }
                // Schedule types 1, 2 and 3 map to codes 4, 5 and 6 without looking at the
                // schedule's details.
                case 1:
                    return new oracle.jbo.domain.Number(4);

                case 2:
                    return new oracle.jbo.domain.Number(5);

                case 3:
                    return new oracle.jbo.domain.Number(6);

                default:
                    return null;
                }

            } catch (Exception e) {
                // Reached for a missing or unparsable schedule and for a schedulable that is not
                // of the expected class.
                return null;
            }
        }
    }

    public void setFrequencyCode(oracle.jbo.domain.Number value) {
        setAttributeInternal(FREQUENCYCODE, value);
    }

    public oracle.jbo.domain.Number getInterval() {
        // Only interval schedules carry an interval; for every other schedule type, timelength
        // stays null.
        if (this.isReposMetric()) {
            return (oracle.jbo.domain.Number) getAttributeInternal(INTERVAL);
        } else {
            oracle.jbo.domain.Number timelength = null;
            try {
                Schedule m_schedule = getSchedule();
                Scheduleable scheduleable = m_schedule.getScheduleable();
                int scheduleType = m_schedule.getScheduleType();
                switch (scheduleType) { //Interval schedule type
                case 0:
                    IntervalSchedule intervalSchedule = (IntervalSchedule) scheduleable;
                    // For example, an interval schedule of 5 Min returns 5 here, while
                    // getFrequencyCode returns 2 for the same schedule.
                    timelength = new oracle.jbo.domain.Number(intervalSchedule.getTimeLength());
                    break;
                default:
                    break;
                }
                return timelength;
            } catch (Exception e) {
                // A null schedule or a failed cast lands here and gives null.
                return null;
            }
        }
    }

    public void setInterval(oracle.jbo.domain.Number value) {
        setAttributeInternal(INTERVAL, value);
    }

    public oracle.jbo.domain.Number getUploadFrequency() {
        return (oracle.jbo.domain.Number) getAttributeInternal(UPLOADFREQUENCY);
    }

    public void setUploadFrequency(oracle.jbo.domain.Number value) {
        setAttributeInternal(UPLOADFREQUENCY, value);
    }

    public oracle.jbo.domain.Number getIsEnabled() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ISENABLED);
    }

    public void setIsEnabled(oracle.jbo.domain.Number value) {
        setAttributeInternal(ISENABLED, value);
    }

    public Array getMonths() {
        return (Array) getAttributeInternal(MONTHS);
    }

    public void setMonths(Array value) {
        setAttributeInternal(MONTHS, value);
    }

    public Array getDays() {
        // Repository rows return the stored Days array; other rows build it from the schedule.
        if (this.isReposMetric()) {
            return (Array) getAttributeInternal(DAYS);
        } else {
            try {
                Schedule schedule = this.getSchedule();
                List days = new LinkedList();
                Scheduleable scheduleable = schedule.getScheduleable();
                int scheduleType = schedule.getScheduleType();
                switch (scheduleType) {
                //Interval schedule type
                case 0:
                    //Please note, in the case of interval collection schedule, we are passing NULL and not an empty collection
                    return null;

                // Day based schedules: collect the indexes of the scheduled days
                default:
                    // Every non-interval type is treated as a DaySchedule, and each true flag's
                    // position becomes a Number. A flag array of false, true, false, true
                    // therefore gives an Array holding 1 and 3. A schedulable of another class
                    // throws ClassCastException, which the catch turns into null.
                    boolean[] arrDays = ((DaySchedule) scheduleable).getSchedule();
                    for (int i = 0; i < arrDays.length; i++) {
                        if (arrDays[i]) {
                            days.add(new oracle.jbo.domain.Number(i));
                        }
                    }
                    // An all-false flag array gives an empty Array rather than null, unlike the
                    // interval case.
                    return new Array(days);
                }

            } catch (Exception e) {
                return null;
            }
        }
    }

    public void setDays(Array value) {
        setAttributeInternal(DAYS, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes in the enum's range dispatch to that constant's get, which calls the typed
        // getter, so the computed frequency code, interval and days apply here too. Other indexes
        // fall through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The constant's put casts the value to the attribute's type, so a value of another
            // type throws ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns early so the superclass does not also handle an index the enum owns.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }


    private Schedule getSchedule() {
        // After one successful parse, the cached schedule is returned without reading ScheduleEx
        // again.
        if (m_schedule != null)
            return m_schedule;

        String scheduleEx = this.getScheduleEx();
        // A null ScheduleEx is replaced by an empty string so the StringReader always gets a
        // value; the text is trimmed before parsing.
        if (scheduleEx == null) {
            scheduleEx = "";
        }
        try {
            // A fresh Schedule is created and filled in place by DelegatingHandler.parseObj.
            m_schedule = new Schedule();
            DelegatingHandler.parseObj(new InputSource(new StringReader(scheduleEx.trim())), m_schedule);
        } catch (SAXException e) {
            // On a parse or read error the partly filled object is dropped and null is returned,
            // so every caller must handle a null schedule.
            m_schedule = null;
        } catch (IOException ioe) {
            m_schedule = null;
        }
        return m_schedule;
    }

    private boolean isReposMetric() {
        // The flag starts true and is set true again on any failure, so a null IsRepository, which
        // throws NullPointerException on intValue, counts as a repository metric. The comparison
        // gives true only for the value 1 and false for any other number.
        boolean reposMetric = true;
        try {
            reposMetric = this.getIsRepository().intValue() == 1;
        } catch (Exception e) {
            reposMetric = true;
        }

        return reposMetric;
    }
}
