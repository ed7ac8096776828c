/*
 * Builds the model for one REST resource from a WADL web resource. It holds one MethodModel per
 * method, keyed by type id, a request Resource carrying the full path, and a flat list of
 * parameters. Selecting a method clears both parameter lists and rebuilds them from that method's
 * query parameters and the resource's template and matrix parameters. addHeaders and clearHeaders
 * act only on the Resource's own list.
 */
package oracle.sysman.emas.model.wsmgt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.webservices.rs.api.ParameterStyle;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.Parameter;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.ResourceMethod;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.WebResource;

public class ResourceModel {
	
	private Map<String, MethodModel> methodMap = new HashMap<String, MethodModel>();
	private MethodModel selectedMethodModel;
	private Resource resource;
	private List<Param> parameters = new ArrayList<Param>();

	private WebResource _webResource;

	public ResourceModel(WebResource webResource) throws Exception {
		// With a null argument nothing is built: the method map stays empty, and the selected
		// method and the Resource stay null.
		if (webResource == null) {
			return;
		}

		this._webResource = webResource;
		List<ResourceMethod> methods = webResource.getMethods();
		if (methods != null && !methods.isEmpty()) {
			for (ResourceMethod resourceMethod : methods) {
				MethodModel methodModel = new MethodModel(webResource,
						resourceMethod);
				// Methods sharing a type id collapse to the last one seen.
				methodMap.put(methodModel.getMethodTypeId(), methodModel);
			}
			// The default is whichever entry the HashMap yields first, which need not be the first
			// method declared.
			selectedMethodModel = methodMap.values().iterator().next();
		}

		this.resource = new Resource();
		this.resource.setPath(webResource.getFullPath());
		initParameters();
	}

	public void setMethodMap(Map<String, MethodModel> methodMap) {
		this.methodMap = methodMap;
	}

	public Map<String, MethodModel> getMethodMap() {
		return methodMap;
	}

	public void setSelectedMethodModel(MethodModel selectedMethodModel) {
		this.selectedMethodModel = selectedMethodModel;
		// Clearing the Resource's list also drops any headers added with addHeaders before
		// initParameters rebuilds it.
		this.parameters.clear();
		this.resource.getParameters().clear();
		initParameters();
	}

	public MethodModel getSelectedMethodModel() {
		return selectedMethodModel;
	}

	/**
	 * Rebuilds the flat list from the Resource's own parameters, then its method's; a null
	 * Resource leaves the list empty.
	 */
	public void setResource(Resource resource) {
		this.resource = resource;
		this.parameters.clear();

		if (resource != null) {
			this.parameters.addAll(resource.getParameters());
			Method m = resource.getMethod();
			if (m != null) {
				this.parameters.addAll(m.getParameters());
			}
		}

	}

	public Resource getResource() {
		return resource;
	}
	
	public void addHeaders(List<WSTestModel.NVPair> headers) {
		
		if (this.resource == null || this.resource.getParameters() == null || 
				headers == null || headers.isEmpty() ) {
			return;
		}

		List<Param> params = new ArrayList<Param>();
		for(WSTestModel.NVPair header : headers) {
			// Headers with a null or blank name are skipped; the rest are appended, so calling
			// twice adds them twice.
			if(header.getName() == null || header.getName().trim().length() == 0) {
				continue;
			}
			Param param = new Param();
			param.setName(header.getName());
			param.setValue(header.getValue());
			param.setStyle(ParameterStyle.HEADER);
			params.add(param);
		}
		
		this.resource.getParameters().addAll(params);
		
	}
	
	public void clearHeaders() {
		List<Param> paramL = this.resource != null ? this.resource.getParameters() : null;
		
		if(this.resource == null || paramL == null || paramL.isEmpty()) {
			return;
		}
		
		for(Iterator<Param> iParam = paramL.iterator(); iParam != null && iParam.hasNext(); ) {
			Param param = iParam.next();
			String style = param.getStyle();
			// Only params whose style string equals "header" are removed; template and matrix
			// params stay.
			if(style != null && style.equals(ParameterStyle.HEADER.name().toLowerCase())) {
				iParam.remove();
			}
		}
		return;
	}

	private void initParameters() {

		Parameter parameter = null;

		Param param = null;
		Map<String, Parameter> params = null;
		Iterator<Parameter> it = null;

		if (this.selectedMethodModel == null) {
			return;
		}
		
		// The method is set on the Resource even when the absent request model ends the work just
		// below.
		this.resource.setMethod(this.selectedMethodModel.getMethod());

		if (this.selectedMethodModel.getSelectedRequestModel() == null) {
			return;
		}

		List<Param> queryParams = this.selectedMethodModel
				.getSelectedRequestModel().getQueryParams();

		// The query parameters are added to both this model's list and the method's own list.
		// Any copies already on the method are removed first, so repeated calls do not stack them.
		if (this.resource.getParameters() != null
				&& this.selectedMethodModel.getMethod().getParameters() != null
				&& queryParams != null && !queryParams.isEmpty()) {

			// Query params go into the flat list only, while template and matrix params below go
			// into both lists.
			getParameters().addAll(queryParams);
			this.selectedMethodModel.getMethod().getParameters()
					.removeAll(queryParams);
			this.selectedMethodModel.getMethod().getParameters()
					.addAll(queryParams);
		}

		// init template & matrix parameters
		if (this._webResource == null || this.resource == null
				|| this.resource.getParameters() == null) {
			return;
		}

		params = this._webResource.getTemplateParameters();
		if (params != null && !params.isEmpty()) {
			it = params.values().iterator();
			while (it.hasNext()) {
				parameter = it.next();
				param = new Param();
				param.setName(parameter.getName());
				param.setStyle(ParameterStyle.TEMPLATE);
				this.resource.getParameters().add(param);
				this.parameters.add(param);
			}
		}

		params = this._webResource.getMatrixParameters();
		if (params == null || params.isEmpty()) {
			return;
		}

		it = params.values().iterator();
		if (this.resource == null || this.resource.getParameters() == null) {
			return;
		}

		while (it.hasNext()) {
			parameter = it.next();
			param = new Param();
			param.setName(parameter.getName());
			param.setStyle(ParameterStyle.MATRIX);
			this.resource.getParameters().add(param);
			this.parameters.add(param);
		}
	}

	public void setParameters(List<Param> params) {
		if (params == null || params.isEmpty()) {
			return;
		}

		// A null or empty list is ignored; otherwise it becomes the flat list itself and is
		// appended to the Resource's parameters, not put in their place.
		this.parameters = params;
		if (this.resource.getParameters() == null) {
			return;
		}

		this.getResource().getParameters().addAll(params);
	}

	public List<Param> getParameters() {
		if (this.parameters == null) {
			this.parameters = new ArrayList<Param>();
		}
		return parameters;
	}
}
