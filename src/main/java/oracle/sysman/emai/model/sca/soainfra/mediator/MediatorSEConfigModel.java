/*
 * Backs the mediator engine configuration page. It loads MediatorSEConfigurations through the MAS
 * connection and shows the engine's XPath functions merged with pending additions and removals
 * kept on the bean. initConfig runs from initializeSCAData or _initializeEntityData and must
 * succeed before getConfig returns anything. Each getXpathFunctions call re-reads the current
 * functions, overlays _addFunctions and subtracts _removeFunctions by id. saveConfigurations hands
 * both pending lists to the configuration and saves, while revertConfigurations reloads it and
 * drops them.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.common.SCAEntityObject;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.RelatedLinks;
import oracle.sysman.emai.model.sca.soainfra.blocks.InfraDN;
import oracle.sysman.emai.model.sca.soainfra.blocks.ServiceEngineDN;
import oracle.sysman.emai.model.sca.util.TargetUtil;

import org.apache.log4j.Logger;

/**
 * Mediator Engine Config model.
 *
 */
public final class MediatorSEConfigModel
  extends SCAEntityObject
{
  ///////////////////////////////////////////////////////////////////////
  // CONSTANTS
  ///////////////////////////////////////////////////////////////////////
  public static final String BEAN_NAME = "viewScope.mediator_se_config_model";

  ///////////////////////////////////////////////////////////////////////
  // FIELDS
  ///////////////////////////////////////////////////////////////////////
  public MediatorSEConfigurations _config ;
  
  /**
   * Last list read from the configuration, refreshed on every getXpathFunctions call.
   */
  private List<XpathFunction> _xpathFunctions = new ArrayList<XpathFunction>();
  /**
   * Pending additions and removals, held until saveConfigurations passes them on or initConfig and
   * revertConfigurations clear them.
   */
  private List<XpathFunction> _addFunctions = new ArrayList<XpathFunction>();
  private List<XpathFunction> _removeFunctions = new ArrayList<XpathFunction>();
  /**
   * Row selected on the page; initConfig, saveConfigurations and revertConfigurations reset it to
   * null.
   */
  private XpathFunction _selectedXpathFunction = null;
  private XpathFunction _newXpathFunction = null;
  /**
   * Sorted position of the last added function in the merged list; -1 means none.
   */
  private int _newFunctionIdx = -1;

  ///////////////////////////////////////////////////////////////////////
  // LOGGING
  ///////////////////////////////////////////////////////////////////////
  private static final Logger _log = Logger.getLogger(MediatorSEConfigModel.class);

  ///////////////////////////////////////////////////////////////////////
  // CONSTRUCTOR
  ///////////////////////////////////////////////////////////////////////
  public MediatorSEConfigModel()
  {

      _debug("\n\n\n >>>>>>>>--->> MediatorSEConfigModel() ");

  }
  
  ///////////////////////////////////////////////////////////////////////
  // METHODS
  ///////////////////////////////////////////////////////////////////////
 
  @Override
  public SCAEntityDN _createDN(String engineName)
  {
    return new ServiceEngineDN(new InfraDN(""), engineName);
  }
  
  /**
   * Loads the SCA data held by this bean; here the engine configuration
   * is (re)initialized.
   *
   */
  @Override
  protected void initializeSCAData()
  {
    try
    {
        initConfig();
    }
    catch(Throwable ex)
    {
        _debug(ex);
    }
  }

  @Override
  protected void _initializeEntityData()
  {
    try
    {
      initConfig();
    }
    catch(Throwable ex)
    {
      _debug(ex);
    }
  }
  
  public void initConfig(){
    try
    {
      // _config is assigned only after init() returns, so a failing load keeps the previous
      // configuration along with the pending edits and selection.
      MediatorSEConfigurations config = new MediatorSEConfigurations(this, this.getMasConn());
      config.init();
      _config = config;
      // A fresh load drops pending additions, removals and the selection; _newFunctionIdx is left
      // unchanged here.
      _addFunctions.clear();
      _removeFunctions.clear();
      setSelectedXpathFunction(null);
    }
    catch(Throwable ex)
    {
      _debug(ex);
    }
  }
  
  public MediatorSEConfigurations getConfig()
  {
    return _config;
  }
  
  public List<XpathFunction> getXpathFunctions()
  {
    try
    {
      // Re-reads the engine's functions on every call; if no configuration has loaded, getConfig()
      // is null and the resulting exception yields an empty list.
      _xpathFunctions = this.getConfig().getXpathFunctions();
    }
    catch (Throwable x)
    {
        _debug(x) ;
        return new ArrayList<XpathFunction>() ;
    }
    
    return getFinalXpathFunctionsList();    
  }
  
  private List<XpathFunction> getFinalXpathFunctionsList()
  {
    // Keying by id makes the overlay order matter: an added function replaces a current one with
    // the same id, and a removal drops whichever entry holds that id. For example, current a and
    // b, with b2 (id b) and c added and a removed, gives b2 and c.
    Map<String,XpathFunction> map=new HashMap<String,XpathFunction>();
    //
    // load the current functions
    //
		for(XpathFunction function:_xpathFunctions)
		{
			map.put(function.getId(),function);
		}
    //
    // add on the custom user functions
    //
		for(XpathFunction function:_addFunctions)
		{
			map.put(function.getId(),function);
		}
    
    //
    // remove the unwanted functions
    //
		for(XpathFunction function:_removeFunctions)
		{
       if ( map.containsKey(function.getId()) )
       {
          map.remove(function.getId());
       }
		}
		
    List<XpathFunction> finalList = new ArrayList<XpathFunction>();
		for(XpathFunction function:map.values())
		{
      finalList.add(function);
		}
    
    // Sorted ascending by id with String.compareTo, so ordering is case-sensitive; null ids are
    // compared as empty strings so the sort does not throw on them.
    Collections.sort( finalList, new Comparator<XpathFunction>(){
                @Override
                public int compare( XpathFunction f1, XpathFunction f2 )
                {
                   String id1 = f1.getId();        
                   String id2 = f2.getId();        
                   id1 = id1==null?"":id1;
                   id2 = id2==null?"":id2;
                   return ( id1.compareTo( id2 ));
                }
            });
    return finalList;
  }
  
  public void setSelectedXpathFunction(XpathFunction function)
  {
    this._selectedXpathFunction = function;
  }
  
  public XpathFunction getSelectedXpathFunction()
  {
    return this._selectedXpathFunction;
  }
  
  public XpathFunction getNewXpathFunction()
  {
    // Created on first access so the add form has an object to bind to; the same instance is
    // returned until addNewXpathFunction succeeds.
    if ( this._newXpathFunction == null )
    {
      _newXpathFunction = new XpathFunction();
    }  
    return _newXpathFunction;
  }
  
  public void addNewXpathFunction()
  {
    try
    {
      if ( this._newXpathFunction != null )
      {
         // Queues the result of copy(), then rebuilds the merged list to record where that id now
         // sorts in _newFunctionIdx; a null id leaves the index unchanged.
         XpathFunction newFunction = this._newXpathFunction.copy();
         this._addFunctions.add(newFunction);
         // get the position of the new function
         List finalList = getFinalXpathFunctionsList();
         for (int i=0; i<finalList.size(); i++)
         {
           XpathFunction func = (XpathFunction)finalList.get(i);
           // The match is case-sensitive, like the map key, so only the added function sets the
           // index.
           if ( func.getId() != null && newFunction.getId() != null && 
                func.getId().equals(newFunction.getId()) )
           {
              setNewFunctionIdx(i);
           }
         }
         // Reset only when no exception occurred, so after a failure the form keeps the entered
         // values.
         this._newXpathFunction = null;
      }
    }
    catch(Exception x)
    {
      _debug(x) ;
    }
  }

  public void setNewFunctionIdx(int i)
  {
    this._newFunctionIdx = i;
  }

  public int getNewFunctionIdx()
  {
    return this._newFunctionIdx;
  }
  
  public void saveConfigurations()
  {
    _debug("\n\n\n >>>>>>>>--->> MediatorSEConfigModel.saveConfigurations() ");
    // No error handling: with no loaded configuration this throws, and a failing save propagates
    // with the pending lists still held on this bean.
    getConfig().setAdditionalFunctions(_addFunctions);
    getConfig().setRemovableFunctions(_removeFunctions);
    getConfig().save();
    setSelectedXpathFunction(null);
  }  
  
  public void revertConfigurations()
  {
    _debug("\n\n\n >>>>>>>>--->> MediatorSEConfigModel.revertConfigurations() ");
    try
    {
      // When the load inside initConfig fails, it skips its own clears, so repeating them here
      // still discards the pending edits; the index reset happens only here.
      initConfig();
      _addFunctions.clear();
      _removeFunctions.clear();
      setSelectedXpathFunction(null);
      this._newFunctionIdx = -1;
    }
    catch(Exception x)
    {
      _debug(x) ;
    }
  }
  
  
  @Override
  public List<Map> getRelatedLinks()
  {
    // Adds an engine-home link for the SOA infrastructure target resolved from this page's target
    // name and type; a null list from the superclass is replaced so the link is still returned.
    List<Map> rlList = super.getRelatedLinks();
    if (rlList == null)
    {
      rlList = new ArrayList<Map>();
    }
    Map<String, String> lmap1 = new HashMap<String, String>();
    TargetUtil targetUtil = TargetUtil.getInstance(this);
    String soainfra_target_name = 
      targetUtil.getSOAInfraTargetName(getTargetName(), getTargetType());
    
    lmap1.put("link_id", RelatedLinks.ID.ENGINE_HOME.value());
    lmap1.put("link_text", "SOA_SE_MEDIATOR");
    lmap1.put("link_action", "goToMediatorEngineHome");
    lmap1.put("target", soainfra_target_name);
    lmap1.put("targettype", "oracle_soainfra");
    rlList.add(lmap1);
    return rlList;
  }
  /**
   * Writes to the log4j logger at debug level and also to standard output.
   */
  public void _debug(String msg) {
    _log.debug(msg);
    System.out.println(msg);
  }
  
  public void _debug(Throwable t) {
    _log.debug(t.getMessage(), t);
    t.printStackTrace(System.out);
  }
}
