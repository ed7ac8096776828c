/*
 * Builds, from the PAF XML schema, a directed graph of the places where each element can appear
 * under a parent type, then precomputes shortest paths between every pair of its nodes. buildModel
 * loads the schema and adds the "procedure" root. graphWalk then recursively adds one ModelContent
 * node per element tag, parent tag and parent type, with an edge from its parent, and matches each
 * node to a JAXB class or, for weak-typed elements, to classes chosen by an attribute. Nodes are
 * next indexed by class in m_classNode, and executeBellmanFord runs once from every vertex to fill
 * the distance and edge tables. The singleton is created when the class loads, but its tables stay
 * empty or null until buildModel has run.
 */
package oracle.sysman.emdrep.jobs.procedure.model;

import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.Edge;
import oracle.sysman.emdrep.jobs.framework.graph.Graph;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.PAFResolver;
import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XMLSchemaNode;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.schema.XSDComplexType;
import oracle.xml.parser.schema.XSDElement;
import oracle.xml.parser.schema.XSDNode;

import org.xml.sax.InputSource;

public class ModelReader {

  private static final Logger s_log = Logger.getLogger(ModelReader.class);
  
  private static final String PROCEDURE = "procedure";
  
  private static final String PAF_NS = "http://www.oracle.com/paf/provisioningAdvisorXML/11.2";
  
  private static final int ROOT_IDX = 0; // the root "procedure" node is the first node added to the graph
  
  private static final PAFResolver.PafXSD s_pafXSD = new PAFResolver.PafXSD();
  
  /**
   * One graph node: an element tag as it appears under a given parent tag and parent type, with
   * its XML type and matched JAXB class. Identity comes only from toString, that is the element
   * tag, parent tag and parent type, so the same tag reached again under the same parent key is
   * the same node even though type and class are never compared.
   */
  public static class ModelContent {
    
    private Class m_clazz;
    private String m_xmlElementTag; // the tag name for which the content is
    private String m_xmlParentTag; // the parent tag name 
    private String m_type;
    private String m_parentType;
    
    private List<String> m_attributeQualifiers; // the tag to use for checking attribute qualifying to the class
    /**
     * Stays null unless addWeakTypeAttributes ran for this node; keys are attribute names.
     */
    private Map<String, Set<Class>> m_qualifiedClazz; // classes qualified by attribute
    
    /**
     * Used for child elements; only this constructor allocates the qualifier list, so
     * addAttributeQualifier must only be called on contents built here.
     */
    public ModelContent(String parentType, String xmlParentTag) {
      this.m_parentType = parentType;
      this.m_xmlParentTag = xmlParentTag;
      
      this.m_attributeQualifiers = new ArrayList<String>();
    }
    
    /**
     * Used for the root; parent tag and parent type stay null, which gives the key
     * "procedure|null|null".
     */
    public ModelContent(Class clazz, String xmlElementTag) {
      this.m_clazz = clazz;
      this.m_xmlElementTag = xmlElementTag;
    }
    
    public Class getClazz() {
      return m_clazz;
    }
    
    public void setType(String type) {
      this.m_type = type;
    }
    
    public String getType() {
      return m_type;
    }
    
    public String getXmlElementTag() {
      return m_xmlElementTag;
    }
    
    public List<String> getAttributeQualifier() {
      return m_attributeQualifiers;
    }
    
    public Map<String, Set<Class>> getAttributeQualifiedClasses() {
      return m_qualifiedClazz;
    }
    
    public void setClazz(Class clazz) {
      m_clazz = clazz;
    }
    
    public void setXmlElementTag(String xmlElementTag) {
      m_xmlElementTag = xmlElementTag;
    }
    
    public void addAttributeQualifier(String attributeQualifier) {
      this.m_attributeQualifiers.add(attributeQualifier);
    }
    
    public void setAttributeQualifiedClasses(Map<String, Set<Class>> qualifiedClazz) {
      this.m_qualifiedClazz = qualifiedClazz;
    }
    
    public String getParentType() {
      return m_parentType;
    }
    
    @Override
    public String toString() {
      // This "tag|parentTag|parentType" string is what hashCode and equals rely on, so changing
      // its format changes node identity both in the graph and in the m_classNode sets.
      return m_xmlElementTag+"|"+m_xmlParentTag+"|"+m_parentType;
    }
    
    public int hashCode() {
      return toString().hashCode();
    }
    
    @Override
    public boolean equals(Object other) {
      // Compares the hashes of the two key strings; the argument must be a ModelContent because it
      // is cast without a check.
      return (((ModelContent)other).hashCode() == hashCode());
    }
    
  }
    
  /**
   * Maps each JAXB class to every graph node that can produce it; filled at the end of buildModel
   * from nodes that have a class or attribute-qualified classes.
   */
  private Map<Class, Set<ModelContent>> m_classNode;
  
  private Graph<ModelContent> m_graph;
  
  /**
   * Schema type definitions keyed by type name; set in buildModel and read by graphWalk to expand
   * complex types.
   */
  private Hashtable m_xmlTypesTable;
  
  // util map which contains the entry of all subclasses generated out of the top level JAXB classes
  private Map<String, Class> m_registry; 
  // util map which contains the entry of all weak typed JAXB classes generated out of the top level JAXB classes
  private Map<String, String> m_weakTypedRegistry;
  
  private GraphNode m_root;
  
  /**
   * Indexed [source][target] by graph vertex index; row i is the Bellman-Ford result from vertex
   * i, and unreachable targets keep Double.MAX_VALUE.
   */
  private double [][] m_shortestDistances;
  /**
   * Same indexing; entry [s][t] is the last edge on the shortest path from s to t, so a path is
   * rebuilt by following edges back toward s; entries stay null for targets never reached.
   */
  private Edge[][] m_shortestPaths;
  
  private static ModelReader s_instance;
  
  static {
    s_instance = new ModelReader();
  }
  
  private ModelReader() {
    init();
  }
  
  /**
   * Returns the singleton built in the static block; buildModel must run before the model getters
   * return any data.
   */
  public static ModelReader instance() {
    return s_instance;
  }
  
  private void init() {
    m_classNode = new HashMap<Class, Set<ModelContent>>();
    m_graph = new Graph<ModelContent>(true);
    
    m_weakTypedRegistry = JaxbAdapter.instance().getWeakTypedJaxbMapping();
    m_registry = JaxbAdapter.instance().getJaxbMapping();
  }
  
  public Map<Class, Set<ModelContent>> getClassNodeMap() {
    return m_classNode;
  }
  
  /**
   * The table is allocated in buildModel, so this throws before then; source is a vertex index,
   * with the root at ROOT_IDX.
   */
  public double[] getShortestDistances(int source) {
    return m_shortestDistances[source];
  }  
  
  public Edge[] getShortestPaths(int source) {
    return m_shortestPaths[source];
  }
  
  public GraphNode getModelRoot() {
    return m_root;
  }
    
  /**
   * Adds node to the set for clazz, creating the set on first use; repeats collapse through
   * ModelContent.equals.
   */
  private void processClassListMap(Class clazz, ModelContent node) {
    Set<ModelContent> classNodes = m_classNode.get(clazz);
    if (classNodes == null) {
      classNodes = new HashSet<ModelContent>();
      m_classNode.put(clazz, classNodes);
    }
    classNodes.add(node);
  }
  
  public void buildModel() throws Exception {
    
    String xsd = s_pafXSD.getXSDPath();
    
    XSDBuilder builder = new XSDBuilder();
    XMLSchema schemadoc;

    // When the resolver reports no error for the path, the schema text comes from it; otherwise
    // the same path is looked up as a class path resource relative to this class.
    if(!s_pafXSD.hasError(xsd))
    {
      String schema = s_pafXSD.getPAFSchema(xsd);
      
      InputSource source = new InputSource(new StringReader(schema));
      schemadoc = builder.build(source);
    }
    else
    {// fall back to the schema as a class path resource
      Object resource = getClass().getResource(xsd);
      URL url = (URL)resource;

      schemadoc = builder.build(url);   
    }

    // Only the schema of the PAF target namespace is used, and the type referenced by its
    // "procedure" element is where the walk starts.
    XMLSchemaNode schemaNode = schemadoc.getSchemaByTargetNS(PAF_NS);
    
    XSDElement topElement = schemaNode.getElement(PROCEDURE);
    
    String topElementType = topElement.getRefLocalname();
    
    // get the Type Definition Table
    m_xmlTypesTable = schemaNode.getTypeDefinitionTable();
    
    // The root is added first so that it gets index ROOT_IDX; that holds only when the graph is
    // empty, and nothing here clears it.
    ModelContent rootContent = new ModelContent(ProcedureImpl.class, PROCEDURE);
    rootContent.setType("ProcedureType");
    
    m_graph.addNode(rootContent);
    
    graphWalk(topElementType, PROCEDURE, ROOT_IDX); //procedure is the top tag

    if (s_log.isFinestEnabled()) {
      s_log.finest(m_graph.toString());
    }
    
    m_root = m_graph.getGraphNode(rootContent);
    
    List<ModelContent> nodes = new ArrayList<ModelContent>();
    
    // Vertex indices run from 0 to getNumberVertices()-1 and are the same indices used by the
    // edges and by the result tables.
    for (int i=0; i<m_graph.getNumberVertices(); i++) {
      ModelContent node = m_graph.getNode(i);
      if (s_log.isFinestEnabled()) {
        s_log.finest(node.toString());
      }
      
      // collect the nodes that have a class or attribute dependent classes
      if (node.getClazz() != null || node.getAttributeQualifiedClasses() != null) {
        nodes.add(node);
      } 
    }    
  
    // A node with attribute-qualified classes is indexed only under those classes, even if it also
    // has its own class; the else branch always has a non-null class because of the filter above.
    for (ModelContent node: nodes) {
      Map<String, Set<Class>> qualifiedClasses = node.getAttributeQualifiedClasses();
      if (qualifiedClasses != null) {
        for (Set<Class> classes: qualifiedClasses.values()) {
          for (Class clazz: classes) { 
            processClassListMap(clazz, node);
          }
        }
      } else {
        processClassListMap(node.getClazz(), node);
      }
    } 

    int vtx = m_graph.getNumberVertices();
    m_shortestDistances = new double[vtx][];
    m_shortestPaths = new Edge[vtx][];
    
    long time1 = System.currentTimeMillis();
    
    // All-pairs shortest paths come from one single-source run per vertex, each costing
    // O(V·(V+E)), so the whole loop is O(V²·(V+E)).
    for (int i=0; i<vtx; i++) {
      BellmanFordResult result = executeBellmanFord(m_graph, i);
      m_shortestDistances[i] = result.getWeight();
      m_shortestPaths[i] = result.getShortestEdges();
    }
    
    long time2 = System.currentTimeMillis() - time1;
    
    double seconds = (double)time2 / 1000;
    
    if (s_log.isFinestEnabled()) {
      s_log.finest("Number of seconds elapsed = " +seconds);
    }
      
  }
  
  /**
   * Bellman-Ford from source over the adjacency lists: each distance starts at Double.MAX_VALUE
   * except the source at 0, then all edges are relaxed V times. Only vertices already reached (the
   * source, or one with a recorded incoming edge) relax their edges, so MAX_VALUE is never added
   * to. Returns the distances and, for each target, the edge that last improved it.
   */
  public BellmanFordResult executeBellmanFord(Graph graph, int source) {
    int vtx = graph.getNumberVertices();
    double[] weights = new double[vtx];
    Edge[] shortestEdges = new Edge[vtx];
    
    weights[source] = 0;

    for (int i=0; i<vtx; i++) {
      if (i != source) {
        weights[i] = Double.MAX_VALUE;
      }
    }
      
    for (int i=0; i<vtx; i++) {
      for (int v=0; v<vtx; v++) {
        // Example: with edges 0→1 and 1→2 and source 0, the first pass sets vertex 1 from 0, and
        // since v=1 comes after v=0 it then sets vertex 2 from 1, giving w(0→1) and w(0→1)+w(1→2).
        if (v == source || shortestEdges[v] != null) {
          LinkedList<Edge> adjacentEdges = graph.getAdjacencyList(v);
          for (Edge e: adjacentEdges) {
            // The strict comparison keeps the first edge found among paths of equal cost.
            if (weights[e.getEnd()] > weights[v]+e.getWeight()) {
              weights[e.getEnd()] = weights[v]+e.getWeight();
              shortestEdges[e.getEnd()] = e;          
            }
          }
        }
      }
    }
    
    BellmanFordResult result = new BellmanFordResult(weights, shortestEdges);
    return result;
  }
  
  /**
   * Marks content as weak-typed: records the attribute, collects each registry key of the form
   * "classname|attr=value", and groups those classes by attr. Example: keys "C|kind=a" and
   * "C|kind=b" give {kind: {class for a, class for b}}. A key with no "=" after the bar puts its
   * whole tail in as the group name.
   */
  private void addWeakTypeAttributes(ModelContent content, String classname, String attribute) {
    content.addAttributeQualifier(attribute);
    List<String> keys = new ArrayList<String>();
    for (String key: m_registry.keySet()) {
      // Matches registry keys of the form "<classname>|attr=value"; the separator must follow
      // classname directly.
      if (key.startsWith(classname + "|") && key.indexOf("|") != -1) {
        keys.add(key);
      }
    }
    
    
    Map<String, Set<Class>> qualifiedClasses = new HashMap<String, Set<Class>> ();
    for (String key: keys) {
      Class clazz = m_registry.get(key);
      // split takes a regular expression, so the bar is escaped.
      String[] tokens = key.split("\\|");
      String[] tokens2 = tokens[1].split("=");
      Set<Class> classes = qualifiedClasses.get(tokens2[0]);
      if (classes == null) {
        classes = new HashSet<Class>();
      }
      classes.add(clazz);
      qualifiedClasses.put(tokens2[0], classes);
    } 
    
    content.setAttributeQualifiedClasses(qualifiedClasses);
  }
  
  /**
   * Depth-first expansion of parentType: each child element with a referenced type becomes a node
   * keyed by tag and parent, gets its classes matched, is linked from parentIndex, and is walked
   * further only when it is new. Revisits only add an edge, so recursive schema types end instead
   * of looping. Types missing from the table, or not complex, are leaves.
   */
  private void graphWalk(String parentType, String parentTag, int parentIndex) {
    
    Object xmlType = m_xmlTypesTable.get(parentType);
    
    if (xmlType != null) { 
      if (xmlType instanceof XSDComplexType) {
        if (s_log.isFinestEnabled()) {
          s_log.finest("Element type = "+parentType);
        }
              
        XSDComplexType complexType = (XSDComplexType)xmlType;
        
        XSDNode[] elements = complexType.getChildElements();
        if (elements != null) {
          for (XSDNode element: elements) {
            
            ModelContent content = new ModelContent(parentType, parentTag);
            
            String type = element.getRefLocalname();
            String name = element.getName();
            
            // Child elements without a referenced type name get no node.
            if (type != null) {
              content.setType(type);
              content.setXmlElementTag(name);
              // Two JAXB names are tried in order: the top-level class for the element's type,
              // then a class nested in the parent type's class and named after the capitalised
              // tag. Example: parent type "ProcedureType", tag "step" and type "StepType" give
              // ...jaxb.StepTypeImpl and ...jaxb.ProcedureTypeImpl$StepImpl.
              String className1 = "oracle.sysman.emdrep.jobs.procedure.xml.jaxb." + type + "Impl";
              String className2 = "oracle.sysman.emdrep.jobs.procedure.xml.jaxb." + parentType 
              + "Impl$" + String.valueOf(name.charAt(0)).toUpperCase() + name.substring(1) + "Impl";
  
              String attribute = null;
              
              // The weak-typed match and the class match below are independent, so a node can get
              // both a class and attribute-qualified classes.
              if (m_weakTypedRegistry.containsKey(className1)) {
                attribute = m_weakTypedRegistry.get(className1);
                addWeakTypeAttributes(content, className1, attribute);                   
              } else if (m_weakTypedRegistry.containsKey(className2)) {
                attribute = m_weakTypedRegistry.get(className2);
                addWeakTypeAttributes(content, className2, attribute);
              }
  
              
              Class registeredClass = null;
              
              if (m_registry.containsKey(className1)) {
                registeredClass = m_registry.get(className1);
              } else if (m_registry.containsKey(className2)) {
                registeredClass = m_registry.get(className2);
              }
              
              if (registeredClass != null) {
                content.setClazz(registeredClass);
              } 
           
              int nodeIndex = -1;
              // hasNode matches on the key, so a repeat, possibly reached from another parent node
              // with the same tag and type, only adds an edge.
              if (m_graph.hasNode(content)) {
                nodeIndex = m_graph.getVertex(content);
                Edge edge = new Edge(parentIndex, nodeIndex);
                m_graph.addEdge(edge);            
              } else {
                nodeIndex = m_graph.addNode(content);
                Edge edge = new Edge(parentIndex, nodeIndex);
                m_graph.addEdge(edge);
                graphWalk(type, name, nodeIndex);
              }  
            }
          }
        }
      } 
    }

  }
  
  public Graph getModelGraph() {
    return m_graph;
  }
  
  /**
   * Runs one build; with finest logging enabled it prints the graph, each node and the time taken.
   */
  public static void main(final String[] args) throws Exception {
    ModelReader reader = ModelReader.instance();
    reader.buildModel();
  }
  
  /**
   * Holds one executeBellmanFord run: distances and last edges, both indexed by vertex.
   */
  private static class BellmanFordResult {
    private double[] m_weight;
    private Edge[] m_shortestEdges;
    
    public BellmanFordResult(double[] weight, Edge[] shortestEdges) {
      m_weight = weight;
      m_shortestEdges = shortestEdges;
    }
    
    public double[] getWeight() {
      return m_weight;
    }
    
    public Edge[] getShortestEdges() {
      return m_shortestEdges;
    }
    
  }
}
