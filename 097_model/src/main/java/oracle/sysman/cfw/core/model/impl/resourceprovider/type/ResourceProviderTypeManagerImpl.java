/*
 * Reads resource provider type metadata from the framework's database tables and builds model
 * objects from it, using the JDBC connection held by the current CfwContext. It produces full type
 * descriptions (constraints, credentials, characteristics, member types, existing-target filters
 * and provider-to-member associations), lighter type lists and target type names, parent/dependent
 * and service mappings, and VM network and storage purpose definitions. Most public lookups first
 * call isResourceProviderTypeEnabled, which asks the resource provider handler whether the type is
 * licensed, and return null when it is not. Private helpers receive a connection that is already
 * open and run while the caller's result set is still open. No state is kept between calls except
 * the static logger.
 */
package oracle.sysman.cfw.core.model.impl.resourceprovider.type;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwEntityInfoExt;
import oracle.sysman.cfw.core.model.impl.metric.CfwMetricUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.ServiceArtifact;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.metric.CfwCloudMetric;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.ClusterVMConfigPurposeDefinition;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.ExistingTargetFilters;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.MemberVMConfigPurposeDefinition;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.NetworkPurposeDefinition;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.SingleInstanceVMConfigPurposeDefinition;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.StoragePurposeDefinition;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.VMConfigElementPurposeDefinition;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler.AbstractResourceProviderHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.Network;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage.StorageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;
import oracle.sysman.sdkImpl.cfw.core.common.ServiceArtifactImpl;
import oracle.sysman.sdkImpl.cfw.core.util.CfwCorePojoUtil;

/**
 * Implementation for ResourceProviderTypeManager.
 */
public class ResourceProviderTypeManagerImpl implements ResourceProviderTypeManager
{
  /**
   * Static logger shared by all instances. Only the list methods,
   * getResourceProviderMemberTargetTypes, getUsedResourceProviderMembers and
   * isInfrastructureResourceProvider log before rethrowing; the other methods wrap and rethrow
   * without logging.
   */
  private static final Logger LOGGER = Logger.getLogger(ResourceProviderTypeManagerImpl.class);

  /**
   * Resolves the numeric id of a provider type from its target type name. When no row matches, the
   * result stays null. When several rows match, the loop keeps the id of the last one. No
   * enablement check is made here, so getResourceProviderTypeCharacteristics can resolve ids for
   * any registered type.
   */
  private Long getResourceProviderTypeGuid(String resourceProviderTargetType) throws CfwException {
    Long rsrcProvTypeGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String getRsrcProvTypeGuidSQL =
        "SELECT RSRC_PROV_TYPE_ID FROM CFW_RSRC_PROV_TYPES WHERE TARGET_TYPE=? ";

    try {
      // The context must be checked before its connection is read; calling getConnection on a
      // missing context would fail with an unhelpful NullPointerException.
      if (null == CfwContext.getContext()) {
        throw new CfwException("Context is not set");
      }

      if (null == CfwContext.getContext().getConnection()) {
        throw new CfwException("Connection is null");
      }

      stmt = CfwContext.getContext().getConnection().prepareStatement(getRsrcProvTypeGuidSQL);
      stmt.setString(1, resourceProviderTargetType);

      rs = stmt.executeQuery();

      // The loop assigns on every row, so the value returned comes from the last row the query
      // yields.
      if (null != rs) {
        while (rs.next()) {
          rsrcProvTypeGuid = rs.getLong(1);
        }
      }
    }
    catch (SQLException sqe) {
      // The generic catch below also catches the CfwException thrown inside the try block. A
      // missing context or connection therefore reaches the caller wrapped inside a second
      // CfwException.
      throw new CfwException(sqe);
    }
    catch (Exception e) {
      throw new CfwException(e);
    }
    finally {
      // The result set is closed before its statement. Both closes sit in finally, so they run
      // after a successful return and after a wrapped exception alike.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return rsrcProvTypeGuid;

  }

  /**
   * Builds the complete description of one provider type. It returns null without touching the
   * database when the type is not enabled, and also when the join with GC_TARGET_TYPES yields no
   * row. For each joined row, five helper queries run on the same connection, so loading one type
   * costs six round trips. If several rows were returned, the object built from the last row would
   * be the one returned.
   */
  @Override
  public ResourceProviderType getResourceProviderType(String targetType) throws CfwException {

    if (isResourceProviderTypeEnabled(targetType)) {
      ResourceProviderType rsrcProvType = null;

      PreparedStatement stmt = null;
      ResultSet rs = null;
      // The loop reads columns 1 to 14 by position and VIRTUAL_MACHINE_ADAPTER by name, so
      // reordering this select list changes which values land in which fields. Column 7 is the
      // fallback display name, 8 the NLS id and 9 the resource bundle used to localize it.
      String getRsrcProvTypeSQL =
          " SELECT RPT.TARGET_TYPE, RPT.PARENT_TARGET_TYPE,  RPT.MEMBER_TO_PARENT_MEMBER_ASSOC, " +
              "RPT.PCMNT_POLICY_NAME, RPT.VERSION, RPT.PLUGIN_ID,  tgtTypes.TYPE_DISPLAY_NAME, tgtTypes.TYPE_DISPLAY_NLSID, " +
              "tgtTypes.RESOURCE_BUNDLE,  RPT.RSRC_PROV_TYPE_ID, RPT.IS_INFRASTRUCTURE_PROVIDER, RPT.ICON, RPT.IS_EXISTING_TARGET_ALLOWED, " +
              "RPT.IS_CREATE_ALLOWED, RPT.VIRTUAL_MACHINE_ADAPTER  FROM CFW_RSRC_PROV_TYPES RPT,  GC_TARGET_TYPES tgtTypes " +
              " WHERE RPT.TARGET_TYPE=?  AND RPT.TARGET_TYPE=tgtTypes.TARGET_TYPE ";

      try {
        Long resourceProviderTypeGuid = null;
        String rsrcProvTgtType = null;
        String parentRsrcProvTgtType = null;
        String memberAssocWithParentProvMember = null;
        String memberTgtType = null;
        String pcmntPolicyName = null;
        Float version = null;
        String pluginId = null;
        boolean isInfrastructure = false;
        String icon = null;
        boolean isExistingTargetAllowed = false;
        boolean virtualMachineAdapter = false;
        boolean isCreateNewTargetAllowed = false;

        CfwContext ctx = CfwContext.getContext();

        if (null == ctx) {
          throw new CfwException("Context is not set");
        }

        Connection conn = ctx.getConnection();

        if (null == conn) {
          throw new CfwException("Connection is null");
        }

        stmt = conn.prepareStatement(getRsrcProvTypeSQL);
        stmt.setString(1, targetType);

        rs = stmt.executeQuery();

        if (null != rs) {
          while (rs.next()) {
            rsrcProvTgtType = rs.getString(1);
            parentRsrcProvTgtType = rs.getString(2);
            memberAssocWithParentProvMember = rs.getString(3);
            pcmntPolicyName = rs.getString(4);
            // getFloat returns 0 for a SQL NULL, so once a row is read, version is boxed to 0.0
            // rather than staying null.
            version = rs.getFloat(5);
            pluginId = rs.getString(6);
            // The provider id must be read before the helper calls below, because every helper
            // query is keyed on it.
            resourceProviderTypeGuid = rs.getLong(10);
            isInfrastructure = rs.getBoolean(11);

            // Each helper opens and closes its own statement on the same connection while this
            // result set stays open, and any failure inside a helper aborts the whole lookup as a
            // CfwException.
            Map<String, List<PlacementConstraint>> pcmntCnsts =
                getResourceProviderTypeConstraints(resourceProviderTypeGuid, conn);

            // Passing the id that is already known lets the characteristics helper skip its own
            // lookup of the id by target type name.
            List<Characteristic> characteristics =
                getResourceProviderTypeCharacteristics(resourceProviderTypeGuid, targetType, conn);

            List<Localizable> memberTgtTypes =
                getResourceProviderTypeMemberTypeLocalizables(resourceProviderTypeGuid, conn);

            Map<String, List<Credential>> credentials =
                getResourceProviderCredentials(resourceProviderTypeGuid, rsrcProvTgtType, conn);
            // Localizes the type label from its NLS id and bundle. An empty or null result falls
            // back to the stored TYPE_DISPLAY_NAME; for example, a bundle that yields "" produces
            // the column 7 text.
            String displayableTargetType =
                LocalizeUtil.getLocalizedString(rs.getString(8), rs.getString(9));

            if ((null == displayableTargetType) || ("".equals(displayableTargetType))) {
              displayableTargetType = rs.getString(7);
            }

            icon = rs.getString(12);

            isExistingTargetAllowed = rs.getBoolean(13);
            virtualMachineAdapter = rs.getBoolean("VIRTUAL_MACHINE_ADAPTER");
            // The filter rows are queried whatever the value of isExistingTargetAllowed; the flag
            // is only stored in the filters object.
            ExistingTargetFilters existingTargetFilters =
                getExistingTargetFilters(resourceProviderTypeGuid, isExistingTargetAllowed,
                conn);
            isCreateNewTargetAllowed = rs.getBoolean(14);
            Map<String, String> provToMemberAssocs = fetchProvToMemberAssocs(resourceProviderTypeGuid, conn);
            // The constructor takes the core fields. Icon, create permission, provider-to-member
            // associations and filters are applied through setters afterwards, so a maintainer
            // adding a field must choose one of these two paths.
            rsrcProvType =
                new ResourceProviderTypeImpl(rsrcProvTgtType, displayableTargetType,
                    parentRsrcProvTgtType, memberTgtTypes, memberAssocWithParentProvMember,
                    pcmntCnsts, characteristics, pcmntPolicyName, credentials, pluginId, version,
                    isInfrastructure, resourceProviderTypeGuid, isExistingTargetAllowed, virtualMachineAdapter);
            ((ResourceProviderTypeImpl)rsrcProvType).setIcon(icon);
            ((ResourceProviderTypeImpl)rsrcProvType).setCreateAllowed(isCreateNewTargetAllowed);
            ((ResourceProviderTypeImpl)rsrcProvType).setProvToMemberAssoc(provToMemberAssocs);
            ((ResourceProviderTypeImpl)rsrcProvType).setExistingTargetFilters(existingTargetFilters);
          }
        }
      }
      catch (SQLException sqe) {
        throw new CfwException(sqe);
      }
      catch (Exception e) {
        throw new CfwException(e);
      }
      finally {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }

      return rsrcProvType;
    }

    // A type that is not enabled yields null, which callers cannot tell apart from a type that is
    // not registered.
    return null;
  }

  /**
   * Method to get the existing target filters from the DB for a provider.
   *
   * @param resourceProviderTypeGuid
   * @param isExistingTargetAllowed
   * @param conn
   * @return ExistingTargetFilters
   * @throws CfwException
   */
  private ExistingTargetFilters getExistingTargetFilters(
          Long resourceProviderTypeGuid, boolean isExistingTargetAllowed, Connection conn) throws CfwException {
    // Both maps are attached to the filters before they are filled. The returned object therefore
    // always carries non-null include and exclude maps, which stay empty when the provider has no
    // filter rows.
    ExistingTargetFilters existingTargetFilters = new ExistingTargetFilters(isExistingTargetAllowed);
    Map<String, List<String>> propertiesToInclude = new HashMap<String, List<String>>();
    Map<String, List<String>> propertiesToExclude = new HashMap<String, List<String>>();
    existingTargetFilters.setPropertiesToInclude(propertiesToInclude);
    existingTargetFilters.setPropertiesToExclude(propertiesToExclude);

    List<String> propValues = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // The ORDER BY puts all rows with the same IS_VALUE_IN flag and property name next to each
    // other. The grouping loop relies on this to start each value list exactly once.
    String getExistingTargetFiltersSQL =
      " SELECT PROPS.PROPERTY_NAME, val.PROPERTY_VALUE, val.IS_VALUE_IN " +
      " FROM cfw_rsrc_prov_type_tgt_props props, cfw_rsrc_prov_type_props_val val " +
      " WHERE props.PROPERTY_ID = val.PROPERTY_ID " +
      " AND props.RSRC_PROV_TYPE_ID = ? " +
      " ORDER BY IS_VALUE_IN, PROPERTY_NAME ";
    try {
      String propertyName = null;
      String propertyValue = null;
      boolean isValueIn = false;
      boolean isFirstItem = true;
      String propertyNamePrev = null;
      boolean valueTypePrev = false;
      stmt = conn.prepareStatement(getExistingTargetFiltersSQL);
      stmt.setLong(1, resourceProviderTypeGuid);
      rs = stmt.executeQuery();

      if (null != rs) {
        // Example: the rows (0,"os","linux"), (0,"os","aix") and (1,"ver","12") give exclude
        // {os:[linux, aix]} and include {ver:[12]}. A property that appears under both flags gets
        // a separate list in each map.
        while (rs.next()) {
          isValueIn = rs.getBoolean("IS_VALUE_IN");
          propertyName = rs.getString("PROPERTY_NAME");
          propertyValue = rs.getString("PROPERTY_VALUE");

          /* Create new Property list for property name when first item or value type or property name has changed */
          if (isFirstItem || isValueIn != valueTypePrev || !propertyName.equals(propertyNamePrev)) {
            propertyNamePrev = propertyName;
            propValues = new ArrayList<String>();
            valueTypePrev = isValueIn;

            // A false IS_VALUE_IN flag marks values to exclude, and a true flag marks values to
            // include.
            if (!isValueIn) {
              propertiesToExclude.put(propertyName, propValues);
            }
            else {
              propertiesToInclude.put(propertyName, propValues);
            }
          }

          isFirstItem = false;
          // Every row's value is appended, including a null PROPERTY_VALUE, to the list that is
          // current for its group.
          propValues.add(propertyValue);
        } // end - while
      }
    }
    catch (SQLException sqe) {
      throw new CfwException(sqe);
    }
    catch (Exception e) {
      throw new CfwException(e);
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return existingTargetFilters;
  }


  /**
   * Groups the provider's credentials by member target type. The outer join returns credentials
   * that are not tied to a member type with a null member type, and these are stored under a null
   * HashMap key. The map is empty when the provider has no credentials.
   */
  private Map<String, List<Credential>> getResourceProviderCredentials(
      Long resourceProviderTypeGuid, String resourceProviderType, Connection conn)
      throws CfwException {
    Map<String, List<Credential>> creds = new HashMap<String, List<Credential>>();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    List<Credential> credentialsPerMemberType = null;

    Credential cred = null;
    // The (+) marker makes the join to CFW_RSRC_PROV_MEMBER_TYPES an outer join, and the ORDER BY
    // on the member type keeps each type's credentials contiguous for the grouping below.
    String getRsrcProvTypeCredsSQL =
        "SELECT CRED.INTERNAL_NAME, CRED.TARGET_TYPE, CRED.IS_MANDATORY, CRED.RSRC_PROV_TYPE_CRED_ID, " +
        "CRED.CREDENTIAL_TYPE, CRED.TARGET_PROPERTY, CRED.IS_GENERIC_PWD,  MTD.DEFAULT_NAME as CRED_NAME, " +
        "MTD.DEFAULT_DESCRIPTION as CRED_DESCRIPTION,  MEMBER_TYPES.RSRC_PROV_MEMBER_TARGET_TYPE, " +
        " MTD.RESOURCE_BUNDLE as CRED_RB, MTD.NAME_RSRC_ID as CRED_NAME_RSRC_ID, MTD.DESC_RSRC_ID as CRED_DESC_RSRC_ID " +
        " FROM CFW_ENTITY_METADATA MTD, CFW_RSRC_PROV_TYPE_CREDS CRED, CFW_RSRC_PROV_MEMBER_TYPES MEMBER_TYPES " +
        " WHERE CRED.RSRC_PROV_TYPE_ID=? AND  CRED.METADATA_ID=MTD.ENTITY_METADATA_ID AND " +
        " CRED.MEM_TGT_TYPE_ID=MEMBER_TYPES.MEMBER_TYPE_ID(+)  ORDER BY RSRC_PROV_MEMBER_TARGET_TYPE ";

    try {
      String credDisplayName = null;
      String credDescription = null;
      String credTgtType = null;
      Long credId = null;
      String credType = null;
      String credTargetProperty = null;
      String memberTypeCurr = null;
      String memberTypePrev = null;
      int isMandatoryCred;
      boolean isFirstItem = true;
      boolean isGenericPwd = false;
      String internalName = "";
      String credRB = null;
      String credNameRsrcId = null;
      String credDescRsrcId = null;

      stmt = conn.prepareStatement(getRsrcProvTypeCredsSQL);
      stmt.setLong(1, resourceProviderTypeGuid);
      rs = stmt.executeQuery();

      if (null != rs) {
        while (rs.next()) {
          internalName = rs.getString("INTERNAL_NAME");
          credTgtType = rs.getString("TARGET_TYPE");
          isMandatoryCred = rs.getInt("IS_MANDATORY");
          credId = rs.getLong("RSRC_PROV_TYPE_CRED_ID");
          credType = rs.getString("CREDENTIAL_TYPE");
          credTargetProperty = rs.getString("TARGET_PROPERTY");
          isGenericPwd = rs.getBoolean("IS_GENERIC_PWD");
          credDisplayName = rs.getString("CRED_NAME");
          credDescription = rs.getString("CRED_DESCRIPTION");
          memberTypeCurr = rs.getString("RSRC_PROV_MEMBER_TARGET_TYPE");
          credRB = rs.getString("CRED_RB");
          credNameRsrcId = rs.getString("CRED_NAME_RSRC_ID");
          credDescRsrcId = rs.getString("CRED_DESC_RSRC_ID");
          // Resolves the display name and description from their resource ids and bundle, passing
          // the metadata's default text as the third argument so the stored defaults are the
          // fallback.
          credDisplayName = LocalizeUtil.getLocalizedString(credNameRsrcId, credRB, credDisplayName);
          credDescription = LocalizeUtil.getLocalizedString(credDescRsrcId, credRB, credDescription);

          cred =
              new Credential(internalName, credTgtType, credType, isMandatoryCred,
                  credTargetProperty, credDescription, credDisplayName, resourceProviderType,
                  isGenericPwd);

          // Null member types form their own group. A new list is started on the first row, or
          // when the previous row had a non-null type, and consecutive nulls share it. Example:
          // member types [null, null, "vm"] give {null:[c1, c2], "vm":[c3]}.
          if (memberTypeCurr == null) {
            if (isFirstItem || memberTypePrev != null) // Soln for null, null check
            {
              memberTypePrev = memberTypeCurr;
              credentialsPerMemberType = new ArrayList<Credential>();
              creds.put(memberTypeCurr, credentialsPerMemberType);
            }
          }
          else {
            // A list is started whenever the type differs from the previous row's type. The sort
            // order guarantees that each type's rows arrive together; a type that reappeared later
            // would have its earlier list replaced by put.
            if (!memberTypeCurr.equals(memberTypePrev)) {
              memberTypePrev = memberTypeCurr;
              credentialsPerMemberType = new ArrayList<Credential>();
              creds.put(memberTypeCurr, credentialsPerMemberType);
            }
          }
          // A list always exists here, because on the first row one of the two branches above has
          // created one: either isFirstItem is true, or memberTypePrev is still null and cannot
          // equal a non-null type.
          credentialsPerMemberType.add(cred);
          isFirstItem = false;
        }
      }
    }
    catch (SQLException sqe) {
      throw new CfwException(sqe);
    }
    catch (Exception e) {
      throw new CfwException(e);
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return creds;
  }

  /**
   * Lists the member target types of one provider as Localizable objects, in the order the
   * database returns them, since the query has no ORDER BY. The list is empty when the provider
   * has no member types.
   */
  private List<Localizable> getResourceProviderTypeMemberTypeLocalizables(
      Long resourceProviderTypeId, Connection conn) throws CfwException {

    List<Localizable> memberTgtTypes = new ArrayList<Localizable>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String getMemberTargetTypesSQL =
        " SELECT M.RSRC_PROV_MEMBER_TARGET_TYPE, T.TYPE_DISPLAY_NLSID, T.RESOURCE_BUNDLE, T.TYPE_DISPLAY_NAME " +
        " FROM CFW_RSRC_PROV_MEMBER_TYPES M , GC_TARGET_TYPES T " +
        " WHERE M.RSRC_PROV_TYPE_ID=? AND M.RSRC_PROV_MEMBER_TARGET_TYPE = T.TARGET_TYPE ";

    try {
      Localizable memberTgtType = null;
      String memberTgtTypeName = null;
      String rscID = null;
      String rscBundle = null;
      String defDisplayName = null;
        
      stmt = conn.prepareStatement(getMemberTargetTypesSQL);
      stmt.setLong(1, resourceProviderTypeId);

      rs = stmt.executeQuery();

      if (null != rs) {
        while (rs.next()) {

          memberTgtTypeName = rs.getString(1);

          rscID = rs.getString(2);

          rscBundle = rs.getString(3);

          defDisplayName = rs.getString(4);

          // The Localizable carries the member type name, no description, the target type's bundle
          // and NLS id, no description id, and a label from TargetMetricUtil.
          memberTgtType = LocalizableImpl.getLocalizable(memberTgtTypeName, null, rscBundle, rscID,
        		  null, TargetMetricUtil.getLocalizedTargetTypeLabel(memberTgtTypeName));

          memberTgtTypes.add(memberTgtType);
        }
      }
    }
    catch (SQLException sqe) {
      throw new CfwException(sqe);
    }
    catch (Exception e) {
      throw new CfwException(e);
    }
    finally {
      // The two-argument close releases both the statement and the result set in one call.
      JDBCUtil.close(stmt,rs);
    }

    return memberTgtTypes;
  }


  /**
   * Maps every enabled provider target type to the Localizables of its member types, using one
   * query across all providers. Providers that are not enabled get no key, and providers without
   * member types get no key either, because the inner join yields no row for them. The list order
   * follows database order.
   */
  public Map<String, List<Localizable>> getLocalizedMemberTypes() throws CfwException
  {
    Map<String, List<Localizable>> memberTgtTypes = new HashMap<String, List<Localizable>>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String getMemberTargetTypesSQL =
        " SELECT RP.TARGET_TYPE, M.RSRC_PROV_MEMBER_TARGET_TYPE, T.TYPE_DISPLAY_NLSID, " +
        "T.RESOURCE_BUNDLE, T.TYPE_DISPLAY_NAME " +
        " FROM CFW_RSRC_PROV_TYPES RP, CFW_RSRC_PROV_MEMBER_TYPES M , GC_TARGET_TYPES T " +
        " WHERE M.RSRC_PROV_TYPE_ID=RP.RSRC_PROV_TYPE_ID AND M.RSRC_PROV_MEMBER_TARGET_TYPE = T.TARGET_TYPE ";

    try {
      Localizable memberTgtType = null;
      String memberTgtTypeName = null;
      String rscID = null;
      String rscBundle = null;
      String defDisplayName = null;
      String rsrcProvTgtType = null;
      CfwContext ctx = CfwContext.getContext();

      if (null == ctx) {
        throw new CfwException("Context is not set");
      }

      Connection conn = ctx.getConnection();

      if (null == conn) {
        throw new CfwException("Connection is null");
      }

      stmt = conn.prepareStatement(getMemberTargetTypesSQL);

      rs = stmt.executeQuery();

      if (null != rs) {
        while (rs.next()) {
          rsrcProvTgtType = rs.getString("TARGET_TYPE");
          memberTgtTypeName = rs.getString("RSRC_PROV_MEMBER_TARGET_TYPE");

          rscID = rs.getString("TYPE_DISPLAY_NLSID");

          rscBundle = rs.getString("RESOURCE_BUNDLE");

          defDisplayName = rs.getString("TYPE_DISPLAY_NAME");

          memberTgtType = LocalizableImpl.getLocalizable(memberTgtTypeName, null, rscBundle, rscID,
        		  null, TargetMetricUtil.getLocalizedTargetTypeLabel(memberTgtTypeName));

        	  // The enablement check runs only when a provider has no key yet. For an enabled
        	  // provider it runs once, on its first row. For a provider that is not enabled, no
        	  // key is ever added, so the check runs again on each of its rows and each row is
        	  // dropped.
        	  if(memberTgtTypes.get(rsrcProvTgtType) == null)
        	  {
        		  // only resource provider types that are enabled are returned
        		  if(isResourceProviderTypeEnabled(rsrcProvTgtType)) {
        			  List<Localizable>  tgtTypes = new ArrayList<Localizable>();
        			  tgtTypes.add(memberTgtType);
        			  memberTgtTypes.put(rsrcProvTgtType, tgtTypes);
    			  }
        	  }else {
        		  memberTgtTypes.get(rsrcProvTgtType).add(memberTgtType);
        	  }
        }
      }
    }
    catch (SQLException sqe) {
      throw new CfwException(sqe);
    }
    catch (Exception e) {
      throw new CfwException(e);
    }
    finally {
      JDBCUtil.close(stmt,rs);
    }

    return memberTgtTypes;
  }

  /**
   * Groups the provider's placement constraints by member target type. The rules match the
   * credentials grouping, with iteratorCount == 1 marking the first row, and constraints not tied
   * to a member type are stored under a null key.
   */
  private Map<String, List<PlacementConstraint>> getResourceProviderTypeConstraints(
      Long resourceProviderTypeGuid, Connection conn) throws CfwException {
    Map<String, List<PlacementConstraint>> cnsts =
        new HashMap<String, List<PlacementConstraint>>();
    List<PlacementConstraint> cnstsPerMemberType = null;

    PlacementConstraint cnst = null;

    PreparedStatement stmt = null;
    ResultSet rs = null;

    String getRsrcProvTypeCnstsSQL =
        "SELECT cnst.NAME, cnst.VALUE_TYPE,  cnst.VALUE,cnst.OPERATOR, cnst.RSRC_PROV_TYPE_PCMNT_CNST_ID, " +
        " metadata.DEFAULT_NAME,metadata.DEFAULT_DESCRIPTION,member_types.RSRC_PROV_MEMBER_TARGET_TYPE," +
        "metadata.RESOURCE_BUNDLE,metadata.NAME_RSRC_ID,metadata.DESC_RSRC_ID " +
        " FROM CFW_RSRC_PROV_TYPE_PCMNT_CNSTS cnst, CFW_ENTITY_METADATA metadata, CFW_RSRC_PROV_MEMBER_TYPES member_types " +
        " WHERE cnst.RSRC_PROV_TYPE_ID=?  AND " +
        " cnst.METADATA_ID=metadata.ENTITY_METADATA_ID AND  cnst.MEM_TGT_TYPE_ID=member_types.MEMBER_TYPE_ID(+)  ORDER BY RSRC_PROV_MEMBER_TARGET_TYPE ";

    try {
      LocalizableString cnstDefaultDisplayName = null;
      LocalizableString cnstDefaultDescription = null;
      String memberTypeCurr = null;
      String memberTypePrev = null;

      int iteratorCount = 0;

      stmt = conn.prepareStatement(getRsrcProvTypeCnstsSQL);
      stmt.setLong(1, resourceProviderTypeGuid);
      rs = stmt.executeQuery();

      if (null != rs) {
        while (rs.next()) {
          String cnstName = rs.getString(1);
          String cnstValueType = rs.getString(2);
          String cnstValue = rs.getString(3);
          String cnstOperator = rs.getString(4);
          Long cnstId = rs.getLong(5);
          // Both values are reset on each row, so a constraint without labels does not inherit the
          // localized name or description of the row before it.
          cnstDefaultDisplayName = null;
          cnstDefaultDescription = null;

          // The name and description are built only when their default label exists. Both use the
          // same bundle, from column 9, with separate resource ids from columns 10 and 11.
          String cnstDefaultDisplayNameLbl = rs.getString(6);
          String resourceBundle = rs.getString(9);
          if (null != cnstDefaultDisplayNameLbl) {
            String rBNameId = rs.getString(10);
            cnstDefaultDisplayName =
                LocalizableString.getLocalizableString(rBNameId, resourceBundle,
                    cnstDefaultDisplayNameLbl);
          }

          String cnstDefaultDescriptionLbl = rs.getString(7);
          if (null != cnstDefaultDescriptionLbl) {
            String rBDescId = rs.getString(11);
            cnstDefaultDescription =
                LocalizableString.getLocalizableString(rBDescId, resourceBundle,
                    cnstDefaultDescriptionLbl);
          }

          memberTypeCurr = rs.getString(8);
          iteratorCount++;

          // map the stored value type onto the generic value holder
          ValueType vt = null;
          // Upper-casing with Locale.US keeps the case mapping independent of the server's default
          // locale; for example, a Turkish locale would map "i" to a dotted capital. Text that
          // matches no ValueType constant makes valueOf throw, and the generic catch turns that
          // into a CfwException.
          vt = ValueType.valueOf(cnstValueType.toUpperCase(Locale.US));

          // The constraint value is always kept as a String; the ValueType only describes how the
          // value should be read.
          ValueDescriptor<String> placValueDescriptor =
              new ValueDescriptor<String>(cnstName, cnstDefaultDisplayName,
                  cnstDefaultDescription, false, false, null, vt);
          ValueHolder<String> placValueHolder =
              new ValueHolder<String>(placValueDescriptor, cnstValue);
          cnst = new PlacementConstraint(placValueHolder, cnstOperator);
          // Same grouping as for credentials: a null member type starts a new list only on the
          // first row or after a non-null group, and a non-null type starts one whenever it
          // changes.
          if (memberTypeCurr == null) {
            if (iteratorCount == 1 || memberTypePrev != null) // Soln for null, null check
            {
              memberTypePrev = memberTypeCurr;
              cnstsPerMemberType = new ArrayList<PlacementConstraint>();
              cnsts.put(memberTypeCurr, cnstsPerMemberType);
            }
          }
          else {
            if (!memberTypeCurr.equals(memberTypePrev)) {
              memberTypePrev = memberTypeCurr;
              cnstsPerMemberType = new ArrayList<PlacementConstraint>();
              cnsts.put(memberTypeCurr, cnstsPerMemberType);
            }
          }

          cnstsPerMemberType.add(cnst);
        }
      }
    }
    catch (SQLException sqe) {
      throw new CfwException(sqe);
    }
    catch (Exception e) {
      throw new CfwException(e);
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return cnsts;
  }

  /**
   * Returns the characteristics of an enabled provider type, or null when the type is not enabled.
   * A null id is passed so the helper resolves the id from the target type name. A missing context
   * or connection raises localized messages rather than the plain text used elsewhere in this
   * class.
   */
  @Override
  public List<Characteristic> getCharacteristics(String rsrcTargetType) throws CfwException {
    if (isResourceProviderTypeEnabled(rsrcTargetType)) {
      CfwContext ctx = CfwContext.getContext();
      if (null != ctx) {
        Connection conn = ctx.getConnection();
        if (null != conn) {
          return getResourceProviderTypeCharacteristics(null, rsrcTargetType, conn);
        }
        else {
          throw new CfwException(
              CfwCoreModelUtil.getLocalizedString("CFW_DB_ERROR"));
        }
      }
      else {
        throw new CfwException(
            CfwCoreModelUtil.getLocalizedString("CFW_CONTEXT_ERROR"));
      }
    }

    return null;
  }

  private List<Characteristic> getResourceProviderTypeCharacteristics(Long resourceProviderTypeGuid,
      String resourceProviderType, Connection conn) throws CfwException {
    // When CfwCorePojoUtil.isEmpty reports the id as present, it is used directly. Otherwise the
    // id is resolved by target type name, and a null result from that lookup is passed on
    // unchanged.
    if (!CfwCorePojoUtil.isEmpty(resourceProviderTypeGuid))
      return CharacteristicUtil.getEntityCharacteristics(CfwEntityType.RESOURCE_PROVIDER_TYPE,
          resourceProviderTypeGuid, false);
    return CharacteristicUtil.getEntityCharacteristics(CfwEntityType.RESOURCE_PROVIDER_TYPE,
        getResourceProviderTypeGuid(resourceProviderType), false);
  }

  /**
   * Lists lightweight provider types, without member types, constraints, characteristics or
   * credentials. The result is null when the query returns no rows at all, and an empty list when
   * rows exist but none is enabled. When the argument is false, infrastructure providers are
   * filtered out in SQL.
   */
  public List<ResourceProviderType> getAllResourceProviderTypes(boolean fetchInfrastructureProviders)
      throws CfwException {

    List<ResourceProviderType> rsrcProvTypes = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    StringBuffer geAllRsrcProvTgtTypesSQL = new StringBuffer(
        " SELECT rsrcProvTypes.RSRC_PROV_TYPE_ID, rsrcProvTypes.ICON, rsrcProvTypes.IS_CREATE_ALLOWED,  " +
            "rsrcProvTypes.TARGET_TYPE, rsrcProvTypes.PARENT_TARGET_TYPE, rsrcProvTypes.IS_INFRASTRUCTURE_PROVIDER, " +
            "rsrcProvTypes.ICON,  rsrcProvTypes.MEMBER_TO_PARENT_MEMBER_ASSOC, rsrcProvTypes.PCMNT_POLICY_NAME, " +
            "rsrcProvTypes.VERSION, rsrcProvTypes.PLUGIN_ID,  tgtTypes.TYPE_DISPLAY_NAME, tgtTypes.TYPE_DISPLAY_NLSID, " +
            "tgtTypes.TYPE_RESOURCE_BUNDLE, rsrcProvTypes.IS_EXISTING_TARGET_ALLOWED, rsrcProvTypes.VIRTUAL_MACHINE_ADAPTER " +
            " FROM CFW_RSRC_PROV_TYPES rsrcProvTypes, MGMT_TARGET_TYPES tgtTypes " +
            " WHERE rsrcProvTypes.TARGET_TYPE=tgtTypes.TARGET_TYPE ");

    // The appended clause is a fixed literal with no bind parameter, so the statement needs no
    // setter call.
    if (!fetchInfrastructureProviders)
      geAllRsrcProvTgtTypesSQL.append(" and rsrcProvTypes.IS_INFRASTRUCTURE_PROVIDER = 0 ");

    try {
      if (null == CfwContext.getContext()) {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }

      if (null == CfwContext.getContext().getConnection()) {
        LOGGER.warning("Connection is null");
        throw new CfwException("Connection is null");
      }

      stmt =
          CfwContext.getContext().getConnection()
          .prepareStatement(geAllRsrcProvTgtTypesSQL.toString());

      rs = stmt.executeQuery();

      if (null != rs) {
        while (rs.next()) {
          if (null == rsrcProvTypes) {
            rsrcProvTypes = new ArrayList<ResourceProviderType>();
          }

          Long rsrcProvId = rs.getLong(1);
          String targetType = rs.getString("TARGET_TYPE");
          // Unlike getResourceProviderType, the label here comes from TargetMetricUtil first, and
          // the stored TYPE_DISPLAY_NAME is used only when that label is null or empty.
          String displayableTargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
          if (null == displayableTargetType || "".equals(displayableTargetType)) {
            displayableTargetType = rs.getString("TYPE_DISPLAY_NAME");
          }
          // These flags are true only for the value 1. Any other stored number, including a SQL
          // NULL read as 0, gives false.
          boolean isCreateAllowed = (rs.getInt("IS_CREATE_ALLOWED") == 1);
          boolean isInfrastructure = (rs.getInt("IS_INFRASTRUCTURE_PROVIDER") == 1);
          String parentTgtType = rs.getString("PARENT_TARGET_TYPE");
          String memberToParentMemberAssoc = rs.getString("MEMBER_TO_PARENT_MEMBER_ASSOC");
          String pcmntPolicy = rs.getString("PCMNT_POLICY_NAME");
          float version = rs.getFloat("VERSION");
          String pluginId = rs.getString("PLUGIN_ID");
          String icon = rs.getString("ICON");
          boolean isExistingTargetAllowed = (rs.getInt("IS_EXISTING_TARGET_ALLOWED") == 1);
          boolean virtualMachineAdapter = rs.getBoolean("VIRTUAL_MACHINE_ADAPTER");

          // The collection-valued details are passed as null here; callers that need them must
          // call getResourceProviderType for the single type.
          ResourceProviderTypeImpl rsrcProvType =
              new ResourceProviderTypeImpl(targetType,
                  displayableTargetType, null, parentTgtType, memberToParentMemberAssoc, null, null,
                  pcmntPolicy, null, pluginId, version, isInfrastructure, rsrcProvId,
                  isExistingTargetAllowed, virtualMachineAdapter);
          rsrcProvType.setIcon(icon);
          rsrcProvType.setCreateAllowed(isCreateAllowed);

          // The object is built before the enablement check, so types that are not enabled still
          // cost one handler lookup each.
          if (isResourceProviderTypeEnabled(targetType)) {
        	  rsrcProvTypes.add(rsrcProvType);
          }
        }
      }
    }
    catch (SQLException sqe) {
      LOGGER.severe(sqe.getMessage(), sqe);
      throw new CfwException(sqe);
    }
    catch (Exception e) {
      LOGGER.severe(e.getMessage(), e);
      throw new CfwException(e);
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return rsrcProvTypes;
  }

  /**
   * Returns all resource provider types, whether enabled or not.
   */
  public List<CfwEntityInfo> getAllRegisteredResourceProviderTypes() throws CfwException
  {
    // The argument false turns off the enablement filter, so every registered type is listed.
    return getAllResourceProviderEntityTypes(false);
  }

  /**
   * Returns only the enabled resource provider types.
   */
  public List<CfwEntityInfo> getAllResourceProviderTypes() throws CfwException
  {
    // The argument true keeps only the types whose handler reports them as licensed.
    return getAllResourceProviderEntityTypes(true);
  }

  /**
   * Lists provider types as CfwEntityInfo entries carrying the id, target type name and display
   * label. The result is null when the table join returns no rows, and may be an empty list when
   * every row is filtered out.
   */
  private List<CfwEntityInfo> getAllResourceProviderEntityTypes(boolean fetchOnlyEnabledTypes) throws CfwException {

    List<CfwEntityInfo> rsrcProvTypes = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    StringBuffer geAllRsrcProvTgtTypesSQL = new StringBuffer(
        " SELECT rsrcProvTypes.RSRC_PROV_TYPE_ID, rsrcProvTypes.TARGET_TYPE, rsrcProvTypes.ICON, rsrcProvTypes.IS_CREATE_ALLOWED,  " +
            "tgtTypes.TYPE_DISPLAY_NAME, tgtTypes.TYPE_DISPLAY_NLSID, tgtTypes.TYPE_RESOURCE_BUNDLE " +
            " FROM CFW_RSRC_PROV_TYPES rsrcProvTypes, MGMT_TARGET_TYPES tgtTypes " +
            " WHERE rsrcProvTypes.TARGET_TYPE=tgtTypes.TARGET_TYPE ");

    try {
      if (null == CfwContext.getContext()) {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }

      if (null == CfwContext.getContext().getConnection()) {
        LOGGER.warning("Connection is null");
        throw new CfwException("Connection is null");
      }

      stmt =
          CfwContext.getContext().getConnection().prepareStatement(geAllRsrcProvTgtTypesSQL.toString());
      rs = stmt.executeQuery();

      if (null != rs) {
        while (rs.next()) {
          if (null == rsrcProvTypes) {
            rsrcProvTypes = new ArrayList<CfwEntityInfo>();
          }

          Long rsrcProvId = rs.getLong(1);
          String targetType = rs.getString("TARGET_TYPE");
          String displayableTargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
          if (null == displayableTargetType || "".equals(displayableTargetType)) {
            displayableTargetType = rs.getString("TYPE_DISPLAY_NAME");
          }
          // The fourth argument is passed as null, so only the id, target type and label are set
          // on the entry.
          CfwEntityInfo rsrcProvType = new CfwEntityInfoExt(rsrcProvId, targetType, displayableTargetType, null);

          // When the flag is false, the condition holds without calling
          // isResourceProviderTypeEnabled; when the flag is true, each row costs one handler
          // license check.
          if (!fetchOnlyEnabledTypes || (fetchOnlyEnabledTypes && isResourceProviderTypeEnabled(targetType))) {
            rsrcProvTypes.add(rsrcProvType);
          }
        }
      }
    }
    catch (SQLException sqe) {
      LOGGER.severe(sqe.getMessage(), sqe);
      throw new CfwException(sqe);
    }
    catch (Exception e) {
      LOGGER.severe(e.getMessage(), e);
      throw new CfwException(e);
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return rsrcProvTypes;
  }

  /**
   * Returns the target type names of enabled providers, in database order. The result is null when
   * the table is empty, and an empty list when no type is enabled.
   */
  public List<String> getAllResourceProviderTargetTypes() throws CfwException {

    List<String> rsrcProvTgtTypes = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String geAllRsrcProvTgtTypesSQL = "SELECT TARGET_TYPE FROM CFW_RSRC_PROV_TYPES";

    try {
      if (null == CfwContext.getContext()) {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }

      if (null == CfwContext.getContext().getConnection()) {
        LOGGER.warning("Connection is null");
        throw new CfwException("Connection is null");
      }

      stmt =
          CfwContext.getContext().getConnection().prepareStatement(geAllRsrcProvTgtTypesSQL);
      rs = stmt.executeQuery();

      if (null != rs) {
        while (rs.next()) {
          if (null == rsrcProvTgtTypes) {
            rsrcProvTgtTypes = new ArrayList<String>();
          }
          // The column is read twice; both calls return the same value for the current row.
          if (isResourceProviderTypeEnabled(rs.getString(1))) {
        	  rsrcProvTgtTypes.add(rs.getString(1));
          }
        }
      }
    }
    catch (SQLException sqe) {
      LOGGER.severe(sqe.getMessage(), sqe);
      throw new CfwException(sqe);
    }
    catch (Exception e) {
      LOGGER.severe(e.getMessage(), e);
      throw new CfwException(e);
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return rsrcProvTgtTypes;
  }

  /**
   * Returns the member target types of an enabled provider, or null when the provider is not
   * enabled. The result is an empty list when the provider has no member types. The subquery is
   * compared with "=", so more than one provider row for the same target type would make the query
   * fail, and that error is wrapped into a CfwException.
   */
  public List<String> getResourceProviderMemberTargetTypes(String rpTargetType) throws CfwException {

	  if (isResourceProviderTypeEnabled(rpTargetType)) {
		    List<String> memberTargetTypeList = new ArrayList<String>();

		    PreparedStatement stmt = null;
		    ResultSet rs = null;
		    String query = "select RSRC_PROV_MEMBER_TARGET_TYPE from CFW_RSRC_PROV_MEMBER_TYPES where RSRC_PROV_TYPE_ID"
		    		+ " = (select RSRC_PROV_TYPE_ID from CFW_RSRC_PROV_TYPES where TARGET_TYPE=?)";
		    try
		    {
		    	if (null == CfwContext.getContext()) {
		    		LOGGER.warning("Context is not set");
		    		throw new CfwException("Context is not set");
		    	} else if (null == CfwContext.getContext().getConnection()) {
		    		LOGGER.warning("Connection is null");
		    		throw new CfwException("Connection is null");
		    	}

		    	stmt = CfwContext.getContext().getConnection().prepareStatement(query);

		    	stmt.setString(1, rpTargetType);
		    	rs = stmt.executeQuery();

		    	if (null != rs) {
		    		while (rs.next()) {
		    			String memberType = rs.getString(1);

		    			// Rows with a null member type are skipped, so the list holds only
		    			// non-null names.
		    			if (memberType != null) {
		    				memberTargetTypeList.add(memberType);
		    			}
		    		}
		    	}
		    }
		    catch (SQLException sqe)
		    {
		    	// Failures are logged at info level here, while the list methods above log at
		    	// severe.
		    	LOGGER.info(sqe.getMessage(), sqe);
		    	throw new CfwException(sqe);
		    }
		    catch (Exception e)
		    {
		    	LOGGER.info(e.getMessage(), e);
		    	throw new CfwException(e);
		    }
		    finally
		    {
		    	JDBCUtil.close(rs);
		    	JDBCUtil.close(stmt);
		    }
		    return memberTargetTypeList;
	  }
	  return null;
  }

  /**
   * Returns the names of entities that are association destinations of any instance of the given
   * provider type, through associations of the given type. The query goes from the provider type
   * to its instances in cfw_rsrc_prov_insts, then to gc_assoc_instances rows whose source is one
   * of those instances, and then to the names of the destination entities. The result is null when
   * the type is not enabled.
   */
  @Override
  public List<String> getUsedResourceProviderMembers(String targetType, String assocType) throws CfwException {
	  if (isResourceProviderTypeEnabled(targetType)) {
		    String sql = "  select entity_name from gc_manageable_entities where entity_guid in (" +
		        "    select  dest_me_guid from gc_assoc_instances where " +
		        "        source_me_guid in (" +
		        "           select target_guid from cfw_rsrc_prov_insts  where rsrc_prov_type_id in " +
		        "           (select rsrc_prov_type_id from cfw_rsrc_prov_types where  target_type=?) " +
		        "           and assoc_type=? " +
		        "     ) )";

		    PreparedStatement stmt = null;
		    ResultSet rs = null;
		    List<String> targets = new ArrayList<String>();

		    try {
		      Connection conn = CfwContext.getContext().getConnection();
		      stmt = conn.prepareStatement(sql);
		      stmt.setString(1, targetType);
		      stmt.setString(2, assocType);
		      rs = stmt.executeQuery();
		      // There is no null check on the result set in this method; each destination name is
		      // added as returned, including null names.
		      while (rs.next()) {
		        String entity_name = rs.getString(1);
		        targets.add(entity_name);
		      }
		    }
		    catch (SQLException sqe) {
		      LOGGER.warning(sqe.getMessage(), sqe);
		      throw new CfwException(sqe);
		    }
		    catch (Exception e) {
		      LOGGER.warning(e.getMessage(), e);
		      throw new CfwException(e);
		    }
		    finally {
		      JDBCUtil.close(rs);
		      JDBCUtil.close(stmt);
		    }

		    return targets;
	  }
	  return null;
  }

  /**
   * Reports whether an enabled provider type is an infrastructure provider. The result is false
   * when no row matches or when the stored flag is anything other than 1.
   */
  @Override
  public boolean isInfrastructureResourceProvider(String targetType) throws CfwException
  {
	  if (isResourceProviderTypeEnabled(targetType)) {
		    PreparedStatement stmt = null;
		    ResultSet rs = null;
		    boolean isInfrastructureProvider = false;
		    String checkInfraRsrcProvSQL =
		        " SELECT IS_INFRASTRUCTURE_PROVIDER  FROM CFW_RSRC_PROV_TYPES RPT " +
		            " WHERE  RPT.TARGET_TYPE=? ";
		    try {
		      CfwContext ctx = CfwContext.getContext();

		      if (null == ctx) {
		        throw new CfwException("Context is not set");
		      }

		      Connection conn = ctx.getConnection();

		      if (null == conn) {
		        throw new CfwException("Connection is null");
		      }

		      stmt = conn.prepareStatement(checkInfraRsrcProvSQL);
		      stmt.setString(1, targetType);

		      rs = stmt.executeQuery();
		      if (null != rs) {
		        while (rs.next()) {
		          isInfrastructureProvider = (rs.getInt("IS_INFRASTRUCTURE_PROVIDER") == 1);
		        }
		      }
		    }
		    catch (SQLException sqe) {
		      LOGGER.warning(sqe.getMessage(), sqe);
		      throw new CfwException(sqe);
		    }
		    catch (Exception e) {
		      LOGGER.warning(e.getMessage(), e);
		      throw new CfwException(e);
		    }
		    finally {
		      JDBCUtil.close(rs);
		      JDBCUtil.close(stmt);
		    }
		    return isInfrastructureProvider;
	  }
	  // Unlike the other lookups, a type that is not enabled produces an exception here instead of
	  // null or false.
	  throw new CfwException("Resource provider type is not licensed and cann't be used");
  }

  public List<CfwCloudMetric> getCloudMetrics(String targetType) throws CfwException
  {
    if (isResourceProviderTypeEnabled(targetType)) {
      // Metric lookup is delegated to CfwMetricUtils with the fixed category "ResourceProvider";
      // the result is null when the type is not enabled.
      return CfwMetricUtils.getCloudMetrics(targetType, "ResourceProvider");
    }

    return null;
  }

  /**
   * Maps each member target type of the provider to the name of its provider-to-member
   * association. A member type that appears twice keeps the association from the later row, and
   * the map is empty when there are no member types.
   */
  private Map<String, String> fetchProvToMemberAssocs(Long rsrcProvId, Connection conn) throws CfwException {
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  Map<String, String> provToMemberAssocs = new HashMap<String, String>();
	  String memberToProvAssocsSQL =
              "SELECT  RSRC_PROV_MEMBER_TARGET_TYPE, RSRC_PROV_TO_MEMBER_ASSOC " +
              " FROM CFW_RSRC_PROV_MEMBER_TYPES WHERE RSRC_PROV_TYPE_ID=? ";


	  try {
          stmt = conn.prepareStatement(memberToProvAssocsSQL);
          stmt.setLong(1, rsrcProvId);
          rs = stmt.executeQuery();

          if (null != rs) {
        	  while (rs.next()) {
        		  provToMemberAssocs.put(rs.getString(1), rs.getString(2));
        	  }
          }
      }
      catch (SQLException sqe) {
          throw new CfwException(sqe);
      }
      catch (Exception e) {
          throw new CfwException(e);
      }
      finally {
          JDBCUtil.close(stmt, rs);
      }

      return provToMemberAssocs;
  }

  /**
   * Maps each enabled parent provider type to the types that declare it as their parent, and skips
   * rows with no parent. Example: with rows (P,A) and (P,B) and P enabled, A creates the entry
   * {P:[A]} without its own enablement check, while B is added only if B is enabled. A parent that
   * is not enabled gets no entry and is checked again on each of its rows.
   */
  public Map<String, List<String>> getDependentResourceProviderTypes() throws CfwException {
  	PreparedStatement stmt = null;
    ResultSet rs = null;

    Map<String, List<String>> dependentProviderTypes = new HashMap<String, List<String>>();

    String dependentProviderTypesSQL = "SELECT PARENT_TARGET_TYPE, TARGET_TYPE FROM CFW_RSRC_PROV_TYPES WHERE PARENT_TARGET_TYPE IS NOT NULL";

    try {
    	CfwContext ctx = CfwContext.getContext();

    	if (null == ctx) {
    		throw new CfwException("Context is not set");
    	}

    	Connection conn = ctx.getConnection();

    	if (null == conn) {
    		throw new CfwException("Connection is null");
    	}

    	stmt = conn.prepareStatement(dependentProviderTypesSQL);

    	rs = stmt.executeQuery();

    	if (null != rs) {
    		while (rs.next()) {
                    String parentTgtType = rs.getString("PARENT_TARGET_TYPE");
    			String dependentTargetType = rs.getString("TARGET_TYPE");

    			/*
                         * Return parent/dependent provider type only if it is enabled
                         */
    			if (dependentProviderTypes.get(parentTgtType) == null) {
    				if (isResourceProviderTypeEnabled(parentTgtType)) {
    					List<String> tgtTypes = new ArrayList<String>();
    					tgtTypes.add(dependentTargetType);
    					dependentProviderTypes.put(parentTgtType, tgtTypes);
    				}
    			} else {
    				if (isResourceProviderTypeEnabled(dependentTargetType)) {
    					dependentProviderTypes.get(parentTgtType).add(
                            dependentTargetType);
    				}
    			}
    		}
    	}
    } catch (SQLException sqe) {
    	throw new CfwException(sqe);
    } catch (Exception e) {
    	throw new CfwException(e);
    } finally {
    	JDBCUtil.close(stmt, rs);
    }

    return dependentProviderTypes;
  }

  /**
   * Lists the service type and family pairs mapped to an enabled provider type. The result is an
   * empty list when none are mapped, and null when the type is not enabled.
   */
  public List<ServiceArtifact> getAssociatedServiceArtifacts(String resourceProviderType) throws CfwException
  {
	  if (isResourceProviderTypeEnabled(resourceProviderType)) {
		    PreparedStatement stmt = null;
		    ResultSet rs = null;
		    List<ServiceArtifact> associatedServiceArtifacts = new ArrayList<ServiceArtifact>();
		    String associatedServiceArtifactsSQL =
		        " select type.name as SERVICE_TYPE, family.name as SERVICE_FAMILY " +
		            " from CFW_SERVICE_TYPES type, CFW_SERVICE_FAMILIES family, CFW_RSRC_PROV_TYPES rsrcProvType, CFW_SERVICE_RSRC_PROV_MAPPING mapping " +
		            " where rsrcProvType.target_type=? " +
		            " AND type.SERVICE_TYPE_ID = mapping.SERVICE_TYPE_ID " +
		            " AND mapping.RSRC_PROV_TYPE_ID = rsrcProvType.RSRC_PROV_TYPE_ID " +
		            " AND type.FAMILY_ID = family.FAMILY_ID ";

		    try {
		      CfwContext ctx = CfwContext.getContext();

		      // The context is checked through isContextSet rather than by testing the reference
		      // fetched above; the reference is used only after this check passes.
		      if (!CfwContext.isContextSet()) {
		        throw new CfwException("Context is not set");
		      }

		      Connection conn = ctx.getConnection();

		      if (null == conn) {
		        throw new CfwException("Connection is null");
		      }

		      stmt = conn.prepareStatement(associatedServiceArtifactsSQL);
		      stmt.setString(1, resourceProviderType);

		      rs = stmt.executeQuery();
		      if (null != rs) {
		        while (rs.next()) {
		          String serviceType = rs.getString("SERVICE_TYPE");
		          String serviceFamily = rs.getString("SERVICE_FAMILY");
		          ServiceArtifact artifact = new ServiceArtifactImpl(serviceFamily, serviceType);
		          associatedServiceArtifacts.add(artifact);
		        }
		      }
		    }
		    catch (SQLException sqe) {
		      throw new CfwException(sqe);
		    }
		    catch (Exception e) {
		      throw new CfwException(e);
		    }
		    finally {
		      JDBCUtil.close(stmt, rs);
		    }
		    return associatedServiceArtifacts;
	  }
	  return null;
  }

  /**
   * Enablement means that the handler registered for the provider type reports the type as
   * licensed. The handler is looked up on every call, so the loops above that call this per row
   * repeat the lookup for each row.
   */
  @Override
  public boolean isResourceProviderTypeEnabled(String rsrcProvType) throws CfwException
  {
    AbstractResourceProviderHandler handler = (AbstractResourceProviderHandler)CfwCorePojoUtil.getHandler(CfwEntityType.RESOURCE_PROVIDER, rsrcProvType);
    return handler.isLicensed(rsrcProvType);
  }

	public MemberVMConfigPurposeDefinition getMemberVirtualMachineConfigurations(String targetType)
			throws CfwException {
		// A null member type means that purposes are loaded for every member type of the provider.
		return getMemberVirtualMachineConfigurations(targetType, null);
	}

	/**
	 * Builds the VM configuration purposes of a provider type. The two helpers fill six maps keyed
	 * by member type: the single-instance maps go into the single-instance definition, and the
	 * cluster and shared maps go into the cluster definition. No enablement check is made here,
	 * and every failure, including a CfwException from a helper, is wrapped into a new
	 * CfwException.
	 */
	@Override
	public MemberVMConfigPurposeDefinition getMemberVirtualMachineConfigurations(String targetType, String memberType)
			throws CfwException {
		MemberVMConfigPurposeDefinition defn = new MemberVMConfigPurposeDefinition();

		try {
			CfwContext ctx = CfwContext.getContext();

			// Get the context and connection object.
			if (!CfwContext.isContextSet()) {
				throw new CfwException("Context is not set");
			}

			Connection conn = ctx.getConnection();
			if (null == conn) {
				throw new CfwException("Connection is null");
			}

			Map<String, List<VMConfigElementPurposeDefinition>> singleInstanceNetworkDefns = new HashMap<String, List<VMConfigElementPurposeDefinition>>();
			Map<String, List<VMConfigElementPurposeDefinition>> clusterNetworkDefns = new HashMap<String, List<VMConfigElementPurposeDefinition>>();
			Map<String, List<VMConfigElementPurposeDefinition>> sharedNetworkDefns = new HashMap<String, List<VMConfigElementPurposeDefinition>>();
			Map<String, List<VMConfigElementPurposeDefinition>> singleInstanceStorageDefns = new HashMap<String, List<VMConfigElementPurposeDefinition>>();
			Map<String, List<VMConfigElementPurposeDefinition>> clusterStorageDefns = new HashMap<String, List<VMConfigElementPurposeDefinition>>();
			Map<String, List<VMConfigElementPurposeDefinition>> sharedStorageDefns = new HashMap<String, List<VMConfigElementPurposeDefinition>>();

			// Get all network purpose defns.
			getNetworkPurposeDefns(conn, targetType, memberType, singleInstanceNetworkDefns, clusterNetworkDefns,
					sharedNetworkDefns);

			// Get all storage purpose defns.
			getStoragePurposeDefns(conn, targetType, memberType, singleInstanceStorageDefns, clusterStorageDefns,
					sharedStorageDefns);

			SingleInstanceVMConfigPurposeDefinition siVMConfig = new SingleInstanceVMConfigPurposeDefinition();
			siVMConfig.setNetworkPurposeDefns(singleInstanceNetworkDefns);
			siVMConfig.setStoragePurposeDefns(singleInstanceStorageDefns);

			ClusterVMConfigPurposeDefinition clusterVMConfig = new ClusterVMConfigPurposeDefinition();
			clusterVMConfig.setNetworkPurposeDefns(clusterNetworkDefns);
			clusterVMConfig.setStoragePurposeDefns(clusterStorageDefns);
			clusterVMConfig.setSharedNetworkPurposeDefns(sharedNetworkDefns);
			clusterVMConfig.setSharedStoragePurposeDefns(sharedStorageDefns);

			defn.setSingleInstanceVMConfigPurposeDefinition(siVMConfig);
			defn.setClusterVMConfigPurposeDefinition(clusterVMConfig);
		} catch (Exception e) {
			throw new CfwException(e);
		}

		return defn;
	}

	/**
	 * Fills the three network purpose maps from one query, ordered by member type id. Each
	 * definition goes into exactly one list: shared takes precedence over cluster, and cluster
	 * over single-instance. After the query, an empty single-instance or cluster map is seeded
	 * with member types, and each member type whose list is still empty gets a default network
	 * purpose.
	 */
	private void getNetworkPurposeDefns(
			Connection conn,
			String targetType,
			String memberType,
			Map<String, List<VMConfigElementPurposeDefinition>> singleInstancNetworkPurposeDefns,
			Map<String, List<VMConfigElementPurposeDefinition>> clusterNetworkPurposeDefns,
			Map<String, List<VMConfigElementPurposeDefinition>> sharedNetworkPurposeDefns)
			throws CfwException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		VMConfigElementPurposeDefinition networkDef = null;
		List<VMConfigElementPurposeDefinition> singleInstanceNetworkDefs = null;
		List<VMConfigElementPurposeDefinition> clusterNetworkDefs = null;
		List<VMConfigElementPurposeDefinition> sharedNetworkDefs = null;
		String name = null;
		Localizable display = null;
		String lastMemberType = null;
		String l_memberType = null;
		Network.NetworkType type = null;

		StringBuilder sql = new StringBuilder();

		sql.append("select def.purpose_id, def.name, def.default_name, def.default_description, def.isdlf, def.resource_bundle, def.name_rsrc_id, ");
		sql.append("def.desc_rsrc_id,def.subsystem, def.is_config_while_prov, def.network_type, def.is_cluster,"
				+ "mem.rsrc_prov_member_target_type, def.is_shared ");
		sql.append("from cfw_rsrc_prov_types rpt, cfw_rsrc_prov_member_types mem, cfw_rsrc_prov_mem_ntwk_def def ");
		sql.append("where rpt.rsrc_prov_type_id = mem.rsrc_prov_type_id ");
		sql.append("and mem.member_type_id = def.member_type_id ");
		sql.append("and rpt.target_type = ? ");

		// The member type filter adds a second bind parameter, and it must stay in step with the
		// setString call below.
		if (memberType != null) {
			sql.append("and mem.rsrc_prov_member_target_type = ? ");
		}

		sql.append("order by def.member_type_id");

		try {
			if (null == conn) {
				throw new CfwException("Connection is null");
			}

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, targetType);

			if (memberType != null) {
				stmt.setString(2, memberType);
			}

			rs = stmt.executeQuery();

			if (null != rs) {
				while (rs.next()) {
					l_memberType = rs.getString("rsrc_prov_member_target_type");

					// New lists are started for all three maps on the first row and whenever the
					// member type name changes, ignoring case. Rows are ordered by member type id,
					// so each member type's rows arrive together.
					if ((lastMemberType == null)
							|| (!lastMemberType.equalsIgnoreCase(l_memberType))) {
						singleInstanceNetworkDefs = new LinkedList<VMConfigElementPurposeDefinition>();
						clusterNetworkDefs = new LinkedList<VMConfigElementPurposeDefinition>();
						sharedNetworkDefs = new LinkedList<VMConfigElementPurposeDefinition>();
						singleInstancNetworkPurposeDefns.put(l_memberType,
								singleInstanceNetworkDefs);
						clusterNetworkPurposeDefns.put(l_memberType,
								clusterNetworkDefs);
						sharedNetworkPurposeDefns.put(l_memberType,
								sharedNetworkDefs);

						lastMemberType = l_memberType;
					}

					name = rs.getString("name");

					// A DLF-flagged purpose is localized through its subsystem, and any other
					// purpose through its resource bundle. Both paths use the same name and
					// description ids and the same default text.
					if (rs.getInt("isdlf") == 1) {
						display = LocalizableImpl.getLocalizableForDlf(name,
								rs.getString("default_description"),
								rs.getString("subsystem"),
								rs.getString("name_rsrc_id"),
								rs.getString("desc_rsrc_id"),
								rs.getString("default_name"));
					} else {
						display = LocalizableImpl.getLocalizable(name,
								rs.getString("default_description"),
								rs.getString("resource_bundle"),
								rs.getString("name_rsrc_id"),
								rs.getString("desc_rsrc_id"),
								rs.getString("default_name"));
					}

					boolean configAtProvisioning = rs
							.getInt("is_config_while_prov") == 1;
					boolean cluster = rs.getInt("is_cluster") == 1;
					boolean shared = rs.getInt("is_shared") == 1;
					NetworkPurposeDefinition definition = new NetworkPurposeDefinition(
							name, (Localizable) display,
							configAtProvisioning, cluster, shared);

					// Check for network type.
					type = Network.NetworkType.valueOf(rs
							.getString("network_type"));
					// The stored network_type must match a NetworkType constant exactly, because
					// no case folding is applied. Otherwise valueOf throws and the whole
					// configuration lookup fails.
					definition.setNetworkType(type);

					// Example: a row with is_shared=1 and is_cluster=1 goes only to the shared
					// list, and a row with both flags 0 goes to the single-instance list.
					if (shared) {
						sharedNetworkDefs.add(definition);
					} else if (cluster) {
						clusterNetworkDefs.add(definition);
					} else
						singleInstanceNetworkDefs.add(definition);
				}
			}
		} catch (SQLException sqe) {
			throw new CfwException(sqe);
		} catch (Exception e) {
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		// If the resource provider type does not have any network purpose
		// defined, make sure we at
		// least have an empty list create for each member type.
		populateEmptyMap(targetType, memberType,
				singleInstancNetworkPurposeDefns);
		// The shared map is neither seeded nor given defaults, so it holds only the rows actually
		// found and may remain empty.
		populateEmptyMap(targetType, memberType, clusterNetworkPurposeDefns);

		// For all member types that does not have an entry, we will add one
		// "default purpose" network.
		addDefaultNetworkPurpose(singleInstancNetworkPurposeDefns, false);
		// Cluster defaults are built with cluster set to true and single-instance defaults with
		// false. Both run after seeding, so member types added there also receive a default.
		addDefaultNetworkPurpose(clusterNetworkPurposeDefns, true);
	}

	/**
	 * Adds one default network purpose, named "default_purpose" with type ANY, to every member
	 * type whose list is empty. Defaults are configured at provisioning and are not shared.
	 * Example: {vm:[], db:[p1]} becomes {vm:[default], db:[p1]}. A new definition is created per
	 * entry, but all of them share one Localizable label.
	 */
	private void addDefaultNetworkPurpose(
			Map<String, List<VMConfigElementPurposeDefinition>> networkPurposeDefns,
			boolean cluster) {
		Localizable dispName = LocalizableImpl
				.getLocalizable(
						"default_purpose",
						"Default IP",
						"oracle.sysman.cfw.core.model.CfwCorePojoMsg",
						"DEFAULT_NETWORK_IP", "DEFAULT_NETWORK_PURPOSE_DESC",
						"Default IP");

		for (Map.Entry<String, List<VMConfigElementPurposeDefinition>> entry : networkPurposeDefns
				.entrySet()) {
			// For member types that does not have any purposes defined.
			if (entry.getValue().isEmpty()) {
				NetworkPurposeDefinition definition = new NetworkPurposeDefinition(
						"default_purpose",
						dispName, true, cluster, false);
				definition.setNetworkType(Network.NetworkType.ANY);
				entry.getValue().add(definition);
			}
		}
	}

	/**
	 * Storage counterpart of getNetworkPurposeDefns, using the same query shape, grouping,
	 * placement precedence, seeding and defaults. It reads cfw_rsrc_prov_mem_strg_def and
	 * storage_type instead of the network table and network type.
	 */
	private void getStoragePurposeDefns(
			Connection conn,
			String targetType,
			String memberType,
			Map<String, List<VMConfigElementPurposeDefinition>> singleInstanceStoragePurposeDefns,
			Map<String, List<VMConfigElementPurposeDefinition>> clusterStoragePurposeDefns,
			Map<String, List<VMConfigElementPurposeDefinition>> sharedStoragePurposeDefns)
			throws CfwException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		VMConfigElementPurposeDefinition storageDef = null;
		List<VMConfigElementPurposeDefinition> singleInstanceStorageDefs = null;
		List<VMConfigElementPurposeDefinition> clusterStorageDefs = null;
		List<VMConfigElementPurposeDefinition> sharedStorageDefs = null;
		String name = null;
		Localizable display = null;
		String lastMemberType = null;
		String l_memberType = null;
		boolean shared = false;

		StringBuilder sql = new StringBuilder();

		sql.append("select def.purpose_id, def.name, def.default_name, def.default_description, def.isdlf, def.resource_bundle, def.name_rsrc_id, ");
		sql.append("def.desc_rsrc_id,def.subsystem, def.is_config_while_prov, def.storage_type, def.is_cluster,"
				+ "mem.rsrc_prov_member_target_type, def.is_shared  ");
		sql.append("from cfw_rsrc_prov_types rpt, cfw_rsrc_prov_member_types mem, cfw_rsrc_prov_mem_strg_def def ");
		sql.append("where rpt.rsrc_prov_type_id = mem.rsrc_prov_type_id ");
		sql.append("and mem.member_type_id = def.member_type_id ");
		sql.append("and rpt.target_type = ? ");

		if (memberType != null) {
			sql.append("and mem.rsrc_prov_member_target_type = ? ");
		}

		sql.append("order by def.member_type_id");

		try {
			if (null == conn) {
				throw new CfwException("Connection is null");
			}

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, targetType);

			if (memberType != null) {
				stmt.setString(2, memberType);
			}

			rs = stmt.executeQuery();

			if (null != rs) {
				while (rs.next()) {
					// The grouping key is the member type name, compared case-insensitively with
					// the previous row's name. Rows sharing a member type id are contiguous
					// because of the ORDER BY.
					l_memberType = rs.getString("rsrc_prov_member_target_type");

					if ((lastMemberType == null)
							|| (!lastMemberType.equalsIgnoreCase(l_memberType))) {
						singleInstanceStorageDefs = new LinkedList<VMConfigElementPurposeDefinition>();
						clusterStorageDefs = new LinkedList<VMConfigElementPurposeDefinition>();
						sharedStorageDefs = new LinkedList<VMConfigElementPurposeDefinition>();
						singleInstanceStoragePurposeDefns.put(l_memberType,
								singleInstanceStorageDefs);
						clusterStoragePurposeDefns.put(l_memberType,
								clusterStorageDefs);
						sharedStoragePurposeDefns.put(l_memberType,
								sharedStorageDefs);

						lastMemberType = l_memberType;
					}

					name = rs.getString("name");

					// Use the DLF lookup when the purpose is flagged as DLF.
					if (rs.getInt("isdlf") == 1) {
						display = LocalizableImpl.getLocalizableForDlf(name,
								rs.getString("default_description"),
								rs.getString("subsystem"),
								rs.getString("name_rsrc_id"),
								rs.getString("desc_rsrc_id"),
								rs.getString("default_name"));
					} else {
						display = LocalizableImpl.getLocalizable(name,
								rs.getString("default_description"),
								rs.getString("resource_bundle"),
								rs.getString("name_rsrc_id"),
								rs.getString("desc_rsrc_id"),
								rs.getString("default_name"));
					}

					// Check for storage type.
					StorageType type = StorageType.valueOf(rs
							.getString("storage_type"));
					boolean configAtProvisioning = rs
							.getInt("is_config_while_prov") == 1;
					shared = rs.getInt("is_shared") == 1;
					boolean cluster = rs.getInt("is_cluster") == 1;
					StoragePurposeDefinition definition = new StoragePurposeDefinition(
							name, (Localizable) display,
							configAtProvisioning, cluster,shared);
					// The stored storage_type must match a StorageType constant exactly. It is
					// parsed before the definition is built, so an unknown value fails the whole
					// lookup before any flags are read.
					definition.setStorageType(type);

					// The shared flag takes precedence over the cluster flag, exactly as for
					// network purposes.
					if (shared) {
						sharedStorageDefs.add(definition);
					} else if (cluster) {
						clusterStorageDefs.add(definition);
					} else
						singleInstanceStorageDefs.add(definition);
				}
			}
		} catch (SQLException sqe) {
			throw new CfwException(sqe);
		} catch (Exception e) {
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		// If the resource provider type does not have any storage purpose
		// defined, make sure we at
		// least have an empty list create for each member type.
		populateEmptyMap(targetType, memberType,
				singleInstanceStoragePurposeDefns);
		// As with networks, only the single-instance and cluster storage maps are seeded with
		// member types and given defaults.
		populateEmptyMap(targetType, memberType, clusterStoragePurposeDefns);

		// For all member types that does not have an entry, we will add one
		// "default purpose" storage.
		addDefaultStoragePurpose(singleInstanceStoragePurposeDefns, false);
		// Member types left empty after seeding receive an "Additional Storage" default purpose,
		// flagged as cluster only in the cluster map.
		addDefaultStoragePurpose(clusterStoragePurposeDefns, true);
	}

	private void addDefaultStoragePurpose(
			Map<String, List<VMConfigElementPurposeDefinition>> storagePurposeDefns,
			boolean cluster) {
		// Builds the label once, from the CfwCorePojoMsg bundle with "Additional Storage" as its
		// default text. Every default StoragePurposeDefinition created below shares it and is
		// given the type ANY.
		Localizable dispName = LocalizableImpl
				.getLocalizable(
						"default_purpose",
						"Additional Storage",
						"oracle.sysman.cfw.core.model.CfwCorePojoMsg",
						"DEFAULT_ADD_STORAGE", "DEFAULT_STORAGE_PURPOSE_DESC",
						"Additional Storage");

		for (Map.Entry<String, List<VMConfigElementPurposeDefinition>> entry : storagePurposeDefns
				.entrySet()) {
			// For member types that does not have any purposes defined.
			if (entry.getValue().isEmpty()) {
				StoragePurposeDefinition definition = new StoragePurposeDefinition(
						"default_purpose",
						dispName, true, cluster, false);
				definition.setStorageType(StorageType.ANY);
				entry.getValue().add(definition);
			}
		}
	}

	/*
	 * Ensures an empty purpose list exists for each member type when no
	 * purposes were found.
	 */
	private void populateEmptyMap(String targetType, String memberType,
			Map<String, List<VMConfigElementPurposeDefinition>> purposeDefns)
			throws CfwException {
		
		// Seeding happens only when the query returned no rows for any member type. If even one
		// member type had purposes, the others get no key and so receive no default. Example: with
		// member types vm and db and rows only for vm, the map contains just vm.
		if (purposeDefns.isEmpty()) {if (memberType == null) {
				// This call applies the enablement check again. For a provider that is not enabled
				// it returns null, the map stays empty, and no defaults are added.
				List<String> memberTypes = getResourceProviderMemberTargetTypes(targetType);
			
	
			if ((memberTypes != null) && (!memberTypes.isEmpty())) {
					for (String memType : memberTypes) {
						purposeDefns.put(memType, new LinkedList<VMConfigElementPurposeDefinition>());
					}
				}
			} else {
				// When a member type was requested, only that key is seeded, without checking that
				// the provider actually has this member type.
				purposeDefns.put(memberType, new LinkedList<VMConfigElementPurposeDefinition>());
			}
		}
	}
	
}
