/*
 * Builds the localized header for the create-service-test page once, when the bean is set up, by
 * reading the saved test's name from the view-scoped CreateWSTestModel and formatting it into the
 * CREATE_SERVICE_HEADER_TEXT message, which the page then reads through getCreateServiceHeader.
 */
package oracle.sysman.emas.pagemodel.wsmgt.repo.wssvctest;

import javax.annotation.PostConstruct;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsmgt.repo.wssvctest.CreateWSTestModel;

public class CreateWSTestPageModel extends EMASObject
{
	public static final String CREATE_WS_BEACONTEST_PAGEMODEL = "viewScope.emas_pagemodel_wsmgt_repo_wssvctest_createWSTestPageModel";

	private String m_createServiceHeader = null;

	@Override
	@PostConstruct
	public void initializeData()
	{
		super.initializeData();
		// The header is built only after the base class initialization has run.
		initCreateServiceHeader();
	}

	private void initCreateServiceHeader()
	{

		CreateWSTestModel model = getModelBean();
		// The test name fills placeholder {0} of the message, so the model bean and its saved test
		// must both be non-null at this point.
		m_createServiceHeader = WSTestUIUtil.getFormattedString(getLocale(), "CREATE_SERVICE_HEADER_TEXT", model.getInputSavedTest().getTestName());

	}

	public String getCreateServiceHeader()
	{
		return m_createServiceHeader;
	}

	public CreateWSTestModel getModelBean()
	{
		return (CreateWSTestModel) AdfUtil.resolveVariable("viewScope.emas_model_wsmgt_repo_wssvctest_CreateWSTestModel");
	}

	public void setCreateServiceHeader(String m_createServiceHeader)
	{
		this.m_createServiceHeader = m_createServiceHeader;
	}

}
