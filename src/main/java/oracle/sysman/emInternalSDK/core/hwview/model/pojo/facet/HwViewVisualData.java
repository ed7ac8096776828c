package oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet;

/**
 * The HwViewVisualData represents URLs of the facet view.
 * The urls are used to render the big images
 * that represent different views.
 *
 */
public class HwViewVisualData
{
    /**
     * Either URL may be null; nothing here checks them.
     */
    private final String photorealisticImageUrl;

    private final String schematicImageUrl;

    public HwViewVisualData(
            String photorealisticImageUrl,
            String schematicImageUrl)
    {
        this.photorealisticImageUrl = photorealisticImageUrl;
        this.schematicImageUrl = schematicImageUrl;
    }

    public String getPhotorealisticImageUrl()
    {
        return photorealisticImageUrl;
    }

    public String getSchematicImageUrl()
    {
        return schematicImageUrl;
    }
}
