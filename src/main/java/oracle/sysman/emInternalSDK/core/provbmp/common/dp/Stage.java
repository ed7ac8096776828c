/*
 * Prepares a directory on a stage server for one deployed image and fills it over RemoteOps.
 * createStageDirectory makes <stage root>/<image guid>. stageDeploymentProperties merges the
 * image's property sources into a deployedImage.properties file there. stageOSConfigurationFiles
 * writes selected OS component properties as separate files in the same directory. All three read
 * the stage root from the target's STAGE_Directory property and use the target name as the remote
 * host. The file paths written later sit inside the directory createStageDirectory makes.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.dp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.BMPTarget;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImage;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageConfiguration;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.EMHostTarget;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.MACTarget;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.SubnetTarget;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.TargetType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.util.logging.Logger;

public class Stage {
	
	private static Logger s_log = Logger.getLogger(Stage.class);

	/**
	 * Every failure, whether reading the stage root or running mkdir, ends as a BMPException with
	 * a fixed staging message, so the remote output is not passed on.
	 */
	public static void createStageDirectory(Target target, EMCredentialReference credsRef, String deployedImageGuid) throws BMPException {
		String stageDir = null;
		String result[];
		try {
			// Any exception while reading, including a ClassCastException when the property is not
			// a ScalarValue, is mapped to one message naming the target.
			ScalarValue valObj = (ScalarValue) target.getProperty("STAGE_Directory");
			stageDir = valObj.getActualValue();
		}catch(Exception e)  {
			throw new BMPException("Staging preperation failed::Unable to get the Stage Directory for Stage server target:" + target.getName());
		}
		try {
			// For root /stage and guid abc the command is mkdir -p -m 755 /stage/abc; -p also
			// creates missing parents and accepts a directory that already exists.
			String[] args = { "-p", "-m", "755", stageDir+"/"+deployedImageGuid};
			result = RemoteOps.executeRemoteCommand(target.getName(), credsRef, "mkdir", args);
			// executeRemoteCommand already throws on a non-zero exit and returns output split on
			// whitespace; this also rejects a zero-exit run whose first token is mkdir:, the
			// prefix mkdir puts on its error messages.
			if ("mkdir:".equals(result[0])) {
				throw new BMPException("Staging preperation failed:: Attempt to create the directory failed");
			}	
		}catch(BMPException e)  {
			// Both the remote failure and the check above are rethrown with the same message.
			throw new BMPException("Staging preperation failed:: Attempt to create the directory failed");
		}
	}
	
	/**
	 * Builds one Properties set from several sources and writes it as <stage
	 * root>/<guid>/deployedImage.properties. The OS or Oracle Virtual Server properties form the
	 * base, and disk layout, per-target network and miscellaneous properties are layered on in
	 * that order, so a later source wins on a duplicate key.
	 */
	public static void stageDeploymentProperties(Target target, EMCredentialReference credsRef, DeployedImage deployedImage, ExecutionContext ctx) throws BMPException {
		String deployedImageGuid = deployedImage.getGuid();
		Properties osProps = null;
		Properties diskProps = null;
		// If several configurations share a component type, the last one iterated is the one kept.
		Iterator configurationsIterator = deployedImage.getConfiguration().iterator();
		while (configurationsIterator.hasNext()) {
			DeployedImageConfiguration compConfig = (DeployedImageConfiguration)configurationsIterator.next();
			if ("Operating System".equals(compConfig.getComponentType()) || "Oracle Virtual Server".equals(compConfig.getComponentType())) {
				osProps = modifyOSPropertiesExcludingConfigFiles(compConfig);
			} else if("Disk Layout".equals(compConfig.getComponentType())) {
				diskProps = getProperties(compConfig.getProperties());
			}
		}
		// Collects the network properties of every target under target-specific keys, so entries
		// from different targets do not collide in one file.
		Properties allTargetNwProps = new Properties();
		Properties targetNwProps = null;
		BMPTarget[] bmpTargets = deployedImage.getTargets();
		try {
			for (BMPTarget bmpTarget: bmpTargets) {
				// Each target starts from a fresh set, so keys already prefixed for one target are
				// not prefixed again for the next.
				targetNwProps = new Properties();
				targetNwProps.putAll(Stage.getProperties(bmpTarget.getProperties()));
				if (TargetType.SUBNET.equals(deployedImage.getTargetType()))	{
					targetNwProps = appendPrefix(targetNwProps,"TARGET." + ((SubnetTarget) bmpTarget).getSubnetIP() +".NETWORK.");
				} else if (TargetType.MAC.equals(deployedImage.getTargetType()))	{
					targetNwProps = appendPrefix(targetNwProps,"TARGET." + ((MACTarget) bmpTarget).getMACAddress() +".NETWORK.");
				} else if (TargetType.RE_IMAGE.equals(deployedImage.getTargetType()))	{
					targetNwProps = appendPrefix(targetNwProps,"TARGET." + ((EMHostTarget) bmpTarget).getTargetName() +".NETWORK.");
				}
				allTargetNwProps.putAll(targetNwProps);	
			}
		}catch(Exception e) {
			throw new BMPException(e);
		}

		Properties miscProps = getProperties(deployedImage.getMiscProperties());

		// putAll overwrites, so a key present in both the disk layout and the misc properties ends
		// up with the misc value.
		osProps.putAll(diskProps);
		osProps.putAll(allTargetNwProps);
		osProps.putAll(miscProps);	
		
		String stageDir = null;
		try {
			ScalarValue valObj = (ScalarValue) target.getProperty("STAGE_Directory");
			stageDir = valObj.getActualValue();
		}catch(Exception e)  {
			throw new BMPException("Staging preperation failed::Unable to get the Stage Directory for Stage server target:" + target.getName());
		}
		// For root /stage and guid abc this gives /stage/abc/deployedImage.properties.
		String file = stageDir + "/" + deployedImageGuid + "/deployedImage.properties";
		
		// insertNewLine writes plain key=value lines rather than using Properties.store.
		String propertiesAsString = Stage.insertNewLine(osProps);
		RemoteOps.putFile(target.getName(), credsRef, propertiesAsString, file);
	}
	
	
	/**
	 * Uses only the first OS or Oracle Virtual Server configuration. For each section it looks up
	 * componentNamePrefix plus a fixed key, writes the value as its own file under <stage
	 * root>/<guid>, and then removes that key from the component's PropertySetter.
	 */
	public static void stageOSConfigurationFiles(Target target, EMCredentialReference credsRef, DeployedImage deployedImage, ExecutionContext ctx, String componentNamePrefix) throws BMPException {
		String deployedImageGuid = deployedImage.getGuid();
		Iterator configurationsIterator = deployedImage.getConfiguration().iterator();
		PropertySetter osPropertySetter = null;
		while (configurationsIterator.hasNext()) {
			DeployedImageConfiguration compConfig = (DeployedImageConfiguration)configurationsIterator.next();
			if ("Operating System".equals(compConfig.getComponentType()) || "Oracle Virtual Server".equals(compConfig.getComponentType())) {
				osPropertySetter = compConfig.getProperties();
				// The break keeps the first matching configuration.
				break;
			}
		}
		String stageDir = null;
		try {
			ScalarValue valObj = (ScalarValue) target.getProperty("STAGE_Directory");
			stageDir = valObj.getActualValue();
		}catch(Exception e)  {
			throw new BMPException("Staging preperation failed::Unable to get the Stage Directory for Stage server target:" + target.getName());
		}
		stageDir = stageDir + "/" + deployedImageGuid;

		String property = null;
		try {
			property = osPropertySetter.getAsString(componentNamePrefix+"SYSCTL");
			// A value is written only when it is non-null, not the literal text null and not
			// blank. In every other case no file is created, but the key is still removed.
			if (property != null && !property.equals("null") && !property.trim().equals("")) {
				RemoteOps.putFile(target.getName(), credsRef, property, stageDir + "/sysctl.conf");
			}
			osPropertySetter.removeElement(componentNamePrefix+"SYSCTL");
		}catch(PropertyException pe) {
			// Each section maps a PropertyException to its own message. A failure inside putFile
			// is already a BMPException and passes through unchanged, which stops the remaining
			// sections.
			throw new BMPException("Sysctl settings cannot be fetched");
		}

		try {
			property = osPropertySetter.getAsString(componentNamePrefix+"NFS");
			if (property != null && !property.equals("null") && !property.trim().equals("")) {
				RemoteOps.putFile(target.getName(), credsRef, property, stageDir + "/fstab");
			}
			osPropertySetter.removeElement(componentNamePrefix+"NFS");
		}catch(PropertyException pe) {
			throw new BMPException("Mount point settings cannot be fetched");
		}

		try {
			property = osPropertySetter.getAsString(componentNamePrefix+"NIS");
			if (property != null && !property.equals("null") && !property.trim().equals("")) {
				RemoteOps.putFile(target.getName(), credsRef, property, stageDir + "/yp.conf");
			}
			osPropertySetter.removeElement(componentNamePrefix+"NIS");
		}catch(PropertyException pe) {
			throw new BMPException("NIS Settings cannot be fetched");
		}

		try {
			property = osPropertySetter.getAsString(componentNamePrefix+"NTP");
			if (property != null && !property.equals("null") && !property.trim().equals("")) {
				RemoteOps.putFile(target.getName(), credsRef, property, stageDir + "/ntp.conf");
			}
			osPropertySetter.removeElement(componentNamePrefix+"NTP");
		}catch(PropertyException pe) {
			throw new BMPException("NTP settings cannot be fetched");
		}

		try {
			property = osPropertySetter.getAsString(componentNamePrefix+"INITTAB");
			if (property != null && !property.equals("null") && !property.trim().equals("")) {
				RemoteOps.putFile(target.getName(), credsRef, property, stageDir + "/inittab");
			}
			osPropertySetter.removeElement(componentNamePrefix+"INITTAB");
		}catch(PropertyException pe) {
			throw new BMPException("Init tab cannot be fetched");
		}

		try {
			property = osPropertySetter.getAsString(componentNamePrefix+"REFERENCE_ANACONDA");
			if (property != null && !property.equals("null") && !property.trim().equals("")) {
				RemoteOps.putFile(target.getName(), credsRef, property, stageDir + "/ref-anaconda-ks.cfg");
			}
			osPropertySetter.removeElement(componentNamePrefix+"REFERENCE_ANACONDA");
		}catch(PropertyException pe) {
			throw new BMPException("Reference Anaconda cannot be fetched");
		}

		try {
			property = osPropertySetter.getAsString(componentNamePrefix+"RPM_LIST");
			if (property != null && !property.equals("null") && !property.trim().equals("")) {
				RemoteOps.putFile(target.getName(), credsRef, property, stageDir + "/final_rpm.list");
			} else {
				// Unlike the other sections, final_rpm.list is written even without a value, as an
				// empty file, so it exists for every staged image.
				RemoteOps.putFile(target.getName(), credsRef, "", stageDir + "/final_rpm.list");	
			}
			osPropertySetter.removeElement(componentNamePrefix+"RPM_LIST");
		}catch(PropertyException pe) {
			throw new BMPException("Package List cannot be fetched");
		}

		try {
			property = osPropertySetter.getAsString(componentNamePrefix+"ALL_TARGET_MAC_ADDRESS_LIST");
			if (property != null && !property.equals("null") && !property.trim().equals("")) {
				// Colons become dashes, for example 00:1A:2B becomes 00-1A-2B.
				property = property.replace(':', '-');
				RemoteOps.putFile(target.getName(), credsRef, property, stageDir + "/all_tgt_mac_address.list");
			}
			osPropertySetter.removeElement(componentNamePrefix+"ALL_TARGET_MAC_ADDRESS_LIST");
		}catch(PropertyException pe) {
			throw new BMPException("MAC Address List cannot be fetched");
		}

		try {
			property = osPropertySetter.getAsString(componentNamePrefix+"FIREWALL");
			if (property != null && !property.equals("null") && !property.trim().equals("")) {
				RemoteOps.putFile(target.getName(), credsRef, property, stageDir + "/firewall");
			}
			osPropertySetter.removeElement(componentNamePrefix+"FIREWALL");
		}catch(PropertyException pe) {
			throw new BMPException("Firewall configuration cannot be fetched");
		}

		try {
			property = osPropertySetter.getAsString(componentNamePrefix+"FIRST_BOOT_SECTION");
			if (property != null && !property.equals("null") && !property.trim().equals("")) {
				RemoteOps.putFile(target.getName(), credsRef, property, stageDir + "/firstboot");
			}
			osPropertySetter.removeElement(componentNamePrefix+"FIRST_BOOT_SECTION");
		}catch(PropertyException pe) {
			throw new BMPException("First boot configuration cannot be fetched");
		}

		try {
			property = osPropertySetter.getAsString(componentNamePrefix+"POST_SECTION");
			if (property != null && !property.equals("null") && !property.trim().equals("")) {
				RemoteOps.putFile(target.getName(), credsRef, property, stageDir + "/post-ks.cfg");
			}
			osPropertySetter.removeElement(componentNamePrefix+"POST_SECTION");
		}catch(PropertyException pe) {
			throw new BMPException("Post Section configuration cannot be fetched");
		}


		// NAME_OMS and NAME_AGENT are looked up without the prefix. A PropertyException for them
		// is ignored, so their absence does not stop staging.
		try {
			property = osPropertySetter.getAsString("NAME_OMS");
			if (property != null && !property.equals("null") && !property.trim().equals("")) {
				RemoteOps.putFile(target.getName(), credsRef, property, stageDir + "/oms.properties");
			}
			osPropertySetter.removeElement("NAME_OMS");
		}catch(PropertyException pe) {


		}

		try {
			property = osPropertySetter.getAsString("NAME_AGENT");
			if (property != null && !property.equals("null") && !property.trim().equals("")) {
				RemoteOps.putFile(target.getName(), credsRef, property, stageDir + "/agent.properties");
			}
			osPropertySetter.removeElement("NAME_AGENT");
		}catch(PropertyException pe) {

		}
	}

	/**
	 * Converts the component's PropertySetter to Properties and turns a NullPointerException
	 * raised there into a BMPException.
	 */
	private static Properties modifyOSPropertiesExcludingConfigFiles(DeployedImageConfiguration compConfig) throws BMPException{
		Properties osProps = null;
		try {
			 osProps = getProperties(compConfig.getProperties());
		} catch(NullPointerException ne) {
			throw new BMPException(ne);
		}
		return osProps;
	}

	/**
	 * Serialises the setter with toNamedValues and parses that text with Properties.load, so the
	 * result depends on the text following properties-file syntax. Any failure in the first step
	 * becomes a fixed-message BMPException.
	 */
	public static Properties getProperties(PropertySetter props) 
														   throws BMPException 
    {                       
		String propString = null;
        try
		{	
			propString =  props.toNamedValues();  
		}
		catch(Exception e)
    	{	
			throw new BMPException(" Failed to fetch the properties");
		}  
		Properties javaProps = new Properties();
		 try {             
			 // An empty string loads as an empty Properties.
			 javaProps.load(new ByteArrayInputStream(propString.getBytes()));
		 }
		 catch(IOException ie)
		 {
			 throw new BMPException(ie);
		 }     
		 return javaProps;
	}
	
	/**
	 * Renames every key in place and returns the same object; with prefix P., key IP becomes P.IP
	 * and the unprefixed entry is removed.
	 */
	private static Properties appendPrefix(Properties props, String prefix ) throws BMPException {
		String key = null;
	    Enumeration keys = props. propertyNames();
		try {
		    while (keys.hasMoreElements()) {
		    	key = (String)keys.nextElement();
		    	props.setProperty (prefix + key, props.getProperty(key));
		    	props.remove (key);
		    } 
		}catch(Exception ie) {

		    throw new BMPException(ie);
		}
		return props;
	}
	
	/**
	 * Joins the entries into newline-terminated key=value lines in the enumeration order of
	 * Properties, which is not sorted.
	 */
	private static String insertNewLine(Properties props) throws BMPException {
		StringBuffer  buffer = new StringBuffer ();
		
	    String key = null;
	    Enumeration keys = props. propertyNames();
		try {
		    
			while (keys.hasMoreElements()) {
		    	key = (String)keys.nextElement();
		    	
		    	// Values are appended as they are, without the escaping Properties.store applies,
		    	// so a value containing a newline spans several lines in the staged file.
		    	buffer.append(key+"=" +props.getProperty(key));
		    	buffer.append("\n");
		    }
		    
		}catch(Exception ie) {	    
		    throw new BMPException(ie);
		}
		
		
		return buffer.toString();
		
	}
}
