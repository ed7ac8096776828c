/*
 * Holds the artifact type codes for a provisioning page: initializeData seeds five codes, and
 * saveData hands the list to the shared train model bean kept in page flow scope.
 */
package oracle.sysman.emas.pagemodel.soaprov.artifacts;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.soaprov.artifacts.TrainModel;

public class ArtifactsPageModel extends EMASObject
{
   public static final String BEAN_NAME = "pageFlowScope." + "emas_soaprov_ArtifactsPageModel";

   private List<String> artifactTypes;

   @Override
   public void initializeData()
   {
      // Each call builds a new list, so any list installed through the setter is replaced.
      artifactTypes = new ArrayList<String>();
      artifactTypes.add("COMPOSITES");
      artifactTypes.add("OWSM_POLICIES");
      artifactTypes.add("JPS");
      artifactTypes.add("HUMANWF");
      artifactTypes.add("B2B");
   }

   public void setArtifactTypes(List<String> artifactTypes)
   {
      this.artifactTypes = artifactTypes;
   }

   public List<String> getArtifactTypes()
   {
      return artifactTypes;
   }

   public void saveData()
   {
      TrainModel model = (TrainModel) EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");
      // The list goes to the train model as it stands when saveData runs, including any setter
      // changes.
      model.setSelectedArtifactTypes(artifactTypes);
   }
}
