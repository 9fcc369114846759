/*
 * Stand-in for OpenGL ES, the renderer this machine lacks: a GL10 that draws nothing. It only
 * hands out new texture names from glGenTextures; every other call does nothing.
 */
package host;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class GLStandIn
{
	private GLStandIn()
	{
	}
	
	public static GL10 create()
	{
		int[] nextName = {1};
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) ->
		{
			// glGenTextures with an IntBuffer fills in no names here, unlike OpenGL ES.
			if (method.getName().equals("glGenTextures") && (args[1] instanceof int[]))
			{
				for (int i = 0; i < (int) args[0]; i++)
					((int[]) args[1])[(int) args[2] + i] = nextName[0]++;
			}
			return method.getReturnType() == int.class ? (Object) 0 : null;
		});
	}
}
