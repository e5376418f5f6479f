/*
 * Runs a tank game as an applet. init reads one tank model from tank.dat, copies it for the player
 * and four enemy tanks, loads obstacles from world.dat, lays a checkerboard ground and starts a
 * daemon sound thread for bullets. start hands the applet to a Refresh thread. Each nextFrame
 * moves every world object, ends the game on a hit, adds a tank per five kills, and renders ground
 * then world through the player's camera into a CLineTree drawn on an offscreen image. nextFrame
 * and the key handlers are synchronized on the applet, so key changes never land mid-frame.
 */
package tank;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import sprite.AudioThread;

//
// CTank Class - the game applet: loads the world, runs a frame and takes the keys
//
////////////////////////////////////////////////////////////////////////
public class CTank extends Applet implements KeyListener
{
	static final int TILE = 500;
	static final int GROUND = 7000;		// tanks respawn at +-6000
	static final int TANKS = 4;

	/**
	 * Everything that moves, collides and renders. The player is added first and reinserted at
	 * index 0 on a new game, so it moves first each frame.
	 */
	Vector			m_vtWorld = new Vector();
	/**
	 * Tiles are only rendered, never moved or handed to move() as the world.
	 */
	Vector			m_vtGround = new Vector();
	/**
	 * The same objects sit in m_vtWorld; deactivated ones wait here until a level-up.
	 */
	C3DTank[]		m_tanks = new C3DTank[TANKS];
	C3DPlayer		m_player;
	CLineTree		m_tree = new CLineTree();
	BufferedImage	m_image;
	Refresh			m_refresh;
	/**
	 * Tanks brought in beyond the first, so it tracks m_nKills / 5 until all are active.
	 */
	int				m_nLevel = 0;
	/**
	 * Space held down; keeps a held key's repeated presses from firing again.
	 */
	boolean			m_bFire = false;
	boolean			m_bGameOver = false;

	public void init()
	{
		CCamera.SetPoint(getSize().width / 2, getSize().height / 2);
		// Sized once from the laid-out applet; main and the tests make the frame visible before
		// init so getSize is real.
		m_image = new BufferedImage(getSize().width, getSize().height, BufferedImage.TYPE_INT_RGB);
		C3DBullet.preLoad();
		CShrapnel.preLoad();

		AudioThread sound = new AudioThread();
		// Daemon, so the endless wait loop of the sound thread does not keep the program alive
		// after the window closes.
		sound.setDaemon(true);
		sound.start();
		AudioClip clip = Applet.newAudioClip(getClass().getResource("explode.au"));
		C3DBullet.setAudioClip(sound, clip);

		CFileAccess file = new CFileAccess();
		file.open(getClass().getResource("tank.dat"));
		C3DTank model = new C3DTank(file);
		file.close();
		// Without a model there are no tanks to copy, so loading stops here instead of failing
		// later.
		if(!model.valid()) throw new IllegalStateException("tank.dat holds no tank");

		m_player = new C3DPlayer(model);
		m_vtWorld.addElement(m_player);
		for(int i = 0 ; i < TANKS ; i++)
		{
			// Each enemy is its own copy of the model; the player wraps the model itself.
			m_tanks[i] = (C3DTank)model.copy();
			m_vtWorld.addElement(m_tanks[i]);
		}
		resetTanks();

		file.open(getClass().getResource("world.dat"));
		C3DObject obj;
		// Objects are read until one comes back invalid; that last one is dropped and marks the
		// end of the file.
		while((obj = new C3DObject(file)).valid())
			m_vtWorld.addElement(obj);
		file.close();

		// tiles stay out of the world: a tile's box would block all that stands on it
		Color clrLight = new Color(0,90,0);
		Color clrDark = new Color(0,65,0);
		// Corners run from -7000 to 6500 in steps of 500, 28 per side, 784 tiles. (x + z) / TILE
		// is exact and alternates parity; a negative odd gives -1, so e.g. (-7000,-7000) gives
		// -28, light, and (-6500,-7000) gives -27, dark.
		for(int x = -GROUND ; x < GROUND ; x += TILE)
			for(int z = -GROUND ; z < GROUND ; z += TILE)
			{
				C3DObject tile = new C3DObject();
				tile.MakeGroundTile(TILE, ((x + z) / TILE) % 2 == 0 ? clrLight : clrDark);
				tile.setPosition(x, 0, z);
				m_vtGround.addElement(tile);
			}

		addKeyListener(this);
	}

	public void start()
	{
		// Keys go to the component with focus, so without this none reach keyPressed.
		requestFocus();
		// A fresh thread per start, as stop only interrupts the last one.
		m_refresh = new Refresh(this);
		m_refresh.start();
	}

	public void stop()
	{
		// stop can come before any start.
		if(m_refresh != null) m_refresh.interrupt();
	}

	// the first tank plays, the others wait for the player's kills
	void resetTanks()
	{
		// Level counts tanks added through kills, so it restarts with only tank 0 active.
		m_nLevel = 0;
		for(int i = 0 ; i < TANKS ; i++)
		{
			m_tanks[i].reset();
			if(i > 0) m_tanks[i].deactivate();
		}
	}

	public synchronized void nextFrame()
	{
		// bullets and shrapnel remove themselves while they move, so move a copy of the list
		Object[] objs = m_vtWorld.toArray();
		for(int i = 0 ; i < objs.length ; i++)
			((C3DObject)objs[i]).move(m_player.m_vPos, m_vtWorld);

		// unhit clears the flag so it does not end the next game; the player then leaves the world
		// and is not moved again until Enter.
		if(m_player.isHit())
		{
			m_player.unhit();
			gameOver();
		}

		// At most one tank per frame: kills 5 gives 1 > 0, activating the first inactive tank;
		// kills 10 the next. Once all are active the level still climbs but no tank is found.
		if(m_player.m_nKills / 5 > m_nLevel)
		{
			m_nLevel++;
			for(int i = 0 ; i < TANKS ; i++)
				if(!m_tanks[i].active())
				{
					m_tanks[i].activate();
					break;
				}
		}

		// The camera is the player's even after game over, so the view stays where the player
		// burst.
		CCamera cam = m_player.m_cam;
		m_tree.Clear();
		for(int i = 0 ; i < m_vtGround.size() ; i++)
			render((C3DObject)m_vtGround.elementAt(i), cam);
		objs = m_vtWorld.toArray();
		// The player is skipped so its own model does not cover the view.
		for(int i = 0 ; i < objs.length ; i++)
			if(objs[i] != m_player) render((C3DObject)objs[i], cam);

		Graphics g = m_image.getGraphics();
		// The tree's lines are drawn against this clip, so lines outside the image are left out.
		g.setClip(0, 0, m_image.getWidth(), m_image.getHeight());
		g.setColor(Color.black);
		g.fillRect(0, 0, m_image.getWidth(), m_image.getHeight());
		m_tree.Draw(g);
		g.setColor(Color.white);
		g.drawString("Score " + m_player.m_lScore + "   Kills " + m_player.m_nKills, 10, 20);
		if(m_bGameOver)
		{
			int x = m_image.getWidth() / 2 - 50;
			int y = m_image.getHeight() / 2 - 20;
			g.drawString("GAME OVER", x, y);
			g.drawString("Final score " + m_player.m_lScore, x, y + 20);
			g.drawString("press Enter", x, y + 40);
		}
		g.dispose();
		// The finished image is only copied in paint; update is overridden so the screen is not
		// cleared first.
		repaint();
	}

	private void render(C3DObject obj, CCamera cam)
	{
		obj.CheckVisible(cam, 1, 5000);
		obj.Render(m_tree, cam);
	}

	// the player bursts into pieces and leaves the world; tanks and pieces go on
	private void gameOver()
	{
		m_bGameOver = true;
		m_vtWorld.removeElement(m_player);
		for(int i = 0 ; i < 20 ; i++)
		{
			// i and k in -1..1 and j in -1..0, so every piece flies level or up, since -j is up.
			CVector vDir = new CVector(Math.random()*2 - 1, -Math.random(), Math.random()*2 - 1);
			CShrapnel piece = new CShrapnel(vDir.m_i, vDir.m_j, vDir.m_k, m_player.m_vPos);
			piece.setFacing(vDir);
			m_vtWorld.addElement(piece);
		}
	}

	private void newGame()
	{
		Object[] objs = m_vtWorld.toArray();
		// Bullets and pieces from the old game go; tanks are kept and reset below.
		for(int i = 0 ; i < objs.length ; i++)
			if(objs[i] instanceof C3DBullet || objs[i] instanceof CShrapnel) m_vtWorld.removeElement(objs[i]);
		m_player.reset();
		m_vtWorld.insertElementAt(m_player, 0);
		resetTanks();
		m_bGameOver = false;
	}

	public synchronized void keyPressed(KeyEvent e)
	{
		// During game over only Enter acts, and held keys are not set.
		if(m_bGameOver)
		{
			if(e.getKeyCode() == KeyEvent.VK_ENTER) newGame();
			return;
		}
		// A repeated press with no release between keeps m_bFire true, so one shot per press.
		if(e.getKeyCode() == KeyEvent.VK_SPACE && !m_bFire) m_player.fire(m_vtWorld);
		setKey(e.getKeyCode(), true);
	}

	public synchronized void keyReleased(KeyEvent e)
	{
		setKey(e.getKeyCode(), false);
	}

	public void keyTyped(KeyEvent e)
	{
	}

	private void setKey(int nKey, boolean bDown)
	{
		// Any other key is ignored.
		switch(nKey)
		{
			case KeyEvent.VK_UP:	m_player.m_bUp = bDown; break;
			case KeyEvent.VK_DOWN:	m_player.m_bDown = bDown; break;
			case KeyEvent.VK_LEFT:	m_player.m_bLeft = bDown; break;
			case KeyEvent.VK_RIGHT:	m_player.m_bRight = bDown; break;
			case KeyEvent.VK_SHIFT:	m_player.m_bShift = bDown; break;
			case KeyEvent.VK_SPACE:	m_bFire = bDown; break;
		}
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		if(m_image != null) g.drawImage(m_image, 0, 0, this);
	}

	// does the browser's part: a window holding the applet
	public static void main(String[] args)
	{
		Frame frame = new Frame("Tank");
		CTank tank = new CTank();
		frame.add(tank);
		frame.setSize(640, 480);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		// Visible before init so the applet has its 640 by 480 size when the image and camera
		// point are made.
		frame.setVisible(true);
		tank.init();
		tank.start();
	}
}
