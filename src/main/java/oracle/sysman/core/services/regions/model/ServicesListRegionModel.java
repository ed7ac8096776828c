/*
 * Backs a list of services: it reads the service target types from the database over the current
 * execution context's connection, puts them into a SvcSearchBean as the search criteria, and runs
 * the search to fill a list of Service rows. initializeModel runs these steps in order, and
 * initSearch runs them again, limited either to the type selected in the bean or to all types. The
 * class also builds cached lists of target types with localized labels for drop-downs, and it
 * holds the current table selection and create type. Each SQLException becomes an
 * EMSystemException that carries a localized message.
 */
package oracle.sysman.core.services.regions.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import oracle.sysman.core.services.regions.data.Service;
import oracle.sysman.core.services.regions.util.ServicesRegionsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class ServicesListRegionModel implements RefreshListener
{
      public static final String BEAN_NAME = "core_model_allservices_region";
      /**
       * These are the target types to search. They come from the database, or initSearch sets them
       * to the single selected type, and initSearchCriteria then copies them into the search bean.
       */
      private String[] srchTypes = null;
      private SvcSearchBean searchBean = null;
      private ResourceBundle m_bundle ;
      /**
       * A null value means the list is not loaded, and getServicesList then runs the query on
       * demand.
       */
      private ArrayList<Service> m_svcList = null; 
      private String m_selectedCreateType = "generic_service";
      private Service m_selectedTableData;
      private String m_selectedTargetName;
      private String m_selectedTargetType;
      
      
     /**
      * Only getLifeCycleStatusForSrch sets this field, once on each of its calls.
      */
     private List<NVPair> m_lifeCycleStatusNVP = null;
    
      
      private static Logger s_log = Logger.getLogger("ServicesListRegionModel");
      
      public ServicesListRegionModel() 
      {
          // The bean exists from construction on, so its getter and setter work before
          // initializeModel runs.
          searchBean = new SvcSearchBean(); 
      }
      
      
      public void initializeModel()
      {       

        // The bundle is loaded first, because the type drop-down lists read the "ALL" label from
        // it.
        m_bundle = getResourceBundle();
        // The types have to be loaded before initSearchCriteria copies srchTypes into the bean.
        initSvcTargetTypes();   
        
        // In case of a refresh, initiate the search bean with the search criteria
        initSearchCriteria();
        
        // Call the search with the initiated search criteria
        initSvcList();
      }
      
      /**
       * This runs the query again on every call, using the current locale, and keeps the result
       * before returning it.
       */
      public List<NVPair> getLifeCycleStatusForSrch()
      {
        try 
        {
            Connection m_connection = EMExecutionContext.getExecutionContext().getConnection();
            m_lifeCycleStatusNVP =  ServicesRegionsUtil.getLifeCycleStatusForSrch(m_connection, getLocale());
         } 
        catch (SQLException e) 
        { 
            String errorMsg = GenSvcUtil.getErrorMessage(getLocale(), e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errorMsg), null, e);
         }
            
        return m_lifeCycleStatusNVP ; 
      }

      
      /**
       * Reads every service target type and stores it both in srchTypes and as the bean's target
       * types, casting each element to String.
       */
      private void initSvcTargetTypes()
      {
          try 
          {
              Connection m_connection = EMExecutionContext.getExecutionContext().getConnection();
              Object[] svctargetTypes = ServicesRegionsUtil.getServiceTypes(m_connection);
              srchTypes = new String[svctargetTypes.length];
            
              for (int i=0; svctargetTypes!=null && i<svctargetTypes.length; i++) 
              {
                srchTypes[i] = (String) svctargetTypes[i];
              }
           
              searchBean.setTargetTypes(srchTypes);
          } catch (SQLException e) 
          {
            String errorMsg = GenSvcUtil.getErrorMessage(getLocale(), e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errorMsg), null, e);
          }        
      }
      
      /**
       * Must run after srchTypes is set, because the search and both drop-down builders read the
       * type list from the bean.
       */
      private void initSearchCriteria()
      {
        searchBean.setSearchTargetTypeList(srchTypes);

        //Initialize VO search criteria

        searchBean.setSearchAttributesMap();        
      }
      
      /**
       * Runs the search with the bean's current criteria and locale, and the returned list becomes
       * m_svcList. A failure is logged as severe before it is rethrown.
       */
      private void initSvcList()
      {
         try 
         {  
            Connection m_connection = EMExecutionContext.getExecutionContext().getConnection();
            
            ArrayList<Service> svcList = ServicesRegionsUtil.getTargetData(m_connection, searchBean, getLocale());

            m_svcList = new ArrayList<Service>();
            setServicesList(svcList);
         
            
         } catch (SQLException e) 
         {
            s_log.severe("SQLException occured during initializing service list "+e, new Object[0]);
            String errorMsg = GenSvcUtil.getErrorMessage(getLocale(), e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errorMsg), null, e);
         }      
      }
      
      /**
       * Loads the list lazily. For example, after reset sets it to null, the next call runs the
       * query again.
       */
      public ArrayList<Service> getServicesList()
      {  
          if (m_svcList == null ) {
              initSvcList();
          }
          return m_svcList;
      }
      
      public void setServicesList(ArrayList<Service> m_svcList)
      {
          this.m_svcList = m_svcList;
      }
      
      public void setSearchBean(SvcSearchBean searchBean)
      {
          this.searchBean = searchBean ; 
      }
      public SvcSearchBean getSearchBean()
      {
          return searchBean ;
      }
      
      public void initSearch()
      {
        // With no selection or "ALL", search all service target types;
        // otherwise search only the selected target type.

        String searchTargetType = "";
        // For example, a selection of "website" makes srchTypes {"website"}, while null or "ALL"
        // reloads the full list from the database.
        if (searchBean.getSelectedSearchTargetType() == null
          || searchBean.getSelectedSearchTargetType().equals("ALL"))
        {
            initSvcTargetTypes() ;
        }
        else 
        {
            searchTargetType = searchBean.getSelectedSearchTargetType();
            srchTypes = new String[1];
            srchTypes[0] = searchTargetType;
         }
        
        //Re-initialize the search Criteria
        initSearchCriteria();
        //Call the search service
        initSvcList();
      }
      
      /**
       * Simple search and advanced search take the same path and rely on whatever criteria the
       * bean holds.
       */
      public void simpleSearch() throws SQLException
      {
        initSearch();
      }
      
      public void advSearch() throws SQLException
      {
        initSearch();
      }
      
      /**
       * These two lists are built on the first call of their getters, and this class never
       * rebuilds them, even after a search changes the bean's type list.
       */
      List<NVPair> tgtTypesDropDown = null;
      List<Map> searTgtTypes = null;

      /**
       * The first entry is "ALL". The remaining entries are sorted by localized label through the
       * TreeMap, so two types with the same label keep only the later type.
       */
      public List<NVPair> getServicesTypesForSrch()
      {
          if (null != tgtTypesDropDown)
              return tgtTypesDropDown;
          tgtTypesDropDown = new ArrayList<NVPair>();
          tgtTypesDropDown.add(new NVPair(m_bundle.getString("ALL"), "ALL"));
          TreeMap <String, String> map = new TreeMap<String,String>();
          String[] tgts = this.getSearchBean().getSearchTargetTypeList(); 
          if (tgts != null)
          {
              for (int i = 0; i < tgts.length; ++i)
              {        
                  String s = tgts[i];      
                  map.put(TargetMetricUtil.getLocalizedTargetTypeLabel(s),s) ;
              }
              Set <String> typeDsplSet = map.keySet();
              Iterator <String> typeDsplItr = typeDsplSet.iterator();
              while (typeDsplItr.hasNext())
              {
                String typeDspl = typeDsplItr.next();
                tgtTypesDropDown.add(new NVPair(typeDspl, map.get(typeDspl)));
              }
          }
         return tgtTypesDropDown; 
      }   

      
      /**
       * The list starts with "ALL", then holds the four listed service types in the order of the
       * array, then every other type through getTargetTypesForSearch. For example, {host_x,
       * website} gives ALL, website, host_x.
       */
      public List<Map> getServicesTypesForSearch()
      {
          if (searTgtTypes != null)
              return searTgtTypes;
          List<Map> serviceTypes = new ArrayList<Map>();
          searTgtTypes = new ArrayList<Map>();
          String header = m_bundle.getString("ALL");
          Map m = new HashMap();
          m.put("typeDisplayName", header);
          m.put("targetType", "ALL");
          serviceTypes.add(m);
          String[] tgts = this.getSearchBean().getSearchTargetTypeList(); 
          if (tgts != null)
          {
              for (int i = 0; i < tgts.length; ++i)
              {        
                  String s = tgts[i];
                  if (s.equals("generic_service") || s.equals("aggregate_service") || s.equals("formsapp") || s.equals("website"))
                  {
                      m = new HashMap();
                      String nlsType = TargetMetricUtil.getLocalizedTargetTypeLabel(s);
                      m.put("typeDisplayName", nlsType);
                      m.put("targetType",s);
                      serviceTypes.add(m);
                  }
              }
          }
          // This appends the types that are not among the four service types, after those already
          // collected.
          serviceTypes = getTargetTypesForSearch(serviceTypes);
          searTgtTypes = serviceTypes;
          return searTgtTypes;
      }   
      
      List<Map> otherTgtTypes = null;
      /**
       * Appends one map for each search type outside the four service types, in array order, and
       * returns the same list it was given, now changed.
       */
      public List<Map> getTargetTypesForSearch(List<Map> serviceTypes)
      {
          Map m = new HashMap();
          String[] tgts = this.getSearchBean().getSearchTargetTypeList(); 
          if (tgts != null)
          {
              for (int i = 0; i < tgts.length; ++i)
              {        
                  String s = tgts[i];      
  		if (s.equals("generic_service") || s.equals("aggregate_service") || s.equals("formsapp") || s.equals("website"))
  		    continue;
                  m = new HashMap();
                  String nlsType = TargetMetricUtil.getLocalizedTargetTypeLabel(s);
                  m.put("typeDisplayName", nlsType);
                  m.put("targetType",s);
                  serviceTypes.add(m);
              }
          }        
          return serviceTypes;
      }

      public void setSelectedCreateType(String m_selectedCreateType)
      {
          this.m_selectedCreateType = m_selectedCreateType ;
      }
      
      public String getSelectedCreateType()
      {
          return m_selectedCreateType;
      }
      
      public void setSelectedTableData(Service m_selectedTableData)
      {
          this.m_selectedTableData = m_selectedTableData;
      }  
      
      public Service getSelectedTableData()
      {
          return m_selectedTableData;
      }     
     
      public String getSelectedTargetName() {
        return m_selectedTargetName ;
      }
      
      public String getSelectedTargetType() {
      return m_selectedTargetType ;
      }
      
      public void setSelectedTargetName(String name) 
      {
          m_selectedTargetName = name;   
      }
      
      public void setSelectedTargetType(String type)
      {
          m_selectedTargetType = type;        
      }          
      /**
       * The bundle is loaded once, in the locale in force at the first call.
       */
      private ResourceBundle getResourceBundle()
      {
          if (m_bundle == null)
            m_bundle = ResourceBundle.getBundle("oracle.sysman.resources.eml.gensvc.GensvcResourceBundle", getLocale());
            return m_bundle;
      }
      
      /**
       * The locale is read from the current execution context on each call, so it is not cached.
       */
      private Locale getLocale()
      {
        return EMExecutionContext.getExecutionContext().getLocale();
      }      
      
          
      /**
       * Clearing the list makes the next getServicesList call run the query again. The selection
       * is cleared as well.
       */
      public void reset() 
      {
        setServicesList(null); 
        setSelectedTableData(null);      
      }    
}
