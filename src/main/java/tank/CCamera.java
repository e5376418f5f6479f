/*
 * A camera holding a basis (right, up, z) and a position. It transforms world vectors into camera
 * space and projects them perspectively with a factor of 200 around a static screen offset. The
 * turn and lean methods blend two axes with an integer weight, normalize, and rebuild a third axis
 * by cross product. A sign-flipped basis used by NegativeTransform is cached and recomputed
 * lazily, and every mutating method clears m_bNegValid. SetPoint must run before any projection.
 */
package tank;

import java.awt.Point;

public class CCamera
{
	/**
	 * m_vTemp is scratch space reused by several methods, so those calls must not overlap.
	 */
	private CVector m_vUp, m_vRight, m_vZ, m_vPos, m_vTemp = new CVector();
	private CVector m_vUpNeg, m_vRightNeg, m_vZNeg;
	private boolean m_bNegValid = false;
	
	static Point m_ptOffset;
	
	public void Project(CVector vIn, CVector vOut)
	{		
		vOut.CopyTo(vIn);
		// Example: depth 400 and right offset 100 give x = offset.x + 50. A zero depth becomes 0.9
		// to avoid dividing by zero.
		vOut.SubtractTo(m_vPos);
		double dZ = m_vZ.Dot(vOut);
		if (dZ == 0)
			dZ = .9;
		vOut.Set(m_ptOffset.x + 200*m_vRight.Dot(vOut)/dZ, 
				m_ptOffset.y + 200*m_vUp.Dot(vOut)/dZ, 
				dZ, false);
	}
	
	public void move(int x, int y, int z)
	{
		move(m_vPos, x, y,  z);
	}
	
	public CVector getZ() {return m_vZ;}
	
	/**
	 * For a heading with x or z set, z takes the heading's x and z plus its own old y, is
	 * normalized, and right is recomputed. A zero vector leaves the basis unchanged.
	 */
	public void turnfrom(CVector vFacing)
	{
		if (vFacing.m_i == 0 && vFacing.m_k == 0)
		{
			if (vFacing.m_j != 0 || vFacing.m_k != 0)
			{
				m_vTemp.CopyTo(vFacing);
				m_vTemp.m_i = m_vZ.m_i;
				m_vZ.CopyTo(m_vTemp);
				m_vZ.Normalize();
				m_vUp.XProduct(m_vZ, m_vRight);
			}
		}
		else
		{
			m_vTemp.CopyTo(vFacing);
			m_vTemp.m_j = m_vZ.m_j;
			m_vZ.CopyTo(m_vTemp);
			m_vZ.Normalize();
			m_vRight.XProduct(m_vUp, m_vZ);
		}
		m_bNegValid = false;		
	}	
	
	public void straightDown()
	{
		//make m_vUp -getZ
		m_vUp = new CVector(0,0,-1);
		m_vRight = new CVector(1, 0, 0);
		m_vZ = new CVector(0, 1, 0);
		CalcNegative();
	}
	public void turndown(int i)
	{
		// The new up is (i+1)·up − z, normalized, so a larger i gives a smaller step. For example,
		// i = 9 tilts about 5.7°.
		m_vTemp.SubtractSet(m_vZ, m_vUp);		
		m_vUp.MultiplyTo(i);
		m_vUp.SubtractTo(m_vTemp);
		m_vUp.Normalize();
		m_vZ.XProduct(m_vRight, m_vUp);
		m_bNegValid = false;	
	}
	
	CCamera()
	{
		m_vUp = new CVector(0, 1, 0);
		m_vRight = new CVector(1, 0, 0);
		m_vZ = new CVector(0, 0, 1);
		m_vPos = new CVector(0, 0, 0);
		m_vUpNeg = new CVector(0, 1, 0);
		m_vRightNeg = new CVector(1, 0, 0);
		m_vZNeg = new CVector(0, 0, 1);
		// These already equal CalcNegative() of the identity axes, so the flag can start true.
		m_bNegValid = true;
	}
	
	CCamera(CCamera c)
	{
		// A null source yields an identity camera at the origin.
		if (c == null)
		{
			m_vUp = new CVector(0, 1, 0);
			m_vRight = new CVector(1, 0, 0);
			m_vZ = new CVector(0, 0, 1);
			m_vPos = new CVector(0, 0, 0);		
		}
		else 
		{
			m_vUp = new CVector(c.m_vUp);
			m_vRight = new CVector(c.m_vRight);
			m_vZ = new CVector(c.m_vZ);
			m_vPos = new CVector(c.m_vPos);
		}
		
		m_vUpNeg = new CVector(0, 1, 0);
		m_vRightNeg = new CVector(1, 0, 0);
		m_vZNeg = new CVector(0, 0, 1);
		
		m_bNegValid = false;
	}
	
	public void turnleft(int i) 
	{		
		// The new right is (i−1)·right + z; turnright uses (i+1)·right − z instead.
		m_vTemp.SubtractSet(m_vZ, m_vRight);
		m_vRight.MultiplyTo(i);
		m_vRight.AddTo(m_vTemp);
		m_vRight.Normalize();
		m_vZ.XProduct(m_vRight, m_vUp);
		m_bNegValid = false;
	}
	
	public double ProjectAll(CVector vIn, CVector vOut)
	{
		vOut.CopyTo(vIn);
		vOut.SubtractTo(m_vPos);
		
		double d = m_vZ.Dot(vOut);
		double dZ = d;
		// The divisor is clamped to 1 for points behind or near the camera. The z slot still
		// receives the raw depth so callers can cull, and the return value is the distance from
		// the camera.
		if (d < 1)
			dZ = 1;
		
		double dRet = vOut.length();
				
		vOut.Set(m_ptOffset.x + 200*m_vRight.Dot(vOut)/dZ, 
				m_ptOffset.y + 200*m_vUp.Dot(vOut)/dZ, 
				d, false);		
				
		return dRet;
	}
	
	public void NegativeTransform(CVector vIn, CVector vOut)
	{
		if (!m_bNegValid)
			CalcNegative();
		// vIn is negated temporarily and then restored, so vIn must be a different object from
		// vOut.
		vIn.m_i = -vIn.m_i;
		vOut.Set(m_vRightNeg.Dot(vIn),
			m_vUpNeg.Dot(vIn), m_vZNeg.Dot(vIn), vIn.m_bDrawable);
		vIn.m_i = -vIn.m_i;
	
	}
	
	public void turnright(int i) 
	{
		m_vTemp.SubtractSet(m_vZ, m_vRight);
		m_vRight.MultiplyTo(i);
		m_vRight.SubtractTo(m_vTemp);
		m_vRight.Normalize();
		m_vZ.XProduct(m_vRight, m_vUp);
		m_bNegValid = false;
	}
	
	public void ProjectZ(CVector vIn, CVector vOut)
	{
		vOut.CopyTo(vIn);
		vOut.SubtractTo(m_vPos);
		vOut.Set(m_vRight.Dot(vOut), 0, m_vZ.Dot(vOut));
	}
	
    public CVector Transform(CVector vIn)
	{
		// The right component is negated, unlike in ProjectZ.
		return new CVector(-m_vRight.Dot(vIn),
			m_vUp.Dot(vIn), m_vZ.Dot(vIn), vIn.m_bDrawable);
	}
    
	public void Transform(CVector v, CVector vOut)
	{
		vOut.Set(-m_vRight.Dot(v),
			m_vUp.Dot(v), m_vZ.Dot(v), v.m_bDrawable);
	}
	
	public void leanleft(int i) 
	{		
		// Lean rotates right within the up/right plane and rebuilds up, leaving z unchanged.
		CVector v = m_vUp.Subtract(m_vRight);
		m_vRight.MultiplyTo(i);
		m_vRight.AddTo(v);
		m_vRight.Normalize();
		m_vUp.XProduct(m_vZ, m_vRight);
		m_bNegValid = false;
	}
	
	public void leanright(int i)
	{
		CVector v = m_vUp.Subtract(m_vRight);
		m_vRight.MultiplyTo(i);
		m_vRight.SubtractTo(v);
		m_vRight.Normalize();
		m_vUp.XProduct(m_vZ, m_vRight);
		m_bNegValid = false;
	}
	
	public void turnup(int i) 
	{
		CVector v = m_vZ.Subtract(m_vUp);
		m_vUp.MultiplyTo(i);
		m_vUp.AddTo(v);
		m_vUp.Normalize();
		m_vZ.XProduct(m_vRight, m_vUp);
		m_bNegValid = false;
	}
	
	static void SetPoint(int i, int j) {m_ptOffset = new Point(i, j);}
	public CVector getPos() { return m_vPos; }
	
	/**
	 * v is moved in place along the camera axes and returned as the same object.
	 */
	public CVector move(CVector v, int iRight, int iUp, int iForward)
	{
		if (iRight!= 0)
		{
			m_vTemp.MultiplySet(m_vRight, iRight);
			v.AddTo(m_vTemp);
		}
		if (iUp != 0)
		{
			m_vTemp.MultiplySet(m_vUp, iUp);
			v.AddTo(m_vTemp);
		}
		if (iForward != 0)
		{		
			m_vTemp.MultiplySet(m_vZ, iForward);
			v.AddTo(m_vTemp);
		}
		m_bNegValid = false;
		
		return v;
	}
	
	private void CalcNegative()
	{
		m_vUpNeg.Set(-m_vUp.m_i, m_vUp.m_j, -m_vUp.m_k, false);
		m_vRightNeg.Set(m_vRight.m_i, -m_vRight.m_j, -m_vRight.m_k, false);
		m_vZNeg.Set(-m_vZ.m_i, -m_vZ.m_j, m_vZ.m_k, false);
		m_bNegValid = true;
	}

}
