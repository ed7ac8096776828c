/*
 * Contract for breadcrumb data: find the parent page types of a node within a context, and process
 * the label parameters in a node map.
 */
package oracle.sysman.emSDK.pagemodel.breadcrumb;

import java.util.ArrayList;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;

public interface EMBreadcrumbDataProvider
{
  public  ArrayList<Map> getParentPageTypes(Map<String, Object> currentNode, EMContext context);
  public  void processLabelParameters(Map<String, Object> nodeMap);
}
