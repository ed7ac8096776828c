/*
 * Sets the page template's help topic from the page's target type, compared case-insensitively,
 * choosing one topic for cluster and another for rac_database. For any other type or a null type,
 * the template's help topic is left as it was.
 */
package oracle.sysman.db.topology.ui;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;

public class ClusterTopoViewPageModel implements TemplateModelCustomization
{
  public ClusterTopoViewPageModel()
  {
    super();
  }

  public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
  {
       String targettype = EMContext.getCurrentEMContext().getPageContext().getType();
      if ( targettype != null && targettype.equalsIgnoreCase("cluster"))
      {
      pageTemplateModel.setHelpTopicID("rac_cs_cluster_topology_page");
      }
      else if ( targettype != null && targettype.equalsIgnoreCase("rac_database"))
      {
       pageTemplateModel.setHelpTopicID("rac_cs_database_topology_page");
      }

       // The same template object is returned, changed in place.
       return pageTemplateModel;
  }
}
