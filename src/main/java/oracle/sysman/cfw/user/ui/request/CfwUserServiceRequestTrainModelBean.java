package oracle.sysman.cfw.user.ui.request;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.chargeback.CfwChargebackUtil;
import oracle.sysman.cfw.core.model.impl.request.RequestSchedulePolicy;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.cfw.user.ui.CfwUserUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeParamGroup;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamily;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.service.common.CfwCharacteristicsParam;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Backing model for the service request train: initialize() must run after setRequestContext(),
 * and most getters return null until it has.
 */
public class CfwUserServiceRequestTrainModelBean
{
  private static String GET_PLAN_ID_FOR_TGT = "{? = call GP_EMCT_CBA_CHARGE.get_target_charge_plan_ID(?, ?, ?)}";

  private String offeringDisplayName = null;

  private String offeringDescription = null;

  private RequestContext m_reqCtxt = null;

  public static final String CFW_DATE_FORMAT = "dd-MMM-yy HH:mm:ss";

  private Map m_reqExecDetails;

  private RequestHandler m_requestHandler = null;

  private boolean m_create;

  /**
   * OOB resource provider characteristics, the keys of rscProvInstanceWithCharacs.
   */
  private List<Characteristic> oobRscProvCharacs = null;

  /**
   * Service Characteristics associated with a offering.
   */
  private List<Characteristic> serviceCharacteristics = null;

  /**
   * Charge plan id of the target of the selected resource provider
   */
  private String chargePlanId = null;

  boolean approvalRequired;
  boolean restrictedDuration;
  private boolean chargeBackDeployed;

  /**
   * Map entityGUID -> {comment, display name with location} for each GUID in rscProvInstanceWithCharacs map
   */
  private Map<String, String[]> guidToPropsMap;

  private String futureReservation;

  private String serviceDuration;

  public boolean isRestrictedDuration() {
    return restrictedDuration;
  }

  public boolean isApprovalRequired() {
    return approvalRequired;
  }

  public String getFutureReservation() {
    return futureReservation;
  }

  public String getServiceDuration() {
    return serviceDuration;
  }

  private String serviceFamilyIcon = "/images/cloud_req.png";

  private Map m_returnParamMap;

  /**
   * A map that contains the Oob resource providers + their corresponding available targets that can be used for this request. This will be used to
   * populate the UI with the resource provider name & their instances
   */
  private Map<Characteristic, List<CfwManagedEntityInfo>> rscProvInstanceWithCharacs = null;

  private Map<String, CfwManagedEntityInfo> guidToEntityMap = null;

  private String showEndDate = "true";

  /**
   * Characteristics that are non target properties.
   */
  private CfwCharacteristicsParam svcCharacInputParam;

  /**
   * Characteristics that are target properties.
   */
  private CfwCharacteristicsParam targetCharacInputParam;

  private static final Logger LOGGER = Logger.getLogger(CfwUserServiceRequestTrainModelBean.class);

  /**
   * Instance sizes for this request.
   */
  private List<InstanceSizeParamGroup> instanceSizes;

  /**
   * Selected instance size
   */
  private InstanceSizeParamGroup selectedInstanceSize;

  private Map<String, String> instanceSizeDetailNameMap;

  private Timestamp maxEndTimeStamp = null;

  private Timestamp maxStartTimeStamp = null;

  private long deltaEndTimeStamp;

  /**
   * @return the deltaEndTimeStamp
   */
  public long getDeltaEndTimeStamp() {
    return deltaEndTimeStamp;
  }

  /**
   * @return the maxStartTimeStamp
   */
  public Timestamp getMaxStartTimeStamp() {
    return maxStartTimeStamp;
  }

  /**
   * @return the maxEndTimeStamp
   */
  public Timestamp getMaxInitialEndDate() {
    return maxEndTimeStamp;
  }

  /**
   * @return the instanceSizeDetails
   */
  public Map<String, String> getInstanceSizeDetailNameMap() {
    return instanceSizeDetailNameMap;
  }

  public void setSelectedInstanceSize(InstanceSizeParamGroup selectedInstanceSize) {
    this.selectedInstanceSize = selectedInstanceSize;
  }

  public InstanceSizeParamGroup getSelectedInstanceSize() {
    return selectedInstanceSize;
  }

  public List<InstanceSizeParamGroup> getInstanceSizes() {
    return instanceSizes;
  }

  private String getInstanceSizeDetailedDisplayName(InstanceSizeParamGroup instance) {
    StringBuilder displayName = new StringBuilder(instance.getDisplayName());
    int count = 1;
    List<ValueHolder> instanceValues = instance.getValues();

    if (instanceValues != null && !instanceValues.isEmpty())
    {
      // Always true here because count starts at 1; the opening parenthesis is written once before
      // the values.
      if (count == 1)
      {
        displayName.append(" (");
      }
      for (ValueHolder value : instanceValues)
      {
        if (count > 1)
        {
          displayName.append(", ");
        }
        ValueDescriptor descriptor = value.getValueDescriptor();
        displayName.append(descriptor.getDisplayName().getLocalizedString());
        displayName.append(" ");
        displayName.append(value.getValue());
        displayName.append(" ");
        displayName.append(value.getLocalizedValueUOM() != null ? value.getLocalizedValueUOM().getDisplayName() : "");
        count++;
        // Stops adding values once the name reaches 64 characters, so a long value list is cut
        // short before the truncation below.
        if (displayName.length() >= 64)
        {
          break;
        }
      }

      if (displayName.length() > 64)
      {
        // Cuts the text to 61 characters plus "..." while keeping the last character; e.g. a
        // 70-character name becomes characters 0-60, "...", then character 69, 65 in all, before
        // ")" is added.
        displayName.replace(61, displayName.length() - 1, "...");
      }

      // Closes the parenthesis only if at least one value was appended, which holds whenever the
      // list is non-empty.
      if (count > 1)
      {
        displayName.append(")");
      }
    }
    return displayName.toString();
  }

  private Locale m_locale;

  /**
   * Returns the locale of the execution context the request train was initialized with
   */
  public Locale getLocale() {
    return m_locale;
  }

  public Map<String, String[]> getGuidToPropsMap() {
    return guidToPropsMap;
  }

  /**
   * Initialize the request train model
   */
  public void initialize() {
    // Without a request context there is nothing to load, so every derived field stays null.
    if (m_reqCtxt == null)
    {
      return;
    }

    try
    {
      EMExecutionContext ctx = EMExecutionContext.getExecutionContext();

      // The CfwContext set here is removed in the finally block, so later calls outside
      // initialize() see no context unless they set their own.
      CfwContext.setContext(ctx.getConnection(), ctx.getLocale(), ctx.getEMUser());
      this.m_locale = ctx.getLocale();

      ServiceTemplate servTemplate = m_reqCtxt.getCurrentRequestDetails().getServiceTemplate();
      this.offeringDescription = servTemplate.getSummary().getDescription().getLocalizedString();
      this.offeringDisplayName = servTemplate.getSummary().getDisplayName().getLocalizedString();

      String serviceType = m_reqCtxt.getCurrentRequestDetails().getServiceType();
      m_requestHandler = (RequestHandler) HandlerManager.getHandler(new HandlerType(CfwEntityType.REQUEST, serviceType));
      // Only the "CREATE" action shows the end date; any other action, including modify, hides it.
      m_create = "CREATE".equals(m_reqCtxt.getCurrentRequestAction().getName());
      setShowEndDate(Boolean.toString(m_create));
      chargeBackDeployed = CfwChargebackUtil.isChargebackDeployed();

      RequestManager mgr = RequestManagerFactory.getInstance().getRequestManager();

      // Fetch all the available Resource-Provider instances corresponding to the service template.
      rscProvInstanceWithCharacs = mgr.fetchRscProvInstanceWithCharacteristicsc(servTemplate, m_reqCtxt.getSvcCharacteristics(),
        m_reqCtxt.getRscProvInstanceCharacteristics());

      RequestSchedulePolicy reqPolicy = new RequestSchedulePolicy();
      approvalRequired = m_requestHandler.enableRequestApproval(ctx.getEMUser(), m_reqCtxt.getCurrentRequestDetails());

      Timestamp endDate;
      Timestamp start = new Timestamp(System.currentTimeMillis());

      endDate = reqPolicy.getRequestDurationEndDate(ctx.getEMUser(), serviceType, start);
      this.serviceDuration = CfwUserUiUtil.getResourceString("NO_RESTRICTION");
      if (endDate != null)
      {
        this.maxEndTimeStamp = endDate;
        // Adds 40 seconds to the end bound before formatting, so a period that ends a few seconds
        // short of a whole hour still prints as that hour; deltaEndTimeStamp includes these 40
        // seconds while maxEndTimeStamp does not.
        endDate = new Timestamp(endDate.getTime() + 40000);
        this.serviceDuration = getExpiryDateSFStr(start, endDate);
        restrictedDuration = true;
        // Difference between start and maximum end date in milliseconds
        deltaEndTimeStamp = endDate.getTime() - start.getTime();
      }

      this.futureReservation = CfwUserUiUtil.getResourceString("NO_RESTRICTION");
      Timestamp maxAdvance = reqPolicy.getRequestReservationStartDate(ctx.getEMUser(), serviceType, start);
      if (maxAdvance != null)
      {
        this.maxStartTimeStamp = maxAdvance;
        // Same 40-second padding as the end date; maxStartTimeStamp keeps the unpadded value.
        maxAdvance = new Timestamp(maxAdvance.getTime() + 40000);
        this.futureReservation = getExpiryDateSFStr(start, maxAdvance);
      }

      // The first instance size is selected by default
      this.instanceSizes = m_reqCtxt.getInstanceSizes();
      if (instanceSizes != null && !instanceSizes.isEmpty())
      {
        instanceSizeDetailNameMap = new HashMap<String, String>();
        // The first size is preselected; the name map is keyed by display name, so two sizes
        // sharing a display name keep only the later detailed name.
        selectedInstanceSize = instanceSizes.get(0);
        for (InstanceSizeParamGroup instance : instanceSizes)
        {
          instanceSizeDetailNameMap.put(instance.getDisplayName(), getInstanceSizeDetailedDisplayName(instance));
        }
      }

      if (rscProvInstanceWithCharacs != null && !rscProvInstanceWithCharacs.isEmpty())
      {

        oobRscProvCharacs = new ArrayList<Characteristic>(rscProvInstanceWithCharacs.keySet());
        guidToEntityMap = new HashMap<String, CfwManagedEntityInfo>();

        // Getting the default resource provider of the given offering
        // select the default resource provider
        Map<Characteristic, CfwManagedEntityInfo> defaultRscProvs = m_requestHandler.getDefaultResourceProviders(rscProvInstanceWithCharacs);
        for (Map.Entry<Characteristic, List<CfwManagedEntityInfo>> entery : rscProvInstanceWithCharacs.entrySet())
        {
          List<CfwManagedEntityInfo> entityList = entery.getValue();

          for (CfwManagedEntityInfo entity : entityList)
          {
            guidToEntityMap.put(entity.getTargetGuid(), entity);
            getRscProvProps(entity, CfwContext.getContext());
          }

          // Every key is assumed to have a default entry; a missing one makes defaultEntity null
          // and the exception aborts the rest of initialization, which is only logged.
          if (defaultRscProvs != null)
          {
            Characteristic charac = entery.getKey();
            CfwManagedEntityInfo defaultEntity = defaultRscProvs.get(charac);
            charac.getSimpleValue().setSingleValue(defaultEntity.getTargetGuid());
            // Each key overwrites chargePlanId, so with several resource providers the plan of the
            // last one iterated remains.
            loadChargePlanForSeldRsrcProvData(defaultEntity.getTargetGuid());
          }
        }
      }
      // Service characteristics
      serviceCharacteristics = m_reqCtxt.getSvcCharacteristics();

      if (serviceCharacteristics != null)
      {
        svcCharacInputParam = new CfwCharacteristicsParam(CharacteristicUtil.getCharacsExcludingProps(serviceCharacteristics));
        targetCharacInputParam = new CfwCharacteristicsParam(CharacteristicUtil.getFilteredPropsFromCharacs(serviceCharacteristics));
      }
    }
    catch (Exception e)
    {
      // Any failure is logged and swallowed, leaving fields set so far in place and the rest null.
      LOGGER.warning("Exception while initializing user service request train model bean", e);
    }
    finally
    {
      CfwContext.removeContext();
    }
  }

  /**
   * Requires guidToEntityMap to contain targetGuid; otherwise entity is null and this throws
   * before the try block. Failures in the lookup leave the previous chargePlanId and return it.
   */
  public String loadChargePlanForSeldRsrcProvData(String targetGuid) {

    String user = null;
    EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
    CfwManagedEntityInfo entity = guidToEntityMap.get(targetGuid);
    String targetName = entity.getTargetName();
    String targetType = entity.getTargetType();

    try
    {

      // For super user, get charge plan of the target
      user = ctx.getEMUser();
      // Super users query the plan directly; others run the same query as CLOUD_ENGINE_USER
      // through ChargePlanWork.
      if (ctx.isSuperUser())
      {
        this.chargePlanId = fetchPlanIdForGivenTarget(targetName, targetType);

        // For other users, fetch the plan as the cloud engine user
      }
      else
      {
        this.chargePlanId = fetchPlanIdForTargetAsCEU(targetName, targetType);
      }
    }

    catch (Exception exp)
    {
      LOGGER.severe("Exception occurred while fetching the chargePlan associated with Resource Provider", "some name", exp);
    }
    return this.chargePlanId;

  }

  /**
   * Return the Request Context
   */
  public RequestContext getRequestContext() {
    return m_reqCtxt;
  }

  /**
   * Sets the Request Context
   * @param reqCtxt the request context
   */
  public void setRequestContext(RequestContext reqCtxt) {
    this.m_reqCtxt = reqCtxt;

  }

  /**
   * Gets the request execution details
   * @return the request execution details
   */
  public Map getRequestExecutionDetails() {
    return m_reqExecDetails;
  }

  /**
   * Sets the request execution details
   * @param reqExecDetails request execution details
   */
  public void setRequestExecutionDetails(Map reqExecDetails) {
    this.m_reqExecDetails = reqExecDetails;
    // Also publishes the details in the return map, creating that map if none was set.
    getReturnParamMap().put("requestExecutionDetails", reqExecDetails);
  }

  /**
   * Sets the return parameter map
   * @param m_returnParamMap the map that stores the return parameters
   */
  public void setReturnParamMap(Map m_returnParamMap) {
    this.m_returnParamMap = m_returnParamMap;

    if (this.m_returnParamMap != null)
    {
      ServiceFamily serviceFamily = (ServiceFamily) this.m_returnParamMap.get("serviceFamilyObj");
      if (serviceFamily != null)
      {
        if (serviceFamily.getIcon() != null)
        {
          // The icon keeps its default image unless the map holds a ServiceFamily with a non-null
          // icon.
          serviceFamilyIcon = serviceFamily.getIcon();
        }
      }
    }

  }

  /**
   * Gets the return parameter map that could contain an object representing a {@link ServiceFamily}
   * @return the map
   */
  public Map getReturnParamMap() {

    if (m_returnParamMap == null)
    {
      m_returnParamMap = new HashMap();
    }
    return m_returnParamMap;

  }

  /**
   * Sets whether to display the end date
   * @param showEndDate A string version of the boolean which determines whether to display the end date.
   */
  public void setShowEndDate(String showEndDate) {
    this.showEndDate = showEndDate;
  }

  /**
   * Returns if the end date will be displayed
   * @return "true" if the end date will be displayed
   */
  public String getShowEndDate() {

    return showEndDate;
  }

  /**
   * Returns the request handler
   * @return the request handler
   */
  public RequestHandler getRequestHandler() {
    return m_requestHandler;
  }

  /**
   * Sets whether to show the request as a create or modify
   * @param m_create whether to show the request as a create
   */
  public void setCreate(boolean m_create) {
    this.m_create = m_create;

  }

  /**
   * returns whether to show the request as a create
   * @return true if it should be show as a create, false otherwise
   */
  public boolean isCreate() {
    return m_create;
  }

  /**
   * Returns the offering display name
   * @return offering name
   */
  public String getOfferingDisplayName() {
    return offeringDisplayName;
  }

  /**
   * Returns the offering description
   * @return offering description
   */
  public String getOfferingDescription() {
    return offeringDescription;
  }

  /**
   * A method to return a map that contains the Oob resource providers + their corresponding available targets that can be used for this request. This will
   * be used to populate the UI with the resource provider name & their instances
   * @return Map Map of Oob characteristics and their Managed Entity Info.
   */
  public Map<Characteristic, List<CfwManagedEntityInfo>> getRscProvInstanceWithCharacs() {
    return rscProvInstanceWithCharacs;
  }

  /**
   * return the List of resourceProvider profiles
   * @return List<Characteristic> List of Characteristics
   */
  public List<Characteristic> getOobRscProvCharacs() {
    return oobRscProvCharacs;
  }

  /**
   * @return Map of rscProvInstanceWithCharacs values are stored as map with resProvGuid as key and the value as the CfwManagedEntityInfo
   */
  public Map<String, CfwManagedEntityInfo> getGuidToEntityMap() {
    return guidToEntityMap;
  }

  /**
   * @return whether instance name should be rendered or not
   */
  public boolean isInstaceNameRendered() {
    boolean rendered = false;
    // Renders only when an instance name exists and it is not hidden from self-service users.
    if (m_reqCtxt.getInstanceName() != null)
    {
      rendered = !m_reqCtxt.getInstanceName().getValueDescriptor().isHidden();
    }
    return rendered;
  }

  /**
   * Intentionally does nothing; the flag is always derived from the request context.
   */
  public void setInstaceNameRendered(boolean isRendered) {
    return;
  }

  /**
   * Returns the default request name set based upon the instance name
   * @param instanceName the instance name
   * @return the request name
   */
  public String processRequestName(String instanceName) {
    String requestName = m_requestHandler.getDefaultRequestName(m_reqCtxt.getCurrentRequestAction(), instanceName);
    return requestName;
  }

  /**
   * Servive Charactistics
   * @return serviceCharacteristics that returns list of charactristics
   */
  public List<Characteristic> getServiceCharacteristics() {
    return serviceCharacteristics;
  }

  /**
   * Gets a list of Target charaterstics params
   * @return targetCharacInputParam list of Target charaterstics
   */
  public CfwCharacteristicsParam getTargetCharacInputParam() {
    return targetCharacInputParam;
  }

  /**
   * Gets a list of non-target charaterstics params
   * @return svcCharacInputParam list of non-target charaterstics
   */
  public CfwCharacteristicsParam getSvcCharacInputParam() {
    return svcCharacInputParam;
  }

  /**
   * Set the service charactristics
   * @param svcCharacteristic list of characteristics
   */
  public void setServiceCharacteristics(List<Characteristic> svcCharacteristic) {
    this.serviceCharacteristics = svcCharacteristic;
  }

  public boolean getSvcCharPanelBoxShowFlag() {
    // Requires initialize() to have built svcCharacInputParam; it is null when there are no
    // service characteristics.
    List<Characteristic> svcCharacs = svcCharacInputParam.getCharacteristics();
    boolean flag = false;
    for (Characteristic charac : svcCharacs)
    {
      if (charac.isVisible())
      {
        flag = true;
        break;
      }
    }
    return flag;
  }

  public boolean getTargetPropPanelBoxShowFlag() {
    List<Characteristic> svcCharacs = targetCharacInputParam.getCharacteristics();
    boolean flag = false;
    for (Characteristic charac : svcCharacs)
    {
      if (charac.isVisible())
      {
        flag = true;
        break;
      }
    }
    return flag;
  }

  /**
   * Unit of work run under another user so the plan lookup executes with that user's privileges;
   * the result is read back through getPlanId().
   */
  public class ChargePlanWork implements EMWork
  {
    private String planId = null;

    private String targetName;

    private String targetType;

    public ChargePlanWork(String tName, String tType) {
      this.targetName = tName;
      this.targetType = tType;
    }

    public void doWork() throws Exception {
      planId = fetchPlanIdForGivenTarget(this.targetName, this.targetType);

    }

    public String getPlanId() {
      return planId;
    }

  }

  public String fetchPlanIdForTargetAsCEU(String targetName, String targetType) throws Exception {
    String planId = "";

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

    ChargePlanWork work = null;
    // Blank or null name or type returns an empty string without running any work.
    if (targetName != null && !targetName.trim().isEmpty() && targetType != null && !targetType.trim().isEmpty())
    {
      work = new ChargePlanWork(targetName, targetType);
      sc.doWorkAsUser("CLOUD_ENGINE_USER", work);
      planId = work.getPlanId();
    }

    return planId;
  }

  // Fetches the charge plan id of the given target
  public String fetchPlanIdForGivenTarget(String targetName, String targetType) throws Exception {
    String planId = "";
    CallableStatement call = null;
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    try
    {
      if (targetName != null && !targetName.trim().isEmpty() && targetType != null && !targetType.trim().isEmpty())
      {
        // The calendar is built from the locale stored by initialize(), so this must follow
        // initialize(); the date passed is today's.
        Calendar cal = Calendar.getInstance(getLocale());
        call = EMSecurityContext.getConnection().prepareCall(GET_PLAN_ID_FOR_TGT);
        call.registerOutParameter(1, Types.NUMERIC);
        call.setString(2, targetName);
        call.setString(3, targetType);
        call.setDate(4, new java.sql.Date(System.currentTimeMillis()), cal);
        call.execute();
        // getInt returns 0 for an SQL NULL, so a target with no plan yields "0" rather than an
        // empty string.
        int plan = call.getInt(1);
        planId = plan + "";
      }

    }
    finally
    {
      JDBCUtil.close(call);
    }
    return planId;
  }

  public String getChargePlanId() {
    return this.chargePlanId;
  }

  public void loadRscProvProps(String tgtGuid) {
    EMExecutionContext ectx = EMExecutionContext.getExecutionContext();
    Connection conn = null;
    try
    {
      CfwContext.setContext(ectx.getConnection(), ectx.getLocale(), ectx.getEMUser());

      Set<String> guids = new HashSet<String>();
      guids.add(tgtGuid);
      // Uses its own CfwContext because it runs outside initialize(); the loaded props are cached
      // in guidToPropsMap.
      Map<String, CfwManagedEntityInfo> guidToEntity = RequestUtil.fetchResourceProvidersForGuids(guids);
      if (guidToEntity != null)
      {
        getRscProvProps(guidToEntity.get(tgtGuid), CfwContext.getContext());
      }
    }
    catch (Exception exp)
    {
      LOGGER.warning("Error loading rscProv properites", exp);
    }
    finally
    {
      CfwContext.removeContext();
    }
  }

  /**
   * Returns props as {comment, display name with optional "(location)"}, computed once per GUID
   * and cached; a failed lookup still caches the partly filled array.
   */
  private String[] getRscProvProps(CfwManagedEntityInfo entity, CfwContext ctx) {
    String[] props = new String[2];

    if (entity == null)
    {
      return null;
    }

    String targetGuid = entity.getTargetGuid();
    String tgtType = entity.getTargetType();
    String tgtName = entity.getTargetName();

    if (guidToPropsMap == null)
    {
      guidToPropsMap = new HashMap<String, String[]>();
    }

    boolean ctxCreated = false;

    if (!guidToPropsMap.containsKey(targetGuid))
    {
      try
      {
        // If no context is given, set one from the execution context
        if (ctx == null)
        {
          EMExecutionContext ectx = EMExecutionContext.getExecutionContext();
          CfwContext.setContext(ectx.getConnection(), ectx.getLocale(), ectx.getEMUser());
          ctxCreated = true;
        }
        // Get resource Provider property
        if (entity != null)
        {
          List<TargetProperty> tgtProperties = CfwCoreModelUtil.getTargetProperties(tgtType, tgtName, CfwContext.getContext().getConnection());

          // A single space stands in for a missing comment so the first slot is never null.
          props[0] = " "; // Comment

          props[1] = entity.getDefaultDisplayName(); // Display name of the resource provider

          // loop through the props and get location and comment properties
          boolean foundLoc = false;
          boolean foundComment = false;

          if (tgtProperties != null && tgtProperties.size() > 0)
          {
            for (TargetProperty property : tgtProperties)
            {
              // Stops scanning once both location and comment have been seen.
              if (foundLoc && foundComment)
              {
                break;
              }

              if ("orcl_gtp_location".equalsIgnoreCase(property.getName()))
              {
                foundLoc = true;
                if (property.getValue() != null) // set the location
                {
                  props[1] += " (" + property.getValue() + ")";
                }
              }
              else if ("orcl_gtp_comment".equalsIgnoreCase(property.getName()))
              {
                foundComment = true;
                if (property.getValue() != null) // set comment
                {
                  props[0] = property.getValue();
                }
              }
            }
          }
        }
      }

      catch (Exception iee)
      {
        LOGGER.warning(iee.getMessage(), iee);
      }

      finally
      {
        if (ctxCreated)
        {
          CfwContext.removeContext();
        }
      }
      guidToPropsMap.put(targetGuid, props);
    }
    return guidToPropsMap.get(targetGuid);
  }

  /**
   * @return the serviceFamilyIcon
   */
  public String getServiceFamilyIcon() {
    return serviceFamilyIcon;
  }

  /**
   * Returns whether chargeback is deployed
   * @return true if chargeback is deployed
   */
  boolean isChargebackDeployed() {
    return chargeBackDeployed;
  }

  public String getExpiryDateSFStr(Timestamp currentDate, Timestamp expiryDateStamp) {
    String expiryDateStr = "";

    if (expiryDateStamp != null)
    {
      DateTime currentDat = new DateTime(currentDate.getTime());
      DateTime expiDat = new DateTime(expiryDateStamp.getTime());
      // Fields are split into years, months, weeks, days and hours; smaller units are dropped.
      // E.g. 1 day 2 hours 30 minutes prints "1 day 2 hours " with the resource words.
      Period period = new Period(currentDat, expiDat);
      PeriodFormatter formatter = new PeriodFormatterBuilder().appendYears()
        .appendSuffix(
          " " + CfwUserUiUtil.getResourceString("YEAR") + " ",
          " " + CfwUserUiUtil.getResourceString("YEARS") + " ")
        .appendMonths()
        .appendSuffix(CfwUserUiUtil.getResourceString("MONTH"), CfwUserUiUtil.getResourceString("MONTHS"))
        .appendWeeks()
        .appendSuffix(
          " " + CfwUserUiUtil.getResourceString("WEEK") + " ",
          " " + CfwUserUiUtil.getResourceString("WEEKS") + " ")
        .appendDays()
        .appendSuffix(
          " " + CfwUserUiUtil.getResourceString("DAY") + " ",
          " " + CfwUserUiUtil.getResourceString("DAYS") + " ")
        .appendHours()
        .appendSuffix(
          " " + CfwUserUiUtil.getResourceString("HOUR") + " ",
          " " + CfwUserUiUtil.getResourceString("HOURS") + " ")
        .printZeroNever().toFormatter();

      // With printZeroNever a period under one hour prints as an empty string.
      expiryDateStr = formatter.print(period);
    }
    return expiryDateStr;
  }

}
