/*
 * Creates gold images whose target type is "oracle_si_netswitch". There are two paths: a brand new
 * FPP image series, or a new version of an existing series. Both paths validate first, reusing the
 * common input checks and also requiring a switch file. The new-series path then upserts the
 * series, creates the image object, records its properties, fills the DP variables with the switch
 * file added, and invokes the DP. If a SQL or PAF error occurs after the upsert, the series and
 * created image are deleted before the error is rethrown as GoldImageException.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createExapatchImage;

import java.sql.SQLException;
import java.util.List;

import oracle.sql.RAW;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.exapatchGoldImage.ExapatchGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPSeriesObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.ConfigDataUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class CreateExapatchGoldImageSwitchHandler extends CreateExapatchGoldImageHandler
{
	/**
	 * Name of the DP variable that receives the input's switch file in assignDpVariables.
	 */
	private static final String SWITCH_FILE = "SWITCH_FILE";
	private static final Logger s_log = Logger.getLogger(CreateExapatchGoldImageSwitchHandler.class);

	public CreateExapatchGoldImageSwitchHandler(ExapatchGoldImageInput input)
	{
		this.input = input;
		// This type is stored as the TARGET_TYPE property of new images, and a new version is
		// accepted only if its series carries the same value.
		this.targetType = "oracle_si_netswitch";
	}

	/**
	 * Validate the inputs
	 *
	 * @return List of strings which are erroneous input fields
	 */
	protected List<String> validate()
	{
		// Entries are added to the list returned by the common check, both here and in
		// validateForCreateGoldImage, so that list must be mutable.
		List<String> mandatoryFieldsEmpty = validateCommonInputs(this.input);
		if(ConfigDataUtil.isNullOrEmpty(this.input.getSwitchFile()))
			mandatoryFieldsEmpty.add("switchFile");

		if(mandatoryFieldsEmpty != null && !mandatoryFieldsEmpty.isEmpty())
			return mandatoryFieldsEmpty;
		return mandatoryFieldsEmpty;
	}

	/**
	 * Requires super.imageId to be set already. Missing fields are returned without any database
	 * lookup. Otherwise it throws when the series does not exist, when the version name is already
	 * used on the series' server, or when the series' target type differs.
	 */
	private List<String> validateForCreateGoldVersionName()
	{
		boolean versionNameExists;
		List<String> mandatoryFieldsEmpty = validate();
		if(!ConfigDataUtil.isNullOrEmpty(mandatoryFieldsEmpty) && mandatoryFieldsEmpty.size() > 0)
		{
			return mandatoryFieldsEmpty;
		}
		try
		{
			FPPSeriesObject fppObj = FPPUtil.getSeries(super.imageId, mConnection);
			if(fppObj == null)
				throw new ValidationException(GoldImageMsgID.IMAGE_SERIES_ID_NOT_EXISTS, super.imageId);
			// We will directly use the values in image series and will not use input provided server name and image name
			super.serverName = fppObj.getMServerName();
			super.imageName = fppObj.getMSeriesName();
			super.existingSeries = true;

			versionNameExists = FPPUtil.searchImage(this.input.getVersionName(), serverName, mConnection);
			if(versionNameExists)
			{
				throw new ValidationException(GoldImageMsgID.VERSION_NAME_ALREADY_EXISTS_IN_FPP,
						this.input.getVersionName(), serverName);
			}
			String parentemTargetType = giManager.getImagePropertyValue(super.imageId,
					GIPropEnum.TARGET_TYPE);
			// Compared without case; a series with no target type property is treated as a
			// different subtype.
			if(parentemTargetType == null || !parentemTargetType.equalsIgnoreCase(super.targetType))
				throw new ValidationException(GoldImageMsgID.NEW_VERSION_NOT_OF_SAME_SUBTYPE, super.targetType,
						parentemTargetType);
		}
		catch(SQLException ex)
		{
			// Any SQLException from the series lookup, the image search or the property read ends
			// here and is rethrown as INTERNAL_ERROR.
			s_log.severe("Error occurred while creating gold image version from FPP : " + ex.getMessage(),
					ex.getLocalizedMessage());
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
		return mandatoryFieldsEmpty;
	}

	/**
	 * Validates a new series, where imageName is also required. The serverName already held by the
	 * handler is used, and both the series name and the version name must be free on that server.
	 */
	private List<String> validateForCreateGoldImage()
	{
		boolean versionNameExists, imageSeriesExists;
		List<String> mandatoryFieldsEmpty = validate();
		if(ConfigUtil.isNullOrEmpty(this.input.getImageName()))
			mandatoryFieldsEmpty.add("imageName");

		if(!ConfigDataUtil.isNullOrEmpty(mandatoryFieldsEmpty) && mandatoryFieldsEmpty.size() > 0)
		{
			return mandatoryFieldsEmpty;
		}
		try
		{
			// The series is checked before the version, so when both names are taken the series
			// error is the one reported.
			imageSeriesExists = FPPUtil.searchSeries(this.input.getImageName(), serverName, mConnection);
			if(imageSeriesExists)
			{
				throw new ValidationException(GoldImageMsgID.IMAGE_SERIES_ALREADY_EXISTS_IN_FPP,
						this.input.getImageName(), serverName);
			}

			versionNameExists = FPPUtil.searchImage(this.input.getVersionName(), serverName, mConnection);
			if(versionNameExists)
			{
				throw new ValidationException(GoldImageMsgID.VERSION_NAME_ALREADY_EXISTS_IN_FPP,
						this.input.getVersionName(), serverName);
			}
		}
		catch(SQLException e)
		{
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
		}
		return mandatoryFieldsEmpty;
	}

	@Override
	public String createGoldImage()
	{
		// Validation finishes before any write, so a validation failure leaves nothing to clean
		// up.
		List<String> mandatoryFieldsEMpty = validateForCreateGoldImage();
		if(mandatoryFieldsEMpty != null && !mandatoryFieldsEMpty.isEmpty())
			throw new ValidationException(GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryFieldsEMpty);

		RAW seriesId;
		// First upsert image series in FPP
		try
		{
			FPPSeriesObject fppObj;
			try
			{
				fppObj = new FPPSeriesObject("", super.fppServerGuid, super.serverName, this.input.getImageName(), 1,
						0, 0, FPPUtil.getFormattedCurrentDate(), "");
				// upsertSeries returns the series id as a RAW, and a null result is rejected just
				// below.
				seriesId = FPPUtil.upsertSeries(fppObj, mConnection);
			}
			catch(Exception ex)
			{
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
			}
			if(seriesId == null)
			{
				throw new GoldImageException(GoldImageMsgID.IMAGE_SERIES_GUID_NULL);
			}
			// From here imageId holds the series id, and the cleanup branches delete the series by
			// this id.
			super.imageId = seriesId.stringValue();
			// ImageDefinitionsName is of form <serverName>:<imageSeriesName>
			super.imageDefinitionsName = super.serverName + ":" + this.input.getImageName();
			super.type = "FPP";
			super.imageVersion = this.input.getImageVersion();
			super.imageDescription = this.input.getImageDescription();

			// The fields above are assigned before this call. Its result is the id that the
			// properties below attach to and that cleanup deletes.
			super.createdImageId = this.createImageObject();
			super.imageName = this.input.getImageName();

			// Property definitions are added only when missing, so later creations reuse the
			// existing definitions.
			if(giManager.getPropertyIDByName(GIPropEnum.IS_FPP_IMAGE.getValue()) == null)
				giManager.addImagePropertyDefinition(GIPropEnum.IS_FPP_IMAGE.getValue(),
						"scalar");
			if(giManager.getPropertyIDByName(GIPropEnum.TARGET_TYPE.getValue()) == null)
				giManager.addImagePropertyDefinition(GIPropEnum.TARGET_TYPE.getValue(),
						"scalar");

			giManager.addImageProperty(super.createdImageId, GIPropEnum.IS_FPP_IMAGE,
					"true");
			giManager.addImageProperty(super.createdImageId, GIPropEnum.IMAGE_CREATE_SOURCE,
					"CLOUD");
			// validateForCreateGoldVersionName compares against this value when a version is later
			// added to the series.
			giManager.addImageProperty(super.createdImageId, GIPropEnum.TARGET_TYPE, this.targetType);

			this.assignDpVariables();
			return this.invokeDp();

		}
		catch(SQLException ex)
		{
			// Need to delete created image series and image
			try
			{
				// Cleanup for SQL errors: the series is deleted, and the image only if one was
				// created. If cleanup itself fails, that error replaces the original.
				FPPUtil.deleteFPPSeries(super.imageId);
				if(createdImageId != null)
					giManager.deleteFPPImage(createdImageId);
			}
			catch(SQLException e)
			{
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
			}
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
		catch(PAFException ex)
		{
			// Need to delete created image series
			try
			{
				// The same cleanup runs when invokeDp raises a PAFException.
				FPPUtil.deleteFPPSeries(super.imageId);
				giManager.deleteFPPImage(createdImageId);
			}
			catch(SQLException e)
			{
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
			}
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
		catch(GoldImageException ex)
		{
			// A GoldImageException is passed on unchanged so the generic catch below does not wrap
			// it again; no cleanup happens on this path or the next.
			throw ex;
		}
		catch(Exception ex)
		{
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
	}

	@Override
	public String createGoldImage(String seriesId)
	{
		// This must be set before validation, because the series is looked up by imageId.
		super.imageId = seriesId;
		List<String> mandatoryFieldsEMpty = validateForCreateGoldVersionName();
		if(mandatoryFieldsEMpty != null && !mandatoryFieldsEMpty.isEmpty())
			throw new ValidationException(GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryFieldsEMpty);
		super.imageDescription = this.input.getImageDescription();
		// createdImageId is set to the series id; unlike createGoldImage(), no image object or
		// properties are created on this path.
		super.createdImageId = seriesId;
		// This call sits outside the try, so a GoldImageException from it propagates directly;
		// only a PAFException from invokeDp is wrapped.
		this.assignDpVariables();
		try
		{
			return this.invokeDp();
		}
		catch(PAFException ex)
		{
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
	}

	@Override
	protected void assignDpVariables()
	{
		// The parent's variables are filled first and SWITCH_FILE is added afterwards. A
		// LockedVariableException on that variable becomes INTERNAL_ERROR.
		super.assignDpVariables();
		try
		{
			GoldImageUtil.setStringValueToDPVariable(data, SWITCH_FILE, this.input.getSwitchFile(), false);
		}
		catch(LockedVariableException ex)
		{
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
	}
}
