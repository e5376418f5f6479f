package tank;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

//
// C3DObject Class - Base class for all objects having a position in world space
//
////////////////////////////////////////////////////////////////////////

class C3DObject 
{
	// 3D Object class
	CVector[] 	m_vPoints;
	CVector	  	m_vPos;
	CVector			m_vSize;
	CVector			m_vCamOffset;
	
	// some fields reserved for internal reused objects so game doesn't tax the allocator
	CVector 	m_vTemp1 = new CVector();
	CVector 	m_vTemp2 = new CVector();
	CVector 	m_vTemp3 = new CVector();
	CLine   	m_lineCache[]	= null;

	double			m_dLength;
	boolean			m_bCollide;
	boolean			m_bDrawLines = true;
	static boolean   m_bDepthCue = true;
	CCamera			m_cam;
	String			m_strName	= "";
	Color				m_clr	= null;
	Color				m_clrNear	= null;
	Color				m_clrFar	= null;
	
	boolean			m_bClipped;
	boolean			m_bVisible;
	
	/**
	 * Works on a copy of the camera so a blocked move can restore the old camera and position.
	 * Returns the blocking object, or null if the move succeeded.
	 */
	public C3DObject turnAndMove(int nTurn,int nRight,int nUp,int nForward,Vector world) 
	{		
		CCamera oldCam = m_cam;
		m_cam = new CCamera(m_cam);
		
		if(oldCam == null) 
		{
			// With no camera yet, the camera is placed at the position minus the camera offset.
			m_cam.getPos().CopyTo(m_vPos);
			m_cam.getPos().SubtractTo(m_vCamOffset);
		}
				
		if(nTurn != 0)
		{
			if(nTurn < 0) m_cam.turnleft(-nTurn);
			else m_cam.turnright(nTurn);
		}
			
		CVector vPos = new CVector(m_vPos);
		
		m_cam.move(nRight,nUp,nForward);
	
		// The position is rebuilt as the camera position plus the offset rotated by the camera,
		// keeping the object at a fixed place relative to its camera.
		m_vPos.CopyTo(m_vCamOffset);
		m_cam.Transform(m_vPos, m_vPos);
		m_vPos.AddTo(m_cam.getPos());

		C3DObject obj;
		
		if((obj = collide(world)) != null)
		{
			// back out
			m_cam = oldCam;
			m_vPos = vPos;
			return(obj);
		}	
		
		return(null);

	}
	
	public void Render(CLineTree world, CCamera cam)
	{		
		if(m_bClipped || !m_bVisible) return;
		
		Color clr;
		if(m_bCollide) clr = Color.white;
		else clr = m_clr;
		
		// Line objects are reused across frames; the cache is reallocated only when the point
		// count changes.
		if(m_lineCache == null || m_lineCache.length != m_vPoints.length) m_lineCache = new CLine[m_vPoints.length];
		
		// The points form a path: each point is joined to the previously projected point, held in
		// m_vTemp1.
		cam.Project(m_vPos, m_vTemp1);
		
		for(int i = 0 ; i < m_vPoints.length ; i++)
		{
			if(m_cam != null)m_cam.Transform(m_vPoints[i], m_vTemp3); // rotate camera
			else m_vTemp3.CopyTo(m_vPoints[i]); 
			
			m_vTemp3.AddTo(m_vPos);  // offset by camera center

	 		cam.Project(m_vTemp3, m_vTemp2); // project onto viewport
	 		
	 		// A segment is drawn only when both of its ends lie in front of the viewer.
	 		if(m_bDrawLines && m_vPoints[i].m_bDrawable && m_vTemp1.m_k > 0 && m_vTemp2.m_k > 0 )
 			{
 				if(!(m_vPoints[i] instanceof CPolygon))
 				{
	 				if(!m_bCollide && m_bDepthCue) // do depth cueing on wire frames
	 				{
		 				// Depth cue: depth beyond 2000 uses the darker colour, 600 to 2000 the
		 				// base colour, and anything nearer the brighter colour.
		 				if(m_vTemp2.m_k > 2000) clr = m_clrFar;
		 				else if(m_vTemp2.m_k > 600) clr = m_clr;
		 				else clr = m_clrNear;
	 				}
					if(m_lineCache[i] == null) m_lineCache[i] = 
						new CLine((int)m_vTemp1.m_i,(int)m_vTemp1.m_j,(int)m_vTemp2.m_i,(int)m_vTemp2.m_j,m_vTemp2.m_k,clr);
					else m_lineCache[i].Reset((int)m_vTemp1.m_i,(int)m_vTemp1.m_j,(int)m_vTemp2.m_i,(int)m_vTemp2.m_j,m_vTemp2.m_k,clr);
	
					world.AddLine(m_lineCache[i]);
				}	
	 		}
	 		
	 		// when m_vPoints[i] is a polygon, just use a poly for display
	 		while(m_vPoints[i] instanceof CPolygon)
	 		{
	 			boolean bClose = false; // force ignore behind
	 		
	 			double	dz = cam.ProjectAll(m_vTemp3, m_vTemp2);
	 			// A polygon is kept only if at least one vertex is in front: the first vertex
	 			// needs depth above .1, the others above 1.
	 			if(m_vTemp2.m_k > .1) bClose = true;

	 			int nPoints = ((CPolygon)m_vPoints[i]).m_nPoints;
	 			
	 			if(!m_bCollide) clr = ((CPolygon)m_vPoints[i]).m_clr; 
 			
					if(m_lineCache[i] == null) m_lineCache[i] = 
						new CPoly((int)m_vTemp2.m_i,(int)m_vTemp2.m_j,m_vTemp2.m_k,nPoints,clr);
					else ((CPoly)m_lineCache[i]).Reset((int)m_vTemp2.m_i,(int)m_vTemp2.m_j,m_vTemp2.m_k,clr);
		 			
					CPoly poly = (CPoly) m_lineCache[i];

	 			for(int j = 1 ; j < nPoints ; j++)
					{

						if(m_cam != null)m_cam.Transform(m_vPoints[i + j], m_vTemp3); // rotate camera
						else m_vTemp3.CopyTo(m_vPoints[i + j]); 

						m_vTemp3.AddTo(m_vPos);

	 					dz += cam.ProjectAll(m_vTemp3, m_vTemp2);

 						if(m_vTemp2.m_k > 1) bClose = true;

			 			poly.AddPoint((int)m_vTemp2.m_i,(int)m_vTemp2.m_j,m_vTemp2.m_k);
	 			}

	 			if(bClose)
	 			{
	 				// Polygon depth is the average of the ProjectAll results over its nPoints
	 				// vertices.
	 				poly.m_dDepth = dz / nPoints;
	 				poly.Finish();  // finish cacheing
	 				if(world != null) world.AddLine(poly);
				}
	 			
				// Once an object contains a polygon, its plain wire lines stay off on every later
				// frame.
				m_bDrawLines = false;	// prevent double drawing of interior
				i += (nPoints - 1);
	 		}
	 		// The point just projected becomes the start of the next segment.
	 		m_vTemp1.CopyTo(m_vTemp2);
		}
		
		// The collision glow lasts one frame; each render clears it.
		m_bCollide = false;
	}

	
	public void Render(Graphics g, CCamera cam)
	{		
		if(m_bClipped || !m_bVisible) return;
		
		if(m_bCollide) g.setColor(Color.white);
		else g.setColor(m_clr);
		
		cam.Project(m_vPos, m_vTemp1);
		
		for(int i = 0 ; i < m_vPoints.length ; i++)
		{
			if(m_cam != null)m_cam.Transform(m_vPoints[i], m_vTemp3); // rotate camera
			else m_vTemp3.CopyTo(m_vPoints[i]); 
			
			m_vTemp3.AddTo(m_vPos);  // offset by camera center

	 		cam.Project(m_vTemp3, m_vTemp2); // project onto viewport
	 		
	 		if(m_vPoints[i].m_bDrawable && m_vTemp1.m_k > 0 && m_vTemp2.m_k > 0 ) 
 			{
 							
	 			if(!m_bCollide && m_bDepthCue) // do depth cueing on wire frames
	 			{
	 				if(m_vTemp2.m_k > 2000) g.setColor(m_clrFar);
	 				else if(m_vTemp2.m_k > 600) g.setColor(m_clr);
	 				else g.setColor(m_clrNear);
	 			}

				g.drawLine((int)m_vTemp1.m_i,(int)m_vTemp1.m_j,(int)m_vTemp2.m_i,(int)m_vTemp2.m_j);
	 		}
	 		
	 			 		
	 		m_vTemp1.CopyTo(m_vTemp2);
		}
		
		m_bCollide = false;
	}
	
	public void reset()
	{
		// subclass does this
	}
		
	/**
	 * False after a failed file read, which nulls the position.
	 */
	public boolean valid()
	{
		if(m_vPos == null) return(false);
		return(true);
	}
	
	public void	setFacing(CVector vFacing)
	{
		if(vFacing == null) return;
		m_cam = new CCamera();
		m_cam.turnfrom(vFacing);
	}
	
	C3DObject()
	{
		m_vPos = new CVector();
		m_vCamOffset = new CVector(0,0,0);
		m_bVisible = true;
		m_bClipped = true;
	}
	
	/**
	 * The points array is new but its CVector elements are shared with the source, and so is
	 * m_vSize.
	 */
	C3DObject(C3DObject from)
	{
		m_vPos = new CVector(from.m_vPos);
		m_vCamOffset = new CVector(from.m_vCamOffset);
		m_vPoints = new CVector[from.m_vPoints.length];

        for(int i = 0 ; i < m_vPoints.length ; i++)
           m_vPoints[i] = from.m_vPoints[i]; 	
    
        m_clr = from.m_clr;
        m_clrNear = from.m_clrNear;
        m_clrFar = from.m_clrFar;
        m_vSize = from.m_vSize;
        m_dLength = from.m_dLength;
        m_bVisible = from.m_bVisible;
        m_bClipped = from.m_bClipped;

	}
	
	C3DObject(CFileAccess file)
	{
		m_bVisible = true;
		m_bClipped = true;
		m_vCamOffset = new CVector(0,0,0);
		
		m_vPos = file.readVector();
		m_vSize = file.readVector();
		if(m_vSize == null)
		{
			m_vPos = null; // invalidate
			return;
		}
		m_dLength = m_vSize.length();
		
        int nCount = (int)file.readNumber();
        
        if(nCount == 0)
        {
        	// A shape with no points is marked invalid rather than built.
        	m_vPos = null; // invalidate
        	return;
        }
        
        m_vPoints = new CVector[nCount];

        for(int i = 0 ; i < m_vPoints.length ; i++)
        {
        	m_vPoints[i] = file.readVector();
        	if(m_vPoints[i] == null)
        	{
            	m_vPos = null; // invalidate
            	return;
        	}
        }
        // The colour is read only when every point loaded.
        setColor(file.readColor());
	}
	
	
	public long hit()
	{
		return(0); // don't blow up by default
	}
	
	public void setColor(Color clr)
	{
		m_clr = clr;
		// The near colour is two steps brighter and the far colour two steps darker. clr must not
		// be null.
		m_clrNear = m_clr.brighter().brighter();
		m_clrFar = m_clr.darker().darker();
	}
	
	/**
	 * Box-to-box test. Each object's points are checked against the other's box, which spans
	 * 0..size on i and k and size..0 on j. A hit sets the glow flag on both objects.
	 */
	public boolean collide(C3DObject obj)
	{
		if(this == obj) return(false);
		if(!m_bVisible || !obj.m_bVisible) return(false);

		// makes no sense to do complex shape intersection, say you are 
		// only interested in box to box intersection which is what
		// this does
	
		// test my corner intersect other's bounding box

		// first check bounding spheres for close proximity
		
		m_vTemp1.CopyTo(m_vPos);
		m_vTemp2.CopyTo(obj.m_vPos);
		m_vTemp2.SubtractTo(m_vTemp1);
		double dc1 = m_vTemp2.distancesquared();
		// Bounding spheres use m_dLength as the radius, and squares are compared to avoid a square
		// root. For a bullet, size (100,-50,50) gives a length of about 122.5, so two bullets pass
		// when their centres are within about 245 units.
		double dc2 = (m_dLength + obj.m_dLength) * (m_dLength + obj.m_dLength);
		
		if(dc1 > dc2) return(false);
		
		for(int i = 0 ; i < m_vPoints.length ; i++)	
		{ 	
			if(m_cam != null)m_cam.Transform(m_vPoints[i], m_vTemp1); // rotate camera
			else m_vTemp1.CopyTo(m_vPoints[i]); 
			
			m_vTemp1.AddTo(m_vPos); // move to center
			
			m_vTemp1.SubtractTo(obj.m_vPos);  // recenter about second object

			if(obj.m_cam != null)obj.m_cam.NegativeTransform(m_vTemp1,m_vTemp2); // unrotate camera
			else m_vTemp2.CopyTo(m_vTemp1);
			
			if(m_vTemp2.m_i >= 0 && m_vTemp2.m_i <= obj.m_vSize.m_i 		// if we hit the object's bounding box, thats good enough
				&& m_vTemp2.m_j <= 0 && m_vTemp2.m_j >= obj.m_vSize.m_j
				&& m_vTemp2.m_k >= 0 && m_vTemp2.m_k <= obj.m_vSize.m_k)
			{
				m_bCollide = true;
				obj.m_bCollide = true;
				return(true);
			}
		}
	
		// now do it again and see if it intersects this object
		
		for(int i = 0 ; i < obj.m_vPoints.length ; i++)	
		{ 	
			if(obj.m_cam != null)obj.m_cam.Transform(obj.m_vPoints[i], m_vTemp1); // rotate camera
			else m_vTemp1.CopyTo(obj.m_vPoints[i]); 
			
			m_vTemp1.AddTo(obj.m_vPos); // move to center
			m_vTemp1.SubtractTo(m_vPos); // recenter about first object
			if(m_cam != null)m_cam.NegativeTransform(m_vTemp1,m_vTemp2); // unrotate camera
			else m_vTemp2.CopyTo(m_vTemp1);
			
			if(m_vTemp2.m_i >= 0 && m_vTemp2.m_i <= m_vSize.m_i
				&& m_vTemp2.m_j <= 0 && m_vTemp2.m_j >= m_vSize.m_j
				&& m_vTemp2.m_k >= 0 && m_vTemp2.m_k <= m_vSize.m_k)
			{
				m_bCollide = true;
				obj.m_bCollide = true;
				return(true);
			}
		}
	
		return(false);
	}
	
	public C3DObject copy()
	{
		return new C3DObject(this) ;
	}
	
	public boolean move(CVector vPlayer, Vector items)
	{
		return(false);
	}
	
	/**
	 * Returns the first colliding object in world order; the object never matches itself.
	 */
	public C3DObject collide(Vector world)
	{
		for(int i = 0 ; i < world.size() ; i++)	
		{ 	
			if(this.collide((C3DObject)world.elementAt(i))) return((C3DObject)world.elementAt(i));
		}
		return(null);
	}
	
	void MakeGroundTile(int nSize, Color clrGND)
	{
		m_vPos 	= new CVector(0,0,0);

		// A ground tile is an nSize square, 2 units deep.
		m_vSize = new CVector(nSize,-2,nSize);
		m_dLength = m_vSize.length();
		m_vPoints = new CVector[4] ;
		m_vPoints[0] = new CPolygon(0,0,0,4,clrGND);
		m_vPoints[1] = new CVector(nSize,0,0);
		m_vPoints[2] = new CVector(nSize,0,nSize);
		m_vPoints[3] = new CVector(0,0,nSize);
		
		setColor(clrGND);	
	}
	
	/**
	 * Visible if the centre, or a point one object length along the view axis, projects to a depth
	 * between 1 and 5000.
	 */
	public void CheckVisible(CCamera cam, double fFrontClip, double fDrawDistance)
	{
		// default occlusion tracks the center point
		m_bClipped = true;
		
		if(m_vPos == null)return;
		
		cam.Project(m_vPos,m_vTemp2);
		if(m_vTemp2.m_k > 1 && m_vTemp2.m_k < 5000)
		{
			m_bClipped = false;
			return;
		}

		// the center may be outside the camera's view, so also check
		// a point one object length along the camera's view axis

		m_vTemp1.CopyTo(cam.getZ());
		m_vTemp1.MultiplyTo(m_dLength);
		m_vTemp1.AddTo(m_vPos);
		
		cam.Project(m_vTemp1,m_vTemp2);
		if(m_vTemp2.m_k > 1 && m_vTemp2.m_k < 5000)
		{
			m_bClipped = false;
			return;
		}
		
		return;
	}
	
	public void setName(String strNew)
	{
		m_strName = strNew;
	}
	
	public void setPosition(CVector vPos)
	{
		// Stores the given vector itself. With a camera, the camera is then moved to the position
		// minus the offset.
		m_vPos = vPos;
		if(m_cam != null)
		{
			m_cam.getPos().CopyTo(m_vPos);  // override with new position
			m_cam.getPos().SubtractTo(m_vCamOffset);
		}
	}
	
	public void setPosition(double x, double y, double z)
	{
		m_vPos.Set(x, y, z,false);
		if(m_cam != null)
		{
			m_cam.getPos().CopyTo(m_vPos);  // override with new position
			m_cam.getPos().SubtractTo(m_vCamOffset);
		}
	}
	
	void setFirstPolyColor(Color clr) // only applies when 1st element is a poly
	{
  	if(m_vPoints[0] instanceof CPolygon) ((CPolygon)m_vPoints[0]).m_clr = clr;
	}
	
	public void DrawLabel(Graphics g, CCamera cam, String str)
	{
		// The label sits at the centre of the box and is drawn only when that point is in front.
		m_vTemp1.CopyTo(m_vSize);
		m_vTemp1.MultiplyTo(.5);
		m_vTemp1.AddTo(m_vPos);
			
		cam.Project(m_vTemp1,m_vTemp2);
			
		if(m_vTemp2.m_k > 1)
		{
			g.drawString(str,(int)m_vTemp2.m_i,(int)m_vTemp2.m_j);	
		}
	}
	
	public String name()
	{
		return m_strName;
	}
}
