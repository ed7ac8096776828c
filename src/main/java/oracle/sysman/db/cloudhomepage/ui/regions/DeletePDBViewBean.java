/*
 * Deletes a pluggable database through an EM REST call. submitDeletePDB takes the name after the
 * first underscore of the page model's source PDB and stores it on the injected PluggableDatabase.
 * It then serializes that object to pretty-printed JSON without null fields and posts it through
 * submitRestRequest, which gets its provider from prepServiceProvider. Both pageModel and
 * deletePDB must be set before submitting. Any failure is shown as an error message and yields a
 * null outcome.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;

import java.sql.Connection;

import oracle.sysman.db.cloudhomepage.model.JobResponse;
import oracle.sysman.db.cloudhomepage.model.PluggableDatabase;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.db.cloudhomepage.ui.rest.DbRestAPI;
import oracle.sysman.db.cloudhomepage.ui.rest.RestConstants;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProvider;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProviderFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class DeletePDBViewBean
{
  private DeletePDBPageModel pageModel;
  private PluggableDatabase deletePDB;
  
  public void setPageModel(DeletePDBPageModel pageModel)
  {
    this.pageModel = pageModel;
  }

  public DeletePDBPageModel getPageModel()
  {
    return pageModel;
  }
  
  public String submitDeletePDB()
  {
    try
    {
      ObjectMapper oMapper = new ObjectMapper();
      oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            
      SimpleFilterProvider filterProvider =  new SimpleFilterProvider();
      // Takes the second underscore-separated token: "CDB1_SALES" gives "SALES" and "A_B_C" gives
      // "B". A value with no underscore throws an index exception, which the general catch below
      // reports.
      String pdbName = pageModel.getSourcePDB().split("_")[1];
      deletePDB.setPdbName(pdbName);

      // Null fields are left out of the JSON because of the inclusion setting made above.
      String payload = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(deletePDB);
      submitRestRequest(payload);
      
      // This outcome is returned only after the REST call has completed without throwing.
      return "returnToCaller";
    }
    catch(JsonProcessingException jpe)
    {
      DbcsHomePageUtil.showErrorMessage(jpe.getLocalizedMessage());
    }
    catch(Exception e)
    {
      DbcsHomePageUtil.showErrorMessage(e.getLocalizedMessage());
    }
    
    // A null outcome keeps the user on the current page after the error message.
    return null;
  }
  
  private JobResponse submitRestRequest(String payLoad) throws Exception
  {
    WebServiceProvider wsp = prepServiceProvider(payLoad);
    DbRestAPI restApi = new DbRestAPI();
    // The parsed JobResponse goes back to submitDeletePDB.
    JobResponse response = restApi.parseServiceResponse(wsp, JobResponse.class);
    return response;
  }

  private WebServiceProvider prepServiceProvider(String payLoad) throws Exception
  {
    String targetGuid = getPageModel().getTargetGuid();

    // A GUID already on the page model is reused. A null, empty or whitespace-only value is looked
    // up in the repository by target type and name.
    if(targetGuid == null || targetGuid.trim().equals(""))
    {
      Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
      targetGuid = DbcsHomePageUtil.getTargetGuid(getPageModel().getTargetType(), getPageModel().getTargetName(), repConn);
    }

    // The path keeps its --TARGET_GUID-- token, and the resolved GUID is passed to the factory
    // separately, together with POST and the JSON body.
    String servicePath = "/em/websvcs/restful/provisioning/provpdb/--TARGET_GUID--/deletepdb";
    WebServiceProvider wsp = WebServiceProviderFactory.getEMWebServiceProvider(targetGuid,
                                                                               servicePath,
                                                                               RestConstants.REST_METHOD_POST,
                                                                               payLoad, getPageModel().getTargetName());

    return wsp;
  }
  public void setDeletePDB(PluggableDatabase deletePDB)
  {
    this.deletePDB = deletePDB;
  }

  public PluggableDatabase getDeletePDB()
  {
    return deletePDB;
  }
}
