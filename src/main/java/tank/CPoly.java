/*
 * Fills a polygon whose vertices are appended into m_x and m_y, clipping it to the graphics clip
 * rectangle before each fill. ClipPoly uses the inherited endpoint fields as scratch: it clips
 * each edge with ClipLine into m_xClip and m_yClip, and rebuilds m_x and m_y from them if any edge
 * changed. Finish dims the colour of distant polygons once all points are added.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class CPoly extends CLine{

    int m_nPoints;

    int [] m_x,m_y,m_xClip,m_yClip;

    public void AddPoint(int x,int y,double dDepth)
    {
        m_x[m_nPoints]=x;
        m_y[m_nPoints]=y;
        m_nPoints++;
    }

	public void Draw(Graphics g)
	{
        Rectangle r=g.getClipRect();
        ClipPoly(r);
        g.setColor(m_clr);
		g.fillPolygon(m_x,m_y,m_nPoints);		
    }
	public CPoly(int x,int y,double dDepth,int nMaxPoints,Color clr) 
	{
        super(x,y,x,y,dDepth,clr);
        // Size is 3(n+1) because clipping writes two points per edge, and the rebuilt outline adds
        // at most one corner per edge plus one closing corner.
        m_x=new int[(nMaxPoints+1)*3];
        m_y=new int[(nMaxPoints+1)*3];
        m_xClip=new int[(nMaxPoints+1)*3];
        m_yClip=new int[(nMaxPoints+1)*3];
        m_x[0]=x;
        m_y[0]=y;
        m_nPoints=1;
    }

    public void ClipPoly(Rectangle r)
    {
        int j=0;
        boolean bClip=false;
        int [] xClip=m_xClip;
        int [] yClip=m_yClip;
        int i;
        for(i=0;i<(m_nPoints-1);i++)
        {
            m_x1=m_x[i];
            m_x2=m_x[i+1];
            m_y1=m_y[i];
            m_y2=m_y[i+1];

            // bClip latches, so it stays true once any edge has changed.
            if(this.ClipLine(r)||bClip!=false)
            {
                bClip=true;
            }            

            xClip[j]=m_x1;
            yClip[j]=m_y1;
            j++;

            xClip[j]=m_x2;
            yClip[j]=m_y2;
            j++;
        }

            // After the loop i is m_nPoints-1, so this clips the closing edge from the last point
            // back to point 0.
            m_x1=m_x[i];
            m_x2=m_x[0];
            m_y1=m_y[i];
            m_y2=m_y[0];

            if(this.ClipLine(r)||bClip!=false)
            {
                bClip=true;
            }            

            xClip[j]=m_x1;
            yClip[j]=m_y1;
            j++;

            xClip[j]=m_x2;
            yClip[j]=m_y2;
            j++;

        // When something was clipped, m_x and m_y are overwritten, so a later Draw starts from the
        // clipped outline.
        if(bClip==false)
        {
            return;
        }

        int nClip=j;
        m_x[0]=xClip[0];
        m_y[0]=yClip[0];
        j=1;
        i=1;
        while(true)
        {
            if(i<nClip)
            {
                // Consecutive duplicates, such as one edge's end meeting the next edge's start,
                // are kept once.
                if((xClip[i]!=m_x[j-1])||(yClip[i]!=m_y[j-1]))
                {
                    // An even index starts a new edge. If that point differs from the last kept
                    // point in both x and y, a corner on the clip edge is inserted first so the
                    // outline follows the rectangle border.
                    if(((i&1)==0)&&(xClip[i]!=m_x[j-1])&&(yClip[i]!=m_y[j-1]))
                    {
                        if(xClip[i]==r.x)
                        {
                            m_x[j]=r.x;
                            m_y[j]=m_y[j-1];
                        }
                        else if(xClip[i]==(r.x+r.width))
                        {
                            m_x[j]=xClip[i];
                            m_y[j]=m_y[j-1];
                        }
                        else if(yClip[i]==r.y)
                        {    
                            m_x[j]=m_x[j-1];
                            m_y[j]=yClip[i];
                        }
                        else if(yClip[i]==(r.y+r.height))
                        {
                            m_x[j]=m_x[j-1];
                            m_y[j]=yClip[i];
                        }
                        j++;
                    }
                    m_x[j]=xClip[i];
                    m_y[j]=yClip[i];
                    j++;	
                }
                i++;
            }
            else
            {
                break;				
            }
        }
        
        // Drops a last point equal to the first, or adds a corner when the first and last points
        // differ in both coordinates.
        if(m_x[j-1]==m_x[0]&&m_y[j-1]==m_y[0])
        {
            j--;
        }
        else if((m_x[0]!=m_x[j-1])&&(m_y[0]!=m_y[j-1]))
        {
            if((m_x[0]==r.x)||(m_x[0]==(r.x+r.width)))
            {
                m_x[j]=m_x[0];
                m_y[j]=m_y[j-1];
            }
            else
            {
                m_x[j]=m_x[j-1];
                m_y[j]=m_y[0];
            }
            j++;
        }

        m_nPoints=j;
    }
    
    public void Reset(int x,int y,double dDepth,Color clr)
    {
        super.Reset(x,y,x,y,dDepth,clr);
        m_x[0]=x;
        m_y[0]=y;
        m_nPoints=1;
    }
    /**
     * Beyond depth 1500, each channel is scaled into Color's 0..1 float range by 1500/(depth*255).
     * For example, depth 3000 and red 200 give about 0.39, roughly half brightness; nearer
     * polygons keep their colour.
     */
    public void Finish()
    {
        float ratio;
        float rFillDist=1500;
        if(m_dDepth>rFillDist)
        {
            ratio=(float)(rFillDist/(m_dDepth*255.0));
            float fill=m_clr.getRed()*ratio;
            float fillG=m_clr.getGreen()*ratio;
            float fillB=m_clr.getBlue()*ratio;
            if(fill>1) fill=1;
            if(fillB>1) fillB=1;
            if(fillG>1) fillG=1;
            m_clr=new Color(fill,fillG,fillB);
        }
    }
    

}
