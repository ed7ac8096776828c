/*
 * Registry that maps verb keys to verb factories and guide factories, verb names to selectors,
 * resource keys to providers, and help group names to NLS keys, falling back to defaults set in
 * the constructor. To resolve a command, a selector registered for its verb name runs first, then
 * the default selector, each picking among the registered keys. The first chosen key is written
 * back into the command, and its factory is returned. Verb definitions and the base verb inventory
 * come from the default verb manager.
 */
package oracle.sysman.emSDK.emCLI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;

public class DefaultCLIControllerContext implements CLIControllerContext, VerbManager {

        
	/**
	 * Delegates entirely to the default verb manager. Registered factories play no part here.
	 */
	public VerbDefinition getVerbDefinition(String string) {
        return defaultVerbManager.getVerbDefinition(string);
    }

    /**
     * Each registry map stays null until its first register call, and every lookup treats null as
     * "nothing registered".
     */
    private Map verbResourceProviderXVerbResourceKey = null;
        private Map verbSelectorXVerbName = null;
	private Map verbFactoryXVerbKey = null;
	private Map verbGuideFactoryXVerbKey = null;
	
	private VerbManager defaultVerbManager;
	private VerbFactory defaultVerbFactory;
	private VerbGuideFactory defaultVerbGuideFactory;
	private VerbSelector defaultVerbSelector;
	private Map helpGroupNLSKeyXHelpGroup;
	private VerbOptionSpecManager defaultOptionSpecManager; // may be null if selector doesn't implement this interface
	
        
   
        
	/**
	 * The option spec manager is taken from the selector only when the selector implements
	 * VerbOptionSpecManager. Otherwise it stays null, and getVerbOptionSpec and getDefaultOptions
	 * return null.
	 */
	public DefaultCLIControllerContext(
		VerbManager defaultVerbManager,
        VerbFactory defaultVerbFactory,
        VerbGuideFactory defaultVerbGuideFactory, 
        VerbSelector defaultVerbSelector) {
		this.defaultVerbManager = defaultVerbManager;
		this.defaultVerbFactory = defaultVerbFactory;
        this.defaultVerbGuideFactory = defaultVerbGuideFactory;
        this.defaultVerbSelector = defaultVerbSelector;
        this.helpGroupNLSKeyXHelpGroup = null;
        if (defaultVerbSelector instanceof VerbOptionSpecManager) {
            this.defaultOptionSpecManager = (VerbOptionSpecManager) defaultVerbSelector;
        }
    }
    
    /**
     * Uses the given option spec manager even if the selector also implements that interface.
     */
    public DefaultCLIControllerContext(
        VerbManager defaultVerbManager,
        VerbFactory defaultVerbFactory,
        VerbGuideFactory defaultVerbGuideFactory, 
        VerbSelector defaultVerbSelector, 
        VerbOptionSpecManager defaultOptionSpecManager) {
        this.defaultVerbManager = defaultVerbManager;
        this.defaultVerbFactory = defaultVerbFactory;
        this.defaultVerbGuideFactory = defaultVerbGuideFactory;
        this.defaultVerbSelector = defaultVerbSelector;
        this.helpGroupNLSKeyXHelpGroup = null;
        this.defaultOptionSpecManager = defaultOptionSpecManager;
    }
    
                
	/**
	 * Two fixed keys return this context itself. Other keys go to their registered provider, which
	 * receives this context, and unknown keys give null. The key must not be null, because equals
	 * is called on it.
	 */
	public Object getVerbResource(String verbResourceKey) {
		
		if (verbResourceKey.equals("oracle.sysman.emSDK.emCLI.ControllerContext") || verbResourceKey.equals("oracle.sysman.emCLI.UsageGuide"))
		    return this;
		
		if (verbResourceProviderXVerbResourceKey == null)
			return null;
		VerbResourceProvider vrp = (VerbResourceProvider) verbResourceProviderXVerbResourceKey.get(verbResourceKey);
		if (vrp == null)
			return null;
		return vrp.getVerbResource(this, verbResourceKey);
	}


	/**
	 * With no registered factories, the command is left untouched and the default factory is
	 * returned. Otherwise selection rewrites the command's verb key to the chosen registered key,
	 * so later calls such as toArgs print that key.
	 */
	public VerbFactory getVerbFactory(Command command) {
	    
		if (verbFactoryXVerbKey == null) 
			return defaultVerbFactory;
		
		VerbKey verbKey = command.getVerbKey();
		
		VerbKey key = null;
		List keys;
		if (verbSelectorXVerbName != null) {
		    VerbSelector vs = (VerbSelector) verbSelectorXVerbName.get(verbKey.getName());
		    if (vs != null) {
		        // The selector gets the map's live key set, and only the first key it returns is
		        // used.
		        keys = vs.select(command, verbFactoryXVerbKey.keySet());
                    
		        if (keys.size() != 0) {
		            key = (VerbKey) keys.get(0);
                }
            }
        }
        
		// Falls back to the default selector when no selector is registered for the verb name or
		// when it returned no keys.
		if (key == null) {
            keys = defaultVerbSelector.select(command, verbFactoryXVerbKey.keySet());
            if (keys.size() != 0) {
                key = (VerbKey) keys.get(0);
            }
		}
		if (key != null) {
		    command.setVerbKey(key);
		    VerbFactory verbFactory = (VerbFactory) verbFactoryXVerbKey.get(key);
		    // A chosen key that has no entry in the map gets the default factory.
		    if (verbFactory == null) {
		        verbFactory = defaultVerbFactory;
	        }
	        return verbFactory;
		}
		else {
		    return defaultVerbFactory;
        }
	}
	
	/**
	 * Resolves exactly as getVerbFactory does, but against the guide factory map, and it also
	 * rewrites the command's verb key.
	 */
	public VerbGuideFactory getVerbGuideFactory(Command command) {
	    
		if (verbGuideFactoryXVerbKey == null) {
		    return defaultVerbGuideFactory;
        }
		
		VerbKey verbKey = command.getVerbKey();
        
		VerbKey key = null;
		List keys;
		if (verbSelectorXVerbName != null) {
		    VerbSelector vs = (VerbSelector) verbSelectorXVerbName.get(verbKey.getName());
		    if (vs != null) {
		        keys = vs.select(command, verbGuideFactoryXVerbKey.keySet());
                    
		        if (keys.size() != 0) {
		            key = (VerbKey) keys.get(0);
                }
            }
        }
		if (key == null) {
            keys = defaultVerbSelector.select(command, verbGuideFactoryXVerbKey.keySet());
            if (keys.size() != 0) {
                key = (VerbKey) keys.get(0);
            }
		}
		if (key != null) {
		    command.setVerbKey(key);
		    VerbGuideFactory verbGuideFactory = (VerbGuideFactory) verbGuideFactoryXVerbKey.get(key);
		    if (verbGuideFactory == null) {
		        verbGuideFactory = defaultVerbGuideFactory;
	        }
	        return verbGuideFactory;
		}
		else {
		    return defaultVerbGuideFactory;
        }
	}
	/**
	 * Registering twice under the same key replaces the earlier provider, as in the other register
	 * methods.
	 */
	public void registerVerbResourceProvider(String verbResourceKey, VerbResourceProvider provider) {
		
			
		if (verbResourceProviderXVerbResourceKey == null)
			verbResourceProviderXVerbResourceKey = new HashMap();
		verbResourceProviderXVerbResourceKey.put(verbResourceKey, provider);
	}	
        
	public void registerVerb(VerbKey verbKey, VerbFactory verbFactory) {
			
		if (verbFactoryXVerbKey == null)
			verbFactoryXVerbKey = new HashMap();
		verbFactoryXVerbKey.put(verbKey, verbFactory);
	}
	
	public void registerVerbGuide(VerbKey verbKey, VerbGuideFactory verbGuideFactory) {
		
		if (verbGuideFactoryXVerbKey == null)
			verbGuideFactoryXVerbKey = new HashMap();
		verbGuideFactoryXVerbKey.put(verbKey, verbGuideFactory);
	}
	
	/**
	 * Selectors are looked up by the bare verb name, so one selector serves that name in every
	 * namespace.
	 */
	public void registerVerbSelector(String verbName, VerbSelector selector) {
	    
        if (verbSelectorXVerbName == null)
            verbSelectorXVerbName = new HashMap();
        verbSelectorXVerbName.put(verbName, selector);
    }

	public void registerHelpGroup( String helpGroup, NLSKey helpGroupKey) {
    
	    if (helpGroupNLSKeyXHelpGroup == null)
	        helpGroupNLSKeyXHelpGroup = new HashMap();
	    helpGroupNLSKeyXHelpGroup.put(helpGroup, helpGroupKey);
		
	}
	
	/**
	 * Adds the registered factory and guide keys into the set returned by the default verb manager
	 * and returns that same set.
	 */
	public Set getVerbKeyInventory() {
		Set verbKeys;
		verbKeys = defaultVerbManager.getVerbKeyInventory();

        if (verbFactoryXVerbKey != null)
        	verbKeys.addAll(verbFactoryXVerbKey.keySet());
        if (verbGuideFactoryXVerbKey != null)
        	verbKeys.addAll(verbGuideFactoryXVerbKey.keySet());
		return verbKeys;
	}

	/**
	 * Returns null when no help group was ever registered or when the given group is unknown.
	 */
	public NLSKey getHelpGroupNLSKey(String helpGroup) {
	    
	    if (helpGroupNLSKeyXHelpGroup != null) {
	        return (NLSKey) helpGroupNLSKeyXHelpGroup.get(helpGroup);
        }
	    else {
	        return null;
        }
	}

	/**
	 * Both this method and getDefaultOptions return null when no option spec manager is set.
	 */
	public String getVerbOptionSpec(Command command) {
        
        if (defaultOptionSpecManager != null) {
            return defaultOptionSpecManager.getOptionSpec(command);
        }
        
        return null;
    }

    public Map<String, String> getDefaultOptions(Command command) {
        
      if (defaultOptionSpecManager != null) {
        return defaultOptionSpecManager.getDefaultOptions(command);
      }
      
      return null;
    }
}
