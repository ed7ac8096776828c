package oracle.sysman.emSDK.view.topology;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.model.topology.EMTopologyConfigData;
import oracle.sysman.emSDK.model.topology.EMTopologyObject;
import oracle.sysman.emSDK.model.topology.EMTopologySessionManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Front-end servlet for EMTopologyView. 
 * Reads the HTTP parameters and invokes the requested static method on the 
 * topology view class, passing it the active topology model. 
 */
public class EMTopologyViewServlet extends HttpServlet {

	private static final Logger s_log = Logger.getLogger(
			EMTopologyViewServlet.class);

	private static final String DEFAULT_VIEW = "oracle.sysman.emSDK.view.topology.EMTopologyView";
	private static final String DEFAULT_MODEL = "oracle.sysman.emSDK.model.topology.EMTopologyObject";

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	/**
	 * Process the HTTP Get request: 
	 * 1) Read the Topology Object from the session. 
	 * 2) Invoke the requested method on the view class with the Topology Object. 
	 * 3) Write the reponse to the HttpServletResponse.
	 * @param request        injected into servlet method
	 * @param response       injected into servlet method
	 * @exception            ServletException - generic error 
	 * @exception            IOException     - error writing HTTP response
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {

		String strModelClass = DEFAULT_MODEL;
		String strViewClass = DEFAULT_VIEW;
		String strViewID = "";
		EMTopologyConfigData emTopologyConfigData = null;

		HttpSession httpSession = request.getSession(true);

		//  ******  1) Read the model to invoke the method ******
		EMTopologySessionManager emTopologySessionManager = 
				EMTopologySessionManager.getInstance(httpSession);
		EMTopologyObject emTopologyObject = emTopologySessionManager.getActiveModel();
		if (emTopologyObject == null) {
			// no active model. Tell Form that the servlet has finished
			response.getWriter().write("</OK>");
			response.flushBuffer();
			return;
		}

		// get the ViewClass, ModelClass, and ViewID from the TopologyConfigData
		emTopologyConfigData = EMTopologyView.getTopologyConfigDataFromModel(emTopologyObject);
		strViewClass = emTopologyConfigData.getViewClassName();
		strModelClass = emTopologyConfigData.getModelClassName();
		strViewID = emTopologyConfigData.getViewID();

		// get the parameters of the request
		String strMethod = request.getParameter("methodCtx");
		String strMethodSDK = request.getParameter("methodSDKCtx");
		if (strMethodSDK != null) {
			strMethod = strMethodSDK;
			// use the default class for all SDK model and view methods
			strViewClass = DEFAULT_VIEW;
			strModelClass = DEFAULT_MODEL;
		}
		String strMethodParm1 = request.getParameter("methodCtxParm1");
		String strMethodParm2 = request.getParameter("methodCtxParm2");
		String strMethodParm3 = request.getParameter("methodCtxParm3");
		String strHttpRequest = request.getParameter("methodCtxHttpRequest");
		String strHttpResponse = request.getParameter("methodCtxHttpResponse");

		String strReturnValue = "";

		// ****** 2) Invoke the requested method on the view ******
		if (strMethod != null && strMethod.startsWith("setEMContextID")) {
			String strNodeID = null;
			try {
				boolean bSetTargetPropertyTaskFlowID = false;
				strNodeID = request.getParameter("IDCtx");

				// check if the id request is for the targetPopup
				if (strMethod.compareTo("setEMContextIDTargetPopup") == 0) {
					bSetTargetPropertyTaskFlowID = true;
				}

				// Call into the Topology View to select the node's target
				EMTopologyView.doTargetSelection(emTopologyObject, strNodeID, bSetTargetPropertyTaskFlowID);
			}
			catch (Exception e) {
				s_log.severe("Error setting EMContext during topology node select: " + strNodeID, e);
			}
			finally {
				// notify the popup that the servlet has finished
				response.getWriter().write("</OK>");
				response.flushBuffer();
			}
		}
		// check if the method is to set an EMContext
		else if (strMethod != null && strMethod.compareTo("setEMContext") == 0) {
			String strNodeID = null;
			try {

				strNodeID = request.getParameter("IDCtx");

				// Call into the Topology View to select the target given by the parameters
				EMTopologyView.doTargetSelection(emTopologyObject, strMethodParm1, strMethodParm2);

			}
			catch (Exception e) {
				s_log.severe("Error setting EMContext during link invoke: " + strMethodParm1, e);
			}
			finally {
				// notify the popup that the servlet has finished
				response.getWriter().write("</OK>");
				response.flushBuffer();
			}
		}

		// check if the method is to set an EMContext for the integrator target menu
		else if (strMethod != null && strMethod.compareTo("setEMContextTargetMenu") == 0) {
			String strTopologyTargetName = "";
			try {

				//get the context of the integrator target menu
				strTopologyTargetName = emTopologySessionManager.getTargetName();
				String strTopologyTargetType = emTopologySessionManager.getTargetType();

				// Call into the Topology View to select the session's target
				EMTopologyView.doTargetSelection(emTopologyObject, strTopologyTargetName, strTopologyTargetType);

			}
			catch (Exception e) {
				s_log.severe("Error setting context of integrator target menu: " + strTopologyTargetName, e);
			}
			finally {
				// notify the popup that the servlet has finished
				response.getWriter().write("</OK>");
				response.flushBuffer();
			}
		}
		// otherwise invoke the requested method on the view class
		else {

			try {

				Method methodTopologyView;
				Object[] args;
				Class classTopologyView = Class.forName(strViewClass);
				Class classTopologyModel = Class.forName(strModelClass);

				// Find the method on the view with the correct number and type of arguments
				if (strMethodParm1 != null && strMethodParm2 != null && 
						strMethodParm3 != null && strHttpRequest != null &&
						strHttpResponse != null) {
					args = new Object[]{emTopologyObject,request,response,strMethodParm1,strMethodParm2,
							strMethodParm3};
					methodTopologyView = classTopologyView.getMethod(strMethod,classTopologyModel, 
							HttpServletRequest.class,HttpServletResponse.class,String.class,String.class,
							String.class);
				}
				else if (strMethodParm1 != null && strMethodParm2 != null && strMethodParm3 != null) {
					args = new Object[]{emTopologyObject,strMethodParm1,strMethodParm2,strMethodParm3};
					methodTopologyView = classTopologyView.getMethod(strMethod,classTopologyModel,String.class,
							String.class,String.class);
				}
				else if (strMethodParm1 != null && strMethodParm2 != null && 
						strHttpRequest != null && strHttpResponse != null) {
					args = new Object[]{emTopologyObject,request,response,strMethodParm1,strMethodParm2};
					methodTopologyView = classTopologyView.getMethod(strMethod,classTopologyModel, 
							HttpServletRequest.class,HttpServletResponse.class,String.class,String.class);
				}
				else  if (strMethodParm1 != null && strMethodParm2 != null) {
					args = new Object[]{emTopologyObject,strMethodParm1,strMethodParm2};
					methodTopologyView = classTopologyView.getMethod(strMethod,classTopologyModel,String.class,String.class);
				}
				else if (strMethodParm1 != null && strHttpRequest != null && strHttpResponse != null) {
					args = new Object[]{emTopologyObject,request,response,strMethodParm1};
					methodTopologyView = classTopologyView.getMethod(strMethod,classTopologyModel, 
							HttpServletRequest.class,HttpServletResponse.class,String.class);
				}
				else  if (strMethodParm1 != null) {
					args = new Object[]{emTopologyObject,strMethodParm1};
					methodTopologyView = classTopologyView.getMethod(strMethod,classTopologyModel,String.class);
				}
				else if (strHttpRequest != null && strHttpResponse != null) {
					args = new Object[]{emTopologyObject,request,response};
					methodTopologyView = classTopologyView.getMethod(strMethod,classTopologyModel, 
							HttpServletRequest.class,HttpServletResponse.class);
				}
				else {
					args = new Object[]{emTopologyObject};
					methodTopologyView = classTopologyView.getMethod(strMethod,classTopologyModel);
				}
				

				// invoke the method
				strReturnValue = (String)methodTopologyView.invoke(null,args);
			}
			catch (Exception e) {
				s_log.severe("Error invoking EMTopologyModel method: " + strMethod, e);
			}
			finally {
				//format the return value for the AJAX response
				if (strReturnValue != null && strReturnValue.length() > 0) {
					response.getWriter().write("<OK>" + strReturnValue + "</OK>");
				}
				else {
					// tell the Form that the servlet has finished
					response.getWriter().write("</OK>");
				}
				response.flushBuffer();
			}
		}
	}
}
