package oracle.sysman.core.agentpush.jaxb.deploystate;

/**
 * The interface of the element - {@code AdaDeploymentVoTypeType}.
 */
public interface AdaDeploymentVoTypeType
{
    /**
     * The setter - {@code setDeploymentID}.
     *
     * @param value The value to set the element to.
     */
    void setDeploymentID(String value);

    /**
     * The getter - {@code getDeploymentID}.
     *
     * @return The value of the getter.
     */
    String getDeploymentID();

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
     * The setter - {@code setActions}.
     *
     * @param value The value to set the element to.
     */
    void setActions(ActionsType value);

    /**
     * The getter - {@code getActions}.
     *
     * @return The value of the getter.
     */
    ActionsType getActions();

    /**
     * The setter - {@code setGenericObjectMap}.
     *
     * @param value The value to set the element to.
     */
    void setGenericObjectMap(GenericObjectMapType value);

    /**
     * The getter - {@code getGenericObjectMap}.
     *
     * @return The value of the getter.
     */
    GenericObjectMapType getGenericObjectMap();
}
