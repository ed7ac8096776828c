package oracle.sysman.db.gefpublic.pojo.api;

/**
 * Deprecated contract; an extractor gets its helper through setGEFHelper before runExtract is
 * called.
 */
@Deprecated
public interface GEFExtractor {	
	//set this helper object to extractor class.
	void setGEFHelper( GEFHelper helper );
	
	//get the helper.
	GEFHelper getGEFHelper();
	
	//this is the method where you provide the extract operation logic
	//provide only extract logic.. step by step.
	//provide initialization like read preferences, connect to source etc, in the constructor.
	//Dont do any cleanup..
	void runExtract();
}
