/*
 * Backs a realm create or edit page. It reads the realm model from page flow scope on every call
 * and takes the target name, type and connection from it. It builds four deferred-fetch
 * list-of-values models for object owners, object types, grantees and rule sets, and their data is
 * fetched from the command rule, code, realm and ruleset services only when a list asks for it. It
 * also keeps the authorization row and secured object the user has selected, plus two localized
 * popup titles. Any getter that needs a target or connection requires the realm model entry to
 * exist in page flow scope.
 */
package oracle.sysman.db.dv.ui.pagemodel.realms;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.dv.model.cmdrules.CommandRuleService;
import oracle.sysman.db.dv.model.common.DVCodeModel;
import oracle.sysman.db.dv.model.realms.RealmAuthModel;
import oracle.sysman.db.dv.model.realms.RealmModel;
import oracle.sysman.db.dv.model.realms.RealmSecuredObjectModel;
import oracle.sysman.db.dv.model.realms.RealmService;
import oracle.sysman.db.dv.model.rulesets.RulesetService;
import oracle.sysman.db.dv.ui.pagemodel.common.DVCodeServiceBean;
import oracle.sysman.db.dv.ui.pagemodel.common.DVDefferedFetchLovModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * This class holds {@link RealmModel} object in it. It provides all needed data for to create lov
 */
public class RealmPageModel extends EMObject
{
   private static final Log4jLogger s_log =
    Log4jLogger.getInstance(RealmPageModel.class);
   /**
    * Selection state is set by the page and read back later; both start null and nothing in this
    * class clears them.
    */
   private RealmAuthModel selectedAuthModel = null;
   private RealmSecuredObjectModel selectedSecuredObject = null;
   /**
    * The four LOV fields are filled by initializeData from the constructor, and their setters can
    * replace them. Each holds an EMLovModel wrapping one of the inner deferred-fetch classes
    * below.
    */
   private ListOfValuesModel objectOwnerLovModel;
   private ListOfValuesModel objectTypeLovModel;
   private ListOfValuesModel authGranteeLovModel;
   private ListOfValuesModel authRulesetLovModel;
   /**
    * The two titles are loaded once in the constructor, so they stay in the client locale active
    * at that moment unless a setter replaces them.
    */
   private String securedObjectPopupTitle;
   private String authorizationPopupTitle;
   
   

   public RealmPageModel()
  {
    super();
    // Runs before the titles are loaded; the LOV models build their data lazily and do not use the
    // page's realm model at this point.
    initializeData();
    // Unlike getHeader, which looks up the bundle on every call, this locale and bundle are read
    // only once, at construction.
    Locale locale = NLSUtil.getClientLocale();
    String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
    ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
    String secObjTitle = "ADD_SEC_OBJ_DIALOG_HEADER";
    // getString throws MissingResourceException if a key is absent from the bundle.
    securedObjectPopupTitle = resourceBundle.getString(secObjTitle);
    String authTitle = "REALM_AUTH_ADD_AUTHS_BUTTON_TEXT";
    authorizationPopupTitle = resourceBundle.getString(authTitle);
  }
   
  /**
   * Delegates to RealmService with the connection for the current realm's target, so it needs the
   * realm model to be present in page flow scope.
   */
  public boolean hasDVSecAnalyst()
  {
    return RealmService.hasDVSecAnalyst(getEMConnection());
  }
  
   public void setObjectOwnerLovModel(ListOfValuesModel objectOwnerLovModel)
   {
     this.objectOwnerLovModel = objectOwnerLovModel;
   }   

   public ListOfValuesModel getObjectOwnerLovModel()
   {
     return objectOwnerLovModel;
   }

   public void setObjectTypeLovModel(ListOfValuesModel objectTypeLovModel)
   {
     this.objectTypeLovModel = objectTypeLovModel;
   }   

   public ListOfValuesModel getObjectTypeLovModel()
   {
     return objectTypeLovModel;
   }
   
   public EMConnection getEMConnection()
   {
      // getModel is evaluated twice in this method, once for the target fields and once for the
      // connection lookup, and each evaluation also runs its own logging.
      RealmModel realmModel=getModel();
      String tname=realmModel.getTargetName();
      String ttype=realmModel.getTargetType();
    // The connection is resolved from the realm model's target name and type each time it is
    // requested, so nothing is cached here.
    return getModel().getEMConnection(tname, ttype);
   }
   
  /**
   * Decides which header key getHeader uses.
   */
  public boolean isCreating()
  {
    RealmModel realmModel = getModel();
    return realmModel.isCreating();
  }
  
   /**
    * The bundle is looked up on every call, so the header follows the current client locale. For
    * example, a realm still being created gives the REALM_CREATE_HEADER text, and an existing
    * realm gives REALM_EDIT_HEADER.
    */
   public String getHeader()
   {
     String headerStrKey=null,headerStr=null;
     s_log.debug("called getHeader....");
     Locale locale=NLSUtil.getClientLocale();
     String rb="oracle.sysman.db.dv.ui.DbDvUiMsg";
     ResourceBundle resourceBundle=ResourceBundle.getBundle(rb, locale);
     if(isCreating()){
       headerStrKey="REALM_CREATE_HEADER";
     }else{
       headerStrKey="REALM_EDIT_HEADER";
     }
     
     // This logs before the lookup below, so the value shown is always null.
     s_log.debug("the header returned is "+headerStr);                            
     headerStr = resourceBundle.getString(headerStrKey);
     return headerStr;
   }
   
   
   public RealmModel getModel()
   {
     // Every call re-evaluates the page flow scope entry, and the log lines below dereference the
     // result, so a missing model raises NullPointerException.
     RealmModel realmModel =
       (RealmModel)AdfUtil.evaluateExpression("#{pageFlowScope.db_dv_realm_model}",
                                                                  RealmModel.class);
                        s_log.debug("getting realmModel in RealmSecObjectDialogListener - "+realmModel);
               // This debug line resolves a connection just to log it, because the string argument
               // is built before debug is called. So every getModel call, including those made by
               // getTargetName and getTargetType, performs that lookup too.
               s_log.debug("connection is rulesetModel is - "+realmModel.getEMConnection(realmModel.getTargetName(),realmModel.getTargetType()));
     return realmModel;
   }

   
  /**
   * Target name and type come from the realm model on each call, so they follow whichever realm is
   * in page flow scope at that moment.
   */
  @Override
  public String getTargetName()
  {
    RealmModel realmModel = getModel();
    return  realmModel.getTargetName();
  }
  
  @Override
  public String getTargetType()
  {
    RealmModel realmModel = getModel();
    return realmModel.getTargetType();
  }
  //populate the Lov models here with corresponding value providers.
  
  public void initializeData()
  {
    s_log.debug("calling initializeData in RealmPageModel");
    // The column lists are built first because each LOV model receives its descriptors through its
    // constructor.
    List<ColumnDescriptor> objOwnercol = new ArrayList<ColumnDescriptor>();
    // Each descriptor's last argument names the row property the column shows; the values must
    // match the fields of the rows the services return.
    objOwnercol.add(new EMLovColumnDescriptor("left", "Username" ,
                                                     "username"));
    List<ColumnDescriptor> objectTypecol = new ArrayList<ColumnDescriptor>();
    objectTypecol.add(new EMLovColumnDescriptor("left", "Object Type" ,
                                                 "value"));
           
    List<ColumnDescriptor> granteeCol = new ArrayList<ColumnDescriptor>();
    // The grantee LOV shows two columns per row, the grantee name and its type.
    granteeCol.add(new EMLovColumnDescriptor("left", "Grantee" , "granteeName"));
    granteeCol.add(new EMLovColumnDescriptor("left", "Grantee Type" , "granteeType"));
                                          
    List<ColumnDescriptor> rulsetcol = new ArrayList<ColumnDescriptor>();
    rulsetcol.add(new EMLovColumnDescriptor("left", "Rulesetname" , "name"));
    
    // Any exception thrown while building the LOV models is discarded, which can leave some of
    // them null.
    try
    {
      // If a constructor throws, the assignments after it are skipped. For example, a failure
      // while creating the object-type model leaves the grantee and ruleset models null as well.
      objectOwnerLovModel =
          new EMLovModel (new ObjectOwnerLovModel(objOwnercol));
      objectTypeLovModel =
          new EMLovModel (new ObjectTypeLovModel(objectTypecol));
     
      authGranteeLovModel =
          new EMLovModel (new RealmGranteeLovModel(granteeCol));
      
      authRulesetLovModel =
          new EMLovModel (new RulesetLovModel(rulsetcol));


    } catch (Exception e)
    {
    }

  }
   
     
  /**
   * The conn argument is not used; codes are fetched with this page's own connection and target.
   */
  public List<DVCodeModel> getObjectTypeWithAll(EMConnection conn) throws Exception
  {
    // DB_OBJECT_TYPE is the code category passed to the shared code service, and the target and
    // connection both come from the realm model.
    List<DVCodeModel> objectTypeList =DVCodeServiceBean.getInstance().getCodeList(getTargetName(), getTargetType(), getEMConnection(),
                                                                                "DB_OBJECT_TYPE");
    return objectTypeList;
  } 
  
  public void setAuthGranteeLovModel(ListOfValuesModel authGranteeLovModel)
  {
    this.authGranteeLovModel = authGranteeLovModel;
  }

  public ListOfValuesModel getAuthGranteeLovModel()
  {
    return authGranteeLovModel;
  }

  public void setAuthRulesetLovModel(ListOfValuesModel authRulesetLovModel)
  {
    this.authRulesetLovModel = authRulesetLovModel;
  }

  public ListOfValuesModel getAuthRulesetLovModel()
  {
    return authRulesetLovModel;
  }
  
  public List<DVCodeModel> getRealmAuthOptions() throws Exception
  {
    // Uses the same code-service lookup as the object-type list, but with the REALM_OPTION
    // category.
    List<DVCodeModel> optionsList =DVCodeServiceBean.getInstance().getCodeList(getTargetName(), getTargetType(), getEMConnection(),
                                                                                "REALM_OPTION");
                                                                                
     return optionsList;
  }
  
  /**
   * As a non-static inner class, it calls getEMConnection on the enclosing page model. The
   * connection is therefore resolved from the realm in page flow scope when the list fetches, not
   * when the list is built.
   */
  public class ObjectOwnerLovModel extends DVDefferedFetchLovModel 
  {
    public ObjectOwnerLovModel(List<ColumnDescriptor> list)
    {
      super( list);
    }

    @Override
    public CollectionModel getDataForCollectionModel()
    {
      SortableModel sortTableModel = null;

      try
      {
        // If the fetch throws, null is returned and the LOV has no collection model to show.
        sortTableModel =
            new SortableModel(CommandRuleService.getAllSysObjectOwners(getEMConnection()));
              }catch(Exception e)
    {
       s_log.error("Excepion in ObjectOwnerLovModel.getDataForCollectionModel"+e);
    }
      return sortTableModel;

      }

    }
    
    /**
     * Its rows are the DVCodeModel entries for DB_OBJECT_TYPE, and its single column shows each
     * entry's value property.
     */
    public class ObjectTypeLovModel  extends DVDefferedFetchLovModel
    {

      public ObjectTypeLovModel (List<ColumnDescriptor> list)
      {
          super( list);
      }
      
      @Override
      public CollectionModel getDataForCollectionModel()
      {
          SortableModel sortTableModel = null;

          try
          {
              sortTableModel =
                  new SortableModel(getObjectTypeWithAll(getEMConnection()));
          }
          catch (Exception e)
          {
              // Unlike the object-owner list, a failure here is logged only at debug level, and
              // null is returned.
              s_log.debug("Excepion in ObjectOwnerLovModel.getDataForCollectionModel"+e);
          }
          return sortTableModel;

          }
    } 
    
  /**
   * Lists all rule sets for the realm's target, and each row's name property fills the single
   * column.
   */
  public class RulesetLovModel extends DVDefferedFetchLovModel 
  {
    public RulesetLovModel(List<ColumnDescriptor> list)
    {
      super( list);
    }

    @Override
    public CollectionModel getDataForCollectionModel()
    {
      SortableModel sortTableModel = null;

      try
      {
        sortTableModel =
            new SortableModel(RulesetService.getAllRuleSets(getEMConnection()));
              }catch(Exception e)
    {
       // The log text names a different LOV class than this one.
       s_log.error("Excepion in CommandRuleLovModel.getDataForCollectionModel"+e);
    }
      return sortTableModel;

      }

    }
      
    
  /**
   * Grantee rows come from RealmService and must expose granteeName and granteeType to fill the
   * two columns built in initializeData.
   */
  public class RealmGranteeLovModel extends DVDefferedFetchLovModel 
  {
    public RealmGranteeLovModel(List<ColumnDescriptor> list)
    {
      super( list);
    }

    @Override
    public CollectionModel getDataForCollectionModel()
    {
      SortableModel sortTableModel = null;

      try
      {
        sortTableModel =
            new SortableModel(RealmService.getAllGrantees(getEMConnection()));
              }catch(Exception e)
    {
       // Same shared log text as the object-owner LOV.
       s_log.debug("Excepion in ObjectOwnerLovModel.getDataForCollectionModel"+e);
    }
      return sortTableModel;

      }

    }
  
  /**
   * Stores the authorization row chosen on the page so that later actions can read it through the
   * getter.
   */
  public void setSelectedAuthModel(RealmAuthModel selectedAuthModel)
  {
    this.selectedAuthModel = selectedAuthModel;
  }

  public RealmAuthModel getSelectedAuthModel()
  {
    return selectedAuthModel;
  }
  
  /**
   * Stores the secured object chosen on the page. Like the authorization selection, it stays set
   * until a setter replaces it.
   */
  public void setSelectedSecuredObject(RealmSecuredObjectModel selectedSecuredObject)
  {
    this.selectedSecuredObject = selectedSecuredObject;
  }

  public RealmSecuredObjectModel getSelectedSecuredObject()
  {
    return selectedSecuredObject;
  }
  
  /**
   * These setters let the page replace the titles loaded in the constructor.
   */
  public void setSecuredObjectPopupTitle(String securedObjectPopupTitle)
  {
    this.securedObjectPopupTitle = securedObjectPopupTitle;
  }

  public String getSecuredObjectPopupTitle()
  {
    return securedObjectPopupTitle;
  }
  
  public void setAuthorizationPopupTitle(String authorizationPopupTitle)
  {
    this.authorizationPopupTitle = authorizationPopupTitle;
  }

  public String getAuthorizationPopupTitle()
  {
    return authorizationPopupTitle;
  }
}
