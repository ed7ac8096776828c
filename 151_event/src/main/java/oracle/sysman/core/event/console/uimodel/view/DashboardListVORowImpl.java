/*
 * Serves one row of a dashboard list of events and incidents. It turns the raw values the row
 * holds (ids, dates, severity, priority, owner, ticket data, root-cause counts, message keys) into
 * display values: localized dates, labels, sort keys, elapsed-time text and URLs. The nested enum
 * gives each attribute an index equal to its ordinal and pairs it with a getter and a setter. The
 * two accessor overrides at the end send the framework's index-based reads and writes through that
 * enum, and pass any index outside it to the base class. Most derived getters read other slots and
 * build their result again on every call instead of reading their own slot.
 */
package oracle.sysman.core.event.console.uimodel.view;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.eml.swb.framework.mos.MosUtil;

/**
 * All per-row state lives in the framework's attribute slots, read with getAttributeInternal and
 * written with setAttributeInternal using the index constants below, so the class declares no
 * instance fields of its own.
 */
public class DashboardListVORowImpl extends EMViewRowImpl {

	/**
	 * Placeholder returned when the source value is missing or gives no label: by the severity
	 * label when severity is null, by the annotation text when there is no comment, and by the
	 * root-cause label in its neither-only case.
	 */
	private static final String DASH_FOR_NULL_VALUE = "-";

	/**
	 * 86,400,000 ms; the elapsed-time getters divide a millisecond difference by it to get whole
	 * days, and keep the remainder for the part below a day.
	 */
	private static final long MILLISECS_A_DAY = (24L * 3600000L);
	/**
	 * 3,600,000 ms; it turns the below-a-day remainder into whole hours, and a sixtieth of it
	 * (60,000 ms) is the minute unit in getUpdatedSince.
	 */
	private static final long MILLISECS_A_HOUR = (3600000L);

	/**
	 * Key that getRCAStatusLabel looks up in CONSOLE_UI_NLS_BUNDLE for a row with at least one
	 * cause event whose target type fails the composite check.
	 */
	public static final String RCA_CAUSE_LABEL = "ROOT_CAUSE_LABEL";
	/**
	 * Key looked up the same way when a row has symptom events but no cause or neither events.
	 */
	public static final String RCA_SYMPTOM_LABEL = "SYMPTOM_LABEL";

	/**
	 * Bundle name used only by the shared lookup at the end of getRCAStatusLabel; every other
	 * label here names its bundle inline.
	 */
	public final static String CONSOLE_UI_NLS_BUNDLE = "oracle.sysman.core.event.ui.CoreEventUiMsg";

	/**
	 * Attribute table whose constant order fixes each index: index() is firstIndex plus ordinal,
	 * so Type is 0 and TicketURL, the sixtieth constant, is 59. Inserting, removing or moving a
	 * constant shifts every later index, which changes which getter the accessor overrides call
	 * for a given framework index. The order therefore has to stay in step with the attribute
	 * order the framework uses for this row.
	 */
	public enum AttributesEnum {
		/**
		 * Each get calls the typed getter, so a read by framework index sees the same defaults and
		 * derived values as a direct call. Most put bodies write the raw slot at the constant's
		 * own index.
		 */
		Type {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getType();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		IssueId {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getIssueId();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		LastUpdatedDate {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getLastUpdatedDate();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		EscalatedLevel {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getEscalatedLevel();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		Priority {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getPriority();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		Owner {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getOwner();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		CreationDate {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getCreationDate();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		IsAck {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getIsAck();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		ResolutionState {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getResolutionState();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		Severity {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getSeverity();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		IsSuppressed {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getIsSuppressed();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		DisplayTz {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getDisplayTz();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		MemberCount {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getMemberCount();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		IsAdrAware {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getIsAdrAware();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		TargetName {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getTargetName();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		TargetType {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getTargetType();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		TargetGuid {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getTargetGuid();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		TicketId {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getTicketId();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		/**
		 * Unlike most constants, writes go through setTicketType, which casts the value to String;
		 * a non-String value throws ClassCastException here.
		 */
		TicketType {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getTicketType();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setTicketType((String) value);
			}
		},
		TicketStatus {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getTicketStatus();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		SrId {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getSrId();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		CatBitSet {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getCatBitSet();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		SummaryMsg {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getSummaryMsg();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		SummaryNlsid {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getSummaryNlsid();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		SummaryNlsparams {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getSummaryNlsparams();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		SummaryResbundle {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getSummaryResbundle();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		AnnotationMsg {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getAnnotationMsg();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		AnnotationMsgNlsid {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getAnnotationMsgNlsid();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		AnnotationMsgNlsparams {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getAnnotationMsgNlsparams();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		AnnotationMsgResbundle {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getAnnotationMsgResbundle();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		AnnotationDate {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getAnnotationDate();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		/**
		 * This count and the next two are read through getters that turn a null slot into 0, so
		 * the root-cause label and sort can call intValue on them without a null check.
		 */
		CauseEventCount {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getCauseEventCount();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		SymptomEventCount {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getSymptomEventCount();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		NeitherEventCount {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getNeitherEventCount();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		IssueNum {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getIssueNum();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		IssueType {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getIssueType();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		OpenStatus {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getOpenStatus();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		AutoClear {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getAutoClear();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		/**
		 * From here on, the constants name values built from other attributes. put still writes
		 * this constant's own slot, but get builds the value again and ignores that slot. The one
		 * exception is TicketURL, whose getter reads its slot for ticket types other than its
		 * special case.
		 */
		LastUpdatedDateLocalized {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getLastUpdatedDateLocalized();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		EscalatedLevelLabel {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getEscalatedLevelLabel();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		SummaryMsgLocalized {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getSummaryMsgLocalized();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		CategoryLabel {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getCategoryLabel();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		TargetTypeLabel {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getTargetTypeLabel();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		PriorityLabel {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getPriorityLabel();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		CreatedDateLocalized {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getCreatedDateLocalized();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		AckLabel {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getAckLabel();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		ResStateLabel {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getResStateLabel();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		SeverityLabel {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getSeverityLabel();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		TimeSinceLastUpdate {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getTimeSinceLastUpdate();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		SeverityImage {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getSeverityImage();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		TypeLabel {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getTypeLabel();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		IssueIdStr {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getIssueIdStr();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		AnnotationsLocalized {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getAnnotationsLocalized();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		PrioritySort {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getPrioritySort();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		RCAStatusLabel {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getRCAStatusLabel();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		RCAStatusSort {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getRCAStatusSort();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		UpdatedSince {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getUpdatedSince();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		SrUrl {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getSrUrl();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		/**
		 * Writes go through setTicketTypeValue, so as with TicketType the value must be a String.
		 */
		TicketTypeValue {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getTicketTypeValue();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setTicketTypeValue((String) value);
			}
		},

		/**
		 * Writes go through setTicketURL, which fills the slot getTicketURL returns for ticket
		 * types other than its special literal.
		 */
		TicketURL {
			public Object get(DashboardListVORowImpl obj) {
				return obj.getTicketURL();
			}

			public void put(DashboardListVORowImpl obj, Object value) {
				obj.setTicketURL((String) value);
			}
		};

		/**
		 * Reads this constant's attribute from the given row; getAttrInvokeAccessor calls it after
		 * mapping an index to a constant.
		 */
		public abstract Object get(DashboardListVORowImpl object);

		/**
		 * Stores a value for this constant's attribute on the given row; setAttrInvokeAccessor
		 * calls it after the same index mapping.
		 */
		public abstract void put(DashboardListVORowImpl object, Object value);

		/**
		 * With firstIndex at 0, IssueId gives 0 + 1 = 1 and CauseEventCount gives 0 + 31 = 31.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		/**
		 * Offset of the first constant in the row's index space; it starts at 0 and nothing in
		 * this class changes it.
		 */
		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * One past the last index this enum covers: 0 + 60 = 60, so the covered indices run from 0
		 * to 59.
		 */
		public static int count() {
			return (AttributesEnum.firstIndex() + AttributesEnum
					.staticValues().length);
		}

		/**
		 * Builds the array with values() on the first call and reuses it afterwards, so the
		 * accessor overrides don't copy the array on every attribute access.
		 */
		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}

		/**
		 * Lazily filled cache for staticValues(); it is null until the first call.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * Added to each ordinal to form an index, so changing it moves every index constant below
		 * and shifts the range the accessor overrides accept.
		 */
		private static int firstIndex = 0;
	}

	/**
	 * Each index constant is evaluated once, when the class initializes, from its enum constant.
	 * The getters pass these constants to getAttributeInternal, so a getter and its enum entry
	 * always use the same slot.
	 */
	public static final int TYPE = AttributesEnum.Type.index();
	public static final int ISSUEID = AttributesEnum.IssueId.index();
	public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate
			.index();
	public static final int ESCALATEDLEVEL = AttributesEnum.EscalatedLevel
			.index();
	public static final int PRIORITY = AttributesEnum.Priority.index();
	public static final int OWNER = AttributesEnum.Owner.index();
	public static final int CREATIONDATE = AttributesEnum.CreationDate.index();
	public static final int ISACK = AttributesEnum.IsAck.index();
	public static final int RESOLUTIONSTATE = AttributesEnum.ResolutionState
			.index();
	public static final int SEVERITY = AttributesEnum.Severity.index();
	public static final int ISSUPPRESSED = AttributesEnum.IsSuppressed.index();
	public static final int DISPLAYTZ = AttributesEnum.DisplayTz.index();
	public static final int MEMBERCOUNT = AttributesEnum.MemberCount.index();
	public static final int ISADRAWARE = AttributesEnum.IsAdrAware.index();
	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
	public static final int TICKETID = AttributesEnum.TicketId.index();
	public static final int TICKETTYPE = AttributesEnum.TicketType.index();
	public static final int TICKETSTATUS = AttributesEnum.TicketStatus.index();
	public static final int SRID = AttributesEnum.SrId.index();
	public static final int CATBITSET = AttributesEnum.CatBitSet.index();
	public static final int SUMMARYMSG = AttributesEnum.SummaryMsg.index();
	public static final int SUMMARYNLSID = AttributesEnum.SummaryNlsid.index();
	public static final int SUMMARYNLSPARAMS = AttributesEnum.SummaryNlsparams
			.index();
	public static final int SUMMARYRESBUNDLE = AttributesEnum.SummaryResbundle
			.index();
	public static final int ANNOTATIONMSG = AttributesEnum.AnnotationMsg
			.index();
	public static final int ANNOTATIONMSGNLSID = AttributesEnum.AnnotationMsgNlsid
			.index();
	public static final int ANNOTATIONMSGNLSPARAMS = AttributesEnum.AnnotationMsgNlsparams
			.index();
	public static final int ANNOTATIONMSGRESBUNDLE = AttributesEnum.AnnotationMsgResbundle
			.index();
	public static final int ANNOTATIONDATE = AttributesEnum.AnnotationDate
			.index();
	public static final int CAUSEEVENTCOUNT = AttributesEnum.CauseEventCount
			.index();
	public static final int SYMPTOMEVENTCOUNT = AttributesEnum.SymptomEventCount
			.index();
	public static final int NEITHEREVENTCOUNT = AttributesEnum.NeitherEventCount
			.index();

	public static final int ISSUENUM = AttributesEnum.IssueNum.index();
	public static final int ISSUETYPE = AttributesEnum.IssueType.index();
	public static final int OPENSTATUS = AttributesEnum.OpenStatus.index();
	public static final int AUTOCLEAR = AttributesEnum.AutoClear.index();

	public static final int LASTUPDATEDDATELOCALIZED = AttributesEnum.LastUpdatedDateLocalized
			.index();
	public static final int ESCALATEDLEVELLABEL = AttributesEnum.EscalatedLevelLabel
			.index();
	public static final int SUMMARYMSGLOCALIZED = AttributesEnum.SummaryMsgLocalized
			.index();
	public static final int CATEGORYLABEL = AttributesEnum.CategoryLabel
			.index();
	public static final int TARGETTYPELABEL = AttributesEnum.TargetTypeLabel
			.index();
	public static final int PRIORITYLABEL = AttributesEnum.PriorityLabel
			.index();
	public static final int CREATEDDATELOCALIZED = AttributesEnum.CreatedDateLocalized
			.index();
	public static final int ACKLABEL = AttributesEnum.AckLabel.index();
	public static final int RESSTATELABEL = AttributesEnum.ResStateLabel
			.index();
	public static final int SEVERITYLABEL = AttributesEnum.SeverityLabel
			.index();
	public static final int TIMESINCELASTUPDATE = AttributesEnum.TimeSinceLastUpdate
			.index();
	public static final int SEVERITYIMAGE = AttributesEnum.SeverityImage
			.index();
	public static final int TYPELABEL = AttributesEnum.TypeLabel.index();
	public static final int ISSUEIDSTR = AttributesEnum.IssueIdStr.index();
	public static final int ANNOTATIONSLOCALIZED = AttributesEnum.AnnotationsLocalized
			.index();
	public static final int PRIORITYSORT = AttributesEnum.PrioritySort.index();
	public static final int RCASTATUSLABEL = AttributesEnum.RCAStatusLabel
			.index();
	public static final int RCASTATUSSORT = AttributesEnum.RCAStatusSort
			.index();
	public static final int UPDATEDSINCE = AttributesEnum.UpdatedSince.index();
	public static final int SRURL = AttributesEnum.SrUrl.index();
	public static final int TICKETTYPEVALUE = AttributesEnum.TicketTypeValue
			.index();
	public static final int TICKETURL = AttributesEnum.TicketURL.index();

	/**
	 * @return the value of the Type attribute.
	 */
	public String getType() {
		return (String) getAttributeInternal(TYPE);
	}

	/**
	 * @return the value of the IssueId attribute.
	 */
	public Raw getIssueId() {
		return (Raw) getAttributeInternal(ISSUEID);
	}

	/**
	 * @return the value of the LastUpdatedDate attribute.
	 */
	public Date getLastUpdatedDate() {
		return (Date) getAttributeInternal(LASTUPDATEDDATE);
	}

	/**
	 * @return the value of the EscalatedLevel attribute.
	 */
	public oracle.jbo.domain.Number getEscalatedLevel() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ESCALATEDLEVEL);
	}

	/**
	 * @return the value of the Priority attribute.
	 */
	public oracle.jbo.domain.Number getPriority() {
		return (oracle.jbo.domain.Number) getAttributeInternal(PRIORITY);
	}

	/**
	 * @return the value of the Owner attribute.
	 */
	public String getOwner() {
		return (String) getAttributeInternal(OWNER);
	}

	/**
	 * @return the value of the CreationDate attribute.
	 */
	public Date getCreationDate() {
		return (Date) getAttributeInternal(CREATIONDATE);
	}

	/**
	 * @return the value of the IsAck attribute.
	 */
	public oracle.jbo.domain.Number getIsAck() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ISACK);
	}

	/**
	 * @return the value of the ResolutionState attribute.
	 */
	public String getResolutionState() {
		return (String) getAttributeInternal(RESOLUTIONSTATE);
	}

	/**
	 * @return the value of the Severity attribute.
	 */
	public oracle.jbo.domain.Number getSeverity() {
		return (oracle.jbo.domain.Number) getAttributeInternal(SEVERITY);
	}

	/**
	 * @return the value of the IsSuppressed attribute.
	 */
	public oracle.jbo.domain.Number getIsSuppressed() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ISSUPPRESSED);
	}

	/**
	 * @return the value of the DisplayTz attribute.
	 */
	public String getDisplayTz() {
		return (String) getAttributeInternal(DISPLAYTZ);
	}

	/**
	 * @return the value of the MemberCount attribute.
	 */
	public oracle.jbo.domain.Number getMemberCount() {
		return (oracle.jbo.domain.Number) getAttributeInternal(MEMBERCOUNT);
	}

	/**
	 * @return the value of the IsAdrAware attribute.
	 */
	public oracle.jbo.domain.Number getIsAdrAware() {
		// Gives a new Number 0 whenever the slot is null, so callers always receive a Number.
		oracle.jbo.domain.Number value = (oracle.jbo.domain.Number) getAttributeInternal(ISADRAWARE);
		/*
		 * If value is null make it default 0
		 */
		return value != null ? value : new oracle.jbo.domain.Number(0);
	}

	/**
	 * @return the value of the TargetName attribute.
	 */
	public String getTargetName() {
		return (String) getAttributeInternal(TARGETNAME);
	}

	/**
	 * @return the value of the TargetType attribute.
	 */
	public String getTargetType() {
		return (String) getAttributeInternal(TARGETTYPE);
	}

	/**
	 * @return the value of the TargetGuid attribute.
	 */
	public Raw getTargetGuid() {
		return (Raw) getAttributeInternal(TARGETGUID);
	}

	/**
	 * @return the value of the TicketId attribute.
	 */
	public String getTicketId() {
		return (String) getAttributeInternal(TICKETID);
	}

	/**
	 * @return the value of the TicketType attribute.
	 */
	public String getTicketType() {
		return (String) getAttributeInternal(TICKETTYPE);
	}

	/**
	 * @param value
	 *            value to set the TicketType
	 */
	public void setTicketType(String value) {
		setAttributeInternal(TICKETTYPE, value);
	}

	/**
	 * @return the value of the TicketStatus attribute.
	 */
	public String getTicketStatus() {
		return (String) getAttributeInternal(TICKETSTATUS);
	}

	/**
	 * @return the value of the SrId attribute.
	 */
	public String getSrId() {
		return (String) getAttributeInternal(SRID);
	}

	/**
	 * @return the value of the CatBitSet attribute.
	 */
	public oracle.jbo.domain.Number getCatBitSet() {
		return (oracle.jbo.domain.Number) getAttributeInternal(CATBITSET);
	}

	/**
	 * @return the value of the SummaryMsg attribute.
	 */
	public String getSummaryMsg() {
		return (String) getAttributeInternal(SUMMARYMSG);
	}

	/**
	 * @return the value of the SummaryNlsid attribute.
	 */
	public String getSummaryNlsid() {
		return (String) getAttributeInternal(SUMMARYNLSID);
	}

	/**
	 * @return the value of the SummaryNlsparams attribute.
	 */
	public String getSummaryNlsparams() {
		return (String) getAttributeInternal(SUMMARYNLSPARAMS);
	}

	/**
	 * @return the value of the SummaryResbundle attribute.
	 */
	public String getSummaryResbundle() {
		return (String) getAttributeInternal(SUMMARYRESBUNDLE);
	}

	/**
	 * @return the value of the AnnotationMsg attribute.
	 */
	public String getAnnotationMsg() {
		return (String) getAttributeInternal(ANNOTATIONMSG);
	}

	/**
	 * @return the value of the AnnotationMsgNlsid attribute.
	 */
	public String getAnnotationMsgNlsid() {
		return (String) getAttributeInternal(ANNOTATIONMSGNLSID);
	}

	/**
	 * @return the value of the AnnotationMsgNlsparams attribute.
	 */
	public String getAnnotationMsgNlsparams() {
		return (String) getAttributeInternal(ANNOTATIONMSGNLSPARAMS);
	}

	/**
	 * @return the value of the AnnotationMsgResbundle attribute.
	 */
	public String getAnnotationMsgResbundle() {
		return (String) getAttributeInternal(ANNOTATIONMSGRESBUNDLE);
	}

	/**
	 * @return the value of the AnnotationDate attribute.
	 */
	public Date getAnnotationDate() {
		return (Date) getAttributeInternal(ANNOTATIONDATE);
	}

	/**
	 * @return the value of the CauseEventCount attribute, 0 if null.
	 */
	public oracle.jbo.domain.Number getCauseEventCount() {
		// Turning null into 0 lets getRCAStatusLabel and getRCAStatusSort compare all three counts
		// with plain integer tests.
		oracle.jbo.domain.Number count = (oracle.jbo.domain.Number) getAttributeInternal(CAUSEEVENTCOUNT);
		return count != null ? count : new oracle.jbo.domain.Number(0);
	}

	/**
	 * @return the value of the SymptomEventCount attribute, 0 if null.
	 */
	public oracle.jbo.domain.Number getSymptomEventCount() {
		oracle.jbo.domain.Number count = (oracle.jbo.domain.Number) getAttributeInternal(SYMPTOMEVENTCOUNT);
		return count != null ? count : new oracle.jbo.domain.Number(0);
	}

	/**
	 * @return the value of the NeitherEventCount attribute, 0 if null.
	 */
	public oracle.jbo.domain.Number getNeitherEventCount() {
		oracle.jbo.domain.Number count = (oracle.jbo.domain.Number) getAttributeInternal(NEITHEREVENTCOUNT);
		return count != null ? count : new oracle.jbo.domain.Number(0);
	}

	/**
	 * @return the value of the IssueNum attribute.
	 */
	public oracle.jbo.domain.Number getIssueNum() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ISSUENUM);
	}

	/**
	 * IssueType, OpenStatus and AutoClear are returned as stored, null included, and nothing else
	 * in this class reads them.
	 */
	public oracle.jbo.domain.Number getIssueType() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ISSUETYPE);
	}

	public oracle.jbo.domain.Number getOpenStatus() {
		return (oracle.jbo.domain.Number) getAttributeInternal(OPENSTATUS);
	}

	public oracle.jbo.domain.Number getAutoClear() {
		return (oracle.jbo.domain.Number) getAttributeInternal(AUTOCLEAR);
	}

	/**
	 * LastUpdatedDate must be non-null because getValue is called on it directly.
	 * getCreatedDateLocalized and getAnnotationsLocalized follow the same path: treat the value as
	 * GMT, move it into the JVM default zone, then format it in the DisplayTz zone.
	 */
	public String getLastUpdatedDateLocalized() {

		// Converts the GMT timestamp to the default time zone, then formats
		// it for the row's display time zone.
		String lastUpdatedDate = NLSUtil.getFormattedDateWithTZ(
				NLSUtil.getClientLocale(), NLSUtil.getConvertedTimestamp(
						getLastUpdatedDate().getValue(), "GMT", TimeZone
								.getDefault().getID()), getDisplayTz());

		return lastUpdatedDate;

	}

	/**
	 * EscalatedLevel must be set, since intValue is called on it.
	 */
	public String getEscalatedLevelLabel() {
		String escLbl = "";
		int intEsc = getEscalatedLevel().intValue();
		// Level 0 is the one value that gets the localized NO key from the UI model bundle. Every
		// other level, negative values included, goes to MetadataUtil's escalation label for that
		// number.
		if (intEsc == 0) {
			escLbl = EventMessageUtil.getLocalizedLabel(NLSUtil.getClientLocale(),
					"NO", "oracle.sysman.core.event.uimodel.CoreEventUiModelMsg",
					"No");
		} else {
			escLbl = MetadataUtil.getEscalationLabel(intEsc);
		}

		return escLbl;
	}

	/**
	 * Hands the key, bundle, parameter string and raw SummaryMsg to EventMessageUtil together, so
	 * the text is chosen from the client locale on each read and is never stored on the row.
	 */
	public String getSummaryMsgLocalized() {
		return EventMessageUtil.getLocalizedEventMessage(NLSUtil.getClientLocale(),
				getSummaryNlsid(), getSummaryResbundle(),
				getSummaryNlsparams(), getSummaryMsg());
	}

	/**
	 * CatBitSet must be set, since its int value and the client locale are what EventUtility
	 * receives.
	 */
	public String getCategoryLabel() {
		return EventUtility.getCategoryLabel(getCatBitSet().intValue(),
				NLSUtil.getClientLocale());
	}

	public String getTargetTypeLabel() {
		return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
	}

	/**
	 * Maps the stored priority number to a PriorityCode and localizes it for the client locale. A
	 * number with no matching code returns null, because label is never reassigned. Priority must
	 * be set.
	 */
	public String getPriorityLabel() {
		String label = null;
		PriorityCode pr = PriorityCode.getPriorityCode(getPriority()
				.intValue());
		if (pr != null) {
			return pr.getLocalizedLabel(NLSUtil.getClientLocale());
		}
		return label;
	}

	/**
	 * Uses the same conversion as getLastUpdatedDateLocalized but on CreationDate, which must
	 * therefore be non-null.
	 */
	public String getCreatedDateLocalized() {
		return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(),
				NLSUtil.getConvertedTimestamp(
						getCreationDate().getValue(), "GMT", TimeZone
								.getDefault().getID()), getDisplayTz());
	}

	public String getAckLabel() {
		// Any positive IsAck picks YES and zero or a negative value picks NO; for example IsAck 1
		// gives YES. The key is also passed as the last argument.
		String nlsId = (getIsAck().intValue() > 0) ? "YES" : "NO";
		return EventMessageUtil.getLocalizedLabel(NLSUtil.getClientLocale(),
				nlsId, "oracle.sysman.core.event.uimodel.CoreEventUiModelMsg", nlsId);
	}

	/**
	 * Resolves the stored state string through the metadata manager; a state with no match gives
	 * the empty string, not the dash.
	 */
	public String getResStateLabel() {
		String label = "";
		ResolutionState rs = EventMetadataManager.getInstance()
				.getResolutionState(getResolutionState());
		if (rs != null) {
			label = rs.getLabel(NLSUtil.getClientLocale());
		}

		return label;
	}

	public String getSeverityLabel() {

		// Severity is tested for null before intValue is called on it. A number with no matching
		// SeverityCode returns null.
		if (getSeverity() == null) {
			return DASH_FOR_NULL_VALUE;
		}

		SeverityCode sev = SeverityCode.getSeverityCode(getSeverity()
				.intValue());
		if (sev != null) {
			// Takes the locale from the execution context, while most other labels in this class
			// use NLSUtil's client locale.
			return sev.getLocalizedLabel(EMExecutionContext
					.getExecutionContext().getLocale());
		}
		return null;
	}

	/**
	 * Builds a days-and-hours label from the current time minus LastUpdatedDate. For example, an
	 * update 2 days, 5 hours and 40 minutes ago gives noDays 2 and noHrs 5. The parameters are
	 * then "2" and " 5", and the 40 minutes are dropped.
	 */
	public String getTimeSinceLastUpdate() {
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		GregorianCalendar gdt = new GregorianCalendar(locale);
		gdt.setTimeZone(TimeZone.getTimeZone("UTC"));

		java.util.Date dt = EventUtility.getJavaDate(getLastUpdatedDate()
				.getValue());
		java.util.Date cdt = new java.util.Date();

		// A future last-update time makes the difference negative. Java division truncates toward
		// zero, so a time less than a day ahead gives 0 days and a negative hour count, which the
		// next lines clamp to 0.
		long noDays = (cdt.getTime() - dt.getTime()) / MILLISECS_A_DAY;
		long noHrs = ((cdt.getTime() - dt.getTime()) % MILLISECS_A_DAY)
				/ MILLISECS_A_HOUR;
		String params[] = new String[2];
		params[0] = "" + (int) noDays;
		// The hours parameter carries a leading space; the days parameter does not.
		params[1] = " " + ((noHrs > 0) ? noHrs : 0);

		String nlsLbl = EventMessageUtil
				.getLocalizedLabel(
						locale,
						"EVT_DURATION_DAYS_AND_HOURS",
						"oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg",
						params, "");

		return nlsLbl;
	}

	/**
	 * Returns the image path for the row's severity.
	 * 
	 * @return String
	 */
	public String getSeverityImage() {
		// A null severity gives the empty image path, so no icon shows.
		if (getSeverity() == null) {
			return "";
		}
		return MetadataUtil.getSeverityImage(getSeverity().intValue());
	}

	public String getTypeLabel() {

		// Only the exact string INCIDENT maps to issue type 1; any other value, null included,
		// maps to 2. Calling equals on the literal keeps a null Type from throwing.
		int iType = "INCIDENT".equals(getType()) ? 1 : 2;
		String typeLabel = MetadataUtil.getIssueTypeLocalizedLabel(iType);
		return typeLabel;
	}

	public String getIssueIdStr() {
		// IssueId must be non-null; the result is the Raw's string form.
		return getIssueId().stringValue();
	}

	/**
	 * Builds the last-comment text for the row. It formats the annotation date like the other
	 * dates, localizes the comment through its own key, bundle and parameters, and adds the owner
	 * when one is set.
	 */
	public String getAnnotationsLocalized() {
		Locale locale = NLSUtil.getClientLocale();
		String formattedComment = "";
		String formattedDate = "";
		String commentInUserLang = "";
		if (getAnnotationDate() != null) {
			formattedDate = NLSUtil.getFormattedDateWithTZ(
					NLSUtil.getClientLocale(),
					NLSUtil.getConvertedTimestamp(
							getAnnotationDate().getValue(), "GMT", TimeZone
									.getDefault().getID()), getDisplayTz());

		} else {
			// With no AnnotationDate the converter receives a null timestamp; the resulting text
			// depends on NLSUtil.
			formattedDate = NLSUtil.getFormattedDateWithTZ(
					NLSUtil.getClientLocale(),
					NLSUtil.getConvertedTimestamp(null, "GMT", TimeZone
							.getDefault().getID()), getDisplayTz());
		}
		String defaultComment = getAnnotationMsg();
		// A missing comment returns the dash at once, so the formatted date and the owner go
		// unused.
		if (defaultComment == null) {
			return DASH_FOR_NULL_VALUE;
		} else {

			commentInUserLang = EventMessageUtil.getLocalizedEventMessage(
					locale, getAnnotationMsgNlsid(),
					getAnnotationMsgResbundle(), getAnnotationMsgNlsparams(),
					defaultComment);

		}

		// Include the owner in the message only when one is set
		String user = getOwner();
		// The no-owner message takes its parameters as comment then date. LAST_COMMENT takes
		// comment, owner and date in that order. Both pass the localized comment as the last
		// argument.
		if (user == null) {
			String[] nlsParams = { commentInUserLang, formattedDate };
			String msgNLSID = "LAST_COMMENT_NO_USER";

			formattedComment = EventMessageUtil.getLocalizedLabel(locale,
					msgNLSID,
					"oracle.sysman.core.common.events.model.rsc.EventSysMsg",
					nlsParams, commentInUserLang);
		} else {
			String[] nlsParams = { commentInUserLang, user, formattedDate };
			String msgNLSID = "LAST_COMMENT";

			formattedComment = EventMessageUtil.getLocalizedLabel(locale,
					msgNLSID,
					"oracle.sysman.core.common.events.model.rsc.EventSysMsg",
					nlsParams, commentInUserLang);
		}

		return formattedComment;

	}

	/**
	 * Sort key that negates the priority and maps 0 to -99. Priorities 1, 3 and 0 give -1, -3 and
	 * -99, so a descending sort lists 1, then 3, then 0 last. Priority must be set.
	 */
	public oracle.jbo.domain.Number getPrioritySort() {
		int priority = getPriority().intValue();

		priority = priority == 0 ? -99 : -1 * priority;

		return new oracle.jbo.domain.Number(priority);
	}

	/**
	 * Cause count is checked first, then neither, then symptom. Cause above 0 on a target that
	 * passes the composite check returns the cluster-down label at once. Cause above 0 otherwise
	 * uses the cause key. Neither above 0 keeps the dash, and symptoms alone use the symptom key.
	 * All three at zero give the literal n/a, which is not localized.
	 */
	public String getRCAStatusLabel() {
		String nlsId = null;
		String label = DASH_FOR_NULL_VALUE;

		if (getCauseEventCount().intValue() > 0) {

			// TargetUtil decides from the target type alone whether the cluster-down wording
			// applies.
			if (TargetUtil.isSourceForCompositeContains(getTargetType())) {
				Locale locale = EMExecutionContext.getExecutionContext()
						.getLocale();
				
				// Returns straight from the event model bundle with the English phrase as the last
				// argument, skipping the shared lookup at the end.
				return EventMessageUtil.getLocalizedLabel(locale, "RCA_RC_CLS_DOWN_STATUS", EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,null,"Cause (Cluster Down)");
			} else {
					nlsId = RCA_CAUSE_LABEL;
					}
			
		} else {

			if ((getCauseEventCount().intValue() == 0)
					&& (getNeitherEventCount().intValue() > 0)) {
				nlsId = null;
			} else if ((getCauseEventCount().intValue() == 0)
					&& (getNeitherEventCount().intValue() == 0)
					&& (getSymptomEventCount().intValue() > 0)) {
				nlsId = RCA_SYMPTOM_LABEL;

			} else if ((getCauseEventCount().intValue() == 0)
					&& (getNeitherEventCount().intValue() == 0)
					&& (getSymptomEventCount().intValue() == 0)) {
				label = "n/a";
			}

		}
		// Only the cause and symptom keys reach this lookup, with the current label (the dash)
		// passed as the last argument. The n/a and neither-only results skip it.
		if (nlsId != null) {
			String[] nlsParams = new String[0];
			Locale locale = NLSUtil.getClientLocale();
			label = EventMessageUtil.getLocalizedLabel(locale, nlsId,
					CONSOLE_UI_NLS_BUNDLE, nlsParams, label);

		}

		return label;
	}

	/**
	 * Sort key that mirrors getRCAStatusLabel. Cause above 0 gives 2, neither above 0 gives 1, and
	 * symptoms alone give 0. When all three are zero the starting 1 stays, so rows with no counts
	 * sort together with neither-only rows.
	 */
	public oracle.jbo.domain.Number getRCAStatusSort() {
		int sortValue = 1;
		if (getCauseEventCount().intValue() > 0) {
			sortValue = 2;
		} else {

			if ((getCauseEventCount().intValue() == 0)
					&& (getNeitherEventCount().intValue() > 0)) {
				sortValue = 1;
			} else if ((getCauseEventCount().intValue() == 0)
					&& (getNeitherEventCount().intValue() == 0)
					&& (getSymptomEventCount().intValue() > 0)) {
				sortValue = 0;
			}

		}
		return new oracle.jbo.domain.Number(sortValue);
	}

	/**
	 * Describes how long ago LastUpdatedDate was as localized day, hour and minute pieces. Each
	 * piece is present only when its value is positive, and each needs a non-null LastUpdatedDate.
	 */
	public String getUpdatedSince() {
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		GregorianCalendar gdt = new GregorianCalendar(locale);
		gdt.setTimeZone(TimeZone.getTimeZone("UTC"));

		java.util.Date dt = EventUtility.getJavaDate(getLastUpdatedDate()
				.getValue());
		java.util.Date cdt = new java.util.Date();

		long noDays = (cdt.getTime() - dt.getTime()) / MILLISECS_A_DAY;
		long noHrs = ((cdt.getTime() - dt.getTime()) % MILLISECS_A_DAY)
				/ MILLISECS_A_HOUR;
		// Minutes come from the remainder below an hour divided by 60,000 ms. For example, 1 day,
		// 3 hours and 20 minutes gives 1, 3 and 20; the final return then shows only the day and
		// hour pieces.
		long minutes = ((cdt.getTime() - dt.getTime()) % MILLISECS_A_HOUR)
				/ (MILLISECS_A_HOUR / 60L);

		String dayStr = (noDays > 0) ? EventMessageUtil
				.getLocalizedLabel(locale, "EVT_INC_CHOICE_DAYS",
						"oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg",
						new String[] { "" + noDays }, "") : "";

		String hrStr = (noHrs > 0) ? EventMessageUtil
				.getLocalizedLabel(locale, "EVT_INC_CHOICE_HOURS",
						"oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg",
						new String[] { "" + noHrs }, "") : "";

		String minStr = (minutes > 0) ? EventMessageUtil
				.getLocalizedLabel(locale, "EVT_INC_CHOICE_MINUTES",
						"oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg",
						new String[] { "" + minutes }, "") : "";

		// When all three pieces are empty, as for an update under a minute ago or one in the
		// future, the less-than-a-minute label is returned with no parameters.
		if (dayStr.isEmpty() && hrStr.isEmpty() && minStr.isEmpty()) {
			return EventMessageUtil
					.getLocalizedLabel(
							locale,
							"EVT_INC_UPDATED_LESS_THAN_MINUTE",
							"oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg",
							null, "");
		}
		// An age under an hour shows the minutes piece alone; for example 45 minutes gives just
		// that piece.
		if (dayStr.isEmpty() && hrStr.isEmpty()) {
			return minStr;
		}
		// An age under a day shows hours and minutes joined by a space. With 2 hours and 0 minutes
		// the minutes piece is empty, which leaves a trailing space after the hours.
		if (dayStr.isEmpty()) {
			return hrStr + " " + minStr;
		}
		// Minutes are omitted once the age reaches a day
		return dayStr + " " + hrStr;
	}

	public String getSrUrl() {

		String srId = getSrId();
		// A null SrId gives the empty string without calling MosUtil.
		if (srId == null) {
			return "";
		}

		String viewSrUrl = MosUtil.getViewSrUrl(srId);
		// A URL from MosUtil that begins with /em loses those three characters, and any other URL
		// is returned unchanged. The returned URL must be non-null, since startsWith is called on
		// it.
		if (viewSrUrl.startsWith("/em")) {
			viewSrUrl = viewSrUrl.substring(3);
		}
		return viewSrUrl;
	}

	/**
	 * Returns display string to be shown for Ticket Type in UI
	 * 
	 * @return String
	 */
	public String getTicketTypeValue() {
		String ticketType = getTicketType();
		// A null TicketType gives null; otherwise EventUtility localizes the stored type. This
		// getter never reads the TicketTypeValue slot.
		if (ticketType == null) {
			return null;
		}
		return EventUtility.getTicketTypeLocalizedLabel(ticketType);
	}

	/**
	 * @param value
	 *            value to set the TicketTypeValue
	 */
	public void setTicketTypeValue(String value) {
		// Writes the TicketTypeValue slot, which getTicketTypeValue ignores because it derives its
		// value from TicketType.
		setAttributeInternal(TICKETTYPEVALUE, value);
	}

	/**
	 * Returns URL for the ticket.
	 * 
	 * @return String
	 */
	public String getTicketURL() {
		String ticketType = getTicketType();
		// For the one ticket type literal checked here, the URL is built from TicketId on every
		// read. Any other type, null included, returns whatever is in the TicketURL slot, whether
		// written by setTicketURL or loaded with the row.
		if (ticketType != null && ticketType.equals("JIRA")) {
			return EventUtility.constructURLFromJIRAID(getTicketId());
		}
		return (String) getAttributeInternal(TICKETURL);
	}

	/**
	 * @param value
	 *            value to set the TicketURL
	 */
	public void setTicketURL(String value) {
		setAttributeInternal(TICKETURL, value);
	}

	/**
	 * @param index
	 *            the index identifying the attribute
	 * @param attrDef
	 *            the attribute definition
	 * @return the value for the attribute
	 */
	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {
		// Indices 0 to 59 go to the matching enum constant's get; for example index 31 ends in
		// getCauseEventCount. Any other index goes to the base class.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].get(this);
		}

		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * @param index
	 *            the index identifying the attribute
	 * @param value
	 *            the new value to set
	 * @param attrDef
	 *            the attribute definition
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		// Uses the same range test as reads. The constant's put either writes the slot or calls a
		// typed setter, and the return keeps the base class from handling the same write.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()]
					.put(this, value);

			return;
		}

		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}
