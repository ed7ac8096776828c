/*
 * Declares the six filter groups a target selector needs: name, host, type, member-of, child name
 * and child type. Text methods take the initial value; type methods take the internal names to
 * preselect plus every available type as NamePair.
 */
package oracle.sysman.core.pagemodel.tgtctls.tgtsel.filter;

import java.util.List;

import oracle.sysman.core.model.tgtctls.tgtsel.provider.NamePair;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;

public interface TargetFilterProvider {
  public AbstractTargetFilterGroup createTargetNameFilterGroup(String targetName);
  
  public AbstractTargetFilterGroup createOnHostFilterGroup(String hostName);
  
  public AbstractTargetFilterGroup createTargetTypeFilterGroup(List<String> selectedTypes, List<NamePair> allTypes);
  
  public AbstractTargetFilterGroup createMemberOfFilterGroup(String targetName);
  
  public AbstractTargetFilterGroup createChildNameFilterGroup(String name);
  
  public AbstractTargetFilterGroup createChildTypeFilterGroup(List<String> selectedTypes, List<NamePair> allTypes);
}
