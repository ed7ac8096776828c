/*
 * Backs a create/edit form for media libraries and media attribute sets. JSF validator methods
 * check each field, and some of them also write the parsed value into one of two drill-down row
 * beans. Most getters and setters pass straight through to those row beans, so both must be
 * injected through their setters before any validator or accessor that uses them runs. The name
 * validators query the target database through a DAO for duplicates, and the numeric validators
 * compare restore drives and streams with the drive count held in the media manager row bean.
 */
package oracle.sysman.am.br.ui.mediaLibrary;

import java.sql.Connection;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import oracle.sysman.am.br.facade.mediaManager.MediaAttributeSetDrillDownRowBean;
import oracle.sysman.am.br.facade.mediaManager.MediaManagerDrillDownRowBean;
import oracle.sysman.am.br.pojo.dao.MediaAttributeSetTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.MediaManagerTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CreateEditMediaManagerBean {

	private MediaManagerDrillDownRowBean mMediaManagerDrillDownRowBean;
	private MediaAttributeSetDrillDownRowBean mMdiaAttributeSetDrillDownRowBean;
	private boolean mIsEditOption;
	private String mAction;
	/**
	 * Both default to 0 and are recomputed as drives minus one each time setDrives runs.
	 */
	private Integer mRestoreDriveMax = 0;
	private Integer mStreamsMax = 0;
	private Logger mLogger = Logger.getLogger(CreateEditMediaManagerBean.class);
	/**
	 * The bundle is resolved once per bean instance, using the client locale at construction time.
	 */
	private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg",NLSUtil.getClientLocale());


	/**
	 * JSF validator for a media library name: it throws ValidatorException when the name already
	 * exists in the target database or when the lookup fails, and otherwise returns normally.
	 */
	public void validate(FacesContext facesContext, UIComponent uIComponent, Object object) {

		boolean isLibNameUsed = false;

		try {

			// The connection comes from the current session and is not closed in this method.
			Connection conn = SessionConnectionInfoUtils.getTargetDbConnection();
			MediaManagerTargetDbDAO dao = new MediaManagerTargetDbDAO();
			
			//  If the user does not have a space in the media lib name, 
			//     convert it to uppercase. 
			//  Otherwise, if there are spaces, just compare it with
			//     the media libs in the DB as is.		
			
			String tempName = object.toString().trim();
			
			// Example: input "  lib1 " trims to "lib1" and is looked up as "LIB1"; "my lib" keeps
			// its case.
			if (! tempName.contains(" ")) {
				tempName = tempName.toUpperCase(NLSUtil.getClientLocale());
			}
			
			// A database error fails the validation: the dialog is shown and the value is not
			// accepted without a uniqueness check.
			isLibNameUsed = dao.verifyMediaLibrary(conn, tempName); 

		} catch (Exception e) {
			// Any exception lands here, including a NullPointerException from a null value; its
			// localized message is shown in the dialog and becomes the FacesMessage detail.
			mLogger.severe(e.toString(), e);
			String msg = e.getLocalizedMessage();
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
			throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
					mResourceBundle.getString("NOT_VALID_VALUE"), msg));
		}

		if (!isLibNameUsed) {
			// Name not found in DB, return without error message.
			return;
		}
		
		// if we reach here, then a library with same name in DB
		//    so fail the validation with the below error message.
		FacesMessage message = new FacesMessage(
				FacesMessage.SEVERITY_ERROR,
				mResourceBundle.getString("NOT_VALID_VALUE"),
				mResourceBundle.getString("VALUE_IS_USED_MSG"));

		throw new ValidatorException(message);
	}
	
	
	
	
	/**
	 * Same flow as validate, but it checks attribute set names through the attribute set DAO.
	 */
	public void validateAttributeName(FacesContext facesContext, UIComponent uIComponent, Object object) {

		boolean isAttributebNameUsed = false;

		try {

			Connection conn = SessionConnectionInfoUtils.getTargetDbConnection();
			MediaAttributeSetTargetDbDAO dao = new MediaAttributeSetTargetDbDAO();
			
						
			//  If the user does not have a space in the attribute set name, 
			//     convert it to uppercase. 
			//  Otherwise, if there are spaces, just compare it with
			//     the attribute sets in the DB as is.		
			
			String tempName = object.toString().trim();
			
			if (! tempName.contains(" ")) {
				tempName = tempName.toUpperCase(NLSUtil.getClientLocale());
			}
			
			
			
			// As in validate, a lookup error shows a dialog and fails the validation.
			isAttributebNameUsed = dao.verifyMediaAttribute(conn, tempName);

		} catch (Exception e) {
			mLogger.severe(e.toString(), e);
			String msg = e.getLocalizedMessage();
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
			throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
					mResourceBundle.getString("NOT_VALID_VALUE"), msg));
		}

		if (!isAttributebNameUsed) {
			return;
		}
		
		FacesMessage message = new FacesMessage(
				FacesMessage.SEVERITY_ERROR,
				mResourceBundle.getString("NOT_VALID_VALUE"),
				mResourceBundle.getString("VALUE_IS_USED_MSG"));

		throw new ValidatorException(message);
	}

 	

	/**
	 * Parses the submitted string as an int and stores it as the attribute set's pool ID; on any
	 * failure it clears the pool ID and rejects the value.
	 */
	public void validatePoolId(FacesContext facesContext, UIComponent uIComponent, Object object) {
		
	// The cast is outside the try, so a value that is not a String throws ClassCastException to
	// the caller instead of producing the numeric message.
	final String inObj = (String) object;

		try
		{
			
			if(inObj == null) {
				return;
			}

			// Example: "12" sets pool ID 12; "12a" or "" throws NumberFormatException, which is
			// handled below.
			final int poolId = Integer.parseInt(inObj);
			
			mMdiaAttributeSetDrillDownRowBean.setPoolID(new Integer(poolId));

		} 
		catch (Exception e) 
		{
			// The pool ID is cleared before rejecting, so the row bean does not keep an earlier
			// value after bad input.
			mMdiaAttributeSetDrillDownRowBean.setPoolID(null);
			
			final FacesMessage message = new FacesMessage(
					FacesMessage.SEVERITY_ERROR,
					mResourceBundle.getString("NOT_VALID_VALUE"),
					mResourceBundle.getString("NUMERIC_VALUE_MUST_BE_GIVEN"));
			
			throw new ValidatorException(message);

		}
	
	}


	/**
	 * The cast is inside the try, so a value that is not an Integer is reported with the
	 * numeric-value message. A valid value is written to the row bean during validation, before
	 * JSF updates the model.
	 */
	public void validateDrive(FacesContext facesContext, UIComponent uIComponent, Object object) {

		try
		{
			final Integer inObj = (Integer) object;

			// Null is accepted without error and leaves the drive count unchanged.
			if(inObj == null) {
				return;
			}

			mMediaManagerDrillDownRowBean.setDrives(inObj);
			
		} 
		catch (Exception e) 
		{
			final FacesMessage message = new FacesMessage(
					FacesMessage.SEVERITY_ERROR,
					mResourceBundle.getString("NOT_VALID_VALUE"),
					mResourceBundle.getString("NUMERIC_VALUE_MUST_BE_GIVEN"));

			throw new ValidatorException(message);

		}

	}



	/**
	 * Accepts a restore drive count strictly below the current drive count. Example: with 4
	 * drives, "3" passes, "4" fails with VALUE_MUST_BE_LESS_THAN_DRIVE, and "x" fails with the
	 * numeric message.
	 */
	public void validateRestoreDrive(FacesContext facesContext, UIComponent uIComponent, Object object) {
		
	try
		{
			mLogger.fine("validate restore drive " + object);
			
			final String inObj = (String) object;

			if(inObj == null) {
				return;
			}
			
			final int restoreDrives = Integer.parseInt(inObj);
			// The drive count must already be set, because it is unboxed for this comparison.
			if ( restoreDrives >= mMediaManagerDrillDownRowBean.getDrives() ) {
				FacesMessage message1 = new FacesMessage(
						FacesMessage.SEVERITY_ERROR,
						mResourceBundle.getString("NOT_VALID_VALUE"),
						mResourceBundle.getString("VALUE_MUST_BE_LESS_THAN_DRIVE"));
					
		        // This ValidatorException is not a NumberFormatException, so it passes through the
		        // catch below unchanged.
		        throw new ValidatorException(message1);
			}
			
			
		} 
		catch (NumberFormatException e) 
		{
			
			final FacesMessage message = new FacesMessage(
					FacesMessage.SEVERITY_ERROR,
					mResourceBundle.getString("NOT_VALID_VALUE"),
					mResourceBundle.getString("NUMERIC_VALUE_MUST_BE_GIVEN"));
			
			throw new ValidatorException(message);
			
		}
			
	}
	

	
	/**
	 * Accepts a stream count up to and including the drive count. Example: with 4 drives, "4"
	 * passes and "5" fails with VALUE_MUST_BE_LESS_THAN_OR_EQUAL_DRIVE.
	 */
	public void validateStreams(FacesContext facesContext, UIComponent uIComponent, Object object) {
		
		final String inObj = (String) object;

		try
		{
			if(inObj == null) {
				return;
			}

			final int streams = Integer.parseInt(inObj);
				if ( streams > mMediaManagerDrillDownRowBean.getDrives() ) {
					FacesMessage message1 = new FacesMessage(
							FacesMessage.SEVERITY_ERROR,
							mResourceBundle.getString("NOT_VALID_VALUE"),
							mResourceBundle.getString("VALUE_MUST_BE_LESS_THAN_OR_EQUAL_DRIVE"));
						
			        throw new ValidatorException(message1);
				}
				

		} 
		catch (NumberFormatException e) 
		{

			final FacesMessage message = new FacesMessage(
					FacesMessage.SEVERITY_ERROR,
					mResourceBundle.getString("NOT_VALID_VALUE"),
					mResourceBundle.getString("NUMERIC_VALUE_MUST_BE_GIVEN"));
			throw new ValidatorException(message);
			
		}
	}

	

	public void setMediaManagerDrillDownRowBean(MediaManagerDrillDownRowBean mMediaManagerDrillDownRowBean) {
		this.mMediaManagerDrillDownRowBean = mMediaManagerDrillDownRowBean;
	}

	public MediaManagerDrillDownRowBean getMediaManagerDrillDownRowBean() {
		return mMediaManagerDrillDownRowBean;
	}

	public void setMdiaAttributeSetDrillDownRowBean(MediaAttributeSetDrillDownRowBean mMdiaAttributeSetDrillDownRowBean) {
		this.mMdiaAttributeSetDrillDownRowBean = mMdiaAttributeSetDrillDownRowBean;
	}

	public MediaAttributeSetDrillDownRowBean getMdiaAttributeSetDrillDownRowBean() {
		return mMdiaAttributeSetDrillDownRowBean;
	}

	public void setAction(String mAction) {
		this.mAction = mAction;
	}

	public String getAction() {
		return mAction;
	}

	public void setAttributeSetName(String mAttributeSetName) {
		// The name is trimmed before it is stored, so a null argument throws NullPointerException.
		mMdiaAttributeSetDrillDownRowBean.setAttributeSetName(mAttributeSetName.trim());
	}

	public String getAttributeSetName() {
		return mMdiaAttributeSetDrillDownRowBean.getAttributeSetName();
	}

	public void setParms(String mParms) {
		mMediaManagerDrillDownRowBean.setParms(mParms);
	}

	public String getParms() {
		return mMediaManagerDrillDownRowBean.getParms();
	}

	public void setSend(String mSend) {
		mMediaManagerDrillDownRowBean.setSend(mSend);
	}

	public String getSend() {
		return mMediaManagerDrillDownRowBean.getSend();
	}

	public void setStreams(String mStreams) {
		mMdiaAttributeSetDrillDownRowBean.setStreams(mStreams);
	}

	public String getStreams() {
		return mMdiaAttributeSetDrillDownRowBean.getStreams();
	}

	public void setPoolID(Integer mPoolID) {
		mMdiaAttributeSetDrillDownRowBean.setPoolID(mPoolID);
	}

	public Integer getPoolID() {
		return mMdiaAttributeSetDrillDownRowBean.getPoolID();
	}

	
	public void setLibName(String mLibName) {
		// Trimmed before storing, as for the attribute set name; null throws NullPointerException.
		mMediaManagerDrillDownRowBean.setLibName(mLibName.trim());
	}

	public String getLibName() {
		return mMediaManagerDrillDownRowBean.getLibName();
	}

	/**
	 * A null value falls back to the media manager's parms, so the attribute set inherits them;
	 * any non-null value, even an empty one, is kept as given.
	 */
	public void setAttributeParms(String mAttributeParms) {
		if (mAttributeParms != null) {
			mMdiaAttributeSetDrillDownRowBean.setParms(mAttributeParms);
		} else {
			mMdiaAttributeSetDrillDownRowBean.setParms(mMediaManagerDrillDownRowBean.getParms());
		}
	}

	public String getAttributeParms() {
		return mMdiaAttributeSetDrillDownRowBean.getParms();
	}

	/**
	 * Same fallback as setAttributeParms, applied to the send value.
	 */
	public void setAttributeSend(String mAttributeSend) {
		if (mAttributeSend != null) {
			mMdiaAttributeSetDrillDownRowBean.setSend(mAttributeSend);
		} else {
			mMdiaAttributeSetDrillDownRowBean.setSend(mMediaManagerDrillDownRowBean.getSend());
		}
	}

	public String getAttributeSend() {
		return mMdiaAttributeSetDrillDownRowBean.getSend();
	}

	
	/**
	 * Also recomputes both limits: 4 drives give a restore drive max of 3 and a streams max of 3.
	 * A null count is stored on the row bean first, and then the subtraction throws
	 * NullPointerException.
	 */
	public void setDrives(Integer mDrives) {
		mMediaManagerDrillDownRowBean.setDrives(mDrives);
		mRestoreDriveMax = mDrives - 1;
		mStreamsMax = mDrives - 1;
	}

	public Integer getDrives() {
		return mMediaManagerDrillDownRowBean.getDrives();
	}
	
	
	public void setRestoreDrives(String mRestoreDrives) {
		mMediaManagerDrillDownRowBean.setRestoreDrives(mRestoreDrives);
	}

	public String getRestoreDrives() {
		return mMediaManagerDrillDownRowBean.getRestoreDrives();
	}

	
	public void setIsEditOption(boolean mIsEditOption) {
		this.mIsEditOption = mIsEditOption;
	}
	
	
	/**
	 * Derives the result from the attribute set row bean: any non-null name, including an empty
	 * one, returns true.
	 */
	public boolean isIsEditOption() {
		if (mMdiaAttributeSetDrillDownRowBean.getAttributeSetName() != null) {
			return true;
		}
		return false;
	}

	/**
	 * A value set here is overwritten by the next setDrives call.
	 */
	public void setRestoreDriveMax(Integer mRestoreDriveMax) {
		this.mRestoreDriveMax = mRestoreDriveMax;
	}

	public Integer getRestoreDriveMax() {
		return mRestoreDriveMax;
	}


	public void setStreamsMax(Integer mStreamsMax) {
		this.mStreamsMax = mStreamsMax;
	}

	public Integer getStreamsMax() {
		return mStreamsMax;
	}
	
	/**
	 * Computed from the row bean's drive count on each call, unlike getStreamsMax, which returns
	 * the value stored by the last setDrives or setStreamsMax.
	 */
	public Integer getStreamsMax2() {
		return mMediaManagerDrillDownRowBean.getDrives() - 1;
	}


}
