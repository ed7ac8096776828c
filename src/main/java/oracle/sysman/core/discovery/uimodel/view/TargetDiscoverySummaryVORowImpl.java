/*
 * Presents one row of a target-discovery summary, drawn from two entity usages. The row holds
 * values such as EmdUrl, EmdGuid, host name, the most recent end time, managed and unmanaged
 * target counts on the host, ScheduleEx, the Suspended flag and status. Typed getters read the
 * row's indexed attribute slots, and the nested AttributesEnum maps each slot position to a
 * get/put pair that the two invoke-accessor overrides dispatch to. Three attributes are derived
 * rather than fetched: the localized end time, the localized schedule and an Integer form of
 * CurrentStatus. Each is computed on first read from other attributes and then stored in its own
 * slot, so repeated reads reuse it.
 */
package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.me.model.entity.ManagementEntityAvailCurrentEOImpl;

public class TargetDiscoverySummaryVORowImpl extends EMViewRowImpl {
    /**
     * Constant order fixes attribute indices: index() is firstIndex (0) plus ordinal, so
     * EntityGuid is 0, EmdGuid 6, CurrentStatusInt 12 and Suspended 16. Moving a constant shifts
     * every later index and the int constants below with it.
     */
    public static enum AttributesEnum {
        EntityGuid {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getEntityGuid();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                // EntityGuid has no public setter, so put writes the uncast value straight into
                // the slot at its own index(); the other attributes without setters use the same
                // pattern.
                obj.setAttributeInternal(index(), value);

            }
        }
        ,
        EmdUrl {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getEmdUrl();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                // Attributes with a typed setter route through it, and the cast throws
                // ClassCastException for a non-String value.
                obj.setEmdUrl((String)value);
            }
        }
        ,
        HostName {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getHostName();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);

            }
        }
        ,
        MostRecentEndedAt {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getMostRecentEndedAt();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                // Writes only the raw date; text already cached in LocalizedMostRecentEndedAt
                // keeps its stored value.
                obj.setAttributeInternal(index(), value);

            }
        }
        ,
        UnmanagedTargetsOnHostCount {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getUnmanagedTargetsOnHostCount();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);

            }
        }
        ,
        ManagedTargetsOnHostCount {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getManagedTargetsOnHostCount();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);

            }
        }
        ,
        EmdGuid {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getEmdGuid();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                // EmdGuid is one of the five attributes here with a public setter; put casts to
                // Raw before delegating.
                obj.setEmdGuid((oracle.jbo.domain.Raw)value);
            }
        }
        ,

	LocalizedMostRecentEndedAt {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getLocalizedMostRecentEndedAt();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                // Writing a string here fills the cache slot, so getLocalizedMostRecentEndedAt
                // returns it instead of computing one.
                obj.setLocalizedMostRecentEndedAt((String)value);
            }
        }
        ,
	LocalizedSchedule {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getLocalizedSchedule();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                obj.setLocalizedSchedule((String)value);
            }
        }
        ,
        CurrentStatus {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getCurrentStatus();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                // Writes only the CurrentStatus slot; a CurrentStatusInt derived earlier stays in
                // its own slot.
                obj.setAttributeInternal(index(), value);

            }
        }
        ,
        TargetGuid1 {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getTargetGuid1();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);

            }
        }
        ,
        CurrentStatusDisplay {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getCurrentStatusDisplay();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);

            }
        }
        ,
        CurrentStatusInt {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getCurrentStatusInt();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                // Storing an Integer here fills the cache slot, so getCurrentStatusInt returns it
                // without deriving it from CurrentStatus.
                obj.setCurrentStatusInt((Integer)value);
            }
        }
        ,
        EnabledCount {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getEnabledCount();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);

            }
        }
        ,
        UploadWarning {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getUploadWarning();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);

            }
        }
        ,
        ScheduleEx {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getScheduleEx();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                // Writes only ScheduleEx; a LocalizedSchedule already cached from the previous
                // schedule keeps its stored text.
                obj.setAttributeInternal(index(), value);

            }
        }
        ,
        Suspended {
            public Object get(TargetDiscoverySummaryVORowImpl obj) {
                return obj.getSuspended();
            }

            public void put(TargetDiscoverySummaryVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);

            }
        };static TargetDiscoverySummaryVORowImpl.AttributesEnum[] vals =
        null;
        /**
         * firstIndex stays 0, so ordinals serve as indices unchanged; vals, declared just above,
         * holds the values() array that staticValues() fills on first use.
         */
        private static int firstIndex = 0;
        public abstract Object get(TargetDiscoverySummaryVORowImpl object);
        public abstract void put(TargetDiscoverySummaryVORowImpl object,
                                 Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Exclusive upper bound of this enum's indices: 0 + 17 = 17.
         */
        public static int count() {
            return AttributesEnum.firstIndex() +
                staticValues().length;
        }

        /**
         * Lazily caches values() so indexed dispatch reuses one array instead of cloning the 17
         * constants on each call.
         */
        public static TargetDiscoverySummaryVORowImpl.AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = TargetDiscoverySummaryVORowImpl.AttributesEnum.values();
            }
            return vals;
        }
    }
    ;
    /**
     * Entity usage positions passed to getEntity: slot 0 for the summary entity, slot 1 for the
     * current-availability entity.
     */
    public static final int ENTITY_TARGETDISCOVERYSUMMARYEO = 0;
    public static final int ENTITY_MANAGEMENTENTITYAVAILCURRENT = 1;
    /**
     * Attribute indices taken from the enum at class initialization, for example ENTITYGUID 0,
     * EMDURL 1, CURRENTSTATUS 9 and SUSPENDED 16; they follow the enum order, so the two must
     * change together.
     */
    public static final int ENTITYGUID =
        AttributesEnum.EntityGuid.index();
    public static final int EMDURL = AttributesEnum.EmdUrl.index();
    public static final int HOSTNAME = AttributesEnum.HostName.index();
    public static final int MOSTRECENTENDEDAT =
        AttributesEnum.MostRecentEndedAt.index();
    public static final int UNMANAGEDTARGETSONHOSTCOUNT =
        AttributesEnum.UnmanagedTargetsOnHostCount.index();
    public static final int MANAGEDTARGETSONHOSTCOUNT =
        AttributesEnum.ManagedTargetsOnHostCount.index();
    public static final int EMDGUID =
        AttributesEnum.EmdGuid.index();
    public static final int LOCALIZEDMOSTRECENTENDEDAT =
        AttributesEnum.LocalizedMostRecentEndedAt.index();
    public static final int LOCALIZEDSCHEDULE =
        AttributesEnum.LocalizedSchedule.index();
    public static final int CURRENTSTATUS =
        AttributesEnum.CurrentStatus.index();
    public static final int TARGETGUID1 =
        AttributesEnum.TargetGuid1.index();
    public static final int CURRENTSTATUSDISPLAY =
        AttributesEnum.CurrentStatusDisplay.index();
    public static final int CURRENTSTATUSINT =
        AttributesEnum.CurrentStatusInt.index();
    public static final int ENABLEDCOUNT =
        AttributesEnum.EnabledCount.index();
    public static final int UPLOADWARNING =
        AttributesEnum.UploadWarning.index();
    public static final int SCHEDULEEX =
        AttributesEnum.ScheduleEx.index();
    public static final int SUSPENDED =
        AttributesEnum.Suspended.index();

    /**
     * This is the default constructor (do not remove)
     */
    public TargetDiscoverySummaryVORowImpl() {
    }

    /**
     * Gets the corresponding master-entity object.
     */
    public EMEntityImpl getTargetDiscoverySummaryEO() {
        return (EMEntityImpl)getEntity(ENTITY_TARGETDISCOVERYSUMMARYEO);
    }

    /**
     * Gets the entity object at index 0.
     */
    public EMEntityImpl getManagementEntityEO() {
        // Reads entity usage 0, the same slot getTargetDiscoverySummaryEO uses, so both methods
        // return the same object.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the corresponding ManagementEntityAvailCurrentEOImpl entity object.
     */
    public ManagementEntityAvailCurrentEOImpl getManagementEntityAvailCurrent() {
        // The declared availability entity usage is cast to the availability entity; a different
        // object type there fails with ClassCastException.
        return (ManagementEntityAvailCurrentEOImpl)getEntity(ENTITY_MANAGEMENTENTITYAVAILCURRENT);
    }

    /**
     * Gets the attribute value for EntityGuid, using the alias name EntityGuid
     */
    public oracle.jbo.domain.Raw getEntityGuid() {
        return (oracle.jbo.domain.Raw)getAttributeInternal(ENTITYGUID);
    }

    /**
     * Gets the attribute value for EmdUrl, using the alias name EmdUrl
     */
    public String getEmdUrl() {
        return (String)getAttributeInternal(EMDURL);
    }

    /**
     * Sets <code>value</code> as attribute value for EmdUrl
     */
    public void setEmdUrl(String value) {
        setAttributeInternal(EMDURL, value);
    }

    /**
     * Gets the attribute value for HostName, using the alias name HostName
     */
    public String getHostName() {
        return (String)getAttributeInternal(HOSTNAME);
    }

    /**
     * Gets the attribute value for MostRecentEndedAt, using the alias name MostRecentEndedAt
     */
    public oracle.jbo.domain.Date getMostRecentEndedAt() {
        return (oracle.jbo.domain.Date)getAttributeInternal(MOSTRECENTENDEDAT);
    }

    /**
     * Gets the attribute value for UnmanagedTargetsOnHostCount, using the alias name UnmanagedTargetsOnHostCount
     */
    public Integer getUnmanagedTargetsOnHostCount() {
        return (Integer)getAttributeInternal(UNMANAGEDTARGETSONHOSTCOUNT);
    }

    /**
     * Gets the attribute value for ManagedTargetsOnHostCount, using the alias name ManagedTargetsOnHostCount
     */
    public Integer getManagedTargetsOnHostCount() {
        return (Integer)getAttributeInternal(MANAGEDTARGETSONHOSTCOUNT);
    }


	/**
	 * Returns the localized MostRecentEndedAt timestamp, computed on first access and cached in the row.
	 */
	public String getLocalizedMostRecentEndedAt() {
		// A stored non-null string means the time was already localized for this row, and it is
		// returned as is.
		String result = (String)getAttributeInternal(LOCALIZEDMOSTRECENTENDEDAT);
		if (result == null) {
			// Passes the row's MostRecentEndedAt Date to the discovery Util helper unchanged,
			// including when it is null.
			result = oracle.sysman.core.discovery.uimodel.Util.getLocalizedTimeStamp(getMostRecentEndedAt());
			// Storing the result lets later reads skip formatting; a null result leaves the slot
			// empty, and the next read formats again.
			setLocalizedMostRecentEndedAt(result);
		}
		return result;
	}

	public void setLocalizedMostRecentEndedAt(String value) {
		setAttributeInternal(LOCALIZEDMOSTRECENTENDEDAT, value);
	}
	/**
	 * Returns the localized collection schedule, computed from Suspended and ScheduleEx
	 * on first access and cached in the row.
	 */
	public String getLocalizedSchedule() {
		// Same lazy pattern as the end time: a cached non-null schedule string is reused.
		String result = (String)getAttributeInternal(LOCALIZEDSCHEDULE);
		if (result == null) {
			// Suspended is an Integer attribute turned into a boolean by Util.isTrue, then paired
			// with the ScheduleEx text to build the schedule string.
			boolean isSuspended = oracle.sysman.core.discovery.uimodel.Util.isTrue(this.getSuspended());
			String scheduleEx = this.getScheduleEx();
			result = oracle.sysman.core.discovery.uimodel.Util.getLocalizedCollectionSchedule(isSuspended, scheduleEx);
			// Writes the slot directly instead of calling setLocalizedSchedule; both store into
			// LOCALIZEDSCHEDULE, so the effect is the same.
			this.setAttributeInternal(LOCALIZEDSCHEDULE,  result);
		}
		return result;
	}

	public void setLocalizedSchedule(String value) {
		setAttributeInternal(LOCALIZEDSCHEDULE, value);
	}
    /**
     * Gets the attribute value for CurrentStatus, using the alias name CurrentStatus
     */
    public oracle.jbo.domain.Number getCurrentStatus() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CURRENTSTATUS);
    }

    /**
     * Gets the attribute value for TargetGuid1, using the alias name TargetGuid1
     */
    public oracle.jbo.domain.Raw getTargetGuid1() {
        return (oracle.jbo.domain.Raw)getAttributeInternal(TARGETGUID1);
    }

    /**
     * Gets the attribute value for CurrentStatusDisplay, using the alias name CurrentStatusDisplay
     */
    public String getCurrentStatusDisplay() {
        return (String)getAttributeInternal(CURRENTSTATUSDISPLAY);
    }

    /**
     * Gets CurrentStatus as an Integer, derived on first access and cached in CurrentStatusInt
     */
    public Integer getCurrentStatusInt() {
	// A non-null cached Integer is returned without reading CurrentStatus at all.
	Integer result = (Integer)getAttributeInternal(CURRENTSTATUSINT);
	if (result == null) {
		try {
			oracle.jbo.domain.Number value = this.getCurrentStatus();
			// With CurrentStatus 1, i becomes 1 and Integer 1 is cached. When CurrentStatus is
			// null, intValue() throws NullPointerException; the empty catch absorbs it, nothing is
			// stored and null is returned, so the next read tries again.
			int i = value.intValue();
			result = new java.lang.Integer(i);
			setCurrentStatusInt(result);
		} catch(Exception e) {
		}
	}
        // Returns the cached or freshly derived Integer, or null when CurrentStatus could not be
        // converted.
        return result;
    }


    /**
     * Sets <code>value</code> as attribute value for CurrentStatusInt
     */
    public void setCurrentStatusInt(Integer value) {
        setAttributeInternal(CURRENTSTATUSINT, value);
    }

    /**
     * Gets the attribute value for EnabledCount, using the alias name EnabledCount
     */
    public Integer getEnabledCount() {
        return (Integer)getAttributeInternal(ENABLEDCOUNT);
    }

    /**
     * Gets the attribute value for UploadWarning, using the alias name UploadWarning
     */
    public Integer getUploadWarning() {
        return (Integer)getAttributeInternal(UPLOADWARNING);
    }

    /**
     * Gets the attribute value for ScheduleEx, using the alias name ScheduleEx
     */
    public String getScheduleEx() {
        return (String)getAttributeInternal(SCHEDULEEX);
    }

    /**
     * Gets the attribute value for Suspended, using the alias name Suspended
     */
    public Integer getSuspended() {
        return (Integer)getAttributeInternal(SUSPENDED);
    }

    /**
     * Gets the attribute value for EmdGuid, using the alias name EmdGuid
     */
    public oracle.jbo.domain.Raw getEmdGuid() {
        return (oracle.jbo.domain.Raw)getAttributeInternal(EMDGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for EmdGuid
     */
    public void setEmdGuid(oracle.jbo.domain.Raw value) {
        setAttributeInternal(EMDGUID, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indices 0 through 16 dispatch to this class's enum getters, so reading a derived
        // attribute by index also triggers its lazy computation; other indices fall through to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // An index in 0..16 is written through the enum's put, which either calls a typed setter
        // or writes the slot directly; the early return keeps the superclass from handling it as
        // well.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
