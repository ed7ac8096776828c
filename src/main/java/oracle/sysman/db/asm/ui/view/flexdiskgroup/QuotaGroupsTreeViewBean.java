/*
 * Backs a tree of quota groups and file groups for one disk group. It holds the target and disk
 * group identifiers set by the page. When the tree asks for its focus row key, it highlights the
 * row of the chosen quota group. Button clicks and node selections become browser redirects: each
 * resolves the global view activity URL for a view id, cuts off any query string, and appends
 * parameters built from the bean's fields and, for a selection, from the selected row's
 * attributes. getFocusRowKey does nothing until setQgTree has bound the tree component.
 */
package oracle.sysman.db.asm.ui.view.flexdiskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.controller.ControllerContext;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * ADF Faces view bean for the master quota groups tab
 *
 *
 */
public class QuotaGroupsTreeViewBean {
       /**
        * Tree component bound from the page; getFocusRowKey clears and refills its selected row
        * keys.
        */
       private RichTree  qgTree;

       private String targetName;
       private String targetType;
       private String dgName;
       /**
        * Compared with each quota group row's Quotagroupname attribute in getFocusRowKey; when
        * null or empty, the tree ends up with nothing selected.
        */
       private String selectedQgName;
       private String selectedFgName;
       private String dgNumber;

   public void setSelectedQgName(String selectedQgName) {
       this.selectedQgName = selectedQgName;
   }

   public String getSelectedQgName() {
       return selectedQgName;
   }

   public void setSelectedFgName(String selectedFgName) {
       this.selectedFgName = selectedFgName;
   }

   public String getSelectedFgName() {
       return selectedFgName;
   }

         public void setDgNumber(String dgNumber)
         {
           this.dgNumber = dgNumber;
         }

         public String getDgNumber()
         {
           return dgNumber;
         }

         public void setTargetName(String targetName)
         {
           this.targetName = targetName;
         }

         public String getTargetName()
         {
           return targetName;
         }

         public void setTargetType(String targetType)
         {
             this.targetType = targetType;
         }

         public String getTargetType()
         {
             return targetType;
         }

         public void setDgName(String dgName)
         {
           this.dgName = dgName;
         }

         public String getDgName()
         {return dgName;}
         
         /**
          * Selects the tree row of the quota group named by selectedQgName.
          *
          * @return always null
          */
         public Object getFocusRowKey() {
         		if(qgTree!=null) {
         			// Clearing first drops any earlier selection, so when no row matches the name,
         			// no row stays selected.
         			qgTree.getSelectedRowKeys().clear();
         	    	if(selectedQgName!=null && !selectedQgName.isEmpty()) {
	         	    	CollectionModel collectionModel = (CollectionModel) qgTree.getValue();
	         	        // The tree's collection model wraps the ADF hierarchy binding, and its row
	         	        // iterator supplies the rows checked here; only rows whose view definition
	         	        // name is QuotagroupsVO, in any letter case, are compared.
	         	        JUCtrlHierBinding treeBinding = (JUCtrlHierBinding)collectionModel.getWrappedData();
	         	        RowIterator itr = treeBinding.getRowIterator();
	         	        while(itr.hasNext()) {
	         	        	Row rw = itr.next();
	         	        	String rowType = rw.getStructureDef().getDefName();
	         	            if(rowType.equalsIgnoreCase("QuotagroupsVO")) {
			         	    	String name =(String)rw.getAttribute("Quotagroupname");
			         	    	// Each row whose name matches is added, so two quota groups with
			         	    	// the same name would both be selected.
			         	    	if(selectedQgName.equals(name)) {
			         	    		qgTree.getSelectedRowKeys().add(rw.getKey());
			         	    	}
	         	            }
	         	         }
	         	    	}
         				System.out.println("");
         			}
         		return null;
         		}
         	
     
         /**
          * Returns the fixed outcome "done"; what happens next depends on how that outcome is
          * mapped in navigation.
          */
         public String setSelectedNode() {
        	 return "done";
         }
         
         
         public void handleCreateQG(ActionEvent ae)
         {
           // Mode CREATE opens the quota group page for a new entry, and dgName and dgNumber tie
           // it to this bean's disk group.
           Map<String, String> queryParams = new HashMap<String, String>();
           queryParams.put("target", getTargetName());
           queryParams.put("type", getTargetType());
           queryParams.put("mode", "CREATE");
           String viewId = "db-asm-viewCreateQuotaGroup";
           queryParams.put("dgName", getDgName());
           queryParams.put("dgNumber", getDgNumber());
           FacesContext fctx = FacesContext.getCurrentInstance();
           ExternalContext ectx = fctx.getExternalContext();
           ControllerContext controllerCtx = null;
           controllerCtx = ControllerContext.getInstance();
           String activityURL = controllerCtx.getGlobalViewActivityURL(viewId);
           // The query string is cut off so that appendQueryParams adds parameters to a bare path;
           // for example "/page?a=1" becomes "/page" before target, type, mode and the disk group
           // values are appended.
           int indexOfQ = activityURL.indexOf("?");
           if (indexOfQ > -1) {
         	  activityURL = activityURL.substring(0, indexOfQ);
           }
           try
           {
             ectx.redirect(URLUtil.appendQueryParams(activityURL, queryParams));
           }
           catch (IOException e)
           {
             // A failed redirect is only printed, and the request continues without navigating.
             e.printStackTrace();
           }
         }

         public void handleCreateFG(ActionEvent ae)
         {
           Map<String, String> queryParams = new HashMap<String, String>();
           queryParams.put("target", getTargetName());
           queryParams.put("type", getTargetType());
           // The file group page gets the target name and type twice, once as target and type and
           // again as tn and tt.
           queryParams.put("tn", getTargetName());
           queryParams.put("tt", getTargetType());
           queryParams.put("mode", "CREATE");
           String viewId = "db-asm-viewCreateFileGroup";
           queryParams.put("dgName", getDgName());
           queryParams.put("dgNumber", getDgNumber());
           FacesContext fctx = FacesContext.getCurrentInstance();
           ExternalContext ectx = fctx.getExternalContext();
           ControllerContext controllerCtx = null;
           controllerCtx = ControllerContext.getInstance();
           String activityURL = controllerCtx.getGlobalViewActivityURL(viewId);
           int indexOfQ = activityURL.indexOf("?");
           if (indexOfQ > -1) {
         	  activityURL = activityURL.substring(0, indexOfQ);
           }
           try
           {
             ectx.redirect(URLUtil.appendQueryParams(activityURL, queryParams));
           }
           catch (IOException e)
           {
             e.printStackTrace();
           }
         }

         /**
          * Redirects to the view page of the selected quota group or file group.
          *
          * @param selectionEvent
          */
         public void handleNodeSelection(SelectionEvent selectionEvent) {
         		
         		RichTree tree = (RichTree) selectionEvent.getSource();
         		tree.getSelectedRowKeys();
         		TreeModel model = (TreeModel) tree.getValue();
         		// Only rows newly added to the selection are handled. Each key is a key path list
         		// that the hierarchy binding resolves to its node and row.
         		RowKeySet rowKeySet = selectionEvent.getAddedSet();
         		Iterator rksIterator = rowKeySet.iterator();
         		while(rksIterator.hasNext()){
         			List key = (List) rksIterator.next();
         			JUCtrlHierBinding treeBinding = null;
         			CollectionModel collectionModel = (CollectionModel) tree.getValue();
         			treeBinding = (JUCtrlHierBinding)collectionModel.getWrappedData();
         			JUCtrlHierNodeBinding nodeBinding = null;
         			nodeBinding = treeBinding.findNodeByKeyPath(key);
         			Row rw = nodeBinding.getRow();
         			// The row's view definition name decides the destination page and which
         			// attributes are sent.
         			String rowType = rw.getStructureDef().getDefName();
         			Map<String, String> queryParams = new HashMap<String, String>();
         			queryParams.put("target", getTargetName());
         			queryParams.put("type", getTargetType());
         			queryParams.put("mode", "VIEW");
         			String viewId = "";
         			
         			if(rowType.equalsIgnoreCase("QuotagroupsVO")) {
         				viewId = "db-asm-viewCreateQuotaGroup";
         				String qgName =(String)rw.getAttribute("Quotagroupname");
         				String qgNumber =(String)rw.getAttribute("Quotagroup");
         				// The disk group number comes from the selected row, while the disk group
         				// name still comes from the bean.
         				String dgNumber =(String)rw.getAttribute("Dgnumber");
         				queryParams.put("dgName", getDgName());
         				queryParams.put("dgNumber", dgNumber);
         				queryParams.put("qgName", qgName);
         				queryParams.put("qgNumber", qgNumber);
         			} else if(rowType.equalsIgnoreCase("FilegroupsVO")) {
         				String fgName = (String)rw.getAttribute("Filegroupname");
         				String fgNumber =(String)rw.getAttribute("Filegroupnumber");
         				// A file group row carries its parent quota group's number, which is
         				// passed as qgNumber next to the file group's own name and number.
         				String qgNumber =(String)rw.getAttribute("Quotagroupnumber");
         				String dgNumber =(String)rw.getAttribute("Dgnumber");
         				viewId = "db-asm-viewCreateFileGroup";
         				queryParams.put("dgName", getDgName());
         				queryParams.put("dgNumber", dgNumber);
         				queryParams.put("qgNumber", qgNumber);
         				queryParams.put("fgName", fgName);
         				queryParams.put("fgNumber", fgNumber);
         				queryParams.put("tn", getTargetName());
         				queryParams.put("tt", getTargetType());
         			}
         			FacesContext fctx = FacesContext.getCurrentInstance();
         			ExternalContext ectx = fctx.getExternalContext();
         			ControllerContext controllerCtx = null;
         			controllerCtx = ControllerContext.getInstance();
         			String activityURL = controllerCtx.getGlobalViewActivityURL(viewId);
         			int indexOfQ = activityURL.indexOf("?");
         			if (indexOfQ > -1) {
         				activityURL = activityURL.substring(0, indexOfQ);
         			}
         			try
         			{
         				// The redirect is issued inside the loop, once for each added key.
         				ectx.redirect(URLUtil.appendQueryParams(activityURL, queryParams));
         			}
         			catch (IOException e)
         			{
         				e.printStackTrace();
         			}
         			
         		}
         	}
             
        public void setQgTree(RichTree qgTree) {
         this.qgTree = qgTree;
        }
        
        
        public RichTree getQgTree() {
         return qgTree;	
        }
     	
}
