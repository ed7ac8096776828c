package oracle.sysman.emdrep.diag.engine;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.core.common.workmanager.Work;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.health.SymptomDiagnoser;

/**
 * Runs one symptom's diagnoser on a work-manager thread and queues a child symptom for each cause
 * finding.
 */
class SymtomWorker extends Work{

	private final static  String workName ="Symptom-Diagnsis Worker";
	private SymptomWrapper sym;

	public SymtomWorker(SymptomWrapper sym){
		super(workName);
		this.sym = sym;
	}

	public String getDiagnosticsInfo() {
		return null;
	}

	public void doWork() {
		Connection conn = null;
		DiagUtil.fine("SymptomWorker : Running Diagnostics for " +
				    ((sym != null)?sym.getSymptomName() : null));
		// The log line above guards against a null sym, but from here on sym is dereferenced
		// without a check.
		String className = sym.getDiagnoser();
		SymptomExecutionContext context  = sym.getContext();
		DiagSymptomResult result = sym.getResult();
		SymptomDiagnoser symAnalyser = null;
		try{
			// A wrapper flagged as a cycle returns inside the try block, so the finally bookkeeping
			// still marks the result complete and removes the name from the context list.
			if( sym.isCycle()){
				DiagUtil.severe("SymptomWorker : Cycle Detected at Symptom " + sym.getSymptomName(),
						new RuntimeException("Cyclic Loop Detected"));
				return;
			}
			conn = DiagAdmin.getInstance().getConnection(null);
			// The diagnoser class is named by the definition and must have a public no-arg
			// constructor and implement SymptomDiagnoser, or the catch below records the error.
			Object objForClassName = Class.forName(className).newInstance();
			symAnalyser = (SymptomDiagnoser)objForClassName;
			symAnalyser.setLocale(context.getLocale());
			symAnalyser.analyse(sym.getParams(),conn);
			List<SymptomDiagnoser.DiagCheckResult> chkResults = symAnalyser.getCheckResults();
			List<SymptomDiagnoser.DiagFinding> findings = symAnalyser.getFindings();
			result.setSymptomTitle(symAnalyser.getSymptomTitle());
			DiagUtil.finer("SymptomWorker :Class loaded and analyse method invoked");
			result.setCheckresults(chkResults);
			result.setFindings(findings);
			for(SymptomDiagnoser.DiagFinding find: findings){
				String symName = find.getCauseSymptomName();
				Map<String,Object> params = find.getInputParams();
				// An unknown cause symptom queues no child; the finding is still checked for masking.
				SymptomWrapper symptom = (symName != null) ? DiagManager.getSymptomDefObj(conn,symName) : null;
				if (symptom != null){
						symptom.setParams(params);
						String syDName = null;
						String syDesc = null;
						syDName = DiagUtil.getString(symptom.getResourceBundle(), symptom.getDisplayName(), symptom.getDisplayNameNlsId(), context.getLocale());
						syDesc =  DiagUtil.getString(symptom.getResourceBundle(), symptom.getDescription(), symptom.getDescriptionNlsId(), context.getLocale());
						DiagSymptomResult symResult = new DiagSymptomResult(symName,syDName,syDesc);
						symptom.setResult(symResult);
						symptom.setContext(context);
						symptom.setParent(sym);

						// It is used in cycle detection.
						symptom.setDFSList(sym.getDFSList());
						symptom.addToDFSList(symName, params);

						sym.addActiveChildren(symptom);
						symResult.setParent(result);
						result.addChildren(symResult);
						DiagAdmin admin = DiagAdmin.getInstance();
						admin.addSymptomToQueue(symptom);
					}
					if(sym.getParent() !=null ){
						// If the current symptom call is returning a probable
						// cause then it means we do not need to apply the
						// cause in the parents list of finding.
						// So here we are trying to go to parent symptom's finding
						// and mask the finding which is wrapping the current symptom
						// call.
						if(find.isProbableCauseFound()){
							List<SymptomDiagnoser.DiagFinding> pfinds  =sym.getParent().getResult().getFindings();
							for(SymptomDiagnoser.DiagFinding pfind : pfinds ){
								if(Objects.equals(pfind.getCauseSymptomName(), sym.getSymptomName())){
									pfind.setMask(true);
								}
							}
						}
					}
			}
		}catch(Exception ex){
			result.setError(ex);
			DiagUtil.severe("Unable to run diag for symptom :" + sym.getSymptomName(),ex);
			return;
		}finally {
			JDBCUtil.close(conn);
			sym.getResult().setAnalysisComplete(true);
			context.removeFromSymList(sym.getSymptomName());
			if (context.isSymListEmpty()){
				context.getAnalysisResult().setAnalysisComplete(true);
			}
		}
	}
}
