/*
 * Holds a screen-space line segment with a colour and a depth, and also serves as a node of the
 * binary tree that CLineTree builds through m_left, m_right, m_parent and m_dir. Draw skips a
 * segment lying wholly past one edge of the graphics clip rectangle. Otherwise ClipLine rewrites
 * the stored endpoints to fit the rectangle before drawing, so they stay clipped until Set or
 * Reset supplies new ones.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class CLine{

	/**
	 * Tree sort key: CLineTree.AddRecursive sends a greater depth right and an equal or smaller
	 * one left, and DrawRecursive starts from the rightmost node.
	 */
	public double m_dDepth;

	public Color m_clr;
    public CLine m_left=null,m_right=null,m_parent=null;
    /**
     * 1 when this node is its parent's right child and 0 when it is the left one, as set by
     * CLineTree; the tree walk reads it while climbing back to the parent.
     */
    public int m_dir=0;
	public int m_x1,m_y1,m_x2,m_y2;

	public CLine(int sx1,int sy1,int sx2,int sy2,double dDepth,Color clr)
	{
        m_dDepth=dDepth;
		m_x1=sx1;
		m_y1=sy1;
		m_x2=sx2;
		m_y2=sy2;
		m_clr=clr;
	}

    public void Set(int sx1,int sy1,int sx2,int sy2)
    {
		m_x1=sx1;
		m_y1=sy1;
		m_x2=sx2;
		m_y2=sy2;
    }

	/**
	 * True only when both endpoints lie beyond the same edge; any other segment goes on to
	 * ClipLine.
	 */
	public boolean FullClip(Rectangle r)
	{
		if(m_x1<r.x&&m_x2<r.x)
			return true;
		else if(m_x1>r.x+r.width&&m_x2>r.x+r.width)
			return true;
		else if(m_y1<r.y&&m_y2<r.y)
			return true;
		else if(m_y1>r.y+r.height&&m_y2>r.y+r.height)
			return true;
		else
			return false;
	}


    /**
     * Returns true when any endpoint moved. A segment wholly past one edge is flattened onto that
     * edge, with its other coordinates clamped. Otherwise each outside endpoint slides along the
     * line to the edge, using integer division that truncates.
     */
    public boolean ClipLine(Rectangle r)
    {
		boolean bReturn=false;

		int right=r.x+r.width;
		int bot=r.y+r.height;

		if(m_x1>right&&m_x2>right)
		{
			m_x1=right;
			m_x2=right;

			if(m_y1<r.y)m_y1=r.y;
			else if(m_y1>bot)m_y1=bot;

			if(m_y2<r.y)m_y2=r.y;
			else if(m_y2>bot)m_y2=bot;
			return true;
		}

		if(m_x1<r.x&&m_x2<r.x)
		{
			m_x1=r.x;
			m_x2=r.x;

			if(m_y1<r.y)m_y1=r.y;
			else if(m_y1>bot)m_y1=bot;

			if(m_y2<r.y)m_y2=r.y;
			else if(m_y2>bot)m_y2=bot;
			return true;
		}

		if(m_y1<r.y&&m_y2<r.y)
		{
			m_y1=r.y;
			m_y2=r.y;

			if(m_x1<r.x)m_x1=r.x;
			else if(m_x1>right)m_x1=right;

			if(m_x2<r.x)m_x2=r.x;
			else if(m_x2>right)m_x2=right;
			return true;
		}

		if(m_y1>bot&&m_y2>bot)
		{
			m_y1=bot;
			m_y2=bot;

			if(m_x1<r.x)m_x1=r.x;
			else if(m_x1>right)m_x1=right;

			if(m_x2<r.x)m_x2=r.x;
			else if(m_x2>right)m_x2=right;
			return true;
		}


		// Keeps the slope: (-10,0)-(10,20) with r.x=0 gives dx=20, dy=20 and dleft=20*10/20=10, so
		// y1=20-10=10.
		if(m_x1<r.x)
		{
			int dx=(m_x2-m_x1);
			int dy=(m_y2-m_y1);
			
			m_x1=r.x;
			if(dx==0)
				m_x2=m_x1;
			else
			{
				int dleft=dy*(m_x2-m_x1)/dx;
				m_y1=m_y2-dleft;
			}
			bReturn=true;
		}
		if(m_x1>right)
		{
			int dx=(m_x2-m_x1);
			int dy=(m_y2-m_y1);


			m_x1=right;
			
			
			if(dx==0)
				m_x2=m_x1;
			else
			{
				int dleft=dy*(m_x2-m_x1)/dx;

				m_y1=m_y2-dleft;
			}
			bReturn=true;

		}
		if(m_y1<r.y)
		{
			int dx=(m_x2-m_x1);
			int dy=(m_y2-m_y1);
			int nX1=m_x1;

			m_y1=r.y;
			
			if(dy==0)
				m_y2=m_y1;
			else
			{
				int dleft=dx*(m_y2-m_y1)/dy;

				m_x1=m_x2-dleft;

				// If the recomputed x lands outside, both endpoints collapse to one point on the
				// edge and the method returns early, skipping the checks on point 2.
				if(m_x1<r.x)
				{
					if(nX1==right)
						m_x1=right;
					else
						m_x1=r.x;

					m_y2=m_y1;
					m_x2=m_x1;
                    return true;
				}
				else if(m_x1>right)
				{
					if(nX1==r.x)
						m_x1=r.x;
					else
						m_x1=right;

					m_y2=m_y1;
					m_x2=m_x1;
                    return true;
				}
			}
			bReturn=true;
		}
		if(m_y1>bot)
		{
			int dx=(m_x2-m_x1);
			int dy=(m_y2-m_y1);
			int nX1=m_x1;



			m_y1=bot;
			
			
			if(dy==0)
				m_y2=m_y1;
			else
			{
				int dleft=dx*(m_y2-m_y1)/dy;

				m_x1=m_x2-dleft;

				if(m_x1<r.x)
				{
					if(nX1==right)
						m_x1=right;
					else
						m_x1=r.x;

					m_y2=m_y1;
					m_x2=m_x1;
                    return true;
				}
				else if(m_x1>right)
				{
					if(nX1==r.x)
						m_x1=r.x;
					else
						m_x1=right;

					m_y2=m_y1;
					m_x2=m_x1;
                    return true;
				}
			}

			bReturn=true;
		}
		// Mirrors the point-1 cases with dx taken as x1-x2: (10,0)-(-10,20) with r.x=0 gives
		// dright=20*10/20=10, so y2=10.
		if(m_x2<r.x)
		{
			
			int dx=(m_x1-m_x2);
			int dy=(m_y2-m_y1);

			m_x2=r.x;
			if(dx==0)									//VERTICAL
				m_x1=m_x2;
			else
			{
				int dright=dy*(m_x1-m_x2)/dx;
				m_y2=m_y1+dright;
			}

			bReturn=true;
		}
		if(m_x2>right)
		{

			int dx=(m_x1-m_x2);
			int dy=(m_y2-m_y1);

			m_x2=right;
			if(dx==0)									//VERTICAL
				m_x1=m_x2;
			else
			{
				int dright=dy*(m_x1-m_x2)/dx;
				m_y2=m_y1+dright;
			}

			bReturn=true;
		}
		if(m_y2<r.y)
		{

			int dx=(m_x1-m_x2);
			int dy=(m_y2-m_y1);
			m_y2=r.y;
			if(dy==0)									//HORIZONTAL
				m_y1=m_y2;
			else
			{
				int dright=dx*(m_y2-m_y1)/dy;
				m_x2=m_x1-dright;
			}
			bReturn=true;
		}
		if(m_y2>bot)
		{

			int dx=(m_x1-m_x2);
			int dy=(m_y2-m_y1);

			m_y2=bot;
			if(dy==0)									//HORIZONTAL
				m_y1=m_y2;
			else
			{
				int dright=dx*(m_y2-m_y1)/dy;
				m_x2=m_x1-dright;
			}

			bReturn=true;
		}


		return bReturn;
    }


	/**
	 * A line wholly beyond one edge is not drawn. Clipping changes this line's stored coordinates,
	 * so a later Draw starts from them.
	 */
	public void Draw(Graphics g)
	{		
		Rectangle r=g.getClipRect();

		if(this.FullClip(r)!=true)
		{
			this.ClipLine(r);
			g.setColor(m_clr);
			g.drawLine(m_x1,m_y1,m_x2,m_y2);
		}
	}


	/**
	 * The child links are cleared, but m_parent and m_dir stay as they were until the tree inserts
	 * the line again.
	 */
	public void Reset(int sx1,int sy1,int sx2,int sy2,double dDepth,Color clr)
	{
        m_dDepth=dDepth;
		m_x1=sx1;
		m_y1=sy1;
		m_x2=sx2;
		m_y2=sy2;
		m_clr=clr;

        m_left=null;
        m_right=null;
	}

}
