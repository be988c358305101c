/*
 * Device stand-in: replaces Android's EGLContext, whose native EGL cannot run on the JVM. getEGL()
 * returns an EGL10 that does nothing but report one config.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("eglChooseConfig")) {
					int[] numConfig = (int[]) args[4];
					if (numConfig != null) numConfig[0] = 1;
					return true;
				}
				return method.getReturnType() == boolean.class ? false : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
