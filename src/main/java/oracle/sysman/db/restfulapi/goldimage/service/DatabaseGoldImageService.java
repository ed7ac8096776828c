/*
 * Provides database gold image operations behind the GoldImageService contract, configured through
 * a fluent Builder. Filter values and the request payload are gathered on the builder and copied
 * into fields by the constructor. Creation parses the stored payload through
 * CreateDbGoldImageHandlerFactory. Deletion instead takes its arguments directly and goes through
 * DeleteDbGoldImageHandlerFactory.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import oracle.sysman.db.restfulapi.goldimage.pojo.response.DeleteGoldImageResponse;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.deleteDbImage.DeleteDbGoldImageHandler;
import oracle.sysman.emSDK.util.logging.Logger;

public class DatabaseGoldImageService extends GoldImageService {

    /**
     * super(build) handles whatever the parent builder stored; the six fields assigned below come
     * from this subclass's builder fields.
     */
    public DatabaseGoldImageService(Builder build) {
        super(build);
        nameMatches = build.nameMatches;
        versionMatches = build.versionMatches;
        descriptionContains = build.descriptionContains;
        targetTypeMatches = build.targetTypeMatches;
        createdByMatches = build.createdByMatches;
        payload = build.payload;
    }

    private static final Logger s_log = Logger.getLogger("DatabaseGoldImageService.class");
    private String nameMatches = null;
    private String versionMatches = null;
    private String descriptionContains = null;
    private String targetTypeMatches = null;
    private String createdByMatches = null;
    private String payload = null;

    public static class Builder extends GoldImageService.Builder {

        private String nameMatches = null;
        private String versionMatches = null;
        private String descriptionContains = null;
        private String targetTypeMatches = null;
        private String createdByMatches = null;
        private String payload;

        @Override
        public DatabaseGoldImageService.Builder absolutePath(String absolutePath) {
            super.absolutePath(absolutePath);
            return this;
        }

        @Override
        public DatabaseGoldImageService.Builder imageId(String imageId) {
            super.imageId(imageId);
            return this;
        }

        /**
         * Unlike absolutePath or imageId, this override stores the value only in this builder's
         * field and does not call super; the same holds for versionMatches and createdByMatches.
         */
        @Override
        public DatabaseGoldImageService.Builder nameMatches(String nameMatches) {
            this.nameMatches = nameMatches;
            return this;
        }

        @Override
        public DatabaseGoldImageService.Builder versionMatches(String versionMatches) {
            this.versionMatches = versionMatches;
            return this;
        }

        public DatabaseGoldImageService.Builder descriptionContains(String descriptionContains) {
            this.descriptionContains = descriptionContains;
            return this;
        }

        public DatabaseGoldImageService.Builder targetTypeMatches(String targetTypeMatches) {
            this.targetTypeMatches = targetTypeMatches;
            return this;
        }

        @Override
        public DatabaseGoldImageService.Builder createdByMatches(String createdByMatches) {
            this.createdByMatches = createdByMatches;
            return this;
        }

        @Override
        public DatabaseGoldImageService.Builder sort(String sort) {
            super.sort(sort);
            return this;
        }

        @Override
        public DatabaseGoldImageService.Builder page(String page) {
            super.page(page);
            return this;
        }

        /**
         * Forwards the limit to the parent builder and returns this subclass type to keep the
         * chain going.
         */
        public DatabaseGoldImageService.Builder limit(int limit) {
            super.limit(limit);
            return this;
        }

        /**
         * Holds the raw JSON body that createGoldImage later parses; it must be set before build()
         * for creation to have a request to read.
         */
        public DatabaseGoldImageService.Builder payload(String payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Passes this builder to the constructor, which copies both the parent's values and this
         * subclass's fields.
         */
        @Override
        public DatabaseGoldImageService build() {
            return new DatabaseGoldImageService(this);
        }

    }

    /**
     * Each call resolves a fresh handler from the stored payload. An empty or unknown
     * creationType, or a payload that cannot be parsed, fails as ValidationException before the
     * handler's createGoldImage runs.
     */
    @Override
    public final String createGoldImage() {
        CreateDbGoldImageHandler handler = CreateDbGoldImageHandlerFactory.getGoldImageCreator(payload);
        return handler.createGoldImage();
    }

    /**
     * Works only from its arguments; neither the stored payload nor the filter fields are used for
     * deletion.
     */
    @Override
    public DeleteGoldImageResponse deleteGoldImage(String imageId, String imageType, String fppRestUser) {
        DeleteDbGoldImageHandler handler = DeleteDbGoldImageHandlerFactory.getGoldImageDeleteHandler(imageId, imageType, fppRestUser);
        return handler.deleteGoldImage();
    }

}
