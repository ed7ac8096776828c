package oracle.sysman.emSDK.model.ctxHeader;

/**
 * Implementations change the model in place; the method returns nothing.
 */
public interface ContextHdrCustomizer {
    /**
     * Applies customizations to an existing context header model.
     *
     * @param contextHdrModel the model that can be accessed to retrieve the header's existing
     * state so that customizations can be applied. 
     */
    public void customizeContextHeader(ContextHeaderModel contextHdrModel);
}
