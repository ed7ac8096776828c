/*
 * Runs every fleet maintenance operation requested in one JSON payload and gathers their results
 * into a single response. The factory turns the payload into a list of handlers, one per operation
 * key present. This service calls each handler's performOperation in list order and files the
 * returned result into the response slot that matches the handler's concrete class. The handlers
 * run one after another on the calling thread, so a later operation starts only after the earlier
 * one has returned.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service;

import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationsResponse;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.OperationsHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.cleanup.CleanUpOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.cleanup.CleanupCdbOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.deploy.DeployOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.deploy.EmergencyDeployOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.migratelistener.MigrateListenerHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.migratelistener.RollbackListenerHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching.AttachCdbOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching.DeployCdbOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching.RollbackPdbOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching.UpdatePdbOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching.UpgradePdbOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.rollback.RollbackOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.update.UpdateOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.upgrade.UpgradeOperationHandler;

public class FleetOperationsService {
	
	
	/**
	 * Parsing and validation failures surface as exceptions from the factory before any handler
	 * runs. A payload with no known operation keys yields an empty list, and the method then
	 * returns a response with no details set.
	 */
	public FleetOperationsResponse performOperations(final String payload) {
		
		List<OperationsHandler> handlers =  OperationsHandlerFactory.getHandlers(payload);
		FleetOperationsResponse fleetOpsResponse = new FleetOperationsResponse();
		for (OperationsHandler handler : handlers) {
						
				FleetOperationResponse operationResponse = handler.performOperation();
				
				// Matching is by exact class rather than instanceof, so a result from a class not
				// listed here, including a subclass of a listed handler, is computed but not
				// stored in the response.
				if(handler.getClass().equals(UpdateOperationHandler.class)) {
					fleetOpsResponse.setUpdateDetails(operationResponse);
				}
				if(handler.getClass().equals(UpgradeOperationHandler.class)) {
					fleetOpsResponse.setUpgradeDetails(operationResponse);
				}
				if(handler.getClass().equals(DeployOperationHandler.class)) {
					fleetOpsResponse.setDeployDetails(operationResponse);
				}
				if(handler.getClass().equals(RollbackOperationHandler.class)) {
					fleetOpsResponse.setRollbackDetails(operationResponse);
				}
				if(handler.getClass().equals(CleanUpOperationHandler.class)) {
					fleetOpsResponse.setCleanupDetails(operationResponse);
				}
				if(handler.getClass().equals(AttachCdbOperationHandler.class)) {
					fleetOpsResponse.setAttachCdbDetails(operationResponse);
				}
				if(handler.getClass().equals(DeployCdbOperationHandler.class)) {
					fleetOpsResponse.setDeployCdbDetails(operationResponse);
				}
				if(handler.getClass().equals(UpdatePdbOperationHandler.class)) {
					fleetOpsResponse.setUpdatePdbDetails(operationResponse);
				}
				if(handler.getClass().equals(UpgradePdbOperationHandler.class)) {
					fleetOpsResponse.setUpgradePdbDetails(operationResponse);
				}
				if(handler.getClass().equals(RollbackPdbOperationHandler.class)) {
					fleetOpsResponse.setRollbackPdbDetails(operationResponse);
				}
				if(handler.getClass().equals(CleanupCdbOperationHandler.class)) {
					fleetOpsResponse.setCleanupCdbDetails(operationResponse);
				}
                // Both listener handlers write to the same listener slot. The factory adds the
                // migrate handler before the rollback one, so if a payload asks for both, the
                // rollback result overwrites the migrate result.
                if(handler.getClass().equals(MigrateListenerHandler.class)) {
                    fleetOpsResponse.setListenerDetails(operationResponse);
                }
                if(handler.getClass().equals(RollbackListenerHandler.class)) {
                    fleetOpsResponse.setListenerDetails(operationResponse);
                }
				if(handler.getClass().equals(EmergencyDeployOperationHandler.class)) {
					fleetOpsResponse.setEmergencyDeployDetails(operationResponse);
				}
		}
		return fleetOpsResponse;
	}

}
