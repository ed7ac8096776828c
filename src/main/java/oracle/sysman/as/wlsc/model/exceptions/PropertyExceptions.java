package oracle.sysman.as.wlsc.model.exceptions;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * <code>PropertyExceptions</code> extends Exception and is meant to represent
 * many exceptions for each property that specifies each property.  This is
 * used as a way to pass up incorrect values for multiple properties to the UI
 * in a single return exception.  This exception should NOT be extended 
 * per implementation nor should nested instances be allowed.
 * 
 */
public class PropertyExceptions extends Exception {
    private static final long serialVersionUID = 1L;
    
    /**
     * Null until the first addException call, so getExceptions can return null.
     */
    protected ArrayList<Throwable> children = null;

    /**
     * This creates a property exceptions, but does not initialize the child exception list.
     */
    public PropertyExceptions() {
    }

    public PropertyExceptions(PropertyException child) {
        addException(child);
    }

    /**
     * Add a property exception as a child of this parent.  This will
     * lazy initialize the children list.
     * 
     * @param subProblem
     */
    public void addException(final PropertyException subProblem) {
        if(this.children == null)
        {
            this.children = new ArrayList<Throwable>();
        }
        children.add(subProblem);
    }

    /**
     * This will allow all of the sub property exceptions to be added to
     * this set of property exceptions.
     * 
     * @param subProblems the set of sub property exceptions to add
     */
    public void addException(final PropertyExceptions subProblems)
    {
        // Only PropertyException children are copied, flattening the argument into this list
        // rather than nesting it; a non-PropertyException child would fail the cast.
        if(subProblems.getExceptions() != null)
        {
            Iterator i = subProblems.getExceptions().iterator();
            while(i.hasNext())
            {
                this.addException((PropertyException)i.next());
            }
        }
    }
    
    /**
     * @return the list the PropertyException children.
     */
    public Collection getExceptions() {
        return this.children;
    }
    
    /**
     * @return true if this property exceptions has child exceptions
     */
    public boolean hasExceptions() {
        // False both when the list was never created and when it is empty.
        return getExceptions() != null && getExceptions().size() > 0;
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        // Requires at least one child: with children still null this throws NullPointerException,
        // as do printStackTrace and toString below.
        StringBuilder buffer = new StringBuilder();

        for(int i = 0; i < children.size(); i++) {
            buffer.append(((PropertyException) children.get(i)).getMessage());
            buffer.append("\n");
        }
        return buffer.toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#printStackTrace(java.io.PrintStream)
     */
    @Override
    public void printStackTrace(PrintStream out) {
        // Prints only the children's traces; this exception's own trace is never printed.
        for(int i = 0; i < children.size(); i++) {
            children.get(i).printStackTrace(out);
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#printStackTrace(java.io.PrintWriter)
     */
    @Override
    public void printStackTrace(PrintWriter out) {
        for(int i = 0; i < children.size(); i++) {
            children.get(i).printStackTrace(out);
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#toString()
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        for(int i = 0; i < children.size(); i++) {
            // One line per child in the bracketed property form of PropertyException.toString.
            buffer.append(((PropertyException) children.get(i)).toString());
            buffer.append("\n");
        }
        return buffer.toString();
    }
}
