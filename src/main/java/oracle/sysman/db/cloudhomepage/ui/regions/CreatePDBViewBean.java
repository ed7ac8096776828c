/*
 * Form bean that holds the new PDB's fields and the confirm password, checks them, serializes
 * newPDB to JSON and posts it to the provisioning REST endpoint for the current target. Source
 * PDB, target GUID, name and type all come from the page model, so setPageModel must be called
 * before isClone, validatePassword or submitCreatePDB. On success submitCreatePDB returns the
 * "returnToCaller" outcome; on any error it shows the message and returns null.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;

import java.sql.Connection;
import java.util.Objects;

import oracle.sysman.db.cloudhomepage.DbcsHomepageUtil;
import oracle.sysman.db.cloudhomepage.model.JobResponse;
import oracle.sysman.db.cloudhomepage.model.PluggableDatabase;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.db.cloudhomepage.ui.rest.DbRestAPI;
import oracle.sysman.db.cloudhomepage.ui.rest.RestConstants;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProvider;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProviderFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class CreatePDBViewBean {

	private CreatePDBPageModel pageModel;

	/**
	 * Created up front so form fields can bind to it before any setter call.
	 */
	private PluggableDatabase newPDB=new PluggableDatabase();
	private String confirmPassword;
	
	public void setPageModel(CreatePDBPageModel pageModel) {
		this.pageModel = pageModel;
	}

	public CreatePDBPageModel getPageModel() {
		return pageModel;
	}
	
	public void setNewPDB(PluggableDatabase newPDB) {
		this.newPDB = newPDB;
	}

	public PluggableDatabase getNewPDB() {
		return newPDB;
	}
	
	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	/**
	 * Counts as a clone whenever the page model has a source PDB name; the snapClone flag is not
	 * consulted here.
	 */
	public boolean isClone()
	{
		boolean isClone = false;
		if(!DbcsHomepageUtil.isNullOrEmpty(getPageModel().getSourcePDB()))
		{
			isClone = true;
		}
		return isClone;
	}

	/**
	 * Stops at the first failing check. A name is always required; admin name, password and
	 * confirm password are required only for a plain create. The final comparison runs in both
	 * cases, and Objects.equals treats two nulls as equal, so a clone with neither password set
	 * passes.
	 */
	public void validatePassword() throws Exception {
		if(DbcsHomepageUtil.isNullOrEmpty(getNewPDB().getName()))
		{
			throw new Exception("New PDB name cannot be empty.");
		}
		
		if(!isClone() && DbcsHomepageUtil.isNullOrEmpty(getNewPDB().getPdbAdminName())) {
			throw new Exception("PDB Admin name cannot be empty.");
		}

		if(!isClone() && DbcsHomepageUtil.isNullOrEmpty(getNewPDB().getPdbAdminPassword())) {
			throw new Exception("PDB Admin password cannot be empty.");
		}
		
		if(!isClone() && DbcsHomepageUtil.isNullOrEmpty(getConfirmPassword())) {
			throw new Exception("Confirm password cannot be empty.");
		}
		
		// compare passwords
		if(!Objects.equals(confirmPassword, getNewPDB().getPdbAdminPassword())) {
			throw new Exception("Passwords do not match.");
		}
	}

	public String submitCreatePDB() {
		try {
			// validate passwords
			validatePassword();
			// prepare the request;
			ObjectMapper oMapper = new ObjectMapper();
			// Null properties of newPDB are left out of the JSON payload.
			oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			
			SimpleFilterProvider filterProvider = new SimpleFilterProvider();
			
			String payload = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(newPDB);

			submitRestRequest(payload);
			return "returnToCaller";
			
		} catch (JsonProcessingException jpe) {
			DbcsHomePageUtil.showErrorMessage(jpe.getLocalizedMessage());
		} catch (Exception e) {
			DbcsHomePageUtil.showErrorMessage(e.getLocalizedMessage());
		}
		
		// A null outcome keeps the user on the current page with the error shown.
		return null;
	}

	/**
	 * DbRestAPI parses the service response into a JobResponse; any failure propagates to
	 * submitCreatePDB's catch.
	 */
	private JobResponse submitRestRequest(String payLoad) throws Exception {
		// prep request
		WebServiceProvider wsp = prepServiceProvider(payLoad);
		
		// submit request
		DbRestAPI restApi = new DbRestAPI();
		return restApi.parseServiceResponse(wsp, JobResponse.class);
	}
	
	private WebServiceProvider prepServiceProvider(String payLoad) throws Exception{
		
		// A non-blank GUID from the page model is used as is; otherwise it is looked up by target
		// type and name over the execution context's repository connection.
		String targetGuid = getPageModel().getTargetGuid();
		if (targetGuid == null || targetGuid.trim().equals("")){
			// retrieve targetGUID.
			Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
			targetGuid = DbcsHomePageUtil.getTargetGuid(getPageModel().getTargetType(), 
					getPageModel().getTargetName(), repConn);
		}
		
		// The path keeps the --TARGET_GUID-- token as written; the GUID and target name are passed
		// to the factory separately.
		return WebServiceProviderFactory.getEMWebServiceProvider(targetGuid,
				"/em/websvcs/restful/provisioning/provpdb/--TARGET_GUID--/createpdb", 
				RestConstants.REST_METHOD_POST, 
				payLoad,
				getPageModel().getTargetName());
	}
}
