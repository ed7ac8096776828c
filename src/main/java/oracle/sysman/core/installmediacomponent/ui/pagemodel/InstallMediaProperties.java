/*
 * Backs a three-level product, platform and version picker for an install media component and
 * keeps the picks in step with the model's component state. On construction it reads saved
 * configuration properties back into the three selected fields and refills the platform and
 * version lists that depend on them. Each value-change listener stores its pick both in the
 * configuration properties (imProduct, ouiPlatform, imVersion) and as an initial value in the
 * entity property dictionary, then writes each back to the component state. Picking a product
 * clears platform and version and refreshes their lists; picking a platform reloads the versions.
 * ComponentException and PropertyException are rethrown as EMSystemException with localized texts
 * from CoreInstallmediaUIMsg.
 */
package oracle.sysman.core.installmediacomponent.ui.pagemodel;

import java.util.ArrayList;
import java.util.Locale;

import javax.annotation.PostConstruct;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.sysman.core.installmediacomponent.ui.model.InstallMediaModel;
import oracle.sysman.core.installmediacomponent.ui.rb.CoreInstallmediaUIMsg;
import oracle.sysman.core.installmediacomponent.ui.rb.CoreInstallmediaUIMsgID;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class InstallMediaProperties 
{
	/**
	 * Supplies the component state and the choice lists; it must be injected before initializeData
	 * runs, because that method dereferences it at once.
	 */
	private InstallMediaModel _model;
	/**
	 * Current picks, where "" means nothing is chosen; initializeData leaves all three non-null by
	 * mapping absent stored values to "".
	 */
	private String platformSelected = "";
	private String productSelected = "";
	private String versionSelected = "";
	private RichSelectOneChoice productChoice;
	/**
	 * platformChoice and versionChoice are re-rendered as partial targets when an upstream pick
	 * changes; productChoice is only held for its binding.
	 */
	private RichSelectOneChoice platformChoice;
	private RichSelectOneChoice versionChoice;
	
	/**
	 * The container calls this once after injection, so getModel() must already return a model
	 * here.
	 */
	@PostConstruct
	public void initializeData() 
	{
		//Check to see if values have been entered before
		//Add values accordingly
		checkConfigPropertiesValue();
	}
	
	public InstallMediaModel getModel() 
	{
		return _model;
	}

	public void setModel(InstallMediaModel model) 
	{
		_model = model;
	}

	public String getPlatformSelected() 
	{
		return platformSelected;
	}

	public void setPlatformSelected(String platformSelected) 
	{
		this.platformSelected = platformSelected;
	}
	
	/**
	 * Handles a new product pick by saving it and then resetting everything downstream, since a
	 * platform or version picked under the old product no longer matches. Platforms become the
	 * full list, and versions an empty list until a platform is chosen.
	 */
	public void product(ValueChangeEvent valueChangeEvent)
	{
		setProductSelected((String)valueChangeEvent.getNewValue());
		PropertySetter props=null;
	    ComponentState compState = null;
	    EntityPropertyType newPropType = null;
	    EntityPropertyDictionary prodDict=null;
	    EntityPropertyType ePropType=null;
	    Locale           locale       = null;
		// The locale is read before the try block so that both catch blocks can localize their
		// messages.
		locale =  EMExecutionContext.getExecutionContext().getLocale();	
			
		try
		{
		compState = getModel().getCompState();
		props = compState.getConfigurationProperties();    
		
		// Stored under imProduct, the key checkConfigPropertiesValue reads back when the page is
		// rebuilt.
		props.setFromString("imProduct", getProductSelected());
		
	    compState.setConfigurationProperties(props);
	   
		prodDict = compState.getEntityPropertyDictionary();
		ePropType = prodDict.getType("PRODUCT");
		// setInitialValue returns a new type and ePropType is not reused, so the result is put
		// back under the same key and the dictionary is stored on the state again.
		newPropType = prodDict.setInitialValue(ePropType, getProductSelected());
		prodDict.putType("PRODUCT", newPropType);
	    compState.setEntityPropertyDictionary(prodDict);
	    
	    getModel().setPlatforms(getModel().getAllPlatforms());
    	getModel().setVersions(new ArrayList<>());
    	
    	// Queues both dependent choices for re-rendering in this partial request; without this
    	// they keep showing the old lists.
    	AdfUtil.addPartialTarget(getPlatformChoice());
    	AdfUtil.addPartialTarget(getVersionChoice());
    	
    	//reset values of Platform and Version
    	setPlatformSelected("");
    	setVersionSelected("");
    	// The cleared values are saved as well, so a rebuild through checkConfigPropertiesValue
    	// does not restore a platform or version chosen for the previous product.
    	props.setFromString("ouiPlatform", getPlatformSelected());
    	props.setFromString("imVersion", getVersionSelected());
    	compState.setConfigurationProperties(props);
    	// Uses the same new-type-then-put steps as PRODUCT, with "" as the initial value.
    	prodDict.putType("PLATFORM", prodDict.setInitialValue(prodDict.getType("PLATFORM"), getPlatformSelected()));
    	prodDict.putType("PRODUCT_VERSION", prodDict.setInitialValue(prodDict.getType("PRODUCT_VERSION"), getVersionSelected()));
    	compState.setEntityPropertyDictionary(prodDict);
	    
	    
		}
		catch (ComponentException ce)
	    {
			// A ComponentException becomes an EMSystemException carrying the component-error
			// message pair, long text first and short text second.
			throw new EMSystemException(MessageType.ERROR, 
					                    new LocalizedMessage(
												ProvCommonUtil.getResourceString(
														locale, CoreInstallmediaUIMsg.class.getName(), 
														CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_COMPONENT, 
														false, null)), 
														new LocalizedMessage(
														ProvCommonUtil.getResourceString(
																locale, CoreInstallmediaUIMsg.class.getName(), 
																CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_COMPONENT_SHORT, false, null)));
	    }
	    catch(PropertyException pr)
	    {
	    	// A PropertyException maps to the property-error message pair, laid out the same way.
	    	throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage(
									ProvCommonUtil.getResourceString(
											locale, CoreInstallmediaUIMsg.class.getName(), 
											CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_PROPERTY, 
											false, null)), 
											new LocalizedMessage(
											ProvCommonUtil.getResourceString(
													locale, CoreInstallmediaUIMsg.class.getName(), 
													CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_PROPERTY_SHORT, false, null)));
	    }
	
	}
	
	/**
	 * Handles a new platform pick: it saves the pick under ouiPlatform and PLATFORM, loads the
	 * versions for the current product and re-renders the version choice.
	 */
	public void platform(ValueChangeEvent valueChangeEvent)
	{		
		setPlatformSelected((String)valueChangeEvent.getNewValue());
		PropertySetter props=null;
	    ComponentState compState = null;
	    EntityPropertyType newPropType = null;
	    EntityPropertyDictionary prodDict=null;
	    EntityPropertyType ePropType=null;
	    Locale           locale       = null;
		locale =  EMExecutionContext.getExecutionContext().getLocale();	
			
		try
		{
		compState = getModel().getCompState();
		props = compState.getConfigurationProperties();    
     
		props.setFromString("ouiPlatform", getPlatformSelected());
		
	    compState.setConfigurationProperties(props);
	   
		prodDict = compState.getEntityPropertyDictionary();
		ePropType = prodDict.getType("PLATFORM");
		newPropType = prodDict.setInitialValue(ePropType, getPlatformSelected());
		prodDict.putType("PLATFORM", newPropType);
	    compState.setEntityPropertyDictionary(prodDict);
	    
	    // Versions are looked up by productSelected, which product() or initializeData set
	    // earlier; the first argument is passed as null.
	    getModel().setVersions(getModel().getVersionsFromPlatforms(null,getProductSelected()));
	    
	    AdfUtil.addPartialTarget(getVersionChoice());
		
	    // Only the field is cleared here; the stored imVersion property and the PRODUCT_VERSION
	    // initial value keep their old values.
	    setVersionSelected("");
	    
		}
		catch (ComponentException ce)
	    {
			throw new EMSystemException(MessageType.ERROR, 
					                    new LocalizedMessage(
												ProvCommonUtil.getResourceString(
														locale, CoreInstallmediaUIMsg.class.getName(), 
														CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_COMPONENT, 
														false, null)), 
														new LocalizedMessage(
														ProvCommonUtil.getResourceString(
																locale, CoreInstallmediaUIMsg.class.getName(), 
																CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_COMPONENT_SHORT, false, null)));
	    }
	    catch(PropertyException pr)
	    {
	    	throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage(
									ProvCommonUtil.getResourceString(
											locale, CoreInstallmediaUIMsg.class.getName(), 
											CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_PROPERTY, 
											false, null)), 
											new LocalizedMessage(
											ProvCommonUtil.getResourceString(
													locale, CoreInstallmediaUIMsg.class.getName(), 
													CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_PROPERTY_SHORT, false, null)));
	    }

	}
	
	/**
	 * Handles a version pick; version is the last level in the chain, so nothing downstream is
	 * reset or re-rendered.
	 */
	public void version(ValueChangeEvent valueChangeEvent)
	{
		setVersionSelected((String)valueChangeEvent.getNewValue());
		PropertySetter props=null;
	    ComponentState compState = null;
	    EntityPropertyType newPropType = null;
	    EntityPropertyDictionary prodDict=null;
	    EntityPropertyType ePropType=null;
	    Locale           locale       = null;
		locale =  EMExecutionContext.getExecutionContext().getLocale();	
			
		try
		{
		compState = getModel().getCompState();
		props = compState.getConfigurationProperties();    
		
		// Stored under imVersion, the key checkConfigPropertiesValue reads back.
		props.setFromString("imVersion", getVersionSelected());
		
	    compState.setConfigurationProperties(props);
	    
		prodDict = compState.getEntityPropertyDictionary();
		ePropType = prodDict.getType("PRODUCT_VERSION");
		newPropType = prodDict.setInitialValue(ePropType, getVersionSelected());
		prodDict.putType("PRODUCT_VERSION", newPropType);
	    compState.setEntityPropertyDictionary(prodDict);
	    
		}
		catch (ComponentException ce)
	    {
			throw new EMSystemException(MessageType.ERROR, 
					                    new LocalizedMessage(
												ProvCommonUtil.getResourceString(
														locale, CoreInstallmediaUIMsg.class.getName(), 
														CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_COMPONENT, 
														false, null)), 
														new LocalizedMessage(
														ProvCommonUtil.getResourceString(
																locale, CoreInstallmediaUIMsg.class.getName(), 
																CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_COMPONENT_SHORT, false, null)));
	    }
	    catch(PropertyException pr)
	    {
	    	throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage(
									ProvCommonUtil.getResourceString(
											locale, CoreInstallmediaUIMsg.class.getName(), 
											CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_PROPERTY, 
											false, null)), 
											new LocalizedMessage(
											ProvCommonUtil.getResourceString(
													locale, CoreInstallmediaUIMsg.class.getName(), 
													CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_PROPERTY_SHORT, false, null)));
	    }

	}
	
	/**
	 * Restores the three picks from saved configuration properties in product, platform, version
	 * order, because each list depends on the pick before it. A null or empty stored value leaves
	 * the field at "" and skips loading the dependent list. For example, imProduct "P", an empty
	 * ouiPlatform and a null imVersion give productSelected "P" with platforms loaded,
	 * platformSelected "" and versionSelected "", and the versions list is left as the model had
	 * it.
	 */
	private void checkConfigPropertiesValue()
	{
		String platform=null, version=null, product=null;
	    PropertySetter props=null;
	    ComponentState compState = null;
		// Reset to "" before each check so that one property's value never carries over into the
		// next field.
		String value = "";
	    Locale           locale       = null;
		locale =  EMExecutionContext.getExecutionContext().getLocale();	
			
		try
		{
			
		//Check Product	
		compState = getModel().getCompState();
		props = compState.getConfigurationProperties();    
	    product = props.getAsString("imProduct");
	    
	    if(null != product && !product.equals(""))
	    {
	    	value = product; 
	    	// A saved product means the platform list has to be offered again, just as product()
	    	// does.
	    	getModel().setPlatforms(getModel().getAllPlatforms());
	    }
	    
	    setProductSelected(value);	    
	    
	    //Check Platform
	    value = "";
	    platform = props.getAsString("ouiPlatform");
	    
	    if(null != platform && !platform.equals(""))
	    {
	    	value = platform; 
	    	// Versions are loaded for the product set just above, so this step must come after the
	    	// product check.
	    	getModel().setVersions(getModel().getVersionsFromPlatforms(null,getProductSelected()));
	    }
	    
	    setPlatformSelected(value);
	    
	    //Check Version
	    value = "";
	    version = props.getAsString("imVersion");
	    
	    // Version has no list below it, so only the field is restored.
	    if(null != version && !version.equals(""))
	    {
	    	value = version; 
	    	
	    }
	    
	    setVersionSelected(value);

		}
		catch (ComponentException ce)
	    {
			throw new EMSystemException(MessageType.ERROR, 
					                    new LocalizedMessage(
												ProvCommonUtil.getResourceString(
														locale, CoreInstallmediaUIMsg.class.getName(), 
														CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_COMPONENT, 
														false, null)), 
														new LocalizedMessage(
														ProvCommonUtil.getResourceString(
																locale, CoreInstallmediaUIMsg.class.getName(), 
																CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_COMPONENT_SHORT, false, null)));
	    }
	    catch(PropertyException pr)
	    {
	    	throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage(
									ProvCommonUtil.getResourceString(
											locale, CoreInstallmediaUIMsg.class.getName(), 
											CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_PROPERTY, 
											false, null)), 
											new LocalizedMessage(
											ProvCommonUtil.getResourceString(
													locale, CoreInstallmediaUIMsg.class.getName(), 
													CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_PROPERTY_SHORT, false, null)));
	    }
	    
	}
	
	public String getProductSelected()
	{
	   return productSelected;
	}
	
	public void setProductSelected(String productSelected) 
	{
	   this.productSelected = productSelected;
	}
	
	public String getVersionSelected()
	{
	   return versionSelected;
	}
	
	public void setVersionSelected(String versionSelected) 
	{
	   this.versionSelected = versionSelected;
	}

	public void setProductChoice(RichSelectOneChoice productChoice) 
	{
		this.productChoice = productChoice;
	}

	public RichSelectOneChoice getProductChoice() 
	{
		return productChoice;
	}

	public void setPlatformChoice(RichSelectOneChoice platformChoice) 
	{
		this.platformChoice = platformChoice;
	}

	public RichSelectOneChoice getPlatformChoice() 
	{
		return platformChoice;
	}

	public void setVersionChoice(RichSelectOneChoice versionChoice) 
	{
		this.versionChoice = versionChoice;
	}

	public RichSelectOneChoice getVersionChoice() 
	{
		return versionChoice;
	}
	
	
}
