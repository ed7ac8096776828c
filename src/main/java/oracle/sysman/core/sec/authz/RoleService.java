/*
 * Reads roles and their grants for the signed-in user, and grants or revokes roles for users. Each
 * read method works on a copy of the caller's criteria, adds the current user and role filters,
 * and passes the copy to a RoleRepository. The sub-resource lookups first resolve the role through
 * getRole unless a role is passed in. getPrivilegeGrants attaches the secured objects to each
 * grant, and getSecureResourcesForPriv sorts and pages them in memory, saving the unpaged count in
 * a field. The grant and revoke methods pair a repository change with OPSS policy store calls on
 * one connection and commit only if every OPSS call succeeded.
 */
package oracle.sysman.core.sec.authz;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.sec.authz.filters.GranteeQueryCriteria;
import oracle.sysman.core.sec.authz.filters.PrivGrantQueryCriteria;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.ResourceQueryCriteria;
import oracle.sysman.core.sec.authz.filters.RoleGrantQueryCriteria;
import oracle.sysman.core.sec.authz.filters.RoleQueryCriteria;
import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil;
import oracle.sysman.core.sec.authz.pojos.GranteeModel;
import oracle.sysman.core.sec.authz.pojos.PrivilegeGrantModel;
import oracle.sysman.core.sec.authz.pojos.RoleDataForGrantee;
import oracle.sysman.core.sec.authz.pojos.RoleGrantModel;
import oracle.sysman.core.sec.authz.pojos.RoleModel;
import oracle.sysman.core.sec.authz.pojos.SecResourceModel;
import oracle.sysman.core.sec.authz.ui.SecureResource;
import oracle.sysman.core.sec.authz.ui.SecureResourceModel;
import oracle.sysman.core.sec.authz.ui.SecureResourcePermission;
import oracle.sysman.core.sec.authz.ui.SecureResourceTypeInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.eml.admin.rep.AdminUtil;

public class RoleService {

    /**
     * One repository per service instance, shared by every query and update method below.
     */
    RoleRepository repository = new RoleRepository();

    /**
     * Role kinds keyed by the number given to each constant; those numbers are what getRoles and
     * getRole pass to the repository as role-type filters.
     */
    public static enum RoleType {
        EM_ROLE(1), OUT_OF_BOX_ROLE(2), EM_EXTERNAL_ROLE(3), TENANT_ANONYMOUS_ROLE(5), TENANT_PUBLIC_ROLE(6);

        private int value;
        /**
         * Raw map from the boxed constructor value to its constant, filled once by the static
         * block below.
         */
        private static Map map = new HashMap();

        RoleType(int value) {
            this.value = value;
        }

        static {
            // Keys are the boxed constructor values (1, 2, 3, 5, 6), not ordinals, so valueOf(int)
            // looks up by those values.
            for (RoleType roleType : RoleType.values()) {
                map.put(roleType.value, roleType);
            }
        }

        /**
         * Returns null for any number with no constant, for example 4 or 0.
         */
        public static RoleType valueOf(int roleType) {
            return (RoleType) map.get(roleType);
        }

        public int getValue() {
            return value;
        }

        /**
         * Collects each constant's ordinal position (0 to 4), not its constructor value;
         * TENANT_PUBLIC_ROLE, for instance, yields 4 rather than 6.
         */
        public static List<Integer> toList(EnumSet<RoleType> roleTypes) {
            return roleTypes.stream().map(e -> new Integer(e.ordinal())).collect(Collectors.toList());
        }
    }

    /**
     * Names of the optional parts that getRole can expand; each subResource string equals the
     * constant's name.
     */
    public enum RoleSubResourceType {
        roleGrants("roleGrants"), privilegeGrants("privilegeGrants"), grantees("grantees");
        public final String subResource;

        RoleSubResourceType(String subResource) {
            this.subResource = subResource;
        }

        /**
         * Keyed by toString(), which for these constants is the plain constant name, so lookups
         * are case-sensitive.
         */
        private static HashMap<String, RoleSubResourceType> rsrcMap = new HashMap<String, RoleSubResourceType>();
        static {
            for (RoleSubResourceType subRsrc : RoleSubResourceType.values()) {
                rsrcMap.put(subRsrc.toString(), subRsrc);
            }
        }

        /**
         * Like RoleType.toList, this yields ordinal positions, here 0 to 2.
         */
        public static List<Integer> toList(EnumSet<RoleSubResourceType> subResources) {
            return subResources.stream().map(e -> new Integer(e.ordinal())).collect(Collectors.toList());
        }

        /**
         * Returns null for null, unknown or differently cased input, such as "RoleGrants".
         */
        public static RoleSubResourceType getObject(String inputStr) {
            return rsrcMap.get(inputStr);
        }
    };

    /**
     * Lists roles visible to the current user, with paging and filters taken from the given
     * criteria.
     */
    public QueryResultData getRoles(RoleQueryCriteria pRoleQryCriteria) {
        // All settings below go onto the object returned by copy(), not onto the criteria the
        // caller passed.
        RoleQueryCriteria roleQryCriteria = pRoleQryCriteria.copy();
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        String currentUser = sc.getEMUser();
        String secClassName = "SYSTEM";
        String privName = "MANAGE_SYSTEM_ROLE";
        // The result tells the repository whether the user holds the system-wide
        // MANAGE_SYSTEM_ROLE privilege, which the repository can use to widen what the user sees.
        Boolean userHavigManageSysRolePriv = EMAuthzService.checkEMPermission(secClassName, privName);
        // TENANT_ANONYMOUS_ROLE (value 5) is left out of this list, so roles of that type are not
        // returned.
        Integer[] roleTypes = { RoleType.EM_ROLE.getValue(), RoleType.OUT_OF_BOX_ROLE.getValue(), RoleType.EM_EXTERNAL_ROLE.getValue(),
                RoleType.TENANT_PUBLIC_ROLE.getValue() };

        roleQryCriteria.setManageSysRolePrivOfUser(
                userHavigManageSysRolePriv);
        roleQryCriteria.setCurrentUserName(currentUser);
        // These four tenant role names are excluded by name, on top of the role-type filter.
        roleQryCriteria.setRolesToExclude(
                new String[] { "EM_TENANT_ADMINISTRATOR", "EM_TENANT_OPERATOR", "EM_TENANT_USER", "EM_TENANT_MANAGER" });
        roleQryCriteria.setRoleTypes(roleTypes);
        // Uses the same filters as getRoles, but fetches a single role and can then fill in its
        // grants and grantees.
        QueryResultData qryResultData = repository.list(roleQryCriteria);
        return qryResultData;
    }

    public RoleModel getRole(RoleQueryCriteria pRoleQryCriteria) {
        RoleQueryCriteria roleQryCriteria = pRoleQryCriteria.copy();
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        String currentUser = sc.getEMUser();
        String secClassName = "SYSTEM";
        String privName = "MANAGE_SYSTEM_ROLE";
        Boolean userHavigManageSysRolePriv = EMAuthzService.checkEMPermission(secClassName, privName);
        Integer[] roleTypes = { RoleType.EM_ROLE.getValue(), RoleType.OUT_OF_BOX_ROLE.getValue(), RoleType.EM_EXTERNAL_ROLE.getValue(),
                RoleType.TENANT_PUBLIC_ROLE.getValue() };

        roleQryCriteria.setCurrentUserName(currentUser);
        roleQryCriteria.setManageSysRolePrivOfUser(
                userHavigManageSysRolePriv);
        roleQryCriteria.setRolesToExclude(
                new String[] { "EM_TENANT_ADMINISTRATOR", "EM_TENANT_OPERATOR", "EM_TENANT_USER", "EM_TENANT_MANAGER" });
        roleQryCriteria.setRoleTypes(roleTypes);
        RoleModel role = repository.get(roleQryCriteria);
        // The caller asks for expansion by listing RoleSubResourceType names, for example
        // "roleGrants" or "grantees"; other strings are ignored.
        List<String> subResources = roleQryCriteria.getIncludeSubResources();
        boolean expandGrantedRoles = false;
        boolean expandGrantedPermissions = false;
        boolean expandGrantees = false;
        // Without a role there is nothing to expand, so all three flags stay false and null is
        // returned.
        if (subResources != null && role != null) {
            expandGrantedRoles = subResources.contains(RoleSubResourceType.roleGrants.name());
            expandGrantedPermissions = subResources.contains(RoleSubResourceType.privilegeGrants.name());
            expandGrantees = subResources.contains(RoleSubResourceType.grantees.name());
        }
        // The found role is passed on, so getRoleGrants and the two calls below do not look the
        // role up again.
        if (expandGrantedRoles) {
            RoleGrantQueryCriteria roleGrantQryCriteria = new RoleGrantQueryCriteria();
            roleGrantQryCriteria.setRoleId(roleQryCriteria.getId());
            // Role and privilege grants are fetched up to RepositoryInterface.DEFAULT_MAX_LIMIT;
            // the grantee query below sets no limit.
            roleGrantQryCriteria.setLimit(RepositoryInterface.DEFAULT_MAX_LIMIT);
            QueryResultData qryResultData = getRoleGrants(roleGrantQryCriteria, role);
            List<RoleGrantModel> roleGrants = (List<RoleGrantModel>) qryResultData.getResultData();
            role.setRoleGrants(roleGrants == null ? new ArrayList<RoleGrantModel>() : roleGrants);
        }
        if (expandGrantedPermissions) {
            PrivGrantQueryCriteria privGrantQryCriteria = new PrivGrantQueryCriteria();
            privGrantQryCriteria.setRoleId(roleQryCriteria.getId());
            privGrantQryCriteria.setLimit(RepositoryInterface.DEFAULT_MAX_LIMIT);
            QueryResultData qryResultData = getPrivilegeGrants(privGrantQryCriteria, role);
            List<PrivilegeGrantModel> privGrants = (List<PrivilegeGrantModel>) qryResultData.getResultData();
            role.setPermissions(privGrants == null ? new ArrayList<PrivilegeGrantModel>() : privGrants);
        }
        // In each branch, a null result list is replaced by an empty list, so an expanded part is
        // never left null on the role.
        if (expandGrantees) {
            GranteeQueryCriteria granteeQryCriteria = new GranteeQueryCriteria();
            granteeQryCriteria.setRoleId(roleQryCriteria.getId());
            QueryResultData qryResultData = getGrantees(granteeQryCriteria, role);
            List<GranteeModel> granteeList = (List<GranteeModel>) qryResultData.getResultData();
            role.setGrantees(granteeList == null ? new ArrayList<GranteeModel>() : granteeList);
        }
        return role;
    }

    /**
     * Returns null when the role cannot be found, which also stops the grant query from running.
     */
    public QueryResultData getRoleGrants(RoleGrantQueryCriteria pRoleGrantQryCriteria, RoleModel pRole) {
        QueryResultData qryResultData = null;
        RoleGrantQueryCriteria roleGrantQryCriteria = pRoleGrantQryCriteria.copy();
        RoleQueryCriteria roleQryCriteria = new RoleQueryCriteria();
        roleQryCriteria.setId(roleGrantQryCriteria.getRoleId());
        // When no role is passed, getRole runs with only the id set, applying the same visibility
        // filters as getRoles.
        RoleModel role = pRole == null ? getRole(roleQryCriteria) : pRole;
        if (role != null) {
            qryResultData = repository.listRoleGrants(roleGrantQryCriteria);
        }
        return qryResultData;
    }

    /**
     * Lists a role's privilege grants, then attaches to each grant the secured objects it covers,
     * with localized type names. For TARGET objects it also attaches the propagation policy. The
     * connection from the execution context is used only to read permissions and is closed before
     * the repository is queried for propagation data.
     */
    @Deprecated
    public QueryResultData getPrivilegeGrants(PrivGrantQueryCriteria pPrivGrantQryCriteria, RoleModel pRole) {
        QueryResultData qryResultData = null;
        List<PrivilegeGrantModel> privGrants = null;
        PrivGrantQueryCriteria privGrantQryCriteria = pPrivGrantQryCriteria.copy();
        RoleQueryCriteria roleQryCriteria = new RoleQueryCriteria();
        roleQryCriteria.setId(privGrantQryCriteria.getRoleId());
        RoleModel role = pRole == null ? getRole(roleQryCriteria) : pRole;
        if (role != null) {
            qryResultData = repository.listPrivilegeGrants(privGrantQryCriteria);
            privGrants = (List<PrivilegeGrantModel>) qryResultData.getResultData();
        }
        // An empty or missing grant list skips all enrichment; qryResultData may then be null,
        // when the role was not found.
        if (privGrants != null && privGrants.size() > 0) {
            // Distinct security class names taken from the grants' resource types; each class is
            // read once in the loop below.
            HashSet<String> secClassNames = new HashSet<String>();

            // Maps a privilege name to copies of every object it is granted on, across all
            // security classes.
            HashMap<String, ArrayList<SecResourceModel>> perm_SecObjListMap = new HashMap<String, ArrayList<SecResourceModel>>();
            SecureResourceModel secModel = new SecureResourceModel();
            // A failure to get a connection is rethrown as UserServiceException, losing the
            // SQLException cause.
            Connection conn = null;
            try {
                conn = EMExecutionContext.getExecutionContext().getConnection();
            }
            catch (SQLException e) {
                throw new UserServiceException("Error getting Connection.");
            }
            // Duplicate resource types collapse in the set, so two grants on the same type cause
            // only one permission read.
            for (PrivilegeGrantModel privGrant : privGrants) {
                secClassNames.add(privGrant.getResourceType());
            }
            // Target GUIDs whose propagation policy is fetched later; the contains check keeps
            // them unique.
            ArrayList<String> tgtGuidsToGetApplyGrant = new ArrayList<String>();
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            // The locale is passed as language and country codes, which the permission read uses
            // to localize its results.
            HashMap<String, String> localeParams = new HashMap<String, String>();
            localeParams.put("LANG_CODE", locale.getLanguage());
            localeParams.put("COUNTRY_CODE", locale.getCountry());
            SecurityClassMetadataManager secMetadataMgr = SecurityClassMetadataManagerImpl.getInstance();
            try {
            // The connection is opened before this try, and the finally below closes it even when
            // a clone fails.
            for (String secClassName : secClassNames) {
                SecureResourcePermission[] secResourcePermissionArr =
                    secModel.getSecureResourcePermission(conn, secClassName, role.getName(), localeParams);

                // Object type to localized display name for this class. Types missing from the
                // metadata keep their internal name as the display name.
                HashMap<String, String> internalName_DispNameMap = new HashMap<String, String>();
                List<SecureResourceTypeInfo> objTypePropsList = secMetadataMgr.getObjectTypeProperties(secClassName);
                if (objTypePropsList != null)
                    for (SecureResourceTypeInfo objTypeProps : objTypePropsList) {
                        internalName_DispNameMap.put(objTypeProps.getObjectType(), objTypeProps.getObjectTypeNlsedDisplayName(locale));
                    }

                // A null permission array for a class adds nothing for that class.
                for (int i = 0; (secResourcePermissionArr != null) && (i < secResourcePermissionArr.length); i++) {
                    SecureResource secureObject = secResourcePermissionArr[i].getSecureResource();
                    ArrayList<String> objectPrivileges = secResourcePermissionArr[i].getObjectPrivileges();
                    // Entries with no object privileges, or with no secured object, are skipped.
                    if ((objectPrivileges != null) && (objectPrivileges.size() > 0) && (secureObject != null)) {


                        String objectName = secureObject.getObjectName();
                        // Blank or null object names are skipped entirely, so those objects never
                        // reach any grant.
                        if (objectName != null && !objectName.trim().isEmpty()) {
                            String objectGuid = secureObject.getObjectGuid();
                            String objectType = secureObject.getObjectType();
                            String objectTypeDiplayName = objectType; // By defaut
                            String objectOwner = secureObject.getObjectOwner();
                            // One model per secured object, cloned below once per privilege, so
                            // each privilege's list holds its own copy.
                            SecResourceModel secObjForRole = new SecResourceModel();
                            secObjForRole.setId(objectGuid);
                            secObjForRole.setName(objectName);
                            if (internalName_DispNameMap.containsKey(objectType))
                                objectTypeDiplayName = internalName_DispNameMap.get(objectType);
                            secObjForRole.setType(objectType);
                            secObjForRole.setTypeDisplayName(objectTypeDiplayName);
                            secObjForRole.setOwner(objectOwner);
                            // Only objects of the TARGET security class are queued for the
                            // propagation-policy lookup.
                            if ("TARGET".equals(secClassName) && !tgtGuidsToGetApplyGrant.contains(objectGuid))
                                tgtGuidsToGetApplyGrant.add(objectGuid);
                            // A privilege name gets its list on first use; later objects with the
                            // same privilege are appended to it.
                            for (String privId : objectPrivileges) {
                                if (!perm_SecObjListMap.containsKey(privId))
                                    perm_SecObjListMap.put(privId, new ArrayList<SecResourceModel>());
                                ArrayList<SecResourceModel> tmpObjList = perm_SecObjListMap.get(privId);
                                try {
                                    // Cloning keeps the per-privilege copies apart, so setting a
                                    // propagation policy on one privilege's copy leaves the others
                                    // unchanged.
                                    tmpObjList.add((SecResourceModel) secObjForRole.clone());
                                }
                                catch (CloneNotSupportedException e) {
                                    throw new UserServiceException("Error in cloning SecureObject.");
                                }
                            }
                        }

                    }
                }
            }
            } finally {
                // The connection is closed here, so the rest of this method works only on
                // in-memory lists and repository calls.
                JDBCUtil.close(conn);
            }

            // Put SecObjList for privileges in PrivilegeGrantModel
            for (PrivilegeGrantModel privGrant : privGrants) {
                // Matching is by privilege name; a grant whose privilege has no objects gets null
                // resources, not an empty list.
                privGrant.setResources(perm_SecObjListMap.get(privGrant.getName()));
            }
            // Entries are "privilege|targetGuid|propagationPolicy"
            if (tgtGuidsToGetApplyGrant.size() > 0) {
                // Only runs if at least one TARGET object was seen above.
                String[] guidsArr = new String[tgtGuidsToGetApplyGrant.size()];
                ArrayList<String> grantsInfoList = null;
                grantsInfoList = repository.listApplyGrantOnInfo(privGrantQryCriteria.getRoleId(), tgtGuidsToGetApplyGrant.toArray(guidsArr));
                if ((grantsInfoList != null) && (grantsInfoList.size() > 0)) {
                    // Regroups the grants' resource objects by privilege name. addAll copies the
                    // references returned by getResources(), so policies set below land on those
                    // same objects.
                    HashMap<String, ArrayList<SecResourceModel>> permNm_ObjListMap = new HashMap<String, ArrayList<SecResourceModel>>();
                    for (PrivilegeGrantModel permObj : privGrants) {
                        String permNameInObj = permObj.getName();
                        if (!permNm_ObjListMap.containsKey(permNameInObj))
                            permNm_ObjListMap.put(permNameInObj, new ArrayList<SecResourceModel>());
                        ArrayList<SecResourceModel> tmpList = permNm_ObjListMap.get(permNameInObj);
                        List<SecResourceModel> tgtList = permObj.getResources();
                        if (tgtList != null && tgtList.size() > 0)
                            tmpList.addAll(tgtList);
                    }
                    for (String permNmGuidApplyGrant : grantsInfoList) {
                        // The regex "[|]" matches a literal bar, since a bare "|" would split
                        // between every character. Each entry is expected to split into at least
                        // three parts.
                        String[] permNmGuidApplyGrantArr = permNmGuidApplyGrant.split("[|]");
                        ArrayList<SecResourceModel> tgtList = permNm_ObjListMap.get(permNmGuidApplyGrantArr[0]);
                        if (tgtList != null) {
                            for (SecResourceModel objResource : tgtList) {
                                if (objResource.getId().equals(permNmGuidApplyGrantArr[1])) {
                                    // Only the first matching object that still lacks a policy is
                                    // updated. With two objects of one GUID under the same
                                    // privilege, a second entry for that pair fills the second
                                    // object.
                                    if (objResource.getPropagationPolicy() == null) {
                                        objResource.setPropagationPolicy(permNmGuidApplyGrantArr[2]);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }
            }


        }
        // Puts the enriched list back into the result; nothing is set when the role was not found
        // and qryResultData is null.
        if (qryResultData != null)
            qryResultData.setResultData(privGrants);
        return qryResultData;
    }

    /**
     * Same role check and listing as getPrivilegeGrants, without looking up secured objects or
     * propagation policies.
     */
    public QueryResultData getPrivilegeGrantsWithResourceLink(PrivGrantQueryCriteria pPrivGrantQryCriteria, RoleModel pRole) {
        PrivGrantQueryCriteria privGrantQryCriteria = pPrivGrantQryCriteria.copy();
        QueryResultData qryResultData = null;
        List<PrivilegeGrantModel> privGrants = null;
        RoleQueryCriteria roleQryCriteria = new RoleQueryCriteria();
        roleQryCriteria.setId(privGrantQryCriteria.getRoleId());
        RoleModel role = pRole == null ? getRole(roleQryCriteria) : pRole;
        if (role != null) {
            qryResultData = repository.listPrivilegeGrants(privGrantQryCriteria);
            privGrants = (List<PrivilegeGrantModel>) qryResultData.getResultData();
        }
        if (qryResultData != null)
            qryResultData.setResultData(privGrants);
        return qryResultData;
    }

    /**
     * Lists the objects a role holds one privilege on, sorted and paged in memory by the criteria.
     * The pre-paging count is left in m_totalResourceCountOfRole. The criteria must not be null,
     * since getName() is called on it directly.
     */
    public List<SecResourceModel> getSecureResourcesForPriv(String pRoleId, String pPrivilegeName,
        ResourceQueryCriteria pResourceQueryCriteria) {
        List<SecResourceModel> finalListOfResource = new ArrayList<SecResourceModel>();
        UserRepository userRepository = new UserRepository();
        RoleQueryCriteria roleQryCriteria = new RoleQueryCriteria();
        roleQryCriteria.setId(pRoleId);
        RoleModel role = getRole(roleQryCriteria);
        if (role != null) {
            List<SecResourceModel> secResourcesList = null;
            String objNameCriteria = null;
            // An exact name wins over nameLike; nameLike is wrapped in percent signs, so "db"
            // becomes "%db%" for a contains match.
            if (pResourceQueryCriteria.getName() != null && !pResourceQueryCriteria.getName().isEmpty())
                objNameCriteria = pResourceQueryCriteria.getName();
            else if (pResourceQueryCriteria.getNameLike() != null && !pResourceQueryCriteria.getNameLike().isEmpty())
                objNameCriteria = "%" + pResourceQueryCriteria.getNameLike() + "%";
            // The owner filter is always passed as null, so owner never narrows the query.
            String objTypeCriteria = pResourceQueryCriteria.getSubtype();
            String objOwnerCriteria = null;
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            int totalInstCount = 0;
            // The role is looked up by id through getRole, so a role the current user cannot see
            // yields an empty list.
            secResourcesList =
                userRepository.listPrivilegeGrantsForPriv(pPrivilegeName, role.getName(), objNameCriteria, objTypeCriteria, objOwnerCriteria,
                    locale);
            totalInstCount = secResourcesList != null ? secResourcesList.size() : 0;

            if (totalInstCount > 0) {
                List<SecResourceModel> objectResourceAfterSearch = secResourcesList;

                // With no sort keys, results are ordered by name ascending.
                List<String> l_SortByList = pResourceQueryCriteria.getSortBy();
                if (l_SortByList == null || l_SortByList.size() == 0) {
                    l_SortByList = new ArrayList<String>();
                    l_SortByList.add("name:asc");
                }
                // Each key is "field:direction" and is applied as a full sort in list order, so
                // the last key given decides the final order. Fields other than name,
                // typeDisplayName and owner, and directions other than asc or desc, are ignored; a
                // key without a direction sorts ascending.
                if (l_SortByList.size() > 0) {
                    // Collections.sort is stable, so earlier keys act as tie-breakers. With
                    // ["owner:asc","name:desc"], rows with equal names stay in owner order.
                    for (int i = 0; i < l_SortByList.size(); i++) {
                        // A key with more than one colon still uses only its first two parts.
                        String[] sortByNmOrder = l_SortByList.get(i).split(":");
                        if (sortByNmOrder.length < 2)
                            sortByNmOrder = new String[] { sortByNmOrder[0], "asc" };
                        if ("name".equals(sortByNmOrder[0])) {
                            if ("asc".equalsIgnoreCase(sortByNmOrder[1]))
                                Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getName));
                            else if ("desc".equalsIgnoreCase(sortByNmOrder[1]))
                                Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getName).reversed());
                        }
                        if ("typeDisplayName".equals(sortByNmOrder[0])) {
                            if ("asc".equalsIgnoreCase(sortByNmOrder[1]))
                                Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getTypeDisplayName));
                            else if ("desc".equalsIgnoreCase(sortByNmOrder[1]))
                                Collections.sort(objectResourceAfterSearch,
                                    Comparator.comparing(SecResourceModel::getTypeDisplayName).reversed());
                        }
                        if ("owner".equals(sortByNmOrder[0])) {
                            if ("asc".equalsIgnoreCase(sortByNmOrder[1]))
                                Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getOwner));
                            else if ("desc".equalsIgnoreCase(sortByNmOrder[1]))
                                Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getOwner).reversed());
                        }
                    }
                }


                // The stored count is set only when at least one resource matched. An empty result
                // leaves the value from an earlier call on this instance, and concurrent callers
                // of one instance share this field.
                m_totalResourceCountOfRole = objectResourceAfterSearch.size();
                // A null offset starts at the first item.
                Integer pOffset = pResourceQueryCriteria.getOffSet();
                pOffset = pOffset == null ? 0 : pOffset;
                int pLimit = pResourceQueryCriteria.getLimit();

                int totalSize = m_totalResourceCountOfRole;

                if (totalSize > 0) {
                    int startIndx = pOffset;
                    // The end index is inclusive. With offset 10, limit 5 and 12 items, 14 is
                    // capped at 11, so items 10 and 11 are returned.
                    int endIndx = pOffset + pLimit - 1;
                    // If the offset is past the end or the limit is 0, the start exceeds the end
                    // and the loop adds nothing.
                    endIndx = endIndx > (totalSize - 1) ? (totalSize - 1) : endIndx;

                    for (int i = startIndx; i <= endIndx; i++) {
                        finalListOfResource.add(objectResourceAfterSearch.get(i));
                    }
                }
            }

        }
        return finalListOfResource;
    }


    /**
     * Returns null when the role is not found; otherwise the repository filters grantees using the
     * current user set below.
     */
    public QueryResultData getGrantees(GranteeQueryCriteria pGranteeQueryCriteria, RoleModel pRole) {
        QueryResultData qryResultData = null;
        GranteeQueryCriteria granteeQueryCriteria = pGranteeQueryCriteria.copy();
        RoleQueryCriteria roleQryCriteria = new RoleQueryCriteria();
        roleQryCriteria.setId(granteeQueryCriteria.getRoleId());

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        String currentUser = sc.getEMUser();
        // Set on the copy before the role lookup, so the repository always receives the signed-in
        // user.
        granteeQueryCriteria.setCurrentUserName(currentUser);
        RoleModel role = pRole == null ? getRole(roleQryCriteria) : pRole;
        if (role != null) {
            qryResultData = repository.getGrantees(granteeQueryCriteria);
        }
        return qryResultData;
    }

    public boolean isRoleExist(String pRoleName) {
        boolean roleFound = false;
        roleFound = repository.isRoleExist(pRoleName);
        return roleFound;
    }

    /**
     * Gathers repository data for checking super-user rules when granting the role to the given
     * users. A null list becomes an empty array.
     */
    public HashMap<String, String> getDataForSuperUserValidation(String pRoleName, ArrayList<String> pGivenUserNames) {
        int userSize = pGivenUserNames != null ? pGivenUserNames.size() : 0;
        String[] userNamesArr = new String[userSize];
        if (userSize > 0) {
            for (int i = 0; i < userSize; i++) {
                String userName = pGivenUserNames.get(i);
                // Names are upper-cased with the default locale, and a null name becomes a single
                // space rather than null.
                userName = userName != null ? userName.toUpperCase() : " ";
                userNamesArr[i] = userName;
            }
        }
        // A null role name is likewise replaced by a single space before the query.
        String roleName = pRoleName == null ? " " : pRoleName;
        HashMap<String, String> dataMap = null;
        try {
            dataMap = repository.getDataForSuperUserValidation(roleName, userNamesArr);
        }
        catch (SQLException e) {
            throw new UserServiceException("Error getting SuperUser Validation Data for Role " + roleName + ", error=" + e, e);
        }
        return dataMap;
    }

    /**
     * Any failure, checked or not, is wrapped in RoleServiceException with the role id in the
     * message.
     */
    public String getRoleName(String roleId) {
        try {
            return repository.getRoleName(roleId);
        }
        catch (Exception e) {
            throw new RoleServiceException("Error getting RoleName for RoleId=" + roleId + ", error=" + e, e);
        }
    }


    
    /**
     * Written only by getSecureResourcesForPriv and read by getTotalResourceCountOfRole, so
     * callers read it right after that call.
     */
    private int m_totalResourceCountOfRole;

    public int getTotalResourceCountOfRole() {
        return m_totalResourceCountOfRole;
    }

    /**
     * Wraps every repository failure in RoleServiceException naming the role id.
     */
    public RoleModel getRoleData(String roleId) {
        try {
            return repository.getRoleData(roleId);
        }
        catch (Exception e) {
            throw new RoleServiceException("Error getting RoleData for RoleId=" + roleId + ", error=" + e, e);
        }
    }


    /**
     * Both overloads wrap any failure in RoleServiceException; this one sends no secure resource
     * type.
     */
    public RoleDataForGrantee getRoleDataForGrantee(String roleId, String granteeName, boolean isGranteeRole) {
        try {
            return repository.getRoleDataForGrantee(roleId, granteeName, isGranteeRole);
        }
        catch (Exception e) {
            throw new RoleServiceException("Error getting RoleData for RoleId=" + roleId + " Grantee=" + granteeName + ", error=" + e, e);
        }
    }

    /**
     * Same as the three-argument overload, with the lookup limited to one secure resource type.
     */
    public RoleDataForGrantee getRoleDataForGrantee(String roleId, String granteeName, boolean isGranteeRole, String secureResourceType) {
        try {
            return repository.getRoleDataForGrantee(roleId, granteeName, isGranteeRole, secureResourceType);
        }
        catch (Exception e) {
            throw new RoleServiceException("Error getting RoleData for RoleId=" + roleId + " Grantee=" + granteeName + " SecureResourceType=" + secureResourceType + ", error=" + e, e);
        }
    }

    /**
     * Any SQLException from the repository check is passed on to the caller unchanged.
     */
    public void canLoggedInUserPerformActionOnRole(String actionName, String roleName, boolean isPrivateRole) throws SQLException {
        repository.canLoggedInUserPerformActionOnRole(actionName, roleName, isPrivateRole);
    }


    /**
     * Grants the role to both user lists in the repository and, when OPSS is enabled, in the OPSS
     * policy store. All of it runs in one manual transaction. Both lists must be non-null, because
     * they are passed to addAll.
     */
    public void grantRoleToUsers(String roleName, String roleType, ArrayList<String> usersWithAdmin, ArrayList<String> usersWithNoAdmin) throws Exception {
        {
            OracleConnection conn = null;
            boolean opssretval = true; // initial success
            boolean notCommitted = true;
            String opssSaveError = null;
            try {
                // One connection carries the repository grant, the commit and the rollback.
                conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
                // Auto-commit is off so the repository grant stays pending until every OPSS grant
                // has succeeded.
                conn.setAutoCommit(false);

                repository.grantRoleToUsers(roleName, usersWithAdmin, usersWithNoAdmin, conn);
                // Only a role type equal to "External Role", ignoring case, is treated as external
                // for the OPSS grant.
                boolean isExternalRole = "External Role".equalsIgnoreCase(roleType) ? true : false;
                String[] roleNameInArr = { roleName };
                ArrayList<String> allUsers = new ArrayList<String>();
                // Users with and without the admin option are granted alike in OPSS; the admin
                // distinction applies only to the repository call.
                allUsers.addAll(usersWithAdmin);
                allUsers.addAll(usersWithNoAdmin);
                // OPSS operation
                if (OPSSPolicyStoreUtil.isOPSSEnabled()) {
                    // Stops at the first user whose OPSS grant fails and records the error
                    // message.
                    for (String l_userName : allUsers) {
                        opssretval = AdminUtil.grantRolesInOPSS(l_userName, roleNameInArr, isExternalRole);
                        if (!opssretval) {
                            opssSaveError = "Storing grant in OPSS Policy Store failed";
                            break;
                        }
                    }
                }


                // Commits only when OPSS is disabled or every OPSS grant succeeded.
                if (opssretval) {
                    conn.commit();
                    notCommitted = false;
                }
            } finally {
                // Runs on both failure paths: an OPSS failure ends in a RuntimeException with the
                // saved message, while a thrown exception is rolled back and keeps propagating.
                if (notCommitted) {
                    JDBCUtil.forceTransactionRollback(conn);
                    JDBCUtil.close(conn);
                    if (opssSaveError != null) {
                        throw new RuntimeException(opssSaveError);
                    }
                }
                JDBCUtil.close(conn);
            }
        }
    }

    /**
     * Removes the role from the users in the repository and, when OPSS is enabled, from the OPSS
     * policy store. It uses the same commit-or-rollback flow as grantRoleToUsers.
     */
    public void revokeRoleFromUsers(String roleName, String roleType, ArrayList<String> users) throws SQLException {
        {
            OracleConnection conn = null;
            boolean opssretval = true; // initial success
            boolean notCommitted = true;
            String opssSaveError = null;
            {
                "External Role".equalsIgnoreCase(roleType);
            }
            try {
                conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
                conn.setAutoCommit(false);

                repository.revokeRoleFromUsers(roleName, users, conn);
                if (OPSSPolicyStoreUtil.isOPSSEnabled()) {
                    for (String l_userName : users) {
                        // The last argument is passed as false for every user.
                        opssretval = OPSSPolicyStoreUtil.deleteMemberRole(l_userName, roleName, false);

                        if (!opssretval) {
                            // If the name as given fails, the delete is retried once with the name
                            // in lower case before it counts as a failure.
                            opssretval = OPSSPolicyStoreUtil.deleteMemberRole(l_userName.toLowerCase(), roleName, false);

                        }
                        if (!opssretval) {
                            opssSaveError = "Revoking grant from OPSS Policy Store failed";
                            break;
                        }
                    }
                }
                // Commits only when every OPSS delete succeeded, or when OPSS is disabled.
                if (opssretval) {
                    conn.commit();
                    notCommitted = false;
                }
            } finally {
                // Rolls back the repository revoke, then throws if an OPSS delete failed.
                if (notCommitted) {
                    JDBCUtil.forceTransactionRollback(conn);
                    JDBCUtil.close(conn);
                    if (opssSaveError != null) {
                        throw new RuntimeException(opssSaveError);
                    }
                }
                JDBCUtil.close(conn);
            }
        }
    }

}
