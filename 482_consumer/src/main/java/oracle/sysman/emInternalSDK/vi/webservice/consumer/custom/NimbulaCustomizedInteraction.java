/*
 * Lists the resources of a model from a hierarchical service that may refuse a listing at the
 * requested URI. getResourcesSmartly makes one direct getResources call and falls back to
 * getResourcesRecursively only when that call fails with a 401 whose body reads as a permission
 * denial. The recursive path uses getPermissableHierarchies to walk folders with discoverResources
 * and collect leaf URIs, then fetches each leaf with getResources and concatenates the results.
 * The optional numberOfCalls array is a shared counter whose first slot is incremented for each
 * counted discover or get call.
 */
package oracle.sysman.emInternalSDK.vi.webservice.consumer.custom;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.vi.webservice.consumer.AttributeValidationException;
import oracle.sysman.emInternalSDK.vi.webservice.consumer.InteractionNotSupportedException;
import oracle.sysman.emInternalSDK.vi.webservice.consumer.ResourceManager;
import oracle.sysman.emInternalSDK.vi.webservice.consumer.ResourceObject;
import oracle.sysman.emInternalSDK.vi.webservice.consumer.VersionNotSupportedException;
import oracle.sysman.emInternalSDK.vi.webservice.consumer.WebserviceInteractionException;

public class NimbulaCustomizedInteraction {
    /**
     * When appendUri is null or its path is exactly "/", two or three root hierarchies are
     * searched; otherwise only the subtree below appendUri is searched.
     */
    public static List<ResourceObject> getResourcesRecursively(ResourceManager resourceManager, final String model, final URI appendUri, final ResourceManager.Credential credential,
            final Map<String, String> queryParameters, int[] numberOfCalls) throws AttributeValidationException, WebserviceInteractionException, VersionNotSupportedException,
            InteractionNotSupportedException {
        List<String> terminals = new ArrayList<String>();
        // root or no URI: explore the known public hierarchies
        if (appendUri == null || appendUri.getPath().equals("/")) {
            List<String> permissableURIs = new ArrayList<String>();
            permissableURIs.add("/cloud/public/");
            // The account name is element 1 of the username split on "/", so "/team/user" splits
            // into "", "team", "user" and adds "/team/public/"; a username without "/" leaves no
            // element 1 and the call fails.
            String accountName = credential.getUsername().split("/")[1];
            permissableURIs.add("/" + accountName + "/public/");
            if (model.equalsIgnoreCase("MachineImage") || model.equalsIgnoreCase("ImageList")) {
                permissableURIs.add("/oracle/public/");
            }
            // Each root is walked into a cleared terminals1, so duplicates are dropped within one
            // hierarchy only; a leaf reached from two roots is fetched twice.
            List<String> terminals1 = new ArrayList<String>();
            for (String uri : permissableURIs) {
                getPermissableHierarchies(resourceManager, model, URI.create(uri), credential, queryParameters, terminals1, numberOfCalls);
                terminals.addAll(terminals1);
                terminals1.clear();
            }
        }
        // otherwise discover below the given URI
        else {
            getPermissableHierarchies(resourceManager, model, appendUri, credential, queryParameters, terminals, numberOfCalls);
        }
        List<ResourceObject> objects = new ArrayList<ResourceObject>();
        for (String terminal : terminals) {
            // Counted before the call, so a getResources call that throws is still counted.
            if (numberOfCalls != null && numberOfCalls.length >= 1)
                numberOfCalls[0]++;
            objects.addAll(resourceManager.getResources(model, URI.create(terminal), credential, queryParameters));
        }
        return objects;
    }

    /**
     * Appends each discovered entry not ending in "/" to terminals unless it is already there,
     * then recurses depth-first into the entries ending in "/", so the leaves of a level come
     * before those of its subfolders.
     */
    private static void getPermissableHierarchies(ResourceManager resourceManager, final String model, URI appendUri, final ResourceManager.Credential credential,
            final Map<String, String> queryParameters, List<String> terminals, int[] numberOfCalls) throws AttributeValidationException, WebserviceInteractionException, VersionNotSupportedException,
            InteractionNotSupportedException {
        boolean hasLeaves = false;
        List<String> potentialNodes = new ArrayList<String>();
        List<String> discoveries = resourceManager.discoverResources(model, appendUri, credential, queryParameters);
        // Counted only after discoverResources returns, so a discovery that throws is not counted.
        if (numberOfCalls != null && numberOfCalls.length >= 1)
            numberOfCalls[0]++;
        for (String discovery : discoveries) {
            if (!discovery.endsWith("/")) { // not a potential node; purely a URI ending in an object
                hasLeaves = true;
                if (!terminals.contains(discovery))
                    terminals.add(discovery);
            } else
                potentialNodes.add(discovery); // potential node to explore
        }
        if (hasLeaves && appendUri == null) {
            appendUri = URI.create("/");
        }
        // now explore the potential nodes in depth-first manner
        for (String node : potentialNodes) {
            getPermissableHierarchies(resourceManager, model, URI.create(node), credential, queryParameters, terminals, numberOfCalls);
        }
    }

    private static Pattern permission = null; // semi-permanent cache of compiled pattern

    public static List<ResourceObject> getResourcesSmartly(ResourceManager resourceManager, final String model, final URI appendUri, final ResourceManager.Credential credential,
            final Map<String, String> queryParameters, int[] numberOfCalls) throws AttributeValidationException, WebserviceInteractionException, VersionNotSupportedException,
            InteractionNotSupportedException {
        try {
            List<ResourceObject> resources = resourceManager.getResources(model, appendUri, credential, queryParameters);
            if (numberOfCalls != null && numberOfCalls.length >= 1)
                numberOfCalls[0]++;
            return resources;
        }
        catch (WebserviceInteractionException exception) {
            // see if this is permission exception
            if (exception.getResponseCode() != null && exception.getResponseCode() == 401) {
                String contentBody = exception.getContentBody();
                // Compiled on the first 401 and reused by later calls; matches() needs the whole
                // body to match and "." does not cross line breaks, so a multi-line body never
                // triggers the fallback.
                if (permission == null) {
                    try {
                        permission = Pattern.compile(".*User .+ is not permitted to perform .+ on .+");
                    }
                    catch (Exception ignore) { // constant pattern; not expected to throw
                    }
                }
                // check if the body matches pattern
                if (permission != null && contentBody != null) {
                    // The content body may be null for an error with no body; it is then not
                    // matched.
                    Matcher matcher = permission.matcher(contentBody);
                    // Exceptions thrown by the recursive walk reach the caller unchanged.
                    if (matcher.matches())
                        return getResourcesRecursively(resourceManager, model, appendUri, credential, queryParameters, numberOfCalls);
                }
            }
            // Any other failure, including a 401 with a different or null body, is passed on as
            // caught.
            throw exception; // could not moderate the exception so rethrow
        }
    }
}
