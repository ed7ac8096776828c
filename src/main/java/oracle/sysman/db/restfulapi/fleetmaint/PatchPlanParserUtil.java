package oracle.sysman.db.restfulapi.fleetmaint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Reads patch plan properties, whitespace separated "name=value" tokens such as
 * "patch.0.patch_id=123 patch.0.release_id=80190000", and resolves a user's patch list
 * ("patchId:releaseId:platformId:languageId,...") against the Software Library for one target
 * platform (ARU id) and home version.
 */
public class PatchPlanParserUtil
{
  private static final String PATCH_PREFIX = "patch.";

  private final String targetAruId;
  private final String targetVersion;

  public PatchPlanParserUtil(String targetAruId, String targetVersion)
  {
    this.targetAruId = targetAruId;
    this.targetVersion = targetVersion;
  }

  /** Parses the tokens into a map; "#" tokens are comments, a repeated or unknown name throws. */
  public static Map<String, String> parse(String properties) throws PatchCLIException
  {
    Map<String, String> nameValueMap = new HashMap<String, String>();
    if (properties == null) return nameValueMap;
    for (String token : properties.trim().split("\\s+")) {
      if (token.isEmpty() || token.startsWith("#")) continue;
      String[] nvPair = token.split("=", 2);
      String name = nvPair[0].trim();
      if (nvPair.length != 2 || name.isEmpty())
        throw new PatchCLIException("Invalid property line: " + token);
      if (!ConfigUtil.checkIfPropertyNameIsValid(name))
        throw new PatchCLIException("Invalid property name: " + name);
      if (nameValueMap.containsKey(name))
        throw new PatchCLIException("Duplicate property: " + name);
      nameValueMap.put(name, nvPair[1].trim());
    }
    return nameValueMap;
  }

  /** The highest n of the "patch.n.*" keys, -1 when there is none. */
  public static int getTargetPatchMapNumber(Map<String, String> propMap) throws PatchCLIException
  {
    int maxPatchIndex = -1;
    for (String key : propMap.keySet()) {
      if (key == null || !key.startsWith(PATCH_PREFIX)) continue;
      int sep = key.indexOf('.', PATCH_PREFIX.length());
      try {
        maxPatchIndex = Math.max(maxPatchIndex,
            Integer.parseInt(key.substring(PATCH_PREFIX.length(), sep)));
      } catch (RuntimeException e) {
        throw new PatchCLIException("Invalid patch property: " + key);
      }
    }
    return maxPatchIndex;
  }

  /** The value of the property, null when it is absent or blank. */
  public static String getNonEmptyPropValue(Map<String, String> propMap, String propName)
      throws PatchCLIException
  {
    String value = ConfigUtil.getPropValue(propMap, propName);
    return (value == null || value.trim().isEmpty()) ? null : value.trim();
  }

  /**
   * Looks each patch of the list up in the Software Library and returns the "patch.n.*" tokens of
   * the patches found. A patch that is missing, ambiguous (several releases and none asked for),
   * or of another release than the target version throws.
   */
  public String constructPatchList(String patchList) throws PatchCLIException
  {
    StringBuilder sb = new StringBuilder();
    try {
      PatchStoreManager storeManager =
          PatchManagerFactory.instance(PatchContext.getPatchContext()).getPatchStoreManager();
      if (!storeManager.isSoftwareLibraryConfigured())
        throw new PatchCLIException("Software Library is not configured.");
      int ctr = 0;
      for (String[] entry : ConfigUtil.extractPatchTargetEntries(patchList, targetAruId)) {
        List<Patch> found =
            storeManager.searchPatches(new PatchSearchCriteria(entry[0], entry[2], entry[3]));
        Patch match = null;
        for (Patch candidate : found == null ? java.util.Collections.<Patch>emptyList() : found) {
          if (ConfigUtil.isNullOrEmpty(entry[1]) ? found.size() == 1
              : entry[1].equals(candidate.getReleaseID())) {
            match = candidate;
          }
        }
        if (match == null)
          throw new PatchCLIException("Patch " + entry[0] + " (release " + entry[1] + ", platform "
              + entry[2] + ", language " + entry[3] + ") is not in the Software Library or is ambiguous.");
        String release = match.getRelease();
        if (targetVersion != null && release != null && !release.equals(targetVersion)
            && !release.replaceAll("^([\\d\\.]+).*", "$1").equals(targetVersion))
          throw new PatchCLIException("Target Home version " + targetVersion
              + " does not match with the Patch Release " + release);
        sb.append(PATCH_PREFIX).append(ctr).append(".patch_id=").append(match.getPatchID()).append(' ')
          .append(PATCH_PREFIX).append(ctr).append(".release_id=").append(match.getReleaseID()).append(' ')
          .append(PATCH_PREFIX).append(ctr).append(".platform_id=").append(match.getPlatformID()).append(' ')
          .append(PATCH_PREFIX).append(ctr).append(".language_id=").append(match.getLanguageID()).append(' ');
        ctr++;
      }
    } catch (PatchStoreException e) {
      throw new PatchCLIException(e.getMessage(), e);
    }
    return sb.toString();
  }
}
