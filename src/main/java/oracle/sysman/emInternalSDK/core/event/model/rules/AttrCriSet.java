/*
 * Contract for a set of attribute criteria kept by criterion name: add, look up, remove, list all,
 * create.
 */
package oracle.sysman.emInternalSDK.core.event.model.rules;

import java.util.Map;

public interface AttrCriSet
{
  public void addCriteria(AttrCriterion criObj);

  public AttrCriterion getCriteria(String criName);

  public void rmCriteria(String criName);

  public Map<String, AttrCriterion> getAllCriteria();

  public AttrCriterion CreateAttrCriterion();
}
