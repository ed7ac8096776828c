/*
 * Reads a prerequisite-check result XML through JAXB and turns each PREREQUISITE element into an
 * IPerPrereqResult with a normalized status, severity and localized texts. Both constructors
 * unmarshal the file at once into rootNode, and every later query walks that one in-memory tree. A
 * null rootNode, left when the file is absent or cannot be unmarshalled, makes queries return null
 * or empty lists. Entry-point queries first expand a named PREREQUISITESET into a flat list of
 * prerequisite names, following nested set references, then keep the PREREQUISITE elements whose
 * names are in that list. updatePrereqStatusForAPrereq edits RESULT values in the same tree, so
 * later queries on this instance see the change.
 */
package oracle.sysman.core.agentpush.ui.prereq;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.core.agentpush.jaxb.prereq.DESCRIPTIONType;
import oracle.sysman.core.agentpush.jaxb.prereq.PREREQUISITEREFType;
import oracle.sysman.core.agentpush.jaxb.prereq.PREREQUISITESETREFType;
import oracle.sysman.core.agentpush.jaxb.prereq.PREREQUISITESETType;
import oracle.sysman.core.agentpush.jaxb.prereq.PREREQUISITETESTSType;
import oracle.sysman.core.agentpush.jaxb.prereq.PREREQUISITEType;
import oracle.sysman.core.agentpush.jaxb.prereq.PROBLEMType;
import oracle.sysman.core.agentpush.jaxb.prereq.RECOMMENDATIONType;
import oracle.sysman.core.agentpush.jaxb.prereq.RESULTType;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;

/**
 * PrereqResultParser parses prerequisite checking Operation Result such as whether a check has executed successfully or has failed.
 */
public class PrereqResultParser
{
	/**
	 * Path of the result XML; parse reads it again, and it is echoed in log output.
	 */
	String filename;

	/**
	 * Replaced with a fresh unmarshaller on each parse call.
	 */
	Unmarshaller uiUnmarshaller = null;

	String currentlyUnmarshalling;

	StringBuffer currentUnmarshallErrorString;

	/**
	 * Root of the unmarshalled tree, shared by every query and changed in place by
	 * updatePrereqStatusForAPrereq; null until a parse succeeds.
	 */
	private PREREQUISITETESTSType rootNode;

	/**
	 * Package path of the "prereqresult" JAXB classes.
	 */
	private static final String PREREQ_RESULT_JAXB_PATH = "oracle.sysman.core.agentdeploy.deploy.deployer.prereqs.jaxb.prereqresult";

	/**
	 * The PrereqResultParser constructor.
	 * 
	 * @param filename
	 *            The file path for OPERATION result XML file.
	 * @param sessionId
	 *            The session ID.
	 * @param remoteNode
	 *            The remote node.
	 * @param omsHome
	 *            The OMS home.
	 */
	public PrereqResultParser(String filename, String sessionId, String remoteNode,
			String omsHome)
	{
		this.filename = filename;
		// If the file is missing, rootNode stays null and later queries return no results. Parse errors are
		// printed and swallowed, so the constructor never throws JAXBException.
		File f = new File(filename);
		if (f.exists()) {
			try {
				rootNode = (PREREQUISITETESTSType)parse();
			} catch (JAXBException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The PrereqResultParser constructor.
	 * 
	 * @param filename
	 *            The file path for OPERATION result XML file.
	 */
	public PrereqResultParser(String filename)
	{
		this.filename = filename;
		// Follows the same rules as the other constructor for a missing file and for parse errors,
		// but also logs progress and whether the root came back null.
		File f = new File(filename);
		if (f.exists()) {
			try {
				System.out.println("parsing : " + filename);
				rootNode = (PREREQUISITETESTSType)parse();
				System.out.println("done parsing " + filename);
				if (rootNode != null) {
					System.out.println("the root node has code is"
							+ rootNode.hashCode());
				} else
					System.out.println("root node is null");
			} catch (JAXBException e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("prereq result file not found: file name"
					+ filename);
		}

	}

	/**
	 * This function is used to parse the result xml
	 * 
	 * @return the unmarshalled object
	 * @throws JAXBException
	 *             if the result xml cannot be unmarshalled
	 */
	private Object parse() throws JAXBException
	{
		Object unmarshaledXmlAsObj = null;

		try {
			// A new context is built on every call from the package of generated prerequisite
			// classes. The result is cast to PREREQUISITETESTSType, so the XML root must map to
			// that type.
			JAXBContext jc = JAXBContext
					.newInstance("oracle.sysman.core.agentpush.jaxb.prereq");

			uiUnmarshaller = jc.createUnmarshaller();
			unmarshaledXmlAsObj = uiUnmarshaller.unmarshal(new File(filename));
			// Sets rootNode here as well, so a successful parse leaves the instance ready for
			// queries even if the caller ignores the return value.
			rootNode = (PREREQUISITETESTSType)unmarshaledXmlAsObj;
		} catch (JAXBException jaxbE) {
			// The message is logged and the exception rethrown, so the constructors' catch blocks
			// decide that the instance simply stays without a tree.
			System.out.println(jaxbE.getMessage());
			throw jaxbE;
		}
		return unmarshaledXmlAsObj;

	}

	/**
	 * This function is used to parse the PREREQUISITE element form the result xml
	 * 
	 * @return list of PREREQUISITEType
	 */
	private List<PREREQUISITEType> parseResultXMLs() throws JAXBException
	{
		List<PREREQUISITEType> prereqList = null;
		// rootNode is null when the file was absent or unmarshalling failed, and null is then
		// returned. The list mixes PREREQUISITE and PREREQUISITESET entries,
		// so only PREREQUISITE objects are kept.
		if (rootNode == null) {
			return null;
		}
		List oPreReqsList = rootNode.getPREREQUISITEOrPREREQUISITESETOr();
		prereqList = new ArrayList<PREREQUISITEType>();
		Iterator ite = oPreReqsList.iterator();

		while (ite.hasNext()) {
			PREREQUISITEType prereqType;
			Object object = ite.next();
			if (object instanceof PREREQUISITEType) {
				prereqType = (PREREQUISITEType)object;
				System.out.println("prereq found: name: "
						+ prereqType.getNAME());
				prereqList.add((PREREQUISITEType)object);
			}
		}
		System.out.println("total prereq results: " + prereqList.size());
		return prereqList;
	}

	private List<PREREQUISITEType> getAllPreReqResultFromRootNode(
			PREREQUISITETESTSType rootNode)
	{
		List<PREREQUISITEType> oPreReqsList = rootNode
				.getPREREQUISITEOrPREREQUISITESETOr();

		return oPreReqsList;
	}

	/**
	 * Converts raw JAXB prerequisites into PerPrereqResult objects, one per input and in the same
	 * order. A null input list yields an empty list rather than null.
	 */
	private List<IPerPrereqResult> getPrereqListFromPREREQUISITETypeList(
			List<PREREQUISITEType> lPerPreqreqs)
	{
		ArrayList<IPerPrereqResult> preprereqlist =
				new ArrayList<IPerPrereqResult>();
		String problemText = null;
		String recommendationText = null;
		String prereqText = null;
		String descriptionText = null;

		if (lPerPreqreqs != null) {
			System.out
					.println("In getPreReqResult: total prereqs found after parsing: "
							+ lPerPreqreqs.size());
			for (PREREQUISITEType prereq : lPerPreqreqs) {

				PerPrereqResult perPrereqResult = new PerPrereqResult();
				perPrereqResult.setPrereqDisplayName(prereq.getEXTERNALNAME());
				perPrereqResult.setPrereqDisplayNameId(prereq
						.getEXTERNALNAMEID());
				// Default for a prerequisite with no RESULT element; it is replaced below when a
				// RESULT exists.
				perPrereqResult.setStatus("NOT_EXECUTED");

				RESULTType result = prereq.getRESULT();
				PROBLEMType problem = prereq.getPROBLEM();
				RECOMMENDATIONType recommendation = prereq.getRECOMMENDATION();
				DESCRIPTIONType description = prereq.getDESCRIPTION();

				if (result != null) {
					// The raw RESULT value is stored first and replaced only for recognized
					// values. 'Passed' becomes PASSED, and 'Failed' or 'Failed <<<<' becomes
					// FAILED or WARNING depending on severity; any other value stays as written.
					// Example: VALUE 'Failed' with SEVERITY 'Warning' gives status WARNING, with
					// the result text as the error.
					perPrereqResult.setStatus(result.getVALUE());
					perPrereqResult.setResultText(result.getTEXT());
					String status = result.getVALUE();
					if ("Passed".equals(status)) {
						perPrereqResult.setStatus("PASSED");
					} else if ("Failed <<<<".equals(status)
							|| "Failed".equals(status)) {
						// The error text is set for every failure, whatever the severity.
						perPrereqResult.setError(result.getTEXT());
						// A failed prerequisite without a SEVERITY attribute keeps the raw value.
						if ("ERROR".equalsIgnoreCase(prereq.getSEVERITY())) {
							System.out
									.println(prereq.getNAME()
											+ " is a SEVERE prereq and has failed; so status is failed");
							perPrereqResult.setStatus("FAILED");
						} else if ("WARNING".equalsIgnoreCase(
								prereq.getSEVERITY())) {
							System.out.println(prereq.getNAME()
									+ " is a prereq with severity WARNING; so status is WARNING");
							perPrereqResult.setStatus("WARNING");
						}
					}

					System.out.println(prereq.getNAME() + " = "
							+ result.getVALUE());
				} else {
					perPrereqResult.setStatus("NOT_EXECUTED");
					perPrereqResult.setResultText("");
					System.out.println(prereq.getNAME() + " has result null");
				}

				// Each of the four texts is looked up by its TEXTID in the prerequisite resources
				// first. A null lookup falls back to the inline TEXT, and the id is stored
				// alongside so the text can be resolved again later.
				problemText =
						ApplicationUtils.getStringFromPrereqResource(problem
								.getTEXTID());
				if (problemText == null) {
					problemText = problem.getTEXT();
				}
				perPrereqResult.setProblem(problemText);
				perPrereqResult.setProblemId(problem.getTEXTID());

				recommendationText =
						ApplicationUtils
								.getStringFromPrereqResource(recommendation
										.getTEXTID());
				if (recommendationText == null) {
					recommendationText = recommendation.getTEXT();
				}
				perPrereqResult.setRecommendation(recommendationText);
				perPrereqResult.setRecommendationId(recommendation.getTEXTID());

				// Replaces the display name set at the top of the loop with the localized one
				// whenever the resource provides it.
				prereqText =
						ApplicationUtils.getStringFromPrereqResource(prereq
								.getEXTERNALNAMEID());
				if (prereqText == null) {
					prereqText = prereq.getEXTERNALNAME();
				}
				perPrereqResult.setPrereqDisplayName(prereqText);
				perPrereqResult.setPrereqDisplayNameId(prereq
						.getEXTERNALNAMEID());

				descriptionText =
						ApplicationUtils
								.getStringFromPrereqResource(description
										.getTEXTID());
				if (descriptionText == null) {
					descriptionText = description.getTEXT();
				}
				perPrereqResult.setPrereqDescription(descriptionText);
				perPrereqResult.setPrereqDescriptionId(description.getTEXTID());

				perPrereqResult.setPrereqName(prereq.getNAME());
				// Severity is reduced to two values: only 'Error', in any letter case, maps to
				// ERROR. Anything else, including a missing attribute, becomes WARNING.
				String severity = prereq.getSEVERITY();
				if ("Error".equalsIgnoreCase(severity)) {
					perPrereqResult.setSeverity("ERROR");
				} else {
					perPrereqResult.setSeverity("WARNING");
				}
				preprereqlist.add(perPrereqResult);
			}

		} else {
			System.out.println("prereqs are null after parsing");
		}
		return preprereqlist;
	}

	public List<IPerPrereqResult> getAllPreReqResult()
	{
		// Stays null only if the calls below throw JAXBException. A missing tree still gives an
		// empty list, because the converter turns the null from parseResultXMLs into an empty
		// list.
		List<IPerPrereqResult> preprereqlist = null;
		try {
			List<PREREQUISITEType> lPerPreqreqs = parseResultXMLs();
			preprereqlist = getPrereqListFromPREREQUISITETypeList(lPerPreqreqs);
		} catch (JAXBException e) {
			System.out.println(e.getMessage());
		}

		return preprereqlist;
	}

	/**
	 * Sets the RESULT value of every prerequisite in the entry point's set whose name equals
	 * prereqName, ignoring case. Only the in-memory tree changes, and that tree is returned, or
	 * null when nothing was parsed. A matching prerequisite without a RESULT element stays
	 * unchanged, because no RESULT is created for it.
	 */
	public PREREQUISITETESTSType updatePrereqStatusForAPrereq(
			String prereqName, String status, String entryPoint)
	{
		System.out.println("the prereq result xml file used  here: "
				+ filename);
		List<PREREQUISITEType> prereqTypes =
				getPreReqsAsPREREQUISITETypeListPerEntryPoint(entryPoint);

		if (prereqTypes != null) {
			for (PREREQUISITEType prereq : prereqTypes) {
				if (prereq.getNAME().equalsIgnoreCase(prereqName)) {
					System.out.println("prereq Name: " + prereqName);

					RESULTType result = prereq.getRESULT();
					if (result != null) {
						System.out.println("result value:" + result.getVALUE());
						System.out.println("result text:" + result.getTEXT());
						result.setVALUE(status);
					} else {
						System.out
								.println("result is null as this may be initial prereq update");
					}
				}

				PROBLEMType problem = prereq.getPROBLEM();
				System.out.println("problem text:" + problem.getTEXT());
				RECOMMENDATIONType oRecommendation = prereq.getRECOMMENDATION();
				System.out
						.println("recommendation text:" + oRecommendation
								.getTEXT());
				DESCRIPTIONType oDescription = prereq.getDESCRIPTION();
				System.out
						.println("description text:" + oDescription.getTEXT());
			}
		}
		return rootNode;
	}
	
	/**
	 * Both public entry-point queries delegate to the same method and so return identical lists;
	 * getInitialPreReqResultPerEntryPoint has no separate handling for an initial state.
	 */
	public List<IPerPrereqResult> getPreReqResultPerEntryPoint(String entryPoint){
		return this.getPreReqsPerEntryPoint(entryPoint);
	}
	
	public List<IPerPrereqResult> getInitialPreReqResultPerEntryPoint(String entryPoint){
		return this.getPreReqsPerEntryPoint(entryPoint);
	}

	/**
	 * Returns the live JAXB PREREQUISITE objects, which is what lets updatePrereqStatusForAPrereq
	 * change them in place; returns null when there is no tree. The list follows document order,
	 * not the order of references in the set.
	 */
	private List<PREREQUISITEType> getPreReqsAsPREREQUISITETypeListPerEntryPoint(String entryPoint)
	{
		if (rootNode == null) {
			return null;
		}

		List prereqsList = rootNode.getPREREQUISITEOrPREREQUISITESETOr();

		List<String> prereqSetRefNameList = this.getPrereqListFor(entryPoint);
		List<PREREQUISITEType> prereqTypeList = new ArrayList<PREREQUISITEType>();

		Iterator ite = prereqsList.iterator();
		while (ite.hasNext()) {
			PREREQUISITEType prereqType;
			Object object = ite.next();
			if (object instanceof PREREQUISITEType) {
				prereqType = (PREREQUISITEType)object;
				// Matching against the expanded name list is exact and case-sensitive. A name
				// listed twice in the set still adds the prerequisite only once, because the outer
				// loop visits each element once.
				if (prereqSetRefNameList.contains(prereqType.getNAME())) {
					prereqTypeList.add(prereqType);
				}
			}
		}

		return prereqTypeList;
	}

	/**
	 * Like getAllPreReqResult, but limited to the prerequisites in the set named by entryPoint.
	 * Returns an empty list if the file was missing or failed to parse, because rootNode is
	 * then null.
	 */
	private List<IPerPrereqResult> getPreReqsPerEntryPoint(String entryPoint)
	{
		if (rootNode == null) {
			return new ArrayList<IPerPrereqResult>();
		}

		List prereqsList = rootNode.getPREREQUISITEOrPREREQUISITESETOr();

		// Applies the same filtering as getPreReqsAsPREREQUISITETypeListPerEntryPoint, then
		// converts the matches.
		List<String> prereqSetRefNameList = this.getPrereqListFor(entryPoint);
		List<PREREQUISITEType> prereqTypeList = new ArrayList<PREREQUISITEType>();

		Iterator ite = prereqsList.iterator();
		while (ite.hasNext()) {
			PREREQUISITEType prereqType;
			Object object = ite.next();
			if (object instanceof PREREQUISITEType) {
				prereqType = (PREREQUISITEType)object;
				if (prereqSetRefNameList.contains(prereqType.getNAME())) {
					prereqTypeList.add(prereqType);
				}
			}
		}

		List<IPerPrereqResult> preprereqlist = new ArrayList<IPerPrereqResult>();
		if(prereqTypeList != null){
			preprereqlist = getPrereqListFromPREREQUISITETypeList(prereqTypeList);
		}
		
		return preprereqlist;
	}

	/**
	 * Expands a set name into the prerequisite names it references, recursing into nested set
	 * references at the point where they appear. Example: set A referring to prerequisite p1 and
	 * then set B, with B referring to p2, gives [p1, p2]. An unknown set name gives an empty list.
	 * Callers must check rootNode for null first, because this method reads it directly.
	 */
	private List<String> getPrereqListFor(String prereqrefsetname)
	{
		List prereqList = rootNode.getPREREQUISITEOrPREREQUISITESETOr();
		List<String> prereqSetRefName = new ArrayList<String>();
		Iterator ite = prereqList.iterator();
		while (ite.hasNext()) {
			Object object = ite.next();
			if (object instanceof PREREQUISITESETType) {
				PREREQUISITESETType prereqSet = (PREREQUISITESETType)object;
				// Every set with this name is expanded, so sets that share a name add their
				// references together.
				if (prereqSet.getNAME().equals(prereqrefsetname)) {
					List prereqSetRefList =
							prereqSet
									.getPREREQUISITEREFOrPREREQUISITESETREFOr();
					Iterator ite1 = prereqSetRefList.iterator();
					while (ite1.hasNext()) {
						Object object1 = ite1.next();
						if (object1 instanceof PREREQUISITEREFType) {
							PREREQUISITEREFType prereqRef =
									(PREREQUISITEREFType)object1;
							prereqSetRefName.add(prereqRef.getNAME());
						} else if (object1 instanceof PREREQUISITESETREFType) {
							PREREQUISITESETREFType prereqSetRef =
									(PREREQUISITESETREFType)object1;
							prereqSetRefName.addAll(this
									.getPrereqListFor(prereqSetRef.getNAME()));
						}
					}
				}
			}
		}
		return prereqSetRefName;
	}

	public void marshall(String fileName) throws JAXBException
	{
		FileOutputStream fis = null;
		BufferedOutputStream bos = null;

		//  Open the Stream
		try {
			fis = new FileOutputStream(fileName);
			bos = new BufferedOutputStream(fis);
		} catch (FileNotFoundException e) {
			System.out
					.println("IO exception in writing prereq result xml per host from per row result");
			e.printStackTrace();
		}

		//  Close the Streams
		if (bos != null) {
			try {
				bos.flush();
				fis.flush();
				bos.close();
				fis.close();
			} catch (IOException e) {
				System.out
						.println("IO exception in writing prereq result xml per host from per row result");
				e.printStackTrace();
			}
		}

	}

	/**
	 * JUST FOR TESTING
	 * 
	 * @param args
	 */
	public static void main(String[] args)
	{
		// Runs an entry-point query against a fixed local file and prints the description, display
		// name, problem and recommendation of each result.
		PrereqResultParser resultParser =
				new PrereqResultParser("C:\\em_prereqs.xml");

		List<IPerPrereqResult> perEntryPointResult =
				resultParser
						.getPreReqResultPerEntryPoint("oracle.sysman.top.agent_Complete");

		for (IPerPrereqResult perPrereqResult : perEntryPointResult) {
			System.out.println("=========" + perPrereqResult.getPrereqDescription());
			System.out.println("=========" + perPrereqResult.getPrereqDisplayName());
			System.out.println("=========" + perPrereqResult.getProblem());
			System.out.println("=========" + perPrereqResult.getRecommendation());
		}

	}

}
