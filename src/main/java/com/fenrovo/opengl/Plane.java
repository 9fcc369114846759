/*
 * Uploads a bitmap to a new GL texture at construction, then draws it as a four-vertex triangle
 * strip at any position, tinted by color. Construction needs a current GL context and leaves this
 * texture bound.
 */
package com.fenrovo.opengl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/** A textured quad of width by height world units, centred on its position. */
public class Plane
{
	public float width;
	public float height;
	public float[] color = {1f, 1f, 1f, 1f};
	int texture;
	FloatBuffer vertices;
	FloatBuffer texCoords;
	
	/** The texture repeats repeatX times across the quad and repeatY times up it. */
	public Plane(GL10 gl, Bitmap bitmap, float width, float height, int repeatX, int repeatY)
	{
		this.width = width;
		this.height = height;
		float w = width / 2, h = height / 2;
		vertices = buffer(new float[] {-w, -h, 0, w, -h, 0, -w, h, 0, w, h, 0});
		// Rows follow the vertices bottom-left, bottom-right, top-left, top-right. v is 0 at the
		// top so the bitmap stands upright, and with wrapping set to repeat, a repeat of 2 tiles
		// the texture twice.
		texCoords = buffer(new float[] {0, repeatY, repeatX, repeatY, 0, 0, repeatX, 0});
		
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		texture = textures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
	}
	
	static FloatBuffer buffer(float[] values)
	{
		// GL pointers need direct buffers in native byte order. Four bytes go to each float, and
		// the position is reset so GL reads from the first value.
		FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		b.put(values).position(0);
		return b;
	}
	
	public void setColor(float[] color)
	{
		this.color = color;
	}
	
	public void draw(GL10 gl, float x, float y, float z)
	{
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		gl.glColor4f(color[0], color[1], color[2], color[3]);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}
}
