/*
 * Marks a facet's first vertex in a point list, carrying the facet's point count, its colour and a
 * CPoly slot.
 */
package tank;

import java.awt.Color;

public class CPolygon extends CVector {

	public int m_nPoints;
    public Color m_clr;
    public CPoly m_poly=null;
 
	
	public CPolygon(double i,double j,double k,int n,Color clr)
    {
        super(i,j,k,true);
        m_nPoints=n;
        m_clr=clr;
    }
    public CPolygon(CVector v,int n,Color clr)
    {
        super(v);
        m_nPoints=n;
        m_clr=clr;
    }
}
