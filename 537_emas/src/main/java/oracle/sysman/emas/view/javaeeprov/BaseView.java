/*
 * Gives JSF view beans shared helpers. They look up localized messages in two resource bundles
 * using the client locale, and reach the current servlet request, the logged-in user and the
 * deployment manager held in page flow scope. Icon getters return one of two image paths depending
 * on whether the action is enabled. Table helpers find a RichTable or RichTreeTable by id in the
 * current view root, then read, replace or clear its selected (and disclosed) row keys. Everything
 * goes through FacesContext.getCurrentInstance(), so these methods work only while a JSF request
 * is being processed. Selections pass in and out as int arrays whose values are the table's
 * Integer row keys.
 */
package oracle.sysman.emas.view.javaeeprov;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.javaeeprov.DeploymentManager;
import oracle.sysman.emas.rsc.javaeeprov.JavaEEProvMsg;
import oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This class holds base methods that can be used by all 
 * UI Beans for getting resources, drawing etc.
 */
public class BaseView{
     protected static Logger s_log = 
                  Logger.getLogger("javaee_prov");
     protected static final String RSC_BUNDLE = 
                  "oracle.sysman.emas.rsc.javaeeprov.JavaEEProvMsg";

     public BaseView() {
     }

     /**
      * The bundle is resolved on every call with the current client locale, so each user gets text
      * in their own language. ResourceBundle.getString throws MissingResourceException when the
      * key is absent.
      */
     public static String getResource(String resourceId){
        ResourceBundle rscBundle = 
          ResourceBundle.getBundle(JavaEEProvMsg.class.getName(),  NLSUtil.getClientLocale());
        return rscBundle.getString(resourceId);
     }
      
     /**
      * The looked-up text is used as a MessageFormat pattern. For example, the text "Deployed {0}"
      * with params {"app1"} yields "Deployed app1".
      */
     public static String getResource(String resourceId, Object[] params){
        return MessageFormat.format(getResource(resourceId), params);
     }
     
     /**
      * Works like getResource, but reads from the DeployMsg bundle instead of JavaEEProvMsg.
      */
     public static String getDeplResource(String resourceId){
        ResourceBundle rscBundle = 
          ResourceBundle.getBundle(DeployMsg.class.getName(),
                                   NLSUtil.getClientLocale());
        return rscBundle.getString(resourceId);
     }
      
     public static String getDeplResource(String resourceId, Object[] params){
        return MessageFormat.format(getDeplResource(resourceId), params);
     }


     /**
      * Resolves the manager from page flow scope by expression. The cast assumes that the scoped
      * object is a DeploymentManager.
      */
     protected DeploymentManager getDeploymentManager() {
         return (DeploymentManager)EMObjectUtil.getEMObject("pageFlowScope.emas_model_javaeeprov_deploymentManager");
      }

      /**
       * The user name comes from the current request, so it must be called during a Faces request.
       */
      public static String getEMUser(){
        return LoginUtil.getUserName(getRequest());
      }
      
      public static HttpServletRequest getRequest(){
          return (HttpServletRequest)FacesContext.getCurrentInstance()
                                              .getExternalContext().getRequest();
            }
       
       public String getCreationIcon() {
           return("/images/add_ena.png");
           }

        /**
         * When disabled, this returns the generic "new" disabled image rather than a create-like
         * one.
         */
        public String getCreationLikeIcon(boolean isEnabled) {
           return(isEnabled ? "/images/createlike_ena.png" : "/images/new_dis.png");
            }

       public String getDeletionIcon(boolean isEnabled) {
         return(isEnabled ? "/images/delete_ena.png" : "/images/delete_dis.png");
       }

      public String getEditIcon(boolean isEnabled) {
          return(isEnabled ? "/images/update_ena.png" : "/images/update_dis.png");
      } 

      public String getMoveUpIcon(boolean isEnabled) {
          return(isEnabled ? "/images/shuttlereorderup_ena.png" : "/images/shuttlereorderup_dis.png");
      }

       public String getMoveDownIcon(boolean isEnabled) {
           return(isEnabled ? "/images/shuttlereorderdown_ena.png" : "/images/shuttlereorderdown_dis.png");
       }

      public String getGoIcon() {
          return("/images/go_ena.png");
      } 
      /**
       * Assumes the id names an existing RichTable whose row keys are Integers. Returns an empty
       * array when the selection set is null.
       */
      public int[] getSelectedRows(String componentId){
            FacesContext cf = FacesContext.getCurrentInstance();
            UIViewRoot rview = cf.getViewRoot();
            RichTable co = (RichTable)rview.findComponent(componentId); 
            RowKeySet rowsSelected = co.getSelectedRowKeys();
            
            if (rowsSelected != null && rowsSelected.iterator() != null) {
               Iterator it = rowsSelected.iterator();
               // Keys are gathered into a list first because the selection count is not read up
               // front. They are then copied into a primitive array in iteration order, so
               // selected keys 2 and 5 give [2, 5].
               ArrayList<Integer> al = new ArrayList<Integer>();
               while (it.hasNext()) {
                    Integer selectedRow = (Integer)it.next();
                    al.add(selectedRow);
               }

                int[] rowSelection = new int[al.size()]; 
                int index =0;
                for (Integer alVal : al) {
                    rowSelection[index++] = alVal.intValue(); 
                }

               return rowSelection;
            }
            return new int[0];

        }
        
        /**
         * Unlike getSelectedRows, this does nothing when no component matches the id.
         */
        public void unSelectRows(String tableCompId) {
           FacesContext cf = FacesContext.getCurrentInstance();
            UIViewRoot rview = cf.getViewRoot();
            RichTable co = (RichTable)rview.findComponent(tableCompId);
            if (co != null) {
               RowKeySet rowsSelected = co.getSelectedRowKeys();
               if (rowsSelected != null) {
                   rowsSelected.removeAll();           
               }
            }
        }

      /**
       * For a tree table, clears both the selected rows and the expanded (disclosed) nodes, so
       * afterwards no row is selected and no node is open.
       */
      public void removeRowKeysNDisclosedKeys(String tableCompId) {
          FacesContext cf = FacesContext.getCurrentInstance();
          UIViewRoot rview = cf.getViewRoot();
          RichTreeTable co = (RichTreeTable)rview.findComponent(tableCompId);
          if (co != null) {
              RowKeySet rowsSelected = co.getSelectedRowKeys();
              if (rowsSelected != null) {
                 rowsSelected.clear();
              }
              RowKeySet rowsDisclosed = co.getDisclosedRowKeys();
              if (rowsDisclosed != null) {
                  rowsDisclosed.clear();
              }
          }
      }
        /**
         * There is no null check here, so the caller must pass the id of an existing tree table.
         */
        public void unselectTreeTableRows(String tableCompId) {
            FacesContext cf = FacesContext.getCurrentInstance();
            UIViewRoot rview = cf.getViewRoot();
            RichTreeTable co = (RichTreeTable)rview.findComponent(tableCompId);     // Get a component on this page
            co.getSelectedRowKeys().clear();                                        // Clear the existing selection rows
        }
        /**
         * Replaces the table's selection with exactly the given indexes. Each index is wrapped as
         * an Integer to match the key type that getSelectedRows casts to. For example,
         * selectRows(id, {0, 3}) followed by getSelectedRows(id) returns an array containing 0 and
         * 3.
         */
        public void selectRows(String tableCompId, int[] newRowIndex) {
        
            FacesContext cf = FacesContext.getCurrentInstance();
            UIViewRoot rview = cf.getViewRoot();
            RichTable co = (RichTable)rview.findComponent(tableCompId);          // Get a component on this page
            RowKeySet rowsSelected = co.getSelectedRowKeys();        // Get a reference to the selection set
            rowsSelected.removeAll();                                // Clear the existing selection rows
            for( int i = 0; i < newRowIndex.length; i++) {
              rowsSelected.add(new Integer(newRowIndex[i]));
            }
        }      

}
