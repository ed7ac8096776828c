/*
 * Serves a user's preferences as a JAX-RS resource: a catalog root, general preferences, and
 * service preferences nested as family, then type, each with a values view and a metadata view,
 * plus PUT handlers that change them. Every handler except the catalog root calls setContext and
 * checkPermission, reads through the UserPreferenceManager that initializeManager stores in
 * userPrefMgr, and removes the CfwContext in a finally block. Reads turn ValueHolder maps into
 * RestValueDescriptor beans through convertValueDescriptorsToBeans, attach links built from the
 * request's absolute URI, and serialize with the inherited mapper. Writes look up the current
 * holders, change them in place through updateValueDescriptorsForPreference (the general PUT first
 * runs validateGeneralPrefInput) and pass them to saveAllUserPreferences. Failures become 500
 * responses carrying localized resource strings, except that a CfwException in a PUT becomes a
 * 400.
 */
package oracle.sysman.cfw.cloudapi.ssa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwStatusMessage;
import oracle.sysman.cfw.cloudapi.pojo.userpreferences.CfwUserPreference;
import oracle.sysman.cfw.cloudapi.pojo.userpreferences.UserPreferencesCatalog;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.cloudapi.utils.CfwDataTransformUtils;
import oracle.sysman.cfw.cloudapi.utils.RestValueDescriptorUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwLocalePossibleValues;
import oracle.sysman.emInternalSDK.cfw.core.userpreference.GeneralUserPreferences;
import oracle.sysman.emInternalSDK.cfw.core.userpreference.UserPreferenceManager;
import oracle.sysman.emInternalSDK.cfw.core.userpreference.UserPreferenceManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/extws/cloudservices/ssa/cfw/v2/userpreferences")
public class UserPreferenceAPI extends CfwBaseRestAPI {

    private static final Logger s_log = Logger.getLogger("user.restapi");
    /**
     * Passed to the entering and exiting log calls of every handler except the catalog root, which
     * passes the class name directly.
     */
    private String CLASS_NAME = UserPreferenceAPI.class.getName();
    /**
     * Stays null until initializeManager runs; every handler except the catalog root dereferences
     * it inside its try block, so a null manager there ends in that handler's error response.
     */
    UserPreferenceManager userPrefMgr = null;
    
     /**
      * Gets the preference manager from the factory for the CfwContext current at this call and
      * keeps it in userPrefMgr for the handlers below.
      */
     @Override
    public void initializeManager() throws CfwException {
        userPrefMgr = UserPreferenceManagerFactory.getFactoryInstance().getUserPreferenceManager(CfwContext.getContext());
    }

    /**
     * Only delegates to the base constructor; any exception it throws propagates to the caller.
     */
    public UserPreferenceAPI() throws Exception {
        super();
    }
    
    /**
     * Returns the catalog root without setting a context or checking permission; its only input is
     * the request URI, which becomes both the catalog's href and its canonical link.
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response getUserPreferences() {
        s_log.entering(UserPreferenceAPI.class.getName(), "getUserPreferences()", new Object[]{});
        String href;
        String responseString = null;
        Response response = null;
        try {
            // UriInfo.getAbsolutePath leaves out query parameters, so a request to
            // .../v2/userpreferences?x=1 yields the link .../v2/userpreferences.
            href = uriInfo.getAbsolutePath().toASCIIString();
            UserPreferencesCatalog catalog = new UserPreferencesCatalog(href);
            CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
            cLink.setHref(href);
            catalog.setCanonicalLink(cLink);

            // Serialization happens inside the try block, so a mapper failure ends in the 500
            // branch below, not in an escaping exception.
            responseString = oMapper.writer(filterProvider).writeValueAsString(catalog);
            response = Response.ok(responseString).build();
        } catch (Exception e) {
            s_log.severe("Error occured while getting user preferences catalog : ", e);
            // The error text comes from the resource bundle in the inherited locale, so clients
            // get a localized message instead of the exception.
            String internalErrMsg = CfwAPIUtils.getResourceString("USER_PREF_CATALOG_GET_FAILURE", locale);
            response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();
        }
        s_log.exiting(UserPreferenceAPI.class.getName(), "getUserPreferences()");
        return response;
    }
    
    /**
     * Returns the current values of the general preferences, with the possible values removed from
     * each descriptor; getGeneralPreferencesMetadata returns the same descriptors with their
     * possible values kept.
     */
    @GET
    @Path("general")
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response getGeneralPreferences() {
        s_log.entering(CLASS_NAME, "getGeneralPreferences()", new Object[]{});
        String href = uriInfo.getAbsolutePath().toASCIIString();
        String responseString = null;
        Response response = null;

        try {
            // The context must be in place before the permission check and the manager calls; the
            // finally block below removes it on every path.
            setContext();
            checkPermission(false);

             GeneralUserPreferences generalUserPref = userPrefMgr.getGeneralUserPreferences();
             // If the general map is null, the converter throws a CfwException, which this handler
             // answers with GENERAL_PREFERENCE_GET_FAILURE and a 500.
             CfwUserPreference entity = convertValueDescriptorsToBeans(generalUserPref.getGeneralPreferencesMap());
             List<RestValueDescriptor> list = entity.getPreferences();
             // The converter always fills possible values, so this loop clears them again; that is
             // what separates this view from the metadata view.
             if (list != null) {
                for (RestValueDescriptor crvd : list) {
                    crvd.setPossibleValues(null);
                }
             }
             CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
             cLink.setHref(href);
             entity.setCanonicalLink(cLink);
             entity.setName("General Preference");
             entity.setType("General User Preferences");
             // The meta link is formed from this resource's href and "metadata", and the
             // general/metadata route answers it.
             entity.setMeta(CfwAPIUtils.formURI(href, "metadata"));
             responseString = oMapper.writer(filterProvider).writeValueAsString(entity);
             response = Response.ok(responseString).build();
        } catch (Exception e) {
            s_log.severe("Error occured while getting general user preferences: ", e);
            String internalErrMsg = CfwAPIUtils.getResourceString("GENERAL_PREFERENCE_GET_FAILURE", locale);
            response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();
        } finally {
            // Runs on success and failure alike, so a CfwContext set for this request does not
            // stay behind after it.
            CfwContext.removeContext();
        }
        s_log.exiting(CLASS_NAME, "getGeneralPreferences()");
        return response;
    }

    /**
     * Lists only the service families, as links; it returns no preference values. Each family name
     * becomes one descriptor whose links lead to the family-level GET and metadata routes.
     */
    @GET
    @Path("services")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getServicePreferences() {
        s_log.entering(CLASS_NAME, "getServicePreferences()", new Object[]{});
        String responseString = null;
        Response response = null;
        String href = uriInfo.getAbsolutePath().toASCIIString();

        try {
            setContext();
            checkPermission(false);

             // The map is nested as family name, then service type name (null for the family's own
             // preferences), then preference name, mapped to its ValueHolder.
             Map<String, Map<String, Map<String, ValueHolder>>> servicePreferenceMap = userPrefMgr.getAllServicesUserPreferences();
             List<RestValueDescriptor> rvdList = new ArrayList<RestValueDescriptor>();

             // A null map skips the success path; after the finally block runs, control falls
             // through to the SERVICE_PREFERENCE_GET_FAILURE 500 below.
             if (servicePreferenceMap != null) {
                 for (String service : servicePreferenceMap.keySet()) {
                     RestValueDescriptor rvd = new RestValueDescriptor();
                     rvd.setName(service);
                     rvd.setType("Service Family User Preferences");
                     rvd.setName(service);
                     rvd.setRequired(false);
                     rvd.setSecret(false);
                    
                     CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
                     // For a family named F and href .../userpreferences/services, the link is
                     // formed from those two parts, matching the services/{servicefamily} route.
                     cLink.setHref(CfwAPIUtils.formURI(href,service));
                     rvd.setCanonicalLink(cLink);
                     rvd.setMeta(CfwAPIUtils.formURI(cLink.getHref(), "metadata"));
                     rvdList.add(rvd);
                 }

                CfwUserPreference entity = new CfwUserPreference();
                entity.setPreferences(rvdList);
                CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
                cLink.setHref(href);
                entity.setCanonicalLink(cLink);

                responseString = oMapper.writer(filterProvider).writeValueAsString(entity);
                response = Response.ok(responseString).build();
                // The early return still runs the finally block, so the context is removed before
                // the response leaves.
                s_log.exiting(CLASS_NAME, "getServicePreferences()");
                return response;
             }
        } catch (Exception e) {
            s_log.severe("Error occured while getting services user preferences: ", e);
        } finally {
            CfwContext.removeContext();
        }

        // Both a null family map and any caught exception end here with the same 500 message.
        String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_PREFERENCE_GET_FAILURE", locale);
        response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();
        s_log.exiting(CLASS_NAME, "getServicePreferences()");
        return response;
    }
    
    /**
     * Returns one family's own preferences, with their possible values, plus one sub-preference
     * link for each service type under that family.
     */
    @GET
    @Path("services/{servicefamily}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getPreferencesForServiceFamily(@PathParam("servicefamily") String serviceFamily) {
        s_log.entering(CLASS_NAME, "getPreferencesForServiceFamily()", new Object[]{});
        String href = uriInfo.getAbsolutePath().toASCIIString();
        String responseString = null;
        Response response = null;
        try {
            setContext();
            checkPermission(false);

            Map<String, Map<String, Map<String, ValueHolder>>> allPreferencesMap = userPrefMgr.getAllServicesUserPreferences();
            if (allPreferencesMap != null) {

                // An unknown family gives null here, and the method falls through to the
                // SERVICE_PREFERENCE_GET_FAILURE 500 at the end.
                Map<String, Map <String, ValueHolder>> preferenceMapForFamily = allPreferencesMap.get(serviceFamily);
                if(preferenceMapForFamily != null) {
                // The null key holds the family's own preferences; if the family has none, the
                // converter throws a CfwException, handled by the first catch below.
                Map<String, ValueHolder> preferenceMap = preferenceMapForFamily.get(null);
                CfwUserPreference entity = convertValueDescriptorsToBeans(preferenceMap);
                List<CfwUserPreference> subPref = new ArrayList<>() ;
                // Every non-null key is a service type. For href .../services/F and key T, the
                // link is formed from those parts for the services/{servicefamily}/{servicetype}
                // route, and its meta link adds "metadata" to that.
                for (String key: preferenceMapForFamily.keySet()) {
                    if (key != null) {
                        CfwUserPreference typePref = new CfwUserPreference();
                        CfwRESTfulBasicLink link = new CfwRESTfulBasicLink();
                        link.setHref(CfwAPIUtils.formURI(href, key));
                        typePref.setCanonicalLink(link);
                        typePref.setType("Service Type User Preferences");
                        typePref.setName(key);
                        typePref.setCanonicalLink(link);
                        typePref.setMeta(CfwAPIUtils.formURI(link.getHref(), "metadata"));
                        subPref.add(typePref);
                    }
                }
                entity.setSubPreferences((subPref));
                entity.setName(serviceFamily);
                entity.setType("Service Family User Preferences");
                CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
                cLink.setHref(href);
                entity.setCanonicalLink(cLink);
                responseString = oMapper.writer(filterProvider).writeValueAsString(entity);
                response = Response.ok(responseString).build();
                s_log.exiting(CLASS_NAME, "getPreferencesForServiceFamily()");
                return response;               
                }
            }
        } catch (CfwException e) {
            s_log.severe("Error occured while getting Services user preferences: ", e);
            String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_PREFERENCE_FAMILY_EMPTY", locale);
            response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();
            return response;
        } catch (Exception e) {
            s_log.severe("Error occured while getting Services user preferences: ", e);

        } finally {
            CfwContext.removeContext();
        }

        String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_PREFERENCE_GET_FAILURE", locale);
        response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();
        s_log.exiting(CLASS_NAME, "getPreferencesForServiceFamily()");
        return response;       
    }

    /**
     * Walks the family in the same way as getPreferencesForServiceFamily, but the sub-preferences
     * get no meta links and all failures share one message key.
     */
    @GET
    @Path("services/{servicefamily}/metadata")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMetadataAtServiceFamilyLevel(@PathParam("servicefamily") String serviceFamily) {
        s_log.entering(CLASS_NAME, "getMetadataAtServiceFamilyLevel()", new Object[]{});
        String href = uriInfo.getAbsolutePath().toASCIIString();
        String responseString = null;
        Response response = null;
        try {
            setContext();
            checkPermission(false);

            Map<String, Map<String, Map<String, ValueHolder>>> allPreferencesMap = userPrefMgr.getAllServicesUserPreferences();
            if (allPreferencesMap != null) {
                Map<String, Map <String, ValueHolder>> preferenceMapForFamily = allPreferencesMap.get(serviceFamily);
                if(preferenceMapForFamily != null) {
                Map<String, ValueHolder> preferenceMap = preferenceMapForFamily.get(null);
                CfwUserPreference entity = convertValueDescriptorsToBeans(preferenceMap);
                 List<CfwUserPreference> subPref = new ArrayList<>();
                for (String key: preferenceMapForFamily.keySet()) {
                    if (key != null) {
                        CfwUserPreference typePref = new CfwUserPreference();
                        CfwRESTfulBasicLink link = new CfwRESTfulBasicLink();
                        // Links are joined here by plain string concatenation, so href
                        // .../services/F/metadata and key T give .../services/F/metadata/T.
                        link.setHref(href+"/"+key);
                        typePref.setCanonicalLink(link);
                        typePref.setType("Service Type User Preferences");
                        typePref.setName(key);
                        subPref.add(typePref);
                    }
                }
                entity.setSubPreferences((subPref));
                CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
                cLink.setHref(href);
                entity.setCanonicalLink(cLink);
                entity.setName(serviceFamily);
                entity.setType("Service Family User Preferences");              
                responseString = oMapper.writer(filterProvider).writeValueAsString(entity);
                response = Response.ok(responseString).build();
                s_log.exiting(CLASS_NAME, "getMetadataAtServiceFamilyLevel()");
                return response;               
                }
            }
        } catch (Exception e) {
            s_log.severe("Error occured while getting Services user preferences: ", e);

        } finally {
            CfwContext.removeContext();
        }

        // Reached when the family map or the family is missing, or after any caught exception.
        String internalErrMsg = CfwAPIUtils.getResourceString("METADATA_SERVICE_PREFERENCE_GET_FAILURE", locale);
        response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();
        s_log.exiting(CLASS_NAME, "getMetadataAtServiceFamilyLevel()");
        return response;
    }
    
    /**
     * Same lookup and conversion as getGeneralPreferences, but possible values stay in each
     * descriptor and no meta link is set.
     */
    @GET
    @Path("general/metadata")
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response getGeneralPreferencesMetadata() {
        s_log.entering(CLASS_NAME, "getGeneralPreferencesMetadata()", new Object[]{});
        String href = uriInfo.getAbsolutePath().toASCIIString();
        String responseString = null;
        Response response = null;

        try {
            setContext();
            checkPermission(false);

             GeneralUserPreferences generalUserPref = userPrefMgr.getGeneralUserPreferences();
             CfwUserPreference entity = convertValueDescriptorsToBeans(generalUserPref.getGeneralPreferencesMap());

             CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
             cLink.setHref(href);
             entity.setCanonicalLink(cLink);
             entity.setName("General Preference");
             entity.setType("General User Preferences");

             responseString = oMapper.writer(filterProvider).writeValueAsString(entity);
             response = Response.ok(responseString).build();
        } catch (Exception e) {
            s_log.severe("Error occured while getting general user preferences: ", e);
            String internalErrMsg = CfwAPIUtils.getResourceString("METADATA_GENERAL_PREFERENCE_GET_FAILURE", locale);
            response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();
        } finally {
            CfwContext.removeContext();
        }
        s_log.exiting(CLASS_NAME, "getGeneralPreferencesMetadata()");
        return response;
    }
    
    /**
     * Order matters: the current holders are loaded first, the input is validated against them,
     * the holders are changed in place, and only then saved. A rejected input therefore leaves
     * them untouched.
     */
    @PUT
    @Path("general")
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response updateGeneralPreferences(CfwUserPreference inputPreferences) {
        s_log.entering(CLASS_NAME, "updateGeneralPreferences()", new Object[]{});
        Response response = null;

        try {
            setContext();
            checkPermission(false);
             GeneralUserPreferences generalUserPref = userPrefMgr.getGeneralUserPreferences();
             // Validation reads the stored values (for example whether EMAIL is set), so it takes
             // the current map, not just the request body.
             validateGeneralPrefInput(inputPreferences, generalUserPref.getGeneralPreferencesMap());
             updateValueDescriptorsForPreference(inputPreferences, generalUserPref.getGeneralPreferencesMap());
             // Passes null for the service preferences, so this call saves only the general
             // preferences object whose holders were just updated.
             userPrefMgr.saveAllUserPreferences(null, generalUserPref);

             String successMessage = CfwAPIUtils.getResourceString("GENERAL_PREFERENCE_UPDATE_SUCCESS", locale);
             response = Response.ok(new CfwStatusMessage(successMessage)).build();
        } catch (CfwException e) {
            s_log.severe("Error occured while getting general user preferences: ", e);
            return Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getLocalizedErrorMessage(e, locale)).build();
        } catch (Exception e) {
            s_log.severe("Error occured while updating general user preferences: ", e);
            String internalErrMsg = CfwAPIUtils.getResourceString("GENERAL_PREFERENCE_UPDATE_FAILURE", locale);
            response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();
        } finally {
            CfwContext.removeContext();
        }
        s_log.exiting(CLASS_NAME, "updateGeneralPreferences()");
        return response;
    }

    /**
     * Updates a family's own preferences, with no validateGeneralPrefInput step. An unknown family
     * gives a null map here, and dereferencing it ends in the 500 branch below.
     */
    @PUT
    @Path("services/{servicefamily}")
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response updateServicePreferencesWithFamily(CfwUserPreference inputPreferences,  @PathParam("servicefamily") String serviceFamily) {
        s_log.entering(CLASS_NAME, "updateServicePreferencesWithFamily()", new Object[]{});
        Response response = null;

        try {
            setContext();
            checkPermission(false);
            Map<String, Map<String, Map<String, ValueHolder>>> allServicePreferenceMap = userPrefMgr.getAllServicesUserPreferences();
            Map<String, Map <String, ValueHolder>> preferenceMapForFamily = allServicePreferenceMap.get(serviceFamily);
            // family-level preferences are kept under the null key
            updateValueDescriptorsForPreference(inputPreferences, preferenceMapForFamily.get(null));
            // The whole all-services map is passed back, so the other families and types go to the
            // save exactly as they were read.
            userPrefMgr.saveAllUserPreferences(allServicePreferenceMap, null);
            String successMessage = CfwAPIUtils.getResourceString("SERVICE_PREFERENCE_UPDATE_SUCCESS", locale);
            response = Response.ok(new CfwStatusMessage(successMessage)).build();
        } catch (CfwException e) {
            s_log.severe("Error occured while getting general user preferences: ", e);
            return Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getLocalizedErrorMessage(e, locale)).build();
        } catch (Exception e) {
            s_log.severe("Error occured while getting general user preferences: ", e);
            String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_PREFERENCE_UPDATE_FAILURE", locale);
            response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();
        } finally {
            CfwContext.removeContext();
        }
        s_log.exiting(CLASS_NAME, "updateServicePreferencesWithFamily()");
        return response;
    }
    
    /**
     * Loads the type's holders straight from the manager with the flag set to true; possible
     * values stay in the response, unlike the general values view.
     */
    @GET
    @Path("services/{servicefamily}/{servicetype}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getPreferencesForServiceType(@PathParam("servicefamily") String serviceFamily,  @PathParam("servicetype") String serviceType) {
        s_log.entering(CLASS_NAME, "getPreferencesForServiceType()", new Object[]{});
        String href = uriInfo.getAbsolutePath().toASCIIString();
        String responseString = null;
        Response response = null;
        try {
            setContext();
            checkPermission(false);            
            
            Map<String, ValueHolder> preferenceMap = userPrefMgr.getServiceTypeUserPreferences(serviceType,true);             
             CfwUserPreference entity = convertValueDescriptorsToBeans(preferenceMap);
             CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
             cLink.setHref(href);
             entity.setCanonicalLink(cLink);
             entity.setName(serviceType);
             entity.setType("Service Type User Preferences");
             responseString = oMapper.writer(filterProvider).writeValueAsString(entity);
             response = Response.ok(responseString).build();
        } catch (Exception e) {
            s_log.severe("Error occured while getting Services user preferences: ", e);
            String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_PREFERENCE_GET_FAILURE", locale);
            response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();
        } finally {
            CfwContext.removeContext();
        }
        s_log.exiting(CLASS_NAME, "getPreferencesForServiceType()");
        return response;
    }    

    /**
     * The same as getPreferencesForServiceType except that the manager gets false for the flag and
     * failures use the metadata message key.
     */
    @GET
    @Path("services/{servicefamily}/{servicetype}/metadata")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMetadataAtTypeLevel(@PathParam("servicefamily") String serviceFamily, @PathParam("servicetype") String serviceType) {
        s_log.entering(CLASS_NAME, "getMetadataAtTypeLevel()", new Object[]{});
        String href = uriInfo.getAbsolutePath().toASCIIString();
        String responseString = null;
        Response response = null;

        try {
            setContext();
            checkPermission(false);
            Map<String, ValueHolder> preferenceMap = userPrefMgr.getServiceTypeUserPreferences(serviceType,false);
             CfwUserPreference entity = convertValueDescriptorsToBeans(preferenceMap);
             CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
             cLink.setHref(href);
             entity.setCanonicalLink(cLink);
             entity.setName(serviceType);
             entity.setType("Service Type User Preferences");
             responseString = oMapper.writer(filterProvider).writeValueAsString(entity);
             response = Response.ok(responseString).build();
        } catch (Exception e) {
            s_log.severe("Error occured while getting metadata for service user preferences: ", e);
            String internalErrMsg = CfwAPIUtils.getResourceString("METADATA_SERVICE_PREFERENCE_GET_FAILURE", locale);
            response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();
        } finally {
            CfwContext.removeContext();
        }
        s_log.exiting(CLASS_NAME, "getMetadataAtTypeLevel()");
        return response;
    }
    
    /**
     * Updates one service type's holders in place, then saves a map that holds only that type
     * under its family.
     */
    @PUT
    @Path("services/{servicefamily}/{servicetype}")
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response updateServicePrefAtTypeLevel(CfwUserPreference inputPreferences,  @PathParam("servicefamily") String serviceFamily, @PathParam("servicetype") String serviceType) {
        s_log.entering(CLASS_NAME, "updateServicePrefAtTypeLevel()", new Object[]{});
        Response response = null;
        try {
            setContext();
            checkPermission(false);
            Map<String, Map<String, Map<String, ValueHolder>>>  allPreferencesMap = userPrefMgr.getAllServicesUserPreferences();
            // An unknown family makes familyMap null, and the next line's dereference ends in the
            // generic 500 branch. An unknown type leaves preferencesMap null; the update then
            // fails on its lookup and answers 400.
            Map<String, Map <String, ValueHolder>> familyMap = allPreferencesMap.get(serviceFamily);
            Map<String, ValueHolder> preferencesMap = familyMap.get(serviceType);
            updateValueDescriptorsForPreference(inputPreferences, preferencesMap);
            // Wraps the single updated map so the save sees only it: family f1 and type t1 give
            // {f1: {t1: preferencesMap}}.
            Map<String, Map<String, Map<String, ValueHolder>>> preferenceMapForFamilies = new HashMap<String, Map<String, Map<String, ValueHolder>>>();
            Map<String, Map<String, ValueHolder>> preferenceMapForTypes = new HashMap<String, Map<String, ValueHolder>>();
            preferenceMapForTypes.put(serviceType, preferencesMap);
            preferenceMapForFamilies.put(serviceFamily, preferenceMapForTypes);
            userPrefMgr.saveAllUserPreferences(preferenceMapForFamilies,null);
            String successMessage = CfwAPIUtils.getResourceString("SERVICE_PREFERENCE_UPDATE_SUCCESS", locale);
            response = Response.ok(new CfwStatusMessage(successMessage)).build();
        } catch (CfwException e) {
            s_log.severe("Error occured while getting general user preferences: ", e);
            return Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getLocalizedErrorMessage(e, locale)).build();
        } catch (Exception e) {
            s_log.severe("Error occured while getting general user preferences: ", e);
            String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_PREFERENCE_UPDATE_FAILURE", locale);
            response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();
        } finally {
            CfwContext.removeContext();
        }
        s_log.exiting(CLASS_NAME, "updateServicePrefAtTypeLevel()");
        return response;
    }

    /**
     * Builds one RestValueDescriptor for each holder, in the map's iteration order, and fills its
     * possible values from the holder's descriptor. A null map throws a CfwException, which each
     * caller maps to its own response.
     */
    private CfwUserPreference convertValueDescriptorsToBeans(Map<String, ValueHolder> preferenceMap) throws CfwException {
        if (preferenceMap == null) {
            throw new CfwException("Error while getting current preferences");
        }
        CfwUserPreference cfwUserPreference = new CfwUserPreference();
        ArrayList<RestValueDescriptor> preferences = new ArrayList<RestValueDescriptor>();
        for (ValueHolder valueHolder : preferenceMap.values()) {
            RestValueDescriptor restVd = RestValueDescriptorUtils.getRestValueDescriptor(valueHolder);
            // For USER_LOCALE the stored value is cast to String and looked up as a
            // CfwLocalePossibleValues constant name; the constant's display name replaces the
            // descriptor's display name. A name with no matching constant makes Enum.valueOf throw
            // IllegalArgumentException.
            if ("USER_LOCALE".equals(valueHolder.getValueDescriptor().getName())) {
            String  value = CfwLocalePossibleValues.valueOf((String) valueHolder.getValue()).getDisplayName();
             restVd.setDisplayName(value);
            }
            restVd.setPossibleValues(CfwDataTransformUtils.convertPossibleValues(valueHolder.getValueDescriptor()));
            preferences.add(restVd);
        }
        cfwUserPreference.setPreferences(preferences);
        return cfwUserPreference;
    }

    /**
     * Writes each input value into the holder of the same name in currentPreferencesMap, converted
     * to that holder's value type. A null body or a null preference list throws at once; any
     * failure inside the loop is rethrown as a CfwException, so the PUT handlers answer 400.
     */
    private void updateValueDescriptorsForPreference(CfwUserPreference inputPreferences, Map<String, ValueHolder> currentPreferencesMap) throws CfwException {
        if (inputPreferences == null || inputPreferences.getPreferences() == null) {
            s_log.warning("Preferences is null");
            throw new CfwException("Error in input data");
        }
        try {
            for (RestValueDescriptor preference : inputPreferences.getPreferences()) {
                String name = preference.getName();
                Object value = preference.getValue();
                // A name that is not in the map gives a null holder; the next line then throws
                // NullPointerException, which the generic catch turns into "Error found in input
                // data".
                ValueHolder vd = currentPreferencesMap.get(name);
                switch (vd.getValueDescriptor().getValueType()) {
                    case INTEGER:
                        // Holders changed before a failing entry stay changed in memory, but the
                        // exception stops the caller before its save.
                        vd.setValue(new Integer(RestValueDescriptorUtils.getIntegerValue(value).intValue()));
                        break;
                    case BOOLEAN:
                        vd.setValue(new Boolean(RestValueDescriptorUtils.getBooleanValue(value).booleanValue()));
                        break;
                    case FLOAT:
                        vd.setValue(new Float(RestValueDescriptorUtils.getFloatValue(value).floatValue()));
                        break;
                    case STRING:
                        String str = RestValueDescriptorUtils.getStringValue(value);
                        if ("USER_LOCALE".equals(vd.getValueDescriptor().getName())) {
                            // The input must be a CfwLocalePossibleValues constant name, and the
                            // constant's short name is what gets stored; an unknown name throws
                            // IllegalArgumentException and reaches the generic catch.
                            String val = CfwLocalePossibleValues.valueOf(str).getShortName();
                            vd.setValue(val);
                        } else {
                            vd.setValue(str);
                        }
                        break;
                    case VECTOR:
                      // Vector preferences read the descriptor's values list, not its single
                      // value, and convert each element as STRING.
                      vd.setValue(RestValueDescriptorUtils.getVectorValues(preference.getValues(), ValueType.STRING));
                        break;
                }
            }
        } catch (NumberFormatException nfe) {
            s_log.warning("Error occured while getting general user preferences: ", nfe);
            throw new CfwException("Number format Exception");

        } catch (Exception e) {
            s_log.warning("Error occured while getting general user preferences: ", e);
            throw new CfwException("Error found in input data");

        }
    }

    /**
     * Checks a general-preferences PUT before anything changes. The body must name at least one
     * preference. Turning REQUEST_NOTIFICATION on needs EMAIL and REQUEST_STATUS either stored
     * already or present in this request. Any REQUEST_STATUS sent must hold at least one entry,
     * and none may be null or empty.
     */
    private void validateGeneralPrefInput(CfwUserPreference inputPrefs, Map<String, ValueHolder> currentPreferencesMap) throws CfwException {
       List<RestValueDescriptor> preferences = (inputPrefs == null) ? null : inputPrefs.getPreferences();

       if ( null == preferences || preferences.isEmpty() ) {
          throw new CfwException(CfwAPIUtils.getResourceString("USER_PREFERENCE_INVALID_INPUT", locale));
       }

       ValueHolder vd = null;
       Set<String> prefNames = new HashSet<String>();

       // All names are gathered before the checks, so a dependent preference counts whether it
       // comes before or after REQUEST_NOTIFICATION in the body.
       for ( RestValueDescriptor rvd : preferences ) {
           prefNames.add(rvd.getName());
       }

       for ( RestValueDescriptor rvd : preferences ) {

           // The comparison ignores case, so "TRUE" also turns the dependency checks on; any other
           // value skips them.
           if ( "REQUEST_NOTIFICATION".equals(rvd.getName() ) &&
                "true".equalsIgnoreCase(RestValueDescriptorUtils.getStringValue(rvd.getValue()))) {

                vd = currentPreferencesMap.get("EMAIL");
                // Only the name's presence is checked, not its value. Sending REQUEST_NOTIFICATION
                // "true" alone while the stored EMAIL is null gives USER_PREFERENCE_EMAIL_ABSENT.
                if ( ( vd.getValue() == null ) && !prefNames.contains("EMAIL") ) {
                    throw new CfwException(CfwAPIUtils.getResourceString("USER_PREFERENCE_EMAIL_ABSENT", locale));
                }

                vd = currentPreferencesMap.get("REQUEST_STATUS");
                if( ( vd.getValue() == null ) &&  !prefNames.contains("REQUEST_STATUS")) {
                    throw new CfwException(CfwAPIUtils.getResourceString("USER_PREFERENCE_STATUS_ABSENT", locale));
                }
           }

           // This check runs whether or not notification is on. An empty list fails with
           // USER_PREFERENCE_STATUS_ABSENT, and a list such as ["OPEN", ""] fails on its empty
           // entry.
           if ("REQUEST_STATUS".equals(rvd.getName())) {
                List<String> values = RestValueDescriptorUtils.getVectorValues(rvd.getValues(), ValueType.STRING);

                if ( values.isEmpty() ) {
                    throw new CfwException(CfwAPIUtils.getResourceString("USER_PREFERENCE_STATUS_ABSENT", locale));
                }

                for ( String value : values ) {
                    if ( (null == value) || (value.isEmpty()) ) {
                        // The message is formatted with the general metadata link, formed from
                        // this request's URI and "metadata", as an extra argument to the resource
                        // string.
                        String href = CfwAPIUtils.formURI(uriInfo.getAbsolutePath().toASCIIString(), "metadata");
                        throw new CfwException(CfwAPIUtils.getResourceString("USER_PREFERENCE_INVALID_STATUS", locale, href));
                    }
                }
            }
       }
    }
}
