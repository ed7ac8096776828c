/*
 * Reads a component descriptor for the component's name, version and dependency names, then walks
 * the component directory and turns accepted files into Element objects, returning their names in
 * execution order. initialize must run first: it creates the depends list and element lookup map
 * and stores the logger and repository that organize and the sort helpers rely on. organize groups
 * elements by version, orders the version keys with Version.VersionSort, sorts each group and
 * splits it into runs of equal seq. Each run is ordered by a topological sort over edges built
 * from each element's pos attribute. Subclasses supply newInstance and createElement and may
 * install a file filter.
 */
package oracle.sysman.emdrep.schemamanager.organizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import oracle.sysman.emdrep.schemamanager.EMSchemaLogger;

/**
 * Components order by ascending score, and ties are broken by name.
 */
public abstract class Component 
  implements Comparable
{
  protected String name = null;
  protected int componentScore = 0;

  protected File compDir;
  private File xmlFile;
  private FileFilter fileFilter = null;
  protected ArrayList<String> depends;
  protected EMSchemaLogger logger;
  protected HashMap<String,Element> elementLookUp;
  /**
   * Set only from the component line in processComponentXML, and null until such a line has
   * matched.
   */
  private String current_version = null;
  /**
   * When set, it limits which element versions are kept and drives the order of version groups;
   * when null, every element is kept.
   */
  private Version version = null;
  private Repository repos;
  protected Repository.Action action = Repository.Action.CREATE;

  public void setAction(Repository.Action act) {
    this.action = act;
  }

  public void setVersion(Version ver) {
    this.version = ver;
  }

  public String getCurrentVersion() {
    return current_version;
  }
  
  public File getComponentDirectory() { 
    return compDir;
  }

  /**
   * Version receives the raw values, which may be null; the "0.0.0.0.0" substitution applies only
   * to the returned pair. Example: other null, current "1.0" with a nonzero direction returns
   * {"0.0.0.0.0", "1.0"}. A direction of 0 returns null.
   */
  public final String[] compareWithAnother(String otherVersion) {
    Version v = new Version(otherVersion, getCurrentVersion());
    if (v.getDirection() == 0) {
		return null;
	}

    if (otherVersion == null) {
		otherVersion = "0.0.0.0.0";
	}
    String currentV = getCurrentVersion();
    if (currentV == null) {
		currentV = "0.0.0.0.0";
	}
    return new String[] { otherVersion, currentV };
  }

  /**
   * Replaces depends and elementLookUp, so a second call discards earlier state. IO and pattern
   * errors are logged and give false, but IllegalArgumentException from a bad name or version
   * propagates to the caller.
   */
  public final boolean initialize(File xml, File dir, EMSchemaLogger m_logger, Repository repos_) {
		depends = new ArrayList<String>();
		elementLookUp =new HashMap<String,Element>();
		xmlFile = xml;
		compDir = dir;
		logger = m_logger;
		repos = repos_;
		logger.debug("Examining "+xmlFile.getAbsolutePath());
		try {
		  processComponentXML();
		  return true;
		} catch (IOException exception) {
		  logger.error("IOException while processing component.xml:"+exception.getMessage());
		} catch (PatternSyntaxException exception) {
		  logger.error("PatternSyntaxException:"+exception.getMessage());
		}
		return false;
	}

  public String getName() { return name; }

  public ArrayList<String> getDepends() { return depends; }

  public void setComponentScore(int m_score) {
		componentScore = m_score;
	}

  public String toString() {
	StringBuilder ans = new StringBuilder();
	ans.append("[");
	ans.append(getName()).append(",");
	ans.append(getComponentScore()).append(",");
	ans.append(getDepends()).append(",");
	ans.append(getCurrentVersion()).append("]");
	return ans.toString();
  }

  @SuppressWarnings("unchecked")
public ArrayList<String> organize() throws IOException {
    ArrayList<Element> elements = new ArrayList<Element>();//All Elements
    ArrayList<String> directories = new ArrayList<String>(); //Keep track of Processed Directories
    // The component directory itself is recorded so the scan below never treats it as a
    // subdirectory.
    directories.add(compDir.getAbsolutePath());     

    // compDir must be an existing directory, because listFiles returns null otherwise.
    File[] files = compDir.listFiles();
    for (int i=0; i<files.length; ++i) {
      //Process Each Directory of Components
      if(files[i].isDirectory()) {
		// Only immediate subdirectories are scanned here, and any name containing "ade_path" is
		// skipped. Each one gets a fresh processed list, and its own path is the base handed to
		// createElement.
		if(!directories.contains(files[i].getAbsolutePath()) &&
		   files[i].getName().indexOf("ade_path") == -1) {
		  try {
		    directories.add(files[i].getAbsolutePath());
		    processComponentDirectory(files[i].getAbsolutePath(),files[i],elements, new ArrayList<String>());
		  }catch(IOException exception) {
		    // A failure in one subdirectory is logged, and the remaining subdirectories are still
		    // processed.
		    logger.error("IOException while processing Component:"+name+ " Directory:"+files[i].getAbsolutePath()+": Exception:"+exception.getMessage());
		  }
		}
	  }
    }

	HashMap<String,List<Element>> versionToElements = new HashMap<String,List<Element>>();
	Iterator<Element> elemIter = elements.iterator();
	while(elemIter.hasNext()) {
	  Element elem = elemIter.next();
	  String elemVer = elem.getVersion();
	  // Elements with a null or empty version share the "NULL" group.
	  if(elemVer == null || elemVer.length() == 0) {
		elemVer = "NULL";
	  }
	  List<Element> versionElements = versionToElements.get(elemVer);
	  if(versionElements == null) {
		versionElements = new ArrayList<Element>();
		versionToElements.put(elemVer,versionElements);  
	  }
	  versionElements.add(elem); 
	}	
	
	String[] versions = new String[versionToElements.size()];
	int index = 0;
	for (String sversion: versionToElements.keySet()) {
	  versions [index++] = sversion;
	}
	versions = Version.VersionSort(versions,this.version);
	ArrayList<String> resultList = new ArrayList<String>();
	for (int i = 0; i < versions.length; i++) {
      // The "NULL" group is always kept; other groups are kept when no target version is set or
      // the version lies on its path.
      if(versions[i].equals("NULL") || this.version == null ||
         this.version.isInVersionPath(versions[i])) {
	    List<Element> versionElements = versionToElements.get(versions[i]);
	    if(versionElements != null) {
		  Element[] eArray = versionElements.toArray(new Element[0]);
		  // doGraphingSort only groups adjacent elements with equal seq, so this natural-order
		  // sort must leave equal seq values next to each other.
		  Arrays.sort(eArray);
		  ArrayList<String> sortedList = new ArrayList<String>();
		  doGraphingSort(eArray, sortedList);
		  logger.info("VERSION:"+versions[i]+" SORTEDLIST:"+sortedList);
		  resultList.addAll(sortedList);
	    }
	  }
	}
	logger.info("RESULTLIST:"+resultList);
	return resultList;
  }

  protected void setFileFilter( FileFilter m_fileFilter) {
	fileFilter = m_fileFilter;
  }

  /**
   * Splits the sorted array into runs of equal seq and sorts each run separately. Example: seq
   * values 1, 1, 2 give the runs {e0, e1} and {e2}. Arrays of length 0 or 1 are appended directly,
   * and names already in sortedList are skipped.
   */
  protected void doGraphingSort(Element[] eArray, ArrayList<String> sortedList) {
	ArrayList<Element> segments = new ArrayList<Element>();
	if(eArray.length > 1) {
	  segments.add(eArray[0]);
	  double currentSeq = eArray[0].getSeq();
	  for (int i=1; i<eArray.length; ++i) {
		// Runs are detected by exact double equality, so 1.0 and 1.00001 start different runs.
		if(eArray[i].getSeq() == currentSeq) {
		  segments.add(eArray[i]);
		} else {
		  doGraphingSegmentSort(segments, sortedList);
		  segments = new ArrayList<Element>();
		  segments.add(eArray[i]);
		  currentSeq = eArray[i].getSeq();
		}
	  }
	  doGraphingSegmentSort(segments, sortedList);
	} else {
	  for (int i=0; i<eArray.length; ++i) {
		if(!sortedList.contains(eArray[i].getName())) {
		  sortedList.add(eArray[i].getName());
		}
	  }	  
	}
  }

  @SuppressWarnings("unchecked")
protected void doGraphingSegmentSort(ArrayList<Element> segments, ArrayList<String> sortedList) {
	if(segments.size()<=1) {
	  //Only one element just add it
	  for (Element elem: segments) {
		if(!sortedList.contains(elem.getName())) {
		  sortedList.add(elem.getName());
		  logger.debug(elem);
		}
	  }
	} else {
	  Element hasMinus = null;
	  for (Element elem: segments) {
		if(elem.getPos() != null && elem.getPos().equals("-")) {
		  // Only the first "-" in a segment is honoured. Later ones have pos cleared before
		  // addPositionEdges, so they get no position edges at all.
		  if(hasMinus == null) {
			hasMinus = elem;
		  } else {
			logger.error("Cannot have multiple - for pos:"+hasMinus.getName()+" has the -. Remove - from "+elem.getName());
			elem.setPos(null);
		  }
		} 
		// Edges come from every element of the segment, so the queue is seeded only after this
		// loop has finished.
		this.addPositionEdges(elem, segments);
		logger.debug(elem);
	  }
	  
	  int segmentSize = segments.size();
	  int processSize = 0;

	  LinkedList<Element> queue = new LinkedList<Element>();
	  for (Element elem: segments) {
		if(!elem.hasMoreIncoming()) {
  		  queue.offer(elem);
		}
	  }
	  while (queue.size() > 0) {
		Element e = queue.poll();
		if(!sortedList.contains(e.getName())) {
  		  sortedList.add(e.getName());
		}
		e.processElement(queue);
		++processSize;
	  }
	  logger.debug("Total Segment Size:"+segmentSize+":Properly Processed Size:"+processSize);	
	  // processSize counts polls, so a shortfall means some elements never lost their incoming
	  // edges, which happens with a cycle. Those elements are appended in segment order without
	  // the duplicate check used above.
	  if (processSize < segmentSize) {
	    logger.warn("The following Element forms infinite Loop,:");
		for (Element elem: segments) {
  		  if(elem.hasMoreIncoming()) {
		    logger.warn(elem);
  		    sortedList.add(elem.getName());
		  } 
	    }
	    logger.warn("Inserted them at the end");	
	  }
	  logger.debug("Total Segment Size:"+segmentSize+":Final Processed Size:"+sortedList.size());	
	}
  }

  /**
   * Returns true when at least one element has no remaining incoming edge, and false for an empty
   * list.
   */
  protected boolean elementsReadyBeInserted(ArrayList<Element> segments) {
	if(segments.size() == 0) {
	  return false;
	}
	for (Element e : segments) {
	  if(!e.hasMoreIncoming()) {
		return true;
	  }
	}
	return false;
  }

  /**
   * "+" places the element after every other element of the segment, and "-" places it before all
   * of them. "X+" or "X-" instead adds one edge to the element named base + separator + X.
   * Example: base "dir" and pos "a.sql+" look up "dir/a.sql" on Unix. The lookup covers every
   * element added for this component, not just the segment.
   */
  protected void addPositionEdges(Element element, ArrayList<Element> segments) {
	String pos = element.getPos();
	if(pos != null && pos.length() > 0) {
	  if(pos.equals("+")){
		//Element must happen after all others
		Iterator<Element> segIter = segments.iterator();
		while (segIter.hasNext()) {
		  Element seg = segIter.next();
		  if(seg != element) {
			seg.addDependingElement(element);
			element.addIncoming();
		  }
		}
	  } else if (pos.equals("-")) {
		//Element must happen before all others
		Iterator<Element> segIter = segments.iterator();
		while (segIter.hasNext()) {
		  Element seg = segIter.next();
		  if(seg != element) {
			element.addDependingElement(seg);
			seg.addIncoming();
		  }
		}
	  } else {
		boolean plus = false;
		boolean valid = false;
		if(pos.endsWith("+")) {
		  valid = true;	
		  plus = true;
		} else if (pos.endsWith("-")) {
		  valid = true;
		  plus = false;
		} else {
		  logger.error("Poisition Attribute:"+pos+" for Element:"+element.getName()+" is not valid");
		}
		
		if(valid) {
		  String base = element.getRelativeBase();
		  String ref = base + File.separator+ pos.substring(0,pos.length()-1);
		  Element refElement = elementLookUp.get(ref);
		  if(refElement != null) {
			if(plus) {
			  refElement.addDependingElement(element);
			  element.addIncoming();
			} else {
			  refElement.addIncoming();
			  element.addDependingElement(refElement);
			}
		  } else {
			logger.error("Reference:"+ref+" does not exist!!");
		  }
		}
	  }	  
	}
  }

  /**
   * Recurses through dir. Accepted files, or all files when no filter is set, become elements, and
   * with a target version only those on its version path are kept. A directory is marked processed
   * after its contents, so it is never walked twice within one call chain. Here "ade_path" is
   * checked with endsWith on the full path.
   */
  protected void processComponentDirectory(String base, File dir,ArrayList<Element> elements, ArrayList<String> processed) throws IOException {
  	if (processed.contains(dir.getAbsolutePath())) {
		return;
	}
	
	File[] files = dir.listFiles();
	for (int i=0; i<files.length; ++i) {
	  if(files[i].isFile()) {
		if(fileFilter == null || fileFilter.accept(files[i])) {
		  logger.debug("File Accepted:"+files[i].getAbsolutePath());
		  Element element = this.createElement(base,files[i]);
		  if(element != null) {
  		    logger.debug("    Element Created:"+element);
		    if(this.version != null) {
    		  if(this.version.isInVersionPath(element.getVersion())) {
      		    logger.debug("        Included in the Version Path");
				elements.add(element);
				addElement(element);
			  } else {
			    logger.debug("        Not Included in the Version Path");	
			  }
			} else {
			  elements.add(element);
			  addElement(element);
			}
		  }
		} 
	  } else if(files[i].isDirectory() && 
				!files[i].getAbsolutePath().endsWith("ade_path")) {
		processComponentDirectory(base,files[i],elements,processed);
	  }
	}
	processed.add(dir.getAbsolutePath());
  }

  public abstract Component newInstance();
  protected abstract Element createElement(String base, File file) throws IOException;
  
  /**
   * A later element with the same name replaces the earlier one in the lookup used by
   * addPositionEdges.
   */
  protected void addElement(Element elem) {
	elementLookUp.put(elem.getName(),elem);
  }

  /**
   * Matches whole lines with regular expressions rather than parsing XML, so each tag must sit on
   * one line and non-matching lines are ignored. Until a component line sets the name, only pComp
   * is tried, and after that only dComp. Groups 1 and 2 hold a double- or single-quoted name, and
   * groups 3 and 4 hold the version.
   */
  protected void processComponentXML() throws IOException, PatternSyntaxException {
	Pattern pComp = Pattern.compile("\\s*<\\s*component\\s+name\\s*=\\s*(?:\\\"(.*?)\\\"|'(.*?)')\\s+version\\s*=\\s*(?:\\\"(.*?)\\\"|'(.*?)').*>");
	Pattern dComp = Pattern.compile("\\s*<\\s*depends\\s+name\\s*=\\s*(?:\\\"(.*?)\\\"|'(.*?)')\\s+version\\s*=\\s*(?:\\\"(.*?)\\\"|'(.*?)')/>");  
	String line;
	BufferedReader	br = new BufferedReader(new FileReader(xmlFile));
	try {
	while ((line = br.readLine()) != null) {
	  logger.debug("line:"+line);
	  line = line.trim();
	  if (line.length() == 0 ) {
		continue;
	  }

	  if(getName() == null) {
		logger.debug("    Getting Component Info...");
		Matcher matcher = pComp.matcher(line);
		if(matcher.matches()) {
		  String pname = matcher.group(1);
		  if(pname == null || pname.length() == 0){
			pname = matcher.group(2);
		  }
		  if(pname == null || pname.length() == 0) {
			logger.error("Component Name isn't valid:"+pname);
			throw new IllegalArgumentException("Component Name Is Not Valid");
		  } else {
			name = pname.toLowerCase();
		  }

		  String pversion = matcher.group(3);
		  if(pversion == null || pversion.length() == 0) {
			pversion = matcher.group(4);
		  }
		  if(pversion == null || pversion.length() == 0) {
			logger.error("Component Version isn't valid:"+pversion);
			throw new IllegalArgumentException("Component Version Is Not Valid");
		  } else {	
			logger.debug ("Component:"+pname+":"+pversion);
			// The placeholder RELEASE_VERSION is replaced by the repository's release version, so
			// repos must be non-null in that case.
			if(pversion.equalsIgnoreCase("RELEASE_VERSION")) {
			  pversion = repos.getReleaseVersion();
			  logger.debug("    Translated:"+pversion);
			}
			current_version = pversion;
		  }
		}		
	  } else {
		logger.debug("    Getting Dependent Info...");
		Matcher matcher = dComp.matcher(line);
		if(matcher.matches()) {
		  String pname = matcher.group(1);
		  if(pname == null || pname.length() == 0){
			pname = matcher.group(2);
		  }
		  if(pname == null || pname.length() == 0) {
			logger.error("Depends Name isn't valie:"+pname);
			throw new IllegalArgumentException("Component Name Is Not Valid");
		  } else {
			// The dependency's version groups are matched but never stored. Unlike addDepend, this
			// adds repeated names again.
			depends.add(pname.toLowerCase());
		  }
		}		
	  }
	}
	} finally {
	  br.close();
	}
	logger.debug("  DEPENDS:"+depends);
  }

  protected int getComponentScore() {
	return this.componentScore;
  }

  protected void addDepend(String depend){
	if(!this.depends.contains(depend)) { 
	  this.depends.add(depend);
	}
  }

  public int compareTo(Object object) {
	// A null argument or a non-Component returns -1, so such objects rank after this one.
	if(object == null) {
	  return -1;
	} else if(object instanceof Component) {
	  Component obj = (Component) object;
	  if(obj.getComponentScore() == this.getComponentScore()) {
		return this.getName().compareTo(obj.getName());
	  } 
	  return this.getComponentScore()-obj.getComponentScore();	  
	} else {
	  return -1;
	}
  }
}
