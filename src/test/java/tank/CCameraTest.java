package tank;

import static org.junit.Assert.*;

import org.junit.Test;

public class CCameraTest
{
	@Test
	public void turndownLooksDownAndKeepsTheFrameSquare()
	{
		assertEquals(-1, new CVector(1, 0, 0).XProduct(new CVector(0, 0, 1)).m_j, 0);
		CCamera.SetPoint(320, 240);
		CCamera cam = new CCamera();
		cam.turndown(10);
		// up is -j, so a view tilted down leans to +j
		assertTrue(cam.getZ().m_j > 0);
		// a point straight ahead stays at the screen centre
		CVector v = new CVector();
		cam.Project(cam.getZ().Multiply(1000), v);
		assertEquals(320, v.m_i, 1e-9);
		assertEquals(240, v.m_j, 1e-9);
	}
}
