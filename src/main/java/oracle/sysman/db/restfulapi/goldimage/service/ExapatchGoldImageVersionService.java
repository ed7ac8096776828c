/*
 * Collects query filters and a JSON payload for an exapatch gold image version through a fluent
 * Builder. createGoldImageVersion passes the payload and parent image id to
 * CreateExapatchGoldImageVersionHandlerFactory. It then runs the returned handler with the same id
 * to get the creation job id. Path, id, sort, page and limit go through the superclass builder.
 * The constructor copies the other filters and the payload into this class's fields, so a service
 * reflects the builder's state at build time.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import oracle.sysman.db.restfulapi.goldimage.service.handler.createExapatchImage.CreateExapatchGoldImageHandler;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *
 * Creates gold image versions for exapatch
 * 
 */
public class ExapatchGoldImageVersionService extends GoldImageVersionService{
       
    private static final Logger s_log = Logger.getLogger(ExapatchGoldImageVersionService.class.getName());


    public ExapatchGoldImageVersionService(final Builder build) {
        super(build);
        nameMatches = build.nameMatches;
        versionMatches = build.versionMatches;
        descriptionContains = build.descriptionContains;
        targetTypeMatches = build.targetTypeMatches;
        createdByMatches = build.createdByMatches;
        // The payload is copied unparsed and is read only in createGoldImageVersion.
        payload = build.payload;
    }

    private String nameMatches = null, versionMatches = null, descriptionContains = null, targetTypeMatches = null,createdByMatches = null, payload=null;

    public static class Builder extends GoldImageVersionService.Builder {
  
        /**
         * The setters below write only to these fields and not to the parent builder, so the
         * constructor must copy them across.
         */
        private String nameMatches = null, versionMatches = null, descriptionContains = null, targetTypeMatches = null,createdByMatches = null,payload;

        @Override
        public ExapatchGoldImageVersionService.Builder absolutePath(final String absolutePath) {
            super.absolutePath(absolutePath);
            return this;
        }

        @Override
        public ExapatchGoldImageVersionService.Builder imageId(final String imageId) {
            super.imageId(imageId);
            return this;
        }

        @Override
        public ExapatchGoldImageVersionService.Builder nameMatches(final String nameMatches) {
            this.nameMatches = nameMatches;
            return this;
        }

        public ExapatchGoldImageVersionService.Builder versionMatches(final String versionMatches) {
            this.versionMatches = versionMatches;
            return this;
        }

        public ExapatchGoldImageVersionService.Builder descriptionContains(final String descriptionContains) {
            this.descriptionContains = descriptionContains;
            return this;
        }

        public ExapatchGoldImageVersionService.Builder targetTypeMatches(final String targetTypeMatches) {
            this.targetTypeMatches = targetTypeMatches;
            return this;
        }

        public ExapatchGoldImageVersionService.Builder createdByMatches(final String createdByMatches) {
            this.createdByMatches = createdByMatches;
            return this;
        }

        @Override
        public ExapatchGoldImageVersionService.Builder sort(final String sort) {
            super.sort(sort);
            return this;
        }

        @Override
        public ExapatchGoldImageVersionService.Builder page(final String page) {
            super.page(page);
            return this;
        }

        @Override
        public ExapatchGoldImageVersionService.Builder limit(final int limit) {
            super.limit(limit);
            return this;
        }

        public ExapatchGoldImageVersionService.Builder payload(final String payload) {
            this.payload = payload;
            return this;
        }
        
        @Override
        public ExapatchGoldImageVersionService build() {
            return new ExapatchGoldImageVersionService(this);
        }
    }
    
    /**
     * Creates a gold image version based on the parameters from the payload
     * returns job id for the gold image versions creation job
     * @param imageId
     */
    @Override   
    public String createGoldImageVersion(String imageId){
        // The same image id goes to the factory, which returns the handler, and then to that
        // handler's createGoldImage call, whose result is the job id.
        CreateExapatchGoldImageHandler handler = CreateExapatchGoldImageVersionHandlerFactory.getGoldImageCreator(payload,imageId);
        return handler.createGoldImage(imageId);
    }

}
