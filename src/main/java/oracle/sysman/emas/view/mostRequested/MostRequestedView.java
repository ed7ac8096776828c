/*
 * Builds the table data for a page listing the most-requested servlets. The servlet list comes
 * from a model object held in page-flow scope. It is wrapped in a Trinidad sortable model whose
 * initial sort is by requests processed, highest first. The container calls initializeData once
 * after construction, and reset calls it again to rebuild from the current model.
 */
package oracle.sysman.emas.view.mostRequested;

import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.mostRequested.MostRequestedInfoServlet;
import oracle.sysman.emas.model.mostRequested.MostRequestedModel;
import oracle.sysman.emas.sdk.rsc.EMASMsg;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class MostRequestedView implements RefreshListener {

	/**
	 * Replaced as a whole on each initializeData call, so a reset also drops any sort the user
	 * picked in the table.
	 */
	private SortableModel m_servletsSortableModel;

	/**
	 * Function to get the adf ui model that corresponds to the page's list of
	 * most requested servlets.
	 * 
	 * @return adf ui model.
	 */
	public CollectionModel getServlets() {
		return m_servletsSortableModel;
	}

	public void reset() {
		initializeData();
	}

	@PostConstruct
	public void initializeData() 
	{
		// The model must already be in page-flow scope under this key, or the next line fails on
		// null.
		MostRequestedModel model = (MostRequestedModel) EMObjectUtil.getEMObject("pageFlowScope.emas_model_mostRequested_MostRequestedModel");
		List<MostRequestedInfoServlet> servlets = model.getServlets();
		m_servletsSortableModel = new SortableModel(servlets);
		// The false flag makes the sort descending, so the servlet with the most processed
		// requests comes first.
		m_servletsSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("requestsProcessed", false)));
	}

	private String getMsg(String messageId)
	{
		ResourceBundle bundle = ResourceBundle.getBundle(EMASMsg.class.getName(), NLSUtil.getClientLocale());
		return bundle.getString(messageId);
	}
	
	
}
