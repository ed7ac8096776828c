/*
 * Registers a quota component, together with its plugin id, by passing both to the quota data
 * access object. Any data access failure is logged at fatal level with the component's name and
 * rethrown as a localized exception.
 */
package oracle.sysman.core.sec.quota.services.impl;

import java.sql.Connection;

import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.error.ErrorUtils;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.quota.beans.EMQuotaComponent;
import oracle.sysman.core.sec.quota.dao.IEMQuotaDao;
import oracle.sysman.core.sec.quota.services.IEMQuotaMetadataManager;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;

public class EMQuotaMetadataManagerImpl implements IEMQuotaMetadataManager
{

	private static final Logger log = LoggingService
			.getLogger(EMQuotaMetadataManagerImpl.class);

	/**
	 * Resolved once per instance at construction; the field is public and final, so other code can
	 * read it but not replace it.
	 */
	public final IEMQuotaDao quotaDao = GenericBeanFactory
			.getImpl(IEMQuotaDao.class);

	@Override
	public void registerComponent(Connection conn,
			EMQuotaComponent component, EMPluginId emPluginId)
			throws EMSecLocalizedException
	{

		try
		{
			this.quotaDao.registerComponent(conn, component, emPluginId);
		}
		catch (EMSecDaoException ex)
		{

			log.fatal("Exception occured while registering component "
					+ component.getComponentName(), ex);
			throw ErrorUtils.getLocalizedException(ex);
		}

	}

}
