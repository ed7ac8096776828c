/*
 * Maps one workload XML element to typed Java properties through the JaxbNode base, with each of
 * 34 child elements in the "asreplay" namespace identified by a name and a fixed slot index.
 * Setters turn a Java value into lexical text with JaxbDatatypeConverter and pass it to
 * setJaxbElement. Getters read the text back from the same name and slot and parse it.
 * populateNodeArray scans an existing element's children and records each recognised child in its
 * slot. getSchemaObject supplies the name list whose positions those slot numbers follow, so a
 * name, its slot and its array position must always stay in step.
 */
package oracle.sysman.as.asreplay.pojo.xml;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Backs the AsreplayXmlWorkloadType interface. The element data is handled by the JaxbNode base;
 * this class adds the mapping from element name to slot and the conversion between Java types and
 * text.
 */
public class AsreplayXmlWorkloadTypeImpl extends JaxbNode
	implements AsreplayXmlWorkloadType {

    public AsreplayXmlWorkloadTypeImpl() { super(); }

    /**
     * Builds the element as "asreplay-xml-workload" in the "asreplay" namespace inside ownerDoc.
     * ObjectFactory uses this form, so the nodes it makes share its one document.
     */
    public AsreplayXmlWorkloadTypeImpl(XMLDocument ownerDoc) {
       super("asreplay-xml-workload", "asreplay", ownerDoc); }

    /**
     * Lets a caller choose another element name or namespace. The accessors below still look for
     * children in the "asreplay" namespace whatever is chosen here.
     */
    public AsreplayXmlWorkloadTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
	super(name, namespace, ownerDoc); }

    /**
     * Wraps an element that already exists. populateNodeArray is the step that maps that element's
     * existing children to slots.
     */
    public AsreplayXmlWorkloadTypeImpl(XMLElement node) { super(node); }

    /**
     * Slot 0, the first entry of _AsreplayXmlWorkloadType. Each setter passes an element name, the
     * "asreplay" namespace and a slot index, and its getter must use the identical triple or it
     * reads a different child.
     */
    public void setWorkloadName(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("workload_name", "asreplay", lexval, 0); }

    /**
     * Reads the text stored under slot 0 and converts it back with parseString, mirroring the
     * setter.
     */
    public String getWorkloadName() {
        String lexval = super.getJaxbElement("workload_name", "asreplay", 0);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 1, with the same string round trip through printString and parseString as the workload
     * name.
     */
    public void setPluginVersion(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("plugin_version", "asreplay", lexval, 1); }

    public String getPluginVersion() {
        String lexval = super.getJaxbElement("plugin_version", "asreplay", 1);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 2, a string child.
     */
    public void setDescription(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("description", "asreplay", lexval, 2); }

    public String getDescription() {
        String lexval = super.getJaxbElement("description", "asreplay", 2);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 3, a string child.
     */
    public void setRueiApplication(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("ruei_application", "asreplay", lexval, 3); }

    public String getRueiApplication() {
        String lexval = super.getJaxbElement("ruei_application", "asreplay", 3);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 4, a string child.
     */
    public void setAppDomain(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("app_domain", "asreplay", lexval, 4); }

    public String getAppDomain() {
        String lexval = super.getJaxbElement("app_domain", "asreplay", 4);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 5, a string child.
     */
    public void setMaskingConfig(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("masking_config", "asreplay", lexval, 5); }

    public String getMaskingConfig() {
        String lexval = super.getJaxbElement("masking_config", "asreplay", 5);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 6. The int is written as decimal text, so setStatus(3) stores "3" in the status child
     * and getStatus parses that text back to 3.
     */
    public void setStatus(int value) {
        String lexval = JaxbDatatypeConverter.printInt(value);
        super.setJaxbElement("status", "asreplay", lexval, 6); }

    public int getStatus() {
        String lexval = super.getJaxbElement("status", "asreplay", 6);
        return JaxbDatatypeConverter.parseInt(lexval); }

    /**
     * Slot 7, with the same int-to-decimal-text conversion as status.
     */
    public void setLocationType(int value) {
        String lexval = JaxbDatatypeConverter.printInt(value);
        super.setJaxbElement("location_type", "asreplay", lexval, 7); }

    public int getLocationType() {
        String lexval = super.getJaxbElement("location_type", "asreplay", 7);
        return JaxbDatatypeConverter.parseInt(lexval); }

    /**
     * Slot 8, a string child.
     */
    public void setSystemName(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("system_name", "asreplay", lexval, 8); }

    public String getSystemName() {
        String lexval = super.getJaxbElement("system_name", "asreplay", 8);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 9, a string child.
     */
    public void setSystemType(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("system_type", "asreplay", lexval, 9); }

    public String getSystemType() {
        String lexval = super.getJaxbElement("system_type", "asreplay", 9);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 10. The boolean is stored in its text form, so true becomes "true", and
     * isEnableDbCapture parses that text back to a boolean.
     */
    public void setEnableDbCapture(boolean value) {
        String lexval = JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbElement("enable_db_capture", "asreplay", lexval, 10); }

    public boolean isEnableDbCapture() {
        String lexval = super.getJaxbElement("enable_db_capture", "asreplay", 10);
        return JaxbDatatypeConverter.parseBoolean(lexval); }

    /**
     * Slot 11, a string child.
     */
    public void setDbName(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("db_name", "asreplay", lexval, 11); }

    public String getDbName() {
        String lexval = super.getJaxbElement("db_name", "asreplay", 11);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 12, a string child.
     */
    public void setDbType(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("db_type", "asreplay", lexval, 12); }

    public String getDbType() {
        String lexval = super.getJaxbElement("db_type", "asreplay", 12);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 13, a string child.
     */
    public void setDbHostName(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("db_host_name", "asreplay", lexval, 13); }

    public String getDbHostName() {
        String lexval = super.getJaxbElement("db_host_name", "asreplay", 13);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 14, a string child.
     */
    public void setDbHostTmpStorageDir(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("db_host_tmp_storage_dir", "asreplay", lexval, 14); }

    public String getDbHostTmpStorageDir() {
        String lexval = super.getJaxbElement("db_host_tmp_storage_dir", "asreplay", 14);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 15, with the same boolean text round trip as enable_db_capture.
     */
    public void setEnableAwrExport(boolean value) {
        String lexval = JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbElement("enable_awr_export", "asreplay", lexval, 15); }

    public boolean isEnableAwrExport() {
        String lexval = super.getJaxbElement("enable_awr_export", "asreplay", 15);
        return JaxbDatatypeConverter.parseBoolean(lexval); }

    /**
     * Slot 16. The long keeps its full 64-bit range as decimal text, so 1700000000000 is stored as
     * "1700000000000" and parseLong reads it back unchanged.
     */
    public void setAwrExportScheduleEpochStartTime(long value) {
        String lexval = JaxbDatatypeConverter.printLong(value);
        super.setJaxbElement("awr_export_schedule_epoch_start_time", "asreplay", lexval, 16); }

    public long getAwrExportScheduleEpochStartTime() {
        String lexval = super.getJaxbElement("awr_export_schedule_epoch_start_time", "asreplay", 16);
        return JaxbDatatypeConverter.parseLong(lexval); }

    /**
     * Slot 17, an int stored as decimal text.
     */
    public void setAwrExportScheduleStartType(int value) {
        String lexval = JaxbDatatypeConverter.printInt(value);
        super.setJaxbElement("awr_export_schedule_start_type", "asreplay", lexval, 17); }

    public int getAwrExportScheduleStartType() {
        String lexval = super.getJaxbElement("awr_export_schedule_start_type", "asreplay", 17);
        return JaxbDatatypeConverter.parseInt(lexval); }

    /**
     * Slot 18, a string child.
     */
    public void setAwrExportScheduleTimeZone(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("awr_export_schedule_time_zone", "asreplay", lexval, 18); }

    public String getAwrExportScheduleTimeZone() {
        String lexval = super.getJaxbElement("awr_export_schedule_time_zone", "asreplay", 18);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 19, a string child.
     */
    public void setRueiUrl(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("ruei_url", "asreplay", lexval, 19); }

    public String getRueiUrl() {
        String lexval = super.getJaxbElement("ruei_url", "asreplay", 19);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 20, a string child.
     */
    public void setFeatureUsageRueiApps(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("feature_usage_ruei_apps", "asreplay", lexval, 20); }

    public String getFeatureUsageRueiApps() {
        String lexval = super.getJaxbElement("feature_usage_ruei_apps", "asreplay", 20);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 21, a string child.
     */
    public void setRueiVersion(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("ruei_version", "asreplay", lexval, 21); }

    public String getRueiVersion() {
        String lexval = super.getJaxbElement("ruei_version", "asreplay", 21);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 22, a long written and parsed like the other epoch and duration fields.
     */
    public void setCaptureEpochStartTime(long value) {
        String lexval = JaxbDatatypeConverter.printLong(value);
        super.setJaxbElement("capture_epoch_start_time", "asreplay", lexval, 22); }

    public long getCaptureEpochStartTime() {
        String lexval = super.getJaxbElement("capture_epoch_start_time", "asreplay", 22);
        return JaxbDatatypeConverter.parseLong(lexval); }

    /**
     * Slot 23, a long.
     */
    public void setCaptureDuration(long value) {
        String lexval = JaxbDatatypeConverter.printLong(value);
        super.setJaxbElement("capture_duration", "asreplay", lexval, 23); }

    public long getCaptureDuration() {
        String lexval = super.getJaxbElement("capture_duration", "asreplay", 23);
        return JaxbDatatypeConverter.parseLong(lexval); }

    /**
     * Slot 24, an int stored as decimal text.
     */
    public void setCaptureScheduleStartType(int value) {
        String lexval = JaxbDatatypeConverter.printInt(value);
        super.setJaxbElement("capture_schedule_start_type", "asreplay", lexval, 24); }

    public int getCaptureScheduleStartType() {
        String lexval = super.getJaxbElement("capture_schedule_start_type", "asreplay", 24);
        return JaxbDatatypeConverter.parseInt(lexval); }

    /**
     * Slot 25, a long.
     */
    public void setCaptureScheduleEpochStartTime(long value) {
        String lexval = JaxbDatatypeConverter.printLong(value);
        super.setJaxbElement("capture_schedule_epoch_start_time", "asreplay", lexval, 25); }

    public long getCaptureScheduleEpochStartTime() {
        String lexval = super.getJaxbElement("capture_schedule_epoch_start_time", "asreplay", 25);
        return JaxbDatatypeConverter.parseLong(lexval); }

    /**
     * Slot 26, an int stored as decimal text.
     */
    public void setCaptureScheduleStopType(int value) {
        String lexval = JaxbDatatypeConverter.printInt(value);
        super.setJaxbElement("capture_schedule_stop_type", "asreplay", lexval, 26); }

    public int getCaptureScheduleStopType() {
        String lexval = super.getJaxbElement("capture_schedule_stop_type", "asreplay", 26);
        return JaxbDatatypeConverter.parseInt(lexval); }

    /**
     * Slot 27, a long.
     */
    public void setCaptureScheduleEpochStopTime(long value) {
        String lexval = JaxbDatatypeConverter.printLong(value);
        super.setJaxbElement("capture_schedule_epoch_stop_time", "asreplay", lexval, 27); }

    public long getCaptureScheduleEpochStopTime() {
        String lexval = super.getJaxbElement("capture_schedule_epoch_stop_time", "asreplay", 27);
        return JaxbDatatypeConverter.parseLong(lexval); }

    /**
     * Slot 28, a string child.
     */
    public void setCaptureScheduleTimeZone(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("capture_schedule_time_zone", "asreplay", lexval, 28); }

    public String getCaptureScheduleTimeZone() {
        String lexval = super.getJaxbElement("capture_schedule_time_zone", "asreplay", 28);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 29, a long.
     */
    public void setCaptureScheduleDuration(long value) {
        String lexval = JaxbDatatypeConverter.printLong(value);
        super.setJaxbElement("capture_schedule_duration", "asreplay", lexval, 29); }

    public long getCaptureScheduleDuration() {
        String lexval = super.getJaxbElement("capture_schedule_duration", "asreplay", 29);
        return JaxbDatatypeConverter.parseLong(lexval); }

    /**
     * Slot 30, a string child.
     */
    public void setExtStorageHostName(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("ext_storage_host_name", "asreplay", lexval, 30); }

    public String getExtStorageHostName() {
        String lexval = super.getJaxbElement("ext_storage_host_name", "asreplay", 30);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 31, a string child.
     */
    public void setExtStorageHostDir(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("ext_storage_host_dir", "asreplay", lexval, 31); }

    public String getExtStorageHostDir() {
        String lexval = super.getJaxbElement("ext_storage_host_dir", "asreplay", 31);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 32, a string child.
     */
    public void setExtStorageHostWkldReposDir(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("ext_storage_host_wkld_repos_dir", "asreplay", lexval, 32); }

    public String getExtStorageHostWkldReposDir() {
        String lexval = super.getJaxbElement("ext_storage_host_wkld_repos_dir", "asreplay", 32);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Slot 33, the last entry of the name array.
     */
    public void setFeatureUsageTargets(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("feature_usage_targets", "asreplay", lexval, 33); }

    public String getFeatureUsageTargets() {
        String lexval = super.getJaxbElement("feature_usage_targets", "asreplay", 33);
        return JaxbDatatypeConverter.parseString(lexval); }

    /**
     * Links the direct children of an existing element to slots, in document order. Each child's
     * local name and namespace are matched against the 34 known names, and the base class then
     * finishes its own population.
     */
    public void populateNodeArray(XMLNode node) {
       // Starts from the first child. For a childless node the loop never runs, and only the base
       // step happens.
       XMLNode n = (XMLNode)node.getFirstChild();
       int i = 0;
       String name;
       String namespace;
       while (n != null) {
          name = n.getLocalName();
          namespace = n.getNamespaceURI();
          // A node with no local name cannot match any entry, so it is passed over. The advance
          // must happen here, because continue skips the advance at the bottom of the loop and the
          // loop would otherwise never end.
          if (name == null) {
            n = (XMLNode)n.getNextSibling();
            i++;
            continue;
          }
          // A child without a namespace gets the empty string, so the equals calls below do not
          // throw. Such a child then matches no name, since every test requires "asreplay".
          if (namespace == null) { namespace = ""; }

        // These are independent ifs rather than an else chain, but the names differ, so at most
        // one matches a given child. If two children share a name, setNodeArrayValue is called for
        // each of them in order, the later sibling last.
        if ((name != null) && (name.equals("workload_name")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(0, n); }

        if ((name != null) && (name.equals("plugin_version")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(1, n); }

        if ((name != null) && (name.equals("description")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(2, n); }

        if ((name != null) && (name.equals("ruei_application")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(3, n); }

        if ((name != null) && (name.equals("app_domain")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(4, n); }

        if ((name != null) && (name.equals("masking_config")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(5, n); }

        if ((name != null) && (name.equals("status")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(6, n); }

        if ((name != null) && (name.equals("location_type")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(7, n); }

        if ((name != null) && (name.equals("system_name")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(8, n); }

        if ((name != null) && (name.equals("system_type")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(9, n); }

        if ((name != null) && (name.equals("enable_db_capture")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(10, n); }

        if ((name != null) && (name.equals("db_name")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(11, n); }

        if ((name != null) && (name.equals("db_type")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(12, n); }

        if ((name != null) && (name.equals("db_host_name")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(13, n); }

        if ((name != null) && (name.equals("db_host_tmp_storage_dir")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(14, n); }

        if ((name != null) && (name.equals("enable_awr_export")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(15, n); }

        if ((name != null) && (name.equals("awr_export_schedule_epoch_start_time")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(16, n); }

        if ((name != null) && (name.equals("awr_export_schedule_start_type")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(17, n); }

        if ((name != null) && (name.equals("awr_export_schedule_time_zone")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(18, n); }

        if ((name != null) && (name.equals("ruei_url")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(19, n); }

        if ((name != null) && (name.equals("feature_usage_ruei_apps")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(20, n); }

        if ((name != null) && (name.equals("ruei_version")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(21, n); }

        if ((name != null) && (name.equals("capture_epoch_start_time")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(22, n); }

        if ((name != null) && (name.equals("capture_duration")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(23, n); }

        if ((name != null) && (name.equals("capture_schedule_start_type")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(24, n); }

        if ((name != null) && (name.equals("capture_schedule_epoch_start_time")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(25, n); }

        if ((name != null) && (name.equals("capture_schedule_stop_type")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(26, n); }

        if ((name != null) && (name.equals("capture_schedule_epoch_stop_time")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(27, n); }

        if ((name != null) && (name.equals("capture_schedule_time_zone")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(28, n); }

        if ((name != null) && (name.equals("capture_schedule_duration")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(29, n); }

        if ((name != null) && (name.equals("ext_storage_host_name")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(30, n); }

        if ((name != null) && (name.equals("ext_storage_host_dir")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(31, n); }

        if ((name != null) && (name.equals("ext_storage_host_wkld_repos_dir")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(32, n); }

        if ((name != null) && (name.equals("feature_usage_targets")) && (namespace.equals("asreplay"))) {
          super.setNodeArrayValue(33, n); }

	  // Every child that is not skipped above reaches this advance, whether or not it matched.
	  n = (XMLNode)n.getNextSibling();
	  i++;
	}
       // The base population runs only after the scan has offered every child to the 34 slots.
       super.populateNodeArray(node);
    }

    /**
     * Element names in slot order. Each name's position equals the index its setter, getter and
     * populateNodeArray branch use; for example, "status" is entry 6. Inserting or reordering a
     * name here without renumbering those calls would make the slots disagree.
     */
    protected static final Object[] _AsreplayXmlWorkloadType =
      new Object[] {"workload_name", "plugin_version",
		    "description", "ruei_application",
		    "app_domain", "masking_config",
		    "status", "location_type",
		    "system_name", "system_type",
		    "enable_db_capture", "db_name",
		    "db_type", "db_host_name",
		    "db_host_tmp_storage_dir", "enable_awr_export",
		    "awr_export_schedule_epoch_start_time", "awr_export_schedule_start_type",
		    "awr_export_schedule_time_zone", "ruei_url",
		    "feature_usage_ruei_apps", "ruei_version",
		    "capture_epoch_start_time", "capture_duration",
		    "capture_schedule_start_type", "capture_schedule_epoch_start_time",
		    "capture_schedule_stop_type", "capture_schedule_epoch_stop_time",
		    "capture_schedule_time_zone", "capture_schedule_duration",
		    "ext_storage_host_name", "ext_storage_host_dir",
		    "ext_storage_host_wkld_repos_dir", "feature_usage_targets"};

    /**
     * Gives the base class the slot-order name array. The same static array is returned for every
     * instance.
     */
    protected Object[] getSchemaObject() {
       return _AsreplayXmlWorkloadType; }
}
