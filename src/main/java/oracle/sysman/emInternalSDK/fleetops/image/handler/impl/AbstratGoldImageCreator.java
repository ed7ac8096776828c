package oracle.sysman.emInternalSDK.fleetops.image.handler.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.fleetops.common.util.GICommonUtils;
import oracle.sysman.emInternalSDK.fleetops.image.GIManager;
import oracle.sysman.emInternalSDK.fleetops.image.factory.GoldImageCreatorFactory;
import oracle.sysman.emInternalSDK.fleetops.image.handler.GoldImageCreator;
import oracle.sysman.emInternalSDK.fleetops.image.handler.PayloadHandler;
import oracle.sysman.emInternalSDK.fleetops.image.handler.exception.GIValidationException;
import oracle.sysman.emInternalSDK.fleetops.image.handler.exception.GoldImageCreationException;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIObject;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIVersionObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is added to act as a constraint to its concrete implementation classes.
 * This abstract implementation class has the common logic for creating Gold image objects. It loops through the GIObject and
 * its version objects and creates the objects in the repository. The specific implementation classes need to override
 * prepareGIandVersionObjects to fill the corresponding Gold image objects with the necessary data.
 *
 */
public abstract class AbstratGoldImageCreator implements GoldImageCreator{

    /**
     * Not assigned in this class; createGoldImageAndVersions uses the connection passed to it.
     */
    protected Connection conn;
    protected GIManager manager = null;
    /**
     * Replaced on every validation run, so messages from an earlier call do not carry over.
     */
    protected List<String> errorMessages = null;
    protected Logger logger = Logger.getLogger(AbstratGoldImageCreator.class);

    protected String storageTypeName = null;

    private boolean payloadRequested = false;

    /**
     * Must be called before payload creation, since the payload handler is looked up by this name.
     */
    protected void setStorageType(String storageType) throws Exception {
        storageTypeName = storageType;
    }

    /**
     * This method is not implemented by this class. This abstract constraint is added so that concrete class must implement this interface.
     * Concrete class is expected to provide the implementation logic which can read artifacts from some data structure passed to this method,
     * and convert that into GIObject and it's set of GIVersionObject and return it to caller.
     * The data structure of Property object is arrived at agreement between developer of user of the interface and the one who implements it.
     *
     * @param property contains artifacts which can be used to create Golden image.
     * @return a map of GIObject and it's set of GIVersionObject
     * @throws GoldImageCreationException
     */
    public abstract Map<GIObject, List<GIVersionObject>> prepareGIandVersionObjects(Map<String,Object> property) throws GoldImageCreationException;

    /**
     * These steps can be done by implementation classes to further enrich the gold image. This method is called after all the data is filled.
     * E.g. A handler implementation X needs more properties(version properties say) to be set while creating gold image. So in this method implementation
     * can populate those properties in repository(not the objects passed as parameters).
     * NOTE : The GIObject and versionList are already populated in the db by now. And this method would be called only if these objects were created.
     * So the implementation does not need to provide a database connection parameter
     * */
    protected abstract void postCreationSteps(GIObject giObject, List<GIVersionObject> versionList) throws GoldImageCreationException;

    /**
     * Order matters: validation runs before any repository write, so an invalid model leaves
     * nothing half created.
     */
    public final Map<GIObject, List<GIVersionObject>> createGoldImageAndVersions(Connection conn, boolean payload, Map<String, Object> paramMap) throws GoldImageCreationException {

        // A new manager is built for each call so repository writes go through the connection
        // given to that call.
        manager = new GIManager(conn);

        Map<GIObject, List<GIVersionObject>> giObjectData = prepareGIandVersionObjects(paramMap);

        //Call validate method
        payloadRequested = payload;
        validateGIObjectModel(giObjectData);
        // All messages are gathered first so the caller sees every problem at once, not just the
        // first.
        if (errorMessages != null && errorMessages.size() > 0) {
            String errorMessage = createConsolidtedErrorMessage();
            throw new GIValidationException("Validation errors found in Gold Image model. Please check validtion messages...\n"+errorMessage);
        }

        try {
            for (Map.Entry<GIObject, List<GIVersionObject>> entry : giObjectData.entrySet()) {
                // 1)Call the creation procedures for auxiliary objects 2)Set the corresponding ids for the objects
                //Implementation class must set entity id for each request in the GIVersionObject else it may cause issues
                createGoldImageAndVersions(entry.getKey(), entry.getValue());

                if (payload) {
                    for (GIVersionObject giversion : entry.getValue()) {
                        // Looked up once for each version; a null result skips payload creation
                        // for every version.
                        PayloadHandler payloadHandler = GoldImageCreatorFactory.getFactoryInstance().getPayloadCreator(storageTypeName, conn);
                        //No payload handler is registered for this storage type
                        if (payloadHandler == null) {
                            continue;
                        }
                        String identifier = payloadHandler.createPayload(entry.getKey(), giversion);
                        // The identifier is saved only when present; asynchronous handlers can
                        // return null and fill it in later.
                        if (!GICommonUtils.isNullOrEmpty(identifier)) //It can be null in case of async operations or payload handler is yet to be implemented.
                        {
                            giversion.setmExternalId(identifier);
                            //update the identifier
                            manager.upsertVersion(giversion);
                        }
                    }
                }
                // Runs only after the image, its versions and any payloads were written.
                postCreationSteps(entry.getKey(), entry.getValue());
            }
        }catch (SQLException e) {
            // Objects created for earlier entries stay in the repository; only the SQL error is
            // reported.
            throw new GoldImageCreationException(e);
        }

        return giObjectData;
    }


    /**
     * Creates the image only when it has no id yet, so an existing image is reused and just its
     * versions are upserted.
     */
    private void createGoldImageAndVersions(GIObject giObj, List<GIVersionObject> versions) throws SQLException {

        String imageId = giObj.getmId();


        if (GICommonUtils.isNullOrEmpty(imageId)) {
            imageId = manager.createImage(giObj);
            giObj.setmId(imageId);
        }

        for (GIVersionObject version : versions) {
            // A version that already names an image keeps it; otherwise it is linked to this
            // image.
            if (GICommonUtils.isNullOrEmpty(version.getmImageId())) {
                version.setmImageId(imageId);
            }
            String versionID = manager.upsertVersion(version);
            version.setmVersionId(versionID);
        }
    }

    /**
     * This validates the overall model of the Gold Image. Use individual methods of this class if you want to validate individual objects
     * Note : If the id's required for each entity is not populated before calling this method , the caller will get an overall report of all fields that are empty.
     * In such scenario caller has to do correct the model and call this again
     *
     * @param giObjectData Object containg gold image description and it's version models
     * @return List of all validation messages
     */
    private List<String> validateGIObjectModel(Map<GIObject, List<GIVersionObject>> giObjectData) {
        // Also fills in default statuses on the objects, so validation changes the model before it
        // is saved.
        errorMessages = new ArrayList<String>();
        for (Map.Entry<GIObject, List<GIVersionObject>> giObjectEntry : giObjectData.entrySet()) {
            //validate GIObject metadata
            validateGIObject(giObjectEntry.getKey());

            //validate each GIVErsion object
            for (GIVersionObject giVersion : giObjectEntry.getValue()) {
                validateGIVersionObject(giVersion);
            }
        }
        return errorMessages;
    }

    private void validateGIObject(GIObject giObject) {

        // A null image stops further checks on it, but its versions are still validated.
        if (giObject == null) {
            errorMessages.add("The gold image  object passed is null");
            return;
        }

        if (GICommonUtils.isNullOrEmpty(giObject.getmName())) {
            errorMessages.add("Gold Image name is not provided");
        }

        if (GICommonUtils.isNullOrEmpty(giObject.getStorageTypeId())) {
            errorMessages.add("Storage Type cannot be null or empty. Please provide sotrage type for Gold Image " + giObject.getmName() );
        }

        if (GICommonUtils.isNullOrEmpty(giObject.getmTargetType())) {
            errorMessages.add("Target Type cannot be null or empty. Please provide target type for Gold Image " + giObject.getmName() +
                    "\n Supported target types are 'cluster' , 'rac_database' and 'oracle_database'" );
        }
        if (GICommonUtils.isNullOrEmpty(giObject.getmVersion())) {
            errorMessages.add("Version field  cannot be null or empty. Please provide version for Gold Image " + giObject.getmName() );
        }
        if (GICommonUtils.isNullOrEmpty(giObject.getmPlatformId()) || GICommonUtils.isNullOrEmpty(giObject.getmPlatformName())) {
            errorMessages.add("Platform details cannot be null or empty. Please provide platform details (example : Linux  ,226 ) for Gold Image " + giObject.getmName() );
        }
        //set the default  status if not set
        if (GICommonUtils.isNullOrEmpty(giObject.getmStatus())) {
            // Defaults to PRODUCTION so a missing status alone is never a validation error.
            giObject.setmStatus(GIObject.PRODUCTION);
        }

    }

    /**
     * If the GIVersionObject contain any properties (such as combo boxes) that needs certain validation process, that should be added in the concrete implementation class.
     * This method doesn't do any such specific validations
     *
     * @param giVersion
     */
    private void validateGIVersionObject(GIVersionObject giVersion) {
        if (GICommonUtils.isNullOrEmpty(giVersion.getmName())) {
            errorMessages.add("Gold Image Version name is not provided");
        }
        //set the default version status if not set.
        if (GICommonUtils.isNullOrEmpty(giVersion.getmStatus())) {
            // Versions default to DRAFT, unlike images, which default to PRODUCTION.
            giVersion.setmStatus(GIVersionObject.DRAFT);
        }
        if (!payloadRequested && GICommonUtils.isNullOrEmpty(giVersion.getmExternalId())) {
            // The storage identifier is required here unless payload creation is requested, since
            // that can set it later in the same call.
            errorMessages.add("Storage identifier is not provided for the Gold image version " + giVersion.getmName() );
        }
    }

    private String createConsolidtedErrorMessage() {
        StringBuilder errorMessage = new StringBuilder();
        for (String errMsg : errorMessages) {
            errorMessage.append(errMsg + "\n");
        }

        return errorMessage.toString();
    }

}
