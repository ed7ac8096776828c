/*
 * Resolves a Target by GUID, by name, or by name and type, first from CacheManager and otherwise
 * from the "Target1" view object. Every public lookup delegates to getTargetObj, which picks its
 * filter by precedence: GUID first, then name with type, then name alone. A target read from the
 * view is cached under three keys (name, name plus type, GUID), so any later lookup form for that
 * target can hit the cache. Null comes back when both name and GUID are empty, the view is
 * missing, or no row matches.
 */
package oracle.sysman.ai.siteguard.model.dao;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.manager.CacheManager;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.targets.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetDAO extends BaseDAO
{
  // logger instance.
  private static Logger LOGGER = Logger.getLogger(TargetDAO.class);

  /**
   * Instantiates a new target dao.
   */
  public TargetDAO() 
  {
    super();
  }
  
  /**
   * Looks up by GUID only, through the cache first.
   */
  public Target getTarget(String targetGuid) throws DataAccessException
  {
    if (LOGGER.isFinerEnabled()) 
    {
      LOGGER.entering("TargetDAO", "getTarget", new Object []{targetGuid});
    }
    return getTargetObj(targetGuid, null, null);
  }

  /**
   * Returns the target guid for the given target name
   */
  public String getTargetGuidByName(String targetName) throws DataAccessException 
  {
    if (LOGGER.isFinerEnabled()) 
    {
      LOGGER.entering("TargetDAO", "getTargetGuidByName", new Object []{targetName});
    }
    
    // A name-only lookup returns whichever matching row comes first, so names shared across types
    // need getTargetGuidByNameAndType.
    Target target = getTargetObj(null, targetName, null);
    
    if(target == null)
      return null;
    
    if (LOGGER.isFinerEnabled()) 
    {
      LOGGER.exiting("TargetDAO", "getTargetGuidByName", target);
    }
    return target.getGuid();
  }

  /**
   * Gets target guid for the given target name and target type
   */
  public String getTargetGuidByNameAndType(String targetName, String targetType) throws DataAccessException
  {
    if (LOGGER.isFinerEnabled()) 
    {
      LOGGER.entering("TargetDAO", "getTargetGuidByNameAndType", new Object []{targetName, targetType});
    }
    
    Target target = getTargetObj(null, targetName, targetType);
    
    if(target == null)
      return null;
    
    if (LOGGER.isFinerEnabled()) 
    {
      LOGGER.exiting("TargetDAO", "getTargetGuidByNameAndType", target);
    }
    return target.getGuid();
    
  }
  
  /**
   * Gets target type for the given target name
   */
  public String getTargetType(String targetName) throws DataAccessException 
  {
    if (LOGGER.isFinerEnabled()) 
    {
      LOGGER.entering("TargetDAO", "getTargetType", new Object []{targetName});
    }
    
    Target target = getTargetObj(null, targetName, null);
    
    if(target == null)
      return null;
    
    if (LOGGER.isFinerEnabled()) 
    {
      LOGGER.exiting("TargetDAO", "getTargetType", target);
    }
    
    return target.getType();
  }

  /**
   * Gets the target obj for the given target information
   */
  private Target getTargetObj(String targetGuid, String targetName, String targetType) throws DataAccessException 
  {
    if (LOGGER.isFinerEnabled()) 
    {
      LOGGER.entering("TargetDAO", "getTargetObj", new Object []{targetGuid, targetName, targetType});
    }

    // A type alone cannot identify a target, so an empty name and GUID return null even when
    // targetType is set.
    if (StringUtil.isEmpty(targetName) && StringUtil.isEmpty(targetGuid))    {
      
      return null;
    }
    
    Target target = lookupCache(targetGuid, targetName, targetType);

    if (target != null) 
    {
      return target;
    }

    String viewName = null;

    viewName = "Target1";
    
    ApplicationModule am = null;
    String displayName = null;
    String typeDisplayName = null;
    
    am = getApplicationModule();
    ViewObject vo = findViewObject(am, viewName);

    if (vo == null) 
    {
      return null;
    }

    // The GUID takes precedence over any name or type that is also passed.
    if (StringUtil.isNotEmpty(targetGuid)) 
    {
      String[] param = { "TargetGuid" };
      String[] value = { targetGuid };

      vo = createViewCriteria(vo, param, value);
    } 
    else if (StringUtil.isNotEmpty(targetType)) 
    {
      String[] param = { "TargetName", "TargetType" };
      String[] value = { targetName, targetType };

      vo = createViewCriteria(vo, param, value);
    } 
    else 
    {
      String[] param = { "TargetName" };
      String[] value = { targetName };

      vo = createViewCriteria(vo, param, value);
    }
    vo.executeQuery();

    // Only the first matching row is read; any further matches are ignored.
    if (vo.hasNext()) 
    {
      Row row = vo.next();

      target = new Target();
      // The parameters are overwritten with the row's values, so the cached target carries the
      // stored name, type and GUID rather than the caller's input.
      targetName = row.getAttribute("TargetName").toString();
      targetType = row.getAttribute("TargetType").toString();
      targetGuid = row.getAttribute("TargetGuid").toString();
      displayName = row.getAttribute("DisplayName").toString();
      typeDisplayName = row.getAttribute("TypeDisplayName").toString();
      
      target.setGuid(targetGuid);
      target.setName(targetName);
      target.setType(targetType);
      target.setDisplayName(displayName);
      target.setTypeDisplayName(typeDisplayName);
      
      addTargetToCache(target);
      LOGGER.info(targetName + " ** " + targetType + " ** " + displayName + " ** " + typeDisplayName);

    }

    if (LOGGER.isFinerEnabled()) 
    {
      LOGGER.exiting("TargetDAO", "getTargetObj", target);
    }
    
    return target;
  }

  /**
   * Adds the target to cache.
   * 
   * @param target 
   */
  private void addTargetToCache(Target target) 
  {
    if (LOGGER.isFinerEnabled()) 
    {
      LOGGER.entering("TargetDAO", "addTargetToCache", new Object [] { target });
    }
    
    CacheManager.addToCache(target, "Target1", "TargetName", target.getName());

    CacheManager.addToCache(target, "Target1", "TargetName", target.getName(), 
                            "TargetType", target.getType());

    CacheManager.addToCache(target, "Target1", "TargetGuid", target.getGuid());
    
    if(LOGGER.isFinerEnabled())
    {
      LOGGER.exiting("TargetDAO", "addTargetToCache");
    }
  }

  /**
   * Lookup cache.
   */
  private Target lookupCache(String targetGuid, String targetName, String targetType) 
  {
    if(LOGGER.isFinerEnabled())
    {
      LOGGER.entering("TargetDAO", "lookupCache", new Object [] {targetGuid, targetName, targetType} );
    }
    
    if (StringUtil.isNotEmpty(targetGuid)) 
    {
      return (Target) CacheManager.getFromCache("Target1", "TargetGuid",targetGuid);
    } 
    else if (StringUtil.isNotEmpty(targetType)) 
    {
      return (Target) CacheManager.getFromCache("Target1", "TargetName", targetName,"TargetType", targetType);
    } 
    else 
    {
      return (Target) CacheManager.getFromCache("Target1", "TargetName", targetName);
    }
  }
}
