package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.ProcedureStep;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.util.jdk.SQLEscape;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.dal.SaveTextualData;
import oracle.sysman.emdrep.jobs.procedure.impl.CustomizationOption;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.ResourceBundleImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.UIMetadataImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.upgrade.UpgradeService;

public class DP2SQLUtil {
    
    private static Set<String> nonCustomAttributes = new HashSet();

    private static final Logger s_log =  Logger.getLogger(DP2SQLUtil.class);
    
    static {
        nonCustomAttributes.add("setup_env");
        nonCustomAttributes.add("procHelpset");
        nonCustomAttributes.add("procSubType");
        nonCustomAttributes.add("paf.pam");
        nonCustomAttributes.add("paf.sudo");
        nonCustomAttributes.add("paf.sudo");
        nonCustomAttributes.add("paf.shellCommand");
        nonCustomAttributes.add("paf.shellType");
        nonCustomAttributes.add("paf.passwordRequired");
        nonCustomAttributes.add("paf.stagingArea");
        nonCustomAttributes.add("runAsUser");
        nonCustomAttributes.add("pbrunProfile");
        nonCustomAttributes.add("paf.notification");
        nonCustomAttributes.add("paf.jobprefix");
        nonCustomAttributes.add("stagingArea");
        nonCustomAttributes.add("noteMessage");
    }


    
    public static boolean isUserCustomAttribute(String name) {
        if (nonCustomAttributes.contains(name)) {
            return false;
        }
        return true;
    }

    	 public void validateXML(String infile) throws Exception {
			 ProcedureImpl impl = validateXMLSyntax(infile, false);
			 validateXMLSemantics(impl);
		 }
   
 
		 public static ProcedureImpl validateXMLSyntax(String infile, boolean doConversion) throws Exception {

			InputStream in = new FileInputStream(infile);
			InputStream src = in;
			boolean isNG = true;

			if(doConversion && UpgradeService.instance().isConversionRequired(in)) {
				in.close();
				in = src = new FileInputStream(infile);
				in = UpgradeService.instance().convert(in);
				isNG = false;
			} else {
				in.close();
				in = src = new FileInputStream(infile);
			}

			ProcedureImpl pImpl;
			try {
				pImpl = JaxbAdapter.instance().unmarshall(in);
			} finally {
				in.close();
				src.close();
			}
			if(isNG == false) {
				pImpl.setGUID(pImpl.getCustomAttributeValue("paf.preng.guid"));
				pImpl.setPAFVersion("11.1");
			} else {
				pImpl.setPAFVersion("11.2");
			}
			return pImpl;
		 }
		 
		 
		 private void  validateXMLSemantics(ProcedureImpl impl) throws ValidationException { 
			  PAFUtil.validateProcedure(impl);
		 }
		 
		 

		 /* Builds the PL/SQL that checks that every procedure referenced
		 *  by a procedure step of this procedure exists
		 */
		 
		 private String generateInnerProcedureDependency(ProcedureImpl impl)
		 {
			 Step step = null;
			 ProcedureStep procStep = null;
			 String innerProcName = null;
            List<Step> steps = impl.getSteps();
			 List<String> innerProcList = new ArrayList();
			 StringBuilder innerProcedureDependencyCheck = new StringBuilder();
			 innerProcedureDependencyCheck.append("\n");
			 for(int i = 0; i<steps.size(); i++) {
				 step = steps.get(i);
				 if(step instanceof ProcedureStep) {
					 procStep = (ProcedureStep)step;
					 innerProcName = procStep.getBaseBoundProcedureName();
					 innerProcList.add(innerProcName);
				 }
			 }
			 
			 if(innerProcList.size() > 0) {
				 innerProcedureDependencyCheck.append("    l_inner_procs_name.extend("+innerProcList.size()+"); \n");
				 for(int i = 0; i< innerProcList.size(); i++)
				 {
					 innerProcedureDependencyCheck.append("    l_inner_procs_name("+(i+1)+") := "+sqlQuote(innerProcList.get(i))+" ; \n");
				 }
				 innerProcedureDependencyCheck.append("    EM_PAF_PROC.validate_procedures_existence(l_inner_procs_name, "+sqlQuote(impl.getName())+"); \n\n");
			}
			return innerProcedureDependencyCheck.toString();
		}
		 
		 public void encode(String in, String out) throws Exception {
			 PrintWriter outWriter = new PrintWriter(out);
			 try {
				 encode(in, outWriter, true);
			 } finally {
				 outWriter.close();
			 }
		 }
		 
		 public void encode(File infile, java.io.Writer sqlOutput) throws Exception {
			 encode(infile.getCanonicalPath(), sqlOutput, false);
		 }
		 
		 public void deregisterProcedure(Connection conn, File infile) throws Exception {
           try {
               ProcedureImpl impl = validateXMLSyntax(infile.getCanonicalPath(), false);
               PAFDataSource.instance().deregisterProcedure(conn, impl.getName(), impl.getVersion());
           }
           catch(Exception e) {
               throw e;
           }
		 }
		 
		 private String sqlQuote(String s) {
			 return s == null ? "null" : SQLEscape.escapeStrLiteral(s);
		 }

		 public void encode(String infile, java.io.Writer sqlOutput, 
		     boolean doConversion) throws Exception {
			 encode(infile, sqlOutput, doConversion, (String)null);
		 }
		 
		 public void encode(String infile, java.io.Writer sqlOutput, 
		     boolean doConversion, String pluginId) throws Exception {
			 
			 ProcedureImpl impl = validateXMLSyntax(infile, doConversion);
			 UIMetadataImpl md = (UIMetadataImpl)impl.getUIMetadata();
			 ResourceBundleImpl uiBundle = null;
			 
			 if (md != null) {
			     uiBundle = md.getResourceBundle();
			 }
			 
			 validateXMLSemantics(impl);
			 impl.handleSecretBindings();
			 if(impl.getStagingArea() == null) {
				 String command = impl.getStagingArea(true);
				 impl.setStagingArea(command);
			 }
			 
		     ByteArrayOutputStream bout = new ByteArrayOutputStream();
			 JaxbAdapter.instance().marshall(impl, bout);
			 
			 bout.flush();
			 	
			 byte[] data = new SaveTextualData().encodeData(bout.toByteArray());

			 if(data.length > 63200) {
			 	throw new RuntimeException("data exceeds 64K limit");
			 }
			 PrintWriter pw =  new PrintWriter(sqlOutput, true);
			 
			 pw.println("REM ############################################################################");
			 pw.println("REM");
			 pw.println("REM Copyright (c) 2002, 2003, Oracle Corporation.  All rights reserved.");
			 pw.println("REM");
			 pw.println("REM");
			 pw.println("REM PRODUCT");
			 pw.println("REM     Oracle Enterprise Manager");
			 pw.println("REM");
			 pw.println("REM THIS FILE IS MACHINE GENERATED. DO NOT EDIT!");
			 pw.println("REM");
			 pw.println("REM DEPLOYMENT PROCEDURE SQL FOR DEPLOYMENT PROCEDURE : " );
			 pw.println("REM");
			 pw.println("REM #############################################################################");
			 pw.println();
			 pw.println("BEGIN");
			 pw.println("  DECLARE");
			 pw.println("    l_dp_name            MGMT_PAF_PROCEDURES.NAME%TYPE := "+sqlQuote(impl.getName())+";");
			 pw.println("    l_dp_version         MGMT_PAF_PROCEDURES.VERSION%TYPE := "+sqlQuote(impl.getVersion())+";");
			 pw.println("    l_data_guid          MGMT_PAF_TEXTUAL_DATA.DATA_GUID%TYPE := SYS_GUID();");
			 pw.println("    l_guid               MGMT_JOB_TYPE_INFO.JOB_TYPE_ID%TYPE;");
			 pw.println("    l_custom_attr_names  MGMT_SHORT_STRING_TABLE := MGMT_SHORT_STRING_TABLE();");
			 pw.println("    l_custom_attr_values MGMT_MAX_STRING_TABLE := MGMT_MAX_STRING_TABLE();");
			 pw.println("    l_inner_procs_name   SMP_EMD_STRING_ARRAY  := SMP_EMD_STRING_ARRAY();");
			 if(impl.hasLifecycle()) {
				 pw.println("    l_reason_dps    MGMT_SHORT_STRING_TABLE := MGMT_SHORT_STRING_TABLE();");
				 pw.println("    l_reason_nlsids MGMT_SHORT_STRING_TABLE := MGMT_SHORT_STRING_TABLE();");
				 pw.println("  BEGIN");
				 pw.println("    BEGIN");
				 pw.println("      SELECT job_type_id into l_guid from MGMT_JOB_TYPE_INFO ");
				 pw.println("      WHERE  job_type = l_dp_name;");
				 pw.println("    EXCEPTION WHEN NO_DATA_FOUND THEN");
				 pw.println("      RETURN;");
				 pw.println("    END;");
				 pw.println();
			 } else {
				 pw.println("  BEGIN");
				 pw.println();
				 pw.println(generateInnerProcedureDependency(impl));
				 pw.println();
				 encodeCustomAttributes(impl, pw);
				 pw.println();
				 pw.println("    SELECT SYS_GUID() into l_data_guid from dual;");
				 pw.println();
				 pw.println("    INSERT INTO MGMT_PAF_TEXTUAL_DATA");
				 pw.println("    ( DATA_GUID , DATA_SIZE , ENCODING ");
				 
					ByteArrayInputStream fin = new ByteArrayInputStream(data);
				 int chunkSize = 4000;

				 int chunk = (int)Math.ceil(data.length/4000.0);
				 for(int i = 0; i<chunk; i++) {
				 	pw.print(", DATA"+i);
				 }
				 pw.println(")");

				 pw.println("    VALUES(");
				 pw.println("      l_data_guid,");
				 pw.println("      0,");
				 pw.println("      'Base64'");
				     int bcount = printChunks(pw, fin, 4000, 80);

				 pw.println("      );");
				 pw.println("");
				 pw.println("    UPDATE MGMT_PAF_TEXTUAL_DATA");
				 pw.println("    SET DATA_SIZE = " + bcount);
				 pw.println("    WHERE DATA_GUID = l_data_guid;");
				 pw.println("");
                if(impl.getPAFVersion() != null && impl.getPAFVersion().equals("11.1")) {
                	pw.println("    l_guid := "+sqlQuote(impl.getGUID())+";");
                } else {
                	pw.println("    l_guid := NULL;");
                }
			 }
			 if(impl.hasLifecycle() == true) {
				 encodeLifecycle(impl, pw);
			 } else {
				 String rscBundle = null;
				 int hidden = (md != null && md.isHidden()) ? 1 : 0;
				 int rscBundleType = 0;
			 
				 if(uiBundle != null) {
					 rscBundle = uiBundle.getResourceBundleString();
				 }
					 
				 if(uiBundle != null && uiBundle.getType().equals("dlf")) {
					 rscBundleType = 1;
				 }
				 String displayName = impl.getDisplayName().getDefaultString();
				 if(displayName == null) {
					 displayName = impl.getName();
				 }
				 String displayNameID = impl.getDisplayName().getID();
			
				 String desc = impl.getDescription().getDefaultString();
				 String descID = impl.getDescription().getID();
				 String helpSet = impl.getHelpSet();
			
				 //the app name is taken from the "type" attribute
			
				 String appName =(String)impl.getAttributeValue("type");
				 String execURL = null;

				 if(impl.getUIMetadata() != null) {
				 	execURL = ((UIMetadataImpl)impl.getUIMetadata()).getExecutionTrackingURL();
				 }
				
				 String shouldAutoUpdate = impl.getLifecycleOption(
				     CustomizationOption.AUTO_UPDATE);
				 int autoUpdateFlag = Boolean.parseBoolean(shouldAutoUpdate) ? 1 : 0;
				 pw.println("    EM_PAF_PROC.register_procedure(p_proc_name => l_dp_name, ");
				 pw.println("        p_display_name     => "+sqlQuote(displayName)+",");
				 pw.println("        p_display_nlsid    => "+sqlQuote(displayNameID)+",");
				 pw.println("        p_proc_version     => l_dp_version,");
				 pw.println("        p_proc_guid        => l_guid,");
				 pw.println("        p_data_guid        => l_data_guid,");
				 pw.println("        p_app_name         => "+sqlQuote(appName)+",");
				 pw.println("        p_app_subtype      => "+ sqlQuote(impl.getSubType())+",");
				 pw.println("        p_rsc_bundle       => "+sqlQuote(rscBundle)+",");
				 pw.println("        p_rsc_bundle_type  => "+rscBundleType+",");
				 pw.println("        p_desc             => "+sqlQuote(desc)+",");
				 pw.println("        p_desc_nlsid       => "+sqlQuote(descID)+",");
				 pw.println("        p_paf_version      => "+sqlQuote(impl.getPAFVersion())+",");
				 pw.println("        p_auto_update      => "+ autoUpdateFlag + " ,");
				 pw.println("        p_is_hidden        => "+hidden +" ,");
				 pw.println("        p_helpset          => "+sqlQuote(helpSet)+",");
				 pw.println("        p_exec_url         => "+sqlQuote(execURL)+",");
				 pw.println("        p_cust_attr_names  => l_custom_attr_names,");
				 pw.println("        p_cust_attr_values => l_custom_attr_values, ");
				 pw.println("        p_plugin_id        => " + sqlQuote(pluginId) + ",");
				 pw.println("        p_sdk_level        => NULL);");
				 pw.println();
			 }
					 
					 if(impl.hasLifecycle()) {
						 int type = (impl.getLifecyclePhases().get(0)).getType();
						 
					     pw.println("    EM_PAF_PROC.set_lifecycle("+type+", l_guid, " +
					         "l_reason_nlsids, l_reason_dps);");
					     pw.println();
					 }
			
			 pw.println("  END;");
			 pw.println("EXCEPTION");
			 pw.println("  WHEN OTHERS THEN");
			 pw.println("    ROLLBACK;");
			 pw.println("    RAISE;");
			 pw.println("END;");
			 pw.println("/");
			 pw.println();
			 pw.flush();
		 }
		 
		 // Writes the data as quoted string literals of at most lineSize
		 // characters, concatenated into one value per chunkSize characters.
		 private int printChunks(PrintWriter pw, ByteArrayInputStream stream, 
		     int chunkSize, int lineSize)
		 {
           byte[] buf = new byte[lineSize];
           int bcount = 0;
           int i = 0;
           
           while(true) {
               int charsRead = 0;
               int len = -1;
               
               int readLimit = Math.max(0, Math.min(lineSize, chunkSize - charsRead));
               
               while ((len = stream.read(buf, 0, readLimit)) >= 0) {
                   
                  if(charsRead == 0) {
                        pw.println(",");
                        pw.println("-- data" + i);
                  }
                  else {
                        pw.println(" ||");
                  }

                  charsRead += len;
                  bcount += len;
                  
                  String s = new String(buf, 0, len);
                  pw.print("'");
                  pw.print(s);
                  pw.print("'");
                  
                  if(charsRead >= chunkSize) {
                        pw.println();
                        break;
                  }

               }
               if(len < 0) {
                   break;
               }
               pw.flush();
               i++;
            }
           return bcount;
		 }
		 
		 private void encodeLifecycle(ProcedureImpl impl, PrintWriter pw) 
		     throws Exception {

			 List<ProcedureImpl.LifecyclePhase> phases =  impl.getLifecyclePhases();
			 int i = 1;
			 
			 pw.println("    l_reason_dps.EXTEND("+phases.size()+");");
			 pw.println("    l_reason_nlsids.EXTEND("+phases.size()+");");
			 
			 for(ProcedureImpl.LifecyclePhase phase : phases) {
				 pw.println("    l_reason_dps("+i+")    := "+sqlQuote(phase.getReasonDPName())+";");
				 pw.println("    l_reason_nlsids("+i+") := "+sqlQuote(phase.getReasonNLSID())+";");
				 i++;
			 }
			 
			 pw.println();
		 }
		 
		 private void encodeCustomAttributes(ProcedureImpl impl, PrintWriter pw) 
		     throws Exception {
			 
			 List<String> names = impl.getCustomAttributeNames();
			 List<String> customAttrs = new ArrayList();
			 
			 for(String name : names) {
				 if (!nonCustomAttributes.contains(name)) {
                    customAttrs.add(name);
				 }
             }
			 pw.println("    l_custom_attr_names.EXTEND("+customAttrs.size()+");");
			 pw.println("    l_custom_attr_values.EXTEND("+customAttrs.size()+");");
			 int i = 1;

			 for(String name : customAttrs) {
				 pw.println("    l_custom_attr_names("+i+") := "+sqlQuote(name)+";");
				 pw.println("    l_custom_attr_values("+i+") := "+sqlQuote(impl.getCustomAttributeValue(name), 4000)+";");
				 i++;
			 }
			 
			 pw.println();
		 }
		
		 private String sqlQuote(String s, int limit) {
             
             if (s != null && s.length() > limit) {
                 s = s.substring(0, limit - 1);
             }

			 return sqlQuote(s);
		 }
		 
		 
     public static void main(String[] args) throws Exception {
         new DP2SQLUtil().encode(args[0], args[1]);
     }		 
		 
}
