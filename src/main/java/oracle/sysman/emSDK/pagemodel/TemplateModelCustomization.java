package oracle.sysman.emSDK.pagemodel;

/**
 * The returned model is used for the current page. It may be defaultModel itself, adjusted.
 */
public interface TemplateModelCustomization
{
    /**
     * Provide a custom PageTemplateModel instance for the current page.
     *
     * @param defaultModel is the default configuration.
     * @return the PageTemplateModel to use for the current page
     */
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel defaultModel);
}
