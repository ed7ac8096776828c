package oracle.sysman.emSDK.emCLI;

import oracle.sysman.emSDK.svlt.PageInfo;

/** VerbResourceProvider which just goes with a given PageInfo */
public class PageInfoVRP implements VerbResourceProvider
{
     /** value for resource key which links to resource with the name "oracle.sysman.emCLI.PageInfo" */
    public static final String PAGE_INFO_RESOURCE_KEY = "oracle.sysman.emCLI.PageInfo";

    private PageInfo pageInfo;

    /** Constructor for PageInfo VerbResourceProvider
        @param pageInfo PageInfo resource to registered to a CLIController
    */
    public PageInfoVRP(PageInfo pageInfo)
    {
	// Held as given; later changes to the passed PageInfo are visible through this provider.
	this.pageInfo = pageInfo;
    }

    /** @see oracle.sysman.emSDK.emCLI.VerbResourceProvider */
    public Object getVerbResource(CLIControllerContext context, String verbResourceKey)
    {
	// The key is ignored, so every key resolves to the same PageInfo given at construction,
	// including null if null was passed.
	return pageInfo;
    }
}
