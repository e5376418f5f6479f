package tank;

class Refresh extends Thread {
    protected CTank m_tank;

    public Refresh(CTank tank) {
	m_tank = tank;
    }
    public void run() {
	System.out.println("update started");
	try {
	    for (;;)
	    {	
	    	long lcurrent=System.currentTimeMillis();
		    m_tank.nextFrame();
		    // Targets 60 ms per frame: a 25 ms frame sleeps 35, and slow frames still sleep 10.
		    long lv=60-(System.currentTimeMillis()-lcurrent);
		    if(lv<10)
	    		lv=10;
		    
    		if(lv>0)
			    Thread.sleep(lv);
	    }
	} catch (Exception ex) { System.out.println(ex.toString()); }
    }
}
