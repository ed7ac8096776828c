/*
 * Represents one row of job-type data, combining stored attributes with two display strings
 * computed on read. AttributesEnum maps each attribute index to a get and put pair, and
 * getAttrInvokeAccessor and setAttrInvokeAccessor route index-based access through it. The display
 * name comes from the stored message id, default text and bundle name, resolved in the session
 * locale. The target-type text is built from two numeric flags and comma-separated type lists,
 * with each type replaced by its localized label, and fixed messages from JobsResourceMsg fill the
 * gaps.
 */
package oracle.sysman.core.jobs.uimodel.view;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;

public class AllJobTypesVORowImpl extends EMViewRowImpl {
	
	private Logger m_log = Logger.getLogger(this.getClass().getName());

	/**
	 * Each constant's attribute index is firstIndex plus its ordinal, so reordering the constants
	 * shifts every index constant below and changes which accessor the dispatch methods reach.
	 */
	public enum AttributesEnum {
		JobType {
			public Object get(AllJobTypesVORowImpl obj) {
				return obj.getJobType();
			}

			public void put(AllJobTypesVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}

		,
		NlsBundle {
			public Object get(AllJobTypesVORowImpl obj) {
				return obj.getNlsBundle();
			}

			public void put(AllJobTypesVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}

		,
		JobTypeNlsid {
			public Object get(AllJobTypesVORowImpl obj) {
				return obj.getJobTypeNlsid();
			}

			public void put(AllJobTypesVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}

		,
		JobTypeDefault {
			public Object get(AllJobTypesVORowImpl obj) {
				return obj.getJobTypeDefault();
			}

			public void put(AllJobTypesVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}

		,
		SingleTarget {
			public Object get(AllJobTypesVORowImpl obj) {
				return obj.getSingleTarget();
			}

			public void put(AllJobTypesVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}

		,
		AllTargetTypes {
			public Object get(AllJobTypesVORowImpl obj) {
				return obj.getAllTargetTypes();
			}

			public void put(AllJobTypesVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}

		,
		DefaultTargetType {
			public Object get(AllJobTypesVORowImpl obj) {
				return obj.getDefaultTargetType();
			}

			public void put(AllJobTypesVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}

		,
		SingleTargetTypes {
			public Object get(AllJobTypesVORowImpl obj) {
				return obj.getSingleTargetTypes();
			}

			public void put(AllJobTypesVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}

		,
		/**
		 * Unlike the constants above, put goes through the typed setter, so a non-String value
		 * fails with ClassCastException; get still recomputes the label rather than reading what
		 * was stored.
		 */
		JobTypeDisplayName {
			public Object get(AllJobTypesVORowImpl obj) {
				return obj.getJobTypeDisplayName();
			}

			public void put(AllJobTypesVORowImpl obj, Object value) {
				obj.setJobTypeDisplayName((String) value);
			}
		}

		,
		/**
		 * As with JobTypeDisplayName, put casts to String and stores through the setter, while get
		 * rebuilds the text from the flags and lists each time.
		 */
		TargetTypes {
			public Object get(AllJobTypesVORowImpl obj) {
				return obj.getTargetTypes();
			}

			public void put(AllJobTypesVORowImpl obj, Object value) {
				obj.setTargetTypes((String) value);
			}
		}

		;

		public abstract Object get(AllJobTypesVORowImpl object);

		public abstract void put(AllJobTypesVORowImpl object, Object value);

		/**
		 * With firstIndex 0, TargetTypes (ordinal 9) gets index 9 and JobType gets 0.
		 */
		public int index() {
			return firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * Returns one past the last index, 0 + 10 = 10, which the dispatch methods use as an
		 * exclusive upper bound.
		 */
		public static int count() {
			return AllJobTypesVORowImpl.AttributesEnum.firstIndex()
					+ AllJobTypesVORowImpl.AttributesEnum.staticValues().length;
		}

		/**
		 * The array from values() is cached on first call, so later lookups reuse it.
		 */
		public static AllJobTypesVORowImpl.AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AllJobTypesVORowImpl.AttributesEnum.values();
			}
			return vals;
		}

		private static AllJobTypesVORowImpl.AttributesEnum vals[] = null;
		private static int firstIndex = 0;

	}

	/**
	 * These constants are computed from the enum when the class initializes, so they follow any
	 * change in constant order.
	 */
	public static final int JOBTYPE = AttributesEnum.JobType.index();
	public static final int NLSBUNDLE = AttributesEnum.NlsBundle.index();
	public static final int JOBTYPENLSID = AttributesEnum.JobTypeNlsid
			.index();
	public static final int JOBTYPEDEFAULT = AttributesEnum.JobTypeDefault
			.index();
	public static final int SINGLETARGET = AttributesEnum.SingleTarget.index();
	public static final int ALLTARGETTYPES = AttributesEnum.AllTargetTypes
			.index();
	public static final int DEFAULTTARGETTYPE = AttributesEnum.DefaultTargetType
			.index();
	public static final int SINGLETARGETTYPES = AttributesEnum.SingleTargetTypes
			.index();
	public static final int JOBTYPEDISPLAYNAME = AttributesEnum.JobTypeDisplayName
			.index();
	public static final int TARGETTYPES = AttributesEnum.TargetTypes.index();

	/**
	 * This is the default constructor.
	 */
	public AllJobTypesVORowImpl() {
	}

	/**
	 * Gets the attribute value for the calculated attribute JobType.
	 * 
	 * @return the JobType
	 */
	public String getJobType() {
		return (String) getAttributeInternal(JOBTYPE);
	}

	/**
	 * Gets the attribute value for the calculated attribute NlsBundle.
	 * 
	 * @return the NlsBundle
	 */
	public String getNlsBundle() {
		String bundleName = (String) getAttributeInternal(NLSBUNDLE);

		// An empty stored bundle name for the "multitask" job type falls back to the JobsResource
		// class name, so the label lookup still has a bundle to search; other job types keep the
		// empty value.
		if (LangUtil.isEmpty(bundleName)
				&& "multitask".equals(getJobType())) {
			bundleName = JobsResource.class.getName();
		}
			return bundleName;
	}

	/**
	 * Gets the attribute value for the calculated attribute JobTypeNlsid.
	 * 
	 * @return the JobTypeNlsid
	 */
	public String getJobTypeNlsid() {
		return (String) getAttributeInternal(JOBTYPENLSID);
	}

	/**
	 * Gets the attribute value for the calculated attribute JobTypeDefault.
	 * 
	 * @return the JobTypeDefault
	 */
	public String getJobTypeDefault() {
		return (String) getAttributeInternal(JOBTYPEDEFAULT);
	}

	/**
	 * Gets the attribute value for the calculated attribute SingleTarget.
	 * 
	 * @return the SingleTarget
	 */
	public Number getSingleTarget() {
		return (Number) getAttributeInternal(SINGLETARGET);
	}

	/**
	 * Gets the attribute value for the calculated attribute AllTargetTypes.
	 * 
	 * @return the AllTargetTypes
	 */
	public Number getAllTargetTypes() {
		return (Number) getAttributeInternal(ALLTARGETTYPES);
	}

	/**
	 * Gets the attribute value for the calculated attribute DefaultTargetType.
	 * 
	 * @return the DefaultTargetType
	 */
	public String getDefaultTargetType() {
		return (String) getAttributeInternal(DEFAULTTARGETTYPE);
	}

	/**
	 * Gets the attribute value for the calculated attribute SingleTargetTypes.
	 * 
	 * @return the SingleTargetTypes
	 */
	public String getSingleTargetTypes() {
		return (String) getAttributeInternal(SINGLETARGETTYPES);
	}

	/**
	 * Both flags are read with intValue, so SingleTarget and AllTargetTypes must be non-null; a
	 * value of 1 means set. Example: AllTargetTypes 1, SingleTarget 1 and SingleTargetTypes
	 * "host,,database" give the "all" message followed by the two localized labels in parentheses.
	 */
	public String getTargetTypes() {
		Number isSingleTarget = getSingleTarget();
		Number isAllTargetType = getAllTargetTypes();
		String singleTargetTypes = getSingleTargetTypes();
		String defTargetType = getDefaultTargetType();
		
		String targetTypes = "";
		
		if(isAllTargetType.intValue() == 1) {
			Locale locale = getApplicationModule().getSession().getLocale();
            ResourceBundle rsBundle = NLSUtil.getBundle(locale, JobsResourceMsg.class.getName() );
            targetTypes = rsBundle.getString("JOB_TYPE_SELECTOR_TGT_TYPE_ALL");         
		}
	
		// A non-empty single-target list takes priority over the default type and is appended in
		// parentheses when the "all" text is already present.
		if(isSingleTarget.intValue() == 1 && !LangUtil.isEmpty(singleTargetTypes)){
			String tTypes = localizeTargetTypes(singleTargetTypes);
			if(!LangUtil.isEmpty(targetTypes)){
				 targetTypes += " (" + tTypes + ")";
			}else{
				targetTypes += tTypes;
			}
		}else if(!LangUtil.isEmpty(defTargetType) && LangUtil.isEmpty(targetTypes)){
			targetTypes = localizeTargetTypes(defTargetType);
		}
		
		// Reached when nothing above produced text, including when every listed type localized to
		// an empty label; the result then reads as the "none" message with "targetless" in
		// parentheses.
		if(LangUtil.isEmpty(targetTypes)){
			Locale locale = getApplicationModule().getSession().getLocale();
            ResourceBundle rsBundle = NLSUtil.getBundle(locale, JobsResourceMsg.class.getName() ); 
			targetTypes = rsBundle.getString("JOB_TYPE_SELECTOR_TGT_TYPE_NONE") + " (" +
					rsBundle.getString("JOB_TYPE_SELECTOR_TGT_TYPE_TARGETLESS") + ")";
		}		
		
		return targetTypes;
	}
	
	/**
	 * Splits on commas without trimming, so "host, database" passes " database" with its leading
	 * space to the label lookup. Empty entries and types whose label is empty are dropped, and the
	 * rest are joined with ", ", giving an empty string when none remain.
	 */
	private String localizeTargetTypes(String targetTypes) {
		String[] targetTypeArr = targetTypes.split(",");
		String localizedTargetTypes = "";
		for (String targetType : targetTypeArr) {
			// skip empty entries in the comma-separated list
			if(!LangUtil.isEmpty(targetType)) { 
	            String nlsedTargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
	            if(!LangUtil.isEmpty(nlsedTargetType)) {
	                if (!LangUtil.isEmpty(localizedTargetTypes)) {
	                    localizedTargetTypes += ", ";
	                }
	                localizedTargetTypes += nlsedTargetType;
	            }
			}
        }
		return localizedTargetTypes;
	}
	
	/**
	 * Sets <code>value</code> as the attribute value for the calculated
	 * attribute TargetTypes.
	 * @param value value to set the TargetTypes
	 */
	public void setTargetTypes(String value) {
		setAttributeInternal(TARGETTYPES, value);
	}
	
	/**
	 * Gets the attribute value for the calculated attribute JobTypeDisplayName.
	 * 
	 * @return the JobTypeDisplayName
	 */
	public String getJobTypeDisplayName() {
	    // The locale is read from the session on every call, so the label follows the current
	    // user's locale rather than being cached in the row.
	    Locale locale = getApplicationModule().getSession().getLocale();
		String jobTypeLabel = getLocalizedJobTypeLabel(locale);
		
		// Only a null label falls back to the raw job type; an empty label is returned unchanged.
		if (jobTypeLabel == null) {
			jobTypeLabel = getJobType();
		}
		return jobTypeLabel;
	}

	
	/**
	 * Returns the localized job type label for the given locale
	 * @param pLocale the locale to localize the label for
	 * @return the localized label
	 */
	private String getLocalizedJobTypeLabel(Locale pLocale){
        String jobTypeLabel = null;
		
		// Resolving the message id in the bundle, with the default as the other input, is left to
		// NLSedStringImpl; getNlsBundle supplies the multitask fallback here.
		NLSedString jobTypeLabelNlsedStr = new NLSedStringImpl(getJobTypeNlsid() , getJobTypeDefault(), getNlsBundle());
		jobTypeLabel = jobTypeLabelNlsedStr.getString(pLocale);
		
		return jobTypeLabel;
	
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated
	 * attribute JobTypeDisplayName.
	 * @param value value to set the JobTypeDisplayName
	 */
	public void setJobTypeDisplayName(String value) {
		setAttributeInternal(JOBTYPEDISPLAYNAME, value);
	}

	/**
	 * getAttrInvokeAccessor: dispatches to the AttributesEnum accessors.
	 */
	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {
		// A valid index is turned into an array position by subtracting firstIndex; indexes
		// outside the enum's range go to the superclass.
		if ((index >= AllJobTypesVORowImpl.AttributesEnum.firstIndex())
				&& (index < AllJobTypesVORowImpl.AttributesEnum.count())) {
			return AllJobTypesVORowImpl.AttributesEnum
					.staticValues()[index
					- AllJobTypesVORowImpl.AttributesEnum.firstIndex()].get(this);
		} else {
			return super.getAttrInvokeAccessor(index, attrDef);
		}
	}

	/**
	 * setAttrInvokeAccessor: dispatches to the AttributesEnum accessors.
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		// Uses the same range check as the getter; in range, the put on the matching constant
		// either stores the value directly or calls a typed setter.
		if ((index >= AllJobTypesVORowImpl.AttributesEnum.firstIndex())
				&& (index < AllJobTypesVORowImpl.AttributesEnum.count())) {
			AllJobTypesVORowImpl.AttributesEnum
					.staticValues()[index
					- AllJobTypesVORowImpl.AttributesEnum.firstIndex()].put(
					this, value);
		} else {
			super.setAttrInvokeAccessor(index, value, attrDef);
		}
	}
}
