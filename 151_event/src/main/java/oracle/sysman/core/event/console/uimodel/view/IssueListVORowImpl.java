/*
 * Backs one row of an issue list view object in ADF Business Components. Stored values are read
 * and written by index through getAttributeInternal and setAttributeInternal, and many getters
 * build display values from those slots instead of returning a slot directly. The nested
 * AttributesEnum fixes each attribute's index by its ordinal and supplies a get and a put for it.
 * The two accessor overrides at the end send framework reads and writes by index through that
 * enum, so a computed getter runs whenever its index is read. Localized labels come from
 * MetadataUtil and EventMessageUtil, using either the execution context locale or the client
 * locale.
 */
package oracle.sysman.core.event.console.uimodel.view;

import java.util.Locale;
import java.util.TimeZone;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.uimodel.helper.EventUIModelHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.eml.swb.framework.mos.MosUtil;

/**
 * The row inherits indexed storage from EMViewRowImpl through getAttributeInternal and
 * setAttributeInternal. The getters here either cast one slot or combine other getters, so derived
 * values are computed on every read and never cached on the row.
 */
public class IssueListVORowImpl extends EMViewRowImpl
{

  /**
   * RCA status code for an issue with at least one root cause. getRCAStatus returns it and
   * getRCAStatusStr compares against it. These codes are instance finals, not static, so each row
   * carries its own copy.
   */
  private final int HAS_ROOT_CAUSE = 2;
  /**
   * RCA status code returned when there is no root cause and no no-RCA count but symptoms exist.
   * The code 1, used for every remaining case, has no named field.
   */
  private final int HAS_ONLY_SYMPTOMS = 0;
  private final int RCA_NOT_APPLICABLE = 3;
  /**
   * Returned by several getters when there is nothing to show: a null severity, a null or system
   * owner, a null annotation message, and an RCA status of 1 with a nonzero no-RCA count.
   */
  public static final String NULL_VALUE = "-";

  /**
  * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
  */
  public enum AttributesEnum
  {
    /**
     * First constant, so it has ordinal 0. With firstIndex 0, IssueId sits at index 0 and
     * OpenStatus at 1. Each constant's get calls the typed getter, so computed attributes run
     * their logic when read by index. Most put bodies write the raw slot at index().
     */
    IssueId
    {
      public Object get(IssueListVORowImpl obj) { return obj.getIssueId(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    OpenStatus
    {
      public Object get(IssueListVORowImpl obj) { return obj.getOpenStatus(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    ClosedDate
    {
      public Object get(IssueListVORowImpl obj) { return obj.getClosedDate(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    IssueType
    {
      public Object get(IssueListVORowImpl obj) { return obj.getIssueType(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    CreationDate
    {
      public Object get(IssueListVORowImpl obj) { return obj.getCreationDate(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    IsAdrAware
    {
      public Object get(IssueListVORowImpl obj) { return obj.getIsAdrAware(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    Severity
    {
      public Object get(IssueListVORowImpl obj) { return obj.getSeverity(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    AutoClear
    {
      public Object get(IssueListVORowImpl obj) { return obj.getAutoClear(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    ProblemId
    {
      public Object get(IssueListVORowImpl obj) { return obj.getProblemId(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    Priority
    {
      public Object get(IssueListVORowImpl obj) { return obj.getPriority(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    ResolutionState
    {
      public Object get(IssueListVORowImpl obj) { return obj.getResolutionState(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    Owner
    {
      public Object get(IssueListVORowImpl obj) { return obj.getOwner(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    Suppressed
    {
      public Object get(IssueListVORowImpl obj) { return obj.getSuppressed(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    Escalated
    {
      public Object get(IssueListVORowImpl obj) { return obj.getEscalated(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    EscalatedLevel
    {
      public Object get(IssueListVORowImpl obj) { return obj.getEscalatedLevel(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    AssocEntityTotCount
    {
      public Object get(IssueListVORowImpl obj) { return obj.getAssocEntityTotCount(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    AdrIncidentId
    {
      public Object get(IssueListVORowImpl obj) { return obj.getAdrIncidentId(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TicketStatus
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTicketStatus(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TicketId
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTicketId(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TicketType
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTicketType(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    Ecid
    {
      public Object get(IssueListVORowImpl obj) { return obj.getEcid(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    Impact
    {
      public Object get(IssueListVORowImpl obj) { return obj.getImpact(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    SummaryMsg
    {
      public Object get(IssueListVORowImpl obj) { return obj.getSummaryMsg(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    SummaryNlsid
    {
      public Object get(IssueListVORowImpl obj) { return obj.getSummaryNlsid(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    SummaryNlsparams
    {
      public Object get(IssueListVORowImpl obj) { return obj.getSummaryNlsparams(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    SummaryResbundle
    {
      public Object get(IssueListVORowImpl obj) { return obj.getSummaryResbundle(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    DisplayTz
    {
      public Object get(IssueListVORowImpl obj) { return obj.getDisplayTz(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    LastUpdatedDate
    {
      public Object get(IssueListVORowImpl obj) { return obj.getLastUpdatedDate(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    CatBitSet
    {
      public Object get(IssueListVORowImpl obj) { return obj.getCatBitSet(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    IsAck
    {
      public Object get(IssueListVORowImpl obj) { return obj.getIsAck(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    SrId
    {
      public Object get(IssueListVORowImpl obj) { return obj.getSrId(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    BugId
    {
      public Object get(IssueListVORowImpl obj) { return obj.getBugId(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TargetName
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTargetName(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TargetType
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTargetType(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    HostName
    {
      public Object get(IssueListVORowImpl obj) { return obj.getHostName(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TargetVersion
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTargetVersion(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TargetLifecycleStatus
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTargetLifecycleStatus(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TargetContact
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTargetContact(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TargetCostCenter
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTargetCostCenter(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TargetUserComment
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTargetUserComment(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TargetCsi
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTargetCsi(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TargetDept
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTargetDept(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TargetLineOfBusiness
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTargetLineOfBusiness(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TargetLocation
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTargetLocation(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    SourceObjName
    {
      public Object get(IssueListVORowImpl obj) { return obj.getSourceObjName(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    SourceObjType
    {
      public Object get(IssueListVORowImpl obj) { return obj.getSourceObjType(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    SourceObjCount
    {
      public Object get(IssueListVORowImpl obj) { return obj.getSourceObjCount(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    IssueNum
    {
      public Object get(IssueListVORowImpl obj) { return obj.getIssueNum(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    RootCauseCount
    {
      public Object get(IssueListVORowImpl obj) { return obj.getRootCauseCount(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    SymptomCount
    {
      public Object get(IssueListVORowImpl obj) { return obj.getSymptomCount(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    NoRcaCount
    {
      public Object get(IssueListVORowImpl obj) { return obj.getNoRcaCount(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    AnnotationMsg
    {
      public Object get(IssueListVORowImpl obj) { return obj.getAnnotationMsg(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    AnnotationMsgNlsid
    {
      public Object get(IssueListVORowImpl obj) { return obj.getAnnotationMsgNlsid(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    AnnotationMsgNlsparams
    {
      public Object get(IssueListVORowImpl obj) { return obj.getAnnotationMsgNlsparams(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    AnnotationMsgResbundle
    {
      public Object get(IssueListVORowImpl obj) { return obj.getAnnotationMsgResbundle(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    AnnotationDate
    {
      public Object get(IssueListVORowImpl obj) { return obj.getAnnotationDate(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    ToCharIncAdrIncidentId
    {
      public Object get(IssueListVORowImpl obj) { return obj.getToCharIncAdrIncidentId(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    LifecycleStatus
    {
      public Object get(IssueListVORowImpl obj) { return obj.getLifecycleStatus(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    /**
     * Its position in the enum, not where its getter appears in the class, gives its index.
     * Inserting or moving a constant shifts the index of every constant after it.
     */
    HasMultipleAssoc {
      public Object get(IssueListVORowImpl obj) { return obj.getHasMultipleAssoc(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    ResolutionStateLocalizedLabel
    {
      public Object get(IssueListVORowImpl obj) { return obj.getResolutionStateLocalizedLabel(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    SeverityLocalizedLabel
    {
      public Object get(IssueListVORowImpl obj) { return obj.getSeverityLocalizedLabel(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    PriorityLocalizedLabel
    {
      public Object get(IssueListVORowImpl obj) { return obj.getPriorityLocalizedLabel(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    SummaryLocalizedLabel
    {
      public Object get(IssueListVORowImpl obj) { return obj.getSummaryLocalizedLabel(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    AckValue
    {
      public Object get(IssueListVORowImpl obj) { return obj.getAckValue(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    CategoryLocalizedLabel
    {
      public Object get(IssueListVORowImpl obj) { return obj.getCategoryLocalizedLabel(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    EscalatedLocalizedLabel
    {
      public Object get(IssueListVORowImpl obj) { return obj.getEscalatedLocalizedLabel(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TargetTypeLocalizedLabel
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTargetTypeLocalizedLabel(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    LastUpdatedDateFormatted
    {
      public Object get(IssueListVORowImpl obj) { return obj.getLastUpdatedDateFormatted(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    CreationDateFormatted
    {
      public Object get(IssueListVORowImpl obj) { return obj.getCreationDateFormatted(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    OwnerFormatted
    {
      public Object get(IssueListVORowImpl obj) { return obj.getOwnerFormatted(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    SeverityImage
    {
      public Object get(IssueListVORowImpl obj) { return obj.getSeverityImage(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    IssueTypeLocalizedLabel
    {
      public Object get(IssueListVORowImpl obj) { return obj.getIssueTypeLocalizedLabel(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    SourceObjTypeLocalizedLabel
    {
      public Object get(IssueListVORowImpl obj) { return obj.getSourceObjTypeLocalizedLabel(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    Type
    {
      public Object get(IssueListVORowImpl obj) { return obj.getType(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    PrioritySort
    {
      public Object get(IssueListVORowImpl obj) { return obj.getPrioritySort(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TargetLifecycleStatusNum
    {
      // get builds a fresh Number from lifecycle metadata on each call, so reading this index does
      // not return a stored value.
      public Object get(IssueListVORowImpl obj) {
        return obj.getTargetLifecycleStatusNum();
      }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    RCAStatus
    {
      public Object get(IssueListVORowImpl obj) { return obj.getRCAStatus(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    RCAStatusStr
    {
      public Object get(IssueListVORowImpl obj) { return obj.getRCAStatusStr(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    IssueIdStr
    {
      public Object get(IssueListVORowImpl obj) { return obj.getIssueIdStr(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    IssueAge
    {
      public Object get(IssueListVORowImpl obj) { return obj.getIssueAge(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    IssueUpdatedSince
    {
      public Object get(IssueListVORowImpl obj) { return obj.getIssueUpdatedSince(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    AnnotationsLocalized
    {
      public Object get(IssueListVORowImpl obj) { return obj.getAnnotationsLocalized(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    RecentIssue
    {
      public Object get(IssueListVORowImpl obj) { return obj.getRecentIssue(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    TargetLifecycleStatusValue
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTargetLifecycleStatusValue(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    SrUrl
    {
      public Object get(IssueListVORowImpl obj) { return obj.getSrUrl(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    /**
     * Unlike most constants, put goes through setTicketTypeValue, which writes the same
     * TICKETTYPEVALUE slot that index() names.
     */
    TicketTypeValue
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTicketTypeValue(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setTicketTypeValue((String)value); }
    },
    /**
     * put goes through setTicketURL. The stored value matters to get only when the ticket type is
     * not the one type for which getTicketURL builds a link.
     */
    TicketURL
    {
      public Object get(IssueListVORowImpl obj) { return obj.getTicketURL(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setTicketURL((String)value); }
    },
    /**
     * Last constant, so its index is count() minus one, the highest index the accessor overrides
     * route to the enum. Its getter casts the slot to RowIterator rather than to a scalar.
     */
    IssueAnnotations
    {
      public Object get(IssueListVORowImpl obj) { return obj.getIssueAnnotations(); }
      public void put(IssueListVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    };

    /**
     * Lazily filled cache of values(). Because values() returns a new array on each call, the
     * cache avoids one allocation per indexed access. The fill is not synchronized, so two first
     * calls may each assign an array with the same content.
     */
    private static AttributesEnum[] vals = null;;
    /**
     * Offset added to every ordinal. At 0, attribute indexes equal ordinals, and nothing here
     * changes it.
     */
    private static int firstIndex = 0;

    public abstract Object get(IssueListVORowImpl object);
    public abstract void put(IssueListVORowImpl object, Object value);

    /**
     * Example: IssueType has ordinal 3, so index() returns 0 + 3 = 3, which is the value ISSUETYPE
     * receives below.
     */
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    /**
     * One past the highest enum index, used as the exclusive upper bound in both accessor
     * overrides. With firstIndex 0 it equals the number of constants.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * Returns the shared cached array. Callers index it with index minus firstIndex and must not
     * change its elements, because every later call gets the same array.
     */
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These constants are computed at class initialization from the enum, so their values follow
   * enum order, not this listing. TICKETTYPEVALUE appears here before ISSUEIDSTR yet gets a larger
   * index, because TicketTypeValue comes after IssueIdStr in the enum.
   */
  public static final int ISSUEID = AttributesEnum.IssueId.index();
  public static final int OPENSTATUS = AttributesEnum.OpenStatus.index();
  public static final int CLOSEDDATE = AttributesEnum.ClosedDate.index();
  public static final int ISSUETYPE = AttributesEnum.IssueType.index();
  public static final int CREATIONDATE = AttributesEnum.CreationDate.index();
  public static final int ISADRAWARE = AttributesEnum.IsAdrAware.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int AUTOCLEAR = AttributesEnum.AutoClear.index();
  public static final int PROBLEMID = AttributesEnum.ProblemId.index();
  public static final int PRIORITY = AttributesEnum.Priority.index();
  public static final int RESOLUTIONSTATE = AttributesEnum.ResolutionState.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int SUPPRESSED = AttributesEnum.Suppressed.index();
  public static final int ESCALATED = AttributesEnum.Escalated.index();
  public static final int ESCALATEDLEVEL = AttributesEnum.EscalatedLevel.index();
  public static final int ASSOCENTITYTOTCOUNT = AttributesEnum.AssocEntityTotCount.index();
  public static final int ADRINCIDENTID = AttributesEnum.AdrIncidentId.index();
  public static final int TICKETSTATUS = AttributesEnum.TicketStatus.index();
  public static final int TICKETID = AttributesEnum.TicketId.index();
  public static final int TICKETTYPE = AttributesEnum.TicketType.index();
  public static final int ECID = AttributesEnum.Ecid.index();
  public static final int IMPACT = AttributesEnum.Impact.index();
  public static final int SUMMARYMSG = AttributesEnum.SummaryMsg.index();
  public static final int SUMMARYNLSID = AttributesEnum.SummaryNlsid.index();
  public static final int SUMMARYNLSPARAMS = AttributesEnum.SummaryNlsparams.index();
  public static final int SUMMARYRESBUNDLE = AttributesEnum.SummaryResbundle.index();
  public static final int DISPLAYTZ = AttributesEnum.DisplayTz.index();
  public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
  public static final int CATBITSET = AttributesEnum.CatBitSet.index();
  public static final int ISACK = AttributesEnum.IsAck.index();
  public static final int SRID = AttributesEnum.SrId.index();
  public static final int BUGID = AttributesEnum.BugId.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int HOSTNAME = AttributesEnum.HostName.index();
  public static final int TARGETVERSION = AttributesEnum.TargetVersion.index();
  public static final int TARGETLIFECYCLESTATUS = AttributesEnum.TargetLifecycleStatus.index();
  public static final int TARGETCONTACT = AttributesEnum.TargetContact.index();
  public static final int TARGETCOSTCENTER = AttributesEnum.TargetCostCenter.index();
  public static final int TARGETUSERCOMMENT = AttributesEnum.TargetUserComment.index();
  public static final int TARGETCSI = AttributesEnum.TargetCsi.index();
  public static final int TARGETDEPT = AttributesEnum.TargetDept.index();
  public static final int TARGETLINEOFBUSINESS = AttributesEnum.TargetLineOfBusiness.index();
  public static final int TARGETLOCATION = AttributesEnum.TargetLocation.index();
  public static final int SOURCEOBJNAME = AttributesEnum.SourceObjName.index();
  public static final int SOURCEOBJTYPE = AttributesEnum.SourceObjType.index();
  public static final int SOURCEOBJCOUNT = AttributesEnum.SourceObjCount.index();
  public static final int ISSUENUM = AttributesEnum.IssueNum.index();
  public static final int ROOTCAUSECOUNT = AttributesEnum.RootCauseCount.index();
  public static final int SYMPTOMCOUNT = AttributesEnum.SymptomCount.index();
  public static final int NORCACOUNT = AttributesEnum.NoRcaCount.index();
  public static final int ANNOTATIONMSG = AttributesEnum.AnnotationMsg.index();
  public static final int ANNOTATIONMSGNLSID = AttributesEnum.AnnotationMsgNlsid.index();
  public static final int ANNOTATIONMSGNLSPARAMS = AttributesEnum.AnnotationMsgNlsparams.index();
  public static final int ANNOTATIONMSGRESBUNDLE = AttributesEnum.AnnotationMsgResbundle.index();
  public static final int ANNOTATIONDATE = AttributesEnum.AnnotationDate.index();
  public static final int TOCHARINCADRINCIDENTID = AttributesEnum.ToCharIncAdrIncidentId.index();
  public static final int LIFECYCLESTATUS = AttributesEnum.LifecycleStatus.index();
  public static final int HASMULTIPLEASSOC = AttributesEnum.HasMultipleAssoc.index();
  public static final int RESOLUTIONSTATELOCALIZEDLABEL = AttributesEnum.ResolutionStateLocalizedLabel.index();
  public static final int SEVERITYLOCALIZEDLABEL = AttributesEnum.SeverityLocalizedLabel.index();
  public static final int PRIORITYLOCALIZEDLABEL = AttributesEnum.PriorityLocalizedLabel.index();
  public static final int SUMMARYLOCALIZEDLABEL = AttributesEnum.SummaryLocalizedLabel.index();
  public static final int ACKVALUE = AttributesEnum.AckValue.index();
  public static final int CATEGORYLOCALIZEDLABEL = AttributesEnum.CategoryLocalizedLabel.index();
  public static final int ESCALATEDLOCALIZEDLABEL = AttributesEnum.EscalatedLocalizedLabel.index();
  public static final int TARGETTYPELOCALIZEDLABEL = AttributesEnum.TargetTypeLocalizedLabel.index();
  public static final int LASTUPDATEDDATEFORMATTED = AttributesEnum.LastUpdatedDateFormatted.index();
  public static final int CREATIONDATEFORMATTED = AttributesEnum.CreationDateFormatted.index();
  public static final int OWNERFORMATTED = AttributesEnum.OwnerFormatted.index();
  public static final int SEVERITYIMAGE = AttributesEnum.SeverityImage.index();
  public static final int ISSUETYPELOCALIZEDLABEL = AttributesEnum.IssueTypeLocalizedLabel.index();
  public static final int SOURCEOBJTYPELOCALIZEDLABEL = AttributesEnum.SourceObjTypeLocalizedLabel.index();
  public static final int TYPE = AttributesEnum.Type.index();
  public static final int PRIORITYSORT = AttributesEnum.PrioritySort.index();
  public static final int TARGETLIFECYCLESTATUSNUM = AttributesEnum.TargetLifecycleStatusNum.index();
  public static final int RCASTATUS = AttributesEnum.RCAStatus.index();
  public static final int RCASTATUSSTR = AttributesEnum.RCAStatusStr.index();
  public static final int TICKETTYPEVALUE = AttributesEnum.TicketTypeValue.index();
  public static final int TICKETURL = AttributesEnum.TicketURL.index();
  public static final int ISSUEIDSTR = AttributesEnum.IssueIdStr.index();
  public static final int ISSUEAGE = AttributesEnum.IssueAge.index();
  public static final int ISSUEUPDATEDSINCE = AttributesEnum.IssueUpdatedSince.index();
  public static final int ANNOTATIONSLOCALIZED = AttributesEnum.AnnotationsLocalized.index();
  public static final int RECENTISSUE = AttributesEnum.RecentIssue.index();
  public static final int TARGETLIFECYCLESTATUSVALUE = AttributesEnum.TargetLifecycleStatusValue.index();
  public static final int ISSUEANNOTATIONS = AttributesEnum.IssueAnnotations.index();
  public static final int SRURL = AttributesEnum.SrUrl.index();

  /**
  * This is the default constructor (do not remove).
  */
  public IssueListVORowImpl()
  {
  }

  /**
  * Gets the attribute value for IssueId.
  * @return the IssueId
  */
  public Raw getIssueId()
  {
    // getIssueIdStr calls stringValue on this result, so it expects the id to be present.
    return (Raw) getAttributeInternal(ISSUEID);
  }

  /**
   * @return oracle.jbo.domain.Number
   */
  public Number getOpenStatus()
  {
    return (Number) getAttributeInternal(OPENSTATUS);
  }

  public Date getClosedDate()
  {
    return (Date) getAttributeInternal(CLOSEDDATE);
  }

  public Number getIssueType()
  {
    // getIssueTypeLocalizedLabel unboxes this value with intValue, and getType turns the same slot
    // into text.
    return (Number) getAttributeInternal(ISSUETYPE);
  }

  public Number getHasMultipleAssoc()
  {
    return (Number) getAttributeInternal(HASMULTIPLEASSOC);
  }

  public Date getCreationDate()
  {
    return (Date) getAttributeInternal(CREATIONDATE);
  }

  public Number getIsAdrAware()
  {
    // An absent value reads as 0 instead of null, so callers can unbox it without a null check.
    Number value = (Number) getAttributeInternal(ISADRAWARE);
    return (value != null ? value : new Number(0) );
  }

  public oracle.jbo.domain.Number getSeverity()
  {
    // Severity may be null. The label and image getters check for that before unboxing, returning
    // NULL_VALUE and an empty path respectively.
    return (oracle.jbo.domain.Number) getAttributeInternal(SEVERITY);
  }

  public oracle.jbo.domain.Number getAutoClear()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(AUTOCLEAR);
  }

  public Raw getProblemId()
  {
    return (Raw) getAttributeInternal(PROBLEMID);
  }

  public oracle.jbo.domain.Number getPriority()
  {
    // getPriorityLocalizedLabel and getPrioritySort unbox this without a null check, so both
    // expect a priority to be set.
    return (oracle.jbo.domain.Number) getAttributeInternal(PRIORITY);
  }

  public String getResolutionState()
  {
    return (String) getAttributeInternal(RESOLUTIONSTATE);
  }

  public String getOwner()
  {
    // Raw owner. getOwnerFormatted hides null and the system owner, while getAnnotationsLocalized
    // uses this value as the commenting user.
    return (String) getAttributeInternal(OWNER);
  }

  public oracle.jbo.domain.Number getSuppressed()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(SUPPRESSED);
  }

  public oracle.jbo.domain.Number getEscalated()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(ESCALATED);
  }

  public oracle.jbo.domain.Number getEscalatedLevel()
  {
    // getEscalatedLocalizedLabel unboxes this level, treating 0 as not escalated.
    return (oracle.jbo.domain.Number) getAttributeInternal(ESCALATEDLEVEL);
  }

  public oracle.jbo.domain.Number getAssocEntityTotCount()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(ASSOCENTITYTOTCOUNT);
  }

  public String getToCharIncAdrIncidentId()
  {
    return (String) getAttributeInternal(TOCHARINCADRINCIDENTID);
  }

  public String getAdrIncidentId()
  {
    return (String) getAttributeInternal(ADRINCIDENTID);
  }

  public String getTicketStatus()
  {
    return (String) getAttributeInternal(TICKETSTATUS);
  }

  public String getTicketId()
  {
    return (String) getAttributeInternal(TICKETID);
  }

  public String getTicketType()
  {
    // Raw ticket type string. getTicketTypeValue localizes it and getTicketURL branches on it.
    return (String) getAttributeInternal(TICKETTYPE);
  }

  public void setTicketType(String value)
  {
    // Writes the raw slot. This changes what getTicketTypeValue and getTicketURL compute on their
    // next read.
    setAttributeInternal(TICKETTYPE, value);
  }

  public String getEcid()
  {
    return (String) getAttributeInternal(ECID);
  }

  public String getImpact()
  {
    return (String) getAttributeInternal(IMPACT);
  }

  public String getSummaryMsg()
  {
    // Fallback text for getSummaryLocalizedLabel. It is passed together with the message id,
    // bundle and parameters from the next three getters.
    return (String) getAttributeInternal(SUMMARYMSG);
  }

  public String getSummaryNlsid()
  {
    return (String) getAttributeInternal(SUMMARYNLSID);
  }

  public String getSummaryNlsparams()
  {
    return (String) getAttributeInternal(SUMMARYNLSPARAMS);
  }

  public String getSummaryResbundle()
  {
    return (String) getAttributeInternal(SUMMARYRESBUNDLE);
  }

  public String getDisplayTz()
  {
    // Display time zone id, used by both formatted-date getters and by getAnnotationsLocalized.
    return (String) getAttributeInternal(DISPLAYTZ);
  }

  public Date getLastUpdatedDate()
  {
    // getIssueUpdatedSince and getRecentIssue dereference this date, so they expect it to be
    // non-null.
    return (Date) getAttributeInternal(LASTUPDATEDDATE);
  }

  public oracle.jbo.domain.Number getCatBitSet()
  {
    // Category bit set. getCategoryLocalizedLabel passes its int value to MetadataUtil.
    return (oracle.jbo.domain.Number) getAttributeInternal(CATBITSET);
  }

  public oracle.jbo.domain.Number getIsAck()
  {
    // getAckValue treats null and zero alike.
    return (oracle.jbo.domain.Number) getAttributeInternal(ISACK);
  }

  public String getSrId()
  {
    return (String) getAttributeInternal(SRID);
  }

  public String getBugId()
  {
    return (String) getAttributeInternal(BUGID);
  }

  public String getTargetName()
  {
    return (String) getAttributeInternal(TARGETNAME);
  }

  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  public String getHostName()
  {
    return (String) getAttributeInternal(HOSTNAME);
  }

  public String getTargetVersion()
  {
    return (String) getAttributeInternal(TARGETVERSION);
  }

  /**
   * Returns a localized label, not the stored code. getTargetLifecycleStatusValue gives the raw
   * code and getTargetLifecycleStatusNum a number. Any exception from the lookup, including a
   * failed cast of the slot, yields an empty string instead of propagating.
   */
  public String getTargetLifecycleStatus()
  {
    String label = null;
    try{
      label = MetadataUtil.getTgtLifeCycleStatusLabel( (String) getAttributeInternal(TARGETLIFECYCLESTATUS));
    }
   catch (Exception ex) {
      label = "";
    }
    return label;
  }

  public String getTargetDept()
  {
    return (String) getAttributeInternal(TARGETDEPT);
  }

  public String getTargetLineOfBusiness()
  {
    return (String) getAttributeInternal(TARGETLINEOFBUSINESS);
  }

  public String getTargetUserComment()
  {
    return (String) getAttributeInternal(TARGETUSERCOMMENT);
  }

  public String getTargetContact()
  {
    return (String) getAttributeInternal(TARGETCONTACT);
  }

  public String getTargetCostCenter()
  {
    return (String) getAttributeInternal(TARGETCOSTCENTER);
  }

  public String getTargetCsi()
  {
    return (String) getAttributeInternal(TARGETCSI);
  }

  public String getTargetLocation()
  {
    return (String) getAttributeInternal(TARGETLOCATION);
  }

  public String getLifecycleStatus()
  {
    return (String) getAttributeInternal(LIFECYCLESTATUS);
  }

  public String getSourceObjName()
  {
    return (String) getAttributeInternal(SOURCEOBJNAME);
  }

  public String getSourceObjType()
  {
    return (String) getAttributeInternal(SOURCEOBJTYPE);
  }

  public oracle.jbo.domain.Number getIssueNum()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(ISSUENUM);
  }

  /**
   * A null count reads as 0. getRCAStatus and getRCAStatusStr depend on this, since
   * getRCAStatusStr unboxes all three counts without null checks.
   */
  public oracle.jbo.domain.Number getRootCauseCount()
  {
    oracle.jbo.domain.Number count = (oracle.jbo.domain.Number) (getAttributeInternal(ROOTCAUSECOUNT));
    if( count == null)
      count = new oracle.jbo.domain.Number( 0);

    return count;
  }

  /**
   * Same null-to-zero default as getRootCauseCount, so getRCAStatus can compare the result
   * directly.
   */
  public oracle.jbo.domain.Number getSymptomCount()
  {
    oracle.jbo.domain.Number count = (oracle.jbo.domain.Number) (getAttributeInternal(SYMPTOMCOUNT));
    if( count == null)
      count = new oracle.jbo.domain.Number( 0);

    return count;
  }

  /**
   * Same null-to-zero default. A positive value here yields RCA status 1 unless a root cause
   * exists.
   */
  public oracle.jbo.domain.Number getNoRcaCount()
  {
    oracle.jbo.domain.Number count = (oracle.jbo.domain.Number) (getAttributeInternal(NORCACOUNT));
    if( count == null)
      count = new oracle.jbo.domain.Number( 0);

    return count;
  }

  public String getAnnotationMsg()
  {
    // A null message here makes getAnnotationsLocalized return NULL_VALUE.
    return (String) getAttributeInternal(ANNOTATIONMSG);
  }

  public String getAnnotationMsgNlsid()
  {
    return (String) getAttributeInternal(ANNOTATIONMSGNLSID);
  }

  public String getAnnotationMsgNlsparams()
  {
    return (String) getAttributeInternal(ANNOTATIONMSGNLSPARAMS);
  }

  public String getAnnotationMsgResbundle()
  {
    return (String) getAttributeInternal(ANNOTATIONMSGRESBUNDLE);
  }

  public Date getAnnotationDate()
  {
    // getAnnotationsLocalized treats this timestamp as GMT when converting it for display.
    return (Date) getAttributeInternal(ANNOTATIONDATE);
  }


  public String getResolutionStateLocalizedLabel()
  {
    // Maps the raw resolution state string to its label through MetadataUtil, with no null check
    // at this level.
    return MetadataUtil.getIncidentResolutionStateLabel(getResolutionState());
  }

  public String getSeverityLocalizedLabel()
  {
    // A null severity gives NULL_VALUE. The image getter below gives no image then.
    if( getSeverity() == null )  return NULL_VALUE;
    // getSeverity is read twice. Both reads hit the same slot, so the null check above covers this
    // unboxing.
    int intSev = getSeverity().intValue();
    return MetadataUtil.getSeverityLabel(intSev);
  }

  public String getPriorityLocalizedLabel()
  {
    return MetadataUtil.getPriorityLabel(getPriority().intValue());
  }

  public String getSummaryLocalizedLabel()
  {
    // Uses the execution context locale, while several other label getters use
    // NLSUtil.getClientLocale. The stored summary message is the fallback text.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();

    String formattedMessage=
      EventMessageUtil.getLocalizedEventMessage(locale,getSummaryNlsid(),
                                          getSummaryResbundle(),
                                          getSummaryNlsparams(),
                                          getSummaryMsg());
    return formattedMessage;
  }
  public String getAckValue()
  {

    Number ackNum = getIsAck();
    String ack = "";
    // Example: IsAck 1 gives YES, and IsAck 0 or null gives NO. Any nonzero value counts as
    // acknowledged. Both results are fixed strings, not localized.
    if (( ackNum != null ) && (ackNum.compareTo(0) != 0)){
      ack= "YES";
    }
    else {
      ack = "NO";
    }
    return ack;
  }

  public String getCategoryLocalizedLabel()
  {

    // Unboxes the bit set without a null check, so a category value is expected.
    return  MetadataUtil.getLabelForCategories(getCatBitSet().intValue());
  }

    public String getEscalatedLocalizedLabel()
  {
    String escLbl ="";
    // Example: level 0 gives the localized NO label from the ui model bundle, with No as fallback.
    // Level 2 goes to MetadataUtil.getEscalationLabel(2).
    int intEsc =  getEscalatedLevel().intValue();
    if( intEsc == 0) {
      escLbl = EventMessageUtil.getLocalizedLabel(NLSUtil.getClientLocale(),
                                                              "NO", "oracle.sysman.core.event.uimodel.CoreEventUiModelMsg", "No");
    }
    else {
      escLbl = MetadataUtil.getEscalationLabel(intEsc);
    }
    return escLbl;
  }

    public String getTargetTypeLocalizedLabel()
  {
      // The literal MULTIPLE is labelled from the event system bundle, with Multiple as fallback.
      // Any other value, null included, goes to the target type lookup.
      if( "MULTIPLE".equals(getTargetType()))
          return EventMessageUtil.getLocalizedLabel(NLSUtil.getClientLocale(),"MULTIPLE","oracle.sysman.core.common.events.model.rsc.EventSysMsg","Multiple");

      return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
  }

  public String getLastUpdatedDateFormatted()
  {
    // Formats the last updated date in the row's display time zone through IncMgrAMImpl, and casts
    // the result to String.
    return (String)IncMgrAMImpl.getFormattedDate(getLastUpdatedDate(),getDisplayTz());
  }

    public String getCreationDateFormatted()
    {
      return (String)IncMgrAMImpl.getFormattedDate(getCreationDate(),getDisplayTz());
    }

    public String getOwnerFormatted()
    {
      String owner = getOwner();
      // Example: a null owner or exactly <SYSTEM> shows as NULL_VALUE, and any other name is
      // returned unchanged. The comparison is case sensitive.
      if( owner != null && !"<SYSTEM>".equals(owner))
        return owner;
      else
        return NULL_VALUE;
    }

      public String getSeverityImage()
    {
      // A null severity gives the empty image path, so no icon shows.
      if( getSeverity() == null )  return "";
      int intSev = getSeverity().intValue();
      return MetadataUtil.getSeverityImage(intSev);
    }


    public String getIssueTypeLocalizedLabel() {
          // Expects a non-null issue type, since it unboxes the value directly.
          int intIssueType = getIssueType().intValue();
          return MetadataUtil.getIssueTypeLocalizedLabel(intIssueType);
    }

    public String getSourceObjTypeLocalizedLabel() {
          String srcType = getSourceObjType();

          // Null and empty both give an empty label before the MULTIPLE check, so the metadata
          // lookup never receives them.
          if( srcType == null || srcType.isEmpty() )
          {
              return "";
          }
          else if( "MULTIPLE".equals(getSourceObjType()))
          {
              return EventMessageUtil.getLocalizedLabel(NLSUtil.getClientLocale(), "MULTIPLE", "oracle.sysman.core.common.events.model.rsc.EventSysMsg", "Multiple");
          }

          return MetadataUtil.getSourceObjectTypeLabel(srcType);
    }


    /**
     * Reads the raw lifecycle code, not the localized label from getTargetLifecycleStatus, so the
     * number is mapped from the stored value.
     */
    public Number getTargetLifecycleStatusNum(){
      String status = (String)getAttributeInternal(TARGETLIFECYCLESTATUS);
      int num =0;

      num = MetadataUtil.getLifeCycleStatusNum(status);
      return new Number(num);
    }

    // Returns whether issue is RCA, symptom or not applicable
    public Number getRCAStatus() {
      // Checks run in order, so a root cause wins even when symptoms exist. Example: counts root
      // 0, no-RCA 0, symptoms 4 give 0; root 1, symptoms 4 give 2; all zero give 1. The null
      // checks never fail because the count getters default null to 0.
      if(  getRootCauseCount() != null && getRootCauseCount().intValue()>0)
        return new Number(HAS_ROOT_CAUSE);
      else if( getNoRcaCount() != null && getNoRcaCount().intValue()>0)
        return new Number(1);
      else if( getSymptomCount() != null && getSymptomCount().intValue()>0)
        return new Number(HAS_ONLY_SYMPTOMS);
      else
        return new Number(1);
    }

    public String getRCAStatusStr() {
      int rcaStatus = getRCAStatus().intValue();
      // Starts as NULL_VALUE, which is what a status of 1 with a nonzero count returns. For
      // example, counts root 0, no-RCA 2, symptoms 0 give status 1 and the label -.
      String label = NULL_VALUE;
      String[] params = new String[0];

      if( rcaStatus == HAS_ROOT_CAUSE) {
        // For composite-source targets, the cluster-down cause label is returned at once using the
        // execution context locale. Other targets fall through to the generic cause message.
        if( TargetUtil.isSourceForCompositeContains(getTargetType()) ){
                Locale locale = EMExecutionContext.getExecutionContext().getLocale();
                return EventMessageUtil.getLocalizedLabel(locale,"RCA_RC_CLS_DOWN_STATUS",EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,null,"Cause (Cluster Down)");

        }
        label = MetadataUtil.getUiModelMessage("INC_HAS_ROOT_CAUSE", new String[0],
                                                            "Cause");
      }
      else if ( rcaStatus == HAS_ONLY_SYMPTOMS) {
        label= MetadataUtil.getUiModelMessage("INC_HAS_SYMPTOM", new String[0],
                                                            "Symptom");
      }
      else {
        //Not applicable scenario
        if( getRootCauseCount().intValue() == 0 && getNoRcaCount().intValue() == 0 && getSymptomCount().intValue()== 0) {
          // Reached only when all three counts are zero. n/a is a fixed string, not localized like
          // the cause and symptom labels.
          label = "n/a";
        }
      }
      return label;
    }

    public String getIssueIdStr() {
        // Text form of the Raw id. It expects IssueId to be set.
        return getIssueId().stringValue();
    }

    public String getIssueAge() {
      // Relative age measured from creation and recomputed on every read, so the text changes over
      // time while the row stays the same.
      String issueAge = EventUIModelHelper.convertDateToSince(getCreationDate().getValue());
      return issueAge;
    }


    public String getTicketTypeValue() {

      // A null ticket type gives null. Otherwise the raw type is passed to EventUtility for its
      // localized label.
      String ticketType = getTicketType();
      if( ticketType == null)
        return null;
      else
        return EventUtility.getTicketTypeLocalizedLabel(ticketType);
    }

    public void setTicketTypeValue(String value) {
      setAttributeInternal(TICKETTYPEVALUE, value);
    }

    public String getTicketURL() {
      String ticketType = getTicketType();
      // Only the one ticket type string checked here gets a link built from the ticket id. Other
      // types, and null, return whatever the TicketURL slot holds.
      if( ticketType !=null && ticketType.equals("JIRA")) {
        return EventUtility.constructURLFromJIRAID( getTicketId());
      }
      else {
        return (String) getAttributeInternal(TICKETURL);
      }
    }

    public void setTicketURL(String value) {
      setAttributeInternal(TICKETURL, value);
    }

    public String getIssueUpdatedSince() {
      // Expects a non-null last updated date. Like getIssueAge, it is recomputed on each read.
      String issueUpdatedSince = EventUIModelHelper.convertDateToSince(getLastUpdatedDate().getValue());
      return issueUpdatedSince;
    }

    public String getAnnotationsLocalized() {
      Locale locale = NLSUtil.getClientLocale();
      String formattedComment="";
      String formattedDate="";

      // The date string is built before the null-message check, so it is computed even when
      // NULL_VALUE is returned. The stored time is converted from GMT to the JVM default zone,
      // then formatted in the row's display zone. A null annotation date goes through the same
      // conversion.
      if( getAnnotationDate() != null)
        formattedDate = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), NLSUtil.getConvertedTimestamp(getAnnotationDate().getValue(),"GMT",
                                                                                              TimeZone.getDefault().getID()), getDisplayTz());
      else
        formattedDate = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(),NLSUtil.getConvertedTimestamp(null,"GMT",
                                                                                              TimeZone.getDefault().getID()), getDisplayTz());

      String defaultComment =  getAnnotationMsg();
      if( defaultComment == null) {
        return NULL_VALUE;
      }
      // Localizes by message id, bundle and parameters, passing the raw message as fallback text.
      String comment = EventMessageUtil.getLocalizedEventMessage(locale,getAnnotationMsgNlsid(),getAnnotationMsgResbundle(),
                                              getAnnotationMsgNlsparams(),defaultComment);

      String user = getOwner();
      // A null owner selects LAST_COMMENT_NO_USER with parameters comment and date. Otherwise
      // LAST_COMMENT is used with comment, user and date. Both fall back to the bare comment.
      if( user == null) {
          String[] nlsParams = {comment, formattedDate};
          String msgNLSID = "LAST_COMMENT_NO_USER";
          formattedComment = EventMessageUtil.getLocalizedLabel(locale, msgNLSID, "oracle.sysman.core.common.events.model.rsc.EventSysMsg", nlsParams, comment);
      }
      else{
          String[] nlsParams = {comment, user, formattedDate};
          String msgNLSID = "LAST_COMMENT";
          formattedComment = EventMessageUtil.getLocalizedLabel(locale, msgNLSID, "oracle.sysman.core.common.events.model.rsc.EventSysMsg", nlsParams, comment);
      }
      return formattedComment;
    }

    public Boolean getRecentIssue() {
      // Reads the last updated date, whatever the local name says. EventUtility.getJavaDate
      // converts it before the subtraction.
      java.util.Date createDate = getLastUpdatedDate().getValue();
      java.util.Date dt = EventUtility.getJavaDate(createDate);
      java.util.Date cdt = new java.util.Date();
      // Elapsed whole minutes, truncated by integer division: 14 min 59 s gives 14 and counts as
      // recent, while 15 min 0 s gives 15 and does not. A timestamp in the future gives a negative
      // age, which also counts as recent.
      long ageLong = (cdt.getTime() - dt.getTime())/60000;

       return ageLong < 15 ;
    }

    public String getSrUrl()
    {
      String srId=getSrId();
      // A missing SR id gives an empty URL without calling MosUtil.
      if(srId==null)
          return "";
      String viewSrUrl=MosUtil.getViewSrUrl(srId);

      // Strip a leading "/em" context prefix
      if(viewSrUrl.startsWith("/em"))
          viewSrUrl=viewSrUrl.substring(3);
      // Example: /em/path becomes /path. A URL without that prefix is returned unchanged.
      return viewSrUrl;
    }

  /**
  * getType: Method for Type attribute.
  * @return value for the attribute
  */
    public String getType()
    {
      // Concatenation with an empty string turns the IssueType value into text. Example: IssueType
      // 1 gives 1, and a null slot gives the string null, not a Java null.
      return getAttributeInternal(ISSUETYPE) + "" ;
    }
  /**
 * setType: Method for Type attribute.
 * @param value to be set in the attribute
 */
  public void setType(String value)
  {
    setAttributeInternal(TYPE, value);
  }

  
  /**
  * getPrioritySort: Method for Priority Sort  attribute.
  * @return value for the attribute
  */

  public Number getPrioritySort()
  {
    // Example: priority 0 becomes -99, 1 becomes -1 and 5 becomes -5. An ascending sort therefore
    // lists 0 first, then larger priority numbers before smaller ones.
    int priority  = getPriority().intValue();
    priority = priority == 0 ? -99 : -1 * priority;
    return new Number(priority);
  }

  /**
 * setPrioritySort: Method for PrioritySort attribute.
 * @param value to be set in the attribute
 */
 public void setPrioritySort( Number value)
 {
   setAttributeInternal(PRIORITYSORT, value);
 }
 
 /**
  * getTargetLifecycleStatusValue: Returns actual lifecycle status values
  */
 public String getTargetLifecycleStatusValue(){
  // Unlike getTargetLifecycleStatus, this does no label lookup and catches nothing.
  return (String)getAttributeInternal(TARGETLIFECYCLESTATUS);
 }

  public Number getSourceObjCount() {
    return (Number) getAttributeInternal(SOURCEOBJCOUNT);
  }

  /**
   * Gets the view object attribute IssueAnnotations
   */
  public RowIterator getIssueAnnotations() {
      return (RowIterator)getAttributeInternal(ISSUEANNOTATIONS);
  }
  
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // An index inside the enum range is served by the enum's get, which calls the typed getter, so
    // computed attributes run their logic. Other indexes go to the superclass. Example: index 3
    // maps to staticValues()[3], IssueType, whose get calls getIssueType.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    else return super.getAttrInvokeAccessor(index, attrDef);
  }

  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Writes mirror reads. An in-range index calls the enum's put, which writes the raw slot for
    // most attributes and goes through setTicketTypeValue or setTicketURL for those two. setType
    // and setPrioritySort are not called from here.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
    }
    else super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
