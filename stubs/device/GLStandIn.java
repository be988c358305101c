/*
 * Device stand-in: the GPU. One proxy that answers both libGDX's GL20 and Android's GL10 as a
 * working OpenGL ES 2.0 would for set-up (shaders compile and link, framebuffers are complete, ids
 * count up) and draws nothing.
 */
package device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLStandIn {
	private static int nextId = 1;

	public static GL20 create() {
		return (GL20) Proxy.newProxyInstance(GLStandIn.class.getClassLoader(), new Class<?>[] { GL20.class, GL10.class },
				(proxy, method, args) -> {
					String name = method.getName();
					Class<?> type = method.getReturnType();
					if (name.equals("glGetString")) return "OpenGL ES 2.0";
					if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
					if (name.startsWith("glGen") || name.startsWith("glCreate")) {
						if (type == int.class) return nextId++;
						IntBuffer ids = (IntBuffer) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) ids.put(ids.position() + i, nextId++);
						return null;
					}
					if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
						int pname = (Integer) args[1];
						boolean status = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS || pname == GL20.GL_VALIDATE_STATUS;
						((IntBuffer) args[2]).put(0, status ? 1 : 0);
						return null;
					}
					if (name.equals("glGetIntegerv")) {
						((IntBuffer) args[1]).put(0, (Integer) args[0] == GL20.GL_FRAMEBUFFER_BINDING ? 0 : 4096);
						return null;
					}
					if (type == String.class) return "";
					if (type == boolean.class) return false;
					if (type == int.class) return 0;
					if (type == float.class) return 0f;
					return null;
				});
	}
}
