/*
 * Holds query filters and a request payload for a database gold image version, collected through a
 * fluent Builder, and hands the real work to handler factories. createGoldImageVersion picks a
 * creation handler from the payload and image id. deleteGoldImageVersion picks a delete handler
 * from the image type string. Path, id, sort, page and limit go through the superclass builder.
 * The filter strings and the payload are kept in this class's own fields.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import oracle.sysman.db.restfulapi.goldimage.pojo.response.DeleteGoldImageResponse;
import oracle.sysman.db.restfulapi.goldimage.service.handler.deleteDbImage.DeleteDbGoldImageHandler;

public class DatabaseGoldImageVersionService extends GoldImageVersionService{    
    
    public DatabaseGoldImageVersionService(final Builder build) {
        // The superclass builder methods received path, id, sort, page and limit, so those values
        // are left to the superclass. The lines below copy the values that only this subclass's
        // Builder holds.
        super(build);
        nameMatches = build.nameMatches;
        versionMatches = build.versionMatches;
        descriptionContains = build.descriptionContains;
        targetTypeMatches = build.targetTypeMatches;
        createdByMatches = build.createdByMatches;
        payload = build.payload;
    }

    private String nameMatches = null, versionMatches = null, descriptionContains = null, targetTypeMatches = null,createdByMatches = null, payload=null;

    public static class Builder extends GoldImageVersionService.Builder {
  
        /**
         * The setters below write only to these copies and never call the parent builder, so the
         * constructor must carry them across.
         */
        private String nameMatches = null, versionMatches = null, descriptionContains = null, targetTypeMatches = null,createdByMatches = null,payload;

        @Override
        public DatabaseGoldImageVersionService.Builder absolutePath(final String absolutePath) {
            super.absolutePath(absolutePath);
            return this;
        }

        @Override
        public DatabaseGoldImageVersionService.Builder imageId(final String imageId) {
            super.imageId(imageId);
            return this;
        }

        @Override
        public DatabaseGoldImageVersionService.Builder nameMatches(final String nameMatches) {
            this.nameMatches = nameMatches;
            return this;
        }

        public DatabaseGoldImageVersionService.Builder versionMatches(final String versionMatches) {
            this.versionMatches = versionMatches;
            return this;
        }

        public DatabaseGoldImageVersionService.Builder descriptionContains(final String descriptionContains) {
            this.descriptionContains = descriptionContains;
            return this;
        }

        public DatabaseGoldImageVersionService.Builder targetTypeMatches(final String targetTypeMatches) {
            this.targetTypeMatches = targetTypeMatches;
            return this;
        }

        public DatabaseGoldImageVersionService.Builder createdByMatches(final String createdByMatches) {
            this.createdByMatches = createdByMatches;
            return this;
        }

        @Override
        public DatabaseGoldImageVersionService.Builder sort(final String sort) {
            super.sort(sort);
            return this;
        }

        @Override
        public DatabaseGoldImageVersionService.Builder page(final String page) {
            super.page(page);
            return this;
        }

        @Override
        public DatabaseGoldImageVersionService.Builder limit(final int limit) {
            super.limit(limit);
            return this;
        }

        /**
         * Stored unparsed; it is first used when createGoldImageVersion hands it to the handler
         * factory.
         */
        public DatabaseGoldImageVersionService.Builder payload(final String payload) {
            this.payload = payload;
            return this;
        }
        
        @Override
        public DatabaseGoldImageVersionService build() {
            return new DatabaseGoldImageVersionService(this);
        }
    }
    
    /**
     * Creates a gold image version based on the parameters from the payload
     * returns job id for the gold image versions creation job
     * @param imageId
     */
    @Override
    public String createGoldImageVersion(String imageId){
        // The handler is kept in the inherited handler field, so the service can still reach it
        // after this call returns.
        handler = CreateDbGoldImageVersionHandlerFactory.getGoldImageCreator(payload, imageId);
        return handler.createGoldImage(imageId);
    }
    
    /**
     * Deletes the gold image version for native and fpp gold image types.
     * The handler used depends on the image type.
     * @param imageId - the gold image version id
     * @param imageType
     * @param fppRestUser
     * @return Response
     */
    @Override
    public DeleteGoldImageResponse deleteGoldImageVersion(String imageId, String imageType, String fppRestUser) {
        // An imageType of "SWLIB" gives the native version handler, and "FPP" gives the FPP
        // handler, which also receives fppRestUser. A null or empty imageType raises a
        // ValidationException.
        DeleteDbGoldImageHandler handler = DeleteDbGoldImageVersionHandlerFactory.getGoldImageDeleteHandler(imageId, imageType, fppRestUser);
        return handler.deleteGoldImage();
    }

}
