/*
 * Builds one patch worker by calling a static "instance" method, found by reflection, on a named
 * class, then runs that worker as the SYSMAN user. Each set*Worker method overwrites the single
 * worker field, so only the most recent one runs. A set*Worker call has to come before
 * workAsSysman.
 */
package oracle.sysman.emInternalSDK.core.patch;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Creates patch workers by reflection and runs them as the SYSMAN user.
 */
public class WorkerAsSysmanFactory
{
	private static final Logger s_log = Logger.getLogger("WorkerAsSysmanFactory.class");

	private static final String UPLOAD_COMP_IMPL_CLASSNAME     = "oracle.sysman.core.patch.swlib.UploadComponentWorker";
	private static final String DELETE_COMP_IMPL_CLASSNAME     = "oracle.sysman.core.patch.swlib.DeleteComponentWorker";
	private static final String UPDATE_TGT_PROPS_IMPL_CLASSNAME= "oracle.sysman.core.patch.target.UpdateTargetPropsWorker";

	private EMWork worker;

	/**
	 * Sets up the worker that uploads a patch component.
	 *
	 * @param updatedComponnet
	 * @param patchURN
	 * @param componentName
	 * @param componentType
	 * @param desc
	 * @param parentCategory
	 * @param fileName
	 * @param fileSize
	 * @param fin
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws IllegalArgumentException
	 */
	@SuppressWarnings("unchecked")
	public void setUploadComponentWorker(Component[] updatedComponnet, URN patchURN,
			String componentName, String componentType, String desc,
			String parentCategory, String fileName,
			long fileSize, InputStream fin) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
	{
		try {
			Class c = Class.forName(UPLOAD_COMP_IMPL_CLASSNAME);
			// The parameter types must match the target's instance signature exactly; fileSize is
			// declared as primitive long.class, because getMethod would not find a method declared
			// with long if Long were given.
			Method instance = c.getMethod("instance", new Class[] { Component[].class, URN.class, String.class, String.class, String.class, String.class, String.class, long.class, InputStream.class });
			worker = (EMWork) instance.invoke(null, updatedComponnet, patchURN, componentName, componentType, desc, parentCategory, fileName, fileSize, fin);
		} catch(Exception err) {
			s_log.severe("Unexpected error instantiating Update Patch Component Worker!", err);
			// Rethrowing the caught Exception compiles because the try block can throw only the
			// checked exceptions listed in the throws clause. On failure, worker keeps its
			// previous value.
			throw err;
		}
	}

	@SuppressWarnings("unchecked")
	public void setDeleteComponentWorker(URN patchURN) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
	{
		try {
			Class c = Class.forName(DELETE_COMP_IMPL_CLASSNAME);
			Method instance = c.getMethod("instance", new Class[] { URN.class });
			worker = (EMWork) instance.invoke(null, patchURN);
		} catch(Exception err) {
			s_log.severe("Unexpected error instantiating Delete Patch Component Worker!", err);
			throw err;
		}
	}

	@SuppressWarnings("unchecked")
	public void setUpdateTgtPropsWorker(ManageableEntity[] targets) throws InvocationTargetException, IllegalAccessException, ClassNotFoundException, NoSuchMethodException
	{
		try {
			Class c = Class.forName(UPDATE_TGT_PROPS_IMPL_CLASSNAME);
			Method instance = c.getMethod("instance", new Class[] { ManageableEntity[].class });
			// targets is wrapped in an Object[] so that invoke passes the array as one argument.
			// Passed bare, a ManageableEntity[] would be spread out as the argument list itself.
			worker = (EMWork) instance.invoke(null, new Object[] { targets });
		} catch(Exception err) {
			s_log.severe("Unexpected error instantiating Update Target Property Worker!", err);
			throw err;
		}
	}

	public void workAsSysman() throws Exception {
		EMSecurityContext m_sc = EMSecurityContext.getSecurityContext();
		// Runs whichever worker was set last under the "SYSMAN" user.
		m_sc.doWorkAsUser("SYSMAN",worker);
	}
}
