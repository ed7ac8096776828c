/*
 * Checked exception for a failed parameter evaluation. It can carry the parameter's name, its
 * expression and whether the failure was a parse error. These stay null or false unless the
 * five-argument constructor or the setters fill them.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

@SuppressWarnings("serial")
public class ParameterEvaluationException extends Exception {
    String m_paramName;
    String m_paramExpr;
    boolean m_isParseError;
    
    public ParameterEvaluationException()
    {
      super();
    }
    
    public ParameterEvaluationException(String msg) {
        super(msg);
    }
    
    public ParameterEvaluationException(String msg, Throwable t) {
        super(msg, t);
    }
    
    public ParameterEvaluationException(String msg, Throwable t, String paramName, String paramExpr, boolean parseError) {
        this(msg, t);
        m_paramName = paramName;
        m_paramExpr = paramExpr;
        m_isParseError = parseError;
    }

    public String getParamName() {
        return m_paramName;
    }

    public String getParamExpr() {
        return m_paramExpr;
    }

    /**
     * Returns the parse-error flag, which is false unless set.
     */
    public boolean isParseEror() {
        return m_isParseError;
    }
    
    public void setParamName(String paramName)  { m_paramName = paramName; }

    public void setParamExpr(String expr) { m_paramExpr = expr;}

    public void setParseError(boolean parseError) { m_isParseError = parseError;}
}
