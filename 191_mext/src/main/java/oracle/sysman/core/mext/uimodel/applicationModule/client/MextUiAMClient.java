/*
 * Client-side proxy for the MextUiAM interface. Each method forwards its call to the application
 * module by calling riInvokeExportedMethod, inherited from the remote ApplicationModuleImpl, with
 * three things: the method name, an array of fully qualified parameter type names, and an array of
 * argument values in the same order. It then casts the returned Object to the declared return
 * type. The class keeps no state of its own. Overloads with the same name, such as importMext or
 * validateImportME, are told apart only by their type-name arrays. getMextAM differs from the
 * rest: it looks up a nested module named "MextAM" instead of invoking a method.
 */
package oracle.sysman.core.mext.uimodel.applicationModule.client;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.jbo.domain.BlobDomain;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.mext.uimodel.applicationModule.common.MextUiAM;
import oracle.sysman.core.mext.uimodel.util.MextAdapterCredRefDetails;
import oracle.sysman.core.mext.uimodel.util.TargetTypeProperty;
import oracle.sysman.emSDK.core.mext.model.applicationModule.common.MextAM;
import oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension;
import oracle.sysman.emSDK.core.mext.model.util.MextDetails;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.template.TemplateComponentExportImportValidateMessage;

public  class MextUiAMClient extends ApplicationModuleImpl implements MextUiAM
{
	
	public MextAM getMextAM()
	{
		// Looks up a nested application module by the name "MextAM" and casts it. A module of
		// another type would raise ClassCastException here.
		return (MextAM)this.findApplicationModule("MextAM");          
	}
	
	public oracle.jbo.domain.Number submitDeployMextJob(MextID mextID, ArrayList<MextTargetID> targetIDs)
	{
		// This overload sends the parameterized name of ArrayList of MextTargetID as its second
		// type string, while the List overload further down sends plain java.util.List. Each
		// string must match what the invoked side resolves.
		Object _ret = this.riInvokeExportedMethod(this, "submitDeployMextJob", new String[] { "oracle.sysman.emSDK.core.mext.model.util.MextID", "java.util.ArrayList<oracle.sysman.emSDK.core.mext.model.util.MextTargetID>" }, new Object[] { mextID, targetIDs });
		// The cast passes a null result through unchanged; any other type than jbo Number would
		// raise ClassCastException.
		return (oracle.jbo.domain.Number)_ret;
	}

	public void validateImportME(BlobDomain mextArchive, String renameMextName, Boolean importWithNextVer)
	{
		// Void forwarders discard whatever riInvokeExportedMethod returns; only an exception
		// thrown by the call reaches the caller.
		this.riInvokeExportedMethod(this, "validateImportME", new String[] { "oracle.jbo.domain.BlobDomain", "java.lang.String", "java.lang.Boolean" }, new Object[] { mextArchive, renameMextName, importWithNextVer });
	}
	
	@Override
	public MextID importMext(File file, String renameMextName)
	{
		// The two-argument File import. The three-argument form below adds the Boolean flag as a
		// third type name and value, and the two arrays must stay the same length and order.
		Object _ret = this.riInvokeExportedMethod(this, "importMext", new String[] { "java.io.File", "java.lang.String" }, new Object[] { file, renameMextName });
		return (MextID)_ret;
	}
	
	@Override
	public MextID importMext(File file, String renameMextName, Boolean importWithNextVer)
	{
		Object _ret = this.riInvokeExportedMethod(this, "importMext", new String[] { "java.io.File", "java.lang.String", "java.lang.Boolean" }, new Object[] { file, renameMextName, importWithNextVer });
		return (MextID)_ret;
	}	
	
	@Override
	public MextID importMextSU(File file, HashMap params)
	{
		// The raw HashMap type name is sent, so the map's contents travel unchecked.
		Object _ret = this.riInvokeExportedMethod(this, "importMextSU", new String[] { "java.io.File", "java.util.HashMap" }, new Object[] { file, params });
		return (MextID)_ret;
	}

	@Override
	public void exportMextArchive(MextID mextID, File file)
	{
		// Same method name as the BlobDomain-returning exportMextArchive further down; the single
		// extra java.io.File type name selects this void variant.
		this.riInvokeExportedMethod(this, "exportMextArchive", new String[] { "oracle.sysman.emSDK.core.mext.model.util.MextID", "java.io.File" }, new Object[] { mextID, file });
	}

	@Override
	public MextID importMext(BlobDomain mextArchive, String renameMextName)
	{
		// BlobDomain imports mirror the File imports above, differing only in the first type name.
		Object _ret = this.riInvokeExportedMethod(this, "importMext", new String[] { "oracle.jbo.domain.BlobDomain", "java.lang.String" }, new Object[] { mextArchive, renameMextName });
		return (MextID)_ret;
	}

	@Override
	public MextID importMext(BlobDomain mextArchive, String renameMextName, Boolean importWithNextVer)
	{
		Object _ret = this.riInvokeExportedMethod(this, "importMext", new String[] { "oracle.jbo.domain.BlobDomain", "java.lang.String", "java.lang.Boolean" }, new Object[] { mextArchive, renameMextName, importWithNextVer });
		return (MextID)_ret;
	}
	
	@Override
	public boolean doesMextGroupExist(String targetType, String mextName)
	{
		Object _ret = this.riInvokeExportedMethod(this, "doesMextGroupExist", new String[] { "java.lang.String", "java.lang.String" }, new Object[] { targetType, mextName });
		// Unboxes the result, so a null return would throw NullPointerException here instead of
		// yielding false.
		return ((Boolean)_ret).booleanValue();
	}

	@Override
	public oracle.jbo.domain.Number submitDeployMextJob(MextID mextID, List targetIDs)
	{
		Object _ret = this.riInvokeExportedMethod(this, "submitDeployMextJob", new String[] { "oracle.sysman.emSDK.core.mext.model.util.MextID", "java.util.List" }, new Object[] { mextID, targetIDs });
		return (oracle.jbo.domain.Number)_ret;
	}

	@Override
	public void refreshVOs(Boolean designerPriv)
	{
		this.riInvokeExportedMethod(this, "refreshVOs", new String[] { "java.lang.Boolean" }, new Object[] { designerPriv });
	}
	
	@Override
	public void createMextGroup(String targetType, String mextName)
	{
		this.riInvokeExportedMethod(this, "createMextGroup", new String[] { "java.lang.String", "java.lang.String" }, new Object[] { targetType, mextName });
	}

	@Override
	public String getArchiveMextName(BlobDomain mextArchive)
	{
		// A type array with one element; the values array likewise carries just the archive.
		Object _ret = this.riInvokeExportedMethod(this, "getArchiveMextName", new String[] {"oracle.jbo.domain.BlobDomain" }, new Object[] { mextArchive });
		return (String)_ret;
	}

	@Override
	public oracle.jbo.domain.Number submitDetachMextJob(MextID mextID, List targetIDs)
	{
		Object _ret = this.riInvokeExportedMethod(this, "submitDetachMextJob", new String[] { "oracle.sysman.emSDK.core.mext.model.util.MextID", "java.util.List" }, new Object[] { mextID, targetIDs });
		return (oracle.jbo.domain.Number)_ret;
	}

	@Override
	public MextID getLatestProductionMext(MextID mextID)
	{
		// The same one-element arrays as other single-MextID calls, written across several lines.
		Object _ret = this.riInvokeExportedMethod(this, "getLatestProductionMext", new String[]
		{ "oracle.sysman.emSDK.core.mext.model.util.MextID" }, new Object[]
		{ mextID });
		return (MextID)_ret;
	}

	@Override
	public void refreshTemplateAssocVO()
	{
		// Methods without parameters pass null for both the type-name and value arrays instead of
		// empty arrays.
		this.riInvokeExportedMethod(this, "refreshTemplateAssocVO", null, null);
	}

	@Override
	public void refreshTargetAssocVO()
	{
		this.riInvokeExportedMethod(this, "refreshTargetAssocVO", null, null);
	}	

	@Override
	public void refreshPendingOperationVO()
	{
		this.riInvokeExportedMethod(this, "refreshPendingOperationVO", null, null);
	}

	@Override
	public void refreshFailedOperationVO()
	{
		this.riInvokeExportedMethod(this, "refreshFailedOperationVO", null, null);
	}

	@Override
	public oracle.jbo.domain.Number submitUpgradeMextJob(MextID mextID, List targetIDs)
	{
		Object _ret = this.riInvokeExportedMethod(this, "submitUpgradeMextJob", new String[] { "oracle.sysman.emSDK.core.mext.model.util.MextID", "java.util.List" }, new Object[] { mextID, targetIDs });
		return (oracle.jbo.domain.Number)_ret;
	}	
	
	@Override
	public void deleteMext(MextID mextID)
	{
		this.riInvokeExportedMethod(this, "deleteMext", new String[] { "oracle.sysman.emSDK.core.mext.model.util.MextID" }, new Object[] { mextID });
	}

	@Override
	public void abortDeployOperation(oracle.jbo.domain.Number operationID, Raw executionID) 
	{
		// The operation ID travels as a jbo Number and the execution ID as a jbo Raw, matching the
		// declared type strings.
		this.riInvokeExportedMethod(this, "abortDeployOperation", new String[] { "oracle.jbo.domain.Number", "oracle.jbo.domain.Raw" }, new Object[] { operationID, executionID });
	}
	
	@Override
	public BlobDomain getMextArchive(MextID mextID)
	{
		Object _ret = this.riInvokeExportedMethod(this, "getMextArchive", new String[] { "oracle.sysman.emSDK.core.mext.model.util.MextID" }, new Object[] { mextID });
		return (BlobDomain)_ret;
	}

	@Override
	public BlobDomain exportMextArchive(MextID mextID)
	{
		// Returns the archive as a BlobDomain instead of writing it to a File like the
		// two-argument overload.
		Object _ret = this.riInvokeExportedMethod(this, "exportMextArchive", new String[] { "oracle.sysman.emSDK.core.mext.model.util.MextID" }, new Object[] { mextID });
		return (BlobDomain)_ret;
	}

	@Override
	public MextDetails findDeployedMextVersion(String targetType, String mextName, String targetName)
	{
		// Three String parameters; the order targetType, mextName, targetName must match the order
		// of the type array.
		Object _ret = this.riInvokeExportedMethod(this, "findDeployedMextVersion", new String[] { "java.lang.String", "java.lang.String", "java.lang.String" }, new Object[] { targetType, mextName, targetName });
		return (MextDetails)_ret;
	}

	@Override
	public void saveAsDeployableDraft(MextID mextID)
	{
		this.riInvokeExportedMethod(this, "saveAsDeployableDraft", new String[] { "oracle.sysman.emSDK.core.mext.model.util.MextID" }, new Object[] { mextID });
	}

	@Override
	public void publishMext(MextID mextID)
	{
		this.riInvokeExportedMethod(this, "publishMext", new String[] { "oracle.sysman.emSDK.core.mext.model.util.MextID" }, new Object[] { mextID });
	}

	@Override
	public MextAdapterCredRefDetails getPrimaryAdapterCredRef(MextID mextID)
	{
		Object _ret = this.riInvokeExportedMethod(this, "getPrimaryAdapterCredRef", new String[] { "oracle.sysman.emSDK.core.mext.model.util.MextID" }, new Object[] { mextID });
		return (MextAdapterCredRefDetails)_ret;
	}

	@Override
	public void grantEditOnMext(String groupid, String targettype, String mextname, String name)
	{
		// The grant, revoke and owner methods all share this four-String signature. Arguments are
		// passed positionally as groupid, targettype, mextname, name, so swapping two of them
		// would still be sent without any error from the type strings.
		this.riInvokeExportedMethod(this, "grantEditOnMext", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String" }, new Object[] { groupid, targettype, mextname, name });
	}

	@Override
	public void revokeFullOnMext(String groupid, String targettype, String mextname, String name)
	{
		this.riInvokeExportedMethod(this, "revokeFullOnMext", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String" }, new Object[] { groupid, targettype, mextname, name });
	}

	@Override
	public void revokeEditOnMext(String groupid, String targettype, String mextname, String name)
	{
		this.riInvokeExportedMethod(this, "revokeEditOnMext", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String" }, new Object[] { groupid, targettype, mextname, name });
	}	

	@Override
	public MetricExtension getArchiveMextDetails(BlobDomain mextArchive)
	{
		// Returns the MetricExtension read from the archive. The importMext and validateImportME
		// overloads below take such a MetricExtension together with the archive.
		Object _ret = this.riInvokeExportedMethod(this, "getArchiveMextDetails", new String[] { "oracle.jbo.domain.BlobDomain" }, new Object[] { mextArchive });
		return (MetricExtension)_ret;
	}

	@Override
	public MextID importMext(BlobDomain mextArchive, MetricExtension mextDetails)
	{
		Object _ret = this.riInvokeExportedMethod(this, "importMext", new String[] { "oracle.jbo.domain.BlobDomain", "oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension" }, new Object[] { mextArchive, mextDetails });
		return (MextID)_ret;
	}

	@Override
	public List<String> listUserPrivsOnMext(String groupid, String targettype, String mextname)
	{
		Object _ret = this.riInvokeExportedMethod(this, "listUserPrivsOnMext", new String[] { "java.lang.String", "java.lang.String", "java.lang.String" }, new Object[] { groupid, targettype, mextname });
		// Cast to raw List; the element type is not checked here, so a non-String element would
		// fail only where it is read as a String.
		return (List)_ret;
	}

	@Override
	public void grantFullOnMext(String groupid, String targettype, String mextname, String name)
	{
		this.riInvokeExportedMethod(this, "grantFullOnMext", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String" }, new Object[] { groupid, targettype, mextname, name });
	}

	@Override
	public void updateMextOwner(String groupid, String targettype, String mextname, String name)
	{
		this.riInvokeExportedMethod(this, "updateMextOwner", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String" }, new Object[] { groupid, targettype, mextname, name });
	}	
	
	@Override
	public List<TemplateComponentExportImportValidateMessage> validateImportME(File file, String renameMextName)
	{
		Object _ret = this.riInvokeExportedMethod(this, "validateImportME", new String[] { "java.io.File", "java.lang.String" }, new Object[] { file, renameMextName });
		// An unchecked generic cast: the returned list's elements are assumed to be validate
		// messages.
		return (List<TemplateComponentExportImportValidateMessage>)_ret;
	}

	@Override
	public void validateImportME(BlobDomain mextArchive, MetricExtension mextDetails)
	{
		// Same name as the File-based validateImportME above, which returns messages. This
		// BlobDomain and MetricExtension variant returns nothing.
		this.riInvokeExportedMethod(this, "validateImportME", new String[] { "oracle.jbo.domain.BlobDomain", "oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension" }, new Object[] { mextArchive, mextDetails });
	}

	@Override
	public List<String> getCompositeTargetsWithType(String targetType)
	{
		Object _ret = this.riInvokeExportedMethod(this, "getCompositeTargetsWithType", new String[] { "java.lang.String" }, new Object[] { targetType });
		// Same unchecked-list pattern as getFlatTargetListWithType and getTargetTypeProperties
		// below.
		return (List<String>)_ret;
	}	

	@Override
	public List<String> getFlatTargetListWithType(String targetType)
	{
		Object _ret = this.riInvokeExportedMethod(this, "getFlatTargetListWithType", new String[] { "java.lang.String" }, new Object[] { targetType });
		return (List<String>)_ret;
	}	
	
	@Override
	public List<TargetTypeProperty> getTargetTypeProperties(String targetType)
	{
		Object _ret = this.riInvokeExportedMethod(this, "getTargetTypeProperties", new String[] { "java.lang.String" }, new Object[] { targetType });
		// Elements are assumed to be TargetTypeProperty and are not checked at this cast.
		return (List<TargetTypeProperty>)_ret;
	}

	@Override
	public void findPendingOperations(String mextName)
	{
		// Returns nothing to the caller, so any result of the lookup is not handed back through
		// this proxy.
		this.riInvokeExportedMethod(this, "findPendingOperations", new String[] { "java.lang.String" }, new Object[] { mextName });
	}

	@Override
	public void validateDeleteMext(MextID mextID)
	{
		// Void like deleteMext; a rejection can only come back as an exception from the call.
		this.riInvokeExportedMethod(this, "validateDeleteMext", new String[] { "oracle.sysman.emSDK.core.mext.model.util.MextID" }, new Object[] { mextID });
	}
	
	@Override
	public void hideOracleProvidedMEs() 
	{
		// Another parameterless call passing null for both arrays.
		this.riInvokeExportedMethod(this, "hideOracleProvidedMEs", null,null);
	}
	
}
