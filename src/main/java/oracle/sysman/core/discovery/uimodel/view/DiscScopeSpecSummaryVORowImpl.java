package oracle.sysman.core.discovery.uimodel.view;

import java.util.Locale;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.job.model.Status;

/**
 * Row of the scan-spec summary view, reading attributes by index from two entity usages plus
 * transient values computed on first read.
 */
public class DiscScopeSpecSummaryVORowImpl extends EMViewRowImpl {

    /**
     * Declaration order fixes each attribute's index, so it must match the attribute order of the
     * view definition; reordering constants shifts every index constant below.
     */
    public enum AttributesEnum {

        SsId {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getSsId();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setSsId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SsName {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getSsName();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setSsName((String)value);
            }
        }
        ,
        SsOwner {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getSsOwner();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setSsOwner((String)value);
            }
        }
        ,
        Description {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getDescription();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setDescription((String)value);
            }
        }
        ,
        Flags {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getFlags();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setFlags((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SsId1 {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getSsId1();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setSsId1((oracle.jbo.domain.Number)value);
            }
        }
        ,
        JobId {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getJobId();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setJobId((Raw)value);
            }
        }
        ,
        Statusinternal {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getStatusinternal();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setStatusinternal((oracle.jbo.domain.Number)value);
            }
        }
        ,
        StartTime {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getStartTime();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setStartTime((Date)value);
            }
        }
        ,
        EndTime {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getEndTime();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setEndTime((Date)value);
            }
        }
        ,
        LocalizedStartTime {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getLocalizedStartTime();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setLocalizedStartTime((String)value);
            }
        }
        ,
        LocalizedEndTime {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getLocalizedEndTime();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setLocalizedEndTime((String)value);
            }
        }
        ,
        jobstatus {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getjobstatus();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setjobstatus((String)value);
            }
        }
        ,
        ServiceTagsOnly {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getServiceTagsOnly();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setServiceTagsOnly((Boolean)value);
            }
        }
        ,
        NumAgents {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getNumAgents();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setNumAgents((oracle.jbo.domain.Number)value);
            }
        }
        ,
        TotalTargets {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getTotalTargets();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setTotalTargets((oracle.jbo.domain.Number)value);
            }
        }
        ,
        NumScans {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getNumScans();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                obj.setNumScans((oracle.jbo.domain.Number)value);
            }
        }
        ,
        DiscScopeSpecHistory {
            public Object get(DiscScopeSpecSummaryVORowImpl obj) {
                return obj.getDiscScopeSpecHistory();
            }

            public void put(DiscScopeSpecSummaryVORowImpl obj, Object value) {
                // There is no public setter for the accessor, so the value is stored directly by
                // this constant's own index.
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        /**
         * Filled lazily on first call to staticValues, so values() is cloned only once rather than
         * on every accessor dispatch.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(DiscScopeSpecSummaryVORowImpl object);

        public abstract void put(DiscScopeSpecSummaryVORowImpl object,
                                 Object value);

        public int index() {
            // With firstIndex 0, ordinal is the index: SsId is 0, JobId is 6, DiscScopeSpecHistory
            // is 17.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // With 18 constants and firstIndex 0 this is 18, the exclusive upper bound used by the
            // accessor dispatch.
            return AttributesEnum.firstIndex() + staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Computed once at class load from the enum, so these constants always agree with the enum
     * order.
     */
    public static final int SSID = AttributesEnum.SsId.index();
    public static final int SSNAME = AttributesEnum.SsName.index();
    public static final int SSOWNER = AttributesEnum.SsOwner.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int FLAGS = AttributesEnum.Flags.index();
    public static final int SSID1 = AttributesEnum.SsId1.index();
    public static final int JOBID = AttributesEnum.JobId.index();
    public static final int STATUSINTERNAL = AttributesEnum.Statusinternal.index();
    public static final int STARTTIME = AttributesEnum.StartTime.index();
    public static final int ENDTIME = AttributesEnum.EndTime.index();
    public static final int LOCALIZEDSTARTTIME = AttributesEnum.LocalizedStartTime.index();
    public static final int LOCALIZEDENDTIME = AttributesEnum.LocalizedEndTime.index();
    public static final int JOBSTATUS = AttributesEnum.jobstatus.index();
    public static final int SERVICETAGSONLY = AttributesEnum.ServiceTagsOnly.index();
    public static final int NUMAGENTS = AttributesEnum.NumAgents.index();
    public static final int TOTALTARGETS = AttributesEnum.TotalTargets.index();
    public static final int NUMSCANS = AttributesEnum.NumScans.index();
    public static final int DISCSCOPESPECHISTORY = AttributesEnum.DiscScopeSpecHistory.index();

    /**
     * This is the default constructor (do not remove).
     */
    public DiscScopeSpecSummaryVORowImpl() {
    }

    /**
     * Gets NetworkScanSummaryEO entity object.
     * @return the NetworkScanSummaryEO
     */
    public EMEntityImpl getNetworkScanSummaryEO() {
        // Entity usage 0 in the view definition; the index must follow the usage order there.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets MostRecentNetworkScanEO entity object.
     * @return the MostRecentNetworkScanEO
     */
    public EMEntityImpl getMostRecentNetworkScanEO() {
        // Entity usage 1 in the view definition; the index must follow the usage order there.
        return (EMEntityImpl)getEntity(1);
    }


    /**
     * Gets the attribute value for SS_ID using the alias name SsId.
     * @return the SS_ID
     */
    public oracle.jbo.domain.Number getSsId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SSID);
    }

    /**
     * Sets <code>value</code> as attribute value for SS_ID using the alias name SsId.
     * @param value value to set the SS_ID
     */
    public void setSsId(oracle.jbo.domain.Number value) {
        setAttributeInternal(SSID, value);
    }

    /**
     * Gets the attribute value for SS_NAME using the alias name SsName.
     * @return the SS_NAME
     */
    public String getSsName() {
        return (String)getAttributeInternal(SSNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for SS_NAME using the alias name SsName.
     * @param value value to set the SS_NAME
     */
    public void setSsName(String value) {
        setAttributeInternal(SSNAME, value);
    }

    /**
     * Gets the attribute value for SS_OWNER using the alias name SsOwner.
     * @return the SS_OWNER
     */
    public String getSsOwner() {
        return (String)getAttributeInternal(SSOWNER);
    }

    /**
     * Sets <code>value</code> as attribute value for SS_OWNER using the alias name SsOwner.
     * @param value value to set the SS_OWNER
     */
    public void setSsOwner(String value) {
        setAttributeInternal(SSOWNER, value);
    }

    /**
     * Gets the attribute value for DESCRIPTION using the alias name Description.
     * @return the DESCRIPTION
     */
    public String getDescription() {
        return (String)getAttributeInternal(DESCRIPTION);
    }

    /**
     * Sets <code>value</code> as attribute value for DESCRIPTION using the alias name Description.
     * @param value value to set the DESCRIPTION
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets the attribute value for FLAGS using the alias name Flags.
     * @return the FLAGS
     */
    public oracle.jbo.domain.Number getFlags() {
        return (oracle.jbo.domain.Number)getAttributeInternal(FLAGS);
    }

    /**
     * Sets <code>value</code> as attribute value for FLAGS using the alias name Flags.
     * @param value value to set the FLAGS
     */
    public void setFlags(oracle.jbo.domain.Number value) {
        setAttributeInternal(FLAGS, value);
    }

    /**
     * Gets the attribute value for SS_ID using the alias name SsId1.
     * @return the SS_ID
     */
    public oracle.jbo.domain.Number getSsId1() {
        // Same SS_ID column as getSsId, read through a different entity usage.
        return (oracle.jbo.domain.Number)getAttributeInternal(SSID1);
    }

    /**
     * Sets <code>value</code> as attribute value for SS_ID using the alias name SsId1.
     * @param value value to set the SS_ID
     */
    public void setSsId1(oracle.jbo.domain.Number value) {
        setAttributeInternal(SSID1, value);
    }

    /**
     * Gets the attribute value for JOB_ID using the alias name JobId.
     * @return the JOB_ID
     */
    public Raw getJobId() {
        return (Raw)getAttributeInternal(JOBID);
    }

    /**
     * Sets <code>value</code> as attribute value for JOB_ID using the alias name JobId.
     * @param value value to set the JOB_ID
     */
    public void setJobId(Raw value) {
        setAttributeInternal(JOBID, value);
    }

    /**
     * Gets the attribute value for STATUS using the alias name Statusinternal.
     * @return the STATUS
     */
    public oracle.jbo.domain.Number getStatusinternal() {
        return (oracle.jbo.domain.Number)getAttributeInternal(STATUSINTERNAL);
    }

    /**
     * Sets <code>value</code> as attribute value for STATUS using the alias name Statusinternal.
     * @param value value to set the STATUS
     */
    public void setStatusinternal(oracle.jbo.domain.Number value) {
        setAttributeInternal(STATUSINTERNAL, value);
    }  

    /**
     * Gets the attribute value for START_TIME using the alias name StartTime.
     * @return the START_TIME
     */
    public Date getStartTime() {
        return (Date)getAttributeInternal(STARTTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for START_TIME using the alias name StartTime.
     * @param value value to set the START_TIME
     */
    public void setStartTime(Date value) {
        setAttributeInternal(STARTTIME, value);
    }

    /**
     * Gets the attribute value for END_TIME using the alias name EndTime.
     * @return the END_TIME
     */
    public Date getEndTime() {
        return (Date)getAttributeInternal(ENDTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for END_TIME using the alias name EndTime.
     * @param value value to set the END_TIME
     */
    public void setEndTime(Date value) {
        setAttributeInternal(ENDTIME, value);
    }

    /**
     * Gets the localized start time, computing and caching it from StartTime when not yet set.
     * @return the localized start time
     */
    public String getLocalizedStartTime() {
    	String result = (String) getAttributeInternal(LOCALIZEDSTARTTIME);
    	// A null cached value triggers the computation, so the formatted text is built at most
    	// once per row unless it comes out null.
    	if(result == null)
    	{
    		result =  Util.getLocalizedUtcTimeStamp(getStartTime());
    		// Cached in the row so later reads skip the formatting.
    		setLocalizedStartTime(result);
    	}
    	return result;
    }

    /**
     * Sets <code>value</code> as attribute value for LocalizedStartTime.
     * @param value value to set the LocalizedStartTime
     */
    public void setLocalizedStartTime(String value) {
        setAttributeInternal(LOCALIZEDSTARTTIME, value);
    }

    /**
     * Gets the localized end time, computing and caching it from EndTime when not yet set.
     * @return the localized end time
     */
    public String getLocalizedEndTime() {
    	String result = (String) getAttributeInternal(LOCALIZEDENDTIME);
    	// A null cached value triggers the computation, so the formatted text is built at most
    	// once per row unless it comes out null.
    	if(result == null)
    	{
    		result =  Util.getLocalizedUtcTimeStamp(getEndTime());
    		// Cached in the row so later reads skip the formatting.
    		setLocalizedEndTime(result);
    	}
    	return result;
    }

    /**
     * Sets <code>value</code> as attribute value for LocalizedEndTime.
     * @param value value to set the LocalizedEndTime
     */
    public void setLocalizedEndTime(String value) {
        setAttributeInternal(LOCALIZEDENDTIME, value);
    }

    /**
     * Gets the localized job status derived from Statusinternal, caching it once computed.
     * @return the job status text
     */
    public String getjobstatus() {
    	String result = (String) getAttributeInternal(JOBSTATUS);
    	// Only a null value is recomputed; any text already set, including one from setjobstatus,
    	// is returned as is.
    	if(result == null)
    	{
			try {
				oracle.jbo.domain.Number statusInternal = getStatusinternal();
				// The number is parsed from its string form, so a non-integral value throws and
				// falls to the catch below.
				Status tempStatus = (statusInternal == null) ? null : Status
						.get(Integer.parseInt(statusInternal.toString()));
				// A null status, whether from a null column or no matching code, is shown as the
				// missing-job text.
				if (tempStatus != null){
					// The status text follows the session locale, not the JVM default.
					Locale locale = getDBTransaction().getSession().getLocale();
					result = tempStatus.getString(locale);
				}
				else
					result = Util.getLocalizedName("JOBDOESNTEXIST");
				setAttributeInternal(JOBSTATUS, result);
			} catch (Exception e) {
				result = Util.getLocalizedName("JOBDOESNTEXIST");
				setAttributeInternal(JOBSTATUS, result);
			}
    	}
    	return result;
    }

    /**
     * Sets <code>value</code> as attribute value for jobstatus.
     * @param value value to set the jobstatus
     */
    public void setjobstatus(String value) {
        setAttributeInternal(JOBSTATUS, value);
    } 
    
    /**
     * Gets whether only service tags are used, derived from Flags.
     * @return true if Flags is set
     */
    public Boolean getServiceTagsOnly() {
    	// Computed on every read from Flags; a value stored through setServiceTagsOnly is not
    	// returned here.
    	oracle.jbo.domain.Number flags = getFlags();
    	// The result is never null, even when Flags is null.
    	Boolean result = Util.isTrue(flags)? true: false; 
    	return result;
    }

    /**
     * Sets <code>value</code> as attribute value for ServiceTagsOnly.
     * @param value value to set the ServiceTagsOnly
     */
    public void setServiceTagsOnly(Boolean value) {
        setAttributeInternal(SERVICETAGSONLY, value);
    }
    
    /**
     * Gets the attribute value for NUM_AGENTS using the alias name NumAgents.
     * @return the NUM_AGENTS
     */
    public oracle.jbo.domain.Number getNumAgents() {
        return (oracle.jbo.domain.Number)getAttributeInternal(NUMAGENTS);
    }

    /**
     * Sets <code>value</code> as attribute value for NUM_AGENTS using the alias name NumAgents.
     * @param value value to set the NUM_AGENTS
     */
    public void setNumAgents(oracle.jbo.domain.Number value) {
        setAttributeInternal(NUMAGENTS, value);
    }

    /**
     * Gets the attribute value for TOTAL_TARGETS using the alias name TotalTargets.
     * @return the TOTAL_TARGETS
     */
    public oracle.jbo.domain.Number getTotalTargets() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TOTALTARGETS);
    }

    /**
     * Sets <code>value</code> as attribute value for TOTAL_TARGETS using the alias name TotalTargets.
     * @param value value to set the TOTAL_TARGETS
     */
    public void setTotalTargets(oracle.jbo.domain.Number value) {
        setAttributeInternal(TOTALTARGETS, value);
    }

    /**
     * Gets the attribute value for NUM_SCANS using the alias name NumScans.
     * @return the NUM_SCANS
     */
    public oracle.jbo.domain.Number getNumScans() {
        return (oracle.jbo.domain.Number)getAttributeInternal(NUMSCANS);
    }

    /**
     * Sets <code>value</code> as attribute value for NUM_SCANS using the alias name NumScans.
     * @param value value to set the NUM_SCANS
     */
    public void setNumScans(oracle.jbo.domain.Number value) {
        setAttributeInternal(NUMSCANS, value);
    }

    /**
     * Gets the associated <code>RowIterator</code> for DiscScopeSpecHistory.
     */
    public RowIterator getDiscScopeSpecHistory() {
        return (RowIterator)getAttributeInternal(DISCSCOPESPECHISTORY);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes in the enum's range go through the typed getters so computed attributes run
        // their logic; others go to the framework.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Subtracting firstIndex maps the attribute index back to the enum position.
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Indexes in the enum's range go through the typed setters; others go to the framework.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // The put casts the value to the attribute's type, so a value of the wrong type throws
            // ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                                   value);
            return;
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
}
