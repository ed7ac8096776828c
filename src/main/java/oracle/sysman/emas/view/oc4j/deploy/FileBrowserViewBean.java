package oracle.sysman.emas.view.oc4j.deploy;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.oc4j.deploy.DeployModelUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;
import oracle.sysman.emas.view.browser.PageUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.RangeChangeEvent;

/**
 * The backing bean for the File explorer.  One instance of this class serves one jsff so that one user can have multiple
 * instances of the file browsers (normally in different Dialogs).
 */
public class FileBrowserViewBean {
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(FileBrowserViewBean.class);
	
	/**
	 * The key name injected into page flow scope map, can be used in EL expressions 
     * to read page flow variables in pages
     * "#{pageFlowScope...}"
	 */
	public static final String BEAN_NAME = "emas_view_oc4j_deploy_FileBrowserViewBean";
	
	public static final String PAGEFLOW_KEY_TABLE_MODEL = "PAGEFLOW_KEY_TABLE_MODEL";
	public static final String PAGEFLOW_KEY_CURRENT_NODE= "PAGEFLOW_KEY_CURRENT_NODE";
	public static final String PAGEFLOW_KEY_PATHS= "PAGEFLOW_KEY_PATHS";
	
	
	/**
	 * Title for file browser
	 */
	public static final String PAGEFLOW_KEY_TITLE= "PAGEFLOW_KEY_TITLE";
	
    /**
     * Name of the method to be called on the page bean to set the selected file path
     * back.
     */
    public static final String PAGEFLOW_KEY_CALLING_PAGE_SET_RESULT_METHOD_NAME= 
            "PAGEFLOW_KEY_CALLING_PAGE_SET_RESULT_METHOD_NAME";

	/**
	 * The named component (id) of the calling page in which the file browsing
	 * result is to be set.
	 */
	public static final String PAGEFLOW_KEY_CALLING_PAGE_SET_RESULT_COMP_ID= 
		"PAGEFLOW_KEY_CALLING_PAGE_SET_RESULT_COMP_ID";
		
	
	/**
	 * Name of the calling page bean, for the file browser to get access to it in order to
	 * set the file browsing result in that bean
	 */
	public static final String PAGEFLOW_KEY_CALLING_PAGE_BEAN_NAME= 
	        "PAGEFLOW_KEY_CALLING_PAGE_BEAN_NAME";
	
	/**
	 * Name of the calling page (that launched this file browser)
	 */
	public static final String PAGEFLOW_KEY_CALLING_PAGE= "PAGEFLOW_KEY_CALLING_PAGE";
	
	/**
	 * The preselect path. This is usually the one where the calling page
	 * specifies the last file name selection location.
	 */
	public static final String PAGEFLOW_KEY_PRESELECTED_PATH= "PAGEFLOW_KEY_PRESELECTED_PATH";
	
	/**
	 * The default path to show if pre-select path is not specified.
	 */
	public static final String PAGEFLOW_KEY_DEFAULT_PATH= "PAGEFLOW_KEY_DEFAULT_PATH";

    /**
     * The path user currently choose or chooses
     */
	public static final String PAGEFLOW_KEY_CURRENT_PATH= "PAGEFLOW_KEY_CURRENT_PATH";
	
	
	/**
	 * Indicate if a node (folder) is selectable
	 */
	public static final String PAGEFLOW_KEY_FOLDER_SELECTABLE= "PAGEFLOW_KEY_FOLDER_SELECTABLE";
	
	/**
	 * The selected recently used path
	 */
	public static final String PAGEFLOW_KEY_SELECTED_RECENTLY_USED_PATH= "PAGEFLOW_KEY_SELECTED_RECENTLY_USED_PATH";
	
	
	/**
	 * The session key for the collection of recent visited paths
	 */
	public static final String SESSONKEY_RECENT_VISITED_PATHS = "SESSONKEY_RECENT_VISITED_PATHS";
	
	// UIComponent for file selection.  Need to keep a references so that
	// from the code we can tell ADF to render it
	private UIComponent _fileBrowserTreeUIComponent=null;
	private UIComponent _selectedFileUIComponent=null;
	private String _currentNodeKey=null;
    
    public FileBrowserViewBean () {
    	if (s_log.isDebugEnabled()) {
    		s_log.debug(" ---------------- FileBrowserViewBean:  + created");   
    	}
    }
    
    
    private RichTable getTableUIComponent() {
		// This returns null when the id is not found or the component is not a RichTable.
		Object re = PageUtil.findComponent("emT:idFileBrowserTreeTable");
		if (re != null && re instanceof RichTable) {
			return (RichTable)re;
		}
		return null;
	}
    
    public UIComponent getSelectedFileUIComponent() {
    	return _selectedFileUIComponent;
    }
    public void setSelectedFileUIComponent(UIComponent data) {
    	_selectedFileUIComponent = data;
    }
    
    public UIComponent getFileBrowserTreeUIComponent() {
    	return _fileBrowserTreeUIComponent;
    }
    public void setFileBrowserTreeUIComponent(UIComponent data) {
    	_fileBrowserTreeUIComponent = data;
    }
    
    public void setCurrentNodeKey(String data) {
    	_currentNodeKey = data;
    }
    public String getCurrentNodeKey() {
    	return _currentNodeKey;
    }
    
	public String getCallingPage() {
		return (String)getPageFlowScopeParam(PAGEFLOW_KEY_CALLING_PAGE);
	}
	public void setCallingPage(String data) {
		setPageFlowScopeParam(PAGEFLOW_KEY_CALLING_PAGE, data);
	}
	public String getPreselectedPath() {		
		return (String)getPageFlowScopeParam(PAGEFLOW_KEY_PRESELECTED_PATH);
	}
	
	public void setPreselectedPath(String data) {
		setPageFlowScopeParam(PAGEFLOW_KEY_PRESELECTED_PATH, data);
	}
	
	public String getDefaultPath() {
		return (String)getPageFlowScopeParam(PAGEFLOW_KEY_DEFAULT_PATH);
	}

	public void setDefaultPath(String data) {
		setPageFlowScopeParam(PAGEFLOW_KEY_DEFAULT_PATH, data);
	}

	public String getPath() {
		return (String)getPageFlowScopeParam(PAGEFLOW_KEY_CURRENT_PATH);
	}

	public void setPath(String data) {
		setPageFlowScopeParam(PAGEFLOW_KEY_CURRENT_PATH, data);
	}
	
	public String getTitle() {
		return (String)getPageFlowScopeParam(PAGEFLOW_KEY_TITLE);
	}

	public void setTitle(String data) {
		setPageFlowScopeParam(PAGEFLOW_KEY_TITLE, data);
	}
	
	
	public String getCallingPageBeanName() {
		return (String)getPageFlowScopeParam(PAGEFLOW_KEY_CALLING_PAGE_BEAN_NAME);
	}
	public void setCallingPageBeanName(String data) {
		setPageFlowScopeParam(PAGEFLOW_KEY_CALLING_PAGE_BEAN_NAME, data);
	}
	
	public String getCallingPageBeanSetResultMethodName() {
		return (String)getPageFlowScopeParam(PAGEFLOW_KEY_CALLING_PAGE_SET_RESULT_METHOD_NAME);
	}
	
	public void setCallingPageBeanSetResultMethodName(String data) {
		setPageFlowScopeParam(PAGEFLOW_KEY_CALLING_PAGE_SET_RESULT_METHOD_NAME, data);
	}
	
	public String getCallingPageSetResultCompId() {
		return (String)getPageFlowScopeParam(PAGEFLOW_KEY_CALLING_PAGE_SET_RESULT_COMP_ID);
	}
	
	public void setCallingPageSetResultCompId(String data) {
		setPageFlowScopeParam(PAGEFLOW_KEY_CALLING_PAGE_SET_RESULT_COMP_ID, data);
	}
	
	
	/**
	 * Indicate if user can select folder as the file browsing result
	 * @return "true", or "false"
	 */
   public String getFolderSelectable() {
		return (String)getPageFlowScopeParam(PAGEFLOW_KEY_FOLDER_SELECTABLE);
	}
	
	public void setFolderSelectable(String data) {
		setPageFlowScopeParam(PAGEFLOW_KEY_FOLDER_SELECTABLE, data);
	}
	
	public FileTreeNode getCurrentNode() {
		return (FileTreeNode)getPageFlowScopeParam(PAGEFLOW_KEY_CURRENT_NODE);
	}
	public void setCurrentNode(FileTreeNode data) {
		setPageFlowScopeParam(PAGEFLOW_KEY_CURRENT_NODE, data);
		
		if (data != null) {
			// The breadcrumb list is ordered from the root down. For example, /u01/app gives [/,
			// u01, app].
			List<FileTreeNode> paths = new ArrayList<FileTreeNode>();
			paths.add(data);
			FileTreeNode parentNode = (FileTreeNode)data.getParent();
			while (parentNode != null) {
				paths.add(0, parentNode);
				parentNode = (FileTreeNode)parentNode.getParent();
			}
			setPageFlowScopeParam(PAGEFLOW_KEY_PATHS, paths);
		}
	}
	
	public List<FileTreeNode> getBreadcrums() {
		return (List<FileTreeNode>)getPageFlowScopeParam(PAGEFLOW_KEY_PATHS);
	}
	
	/**
	 * Get all recently used paths from session
	 * @return The select choice for the recently used paths
	 */
	public List<SelectItem> getRecentlyUsedPathsSelectChoice() {
		List<String> paths = getRecentVisitedPaths();
		if (paths == null) {
			return null;
		}
		if (paths.size() > 0) {
			String selected = getSelectedRecentlyUsedPath();
			if (GeneralUtil.isEmpty(selected)) {
				setSelectedRecentlyUsedPath(paths.get(0));
			}
		}
		return GeneralUtil.getSelectChoiceUIData(paths.toArray(new String[0]));
	}
	
	public String getSelectedRecentlyUsedPath() {
		return (String) getPageFlowScopeParam(PAGEFLOW_KEY_SELECTED_RECENTLY_USED_PATH);
	}
	public void setSelectedRecentlyUsedPath(String data) {
		setPageFlowScopeParam(PAGEFLOW_KEY_SELECTED_RECENTLY_USED_PATH, data);
	}
	
	public void goSelectedRecentlyUsedPath(ActionEvent event) {
		try {
			String selectedRUP = getSelectedRecentlyUsedPath();
			if (GeneralUtil.isEmpty(selectedRUP)) {
				return;
			}
			String currentPath = selectedRUP;
			
		    // Folders are selectable unless the calling page set this value.
		    if (getFolderSelectable() == null) {
		    	setFolderSelectable(Boolean.TRUE.toString());
		    }
		    
		    // Clear the cached model and current node first, because _goSpecifiedPath sets a new
		    // current node. If it finds no existing ancestor, none is set.
		    removePageFlowScopeParam(PAGEFLOW_KEY_TABLE_MODEL);
			removePageFlowScopeParam(PAGEFLOW_KEY_CURRENT_NODE);
			boolean matched = _goSpecifiedPath(currentPath);
			if (matched) {
				setPath(selectedRUP);
			}
			
			FileTreeNode currentNode = getCurrentNode();
			// This is reached when no part of the path exists or the path is empty.
			if (currentNode == null) {
				// No file to be selected, just add a root node
				currentNode = _addRootNode(null);
				setCurrentNode(currentNode);
			}
			if (getFileBrowserTreeUIComponent() != null) {
				_renderComponent(getFileBrowserTreeUIComponent());
			}
			
		} catch (EMSystemException e) {
			s_log.warn("Exception occurs while resetting the location.", e);
			DeployWizardPageUtil.reportEMSystemException(e, true);
		} catch (Exception e) {
			s_log.warn("Exception occurs while resetting the location.", e);
			EMSystemException ese = DeployModelUtil.createEMSystemExceptionForException(e);
			DeployWizardPageUtil.reportEMSystemException(ese, true);
		}
	}
	
	
	public void goOutCurrentNode(ActionEvent event) {
		try {
			
			List<FileTreeNode> paths = getBreadcrums();
			if (paths ==null || _currentNodeKey==null) {
				return;
			}
			
			// Only nodes on the current breadcrumb path can be navigated back to by key. An
			// unknown key does nothing.
			for (int i=0; i<paths.size(); i++) {
				FileTreeNode node = paths.get(i);
				if (_currentNodeKey.equals(node.getKey())) {
					if (!node.isLoaded()) {
						// in case that this is the first time press the link
						// of the node, we actually ends up actually not using
						// any sub nodes.  Make sure next time we load from file
						// system
						node.removeChildren();    
					}
					
					setCurrentNode(node);
					removePageFlowScopeParam(PAGEFLOW_KEY_TABLE_MODEL);
				    
					if (getFileBrowserTreeUIComponent() != null) {
						_renderComponent(getFileBrowserTreeUIComponent());
					}
					return;
				}
			}
			
			
			
		} catch (EMSystemException e) {
			s_log.warn("Exception occurs while zoom out from the folder.", e);
			DeployWizardPageUtil.reportEMSystemException(e, true);
		} catch (Exception e) {
			s_log.warn("Exception occurs while zoom out from the folder.", e);
			EMSystemException ese = DeployModelUtil.createEMSystemExceptionForException(e);
			DeployWizardPageUtil.reportEMSystemException(ese, true);
		}
	}
	
	public void goInCurrentNode(ActionEvent event) {
		try {
			if (_currentNodeKey==null) {
	    		return;
	    	}
			SelectableTableModel tm = getCurrentNodeTableModel();
			if (tm==null) {
				return;
			}
			Object rowData = tm.getRowData();
			if (rowData == null ||!(rowData instanceof FileTreeNode)) {
				return;
			}
			FileTreeNode node = (FileTreeNode)rowData;
			setCurrentNode(node);
			removePageFlowScopeParam(PAGEFLOW_KEY_TABLE_MODEL);
		    
			if (getFileBrowserTreeUIComponent() != null) {
				_renderComponent(getFileBrowserTreeUIComponent());
			}
			return;
		} catch (EMSystemException e) {
			s_log.warn("Exception occurs while zoom into the folder.", e);
			DeployWizardPageUtil.reportEMSystemException(e, true);
		} catch (Exception e) {
			s_log.warn("Exception occurs while zoom into the folder.", e);
			EMSystemException ese = DeployModelUtil.createEMSystemExceptionForException(e);
			DeployWizardPageUtil.reportEMSystemException(ese, true);
		}
	}
	
	public SelectableTableModel getCurrentNodeTableModel() {
		// The model is cached in page flow scope. Every handler that changes the current node
		// removes PAGEFLOW_KEY_TABLE_MODEL afterwards, so the next call rebuilds the model from
		// the new node's children.
		SelectableTableModel tm = (SelectableTableModel)getPageFlowScopeParam(PAGEFLOW_KEY_TABLE_MODEL);
		if (tm != null) {
			return tm;
		}
		
		long start = System.currentTimeMillis();
		try {
			FileTreeNode currentNode = getCurrentNode();
			if (currentNode != null) {
				currentNode.addSubNodes();
				tm = new SelectableTableModel(currentNode.getChildren());
				setPageFlowScopeParam(PAGEFLOW_KEY_TABLE_MODEL, tm);
				return tm;
			}
		} catch (Exception e) {
			s_log.warn("Exception occurs while getting file browser tree model");
		} finally {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Loading folder took " + (System.currentTimeMillis() - start));
			}
		}
		// This empty fallback is not cached, so the next request tries to load the folder again.
		return new SelectableTableModel(new ArrayList<FileTreeNode>(), true);
	}
    
	public void returnFromDialog(DialogEvent de) {
		try {
			// Any outcome other than OK leaves the calling page untouched.
			if (de.getOutcome()!=DialogEvent.Outcome.ok) {
				return;
			}
			String selectedPath = getPath();
			if ( selectedPath==null || selectedPath.trim().length()==0) {
				// No path has been selected
 				String msg =DeployWizardPageUtil.getLocalizedMessage("FILE_BROWSER_NO_FILE_SELECTED");
 				EmasViewUtil.addFaceMessage(null, msg, null, FacesMessage.SEVERITY_ERROR);
				return;
			}
			
			// Only the parent folder of the chosen file is remembered, not the file itself.
			_addParentDirToRecentVisitedPath(selectedPath);
			
			String beanName = getCallingPageBeanName();
			String methodName = getCallingPageBeanSetResultMethodName();
			if (beanName == null || methodName == null) {
				return;
			}
			// The calling bean is looked up by name first, then in page flow scope under the same
			// name.
			Object fvb = EMObjectUtil.getEMObject(beanName);
			if (fvb == null) {
				fvb = getPageFlowScopeParam(beanName);
			}
			
			if (fvb != null) {
				try {
					// The result method must be public and take a single String.
					Method m= fvb.getClass().getMethod(methodName, String.class);
					
					m.invoke(fvb, new String[]{selectedPath});
					
					String compId= getCallingPageSetResultCompId();
					// The component id is resolved relative to the dialog component. A missing
					// component means nothing is re-rendered.
					UIComponent comp= compId == null ? null : de.getComponent().findComponent(compId);
					if (comp != null) {
						RequestContext adfContext = RequestContext.getCurrentInstance();
						adfContext.addPartialTarget(comp);
					}
				} catch (Exception e) {
					// A failure here is logged and reported to the user.
					s_log.warn("Exception occures while set the result of file browsing.", e);
					EMSystemException ese = DeployModelUtil.createEMSystemExceptionForException(e);
					DeployWizardPageUtil.reportEMSystemException(ese, true);
				}
			}
		} catch (EMSystemException e) {
			s_log.warn("Exception occurs while return from dialog.", e);
			DeployWizardPageUtil.reportEMSystemException(e, true);
		} catch (Exception e) {
			s_log.warn("Exception occurs while return from dialog.", e);
			EMSystemException ese = DeployModelUtil.createEMSystemExceptionForException(e);
			DeployWizardPageUtil.reportEMSystemException(ese, true);
		}
	}
	
	public void launchDialog(ActionEvent pfe) {
		try {
			boolean folderSelectable = true;
			
			String currentPath = getPreselectedPath();
			// Precedence is the preselected path, then the most recent visited path, then the
			// default path.
			if (currentPath==null) {
				List<String> paths = getRecentVisitedPaths();
				if (paths != null && paths.size()>0) {
					currentPath = paths.get(0);
				}
			} else {
				File f= new File(currentPath);
				// The preselected location is recorded as recent: a directory itself, or the
				// parent of a file.
				if (f.isDirectory()) {
					_addToRecentVisitedPath(currentPath);
				} else {
					_addParentDirToRecentVisitedPath(currentPath);
				}
				
			}
				
			
			if (currentPath==null) {
				currentPath = getDefaultPath();
			}
				
		    if (getFolderSelectable() == null) {
		    	setFolderSelectable(Boolean.TRUE.toString());
		    }
		    
		    // Forget the previous selection so it does not carry into the new dialog.
		    removePageFlowScopeParam(PAGEFLOW_KEY_CURRENT_PATH);
			removePageFlowScopeParam(PAGEFLOW_KEY_TABLE_MODEL);
			removePageFlowScopeParam(PAGEFLOW_KEY_CURRENT_NODE);
			boolean matched = _goSpecifiedPath(currentPath);
			if (matched) {
				setPath(currentPath);
			}
			FileTreeNode currentNode = getCurrentNode();
			if (currentNode == null) {
				// No file to be selected, just add a root node
				currentNode = _addRootNode(null);
				setCurrentNode(currentNode);
			}
			// The dialog is opened by client script after the state above is prepared.
			AdfUtil.addScript("showFileBrowserDialog();");
			
		} catch (EMSystemException e) {
			s_log.warn("Exception occurs while launch dialog.", e);
			DeployWizardPageUtil.reportEMSystemException(e, true);
		} catch (Exception e) {
			s_log.warn("Exception occurs while launch from dialog.", e);
			EMSystemException ese = DeployModelUtil.createEMSystemExceptionForException(e);
			DeployWizardPageUtil.reportEMSystemException(ese, true);
		}
	}


	/**
	 * @param currentPath
	 * @throws Exception
	 * @return true if the current path being matched with something, otherwise false
	 */
	private boolean _goSpecifiedPath(String currentPath) throws Exception {
		boolean fMatched = false;
		if (!GeneralUtil.isEmpty(currentPath)) {
			// Walk up to the nearest ancestor that exists. For example, if /u01/app/x.ear is
			// missing but /u01/app exists, browsing starts at /u01/app.
			File preSelected = new File(currentPath);
			File f = preSelected;
			while (f != null) {
				if (f.exists()) {
					break;
				}
				f= f.getParentFile();
			}
			// An existing plain file is replaced by its parent, so the current node is always a
			// folder.
			if (f != null && !f.isDirectory()) {
				f= f.getParentFile();
			}
			
			if (f != null) {
				FileTreeNode node= new FileTreeNode(f);
				FileTreeNode currentNode = node;
				
				// Build the chain of parent nodes up to the file system root so the breadcrumbs
				// show the full path. currentNode stays the deepest folder.
				File parentFile = f.getParentFile();
				while (parentFile != null) {
					FileTreeNode parentNode= new FileTreeNode(parentFile);
					parentNode.addChild(node);
					node= parentNode;
					parentFile= parentFile.getParentFile();
				}
				
				// it can be the case that A path will be defaultly chosen, if there is no 
				// pre-selected or default path.  Here you don't have any item to be selected.
				setCurrentNode(currentNode);
				// This is true only when the requested path itself appears among the children of
				// that folder. A missing file whose folder exists gives false, so the caller does
				// not store it as the selected path.
				fMatched= currentNode.addSubNodes(preSelected);
			}
		}
		return fMatched;
	}
	private FileTreeNode _addRootNode(FileTreeNode childNodeAddedToRoot) {
		// With a single file system root, that root is the top node. With several roots, they hang
		// under a synthetic node labelled with the host name.
		File[] roots= File.listRoots();
		if (roots == null || roots.length == 0) {
			return childNodeAddedToRoot == null? new FileTreeNode(_getRootLabel()) :
				                                 childNodeAddedToRoot;
		}
		
		if (roots.length == 1) {
			return childNodeAddedToRoot == null? new FileTreeNode(roots[0]) :
				                                 childNodeAddedToRoot;
		} else {
			FileTreeNode rootNode= new FileTreeNode(_getRootLabel());
			if (childNodeAddedToRoot == null) {
				// With no child given, the roots are listed and the first one is returned, so
				// browsing opens inside the first root rather than at the label.
				rootNode.addSubNodes();
				List children = rootNode.getChildren();
				if (children != null && children.size()>0) {
					return (FileTreeNode)children.get(0);
				}
				return rootNode;
			}else {
				// The given child is attached under the label node and returned unchanged.
				rootNode.addChild(childNodeAddedToRoot);
				return childNodeAddedToRoot;
			}
		}
	}
	
	public void tableRangeChanged(RangeChangeEvent event) {

	}
	
	public void fileSelected(ValueChangeEvent event) {
		SelectableTableModel tm = getCurrentNodeTableModel();
		if (tm == null) {
			return;
		}
		
		try {
			Object newVal = event.getNewValue();
			// Unchecking reports "false" and is ignored, so the last checked row stays the
			// selected path.
			if (newVal == null || newVal.toString().equals("false")) {
				return;
			}
			
			// Find the table row the changed component belongs to
			UIComponent comp = event.getComponent();
			// The row is found from the cell component that raised the event.
			FileTreeNode cNode = (FileTreeNode)tm.getRowDataForCellComponent(comp);
			if (cNode == null) {
				return;
			}
			
			setPath(cNode.getAbsolutePath());
			if (getSelectedFileUIComponent() != null) {
			    _renderComponent(getSelectedFileUIComponent());
			}
		} catch (Exception e) {
			// Something wrong in processing this event, just don't process
			s_log.warn("Exception receoved in processing file selection, ignored.", e);
		}
	}
	
	private String _getRootLabel() {
		try {
			// The host name labels the multi-root node. If it cannot be resolved, a localized
			// label is used instead.
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			s_log.warn("Exception occured while getting host name.", e);
			return DeployWizardPageUtil.getLocalizedMessage("FILE_BROWSER_ROOT");
		}
	}



	public class FileTreeNode extends AbstractTreeNode {
		private File _fileNode;
		/**
		 * This stays -1 for a node built from a label only.
		 */
		private long _size = -1;
		private boolean _folder = true;
		private String _absolutePath;
		private long _lastModified= -1;
		private String _lastModifiedStr;
		private String _type;
		
		/**
		 * Constructs a new tree node object representing the root node
		 * 
		 * @param rootLabel
		 *            The label to be show for the root
		 */
		public FileTreeNode(String rootLabel ) {
			super(rootLabel);
		}
		

		/**
		 * Constructs a new tree node object representing the input file
		 */
		public FileTreeNode(File fileNode) {
			this(fileNode, fileNode.getName());
		}

		/**
		 * Constructs a new tree node object representing the input file
		 */
		public FileTreeNode(File fileNode, String name) {
			// A file system root has an empty getName(), so its absolute path is used as the
			// label.
			super(GeneralUtil.isEmpty(name) ? fileNode.getAbsolutePath() : name);
			_fileNode = fileNode;
			_size = _fileNode.length();
			// A file with no parent (a file system root) always counts as a folder, whatever
			// isDirectory() returns.
			_folder = _fileNode.getParentFile() == null ? true : _fileNode.isDirectory();
			_absolutePath = _fileNode.getAbsolutePath();
			_lastModified = _fileNode.lastModified();
			
			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, NLSUtil.getClientLocale());
			_lastModifiedStr = dateFormat.format(new Date(_lastModified));

			if (_folder) {
				setLazyLoading(true);
			}
		} 

		/**
		 * The size of the file as reported by the file system.
		 * 
		 * @return the file length, or -1 for a root node created from a label
		 */
		public long getSize() {
			return _size;
		}
		
		public File getFile() {
			return _fileNode;
		}
		
		public boolean isSelectable() {
			// Root node is not selectable
			return _fileNode != null && _fileNode.getParentFile() != null;
		}


		public String getAbsolutePath() {
			return _absolutePath;
		}

		public String getLastModified() {
			return _lastModifiedStr;
		}


		public boolean isFolder() {
			return _folder;
		}

		public void addSubNodes() {
			addSubNodes(null);
		}
		
		public boolean addSubNodes(File preSelectedFile) {
			// A node that is already loaded, or is not a folder, reports no match even if the
			// preselected file is among its children.
			if (isLoaded() || !isFolder()) {
				return false;
			}
			
			boolean fMatch= false;
			try {
				File[] files= null;
				boolean fRootNodes = (_fileNode == null);

				if (_fileNode == null) {
					files= File.listRoots();
				} else {
					files= _fileNode.listFiles();
				}
				if (files == null) {
					return false;
				}
				
				// The TreeMap sorts children by label. Entries with the same label collapse into
				// one, and the later entry wins.
				Map nodeList= new TreeMap();
				for (int i = 0; i < files.length; i++) {
					// Hidden entries are skipped inside folders, but roots are never filtered.
					if (!fRootNodes && files[i].isHidden()) {
						continue;
					}
					
					FileTreeNode node = new FileTreeNode(files[i]);
					nodeList.put(node.getText(), node);

					boolean matchFound = preSelectedFile != null && preSelectedFile.equals(files[i]);
					node.setSelected(matchFound);
					fMatch= fMatch? fMatch : matchFound;
				}
				
                for (Iterator iter= nodeList.values().iterator(); iter.hasNext();) {
                	addChild((AbstractTreeNode)iter.next());
				}
				// This is set only after a successful listing. After an exception the node stays
				// unloaded, so a later call retries.
				setLoaded(true);
			} catch (Exception e) {
				// Ignore any expeciton here (such as the one caused by access permission problem)
				s_log.warn("Exception occurs while adding sub tree node.", e);
			}
			
			return fMatch;
		}
		
 
		
	}



	//------------------- HELPER METHODS------------------------------//
    private static Map _getPageFlowScope() {
		AdfFacesContext afContext = AdfFacesContext.getCurrentInstance();
		return afContext.getPageFlowScope();
	}
    
    protected static Object getPageFlowScopeParam(String key) {
		return _getPageFlowScope().get(key);
	}
	
	protected static void setPageFlowScopeParam(String key, Object val) {
		_getPageFlowScope().put(key, val);
	}
	
	protected static void removePageFlowScopeParam(String key) {
		_getPageFlowScope().remove(key);
	}

	
	
	/**
	 * Returns the recently used paths (or uri)
	 * @return A set of previous used (or visited) paths
	 */
	public static List<String> getRecentVisitedPaths() {
		HttpSession session = DeployWizardViewBeanBase.servletSession();
		if (session == null) {
			return null;
		}
		
		// The set lives in the session and concurrent requests of one user share it, so both
		// reading and adding lock on the session.
		synchronized (session) {
			// Insertion order is reversed so the newest path comes first: adding /a then /b gives
			// [/b, /a]. A LinkedHashSet keeps a path at the position of its first insertion, so
			// re-adding an existing path does not move it to the front.
			Set<String> paths = (LinkedHashSet<String>)session.getAttribute(SESSONKEY_RECENT_VISITED_PATHS);
			if (paths==null) {
				return null;
			}  else {
				LinkedList<String> result= new LinkedList<String>();
				
				for (String path : paths) {
					result.addFirst(path);
				}
				return result;
			}
		}
	}
	
	/**
	 * Adds the parent to recently used paths
	 * @param path
	 */
	private static void _addParentDirToRecentVisitedPath(String path) {
		File parentDirOfPath = new File(path).getParentFile();
		if (parentDirOfPath == null) {
			return;
		}
		_addToRecentVisitedPath(parentDirOfPath.getAbsolutePath());
		
	}
	
	/**
	 * Add a specified path to recently used paths
	 * @param path
	 */
	private static void _addToRecentVisitedPath(String path) {
		HttpSession session = DeployWizardViewBeanBase.servletSession();
		if (session == null) {
			return;
		}
		synchronized (session) {
			Set<String> paths = (Set<String>)session.getAttribute(SESSONKEY_RECENT_VISITED_PATHS);
			if (paths==null) {
				paths = new LinkedHashSet<String>();
				session.setAttribute(SESSONKEY_RECENT_VISITED_PATHS, paths);
			}
			// A duplicate is ignored by the set and keeps its original position.
			paths.add(path);
		}
	}
	
	//------------- AJAX HELPER METHODS----------------//
	protected void _renderComponent(UIComponent component) {
		RequestContext adfContext = RequestContext.getCurrentInstance();
		adfContext.addPartialTarget(component);
	}
}
