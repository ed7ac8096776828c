/*
 * Turns a change log between a base procedure and a customized copy into XSLT, applies it, and
 * marks which parts of a procedure count as changed. createLog fills a log by traversal.
 * generateXSLT copies a stylesheet resource and inserts, just before its closing line, templates
 * that processLog builds from the log's update and insert changes; each template is matched by an
 * XPath that getXPath derives from the ModelReader graph. convertOOB marshals a procedure to XML,
 * runs that stylesheet over it, unmarshals the result as a non-Oracle procedure and calls
 * setChanges to flag new, replaced and modified nodes. regenerateMetadataForDelta sets those flags
 * directly by comparing a user procedure with its base procedure. One eagerly created instance is
 * shared through instance().
 */
package oracle.sysman.emdrep.jobs.procedure.changeTracking;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.bind.JAXBException;

import oracle.sysman.emSDK.core.job.procedure.ExecutionMode;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFErrorCode;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.Edge;
import oracle.sysman.emdrep.jobs.framework.graph.Graph;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNodeImpl;
import oracle.sysman.emdrep.jobs.framework.graph.algorithms.DepthFirstSearch;
import oracle.sysman.emdrep.jobs.procedure.impl.Changeable;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.ParallelPhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcBasedDisplayableImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.RollingPhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl;
import oracle.sysman.emdrep.jobs.procedure.model.ModelReader;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLException;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.xml.sax.SAXException;

public class ChangeTrackingService
{

	/**
	 * Keys of a fraction map (see createXSLFraction): TEMPLATE_KEY holds the template text and
	 * TEMPLATE_NAME its id; every other key is a placeholder string that processXSLFraction
	 * replaces with the mapped value.
	 */
	private static final String TEMPLATE_KEY = "TEMPLATE_KEY";

	private static final String TEMPLATE_NAME = "TEMPLATE_NAME";

	private static final String PROCEDURE = "procedure";

	private static final String XMLSEP = "/";

	/**
	 * Classpath resource that generateXSLT copies; the generated templates are inserted into it.
	 */
	private static final String XSLT = "/oracle/sysman/emdrep/jobs/procedure/changeTracking/CreateLike.xsl";

	private static final String NSPREFIX = "p:";

	/**
	 * Must equal a whole line of the resource exactly, with no surrounding spaces; generateXSLT
	 * inserts the generated templates before every line equal to it.
	 */
	private static final String TERMINATOR = "</x:stylesheet>";

	/**
	 * The placeholders below are literal markers in the template strings, and each one is also the
	 * key under which a fraction stores its replacement text.
	 */
	private static final String MATCH = "<%MATCH%>";

	private static final String PREDATA = "<%PREDATA%>";

	private static final String POSTDATA = "<%POSTDATA%>";

	private static final String DATA = "<%DATA%>";

	private static final String ATTRNAME = "<%ATTRNAME%>";

	private static final String ATTRVALUE = "<%ATTRVALUE%>";

	private static final String ATTRTYPE = "<%ATTRTYPE%>";

	private static final String MODE = "<%MODE%>";

	/**
	 * Values for the MODE placeholder of CALLTPL, i.e. the XSLT mode the generated template is
	 * bound to.
	 */
	private static final String PRECOPYATTRS = "pre-copy-attrs";

	private static final String PRECOPYCHILDREN = "pre-copy-children";

	private static final String CONTAINSTPL_ID = "CONTAINSTPL";

	/**
	 * Emits DATA for the matched element in post-copy-children mode; used for an insert that names
	 * neither a preceding nor a following sibling.
	 */
	private static final String CONTAINSTPL = "  <x:template match=\"" + MATCH + "\" mode=\"post-copy-children\">\n" + "    " + DATA
			+ "\n" + "  </x:template>\n";

	private static final String COMBINEDTPL_ID = "COMBINEDTPL";

	/**
	 * Built by processConflictingXSLFractions when one XPath has both a BEFORETPL and an AFTERTPL
	 * fraction: PREDATA goes before the copied element and POSTDATA after it.
	 */
	private static final String COMBINEDTPL = "  <x:template match=\"" + MATCH + "\">\n" + "    " + PREDATA + "\n"
			+ "    <x:copy>\n" + "      <x:call-template name=\"phased-copy\"/>\n" + "    </x:copy>\n" + "    " + POSTDATA + "\n"
			+ "  </x:template>\n";

	private static final String BEFORETPL_ID = "BEFORETPL";

	/**
	 * Writes DATA, then a copy of the matched element via phased-copy; used when an insert names
	 * only the sibling that follows it.
	 */
	private static final String BEFORETPL = "  <x:template match=\"" + MATCH + "\">\n" + "    " + DATA + "\n" + "    <x:copy>\n"
			+ "      <x:call-template name=\"phased-copy\"/>\n" + "    </x:copy>\n" + "  </x:template>\n";

	private static final String AFTERTPL_ID = "AFTERTPL";

	/**
	 * Copies the matched element, then writes DATA; used when an insert names the sibling that
	 * precedes it.
	 */
	private static final String AFTERTPL = "  <x:template match=\"" + MATCH + "\">\n" + "    <x:copy>\n"
			+ "      <x:call-template name=\"phased-copy\"/>\n" + "    </x:copy>\n" + "    " + DATA + "\n" + "  </x:template>\n";

	private static final String REPLACETEXTTPL_ID = "REPLACETEXTTPL";

	/**
	 * Replaces the matched node with DATA without copying it.
	 */
	private static final String REPLACETEXTTPL = "  <x:template match=\"" + MATCH + "\">\n" + "    " + DATA + "\n"
			+ "  </x:template>\n";

	private static final String REMOVETPL_ID = "REMOVETPL";

	/**
	 * An empty template, so the matched node produces no output.
	 */
	private static final String REMOVETPL = "  <x:template match=\"" + MATCH + "\"/>\n";

	private static final String REPLACETEXTTPL2_ID = "REPLACETEXTTPL2";

	/**
	 * In pre-copy-children mode, writes DATA as literal text; processLog escapes that text with
	 * replaceSpecialChar before storing it.
	 */
	private static final String REPLACETEXTTPL2 = "  <x:template match=\"" + MATCH + "\" mode=\"" + PRECOPYCHILDREN + "\">\n"
			+ "    <x:text>" + DATA + "</x:text>\n" + "  </x:template>\n";

	private static final String CALLTPL_ID = "CALLTPL";

	/**
	 * Generic wrapper whose body is a DATA block concatenated from the call snippets below; MODE
	 * is either pre-copy-attrs or pre-copy-children.
	 */
	private static final String CALLTPL = "  <x:template match=\"" + MATCH + "\" mode=\"" + MODE + "\">\n  " + DATA + "\n"
			+ "  </x:template>\n";

	private static final String REPLACEATTRTPL_ID = "REPLACEATTRTPL";

	/**
	 * One add-or-replace-attr call per changed attribute; these snippets have no MATCH of their
	 * own and are concatenated into the DATA of a CALLTPL fraction.
	 */
	private static final String REPLACEATTRTPL = "    <x:call-template name=\"add-or-replace-attr\">\n"
			+ "      <x:with-param name=\"attr\">" + ATTRNAME + "</x:with-param>\n"
			+ "      <x:with-param name=\"value\">" + ATTRVALUE + "</x:with-param>\n" + "    </x:call-template>\n";

	private static final String REPLACEFUNCTPL_ID = "REPLACEFUNCTPL";

	/**
	 * Like REPLACEATTRTPL but through add-or-replace-elt, for child elements such as displayName
	 * and description.
	 */
	private static final String REPLACEFUNCTPL = "    <x:call-template name=\"add-or-replace-elt\">\n"
			+ "      <x:with-param name=\"element\">" + ATTRNAME + "</x:with-param>\n"
			+ "      <x:with-param name=\"value\">" + ATTRVALUE + "</x:with-param>\n" + "    </x:call-template>\n";

	private static final String REPLACEFUNCTPL2_ID = "REPLACEFUNCTPL2";

	/**
	 * The element name and the attribute name are fixed, so the call addresses the customAttribute
	 * element whose name equals ATTRTYPE, which processLog fills with the custom attribute key.
	 */
	private static final String REPLACEFUNCTPL2 = "    <x:call-template name=\"add-or-replace-elt-with-attr\">\n"
			+ "      <x:with-param name=\"element\">customAttribute</x:with-param>\n"
			+ "      <x:with-param name=\"value\">" + ATTRVALUE + "</x:with-param>\n"
			+ "      <x:with-param name=\"attrName\">name</x:with-param>\n" + "      <x:with-param name=\"attrValue\">"
			+ ATTRTYPE + "</x:with-param>\n" + "    </x:call-template>\n";

	private static Logger s_log = Logger
			.getLogger(ChangeTrackingService.class);

	private ModelReader m_model;

	/**
	 * Created during class initialization; it is declared after s_log, so the logger exists when
	 * the constructor logs.
	 */
	private static ChangeTrackingService s_instance = new ChangeTrackingService();

	private ChangeTrackingService()
	{
		m_model = ModelReader.instance();
		try
		{
			// A failed model build is only logged; the instance is still created, and later
			// methods work with whatever the ModelReader then holds.
			m_model.buildModel();
		} catch (Exception e)
		{
			s_log.severe("Cannot read PAF model", e);
		}
	}

	public static ChangeTrackingService instance()
	{
		return s_instance;
	}

	/**
	 * Runs the traversal with a fresh visitor bound to proc, so each call returns a new log.
	 */
	public ChangeTrackingLog createLog(ProcedureImpl proc)
	{

		ChangeTraversalAlgorithm cta = new ChangeTraversalAlgorithm();
		ChangeTrackingVisitor ctv = new ChangeTrackingVisitor(proc);
		cta.run(proc, ctv);
		return ctv.getLog();
	}

	/**
	 * Reflectively calls the public no-argument method named attributeQualifier and returns
	 * toString() of its result. A null result or any reflection failure yields null, and the
	 * failures are logged.
	 */
	private String getXPathAttribute(Object obj, String attributeQualifier)
	{
		String value = null;
		try
		{
			Method getter = obj.getClass().getMethod(attributeQualifier, null);
			Object o = getter.invoke(obj, null);
			if (o == null)
				return null;
			value = o.toString();
		} catch (NoSuchMethodException nsme)
		{
			s_log.severe("getXPathAttribute error", nsme);
		} catch (IllegalAccessException iae)
		{
			s_log.severe("getXPathAttribute error", iae);
		} catch (InvocationTargetException ite)
		{
			s_log.severe("getXPathAttribute error", ite);
		}
		return value;
	}

	/**
	 * Builds an absolute XPath for the last object in classes. classes[0] is skipped and the walk
	 * starts at the model root: for each later object, it takes the nearest model node of that
	 * object's class and follows the precomputed shortest-path edges back toward the current
	 * source, collecting model nodes in finalPath. The second pass turns finalPath into "p:"+tag
	 * steps, with a name predicate for the last object and attribute predicates where a node
	 * stands for the object through an attribute.
	 */
	public String getXPath(List<Object> classes) throws PAFException
	{
		Graph<ModelReader.ModelContent> graph = m_model.getModelGraph();
		GraphNodeImpl<ModelReader.ModelContent> node = (GraphNodeImpl<ModelReader.ModelContent>) m_model
				.getModelRoot();

		Map<Class, Set<ModelReader.ModelContent>> classNodeMap = m_model.getClassNodeMap();

		ModelReader.ModelContent sourceModel = node.getUnderlyingNode();
		ModelReader.ModelContent grandParent = sourceModel;

		List<ModelReader.ModelContent> finalPath = new ArrayList<ModelReader.ModelContent>();
		try
		{
			for (int i = 1; i < classes.size(); i++)
			{
				int sourceIndex = graph.getVertex(sourceModel);
				double[] shortestDistances = m_model.getShortestDistances(sourceIndex);
				Edge[] shortestPaths = m_model.getShortestPaths(sourceIndex);

				Object target = classes.get(i);
				Set<ModelReader.ModelContent> set = null;
				// A null entry raises this PAFException, but the catch below replaces it with the
				// generic one.
				if (target != null)
					set = classNodeMap.get(target.getClass());
				else
					throw new PAFException(PAFErrorCode.DELTADATA_XSL_GENERATION_ERROR,
							"NPE happens when generating xpath");
				// Picks the model node of the target's class with the smallest non-zero distance
				// from the source, skipping zero distances such as the source's own; shortestIndex
				// stays -1 when no candidate qualifies.
				double minPathLength = Double.MAX_VALUE;
				int shortestIndex = -1;
				for (ModelReader.ModelContent model : set)
				{
					int index = graph.getVertex(model);
					double pathLength = shortestDistances[index];
					if (pathLength != 0d && pathLength < minPathLength)
					{
						shortestIndex = index;
						minPathLength = pathLength;
					}
				}
				// Keeps the target vertex, because the backward walk below overwrites
				// shortestIndex with each predecessor.
				int unmodifiedShortestIndex = shortestIndex;

				// No path from a phase nested in a phase step: search again from its grandparent.
				boolean pathFound = false;
				// Here the target becomes the phase node itself and the walk restarts from
				// grandParent, the source before the last hop; only the path table is reloaded,
				// the distances are not.
				if (shortestIndex == -1 && sourceModel.getType() == "PhaseType"
						&& sourceModel.getParentType() == "PhaseStepType")
				{
					shortestIndex = graph.getVertex(sourceModel);
					unmodifiedShortestIndex = shortestIndex;
					sourceModel = grandParent;
					sourceIndex = graph.getVertex(sourceModel);
					shortestPaths = m_model.getShortestPaths(sourceIndex);
				}
				// Each edge ending at the current vertex gives its predecessor, which is appended
				// unless it is the source. Reaching the source appends the target, makes the
				// target the new source and keeps the old source as grandParent. For source→A→T, A
				// is appended first and T second. The loop ends once the source is reached, or
				// when a full scan of the edges appends nothing, e.g. when no edge ends at the
				// current vertex.
				int pathSizeBefore = 0;
				while (true)
				{
					pathSizeBefore = finalPath.size();
					for (Edge e : shortestPaths)
					{
						if (e != null && e.getEnd() == shortestIndex)
						{
							shortestIndex = e.getStart();
							if (shortestIndex != sourceIndex)
							{
								finalPath.add(graph.getNode(shortestIndex));
							} else
							{
								grandParent = sourceModel;
								sourceModel = graph.getNode(unmodifiedShortestIndex);
								finalPath.add(sourceModel);
								pathFound = true;
								break;
							}
						}
					}
					if (pathFound || pathSizeBefore >= finalPath.size())
					{
						break;
					}
				}
			}
		} catch (Exception e)
		{
			// Any exception in the search becomes this generic PAFException without its cause,
			// including the one raised when a class has no entry in classNodeMap.
			throw new PAFException("Exception when generating xpath of xsl file.");
		}

		// The XPath always starts at /p:procedure, and each node of finalPath adds one step.
		StringBuilder builder = new StringBuilder(XMLSEP + NSPREFIX + PROCEDURE);
		// classIndex points at the object in classes that the current model node should stand for;
		// it moves forward only when a node is matched to that object.
		int classIndex = 1;
		for (int i = 0; i < finalPath.size(); i++)
		{
			ModelReader.ModelContent pathNode = finalPath.get(i);
			Class targetClass = pathNode.getClazz();
			Map<String, Set<Class>> attrClasses = pathNode.getAttributeQualifiedClasses();
			String xpath = NSPREFIX + finalPath.get(i).getXmlElementTag();
			String nameAttr = null;
			// The name predicate is left unclosed so an attribute predicate can be joined to it
			// with "and"; it is closed below when nothing is joined.
			if (classIndex == classes.size() - 1)
				nameAttr = "[@name='" + PAFImplUtil.getName((GraphNode)classes.get(classIndex)) + "'";
			Object target = classes.get(classIndex);
			// A node of another class, or of no class, can still stand for the object: each key of
			// its attribute-qualified map whose class set holds the object's class is called as a
			// method on the object, and its value becomes a predicate.
			if (targetClass == null || !targetClass.equals(target.getClass()))
			{
				if (attrClasses != null)
				{
					Set<String> keys = attrClasses.keySet();
					for (String key : keys)
					{
						Set<Class> values = attrClasses.get(key);
						for (Class clazz : values)
						{
							if (clazz.equals(target.getClass()))
							{
								// Drops the first three characters of the method name and
								// lower-cases the next one; for example, "getPhaseType" gives
								// "phaseType".
								String xpathAttr = key.substring(3);
								xpathAttr = String.valueOf(xpathAttr.charAt(0)).toLowerCase()
										+ xpathAttr.substring(1);
								String xpathAttrValue = getXPathAttribute(target, key);
								if (xpathAttrValue != null)
								{
									// With a name predicate, the step reads [@name='n' and
									// @attr='v']; without one, [@attr='v'].
									String xattr = "@" + xpathAttr + "='" + xpathAttrValue + "']";
									if (nameAttr != null)
										xattr = nameAttr + " and " + xattr;
									else
										xattr = "[" + xattr;
									xpath += xattr;
								}
								// The object counts as matched even when the method returned null
								// and no predicate was added.
								classIndex++;
							}
						}
					}
				}
			} else
			{
				// Direct class match: close the name predicate if this is the last object.
				if (nameAttr != null)
					xpath += nameAttr + "]";
				classIndex++;
			}
			builder.append(XMLSEP).append(xpath);
		}
		return builder.toString();
	}

	/**
	 * Instantiates, through its no-argument constructor, the class of the first model node whose
	 * XML tag equals tag. Matching nodes without a class are skipped, and null is returned when no
	 * node fits or instantiation fails.
	 */
	private Object getObjectForTag(String tag)
	{

		Graph<ModelReader.ModelContent> graph = m_model.getModelGraph();
		int vertices = graph.getNumberVertices();
		for (int i = 0; i < vertices; i++)
		{
			ModelReader.ModelContent node = graph.getNode(i);
			if (node.getXmlElementTag().equals(tag))
			{
				Class clazz = node.getClazz();
				if (clazz != null)
				{
					Object o = null;
					try
					{
						o = clazz.newInstance();
					} catch (IllegalAccessException iae)
					{
						return null;
					} catch (InstantiationException ie)
					{
						return null;
					}
					return o;
				}
			}
		}
		return null;
	}

	/**
	 * Appends a new, empty fraction to the list for xpath and returns it for filling. Repeated
	 * calls with one xpath pile up fractions in call order, and processXSLMap later decides how
	 * such a list is written.
	 */
	private HashMap<String, String> createXSLFraction(String xpath,
			HashMap<String, ArrayList<HashMap<String, String>>> xslMap)
	{

		HashMap<String, String> xslFraction = new HashMap<String, String>();

		ArrayList<HashMap<String, String>> xslFractionList = xslMap.get(xpath);

		if (xslFractionList == null)
		{
			xslFractionList = new ArrayList<HashMap<String, String>>();
			xslMap.put(xpath, xslFractionList);
		}
		xslFractionList.add(xslFraction);

		return xslFraction;
	}

	/**
	 * Turns the log into XSLT templates appended to buf. Update changes are grouped by XPath in
	 * one map and insert changes in another. Each change resolves its path against oob with
	 * PAFImplUtil.getClasses and gets its match pattern from getXPath.
	 */
	private void processLog(ProcedureImpl oob, ChangeTrackingLog log, StringBuilder buf) throws PAFException
	{
		List<InsertChange> insertChanges = log.getInsertChanges();
		List<UpdateChange> updateChanges = log.getUpdateChanges();

		String xpath;
		String template = null;
		String templateName = null;
		String dataTpl = "";
		String tpl = null;
		String text = null;

		HashMap<String, ArrayList<HashMap<String, String>>> xslMap = new HashMap<String, ArrayList<HashMap<String, String>>>();
		ArrayList<HashMap<String, String>> xslFractionList = null;
		HashMap<String, String> xslFraction = null;
		HashMap<String, ArrayList<HashMap<String, String>>> updXslMap = null;

		try
		{
			for (UpdateChange change : updateChanges)
			{
				String path = change.getPath();
				text = change.getText();

				// The last object is the changed node itself; it decides the PhaseImpl handling of
				// targetList below.
				List<Object> classes = PAFImplUtil.getClasses(oob, path, true);
				Object last_class = classes.get(classes.size() - 1);

				xpath = getXPath(classes);
				template = null;
				tpl = null;

				// A non-empty text replaces the whole node with that text as given, and no
				// attribute or name handling follows for this change.
				if (text != null && !text.equals(""))
				{
					xslFraction = createXSLFraction(xpath, xslMap);
					xslFraction.put(TEMPLATE_KEY, REPLACETEXTTPL);
					xslFraction.put(TEMPLATE_NAME, REPLACETEXTTPL_ID);
					xslFraction.put(DATA, text);
					continue;
				} else
				{
					Map<String, String> attrs = change.getAttributeMap();
					// Only when base attributes changed: a pre-copy-attrs template, whose DATA is
					// set once the loop below has built it.
					if (attrs.size() > 0)
					{
						template = CALLTPL;
						xslFraction = createXSLFraction(xpath, xslMap);
						xslFraction.put(TEMPLATE_KEY, template);
						xslFraction.put(TEMPLATE_NAME, CALLTPL_ID);
						xslFraction.put(MODE, PRECOPYATTRS);
					}
					dataTpl = "";
					for (String key : attrs.keySet())
					{
						tpl = REPLACEATTRTPL;
						// For a phase, targetList is left out of the pre-copy-attrs call; the
						// pre-copy-children block below passes it as "targets" instead.
						if (last_class instanceof PhaseImpl)
							if (key.equals("targetList"))
								continue;
						tpl = tpl.replace(ATTRNAME, key);
						tpl = tpl.replace(ATTRVALUE, replaceSpecialChar(attrs.get(key)));
						dataTpl = dataTpl + tpl;
					}

					// template was reset to null for this change, so it is non-null only if the
					// fraction above was created now, and DATA never lands in an earlier change's
					// fraction.
					if (template != null)
					{
						xslFraction.put(DATA, dataTpl);
					}

					// A name, description or custom attribute change gets a pre-copy-children
					// template. Its DATA repeats the base attribute calls and always sets both
					// displayName and description. For whichever the change leaves null, it uses
					// the node's current value (casting the node to ProcBasedDisplayableImpl), and
					// "" if that is null too.
					if (change.getDisplayName() != null || change.getDescription() != null
							|| change.getCustomAttributeMap().size() > 0)
					{
						xslFraction = createXSLFraction(xpath, xslMap);
						xslFraction.put(TEMPLATE_KEY, CALLTPL);
						xslFraction.put(TEMPLATE_NAME, CALLTPL_ID);
						xslFraction.put(MODE, PRECOPYCHILDREN);

						dataTpl = "";
						attrs = change.getAttributeMap();
						for (String key : attrs.keySet())
						{
							tpl = REPLACEATTRTPL;
							if (last_class instanceof PhaseImpl)
								if (key.equals("targetList"))
									tpl = tpl.replace(ATTRNAME, "targets");
								else
									tpl = tpl.replace(ATTRNAME, key);
							else
								tpl = tpl.replace(ATTRNAME, key);
							tpl = tpl.replace(ATTRVALUE, replaceSpecialChar(attrs.get(key)));
							dataTpl = dataTpl + tpl;
						}

						String displayName = change.getDisplayName();
						if (displayName == null)
						{
							ProcBasedDisplayableImpl displayable = (ProcBasedDisplayableImpl) classes.get(classes
									.size() - 1);
							displayName = displayable.getDisplayName().getString();
							if (displayName == null)
							{
								displayName = "";
							}
						}
						displayName = replaceSpecialChar(displayName);
						tpl = REPLACEFUNCTPL;
						tpl = tpl.replace(ATTRNAME, "displayName");
						tpl = tpl.replace(ATTRVALUE, displayName);
						dataTpl = dataTpl + tpl;

						String description = change.getDescription();
						if (description == null)
						{
							ProcBasedDisplayableImpl displayable = (ProcBasedDisplayableImpl) classes.get(classes
									.size() - 1);
							description = displayable.getDescription().getString();
							if (description == null)
							{
								description = "";
							}
						}
						description = replaceSpecialChar(description);
						tpl = REPLACEFUNCTPL;
						tpl = tpl.replace(ATTRNAME, "description");
						tpl = tpl.replace(ATTRVALUE, description);
						dataTpl = dataTpl + tpl;

						attrs = change.getCustomAttributeMap();
						for (String key : attrs.keySet())
						{
							try
							{
								// Each custom attribute becomes a customAttribute element selected
								// by its name; a failure for one key is logged and the other keys
								// still go in.
								tpl = REPLACEFUNCTPL2;
								tpl = tpl.replace(ATTRVALUE, replaceSpecialChar(attrs.get(key)));
								tpl = tpl.replace(ATTRTYPE, key);
								dataTpl = dataTpl + tpl;
							} catch (Exception e)
							{
								s_log
										.severe(
												"IGNORING the exception: Could not process the update changes of attribute = "
														+ key, e);
								continue;
							}
						}
						xslFraction.put(DATA, dataTpl);
					}
					// REMOVING & REPLACING CHANGES FOR DESCRIPTION & DISPLAY NAME
					if (change.getDisplayName() != null || change.getDescription() != null)
					{

						// removing displayName
						text = change.getDisplayName();
						if (text == null)
						{
							text = "";
						}
						text = replaceSpecialChar(text);
						// Empty templates on the element and its text drop the old content,
						// REPLACETEXTTPL2 at the element writes the escaped new text, and @nlsid
						// is removed. When only one of the two texts changed, the other is written
						// as "" here. Both fractions at the element path share one list, which
						// processConflictingXSLFractions writes one after the other.
						xslFraction = createXSLFraction(xpath + "/p:displayName/text()", xslMap);
						xslFraction.put(TEMPLATE_KEY, REMOVETPL);
						xslFraction.put(TEMPLATE_NAME, REMOVETPL_ID);

						xslFraction = createXSLFraction(xpath + "/p:displayName", xslMap);
						xslFraction.put(TEMPLATE_KEY, REMOVETPL);
						xslFraction.put(TEMPLATE_NAME, REMOVETPL_ID);

						// copying displayName
						xslFraction = createXSLFraction(xpath + "/p:displayName", xslMap);
						xslFraction.put(TEMPLATE_KEY, REPLACETEXTTPL2);
						xslFraction.put(TEMPLATE_NAME, REPLACETEXTTPL2_ID);
						xslFraction.put(DATA, text);

						xslFraction = createXSLFraction(xpath + "/p:displayName/@nlsid", xslMap);
						xslFraction.put(TEMPLATE_KEY, REMOVETPL);
						xslFraction.put(TEMPLATE_NAME, REMOVETPL_ID);
						xslFraction.put(DATA, text);

						// removing description
						text = change.getDescription();
						if (text == null)
						{
							text = "";
						}
						text = replaceSpecialChar(text);
						xslFraction = createXSLFraction(xpath + "/p:description/text()", xslMap);
						xslFraction.put(TEMPLATE_KEY, REMOVETPL);
						xslFraction.put(TEMPLATE_NAME, REMOVETPL_ID);

						xslFraction = createXSLFraction(xpath + "/p:description", xslMap);
						xslFraction.put(TEMPLATE_KEY, REMOVETPL);
						xslFraction.put(TEMPLATE_NAME, REMOVETPL_ID);

						// copying description
						xslFraction = createXSLFraction(xpath + "/p:description", xslMap);
						xslFraction.put(TEMPLATE_KEY, REPLACETEXTTPL2);
						xslFraction.put(TEMPLATE_NAME, REPLACETEXTTPL2_ID);
						xslFraction.put(DATA, text);

						xslFraction = createXSLFraction(xpath + "/p:description/@nlsid", xslMap);
						xslFraction.put(TEMPLATE_KEY, REMOVETPL);
						xslFraction.put(TEMPLATE_NAME, REMOVETPL_ID);
					}

					// REMOVING CHANGES FOR ATTRIBUTES
					attrs = change.getAttributeMap();
					// Each changed base attribute is also removed from the copy by an empty
					// template on @key.
					for (String key : attrs.keySet())
					{
						text = attrs.get(key);
						xslFraction = createXSLFraction(xpath + "/@" + key, xslMap);
						xslFraction.put(TEMPLATE_KEY, REMOVETPL);
						xslFraction.put(TEMPLATE_NAME, REMOVETPL_ID);
					}

					// REMOVING CHANGES FOR CUSTOM ATTRIBUTES
					attrs = change.getCustomAttributeMap();
					// Custom attributes follow the displayName pattern: drop the old element and
					// its text, then write the escaped value in pre-copy-children mode.
					for (String key : attrs.keySet())
					{
						text = replaceSpecialChar(attrs.get(key));
						xslFraction = createXSLFraction(xpath + "/p:customAttribute[@name='" + key + "']/text()",
								xslMap);
						xslFraction.put(TEMPLATE_KEY, REMOVETPL);
						xslFraction.put(TEMPLATE_NAME, REMOVETPL_ID);

						xslFraction = createXSLFraction(xpath + "/p:customAttribute[@name='" + key + "']", xslMap);
						xslFraction.put(TEMPLATE_KEY, REMOVETPL);
						xslFraction.put(TEMPLATE_NAME, REMOVETPL_ID);

						xslFraction = createXSLFraction(xpath + "/p:customAttribute[@name='" + key + "']", xslMap);
						xslFraction.put(TEMPLATE_KEY, REPLACETEXTTPL2);
						xslFraction.put(TEMPLATE_NAME, REPLACETEXTTPL2_ID);
						xslFraction.put(DATA, text);
					}

				}
			}

			// Update fractions are set aside so insert fractions collect in their own map; before
			// and after inserts at one XPath are then combined without update templates in the
			// same list.
			updXslMap = xslMap;
			xslMap = new HashMap<String, ArrayList<HashMap<String, String>>>();

			for (InsertChange change : insertChanges)
			{

				List<Object> classes = null, tmpClasses = null;

				String before = change.getBefore();
				String after = change.getAfter();
				String path = before;
				template = null;
				templateName = null;
				boolean beforePath = true;
				boolean emptyContainer = false;

				// An insert anchored on its preceding sibling (before) uses that path with
				// AFTERTPL; one with only a following sibling (after) uses BEFORETPL.
				if (before == null && after != null)
				{
					path = after;
					beforePath = false;
				} else if (before == null && after == null)
				{
					// With neither sibling, the insert goes into its container: the path is cut at
					// its first '|' and then to its parent, e.g. "a/b/c|a/b/d" becomes "a/b".
					emptyContainer = true;
					path = change.getPath();
					if (path.contains("|"))
					{
						path = path.substring(0, path.indexOf("|"));
					}
					path = path.substring(0, path.lastIndexOf("/"));
					template = CONTAINSTPL;
					templateName = CONTAINSTPL_ID;
				}

				text = change.getText();
				classes = PAFImplUtil.getClasses(oob, path, true);
				if (emptyContainer)
				{
					// The first token of the inserted text, split on '<' and space, is taken as
					// the element tag and turned into a sample object, so getXPath can walk down
					// to that element's model node.
					StringTokenizer tok = new StringTokenizer(text, "< ");
					String nodeType = tok.nextToken();
					Object o = getObjectForTag(nodeType);
					if (o == null)
					{
						try
						{
							// When no model class has that tag, the text after "executionMode" and
							// two more characters (such as =") is read. A value starting with
							// SERIAL's string picks RollingPhaseImpl, PARALLEL's picks
							// ParallelPhaseImpl, and anything else raises PAFException.
							String execModel = text
									.substring(text.indexOf("executionMode")
											+ "executionMode".length() + 2);
							if (execModel.startsWith(ExecutionMode.SERIAL.toString()))
							{
								o = RollingPhaseImpl.class.newInstance();
							} else if (execModel.startsWith(ExecutionMode.PARALLEL.toString()))
							{
								o = ParallelPhaseImpl.class.newInstance();
							} else
							{
								throw new PAFException(
										"Error when before and after both null, cannot find class corresponding to first element.");
							}
						} catch (InstantiationException e)
						{
							throw new PAFException(
									"Error when before and after both null, cannot find class corresponding to first element.");
						} catch (IllegalAccessException e)
						{
							throw new PAFException(
									"Error when before and after both null, cannot find class corresponding to first element.");
						}

					}
					List<Object> extended = new ArrayList<Object>();
					extended.addAll(classes);
					extended.add(o);
					classes = extended;
				}
				xpath = getXPath(classes);

				if (emptyContainer)
				{
					// The new element's own step is cut off, so the template matches its parent
					// element on the model path.
					xpath = xpath.substring(0, xpath.lastIndexOf("/"));
				} else
				{
					template = beforePath ? AFTERTPL : BEFORETPL;
					templateName = beforePath ? AFTERTPL_ID : BEFORETPL_ID;
				}

				// Each insert gets its own fraction with the unescaped text as DATA; several
				// inserts at one XPath share one list.
				xslFraction = createXSLFraction(xpath, xslMap);
				xslFraction.put(TEMPLATE_KEY, template);
				xslFraction.put(TEMPLATE_NAME, templateName);
				xslFraction.put(DATA, text);
			}

			// Templates are written only after both maps are complete, so all fractions sharing an
			// XPath are seen together.
			processXSLMap(buf, updXslMap, xslMap);

			s_log.info("\n\nXSLT = \n\n" + buf.toString() + "\n\n", new Object[0]);

		} catch (PAFException pafe)
		{
			throw pafe;
		}

	}

	/**
	 * Copies the CreateLike.xsl resource line by line, ending each line with "\n", and calls
	 * processLog just before appending the terminator line, so the generated templates sit inside
	 * the stylesheet.
	 */
	public String generateXSLT(ProcedureImpl oob, ChangeTrackingLog log) throws PAFException
	{
		URL url = getClass().getResource(XSLT);
		URLConnection conn = null;
		DataInputStream data = null;
		StringBuilder buf = new StringBuilder();

		try
		{
			conn = url.openConnection();
			conn.connect();
			data = new DataInputStream(new BufferedInputStream(conn.getInputStream()));
			String line = null;
			while ((line = data.readLine()) != null)
			{
				if (line.equals(TERMINATOR))
				{
					processLog(oob, log, buf);
				}
				buf.append(line + "\n");
			}
		} catch (IOException ie)
		{
			// A read error is only logged at fine level, and the text read so far is returned; a
			// PAFException from processLog is not caught here and propagates.
			s_log.fine("Cannot read XSLT conversion script into buffer.", ie);
		} finally
		{
			if (data != null)
			{
				try
				{
					data.close();
				} catch (IOException ce)
				{
					s_log.fine("Cannot close XSLT conversion script.", ce);
				}
			}
		}
		return buf.toString();
	}

	/**
	 * Set the changes on the given procedure based on the given changelog.
	 * 
	 * @param userProc
	 * @param log
	 */
	public void setChanges(ProcedureImpl userProc, ChangeTrackingLog log)
	{
		setChanges(userProc, log, false);
	}

	/**
	 * Marks the nodes named by the change log as new, replaced or modified.
	 * 
	 * @param userDP
	 * @param log
	 */
	private void setChanges(ProcedureImpl userDP, ChangeTrackingLog log, boolean ignoreTopLevelMatching)
	{
		// ignoreTopLevelMatching is passed on to PAFImplUtil.getClasses; convertOOB passes true
		// and the public overload passes false.
		List<InsertChange> inserts = log.getInsertChanges();
		List<UpdateChange> updates = log.getUpdateChanges();

		for (InsertChange insert : inserts)
		{
			String path = insert.getPath();
			// An insert path may hold several paths separated by '|'; each one is processed.
			String[] paths = path.split("\\|");
			for (String pathX : paths)
			{
				path = pathX;
				List<Object> classes = PAFImplUtil.getClasses(userDP, path, ignoreTopLevelMatching);
				GraphNode node = (GraphNode) classes.get(classes.size() - 1);
				if (node != null)
				{
					DepthFirstSearch dfs = new DepthFirstSearch();
					SetChangeVisitor scv = new SetChangeVisitor(SetChangeVisitor.ChangeType.NEW);
					// Marks the resolved node and everything the depth-first search reaches below
					// it as NEW; a path that resolves to null is only logged.
					dfs.run(node, scv);
				}
				else if (s_log.isFinestEnabled())
				{
					s_log.finest("Node for insert path " + path + " not found.");
				}
			}
		}

		for (UpdateChange update : updates)
		{
			String path = update.getPath();
			List<Object> classes = PAFImplUtil.getClasses(userDP, path, ignoreTopLevelMatching);
			
			// The last resolved object must implement Changeable; text, base attributes, custom
			// attributes, description and display name are flagged separately.
			Changeable node = (Changeable) classes.get(classes.size() - 1);
			if (node != null)
			{
				if (update.getText() != null && !update.getText().equals(""))
				{
					node.setReplaced(true);
				}

				Map<String, String> attrs = update.getAttributeMap();
				if (attrs != null)
				{
					for (String attrName : attrs.keySet())
					{
						node.setModified(attrName, UpdateChange.AttributeType.BASE);
					}
					// Custom attributes are read only when the base attribute map is non-null.
					attrs = update.getCustomAttributeMap();
					for (String attrName : attrs.keySet())
					{
						node.setModified(attrName, UpdateChange.AttributeType.CUSTOM);
					}
				}

				if (update.getDescription() != null)
				{
					node.setDescriptionChanged(true);
				}

				if (update.getDisplayName() != null)
				{
					node.setDisplayNameChanged(true);
				}

			}
			else
			{
				if (s_log.isFinestEnabled())
				{
					s_log.finest("Node for update path " + path + " not found.");
				}
			}
		}
	}

	/**
	 * True when both are null, both are the same object, or obj1.equals(obj2); a single null side
	 * gives false.
	 */
	private boolean hasSameValue(Object obj1, Object obj2)
	{
		if (obj1 != null && obj2 != null)
		{
			if (obj1 == obj2 || obj1.equals(obj2))
			{
				return true;
			}
			return false;
		} else
		{
			if (obj1 == obj2)
				return true;
		}
		return false;
	}

	/**
	 * Regenerates the change metadata of a user procedure that is based on an Oracle procedure, by
	 * marking its customizations relative to the base procedure.
	 *
	 * @param userDP ProcedureImpl
	 */
	public void regenerateMetadataForDelta(ProcedureImpl userDP)
	{
		// Each early return leaves userDP untouched and only logs the reason.
		if (userDP == null)
		{
			s_log
					.info("Cannot regenerate metadata for delta calculation as the specified procedure is null.",
							new Object[0]);
			return;
		}
		if (userDP.isOracle())
		{
			s_log
					.info("Cannot regenerate metadata for delta calculation as the specified procedure is an Oracle procedure",
							new Object[0]);
			return;
		}

		ProcedureImpl oobDP = userDP.getBaseProcedure();
		if (oobDP == null)
		{
			s_log
					.info("Cannot regenerate metadata for delta calculation as the specified procedure does not have an Oracle procedure as its base procedure.",
							new Object[0]);
			return;
		}

		// At procedure level, every attribute except guid and pafVersion, and every custom
		// attribute with a non-null value, is marked modified without comparing to the base;
		// description and display name are always flagged.
		Iterator itr = userDP.getAttributeNames();
		while (itr.hasNext())
		{
			String attr = (String) itr.next();
			if ("guid".equals(attr) || "pafVersion".equals(attr))
			{
				continue;
			}
			userDP.setModified(attr, UpdateChange.AttributeType.BASE);
		}

		// Set the custom attributes of user DP as customized
		for (String cAttr : userDP.getCustomAttributeNames())
		{
			if (cAttr != null && userDP.getCustomAttributeValue(cAttr) != null)
			{
				userDP.setModified(cAttr, UpdateChange.AttributeType.CUSTOM);
			}
		}
		userDP.setDescriptionChanged(true);
		userDP.setDisplayNameChanged(true);

		List<Step> steps = userDP.getSteps();
		List<Step> oobSteps = oobDP.getSteps();
		Map<String, Step> oobStepMap = new HashMap<String, Step>();
		for (Step oobStep : oobSteps)
		{
			// Base steps are keyed by name, so with duplicate names the later step wins; user
			// steps whose name is absent are marked new and not compared.
			oobStepMap.put(oobStep.getName(), oobStep);
		}
		for (Step step : steps)
		{
			if (!oobStepMap.containsKey(step.getName()))
			{
				((StepImpl) step).setNew(true);
				continue; // No need to process further for the new step as the step is not from
				// oracle DP
			}
			StepImpl stp = (StepImpl) step;
			StepImpl oobStp = (StepImpl) oobStepMap.get(step.getName());

			Object attrVal = null;
			Object oobAttrVal = null;
			boolean hasModified = true;

			// Step attributes other than name are marked only where hasSameValue finds them
			// different from the base step's.
			itr = stp.getAttributeNames();
			while (itr.hasNext())
			{
				String attr = (String) itr.next();
				if ("name".equals(attr))
				{
					continue;
				}
				
				oobAttrVal = oobStp.getAttributeValue(attr);
				attrVal = stp.getAttributeValue(attr);

				if (hasSameValue(attrVal, oobAttrVal))
				{
					continue;
				}
				stp.setModified(attr, UpdateChange.AttributeType.BASE);
			}

			// Mark the custom attributes that differ from the oob step as customized
			for (String cAttr : stp.getCustomAttributeNames())
			{
				// Custom attribute values are looked up through getAttributeValue on both steps
				// and marked CUSTOM where they differ.
				oobAttrVal = oobStp.getAttributeValue(cAttr);
				attrVal = stp.getAttributeValue(cAttr);

				if (hasSameValue(attrVal, oobAttrVal))
				{
					continue;
				}
				stp.setModified(cAttr, UpdateChange.AttributeType.CUSTOM);
			}

			// Check Description

			oobAttrVal = oobStp.getDescription().getDefaultString();
			// Equal default strings still count as a change when the IDs differ; for example, the
			// same text with another ID sets the flag, and different text sets it whatever the
			// IDs.
			attrVal = stp.getDescription().getDefaultString();

			if (hasSameValue(attrVal, oobAttrVal))
			{
				oobAttrVal = oobStp.getDescription().getID();
				attrVal = stp.getDescription().getID();
				if (!hasSameValue(attrVal, oobAttrVal))
				{
					stp.setDescriptionChanged(true);
				}
			} else
			{
				stp.setDescriptionChanged(true);
			}

			// Check DisplayName

			oobAttrVal = oobStp.getDisplayName().getDefaultString();
			// The same two-stage check is applied to the display name.
			attrVal = stp.getDisplayName().getDefaultString();

			if (hasSameValue(attrVal, oobAttrVal))
			{
				oobAttrVal = oobStp.getDisplayName().getID();
				attrVal = stp.getDisplayName().getID();
				if (!hasSameValue(attrVal, oobAttrVal))
				{
					stp.setDisplayNameChanged(true);
				}
			} else
			{
				stp.setDisplayNameChanged(true);
			}
		}

		List<TargetListDef> tgtList = userDP.getTargetListDefs();
		List<TargetListDef> oobTgtLists = oobDP.getTargetListDefs();
		Map<String, TargetListDef> oobTgtListMap = new HashMap<String, TargetListDef>();
		for (TargetListDef oobTgtList : oobTgtLists)
		{
			oobTgtListMap.put(oobTgtList.getName(), oobTgtList);
		}
		for (TargetListDef tgtDef : tgtList)
		{
			// User lists absent from the base are marked new; a matched list is removed from the
			// map, so afterwards it holds only base lists missing from the user procedure.
			if (!oobTgtListMap.containsKey(tgtDef.getName()))
			{
				((TargetListDefImpl) tgtDef).setNew(true);
				continue;
			}
			oobTgtListMap.remove(tgtDef.getName());
			TargetListDefImpl tgtLst = (TargetListDefImpl) tgtDef;
			
			// A matched list has all attributes except name, all custom attributes and both texts
			// flagged, without comparing values.
			itr = tgtLst.getAttributeNames();
			while (itr.hasNext())
			{
				String attr = (String) itr.next();
				if ("name".equals(attr))
				{
					continue;
				}
				tgtLst.setModified(attr, UpdateChange.AttributeType.BASE);
			}

			// Mark all custom attributes as customized
			for (String cAttr : tgtLst.getCustomAttributeNames())
			{
				tgtLst.setModified(cAttr, UpdateChange.AttributeType.CUSTOM);
			}

			tgtLst.setDescriptionChanged(true);
			tgtLst.setDisplayNameChanged(true);
		}
		// Each remaining base list is copied with TargetListDefImpl's copy constructor, attached
		// to userDP and added to it; the iterator's remove empties the map along the way.
		Iterator<String> itr1 = oobTgtListMap.keySet().iterator();
		while (itr1.hasNext())
		{
			// Add the oob target lists missing from the user procedure
			TargetListDef oTLDef = oobTgtListMap.get(itr1.next());
			itr1.remove();
			TargetListDefImpl uTLDef = new TargetListDefImpl((TargetListDefImpl) oTLDef);
			uTLDef.setParentGraphNode(userDP);
			userDP.addTargetListDef(uTLDef);
		}
		List<VariableDef> varList = userDP.getVariableDefs();
		List<VariableDef> oobVarList = oobDP.getVariableDefs();
		Map<String, VariableDef> oobVarDefMap = new HashMap<String, VariableDef>();

		for (VariableDef oobVarDef : oobVarList)
		{
			oobVarDefMap.put(oobVarDef.getName(), oobVarDef);
		}
		// Every user variable is marked replaced and then flagged like a target list: new when its
		// name is absent from the base, otherwise all attributes except name, all custom
		// attributes and both texts. Base variables missing from the user procedure are not added.
		for (VariableDef varDef : varList)
		{
			((VariableDefImpl) varDef).setReplaced(true);

			if (!oobVarDefMap.containsKey(varDef.getName()))
			{
				((VariableDefImpl) varDef).setNew(true);
				continue;
			}
			VariableDefImpl varDefn = (VariableDefImpl) varDef;
			
			itr = varDefn.getAttributeNames();
			while (itr.hasNext())
			{
				String attr = (String) itr.next();
				if ("name".equals(attr))
				{
					continue;
				}
				varDefn.setModified(attr, UpdateChange.AttributeType.BASE);
			}

			// Mark all custom attributes as customized
			for (String cAttr : varDefn.getCustomAttributeNames())
			{
				varDefn.setModified(cAttr, UpdateChange.AttributeType.CUSTOM);
			}

			varDefn.setDescriptionChanged(true);
			varDefn.setDisplayNameChanged(true);
		}

	}

	/**
	 * Converts an Oracle procedure into a customizable "user" version, using the change log embedded
	 * in the procedure.
	 * 
	 * @param oob
	 * @return
	 * @throws PAFException
	 */
	public ProcedureImpl convertOOB(ProcedureImpl oob) throws PAFException
	{
		// Uses the change log stored in oob itself.
		return convertOOB(oob, oob.getChangeLog());
	}

	/**
	 * Converts an Oracle procedure into a customizable "user" version, using the given change log.
	 * 
	 * @param oob
	 * @param log
	 * @return
	 * @throws PAFException
	 */
	public ProcedureImpl convertOOB(ProcedureImpl oob, ChangeTrackingLog log) throws PAFException
	{
		// Steps in order: marshal oob to XML bytes, build the stylesheet from log, parse the XML,
		// transform it, unmarshal the result, then flag changes on it.
		ProcedureImpl convertedProc = null;
		try
		{

			ByteArrayOutputStream oobOut = new ByteArrayOutputStream();
			JaxbAdapter.instance().marshall(oob, oobOut);
			InputStream oobIn = new ByteArrayInputStream(oobOut.toByteArray());

			String xsltText = generateXSLT(oob, log);
			StringReader xslt = new StringReader(xsltText);

			DOMParser parser = new DOMParser();
			// Keeps whitespace text nodes in the parsed document.
			parser.setPreserveWhitespace(true);
			parser.parse(oobIn);
			XMLDocument xmldoc = parser.getDocument();

			if (s_log.isFineEnabled())
			{
				s_log.fine("Input xml:\n");
				s_log.fine(new String(oobOut.toByteArray()));
				s_log.fine("XSLT:\n");
				s_log.fine(xsltText);
			}
			XSLProcessor processor = new XSLProcessor();
			XSLStylesheet xsl = processor.newXSLStylesheet(xslt);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			processor.processXSL(xsl, xmldoc, out);

			// The XSLT output is decoded as UTF-8 and re-encoded the same way below.
			String output = new String(out.toByteArray(), "UTF-8");
			// Collapse doubled braces "{{" and "}}" back into single ones.
			output = output.replaceAll("\\{\\{", "{");
			output = output.replaceAll("\\}\\}", "}");
			if (s_log.isFineEnabled())
			{
				s_log.fine("Output after transformation:\n");
				s_log.fine(output);
			}

			// The result is marked non-Oracle, and its nodes are flagged from the same log with
			// ignoreTopLevelMatching set to true.
			InputStream convertedInput = new ByteArrayInputStream(output.getBytes("UTF-8"));
			convertedProc = JaxbAdapter.instance().unmarshall(convertedInput);
			convertedProc.setOracle(false);
			setChanges(convertedProc, log, true);

			return convertedProc;

		} catch(PAFException pafe)
		{
			// A PAFException is logged at severe and rethrown unchanged; I/O, JAXB, SAX and XSL
			// errors are logged at fine and wrapped in a PAFException that keeps the cause.
			s_log.severe("Error generating xsl based on DeltaData", pafe);
			throw pafe;
		} catch (IOException ie)
		{
			s_log.fine("Error reading document", ie);
			throw new PAFException(ie.getMessage(), ie);
		} catch (JAXBException je)
		{
			s_log.fine("Error unmarshalling oob procedure", je);
			throw new PAFException(je.getMessage(), je);
		} catch (SAXException se)
		{
			s_log.fine("Error parsing xml document", se);
			throw new PAFException(se.getMessage(), se);
		} catch (XSLException xe)
		{
			s_log.fine("Error transforming oob xml when adding customizations", xe);
			throw new PAFException(xe.getMessage(), xe);
		}
	}

	private void processXSLFraction(StringBuilder buf, String xslFractionKey,
			HashMap<String, String> xslFraction)
	{

		// Replaces MATCH with the fraction's XPath first, then each placeholder key with its value
		// in HashMap order, skipping TEMPLATE_KEY and TEMPLATE_NAME; values go in as stored, with
		// no further escaping.
		String template = xslFraction.get(TEMPLATE_KEY);
		template = template.replace(MATCH, xslFractionKey);
		for (String key : xslFraction.keySet())
		{
			if (!(TEMPLATE_KEY.equals(key) || TEMPLATE_NAME.equals(key)))
			{
				template = template.replace(key, xslFraction.get(key));
			}
		}
		buf.append(template);
	}

	/**
	 * Fractions other than BEFORETPL and AFTERTPL are written at once, in list order; before and
	 * after fractions are held back, and if several of one kind exist, the last one wins.
	 */
	private void processConflictingXSLFractions(StringBuilder buf, String xslFractionKey,
			ArrayList<HashMap<String, String>> xslFractionList)
	{

		HashMap<String, String> beforeTplFraction = null;
		HashMap<String, String> afterTplFraction = null;

		for (HashMap<String, String> xslFraction : xslFractionList)
		{
			s_log.info("IN processConflictingXSLFractions: \n\txpath=" + xslFractionKey
					+ "\n\t\txslFractionTemplate=" + xslFraction.get(TEMPLATE_NAME), null);
			if (BEFORETPL.equals(xslFraction.get(TEMPLATE_KEY)))
			{
				beforeTplFraction = xslFraction;
			} else if (AFTERTPL.equals(xslFraction.get(TEMPLATE_KEY)))
			{
				afterTplFraction = xslFraction;
			} else
			{
				processXSLFraction(buf, xslFractionKey, xslFraction);
			}
		}

		if (beforeTplFraction == null && afterTplFraction == null)
		{
			return;
		} else if (beforeTplFraction != null && afterTplFraction != null)
		{
			// Two templates with the same match would clash in XSLT, so a before and an after
			// insert are folded into one: the before fraction's DATA goes ahead of the copied
			// element and the after fraction's DATA behind it.
			HashMap<String, String> combinedTplFraction = new HashMap<String, String>();
			combinedTplFraction.put(TEMPLATE_KEY, COMBINEDTPL);
			combinedTplFraction.put(PREDATA, beforeTplFraction.get(DATA));
			combinedTplFraction.put(POSTDATA, afterTplFraction.get(DATA));
			processXSLFraction(buf, xslFractionKey, combinedTplFraction);
		} else if (beforeTplFraction != null)
		{
			processXSLFraction(buf, xslFractionKey, beforeTplFraction);
		} else
		{
			processXSLFraction(buf, xslFractionKey, afterTplFraction);
		}
	}

	/**
	 * Writes every update template before any insert template; within each map, XPaths come in
	 * HashMap iteration order. A list with one fraction is written directly, and longer lists go
	 * through processConflictingXSLFractions.
	 */
	private void processXSLMap(StringBuilder buf,
			HashMap<String, ArrayList<HashMap<String, String>>> updXslMap,
			HashMap<String, ArrayList<HashMap<String, String>>> xslMap)
	{
		ArrayList<HashMap<String, String>> xslFractionList = null;

		for (String xslFractionKey : updXslMap.keySet())
		{
			xslFractionList = updXslMap.get(xslFractionKey);
			if (xslFractionList.size() == 1)
			{
				processXSLFraction(buf, xslFractionKey, xslFractionList.get(0));
				continue;
			}
			processConflictingXSLFractions(buf, xslFractionKey, xslFractionList);
		}

		for (String xslFractionKey : xslMap.keySet())
		{

			xslFractionList = xslMap.get(xslFractionKey);
			if (xslFractionList.size() == 1)
			{
				processXSLFraction(buf, xslFractionKey, xslFractionList.get(0));
				continue;
			}

			processConflictingXSLFractions(buf, xslFractionKey, xslFractionList);
		}
	}

	/**
	 * Escapes the special characters &amp; and &lt;.
	 * 
	 * @param input
	 *            String
	 * @return String
	 */
	private String replaceSpecialChar(String input)
	{
		// The ampersand is escaped first, so the "&lt;" written next is not escaped again; a null
		// input throws NullPointerException.
		if (input.contains("&"))
		{
			input = input.replace("&", "&amp;");
		}
		if (input.contains("<"))
		{
			input = input.replace("<", "&lt;");
		}
		return input;
	}

}
