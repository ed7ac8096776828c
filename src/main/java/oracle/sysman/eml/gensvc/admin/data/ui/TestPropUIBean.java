/*
 * Builds the Test Properties page data: after the inherited preparation, it renders the test's
 * transaction data through the inherited property reader with the "TXN" prefix and this bean,
 * passing a flag that is true only in view mode, and stores the resulting node under
 * "testMetadata".
 */
package oracle.sysman.eml.gensvc.admin.data.ui;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Test;
import oracle.sysman.eml.gensvc.GenSvcException;

/**
 * Test Properties page UI attributes holder for rendering NodeNode's
 */
public class TestPropUIBean extends AbstractTestPropUIBean
{
	/**
	 * Constructor.
	 */
	public TestPropUIBean(GenServiceTargetConfigData service, Test test)
	{
		super(service, test);
	}

	/**
	 * Prepare the data to be renderd.
	 */
	public void prepareData(HttpServletRequest request)
	throws GenSvcException
	{
		// Runs the inherited preparation before rendering, so the rendering call, which is given
		// this bean, sees the data prepared there.
		super.prepareData(request);

		// Test attributes
		final  UINode testMetadataNode = TestMetadataRenderer.render(request, test.getTransactionData(), getTestPropertyReader(), "TXN", 
		                                                             "testMetadata", this, "viewMode".equals(getMode()), this.isTemplateMode);



		// A null node puts nothing, so any node stored by an earlier call stays in the page data.
		if (testMetadataNode != null)
			put("testMetadata", testMetadataNode);

	}
}
