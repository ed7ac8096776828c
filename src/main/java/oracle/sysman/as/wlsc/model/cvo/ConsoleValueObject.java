package oracle.sysman.as.wlsc.model.cvo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.management.ObjectName;
import javax.servlet.ServletRequest;

import oracle.sysman.as.wlsc.model.utils.BeanUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * BaseFormBean implementation with an additional
 * set of properties.
 */
public class ConsoleValueObject 
  extends ConsoleValueFormImpl 
{
  // Internal logger.
  private static final Logger LOG = Logger.getLogger(ConsoleValueObject.class,"oracle.sysman.as.wlsc.model.rsc.WLSCommon");
  
  /**
   * Request attribute holding the set of beans already printed during the current toString pass,
   * so shared or cyclic child beans print once.
   */
  private static final String CVO_VISITED = "CVO_VISITED"; 
  /**
   * Request attribute naming the bean whose toString started the pass; only that bean clears both
   * attributes.
   */
  private static final String CVO_VISITED_ROOT = "CVO_VISITED_ROOT";
  
  private String name;
  private String m_desc;
  private String targetType;
  private ObjectName mBeanObjectName;
  private String scope;
  private HashMap<String,HashMap<String,String>> overrideFields;
  private String hoppingLinkURL;
  private String targetName;

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @param value the name to set
   */
  public void setName(final String value) {
    this.name = value;
  }

  /**
   * @return the description
   */
  public String getDescription() {
    return m_desc;
  }

  /**
   * @param value the description to set
   */
  public void setDescription(final String value) {
    this.m_desc = value;
  }

  public String getTargetType() {
    return targetType;
  }
  
  public void setTargetType(String value) {
    targetType = value;
  }
  
  public void setHoppingLinkURL(String hoppingLinkURL) {
    this.hoppingLinkURL = hoppingLinkURL;
  }

  public String getHoppingLinkURL() {
    return hoppingLinkURL;
  }
  
  /**
   * @param mBeanObjectName the mBeanObjectName to set
   */
  public void setMBeanObjectName(ObjectName mBeanObjectName) {
    this.mBeanObjectName = mBeanObjectName;
  }

  /**
   * @return the mBeanObjectName
   */
  public ObjectName getMBeanObjectName() {
    return mBeanObjectName;
  }

  public void setScope(String scope) {
    this.scope = scope;
  }
  
  public String getScope() {
    return scope;
  }
  
  /**
   * Get the EM target name.
   */
  public String getTargetName() {
    return targetName;
  }

  /**
   * Set the EM target name.
   */
  public void setTargetName(final String value) {
    targetName = value;
  }

  /**
   * Used when outputting beans for debug purposes...
   * stop extra links from being printed from previous
   * child beans so this bean '.toStrings' broken 
   * correctly and outputted only once.
   * 
   * @return true if this bean was already printed in this request,
   *         or if there is no request
   */
  private boolean alreadyVisisted() {
    // With no faces context there is nowhere to keep the visited set, so every bean counts as
    // visited and toString returns an empty string.
    final ServletRequest request = getServletRequest();
    if(request == null)
      return true;
    
    @SuppressWarnings("unchecked")
    Set<Object> visited = (Set<Object>)request.getAttribute(CVO_VISITED);
    Object root = request.getAttribute(CVO_VISITED_ROOT);
    
    // The first bean to reach here in a request becomes the root; nested beans find the root
    // already set and leave it alone.
    if(root == null)
      request.setAttribute(CVO_VISITED_ROOT,this);

    if(visited == null)
    {
      visited = new HashSet<Object>();
      request.setAttribute(CVO_VISITED,visited);
    }
     
    // Set.add returns false for a bean already in the set, which marks a repeat visit.
    boolean isNew = visited.add(this);
      
    return (isNew == false);
  }

  /**
   * toString sentinals...
   */
  private void clearSentinals() {
    final ServletRequest request = getServletRequest();
    if(request == null)
      return;
    
    Object root = request.getAttribute(CVO_VISITED_ROOT);
    
    // A null root means the sentinels were cleared or never set; nothing is cleared and a warning
    // is logged.
    if(root == null) {
      LOG.warning("null root in clear, shouldn't happen");
      return;
    }
    
    // clear sentinals when done.
    if(root == this) {
      request.setAttribute(CVO_VISITED,null);
      request.setAttribute(CVO_VISITED_ROOT,null);
    }
  }
  
  /*
   *  (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() 
  {
    // A repeat visit prints nothing, which stops endless recursion when beans refer to each other.
    if(alreadyVisisted())
      return "";

    StringBuilder sb = new StringBuilder();
    sb.append(super.toString() + "\n");
    
    try
    {
      Map currentProperties = BeanUtils.describe(this);
      // These two properties are dropped from the output.
      currentProperties.remove("properties");
      currentProperties.remove("class");
      Iterator propIter = currentProperties.keySet().iterator();
      String key;
      Object value;
      while (propIter.hasNext())
      {
        key =(String) propIter.next();
        // any accessor throwing should be skipped.
        try
        {
          // A failing getter skips only that property; the rest of the bean still prints.
          value=BeanUtils.getProperty(this,key);
          sb.append("  " + key + "=" + value + "\n");
        }
        catch (Exception e)
        {
          if(LOG.isFineEnabled())
          {
            LOG.fine(e.getMessage());
          }
        }
      }
    }
    catch (Exception e)
    {
      // A failure while listing properties still reaches clearSentinals below, so the request
      // attributes are reset.
      LOG.severe(e.getMessage(), e);
    }
    
    // Must run on every path after alreadyVisisted, or later toString calls in the same request
    // would find this bean already visited and return an empty string.
    clearSentinals();
    
    return sb.toString();
  }

  /*
   *  (non-Javadoc)
   * @see oracle.sysman.as.wlsc.model.cvo.ConsoleValueForm#setOverrideFields(java.util.HashMap)
   */
  @Override
  public void setOverrideFields(HashMap<String, HashMap<String, String>> overrideFields)
  {
    this.overrideFields = overrideFields;
  }

  @Override
  public HashMap<String, HashMap<String, String>> getOverrideFields()
  {
    return overrideFields;
  }
  
  /**
   * 
   * @return a localized target type
   */
  public String getTargetTypeDisplayName()
  {
    // Label is looked up from the raw target type on each call and is never stored.
    return TargetMetricUtil.getLocalizedTargetTypeLabel(this.targetType);
  }

  /**
   * Convenience method to grab the ServetRequest.
   * 
   * @return request, or null when there is no faces context
   */
  private ServletRequest getServletRequest()
  {
    final FacesContext fc = AdfUtil.facesContext();
    if(fc == null)
      return null;

    // The cast assumes a servlet-based external context.
    final ServletRequest request = (ServletRequest) fc.getExternalContext().getRequest();
      
    return request;
  }
}
