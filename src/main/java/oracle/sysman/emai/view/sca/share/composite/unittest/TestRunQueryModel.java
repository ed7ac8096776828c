/*
 * Defines the search form for unit test runs and resets the unit test view whenever a search runs.
 * The form has five criteria: text inputs for test run name, test run id and composite instance
 * id, and date inputs for start and end time. Labels come from the application resource bundle in
 * the client locale. On each query the base class handles the event first. Then the view bean's
 * loaded test runs, its run selection and its statistics and details panels are cleared or
 * refreshed, so nothing from the previous search stays on screen.
 */
package oracle.sysman.emai.view.sca.share.composite.unittest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryCriteriaItem;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

import org.apache.log4j.Logger;

public class TestRunQueryModel extends GenericQueryModel
{
    List<QueryCriteriaItem> qcItems = new ArrayList<QueryCriteriaItem>();
    
    public static String BEAN_NAME = "unittest_testrun_query_model";
    private static final Logger _log = Logger.getLogger(TestRunQueryModel.class);
    
    public TestRunQueryModel()
    {
        _debug("================>>>>>>>>>>>> TestRunQueryModel() constructor...");

        // The bundle is resolved with the client's locale, so criterion labels follow the user's
        // language rather than the server's.
        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        QueryDefinition qryDef = new QueryDefinition();

        qryDef.addAttributeDefinition("testrun_name", rb.getString("UNITTEST_TESTRUN_NAME"), String.class,
                AttributeDescriptor.ComponentType.inputText, "", false, null);
        qryDef.addAttributeDefinition("testrun_id", rb.getString("UNITTEST_TESTRUNS_ID"), String.class,
                AttributeDescriptor.ComponentType.inputText, "", false, null);
        qryDef.addAttributeDefinition("composite_instance_id", rb.getString("UNITTEST_TESTRUNS_COMPOSITE_INSTANCE_ID"), String.class,
                AttributeDescriptor.ComponentType.inputText, "", false, null);
        qryDef.addAttributeDefinition("testrun_starttime", rb.getString("UNITTEST_TESTRUNS_STARTTIME"), Date.class,
                AttributeDescriptor.ComponentType.inputDate, "", false, null);
        qryDef.addAttributeDefinition("testrun_endtime", rb.getString("UNITTEST_TESTRUNS_ENDTIME"), Date.class,
                AttributeDescriptor.ComponentType.inputDate, "", false, null);
        
        // Called only after all five attributes are added, so the base model receives the complete
        // definition.
        init(qryDef);
    }
        
    @Override
    public void processQuery(QueryEvent event)
    {
        // The base query handling runs before the view is reset, so the reset follows the new
        // criteria.
        super.processQuery(event);
        FacesContext fc = FacesContext.getCurrentInstance();
        UnitTestViewModel view =
          (UnitTestViewModel)AdfUtil.resolveVariable(UnitTestViewModel.BEAN_NAME);
        view.getUnitTestModel().clearTestRuns();
        view.clearTestRunSelectionState();
        view.refreshTestRunStatPanel();
        view.refreshTestRunDetailsPanel();
        
    }
}
