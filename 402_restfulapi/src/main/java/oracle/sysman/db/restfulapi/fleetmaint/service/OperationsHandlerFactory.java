/*
 * Turns a raw JSON request into the ordered list of operation handlers that FleetOperationsService
 * runs. The top-level object is checked for each known operation key in a fixed order. For each
 * key present, its value is re-read by Jackson into that operation's input class, wrapped in a new
 * handler and appended, so list order follows this code and not the order of keys in the payload.
 * Keys it does not check are ignored. Any parse or mapping failure aborts the whole build as a
 * ValidationException, so no handlers are returned for a partly valid payload.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.exception.ValidationException;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.cleanup.CleanupOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.deploy.DeployOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.deploy.EmergencyDeployOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.migratelistener.MigrateListenerOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.AttachCdbOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.DeployCdbOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.PdbPatchingInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.UpdatePdbOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.rollback.RollbackOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.update.UpdateOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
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
import oracle.sysman.db.restfulapi.fleetmaint.types.TargetData;
import oracle.sysman.db.restfulapi.fleetmaint.util.FleetOperationTypes;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class OperationsHandlerFactory {

	/**
	 * The handler order built here decides the run order and, for the shared listener result slot,
	 * which result is kept.
	 */
	public static List<OperationsHandler> getHandlers(final String payload) {

		// One list object is handed through setOperationToBeCancelledTargets to nine handlers:
		// deploy, migrate listener, update, upgrade, attach CDB, deploy CDB, update PDB, upgrade
		// PDB and rollback PDB. The rollback listener, cleanup, rollback, cleanup CDB and
		// emergency deploy handlers are never given it. It starts empty, and a new list is made on
		// each call, so nothing carries over between requests.
		List<TargetData> operationCancelledTargetsForDBOperations = new ArrayList<TargetData>();

		List<OperationsHandler> handlers = new ArrayList<OperationsHandler>();
		try {

			// A new Jackson mapper is built per call and used, with no extra configuration, for
			// every input class below.
			ObjectMapper oMapper = new ObjectMapper();

			JSONObject obj;

			// A malformed payload, or one whose top level is not a JSON object, throws
			// JSONException here and becomes an INVALID_JSON_PAYLOAD error.
			obj = new JSONObject(payload);

			if (obj.has(FleetOperationTypes.DEPLOY.getOperationName())) {
				// getString yields the value as text, so a nested object is written back out as
				// JSON and then mapped by Jackson. A value Jackson cannot map to the input class
				// throws an IOException, which is reported as INVALID_PAYLOAD.
				String deployPayload = obj.getString(FleetOperationTypes.DEPLOY.getOperationName());
				DeployOperationInput deployInput = oMapper.readValue(deployPayload, DeployOperationInput.class);
				DeployOperationHandler handler = new DeployOperationHandler(deployInput);
				handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
				handlers.add(handler);
			}

            if (obj.has(FleetOperationTypes.MIGRATELISTENER.getOperationName())) {
                String migrateListenerPayload = obj.getString(FleetOperationTypes.MIGRATELISTENER.getOperationName());
                MigrateListenerOperationInput migrateListenerInput = oMapper.readValue(migrateListenerPayload, MigrateListenerOperationInput.class);
                MigrateListenerHandler handler = new MigrateListenerHandler(migrateListenerInput,"MIGRATE_LISTENER");
                handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
                handlers.add(handler);
            }

            if (obj.has(FleetOperationTypes.ROLLBACKLISTENER.getOperationName())) {
                String rollbackListenerPayload = obj.getString(FleetOperationTypes.ROLLBACKLISTENER.getOperationName());
                // The rollback listener request is read into the same input class as migrate
                // listener. Unlike that branch, this handler is not given the shared
                // cancelled-targets list.
                MigrateListenerOperationInput rollbackListenerInput = oMapper.readValue(rollbackListenerPayload, MigrateListenerOperationInput.class);
                RollbackListenerHandler handler = new RollbackListenerHandler(rollbackListenerInput,"ROLLBACK_LISTENER");
                handlers.add(handler);
            }

			if (obj.has(FleetOperationTypes.UPDATE.getOperationName())) {
				String updatePayload = obj.getString(FleetOperationTypes.UPDATE.getOperationName());
				UpdateOperationInput updateInput = oMapper.readValue(updatePayload, UpdateOperationInput.class);
				UpdateOperationHandler handler = new UpdateOperationHandler(updateInput,"UPDATE_DB");
				handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
				handlers.add(handler);
			}

			if (obj.has(FleetOperationTypes.UPGRADE.getOperationName())) {
				String upgradePayload = obj.getString(FleetOperationTypes.UPGRADE.getOperationName());
				// Upgrade reads its body into UpdateOperationInput, the same class update uses. It
				// differs from update only in the handler class and the operation string passed to
				// it.
				UpdateOperationInput input = oMapper.readValue(upgradePayload, UpdateOperationInput.class);
				UpgradeOperationHandler handler = new UpgradeOperationHandler(input,"UPGRADE_DB");
				handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
				handlers.add(handler);
			}

			if (obj.has(FleetOperationTypes.CLEANUP.getOperationName())) {
				String cleanUpPayload = obj.getString(FleetOperationTypes.CLEANUP.getOperationName());
				CleanupOperationInput cleanupInput = oMapper.readValue(cleanUpPayload, CleanupOperationInput.class);
				CleanUpOperationHandler handler = new CleanUpOperationHandler(cleanupInput,"CLEANUP_SOFTWARE");
				handlers.add(handler);
			}

			if (obj.has(FleetOperationTypes.ROLLBACK.getOperationName())) {
				String rollbackPayload = obj.getString(FleetOperationTypes.ROLLBACK.getOperationName());
				// The rollback handler takes only the input, with no operation string and no
				// shared list.
				RollbackOperationInput input = oMapper.readValue(rollbackPayload, RollbackOperationInput.class);
				RollbackOperationHandler handler = new RollbackOperationHandler(input);
				handlers.add(handler);
			}

			if (obj.has(FleetOperationTypes.ATTACHCDB.getOperationName())) {
				String attachCdbPayload = obj.getString(FleetOperationTypes.ATTACHCDB.getOperationName());
				AttachCdbOperationInput input = oMapper.readValue(attachCdbPayload, AttachCdbOperationInput.class);
				AttachCdbOperationHandler handler = new AttachCdbOperationHandler(input);
				handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
				handlers.add(handler);
			}

			if (obj.has(FleetOperationTypes.DEPLOYCDB.getOperationName())) {
				String deployCdbPayload = obj.getString(FleetOperationTypes.DEPLOYCDB.getOperationName());
				DeployCdbOperationInput input = oMapper.readValue(deployCdbPayload, DeployCdbOperationInput.class);
				DeployCdbOperationHandler handler = new DeployCdbOperationHandler(input);
				handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
				handlers.add(handler);
			}

			if (obj.has(FleetOperationTypes.UPDATEPDB.getOperationName())) {
				String updatePdbPayload = obj.getString(FleetOperationTypes.UPDATEPDB.getOperationName());
				UpdatePdbOperationInput input = oMapper.readValue(updatePdbPayload,UpdatePdbOperationInput.class);
				UpdatePdbOperationHandler handler = new UpdatePdbOperationHandler(input);
				handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
				handlers.add(handler);
			}

			if (obj.has(FleetOperationTypes.UPGRADEPDB.getOperationName())) {
				String upgradePdbPayload = obj.getString(FleetOperationTypes.UPGRADEPDB.getOperationName());
				// Upgrade PDB and rollback PDB both map into PdbPatchingInput, while update PDB
				// uses its own UpdatePdbOperationInput.
				PdbPatchingInput input = oMapper.readValue(upgradePdbPayload, PdbPatchingInput.class);
				UpgradePdbOperationHandler handler = new UpgradePdbOperationHandler(input);
				handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
				handlers.add(handler);
			}

			if (obj.has(FleetOperationTypes.ROLLBACKPDB.getOperationName())) {
				String rollbackPdbPayload = obj.getString(FleetOperationTypes.ROLLBACKPDB.getOperationName());
				PdbPatchingInput input = oMapper.readValue(rollbackPdbPayload, PdbPatchingInput.class);
				RollbackPdbOperationHandler handler = new RollbackPdbOperationHandler(input);
				handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
				handlers.add(handler);
			}			
			
			if (obj.has(FleetOperationTypes.CLEANUPCDB.getOperationName())) {
				// The CDB cleanup key reuses CleanupOperationInput, the same class as plain
				// cleanup, but with its own handler and operation string.
				String cleanUpPayload = obj.getString(FleetOperationTypes.CLEANUPCDB.getOperationName());
				CleanupOperationInput cleanupInput = oMapper.readValue(cleanUpPayload, CleanupOperationInput.class);
				CleanupCdbOperationHandler handler = new CleanupCdbOperationHandler(cleanupInput,"CLEANUP");
				handlers.add(handler);
			}
			
			if (obj.has(FleetOperationTypes.EMERGENCYDEPLOY.getOperationName())) {
				String emergencyDeployPayload = obj.getString(FleetOperationTypes.EMERGENCYDEPLOY.getOperationName());
				EmergencyDeployOperationInput emergencyDeployInput = oMapper.readValue(emergencyDeployPayload, EmergencyDeployOperationInput.class);
				// Emergency deploy is checked last, so when present its handler always ends the
				// list. It does not receive the shared list.
				EmergencyDeployOperationHandler handler = new EmergencyDeployOperationHandler(emergencyDeployInput);
				handlers.add(handler);
			}
			// An empty object, or one with none of these keys, returns an empty list without
			// error.
			return handlers;

		} catch (IOException ex) {
			// This branch covers Jackson mapping failures from readValue, whose exceptions are
			// IOExceptions. The parser's message is passed on as the error detail.
			throw new ValidationException(FleetOperationsMsgID.INVALID_PAYLOAD, ex.getLocalizedMessage());
		} catch (JSONException ex) {
			throw new ValidationException(FleetOperationsMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
		}

	}

}
