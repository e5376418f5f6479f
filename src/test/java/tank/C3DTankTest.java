/*
 * Reads the game's tank.dat into a lone tank and drives it with an empty world, the player at the
 * origin unless given, checking what a hit scores, how a disabled tank bursts and returns, and
 * that it chases the player.
 */
package tank;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class C3DTankTest
{
	C3DTank load()
	{
		CFileAccess fa = new CFileAccess();
		assertTrue(fa.open(CTank.class.getResource("tank.dat")));
		C3DTank tank = new C3DTank(fa);
		tank.reset();
		return tank;
	}

	@Test
	public void hitScoresOnceOnly()
	{
		C3DTank tank = load();
		// Only the first hit scores; a wrecked or deactivated tank gives 0.
		assertEquals(1000, tank.hit());
		assertEquals(0, tank.hit());
		tank.move(new CVector(), new Vector());
		assertEquals(0, tank.hit());
		tank.deactivate();
		assertEquals(0, tank.hit());
		assertFalse(tank.active());
	}

	@Test
	public void disabledTankComesBackFasterAndFiringMoreOften()
	{
		C3DTank tank = load();
		// Speed and fire frequency after each return, one entry per kill.
		int[] speeds = { 8, 10, 11, 12 }, freqs = { 130, 110, 90, 85 };
		for(int kill = 0 ; kill < speeds.length ; kill++)
		{
			tank.hit();
			Vector world = new Vector();
			tank.move(new CVector(), world);
			assertEquals(12, world.size());		// a piece a facet
			// Forty frames hidden with move returning false, back on the next.
			for(int i = 0 ; i < 40 ; i++) assertFalse(tank.move(new CVector(), world));
			assertFalse(tank.m_bVisible);
			tank.move(new CVector(), world);
			assertTrue(tank.m_bVisible);
			assertEquals(speeds[kill], tank.m_nSpeed);
			assertEquals(freqs[kill], tank.m_nFireFreq);
		}
	}

	@Test
	public void trackingTankClosesOnThePlayer()
	{
		C3DTank tank = load();
		CVector vPlayer = new CVector(500, 0, 800);
		double dStart = tank.m_vPos.Subtract(vPlayer).length(), dMin = dStart;
		for(int i = 0 ; i < 2000 ; i++)
		{
			tank.move(vPlayer, new Vector());
			dMin = Math.min(dMin, tank.m_vPos.Subtract(vPlayer).length());
		}
		assertTrue(dStart > 5000);
		assertTrue(dMin < 300);
	}
}
