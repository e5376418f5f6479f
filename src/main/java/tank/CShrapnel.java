/*
 * Moves a fragment: each move call adds m_vDir to m_vPos, adds 3 to m_vDir.m_j and turns the
 * camera 7 one way. It removes the fragment from the list once m_vPos.m_j exceeds zero.
 */
package tank;

import java.awt.Color;
import java.util.Vector;

class CShrapnel extends C3DObject
{
    CVector m_vDir;
    int m_nMoves;

    boolean m_bLeft;
    // builds a piece from the facet of a destroyed object
    CShrapnel(CVector [] vPoints,int nFacet,double w,double l,double h,C3DObject tank)
    {
        // vPoints[nFacet] is a CPolygon followed by its other m_nPoints-1 vertices, all of which
        // are copied here.
        CPolygon polyOld=(CPolygon)vPoints[nFacet];
        m_vPoints=new CVector[polyOld.m_nPoints]; 
        m_vPoints[0]=new CPolygon(polyOld.m_i,polyOld.m_j,polyOld.m_k,polyOld.m_nPoints,polyOld.m_clr);

        for(int i=1;i<polyOld.m_nPoints;i++)
        {
            m_vPoints[i]=new CVector(vPoints[i+nFacet]);
        }
        setColor(polyOld.m_clr);

        m_cam=new CCamera(tank.m_cam);



        m_vPos=new CVector(tank.m_vPos);							    
        // The facet point minus half the object's size is normalized, lowered by 1.5 in j and
        // scaled by 35, so m_j starts between -87.5 and -17.5.
        m_vDir=new CVector(polyOld);
        CVector v=new CVector(tank.m_vSize);
        v.MultiplyTo(0.5);
        m_vDir.SubtractTo(v);
        m_vDir.Normalize();
        m_vDir.m_j-=1.5;
        m_vDir.MultiplyTo(35);

        if(Math.random()<0.5)
            m_bLeft=true;
        else
            m_bLeft=false;

        
        m_vSize=new CVector(tank.m_vSize);
    }
    CShrapnel(double  x,double y,double w,CVector vec)
    {
        m_vPos=new CVector(vec);
        m_vDir=new CVector(x,y,w,true);
        m_vDir.Normalize();
        m_vDir.MultiplyTo(50);
        m_vPoints=new CVector[4];
        m_nMoves=0;

        m_vPoints[0]=new CPolygon(0,0,0,4,Color.green);

        // Three times the direction gives the quad's points: with i zeroed, whole, and with j
        // zeroed; point 2 also sets the size.
        m_vPoints[1]=m_vDir.Multiply(3);
        m_vPoints[1].m_i=0;

        m_vPoints[2]=m_vDir.Multiply(3);

        m_vPoints[3]=m_vDir.Multiply(3);
        m_vPoints[3].m_j=0;

        m_vSize=new CVector(m_vPoints[2]);
        
        setColor(Color.green);
    }

    public long hit()
    {
        m_nMoves=100;
        return 0;
    }

    static void preLoad()
    {
        
    }

    public boolean move(CVector vCamera,Vector vLst)
    {
        m_nMoves++;
        if(m_vPos.m_j>0)
        {
            vLst.removeElement(this);
            return false;
        }

        m_vPos.AddTo(m_vDir);
        m_vDir.m_j+=3;
        if(m_bLeft)
            m_cam.turnleft(7);
        else

        m_cam.turnright(7);
        
        return true;
    }
    
}
