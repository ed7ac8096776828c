/*
 * Wraps a SnapshotRepository for the steps around loading a named collection for a target at a
 * given date. executePreLoad returns a String array of rows and executePostLoad takes such an
 * array back as its last argument, so a caller runs the preload first and hands its output to the
 * postload. SnapshotSFUtils.extractSnapshotGuid reads a snapshot GUID from the first row of that
 * output.
 */
package oracle.sysman.emInternalSDK.core.jpadb.model.service;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import oracle.sysman.emInternalSDK.core.jpadb.model.service.repository.SnapshotRepository;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;

public class SnapshotSF
{
	
	private final EntityManager em;
	private final SnapshotRepository repository;
	
	public SnapshotSF(EntityManager em)
	{
		this.em = em;
		this.repository = new SnapshotRepository(this.em);
	}
	
	protected SnapshotSF() 
	{
		this.em = null;
		this.repository = null;
	}
	
	public String[][] executePreLoad(String targetGuid, TargetNameTypeIdentifier targetIdentifier,
			String collectionName, Date collectionDate)
	{
		return repository.executePreLoad(targetGuid, targetIdentifier, collectionName, collectionDate);
	}

	public void executePostLoad(String targetGuid, TargetNameTypeIdentifier targetIdentifier, String collectionName,
			Date collectionDate, List<String> tableNames, String[][] nvPairArrayPreLoadOut)
	{
		repository.executePostLoad(targetGuid, targetIdentifier, collectionName, collectionDate, tableNames, nvPairArrayPreLoadOut);
	}
	
}
