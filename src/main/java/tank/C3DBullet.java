/*
 * Models a projectile that moves in a straight line at a fixed speed. The constructor turns source
 * and target into a per-move step, and it shares one static outline among all bullets. Each call
 * to move advances the bullet and tests it against the world list. If it hits something other than
 * its shooter, it calls that object's hit, credits a firing player and removes itself; otherwise
 * it expires after enough moves. setAudioClip must run first for the explosion sound to play.
 */
package tank;

import java.applet.AudioClip;
import java.awt.Color;
import java.util.Vector;

import sprite.AudioThread;

//
// C3DBullet Class - Overrides C3DObject, simple bullets fired by tank commander
//
////////////////////////////////////////////////////////////////////////
public class C3DBullet extends C3DObject
{
	/**
	 * Displacement per move, as a unit direction times nSpeed. Source (0,0,0), target (1000,0,0)
	 * and speed 100 give (100,0,0).
	 */
	CVector m_vDir;
	CVector	m_vFacing;
	int			m_nMoves;
	C3DObject m_tSource;
	static AudioClip m_sndExplode = null;
	static AudioThread m_sndThread = null;
	
	static CVector []	m_pointBullet	= null;

	C3DBullet(CVector vSource,CVector vTarget, C3DObject source, int nSpeed)
	{	
		m_vDir = vTarget.Subtract(vSource);
		m_vDir.Normalize();
		m_vDir.MultiplyTo(nSpeed);
		
		m_vPos = new CVector(vSource);
				
		// The first bullet builds the outline and later bullets reuse the same array, so editing
		// one bullet's points changes all of them.
		if(m_pointBullet == null) 
		{			
			m_vPoints = new CVector[18] ;
			Color clr = new Color(128,0,0);
			Color clr2 = new Color(64,0,0);
			m_vPoints[0] = new CPolygon(50,-50,0,3,clr);
			m_vPoints[0].m_bDrawable = false; // just a construct line, don't need one
			m_vPoints[1] = new CVector(50,-50,50,true);
			m_vPoints[2] = new CPolygon(100,-25,25,3,clr2);
			m_vPoints[3] = new CVector(50,-50,0,true);
			m_vPoints[4] = new CPolygon(50,0,0,3,clr);
			m_vPoints[5] = new CVector(100,-25,25,true);
			m_vPoints[6] = new CPolygon(50,0,50,3,clr2);
			m_vPoints[7] = new CVector(50,0,0,true);
			m_vPoints[8] = new CPolygon(0,-25,25,3,clr);
			m_vPoints[9] = new CVector(50,0,50,true);
			m_vPoints[10] = new CPolygon(50,-50,50,3,clr2);
			m_vPoints[11] = new CVector(0,-25,25,true);
			m_vPoints[12] = new CPolygon(50,-50,0,3,clr);
			m_vPoints[13] = new CVector(0,-25,25,false);
			m_vPoints[14] = new CVector(50,0,0,false);
			m_vPoints[15] = new CPolygon(50,0,50,3,clr2);
			m_vPoints[15].m_bDrawable = false; // just a construct line, don't need one
			m_vPoints[16] = new CVector(50,-50,50,false);
			m_vPoints[17] = new CVector(100,-25,25,false);
			m_pointBullet = m_vPoints;
		}
		else
		{
			m_vPoints = m_pointBullet ;		
		}
		m_vSize = new CVector(100,-50,50);
		m_dLength = m_vSize.length();
		m_vFacing = new CVector(1,0,0);
		m_nMoves = 0;
		setColor(Color.red);
		m_tSource = source;
	}
	
	public long hit()
	{
		// A value of 100 exceeds the limit of 70, so a bullet that was hit expires on its next
		// move that has no collision.
		m_nMoves = 100;
		if(m_tSource instanceof C3DPlayer) return(0);
		return(1500); // enemy bullet shot down
	}
	
	static void setAudioClip(AudioThread at, AudioClip sound)
	{
		m_sndExplode = sound;
		m_sndThread = at;
	}
	
	private void forward()
	{
		m_vPos.AddTo(m_vDir);
	}
	
	private void track()
	{
		forward();
	}
	
	static void preLoad()
	{
		
	}
	
	public boolean move(CVector vPos, Vector world)
	{
		track();
		
		C3DObject obj;
		
		if((obj = collide(world)) != null)
		{
			if(obj != m_tSource)
			{
				// A player scores only when the value is positive, so shooting down an enemy
				// bullet scores 1500.
				long lOutput = obj.hit();
				if(m_tSource instanceof C3DPlayer && lOutput > 0)
				{
					if(m_sndThread != null)
					{
						m_sndThread.playClip(m_sndExplode);
					}
					((C3DPlayer)m_tSource).score(lOutput);
				}
			
				world.removeElement(this); 
				return(false);			
			}
			else
			{
			    // collide returns only the first match, so overlapping the shooter skips the other
			    // objects for this move.
			    m_tSource.m_bCollide = false; // don't let bullet make shooter glow when it fires
			}
		}
		else
		{
			m_nMoves++;
			// At speed 100 this is 71 moves, about 7100 units.
			if(m_nMoves > 70)
			{
		    world.removeElement(this);
				return(false);   // expired
			}	
		}
		return(true);
	}
}
