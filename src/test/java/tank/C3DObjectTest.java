package tank;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

public class C3DObjectTest
{
	// a 100 square, 2 deep: its box spans 0..100 on i and k, -2..0 on j
	C3DObject tile(double x, double y, double z)
	{
		C3DObject obj = new C3DObject();
		obj.MakeGroundTile(100, Color.red);
		obj.setPosition(x, y, z);
		return obj;
	}

	@Test
	public void collideTestsTheBoxes()
	{
		C3DObject a = tile(0, 0, 0), b = tile(50, 0, 50);
		assertFalse(a.collide(a));
		assertTrue(a.collide(b));
		assertTrue(a.m_bCollide && b.m_bCollide);
		assertFalse(a.collide(tile(50, 10, 50)));		// below the box
		assertFalse(a.collide(tile(150, 0, 150)));
		assertFalse(a.collide(tile(1000, 0, 0)));
		b.m_bVisible = false;
		assertFalse(a.collide(b));
		// turned to face -i, the box lies at -100..0 on i and k
		a.setFacing(new CVector(-1, 0, 0));
		assertTrue(a.collide(tile(-50, 0, -50)));
		assertFalse(a.collide(tile(50, 0, 50)));
	}
}
