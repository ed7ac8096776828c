/*
 * Models one node in a tree of REST resources: its own path segment, the list of methods it
 * offers, a link to its parent, and maps of matrix and template parameters keyed by name. The full
 * path is built on demand by following parent links upward, so the parent must be set before
 * getFullPath is called.
 */
package oracle.sysman.emInternalSDK.webservices.rs.wadl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.Parameter;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.ResourceMethod;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.WebResource;

public class WebResourceImpl implements WebResource {

	private String path;
	private List<ResourceMethod> methods;
	/**
	 * Null for a root resource; the chain of parents must end at a null parent, because
	 * getFullPath recurses through it.
	 */
	private WebResourceImpl parent;
	private Map<String, Parameter> matrixParameters;
	private Map<String, Parameter> templateParameters;

	public WebResourceImpl(String path) {
		super();
		setPath(path);
		methods = new ArrayList<ResourceMethod>();
		setParent(null);
		matrixParameters = new HashMap<String, Parameter>();
		templateParameters = new HashMap<String, Parameter>();
	}

	
	/**
	 * @param path the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public String getFullPath() {

		// Example: parent full path "/a" and path "b" give "/a/" + "b" = "/a/b"; a parent ending
		// in "/" gets no second slash, and a root returns only its own path.
		String parentFullPath = "";
		if (getParent() != null) {
			parentFullPath = getParent().getFullPath();
			if (parentFullPath != null && !parentFullPath.endsWith("/")) {
				parentFullPath = parentFullPath + "/";
			}
		}

		return parentFullPath + getPath();
	}

	@Override
	public List<ResourceMethod> getMethods() {
		// Returns the backing list itself, so methods are added to this resource through it.
		return methods;
	}

	@Override
	public boolean hasMethod() {
		return (getMethods().size() > 0) ? true : false;
	}

	/**
	 * @param parent the parent to set
	 */
	public void setParent(WebResourceImpl parent) {
		this.parent = parent;
	}

	@Override
	public WebResourceImpl getParent() {
		return parent;
	}

	
	/**
	 * @return the matrixParameters
	 */
	@Override
	public Map<String, Parameter> getMatrixParameters() {
		return matrixParameters;
	}

	/**
	 * @return the templateParameters
	 */
	@Override
	public Map<String, Parameter> getTemplateParameters() {
		return templateParameters;
	}
}
