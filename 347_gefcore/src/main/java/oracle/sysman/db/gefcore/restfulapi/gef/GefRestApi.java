/*
 * Exposes administrative HTTP endpoints under /emws/oracle.sysman.db/{version}/gef that read or
 * change export framework settings kept in the repository. Every method follows one pattern: open
 * a repository connection through GefUtils, delegate to a GefUtils or GefDbApi call, turn the
 * result into a plain-text Response, and close the connection in finally. Result codes of 0 are
 * treated as success. Where the connection is tested, a null connection is answered with 400, and
 * any exception is logged and returned as 500 with its message. The methods share no state besides
 * the static logger, and several commit explicitly on the connection after a successful change.
 */
package oracle.sysman.db.gefcore.restfulapi.gef;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import oracle.sysman.db.gefcore.pojo.bean.GefAnalyticProp;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The {version} segment of this base path is bound to p_version in every method, and each endpoint
 * path below is appended to it.
 */
@Path("/emws/oracle.sysman.db/{version}/gef")
public class GefRestApi {

	  /**
	   * Each catch block in this class logs the exception message through this logger at severe
	   * level before turning the same message into a 500 response.
	   */
	  private static final Logger s_log = Logger.getLogger( GefRestApi.class ) ;

	  /**
	   * Submits the analytics registration job
	   * */
	  @GET
	  @Path("/submit_registration_job")
	  public Response submitRegistrationJob( @PathParam("version") String p_version ) {

		  // The return after the finally block is reached only from the catch path, because both
		  // branches inside try return directly.
		  Response res = null;
		  String jobExecutionId = null;
		  Connection repoConn = null;

		  try {
			  // A fresh repository connection is opened per request, and the finally block closes
			  // it on every exit, including the early returns inside try.
			  repoConn = GefUtils.getRepoConnection();

			  // A null connection gets 400 Bad Request rather than 500, so a caller can tell a
			  // missing repository connection apart from a failure during the submission itself.
			  if ( repoConn != null ) {
				  // The execution id is concatenated verbatim into the 200 body; a null id would
				  // read as "execution id: null".
				  jobExecutionId = GefUtils.submitRegistrationJob(repoConn);
				  res = Response.status(200).entity( "Successfully submited analytics registration job with execution id: "+ jobExecutionId).build() ;
				  return res ;
			  }
			  else {
				  res  = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch ( Exception e ){
			  s_log.severe( String.format( "Error in GefRestApi.submitRegistrationJob. "+ e.getMessage()  ) ) ;
			  // The 500 body carries only e.getMessage(), the same text the log line above
			  // records; no stack trace is sent to the client.
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
		  }
		  finally {
			  // This runs after every return in the try and catch blocks, so the connection is
			  // released whether the request succeeds, is rejected with 400, or fails.
			  JDBCUtil.close(repoConn);
		  }
		  return res ;
	  }

	  /**
	   * Check if feature is enabled
	   * */
	  @GET
	  @Path("/is_gef_enabled")
	  public Response isFeatureEnabled( @PathParam("version") String p_version ) {

		  Response res = null;
		  boolean featureEnabled = false;
		  Connection repoConn = null;

		  try {
			  // No 400 branch exists in this method: the connection is passed to isFeatureEnabled
			  // as obtained, and any exception from either call becomes a 500.
			  repoConn = GefUtils.getRepoConnection();
			  featureEnabled = GefUtils.isFeatureEnabled(repoConn);
			  // The body is plain text such as "Gef feature enabled: true", so a caller has to
			  // take the boolean out of the string.
			  res = Response.status(200).entity( "Gef feature enabled: "+ featureEnabled).build() ;
		  }
		  catch ( Exception e ){
			  s_log.severe( String.format( "Error in GefRestApi.isFeatureEnabled. "+ e.getMessage() ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
		  }
		  finally {
			  JDBCUtil.close(repoConn);
		  }
		  return res ;
	  }



	  /**
	   * API to enable the GEF feature.
	   * */
	  @GET
	  @Path("/enable_gef")
	  public Response enableFeature( @PathParam("version") String p_version ) {

		  Response res = null;
		  // The value -1 is only a placeholder, because the test below runs only after
		  // enableFeature has overwritten it.
		  int enableGef = -1;
		  Connection repoConn = null;

		  try {
			  repoConn = GefUtils.getRepoConnection();

			  if ( repoConn != null ) {
				  // This method issues no commit of its own, unlike resetGefVersion and the
				  // service-status endpoints further down.
				  enableGef = GefUtils.enableFeature(repoConn);

				  // Only 0 counts as success. Any other value, for example 1, still produces HTTP
				  // 200 but with the "Unable to enable" text, so clients must check the body and
				  // not the status code.
				  if ( enableGef == 0 ){
					  res = Response.status(200).entity( "Feature: Generic ETL framework enabled").build() ;
				  }
				  else {
					  res = Response.status(200).entity( "Unable to enable feature: Generic ETL framework enabled" ).build() ;
				  }
				  return res ;
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch ( Exception e ){
			  s_log.severe( String.format( "Error in GefRestApi.enableFeature. "+ e.getMessage() ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
		  }
		  finally {
			  JDBCUtil.close(repoConn);
		  }
		  return res ;
	  }

	  /**
	   * API to disable the GEF feature.
	   * */
	  @GET
	  @Path("/disable_gef")
	  public Response disableFeature( @PathParam("version") String p_version ) {

		  Response res = null;
		  int enableGef = -1;
		  Connection repoConn = null;

		  try {
			  repoConn = GefUtils.getRepoConnection();

			  if ( repoConn != null ) {
				  enableGef = GefUtils.disableFeature(repoConn);

				  // Same convention as enableFeature: 0 gives the success text, and anything else
				  // gives a 200 carrying the failure text.
				  if ( enableGef == 0 ){
					  res = Response.status(200).entity( "Feature: Generic ETL framework disabled. ").build() ;
				  }
				  else {
					  res = Response.status(200).entity( "Unable to disable feature: Generic ETL framework. " ).build() ;
				  }
				  return res ;
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch ( Exception e ){
			  s_log.severe( String.format( "Error in GefRestApi.disableFeature. "+ e.getMessage() ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
		  }
		  finally {
			  JDBCUtil.close(repoConn);
		  }
		  return res ;
	  }

	  /**
	   * Checks if on demand transfer is enabled
	   * */
	  @GET
	  @Path("/ondemand_transfer_enabled")
	  public Response onDemandTransferEnabled( @PathParam("version") String p_version ) {

		  // From here on, every path returns inside try or catch, so no return statement follows
		  // the finally block.
		  Response res = null;
		  boolean ondemandTransfer = false;
		  Connection repoConn = null;

		  try {
			  repoConn = GefUtils.getRepoConnection();

			  if ( repoConn != null ) {
				  // The boolean is only read and reported, and this method issues no commit.
				  ondemandTransfer = GefUtils.isOnDemandTransferEnabled(repoConn);
				  res = Response.status(200).entity( "On demand transfer for ETL framework, enabled: "+ ondemandTransfer).build() ;
				  return res ;
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch ( Exception e ){
			  s_log.severe( String.format( "Error in GefRestApi.onDemandTransferEnabled. "+ e.getMessage()  ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  JDBCUtil.close(repoConn);
		  }
	  }

	  /**
	   * Enables on demand transfer
	   * */
	  @GET
	  @Path("/enable_ondemand_transfer")
	  public Response enableOnDemandTransfer( @PathParam("version") String p_version ) {

		  Response res = null;
		  int ondemandTransfer = -1;
		  Connection repoConn = null;

		  try {
			  repoConn = GefUtils.getRepoConnection();

			  if ( repoConn != null ) {
				  ondemandTransfer = GefUtils.enableOnDemandTransfer(repoConn);
				  // Only 0 is success. A nonzero result such as -1 or 1 is still reported with
				  // status 200 and the failure text.
				  if ( ondemandTransfer == 0 ){
					  res = Response.status(200).entity( "On demand transfer for ETL framework enabled. " ).build() ;
				  }
				  else {
					  res = Response.status(200).entity( "Unable to enable on demand transfer for ETL framework. ").build() ;
				  }
				  return res ;
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch ( Exception e ){
			  s_log.severe( String.format( "Error in GefRestApi.enableOnDemandTransfer. "+ e.getMessage()  ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  JDBCUtil.close(repoConn);
		  }
	  }


	  /**
	   * Disables on demand transfer
	   * */
	  @GET
	  @Path("/disable_ondemand_transfer")
	  public Response disableOnDemandTransfer( @PathParam("version") String p_version ) {

		  Response res = null;
		  int ondemandTransfer = -1;
		  Connection repoConn = null;

		  try {
			  repoConn = GefUtils.getRepoConnection();

			  if ( repoConn != null ) {
				  // As in enableOnDemandTransfer, success and failure are told apart only by the
				  // body text, both with status 200.
				  ondemandTransfer = GefUtils.disableOnDemandTransfer(repoConn);
				  if ( ondemandTransfer == 0 ){
					  res = Response.status(200).entity( "On demand transfer for ETL framework disbled. " ).build() ;
				  }
				  else {
					  res = Response.status(200).entity( "Unable to disable on demand transfer for ETL framework. ").build() ;
				  }
				  return res ;
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch ( Exception e ){
			  s_log.severe( String.format( "Error in GefRestApi.disableOnDemandTransfer. "+ e.getMessage()  ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  JDBCUtil.close(repoConn);
		  }
	  }

	  /**
	   * Gets export metadata rentention in days.
	   *
	   * */
	  @GET
	  @Path("/get_metadata_retention")
	  public Response getGefMetadataRetention( @PathParam("version") String p_version ) {

		  Response res = null;
		  int retentionDays = -1;
		  Connection repoConn = null;

		  try {
			  repoConn = GefUtils.getRepoConnection();

			  if ( repoConn != null ) {
				  // The integer is appended after a space; a return of 30 gives "ETL Framework
				  // metadata retention (days) 30".
				  retentionDays = GefUtils.getGefMetadataRetention(repoConn);
				  res = Response.status(200).entity( "ETL Framework metadata retention (days) "+ retentionDays).build() ;
				  return res ;
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch ( Exception e ){
			  s_log.severe( String.format( "Error in GefRestApi.getGefMetadataRetention. "+ e.getMessage()  ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  JDBCUtil.close(repoConn);
		  }
	  }

	  /**
	   * Updates metadata retention
	   * */
	  @POST
	  @Path("/set_metadata_retention")
	  public Response setGefMetadataRetention(  @PathParam("version") String p_version
			  								  ,@QueryParam("retentionInDays") String retention) {

		  Response res = null;
		  Connection repoConn = null;
		  int updateCount = 0;

		  try {
			  repoConn = GefUtils.getRepoConnection();

			  if ( repoConn != null ) {
				  // The raw query-string value is passed through as a String, and any parsing or
				  // range check is left to setGefMetadataRetention. A request without
				  // retentionInDays arrives here as null.
				  updateCount = GefUtils.setGefMetadataRetention(repoConn, retention);
				  // The confirmation echoes the requested value, not one read back from the
				  // repository. For example, retentionInDays=45 answers "Retention days updated to
				  // 45 days."
				  res = Response.status(200).entity( "Retention days updated to "+ retention +" days. ").build() ;
				  return res ;
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch ( Exception e ){
			  s_log.severe( String.format( "Error in GefRestApi.setGefMetadataRetention. "+ e.getMessage()  ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  JDBCUtil.close(repoConn);
		  }
	  }

	  /**
	   * Gets current Gef version and Gef version from properties
	   * */
	  @GET
	  @Path("/get_gef_versions")
	  public Response getGefVersions( @PathParam("version") String p_version ) {

		  Response res = null;
		  Connection repoConn = null;
		  String currentGefVersion = null;
		  String gefVersionInProps = null;

		  try {
			  // As in isFeatureEnabled, no null test guards this connection; an exception from
			  // either lookup ends as a 500.
			  repoConn = GefUtils.getRepoConnection();
			  currentGefVersion = GefUtils.getCurrentGefVersion();
			  // Only this second lookup uses the repository connection; getCurrentGefVersion above
			  // is called without it, and the response shows both values side by side.
			  gefVersionInProps = GefUtils.getGefVersionFromProperties(repoConn);
			  res = Response.status(200).entity( "Current Gef version: "+ currentGefVersion + " and Gef version in OMR: "+ gefVersionInProps ).build() ;
			  return res ;
		  }
		  catch (Exception e){
			  s_log.severe( String.format( "Error in GefRestApi.getGefVersions. "+ e.getMessage() ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  JDBCUtil.close( repoConn);
		  }

	  }


	  /**
	   * Resets Gef version in properties
	   * */
	  @POST
	  @Path("/reset_gef_version")
	  public Response resetGefVersion( @PathParam("version") String p_version) {

		  Response res = null;
		  Connection repoConn = null;
		  int updateStatus = 0;

		  try {
			  repoConn = GefUtils.getRepoConnection();

			  if ( repoConn != null ){
				  // A status of 0 is the only case that commits. Any other value returns 400
				  // without a commit, and the finally block then closes the connection.
				  updateStatus = GefUtils.resetGefVersionInProp(repoConn);				  
				  if ( updateStatus == 0 ){
					  repoConn.commit();
					  // The reported value is the literal "0" and is not read back from the
					  // repository.
					  res = Response.status(200).entity( "Gef version in proeprties updated to: "+ "0" ).build() ;
					  return res ;
				  }
				  else {
					  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Unable to reset Gef version in properties. " ).build() ;
					  return res ;
				  }				  
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch (Exception e){
			  s_log.severe( String.format( "Error in GefRestApi.resetGefVersion. "+ e.getMessage() ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  JDBCUtil.close( repoConn);
		  }

	  }

	  /**
	   * Enables auto upgrade mechanism by setting the Gef version in OMR to 1.0.0.0
	   * */
	  @GET
	  @Path("/force_gef_upgrade")
	  public Response enableGefAutoUpgrade( @PathParam("version") String p_version) {

		  Response res = null;
		  Connection repoConn = null;
		  int updateStatus = 0;

		  try {
			  repoConn = GefUtils.getRepoConnection();
			  if ( repoConn != null ){
				  updateStatus = GefUtils.updateCurrentGefVerInGef(repoConn, "1.0.0.0");
				  // The commit happens only on status 0, and a nonzero status maps to 400 here,
				  // whereas enableFeature reports failure with 200.
				  if ( updateStatus == 0 ){
					  repoConn.commit();
					  res = Response.status(200).entity( "Gef version in OMR updated to: "+ "1.0.0.0" ).build() ;
					  return res ;
				  }
				  else{
					  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Unable to reset Gef version in OMR. " ).build() ;
					  return res ;
				  }
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch (Exception e){
			  s_log.severe( String.format( "Error in GefRestApi.enableGefAutoUpgrade. "+ e.getMessage() ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  JDBCUtil.close( repoConn );
		  }

	  }

	  /**
	   * Disables auto upgrade mechanism by setting the Gef version in OMR to 13.5.1.13
	   * */
	  @GET
	  @Path("/mark_gef_upgrade_complete")
	  public Response disableGefAutoUpgrade( @PathParam("version") String p_version ) {

		  Response res = null;
		  Connection repoConn = null;
		  int updateStatus = 0;

		  try {
			  repoConn = GefUtils.getRepoConnection();
			  if ( repoConn != null ){
				  updateStatus = GefUtils.updateCurrentGefVerInGef(repoConn, "13.5.1.13");
				  if ( updateStatus == 0 ){
					  repoConn.commit();
					  res = Response.status(200).entity( "Gef version in OMR updated to: "+ "13.5.1.13" ).build() ;
					  return res ;
				  }
				  else{
					  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Unable to update current Gef version in OMR. " ).build() ;
					  return res ;
				  }
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch (Exception e){
			  s_log.severe( String.format( "Error in GefRestApi.disableGefAutoUpgrade. "+ e.getMessage() ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  JDBCUtil.close( repoConn );
		  }

	  }
	  
	  /**
	   * Takes in service name as a parameter and sets service status to ACTIVE (7)
	   * */
	  
	  @POST
	  @Path("/set_service_active")
	  public Response setServiceActive( @PathParam("version") String p_version
			                            ,@QueryParam("serviceName") String serviceName) {
		  Response res = null;
		  Connection repoConn = null;
		  int updateStatus = 0;

		  try {
			  repoConn = GefUtils.getRepoConnection();
			  if ( repoConn != null ){
				  // The serviceName query value is passed on as received; a request without it
				  // arrives as null, and what happens then is decided inside updateServiceStatus.
				  updateStatus = GefUtils.updateServiceStatus(repoConn, serviceName, 7);
				  // Status 0 commits and returns 200 naming the service. Any other status returns
				  // 400 without a commit and points the caller to the logs.
				  if ( updateStatus == 0 ){
					  repoConn.commit();
					  res = Response.status(200).entity( "Service: "+ serviceName + ", status set to ACTIVE." ).build() ;
					  return res ;
				  }
				  else{
					  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Unable to update service status. Check logs for more details. " ).build() ;
					  return res ;
				  }
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch (Exception e){
			  s_log.severe( String.format( "Error in GefRestApi.setServiceActive. "+ e.getMessage() ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  JDBCUtil.close( repoConn );
		  }
	  }
	  
	  /**
	   * Takes in service name as a parameter and sets service status to INACTIVE (9)
	   * */
	  
	  @POST
	  @Path("/set_service_inactive")
	  public Response setServiceInactive(  @PathParam("version") String p_version
				                          ,@QueryParam("serviceName") String serviceName ){
		  
		  Response res = null;
		  Connection repoConn = null;
		  int updateStatus = 0;

		  try {
			  repoConn = GefUtils.getRepoConnection();
			  if ( repoConn != null ){
				  // This mirrors setServiceActive with status 9, but the success text here does
				  // not name the service.
				  updateStatus = GefUtils.updateServiceStatus(repoConn, serviceName, 9);
				  if ( updateStatus == 0 ){
					  repoConn.commit();
					  res = Response.status(200).entity( "Service status set to INACTIVE." ).build() ;
					  return res ;
				  }
				  else{
					  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Unable to update service status. " ).build() ;
					  return res ;
				  }
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch (Exception e){
			  s_log.severe( String.format( "Error in GefRestApi.setServiceInactive. "+ e.getMessage() ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  JDBCUtil.close( repoConn );
		  }
		  
	  }
	  
	  /**
	   * Takes in the service short name as a parameter and force removes the service.
	   * */
	  
	  @POST
	  @Path("/force_remove_service")
	  public Response forceRemoveService( @PathParam("version") String p_version
			                             ,@QueryParam("serviceShortName") String serviceShortName
			                            ) {

		  Response res = null;
		  Connection repoConn = null;

		  try {
			  repoConn = GefUtils.getRepoConnection();
			  if ( repoConn != null ){
				  // The message from forceRemoveService becomes the response body as is. The
				  // commit runs on every path that throws no exception, whatever that message
				  // says.
				  String removalMsg = GefUtils.forceRemoveService(repoConn, serviceShortName);
				  repoConn.commit();
				  res = Response.status(200).entity( removalMsg ).build() ;
				  return res ;
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch (Exception e){
			  s_log.severe( String.format( "Error in GefRestApi.forceRemoveService. "+ e.getMessage() ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  JDBCUtil.close( repoConn );
		  }

	  }

	  /**
	   * Force removes all the data export jobs.
	   * */
	  
	  @GET
	  @Path("/force_remove_gef_jobs")
	  public Response forceRemoveGefJobs( @PathParam("version") String p_version ) {
		  
		  Response res = null;
		  Connection repoConn = null;
		  
		  try {
			  repoConn = GefUtils.getRepoConnection();
			  if ( repoConn != null ){
				  // The commit comes before the status test, so whatever forceRemoveGefJobs
				  // changed is committed on both the success and the error outcome; both then
				  // answer 200 with different text.
				  int jobRemovalStatus = GefUtils.forceRemoveGefJobs(repoConn);
				  repoConn.commit();
				  if ( jobRemovalStatus == 0){
					  res = Response.status(200).entity( "Data export jobs removed.").build();
					  return res;
				  }
				  else {
					  res = Response.status(200).entity( "Error removing data export jobs.").build();
					  return res;
				  }
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch (Exception e ){
			  s_log.severe( String.format( "Error in GefRestApi.forceRemoveGefJobs. "+ e.getMessage() ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  JDBCUtil.close( repoConn );
		  }
	  }

	  /**
	   * Enable data exports to monitoring
	   * */
	  @GET
	  @Path("/enable_monitoring")
	  public Response enableMonitoring(@PathParam("version") String p_version) {
		  Response res = null;
		  Connection repoConn = null;
		  // This empty list is replaced by the lookup result below, and the test that follows also
		  // covers a null return.
		  ArrayList< GefAnalyticProp > monitoringEnabled = new ArrayList<GefAnalyticProp>();

		  try {
			  repoConn = GefUtils.getRepoConnection();
			  if ( repoConn != null ){
				  // The monitoring_enabled entry is read under the gef and
				  // custom_runtime_parameters keys. setPropertyValue below takes the same keys,
				  // with the new value placed before the last key.
				  monitoringEnabled = GefDbApi.getPropertyValue(repoConn, "gef", "custom_runtime_parameters", "monitoring_enabled", "custom_runtime_parameters");
				  // Exactly one matching entry is required. A null list, an empty list or several
				  // entries all fall to the "property missing" reply, which still uses status 200.
				  if ( monitoringEnabled != null && monitoringEnabled.size() == 1 ){
					  // "yes".equals also accepts a null property value: null, "no" or any other
					  // text goes on to the enabling branches.
					  if ( "yes".equals(monitoringEnabled.get(0).getPropertyValue()) ){
						  res = Response.status(200).entity( "Data export to OCI monitoring is already enabled. " ).build();
						  return res;
					  }
					  else {
						  // Check if all of the data export types are deconfigured
						  if ( GefUtils.allAnalyticsTypeDeconfigured(repoConn) ){
							  // When every export type is deconfigured, only the flag is set, and
							  // no monitoring target is looked up or created on this path.
							  GefDbApi.setPropertyValue(repoConn, "gef", "custom_runtime_parameters", "monitoring_enabled", "yes", "custom_runtime_parameters");
							  res = Response.status(200).entity( "Data export to OCI monitoring enabled successfully. " ).build();
							  // The 200 response is built before the commit; if commit throws, the
							  // catch block replaces it with a 500, so success is never reported
							  // for an uncommitted change.
							  repoConn.commit();
							  return res;
						  }
						  else {
							  // Otherwise a monitoring target must be present before the flag is
							  // set: an existing one is kept, and a new one is created when none
							  // exists.
							  if ( GefUtils.gefMonitoringTargetExists(repoConn) ){
								  // Set enable monitoring flag to yes and return
								  GefDbApi.setPropertyValue(repoConn, "gef", "custom_runtime_parameters", "monitoring_enabled", "yes", "custom_runtime_parameters");
								  res = Response.status(200).entity( "Data export to OCI monitoring enabled successfully. " ).build();
								  repoConn.commit();
								  return res;
							  }
							  else {
								  // Create monitoring target and set enable monitoring flag to yes
								  if ( GefUtils.createGefMonitoringTarget(repoConn) == 0 ){
									  // The flag is written only after createGefMonitoringTarget
									  // returned 0. Any other result leaves the flag unchanged and
									  // returns 200 with a failure message, without a commit.
									  GefDbApi.setPropertyValue(repoConn, "gef", "custom_runtime_parameters", "monitoring_enabled", "yes", "custom_runtime_parameters");
									  res = Response.status(200).entity( "Data export to OCI monitoring enabled successfully. \nMonitoring target created. " ).build();
									  repoConn.commit();
									  return res;
								  }
								  else {
									  res = Response.status(200).entity( "Unable to enable Data export monitoring. Check logs for more details." ).build();
									  return res;
								  }								  
							  }
						  }
					  }
				  }
				  else {
					  res = Response.status(200).entity( "Unable to enable Data export monitoring. Monitoring enabled property missing." ).build();
					  return res;
				  }
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch (Exception e ){
			  s_log.severe( String.format( "Error in GefRestApi.enableMonitoring: "+ e.getMessage() ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  JDBCUtil.close( repoConn );
		  }
	  }

	  /**
	   * Disable data exports to monitoring
	   * */
	  @GET
	  @Path("/disable_monitoring")
	  public Response disableMonitoring(@PathParam("version") String p_version) {
		  Response res = null;
		  Connection repoConn = null;
		  ArrayList< GefAnalyticProp > monitoringDisabled = new ArrayList<GefAnalyticProp>();

		  try {
			  repoConn = GefUtils.getRepoConnection();
			  if ( repoConn != null ){
				  monitoringDisabled = GefDbApi.getPropertyValue(repoConn, "gef", "custom_runtime_parameters", "monitoring_enabled", "custom_runtime_parameters");
				  // The same one-entry rule as enableMonitoring applies; zero or several entries
				  // give the "property missing" reply with status 200.
				  if ( monitoringDisabled != null && monitoringDisabled.size() == 1 ){
					  // Only the exact value "no" ends the request early; "yes", null or any other
					  // text proceeds to disabling.
					  if ( "no".equals(monitoringDisabled.get(0).getPropertyValue()) ){
						  res = Response.status(200).entity( "Data export to OCI monitoring is already disabled. " ).build();
						  return res;
					  }
					  else {
						  // Check if monitoring target exists
							  if ( GefUtils.gefMonitoringTargetExists(repoConn) ){
								  // Set the monitoring flag to no & remove global monitoring target
								  GefDbApi.setPropertyValue(repoConn, "gef", "custom_runtime_parameters", "monitoring_enabled", "no", "custom_runtime_parameters");
								  // The flag update and the target removal share this connection
								  // and the single commit below; an exception from the removal
								  // skips that commit and becomes a 500.
								  GefUtils.removeGefMonitoringTarget(repoConn);
								  res = Response.status(200).entity( "Data export to OCI monitoring is disabled successfully. Monitoring target removed." ).build();
								  repoConn.commit();
								  return res;
							  }
							  else {
								  // Set the monitoring flag to no
								  GefDbApi.setPropertyValue(repoConn, "gef", "custom_runtime_parameters", "monitoring_enabled", "no", "custom_runtime_parameters");
								  res = Response.status(200).entity( "Data export to OCI monitoring disabled successfully. " ).build();
								  repoConn.commit();
								  return res;								  
							  }
					  }
				  }
				  else {
					  res = Response.status(200).entity( "Unable to disable Data export monitoring. Monitoring enabled property missing." ).build();
					  return res;
				  }
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch (Exception e ){
			  s_log.severe( String.format( "Error in GefRestApi.disableMonitoring: "+ e.getMessage() ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  JDBCUtil.close( repoConn);
		  }
	  }

	  /**
	   * Enable proxy input
	   * */
	  @POST
	  @Path("/enable_proxy_input")
	  public Response enableProxyInput(@PathParam("version") String p_version) {
		  
		  Response res = null;
		  Connection repoConn = null;
		  ArrayList< GefAnalyticProp > enableProxy = new ArrayList<GefAnalyticProp>();
		  
		  try {
			  repoConn = GefUtils.getRepoConnection();
			  if ( repoConn != null ){
				  // The same one-entry rule as the monitoring endpoints applies, here for the
				  // proxy_input_enabled key.
				  enableProxy = GefDbApi.getPropertyValue(repoConn, "gef", "custom_runtime_parameters", "proxy_input_enabled", "custom_runtime_parameters");
				  if ( enableProxy != null && enableProxy.size() == 1 ){
					  if ( "yes".equals(enableProxy.get(0).getPropertyValue()) ){
						  res = Response.status(200).entity( "Enable proxy input is already enabled. " ).build();
						  return res;						  
					  }
					  else {
						  // Any value other than "yes", null included, reaches this write, and the
						  // commit after it makes the flag change persist.
						  GefDbApi.setPropertyValue(repoConn, "gef", "custom_runtime_parameters", "proxy_input_enabled", "yes", "custom_runtime_parameters");
						  res = Response.status(200).entity( "Proxy input enabled successfully. " ).build();
						  repoConn.commit();
						  return res;
					  }
				  }
				  else {
					  res = Response.status(200).entity( "Unable to enable proxy input. Enable proxy input property missing." ).build();
					  return res;
				  }
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch (Exception e ){
			  s_log.severe( String.format( "Error in GefRestApi.enableProxyInput: "+ e.getMessage() ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  JDBCUtil.close( repoConn);
		  }
	  }

	  /**
	   * Disable proxy input and clear the stored proxy credential
	   * */
	  @POST
	  @Path("/disable_proxy_input")
	  public Response disableProxyInput( @PathParam("version") String p_version ) {
		  
		  Response res = null;
		  Connection repoConn = null;
		  // The statement is declared outside try so the finally block can close it together with
		  // the connection; it stays null on every path that never prepares the update.
		  PreparedStatement pstmt = null;
		  ArrayList< GefAnalyticProp > enableProxy = new ArrayList<GefAnalyticProp>();
		  
		  try {
			  repoConn = GefUtils.getRepoConnection();
			  if ( repoConn != null ){
				  enableProxy = GefDbApi.getPropertyValue(repoConn, "gef", "custom_runtime_parameters", "proxy_input_enabled", "custom_runtime_parameters");
				  if ( enableProxy != null && enableProxy.size() == 1 ) {
					  if ( "no".equals(enableProxy.get(0).getPropertyValue()) ){
						  res = Response.status(200).entity( "Enable proxy input is already disabled. " ).build();
						  return res;						  
					  }
					  else {
						  GefDbApi.setPropertyValue(repoConn, "gef", "custom_runtime_parameters", "proxy_input_enabled", "no", "custom_runtime_parameters");
						  // The success response is built before the update and the commit run; if
						  // either throws, the catch block returns a 500 instead.
						  res = Response.status(200).entity( "Proxy input disabled successfully. " ).build();						  
						  // Remove proxy info from GEF Cloud setup details
						  String updateSql = "UPDATE gef_cloud_setup_details  \n"+
								  			 "SET proxy_credential_guid = NULL\n" +
								  			 "   ,last_update_date = SYSDATE\n" +
								  			 "WHERE proxy_credential_guid IS NOT NULL";
						  
						  // The update clears proxy_credential_guid on every row that has one and
						  // stamps last_update_date with the database clock, leaving rows that are
						  // already null untouched. Zero affected rows still ends in the success
						  // response.
						  pstmt = repoConn.prepareStatement( updateSql );
						  pstmt.executeUpdate();
						  // One commit follows both writes on this connection: the flag change and
						  // the clearing of stored credentials.
						  repoConn.commit();
						  return res;
					  }
				  }
				  else {
					  res = Response.status(200).entity( "Unable to disble proxy input. Enable proxy input property missing." ).build();
					  return res;
				  }
			  }
			  else {
				  res = Response.status( Response.Status.BAD_REQUEST ).entity( "Repository connection null. " ).build() ;
				  return res ;
			  }
		  }
		  catch (Exception e ){
			  s_log.severe( String.format( "Error in GefRestApi.disableProxyInput: "+ e.getMessage() ) ) ;
			  res = Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getMessage() ).build() ;
			  return res ;
		  }
		  finally {
			  // Both the statement and the connection are closed here; on paths where no statement
			  // was prepared, pstmt is still null.
			  JDBCUtil.close( repoConn, pstmt );
		  }
	  }

}
