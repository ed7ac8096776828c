/*
 * Collects query filters and a JSON payload for an exapatch gold image through a fluent Builder.
 * createGoldImage passes that payload to CreateExapatchGoldImageHandlerFactory, whose handler does
 * the creation and returns its job id. When GoldImageServiceFactory builds this service, the
 * payload has already lost its imageType key. Path, id, sort, page and limit are stored through
 * the superclass builder; the other filters and the payload live in fields of this class.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import oracle.sysman.db.restfulapi.goldimage.service.handler.createExapatchImage.CreateExapatchGoldImageHandler;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExapatchGoldImageService extends GoldImageService{
    private static final Logger s_log = Logger.getLogger("ExapatchGoldImageService.class");
     
    public ExapatchGoldImageService(final Builder build) {
        // Java requires this call first. The superclass builder methods received path, id, sort,
        // page and limit, so those values are left to the superclass.
        super(build);
        nameMatches = build.nameMatches;
        versionMatches = build.versionMatches;
        descriptionContains = build.descriptionContains;
        targetTypeMatches = build.targetTypeMatches;
        createdByMatches = build.createdByMatches;
        payload = build.payload;
    }

    private String nameMatches = null, versionMatches = null, descriptionContains = null, targetTypeMatches = null,createdByMatches = null, payload=null;

    public static class Builder extends GoldImageService.Builder {
        /**
         * The setters below fill only these fields, not the parent builder's, so the constructor
         * copies each one into the service.
         */
        private String nameMatches = null, versionMatches = null, descriptionContains = null, targetTypeMatches = null,createdByMatches = null,payload;

        @Override
        public ExapatchGoldImageService.Builder absolutePath(final String absolutePath) {
            super.absolutePath(absolutePath);
            return this;
        }

        @Override
        public ExapatchGoldImageService.Builder imageId(final String imageId) {
            super.imageId(imageId);
            return this;
        }

        @Override
        public ExapatchGoldImageService.Builder nameMatches(final String nameMatches) {
            this.nameMatches = nameMatches;
            return this;
        }

        @Override
        public ExapatchGoldImageService.Builder versionMatches(final String versionMatches) {
            this.versionMatches = versionMatches;
            return this;
        }

        public ExapatchGoldImageService.Builder descriptionContains(final String descriptionContains) {
            this.descriptionContains = descriptionContains;
            return this;
        }

        public ExapatchGoldImageService.Builder targetTypeMatches(final String targetTypeMatches) {
            this.targetTypeMatches = targetTypeMatches;
            return this;
        }

        @Override
        public ExapatchGoldImageService.Builder createdByMatches(final String createdByMatches) {
            this.createdByMatches = createdByMatches;
            return this;
        }

        @Override
        public ExapatchGoldImageService.Builder sort(final String sort) {
            super.sort(sort);
            return this;
        }

        @Override
        public ExapatchGoldImageService.Builder page(final String page) {
            super.page(page);
            return this;
        }

        /**
         * Overrides the superclass setter with a narrower return type, so chained calls stay on
         * this Builder.
         */
        public ExapatchGoldImageService.Builder limit(final int limit) {
            super.limit(limit);
            return this;
        }

        public ExapatchGoldImageService.Builder payload(final String payload) {
            this.payload = payload;
            return this;
        }
        
        @Override
        public ExapatchGoldImageService build() {
            return new ExapatchGoldImageService(this);
        }
    }
    
    /**
     * Creates exapatch gold image
     * @return job id for the gold image creation 
     */    
    @Override
    public final String createGoldImage() {
        // The factory chooses the handler from the payload alone; no image id takes part, unlike
        // in the version service.
        CreateExapatchGoldImageHandler handler = CreateExapatchGoldImageHandlerFactory.getGoldImageCreator(payload);
        return handler.createGoldImage();
    }
}
