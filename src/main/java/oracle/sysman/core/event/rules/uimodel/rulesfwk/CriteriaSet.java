/*
 * Holds one group of attribute criteria in insertion order, keyed by attribute name and operator,
 * and carries the expression type and group ids that place the group within a rule. Every add
 * checks the attribute against an optional whitelist and throws IllegalArgumentException on a
 * mismatch; with no whitelist every attribute is accepted. Lookups and removal depend on the key
 * format built on add: getCriteria matches on the attribute-name prefix, and rmCriteria rebuilds
 * the name and operator key. The whitelist and the message context are set through the protected
 * setters by whoever creates the set, such as EventSelection.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.events.rulefwk.model.ExpressionType;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emSDK.util.logging.Logger;

public class CriteriaSet implements AttrCriSet
{  
  /**
   * Null means no restriction; a non-null list limits addCriteria to the names it contains.
   */
  private List<String>                             validAttrs  = null;                       // this records  the attribute names           
  private String                                   selContext  = "";
  private LinkedHashMap<String, AttrCriterion>     _criList    = new LinkedHashMap<String, AttrCriterion>();
  private ExpressionType                           expType     = ExpressionType.GENERIC;
  /**
   * Stays -1 until a group id is assigned; EventSelection gives each set it creates an id of 1 or
   * more.
   */
  private int                                      expGroupId  = -1;
  private int                                      uiGrpId     = 0;
  private int                                      excGrpId    = 0;
  private static final String                      ATTR_CRI_CLASS = "oracle.sysman.core.event.rules.uimodel.rulesfwk.AttributeCriteria";
  private static final Logger                      s_log       = Logger.getLogger("oracle.sysman.core.event.rules.uimodel.rulesfwk.CriteriaSet");

  /**
   * Joins key parts: for sys_severity with exclusion group 2 the key is sys_severity|<operator
   * name>|2, and without a group it is sys_severity|<operator name>.
   */
  static final String                              KEY_SEP    = "|";

  @Override
  public void addCriteria(AttrCriterion ac)
  {
    String key = ac.getAttrName();
    // getOperator must not return null here, or name() throws NullPointerException; the same
    // attribute with the same operator replaces the earlier entry, while a different operator adds
    // a second one.
    key = key + KEY_SEP + ac.getOperator().name();
    if (isCriteriaValid(ac))
      this._criList.put(key, ac);
    else
      throw new IllegalArgumentException(ac.getAttrName()
                                         + " is not a supported attribute "
                                         + selContext);
  }
  
  public void addCriteria(AttrCriterion ac, int excGrpId)
  {
    String key = ac.getAttrName();
    
    // With the group id in the key, the same attribute and operator can be held once per exclusion
    // group; rmCriteria(AttrCriterion) rebuilds the key without the group id, so it does not match
    // these entries.
    key = key + KEY_SEP + ac.getOperator().name() + KEY_SEP + excGrpId;
    if (isCriteriaValid(ac))
      this._criList.put(key, ac);
    else
      throw new IllegalArgumentException(ac.getAttrName()
                                         + " is not a supported attribute "
                                         + selContext);
  }

  /**
   * Removes the criterion found by the prefix match in getCriteria; a name with no match leaves
   * the set unchanged.
   */
  public void rmCriteria(String criName)
  {
    AttrCriterion cri = getCriteria(criName);
    if (cri != null)
      rmCriteria(cri);
  }

  public void rmCriteria(AttrCriterion cri)
  {
    if (_criList == null || cri == null)
      return;
    _criList.remove(cri.getAttrName() + KEY_SEP + cri.getOperator().name());
  }

  @Override
  public Map<String, AttrCriterion> getAllCriteria()
  {
    // Returns the map itself, so changes made by callers alter this set directly.
    return _criList;
  }

  // name is the attribute name
  @Override
  public AttrCriterion getCriteria(String name)
  {
    // Match on the attribute part of the key: asking for "metric_group" matches
    // "metric_group|EQUAL" but not "metric_group_guid|EQUAL".
    Iterator iter = _criList.keySet().iterator();
    while (iter.hasNext())
    {
      String key = (String) iter.next();
      // the key could contain operator as well , so this could potentially give the correct attribute.
      if (key.startsWith(name + KEY_SEP))
        return _criList.get(key);
    }

    // Reached only when no key starts with the name and separator; with the keys built here this lookup finds an
    // entry only if a caller put a plain key into the map returned by getAllCriteria.
    return _criList.get(name);
  }

  public void setExpType(ExpressionType expType)
  {
    this.expType = expType;
  }

  public ExpressionType getExpType()
  {
    return expType;
  }

  public void setExpGroupId(int expGroupId)
  {
    this.expGroupId = expGroupId;
  }

  public int getExpGroupId()
  {
    return expGroupId;
  }

  @Override
  public AttrCriterion CreateAttrCriterion()
  {
    // Loads AttributeCriteria by class name and calls its no-argument constructor; on any of the
    // three reflective failures the error is logged and null is returned, and the new criterion is
    // not added to this set.
    AttributeCriteria ac = null;

    try
    {
      Class criClass = Class.forName(ATTR_CRI_CLASS);
      ac = (AttributeCriteria) criClass.newInstance();
    }
    catch (ClassNotFoundException e)
    {
      s_log.severe("Class " + ATTR_CRI_CLASS
                   + " not found ", e);
    }
    catch (InstantiationException e)
    {
      s_log.severe("Not able to instantiate class "
                   + ATTR_CRI_CLASS, e);
    }
    catch (IllegalAccessException e)
    {
      s_log.severe("Not able to access class "
                   + ATTR_CRI_CLASS, e);
    }
    return ac;
  }

  /**
   * Exact, case-sensitive match: with validAttrs [sys_severity], "SYS_SEVERITY" is rejected and
   * addCriteria throws.
   */
  private boolean isCriteriaValid(AttrCriterion ac)
  {
    if ( validAttrs == null)
        return true;
    
    for (String attrName : validAttrs)
    {
      if (attrName.equals(ac.getAttrName()))
          return true;
    }
    return false;
  }

  protected void setValidAttrs(List<String> validAttrs)
  {
    this.validAttrs = validAttrs;
  }

  public List<String> getValidAttrs()
  {
    return validAttrs;
  }
  
  /**
   * Text appended to the IllegalArgumentException message, such as " for event class X" from
   * EventSelection; defaults to an empty string.
   */
  protected void setSelContext(String selContext)
  {
    this.selContext = selContext;
  }

  public String getSelContext()
  {
    return selContext;
  }
  
  public void setUiGrpId(int uiGrpId)
  {
    this.uiGrpId = uiGrpId;
  }

  public int getUiGrpId()
  {
    return uiGrpId;
  }
  
  public void setExcGrpId(int excGrpId)
  {
    this.excGrpId = excGrpId;
  }

  public int getExcGrpId()
  {
    return excGrpId;
  }
}
