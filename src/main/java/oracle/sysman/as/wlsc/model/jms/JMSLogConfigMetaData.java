/*
 * Describes the log-file settings page for a JMS server as metadata returned through
 * LogConfigMetaData overrides. On each call, getAttributeMetaDataList builds a fresh list with the
 * FileName attribute followed by a Rotation group of eight attributes, stores it in the public
 * m_AttributeMetadata field and returns it. getMBeanName returns an object-name template that
 * holds %COMP_NAME% placeholders. getPageDescription returns the page text directly, or looks it
 * up through ResourceBundle when a bundle id is set. The fields hold the English labels and
 * descriptions passed to the Attribute constructors.
 */
package oracle.sysman.as.wlsc.model.jms;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg.Attribute;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg.AttributeGroup;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg.AttributeMetaData;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg.LabelValuePair;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg.LogConfigMetaData;

public class JMSLogConfigMetaData extends LogConfigMetaData {

    /**
     * m_attrKey, m_sequence, m_nlsLabelID and m_descriptionID feed only the FileName attribute;
     * the other attributes are built from literals.
     */
    private String m_attrKey = "FileName";
    /**
     * Passed as the bundle id to every Attribute and to the group; nothing in this class assigns
     * it, so getPageDescription returns the literal text.
     */
    private String m_BundleID = null;
    private Integer m_sequence = 1;
    /**
     * The placeholder appears in both the Name key and the JMSServer key of the object name.
     */
    private String m_mBeanName = "com.bea:Name=%COMP_NAME%,Type=JMSMessageLogFile,JMSServer=%COMP_NAME%";
    private String m_nlsLabelID = "Log File Name";
    private String m_descriptionID = "The Name of the file that stores current JMS server log messages." +
            "Usually it is a computed value based on the name of the parent of this MBean. " +
            "For Example, for a JMS Server log, it is jmsserverName.log";
    /**
     * Text value type shared by FileName, RotationTime, FileTimeSpan and LogFileRotationDir, so
     * changing it changes all four.
     */
    private Attribute.ValueType value =  Attribute.ValueType.Text;
    private String m_pageDescriptionID= "Use this page to change the default name of this JMS server's log " +
            "file or to configure criteria for moving (rotating) old log messages to a separate file.";

    @Override
    public String getPageDescriptionID() {
        return m_pageDescriptionID;
    }

    @Override
    public String getMBeanName() {
        return m_mBeanName;
    }

    /**
     * Public, and reassigned on every getAttributeMetaDataList call, so a caller holding an
     * earlier list keeps that list while the field points to the new one.
     */
    public List<AttributeMetaData> m_AttributeMetadata = null;



    @Override
    public List<AttributeMetaData> getAttributeMetaDataList(){
        // A new list replaces any earlier one on every call, so repeated calls never pile up
        // duplicate entries.
        m_AttributeMetadata = new ArrayList<AttributeMetaData>();

        // FileName.
        Attribute attr1 = new Attribute(m_attrKey,
                m_sequence,  m_nlsLabelID, m_descriptionID,value,m_BundleID);
        m_AttributeMetadata.add(attr1);

        // Rotation.
        AttributeGroup m_attrgrp1 = new AttributeGroup(
                "Rotation",2, "Rotation",  "",
                m_BundleID);
        // Sequence numbers run as one series across both levels: 1 for FileName, 2 for the
        // Rotation group, then 3 through 10 for the group members in the order they are added.
        List<Attribute>  m_AttributeMetadataGroup = new ArrayList<Attribute>();
        // Rotation Type.
        Attribute m_attr2 = new Attribute(
                "RotationType",3, "Rotation Type",
                "Criteria for moving old log messages to a separate file.",
                Attribute.ValueType.List,m_BundleID );

        // The three options are added in the order By Size, By Time, None; each pair couples a
        // label with a lower-case value string, for example "By Size" with bySize.
        List<LabelValuePair> attrValueList = new ArrayList<LabelValuePair>();

        LabelValuePair lvp1 = new LabelValuePair();
        lvp1.setLabel("By Size");
        lvp1.setValue("bySize");

        attrValueList.add(lvp1);

        LabelValuePair lvp2 = new LabelValuePair();
        lvp2.setLabel("By Time");
        lvp2.setValue("byTime");
        attrValueList.add(lvp2);

        LabelValuePair lvp3 = new LabelValuePair();
        lvp3.setLabel("None");
        lvp3.setValue("none");
        attrValueList.add(lvp3);

        m_attr2.setListValue(attrValueList);
        m_AttributeMetadataGroup.add(m_attr2);

        // File Minimum Size.
        Attribute m_attr3 = new Attribute(
                "FileMinSize"   ,4, "Rotation File Size",
                        "The size (1 - 2097150 kilobytes) that triggers the server to move log messages to a separate file." +
                        " The default is 500 kilobytes. After the log file reaches the specified minimum size, the next time" +
                        " the server checks the file size, it will rename the current log file as SERVER_NAME.lognnnnn and" +
                        " create a new one to store subsequent messages. (Requires that you specify a file rotation type of Size.)"
                        ,Attribute.ValueType.Integer,m_BundleID);
        m_AttributeMetadataGroup.add(m_attr3);

        // Rotation Time.
        Attribute m_attr4 = new Attribute(
                "RotationTime", 5, "Begin Rotation Time",
                "Determines the start time (hour and minute) for a time-based rotation sequence.",
                value,m_BundleID, false);
        m_AttributeMetadataGroup.add(m_attr4);

        // File Time Span.
        Attribute m_attr5 = new Attribute(
                "FileTimeSpan", 6, "Rotation Interval",
                "The interval (in hours) at which the server saves old log messages to another file. " +
                        "(Requires that you specify a file rotation type of TIME.)",
                value,m_BundleID, false);

        m_AttributeMetadataGroup.add(m_attr5);

        // Number of Files Limited.
        Attribute m_attr6 = new Attribute(
                "NumberOfFilesLimited",7, "Limit Number Of Retained Files",
                "Indicates whether to limit the number of log files that this server instance creates to store old messages." +
                        " (Requires that you specify a file rotation type of SIZE orTIME.)",
                Attribute.ValueType.Boolean,m_BundleID);
        m_AttributeMetadataGroup.add(m_attr6);

        // File Count.
        Attribute m_attr7 = new Attribute(
                "FileCount",8, "Files To Retain",
                "The maximum number of log files that the server creates when it rotates the log. " +
                        "This number does not include the file that the server uses to store current messages." +
                        " (Requires that you enable Number of Files Limited.)",
                Attribute.ValueType.Integer,m_BundleID);
        m_AttributeMetadataGroup.add(m_attr7);

        // Log File Rotation Directory.
        Attribute m_attr8 = new Attribute(
                "LogFileRotationDir",9, "Log File Rotation Directory",
                "The directory where the rotated log files will be stored. " +
                        "By default the rotated files are stored in the same directory where the log file is stored.",
                value, m_BundleID);
        m_AttributeMetadataGroup.add(m_attr8);

        // Rotate Log on Startup.
        Attribute m_attr9 = new Attribute(
                "RotateLogOnStartup",10, "Rotate Log File On Startup",
                "Specifies whether a server rotates its log file during its startup cycle." +
                        " The default value in production mode is false.",
                Attribute.ValueType.Boolean, m_BundleID);

        m_AttributeMetadataGroup.add(m_attr9);

        // The group gets its members only after all eight are added, and it is appended after
        // FileName, so the top-level list holds exactly two entries.
        m_attrgrp1.setAttrList(m_AttributeMetadataGroup);
        m_AttributeMetadata.add(m_attrgrp1);
        return m_AttributeMetadata;
    }

    @Override
    public String getPageDescription(Locale locale){
        // With a null bundle id the stored text is itself the description. Otherwise that text
        // serves as the key, and ResourceBundle.getBundle or getString throws
        // MissingResourceException when the bundle or the key is missing.
        if (m_BundleID != null)
        {
            return ResourceBundle.getBundle(m_BundleID.toString(), locale).getString(m_pageDescriptionID);
        }
        return  m_pageDescriptionID;
    }

    /**
     * Returns a fixed component type string that depends on no field.
     */
    public String getCompType(){
        return "JMS";
    }
}
