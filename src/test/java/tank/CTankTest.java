/*
 * Builds the applet in a frame as main does but calls only init, so no Refresh thread runs. Each
 * test calls nextFrame itself and sends keys through dispatchEvent, then checks the world list,
 * the player and the pixels of the offscreen image.
 */
package tank;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The game as main joins it, frames run by hand (needs a display: xvfb-run)
public class CTankTest
{
	Frame m_frame;
	CTank m_tank;

	@Before
	public void open()
	{
		m_frame = new Frame();
		m_tank = new CTank();
		m_frame.add(m_tank);
		m_frame.setSize(640, 480);
		m_frame.setVisible(true);
		m_tank.init();
	}

	@After
	public void close()
	{
		m_frame.dispose();
	}

	/**
	 * dispatchEvent delivers at once on this thread, so counts can be checked on the next line.
	 */
	void key(int nCode, int nId)
	{
		m_tank.dispatchEvent(new KeyEvent(m_tank, nId, 0, 0, nCode, KeyEvent.CHAR_UNDEFINED));
	}

	void press(int nCode)
	{
		key(nCode, KeyEvent.KEY_PRESSED);
		key(nCode, KeyEvent.KEY_RELEASED);
	}

	int count(Class<?> c)
	{
		int n = 0;
		for(Object o : m_tank.m_vtWorld) if(c.isInstance(o)) n++;
		return n;
	}

	@Test
	public void frameShowsGroundAndObstacles()
	{
		// More than the player and four tanks means world.dat added obstacles.
		assertTrue(m_tank.m_vtWorld.size() > 1 + CTank.TANKS);
		Set<Integer> ground = new HashSet<Integer>(), obstacles = new HashSet<Integer>();
		// The tile colours, and every colour an obstacle has, counted in the first frame's pixels.
		for(Object o : m_tank.m_vtGround) ground.add(((C3DObject)o).m_clr.getRGB());
		for(Object o : m_tank.m_vtWorld)
		{
			C3DObject obj = (C3DObject)o;
			if(obj instanceof C3DTank || obj instanceof C3DPlayer) continue;
			for(Color c : new Color[] { obj.m_clr, obj.m_clrNear, obj.m_clrFar }) obstacles.add(c.getRGB());
		}
		m_tank.nextFrame();
		int nGround = 0, nObstacle = 0;
		for(int x = 0 ; x < m_tank.m_image.getWidth() ; x++)
			for(int y = 0 ; y < m_tank.m_image.getHeight() ; y++)
			{
				int rgb = m_tank.m_image.getRGB(x, y);
				if(ground.contains(rgb)) nGround++;
				if(obstacles.contains(rgb)) nObstacle++;
			}
		assertTrue(nGround > 10000);
		assertTrue(nObstacle > 50);
	}

	@Test
	public void upDrivesUntilAnObstacleBlocks()
	{
		// Deactivated so the first tank neither blocks the way nor shoots.
		m_tank.m_tanks[0].deactivate();
		key(KeyEvent.VK_UP, KeyEvent.KEY_PRESSED);
		double dLast = -1;
		int nFrames = 0;
		// Drives until the depth stops changing or 200 frames pass.
		while(m_tank.m_player.m_vPos.m_k != dLast && nFrames++ < 200)
		{
			dLast = m_tank.m_player.m_vPos.m_k;
			m_tank.nextFrame();
		}
		// the box ahead of the start stands at 3000
		assertTrue(dLast > 2500 && dLast < 3000);
		key(KeyEvent.VK_UP, KeyEvent.KEY_RELEASED);
		key(KeyEvent.VK_DOWN, KeyEvent.KEY_PRESSED);
		m_tank.nextFrame();
		// One frame in reverse moves back 40.
		assertEquals(dLast - 40, m_tank.m_player.m_vPos.m_k, 1e-6);
	}

	@Test
	public void spaceFiresOneShotPerPress()
	{
		// Two presses and one release fire once; a full press then fires again.
		key(KeyEvent.VK_SPACE, KeyEvent.KEY_PRESSED);
		key(KeyEvent.VK_SPACE, KeyEvent.KEY_PRESSED);
		key(KeyEvent.VK_SPACE, KeyEvent.KEY_RELEASED);
		assertEquals(1, count(C3DBullet.class));
		press(KeyEvent.VK_SPACE);
		assertEquals(2, count(C3DBullet.class));
	}

	@Test
	public void shotOnTankScoresAndBursts()
	{
		// Put straight ahead of the player, within the shot's reach.
		m_tank.m_tanks[0].setPosition(150, 0, 1500);
		press(KeyEvent.VK_SPACE);
		// Frames run until the kill, plus one more, then no bullet is left.
		for(int i = 0 ; i < 30 && m_tank.m_player.m_nKills == 0 ; i++) m_tank.nextFrame();
		m_tank.nextFrame();
		assertEquals(1000, m_tank.m_player.m_lScore);
		assertEquals(1, m_tank.m_player.m_nKills);
		assertTrue(count(CShrapnel.class) > 0);
		assertEquals(0, count(C3DBullet.class));
	}

	@Test
	public void shotOnEnemyShotScores1500()
	{
		m_tank.m_tanks[0].deactivate();
		// the player's shot starts at 200 and meets this one on its own move
		m_tank.m_vtWorld.addElement(new C3DBullet(new CVector(75, -40, 2000), new CVector(75, -40, 0), m_tank.m_tanks[0], 100));
		press(KeyEvent.VK_SPACE);
		for(int i = 0 ; i < 12 ; i++) m_tank.nextFrame();
		assertEquals(1500, m_tank.m_player.m_lScore);
		assertEquals(0, count(C3DBullet.class));
	}

	int active()
	{
		int n = 0;
		for(C3DTank t : m_tank.m_tanks) if(t.active()) n++;
		return n;
	}

	@Test
	public void fifthKillBringsSecondTank()
	{
		for(int i = 1 ; i <= 6 ; i++)
		{
			// score(0) adds a kill with no points; after the fifth, kills / 5 is 1 and a second
			// tank wakes.
			m_tank.m_player.score(0);
			m_tank.nextFrame();
			assertEquals(i < 5 ? 1 : 2, active());
		}
	}

	@Test
	public void enemyShotEndsGameAndEnterRestarts()
	{
		m_tank.m_tanks[0].deactivate();
		// Points to lose so the restart shows the score cleared.
		m_tank.m_player.score(1000);
		// an enemy shot from 1000 ahead, flying into the player's box
		CVector v = m_tank.m_player.m_vPos.Add(new CVector(-75, -50, 0));
		m_tank.m_vtWorld.addElement(new C3DBullet(v.Add(new CVector(0, 0, 1000)), v, m_tank.m_tanks[0], 100));
		for(int i = 0 ; i < 12 ; i++) m_tank.nextFrame();
		assertFalse(m_tank.m_vtWorld.contains(m_tank.m_player));
		assertTrue(count(CShrapnel.class) > 0);
		// Space during game over fires nothing.
		press(KeyEvent.VK_SPACE);
		assertEquals(0, count(C3DBullet.class));

		// A shot added while the game is over, which Enter must clear.
		m_tank.m_vtWorld.addElement(new C3DBullet(v.Add(new CVector(0, 0, 1000)), v, m_tank.m_tanks[0], 100));
		press(KeyEvent.VK_ENTER);
		assertEquals(0, m_tank.m_player.m_lScore);
		assertEquals(0, m_tank.m_player.m_nKills);
		assertEquals(0, count(C3DBullet.class) + count(CShrapnel.class));
		key(KeyEvent.VK_UP, KeyEvent.KEY_PRESSED);
		m_tank.nextFrame();
		assertTrue(m_tank.m_vtWorld.contains(m_tank.m_player));
		// The reset player starts at k 0 and moves 40 in its first frame.
		assertEquals(40, m_tank.m_player.m_vPos.m_k, 1e-6);
	}

	@Test
	public void enterDuringPlayDoesNothing()
	{
		// Enter in play is ignored: world size, score and game state stay as they were.
		m_tank.m_player.score(1000);
		press(KeyEvent.VK_SPACE);
		int nSize = m_tank.m_vtWorld.size();
		press(KeyEvent.VK_ENTER);
		assertEquals(nSize, m_tank.m_vtWorld.size());
		assertEquals(1000, m_tank.m_player.m_lScore);
		assertFalse(m_tank.m_bGameOver);
	}
}
