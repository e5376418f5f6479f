/*
 * Stores a three-component double vector with a drawable flag. The To, Set and Normalize methods
 * change this object in place. Add, Subtract, Multiply and the one-argument XProduct return new
 * vectors from the three-argument constructor, so their m_bDrawable is false.
 */
package tank;

public class CVector{

	public double m_i,m_j,m_k;

    public CVector Subtract(CVector v)
    {
        return new CVector(m_i-v.m_i,m_j-v.m_j,m_k-v.m_k);
    }

	double Dot(CVector v2)
	{		
        return m_i*v2.m_i+m_j*v2.m_j+m_k*v2.m_k;
	};

	void AddTo(CVector v)
	{
        m_i+=v.m_i;
        m_j+=v.m_j;
        m_k+=v.m_k;
    };

	void MultiplyTo(double y)
	{
        m_i*=y;
        m_j*=y;
        m_k*=y;

	};
	void MultiplySet(CVector v,double y)
	{
        m_i=v.m_i*y;
        m_j=v.m_j*y;
        m_k=v.m_k*y;
	};
	void MultiplyTo(int y)
	{
        m_i*=y;
        m_j*=y;
        m_k*=y;

	};
	void MultiplySet(CVector v,int y)
	{
        m_i=v.m_i*y;
        m_j=v.m_j*y;
        m_k=v.m_k*y;
	};
	
	void CopyTo(CVector v)
	{
        m_i=v.m_i;
        m_j=v.m_j;
        m_k=v.m_k;
	};

	void SubtractTo(CVector v)
	{
        m_i-=v.m_i;
        m_j-=v.m_j;
        m_k-=v.m_k;
	};

	public CVector()
	{
	};


    /**
     * Unlike the arithmetic results, the copy keeps m_bDrawable.
     */
    public CVector(CVector v)
    {
        m_i=v.m_i;
        m_j=v.m_j;
        m_k=v.m_k;
        m_bDrawable=v.m_bDrawable;
    }
    public CVector(double i,double j,double k)
    {
        m_i=i;
        m_j=j;
        m_k=k;
        m_bDrawable=false;
    }
    public CVector(double i,double j,double k,boolean d)
    {
        m_i=i;
        m_j=j;
        m_k=k;
        m_bDrawable=d;
    }
    public CVector(int i,int j,int k)
    {
        m_i=i;
        m_j=j;
        m_k=k;
        m_bDrawable=false;
    }
    public CVector(int i,int j,int k,boolean d)
    {
        m_i=i;
        m_j=j;
        m_k=k;
        m_bDrawable=d;
    }



	public boolean m_bDrawable;
    public void Set(int x,int y,int z,boolean b)
    {
        m_i=x;
        m_j=y;
        m_k=z;
        m_bDrawable=b;
    }
    /**
     * Clears m_bDrawable, so XProduct(p1,p2), which calls this form, resets the flag as well.
     */
    public void Set(double x,double y,double z)
    {
        m_i=x;
        m_j=y;
        m_k=z;
        m_bDrawable=false;
    }
    public void Set(double x,double y,double z,boolean b)
    {
        m_i=x;
        m_j=y;
        m_k=z;
        m_bDrawable=b;
    }
    
	public void SubtractSet(CVector v1,CVector v2)
	{
        m_i=v1.m_i-v2.m_i;
        m_j=v1.m_j-v2.m_j;
        m_k=v1.m_k-v2.m_k;
    }

	CVector Add(CVector v2)
	{		
        return new CVector(m_i+v2.m_i,m_j+v2.m_j,m_k+v2.m_k);
	};

	CVector Multiply(double y)
	{
        return new CVector(m_i*y,m_j*y,m_k*y);
	};
	CVector Multiply(int y)
	{
        return new CVector(m_i*y,m_j*y,m_k*y);
	};

	public String toString()
	{
        return "("+m_i+","+m_j+","+m_k+")";
	}

	// returns the square of the distance from origin
	double distancesquared()
	{
        // Without a square root the result can only be compared with other squared lengths.
        return m_i*m_i+m_j*m_j+m_k*m_k;
	}

	// Returns you the cross-product
    public CVector XProduct(CVector p1)
    {
        return new CVector(m_j*p1.m_k-m_k*p1.m_j,m_k*p1.m_i-m_i*p1.m_k,m_i*p1.m_j-m_j*p1.m_i);
    }

    // Sets you to the cross-product
    public void XProduct(CVector p1,CVector p2)
    {
        Set(p1.m_j*p2.m_k-p1.m_k*p2.m_j,
            p1.m_k*p2.m_i-p1.m_i*p2.m_k,
            p1.m_i*p2.m_j-p1.m_j*p2.m_i);
    }

    // scale to the given length
    void Normalize(double scale)
    {
        // A zero vector is left unchanged; (3,4,0) with scale 10 has n=5 and becomes (6,8,0).
        double n=Math.sqrt(m_i*m_i+m_j*m_j+m_k*m_k);
        // get vector length
        if (n!=0)
        {
            m_i= scale * m_i/n;
            m_j= scale * m_j/n;
            m_k= scale * m_k/n;
        }
    };

    // make unit vector
    void Normalize()
    {
        double n=Math.sqrt(m_i*m_i+m_j*m_j+m_k*m_k);
        if (n!=0)
        {
            // Takes the reciprocal once, then multiplies each component by it.
            n=1.0/n;
        // compute unit vector
            m_i*= n;
            m_j*= n;
            m_k*= n;
        }
    };

    double length()
    {
        return Math.sqrt(m_i*m_i+m_j*m_j+m_k*m_k);
    }
	
};
