/*
 * Static helpers for licensing targets kept outside a repository, all reading their tables from
 * the shared LicenseCacheManager. Licensed-target and confirmation maps are keyed by target name
 * concatenated with target type. getRepolessTargetTypeList picks the types that are both
 * licensable and used by a repoless target. syncRepolessLicensableInfo uses that list to rebuild
 * the two maps, creates default entries through addNewLicenseTarget and addNewLicenseConfirmation,
 * and hands the result to setCacheDirty for saving and reloading. The other methods check pack
 * state, match LIKE-style search strings and resolve translated type labels.
 */
package oracle.sysman.emSDK.license;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emdrep.repoless.RepolessTargetManager;
import oracle.sysman.eml.license.LicensableTargetType;
import oracle.sysman.eml.license.LicenseConfirmation;
import oracle.sysman.eml.license.LicenseTargetProps;
import oracle.sysman.eml.license.LicensedTarget;
import oracle.sysman.eml.license.PackObject;
import oracle.sysman.util.logging.log4j.Log4jLogger;

@Deprecated // 12.1.0.1.0
@DeprecatedSince("12.1.0.1.0")
public class LicenseRepolessUtil
{
  /**
   * Both suffixes are appended to build bundle names in getDisplayTargetTypeLabel: with bundle
   * name "p" and type "host", the lookups are "p.hostMsg" and then "p.host_ExtMsg".
   */
  public static final String BUNDLE_NAME_SUFFIX_MSG = "Msg";
  public static final String BUNDLE_NAME_SUFFIX_EXT = "_Ext";
  private static final Log4jLogger m_log = Log4jLogger.getInstance(LicenseRepolessUtil.class);

  /**
   * Looks up the cached entries stored under targetName+targetType and returns false as soon as an
   * entry whose pack label equals a requested pack is marked unlicensed; otherwise it returns
   * isLicensed as initialised. A null map, a null pack list or no cached entries for the key skips
   * the scan.
   */
  public static boolean checkPacksForTarget(HttpServletRequest request,String targetType,String targetName, ArrayList packList){
    HttpSession session = request.getSession();
    session.getServletContext();

    boolean isLicensed = false;

    Hashtable licensedTargetsMap = LicenseCacheManager.getInstance().getLicensedTargets();
    if(licensedTargetsMap != null && packList != null)
    {
      // The key is name then type with no separator, so "db1" and "oracle_database" give
      // "db1oracle_database".
      ArrayList licensedTargetsList = (ArrayList)licensedTargetsMap.get(targetName+targetType);
      if(licensedTargetsList != null && licensedTargetsList.size() != 0)
      {

        for(int i=0; i<licensedTargetsList.size(); i++)
        {
          LicensedTarget target = (LicensedTarget) licensedTargetsList.get(i);
          String cachePackLabel = target.getPackLabel();
          boolean packLicensed = target.isPackLicensed();

          for(int j=0; j<packList.size(); j++)
          {
            String packName = (String)packList.get(j);
            // Null labels or pack names never match, so they cannot force a false result.
            if(cachePackLabel != null && packName != null && packName.equals(cachePackLabel))
            {
              if(!packLicensed)
                return false;
            }
          }
        }
           if(m_log.isDebugEnabled()) m_log.debug("The user has license for the target:: "+targetName+" :: "+isLicensed);
      }
      else
      {
         if(m_log.isDebugEnabled()) m_log.debug("Cache doesn't has any license data for this target:: "+targetName);
      }
    }
    return isLicensed;
  }

  public static boolean ispackLicensedForTarget(HttpServletRequest request,String targetName,String targetType,String packLabel)
  {
    boolean isLicensed = false;
    return isLicensed;
  }

  /**
   * Case-insensitive match in the style of SQL LIKE, where % stands for any run of characters. For
   * example, "or%" becomes "OR.*" and matches "oracle_db"; "acl" has no % and matches as a
   * substring; "%" or an empty string matches everything. Both arguments must be non-null, because
   * they are upper-cased before any check.
   */
  public static boolean compareStringLike(String schString, String tgString)
  {
      boolean cmpResult = false;
    String searchString = schString.toUpperCase();
    String tgtString    = tgString.toUpperCase();

    // Only % is translated; other characters reach Pattern.matches unchanged, so a dot or bracket
    // in the search string keeps its regex meaning.
    String patternSearchString = searchString.replaceAll("%", ".*");

    if(searchString == null || "".equals(searchString))
    {
      cmpResult = true;
    }
    else
    {
      if("%".equals(searchString))
      {
        cmpResult = true;
      }
      else if(searchString.indexOf("%") < 0 && tgtString.indexOf(searchString) >= 0)
      {
        cmpResult = true;
      }
      else if(Pattern.matches(patternSearchString, tgtString))
      {
        cmpResult = true;
      }
    }
    return cmpResult;
  }

  /**
   * Returns the licensable types (keys of the cached type map) that at least one repoless target
   * also uses. Each type appears once, in Hashtable key iteration order, which is unspecified.
   */
  public static ArrayList getRepolessTargetTypeList()
  {
    Collection targetsCollection = RepolessTargetManager.getInstance().getTargets();
    Hashtable targetTypeMap = LicenseCacheManager.getInstance().getLicensableTargetTypes();
    Iterator repIterator = targetsCollection.iterator();
    ArrayList repTargetTypeList = new ArrayList();
    TargetInstance target = null;
    String targetType = null;
    while(repIterator.hasNext())
    {
      target = (TargetInstance)repIterator.next();
      targetType = target.getType();
      // Collects each repoless target type once before the intersection below.
      if(!repTargetTypeList.contains(targetType))
        repTargetTypeList.add(targetType);
    }

    ArrayList targetTypeList = new ArrayList();
    Iterator iterator = targetTypeMap.keySet().iterator();
    String tgtType = null;
    while (iterator.hasNext())
    {
      tgtType = (String)iterator.next();
      //Add the licensable target types that also have repoless targets into this arrayList
      if(!targetTypeList.contains(tgtType))
        {
              if(repTargetTypeList.contains(tgtType))
              {
               targetTypeList.add(tgtType);
              }
       }
    }
    return targetTypeList;
  }

  /**
   * Resolves a display label by falling back step by step. A type missing from the licensable map,
   * or mapped to null, yields tgtType itself, and an entry without a bundle name or NLS id yields
   * its label. Otherwise the id is looked up in "<bundle>.<type>Msg" for the client locale, then
   * in "<bundle>.<type>_ExtMsg" through NLSUtil. The entry's label is used when neither lookup
   * gives a string.
   */
  public static String getDisplayTargetTypeLabel(String tgtType,HttpServletRequest request)
  {
      Hashtable targetTypeMap = LicenseCacheManager.getInstance().getLicensableTargetTypes();
    String dispLabel = null;
    LicensableTargetType targetTypeObj = null;

    if(targetTypeMap.containsKey(tgtType))
    {
      targetTypeObj = (LicensableTargetType)targetTypeMap.get(tgtType);

      if(targetTypeObj == null)
        return tgtType;

      String packageName = targetTypeObj.getBundleName();
      String id = targetTypeObj.getNlsid();
      String typeDisplayName = targetTypeObj.getLabel();
      if(packageName==null||id==null)
        return typeDisplayName;

      String fullName = packageName + "." + tgtType + BUNDLE_NAME_SUFFIX_MSG;
      ResourceBundle bundle = null;
      String name = null;
      Locale clientLocale = NLSUtil.getClientLocale(request);
      // A missing bundle or key is ignored here so that the lookup can move on to the _Ext bundle.
      try {
        bundle = ResourceBundle.getBundle(fullName, clientLocale);
      } catch (MissingResourceException e) {
      }
      if(bundle != null){
        try{
            name = bundle.getString(id);
          }
          catch(Exception e){
          }
      }

      // Also runs when the first bundle loaded but lacked the id; if NLSUtil then throws, bundle
      // still holds the first one and the id is tried there again.
      if((bundle == null)||(name == null)){
        fullName = packageName + "." + tgtType + BUNDLE_NAME_SUFFIX_EXT + BUNDLE_NAME_SUFFIX_MSG;;
        try{
          bundle = NLSUtil.getBundle(fullName, request);
        }
        catch(MissingResourceException e){
           m_log.error("Exception : getTargetTypeList "+e.getMessage(),e);
        }
        if(bundle != null){
          try{
            name = bundle.getString(id);
          }
          catch(Exception e){
          }
        }
      }

      dispLabel = (name == null ? typeDisplayName : name);
    }
    else
    {
      dispLabel = tgtType;
    }
    return dispLabel;
  }

  //Rebuilds the licensed target and confirmation maps for the given targets, keeping existing entries,
  //adding default entries for targets that have none, and persisting the maps when anything was added.
  public static synchronized void syncRepolessLicensableInfo(ServletContext context,Collection targetsCollection,Hashtable licensedTargetsMap,Hashtable licenseConfirmationMap)
  {
    // A null collection leaves both maps untouched instead of clearing them.
    if(targetsCollection == null)
      return;

    ArrayList targetTypeList = LicenseRepolessUtil.getRepolessTargetTypeList();
    // Copies are taken because the caller's maps are cleared below and refilled in place, so the
    // caller sees the rebuilt contents.
    Hashtable tmpLicensedTargetsMap = new Hashtable(licensedTargetsMap);
    Hashtable tmpLicenseConfirmationMap = new Hashtable(licenseConfirmationMap);
    TargetInstance target = null;
    String targetName = null;
    String targetType = null;
    String targetKey = null;
    boolean isConsistent = false;
    ArrayList packList = new ArrayList();
    Iterator iterator = targetsCollection.iterator();
    licensedTargetsMap.clear();
    licenseConfirmationMap.clear();

    while(iterator.hasNext())
    {
      target = (TargetInstance)iterator.next();
      targetType = target.getType();
      targetName = target.getName();
      targetKey  = targetName+targetType;

      // Targets whose type is not both licensable and repoless are dropped from the rebuilt maps.
      if(!targetTypeList.contains(targetType))
        continue;

      // An existing entry is kept only when both maps have the key. A key present in just one map
      // matches neither branch, so that target is left out of both maps.
      if(tmpLicensedTargetsMap.containsKey(targetKey) && tmpLicenseConfirmationMap.containsKey(targetKey))
      {
        licensedTargetsMap.put(targetKey,tmpLicensedTargetsMap.get(targetKey));
        licenseConfirmationMap.put(targetKey,tmpLicenseConfirmationMap.get(targetKey));
      }
      else if(!tmpLicensedTargetsMap.containsKey(targetKey) && !tmpLicenseConfirmationMap.containsKey(targetKey))
      {
        // addNewLicenseTarget returns null for a type with no pack definitions, and then the
        // target is added to neither map.
        ArrayList tgtPackList = addNewLicenseTarget(targetName, targetType);
        LicenseConfirmation licConf = addNewLicenseConfirmation(targetName, targetType);
        if(tgtPackList != null && licConf != null){
          licensedTargetsMap.put(targetKey,tgtPackList);
          licenseConfirmationMap.put(targetKey,licConf);
          isConsistent = true;
        }
      }
    }

    // Removals alone leave isConsistent false, so a map that only shrank is not written out by
    // this call.
    if(isConsistent)
      LicenseCacheManager.getInstance().setCacheDirty(true, context, licensedTargetsMap, licenseConfirmationMap);

  }

  /**
   * Builds one LicensedTarget per pack defined for the type, each marked licensed for this name
   * and type. Returns null when the definitions have no entry for the type, and an empty list when
   * that entry has no packs.
   */
  public static ArrayList addNewLicenseTarget(String tgName,String tgType)
  {
      Hashtable licenseDefs = LicenseCacheManager.getInstance().getLicensePackDefinitions();
    ArrayList tgtPackList = null;
    LicensedTarget licTarget = null;
    LicenseTargetProps licTargetProps = null;
    PackObject po = null;
    String packName = null;

    if(licenseDefs.containsKey(tgType))
    {
      tgtPackList = new ArrayList();
      ArrayList packList =(ArrayList)licenseDefs.get(tgType);
      for(int i=0;i<packList.size();i++)
      {
        po = (PackObject)packList.get(i);
        packName = po.getPackLabel();

        licTarget = new LicensedTarget();
        licTargetProps = new LicenseTargetProps(tgName,tgType);
        licTarget.setTargetProps(licTargetProps);
        licTarget.setPackLabel(packName);
        licTarget.setPackLicensed(true);

        tgtPackList.add(licTarget);
      }
    }

    return tgtPackList;
  }

  /**
   * Creates a default confirmation: unconfirmed, attributed to "SYSTEM", and stamped with the
   * current time in the default locale using medium date and long time styles.
   */
  public static LicenseConfirmation addNewLicenseConfirmation(String tgtName,String tgtType)
  {
      LicenseConfirmation licConf = new LicenseConfirmation();
    LicenseTargetProps licTargetProps = new LicenseTargetProps(tgtName,tgtType);
    Date sysDate      = new Date();
    licConf.setTargetProps(licTargetProps);
    licConf.setConfirmation(false);
    licConf.setConfirmedBy("SYSTEM");
    licConf.setConfirmedTime(DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.LONG).format(sysDate));
    return licConf;
  }
}
