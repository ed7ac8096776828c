/*
 * FlowNode models one node of a flow trace over SCA composite instances. A node can be a
 * component, a service or reference binding, an event, or a BPEL ghost copy. The constructor
 * parses the composite DN string and the numeric status, fixes the locale, and builds the node's
 * instance DN from the type code. That type code, usually from getTypeCode, then selects the icon,
 * the display-type resource key, the link flag and the audit-trail action. Children, sequence,
 * parent ids, usage and ghost flags are set after construction through setters, and getGhostNode
 * clones a node as a BPEL_GHOST_NODE under another composite and parent.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.blocks.ReferenceDN;
import oracle.sysman.emai.model.sca.share.blocks.ReferenceInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.blocks.ServiceDN;
import oracle.sysman.emai.model.sca.share.blocks.ServiceInstanceDN;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.DateUtil;

import org.apache.log4j.Logger;

/**
 * Implements Instance by exposing the instance DN built in the constructor, so getDN and
 * getCommonFormat always have a DN to work from.
 */
public class FlowNode implements Instance
{

   private static final Logger _sLog = Logger.getLogger(FlowNode.class);

   private String name = "";
   private boolean faults = false;
   private boolean errors = false;
   private CompositeDN compositeDN;
   /**
    * This default is always overwritten by the constructor; getStatus1 returns the raw value and
    * getStatus returns the localized text for _state.
    */
   private String status = "Completed";
   /**
    * Numeric form of status, parsed in the constructor; it stays 0 when the status string is null
    * or not an integer.
    */
   private int _state = 0;
   /**
    * Holds one of the type codes below, or -1 when getTypeCode recognised nothing.
    */
   private int type = 0;
   private Date tstamp = null;

   private boolean isEvent = false;
   private boolean hasAsyncReply = false;
   private boolean hasSyncReply = false;
   private String _cInstanceId = "";
   private String _instanceId = "";
   private String _application = "";
   private int fault_count = 0;
   private String _cur_composite_id = "";
   /**
    * Stays null until getKidsList is called, so getKids can return null for a node without
    * children.
    */
   private List _kids = null;
   private String _sequence;
   private String _parentId;

   private Locale _locale;

   private int usageType;
   private boolean actionTypeEvent;
   private String actionName;

   private AssemblyMemberInstanceDN _dn;

   /**
    * Style returned by getCurCompositeIdBg for nodes whose composite instance id matches the
    * current composite id.
    */
   public static String COMPOSITEID_BG = "background-color:blue";

   /**
    * The constructor depends on this numbering: codes up to 4 get a component instance DN, 5 gets
    * a service instance DN, and all others get a reference instance DN.
    */
   public static final int COMPOSITE = 0;
   public static final int BPEL = 1;
   public static final int MEDIATOR = 2;
   public static final int HWF = 3;
   public static final int DECISION = 4;
   public static final int SERVICE = 5;
   public static final int REFERENCE = 6;
   public static final int DBADAPTER = 7;
   public static final int SOAPSERVICE = 8;
   public static final int RFID = 9;
   public static final int CEP = 10;
   public static final int BPMN = 11;
   public static final int SPRING = 12;
   public static final int DIRECT_BINDING_INBOUND = 13;
   public static final int DIRECT_BINDING_OUTBOUND = 14;
   public static final int WS_BINDING = 15;
   public static final int JCA_BINDING = 16;
   public static final int WSIF_BINDING = 17;
   public static final int JAVA_BINDING = 18;
   public static final int SDO_BINDING = 19;
   public static final int B2B_BINDING = 20;
   public static final int ADF_BINDING = 21;
   public static final int EJB_BINDING = 22;
   public static final int WS_LOCAL_BINDING = 23;
   public static final int BPEL_GHOST_NODE = 24;
   public static final int EVENT = 25;


   /**
    * Strings matched by getTypeCode; the "binding." values are subtype names checked by the
    * two-argument overload.
    */
   public static final String STR_MEDIATOR = "mediator";
   public static final String STR_BPEL = "bpel" ;
   public static final String STR_HWF = "workflow" ;
   public static final String STR_DECISION = "decision" ;
   public static final String STR_SERVICE = "service";
   public static final String STR_REFERENCE = "reference";
   public static final String STR_RFID = "rfid";
   public static final String STR_CEP = "cep";
   public static final String STR_CQLX = "cqlx";
   public static final String STR_BPMN = "bpmn";
   public static final String STR_SPRING = "spring";
   public static final String STR_DIRECT = "binding.direct";
   public static final String STR_WS = "binding.ws";
   public static final String STR_LOCAL = "binding.local";
   public static final String STR_JCA = "binding.jca";
   public static final String STR_WSIF = "binding.wsif";
   public static final String STR_JAVA = "binding.java";
   public static final String STR_SDO = "binding.sdo";
   public static final String STR_B2B = "binding.b2b";
   public static final String STR_ADF = "binding.adf";
   public static final String STR_EJB = "binding.ejb";

   public static final String STR_EVENT  = "event";

   /**
    * Maps a component type string to its code with exact, case-sensitive matches. Both "cep" and
    * "cqlx" map to CEP. Null, or any string not listed, such as a binding name, gives -1.
    */
   public static int getTypeCode(String t)
   {
      if (t == null)
         return -1;
      else if (t.equals(STR_BPEL))
         return BPEL;
      else if (t.equals(STR_MEDIATOR))
         return MEDIATOR;
      else if (t.equals(STR_HWF))
         return HWF;
      else if (t.equals(STR_DECISION))
         return DECISION;
      else if (t.equals(STR_SERVICE))
         return SERVICE;
      else if (t.equals(STR_REFERENCE))
         return REFERENCE;
      else if (t.equals(STR_RFID))
         return RFID;
      else if (t.equals(STR_CEP) || t.equals(STR_CQLX))
         return CEP;
      else if (t.equals(STR_BPMN))
         return BPMN;
      else if (t.equals(STR_SPRING))
         return SPRING;
      else
         return -1;
   }

   /**
    * Node type nt and subtype st are checked in order, and the first match wins. Components and
    * bridges are resolved by st alone, so ("component", "bpel") gives BPEL. Direct bindings split
    * by direction: ("service", "binding.direct") gives 13 and ("reference", "binding.direct")
    * gives 14. An "event" node gives EVENT whatever st is. After that, st alone picks a binding
    * code. A service or reference with an unlisted subtype falls back to SERVICE or REFERENCE, and
    * everything else gives -1.
    */
   public static int getTypeCode(String nt, String st)
   {
      if (nt != null && (nt.equals("component") || nt.equals("bridge")))
         return getTypeCode(st);
      else if (nt == null || st == null)
         return -1;
      else if (nt.equals(STR_SERVICE) && st.equals(STR_DIRECT))
         return DIRECT_BINDING_INBOUND;
      else if (nt.equals(STR_REFERENCE) && st.equals(STR_DIRECT))
         return DIRECT_BINDING_OUTBOUND;
      else if (nt.equals(STR_EVENT))
         return EVENT;
      else if (st.equals(STR_WS))
         return WS_BINDING;
      else if (st.equals(STR_LOCAL))
         return WS_LOCAL_BINDING;
      else if (st.equals(STR_JCA))
         return JCA_BINDING;
      else if (st.equals(STR_WSIF))
         return WSIF_BINDING;
      else if (st.equals(STR_JAVA))
         return JAVA_BINDING;
      else if (st.equals(STR_SDO))
         return SDO_BINDING;
      else if (st.equals(STR_B2B))
         return B2B_BINDING;
      else if (st.equals(STR_ADF))
         return ADF_BINDING;
      else if (st.equals(STR_EJB))
         return EJB_BINDING;
      else if (nt.equals(STR_SERVICE))
         return SERVICE;
      else if (nt.equals(STR_REFERENCE))
         return REFERENCE;
      else
         return -1;
   }

   public String getId()
   {
      return _instanceId;
   }

   public String getCurCompositeIdBg()
   {
      String m = getCompositeInstanceId();
      // A null composite instance id never matches, so such nodes get no highlight.
      if (m != null && m.equals(_cur_composite_id))
         return COMPOSITEID_BG;
      else
         return "";
   }

   public void setCurrentCompositeId(String id)
   {
      _cur_composite_id = id;
   }

   public String getCurrentCompositeId()
   {
      return _cur_composite_id;
   }

   public int getFaultCount()
   {
      return fault_count;
   }

   public void setFaultCount(int f)
   {
      fault_count = f;
   }

   public SCAEntityDN getDN()
   {
      return _dn;
   }

   public String getCommonFormat()
   {
      // Safe from null here because the constructor assigns _dn on every path.
      return getDN().getCommonFormat();
   }

   public int getType()
   {
      return type;
   }

   public String getName()
   {
      // For action-type events the action name replaces the node name; it is null if setActionName
      // was never given a non-null value.
      return this.isActionTypeEvent() ? getActionName() : name;
   }

   public String getInstanceId()
   {
      return _instanceId;
   }
   
   public String getDisplayInstanceId()
   {
      // Fills the same message template as getDisplayCompositeInstanceId, but with the node name
      // and instance id, formatted in the node's locale.
      return ResourceUtils.getAppMessage("FLOWTRACE_INSTANCEID_DISPLAY",
            new String[]
            { getName(), getInstanceId() }, _locale);
   }

   public String getDisplayCompositeInstanceId()
   {
      return ResourceUtils.getAppMessage("FLOWTRACE_INSTANCEID_DISPLAY",
            new String[]
            { getComposite(), getCompositeInstanceId() }, _locale);
   }

  
   public String getCompositeInstanceId()
   {
      return _cInstanceId;
   }

   public String getApplication()
   {
      return _application;
   }

   /**
    * Returns the composite part of the composite dn for this item.
    */
   public String getComposite()
   {
      return compositeDN.getName();
   }

   public CompositeDN getCompositeDN()
   {
      return compositeDN;
   }

   /**
    * Returns the partition dn for this flow node's composite.
    */
   public PartitionDN getPartitionDN()
   {
      // The cast requires the composite DN's parent to be a PartitionDN; any other parent type
      // raises ClassCastException.
      return (PartitionDN) getCompositeDN().getParent();
   }

   public boolean isFault()
   {
      return faults;
   }

   public boolean isError()
   {
      return errors;
   }

   public String getStatus()
   {
      // Looks up the localized label through the state code parsed in the constructor, not through
      // the raw status string.
      return ResourceUtils.getAppMessage(Types.getStateResourceKey(_state), _locale);
   }

   public String getStateIconKey()
   {
      return Types.getIconForState(_state);
   }

   public String getFormattedTimeStamp()
   {
      // An empty string stands in for a missing timestamp, so callers need not check for null.
      if (tstamp == null)
         return "";

      return DateUtil.format(tstamp, _locale);
   }

   public Date getTimeStamp()
   {
      return tstamp;
   }

   public boolean isEvent()
   {
      return isEvent;
   }

   public boolean isSyncReply()
   {
      return hasSyncReply;
   }

   public boolean isAsyncReply()
   {
      return hasAsyncReply;
   }

   /**
    * True only for BPEL, MEDIATOR, HWF, DECISION, BPMN, B2B_BINDING and SPRING; every other code,
    * including -1, gives false.
    */
   public boolean isLink()
   {
      switch (type)
      {
         case BPEL:
            return true;
         case MEDIATOR:
            return true;
         case HWF:
            return true;
         case DECISION:
            return true;
         case BPMN:
            return true;
         case B2B_BINDING:
            return true;
         case SPRING:
            return true;
      }

      return false;
   }

   public boolean isReply()
   {
      return (hasSyncReply || hasAsyncReply);
   }

   public String getIcon()
   {
      // WS_LOCAL_BINDING shares the WS binding icon. Codes with no case, such as COMPOSITE,
      // SERVICE, RFID or -1, fall through to the composite service icon.
      switch (type)
      {
         case BPEL:
            return "/ai/sca/images/bpel_process_16x16.png";
         case MEDIATOR:
            return "/ai/sca/images/meditator_16x16.png";
         case HWF:
            return "/ai/sca/images/human_task_16x16.png";
         case DECISION:
            return "/ai/sca/images/decision_service_16x16.png";
         case REFERENCE:
            return "/ai/sca/images/composite_reference.png";
         case DBADAPTER:
            return "/ai/sca/images/database_adapter_16x16.png";
         case SOAPSERVICE:
            return "/ai/sca/images/soap_service_16x16.png";
         case CEP:
            return "/ai/sca/images/cep_16x16.png";
         case BPMN:
            return "/ai/sca/images/bpmn_process_16x16.png";
         case SPRING:
            return "/ai/sca/images/spring_component_16x16.png";
         case DIRECT_BINDING_INBOUND:
            return "/ai/sca/images/direct_inbound_binding_16x16.png";
         case DIRECT_BINDING_OUTBOUND:
            return "/ai/sca/images/direct_outbound_binding_16x16.png";
         case WS_BINDING:
            return "/ai/sca/images/ws_binding_16x16.png";
         case JCA_BINDING:
            return "/ai/sca/images/javaconnector_qualifier.png";
         case WSIF_BINDING:
            return "/ai/sca/images/wsif_binding_16x16.png";
         case JAVA_BINDING:
            return "/ai/sca/images/java_binding_16x16.png";
         case SDO_BINDING:
            return "/ai/sca/images/sdo_binding_16x16.png";
         case B2B_BINDING:
            return "/ai/sca/images/b2b_binding_16x16.png";
         case ADF_BINDING:
            return "/ai/sca/images/generic_binding_16x16.png";
         case EJB_BINDING:
            return "/ai/sca/images/ejb_binding_16x16.png";
         case WS_LOCAL_BINDING:
            return "/ai/sca/images/ws_binding_16x16.png";
         case BPEL_GHOST_NODE:
            return "/ai/sca/images/bpel_disabled_16x16.png";
         case EVENT:
            return "/ai/sca/images/event_16x16.gif";
      }

      return "/ai/sca/images/composite_service.png";
   }

   public String getDisplayType()
   {
      // The initial value and the default branch both give FLOWTRACE_SERVICE, which covers
      // COMPOSITE, SERVICE, SOAPSERVICE and -1. DBADAPTER reuses the reference key and
      // BPEL_GHOST_NODE reuses the BPEL key.
      String tp = "FLOWTRACE_SERVICE";

      switch (type)
      {
         case BPEL:
            tp = "FLOWTRACE_BPEL";
            break;
         case MEDIATOR:
            tp = "FLOWTRACE_MEDIATOR";
            break;
         case HWF:
            tp = "FLOWTRACE_HUMAN_WORKFLOW";
            break;
         case DECISION:
            tp = "FLOWTRACE_DECISION";
            break;
         case REFERENCE:
            tp = "FLOWTRACE_REFERENCE";
            break;
         case DBADAPTER:
            tp = "FLOWTRACE_REFERENCE";
            break;
         case SOAPSERVICE:
            tp = "FLOWTRACE_SERVICE";
            break;
         case RFID:
            tp = "FLOWTRACE_RFID";
            break;
         case CEP:
            tp = "FLOWTRACE_CEP";
            break;
         case BPMN:
            tp = "FLOWTRACE_BPMN";
            break;
         case SPRING:
            tp = "FLOWTRACE_SPRING";
            break;
         case DIRECT_BINDING_INBOUND:
            tp = "BINDING_TYPE_DIRECT";
            break;
         case DIRECT_BINDING_OUTBOUND:
            tp = "BINDING_TYPE_DIRECT";
            break;
         case WS_BINDING:
            tp = "BINDING_TYPE_WS";
            break;
         case JCA_BINDING:
            tp = "BINDING_TYPE_ADAPTER";
            break;
         case WSIF_BINDING:
            tp = "BINDING_TYPE_WSIF";
            break;
         case JAVA_BINDING:
            tp = "BINDING_TYPE_JAVA";
            break;
         case SDO_BINDING:
            tp = "BINDING_TYPE_SDO";
            break;
         case B2B_BINDING:
            tp = "BINDING_TYPE_B2B";
            break;
         case ADF_BINDING:
            tp = "BINDING_TYPE_ADF";
            break;
         case EJB_BINDING:
            tp = "BINDING_TYPE_EJB";
            break;
         case WS_LOCAL_BINDING:
            tp = "BINDING_TYPE_WS_LOCAL";
            break;
         case BPEL_GHOST_NODE:
            tp =  "FLOWTRACE_BPEL";
            break;
         case EVENT:
            tp =  "MEDIATOR_EVENT_OPTION";
            break;
         default:
            tp = "FLOWTRACE_SERVICE";
      }

      return ResourceUtils.getAppMessage(tp, _locale);
   }

   public String getReplyIcon()
   {
      _sLog.debug(name + " has " + hasSyncReply + "," + hasAsyncReply);
      // A sync reply takes precedence when both flags are set; with neither flag set, a spacer
      // image is returned instead of an empty path.
      if (hasSyncReply)
         return "/ai/sca/images/sync_reply_16x16.gif";
      else if (hasAsyncReply)
         return "/ai/sca/images/async_reply_16x16.gif";
      else
         return "/ai/sca/images/space_1x16.gif";
   }

   public String getEventIcon()
   {
      if (isEvent)
         return "/ai/sca/images/event_16x16.gif";
      else
         return "/ai/sca/images/space_1x16.gif";
   }

   public String getFaultIcon()
   {
      if (isFault())
         return "/ai/sca/images/error_16x16.gif";
      else
         return "/ai/sca/images/space_1x16.gif";
   }

   public String getErrorIcon()
   {
      _sLog.debug(name + " has error " + errors);

      if (errors == true)
         return "/ai/sca/images/error_16x16.gif";
      else
         return "/ai/sca/images/space_1x16.gif";
   }

   /**
    * Parameters isE, hSR and hAR set the event, sync-reply and async-reply flags. The status is
    * kept raw and is also parsed into the numeric state. componentType selects the DN kind, and
    * loc may be null.
    */
   public FlowNode(String name, String instanceId, String compositeDNStr,
         String cInstanceId, String app, boolean fault, boolean error,
         String status, int componentType, Date ts, Locale loc,
         boolean isE, boolean hSR, boolean hAR)
   {
      this.name = name;
      _instanceId = instanceId;
      this.errors = error;
      this.status = status;

      try
      {
         // Any parse failure, including a null status, is swallowed and leaves _state at 0.
         _state = Integer.parseInt(status);
      }
      catch (Exception e)
      {

      }

      this.faults = fault;
      this.type = componentType;
      // compositeDNStr must be in locator format; the parsed DN is also the parent of the
      // component, service or reference DN built below.
      this.compositeDN = CompositeDN.parseLocatorFormat(compositeDNStr);
      this.tstamp = ts;
      this.isEvent = isE;
      this.hasSyncReply = hSR;
      this.hasAsyncReply = hAR;
      this._cInstanceId = cInstanceId;
      this._application = app;
      this.actionTypeEvent = false;      

      // The default locale is used only when loc is null; otherwise only its language and country
      // are copied, so a variant is dropped.
      _locale = Locale.getDefault();

      if (loc != null)
         _locale = new Locale(loc.getLanguage(), loc.getCountry());

      // -1 from getTypeCode also passes the <= 4 test and so gets a component instance DN.
      // Binding, event and ghost codes, for example BPEL_GHOST_NODE (24), land in the reference
      // branch.
      if (componentType <= 4) // composite, bpel, hwf, mediator, decision
         _dn = new ComponentInstanceDN(new ComponentDN(compositeDN, name),instanceId);
      else if (componentType == 5) // service
         _dn = new ServiceInstanceDN(new ServiceDN(compositeDN, name),instanceId);
      else // reference
         _dn = new ReferenceInstanceDN(new ReferenceDN(compositeDN, name),instanceId);
   }

   public List getKids()
   {
      return _kids;
   }

   /**
    * Creates the list on first use and returns the live list, so adding to the result changes this
    * node's children.
    */
   public final List<FlowNode> getKidsList()
   {
      if (_kids == null)
         _kids = new ArrayList<FlowNode>();
      return _kids;
   }

   public String getSequence()
   {
      return _sequence;
   }

   public void setSequence(String s)
   {
      _sequence = s;
   }

   public String getParentId()
   {
      return _parentId;
   }

   public void setParentId(String s)
   {
      _parentId = s;
   }

   public String getAction()
   {
      // Returns the audit-trail action name for component types; other types, B2B_BINDING
      // included, get an empty string.
      switch (getType())
      {
         case FlowNode.BPEL:
            return "goToBPELAuditTrail";
         case FlowNode.MEDIATOR:
            return "goToMediatorAuditTrail";
         case FlowNode.HWF:
            return "goToTaskAuditTrail";
         case FlowNode.DECISION:
            return "goToDecisionAuditTrail";
         case FlowNode.BPMN:
            return "goToBpmnAuditTrail";
         case FlowNode.SPRING:
            return "goToSpringAuditTrail";
         default:
            return "";
      }
   }

   /**
    * Usage codes held in usageType; they are independent of the type codes above.
    */
   public static final int SERVICE_USAGE = 1;
   public static final int REFERENCE_USAGE = 2;

   public void setUsageType(int usageType)
   {
      this.usageType = usageType;
   }

   public int getUsageType()
   {
      return usageType;
   }

   public static int getUsageFromType(String nodeType)
   {
      // Only exact "service" or "reference" match; null or anything else gives -1, for which
      // getUsageIcon and getUsageDisplay return empty strings.
      if (nodeType != null)
      {
         if (nodeType.equals(STR_SERVICE))
            return SERVICE_USAGE;
         else if (nodeType.equals(STR_REFERENCE))
            return REFERENCE_USAGE;
      }

      return -1;
   }


   public String getUsageIcon()
   {
      switch (usageType)
      {
         case SERVICE_USAGE:
            return "/ai/sca/images/composite_service.png";
         case REFERENCE_USAGE:
            return "/ai/sca/images/composite_reference.png";
         default:
            return "";
      }
   }

   public String getUsageDisplay()
   {
      switch (usageType)
      {
         case SERVICE_USAGE:
            return ResourceUtils.getAppMessage("FLOWTRACE_SERVICE", _locale);
         case REFERENCE_USAGE:
             return ResourceUtils.getAppMessage("FLOWTRACE_REFERENCE", _locale);
         default:
            return "";
     }
   }
   
   /**
    * Ghost and multi-parent state is set only through setters; getGhostNode sets ghostNode to true
    * on the copies it makes.
    */
   private boolean ghostNode;
   private boolean multiParentNode;
   private String[] multipleParentIds;
   private int ghostNdCount;

   public String getStatus1()
   {
      // Raw status string passed to the constructor, unlike the localized getStatus; getGhostNode
      // passes it on so the copy parses the same state.
      return status;
   }

   public void setGhostNode(boolean ghostNode)
   {
      this.ghostNode = ghostNode;
   }

   public boolean isGhostNode()
   {
      return ghostNode;
   }

   /**
    * Copies a node as a BPEL ghost node under another composite and parent. The ghost uses the
    * default locale, since null is passed for it. Its current composite id is copied from the
    * source, so getCurCompositeIdBg highlights it only when the source's composite instance id is
    * the current one.
    */
   public static FlowNode getGhostNode(FlowNode fN,String compositeDNStr,String parentId )
   {
      // The name passed is getName(), so an action-type event's action name becomes the ghost's
      // plain name, because the new node starts with actionTypeEvent false.
      FlowNode f = new FlowNode(fN.getName(), fN.getInstanceId(), compositeDNStr ,fN.getCompositeInstanceId(),
            fN.getApplication(), fN.isFault(),fN.isError(), fN.getStatus1(),
            FlowNode.BPEL_GHOST_NODE, fN.getTimeStamp(),null,
            fN.isEvent(), fN.isSyncReply(),fN.isAsyncReply());
      f.setUsageType(fN.getUsageType());
      f.setCurrentCompositeId(fN.getCurrentCompositeId());
      f.setFaultCount(fN.getFaultCount());
      f.setSequence(fN.getSequence());
      f.setParentId(parentId);
      // The parent-id array itself is shared with the source, not copied. The multi-parent flag,
      // ghost count, children and action fields are not carried over.
      f.setMultipleParentIds(fN.getMultipleParentIds());
      f.setGhostNode(true);
      return f ;
   }

   public void setMultiParentNode(boolean multiParentNode)
   {
      this.multiParentNode = multiParentNode;
   }

   public boolean isMultiParentNode()
   {
      return multiParentNode;
   }

   public void setMultipleParentIds(String[] multipleParentIds)
   {
      this.multipleParentIds = multipleParentIds;
   }

   public String[] getMultipleParentIds()
   {
      return multipleParentIds;
   }

   public void setGhostNdCount(int ghostNdCount)
   {
      this.ghostNdCount = ghostNdCount;
   }

   public int getGhostNdCount()
   {
      return ghostNdCount;
   }
   public void setActionTypeEvent(boolean actionTypeEvent)
   {
      this.actionTypeEvent = actionTypeEvent;
   }

   public boolean isActionTypeEvent()
   {
      return actionTypeEvent;
   }
   public void setActionName(String actionName)
   {
      // A null argument is ignored, leaving the previous action name.
      if(actionName != null)
      {
         int open = actionName.indexOf("{");
         int close = actionName.lastIndexOf("}");
         // Strips everything up to the last '}' when some '{' comes before it. "{urn:x}Approve"
         // has open 0 and close 6 and yields "Approve". "a}b{c" has close 1 before open 3, so it
         // is kept whole.
         if(open > -1 && close >= open)
         {
            this.actionName = actionName.substring(close+1);
         }
         else
         {
            this.actionName = actionName;   
         }     
      }  
   }

   public String getActionName()
   {
      return actionName;
   }
 
 }
