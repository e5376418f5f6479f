package tank;

import java.util.Vector;

public class C3DPlayer extends C3DObject
{
	// key states for this player
	boolean m_bLeft		= false;
	boolean	m_bRight	= false;
	boolean	m_bUp			= false;
	boolean	m_bDown		= false;
	boolean m_bShift	= false;
	private boolean m_bhit;
	
	public long	m_lScore = 0;
	public int	m_nKills = 0;
	
	public void reset()
	{
		m_lScore = 0;
		m_nKills = 0;
		m_bhit = false;
		
		m_cam = new CCamera();
		// The camera starts at (75,-40,100) with the negated offset. Transform mirrors i, so the
		// first move yields a position of (75,40,-100) + (75,-40,100) = (150,0,0).
		m_vPos = new CVector(0,0,0); // reset pos
		m_cam.move(75,-40,100);
		m_vCamOffset = new CVector(-75,40,-100);
		
		m_bLeft		= false;
		m_bRight	= false;
		m_bUp		= false;
		m_bDown		= false;
		m_bShift	= false;
		
	}
	
	public void unhit() // unset the hit flag in update loop
	{
		m_bhit = false;
	}
		 
	C3DPlayer(C3DObject clone)
	{
		super(clone);
		
		m_bhit = false;
		
		m_cam = new CCamera();
		m_vPos = new CVector(0,0,0); // reset pos
		m_cam.move(75,-40,100);
		m_vCamOffset = new CVector(-75,40,-100);
	}
	
	public boolean isHit()
	{
		return(m_bhit);
	}
	
	public long hit()
	{
		// Returning 0 means hitting a player is never scored.
		m_bhit = true;
		return(0);
	}
	
	public void score(long lpoints) // I have shot a bullet, show my hits
	{
		m_nKills++;
		m_lScore += lpoints;
	
	}
	
	public void fire(Vector world) 
	{		
		CVector vCam = m_cam.getPos();
		// The bullet starts 100 units ahead of the camera so it clears the player, and aims at a
		// point 1000 units ahead.
		CVector vTarget = vCam.Add(m_cam.getZ().Multiply(1000));
		CVector vClear = vCam.Add(m_cam.getZ().Multiply(100));
			
		world.addElement(new C3DBullet(vClear,vTarget,this,100));
	}
	
	public boolean move(CVector vPlayer, Vector vWorld)
	{
		int nRight		= 0;
		int nUp			= 0;
		int nForward	= 0;
		int nTurn		= 0;		

		C3DObject obj = null;
		
		// With shift held, left and right strafe 40 units; otherwise up and down move 40 and left
		// and right turn 10. Left wins when both are held.
		if(m_bShift)
		{
			if(m_bRight)  nRight = 40;
			if(m_bLeft)	nRight = -40;
		}
		else
		{			
			if(m_bUp)	nForward = 40;
			if(m_bDown)  nForward = -40;
			if(m_bRight)  nTurn = 10;
			if(m_bLeft)	nTurn = -10;
		}
				
		if(nTurn != 0 || nRight != 0 || nUp != 0  || nForward != 0)
		{
			obj = turnAndMove(nTurn,nRight,nUp,nForward,vWorld);
			
			if(obj != null)
			{
				// Bumping into a bullet blocks the move but does not make the player glow.
				if(obj instanceof C3DBullet)			// bullets don't count
				{
					m_bCollide = false;
				}
				
				return(false); 		// couldn't move
			}
			
			return(true);
		}
		return(false);
	}
}
