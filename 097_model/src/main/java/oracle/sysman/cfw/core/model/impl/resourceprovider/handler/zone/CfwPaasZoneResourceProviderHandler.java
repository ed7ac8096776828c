/*
 * Customizes resource provider handling for zones. Before creation it appends a member_type
 * property taken from the operation. It validates host credentials against one member whose status
 * is up. It also requires each placement constraint value to parse as an integer from 0 to 100,
 * collecting a message for each bad memory or CPU constraint and throwing them together. Licensing
 * reports every type as licensed with no license info, and a listing page task flow and title are
 * returned only for the self_service_zone type.
 */
package oracle.sysman.cfw.core.model.impl.resourceprovider.handler.zone;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler.AbstractResourceProviderHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicelicense.LicenseInfo;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.util.CfwCorePojoUtil;

/**
 * RSProvider handler for PaaS Infrastructure Zones
 * 
 */
@SuppressWarnings("rawtypes")
public class CfwPaasZoneResourceProviderHandler extends AbstractResourceProviderHandler {

  /**
   * Property key written by handlePreCreate to record which target type the zone's members have.
   */
  private final String ZONE_MEMBER_TYPE = "member_type";

  /**
   * Compared case-insensitively with the operation's member type but case-sensitively with each
   * credential's authenticating target type.
   */
  private final String ZONE_MEMBER_HOST = "host";

  /**
   * Only this name and the CPU name below map to messages; an invalid value under any other
   * constraint name adds no message and passes.
   */
  private final String PCMNT_CNST_MAX_MEMORY_ALLOCATION = "MAX_MEMORY_ALLOCATION";

  private final String PCMNT_CNST_MAX_CPU_UTILIZATION = "MAX_CPU_UTILIZATION";

  private final LocalizableString INVALID_MAX_MEM_UTIL_CONSTRAINT_VALUE = LocalizableString
      .getLocalizableString("INVALID_MAX_MEM_UTIL_CONSTRAINT_VALUE", "oracle.sysman.cfw.core.model.CfwCorePojoMsg");

  private final LocalizableString INVALID_MAX_CPU_UTIL_CONSTRAINT_VALUE = LocalizableString
      .getLocalizableString("INVALID_MAX_CPU_UTIL_CONSTRAINT_VALUE", "oracle.sysman.cfw.core.model.CfwCorePojoMsg");

  private static final Logger LOGGER = Logger.getLogger(CfwPaasZoneResourceProviderHandler.class);

  /**
   * @see AbstractResourceProviderHandler
   */
  @Override
  public void handlePreCreate(Connection connection, ResourceProviderOperation rsrcProviderOperation) throws CfwException {

    LOGGER.fine("CfwPaasZoneResourceProviderHandler:handlePreCreate called for \"" + rsrcProviderOperation.getSummary().getDisplayName());

    // New properties are gathered here and then appended to the operation's own list; if that list
    // is null, nothing is added.
    List<TargetProperty> newProperties = new ArrayList<TargetProperty>();
    // Add the member_type property to the resource provider
    String memberType = rsrcProviderOperation.getMemberTargetType();
    // A null or empty member type adds no member_type property.
    if (!CfwCoreModelUtil.isNullOrEmpty(memberType)) {
      TargetProperty memberTypeProperty = new TargetProperty(ZONE_MEMBER_TYPE, memberType);
      newProperties.add(memberTypeProperty);
    }
    if (rsrcProviderOperation.getProperties() != null) {
      rsrcProviderOperation.getProperties().addAll(newProperties);
    }
  }

  @Override
  public boolean isLicensed(String rsrcProvType) {
    // Every resource provider type is reported as licensed.
    return true;
  }

  public LicenseInfo getLicenseInfo(String rsrcProvType) {
    return null;
  }

  @Override
  public void validateCredentials(ResourceProviderOperation rsrcProvOp) throws CfwValidationException {

    // Unless it is host credential ,we do not have any rules to validate credentials
    if (!ZONE_MEMBER_HOST.equalsIgnoreCase(rsrcProvOp.getMemberTargetType())) {
      // Non-host member types, including a null member type, pass without any credential check.
      return;
    }

    List<Credential> credentials = rsrcProvOp.getCredentials();
    Set<CfwManagedEntityInfo> members = rsrcProvOp.getConsolidatedMembers();
    // With no credentials or no members there is nothing to test, so validation passes.
    if (CfwCorePojoUtil.isEmpty(credentials) || CfwCorePojoUtil.isEmpty(members)) {
      return;
    }

    List<String> credGuids = new ArrayList<String>();
    List<CfwManagedEntityInfo> targetList = new ArrayList<CfwManagedEntityInfo>();

    // Pick the first available member
    for (CfwManagedEntityInfo member : members) {
      // Only the first member found with an up status is tested; later up members are not checked.
      if (member.getCurrentStatus() == AvailState.AVAIL_UP.getStatusCode()) {
        targetList.add(member);
        break;
      }
    }

    // Construct credGuids list
    for (Credential credential : credentials) {
      // Only credentials whose authenticating type is exactly "host" are tested.
      if (ZONE_MEMBER_HOST.equals(credential.getAuthenticatingTargetType())) {
        credGuids.add(credential.getCredentialGuid());
      }
    }

    boolean result = true;
    // If no host credential exists or no member is up, result stays true and validation passes
    // untested. For example, three members that are all down give an empty targetList.
    if (!CfwCorePojoUtil.isEmpty(credGuids) && !CfwCorePojoUtil.isEmpty(targetList)) {
      result = PrivilegesUtil.testHostCredentialsForTargets(credGuids, targetList);
    }

    if (!result) {
      throw new CfwValidationException(LocalizableString.getLocalizableString("RESOURCE_PROVIDER_INVALID_CREDENTIAL",
          "oracle.sysman.emInternalSDK.cfw.core.SdkcfwCorePublicPojoMsg"));
    }
  }

  @Override
  public void validatePlacementConstraints(ResourceProviderOperation op) throws CfwValidationException {

    List<PlacementConstraint> pcmntCnsts = op.getPlacementConstraints();
    List<LocalizableString> validationMsgs = new ArrayList<LocalizableString>();
    if (null != pcmntCnsts && pcmntCnsts.size() > 0) {
      for (PlacementConstraint pcmntCnst : pcmntCnsts) {
        if (null != pcmntCnst.getValueHolder()) {
          // The value is cast to String; constraints with no value holder are skipped entirely.
          String pcmntCnstValue = (String) pcmntCnst.getValueHolder().getValue();
          Integer intVal = null;
          try {
            // "85" passes, "150" and "-1" are out of range, and "80%" or a null value throws
            // NumberFormatException, which is handled below.
            intVal = new Integer(pcmntCnstValue);
            // Both bounds are inclusive, and in-range values add no message.
            if (0 <= intVal && intVal <= 100) {

            } else {
              String pcmntName = pcmntCnst.getValueHolder().getValueDescriptor().getName();
              if (PCMNT_CNST_MAX_MEMORY_ALLOCATION.equals(pcmntName)) {
                validationMsgs.add(INVALID_MAX_MEM_UTIL_CONSTRAINT_VALUE);
              } else if (PCMNT_CNST_MAX_CPU_UTILIZATION.equals(pcmntName)) {
                validationMsgs.add(INVALID_MAX_CPU_UTIL_CONSTRAINT_VALUE);
              }
            }
          } catch (NumberFormatException nfw) {
            // Unparseable values are reported the same way as out-of-range ones.
            String pcmntName = pcmntCnst.getValueHolder().getValueDescriptor().getName();
            if (PCMNT_CNST_MAX_MEMORY_ALLOCATION.equals(pcmntName)) {
              validationMsgs.add(INVALID_MAX_MEM_UTIL_CONSTRAINT_VALUE);
            } else if (PCMNT_CNST_MAX_CPU_UTILIZATION.equals(pcmntName)) {
              validationMsgs.add(INVALID_MAX_CPU_UTIL_CONSTRAINT_VALUE);
            }
          }
        }
      }
    }

    // All messages are thrown together, so the caller sees every bad constraint at once.
    if (validationMsgs.size() > 0) {
      throw new CfwValidationException(validationMsgs);
    }
  }

  /*
   * Returns the task flow id of the listing page for self service zones.
   */
  public String getRsrcProvListingPageTaskFlowId(String rsrcprovType) {
    // Exact, case-sensitive match; every other type, and null, gets no task flow.
    if (rsrcprovType != null && rsrcprovType.equals("self_service_zone")) {
      return "WEB-INF/cfw/admin/zonemembers/cfw-self-service-zones-allmem-task-flow.xml#cfw-self-service-zones-allmem-task-flow";
    }
    return null;
  }

  public String getRsrcProvListingPageTitle(String rsrcprovType) {
    if (rsrcprovType != null && rsrcprovType.equals("self_service_zone")) {
      // Localized title used only for self service zones; other types get null.
      return CfwCoreModelUtil.getLocalizedString("CFW_PAAS_ZONE_UTIL");
    }
    return null;
  }
}
