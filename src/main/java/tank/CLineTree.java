package tank;

import java.awt.Graphics;

/**
 * Lines ordered by depth for back-to-front drawing. A greater depth goes right; an equal or
 * smaller depth goes left.
 */
public class CLineTree{

	public CLine m_top=null,m_toAdd;
    public Graphics m_g;

    public void Draw(Graphics g)
    {
        m_g=g;
        this.DrawRecursive(m_top);
    }

	// draws from the greatest depth (right side) to the smallest (left side)
	private void DrawRecursive(CLine curr)   //Rendering Function
	{
        // Walks the tree without a stack by climbing m_parent and reading m_dir, so both must be
        // correct for every node below m_top.
        if(curr==null)
        {
	        return;
        }

	    while (true) //need exit inside code
        {   
	        while ((curr.m_right)!=null) 
            {     //Right End
		        curr=curr.m_right;
            }

            curr.Draw(m_g);

		    if ((curr.m_left) != null)//Left sub-tree
            {                       
			    curr=curr.m_left;
                while(true) //while you can go more right
			    {
				    while((curr.m_right)!=null)
                    {
					    curr=curr.m_right;
                    }
				    
					curr.Draw(m_g);
                    if ((curr.m_left) != null)
                    {
				        curr=curr.m_left;
                    }
                    else break;

			    }
		    }
            //move to parent
		    while(curr.m_parent!=null)
		    {
			    // Coming up from a right child means the parent's deeper side is done. The parent
			    // is drawn next, then its left subtree.
			    if(curr.m_dir==1)
			    {
				    curr=curr.m_parent;
                    curr.Draw(m_g);
				    if((curr.m_left)!=null)
				    {
					    curr=curr.m_left;
                        break;
				    }
			    }
			    else
			    {
				    // Coming up from a left child means the parent was already drawn, so keep
				    // climbing.
				    curr=curr.m_parent;
			    }
		    }		
            // Reaching the root means every node has been drawn.
            if((curr.m_parent)==null)
            {
			    break;
            }

        }
    }

	public void DrawTop(Graphics g)
	{
        if(m_top!=null)

        m_top.Draw(g);

	}

	public void AddLine(CLine l)
	{
		if(m_top==null)
		{
			m_top=l;
			l.m_parent=null;
		}
		else
		{
			// The line to insert is passed through m_toAdd rather than as an argument.
			m_toAdd=l;
			AddRecursive(m_top);
		}
	}



    /**
     * Only drops the root. The old nodes keep their links until Reset.
     */
    public void Clear()
    {
        m_top=null;
    }
	private void AddRecursive(CLine curr)       // Insert Function
	{
		while(true)
		{
			if(m_toAdd.m_dDepth>curr.m_dDepth)  //enter right half of tree
			{
				if((curr.m_right)==null)        //If there is no new level to add
				{
					curr.m_right=m_toAdd;            //add at right
					m_toAdd.m_parent=curr;
					m_toAdd.m_dir=1;
					break;
				}
				else                        //Go to next level
				{
					curr=(curr.m_right);
				}
			}
			else     //enter left half of tree
			{
				if((curr.m_left)==null)
				{
					curr.m_left=m_toAdd;
					m_toAdd.m_parent=curr;
					m_toAdd.m_dir=0;
					break;
				}
				else
				{
					curr=(curr.m_left);
				}
			}
		}
	}

	

}
