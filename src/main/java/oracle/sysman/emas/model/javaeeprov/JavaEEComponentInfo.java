package oracle.sysman.emas.model.javaeeprov;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.log4j.Category;

/**
 * Describes one Java EE component, either a group with child elements or a single child entry;
 * equality and hashing use only the component name.
 */
public class JavaEEComponentInfo implements Cloneable, Serializable {

    /**
     * Uses a log4j logger, unlike the job steps that log through the execution context.
     */
    static final Category LOGGER = Category.getInstance(JavaEEComponentInfo.class);

    private String urn;
    private String description;

    private String m_componentName;
    private String m_revision;
    /**
     * Defaults to an empty string while the other path and name fields default to null.
     */
    private String m_destinationDirectory = "";
    private String m_libraryPath;
    private String m_fileName;
    private String m_productName;
    private String m_productVersion;
    private String m_compType;
    private boolean selected = false;
    private String applicationVersion;
    private String implementationVersion;
    private String specificationVersion;
    private boolean groupComponent;
    private boolean childComponent;
    private ArrayList<JavaEEComponentInfo> groupElements = null;

    public JavaEEComponentInfo() {

    }

    /**
     * The constructor...
     *
     * @param urn
     *            The urn...
     * @param compName
     *            The component name...
     * @param compPath
     *            The library path...
     * @param revision
     *            The revision...
     */

    public JavaEEComponentInfo(String urn, String compName, String compPath, String revision) {

        this.urn = urn;
        this.m_componentName = compName;
        this.m_libraryPath = compPath;
        this.m_revision = revision;
    }

    /**
     * @param selected
     *            the selected to set
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * @return the selected
     */
    public boolean getSelected() {
        return selected;
    }

    /**
     * @param urn
     *            the urn to set
     */
    public void setUrn(String urn) {
        this.urn = urn;
    }

    /**
     * @return the urn
     */
    public String getUrn() {
        return urn;
    }

    @Override
    public Object clone()
    throws CloneNotSupportedException {

        // Shallow copy: the clone shares the same groupElements list with the original.
        return super.clone();
    }

    /**
     * Sets the Comp Type.
     *
     * @param compType
     *            Type of the being set.
     */
    public void setCompType(String compType) {

        m_compType = compType;
    }

    /**
     * Gets componentType.
     *
     * @return Type of the configuration.
     */
    public String getCompType() {

        return m_compType;
    }

    /**
     * Sets the component name.
     *
     * @param componentName
     *            name of the being set.
     */
    public void setComponentName(String componentName) {

        m_componentName = componentName;
    }

    /**
     * Gets componentName.
     *
     * @return Name of the configuration.
     */
    public String getComponentName() {

        return m_componentName;
    }

    /**
     * Sets the Revision
     *
     * @param revision
     *            name of the being set.
     */
    public void setRevision(String revision) {

        m_revision = revision;
    }

    /**
     * Gets revision.
     *
     * @return Revision of the configuration.
     */

    public String getRevision() {

        return m_revision;
    }

    /**
     * Sets the destination directory.
     *
     * @param destinationDirectory
     *            directory being set.
     */
    public void setDestinationDirectory(String destinationDirectory) {

        m_destinationDirectory = destinationDirectory;
    }

    /**
     * Gets the destination directory.
     *
     * @return destination directory of the component.
     */
    public String getDestinationDirectory() {

        return m_destinationDirectory;
    }

    public void setLibraryPath(String libraryPath) {

        m_libraryPath = libraryPath;
    }

    /**
     * Gets the library path.
     *
     * @return library path of the component.
     */
    public String getLibraryPath() {

        return m_libraryPath;
    }

    /**
     * Sets the Fully Qualified File Name of this resource
     *
     * @param fileName
     *            name of the being set.
     */
    public void setFileName(String fileName) {

        m_fileName = fileName;
    }

    /**
     * Gets the file name.
     *
     * @return FileName of the configuration.
     */
    public String getFileName() {

        return m_fileName;
    }

    /**
     * Sets the Product Name of this resource
     *
     * @param productName
     *            name of the being set.
     */
    public void setProductName(String productName) {

        m_productName = productName;
    }

    /**
     * Gets Product Name of this resource
     *
     * @return Product Name of the configuration.
     */
    public String getProductName() {

        return m_productName;
    }

    /**
     * Sets the Product Version of this resource
     *
     * @param productVersion
     *            name of the being set.
     */
    public void setProductVersion(String productVersion) {

        m_productVersion = productVersion;
    }

    /**
     * Gets Product Version of this resource
     *
     * @return Product Version of the configuration.
     */
    public String getProductVersion() {

        return m_productVersion;
    }

    /**
     * Compares two objects equal or not using componentName
     */
    @Override
    public boolean equals(Object secondObj) {

        // Null or any other type is never equal.
        if (!(secondObj instanceof JavaEEComponentInfo)) {
            return false;
        }

        final JavaEEComponentInfo componentInfo = (JavaEEComponentInfo) secondObj;

        // Two components that both have a null name are not equal, so equals is not reflexive for
        // unnamed components.
        if (componentInfo.getComponentName() != null && m_componentName != null) {

            if (getComponentName().equals(componentInfo.getComponentName())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {

        // An unnamed component hashes to zero.
        return m_componentName == null ? 0 : m_componentName.hashCode();
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param applicationVersion
     *            the applicationVersion to set
     */
    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    /**
     * @return the applicationVersion
     */
    public String getApplicationVersion() {
        return applicationVersion;
    }

    /**
     * @param implementationVersion
     *            the implementationVersion to set
     */
    public void setImplementationVersion(String implementationVersion) {
        this.implementationVersion = implementationVersion;
    }

    /**
     * @return the implementationVersion
     */
    public String getImplementationVersion() {
        return implementationVersion;
    }

    /**
     * @param specificationVersion
     *            the specificationVersion to set
     */
    public void setSpecificationVersion(String specificationVersion) {
        this.specificationVersion = specificationVersion;
    }

    /**
     * @return the specificationVersion
     */
    public String getSpecificationVersion() {
        return specificationVersion;
    }

    /**
     * @param javaEEComponent
     *            the groupComponent to set; childComponent becomes its opposite
     */
    public void setGroupComponent(boolean javaEEComponent) {
        // Both setters keep groupComponent and childComponent as opposites, but a new instance
        // starts with both false until one is called.
        this.groupComponent = javaEEComponent;
        this.childComponent = !javaEEComponent;
    }

    /**
     * @return the groupComponent
     */
    public boolean isGroupComponent() {
        return groupComponent;
    }

    /**
     * @param groupElements
     *            the groupElements to set
     */
    public void setGroupElements(ArrayList<JavaEEComponentInfo> groupElements) {
        // Stores the caller's list itself; later changes to it show through this object.
        this.groupElements = groupElements;
    }

    /**
     * @return the groupElements
     */
    public ArrayList<JavaEEComponentInfo> getGroupElements() {
        return groupElements;
    }

    /**
     * @param childComponent
     *            the childComponent to set; groupComponent becomes its opposite
     */
    public void setChildComponent(boolean childComponent) {
        this.childComponent = childComponent;
        this.groupComponent = !childComponent;
    }

    /**
     * @return the childComponent
     */
    public boolean isChildComponent() {
        return childComponent;
    }

}
