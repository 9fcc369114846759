package com.fenrovo.opengl;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/** A plane in the scene; sprites order by z, the farthest first. */
public class Sprite implements Comparable<Sprite>
{
	public OpenGLEngine engine;
	public float x;
	public float y;
	public float z;
	public Plane plane;
	public boolean visible;
	public Random rand = new Random();
	
	public void registerEngine(OpenGLEngine engine)
	{
		this.engine = engine;
	}
	
	/** Takes one of the planes registered for this sprite's class. */
	public void generateRandomPlane()
	{
		ArrayList<Plane> planes = engine.drawables.get(getClass());
		// Looks up the exact class only. With no planes registered, get returns null and this
		// throws; an empty list makes nextInt throw.
		plane = planes.get(rand.nextInt(planes.size()));
	}
	
	public void tick()
	{
	}
	
	public void draw(GL10 gl)
	{
		plane.draw(gl, x - engine.realOffsetX, y, z);
	}
	
	@Override
	public int compareTo(Sprite other)
	{
		// A lower z is farther, so ascending order puts the farthest first.
		return Float.compare(z, other.z);
	}
}
