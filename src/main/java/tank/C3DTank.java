/*
 * An enemy tank that advances one frame per call to move(), driven by a mode state machine.
 * TRACKING steers toward the player and EVADE steers away for a countdown. After a collision the
 * two maneuver modes turn while moving forward or backward. DESTROYED spawns shrapnel and hands
 * off to DISABLED, which waits out a countdown and then respawns the tank at the next spawn point,
 * faster and firing more often. Bullets and shrapnel are appended to the caller's shared vtShots
 * vector.
 */
package tank;

import java.util.Vector;

public class C3DTank extends C3DObject
{        
	CVector m_vFacing;
	int m_nMode;
	int m_nCountdown;
	int m_nSpeed;		
	int m_nLastFired = 0;
	int m_nFireFreq = 150;
	/**
	 * Static, so all tanks share one spawn counter, and successive repositions across tanks take
	 * successive spawn points.
	 */
	private static int m_nInc = 0;
		
	/**
	 * Mode codes are plain labels, and their numeric order carries no meaning.
	 */
	private static final int TRACKING = 0;
	private static final int EVADE = 1;
	private static final int MANUEVER = 2;
	private static final int MANUEVERBACK = 4;
	private static final int DISABLED = 3;
	private static final int DESTROYED = 5;
	private static final int UNUSED = 6;

	public void reset()
	{
		m_nFireFreq = 150;
		// The first shot is delayed by a random 50 to 199 frames.
		m_nLastFired = (int)((Math.random()*m_nFireFreq)+50);
		m_nSpeed = 6;
		reposition();
	}
	
	public void setFacing(CVector vFacing)
	{
	}
	
	C3DTank()
	{
	}
	
	C3DTank(CFileAccess fa)
	{
		super(fa);
		if (!valid())
			return;
		
		// The model points are rotated so the model faces the file's direction, and the facing
		// vector is then replaced by local +z scaled by speed.
		m_vFacing = fa.readVector();
		m_vFacing.Normalize();
		
		CCamera cTemp = new CCamera();
		cTemp.turnfrom(m_vFacing);
		
		for (int i = 0; i < m_vPoints.length; i++)
			cTemp.Transform(m_vPoints[i], m_vPoints[i]);
	
		m_nSpeed = (int)fa.readNumber();
		// move() and track() pass this through m_cam.Transform to get the world heading.
		m_vFacing = new CVector(0, 0, m_nSpeed);
		m_nMode = TRACKING;
	}	
	
	C3DTank(C3DTank cOld)
	{	
		super(cOld);
		
		// This shares the original's vector object. Countdown, fire timer and fire frequency are
		// not copied and start from their defaults.
		m_vFacing = cOld.m_vFacing;
		m_nMode = cOld.m_nMode;
		m_nSpeed = cOld.m_nSpeed;
		
	}

	public long hit()
	{		
		if (m_nMode == DISABLED || m_nMode == DESTROYED || m_nMode == UNUSED)
			return 0;
		
		// Returns 1000 points only on the first hit and 0 while the tank is already down. The next
		// move() turns DESTROYED into DISABLED, which counts 40 down to -1 before respawning.
		m_nMode = DESTROYED;
		m_nCountdown = 40;
		return 1000;		
	}
	
    public void deactivate() 
	{	
		m_nMode = UNUSED;
		m_bVisible = false;
	}
	
    public void activate() 
	{	
		m_nMode = DISABLED;
		// A countdown of 1 makes the tank respawn on the second move(), because the countdown goes
		// 1 to 0 and then 0 to -1.
		m_nCountdown = 1;
		m_bVisible = true;
	}
	
	public C3DObject copy()
	{
		return new C3DTank(this);
	}
	
	public boolean active()
	{
		if (m_nMode == UNUSED)
			return false;
		else
			return true;
	}
	
	/**
	 * The j component of facing × direction-to-target tells which side the target lies on. Evading
	 * turns hard away beyond ±0.2. Tracking has a dead zone of ±0.05, turns by 10 for small
	 * offsets, and turns by 40 below -0.2 or above 0.3. For example, j = 0.1 gives nDir 10.
	 * Without a camera the tank drives straight.
	 */
	private C3DObject track(CVector vDest, boolean bEvade, Vector vtShots)
	{		
		int nDir = 0;
		if (m_cam != null)
		{
			CVector vDif = vDest.Subtract(m_vPos);		
			CVector vTransFace = m_cam.Transform(m_vFacing);
			vTransFace.Normalize(); vDif.Normalize();
			vTransFace.XProduct(vTransFace, vDif);
			if (bEvade)
			{
				if (vTransFace.m_j <= -0.2)
					nDir = 40;
				else if (vTransFace.m_j > 0.2)
					nDir = -40;
			}
			else
			{
				if (vTransFace.m_j <= -0.2)
					nDir = -40;
				else if (vTransFace.m_j <= -0.05)
					nDir = -10;
				else if (vTransFace.m_j > 0.3)
					nDir = 40;
				else if (vTransFace.m_j > 0.05)
					nDir = 10;
			}
		}
		// A non-null result is treated as a collision by move().
		return turnAndMove(nDir, 0, 0, m_nSpeed, vtShots);
	}

	/**
	 * Returns false for UNUSED, for DISABLED, and when this frame's movement collided; otherwise
	 * it returns true.
	 */
	public boolean move(CVector vPlayerPos, Vector vtShots)
	{		
		C3DObject cHit = null;
		// The fire timer runs down every frame, whatever the mode.
		m_nLastFired--;
		
		int i;
		
		switch (m_nMode)
		{
			case UNUSED:
				return false;
				
			case TRACKING:
				cHit = track(vPlayerPos, false, vtShots);
				break;
				
			case EVADE:
				cHit = track(vPlayerPos, true, vtShots);
				m_nCountdown--;
				if (m_nCountdown <= 0)
					m_nMode = TRACKING;
				break;
				
			case MANUEVER:
				// Turn while moving. If blocked, go straight. If still blocked, switch to
				// MANUEVERBACK, which moves at negative speed.
				cHit = turnAndMove(20, 0, 0, m_nSpeed, vtShots);
				if (cHit != null)
				{
					cHit = turnAndMove(0, 0, 0, m_nSpeed, vtShots);
					if (cHit != null)
						m_nMode = MANUEVERBACK;
				}
				else 
				{
					m_nCountdown--;
					if (m_nCountdown <= 0)
						m_nMode = TRACKING;
				}
				break;
			
			// Mirrors MANUEVER at negative speed, and flips back to MANUEVER if it is blocked both
			// turning and straight.
			case MANUEVERBACK:			
				cHit = turnAndMove(20, 0, 0, -m_nSpeed, vtShots);
				if (cHit != null)
				{
					cHit = turnAndMove(0, 0, 0, -m_nSpeed, vtShots);
					if (cHit != null)
						m_nMode = MANUEVER;
				}
				else 
				{
					m_nCountdown--;
					if (m_nCountdown <= 0)
						m_nMode = TRACKING;
				}
				break;
			
			case DESTROYED:
				m_bVisible = false;
				
				// One shrapnel piece is added per polygon point, with x and z velocity in [-1, 1)
				// and y in (-1, 0].
				for (i = 0; i < m_vPoints.length; i++)
					if (m_vPoints[i] instanceof CPolygon)
					{
						vtShots.addElement(new CShrapnel(m_vPoints, i, 
							Math.random()*2 - 1, -Math.random(), Math.random()*2 - 1, this));
					}
				m_nMode = DISABLED;
				break;
			
			case DISABLED:
				m_nCountdown--;
				if (m_nCountdown < 0)
				{
					reposition();
					m_bVisible = true;
					// Speed ramps by 2 up to 10, then by 1 up to 30, for example 6, 8, 10, 11.
					if (m_nSpeed < 10)
						m_nSpeed += 2;
					else if (m_nSpeed < 30)
						m_nSpeed += 1;
					m_nLastFired = 0;
					m_nMode = TRACKING;
					// The fire interval shrinks 150, 130, 110, 90, then by 5 down to 50, then by 1
					// down to 15.
					if (m_nFireFreq > 100)
						m_nFireFreq -= 20;
					else if (m_nFireFreq > 50)
						m_nFireFreq -= 5;
					else if (m_nFireFreq > 15)
						m_nFireFreq -= 1;
				}
				return false;					
		}
		if (cHit != null)
		{
			// On a collision the tank maneuvers for 15 frames, and a tank already backing keeps
			// backing.
			if (m_nMode != MANUEVERBACK)
				m_nMode = MANUEVER;
			m_nCountdown = 15;
			return false;
		}
		if (m_nLastFired < 0 && m_cam != null)
		{
			m_nLastFired = m_nFireFreq;
			CVector v = m_cam.Transform(m_vFacing);
			v.Normalize();
			v.MultiplyTo(100);
			CVector vStart = m_vPos.Add(v);
			// v is already 100 long, so the bullet spans 100 to 1000 units ahead of the tank.
			v.MultiplyTo(10);
			CVector vEnd = m_vPos.Add(v);
			vtShots.addElement(new C3DBullet(vStart, vEnd, this, 100));
		}
		return true;
	}
		
	public void reposition()
	{			
		// Cycles through eight spawn points. The default case resets the counter, so the following
		// call takes case 0 again.
		switch (m_nInc++)
		{
			case 0:
				setPosition(-6000, 0, -6000);
				break;
			case 1:
				setPosition(6000, 0, -6000);
				break;
			case 2:
				setPosition(6000, 0, 6000);
				break;
			case 3:
				setPosition(-6000, 0, 6000);
				break;
			case 4:
				setPosition(-6000, 0, 0);
				break;
			case 5:
				setPosition(6000, 0, 0);
				break;
			case 6:
				setPosition(0, 0, 6000);
				break;
			default:
				m_nInc = 0;
				setPosition(0, 0, -6000);
				break;
		}			
	}
};
