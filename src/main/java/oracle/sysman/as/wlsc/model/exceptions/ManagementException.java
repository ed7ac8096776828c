/*
 * Carries one main failure, message and cause, through the weblogic NestedException base, plus any
 * number of extra sub-problems added later with add. The sub-problems are kept in a lazily created
 * list and folded into getMessage and every printStackTrace overload, so one thrown exception can
 * report several failures at once; until add is called the base class behaviour is used unchanged.
 */
package oracle.sysman.as.wlsc.model.exceptions;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import weblogic.utils.NestedException;

/**
 * <code>ManagementException</code> extends NestedException allowing for
 * many roots.
 * 
 */
public class ManagementException extends NestedException
{
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until the first add call; getMessage and both printStackTrace overloads test for
     * null rather than for an empty list.
     */
    private List<Throwable> mSubs = null;

    public ManagementException()
    {
        super("An Unexpected exception occurred");
    }

    /**
     * @param message
     */
    public ManagementException(String message)
    {
        super(message);
    }

    /**
     * @param message
     * @param rootProblem
     */
    public ManagementException(String message, Throwable rootProblem)
    {
        super(message, rootProblem);
    }

    /**
     * @param rootProblem
     */
    public ManagementException(Throwable rootProblem)
    {
        super(rootProblem);
    }
    
    /**
     * Sub-problems keep insertion order, and the same throwable added twice is reported twice.
     */
    public void add(final Throwable subProblem)
    {
        if(mSubs == null) {
            mSubs = new ArrayList<Throwable>();
        }
        
        mSubs.add(subProblem);
    }
    
    @Override
    public String getMessage()
    {
        if(mSubs == null) {
            return super.getMessage();
        } else {
            // For example, a main message "Deploy failed" with subs "Bad URI" and "No target"
            // yields three lines, each ended by the platform line separator, the last one
            // included.
            final StringWriter sw = new StringWriter();
            final PrintWriter out = new PrintWriter(sw);
            out.println(super.getMessage());
            for(int i = 0; i < mSubs.size(); i++) {
                out.println(mSubs.get(i).getMessage());
            }
            return sw.toString();
        }
    }

    @Override
    public void printStackTrace(PrintStream out) {
        super.printStackTrace(out);
        if(mSubs != null) {
            for(int i = 0; i < mSubs.size(); i++) {
                mSubs.get(i).printStackTrace(out);
            }
        }
    }

    @Override
    public void printStackTrace(PrintWriter out) {
        super.printStackTrace(out);
        if(mSubs != null) {
            for(int i = 0; i < mSubs.size(); i++) {
                mSubs.get(i).printStackTrace(out);
            }
        }
    }
    
    @Override
    public void printStackTrace() {
        // Routes through the PrintStream overload so the sub-problem traces are printed after the
        // main one.
        printStackTrace(System.err);
    }

}
