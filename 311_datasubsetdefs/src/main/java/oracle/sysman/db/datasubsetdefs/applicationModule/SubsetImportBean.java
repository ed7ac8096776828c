/*
 * Parses an exported subset definition XML with SubsetImport, checks that the target holds a
 * masking or PDB license, logs feature usage, and copies the parsed parts into the application's
 * model. actionListener serves the UI: it picks the input stream from an uploaded file or a stored
 * template blob by the id of the clicked button, then writes scripts and source onto the current
 * DSDDefinitionIterator row and runs the updateApplicationsforCurrentDSD operation. populateImport
 * does the same import without ADF bindings, writing a DB_DSM_DEFS row and DB_DSM_APPLS rows
 * directly through JDBC. Both keep the parsed rule and application lists in bean fields that the
 * getters expose afterwards, and m_actionOutcome carries actionListener's result.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.xml.bind.UnmarshalException;

import oracle.adf.model.AttributeBinding;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.domain.ClobDomain;
import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.db.datasubsetdefs.graph.SubsetException;
import oracle.sysman.db.datasubsetdefs.importExport.SubsetImport;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.ColumnRule;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.RuleParameter;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetDefinition;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetRule;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.UploadedFile;

public class SubsetImportBean {
	private static Logger m_log = Logger.getLogger(SubsetImportBean.class);
	private RichInputFile inputFile;
	private UploadedFile importFile;
	/**
	 * Parsed lists from the last import that reached the setters; they stay null until then and
	 * are replaced whole, never merged, on each later import.
	 */
	List<SubsetRule> m_subsetRules;
	List m_selectedApps;
	List<RuleParameter> m_ruleParameters;
	List<ColumnRule> m_columnRules;
	List m_maskingDefs;
	private int m_dsmId;
	private int m_ddrm_id;
	private String m_targetGuid;
	/**
	 * actionListener sets this to "continue" on entry and clears it to "" only on an XML parse
	 * failure or a LICENSE_ERROR, so a NullPointerException or other exception still leaves
	 * "continue".
	 */
	private String m_actionOutcome = "goto-properties";

	public void setInputFile(RichInputFile inputFile) {
		this.inputFile = inputFile;
	}

	public RichInputFile getInputFile() {
		return inputFile;
	}

	public void setImportFile(UploadedFile importFile) {
		this.importFile = importFile;
	}

	public UploadedFile getImportFile() {
		return importFile;
	}

	/**
	 * Any exception is caught here; the caller learns the result only through getActionOutcome and
	 * the messages shown.
	 */
	public void actionListener(ActionEvent actionEvent) {
		m_actionOutcome = "continue";
		UploadedFile file = null; 
		InputStream is = null; 
		Connection conn = null;
		// The id of the component that fired the event chooses the stream source below, so these
		// ids must match the button ids on the page.
		String id = actionEvent.getComponent().getId();
		try
		{
			BindingContext bc = BindingContext.getCurrent();
			DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry(); 
			//If the user has clicked the "continue" button.
			if (id.equals("cbContinue")) { 
				// The uploaded file is kept in a local so the finally block can dispose it once
				// parsing is done.
				file = this.getImportFile();
				is = file.getInputStream();
		     }
			//If the user clicked "continue" while SWLIb Import
			else if(id.equals("cbSwlibContinue")){

				// The template id comes from the TemplateId attribute binding and is looked up in
				// the repository through getInputStreamForSUTemplate.
				String templateId = (String)((AttributeBinding)binding.getControlBinding("TemplateId")).getInputValue();
				m_log.info("The template id is"+templateId);
				conn = SubsetModelUtil.getRepConnection();
				//fetch the input stream for the input template id
				is = getInputStreamForSUTemplate(conn, templateId);
			}
			//get the subsetimport object
			SubsetImport si = new SubsetImport(is);
			
			//get the defination from the subset import
			SubsetDefinition sd = si.getDefinition();
			
			// Imported values land on the current row of DSDDefinitionIterator, and that row's
			// SrcGuid is the target used for the license check.
			DCIteratorBinding definitionsIterator = (DCIteratorBinding)binding.get("DSDDefinitionIterator");
			Row definitionsRow = definitionsIterator.getCurrentRow();
			
			//get the target guid
			String targetGuid = definitionsRow.getAttribute("SrcGuid").toString();
			
			//get the source key value of the source name from the input file 
			Integer sourcevalue =  (Integer)SubsetModelUtil.getSourceKeyValue(sd.getSOURCE());
			// DefinitionSource is overwritten only when the source name in the file maps to a key;
			// otherwise the row keeps its existing value.
			if ( sourcevalue != null){
			//set the source
			definitionsRow.setAttribute("DefinitionSource",sourcevalue);
			}
			
			//see if we have the licensing
			if(!SubsetExecUtils.hasLicense(SubsetModelUtil.getRepConnection(), targetGuid, "db_mas")&& !SubsetExecUtils.hasPdbLicense(SubsetModelUtil.getRepConnection(), targetGuid)){
				// The check passes if either the db_mas license or the PDB license is present;
				// this exact message text is matched in the catch block to clear the outcome.
				throw new SubsetException("LICENSE_ERROR");
			}
			
			SubsetExecUtils.logSubsetFeatureUsage(SubsetModelUtil.getRepConnection(), sd.getTARGETNAME(), sd.getTARGETTYPE());

		
		   
            
			// Each list starts empty so that a section missing from the XML yields an empty list
			// rather than null for the loops and setters below.
			List selectedApps =new ArrayList();
			List<SubsetRule> subsetRules = new ArrayList();
			List<RuleParameter> ruleParameters =new ArrayList();
			List<ColumnRule> columnRules = new ArrayList();
			List maskingDefs = new ArrayList();
			
            if(sd.getSELECTEDAPPS()!=null){
            selectedApps = sd.getSELECTEDAPPS().getSELECTEDAPP();
             }
            if(sd.getSUBSETRULES()!=null){
            	subsetRules = sd.getSUBSETRULES().getSUBSETRULE();
            }
            if(sd.getRULEPARAMETERS()!=null){
            	ruleParameters = sd.getRULEPARAMETERS().getRULEPARAMETER();
            }
            if(sd.getCOLUMNRULES()!=null){
            	columnRules = sd.getCOLUMNRULES().getCOLUMNRULE();
            }
			
            if(sd.getMASKINGDEFS()!=null){
            	maskingDefs = sd.getMASKINGDEFS().getMASKINGDEF();
            }
            
            m_log.info("Printing file contents while importing subset definition");
            m_log.info("--------------------------------------------------------");
            m_log.info("Name : "+ sd.getNAME());
            m_log.info("Source : "+ sd.getSOURCE());
            m_log.info("ADM Name : "+ sd.getADMNAME());
            m_log.info("Target Name : "+ sd.getTARGETNAME());
            m_log.info("Target Type :"+ sd.getTARGETTYPE());
            m_log.info("Description : "+ sd.getDESCRIPTION());
            m_log.info("Owner :"+ sd.getOWNER());
            m_log.info("Pre process script"+ sd.getPREPROCESSSCRIPT());
            m_log.info("Post process script"+ sd.getPOSTPROCESSSCRIPT());
        	m_log.info("Selected applications");
        	
        	// Application entries are written to standard output, not to m_log.
        	for( Object app : selectedApps){
        		System.out.println("APP==>"+app);
        		
        	}
            setSelectedApps(selectedApps);
            setSubsetRules(subsetRules);
            setRuleParameters(ruleParameters);
            setColumnRules(columnRules);
            setMaskingDefs(maskingDefs);
            
            
            m_log.info("---------------------------------------------------------");
			//set the preprocess and post process scripts
			definitionsRow.setAttribute("PreProcessScript",new ClobDomain(sd.getPREPROCESSSCRIPT()));
			definitionsRow.setAttribute("PostProcessScript",new ClobDomain(sd.getPOSTPROCESSSCRIPT()));
			
			//set the application details
			List<String> appShortNames = new ArrayList<String>();
			
			// Short names are taken from toString of each selected application; with no
			// SELECTEDAPPS section an empty list is passed on to the operation.
			for (Object selectedApp : this.getSelectedApps()) {
				appShortNames.add(selectedApp.toString());
			}
			
			// The operation receives the names through its "appShortNames" parameter; the binding
			// must define that parameter name.
			OperationBinding ob = binding.getOperationBinding("updateApplicationsforCurrentDSD");
			Map pm = ob.getParamsMap();
			pm.put("appShortNames", appShortNames);
			ob.execute();
	  }
	  catch(UnmarshalException e){
		  // An empty outcome marks the parse failure; message 25 shows the parser's text to the
		  // user.
		  m_actionOutcome = "";
		  m_log.severe("Exception in parsing xml :",e);
		  SubsetModelUtil.showMessage(25, e.getMessage(),AdfUtil.MESSAGE_TYPE.ERROR);
		  
		  
	  }
	  catch(SubsetException se){
		  // Only the license error clears the outcome; any other SubsetException keeps "continue"
		  // but still shows message 30.
		  if (se.getMessage().equals("LICENSE_ERROR")){
			  m_actionOutcome = "";
		  }
		  m_log.severe("Error validating License :",se);
		  SubsetModelUtil.showMessage(30, null,AdfUtil.MESSAGE_TYPE.ERROR);
	  }
	  catch(NullPointerException npe){
		  // These two handlers only log, so no message reaches the user and the outcome stays
		  // "continue".
		  m_log.severe("NPE in import flow :",npe);
		  
	  }
	  catch(Exception e){
		  m_log.severe("Exception in import flow :",e);
		  
	  }
	  finally{
		  // Cleanup runs on both paths: the upload is disposed when present and the stream from
		  // either source is closed.
		  try{

			  // Close the Upload file
			  if (file != null) {
				  file.dispose();
			  }
			  // Close stream
			  if (is != null) {
				  is.close();
			  }
		  }
		  catch(Exception e){
			  m_log.severe("Exception closing file / stream",e);

		  }
	  }
	
	}

	public void setSubsetRules(List<SubsetRule> subsetRules) {
		this.m_subsetRules = subsetRules;
	}

	public List<SubsetRule> getSubsetRules() {
		return m_subsetRules;
	}

	public void setSelectedApps(List selectedApps) {
		this.m_selectedApps = selectedApps;
	}

	public List getSelectedApps() {
		return m_selectedApps;
	}


	/**
	 * Returns the binary stream of the template's stored blob, or null when no row has this
	 * entity_id or the query throws, in which case the exception is logged as a warning.
	 */
	private InputStream getInputStreamForSUTemplate(Connection conn, String templateId){
		
		InputStream is = null;
		String filename = null;

		ResultSet result = null;
		PreparedStatement statement = null;
		try
		{   
			//get the input stream for the input template id.
			statement = conn.prepareStatement("select input_stream from mgmt_tdm_su_entities where entity_id = ?");
			statement.setString(1, templateId);
			result = statement.executeQuery();
			
			// Only the first matching row is read.
			if (result.next()) {
				Blob blob = result.getBlob(1);
				is = blob.getBinaryStream();
			}	 
		}
		catch (Exception e){
			m_log.warning("Error writing output stream for templateId id: " + templateId, e);
		}
		finally
		{
			//close the prepared statement and the result set
			JDBCUtil.close(statement);
			JDBCUtil.close(result);
		}
		return is;
		}
		
	
	public void setDsmId(int dsmId) {
		this.m_dsmId = dsmId;
	}

	public int getDsmId() {
		return m_dsmId;
	}

	public void setDdrm_id(int ddrmId) {
		this.m_ddrm_id = ddrmId;
	}

	public int getDdrm_id() {
		return m_ddrm_id;
	}

	public void setTargetGuid(String targetGuid) {
		this.m_targetGuid = targetGuid;
	}

	public String getTargetGuid() {
		return m_targetGuid;
	}

	public void setRuleParameters(List<RuleParameter> ruleParameters) {
		this.m_ruleParameters = ruleParameters;
	}

	public List<RuleParameter> getRuleParameters() {
		return m_ruleParameters;
	}

	public String getActionOutcome() {
		return m_actionOutcome;
	}

	public void setColumnRules(List<ColumnRule> columnRules) {
		this.m_columnRules = columnRules;
	}

	public List<ColumnRule> getColumnRules() {
		return m_columnRules;
	}

	public void setMaskingDefs(List maskingDefs) {
		this.m_maskingDefs = maskingDefs;
	}

	public List getMaskingDefs() {
		return m_maskingDefs;
	}

	/**
	 * Throws on parse errors and on a missing license rather than reporting them; the target GUID
	 * is resolved from srcDb and dbTargetType instead of a binding row, and adm is the name of the
	 * db_ddrm_defs entry to link.
	 */
	public void populateImport(String modelName, String adm, String srcDb, String dbTargetType, String desc,InputStream uploadedInputStream, int dsmId) throws Exception{
		  SubsetImport si = new SubsetImport(uploadedInputStream);
		  SubsetDefinition sd = si.getDefinition();
		  String targetGuid = SubsetModelUtil.getTargetGuid(srcDb, dbTargetType);
		  Connection repConn = SubsetModelUtil.getRepConnection();
		  // Same licensing rule as actionListener: either the db_mas license or the PDB license
		  // suffices.
		  if(!SubsetExecUtils.hasLicense(repConn, targetGuid, "db_mas") && !SubsetExecUtils.hasPdbLicense(repConn, targetGuid)) {
		   throw new SubsetException("LICENSE_ERROR");
		  }
		  
		  SubsetExecUtils.logSubsetFeatureUsage(repConn, sd.getTARGETNAME(), sd.getTARGETTYPE());
		  List selectedApps =new ArrayList();
		  List<SubsetRule> subsetRules = new ArrayList();
			List<RuleParameter> ruleParameters =new ArrayList();
			List<ColumnRule> columnRules = new ArrayList();
			List maskingDefs = new ArrayList();
			
            if(sd.getSELECTEDAPPS()!=null){
            selectedApps = sd.getSELECTEDAPPS().getSELECTEDAPP();
             }
            if(sd.getSUBSETRULES()!=null){
            	subsetRules = sd.getSUBSETRULES().getSUBSETRULE();
            }
            if(sd.getRULEPARAMETERS()!=null){
            	ruleParameters = sd.getRULEPARAMETERS().getRULEPARAMETER();
            }
            if(sd.getCOLUMNRULES()!=null){
            	columnRules = sd.getCOLUMNRULES().getCOLUMNRULE();
            }
			
            if(sd.getMASKINGDEFS()!=null){
            	maskingDefs = sd.getMASKINGDEFS().getMASKINGDEF();
            }
            
            setSelectedApps(selectedApps);
            setSubsetRules(subsetRules);
            setRuleParameters(ruleParameters);
            setColumnRules(columnRules);
            setMaskingDefs(maskingDefs);
            
            // Wrapping the scripts as ClobDomain lets getData supply the Clob values bound to the
            // insert below.
            ClobDomain preProcessScript = new ClobDomain(sd.getPREPROCESSSCRIPT());
   			  ClobDomain postProcessScript = new ClobDomain(sd.getPOSTPROCESSSCRIPT());
   			  
   			  //set the application details
   			  List<String> appShortNames = new ArrayList<String>();
   			  
   			  for (Object selectedApp : this.getSelectedApps()) {
   			   appShortNames.add(selectedApp.toString());
   			  }
   			  PreparedStatement stmt = null;
   			  PreparedStatement stmt2 = null;
   			  ResultSet rs = null;
   			  try{
   			   String query = "select ddrm_id from db_ddrm_defs where name=?";
   			   stmt = repConn.prepareStatement(query);
   			   stmt.setString(1, adm);
   			   rs = stmt.executeQuery();
   			   int ddrmId;
   			   // The definition row is inserted only when a db_ddrm_defs row has the given name;
   			   // for example, an unknown adm with two selected applications inserts no DB_DSM_DEFS
   			   // row but the loop below still inserts two DB_DSM_APPLS rows for dsmId.
   			   if(rs.next()) {
   			    ddrmId = rs.getInt(1);
   			    // OWNER is the lower-cased session user, CTIME comes from mgmt_global.sysdate_UTC,
   			    // and DSD_GUID is generated by getNewSysGuid; the caller supplies DSM_ID.
   			    query = "insert into DB_DSM_DEFS (DSM_ID, DDRM_ID, NAME, OWNER, SRC_TGT_GUID, CTIME, PRE_PROCESS_SCRIPT, POST_PROCESS_SCRIPT, USER_COMMENT, DSD_GUID) values (?, ?, ?, (select lower(sys_context('USERENV','SESSION_USER')) from dual), ?, mgmt_global.sysdate_UTC, ?, ?, ?, ? )";
   			    stmt2 = repConn.prepareStatement(query);
   			    stmt2.setInt(1, dsmId);
   			    stmt2.setInt(2, ddrmId);
   			    stmt2.setString(3, modelName);
   			    stmt2.setString(4, targetGuid);
   			    stmt2.setClob(5,(Clob)preProcessScript.getData());
   			    stmt2.setClob(6,(Clob)postProcessScript.getData());
   			    stmt2.setString(7, desc);
   			    stmt2.setString(8, SubsetUIComponentsBean.getNewSysGuid());
   			    stmt2.execute();
   			   }
   			  } finally {
   			   // Both statements and the result set are closed whether or not the insert ran or
   			   // failed.
   			   JDBCUtil.close(stmt,rs);
   			   JDBCUtil.close(stmt2);
   			  }
   			  
   			  // One insert with its own statement runs for each short name, so a name listed twice
   			  // in the XML is inserted twice.
   			  for (String appShortName : appShortNames) {
   			   PreparedStatement ps = null;
   			   try{
   			    String query = "insert into DB_DSM_APPLS (DSM_ID, APPL_SHORT_NAME) values (?,?)";
   			    ps = repConn.prepareStatement(query);
   			    ps.setInt(1,dsmId);
   			    ps.setString(2, appShortName);
   			    ps.execute();
   			   } finally {
   			    JDBCUtil.close(ps);
   			   }
   			  }
	}


}
