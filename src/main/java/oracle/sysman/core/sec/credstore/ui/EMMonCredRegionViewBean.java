package oracle.sysman.core.sec.credstore.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMDefaultCredTypeHandler;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMMonitoringCredsRegionBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMUICredTypeHandler;

/**
 * View bean for the monitoring-credentials region; drop-down values have the form
 * "targettype:credtype", for example "host:HostCreds".
 */
public class EMMonCredRegionViewBean  
{
    private EMMonitoringCredsRegionBean m_beanInstance = null;
    private static String s_taskFlowId  = "/WEB-INF/core/security/region/credstore/newcred-credtypenotsupported-task-flow.xml#newcred-credtypenotsupported";
    
    //Selected "targettype:credtype" key, used to set the credential type on the bean
    private String m_credTypeKey = ""; 
    
    //This is the list i.e. the items in drop down
    private ArrayList m_credtypeList = new ArrayList();
    
    public EMMonCredRegionViewBean()
    {
    }

    public void setMonitoringCredsBean(EMMonitoringCredsRegionBean bean)
    {
        try
        {
           // A null bean is ignored and leaves any previously set bean in place.
           if(bean == null)
            return;

            m_beanInstance = bean;

            // Assumes the implementation class; any other EMMonitoringCredsRegionBean causes a
            // ClassCastException.
            EMMonitoringCredsRegionBeanImpl  tmpbean =
                (EMMonitoringCredsRegionBeanImpl) bean ;

            //Initialise credential type list
            initCredTypeList(tmpbean.getTargetType(),tmpbean.getSetName());

            //Get the credential on this page
            EMCredential cred = tmpbean.getOriginalCredential();

            //put the target type and credential type in the selec one menu
            //for display
            if(cred != null)
            {
                // An existing credential overrides the list's default key, so its type is selected
                // in the menu.
                String tt = cred.getTargetType();
                String ct= cred.getCredTypeName();

                setCredTypeKey(tt+":"+ct);
            }

            //Get handler Class for current credential type which needs rendering
            EMUICredTypeHandler handler = tmpbean.getCredTypeHandler();
            if(handler == null)
                return;

            //If existing credential attributes are to be set, tis is the method to call 
            handler.setTargetName(tmpbean.getTargetName(), tmpbean.getTargetType());
            if(cred != null)
            {
             // Attributes are copied only for an existing credential; a new one keeps the handler
             // defaults.
             handler.setAttributes(cred.getAttributes());
            }
        }        
        catch (EMCredentialException e)
        {
            // Checked credential errors are wrapped as unchecked so the JSF setter signature can
            // stay plain.
            throw new RuntimeException(e.getMessage(),e);
        }
            
    }

    
    /**
     * Read credential types from the metadata service. Store both, the label and value 
     * in the same list as the label cannot be obtained  back from the cred type handler key
     *  
     */
    private void initCredTypeList(String localTargetType,String credset)
                                                 throws EMCredentialException
    {
        EMCredTypeMetadataService ms =  EMCredTypeMetadataService.getInstance();

        List ctlist = new ArrayList();

                        //If current target types uses credentials defiend for inherited
        //target type, that is target types which have same set
        String storageTargetType = localTargetType;
        // Targets that reuse inherited credentials list the credential types of the inherited
        // target type.
        if(ms.isTargetUsingInheritedCreds(localTargetType))
            storageTargetType = ms.getInheritedTargetType(localTargetType);
        
        List setcredtypelist = ms.getSupportedCredTypes(storageTargetType,credset);
        ctlist.addAll(setcredtypelist);
        
        EMLabelValue pair=null;
        List clist = new ArrayList();
        
        //Read each credential metadata entry and retain the label and corresponding "targettype:credtype" value
        //Put both label and value in a single data structure
        for(Iterator it=ctlist.iterator() ; it.hasNext() ; )
        {
         EMCredTypeMetaData credtypemetadata = (EMCredTypeMetaData) it.next();

          // A type that references other types is shown as its first referenced type, so its label
          // and key come from that entry.
          if(credtypemetadata.getRefCredTypeSize() !=0)
          {
             List list  = credtypemetadata.getRefcredtypes();
             credtypemetadata = (EMCredTypeMetaData) list.get(0);
          }
          
          String labelnlsid = credtypemetadata.getCredTypeNLSId();        
          
          String label = EMCredNLSUtils.getLocalizedDisplayLabel(credtypemetadata.getTargetType(),
                    credtypemetadata.getCredType(),labelnlsid);

          String value= credtypemetadata.getTargetType()+":" +credtypemetadata.getCredType();

          pair = new EMLabelValue(label,value);

          clist.add(pair);
        
        }

        //Store the data in a different  data structure and sort based on label
        Object [] objs = clist.toArray();
        // Sorting relies on EMLabelValue.compareTo, which orders by label.
        Arrays.sort(objs); 

        
        m_credtypeList = new ArrayList();
        //Read from the sorted data structure and put the data such that
        //It can be used by JSF to display the combo box
        for(int i =0 ; i < objs.length; i++)
        {
            pair = (EMLabelValue) objs[i];
            SelectItem item = new SelectItem(pair.getValue(),pair.getLabel());
            m_credtypeList.add(item); 
        }

        //Use the first entry as the default value
        if(m_credtypeList.size() != 0)
        {
            // The first sorted entry becomes the default key, which also sets the credential type
            // on the bean; an empty list leaves the key unchanged.
            SelectItem item = (SelectItem)m_credtypeList.get(0);
            String s = (String) item.getValue();
            setCredTypeKey(s);
        }


    }
    
    public EMMonitoringCredsRegionBean getMonitoringCredsBean()
    {
        return m_beanInstance;
    }

    public  String getTargetType()
    {
        EMMonitoringCredsRegionBeanImpl  tmpbean =  (EMMonitoringCredsRegionBeanImpl)m_beanInstance ;
        return tmpbean.getTargetType();
    }
    
    /**
     * Returns the "New" credential task flow id.
     * @return the id of the task flow
     */ 
    public TaskFlowId getDynamicTaskFlowId()
    {
        EMMonitoringCredsRegionBeanImpl  tmpbean =  (EMMonitoringCredsRegionBeanImpl)m_beanInstance ;
        
        String tfId = s_taskFlowId;
        // With no bean, or an empty task flow name, the not-supported task flow is used.
        if(tmpbean != null)
        {
            tfId = tmpbean.getCredTypeTaskFlowId();
            if(tfId == null || tfId.length()==0)
                tfId = s_taskFlowId; 
        }
        
        return TaskFlowId.parse(tfId);
    }


    public EMUICredTypeHandler getCredTypeHandler()
    {   
         EMMonitoringCredsRegionBeanImpl  tmpbean =  (EMMonitoringCredsRegionBeanImpl)m_beanInstance ;
        // Returns a default handler so the page can render before a bean is set.
        if(tmpbean == null)
            return new EMDefaultCredTypeHandler();

        return tmpbean.getCredTypeHandler();
    }

    public String getCredTypeKey()
    {
        return m_credTypeKey;
    }

    public void setCredTypeKey(String s )
    {
        // Null or empty keys are ignored, keeping the previous type.
        if((s == null) || (s.length() == 0))
            return;
       
        try
        {
                m_credTypeKey = s; 

                // A key without ":" makes the second nextToken throw NoSuchElementException, which
                // the catch below does not handle.
                StringTokenizer st = new StringTokenizer(m_credTypeKey,":");
                String credTypeTargetType = st.nextToken(); 
                String credType = st.nextToken(); 


                //set on monitoring cred bean            
                EMMonitoringCredsRegionBeanImpl  tmpbean =  (EMMonitoringCredsRegionBeanImpl)m_beanInstance ;

                // Needs m_beanInstance to be set; this is the case when called from
                // setMonitoringCredsBean.
                tmpbean.setCredentialType(credTypeTargetType,credType);
            
        }

        catch (EMCredentialException e)
        {
            throw new RuntimeException(e.getMessage(),e);
        }
            
        
    }
    
    public boolean isOnlyOneCredType()
    {
        if(m_credtypeList.size() == 1)
        return true; 
        return false;
    }

    public String getOneCredType()
    {
        String s = ""; 
        // Returns the label only when exactly one type exists, otherwise an empty string.
        if(m_credtypeList.size() == 1)
        {
            SelectItem si = (SelectItem) m_credtypeList.get(0);
            s=si.getLabel();
        }
        return s;
    }

    public void credTypeSelectionChangedListener(ValueChangeEvent valueChangeEvent)
    {
           String s = (String) valueChangeEvent.getNewValue();                
            this.setCredTypeKey(s);
    }

    public void setCredtypeList(ArrayList list)
    {
        this.m_credtypeList = list ;
    } 

    public ArrayList  getCredtypeList()
    {
        return this.m_credtypeList ;
    }

}
