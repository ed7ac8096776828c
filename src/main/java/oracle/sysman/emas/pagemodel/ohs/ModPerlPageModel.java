/*
 * Holds the mod_perl settings edited on one page: module, switches, environment, require and a
 * list of location rows. initializeData finds the shared ModPerlModel in view scope and loads its
 * ModPerlConfig only when the model renders and the module is configured. apply packs the current
 * fields into a new ModPerlConfig and hands it to the model. revert reloads from the model,
 * discarding edits made on the page.
 */
package oracle.sysman.emas.pagemodel.ohs;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.ohs.ModPerlConfig;
import oracle.sysman.emas.model.ohs.ModPerlModel;

public class ModPerlPageModel extends EMASObject
{
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_ohs_ModPerlPageModel";
	private String	module;
	private String	switches;
	private String	environment;
	private String	require;
	// each entry is keyed by "locationuri" among others
	private List<Map<String, Object>>	locations;

	/**
	 * Set by initializeData and used by apply, revert and loadData, so initializeData must run
	 * first.
	 */
	ModPerlModel							model	= null;

    @Override
    public void initializeData()
    {
        model = (ModPerlModel) EMObjectUtil.getEMObject("viewScope.emas_model_ohs_ModPerlModel");

        // If either check fails, every field stays null and getNoOfRows reports 0.
        if (model.isRender() && model.isIsModConfigured()) {
        	loadData();
        }
    }

    public void apply()
    {
        // call ModPerlModel.setConfig(ModPerlConfig config)
        ModPerlConfig config = new ModPerlConfig();

        config.setModule(this.module);
        config.setSwitches(this.switches);
        config.setEnvironment(this.environment);
        config.setRequire(this.require);
        config.setLocations(this.locations);

        model.setConfig(config);
    }

    /**
     * Overwrites all five fields with the model's current configuration.
     */
    public void revert()
    {
        loadData();

    }

    private void loadData()
    {
        // call ModPerlModel.getConfig()
        ModPerlConfig config = model.getConfig();

        this.module = config.getModule();
        this.switches = config.getSwitches();
        this.environment = config.getEnvironment();
        this.require = config.getRequire();
        this.locations = config.getLocations();

    }

    public void setModule(String module)
    {
        this.module = module;
    }

    public String getModule()
    {
        return module;
    }

    public void setSwitches(String switches)
    {
        this.switches = switches;
    }

    public String getSwitches()
    {
        return switches;
    }

    public void setEnvironment(String environment)
    {
        this.environment = environment;
    }

    public String getEnvironment()
    {
        return environment;
    }

    public void setRequire(String require)
    {
        this.require = require;
    }

    public String getRequire()
    {
        return require;
    }

    public void setLocations(List<Map<String, Object>> locations)
    {
        this.locations = locations;
    }

    public List<Map<String, Object>> getLocations()
    {
        return locations;
    }
    
    public int getNoOfRows() {
    	if (this.locations == null) {
    		return 0;
    	}
    	return this.locations.size();
    }
    
	/**
	 * Appends to the existing list. locations must already be set, by loadData or setLocations,
	 * because no list is created here.
	 */
	public void addLocation(Map<String, Object> loc) {
		locations.add(loc);
	}
	
	/**
	 * Compares the exact string against each row's "locationuri". Only the first match is removed,
	 * and its former index is returned. -1 means no row matched and the list is unchanged.
	 */
	public int deleteLocation(String location) {	
		for(int i=0 ; i< locations.size(); i++) {
			Map<String, Object> loc = locations.get(i);
			if (location.equals(loc.get("locationuri"))) {
				locations.remove(i);
				return i;
			}
		}
		
		return -1;
	}
}
