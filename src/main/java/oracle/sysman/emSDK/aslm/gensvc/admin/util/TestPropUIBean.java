/*
 * Extends the abstract test property bean so that, after the parent prepares its data, a rendered
 * node for the test's transaction metadata is stored under the testMetadata key.
 */
package oracle.sysman.emSDK.aslm.gensvc.admin.util;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Test;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.admin.data.ui.AbstractTestPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.TestMetadataRenderer;

public class TestPropUIBean extends AbstractTestPropUIBean {

    public TestPropUIBean(GenServiceTargetConfigData service, Test test) {
        super(service, test);
    }

    @Override
    public void prepareData(HttpServletRequest request) throws GenSvcException {
        // Runs first so the parent's preparation is finished before the metadata node is added.
        super.prepareData(request);

        // View mode is passed as true only when getMode() returns exactly viewMode; the template
        // flag is the inherited field.
        UINode testMetadataNode =
                TestMetadataRenderer.render(request, test.getTransactionData(), getTestPropertyReader(), "TXN",
                        "testMetadata", this, "viewMode".equals(getMode()), isTemplateMode);
        // When the renderer returns null, nothing is stored under testMetadata.
        if (testMetadataNode != null) {
            put("testMetadata", testMetadataNode);
        }
    }
}
