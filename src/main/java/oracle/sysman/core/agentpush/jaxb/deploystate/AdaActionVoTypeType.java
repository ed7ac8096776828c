package oracle.sysman.core.agentpush.jaxb.deploystate;

/**
 * The interface of the element - {@code AdaActionVoTypeType}.
 */
public interface AdaActionVoTypeType
{
    /**
     * The setter - {@code setActionName}.
     *
     * @param value The value to set the element to.
     */
    void setActionName(String value);

    /**
     * The getter - {@code getActionName}.
     *
     * @return The value of the getter.
     */
    String getActionName();

    /**
     * The setter - {@code setActionDescription}.
     *
     * @param value The value to set the element to.
     */
    void setActionDescription(String value);

    /**
     * The getter - {@code getActionDescription}.
     *
     * @return The value of the getter.
     */
    String getActionDescription();

    /**
     * The setter - {@code setResourceID}.
     *
     * @param value The value to set the element to.
     */
    void setResourceID(String value);

    /**
     * The getter - {@code getResourceID}.
     *
     * @return The value of the getter.
     */
    String getResourceID();

    /**
     * The setter - {@code setOrder}.
     *
     * @param value The value to set the element to.
     */
    void setOrder(int value);

    /**
     * The getter - {@code getOrder}.
     *
     * @return The value of the getter.
     */
    int getOrder();

    /**
     * The setter - {@code setToHide}.
     *
     * @param value The value to set the element to.
     */
    void setToHide(boolean value);

    /**
     * The getter - {@code isToHide}.
     *
     * @return The value of the getter.
     */
    boolean isToHide();

    /**
     * The setter - {@code setCustomMessage}.
     *
     * @param value The value to set the element to.
     */
    void setCustomMessage(String value);

    /**
     * The getter - {@code getCustomMessage}.
     *
     * @return The value of the getter.
     */
    String getCustomMessage();

    /**
     * The setter - {@code setRecommendation}.
     *
     * @param value The value to set the element to.
     */
    void setRecommendation(String value);

    /**
     * The getter - {@code getRecommendation}.
     *
     * @return The value of the getter.
     */
    String getRecommendation();

    /**
     * The setter - {@code setErrorStream}.
     *
     * @param value The value to set the element to.
     */
    void setErrorStream(String value);

    /**
     * The getter - {@code getErrorStream}.
     *
     * @return The value of the getter.
     */
    String getErrorStream();

    /**
     * The setter - {@code setStatus}.
     *
     * @param value The value to set the element to.
     */
    void setStatus(String value);

    /**
     * The getter - {@code getStatus}.
     *
     * @return The value of the getter.
     */
    String getStatus();

    /**
     * The setter - {@code setOutStream}.
     *
     * @param value The value to set the element to.
     */
    void setOutStream(String value);

    /**
     * The getter - {@code getOutStream}.
     *
     * @return The value of the getter.
     */
    String getOutStream();

    /**
     * The setter - {@code setReturnCode}.
     *
     * @param value The value to set the element to.
     */
    void setReturnCode(String value);

    /**
     * The getter - {@code getReturnCode}.
     *
     * @return The value of the getter.
     */
    String getReturnCode();

    /**
     * The setter - {@code setLogLocation}.
     *
     * @param value The value to set the element to.
     */
    void setLogLocation(String value);

    /**
     * The getter - {@code getLogLocation}.
     *
     * @return The value of the getter.
     */
    String getLogLocation();

    /**
     * The setter - {@code setOutLogLocation}.
     *
     * @param value The value to set the element to.
     */
    void setOutLogLocation(String value);

    /**
     * The getter - {@code getOutLogLocation}.
     *
     * @return The value of the getter.
     */
    String getOutLogLocation();

    /**
     * The setter - {@code setErrorLogLocation}.
     *
     * @param value The value to set the element to.
     */
    void setErrorLogLocation(String value);

    /**
     * The getter - {@code getErrorLogLocation}.
     *
     * @return The value of the getter.
     */
    String getErrorLogLocation();

    /**
     * The setter - {@code setProblem}.
     *
     * @param value The value to set the element to.
     */
    void setProblem(String value);

    /**
     * The getter - {@code getProblem}.
     *
     * @return The value of the getter.
     */
    String getProblem();
}
