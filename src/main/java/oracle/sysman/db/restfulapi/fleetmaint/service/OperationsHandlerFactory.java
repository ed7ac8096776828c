/*
 * Turns one JSON request body into an ordered list of fleet-maintenance operation handlers, one
 * per recognised operation key. The single static entry point parses the body and checks a fixed
 * sequence of operation names. For each key present, it binds the value with Jackson to that
 * operation's input class and wraps the result in the matching handler. In one call, every
 * non-Exadata handler is given the same generated operation GUID. Two target lists are handed out:
 * one to a subset of the database handlers, the other to every Exadata handler. Parse, binding and
 * GUID failures surface as ValidationException.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.exception.ValidationException;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.cleanup.CleanupOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.deploy.DeployOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.deploy.EmergencyDeployOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.exapatching.DeployExadataOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.exapatching.RollbackExadataOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.exapatching.UndeployExadataOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.exapatching.UpdateExadataOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.migratelistener.MigrateListenerOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.AttachCdbOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.DeployCdbOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.PdbPatchingInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.RollbackPdbOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.UpdatePdbOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.rollback.RollbackOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.update.UpdateOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.upgrade.UpgradeOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.OperationsHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.cleanup.CleanUpOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.cleanup.CleanupCdbOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.deploy.DeployOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.deploy.EmergencyDeployOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.exapatching.DeployExadataOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.exapatching.RollbackExadataOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.exapatching.UndeployExadataOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.exapatching.UpdateExadataOperationHandler;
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
import oracle.sysman.emInternalSDK.db.gis.lcmhistory.LcmHistoryUtil;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Holds no state: each call to getHandlers builds its own mapper, GUID and target lists, so
 * nothing in this class is kept between requests.
 */
public class OperationsHandlerFactory {

    /**
     *
     * This method will parse the input payload, create the handlers for the fleet operations,
     * do set the values from input payload to the corresponding handler objects.
     *
     * @param payload
     * @return List<OperationsHandler>
     */
    public static List<OperationsHandler> getHandlers(String payload) {
        // Database cancellation-target list, passed as one instance to ten handlers: deploy,
        // attach CDB, both listener handlers, update, upgrade, deploy CDB, and the update, upgrade
        // and rollback PDB handlers. Both cleanup handlers, rollback and emergency deploy are
        // never given it.
        List<TargetData> operationCancelledTargetsForDBOperations = new ArrayList<TargetData>();
        // Kept apart from the database list, so the four Exadata handlers are handed one list
        // instance among themselves and never the database one.
        List<TargetData> operationCancelledTargetsForExadataOperations = new ArrayList<TargetData>();
        // Entries follow the order of the checks below, not the order of keys in the payload; if
        // no known key is present, the list comes back empty rather than null.
        List<OperationsHandler> handlers = new ArrayList<OperationsHandler>();
        // All work sits inside one try, so a failure on any operation discards the handlers
        // already built and no partial list is returned.
        try {
            // A fresh mapper is made on every call; it binds each operation's JSON text to that
            // operation's input class.
            ObjectMapper oMapper = new ObjectMapper();
            // Throws JSONException when the body is not a JSON object; the catch below maps that
            // to INVALID_JSON_PAYLOAD. Keys not named in the checks below are ignored.
            JSONObject obj = new JSONObject(payload);
            // Generate operation guid to be set to the non-Exadata handlers
            byte[] operationGuid = LcmHistoryUtil.generateFleetOperationsID();

            // The GUID above is generated before any key is checked, so it is produced even for a
            // body with no recognised operation. Each block then repeats the same steps: test the
            // key, read its value, bind it, build the handler, attach the shared state and append.
            if (obj.has(FleetOperationTypes.DEPLOY.getOperationName())) {
                // getString yields the nested value as JSON text, and readValue then parses that
                // text a second time into the typed input.
                String deployPayload = obj.getString(FleetOperationTypes.DEPLOY.getOperationName());
                DeployOperationInput deployInput = (DeployOperationInput) oMapper.readValue(deployPayload,
                        DeployOperationInput.class);
                DeployOperationHandler handler = new DeployOperationHandler(deployInput);
                handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
                // Every non-Exadata handler is given this same GUID value from the current call.
                handler.setOperationGuid(operationGuid);
                handlers.add(handler);
            }
            if (obj.has(FleetOperationTypes.ATTACHCDB.getOperationName())) {
                String attachCdbPayload = obj.getString(FleetOperationTypes.ATTACHCDB.getOperationName());
                AttachCdbOperationInput input = (AttachCdbOperationInput) oMapper.readValue(attachCdbPayload,
                        AttachCdbOperationInput.class);
                AttachCdbOperationHandler handler = new AttachCdbOperationHandler(input);
                handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
                handler.setOperationGuid(operationGuid);
                handlers.add(handler);
            }
            // Listener keys join the database group: each gets the shared database list and the
            // GUID.
            if (obj.has(FleetOperationTypes.MIGRATELISTENER.getOperationName())) {
                String migrateListenerPayload = obj.getString(FleetOperationTypes.MIGRATELISTENER.getOperationName());
                MigrateListenerOperationInput migrateListenerInput = (MigrateListenerOperationInput) oMapper.readValue(migrateListenerPayload,
                        MigrateListenerOperationInput.class);
                // The listener, update, upgrade and both cleanup handlers take a fixed operation
                // tag string as a second constructor argument; the other handlers take only their
                // input.
                MigrateListenerHandler handler = new MigrateListenerHandler(migrateListenerInput, "MIGRATE_LISTENER");
                handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
                handler.setOperationGuid(operationGuid);
                handlers.add(handler);
            }
            if (obj.has(FleetOperationTypes.ROLLBACKLISTENER.getOperationName())) {
                String rollbackListenerPayload = obj.getString(FleetOperationTypes.ROLLBACKLISTENER.getOperationName());
                // Rollback listener binds the same input class as migrate listener, so both keys
                // accept one JSON shape; only the handler and its tag differ.
                MigrateListenerOperationInput rollbackListenerInput = (MigrateListenerOperationInput) oMapper.readValue(rollbackListenerPayload,
                        MigrateListenerOperationInput.class);
                RollbackListenerHandler handler = new RollbackListenerHandler(rollbackListenerInput, "ROLLBACK_LISTENER");
                handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
                handler.setOperationGuid(operationGuid);
                handlers.add(handler);
            }
            if (obj.has(FleetOperationTypes.UPDATE.getOperationName())) {
                String updatePayload = obj.getString(FleetOperationTypes.UPDATE.getOperationName());
                UpdateOperationInput updateInput = (UpdateOperationInput) oMapper.readValue(updatePayload,
                        UpdateOperationInput.class);
                UpdateOperationHandler handler = new UpdateOperationHandler(updateInput, "UPDATE_DB");
                handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
                handler.setOperationGuid(operationGuid);
                handlers.add(handler);
            }
            if (obj.has(FleetOperationTypes.UPGRADE.getOperationName())) {
                String upgradePayload = obj.getString(FleetOperationTypes.UPGRADE.getOperationName());
                UpgradeOperationInput input = (UpgradeOperationInput) oMapper.readValue(upgradePayload,
                        UpgradeOperationInput.class);
                UpgradeOperationHandler handler = new UpgradeOperationHandler(input, "UPGRADE_DB");
                handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
                handler.setOperationGuid(operationGuid);
                handlers.add(handler);
            }
            if (obj.has(FleetOperationTypes.CLEANUP.getOperationName())) {
                String cleanUpPayload = obj.getString(FleetOperationTypes.CLEANUP.getOperationName());
                CleanupOperationInput cleanupInput = (CleanupOperationInput) oMapper.readValue(cleanUpPayload,
                        CleanupOperationInput.class);
                CleanUpOperationHandler handler = new CleanUpOperationHandler(cleanupInput, "CLEANUP_SOFTWARE");
                // Cleanup is given the GUID but no cancellation list, unlike the database blocks
                // above.
                handler.setOperationGuid(operationGuid);
                handlers.add(handler);
            }
            if (obj.has(FleetOperationTypes.ROLLBACK.getOperationName())) {
                String rollbackPayload = obj.getString(FleetOperationTypes.ROLLBACK.getOperationName());
                RollbackOperationInput input = (RollbackOperationInput) oMapper.readValue(rollbackPayload,
                        RollbackOperationInput.class);
                RollbackOperationHandler handler = new RollbackOperationHandler(input);
                // Rollback, like both cleanup handlers and emergency deploy, receives only the
                // GUID.
                handler.setOperationGuid(operationGuid);
                handlers.add(handler);
            }
            // The CDB and PDB blocks from here through rollback PDB follow the deploy pattern:
            // typed input, the database cancellation list and the GUID.
            if (obj.has(FleetOperationTypes.DEPLOYCDB.getOperationName())) {
                String deployCdbPayload = obj.getString(FleetOperationTypes.DEPLOYCDB.getOperationName());
                DeployCdbOperationInput input = (DeployCdbOperationInput) oMapper.readValue(deployCdbPayload,
                        DeployCdbOperationInput.class);
                DeployCdbOperationHandler handler = new DeployCdbOperationHandler(input);
                handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
                handler.setOperationGuid(operationGuid);
                handlers.add(handler);
            }
            if (obj.has(FleetOperationTypes.UPDATEPDB.getOperationName())) {
                String updatePdbPayload = obj.getString(FleetOperationTypes.UPDATEPDB.getOperationName());
                UpdatePdbOperationInput input = (UpdatePdbOperationInput) oMapper.readValue(updatePdbPayload,
                        UpdatePdbOperationInput.class);
                UpdatePdbOperationHandler handler = new UpdatePdbOperationHandler(input);
                handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
                handler.setOperationGuid(operationGuid);
                handlers.add(handler);
            }
            if (obj.has(FleetOperationTypes.UPGRADEPDB.getOperationName())) {
                String upgradePdbPayload = obj.getString(FleetOperationTypes.UPGRADEPDB.getOperationName());
                // Upgrade PDB binds the general PdbPatchingInput class rather than a class of its
                // own, so its key accepts that shape.
                PdbPatchingInput input = (PdbPatchingInput) oMapper.readValue(upgradePdbPayload,
                        PdbPatchingInput.class);
                UpgradePdbOperationHandler handler = new UpgradePdbOperationHandler(input);
                handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
                handler.setOperationGuid(operationGuid);
                handlers.add(handler);
            }
            if (obj.has(FleetOperationTypes.ROLLBACKPDB.getOperationName())) {
                String rollbackPdbPayload = obj.getString(FleetOperationTypes.ROLLBACKPDB.getOperationName());
                RollbackPdbOperationInput input = (RollbackPdbOperationInput) oMapper.readValue(rollbackPdbPayload,
                        RollbackPdbOperationInput.class);
                RollbackPdbOperationHandler handler = new RollbackPdbOperationHandler(input);
                handler.setOperationToBeCancelledTargets(operationCancelledTargetsForDBOperations);
                handler.setOperationGuid(operationGuid);
                handlers.add(handler);
            }
            if (obj.has(FleetOperationTypes.CLEANUPCDB.getOperationName())) {
                String cleanUpPayload = obj.getString(FleetOperationTypes.CLEANUPCDB.getOperationName());
                // Cleanup CDB reuses CleanupOperationInput, so it and the CLEANUP key share one
                // input shape and differ only in handler class and tag.
                CleanupOperationInput cleanupInput = (CleanupOperationInput) oMapper.readValue(cleanUpPayload,
                        CleanupOperationInput.class);
                CleanupCdbOperationHandler handler = new CleanupCdbOperationHandler(cleanupInput, "CLEANUP");
                handler.setOperationGuid(operationGuid);
                handlers.add(handler);
            }
            if (obj.has(FleetOperationTypes.EMERGENCYDEPLOY.getOperationName())) {
                String emergencyDeployPayload = obj.getString(FleetOperationTypes.EMERGENCYDEPLOY.getOperationName());
                EmergencyDeployOperationInput emergencyDeployInput = (EmergencyDeployOperationInput) oMapper.readValue(emergencyDeployPayload,
                        EmergencyDeployOperationInput.class);
                EmergencyDeployOperationHandler handler = new EmergencyDeployOperationHandler(emergencyDeployInput);
                // Emergency deploy gets the GUID only and no cancellation list.
                handler.setOperationGuid(operationGuid);
                handlers.add(handler);
            }
            // The Exadata blocks set no GUID, so these handlers never carry the one generated
            // above; each one is given the Exadata cancellation list instead.
            if (obj.has(FleetOperationTypes.DEPLOYEXADATA.getOperationName())) {
                String deployExadataPayload = obj.getString(FleetOperationTypes.DEPLOYEXADATA.getOperationName());
                DeployExadataOperationInput input = (DeployExadataOperationInput) oMapper.readValue(deployExadataPayload,
                        DeployExadataOperationInput.class);
                DeployExadataOperationHandler handler = new DeployExadataOperationHandler(input);
                handler.setOperationToBeCancelledTargets(operationCancelledTargetsForExadataOperations);
                handlers.add(handler);
            }
            if (obj.has(FleetOperationTypes.UNDEPLOYEXADATA.getOperationName())) {
                String undeployExadataPayload = obj.getString(FleetOperationTypes.UNDEPLOYEXADATA.getOperationName());
                UndeployExadataOperationInput input = (UndeployExadataOperationInput) oMapper.readValue(undeployExadataPayload,
                        UndeployExadataOperationInput.class);
                UndeployExadataOperationHandler handler = new UndeployExadataOperationHandler(input);
                handler.setOperationToBeCancelledTargets(operationCancelledTargetsForExadataOperations);
                handlers.add(handler);
            }
            if (obj.has(FleetOperationTypes.UPDATEEXADATA.getOperationName())) {
                String updateExadataPayload = obj.getString(FleetOperationTypes.UPDATEEXADATA.getOperationName());
                UpdateExadataOperationInput input = (UpdateExadataOperationInput) oMapper.readValue(updateExadataPayload,
                        UpdateExadataOperationInput.class);
                UpdateExadataOperationHandler handler = new UpdateExadataOperationHandler(input);
                handler.setOperationToBeCancelledTargets(operationCancelledTargetsForExadataOperations);
                handlers.add(handler);
            }
            if (obj.has(FleetOperationTypes.ROLLBACKEXADATA.getOperationName())) {
                String rollbackExadataPayload = obj.getString(FleetOperationTypes.ROLLBACKEXADATA.getOperationName());
                RollbackExadataOperationInput input = (RollbackExadataOperationInput) oMapper.readValue(rollbackExadataPayload,
                        RollbackExadataOperationInput.class);
                RollbackExadataOperationHandler handler = new RollbackExadataOperationHandler(input);
                handler.setOperationToBeCancelledTargets(operationCancelledTargetsForExadataOperations);
                handlers.add(handler);
            }
            // Example: a body holding the DEPLOY, CLEANUP and DEPLOYEXADATA keys returns three
            // handlers in that order. Deploy has the GUID and the database list, cleanup has the
            // GUID only, and Exadata deploy has the Exadata list and no GUID.
            return handlers;
        } catch (IOException ex) {
            // Jackson reports malformed operation JSON, or a value that does not fit the input
            // class, as an IOException subtype. ValidationException must be unchecked, since the
            // method declares no throws clause.
            throw new ValidationException(FleetOperationsMsgID.INVALID_PAYLOAD, ex.getLocalizedMessage());
        } catch (JSONException ex) {
            // JSONException comes from parsing the body or from getString. It is mapped to its own
            // message ID, so a malformed body is reported apart from a binding error.
            throw new ValidationException(FleetOperationsMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
        } catch (SQLException ex) {
            // SQLException is reported with a fixed text about generating the GUID, not with a
            // message ID like the two cases above.
            throw new ValidationException("Error while generating the operation GUID for Maintenance History: ",
                    ex.getLocalizedMessage());
        }
    }
}
