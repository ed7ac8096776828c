/*
 * Holds one leak candidate for display: the class name, instance count, memory size, a header line
 * and two tree models. The text constructor parses a root path into a single chain of nodes and a
 * pre-order structure string into a nested tree. Both are wrapped as ChildPropertyTreeModel over
 * "children", and the structure's root label becomes the class name. LeakNode turns raw type names
 * into readable labels, using arrtypes for primitive array element codes.
 */
package oracle.sysman.e2e.ad4j.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class LeakCandidate
{
    private String className;
    private int numInstances;
    private TreeModel rootPath;
    private TreeModel structure;
    private int memorySize;
    private String header;
    
    /**
     * Maps the JVM descriptor letters for primitive types to their Java names.
     */
    private static final HashMap<String, String> arrtypes = new HashMap<String, String>() { 
        { 
            put("Z", "boolean"); 
            put("C", "char"); 
            put("F", "float"); 
            put("D", "double");
            put("B", "byte");
            put("S", "short");
            put("I", "int");
            put("J", "long");
        } 
    };
    
    /**
     * This constructor leaves header null.
     */
    public LeakCandidate(String className, int numInstances,int memorySize, TreeModel rootPath, TreeModel structure)
    {
        super();
        this.className = className;
        this.numInstances = numInstances;
        this.rootPath = rootPath;
        this.structure = structure;
        this.memorySize = memorySize;
    }
    
    /**
     * createTreeModel must run before the header is built, because it sets className. Example:
     * with memorySize 3145728, 3145728/1048576 gives "3.0", so the header reads "Foo - 12
     * instances - 3.0Mb". String.format uses the default locale, so the decimal separator can
     * differ.
     */
    public LeakCandidate(int numInstances, int memorySize, String structure, String rootPath)
    {
        super();
        this.numInstances = numInstances;
        this.memorySize = memorySize;
        createRoothPath(rootPath);
        createTreeModel(structure);
        String memMb = String.format( "%.1f", memorySize/1048576d ); 
        this.header = this.className + " - "  + numInstances + " instances - " + memMb + "Mb";
    }

    public void setClassName(String className)
    {
        this.className = className;
    }

    public String getClassName()
    {
        return className;
    }

    public void setNumInstances(int numInstances)
    {
        this.numInstances = numInstances;
    }

    public int getNumInstances()
    {
        return numInstances;
    }

    public void setRootPath(TreeModel rootPath)
    {
        this.rootPath = rootPath;
    }
    
    public TreeModel getRootPath()
    {
        return rootPath;
    }

    public void setStructure(TreeModel structure)
    {
        this.structure = structure;
    }

    public TreeModel getStructure()
    {
        return structure;
    }

    
    public void setMemorySize(int memorySize)
    {
        this.memorySize = memorySize;
    }

    public int getMemorySize()
    {
        return memorySize;
    }

    
    public void setHeader(String header)
    {
        this.header = header;
    }

    public String getHeader()
    {
        return header;
    }

    private void createTreeModel(String text)
    {

        // Tokens are consumed front to back by readLine. Leading whitespace in text yields an
        // empty first token.
        LinkedList<String> elems = new LinkedList<String>(Arrays.asList(text.split("[\\s]+")));        
        LeakNode root = readLine(elems);
        List<LeakNode> nodes = new ArrayList<LeakNode>();
        nodes.add(root);
        
        this.structure = new ChildPropertyTreeModel(nodes, "children");
        this.className = root.getLabel();
    }
    
    /**
     * Reads the tree in pre-order. Each node takes three tokens (parent reference, name, child
     * count) and is followed by its children. Example: "r A 1 f B 0" gives A with one child B
     * whose parentRef is f. Too few tokens throw NoSuchElementException, and a non-numeric count
     * throws NumberFormatException.
     */
    private LeakNode readLine(LinkedList<String> elems) { 
        LeakNode node = new LeakNode(elems.remove(), elems.remove());
        int numChildren = Integer.parseInt(elems.remove());
        for(int i = 0; i < numChildren; i++)
        {
            LeakNode child = readLine(elems);
            node.addChild(child);
        }
        return node;
    } 
    
    /**
     * The first two tokens are the retained memory and label of the start node, whose parentRef is
     * "-". Each further triple of memory, label and reference becomes a child of the previous
     * node, forming one chain. Example: "100 A 40 B f1" gives A(100) then B(40, ref f1). A short
     * final triple throws ArrayIndexOutOfBoundsException.
     */
    private void createRoothPath(String path) 
    {
        List<LeakNode> nodes = new ArrayList<LeakNode>();
        String[] labels = path.split("\\s+");
        LeakNode prev = new LeakNode("-",  labels[1], Integer.parseInt(labels[0]));
        nodes.add(prev);
        
        for(int i = 2; i < labels.length; i+=3) 
        {  
            String parentRef = labels[i+2];
            // The raw marker is replaced with readable text for display.
            if(parentRef.equals("idom"))
            {
                parentRef = "Immediate dominator (not direct reference)";
            }
            
            LeakNode node = new LeakNode(parentRef, labels[i+1], Integer.parseInt(labels[i]));
            prev.addChild(node);
            prev = node;
        }
        
        this.rootPath =  new ChildPropertyTreeModel(nodes, "children");
    }
    
    public class LeakNode 
    {
        private String label;
        private String parentRef;
        private List<LeakNode> children = new ArrayList<LeakNode>();
        /**
         * Nodes built with the two-argument constructor keep 0 here.
         */
        private int retMem;
        
        public LeakNode(String parentRef, String label, int retMem)
        {
            this(parentRef,label);
            this.retMem = retMem;
        }
        
        public LeakNode(String parentRef, String label) 
        {
            this.parentRef = parentRef;
            this.label = createLabel(label);
        }

        public String getLabel()
        {
            return label;
        }

        public List<LeakNode> getChildren()
        {
            return children;
        }
        
        public void addChild(LeakNode child)
        {
            this.children.add(child);
        }

        public void setParentRef(String parentRef)
        {
            this.parentRef = parentRef;
        }

        public String getParentRef()
        {
            return parentRef;
        }
        

        public void setRetMem(int retMem)
        {
            this.retMem = retMem;
        }

        public int getRetMem()
        {
            return retMem;
        }
        
        /**
         * A name with no underscore that starts with S is shown as a reference to an earlier
         * candidate, e.g. "S3" becomes "S3 (See the structure of Leak Candidate 3)". Otherwise
         * only the part after the first underscore is used, and parts after a second underscore
         * are dropped.
         */
        private String createLabel(String name)
        {
            //this node refers to the structure of an already processed leak candidate
            if (!name.contains("_") && name.startsWith("S")) {
                String idx = name.substring(1);
                return name + " (See the structure of Leak Candidate " + idx + ")";
            } else {
                String[] temp = name.split("_");
    
                if (temp.length == 1) {
                    // With no underscore, the whole name is used, with each slash and dollar
                    // turned into a dot.
                    return  temp[0].replaceAll("[/$]", ".");
                }
    
                String label = temp[1].replaceAll("[/$]", ".");
                // Example: "ARR_I" becomes "int[]". A part "Ljava/lang/String;" first becomes
                // "Ljava.lang.String;", then loses its first L and all semicolons and gains "[]",
                // giving "java.lang.String[]".
                if (label.startsWith("L") || temp[0].equals("ARR")) {
                    label = label.replaceFirst("L", "").replaceAll(";", "");
                    String arrayType = arrtypes.get(label);
                    if (arrayType != null) {
                        label = arrayType;
                    }
                    label += "[]";
    
                }
                return label;
            }
        }
    }
}
